/*
 * Converts in-memory attachment, event and midstream objects into the MgdProtosV2 protobuf
 * messages. Each marshall method reads its input's fields, either directly or through the injected
 * IMarshallerPropertyGetter when a value needs a lookup or conversion. It marshals nested objects
 * by calling sibling marshall methods, often recursively, and hands the collected values to the
 * matching ProtoBuilderHelper build method. Inputs that come in several subtypes are dispatched
 * with instanceof chains, and an unhandled subtype yields null. Free attachments are flattened
 * into one list: some kinds get a message each, and the others are grouped into one message per
 * kind. The getter is the only shared state, and no call order is required between the public
 * methods.
 */
package com.belbelio.mgd.core.target.marshaller.binary_v2.gen;

import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.AbstractMidstreamAssetItemPropertyValue;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.MidstreamAssetItemProperty;
import com.belbelio.mgd.core.midstream.MidstreamAssetItemPropertyMapEntryValue;
import com.belbelio.mgd.core.midstream.MidstreamAssetItemPropertyMapValue;
import com.belbelio.mgd.core.midstream.MidstreamAssetItemPropertySingleValue;
import com.belbelio.mgd.core.midstream.MidstreamDataAttachment;
import com.belbelio.mgd.core.midstream.MidstreamStateItem;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ArgumentContainerArrayElementProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ArgumentContainerArrayProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ArgumentContainerProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ArgumentProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.AsynchronousFunctionAttachmentProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.AsynchronousFunctionDataProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.BufferDataAttachmentProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.DeviceInfoEventAttachmentProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.FeatureAuthorisationRequestEventAttachmentProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ForcePrecisionModeOverrideProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.FrameCaptureStateEventAttachmentNewStateEnumProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.FrameCaptureStateEventAttachmentProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.FrameOverrideProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.FramebufferDiffProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.FramebufferProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.FreeAttachmentProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.InterceptorTargetProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.KernelNameProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.MemoryReportDataProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.MidstreamAssetDataProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.MidstreamAssetPropertyDataProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.MidstreamAssetPropertyMapEntryValueProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.MidstreamAssetPropertyMapValueProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.MidstreamAssetPropertySingleValueProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.MidstreamAssetPropertyValueProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.MidstreamDataAttachmentDataFlagsProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.MidstreamDataAttachmentProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.MidstreamDataEventAttachmentProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.MidstreamStateDataProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.PrecisionModeProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ProcessEndedEventAttachmentProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ProcessStartedEventAttachmentProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ProfessionalFeatures;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ProgramGeometryShaderPropertiesProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ProgramOverrideProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ProgramResourceActiveVariableProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ProgramResourceAdditionalLocationProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ProgramResourcePropertyProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ProgramResourceProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ProgramTessellationShaderPropertiesProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ReplayMappingAttachmentProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ScreenshotProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ShaderParameterProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ShaderProgramProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.SoftwareCounterProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.TextureOverrideProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.TimeValueProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.VersionInfoEventAttachmentProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.VertexBufferProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.VulkanCommandIndexProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.VulkanDeviceMemoryContentsAttachmentProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.VulkanFramebufferAttachmentProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.VulkanImageDiffPriorImageInfoProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.VulkanImageDiffProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.VulkanImageMemoryRequirementsProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.VulkanImageSubresourceLayoutProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.VulkanSubmitAttachmentProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.VulkanSubmitDataProto;
import com.belbelio.mgd.core.replay.shader.PrecisionModeModifier;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.AbstractOverrideAttachment;
import com.belbelio.mgd.core.target.data.ArgumentContainerArrayAttachment;
import com.belbelio.mgd.core.target.data.ArgumentContainerAttachment;
import com.belbelio.mgd.core.target.data.AsynchronousFunctionAttachment;
import com.belbelio.mgd.core.target.data.AsynchronousFunctionData;
import com.belbelio.mgd.core.target.data.ClKernelAttachment;
import com.belbelio.mgd.core.target.data.DeviceInfoEventAttachment;
import com.belbelio.mgd.core.target.data.FeatureAuthorisationRequestEventAttachment;
import com.belbelio.mgd.core.target.data.ForcePrecisionModeOverrideAttachment;
import com.belbelio.mgd.core.target.data.FrameCaptureStateTargetEventAttachment;
import com.belbelio.mgd.core.target.data.FramebufferAttachment;
import com.belbelio.mgd.core.target.data.FramebufferDiffAttachment;
import com.belbelio.mgd.core.target.data.InterceptorTarget;
import com.belbelio.mgd.core.target.data.MappingAttachment;
import com.belbelio.mgd.core.target.data.MidstreamDataTargetEventAttachment;
import com.belbelio.mgd.core.target.data.PollGLESBufferContentsAttachment;
import com.belbelio.mgd.core.target.data.ProcessEndedTargetEventAttachment;
import com.belbelio.mgd.core.target.data.ProcessStartedTargetEventAttachment;
import com.belbelio.mgd.core.target.data.ProgramGeometryShaderProperties;
import com.belbelio.mgd.core.target.data.ProgramOverrideAttachment;
import com.belbelio.mgd.core.target.data.ProgramResourceDescriptor;
import com.belbelio.mgd.core.target.data.ProgramTessellationShaderProperties;
import com.belbelio.mgd.core.target.data.ScreenshotAttachment;
import com.belbelio.mgd.core.target.data.ShaderAttributeAttachment;
import com.belbelio.mgd.core.target.data.ShaderProgramAttachment;
import com.belbelio.mgd.core.target.data.SoftwareCounterAttachment;
import com.belbelio.mgd.core.target.data.TextureOverrideAttachment;
import com.belbelio.mgd.core.target.data.VersionInfoEventAttachment;
import com.belbelio.mgd.core.target.data.VertexBufferAttachment;
import com.belbelio.mgd.core.target.data.VulkanCommandIndex;
import com.belbelio.mgd.core.target.data.VulkanDeviceMemoryContentsAttachment;
import com.belbelio.mgd.core.target.data.VulkanFramebufferAttachment;
import com.belbelio.mgd.core.target.data.VulkanImageDiffAttachment;
import com.belbelio.mgd.core.target.data.VulkanImageMemoryRequirementsAttachment;
import com.belbelio.mgd.core.target.data.VulkanImageSubresourceLayoutAttachment;
import com.belbelio.mgd.core.target.data.VulkanSubmitAttachment;
import com.belbelio.mgd.core.target.data.VulkanSubmitData;
import com.belbelio.mgd.core.target.data.memoryreport.MemoryReportDataAttachment;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.core.target.marshaller.utils.Timestamp;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.google.protobuf.ByteString;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Every public method can be called on its own as an entry point. Many of them call each other
 * recursively, so a single top-level call such as marshallMidstreamDataEventAttachmentProto can
 * walk a whole tree. That tree covers state items, asset objects, child assets and their free
 * attachments, down to individual function-call arguments.
 */
public final class Marshaller {

	/**
	 * Source of every value the marshaller does not read straight off the input object. This
	 * covers pointer lookups and their conversion to Long, argument slots, the frame capture
	 * state, flags, interceptor targets, precision modes, prior image info, a shader program's
	 * resource list and program resource property keys. It is the only field and is final, so a
	 * Marshaller's behaviour is fixed by the getter it was built with.
	 */
	private final @NonNull IMarshallerPropertyGetter propertyGetter;

	public Marshaller(@NonNull IMarshallerPropertyGetter propertyGetter) {
		this.propertyGetter = propertyGetter;
	}

	/**
	 * Marshals one element of a container array, made of an optional pointer plus the element's
	 * own container. The parameter type is ArgumentContainerAttachment, the same type
	 * marshallArgumentContainerProto accepts, so the element's getContainer() is one level of
	 * nesting further down.
	 */
	public @NonNull ArgumentContainerArrayElementProto marshallArgumentContainerArrayElementProto(
			@NonNull ArgumentContainerAttachment argumentContainerArrayElementProto) {
		@Nullable
		Pointer valueOfPtrValue = propertyGetter.
			getArgumentContainerArrayElementProtoPtrValue(argumentContainerArrayElementProto);
		// The getter's convert method is called only for a non-null Pointer. When no pointer is
		// found, the element proto is built with a null pointer value.
		@Nullable
		final Long propertyValuePtrValue =
			valueOfPtrValue != null ? propertyGetter.convertArgumentContainerArrayElementProtoPtrValue(valueOfPtrValue) : null;
		// Precondition: getContainer() must return non-null, because
		// marshallArgumentContainerProto calls getMembers() on it straight away.
		final ArgumentContainerProto propertyValueContainer =
			marshallArgumentContainerProto(argumentContainerArrayElementProto.getContainer());
		return ProtoBuilderHelper.buildArgumentContainerArrayElementProto(propertyValuePtrValue, propertyValueContainer);
	}

