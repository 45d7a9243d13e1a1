/*
 * Turns decoded protobuf trace messages into the program's domain objects, walking each message
 * tree depth-first through a family of overloaded unmarshall methods that Java picks by the proto
 * type passed in. Most overloads read their fields, turn optional fields into null when the
 * has-check fails, recurse into nested messages and repeated fields, and then pass the gathered
 * values to the one IUnmarshallerValueFactory held by the instance, which builds the result.
 * Union-like messages are resolved by testing their members in a fixed order and taking the first
 * one present, or null when none is. Commands, events and function calls take a process id from
 * the caller rather than from the proto, and pass it down to their nested conversions and factory
 * calls.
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
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Besides the final factory reference, the class keeps no fields, so every result depends only on
 * the proto passed in and on what the factory does with the values. Because all public entry
 * points share the name unmarshall, adding a proto type means adding another overload whose
 * parameter type keeps it apart from the existing ones.
 */
public final class Unmarshaller {

    /**
     * Builds every domain object returned here, and also converts the enum-like protos, the
     * process-resource map keys and the map values. This class only decides which fields are
     * present and in what order they are passed.
     */
    private final @NonNull IUnmarshallerValueFactory valueFactory;

    public Unmarshaller(@NonNull IUnmarshallerValueFactory valueFactory) {
        this.valueFactory = valueFactory;
    }

    /**
     * Builds one element of a container array: an optional pointer plus a container that is always
     * converted. When the container field is unset, protobuf returns the default instance, so the
     * element still gets a container built from an empty member list.
     */
    public @NonNull ArgumentContainerAttachment unmarshall(final MgdProtosV2.@NonNull ArgumentContainerArrayElementProto argumentContainerArrayElementProto)
            throws TraceParseException {
        // The has-check lets a missing pointer become null instead of the proto default, so a
        // pointer whose value is 0 stays different from no pointer at all.
        @Nullable
        Pointer valueOfPtrValue = argumentContainerArrayElementProto.hasPtrValue()
                ? Pointer.valueOf(argumentContainerArrayElementProto.getPtrValue())
                : null;

        // This calls the ArgumentContainerProto overload, which converts each member as an
        // ArgumentProto. Those members can hold further containers, so the recursion goes as deep
        // as the nesting in the message.
        @NonNull
        ArgumentContainerAttachment valueOfContainer = unmarshall(
                NullUtils.neverNull(argumentContainerArrayElementProto.getContainer()));

        // The factory takes the pointer, possibly null, and the container, and returns an
        // ArgumentContainerAttachment, the same type that the plain container overload returns.
        return valueFactory.createArgumentContainerArrayElementProto(
                valueOfPtrValue,
                NullUtils.neverNull(valueOfContainer));
    }

    /**
     * Converts a repeated list of elements while keeping their wire order. An array proto with no
     * elements reaches the factory as an empty list, not as null.
     */
    public @NonNull ArgumentContainerArrayAttachment unmarshall(final MgdProtosV2.@NonNull ArgumentContainerArrayProto argumentContainerArrayProto)
            throws TraceParseException {
        @NonNull
        List<@NonNull ArgumentContainerAttachment> listOfElements = new ArrayList<>();
        for (MgdProtosV2.ArgumentContainerArrayElementProto eachElements : argumentContainerArrayProto
                .getElementsList()) {
            // The element overload handles both the optional pointer and the nested container of
            // each entry.
            listOfElements.add(
                    unmarshall(NullUtils.neverNull(eachElements)));
        }

        return valueFactory.createArgumentContainerArrayProto(
                NullUtils.neverNull(listOfElements));
    }

    /**
     * Converts each member ArgumentProto in wire order. This overload and the ArgumentProto
     * overload call each other whenever an argument holds a container, so deep argument trees
     * become a matching tree of descriptors.
     */
    public @NonNull ArgumentContainerAttachment unmarshall(final MgdProtosV2.@NonNull ArgumentContainerProto argumentContainerProto)
            throws TraceParseException {
        @NonNull
        List<@NonNull FunctionCallArgumentDescriptor> listOfMembers = new ArrayList<>();
        for (MgdProtosV2.ArgumentProto eachMembers : argumentContainerProto.getMembersList()) {
            listOfMembers.add(
                    unmarshall(NullUtils.neverNull(eachMembers)));
        }

        return valueFactory.createArgumentContainerProto(
                NullUtils.neverNull(listOfMembers));
    }

    /**
     * Reads every field of an argument on its own, so several can be set at once. The five
     * optional singular fields, from the int value to the raw data, become null when absent. The
     * three repeated lists always produce attachment objects, even when empty. The container and
     * container-array fields recurse into the container overloads.
     */
    public @NonNull FunctionCallArgumentDescriptor unmarshall(final MgdProtosV2.@NonNull ArgumentProto argumentProto)
            throws TraceParseException {
        // Boxing to Integer keeps "not sent" apart from zero. An int value set to 0 arrives as
        // Integer 0, while an unset one arrives as null and is not read through the getter.
        @Nullable
        Integer valueOfIntValue = argumentProto.hasIntValue()
                ? argumentProto.getIntValue()
                : null;

        // Long and float values follow the same rule: null when the has-check fails, and the boxed
        // wire value otherwise, including 0 and 0.0f.
        @Nullable
        Long valueOfLongValue = argumentProto.hasLongValue()
                ? argumentProto.getLongValue()
                : null;

        @Nullable
        Float valueOfFloatValue = argumentProto.hasFloatValue()
                ? argumentProto.getFloatValue()
                : null;

        @Nullable
        Pointer valueOfPtrValue = argumentProto.hasPtrValue()
                ? Pointer.valueOf(argumentProto.getPtrValue())
                : null;

        // ByteString.toByteArray gives a fresh array. A present but empty data field therefore
        // becomes a zero-length array, while an absent field becomes null, and the factory can
        // tell the two apart.
        byte[] valueOfData = argumentProto.hasData()
                ? NullUtils
                        .neverNull(argumentProto.getData())
                        .toByteArray()
                : null;

        // The strings, longs and floats lists are wrapped by the static create methods of their
        // attachment classes, not by the factory, and this happens even when the repeated field
        // has no entries.
        @NonNull
        StringsArgAttachment valueOfStrings = StringsArgAttachment.create(
                argumentProto.getStringsList());

        @NonNull
        LongsArgAttachment valueOfLongs = LongsArgAttachment.create(
                argumentProto.getLongsList());

        @NonNull
        FloatsArgAttachment valueOfFloats = FloatsArgAttachment.create(
                argumentProto.getFloatsList());

        // A single nested container recurses into the ArgumentContainerProto overload and through
        // it back into this method for each of its members.
        @Nullable
        ArgumentContainerAttachment valueOfContainer = argumentProto.hasContainer()
                ? unmarshall(
                        NullUtils.neverNull(argumentProto.getContainer()))
                : null;

        // A nested container array goes through the array overload, then to each element, then to
        // its container, which again recurses into this method.
        @Nullable
        ArgumentContainerArrayAttachment valueOfContainers = argumentProto.hasContainers()
                ? unmarshall(
                        NullUtils.neverNull(argumentProto.getContainers()))
                : null;

        // The ten values are passed by position. The order here must match the factory method's
        // parameter list, or fields of the same type, such as the two container slots, would be
        // swapped without any compile error.
        return valueFactory.createArgumentProto(
                valueOfIntValue,
                valueOfLongValue,
                valueOfFloatValue,
                valueOfPtrValue,
                valueOfData,
                NullUtils.neverNull(valueOfStrings),
                NullUtils.neverNull(valueOfLongs),
                NullUtils.neverNull(valueOfFloats),
                valueOfContainer,
                valueOfContainers);
    }

    /**
     * Only one member of this union is handled. When the Vulkan submit attachment is present, its
     * VulkanSubmitData is returned as the attachment. In every other case the result is null,
     * which the caller passes on to the factory unchanged.
     */
    public @Nullable AsynchronousFunctionAttachment unmarshall(final MgdProtosV2.@NonNull AsynchronousFunctionAttachmentProto asynchronousFunctionAttachmentProto)
            throws TraceParseException {
        if (asynchronousFunctionAttachmentProto.hasVulkanSubmitAttachment()) {
            @NonNull
            VulkanSubmitData valueOfVulkanSubmitAttachment = unmarshall(
                    NullUtils.neverNull(asynchronousFunctionAttachmentProto.getVulkanSubmitAttachment()));
            return valueOfVulkanSubmitAttachment;
        }

        return null;
    }

    /**
     * The function call uid is read with no has-check, so an unset uid reaches the factory as the
     * proto default. The attachment becomes null either when the field is absent or when the union
     * overload finds no known member.
     */
    public @NonNull AsynchronousFunctionData unmarshall(final MgdProtosV2.@NonNull AsynchronousFunctionDataProto asynchronousFunctionDataProto)
            throws TraceParseException {
        @Nullable
        AsynchronousFunctionAttachment valueOfAttachment = asynchronousFunctionDataProto.hasAttachment()
                ? unmarshall(NullUtils.neverNull(asynchronousFunctionDataProto.getAttachment()))
                : null;

        return valueFactory.createAsynchronousFunctionDataProto(
                asynchronousFunctionDataProto.getFunctionCallUid(),
                valueOfAttachment);
    }

    /**
     * The buffer id and usage are passed as read. The data bytes are copied only when present, so
     * an absent payload reaches the factory as null rather than as an empty array.
     */
    public @NonNull PollGLESBufferContentsAttachment unmarshall(final MgdProtosV2.@NonNull BufferDataAttachmentProto bufferDataAttachmentProto)
            throws TraceParseException {
        byte[] valueOfData = bufferDataAttachmentProto.hasData()
                ? NullUtils
                        .neverNull(bufferDataAttachmentProto.getData())
                        .toByteArray()
                : null;

        return valueFactory.createBufferDataAttachmentProto(
                bufferDataAttachmentProto.getBufferId(),
                bufferDataAttachmentProto.getUsage(),
                valueOfData);
    }

