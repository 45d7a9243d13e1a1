/*
 * Part of the device stand-in (see DeviceStandIn): one host connection to the stand-in's daemon
 * and interceptor. It speaks the project's live protocol (version "D015", then LZ4-framed
 * ParentMessageProto messages both ways), plays the frames of a TraceSource as a traced
 * application, and answers the host's commands. The stand-in has no GPU and does not rasterise:
 * the colour buffer it reports holds what glClear wrote, and every draw call counts as covering
 * the whole framebuffer (for overdraw, fragment count and shader map images).
 */
package com.belbelio.mgd.stubs.device;

import com.belbelio.mgd.core.pb.common.MgdProtosCommon.FunctionCallTypeEnumProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ArgumentProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.CommandEnumCaptureModeProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.CommandProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.DeferredCommandAttachmentProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.EventAttachmentProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.EventProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.EventTypeProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ExecutionStateEventAttachmentNewStateEnumProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ExecutionStateEventAttachmentProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.FeatureAuthorisationCommandAttachmentProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.FeatureAuthorisationRequestEventAttachmentProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.FrameCaptureStateEventAttachmentNewStateEnumProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.FrameCaptureStateEventAttachmentProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.FrameFeaturesProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.FramebufferProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.FreeAttachmentProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.FunctionCallListProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.FunctionCallProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.InterceptorConfigEventAttachmentProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.InterceptorTargetProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ParentMessageProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ProcessEndedEventAttachmentProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ProcessStartedEventAttachmentProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ProfessionalFeatures;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ScreenshotProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.TimeValueProto;
import com.belbelio.mgd.core.target.marshaller.stream.LZ4CompressedBinaryStream;
import com.google.protobuf.ByteString;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * One connection from the host: the application thread plays frames, the reader thread takes
 * the host's commands. Both send through the same encoder.
 */
final class DeviceSession {
	private static final int GL_COLOR_ATTACHMENT0 = 0x8CE0;
	private static final int GL_RGBA = 0x1908;
	private static final int GL_UNSIGNED_BYTE = 0x1401;
	private static final int GL_COLOR_BUFFER_BIT = 0x4000;
	private static final int MAX_SIZE = 1024;
	private static final int FILMSTRIP_WIDTH = 64;
	private static final long FRAME_PERIOD_MS = 100;
	private static final long AUTHORISATION_TIMEOUT_SECONDS = 10;

	private final @NonNull Socket socket;
	private final @NonNull TraceSource source;
	private final int processId;
	private final @NonNull PrintStream log;
	private final @NonNull OutputStream out;
	private final LZ4CompressedBinaryStream.@NonNull Encoder encoder;
	private final long startNanos = System.nanoTime();
	private final long startMicros;

	/** Guards the fields below; notified whenever one of them changes. */
	private final @NonNull Object lock = new Object();
	private boolean closed;
	private boolean paused;
	private boolean pauseOnNextCall;
	private boolean pauseOnFrameEnd;
	private boolean step;
	private boolean detached;
	private boolean capturePending;
	private boolean filmstrip;
	private int captureMode = CommandEnumCaptureModeProto.SET_CAPTURE_MODE_NONE_VALUE;
	private int frameNumber;
	private @Nullable List<@NonNull FunctionCallProto> replayCalls;
	private boolean replayCapture;
	private @Nullable CompletableFuture<FeatureAuthorisationCommandAttachmentProto> replayAuthorisation;
	private final @NonNull Deque<@NonNull Runnable> replays = new ArrayDeque<>();
	private final @NonNull Map<Integer, List<@NonNull CommandProto>> deferredCommands = new HashMap<>();
	private final @NonNull Map<Long, CompletableFuture<FeatureAuthorisationCommandAttachmentProto>> authorisations = new HashMap<>();
	private long nextAuthorisationValue = 1;

