package com.belbelio.mgd.core.kapi.spec;

import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.target.data.ArgumentContainerAttachment;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.StringsArgAttachment;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/*
 * Nested helper classes that collect values for Vulkan structures (offsets,
 * extents, display properties, create-info records, extension properties and
 * format properties) and build them into argument containers.
 */
public class VULKANHelper {

  /**
   * Collects the two coordinates of a 2D offset and builds them into an argument container. Both
   * default to zero, so an unset coordinate is built as zero.
   */
  public static class VkOffset2DHelper {

    private @NonNull Long x = NullUtils.neverNull(Long.valueOf(0L));
    private @NonNull Long y = NullUtils.neverNull(Long.valueOf(0L));

    public void setX(@NonNull Long x) {
      this.x = x;
    }

    public void setY(@NonNull Long y) {
      this.y = y;
    }

    /**
     * Members are added in declaration order, x then y. The container's member order is its
     * layout, so reordering these lines changes which value lands in which slot. Each call builds
     * a new container from the current values.
     */
    public @NonNull ArgumentContainerAttachment build() {
      @NonNull
      List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<@NonNull FunctionCallArgumentDescriptor>();
      members.add(FunctionCallArgumentDescriptor.fromValue(x));
      members.add(FunctionCallArgumentDescriptor.fromValue(y));
      ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
      // Every container built in this file gets the same fixed original pointer value rather than
      // one read from a real call.
      argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      return argumentContainerAttachment;
    }

  }

  /**
   * Collects width and height for a 2D extent. Both default to zero, so an extent that is never
   * set builds as 0 by 0.
   */
  public static class VkExtent2DHelper {

    private @NonNull Long width = NullUtils.neverNull(Long.valueOf(0L));
    private @NonNull Long height = NullUtils.neverNull(Long.valueOf(0L));

    public void setWidth(@NonNull Long width) {
      this.width = width;
    }

    public void setHeight(@NonNull Long height) {
      this.height = height;
    }

    /**
     * Width comes before height, and that order is the member layout of the container.
     */
    public @NonNull ArgumentContainerAttachment build() {
      @NonNull
      List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<@NonNull FunctionCallArgumentDescriptor>();
      members.add(FunctionCallArgumentDescriptor.fromValue(width));
      members.add(FunctionCallArgumentDescriptor.fromValue(height));
      ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
      argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      return argumentContainerAttachment;
    }

  }

  /**
   * Collects the plane capability limits. Each nested offset or extent is held as an already built
   * container, not as a helper.
   */
  public static class VkDisplayPlaneCapabilitiesKHRHelper {

    /**
     * Field initializers run before this body. That is why minSrcPosition, which is built by its
     * initializer, can be used here, while the other seven nested members are first assigned here.
     * Each gets the fixed original pointer value again after its own build.
     */
    public VkDisplayPlaneCapabilitiesKHRHelper() {
      minSrcPosition.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      maxSrcPosition = new VkOffset2DHelper().build();
      maxSrcPosition.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      minSrcExtent = new VkExtent2DHelper().build();
      minSrcExtent.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      maxSrcExtent = new VkExtent2DHelper().build();
      maxSrcExtent.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      minDstPosition = new VkOffset2DHelper().build();
      minDstPosition.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      maxDstPosition = new VkOffset2DHelper().build();
      maxDstPosition.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      minDstExtent = new VkExtent2DHelper().build();
      minDstExtent.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      maxDstExtent = new VkExtent2DHelper().build();
      maxDstExtent.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
    }

    private @NonNull Long supportedAlpha = NullUtils.neverNull(Long.valueOf(0L));
    private @NonNull ArgumentContainerAttachment minSrcPosition = new VkOffset2DHelper().build();
    private @NonNull ArgumentContainerAttachment maxSrcPosition;
    private @NonNull ArgumentContainerAttachment minSrcExtent;
    private @NonNull ArgumentContainerAttachment maxSrcExtent;
    private @NonNull ArgumentContainerAttachment minDstPosition;
    private @NonNull ArgumentContainerAttachment maxDstPosition;
    private @NonNull ArgumentContainerAttachment minDstExtent;
    private @NonNull ArgumentContainerAttachment maxDstExtent;

