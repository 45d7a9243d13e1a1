package com.belbelio.mgd.lightweight.state;

import org.eclipse.jdt.annotation.Nullable;

/**
 * A state with one state item per index (e.g. per texture unit or binding point).
 *
 * @param <T> the type of each index's value
 */
public interface IIndexedStateItem<T extends IStateItemValue<?>> extends IStateItemBase {

	/**
	 * @return the number of indexes
	 */
	int getIndexCount();

	/**
	 * @return the state item of the index, or null if the index is not below the index count
	 * @throws IndexOutOfBoundsException if the index is negative
	 */
	@Nullable
	IIndexedStateItemChild<T> getItemForIndex(int index);
}
