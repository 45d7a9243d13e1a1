package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;

import java.io.Serializable;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * This class provides implementations of common function and should be extended in preference to implementing the
 * {@link IAssetItem} interface directly.
 */
public abstract class AbstractAssetItem implements IAssetItem, Serializable {
    private static final long serialVersionUID = 1637684119835780679L;

    /** The function which was called to create this asset. */
    private final @NonNull FunctionCall createdByFunction;

    /** The last successful function to modify this asset. */
    private @Nullable FunctionCall previousModificationFunction;

    /** The unique asset ID. */
    private final @NonNull Long id;

    /**
     * Reference back to the immutable asset spec.
     */
    private final @NonNull AssetTableSpec assetSpec;

    /** Optional user note which can be set on the asset. */
    private @NonNull String note = "";

    /**
     * Unique identifier associated with this asset. For assets without thread-managed instances this should be
     * {@link UniqueInstanceId#NO_UNIQUE_INSTANCE_ID}.
     */
    private final UniqueInstanceId uniqueInstanceId;

    /**
     * The snapshot asset parent to which we belong (latest in a sequence).
     */
    private final @NonNull ISnapshotAssetParent snapshotAssetParent;

    /**
     * Constructor.
     *
     * @param assetSpec The spec for this asset.
     * @param snapshotAssetParent The snapshot asset parent to which we belong (current function call).
     * @param createdByFunction The call that triggered generation of this asset.
     * @param inUniqueInstanceId The unique instance associated with this asset, or
     *            {@link UniqueInstanceId#NO_UNIQUE_INSTANCE_ID}.
     * @param id The unique identifier for this asset.
     */
    protected AbstractAssetItem(@NonNull AssetTableSpec assetSpec, @NonNull ISnapshotAssetParent snapshotAssetParent,
        @NonNull FunctionCall createdByFunction, UniqueInstanceId inUniqueInstanceId, long id)
    {
        // Only the spec is asserted; the parent and creating call are stored as given, and the
        // unique instance ID may be null since it carries no annotation.
        assert assetSpec != null;
        this.assetSpec = assetSpec;
        this.snapshotAssetParent = snapshotAssetParent;
        this.createdByFunction = createdByFunction;
        this.uniqueInstanceId = inUniqueInstanceId;
        // The ID is boxed once here so that getId always returns the same Long object and equals
        // can compare it with equals.
        this.id = NullUtils.neverNull(Long.valueOf(id));
    }

    /**
     * Constructor.
     *
     * @param assetSpec The spec for this asset.
     * @param snapshotAssetParent The snapshot asset parent to which we belong (current function call).
     * @param createdByFunction The call that triggered generation of this asset.
     * @param id The unique identifier for this asset.
     */
    protected AbstractAssetItem(@NonNull AssetTableSpec assetSpec, @NonNull ISnapshotAssetParent snapshotAssetParent,
            @NonNull FunctionCall createdByFunction, long id)
    {
        // Assets built through this constructor have no thread-managed instance, so toString shows
        // the NO_UNIQUE_INSTANCE_ID value.
        this(assetSpec, snapshotAssetParent, createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, id);
    }

    /** {@inheritDoc} */
    @Override
    public final @NonNull AssetTableSpec getAssetSpec() {
        return this.assetSpec;
    }

    /** {@inheritDoc} */
    @Override
    public final @NonNull FunctionCall getCreatedByFunction() {
        return this.createdByFunction;
    }

    /** {@inheritDoc} */
    @Override
    public final @NonNull Long getId() {
        return this.id;
    }

    /** {@inheritDoc} */
    @Override
    public int getLabelIndex() {
        // The cast to int keeps only the low 32 bits, so IDs above Integer.MAX_VALUE give a
        // wrapped or negative label index.
        return (int)(long)id;
    }

    /**
     * Get the function which last successfully modified this asset, as long as that call was equal
     * to or after the function which created this asset.
     *
     * @return The prior modification function call, or {@code null} if the asset has not been modified since creation.
     */
    @Override
    public final @Nullable FunctionCall getPreviousModificationFunction() {
        return this.previousModificationFunction;
    }

    /**
     * Default implementation that an asset is never active (e.g. bound). Override for asset types where an asset can be
     * bound.
     *
     * @param currentState The current GL state.
     * @return {@code True} if this asset is currently active in the state provided, or {@code false} if its not.
     */
    @Override
    public boolean isActive(@NonNull TraceStateSnapshot currentState) {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object obj) {
        // isInstance on this object's own class means a subclass instance can equal a superclass
        // instance in one direction but not the other.
        if (getClass().isInstance(obj)) {
            AbstractAssetItem otherAsset = (AbstractAssetItem) obj;

            // The creating call is compared by reference, so two assets with the same ID count as
            // equal only when one FunctionCall object created both.
            return (createdByFunction == otherAsset.createdByFunction) && id.equals(otherAsset.id);
        }

        return false;
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        // The class hash is shifted left 16 bits and then ORed with the low 32 bits of the ID, so
        // the high bits mix both. Equal objects still hash equally because equal assets share a
        // class and an ID.
        return getClass().hashCode() << 16 | (int)(long)id;
    }

    /** {@inheritDoc} */
    @Override
    public @NonNull String getToolTipText() {
        return this.getLabelText();
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        return String.format("%s %d # %s", this.getClass().getSimpleName(), this.id, this.uniqueInstanceId);
    }

    /** {@inheritDoc} */
    @Override
    public final @NonNull String getNote() {
        return this.note;
    }

    /**
     * Programatically set this object's note.
     *
     * @param note The new note for this object.
     */
    @Override
    public final void setNote(String note) {
        // A null note is stored as an empty string, so getNote never returns null.
        this.note = (note != null) ? note : "";
    }

    /**
     * Internal version of the setNote() function which tracks the function call which last modified the asset.
     *
     * @param lastModification The function call which last successfully modified this object.
     * @param note The new note for this object.
     */
    @Override
    public final void setNote(@NonNull FunctionCall lastModification, String note) {
        // The modification call is recorded before the note is set. Both updates happen even when
        // the note is unchanged.
        this.previousModificationFunction = lastModification;
        this.note = (note != null) ? note : "";
    }

    /** {@inheritDoc} */
    @Override
    public IAssetItem mapObject(TraceStateSnapshot inDestinationMgdSnapshot) {
        // The asset is looked up by spec and ID in the destination snapshot. The result is null
        // when the ID is absent there.
        return inDestinationMgdSnapshot.getAssetTableBySpec(this.assetSpec).get(this.id);
    }

    /** {@inheritDoc} */
    @Override
    public void setPreviousModificationFunction(@NonNull FunctionCall previousModificationFunction) {
        this.previousModificationFunction = previousModificationFunction;
    }

    /** {@inheritDoc} */
    @Override
    public UniqueInstanceId getUniqueInstanceId() {
        return this.uniqueInstanceId;
    }

    /**
     * @return The paired snapshot asset parent.
     */
    public @NonNull ISnapshotAssetParent getSnapshotAssetParent() {
        return snapshotAssetParent;
    }

    /** Allow classes to do deep MIDSTREAM changes to ensure post-processing updates contained objects. */
    @Override
    public void doMidstreamTraceUpdatePostProcessing(FunctionCall functionCall) {

    }

    @Override
    public @NonNull String getSimpleValue() {
        return getLabelText();
    }
}
