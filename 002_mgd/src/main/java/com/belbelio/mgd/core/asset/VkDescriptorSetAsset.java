package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractVkDescriptorSetAsset;
import com.belbelio.mgd.core.asset.processors.AbortActionException;
import com.belbelio.mgd.core.asset.processors.AssetProcessorBase;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.lang.handle.HandleArrayAttachment;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;

/**
 * VkDescriptorSetAsset is used for representing current Vulkan bindings. Actual bindings are
 * tracked via VkDescriptor which are differentiated by type.
 *
 * @see VkDescriptor
 */
public class VkDescriptorSetAsset extends AbstractVkDescriptorSetAsset implements IHandleAsset {

  private static final long serialVersionUID = 4933600176854684455L;

  /**
   * Map of bindings to an array of descriptors bound to the given binding.
   */
  private Map<@NonNull Long, @NonNull List<@NonNull VkDescriptor>> bindings = new HashMap<>();

  /**
   * Create a new VkDescriptorSetAsset with an explicit unique instance ID.
   *
   * @param snapshotAssetParent Parent snapshot of the new VkDescriptorSetAsset
   * @param createdByFunction   Call that created the descriptor set
   * @param uniqueInstanceId    UniqueInstanceId assigned to this asset
   * @param handle              Handle VkDescriptorSet
   * @param descriptorPool      VkDescriptorPool from which the descriptorSet was allocated from
   *                            by the allocate call.
   * @param layoutAsset         VkDescriptorSetLayout against which the new descriptor set matches.
   */
  public VkDescriptorSetAsset(
    @NonNull ISnapshotAssetParent snapshotAssetParent,
    @NonNull FunctionCall createdByFunction,
    @NonNull UniqueInstanceId uniqueInstanceId,
    long handle,
    @NonNull VkDescriptorPoolAsset descriptorPool,
    @NonNull VkDescriptorSetLayoutAsset layoutAsset
  ) {
    super(
      snapshotAssetParent,
      createdByFunction,
      uniqueInstanceId,
      handle,
      descriptorPool,
      layoutAsset
    );
  }

  /**
   * Create a new VkDescriptorSetAsset.
   *
   * @param snapshotAssetParent Parent snapshot of the new VkDescriptorSetAsset
   * @param createdByFunction   Call that created the descriptor set
   * @param handle              Handle VkDescriptorSet
   * @param descriptorPool      VkDescriptorPool from which the descriptorSet was allocated from
   *                            by the allocate call.
   * @param layoutAsset         DescriptorSetLayout that the descriptor set describes
   */
  public VkDescriptorSetAsset(
    @NonNull ISnapshotAssetParent snapshotAssetParent,
    @NonNull FunctionCall createdByFunction,
    long handle,
    @NonNull VkDescriptorPoolAsset descriptorPool,
    @NonNull VkDescriptorSetLayoutAsset layoutAsset
  ) {
    // Delegates with NO_UNIQUE_INSTANCE_ID for sets that have no explicit instance id.
    this(snapshotAssetParent, createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, handle, descriptorPool,
      layoutAsset);
  }

  /**
   * Allocates the descriptors described by a layout binding and stores them in this descriptor
   * set under the binding number, replacing any descriptors previously stored there.
   *
   * @param binding Description over the VkDescriptorType of a descriptor set.
   */
  public void allocateDescriptors(VULKAN.Structs.@NonNull VkDescriptorSetLayoutBinding binding) {
    // A later call with the same binding number replaces the whole list, so any earlier writes to
    // that binding are lost.
    Long bindingNumber = binding.getBinding();
    @NonNull
    List<@NonNull VkDescriptor> descriptorArray = VkDescriptor.create(this, binding);
    bindings.put(bindingNumber, descriptorArray);
  }