    /**
     * Converts the OpenCL resource list in wire order. An empty proto list becomes an empty list
     * for the factory.
     */
    public @NonNull ClConfig unmarshall(final MgdProtosV2.@NonNull ClConfigProto clConfigProto)
            throws TraceParseException {
        @NonNull
        List<@NonNull ClResource> listOfResources = new ArrayList<>();
        for (MgdProtosV2.ClResourceProto eachResources : clConfigProto.getResourcesList()) {
            listOfResources.add(
                    unmarshall(NullUtils.neverNull(eachResources)));
        }

        return valueFactory.createClConfigProto(
                NullUtils.neverNull(listOfResources));
    }

    /**
     * The resource type enum is passed to the factory unconverted, together with its selected
     * flag. Mapping proto enum values to domain types is left entirely to the factory.
     */
    public @NonNull ClResource unmarshall(final MgdProtosV2.@NonNull ClResourceProto clResourceProto)
            throws TraceParseException {
        MgdProtosV2.@NonNull ClResourceEnumProto valueOfType = NullUtils.neverNull(clResourceProto.getType());

        return valueFactory.createClResourceProto(
                NullUtils.neverNull(valueOfType),
                clResourceProto.getSelected());
    }

    /**
     * Passes the three device strings exactly as the protobuf getters return them. No has-check is
     * made, so a field that was not sent arrives as the proto's default string value rather than
     * as null.
     */
    public @NonNull DeviceInfoEventAttachment unmarshall(final MgdProtosV2.@NonNull DeviceInfoEventAttachmentProto deviceInfoEventAttachmentProto)
            throws TraceParseException {
        return valueFactory.createDeviceInfoEventAttachmentProto(
                NullUtils.neverNull(NullUtils
                        .neverNull(deviceInfoEventAttachmentProto.getGlVendor())),
                NullUtils.neverNull(NullUtils
                        .neverNull(deviceInfoEventAttachmentProto.getGlRenderer())),
                NullUtils.neverNull(NullUtils
                        .neverNull(deviceInfoEventAttachmentProto.getGlVersion())));
    }

    /**
     * Dispatches on which attachment field is set and tests the ten members in this fixed order.
     * The first one present wins, and any later ones are not read. When none matches, the result
     * is null, and the EventProto overload leaves that entry out of its list.
     */
    public @Nullable TargetEventAttachment unmarshall(final MgdProtosV2.@NonNull EventAttachmentProto eventAttachmentProto)
            throws TraceParseException {
        if (eventAttachmentProto.hasInterceptorConfiguration()) {
            @NonNull
            InterceptorConfigEventAttachment valueOfInterceptorConfiguration = unmarshall(
                    NullUtils.neverNull(eventAttachmentProto.getInterceptorConfiguration()));
            return valueOfInterceptorConfiguration;
        }

        if (eventAttachmentProto.hasVersionInfoAttachment()) {
            @NonNull
            VersionInfoEventAttachment valueOfVersionInfoAttachment = unmarshall(
                    NullUtils.neverNull(eventAttachmentProto.getVersionInfoAttachment()));
            return valueOfVersionInfoAttachment;
        }

        if (eventAttachmentProto.hasDeviceInfoAttachment()) {
            @NonNull
            DeviceInfoEventAttachment valueOfDeviceInfoAttachment = unmarshall(
                    NullUtils.neverNull(eventAttachmentProto.getDeviceInfoAttachment()));
            return valueOfDeviceInfoAttachment;
        }

        if (eventAttachmentProto.hasAuthorisationRequestAttachment()) {
            @NonNull
            FeatureAuthorisationRequestEventAttachment valueOfAuthorisationRequestAttachment = unmarshall(
                    NullUtils.neverNull(eventAttachmentProto.getAuthorisationRequestAttachment()));
            return valueOfAuthorisationRequestAttachment;
        }

        if (eventAttachmentProto.hasMidstreamDataAttachment()) {
            @NonNull
            MidstreamDataTargetEventAttachment valueOfMidstreamDataAttachment = unmarshall(
                    NullUtils.neverNull(eventAttachmentProto.getMidstreamDataAttachment()));
            return valueOfMidstreamDataAttachment;
        }

        if (eventAttachmentProto.hasAsynchronousFunctionCallDataAttachment()) {
            // AsynchronousFunctionData is returned here as an event attachment, so the same
            // conversion is used both inside events and on its own.
            @NonNull
            AsynchronousFunctionData valueOfAsynchronousFunctionCallDataAttachment = unmarshall(
                    NullUtils.neverNull(eventAttachmentProto.getAsynchronousFunctionCallDataAttachment()));
            return valueOfAsynchronousFunctionCallDataAttachment;
        }

        if (eventAttachmentProto.hasFrameCaptureStateEventAttachment()) {
            @NonNull
            FrameCaptureStateTargetEventAttachment valueOfFrameCaptureStateEventAttachment = unmarshall(
                    NullUtils.neverNull(eventAttachmentProto.getFrameCaptureStateEventAttachment()));
            return valueOfFrameCaptureStateEventAttachment;
        }

        if (eventAttachmentProto.hasExecutionStateEventAttachment()) {
            @NonNull
            ExecutionStateTargetEventAttachment valueOfExecutionStateEventAttachment = unmarshall(
                    NullUtils.neverNull(eventAttachmentProto.getExecutionStateEventAttachment()));
            return valueOfExecutionStateEventAttachment;
        }

        if (eventAttachmentProto.hasProcessEndedEventAttachment()) {
            @NonNull
            ProcessEndedTargetEventAttachment valueOfProcessEndedEventAttachment = unmarshall(
                    NullUtils.neverNull(eventAttachmentProto.getProcessEndedEventAttachment()));
            return valueOfProcessEndedEventAttachment;
        }

        if (eventAttachmentProto.hasProcessStartedEventAttachment()) {
            @NonNull
            ProcessStartedTargetEventAttachment valueOfProcessStartedEventAttachment = unmarshall(
                    NullUtils.neverNull(eventAttachmentProto.getProcessStartedEventAttachment()));
            return valueOfProcessStartedEventAttachment;
        }

        // Reached when the attachment has none of the ten members set, for example an empty
        // attachment message.
        return null;
    }

    /**
     * The whole enum value is handed to the factory, which decides which execution state it
     * becomes. No mapping is done here.
     */
    public @NonNull InterceptorExecutionState unmarshall(final MgdProtosV2.@NonNull ExecutionStateEventAttachmentNewStateEnumProto executionStateEventAttachmentNewStateEnumProto)
            throws TraceParseException {
        return valueFactory.createExecutionStateEventAttachmentNewStateEnumProto(
                NullUtils.neverNull(executionStateEventAttachmentNewStateEnumProto));
    }

    /**
     * The new state is read with no has-check, so an unset field reaches the enum overload as the
     * proto's default enum value.
     */
    public @NonNull ExecutionStateTargetEventAttachment unmarshall(final MgdProtosV2.@NonNull ExecutionStateEventAttachmentProto executionStateEventAttachmentProto)
            throws TraceParseException {
        @NonNull
        InterceptorExecutionState valueOfNewState = unmarshall(
                NullUtils.neverNull(executionStateEventAttachmentProto.getNewState()));

        return valueFactory.createExecutionStateEventAttachmentProto(
                NullUtils.neverNull(valueOfNewState));
    }

    /**
     * The feature request is converted even when it is unset, because the getter then returns the
     * default instance, and that still goes through the request overload and its timestamp
     * conversion. The reason string becomes null when absent, while the authorised flag defaults
     * to false.
     */
    public @NonNull FeatureAuthorisationCommandAttachment unmarshall(final MgdProtosV2.@NonNull FeatureAuthorisationCommandAttachmentProto featureAuthorisationCommandAttachmentProto)
            throws TraceParseException {
        @NonNull
        FeatureAuthorisationRequestEventAttachment valueOfFeatureRequest = unmarshall(
                NullUtils.neverNull(featureAuthorisationCommandAttachmentProto.getFeatureRequest()));

        @Nullable
        String valueOfReason = featureAuthorisationCommandAttachmentProto.hasReason()
                ? NullUtils.neverNull(featureAuthorisationCommandAttachmentProto.getReason())
                : null;

        return valueFactory.createFeatureAuthorisationCommandAttachmentProto(
                NullUtils.neverNull(valueOfFeatureRequest),
                featureAuthorisationCommandAttachmentProto.getAuthorised(),
                valueOfReason);
    }

    /**
     * The timestamp goes through the TimeValueProto overload. The unique value and the feature
     * enum are passed as read, so the factory, not this method, maps the feature enum.
     */
    public @NonNull FeatureAuthorisationRequestEventAttachment unmarshall(final MgdProtosV2.@NonNull FeatureAuthorisationRequestEventAttachmentProto featureAuthorisationRequestEventAttachmentProto)
            throws TraceParseException {
        @NonNull
        Timestamp valueOfTimestamp = unmarshall(
                NullUtils.neverNull(featureAuthorisationRequestEventAttachmentProto.getTimestamp()));

        MgdProtosV2.@NonNull ProfessionalFeatures valueOfFeature = NullUtils
                .neverNull(featureAuthorisationRequestEventAttachmentProto.getFeature());

        return valueFactory.createFeatureAuthorisationRequestEventAttachmentProto(
                NullUtils.neverNull(valueOfTimestamp),
                featureAuthorisationRequestEventAttachmentProto.getUniqueValue(),
                NullUtils.neverNull(valueOfFeature));
    }

    /**
     * The precision mode is first turned into a PrecisionModes value by the enum overload below,
     * then combined with the program id, which is read with no has-check.
     */
    public @NonNull ForcePrecisionModeOverrideAttachment unmarshall(final MgdProtosV2.@NonNull ForcePrecisionModeOverrideProto forcePrecisionModeOverrideProto)
            throws TraceParseException {
        PrecisionModeModifier.@NonNull PrecisionModes valueOfPrecisionMode = unmarshall(
                NullUtils.neverNull(forcePrecisionModeOverrideProto.getPrecisionMode()));

        return valueFactory.createForcePrecisionModeOverrideProto(
                forcePrecisionModeOverrideProto.getProgramId(),
                NullUtils.neverNull(valueOfPrecisionMode));
    }

