package com.belbelio.mgd.lightweight.state.internal;

import com.belbelio.mgd.lightweight.state.IStateItemContainer;

/**
 * Base class of the generated state item containers.
 */
public abstract class AbstractStateItemContainer implements IStateItemContainer {

	protected AbstractStateItemContainer() {
	}
}