  /**
   * Writes the descriptors described by a VkWriteDescriptorSet into this descriptor set.
   *
   * @param currentState       State from which handle are extracted
   * @param writeDescriptorSet Write description to apply
   * @throws AbortActionException If the written range is outside the binding or no asset exists
   *                              for a handle in the current state
   */
  public void updateDescriptors(
    @NonNull TraceStateSnapshot currentState,
    VULKAN.Structs.@NonNull VkWriteDescriptorSet writeDescriptorSet
  ) throws AbortActionException {
    Long dstBinding = writeDescriptorSet.getDstBinding();
    // The unsigned 32-bit Vulkan values are narrowed to int. A value above Integer.MAX_VALUE
    // becomes negative, and the range check below then either rejects it or fails to catch it.
    int dstArrayElement = (int) writeDescriptorSet.getDstArrayElement().longValue();
    int descriptorCount = (int) writeDescriptorSet.getDescriptorCount().longValue();

    // The write must fall inside the allocated array: dstArrayElement 2 with count 3 needs a size
    // of at least 5. The binding must already be allocated, because a missing key makes get return
    // null and this line throws NullPointerException.
    if (descriptorCount <= 0 || dstArrayElement + descriptorCount > bindings.get(dstBinding).size()) {
      throw new AbortActionException(
        "Cannot update/write " + descriptorCount + " descriptors starting from " + dstArrayElement + " since bindings size "
          + "is " + bindings.get(dstBinding).size() + ".");
    }

    // Each element's type is taken from the stored descriptor, not from the write's descriptor
    // type. Only the info list that matches that subclass is read.
    for (int i = dstArrayElement; i < dstArrayElement + descriptorCount; ++i) {
      VkDescriptor descriptor = bindings.get(dstBinding).get(i);
      // The write infos are indexed from the first written array element
      int infoIndex = i - dstArrayElement;

      if (descriptor instanceof VkDescriptorBufferInfo) {
        @NonNull
        List<VULKAN.Structs.VkDescriptorBufferInfo> bufferInfos = NullUtils.neverNull(writeDescriptorSet.getPBufferInfo());
        writeDescriptorBufferInfo(currentState, (VkDescriptorBufferInfo) descriptor, NullUtils.neverNull(bufferInfos.get(infoIndex)));
      } else if (descriptor instanceof VkDescriptorImageInfo) {
        @NonNull
        List<VULKAN.Structs.VkDescriptorImageInfo> imageInfos = NullUtils.neverNull(writeDescriptorSet.getPImageInfo());
        writeDescriptorImageInfo(currentState, (VkDescriptorImageInfo) descriptor, NullUtils.neverNull(imageInfos.get(infoIndex)));
      } else if (descriptor instanceof VkDescriptorTexelBufferView) {
        HandleArrayAttachment bufferViewsHandles = writeDescriptorSet.getPTexelBufferView();
        // The values of the texel buffer view attachment are expected to be Handle instances. Any
        // other type causes a ClassCastException.
        Handle bufferViewhandle = (Handle) bufferViewsHandles.getValues().get(infoIndex);
        AssetTable bufferViewAssetTable =
          currentState.getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.BUFFERVIEW_TRAITS.SPEC);
        assert null != bufferViewAssetTable;
        VkBufferViewAsset bufferViewAsset =
          (VkBufferViewAsset) bufferViewAssetTable.get(AssetProcessorBase.asAssetID(bufferViewhandle));
        // If a handle has no asset in the current state, the whole update aborts. Elements before
        // it keep their new values, because nothing is rolled back.
        if (null == bufferViewAsset) {
          throw new AbortActionException(
            "Failed getting buffer view asset " + bufferViewhandle + " on writing descriptor " + descriptor.getBinding() + ""
              + " of " + "descriptor set " + this.getHandle() + ".");
        }
        writeDescriptorBufferView((VkDescriptorTexelBufferView) descriptor, bufferViewAsset);
      }
    }
  }

  /**
   * Copy updates are not tracked; this method does nothing.
   *
   * @param currentState      State from which handle are extracted
   * @param copyDescriptorSet Copy description
   */
  public void updateDescriptors(
    @NonNull TraceStateSnapshot currentState,
    VULKAN.Structs.@NonNull VkCopyDescriptorSet copyDescriptorSet
  ) {
  }

  /**
   * Writes a VkBufferAsset into a buffer descriptor.
   *
   * @param currentState   State from which handle are extracted
   * @param descriptor     Buffer descriptor to write
   * @param bufferInfo     Holding buffer info to write
   * @throws AbortActionException If the buffer handle does not point to a buffer asset
   */
  private void writeDescriptorBufferInfo(
    @NonNull TraceStateSnapshot currentState,
    @NonNull VkDescriptorBufferInfo descriptor,
    VULKAN.Structs.VkDescriptorBufferInfo bufferInfo
  ) throws AbortActionException {
    AssetTable bufferAssetTable =
      currentState.getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.BUFFER_TRAITS.SPEC);
    // This assert runs only when assertions are enabled. Without them, a missing table surfaces as
    // a NullPointerException on the next lookup.
    assert null != bufferAssetTable;
    Handle bufferHandle = bufferInfo.getBuffer();
    VkBufferAsset bufferAsset =
      (VkBufferAsset) bufferAssetTable.get(AssetProcessorBase.asAssetID(bufferHandle));
    if (null == bufferAsset) {
      throw new AbortActionException(
        "Failed getting buffer asset " + bufferHandle + "on writing descriptor " + descriptor.getBinding() + " of " + "descriptor set " + this.getHandle() + ".");
    }
    // Offset and range are narrowed to int, so values above 2^31-1 wrap. VK_WHOLE_SIZE, an
    // all-ones 64-bit value, becomes -1.
    descriptor.write(bufferAsset, (int) bufferInfo.getOffset().longValue(),
      (int) bufferInfo.getRange().longValue());
  }

  /**
   * Writes a VkImageViewAsset into an image descriptor.
   *
   * @param currentState State from which handle are extracted
   * @param descriptor   Image descriptor to write
   * @param imageInfo    Holding image info to write
   * @throws AbortActionException If the image view handle does not point to an image view asset
   *                              in the asset table
   */
  private void writeDescriptorImageInfo(
    @NonNull TraceStateSnapshot currentState,
    @NonNull VkDescriptorImageInfo descriptor,
    VULKAN.Structs.VkDescriptorImageInfo imageInfo
  ) throws AbortActionException {
    AssetTable imageViewAssetTable =
      currentState.getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.IMAGEVIEW_TRAITS.SPEC);
    assert null != imageViewAssetTable;
    // The sampler is stored as a raw handle without any lookup, so only the image view has to
    // resolve to an asset.
    Handle samplerHandle = imageInfo.getSampler();
    AbstractConstantOrAliasSpecExtended imageLayout = imageInfo.getImageLayout();
    Handle imageViewHandle = imageInfo.getImageView();
    VkImageViewAsset imageViewAsset =
      (VkImageViewAsset) imageViewAssetTable.get(AssetProcessorBase.asAssetID(imageViewHandle));
    if (null == imageViewAsset) {
      throw new AbortActionException(
        "Failed getting image view asset " + imageViewHandle + " on writing descriptor " + descriptor.getBinding() + ""
          + " of " + "descriptor set " + this.getHandle() + ".");
    }
    descriptor.write(samplerHandle, imageViewAsset, imageLayout);
  }

  /**
   * Writes a VkBufferViewAsset into a texel buffer descriptor.
   *
   * @param descriptor      Buffer descriptor to write
   * @param bufferViewAsset Holding buffer view for buffer info to write
   */
  private static void writeDescriptorBufferView(
    @NonNull VkDescriptorTexelBufferView descriptor,
    @NonNull VkBufferViewAsset bufferViewAsset
  ) {
    descriptor.write(bufferViewAsset);
  }
}
