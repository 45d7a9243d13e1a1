/*
 * Part of the device stand-in (see DeviceStandIn): the function calls the stand-in plays as its
 * traced application. They come from a trace file written by the project's own writer
 * (FunctionCallWriter); without a file, from a small EGL/GLES application encoded as the project's marshaller encodes argument
 * values (Integer as int_value, Float as float_value, Pointer as ptr_value). Either way each integer value is played in the
 * Java type of its spec (see inSpecTypes).
 */
package com.belbelio.mgd.stubs.device;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.pb.common.MgdProtosCommon.FunctionCallTypeEnumProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ArgumentContainerProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ArgumentProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.DeviceInfoEventAttachmentProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.EventAttachmentProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.FreeAttachmentProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.FunctionCallProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2.ParentMessageProto;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.data.StringsArgAttachment;
import com.belbelio.mgd.core.target.marshaller.TraceParseException;
import com.belbelio.mgd.core.target.marshaller.binary_v2.MarshallerPropertyGetter;
import com.belbelio.mgd.core.target.marshaller.binary_v2.UnmarshallerValueFactory;
import com.belbelio.mgd.core.target.marshaller.binary_v2.gen.Marshaller;
import com.belbelio.mgd.core.target.marshaller.stream.LZ4CompressedBinaryStream;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.kapi.extended.BasicTypeSpec;
import com.belbelio.mgd.kapi.gen.ElementTypeSpec;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * The frames of function calls the stand-in's application makes, with the device info and the
 * process name recorded in the trace they were read from.
 */
final class TraceSource {
	/** The error code of an EGL call that succeeded (GLES calls have GL_NO_ERROR, 0). */
	private static final int EGL_SUCCESS = 0x3000;

	/** Each frame ends with a call marked as frame end, except perhaps the last. */
	final @NonNull List<@NonNull List<@NonNull FunctionCallProto>> frames;
	final @Nullable DeviceInfoEventAttachmentProto deviceInfo;
	final @NonNull String processName;

