/*
 * Models a sampler object in a trace snapshot and exposes its parameters as properties named after
 * the GL sampler parameters. The border colour is held as four components in the base class. The
 * array overload spreads an array over those components, and getProperties formats them as one
 * two-decimal string. The three-argument constructor goes straight to the base constructor with
 * NO_UNIQUE_INSTANCE_ID, so it has the same effect as calling the four-argument one.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractGlSamplerAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;

public class GlSamplerAsset extends AbstractGlSamplerAsset
{

	private static final long serialVersionUID = 1L;


	public static @NonNull GlSamplerAsset createForMidstreamTrace(
		@NonNull TraceStateSnapshotAssetBuilder builder,
		@NonNull MidstreamAssetItem assetAttachment,
		@NonNull FunctionCall createdByFunction)
	{
		return new GlSamplerAsset(
			builder.getSnapshotAssetParent(),
			createdByFunction,
			UniqueInstanceId.createFor(assetAttachment),
			assetAttachment.getId());
	}

	public GlSamplerAsset(
		@NonNull ISnapshotAssetParent snapshotAssetParent,
		FunctionCall createdByFunction,
		long id)
	{
		super(snapshotAssetParent, createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, id);
	}


	public GlSamplerAsset(
		@NonNull ISnapshotAssetParent snapshotAssetParent,
		FunctionCall createdByFunction,
		@NonNull UniqueInstanceId uniqueInstanceId,
		long id)
	{
		super(snapshotAssetParent, createdByFunction, uniqueInstanceId, id);
	}


	@Override
	public @NonNull String getLabelText()
	{
		return String.format("Sampler %s", getId());
	}

	/**
	 * Sets all four border colour components; missing components become 0.
	 */
	public void setBorderColor(float[] packedFloatColor)
	{
		// A null array counts as empty, and entries past index 3 are ignored. For example, {1.0,
		// 0.5} sets the components to 1.0, 0.5, 0 and 0.
		for (int i = 0; i < 4; i++)
		{
			setBorderColor(i, ((packedFloatColor != null) && i < packedFloatColor.length) ?
				packedFloatColor[i] : 0.0f);
		}
	}


	@Override
	public @NonNull AssetPropertyContainer getProperties()
	{
		AssetPropertyContainer properties = new AssetPropertyContainer();
		// Each component is rounded to two decimals using the default locale's separator. For
		// example, 0.125 shows as 0.13 where the separator is a dot.
		String borderColorString = String.format("%.2f, %.2f, %.2f, %.2f",
			getBorderColor(0),
			getBorderColor(1),
			getBorderColor(2),
			getBorderColor(3));
		properties.put("GL_TEXTURE_BORDER_COLOR",
			ValueAssetProperty.create(NullUtils.neverNull(borderColorString)));
		// The compare, filter and wrap getters must return non-null values, because toString is
		// called on each of them directly.
		properties.put("GL_TEXTURE_COMPARE_FUNC",
			ValueAssetProperty.create(NullUtils.neverNull(getCompareFunc().toString())));
		properties.put("GL_TEXTURE_COMPARE_MODE",
			ValueAssetProperty.create(NullUtils.neverNull(getCompareMode().toString())));
		properties.put("GL_TEXTURE_MAG_FILTER",
			ValueAssetProperty.create(NullUtils.neverNull(getMagFilter().toString())));
		// The LOD values are converted with stringValueOf rather than toString, unlike the
		// enumerated parameters around them.
		properties.put("GL_TEXTURE_MAX_LOD", ValueAssetProperty.create(
			NullUtils.stringValueOf(getMaxLod())));
		properties.put("GL_TEXTURE_MIN_FILTER",
			ValueAssetProperty.create(NullUtils.neverNull(getMinFilter().toString())));
		properties.put("GL_TEXTURE_MIN_LOD", ValueAssetProperty.create(
			NullUtils.stringValueOf(getMinLod())));
		properties.put("GL_TEXTURE_WRAP_R",
			ValueAssetProperty.create(NullUtils.neverNull(getWrapR().toString())));
		properties.put("GL_TEXTURE_WRAP_S",
			ValueAssetProperty.create(NullUtils.neverNull(getWrapS().toString())));
		properties.put("GL_TEXTURE_WRAP_T",
			ValueAssetProperty.create(NullUtils.neverNull(getWrapT().toString())));
		return properties;
	}

}