	/**
	 * Maps the elements in list order, so entry i of the proto list comes from entry i of
	 * getElements(). An empty element list gives an empty ArrayList rather than null.
	 */
	public @NonNull ArgumentContainerArrayProto marshallArgumentContainerArrayProto(
			@NonNull ArgumentContainerArrayAttachment argumentContainerArrayProto) {
		@NonNull
		final List<@NonNull ArgumentContainerArrayElementProto> propertyValueElements =
			argumentContainerArrayProto.getElements().stream().map(v -> marshallArgumentContainerArrayElementProto(v)).
				collect(Collectors.toCollection(ArrayList::new));
		return ProtoBuilderHelper.buildArgumentContainerArrayProto(propertyValueElements);
	}

	/**
	 * Members are marshalled in order through marshallArgumentProto, which can come back here for
	 * nested containers. The recursion depth therefore equals the nesting depth of the argument
	 * tree. For example, an argument whose container holds one argument with its own container
	 * recurses container, argument, container, argument.
	 */
	public @NonNull ArgumentContainerProto marshallArgumentContainerProto(@NonNull ArgumentContainerAttachment argumentContainerProto) {
		@NonNull
		final List<@NonNull ArgumentProto> propertyValueMembers =
			argumentContainerProto.getMembers().stream().map(v -> marshallArgumentProto(v)).
				collect(Collectors.toCollection(ArrayList::new));
		return ProtoBuilderHelper.buildArgumentContainerProto(propertyValueMembers);
	}

	/**
	 * Marshals a single call argument into ten slots. The int, long, float, pointer and raw-byte
	 * slots are each read separately through the getter and may each be null. The string, long and
	 * float lists are read through the getter and then passed through a matching convert method.
	 * The nested container and container array are read straight from the descriptor. Which slots
	 * end up set is decided entirely by what the getter and the descriptor return.
	 */
	public @NonNull ArgumentProto marshallArgumentProto(@NonNull FunctionCallArgumentDescriptor argumentProto) {
		// Scalar values come from the getter rather than from the descriptor itself, so the getter
		// decides which typed slot an argument's value lands in.
		@Nullable
		Integer valueOfIntValue = propertyGetter.getArgumentProtoIntValue(argumentProto);
		@Nullable
		final Integer propertyValueIntValue = valueOfIntValue != null ? valueOfIntValue : null;
		@Nullable
		Long valueOfLongValue = propertyGetter.getArgumentProtoLongValue(argumentProto);
		@Nullable
		final Long propertyValueLongValue = valueOfLongValue != null ? valueOfLongValue : null;
		@Nullable
		Float valueOfFloatValue = propertyGetter.getArgumentProtoFloatValue(argumentProto);
		@Nullable
		final Float propertyValueFloatValue = valueOfFloatValue != null ? valueOfFloatValue : null;
		@Nullable
		Pointer valueOfPtrValue = propertyGetter.getArgumentProtoPtrValue(argumentProto);
		// As with array elements, the Pointer is converted to a Long only when the getter returned
		// one.
		@Nullable
		final Long propertyValuePtrValue =
			valueOfPtrValue != null ? propertyGetter.convertArgumentProtoPtrValue(valueOfPtrValue) : null;
		// ByteString.copyFrom takes its own copy of the array, so later changes to the source
		// bytes do not alter the proto. A null array maps to a null slot rather than to an empty
		// ByteString.
		byte[] valueOfData = propertyGetter.getArgumentProtoData(argumentProto);
		@Nullable
		final ByteString propertyValueData = valueOfData != null ? ByteString.copyFrom(valueOfData) : null;
		// Each raw list is fed straight into its convert method. The local is declared @NonNull,
		// so the code relies on the convert methods returning a list even when the argument has no
		// strings, longs or floats.
		@NonNull
		final List<@NonNull String> propertyValueStrings =
			propertyGetter.convertArgumentProtoStrings(propertyGetter.getArgumentProtoStrings(argumentProto));
		@NonNull
		final List<@NonNull Long> propertyValueLongs =
			propertyGetter.convertArgumentProtoLongs(propertyGetter.getArgumentProtoLongs(argumentProto));
		@NonNull
		final List<@NonNull Float> propertyValueFloats =
			propertyGetter.convertArgumentProtoFloats(propertyGetter.getArgumentProtoFloats(argumentProto));
		// The container and the container array are independent optional fields. Either, both or
		// neither may be present, and each one recurses only when it is non-null.
		@Nullable
		ArgumentContainerAttachment valueOfContainer = argumentProto.getContainer();
		@Nullable
		final ArgumentContainerProto propertyValueContainer =
			valueOfContainer != null ? marshallArgumentContainerProto(valueOfContainer) : null;
		// The container array recurses through marshallArgumentContainerArrayProto. Its elements
		// each hold a container, so this path also ends back in marshallArgumentContainerProto.
		@Nullable
		ArgumentContainerArrayAttachment valueOfContainers = argumentProto.getContainers();
		@Nullable
		final ArgumentContainerArrayProto propertyValueContainers =
			valueOfContainers != null ? marshallArgumentContainerArrayProto(valueOfContainers) : null;
		return ProtoBuilderHelper.buildArgumentProto(propertyValueIntValue, propertyValueLongValue, propertyValueFloatValue,
			propertyValuePtrValue, propertyValueData, propertyValueStrings, propertyValueLongs, propertyValueFloats,
			propertyValueContainer, propertyValueContainers);
	}

	/**
	 * Dispatches on the runtime type of the attachment, and only VulkanSubmitData is recognised. A
	 * VulkanSubmitData is first marshalled as submit data and then wrapped as the attachment
	 * variant. Any other subtype returns null.
	 */
	public @Nullable AsynchronousFunctionAttachmentProto marshallAsynchronousFunctionAttachmentProto(
			@NonNull AsynchronousFunctionAttachment asynchronousFunctionAttachmentProto) {
		if (asynchronousFunctionAttachmentProto instanceof VulkanSubmitData) {
			return
				ProtoBuilderHelper.buildAsynchronousFunctionAttachmentProtoFromVulkanSubmitAttachment(marshallVulkanSubmitDataProto((VulkanSubmitData) asynchronousFunctionAttachmentProto));
		} else {
			return null;
		}
	}

	/**
	 * Marshals a function call uid with its optional asynchronous attachment. The proto attachment
	 * is null in two cases the output cannot tell apart: the source has no attachment, or it has
	 * one of a type marshallAsynchronousFunctionAttachmentProto does not recognise.
	 */
	public @NonNull AsynchronousFunctionDataProto marshallAsynchronousFunctionDataProto(
			@NonNull AsynchronousFunctionData asynchronousFunctionDataProto) {
		final int propertyValueFunctionCallUid = asynchronousFunctionDataProto.getFunctionCallUid();
		@Nullable
		AsynchronousFunctionAttachment valueOfAttachment = asynchronousFunctionDataProto.getAttachment();
		@Nullable
		final AsynchronousFunctionAttachmentProto propertyValueAttachment =
			valueOfAttachment != null ? marshallAsynchronousFunctionAttachmentProto(valueOfAttachment) : null;
		return ProtoBuilderHelper.buildAsynchronousFunctionDataProto(propertyValueFunctionCallUid, propertyValueAttachment);
	}

	/**
	 * Marshals polled buffer contents as a buffer id, a numeric usage and optional bytes. These
	 * messages are grouped per kind by marshallFreeAttachmentProto rather than wrapped one by one.
	 */
	public @NonNull BufferDataAttachmentProto marshallBufferDataAttachmentProto(
			@NonNull PollGLESBufferContentsAttachment bufferDataAttachmentProto) {
		final long propertyValueBufferId = bufferDataAttachmentProto.getBufferId();
		// Usage is a constant-or-alias value. getResolvedValue() yields its number and intValue()
		// narrows it to an int, which keeps only the low 32 bits when the resolved number is a
		// Long.
		final int propertyValueUsage = bufferDataAttachmentProto.getUsage().getResolvedValue().intValue();
		// Buffer bytes are optional: a null array becomes a null data slot, and a present one is
		// copied.
		byte[] valueOfData = bufferDataAttachmentProto.getData();
		@Nullable
		final ByteString propertyValueData = valueOfData != null ? ByteString.copyFrom(valueOfData) : null;
		return ProtoBuilderHelper.buildBufferDataAttachmentProto(propertyValueBufferId, propertyValueUsage, propertyValueData);
	}

	/**
	 * Copies three GL identification strings unchanged. All three locals are declared non-null, so
	 * the attachment is expected to supply every one.
	 */
	public @NonNull DeviceInfoEventAttachmentProto marshallDeviceInfoEventAttachmentProto(
			@NonNull DeviceInfoEventAttachment deviceInfoEventAttachmentProto) {
		@NonNull
		final String propertyValueGlVendor = deviceInfoEventAttachmentProto.getGlVendor();
		@NonNull
		final String propertyValueGlRenderer = deviceInfoEventAttachmentProto.getGlRenderer();
		@NonNull
		final String propertyValueGlVersion = deviceInfoEventAttachmentProto.getGlVersion();
		return
			ProtoBuilderHelper.buildDeviceInfoEventAttachmentProto(propertyValueGlVendor, propertyValueGlRenderer, propertyValueGlVersion);
	}

