/*
 * Models a Vulkan graphics pipeline asset whose creation state is filled in after construction.
 * The constructor passes only identity up to VkPipelineAsset. Each fixed-function state struct,
 * the render pass and the subpass index are then assigned through setters. Every setter returns
 * the value it replaced, so a caller can compare or restore the earlier state. getProperties reads
 * all eleven values into a fresh property container keyed by field name. getLabelText and toString
 * label the asset by its handle id.
 */
package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.asset.VkAssetPropertyFormatter;
import com.belbelio.mgd.core.asset.VkPipelineAsset;
import com.belbelio.mgd.core.asset.VkRenderPassAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.kapi.spec.VULKAN.Structs.VkPipelineColorBlendStateCreateInfo;
import com.belbelio.mgd.core.kapi.spec.VULKAN.Structs.VkPipelineDepthStencilStateCreateInfo;
import com.belbelio.mgd.core.kapi.spec.VULKAN.Structs.VkPipelineDynamicStateCreateInfo;
import com.belbelio.mgd.core.kapi.spec.VULKAN.Structs.VkPipelineInputAssemblyStateCreateInfo;
import com.belbelio.mgd.core.kapi.spec.VULKAN.Structs.VkPipelineMultisampleStateCreateInfo;
import com.belbelio.mgd.core.kapi.spec.VULKAN.Structs.VkPipelineRasterizationStateCreateInfo;
import com.belbelio.mgd.core.kapi.spec.VULKAN.Structs.VkPipelineTessellationStateCreateInfo;
import com.belbelio.mgd.core.kapi.spec.VULKAN.Structs.VkPipelineVertexInputStateCreateInfo;
import com.belbelio.mgd.core.kapi.spec.VULKAN.Structs.VkPipelineViewportStateCreateInfo;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;

public abstract class AbstractVkGraphicsPipelineAsset extends VkPipelineAsset
{
    private static final long serialVersionUID = -3498873844027383680L;

    /**
     * None of the state fields is final or set by the constructor, so the object fields stay null
     * and subpass stays 0 until their setter runs.
     */
    private VkPipelineColorBlendStateCreateInfo colorBlendState;

    private VkPipelineDepthStencilStateCreateInfo depthStencilState;

    private VkPipelineDynamicStateCreateInfo dynamicState;

    private VkPipelineInputAssemblyStateCreateInfo inputAssemblyState;

    private VkPipelineMultisampleStateCreateInfo multisampleState;

    private VkPipelineRasterizationStateCreateInfo rasterizationState;

    private VkRenderPassAsset renderpass;

    /**
     * A long index that defaults to 0 until setSubpass runs, so an unset pipeline reports subpass
     * "0" in its properties, the same as an explicit first subpass.
     */
    private long subpass;

    private VkPipelineTessellationStateCreateInfo tessellationState;

    private VkPipelineVertexInputStateCreateInfo vertexInputState;

    private VkPipelineViewportStateCreateInfo viewportState;

    public AbstractVkGraphicsPipelineAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, FunctionCall createdByFunction, @NonNull UniqueInstanceId uniqueInstanceId, long handle)
    {
        // Unlike the image and framebuffer assets, this passes no asset spec and no creation
        // parameters up; only the parent, creating call, instance id and handle reach
        // VkPipelineAsset.
        super(snapshotAssetParent, createdByFunction, uniqueInstanceId, handle);
    }

    public VkPipelineColorBlendStateCreateInfo getColorBlendState()
    {
        return this.colorBlendState;
    }

    /**
     * Returns the previous struct, which is null on the first call, so a caller can swap the state
     * and later put the old one back. Every setter below follows the same pattern.
     */
    public VkPipelineColorBlendStateCreateInfo setColorBlendState(VkPipelineColorBlendStateCreateInfo colorBlendState)
    {
        // The old value has to be read before the assignment, otherwise the method would return
        // the value just set.
        final VkPipelineColorBlendStateCreateInfo previousValueToReturn = this.colorBlendState;
        this.colorBlendState = colorBlendState;
        return previousValueToReturn;
    }

    public VkPipelineDepthStencilStateCreateInfo getDepthStencilState()
    {
        return this.depthStencilState;
    }

    public VkPipelineDepthStencilStateCreateInfo setDepthStencilState(VkPipelineDepthStencilStateCreateInfo depthStencilState)
    {
        final VkPipelineDepthStencilStateCreateInfo previousValueToReturn = this.depthStencilState;
        this.depthStencilState = depthStencilState;
        return previousValueToReturn;
    }

    public VkPipelineDynamicStateCreateInfo getDynamicState()
    {
        return this.dynamicState;
    }

    public VkPipelineDynamicStateCreateInfo setDynamicState(VkPipelineDynamicStateCreateInfo dynamicState)
    {
        final VkPipelineDynamicStateCreateInfo previousValueToReturn = this.dynamicState;
        this.dynamicState = dynamicState;
        return previousValueToReturn;
    }

    public VkPipelineInputAssemblyStateCreateInfo getInputAssemblyState()
    {
        return this.inputAssemblyState;
    }

    public VkPipelineInputAssemblyStateCreateInfo setInputAssemblyState(VkPipelineInputAssemblyStateCreateInfo inputAssemblyState)
    {
        final VkPipelineInputAssemblyStateCreateInfo previousValueToReturn = this.inputAssemblyState;
        this.inputAssemblyState = inputAssemblyState;
        return previousValueToReturn;
    }

    public VkPipelineMultisampleStateCreateInfo getMultisampleState()
    {
        return this.multisampleState;
    }

    public VkPipelineMultisampleStateCreateInfo setMultisampleState(VkPipelineMultisampleStateCreateInfo multisampleState)
    {
        final VkPipelineMultisampleStateCreateInfo previousValueToReturn = this.multisampleState;
        this.multisampleState = multisampleState;
        return previousValueToReturn;
    }

    public VkPipelineRasterizationStateCreateInfo getRasterizationState()
    {
        return this.rasterizationState;
    }

    public VkPipelineRasterizationStateCreateInfo setRasterizationState(VkPipelineRasterizationStateCreateInfo rasterizationState)
    {
        final VkPipelineRasterizationStateCreateInfo previousValueToReturn = this.rasterizationState;
        this.rasterizationState = rasterizationState;
        return previousValueToReturn;
    }

    public VkRenderPassAsset getRenderpass()
    {
        return this.renderpass;
    }

    /**
     * Replaces only the render pass reference; subpass is left as it was, so the two are updated
     * independently.
     */
    public VkRenderPassAsset setRenderpass(VkRenderPassAsset renderpass)
    {
        final VkRenderPassAsset previousValueToReturn = this.renderpass;
        this.renderpass = renderpass;
        return previousValueToReturn;
    }

    public long getSubpass()
    {
        return this.subpass;
    }

    /**
     * Example: on a fresh asset setSubpass(2) returns 0, and a following setSubpass(3) returns 2.
     */
    public long setSubpass(long subpass)
    {
        final long previousValueToReturn = this.subpass;
        this.subpass = subpass;
        return previousValueToReturn;
    }

    public VkPipelineTessellationStateCreateInfo getTessellationState()
    {
        return this.tessellationState;
    }

    public VkPipelineTessellationStateCreateInfo setTessellationState(VkPipelineTessellationStateCreateInfo tessellationState)
    {
        final VkPipelineTessellationStateCreateInfo previousValueToReturn = this.tessellationState;
        this.tessellationState = tessellationState;
        return previousValueToReturn;
    }

    public VkPipelineVertexInputStateCreateInfo getVertexInputState()
    {
        return this.vertexInputState;
    }

    public VkPipelineVertexInputStateCreateInfo setVertexInputState(VkPipelineVertexInputStateCreateInfo vertexInputState)
    {
        final VkPipelineVertexInputStateCreateInfo previousValueToReturn = this.vertexInputState;
        this.vertexInputState = vertexInputState;
        return previousValueToReturn;
    }

    public VkPipelineViewportStateCreateInfo getViewportState()
    {
        return this.viewportState;
    }

    public VkPipelineViewportStateCreateInfo setViewportState(VkPipelineViewportStateCreateInfo viewportState)
    {
        final VkPipelineViewportStateCreateInfo previousValueToReturn = this.viewportState;
        this.viewportState = viewportState;
        return previousValueToReturn;
    }

	@Override
	public @NonNull
	AssetPropertyContainer getProperties()
	{
		final AssetPropertyContainer properties = new AssetPropertyContainer();

		// State structs that were never set are passed in as null here; what the resulting
		// property shows then depends on the formatter.
		properties.put("colorBlendState", VkAssetPropertyFormatter.getAssetViewProperty(getColorBlendState())); //$NON-NLS-1$
		properties.put("depthStencilState", VkAssetPropertyFormatter.getAssetViewProperty(getDepthStencilState())); //$NON-NLS-1$
		properties.put("dynamicState", VkAssetPropertyFormatter.getAssetViewProperty(getDynamicState())); //$NON-NLS-1$
		properties.put("inputAssemblyState", VkAssetPropertyFormatter.getAssetViewProperty(getInputAssemblyState())); //$NON-NLS-1$
		properties.put("multisampleState", VkAssetPropertyFormatter.getAssetViewProperty(getMultisampleState())); //$NON-NLS-1$
		properties.put("rasterizationState", VkAssetPropertyFormatter.getAssetViewProperty(getRasterizationState())); //$NON-NLS-1$
		// The key is the all-lowercase "renderpass", matching the field and getter names, whereas
		// the framebuffer asset uses "renderPass".
		properties.put("renderpass", VkAssetPropertyFormatter.getAssetViewProperty(getRenderpass())); //$NON-NLS-1$
		// Subpass is the only plain number, so it becomes decimal text directly; subpass 1 is
		// stored as "1".
		properties.put("subpass", ValueAssetProperty.create(String.valueOf(getSubpass()))); //$NON-NLS-1$
		properties.put("tessellationState", VkAssetPropertyFormatter.getAssetViewProperty(getTessellationState())); //$NON-NLS-1$
		properties.put("vertexInputState", VkAssetPropertyFormatter.getAssetViewProperty(getVertexInputState())); //$NON-NLS-1$
		properties.put("viewportState", VkAssetPropertyFormatter.getAssetViewProperty(getViewportState())); //$NON-NLS-1$
		// A new container is built on every call, so setter calls made afterwards do not change a
		// container already returned; they show up only on the next call.
		return properties;
	}

	@Override
	public @NonNull String getLabelText()
	{
		final @NonNull StringBuilder sb = new StringBuilder();
		sb.append(getAssetSpec().getSingularName());
		// Label shape is the spec's singular name, one space, then the handle text from toString.
		sb.append(" ").append(toString()); //$NON-NLS-1$
		return NullUtils.neverNull(sb.toString());
	}

	@Override
	public @NonNull  String toString()
	{
		// Depends only on getId, so no setter call changes this text or the label built from it.
		return Handle.valueOf(getId()).toString();
	}


}
