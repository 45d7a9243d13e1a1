/*
 * Holds one buffer descriptor slot of a descriptor set, which stays unwritten until write stores a
 * buffer, offset and range. getContent and getData both branch on the buffer field. While it is
 * null they fall back to the base text and the empty array. Once written, getContent shows the
 * buffer's handle with its range, and getData encodes the buffer's id as eight bytes.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.kapi.spec.VULKAN;

import java.nio.ByteBuffer;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A uniform or storage buffer descriptor: a range of a buffer.
 *
 * @see VkDescriptorSetAsset
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public class VkDescriptorBufferInfo extends VkDescriptor {

  private static final long serialVersionUID = 5316924370135726641L;

  // Null until write is called; whether it is set is what marks the descriptor as written.
  private @Nullable VkBufferAsset buffer;
  private int offset;
  private int range;

  /**
   * Creates an unwritten descriptor.
   *
   * @param parentDescriptorSetAsset The descriptor set holding the descriptor
   * @param binding                  The layout binding of the descriptor
   * @param arrayElement             The index of the descriptor in the binding's array
   */
  public VkDescriptorBufferInfo(
    VkDescriptorSetAsset parentDescriptorSetAsset,
    VULKAN.Structs.VkDescriptorSetLayoutBinding binding,
    int arrayElement
  ) {
    super(parentDescriptorSetAsset, binding, arrayElement);
  }

  /**
   * Points the descriptor at a buffer range.
   *
   * @param bufferAsset The buffer
   * @param offset      The offset of the range in bytes
   * @param range       The size of the range in bytes (-1 for the rest of the buffer)
   */
  public void write(VkBufferAsset bufferAsset, int offset, int range) {
    this.buffer = bufferAsset;
    this.offset = offset;
    // Stored as given, with no check against the buffer's size; a later write replaces all three
    // values.
    this.range = range;
  }

  @Override
  public String getContent() {
    final @Nullable VkBufferAsset bufferAsset = this.buffer;
    if (bufferAsset == null) {
      return super.getContent();
    }
    // Example: offset 64 and range -1 give the handle followed by "[offset 64, range whole size]",
    // while range 256 prints "range 256".
    return bufferAsset.getHandle() + " [offset " + this.offset + ", range " + (this.range == -1 ? "whole size" : String.valueOf(this.range)) + "]";
  }

  /**
   * The data of a written descriptor is the handle of the resource it points at.
   */
  @Override
  public byte[] getData() {
    final @Nullable IHandleAsset resource = this.buffer;
    if (resource == null) {
      return EMPTY_ARRAY;
    }
    // ByteBuffer is big-endian by default, so id 1 becomes seven zero bytes followed by 1; a new
    // array is made on each call.
    return ByteBuffer.allocate(Long.BYTES).putLong(resource.getId().longValue()).array();
  }
}
