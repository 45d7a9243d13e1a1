/*
 * Represents a swapchain handle recorded in a trace, together with the creation parameters that
 * describe its images: extent, format, color space, usage, sharing mode, queue families,
 * transforms, present mode, clipping and the surface. All values are handed unchanged to the
 * generated base class. This class adds only a second constructor for assets without a unique
 * instance id.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractVkSwapchainKHRAsset;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A swapchain handle asset, holding the presentable images it owns.
 */
public class VkSwapchainKHRAsset extends AbstractVkSwapchainKHRAsset implements IHandleAsset {

    private static final long serialVersionUID = 4650921327118350716L;

    /**
     * The parameter order must match the base constructor exactly; several neighbouring parameters
     * share the type AbstractConstantOrAliasSpecExtended or Bitfield, so swapping two of them
     * still compiles.
     */
    public VkSwapchainKHRAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, @NonNull FunctionCall createdByFunction,
            @NonNull UniqueInstanceId uniqueInstanceId, long handle, @NonNull AbstractConstantOrAliasSpecExtended clipped,
            @NonNull Bitfield compositeAlpha, long imageArrayLayers,
            @NonNull AbstractConstantOrAliasSpecExtended imageColorSpace, VULKAN.Structs.@NonNull VkExtent2D imageExtent,
            @NonNull AbstractConstantOrAliasSpecExtended imageFormat,
            @NonNull AbstractConstantOrAliasSpecExtended imageSharingMode, @NonNull Bitfield imageUsage,
            @NonNull Bitfield preTransform, @NonNull AbstractConstantOrAliasSpecExtended presentMode,
            @NonNull LongsArgAttachment queueFamilyIndices, @NonNull Handle surface) {
        // Passes everything through unchanged; the base receives the raw handle as a long and the
        // surface as a Handle.
        super(snapshotAssetParent, createdByFunction, uniqueInstanceId, handle, clipped, compositeAlpha,
                imageArrayLayers, imageColorSpace, imageExtent, imageFormat, imageSharingMode, imageUsage, preTransform,
                presentMode, queueFamilyIndices, surface);
    }

    /**
     * Convenience constructor for assets that carry no unique instance id.
     */
    public VkSwapchainKHRAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, @NonNull FunctionCall createdByFunction,
            long handle, @NonNull AbstractConstantOrAliasSpecExtended clipped, @NonNull Bitfield compositeAlpha,
            long imageArrayLayers, @NonNull AbstractConstantOrAliasSpecExtended imageColorSpace,
            VULKAN.Structs.@NonNull VkExtent2D imageExtent, @NonNull AbstractConstantOrAliasSpecExtended imageFormat,
            @NonNull AbstractConstantOrAliasSpecExtended imageSharingMode, @NonNull Bitfield imageUsage,
            @NonNull Bitfield preTransform, @NonNull AbstractConstantOrAliasSpecExtended presentMode,
            @NonNull LongsArgAttachment queueFamilyIndices, @NonNull Handle surface) {
        // Puts NO_UNIQUE_INSTANCE_ID into the instance id slot and keeps every other argument in
        // place, so a new parameter has to be added to both constructors and to this call.
        this(snapshotAssetParent, createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, handle, clipped,
                compositeAlpha, imageArrayLayers, imageColorSpace, imageExtent, imageFormat, imageSharingMode, imageUsage,
                preTransform, presentMode, queueFamilyIndices, surface);
    }
}