    /**
     * The new state is passed as the raw proto enum, unlike the execution-state event, whose state
     * goes through a factory conversion first. The frame number becomes null when absent, so frame
     * 0 and no frame stay distinct.
     */
    public @NonNull FrameCaptureStateTargetEventAttachment unmarshall(final MgdProtosV2.@NonNull FrameCaptureStateEventAttachmentProto frameCaptureStateEventAttachmentProto)
            throws TraceParseException {
        MgdProtosV2.@NonNull FrameCaptureStateEventAttachmentNewStateEnumProto valueOfNewState = NullUtils
                .neverNull(frameCaptureStateEventAttachmentProto.getNewState());

        @Nullable
        Integer valueOfFrameNumber = frameCaptureStateEventAttachmentProto.hasFrameNumber()
                ? frameCaptureStateEventAttachmentProto.getFrameNumber()
                : null;

        return valueFactory.createFrameCaptureStateEventAttachmentProto(
                NullUtils.neverNull(valueOfNewState),
                valueOfFrameNumber);
    }

    /**
     * Each frame feature enum value is mapped by the factory. The function-call overload gathers
     * the results into a set.
     */
    public @NonNull FrameFeaturesFlagsEnum unmarshall(final MgdProtosV2.@NonNull FrameFeaturesProto frameFeaturesProto)
            throws TraceParseException {
        return valueFactory.createFrameFeaturesProto(
                NullUtils.neverNull(frameFeaturesProto));
    }

    /**
     * Tests three override kinds in this order: forced precision mode, program, then texture. The
     * first one present is returned. A message with none of them yields null, and the
     * function-call overload leaves that override out.
     */
    public @Nullable AbstractOverrideAttachment unmarshall(final MgdProtosV2.@NonNull FrameOverrideProto frameOverrideProto)
            throws TraceParseException {
        if (frameOverrideProto.hasForcePrecisionModeOverride()) {
            @NonNull
            ForcePrecisionModeOverrideAttachment valueOfForcePrecisionModeOverride = unmarshall(
                    NullUtils.neverNull(frameOverrideProto.getForcePrecisionModeOverride()));
            return valueOfForcePrecisionModeOverride;
        }

        if (frameOverrideProto.hasProgramOverride()) {
            @NonNull
            ProgramOverrideAttachment valueOfProgramOverride = unmarshall(
                    NullUtils.neverNull(frameOverrideProto.getProgramOverride()));
            return valueOfProgramOverride;
        }

        if (frameOverrideProto.hasTextureOverride()) {
            @NonNull
            TextureOverrideAttachment valueOfTextureOverride = unmarshall(
                    NullUtils.neverNull(frameOverrideProto.getTextureOverride()));
            return valueOfTextureOverride;
        }

        return null;
    }

    /**
     * The diff data has no has-check, so a missing payload becomes a zero-length array, not null.
     * The multiview view id is optional and becomes null when absent.
     */
    public @NonNull FramebufferDiffAttachment unmarshall(final MgdProtosV2.@NonNull FramebufferDiffProto framebufferDiffProto)
            throws TraceParseException {
        @Nullable
        Integer valueOfMultiviewViewId = framebufferDiffProto.hasMultiviewViewId()
                ? framebufferDiffProto.getMultiviewViewId()
                : null;

        return valueFactory.createFramebufferDiffProto(
                framebufferDiffProto.getAttachment(),
                NullUtils.neverNull(
                        NullUtils.neverNull(framebufferDiffProto.getData()).toByteArray()),
                valueOfMultiviewViewId);
    }

    /**
     * Unlike the diff, framebuffer data is optional here, so an absent field gives null. The
     * attachment, format, type, width and height are passed as read, with proto defaults when
     * unset.
     */
    public @NonNull FramebufferAttachment unmarshall(final MgdProtosV2.@NonNull FramebufferProto framebufferProto)
            throws TraceParseException {
        byte[] valueOfData = framebufferProto.hasData()
                ? NullUtils
                        .neverNull(framebufferProto.getData())
                        .toByteArray()
                : null;

        @Nullable
        Integer valueOfMultiviewViewId = framebufferProto.hasMultiviewViewId()
                ? framebufferProto.getMultiviewViewId()
                : null;

        return valueFactory.createFramebufferProto(
                framebufferProto.getAttachment(),
                framebufferProto.getFormat(),
                framebufferProto.getType(),
                framebufferProto.getWidth(),
                framebufferProto.getHeight(),
                valueOfData,
                valueOfMultiviewViewId);
    }

    /**
     * Returns a list because several branches unpack a repeated field into many attachments, while
     * the single-message branches add exactly one. The branch order is the priority order. For
     * example, a proto with midstream data and also vertex buffers yields only the midstream
     * attachment.
     */
    public @NonNull List<@NonNull AbstractFreeAttachment> unmarshall(final MgdProtosV2.@NonNull FreeAttachmentProto freeAttachmentProto)
            throws TraceParseException {
        // Starts empty and stays empty when no branch matches, so callers can call addAll on the
        // result with no null check.
        @NonNull
        List<@NonNull AbstractFreeAttachment> unionResult = new ArrayList<>();

        // Only the first populated member of the union is unmarshalled.
        if (freeAttachmentProto.hasMidstreamData()) {
            @NonNull
            MidstreamDataAttachment valueOfMidstreamData = unmarshall(
                    NullUtils.neverNull(freeAttachmentProto.getMidstreamData()));
            unionResult.add(valueOfMidstreamData);
        }

        else if (!freeAttachmentProto.getShaderAttributeList().isEmpty()) {
            // Repeated fields have no has-method, so the repeated branches are chosen by checking
            // that their list is not empty. Each entry is converted in wire order. Three shader
            // attributes, for example, add three ShaderAttributeAttachment objects.
            for (MgdProtosV2.ShaderParameterProto eachShaderAttribute : freeAttachmentProto
                    .getShaderAttributeList()) {
                unionResult.add(unmarshall(NullUtils.neverNull(eachShaderAttribute)));
            }
        } else if (freeAttachmentProto.hasVulkanImageLayoutInfo()) {
            // A single-message branch like this one adds exactly one attachment, built by the
            // matching overload, and ends the chain.
            @NonNull
            VulkanImageMemoryRequirementsAttachment valueOfVulkanImageLayoutInfo = unmarshall(
                    NullUtils.neverNull(freeAttachmentProto.getVulkanImageLayoutInfo()));
            unionResult.add(valueOfVulkanImageLayoutInfo);
        } else if (!freeAttachmentProto.getVulkanDeviceMemoryContentsList().isEmpty()) {
            for (MgdProtosV2.VulkanDeviceMemoryContentsAttachmentProto eachVulkanDeviceMemoryContents : freeAttachmentProto
                    .getVulkanDeviceMemoryContentsList()) {
                unionResult.add(unmarshall(NullUtils.neverNull(eachVulkanDeviceMemoryContents)));
            }
        } else if (!freeAttachmentProto.getMemoryReportDataList().isEmpty()) {
            for (MgdProtosV2.MemoryReportDataProto eachMemoryReportData : freeAttachmentProto
                    .getMemoryReportDataList()) {
                unionResult.add(unmarshall(NullUtils.neverNull(eachMemoryReportData)));
            }
        } else if (!freeAttachmentProto.getVertexBufferList().isEmpty()) {
            for (MgdProtosV2.VertexBufferProto eachVertexBuffer : freeAttachmentProto.getVertexBufferList()) {
                unionResult.add(unmarshall(NullUtils.neverNull(eachVertexBuffer)));
            }
        } else if (!freeAttachmentProto.getKernelNameList().isEmpty()) {
            for (MgdProtosV2.KernelNameProto eachKernelName : freeAttachmentProto.getKernelNameList()) {
                unionResult.add(unmarshall(NullUtils.neverNull(eachKernelName)));
            }
        } else if (!freeAttachmentProto.getBufferDataList().isEmpty()) {
            for (MgdProtosV2.BufferDataAttachmentProto eachBufferData : freeAttachmentProto.getBufferDataList()) {
                unionResult.add(unmarshall(NullUtils.neverNull(eachBufferData)));
            }
        } else if (!freeAttachmentProto.getReplayMappingValueList().isEmpty()) {
            // Each replay mapping entry adds one MappingAttachment carrying its mapping id.
            for (MgdProtosV2.ReplayMappingAttachmentProto eachReplayMappingValue : freeAttachmentProto
                    .getReplayMappingValueList()) {
                unionResult.add(unmarshall(NullUtils.neverNull(eachReplayMappingValue)));
            }
        } else if (freeAttachmentProto.hasSoftwareCounter()) {
            @NonNull
            SoftwareCounterAttachment valueOfSoftwareCounter = unmarshall(
                    NullUtils.neverNull(freeAttachmentProto.getSoftwareCounter()));
            unionResult.add(valueOfSoftwareCounter);
        } else if (freeAttachmentProto.hasShaderProgram()) {
            @NonNull
            ShaderProgramAttachment valueOfShaderProgram = unmarshall(
                    NullUtils.neverNull(freeAttachmentProto.getShaderProgram()));
            unionResult.add(valueOfShaderProgram);
        } else if (freeAttachmentProto.hasScreenshot()) {
            @NonNull
            ScreenshotAttachment valueOfScreenshot = unmarshall(
                    NullUtils.neverNull(freeAttachmentProto.getScreenshot()));
            unionResult.add(valueOfScreenshot);
        } else if (freeAttachmentProto.hasFramebufferDiff()) {
            @NonNull
            FramebufferDiffAttachment valueOfFramebufferDiff = unmarshall(
                    NullUtils.neverNull(freeAttachmentProto.getFramebufferDiff()));
            unionResult.add(valueOfFramebufferDiff);
        } else if (freeAttachmentProto.hasFramebuffer()) {
            // The plain framebuffer branch is the last one tested, so it is used only when every
            // earlier member is absent or empty.
            @NonNull
            FramebufferAttachment valueOfFramebuffer = unmarshall(
                    NullUtils.neverNull(freeAttachmentProto.getFramebuffer()));
            unionResult.add(valueOfFramebuffer);
        }

        // The list holds either the items of one branch or nothing. Items from different members
        // are never mixed in one call.
        return unionResult;
    }

    /**
     * Takes the function call type enum from the common proto package and lets the factory resolve
     * it to a function or alias spec. The function-call overload uses this for its type field.
     */
    public @NonNull IFunctionOrAliasSpecExtended unmarshall(final MgdProtosCommon.@NonNull FunctionCallTypeEnumProto functionCallTypeEnumProto)
            throws TraceParseException {
        return valueFactory.createFunctionCallTypeEnumProto(
                NullUtils.neverNull(functionCallTypeEnumProto));
    }

