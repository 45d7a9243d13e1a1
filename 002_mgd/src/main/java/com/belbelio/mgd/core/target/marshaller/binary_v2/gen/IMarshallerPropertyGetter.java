/*
 * Declares the contract for turning target-side capture data into values for the `MgdProtosV2`
 * protobuf messages: int codes, proto enums, boxed primitives and lists. Every method is abstract
 * and the class keeps no shared state, so the mapping lives entirely in subclasses. For argument
 * values, a caller first uses a nullable getter and only passes a non-null result to the matching
 * `convert` method, whose parameter is marked `@NonNull`.
 */
package com.belbelio.mgd.core.target.marshaller.binary_v2.gen;

import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.MidstreamDataAttachment;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2;
import com.belbelio.mgd.core.replay.shader.PrecisionModeModifier;
import com.belbelio.mgd.core.target.data.ArgumentContainerAttachment;
import com.belbelio.mgd.core.target.data.FloatsArgAttachment;
import com.belbelio.mgd.core.target.data.FrameCaptureStateTargetEventAttachment;
import com.belbelio.mgd.core.target.data.FramebufferAttachment;
import com.belbelio.mgd.core.target.data.FramebufferDiffAttachment;
import com.belbelio.mgd.core.target.data.InterceptorTarget;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.data.ProgramResourceDescriptor;
import com.belbelio.mgd.core.target.data.ShaderProgramAttachment;
import com.belbelio.mgd.core.target.data.StringsArgAttachment;
import com.belbelio.mgd.core.target.data.VulkanImageDiffAttachment;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Has no fields or constructors, so any state a mapping needs belongs to the concrete subclass.
 */
public abstract class IMarshallerPropertyGetter {
	
	/**
	 * The list and each of its elements are non-null, so a program without resources has to be
	 * reported as an empty list rather than null.
	 */
	public abstract @NonNull List<@NonNull ProgramResourceDescriptor> getShaderProgramProtoResources(@NonNull ShaderProgramAttachment shaderProgram);
	
	/**
	 * Returns a primitive int, so every framebuffer attachment must map to some int value; null is
	 * not possible.
	 */
	public abstract int getFramebufferProtoAttachment(@NonNull FramebufferAttachment attachment);
	
	public abstract int getFramebufferDiffProtoAttachment(@NonNull FramebufferDiffAttachment shaderProgram);
	
	public abstract MgdProtosV2.@NonNull MidstreamDataAttachmentDataFlagsProto convertFlagsToMidstreamDataAttachmentDataFlagsProto(MidstreamDataAttachment.@NonNull Flags value);
	
	public abstract MgdProtosV2.@NonNull VulkanImageDiffPriorImageInfoProto convertPriorImageInfoToVulkanImageDiffPriorImageInfoProto(VulkanImageDiffAttachment.@NonNull PriorImageInfo prior);
	
	/**
	 * Maps a constant or alias spec, used as a program resource property key, to an int key.
	 */
	public abstract int convertProgramResourcePropertyProtoKey(@NonNull AbstractConstantOrAliasSpecExtended key);
	
	public abstract MgdProtosV2.@NonNull PrecisionModeProto convertPrecisionModesToPrecisionModeProto(PrecisionModeModifier.@NonNull PrecisionModes value);
	
	/**
	 * The argument getters from here on may return null, so callers must check the result before
	 * using it or passing it on.
	 */
	public abstract @Nullable Pointer getArgumentProtoPtrValue(@NonNull FunctionCallArgumentDescriptor arg);
	
	/**
	 * Unlike the other argument getters, this one's `byte[]` result carries no nullness
	 * annotation.
	 */
	public abstract byte[] getArgumentProtoData(@NonNull FunctionCallArgumentDescriptor arg);
	
	public abstract @Nullable Long getArgumentProtoLongValue(@NonNull FunctionCallArgumentDescriptor arg);
	
	public abstract @Nullable Float getArgumentProtoFloatValue(@NonNull FunctionCallArgumentDescriptor arg);
	
	public abstract @Nullable Integer getArgumentProtoIntValue(@NonNull FunctionCallArgumentDescriptor arg);
	
	public abstract @Nullable StringsArgAttachment getArgumentProtoStrings(@NonNull FunctionCallArgumentDescriptor arg);
	
	public abstract @Nullable LongsArgAttachment getArgumentProtoLongs(@NonNull FunctionCallArgumentDescriptor arg);
	
	public abstract @Nullable FloatsArgAttachment getArgumentProtoFloats(@NonNull FunctionCallArgumentDescriptor arg);
	
	/**
	 * Only accepts a non-null `Pointer`, so the result of `getArgumentProtoPtrValue` must be
	 * null-checked before it is passed here.
	 */
	public abstract @NonNull Long convertArgumentProtoPtrValue(@NonNull Pointer value);
	
	/**
	 * These list converters accept a null attachment but must still return a non-null list, so
	 * absent input never reaches the proto as null.
	 */
	public abstract @NonNull List<@NonNull String> convertArgumentProtoStrings(@Nullable StringsArgAttachment value);
	
	public abstract @NonNull List<@NonNull Long> convertArgumentProtoLongs(@Nullable LongsArgAttachment value);
	
	public abstract @NonNull List<@NonNull Float> convertArgumentProtoFloats(@Nullable FloatsArgAttachment value);
	
	/**
	 * Uses the same get-then-convert order as argument pointers: null-check this result before
	 * calling `convertArgumentContainerArrayElementProtoPtrValue`.
	 */
	public abstract @Nullable Pointer getArgumentContainerArrayElementProtoPtrValue(@NonNull ArgumentContainerAttachment container);
	
	public abstract @NonNull Long convertArgumentContainerArrayElementProtoPtrValue(@NonNull Pointer pointer);
	
	/**
	 * Must return a non-null proto enum, so every `InterceptorTarget` value needs a proto
	 * counterpart.
	 */
	public abstract MgdProtosV2.@NonNull InterceptorTargetProto convertInterceptorTargetToInterceptorTargetProto(@NonNull InterceptorTarget value);
	
	public abstract MgdProtosV2.@NonNull FrameCaptureStateEventAttachmentNewStateEnumProto getFrameCaptureStateEventAttachmentProtoNewState(@NonNull FrameCaptureStateTargetEventAttachment attachment);
}
