/*
 * Converts function calls, events and interceptor commands into protobuf ParentMessageProto
 * messages written through an LZ4CompressedBinaryStream encoder, and reads such messages back into
 * descriptors for a data sink. A saved trace is written in a fixed order: an optional
 * process-started event, then function calls batched by FunctionCallListAccumulator into
 * FunctionCallListProto blocks, then asynchronous asset events, then an optional process-finished
 * event. Live traffic uses the smaller replay block size for function calls. Each command writer
 * builds one CommandProto, wraps it with the process ID and flushes the stream. unmarshall loops
 * over decoded messages, sending function-call lists and events to the sink until input ends, an
 * error occurs or a stop is requested.
 */
package com.belbelio.mgd.core.target.marshaller.binary_v2;

import static com.belbelio.mgd.core.pb.v2.MgdProtosV2.CommandEnumProto.CMD_CONFIGURE_INTERCEPTOR;
import static com.belbelio.mgd.core.pb.v2.MgdProtosV2.EventTypeProto.EVENT_CODE_PROCESS_FINISHED;
import static com.belbelio.mgd.core.pb.v2.MgdProtosV2.EventTypeProto.EVENT_CODE_PROCESS_STARTED;
import static com.belbelio.mgd.core.target.marshaller.AbstractFunctionCallMarshaller.DataSource.FILE_STREAM;
import static com.belbelio.mgd.core.target.marshaller.AbstractFunctionCallMarshaller.DataSource.LIVE_STREAM;

import com.belbelio.mgd.core.pb.v2.MgdProtosV2;
import com.belbelio.mgd.core.replay.AbstractFrameOverride;
import com.belbelio.mgd.core.replay.FrameOverrides;
import com.belbelio.mgd.core.target.data.AsynchronousFunctionAttachment;
import com.belbelio.mgd.core.target.data.AsynchronousFunctionData;
import com.belbelio.mgd.core.target.data.FeatureAuthorisationRequestEventAttachment;
import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.data.FrameRenderPass;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.ProcessEndedTargetEventAttachment;
import com.belbelio.mgd.core.target.data.ProcessStartedTargetEventAttachment;
import com.belbelio.mgd.core.target.data.TargetEvent;
import com.belbelio.mgd.core.target.data.TargetEventDescriptor;
import com.belbelio.mgd.core.target.data.interceptorconfig.InterceptorConfig;
import com.belbelio.mgd.core.target.data.interceptorconfig.cl.ClConfig;
import com.belbelio.mgd.core.target.data.interceptorconfig.gles.GlesConfig;
import com.belbelio.mgd.core.target.data.interceptorconfig.vulkan.VulkanConfig;
import com.belbelio.mgd.core.target.io.live.DaemonCommand;
import com.belbelio.mgd.core.target.io.live.IInterceptorCommand;
import com.belbelio.mgd.core.target.io.live.ModifyStateInterceptorCommand;
import com.belbelio.mgd.core.target.io.live.PerProcessInterceptorCommand;
import com.belbelio.mgd.core.target.marshaller.AbstractLiveTraceMarshaller;
import com.belbelio.mgd.core.target.marshaller.IMarshallerDataSource;
import com.belbelio.mgd.core.target.marshaller.IUnmarshallerDataSink;
import com.belbelio.mgd.core.target.marshaller.TraceParseException;
import com.belbelio.mgd.core.target.marshaller.binary_v2.gen.Marshaller;
import com.belbelio.mgd.core.target.marshaller.binary_v2.gen.ProtoBuilderHelper;
import com.belbelio.mgd.core.target.marshaller.binary_v2.gen.Unmarshaller;
import com.belbelio.mgd.core.target.marshaller.stream.AbstractBinaryStreamDecoder;
import com.belbelio.mgd.core.target.marshaller.stream.AbstractBinaryStreamEncoder;
import com.belbelio.mgd.core.target.marshaller.stream.LZ4CompressedBinaryStream;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallDescriptor;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallList;
import com.belbelio.mgd.core.target.marshaller.utils.Timestamp;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.UnsupportedTypeException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Each public method makes a new encoder or decoder around the stream it is given, so no stream
 * state is kept between calls apart from the inherited stop flag and byte counter.
 */
public class FunctionCallMarshallerD001 extends AbstractLiveTraceMarshaller {
	/**
	 * Byte threshold for saved trace files: once the serialized function calls buffered in one
	 * block exceed 1048576 bytes, the block is written as one message.
	 */
	private static final int FUNCTION_LIST_BLOCK_SIZE_FILE_SAVE = 1048576;
	/**
	 * Smaller 65536-byte threshold used when function calls are sent over a live stream, so each
	 * message is written after fewer calls.
	 */
	private static final int FUNCTION_LIST_BLOCK_SIZE_REPLAY = 65536;

	public FunctionCallMarshallerD001(@NonNull final String traceVersion) {
		super(traceVersion);
	}

	/**
	 * Converts each argument value, in call order, into an ArgumentProto through
	 * FunctionCallArgumentDescriptor.fromValue; neverNull means a null entry in the argument
	 * values is not expected here.
	 */
	protected static MgdProtosV2.@NonNull ArgumentContainerProto marshallArguments(@NonNull final FunctionCall fc, @NonNull final Marshaller marshaller) {
		final List<MgdProtosV2.@NonNull ArgumentProto> result = new ArrayList<>();
		for (final Serializable argObj : fc.getArgValues()) {
			result.add(marshaller.marshallArgumentProto(FunctionCallArgumentDescriptor.fromValue(NullUtils.neverNull(argObj))));
		}
		return ProtoBuilderHelper.buildArgumentContainerProto(result);
	}

