/*
 * Models a GLES image unit as a tracked asset whose state over a range of function calls is held
 * in immutable Value snapshots. The nested property holder supplies the static keys, and
 * getAllProperties returns them in the same order that Value hands its six values to the
 * superclass. The two executeLightweightValueProcessor overloads hand the work to the shared GLES
 * image-unit processor. One builds a first snapshot up to a given call with execute, and the other
 * advances an existing snapshot with update. Each instance owns a StaticAssetLifecycleManager and
 * reports no immutable dependencies on other assets.
 */
package com.belbelio.mgd.lightweight.asset.gles.gen;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.gles.GlImageUnitAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureAsset;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItem;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemValue;
import com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManager;
import com.belbelio.mgd.lightweight.asset.lifecycle.StaticAssetLifecycleManager;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.gles.GlesAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.properties.IAssetProperty;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimpleAssetProperty;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public abstract class AbstractGlImageUnitAsset extends AbstractAssetItem<GLESApi, GlImageUnitAsset.Value>
{
	// Snapshot of one image unit's properties for the function-call range passed to the
	// constructor; all fields are final and set only once.
	public abstract static class Value extends AbstractAssetItemValue<GlImageUnitAsset>
	{
		private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> access;
		private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> format;
		private final IAssetPropertyValue<@NonNull Long> layer;
		private final IAssetPropertyValue<@NonNull Boolean> layered;
		private final IAssetPropertyValue<@NonNull Long> level;
		private final IAssetPropertyValue<@Nullable GlTextureAsset> texture;
		
		public Value(ClosedFunctionCallIDRange functionCallRange,
			GlImageUnitAsset assetObject,
			IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> access,
			IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> format,
			IAssetPropertyValue<@NonNull Long> layer,
			IAssetPropertyValue<@NonNull Boolean> layered,
			IAssetPropertyValue<@NonNull Long> level,
			IAssetPropertyValue<@Nullable GlTextureAsset> texture
		)
		{
			// Passes the six values to the superclass in the same order as getAllProperties lists
			// their keys, and also keeps typed references here so the getters need no casts.
			super(functionCallRange, assetObject, access, format, layer, layered, level, texture);
			this.access = access;
			this.format = format;
			this.layer = layer;
			this.layered = layered;
			this.level = level;
			this.texture = texture;
		}
		
		public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getAccess()
		{
			return access;
		}
		
		public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getFormat()
		{
			return format;
		}
		
		public final IAssetPropertyValue<@NonNull Long> getLayer()
		{
			return layer;
		}
		
		public final IAssetPropertyValue<@NonNull Boolean> getLayered()
		{
			return layered;
		}
		
		public final IAssetPropertyValue<@NonNull Long> getLevel()
		{
			return level;
		}
		
		public final IAssetPropertyValue<@Nullable GlTextureAsset> getTexture()
		{
			return texture;
		}
		
		@Override @SuppressWarnings("all")
		public String toString()
		{
			final StringBuilder result = new StringBuilder();
			// Produces text of the form GlImageUnitAsset#<id>.Value@<range>{access = ..., texture
			// = ...}, relying on each property value's own toString.
			result.append("GlImageUnitAsset#").append(this.getAssetObject().getId()).append(".Value@").append(this.getValidFunctionCallRange())
				.append("{").append("access = ").append(this.getAccess()).append(", ")
				.append("format = ").append(this.getFormat()).append(", ")
				.append("layer = ").append(this.getLayer()).append(", ")
				.append("layered = ").append(this.getLayered()).append(", ")
				.append("level = ").append(this.getLevel()).append(", ")
				.append("texture = ").append(this.getTexture())
				.append("}");
			return result.toString();
		}
	}
	
	// Shared static keys, one per property, each named by the same string as the matching Value
	// field.
	public static class GlImageUnitAssetProperties {
		public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_ACCESS = new SimpleAssetProperty<>("access");
		public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_FORMAT = new SimpleAssetProperty<>("format");
		public static final SimpleAssetProperty<@NonNull Long> PROPERTY_LAYER = new SimpleAssetProperty<>("layer");
		public static final SimpleAssetProperty<@NonNull Boolean> PROPERTY_LAYERED = new SimpleAssetProperty<>("layered");
		public static final SimpleAssetProperty<@NonNull Long> PROPERTY_LEVEL = new SimpleAssetProperty<>("level");
		public static final SimpleAssetProperty<@Nullable GlTextureAsset> PROPERTY_TEXTURE = new SimpleAssetProperty<>("texture");
	}
	
	protected AbstractGlImageUnitAsset(FunctionCall creatingFunctionCall, AssetItemID id)
	{
		// Uses NO_UNIQUE_INSTANCE_ID, so image units never carry a caller-supplied unique instance
		// id.
		super(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID);
	}

	@Override
	public List<IAssetProperty<?>> getAllProperties()
	{
		// Builds a new unmodifiable list on every call, so callers cannot add, remove or reorder
		// property keys.
		return Collections.unmodifiableList(Arrays.asList(
			GlImageUnitAssetProperties.PROPERTY_ACCESS,
			GlImageUnitAssetProperties.PROPERTY_FORMAT,
			GlImageUnitAssetProperties.PROPERTY_LAYER,
			GlImageUnitAssetProperties.PROPERTY_LAYERED,
			GlImageUnitAssetProperties.PROPERTY_LEVEL,
			GlImageUnitAssetProperties.PROPERTY_TEXTURE
		));
	}
	
	@Override
    public String getAssetTypeLabel()
	{
		return "GlImageUnitAsset";
	}
	
	@Override
	protected GlImageUnitAsset.Value executeLightweightValueProcessor(
		ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
		ICoreProgressMonitor progressMonitor,
		FunctionCallID lastCallID
	) throws Exception
	{
		// Computes a fresh snapshot up to lastCallID; the cast of this succeeds only when the
		// concrete object is a GlImageUnitAsset and otherwise throws ClassCastException.
		return GlesAssetValueProcessor.GlImageUnitAssetValueProcessor.INSTANCE.execute(callbacks, progressMonitor, (GlImageUnitAsset) this, lastCallID);
	}

	@Override
	@SuppressWarnings("null")
	protected GlImageUnitAsset.Value executeLightweightValueProcessor(
		ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
		ICoreProgressMonitor progressMonitor,
		GlImageUnitAsset.@NonNull Value fromValue,
		FunctionCallID lastCallID
	) throws Exception
	{
		// Advances the existing snapshot fromValue to lastCallID through the processor's update
		// rather than rebuilding it from the start.
		return GlesAssetValueProcessor.GlImageUnitAssetValueProcessor.INSTANCE.update(callbacks, progressMonitor, fromValue, lastCallID);
	}

	@Override
    public AssetTableSpec getAssetTableSpec()
	{
		return KapiSpec.GLES_2.assetTables.IMAGE_UNIT_TRAITS.SPEC;
	}

	@Override @SuppressWarnings("all")
	public String toString()
	{
		final StringBuilder result = new StringBuilder();
		// Prints only the id and creating function and always leaves the braces empty, because
		// property values live in Value snapshots rather than on the asset.
		result.append("GlImageUnitAsset#").append(this.getId()).append("@").append(this.getCreatingFunction())
			.append("{").append("}");
		return result.toString();
	}

	@Override
	public IAssetItemLifecycleManager<GlImageUnitAsset> getLifecycleManager()
	{
		return lifecycleManager;
	}
	
	// Instance field initializers run after the superclass constructor returns, so the inherited
	// lifecycleManagerPrivateInterface is read only after superclass construction has finished.
	private final IAssetItemLifecycleManager<GlImageUnitAsset> lifecycleManager = new StaticAssetLifecycleManager<>
	(
		(GlImageUnitAsset) this,
		this.lifecycleManagerPrivateInterface
	);

	@Override
	public @NonNull Set<@NonNull IAssetItem<GLESApi, ?>> getImmutablePropertyAssetDependencies()
	{
		// Returns an immutable empty set, so no other asset is recorded as a dependency of this
		// asset's immutable properties.
		return Collections.emptySet();
	}
}
