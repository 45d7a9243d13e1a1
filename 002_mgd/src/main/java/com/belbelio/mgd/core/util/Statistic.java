/*
 * Pairs a statistic type with a boxed number and renders it as the formatted number followed by a
 * unit name, which is singular only when the value is exactly 1. Each public constructor asserts
 * that the type's declared number type matches the primitive it receives.
 */
package com.belbelio.mgd.core.util;

import java.text.DecimalFormat;

import org.eclipse.jdt.annotation.NonNull;

public class Statistic
{
	private final @NonNull IStatisticType type;
	private final @NonNull Number value;

	/**
	 * This one format is shared by every instance and is not thread-safe, so getFormattedValue
	 * locks on it. The pattern prints at most six decimals and drops trailing zeros: 2.5 gives
	 * "2.5" and 3.0 gives "3".
	 */
	private static final @NonNull DecimalFormat decimalFormat = new DecimalFormat("0.######");
	
	private Statistic(@NonNull IStatisticType type, @NonNull Number value)
	{
		this.type = type;
		this.value = value;
	}
	
	public Statistic(@NonNull IStatisticType type, long value)
	{
		this(type, NullUtils.longValueOf(value));
		assert type.getNumberType() == IStatisticType.NumberType.LONG;
	}
	
	public Statistic(@NonNull IStatisticType type, double value)
	{
		this(type, NullUtils.doubleValueOf(value));
		assert type.getNumberType() == IStatisticType.NumberType.DOUBLE;
	}
	
	public Statistic(@NonNull IStatisticType type, int value)
	{
		this(type, NullUtils.intValueOf(value));
		assert type.getNumberType() == IStatisticType.NumberType.INTEGER;
	}
	
	public @NonNull Number getValue()
	{
		return this.value;
	}

	public String getValueString()
	{
		// For a value of 1, a unit of "frame" and a plural of "frames", this builds "1 frame". For
		// 2 it builds "2 frames".
		return new StringBuilder(String.valueOf(this.getFormattedValue()))
			.append(" ")
			.append(StringUtils.formatQuantity(this.value, this.type.getUnitName(), this.type.getPluralUnitName()))
			.toString();
	}
	
	public synchronized String getFormattedValue()
	{
		synchronized (Statistic.decimalFormat)
		{
			return Statistic.decimalFormat.format(this.value);
		}
	}
}
