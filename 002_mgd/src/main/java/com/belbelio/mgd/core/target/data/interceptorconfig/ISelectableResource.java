package com.belbelio.mgd.core.target.data.interceptorconfig;

import java.util.Collection;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Self-referential bound so a node's children share its own node type.
 */
public interface ISelectableResource<T extends ISelectableResource<T>>
{
    /**
     * Returns a flag denoting if this resource is to be selected for capture.
     * <p>
     * For intermediate container nodes in the heirachy, this flag will be true if all children are selected for capture.
     *
     * @return True if this resource is to be selected for capture. False otherwise.
     */
    boolean isSelectedForCapture();

    /**
     * An collection of child resources.
     *
     * @return The immutable collection of child resources.
     */
    @NonNull
    Collection<@NonNull T> getChildren();

    /**
     * Returns the name for this resource.
     *
     * @return The name for this resource.
     */
    @NonNull
    String getName();

    /**
     * The kind of this node; containers return their configuration type and leaves their asset
     * type.
     */
    @NonNull
    SelectableResourceType getType();

    /**
     * Configuration and asset kinds share one enum so that both can key the same EnumMap.
     */
    enum SelectableResourceType
    {
        // Interceptor configurations
        CL_CONFIG
        , GLES_CONFIG
        , VULKAN_CONFIG
        , SELECTABLE_RESOURCE_UNKNOWN
        // Resource assets
        , GL_EXPLICIT_BUFFER_ASSET
        , GL_IMPLICIT_BUFFER_ASSET
        , GL_SHADER_ASSET_BINARY
        , GL_SHADER_ASSET_SOURCE
        , GL_SHADER_ASSET_UNIFORM
        , GL_TEXTURE_ASSET
        , CL_PROGRAM_ASSET_SOURCE
        , CL_EXPLICIT_MEMORY_ASSET
        , CL_IMPLICIT_MEMORY_ASSET
        , VK_IMPLICIT_DEVICE_MEMORY_ASSET
        , VK_SHADER_ASSET_BINARY
        ;
    }
}
