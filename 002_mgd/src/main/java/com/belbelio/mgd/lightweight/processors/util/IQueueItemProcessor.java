package com.belbelio.mgd.lightweight.processors.util;

import org.eclipse.jdt.annotation.NonNull;

/**
 * The work a push processor does on each item.
 *
 * @param <T> the item type
 */
public interface IQueueItemProcessor<T> {
	/**
	 * @return true if the item is complete and goes on to the dependent processors
	 */
	boolean process(@NonNull T item);
}
