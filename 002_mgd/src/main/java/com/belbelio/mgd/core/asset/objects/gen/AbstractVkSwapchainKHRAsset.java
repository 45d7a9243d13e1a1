package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.asset.VkAssetPropertyFormatter;
import com.belbelio.mgd.core.asset.VkImageAsset;
import com.belbelio.mgd.core.asset.VkSwapchainKHRAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.IAssetProperty;
import com.belbelio.mgd.core.asset.properties.ListAssetProperty;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Abstract superclass implementation of a
 * {@link com.belbelio.mgd.core.asset.AbstractAssetItem}.
 */
public abstract class AbstractVkSwapchainKHRAsset extends AbstractAssetItem {

	// ****
	// Definitions
	// ****

	private static final long serialVersionUID = -4368923247008251927L;

	// ****
	// Instance variables
	// ****

	/** Backing field for field {@code clipped}. */
	private final @NonNull AbstractConstantOrAliasSpecExtended clipped;

	/** Backing field for field {@code compositeAlpha}. */
	private final @NonNull Bitfield compositeAlpha;

	/** Backing field for field {@code imageArrayLayers}. */
	private final long imageArrayLayers;

	/** Backing field for field {@code imageColorSpace}. */
	private final @NonNull AbstractConstantOrAliasSpecExtended imageColorSpace;

	/** Backing field for field {@code imageExtent}. */
	private final VULKAN.Structs.@NonNull VkExtent2D imageExtent;

	/** Backing field for field {@code imageFormat}. */
	private final @NonNull AbstractConstantOrAliasSpecExtended imageFormat;

	/** Backing field for field {@code imageSharingMode}. */
	private final @NonNull AbstractConstantOrAliasSpecExtended imageSharingMode;

	/** Backing field for field {@code imageUsage}. */
	private final @NonNull Bitfield imageUsage;

	/** Backing field for field {@code images}. */
	private @NonNull List<VkImageAsset> images;

	/** Backing field for field {@code oldSwapchain}. */
	private VkSwapchainKHRAsset oldSwapchain;

	/** Backing field for field {@code preTransform}. */
	private final @NonNull Bitfield preTransform;

	/** Backing field for field {@code presentMode}. */
	private final @NonNull AbstractConstantOrAliasSpecExtended presentMode;

	/** Backing field for field {@code queueFamilyIndices}. */
	private final @NonNull LongsArgAttachment queueFamilyIndices;

	/** Backing field for field {@code surface}. */
	private final @NonNull Handle surface;

	// ****
	// Constructors
	// ****

	/**
	 * Concrete constructor.
	 *
	 * @param snapshotAssetParent {@link #getSnapshotAssetParent()}
	 * @param createdByFunction {@link #getCreatedByFunction()}
	 * @param uniqueInstanceId {@link #getUniqueInstanceId()}
	 * @param handle {@link AbstractAssetItem#getId()}
	 * @param clipped {@link #getClipped()}
	 * @param compositeAlpha {@link #getCompositeAlpha()}
	 * @param imageArrayLayers {@link #getImageArrayLayers()}
	 * @param imageColorSpace {@link #getImageColorSpace()}
	 * @param imageExtent {@link #getImageExtent()}
	 * @param imageFormat {@link #getImageFormat()}
	 * @param imageSharingMode {@link #getImageSharingMode()}
	 * @param imageUsage {@link #getImageUsage()}
	 * @param preTransform {@link #getPreTransform()}
	 * @param presentMode {@link #getPresentMode()}
	 * @param queueFamilyIndices {@link #getQueueFamilyIndices()}
	 * @param surface {@link #getSurface()}
	 */
	@SuppressWarnings("null")
	public AbstractVkSwapchainKHRAsset(
		@NonNull ISnapshotAssetParent snapshotAssetParent,
		FunctionCall createdByFunction,
		@NonNull UniqueInstanceId uniqueInstanceId,
		long handle,
		@NonNull AbstractConstantOrAliasSpecExtended clipped,
		@NonNull Bitfield compositeAlpha,
		long imageArrayLayers,
		@NonNull AbstractConstantOrAliasSpecExtended imageColorSpace,
		VULKAN.Structs.@NonNull VkExtent2D imageExtent,
		@NonNull AbstractConstantOrAliasSpecExtended imageFormat,
		@NonNull AbstractConstantOrAliasSpecExtended imageSharingMode,
		@NonNull Bitfield imageUsage,
		@NonNull Bitfield preTransform,
		@NonNull AbstractConstantOrAliasSpecExtended presentMode,
		@NonNull LongsArgAttachment queueFamilyIndices,
		@NonNull Handle surface) {
		// Every field except images and oldSwapchain is final and fixed once this constructor
		// completes.
		super(KapiSpec.VULKAN_2.assetTables.SWAPCHAIN_TRAITS.SPEC, snapshotAssetParent, createdByFunction, uniqueInstanceId, handle);
		this.clipped = clipped;
		this.compositeAlpha = compositeAlpha;
		this.imageArrayLayers = imageArrayLayers;
		this.imageColorSpace = imageColorSpace;
		this.imageExtent = imageExtent;
		this.imageFormat = imageFormat;
		this.imageSharingMode = imageSharingMode;
		this.imageUsage = imageUsage;
		this.preTransform = preTransform;
		this.presentMode = presentMode;
		this.queueFamilyIndices = queueFamilyIndices;
		this.surface = surface;
		// images starts as a new empty list owned by this asset, so getImages() never returns null
		// before setImages is called.
		this.images = new ArrayList<>();
	}