	/**
	 * The timestamp is reduced to a single long through marshallTimeValueProto. The feature is
	 * already the proto's ProfessionalFeatures type and is passed through without conversion,
	 * together with the unique value as a long.
	 */
	public @NonNull FeatureAuthorisationRequestEventAttachmentProto marshallFeatureAuthorisationRequestEventAttachmentProto(
			@NonNull FeatureAuthorisationRequestEventAttachment featureAuthorisationRequestEventAttachmentProto) {
		final TimeValueProto propertyValueTimestamp =
			marshallTimeValueProto(featureAuthorisationRequestEventAttachmentProto.getTimestamp());
		final long propertyValueUniqueValue = featureAuthorisationRequestEventAttachmentProto.getUniqueValue();
		final ProfessionalFeatures propertyValueFeature = featureAuthorisationRequestEventAttachmentProto.getFeature();
		return ProtoBuilderHelper.buildFeatureAuthorisationRequestEventAttachmentProto(propertyValueTimestamp, propertyValueUniqueValue, propertyValueFeature);
	}

	/**
	 * The program id is read directly as a long. The precision mode goes through
	 * marshallPrecisionModeProto, which hands the conversion to the getter.
	 */
	public @NonNull ForcePrecisionModeOverrideProto marshallForcePrecisionModeOverrideProto(
			@NonNull ForcePrecisionModeOverrideAttachment forcePrecisionModeOverrideProto) {
		final long propertyValueProgramId = forcePrecisionModeOverrideProto.getProgramId();
		final PrecisionModeProto propertyValuePrecisionMode =
			marshallPrecisionModeProto(forcePrecisionModeOverrideProto.getPrecisionMode());
		return ProtoBuilderHelper.buildForcePrecisionModeOverrideProto(propertyValueProgramId, propertyValuePrecisionMode);
	}

	/**
	 * The getter produces the new state directly in the proto enum type. The frame number is
	 * optional and stays null when the attachment returns none.
	 */
	public @NonNull FrameCaptureStateEventAttachmentProto marshallFrameCaptureStateEventAttachmentProto(
			@NonNull FrameCaptureStateTargetEventAttachment frameCaptureStateEventAttachmentProto) {
		final FrameCaptureStateEventAttachmentNewStateEnumProto propertyValueNewState =
			propertyGetter.getFrameCaptureStateEventAttachmentProtoNewState(frameCaptureStateEventAttachmentProto);
		@Nullable
		Integer valueOfFrameNumber = frameCaptureStateEventAttachmentProto.getFrameNumber();
		@Nullable
		final Integer propertyValueFrameNumber = valueOfFrameNumber != null ? valueOfFrameNumber : null;
		return ProtoBuilderHelper.buildFrameCaptureStateEventAttachmentProto(propertyValueNewState, propertyValueFrameNumber);
	}

	/**
	 * Dispatches on three override kinds in a fixed order. Only the first matching instanceof
	 * branch runs, so an object that matched more than one type would be marshalled as the
	 * earliest.
	 */
	public @Nullable FrameOverrideProto marshallFrameOverrideProto(@NonNull AbstractOverrideAttachment frameOverrideProto) {
		if (frameOverrideProto instanceof ForcePrecisionModeOverrideAttachment) {
			return
				ProtoBuilderHelper.buildFrameOverrideProtoFromForcePrecisionModeOverride(marshallForcePrecisionModeOverrideProto((ForcePrecisionModeOverrideAttachment) frameOverrideProto));
		} else if (frameOverrideProto instanceof ProgramOverrideAttachment) {
			return ProtoBuilderHelper.buildFrameOverrideProtoFromProgramOverride(marshallProgramOverrideProto((ProgramOverrideAttachment) frameOverrideProto));
		} else if (frameOverrideProto instanceof TextureOverrideAttachment) {
			return ProtoBuilderHelper.buildFrameOverrideProtoFromTextureOverride(marshallTextureOverrideProto((TextureOverrideAttachment) frameOverrideProto));
		} else {
			// An unrecognised override type yields null, so callers of this method must handle a
			// null FrameOverrideProto.
			return null;
		}
	}

	/**
	 * Marshals a framebuffer difference as an attachment index from the getter, the diff bytes and
	 * an optional multiview view id.
	 */
	public @NonNull FramebufferDiffProto marshallFramebufferDiffProto(@NonNull FramebufferDiffAttachment framebufferDiffProto) {
		final int propertyValueAttachment = propertyGetter.getFramebufferDiffProtoAttachment(framebufferDiffProto);
		// Precondition: getData() must not return null. ByteString.copyFrom throws
		// NullPointerException on a null array, and unlike the framebuffer case this data is not
		// treated as optional.
		@NonNull
		final ByteString propertyValueData = ByteString.copyFrom(framebufferDiffProto.getData());
		@Nullable
		Integer valueOfMultiviewViewId = framebufferDiffProto.getMultiviewViewId();
		@Nullable
		final Integer propertyValueMultiviewViewId = valueOfMultiviewViewId != null ? valueOfMultiviewViewId : null;
		return
			ProtoBuilderHelper.buildFramebufferDiffProto(propertyValueAttachment, propertyValueData, propertyValueMultiviewViewId);
	}

	/**
	 * Marshals a full framebuffer read-back. The attachment index comes from the getter, and the
	 * format, type and size are read from public fields.
	 */
	public @NonNull FramebufferProto marshallFramebufferProto(@NonNull FramebufferAttachment framebufferProto) {
		final int propertyValueAttachment = propertyGetter.getFramebufferProtoAttachment(framebufferProto);
		// Format and type are constant-or-alias values, resolved to numbers and narrowed to int in
		// the same way as buffer usage.
		final int propertyValueFormat = framebufferProto.format.getResolvedValue().intValue();
		final int propertyValueType = framebufferProto.type.getResolvedValue().intValue();
		final int propertyValueWidth = framebufferProto.size.getWidth();
		final int propertyValueHeight = framebufferProto.size.getHeight();
		// Both the pixel data and the multiview view id are optional here and pass through as null
		// when absent.
		byte[] valueOfData = framebufferProto.getData();
		@Nullable
		final ByteString propertyValueData = valueOfData != null ? ByteString.copyFrom(valueOfData) : null;
		@Nullable
		Integer valueOfMultiviewViewId = framebufferProto.getMultiviewViewId();
		@Nullable
		final Integer propertyValueMultiviewViewId = valueOfMultiviewViewId != null ? valueOfMultiviewViewId : null;
		return
			ProtoBuilderHelper.buildFramebufferProto(propertyValueAttachment, propertyValueFormat, propertyValueType, propertyValueWidth, propertyValueHeight, propertyValueData, propertyValueMultiviewViewId);
	}

