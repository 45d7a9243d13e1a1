/*
 * Models one texel buffer descriptor of a descriptor set. It starts unwritten, write points it at
 * a buffer view, and getData turns that view into the bytes it reports. Its place in the set
 * (parent set, layout binding, array element) is passed to the VkDescriptor base.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.kapi.spec.VULKAN;

import java.nio.ByteBuffer;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A uniform or storage texel buffer descriptor: a buffer view.
 *
 * @see VkDescriptorSetAsset
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public class VkDescriptorTexelBufferView extends VkDescriptor {

  private static final long serialVersionUID = 2286301944856907218L;

  // Null until write is called; getData tests it to tell an unwritten descriptor from a written
  // one.
  private @Nullable VkBufferViewAsset bufferView;

  /**
   * Creates an unwritten descriptor.
   *
   * @param parentDescriptorSetAsset The descriptor set holding the descriptor
   * @param binding                  The layout binding of the descriptor
   * @param arrayElement             The index of the descriptor in the binding's array
   */
  public VkDescriptorTexelBufferView(
    VkDescriptorSetAsset parentDescriptorSetAsset,
    VULKAN.Structs.VkDescriptorSetLayoutBinding binding,
    int arrayElement
  ) {
    super(parentDescriptorSetAsset, binding, arrayElement);
  }

  /**
   * Points the descriptor at a buffer view.
   *
   * @param bufferViewAsset The buffer view
   */
  public void write(VkBufferViewAsset bufferViewAsset) {
    // Calling write again replaces the earlier view.
    this.bufferView = bufferViewAsset;
  }

  /**
   * The data of a written descriptor is the handle of the resource it points at.
   */
  @Override
  public byte[] getData() {
    // Reading the field into a local once means the null check and the use see the same value.
    final @Nullable IHandleAsset resource = this.bufferView;
    if (resource == null) {
      return EMPTY_ARRAY;
    }
    // ByteBuffer defaults to big-endian order, so an id of 0x10 gives the eight bytes 00 00 00 00
    // 00 00 00 10.
    return ByteBuffer.allocate(Long.BYTES).putLong(resource.getId().longValue()).array();
  }
}