    /**
     * The constants are combined into one bitfield value. Passing the constants again replaces the
     * earlier value rather than adding to it.
     */
    public void setSupportedAlpha(@NonNull AbstractConstantOrAliasSpecExtended... supportedAlpha) {
      this.supportedAlpha = Bitfield.valueOf(supportedAlpha).getAsLong();
    }

    /**
     * The helper is built right away. Changes made to that helper after this call do not reach
     * this structure unless the setter is called again.
     */
    public void setMinSrcPosition(@NonNull VkOffset2DHelper minSrcPosition) {
      this.minSrcPosition = minSrcPosition.build();
    }

    public void setMaxSrcPosition(@NonNull VkOffset2DHelper maxSrcPosition) {
      this.maxSrcPosition = maxSrcPosition.build();
    }

    public void setMinSrcExtent(@NonNull VkExtent2DHelper minSrcExtent) {
      this.minSrcExtent = minSrcExtent.build();
    }

    public void setMaxSrcExtent(@NonNull VkExtent2DHelper maxSrcExtent) {
      this.maxSrcExtent = maxSrcExtent.build();
    }

    public void setMinDstPosition(@NonNull VkOffset2DHelper minDstPosition) {
      this.minDstPosition = minDstPosition.build();
    }

    public void setMaxDstPosition(@NonNull VkOffset2DHelper maxDstPosition) {
      this.maxDstPosition = maxDstPosition.build();
    }

    public void setMinDstExtent(@NonNull VkExtent2DHelper minDstExtent) {
      this.minDstExtent = minDstExtent.build();
    }

    public void setMaxDstExtent(@NonNull VkExtent2DHelper maxDstExtent) {
      this.maxDstExtent = maxDstExtent.build();
    }

    /**
     * Nine members in a fixed order: the alpha bits, then source positions and extents, then
     * destination positions and extents, each pair as min before max. Nested values are added as
     * containers, so the result is a container of containers.
     */
    public @NonNull ArgumentContainerAttachment build() {
      @NonNull
      List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<@NonNull FunctionCallArgumentDescriptor>();
      members.add(FunctionCallArgumentDescriptor.fromValue(supportedAlpha));
      members.add(FunctionCallArgumentDescriptor.fromValue(minSrcPosition));
      members.add(FunctionCallArgumentDescriptor.fromValue(maxSrcPosition));
      members.add(FunctionCallArgumentDescriptor.fromValue(minSrcExtent));
      members.add(FunctionCallArgumentDescriptor.fromValue(maxSrcExtent));
      members.add(FunctionCallArgumentDescriptor.fromValue(minDstPosition));
      members.add(FunctionCallArgumentDescriptor.fromValue(maxDstPosition));
      members.add(FunctionCallArgumentDescriptor.fromValue(minDstExtent));
      members.add(FunctionCallArgumentDescriptor.fromValue(maxDstExtent));
      ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
      argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      return argumentContainerAttachment;
    }

  }

  /**
   * Collects the display a plane is on and the plane's stack index. The display handle defaults to
   * handle value zero, and the index defaults to zero.
   */
  public static class VkDisplayPlanePropertiesKHRHelper {

    private @NonNull Handle currentDisplay = NullUtils.neverNull(Handle.valueOf(0L));
    private @NonNull Long currentStackIndex = NullUtils.neverNull(Long.valueOf(0L));

    public void setCurrentDisplay(@NonNull Handle currentDisplay) {
      this.currentDisplay = currentDisplay;
    }

    public void setCurrentStackIndex(@NonNull Long currentStackIndex) {
      this.currentStackIndex = currentStackIndex;
    }

    public @NonNull ArgumentContainerAttachment build() {
      @NonNull
      List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<@NonNull FunctionCallArgumentDescriptor>();
      members.add(FunctionCallArgumentDescriptor.fromValue(currentDisplay));
      members.add(FunctionCallArgumentDescriptor.fromValue(currentStackIndex));
      ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
      argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      return argumentContainerAttachment;
    }

  }

  /**
   * Collects display properties. The name starts as a string attachment made from an empty list,
   * and both extents start as zero extents.
   */
  public static class VkDisplayPropertiesKHRHelper {

