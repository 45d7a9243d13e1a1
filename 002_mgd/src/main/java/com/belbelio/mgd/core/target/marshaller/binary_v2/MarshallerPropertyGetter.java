/*
 * Turns the in-memory trace model (function call argument descriptors, argument attachments, Java
 * enums and constant specs) into the plain values and protobuf enums that the v2 binary marshaller
 * writes, by overriding the hooks declared in IMarshallerPropertyGetter. The getArgumentProto*
 * getters pull one typed value out of a FunctionCallArgumentDescriptor by runtime type checks and
 * return null when the value is of another kind, and the matching convertArgumentProto* methods
 * then turn those results into non-null Longs or lists. The enum converters map each Java constant
 * to the proto constant of the same meaning. Constant specs are resolved to their numeric value
 * and narrowed to int. The static getFunctionCallEnum resolves a function spec to its proto call
 * type across several API tables.
 */
package com.belbelio.mgd.core.target.marshaller.binary_v2;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.MidstreamDataAttachment;
import com.belbelio.mgd.core.pb.common.MgdProtosCommon;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2;
import com.belbelio.mgd.core.replay.shader.PrecisionModeModifier;
import com.belbelio.mgd.core.target.data.ArgumentContainerAttachment;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FloatsArgAttachment;
import com.belbelio.mgd.core.target.data.FrameCaptureStateTargetEventAttachment;
import com.belbelio.mgd.core.target.data.FramebufferAttachment;
import com.belbelio.mgd.core.target.data.FramebufferDiffAttachment;
import com.belbelio.mgd.core.target.data.IArgumentAttachment;
import com.belbelio.mgd.core.target.data.InterceptorTarget;
import com.belbelio.mgd.core.target.data.LongPtrArgAttachment;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.data.ProgramResourceDescriptor;
import com.belbelio.mgd.core.target.data.ShaderProgramAttachment;
import com.belbelio.mgd.core.target.data.StringsArgAttachment;
import com.belbelio.mgd.core.target.data.VulkanImageDiffAttachment;
import com.belbelio.mgd.core.target.marshaller.TraceParseException;
import com.belbelio.mgd.core.target.marshaller.binary_v2.gen.IMarshallerPropertyGetter;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.Collections;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * The class has no fields, so every result depends only on the argument passed in and instances
 * can be shared freely.
 */
public class MarshallerPropertyGetter extends IMarshallerPropertyGetter
{
	/**
	 * Looks the spec up in the GLES, EGL, CL and Vulkan tables in that order and returns the first
	 * non-null match, so a spec present in two tables maps through the earlier one; if no table
	 * knows it, a TraceParseException naming the spec is thrown instead of returning null.
	 */
	public static MgdProtosCommon.@NonNull FunctionCallTypeEnumProto getFunctionCallEnum(final @NonNull IFunctionOrAliasSpecExtended functionSpec) throws TraceParseException
	{
		MgdProtosCommon.FunctionCallTypeEnumProto result;

    	// The assignment inside the condition keeps the looked-up value in result so it can be
    	// returned without a second lookup.
    	if((result = KapiSpec.GLES_2.functions.lookupFunctionCallProtoByFunctionCallSpec(functionSpec)) != null)
    	{
    		return result;
    	}
    	if((result = KapiSpec.EGL_2.functions.lookupFunctionCallProtoByFunctionCallSpec(functionSpec)) != null)
    	{
    		return result;
    	}
    	if((result = KapiSpec.CL_2.functions.lookupFunctionCallProtoByFunctionCallSpec(functionSpec)) != null)
    	{
    		return result;
    	}
    	if((result = KapiSpec.VULKAN_2.functions.lookupFunctionCallProtoByFunctionCallSpec(functionSpec)) != null)
    	{
    		return result;
    	}

    	throw new TraceParseException("Cannot map function call spec to proto " + functionSpec.getName());
	}

    /**
     * Boxes the pointer's raw address as a Long for an element of an argument container array; it
     * gives the same value as convertArgumentProtoPtrValue, only through NullUtils.longValueOf.
     */
    @Override
    public @NonNull Long convertArgumentContainerArrayElementProtoPtrValue(@NonNull final Pointer ptrValue)
    {
        return NullUtils.longValueOf(ptrValue.address());
    }

	/**
	 * A null attachment, which getArgumentProtoFloats returns when the argument holds no float
	 * array, becomes an empty list, so the repeated proto field is written empty instead of
	 * failing on null.
	 */
	@Override
    public  @NonNull List<@NonNull Float> convertArgumentProtoFloats(@Nullable final FloatsArgAttachment floats)
    {
        return NullUtils.neverNull(floats != null ? floats.getValues() : Collections.emptyList());
    }

