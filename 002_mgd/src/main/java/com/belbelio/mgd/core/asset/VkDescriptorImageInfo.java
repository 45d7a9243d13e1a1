/*
 * Holds one image, sampler or input attachment descriptor slot of a descriptor set, which stays
 * unwritten until write stores a sampler, image view and layout. getContent and getData both
 * branch on the image view alone. While it is null they fall back to the base text and the empty
 * array. Once written, getContent shows the view's handle with the sampler and layout, and getData
 * encodes the view's id as eight bytes.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.nio.ByteBuffer;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A sampler, image or input attachment descriptor: an image view, a sampler and a layout.
 *
 * @see VkDescriptorSetAsset
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public class VkDescriptorImageInfo extends VkDescriptor {

  private static final long serialVersionUID = 8725319046113264027L;

  // Kept as a raw handle rather than an asset, so it appears in getContent but never in getData.
  private @Nullable Handle sampler;
  // Null until write is called; only this field decides whether the descriptor counts as written.
  private @Nullable VkImageViewAsset imageView;
  private @Nullable AbstractConstantOrAliasSpecExtended imageLayout;

  /**
   * Creates an unwritten descriptor.
   *
   * @param parentDescriptorSetAsset The descriptor set holding the descriptor
   * @param binding                  The layout binding of the descriptor
   * @param arrayElement             The index of the descriptor in the binding's array
   */
  public VkDescriptorImageInfo(
    VkDescriptorSetAsset parentDescriptorSetAsset,
    VULKAN.Structs.VkDescriptorSetLayoutBinding binding,
    int arrayElement
  ) {
    super(parentDescriptorSetAsset, binding, arrayElement);
  }

  /**
   * Points the descriptor at an image view and sampler.
   *
   * @param samplerHandle  The sampler handle (unused by image-only descriptors)
   * @param imageViewAsset The image view
   * @param layout         The layout the image is in when accessed
   */
  public void write(Handle samplerHandle, VkImageViewAsset imageViewAsset, AbstractConstantOrAliasSpecExtended layout) {
    this.sampler = samplerHandle;
    this.imageView = imageViewAsset;
    // No value is checked against the others, and a later write replaces all three.
    this.imageLayout = layout;
  }

  @Override
  public String getContent() {
    final @Nullable VkImageViewAsset view = this.imageView;
    if (view == null) {
      return super.getContent();
    }
    // Sampler and layout are printed through string concatenation, so each uses its own toString,
    // and a null prints as "null".
    return view.getHandle() + " [sampler " + this.sampler + ", layout " + this.imageLayout + "]";
  }

  /**
   * The data of a written descriptor is the handle of the resource it points at.
   */
  @Override
  public byte[] getData() {
    // Only the image view is encoded, so descriptors that differ only in sampler or layout give
    // the same bytes.
    final @Nullable IHandleAsset resource = this.imageView;
    if (resource == null) {
      return EMPTY_ARRAY;
    }
    // Eight big-endian bytes of the view's id, in a new array on each call.
    return ByteBuffer.allocate(Long.BYTES).putLong(resource.getId().longValue()).array();
  }
}
