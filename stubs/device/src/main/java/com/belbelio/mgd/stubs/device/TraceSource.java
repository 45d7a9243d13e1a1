/*
 * Part of the device stand-in (see DeviceStandIn): the function calls the stand-in plays as its
 * traced application. They come from a trace file written by the project's own writer
 * (FunctionCallWriter); without a file, from one GLES frame encoded as the project's marshaller encodes argument
 * values (Integer as int_value, Float as float_value, Pointer as ptr_value).
 */
package com.belbelio.mgd.stubs.device;

import com.belbelio.mgd.core.pb.common.MgdProtosCommon.FunctionCallTypeEnumProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ArgumentContainerProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ArgumentProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.DeviceInfoEventAttachmentProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.EventAttachmentProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.FreeAttachmentProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.FunctionCallProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ParentMessageProto;
import com.belbelio.mgd.core.target.marshaller.stream.LZ4CompressedBinaryStream;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * The frames of function calls the stand-in's application makes, with the device info and the
 * process name recorded in the trace they were read from.
 */
final class TraceSource {
	/** Each frame ends with a call marked as frame end, except perhaps the last. */
	final @NonNull List<@NonNull List<@NonNull FunctionCallProto>> frames;
	final @Nullable DeviceInfoEventAttachmentProto deviceInfo;
	final @NonNull String processName;

	private TraceSource(final @NonNull List<@NonNull FunctionCallProto> calls,
			final @Nullable DeviceInfoEventAttachmentProto deviceInfo, final @NonNull String processName) {
		final List<@NonNull List<@NonNull FunctionCallProto>> split = new ArrayList<>();
		List<@NonNull FunctionCallProto> frame = new ArrayList<>();
		for (final FunctionCallProto call : calls) {
			frame.add(call);
			if (call.getFrameEnd()) {
				split.add(frame);
				frame = new ArrayList<>();
			}
		}
		if (!frame.isEmpty()) {
			split.add(frame);
		}
		this.frames = Collections.unmodifiableList(split);
		this.deviceInfo = deviceInfo;
		this.processName = processName;
	}

	/**
	 * Reads the calls of the first process of a trace file: 4 version bytes, then LZ4-framed
	 * messages. The results of the capture the file was made from (features, overrides, notes,
	 * framebuffers, screenshots) are dropped; the stand-in makes its own.
	 */
	static @NonNull TraceSource read(final @NonNull File file) throws IOException {
		final List<@NonNull FunctionCallProto> calls = new ArrayList<>();
		DeviceInfoEventAttachmentProto deviceInfo = null;
		String processName = null;
		Integer processId = null;
		try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
			if (in.readNBytes(4).length != 4) {
				throw new IOException(file + " holds no trace version");
			}
			final LZ4CompressedBinaryStream.Decoder decoder = new LZ4CompressedBinaryStream.Decoder(in);
			byte[] data;
			while ((data = decoder.readMessage()) != null) {
				final ParentMessageProto message = ParentMessageProto.parseFrom(data);
				if (message.hasFunctionCalls()) {
					if (processId == null) {
						processId = Integer.valueOf(message.getProcessId());
					}
					if (processId.intValue() == message.getProcessId()) {
						for (final FunctionCallProto call : message.getFunctionCalls().getFunctionCallsList()) {
							calls.add(withoutCaptureResults(call));
						}
					}
				} else if (message.hasEvent()) {
					for (final EventAttachmentProto attachment : message.getEvent().getAttachmentContainerList()) {
						if (attachment.hasDeviceInfoAttachment() && deviceInfo == null) {
							deviceInfo = attachment.getDeviceInfoAttachment();
						}
						if (attachment.hasProcessStartedEventAttachment() && processName == null) {
							processName = attachment.getProcessStartedEventAttachment().getProcessName();
						}
					}
				}
			}
		}
		if (calls.isEmpty()) {
			throw new IOException(file + " holds no function calls");
		}
		return new TraceSource(calls, deviceInfo, processName != null ? processName : file.getName());
	}

	/**
	 * One frame of an application that sets the viewport, clears the screen and draws a triangle
	 * (GL_TRIANGLES, 3 vertices). It reports no device info: the stand-in has no GPU to report.
	 */
	static @NonNull TraceSource builtIn() {
		final List<@NonNull FunctionCallProto> calls = new ArrayList<>();
		calls.add(call(FunctionCallTypeEnumProto.FCT_GLVIEWPORT, false, ints(0, 0, 256, 256)));
		calls.add(call(FunctionCallTypeEnumProto.FCT_GLCLEARCOLOR, false, floats(0.2f, 0.3f, 0.5f, 1.0f)));
		calls.add(call(FunctionCallTypeEnumProto.FCT_GLCLEAR, false, ints(0x4000)));
		calls.add(call(FunctionCallTypeEnumProto.FCT_GLDRAWARRAYS, false, ints(0x0004, 0, 3)));
		// eglSwapBuffers(display, surface) returns EGL_TRUE.
		calls.add(call(FunctionCallTypeEnumProto.FCT_EGLSWAPBUFFERS, true,
				ArgumentContainerProto.newBuilder().addMembers(ArgumentProto.newBuilder().setPtrValue(1L))
						.addMembers(ArgumentProto.newBuilder().setPtrValue(2L))).toBuilder()
				.setReturnValue(ArgumentProto.newBuilder().setIntValue(1)).build());
		return new TraceSource(calls, null, "device-stand-in");
	}

	private static ArgumentContainerProto.@NonNull Builder ints(final int... values) {
		final ArgumentContainerProto.Builder arguments = ArgumentContainerProto.newBuilder();
		for (final int value : values) {
			arguments.addMembers(ArgumentProto.newBuilder().setIntValue(value));
		}
		return arguments;
	}

	private static ArgumentContainerProto.@NonNull Builder floats(final float... values) {
		final ArgumentContainerProto.Builder arguments = ArgumentContainerProto.newBuilder();
		for (final float value : values) {
			arguments.addMembers(ArgumentProto.newBuilder().setFloatValue(value));
		}
		return arguments;
	}

	private static @NonNull FunctionCallProto call(final @NonNull FunctionCallTypeEnumProto type, final boolean frameEnd,
			final ArgumentContainerProto.@NonNull Builder arguments) {
		return FunctionCallProto.newBuilder().setThreadId(1L).setType(type).setErrorCode(0).setFrameEnd(frameEnd)
				.setArguments(arguments).build();
	}

	private static @NonNull FunctionCallProto withoutCaptureResults(final @NonNull FunctionCallProto call) {
		final FunctionCallProto.Builder builder = call.toBuilder().clearFeaturesEnabled().clearFrameOverrides()
				.clearNotes().clearFreeAttachmentContainer();
		for (final FreeAttachmentProto attachment : call.getFreeAttachmentContainerList()) {
			if (!attachment.hasFramebuffer() && !attachment.hasFramebufferDiff() && !attachment.hasScreenshot()) {
				builder.addFreeAttachmentContainer(attachment);
			}
		}
		return builder.build();
	}
}
