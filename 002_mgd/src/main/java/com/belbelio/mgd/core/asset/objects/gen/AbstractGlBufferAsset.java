package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.asset.objects.OneShotPropertyFailureException;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Buffer state as shown in the Snapshot, including any mapped region and the first binding, which
 * may only be set once.
 */
public abstract class AbstractGlBufferAsset extends AbstractAssetItem {

    private static final long serialVersionUID = 8218300227618701275L;

    /** Flags indicating the mode of access for this buffer whilst mapped */
    private long accessFlags = 0;

    /** Data associated with this asset. */
    private byte[] data;

    /** The first binding of this buffer. Do not access this property directly but use {@link #getFirstBinding},
     * {@link #setFirstBinding}, as these may throw a one-shot property set failure
     * exception. The same applies when deriving subclasses.
     */
    private AbstractConstantOrAliasSpecExtended firstBinding;
    /** Whether the one-shot property firstBinding has already been set */
    private boolean oneshot_flag_firstBinding;

    /** The target to which this buffer was bound */
    private AbstractConstantOrAliasSpecExtended lastBoundTarget;

    /** Length of any currently mapped region */
    private long mapLength = 0;

    /** Offset of any currently mapped region */
    private long mapOffset = 0;

    /** Memory pointer used by the Snapshot to represent the start of any mapped region */
    private @NonNull Pointer mapPointer = Pointer.valueOf(0L);

    /** NOTE: This is the *active* state rather than potential state. */
    private boolean mapped = false;

    /** The size of this buffer */
    private long size = 0;

    /**
     * A new buffer reports GL_STATIC_DRAW until its usage is set.
     */
    private @NonNull AbstractConstantOrAliasSpecExtended usage = KapiSpec.GLES_2.constants.GL_STATIC_DRAW;

