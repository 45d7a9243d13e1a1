/*
 * Gathers, for one function call, the values of every plain and indexed state item that the
 * subclass lists, asking each item in turn at the call's ID. Progress advances by one unit per
 * item. The answer keeps the items' order. It is null as soon as any item yields no values or the
 * monitor reports a cancel.
 */
package com.belbelio.mgd.lightweight.state.internal;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.lightweight.state.IStateItemBase;
import com.belbelio.mgd.lightweight.state.IStateItemContainer;
import com.belbelio.mgd.lightweight.state.IStateItemValue;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Base class of the generated state item containers.
 */
public abstract class AbstractStateItemContainer implements IStateItemContainer {

	protected AbstractStateItemContainer() {
	}

	/**
	 * Collects the values of every plain and indexed state item, in the container's order.
	 */
	@Override
	public @Nullable Map<@NonNull IStateItemBase, @NonNull List<@NonNull IStateItemValue<?>>> waitForAllStateItemValues(
			@NonNull ICoreProgressMonitor monitor, @NonNull FunctionCall functionCall) {
		final List<@NonNull IStateItemBase> items = getBothIndexedAndNormalStateItems();
		// A LinkedHashMap makes the result iterate in the same order as the list of items.
		final Map<@NonNull IStateItemBase, @NonNull List<@NonNull IStateItemValue<?>>> result = new LinkedHashMap<>();
		monitor.setTask("Get state values at " + functionCall.getID(), items.size());
		for (final IStateItemBase item : items) {
			final List<@NonNull IStateItemValue<?>> values = item.waitForAllValues(monitor, functionCall.getID());
			// Partial results are dropped, so one item without values or a cancel makes the whole
			// answer null.
			if (values == null || monitor.isCancelled()) {
				return null;
			}
			result.put(item, values);
			monitor.incProgress(1);
		}
		return result;
	}
}
