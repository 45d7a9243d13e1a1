/*
 * Describes an image unit captured in the trace state and turns its stored binding settings into
 * display properties. The mid-stream factory takes the snapshot item's id as the unit number and
 * places the asset under the builder's snapshot parent.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractGlImageUnitAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;

/**
 * An active image unit.
 */
public class GlImageUnitAsset extends AbstractGlImageUnitAsset {
    private static final long serialVersionUID = 1L;

    /**
     * Create a snapshot mid-stream
     */
    public static @NonNull GlImageUnitAsset createForMidstreamTrace(
            @NonNull final TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall createdByFunction) {
        // The unit number comes from the snapshot item id, which also appears in the label.
        return new GlImageUnitAsset(builder.getSnapshotAssetParent(), createdByFunction, assetAttachment.getId());
    }

    public GlImageUnitAsset(@NonNull final ISnapshotAssetParent snapshotAssetParent,
            final FunctionCall createdByFunction, long id) {
        super(snapshotAssetParent, createdByFunction, id);
    }

    @Override
    public @NonNull String getLabelText() {
        return NullUtils.formattedString("Image Unit %s", getId());
    }

    @Override
    public @NonNull AssetPropertyContainer getProperties() {
        final AssetPropertyContainer properties = new AssetPropertyContainer();

        final GlTextureAsset texture = getTexture();
        // A unit with no bound texture omits the Texture entry; every other entry is always
        // present.
        if (texture != null) {
            properties.put("Texture", texture);
        }

        properties.put("Level", ValueAssetProperty.create(NullUtils.stringValueOf(this.getLevel())));
        properties.put("Layered", ValueAssetProperty.fromBoolean(this.isLayered()));
        // Reads the bound layer value, which is independent of "Level".
        properties.put("Layer", ValueAssetProperty.create(NullUtils.stringValueOf(this.getLayer())));

        // Access and format are shown through their toString forms, wrapped by neverNull to
        // satisfy the non-null parameter of create.
        properties.put("Access", ValueAssetProperty.create(NullUtils.neverNull(this.getAccess().toString())));
        properties.put("Format", ValueAssetProperty.create(NullUtils.neverNull(this.getFormat().toString())));

        return properties;
    }
}
