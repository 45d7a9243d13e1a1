package com.belbelio.mgd.core.midstream;

import com.belbelio.mgd.lightweight.asset.MidstreamAssetFactory;

/**
 * Finds the existing assets of a midstream trace in the lightweight model, with the lookups of
 * {@link MidstreamAssetFactory.FindExistingAssetHelper} as they are.
 */
public final class LightweightFindExistingAssetHelper extends MidstreamAssetFactory.FindExistingAssetHelper {
	// The base lookups are used unchanged.
}
