package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.asset.VkAssetPropertyFormatter;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;

/* ==== THIS IS A GENERATED CLASS - DO NOT EDIT ==== */

/**
 * Base class for an vk buffer asset item.
 */
public abstract class AbstractVkBufferAsset extends AbstractAssetItem {

  /**
   * Unique identifier for serialization versioning of the class and its content.
   */
  private static final long serialVersionUID = 6608182968748656214L;

  /** @see Bitfield */
  private final @NonNull Bitfield flags;

  /** @see LongsArgAttachment */
  private final @NonNull LongsArgAttachment queueFamilyIndices;

  /** @see Enumeration */
  private final @NonNull AbstractConstantOrAliasSpecExtended sharingMode;

  /** @see long */
  private final long size;

  /** @see Bitfield */
  private final @NonNull Bitfield usage;

  /**
   * Constructor.
   * 
   * @param snapshotAssetParent
   *          The asset parent in which the asset exists.
   * @param createdByFunction
   *          The function creating the asset.
   * @param uniqueInstanceId
   *          The unique instance id of the asset.
   */
  public AbstractVkBufferAsset(final @NonNull ISnapshotAssetParent snapshotAssetParent,
      final FunctionCall createdByFunction, final @NonNull UniqueInstanceId uniqueInstanceId,
      final long handle, final @NonNull Bitfield flags,
      final @NonNull LongsArgAttachment queueFamilyIndices,
      final @NonNull AbstractConstantOrAliasSpecExtended sharingMode, final long size,
      final @NonNull Bitfield usage) {
    super(KapiSpec.VULKAN_2.assetTables.BUFFER_TRAITS.SPEC, snapshotAssetParent,
        createdByFunction, uniqueInstanceId, handle);
    this.flags = flags;
    this.queueFamilyIndices = queueFamilyIndices;
    this.sharingMode = sharingMode;
    this.size = size;
    this.usage = usage;
  }

  /**
   * @see Bitfield
   * @return the flags Bitfield value for this object.
   */
  public @NonNull Bitfield getFlags() {
    return flags;
  }

  /**
   * @see LongsArgAttachment
   * @return the queueFamilyIndices LongsArgAttachment value for this object.
   */
  public @NonNull LongsArgAttachment getQueueFamilyIndices() {
    return queueFamilyIndices;
  }

  /**
   * @see Enumeration
   * @return the sharingMode Enumeration value for this object.
   */
  public @NonNull AbstractConstantOrAliasSpecExtended getSharingMode() {
    return sharingMode;
  }

  /**
   * @see long
   * @return the size long value for this object.
   */
  public long getSize() {
    return size;
  }

  /**
   * @see Bitfield
   * @return the usage Bitfield value for this object.
   */
  public @NonNull Bitfield getUsage() {
    return usage;
  }

  @Override
  public @NonNull AssetPropertyContainer getProperties() {
    final AssetPropertyContainer properties = new AssetPropertyContainer();
    properties.put("flags", VkAssetPropertyFormatter.getAssetViewProperty((Object) getFlags()));
    properties.put("queueFamilyIndices",
        VkAssetPropertyFormatter.getAssetViewProperty(getQueueFamilyIndices()));
    properties.put("sharingMode", VkAssetPropertyFormatter.getAssetViewProperty(getSharingMode()));
    properties.put("size", ValueAssetProperty.create(String.valueOf(getSize())));
    properties.put("usage", VkAssetPropertyFormatter.getAssetViewProperty((Object) getUsage()));
    return properties;
  }

  @Override
  public @NonNull String getLabelText() {
    final @NonNull StringBuilder sb = new StringBuilder();
    sb.append(getAssetSpec().getSingularName());
    sb.append(" ").append(toString());
    return NullUtils.neverNull(sb.toString());
  }

  @Override
  public @NonNull String toString() {
    return Handle.valueOf(getId()).toString();
  }
}
