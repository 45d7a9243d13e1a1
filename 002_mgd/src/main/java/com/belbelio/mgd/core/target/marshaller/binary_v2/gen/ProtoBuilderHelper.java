/*
 * Builds immutable protobuf messages of the MgdProtosV2 schema from plain Java values, with one
 * static factory per message type and no state shared between calls. Every factory follows the
 * same path: it starts a fresh builder, copies each required argument through its setter, copies
 * each nullable argument only when it is non-null, appends each list in order with addAll, then
 * calls build(). Callers compose nested messages from the leaves up. Leaf factories such as
 * buildTimeValueProto or buildArgumentProto feed wrappers such as buildFunctionCallProto and
 * buildEventProto, and these end in buildParentMessageProto. Factories named ...From<Field> each
 * set a single field on a wrapper message, so one wrapper type can have several entry points, one
 * for each kind of content it can carry.
 */
package com.belbelio.mgd.core.target.marshaller.binary_v2.gen;

import com.belbelio.mgd.core.pb.common.MgdProtosCommon;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2;
import com.google.protobuf.ByteString;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Helper methods to build protobuf messages.
 */
@SuppressWarnings("nls")
public class ProtoBuilderHelper {

    /**
     * Assembles one argument value from whichever scalar, byte, list or nested container inputs
     * are given. Example: buildArgumentProto(7, null, null, null, null, List.of(), List.of(),
     * List.of(), null, null) sets only the int field to 7 and leaves all three repeated lists
     * empty. If several scalars are non-null, each of them is set; the method does not choose
     * between them.
     */
    public static MgdProtosV2.@NonNull ArgumentProto buildArgumentProto(
        @Nullable Integer intValue,
        @Nullable Long longValue,
        @Nullable Float floatValue,
        @Nullable Long ptrValue,
        @Nullable ByteString data,
        @NonNull List<@NonNull String> strings,
        @NonNull List<@NonNull Long> longs,
        @NonNull List<@NonNull Float> floats,
        MgdProtosV2.@Nullable ArgumentContainerProto container,
        MgdProtosV2.@Nullable ArgumentContainerArrayProto containers)
    {
        // A new builder is created on every call, so nothing carries over from earlier calls and
        // concurrent callers never touch the same builder.
        MgdProtosV2.ArgumentProto.Builder resultBuilder = MgdProtosV2.ArgumentProto.newBuilder();

        // The null test has to come before the setter. The setter takes a primitive, so
        // auto-unboxing a null Integer would throw NullPointerException. Skipping the call leaves
        // the field as the fresh builder had it.
        if (intValue != null) {
            resultBuilder.setIntValue(intValue);
        }
        if (longValue != null) {
            resultBuilder.setLongValue(longValue);
        }
        if (floatValue != null) {
            resultBuilder.setFloatValue(floatValue);
        }
        if (ptrValue != null) {
            resultBuilder.setPtrValue(ptrValue);
        }
        // Null data skips the setter because the protobuf setter for a bytes field throws
        // NullPointerException on null.
        if (data != null) {
            resultBuilder.setData(data);
        }
        // Each list is appended in its iteration order and duplicates are kept. An empty list adds
        // nothing. Protobuf's addAll throws NullPointerException on a null element, so the
        // @NonNull element annotation also holds at run time.
        resultBuilder.addAllStrings(strings);
        resultBuilder.addAllLongs(longs);
        resultBuilder.addAllFloats(floats);
        // container and containers are nested messages, such as those from
        // buildArgumentContainerProto and buildArgumentContainerArrayProto. Those messages hold
        // ArgumentProto members in turn, so arguments nest as deep as the caller builds them.
        if (container != null) {
            resultBuilder.setContainer(container);
        }
        if (containers != null) {
            resultBuilder.setContainers(containers);
        }

        // build() turns the builder's current contents into an immutable message. The builder is
        // not used again after this point.
        MgdProtosV2.ArgumentProto result = resultBuilder.build();
        // Protobuf's build() does not return null. The assert lets Eclipse null analysis accept
        // the unannotated result for the @NonNull return type. At run time it is checked only when
        // assertions are enabled, and the same pattern closes every factory below.
        assert (result != null);
        return result;
    }

