/*
 * Builds the bytes an interceptor sends for process 42: a process-started event, an optional
 * midstream event and one list of function calls, some carrying midstream attachments. These go to
 * a file, which is read, saved again with FunctionCallWriter and read once more, so each assertion
 * sees data that passed through both the sent and the saved format. Tests then check the midstream
 * attachment joined onto a call, and the asset tables and current context of a
 * SynchronousTraceStateSnapshot at a selected call. They also check the lightweight model's EGL
 * and GLES contexts, buffers and state items. The helpers asset, call and eglSnapshot build the
 * pieces, and glesTrace holds the shared two-piece scenario.
 */
package com.belbelio.mgd.core.midstream;

import static com.belbelio.mgd.core.pb.common.MgdProtosCommon.FunctionCallTypeEnumProto.*;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.pb.common.MgdProtosCommon.FunctionCallTypeEnumProto;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.InterceptorTarget;
import com.belbelio.mgd.core.target.data.ProcessStartedTargetEventAttachment;
import com.belbelio.mgd.core.target.data.SynchronousTraceStateSnapshot;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.target.io.FileTarget;
import com.belbelio.mgd.core.target.io.FunctionCallWriter;
import com.belbelio.mgd.core.target.io.ProcessTarget;
import com.belbelio.mgd.core.target.io.SmallTrace;
import com.belbelio.mgd.core.target.marshaller.AbstractLiveTraceMarshaller;
import com.belbelio.mgd.core.target.marshaller.binary_v2.MarshallerPropertyGetter;
import com.belbelio.mgd.core.target.marshaller.binary_v2.UnmarshallerValueFactory;
import com.belbelio.mgd.core.target.marshaller.binary_v2.gen.Marshaller;
import com.belbelio.mgd.core.target.marshaller.binary_v2.gen.ProtoBuilderHelper;
import com.belbelio.mgd.core.target.marshaller.stream.LZ4CompressedBinaryStream;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.core.target.marshaller.utils.Timestamp;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.gles.GlBufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureAsset;
import com.belbelio.mgd.lightweight.model.GlesContext;
import com.belbelio.mgd.lightweight.model.TracedProcess;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Traces started mid-way through a run: the interceptor sends the state it found (EGL display,
 * config and current context, GLES buffers) as midstream data with a thread's first call, read
 * back as the program reads a trace file and seen through the state snapshot the views use and
 * through the lightweight model.
 */
class MidstreamTraceTest {

	/**
	 * One marshaller serves the call and trace helpers; it turns descriptors, midstream data and
	 * event attachments into protos.
	 */
	private final Marshaller marshaller = new Marshaller(new MarshallerPropertyGetter());

	/**
	 * nameValues alternate a property name and its value, so ("config", 0x20L) gives one property
	 * named config; an odd count fails at nameValues[i + 1]. A value that is already a
	 * FunctionCallArgumentDescriptor is kept as it is, and any other is wrapped with fromValue.
	 * The children are copied into a new list.
	 */
	private static MidstreamAssetItem asset(String assetClass, long id, List<MidstreamAssetItem> children,
			Object... nameValues) {
		final List<MidstreamAssetItemProperty> properties = new ArrayList<>();
		for (int i = 0; i < nameValues.length; i += 2) {
			final Object value = nameValues[i + 1];
			properties.add(new MidstreamAssetItemProperty((String) nameValues[i], new MidstreamAssetItemPropertySingleValue(
					value instanceof FunctionCallArgumentDescriptor ? (FunctionCallArgumentDescriptor) value
							: FunctionCallArgumentDescriptor.fromValue((Serializable) value))));
		}
		return new MidstreamAssetItem(assetClass, id, 1, properties, new ArrayList<>(children), new ArrayList<>());
	}