	/**
	 * Same null-to-empty-list rule as for floats, applied to the attachment returned by
	 * getArgumentProtoLongs.
	 */
	@Override
    public @NonNull List<@NonNull Long> convertArgumentProtoLongs(@Nullable final LongsArgAttachment longs)
    {
        return NullUtils.neverNull(longs != null ? longs.getValues() : Collections.emptyList());
    }

	/**
	 * The pointer's address is boxed with Long.valueOf and wrapped by neverNull to satisfy the
	 * non-null return annotation.
	 */
	@Override
    public @NonNull Long convertArgumentProtoPtrValue(@NonNull final Pointer ptrValue)
    {
        return NullUtils.neverNull(Long.valueOf(ptrValue.address()));
    }

	/**
	 * Same null-to-empty-list rule, for the attachment returned by getArgumentProtoStrings.
	 */
	@Override
    public @NonNull List<@NonNull String> convertArgumentProtoStrings(@Nullable final StringsArgAttachment strings)
    {
        return NullUtils.neverNull(strings != null ? strings.getValues() : Collections.emptyList());
    }

	/**
	 * Maps each listed Flags constant to its proto flag; the default branch is reached only by a
	 * constant with no case here, and the AssertionError carries that constant so it is easy to
	 * spot.
	 */
	@Override
    public MgdProtosV2.@NonNull MidstreamDataAttachmentDataFlagsProto convertFlagsToMidstreamDataAttachmentDataFlagsProto(final MidstreamDataAttachment.@NonNull Flags enumValue)
    {
        switch (enumValue)
        {
        case CONTEXT:
            return MgdProtosV2.MidstreamDataAttachmentDataFlagsProto.MST_FLAG_CONTEXT;
        case CONTEXT_AND_GROUP:
            return MgdProtosV2.MidstreamDataAttachmentDataFlagsProto.MST_FLAG_CONTEXT_AND_GROUP;
        case GLOBAL:
            return MgdProtosV2.MidstreamDataAttachmentDataFlagsProto.MST_FLAG_GLOBAL;
        case THREAD_AND_CONTEXT:
            return MgdProtosV2.MidstreamDataAttachmentDataFlagsProto.MST_FLAG_THREAD_AND_CONTEXT;
        case THREAD_CONTEXT_AND_GROUP:
            return MgdProtosV2.MidstreamDataAttachmentDataFlagsProto.MST_FLAG_THREAD_AND_GROUP;
        default:
            throw new AssertionError(enumValue);
        }
    }

	/**
	 * Maps each interceptor target to the proto constant of the same name, UNKNOWN included; any
	 * constant without a case ends in an AssertionError.
	 */
	@Override
    public MgdProtosV2.@NonNull InterceptorTargetProto convertInterceptorTargetToInterceptorTargetProto(@NonNull final InterceptorTarget enumValue)
    {
        switch (enumValue)
        {
        case INTERCEPTOR_TARGET_ARM_ANDROID_32:
            return MgdProtosV2.InterceptorTargetProto.INTERCEPTOR_TARGET_ARM_ANDROID_32;
        case INTERCEPTOR_TARGET_ARM_ANDROID_64:
            return MgdProtosV2.InterceptorTargetProto.INTERCEPTOR_TARGET_ARM_ANDROID_64;
        case INTERCEPTOR_TARGET_ARM_LINUX_64:
            return MgdProtosV2.InterceptorTargetProto.INTERCEPTOR_TARGET_ARM_LINUX_64;
        case INTERCEPTOR_TARGET_ARM_LINUX_HARD_32:
            return MgdProtosV2.InterceptorTargetProto.INTERCEPTOR_TARGET_ARM_LINUX_HARD_32;
        case INTERCEPTOR_TARGET_ARM_LINUX_SOFT_32:
            return MgdProtosV2.InterceptorTargetProto.INTERCEPTOR_TARGET_ARM_LINUX_SOFT_32;
        case INTERCEPTOR_TARGET_EMULATOR:
            return MgdProtosV2.InterceptorTargetProto.INTERCEPTOR_TARGET_EMULATOR;
        case INTERCEPTOR_TARGET_INTEL_ANDROID_32:
            return MgdProtosV2.InterceptorTargetProto.INTERCEPTOR_TARGET_INTEL_ANDROID_32;
        case INTERCEPTOR_TARGET_INTEL_ANDROID_64:
            return MgdProtosV2.InterceptorTargetProto.INTERCEPTOR_TARGET_INTEL_ANDROID_64;
        case INTERCEPTOR_TARGET_INTEL_LINUX_32:
            return MgdProtosV2.InterceptorTargetProto.INTERCEPTOR_TARGET_INTEL_LINUX_32;
        case INTERCEPTOR_TARGET_INTEL_LINUX_64:
            return MgdProtosV2.InterceptorTargetProto.INTERCEPTOR_TARGET_INTEL_LINUX_64;
        case INTERCEPTOR_TARGET_UNKNOWN:
            return MgdProtosV2.InterceptorTargetProto.INTERCEPTOR_TARGET_UNKNOWN;
        default:
            throw new AssertionError(enumValue);
        }
    }

