/*
 * Models an OpenCL context as a tracked asset that carries no properties of its own. Its Value
 * records only the function call range and the owning asset. Values come from the shared context
 * value processor, either computed fresh or updated from an earlier value. Lifecycle is
 * reference-counted, and the asset depends on no other asset. Other CL assets, such as buffers and
 * images, hold a context as their dependency.
 */
package com.belbelio.mgd.lightweight.asset.cl.gen;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.cl.ClContextAsset;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItem;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemValue;
import com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManager;
import com.belbelio.mgd.lightweight.asset.lifecycle.ReferenceCountedAssetLifecycleManager;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.cl.ClAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.properties.IAssetProperty;
import com.belbelio.mgd.lightweight.model.api.CLApi;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

@SuppressWarnings("null")@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public abstract class AbstractClContextAsset extends AbstractAssetItem<CLApi, ClContextAsset.Value> {
  // Holds no property fields, only the valid call range and the asset. Its toString therefore ends
  // in empty braces, e.g. "ClContextAsset#<id>.Value@<range>{}".
  public static abstract class Value extends AbstractAssetItemValue<ClContextAsset> {
    public Value(ClosedFunctionCallIDRange functionCallRange, ClContextAsset assetObject) {
      super(functionCallRange, assetObject);
    }

    @Override
    public String toString() {
      StringBuilder result = new StringBuilder();
      result.append("ClContextAsset#").append(getAssetObject().getId()).append(".Value@").append(getValidFunctionCallRange()).append("{")
        .append("}");
      return result.toString();
    }
  }

  // Empty holder, since a context declares no asset properties.
  public static class ClContextAssetProperties {
  }

  // Initialised after the superclass constructor, so the inherited private interface is available.
  // It relies on the instance being a ClContextAsset for the cast to succeed.
  private final IAssetItemLifecycleManager<ClContextAsset> lifecycleManager = new ReferenceCountedAssetLifecycleManager<>((ClContextAsset) this, lifecycleManagerPrivateInterface);

  protected AbstractClContextAsset(FunctionCall creatingFunctionCall, AssetItemID id, UniqueInstanceId uniqueInstanceId) {
    super(creatingFunctionCall, id, uniqueInstanceId);
  }

  @Override
  public List<IAssetProperty<?>> getAllProperties() {
    // An empty argument list yields an empty, read-only property list.
    return Collections.unmodifiableList(Arrays.asList(
    ));
  }

  @Override
  public String getAssetTypeLabel() {
    return "ClContextAsset";
  }

  @Override
  protected ClContextAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<CLApi> callbacks, ICoreProgressMonitor progressMonitor, FunctionCallID lastCallID) throws Exception {
    // Computes a new context Value for this asset up to lastCallID.
    return ClAssetValueProcessor.ClContextAssetValueProcessor.INSTANCE.execute(callbacks, progressMonitor, (ClContextAsset) this, lastCallID);
  }

  @Override
  protected ClContextAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<CLApi> callbacks, ICoreProgressMonitor progressMonitor, ClContextAsset.Value fromValue, FunctionCallID lastCallID) throws Exception {
    // Derives the next Value from fromValue through the processor's update path.
    return ClAssetValueProcessor.ClContextAssetValueProcessor.INSTANCE.update(callbacks, progressMonitor, fromValue, lastCallID);
  }

  @Override
  public AssetTableSpec getAssetTableSpec() {
    // Context assets use the context traits table, unlike the memory assets, which share the
    // memory traits table.
    return KapiSpec.CL_2.assetTables.CONTEXT_TRAITS.SPEC;
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder();
    // Prints the ID and creating function followed by empty braces, because there are no
    // creation-time properties to list.
    result.append("ClContextAsset#").append(getId()).append("@").append(getCreatingFunction()).append("{")
      .append("}");
    return result.toString();
  }

  @Override
  public IAssetItemLifecycleManager<ClContextAsset> getLifecycleManager() {
    return lifecycleManager;
  }

  @Override
  public @NonNull Set<@NonNull IAssetItem<CLApi, ?>> getImmutablePropertyAssetDependencies() {
    // A context depends on no other asset. The empty set is immutable, so callers must not add to
    // it.
    return Collections.emptySet();
  }

}
