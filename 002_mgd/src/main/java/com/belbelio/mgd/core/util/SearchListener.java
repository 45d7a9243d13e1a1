package com.belbelio.mgd.core.util;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Told the results of a {@link FunctionCallSearcher} search.
 */
public interface SearchListener {

	/**
	 * Called on the searcher's thread, once per search, and again as a search is extended to calls
	 * added to the trace.
	 *
	 * @param results the calls found and the search they answer
	 */
	void searchItemsFound(FunctionCallSearcher.@NonNull SearchResults results);
}
