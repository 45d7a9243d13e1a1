/*
 * Turns the fields of decoded binary protocol messages into the tool's own trace, event, command
 * and attachment objects, with one factory method per message kind. The parser that holds an
 * IUnmarshallerValueFactory works bottom-up. Leaf values such as timestamps, enums and argument
 * descriptors are built first, then passed into containers, function calls, attachments and
 * finally event or command objects. Enum conversions are exhaustive switches that throw
 * TraceParseException on any value they do not list, and numeric GLES codes are resolved through
 * the KapiSpec.GLES_2 constant groups. The class keeps no fields, so one instance can serve any
 * number of messages; the frame capture state built by one method becomes an event type in
 * createEventProto.
 */
package com.belbelio.mgd.core.target.marshaller.binary_v2;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.AbstractMidstreamAssetItemPropertyValue;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.MidstreamAssetItemProperty;
import com.belbelio.mgd.core.midstream.MidstreamAssetItemPropertyMapEntryValue;
import com.belbelio.mgd.core.midstream.MidstreamAssetItemPropertyMapValue;
import com.belbelio.mgd.core.midstream.MidstreamAssetItemPropertySingleValue;
import com.belbelio.mgd.core.midstream.MidstreamDataAttachment;
import com.belbelio.mgd.core.midstream.MidstreamStateItem;
import com.belbelio.mgd.core.pb.common.MgdProtosCommon.FunctionCallTypeEnumProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ClResourceEnumProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.CommandEnumCaptureModeProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.CommandEnumProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.EventTypeProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ExecutionStateEventAttachmentNewStateEnumProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.FrameCaptureStateEventAttachmentNewStateEnumProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.FrameFeaturesProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.FunctionCallFlagsEnumProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.GlesResourceEnumProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.InterceptorTargetProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.MidstreamDataAttachmentDataFlagsProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.PrecisionModeProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ProfessionalFeatures;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.VulkanImageDiffPriorImageInfoProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.VulkanResourceEnumProto;
import com.belbelio.mgd.core.replay.shader.PrecisionModeModifier;
import com.belbelio.mgd.core.replay.shader.PrecisionModeModifier.PrecisionModes;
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
import com.belbelio.mgd.core.target.data.FrameCaptureStateTargetEventAttachment.FrameCaptureStateEvent;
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
import com.belbelio.mgd.core.target.data.ProgramResourceDescriptor.ProgramResourceAdditionalLocation;
import com.belbelio.mgd.core.target.data.ProgramResourceDescriptorMap;
import com.belbelio.mgd.core.target.data.ProgramTessellationShaderProperties;
import com.belbelio.mgd.core.target.data.ScreenshotAttachment;
import com.belbelio.mgd.core.target.data.ShaderAttributeAttachment;
import com.belbelio.mgd.core.target.data.ShaderProgramAttachment;
import com.belbelio.mgd.core.target.data.SoftwareCounterAttachment;
import com.belbelio.mgd.core.target.data.SoftwareCounterAttachment.CounterType;
import com.belbelio.mgd.core.target.data.StringsArgAttachment;
import com.belbelio.mgd.core.target.data.TargetEvent;
import com.belbelio.mgd.core.target.data.TargetEvent.TargetEventType;
import com.belbelio.mgd.core.target.data.TargetEventAttachment;
import com.belbelio.mgd.core.target.data.TargetEventDescriptor;
import com.belbelio.mgd.core.target.data.TextureOverrideAttachment;
import com.belbelio.mgd.core.target.data.VersionInfoEventAttachment;
import com.belbelio.mgd.core.target.data.VertexBufferAttachment;
import com.belbelio.mgd.core.target.data.VulkanCommandIndex;
import com.belbelio.mgd.core.target.data.VulkanDeviceMemoryContentsAttachment;
import com.belbelio.mgd.core.target.data.VulkanFramebufferAttachment;
import com.belbelio.mgd.core.target.data.VulkanImageDiffAttachment;
import com.belbelio.mgd.core.target.data.VulkanImageDiffAttachment.PriorImageInfo;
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
import com.belbelio.mgd.core.target.io.live.DaemonCommand;
import com.belbelio.mgd.core.target.io.live.GlobalInterceptorCommand;
import com.belbelio.mgd.core.target.io.live.IGlobalInterceptorCommand;
import com.belbelio.mgd.core.target.io.live.IInterceptorCommand;
import com.belbelio.mgd.core.target.io.live.IPerProcessInterceptorCommand;
import com.belbelio.mgd.core.target.io.live.ModifyStateInterceptorCommand;
import com.belbelio.mgd.core.target.io.live.PerProcessInterceptorCommand;
import com.belbelio.mgd.core.target.marshaller.AbstractFunctionCallMarshaller;
import com.belbelio.mgd.core.target.marshaller.TraceParseException;
import com.belbelio.mgd.core.target.marshaller.binary_v2.gen.IUnmarshallerValueFactory;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallDescriptor;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallList;
import com.belbelio.mgd.core.target.marshaller.utils.Timestamp;
import com.belbelio.mgd.core.util.Dimension;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.NumberUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Stateless implementation of the generated factory interface: every method derives its result
 * only from its parameters and the static KapiSpec tables, and the private static helpers above
 * the overrides hold the enum translations and attachment checks that several factory methods
 * share.
 */
@SuppressWarnings({"PMD.ExcessiveImports", "PMD.GodClass"})
public class UnmarshallerValueFactory implements IUnmarshallerValueFactory {

	/**
	 * Converts a CommandEnumProto enum value to an IInterceptorCommand
	 * object.
	 * 
	 * @param commandEnumProto Command ID.
	 * @param commandParameter Command parameter (from the command_parameter
	 *                         field in the CommandProto)
	 * @return The IInterceptorCommand object corresponding to the provided
	 *         CommandEnumProto enum value.
	 * @throws TraceParseException
	 *           if an unexpected CommandEnumProto enum value is encountered.
	 */
	private static @NonNull IInterceptorCommand
	convertCommandEnumAndParameter(
			final @NonNull CommandEnumProto commandEnumProto,
			final @Nullable Integer commandParameter
			) throws TraceParseException {
		// Every case either returns a fixed command constant or picks one of two constants from
		// commandParameter; the interface of the returned object later decides in
		// createCommandProto whether the command is bound to a process. For example CMD_RESUME
		// never reads commandParameter, so a null parameter is harmless there.
		switch (commandEnumProto) {
			case CMD_PAUSE_ON_FRAME_END:
				return GlobalInterceptorCommand.PAUSE_ALL_ON_FRAME_END;
			case CMD_PAUSE_ON_NEXT_CALL:
				return GlobalInterceptorCommand.PAUSE_ALL_NOW;
			case CMD_RESUME:
				return PerProcessInterceptorCommand.RESUME_APPLICATION;
			case CMD_CAPTURE_FRAME:
				return PerProcessInterceptorCommand.FRAME_CAPTURE;
			case CMD_STEP_TO_NEXT_FRAME_END:
				return PerProcessInterceptorCommand.FRAME_STEP;
			case CMD_SET_CAPTURE_MODE:
				// Here the parameter is read as the number of a CommandEnumCaptureModeProto value;
				// only the five modes listed below are accepted, and any other mode reaches the
				// inner default and throws.
				final CommandEnumCaptureModeProto captureModeProto =
					CommandEnumCaptureModeProto.valueOf(
						NullUtils.<@NonNull Integer>neverNull(commandParameter));
				// Each inner branch returns or throws, so control can never fall out of this
				// nested switch into the CMD_ENTER_FRAME_REPLAY case below.
				switch (captureModeProto) {
					case SET_CAPTURE_MODE_NONE:
						return ModifyStateInterceptorCommand.ALL_DISABLED;
					case SET_CAPTURE_MODE_ALL_ATTACHMENTS:
						return ModifyStateInterceptorCommand.ALLATTACHMENTSMODE_ENABLED;
					case SET_CAPTURE_MODE_FRAGMENT_COUNT:
						return ModifyStateInterceptorCommand.FRAGMENTCOUNT_ENABLED;
					case SET_CAPTURE_MODE_OVERDRAW:
						return ModifyStateInterceptorCommand.OVERDRAW_ENABLED;
					case SET_CAPTURE_MODE_SHADERMAP:
						return ModifyStateInterceptorCommand.SHADERMAP_ENABLED;
					default:
						throw new TraceParseException(
								"Unexpected CommandEnumCaptureModeProto " + captureModeProto);
				}
			// Nonzero selects a replay that also captures: a parameter of 1 yields
			// FRAME_REPLAY_CAPTURE and 0 yields plain FRAME_REPLAY. As in the other boolean-style
			// cases, any nonzero value, negative ones included, counts as true.
			case CMD_ENTER_FRAME_REPLAY:
				if (NullUtils.<@NonNull Integer>neverNull(commandParameter) != 0)
					return PerProcessInterceptorCommand.FRAME_REPLAY_CAPTURE;
				else
					return PerProcessInterceptorCommand.FRAME_REPLAY;
			case CMD_END_FRAME_REPLAY:
				return PerProcessInterceptorCommand.END_FRAME_REPLAY;
			// Nonzero enables the filmstrip and zero disables it; the same nonzero-means-on rule
			// applies to output buffer sending just below.
			case CMD_SET_FILMSTRIP_ENABLED:
				if (NullUtils.<@NonNull Integer>neverNull(commandParameter) != 0)
					return PerProcessInterceptorCommand.ENABLE_FILMSTRIP;
				else
					return PerProcessInterceptorCommand.DISABLE_FILMSTRIP;
			case CMD_SET_OUTPUT_BUFFER_SENDING_ENABLED:
				if (NullUtils.<@NonNull Integer>neverNull(commandParameter) != 0)
					return PerProcessInterceptorCommand.ENABLE_SEND_OUTPUT_BUFFERS;
				else
					return PerProcessInterceptorCommand.DISABLE_SEND_OUTPUT_BUFFERS;
			// A nonzero parameter adds a deferred command and zero removes it; nothing about the
			// deferred command itself is read in this method.
			case CMD_DEFERRED_COMMAND:
				if (NullUtils.<@NonNull Integer>neverNull(commandParameter) != 0) {
					return PerProcessInterceptorCommand.ADD_DEFERRED_COMMAND;
				} else {
					return PerProcessInterceptorCommand.REMOVE_DEFERRED_COMMAND;
				}
			case CMD_DISCONNECT:
				return PerProcessInterceptorCommand.DISCONNECT;
			// The sense is inverted relative to the cases above: zero reports HOST_ATTACHED and
			// any nonzero value reports HOST_DETACHED.
			case CMD_HOST_ATTACH_STATE_CHANGED:
				if (NullUtils.<@NonNull Integer>neverNull(commandParameter) == 0)
					return PerProcessInterceptorCommand.HOST_ATTACHED;
				else
					return PerProcessInterceptorCommand.HOST_DETACHED;
			// The only daemon-level command in this switch; like every other result,
			// createCommandProto routes it by the interface it implements.
			case CMD_AUTHORISE_FEATURE:
				return DaemonCommand.AUTHORISE_FEATURE;
			default:
				throw new TraceParseException("Unexpected CommandEnumProto " + commandEnumProto);
		}
	}

