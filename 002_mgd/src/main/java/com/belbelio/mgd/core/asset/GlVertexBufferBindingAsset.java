/*
 * Models one vertex buffer binding slot of a vertex array object as an asset, built either
 * directly or from a midstream trace item. It presents the slot to the viewer as a label plus a
 * property table of the bound buffer, divisor, offset and stride, all read through getters of the
 * generated base class.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractGlVertexBufferBindingAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;

public class GlVertexBufferBindingAsset extends AbstractGlVertexBufferBindingAsset {

	private static final long serialVersionUID = 6652946118160492482L;

	public GlVertexBufferBindingAsset(FunctionCall createdByFunction, @NonNull GlVertexArrayObjectAsset parentAsset,
			long index) {
		super(createdByFunction, parentAsset, index);
	}

	public static @NonNull GlVertexBufferBindingAsset createForMidstreamTrace(
			@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment,
			@NonNull FunctionCall createdByFunction, @NonNull GlVertexArrayObjectAsset parentAsset) {
		// The midstream item's id becomes the binding index of the new slot, and the builder
		// argument is not used.
		return new GlVertexBufferBindingAsset(createdByFunction, parentAsset, assetAttachment.getId());
	}

	@Override
	public @NonNull String getLabelText() {
		return String.format("VBO Binding %s", getId());
	}

	@Override
	public @NonNull AssetPropertyContainer getProperties() {
		AssetPropertyContainer properties = new AssetPropertyContainer();
		GlBufferAsset buffer = getBuffer();
		// An unbound slot shows the shared NONE marker instead of null, while a bound buffer is
		// put in as the asset itself rather than as text.
		properties.put("Bound Buffer", buffer != null ? buffer : ValueAssetProperty.NONE);
		// Each numeric field is turned into text with NullUtils.stringValueOf before it is wrapped
		// as a value property.
		properties.put("Divisor", ValueAssetProperty.create(NullUtils.stringValueOf(getDivisor())));
		properties.put("Offset", ValueAssetProperty.create(NullUtils.stringValueOf(getOffset())));
		properties.put("Stride", ValueAssetProperty.create(NullUtils.stringValueOf(getStride())));
		return properties;
	}
}
