/*
 * Exports textures at one selected function call using a GlTextureAssetExporter. It widens the
 * base relevance check so calls from both the GLES and EGL APIs qualify.
 */
package com.belbelio.mgd.ui.controllers.commands;

import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.ui.utils.GlTextureAssetExporter;

public class ExportTexturesFromSelectedFunctionCall
		extends ExportAssetsFromSelectedFunctionCallCommand<GlTextureAsset, GlTextureAssetExporter> {

	public ExportTexturesFromSelectedFunctionCall() {
		// The stored KapiSpec comes from the GLES texture traits, but the override below never
		// reads it.
		super(new GlTextureAssetExporter(),
				KapiSpec.GLES.assetTables.TEXTURE_TRAITS.getKapiSpec(),
				"Export Textures");
	}

	/**
	 * Accepts a call when its spec's KapiSpec equals GLES or EGL, and ignores the spec stored by
	 * the base constructor.
	 */
	@Override
	protected boolean isSelectedFunctionCallRelevant(FunctionCall functionCall) {
		boolean isGlesApi = functionCall.getFunctionSpec().getKapiSpec().equals(KapiSpec.GLES);
		boolean isEglApi = functionCall.getFunctionSpec().getKapiSpec().equals(KapiSpec.EGL);
		if (!(isGlesApi || isEglApi)) {
			return false;
		}

		return true;
	}

}