	/**
	 * Builds a call proto: each argument is marshalled through a descriptor, and the midstream
	 * data, when given, becomes the call's only free attachment. The end time is five after the
	 * start, so 1010 gives 1010 to 1015.
	 */
	private MgdProtosV2.FunctionCallProto call(long threadId, FunctionCallTypeEnumProto type, long time,
			MidstreamDataAttachment midstream, Serializable... args) throws Exception {
		final List<MgdProtosV2.ArgumentProto> argumentProtos = new ArrayList<>();
		for (Serializable arg : args) {
			argumentProtos.add(marshaller.marshallArgumentProto(FunctionCallArgumentDescriptor.fromValue(arg)));
		}
		// The return value is the resolved success constant of the API the function type belongs
		// to, taken as an int.
		final int success = new UnmarshallerValueFactory().createFunctionCallTypeEnumProto(type).getKapiSpec()
				.getSuccessConstant().getResolvedValue().intValue();
		return ProtoBuilderHelper.buildFunctionCallProto(threadId, type, Integer.valueOf(success), null, Collections.emptyList(),
				midstream == null ? Collections.emptyList()
						: Collections.singletonList(ProtoBuilderHelper.buildFreeAttachmentProtoFromMidstreamData(
								marshaller.marshallMidstreamDataAttachmentProto(midstream))),
				ProtoBuilderHelper.buildTimeValueProto(time), ProtoBuilderHelper.buildTimeValueProto(time + 5), Boolean.FALSE,
				Collections.emptyList(), null, Collections.emptyList(), Collections.emptyList(),
				ProtoBuilderHelper.buildArgumentContainerProto(argumentProtos), null);
	}

	/**
	 * Reads the whole file synchronously, then waits for processing to complete before the target
	 * reaches the assertions.
	 */
	private static FileTarget read(File file) throws Exception {
		final FileTarget target = new FileTarget(file);
		target.syncRead();
		target.waitForProcessingToComplete();
		return target;
	}

	/** The EGL objects of the run and its current display and context, as one whole snapshot. */
	private static MidstreamDataAttachment eglSnapshot(Integer sequenceNumber) {
		// Two state items make display 0x10 and context 0x30 current. The asset tree is display
		// 0x10, with nativeDisplayID 0, holding config 0x20 and context 0x30, whose config
		// property names 0x20. The sequence number is passed through as given: glesTrace passes 1
		// after the first piece's 0, and the other tests pass null.
		return new MidstreamDataAttachment(MidstreamDataAttachment.Flags.GLOBAL,
				new ArrayList<>(Arrays.asList(
						new MidstreamStateItem(KapiSpec.EGL_2.states.EGL_CURRENT_DISPLAY.getId(), null,
								FunctionCallArgumentDescriptor.fromValue(Long.valueOf(0x10))),
						new MidstreamStateItem(KapiSpec.EGL_2.states.EGL_CURRENT_CONTEXT.getId(), null,
								FunctionCallArgumentDescriptor.fromValue(Long.valueOf(0x30))))),
				new ArrayList<>(Arrays.asList(asset("EglDisplayAsset", 0x10,
						Arrays.asList(asset("EglConfigAsset", 0x20, Collections.emptyList()),
								asset("EglContextAsset", 0x30, Collections.emptyList(), "config", Long.valueOf(0x20))),
						"nativeDisplayID", Long.valueOf(0)))),
				sequenceNumber);
	}

	/**
	 * Writes the messages of process 42 as the interceptor sends them, reads them, saves the trace
	 * with the project's writer and reads the saved file.
	 */
	private FileTarget trace(Path dir, MgdProtosV2.EventProto midstreamEvent, MgdProtosV2.FunctionCallProto... calls)
			throws Exception {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The stream starts with the current version id in ASCII; every message after it goes
		// through the LZ4 encoder.
		out.write(AbstractLiveTraceMarshaller.currentVersionId.getBytes(StandardCharsets.US_ASCII));
		final LZ4CompressedBinaryStream.Encoder encoder = new LZ4CompressedBinaryStream.Encoder(out, true);
		// The first message starts process 42, named "app", at time 1000 on the ARM Android 64-bit
		// interceptor target.
		encoder.writeMessage(ProtoBuilderHelper.buildParentMessageProto(42, null, null, ProtoBuilderHelper.buildEventProto(
				MgdProtosV2.EventTypeProto.EVENT_CODE_PROCESS_STARTED, null, null, null, null,
				Collections.singletonList(ProtoBuilderHelper.buildEventAttachmentProtoFromProcessStartedEventAttachment(
						marshaller.marshallProcessStartedEventAttachmentProto(new ProcessStartedTargetEventAttachment("app",
								new Timestamp(1000), InterceptorTarget.INTERCEPTOR_TARGET_ARM_ANDROID_64, Boolean.TRUE))))))
				.toByteArray());
		// The optional midstream event is written after the process start and before any call, so
		// its piece arrives ahead of the thread's first call.
		if (midstreamEvent != null) {
			encoder.writeMessage(ProtoBuilderHelper.buildParentMessageProto(42, null, null, midstreamEvent).toByteArray());
		}
		// All calls go in a single function call list message, in the order given.
		encoder.writeMessage(ProtoBuilderHelper.buildParentMessageProto(42,
				ProtoBuilderHelper.buildFunctionCallListProto(Arrays.asList(calls)), null, null).toByteArray());
		final File sent = dir.resolve("sent.mgd").toFile();
		Files.write(sent.toPath(), out.toByteArray());

		// Saved again by the project's writer, each snapshot stays with its call.
		final File saved = dir.resolve("saved.mgd").toFile();
		FunctionCallWriter.write(saved, read(sent), ICoreProgressMonitor.NULL_MONITOR);
		return read(saved);
	}

