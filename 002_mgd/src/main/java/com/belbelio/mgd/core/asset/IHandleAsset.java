/*
 * Derives an asset's Handle from its id, passed through NullUtils.neverNull, so the id is expected
 * to be set.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;

public interface IHandleAsset extends IAssetItem {
	public default @NonNull Handle getHandle() {
		return Handle.valueOf(NullUtils.neverNull(getId()));
	}
}
