/*
 * Keeps the ordered list of Vulkan commands recorded into one sequence, plus a compact list of
 * function-call ranges that answers whether a given call belongs to it. Commands are appended
 * through record, which either widens the last range or starts a new one. updateDeviceMemory later
 * walks a copy of the commands. For the four copy commands it recognizes, it resolves the source
 * and destination buffer or image assets from a snapshot and hands them to the static emulate
 * methods. Those methods check memory bindings and region shapes, then either add data regions to
 * the destination's device memory or throw to say the effect is not emulated; failures are logged
 * per command.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.processors.AbortActionException;
import com.belbelio.mgd.core.asset.processors.AssetProcessorBase;
import com.belbelio.mgd.core.asset.processors.MissingAssetException;
import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.kapi.spec.VULKAN.VkCmdCopyBufferDecorator;
import com.belbelio.mgd.core.kapi.spec.VULKAN.VkCmdCopyBufferToImageDecorator;
import com.belbelio.mgd.core.kapi.spec.VULKAN.VkCmdCopyImageDecorator;
import com.belbelio.mgd.core.kapi.spec.VULKAN.VkCmdCopyImageToBufferDecorator;
import com.belbelio.mgd.core.kapi.spec.VULKAN.Structs.VkBufferCopy;
import com.belbelio.mgd.core.kapi.spec.VULKAN.Structs.VkBufferImageCopy;
import com.belbelio.mgd.core.kapi.spec.VULKAN.Structs.VkExtent3D;
import com.belbelio.mgd.core.kapi.spec.VULKAN.Structs.VkImageCopy;
import com.belbelio.mgd.core.kapi.spec.VULKAN.Structs.VkImageSubresourceLayers;
import com.belbelio.mgd.core.target.data.ApiUsageException;
import com.belbelio.mgd.core.target.data.EmulatedVulkanDeviceMemoryContents;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.IFunctionCallRangeItem;
import com.belbelio.mgd.core.target.data.SingleFunctionCallItem;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.BinarySearchList;
import com.belbelio.mgd.core.util.TraceAnalysisLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * The instance monitor guards the shared lists in record, getCommands and contains;
 * updateDeviceMemory is not synchronized and reaches the lists only through getCommands.
 */
public class VkCommandsSequence implements Serializable {

    private static final long serialVersionUID = 4346157410685258157L;
    /**
     * Sorted ranges of the calls that created the recorded commands; a call that the last item can
     * be extended by is merged into it, so contains can search fewer entries than there are
     * commands.
     */
    private final @NonNull List<@NonNull IFunctionCallRangeItem> commandsRanges = new ArrayList<>();
    /**
     * Every recorded command in recording order, one entry per record call, never merged.
     */
    private final @NonNull List<@NonNull VkCommand> commands = new ArrayList<>();

    /**
     * Appends a command and folds its creating call into the range list; both lists are updated in
     * the same locked call so they stay consistent.
     */
    public synchronized void record(@NonNull VkCommand command) {
        FunctionCall functionCall = command.getCreatedByFunction();
        if (!commandsRanges.isEmpty()) {
            IFunctionCallRangeItem lastItem = commandsRanges.get(commandsRanges.size() - 1);
            // Calls must arrive in trace order, because the binary search in contains depends on
            // the ranges staying sorted; this check only runs when assertions are enabled.
            assert lastItem.isBefore(functionCall);
            // When canBeExtendedBy accepts the new call, the last item is replaced by its wider
            // extension rather than a second item being added; otherwise a new single-call item
            // starts a new range.
            if (lastItem.canBeExtendedBy(functionCall)) {
                commandsRanges.set(commandsRanges.size() - 1, lastItem.replaceByExtension(functionCall));
            } else {
                commandsRanges.add(new SingleFunctionCallItem(functionCall));
            }
        } else {
            // For the first command there is nothing to extend, so the list starts with a
            // single-call item.
            commandsRanges.add(new SingleFunctionCallItem(functionCall));
        }
        commands.add(command);
    }

    /**
     * Returns a fresh copy, so callers can iterate while other threads keep recording; changes to
     * the returned list do not affect this sequence.
     */
    public synchronized @NonNull List<@NonNull VkCommand> getCommands() {
        return new ArrayList<>(commands);
    }

