/*
 * Models an OpenCL image memory object as a tracked asset. Three enum-like settings, channel data
 * type, channel order and image type, are fixed at creation as immutable properties next to the
 * inherited context and flags. Width, height and depth appear only in the nested Value snapshot,
 * which a shared image value processor computes fresh or updates from an earlier value. The
 * constructor wraps the fixed properties before binding a reference-counted lifecycle manager. The
 * asset declares its context as its only dependency and shares the memory traits table spec with
 * buffers.
 */
package com.belbelio.mgd.lightweight.asset.cl.gen;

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
import com.belbelio.mgd.lightweight.asset.cl.ClContextAsset;
import com.belbelio.mgd.lightweight.asset.cl.ClImageMemoryAsset;
import com.belbelio.mgd.lightweight.asset.cl.ClMemoryAsset;
import com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManager;
import com.belbelio.mgd.lightweight.asset.lifecycle.ReferenceCountedAssetLifecycleManager;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.cl.ClAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.properties.IAssetProperty;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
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
public abstract class AbstractClImageMemoryAsset extends ClMemoryAsset<ClImageMemoryAsset, ClImageMemoryAsset.Value> {
  // Snapshot of an image's properties over a range of function call IDs. It adds three spec-valued
  // settings and three nullable Long dimensions to the inherited context and flags.
  public static abstract class Value extends ClMemoryAsset.Value<ClImageMemoryAsset, ClImageMemoryAsset.Value> {
    private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> channelDataType;
    private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> channelOrder;
    private final IAssetPropertyValue<@Nullable Long> depth;
    private final IAssetPropertyValue<@Nullable Long> height;
    private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type;
    private final IAssetPropertyValue<@Nullable Long> width;

    public Value(ClosedFunctionCallIDRange functionCallRange, ClImageMemoryAsset assetObject, IAssetPropertyValue<@NonNull ClContextAsset> contextAsset, IAssetPropertyValue<@NonNull Bitfield> flags, IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> channelDataType, IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> channelOrder, IAssetPropertyValue<@Nullable Long> depth, IAssetPropertyValue<@Nullable Long> height, IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type, IAssetPropertyValue<@Nullable Long> width) {
      // All property values are passed to the superclass in the same order, and this class also
      // keeps its own references for the typed getters below.
      super(functionCallRange, assetObject, contextAsset, flags, channelDataType, channelOrder, depth, height, type, width);
      this.channelDataType = channelDataType;
      this.channelOrder = channelOrder;
      this.depth = depth;
      this.height = height;
      this.type = type;
      this.width = width;
    }

    /**
     * Each getter returns the property value object held by this snapshot, not an unwrapped value.
     */
    public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getChannelDataType() {
      return this.channelDataType;
    }

    public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getChannelOrder() {
      return this.channelOrder;
    }

    public final IAssetPropertyValue<@Nullable Long> getDepth() {
      return this.depth;
    }

    public final IAssetPropertyValue<@Nullable Long> getHeight() {
      return this.height;
    }

    public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getType() {
      return this.type;
    }

    public final IAssetPropertyValue<@Nullable Long> getWidth() {
      return this.width;
    }

    @Override
    public String toString() {
      StringBuilder result = new StringBuilder();
      // Lists the inherited context and flags first, then the six image properties in alphabetical
      // order, matching the order in getAllProperties.
      result.append("ClImageMemoryAsset#").append(getAssetObject().getId()).append(".Value@").append(getValidFunctionCallRange()).append("{")
        .append("contextAsset = ").append(getContextAsset())
        .append(", ").append("flags = ").append(getFlags())
        .append(", ").append("channelDataType = ").append(getChannelDataType())
        .append(", ").append("channelOrder = ").append(getChannelOrder())
        .append(", ").append("depth = ").append(getDepth())
        .append(", ").append("height = ").append(getHeight())
        .append(", ").append("type = ").append(getType())
        .append(", ").append("width = ").append(getWidth())
        .append("}");
      return result.toString();
    }
  }

  public static class ClImageMemoryAssetProperties extends AbstractClMemoryAsset.ClMemoryAssetProperties {
    /**
     * Three keys hold non-null spec constants; the three dimension keys use nullable Long, so a
     * dimension may be unknown.
     */
    public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_CHANNEL_DATA_TYPE = new SimpleAssetProperty<>("channelDataType");
    public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_CHANNEL_ORDER = new SimpleAssetProperty<>("channelOrder");
    public static final SimpleAssetProperty<@Nullable Long> PROPERTY_DEPTH = new SimpleAssetProperty<>("depth");
    public static final SimpleAssetProperty<@Nullable Long> PROPERTY_HEIGHT = new SimpleAssetProperty<>("height");
    public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_TYPE = new SimpleAssetProperty<>("type");
    public static final SimpleAssetProperty<@Nullable Long> PROPERTY_WIDTH = new SimpleAssetProperty<>("width");
  }

  // No initializer here; it is assigned at the end of the constructor, after the immutable
  // properties exist.
  private final IAssetItemLifecycleManager<ClImageMemoryAsset> lifecycleManager;

  // Only these three are fixed when the asset is created. Depth, height and width change over time
  // and are held only in Value.
  private final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> channelDataType;
  private final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> channelOrder;
  private final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type;

