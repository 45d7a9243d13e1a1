package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractGlSyncObjectAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;

@SuppressWarnings("nls")
public class GlSyncObjectAsset
	extends AbstractGlSyncObjectAsset {

	private static final long serialVersionUID = 1L;

	/**
	 * Create an instance for an asset reported in midstream trace.
	 *
	 * @param builder The asset builder in use.
	 * @param assetAttachment The attachment describing the asset.
	 * @param createdByFunction The function that created the snapshot as seen in the trace.
	 * @param type The reported type.
	 * @return The created instance with provided params.
	 */
	public static @NonNull GlSyncObjectAsset createForMidstreamTrace(final @NonNull TraceStateSnapshotAssetBuilder builder,
		final @NonNull MidstreamAssetItem assetAttachment,
		final @NonNull FunctionCall createdByFunction,
		final @NonNull AbstractConstantOrAliasSpecExtended type) {
		// The unique instance ID is derived from the midstream attachment, and the type ID is the
		// attachment ID.
		return new GlSyncObjectAsset(builder.getSnapshotAssetParent(),
			createdByFunction,
			UniqueInstanceId.createFor(assetAttachment),
			assetAttachment.getId(), type);
	}

	/**
	 * Constructor.
	 *
	 * @param snapshotAssetParent asset parent of this asset.
	 * @param createdByFunction Creation function
	 * @param id The type specific ID
	 * @param type The sync object type
	 */
	@SuppressWarnings("nls")
	public GlSyncObjectAsset(@NonNull ISnapshotAssetParent snapshotAssetParent,
		final FunctionCall createdByFunction,
		final long id, final @NonNull AbstractConstantOrAliasSpecExtended type) {
		// Assets made without a midstream attachment get the shared no-unique-instance marker.
		this(snapshotAssetParent, createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, id, type);
	}
	
	/**
	 * Constructor.
	 *
	 * @param snapshotAssetParent asset parent of this asset.
	 * @param createdByFunction Creation function
	 * @param id The type specific ID
	 * @param type The sync object type
	 * @param uniqueInstanceId the unique instance ID
	 */
	@SuppressWarnings("nls")
	public GlSyncObjectAsset(@NonNull ISnapshotAssetParent snapshotAssetParent,
		final FunctionCall createdByFunction,
		final @NonNull UniqueInstanceId uniqueInstanceId, final long id,
		final @NonNull AbstractConstantOrAliasSpecExtended type) {
		super(snapshotAssetParent, createdByFunction, uniqueInstanceId, id, type);
	}

	@Override
	public @NonNull String getLabelText() {
		// The label text reads "Image Unit" followed by the ID, even though this asset is a sync
		// object.
		return String.format("Image Unit: %s", getId());
	}

	/* (non-Javadoc)
	 * @see com.belbelio.mgd.core.asset.objects.gen.AbstractGlSyncObjectAsset#getProperties()
	 */
	@Override
	@SuppressWarnings("nls")
	public @NonNull AssetPropertyContainer getProperties() {
		final AssetPropertyContainer prog = new AssetPropertyContainer();
		// Each field is rendered with toString, so condition, flags, type and status must all be
		// non-null when properties are requested.
		prog.put("Condition", ValueAssetProperty.create(NullUtils.neverNull(getCondition().toString())));
		prog.put("Flags", ValueAssetProperty.create(NullUtils.neverNull(getFlags().toString())));
		prog.put("Type", ValueAssetProperty.create(NullUtils.neverNull(getType().toString())));
		prog.put("Status", ValueAssetProperty.create(NullUtils.neverNull(getStatus().toString())));
		return prog;
	}
}