	/**
	 * Returns null when the call has no return value, so the function call proto is built without
	 * one.
	 */
	protected static MgdProtosV2.@Nullable ArgumentProto marshallReturnValue(@NonNull final FunctionCall fc, @NonNull final Marshaller marshaller) {
		if (fc.getReturnValue() != null) {
			return marshaller.marshallArgumentProto(FunctionCallArgumentDescriptor.fromValue(NullUtils.neverNull(fc.getReturnValue())));
		}
		return null;
	}

	/**
	 * Live-stream variant: unlike marshallTrace it writes no process header, no notes, no flags
	 * and no frame overrides, and it attaches frame features to every call whose frame has a
	 * render pass, not only the first call of the frame.
	 */
	@Override
	public void marshallFunctionCalls(final ICoreProgressMonitor monitor, final int processID, final FunctionCall[] functionCallList, final OutputStream sOut)
			throws IOException, UnsupportedTypeException {

		// LIVE_STREAM selects the encoder mode used for live connections; see getEncoder.
		final AbstractBinaryStreamEncoder encoder = getEncoder(LIVE_STREAM, sOut);
		final Marshaller marshaller = new Marshaller(new MarshallerPropertyGetter());
		// Calls are batched with the replay block size and the caller's process ID, so each
		// written block is tagged with that process.
		final FunctionCallListAccumulator accumulator = new FunctionCallListAccumulator(FUNCTION_LIST_BLOCK_SIZE_REPLAY, processID, encoder);
		for (final FunctionCall fc : functionCallList) {
			assert fc != null;
			// marshall data components
			final MgdProtosV2.@NonNull ArgumentContainerProto arguments = marshallArguments(fc, marshaller);
			final MgdProtosV2.ArgumentProto returnValue = marshallReturnValue(fc, marshaller);
			final List<MgdProtosV2.@NonNull FreeAttachmentProto> freeAttachments = marshaller.marshallFreeAttachmentProto(fc.getFreeAttachments());
			final Frame parentFrame = fc.getParentFrame();
			final List<MgdProtosV2.@NonNull FrameFeaturesProto> featuresEnabled;
			// A call with no parent frame, or whose frame has no render pass for it, gets an empty
			// feature list instead of a failed lookup.
			final boolean missingFrameOrRenderPass = (parentFrame == null || parentFrame.getRenderPassFor(fc) == null);
			if (missingFrameOrRenderPass) {
				featuresEnabled = NullUtils.EMPTY_LIST;
			} else {
				featuresEnabled = createFrameFeaturesProtoHelper(NullUtils.neverNull(NullUtils.neverNull(parentFrame).getRenderPassFor(fc)));
			}

			// Overrides and flags stay empty on this path; they are filled only when a full trace
			// is saved.
			final List<MgdProtosV2.@NonNull FrameOverrideProto> frameOverrides = new ArrayList<>();
			final List<MgdProtosV2.@NonNull FunctionCallFlagsEnumProto> flags = new ArrayList<>();

			final MgdProtosV2.FunctionCallProto functionCallProto;
			try {
				// The null passed in the note position means live messages carry no note text.
				functionCallProto = ProtoBuilderHelper.buildFunctionCallProto(fc.getTid(),
						MarshallerPropertyGetter.getFunctionCallEnum(fc.getFunctionSpec()), fc.getErrorCode(), returnValue, NullUtils.EMPTY_LIST, freeAttachments,
						marshaller.marshallTimeValueProto(new Timestamp(fc.getTimestampStart())), marshaller.marshallTimeValueProto(new Timestamp(fc.getTimestampStop())), fc.isFrameEnd(), flags,
						null, featuresEnabled, frameOverrides, arguments, fc.getAsynchronousFunctionCallUid());
			} catch (final TraceParseException e) {
				// Wrapping the parse error lets callers handle every write failure as an
				// IOException.
				throw new IOException(e);
			}
			accumulator.add(functionCallProto);

			// Progress advances by one per call, so the monitor total should be the array length.
			monitor.incProgress(1);
		}
		// Writes the calls still buffered; flush writes a message even when nothing is pending, so
		// an empty array still produces one empty function-call list.
		accumulator.flush();
	}

