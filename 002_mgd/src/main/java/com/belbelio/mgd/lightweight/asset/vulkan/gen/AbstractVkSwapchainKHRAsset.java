/*
 * Models a Vulkan swapchain as an asset with two layers of state: immutable properties fixed when
 * the creating call is recorded, and a nested Value snapshot that holds every property as seen
 * over a range of function calls. The asset constructor wraps twelve creation arguments in
 * ImmutablePropertyValue objects, each keyed by a shared constant from
 * VkSwapchainKHRAssetProperties, and then builds a deletable lifecycle manager. Value objects come
 * from the swapchain value processor in VulkanAssetValueProcessor: one override computes a Value
 * up to a last call ID, and the other advances an existing Value. The images and oldSwapchain
 * properties exist only in Value, yet getAllProperties still lists them with the other twelve
 * keys.
 */
package com.belbelio.mgd.lightweight.asset.vulkan.gen;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItem;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemValue;
import com.belbelio.mgd.lightweight.asset.lifecycle.DeletableAssetLifecycleManager;
import com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManager;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.vulkan.VulkanAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.properties.IAssetProperty;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimpleAssetProperty;
import com.belbelio.mgd.lightweight.asset.vulkan.VkImageAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkSwapchainKHRAsset;
import com.belbelio.mgd.lightweight.model.api.VULKANApi;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