	/**
	 * Converts a frame capture state enum POJO value to an TargetEventType enum.
	 * 
	 * @param newState Frame capture state event.
	 * @return The TargetEventType enum corresponding to the provided frame
	 *         capture state event.
	 * @throws TraceParseException
	 *           if an unexpected frame capture state enum POJO value is
	 *           encountered.
	 */
	private static TargetEvent.@NonNull TargetEventType convertFrameCaptureStateEventAttachmentNewStateEnumProto(
			final FrameCaptureStateEvent newState
			) throws TraceParseException {
		// Two source states share one result: FRAME_CAPTURE_NEW_FRAME_CAPTURED is reported as
		// FRAME_CAPTURE_STARTED, so the event type alone cannot tell them apart. The attachment
		// handed to the event still carries the exact state.
		switch (newState) {
			case FRAME_CAPTURE_PENDING_NEXT_FRAME:
				return TargetEventType.FRAME_CAPTURE_WAITING;
			case FRAME_CAPTURE_STARTED:
				return TargetEventType.FRAME_CAPTURE_STARTED;
			case FRAME_CAPTURE_FINISHED:
				return TargetEventType.FRAME_CAPTURE_FINISHED;
			case FRAME_CAPTURE_NEW_FRAME_CAPTURED:
				return TargetEventType.FRAME_CAPTURE_STARTED;
			default:
				throw new TraceParseException(
						"Unexpected frame capture state enum " + newState);
		}
	}

	/**
	 * Looks up a framebuffer attachment in the constant group {@code
	 * GL_FRAMEBUFFERATTACHMENT} and returns it.
	 *
	 * If the constant value is not found in the constants spec, then an
	 * unregistered pseudo-constant with value {@code attachment} is returned.
	 *
	 * @param attachment Attachment value
	 * @return Constant attachment C value
	 */
	private static @NonNull AbstractConstantOrAliasSpecExtended getFramebufferAttachmentOrDefault(
			final int attachment) {
		// The int is boxed to a Long because getConstantSpecByValue takes one; the lookup result
		// is returned unchanged, so what an unlisted attachment value produces is decided entirely
		// by that lookup.
		final AbstractConstantOrAliasSpecExtended attachmentConstant =
			KapiSpec.GLES_2.constantGroups.FRAMEBUFFERATTACHMENT.getConstantSpecByValue(
					NullUtils.neverNull(Long.valueOf(attachment)));
		return attachmentConstant;
	}

	/**
	 * Requires that the list supplied contains a single target event attachment
	 * descended from the supplied class.
	 * 
	 * <p>
	 * If the list contains more than one target event attachment, an exception is
	 * raised.
	 * 
	 * @param clazz Descendant class of target event attachment
	 *              the list should contain.
	 * @param attachmentContainer The list of target event attachments.
	 * @return The target event attachment, asserted as a not-null object.
	 * @throws TraceParseException
	 *           if the list contains no clazz attachment, or if the list contains
	 *           more than one target event attachment.
	 */
	private static <T extends TargetEventAttachment> @NonNull T
	getRequiredTargetEventAttachmentByClass(
			final @NonNull Class<T> clazz,
			final @NonNull List<@NonNull TargetEventAttachment> attachmentContainer
			) throws TraceParseException {
		// Presence is checked before count, so a list that holds only attachments of other classes
		// fails with the missing-attachment message rather than the additional-attachments one.
		final T attachment = getTargetEventAttachmentByClass(clazz, attachmentContainer);
		if (null == attachment)
			throw new TraceParseException("Missing attachment " + clazz.getSimpleName());
		// The size test counts every element, not only those of clazz. Example: a list of
		// [ProcessStartedTargetEventAttachment, any second attachment] finds the first element but
		// fails here because the size is 2; a list of exactly one matching element is the only
		// shape that passes.
		if (attachmentContainer.size() != 1)
			throw new TraceParseException(
					"Unexpected additional attachments for target event " + clazz.getSimpleName());
		return attachment;
	}

	/**
	 * Attempts to retrieve a target event attachment of clazz from the list
	 * supplied.
	 * 
	 * <p>
	 * The first attachment that is an instance of clazz is returned. If no such
	 * attachment exists, null is returned.
	 * 
	 * @param clazz Descendant class of target event attachment
	 *              the method should retrieve.
	 * @param attachmentContainer The list to search.
	 * @return The first attachment in the list that is an instance of clazz, or
	 *         null if the list contains no such attachment
	 */
	@SuppressWarnings("unchecked")
	private static <T extends TargetEventAttachment> @Nullable T getTargetEventAttachmentByClass(
			final @NonNull Class<T> clazz,
			final @NonNull List<@NonNull TargetEventAttachment> attachmentContainer
			) {
		// Linear scan in list order: when several elements match, the earliest wins, and an empty
		// list returns null without any iteration.
		for (final TargetEventAttachment attachment : attachmentContainer) {
			// isAssignableFrom also accepts subclasses of clazz, and because of this check the
			// unchecked cast below always yields an instance of clazz.
			if (clazz.isAssignableFrom(attachment.getClass())) {
				return (T) attachment;
			}
		}
		return null;
	}

	@Override
	public @NonNull AbstractConstantOrAliasSpecExtended
	convertProgramResourcePropertyProtoMapKey(
			final int value
			) throws TraceParseException {
		// Property keys arrive as raw GLES enum numbers and are resolved in the
		// PROGRAMRESOURCEPROPERTIES group, giving the key type of the properties map that
		// createProgramResourceProto takes.
		final AbstractConstantOrAliasSpecExtended conv =
			KapiSpec.GLES_2.constantGroups.PROGRAMRESOURCEPROPERTIES.getConstantSpecByValue(
				NullUtils.neverNull(Long.valueOf(value)));
		return conv;
	}

	@Override
	public @NonNull Integer convertProgramResourcePropertyProtoMapValue(
			final int value
			) throws TraceParseException {
		// Values are boxed unchanged; paired with the key conversion above, they form one entry of
		// that properties map.
		return NullUtils.neverNull(Integer.valueOf(value));
	}

	/**
	 * Creates array element argument container object (pointer + contents).
	 *
	 * @param ptrValue pointer value of the element
	 * @param members contents of the element structure
	 * @return the members container, with its original pointer value set
	 */
	@Override
	public @NonNull ArgumentContainerAttachment createArgumentContainerArrayElementProto(
			final @Nullable Pointer ptrValue,
			final @NonNull ArgumentContainerAttachment members
			) throws TraceParseException {
		// The passed container is changed in place and returned as the same instance, so any other
		// holder of members also sees the pointer value; no new object is created.
		members.setOriginalPointerValue(ptrValue);
		return members;
	}

