package com.belbelio.mgd.core.target.marshaller.binary_v2;

import com.belbelio.mgd.core.midstream.MidstreamDataAttachment;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.DeviceInfoEventAttachment;
import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.data.FrameRenderPass;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.ITargetDeviceInfo;
import com.belbelio.mgd.core.target.data.MidstreamDataTargetEventAttachment;
import com.belbelio.mgd.core.target.data.TargetEvent;
import com.belbelio.mgd.core.target.data.TargetEventDescriptor;
import com.belbelio.mgd.core.target.io.AbstractTarget;
import com.belbelio.mgd.core.target.marshaller.AbstractFunctionCallMarshaller;
import com.belbelio.mgd.core.target.marshaller.binary_v2.gen.Marshaller;
import com.belbelio.mgd.core.target.marshaller.binary_v2.gen.ProtoBuilderHelper;
import com.belbelio.mgd.core.target.marshaller.stream.AbstractBinaryStreamEncoder;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallDescriptor;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.Pair;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class FunctionCallMarshallerD005 extends FunctionCallMarshallerD001 {

	public FunctionCallMarshallerD005(final @NonNull String traceVersion) {
		super(traceVersion);
	}

	/**
	 * Detect any presence of midstream data in the attachments
	 */
	private static @Nullable MidstreamDataAttachment findMidstreamAttachment(
			@NonNull List<@NonNull AbstractFreeAttachment> freeAttachments) {
		for (final AbstractFreeAttachment attachment : freeAttachments) {
			if (attachment instanceof MidstreamDataAttachment)
				return (MidstreamDataAttachment) attachment;
		}
		return null;
	}

	/**
	 * In D005, it's possible to receive incomplete data that occurs in between
	 * function calls and associated to any thread. If any data is received from the
	 * target, we keep it in memory before merging in with the function call it
	 * belongs to.
	 */
	private final @NonNull Map<Pair<@NonNull Integer, @NonNull Long>, MidstreamDataAttachment> currentMidstreamDataStreamItemByPidTid = new HashMap<>();

	/**
	 * Midstream events are buffered per pid and tid instead of being turned into calls; returning
	 * true marks the event as consumed. Other event types go to the parent class.
	 */
	@Override
	protected boolean consumeTargetEventInUnmarshaller(
			@NonNull TargetEventDescriptor targetEventDescriptor) {
		if (targetEventDescriptor.getEventType() == TargetEvent.TargetEventType.MIDSTREAM_DATA) {
			// Each midstream event should have one and only one attachment in this
			// protocol version

			assert(targetEventDescriptor.getAttachments().size() == 1);
			assert(targetEventDescriptor.getAttachments().get(
					0) instanceof MidstreamDataTargetEventAttachment);

			// Both the process id and the attachment's thread id must be present to form the key.
			final Integer pid = NullUtils.neverNull(targetEventDescriptor.getProcessId());
			final MidstreamDataTargetEventAttachment eventAttachment = (MidstreamDataTargetEventAttachment) targetEventDescriptor.getAttachments()
					.get(0);
			final @NonNull Long tid = NullUtils.neverNull(eventAttachment.getThreadId());
			final Pair<@NonNull Integer, @NonNull Long> pidTid = new Pair<>(pid, tid);
			final MidstreamDataAttachment localMidstreamDataStreamItem = getCurrentMidstreamDataStreamItem(
					pidTid);
			// Consecutive packets for one thread are combined: the new attachment absorbs the
			// pending one and replaces it in the map.
			if (localMidstreamDataStreamItem == null) {
				setCurrentMidstreamDataStreamItem(pidTid,
						eventAttachment.getAttachment());
			} else {
				setCurrentMidstreamDataStreamItem(pidTid,
						eventAttachment.getAttachment()
								.mergeIncomplete(localMidstreamDataStreamItem));
			}

			return true;
		} else {
			return super.consumeTargetEventInUnmarshaller(targetEventDescriptor);
		}
	}

	/**
	 * Checks if some midstream data item is pending in memory for the thread of
	 * the function call, and if so merges it into the function call's midstream
	 * attachment.
	 *
	 * @param functionCallDescriptor The just received function call.
	 */
	@Override
	protected void postProcessFunctionCallDescriptor(
			@NonNull FunctionCallDescriptor functionCallDescriptor) {
		super.postProcessFunctionCallDescriptor(functionCallDescriptor);
		// The pending item is looked up by the same pid and tid key used when it was buffered.
		final Integer pid = NullUtils.neverNull(functionCallDescriptor.getProcessId());
		final @NonNull Long tid = NullUtils.neverNull(functionCallDescriptor.getThreadId());
		final Pair<@NonNull Integer, @NonNull Long> pidTid = new Pair<>(pid, tid);
		final MidstreamDataAttachment localMidstreamDataStreamItem = getCurrentMidstreamDataStreamItem(
				pidTid);
		if (localMidstreamDataStreamItem != null) {
			// The pending item is removed before any check, so it is dropped when the call has no
			// midstream attachment or its own attachment is incomplete; it is merged only into an
			// attachment that is not flagged incomplete.
			setCurrentMidstreamDataStreamItem(pidTid, null);
			final MidstreamDataAttachment functionAttachment = findMidstreamAttachment(functionCallDescriptor.getFreeAttachments());
			if (functionAttachment == null) {
				CoreLogging.warning(null,
						"Missing midstream data attachment when received streamed data"); //$NON-NLS-1$
				assert(false);
			} else if (functionAttachment.getFlags() == MidstreamDataAttachment.Flags.INCOMPLETE) {
				// The function's own attachment is incomplete: the pending data is discarded.
			} else {
				functionAttachment.mergeIncomplete(localMidstreamDataStreamItem);
			}
		}
	}

	/**
	 * Frame properties are added only for calls inside a render pass of their parent frame that
	 * are either draw calls or carry an asynchronous call uid.
	 */
	@Override
	protected boolean shouldAddFrameProperties(@NonNull FunctionCall fc) {
		final Frame parentFrame = fc.getParentFrame();
		final FrameRenderPass renderPass = (parentFrame == null) ? null : parentFrame.getRenderPassFor(fc);
		return ((renderPass != null) && (fc.getFunctionSpec().isDrawCall()
				|| fc.getAsynchronousFunctionCallUid() != null));
	}

	/**
	 *
	 * @param pidTid pair <pid,tid>
	 * @return The pending midstream item to store in memory, if any. If none, null
	 *         is returned.
	 */
	private @Nullable MidstreamDataAttachment getCurrentMidstreamDataStreamItem(
			final @NonNull Pair<@NonNull Integer, @NonNull Long> pidTid) {
		return currentMidstreamDataStreamItemByPidTid.get(pidTid);
	}

	/**
	 * Set a pending midstream item to store in memory, if any.
	 *
	 * Several midstream data packets may be received in a row, in which case the
	 * pending midstream data are merged. This is why we have to update the
	 * currently pending midstream data.
	 *
	 * @param pidTid       pair <pid,tid>
	 * @param midstreamDataStreamItem The pending midstream item to store in memory,
	 *                     if any; null removes the pending item
	 */
	private void setCurrentMidstreamDataStreamItem(
			final @NonNull Pair<@NonNull Integer, @NonNull Long> pidTid,
			final @Nullable MidstreamDataAttachment midstreamDataStreamItem) {
		// Storing null clears the entry, so the map holds only threads with data still pending.
		if (midstreamDataStreamItem != null) {
			currentMidstreamDataStreamItemByPidTid.put(pidTid, midstreamDataStreamItem);
		} else {
			currentMidstreamDataStreamItemByPidTid.remove(pidTid);
		}
	}

	public void marshallDeviceInfo(@NonNull PrintStream printStream, AbstractTarget target) throws IOException {
		// getNow does not block: if the device info has not arrived yet, a "not available"
		// placeholder is written instead.
		final @NonNull CompletableFuture<@NonNull ITargetDeviceInfo> deviceInfoFuture = target.getDeviceInfo();
		final @NonNull ITargetDeviceInfo deviceInfo = deviceInfoFuture.getNow(DeviceInfoEventAttachment.deviceInfoNotAvailable());
		@NonNull
		final Marshaller marshaller = new Marshaller(new MarshallerPropertyGetter());
		final @NonNull DeviceInfoEventAttachment deviceInfoEventAttachment = new DeviceInfoEventAttachment(deviceInfo.getGlVendor(),
				deviceInfo.getGlRenderer(), deviceInfo.getGlVersion());
		final MgdProtosV2.@NonNull DeviceInfoEventAttachmentProto deviceInfoEventAttachmentProto = marshaller.marshallDeviceInfoEventAttachmentProto(deviceInfoEventAttachment);
		final MgdProtosV2.EventAttachmentProto eventAttachmentProto = ProtoBuilderHelper.buildEventAttachmentProtoFromDeviceInfoAttachment(deviceInfoEventAttachmentProto);
		// The event carries exactly one attachment, the device info, and no other event fields.
		final MgdProtosV2.EventProto eventProto = ProtoBuilderHelper.buildEventProto(MgdProtosV2.EventTypeProto.EVENT_CODE_DEVICE_INFO, null,
				null, null, null, NullUtils.neverNull(Arrays.asList(eventAttachmentProto)));
		@NonNull
		final AbstractBinaryStreamEncoder encoder = getEncoder(AbstractFunctionCallMarshaller.DataSource.FILE_STREAM, printStream);
		// The encoder is the file-stream one, so this output goes to the given print stream as a
		// single message.
		encoder.writeMessage(ProtoBuilderHelper.buildParentMessageProto(0, null, null, eventProto).toByteArray());
	}
}
