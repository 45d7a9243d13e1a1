/*
 * Declares the factory that the binary v2 trace decoder calls to turn decoded field values and
 * protobuf enum values into the tool's data objects. Each method returns a non-null object or
 * throws TraceParseException. The signatures imply a bottom-up build order: timestamps, enum
 * conversions, resources, argument descriptors and containers are created first and passed into
 * the methods that assemble their parents. For example, per-API resources feed a per-API config,
 * the configs feed an interceptor config, and that config feeds a command or event attachment.
 * Nothing here holds state, so any state shared between calls belongs to an implementation.
 */
package com.belbelio.mgd.core.target.marshaller.binary_v2.gen;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.AbstractMidstreamAssetItemPropertyValue;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.MidstreamAssetItemProperty;
import com.belbelio.mgd.core.midstream.MidstreamAssetItemPropertyMapEntryValue;
import com.belbelio.mgd.core.midstream.MidstreamAssetItemPropertyMapValue;
import com.belbelio.mgd.core.midstream.MidstreamAssetItemPropertySingleValue;
import com.belbelio.mgd.core.midstream.MidstreamDataAttachment;
import com.belbelio.mgd.core.midstream.MidstreamStateItem;
import com.belbelio.mgd.core.pb.common.MgdProtosCommon;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2;
import com.belbelio.mgd.core.replay.shader.PrecisionModeModifier;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.AbstractOverrideAttachment;
import com.belbelio.mgd.core.target.data.ArgumentContainerArrayAttachment;
import com.belbelio.mgd.core.target.data.ArgumentContainerAttachment;
import com.belbelio.mgd.core.target.data.AsynchronousFunctionAttachment;
import com.belbelio.mgd.core.target.data.AsynchronousFunctionData;
import com.belbelio.mgd.core.target.data.ClKernelAttachment;
import com.belbelio.mgd.core.target.data.CommandAttachment;
import com.belbelio.mgd.core.target.data.CommandObject;
import com.belbelio.mgd.core.target.data.DeferredCommandAttachment;
import com.belbelio.mgd.core.target.data.DeviceInfoEventAttachment;
import com.belbelio.mgd.core.target.data.ExecutionStateTargetEventAttachment;
import com.belbelio.mgd.core.target.data.FeatureAuthorisationCommandAttachment;
import com.belbelio.mgd.core.target.data.FeatureAuthorisationRequestEventAttachment;
import com.belbelio.mgd.core.target.data.FloatsArgAttachment;
import com.belbelio.mgd.core.target.data.ForcePrecisionModeOverrideAttachment;
import com.belbelio.mgd.core.target.data.FrameCaptureStateTargetEventAttachment;
import com.belbelio.mgd.core.target.data.FrameFeaturesFlagsEnum;
import com.belbelio.mgd.core.target.data.FramebufferAttachment;
import com.belbelio.mgd.core.target.data.FramebufferDiffAttachment;
import com.belbelio.mgd.core.target.data.InterceptorExecutionState;
import com.belbelio.mgd.core.target.data.InterceptorTarget;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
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
import com.belbelio.mgd.core.target.data.StringsArgAttachment;
import com.belbelio.mgd.core.target.data.TargetEventAttachment;
import com.belbelio.mgd.core.target.data.TargetEventDescriptor;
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
import com.belbelio.mgd.core.target.data.interceptorconfig.InterceptorConfig;
import com.belbelio.mgd.core.target.data.interceptorconfig.InterceptorConfigCommandAttachment;
import com.belbelio.mgd.core.target.data.interceptorconfig.InterceptorConfigEventAttachment;
import com.belbelio.mgd.core.target.data.interceptorconfig.cl.ClConfig;
import com.belbelio.mgd.core.target.data.interceptorconfig.cl.ClResource;
import com.belbelio.mgd.core.target.data.interceptorconfig.gles.GlesConfig;
import com.belbelio.mgd.core.target.data.interceptorconfig.gles.GlesResource;
import com.belbelio.mgd.core.target.data.interceptorconfig.vulkan.VulkanConfig;
import com.belbelio.mgd.core.target.data.interceptorconfig.vulkan.VulkanResource;
import com.belbelio.mgd.core.target.data.memoryreport.MemoryReportDataAttachment;
import com.belbelio.mgd.core.target.marshaller.TraceParseException;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallDescriptor;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallList;
import com.belbelio.mgd.core.target.marshaller.utils.Timestamp;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * The NonNull and Nullable marks are Eclipse JDT null annotations, which static analysis checks;
 * nothing here enforces them at run time. The byte[] parameters carry no mark, so their nullness
 * is left open. Every method declares TraceParseException as the way to reject a value it cannot
 * map.
 */
