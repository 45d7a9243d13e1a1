/*
 * Models a Vulkan buffer as an asset item with five creation-time properties: flags, queue family
 * indices, sharing mode, size and usage. The constructor fixes each one in an
 * ImmutablePropertyValue bound to this asset and to a shared static descriptor from
 * VkBufferAssetProperties. The nested Value class holds a second set of property values tied to a
 * closed range of function call IDs. Those values come from VkBufferAssetValueProcessor: execute
 * when there is no earlier Value, update when there is one. The constructor and the execute path
 * cast this to VkBufferAsset, so the concrete subclass must be that type.
 */
package com.belbelio.mgd.lightweight.asset.vulkan.gen;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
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
import com.belbelio.mgd.lightweight.model.api.VULKANApi;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Baseclass for the VkBufferAsset asset data objects.
 *
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public abstract class AbstractVkBufferAsset extends AbstractAssetItem<VULKANApi, VkBufferAsset.Value> {

  // Snapshot of the buffer's property values over one closed range of function call IDs. The five
  // values go to the superclass constructor and also into typed fields, so the final getters below
  // can return them without casts.
  public static abstract class Value extends AbstractAssetItemValue<VkBufferAsset> {

    private final IAssetPropertyValue<@NonNull Bitfield> flags;

    private final IAssetPropertyValue<@NonNull LongsArgAttachment> queueFamilyIndices;

    private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> sharingMode;

    private final IAssetPropertyValue<@NonNull Long> size;

    private final IAssetPropertyValue<@NonNull Bitfield> usage;

    public Value(ClosedFunctionCallIDRange functionCallRange, VkBufferAsset assetObject, IAssetPropertyValue<@NonNull Bitfield> flags, IAssetPropertyValue<@NonNull LongsArgAttachment> queueFamilyIndices, IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> sharingMode, IAssetPropertyValue<@NonNull Long> size, IAssetPropertyValue<@NonNull Bitfield> usage) {
      // The superclass receives the values in the order flags, queueFamilyIndices, sharingMode,
      // size, usage, the same order in which getAllProperties lists the descriptors.
      super(functionCallRange, assetObject, flags, queueFamilyIndices, sharingMode, size, usage);
      this.flags = flags;
      this.queueFamilyIndices = queueFamilyIndices;
      this.sharingMode = sharingMode;
      this.size = size;
      this.usage = usage;
    }

    public final IAssetPropertyValue<@NonNull Bitfield> getFlags() {
      return flags;
    }

    public final IAssetPropertyValue<@NonNull LongsArgAttachment> getQueueFamilyIndices() {
      return queueFamilyIndices;
    }


    public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getSharingMode() {
      return sharingMode;
    }

    public final IAssetPropertyValue<@NonNull Long> getSize() {
      return size;
    }

    public final IAssetPropertyValue<@NonNull Bitfield> getUsage() {
      return usage;
    }

    @Override
    public String toString() {
      StringBuilder result = new StringBuilder();
      // Produces text such as VkBufferAsset#<asset id>.Value@<call range>{flags = ..., ..., usage
      // = ...}. It names the snapshot by its owning asset's id and the call range it covers, not
      // by the creating call.
      result.append("VkBufferAsset#").append(this.getAssetObject().getId()).append(".Value@").append(this.getValidFunctionCallRange()).append("{");
      result.append("flags = ").append(this.getFlags()).append(", ");
      result.append("queueFamilyIndices = ").append(this.getQueueFamilyIndices()).append(", ");
      result.append("sharingMode = ").append(this.getSharingMode()).append(", ");
      result.append("size = ").append(this.getSize()).append(", ");
      result.append("usage = ").append(this.getUsage());
      result.append("}");
      return result.toString();
    }
  }

  // Static descriptors keyed by the property name strings. Every buffer asset instance and every
  // wrapper built in the constructor refers to these same objects rather than creating its own.
  public static class VkBufferAssetProperties {

    public static final SimpleAssetProperty<@NonNull Bitfield> PROPERTY_FLAGS = new SimpleAssetProperty<>("flags");

    public static final SimpleAssetProperty<@NonNull LongsArgAttachment> PROPERTY_QUEUE_FAMILY_INDICES = new SimpleAssetProperty<>("queueFamilyIndices");

    public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_SHARING_MODE = new SimpleAssetProperty<>("sharingMode");

    public static final SimpleAssetProperty<@NonNull Long> PROPERTY_SIZE = new SimpleAssetProperty<>("size");

    public static final SimpleAssetProperty<@NonNull Bitfield> PROPERTY_USAGE = new SimpleAssetProperty<>("usage");

  }

  // Creation-time property values, assigned once in the constructor. The getImmutableProperty
  // getters hand out these same wrapper objects on every call.
  private final ImmutablePropertyValue<@NonNull Bitfield> flags;

  private final ImmutablePropertyValue<@NonNull LongsArgAttachment> queueFamilyIndices;

  private final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> sharingMode;

  private final ImmutablePropertyValue<@NonNull Long> size;

  private final ImmutablePropertyValue<@NonNull Bitfield> usage;

  // Created once per asset in the constructor, so every call to getLifecycleManager returns the
  // same manager.
  private final IAssetItemLifecycleManager<VkBufferAsset> lifecycleManager;

  protected AbstractVkBufferAsset(FunctionCall creatingFunctionCall, AssetItemID id, UniqueInstanceId uniqueInstanceId, Bitfield flags, LongsArgAttachment queueFamilyIndices, AbstractConstantOrAliasSpecExtended sharingMode, long size, Bitfield usage) {
    super(creatingFunctionCall, id, uniqueInstanceId);
    this.flags = new ImmutablePropertyValue<>(this, VkBufferAssetProperties.PROPERTY_FLAGS, flags);
    this.queueFamilyIndices = new ImmutablePropertyValue<>(this, VkBufferAssetProperties.PROPERTY_QUEUE_FAMILY_INDICES, queueFamilyIndices);
    this.sharingMode = new ImmutablePropertyValue<>(this, VkBufferAssetProperties.PROPERTY_SHARING_MODE, sharingMode);
    // The primitive long size is autoboxed to Long to fit the property type. Because the parameter
    // is primitive, no null size can reach the wrapper.
    this.size = new ImmutablePropertyValue<>(this, VkBufferAssetProperties.PROPERTY_SIZE, size);
    this.usage = new ImmutablePropertyValue<>(this, VkBufferAssetProperties.PROPERTY_USAGE, usage);
    // The cast succeeds only when the runtime object is a VkBufferAsset; otherwise construction
    // fails with ClassCastException. The manager also receives the inherited
    // lifecycleManagerPrivateInterface.
    this.lifecycleManager = new DeletableAssetLifecycleManager<>((VkBufferAsset) this, this.lifecycleManagerPrivateInterface);
  }

  @Override
  public List<IAssetProperty<?>> getAllProperties() {
    // Builds a new unmodifiable list on each call, holding the five descriptors in declaration
    // order. Adding or removing elements throws UnsupportedOperationException.
    return Collections.unmodifiableList(Arrays.asList(VkBufferAssetProperties.PROPERTY_FLAGS, VkBufferAssetProperties.PROPERTY_QUEUE_FAMILY_INDICES, VkBufferAssetProperties.PROPERTY_SHARING_MODE, VkBufferAssetProperties.PROPERTY_SIZE, VkBufferAssetProperties.PROPERTY_USAGE));
  }

  public ImmutablePropertyValue<@NonNull Bitfield> getImmutablePropertyFlags() {
    return this.flags;
  }

  public ImmutablePropertyValue<@NonNull LongsArgAttachment> getImmutablePropertyQueueFamilyIndices() {
    return this.queueFamilyIndices;
  }

  public ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getImmutablePropertySharingMode() {
    return this.sharingMode;
  }

  public ImmutablePropertyValue<@NonNull Long> getImmutablePropertySize() {
    return this.size;
  }

  public ImmutablePropertyValue<@NonNull Bitfield> getImmutablePropertyUsage() {
    return this.usage;
  }

  @Override
  public String getAssetTypeLabel() {
    // Matches the prefix used by both toString methods in this class.
    return "VkBufferAsset";
  }

  @Override
  protected VkBufferAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, ICoreProgressMonitor progressMonitor, FunctionCallID lastCallID) throws Exception {
    // Path for computing a value when no earlier Value exists. It hands this asset (cast to
    // VkBufferAsset) and the last call ID to the processor's shared INSTANCE.
    return VulkanAssetValueProcessor.VkBufferAssetValueProcessor.INSTANCE.execute(callbacks, progressMonitor, (VkBufferAsset) this, lastCallID);
  }

  @Override
  protected VkBufferAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, ICoreProgressMonitor progressMonitor, VkBufferAsset.Value fromValue, FunctionCallID lastCallID) throws Exception {
    // Path for continuing from an existing Value. The processor's update receives fromValue in
    // place of this asset, so no cast of this is needed here.
    return VulkanAssetValueProcessor.VkBufferAssetValueProcessor.INSTANCE.update(callbacks, progressMonitor, fromValue, lastCallID);
  }

  @Override
  public AssetTableSpec getAssetTableSpec() {
    // Looks up the buffer traits table spec in KapiSpec.VULKAN_2; the same static spec object is
    // returned for every buffer asset.
    return KapiSpec.VULKAN_2.assetTables.BUFFER_TRAITS.SPEC;
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder();
    // Unlike Value.toString, this names the asset by its id and creating function call, giving
    // VkBufferAsset#<id>@<creating call>{...}.
    result.append("VkBufferAsset#").append(this.getId()).append("@").append(this.getCreatingFunction()).append("{");
    result.append("flags = ").append(this.getImmutablePropertyFlags()).append(", ");
    result.append("queueFamilyIndices = ").append(this.getImmutablePropertyQueueFamilyIndices()).append(", ");
    result.append("sharingMode = ").append(this.getImmutablePropertySharingMode()).append(", ");
    result.append("size = ").append(this.getImmutablePropertySize()).append(", ");
    result.append("usage = ").append(this.getImmutablePropertyUsage());
    result.append("}");
    return result.toString();
  }


  @Override
  public IAssetItemLifecycleManager<VkBufferAsset> getLifecycleManager() {
    return this.lifecycleManager;
  }

  @Override
  public @NonNull Set<@NonNull IAssetItem<VULKANApi, ?>> getImmutablePropertyAssetDependencies() {
    // None of the five immutable properties holds another asset item, so this returns the shared
    // immutable empty set. Callers cannot add to it.
    return Collections.emptySet();
  }
}