	/**
	 * @param container List of argument container array contents
	 * @return ArgumentContainerArrayAttachment object
	 */
	@Override
	public @NonNull ArgumentContainerArrayAttachment
	createArgumentContainerArrayProto(
			final @NonNull List<@NonNull ArgumentContainerAttachment> container
			) throws TraceParseException {
		// The elements are ArgumentContainerAttachment objects, the type that
		// createArgumentContainerArrayElementProto returns after it has set their pointer value.
		return new ArgumentContainerArrayAttachment(container);
	}

	/**
	 * @param members List of argument container contents
	 * @return ArgumentContainerAttachment object
	 */
	@Override
	public @NonNull ArgumentContainerAttachment createArgumentContainerProto(
			final @NonNull List<@NonNull FunctionCallArgumentDescriptor> members
			) throws TraceParseException {
		// members are finished argument descriptors, the type createArgumentProto produces, and
		// createArgumentProto can take containers in turn, so containers can nest to any depth.
		return new ArgumentContainerAttachment(members);
	}

	/**
	 * Creates a PollGLESBufferContentsAttachment object.
	 *
	 * @param bufferId Buffer ID
	 * @param usage Buffer usage
	 * @param data The buffer contents
	 * @return A new PollGLESBufferContentsAttachment object
	 */
	@Override
	public @NonNull PollGLESBufferContentsAttachment createBufferDataAttachmentProto(
			final long bufferId,
			final int usage,
			final byte[] data
			) throws TraceParseException {
		// The usage code is looked up in the whole GLES_2 spec rather than in one constant group,
		// unlike the other lookups in this class.
		final AbstractConstantOrAliasSpecExtended usageConst =
			KapiSpec.GLES_2.getConstantSpecByValue(
				NullUtils.neverNull(Long.valueOf(usage)));
		// A null data array becomes an empty one, so the attachment is always given an array;
		// bufferId is passed through as read.
		return new PollGLESBufferContentsAttachment(bufferId,
				data != null ? data : new byte[0],
				NullUtils.neverNull(usageConst));
	}

	@Override
	public @NonNull CommandObject createCommandProto(
			final int requiredParentMessageProtoProcessId,
			final @NonNull CommandEnumProto commandId,
			final @Nullable Integer commandParameter,
			final @Nullable CommandAttachment commandAttachment
			) throws TraceParseException {
		// The enum and its parameter are translated first, so an unsupported command aborts with
		// TraceParseException before any CommandObject exists.
		final IInterceptorCommand commandObject = convertCommandEnumAndParameter(commandId, commandParameter);
		// Per-process commands are bound to the process id of the parent message; every other
		// command goes to the constructor without a process id, so that id is dropped for them.
		if (commandObject instanceof IPerProcessInterceptorCommand)
			return new CommandObject(requiredParentMessageProtoProcessId,
					(IPerProcessInterceptorCommand) commandObject);
		else {
			return new CommandObject((IGlobalInterceptorCommand) commandObject);
		}
	}

	@Override
	public @NonNull DeferredCommandAttachment
	createDeferredCommandAttachmentProto(
			final int requiredParentMessageProtoProcessId,
			final @NonNull CommandObject command,
			final int commandFrameNumber
			) throws TraceParseException {
		// The command and the frame number it targets are stored; the process id parameter is not
		// passed on, so any process binding comes from the CommandObject itself.
		return new DeferredCommandAttachment(command, commandFrameNumber);
	}

	@SuppressWarnings({"PMD.NPathComplexity", "PMD.CyclomaticComplexity"})
	@Override
	public @NonNull TargetEventDescriptor
	createEventProto(
			final int processId,
			final @NonNull EventTypeProto eventType,
			final @Nullable Boolean valueBool,
			final @Nullable Integer valueInt,
			final @Nullable Float valueFloat,
			final @Nullable String valueString,
			final @NonNull List<@NonNull TargetEventAttachment> attachmentContainer
			) throws TraceParseException {
		// Each event code fixes the TargetEventType. The first four codes also require their
		// matching attachment as the sole entry, and in every case the attachment list is handed
		// to the descriptor as received.
		switch (eventType) {
			case EVENT_CODE_PROCESS_STARTED: {
				final ProcessStartedTargetEventAttachment attachment =
					getRequiredTargetEventAttachmentByClass(
						ProcessStartedTargetEventAttachment.class, attachmentContainer);
				assert attachment != null;
				return new TargetEventDescriptor(
						processId, TargetEventType.PROCESS_STARTED, attachmentContainer);
			}
			case EVENT_CODE_PROCESS_FINISHED: {
				final ProcessEndedTargetEventAttachment attachment =
					getRequiredTargetEventAttachmentByClass(
						ProcessEndedTargetEventAttachment.class, attachmentContainer);
				assert attachment != null;
				return new TargetEventDescriptor(
						processId, TargetEventType.PROCESS_FINISHED, attachmentContainer);
			}
			case EVENT_CODE_EXECUTION_STATE_UPDATE: {
				final ExecutionStateTargetEventAttachment attachment = 
					getRequiredTargetEventAttachmentByClass(
						ExecutionStateTargetEventAttachment.class, attachmentContainer);
				assert attachment != null;
				return new TargetEventDescriptor(processId,
						TargetEventType.INTERCEPTOR_EXECUTION_STATE_UPDATE, attachmentContainer);
			}
			// Unlike the three cases above, the attachment's contents matter here: its new state
			// decides the event type, through the helper that maps frame capture states onto
			// TargetEventType.
			case EVENT_CODE_CAPTURE_STATE_UPDATE: {
				final FrameCaptureStateTargetEventAttachment attachment =
					getRequiredTargetEventAttachmentByClass(
						FrameCaptureStateTargetEventAttachment.class, attachmentContainer);
				final TargetEventType eventTypeEnum =
					convertFrameCaptureStateEventAttachmentNewStateEnumProto(attachment.getNewState());
				return new TargetEventDescriptor(processId, eventTypeEnum, attachmentContainer);
			}
			// The filmstrip state comes from value_bool, not from an attachment: true gives
			// FILMSTRIP_MODE_ENABLED, false gives FILMSTRIP_MODE_DISABLED, and an absent value is
			// rejected.
			case EVENT_CODE_FILMSTRIP_MODE_CHANGED:
				if (valueBool == null)
					throw new TraceParseException(
							"Expected value_bool to be set for event EVENT_CODE_FILMSTRIP_MODE_CHANGED");
				// A local declared directly in a case stays in scope across the following case
				// labels, which is why the next case declares eventTypeEnum2 instead of reusing
				// this name.
				final TargetEventType eventTypeEnum =
				valueBool.booleanValue() ? TargetEventType.FILMSTRIP_MODE_ENABLED :
					TargetEventType.FILMSTRIP_MODE_DISABLED;
				return new TargetEventDescriptor(processId, eventTypeEnum, attachmentContainer);
			case EVENT_CODE_SEND_OUTPUT_BUFFERS_CHANGED:
				if (valueBool == null) {
					throw new TraceParseException(
							"Expected value_bool to be set for event EVENT_CODE_SEND_OUTPUT_BUFFERS_CHANGED");
				} else {
					final TargetEventType eventTypeEnum2 =
						valueBool.booleanValue() ? TargetEventType.SEND_OUTPUT_BUFFERS_ENABLED :
							TargetEventType.SEND_OUTPUT_BUFFERS_DISABLED;
					return new TargetEventDescriptor(processId, eventTypeEnum2, attachmentContainer);
				}
			// From here on the event code alone fixes the type; attachments are neither checked
			// nor required, so an empty list is accepted.
			case EVENT_CODE_ASYNCHRONOUS_FUNCTION_CALL_DATA:
				return new TargetEventDescriptor(
						processId, TargetEventType.ASYNCHRONOUS_FUNCTION_CALL_DATA, attachmentContainer);
			case EVENT_CODE_MIDSTREAM_DATA_STREAM:
				return new TargetEventDescriptor(
						processId, TargetEventType.MIDSTREAM_DATA, attachmentContainer);
			case EVENT_CODE_SEND_INPUT_BUFFERS_CHANGED:
				return new TargetEventDescriptor(
						processId, TargetEventType.SEND_INPUT_BUFFERS_CHANGED_DEPRECATED, attachmentContainer);
			case EVENT_CODE_AUTHORISATION_REQUEST:
				return new TargetEventDescriptor(
						processId, TargetEventType.AUTHORISATION_REQUEST, attachmentContainer);
			case EVENT_CODE_DEVICE_INFO:
				return new TargetEventDescriptor(
						processId, TargetEventType.DEVICE_INFO, attachmentContainer);
			case EVENT_CODE_VERSION_ERROR:
				return new TargetEventDescriptor(
						processId, TargetEventType.DAEMON_INTERCEPTOR_VERSION_ERROR, attachmentContainer);
			case EVENT_CODE_INTERCEPTOR_CONFIGURATION:
				return new TargetEventDescriptor(
						processId, TargetEventType.INTERCEPTOR_CONFIGURATION, attachmentContainer);
			// Any EventTypeProto value this switch does not name is rejected here rather than
			// mapped to a generic type.
			default:
				throw new TraceParseException("Unexpected EventTypeProto " + eventType);
		}
	}

