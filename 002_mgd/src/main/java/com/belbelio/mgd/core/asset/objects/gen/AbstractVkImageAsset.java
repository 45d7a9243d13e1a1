/*
 * Records the creation parameters of one Vulkan image asset: extent, array layer and mip counts,
 * format, image type, initial layout, tiling, sharing mode, queue family indices, and the flags,
 * samples and usage bitfields. All of them are fixed at construction, and the asset is tagged with
 * the image spec from the VULKAN_2 asset tables. Getters return the stored objects. getProperties
 * turns each one into an entry in a property container keyed by field name: the two counts become
 * decimal text, and every other value goes through VkAssetPropertyFormatter. The label and
 * toString come from the asset's handle id.
 */
package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.asset.VkAssetPropertyFormatter;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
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

import org.eclipse.jdt.annotation.NonNull;

public abstract class AbstractVkImageAsset extends AbstractAssetItem
{
    private static final long serialVersionUID = 3528243263185141016L;

	/**
	 * A plain count stored as a long and shown as decimal text, so 6 layers give "6".
	 */
	private final long arrayLayers;

	/**
	 * The width, height and depth struct is kept whole and handed to the formatter as a single
	 * property, not split into three.
	 */
	private final VULKAN.Structs.@NonNull VkExtent3D extent;

	private final @NonNull Bitfield flags;

	/**
	 * format, imageType, initialLayout, sharingMode and tiling all share this spec constant type
	 * rather than raw integers, and each is formatted the same way.
	 */
	private final @NonNull AbstractConstantOrAliasSpecExtended format;

	private final @NonNull AbstractConstantOrAliasSpecExtended imageType;

	private final @NonNull AbstractConstantOrAliasSpecExtended initialLayout;

	private final long mipLevels;

	/**
	 * The queue family indices are kept as one attachment object and become a single property, not
	 * one entry per index.
	 */
	private final @NonNull LongsArgAttachment queueFamilyIndices;

	/**
	 * samples is a Bitfield like flags and usage, and it gets the same Object cast in
	 * getProperties.
	 */
	private final @NonNull Bitfield samples;

	private final @NonNull AbstractConstantOrAliasSpecExtended sharingMode;

	private final @NonNull AbstractConstantOrAliasSpecExtended tiling;

	private final @NonNull Bitfield usage;

    public AbstractVkImageAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, FunctionCall createdByFunction, @NonNull UniqueInstanceId uniqueInstanceId, long handle, long arrayLayers, VULKAN.Structs.@NonNull VkExtent3D extent, @NonNull Bitfield flags, @NonNull AbstractConstantOrAliasSpecExtended format, @NonNull AbstractConstantOrAliasSpecExtended imageType, @NonNull AbstractConstantOrAliasSpecExtended initialLayout, long mipLevels, @NonNull LongsArgAttachment queueFamilyIndices, @NonNull Bitfield samples, @NonNull AbstractConstantOrAliasSpecExtended sharingMode, @NonNull AbstractConstantOrAliasSpecExtended tiling, @NonNull Bitfield usage)
    {
		// Uses the image traits spec, which getLabelText reads back through getAssetSpec for the
		// singular name.
		super(KapiSpec.VULKAN_2.assetTables.IMAGE_TRAITS.SPEC, snapshotAssetParent, createdByFunction, uniqueInstanceId, handle);
        this.arrayLayers = arrayLayers;
        this.extent = extent;
        this.flags = flags;
        this.format = format;
        this.imageType = imageType;
        this.initialLayout = initialLayout;
        this.mipLevels = mipLevels;
        this.queueFamilyIndices = queueFamilyIndices;
        this.samples = samples;
        this.sharingMode = sharingMode;
        this.tiling = tiling;
        this.usage = usage;
    }

    public long getArrayLayers()
    {
        return this.arrayLayers;
    }

    public VULKAN.Structs.@NonNull VkExtent3D getExtent()
    {
        return this.extent;
    }

    public @NonNull Bitfield getFlags()
    {
        return this.flags;
    }

    public @NonNull AbstractConstantOrAliasSpecExtended getFormat()
    {
        return this.format;
    }

    public @NonNull AbstractConstantOrAliasSpecExtended getImageType()
    {
        return this.imageType;
    }

    public @NonNull AbstractConstantOrAliasSpecExtended getInitialLayout()
    {
        return this.initialLayout;
    }

    public long getMipLevels()
    {
        return this.mipLevels;
    }

    public @NonNull LongsArgAttachment getQueueFamilyIndices()
    {
        return this.queueFamilyIndices;
    }

    public @NonNull Bitfield getSamples()
    {
        return this.samples;
    }

    public @NonNull AbstractConstantOrAliasSpecExtended getSharingMode()
    {
        return this.sharingMode;
    }

    public @NonNull AbstractConstantOrAliasSpecExtended getTiling()
    {
        return this.tiling;
    }

    public @NonNull Bitfield getUsage()
    {
        return this.usage;
    }

	@Override
	public @NonNull
	AssetPropertyContainer getProperties()
	{
		final AssetPropertyContainer properties = new AssetPropertyContainer();

		properties.put("arrayLayers", ValueAssetProperty.create(String.valueOf(getArrayLayers()))); //$NON-NLS-1$
		properties.put("extent", VkAssetPropertyFormatter.getAssetViewProperty(getExtent())); //$NON-NLS-1$
		// The Object cast on a Bitfield makes the compiler resolve to an overload whose parameter
		// accepts Object; samples and usage below are cast the same way.
		properties.put("flags", VkAssetPropertyFormatter.getAssetViewProperty((Object) getFlags())); //$NON-NLS-1$
		properties.put("format", VkAssetPropertyFormatter.getAssetViewProperty(getFormat())); //$NON-NLS-1$
		properties.put("imageType", VkAssetPropertyFormatter.getAssetViewProperty(getImageType())); //$NON-NLS-1$
		properties.put("initialLayout", VkAssetPropertyFormatter.getAssetViewProperty(getInitialLayout())); //$NON-NLS-1$
		// mipLevels and arrayLayers are the only values turned straight into text, so 10 mip
		// levels become "10".
		properties.put("mipLevels", ValueAssetProperty.create(String.valueOf(getMipLevels()))); //$NON-NLS-1$
		properties.put("queueFamilyIndices", VkAssetPropertyFormatter.getAssetViewProperty(getQueueFamilyIndices())); //$NON-NLS-1$
		properties.put("samples", VkAssetPropertyFormatter.getAssetViewProperty((Object) getSamples())); //$NON-NLS-1$
		properties.put("sharingMode", VkAssetPropertyFormatter.getAssetViewProperty(getSharingMode())); //$NON-NLS-1$
		properties.put("tiling", VkAssetPropertyFormatter.getAssetViewProperty(getTiling())); //$NON-NLS-1$
		properties.put("usage", VkAssetPropertyFormatter.getAssetViewProperty((Object) getUsage())); //$NON-NLS-1$
		return properties;
	}

	@Override
	public @NonNull String getLabelText()
	{
		final @NonNull StringBuilder sb = new StringBuilder();
		sb.append(getAssetSpec().getSingularName());
		// The label is the singular name, one space, then the handle text from toString,
		// independent of every image parameter.
		sb.append(" ").append(toString()); //$NON-NLS-1$
		return NullUtils.neverNull(sb.toString());
	}

	@Override
	public @NonNull  String toString()
	{
		// Built from getId through Handle.valueOf, so two image assets with equal parameters but
		// different ids print differently.
		return Handle.valueOf(getId()).toString();
	}


}