	/**
	 * Adds any asynchronous data attached to function calls.
	 */
	private static void addAsynchronousAssetData(@NonNull final AbstractBinaryStreamEncoder encoder, @NonNull final IMarshallerDataSource dataSource) throws IOException {
		// Each attachment becomes its own event message: one map key with three attachments yields
		// three EVENT_CODE_ASYNCHRONOUS_FUNCTION_CALL_DATA messages, each pairing that key with
		// one attachment.
		if (dataSource.hasAsynchronousAssetData()) {
			final Marshaller marshaller = new Marshaller(new MarshallerPropertyGetter());

			// Marshall and add each asynchronous event to the hierarchy:
			final @NonNull Map<Integer, List<@NonNull AsynchronousFunctionAttachment>> assetItems = dataSource.getAsynchronousAssetData();
			for (final Entry<Integer, List<@NonNull AsynchronousFunctionAttachment>> assetItemList : assetItems.entrySet()) {
				for (final AsynchronousFunctionAttachment assetItem : assetItemList.getValue()) {

					final AsynchronousFunctionData functionData = new AsynchronousFunctionData(assetItemList.getKey(), assetItem);
					final MgdProtosV2.@NonNull AsynchronousFunctionDataProto functionDataProto = marshaller
							.marshallAsynchronousFunctionDataProto(functionData);
					final MgdProtosV2.EventAttachmentProto eventAttachment = ProtoBuilderHelper
							.buildEventAttachmentProtoFromAsynchronousFunctionCallDataAttachment(functionDataProto);
					final MgdProtosV2.EventProto asyncEventProto = ProtoBuilderHelper.buildEventProto(MgdProtosV2.EventTypeProto.EVENT_CODE_ASYNCHRONOUS_FUNCTION_CALL_DATA, null, null, null,
							null, NullUtils.neverNull(Arrays.asList(new MgdProtosV2.EventAttachmentProto[] { eventAttachment })));
					// Written straight to the encoder rather than through the accumulator, so
					// these events come after any function-call block already flushed.
					encoder.writeMessage((ProtoBuilderHelper.buildParentMessageProto(dataSource.getProcessID(), null, null, asyncEventProto).toByteArray()));
				}
			}
		}
	}

	/**
	 * Writes nothing unless the data source asks for process headers; the started attachment is
	 * marshalled into a single-attachment EVENT_CODE_PROCESS_STARTED event.
	 */
	private static void addProcessStartedHeader(@NonNull final AbstractBinaryStreamEncoder encoder, @NonNull final IMarshallerDataSource dataSource) throws IOException {
		final Marshaller marshaller = new Marshaller(new MarshallerPropertyGetter());
		if (dataSource.requiresProcessHeaderForMarshalling()) {

			final ProcessStartedTargetEventAttachment attachment = dataSource.getProcessStartedAttachment();
			final MgdProtosV2.ProcessStartedEventAttachmentProto psaEventProto = marshaller.marshallProcessStartedEventAttachmentProto(attachment);
			final MgdProtosV2.EventAttachmentProto eventAttachment = ProtoBuilderHelper.buildEventAttachmentProtoFromProcessStartedEventAttachment(psaEventProto);
			final MgdProtosV2.EventProto eventProto = ProtoBuilderHelper.buildEventProto(EVENT_CODE_PROCESS_STARTED, null, null, null, null,
					NullUtils.neverNull(Arrays.asList(new MgdProtosV2.EventAttachmentProto[] { eventAttachment })));
			encoder.writeMessage(ProtoBuilderHelper.buildParentMessageProto(dataSource.getProcessID(), null, null, eventProto).toByteArray());
		}
	}

	/**
	 * Unlike the started header this method does not check requiresProcessHeaderForMarshalling, so
	 * the caller must check it before calling.
	 */
	private static void addProcessFinishedHeader(@NonNull final AbstractBinaryStreamEncoder encoder, @NonNull final IMarshallerDataSource dataSource) throws IOException {
		final ProcessEndedTargetEventAttachment attachment = dataSource.getProcessEndedAttachment();
		final Marshaller marshaller = new Marshaller(new MarshallerPropertyGetter());
		final MgdProtosV2.ProcessEndedEventAttachmentProto peaEventProto = marshaller.marshallProcessEndedEventAttachmentProto(attachment);
		final MgdProtosV2.EventAttachmentProto eventAttachment = ProtoBuilderHelper.buildEventAttachmentProtoFromProcessEndedEventAttachment(peaEventProto);
		final MgdProtosV2.EventProto eventProto = ProtoBuilderHelper.buildEventProto(EVENT_CODE_PROCESS_FINISHED, null, null, null, null,
				NullUtils.neverNull(Arrays.asList(new MgdProtosV2.EventAttachmentProto[] { eventAttachment })));
		encoder.writeMessage(ProtoBuilderHelper.buildParentMessageProto(dataSource.getProcessID(), null, null, eventProto).toByteArray());
	}

	/**
	 * Whether the frame properties should be added to the given function call.
	 *
	 * @param fc the function call
	 * @return true if fc is the first function call of its parent frame
	 */
	protected boolean shouldAddFrameProperties(@NonNull final FunctionCall fc) {
		// Frame properties are written once per frame, on the call whose index equals the frame's
		// first function index; calls without a frame never qualify.
		final Frame parentFrame = fc.getParentFrame();
		if (parentFrame != null && parentFrame.getFirstFunctionIndex() == fc.getIndex()) {
			return true;
		}
		return false;
	}

