/*
 * Matches a shader program attachment to the GLES program it names. It records the attachment's
 * call on that program and replaces the program's transient color and resources with the ones the
 * attachment carries.
 */
package com.belbelio.mgd.lightweight.asset.processor.attachments;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.ShaderProgramAttachment;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.gles.GlProgramAsset;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Applies a shader program attachment (the program's resources as the interceptor read them) to
 * the lightweight model.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public final class ShaderProgramAttachmentLightweightProcessor {

	/**
	 * Records the call in the program it describes, so the program's value processor reads the
	 * attachment at that call, and gives the program the resources the attachment reports.
	 */
	public static final class CallProcessor {
		private final ShaderProgramAttachment attachment;

		public CallProcessor(ShaderProgramAttachment attachment) {
			this.attachment = attachment;
		}

		public void execute(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, FunctionCall functionCall) {
			// live is true, so only a program live at this call is found; a deleted program whose
			// ID was reused is not touched.
			final GlProgramAsset program = callbacks.getAssetObject(KapiSpec.GLES_2.assetTables.PROGRAM_TRAITS,
					functionCall.getID(), AssetItemID.valueOf(this.attachment.getProgramId()), true);
			// With no live program, the attachment is dropped without error.
			if (program != null) {
				program.addFunctionCall(functionCall);
				// Both steps use the same call, so the program's call list and its new transient
				// state line up at that call.
				program.replaceTransientState(functionCall, this.attachment.getProgramColor(), this.attachment.getProgramResources());
			}
		}
	}

	// Static holder; never instantiated.
	private ShaderProgramAttachmentLightweightProcessor() {
	}
}
