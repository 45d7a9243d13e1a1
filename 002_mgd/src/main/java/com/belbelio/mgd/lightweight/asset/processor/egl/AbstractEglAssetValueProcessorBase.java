package com.belbelio.mgd.lightweight.asset.processor.egl;

import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetProcessorBase;
import com.belbelio.mgd.lightweight.model.api.EGLApi;

/**
 * Base of the per-function processors that compute EGL asset values.
 */
public class AbstractEglAssetValueProcessorBase extends AbstractLightweightAssetProcessorBase<EGLApi> {
}
