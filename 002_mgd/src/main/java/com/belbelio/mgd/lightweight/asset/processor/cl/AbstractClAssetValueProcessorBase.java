package com.belbelio.mgd.lightweight.asset.processor.cl;

import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetProcessorBase;
import com.belbelio.mgd.lightweight.model.api.CLApi;

/**
 * Base of the per-function processors that compute CL asset values.
 */
public class AbstractClAssetValueProcessorBase extends AbstractLightweightAssetProcessorBase<CLApi> {
}