    /**
     * Answers membership by binary search over the range items, using each item's compareContains
     * against the call. A call that falls inside a merged range is therefore found even though it
     * has no item of its own.
     */
    public synchronized boolean contains(@NonNull FunctionCall functionCall) {
        BinarySearchList.Comparator<@NonNull IFunctionCallRangeItem> comparator = new BinarySearchList.Comparator<@NonNull IFunctionCallRangeItem>() {
            @Override
            public int compare(@NonNull IFunctionCallRangeItem that) {
                return that.compareContains(functionCall);
            }
        };
        IFunctionCallRangeItem result = BinarySearchList.usingComparator(commandsRanges, comparator);
        // Any item whose range contains the call counts as a match.
        return (result != null) ? true : false;
    }

    /**
     * Replays the copy commands of this sequence against device memory as seen from snapshot, with
     * modifyingFunctionCall as the call the resulting memory changes are attributed to. Commands
     * other than the four copy functions are skipped. Each command is handled in its own try
     * block, so a missing asset or an unsupported copy on one command is logged and the loop
     * continues with the next.
     */
    public void updateDeviceMemory(@NonNull TraceStateSnapshot snapshot, @NonNull FunctionCall modifyingFunctionCall) {
        // Iterating a copy keeps the loop clear of concurrent record calls without holding the
        // lock during the emulation work.
        List<VkCommand> localCommands = getCommands();
        for (VkCommand command : localCommands) {
            @NonNull
            FunctionCall fc = command.getCreatedByFunction();
            @NonNull
            IFunctionOrAliasSpecExtended spec = fc.getFunctionSpec();
            try {
                // The function spec of the recording call selects the emulation, compared by
                // equals against the four known copy specs in this order.
                if (spec.equals(KapiSpec.VULKAN_2.functions.VKCMDCOPYBUFFER)) {
                    // The handle argument is converted to an asset id, looked up in the snapshot
                    // as of modifyingFunctionCall, and passed through requireAsset with the buffer
                    // traits, which yields the non-null asset used below.
                    long srcBufferId = AssetProcessorBase
                            .asAssetID(VkCmdCopyBufferDecorator.getArgumentSrcBuffer(fc));
                    @NonNull
                    VkBufferAsset srcBuffer = AssetProcessorBase.requireAsset(
                            KapiSpec.VULKAN_2.assetTables.BUFFER_TRAITS, snapshot, modifyingFunctionCall,
                            AssetProcessorBase.getVkBufferAsset(snapshot, modifyingFunctionCall, srcBufferId),
                            srcBufferId);

                    long dstBufferId = AssetProcessorBase
                            .asAssetID(VkCmdCopyBufferDecorator.getArgumentDstBuffer(fc));
                    @NonNull
                    VkBufferAsset dstBuffer = AssetProcessorBase.requireAsset(
                            KapiSpec.VULKAN_2.assetTables.BUFFER_TRAITS, snapshot, modifyingFunctionCall,
                            AssetProcessorBase.getVkBufferAsset(snapshot, modifyingFunctionCall, dstBufferId),
                            dstBufferId);

                    @NonNull
                    List<@NonNull VkBufferCopy> regions = VkCmdCopyBufferDecorator.getArgumentPRegions(fc);

                    // Arguments are read from the recorded call fc, but assets are resolved in the
                    // state at modifyingFunctionCall, which is a separate call passed in by the
                    // caller.
                    emulateVkCmdCopyBuffer(modifyingFunctionCall, srcBuffer, dstBuffer, regions);
                } else if (spec.equals(KapiSpec.VULKAN_2.functions.VKCMDCOPYIMAGE)) {
                    long srcImageId = AssetProcessorBase.asAssetID(VkCmdCopyImageDecorator.getArgumentSrcImage(fc));
                    @NonNull
                    VkImageAsset srcImage = AssetProcessorBase.requireAsset(
                            KapiSpec.VULKAN_2.assetTables.IMAGE_TRAITS, snapshot, modifyingFunctionCall,
                            AssetProcessorBase.getVkImageAsset(snapshot, modifyingFunctionCall, srcImageId),
                            srcImageId);

                    long dstImageId = AssetProcessorBase.asAssetID(VkCmdCopyImageDecorator.getArgumentDstImage(fc));
                    @NonNull
                    VkImageAsset dstImage = AssetProcessorBase.requireAsset(
                            KapiSpec.VULKAN_2.assetTables.IMAGE_TRAITS, snapshot, modifyingFunctionCall,
                            AssetProcessorBase.getVkImageAsset(snapshot, modifyingFunctionCall, dstImageId),
                            dstImageId);

                    @NonNull
                    List<@NonNull VkImageCopy> regions = VkCmdCopyImageDecorator.getArgumentPRegions(fc);

                    // For an image-to-image copy, only the single full-image, level 0, layer 0
                    // case is emulated; every other shape arrives here as an AbortActionException.
                    emulateVkCmdCopyImage(modifyingFunctionCall, srcImage, dstImage, regions);

                } else if (spec.equals(KapiSpec.VULKAN_2.functions.VKCMDCOPYBUFFERTOIMAGE)) {
                    // Mixed copies resolve the buffer side with the buffer traits and the image
                    // side with the image traits.
                    long srcBufferId = AssetProcessorBase
                            .asAssetID(VkCmdCopyBufferToImageDecorator.getArgumentSrcBuffer(fc));
                    @NonNull
                    VkBufferAsset srcBuffer = AssetProcessorBase.requireAsset(
                            KapiSpec.VULKAN_2.assetTables.BUFFER_TRAITS, snapshot, modifyingFunctionCall,
                            AssetProcessorBase.getVkBufferAsset(snapshot, modifyingFunctionCall, srcBufferId),
                            srcBufferId);

                    long dstImageId = AssetProcessorBase
                            .asAssetID(VkCmdCopyBufferToImageDecorator.getArgumentDstImage(fc));
                    @NonNull
                    VkImageAsset dstImage = AssetProcessorBase.requireAsset(KapiSpec.VULKAN_2.assetTables.IMAGE_TRAITS,
                            snapshot, modifyingFunctionCall,
                            AssetProcessorBase.getVkImageAsset(snapshot, modifyingFunctionCall, dstImageId),
                            dstImageId);

                    @NonNull
                    List<@NonNull VkBufferImageCopy> regions = VkCmdCopyBufferToImageDecorator.getArgumentPRegions(fc);

                    emulateVkCmdCopyBufferToImage(modifyingFunctionCall, srcBuffer, dstImage, regions);
                } else if (spec.equals(KapiSpec.VULKAN_2.functions.VKCMDCOPYIMAGETOBUFFER)) {
                    long srcImageId = AssetProcessorBase
                            .asAssetID(VkCmdCopyImageToBufferDecorator.getArgumentSrcImage(fc));
                    @NonNull
                    VkImageAsset srcImage = AssetProcessorBase.requireAsset(
                            KapiSpec.VULKAN_2.assetTables.IMAGE_TRAITS, snapshot, modifyingFunctionCall,
                            AssetProcessorBase.getVkImageAsset(snapshot, modifyingFunctionCall, srcImageId),
                            srcImageId);

                    long dstBufferId = AssetProcessorBase
                            .asAssetID(VkCmdCopyImageToBufferDecorator.getArgumentDstBuffer(fc));
                    @NonNull
                    VkBufferAsset dstBuffer = AssetProcessorBase.requireAsset(
                            KapiSpec.VULKAN_2.assetTables.BUFFER_TRAITS, snapshot, modifyingFunctionCall,
                            AssetProcessorBase.getVkBufferAsset(snapshot, modifyingFunctionCall, dstBufferId),
                            dstBufferId);

                    @NonNull
                    List<@NonNull VkBufferImageCopy> regions = VkCmdCopyImageToBufferDecorator.getArgumentPRegions(fc);

                    // This call always ends in an exception, so this branch only ever produces a
                    // log entry.
                    emulateVkCmdCopyImageToBuffer(modifyingFunctionCall, srcImage, dstBuffer, regions);
                }
            } catch (MissingAssetException | ApiUsageException e) {
                // Missing assets and API misuse are reported as errors against the recorded call
                // fc; ApiUsageException is matched by this clause before the AbortActionException
                // clause below.
                TraceAnalysisLogger.error(snapshot, fc, e.getMessage());
            } catch (AbortActionException e) {
                // Legal cases that are not emulated are reported as warnings only.
                TraceAnalysisLogger.warning(snapshot, fc, e.getMessage());
            }
        }
    }

