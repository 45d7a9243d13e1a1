/*
 * The single method receives each trace item. Implementations decide how it is stored.
 */
package com.belbelio.mgd.lightweight.processors;

import com.belbelio.mgd.core.target.data.ITraceItem;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Writes trace items to a store as the lightweight model receives them.
 */
public interface ITraceItemMarshaller {
	void marshall(@NonNull ITraceItem traceItem);
}