	@Override
	public @NonNull InterceptorExecutionState
	createExecutionStateEventAttachmentNewStateEnumProto(
			final @NonNull ExecutionStateEventAttachmentNewStateEnumProto executionStateEventAttachmentNewStateEnumProto
			) throws TraceParseException {
		// One-to-one mapping of the wire execution states onto InterceptorExecutionState, though
		// the names differ: for example EXEC_STATE_PAUSED_ON_CALL becomes PAUSED and
		// EXEC_STATE_STEP_TO_NEXT_FRAME_END becomes STEPPING.
		switch (executionStateEventAttachmentNewStateEnumProto) {
			case EXEC_STATE_PAUSE_ON_FRAME_END_PENDING:
				return InterceptorExecutionState.PAUSE_ON_FRAME_PENDING;
			case EXEC_STATE_PAUSE_ON_NEXT_CALL_PENDING:
				return InterceptorExecutionState.PAUSE_PENDING;
			case EXEC_STATE_PAUSED_ON_CALL:
				return InterceptorExecutionState.PAUSED;
			case EXEC_STATE_PAUSED_ON_FRAME_END:
				return InterceptorExecutionState.PAUSED_ON_FRAME;
			case EXEC_STATE_REPLAYING:
				return InterceptorExecutionState.REPLAYING;
			case EXEC_STATE_RUNNING:
				return InterceptorExecutionState.RUNNING;
			case EXEC_STATE_STEP_TO_NEXT_FRAME_END:
				return InterceptorExecutionState.STEPPING;
			case EXEC_STATE_DETACHED:
				return InterceptorExecutionState.DETACHED;
			default:
				throw new TraceParseException(
						"Unexpected enum in ExecutionStateEventAttachmentNewStateEnumProto "
						+ executionStateEventAttachmentNewStateEnumProto);
		}
	}

	/**
	 * Creates an ExecutionStateTargetEventAttachment object.
	 * 
	 * @param newState New execution state of the interceptor
	 * @return An ExecutionStateTargetEventAttachment object
	 */
	@Override
	public @NonNull ExecutionStateTargetEventAttachment createExecutionStateEventAttachmentProto(
			final @NonNull InterceptorExecutionState newState
			) throws TraceParseException {
		// The state arrives already converted by
		// createExecutionStateEventAttachmentNewStateEnumProto; createEventProto later requires
		// this attachment to be the only one for EVENT_CODE_EXECUTION_STATE_UPDATE.
		return new ExecutionStateTargetEventAttachment(newState);
	}

	@Override
	public @NonNull ForcePrecisionModeOverrideAttachment
	createForcePrecisionModeOverrideProto(
			final long programId,
			final @NonNull PrecisionModes precisionMode
			) throws TraceParseException {
		// The mode arrives as a PrecisionModes value, the type createPrecisionModeProto produces,
		// so no enum check is repeated here.
		return new ForcePrecisionModeOverrideAttachment(programId, precisionMode);
	}

	@Override
	public @NonNull FramebufferDiffAttachment
	createFramebufferDiffProto(
			final int attachment,
			final byte[] data,
			final @Nullable Integer multiviewViewId
			) throws TraceParseException {
		// The attachment code is resolved through the FRAMEBUFFERATTACHMENT group, a null data
		// array is replaced by an empty one, and multiviewViewId is passed on as given, null
		// included.
		return new FramebufferDiffAttachment(
				getFramebufferAttachmentOrDefault(attachment),
				data != null ? data : new byte[0],
				multiviewViewId);
	}

	@Override
	public @NonNull FramebufferAttachment
	createFramebufferProto(
			final int attachment,
			final int format,
			final int type,
			final int width,
			final int height,
			final byte[] data,
			final @Nullable Integer multiviewViewId
			) throws TraceParseException {
		// Format and type are resolved in two separate GLES constant groups, TEXTUREDATAFORMAT and
		// TEXTUREDATATYPE; createScreenshotProto repeats the same pair of lookups.
		final AbstractConstantOrAliasSpecExtended formatConst =
			KapiSpec.GLES_2.constantGroups.TEXTUREDATAFORMAT.getConstantSpecByValue(
					NullUtils.neverNull(Long.valueOf(format)));
		final AbstractConstantOrAliasSpecExtended typeConst =
			KapiSpec.GLES_2.constantGroups.TEXTUREDATATYPE.getConstantSpecByValue(
					NullUtils.neverNull(Long.valueOf(type)));
		// Width and height are wrapped exactly as given.
		final Dimension size = new Dimension(width, height);
		// Unlike createFramebufferDiffProto, data goes through NullUtils.neverNull here instead of
		// being replaced by an empty array.
		return new FramebufferAttachment(
				getFramebufferAttachmentOrDefault(attachment),
				formatConst, typeConst, size,
				NullUtils.neverNull(data), multiviewViewId);
	}

	@Override
	public @NonNull FrameCaptureStateTargetEventAttachment
	createFrameCaptureStateEventAttachmentProto(
			final @NonNull FrameCaptureStateEventAttachmentNewStateEnumProto newState,
			final @Nullable Integer frameNumber
			) throws TraceParseException {
		// Starts as null and is set by the switch. Each proto state maps to the
		// FrameCaptureStateEvent of the same name, and createEventProto later derives the event
		// type from the stored state.
		FrameCaptureStateEvent event = null;
		switch (newState) {
			case FRAME_CAPTURE_PENDING_NEXT_FRAME: 
				event = FrameCaptureStateEvent.FRAME_CAPTURE_PENDING_NEXT_FRAME;
				break;
			case FRAME_CAPTURE_STARTED:
				event = FrameCaptureStateEvent.FRAME_CAPTURE_STARTED;
				break;
			case FRAME_CAPTURE_FINISHED:
				event = FrameCaptureStateEvent.FRAME_CAPTURE_FINISHED;
				break;
			case FRAME_CAPTURE_NEW_FRAME_CAPTURED:
				event = FrameCaptureStateEvent.FRAME_CAPTURE_NEW_FRAME_CAPTURED;
				break;
			default:
				assert false : "Unknown frame capture state event: " + newState;
				break;
		}
		assert event != null;
		// frameNumber may be null and is stored as given; the attachment keeps the exact state,
		// including FRAME_CAPTURE_NEW_FRAME_CAPTURED, which the derived event type does not
		// distinguish.
		return new FrameCaptureStateTargetEventAttachment(event, frameNumber);
	}

	@Override
	public @NonNull FrameFeaturesFlagsEnum createFrameFeaturesProto(
			final @NonNull FrameFeaturesProto frameFeaturesProto
			) throws TraceParseException {
		// Each feature proto value maps to one flag, the element type of the featuresEnabled set
		// taken by createFunctionCallProto. FRAME_FEATURE_CAPTURE_ALL_ATTACHMENTS maps to
		// CAPTURE_ALL_ATTACHMENTS, the only result without an _ENABLED suffix.
		switch (frameFeaturesProto) {
			case FRAME_FEATURE_OVERDRAW:
				return FrameFeaturesFlagsEnum.OVERDRAW_ENABLED;
			case FRAME_FEATURE_SHADER_MAP:
				return FrameFeaturesFlagsEnum.SHADER_MAP_ENABLED;
			case FRAME_FEATURE_FRAGMENT_COUNT:
				return FrameFeaturesFlagsEnum.FRAGMENT_COUNT_ENABLED;
			case FRAME_FEATURE_FRAME_CAPTURE:
				return FrameFeaturesFlagsEnum.FRAME_CAPTURE_ENABLED;
			case FRAME_FEATURE_FRAME_REPLAY:
				return FrameFeaturesFlagsEnum.FRAME_REPLAY_ENABLED;
			case FRAME_FEATURE_CAPTURE_ALL_ATTACHMENTS:
				return FrameFeaturesFlagsEnum.CAPTURE_ALL_ATTACHMENTS;
			default:
				throw new TraceParseException("Unexpected FrameFeaturesProto " + frameFeaturesProto);
		}
	}