	DeviceSession(final @NonNull Socket socket, final @NonNull TraceSource source, final int processId,
			final @NonNull PrintStream log) throws IOException {
		this.socket = socket;
		this.source = source;
		this.processId = processId;
		this.log = log;
		this.out = socket.getOutputStream();
		this.encoder = new LZ4CompressedBinaryStream.Encoder(out, true);
		final FunctionCallProto first = source.frames.get(0).get(0);
		this.startMicros = first.hasTimestampStart() ? first.getTimestampStart().getTimestamp() : 0L;
	}

	/** Runs the session until the host disconnects or {@link #close()} is called. */
	void run() throws IOException {
		out.write(DeviceStandIn.PROTOCOL_VERSION.getBytes(StandardCharsets.US_ASCII));
		out.flush();
		if (source.deviceInfo != null) {
			sendEvent(0, EventTypeProto.EVENT_CODE_DEVICE_INFO, null,
					EventAttachmentProto.newBuilder().setDeviceInfoAttachment(source.deviceInfo).build());
		}
		sendEvent(processId, EventTypeProto.EVENT_CODE_PROCESS_STARTED, null, EventAttachmentProto.newBuilder()
				.setProcessStartedEventAttachment(ProcessStartedEventAttachmentProto.newBuilder()
						.setProcessName(source.processName).setTimestamp(now()).setInterceptorTarget(interceptorTarget())
						.setProcessStartedBeforeTracing(false))
				.build());
		final Thread reader = new Thread(this::readCommands, "device stand-in commands");
		reader.setDaemon(true);
		reader.start();
		try {
			playFrames();
		} finally {
			close();
		}
	}

	/** Ends the traced process and closes the connection. */
	void close() {
		synchronized (lock) {
			if (closed) {
				return;
			}
			closed = true;
			lock.notifyAll();
		}
		try {
			sendEvent(processId, EventTypeProto.EVENT_CODE_PROCESS_FINISHED, null, EventAttachmentProto.newBuilder()
					.setProcessEndedEventAttachment(ProcessEndedEventAttachmentProto.newBuilder().setTimestamp(now())
							.setDaemonNotification(false))
					.build());
		} catch (final IOException e) {
			// The host has gone already.
		}
		try {
			socket.close();
		} catch (final IOException e) {
			log.println("Closing the connection failed: " + e.getMessage());
		}
	}

	private void playFrames() throws IOException {
		int frameIndex = 0;
		// Bindings (program, framebuffer) and the colour buffer last from frame to frame.
		final FrameState state = new FrameState();
		while (!isClosed()) {
			runReplays();
			runDeferredCommands();
			// After the last frame of the source, the application goes on drawing its last frame.
			final List<@NonNull FunctionCallProto> frame = source.frames.get(Math.min(frameIndex, source.frames.size() - 1));
			frameIndex++;
			final boolean traced;
			final boolean capturing;
			final int mode;
			synchronized (lock) {
				traced = !detached;
				capturing = traced && capturePending;
				capturePending = capturePending && !capturing;
				mode = captureMode;
			}
			if (capturing) {
				sendCaptureState(FrameCaptureStateEventAttachmentNewStateEnumProto.FRAME_CAPTURE_STARTED);
			}
			state.draws = 0;
			final List<@NonNull FunctionCallProto> calls = new ArrayList<>();
			for (final FunctionCallProto call : frame) {
				state.apply(call);
				if (traced) {
					calls.add(decorate(call, state, mode, capturing, false));
				}
				if (traced && takePauseOnNextCall()) {
					sendCalls(calls);
					pause(ExecutionStateEventAttachmentNewStateEnumProto.EXEC_STATE_PAUSED_ON_CALL);
				}
				if (isClosed()) {
					return;
				}
			}
			runReplays();
			sendCalls(calls);
			if (capturing) {
				sendCaptureState(FrameCaptureStateEventAttachmentNewStateEnumProto.FRAME_CAPTURE_FINISHED);
			}
			final boolean pauseNow;
			synchronized (lock) {
				if (traced) {
					frameNumber++;
				}
				pauseNow = traced && (pauseOnFrameEnd || step);
				pauseOnFrameEnd = false;
				step = false;
			}
			if (pauseNow) {
				pause(ExecutionStateEventAttachmentNewStateEnumProto.EXEC_STATE_PAUSED_ON_FRAME_END);
			}
			sleep(FRAME_PERIOD_MS);
		}
	}

