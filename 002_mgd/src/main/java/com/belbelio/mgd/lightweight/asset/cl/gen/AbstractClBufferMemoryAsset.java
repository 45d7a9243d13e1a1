/*
 * Models an OpenCL buffer memory object as a tracked asset: the asset keeps the creation-time
 * context and flags through its superclass, while the nested Value holds a snapshot that also
 * carries a size. Values are produced by a shared buffer value processor, either computed fresh up
 * to a given call or updated from an earlier value. A reference-counted lifecycle manager is bound
 * to the instance, and the asset reports its context as its only immutable dependency. The asset
 * rows are described by the memory traits table spec.
 */
package com.belbelio.mgd.lightweight.asset.cl.gen;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.cl.ClBufferMemoryAsset;
import com.belbelio.mgd.lightweight.asset.cl.ClContextAsset;
import com.belbelio.mgd.lightweight.asset.cl.ClMemoryAsset;
import com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManager;
import com.belbelio.mgd.lightweight.asset.lifecycle.ReferenceCountedAssetLifecycleManager;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.cl.ClAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.properties.IAssetProperty;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimpleAssetProperty;
import com.belbelio.mgd.lightweight.model.api.CLApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

@SuppressWarnings("null")@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public abstract class AbstractClBufferMemoryAsset extends ClMemoryAsset<ClBufferMemoryAsset, ClBufferMemoryAsset.Value> {
  // Snapshot of a buffer's properties, tied to a range of function call IDs. It adds a size to the
  // context and flags that the superclass already holds.
  public static abstract class Value extends ClMemoryAsset.Value<ClBufferMemoryAsset, ClBufferMemoryAsset.Value> {
    private final IAssetPropertyValue<@Nullable Long> size;

    public Value(ClosedFunctionCallIDRange functionCallRange, ClBufferMemoryAsset assetObject, IAssetPropertyValue<@NonNull ClContextAsset> contextAsset, IAssetPropertyValue<@NonNull Bitfield> flags, IAssetPropertyValue<@Nullable Long> size) {
      // The same size property value is passed up to the superclass and kept here, so both levels
      // refer to one object.
      super(functionCallRange, assetObject, contextAsset, flags, size);
      this.size = size;
    }

    public final IAssetPropertyValue<@Nullable Long> getSize() {
      return this.size;
    }

    @Override
    public String toString() {
      StringBuilder result = new StringBuilder();
      // Renders as "ClBufferMemoryAsset#<id>.Value@<range>{contextAsset = ..., flags = ..., size =
      // ...}". The size is printed through the property value's own toString.
      result.append("ClBufferMemoryAsset#").append(getAssetObject().getId()).append(".Value@").append(getValidFunctionCallRange()).append("{")
        .append("contextAsset = ").append(getContextAsset())
        .append(", ").append("flags = ").append(getFlags())
        .append(", ").append("size = ").append(getSize())
        .append("}");
      return result.toString();
    }
  }

  public static class ClBufferMemoryAssetProperties extends AbstractClMemoryAsset.ClMemoryAssetProperties {
    /**
     * Key for the buffer size. The type is a nullable Long, so a Value may hold no known size.
     */
    public static final SimpleAssetProperty<@Nullable Long> PROPERTY_SIZE = new SimpleAssetProperty<>("size");
  }

  // Field initializers run after the superclass constructor, so the inherited
  // lifecycleManagerPrivateInterface is already set here. The cast assumes the instance is a
  // ClBufferMemoryAsset; any other subclass would throw ClassCastException while this field is
  // being set up.
  private final IAssetItemLifecycleManager<ClBufferMemoryAsset> lifecycleManager = new ReferenceCountedAssetLifecycleManager<>((ClBufferMemoryAsset) this, lifecycleManagerPrivateInterface);

  protected AbstractClBufferMemoryAsset(FunctionCall creatingFunctionCall, AssetItemID id, UniqueInstanceId uniqueInstanceId, ClContextAsset contextAsset, Bitfield flags) {
    super(creatingFunctionCall, id, uniqueInstanceId, contextAsset, flags);
  }

  @Override
  public List<IAssetProperty<?>> getAllProperties() {
    // The inherited list is copied, so the superclass properties keep their order and size is
    // appended last. The caller gets a read-only view and cannot add to it.
    List<IAssetProperty<?>> result = new ArrayList<>(super.getAllProperties());
    result.add(ClBufferMemoryAssetProperties.PROPERTY_SIZE);
    return Collections.unmodifiableList(result);
  }

  @Override
  public String getAssetTypeLabel() {
    return "ClBufferMemoryAsset";
  }

  @Override
  protected ClBufferMemoryAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<CLApi> callbacks, ICoreProgressMonitor progressMonitor, FunctionCallID lastCallID) throws Exception {
    // Builds a Value from scratch for this asset, with no earlier value, up to lastCallID.
    return ClAssetValueProcessor.ClBufferMemoryAssetValueProcessor.INSTANCE.execute(callbacks, progressMonitor, (ClBufferMemoryAsset) this, lastCallID);
  }

  @Override
  protected ClBufferMemoryAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<CLApi> callbacks, ICoreProgressMonitor progressMonitor, ClBufferMemoryAsset.Value fromValue, FunctionCallID lastCallID) throws Exception {
    // Hands the previous Value to the processor's update path instead of recomputing from the
    // asset.
    return ClAssetValueProcessor.ClBufferMemoryAssetValueProcessor.INSTANCE.update(callbacks, progressMonitor, fromValue, lastCallID);
  }

  @Override
  public AssetTableSpec getAssetTableSpec() {
    // Buffer and image assets both return the memory traits table spec.
    return KapiSpec.CL_2.assetTables.MEMORY_TRAITS.SPEC;
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder();
    // Only creation-time properties are printed. Size exists only on Value, not as an immutable
    // property of the asset.
    result.append("ClBufferMemoryAsset#").append(getId()).append("@").append(getCreatingFunction()).append("{")
      .append("contextAsset = ").append(getImmutablePropertyContextAsset())
      .append(", ").append("flags = ").append(getImmutablePropertyFlags())
      .append("}");
    return result.toString();
  }

  @Override
  public IAssetItemLifecycleManager<ClBufferMemoryAsset> getLifecycleManager() {
    return lifecycleManager;
  }

  @Override
  public @NonNull Set<@NonNull IAssetItem<CLApi, ?>> getImmutablePropertyAssetDependencies() {
    // A new mutable set is built on every call. If the context property holds no value, the result
    // is empty; otherwise it holds just the context asset.
    Set<@NonNull IAssetItem<CLApi, ?>> result = new HashSet<>();
    IAssetItem<CLApi, ?> assetValue = getImmutablePropertyContextAsset().getValue();
    if (assetValue != null) {
      result.add(assetValue);
    }
    return result;
  }

}