	/**
	 * The three precision qualifiers map to the three PREC_MODE proto values, and any other
	 * constant raises an AssertionError.
	 */
	@Override
    public MgdProtosV2.@NonNull PrecisionModeProto convertPrecisionModesToPrecisionModeProto(final PrecisionModeModifier.@NonNull PrecisionModes enumValue)
    {
        switch (enumValue)
        {
        case LOWP:
            return MgdProtosV2.PrecisionModeProto.PREC_MODE_LOWP;
        case MEDIUMP:
            return MgdProtosV2.PrecisionModeProto.PREC_MODE_MEDIUMP;
        case HIGHP:
            return MgdProtosV2.PrecisionModeProto.PREC_MODE_HIGHP;
        default:
            throw new AssertionError(enumValue);
        }
    }

	/**
	 * The key spec's resolved numeric value is narrowed with intValue() and used as the integer
	 * map key in the proto.
	 */
	@Override
    public int convertProgramResourcePropertyProtoKey(@NonNull final AbstractConstantOrAliasSpecExtended key)
    {
        return key.getResolvedValue().intValue();
    }

	/**
	 * May return null when the container element holds no original pointer value, so callers must
	 * check before converting.
	 */
	@Override
    public @Nullable Pointer getArgumentContainerArrayElementProtoPtrValue(@NonNull final ArgumentContainerAttachment argumentContainerArrayElementProto)
    {
        return argumentContainerArrayElementProto.getOriginalValue();
    }

	/**
	 * Returns the raw bytes exactly as the descriptor supplies them; this method makes no copy.
	 */
	@Override
    public byte[] getArgumentProtoData(@NonNull final FunctionCallArgumentDescriptor argumentProto)
    {
        return argumentProto.getRawData();
    }

	/**
	 * Yields the attachment only when it is a FloatsArgAttachment; a missing attachment or one of
	 * another type gives null, which tells the caller this argument carries no float array.
	 */
	@Override
    public @Nullable FloatsArgAttachment getArgumentProtoFloats(@NonNull final FunctionCallArgumentDescriptor argumentProto)
    {
        final IArgumentAttachment attachment = argumentProto.getRawAttachmentValue();

        if (attachment instanceof FloatsArgAttachment) {
            return (FloatsArgAttachment)attachment;
        }

        return null;
    }

	/**
	 * The raw object must already be a boxed Float; an Integer or Double is not converted and
	 * gives null.
	 */
	@Override
    public @Nullable Float getArgumentProtoFloatValue(@NonNull final FunctionCallArgumentDescriptor argumentProto)
    {
        final Object object = argumentProto.getRawObjectValue();
        return (object instanceof Float) ? (Float)object : null;
    }

	/**
	 * Only a boxed Integer is returned; a Long raw value gives null here and is handled by
	 * getArgumentProtoLongValue.
	 */
	@Override
    public @Nullable Integer getArgumentProtoIntValue(@NonNull final FunctionCallArgumentDescriptor argumentProto)
    {
        final Object object = argumentProto.getRawObjectValue();
        return (object instanceof Integer) ? (Integer)object : null;
    }

	@Override
    public @Nullable LongsArgAttachment getArgumentProtoLongs(@NonNull final FunctionCallArgumentDescriptor argumentProto)
    {
        final IArgumentAttachment attachment = argumentProto.getRawAttachmentValue();

        if (attachment instanceof LongsArgAttachment) {
            return (LongsArgAttachment)attachment;
        }

        return null;
    }

	/**
	 * Tries three sources in order: a raw Long, then a raw Bitfield through getAsLong, then a
	 * LongPtrArgAttachment's value. A Bitfield raw object therefore wins even when an attachment
	 * is also present, and null means none of the three applied.
	 */
	@Override
    public @Nullable Long getArgumentProtoLongValue(@NonNull final FunctionCallArgumentDescriptor argumentProto)
    {
        final Object object = argumentProto.getRawObjectValue();

        if (object instanceof Long) {
            return (Long)object;
        }

        if (object instanceof Bitfield)
        {
            final Bitfield bitfield = (Bitfield)object;
            return bitfield.getAsLong();
        }

        // The attachment is consulted only after both raw object checks fail, because the raw
        // object takes priority.
        final IArgumentAttachment attachment = argumentProto.getRawAttachmentValue();

        if (attachment instanceof LongPtrArgAttachment) {
            return ((LongPtrArgAttachment)attachment).value;
        }

        return null;
    }