	/**
	 * A GLES trace whose snapshot comes in two pieces: an event ahead of thread 7's first call
	 * holds two buffers, the call's own piece holds EGL's objects and completes it. A later call
	 * brings a snapshot of the context group alone.
	 */
	private FileTarget glesTrace(Path dir) throws Exception {
		// firstPiece is only a source for the two marshalled asset protos below. Buffer 1 holds
		// bytes 1, 2, 3, 4, is placed at pointer 0x300 and was last bound to GL_ARRAY_BUFFER;
		// buffer 2 has no properties.
		final MidstreamDataAttachment firstPiece = new MidstreamDataAttachment(MidstreamDataAttachment.Flags.INCOMPLETE,
				new ArrayList<>(), new ArrayList<>(Arrays.asList(asset("GlBufferAsset", 1, Collections.emptyList(),
						"data", FunctionCallArgumentDescriptor.create(null, null, null, new byte[] { 1, 2, 3, 4 }, null, null,
								null, Pointer.valueOf(0x300), null, null),
						"lastBoundTarget", Long.valueOf(0x8892 /* GL_ARRAY_BUFFER */)),
						asset("GlBufferAsset", 2, Collections.emptyList()))),
				Integer.valueOf(0));
		// The event is for thread 7, with an empty state list, the two buffers and sequence number
		// 0.
		final MgdProtosV2.EventProto firstPieceEvent = ProtoBuilderHelper.buildEventProto(
				MgdProtosV2.EventTypeProto.EVENT_CODE_MIDSTREAM_DATA_STREAM, null, null, null, null,
				Collections.singletonList(ProtoBuilderHelper.buildEventAttachmentProtoFromMidstreamDataAttachment(
						ProtoBuilderHelper.buildMidstreamDataEventAttachmentProto(7, ProtoBuilderHelper.buildMidstreamDataAttachmentProto(
								// The host's marshaller writes only whole snapshots; the flag of a piece is set here.
								MgdProtosV2.MidstreamDataAttachmentDataFlagsProto.MST_FLAG_INCOMPLETE, Collections.emptyList(),
								Arrays.asList(marshaller.marshallMidstreamAssetDataProto(firstPiece.getAssetObjects().get(0)),
										marshaller.marshallMidstreamAssetDataProto(firstPiece.getAssetObjects().get(1))),
								Integer.valueOf(0))))));
		// Three calls on thread 7 follow, at indexes 0 to 2. glClear at 1010 brings eglSnapshot
		// with sequence number 1, completing the event's piece. glFlush at 1020 brings nothing.
		// glFlush at 1030 brings a context-and-group snapshot holding buffer 1 with bytes 9, 8 and
		// no buffer 2.
		return trace(dir, firstPieceEvent,
				call(7, FCT_GLCLEAR, 1010, eglSnapshot(Integer.valueOf(1)), Integer.valueOf(0x4000)),
				call(7, FCT_GLFLUSH, 1020, null),
				call(7, FCT_GLFLUSH, 1030, new MidstreamDataAttachment(MidstreamDataAttachment.Flags.CONTEXT_AND_GROUP,
						new ArrayList<>(), new ArrayList<>(Arrays.asList(asset("GlBufferAsset", 1, Collections.emptyList(),
								"data", FunctionCallArgumentDescriptor.create(null, null, null, new byte[] { 9, 8 }, null, null,
										null, Pointer.valueOf(0x300), null, null)))),
						null)));
	}

