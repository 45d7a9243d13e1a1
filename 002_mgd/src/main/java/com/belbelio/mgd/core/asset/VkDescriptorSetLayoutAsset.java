package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractVkDescriptorSetLayoutAsset;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;

import java.util.List;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Any type of core:asset which is associated with a given target VkDescriptorSetLayout. A VkDescriptorSetLayout
 * describes the set of bindings
 * that make up the given concept of a descriptor.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public class VkDescriptorSetLayoutAsset extends AbstractVkDescriptorSetLayoutAsset implements IHandleAsset {

  private static final long serialVersionUID = -5782052661263839487L;

  // Takes the layout's binding list, which sets created from this layout hand one at a time to
  // allocateDescriptors.
  public VkDescriptorSetLayoutAsset(ISnapshotAssetParent snapshotAssetParent, FunctionCall createdByFunction,
      UniqueInstanceId uniqueInstanceId, long handle, List<VULKAN.Structs.VkDescriptorSetLayoutBinding> bindings) {
    super(snapshotAssetParent, createdByFunction, uniqueInstanceId, handle, bindings);
  }

  public VkDescriptorSetLayoutAsset(ISnapshotAssetParent snapshotAssetParent, FunctionCall createdByFunction,
      long handle, List<VULKAN.Structs.VkDescriptorSetLayoutBinding> bindings) {
    // Delegates with NO_UNIQUE_INSTANCE_ID for layouts that have no explicit instance id.
    this(snapshotAssetParent, createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, handle, bindings);
  }
}
