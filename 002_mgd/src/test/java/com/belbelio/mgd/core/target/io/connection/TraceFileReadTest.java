/*
 * Checks the reading side of the trace stream by building its bytes by hand. Parent messages
 * produced by the project's Marshaller and ProtoBuilderHelper are framed with the LZ4 encoder
 * behind an ASCII version header. The unmarshaller chosen from that header then replays them into
 * a sink that only collects. The assertions compare what the sink received with what was
 * marshalled, including how absent fields come back. A second test feeds headers that must be
 * refused.
 */
package com.belbelio.mgd.core.target.io.connection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbelio.mgd.core.pb.common.MgdProtosCommon;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2;
import com.belbelio.mgd.core.target.data.InterceptorTarget;
import com.belbelio.mgd.core.target.data.ProcessStartedTargetEventAttachment;
import com.belbelio.mgd.core.target.data.TargetEvent;
import com.belbelio.mgd.core.target.data.TargetEventDescriptor;
import com.belbelio.mgd.core.target.marshaller.AbstractFunctionCallMarshaller;
import com.belbelio.mgd.core.target.marshaller.IUnmarshallerDataSink;
import com.belbelio.mgd.core.target.marshaller.binary_v2.FunctionCallMarshallerD005;
import com.belbelio.mgd.core.target.marshaller.binary_v2.MarshallerPropertyGetter;
import com.belbelio.mgd.core.target.marshaller.binary_v2.gen.Marshaller;
import com.belbelio.mgd.core.target.marshaller.binary_v2.gen.ProtoBuilderHelper;
import com.belbelio.mgd.core.target.marshaller.stream.LZ4CompressedBinaryStream;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallDescriptor;
import com.belbelio.mgd.core.target.marshaller.utils.Timestamp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.junit.jupiter.api.Test;

class TraceFileReadTest {

    /** Collects what the unmarshaller reports. */
    private static final class Sink implements IUnmarshallerDataSink {
        final List<TargetEventDescriptor> events = new ArrayList<>();
        final List<FunctionCallDescriptor> functionCalls = new ArrayList<>();

        @Override
        public String getCoreLoggingSourceKey() {
            return "test";
        }

        @Override
        public void addTargetEvent(@NonNull TargetEventDescriptor targetEventDescriptor) {
            events.add(targetEventDescriptor);
        }

        @Override
        public void appendNewFunctionCall(@NonNull FunctionCallDescriptor functionCallDescriptor) {
            functionCalls.add(functionCallDescriptor);
        }

        @Override
        public void setInputComplete() {
        }
    }

    /**
     * The process-started attachment is marshalled, wrapped as an event attachment, placed in a
     * PROCESS_STARTED event with no other fields set, and then put in a parent message for
     * processId. The serialized bytes form one frame's payload.
     */
    private static byte[] parentMessage(int processId, ProcessStartedTargetEventAttachment started) {
        final MgdProtosV2.EventAttachmentProto attachment = ProtoBuilderHelper
                .buildEventAttachmentProtoFromProcessStartedEventAttachment(
                        new Marshaller(new MarshallerPropertyGetter()).marshallProcessStartedEventAttachmentProto(started));
        final MgdProtosV2.EventProto event = ProtoBuilderHelper.buildEventProto(
                MgdProtosV2.EventTypeProto.EVENT_CODE_PROCESS_STARTED, null, null, null, null,
                Collections.singletonList(attachment));
        return ProtoBuilderHelper.buildParentMessageProto(processId, null, null, event).toByteArray();
    }

    /**
     * Builds one glClear call whose only argument is the mask 0x4000, with start time 10, stop
     * time 20 and an empty note. The thread id is stored on the call, and the process id only on
     * the parent message around it.
     */
    private static byte[] glClearMessage(int processId, long threadId) {
        final MgdProtosV2.ArgumentProto mask = new Marshaller(new MarshallerPropertyGetter())
                .marshallArgumentProto(FunctionCallArgumentDescriptor.fromValue(Integer.valueOf(0x4000)));
        final MgdProtosV2.FunctionCallProto call = ProtoBuilderHelper.buildFunctionCallProto(threadId,
                MgdProtosCommon.FunctionCallTypeEnumProto.FCT_GLCLEAR, null, null, Collections.singletonList(mask),
                Collections.emptyList(), ProtoBuilderHelper.buildTimeValueProto(10),
                ProtoBuilderHelper.buildTimeValueProto(20), null, Collections.emptyList(), "",
                Collections.emptyList(), Collections.emptyList(), null, null);
        return ProtoBuilderHelper.buildParentMessageProto(processId,
                ProtoBuilderHelper.buildFunctionCallListProto(Collections.singletonList(call)), null, null).toByteArray();
    }