	/** Waits while paused; frame replays asked for meanwhile are run from here. */
	private void pause(final @NonNull ExecutionStateEventAttachmentNewStateEnumProto pausedState) throws IOException {
		synchronized (lock) {
			paused = true;
		}
		sendExecutionState(pausedState);
		while (true) {
			runReplays();
			synchronized (lock) {
				if (!paused || closed) {
					return;
				}
				if (replays.isEmpty()) {
					try {
						lock.wait();
					} catch (final InterruptedException e) {
						Thread.currentThread().interrupt();
						return;
					}
				}
			}
		}
	}

	private void readCommands() {
		try {
			final LZ4CompressedBinaryStream.Decoder decoder = new LZ4CompressedBinaryStream.Decoder(socket.getInputStream());
			byte[] data;
			while ((data = decoder.readMessage()) != null) {
				final ParentMessageProto message = ParentMessageProto.parseFrom(data);
				if (message.hasCommand()) {
					handleCommand(message.getCommand());
				} else if (message.hasFunctionCalls()) {
					synchronized (lock) {
						final List<@NonNull FunctionCallProto> calls = replayCalls;
						if (calls != null) {
							calls.addAll(message.getFunctionCalls().getFunctionCallsList());
						}
					}
				}
			}
		} catch (final IOException e) {
			if (!isClosed()) {
				log.println("Reading from the host failed: " + e.getMessage());
			}
		} finally {
			log.println("Host disconnected.");
			close();
		}
	}

	private void handleCommand(final @NonNull CommandProto command) throws IOException {
		final int parameter = command.getCommandParameter();
		log.println("Command " + command.getCommandId() + (command.hasCommandParameter() ? " " + parameter : ""));
		switch (command.getCommandId()) {
		case CMD_PAUSE_ON_FRAME_END:
			setPauseRequest(false, ExecutionStateEventAttachmentNewStateEnumProto.EXEC_STATE_PAUSE_ON_FRAME_END_PENDING);
			break;
		case CMD_PAUSE_ON_NEXT_CALL:
			setPauseRequest(true, ExecutionStateEventAttachmentNewStateEnumProto.EXEC_STATE_PAUSE_ON_NEXT_CALL_PENDING);
			break;
		case CMD_RESUME:
			resume(false);
			break;
		case CMD_STEP_TO_NEXT_FRAME_END:
			resume(true);
			break;
		case CMD_CAPTURE_FRAME:
			synchronized (lock) {
				capturePending = true;
			}
			sendCaptureState(FrameCaptureStateEventAttachmentNewStateEnumProto.FRAME_CAPTURE_PENDING_NEXT_FRAME);
			break;
		case CMD_SET_CAPTURE_MODE:
			synchronized (lock) {
				captureMode = parameter;
			}
			break;
		case CMD_SET_FILMSTRIP_ENABLED:
			synchronized (lock) {
				filmstrip = parameter == 1;
			}
			sendEvent(processId, EventTypeProto.EVENT_CODE_FILMSTRIP_MODE_CHANGED, Boolean.valueOf(parameter == 1), null);
			break;
		case CMD_SET_OUTPUT_BUFFER_SENDING_ENABLED:
			sendEvent(processId, EventTypeProto.EVENT_CODE_SEND_OUTPUT_BUFFERS_CHANGED, Boolean.valueOf(parameter == 1), null);
			break;
		case CMD_HOST_ATTACH_STATE_CHANGED:
			// 1 is detached: the application runs on untraced until the host attaches again.
			synchronized (lock) {
				detached = parameter == 1;
				paused = false;
				pauseOnNextCall = false;
				pauseOnFrameEnd = false;
				lock.notifyAll();
			}
			sendExecutionState(parameter == 1 ? ExecutionStateEventAttachmentNewStateEnumProto.EXEC_STATE_DETACHED
					: ExecutionStateEventAttachmentNewStateEnumProto.EXEC_STATE_RUNNING);
			break;
		case CMD_ENTER_FRAME_REPLAY:
			enterFrameReplay(parameter == 1);
			break;
		case CMD_END_FRAME_REPLAY:
			endFrameReplay();
			break;
		case CMD_DEFERRED_COMMAND:
			deferCommand(parameter == 1, command.getCommandAttachment().getDeferredCommandAttachment());
			break;
		case CMD_AUTHORISE_FEATURE: {
			final FeatureAuthorisationCommandAttachmentProto answer = command.getCommandAttachment().getAuthorisationAttachment();
			final CompletableFuture<FeatureAuthorisationCommandAttachmentProto> request;
			synchronized (lock) {
				request = authorisations.remove(Long.valueOf(answer.getFeatureRequest().getUniqueValue()));
			}
			if (request != null) {
				request.complete(answer);
			}
			break;
		}
		case CMD_CONFIGURE_INTERCEPTOR:
			// The interceptor applies the configuration and reports the one now in use.
			sendEvent(processId, EventTypeProto.EVENT_CODE_INTERCEPTOR_CONFIGURATION, null,
					EventAttachmentProto.newBuilder().setInterceptorConfiguration(InterceptorConfigEventAttachmentProto
							.newBuilder().setConfig(command.getCommandAttachment().getConfiguration().getConfig()))
							.build());
			break;
		case CMD_DISCONNECT:
			close();
			break;
		default:
			log.println("Unknown command " + command.getCommandId());
			break;
		}
	}

