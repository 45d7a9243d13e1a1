/*
 * Builds an .mgd trace in memory through a fluent API. The constructor writes the version header,
 * then each process or call step marshals protobuf messages and appends them through an LZ4
 * encoder onto a single byte stream. A simulated clock starts at 1000; each call lasts 5 and the
 * clock then advances by 10, so timestamps increase in the order calls are added. writeTo saves
 * the bytes, and readBack saves them and then loads the file the way the program opens traces.
 * Static helpers build argument descriptors for pointers to integer arrays, single integers,
 * floats, strings or raw bytes.
 */
package com.belbelio.mgd.core.target.io;

import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.pb.common.MgdProtosCommon.FunctionCallTypeEnumProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.FloatsArgAttachment;
import com.belbelio.mgd.core.target.data.InterceptorTarget;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.data.ProcessStartedTargetEventAttachment;
import com.belbelio.mgd.core.target.data.StringsArgAttachment;
import com.belbelio.mgd.core.target.marshaller.AbstractLiveTraceMarshaller;
import com.belbelio.mgd.core.target.marshaller.TraceParseException;
import com.belbelio.mgd.core.target.marshaller.binary_v2.MarshallerPropertyGetter;
import com.belbelio.mgd.core.target.marshaller.binary_v2.UnmarshallerValueFactory;
import com.belbelio.mgd.core.target.marshaller.binary_v2.gen.Marshaller;
import com.belbelio.mgd.core.target.marshaller.binary_v2.gen.ProtoBuilderHelper;
import com.belbelio.mgd.core.target.marshaller.stream.LZ4CompressedBinaryStream;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.core.target.marshaller.utils.Timestamp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Writes a small .mgd trace through the project's own marshaller and LZ4 stream encoder, for tests
 * that need a trace before a target exists to save one with {@code FunctionCallWriter}.
 */
public final class SmallTrace {
    /**
     * Receives the uncompressed version header and then the encoder's output.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final LZ4CompressedBinaryStream.Encoder encoder;
    private final Marshaller marshaller = new Marshaller(new MarshallerPropertyGetter());
    /**
     * The process step stamps the start with this value without advancing it. Only call moves the
     * clock.
     */
    private long time = 1000;

    public SmallTrace() throws IOException {
        // The header must be written before the encoder is created so that it stays uncompressed
        // at the very start of the file, ahead of any encoded message.
        out.write(AbstractLiveTraceMarshaller.currentVersionId.getBytes(StandardCharsets.US_ASCII));
        encoder = new LZ4CompressedBinaryStream.Encoder(out, true);
    }

    /** A process-started event for {@code processId}. */
    public SmallTrace process(int processId, String name) throws IOException {
        // The attachment carries the process name, the current clock value and a fixed 64-bit ARM
        // Android interceptor target.
        final MgdProtosV2.EventAttachmentProto attachment = ProtoBuilderHelper
                .buildEventAttachmentProtoFromProcessStartedEventAttachment(marshaller.marshallProcessStartedEventAttachmentProto(
                        new ProcessStartedTargetEventAttachment(name, new Timestamp(time),
                                InterceptorTarget.INTERCEPTOR_TARGET_ARM_ANDROID_64, Boolean.FALSE)));
        final MgdProtosV2.EventProto event = ProtoBuilderHelper.buildEventProto(
                MgdProtosV2.EventTypeProto.EVENT_CODE_PROCESS_STARTED, null, null, null, null,
                Collections.singletonList(attachment));
        // The event travels in a parent message tagged with the process id and carrying no
        // function-call list.
        encoder.writeMessage(ProtoBuilderHelper.buildParentMessageProto(processId, null, null, event).toByteArray());
        return this;
    }

