/*
 * Models the value of a state item as a list of elements whose length is the item's cardinality. A
 * visitor lets callers act on the concrete kind of value without casting. Each value knows its
 * parent item and can report its first element as an object or as a long. It also tells whether it
 * is still the default or was set by a call.
 */
package com.belbelio.mgd.lightweight.state;

import com.belbelio.mgd.lightweight.state.value.AssetStateItemValue;
import com.belbelio.mgd.lightweight.state.value.BooleanStateItemValue;
import com.belbelio.mgd.lightweight.state.value.EnumAssetStateItemValue;
import com.belbelio.mgd.lightweight.state.value.EnumStateItemValue;
import com.belbelio.mgd.lightweight.state.value.FloatStateItemValue;
import com.belbelio.mgd.lightweight.state.value.IntegerStateItemValue;
import com.belbelio.mgd.lightweight.state.value.RGBAStateItemValue;
import com.belbelio.mgd.lightweight.state.value.StringStateItemValue;
import com.belbelio.mgd.lightweight.util.ICacheableByFunctionCall;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * The value of a state item over a range of function calls.
 *
 * @param <T> the type of each of the value's elements
 */
public interface IStateItemValue<T> extends ICacheableByFunctionCall {

	/**
	 * Visitor over the kinds of state values
	 */
	interface IStateItemValueVisitor<E> {
		/**
		 * Called for values that name an asset, such as a bound buffer, program or texture.
		 */
		E visit(@NonNull AssetStateItemValue<?> assetStateItemValue);

		E visit(@NonNull BooleanStateItemValue booleanStateItemValue);

		/**
		 * Called for values whose constant stands for an asset, as GL_ACTIVE_TEXTURE's GL_TEXTUREn
		 * does.
		 */
		E visit(@NonNull EnumAssetStateItemValue<?> enumAssetStateItemValue);

		E visit(@NonNull EnumStateItemValue enumStateItemValue);

		E visit(@NonNull FloatStateItemValue floatStateItemValue);

		E visit(@NonNull IntegerStateItemValue integerStateItemValue);

		/**
		 * Called for four-component colors, such as the blend and clear colors.
		 */
		E visit(@NonNull RGBAStateItemValue rgbaStateItemValue);

		E visit(@NonNull StringStateItemValue stringStateItemValue);
	}

	<E> @NonNull E accept(@NonNull IStateItemValueVisitor<E> visitor);

	/**
	 * @return the state item the value belongs to
	 */
	IStateItem<? extends IStateItemValue<T>> getParent();

	/**
	 * @return the first element
	 */
	@Nullable
	T getValue();

	/**
	 * @return the first element as a number (0 if it has none)
	 */
	long getValueAsLong();

	/**
	 * @return all the elements, one per cardinality
	 */
	@NonNull
	List<@Nullable T> getValues();

	/**
	 * @return true if a function call set the value
	 */
	boolean hasAffectingFunctions();

	/**
	 * @return true if the value equals the state's default
	 */
	boolean isDefaultValue();
}