	/**
	 * Flattens a list of mixed free attachments into proto wrappers. Seven kinds are wrapped one
	 * message per attachment, in input order. Seven other kinds are collected per kind, and each
	 * non-empty group becomes one wrapper built from that kind's list. These group wrappers are
	 * appended after the individual ones. Attachments of any other type produce nothing. Example:
	 * [Screenshot, Mapping 7, Framebuffer, Mapping 9] gives three entries: the screenshot, then
	 * the framebuffer, then one replay-mapping wrapper built from the mapping protos for 7 and 9
	 * in that order.
	 */
	public @NonNull List<@NonNull FreeAttachmentProto> marshallFreeAttachmentProto(
			@NonNull List<@NonNull AbstractFreeAttachment> freeAttachmentProto) {
		final @NonNull List<@NonNull FreeAttachmentProto> result = new ArrayList<>();
		// First pass: one wrapper for each matching attachment. Only the first true instanceof
		// branch runs for an element, and FramebufferDiffAttachment is tested before
		// FramebufferAttachment, so an element matching both would be marshalled as a diff.
		for (AbstractFreeAttachment eachFreeAttachmentProto : freeAttachmentProto) {
			if (eachFreeAttachmentProto instanceof MidstreamDataAttachment) {
				// A MidstreamDataAttachment marshals its state items and asset objects, and assets
				// can hold free attachments of their own. This branch is therefore a point where
				// the asset tree recursion re-enters this method.
				result.add(ProtoBuilderHelper.buildFreeAttachmentProtoFromMidstreamData(marshallMidstreamDataAttachmentProto((MidstreamDataAttachment) eachFreeAttachmentProto)));
			} else if (eachFreeAttachmentProto instanceof VulkanImageMemoryRequirementsAttachment) {
				result.add(ProtoBuilderHelper.buildFreeAttachmentProtoFromVulkanImageLayoutInfo(marshallVulkanImageMemoryRequirementsProto((VulkanImageMemoryRequirementsAttachment) eachFreeAttachmentProto)));
			} else if (eachFreeAttachmentProto instanceof SoftwareCounterAttachment) {
				result.add(ProtoBuilderHelper.buildFreeAttachmentProtoFromSoftwareCounter(marshallSoftwareCounterProto((SoftwareCounterAttachment) eachFreeAttachmentProto)));
			} else if (eachFreeAttachmentProto instanceof ShaderProgramAttachment) {
				result.add(ProtoBuilderHelper.buildFreeAttachmentProtoFromShaderProgram(marshallShaderProgramProto((ShaderProgramAttachment) eachFreeAttachmentProto)));
			} else if (eachFreeAttachmentProto instanceof ScreenshotAttachment) {
				result.add(ProtoBuilderHelper.buildFreeAttachmentProtoFromScreenshot(marshallScreenshotProto((ScreenshotAttachment) eachFreeAttachmentProto)));
			} else if (eachFreeAttachmentProto instanceof FramebufferDiffAttachment) {
				result.add(ProtoBuilderHelper.buildFreeAttachmentProtoFromFramebufferDiff(marshallFramebufferDiffProto((FramebufferDiffAttachment) eachFreeAttachmentProto)));
			} else if (eachFreeAttachmentProto instanceof FramebufferAttachment) {
				result.add(ProtoBuilderHelper.buildFreeAttachmentProtoFromFramebuffer(marshallFramebufferProto((FramebufferAttachment) eachFreeAttachmentProto)));
			}
		}
		// Second pass: each stream rescans the whole input and keeps a single kind, preserving
		// input order within that kind. These filters are independent of the chain above, so an
		// element whose type matched both a branch there and a filter here would appear twice in
		// the result.
		@NonNull
		final List<@NonNull ReplayMappingAttachmentProto> listOfReplayMappingValueProtos =
			freeAttachmentProto.stream().filter(v -> v instanceof MappingAttachment).map(v -> marshallReplayMappingAttachmentProto((MappingAttachment) v)).
				collect(Collectors.toCollection(ArrayList::new));
		@NonNull
		final List<@NonNull BufferDataAttachmentProto> listOfBufferDataProtos =
			freeAttachmentProto.stream().filter(v -> v instanceof PollGLESBufferContentsAttachment).map(v -> marshallBufferDataAttachmentProto((PollGLESBufferContentsAttachment) v)).
				collect(Collectors.toCollection(ArrayList::new));
		@NonNull
		final List<@NonNull KernelNameProto> listOfKernelNameProtos =
			freeAttachmentProto.stream().filter(v -> v instanceof ClKernelAttachment).map(v -> marshallKernelNameProto((ClKernelAttachment) v)).
				collect(Collectors.toCollection(ArrayList::new));
		@NonNull
		final List<@NonNull VertexBufferProto> listOfVertexBufferProtos =
			freeAttachmentProto.stream().filter(v -> v instanceof VertexBufferAttachment).map(v -> marshallVertexBufferProto((VertexBufferAttachment) v)).
				collect(Collectors.toCollection(ArrayList::new));
		@NonNull
		final List<@NonNull MemoryReportDataProto> listOfMemoryReportDataProtos =
			freeAttachmentProto.stream().filter(v -> v instanceof MemoryReportDataAttachment).map(v -> marshallMemoryReportDataProto((MemoryReportDataAttachment) v)).
				collect(Collectors.toCollection(ArrayList::new));
		@NonNull
		final List<@NonNull VulkanDeviceMemoryContentsAttachmentProto> listOfVulkanDeviceMemoryContentsProtos =
			freeAttachmentProto.stream().filter(v -> v instanceof VulkanDeviceMemoryContentsAttachment).
				map(v -> marshallVulkanDeviceMemoryContentsAttachmentProto((VulkanDeviceMemoryContentsAttachment) v)).
				collect(Collectors.toCollection(ArrayList::new));
		@NonNull
		final List<@NonNull ShaderParameterProto> listOfShaderAttributeProtos =
			freeAttachmentProto.stream().filter(v -> v instanceof ShaderAttributeAttachment).map(v -> marshallShaderParameterProto((ShaderAttributeAttachment) v)).
				collect(Collectors.toCollection(ArrayList::new));
		// A group wrapper is added only when its list is non-empty, so kinds absent from the input
		// leave no empty message. The order of these if blocks fixes the order of the group
		// entries at the end of the result.
		if (!listOfReplayMappingValueProtos.isEmpty()) {
			result.add(ProtoBuilderHelper.buildFreeAttachmentProtoFromReplayMappingValue(listOfReplayMappingValueProtos));
		}
		if (!listOfBufferDataProtos.isEmpty()) {
			result.add(ProtoBuilderHelper.buildFreeAttachmentProtoFromBufferData(listOfBufferDataProtos));
		}
		if (!listOfKernelNameProtos.isEmpty()) {
			result.add(ProtoBuilderHelper.buildFreeAttachmentProtoFromKernelName(listOfKernelNameProtos));
		}
		if (!listOfVertexBufferProtos.isEmpty()) {
			result.add(ProtoBuilderHelper.buildFreeAttachmentProtoFromVertexBuffer(listOfVertexBufferProtos));
		}
		if (!listOfMemoryReportDataProtos.isEmpty()) {
			result.add(ProtoBuilderHelper.buildFreeAttachmentProtoFromMemoryReportData(listOfMemoryReportDataProtos));
		}
		if (!listOfVulkanDeviceMemoryContentsProtos.isEmpty()) {
			result.add(ProtoBuilderHelper.buildFreeAttachmentProtoFromVulkanDeviceMemoryContents(listOfVulkanDeviceMemoryContentsProtos));
		}
		if (!listOfShaderAttributeProtos.isEmpty()) {
			result.add(ProtoBuilderHelper.buildFreeAttachmentProtoFromShaderAttribute(listOfShaderAttributeProtos));
		}
		// The result is a new mutable ArrayList owned by the caller. An empty input list gives an
		// empty result.
		return result;
	}

	/**
	 * Conversion is delegated entirely to the getter, which returns the proto type directly.
	 */
	public @NonNull InterceptorTargetProto marshallInterceptorTargetProto(@NonNull InterceptorTarget interceptorTargetProto) {
		return propertyGetter.convertInterceptorTargetToInterceptorTargetProto(interceptorTargetProto);
	}

	/**
	 * Marshals a kernel id and its name unchanged. These messages are grouped per kind by
	 * marshallFreeAttachmentProto.
	 */
	public @NonNull KernelNameProto marshallKernelNameProto(@NonNull ClKernelAttachment kernelNameProto) {
		final long propertyValueKernelId = kernelNameProto.getKernelId();
		@NonNull
		final String propertyValueKernelName = kernelNameProto.getKernelName();
		return ProtoBuilderHelper.buildKernelNameProto(propertyValueKernelId, propertyValueKernelName);
	}

	/**
	 * Copies the report id and the report text unchanged. These messages are also grouped per kind
	 * by marshallFreeAttachmentProto.
	 */
	public @NonNull MemoryReportDataProto marshallMemoryReportDataProto(@NonNull MemoryReportDataAttachment memoryReportDataProto) {
		final int propertyValueId = memoryReportDataProto.getId();
		@NonNull
		final String propertyValueReportData = memoryReportDataProto.getReportData();
		return ProtoBuilderHelper.buildMemoryReportDataProto(propertyValueId, propertyValueReportData);
	}

	/**
	 * Marshals one asset node and, recursively, its whole subtree. Properties are marshalled in
	 * order, each child goes through this same method, and its free attachments go through
	 * marshallFreeAttachmentProto. A free attachment can itself be a MidstreamDataAttachment
	 * holding further asset objects, so recursion can also pass through
	 * marshallMidstreamDataAttachmentProto. Stack depth grows with the combined nesting across
	 * both paths.
	 */
	public @NonNull MidstreamAssetDataProto marshallMidstreamAssetDataProto(@NonNull MidstreamAssetItem midstreamAssetDataProto) {
		@NonNull
		final String propertyValueAssetClass = midstreamAssetDataProto.getAssetClass();
		final long propertyValueId = midstreamAssetDataProto.getId();
		final long propertyValueInstanceCounter = midstreamAssetDataProto.getInstanceCounter();
		@NonNull
		final List<@NonNull MidstreamAssetPropertyDataProto> propertyValueProperties =
			midstreamAssetDataProto.getProperties().stream().map(v -> marshallMidstreamAssetPropertyDataProto(v)).
				collect(Collectors.toCollection(ArrayList::new));
		// Children are marshalled in list order, so the proto keeps the same child order as
		// getChildren(). A leaf asset yields an empty child list.
		@NonNull
		final List<@NonNull MidstreamAssetDataProto> propertyValueChildren =
			midstreamAssetDataProto.getChildren().stream().map(v -> marshallMidstreamAssetDataProto(v)).
				collect(Collectors.toCollection(ArrayList::new));
		@NonNull
		final List<@NonNull FreeAttachmentProto> propertyValueFreeAttachments =
			marshallFreeAttachmentProto(midstreamAssetDataProto.getFreeAttachments());
		return ProtoBuilderHelper.buildMidstreamAssetDataProto(propertyValueAssetClass, propertyValueId, propertyValueInstanceCounter, propertyValueProperties, propertyValueChildren, propertyValueFreeAttachments);
	}