	/**
	 * Output order is process-started header, function-call blocks, asynchronous asset events,
	 * then process-finished header; the reader sees calls in the same order as the data source
	 * indices.
	 */
	@Override
	public void marshallTrace(@NonNull final OutputStream outputStream, final IMarshallerDataSource dataSource, final ICoreProgressMonitor monitor)
			throws IOException, UnsupportedTypeException {
		assert monitor != null;
		// The progress total is the call count, matched by one incProgress per loop iteration.
		monitor.setTask("Marshalling Trace", dataSource.getFunctionCallCount()); //$NON-NLS-1$

		@NonNull
		final AbstractBinaryStreamEncoder encoder = getEncoder(FILE_STREAM, outputStream);

		@NonNull
		final Marshaller marshaller = new Marshaller(new MarshallerPropertyGetter());

		final FunctionCallListAccumulator accumulator;

		// add process started header
		addProcessStartedHeader(encoder, dataSource);

		// Created after the started header is written, so the header message comes before the
		// first function-call block.
		accumulator = new FunctionCallListAccumulator(FUNCTION_LIST_BLOCK_SIZE_FILE_SAVE, dataSource.getProcessID(), encoder);
		// add function calls
		for (int i = 0; i < dataSource.getFunctionCallCount(); i++) {
			@NonNull
			final FunctionCall fc = dataSource.getCallItem(i);
			@Nullable
			final String note = dataSource.getNoteForCallItem(i);

			// marshall data components
			final MgdProtosV2.@NonNull ArgumentContainerProto arguments = marshallArguments(fc, marshaller);
			final MgdProtosV2.ArgumentProto returnValue = marshallReturnValue(fc, marshaller);
			@NonNull
			final List<MgdProtosV2.@NonNull FreeAttachmentProto> freeAttachments = marshaller.marshallFreeAttachmentProto(fc.getFreeAttachments());
			List<MgdProtosV2.@NonNull FrameFeaturesProto> frameFeaturesProto = NullUtils.EMPTY_LIST;
			List<MgdProtosV2.@NonNull FrameOverrideProto> frameOverrideProto = NullUtils.EMPTY_LIST;
			// Only the first call of a frame carries that frame's features and overrides; every
			// other call keeps the empty lists set above.
			if (shouldAddFrameProperties(fc)) {
				final Frame parentFrame = NullUtils.neverNull(fc.getParentFrame());

				final FrameRenderPass renderPass = parentFrame.getRenderPassFor(fc);
				// A frame with no render pass for this call still gets its overrides written, only
				// without features.
				if (renderPass != null) {
					frameFeaturesProto = createFrameFeaturesProtoHelper(renderPass);
				}

				final FrameOverrides frameOverride = parentFrame.getFrameOverrides();
				// neverNull expects every frame reaching this point to have a FrameOverrides
				// object, even an empty one.
				frameOverrideProto = createFrameOverrideProtoHelper(marshaller, NullUtils.neverNull(frameOverride));
			}

			final List<MgdProtosV2.@NonNull FunctionCallFlagsEnumProto> flags = createFunctionCallFlagsEnumProtoHelper(fc);

			final MgdProtosV2.@NonNull FunctionCallProto functionCallProto;
			try {
				functionCallProto = ProtoBuilderHelper.buildFunctionCallProto(fc.getTid(),
						MarshallerPropertyGetter.getFunctionCallEnum(fc.getFunctionSpec()), fc.getErrorCode(), returnValue, NullUtils.EMPTY_LIST, freeAttachments,
						marshaller.marshallTimeValueProto(new Timestamp(fc.getTimestampStart())), marshaller.marshallTimeValueProto(new Timestamp(fc.getTimestampStop())), fc.isFrameEnd(), flags,
						note, frameFeaturesProto, frameOverrideProto, arguments, fc.getAsynchronousFunctionCallUid());

				accumulator.add(functionCallProto);
			} catch (final TraceParseException e) {
				throw new IOException(e);
			}

			monitor.incProgress(1);
			// Cancellation is checked only at i = 0, 10000, 20000 and so on; a cancel made at call
			// 15000 is seen at 20000. Returning skips the final flush, the asset events and the
			// finished header.
			if (i % 10000 == 0 && monitor.isCancelled()) {
				return;
			}
		}
		// Flushing here puts the last function-call block before the asynchronous asset events.
		accumulator.flush();

		// Asynchronous assets
		addAsynchronousAssetData(encoder, dataSource);

		// Process finished header
		if (dataSource.requiresProcessHeaderForMarshalling()) {
			// Written only under the same condition as the started header, so the two headers
			// appear together or not at all.
			addProcessFinishedHeader(encoder, dataSource);
		}
	}

	/**
	 * Converts each override in the collection's iteration order; a null result from the
	 * marshaller raises UnsupportedTypeException, which ends the whole trace write.
	 */
	private static @NonNull List<MgdProtosV2.@NonNull FrameOverrideProto> createFrameOverrideProtoHelper(@NonNull final Marshaller marshaller, @NonNull final FrameOverrides frameOverride)
			throws UnsupportedTypeException {
		@NonNull
		final List<MgdProtosV2.@NonNull FrameOverrideProto> frameOverrideProto = new ArrayList<>();
		for (final AbstractFrameOverride afo : frameOverride) {
			MgdProtosV2.FrameOverrideProto protoObject = marshaller.marshallFrameOverrideProto(afo.asMarshallerObject());
			if (protoObject == null) {
				throw new UnsupportedTypeException("Unexpected object for marshaller : " + afo);
			}
			frameOverrideProto.add(protoObject);
		}
		return frameOverrideProto;
	}

	/**
	 * Builds flags in a fixed order, hidden then missing-function-called; a call with neither gets
	 * an empty list.
	 */
	private static @NonNull List<MgdProtosV2.@NonNull FunctionCallFlagsEnumProto> createFunctionCallFlagsEnumProtoHelper(@NonNull final FunctionCall fc) {
		final List<MgdProtosV2.@NonNull FunctionCallFlagsEnumProto> flags = new ArrayList<>();
		if (fc.getHidden()) {
			flags.add(MgdProtosV2.FunctionCallFlagsEnumProto.FC_FLAG_HIDDEN_FUNCTION);
		}
		if (fc.isMissingFunctionCalled()) {
			flags.add(MgdProtosV2.FunctionCallFlagsEnumProto.FC_FLAG_MISSING_FUNCTION_CALLED);
		}
		return flags;
	}