@NonNullByDefault(value = { DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public abstract class AbstractVkSwapchainKHRAsset extends AbstractAssetItem<VULKANApi, VkSwapchainKHRAsset.Value> {
	// Snapshot of all fourteen swapchain properties, valid for the function-call range handed to
	// the constructor; each field is a property value, not a raw Vulkan value, so it carries its
	// own state alongside the data.
	public static abstract class Value extends AbstractAssetItemValue<VkSwapchainKHRAsset> {
		private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> clipped;
		private final IAssetPropertyValue<@NonNull Bitfield> compositeAlpha;
		private final IAssetPropertyValue<@NonNull Long> imageArrayLayers;
		private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> imageColorSpace;
		private final IAssetPropertyValue<VULKAN.Structs.@NonNull VkExtent2D> imageExtent;
		private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> imageFormat;
		private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> imageSharingMode;
		private final IAssetPropertyValue<@NonNull Bitfield> imageUsage;
		/**
		 * List of the swapchain's image assets; it has no immutable counterpart on the outer
		 * class, so only a Value can report it.
		 */
		private final IAssetPropertyValue<@NonNull List<@NonNull VkImageAsset>> images;
		/**
		 * The element type is nullable, so a swapchain created without a predecessor can hold null
		 * here while the IAssetPropertyValue wrapper itself stays non-null.
		 */
		private final IAssetPropertyValue<@Nullable VkSwapchainKHRAsset> oldSwapchain;
		private final IAssetPropertyValue<@NonNull Bitfield> preTransform;
		private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> presentMode;
		private final IAssetPropertyValue<@NonNull LongsArgAttachment> queueFamilyIndices;
		private final IAssetPropertyValue<@NonNull Handle> surface;

		/**
		 * Parameters come in the same alphabetical order as the getAllProperties list and the
		 * super call below, so a new property has to be inserted at the matching position in all
		 * three places.
		 */
		public Value(final ClosedFunctionCallIDRange functionCallRange, final VkSwapchainKHRAsset assetObject,

			IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> clipped,

			IAssetPropertyValue<@NonNull Bitfield> compositeAlpha,

			IAssetPropertyValue<@NonNull Long> imageArrayLayers,

			IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> imageColorSpace,

			IAssetPropertyValue<VULKAN.Structs.@NonNull VkExtent2D> imageExtent,

			IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> imageFormat,

			IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> imageSharingMode,

			IAssetPropertyValue<@NonNull Bitfield> imageUsage,

			IAssetPropertyValue<@NonNull List<@NonNull VkImageAsset>> images,

			IAssetPropertyValue<@Nullable VkSwapchainKHRAsset> oldSwapchain,

			IAssetPropertyValue<@NonNull Bitfield> preTransform,

			IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> presentMode,

			IAssetPropertyValue<@NonNull LongsArgAttachment> queueFamilyIndices,

			IAssetPropertyValue<@NonNull Handle> surface) {
			// Hands the same fourteen values to the base class, in the same order as the
			// constructor parameters, besides keeping them in the typed fields below.
			super(functionCallRange, assetObject,

				clipped,

				compositeAlpha,

				imageArrayLayers,

				imageColorSpace,

				imageExtent,

				imageFormat,

				imageSharingMode,

				imageUsage,

				images,

				oldSwapchain,

				preTransform,

				presentMode,

				queueFamilyIndices,

				surface);

			// Typed copies of what the base class already received, so each getter returns the
			// exact generic type without a cast.
			this.clipped = clipped;
			this.compositeAlpha = compositeAlpha;
			this.imageArrayLayers = imageArrayLayers;
			this.imageColorSpace = imageColorSpace;
			this.imageExtent = imageExtent;
			this.imageFormat = imageFormat;
			this.imageSharingMode = imageSharingMode;
			this.imageUsage = imageUsage;
			this.images = images;
			this.oldSwapchain = oldSwapchain;
			this.preTransform = preTransform;
			this.presentMode = presentMode;
			this.queueFamilyIndices = queueFamilyIndices;
			this.surface = surface;
		}

		/**
		 * The getters are final, so a subclass cannot make a typed getter disagree with the value
		 * that was passed to the base class.
		 */
		public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getClipped() {
			return this.clipped;
		}

		public final IAssetPropertyValue<@NonNull Bitfield> getCompositeAlpha() {
			return this.compositeAlpha;
		}

		public final IAssetPropertyValue<@NonNull Long> getImageArrayLayers() {
			return this.imageArrayLayers;
		}

		public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getImageColorSpace() {
			return this.imageColorSpace;
		}

		public final IAssetPropertyValue<VULKAN.Structs.@NonNull VkExtent2D> getImageExtent() {
			return this.imageExtent;
		}

		public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getImageFormat() {
			return this.imageFormat;
		}

		public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getImageSharingMode() {
			return this.imageSharingMode;
		}

		public final IAssetPropertyValue<@NonNull Bitfield> getImageUsage() {
			return this.imageUsage;
		}

		public final IAssetPropertyValue<@NonNull List<@NonNull VkImageAsset>> getImages() {
			return this.images;
		}

		public final IAssetPropertyValue<@Nullable VkSwapchainKHRAsset> getOldSwapchain() {
			return this.oldSwapchain;
		}

		public final IAssetPropertyValue<@NonNull Bitfield> getPreTransform() {
			return this.preTransform;
		}

		public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getPresentMode() {
			return this.presentMode;
		}

		public final IAssetPropertyValue<@NonNull LongsArgAttachment> getQueueFamilyIndices() {
			return this.queueFamilyIndices;
		}

		public final IAssetPropertyValue<@NonNull Handle> getSurface() {
			return this.surface;
		}

		/**
		 * Example of the output for asset id 7: "VkSwapchainKHRAsset#7.Value@<range>{clipped =
		 * ..., compositeAlpha = ..., ..., surface = ...}". Every entry except surface ends with ",
		 * ", so the closing brace follows the last value directly.
		 */
		@Override
		public String toString() {
			final StringBuilder result = new StringBuilder();
			// Identifies the snapshot by its owning asset's id, not by a field of its own, so two
			// Values of one swapchain differ only in the call range that follows.
			result.append("VkSwapchainKHRAsset#").append(this.getAssetObject().getId());
			result.append(".Value@").append(this.getValidFunctionCallRange()).append("{");
			result.append("clipped = ").append(this.getClipped()).append(", ");
			result.append("compositeAlpha = ").append(this.getCompositeAlpha()).append(", ");
			result.append("imageArrayLayers = ").append(this.getImageArrayLayers()).append(", ");
			result.append("imageColorSpace = ").append(this.getImageColorSpace()).append(", ");
			result.append("imageExtent = ").append(this.getImageExtent()).append(", ");
			result.append("imageFormat = ").append(this.getImageFormat()).append(", ");
			result.append("imageSharingMode = ").append(this.getImageSharingMode()).append(", ");
			result.append("imageUsage = ").append(this.getImageUsage()).append(", ");
			result.append("images = ").append(this.getImages()).append(", ");
			result.append("oldSwapchain = ").append(this.getOldSwapchain()).append(", ");
			result.append("preTransform = ").append(this.getPreTransform()).append(", ");
			result.append("presentMode = ").append(this.getPresentMode()).append(", ");
			result.append("queueFamilyIndices = ").append(this.getQueueFamilyIndices()).append(", ");
			result.append("surface = ").append(this.getSurface());
			result.append("}");
			return result.toString();
		}
	}

	// One static key per property, shared by every swapchain instance. Each key is named by the
	// string matching its field name, and the same objects are used both to bind the immutable
	// values and to build the getAllProperties list.
	public static class VkSwapchainKHRAssetProperties {
		public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_CLIPPED = new SimpleAssetProperty<>("clipped");

		public static final SimpleAssetProperty<@NonNull Bitfield> PROPERTY_COMPOSITE_ALPHA = new SimpleAssetProperty<>("compositeAlpha");

		public static final SimpleAssetProperty<@NonNull Long> PROPERTY_IMAGE_ARRAY_LAYERS = new SimpleAssetProperty<>("imageArrayLayers");

		public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_IMAGE_COLOR_SPACE = new SimpleAssetProperty<>("imageColorSpace");

		public static final SimpleAssetProperty<VULKAN.Structs.@NonNull VkExtent2D> PROPERTY_IMAGE_EXTENT = new SimpleAssetProperty<>("imageExtent");

		public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_IMAGE_FORMAT = new SimpleAssetProperty<>("imageFormat");

		public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_IMAGE_SHARING_MODE = new SimpleAssetProperty<>("imageSharingMode");

		public static final SimpleAssetProperty<@NonNull Bitfield> PROPERTY_IMAGE_USAGE = new SimpleAssetProperty<>("imageUsage");

		public static final SimpleAssetProperty<@NonNull List<@NonNull VkImageAsset>> PROPERTY_IMAGES = new SimpleAssetProperty<>("images");

		public static final SimpleAssetProperty<@Nullable VkSwapchainKHRAsset> PROPERTY_OLD_SWAPCHAIN = new SimpleAssetProperty<>("oldSwapchain");

		public static final SimpleAssetProperty<@NonNull Bitfield> PROPERTY_PRE_TRANSFORM = new SimpleAssetProperty<>("preTransform");

		public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_PRESENT_MODE = new SimpleAssetProperty<>("presentMode");

		public static final SimpleAssetProperty<@NonNull LongsArgAttachment> PROPERTY_QUEUE_FAMILY_INDICES = new SimpleAssetProperty<>("queueFamilyIndices");

		public static final SimpleAssetProperty<@NonNull Handle> PROPERTY_SURFACE = new SimpleAssetProperty<>("surface");
	}

	// Twelve immutable properties: the fourteen in Value minus images and oldSwapchain, which the
	// creating call does not fix here.
	private final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> clipped;
	private final ImmutablePropertyValue<@NonNull Bitfield> compositeAlpha;
	private final ImmutablePropertyValue<@NonNull Long> imageArrayLayers;
	private final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> imageColorSpace;
	private final ImmutablePropertyValue<VULKAN.Structs.@NonNull VkExtent2D> imageExtent;
	private final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> imageFormat;
	private final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> imageSharingMode;
	private final ImmutablePropertyValue<@NonNull Bitfield> imageUsage;
	private final ImmutablePropertyValue<@NonNull Bitfield> preTransform;
	private final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> presentMode;
	private final ImmutablePropertyValue<@NonNull LongsArgAttachment> queueFamilyIndices;
	private final ImmutablePropertyValue<@NonNull Handle> surface;

	// Built once in the constructor and returned unchanged by getLifecycleManager.
	private final IAssetItemLifecycleManager<VkSwapchainKHRAsset> lifecycleManager;

	// imageArrayLayers arrives as a primitive long, so it cannot be null; every other argument is
	// non-null by the class default.
	protected AbstractVkSwapchainKHRAsset(final FunctionCall creatingFunctionCall, final AssetItemID id, final UniqueInstanceId uniqueInstanceId, AbstractConstantOrAliasSpecExtended clipped, Bitfield compositeAlpha, long imageArrayLayers, AbstractConstantOrAliasSpecExtended imageColorSpace, VULKAN.Structs.VkExtent2D imageExtent, AbstractConstantOrAliasSpecExtended imageFormat, AbstractConstantOrAliasSpecExtended imageSharingMode, Bitfield imageUsage, Bitfield preTransform, AbstractConstantOrAliasSpecExtended presentMode, LongsArgAttachment queueFamilyIndices, Handle surface) {
		super(creatingFunctionCall, id, uniqueInstanceId);
		this.clipped = new ImmutablePropertyValue<>(this, VkSwapchainKHRAssetProperties.PROPERTY_CLIPPED, clipped);
		this.compositeAlpha = new ImmutablePropertyValue<>(this, VkSwapchainKHRAssetProperties.PROPERTY_COMPOSITE_ALPHA, compositeAlpha);
		// The long is autoboxed to Long here to match the ImmutablePropertyValue<Long> field.
		this.imageArrayLayers = new ImmutablePropertyValue<>(this, VkSwapchainKHRAssetProperties.PROPERTY_IMAGE_ARRAY_LAYERS, imageArrayLayers);
		this.imageColorSpace = new ImmutablePropertyValue<>(this, VkSwapchainKHRAssetProperties.PROPERTY_IMAGE_COLOR_SPACE, imageColorSpace);
		this.imageExtent = new ImmutablePropertyValue<>(this, VkSwapchainKHRAssetProperties.PROPERTY_IMAGE_EXTENT, imageExtent);
		this.imageFormat = new ImmutablePropertyValue<>(this, VkSwapchainKHRAssetProperties.PROPERTY_IMAGE_FORMAT, imageFormat);
		this.imageSharingMode = new ImmutablePropertyValue<>(this, VkSwapchainKHRAssetProperties.PROPERTY_IMAGE_SHARING_MODE, imageSharingMode);
		this.imageUsage = new ImmutablePropertyValue<>(this, VkSwapchainKHRAssetProperties.PROPERTY_IMAGE_USAGE, imageUsage);
		this.preTransform = new ImmutablePropertyValue<>(this, VkSwapchainKHRAssetProperties.PROPERTY_PRE_TRANSFORM, preTransform);
		this.presentMode = new ImmutablePropertyValue<>(this, VkSwapchainKHRAssetProperties.PROPERTY_PRESENT_MODE, presentMode);
		this.queueFamilyIndices = new ImmutablePropertyValue<>(this, VkSwapchainKHRAssetProperties.PROPERTY_QUEUE_FAMILY_INDICES, queueFamilyIndices);
		this.surface = new ImmutablePropertyValue<>(this, VkSwapchainKHRAssetProperties.PROPERTY_SURFACE, surface);
		// The manager is created after every property field is assigned. The cast means a concrete
		// subclass that is not a VkSwapchainKHRAsset fails with ClassCastException at
		// construction. lifecycleManagerPrivateInterface is inherited from AbstractAssetItem.
		this.lifecycleManager = new DeletableAssetLifecycleManager<>((VkSwapchainKHRAsset) this, this.lifecycleManagerPrivateInterface);
	}

	// Builds a new unmodifiable fixed-size list on each call, holding all fourteen keys in
	// alphabetical order, including images and oldSwapchain, which have no immutable field on this
	// class.
	@Override
	public List<IAssetProperty<?>> getAllProperties() {
		return Collections.unmodifiableList(Arrays.asList(
			VkSwapchainKHRAssetProperties.PROPERTY_CLIPPED, VkSwapchainKHRAssetProperties.PROPERTY_COMPOSITE_ALPHA,

			VkSwapchainKHRAssetProperties.PROPERTY_IMAGE_ARRAY_LAYERS, VkSwapchainKHRAssetProperties.PROPERTY_IMAGE_COLOR_SPACE,

			VkSwapchainKHRAssetProperties.PROPERTY_IMAGE_EXTENT, VkSwapchainKHRAssetProperties.PROPERTY_IMAGE_FORMAT,

			VkSwapchainKHRAssetProperties.PROPERTY_IMAGE_SHARING_MODE, VkSwapchainKHRAssetProperties.PROPERTY_IMAGE_USAGE,

			VkSwapchainKHRAssetProperties.PROPERTY_IMAGES, VkSwapchainKHRAssetProperties.PROPERTY_OLD_SWAPCHAIN,

			VkSwapchainKHRAssetProperties.PROPERTY_PRE_TRANSFORM, VkSwapchainKHRAssetProperties.PROPERTY_PRESENT_MODE,

			VkSwapchainKHRAssetProperties.PROPERTY_QUEUE_FAMILY_INDICES, VkSwapchainKHRAssetProperties.PROPERTY_SURFACE));
	}

	// Each getImmutableProperty getter returns the wrapper made in the constructor, not the raw
	// argument; the wrapper keeps the link to this asset and its property key.
	public ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getImmutablePropertyClipped() {
		return this.clipped;
	}

	public ImmutablePropertyValue<@NonNull Bitfield> getImmutablePropertyCompositeAlpha() {
		return this.compositeAlpha;
	}

	public ImmutablePropertyValue<@NonNull Long> getImmutablePropertyImageArrayLayers() {
		return this.imageArrayLayers;
	}

	public ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getImmutablePropertyImageColorSpace() {
		return this.imageColorSpace;
	}

	public ImmutablePropertyValue<VULKAN.Structs.@NonNull VkExtent2D> getImmutablePropertyImageExtent() {
		return this.imageExtent;
	}

	public ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getImmutablePropertyImageFormat() {
		return this.imageFormat;
	}

	public ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getImmutablePropertyImageSharingMode() {
		return this.imageSharingMode;
	}

	public ImmutablePropertyValue<@NonNull Bitfield> getImmutablePropertyImageUsage() {
		return this.imageUsage;
	}

	public ImmutablePropertyValue<@NonNull Bitfield> getImmutablePropertyPreTransform() {
		return this.preTransform;
	}

	public ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getImmutablePropertyPresentMode() {
		return this.presentMode;
	}

	public ImmutablePropertyValue<@NonNull LongsArgAttachment> getImmutablePropertyQueueFamilyIndices() {
		return this.queueFamilyIndices;
	}

	public ImmutablePropertyValue<@NonNull Handle> getImmutablePropertySurface() {
		return this.surface;
	}

	// This label is the same text that both toString methods put before the '#'.
	@Override
	public String getAssetTypeLabel() {
		return "VkSwapchainKHRAsset";
	}

	// Computes a Value from scratch for this swapchain, covering calls up to lastCallID. The asset
	// casts itself to the concrete type because the processor's execute takes a
	// VkSwapchainKHRAsset.
	@Override
	protected VkSwapchainKHRAsset.Value executeLightweightValueProcessor(final ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, final ICoreProgressMonitor progressMonitor, final FunctionCallID lastCallID) throws Exception {
		return VulkanAssetValueProcessor.VkSwapchainKHRAssetValueProcessor.INSTANCE.execute(callbacks, progressMonitor, (VkSwapchainKHRAsset) this, lastCallID);
	}

	// Advances an existing snapshot to lastCallID instead of starting over. The asset is not
	// passed because fromValue already refers to it.
	@Override
	protected VkSwapchainKHRAsset.Value executeLightweightValueProcessor(final ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, final ICoreProgressMonitor progressMonitor, final VkSwapchainKHRAsset.Value fromValue, final FunctionCallID lastCallID) throws Exception {
		return VulkanAssetValueProcessor.VkSwapchainKHRAssetValueProcessor.INSTANCE.update(callbacks, progressMonitor, fromValue, lastCallID);
	}

	// Points to the swapchain-traits table of the VULKAN_2 spec, so lookups of table metadata for
	// this asset go through that shared SPEC constant.
	@Override
	public AssetTableSpec getAssetTableSpec() {
		return KapiSpec.VULKAN_2.assetTables.SWAPCHAIN_TRAITS.SPEC;
	}

	// Only the twelve immutable properties are printed; images and oldSwapchain appear only in
	// Value.toString. Example for id 3: "VkSwapchainKHRAsset#3@<creating function>{clipped = ...,
	// ..., surface = ...}".
	@Override
	public String toString() {
		final StringBuilder result = new StringBuilder();

		// The creating function call follows the '@' here, where Value.toString puts the valid
		// call range.
		result.append("VkSwapchainKHRAsset#").append(this.getId()).append("@").append(this.getCreatingFunction()).append("{");
		result.append("clipped = ").append(this.getImmutablePropertyClipped()).append(", ");
		result.append("compositeAlpha = ").append(this.getImmutablePropertyCompositeAlpha()).append(", ");
		result.append("imageArrayLayers = ").append(this.getImmutablePropertyImageArrayLayers()).append(", ");
		result.append("imageColorSpace = ").append(this.getImmutablePropertyImageColorSpace()).append(", ");
		result.append("imageExtent = ").append(this.getImmutablePropertyImageExtent()).append(", ");
		result.append("imageFormat = ").append(this.getImmutablePropertyImageFormat()).append(", ");
		result.append("imageSharingMode = ").append(this.getImmutablePropertyImageSharingMode()).append(", ");
		result.append("imageUsage = ").append(this.getImmutablePropertyImageUsage()).append(", ");
		result.append("preTransform = ").append(this.getImmutablePropertyPreTransform()).append(", ");
		result.append("presentMode = ").append(this.getImmutablePropertyPresentMode()).append(", ");
		result.append("queueFamilyIndices = ").append(this.getImmutablePropertyQueueFamilyIndices()).append(", ");
		result.append("surface = ").append(this.getImmutablePropertySurface());
		result.append("}");
		return result.toString();
	}

	// Returns the same DeletableAssetLifecycleManager on every call, so callers share one
	// lifecycle state per asset.
	@Override
	public IAssetItemLifecycleManager<VkSwapchainKHRAsset> getLifecycleManager() {
		return this.lifecycleManager;
	}

	// Empty because none of the twelve immutable properties holds another asset; the two
	// asset-valued properties, images and oldSwapchain, exist only in Value. Collections.emptySet
	// is immutable, so callers cannot add to it.
	@Override
	public @NonNull Set<@NonNull IAssetItem<VULKANApi, ?>> getImmutablePropertyAssetDependencies() {
		return Collections.emptySet();
	}
}
