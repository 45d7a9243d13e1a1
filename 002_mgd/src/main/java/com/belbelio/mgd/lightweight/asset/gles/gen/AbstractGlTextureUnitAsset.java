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
import com.belbelio.mgd.lightweight.asset.gles.GlSamplerAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureUnitAsset;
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
import java.util.Map;
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Base for texture unit assets, which have no parent and hold a sampler binding and a map from
 * texture target to bound texture.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public abstract class AbstractGlTextureUnitAsset extends AbstractAssetItem<
		GLESApi,
		GlTextureUnitAsset.Value> {
	/**
	 * GlTextureUnitAssets have static lifecycles, meaning they always
	 * hold the same value for their entire modeled lifecycle.
	 */
	private final IAssetItemLifecycleManager<GlTextureUnitAsset> lifecycleManager = 
			new StaticAssetLifecycleManager<>((GlTextureUnitAsset) this, lifecycleManagerPrivateInterface);

	/**
	 * The actual value type of a GlTextureUnitAsset.
	 */
	public static abstract class Value extends AbstractAssetItemValue<GlTextureUnitAsset> {
		/**
		 * Null inside the property value means no sampler is bound to the unit.
		 */
		private final IAssetPropertyValue<@Nullable GlSamplerAsset> sampler;
		/**
		 * Keys are target constants; a null map entry means the target has no texture bound while
		 * the key is still present.
		 */
		private final IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlTextureAsset>> textureTargets;
		
		/**
		 * Sole constructor.
		 * 
		 * @param functionCallRange Inclusive range over function calls that leave this value unchanged.
		 * @param assetObject Asset object of this value.
		 * @param sampler Value of the sampler property.
		 * @param textureTargets Value of the textureTargets property.
		 */
    	public Value(@NonNull ClosedFunctionCallIDRange functionCallRange, @NonNull GlTextureUnitAsset assetObject,
    			IAssetPropertyValue<@Nullable GlSamplerAsset> sampler,
    			IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlTextureAsset>> textureTargets) {
			// Both property values go to the superclass as well, so the shared value handling sees
			// the same objects that the getters return.
			super(functionCallRange, assetObject, sampler, textureTargets);

			this.sampler = sampler;
			this.textureTargets = textureTargets;
		}

		/**
		 * Gets the value of the sampler property.
		 * 
		 * @return The {@link IAssetPropertyValue value} of the sampler property.
		 */
		public final IAssetPropertyValue<@Nullable GlSamplerAsset> getSampler() {
			return sampler;
		}

		/**
		 * Gets the value of the textureTargets property.
		 * 
		 * @return The {@link IAssetPropertyValue value} of the textureTargets property.
		 */
		public final IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlTextureAsset>> getTextureTargets() {
			return textureTargets;
		}

		@Override
		public String toString() {
			StringBuilder result = new StringBuilder();

			// Writes the value as type#id.Value@range followed by each property, in the same order
			// as getAllProperties.
			result.append("GlTextureUnitAsset#").append(getAssetObject().getId()).append(".Value@").append(getValidFunctionCallRange()).append("{");

			result.append("sampler").append(" = ").append(getSampler());
			result.append(", ");
			result.append("textureTargets").append(" = ").append(getTextureTargets());

			result.append("}");

			return result.toString();
		}
	}

	/**
	 * An abstract grouping for all the individual asset property objects defined by the GlTextureUnitAsset type.
	 */
	public static class GlTextureUnitAssetProperties {
	    /**
	     * The name strings here must match the property names that the value processor uses, or
	     * the values will not be linked to these properties.
	     */
	    public static final SimpleAssetProperty<@Nullable GlSamplerAsset> PROPERTY_SAMPLER = new SimpleAssetProperty<>("sampler");
	    public static final SimpleAssetProperty<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlTextureAsset>> PROPERTY_TEXTURE_TARGETS = new SimpleAssetProperty<>("textureTargets");
	}

	/**
	 * Protected constructor allowing instantiation of subclasses.
	 * 
	 * @param creatingFunctionCall Function call that created the newly instantiated asset item.
	 * @param id Identifier to use for the newly instantiated asset item.
	 */
	protected AbstractGlTextureUnitAsset(FunctionCall creatingFunctionCall, AssetItemID id) {
		// A texture unit is never given a unique instance id, because units are not created and
		// deleted the way named objects are.
		super(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID);
	}

	@SuppressWarnings("deprecation")
	@Override
	public List<IAssetProperty<?>> getAllProperties() {
		// The order, sampler then textureTargets, matches the order of the constructor arguments
		// passed to the superclass.
		return Collections.unmodifiableList(Arrays.asList(
		    GlTextureUnitAssetProperties.PROPERTY_SAMPLER,
		    GlTextureUnitAssetProperties.PROPERTY_TEXTURE_TARGETS));
	}

	@Override
	public String getAssetTypeLabel() {
		return "GlTextureUnitAsset";
	}

	@Override
	protected GlTextureUnitAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<GLESApi> processorCallbacks, ICoreProgressMonitor progressMonitor, FunctionCallID maxRequestedId) throws Exception {
		// The cast is valid only while every concrete subclass is a GlTextureUnitAsset.
		return GlesAssetValueProcessor.GlTextureUnitAssetValueProcessor.INSTANCE.execute(processorCallbacks, progressMonitor, (GlTextureUnitAsset) this, maxRequestedId);
	}

	@Override
	protected GlTextureUnitAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<GLESApi> processorCallbacks, ICoreProgressMonitor progressMonitor, GlTextureUnitAsset.Value value, FunctionCallID maxRequestedId) throws Exception {
		return GlesAssetValueProcessor.GlTextureUnitAssetValueProcessor.INSTANCE.update(processorCallbacks, progressMonitor, value, maxRequestedId);
	}

	@Override
	public AssetTableSpec getAssetTableSpec() {
		return KapiSpec.GLES_2.assetTables.TEXTURE_UNIT_TRAITS.SPEC;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();

		// No child assets, so nothing goes between the braces; property values are printed by
		// Value.toString instead.
		result.append("GlTextureUnitAsset#").append(getId()).append("@").append(getCreatingFunction()).append("{");

		
		result.append("}");

		return result.toString();
	}

	@Override
	public IAssetItemLifecycleManager<GlTextureUnitAsset> getLifecycleManager() {
		return lifecycleManager;
	}

	@SuppressWarnings("null")
	@Override
	public @NonNull Set<@NonNull IAssetItem<GLESApi, ?>> getImmutablePropertyAssetDependencies() {
		// Empty even though the properties point to sampler and texture assets, because those are
		// mutable properties rather than immutable ones.
		return Collections.emptySet();
	}
}