	@Override
	public @NonNull FunctionCallList
	createFunctionCallListProto(
			final int processId,
			final @NonNull List<@NonNull FunctionCallDescriptor> functionCalls
			) throws TraceParseException {
		// Groups the already-built call descriptors with the id of the process that issued them.
		return new FunctionCallList(processId, functionCalls);
	}

	@SuppressWarnings("PMD.NPathComplexity")
	@Override
	public @NonNull FunctionCallDescriptor
	createFunctionCallProto(
			final int processId,
			final long threadId,
			final @NonNull IFunctionOrAliasSpecExtended functionSpec,
			final int errorCode,
			final @Nullable FunctionCallArgumentDescriptor returnValue,
			final @NonNull List<@NonNull FunctionCallArgumentDescriptor> arg,
			final @NonNull List<@NonNull AbstractFreeAttachment> freeAttachmentContainer,
			final @NonNull Timestamp timestampStart,
			final @NonNull Timestamp timestampStop,
			final boolean frameEnd,
			final @NonNull List<@NonNull FunctionCallFlagsEnumProto> flags,
			final @Nullable String notes,
			final @NonNull Set<@NonNull FrameFeaturesFlagsEnum> featuresEnabled,
			final @NonNull List<@NonNull AbstractOverrideAttachment> frameOverrides,
			final @Nullable ArgumentContainerAttachment arguments,
			final @Nullable Integer asynchronousFunctionCallUid
			) throws TraceParseException {
		// Arguments arrive either flat in arg or packed in a single ArgumentContainerAttachment,
		// and the assert demands that at most one form is filled. If both were filled, the
		// container would be used and arg ignored.
		assert arguments == null || arg.size() == 0 : "This function calls contains arguments in two forms.";
		final List<FunctionCallArgumentDescriptor> argumentSource;
		if (arguments != null)
			argumentSource = arguments.getMembers();
		else
			argumentSource = arg;
		// For a known function, the number of values must match the spec's argument count, because
		// getObjectValue and rewriteArgumentAttachment take the position i into that spec;
		// unrecognised functions skip this check.
		assert functionSpec.isUnrecognisedFunction()
				|| functionSpec.getArg().size() == argumentSource.size();


		// First pass: each descriptor is turned into a value using its position in the spec, so
		// the third argument is read with i = 2.
		final List<@NonNull Serializable> listOfArgValues =
				IntStream.range(0, argumentSource.size())
					.mapToObj(i -> argumentSource.get(i).getObjectValue(functionSpec, i))
					.collect(Collectors.toList());

		// Second pass: rewriteArgumentAttachment receives the complete first-pass list plus an
		// index, so every raw value must exist before any is rewritten and the two passes cannot
		// be merged into one stream.
		final List<@NonNull Serializable> rewrittenArgValues =
				IntStream.range(0, argumentSource.size())
					.mapToObj(i -> AbstractFunctionCallMarshaller
							.rewriteArgumentAttachment(functionSpec, i, listOfArgValues))
					.collect(Collectors.toList());

		// The return value has its own spec-based accessor; a call without a return descriptor
		// stores null.
		final Serializable returnValueValue = (returnValue != null) ?
				returnValue.getReturnObjectValue(functionSpec) : null;

		// Only the rewritten values are stored; neither the raw argument descriptors nor the
		// container reach the call descriptor.
		return new FunctionCallDescriptor(
				processId, threadId,
				timestampStart,
				timestampStop,
				functionSpec, errorCode,
				returnValueValue,
				NullUtils.neverNull(rewrittenArgValues),
				frameEnd, flags, notes,
				freeAttachmentContainer,
				featuresEnabled,
				frameOverrides,
				asynchronousFunctionCallUid);
	}

	@Override
	public @NonNull IFunctionOrAliasSpecExtended
	createFunctionCallTypeEnumProto(
			final @NonNull FunctionCallTypeEnumProto functionCallTypeEnumProto
			) throws TraceParseException {
		IFunctionOrAliasSpecExtended result;
		// The same call-type number is tried against the GLES, EGL, CL and Vulkan function tables
		// in that order, and the first non-null match is returned. If two tables knew the same
		// value, the earlier one would win.
		result =
			KapiSpec.GLES_2.functions.lookupFunctionCallSpecByFunctionCallProto(functionCallTypeEnumProto);
		if (result != null)
			return result;
		result =
			KapiSpec.EGL_2.functions.lookupFunctionCallSpecByFunctionCallProto(functionCallTypeEnumProto);
		if (result != null)
			return result;
		result =
			KapiSpec.CL_2.functions.lookupFunctionCallSpecByFunctionCallProto(functionCallTypeEnumProto);
		if (result != null)
			return result;
		result =
			KapiSpec.VULKAN_2.functions.lookupFunctionCallSpecByFunctionCallProto(functionCallTypeEnumProto);
		if (result != null)
			return result;
		// Only a value that none of the four tables recognises is rejected.
		throw new TraceParseException(
				"Unexpected FunctionCallTypeEnumProto " + functionCallTypeEnumProto);
	}

	/**
	 * Converts a InterceptorTargetProto enum value to an InterceptorTarget
	 * object.
	 *
	 * @param interceptorTargetProto The InterceptorTargetProto protobuf enum
	 *                               value to convert.
	 * @return The InterceptorTarget object corresponding to the supplied
	 *         InterceptorTargetProto enum value.
	 * @throws TraceParseException
	 *           if an unexpected InterceptorTargetProto enum value is
	 *           encountered.
	 */
	@Override
	public @NonNull InterceptorTarget createInterceptorTargetProto(
			final @NonNull InterceptorTargetProto interceptorTargetProto
			) throws TraceParseException {
		// Each wire target maps to the InterceptorTarget constant of the same name; unlisted
		// values throw, so this switch must grow with the proto enum.
		switch (interceptorTargetProto) {
			case INTERCEPTOR_TARGET_EMULATOR:
				return InterceptorTarget.INTERCEPTOR_TARGET_EMULATOR;
			case INTERCEPTOR_TARGET_UNKNOWN:
				return InterceptorTarget.INTERCEPTOR_TARGET_UNKNOWN;
			case INTERCEPTOR_TARGET_ARM_ANDROID_32:
				return InterceptorTarget.INTERCEPTOR_TARGET_ARM_ANDROID_32;
			case INTERCEPTOR_TARGET_ARM_ANDROID_64:
				return InterceptorTarget.INTERCEPTOR_TARGET_ARM_ANDROID_64;
			case INTERCEPTOR_TARGET_ARM_LINUX_SOFT_32:
				return InterceptorTarget.INTERCEPTOR_TARGET_ARM_LINUX_SOFT_32;
			case INTERCEPTOR_TARGET_ARM_LINUX_HARD_32:
				return InterceptorTarget.INTERCEPTOR_TARGET_ARM_LINUX_HARD_32;
			case INTERCEPTOR_TARGET_ARM_LINUX_64:
				return InterceptorTarget.INTERCEPTOR_TARGET_ARM_LINUX_64;
			case INTERCEPTOR_TARGET_INTEL_LINUX_32:
				return InterceptorTarget.INTERCEPTOR_TARGET_INTEL_LINUX_32;
			case INTERCEPTOR_TARGET_INTEL_LINUX_64:
				return InterceptorTarget.INTERCEPTOR_TARGET_INTEL_LINUX_64;
			case INTERCEPTOR_TARGET_INTEL_ANDROID_32:
				return InterceptorTarget.INTERCEPTOR_TARGET_INTEL_ANDROID_32;
			case INTERCEPTOR_TARGET_INTEL_ANDROID_64:
				return InterceptorTarget.INTERCEPTOR_TARGET_INTEL_ANDROID_64;
			default:
				throw new TraceParseException("Unexpected interceptor target enum "
						+ interceptorTargetProto);
		}
	}

	@Override
	public @NonNull ClKernelAttachment createKernelNameProto(
			final long kernelId,
			final @NonNull String kernelName
			) throws TraceParseException {
		// kernelId and kernelName are stored as given.
		return new ClKernelAttachment(kernelId, kernelName);
	}

	/**
	 * Creates a MemoryReportDataAttachment object.
	 *
	 * @param id Memory report ID
	 * @param data Memory report data
	 * @return A new MemoryReportDataAttachment object
	 */
	@Override
	public @NonNull MemoryReportDataAttachment createMemoryReportDataProto(
			final int id,
			final @NonNull String data
			) throws TraceParseException {
		return new MemoryReportDataAttachment(id, data);
	}

	@Override
	public @NonNull MidstreamAssetItem createMidstreamAssetDataProto(
			final @NonNull String assetClass,
			final long id,
			final long instanceCounter,
			final @NonNull List<@NonNull MidstreamAssetItemProperty> properties,
			final @NonNull List<@NonNull MidstreamAssetItem> children,
			final @NonNull List<@NonNull AbstractFreeAttachment> freeAttachments
			) throws TraceParseException {
		// The asset tree is built bottom-up: children arrive as finished MidstreamAssetItem
		// objects, so nested assets come from earlier calls of this same method.
		return new MidstreamAssetItem(assetClass, id, instanceCounter, properties, children, freeAttachments);
	}