    /**
     * If both source and destination buffers are bound, copy the regions.
     * 
     */

    static public void emulateVkCmdCopyBuffer(@NonNull FunctionCall modifyingFunctionCall,
            @NonNull VkBufferAsset source, @NonNull VkBufferAsset destination,
            @NonNull List<@NonNull VkBufferCopy> regions) throws ApiUsageException {

        // Both bindings are checked before any region is processed, so an unbound destination adds
        // nothing even when the source is bound.
        VkDeviceMemoryAsset sourceMemory = source.getBackingMemory();
        if (!source.isBound() || sourceMemory == null) {
            throw new ApiUsageException("VkCmdCopyBuffer source buffer has no memory bound");
        }

        VkDeviceMemoryAsset destinationMemory = destination.getBackingMemory();
        if (!destination.isBound() || destinationMemory == null) {
            throw new ApiUsageException("VkCmdCopyBuffer destination buffer has no memory bound");
        }

        // An empty region list passes the checks and simply adds nothing.
        for (VkBufferCopy region : regions) {
            // Each region becomes one data region, read from the source memory at the buffer's own
            // memory offset plus srcOffset and written to the destination memory at its offset
            // plus dstOffset. Example: source bound at 1024 with srcOffset 16, destination bound
            // at 0 with dstOffset 64 and size 256 gives 256 bytes from 1040 placed at 64. The size
            // is narrowed to int.
            EmulatedVulkanDeviceMemoryContents memContents = new EmulatedVulkanDeviceMemoryContents(sourceMemory,
                    source.getOffset() + region.getSrcOffset(), 0, destinationMemory.getId(),
                    destination.getOffset() + region.getDstOffset(), (int) region.getSize().longValue());
            // Each region is added to the destination memory separately, in region order, all
            // tagged with the same modifying call.
            destinationMemory.addDataRegion(modifyingFunctionCall, memContents);
        }
    }

