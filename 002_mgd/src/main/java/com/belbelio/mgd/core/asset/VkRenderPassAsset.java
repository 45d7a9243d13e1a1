/*
 * Represents a captured Vulkan render pass handle and keeps every instance begun from it.
 * createRenderPassInstance numbers each new instance by the count already stored, builds it
 * through VkRenderPassInstance.create and stores it under that instance's id. getProperties adds
 * the stored instances under "Uses" to the base class properties. The shorter constructor passes
 * NO_UNIQUE_INSTANCE_ID.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractVkRenderPassAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ListAssetProperty;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;

public class VkRenderPassAsset extends AbstractVkRenderPassAsset implements IHandleAsset {

    private static final long serialVersionUID = -8502997797026274258L;

    /**
     * Keyed by VkRenderPassInstance.getId, which joins this asset's hex id with the instance
     * number. HashMap gives no insertion order, so the "Uses" list has no fixed order.
     */
    private @NonNull Map<@NonNull String, @NonNull VkRenderPassInstance> renderPassInstances = new HashMap<>();

    public VkRenderPassAsset(@NonNull ISnapshotAssetParent snapshotAssetParent,
            FunctionCall createdByFunction, @NonNull UniqueInstanceId uniqueInstanceId, long handle,
            @NonNull List<VULKAN.Structs.VkAttachmentDescription> attachments,
            @NonNull List<VULKAN.Structs.VkSubpassDependency> dependencies,
            @NonNull Bitfield flags,
            @NonNull List<VULKAN.Structs.VkSubpassDescription> subpasses) {
        super(snapshotAssetParent, createdByFunction, uniqueInstanceId, handle,
                attachments, dependencies, flags, subpasses);
    }

    public VkRenderPassAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, FunctionCall createdByFunction, long handle,
            @NonNull List<VULKAN.Structs.VkAttachmentDescription> attachments,
            @NonNull List<VULKAN.Structs.VkSubpassDependency> dependencies,
            @NonNull Bitfield flags,
            @NonNull List<VULKAN.Structs.VkSubpassDescription> subpasses) {
        this(snapshotAssetParent, createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, handle, attachments, dependencies,
                flags, subpasses);
    }

    @Override
    public @NonNull AssetPropertyContainer getProperties() {
        AssetPropertyContainer properties = super.getProperties();

        // Copies the instances into a new list at call time, so instances created later are not in
        // this property.
        properties.put("Uses", new ListAssetProperty(new ArrayList<>(renderPassInstances.values())));

        return properties;
    }

    public @NonNull VkRenderPassInstance createRenderPassInstance(@NonNull VkCommand beginCommand,
            @NonNull VkFramebufferAsset framebufferAsset, @NonNull AbstractConstantOrAliasSpecExtended subpassContents,
            @NonNull VkCommandBufferAsset commandBufferAsset, long instanceNoInCommandBuffer) {
        // The trace-wide number is the current count: the first instance gets 0, the next 1, and
        // so on. This class only adds entries, so numbers and map keys do not repeat.
        long instanceNo = renderPassInstances.size();
        @NonNull VkRenderPassInstance renderPassInstance = VkRenderPassInstance.create(beginCommand, instanceNo,
                this, framebufferAsset, subpassContents, commandBufferAsset, instanceNoInCommandBuffer);

        renderPassInstances.put(renderPassInstance.getId(), renderPassInstance);
        return renderPassInstance;
    }

}
