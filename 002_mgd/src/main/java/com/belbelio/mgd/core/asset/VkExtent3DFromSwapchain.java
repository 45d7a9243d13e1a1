package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.kapi.ISerializationProxy;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.SerializableDependency;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.target.data.ArgumentContainerAttachment;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.core.util.NullUtils;

import java.util.Arrays;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A VkExtent3D built from a width and height, with a fixed depth of 1.
 */
public class VkExtent3DFromSwapchain extends VULKAN.Structs.VkExtent3D implements SerializableDependency {

  private static final long serialVersionUID = 6304394968232989138L;

  /**
   * Depth used for every extent of this class
   */
  private static Long DEPTH = 1L;

  /**
   * Constructs an extent with the given width and height and a depth of 1.
   * @param width Width of the VkExtent3D
   * @param height Height of the VkExtent3D
   */
  public VkExtent3DFromSwapchain(@NonNull Long width, @NonNull Long height) {
    this(VkExtent3DFromSwapchain.getArgumentContainerAttachment(width, height));
  }

  /**
   * Constructor using an ArgumentContainerAttachment. Used when the object is restored during deserialization.
   *
   * @param container Argument container holding the width, height and depth values
   */
  public VkExtent3DFromSwapchain(@NonNull ArgumentContainerAttachment container) {
    // The container is expected to hold width, height and depth in that order, as
    // getArgumentContainerAttachment builds it.
    super(container);
  }

  /**
   * Serialization stores only width and height. Depth is not written and is rebuilt from DEPTH on
   * read.
   */
  private static class RawDataSerializationProxy implements ISerializationProxy {
    private static final long serialVersionUID = 8015262611528619923L;

    long width;
    long height;

    RawDataSerializationProxy(VULKAN.Structs.VkExtent3D extent) {
      this.width = extent.getWidth();
      this.height = extent.getHeight();
    }

    @Override
    public Object readResolve() {
      // The long fields are boxed here; neverNull cannot fail on them.
      ArgumentContainerAttachment extentAttachment = getArgumentContainerAttachment(
          NullUtils.neverNull(this.width), NullUtils.neverNull(this.height));
      return new VkExtent3DFromSwapchain(extentAttachment);
    }
  }

  @Override
  public Object writeReplace() {
    return new RawDataSerializationProxy(this);
  }

  /**
   * Each dimension is passed as the second argument of create with all other arguments null. The
   * list order width, height, depth matches the VkExtent3D field order.
   */
  private static @NonNull ArgumentContainerAttachment getArgumentContainerAttachment(@NonNull Long w, @NonNull Long h) {
    @NonNull FunctionCallArgumentDescriptor width = FunctionCallArgumentDescriptor.create(
        null, w, null, null, null, null, null, null, null, null);
    @NonNull FunctionCallArgumentDescriptor height = FunctionCallArgumentDescriptor.create(
        null, h, null, null, null, null, null, null, null, null);
    @NonNull FunctionCallArgumentDescriptor depth = FunctionCallArgumentDescriptor.create(
        null, DEPTH, null, null, null, null, null, null, null, null);
    ArgumentContainerAttachment containerAttachment = new ArgumentContainerAttachment(NullUtils.neverNull(
        Arrays.asList(width, height, depth)));
    // Setting the type tags the container as a VkExtent3D so it is read as that struct.
    containerAttachment.setType(KapiSpec.VULKAN_2.basicTypes.VKEXTENT3D);
    return containerAttachment;
  }
}