	private void setPauseRequest(final boolean onNextCall,
			final @NonNull ExecutionStateEventAttachmentNewStateEnumProto pendingState) throws IOException {
		synchronized (lock) {
			if (paused || detached) {
				return;
			}
			if (onNextCall) {
				pauseOnNextCall = true;
			} else {
				pauseOnFrameEnd = true;
			}
		}
		sendExecutionState(pendingState);
	}

	private void resume(final boolean stepToFrameEnd) throws IOException {
		synchronized (lock) {
			paused = false;
			pauseOnNextCall = false;
			pauseOnFrameEnd = false;
			step = stepToFrameEnd;
			lock.notifyAll();
		}
		sendExecutionState(stepToFrameEnd ? ExecutionStateEventAttachmentNewStateEnumProto.EXEC_STATE_STEP_TO_NEXT_FRAME_END
				: ExecutionStateEventAttachmentNewStateEnumProto.EXEC_STATE_RUNNING);
	}

	/**
	 * A frame replay starts by asking the host for the full trace replay feature. Whatever the
	 * answer, the stand-in can replay only the frame the host sends, which it does when the
	 * replay ends.
	 */
	private void enterFrameReplay(final boolean capture) throws IOException {
		final long uniqueValue;
		final CompletableFuture<FeatureAuthorisationCommandAttachmentProto> authorisation = new CompletableFuture<>();
		synchronized (lock) {
			replayCalls = new ArrayList<>();
			replayCapture = capture;
			uniqueValue = nextAuthorisationValue++;
			authorisations.put(Long.valueOf(uniqueValue), authorisation);
			replayAuthorisation = authorisation;
		}
		sendExecutionState(ExecutionStateEventAttachmentNewStateEnumProto.EXEC_STATE_REPLAYING);
		sendEvent(0, EventTypeProto.EVENT_CODE_AUTHORISATION_REQUEST, null, EventAttachmentProto.newBuilder()
				.setAuthorisationRequestAttachment(FeatureAuthorisationRequestEventAttachmentProto.newBuilder()
						.setTimestamp(now()).setUniqueValue(uniqueValue).setFeature(ProfessionalFeatures.FULL_TRACE_REPLAY))
				.build());
	}