    /**
     * Builds the GLES config in the same way as the OpenCL one: each resource is converted in
     * order and an empty list is allowed.
     */
    public @NonNull GlesConfig unmarshall(final MgdProtosV2.@NonNull GlesConfigProto glesConfigProto)
            throws TraceParseException {
        @NonNull
        List<@NonNull GlesResource> listOfResources = new ArrayList<>();
        for (MgdProtosV2.GlesResourceProto eachResources : glesConfigProto.getResourcesList()) {
            listOfResources.add(
                    unmarshall(NullUtils.neverNull(eachResources)));
        }

        return valueFactory.createGlesConfigProto(
                NullUtils.neverNull(listOfResources));
    }

    /**
     * The GLES resource enum and its selected flag go to the factory unconverted.
     */
    public @NonNull GlesResource unmarshall(final MgdProtosV2.@NonNull GlesResourceProto glesResourceProto)
            throws TraceParseException {
        MgdProtosV2.@NonNull GlesResourceEnumProto valueOfType = NullUtils.neverNull(glesResourceProto.getType());

        return valueFactory.createGlesResourceProto(
                NullUtils.neverNull(valueOfType),
                glesResourceProto.getSelected());
    }

    /**
     * Both the command wrapper and the event wrapper below share the InterceptorConfigProto
     * overload. A config sent either way is therefore built the same way and differs only in the
     * wrapper the factory creates.
     */
    public @NonNull InterceptorConfigCommandAttachment unmarshall(final MgdProtosV2.@NonNull InterceptorConfigCommandAttachmentProto interceptorConfigCommandAttachmentProto)
            throws TraceParseException {
        @NonNull
        InterceptorConfig valueOfConfig = unmarshall(NullUtils.neverNull(interceptorConfigCommandAttachmentProto
                .getConfig()));

        return valueFactory.createInterceptorConfigCommandAttachmentProto(
                NullUtils.neverNull(valueOfConfig));
    }

    public @NonNull InterceptorConfigEventAttachment unmarshall(final MgdProtosV2.@NonNull InterceptorConfigEventAttachmentProto interceptorConfigEventAttachmentProto)
            throws TraceParseException {
        @NonNull
        InterceptorConfig valueOfConfig = unmarshall(NullUtils.neverNull(interceptorConfigEventAttachmentProto
                .getConfig()));

        return valueFactory.createInterceptorConfigEventAttachmentProto(
                NullUtils.neverNull(valueOfConfig));
    }

    /**
     * Each API section is checked on its own, so the factory can receive any mix of null and
     * present OpenCL, GLES and Vulkan configs, including all three null.
     */
    public @NonNull InterceptorConfig unmarshall(final MgdProtosV2.@NonNull InterceptorConfigProto interceptorConfigProto)
            throws TraceParseException {
        @Nullable
        ClConfig valueOfCl = interceptorConfigProto.hasCl()
                ? unmarshall(NullUtils.neverNull(interceptorConfigProto.getCl()))
                : null;

        @Nullable
        GlesConfig valueOfGles = interceptorConfigProto.hasGles()
                ? unmarshall(NullUtils.neverNull(interceptorConfigProto.getGles()))
                : null;

        @Nullable
        VulkanConfig valueOfVulkan = interceptorConfigProto.hasVulkan()
                ? unmarshall(NullUtils.neverNull(interceptorConfigProto.getVulkan()))
                : null;

        return valueFactory.createInterceptorConfigProto(
                valueOfCl,
                valueOfGles,
                valueOfVulkan);
    }

    /**
     * Hands over the whole target proto with no field read here, so its conversion lives entirely
     * in the factory.
     */
    public @NonNull InterceptorTarget unmarshall(final MgdProtosV2.@NonNull InterceptorTargetProto interceptorTargetProto)
            throws TraceParseException {
        return valueFactory.createInterceptorTargetProto(
                NullUtils.neverNull(interceptorTargetProto));
    }

    /**
     * Passes the kernel id and kernel name as read. Because there are no has-checks, unset fields
     * arrive as proto defaults.
     */
    public @NonNull ClKernelAttachment unmarshall(final MgdProtosV2.@NonNull KernelNameProto kernelNameProto)
            throws TraceParseException {
        return valueFactory.createKernelNameProto(
                kernelNameProto.getKernelId(),
                NullUtils.neverNull(NullUtils.neverNull(kernelNameProto.getKernelName())));
    }

    /**
     * Passes the report id and report data as read, with no presence check on either.
     */
    public @NonNull MemoryReportDataAttachment unmarshall(final MgdProtosV2.@NonNull MemoryReportDataProto memoryReportDataProto)
            throws TraceParseException {
        return valueFactory.createMemoryReportDataProto(
                memoryReportDataProto.getId(),
                NullUtils.neverNull(NullUtils.neverNull(memoryReportDataProto.getReportData())));
    }

    /**
     * Builds an asset item in three steps: its properties, then its children, then its free
     * attachments. Children recurse into this same overload, so a whole subtree is built before
     * the parent's factory call. The asset class, id and instance counter are read with no
     * has-checks.
     */
    public @NonNull MidstreamAssetItem unmarshall(final MgdProtosV2.@NonNull MidstreamAssetDataProto midstreamAssetDataProto)
            throws TraceParseException {
        @NonNull
        List<@NonNull MidstreamAssetItemProperty> listOfProperties = new ArrayList<>();
        for (MgdProtosV2.MidstreamAssetPropertyDataProto eachProperties : midstreamAssetDataProto
                .getPropertiesList()) {
            listOfProperties.add(
                    unmarshall(NullUtils.neverNull(eachProperties)));
        }

        @NonNull
        List<@NonNull MidstreamAssetItem> listOfChildren = new ArrayList<>();
        for (MgdProtosV2.MidstreamAssetDataProto eachChildren : midstreamAssetDataProto.getChildrenList()) {
            listOfChildren.add(
                    unmarshall(NullUtils.neverNull(eachChildren)));
        }

        @NonNull
        List<@NonNull AbstractFreeAttachment> listOfFreeAttachments = new ArrayList<>();
        for (MgdProtosV2.FreeAttachmentProto eachFreeAttachments : midstreamAssetDataProto
                .getFreeAttachmentsList()) {
            // Each free attachment proto can expand to several items, so addAll flattens them in
            // order. A first container holding three vertex buffers and a second holding a
            // screenshot give four attachments, in that order.
            listOfFreeAttachments.addAll(
                    unmarshall(NullUtils.neverNull(eachFreeAttachments)));
        }

        return valueFactory.createMidstreamAssetDataProto(
                NullUtils.neverNull(NullUtils.neverNull(midstreamAssetDataProto.getAssetClass())),
                midstreamAssetDataProto.getId(),
                midstreamAssetDataProto.getInstanceCounter(),
                NullUtils.neverNull(listOfProperties),
                NullUtils.neverNull(listOfChildren),
                NullUtils.neverNull(listOfFreeAttachments));
    }

    /**
     * The property name has no has-check. The value becomes null when absent, or when the value
     * union has neither a map nor a single value.
     */
    public @NonNull MidstreamAssetItemProperty unmarshall(final MgdProtosV2.@NonNull MidstreamAssetPropertyDataProto midstreamAssetPropertyDataProto)
            throws TraceParseException {
        @Nullable
        AbstractMidstreamAssetItemPropertyValue valueOfValue = midstreamAssetPropertyDataProto.hasValue()
                ? unmarshall(
                        NullUtils.neverNull(midstreamAssetPropertyDataProto.getValue()))
                : null;

        return valueFactory.createMidstreamAssetPropertyDataProto(
                NullUtils.neverNull(NullUtils.neverNull(midstreamAssetPropertyDataProto.getName())),
                valueOfValue);
    }

    /**
     * The key is converted even when unset, because the default ArgumentProto instance then gives
     * a descriptor with all its optional scalars null. The value is optional and becomes null when
     * absent.
     */
    public @NonNull MidstreamAssetItemPropertyMapEntryValue unmarshall(final MgdProtosV2.@NonNull MidstreamAssetPropertyMapEntryValueProto midstreamAssetPropertyMapEntryValueProto)
            throws TraceParseException {
        @NonNull
        FunctionCallArgumentDescriptor valueOfKey = unmarshall(NullUtils.neverNull(
                midstreamAssetPropertyMapEntryValueProto.getKey()));

        @Nullable
        FunctionCallArgumentDescriptor valueOfValue = midstreamAssetPropertyMapEntryValueProto.hasValue()
                ? unmarshall(NullUtils.neverNull(
                        midstreamAssetPropertyMapEntryValueProto.getValue()))
                : null;

        return valueFactory.createMidstreamAssetPropertyMapEntryValueProto(
                NullUtils.neverNull(valueOfKey),
                valueOfValue);
    }

    /**
     * Map entries are kept as an ordered list rather than put into a Java map. Entries with equal
     * keys therefore all survive, in wire order.
     */
    public @NonNull MidstreamAssetItemPropertyMapValue unmarshall(final MgdProtosV2.@NonNull MidstreamAssetPropertyMapValueProto midstreamAssetPropertyMapValueProto)
            throws TraceParseException {
        @NonNull
        List<@NonNull MidstreamAssetItemPropertyMapEntryValue> listOfEntries = new ArrayList<>();
        for (MgdProtosV2.MidstreamAssetPropertyMapEntryValueProto eachEntries : midstreamAssetPropertyMapValueProto
                .getEntriesList()) {
            listOfEntries.add(
                    unmarshall(NullUtils.neverNull(eachEntries)));
        }

        return valueFactory.createMidstreamAssetPropertyMapValueProto(
                NullUtils.neverNull(listOfEntries));
    }

    /**
     * Wraps a single argument descriptor. The value field is converted with no has-check.
     */
    public @NonNull MidstreamAssetItemPropertySingleValue unmarshall(
            final MgdProtosV2.@NonNull MidstreamAssetPropertySingleValueProto midstreamAssetPropertySingleValueProto)
            throws TraceParseException {
        @NonNull
        FunctionCallArgumentDescriptor valueOfValue = unmarshall(NullUtils
                .neverNull(midstreamAssetPropertySingleValueProto.getValue()));

        return valueFactory.createMidstreamAssetPropertySingleValueProto(
                NullUtils.neverNull(valueOfValue));
    }

