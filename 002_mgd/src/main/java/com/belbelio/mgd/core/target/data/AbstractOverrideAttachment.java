/*
 * Subclasses implement process to build a frame override from a trace data model.
 */
package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.replay.AbstractFrameOverride;

import org.eclipse.jdt.annotation.NonNull;

public abstract class AbstractOverrideAttachment {
	public abstract @NonNull AbstractFrameOverride process(@NonNull TraceDataModel dataModel);
}