    /**
     * One call in its own function-call list. Arguments are plain values (Integer, Long, Float,
     * Pointer) or the descriptors made by {@link #longs}, {@link #floats}, {@link #strings} and
     * {@link #bytes}; a free attachment (e.g. a program's resources) goes with the call.
     */
    public SmallTrace call(int processId, long threadId, FunctionCallTypeEnumProto type, Serializable returnValue,
            boolean frameEnd, Object... args) throws IOException {
        final List<MgdProtosV2.ArgumentProto> argumentProtos = new ArrayList<>();
        final List<AbstractFreeAttachment> attachments = new ArrayList<>();
        // Plain arguments keep their order. Free attachments are pulled out and take no argument
        // slot, so they may appear anywhere in args.
        for (Object arg : args) {
            if (arg instanceof AbstractFreeAttachment) {
                attachments.add((AbstractFreeAttachment) arg);
                continue;
            }
            // Ready-made descriptors pass through unchanged. Any other argument must be
            // Serializable, or the cast throws ClassCastException.
            argumentProtos.add(marshaller.marshallArgumentProto(arg instanceof FunctionCallArgumentDescriptor
                    ? (FunctionCallArgumentDescriptor) arg : value((Serializable) arg)));
        }
        // A call that went through carries its API's success code (GL_NO_ERROR, EGL_SUCCESS, ...).
        final Integer success;
        try {
            // Every call records its API's success constant as its status, looked up through the
            // call type's API spec.
            success = Integer.valueOf(new UnmarshallerValueFactory().createFunctionCallTypeEnumProto(type).getKapiSpec()
                    .getSuccessConstant().getResolvedValue().intValue());
        } catch (TraceParseException e) {
            // Wrapping the parse failure lets callers deal only with IOException.
            throw new IOException(e);
        }
        // The call starts at the current clock value and ends 5 later; for example, the first call
        // spans 1000 to 1005 and the next starts at 1010. A null return value records no return
        // argument at all.
        final MgdProtosV2.FunctionCallProto call = ProtoBuilderHelper.buildFunctionCallProto(threadId, type, success,
                returnValue == null ? null : marshaller.marshallArgumentProto(value(returnValue)),
                Collections.emptyList(), marshaller.marshallFreeAttachmentProto(attachments), ProtoBuilderHelper.buildTimeValueProto(time),
                ProtoBuilderHelper.buildTimeValueProto(time + 5), Boolean.valueOf(frameEnd), Collections.emptyList(),
                null, Collections.emptyList(), Collections.emptyList(),
                ProtoBuilderHelper.buildArgumentContainerProto(argumentProtos), null);
        // The clock advances only after the message is built, so this call used the old time.
        time += 10;
        // Each call goes out as its own one-element function-call list.
        encoder.writeMessage(ProtoBuilderHelper.buildParentMessageProto(processId,
                ProtoBuilderHelper.buildFunctionCallListProto(Collections.singletonList(call)), null, null).toByteArray());
        return this;
    }

    public void writeTo(File file) throws IOException {
        Files.write(file.toPath(), out.toByteArray());
    }

    /** Writes the trace to {@code file} and reads it back as the program opens a trace file. */
    public FileTarget readBack(File file) throws Exception {
        writeTo(file);
        final FileTarget target = new FileTarget(file);
        // asyncRead returns at once. Polling until the connection closes waits for the whole file
        // to be consumed, and waitForProcessingToComplete then waits for the models built from it.
        // There is no timeout, so a read that never closes hangs the caller.
        target.asyncRead();
        while (!target.getConnection().isClosed()) {
            Thread.sleep(20);
        }
        target.waitForProcessingToComplete();
        return target;
    }

    private static FunctionCallArgumentDescriptor value(Serializable value) {
        // A Pointer needs the descriptor's pointer slot. fromValue handles the other boxed values.
        if (value instanceof Pointer) {
            return FunctionCallArgumentDescriptor.create(null, null, null, null, null, null, null, (Pointer) value, null, null);
        }
        return FunctionCallArgumentDescriptor.fromValue(value);
    }

    /** A pointer argument to an array of integers (GLuint*, EGLint* ...). */
    public static FunctionCallArgumentDescriptor longs(long address, Long... values) {
        // The address is the recorded pointer value, and the values are the integers it points to.
        // For example, longs(0x200, 1L) is glGenBuffers writing the single name 1.
        return FunctionCallArgumentDescriptor.create(null, null, null, null, null,
                new LongsArgAttachment(Arrays.asList(values)), null, Pointer.valueOf(address), null, null);
    }

    /** A pointer argument to one integer (EGLint* ...). */
    public static FunctionCallArgumentDescriptor longPtr(long address, long value) {
        // The single value goes in the scalar slot beside the pointer, not in an array attachment.
        return FunctionCallArgumentDescriptor.create(null, Long.valueOf(value), null, null, null, null, null,
                Pointer.valueOf(address), null, null);
    }

    /** A pointer argument to an array of floats. */
    public static FunctionCallArgumentDescriptor floats(long address, Float... values) {
        return FunctionCallArgumentDescriptor.create(null, null, null, null, null, null,
                new FloatsArgAttachment(Arrays.asList(values)), Pointer.valueOf(address), null, null);
    }

    /** A pointer argument to an array of strings (e.g. glShaderSource's sources). */
    public static FunctionCallArgumentDescriptor strings(long address, String... values) {
        return FunctionCallArgumentDescriptor.create(null, null, null, null,
                new StringsArgAttachment(Arrays.stream(values).collect(Collectors.toList())), null, null,
                Pointer.valueOf(address), null, null);
    }

    /** A pointer argument to raw bytes (buffer or texture data). */
    public static FunctionCallArgumentDescriptor bytes(long address, byte... data) {
        // The data is the content the pointer refers to, stored in the descriptor's byte slot.
        return FunctionCallArgumentDescriptor.create(null, null, null, data, null, null, null, Pointer.valueOf(address),
                null, null);
    }
}