	/**
	 * The capture mode adds at most one feature and any other mode adds none; the captured and
	 * replayed flags add their own. For example, an OVERDRAW pass that is captured and not
	 * replayed gives [FRAME_FEATURE_OVERDRAW, FRAME_FEATURE_FRAME_CAPTURE].
	 */
	private static @NonNull List<MgdProtosV2.@NonNull FrameFeaturesProto> createFrameFeaturesProtoHelper(@NonNull final FrameRenderPass frameRenderPass) {
		final List<MgdProtosV2.@NonNull FrameFeaturesProto> frameFeaturesProto = new ArrayList<>();
		switch (frameRenderPass.getCaptureMode()) {
		case OVERDRAW:
			frameFeaturesProto.add(MgdProtosV2.FrameFeaturesProto.FRAME_FEATURE_OVERDRAW);
			break;
		case FRAGMENT_COUNT:
			frameFeaturesProto.add(MgdProtosV2.FrameFeaturesProto.FRAME_FEATURE_FRAGMENT_COUNT);
			break;
		case SHADER_MAP:
			frameFeaturesProto.add(MgdProtosV2.FrameFeaturesProto.FRAME_FEATURE_SHADER_MAP);
			break;
		case CAPTURE_ALL_ATTACHMENTS:
			frameFeaturesProto.add(MgdProtosV2.FrameFeaturesProto.FRAME_FEATURE_CAPTURE_ALL_ATTACHMENTS);
			break;
		default:
			break;
		}
		if (frameRenderPass.isCaptured()) {
			frameFeaturesProto.add(MgdProtosV2.FrameFeaturesProto.FRAME_FEATURE_FRAME_CAPTURE);
		}
		if (frameRenderPass.isReplayed()) {
			frameFeaturesProto.add(MgdProtosV2.FrameFeaturesProto.FRAME_FEATURE_FRAME_REPLAY);
		}

		return frameFeaturesProto;
	}

	/**
	 * Returns true only when the loop ended because stopRequested was set; end of input or a
	 * caught error inside the loop returns the flag's current value, and anything escaping to the
	 * outer catch returns false.
	 */
	@Override
	public boolean unmarshall(final DataSource dataSource, final InputStream inputStream, final IUnmarshallerDataSink dataSink) {
		final AbstractBinaryStreamDecoder decoder = getDecoder(dataSource, inputStream);
		final Unmarshaller unmarshaller = new Unmarshaller(new UnmarshallerValueFactory());
		try {
			while (!stopRequested) {
				try {
					// read into a buffer
					final byte[] data = decoder.readMessage();
					// A null read from the decoder means no further message, which ends the loop
					// normally.
					final MgdProtosV2.ParentMessageProto parentMessageProto = data != null ? MgdProtosV2.ParentMessageProto.parseFrom(data) : null;

					// stop when no further message could be read
					if (parentMessageProto == null) {
						break;
					}

					// The byte counter is updated after each successful read so progress can be
					// observed while reading.
					nBytesReadThisSession = decoder.getNumberOfBytesReadThisSession();

					// unmarshall message content
					if (parentMessageProto.hasFunctionCalls()) {
						// Each descriptor in the list is post-processed and then appended in list
						// order, keeping the original call order.
						final FunctionCallList functionCallList = unmarshaller.unmarshall(NullUtils.neverNull(parentMessageProto.getFunctionCalls()), parentMessageProto.getProcessId());
						for (final FunctionCallDescriptor functionCallDescriptor : functionCallList.getFunctionCalls()) {
							postProcessFunctionCallDescriptor(functionCallDescriptor);
							dataSink.appendNewFunctionCall(functionCallDescriptor);
						}
					} else if (parentMessageProto.hasEvent()) {
						final TargetEventDescriptor targetEventDescriptor = unmarshaller.unmarshall(NullUtils.neverNull(parentMessageProto.getEvent()), parentMessageProto.getProcessId());
						// Subclasses may consume an event here; only events that are not consumed
						// reach the sink.
						if (!consumeTargetEventInUnmarshaller(targetEventDescriptor)) {
							dataSink.addTargetEvent(targetEventDescriptor);
						}
					} else {
						// A message with neither function calls nor an event is treated as a parse
						// error, which ends reading.
						throw new TraceParseException("Unexpected unmarshalled object: " + parentMessageProto + ".");
					}
				} catch (final TraceParseException e) {
					// Parse errors are logged to the sink and end the loop; a SocketException ends
					// it without logging, and any other exception prints its stack trace and ends
					// it.
					CoreLogging.severe(dataSink, "Unable to parse protocol buffer message: " + e.getMessage());
					e.printStackTrace();
					break;
				} catch (final SocketException e) {
					break;
				} catch (final Exception e) {
					e.printStackTrace();
					break;
				}
			}
		} catch (final Throwable e) { // be sure to catch everything
			e.printStackTrace();
			return false;
		}
		return stopRequested;
	}