	// ****
	// Accessors/Mutators
	// ****

	/**
	 * Returns the raw value of field {@code clipped}.
	 *
	 * @return Returns the {@code clipped} value.
	 */
	public @NonNull AbstractConstantOrAliasSpecExtended getClipped() {
		return this.clipped;
	}

	/**
	 * Returns the raw value of field {@code compositeAlpha}.
	 *
	 * @return Returns the {@code compositeAlpha} value.
	 */
	public @NonNull Bitfield getCompositeAlpha() {
		return this.compositeAlpha;
	}

	/**
	 * Returns the raw value of field {@code imageArrayLayers}.
	 *
	 * @return Returns the {@code imageArrayLayers} value.
	 */
	public long getImageArrayLayers() {
		return this.imageArrayLayers;
	}

	/**
	 * Returns the raw value of field {@code imageColorSpace}.
	 *
	 * @return Returns the {@code imageColorSpace} value.
	 */
	public @NonNull AbstractConstantOrAliasSpecExtended getImageColorSpace() {
		return this.imageColorSpace;
	}

	/**
	 * Returns the raw value of field {@code imageExtent}.
	 *
	 * @return Returns the {@code imageExtent} value.
	 */
	public VULKAN.Structs.@NonNull VkExtent2D getImageExtent() {
		return this.imageExtent;
	}

	/**
	 * Returns the raw value of field {@code imageFormat}.
	 *
	 * @return Returns the {@code imageFormat} value.
	 */
	public @NonNull AbstractConstantOrAliasSpecExtended getImageFormat() {
		return this.imageFormat;
	}

	/**
	 * Returns the raw value of field {@code imageSharingMode}.
	 *
	 * @return Returns the {@code imageSharingMode} value.
	 */
	public @NonNull AbstractConstantOrAliasSpecExtended getImageSharingMode() {
		return this.imageSharingMode;
	}

	/**
	 * Returns the raw value of field {@code imageUsage}.
	 *
	 * @return Returns the {@code imageUsage} value.
	 */
	public @NonNull Bitfield getImageUsage() {
		return this.imageUsage;
	}

	/**
	 * Returns the raw value of field {@code images}.
	 *
	 * @return Returns the {@code images} value.
	 */
	public @NonNull List<VkImageAsset> getImages() {
		return this.images;
	}

	/**
	 * Updates the raw value of field {@code images}.
	 *
	 * @param images The {@code images} value to set.
	 * @return Returns the previous field value
	 */
	public List<VkImageAsset> setImages(@NonNull List<VkImageAsset> images){
		// This replaces the list reference itself, while setImagesCollection keeps the reference
		// and copies elements into it; views taken earlier follow only the second way.
		List<VkImageAsset> previousValueToReturn = this.images;
		this.images = images;
		return previousValueToReturn;
	}

	/**
	 * Returns the raw value of field {@code oldSwapchain}.
	 *
	 * @return Returns the {@code oldSwapchain} value.
	 */
	public VkSwapchainKHRAsset getOldSwapchain() {
		return this.oldSwapchain;
	}

	/**
	 * Updates the raw value of field {@code oldSwapchain}.
	 *
	 * @param oldSwapchain The {@code oldSwapchain} value to set.
	 * @return Returns the previous field value
	 */
	public VkSwapchainKHRAsset setOldSwapchain(VkSwapchainKHRAsset oldSwapchain){
		// The old swapchain link may be null and can change after construction; the previous value
		// is returned.
		VkSwapchainKHRAsset previousValueToReturn = this.oldSwapchain;
		this.oldSwapchain = oldSwapchain;
		return previousValueToReturn;
	}