    /**
     * The map form is tested before the single value, so a proto carrying both yields the map.
     * When neither is present the result is null, and the property overload passes that on as a
     * property with no value.
     */
    public @Nullable AbstractMidstreamAssetItemPropertyValue unmarshall(final MgdProtosV2.@NonNull MidstreamAssetPropertyValueProto midstreamAssetPropertyValueProto)
            throws TraceParseException {
        if (midstreamAssetPropertyValueProto.hasMap()) {
            @NonNull
            MidstreamAssetItemPropertyMapValue valueOfMap = unmarshall(
                    NullUtils.neverNull(midstreamAssetPropertyValueProto.getMap()));
            return valueOfMap;
        }

        if (midstreamAssetPropertyValueProto.hasValue()) {
            @NonNull
            MidstreamAssetItemPropertySingleValue valueOfValue = unmarshall(
                    NullUtils.neverNull(midstreamAssetPropertyValueProto.getValue()));
            return valueOfValue;
        }

        return null;
    }

    /**
     * The flags message is passed whole to the factory, which decides how it becomes a Flags
     * value.
     */
    public MidstreamDataAttachment.@NonNull Flags unmarshall(final MgdProtosV2.@NonNull MidstreamDataAttachmentDataFlagsProto midstreamDataAttachmentDataFlagsProto)
            throws TraceParseException {
        return valueFactory.createMidstreamDataAttachmentDataFlagsProto(
                NullUtils.neverNull(midstreamDataAttachmentDataFlagsProto));
    }

    /**
     * Flags are converted first, then the state items and asset objects in wire order. Asset
     * objects recurse through the asset overload, including their children. The sequence number is
     * optional, so sequence 0 and no sequence stay distinct.
     */
    public @NonNull MidstreamDataAttachment unmarshall(final MgdProtosV2.@NonNull MidstreamDataAttachmentProto midstreamDataAttachmentProto)
            throws TraceParseException {
        MidstreamDataAttachment.@NonNull Flags valueOfFlags = unmarshall(
                NullUtils.neverNull(midstreamDataAttachmentProto.getFlags()));

        @NonNull
        List<@NonNull MidstreamStateItem> listOfStateItems = new ArrayList<>();
        for (MgdProtosV2.MidstreamStateDataProto eachStateItems : midstreamDataAttachmentProto.getStateItemsList()) {
            listOfStateItems.add(
                    unmarshall(NullUtils.neverNull(eachStateItems)));
        }

        @NonNull
        List<@NonNull MidstreamAssetItem> listOfAssetObjects = new ArrayList<>();
        for (MgdProtosV2.MidstreamAssetDataProto eachAssetObjects : midstreamDataAttachmentProto
                .getAssetObjectsList()) {
            listOfAssetObjects.add(
                    unmarshall(NullUtils.neverNull(eachAssetObjects)));
        }

        @Nullable
        Integer valueOfSequenceNumber = midstreamDataAttachmentProto.hasSequenceNumber()
                ? midstreamDataAttachmentProto.getSequenceNumber()
                : null;

        return valueFactory.createMidstreamDataAttachmentProto(
                NullUtils.neverNull(valueOfFlags),
                NullUtils.neverNull(listOfStateItems),
                NullUtils.neverNull(listOfAssetObjects),
                valueOfSequenceNumber);
    }

    /**
     * Pairs the thread id with the converted midstream data. The attachment is converted even when
     * unset, in which case it holds empty lists and default flags.
     */
    public @NonNull MidstreamDataTargetEventAttachment unmarshall(final MgdProtosV2.@NonNull MidstreamDataEventAttachmentProto midstreamDataEventAttachmentProto)
            throws TraceParseException {
        @NonNull
        MidstreamDataAttachment valueOfAttachment = unmarshall(NullUtils
                .neverNull(midstreamDataEventAttachmentProto.getAttachment()));

        return valueFactory.createMidstreamDataEventAttachmentProto(
                midstreamDataEventAttachmentProto.getThreadId(),
                NullUtils.neverNull(valueOfAttachment));
    }

    /**
     * The state id has no has-check. The index and the value are both optional, so a state item
     * can carry an index without a value, or neither.
     */
    public @NonNull MidstreamStateItem unmarshall(final MgdProtosV2.@NonNull MidstreamStateDataProto midstreamStateDataProto)
            throws TraceParseException {
        @Nullable
        Integer valueOfIndex = midstreamStateDataProto.hasIndex()
                ? midstreamStateDataProto.getIndex()
                : null;

        @Nullable
        FunctionCallArgumentDescriptor valueOfValue = midstreamStateDataProto.hasValue()
                ? unmarshall(
                        NullUtils.neverNull(midstreamStateDataProto.getValue()))
                : null;

        return valueFactory.createMidstreamStateDataProto(
                NullUtils.neverNull(NullUtils.neverNull(midstreamStateDataProto.getStateId())),
                valueOfIndex,
                valueOfValue);
    }

    /**
     * Maps the proto precision mode to the PrecisionModeModifier enum through the factory.
     */
    public PrecisionModeModifier.@NonNull PrecisionModes unmarshall(final MgdProtosV2.@NonNull PrecisionModeProto precisionModeProto)
            throws TraceParseException {
        return valueFactory.createPrecisionModeProto(
                NullUtils.neverNull(precisionModeProto));
    }

    /**
     * The timestamp goes through the TimeValueProto overload. The daemon-notification flag is
     * passed as read and defaults to false when unset.
     */
    public @NonNull ProcessEndedTargetEventAttachment unmarshall(final MgdProtosV2.@NonNull ProcessEndedEventAttachmentProto processEndedEventAttachmentProto)
            throws TraceParseException {
        @NonNull
        Timestamp valueOfTimestamp = unmarshall(
                NullUtils.neverNull(processEndedEventAttachmentProto.getTimestamp()));

        return valueFactory.createProcessEndedEventAttachmentProto(
                NullUtils.neverNull(valueOfTimestamp),
                processEndedEventAttachmentProto.getDaemonNotification());
    }

    /**
     * The process name, timestamp and interceptor target are read with no has-checks. The
     * started-before-tracing flag is boxed, so null means the field was not sent, which is
     * different from an explicit false.
     */
    public @NonNull ProcessStartedTargetEventAttachment unmarshall(final MgdProtosV2.@NonNull ProcessStartedEventAttachmentProto processStartedEventAttachmentProto)
            throws TraceParseException {
        @NonNull
        Timestamp valueOfTimestamp = unmarshall(
                NullUtils.neverNull(processStartedEventAttachmentProto.getTimestamp()));

        @NonNull
        InterceptorTarget valueOfInterceptorTarget = unmarshall(
                NullUtils.neverNull(processStartedEventAttachmentProto.getInterceptorTarget()));

        @Nullable
        Boolean valueOfProcessStartedBeforeTracing = processStartedEventAttachmentProto
                .hasProcessStartedBeforeTracing()
                        ? processStartedEventAttachmentProto.getProcessStartedBeforeTracing()
                        : null;

        return valueFactory.createProcessStartedEventAttachmentProto(
                NullUtils.neverNull(NullUtils.neverNull(processStartedEventAttachmentProto.getProcessName())),
                NullUtils.neverNull(valueOfTimestamp),
                NullUtils.neverNull(valueOfInterceptorTarget),
                valueOfProcessStartedBeforeTracing);
    }

    /**
     * Passes the four geometry shader values as read. This overload is reached only when the
     * shader program overload finds geometry properties present.
     */
    public @NonNull ProgramGeometryShaderProperties unmarshall(final MgdProtosV2.@NonNull ProgramGeometryShaderPropertiesProto programGeometryShaderPropertiesProto)
            throws TraceParseException {
        return valueFactory.createProgramGeometryShaderPropertiesProto(
                programGeometryShaderPropertiesProto.getInputType(),
                programGeometryShaderPropertiesProto.getOutputType(),
                programGeometryShaderPropertiesProto.getVerticesOut(),
                programGeometryShaderPropertiesProto.getShaderInvocations());
    }

    /**
     * The program id and both shader strings are passed as read. An unset shader field arrives as
     * the proto default, not as null.
     */
    public @NonNull ProgramOverrideAttachment unmarshall(final MgdProtosV2.@NonNull ProgramOverrideProto programOverrideProto)
            throws TraceParseException {
        return valueFactory.createProgramOverrideProto(
                programOverrideProto.getProgramId(),
                NullUtils.neverNull(NullUtils.neverNull(programOverrideProto.getVertexShader())),
                NullUtils.neverNull(NullUtils.neverNull(programOverrideProto.getFragmentShader())));
    }

    /**
     * Turns one active variable into a Long through the factory. The program resource overload
     * collects these into a set, so repeated indices are stored once.
     */
    public @NonNull Long unmarshall(final MgdProtosV2.@NonNull ProgramResourceActiveVariableProto programResourceActiveVariableProto)
            throws TraceParseException {
        return valueFactory.createProgramResourceActiveVariableProto(
                programResourceActiveVariableProto.getIndex());
    }

    /**
     * Pairs a location name with its location value, both read with no presence check.
     */
    public ProgramResourceDescriptor.@NonNull ProgramResourceAdditionalLocation unmarshall(final MgdProtosV2.@NonNull ProgramResourceAdditionalLocationProto programResourceAdditionalLocationProto)
            throws TraceParseException {
        return valueFactory.createProgramResourceAdditionalLocationProto(
                NullUtils.neverNull(NullUtils.neverNull(programResourceAdditionalLocationProto.getName())),
                programResourceAdditionalLocationProto.getLocation());
    }

