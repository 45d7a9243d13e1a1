/*
 * Models an OpenCL context in the captured state. It is built with no unique instance id and a
 * reference count of one, and the count is its only displayed property. The counter object lives
 * as long as the asset and is handed out by getReferenceCounter, so any code that changes the
 * count through that accessor changes the same object that getProperties reads.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.IRetainableAssetItem;
import com.belbelio.mgd.core.asset.objects.gen.AbstractClContextAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;

/**
 * An OpenCL context, the owner of CL programs, kernels and memory objects.
 */
public class ClContextAsset extends AbstractClContextAsset implements IRetainableAssetItem {

    private static final long serialVersionUID = 1914658006339315422L;

    /**
     * One counter per context, and final, so the count shown in the properties is always read from
     * the object the accessor returns.
     */
    private final @NonNull ReferenceCounter referenceCounter;

    public ClContextAsset(final @NonNull ISnapshotAssetParent snapshotAssetParent, final FunctionCall createdByFunction,
            final long id) {
        // Contexts are always created with NO_UNIQUE_INSTANCE_ID.
        super(snapshotAssetParent, createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, id);
        // Contexts come into life with a reference count of 1.
        this.referenceCounter = new ReferenceCounter(1);
    }

    @Override
    public String getLabelText() {
        // Example: id 255 gives "Context 0xff"; Long.toHexString treats a negative id as unsigned,
        // so -1 prints as sixteen f digits.
        return "Context 0x" + Long.toHexString(getId());
    }

    @Override
    public String toString() {
        return "ClContextAsset 0x" + Long.toHexString(getId());
    }

    @Override
    public @NonNull ReferenceCounter getReferenceCounter() {
        return referenceCounter;
    }

    @Override
    public @NonNull AssetPropertyContainer getProperties() {
        final AssetPropertyContainer properties = new AssetPropertyContainer();
        // A new container is built on every call, so the count is read at call time and never
        // cached; a new context shows 1 until its count changes.
        properties.put("Reference Count", ValueAssetProperty.create(NullUtils.stringValueOf(getReferenceCounter().get())));
        return properties;
    }
}