	/**
	 * Returns the raw value of field {@code preTransform}.
	 *
	 * @return Returns the {@code preTransform} value.
	 */
	public @NonNull Bitfield getPreTransform() {
		return this.preTransform;
	}

	/**
	 * Returns the raw value of field {@code presentMode}.
	 *
	 * @return Returns the {@code presentMode} value.
	 */
	public @NonNull AbstractConstantOrAliasSpecExtended getPresentMode() {
		return this.presentMode;
	}

	/**
	 * Returns the raw value of field {@code queueFamilyIndices}.
	 *
	 * @return Returns the {@code queueFamilyIndices} value.
	 */
	public @NonNull LongsArgAttachment getQueueFamilyIndices() {
		return this.queueFamilyIndices;
	}

	/**
	 * Returns the raw value of field {@code surface}.
	 *
	 * @return Returns the {@code surface} value.
	 */
	public @NonNull Handle getSurface() {
		return this.surface;
	}

	/**
	 * Returns the collection of values in the field {@code images} as an
	 * unmodifiable collection.
	 *
	 * @return Returns the collection of values in the field {@code images} as an
	 *     unmodifiable collection.
	 */
	public @NonNull List<VkImageAsset> getImagesCollection() {
		// The view tracks the list that is current at this call; after setImages, older views
		// still show the replaced list.
		return Collections.unmodifiableList(this.images);
	}

	/**
	 * Updates the collection of values in the field {@code images}.
	 *
	 * @param images The collection of new values for the field {@code images}.
	 */
	public void setImagesCollection(@NonNull List<VkImageAsset> images) {
		// The contents are replaced in place, so the list object stays the same; if images is this
		// same list, clear() empties it first and nothing is added back.
		this.images.clear();
		// This fails if the current list is unmodifiable, for example a list passed earlier to
		// setImages.
		this.images.addAll(images);
	}

	// ****
	// Methods
	// ****

	@Override
	@SuppressWarnings("null")
	public @NonNull
	AssetPropertyContainer getProperties() {
		AssetPropertyContainer properties = new AssetPropertyContainer();

		properties.put("clipped", VkAssetPropertyFormatter.getAssetViewProperty(getClipped()));
		// Bitfield values are cast to Object to pick the general formatter overload, the same as
		// for imageUsage and preTransform.
		properties.put("compositeAlpha", VkAssetPropertyFormatter.getAssetViewProperty((Object) getCompositeAlpha()));
		// imageArrayLayers is a primitive long, so it is shown as plain decimal text, for example
		// 1 becomes "1", without going through the formatter.
		properties.put("imageArrayLayers", ValueAssetProperty.create(String.valueOf(getImageArrayLayers())));
		properties.put("imageColorSpace", VkAssetPropertyFormatter.getAssetViewProperty(getImageColorSpace()));
		properties.put("imageExtent", VkAssetPropertyFormatter.getAssetViewProperty(getImageExtent()));
		properties.put("imageFormat", VkAssetPropertyFormatter.getAssetViewProperty(getImageFormat()));
		properties.put("imageSharingMode", VkAssetPropertyFormatter.getAssetViewProperty(getImageSharingMode()));
		properties.put("imageUsage", VkAssetPropertyFormatter.getAssetViewProperty((Object) getImageUsage()));

		List<IAssetProperty> imageslist = new ArrayList<IAssetProperty>();
		for (@NonNull VkImageAsset property : getImages()) {
			imageslist.add(VkAssetPropertyFormatter.getAssetViewProperty(property));
		}
		properties.put("images", new ListAssetProperty(imageslist));
		// oldSwapchain may be null here, and the formatter receives it as is.
		properties.put("oldSwapchain", VkAssetPropertyFormatter.getAssetViewProperty(getOldSwapchain()));
		properties.put("preTransform", VkAssetPropertyFormatter.getAssetViewProperty((Object) getPreTransform()));
		properties.put("presentMode", VkAssetPropertyFormatter.getAssetViewProperty(getPresentMode()));
		properties.put("queueFamilyIndices", VkAssetPropertyFormatter.getAssetViewProperty(getQueueFamilyIndices()));
		properties.put("surface", VkAssetPropertyFormatter.getAssetViewProperty(getSurface()));


		return properties;
	}

	@Override
	public @NonNull
	String getLabelText() {
		@NonNull StringBuilder sb = new StringBuilder();
		sb.append(getAssetSpec().getSingularName());
		sb.append(" ").append(this.toString());
		return NullUtils.neverNull(sb.toString());
	}

	// ****
	// Overridden Methods
	// ****

	@Override
	public @NonNull
	String toString() {
		return Handle.valueOf(getId()).toString();
	}
}