	/**
	 * The property name is always set, but the value is optional. A present value of a subtype
	 * that marshallMidstreamAssetPropertyValueProto does not recognise also comes out as null, so
	 * it looks the same as a missing value.
	 */
	public @NonNull MidstreamAssetPropertyDataProto marshallMidstreamAssetPropertyDataProto(
			@NonNull MidstreamAssetItemProperty midstreamAssetPropertyDataProto) {
		@NonNull
		final String propertyValueName = midstreamAssetPropertyDataProto.getName();
		@Nullable
		AbstractMidstreamAssetItemPropertyValue valueOfValue = midstreamAssetPropertyDataProto.getValue();
		@Nullable
		final MidstreamAssetPropertyValueProto propertyValueValue =
			valueOfValue != null ? marshallMidstreamAssetPropertyValueProto(valueOfValue) : null;
		return ProtoBuilderHelper.buildMidstreamAssetPropertyDataProto(propertyValueName, propertyValueValue);
	}

	/**
	 * A map entry requires a key but allows a missing value. Both sides are full arguments, so a
	 * key can have any argument shape, including nested containers.
	 */
	public @NonNull MidstreamAssetPropertyMapEntryValueProto marshallMidstreamAssetPropertyMapEntryValueProto(
			@NonNull MidstreamAssetItemPropertyMapEntryValue midstreamAssetPropertyMapEntryValueProto) {
		final ArgumentProto propertyValueKey =
			marshallArgumentProto(midstreamAssetPropertyMapEntryValueProto.getKey());
		// The value is marshalled only when present; a null value gives an entry proto with a null
		// value slot.
		@Nullable
		FunctionCallArgumentDescriptor valueOfValue = midstreamAssetPropertyMapEntryValueProto.getValue();
		@Nullable
		final ArgumentProto propertyValueValue =
			valueOfValue != null ? marshallArgumentProto(valueOfValue) : null;
		return ProtoBuilderHelper.buildMidstreamAssetPropertyMapEntryValueProto(propertyValueKey, propertyValueValue);
	}

	/**
	 * Entries keep the order of the source list. Duplicate keys are neither merged nor checked
	 * here.
	 */
	public @NonNull MidstreamAssetPropertyMapValueProto marshallMidstreamAssetPropertyMapValueProto(
			@NonNull MidstreamAssetItemPropertyMapValue midstreamAssetPropertyMapValueProto) {
		@NonNull
		final List<@NonNull MidstreamAssetPropertyMapEntryValueProto> propertyValueEntries =
			midstreamAssetPropertyMapValueProto.getEntries().stream().map(v -> marshallMidstreamAssetPropertyMapEntryValueProto(v)).
				collect(Collectors.toCollection(ArrayList::new));
		return ProtoBuilderHelper.buildMidstreamAssetPropertyMapValueProto(propertyValueEntries);
	}

	/**
	 * Precondition: getValue() returns non-null, because marshallArgumentProto calls methods on
	 * its argument directly.
	 */
	public @NonNull MidstreamAssetPropertySingleValueProto marshallMidstreamAssetPropertySingleValueProto(
			@NonNull MidstreamAssetItemPropertySingleValue midstreamAssetPropertySingleValueProto) {
		final ArgumentProto propertyValueValue =
			marshallArgumentProto(midstreamAssetPropertySingleValueProto.getValue());
		return ProtoBuilderHelper.buildMidstreamAssetPropertySingleValueProto(propertyValueValue);
	}

	/**
	 * Two value shapes are recognised, map and single. Each is marshalled by its own method and
	 * then wrapped as the matching variant of the value proto.
	 */
	public @Nullable MidstreamAssetPropertyValueProto marshallMidstreamAssetPropertyValueProto(
			@NonNull AbstractMidstreamAssetItemPropertyValue midstreamAssetPropertyValueProto) {
		if (midstreamAssetPropertyValueProto instanceof MidstreamAssetItemPropertyMapValue) {
			return
				ProtoBuilderHelper.buildMidstreamAssetPropertyValueProtoFromMap(marshallMidstreamAssetPropertyMapValueProto((MidstreamAssetItemPropertyMapValue) midstreamAssetPropertyValueProto));
		} else if (midstreamAssetPropertyValueProto instanceof MidstreamAssetItemPropertySingleValue) {
			return
				ProtoBuilderHelper.buildMidstreamAssetPropertyValueProtoFromValue(marshallMidstreamAssetPropertySingleValueProto((MidstreamAssetItemPropertySingleValue) midstreamAssetPropertyValueProto));
		} else {
			// Any other value subtype returns null, and marshallMidstreamAssetPropertyDataProto
			// passes this on exactly like an absent value.
			return null;
		}
	}

	/**
	 * Flag conversion is delegated entirely to the getter, which returns the proto flags type
	 * directly.
	 */
	public @NonNull MidstreamDataAttachmentDataFlagsProto marshallMidstreamDataAttachmentDataFlagsProto(
			MidstreamDataAttachment.@NonNull Flags midstreamDataAttachmentDataFlagsProto) {
		return propertyGetter.convertFlagsToMidstreamDataAttachmentDataFlagsProto(midstreamDataAttachmentDataFlagsProto);
	}

	/**
	 * Marshals a block of midstream data. Flags go through the getter, each state item and each
	 * asset object is marshalled in list order, and an optional sequence number is added. Asset
	 * objects recurse through marshallMidstreamAssetDataProto, which can reach back here through
	 * free attachments.
	 */
	public @NonNull MidstreamDataAttachmentProto marshallMidstreamDataAttachmentProto(
			@NonNull MidstreamDataAttachment midstreamDataAttachmentProto) {
		final MidstreamDataAttachmentDataFlagsProto propertyValueFlags =
			marshallMidstreamDataAttachmentDataFlagsProto(midstreamDataAttachmentProto.getFlags());
		@NonNull
		final List<@NonNull MidstreamStateDataProto> propertyValueStateItems =
			midstreamDataAttachmentProto.getStateItems().stream().map(v -> marshallMidstreamStateDataProto(v)).
				collect(Collectors.toCollection(ArrayList::new));
		@NonNull
		final List<@NonNull MidstreamAssetDataProto> propertyValueAssetObjects =
			midstreamDataAttachmentProto.getAssetObjects().stream().map(v -> marshallMidstreamAssetDataProto(v)).
				collect(Collectors.toCollection(ArrayList::new));
		// The sequence number is optional and is passed on as null when the attachment returns
		// none.
		@Nullable
		Integer valueOfSequenceNumber = midstreamDataAttachmentProto.getSequenceNumber();
		@Nullable
		final Integer propertyValueSequenceNumber = valueOfSequenceNumber != null ? valueOfSequenceNumber : null;
		return
			ProtoBuilderHelper.buildMidstreamDataAttachmentProto(propertyValueFlags, propertyValueStateItems, propertyValueAssetObjects, propertyValueSequenceNumber);
	}

	/**
	 * Pairs a thread id with a midstream data attachment. The attachment is marshalled
	 * unconditionally, so getAttachment() must return non-null.
	 */
	public @NonNull MidstreamDataEventAttachmentProto marshallMidstreamDataEventAttachmentProto(
			@NonNull MidstreamDataTargetEventAttachment midstreamDataEventAttachmentProto) {
		final long propertyValueThreadId = midstreamDataEventAttachmentProto.getThreadId();
		final MidstreamDataAttachmentProto propertyValueAttachment =
			marshallMidstreamDataAttachmentProto(midstreamDataEventAttachmentProto.getAttachment());
		return ProtoBuilderHelper.buildMidstreamDataEventAttachmentProto(propertyValueThreadId, propertyValueAttachment);
	}

	/**
	 * A state item always has an id. The index and the value are each optional and stay null when
	 * absent, so an item can carry an index with no value, or a value with no index.
	 */
	public @NonNull MidstreamStateDataProto marshallMidstreamStateDataProto(@NonNull MidstreamStateItem midstreamStateDataProto) {
		@NonNull
		final String propertyValueStateId = midstreamStateDataProto.getStateId();
		@Nullable
		Integer valueOfIndex = midstreamStateDataProto.getIndex();
		@Nullable
		final Integer propertyValueIndex = valueOfIndex != null ? valueOfIndex : null;
		@Nullable
		FunctionCallArgumentDescriptor valueOfValue = midstreamStateDataProto.getValue();
		@Nullable
		final ArgumentProto propertyValueValue =
			valueOfValue != null ? marshallArgumentProto(valueOfValue) : null;
		return ProtoBuilderHelper.buildMidstreamStateDataProto(propertyValueStateId, propertyValueIndex, propertyValueValue);
	}

	/**
	 * Conversion is delegated entirely to the getter, which returns the proto enum directly.
	 */
	public @NonNull PrecisionModeProto marshallPrecisionModeProto(PrecisionModeModifier.@NonNull PrecisionModes precisionModeProto) {
		return propertyGetter.convertPrecisionModesToPrecisionModeProto(precisionModeProto);
	}

