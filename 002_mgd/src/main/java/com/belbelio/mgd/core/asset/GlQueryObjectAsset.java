/*
 * Models a GL query object in a trace snapshot and turns its target and result into display
 * properties. The static factory and the three-argument constructor both reach the four-argument
 * constructor, and they differ only in whether the unique instance id comes from a midstream item
 * or is NO_UNIQUE_INSTANCE_ID.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractGlQueryObjectAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;

public class GlQueryObjectAsset extends AbstractGlQueryObjectAsset
{

	private static final long serialVersionUID = -1052446120162535788L;

	public static @NonNull GlQueryObjectAsset createForMidstreamTrace(
		@NonNull TraceStateSnapshotAssetBuilder builder,
		@NonNull MidstreamAssetItem assetAttachment,
		@NonNull FunctionCall createdByFunction)
	{
		return new GlQueryObjectAsset(
			builder.getSnapshotAssetParent(),
			createdByFunction,
			UniqueInstanceId.createFor(assetAttachment),
			assetAttachment.getId());
	}

	public GlQueryObjectAsset(
		@NonNull ISnapshotAssetParent snapshotAssetParent,
		FunctionCall createdByFunction,
		long id)
	{
		this(snapshotAssetParent, createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, id);
	}


	public GlQueryObjectAsset(
		@NonNull ISnapshotAssetParent snapshotAssetParent,
		FunctionCall createdByFunction,
		@NonNull UniqueInstanceId uniqueInstanceId,
		long id)
	{
		super(snapshotAssetParent, createdByFunction, uniqueInstanceId, id);
	}


	/**
	 * The label is the bare id, with no type prefix, unlike the pipeline, renderbuffer and sampler
	 * labels.
	 */
	@Override
	public @NonNull String getLabelText()
	{
		return NullUtils.neverNull(getId().toString());
	}

	@Override
	public @NonNull AssetPropertyContainer getProperties()
	{
		AssetPropertyContainer properties = new AssetPropertyContainer();
		AbstractConstantOrAliasSpecExtended target = getQueryTarget();
		// A query with no target gets ValueAssetProperty.NONE instead of a name.
		properties.put("Target", target != null ?
			ValueAssetProperty.create(NullUtils.neverNull(target.getName())) : ValueAssetProperty.NONE);
		// The Result row is added in every case, because stringValueOf converts the query result
		// whatever it is.
		properties.put("Result", ValueAssetProperty.create(NullUtils.stringValueOf(getQueryResult())));
		return properties;
	}
}