	@Override
	public @NonNull MidstreamAssetItemProperty createMidstreamAssetPropertyDataProto(
			final @NonNull String name,
			final @Nullable AbstractMidstreamAssetItemPropertyValue value
			) throws TraceParseException {
		// value may be null, which gives a property with a name but no value; otherwise it is an
		// object such as those built by the single-value or map-value methods below.
		return new MidstreamAssetItemProperty(name, value);
	}

	@Override
	public @NonNull MidstreamAssetItemPropertyMapEntryValue createMidstreamAssetPropertyMapEntryValueProto(
			final @NonNull FunctionCallArgumentDescriptor key,
			final @Nullable FunctionCallArgumentDescriptor value
			) throws TraceParseException {
		// A map entry must have a key, but its value may be null.
		return new MidstreamAssetItemPropertyMapEntryValue(key, value);
	}

	@Override
	public @NonNull MidstreamAssetItemPropertyMapValue createMidstreamAssetPropertyMapValueProto(
			final @NonNull List<@NonNull MidstreamAssetItemPropertyMapEntryValue> entries
			) throws TraceParseException {
		return new MidstreamAssetItemPropertyMapValue(entries);
	}

	@Override
	public @NonNull MidstreamAssetItemPropertySingleValue createMidstreamAssetPropertySingleValueProto(
			final @NonNull FunctionCallArgumentDescriptor value
			) throws TraceParseException {
		return new MidstreamAssetItemPropertySingleValue(value);
	}

	@Override
	public MidstreamDataAttachment.Flags
	createMidstreamDataAttachmentDataFlagsProto(
			final @NonNull MidstreamDataAttachmentDataFlagsProto midstreamDataAttachmentDataFlagsProto
			) throws TraceParseException {
		// Each wire flag maps to one Flags constant, though the names do not line up exactly:
		// MST_FLAG_THREAD_AND_GROUP, for example, yields THREAD_CONTEXT_AND_GROUP.
		switch (midstreamDataAttachmentDataFlagsProto) {
			case MST_FLAG_GLOBAL:
				return MidstreamDataAttachment.Flags.GLOBAL;
			case MST_FLAG_THREAD_AND_GROUP:
				return MidstreamDataAttachment.Flags.THREAD_CONTEXT_AND_GROUP;
			case MST_FLAG_THREAD_AND_CONTEXT:
				return MidstreamDataAttachment.Flags.THREAD_AND_CONTEXT;
			case MST_FLAG_CONTEXT_AND_GROUP:
				return MidstreamDataAttachment.Flags.CONTEXT_AND_GROUP;
			case MST_FLAG_CONTEXT:
				return MidstreamDataAttachment.Flags.CONTEXT;
			case MST_FLAG_INCOMPLETE:
				return MidstreamDataAttachment.Flags.INCOMPLETE;
			default:
				throw new TraceParseException(
						"Unexpected MidstreamDataAttachmentDataFlagsProto : " + midstreamDataAttachmentDataFlagsProto);
		}
	}

	@Override
	public @NonNull MidstreamDataAttachment createMidstreamDataAttachmentProto(
			final MidstreamDataAttachment.@NonNull Flags flags,
			final @NonNull List<@NonNull MidstreamStateItem> stateItems,
			final @NonNull List<@NonNull MidstreamAssetItem> assetObjects,
			final @Nullable Integer sequenceNumber
			) throws TraceParseException {
		// flags is the result of the conversion above; sequenceNumber may be null and is stored as
		// given.
		return new MidstreamDataAttachment(flags, stateItems, assetObjects, sequenceNumber);
	}

	@Override
	public @NonNull MidstreamDataTargetEventAttachment createMidstreamDataEventAttachmentProto(
			final long threadId,
			final @NonNull MidstreamDataAttachment attachment
			) throws TraceParseException {
		// Pairs a finished midstream data block with the id of the thread it belongs to.
		return new MidstreamDataTargetEventAttachment(threadId, attachment);
	}

	@Override
	public @NonNull MidstreamStateItem createMidstreamStateDataProto(
			final @NonNull String stateId,
			final @Nullable Integer index,
			final @Nullable FunctionCallArgumentDescriptor value
			) throws TraceParseException {
		// index and value may each be null and are stored as given.
		return new MidstreamStateItem(stateId, index, value);
	}

	@Override
	public @NonNull PrecisionModes createPrecisionModeProto(
			final @NonNull PrecisionModeProto precisionModeProto
			) throws TraceParseException {
		// Only the three GLSL precision qualifiers are accepted; any other value throws.
		switch (precisionModeProto) {
			case PREC_MODE_LOWP:
				return PrecisionModeModifier.PrecisionModes.LOWP;
			case PREC_MODE_MEDIUMP:
				return PrecisionModeModifier.PrecisionModes.MEDIUMP;
			case PREC_MODE_HIGHP:
				return PrecisionModeModifier.PrecisionModes.HIGHP;
			default:
				throw new TraceParseException("Unexpected PrecisionModeProto : " + precisionModeProto);
		}
	}

	@Override
	public @NonNull ProcessEndedTargetEventAttachment
	createProcessEndedEventAttachmentProto(
			final @NonNull Timestamp timestamp,
			final boolean daemonNotification
			) throws TraceParseException {
		// The timestamp and the daemonNotification flag are stored as read.
		return new ProcessEndedTargetEventAttachment(timestamp, daemonNotification);
	}

	@Override
	public @NonNull ProcessStartedTargetEventAttachment
	createProcessStartedEventAttachmentProto(
			final @NonNull String processName,
			final @NonNull Timestamp timestamp,
			final @NonNull InterceptorTarget interceptorTarget,
			final @Nullable Boolean processStartedBeforeTracing
			) throws TraceParseException {
		// The process name passes through ProcessStartedTargetEventAttachment.stripFilename before
		// it is stored, so the attachment need not hold the raw string from the message;
		// processStartedBeforeTracing may be null.
		return new ProcessStartedTargetEventAttachment(
				ProcessStartedTargetEventAttachment.stripFilename(processName),
				timestamp, interceptorTarget, processStartedBeforeTracing);
	}

	@Override
	public @NonNull ProgramGeometryShaderProperties
	createProgramGeometryShaderPropertiesProto(
			final int inputType,
			final int outputType,
			final int verticesOut,
			final int shaderInvocations
			) throws TraceParseException {
		// Input and output primitive types share one constant group. Both ints go through
		// NumberUtils.intToBoxedUnsignedLong rather than the Long.valueOf used elsewhere in this
		// class, while verticesOut and shaderInvocations stay plain ints.
		return new ProgramGeometryShaderProperties(
				KapiSpec.GLES_2.constantGroups.GEOMETRY_SHADER_PRIMITIVE_TYPES.getConstantSpecByValue(
						NumberUtils.intToBoxedUnsignedLong(inputType)),
				KapiSpec.GLES_2.constantGroups.GEOMETRY_SHADER_PRIMITIVE_TYPES.getConstantSpecByValue(
						NumberUtils.intToBoxedUnsignedLong(outputType)),
				verticesOut, shaderInvocations);
	}

	@Override
	public @NonNull ProgramOverrideAttachment
	createProgramOverrideProto(
			final long programId,
			final @NonNull String vertexShader,
			final @NonNull String fragmentShader
			) throws TraceParseException {
		// The program id and both shader sources are stored as given.
		return new ProgramOverrideAttachment(programId, vertexShader, fragmentShader);
	}

	@Override
	public @NonNull Long createProgramResourceActiveVariableProto(
			final long index
			) throws TraceParseException {
		// The index is boxed unchanged; Long is the element type of the activeVariables set that
		// createProgramResourceProto takes.
		return NullUtils.neverNull(Long.valueOf(index));
	}

	@Override
	public @NonNull ProgramResourceAdditionalLocation
	createProgramResourceAdditionalLocationProto(
			final @NonNull String name, 
			final int location
			) throws TraceParseException {
		return new ProgramResourceAdditionalLocation(name, location);
	}

	@Override
	public @NonNull ProgramResourceDescriptor
	createProgramResourceProto(
			final int resourceType,
			final long programId,
			final long index,
			final @NonNull String name,
			final @NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Integer> properties,
			final @NonNull List<@NonNull ProgramResourceAdditionalLocation> additionalLocations,
			final @NonNull Set<@NonNull Long> activeVariables
			) throws TraceParseException {
		// resourceType is resolved in PROGRAMRESOURCETYPES, while properties already carry
		// constant keys from convertProgramResourcePropertyProtoMapKey.
		final AbstractConstantOrAliasSpecExtended resourceTypeConst =
			KapiSpec.GLES_2.constantGroups.PROGRAMRESOURCETYPES.getConstantSpecByValue(
					NullUtils.neverNull(Long.valueOf(resourceType)));
		// The constructor takes activeVariables before additionalLocations, the reverse of this
		// method's parameter order; only their differing types keep a mix-up from compiling.
		return new ProgramResourceDescriptor(resourceTypeConst,
				programId, index, name, properties, activeVariables, additionalLocations);
	}