	/**
	 * The isFromDaemon() flag is passed in the builder's daemon-notification position. The
	 * timestamp is reduced to a long through marshallTimeValueProto.
	 */
	public @NonNull ProcessEndedEventAttachmentProto marshallProcessEndedEventAttachmentProto(
			@NonNull ProcessEndedTargetEventAttachment processEndedEventAttachmentProto) {
		final TimeValueProto propertyValueTimestamp =
			marshallTimeValueProto(processEndedEventAttachmentProto.getTimestamp());
		final boolean propertyValueDaemonNotification = processEndedEventAttachmentProto.isFromDaemon();
		return ProtoBuilderHelper.buildProcessEndedEventAttachmentProto(propertyValueTimestamp, propertyValueDaemonNotification);
	}

	/**
	 * Combines the process name, the start time and the interceptor target converted by the
	 * getter. The before-tracing flag is optional and stays null when the attachment returns null
	 * for it.
	 */
	public @NonNull ProcessStartedEventAttachmentProto marshallProcessStartedEventAttachmentProto(
			@NonNull ProcessStartedTargetEventAttachment processStartedEventAttachmentProto) {
		@NonNull
		final String propertyValueProcessName = processStartedEventAttachmentProto.getProcessName();
		final TimeValueProto propertyValueTimestamp =
			marshallTimeValueProto(processStartedEventAttachmentProto.getTimestamp());
		final InterceptorTargetProto propertyValueInterceptorTarget =
			marshallInterceptorTargetProto(processStartedEventAttachmentProto.getInterceptorTarget());
		@Nullable
		Boolean valueOfProcessStartedBeforeTracing = processStartedEventAttachmentProto.getProcessStartedBeforeTracing();
		@Nullable
		final Boolean propertyValueProcessStartedBeforeTracing =
			valueOfProcessStartedBeforeTracing != null ? valueOfProcessStartedBeforeTracing : null;
		return
			ProtoBuilderHelper.buildProcessStartedEventAttachmentProto(propertyValueProcessName, propertyValueTimestamp, propertyValueInterceptorTarget, propertyValueProcessStartedBeforeTracing);
	}

	/**
	 * Input and output types are constant-or-alias values resolved and narrowed to int. The vertex
	 * and invocation counts are copied as ints.
	 */
	public @NonNull ProgramGeometryShaderPropertiesProto marshallProgramGeometryShaderPropertiesProto(
			@NonNull ProgramGeometryShaderProperties programGeometryShaderPropertiesProto) {
		final int propertyValueInputType = programGeometryShaderPropertiesProto.getInputType().getResolvedValue().intValue();
		final int propertyValueOutputType = programGeometryShaderPropertiesProto.getOutputType().getResolvedValue().intValue();
		final int propertyValueVerticesOut = programGeometryShaderPropertiesProto.getVerticesOut();
		final int propertyValueShaderInvocations = programGeometryShaderPropertiesProto.getShaderInvocations();
		return
			ProtoBuilderHelper.buildProgramGeometryShaderPropertiesProto(propertyValueInputType, propertyValueOutputType, propertyValueVerticesOut, propertyValueShaderInvocations);
	}

	/**
	 * The program id is copied as a long, and both shader source strings are required.
	 */
	public @NonNull ProgramOverrideProto marshallProgramOverrideProto(@NonNull ProgramOverrideAttachment programOverrideProto) {
		final long propertyValueProgramId = programOverrideProto.getProgramId();
		@NonNull
		final String propertyValueVertexShader = programOverrideProto.getVertexShader();
		@NonNull
		final String propertyValueFragmentShader = programOverrideProto.getFragmentShader();
		return
			ProtoBuilderHelper.buildProgramOverrideProto(propertyValueProgramId, propertyValueVertexShader, propertyValueFragmentShader);
	}

	/**
	 * The index arrives boxed and is unboxed at assignment, so every element of the
	 * active-variable list must be non-null.
	 */
	public @NonNull ProgramResourceActiveVariableProto marshallProgramResourceActiveVariableProto(
			@NonNull Long programResourceActiveVariableProto) {
		final long propertyValueIndex = programResourceActiveVariableProto;
		return ProtoBuilderHelper.buildProgramResourceActiveVariableProto(propertyValueIndex);
	}

	/**
	 * Copies the location's name and its int location unchanged.
	 */
	public @NonNull ProgramResourceAdditionalLocationProto marshallProgramResourceAdditionalLocationProto(
			ProgramResourceDescriptor.@NonNull ProgramResourceAdditionalLocation programResourceAdditionalLocationProto) {
		@NonNull
		final String propertyValueName = programResourceAdditionalLocationProto.getName();
		final int propertyValueLocation = programResourceAdditionalLocationProto.getLocation();
		return ProtoBuilderHelper.buildProgramResourceAdditionalLocationProto(propertyValueName, propertyValueLocation);
	}

	/**
	 * Marshals one program resource. The resource type is resolved and narrowed to int, the
	 * program id and index are read as longs, and the name is copied. Three lists are then built:
	 * properties, additional locations and active variables.
	 */
	public @NonNull ProgramResourceProto marshallProgramResourceProto(@NonNull ProgramResourceDescriptor programResourceProto) {
		final int propertyValueResourceType = programResourceProto.getResourceType().getResolvedValue().intValue();
		final long propertyValueProgramId = programResourceProto.getProgramID();
		final long propertyValueIndex = programResourceProto.getIndex();
		@NonNull
		final String propertyValueName = programResourceProto.getName();
		// Properties are keyed by constant-or-alias specs and map to Integer values. Each key is
		// converted by the getter, then paired with its value in a property proto.
		@NonNull
		final Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Integer> mapValueProperties =
			programResourceProto.getProperties();
		// The list follows entrySet() iteration order, so its order is only as stable as the map
		// returned by getProperties(). An empty map yields an empty list.
		@NonNull
		final List<@NonNull ProgramResourcePropertyProto> propertyValueProperties =
			mapValueProperties.entrySet().stream().map(e -> ProtoBuilderHelper.
				buildProgramResourcePropertyProto(propertyGetter.
					convertProgramResourcePropertyProtoKey(e.getKey()), e.getValue())).
					collect(Collectors.toCollection(ArrayList::new));
		// Additional locations and active variables keep their source list order. Each active
		// variable is a bare Long index.
		@NonNull
		final List<@NonNull ProgramResourceAdditionalLocationProto> propertyValueAdditionalLocations =
			programResourceProto.getAdditionalLocations().stream().map(v -> marshallProgramResourceAdditionalLocationProto(v)).
				collect(Collectors.toCollection(ArrayList::new));
		@NonNull
		final List<@NonNull ProgramResourceActiveVariableProto> propertyValueActiveVariables =
			programResourceProto.getActiveVariables().stream().map(v -> marshallProgramResourceActiveVariableProto(v)).
				collect(Collectors.toCollection(ArrayList::new));
		return
			ProtoBuilderHelper.buildProgramResourceProto(propertyValueResourceType, propertyValueProgramId, propertyValueIndex, propertyValueName, propertyValueProperties, propertyValueAdditionalLocations, propertyValueActiveVariables);
	}

	/**
	 * Generation mode, spacing and vertex order are constant-or-alias values resolved and narrowed
	 * to int. The control output vertex count and the point-mode flag are copied directly.
	 */
	public @NonNull ProgramTessellationShaderPropertiesProto marshallProgramTessellationShaderPropertiesProto(
			@NonNull ProgramTessellationShaderProperties programTessellationShaderPropertiesProto) {
		final int propertyValueControlOutputVertices =
			programTessellationShaderPropertiesProto.getControlOutputVertices();
		final int propertyValueGenMode = programTessellationShaderPropertiesProto.getGenMode().getResolvedValue().intValue();
		final boolean propertyValueGenPointMode = programTessellationShaderPropertiesProto.isGenPointMode();
		final int propertyValueGenSpacing = programTessellationShaderPropertiesProto.getGenSpacing().getResolvedValue().intValue();
		final int propertyValueGenVertexOrder =
			programTessellationShaderPropertiesProto.getGenVertexOrder().getResolvedValue().intValue();
		return
			ProtoBuilderHelper.buildProgramTessellationShaderPropertiesProto(propertyValueControlOutputVertices, propertyValueGenMode, propertyValueGenPointMode, propertyValueGenSpacing, propertyValueGenVertexOrder);
	}

	/**
	 * Only the mapping id is carried over. These messages are grouped per kind by
	 * marshallFreeAttachmentProto.
	 */
	public @NonNull ReplayMappingAttachmentProto marshallReplayMappingAttachmentProto(
			@NonNull MappingAttachment replayMappingAttachmentProto) {
		final long propertyValueMappingId = replayMappingAttachmentProto.getMappingId();
		return ProtoBuilderHelper.buildReplayMappingAttachmentProto(propertyValueMappingId);
	}