    /**
     * Builds a program resource from three collections plus four scalars. Properties go into a
     * hash map, additional locations into an ordered list, and active variables into a hash set,
     * so only the locations keep wire order.
     */
    public @NonNull ProgramResourceDescriptor unmarshall(final MgdProtosV2.@NonNull ProgramResourceProto programResourceProto)
            throws TraceParseException {
        @NonNull
        Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Integer> mapOfProperties = new HashMap<>();
        // The void overload puts each converted key and value into the map. When two properties
        // convert to the same key, the later one replaces the earlier. For example, key A with
        // value 1 followed by key A with value 2 leaves A mapped to 2.
        for (MgdProtosV2.ProgramResourcePropertyProto eachProperties : programResourceProto.getPropertiesList()) {
            unmarshall(
                    NullUtils.neverNull(eachProperties),
                    mapOfProperties);
        }

        @NonNull
        List<ProgramResourceDescriptor.@NonNull ProgramResourceAdditionalLocation> listOfAdditionalLocations = new ArrayList<>();
        for (MgdProtosV2.ProgramResourceAdditionalLocationProto eachAdditionalLocations : programResourceProto
                .getAdditionalLocationsList()) {
            listOfAdditionalLocations.add(
                    unmarshall(NullUtils
                            .neverNull(eachAdditionalLocations)));
        }

        @NonNull
        Set<@NonNull Long> setOfActiveVariables = new HashSet<>();
        // Duplicates collapse here. Active variable indices 4, 4 and 7 give the set {4, 7}.
        for (MgdProtosV2.ProgramResourceActiveVariableProto eachActiveVariables : programResourceProto
                .getActiveVariablesList()) {
            setOfActiveVariables.add(unmarshall(NullUtils.neverNull(eachActiveVariables)));
        }

        // The resource type, program id, index and name are read with no has-checks and pass
        // through as proto values.
        return valueFactory.createProgramResourceProto(
                programResourceProto.getResourceType(),
                programResourceProto.getProgramId(),
                programResourceProto.getIndex(),
                NullUtils.neverNull(NullUtils.neverNull(programResourceProto.getName())),
                NullUtils.neverNull(mapOfProperties),
                NullUtils.neverNull(listOfAdditionalLocations),
                NullUtils.neverNull(setOfActiveVariables));
    }

    /**
     * Passes the five tessellation values as read. This is reached only when the shader program
     * has tessellation properties.
     */
    public @NonNull ProgramTessellationShaderProperties unmarshall(final MgdProtosV2.@NonNull ProgramTessellationShaderPropertiesProto programTessellationShaderPropertiesProto)
            throws TraceParseException {
        return valueFactory.createProgramTessellationShaderPropertiesProto(
                programTessellationShaderPropertiesProto.getControlOutputVertices(),
                programTessellationShaderPropertiesProto.getGenMode(),
                programTessellationShaderPropertiesProto.getGenPointMode(),
                programTessellationShaderPropertiesProto.getGenSpacing(),
                programTessellationShaderPropertiesProto.getGenVertexOrder());
    }

    /**
     * Wraps only the mapping id. The free attachment overload adds one of these per replay mapping
     * entry.
     */
    public @NonNull MappingAttachment unmarshall(final MgdProtosV2.@NonNull ReplayMappingAttachmentProto replayMappingAttachmentProto)
            throws TraceParseException {
        return valueFactory.createReplayMappingAttachmentProto(
                replayMappingAttachmentProto.getMappingId());
    }

    /**
     * Screenshot data has no has-check, so an absent payload becomes an empty array. Format, type,
     * width and height are passed as read.
     */
    public @NonNull ScreenshotAttachment unmarshall(final MgdProtosV2.@NonNull ScreenshotProto screenshotProto)
            throws TraceParseException {
        return valueFactory.createScreenshotProto(
                screenshotProto.getFormat(),
                screenshotProto.getType(),
                screenshotProto.getWidth(),
                screenshotProto.getHeight(),
                NullUtils.neverNull(
                        NullUtils.neverNull(screenshotProto.getData()).toByteArray()));
    }

    /**
     * Passes the program id, attribute index, size, type and name of a shader attribute as read.
     */
    public @NonNull ShaderAttributeAttachment unmarshall(final MgdProtosV2.@NonNull ShaderParameterProto shaderParameterProto)
            throws TraceParseException {
        return valueFactory.createShaderParameterProto(
                shaderParameterProto.getProgramId(),
                shaderParameterProto.getAttribIndex(),
                shaderParameterProto.getSize(),
                shaderParameterProto.getType(),
                NullUtils.neverNull(NullUtils.neverNull(shaderParameterProto.getName())));
    }

    /**
     * Converts the program's resources in order. The geometry and tessellation properties each
     * become null when their message is absent. The program id and the r, g and b values are
     * passed as read.
     */
    public @NonNull ShaderProgramAttachment unmarshall(final MgdProtosV2.@NonNull ShaderProgramProto shaderProgramProto)
            throws TraceParseException {
        @NonNull
        List<@NonNull ProgramResourceDescriptor> listOfResources = new ArrayList<>();
        for (MgdProtosV2.ProgramResourceProto eachResources : shaderProgramProto.getResourcesList()) {
            listOfResources.add(
                    unmarshall(NullUtils.neverNull(eachResources)));
        }

        @Nullable
        ProgramGeometryShaderProperties valueOfGeometryShaderProperties = shaderProgramProto
                .hasGeometryShaderProperties()
                        ? unmarshall(
                                NullUtils.neverNull(shaderProgramProto.getGeometryShaderProperties()))
                        : null;

        @Nullable
        ProgramTessellationShaderProperties valueOfTessellationShaderProperties = shaderProgramProto
                .hasTessellationShaderProperties()
                        ? unmarshall(
                                NullUtils.neverNull(shaderProgramProto.getTessellationShaderProperties()))
                        : null;

        return valueFactory.createShaderProgramProto(
                shaderProgramProto.getProgramId(),
                shaderProgramProto.getR(),
                shaderProgramProto.getG(),
                shaderProgramProto.getB(),
                NullUtils.neverNull(listOfResources),
                valueOfGeometryShaderProperties,
                valueOfTessellationShaderProperties);
    }

    /**
     * The program id is boxed, so a counter with no program id stays apart from one with program
     * id 0. The counter type and value are read directly.
     */
    public @NonNull SoftwareCounterAttachment unmarshall(final MgdProtosV2.@NonNull SoftwareCounterProto softwareCounterProto)
            throws TraceParseException {
        @Nullable
        Long valueOfProgramId = softwareCounterProto.hasProgramId()
                ? softwareCounterProto.getProgramId()
                : null;

        return valueFactory.createSoftwareCounterProto(
                softwareCounterProto.getCounterType(),
                softwareCounterProto.getCounterValue(),
                valueOfProgramId);
    }

    /**
     * The texture id is read directly. The data bytes are copied only when present and are null
     * otherwise.
     */
    public @NonNull TextureOverrideAttachment unmarshall(final MgdProtosV2.@NonNull TextureOverrideProto textureOverrideProto)
            throws TraceParseException {
        byte[] valueOfData = textureOverrideProto.hasData()
                ? NullUtils.neverNull(textureOverrideProto.getData()).toByteArray()
                : null;

        return valueFactory.createTextureOverrideProto(
                textureOverrideProto.getTextureId(),
                valueOfData);
    }

    /**
     * Wraps the single timestamp field. Every timestamp in these messages goes through here,
     * including the unconditional ones, which get the default value when unset.
     */
    public @NonNull Timestamp unmarshall(final MgdProtosV2.@NonNull TimeValueProto timeValueProto)
            throws TraceParseException {
        return valueFactory.createTimeValueProto(
                timeValueProto.getTimestamp());
    }

    /**
     * Passes the daemon and interceptor version strings as read, with no presence checks.
     */
    public @NonNull VersionInfoEventAttachment unmarshall(final MgdProtosV2.@NonNull VersionInfoEventAttachmentProto versionInfoEventAttachmentProto)
            throws TraceParseException {
        return valueFactory.createVersionInfoEventAttachmentProto(
                NullUtils.neverNull(NullUtils
                        .neverNull(versionInfoEventAttachmentProto.getDaemonVersion())),
                NullUtils.neverNull(NullUtils
                        .neverNull(versionInfoEventAttachmentProto.getInterceptorVersion())));
    }

    /**
     * The attribute index, array size, array type and minimum index are passed as read. The buffer
     * data is copied only when present and is null otherwise.
     */
    public @NonNull VertexBufferAttachment unmarshall(final MgdProtosV2.@NonNull VertexBufferProto vertexBufferProto)
            throws TraceParseException {
        byte[] valueOfData = vertexBufferProto.hasData()
                ? NullUtils
                        .neverNull(vertexBufferProto.getData())
                        .toByteArray()
                : null;

        return valueFactory.createVertexBufferProto(
                vertexBufferProto.getAttribIndex(),
                vertexBufferProto.getArraySize(),
                vertexBufferProto.getArrayType(),
                vertexBufferProto.getMinIndex(),
                valueOfData);
    }

    /**
     * A command index can point to a secondary command, which recurses into this same overload.
     * The chain ends at the first index without one. For example, primary, then secondary, then no
     * further secondary gives a two-level result.
     */
    public @NonNull VulkanCommandIndex unmarshall(final MgdProtosV2.@NonNull VulkanCommandIndexProto vulkanCommandIndexProto)
            throws TraceParseException {
        @Nullable
        VulkanCommandIndex valueOfSecondaryCommand = vulkanCommandIndexProto.hasSecondaryCommand()
                ? unmarshall(
                        NullUtils.neverNull(vulkanCommandIndexProto.getSecondaryCommand()))
                : null;

        return valueFactory.createVulkanCommandIndexProto(
                vulkanCommandIndexProto.getCommandBuffersIndex(),
                vulkanCommandIndexProto.getCommandIndex(),
                valueOfSecondaryCommand);
    }

    /**
     * Builds the Vulkan config in the same way as the OpenCL and GLES ones, converting each
     * resource in wire order.
     */
    public @NonNull VulkanConfig unmarshall(final MgdProtosV2.@NonNull VulkanConfigProto vulkanConfigProto)
            throws TraceParseException {
        @NonNull
        List<@NonNull VulkanResource> listOfResources = new ArrayList<>();
        for (MgdProtosV2.VulkanResourceProto eachResources : vulkanConfigProto.getResourcesList()) {
            listOfResources.add(
                    unmarshall(NullUtils.neverNull(eachResources)));
        }

        return valueFactory.createVulkanConfigProto(
                NullUtils.neverNull(listOfResources));
    }