  protected AbstractClImageMemoryAsset(FunctionCall creatingFunctionCall, AssetItemID id, UniqueInstanceId uniqueInstanceId, ClContextAsset contextAsset, Bitfield flags, AbstractConstantOrAliasSpecExtended channelDataType, AbstractConstantOrAliasSpecExtended channelOrder, AbstractConstantOrAliasSpecExtended type) {
    super(creatingFunctionCall, id, uniqueInstanceId, contextAsset, flags);
    // Each wrapper ties the raw value to this asset and its property key, so the value can be
    // reported as a named property.
    this.channelDataType = new ImmutablePropertyValue<>(this, ClImageMemoryAssetProperties.PROPERTY_CHANNEL_DATA_TYPE, channelDataType);
    this.channelOrder = new ImmutablePropertyValue<>(this, ClImageMemoryAssetProperties.PROPERTY_CHANNEL_ORDER, channelOrder);
    this.type = new ImmutablePropertyValue<>(this, ClImageMemoryAssetProperties.PROPERTY_TYPE, type);
    // Built last, once the superclass and the three property wrappers are set. The cast assumes
    // the instance is a ClImageMemoryAsset and throws ClassCastException otherwise.
    this.lifecycleManager = new ReferenceCountedAssetLifecycleManager<>((ClImageMemoryAsset) this, lifecycleManagerPrivateInterface);
  }

  @Override
  public List<IAssetProperty<?>> getAllProperties() {
    // For example, if the superclass reports its two properties, context and flags, the result has
    // eight entries. Those two come first, followed by the six image keys in this order, and the
    // list is returned read-only.
    List<IAssetProperty<?>> result = new ArrayList<>(super.getAllProperties());
    result.add(ClImageMemoryAssetProperties.PROPERTY_CHANNEL_DATA_TYPE);
    result.add(ClImageMemoryAssetProperties.PROPERTY_CHANNEL_ORDER);
    result.add(ClImageMemoryAssetProperties.PROPERTY_DEPTH);
    result.add(ClImageMemoryAssetProperties.PROPERTY_HEIGHT);
    result.add(ClImageMemoryAssetProperties.PROPERTY_TYPE);
    result.add(ClImageMemoryAssetProperties.PROPERTY_WIDTH);
    return Collections.unmodifiableList(result);
  }

  // Returns the creation-time wrapper for the channel data type. Unlike Value's getter, it does
  // not change over the asset's life.
  public ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getImmutablePropertyChannelDataType() {
    return this.channelDataType;
  }

  public ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getImmutablePropertyChannelOrder() {
    return this.channelOrder;
  }

  public ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getImmutablePropertyType() {
    return this.type;
  }

  @Override
  public String getAssetTypeLabel() {
    return "ClImageMemoryAsset";
  }

  @Override
  protected ClImageMemoryAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<CLApi> callbacks, ICoreProgressMonitor progressMonitor, FunctionCallID lastCallID) throws Exception {
    // Computes an image Value for this asset up to lastCallID, starting with no earlier value.
    return ClAssetValueProcessor.ClImageMemoryAssetValueProcessor.INSTANCE.execute(callbacks, progressMonitor, (ClImageMemoryAsset) this, lastCallID);
  }

  @Override
  protected ClImageMemoryAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<CLApi> callbacks, ICoreProgressMonitor progressMonitor, ClImageMemoryAsset.Value fromValue, FunctionCallID lastCallID) throws Exception {
    // Advances an existing Value to lastCallID through the processor's update path.
    return ClAssetValueProcessor.ClImageMemoryAssetValueProcessor.INSTANCE.update(callbacks, progressMonitor, fromValue, lastCallID);
  }

  @Override
  public AssetTableSpec getAssetTableSpec() {
    // Images use the same memory traits table spec as buffers.
    return KapiSpec.CL_2.assetTables.MEMORY_TRAITS.SPEC;
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder();
    // Only creation-time properties are printed, so depth, height and width are absent here and
    // appear only in Value.toString.
    result.append("ClImageMemoryAsset#").append(getId()).append("@").append(getCreatingFunction()).append("{")
      .append("contextAsset = ").append(getImmutablePropertyContextAsset())
      .append(", ").append("flags = ").append(getImmutablePropertyFlags())
      .append(", ").append("channelDataType = ").append(getImmutablePropertyChannelDataType())
      .append(", ").append("channelOrder = ").append(getImmutablePropertyChannelOrder())
      .append(", ").append("type = ").append(getImmutablePropertyType())
      .append("}");
    return result.toString();
  }

  @Override
  public IAssetItemLifecycleManager<ClImageMemoryAsset> getLifecycleManager() {
    return lifecycleManager;
  }

  @Override
  public @NonNull Set<@NonNull IAssetItem<CLApi, ?>> getImmutablePropertyAssetDependencies() {
    // Returns a new mutable set on each call. It is empty when the context property holds no
    // value, and otherwise contains only the context asset.
    Set<@NonNull IAssetItem<CLApi, ?>> result = new HashSet<>();
    IAssetItem<CLApi, ?> assetValue = getImmutablePropertyContextAsset().getValue();
    if (assetValue != null) {
      result.add(assetValue);
    }
    return result;
  }

}