	/**
	 * Reads the same format, type and size fields as a framebuffer, but has no attachment index or
	 * multiview id.
	 */
	public @NonNull ScreenshotProto marshallScreenshotProto(@NonNull ScreenshotAttachment screenshotProto) {
		final int propertyValueFormat = screenshotProto.format.getResolvedValue().intValue();
		final int propertyValueType = screenshotProto.type.getResolvedValue().intValue();
		final int propertyValueWidth = screenshotProto.size.getWidth();
		final int propertyValueHeight = screenshotProto.size.getHeight();
		// Screenshot data is required here, since ByteString.copyFrom throws NullPointerException
		// on a null array.
		@NonNull
		final ByteString propertyValueData = ByteString.copyFrom(screenshotProto.getData());
		return ProtoBuilderHelper.buildScreenshotProto(propertyValueFormat, propertyValueType, propertyValueWidth, propertyValueHeight, propertyValueData);
	}

	/**
	 * Reads public fields directly and marshals one shader attribute. These messages are grouped
	 * per kind by marshallFreeAttachmentProto.
	 */
	public @NonNull ShaderParameterProto marshallShaderParameterProto(@NonNull ShaderAttributeAttachment shaderParameterProto) {
		// The program id is a boxed number narrowed with intValue(), so it must be non-null, and a
		// Long keeps only its low 32 bits. ShaderProgramProto, by contrast, receives program ids
		// as long.
		final int propertyValueProgramId = shaderParameterProto.programId.intValue();
		final int propertyValueAttribIndex = shaderParameterProto.index;
		final int propertyValueSize = shaderParameterProto.size;
		final int propertyValueType = shaderParameterProto.type.getResolvedValue().intValue();
		@NonNull
		final String propertyValueName = shaderParameterProto.name;
		return
			ProtoBuilderHelper.buildShaderParameterProto(propertyValueProgramId, propertyValueAttribIndex, propertyValueSize, propertyValueType, propertyValueName);
	}

	/**
	 * Reads the program id and colour from public fields and asks the getter for the program's
	 * resource list. Each resource is marshalled in order. Geometry and tessellation properties
	 * are added only when the program returns them.
	 */
	public @NonNull ShaderProgramProto marshallShaderProgramProto(@NonNull ShaderProgramAttachment shaderProgramProto) {
		final long propertyValueProgramId = shaderProgramProto.programId;
		// Only the r, g and b components of the colour are read, each as a float.
		final float propertyValueR = shaderProgramProto.programColor.r;
		final float propertyValueG = shaderProgramProto.programColor.g;
		final float propertyValueB = shaderProgramProto.programColor.b;
		// The resources come from the getter rather than from a getter on the attachment itself,
		// so the getter decides which resources are included.
		@NonNull
		final List<@NonNull ProgramResourceProto> propertyValueResources =
			propertyGetter.getShaderProgramProtoResources(shaderProgramProto).stream().map(v -> marshallProgramResourceProto(v)).
				collect(Collectors.toCollection(ArrayList::new));
		// Each of the optional stage property sets is marshalled only when non-null, and a missing
		// one is passed as null.
		@Nullable
		ProgramGeometryShaderProperties valueOfGeometryShaderProperties = shaderProgramProto.getGeometryShaderProperties();
		@Nullable
		final ProgramGeometryShaderPropertiesProto propertyValueGeometryShaderProperties =
			valueOfGeometryShaderProperties != null ? marshallProgramGeometryShaderPropertiesProto(valueOfGeometryShaderProperties) : null;
		@Nullable
		ProgramTessellationShaderProperties valueOfTessellationShaderProperties = shaderProgramProto.getTessellationShaderProperties();
		@Nullable
		final ProgramTessellationShaderPropertiesProto propertyValueTessellationShaderProperties =
			valueOfTessellationShaderProperties != null ? marshallProgramTessellationShaderPropertiesProto(valueOfTessellationShaderProperties) : null;
		return
			ProtoBuilderHelper.buildShaderProgramProto(propertyValueProgramId, propertyValueR, propertyValueG, propertyValueB, propertyValueResources, propertyValueGeometryShaderProperties, propertyValueTessellationShaderProperties);
	}

	/**
	 * Marshals a software counter as its type, value and optional program id.
	 */
	public @NonNull SoftwareCounterProto marshallSoftwareCounterProto(
			@NonNull SoftwareCounterAttachment softwareCounterProto) {
		// The counter type is read through getValue() rather than as a resolved constant.
		final int propertyValueCounterType = softwareCounterProto.counterType.getValue();
		final long propertyValueCounterValue = softwareCounterProto.counterValue;
		// The program id is a boxed Long that is left null when the counter has none.
		@Nullable
		Long valueOfProgramId = softwareCounterProto.programId;
		@Nullable
		final Long propertyValueProgramId = valueOfProgramId != null ? valueOfProgramId : null;
		return
			ProtoBuilderHelper.buildSoftwareCounterProto(propertyValueCounterType, propertyValueCounterValue, propertyValueProgramId);
	}

	/**
	 * The texture id is always set, while the replacement texture data is optional and passed as
	 * null when absent.
	 */
	public @NonNull TextureOverrideProto marshallTextureOverrideProto(@NonNull TextureOverrideAttachment textureOverrideProto) {
		final long propertyValueTextureId = textureOverrideProto.getTextureId();
		byte[] valueOfData = textureOverrideProto.getData();
		@Nullable
		final ByteString propertyValueData = valueOfData != null ? ByteString.copyFrom(valueOfData) : null;
		return ProtoBuilderHelper.buildTextureOverrideProto(propertyValueTextureId, propertyValueData);
	}

	/**
	 * The timestamp is reduced to one long by asLong(). The feature authorisation, process-started
	 * and process-ended events all obtain their time values through this method.
	 */
	public @NonNull TimeValueProto marshallTimeValueProto(@NonNull Timestamp timeValueProto) {
		final long propertyValueTimestamp = timeValueProto.asLong();
		return ProtoBuilderHelper.buildTimeValueProto(propertyValueTimestamp);
	}

	/**
	 * Copies the daemon and interceptor version strings unchanged, and both are required.
	 */
	public @NonNull VersionInfoEventAttachmentProto marshallVersionInfoEventAttachmentProto(
			@NonNull VersionInfoEventAttachment versionInfoEventAttachmentProto) {
		@NonNull
		final String propertyValueDaemonVersion = versionInfoEventAttachmentProto.getDaemonVersion();
		@NonNull
		final String propertyValueInterceptorVersion = versionInfoEventAttachmentProto.getInterceptorVersion();
		return
			ProtoBuilderHelper.buildVersionInfoEventAttachmentProto(propertyValueDaemonVersion, propertyValueInterceptorVersion);
	}

	/**
	 * Maps fields whose names differ from the builder's parameter names. targetAttributeId becomes
	 * the attribute index, elementValueCount the array size, valueType (resolved and narrowed to
	 * int) the array type, and minimumIndex the minimum index.
	 */
	public @NonNull VertexBufferProto marshallVertexBufferProto(@NonNull VertexBufferAttachment vertexBufferProto) {
		final long propertyValueAttribIndex = vertexBufferProto.targetAttributeId;
		final int propertyValueArraySize = vertexBufferProto.elementValueCount;
		final int propertyValueArrayType = vertexBufferProto.valueType.getResolvedValue().intValue();
		final int propertyValueMinIndex = vertexBufferProto.minimumIndex;
		// Vertex data is optional: a null array becomes a null data slot, and a present one is
		// copied.
		byte[] valueOfData = vertexBufferProto.getData();
		@Nullable
		final ByteString propertyValueData = valueOfData != null ? ByteString.copyFrom(valueOfData) : null;
		return
			ProtoBuilderHelper.buildVertexBufferProto(propertyValueAttribIndex, propertyValueArraySize, propertyValueArrayType, propertyValueMinIndex, propertyValueData);
	}

	/**
	 * Recurses into the secondary command while one is present and stops at the first null. A
	 * chain of one primary command and two secondary levels therefore produces protos nested three
	 * deep.
	 */
	public @NonNull VulkanCommandIndexProto marshallVulkanCommandIndexProto(@NonNull VulkanCommandIndex vulkanCommandIndexProto) {
		final int propertyValueCommandBuffersIndex = vulkanCommandIndexProto.getCommandBuffersIndex();
		final int propertyValueCommandIndex = vulkanCommandIndexProto.getCommandIndex();
		@Nullable
		VulkanCommandIndex valueOfSecondaryCommand = vulkanCommandIndexProto.getSecondaryCommand();
		@Nullable
		final VulkanCommandIndexProto propertyValueSecondaryCommand =
			valueOfSecondaryCommand != null ? marshallVulkanCommandIndexProto(valueOfSecondaryCommand) : null;
		return
			ProtoBuilderHelper.buildVulkanCommandIndexProto(propertyValueCommandBuffersIndex, propertyValueCommandIndex, propertyValueSecondaryCommand);
	}

