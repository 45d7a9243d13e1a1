package com.belbelio.mgd.lightweight.model.internal;

import com.belbelio.mgd.lightweight.model.IApiModelWithState;

/**
 * Base class of the API models that track API state.
 */
public abstract class AbstractApiModelWithState implements IApiModelWithState {
}