    @Test
    void messagesWrittenByTheMarshallerAreReadBackFromATraceStream() throws Exception {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The header is written unframed, ahead of every frame. getMarshallerFromStreamHeader
        // consumes it from the same stream, so unmarshall starts at the first frame.
        out.write("D015".getBytes(StandardCharsets.US_ASCII));
        final LZ4CompressedBinaryStream.Encoder encoder = new LZ4CompressedBinaryStream.Encoder(out, true);
        // The first message is process 42, fully described. Process 43 follows with a null target
        // and a null flag, then glClear on process 42, thread 7. The sink sees them in this order.
        encoder.writeMessage(parentMessage(42, new ProcessStartedTargetEventAttachment("com.example.app",
                new Timestamp(1234567), InterceptorTarget.INTERCEPTOR_TARGET_ARM_ANDROID_64, Boolean.TRUE)));
        encoder.writeMessage(parentMessage(43, new ProcessStartedTargetEventAttachment("other",
                new Timestamp(7), null, null)));
        encoder.writeMessage(glClearMessage(42, 7));

        final InputStream in = new ByteArrayInputStream(out.toByteArray());
        final AbstractFunctionCallMarshaller unmarshaller = AbstractConnection.getMarshallerFromStreamHeader(in, false);
        assertTrue(unmarshaller instanceof FunctionCallMarshallerD005);

        final Sink sink = new Sink();
        // Reading stops at the end of the stream, which is not a requested stop.
        assertFalse(unmarshaller.unmarshall(AbstractFunctionCallMarshaller.DataSource.FILE_STREAM, in, sink));
        // There is one event per started process and one call.
        assertEquals(2, sink.events.size());
        assertEquals(1, sink.functionCalls.size());

        final TargetEventDescriptor first = sink.events.get(0);
        assertEquals(TargetEvent.TargetEventType.PROCESS_STARTED, first.getEventType());
        assertEquals(Integer.valueOf(42), first.getProcessId());
        final ProcessStartedTargetEventAttachment read = (ProcessStartedTargetEventAttachment) first.getAttachments().get(0);
        assertEquals("com.example.app", read.getProcessName());
        assertEquals(1234567, read.getTimestamp().asLong());
        assertEquals(InterceptorTarget.INTERCEPTOR_TARGET_ARM_ANDROID_64, read.getInterceptorTarget());
        assertEquals(Boolean.TRUE, read.getProcessStartedBeforeTracing());

        // An absent flag stays absent through the wire, and a missing target reads as unknown.
        final ProcessStartedTargetEventAttachment second =
                (ProcessStartedTargetEventAttachment) sink.events.get(1).getAttachments().get(0);
        assertNull(second.getProcessStartedBeforeTracing());
        assertEquals(InterceptorTarget.INTERCEPTOR_TARGET_UNKNOWN, second.getInterceptorTarget());

        // The call's name comes from its type enum and its process id from the enclosing parent
        // message. The mask 0x4000 is expected to print as GL_COLOR_BUFFER_BIT.
        final FunctionCallDescriptor call = sink.functionCalls.get(0);
        assertEquals("glClear", call.getFunctionSpec().getName());
        assertEquals(42, call.getProcessId());
        assertEquals(7, call.getThreadId());
        assertEquals(10, call.getTimestampStart().asLong());
        assertEquals(20, call.getTimestampStop().asLong());
        assertEquals("GL_COLOR_BUFFER_BIT", String.valueOf(call.getArgumentsAsArray(null)[0]));
        // An empty note read from a trace means no note.
        assertNull(call.getNotes());
    }

    @Test
    void unknownOrShortVersionHeaderIsRejected() {
        // "X999" is not a known version, and "D0" ends before a full four-character header. Both
        // throw TraceVersionException instead of returning a marshaller.
        assertThrows(TraceVersionException.class, () -> AbstractConnection.getMarshallerFromStreamHeader(
                new ByteArrayInputStream("X999".getBytes(StandardCharsets.US_ASCII)), false));
        assertThrows(TraceVersionException.class, () -> AbstractConnection.getMarshallerFromStreamHeader(
                new ByteArrayInputStream("D0".getBytes(StandardCharsets.US_ASCII)), false));
    }
}
