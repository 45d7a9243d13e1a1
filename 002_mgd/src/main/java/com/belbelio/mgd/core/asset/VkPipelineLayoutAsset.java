/*
 * Represents a captured Vulkan pipeline layout handle, whose flags, push constant ranges and
 * descriptor set layouts are held by the generated base class, and decides whether two layouts are
 * push-constant compatible. The second constructor delegates to the first with
 * NO_UNIQUE_INSTANCE_ID. Two layouts are compatible when they are equal, or when their range lists
 * have the same length and each range here matches some range in the other by size, offset and
 * stage flags.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractVkPipelineLayoutAsset;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class VkPipelineLayoutAsset extends AbstractVkPipelineLayoutAsset implements IHandleAsset {

    private static final long serialVersionUID = 70038833035682471L;

    public VkPipelineLayoutAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, @NonNull FunctionCall createdByFunction,
            @NonNull UniqueInstanceId uniqueInstanceId, long handle, @NonNull Bitfield flags,
            @NonNull List<VULKAN.Structs.@NonNull VkPushConstantRange> pushConstants,
            @NonNull List<@NonNull VkDescriptorSetLayoutAsset> setLayouts) {
        super(snapshotAssetParent, createdByFunction, uniqueInstanceId, handle, flags, pushConstants, setLayouts);
    }

    /**
     * Builds a layout with no unique instance id; the id argument is passed on as the handle.
     */
    public VkPipelineLayoutAsset(@NonNull ISnapshotAssetParent asSnapshotAssetParent, @NonNull FunctionCall functionCall, long id,
            @NonNull Bitfield flags, @NonNull List<VULKAN.Structs.@NonNull VkPushConstantRange> pushConstants,
            @NonNull List<@NonNull VkDescriptorSetLayoutAsset> setLayouts) {
        this(asSnapshotAssetParent, functionCall, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, id, flags, pushConstants,
                setLayouts);
    }

    /**
     * Returns false for null, and true for an equal layout without looking at its ranges;
     * otherwise the push constant ranges decide.
     */
    public boolean isPushConstantCompatibleWith(@Nullable VkPipelineLayoutAsset other) {
        if (other == null) {
            return false;
        } else if (this.equals(other)) {
            return true;
        } else {
            @NonNull
            List<VULKAN.Structs.VkPushConstantRange> pushConstantRanges = getPushConstants();
            @NonNull
            List<VULKAN.Structs.VkPushConstantRange> otherPushConstantRanges = other.getPushConstants();
            // The length check is needed because the loop below only asks that each range here has
            // a match in the other list; without it, a longer other list containing all of these
            // ranges would pass.
            if (pushConstantRanges.size() != otherPushConstantRanges.size()) {
                return false;
            }

            // Example: here [(offset 0, size 16, vertex stage)] against there [(offset 0, size 16,
            // vertex stage)] gives true, but a fragment stage on the other side finds no match and
            // gives false. Order does not matter, and a range in the other list can match more
            // than one range here.
            for (VULKAN.Structs.VkPushConstantRange pushConstantRange : pushConstantRanges) {
                assert pushConstantRange != null;
                Long size = pushConstantRange.getSize();
                Long offset = pushConstantRange.getOffset();
                Bitfield stageFlags = pushConstantRange.getStageFlags();

                boolean foundEqual = false;
                for (VULKAN.Structs.VkPushConstantRange otherPushConstantRange : otherPushConstantRanges) {
                    assert otherPushConstantRange != null;

                    // equals is used because size and offset are boxed Long values, where == would
                    // compare references.
                    boolean sizeEquals = size.equals(otherPushConstantRange.getSize());
                    boolean offsetEquals = offset.equals(otherPushConstantRange.getOffset());
                    boolean stageFlagsEquals = stageFlags.equals(otherPushConstantRange.getStageFlags());
                    if (sizeEquals && offsetEquals && stageFlagsEquals) {
                        foundEqual = true;
                        break;
                    }
                }
                if (!foundEqual) {
                    return false;
                }
            }

            return true;
        }
    }

}
