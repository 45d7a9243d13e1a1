package com.belbelio.mgd.core.midstream;

import com.belbelio.mgd.core.asset.objects.gen.MidstreamAssetFactory;

/**
 * Finds the existing assets of a midstream trace in a trace state snapshot, with the lookups of
 * {@link MidstreamAssetFactory.FindExistingAssetHelper} as they are.
 */
public final class TraceStateSnapshotFindExistingAssetHelper extends MidstreamAssetFactory.FindExistingAssetHelper {
	// The base lookups are used unchanged.
}
