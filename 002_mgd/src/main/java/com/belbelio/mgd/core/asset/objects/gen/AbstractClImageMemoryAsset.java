package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.ClContextAsset;
import com.belbelio.mgd.core.asset.ClMemoryAsset;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;

/**
 * NOTE: this class is generated from a template.  Do not edit directly.
 */
public abstract class AbstractClImageMemoryAsset extends ClMemoryAsset {

    private static final long serialVersionUID = 189371888500668263L;

    private final @NonNull AbstractConstantOrAliasSpecExtended channelDataType;

    private final @NonNull AbstractConstantOrAliasSpecExtended channelOrder;

    private Long depth;

    private Long height;

    private final @NonNull AbstractConstantOrAliasSpecExtended type;

    private Long width;

    public AbstractClImageMemoryAsset(@NonNull ISnapshotAssetParent snapshotAssetParent,
                        FunctionCall createdByFunction,
                        @NonNull UniqueInstanceId uniqueInstanceId,
                        long id,
                        @NonNull ClContextAsset contextAsset,
                        @NonNull Bitfield flags,
                        @NonNull AbstractConstantOrAliasSpecExtended channelDataType,
                        @NonNull AbstractConstantOrAliasSpecExtended channelOrder,
                        @NonNull AbstractConstantOrAliasSpecExtended type) {
        super(snapshotAssetParent,
              createdByFunction,
              uniqueInstanceId,
              id,
              contextAsset,
              flags);
        this.channelDataType = channelDataType;
        this.channelOrder = channelOrder;
        this.type = type;
    }

    public @NonNull AbstractConstantOrAliasSpecExtended getChannelDataType() {
        return channelDataType;
    }

    public @NonNull AbstractConstantOrAliasSpecExtended getChannelOrder() {
        return channelOrder;
    }

    public Long getDepth() {
        return depth;
    }

    /**
     * Sets the `depth` value for this asset, returning the previous value, if present.
     *
     * @param depth the value to set
     * @return previous associated value, or <tt>null</tt> if there was no such mapping.
     */
    public Long setDepth(Long depth) {
        Long previousValueToReturn = this.depth;
        this.depth = depth;
        return previousValueToReturn;
    }

    public Long getHeight() {
        return height;
    }

    /**
     * Sets the `height` value for this asset, returning the previous value, if present.
     *
     * @param height the value to set
     * @return previous associated value, or <tt>null</tt> if there was no such mapping.
     */
    public Long setHeight(Long height) {
        Long previousValueToReturn = this.height;
        this.height = height;
        return previousValueToReturn;
    }

    public @NonNull AbstractConstantOrAliasSpecExtended getType() {
        return type;
    }

    public Long getWidth() {
        return width;
    }

    /**
     * Sets the `width` value for this asset, returning the previous value, if present.
     *
     * @param width the value to set
     * @return previous associated value, or <tt>null</tt> if there was no such mapping.
     */
    public Long setWidth(Long width) {
        Long previousValueToReturn = this.width;
        this.width = width;
        return previousValueToReturn;
    }
    
}