    /**
     * @param snapshotAssetParent the Snapshot asset containing this asset
     * @param createdByFunction the function call that created this asset
     * @param uniqueInstanceId the unique instance ID (UIID): The Buffer's identifier in the original application.
     * @param id the ID of the asset
     */
    public AbstractGlBufferAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, FunctionCall createdByFunction, @NonNull UniqueInstanceId uniqueInstanceId, long id) {
        // Every buffer registers under the BUFFER traits spec.
        super(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS.SPEC, snapshotAssetParent, createdByFunction, uniqueInstanceId, id);
    }

    /**
     * @return the current value of accessFlags
     */
    public long getAccessFlags() {
        return accessFlags;
    }

    /**
     * @param accessFlags the value to set
     * @return the previous value of accessFlags
     */
    public long setAccessFlags(long accessFlags) {
        long previousValueToReturn = this.accessFlags;
        this.accessFlags = accessFlags;
        return previousValueToReturn;
    }

    /**
     * @return the current value of data
     * @see #data
     */
    public final byte[] getData() {
        return data;
    }

    /**
     * @param data the value to set
     * @see #data
     */
    public final void setData(byte[] data) {
        // Storing the caller's array means later changes to that array are visible through
        // getData.
        this.data = data;
    }

    /**
     * @return the current value of firstBinding
     */
    public AbstractConstantOrAliasSpecExtended getFirstBinding() {
        return firstBinding;
    }

    /**
     * Sets the {@code firstBinding} property.
     *
     * @param firstBinding the open GLES enum of type {@code GL_BUFFER_BINDING} representing the type of buffer data this is
     * @return old value of {@code firstBinding}, or the given value if the set was ignored
     * @throws OneShotPropertyFailureException if firstBinding was already set to a different value and the failure handler rejects the change
     * @see #handleOneShotPropertyFirstBindingSetFailure(AbstractConstantOrAliasSpecExtended, AbstractConstantOrAliasSpecExtended)
     */
    public AbstractConstantOrAliasSpecExtended setFirstBinding(AbstractConstantOrAliasSpecExtended firstBinding) throws OneShotPropertyFailureException {
        // A one-shot property may only be changed once; later changes to a different value go through the failure handler
        if (oneshot_flag_firstBinding) {
            // Setting the same value again is allowed and does not call the handler.
            if (!NullUtils.equals(this.firstBinding, firstBinding)) {
                boolean continueSet = handleOneShotPropertyFirstBindingSetFailure(this.firstBinding, firstBinding);
                // If the handler declines, the field is left as it was and the new value is
                // returned, so the caller cannot tell from the result alone that nothing changed.
                if (!continueSet)
                    return firstBinding;
            }
        }
        else {
            oneshot_flag_firstBinding = true;
        }
        // This point is reached on the first set, on a repeat of the same value, or when the
        // handler allows the change.
        AbstractConstantOrAliasSpecExtended previousValueToReturn = this.firstBinding;
        this.firstBinding = firstBinding;
        return previousValueToReturn;
    }

    /**
     * Handles attempts to update the {@code firstBinding} property, which can only be set once.
     * <p>
     * @param oldValue the current value of firstBinding.
     * @param newValue the value attempted to be set
     * @return {@code true} to set the new value, {@code false} to ignore the set.
     * @throws OneShotPropertyFailureException to indicate that the property may not be updated.
     */
    protected abstract boolean handleOneShotPropertyFirstBindingSetFailure(AbstractConstantOrAliasSpecExtended oldValue, AbstractConstantOrAliasSpecExtended newValue) throws OneShotPropertyFailureException;

    /**
     * @return the current value of lastBoundTarget
     */
    public AbstractConstantOrAliasSpecExtended getLastBoundTarget() {
        return lastBoundTarget;
    }

    /**
     * @param lastBoundTarget the value to set
     * @return the previous value of lastBoundTarget
     */
    public AbstractConstantOrAliasSpecExtended setLastBoundTarget(AbstractConstantOrAliasSpecExtended lastBoundTarget) {
        AbstractConstantOrAliasSpecExtended previousValueToReturn = this.lastBoundTarget;
        this.lastBoundTarget = lastBoundTarget;
        return previousValueToReturn;
    }

    /**
     * @return the current value of mapLength
     */
    public long getMapLength() {
        return mapLength;
    }

    /**
     * @param mapLength the value to set
     * @return the previous value of mapLength
     */
    public long setMapLength(long mapLength) {
        long previousValueToReturn = this.mapLength;
        this.mapLength = mapLength;
        return previousValueToReturn;
    }

    /**
     * @return the current value of mapOffset
     */
    public long getMapOffset() {
        return mapOffset;
    }

    /**
     * @param mapOffset the value to set
     * @return the previous value of mapOffset
     */
    public long setMapOffset(long mapOffset) {
        long previousValueToReturn = this.mapOffset;
        this.mapOffset = mapOffset;
        return previousValueToReturn;
    }

    /**
     * @return the current value of mapPointer
     */
    public @NonNull Pointer getMapPointer() {
        return mapPointer;
    }

    /**
     * @param mapPointer the value to set
     * @return the previous value of mapPointer
     */
    public Pointer setMapPointer(@NonNull Pointer mapPointer) {
        Pointer previousValueToReturn = this.mapPointer;
        // The pointer starts at 0 and is not cleared when mapped is set to false; callers reset
        // the map fields themselves.
        this.mapPointer = mapPointer;
        return previousValueToReturn;
    }

    /**
     * @return the current value of mapped
     */
    public boolean isMapped() {
        return mapped;
    }

    /**
     * @param mapped the value to set
     * @return the previous value of mapped
     */
    public boolean setMapped(boolean mapped) {
        // Only the flag changes; mapOffset, mapLength, mapPointer and accessFlags are not touched.
        boolean previousValueToReturn = this.mapped;
        this.mapped = mapped;
        return previousValueToReturn;
    }

    /**
     * @return the current value of size
     */
    public long getSize() {
        return size;
    }

    /**
     * @param size the value to set
     * @return the previous value of size
     */
    public long setSize(long size) {
        // Size is not checked against data.length or the mapped range.
        long previousValueToReturn = this.size;
        this.size = size;
        return previousValueToReturn;
    }

    /**
     * @return the current value of usage
     */
    public @NonNull AbstractConstantOrAliasSpecExtended getUsage() {
        return usage;
    }

    /**
     * @param usage the value to set
     * @return the previous value of usage
     */
    public AbstractConstantOrAliasSpecExtended setUsage(@NonNull AbstractConstantOrAliasSpecExtended usage) {
        AbstractConstantOrAliasSpecExtended previousValueToReturn = this.usage;
        this.usage = usage;
        return previousValueToReturn;
    }

}