    /**
     * displayName is set by its field initializer, which runs before this body, so it already
     * exists when it gets its pointer value here. The remaining fields are first assigned in this
     * constructor.
     */
    public VkDisplayPropertiesKHRHelper() {
      displayName.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      physicalDimensions = new VkExtent2DHelper().build();
      physicalDimensions.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      physicalResolution = new VkExtent2DHelper().build();
      physicalResolution.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      supportedTransforms = NullUtils.neverNull(Long.valueOf(0L));
      planeReorderPossible = NullUtils.neverNull(Long.valueOf(0L));
      persistentContent = NullUtils.neverNull(Long.valueOf(0L));
    }

    private @NonNull Handle display = NullUtils.neverNull(Handle.valueOf(0L));
    private @NonNull StringsArgAttachment displayName = StringsArgAttachment.create(NullUtils.EMPTY_LIST);
    private @NonNull ArgumentContainerAttachment physicalDimensions;
    private @NonNull ArgumentContainerAttachment physicalResolution;
    private @NonNull Long supportedTransforms;
    private @NonNull Long planeReorderPossible;
    private @NonNull Long persistentContent;

    public void setDisplay(@NonNull Handle display) {
      this.display = display;
    }

    public void setDisplayName(@NonNull StringsArgAttachment displayName) {
      this.displayName = displayName;
    }

    public void setPhysicalDimensions(@NonNull VkExtent2DHelper physicalDimensions) {
      this.physicalDimensions = physicalDimensions.build();
    }

    public void setPhysicalResolution(@NonNull VkExtent2DHelper physicalResolution) {
      this.physicalResolution = physicalResolution.build();
    }

    /**
     * Several transform constants may be passed; they are merged into one bitfield value.
     */
    public void setSupportedTransforms(@NonNull AbstractConstantOrAliasSpecExtended... supportedTransforms) {
      this.supportedTransforms = Bitfield.valueOf(supportedTransforms).getAsLong();
    }

    /**
     * A single constant is resolved to its numeric value. neverNull only marks the result as
     * non-null for the null checker and does not supply a default.
     */
    public void setPlaneReorderPossible(@NonNull AbstractConstantOrAliasSpecExtended planeReorderPossible) {
      this.planeReorderPossible = NullUtils.neverNull(planeReorderPossible.getResolvedValue());
    }

    public void setPersistentContent(@NonNull AbstractConstantOrAliasSpecExtended persistentContent) {
      this.persistentContent = NullUtils.neverNull(persistentContent.getResolvedValue());
    }

    /**
     * Seven members in a fixed order. The name goes in as a string attachment, and the two extents
     * go in as nested containers.
     */
    public @NonNull ArgumentContainerAttachment build() {
      @NonNull
      List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<@NonNull FunctionCallArgumentDescriptor>();
      members.add(FunctionCallArgumentDescriptor.fromValue(display));
      members.add(FunctionCallArgumentDescriptor.fromValue(displayName));
      members.add(FunctionCallArgumentDescriptor.fromValue(physicalDimensions));
      members.add(FunctionCallArgumentDescriptor.fromValue(physicalResolution));
      members.add(FunctionCallArgumentDescriptor.fromValue(supportedTransforms));
      members.add(FunctionCallArgumentDescriptor.fromValue(planeReorderPossible));
      members.add(FunctionCallArgumentDescriptor.fromValue(persistentContent));
      ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
      argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      return argumentContainerAttachment;
    }

  }

  /**
   * Collects a display surface create-info record. sType and pNext come first, as in the other
   * create-info helpers here.
   */
  public static class VkDisplaySurfaceCreateInfoKHRHelper {

    /**
     * pNext is created by its field initializer as an empty container, so it can be given its
     * pointer value here. All other fields except sType get their zero defaults in this body.
     */
    public VkDisplaySurfaceCreateInfoKHRHelper() {
      pNext.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      flags = NullUtils.neverNull(Long.valueOf(0L));
      displayMode = NullUtils.neverNull(Handle.valueOf(0L));
      planeIndex = NullUtils.neverNull(Long.valueOf(0L));
      planeStackIndex = NullUtils.neverNull(Long.valueOf(0L));
      transform = NullUtils.neverNull(Long.valueOf(0L));
      // globalAlpha is the only floating-point member and is kept as a Float so its type reaches
      // the descriptor.
      globalAlpha = NullUtils.neverNull(Float.valueOf(0.0f));
      alphaMode = NullUtils.neverNull(Long.valueOf(0L));
      imageExtent = new VkExtent2DHelper().build();
      imageExtent.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
    }