	@Override
	public @NonNull ProgramTessellationShaderProperties
	createProgramTessellationShaderPropertiesProto(
			final int controlOutputVertices,
			final int genMode,
			final boolean genPointMode,
			final int genSpacing,
			final int genVertexOrder
			) throws TraceParseException {
		// Mode, spacing and vertex order each come from their own GLES constant group, converted
		// with intToBoxedUnsignedLong like the geometry shader types; controlOutputVertices and
		// genPointMode are stored as given.
		return new ProgramTessellationShaderProperties(
				controlOutputVertices,
				KapiSpec.GLES_2.constantGroups.TESS_GEN_MODE.getConstantSpecByValue(
						NumberUtils.intToBoxedUnsignedLong(genMode)),
				genPointMode,
				KapiSpec.GLES_2.constantGroups.TESS_GEN_SPACING.getConstantSpecByValue(
						NumberUtils.intToBoxedUnsignedLong(genSpacing)),
				KapiSpec.GLES_2.constantGroups.VERTEXORDER.getConstantSpecByValue(
						NumberUtils.intToBoxedUnsignedLong(genVertexOrder)));
	}

	@Override
	public @NonNull MappingAttachment
	createReplayMappingAttachmentProto(
			final long mappingId
			) throws TraceParseException {
		// mappingId is stored as given.
		return new MappingAttachment(mappingId);
	}

	@Override
	public @NonNull ScreenshotAttachment
	createScreenshotProto(
			final int format,
			final int type,
			final int width,
			final int height,
			final byte[] data
			) throws TraceParseException {
		// These are the same format and type lookups as in createFramebufferProto, but a
		// screenshot has no attachment point and no multiview id.
		final AbstractConstantOrAliasSpecExtended formatConst =
			KapiSpec.GLES_2.constantGroups.TEXTUREDATAFORMAT.getConstantSpecByValue(
					NullUtils.neverNull(Long.valueOf(format)));
		final AbstractConstantOrAliasSpecExtended typeConst =
			KapiSpec.GLES_2.constantGroups.TEXTUREDATATYPE.getConstantSpecByValue(
					NullUtils.neverNull(Long.valueOf(type)));
		final Dimension size = new Dimension(width, height);
		// As in createFramebufferProto, data goes through NullUtils.neverNull rather than being
		// replaced by an empty array.
		return new ScreenshotAttachment(formatConst, typeConst, size, NullUtils.neverNull(data));
	}

	/**
	 * Creates a ShaderAttributeAttachment object.
	 *
	 * @param programId Program ID
	 * @param attribIndex Attribute index
	 * @param size Array size of the attribute
	 * @param type Attribute type
	 * @param name Attribute name
	 * @return A new ShaderAttributeAttachment object
	 */
	@Override
	public @NonNull ShaderAttributeAttachment createShaderParameterProto(
			final int programId,
			final int attribIndex,
			final int size,
			final int type,
			final @NonNull String name
			) throws TraceParseException {
		// The attribute type code is resolved in GLGETACTIVEATTRIB_TYPE; programId is an int here,
		// while the other program-related methods take a long.
		final AbstractConstantOrAliasSpecExtended typeConst =
			KapiSpec.GLES_2.constantGroups.GLGETACTIVEATTRIB_TYPE.getConstantSpecByValue(
					NullUtils.neverNull(Long.valueOf(type)));
		return new ShaderAttributeAttachment(programId, attribIndex, size, typeConst, name);
	}

	@Override
	public @NonNull ShaderProgramAttachment createShaderProgramProto(
			final long programId,
			final float r, final float g, final float b,
			final @NonNull List<@NonNull ProgramResourceDescriptor> resources,
			final @Nullable ProgramGeometryShaderProperties geometryShaderProperties,
			final ProgramTessellationShaderProperties tessellationShaderProperties
			) throws TraceParseException {
		// The flat resource list becomes a ProgramResourceDescriptorMap before it is stored; the
		// geometry properties may be null, and the tessellation properties are passed as given.
		return new ShaderProgramAttachment(programId, r, g, b,
				ProgramResourceDescriptorMap.createFromList(resources),
				geometryShaderProperties,
				tessellationShaderProperties);
	}

	@Override
	public @NonNull SoftwareCounterAttachment createSoftwareCounterProto(
			final int counterType,
			final long counterValue,
			final @Nullable Long programId
			) throws TraceParseException {
		// A null from getCounterType is treated as an unknown counter type and turned into
		// TraceParseException, so an attachment is never built without a counter type.
		final CounterType counterTypeEnum = CounterType.getCounterType(counterType);
		if (counterTypeEnum == null)
			throw new TraceParseException(
					"Unexpected counter type for software counter attachment " + counterType);
		// The constructor takes the program id before the counter value, unlike this method. A
		// present programId is re-boxed from its long value, and an absent one stays null.
		return new SoftwareCounterAttachment(counterTypeEnum,
				programId != null ? Long.valueOf(programId.longValue()) : null, counterValue);
	}

	@Override
	public @NonNull TextureOverrideAttachment
	createTextureOverrideProto(
			final long textureId,
			final byte[] data
			) throws TraceParseException {
		// Null data becomes an empty array, as it does for buffer contents and vertex buffers.
		return new TextureOverrideAttachment(textureId, data != null ? data : new byte[0]);
	}

	@Override
	public @NonNull Timestamp createTimeValueProto(
			final long timestamp
			) throws TraceParseException {
		// The raw long is wrapped without any scaling or conversion.
		return new Timestamp(timestamp);
	}

	@Override
	public @NonNull VertexBufferAttachment
	createVertexBufferProto(
			final long attribIndex,
			final int arraySize,
			final int arrayType,
			final int minIndex,
			final byte[] data
			) throws TraceParseException {
		// The component type code is resolved in VERTEXATTRIBPOINTERTYPE.
		final AbstractConstantOrAliasSpecExtended typeConst =
			KapiSpec.GLES_2.constantGroups.VERTEXATTRIBPOINTERTYPE.getConstantSpecByValue(
					NullUtils.neverNull(Long.valueOf(arrayType)));
		// attribIndex is boxed to Long, arraySize follows the type constant, and minIndex comes
		// last, after a null data array has been replaced by an empty one.
		return new VertexBufferAttachment(
				NullUtils.neverNull(Long.valueOf(attribIndex)), typeConst, arraySize,
				data != null ? data : new byte[0], minIndex);
	}

	@Override
	public @NonNull AsynchronousFunctionData createAsynchronousFunctionDataProto(
			final int functionCallUid,
			final @Nullable AsynchronousFunctionAttachment attachment
			) throws TraceParseException {
		// functionCallUid is stored as given, and attachment may be null.
		return new AsynchronousFunctionData(functionCallUid, attachment);
	}

	@Override
	public @NonNull VulkanCommandIndex
	createVulkanCommandIndexProto(
			final int commandBufferIndex,
			final int commandIndex,
			final @Nullable VulkanCommandIndex secondaryCommandIndex
			) throws TraceParseException {
		// The type is recursive: secondaryCommandIndex is itself a VulkanCommandIndex built by an
		// earlier call of this method, and null ends the chain.
		return new VulkanCommandIndex(commandBufferIndex, commandIndex, secondaryCommandIndex);
	}

	@Override
	public @NonNull VulkanFramebufferAttachment
	createVulkanFramebufferAttachmentProto(
			final int attachmentIndex,
			final @NonNull VulkanImageDiffAttachment imageDiff
			) throws TraceParseException {
		// Wraps an image diff built by createVulkanImageDiffProto together with the index of the
		// framebuffer attachment it belongs to.
		return new VulkanFramebufferAttachment(attachmentIndex, imageDiff);
	}

	@Override
	public @NonNull VulkanSubmitData
	createVulkanSubmitDataProto(
			final int submitInfoIndex,
			final @NonNull VulkanCommandIndex primaryCommandIndex,
			final @Nullable VulkanSubmitAttachment attachment
			) throws TraceParseException {
		// primaryCommandIndex is required, while the submit attachment may be null.
		return new VulkanSubmitData(submitInfoIndex, primaryCommandIndex, attachment);
	}

	@Override
	public @NonNull VulkanDeviceMemoryContentsAttachment
	createVulkanDeviceMemoryContentsAttachmentProto(
			final long device,
			final long memory,
			final long offset,
			final byte[] data
			) throws TraceParseException {
		// Unlike the GLES attachment methods, data is passed on as read, without a null array
		// being replaced by an empty one.
		return new VulkanDeviceMemoryContentsAttachment(device, memory, offset, data);
	}