    /**
     * Emulate the effect of a vkCmdCopyImage only for simplest case where there is
     * a single region from offset (0,0,0) of layer 0, mipmap 0 to a similar region
     * on the destination image with the same extent as the source image
     * 
     */
    static public void emulateVkCmdCopyImage(@NonNull FunctionCall modifyingFunctionCall,
            @NonNull VkImageAsset source, @NonNull VkImageAsset destination, @NonNull List<@NonNull VkImageCopy> regions)
            throws AbortActionException {

        VkDeviceMemoryAsset sourceMemory = source.getBackingMemory();
        if (!source.isBound() || sourceMemory == null) {
            throw new ApiUsageException("vkCmdCopyImage source image has no memory bound");
        }

        VkDeviceMemoryAsset destinationMemory = destination.getBackingMemory();
        if (!destination.isBound() || destinationMemory == null) {
            throw new ApiUsageException("vkCmdCopyImage destination image has no memory bound");
        }

        // Zero regions is treated as misuse with ApiUsageException, while more than one region is
        // only reported as not emulated.
        if (regions.isEmpty()) {
            throw new ApiUsageException("vkCmdCopyImage must have at least one region");
        } else if (regions.size() != 1) {
            throw new AbortActionException(
                    "vkCmdCopyImage effects are not emulated for calls with more than one region");
        }

        // The two images must have identical width, height and depth before the region itself is
        // looked at.
        VULKAN.Structs.@NonNull VkExtent3D srcExtent = source.getExtent();
        VULKAN.Structs.@NonNull VkExtent3D dstExtent = destination.getExtent();
        if (!compareExtent3D(srcExtent, dstExtent)) {
            throw new AbortActionException(
                    "vkCmdCopyImage effects are not emulated for calls with images with different extents");
        }
        VkImageCopy region = regions.get(0);

        VkImageSubresourceLayers sourceImageSubresource = region.getSrcSubresource();

        VkImageSubresourceLayers destImageSubresource = region.getDstSubresource();

        // The checks below are chained, so only the first failing condition is reported.
        if (sourceImageSubresource.getMipLevel().longValue() != 0
                || sourceImageSubresource.getBaseArrayLayer().longValue() != 0) {
            throw new AbortActionException(
                    "vkCmdCopyImage effects are not emulated for calls where the source subresource is not mip level 0, layer 0");
        } else if (destImageSubresource.getMipLevel().longValue() != 0
                || destImageSubresource.getBaseArrayLayer().longValue() != 0) {
            throw new AbortActionException(
                    "vkCmdCopyImage effects are not emulated for calls where the destination subresource is not mip level 0, layer 0");
        } else if (sourceImageSubresource.getLayerCount().longValue() != 1
                || destImageSubresource.getLayerCount().longValue() != 1) {
            throw new AbortActionException(
                    "vkCmdCopyImage effects are not emulated for calls where the source or destination subresource layer count is not 1");
        } else if (region.getSrcOffset().getX().longValue() != 0 || region.getSrcOffset().getY().longValue() != 0
                || region.getSrcOffset().getZ().longValue() != 0) {
            throw new AbortActionException(
                    "vkCmdCopyImage effects are not emulated for calls with a non-zero source offset");
        } else if (region.getDstOffset().getX().longValue() != 0 || region.getDstOffset().getY().longValue() != 0
                || region.getDstOffset().getZ().longValue() != 0) {
            throw new AbortActionException(
                    "vkCmdCopyImage effects are not emulated for calls with a non-zero destination offset");
        } else {
            // Check that the extent of the region equals the extent of the source image
            VULKAN.Structs.VkExtent3D sourceRegionExtent = region.getExtent();
            // Together with the zero offsets and the matching image extents, this means the region
            // covers the whole of both images. Example: two 256x256x1 images with a region extent
            // of 256x256x1 pass, while a 128x128x1 region is rejected.
            if (!compareExtent3D(sourceRegionExtent, srcExtent)) {
                throw new AbortActionException(
                        "vkCmdCopyImage effects are not emulated when the copy extent is not equal to the source image extent");
            }
        }

        // Because the region covers whole images, the copy is modelled as the source image's
        // entire byte range: source.getSize() bytes from its memory offset, placed at the
        // destination image's memory offset.
        EmulatedVulkanDeviceMemoryContents memContents = new EmulatedVulkanDeviceMemoryContents(sourceMemory,
                source.getOffset(), 0, destinationMemory.getId(), destination.getOffset(),
                (int) source.getSize());
        destinationMemory.addDataRegion(modifyingFunctionCall, memContents);
        // Records which image the destination's data came from, in addition to the memory region
        // above.
        destination.setSourceImageAsset(source);
        destination.setImageDataCopiedFromOtherAsset(true);
    }