    private @NonNull Long sType = NullUtils.neverNull(Long.valueOf(0L));
    private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
    private @NonNull Long flags;
    private @NonNull Handle displayMode;
    private @NonNull Long planeIndex;
    private @NonNull Long planeStackIndex;
    private @NonNull Long transform;
    private @NonNull Float globalAlpha;
    private @NonNull Long alphaMode;
    private @NonNull ArgumentContainerAttachment imageExtent;

    /**
     * sType is a single resolved constant, not a bitfield. It stays zero until this is called.
     */
    public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
      this.sType = NullUtils.neverNull(sType.getResolvedValue());
    }

    /**
     * The given container is stored as it is, and its pointer value is left untouched.
     */
    public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
      this.pNext = pNext;
    }

    public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended... flags) {
      this.flags = Bitfield.valueOf(flags).getAsLong();
    }

    public void setDisplayMode(@NonNull Handle displayMode) {
      this.displayMode = displayMode;
    }

    public void setPlaneIndex(@NonNull Long planeIndex) {
      this.planeIndex = planeIndex;
    }

    public void setPlaneStackIndex(@NonNull Long planeStackIndex) {
      this.planeStackIndex = planeStackIndex;
    }

    public void setTransform(@NonNull AbstractConstantOrAliasSpecExtended... transform) {
      this.transform = Bitfield.valueOf(transform).getAsLong();
    }

    public void setGlobalAlpha(@NonNull Float globalAlpha) {
      this.globalAlpha = globalAlpha;
    }

    /**
     * alphaMode takes several constants and merges them as a bitfield, like flags and transform.
     */
    public void setAlphaMode(@NonNull AbstractConstantOrAliasSpecExtended... alphaMode) {
      this.alphaMode = Bitfield.valueOf(alphaMode).getAsLong();
    }

    /**
     * The extent is built now. Later edits to the helper are not seen.
     */
    public void setImageExtent(@NonNull VkExtent2DHelper imageExtent) {
      this.imageExtent = imageExtent.build();
    }

    /**
     * Ten members in a fixed order that matches the field order. pNext and imageExtent go in as
     * nested containers.
     */
    public @NonNull ArgumentContainerAttachment build() {
      @NonNull
      List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<@NonNull FunctionCallArgumentDescriptor>();
      members.add(FunctionCallArgumentDescriptor.fromValue(sType));
      members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
      members.add(FunctionCallArgumentDescriptor.fromValue(flags));
      members.add(FunctionCallArgumentDescriptor.fromValue(displayMode));
      members.add(FunctionCallArgumentDescriptor.fromValue(planeIndex));
      members.add(FunctionCallArgumentDescriptor.fromValue(planeStackIndex));
      members.add(FunctionCallArgumentDescriptor.fromValue(transform));
      members.add(FunctionCallArgumentDescriptor.fromValue(globalAlpha));
      members.add(FunctionCallArgumentDescriptor.fromValue(alphaMode));
      members.add(FunctionCallArgumentDescriptor.fromValue(imageExtent));
      ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
      argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      return argumentContainerAttachment;
    }

  }

  /**
   * Collects an event create-info record: sType, pNext and flags.
   */
  public static class VkEventCreateInfoHelper {

    public VkEventCreateInfoHelper() {
      pNext.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      flags = NullUtils.neverNull(Long.valueOf(0L));
    }

    private @NonNull Long sType = NullUtils.neverNull(Long.valueOf(0L));
    private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
    private @NonNull Long flags;

    public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
      this.sType = NullUtils.neverNull(sType.getResolvedValue());
    }

    public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
      this.pNext = pNext;
    }

    /**
     * Here flags takes exactly one constant and its resolved value, unlike the fence helper, which
     * merges several constants as a bitfield.
     */
    public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended flags) {
      this.flags = NullUtils.neverNull(flags.getResolvedValue());
    }

    /**
     * Three members in the order sType, pNext, flags.
     */
    public @NonNull ArgumentContainerAttachment build() {
      @NonNull
      List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<@NonNull FunctionCallArgumentDescriptor>();
      members.add(FunctionCallArgumentDescriptor.fromValue(sType));
      members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
      members.add(FunctionCallArgumentDescriptor.fromValue(flags));
      ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
      argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      return argumentContainerAttachment;
    }

  }

  /**
   * Collects one extension's name and version number. The name defaults to a string attachment
   * made from an empty list, and the version defaults to zero.
   */
  public static class VkExtensionPropertiesHelper {

    /**
     * extensionName comes from its field initializer, which runs before this body, so it can be
     * given its pointer value here.
     */
    public VkExtensionPropertiesHelper() {
      extensionName.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      specVersion = NullUtils.neverNull(Long.valueOf(0L));
    }

    private @NonNull StringsArgAttachment extensionName = StringsArgAttachment.create(NullUtils.EMPTY_LIST);
    private @NonNull Long specVersion;

    public void setExtensionName(@NonNull StringsArgAttachment extensionName) {
      this.extensionName = extensionName;
    }

    public void setSpecVersion(@NonNull Long specVersion) {
      this.specVersion = specVersion;
    }

    /**
     * The name is added before the version, and this order is the member layout.
     */
    public @NonNull ArgumentContainerAttachment build() {
      @NonNull
      List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<@NonNull FunctionCallArgumentDescriptor>();
      members.add(FunctionCallArgumentDescriptor.fromValue(extensionName));
      members.add(FunctionCallArgumentDescriptor.fromValue(specVersion));
      ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
      argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      return argumentContainerAttachment;
    }

  }

  /**
   * Collects a fence create-info record: sType, pNext and flags.
   */
  public static class VkFenceCreateInfoHelper {

    public VkFenceCreateInfoHelper() {
      pNext.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      flags = NullUtils.neverNull(Long.valueOf(0L));
    }

    private @NonNull Long sType = NullUtils.neverNull(Long.valueOf(0L));
    private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
    private @NonNull Long flags;

    public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
      this.sType = NullUtils.neverNull(sType.getResolvedValue());
    }

    public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
      this.pNext = pNext;
    }

    /**
     * Several flag constants may be passed; they are merged into one bitfield value. A later call
     * replaces the earlier value.
     */
    public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended... flags) {
      this.flags = Bitfield.valueOf(flags).getAsLong();
    }

    public @NonNull ArgumentContainerAttachment build() {
      @NonNull
      List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<@NonNull FunctionCallArgumentDescriptor>();
      members.add(FunctionCallArgumentDescriptor.fromValue(sType));
      members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
      members.add(FunctionCallArgumentDescriptor.fromValue(flags));
      ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
      argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      return argumentContainerAttachment;
    }

  }

  /**
   * Collects the three feature bitfields of a format. Each defaults to zero, which means no bits
   * are set.
   */
  public static class VkFormatPropertiesHelper {

    private @NonNull Long linearTilingFeatures = NullUtils.neverNull(Long.valueOf(0L));
    private @NonNull Long optimalTilingFeatures = NullUtils.neverNull(Long.valueOf(0L));
    private @NonNull Long bufferFeatures = NullUtils.neverNull(Long.valueOf(0L));

    /**
     * Each of these setters merges its constants into one bitfield and replaces the earlier value.
     */
    public void setLinearTilingFeatures(@NonNull AbstractConstantOrAliasSpecExtended... linearTilingFeatures) {
      this.linearTilingFeatures = Bitfield.valueOf(linearTilingFeatures).getAsLong();
    }

    public void setOptimalTilingFeatures(@NonNull AbstractConstantOrAliasSpecExtended... optimalTilingFeatures) {
      this.optimalTilingFeatures = Bitfield.valueOf(optimalTilingFeatures).getAsLong();
    }

    public void setBufferFeatures(@NonNull AbstractConstantOrAliasSpecExtended... bufferFeatures) {
      this.bufferFeatures = Bitfield.valueOf(bufferFeatures).getAsLong();
    }

    /**
     * The order is linear tiling, then optimal tiling, then buffer features.
     */
    public @NonNull ArgumentContainerAttachment build() {
      @NonNull
      List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<@NonNull FunctionCallArgumentDescriptor>();
      members.add(FunctionCallArgumentDescriptor.fromValue(linearTilingFeatures));
      members.add(FunctionCallArgumentDescriptor.fromValue(optimalTilingFeatures));
      members.add(FunctionCallArgumentDescriptor.fromValue(bufferFeatures));
      ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
      argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
      return argumentContainerAttachment;
    }

  }

}