	@Override
	public @NonNull VulkanImageMemoryRequirementsAttachment
	createVulkanImageMemoryRequirementsProto(
			final long device,
			final long image,
			final long size,
			final long alignment,
			final long memoryTypeBits,
			final @NonNull List<@NonNull VulkanImageSubresourceLayoutAttachment> subresourceLayouts
			) throws TraceParseException {
		// The subresource layouts arrive already built by createVulkanImageSubresourceLayoutProto;
		// the size, alignment and memory type bits stay raw longs.
		return new VulkanImageMemoryRequirementsAttachment(
				device, image, size, alignment, memoryTypeBits, subresourceLayouts);
	}

	@Override
	public @NonNull VulkanImageSubresourceLayoutAttachment
	createVulkanImageSubresourceLayoutProto(
			final long aspectMask,
			final int mipLevel,
			final int arrayLayer,
			final long offset,
			final long size,
			final long rowPitch,
			final long arrayPitch,
			final long depthPitch
			) throws TraceParseException {
		// All eight values are stored as given, in parameter order.
		return new VulkanImageSubresourceLayoutAttachment(
				aspectMask, mipLevel, arrayLayer, offset, size, rowPitch, arrayPitch, depthPitch);
	}

	@Override
	public @NonNull PriorImageInfo
	createVulkanImageDiffPriorImageInfoProto(
			final @NonNull VulkanImageDiffPriorImageInfoProto vulkanImageDiffPriorImageInfoProto
			) throws TraceParseException {
		// Each wire value maps to one PriorImageInfo constant, the type createVulkanImageDiffProto
		// takes as priorImageInfo; unlisted values throw.
		switch (vulkanImageDiffPriorImageInfoProto) {
			case IMAGE_DIFF_HAS_NO_PRIOR_IMAGE:
				return PriorImageInfo.HAS_NO_PRIOR_IMAGE;
			case IMAGE_DIFF_HAS_PRIOR_IMAGE:
				return PriorImageInfo.HAS_PRIOR_IMAGE;
			case IMAGE_DIFF_IS_UNCHANGED_FROM_PRIOR_IMAGE:
				return PriorImageInfo.IS_UNCHANGED_FROM_PRIOR_IMAGE;
			default:
				throw new TraceParseException(
						"Unexpected VulkanImageDiffPriorImageInfoProto : " + vulkanImageDiffPriorImageInfoProto);
		}
	}

	@Override
	public @NonNull VulkanImageDiffAttachment
	createVulkanImageDiffProto(
			final long imageId,
			final int width,
			final int height,
			final int layers,
			final int format,
			final int bytesPerPixel,
			final @NonNull PriorImageInfo priorImageInfo,
			final @Nullable Long priorImageId,
			final @Nullable Integer blockSize,
			final byte[] data
			) throws TraceParseException {
		// priorImageId and blockSize may be null, data is passed on as read, and format stays a
		// raw int rather than being looked up as a constant.
		return new VulkanImageDiffAttachment(
				imageId, width, height, layers, format, bytesPerPixel,
				priorImageInfo, priorImageId, blockSize, data);
	}

	@Override
	@SuppressWarnings("PMD.TooManyArguments")
	public @NonNull FunctionCallArgumentDescriptor
	createArgumentProto(
			final @Nullable Integer intValue,
			final @Nullable Long longValue,
			final @Nullable Float floatValue,
			final @Nullable Pointer ptrValue,
			final byte[] data,
			final @Nullable StringsArgAttachment strings,
			final @Nullable LongsArgAttachment longs,
			final @Nullable FloatsArgAttachment floats,
			final @Nullable ArgumentContainerAttachment container,
			final @Nullable ArgumentContainerArrayAttachment containers
			) throws TraceParseException {
		// The parameter order differs from FunctionCallArgumentDescriptor.create: ptrValue moves
		// from fourth place to eighth, after floats, so this mapping must be kept in step if
		// either signature changes.
		return FunctionCallArgumentDescriptor.create(intValue, longValue, floatValue,
				data, strings, longs, floats, ptrValue, container, containers);
	}

	/*
	 * Feature authorisation requests
	 */

	@Override
	public @NonNull FeatureAuthorisationRequestEventAttachment
	createFeatureAuthorisationRequestEventAttachmentProto(
		final @NonNull Timestamp timestamp,
		final long uniqueValue,
		final @NonNull ProfessionalFeatures feature
	) throws TraceParseException {
		// Stored as given; the resulting object has the type that
		// createFeatureAuthorisationCommandAttachmentProto takes back as featureRequest.
		return new FeatureAuthorisationRequestEventAttachment(timestamp, uniqueValue, feature);
	}

	@Override
	public @NonNull FeatureAuthorisationCommandAttachment
	createFeatureAuthorisationCommandAttachmentProto(
			final @NonNull FeatureAuthorisationRequestEventAttachment featureRequest,
			final boolean authorised,
			final @Nullable String reason
			) throws TraceParseException {
			// The answer embeds the original request object, and reason may be null.
			return new FeatureAuthorisationCommandAttachment(featureRequest, authorised, reason);
	}

	/*
	 * Device information
	 */

	@Override
	public @NonNull DeviceInfoEventAttachment
	createDeviceInfoEventAttachmentProto(
			final @NonNull String glVendor,
			final @NonNull String glRenderer,
			final @NonNull String glVersion
	) {
		// The three GL identification strings are stored as given.
		return new DeviceInfoEventAttachment(glVendor, glRenderer, glVersion);
	}

	/*
	 * Version information
	 */

	@Override
	public VersionInfoEventAttachment
	createVersionInfoEventAttachmentProto(
			final @NonNull String daemonVersion,
			final @NonNull String interceptorVersion
	) throws TraceParseException {
		// Both version strings are stored as given.
		return new VersionInfoEventAttachment(daemonVersion, interceptorVersion);
	}

	@Override
	public @NonNull ClConfig createClConfigProto(
			final @NonNull List<@NonNull ClResource> resources
	) throws TraceParseException {
		// Each per-API config wraps its resource list with a constant true as its second argument;
		// the GLES and Vulkan methods below follow the same pattern.
		return new ClConfig(resources, true);
	}

	@Override
	public @NonNull ClResource createClResourceProto(
			final @NonNull ClResourceEnumProto type,
			final boolean selected
	) throws TraceParseException {
		// type keeps the wire enum rather than converting it, and selected is stored as given.
		return new ClResource(type, selected);
	}

	@Override
	public @NonNull GlesConfig createGlesConfigProto(
			final @NonNull List<@NonNull GlesResource> resources
	) throws TraceParseException {
		return new GlesConfig(resources, true);
	}

	@Override
	public @NonNull GlesResource createGlesResourceProto(
			final @NonNull GlesResourceEnumProto type,
			final boolean selected
	) throws TraceParseException {
		return new GlesResource(type, selected);
	}

	@Override
	public @NonNull VulkanConfig createVulkanConfigProto(
			final @NonNull List<@NonNull VulkanResource> resources
	) throws TraceParseException {
		return new VulkanConfig(resources, true);
	}

	@Override
	public @NonNull VulkanResource createVulkanResourceProto(
			final @NonNull VulkanResourceEnumProto type,
			final boolean selected
	) throws TraceParseException {
		return new VulkanResource(type, selected);
	}

	@Override
	public @NonNull InterceptorConfigCommandAttachment
	createInterceptorConfigCommandAttachmentProto(
			final @NonNull InterceptorConfig config
	) throws TraceParseException {
		// The same InterceptorConfig type serves both directions: the command attachment here and
		// the event attachment in the next method.
		return new InterceptorConfigCommandAttachment(config);
	}

	@Override
	public @NonNull InterceptorConfigEventAttachment
	createInterceptorConfigEventAttachmentProto(
			final @NonNull InterceptorConfig config
	) throws TraceParseException {
		return new InterceptorConfigEventAttachment(config);
	}

	@SuppressWarnings("null")
	@Override
	public @NonNull InterceptorConfig createInterceptorConfigProto(
			final @Nullable ClConfig cl,
			final @Nullable GlesConfig gles,
			final @Nullable VulkanConfig vulkan
	) throws TraceParseException {
		// Any per-API section missing from the message is filled with that API's
		// EVERYTHING_SELECTED default, so a missing section is replaced rather than left null.
		return new InterceptorConfig(
			NullUtils.nonNullOrDefault(cl, ClConfig.EVERYTHING_SELECTED),
			NullUtils.nonNullOrDefault(gles, GlesConfig.EVERYTHING_SELECTED),
			NullUtils.nonNullOrDefault(vulkan, VulkanConfig.EVERYTHING_SELECTED)
		);
	}
}
