package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.kapi.ISerializationProxy;
import com.belbelio.mgd.core.midstream.MidstreamDataAttachment;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Base class for attachments owned by a {@link FunctionCall} as free
 * attachments.
 */
public abstract class AbstractFreeAttachment implements IFreeAttachment {
	private static final long serialVersionUID = 3435010334533560616L;

	/**
	 * Early processing step against the current trace state. Does nothing by
	 * default.
	 */
	public void earlyPreProcess(@NonNull TraceStateSnapshot currentState) {
	}

	/**
	 * Processes this attachment against the current trace state.
	 */
	public abstract void process(@NonNull TraceStateSnapshot currentState);

	/**
	 * Lightweight processing before the call. Does nothing by default.
	 */
	public <M> void processLightweightPreCallProcessor(@NonNull Class<M> clazz,
			@NonNull ILightweightAssetProcessorCallbacks<M> callbacks) throws Exception {
	}

	/**
	 * Lightweight processing after the call. Does nothing by default.
	 */
	public <M> void processLightweightPostCallProcessor(@NonNull Class<M> clazz,
			@NonNull ILightweightAssetProcessorCallbacks<M> callbacks) throws Exception {
	}

	/**
	 * Returns the given value unchanged by default.
	 */
	public <M, P extends IAssetItem<M, V>, V extends IAssetItem.Value<P>> @NonNull V processLightweightValue(
			@NonNull ILightweightAssetProcessorCallbacks<M> callbacks, @NonNull P assetObject, @NonNull V value)
			throws Exception {
		return value;
	}

	/**
	 * Doesn't have to be implemented - but if it needs to do things for the
	 * asset resolution, it can be implemented.
	 */
	public void doMidstreamProcessingForAsset(@NonNull TraceStateSnapshot currentState,
			com.belbelio.mgd.core.asset.@NonNull IAssetItem assetObject) throws Exception {
		// The assertion flags a subclass that receives asset processing without overriding this.
		// With assertions disabled, the call does nothing.
		assert false : "Not implemented for type " + this.getClass().getSimpleName();
	}

	public <M, P extends IAssetItem<M, ?>> void doMidstreamProcessingForLightweightAsset(
			@NonNull ILightweightAssetProcessorCallbacks<M> callbacks, @NonNull P assetObject) throws Exception {
		assert false : "Not implemented for type " + this.getClass().getSimpleName();
	}

	public <M, P extends IAssetItem<M, V>, V extends IAssetItem.Value<P>> @NonNull V doMidstreamProcessingForLightweightAssetValue(
			@NonNull ILightweightAssetProcessorCallbacks<M> callbacks, @NonNull P assetObject, @NonNull V value)
			throws Exception {
		assert false : "Not implemented for type " + this.getClass().getSimpleName();
		// With assertions disabled, the value is returned unchanged.
		return value;
	}

	/**
	 * Set by the owning FunctionCall. The serialization proxy needs it to locate this attachment.
	 */
	private @Nullable FunctionCall parentFunctionCall;

	/**
	 * Cleared once this attachment hangs off a midstream data attachment. writeReplace asserts the
	 * flag, so such attachments must not be serialized.
	 */
	private boolean canSerializeAttachment = true;

	/**
	 * The serialized form is only the owning call and this attachment's position in its
	 * free-attachment list. On reading back, the instance already in that list is returned, so the
	 * list must come back in the same order.
	 */
	private static class SerializationProxy implements ISerializationProxy {
		private static final long serialVersionUID = -3443984650028337911L;

		private final @NonNull FunctionCall functionCall;
		private final int index;

		/**
		 * Creates a this({@link AbstractFreeAttachment}) proxied out as a
		 * {@link SerializationProxy}. To restore use
		 * {@link SerializationProxy#readResolve()}
		 * 
		 * @param freeAttachment
		 *            - the attachment to serialize.
		 */
		SerializationProxy(@NonNull AbstractFreeAttachment freeAttachment) {
			FunctionCall parentFunctionCall = freeAttachment.getParentFunctionCall();
			assert parentFunctionCall != null;
			functionCall = parentFunctionCall;
			// A negative index means the attachment is not in its parent's free-attachment list,
			// and the proxy could not restore it.
			index = functionCall.getFreeAttachmentIndex(freeAttachment);
			assert index >= 0;
		}

		@Override
		public Object readResolve() {
			return functionCall.getFreeAttachments().get(index);
		}
	}

	/**
	 * @see java.io.Serializable
	 */
	@Override
	public Object writeReplace() {
		assert canSerializeAttachment;
		// The proxy replaces this object in the stream, so none of this attachment's own fields
		// are written.
		return new SerializationProxy(this);
	}

	@Override
	public void setParentFunctionCall(@NonNull FunctionCall parentFunctionCall) {
		// Setting the same parent again is allowed. A different parent trips the assertion.
		assert this.parentFunctionCall == null || this.parentFunctionCall == parentFunctionCall : "setParentFunctionCall must only be called once and should be called by the parent function call when the attachment is added to it";
		this.parentFunctionCall = parentFunctionCall;
	}

	@Override
	public @NonNull FunctionCall getParentFunctionCall() {
		assert this.parentFunctionCall != null : "setParentFunctionCall has not been called. It should have been called by the parent function call when the attachment is added to it";
		return this.parentFunctionCall;
	}

	@SuppressWarnings("null")
	public void setParentMidstreamDataAttachment(@NonNull MidstreamDataAttachment midstreamDataAttachment) {
		setParentFunctionCall(midstreamDataAttachment.getParentFunctionCall());
		// The parent call is set first, then serialization is disabled for this attachment.
		canSerializeAttachment = false;
	}
}