	private void endFrameReplay() {
		synchronized (lock) {
			final List<@NonNull FunctionCallProto> calls = replayCalls;
			final CompletableFuture<FeatureAuthorisationCommandAttachmentProto> authorisation = replayAuthorisation;
			if (calls == null || authorisation == null) {
				return;
			}
			final boolean capture = replayCapture;
			replayCalls = null;
			replayAuthorisation = null;
			replays.add(() -> replayFrame(calls, capture, authorisation));
			lock.notifyAll();
		}
	}

	/** Runs the frame replays asked for; from the enter command until its replay has run, the application is held here. */
	private void runReplays() throws IOException {
		while (true) {
			final Runnable replay;
			synchronized (lock) {
				while (replayCalls != null && !closed) {
					try {
						lock.wait();
					} catch (final InterruptedException e) {
						Thread.currentThread().interrupt();
						return;
					}
				}
				replay = replays.poll();
			}
			if (replay == null) {
				return;
			}
			replay.run();
		}
	}

	private void replayFrame(final @NonNull List<@NonNull FunctionCallProto> calls, final boolean capture,
			final @NonNull CompletableFuture<FeatureAuthorisationCommandAttachmentProto> authorisation) {
		try {
			FeatureAuthorisationCommandAttachmentProto answer = null;
			try {
				answer = authorisation.get(AUTHORISATION_TIMEOUT_SECONDS, TimeUnit.SECONDS);
			} catch (final Exception e) {
				log.println("No answer to the full trace replay request.");
			}
			if (answer != null && answer.getAuthorised()) {
				log.println("Full trace replay authorised; the stand-in holds only the frame sent, which it replays.");
			} else {
				log.println("Full trace replay refused" + (answer != null && answer.hasReason() ? ": " + answer.getReason() : "")
						+ "; replaying the frame sent only.");
			}
			// The host applies program and texture overrides by adding the calls that make them.
			int shaderSources = 0, textureUploads = 0;
			for (final FunctionCallProto call : calls) {
				shaderSources += call.getType() == FunctionCallTypeEnumProto.FCT_GLSHADERSOURCE ? 1 : 0;
				textureUploads += call.getType().name().startsWith("FCT_GLTEXIMAGE") ? 1 : 0;
			}
			log.println("Replaying " + calls.size() + " calls, " + shaderSources + " shader sources and " + textureUploads
					+ " texture uploads among them.");
			final int mode;
			synchronized (lock) {
				mode = captureMode;
			}
			if (capture) {
				sendCaptureState(FrameCaptureStateEventAttachmentNewStateEnumProto.FRAME_CAPTURE_STARTED);
			}
			final FrameState state = new FrameState();
			final List<@NonNull FunctionCallProto> replayed = new ArrayList<>();
			for (final FunctionCallProto call : calls) {
				state.apply(call);
				replayed.add(decorate(call, state, mode, capture, true));
			}
			sendCalls(replayed);
			if (capture) {
				sendCaptureState(FrameCaptureStateEventAttachmentNewStateEnumProto.FRAME_CAPTURE_FINISHED);
			}
			final boolean stillPaused;
			synchronized (lock) {
				frameNumber++;
				stillPaused = paused;
			}
			sendExecutionState(stillPaused ? ExecutionStateEventAttachmentNewStateEnumProto.EXEC_STATE_PAUSED_ON_FRAME_END
					: ExecutionStateEventAttachmentNewStateEnumProto.EXEC_STATE_RUNNING);
		} catch (final IOException e) {
			log.println("Sending the replayed frame failed: " + e.getMessage());
		}
	}

	/** Automated trace commands: a command to run when the given frame starts. */
	private void deferCommand(final boolean add, final @NonNull DeferredCommandAttachmentProto deferred) {
		synchronized (lock) {
			final Integer frame = Integer.valueOf(deferred.getCommandFrameNumber());
			final List<@NonNull CommandProto> commands = deferredCommands.computeIfAbsent(frame, f -> new ArrayList<>());
			if (add) {
				commands.add(deferred.getCommand());
			} else {
				commands.remove(deferred.getCommand());
			}
		}
	}

