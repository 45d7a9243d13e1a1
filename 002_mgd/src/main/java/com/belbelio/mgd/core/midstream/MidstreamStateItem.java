/*
 * Records the value one API state had when a midstream trace began, keyed by state id and an
 * optional index, and feeds such records into the state items of a container.
 * applyMidstreamStateUpdatesToStateItems first makes one pass over every indexed and normal item.
 * It then repeats passes over the plain items whose update did not take, until none is left or a
 * pass makes no progress. dump writes one readable line per record.
 */
package com.belbelio.mgd.core.midstream;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.lightweight.state.IStateItem;
import com.belbelio.mgd.lightweight.state.IStateItemBase;
import com.belbelio.mgd.lightweight.state.IStateItemContainer;

import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * The value of one API state at the point a midstream trace started, as sent by the interceptor.
 */
public final class MidstreamStateItem implements Serializable {

	private static final long serialVersionUID = -1870365541964426337L;

	/**
	 * The id of the state (see {@code StateSpec.getId()}).
	 */
	private final @NonNull String stateId;

	/**
	 * The index for indexed states, or null.
	 */
	private final @Nullable Integer index;

	/**
	 * The state value, or null when only the state id was sent.
	 */
	private final @Nullable FunctionCallArgumentDescriptor value;

	/**
	 * Instantiates a new midstream state item.
	 *
	 * @param stateId The state id.
	 * @param index   The index for indexed states, may be null.
	 * @param value   The value, may be null.
	 */
	public MidstreamStateItem(final @NonNull String stateId, final @Nullable Integer index,
			final @Nullable FunctionCallArgumentDescriptor value) {

		this.stateId = stateId;
		this.index = index;
		this.value = value;
	}

	/**
	 * Hands the midstream updates to the state items of a container they belong to.
	 *
	 * @param functionCall The call the midstream data is attached to.
	 * @param stateUpdates The updates, grouped by state id.
	 * @param container    The state items to update.
	 */
	public static void applyMidstreamStateUpdatesToStateItems(final @NonNull FunctionCall functionCall,
			final @NonNull Map<String, List<MidstreamStateItem>> stateUpdates, final @NonNull IStateItemContainer container) {

		// A state naming an asset finds it through other states of the container (the current
		// context through the current display), so a plain state whose update did not take yet
		// is offered it again for as long as other updates still take.
		List<IStateItemBase> pending = new ArrayList<>();
		// First pass: every item whose state id has updates receives all of them in list order;
		// items whose id has no entry in the map are left alone.
		for (final IStateItemBase stateItem : container.getBothIndexedAndNormalStateItems()) {
			final List<MidstreamStateItem> updates = stateUpdates.get(stateItem.getStateSpec().getId());
			if (updates != null) {
				for (final MidstreamStateItem update : updates) {
					stateItem.addMidstreamUpdate(functionCall, update);
				}
				// Only plain IStateItem entries are retried; an indexed item that is still
				// unaffected after its updates is not offered them again.
				if ((stateItem instanceof IStateItem) && !stateItem.isAffectedBy(functionCall)) {
					pending.add(stateItem);
				}
			}
		}
		// Starting at the largest int makes the first retry pass always run when anything is
		// pending.
		int pendingBefore = Integer.MAX_VALUE;
		// Stops once a pass leaves as many items pending as the pass before. Example: 3 pending
		// before the first retry and 1 after it, then 1 again after the second, so the loop ends
		// after two passes.
		while (!pending.isEmpty() && (pending.size() < pendingBefore)) {
			pendingBefore = pending.size();
			final List<IStateItemBase> stillPending = new ArrayList<>();
			for (final IStateItemBase stateItem : pending) {
				// The lookup is not null here, because an item only became pending after its id
				// was found in the first pass; each retry applies every update again in full.
				for (final MidstreamStateItem update : stateUpdates.get(stateItem.getStateSpec().getId())) {
					stateItem.addMidstreamUpdate(functionCall, update);
				}
				if (!stateItem.isAffectedBy(functionCall)) {
					stillPending.add(stateItem);
				}
			}
			pending = stillPending;
		}
	}

	/**
	 * Dump this object to a writer
	 * @param indent
	 * @param out
	 */
	public void dump(final String indent, final PrintWriter out) {

		// Writes one line such as "depth[2]: value" and leaves out the brackets when the state has
		// no index.
		out.println(indent + this.stateId + (this.index != null ? "[" + this.index + "]" : "") + ": " + this.value);
	}

	/**
	 * @return The state id.
	 */
	public @NonNull String getStateId() {

		return this.stateId;
	}

	/**
	 * @return The index for indexed states, or null.
	 */
	public @Nullable Integer getIndex() {

		return this.index;
	}

	/**
	 * @return The value, or null.
	 */
	public @Nullable FunctionCallArgumentDescriptor getValue() {

		return this.value;
	}
}
