/*
 * Records the creation parameters of one Vulkan framebuffer asset: its attachment image views,
 * render pass, flags, width, height and layer count. All of them are fixed at construction, and
 * the asset is tagged with the framebuffer spec from the VULKAN_2 asset tables. Getters hand the
 * stored values back. getProperties turns each value into an entry in a property container keyed
 * by field name. getLabelText and toString build text from the asset's handle id rather than from
 * these fields.
 */
package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.asset.VkAssetPropertyFormatter;
import com.belbelio.mgd.core.asset.VkImageViewAsset;
import com.belbelio.mgd.core.asset.VkRenderPassAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.IAssetProperty;
import com.belbelio.mgd.core.asset.properties.ListAssetProperty;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;

public abstract class AbstractVkFramebufferAsset extends AbstractAssetItem
{
    private static final long serialVersionUID = 8509015036188558342L;

	/**
	 * Holds the reference passed to the constructor, not a copy, and it has no non-null
	 * annotation. getProperties iterates it, so it must be non-null by the time properties are
	 * requested.
	 */
	private final java.util.List<VkImageViewAsset> attachments;

	private final @NonNull Bitfield flags;

	private final long height;

	private final long layers;

	private final @NonNull VkRenderPassAsset renderPass;

	private final long width;

    public AbstractVkFramebufferAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, FunctionCall createdByFunction, @NonNull UniqueInstanceId uniqueInstanceId, long handle, java.util.List<VkImageViewAsset> attachments, @NonNull Bitfield flags, long height, long layers, @NonNull VkRenderPassAsset renderPass, long width)
    {
		// The spec comes from the framebuffer traits table, and getLabelText later reads it back
		// through getAssetSpec for the singular name.
		super(KapiSpec.VULKAN_2.assetTables.FRAMEBUFFER_TRAITS.SPEC, snapshotAssetParent, createdByFunction, uniqueInstanceId, handle);
        this.attachments = attachments;
        this.flags = flags;
        this.height = height;
        this.layers = layers;
        this.renderPass = renderPass;
        this.width = width;
    }

    /**
     * Returns the stored list itself, so changes made through it change this asset's attachments;
     * getAttachmentsCollection gives a read-only view instead.
     */
    public java.util.List<VkImageViewAsset> getAttachments()
    {
        return this.attachments;
    }

    public @NonNull Bitfield getFlags()
    {
        return this.flags;
    }

    public long getHeight()
    {
        return this.height;
    }

    public long getLayers()
    {
        return this.layers;
    }

    public @NonNull VkRenderPassAsset getRenderPass()
    {
        return this.renderPass;
    }

    public long getWidth()
    {
        return this.width;
    }

    /**
     * Collections.unmodifiableList wraps without copying, so writes through the view throw
     * UnsupportedOperationException while later changes to the stored list still show through.
     */
    public java.util.@NonNull List<VkImageViewAsset> getAttachmentsCollection()
    {
        return java.util.Collections.unmodifiableList(this.attachments);
    }

	@Override
	public @NonNull
	AssetPropertyContainer getProperties()
	{
		final AssetPropertyContainer properties = new AssetPropertyContainer();

		final java.util.List<IAssetProperty> attachmentslist = new java.util.ArrayList<IAssetProperty>();
		// Each image view becomes one formatted entry in list order, so three attachments give a
		// list property of three items.
		for (@NonNull
		final VkImageViewAsset property : getAttachments())
		{
			attachmentslist.add(VkAssetPropertyFormatter.getAssetViewProperty(property));
		}
		properties.put("attachments", new ListAssetProperty(attachmentslist)); //$NON-NLS-1$
		// The Object cast makes the compiler resolve the call to an overload whose parameter
		// accepts Object.
		properties.put("flags", VkAssetPropertyFormatter.getAssetViewProperty((Object) getFlags())); //$NON-NLS-1$
		// Plain longs become decimal text, so a height of 1080 is stored as the value "1080";
		// layers and width below work the same way.
		properties.put("height", ValueAssetProperty.create(String.valueOf(getHeight()))); //$NON-NLS-1$
		properties.put("layers", ValueAssetProperty.create(String.valueOf(getLayers()))); //$NON-NLS-1$
		properties.put("renderPass", VkAssetPropertyFormatter.getAssetViewProperty(getRenderPass())); //$NON-NLS-1$
		properties.put("width", ValueAssetProperty.create(String.valueOf(getWidth()))); //$NON-NLS-1$
		return properties;
	}

	@Override
	public @NonNull String getLabelText()
	{
		final @NonNull StringBuilder sb = new StringBuilder();
		sb.append(getAssetSpec().getSingularName());
		// toString supplies the handle text, so the label reads the spec's singular name, one
		// space, then that handle.
		sb.append(" ").append(toString()); //$NON-NLS-1$
		return NullUtils.neverNull(sb.toString());
	}

	@Override
	public @NonNull  String toString()
	{
		// Built only from getId through Handle.valueOf, so none of the framebuffer's parameters
		// appear in this text.
		return Handle.valueOf(getId()).toString();
	}

}
