/*
 * Models one transform feedback buffer binding point as an asset of a trace state snapshot,
 * holding a bound buffer, a length and an offset. The static factory builds an instance from a
 * midstream trace item, taking the snapshot parent from the builder and the id from the item. The
 * label is just the id, and the property view reads the state kept by the generated base class.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractGlTransformFeedbackBufferBindingPointAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;

public class GlTransformFeedbackBufferBindingPointAsset
        extends // generated
        AbstractGlTransformFeedbackBufferBindingPointAsset {
    private static final long serialVersionUID = 5409427250410929286L;

    /**
     * Used when state is rebuilt from a midstream trace. The snapshot parent comes from the
     * builder, and the numeric id comes from the attachment item.
     */
    public static @NonNull GlTransformFeedbackBufferBindingPointAsset createForMidstreamTrace(
            final @NonNull TraceStateSnapshotAssetBuilder builder, final @NonNull MidstreamAssetItem assetAttachment,
            final @NonNull FunctionCall createdByFunction) {
        return new GlTransformFeedbackBufferBindingPointAsset(builder.getSnapshotAssetParent(), createdByFunction,
                assetAttachment.getId());
    }

    public GlTransformFeedbackBufferBindingPointAsset(
            final @NonNull ISnapshotAssetParent snapshotAssetParent,
            FunctionCall createdByFunction, long id) {
        super(snapshotAssetParent, createdByFunction, id);
    }

    @Override
    public @NonNull String getLabelText() {
        return NullUtils.neverNull(getId().toString());
    }

    @Override
    public @NonNull AssetPropertyContainer getProperties() {
        AssetPropertyContainer properties = new AssetPropertyContainer();

        GlBufferAsset buffer = getBuffer();
        // An unbound point shows the NONE placeholder instead of a null entry, so this key never
        // maps to null.
        properties.put("Bound Buffer", (buffer != null) ? buffer : ValueAssetProperty.NONE);
        // Length and offset are shown in decimal here, whereas the uniform binding point shows its
        // offset in hex.
        properties.put("Length", ValueAssetProperty.create(NullUtils.stringValueOf(getLength())));
        properties.put("Offset", ValueAssetProperty.create(NullUtils.stringValueOf(getOffset())));

        return properties;
    }
}