    /**
     * Emulate the effect of a vkCmdCopyBufferToImage only for simplest case where
     * there is a single tightly packed region copied to offset (0,0,0) of layer 0,
     * mipmap 0 of the destination image
     * 
     */
    static public void emulateVkCmdCopyBufferToImage(@NonNull FunctionCall modifyingFunctionCall,
            @NonNull VkBufferAsset source, @NonNull VkImageAsset destination,
            @NonNull List<@NonNull VkBufferImageCopy> regions) throws AbortActionException {

        // These are the same binding checks as in the other copies; the region count checks then
        // follow in the same order as in emulateVkCmdCopyImage.
        VkDeviceMemoryAsset sourceMemory = source.getBackingMemory();
        if (!source.isBound() || sourceMemory == null) {
            throw new ApiUsageException("vkCmdCopyBufferToImage source buffer has no bound memory");
        }

        VkDeviceMemoryAsset destinationMemory = destination.getBackingMemory();
        if (!destination.isBound() || destinationMemory == null) {
            throw new ApiUsageException("vkCmdCopyBufferToImage destination image has no bound memory");
        }

        if (regions.isEmpty()) {
            throw new ApiUsageException("vkCmdCopyBufferToImage must have at least one region");
        } else if (regions.size() != 1) {
            throw new AbortActionException(
                    "vkCmdCopyBufferToImage effects are not emulated for calls with more than one region");
        }

        // Only this single region is inspected.
        VkBufferImageCopy region = regions.get(0);
        // The buffer data counts as tightly packed when its row length and image height
        // are zero or equal to the image extent; compressed destinations skip this check

        boolean isBufferRowLengthSupported = destination.isCompressed() || region.getBufferRowLength().longValue() == 0
                || region.getBufferRowLength().longValue() == region.getImageExtent().getWidth().longValue();

        // Example: for an image extent of 64x32, a bufferRowLength of 0 or 64 together with a
        // bufferImageHeight of 0 or 32 is accepted; a row length of 128 is rejected unless the
        // destination is compressed.
        boolean isBufferImageHeightSupported = destination.isCompressed()
                || region.getBufferImageHeight().longValue() == 0
                        || region.getBufferImageHeight().longValue() == region.getImageExtent().getHeight().longValue();

        if (!isBufferRowLengthSupported || !isBufferImageHeightSupported) {
            throw new AbortActionException(
                    "vkCmdCopyBufferToImage effects are not emulated for copies with regions that are not tightly packed");
        }
        // Unlike emulateVkCmdCopyImage, this method does not compare the region's image extent
        // with the destination's extent.
        VkImageSubresourceLayers imageSubresource = region.getImageSubresource();
        if (imageSubresource.getMipLevel().longValue() != 0 || imageSubresource.getBaseArrayLayer().longValue() != 0) {
            throw new AbortActionException(
                    "vkCmdCopyBufferToImage effects are not emulated for calls where the image subresource is not mip level 0, layer 0");
        } else if (imageSubresource.getLayerCount().longValue() != 1) {
            throw new AbortActionException(
                    "vkCmdCopyBufferToImage effects are not emulated for calls where the image subresource layer count is not 1");
        } else if (region.getImageOffset().getX().longValue() != 0 || region.getImageOffset().getY().longValue() != 0
                || region.getImageOffset().getZ().longValue() != 0) {
            throw new AbortActionException(
                    "vkCmdCopyBufferToImage effects are not emulated for calls with a non-zero image offset");

        }
        // The byte count is the rest of the source buffer after bufferOffset, not the region's or
        // the image's size. Example: a buffer of 4096 bytes at offset 256 with bufferOffset 64
        // gives a region from 320 of length 4032.
        EmulatedVulkanDeviceMemoryContents memContents = new EmulatedVulkanDeviceMemoryContents(sourceMemory,
                source.getOffset() + region.getBufferOffset(), 0, destinationMemory.getId(), destination.getOffset(),
                (int) (source.getSize() - region.getBufferOffset()));
        destinationMemory.addDataRegion(modifyingFunctionCall, memContents);
        // Only the copied-from-other-asset flag is set; no source image asset is recorded because
        // the source is a buffer.
        destination.setImageDataCopiedFromOtherAsset(true);
    }

