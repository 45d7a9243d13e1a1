/*
 * Keeps one search of a trace's calls going at a time and hands each finished result to the
 * listener. searchFor records the wanted parameters in a volatile field and queues a task; the
 * task runs on the executor and gives up as soon as those parameters change. A finished search
 * leaves its parameters, matches and call count behind, so an equal later request starts from that
 * count and keeps the earlier matches. Two volatile counters let other threads read progress while
 * the loop runs.
 */
package com.belbelio.mgd.core.util;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceDataModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Finds the calls of a trace whose function name (or, if asked, whole call with its arguments)
 * matches a regular expression. Searches run on a background thread, one at a time: a new search
 * replaces one still running. Asking again for the same search only looks at the calls added to the
 * trace since, so a growing trace can be searched on every refresh.
 */
public class FunctionCallSearcher {

	/**
	 * What to search for.
	 */
	public static final class SearchParameters {
		private final @NonNull Pattern pattern;
		private final @NonNull TraceDataModel model;
		private final boolean includeParameters;

		/**
		 * @param pattern the expression to find
		 * @param model the trace to search
		 * @param includeParameters true to match against the whole call with its arguments, false
		 *            for the function name only
		 */
		public SearchParameters(final @NonNull Pattern pattern, final @NonNull TraceDataModel model,
				final boolean includeParameters) {
			this.pattern = pattern;
			this.model = model;
			this.includeParameters = includeParameters;
		}

		/**
		 * find() matches anywhere in the text, so "Draw" matches both "glDrawArrays" and
		 * "glDrawElements"; String.valueOf turns a null name into the text "null".
		 */
		boolean matches(final @NonNull FunctionCall call) {
			final String text = this.includeParameters ? call.getFullNameAndArguments()
					: String.valueOf(call.getFunctionSpec().getName());
			return this.pattern.matcher(text).find();
		}

		@Override
		public boolean equals(final Object obj) {
			if (!(obj instanceof SearchParameters)) {
				return false;
			}
			final SearchParameters other = (SearchParameters) obj;
			// Pattern has no value equality of its own, so two patterns count as equal when their
			// source and flags are equal; the model is compared by identity.
			return this.model == other.model && this.includeParameters == other.includeParameters
					&& this.pattern.pattern().equals(other.pattern.pattern())
					&& this.pattern.flags() == other.pattern.flags();
		}

		@Override
		public int hashCode() {
			// Flags are left out of the hash, which keeps it consistent with equals, since equal
			// objects still share the same source text.
			return Objects.hash(this.pattern.pattern(), Boolean.valueOf(this.includeParameters),
					Integer.valueOf(System.identityHashCode(this.model)));
		}
	}

	/**
	 * The calls found by a search.
	 */
	public static final class SearchResults {
		/** The search answered. */
		public final @NonNull SearchParameters parameters;
		/** The indexes of the calls found, in trace order. */
		public final @NonNull List<@NonNull Integer> results;

		SearchResults(final @NonNull SearchParameters parameters, final @NonNull List<@NonNull Integer> results) {
			this.parameters = parameters;
			this.results = results;
		}
	}

	private final @NonNull SearchListener listener;
	private final @NonNull NamedSingleThreadExecutor executor = new NamedSingleThreadExecutor("FunctionCallSearcher", true); //$NON-NLS-1$

	/** The search asked for last; a running search stops when this changes. */
	private volatile @Nullable SearchParameters currentParameters;

	/** The last search completed, its results and how many calls it covered (executor thread only). */
	private @Nullable SearchParameters completedParameters;
	private @NonNull List<@NonNull Integer> completedResults = new ArrayList<>();
	private int completedCallCount = 0;

	/** Progress of the running search, for {@link #getCurrentSearchProgress()}. */
	private volatile int searchedCallCount = 0;
	private volatile int callCountToSearch = 0;

	/**
	 * @param listener told the results of each search
	 */
	public FunctionCallSearcher(final @NonNull SearchListener listener) {
		this.listener = listener;
	}

	/**
	 * Starts a search, replacing any search not yet finished. The results are given to the listener.
	 *
	 * @param parameters what to search for
	 */
	public void searchFor(final @NonNull SearchParameters parameters) {
		// Set before queuing, so any task queued earlier that has not started yet sees different
		// parameters and returns at once.
		this.currentParameters = parameters;
		this.executor.runLater(() -> search(parameters));
	}

	private void search(final @NonNull SearchParameters parameters) {
		if (!parameters.equals(this.currentParameters)) {
			// A newer search has been asked for.
			return;
		}
		final List<@NonNull Integer> results;
		final int first;
		// Copied so that new matches are never added to the list that an earlier listener call
		// received through an unmodifiable view.
		if (parameters.equals(this.completedParameters)) {
			// The same search again only looks at calls added since it last ran.
			results = new ArrayList<>(this.completedResults);
			first = this.completedCallCount;
		} else {
			results = new ArrayList<>();
			first = 0;
		}
		final TraceDataModel model = parameters.model;
		// The count is read once; calls added during this run are left for the next equal request,
		// which starts from this count.
		final int count = model.count();
		this.callCountToSearch = count;
		for (int i = first; i < count; i++) {
			// Checked on every call, so a newer request, terminate() or a closed model stops the
			// loop within one call. A stopped run records nothing, and the next equal request
			// starts again from the last finished count.
			if (!parameters.equals(this.currentParameters) || model.isClosed()) {
				return;
			}
			if (parameters.matches(model.getCallItem(i))) {
				results.add(NullUtils.intValueOf(i));
			}
			this.searchedCallCount = i + 1;
		}
		this.searchedCallCount = count;
		// Example: a run over 100 calls finds 3 and 40; the trace grows to 150; an equal request
		// keeps [3, 40] and checks only calls 100 to 149.
		this.completedParameters = parameters;
		this.completedResults = results;
		this.completedCallCount = count;
		// The listener is called on the executor thread.
		this.listener.searchItemsFound(new SearchResults(parameters, NullUtils.neverNull(Collections.unmodifiableList(results))));
	}

	/**
	 * @return how far the search has got, from 0 to 1
	 */
	public double getCurrentSearchProgress() {
		final int total = this.callCountToSearch;
		// With no calls to search, progress is 1.0. searchedCallCount is not reset when a run
		// starts, so it can still hold the previous run's larger count; min keeps the result at
		// most 1.
		return total == 0 ? 1.0 : Math.min(1.0, (double) this.searchedCallCount / total);
	}

	/**
	 * Stops the search thread; no search can be made afterwards.
	 */
	public void terminate() {
		// Clearing the parameters makes both queued tasks and the running loop stop at their next
		// check.
		this.currentParameters = null;
		this.executor.shutdownNow();
	}
}
