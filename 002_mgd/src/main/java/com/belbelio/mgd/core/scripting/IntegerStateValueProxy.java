/*
 * Adapts an integer state value for scripts, reading its single value and its values list as Long.
 * accept passes this, typed as IntegerStateValueProxy, so visitors reach their integer-specific
 * visit overload.
 */
package com.belbelio.mgd.core.scripting;

import com.belbelio.mgd.lightweight.state.value.IntegerStateItemValue;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class IntegerStateValueProxy extends AbstractNonIndexedStateValueProxy<IntegerStateItemValue, Long> {
	public IntegerStateValueProxy(final @NonNull IntegerStateItemValue stateItem) {
		super(stateItem);
	}

	@Override
	public <E> @NonNull E accept(@NonNull IStateValueProxyVisitor<E> visitor) {
		return visitor.visit(this);
	}

	@Override
	public @Nullable Long getValue() {
		return stateItem.getValue();
	}

	@Override
	public List<@Nullable Long> getValues() {
		return stateItem.getValues();
	}
}
