/*
 * Base for comparison results. It records what was compared, the two compared objects, how they
 * differ and the calls that changed the item. The classification and related calls can be replaced
 * after creation, while the description and objects are fixed. Only classes in this package can
 * construct one, since the constructor is package-private.
 */
package com.belbelio.mgd.core.diff;

import com.belbelio.mgd.core.target.data.FunctionCall;

import java.util.Collections;
import java.util.SortedSet;
import java.util.TreeSet;

import org.eclipse.jdt.annotation.NonNull;

/**
 * The result of comparing two {@link IDiffable} objects.
 */
public abstract class DiffItem {

	private final @NonNull String description;
	private final @NonNull IDiffable<?> o1;
	private final @NonNull IDiffable<?> o2;
	private @NonNull DiffClassification classification;
	/**
	 * A TreeSet keeps calls in FunctionCall's natural order; it starts empty.
	 */
	private @NonNull SortedSet<FunctionCall> relatedFunctions = new TreeSet<>();

	DiffItem(final @NonNull String description, final @NonNull IDiffable<?> o1, final @NonNull IDiffable<?> o2,
			final @NonNull DiffClassification classification) {
		this.description = description;
		this.o1 = o1;
		this.o2 = o2;
		this.classification = classification;
	}

	/** @return The text describing what was compared. */
	public @NonNull String getDescription() {
		return this.description;
	}

	/** @return The first object compared. */
	public @NonNull IDiffable<?> getO1() {
		return this.o1;
	}

	/** @return The second object compared. */
	public @NonNull IDiffable<?> getO2() {
		return this.o2;
	}

	/** @return How the two objects differ. */
	public @NonNull DiffClassification getClassification() {
		return this.classification;
	}

	/** @param classification How the two objects differ. */
	public void setClassification(final @NonNull DiffClassification classification) {
		this.classification = classification;
	}

	/** @return The function calls that changed the compared item between the two objects. */
	public @NonNull SortedSet<FunctionCall> getRelatedFunctions() {
		// Returns a read-only view of the current set, so later changes to a set passed to
		// setRelatedFunctions still show through it.
		return Collections.unmodifiableSortedSet(this.relatedFunctions);
	}

	/** @param relatedFunctions The function calls that changed the compared item. */
	public void setRelatedFunctions(final @NonNull SortedSet<FunctionCall> relatedFunctions) {
		// Stores the given set itself, not a copy, so the caller's later changes to it carry over.
		this.relatedFunctions = relatedFunctions;
	}
}