	private TraceSource(final @NonNull List<@NonNull FunctionCallProto> calls,
			final @Nullable DeviceInfoEventAttachmentProto deviceInfo, final @NonNull String processName) {
		final List<@NonNull List<@NonNull FunctionCallProto>> split = new ArrayList<>();
		List<@NonNull FunctionCallProto> frame = new ArrayList<>();
		for (final FunctionCallProto call : calls) {
			frame.add(inSpecTypes(call));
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
	 * An application that makes and binds an EGL context with a window surface and a shader
	 * program, then in each frame sets the viewport, clears the screen and draws a triangle
	 * (GL_TRIANGLES, 3 vertices). The first frame holds the setup; the second is the one repeated. It reports no device info:
	 * the stand-in has no GPU to report.
	 */
	static @NonNull TraceSource builtIn() {
		final Marshaller marshaller = new Marshaller(new MarshallerPropertyGetter());
		final Pointer display = Pointer.valueOf(1L), config = Pointer.valueOf(3L), context = Pointer.valueOf(4L),
				surface = Pointer.valueOf(2L);
		final List<@NonNull FunctionCallProto> calls = new ArrayList<>();
		calls.add(call(marshaller, FunctionCallTypeEnumProto.FCT_EGLGETDISPLAY, display, pointer(Pointer.NULL)));
		calls.add(call(marshaller, FunctionCallTypeEnumProto.FCT_EGLINITIALIZE, Long.valueOf(1), pointer(display),
				FunctionCallArgumentDescriptor.create(null, Long.valueOf(1), null, null, null, null, null,
						Pointer.valueOf(0x60L), null, null),
				FunctionCallArgumentDescriptor.create(null, Long.valueOf(4), null, null, null, null, null,
						Pointer.valueOf(0x64L), null, null)));
		// EGL_CONTEXT_CLIENT_VERSION 2, EGL_NONE
		calls.add(call(marshaller, FunctionCallTypeEnumProto.FCT_EGLCREATECONTEXT, context, pointer(display),
				pointer(config), pointer(Pointer.NULL),
				FunctionCallArgumentDescriptor.create(null, null, null, null, null,
						new LongsArgAttachment(Arrays.asList(Long.valueOf(0x3098), Long.valueOf(2), Long.valueOf(0x3038))),
						null, Pointer.valueOf(0x100L), null, null)));
		calls.add(call(marshaller, FunctionCallTypeEnumProto.FCT_EGLCREATEWINDOWSURFACE, surface, pointer(display),
				pointer(config), pointer(Pointer.valueOf(0x50L)), pointer(Pointer.NULL)));
		calls.add(call(marshaller, FunctionCallTypeEnumProto.FCT_EGLMAKECURRENT, Long.valueOf(1), pointer(display),
				pointer(surface), pointer(surface), pointer(context)));
		// A program of a vertex and a fragment shader, used by every draw; the default framebuffer bound.
		final String[] sources = { "attribute vec4 position;\nvoid main() { gl_Position = position; }\n",
				"precision mediump float;\nvoid main() { gl_FragColor = vec4(1.0, 0.5, 0.0, 1.0); }\n" };
		final int[] shaderTypes = { 0x8B31 /* GL_VERTEX_SHADER */, 0x8B30 /* GL_FRAGMENT_SHADER */ };
		for (int shader = 1; shader <= 2; shader++) {
			calls.add(call(marshaller, FunctionCallTypeEnumProto.FCT_GLCREATESHADER, Long.valueOf(shader),
					FunctionCallArgumentDescriptor.fromValue(Integer.valueOf(shaderTypes[shader - 1]))));
			calls.add(gl(marshaller, FunctionCallTypeEnumProto.FCT_GLSHADERSOURCE,
					FunctionCallArgumentDescriptor.fromValue(Integer.valueOf(shader)),
					FunctionCallArgumentDescriptor.fromValue(Integer.valueOf(1)),
					FunctionCallArgumentDescriptor.create(null, null, null, null,
							new StringsArgAttachment(Arrays.asList(sources[shader - 1])), null, null,
							Pointer.valueOf(0x200L + shader), null, null),
					pointer(Pointer.NULL)));
			calls.add(gl(marshaller, FunctionCallTypeEnumProto.FCT_GLCOMPILESHADER,
					FunctionCallArgumentDescriptor.fromValue(Integer.valueOf(shader))));
		}
		calls.add(call(marshaller, FunctionCallTypeEnumProto.FCT_GLCREATEPROGRAM, Long.valueOf(3)));
		for (int shader = 1; shader <= 2; shader++) {
			calls.add(gl(marshaller, FunctionCallTypeEnumProto.FCT_GLATTACHSHADER,
					FunctionCallArgumentDescriptor.fromValue(Integer.valueOf(3)),
					FunctionCallArgumentDescriptor.fromValue(Integer.valueOf(shader))));
		}
		calls.add(gl(marshaller, FunctionCallTypeEnumProto.FCT_GLLINKPROGRAM,
				FunctionCallArgumentDescriptor.fromValue(Integer.valueOf(3))));
		calls.add(gl(marshaller, FunctionCallTypeEnumProto.FCT_GLUSEPROGRAM,
				FunctionCallArgumentDescriptor.fromValue(Integer.valueOf(3))));
		calls.add(gl(marshaller, FunctionCallTypeEnumProto.FCT_GLBINDFRAMEBUFFER,
				FunctionCallArgumentDescriptor.fromValue(Integer.valueOf(0x8D40 /* GL_FRAMEBUFFER */)),
				FunctionCallArgumentDescriptor.fromValue(Integer.valueOf(0))));
		for (int frame = 0; frame < 2; frame++) {
			calls.add(call(FunctionCallTypeEnumProto.FCT_GLVIEWPORT, false, ints(0, 0, 256, 256)));
			calls.add(call(FunctionCallTypeEnumProto.FCT_GLCLEARCOLOR, false, floats(0.2f, 0.3f, 0.5f, 1.0f)));
			calls.add(call(FunctionCallTypeEnumProto.FCT_GLCLEAR, false, ints(0x4000)));
			calls.add(call(FunctionCallTypeEnumProto.FCT_GLDRAWARRAYS, false, ints(0x0004, 0, 3)));
			// eglSwapBuffers(display, surface) returns EGL_TRUE.
			calls.add(call(FunctionCallTypeEnumProto.FCT_EGLSWAPBUFFERS, true,
					ArgumentContainerProto.newBuilder().addMembers(ArgumentProto.newBuilder().setPtrValue(1L))
							.addMembers(ArgumentProto.newBuilder().setPtrValue(2L))).toBuilder()
					.setErrorCode(EGL_SUCCESS).setReturnValue(ArgumentProto.newBuilder().setIntValue(1)).build());
		}
		return new TraceSource(calls, null, "device-stand-in");
	}

	/**
	 * The call with each integer value (argument or return value) in the Java type of its spec,
	 * as a device writes them and so the program's own writer: a Long (GLuint, GLenum...) as
	 * long_value, an Integer (GLint, GLsizei...) as int_value.
	 */
	private static @NonNull FunctionCallProto inSpecTypes(final @NonNull FunctionCallProto call) {
		final IFunctionOrAliasSpecExtended spec;
		try {
			spec = new UnmarshallerValueFactory().createFunctionCallTypeEnumProto(call.getType());
		} catch (final TraceParseException e) {
			return call;
		}
		final FunctionCallProto.Builder builder = call.toBuilder();
		final ArgumentContainerProto.Builder arguments = call.getArguments().toBuilder();
		for (int i = 0; i < Math.min(arguments.getMembersCount(), spec.getArg().size()); i++) {
			arguments.setMembers(i, inType(arguments.getMembers(i), spec.getArg().get(i).getBasicType()));
		}
		builder.setArguments(arguments);
		if (call.hasReturnValue() && spec.getReturnType() != null) {
			builder.setReturnValue(inType(call.getReturnValue(), spec.getReturnType().getBasicType()));
		}
		return builder.build();
	}

	private static @NonNull ArgumentProto inType(final @NonNull ArgumentProto value, final @Nullable BasicTypeSpec type) {
		// Only plain values; a pointer argument keeps the value it points at as it is.
		if (type == null || value.hasPtrValue()) {
			return value;
		} else if (type.getJtype() == ElementTypeSpec.LONG && value.hasIntValue()) {
			return value.toBuilder().clearIntValue().setLongValue(value.getIntValue()).build();
		} else if (type.getJtype() == ElementTypeSpec.INTEGER && value.hasLongValue()) {
			return value.toBuilder().clearLongValue().setIntValue((int) value.getLongValue()).build();
		}
		return value;
	}

	private static @NonNull FunctionCallArgumentDescriptor pointer(final @NonNull Pointer pointer) {
		return FunctionCallArgumentDescriptor.create(null, null, null, null, null, null, null, pointer, null, null);
	}

	/** A GLES call returning nothing, its arguments encoded by the project's marshaller. */
	private static @NonNull FunctionCallProto gl(final @NonNull Marshaller marshaller,
			final @NonNull FunctionCallTypeEnumProto type, final @NonNull FunctionCallArgumentDescriptor... arguments) {
		final ArgumentContainerProto.Builder container = ArgumentContainerProto.newBuilder();
		for (final FunctionCallArgumentDescriptor argument : arguments) {
			container.addMembers(marshaller.marshallArgumentProto(argument));
		}
		return call(type, false, container);
	}

	/** A call whose arguments and return value are encoded by the project's marshaller. */
	private static @NonNull FunctionCallProto call(final @NonNull Marshaller marshaller,
			final @NonNull FunctionCallTypeEnumProto type, final @NonNull Serializable returnValue,
			final @NonNull FunctionCallArgumentDescriptor... arguments) {
		return gl(marshaller, type, arguments).toBuilder()
				.setErrorCode(type.name().startsWith("FCT_EGL") ? EGL_SUCCESS : 0).setReturnValue(marshaller.marshallArgumentProto(
				returnValue instanceof Pointer ? pointer((Pointer) returnValue)
						: FunctionCallArgumentDescriptor.fromValue(returnValue)))
				.build();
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