	/**
	 * Maps each command one-to-one to its proto enum, for example SET_FILMSTRIP to
	 * CMD_SET_FILMSTRIP_ENABLED; a command without a case throws AssertionError.
	 */
	private static MgdProtosV2.@NonNull CommandEnumProto convertCommandEnumToProto(final IInterceptorCommand.Command command) {
		switch (command) {
		case PAUSE_ON_FRAME_END:
			return MgdProtosV2.CommandEnumProto.CMD_PAUSE_ON_FRAME_END;
		case PAUSE_ON_NEXT_CALL:
			return MgdProtosV2.CommandEnumProto.CMD_PAUSE_ON_NEXT_CALL;
		case RESUME:
			return MgdProtosV2.CommandEnumProto.CMD_RESUME;
		case CAPTURE_FRAME:
			return MgdProtosV2.CommandEnumProto.CMD_CAPTURE_FRAME;
		case STEP_TO_NEXT_FRAME_END:
			return MgdProtosV2.CommandEnumProto.CMD_STEP_TO_NEXT_FRAME_END;
		case SET_CAPTURE_MODE:
			return MgdProtosV2.CommandEnumProto.CMD_SET_CAPTURE_MODE;
		case ENTER_FRAME_REPLAY:
			return MgdProtosV2.CommandEnumProto.CMD_ENTER_FRAME_REPLAY;
		case END_FRAME_REPLAY:
			return MgdProtosV2.CommandEnumProto.CMD_END_FRAME_REPLAY;
		case SET_FILMSTRIP:
			return MgdProtosV2.CommandEnumProto.CMD_SET_FILMSTRIP_ENABLED;
		case SET_OUTPUT_BUFFER_SENDING:
			return MgdProtosV2.CommandEnumProto.CMD_SET_OUTPUT_BUFFER_SENDING_ENABLED;
		case DEFERRED_COMMAND:
			return MgdProtosV2.CommandEnumProto.CMD_DEFERRED_COMMAND;
		case DISCONNECT:
			return MgdProtosV2.CommandEnumProto.CMD_DISCONNECT;
		case HOST_ATTACH_STATE_CHANGED:
			return MgdProtosV2.CommandEnumProto.CMD_HOST_ATTACH_STATE_CHANGED;
		case AUTHORISE_FEATURE:
			return MgdProtosV2.CommandEnumProto.CMD_AUTHORISE_FEATURE;
		case CONFIGURE_INTERCEPTOR:
			return MgdProtosV2.CommandEnumProto.CMD_CONFIGURE_INTERCEPTOR;
		default:
			throw new AssertionError(command);
		}
	}

	/**
	 * Encodes a parameter as a small integer: per-process values as 1 or 0 (note ATTACHED is 0 and
	 * DETACHED is 1), capture-mode values as 1 to 5, and null as null. An unmatched value falls
	 * out of its switch to the final AssertionError, even when assertions are disabled.
	 */
	private static @Nullable Integer convertCommandParameterEnumToProto(final IInterceptorCommand.ICommandParameter parameter) {
		if (parameter instanceof PerProcessInterceptorCommand.PerProcessCommandParameter) {
			final PerProcessInterceptorCommand.PerProcessCommandParameter commandParameter = (PerProcessInterceptorCommand.PerProcessCommandParameter) parameter;
			switch (commandParameter) {
			case ENABLE:
				return 1;
			case DISABLE:
				return 0;
			case ADD:
				return 1;
			case REMOVE:
				return 0;
			case ATTACHED:
				return 0;
			case DETACHED:
				return 1;
			case REPLAY_NO_CAPTURE:
				return 0;
			case REPLAY_CAPTURE:
				return 1;
			default:
				assert false : "Unknown PerProcessCommandParameter: " + commandParameter;
			}
		} else if (parameter instanceof ModifyStateInterceptorCommand.ModifyStateParameter) {
			final ModifyStateInterceptorCommand.ModifyStateParameter commandParameter = (ModifyStateInterceptorCommand.ModifyStateParameter) parameter;
			switch (commandParameter) {
			case NONE:
				return 1;
			case ALL_ATTACHMENTS:
				return 2;
			case FRAGMENT_COUNT:
				return 3;
			case OVERDRAW:
				return 4;
			case SHADERMAP:
				return 5;
			default:
				assert false : "Unknown ModifyStateParameter: " + commandParameter;
			}
		} else if (parameter == null) {
			// some commands don't have parameters
			return null;
		}
		throw new AssertionError(parameter);
	}

	/**
	 * Sends one command with its optional parameter and no attachment, then flushes so it leaves
	 * at once.
	 */
	@Override
	public void writeCommandToStream(@NonNull final OutputStream sOut, final int processID, final IInterceptorCommand command) throws IOException {
		final AbstractBinaryStreamEncoder encoder = getEncoder(LIVE_STREAM, sOut);

		// create command
		final MgdProtosV2.CommandEnumProto commandEnumProto = convertCommandEnumToProto(command.getCommand());
		final Integer commandParameterValue = convertCommandParameterEnumToProto(command.getParameter());
		final MgdProtosV2.CommandProto commandProto = ProtoBuilderHelper.buildCommandProto(commandEnumProto, commandParameterValue, null);

		// create message
		final MgdProtosV2.ParentMessageProto parentMessage = ProtoBuilderHelper.buildParentMessageProto(processID, null, commandProto, null);

		encoder.writeMessage(parentMessage.toByteArray());
		// The flush pushes the command onto the underlying stream right after it is written.
		sOut.flush();
	}

