package com.belbelio.mgd.core.util;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Enumeration to hold some statistical data for <code>INavigationElement</code> instances.
 */
public enum CommonStatistics implements IStatisticType {
	/**
	 ** Number of vertices.
	 ** 
	 * "vertex" and "vertices"
	 **/
	NUMBER_OF_VERTICES("Number of vertices", "vertex", "vertices"),
	/**
	 ** Number of draw calls.
	 ** 
	 * "draw" and "draws"
	 **/
	NUMBER_OF_DRAW_CALLS("Number of draw calls", "draw", "draws"),
	/**
	 ** Number of instances.
	 ** 
	 * "instance" and "instances"
	 **/
	NUMBER_OF_INSTANCES("Number of instances", "instance", "instances"),
	/**
	 ** Number of instanced vertices.
	 ** 
	 * "instanced vertex" and "instanced vertices"
	 **/
	NUMBER_OF_INSTANCED_VERTICES("Number of instanced vertices", "instanced vertex", "instanced vertices"),
	/**
	 ** Number of indices.
	 ** 
	 * "index" and "indices"
	 **/
	NUMBER_OF_INDICES("Number of indices", "index", "indices"),
	/**
	 ** Number of unique indices.
	 ** 
	 * "unique index" and "unique indices"
	 **/
	NUMBER_OF_UNIQUE_INDICES("Number of unique indices", "unique index", "unique indices"),
	/**
	 ** Number of render passes.
	 ** 
	 * "render pass" and "render passes"
	 **/
	NUMBER_OF_RENDER_PASSES("Number of render passes", "render pass", "render passes"),
	/**
	 ** Total bytes of memory allocated.
	 ** 
	 * "byte" and "bytes"
	 **/
	TOTAL_MEMORY_ALLOCATIONS("Total memory allocated (bytes)", "byte", "bytes", NumberType.LONG),
	/**
	 ** Time spent blocked, in seconds.
	 ** 
	 * "second blocked" and "seconds blocked"
	 **/
	TIME_SPENT_BLOCKED("Time spent blocked (seconds)", "second blocked", "seconds blocked", NumberType.DOUBLE);

	/**
	 * The unit names are the singular and plural labels for one value of this statistic.
	 */
	private final @NonNull String title;
	private final @NonNull String unitName;
	private final @NonNull String pluralUnitName;
	private final @NonNull NumberType numberType;

	/**
	 * Statistics that do not name a number type default to INTEGER, so their child totals are
	 * summed as int.
	 */
	CommonStatistics(@NonNull String title, @NonNull String unitName, @NonNull String pluralUnitName) {
		this(title, unitName, pluralUnitName, NumberType.INTEGER);
	}

	/**
	 * The number type chosen here decides how ChildrenStatisticsCache sums child values; byte
	 * totals use LONG and blocked time uses DOUBLE.
	 */
	CommonStatistics(@NonNull String title, @NonNull String unitName, @NonNull String pluralUnitName,
			@NonNull NumberType numberType) {
		this.title = title;
		this.unitName = unitName;
		this.pluralUnitName = pluralUnitName;
		this.numberType = numberType;
	}

	@Override
	public String getUnitName() {
		return this.unitName;
	}

	@Override
	public String getTitle() {
		return this.title;
	}

	@Override
	public String getPluralUnitName() {
		return this.pluralUnitName;
	}

	@Override
	public NumberType getNumberType() {
		return this.numberType;
	}
}
