/*
 * Records one Vulkan image view asset: the image it views, its format, view type, component
 * mapping, subresource range and flags. All of them are fixed at construction under the image view
 * spec from the VULKAN_2 asset tables. getProperties hands every value to
 * VkAssetPropertyFormatter, because none of them is a plain number. The label and toString are
 * built from the asset's handle id.
 */
package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.asset.VkAssetPropertyFormatter;
import com.belbelio.mgd.core.asset.VkImageAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;

public abstract class AbstractVkImageViewAsset extends AbstractAssetItem
{
    private static final long serialVersionUID = -4884533624507844806L;

	private final VULKAN.Structs.@NonNull VkComponentMapping components;

	private final @NonNull Bitfield flags;

	private final @NonNull AbstractConstantOrAliasSpecExtended format;

	/**
	 * Holds the image asset object itself rather than its handle, so a property for the image is
	 * produced from that object.
	 */
	private final @NonNull VkImageAsset image;

	/**
	 * Kept as the whole struct and formatted as one property rather than one per field.
	 */
	private final VULKAN.Structs.@NonNull VkImageSubresourceRange subresourceRange;

	private final @NonNull AbstractConstantOrAliasSpecExtended viewType;

    public AbstractVkImageViewAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, FunctionCall createdByFunction, @NonNull UniqueInstanceId uniqueInstanceId, long handle, VULKAN.Structs.@NonNull VkComponentMapping components, @NonNull Bitfield flags, @NonNull AbstractConstantOrAliasSpecExtended format, @NonNull VkImageAsset image, VULKAN.Structs.@NonNull VkImageSubresourceRange subresourceRange, @NonNull AbstractConstantOrAliasSpecExtended viewType)
    {
		// Uses the image view traits spec, which getLabelText reads back through getAssetSpec for
		// the singular name.
		super(KapiSpec.VULKAN_2.assetTables.IMAGEVIEW_TRAITS.SPEC, snapshotAssetParent, createdByFunction, uniqueInstanceId, handle);
        this.components = components;
        this.flags = flags;
        this.format = format;
        this.image = image;
        this.subresourceRange = subresourceRange;
        this.viewType = viewType;
    }

    public VULKAN.Structs.@NonNull VkComponentMapping getComponents()
    {
        return this.components;
    }

    public @NonNull Bitfield getFlags()
    {
        return this.flags;
    }

    public @NonNull AbstractConstantOrAliasSpecExtended getFormat()
    {
        return this.format;
    }

    public @NonNull VkImageAsset getImage()
    {
        return this.image;
    }

    public VULKAN.Structs.@NonNull VkImageSubresourceRange getSubresourceRange()
    {
        return this.subresourceRange;
    }

    public @NonNull AbstractConstantOrAliasSpecExtended getViewType()
    {
        return this.viewType;
    }

	@Override
	public @NonNull
	AssetPropertyContainer getProperties()
	{
		final AssetPropertyContainer properties = new AssetPropertyContainer();

		properties.put("components", VkAssetPropertyFormatter.getAssetViewProperty(getComponents())); //$NON-NLS-1$
		// The Object cast makes the compiler resolve the Bitfield call to an overload whose
		// parameter accepts Object.
		properties.put("flags", VkAssetPropertyFormatter.getAssetViewProperty((Object) getFlags())); //$NON-NLS-1$
		properties.put("format", VkAssetPropertyFormatter.getAssetViewProperty(getFormat())); //$NON-NLS-1$
		// The image asset goes through the same formatter entry point as the structs and
		// constants, so no numeric conversion happens here.
		properties.put("image", VkAssetPropertyFormatter.getAssetViewProperty(getImage())); //$NON-NLS-1$
		properties.put("subresourceRange", VkAssetPropertyFormatter.getAssetViewProperty(getSubresourceRange())); //$NON-NLS-1$
		properties.put("viewType", VkAssetPropertyFormatter.getAssetViewProperty(getViewType())); //$NON-NLS-1$
		// A new container is built on every call; because every field is final, repeated calls
		// receive the same inputs.
		return properties;
	}

	@Override
	public @NonNull String getLabelText()
	{
		final @NonNull StringBuilder sb = new StringBuilder();
		sb.append(getAssetSpec().getSingularName());
		// The label is the spec's singular name, one space, then the handle text returned by
		// toString.
		sb.append(" ").append(toString()); //$NON-NLS-1$
		return NullUtils.neverNull(sb.toString());
	}

	@Override
	public @NonNull  String toString()
	{
		// Depends only on getId, so the view's format, image or range never appear in this text.
		return Handle.valueOf(getId()).toString();
	}


}
