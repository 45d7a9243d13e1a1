/*
 * Describes one Vulkan capture resource as a type plus a selected flag, and maps resource types to
 * and from the protobuf Vulkan enum. A static block builds the set of valid types by converting
 * every proto enum value. That set therefore includes the unknown type, which VK_UNKNOWN_RESOURCE
 * reaches through the default branch. Either constructor checks the type against the set when
 * assertions are enabled; the proto form converts its argument first.
 */
package com.belbelio.mgd.core.target.data.interceptorconfig.vulkan;

import com.belbelio.mgd.core.pb.v2.MgdProtosV2;
import com.belbelio.mgd.core.target.data.interceptorconfig.AbstractSelectableResource;
import com.belbelio.mgd.core.target.data.interceptorconfig.ISelectableResource;
import com.belbelio.mgd.core.util.NullUtils;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.jdt.annotation.NonNull;

/*
 * -------------------------------------------------------------------------------
 * Class that represents a Vulkan capture resource.
 * Stores a Vulkan resource type and a boolean value to indicate whether the
 * resource is selected.
 * -------------------------------------------------------------------------------
 */
public class VulkanResource extends AbstractSelectableResource<VulkanResource> {
    private static final long serialVersionUID = 6060186087918342320L;
    public static final @NonNull Set<ISelectableResource.@NonNull SelectableResourceType> VALID_RESOURCE_TYPES;

    static {
        final Set<ISelectableResource.@NonNull SelectableResourceType> resources = new HashSet<>();
        // The assertion checks that each value survives a round trip. A proto value with no case
        // of its own becomes the unknown type and then VK_UNKNOWN_RESOURCE, so it fails unless it
        // is that value.
        for (final MgdProtosV2.@NonNull VulkanResourceEnumProto proto : MgdProtosV2.VulkanResourceEnumProto.values()) {
            final ISelectableResource.SelectableResourceType type = VulkanResource.convertFromVulkanResourceEnumProto(NullUtils.neverNull(proto));
            assert (convertFromSelectableResourceType(type) == proto);
            resources.add(type);
        }
        // The EnumSet copy is wrapped as unmodifiable, so this shared set can be read but not
        // changed.
        VALID_RESOURCE_TYPES = NullUtils.neverNull(Collections.unmodifiableSet(EnumSet.copyOf(resources)));
    }

    public VulkanResource(ISelectableResource.@NonNull SelectableResourceType type, boolean select)
    {
        super(type, select);
        assert VALID_RESOURCE_TYPES.contains(type);
    }

    public VulkanResource(final MgdProtosV2.@NonNull VulkanResourceEnumProto type, boolean select) {
        this(VulkanResource.convertFromVulkanResourceEnumProto(type), select);
    }

    static ISelectableResource.@NonNull SelectableResourceType convertFromVulkanResourceEnumProto(MgdProtosV2.@NonNull VulkanResourceEnumProto type)
    {
        // Example: VK_SHADER_ASSET_BINARY maps to the type of the same name, while any other
        // value, including VK_UNKNOWN_RESOURCE, falls to the default and yields
        // SELECTABLE_RESOURCE_UNKNOWN.
        switch (type)
        {
            case VK_IMPLICIT_DEVICE_MEMORY_ASSET:
                return ISelectableResource.SelectableResourceType.VK_IMPLICIT_DEVICE_MEMORY_ASSET;
            case VK_SHADER_ASSET_BINARY:
                return ISelectableResource.SelectableResourceType.VK_SHADER_ASSET_BINARY;
            default:
                return ISelectableResource.SelectableResourceType.SELECTABLE_RESOURCE_UNKNOWN;
        }
    }

    static MgdProtosV2.@NonNull VulkanResourceEnumProto convertFromSelectableResourceType(ISelectableResource.@NonNull SelectableResourceType type)
    {
        // This is the inverse of the converter above; types outside the two Vulkan cases, such as
        // VULKAN_CONFIG, map to VK_UNKNOWN_RESOURCE.
        switch (type)
        {
            case VK_IMPLICIT_DEVICE_MEMORY_ASSET:
                return MgdProtosV2.VulkanResourceEnumProto.VK_IMPLICIT_DEVICE_MEMORY_ASSET;
            case VK_SHADER_ASSET_BINARY:
                return MgdProtosV2.VulkanResourceEnumProto.VK_SHADER_ASSET_BINARY;
            default:
                return MgdProtosV2.VulkanResourceEnumProto.VK_UNKNOWN_RESOURCE;
        }
    }

}
