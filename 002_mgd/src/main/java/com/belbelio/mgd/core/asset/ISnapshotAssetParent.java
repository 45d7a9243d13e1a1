package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.ICoreLoggingSource;

import java.io.Serializable;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Represents an object that asset modifications are attributed to - a state data
 * snapshot (if non-midstream trace) or a state provider (if midstream trace - the
 * asset).
 */
public interface ISnapshotAssetParent extends Serializable, ICoreLoggingSource {

	/**
	 * Snapshot the parent's modifications are attributed to; must not be null.
	 */
	public @NonNull TraceStateSnapshot getTraceStateSnapshot();
}
