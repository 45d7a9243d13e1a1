/*
 * Holds the constant value a vertex attribute supplies when its array is disabled, stored
 * component by component in the generated base class. Construction starts from a copy of
 * DEFAULT_VERTEX and overlays any given components. setValue likewise pads a short array with
 * defaults. getValue always returns four entries.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractGlVertexAttributeNonArrayValueAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;

import java.util.Arrays;

import org.eclipse.jdt.annotation.NonNull;

public class GlVertexAttributeNonArrayValueAsset extends AbstractGlVertexAttributeNonArrayValueAsset {

    /**
     * x, y and z default to 0 and w defaults to 1. The array is shared and mutable, so both
     * constructors pass the base class a clone rather than this array.
     */
    public static final Number[] DEFAULT_VERTEX = { 0f, 0f, 0f, 1f };
    private static final long serialVersionUID = -8562138816764166752L;

    public static @NonNull GlVertexAttributeNonArrayValueAsset createForMidstreamTrace(
            final @NonNull TraceStateSnapshotAssetBuilder builder, final @NonNull MidstreamAssetItem assetAttachment,
            final @NonNull FunctionCall createdByFunction, Number[] value) {
        return new GlVertexAttributeNonArrayValueAsset(builder.getSnapshotAssetParent(), createdByFunction,
                assetAttachment.getId(), value);
    }

    public GlVertexAttributeNonArrayValueAsset(final @NonNull ISnapshotAssetParent snapshotAssetParent,
            FunctionCall createdByFunction, long index) {
        this(snapshotAssetParent, createdByFunction, index, DEFAULT_VERTEX.clone());
    }

    public GlVertexAttributeNonArrayValueAsset(final @NonNull ISnapshotAssetParent snapshotAssetParent,
            FunctionCall createdByFunction, long index, Number[] value) {
        // The base class receives a fresh copy of the defaults, and the loop then overwrites only
        // the first value.length components. Example: {2f} yields {2f, 0f, 0f, 1f}.
        super(snapshotAssetParent, createdByFunction, index, DEFAULT_VERTEX.clone());

        assert (value != null);
        assert (value.length <= DEFAULT_VERTEX.length);

        for (int i = 0; i < value.length; i++) {
            assert (value[i] != null);
            setValue(i, value[i]);
        }
    }

    @Override
    public @NonNull String getLabelText() {
        return NullUtils.neverNull(getId().toString());
    }

    public Number[] getValue() {
        // Builds a new array on every call, so changing the returned array leaves the asset
        // unchanged.
        return new Number[] { getValue(0), getValue(1), getValue(2), getValue(3) };
    }

    /**
     * Writes all four components on every call and resets missing ones to their defaults. Example:
     * {5f, 6f} applied over {1, 2, 3, 4} gives {5, 6, 0, 1}.
     */
    public void setValue(Number[] value) {
        assert (value.length <= DEFAULT_VERTEX.length);

        for (int i = 0; i < DEFAULT_VERTEX.length; i++) {
            setValue(i, (i < value.length) ? value[i] : DEFAULT_VERTEX[i]);
        }
    }

    /**
     * The value is written first, and the modifying call is recorded after it.
     */
    public void setValue(Number[] value, FunctionCall modifiedBy) {
        assert (modifiedBy != null);

        setValue(value);
        setPreviousModificationFunction(modifiedBy);
    }

    @Override
    public @NonNull AssetPropertyContainer getProperties() {
        AssetPropertyContainer properties = new AssetPropertyContainer();
        properties.put("Value", ValueAssetProperty.create(NullUtils.neverNull(Arrays.toString(getValue()))));
        return properties;
    }
}
