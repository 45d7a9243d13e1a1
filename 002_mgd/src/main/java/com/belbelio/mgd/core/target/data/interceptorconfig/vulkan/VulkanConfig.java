/*
 * Holds the Vulkan capture selection, one entry per resource type, and turns it into a protobuf
 * message. The constructor loads the supplied resources. Then init gives each valid type that was
 * not supplied the default flag and drops the unknown type, so instances cover the same set of
 * types. getProtoBuf converts each entry's type back to its proto enum, paired with its selection
 * flag.
 */
package com.belbelio.mgd.core.target.data.interceptorconfig.vulkan;

import com.belbelio.mgd.core.pb.v2.MgdProtosV2;
import com.belbelio.mgd.core.target.data.interceptorconfig.AbstractSelectableResourceContainer;
import com.belbelio.mgd.core.target.data.interceptorconfig.ISelectableResource;
import com.belbelio.mgd.core.target.marshaller.binary_v2.gen.ProtoBuilderHelper;
import com.belbelio.mgd.core.util.NullUtils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

public class VulkanConfig extends AbstractSelectableResourceContainer<VulkanResource> {

    private static final long serialVersionUID = -3123058307714079391L;
    /**
     * Both constants are built from an empty list, so every entry comes from the init defaults:
     * all unselected here, all selected in the next constant.
     */
    public static final @NonNull VulkanConfig NOTHING_SELECTED = new VulkanConfig(NullUtils.EMPTY_LIST, false);
    public static final @NonNull VulkanConfig EVERYTHING_SELECTED = new VulkanConfig(NullUtils.EMPTY_LIST, true);

    public VulkanConfig(@NonNull List<@NonNull VulkanResource> resources, boolean missingSelectedByDefault)
    {
        super();
        for (final @NonNull VulkanResource resource : resources)
        {
            selectableResources.put(resource.getType(), resource);
        }
        // This must follow the loop, because putIfAbsent only fills gaps, so supplied selections
        // win over the default.
        init(missingSelectedByDefault);
    }

    /*
     * Adds missing enum values to selectableResources map and drops the unknown type.
     */
    private void init(boolean missingSelectedByDefault)
    {
        for (ISelectableResource.SelectableResourceType type : VulkanResource.VALID_RESOURCE_TYPES)
        {
            selectableResources.putIfAbsent(type, new VulkanResource(type, missingSelectedByDefault));
        }
        // Removal comes after the fill because the valid set includes the unknown type
        // (VK_UNKNOWN_RESOURCE maps to it), so the fill step inserts it too.
        selectableResources.remove(ISelectableResource.SelectableResourceType.SELECTABLE_RESOURCE_UNKNOWN);
        // For example, a valid set of three types leaves 3 - 1 = 2 entries. A supplied resource
        // whose type lies outside the valid set would break this count.
        assert selectableResources.size() == VulkanResource.VALID_RESOURCE_TYPES.size() - 1;
    }

    @Override
    public @NonNull String getName()
    {
        return "Vulkan Configuration";
    }

    @Override
    public ISelectableResource.SelectableResourceType getType()
    {
        return ISelectableResource.SelectableResourceType.VULKAN_CONFIG;
    }

    public MgdProtosV2.@NonNull VulkanConfigProto getProtoBuf()
    {
        final @NonNull List<MgdProtosV2.@NonNull VulkanResourceProto> resourceConfigMessages = new ArrayList<>();
        for (final ISelectableResource<VulkanResource> resource : selectableResources.values())
        {
            final MgdProtosV2.VulkanResourceProto message = ProtoBuilderHelper.buildVulkanResourceProto(VulkanResource.convertFromSelectableResourceType(resource.getType()),
                                                                                            resource.isSelectedForCapture());
            resourceConfigMessages.add(message);
        }
        return ProtoBuilderHelper.buildVulkanConfigProto(resourceConfigMessages);
    }

}