    /**
     * Packs three strings into a device-info attachment. All three are set unconditionally, so a
     * null argument makes its setter throw NullPointerException.
     * buildEventAttachmentProtoFromDeviceInfoAttachment takes the result as its parameter.
     */
    public static MgdProtosV2.@NonNull DeviceInfoEventAttachmentProto buildDeviceInfoEventAttachmentProto(
        @NonNull String glVendor,
        @NonNull String glRenderer,
        @NonNull String glVersion)
    {
        MgdProtosV2.DeviceInfoEventAttachmentProto.Builder resultBuilder = MgdProtosV2.DeviceInfoEventAttachmentProto.newBuilder();

        resultBuilder.setGlVendor(glVendor);
        resultBuilder.setGlRenderer(glRenderer);
        resultBuilder.setGlVersion(glVersion);

        MgdProtosV2.DeviceInfoEventAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Pairs the two version strings in one attachment. Both are always written. The result is the
     * parameter type of buildEventAttachmentProtoFromVersionInfoAttachment.
     */
    public static MgdProtosV2.@NonNull VersionInfoEventAttachmentProto buildVersionInfoEventAttachmentProto(
        @NonNull String daemonVersion,
        @NonNull String interceptorVersion)
    {
        MgdProtosV2.VersionInfoEventAttachmentProto.Builder resultBuilder = MgdProtosV2.VersionInfoEventAttachmentProto.newBuilder();

        resultBuilder.setDaemonVersion(daemonVersion);
        resultBuilder.setInterceptorVersion(interceptorVersion);

        MgdProtosV2.VersionInfoEventAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * The process name, timestamp and interceptor target are required. Only the
     * started-before-tracing flag is optional. Boolean.FALSE writes false explicitly, whereas null
     * skips the setter and leaves the flag as the fresh builder had it.
     */
    public static MgdProtosV2.@NonNull ProcessStartedEventAttachmentProto buildProcessStartedEventAttachmentProto(
        @NonNull String processName,
        MgdProtosV2.@NonNull TimeValueProto timestamp,
        MgdProtosV2.@NonNull InterceptorTargetProto interceptorTarget,
        @Nullable Boolean processStartedBeforeTracing)
    {
        MgdProtosV2.ProcessStartedEventAttachmentProto.Builder resultBuilder = MgdProtosV2.ProcessStartedEventAttachmentProto.newBuilder();

        resultBuilder.setProcessName(processName);
        // The timestamp is a TimeValueProto, such as one from buildTimeValueProto, and must be
        // non-null for the setter to accept it.
        resultBuilder.setTimestamp(timestamp);
        resultBuilder.setInterceptorTarget(interceptorTarget);
        if (processStartedBeforeTracing != null) {
            resultBuilder.setProcessStartedBeforeTracing(processStartedBeforeTracing);
        }

        MgdProtosV2.ProcessStartedEventAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * daemonNotification is a primitive boolean, so it is always written, false included. The
     * timestamp is required in the same way as in the process-started attachment.
     */
    public static MgdProtosV2.@NonNull ProcessEndedEventAttachmentProto buildProcessEndedEventAttachmentProto(
        MgdProtosV2.@NonNull TimeValueProto timestamp,
        boolean daemonNotification)
    {
        MgdProtosV2.ProcessEndedEventAttachmentProto.Builder resultBuilder = MgdProtosV2.ProcessEndedEventAttachmentProto.newBuilder();

        resultBuilder.setTimestamp(timestamp);
        resultBuilder.setDaemonNotification(daemonNotification);

        MgdProtosV2.ProcessEndedEventAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Binds a midstream data attachment to a thread id, and both fields are always set. The same
     * MidstreamDataAttachmentProto can also be placed in a free attachment through
     * buildFreeAttachmentProtoFromMidstreamData, which carries no thread id.
     */
    public static MgdProtosV2.@NonNull MidstreamDataEventAttachmentProto buildMidstreamDataEventAttachmentProto(
        long threadId,
        MgdProtosV2.@NonNull MidstreamDataAttachmentProto attachment)
    {
        MgdProtosV2.MidstreamDataEventAttachmentProto.Builder resultBuilder = MgdProtosV2.MidstreamDataEventAttachmentProto.newBuilder();

        resultBuilder.setThreadId(threadId);
        resultBuilder.setAttachment(attachment);

        MgdProtosV2.MidstreamDataEventAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Only the state id is required. index and value are optional independently, which gives four
     * possible shapes. Example: buildMidstreamStateDataProto(id, 3, null) records index 3 with no
     * value, and buildMidstreamStateDataProto(id, null, null) carries the id alone.
     */
    public static MgdProtosV2.@NonNull MidstreamStateDataProto buildMidstreamStateDataProto(
        @NonNull String stateId,
        @Nullable Integer index,
        MgdProtosV2.@Nullable ArgumentProto value)
    {
        MgdProtosV2.MidstreamStateDataProto.Builder resultBuilder = MgdProtosV2.MidstreamStateDataProto.newBuilder();

        resultBuilder.setStateId(stateId);
        if (index != null) {
            resultBuilder.setIndex(index);
        }
        if (value != null) {
            resultBuilder.setValue(value);
        }

        MgdProtosV2.MidstreamStateDataProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Wraps an ordered list of function calls, and the calls keep the list's order. An empty list
     * yields a message with no calls. buildParentMessageProto accepts the result as its
     * functionCalls part.
     */
    public static MgdProtosV2.@NonNull FunctionCallListProto buildFunctionCallListProto(
        @NonNull List<MgdProtosV2.@NonNull FunctionCallProto> functionCalls)
    {
        MgdProtosV2.FunctionCallListProto.Builder resultBuilder = MgdProtosV2.FunctionCallListProto.newBuilder();

        resultBuilder.addAllFunctionCalls(functionCalls);

        MgdProtosV2.FunctionCallListProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Builds the largest message in this class. The thread id, call type and both timestamps are
     * required. The error code, return value, frame-end flag, notes, argument container and
     * asynchronous call uid are each optional, and five lists are appended as given. The call type
     * enum comes from MgdProtosCommon, while every other type comes from MgdProtosV2.
     */
    public static MgdProtosV2.@NonNull FunctionCallProto buildFunctionCallProto(
        long threadId,
        MgdProtosCommon.@NonNull FunctionCallTypeEnumProto type,
        @Nullable Integer errorCode,
        MgdProtosV2.@Nullable ArgumentProto returnValue,
        @NonNull List<MgdProtosV2.@NonNull ArgumentProto> arg,
        @NonNull List<MgdProtosV2.@NonNull FreeAttachmentProto> freeAttachmentContainer,
        MgdProtosV2.@NonNull TimeValueProto timestampStart,
        MgdProtosV2.@NonNull TimeValueProto timestampStop,
        @Nullable Boolean frameEnd,
        @NonNull List<MgdProtosV2.@NonNull FunctionCallFlagsEnumProto> flags,
        @Nullable String notes,
        @NonNull List<MgdProtosV2.@NonNull FrameFeaturesProto> featuresEnabled,
        @NonNull List<MgdProtosV2.@NonNull FrameOverrideProto> frameOverrides,
        MgdProtosV2.@Nullable ArgumentContainerProto arguments,
        @Nullable Integer asynchronousFunctionCallUid)
    {
        MgdProtosV2.FunctionCallProto.Builder resultBuilder = MgdProtosV2.FunctionCallProto.newBuilder();

        // threadId is a primitive long, so it is always written, zero included.
        resultBuilder.setThreadId(threadId);
        resultBuilder.setType(type);
        if (errorCode != null) {
            resultBuilder.setErrorCode(errorCode);
        }
        if (returnValue != null) {
            resultBuilder.setReturnValue(returnValue);
        }
        // Arguments can arrive two ways: as the repeated arg list here and as the single
        // ArgumentContainerProto set further down. The method fills both as given and does not
        // derive one from the other.
        resultBuilder.addAllArg(arg);
        resultBuilder.addAllFreeAttachmentContainer(freeAttachmentContainer);
        // Both timestamps are required messages. The method copies them without comparing start
        // and stop.
        resultBuilder.setTimestampStart(timestampStart);
        resultBuilder.setTimestampStop(timestampStop);
        // frameEnd is a Boolean, so null and FALSE differ: null skips the setter, while FALSE
        // writes false.
        if (frameEnd != null) {
            resultBuilder.setFrameEnd(frameEnd);
        }
        // flags is a list of enum values appended in order. addAll does not remove duplicates, so
        // a repeated flag is stored twice.
        resultBuilder.addAllFlags(flags);
        if (notes != null) {
            resultBuilder.setNotes(notes);
        }
        // Frame overrides come from the buildFrameOverrideProtoFrom... factories, and each of
        // those sets a single override field.
        resultBuilder.addAllFeaturesEnabled(featuresEnabled);
        resultBuilder.addAllFrameOverrides(frameOverrides);
        if (arguments != null) {
            resultBuilder.setArguments(arguments);
        }
        // buildAsynchronousFunctionDataProto takes an int functionCallUid of the same type as this
        // value. The uid is written only when it is non-null.
        if (asynchronousFunctionCallUid != null) {
            resultBuilder.setAsynchronousFunctionCallUid(asynchronousFunctionCallUid);
        }

        MgdProtosV2.FunctionCallProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * commandId is a required enum. The int parameter and the attachment are optional and
     * independent. Example: buildCommandProto(id, 5, null) yields a command with parameter 5 and
     * no attachment. The attachment comes from one of the three buildCommandAttachmentProtoFrom...
     * factories.
     */
    public static MgdProtosV2.@NonNull CommandProto buildCommandProto(
        MgdProtosV2.@NonNull CommandEnumProto commandId,
        @Nullable Integer commandParameter,
        MgdProtosV2.@Nullable CommandAttachmentProto commandAttachment)
    {
        MgdProtosV2.CommandProto.Builder resultBuilder = MgdProtosV2.CommandProto.newBuilder();

        resultBuilder.setCommandId(commandId);
        if (commandParameter != null) {
            resultBuilder.setCommandParameter(commandParameter);
        }
        if (commandAttachment != null) {
            resultBuilder.setCommandAttachment(commandAttachment);
        }

        MgdProtosV2.CommandProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * The event type is required. The four typed value slots are each set when non-null, so a
     * caller may fill more than one at once. Attachments come from the
     * buildEventAttachmentProtoFrom... factories and are appended in list order, so an empty list
     * gives an event with no attachments.
     */
    public static MgdProtosV2.@NonNull EventProto buildEventProto(
        MgdProtosV2.@NonNull EventTypeProto eventType,
        @Nullable Boolean valueBool,
        @Nullable Integer valueInt,
        @Nullable Float valueFloat,
        @Nullable String valueString,
        @NonNull List<MgdProtosV2.@NonNull EventAttachmentProto> attachmentContainer)
    {
        MgdProtosV2.EventProto.Builder resultBuilder = MgdProtosV2.EventProto.newBuilder();

        resultBuilder.setEventType(eventType);
        if (valueBool != null) {
            resultBuilder.setValueBool(valueBool);
        }
        if (valueInt != null) {
            resultBuilder.setValueInt(valueInt);
        }
        if (valueFloat != null) {
            resultBuilder.setValueFloat(valueFloat);
        }
        if (valueString != null) {
            resultBuilder.setValueString(valueString);
        }
        resultBuilder.addAllAttachmentContainer(attachmentContainer);

        MgdProtosV2.EventProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Command attachments have three factories here: configuration, authorisation and deferred
     * command. Each sets exactly one field on a fresh builder. This one takes the result of
     * buildInterceptorConfigCommandAttachmentProto.
     */
    public static MgdProtosV2.@NonNull CommandAttachmentProto buildCommandAttachmentProtoFromConfiguration(
        MgdProtosV2.@NonNull InterceptorConfigCommandAttachmentProto configuration)
    {
        MgdProtosV2.CommandAttachmentProto.Builder resultBuilder = MgdProtosV2.CommandAttachmentProto.newBuilder();

        resultBuilder.setConfiguration(configuration);

        MgdProtosV2.CommandAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Wraps the authorisation decision built by buildFeatureAuthorisationCommandAttachmentProto,
     * so that a command can carry it through buildCommandProto.
     */
    public static MgdProtosV2.@NonNull CommandAttachmentProto buildCommandAttachmentProtoFromAuthorisationAttachment(
        MgdProtosV2.@NonNull FeatureAuthorisationCommandAttachmentProto authorisationAttachment)
    {
        MgdProtosV2.CommandAttachmentProto.Builder resultBuilder = MgdProtosV2.CommandAttachmentProto.newBuilder();

        resultBuilder.setAuthorisationAttachment(authorisationAttachment);

        MgdProtosV2.CommandAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Event attachments have ten single-field factories in this class, and each wraps one
     * attachment message. This one takes the output of buildDeviceInfoEventAttachmentProto, and
     * the result is appended through buildEventProto's attachment list.
     */
    public static MgdProtosV2.@NonNull EventAttachmentProto buildEventAttachmentProtoFromDeviceInfoAttachment(
        MgdProtosV2.@NonNull DeviceInfoEventAttachmentProto deviceInfoAttachment)
    {
        MgdProtosV2.EventAttachmentProto.Builder resultBuilder = MgdProtosV2.EventAttachmentProto.newBuilder();

        resultBuilder.setDeviceInfoAttachment(deviceInfoAttachment);

        MgdProtosV2.EventAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Wraps the daemon and interceptor version pair from buildVersionInfoEventAttachmentProto.
     */
    public static MgdProtosV2.@NonNull EventAttachmentProto buildEventAttachmentProtoFromVersionInfoAttachment(
        MgdProtosV2.@NonNull VersionInfoEventAttachmentProto versionInfoAttachment)
    {
        MgdProtosV2.EventAttachmentProto.Builder resultBuilder = MgdProtosV2.EventAttachmentProto.newBuilder();

        resultBuilder.setVersionInfoAttachment(versionInfoAttachment);

        MgdProtosV2.EventAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Wraps the process-started record from buildProcessStartedEventAttachmentProto. That record
     * has its own optional flag, which this wrapper leaves as it is.
     */
    public static MgdProtosV2.@NonNull EventAttachmentProto buildEventAttachmentProtoFromProcessStartedEventAttachment(
        MgdProtosV2.@NonNull ProcessStartedEventAttachmentProto processStartedEventAttachment)
    {
        MgdProtosV2.EventAttachmentProto.Builder resultBuilder = MgdProtosV2.EventAttachmentProto.newBuilder();

        resultBuilder.setProcessStartedEventAttachment(processStartedEventAttachment);

        MgdProtosV2.EventAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Wraps the process-ended record from buildProcessEndedEventAttachmentProto.
     */
    public static MgdProtosV2.@NonNull EventAttachmentProto buildEventAttachmentProtoFromProcessEndedEventAttachment(
        MgdProtosV2.@NonNull ProcessEndedEventAttachmentProto processEndedEventAttachment)
    {
        MgdProtosV2.EventAttachmentProto.Builder resultBuilder = MgdProtosV2.EventAttachmentProto.newBuilder();

        resultBuilder.setProcessEndedEventAttachment(processEndedEventAttachment);

        MgdProtosV2.EventAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Wraps an interceptor configuration for an event. buildInterceptorConfigEventAttachmentProto
     * produces the argument from the same InterceptorConfigProto that the command-side wrapper
     * takes.
     */
    public static MgdProtosV2.@NonNull EventAttachmentProto buildEventAttachmentProtoFromInterceptorConfiguration(
        MgdProtosV2.@NonNull InterceptorConfigEventAttachmentProto interceptorConfiguration)
    {
        MgdProtosV2.EventAttachmentProto.Builder resultBuilder = MgdProtosV2.EventAttachmentProto.newBuilder();

        resultBuilder.setInterceptorConfiguration(interceptorConfiguration);

        MgdProtosV2.EventAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Wraps a feature authorisation request. The same request message is later echoed inside
     * buildFeatureAuthorisationCommandAttachmentProto.
     */
    public static MgdProtosV2.@NonNull EventAttachmentProto buildEventAttachmentProtoFromAuthorisationRequestAttachment(
        MgdProtosV2.@NonNull FeatureAuthorisationRequestEventAttachmentProto authorisationRequestAttachment)
    {
        MgdProtosV2.EventAttachmentProto.Builder resultBuilder = MgdProtosV2.EventAttachmentProto.newBuilder();

        resultBuilder.setAuthorisationRequestAttachment(authorisationRequestAttachment);

        MgdProtosV2.EventAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Wraps the execution-state change built by buildExecutionStateEventAttachmentProto.
     */
    public static MgdProtosV2.@NonNull EventAttachmentProto buildEventAttachmentProtoFromExecutionStateEventAttachment(
        MgdProtosV2.@NonNull ExecutionStateEventAttachmentProto executionStateEventAttachment)
    {
        MgdProtosV2.EventAttachmentProto.Builder resultBuilder = MgdProtosV2.EventAttachmentProto.newBuilder();

        resultBuilder.setExecutionStateEventAttachment(executionStateEventAttachment);

        MgdProtosV2.EventAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Wraps the frame capture state from buildFrameCaptureStateEventAttachmentProto, including its
     * optional frame number if that was set.
     */
    public static MgdProtosV2.@NonNull EventAttachmentProto buildEventAttachmentProtoFromFrameCaptureStateEventAttachment(
        MgdProtosV2.@NonNull FrameCaptureStateEventAttachmentProto frameCaptureStateEventAttachment)
    {
        MgdProtosV2.EventAttachmentProto.Builder resultBuilder = MgdProtosV2.EventAttachmentProto.newBuilder();

        resultBuilder.setFrameCaptureStateEventAttachment(frameCaptureStateEventAttachment);

        MgdProtosV2.EventAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Wraps the thread-bound midstream data from buildMidstreamDataEventAttachmentProto. The
     * thread-less form goes through the free-attachment factory instead.
     */
    public static MgdProtosV2.@NonNull EventAttachmentProto buildEventAttachmentProtoFromMidstreamDataAttachment(
        MgdProtosV2.@NonNull MidstreamDataEventAttachmentProto midstreamDataAttachment)
    {
        MgdProtosV2.EventAttachmentProto.Builder resultBuilder = MgdProtosV2.EventAttachmentProto.newBuilder();

        resultBuilder.setMidstreamDataAttachment(midstreamDataAttachment);

        MgdProtosV2.EventAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Wraps the asynchronous function data from buildAsynchronousFunctionDataProto, which in turn
     * can hold a Vulkan submit attachment.
     */
    public static MgdProtosV2.@NonNull EventAttachmentProto buildEventAttachmentProtoFromAsynchronousFunctionCallDataAttachment(
        MgdProtosV2.@NonNull AsynchronousFunctionDataProto asynchronousFunctionCallDataAttachment)
    {
        MgdProtosV2.EventAttachmentProto.Builder resultBuilder = MgdProtosV2.EventAttachmentProto.newBuilder();

        resultBuilder.setAsynchronousFunctionCallDataAttachment(asynchronousFunctionCallDataAttachment);

        MgdProtosV2.EventAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Together with buildDeferredCommandAttachmentProto and buildCommandProto, this lets one
     * command carry another. Example: buildCommandProto(id, null,
     * buildCommandAttachmentProtoFromDeferredCommandAttachment(buildDeferredCommandAttachmentProto(inner,
     * 10))) wraps inner with frame number 10.
     */
    public static MgdProtosV2.@NonNull CommandAttachmentProto buildCommandAttachmentProtoFromDeferredCommandAttachment(
        MgdProtosV2.@NonNull DeferredCommandAttachmentProto deferredCommandAttachment)
    {
        MgdProtosV2.CommandAttachmentProto.Builder resultBuilder = MgdProtosV2.CommandAttachmentProto.newBuilder();

        resultBuilder.setDeferredCommandAttachment(deferredCommandAttachment);

        MgdProtosV2.CommandAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Both the inner command and the frame number are required. commandFrameNumber is a primitive
     * int, so zero and negative values are written as given.
     */
    public static MgdProtosV2.@NonNull DeferredCommandAttachmentProto buildDeferredCommandAttachmentProto(
        MgdProtosV2.@NonNull CommandProto command,
        int commandFrameNumber)
    {
        MgdProtosV2.DeferredCommandAttachmentProto.Builder resultBuilder = MgdProtosV2.DeferredCommandAttachmentProto.newBuilder();

        resultBuilder.setCommand(command);
        resultBuilder.setCommandFrameNumber(commandFrameNumber);

        MgdProtosV2.DeferredCommandAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Answers an authorisation request by echoing the request message along with the decision.
     * authorised is primitive and always written. The reason is set only when non-null, so a grant
     * can omit it.
     */
    public static MgdProtosV2.@NonNull FeatureAuthorisationCommandAttachmentProto buildFeatureAuthorisationCommandAttachmentProto(
        MgdProtosV2.@NonNull FeatureAuthorisationRequestEventAttachmentProto featureRequest,
        boolean authorised,
        @Nullable String reason)
    {
        MgdProtosV2.FeatureAuthorisationCommandAttachmentProto.Builder resultBuilder = MgdProtosV2.FeatureAuthorisationCommandAttachmentProto.newBuilder();

        resultBuilder.setFeatureRequest(featureRequest);
        resultBuilder.setAuthorised(authorised);
        if (reason != null) {
            resultBuilder.setReason(reason);
        }

        MgdProtosV2.FeatureAuthorisationCommandAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * All three fields are required: the timestamp message, a long unique value, and the feature
     * enum. The unique value is written without any check on range or repetition.
     */
    public static MgdProtosV2.@NonNull FeatureAuthorisationRequestEventAttachmentProto buildFeatureAuthorisationRequestEventAttachmentProto(
        MgdProtosV2.@NonNull TimeValueProto timestamp,
        long uniqueValue,
        MgdProtosV2.@NonNull ProfessionalFeatures feature)
    {
        MgdProtosV2.FeatureAuthorisationRequestEventAttachmentProto.Builder resultBuilder = MgdProtosV2.FeatureAuthorisationRequestEventAttachmentProto.newBuilder();

        resultBuilder.setTimestamp(timestamp);
        resultBuilder.setUniqueValue(uniqueValue);
        resultBuilder.setFeature(feature);

        MgdProtosV2.FeatureAuthorisationRequestEventAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Wraps a single long. Example: buildTimeValueProto(1500L) gives a message whose timestamp
     * reads 1500, with no unit conversion or range check. Its result fits every TimeValueProto
     * parameter in this class, in the process-started, process-ended, function-call and
     * authorisation-request factories.
     */
    public static MgdProtosV2.@NonNull TimeValueProto buildTimeValueProto(long timestamp)
    {
        MgdProtosV2.TimeValueProto.Builder resultBuilder = MgdProtosV2.TimeValueProto.newBuilder();

        resultBuilder.setTimestamp(timestamp);

        MgdProtosV2.TimeValueProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Describes one asset with its class name, id, instance counter, properties, children and free
     * attachments. Because children are MidstreamAssetDataProto themselves, assets form a tree,
     * and each child must be built before its parent. An empty children list marks a leaf.
     */
    public static MgdProtosV2.@NonNull MidstreamAssetDataProto buildMidstreamAssetDataProto(
        @NonNull String assetClass,
        long id,
        long instanceCounter,
        @NonNull List<MgdProtosV2.@NonNull MidstreamAssetPropertyDataProto> properties,
        @NonNull List<MgdProtosV2.@NonNull MidstreamAssetDataProto> children,
        @NonNull List<MgdProtosV2.@NonNull FreeAttachmentProto> freeAttachments)
    {
        MgdProtosV2.MidstreamAssetDataProto.Builder resultBuilder = MgdProtosV2.MidstreamAssetDataProto.newBuilder();

        resultBuilder.setAssetClass(assetClass);
        resultBuilder.setId(id);
        resultBuilder.setInstanceCounter(instanceCounter);
        resultBuilder.addAllProperties(properties);
        resultBuilder.addAllChildren(children);
        resultBuilder.addAllFreeAttachments(freeAttachments);

        MgdProtosV2.MidstreamAssetDataProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Free attachments have fourteen single-field factories in this class. Singular ones call a
     * setter, while list-based ones call addAll, where an empty list leaves the result with
     * nothing set. This one wraps the screenshot from buildScreenshotProto.
     */
    public static MgdProtosV2.@NonNull FreeAttachmentProto buildFreeAttachmentProtoFromScreenshot(
        MgdProtosV2.@NonNull ScreenshotProto screenshot)
    {
        MgdProtosV2.FreeAttachmentProto.Builder resultBuilder = MgdProtosV2.FreeAttachmentProto.newBuilder();

        resultBuilder.setScreenshot(screenshot);

        MgdProtosV2.FreeAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Wraps a full framebuffer capture from buildFramebufferProto, whose pixel data may itself be
     * absent.
     */
    public static MgdProtosV2.@NonNull FreeAttachmentProto buildFreeAttachmentProtoFromFramebuffer(
        MgdProtosV2.@NonNull FramebufferProto framebuffer)
    {
        MgdProtosV2.FreeAttachmentProto.Builder resultBuilder = MgdProtosV2.FreeAttachmentProto.newBuilder();

        resultBuilder.setFramebuffer(framebuffer);

        MgdProtosV2.FreeAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Wraps a framebuffer difference from buildFramebufferDiffProto, whose data is required,
     * unlike in the full framebuffer.
     */
    public static MgdProtosV2.@NonNull FreeAttachmentProto buildFreeAttachmentProtoFromFramebufferDiff(
        MgdProtosV2.@NonNull FramebufferDiffProto framebufferDiff)
    {
        MgdProtosV2.FreeAttachmentProto.Builder resultBuilder = MgdProtosV2.FreeAttachmentProto.newBuilder();

        resultBuilder.setFramebufferDiff(framebufferDiff);

        MgdProtosV2.FreeAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Appends the buffer data entries in order. With an empty list, no buffer data is added.
     */
    public static MgdProtosV2.@NonNull FreeAttachmentProto buildFreeAttachmentProtoFromBufferData(
        @NonNull List<MgdProtosV2.@NonNull BufferDataAttachmentProto> bufferData)
    {
        MgdProtosV2.FreeAttachmentProto.Builder resultBuilder = MgdProtosV2.FreeAttachmentProto.newBuilder();

        resultBuilder.addAllBufferData(bufferData);

        MgdProtosV2.FreeAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Appends the kernel name entries from buildKernelNameProto in list order.
     */
    public static MgdProtosV2.@NonNull FreeAttachmentProto buildFreeAttachmentProtoFromKernelName(
        @NonNull List<MgdProtosV2.@NonNull KernelNameProto> kernelName)
    {
        MgdProtosV2.FreeAttachmentProto.Builder resultBuilder = MgdProtosV2.FreeAttachmentProto.newBuilder();

        resultBuilder.addAllKernelName(kernelName);

        MgdProtosV2.FreeAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Wraps one software counter from buildSoftwareCounterProto.
     */
    public static MgdProtosV2.@NonNull FreeAttachmentProto buildFreeAttachmentProtoFromSoftwareCounter(
        MgdProtosV2.@NonNull SoftwareCounterProto softwareCounter)
    {
        MgdProtosV2.FreeAttachmentProto.Builder resultBuilder = MgdProtosV2.FreeAttachmentProto.newBuilder();

        resultBuilder.setSoftwareCounter(softwareCounter);

        MgdProtosV2.FreeAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Appends the memory report entries from buildMemoryReportDataProto in list order.
     */
    public static MgdProtosV2.@NonNull FreeAttachmentProto buildFreeAttachmentProtoFromMemoryReportData(
        @NonNull List<MgdProtosV2.@NonNull MemoryReportDataProto> memoryReportData)
    {
        MgdProtosV2.FreeAttachmentProto.Builder resultBuilder = MgdProtosV2.FreeAttachmentProto.newBuilder();

        resultBuilder.addAllMemoryReportData(memoryReportData);

        MgdProtosV2.FreeAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Takes the message from buildVulkanImageMemoryRequirementsProto and stores it under the
     * vulkanImageLayoutInfo field. The parameter type and the field name differ, but this is the
     * only setter for it here.
     */
    public static MgdProtosV2.@NonNull FreeAttachmentProto buildFreeAttachmentProtoFromVulkanImageLayoutInfo(
        MgdProtosV2.@NonNull VulkanImageMemoryRequirementsProto vulkanImageLayoutInfo)
    {
        MgdProtosV2.FreeAttachmentProto.Builder resultBuilder = MgdProtosV2.FreeAttachmentProto.newBuilder();

        resultBuilder.setVulkanImageLayoutInfo(vulkanImageLayoutInfo);

        MgdProtosV2.FreeAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Appends replay mapping entries, each built by buildReplayMappingAttachmentProto from a
     * single long id.
     */
    public static MgdProtosV2.@NonNull FreeAttachmentProto buildFreeAttachmentProtoFromReplayMappingValue(
        @NonNull List<MgdProtosV2.@NonNull ReplayMappingAttachmentProto> replayMappingValue)
    {
        MgdProtosV2.FreeAttachmentProto.Builder resultBuilder = MgdProtosV2.FreeAttachmentProto.newBuilder();

        resultBuilder.addAllReplayMappingValue(replayMappingValue);

        MgdProtosV2.FreeAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Appends the vertex buffers from buildVertexBufferProto in list order.
     */
    public static MgdProtosV2.@NonNull FreeAttachmentProto buildFreeAttachmentProtoFromVertexBuffer(
        @NonNull List<MgdProtosV2.@NonNull VertexBufferProto> vertexBuffer)
    {
        MgdProtosV2.FreeAttachmentProto.Builder resultBuilder = MgdProtosV2.FreeAttachmentProto.newBuilder();

        resultBuilder.addAllVertexBuffer(vertexBuffer);

        MgdProtosV2.FreeAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Wraps one shader program from buildShaderProgramProto, including any geometry or
     * tessellation properties set on it.
     */
    public static MgdProtosV2.@NonNull FreeAttachmentProto buildFreeAttachmentProtoFromShaderProgram(
        MgdProtosV2.@NonNull ShaderProgramProto shaderProgram)
    {
        MgdProtosV2.FreeAttachmentProto.Builder resultBuilder = MgdProtosV2.FreeAttachmentProto.newBuilder();

        resultBuilder.setShaderProgram(shaderProgram);

        MgdProtosV2.FreeAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Appends shader parameters from buildShaderParameterProto under the shaderAttribute field, in
     * list order.
     */
    public static MgdProtosV2.@NonNull FreeAttachmentProto buildFreeAttachmentProtoFromShaderAttribute(
        @NonNull List<MgdProtosV2.@NonNull ShaderParameterProto> shaderAttribute)
    {
        MgdProtosV2.FreeAttachmentProto.Builder resultBuilder = MgdProtosV2.FreeAttachmentProto.newBuilder();

        resultBuilder.addAllShaderAttribute(shaderAttribute);

        MgdProtosV2.FreeAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Appends device memory content records from buildVulkanDeviceMemoryContentsAttachmentProto in
     * list order.
     */
    public static MgdProtosV2.@NonNull FreeAttachmentProto buildFreeAttachmentProtoFromVulkanDeviceMemoryContents(
        @NonNull List<MgdProtosV2.@NonNull VulkanDeviceMemoryContentsAttachmentProto> vulkanDeviceMemoryContents)
    {
        MgdProtosV2.FreeAttachmentProto.Builder resultBuilder = MgdProtosV2.FreeAttachmentProto.newBuilder();

        resultBuilder.addAllVulkanDeviceMemoryContents(vulkanDeviceMemoryContents);

        MgdProtosV2.FreeAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Wraps midstream data without a thread id, in contrast to
     * buildMidstreamDataEventAttachmentProto, which binds the same message to a thread.
     */
    public static MgdProtosV2.@NonNull FreeAttachmentProto buildFreeAttachmentProtoFromMidstreamData(
        MgdProtosV2.@NonNull MidstreamDataAttachmentProto midstreamData)
    {
        MgdProtosV2.FreeAttachmentProto.Builder resultBuilder = MgdProtosV2.FreeAttachmentProto.newBuilder();

        resultBuilder.setMidstreamData(midstreamData);

        MgdProtosV2.FreeAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Pairs a long kernel id with its name. Both are required, and the result is listed through
     * buildFreeAttachmentProtoFromKernelName.
     */
    public static MgdProtosV2.@NonNull KernelNameProto buildKernelNameProto(
        long kernelId,
        @NonNull String kernelName)
    {
        MgdProtosV2.KernelNameProto.Builder resultBuilder = MgdProtosV2.KernelNameProto.newBuilder();

        resultBuilder.setKernelId(kernelId);
        resultBuilder.setKernelName(kernelName);

        MgdProtosV2.KernelNameProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Describes one program resource: an int type, a long program id, a long index and a name,
     * plus three lists. The properties come from buildProgramResourcePropertyProto, the additional
     * locations from buildProgramResourceAdditionalLocationProto, and the active variables from
     * buildProgramResourceActiveVariableProto.
     */
    public static MgdProtosV2.@NonNull ProgramResourceProto buildProgramResourceProto(
        int resourceType,
        long programId,
        long index,
        @NonNull String name,
        @NonNull List<MgdProtosV2.@NonNull ProgramResourcePropertyProto> properties,
        @NonNull List<MgdProtosV2.@NonNull ProgramResourceAdditionalLocationProto> additionalLocations,
        @NonNull List<MgdProtosV2.@NonNull ProgramResourceActiveVariableProto> activeVariables)
    {
        MgdProtosV2.ProgramResourceProto.Builder resultBuilder = MgdProtosV2.ProgramResourceProto.newBuilder();

        resultBuilder.setResourceType(resourceType);
        resultBuilder.setProgramId(programId);
        resultBuilder.setIndex(index);
        resultBuilder.setName(name);
        resultBuilder.addAllProperties(properties);
        resultBuilder.addAllAdditionalLocations(additionalLocations);
        resultBuilder.addAllActiveVariables(activeVariables);

        MgdProtosV2.ProgramResourceProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * All four ints are primitives, so each is always written. The result is the optional geometry
     * part of buildShaderProgramProto.
     */
    public static MgdProtosV2.@NonNull ProgramGeometryShaderPropertiesProto buildProgramGeometryShaderPropertiesProto(
        int inputType,
        int outputType,
        int verticesOut,
        int shaderInvocations)
    {
        MgdProtosV2.ProgramGeometryShaderPropertiesProto.Builder resultBuilder = MgdProtosV2.ProgramGeometryShaderPropertiesProto.newBuilder();

        resultBuilder.setInputType(inputType);
        resultBuilder.setOutputType(outputType);
        resultBuilder.setVerticesOut(verticesOut);
        resultBuilder.setShaderInvocations(shaderInvocations);

        MgdProtosV2.ProgramGeometryShaderPropertiesProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Requires both shader strings, so an override always carries a vertex and a fragment source.
     * It is placed in a frame override through buildFrameOverrideProtoFromProgramOverride.
     */
    public static MgdProtosV2.@NonNull ProgramOverrideProto buildProgramOverrideProto(
        long programId,
        @NonNull String vertexShader,
        @NonNull String fragmentShader)
    {
        MgdProtosV2.ProgramOverrideProto.Builder resultBuilder = MgdProtosV2.ProgramOverrideProto.newBuilder();

        resultBuilder.setProgramId(programId);
        resultBuilder.setVertexShader(vertexShader);
        resultBuilder.setFragmentShader(fragmentShader);

        MgdProtosV2.ProgramOverrideProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Writes five primitive values, including the genPointMode boolean, with no checks. The result
     * is the optional tessellation part of buildShaderProgramProto.
     */
    public static MgdProtosV2.@NonNull ProgramTessellationShaderPropertiesProto buildProgramTessellationShaderPropertiesProto(
        int controlOutputVertices,
        int genMode,
        boolean genPointMode,
        int genSpacing,
        int genVertexOrder)
    {
        MgdProtosV2.ProgramTessellationShaderPropertiesProto.Builder resultBuilder = MgdProtosV2.ProgramTessellationShaderPropertiesProto.newBuilder();

        resultBuilder.setControlOutputVertices(controlOutputVertices);
        resultBuilder.setGenMode(genMode);
        resultBuilder.setGenPointMode(genPointMode);
        resultBuilder.setGenSpacing(genSpacing);
        resultBuilder.setGenVertexOrder(genVertexOrder);

        MgdProtosV2.ProgramTessellationShaderPropertiesProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * attribIndex is a long, while the size, type and min index are ints. Only the data bytes are
     * optional, so a buffer can be described without its contents.
     */
    public static MgdProtosV2.@NonNull VertexBufferProto buildVertexBufferProto(
        long attribIndex,
        int arraySize,
        int arrayType,
        int minIndex,
        @Nullable ByteString data)
    {
        MgdProtosV2.VertexBufferProto.Builder resultBuilder = MgdProtosV2.VertexBufferProto.newBuilder();

        resultBuilder.setAttribIndex(attribIndex);
        resultBuilder.setArraySize(arraySize);
        resultBuilder.setArrayType(arrayType);
        resultBuilder.setMinIndex(minIndex);
        if (data != null) {
            resultBuilder.setData(data);
        }

        MgdProtosV2.VertexBufferProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * The counter type and value are always written. The program id is a nullable Long that is set
     * only when given, so a counter need not belong to a program.
     */
    public static MgdProtosV2.@NonNull SoftwareCounterProto buildSoftwareCounterProto(
        int counterType,
        long counterValue,
        @Nullable Long programId)
    {
        MgdProtosV2.SoftwareCounterProto.Builder resultBuilder = MgdProtosV2.SoftwareCounterProto.newBuilder();

        resultBuilder.setCounterType(counterType);
        resultBuilder.setCounterValue(counterValue);
        if (programId != null) {
            resultBuilder.setProgramId(programId);
        }

        MgdProtosV2.SoftwareCounterProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * programId is an int here, while buildProgramOverrideProto and buildShaderProgramProto take a
     * long. A caller holding a long id must narrow it before calling this method.
     */
    public static MgdProtosV2.@NonNull ShaderParameterProto buildShaderParameterProto(
        int programId,
        int attribIndex,
        int size,
        int type,
        @NonNull String name)
    {
        MgdProtosV2.ShaderParameterProto.Builder resultBuilder = MgdProtosV2.ShaderParameterProto.newBuilder();

        resultBuilder.setProgramId(programId);
        resultBuilder.setAttribIndex(attribIndex);
        resultBuilder.setSize(size);
        resultBuilder.setType(type);
        resultBuilder.setName(name);

        MgdProtosV2.ShaderParameterProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * The texture id is required and the replacement bytes are optional. A null data argument
     * yields an override that names the texture with no bytes set.
     */
    public static MgdProtosV2.@NonNull TextureOverrideProto buildTextureOverrideProto(
        long textureId,
        @Nullable ByteString data)
    {
        MgdProtosV2.TextureOverrideProto.Builder resultBuilder = MgdProtosV2.TextureOverrideProto.newBuilder();

        resultBuilder.setTextureId(textureId);
        if (data != null) {
            resultBuilder.setData(data);
        }

        MgdProtosV2.TextureOverrideProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Pairs a long program id with a precision mode enum. Both are required, and the result is
     * wrapped by buildFrameOverrideProtoFromForcePrecisionModeOverride.
     */
    public static MgdProtosV2.@NonNull ForcePrecisionModeOverrideProto buildForcePrecisionModeOverrideProto(
        long programId,
        MgdProtosV2.@NonNull PrecisionModeProto precisionMode)
    {
        MgdProtosV2.ForcePrecisionModeOverrideProto.Builder resultBuilder = MgdProtosV2.ForcePrecisionModeOverrideProto.newBuilder();

        resultBuilder.setProgramId(programId);
        resultBuilder.setPrecisionMode(precisionMode);

        MgdProtosV2.ForcePrecisionModeOverrideProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Frame overrides have three single-field factories: precision mode, program and texture.
     * Their results go into buildFunctionCallProto's frameOverrides list, so one call can carry
     * several overrides of mixed kinds.
     */
    public static MgdProtosV2.@NonNull FrameOverrideProto buildFrameOverrideProtoFromForcePrecisionModeOverride(
        MgdProtosV2.@NonNull ForcePrecisionModeOverrideProto forcePrecisionModeOverride)
    {
        MgdProtosV2.FrameOverrideProto.Builder resultBuilder = MgdProtosV2.FrameOverrideProto.newBuilder();

        resultBuilder.setForcePrecisionModeOverride(forcePrecisionModeOverride);

        MgdProtosV2.FrameOverrideProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Wraps a program override from buildProgramOverrideProto.
     */
    public static MgdProtosV2.@NonNull FrameOverrideProto buildFrameOverrideProtoFromProgramOverride(
        MgdProtosV2.@NonNull ProgramOverrideProto programOverride)
    {
        MgdProtosV2.FrameOverrideProto.Builder resultBuilder = MgdProtosV2.FrameOverrideProto.newBuilder();

        resultBuilder.setProgramOverride(programOverride);

        MgdProtosV2.FrameOverrideProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Wraps a texture override from buildTextureOverrideProto.
     */
    public static MgdProtosV2.@NonNull FrameOverrideProto buildFrameOverrideProtoFromTextureOverride(
        MgdProtosV2.@NonNull TextureOverrideProto textureOverride)
    {
        MgdProtosV2.FrameOverrideProto.Builder resultBuilder = MgdProtosV2.FrameOverrideProto.newBuilder();

        resultBuilder.setTextureOverride(textureOverride);

        MgdProtosV2.FrameOverrideProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * The submit-info index and the command position are required, and the attachment is optional.
     * The command is a VulkanCommandIndexProto, which may point into a secondary command through
     * its own nested field.
     */
    public static MgdProtosV2.@NonNull VulkanSubmitDataProto buildVulkanSubmitDataProto(
        int submitInfosIndex,
        MgdProtosV2.@NonNull VulkanCommandIndexProto command,
        MgdProtosV2.@Nullable VulkanSubmitAttachmentProto attachment)
    {
        MgdProtosV2.VulkanSubmitDataProto.Builder resultBuilder = MgdProtosV2.VulkanSubmitDataProto.newBuilder();

        resultBuilder.setSubmitInfosIndex(submitInfosIndex);
        resultBuilder.setCommand(command);
        if (attachment != null) {
            resultBuilder.setAttachment(attachment);
        }

        MgdProtosV2.VulkanSubmitDataProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * The int uid is always written, zero included. The attachment is optional and comes from
     * buildAsynchronousFunctionAttachmentProtoFromVulkanSubmitAttachment.
     */
    public static MgdProtosV2.@NonNull AsynchronousFunctionDataProto buildAsynchronousFunctionDataProto(
        int functionCallUid,
        MgdProtosV2.@Nullable AsynchronousFunctionAttachmentProto attachment)
    {
        MgdProtosV2.AsynchronousFunctionDataProto.Builder resultBuilder = MgdProtosV2.AsynchronousFunctionDataProto.newBuilder();

        resultBuilder.setFunctionCallUid(functionCallUid);
        if (attachment != null) {
            resultBuilder.setAttachment(attachment);
        }

        MgdProtosV2.AsynchronousFunctionDataProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Five ints describe the capture and are always written. The data and multiview view id are
     * optional. Example: a capture with multiviewViewId null and data null records only the five
     * ints.
     */
    public static MgdProtosV2.@NonNull FramebufferProto buildFramebufferProto(
        int attachment,
        int format,
        int type,
        int width,
        int height,
        @Nullable ByteString data,
        @Nullable Integer multiviewViewId)
    {
        MgdProtosV2.FramebufferProto.Builder resultBuilder = MgdProtosV2.FramebufferProto.newBuilder();

        resultBuilder.setAttachment(attachment);
        resultBuilder.setFormat(format);
        resultBuilder.setType(type);
        resultBuilder.setWidth(width);
        resultBuilder.setHeight(height);
        if (data != null) {
            resultBuilder.setData(data);
        }
        if (multiviewViewId != null) {
            resultBuilder.setMultiviewViewId(multiviewViewId);
        }

        MgdProtosV2.FramebufferProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Gathers argument members in list order. Because members are ArgumentProto, which may hold a
     * container again, this method and buildArgumentProto can nest each other.
     */
    public static MgdProtosV2.@NonNull ArgumentContainerProto buildArgumentContainerProto(
        @NonNull List<MgdProtosV2.@NonNull ArgumentProto> members)
    {
        MgdProtosV2.ArgumentContainerProto.Builder resultBuilder = MgdProtosV2.ArgumentContainerProto.newBuilder();

        resultBuilder.addAllMembers(members);

        MgdProtosV2.ArgumentContainerProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Appends the array elements from buildArgumentContainerArrayElementProto in order. An empty
     * list gives an array with no elements.
     */
    public static MgdProtosV2.@NonNull ArgumentContainerArrayProto buildArgumentContainerArrayProto(
        @NonNull List<MgdProtosV2.@NonNull ArgumentContainerArrayElementProto> elements)
    {
        MgdProtosV2.ArgumentContainerArrayProto.Builder resultBuilder = MgdProtosV2.ArgumentContainerArrayProto.newBuilder();

        resultBuilder.addAllElements(elements);

        MgdProtosV2.ArgumentContainerArrayProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * The container is required and the pointer is optional. Example:
     * buildArgumentContainerArrayElementProto(null, c) stores c with no pointer, and passing 0L
     * instead writes a pointer of zero explicitly.
     */
    public static MgdProtosV2.@NonNull ArgumentContainerArrayElementProto buildArgumentContainerArrayElementProto(
        @Nullable Long ptrValue,
        MgdProtosV2.@NonNull ArgumentContainerProto container)
    {
        MgdProtosV2.ArgumentContainerArrayElementProto.Builder resultBuilder = MgdProtosV2.ArgumentContainerArrayElementProto.newBuilder();

        if (ptrValue != null) {
            resultBuilder.setPtrValue(ptrValue);
        }
        resultBuilder.setContainer(container);

        MgdProtosV2.ArgumentContainerArrayElementProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * The name is required and the value is optional, so a property can be listed without a value.
     * The value comes from one of the two buildMidstreamAssetPropertyValueProtoFrom... factories.
     */
    public static MgdProtosV2.@NonNull MidstreamAssetPropertyDataProto buildMidstreamAssetPropertyDataProto(
        @NonNull String name,
        MgdProtosV2.@Nullable MidstreamAssetPropertyValueProto value)
    {
        MgdProtosV2.MidstreamAssetPropertyDataProto.Builder resultBuilder = MgdProtosV2.MidstreamAssetPropertyDataProto.newBuilder();

        resultBuilder.setName(name);
        if (value != null) {
            resultBuilder.setValue(value);
        }

        MgdProtosV2.MidstreamAssetPropertyDataProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * A property value has two factories, single value or map, and each sets one field on a fresh
     * builder. This one wraps a value from buildMidstreamAssetPropertySingleValueProto.
     */
    public static MgdProtosV2.@NonNull MidstreamAssetPropertyValueProto buildMidstreamAssetPropertyValueProtoFromValue(
        MgdProtosV2.@NonNull MidstreamAssetPropertySingleValueProto value)
    {
        MgdProtosV2.MidstreamAssetPropertyValueProto.Builder resultBuilder = MgdProtosV2.MidstreamAssetPropertyValueProto.newBuilder();

        resultBuilder.setValue(value);

        MgdProtosV2.MidstreamAssetPropertyValueProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Wraps a map built by buildMidstreamAssetPropertyMapValueProto.
     */
    public static MgdProtosV2.@NonNull MidstreamAssetPropertyValueProto buildMidstreamAssetPropertyValueProtoFromMap(
        MgdProtosV2.@NonNull MidstreamAssetPropertyMapValueProto map)
    {
        MgdProtosV2.MidstreamAssetPropertyValueProto.Builder resultBuilder = MgdProtosV2.MidstreamAssetPropertyValueProto.newBuilder();

        resultBuilder.setMap(map);

        MgdProtosV2.MidstreamAssetPropertyValueProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Wraps exactly one ArgumentProto, which is required, so a single value always carries an
     * argument.
     */
    public static MgdProtosV2.@NonNull MidstreamAssetPropertySingleValueProto buildMidstreamAssetPropertySingleValueProto(
        MgdProtosV2.@NonNull ArgumentProto value)
    {
        MgdProtosV2.MidstreamAssetPropertySingleValueProto.Builder resultBuilder = MgdProtosV2.MidstreamAssetPropertySingleValueProto.newBuilder();

        resultBuilder.setValue(value);

        MgdProtosV2.MidstreamAssetPropertySingleValueProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Appends map entries in list order. addAll does not merge entries with equal keys, so
     * duplicate keys stay as separate entries.
     */
    public static MgdProtosV2.@NonNull MidstreamAssetPropertyMapValueProto buildMidstreamAssetPropertyMapValueProto(
        @NonNull List<MgdProtosV2.@NonNull MidstreamAssetPropertyMapEntryValueProto> entries)
    {
        MgdProtosV2.MidstreamAssetPropertyMapValueProto.Builder resultBuilder = MgdProtosV2.MidstreamAssetPropertyMapValueProto.newBuilder();

        resultBuilder.addAllEntries(entries);

        MgdProtosV2.MidstreamAssetPropertyMapValueProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * The key is required and the value is optional, and both are ArgumentProto. Example:
     * buildMidstreamAssetPropertyMapEntryValueProto(k, null) yields an entry with a key and no
     * value.
     */
    public static MgdProtosV2.@NonNull MidstreamAssetPropertyMapEntryValueProto buildMidstreamAssetPropertyMapEntryValueProto(
        MgdProtosV2.@NonNull ArgumentProto key,
        MgdProtosV2.@Nullable ArgumentProto value)
    {
        MgdProtosV2.MidstreamAssetPropertyMapEntryValueProto.Builder resultBuilder = MgdProtosV2.MidstreamAssetPropertyMapEntryValueProto.newBuilder();

        resultBuilder.setKey(key);
        if (value != null) {
            resultBuilder.setValue(value);
        }

        MgdProtosV2.MidstreamAssetPropertyMapEntryValueProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * The process id is always written. The function call list, command and event are each set
     * when non-null. The method passes through whichever combination it receives, from none to all
     * three.
     */
    public static MgdProtosV2.@NonNull ParentMessageProto buildParentMessageProto(
        int processId,
        MgdProtosV2.@Nullable FunctionCallListProto functionCalls,
        MgdProtosV2.@Nullable CommandProto command,
        MgdProtosV2.@Nullable EventProto event)
    {
        MgdProtosV2.ParentMessageProto.Builder resultBuilder = MgdProtosV2.ParentMessageProto.newBuilder();

        resultBuilder.setProcessId(processId);
        if (functionCalls != null) {
            resultBuilder.setFunctionCalls(functionCalls);
        }
        if (command != null) {
            resultBuilder.setCommand(command);
        }
        if (event != null) {
            resultBuilder.setEvent(event);
        }

        MgdProtosV2.ParentMessageProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Wraps an InterceptorConfigProto for the command side, and
     * buildCommandAttachmentProtoFromConfiguration takes the result.
     */
    public static MgdProtosV2.@NonNull InterceptorConfigCommandAttachmentProto buildInterceptorConfigCommandAttachmentProto(
        MgdProtosV2.@NonNull InterceptorConfigProto config)
    {
        MgdProtosV2.InterceptorConfigCommandAttachmentProto.Builder resultBuilder = MgdProtosV2.InterceptorConfigCommandAttachmentProto.newBuilder();

        resultBuilder.setConfig(config);

        MgdProtosV2.InterceptorConfigCommandAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Wraps the same InterceptorConfigProto type for the event side, and
     * buildEventAttachmentProtoFromInterceptorConfiguration takes the result.
     */
    public static MgdProtosV2.@NonNull InterceptorConfigEventAttachmentProto buildInterceptorConfigEventAttachmentProto(
        MgdProtosV2.@NonNull InterceptorConfigProto config)
    {
        MgdProtosV2.InterceptorConfigEventAttachmentProto.Builder resultBuilder = MgdProtosV2.InterceptorConfigEventAttachmentProto.newBuilder();

        resultBuilder.setConfig(config);

        MgdProtosV2.InterceptorConfigEventAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Carries only the new-state enum, which is required.
     */
    public static MgdProtosV2.@NonNull ExecutionStateEventAttachmentProto buildExecutionStateEventAttachmentProto(
        MgdProtosV2.@NonNull ExecutionStateEventAttachmentNewStateEnumProto newState)
    {
        MgdProtosV2.ExecutionStateEventAttachmentProto.Builder resultBuilder = MgdProtosV2.ExecutionStateEventAttachmentProto.newBuilder();

        resultBuilder.setNewState(newState);

        MgdProtosV2.ExecutionStateEventAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * The new state is required and the frame number is optional. Example: passing frameNumber 12
     * records frame 12, while null leaves the field unset.
     */
    public static MgdProtosV2.@NonNull FrameCaptureStateEventAttachmentProto buildFrameCaptureStateEventAttachmentProto(
        MgdProtosV2.@NonNull FrameCaptureStateEventAttachmentNewStateEnumProto newState,
        @Nullable Integer frameNumber)
    {
        MgdProtosV2.FrameCaptureStateEventAttachmentProto.Builder resultBuilder = MgdProtosV2.FrameCaptureStateEventAttachmentProto.newBuilder();

        resultBuilder.setNewState(newState);
        if (frameNumber != null) {
            resultBuilder.setFrameNumber(frameNumber);
        }

        MgdProtosV2.FrameCaptureStateEventAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * The flags are a required message. The state items and asset objects are appended in order.
     * The sequence number is set only when non-null.
     */
    public static MgdProtosV2.@NonNull MidstreamDataAttachmentProto buildMidstreamDataAttachmentProto(
        MgdProtosV2.@NonNull MidstreamDataAttachmentDataFlagsProto flags,
        @NonNull List<MgdProtosV2.@NonNull MidstreamStateDataProto> stateItems,
        @NonNull List<MgdProtosV2.@NonNull MidstreamAssetDataProto> assetObjects,
        @Nullable Integer sequenceNumber)
    {
        MgdProtosV2.MidstreamDataAttachmentProto.Builder resultBuilder = MgdProtosV2.MidstreamDataAttachmentProto.newBuilder();

        resultBuilder.setFlags(flags);
        resultBuilder.addAllStateItems(stateItems);
        resultBuilder.addAllAssetObjects(assetObjects);
        if (sequenceNumber != null) {
            resultBuilder.setSequenceNumber(sequenceNumber);
        }

        MgdProtosV2.MidstreamDataAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * The buffer id and usage are always written, and the bytes are optional. The result is listed
     * through buildFreeAttachmentProtoFromBufferData.
     */
    public static MgdProtosV2.@NonNull BufferDataAttachmentProto buildBufferDataAttachmentProto(
        long bufferId,
        int usage,
        @Nullable ByteString data)
    {
        MgdProtosV2.BufferDataAttachmentProto.Builder resultBuilder = MgdProtosV2.BufferDataAttachmentProto.newBuilder();

        resultBuilder.setBufferId(bufferId);
        resultBuilder.setUsage(usage);
        if (data != null) {
            resultBuilder.setData(data);
        }

        MgdProtosV2.BufferDataAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Lists CL resources from buildClResourceProto in order. The result is the optional cl part of
     * buildInterceptorConfigProto.
     */
    public static MgdProtosV2.@NonNull ClConfigProto buildClConfigProto(
        @NonNull List<MgdProtosV2.@NonNull ClResourceProto> resources)
    {
        MgdProtosV2.ClConfigProto.Builder resultBuilder = MgdProtosV2.ClConfigProto.newBuilder();

        resultBuilder.addAllResources(resources);

        MgdProtosV2.ClConfigProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Both arguments are optional, so buildClResourceProto(null, null) yields a resource with no
     * field set. The GLES and Vulkan resource factories follow the same pattern.
     */
    public static MgdProtosV2.@NonNull ClResourceProto buildClResourceProto(
        MgdProtosV2.@Nullable ClResourceEnumProto type,
        @Nullable Boolean selected)
    {
        MgdProtosV2.ClResourceProto.Builder resultBuilder = MgdProtosV2.ClResourceProto.newBuilder();

        if (type != null) {
            resultBuilder.setType(type);
        }
        if (selected != null) {
            resultBuilder.setSelected(selected);
        }

        MgdProtosV2.ClResourceProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Lists Vulkan resources from buildVulkanResourceProto. The result is the optional vulkan part
     * of buildInterceptorConfigProto.
     */
    public static MgdProtosV2.@NonNull VulkanConfigProto buildVulkanConfigProto(
        @NonNull List<MgdProtosV2.@NonNull VulkanResourceProto> resources)
    {
        MgdProtosV2.VulkanConfigProto.Builder resultBuilder = MgdProtosV2.VulkanConfigProto.newBuilder();

        resultBuilder.addAllResources(resources);

        MgdProtosV2.VulkanConfigProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Unlike buildFramebufferProto, the data here is required and set unconditionally, so a null
     * ByteString makes the setter throw NullPointerException. Only the multiview view id is
     * optional.
     */
    public static MgdProtosV2.@NonNull FramebufferDiffProto buildFramebufferDiffProto(
        int attachment,
        @NonNull ByteString data,
        @Nullable Integer multiviewViewId)
    {
        MgdProtosV2.FramebufferDiffProto.Builder resultBuilder = MgdProtosV2.FramebufferDiffProto.newBuilder();

        resultBuilder.setAttachment(attachment);
        resultBuilder.setData(data);
        if (multiviewViewId != null) {
            resultBuilder.setMultiviewViewId(multiviewViewId);
        }

        MgdProtosV2.FramebufferDiffProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Wraps a single long mapping id, which is always written.
     */
    public static MgdProtosV2.@NonNull ReplayMappingAttachmentProto buildReplayMappingAttachmentProto(
        long mappingId)
    {
        MgdProtosV2.ReplayMappingAttachmentProto.Builder resultBuilder = MgdProtosV2.ReplayMappingAttachmentProto.newBuilder();

        resultBuilder.setMappingId(mappingId);

        MgdProtosV2.ReplayMappingAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * All five fields are required, including the data bytes. The four ints are written as given,
     * without checking them against the data length.
     */
    public static MgdProtosV2.@NonNull ScreenshotProto buildScreenshotProto(
        int format,
        int type,
        int width,
        int height,
        @NonNull ByteString data)
    {
        MgdProtosV2.ScreenshotProto.Builder resultBuilder = MgdProtosV2.ScreenshotProto.newBuilder();

        resultBuilder.setFormat(format);
        resultBuilder.setType(type);
        resultBuilder.setWidth(width);
        resultBuilder.setHeight(height);
        resultBuilder.setData(data);

        MgdProtosV2.ScreenshotProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * The program id and the three floats r, g and b are always written. The resources are
     * appended in order, and the geometry and tessellation properties are each optional.
     */
    public static MgdProtosV2.@NonNull ShaderProgramProto buildShaderProgramProto(
        long programId,
        float r,
        float g,
        float b,
        @NonNull List<MgdProtosV2.@NonNull ProgramResourceProto> resources,
        MgdProtosV2.@Nullable ProgramGeometryShaderPropertiesProto geometryShaderProperties,
        MgdProtosV2.@Nullable ProgramTessellationShaderPropertiesProto tessellationShaderProperties)
    {
        MgdProtosV2.ShaderProgramProto.Builder resultBuilder = MgdProtosV2.ShaderProgramProto.newBuilder();

        resultBuilder.setProgramId(programId);
        resultBuilder.setR(r);
        resultBuilder.setG(g);
        resultBuilder.setB(b);
        resultBuilder.addAllResources(resources);
        if (geometryShaderProperties != null) {
            resultBuilder.setGeometryShaderProperties(geometryShaderProperties);
        }
        if (tessellationShaderProperties != null) {
            resultBuilder.setTessellationShaderProperties(tessellationShaderProperties);
        }

        MgdProtosV2.ShaderProgramProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Sets the single Vulkan submit field from a buildVulkanSubmitDataProto result. That message
     * then goes to buildAsynchronousFunctionDataProto as its optional attachment.
     */
    public static MgdProtosV2.@NonNull AsynchronousFunctionAttachmentProto buildAsynchronousFunctionAttachmentProtoFromVulkanSubmitAttachment(
        MgdProtosV2.@NonNull VulkanSubmitDataProto vulkanSubmitAttachment)
    {
        MgdProtosV2.AsynchronousFunctionAttachmentProto.Builder resultBuilder = MgdProtosV2.AsynchronousFunctionAttachmentProto.newBuilder();

        resultBuilder.setVulkanSubmitAttachment(vulkanSubmitAttachment);

        MgdProtosV2.AsynchronousFunctionAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Lists GLES resources from buildGlesResourceProto. The result is the optional gles part of
     * buildInterceptorConfigProto.
     */
    public static MgdProtosV2.@NonNull GlesConfigProto buildGlesConfigProto(
        @NonNull List<MgdProtosV2.@NonNull GlesResourceProto> resources)
    {
        MgdProtosV2.GlesConfigProto.Builder resultBuilder = MgdProtosV2.GlesConfigProto.newBuilder();

        resultBuilder.addAllResources(resources);

        MgdProtosV2.GlesConfigProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Refers to itself through secondaryCommand, and a null value ends the chain. Example:
     * buildVulkanCommandIndexProto(0, 2, buildVulkanCommandIndexProto(1, 4, null)) points at
     * command 2 of buffer 0 and then at command 4 of buffer 1 inside it.
     */
    public static MgdProtosV2.@NonNull VulkanCommandIndexProto buildVulkanCommandIndexProto(
        int commandBuffersIndex,
        int commandIndex,
        MgdProtosV2.@Nullable VulkanCommandIndexProto secondaryCommand)
    {
        MgdProtosV2.VulkanCommandIndexProto.Builder resultBuilder = MgdProtosV2.VulkanCommandIndexProto.newBuilder();

        resultBuilder.setCommandBuffersIndex(commandBuffersIndex);
        resultBuilder.setCommandIndex(commandIndex);
        if (secondaryCommand != null) {
            resultBuilder.setSecondaryCommand(secondaryCommand);
        }

        MgdProtosV2.VulkanCommandIndexProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Wraps a single long index, which is always written.
     */
    public static MgdProtosV2.@NonNull ProgramResourceActiveVariableProto buildProgramResourceActiveVariableProto(
        long index)
    {
        MgdProtosV2.ProgramResourceActiveVariableProto.Builder resultBuilder = MgdProtosV2.ProgramResourceActiveVariableProto.newBuilder();

        resultBuilder.setIndex(index);

        MgdProtosV2.ProgramResourceActiveVariableProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Pairs a name with an int location. Both are required, and the location is written as given,
     * negative values included.
     */
    public static MgdProtosV2.@NonNull ProgramResourceAdditionalLocationProto buildProgramResourceAdditionalLocationProto(
        @NonNull String name,
        int location)
    {
        MgdProtosV2.ProgramResourceAdditionalLocationProto.Builder resultBuilder = MgdProtosV2.ProgramResourceAdditionalLocationProto.newBuilder();

        resultBuilder.setName(name);
        resultBuilder.setLocation(location);

        MgdProtosV2.ProgramResourceAdditionalLocationProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Pairs an int id with a report string. Both are required, and the report string is stored as
     * given.
     */
    public static MgdProtosV2.@NonNull MemoryReportDataProto buildMemoryReportDataProto(
        int id,
        @NonNull String reportData)
    {
        MgdProtosV2.MemoryReportDataProto.Builder resultBuilder = MgdProtosV2.MemoryReportDataProto.newBuilder();

        resultBuilder.setId(id);
        resultBuilder.setReportData(reportData);

        MgdProtosV2.MemoryReportDataProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Stores one int key and one int value, both always written. Several of these make up the
     * properties list of buildProgramResourceProto.
     */
    public static MgdProtosV2.@NonNull ProgramResourcePropertyProto buildProgramResourcePropertyProto(
        int key,
        int value)
    {
        MgdProtosV2.ProgramResourcePropertyProto.Builder resultBuilder = MgdProtosV2.ProgramResourcePropertyProto.newBuilder();

        resultBuilder.setKey(key);
        resultBuilder.setValue(value);

        MgdProtosV2.ProgramResourcePropertyProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Both the type and the selected flag are optional, as in the CL and Vulkan resource
     * factories. A null flag differs from Boolean.FALSE because only FALSE reaches the setter.
     */
    public static MgdProtosV2.@NonNull GlesResourceProto buildGlesResourceProto(
        MgdProtosV2.@Nullable GlesResourceEnumProto type,
        @Nullable Boolean selected)
    {
        MgdProtosV2.GlesResourceProto.Builder resultBuilder = MgdProtosV2.GlesResourceProto.newBuilder();

        if (type != null) {
            resultBuilder.setType(type);
        }
        if (selected != null) {
            resultBuilder.setSelected(selected);
        }

        MgdProtosV2.GlesResourceProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * The attachment index and the image difference are both required. The result is wrapped by
     * buildVulkanSubmitAttachmentProtoFromFramebufferAttachment.
     */
    public static MgdProtosV2.@NonNull VulkanFramebufferAttachmentProto buildVulkanFramebufferAttachmentProto(
        int attachmentIndex,
        MgdProtosV2.@NonNull VulkanImageDiffProto imageDiff)
    {
        MgdProtosV2.VulkanFramebufferAttachmentProto.Builder resultBuilder = MgdProtosV2.VulkanFramebufferAttachmentProto.newBuilder();

        resultBuilder.setAttachmentIndex(attachmentIndex);
        resultBuilder.setImageDiff(imageDiff);

        MgdProtosV2.VulkanFramebufferAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Sets the single framebuffer field from a buildVulkanFramebufferAttachmentProto result.
     * buildVulkanSubmitDataProto takes the result as its optional attachment.
     */
    public static MgdProtosV2.@NonNull VulkanSubmitAttachmentProto buildVulkanSubmitAttachmentProtoFromFramebufferAttachment(
        MgdProtosV2.@NonNull VulkanFramebufferAttachmentProto framebufferAttachment)
    {
        MgdProtosV2.VulkanSubmitAttachmentProto.Builder resultBuilder = MgdProtosV2.VulkanSubmitAttachmentProto.newBuilder();

        resultBuilder.setFramebufferAttachment(framebufferAttachment);

        MgdProtosV2.VulkanSubmitAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Writes eight primitive values unconditionally: a long aspect mask, int mip level and array
     * layer, and five longs for the offset, size and three pitches. Several of these make up the
     * subresource list of buildVulkanImageMemoryRequirementsProto.
     */
    public static MgdProtosV2.@NonNull VulkanImageSubresourceLayoutProto buildVulkanImageSubresourceLayoutProto(
        long aspectMask,
        int mipLevel,
        int arrayLayer,
        long offset,
        long size,
        long rowPitch,
        long arrayPitch,
        long depthPitch)
    {
        MgdProtosV2.VulkanImageSubresourceLayoutProto.Builder resultBuilder = MgdProtosV2.VulkanImageSubresourceLayoutProto.newBuilder();

        resultBuilder.setAspectMask(aspectMask);
        resultBuilder.setMipLevel(mipLevel);
        resultBuilder.setArrayLayer(arrayLayer);
        resultBuilder.setOffset(offset);
        resultBuilder.setSize(size);
        resultBuilder.setRowPitch(rowPitch);
        resultBuilder.setArrayPitch(arrayPitch);
        resultBuilder.setDepthPitch(depthPitch);

        MgdProtosV2.VulkanImageSubresourceLayoutProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Each of the three per-API configs is optional. Example: buildInterceptorConfigProto(null,
     * gles, null) yields a config with only the GLES part, and passing all nulls yields an empty
     * config.
     */
    public static MgdProtosV2.@NonNull InterceptorConfigProto buildInterceptorConfigProto(
        MgdProtosV2.@Nullable ClConfigProto cl,
        MgdProtosV2.@Nullable GlesConfigProto gles,
        MgdProtosV2.@Nullable VulkanConfigProto vulkan)
    {
        MgdProtosV2.InterceptorConfigProto.Builder resultBuilder = MgdProtosV2.InterceptorConfigProto.newBuilder();

        if (cl != null) {
            resultBuilder.setCl(cl);
        }
        if (gles != null) {
            resultBuilder.setGles(gles);
        }
        if (vulkan != null) {
            resultBuilder.setVulkan(vulkan);
        }

        MgdProtosV2.InterceptorConfigProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Five longs are always written. The subresource layouts from
     * buildVulkanImageSubresourceLayoutProto are appended in order. The result feeds
     * buildFreeAttachmentProtoFromVulkanImageLayoutInfo.
     */
    public static MgdProtosV2.@NonNull VulkanImageMemoryRequirementsProto buildVulkanImageMemoryRequirementsProto(
        long device,
        long image,
        long size,
        long alignment,
        long memoryTypeBits,
        @NonNull List<MgdProtosV2.@NonNull VulkanImageSubresourceLayoutProto> subresourceLayouts)
    {
        MgdProtosV2.VulkanImageMemoryRequirementsProto.Builder resultBuilder = MgdProtosV2.VulkanImageMemoryRequirementsProto.newBuilder();

        resultBuilder.setDevice(device);
        resultBuilder.setImage(image);
        resultBuilder.setSize(size);
        resultBuilder.setAlignment(alignment);
        resultBuilder.setMemoryTypeBits(memoryTypeBits);
        resultBuilder.addAllSubresourceLayouts(subresourceLayouts);

        MgdProtosV2.VulkanImageMemoryRequirementsProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * All four fields are required: device, memory and offset as longs, and the data bytes. The
     * result is listed through buildFreeAttachmentProtoFromVulkanDeviceMemoryContents.
     */
    public static MgdProtosV2.@NonNull VulkanDeviceMemoryContentsAttachmentProto buildVulkanDeviceMemoryContentsAttachmentProto(
        long device,
        long memory,
        long offset,
        @NonNull ByteString data)
    {
        MgdProtosV2.VulkanDeviceMemoryContentsAttachmentProto.Builder resultBuilder = MgdProtosV2.VulkanDeviceMemoryContentsAttachmentProto.newBuilder();

        resultBuilder.setDevice(device);
        resultBuilder.setMemory(memory);
        resultBuilder.setOffset(offset);
        resultBuilder.setData(data);

        MgdProtosV2.VulkanDeviceMemoryContentsAttachmentProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * Six primitive values and the prior-image-info message are required. The prior image id,
     * block size and data are each optional. Example: leaving all three optional arguments null
     * records only the image geometry and the prior-image info.
     */
    public static MgdProtosV2.@NonNull VulkanImageDiffProto buildVulkanImageDiffProto(
        long imageId,
        int width,
        int height,
        int layers,
        int format,
        int bytesPerPixel,
        MgdProtosV2.@NonNull VulkanImageDiffPriorImageInfoProto priorImageInfo,
        @Nullable Long priorImageId,
        @Nullable Integer blockSize,
        @Nullable ByteString data)
    {
        MgdProtosV2.VulkanImageDiffProto.Builder resultBuilder = MgdProtosV2.VulkanImageDiffProto.newBuilder();

        resultBuilder.setImageId(imageId);
        resultBuilder.setWidth(width);
        resultBuilder.setHeight(height);
        resultBuilder.setLayers(layers);
        resultBuilder.setFormat(format);
        resultBuilder.setBytesPerPixel(bytesPerPixel);
        resultBuilder.setPriorImageInfo(priorImageInfo);
        if (priorImageId != null) {
            resultBuilder.setPriorImageId(priorImageId);
        }
        if (blockSize != null) {
            resultBuilder.setBlockSize(blockSize);
        }
        if (data != null) {
            resultBuilder.setData(data);
        }

        MgdProtosV2.VulkanImageDiffProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }

    /**
     * As with the CL and GLES resources, the type and selected flag are each set only when
     * non-null. The result is listed by buildVulkanConfigProto.
     */
    public static MgdProtosV2.@NonNull VulkanResourceProto buildVulkanResourceProto(
        MgdProtosV2.@Nullable VulkanResourceEnumProto type,
        @Nullable Boolean selected)
    {
        MgdProtosV2.VulkanResourceProto.Builder resultBuilder = MgdProtosV2.VulkanResourceProto.newBuilder();

        if (type != null) {
            resultBuilder.setType(type);
        }
        if (selected != null) {
            resultBuilder.setSelected(selected);
        }

        MgdProtosV2.VulkanResourceProto result = resultBuilder.build();
        assert (result != null);
        return result;
    }
}