	/**
	 * A raw Pointer object is returned first; otherwise the original pointer of any attachment is
	 * used, whatever its subtype, so array and string arguments still report the address they came
	 * from. With neither, the result is null.
	 */
	@Override
    public @Nullable Pointer getArgumentProtoPtrValue(@NonNull final FunctionCallArgumentDescriptor argumentProto)
    {
        final Object object = argumentProto.getRawObjectValue();

        if (object instanceof Pointer) {
            return (Pointer)object;
        }

        final IArgumentAttachment attachment = argumentProto.getRawAttachmentValue();

        if(attachment != null) {
            return attachment.getOriginalValue();
        }

        return null;
    }

	/**
	 * Yields the attachment only when it is a StringsArgAttachment, and null otherwise.
	 */
	@Override
    public @Nullable StringsArgAttachment getArgumentProtoStrings(@NonNull final FunctionCallArgumentDescriptor argumentProto)
    {
        final IArgumentAttachment attachment = argumentProto.getRawAttachmentValue();

        if (attachment instanceof StringsArgAttachment) {
            return(StringsArgAttachment)attachment;
        }

        return null;
    }

	/**
	 * The diff's attachment point is a constant spec; its resolved value, narrowed to int, is what
	 * the proto stores.
	 */
	@Override
    public int getFramebufferDiffProtoAttachment(@NonNull final FramebufferDiffAttachment framebufferDiffProto)
    {
        final AbstractConstantOrAliasSpecExtended attachment = framebufferDiffProto.getAttachment();
        return attachment.getResolvedValue().intValue();
    }

	/**
	 * Same resolution as for framebuffer diffs, applied to a full framebuffer attachment.
	 */
	@Override
    public int getFramebufferProtoAttachment(@NonNull final FramebufferAttachment framebufferProto)
    {
        final AbstractConstantOrAliasSpecExtended attachment = framebufferProto.getAttachment();
        return attachment.getResolvedValue().intValue();
    }

	/**
	 * Returns the resource list held by the program's resource container directly, without
	 * filtering.
	 */
	@Override
    public @NonNull List<@NonNull ProgramResourceDescriptor> getShaderProgramProtoResources(@NonNull final ShaderProgramAttachment shaderProgramProto)
    {
        return shaderProgramProto.getProgramResources().getProgramResourcesList();
    }

	/**
	 * Each prior image state maps to the IMAGE_DIFF proto constant of the same name; an unlisted
	 * state raises an AssertionError.
	 */
	@Override
    public MgdProtosV2.@NonNull VulkanImageDiffPriorImageInfoProto convertPriorImageInfoToVulkanImageDiffPriorImageInfoProto(final VulkanImageDiffAttachment.@NonNull PriorImageInfo enumValue)
    {
       switch (enumValue)
        {
            case HAS_NO_PRIOR_IMAGE:
            return MgdProtosV2.VulkanImageDiffPriorImageInfoProto.IMAGE_DIFF_HAS_NO_PRIOR_IMAGE;
            case HAS_PRIOR_IMAGE:
            return MgdProtosV2.VulkanImageDiffPriorImageInfoProto.IMAGE_DIFF_HAS_PRIOR_IMAGE;
            case IS_UNCHANGED_FROM_PRIOR_IMAGE:
            return MgdProtosV2.VulkanImageDiffPriorImageInfoProto.IMAGE_DIFF_IS_UNCHANGED_FROM_PRIOR_IMAGE;
            default:
            throw new AssertionError(enumValue);
        }
    }

	/**
	 * The new capture state is read from the attachment and mapped by name to the proto enum; the
	 * default branch reads it again only to put it in the AssertionError.
	 */
	@Override
    public MgdProtosV2.@NonNull FrameCaptureStateEventAttachmentNewStateEnumProto getFrameCaptureStateEventAttachmentProtoNewState(
            final @NonNull FrameCaptureStateTargetEventAttachment frameCaptureStateEventAttachmentProto)
    {
        switch (frameCaptureStateEventAttachmentProto.getNewState())
        {
        case FRAME_CAPTURE_PENDING_NEXT_FRAME:
            return MgdProtosV2.FrameCaptureStateEventAttachmentNewStateEnumProto.FRAME_CAPTURE_PENDING_NEXT_FRAME;
        case FRAME_CAPTURE_STARTED:
            return MgdProtosV2.FrameCaptureStateEventAttachmentNewStateEnumProto.FRAME_CAPTURE_STARTED;
        case FRAME_CAPTURE_FINISHED:
            return MgdProtosV2.FrameCaptureStateEventAttachmentNewStateEnumProto.FRAME_CAPTURE_FINISHED;
        case FRAME_CAPTURE_NEW_FRAME_CAPTURED:
            return MgdProtosV2.FrameCaptureStateEventAttachmentNewStateEnumProto.FRAME_CAPTURE_NEW_FRAME_CAPTURED;
        default:
            throw new AssertionError(frameCaptureStateEventAttachmentProto.getNewState());
        }
    }
}
