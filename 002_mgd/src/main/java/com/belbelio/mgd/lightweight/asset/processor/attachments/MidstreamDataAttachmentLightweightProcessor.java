/*
 * Holds the two steps that replay a midstream attachment. CallProcessor runs for the attachment's
 * call: it lets the builder update the assets, then pushes the recorded state items into the
 * model. ValueProcessor is asked once per asset value and swaps in the recorded value when the
 * attachment covers that asset. The outer class only holds these and has no instances.
 */
package com.belbelio.mgd.lightweight.asset.processor.attachments;

import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.midstream.LightweightAssetValueBuilder;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.MidstreamDataAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.MidstreamAssetFactory;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Applies a midstream data attachment (the state of the traced application when tracing started
 * mid-run) to the lightweight model.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public final class MidstreamDataAttachmentLightweightProcessor {

	/**
	 * Creates or reuses the assets the attachment describes, releases those of its scope it does
	 * not name, then applies the state it carries.
	 */
	public static final class CallProcessor<API_MODEL> {
		private final MidstreamDataAttachment attachment;

		/**
		 * Already resolved for the API before this processor runs; execute only triggers its
		 * update.
		 */
		private final LightweightAssetBuilder<API_MODEL> builder;

		/**
		 * @param attachment the attachment
		 * @param builder the builder that has resolved the attachment's assets for the API
		 */
		public CallProcessor(MidstreamDataAttachment attachment, LightweightAssetBuilder<API_MODEL> builder) {
			this.attachment = attachment;
			this.builder = builder;
		}

		public void execute(ILightweightAssetProcessorCallbacks<API_MODEL> callbacks, FunctionCall functionCall) {
			// The builder runs before the state updates, so assets are brought up to date before
			// state is applied at this call.
			this.builder.updateState();
			// State items go in grouped as getStateItemsAsMap keys them, and are recorded against
			// the given call.
			callbacks.addMidstreamTraceStateUpdates(functionCall, this.attachment.getStateItemsAsMap());
		}
	}

	/**
	 * Gives an asset the value the attachment records for it.
	 */
	public static final class ValueProcessor {
		private final MidstreamDataAttachment attachment;

		public ValueProcessor(MidstreamDataAttachment attachment) {
			this.attachment = attachment;
		}

		/**
		 * @return the value the attachment records for the asset, or the value as it was if the
		 *         attachment does not describe the asset
		 */
		public <M, P extends IAssetItem<M, V>, V extends IAssetItem.Value<P>> V execute(
				ILightweightAssetProcessorCallbacks<M> callbacks, P assetObject, V assetObjectValue) {
			final MidstreamAssetItem item = this.attachment.findAssetAttachmentFor(assetObject);
			// Null means the attachment has no entry for this asset; returning the incoming value
			// object leaves it untouched.
			if (item == null) {
				return assetObjectValue;
			}
			// A fresh value builder wraps the callbacks and the attachment for each asset. The
			// update is stamped with the attachment's parent call, not with the call being
			// processed.
			return MidstreamAssetFactory.update(new LightweightAssetValueBuilder<>(callbacks, this.attachment), item,
					this.attachment.getParentFunctionCall(), assetObjectValue);
		}
	}

	// Private, so only the nested processors are ever used.
	private MidstreamDataAttachmentLightweightProcessor() {
	}
}
