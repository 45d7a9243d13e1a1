package com.belbelio.mgd.lightweight.state;

/**
 * The state item of one index of an {@link IIndexedStateItem}.
 *
 * @param <T> the type of the value
 */
public interface IIndexedStateItemChild<T extends IStateItemValue<?>> extends IStateItem<T> {

	/**
	 * @return the index this item stands for
	 */
	int getIndex();
}