	private void runDeferredCommands() throws IOException {
		final List<@NonNull CommandProto> commands;
		synchronized (lock) {
			commands = deferredCommands.remove(Integer.valueOf(frameNumber));
		}
		if (commands != null) {
			for (final CommandProto command : commands) {
				handleCommand(command);
			}
		}
	}

	private boolean takePauseOnNextCall() {
		synchronized (lock) {
			final boolean result = pauseOnNextCall;
			pauseOnNextCall = false;
			return result;
		}
	}

	private boolean isClosed() {
		synchronized (lock) {
			return closed;
		}
	}

	/**
	 * The call as the interceptor sends it: timestamps of this run, the features of the frame,
	 * the framebuffer after each draw or clear of a captured frame, and a screenshot at the frame
	 * end in film-strip mode.
	 */
	private @NonNull FunctionCallProto decorate(final @NonNull FunctionCallProto call, final @NonNull FrameState state,
			final int mode, final boolean capturing, final boolean replayed) {
		final long elapsedMicros = (System.nanoTime() - startNanos) / 1000L;
		final long start = call.getTimestampStart().getTimestamp();
		final long duration = Math.max(0L, call.getTimestampStop().getTimestamp() - start);
		final FunctionCallProto.Builder builder = call.toBuilder().clearFeaturesEnabled()
				.setTimestampStart(TimeValueProto.newBuilder().setTimestamp(startMicros + elapsedMicros))
				.setTimestampStop(TimeValueProto.newBuilder().setTimestamp(startMicros + elapsedMicros + duration));
		final FrameFeaturesProto modeFeature = modeFeature(mode);
		if (modeFeature != null) {
			builder.addFeaturesEnabled(modeFeature);
		}
		if (capturing) {
			builder.addFeaturesEnabled(FrameFeaturesProto.FRAME_FEATURE_FRAME_CAPTURE);
		}
		if (replayed) {
			builder.addFeaturesEnabled(FrameFeaturesProto.FRAME_FEATURE_FRAME_REPLAY);
		}
		if (capturing && (state.isDraw(call) || state.isClear(call))) {
			builder.addFreeAttachmentContainer(FreeAttachmentProto.newBuilder().setFramebuffer(FramebufferProto.newBuilder()
					.setAttachment(GL_COLOR_ATTACHMENT0).setFormat(GL_RGBA).setType(GL_UNSIGNED_BYTE)
					.setWidth(state.width).setHeight(state.height).setData(ByteString.copyFrom(state.image(mode)))));
		}
		final boolean filmstripOn;
		synchronized (lock) {
			filmstripOn = filmstrip;
		}
		if (filmstripOn && call.getFrameEnd()) {
			final int height = Math.max(1, state.height * FILMSTRIP_WIDTH / state.width);
			builder.addFreeAttachmentContainer(FreeAttachmentProto.newBuilder().setScreenshot(ScreenshotProto.newBuilder()
					.setFormat(GL_RGBA).setType(GL_UNSIGNED_BYTE).setWidth(FILMSTRIP_WIDTH).setHeight(height)
					.setData(ByteString.copyFrom(state.scaled(FILMSTRIP_WIDTH, height)))));
		}
		return builder.build();
	}

	private static @Nullable FrameFeaturesProto modeFeature(final int mode) {
		switch (mode) {
		case CommandEnumCaptureModeProto.SET_CAPTURE_MODE_ALL_ATTACHMENTS_VALUE:
			return FrameFeaturesProto.FRAME_FEATURE_CAPTURE_ALL_ATTACHMENTS;
		case CommandEnumCaptureModeProto.SET_CAPTURE_MODE_FRAGMENT_COUNT_VALUE:
			return FrameFeaturesProto.FRAME_FEATURE_FRAGMENT_COUNT;
		case CommandEnumCaptureModeProto.SET_CAPTURE_MODE_OVERDRAW_VALUE:
			return FrameFeaturesProto.FRAME_FEATURE_OVERDRAW;
		case CommandEnumCaptureModeProto.SET_CAPTURE_MODE_SHADERMAP_VALUE:
			return FrameFeaturesProto.FRAME_FEATURE_SHADER_MAP;
		default:
			return null;
		}
	}