    /**
     * The device, memory and offset are read directly. The data is copied with no has-check, so an
     * absent payload becomes an empty array.
     */
    public @NonNull VulkanDeviceMemoryContentsAttachment unmarshall(final MgdProtosV2.@NonNull VulkanDeviceMemoryContentsAttachmentProto vulkanDeviceMemoryContentsAttachmentProto)
            throws TraceParseException {
        return valueFactory.createVulkanDeviceMemoryContentsAttachmentProto(
                vulkanDeviceMemoryContentsAttachmentProto.getDevice(),
                vulkanDeviceMemoryContentsAttachmentProto.getMemory(),
                vulkanDeviceMemoryContentsAttachmentProto.getOffset(),
                NullUtils.neverNull(
                        NullUtils.neverNull(vulkanDeviceMemoryContentsAttachmentProto.getData())
                                .toByteArray()));
    }

    /**
     * The image diff is converted even when unset, in which case the default instance reaches the
     * diff overload. The attachment index is passed as read.
     */
    public @NonNull VulkanFramebufferAttachment unmarshall(final MgdProtosV2.@NonNull VulkanFramebufferAttachmentProto vulkanFramebufferAttachmentProto)
            throws TraceParseException {
        @NonNull
        VulkanImageDiffAttachment valueOfImageDiff = unmarshall(
                NullUtils.neverNull(vulkanFramebufferAttachmentProto.getImageDiff()));

        return valueFactory.createVulkanFramebufferAttachmentProto(
                vulkanFramebufferAttachmentProto.getAttachmentIndex(),
                NullUtils.neverNull(valueOfImageDiff));
    }

    /**
     * The prior-image enum is passed whole to the factory, which maps it to PriorImageInfo.
     */
    public VulkanImageDiffAttachment.@NonNull PriorImageInfo unmarshall(final MgdProtosV2.@NonNull VulkanImageDiffPriorImageInfoProto vulkanImageDiffPriorImageInfoProto)
            throws TraceParseException {
        return valueFactory.createVulkanImageDiffPriorImageInfoProto(
                NullUtils.neverNull(vulkanImageDiffPriorImageInfoProto));
    }

    /**
     * The prior image info has no has-check. The prior image id, block size and data are each
     * optional and become null when absent. The remaining six scalars, from image id to bytes per
     * pixel, are passed as read.
     */
    public @NonNull VulkanImageDiffAttachment unmarshall(final MgdProtosV2.@NonNull VulkanImageDiffProto vulkanImageDiffProto)
            throws TraceParseException {
        VulkanImageDiffAttachment.@NonNull PriorImageInfo valueOfPriorImageInfo = unmarshall(
                NullUtils.neverNull(vulkanImageDiffProto.getPriorImageInfo()));

        @Nullable
        Long valueOfPriorImageId = vulkanImageDiffProto.hasPriorImageId()
                ? vulkanImageDiffProto.getPriorImageId()
                : null;

        @Nullable
        Integer valueOfBlockSize = vulkanImageDiffProto.hasBlockSize()
                ? vulkanImageDiffProto.getBlockSize()
                : null;

        byte[] valueOfData = vulkanImageDiffProto.hasData()
                ? NullUtils
                        .neverNull(vulkanImageDiffProto.getData())
                        .toByteArray()
                : null;

        return valueFactory.createVulkanImageDiffProto(
                vulkanImageDiffProto.getImageId(),
                vulkanImageDiffProto.getWidth(),
                vulkanImageDiffProto.getHeight(),
                vulkanImageDiffProto.getLayers(),
                vulkanImageDiffProto.getFormat(),
                vulkanImageDiffProto.getBytesPerPixel(),
                NullUtils.neverNull(valueOfPriorImageInfo),
                valueOfPriorImageId,
                valueOfBlockSize,
                valueOfData);
    }

    /**
     * Converts the subresource layouts in wire order, then passes them with the device, image,
     * size, alignment and memory type bits.
     */
    public @NonNull VulkanImageMemoryRequirementsAttachment unmarshall(final MgdProtosV2.@NonNull VulkanImageMemoryRequirementsProto vulkanImageMemoryRequirementsProto)
            throws TraceParseException {
        @NonNull
        List<@NonNull VulkanImageSubresourceLayoutAttachment> listOfSubresourceLayouts = new ArrayList<>();
        for (MgdProtosV2.VulkanImageSubresourceLayoutProto eachSubresourceLayouts : vulkanImageMemoryRequirementsProto
                .getSubresourceLayoutsList()) {
            listOfSubresourceLayouts.add(
                    unmarshall(NullUtils
                            .neverNull(eachSubresourceLayouts)));
        }

        return valueFactory.createVulkanImageMemoryRequirementsProto(
                vulkanImageMemoryRequirementsProto.getDevice(),
                vulkanImageMemoryRequirementsProto.getImage(),
                vulkanImageMemoryRequirementsProto.getSize(),
                vulkanImageMemoryRequirementsProto.getAlignment(),
                vulkanImageMemoryRequirementsProto.getMemoryTypeBits(),
                NullUtils.neverNull(listOfSubresourceLayouts));
    }

    /**
     * Passes the eight subresource layout values unchanged, from aspect mask to depth pitch.
     */
    public @NonNull VulkanImageSubresourceLayoutAttachment unmarshall(final MgdProtosV2.@NonNull VulkanImageSubresourceLayoutProto vulkanImageSubresourceLayoutProto)
            throws TraceParseException {
        return valueFactory.createVulkanImageSubresourceLayoutProto(
                vulkanImageSubresourceLayoutProto.getAspectMask(),
                vulkanImageSubresourceLayoutProto.getMipLevel(),
                vulkanImageSubresourceLayoutProto.getArrayLayer(),
                vulkanImageSubresourceLayoutProto.getOffset(),
                vulkanImageSubresourceLayoutProto.getSize(),
                vulkanImageSubresourceLayoutProto.getRowPitch(),
                vulkanImageSubresourceLayoutProto.getArrayPitch(),
                vulkanImageSubresourceLayoutProto.getDepthPitch());
    }

    /**
     * The Vulkan resource enum and its selected flag go to the factory, in the same way as the
     * OpenCL and GLES resources.
     */
    public @NonNull VulkanResource unmarshall(final MgdProtosV2.@NonNull VulkanResourceProto vulkanResourceProto)
            throws TraceParseException {
        MgdProtosV2.@NonNull VulkanResourceEnumProto valueOfType = NullUtils.neverNull(vulkanResourceProto.getType());

        return valueFactory.createVulkanResourceProto(
                NullUtils.neverNull(valueOfType),
                vulkanResourceProto.getSelected());
    }

    /**
     * Only the framebuffer attachment member is recognised. Any other content gives null, which
     * the submit data overload passes to the factory as no attachment.
     */
    public @Nullable VulkanSubmitAttachment unmarshall(final MgdProtosV2.@NonNull VulkanSubmitAttachmentProto vulkanSubmitAttachmentProto)
            throws TraceParseException {
        if (vulkanSubmitAttachmentProto.hasFramebufferAttachment()) {
            @NonNull
            VulkanFramebufferAttachment valueOfFramebufferAttachment = unmarshall(
                    NullUtils.neverNull(vulkanSubmitAttachmentProto.getFramebufferAttachment()));
            return valueOfFramebufferAttachment;
        }

        return null;
    }

    /**
     * The command index is converted with no has-check, so it recurses through any secondary
     * commands. The attachment is optional and becomes null when absent or unrecognised. The
     * submit infos index is read directly.
     */
    public @NonNull VulkanSubmitData unmarshall(final MgdProtosV2.@NonNull VulkanSubmitDataProto vulkanSubmitDataProto)
            throws TraceParseException {
        @NonNull
        VulkanCommandIndex valueOfCommand = unmarshall(NullUtils.neverNull(vulkanSubmitDataProto.getCommand()));

        @Nullable
        VulkanSubmitAttachment valueOfAttachment = vulkanSubmitDataProto.hasAttachment()
                ? unmarshall(
                        NullUtils.neverNull(vulkanSubmitDataProto.getAttachment()))
                : null;

        return valueFactory.createVulkanSubmitDataProto(
                vulkanSubmitDataProto.getSubmitInfosIndex(),
                NullUtils.neverNull(valueOfCommand),
                valueOfAttachment);
    }

    /**
     * Tests configuration, then authorisation, then the deferred command, and returns the first
     * one present. Only the deferred branch needs the process id, because it builds a whole nested
     * command. When none matches the result is null, and the command overload passes it on
     * unchanged.
     */
    public @Nullable CommandAttachment unmarshall(
            final MgdProtosV2.@NonNull CommandAttachmentProto commandAttachmentProto,
            final int requiredParentMessageProtoProcessId)
            throws TraceParseException {
        if (commandAttachmentProto.hasConfiguration()) {
            @NonNull
            InterceptorConfigCommandAttachment valueOfConfiguration = unmarshall(
                    NullUtils.neverNull(commandAttachmentProto.getConfiguration()));
            return valueOfConfiguration;
        }

        if (commandAttachmentProto.hasAuthorisationAttachment()) {
            @NonNull
            FeatureAuthorisationCommandAttachment valueOfAuthorisationAttachment = unmarshall(
                    NullUtils.neverNull(commandAttachmentProto.getAuthorisationAttachment()));
            return valueOfAuthorisationAttachment;
        }

        // A deferred command gets the same process id as its parent, so a nested command inherits
        // the outer message's process.
        if (commandAttachmentProto.hasDeferredCommandAttachment()) {
            @NonNull
            DeferredCommandAttachment valueOfDeferredCommandAttachment = unmarshall(
                    NullUtils.neverNull(commandAttachmentProto.getDeferredCommandAttachment()),
                    requiredParentMessageProtoProcessId);
            return valueOfDeferredCommandAttachment;
        }

        return null;
    }

    /**
     * The process id comes from the caller, not from CommandProto, and is passed both to the
     * factory and down into any deferred attachment. The command parameter is optional. This
     * overload and the deferred overload recurse into each other for as long as commands are
     * nested.
     */
    public @NonNull CommandObject unmarshall(final MgdProtosV2.@NonNull CommandProto commandProto,
            final int requiredParentMessageProtoProcessId)
            throws TraceParseException {
        MgdProtosV2.@NonNull CommandEnumProto valueOfCommandId = NullUtils
                .neverNull(commandProto.getCommandId());

        @Nullable
        Integer valueOfCommandParameter = commandProto.hasCommandParameter()
                ? commandProto.getCommandParameter()
                : null;

        @Nullable
        CommandAttachment valueOfCommandAttachment = commandProto.hasCommandAttachment()
                ? unmarshall(
                        NullUtils.neverNull(commandProto.getCommandAttachment()),
                        requiredParentMessageProtoProcessId)
                : null;

        return valueFactory.createCommandProto(
                requiredParentMessageProtoProcessId,
                NullUtils.neverNull(valueOfCommandId),
                valueOfCommandParameter,
                valueOfCommandAttachment);
    }

