/*
 * Describes what every level of the trace navigation tree must supply: labels and a tool tip for
 * display, a sibling index, its child elements, and whether that child list can still grow.
 * Statistics are opt-in, since the defaults report no data and refuse every request.
 */
package com.belbelio.mgd.core.navigation;

import com.belbelio.mgd.core.util.IHasStatistics;
import com.belbelio.mgd.core.util.IStatisticType;
import com.belbelio.mgd.core.util.Statistic;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * An element of the navigation hierarchy of a trace: target, process model, frame, render pass and
 * function call. A {@link NavigationUri} points at one of them.
 *
 * @param <T> The type of the element itself, so elements of one kind can be ordered.
 */
public interface INavigationElement<T> extends Comparable<T>, IHasStatistics {

	/** @return The short label shown for this element. */
	String getLabelText();

	/** @return The long label shown for this element. */
	String getLongLabelText();

	/** @return The tool tip shown for this element. */
	String getToolTipText();

	/** @return The index of this element among its siblings, as shown in labels. */
	int getLabelIndex();

	/** @return The elements one level below this one. */
	List<? extends @NonNull INavigationElement<?>> getChildren();

	/**
	 * @return True once no child will be added to {@link #getChildren()} any more.
	 */
	boolean isTheChildrenListFinal();

	/**
	 * By default an element carries no statistics.
	 */
	@Override
	default boolean hasDataForStatisticType(final @NonNull IStatisticType type) {
		// An element that overrides this to return true must also override getStatistic, or
		// callers get an exception.
		return false;
	}

	/**
	 * @param type A type for which {@link #hasDataForStatisticType(IStatisticType)} is true.
	 * @return The statistic of that type for this element.
	 */
	default @NonNull Statistic getStatistic(final @NonNull IStatisticType type) {
		// Reached when a caller asks without checking hasDataForStatisticType first, or when an
		// element claims data without overriding this method.
		throw new IllegalArgumentException("No data for statistic " + type + " on " + getLabelText()); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