    /**
     * The effects of vkCmdCopyImageToBuffer are not emulated; only the memory
     * bindings and the presence of a region are checked
     * 
     */
    static public void emulateVkCmdCopyImageToBuffer(@NonNull FunctionCall modifyingFunctionCall,
            @NonNull VkImageAsset source, @NonNull VkBufferAsset destination,
            @NonNull List<@NonNull VkBufferImageCopy> regions) throws AbortActionException {

        // Binding checks come first, then the region count, and a call that passes both still
        // throws.
        VkDeviceMemoryAsset sourceMemory = source.getBackingMemory();
        if (!source.isBound() || sourceMemory == null) {
            throw new ApiUsageException("vkCmdCopyImageToBuffer source buffer has no bound memory");
        }

        VkDeviceMemoryAsset destinationMemory = destination.getBackingMemory();
        if (!destination.isBound() || destinationMemory == null) {
            throw new ApiUsageException("vkCmdCopyImageToBuffer destination image has no bound memory");
        }

        if (regions.isEmpty()) {
            throw new ApiUsageException("vkCmdCopyImageToBuffer must have at least one region");
        }
        // This is reached for every call with at least one region, so this method never returns
        // normally.
        throw new AbortActionException("vkCmdCopyImageToBuffer effects are not emulated");
    }

    /**
     * Compares the three dimensions by numeric value through longValue, so boxed values holding
     * equal numbers match even when they are different objects.
     */
    private static boolean compareExtent3D(VkExtent3D first, VkExtent3D second) {
        return first.getWidth().longValue() == second.getWidth().longValue()
                && first.getHeight().longValue() == second.getHeight().longValue()
                && first.getDepth().longValue() == second.getDepth().longValue();
    }
}