	/**
	 * The attachment command and frame number are nested inside the outer command's attachment, so
	 * both travel in a single message.
	 */
	@Override
	public void writeDeferredCommandToStream(@NonNull final OutputStream outputStream, final int processID, @NonNull final IInterceptorCommand command,
			@NonNull final IInterceptorCommand attachmentCommand, final int frameNumber) throws IOException {
		final AbstractBinaryStreamEncoder encoder = getEncoder(LIVE_STREAM, outputStream);

		// Build attachment.
		final MgdProtosV2.CommandEnumProto attachmentCommandType = convertCommandEnumToProto(attachmentCommand.getCommand());
		final Integer attachmentCommandParameterValue = convertCommandParameterEnumToProto(attachmentCommand.getParameter());
		final MgdProtosV2.CommandProto attachmentCommandProto = ProtoBuilderHelper.buildCommandProto(attachmentCommandType, attachmentCommandParameterValue, null);

		final MgdProtosV2.DeferredCommandAttachmentProto deferredCommandAttachmentProto = ProtoBuilderHelper.buildDeferredCommandAttachmentProto(attachmentCommandProto, frameNumber);

		// Build command.
		final MgdProtosV2.CommandEnumProto commandType = convertCommandEnumToProto(command.getCommand());
		final Integer commandParameterValue = convertCommandParameterEnumToProto(command.getParameter());
		final MgdProtosV2.CommandProto commandProto = ProtoBuilderHelper.buildCommandProto(commandType, commandParameterValue,
				ProtoBuilderHelper.buildCommandAttachmentProtoFromDeferredCommandAttachment(deferredCommandAttachmentProto));

		// create message
		final MgdProtosV2.ParentMessageProto parentMessage = ProtoBuilderHelper.buildParentMessageProto(processID, null, commandProto, null);
		encoder.writeMessage(parentMessage.toByteArray());
		outputStream.flush();
	}

	/**
	 * The response repeats the request's timestamp, unique value and feature so it can be matched
	 * to the request, together with the allow decision and optional reason.
	 */
	@Override
	public void writeFeatureAuthorisationCommandToStream(@NonNull final OutputStream outputStream, final int processID, @NonNull final FeatureAuthorisationRequestEventAttachment attachment,
			final boolean allow, @Nullable final String reason) throws IOException {
		final AbstractBinaryStreamEncoder encoder = getEncoder(LIVE_STREAM, outputStream);

		// Build and send authorisation response
		final MgdProtosV2.FeatureAuthorisationRequestEventAttachmentProto authorisationAttachmentProto =
				ProtoBuilderHelper.buildFeatureAuthorisationRequestEventAttachmentProto(ProtoBuilderHelper.buildTimeValueProto(attachment.getTimestamp().asLong()),
						attachment.getUniqueValue(), attachment.getFeature());

		final MgdProtosV2.FeatureAuthorisationCommandAttachmentProto featureAuthorisationCommandAttachmentProto =
				ProtoBuilderHelper.buildFeatureAuthorisationCommandAttachmentProto(authorisationAttachmentProto, allow, reason);

		// Command type and parameter come from DaemonCommand.AUTHORISE_FEATURE rather than from a
		// caller-supplied command.
		final MgdProtosV2.CommandProto commandProto = ProtoBuilderHelper.buildCommandProto(convertCommandEnumToProto(DaemonCommand.AUTHORISE_FEATURE.getCommand()),
				convertCommandParameterEnumToProto(DaemonCommand.AUTHORISE_FEATURE.getParameter()),
				ProtoBuilderHelper.buildCommandAttachmentProtoFromAuthorisationAttachment(featureAuthorisationCommandAttachmentProto));

		final MgdProtosV2.ParentMessageProto messageProto = ProtoBuilderHelper.buildParentMessageProto(processID, null, commandProto, null);

		// Send
		encoder.writeMessage(messageProto.toByteArray());
		outputStream.flush();
	}

	/**
	 * Sends the config's own prebuilt InterceptorConfigProto as a CMD_CONFIGURE_INTERCEPTOR
	 * command with no parameter.
	 */
	@Override
	public void writeInterceptorConfigurationToStream(@NonNull final OutputStream outputStream, final int processID, @NonNull final InterceptorConfig interceptorConfig) throws IOException {
		final AbstractBinaryStreamEncoder encoder = getEncoder(LIVE_STREAM, outputStream);

		final MgdProtosV2.InterceptorConfigProto interceptorConfigProto = interceptorConfig.getProtoBuf();
		final MgdProtosV2.InterceptorConfigCommandAttachmentProto attachment = ProtoBuilderHelper.buildInterceptorConfigCommandAttachmentProto(interceptorConfigProto);
		final MgdProtosV2.CommandProto commandProto = ProtoBuilderHelper.buildCommandProto(CMD_CONFIGURE_INTERCEPTOR, null, ProtoBuilderHelper.buildCommandAttachmentProtoFromConfiguration(attachment));
		final MgdProtosV2.ParentMessageProto parentMessage = ProtoBuilderHelper.buildParentMessageProto(processID, null, commandProto, null);
		encoder.writeMessage(parentMessage.toByteArray());
		outputStream.flush();
	}
	