public interface IUnmarshallerValueFactory
{
    /**
     * Converts one raw map key of a program resource property; the result is the key type of the
     * properties map taken by createProgramResourceProto.
     */
    @NonNull AbstractConstantOrAliasSpecExtended convertProgramResourcePropertyProtoMapKey(int key) throws TraceParseException;
    /**
     * Converts the matching raw map value and returns it boxed, so it can be stored as a value in
     * that same properties map.
     */
    @NonNull Integer convertProgramResourcePropertyProtoMapValue(int value) throws TraceParseException;
    /**
     * Wraps a container that is already built, together with a pointer that may be null, as one
     * array element; the result type lets it go straight into the elements list of
     * createArgumentContainerArrayProto.
     */
    @NonNull ArgumentContainerAttachment createArgumentContainerArrayElementProto(@Nullable Pointer pointer, @NonNull ArgumentContainerAttachment container) throws TraceParseException;
    @NonNull ArgumentContainerArrayAttachment createArgumentContainerArrayProto(@NonNull List<@NonNull ArgumentContainerAttachment> elements) throws TraceParseException;
    /**
     * The arguments come from createArgumentProto, which can itself take a container or container
     * array, so nested containers must be built from the innermost level outward.
     */
    @NonNull ArgumentContainerAttachment createArgumentContainerProto(@NonNull List<@NonNull FunctionCallArgumentDescriptor> arguments) throws TraceParseException;
    /**
     * Offers one nullable slot for each kind of argument payload, from scalars and pointers to
     * string, long and float arrays and nested containers; the decoder passes whichever slots the
     * message filled.
     */
    @NonNull FunctionCallArgumentDescriptor createArgumentProto(@Nullable Integer intValue, @Nullable Long longValue, @Nullable Float floatValue, @Nullable Pointer pointer, byte[] byteData, @Nullable StringsArgAttachment strings, @Nullable LongsArgAttachment longs, @Nullable FloatsArgAttachment floats, @Nullable ArgumentContainerAttachment container, @Nullable ArgumentContainerArrayAttachment containerArray) throws TraceParseException;
    /**
     * Pairs a call index with an attachment that may be null.
     */
    @NonNull AsynchronousFunctionData createAsynchronousFunctionDataProto(int index, @Nullable AsynchronousFunctionAttachment attachment) throws TraceParseException;
    @NonNull PollGLESBufferContentsAttachment createBufferDataAttachmentProto(long id, int offset, byte[] data) throws TraceParseException;
    /**
     * The resources come from createClResourceProto, and the resulting config is one of the three
     * nullable inputs of createInterceptorConfigProto.
     */
    @NonNull ClConfig createClConfigProto(@NonNull List<@NonNull ClResource> resources) throws TraceParseException;
    /**
     * Pairs one CL resource enum value with its boolean setting.
     */
    @NonNull ClResource createClResourceProto(MgdProtosV2.@NonNull ClResourceEnumProto resource, boolean value) throws TraceParseException;
    /**
     * The type is still the raw protobuf enum, while the int value and attachment are optional.
     */
    @NonNull CommandObject createCommandProto(int index, MgdProtosV2.@NonNull CommandEnumProto type, @Nullable Integer intValue, @Nullable CommandAttachment attachment) throws TraceParseException;
    /**
     * Needs a CommandObject that createCommandProto has already produced, so a deferred command is
     * assembled only after its inner command.
     */
    @NonNull DeferredCommandAttachment createDeferredCommandAttachmentProto(int index, @NonNull CommandObject command, int value) throws TraceParseException;
    @NonNull DeviceInfoEventAttachment createDeviceInfoEventAttachmentProto(@NonNull String fullVulkanName, @NonNull String name, @NonNull String deviceUUID) throws TraceParseException;
    /**
     * Only the event type and the attachments list are required; each scalar slot may be null. The
     * list holds attachments built earlier, and an empty list is allowed by the signature.
     */
    @NonNull TargetEventDescriptor createEventProto(int index, MgdProtosV2.@NonNull EventTypeProto type, @Nullable Boolean boolValue, @Nullable Integer intValue, @Nullable Float floatValue, @Nullable String stringValue, @NonNull List<@NonNull TargetEventAttachment> attachments) throws TraceParseException;
    /**
     * Converts the protobuf enum first; the result is the only input of
     * createExecutionStateEventAttachmentProto.
     */
    @NonNull InterceptorExecutionState createExecutionStateEventAttachmentNewStateEnumProto(MgdProtosV2.@NonNull ExecutionStateEventAttachmentNewStateEnumProto newState) throws TraceParseException;
    @NonNull ExecutionStateTargetEventAttachment createExecutionStateEventAttachmentProto(@NonNull InterceptorExecutionState state) throws TraceParseException;
    /**
     * Requires a request object from createFeatureAuthorisationRequestEventAttachmentProto, which
     * in turn needs a Timestamp from createTimeValueProto.
     */
    @NonNull FeatureAuthorisationCommandAttachment createFeatureAuthorisationCommandAttachmentProto(@NonNull FeatureAuthorisationRequestEventAttachment request, boolean value, @Nullable String stringValue) throws TraceParseException;
    @NonNull FeatureAuthorisationRequestEventAttachment createFeatureAuthorisationRequestEventAttachmentProto(@NonNull Timestamp timestamp, long value, MgdProtosV2.@NonNull ProfessionalFeatures features) throws TraceParseException;
    /**
     * The mode argument is the converted type returned by createPrecisionModeProto, not the raw
     * protobuf enum.
     */
    @NonNull ForcePrecisionModeOverrideAttachment createForcePrecisionModeOverrideProto(long id, PrecisionModeModifier.@NonNull PrecisionModes mode) throws TraceParseException;
    @NonNull FrameCaptureStateTargetEventAttachment createFrameCaptureStateEventAttachmentProto(MgdProtosV2.@NonNull FrameCaptureStateEventAttachmentNewStateEnumProto newState, @Nullable Integer intValue) throws TraceParseException;
    /**
     * Converts a single protobuf flag. createFunctionCallProto takes a Set of converted flags, so
     * each flag is converted on its own and then collected, and a repeated flag appears once.
     */
    @NonNull FrameFeaturesFlagsEnum createFrameFeaturesProto(MgdProtosV2.@NonNull FrameFeaturesProto features) throws TraceParseException;
    @NonNull FramebufferDiffAttachment createFramebufferDiffProto(int index, byte[] data, @Nullable Integer intValue) throws TraceParseException;
    /**
     * Carries indices and counts plus raw pixel data. The trailing Integer is optional, while the
     * other numeric fields are primitives and cannot be absent.
     */
    @NonNull FramebufferAttachment createFramebufferProto(int index, int iterationCount, int instruction, int samplerDescriptorSetId, int samplerBindingId, byte[] data, @Nullable Integer intValue) throws TraceParseException;
    /**
     * The calls are descriptors produced by createFunctionCallProto, and startTimeNumerator is
     * supplied once for the whole list.
     */
    @NonNull FunctionCallList createFunctionCallListProto(int startTimeNumerator, @NonNull List<@NonNull FunctionCallDescriptor> calls) throws TraceParseException;
    /**
     * Combines results of several earlier calls: the function spec from
     * createFunctionCallTypeEnumProto, both timestamps from createTimeValueProto, argument
     * descriptors from createArgumentProto and an optional container from
     * createArgumentContainerProto. The flags list stays in raw protobuf enums, while
     * frameFeatures must already be converted.
     */
    @NonNull FunctionCallDescriptor createFunctionCallProto(int index, long id, @NonNull IFunctionOrAliasSpecExtended function, int intValue, @Nullable FunctionCallArgumentDescriptor argument, @NonNull List<@NonNull FunctionCallArgumentDescriptor> arguments, @NonNull List<@NonNull AbstractFreeAttachment> attachments, @NonNull Timestamp firstTimestamp, @NonNull Timestamp secondTimestamp, boolean value, @NonNull List<MgdProtosV2.@NonNull FunctionCallFlagsEnumProto> flags, @Nullable String stringValue, @NonNull Set<@NonNull FrameFeaturesFlagsEnum> frameFeatures, @NonNull List<@NonNull AbstractOverrideAttachment> overrides, @Nullable ArgumentContainerAttachment container, @Nullable Integer secondIntValue) throws TraceParseException;
    /**
     * Maps the common-protocol call type enum to the function or alias specification that
     * createFunctionCallProto requires.
     */
    @NonNull IFunctionOrAliasSpecExtended createFunctionCallTypeEnumProto(MgdProtosCommon.@NonNull FunctionCallTypeEnumProto type) throws TraceParseException;
    /**
     * The resources come from createGlesResourceProto, and the result fills the GLES slot of
     * createInterceptorConfigProto.
     */
    @NonNull GlesConfig createGlesConfigProto(@NonNull List<@NonNull GlesResource> resources) throws TraceParseException;
    @NonNull GlesResource createGlesResourceProto(MgdProtosV2.@NonNull GlesResourceEnumProto resource, boolean value) throws TraceParseException;
    /**
     * Takes the same InterceptorConfig type as createInterceptorConfigEventAttachmentProto, so one
     * config shape serves both as a command sent out and as an event received.
     */
    @NonNull InterceptorConfigCommandAttachment createInterceptorConfigCommandAttachmentProto(@NonNull InterceptorConfig config) throws TraceParseException;
    @NonNull InterceptorConfigEventAttachment createInterceptorConfigEventAttachmentProto(@NonNull InterceptorConfig config) throws TraceParseException;
    /**
     * Each per-API config may be null, so a config can describe any subset of the CL, GLES and
     * Vulkan interceptors.
     */
    @NonNull InterceptorConfig createInterceptorConfigProto(@Nullable ClConfig clConfig, @Nullable GlesConfig glesConfig, @Nullable VulkanConfig vulkanConfig) throws TraceParseException;
    /**
     * The converted target is a required input of createProcessStartedEventAttachmentProto.
     */
    @NonNull InterceptorTarget createInterceptorTargetProto(MgdProtosV2.@NonNull InterceptorTargetProto target) throws TraceParseException;
    @NonNull ClKernelAttachment createKernelNameProto(long id, @NonNull String handleName) throws TraceParseException;
    @NonNull MemoryReportDataAttachment createMemoryReportDataProto(int index, @NonNull String data) throws TraceParseException;
    /**
     * Children are MidstreamAssetItem objects themselves, so an asset tree is built leaf first.
     * Each of the three lists may be empty.
     */
    @NonNull MidstreamAssetItem createMidstreamAssetDataProto(@NonNull String name, long id, long type, @NonNull List<@NonNull MidstreamAssetItemProperty> properties, @NonNull List<@NonNull MidstreamAssetItem> children, @NonNull List<@NonNull AbstractFreeAttachment> attachments) throws TraceParseException;
    /**
     * Accepts a null value, which lets a property be recorded by name only.
     */
    @NonNull MidstreamAssetItemProperty createMidstreamAssetPropertyDataProto(@NonNull String name, @Nullable AbstractMidstreamAssetItemPropertyValue value) throws TraceParseException;
    /**
     * The key descriptor is required, but the value may be null.
     */
    @NonNull MidstreamAssetItemPropertyMapEntryValue createMidstreamAssetPropertyMapEntryValueProto(@NonNull FunctionCallArgumentDescriptor key, @Nullable FunctionCallArgumentDescriptor value) throws TraceParseException;
    @NonNull MidstreamAssetItemPropertyMapValue createMidstreamAssetPropertyMapValueProto(@NonNull List<@NonNull MidstreamAssetItemPropertyMapEntryValue> entries) throws TraceParseException;
    @NonNull MidstreamAssetItemPropertySingleValue createMidstreamAssetPropertySingleValueProto(@NonNull FunctionCallArgumentDescriptor value) throws TraceParseException;
    /**
     * Converts the protobuf flags into the nested Flags type that
     * createMidstreamDataAttachmentProto requires as its first argument.
     */
    MidstreamDataAttachment.@NonNull Flags createMidstreamDataAttachmentDataFlagsProto(MgdProtosV2.@NonNull MidstreamDataAttachmentDataFlagsProto flags) throws TraceParseException;
    @NonNull MidstreamDataAttachment createMidstreamDataAttachmentProto(MidstreamDataAttachment.@NonNull Flags flags, @NonNull List<@NonNull MidstreamStateItem> stateItems, @NonNull List<@NonNull MidstreamAssetItem> assetItems, @Nullable Integer intValue) throws TraceParseException;
    /**
     * Wraps a fully assembled midstream attachment under an id for delivery as an event
     * attachment.
     */
    @NonNull MidstreamDataTargetEventAttachment createMidstreamDataEventAttachmentProto(long id, @NonNull MidstreamDataAttachment data) throws TraceParseException;
    /**
     * The int value and the argument descriptor are both optional, so a state item may carry just
     * a name.
     */
    @NonNull MidstreamStateItem createMidstreamStateDataProto(@NonNull String name, @Nullable Integer intValue, @Nullable FunctionCallArgumentDescriptor value) throws TraceParseException;
    PrecisionModeModifier.@NonNull PrecisionModes createPrecisionModeProto(MgdProtosV2.@NonNull PrecisionModeProto mode) throws TraceParseException;
    /**
     * Both process event methods need a Timestamp from createTimeValueProto built beforehand.
     */
    @NonNull ProcessEndedTargetEventAttachment createProcessEndedEventAttachmentProto(@NonNull Timestamp timestamp, boolean value) throws TraceParseException;
    @NonNull ProcessStartedTargetEventAttachment createProcessStartedEventAttachmentProto(@NonNull String commandLine, @NonNull Timestamp timestamp, @NonNull InterceptorTarget target, @Nullable Boolean boolValue) throws TraceParseException;
    /**
     * Its result fills the nullable geometry slot of createShaderProgramProto.
     */
    @NonNull ProgramGeometryShaderProperties createProgramGeometryShaderPropertiesProto(int input, int output, int maxVertices, int invocations) throws TraceParseException;
    @NonNull ProgramOverrideAttachment createProgramOverrideProto(long programId, @NonNull String stage, @NonNull String code) throws TraceParseException;
    /**
     * Boxes one active variable id. createProgramResourceProto collects these in a Set, which
     * holds each id at most once.
     */
    @NonNull Long createProgramResourceActiveVariableProto(long id) throws TraceParseException;
    /**
     * Its result is one element of the additionalLocations list of createProgramResourceProto.
     */
    ProgramResourceDescriptor.@NonNull ProgramResourceAdditionalLocation createProgramResourceAdditionalLocationProto(@NonNull String stage, int eye) throws TraceParseException;
    /**
     * Brings together the map filled via the two property conversion methods, the list of
     * additional locations and the set of active variable ids. Each may be empty under the
     * signature.
     */
    @NonNull ProgramResourceDescriptor createProgramResourceProto(int index, long type, long location, @NonNull String shaderTypeName, @NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Integer> properties, @NonNull List<ProgramResourceDescriptor.@NonNull ProgramResourceAdditionalLocation> additionalLocations, @NonNull Set<@NonNull Long> activeVariables) throws TraceParseException;
    /**
     * Its result fills the nullable tessellation slot of createShaderProgramProto.
     */
    @NonNull ProgramTessellationShaderProperties createProgramTessellationShaderPropertiesProto(int patchType, int input, boolean value, int invocations, int maxVertices) throws TraceParseException;
    @NonNull MappingAttachment createReplayMappingAttachmentProto(long id) throws TraceParseException;
    /**
     * Width, height, row stride and pixel size describe how the data bytes are laid out, but
     * nothing here checks them against the array length.
     */
    @NonNull ScreenshotAttachment createScreenshotProto(int width, int height, int rowStride, int pixelSize, byte[] data) throws TraceParseException;
    @NonNull ShaderAttributeAttachment createShaderParameterProto(int location, int intValue, int systemType, int secondIntValue, @NonNull String sourceDescription) throws TraceParseException;
    /**
     * Takes the three local group sizes as floats, a resource list built by
     * createProgramResourceProto and two optional stage property objects.
     */
    @NonNull ShaderProgramAttachment createShaderProgramProto(long id, float localGroupSizeX, float localGroupSizeY, float localGroupSizeZ, @NonNull List<@NonNull ProgramResourceDescriptor> resources, @Nullable ProgramGeometryShaderProperties geometryProperties, @Nullable ProgramTessellationShaderProperties tessellationProperties) throws TraceParseException;
    @NonNull SoftwareCounterAttachment createSoftwareCounterProto(int index, long id, @Nullable Long longValue) throws TraceParseException;
    @NonNull TextureOverrideAttachment createTextureOverrideProto(long id, byte[] data) throws TraceParseException;
    /**
     * Turns a single long into the Timestamp type that the process, feature request and function
     * call methods take.
     */
    @NonNull Timestamp createTimeValueProto(long value) throws TraceParseException;
    @NonNull VersionInfoEventAttachment createVersionInfoEventAttachmentProto(@NonNull String prettyToolName, @NonNull String asString) throws TraceParseException;
    @NonNull VertexBufferAttachment createVertexBufferProto(long index, int bufferId, int bufferSize, int bufferEnable, byte[] data) throws TraceParseException;
    /**
     * Takes an optional VulkanCommandIndex of the same type, so a chained index is built from its
     * innermost link outward.
     */
    @NonNull VulkanCommandIndex createVulkanCommandIndexProto(int cbSequence, int frameNumberIn, @Nullable VulkanCommandIndex commandIndex) throws TraceParseException;
    /**
     * The resources come from createVulkanResourceProto, and the result fills the Vulkan slot of
     * createInterceptorConfigProto.
     */
    @NonNull VulkanConfig createVulkanConfigProto(@NonNull List<@NonNull VulkanResource> resources) throws TraceParseException;
    @NonNull VulkanDeviceMemoryContentsAttachment createVulkanDeviceMemoryContentsAttachmentProto(long derivedHandle, long handleOriginal, long size, byte[] data) throws TraceParseException;
    /**
     * Requires an image diff from createVulkanImageDiffProto, which in turn needs prior image info
     * from createVulkanImageDiffPriorImageInfoProto, so the three must run in that order.
     */
    @NonNull VulkanFramebufferAttachment createVulkanFramebufferAttachmentProto(int currentImageIndex, @NonNull VulkanImageDiffAttachment imageDiff) throws TraceParseException;
    VulkanImageDiffAttachment.@NonNull PriorImageInfo createVulkanImageDiffPriorImageInfoProto(MgdProtosV2.@NonNull VulkanImageDiffPriorImageInfoProto priorImageInfo) throws TraceParseException;
    @NonNull VulkanImageDiffAttachment createVulkanImageDiffProto(long index, int width, int height, int firstIntValue, int secondIntValue, int thirdIntValue, VulkanImageDiffAttachment.@NonNull PriorImageInfo priorImageInfo, @Nullable Long longValue, @Nullable Integer intValue, byte[] data) throws TraceParseException;
    /**
     * The layouts come from createVulkanImageSubresourceLayoutProto, and an empty list is allowed
     * by the signature.
     */
    @NonNull VulkanImageMemoryRequirementsAttachment createVulkanImageMemoryRequirementsProto(long memory, long id, long alignment, long offset, long maxOffset, @NonNull List<@NonNull VulkanImageSubresourceLayoutAttachment> subresourceLayouts) throws TraceParseException;
    @NonNull VulkanImageSubresourceLayoutAttachment createVulkanImageSubresourceLayoutProto(long id, int frameNumber, int drawCallSequence, long commandIndex, long disambiguator, long dataLength, long dataOffset, long data) throws TraceParseException;
    @NonNull VulkanResource createVulkanResourceProto(MgdProtosV2.@NonNull VulkanResourceEnumProto resource, boolean value) throws TraceParseException;
    /**
     * Requires a command index from createVulkanCommandIndexProto, while the submit attachment may
     * be null.
     */
    @NonNull VulkanSubmitData createVulkanSubmitDataProto(int frame, @NonNull VulkanCommandIndex commandIndex, @Nullable VulkanSubmitAttachment attachment) throws TraceParseException;
}
