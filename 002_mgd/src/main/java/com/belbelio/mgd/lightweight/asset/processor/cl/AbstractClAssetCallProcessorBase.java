package com.belbelio.mgd.lightweight.asset.processor.cl;

import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetFunctionCallProcessor;
import com.belbelio.mgd.lightweight.model.api.CLApi;

/**
 * Base of the processors that apply OpenCL function calls to the CL assets.
 */
public abstract class AbstractClAssetCallProcessorBase extends AbstractLightweightAssetFunctionCallProcessor<CLApi> {
}
