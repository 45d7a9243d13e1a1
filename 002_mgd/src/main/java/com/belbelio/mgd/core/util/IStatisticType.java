/*
 * Describes a kind of statistic: its title, singular and plural unit names, and numeric type.
 */
package com.belbelio.mgd.core.util;

import org.eclipse.jdt.annotation.NonNull;

public interface IStatisticType {
	public enum NumberType {INTEGER, DOUBLE, LONG}
	@NonNull String getTitle();
	@NonNull String getUnitName();
	@NonNull String getPluralUnitName();
	@NonNull NumberType getNumberType();
}
