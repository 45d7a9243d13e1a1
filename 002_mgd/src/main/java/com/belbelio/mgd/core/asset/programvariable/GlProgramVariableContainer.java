/*
 * Keeps the variables of one kind for a program in a TreeMap keyed by resource index, so iteration
 * is always in index order. Lookups by index are direct, while lookups by location and by block
 * scan all variables. Callers fill it with addVariable, may empty it with clear, and read it
 * through the getters.
 */
package com.belbelio.mgd.core.asset.programvariable;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * The active variables of one kind of a program, found by resource index, location or block.
 *
 * @param <T> The type of the variables.
 */
public class GlProgramVariableContainer<T extends GlProgramVariableAsset> implements Serializable {

	private static final long serialVersionUID = 2954760781512718105L;

	/**
	 * Used to cast each added variable, so a variable of the wrong class fails with
	 * ClassCastException when it is added rather than later.
	 */
	private final @NonNull Class<T> variableClass;

	/** The variables by resource index, in index order. */
	private final @NonNull Map<Long, @NonNull T> variablesByIndex = new TreeMap<>();

	public GlProgramVariableContainer(@NonNull Class<T> variableClass) {
		this.variableClass = variableClass;
	}

	/**
	 * Adds a variable, replacing one with the same resource index.
	 *
	 * @param variable The variable.
	 */
	public void addVariable(@NonNull T variable) {
		// Keyed by getIndex; adding a variable with an index already present replaces the old one.
		this.variablesByIndex.put(Long.valueOf(variable.getIndex()), this.variableClass.cast(variable));
	}

	/**
	 * Removes all variables.
	 */
	public void clear() {
		this.variablesByIndex.clear();
	}

	/**
	 * @return All variables, in resource index order (read only).
	 */
	@SuppressWarnings("null")
	public @NonNull Collection<@NonNull T> getAllVariables() {
		return Collections.unmodifiableCollection(this.variablesByIndex.values());
	}

	/**
	 * @param index The resource index.
	 * @return The variable, or null.
	 */
	public @Nullable T getByIndex(long index) {
		return this.variablesByIndex.get(Long.valueOf(index));
	}

	/**
	 * Finds the variable whose elements cover a location: an array of n elements at location l
	 * covers l to l + n - 1.
	 *
	 * @param location The location.
	 * @return The variable and element, or null if no variable of the default block covers it.
	 */
	public @Nullable GlProgramVariableOffset<T> getByLocation(int location) {
		// A negative location can never match a variable, so the scan is skipped.
		if (location < 0) {
			return null;
		}
		for (final T variable : this.variablesByIndex.values()) {
			final int first = variable.getLocation();
			// Non-arrays and arrays of unreported size count as one element through Math.max.
			// Example: a variable at location 4 with array length 3 covers 4, 5 and 6; location 6
			// gives array index 2, and location 7 matches nothing. If ranges overlap, the first
			// match in index order wins.
			if ((first >= 0) && (location >= first) && (location < first + Math.max(1, variable.getArrayLength()))) {
				return new GlProgramVariableOffset<>(variable, location - first);
			}
		}
		return null;
	}

	/**
	 * @param blockName The name of a block.
	 * @return The variables in that block, by resource index.
	 */
	public @NonNull Map<Long, @NonNull T> getBlock(@NonNull String blockName) {
		// LinkedHashMap keeps the index order of the TreeMap; the result is a fresh map, empty
		// when no variable is in that block.
		final Map<Long, @NonNull T> result = new LinkedHashMap<>();
		for (final Map.Entry<Long, @NonNull T> entry : this.variablesByIndex.entrySet()) {
			// Checking isInDefaultBlock first keeps default-block variables out even when
			// blockName equals the name getBlockName gives them.
			if (!entry.getValue().isInDefaultBlock() && entry.getValue().getBlockName().equals(blockName)) {
				result.put(entry.getKey(), entry.getValue());
			}
		}
		return result;
	}
}
