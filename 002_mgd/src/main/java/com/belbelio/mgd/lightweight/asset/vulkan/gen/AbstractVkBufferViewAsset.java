/*
 * Models a Vulkan buffer view as an asset item with five creation-time properties: the underlying
 * VkBufferAsset, flags, format, offset and range. The constructor fixes each one in an
 * ImmutablePropertyValue bound to this asset and to a shared static descriptor. The nested Value
 * class holds property values valid over a closed range of function call IDs. Those values come
 * from VkBufferViewAssetValueProcessor: execute when starting without an earlier Value, update
 * when continuing from one. Because the buffer property refers to another asset item,
 * getImmutablePropertyAssetDependencies reports that buffer as this view's dependency. The casts
 * of this to VkBufferViewAsset require the concrete subclass to be that type.
 */
package com.belbelio.mgd.lightweight.asset.vulkan.gen;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItem;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemValue;
import com.belbelio.mgd.lightweight.asset.lifecycle.DeletableAssetLifecycleManager;
import com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManager;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.vulkan.VulkanAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.properties.IAssetProperty;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimpleAssetProperty;
import com.belbelio.mgd.lightweight.asset.vulkan.VkBufferAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkBufferViewAsset;
import com.belbelio.mgd.lightweight.model.api.VULKANApi;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Baseclass for the VkBufferViewAsset asset data objects.
 *
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public abstract class AbstractVkBufferViewAsset extends AbstractAssetItem<VULKANApi, VkBufferViewAsset.Value> {

  // Snapshot of the view's property values over one closed range of function call IDs. The buffer
  // entry is itself a property value whose content is a VkBufferAsset, not a plain number or enum.
  public static abstract class Value extends AbstractAssetItemValue<VkBufferViewAsset> {

    private final IAssetPropertyValue<@NonNull VkBufferAsset> buffer;

    private final IAssetPropertyValue<@NonNull Bitfield> flags;

    private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> format;

    private final IAssetPropertyValue<@NonNull Long> offset;

    private final IAssetPropertyValue<@NonNull Long> range;

    public Value(ClosedFunctionCallIDRange functionCallRange, VkBufferViewAsset assetObject, IAssetPropertyValue<@NonNull VkBufferAsset> buffer, IAssetPropertyValue<@NonNull Bitfield> flags, IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> format, IAssetPropertyValue<@NonNull Long> offset, IAssetPropertyValue<@NonNull Long> range) {
      // The superclass receives the values in the order buffer, flags, format, offset, range, the
      // same order in which getAllProperties lists the descriptors.
      super(functionCallRange, assetObject, buffer, flags, format, offset, range);
      this.buffer = buffer;
      this.flags = flags;
      this.format = format;
      this.offset = offset;
      this.range = range;
    }

    public final IAssetPropertyValue<@NonNull VkBufferAsset> getBuffer() {
      return buffer;
    }


    public final IAssetPropertyValue<@NonNull Bitfield> getFlags() {
      return flags;
    }


    public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getFormat() {
      return format;
    }

    public final IAssetPropertyValue<@NonNull Long> getOffset() {
      return offset;
    }

    public final IAssetPropertyValue<@NonNull Long> getRange() {
      return range;
    }

    @Override
    public String toString() {
      StringBuilder result = new StringBuilder();
      // Produces text such as VkBufferViewAsset#<asset id>.Value@<call range>{buffer = ..., ...,
      // range = ...}. The buffer entry is printed through the property value's own toString.
      result.append("VkBufferViewAsset#").append(this.getAssetObject().getId()).append(".Value@").append(this.getValidFunctionCallRange()).append("{");
      result.append("buffer = ").append(this.getBuffer()).append(", ");
      result.append("flags = ").append(this.getFlags()).append(", ");
      result.append("format = ").append(this.getFormat()).append(", ");
      result.append("offset = ").append(this.getOffset()).append(", ");
      result.append("range = ").append(this.getRange());
      result.append("}");
      return result.toString();
    }
  }

  // Static descriptors keyed by the property name strings, shared by every buffer view instance.
  // PROPERTY_BUFFER is the only one typed with an asset class.
  public static class VkBufferViewAssetProperties {

    public static final SimpleAssetProperty<@NonNull VkBufferAsset> PROPERTY_BUFFER = new SimpleAssetProperty<>("buffer");

    public static final SimpleAssetProperty<@NonNull Bitfield> PROPERTY_FLAGS = new SimpleAssetProperty<>("flags");

    public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_FORMAT = new SimpleAssetProperty<>("format");

    public static final SimpleAssetProperty<@NonNull Long> PROPERTY_OFFSET = new SimpleAssetProperty<>("offset");

    public static final SimpleAssetProperty<@NonNull Long> PROPERTY_RANGE = new SimpleAssetProperty<>("range");

  }

  // Holds the buffer this view was created over; getImmutablePropertyAssetDependencies reads it to
  // report the dependency.
  private final ImmutablePropertyValue<@NonNull VkBufferAsset> buffer;

  private final ImmutablePropertyValue<@NonNull Bitfield> flags;

  private final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> format;

  private final ImmutablePropertyValue<@NonNull Long> offset;

  private final ImmutablePropertyValue<@NonNull Long> range;

  // Created once per asset in the constructor, so every call to getLifecycleManager returns the
  // same manager.
  private final IAssetItemLifecycleManager<VkBufferViewAsset> lifecycleManager;

  protected AbstractVkBufferViewAsset(FunctionCall creatingFunctionCall, AssetItemID id, UniqueInstanceId uniqueInstanceId, VkBufferAsset buffer, Bitfield flags, AbstractConstantOrAliasSpecExtended format, long offset, long range) {
    super(creatingFunctionCall, id, uniqueInstanceId);
    this.buffer = new ImmutablePropertyValue<>(this, VkBufferViewAssetProperties.PROPERTY_BUFFER, buffer);
    this.flags = new ImmutablePropertyValue<>(this, VkBufferViewAssetProperties.PROPERTY_FLAGS, flags);
    this.format = new ImmutablePropertyValue<>(this, VkBufferViewAssetProperties.PROPERTY_FORMAT, format);
    // Offset and range are primitive longs autoboxed to Long and stored as passed; this class does
    // not relate them to the buffer's size.
    this.offset = new ImmutablePropertyValue<>(this, VkBufferViewAssetProperties.PROPERTY_OFFSET, offset);
    this.range = new ImmutablePropertyValue<>(this, VkBufferViewAssetProperties.PROPERTY_RANGE, range);
    // The cast succeeds only when the runtime object is a VkBufferViewAsset; otherwise
    // construction fails with ClassCastException. The manager also receives the inherited
    // lifecycleManagerPrivateInterface.
    this.lifecycleManager = new DeletableAssetLifecycleManager<>((VkBufferViewAsset) this, this.lifecycleManagerPrivateInterface);
  }

  @Override
  public List<IAssetProperty<?>> getAllProperties() {
    // Builds a new unmodifiable list on each call, holding the five descriptors in declaration
    // order. Adding or removing elements throws UnsupportedOperationException.
    return Collections.unmodifiableList(Arrays.asList(VkBufferViewAssetProperties.PROPERTY_BUFFER, VkBufferViewAssetProperties.PROPERTY_FLAGS, VkBufferViewAssetProperties.PROPERTY_FORMAT, VkBufferViewAssetProperties.PROPERTY_OFFSET, VkBufferViewAssetProperties.PROPERTY_RANGE));
  }

  public ImmutablePropertyValue<@NonNull VkBufferAsset> getImmutablePropertyBuffer() {
    return this.buffer;
  }

  public ImmutablePropertyValue<@NonNull Bitfield> getImmutablePropertyFlags() {
    return this.flags;
  }

  public ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getImmutablePropertyFormat() {
    return this.format;
  }

  public ImmutablePropertyValue<@NonNull Long> getImmutablePropertyOffset() {
    return this.offset;
  }

  public ImmutablePropertyValue<@NonNull Long> getImmutablePropertyRange() {
    return this.range;
  }

  @Override
  public String getAssetTypeLabel() {
    // Matches the prefix used by both toString methods in this class.
    return "VkBufferViewAsset";
  }

  @Override
  protected VkBufferViewAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, ICoreProgressMonitor progressMonitor, FunctionCallID lastCallID) throws Exception {
    // Path for computing a value when no earlier Value exists. It hands this asset (cast to
    // VkBufferViewAsset) and the last call ID to the processor's shared INSTANCE.
    return VulkanAssetValueProcessor.VkBufferViewAssetValueProcessor.INSTANCE.execute(callbacks, progressMonitor, (VkBufferViewAsset) this, lastCallID);
  }

  @Override
  protected VkBufferViewAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, ICoreProgressMonitor progressMonitor, VkBufferViewAsset.Value fromValue, FunctionCallID lastCallID) throws Exception {
    // Path for continuing from an existing Value. The processor's update receives fromValue in
    // place of this asset, so no cast of this is needed here.
    return VulkanAssetValueProcessor.VkBufferViewAssetValueProcessor.INSTANCE.update(callbacks, progressMonitor, fromValue, lastCallID);
  }

  @Override
  public AssetTableSpec getAssetTableSpec() {
    // Looks up the buffer view traits table spec in KapiSpec.VULKAN_2; the same static spec object
    // is returned for every buffer view.
    return KapiSpec.VULKAN_2.assetTables.BUFFERVIEW_TRAITS.SPEC;
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder();
    // Names the asset by its id and creating function call, giving
    // VkBufferViewAsset#<id>@<creating call>{buffer = ..., ..., range = ...}.
    result.append("VkBufferViewAsset#").append(this.getId()).append("@").append(this.getCreatingFunction()).append("{");
    result.append("buffer = ").append(this.getImmutablePropertyBuffer()).append(", ");
    result.append("flags = ").append(this.getImmutablePropertyFlags()).append(", ");
    result.append("format = ").append(this.getImmutablePropertyFormat()).append(", ");
    result.append("offset = ").append(this.getImmutablePropertyOffset()).append(", ");
    result.append("range = ").append(this.getImmutablePropertyRange());
    result.append("}");
    return result.toString();
  }


  @Override
  public IAssetItemLifecycleManager<VkBufferViewAsset> getLifecycleManager() {
    return this.lifecycleManager;
  }

  @Override
  public @NonNull Set<@NonNull IAssetItem<VULKANApi, ?>> getImmutablePropertyAssetDependencies() {
    // A new mutable HashSet on each call, so callers may change the returned set without affecting
    // later calls.
    Set<@NonNull IAssetItem<VULKANApi, ?>> result = new HashSet<>();

    // The value is declared nullable, so it is checked before use. For a view created over buffer
    // B, the result is the one-element set {B}; a null value leaves the set empty.
    @Nullable IAssetItem<VULKANApi, ?> assetValue = this.getImmutablePropertyBuffer().getValue();
    if (assetValue != null) {
      result.add(assetValue);
    }
    return result;
  }
}
