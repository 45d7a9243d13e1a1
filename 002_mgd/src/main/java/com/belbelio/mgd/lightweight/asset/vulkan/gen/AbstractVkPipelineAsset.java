/*
 * Holds what every Vulkan pipeline asset shares: the keys of the basePipelineHandle, flags and
 * layout properties, and a Value base that stores those three. The Value merges them with a
 * subclass's extra values into one array for AbstractAssetItemValue. Subclasses pass their own
 * property values as varargs, and concat places the shared three ahead of them, matching the key
 * order of getAllProperties.
 */
package com.belbelio.mgd.lightweight.asset.vulkan.gen;

import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItem;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemValue;
import com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManager;
import com.belbelio.mgd.lightweight.asset.properties.IAssetProperty;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimpleAssetProperty;
import com.belbelio.mgd.lightweight.asset.vulkan.VkPipelineAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkPipelineLayoutAsset;
import com.belbelio.mgd.lightweight.model.api.VULKANApi;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Skeletal abstract class shared by the assets that are a Vulkan pipeline (graphics or compute).
 *
 * @param <A> the concrete asset type
 * @param <V> the concrete value type
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public abstract class AbstractVkPipelineAsset<A extends IAssetItem<VULKANApi, V>, V extends IAssetItem.Value<? extends IAssetItem<VULKANApi, V>>> extends AbstractAssetItem<VULKANApi, V> {

	/**
	 * Property keys shared by all VkPipelineAsset types.
	 */
	public static class VkPipelineAssetProperties {
		/**
		 * The three keys are shared static singletons, so every pipeline asset uses the same key
		 * objects, named by the strings passed here.
		 */
		public static final SimpleAssetProperty<@Nullable VkPipelineAsset<?, ?>> PROPERTY_BASE_PIPELINE_HANDLE = new SimpleAssetProperty<>("basePipelineHandle"); //$NON-NLS-1$
		public static final SimpleAssetProperty<@Nullable Long> PROPERTY_FLAGS = new SimpleAssetProperty<>("flags"); //$NON-NLS-1$
		public static final SimpleAssetProperty<@Nullable VkPipelineLayoutAsset> PROPERTY_LAYOUT = new SimpleAssetProperty<>("layout"); //$NON-NLS-1$
	}

	/**
	 * Value part shared by all VkPipelineAsset types; subclasses add their own property values after these.
	 */
	public abstract static class Value<A extends VkPipelineAsset<?, ?>, V> extends AbstractAssetItemValue<A> {
		/**
		 * Kept alongside the merged array handed to super, so the typed getters return them
		 * without a cast.
		 */
		private final IAssetPropertyValue<@Nullable VkPipelineAsset<?, ?>> basePipelineHandle;
		private final IAssetPropertyValue<@Nullable Long> flags;
		private final IAssetPropertyValue<@Nullable VkPipelineLayoutAsset> layout;

		protected Value(ClosedFunctionCallIDRange functionCallRange,
				A assetObject,
				IAssetPropertyValue<@Nullable VkPipelineAsset<?, ?>> basePipelineHandle,
				IAssetPropertyValue<@Nullable Long> flags,
				IAssetPropertyValue<@Nullable VkPipelineLayoutAsset> layout,
				IAssetPropertyValue<?>... moreProperties) {
			// The shared values go first in the array given to super. concat takes moreProperties
			// as its fixed first argument and the three shared values as its varargs, then copies
			// the extras after them. Example: two extra values give a five-entry array of
			// basePipelineHandle, flags, layout, extra0, extra1; no extras give just the three.
			super(functionCallRange, assetObject, concat(moreProperties, basePipelineHandle, flags, layout));
			this.basePipelineHandle = basePipelineHandle;
			this.flags = flags;
			this.layout = layout;
		}

		private static IAssetPropertyValue<?>[] concat(IAssetPropertyValue<?>[] more, IAssetPropertyValue<?>... first) {
			// Arrays.copyOf sizes the result to first.length + more.length and fills the leading
			// slots from first. The tail stays null until the arraycopy below fills it.
			final IAssetPropertyValue<?>[] result = Arrays.copyOf(first, first.length + more.length);
			System.arraycopy(more, 0, result, first.length, more.length);
			return result;
		}

		/**
		 * Final, so subclasses cannot change what the shared getters return.
		 */
		public final IAssetPropertyValue<@Nullable VkPipelineAsset<?, ?>> getBasePipelineHandle() {
			return this.basePipelineHandle;
		}

		public final IAssetPropertyValue<@Nullable Long> getFlags() {
			return this.flags;
		}

		public final IAssetPropertyValue<@Nullable VkPipelineLayoutAsset> getLayout() {
			return this.layout;
		}
	}

	protected AbstractVkPipelineAsset(FunctionCall creatingFunctionCall, AssetItemID id, UniqueInstanceId uniqueInstanceId) {
		super(creatingFunctionCall, id, uniqueInstanceId);
	}

	// Returns a new unmodifiable list on each call, holding only the three shared keys in the
	// order the Value stores their values. Adding to it throws UnsupportedOperationException.
	@Override
	public List<IAssetProperty<?>> getAllProperties() {
		return Collections.unmodifiableList(Arrays.asList(
				VkPipelineAssetProperties.PROPERTY_BASE_PIPELINE_HANDLE,
				VkPipelineAssetProperties.PROPERTY_FLAGS,
				VkPipelineAssetProperties.PROPERTY_LAYOUT));
	}

	// Redeclared abstract to narrow the return type to a lifecycle manager of some pipeline asset;
	// every concrete pipeline must supply it.
	@Override
	public abstract IAssetItemLifecycleManager<? extends VkPipelineAsset<?, ?>> getLifecycleManager();
}
