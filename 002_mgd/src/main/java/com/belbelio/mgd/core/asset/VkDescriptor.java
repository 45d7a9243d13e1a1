package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * VkDescriptor is used to describe VkDescriptorSetAsset which is a key part of representing
 * current Vulkan bindings.
 *
 * @see VkDescriptorSetAsset
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public abstract class VkDescriptor implements Serializable {

  private static final long serialVersionUID = 7363856268046087895L;

  // Back-reference to the set that holds this descriptor. Write paths read it through
  // getParentDescriptorSet rather than keeping their own link.
  private VkDescriptorSetAsset parentDescriptorSetAsset;
  private VULKAN.Structs.VkDescriptorSetLayoutBinding binding;
  // Zero-based index of this descriptor within its binding's array. create assigns 0 ..
  // descriptorCount-1.
  private int arrayElement = 0;

  protected static final byte[] EMPTY_ARRAY = new byte[0];

  /**
   * Creates new @VkDescriptor against a @VkDescriptorSetAsset and a
   * VkDescriptorSetLayoutBinding structure binding.
   *
   * @param parentDescriptorSetAsset The parent @VkDescriptorSetAsset which create this
   *                                 VkDescriptor
   * @param binding                  A VkDescriptorSetLayoutBinding to base this descriptor on
   * @return List of created descriptors
   * @throws IllegalArgumentException If the DescriptorSetLayoutBinding is not supported
   */
  public static List<@NonNull VkDescriptor> create(
    VkDescriptorSetAsset parentDescriptorSetAsset,
    VULKAN.Structs.VkDescriptorSetLayoutBinding binding
  ) {
    // One descriptor is created per array element, so a binding with descriptorCount 3 yields
    // three objects with arrayElement 0, 1 and 2. A count of zero yields an empty list.
    @NonNull
    List<@NonNull VkDescriptor> descriptorArray = new ArrayList<>();

    // Image Info
    if (binding.getDescriptorType().equals(KapiSpec.VULKAN_2.constants.VK_DESCRIPTOR_TYPE_SAMPLER)
      || binding.getDescriptorType().equals(KapiSpec.VULKAN_2.constants.VK_DESCRIPTOR_TYPE_COMBINED_IMAGE_SAMPLER)
      || binding.getDescriptorType().equals(KapiSpec.VULKAN_2.constants.VK_DESCRIPTOR_TYPE_SAMPLED_IMAGE)
      || binding.getDescriptorType().equals(KapiSpec.VULKAN_2.constants.VK_DESCRIPTOR_TYPE_STORAGE_IMAGE)
      || binding.getDescriptorType().equals(KapiSpec.VULKAN_2.constants.VK_DESCRIPTOR_TYPE_INPUT_ATTACHMENT)
    ) {
      // The subclass is chosen from the descriptor type. updateDescriptors later uses instanceof
      // on that subclass to decide which write info list to read.
      for (int i = 0; i < binding.getDescriptorCount(); ++i) {
        VkDescriptor descriptorImageInfo = new VkDescriptorImageInfo(parentDescriptorSetAsset, binding, i);
        descriptorArray.add(descriptorImageInfo);
      }
    }

    // Buffer View Info
    else if (binding.getDescriptorType().equals(KapiSpec.VULKAN_2.constants.VK_DESCRIPTOR_TYPE_UNIFORM_TEXEL_BUFFER)
      || binding.getDescriptorType().equals(KapiSpec.VULKAN_2.constants.VK_DESCRIPTOR_TYPE_STORAGE_TEXEL_BUFFER)
    ) {
      for (int i = 0; i < binding.getDescriptorCount(); ++i) {
        VkDescriptor descriptorBufferView = new VkDescriptorTexelBufferView(parentDescriptorSetAsset, binding, i);
        descriptorArray.add(descriptorBufferView);
      }
    }

    // Buffer Info
    else if (binding.getDescriptorType().equals(KapiSpec.VULKAN_2.constants.VK_DESCRIPTOR_TYPE_UNIFORM_BUFFER)
      || binding.getDescriptorType().equals(KapiSpec.VULKAN_2.constants.VK_DESCRIPTOR_TYPE_STORAGE_BUFFER)
      || binding.getDescriptorType().equals(KapiSpec.VULKAN_2.constants.VK_DESCRIPTOR_TYPE_UNIFORM_BUFFER_DYNAMIC)
      || binding.getDescriptorType().equals(KapiSpec.VULKAN_2.constants.VK_DESCRIPTOR_TYPE_STORAGE_BUFFER_DYNAMIC)
    ) {
      for (int i = 0; i < binding.getDescriptorCount(); ++i) {
        VkDescriptor descriptorBufferInfo = new VkDescriptorBufferInfo(parentDescriptorSetAsset, binding, i);
        descriptorArray.add(descriptorBufferInfo);
      }
    }

    // Illegal argument
    else {
      // Any descriptor type not listed in the three groups is rejected here, so no descriptor with
      // an unknown subclass ever reaches a set.
      throw new IllegalArgumentException("Cannot create descriptor using binding type: " + binding.toString());
    }

    return descriptorArray;
  }

  protected VkDescriptor(
    VkDescriptorSetAsset parentDescriptorSetAsset,
    VULKAN.Structs.VkDescriptorSetLayoutBinding binding,
    int arrayElement
  ) {
    this.parentDescriptorSetAsset = parentDescriptorSetAsset;
    this.binding = binding;
    this.arrayElement = arrayElement;
  }

  /**
   * Return the parent descriptor set asset used to create this descriptor
   *
   * @return Parent descriptor set asset
   */
  public VkDescriptorSetAsset getParentDescriptorSet() {
    return parentDescriptorSetAsset;
  }

  /**
   * Returns which binding this descriptor set describes
   *
   * @return The binding which this descriptor corresponds to.
   */
  public long getBinding() {
    return binding.getBinding();
  }

  /**
   * Descriptor type associated with the descriptor set
   *
   * @return Descriptor type of the binding used to create this object
   */
  public AbstractConstantOrAliasSpecExtended getDescriptorType() {
    return NullUtils.neverNull(binding.getDescriptorType());
  }

  /**
   * Returns the data associated with this descriptor set
   *
   * @return Associated data for the descriptor
   */
  public byte[] getData() {
    // The base class carries no data, so getContent reports "<no data>" unless a subclass
    // overrides this.
    return EMPTY_ARRAY;
  }

  /**
   * Returns a String summary of the data written to the descriptor
   *
   * @return A human readable summary of the data
   */
  public String getContent() {
    // Only the first 8 bytes are shown, as one hex long. getData is called twice, so an override
    // that builds a new array each call does that work twice.
    if (getData().length > 0) {
      StringBuilder sb = new StringBuilder();
      ByteBuffer bb = ByteBuffer.wrap(getData());
      // getLong needs at least 8 bytes. Data that is non-empty but shorter than 8 bytes throws
      // BufferUnderflowException.
      sb.append(Long.toHexString(bb.getLong()));
      return NullUtils.neverNull(sb.toString());
    } else {
      return "<no data>";
    }
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("Descriptor (binding point: ");
    sb.append(getBinding());
    // The array element is printed only when the binding holds more than one descriptor, so single
    // descriptors show just the binding point.
    if (getDescriptorCount() > 1) {
      sb.append(", array element: ").append(arrayElement);
    }
    sb.append(")");

    return NullUtils.neverNull(sb.toString());
  }

  private long getDescriptorCount() {
    return binding.getDescriptorCount();
  }

}