	/**
	 * Device, memory and offset are copied as longs.
	 */
	public @NonNull VulkanDeviceMemoryContentsAttachmentProto marshallVulkanDeviceMemoryContentsAttachmentProto(
			@NonNull VulkanDeviceMemoryContentsAttachment vulkanDeviceMemoryContentsAttachmentProto) {
		final long propertyValueDevice = vulkanDeviceMemoryContentsAttachmentProto.getDevice();
		final long propertyValueMemory = vulkanDeviceMemoryContentsAttachmentProto.getMemory();
		final long propertyValueOffset = vulkanDeviceMemoryContentsAttachmentProto.getOffset();
		// The memory contents are required, because ByteString.copyFrom throws
		// NullPointerException on a null array.
		@NonNull
		final ByteString propertyValueData =
			ByteString.copyFrom(vulkanDeviceMemoryContentsAttachmentProto.getData());
		return
			ProtoBuilderHelper.buildVulkanDeviceMemoryContentsAttachmentProto(propertyValueDevice, propertyValueMemory, propertyValueOffset, propertyValueData);
	}

	/**
	 * Pairs an attachment index with the image diff, which is required and marshalled
	 * unconditionally.
	 */
	public @NonNull VulkanFramebufferAttachmentProto marshallVulkanFramebufferAttachmentProto(
			@NonNull VulkanFramebufferAttachment vulkanFramebufferAttachmentProto) {
		final int propertyValueAttachmentIndex = vulkanFramebufferAttachmentProto.getAttachmentIndex();
		final VulkanImageDiffProto propertyValueImageDiff =
			marshallVulkanImageDiffProto(vulkanFramebufferAttachmentProto.getImageDiff());
		return
			ProtoBuilderHelper.buildVulkanFramebufferAttachmentProto(propertyValueAttachmentIndex, propertyValueImageDiff);
	}

	/**
	 * Conversion is delegated entirely to the getter, which returns the proto type directly.
	 */
	public @NonNull VulkanImageDiffPriorImageInfoProto marshallVulkanImageDiffPriorImageInfoProto(
			VulkanImageDiffAttachment.@NonNull PriorImageInfo vulkanImageDiffPriorImageInfoProto) {
		return
			propertyGetter.convertPriorImageInfoToVulkanImageDiffPriorImageInfoProto(vulkanImageDiffPriorImageInfoProto);
	}

	/**
	 * Copies the image id and its geometry, format and bytes per pixel. The prior-image info is
	 * required and is converted through the getter. The prior image id, block size and data pass
	 * through as null when absent, so a diff can be sent without a prior image or without pixel
	 * data.
	 */
	public @NonNull VulkanImageDiffProto marshallVulkanImageDiffProto(@NonNull VulkanImageDiffAttachment vulkanImageDiffProto) {
		final long propertyValueImageId = vulkanImageDiffProto.getImageId();
		final int propertyValueWidth = vulkanImageDiffProto.getWidth();
		final int propertyValueHeight = vulkanImageDiffProto.getHeight();
		final int propertyValueLayers = vulkanImageDiffProto.getLayers();
		final int propertyValueFormat = vulkanImageDiffProto.getFormat();
		final int propertyValueBytesPerPixel = vulkanImageDiffProto.getBytesPerPixel();
		final VulkanImageDiffPriorImageInfoProto propertyValuePriorImageInfo =
			marshallVulkanImageDiffPriorImageInfoProto(vulkanImageDiffProto.getPriorImageInfo());
		@Nullable
		Long valueOfPriorImageId = vulkanImageDiffProto.getPriorImageId();
		@Nullable
		final Long propertyValuePriorImageId = valueOfPriorImageId != null ? valueOfPriorImageId : null;
		@Nullable
		Integer valueOfBlockSize = vulkanImageDiffProto.getBlockSize();
		@Nullable
		final Integer propertyValueBlockSize = valueOfBlockSize != null ? valueOfBlockSize : null;
		byte[] valueOfData = vulkanImageDiffProto.getData();
		@Nullable
		final ByteString propertyValueData = valueOfData != null ? ByteString.copyFrom(valueOfData) : null;
		return
			ProtoBuilderHelper.buildVulkanImageDiffProto(propertyValueImageId, propertyValueWidth, propertyValueHeight, propertyValueLayers, propertyValueFormat, propertyValueBytesPerPixel, propertyValuePriorImageInfo, propertyValuePriorImageId, propertyValueBlockSize, propertyValueData);
	}

	/**
	 * Copies the device and image handles, size, alignment and memory type bits as longs. Each
	 * subresource layout is then marshalled in list order.
	 */
	public @NonNull VulkanImageMemoryRequirementsProto marshallVulkanImageMemoryRequirementsProto(
			@NonNull VulkanImageMemoryRequirementsAttachment vulkanImageMemoryRequirementsProto) {
		final long propertyValueDevice = vulkanImageMemoryRequirementsProto.getDevice();
		final long propertyValueImage = vulkanImageMemoryRequirementsProto.getImage();
		final long propertyValueSize = vulkanImageMemoryRequirementsProto.getSize();
		final long propertyValueAlignment = vulkanImageMemoryRequirementsProto.getAlignment();
		final long propertyValueMemoryTypeBits = vulkanImageMemoryRequirementsProto.getMemoryTypeBits();
		@NonNull
		final List<@NonNull VulkanImageSubresourceLayoutProto> propertyValueSubresourceLayouts =
			vulkanImageMemoryRequirementsProto.getSubresourceLayouts().stream().map(v -> marshallVulkanImageSubresourceLayoutProto(v)).
				collect(Collectors.toCollection(ArrayList::new));
		return
			ProtoBuilderHelper.buildVulkanImageMemoryRequirementsProto(propertyValueDevice, propertyValueImage, propertyValueSize, propertyValueAlignment, propertyValueMemoryTypeBits, propertyValueSubresourceLayouts);
	}

	/**
	 * All eight fields are copied unchanged: the mip level and array layer as ints, and the rest
	 * as longs.
	 */
	public @NonNull VulkanImageSubresourceLayoutProto marshallVulkanImageSubresourceLayoutProto(
			@NonNull VulkanImageSubresourceLayoutAttachment vulkanImageSubresourceLayoutProto) {
		final long propertyValueAspectMask = vulkanImageSubresourceLayoutProto.getAspectMask();
		final int propertyValueMipLevel = vulkanImageSubresourceLayoutProto.getMipLevel();
		final int propertyValueArrayLayer = vulkanImageSubresourceLayoutProto.getArrayLayer();
		final long propertyValueOffset = vulkanImageSubresourceLayoutProto.getOffset();
		final long propertyValueSize = vulkanImageSubresourceLayoutProto.getSize();
		final long propertyValueRowPitch = vulkanImageSubresourceLayoutProto.getRowPitch();
		final long propertyValueArrayPitch = vulkanImageSubresourceLayoutProto.getArrayPitch();
		final long propertyValueDepthPitch = vulkanImageSubresourceLayoutProto.getDepthPitch();
		return
			ProtoBuilderHelper.buildVulkanImageSubresourceLayoutProto(propertyValueAspectMask, propertyValueMipLevel, propertyValueArrayLayer, propertyValueOffset, propertyValueSize, propertyValueRowPitch, propertyValueArrayPitch, propertyValueDepthPitch);
	}

	/**
	 * Only framebuffer attachments are recognised and wrapped as the submit attachment variant.
	 * Any other type returns null.
	 */
	public @Nullable VulkanSubmitAttachmentProto marshallVulkanSubmitAttachmentProto(
			@NonNull VulkanSubmitAttachment vulkanSubmitAttachmentProto) {
		if (vulkanSubmitAttachmentProto instanceof VulkanFramebufferAttachment) {
			return ProtoBuilderHelper.buildVulkanSubmitAttachmentProtoFromFramebufferAttachment(marshallVulkanFramebufferAttachmentProto((VulkanFramebufferAttachment) vulkanSubmitAttachmentProto));
		} else {
			return null;
		}
	}

	/**
	 * Combines the submit info index, the required command index chain and the optional
	 * attachment.
	 */
	public @NonNull VulkanSubmitDataProto marshallVulkanSubmitDataProto(@NonNull VulkanSubmitData vulkanSubmitDataProto) {
		final int propertyValueSubmitInfosIndex = vulkanSubmitDataProto.getSubmitInfosIndex();
		final VulkanCommandIndexProto propertyValueCommand =
			marshallVulkanCommandIndexProto(vulkanSubmitDataProto.getCommand());
		// The attachment proto is null both when the submit has no attachment and when it has one
		// of an unrecognised type, and the two cases look the same in the output.
		@Nullable
		VulkanSubmitAttachment valueOfAttachment = vulkanSubmitDataProto.getAttachment();
		@Nullable
		final VulkanSubmitAttachmentProto propertyValueAttachment =
			valueOfAttachment != null ? marshallVulkanSubmitAttachmentProto(valueOfAttachment) : null;
		return
			ProtoBuilderHelper.buildVulkanSubmitDataProto(propertyValueSubmitInfosIndex, propertyValueCommand, propertyValueAttachment);
	}
}
