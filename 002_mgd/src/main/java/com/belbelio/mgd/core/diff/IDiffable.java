package com.belbelio.mgd.core.diff;

/**
 * An object {@link DiffService} can compare with another of the same kind.
 *
 * @param <T> The type under which the object is compared.
 */
public interface IDiffable<T> {

	/**
	 * @return The class {@link DiffService} picks its comparison for; it has an overload of
	 *         generate for that class.
	 */
	Class<T> getIDiffableTClass();
}
