package com.belbelio.mgd.kapi.extended;

import com.belbelio.mgd.core.asset.AssetProcessor;
import com.belbelio.mgd.core.asset.processors.AssetProcessorBase;
import com.belbelio.mgd.core.asset.processors.GeneratedAssetProcessor;
import com.belbelio.mgd.core.asset.processors.MissingAssetException;
import com.belbelio.mgd.core.counters.CountersProcessor;
import com.belbelio.mgd.core.kapi.DuplicateSpecItemException;
import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.TraceAnalysisLogger;
import com.belbelio.mgd.kapi.UnresolvedSpecItemException;
import com.belbelio.mgd.kapi.gen.XFunctionSpec;

import java.lang.reflect.Method;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Provides functionality specific to Functions.
 */
@SuppressWarnings("serial")
public class FunctionSpec extends XFunctionSpec implements IFunctionOrAliasSpecExtended {

    /**
     * Transient fields are set only by resolve, so after deserialization they stay null until
     * resolve runs again.
     */
    private transient KapiSpec kapiSpec;
    // Asset processor for this function spec
    private transient AssetProcessorBase generatedAssetProcessor;
    private transient Method assetProcessorMethod;
    private transient Method counterProcessorMethod;

    /**
     * True only for specs built by createDefault for names the specification does not describe.
     */
    private final boolean unrecognisedFunction;

    /**
     * Default constructor.
     */
    public FunctionSpec() {
        this(false);
    }

    /**
     * Session loaded function constructor.
     *
     * @param unrecognisedFunction The flag that indicates does the function support specification is present or not.
     */
    FunctionSpec(boolean unrecognisedFunction) {
        this.unrecognisedFunction = unrecognisedFunction;
    }

    /**
     * Resolved specified references to their objects.
     *
     * @param spec Required by {@link FunctionSpec} to perform resolving functionality.
     *
     * @throws UnresolvedSpecItemException in case of one of items is not resolved.
     * @throws DuplicateSpecItemException in case of some items are exists in double.
     */
    public void resolve(KapiSpec spec) throws UnresolvedSpecItemException, DuplicateSpecItemException {
        // kapiSpec must be set before the arguments and call infos resolve, since they receive
        // this spec and can read it back.
        kapiSpec = spec;
        for (ArgumentSpec arg : getArg()) {
            arg.resolve(this);
        }
        getReturnType().resolve(spec, this);
        UsageSpec usage = getReturnType().getUsage();
        if (usage != null) {
            usage.resolve(spec);
        }
        if (drawCallInfo != null) {
            // Call infos use argumentNameMap, which is expected to be filled by the argument
            // resolution above.
            drawCallInfo.resolve(this, this.argumentNameMap);
        }
        if (clEnqueueCallInfo != null) {
            clEnqueueCallInfo.resolve(this, this.argumentNameMap);
        }
        for (AffectsStateSpec affectStateItem : getAffectsState()) {
            affectStateItem.resolve(this);
        }
        generatedAssetProcessor = GeneratedAssetProcessor.get(NullUtils.neverNull(name));
        // Only a SecurityException fails resolution; a missing method leaves the field null and is
        // treated as "no processing".
        try {
            assetProcessorMethod = AssetProcessor.INSTANCE.getMethodForFunctionCall(NullUtils.neverNull(name));
        } catch (SecurityException e) {
            e.printStackTrace();
            throw new UnresolvedSpecItemException("Processor method for " + this + "is not valid.");
        } catch (NoSuchMethodException e) {
            // When the asset processor method is not found, it's fine to leave the reference null as
            // no asset processing needs to be performed by it for this function.
        }
        try {
            counterProcessorMethod = CountersProcessor.INSTANCE.getMethodForFunctionCall(NullUtils.neverNull(name));
        } catch (SecurityException e) {
            e.printStackTrace();
            throw new UnresolvedSpecItemException("Processor method for " + this + "is not valid.");
        } catch (NoSuchMethodException e) {
            // When the counter processor method is not found, it's fine to leave the reference null as
            // no counter processing needs to be performed for this function.
        }
    }

    /**
     * @see com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended#getKapiSpec()
     */
    @Override
    public KapiSpec getKapiSpec() {
        return kapiSpec;
    }

    /**
     * String based representation.
     */
    @Override
    public String toString() {
        return new StringBuilder("Function: ").append(getName()).toString();
    }

    /**
     * Creates default Function Spec with the specified name.
     *
     * @param name The function name.
     *
     * @return NonNull Function Spec instance with the specified name
     */
    public static @NonNull FunctionSpec createDefault(String name) {
        // Marked unrecognised and given an empty return type so callers can treat it like a
        // resolved spec without a specification entry.
        FunctionSpec spec = new FunctionSpec(true);
        spec.setName(name);
        spec.setReturnType(new ReturnTypeSpec());
        return spec;
    }