    /**
     * Converts the inner command with the same process id, then passes that id again to the
     * factory along with the command frame number, which is read directly.
     */
    public @NonNull DeferredCommandAttachment unmarshall(final MgdProtosV2.@NonNull DeferredCommandAttachmentProto deferredCommandAttachmentProto,
            final int requiredParentMessageProtoProcessId)
            throws TraceParseException {
        @NonNull
        CommandObject valueOfCommand = unmarshall(
                NullUtils.neverNull(deferredCommandAttachmentProto.getCommand()),
                requiredParentMessageProtoProcessId);

        return valueFactory.createDeferredCommandAttachmentProto(
                requiredParentMessageProtoProcessId,
                NullUtils.neverNull(valueOfCommand),
                deferredCommandAttachmentProto.getCommandFrameNumber());
    }

    /**
     * Builds an event from its type, four optional typed values and a list of attachments. Each
     * value becomes null when its has-check fails, so an event can carry any mix of them. The
     * process id comes from the caller.
     */
    public @NonNull TargetEventDescriptor unmarshall(final MgdProtosV2.@NonNull EventProto eventProto,
            final int requiredParentMessageProtoProcessId)
            throws TraceParseException {
        MgdProtosV2.@NonNull EventTypeProto valueOfEventType = NullUtils
                .neverNull(eventProto.getEventType());

        @Nullable
        Boolean valueOfValueBool = eventProto.hasValueBool()
                ? eventProto.getValueBool()
                : null;

        @Nullable
        Integer valueOfValueInt = eventProto.hasValueInt()
                ? eventProto.getValueInt()
                : null;

        @Nullable
        Float valueOfValueFloat = eventProto.hasValueFloat()
                ? eventProto.getValueFloat()
                : null;

        @Nullable
        String valueOfValueString = eventProto.hasValueString()
                ? NullUtils.neverNull(eventProto.getValueString())
                : null;

        @NonNull
        List<@NonNull TargetEventAttachment> listOfAttachmentContainer = new ArrayList<>();
        for (MgdProtosV2.EventAttachmentProto eachAttachmentContainer : eventProto.getAttachmentContainerList()) {
            @Nullable
            TargetEventAttachment tempAttachmentContainer = unmarshall(
                    NullUtils.neverNull(eachAttachmentContainer));
            // Unrecognised attachments are left out instead of being stored as null. Three
            // attachment protos whose middle one has no known member give a list of two.
            if (tempAttachmentContainer != null) {
                listOfAttachmentContainer.add(tempAttachmentContainer);
            }
        }

        return valueFactory.createEventProto(
                requiredParentMessageProtoProcessId,
                NullUtils.neverNull(valueOfEventType),
                valueOfValueBool,
                valueOfValueInt,
                valueOfValueFloat,
                valueOfValueString,
                NullUtils.neverNull(listOfAttachmentContainer));
    }

    /**
     * Converts each function call in wire order and gives every call the same process id, which is
     * also passed to the list's own factory call.
     */
    public @NonNull FunctionCallList unmarshall(final MgdProtosV2.@NonNull FunctionCallListProto functionCallListProto,
            final int requiredParentMessageProtoProcessId)
            throws TraceParseException {
        @NonNull
        List<@NonNull FunctionCallDescriptor> listOfFunctionCalls = new ArrayList<>();
        for (MgdProtosV2.FunctionCallProto eachFunctionCalls : functionCallListProto
                .getFunctionCallsList()) {
            listOfFunctionCalls.add(
                    unmarshall(NullUtils.neverNull(eachFunctionCalls),
                            requiredParentMessageProtoProcessId));
        }

        return valueFactory.createFunctionCallListProto(
                requiredParentMessageProtoProcessId,
                NullUtils.neverNull(listOfFunctionCalls));
    }

    /**
     * Builds a function call in a fixed order: type, optional return value, arguments, flattened
     * free attachments, the two timestamps, flags, optional notes, enabled features, overrides,
     * optional argument container, and optional asynchronous call uid. The thread id, error code
     * and frame-end values are read directly when the factory is called.
     */
    public @NonNull FunctionCallDescriptor unmarshall(final MgdProtosV2.@NonNull FunctionCallProto functionCallProto,
            final int requiredParentMessageProtoProcessId)
            throws TraceParseException {
        @NonNull
        IFunctionOrAliasSpecExtended valueOfType = unmarshall(NullUtils
                .neverNull(functionCallProto.getType()));

        @Nullable
        FunctionCallArgumentDescriptor valueOfReturnValue = functionCallProto.hasReturnValue()
                ? unmarshall(
                        NullUtils.neverNull(functionCallProto.getReturnValue()))
                : null;

        @NonNull
        List<@NonNull FunctionCallArgumentDescriptor> listOfArg = new ArrayList<>();
        for (MgdProtosV2.ArgumentProto eachArg : functionCallProto.getArgList()) {
            listOfArg.add(
                    unmarshall(NullUtils.neverNull(eachArg)));
        }

        @NonNull
        List<@NonNull AbstractFreeAttachment> listOfFreeAttachmentContainer = new ArrayList<>();
        for (MgdProtosV2.FreeAttachmentProto eachFreeAttachmentContainer : functionCallProto
                .getFreeAttachmentContainerList()) {
            // Free attachments are flattened with addAll, so the call's attachment list holds
            // every item from every container, in container order and then item order.
            listOfFreeAttachmentContainer.addAll(
                    unmarshall(NullUtils.neverNull(eachFreeAttachmentContainer)));
        }

        // Both timestamps are converted with no has-check, so a call missing one still gets a
        // Timestamp, built from the default value.
        @NonNull
        Timestamp valueOfTimestampStart = unmarshall(
                NullUtils.neverNull(functionCallProto.getTimestampStart()));

        @NonNull
        Timestamp valueOfTimestampStop = unmarshall(
                NullUtils.neverNull(functionCallProto.getTimestampStop()));

        @NonNull
        List<MgdProtosV2.@NonNull FunctionCallFlagsEnumProto> listOfFlags = new ArrayList<>();
        // Flags are copied as raw proto enum values with no factory conversion, unlike the
        // features below. Duplicates and order are kept because the target is a list.
        for (MgdProtosV2.FunctionCallFlagsEnumProto eachFlags : functionCallProto.getFlagsList()) {
            listOfFlags.add(
                    NullUtils.neverNull(eachFlags));
        }

        @Nullable
        String valueOfNotes = functionCallProto.hasNotes()
                ? NullUtils.neverNull(functionCallProto.getNotes())
                : null;

        @NonNull
        Set<@NonNull FrameFeaturesFlagsEnum> setOfFeaturesEnabled = new HashSet<>();
        // Each feature is mapped by the factory and added to a set, so repeated features are
        // stored once and wire order is not kept.
        for (MgdProtosV2.FrameFeaturesProto eachFeaturesEnabled : functionCallProto.getFeaturesEnabledList()) {
            setOfFeaturesEnabled.add(
                    unmarshall(NullUtils.neverNull(eachFeaturesEnabled)));
        }

        @NonNull
        List<@NonNull AbstractOverrideAttachment> listOfFrameOverrides = new ArrayList<>();
        for (MgdProtosV2.FrameOverrideProto eachFrameOverrides : functionCallProto.getFrameOverridesList()) {
            @Nullable
            AbstractOverrideAttachment tempFrameOverrides = unmarshall(
                    NullUtils.neverNull(eachFrameOverrides));
            // Overrides with none of the three known members set are left out, in the same way as
            // the event attachments.
            if (tempFrameOverrides != null) {
                listOfFrameOverrides.add(tempFrameOverrides);
            }
        }

        @Nullable
        ArgumentContainerAttachment valueOfArguments = functionCallProto.hasArguments()
                ? unmarshall(
                        NullUtils.neverNull(functionCallProto.getArguments()))
                : null;

        // The asynchronous call uid is boxed, so an absent uid becomes null and stays apart from
        // uid 0.
        @Nullable
        Integer valueOfAsynchronousFunctionCallUid = functionCallProto.hasAsynchronousFunctionCallUid()
                ? functionCallProto.getAsynchronousFunctionCallUid()
                : null;

        // Sixteen values are passed by position. Several neighbouring ones share a type, such as
        // the two timestamps and the two lists of descriptors, so the order must match the
        // factory's parameter list exactly.
        return valueFactory.createFunctionCallProto(
                requiredParentMessageProtoProcessId,
                functionCallProto.getThreadId(),
                NullUtils.neverNull(valueOfType),
                functionCallProto.getErrorCode(),
                valueOfReturnValue,
                NullUtils.neverNull(listOfArg),
                NullUtils.neverNull(listOfFreeAttachmentContainer),
                NullUtils.neverNull(valueOfTimestampStart),
                NullUtils.neverNull(valueOfTimestampStop),
                functionCallProto.getFrameEnd(),
                NullUtils.neverNull(listOfFlags),
                valueOfNotes,
                NullUtils.neverNull(setOfFeaturesEnabled),
                NullUtils.neverNull(listOfFrameOverrides),
                valueOfArguments,
                valueOfAsynchronousFunctionCallUid);
    }

    /**
     * Unlike the other overloads, this one returns nothing and writes into the caller's map
     * instead. The key and the value are converted separately by the factory, and Map.put replaces
     * any earlier value for an equal key, so the last property with a given key wins.
     */
    public void unmarshall(final MgdProtosV2.@NonNull ProgramResourcePropertyProto programResourcePropertyProto,
            final @NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Integer> mapObject)
            throws TraceParseException {
        mapObject.put(
                valueFactory.convertProgramResourcePropertyProtoMapKey(
                        programResourcePropertyProto.getKey()),
                valueFactory.convertProgramResourcePropertyProtoMapValue(
                        programResourcePropertyProto.getValue()));
    }
}
