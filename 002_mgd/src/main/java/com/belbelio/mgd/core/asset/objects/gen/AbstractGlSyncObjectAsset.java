/*
 * Records the state of a GL sync object as an asset item: a fixed object type, plus a condition,
 * flags and status that callers read and replace. The constructor registers the item under the
 * sync-object traits spec and seeds condition and status with fixed starting constants. Each
 * setter returns the value it replaced, so a caller can compare with or restore the earlier state.
 */
package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;

public abstract class AbstractGlSyncObjectAsset extends AbstractAssetItem {
	private static final long serialVersionUID = -8622931970537585139L;

	public AbstractGlSyncObjectAsset( final @NonNull ISnapshotAssetParent snapshotAssetParent,
			final FunctionCall createdByFunction,
			final @NonNull UniqueInstanceId uniqueInstanceId,
			final long id,
			final @NonNull AbstractConstantOrAliasSpecExtended type
			) {
		// The traits spec goes first and ties this item to the sync-object entry of the GLES 2
		// asset tables; the other arguments are handed to the base unchanged.
		super(
			KapiSpec.GLES_2.assetTables.SYNC_OBJECT_TRAITS.SPEC,
			snapshotAssetParent,
			createdByFunction,
			uniqueInstanceId,
			id
		);
		this.type = type;
		// Starting values for a new sync: completion of GPU commands as its condition, and not yet
		// signaled as its status.
		this.condition = KapiSpec.GLES_2.constants.GL_SYNC_GPU_COMMANDS_COMPLETE;
		this.status = KapiSpec.GLES_2.constants.GL_UNSIGNALED;
	}

	private @NonNull AbstractConstantOrAliasSpecExtended condition;
	private @NonNull Bitfield flags;
	private @NonNull AbstractConstantOrAliasSpecExtended status;
	/**
	 * Final with no setter, so the object type is fixed once the constructor assigns it.
	 */
	private final @NonNull AbstractConstantOrAliasSpecExtended type;

	/**
	 * Gets GL_SYNC_CONDITION.
	 *
	 * @return the value
	 */
	public @NonNull AbstractConstantOrAliasSpecExtended getCondition() {
		return this.condition;
	}
	/**
	 * Sets GL_SYNC_CONDITION.
	 *
	 * @param condition the value
	 * @return the previous value
	 */
	public AbstractConstantOrAliasSpecExtended setCondition(final @NonNull AbstractConstantOrAliasSpecExtended condition) {
		final AbstractConstantOrAliasSpecExtended previousValueToReturn = this.condition;
		this.condition = condition;
		return previousValueToReturn;
	}

	/**
	 * Gets GL_SYNC_FLAGS.
	 *
	 * @return the value
	 */
	public @NonNull Bitfield getFlags() {
		return this.flags;
	}
	/**
	 * Sets GL_SYNC_FLAGS.
	 *
	 * @param flags the value
	 * @return the previous value
	 */
	public Bitfield setFlags(final @NonNull Bitfield flags) {
		final Bitfield previousValueToReturn = this.flags;
		this.flags = flags;
		return previousValueToReturn;
	}

	/**
	 * Gets GL_SYNC_STATUS.
	 *
	 * @return the value
	 */
	public @NonNull AbstractConstantOrAliasSpecExtended getStatus() {
		return this.status;
	}
	/**
	 * Sets GL_SYNC_STATUS.
	 *
	 * @param status the value
	 * @return the previous value
	 */
	public AbstractConstantOrAliasSpecExtended setStatus(final @NonNull AbstractConstantOrAliasSpecExtended status) {
		// The old value is read before the assignment so it can be returned; on a new item,
		// setStatus(GL_SIGNALED) returns GL_UNSIGNALED, the constructor's default.
		final AbstractConstantOrAliasSpecExtended previousValueToReturn = this.status;
		this.status = status;
		return previousValueToReturn;
	}

	/**
	 * Gets GL_OBJECT_TYPE.
	 *
	 * @return the value
	 */
	public @NonNull AbstractConstantOrAliasSpecExtended getType() {
		return this.type;
	}

}
