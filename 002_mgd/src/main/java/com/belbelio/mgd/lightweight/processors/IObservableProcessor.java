/*
 * Gives access to the event source that fires for each processed item. S is the processor type and
 * T is the item type.
 */
package com.belbelio.mgd.lightweight.processors;

import com.belbelio.mgd.lightweight.eventsource.IEventSource;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A processor that reports each item it has processed.
 *
 * @param <S> the processor type
 * @param <T> the item type
 */
public interface IObservableProcessor<S, T> {
	@NonNull
	IEventSource<S, T> onItemProcessed();
}