	private void sendCalls(final @NonNull List<@NonNull FunctionCallProto> calls) throws IOException {
		if (!calls.isEmpty()) {
			send(ParentMessageProto.newBuilder().setProcessId(processId)
					.setFunctionCalls(FunctionCallListProto.newBuilder().addAllFunctionCalls(calls)).build());
			calls.clear();
		}
	}

	private void sendExecutionState(final @NonNull ExecutionStateEventAttachmentNewStateEnumProto newState) throws IOException {
		sendEvent(processId, EventTypeProto.EVENT_CODE_EXECUTION_STATE_UPDATE, null, EventAttachmentProto.newBuilder()
				.setExecutionStateEventAttachment(ExecutionStateEventAttachmentProto.newBuilder().setNewState(newState)).build());
	}

	private void sendCaptureState(final @NonNull FrameCaptureStateEventAttachmentNewStateEnumProto newState) throws IOException {
		sendEvent(processId, EventTypeProto.EVENT_CODE_CAPTURE_STATE_UPDATE, null, EventAttachmentProto.newBuilder()
				.setFrameCaptureStateEventAttachment(FrameCaptureStateEventAttachmentProto.newBuilder().setNewState(newState))
				.build());
	}

	private void sendEvent(final int pid, final @NonNull EventTypeProto type, final @Nullable Boolean value,
			final @Nullable EventAttachmentProto attachment) throws IOException {
		final EventProto.Builder event = EventProto.newBuilder().setEventType(type);
		if (value != null) {
			event.setValueBool(value.booleanValue());
		}
		if (attachment != null) {
			event.addAttachmentContainer(attachment);
		}
		send(ParentMessageProto.newBuilder().setProcessId(pid).setEvent(event).build());
	}

	private void send(final @NonNull ParentMessageProto message) throws IOException {
		synchronized (encoder) {
			encoder.writeMessage(message.toByteArray());
			out.flush();
		}
	}

	private @NonNull TimeValueProto now() {
		return TimeValueProto.newBuilder().setTimestamp(startMicros + (System.nanoTime() - startNanos) / 1000L).build();
	}

	/** The target this machine would be to an interceptor. */
	private static @NonNull InterceptorTargetProto interceptorTarget() {
		final String arch = System.getProperty("os.arch", "");
		final boolean android = System.getProperty("java.vendor", "").toLowerCase().contains("android");
		if (arch.equals("aarch64")) {
			return android ? InterceptorTargetProto.INTERCEPTOR_TARGET_ARM_ANDROID_64 : InterceptorTargetProto.INTERCEPTOR_TARGET_ARM_LINUX_64;
		} else if (arch.equals("amd64") || arch.equals("x86_64")) {
			return android ? InterceptorTargetProto.INTERCEPTOR_TARGET_INTEL_ANDROID_64 : InterceptorTargetProto.INTERCEPTOR_TARGET_INTEL_LINUX_64;
		}
		return InterceptorTargetProto.INTERCEPTOR_TARGET_UNKNOWN;
	}