	/**
	 * Builds the interceptor config from up to three per-API configs; a null config passes null to
	 * the builder for that API.
	 */
	@Override
	public void writeInterceptorConfigurationToStream(@NonNull final OutputStream outputStream, final int processID, @Nullable final ClConfig clConfig, @Nullable final GlesConfig glesConfig, @Nullable final VulkanConfig vulkanConfig)
			throws IOException {
		final AbstractBinaryStreamEncoder encoder = getEncoder(LIVE_STREAM, outputStream);

		final MgdProtosV2.@Nullable ClConfigProto clConfigProto = clConfig != null ? clConfig.getProtoBuf() : null;
		final MgdProtosV2.@Nullable GlesConfigProto glesConfigProto = glesConfig != null ? glesConfig.getProtoBuf() : null;
		final MgdProtosV2.@Nullable VulkanConfigProto vulkanConfigProto = vulkanConfig != null ? vulkanConfig.getProtoBuf() : null;

		final MgdProtosV2.InterceptorConfigProto interceptorConfigProto = ProtoBuilderHelper.buildInterceptorConfigProto(clConfigProto, glesConfigProto, vulkanConfigProto);
		final MgdProtosV2.InterceptorConfigCommandAttachmentProto attachment = ProtoBuilderHelper.buildInterceptorConfigCommandAttachmentProto(interceptorConfigProto);
		final MgdProtosV2.CommandProto commandProto = ProtoBuilderHelper.buildCommandProto(CMD_CONFIGURE_INTERCEPTOR, null, ProtoBuilderHelper.buildCommandAttachmentProtoFromConfiguration(attachment));
		final MgdProtosV2.ParentMessageProto parentMessage = ProtoBuilderHelper.buildParentMessageProto(processID, null, commandProto, null);
		encoder.writeMessage(parentMessage.toByteArray());
		outputStream.flush();
	}

	/**
	 * The data source is ignored, so file and live input use the same decoder.
	 */
	@Override
	public @NonNull AbstractBinaryStreamDecoder getDecoder(@NonNull final DataSource dataSource, @NonNull final InputStream inputStream) {
		return new LZ4CompressedBinaryStream.Decoder(inputStream);
	}

	@Override
	public @NonNull AbstractBinaryStreamEncoder getEncoder(@NonNull final DataSource dataSource, @NonNull final OutputStream outputStream) {
		// The encoder flag is true only for LIVE_STREAM, which is the one difference between live
		// and file output.
		return new LZ4CompressedBinaryStream.Encoder(outputStream, dataSource == LIVE_STREAM);
	}

	/**
	 * Hook for subclasses to take an event away from the sink; the base version consumes nothing
	 * and asserts that MIDSTREAM_DATA events never reach it.
	 */
	protected boolean consumeTargetEventInUnmarshaller(@NonNull final TargetEventDescriptor targetEventDescriptor) {
		assert targetEventDescriptor.getEventType() != TargetEvent.TargetEventType.MIDSTREAM_DATA;
		return false;
	}

	/**
	 * Turns an empty note into null, so a call saved with no note and one saved with an empty note
	 * both come back with null notes.
	 */
	protected void postProcessFunctionCallDescriptor(@NonNull final FunctionCallDescriptor functionCallDescriptor) {
		// convert trace string fields from empty String to null where required
		final @Nullable String notes = functionCallDescriptor.getNotes();
		if (notes != null && notes.isEmpty()) {
			functionCallDescriptor.setNotes(null);
		}
	}

	/**
	 * Buffers function-call protos and writes them as one FunctionCallListProto when their summed
	 * serialized size passes blockSize. With 65536 and 30000-byte calls, the totals run 30000,
	 * 60000, 90000, and the third add flushes all three, so a block can exceed the threshold by
	 * its last call.
	 */
	protected class FunctionCallListAccumulator {
		private final int blockSize;
		/**
		 * Counts only the serialized bytes of the buffered calls, not the list and parent-message
		 * wrapping; reset to zero on every flush.
		 */
		private int currentLength = 0;
		private final @NonNull List<MgdProtosV2.@NonNull FunctionCallProto> functionCalls = new ArrayList<>();
		private final int processID;
		private final @NonNull AbstractBinaryStreamEncoder sOut;

		public FunctionCallListAccumulator(final int blockSize, final int processID, @NonNull final AbstractBinaryStreamEncoder sOut) {
			this.blockSize = blockSize;
			this.processID = processID;
			this.sOut = sOut;
		}

		public void add(final MgdProtosV2.@NonNull FunctionCallProto functionCall) throws IOException {
			this.functionCalls.add(functionCall);
			// Each call is serialized once here just to measure its size for the threshold.
			this.currentLength += functionCall.toByteArray().length;

			// The test is strictly greater, so a block whose total exactly equals blockSize stays
			// buffered until the next add.
			if (this.currentLength > this.blockSize) {
				flush();
			}
		}

		/**
		 * Writes the buffered calls tagged with the process ID and then empties the buffer; with
		 * nothing buffered it still writes an empty list message.
		 */
		public void flush() throws IOException {
			final MgdProtosV2.FunctionCallListProto functionCallsContainer = ProtoBuilderHelper.buildFunctionCallListProto(this.functionCalls);
			sOut.writeMessage(ProtoBuilderHelper.buildParentMessageProto(this.processID, functionCallsContainer, null, null).toByteArray());
			this.functionCalls.clear();
			this.currentLength = 0;
		}
	}
}
