package com.belbelio.mgd.lightweight.asset;

/**
 * Final with no members; the implicit public constructor still allows instances.
 */
public final class MidstreamAssetFactory {
}