    /**
     * Report missing asset.
     *
     * @param traceStateSnapshot The instance of {@link TraceStateSnapshot}.
     * @param e The instance of {@link MissingAssetException}.
     */
    private static void reportMissingAsset(@NonNull TraceStateSnapshot traceStateSnapshot,
            @NonNull MissingAssetException e) {
        FunctionCall fc = e.functionCall;
        TraceAnalysisLogger.warning(
                traceStateSnapshot,
                fc,
                NullUtils.neverNull(String.format("Required asset object of type %s not found", e.traits.SPEC.getSingularName()))
        );
    }

    /**
     * Process the specified Function Call.
     *
     * @param traceStateSnapshot The instance of {@link TraceStateSnapshot}.
     * @param fc The function call which will be processed.
     */
    @Override
    public void processAssets(TraceStateSnapshot traceStateSnapshot, FunctionCall fc) {
        // If function contains an error, return immediately as the function is not
        // executed on the target.
        if (fc.hasError()) {
            return;
        }
        // Perform: create assets and recording as indicated on all function spec objects
        if (generatedAssetProcessor != null) {
            // Generated processor first, then the reflective method, then Vulkan command
            // recording; each failure is logged and the next step still runs.
            try {
                AssetProcessorBase ap = generatedAssetProcessor;
                ap.execute(traceStateSnapshot, fc);
            } catch (MissingAssetException e) {
                assert e.functionCall == fc;
                reportMissingAsset(traceStateSnapshot, e);
            } catch (Exception e) {
                TraceAnalysisLogger.warning(traceStateSnapshot, fc, "Unable to process function call.");
                e.printStackTrace();
            }
        }

        if (assetProcessorMethod != null) {
            try {
                // Invoked with a null receiver, so the looked-up processor method must be static
                // and take (snapshot, call).
                assetProcessorMethod.invoke(null, traceStateSnapshot, fc);
            } catch (Exception e) {
                e.printStackTrace();
                TraceAnalysisLogger.warning(traceStateSnapshot, fc, "Unable to process function call.");
            }
        }

        if (fc.getFunctionSpec().isVulkanCommand()) {
            try {
                AssetProcessorBase.recordVkCommand(traceStateSnapshot, fc);
            } catch (MissingAssetException e) {
                assert e.functionCall == fc;
                reportMissingAsset(traceStateSnapshot, e);
            } catch (Exception e) {
                TraceAnalysisLogger.warning(traceStateSnapshot, fc, "Unable to record the Vulkan function call.");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void processCounters(TraceStateSnapshot traceStateSnapshot, FunctionCall fc) {
        // Only perform counter processing on function calls which do not contain an error
        // as those FCs are not executed on the target.
        if (this.counterProcessorMethod != null && !fc.hasError()) {
            try {
                // Same static-method rule as asset processing, with arguments (call, counters).
                this.counterProcessorMethod.invoke(null, fc, traceStateSnapshot.getModel().getCounters());
            } catch (Exception e) {
                CoreLogging.severe(traceStateSnapshot.getModel(), e, new StringBuilder("Unable to invoke method for ").append(fc).toString());
            }
        }
        // Runs even for error calls and for functions without a counter method, so every frame end
        // adds the current allocated total.
        if (fc.isFrameEnd()) {
            long memory = traceStateSnapshot.getMemoryReportModel().getTotalAllocatedMemory();
            traceStateSnapshot.getModel().getCounters().totalMemoryAllocated += memory;
            // Record the total allocated memory on the latest frame
            traceStateSnapshot.getModel().getFrames().getLatestFrame().setTotalMemoryAllocation(memory);
        }
    }

    /**
     * Implements {@link IFunctionOrAliasSpecExtended#isBufferCall()}.
     */
    @Override
    public boolean isBufferCall() {
        // Identity is by equality with the GLES 2 spec entries, so the same-named function in
        // another spec does not count.
        if (this.equals(KapiSpec.GLES_2.functions.GLBUFFERDATA) || this.equals(KapiSpec.GLES_2.functions.GLBUFFERSUBDATA)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Implements {@link IFunctionOrAliasSpecExtended#isTextureCall()}.
     */
    @Override
    public boolean isTextureCall() {
        if (this.equals(KapiSpec.GLES_2.functions.GLTEXIMAGE2D) || this.equals(KapiSpec.GLES_2.functions.GLTEXSUBIMAGE2D)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Implements {@link IFunctionOrAliasSpecExtended#isCompressedTextureCall()}.
     */
    @Override
    public boolean isCompressedTextureCall() {
        if (this.equals(KapiSpec.GLES_2.functions.GLCOMPRESSEDTEXIMAGE2D) || this.equals(KapiSpec.GLES_2.functions.GLCOMPRESSEDTEXSUBIMAGE2D)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Implements {@link IFunctionOrAliasSpecExtended#hasAssetProcessorMethod()}.
     */
    @Override
    public boolean hasAssetProcessorMethod() {
        // Either processing route counts; both may be present and then both run.
        if (this.assetProcessorMethod != null || this.generatedAssetProcessor != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isUnrecognisedFunction() {
        return unrecognisedFunction;
    }

}
