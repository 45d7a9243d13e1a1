package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractGlShaderStorageBufferBindingPointAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;

@SuppressWarnings("nls")
public class GlShaderStorageBufferBindingPointAsset
extends AbstractGlShaderStorageBufferBindingPointAsset {

	/**
	 * The serial UID for this class.
	 */
	private static final long serialVersionUID = 5409427250410929286L;
	
	/**
	 * Create an instance for an asset reported in midstream trace.
	 *
	 * @param builder The asset builder in use.
	 * @param assetAttachment The attachment describing the asset.
	 * @param createdByFunction The function that created the snapshot as seen in the trace.
	 * @return The created instance with provided params.
	 */
	public static @NonNull GlShaderStorageBufferBindingPointAsset createForMidstreamTrace(final @NonNull TraceStateSnapshotAssetBuilder builder,
		final @NonNull MidstreamAssetItem assetAttachment,
		final @NonNull FunctionCall createdByFunction) {
		// Unlike the shader and sync assets, no unique instance ID is derived from the attachment
		// here; only the attachment ID is passed.
		return new GlShaderStorageBufferBindingPointAsset(builder.getSnapshotAssetParent(),
			createdByFunction,
			assetAttachment.getId());
	}
	
	/**
	 * Constructor.
	 * @param snapshotAssetParent parent asset.
	 * @param createdByFunction Creation function
	 * @param id Type specific ID
	 */
	public GlShaderStorageBufferBindingPointAsset(@NonNull ISnapshotAssetParent snapshotAssetParent,
		final FunctionCall createdByFunction, final long id) {
		// The creating function is not annotated @NonNull here, unlike the midstream factory
		// argument.
		super(snapshotAssetParent, createdByFunction, id);
	}
	
	@Override
	public @NonNull String getLabelText() {
		// The label is the plain ID text with no prefix. neverNull satisfies the non-null return
		// annotation.
		return NullUtils.neverNull(getId().toString());
	}

	/* (non-Javadoc)
	 * @see com.belbelio.mgd.core.asset.objects.gen.AbstractGlShaderStorageBufferBindingPointAsset#getProperties()
	 */
	@Override
	public @NonNull AssetPropertyContainer getProperties() {
		// This asset exposes no properties. The shared empty container is returned instead of a
		// new one being built on each call.
		return AssetPropertyContainer.EMPTY_CONTAINER;
	}
	
}