	@Test
	void aMidstreamSnapshotSentByTheInterceptorGivesTheAssetsItDescribes(@TempDir Path dir) throws Exception {
		final ProcessTarget process = glesTrace(dir).getProcessTarget(42);
		assertNotNull(process);
		assertEquals(3, process.getFunctionCallCount());
		final FunctionCall clear = process.getCallItem(0);
		// After the two readings the first call holds one joined attachment, flagged GLOBAL. It
		// lists the call's own display first and the event's two buffers after it.
		final MidstreamDataAttachment joined = clear.findFreeAttachment(MidstreamDataAttachment.class);
		assertNotNull(joined);
		assertEquals(MidstreamDataAttachment.Flags.GLOBAL, joined.getFlags());
		assertEquals(Arrays.asList("EglDisplayAsset", "GlBufferAsset", "GlBufferAsset"),
				Arrays.asList(joined.getAssetObjects().get(0).getAssetClass(), joined.getAssetObjects().get(1).getAssetClass(),
						joined.getAssetObjects().get(2).getAssetClass()));

		// The state snapshot the views read: the buffer with its data, the context made current.
		final TraceStateSnapshot snapshot = new SynchronousTraceStateSnapshot(process.getModel());
		// Call 1 carries no snapshot, so the buffer table at it comes from the snapshot joined on
		// call 0.
		snapshot.setSelectedFunction(1);
		final com.belbelio.mgd.core.asset.GlBufferAsset buffer = (com.belbelio.mgd.core.asset.GlBufferAsset) snapshot
				.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS.SPEC).get(1L);
		assertNotNull(buffer);
		assertArrayEquals(new byte[] { 1, 2, 3, 4 }, buffer.getDataForBuffer());
		// 0x30 is the context that eglSnapshot's EGL_CURRENT_CONTEXT item names.
		assertEquals(0x30L, snapshot.getCurrentContext().getHandle());
	}

	@Test
	void aLaterSnapshotOfTheContextGroupReplacesItsAssets(@TempDir Path dir) throws Exception {
		final ProcessTarget process = glesTrace(dir).getProcessTarget(42);
		assertNotNull(process);
		final TraceStateSnapshot snapshot = new SynchronousTraceStateSnapshot(process.getModel());
		snapshot.setSelectedFunction(1);
		// At call 1 the table still holds buffer 2 from the first piece.
		assertNotNull(snapshot.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS.SPEC).get(2L));

		// Call 2's group snapshot lists only buffer 1, so buffer 1 takes its new bytes 9, 8 and
		// buffer 2 is no longer in the table.
		snapshot.setSelectedFunction(2);
		final com.belbelio.mgd.core.asset.GlBufferAsset buffer = (com.belbelio.mgd.core.asset.GlBufferAsset) snapshot
				.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS.SPEC).get(1L);
		assertNotNull(buffer);
		assertArrayEquals(new byte[] { 9, 8 }, buffer.getDataForBuffer());
		assertNull(snapshot.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS.SPEC).get(2L));
		// EGL's objects are not in a group's snapshot and stay as they were.
		assertEquals(0x30L, snapshot.getCurrentContext().getHandle());
	}

	@Test
	void theLightweightModelHoldsTheSnapshotsContextAndBuffer(@TempDir Path dir) throws Exception {
		final FileTarget target = glesTrace(dir);
		final ProcessTarget process = target.getProcessTarget(42);
		assertNotNull(process);
		final TracedProcess traced = target.getLightweightModel().getTracedProcess(42);
		// The lightweight model finds the GLES context in force at call 1, the first call without
		// a snapshot.
		final GlesContext context = traced.getGlesModel().getContextForFunctionCall(process.getCallItem(1));
		assertNotNull(context);
		// Asks for the last asset of buffer 1 before call 1's ID in the context group's assets;
		// its value, once waited for, holds the first piece's bytes.
		final GlBufferAsset lightweightBuffer = context.getPerContextGroupAssets()
				.getLastAssetBefore(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, AssetItemID.valueOf(1), process.getCallItem(1).getID(), false);
		assertNotNull(lightweightBuffer);
		assertArrayEquals(new byte[] { 1, 2, 3, 4 }, lightweightBuffer
				.waitForValue(context.getAssetProcessorCallbacks(), process.getCallItem(1).getID()).getData().getValue());
	}

	@Test
	void aSnapshotOnAnEglCallMakesItsContextCurrentForTheNextGlesCall(@TempDir Path dir) throws Exception {
		// No separate midstream event is sent here; the whole snapshot rides on an EGL call, and a
		// GLES call without one follows.
		final FileTarget target = trace(dir, null,
				call(7, FCT_EGLGETCURRENTCONTEXT, 1010, eglSnapshot(null)),
				call(7, FCT_GLFLUSH, 1020, null));
		final ProcessTarget process = target.getProcessTarget(42);
		assertNotNull(process);
		final FunctionCall flush = process.getCallItem(1);
		// The current context names its asset through the current display, which the same snapshot sets.
		final TracedProcess traced = target.getLightweightModel().getTracedProcess(42);
		final com.belbelio.mgd.lightweight.asset.egl.EglContextAsset eglContext = traced.getEglModel()
				.getEglContextForFunctionCall(flush);
		assertNotNull(eglContext);
		// The EGL context in force at the flush is the 0x30 asset from the snapshot.
		assertEquals(0x30L, eglContext.getId().asLong());
		final GlesContext context = traced.getGlesModel().getContextForFunctionCall(flush);
		assertNotNull(context);
		// The GLES context of the flush is tied to that same EGL context asset.
		assertEquals(eglContext, context.getEglContextAsset());
	}

	@Test
	void aCallCarryingASnapshotKeepsTheSnapshotsStateItDoesNotSet(@TempDir Path dir) throws Exception {
		// glActiveTexture selects the unit already active, so texture 1 stays bound to GL_TEXTURE_2D.
		final FileTarget target = trace(dir, null,
				call(7, FCT_GLCLEAR, 1010, eglSnapshot(null), Integer.valueOf(0x4000)),
				call(7, FCT_GLACTIVETEXTURE, 1020, new MidstreamDataAttachment(MidstreamDataAttachment.Flags.CONTEXT_AND_GROUP,
						new ArrayList<>(Arrays.asList(new MidstreamStateItem(KapiSpec.GLES_2.states.GL_TEXTURE_BINDING_2D.getId(), null,
								SmallTrace.longs(0x700, Long.valueOf(1))))),
						new ArrayList<>(Arrays.asList(asset("GlTextureAsset", 1, Collections.emptyList()))), null),
						Integer.valueOf(0x84C0 /* GL_TEXTURE0 */)));
		final ProcessTarget process = target.getProcessTarget(42);
		assertNotNull(process);
		final FunctionCall activeTexture = process.getCallItem(1);
		final GlesContext context = target.getLightweightModel().getTracedProcess(42).getGlesModel()
				.getContextForFunctionCall(activeTexture);
		assertNotNull(context);
		// Read at the glActiveTexture call itself, the binding gives texture 1, the one named by
		// the snapshot's state item.
		final GlTextureAsset texture = context.getGlesStateItems().GL_TEXTURE_BINDING_2D.waitForValue(activeTexture.getID())
				.getAssetValue();
		assertNotNull(texture);
		assertEquals(1L, texture.getId().asLong());
	}

	/** Framebuffers 100.. each with renderbuffer 200.. at its first colour attachment. */
	private static List<MidstreamAssetItem> framebuffersWithRenderbuffers(int count) {
		// For a count of 16 this gives 32 items: renderbuffers 200 to 215 and framebuffers 100 to
		// 115. Each renderbuffer comes just before its framebuffer, whose colour attachment child
		// names the renderbuffer by id.
		final List<MidstreamAssetItem> items = new ArrayList<>();
		for (long i = 0; i < count; i++) {
			items.add(asset("GlRenderbufferAsset", 200 + i, Collections.emptyList()));
			items.add(asset("GlFramebufferAsset", 100 + i, Collections.singletonList(asset("GlFramebufferRenderbufferAttachmentAsset",
					0x8CE0 /* GL_COLOR_ATTACHMENT0 */, Collections.emptyList(), "renderbuffer", Long.valueOf(200 + i)))));
		}
		return items;
	}

	@Test
	void aLaterSnapshotKeepsTheFramebuffersARenderbufferIsAttachedTo(@TempDir Path dir) throws Exception {
		// The first snapshot is GLOBAL, with the EGL state items and assets plus 16 framebuffer
		// and renderbuffer pairs. The second is a group snapshot repeating the same 16 pairs.
		final MidstreamDataAttachment egl = eglSnapshot(null);
		final List<MidstreamAssetItem> first = new ArrayList<>(egl.getAssetObjects());
		first.addAll(framebuffersWithRenderbuffers(16));
		final ProcessTarget process = trace(dir, null,
				call(7, FCT_GLFLUSH, 1010, new MidstreamDataAttachment(MidstreamDataAttachment.Flags.GLOBAL,
						new ArrayList<>(egl.getStateItems()), first, null)),
				call(7, FCT_GLFLUSH, 1020, new MidstreamDataAttachment(MidstreamDataAttachment.Flags.CONTEXT_AND_GROUP,
						new ArrayList<>(), framebuffersWithRenderbuffers(16), null))).getProcessTarget(42);
		assertNotNull(process);
		final TraceStateSnapshot snapshot = new SynchronousTraceStateSnapshot(process.getModel());
		snapshot.setSelectedFunction(1);
		// After the second snapshot each renderbuffer 200 + i lists exactly one framebuffer, 100 +
		// i, so the repeat neither loses nor duplicates the link.
		for (long i = 0; i < 16; i++) {
			final com.belbelio.mgd.core.asset.GlRenderbufferAsset renderbuffer = (com.belbelio.mgd.core.asset.GlRenderbufferAsset) snapshot
					.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.RENDERBUFFER_TRAITS.SPEC).get(200 + i);
			assertNotNull(renderbuffer);
			assertEquals(Collections.singleton(Long.valueOf(100 + i)), renderbuffer.getFramebuffersAttachedTo().keySet());
		}
	}

	/** Counts the assets a snapshot hands it for processing. */
	private static class CountingAttachment extends AbstractFreeAttachment {
		private static final long serialVersionUID = 1L;
		int processed;

		@Override
		public void doMidstreamProcessingForAsset(TraceStateSnapshot currentState, com.belbelio.mgd.core.asset.IAssetItem assetObject) {
			processed++;
		}

		@Override
		public void process(TraceStateSnapshot currentState) {
		}
	}

	@Test
	void aNewAssetsFreeAttachmentIsProcessedOnce(@TempDir Path dir) throws Exception {
		final ProcessTarget process = glesTrace(dir).getProcessTarget(42);
		assertNotNull(process);
		// The snapshot starts at call 1 and already holds the trace's state before the new data is
		// applied.
		final TraceStateSnapshot snapshot = new SynchronousTraceStateSnapshot(process.getModel());
		snapshot.setSelectedFunction(1);
		final CountingAttachment counting = new CountingAttachment();
		// The new attachment brings buffer 9, which is not in the trace, carrying the counting
		// attachment in its list of free attachments.
		final MidstreamDataAttachment midstream = new MidstreamDataAttachment(MidstreamDataAttachment.Flags.CONTEXT_AND_GROUP,
				new ArrayList<>(), new ArrayList<>(Collections.singletonList(new MidstreamAssetItem("GlBufferAsset", 9, 1,
						new ArrayList<>(), new ArrayList<>(), new ArrayList<>(Collections.singletonList(counting))))), null);
		// Call 1 is set as the parent before earlyPreProcess applies the data to the snapshot.
		midstream.setParentFunctionCall(process.getCallItem(1));
		midstream.earlyPreProcess(snapshot);
		assertNotNull(snapshot.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS.SPEC).get(9L));
		// Adding buffer 9 ran the counting attachment's processing exactly once.
		assertEquals(1, counting.processed);
	}
}
