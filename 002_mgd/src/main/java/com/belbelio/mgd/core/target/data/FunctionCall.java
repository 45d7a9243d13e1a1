package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.asset.GlFramebufferAsset;
import com.belbelio.mgd.core.diff.IDiffable;
import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.ISerializationProxy;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.SerializableDependency;
import com.belbelio.mgd.core.kapi.spec.GLES;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.MidstreamDataAttachment;
import com.belbelio.mgd.core.navigation.INavigationElement;
import com.belbelio.mgd.core.target.marshaller.TraceParseException;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallDescriptor;
import com.belbelio.mgd.core.util.BinarySearchList;
import com.belbelio.mgd.core.util.Neighbours;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.NumberUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.ArgumentSpec;
import com.belbelio.mgd.kapi.extended.UsageSpec;
import com.belbelio.mgd.kapi.gen.ElementTypeSpec;
import com.belbelio.mgd.lightweight.FunctionCallID;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A single traced API function call. Instances of this class represent calls in the
 * trace model. Hierarchy is not represented.
 */
public class FunctionCall implements INavigationElement<FunctionCall>, SerializableDependency,
        IDiffable<FunctionCall>, ITraceItem, IArgumentParent {
    private static final long serialVersionUID = 8707749327070172217L;

    /** ID for this item. */
    private final @NonNull FunctionCallID functionCallID;
    /** wrapped arguments: pointers, pointers to arrays, etc. */
    private final Serializable[] argValues;
    /** process id */
    private final int pid;
    /** thread id */
    private final long tid;
    /** start timestamp */
    private final long timestampStart;
    /** stop timestamp */
    private final long timestampStop;
    /** function of the call */
    private final @NonNull IFunctionOrAliasSpecExtended functionSpec;
    /** return value possibly attached */
    private final @Nullable Serializable returnValue;
    /** parent frame, only valid once the Frame has been created */
    private @Nullable Frame parentFrame;
    private List<@NonNull AbstractFreeAttachment> freeAttachments;
    /** possible error code, only valid for calls that return an error code */
    private final int errorCode;
    /** parent framebuffer asset */
    private GlFramebufferAsset fboAsset;
    /** is this function the end of a frame */
    private boolean frameEnd = false;
    /** is this function hidden */
    private boolean hidden = false;
    /** was this function a missing function */
    private final boolean missingFunctionCalled;
    /** EGL: features enabled at the time of this function call */
    private final @NonNull Set<@NonNull FrameFeaturesFlagsEnum> featuresEnabled;
    /** EGL: overrides set up for this Frame */
    private final @NonNull List<@NonNull AbstractOverrideAttachment> frameOverrides;
    /** do any of the free attachments have midstream data? */
    private boolean cachedHasMidstreamTraceData = false;

    private final @Nullable Integer asynchronousFunctionCallUid;

    /** Model (i.e. data) owning this function call */
    private final @NonNull TraceDataModel model;

    /**
     * This class is serialized by proxy: note that this means that we only need a valid
     * {@link TraceDataModel}.
     *
     * @return SerializationProxy
     */
    @Override
    public Object writeReplace() {
        // Only the owning model and the call index are written, so on read the call is looked up
        // again in that model rather than rebuilt from its fields.
        return new SerializationProxy(this);
    }

    /** @see com.belbelio.mgd.core.target.data.ITraceItem#getLabelIndex() */
    @Override
    public int getLabelIndex() {
        return getIndex();
    }

    /**
     * Construct a FunctionCall given its index and a Descriptor.
     *
     * @param index the index
     * @param functionCallDescriptor the parsed FunctionCall to construct from
     * @param model the model this call is associated with
     */
    public FunctionCall(final int index,
            final @NonNull FunctionCallDescriptor functionCallDescriptor,
            final @NonNull TraceDataModel model) {
        // The index becomes the call's identity: equals, hashCode, compareTo and the serialization
        // proxy all rest on it.
        this.functionCallID = FunctionCallID.valueOf(index);
        this.pid = functionCallDescriptor.getProcessId();
        this.tid = functionCallDescriptor.getThreadId();
        this.functionSpec = functionCallDescriptor.getFunctionSpec();
        this.timestampStart = functionCallDescriptor.getTimestampStart().asLong();
        this.timestampStop = functionCallDescriptor.getTimestampStop().asLong();
        // This must run after functionSpec is assigned, because initErrorCode reads it when the
        // descriptor carries no error code.
        this.errorCode = initErrorCode(functionCallDescriptor.getErrorCode());
        this.returnValue = functionCallDescriptor.getReturnValue();
        // A call is a frame end if its spec always ends a frame, even when the descriptor does not
        // mark it so.
        this.frameEnd = functionSpec.isAlwaysFrameEnd() || functionCallDescriptor.isFrameEnd();
        this.hidden = functionCallDescriptor.isHidden();
        // The descriptor is handed this object before construction has finished, so argument and
        // attachment parents may point at a call whose later fields are still unset.
        this.argValues = functionCallDescriptor.getArgumentsAsArray(this);
        this.freeAttachments = functionCallDescriptor.getFreeAttachments(this);
        this.missingFunctionCalled = functionCallDescriptor.isMissingFunctionCalled();
        // The midstream flag is worked out once here, and addFreeAttachment keeps it current
        // afterwards; hasMidstreamTraceData only reads the cached value.
        this.cachedHasMidstreamTraceData =
                this.findFreeAttachment(MidstreamDataAttachment.class) != null;

        this.asynchronousFunctionCallUid = functionCallDescriptor.getAsynchronousFunctionCallUid();

        // EGL specific
        @NonNull
        final Set<@NonNull FrameFeaturesFlagsEnum> enabledFeaturesSet =
                functionCallDescriptor.getFeaturesEnabled();
        // Empty sets and lists are replaced with the shared empty constants so that calls with no
        // EGL data do not each keep their own empty collection.
        this.featuresEnabled = enabledFeaturesSet.size() == 0 ? NullUtils.EMPTY_SET : enabledFeaturesSet;
        @NonNull
        final List<@NonNull AbstractOverrideAttachment> frameOverridesList = functionCallDescriptor.getFrameOverrides();
        this.frameOverrides = frameOverridesList.size() == 0 ? NullUtils.EMPTY_LIST : frameOverridesList;
        this.model = model;
        // Start may equal stop, which gives a wait time of zero.
        assert timestampStart <= timestampStop : "Timestamps out of order: " + timestampStart
                + " <= " + timestampStop;
    }

    /**
     * With no explicit code, an unrecognised function gets 0 and any other gets its API's success
     * constant, so hasError treats it as no error.
     */
    private int initErrorCode(final Integer errorCode) {
        if (errorCode != null) {
            return errorCode.intValue();
        }
        return this.functionSpec.isUnrecognisedFunction() ? 0 : this.functionSpec.getKapiSpec().getSuccessConstant()
                .getResolvedValue().intValue();
    }

    /**
     * Converts a String representing a programmatic Java argument value to an object which type
     * is correct to the type expressed in the specification.
     *
     * @deprecated
     * @param value the String to convert
     * @param argType the type of value
     * @param usage the usage for the argument
     * @return The program object of the type described in the specification, or null for
     *         unsupported types.
     */
    @Deprecated
    public static Serializable convertArgStringToJavaType(final Serializable value,
            final ElementTypeSpec argType, final UsageSpec usage) {

        // A null value or a null type is passed back unchanged, without any conversion.
        if (value == null || argType == null) {
            return value;
        }

        Serializable strippedValue = null;

        try {
            switch (argType) {
            case BOOLEAN:
                strippedValue = Boolean.valueOf(value.toString());
                break;
            case INTEGER: {
                final Integer valueAsInteger = NumberUtils.decodeInt(value.toString());
                strippedValue = valueAsInteger;
                // Non-bitfield usages map the number to its constant spec; bitfields keep the raw
                // number, because a combination of flags need not match a single constant.
                if (usage != null && !usage.isBitfield()) {
                    strippedValue =
                            usage.getConstantSpecByValue(NullUtils.neverNull(Long.valueOf(valueAsInteger)));
                }
                break;
            }

            case LONG:
            case HANDLE:
                strippedValue = NumberUtils.decodeLong(value.toString());
                if (usage != null && !usage.isBitfield()) {
                    strippedValue = usage.getConstantSpecByValue((Long)strippedValue);
                }
                break;
            case FLOAT:
                strippedValue = NumberUtils.decodeFloat(value.toString());
                break;
            case POINTER:
                strippedValue = Pointer.valueOf(NumberUtils.decodeLong(value.toString()));
                break;
            default:
                assert false;
                break;
            }
        } catch (final Throwable t) {
            t.printStackTrace();
            assert false;
            return value;
        }
        return strippedValue;
    }

    /**
     * @return the pid
     */
    public int getPid() {
        return pid;
    }

    /**
     * @return the tid
     */
    public long getTid() {
        return tid;
    }

    /**
     * @return the argValues list.
     */
    public Iterable<Serializable> getArgValues() {
        // A null argument array is reported as no arguments, not as an error.
        if (argValues == null) {
            return Collections.emptyList();
        }
        return Arrays.asList(argValues);
    }

    /**
     * @return the n'th argument.
     * @param i the ith element of the iterable
     */
    public @NonNull Serializable getArgValue(final int i) {
        assert argValues != null;
        // This throws ArrayIndexOutOfBoundsException when i is outside the argument array.
        return NullUtils.neverNull(argValues[i]);
    }

    @Override
    public @NonNull IArgument getArgument(final int argIndex) {
        return getSerializableArgValueAsIArgument(getArgValue(argIndex), argIndex);
    }

    @Override
    public @NonNull List<@NonNull IArgument> getArguments() {
        if (argValues != null) {
            final ArrayList<@NonNull IArgument> argList = new ArrayList<>(argValues.length);
            for (int i=0; i<argValues.length; ++i) {
                argList.add(getSerializableArgValueAsIArgument(
                        NullUtils.neverNull(argValues[i]), i));
            }
            return NullUtils.neverNull(Collections.unmodifiableList(argList));
        }
        return NullUtils.neverNull(Collections.emptyList());
    }

    @Override
    public @NonNull ArgumentSpec getChildArgumentSpec(final int argId) {
        return NullUtils.neverNull((ArgumentSpec) functionSpec.getArg().get(argId));
    }

    /**
     * @return the return value or null if void type.
     */
    public Serializable getReturnValue() {
        return returnValue;
    }

    /**
     * Attach an argument attachment to the argument at the given index, replacing its
     * current value.
     *
     * @param argIndex the argument index
     * @param argAttachment the argument attachment to add
     * @throws TraceParseException if the argument index is out of range.
     */
    @Deprecated
    public void addArgAttachment(final int argIndex,
            final IArgumentAttachment argAttachment) throws TraceParseException {
        // Only indices 0 to length-1 are accepted; anything else, or a null array, raises
        // TraceParseException.
        if (argValues != null && argIndex < argValues.length && argIndex >= 0) {

            final ArgumentSpec argumentSpec = (ArgumentSpec) getFunctionSpec().getArg().get(argIndex);

            assert argAttachment != null;
            assert argumentSpec != null;

            // Set type for containers. Does nothing for non-containers.
            ArgumentContainerHelper.setTypeIfContainer(argAttachment, argumentSpec);

            // --- Single attachments ---
            if (argValues[argIndex] instanceof IArgumentAttachment) {
                // Replace existing
                final IArgumentAttachment oldValue = (IArgumentAttachment)argValues[argIndex];
                // A replacement attachment must be of the same class as the one it replaces, and
                // it inherits that attachment's original pointer value.
                assert argAttachment.getClass() == oldValue.getClass();
                argAttachment.setOriginalPointerValue(oldValue.getOriginalValue());
            } else if (argValues[argIndex] instanceof Pointer) {
                // Get pointer from Value
                argAttachment.setOriginalPointerValue(
                        NullUtils.neverNull((Pointer)argValues[argIndex]));
            }

            // The parent link is set before the new attachment goes into the array, so it already
            // has its parent when it becomes visible.
            argAttachment.setParent(this, argIndex);
            argValues[argIndex] = argAttachment;

        } else {
            throw new TraceParseException(
                    this + ": Argument index " + argIndex + " out of range.");
        }
    }

    /**
     * Add a free attachment for this function call.
     *
     * @param freeAttachment the free attachment to add
     */
    public synchronized void addFreeAttachment(final @NonNull AbstractFreeAttachment freeAttachment) {
        // The list is created lazily, because most calls have no free attachments.
        if (freeAttachments == null) {
            freeAttachments = new ArrayList<>(3);
        }
        freeAttachments.add(freeAttachment);
        freeAttachment.setParentFunctionCall(this);
        // The OR keeps the flag true once any midstream attachment has been added.
        cachedHasMidstreamTraceData |= freeAttachment instanceof MidstreamDataAttachment;
    }

    @Override
    public String toString() {
        return functionSpec.getName();
    }

    /**
     * Gives error code as a String representation.
     *
     * @return error code as string.
     */
    public String getErrorCodeAsString() {
        final Long errorCodeAsLong = NullUtils.neverNull(Long.valueOf(getErrorCode()));
        AbstractConstantOrAliasSpecExtended constantSpec = null;
        // Only GLES 2, EGL 2 and CL 2 have an error-code constant group; every other API gives
        // "N/A".
        if (functionSpec.getKapiSpec() == KapiSpec.GLES_2) {
            constantSpec =
                    KapiSpec.GLES_2.constantGroups.ERRORCODE.getConstantSpecByValue(errorCodeAsLong);
        } else if (functionSpec.getKapiSpec() == KapiSpec.EGL_2) {
            constantSpec =
                    KapiSpec.EGL_2.constantGroups.ERRORS_GETERROR_RETURN_VALUES.getConstantSpecByValue(errorCodeAsLong);
        } else if (functionSpec.getKapiSpec() == KapiSpec.CL_2) {
            constantSpec =
                    KapiSpec.CL_2.constantGroups.ERROR_CODES.getConstantSpecByValue(errorCodeAsLong);
        } else {
            // This kapiSpec doesn't have an ErrorCode type
            return "N/A";
        }
        // This throws a NullPointerException if the error code does not match any constant in the
        // group.
        return constantSpec.getName();
    }

    /**
     * @param parentFrame the parentFrame to set
     */
    public void setParentFrame(final @NonNull Frame parentFrame) {
        this.parentFrame = parentFrame;
    }

    /**
     * @return the parentFrame
     */
    public @Nullable Frame getParentFrame() {
        return parentFrame;
    }

    @Override
    public @NonNull String getLabelText() {
        return functionSpec.getName() + " " + functionCallID;
    }

    @Override
    public @NonNull String getLongLabelText() {
        return getLabelText();
    }

    @Override
    public @NonNull String getToolTipText() {
        return getLabelText();
    }

    /**
     * @return the list of free attachments or the empty list.
     */
    public @NonNull List<@NonNull AbstractFreeAttachment> getFreeAttachments() {
        if (freeAttachments == null) {
            return NullUtils.neverNull(Collections.<AbstractFreeAttachment>emptyList());
        }
        return NullUtils.neverNull(freeAttachments);
    }

    /**
     * Find free attachment of a given type.
     *
     * @param clazz the type of free attachment
     * @return the first free attachment of the given type or null if not found.
     */
    public <T extends AbstractFreeAttachment> @Nullable T findFreeAttachment(
            final Class<T> clazz) {
        for (final AbstractFreeAttachment fa : getFreeAttachments()) {
            // The match accepts subclasses of clazz as well as clazz itself.
            if (clazz.isAssignableFrom(fa.getClass())) {
                @SuppressWarnings("unchecked")
                final T attachment = (T) fa;
                return attachment;
            }
        }
        return null;
    }

    /**
     * Find free attachments of a given type.
     *
     * @param clazz the type of free attachment
     * @return List of free attachments of the given type.
     */
    public <T extends AbstractFreeAttachment> @NonNull List<T> findFreeAttachments(
            final Class<T> clazz) {
        final List<T> result = new ArrayList<>();
        for (final AbstractFreeAttachment fa : getFreeAttachments()) {
            if (clazz.isAssignableFrom(fa.getClass())) {
                @SuppressWarnings("unchecked")
                final T foo = (T) fa;
                result.add(foo);
            }
        }
        return result;
    }

    /**
     * Return the the index in the collection of free attachments for the given free attachment.
     *
     * @param fa the free attachment to get index for
     * @return index or -1 if not found
     */
    public int getFreeAttachmentIndex(final AbstractFreeAttachment fa) {
        assert fa != null;
        return freeAttachments == null ? -1 : freeAttachments.indexOf(fa);
    }

    /**
     * Check for error return.
     *
     * @return true if this function call returned error, false otherwise.
     */
    public boolean hasError() {
        final KapiSpec kapiSpec = functionSpec.getKapiSpec();
        if (kapiSpec != null) {
            return kapiSpec.isError(getErrorCode());
        }
        return false;
    }

    /**
     * @param fboAsset set parent FBO asset
     */
    public void setParentFramebufferAsset(final GlFramebufferAsset fboAsset) {
        // SUPPRESS CHECKSTYLE NEXT AssertCheck
        assert functionSpec.isInterestingCall();
        this.fboAsset = fboAsset;
    }

    /**
     * Retrieves the parent framebuffer.
     *
     * @return the parent framebuffer
     */
    public GlFramebufferAsset getParentFramebufferAsset() {
        return fboAsset;
    }

    /**
     * Retrieves the index of this call in the stream.
     *
     * @return the index of this call in the stream
     */
    public int getIndex() {
        return functionCallID.asInteger();
    }

    /**
     * @return the timestampStart
     */
    public long getTimestampStart() {
        return timestampStart;
    }

    /**
     * @return the timestampStop
     */
    public long getTimestampStop() {
        return timestampStop;
    }

    /**
     * @return the functionSpec
     */
    public @NonNull IFunctionOrAliasSpecExtended getFunctionSpec() {
        return functionSpec;
    }

    /**
     * @return the errorCode
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * @return the frameEnd
     */
    public boolean isFrameEnd() {
        return frameEnd;
    }

    /**
     * @return the hidden
     */
    public boolean getHidden() {
        return hidden;
    }

    /**
     * @param hidden set hidden state
     */
    public void setHidden(final boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * @return the model owning this function call
     */
    public @NonNull TraceDataModel getModel() {
        return model;
    }

    /** @see com.belbelio.mgd.core.diff.IDiffable#getIDiffableTClass() */
    @Override
    public final Class<FunctionCall> getIDiffableTClass() {
        return FunctionCall.class;
    }

    /** @see java.lang.Comparable */
    @Override
    public int compareTo(final FunctionCall other) {
        // A null argument sorts after this call.
        if (other == null) {
            return -1;
        }
        return functionCallID.compareTo(other.functionCallID);
    }

    /** @see java.lang.Object#equals(java.lang.Object) */
    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof FunctionCall)) {
            return false;
        }
        final FunctionCall functionCallOther = (FunctionCall) other;
        // Calls from different models are never equal, even when their IDs match, but hashCode
        // uses only the ID, so such calls may share a hash bucket.
        if (functionCallOther.getModel() != getModel()) {
            return false;
        }
        return functionCallOther.functionCallID.equals(functionCallID);
    }

    /** @see java.lang.Object#hashCode() */
    @Override
    public int hashCode() {
        return functionCallID.hashCode();
    }

    /**
     * @return the ID of this function call
     */
    public @NonNull FunctionCallID getID() {
        return functionCallID;
    }

    /*
     * TODO revisit - this smells. Maybe have this type of deep logic in a factory to decorate
     * the FunctionCall instead.
     */

    /**
     * @return the texture target, null if not applicable.
     */
    public AbstractConstantOrAliasSpecExtended getTextureTarget() {
        if (KapiSpec.GLES_2.functions.GLTEXIMAGE2D.equals(getFunctionSpec())) {
            return GLES.GlTexImage2DDecorator.getArgumentTarget(this);
        }
        if (KapiSpec.GLES_2.functions.GLTEXSUBIMAGE2D.equals(getFunctionSpec())) {
            return GLES.GlTexSubImage2DDecorator.getArgumentTarget(this);
        }
        if (KapiSpec.GLES_2.functions.GLCOMPRESSEDTEXIMAGE2D.equals(getFunctionSpec())) {
            return GLES.GlCompressedTexImage2DDecorator.getArgumentTarget(this);
        }
        if (KapiSpec.GLES_2.functions.GLCOMPRESSEDTEXSUBIMAGE2D.equals(getFunctionSpec())) {
            return GLES.GlCompressedTexSubImage2DDecorator.getArgumentTarget(this);
        }
        return null;
    }

    /**
     * @return missingFunctionCalled true if this call was a missing function.
     */
    public boolean isMissingFunctionCalled() {
        return missingFunctionCalled;
    }

    /** @see com.belbelio.mgd.core.navigation.INavigationElement#getChildren() */
    @Override
    public @NonNull List<@NonNull FunctionCall> getChildren() {
        return NullUtils.EMPTY_LIST;
    }

    /** @see com.belbelio.mgd.core.navigation.INavigationElement#isTheChildrenListFinal() */
    @Override
    public boolean isTheChildrenListFinal() {
        return true;
    }

    /**
     * Searches for the closest prior interesting function call with in the same RenderPass.
     *
     * @return the closest prior interesting function call with in the same RenderPass. Or null.
     */
    public @Nullable FunctionCall getClosestPriorInterestingCallInSameRenderpass() {

        // Get the frame that owns this call as a child.
        final Frame frame = getParentFrame();
        if (frame == null) {
            return null;
        }

        final FrameRenderPass frp = frame.getRenderPassFor(this);
        FunctionCall currentInterestingCall = null;
        // An interesting call returns itself, but only when it has a parent frame; without one the
        // method returns null first.
        if (this instanceof InterestingFunctionCall) {
            return this;
        }
        if (frp != null) {
            final List<InterestingFunctionCall> interestingCalls = frp.getInterestingCalls();

            final Neighbours<InterestingFunctionCall> interestingCallNeighbours =
                    BinarySearchList.findNeighbours(interestingCalls,
                            new BinarySearchList.Comparator<InterestingFunctionCall>() {
                                @Override
                                public int compare(final InterestingFunctionCall that) {

                                    // The comparator gives a positive result for entries after
                                    // this call and a negative one for entries before it;
                                    // getBefore then gives the nearest interesting call earlier in
                                    // the render pass.
                                    if (getIndex() < that.getIndex()) {
                                        return 1;
                                    }
                                    if (getIndex() > that.getIndex()) {
                                        return -1;
                                    }
                                    return 0;
                                }
                            });

            currentInterestingCall = interestingCallNeighbours.getBefore();
        }
        return currentInterestingCall;
    }

    /**
     * * @return the fullName
     */
    public @NonNull String getFullNameAndArguments() {
        return getArgumentHierarchy().printFullHierarchy();
    }

    /**
     * Create a function call.
     *
     * @param index the call index
     * @param functionCallDescriptor the descriptor to initialise from
     * @param model the model this call is associated with
     * @return FunctionCall based on the given descriptor.
     */
    public static @NonNull FunctionCall create(final int index,
            final @NonNull FunctionCallDescriptor functionCallDescriptor,
            final @NonNull TraceDataModel model) {

        // The order of these checks matters: a draw call that is also interesting becomes a
        // DrawFunctionCall.
        if (functionCallDescriptor.getFunctionSpec().isDrawCall()) {
            return new DrawFunctionCall(index, functionCallDescriptor, model);
        } else if (functionCallDescriptor.getFunctionSpec().isClEnqueueCall()) {
            return new ClEnqueueCall(index, functionCallDescriptor, model);
        } else if (functionCallDescriptor.getFunctionSpec().isInterestingCall()) {
            return new InterestingFunctionCall(index, functionCallDescriptor, model);
        }
        return new FunctionCall(index, functionCallDescriptor, model);
    }

    /**
     * @return EGL Features enabled by this frame.
     */
    public @NonNull Set<@NonNull FrameFeaturesFlagsEnum> getFeaturesEnabled() {
        return featuresEnabled;
    }

    /** @return the frameOverrides. */
    public @NonNull List<@NonNull AbstractOverrideAttachment> getFrameOverrides() {
        return frameOverrides;
    }

    /** @return true if contains any midstream trace data, false if not. */
    public boolean hasMidstreamTraceData() {
        return cachedHasMidstreamTraceData;
    }

    /**
     * @return wait time of the function independent from resource fetching or processing delays.
     */
    public long getWaitTime() {
        // Stop minus start, for example 1500 - 1200 = 300, in the units of the trace timestamps.
        return timestampStop - timestampStart;
    }

    /**
     * Set the frame end property for this function call to true.
     */
    public void setFrameEnd() {
        frameEnd = true;
    }

    /**
     * @return an argument hierarchy of this call and its arguments.
     */
    public @NonNull ArgumentHierarchyBranch getArgumentHierarchy() {
        /* Call is a parent to arguments, so add those. */
        List<IArgument> args = getArguments();
        final ArrayList<@NonNull ArgumentHierarchyNode> children = new ArrayList<>(args.size());

        for (IArgument arg : args) {
            children.add(arg.getArgumentHierarchy());
        }
        return ArgumentHierarchyBranch.functionHierarchy(
                NullUtils.neverNull(functionSpec.getName()), children);
    }

    /**
     * @return a node containing a display friendly rendition of the return value.
     */
    public @Nullable ArgumentHierarchyNode getReturnHierachy() {
        if (returnValue != null) {
            return ArgumentHierarchyFactory.createFromSerializable("return", returnValue);
        }
        return null;
    }

    /**
     * @return the asynchronousFunctionCallUid
     */
    public @Nullable Integer getAsynchronousFunctionCallUid() {
        return asynchronousFunctionCallUid;
    }

    /**
     * Serial proxy for lightweight navigation elements.
     */
    private static class SerializationProxy implements ISerializationProxy {
        private static final long serialVersionUID = 8436059955695082724L;

        /** The index into the functionCallList where functionCall resides. */
        private final int index;

        /** The target for this item. */
        private final @NonNull TraceDataModel traceDataModel;

        SerializationProxy(final FunctionCall functionCall) {
            this.traceDataModel = functionCall.getModel();
            this.index = functionCall.getIndex();
        }

        /**
         * Convert from serialised form back to the function call.
         *
         * @return the function call looked up in the model.
         */
        @Override
        public Object readResolve() {
            // This resolves to whatever call the model now holds at this index, so the index must
            // stay the same across serialization.
            return traceDataModel.getCallItem(index);
        }
    }
}