	private static void sleep(final long millis) {
		try {
			Thread.sleep(millis);
		} catch (final InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * The framebuffer state, as far as the stand-in follows it: the viewport size, the clear
	 * colour, the colour buffer glClear writes, the program bound, the number of draws in the
	 * frame and the program used by the last draw.
	 */
	private static final class FrameState {
		/**
		 * The buffer is 256 by 256 until the trace calls glViewport; in GL the first viewport is
		 * the size of the window surface.
		 */
		int width = 256;
		int height = 256;
		private final byte[] clearColour = { 0, 0, 0, 0 };
		private byte[] colour = new byte[width * height * 4];
		private int draws;
		private int program;
		private int lastDrawProgram;

		void apply(final @NonNull FunctionCallProto call) {
			final List<ArgumentProto> args = call.hasArguments() ? call.getArguments().getMembersList() : call.getArgList();
			switch (call.getType()) {
			case FCT_GLVIEWPORT:
				if (args.size() == 4) {
					final int newWidth = clamp(intOf(args.get(2)));
					final int newHeight = clamp(intOf(args.get(3)));
					if (newWidth != width || newHeight != height) {
						width = newWidth;
						height = newHeight;
						// A new viewport size here drops the colour buffer to zeros. In GL the
						// viewport only limits where drawing goes and leaves the buffer's contents
						// as they were.
						colour = new byte[width * height * 4];
					}
				}
				break;
			case FCT_GLCLEARCOLOR:
				for (int i = 0; i < 4 && i < args.size(); i++) {
					clearColour[i] = (byte) Math.round(Math.max(0f, Math.min(1f, args.get(i).getFloatValue())) * 255f);
				}
				break;
			case FCT_GLCLEAR:
				if (!args.isEmpty() && (intOf(args.get(0)) & GL_COLOR_BUFFER_BIT) != 0) {
					for (int i = 0; i < colour.length; i += 4) {
						System.arraycopy(clearColour, 0, colour, i, 4);
					}
				}
				break;
			case FCT_GLUSEPROGRAM:
				if (!args.isEmpty()) {
					program = intOf(args.get(0));
				}
				break;
			default:
				if (isDraw(call)) {
					draws++;
					lastDrawProgram = program;
				}
				break;
			}
		}

		boolean isDraw(final @NonNull FunctionCallProto call) {
			return call.getType().name().startsWith("FCT_GLDRAW");
		}

		boolean isClear(final @NonNull FunctionCallProto call) {
			return call.getType().name().equals("FCT_GLCLEAR");
		}

		/** The framebuffer image for a capture mode: colour, draws per pixel, or program colour. */
		byte[] image(final int mode) {
			switch (mode) {
			case CommandEnumCaptureModeProto.SET_CAPTURE_MODE_OVERDRAW_VALUE:
				// The host reads overdraw as a tenth of full intensity per draw.
				final byte level = (byte) Math.min(255, Math.round(draws * 25.5f));
				return filled(level, level, level);
			case CommandEnumCaptureModeProto.SET_CAPTURE_MODE_FRAGMENT_COUNT_VALUE:
				// The frame's draw count, capped at 255, is put in every pixel as if each draw
				// wrote each pixel once, where a real count differs from pixel to pixel.
				return filled((byte) Math.min(255, draws), (byte) Math.min(255, draws), (byte) Math.min(255, draws));
			case CommandEnumCaptureModeProto.SET_CAPTURE_MODE_SHADERMAP_VALUE:
				if (draws == 0) {
					return filled((byte) 0, (byte) 0, (byte) 0);
				}
				// The whole image gets one colour mixed from the last draw's program number, where
				// a shader map colours each pixel by the program that drew it.
				final int hash = Integer.hashCode(lastDrawProgram) * 0x9E3779B1;
				return filled((byte) (hash >>> 24), (byte) (hash >>> 16), (byte) (hash >>> 8));
			default:
				return Arrays.copyOf(colour, colour.length);
			}
		}

		byte[] scaled(final int scaledWidth, final int scaledHeight) {
			final byte[] result = new byte[scaledWidth * scaledHeight * 4];
			for (int y = 0; y < scaledHeight; y++) {
				for (int x = 0; x < scaledWidth; x++) {
					System.arraycopy(colour, ((y * height / scaledHeight) * width + x * width / scaledWidth) * 4, result,
							(y * scaledWidth + x) * 4, 4);
				}
			}
			return result;
		}

		private byte[] filled(final byte r, final byte g, final byte b) {
			final byte[] result = new byte[width * height * 4];
			for (int i = 0; i < result.length; i += 4) {
				result[i] = r;
				result[i + 1] = g;
				result[i + 2] = b;
				result[i + 3] = (byte) 255;
			}
			return result;
		}

		private static int intOf(final @NonNull ArgumentProto arg) {
			return arg.hasIntValue() ? arg.getIntValue() : (int) arg.getLongValue();
		}

		private static int clamp(final int size) {
			return Math.max(1, Math.min(MAX_SIZE, size));
		}
	}
}
