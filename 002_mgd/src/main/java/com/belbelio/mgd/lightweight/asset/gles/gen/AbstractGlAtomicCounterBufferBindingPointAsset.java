/*
 * Generated base class for an atomic counter buffer binding point asset: the nested Value keeps an
 * immutable snapshot of three properties (a buffer that may be null, a length and an offset) tied
 * to a function call range, and the nested properties class names the descriptors for those same
 * three properties. The asset lists these descriptors, hands value computation to a shared GLES
 * value processor, either from scratch or as an update of an earlier Value, and keeps a static
 * lifecycle manager. Several members cast this to GlAtomicCounterBufferBindingPointAsset, so every
 * concrete subclass must be that type.
 */
package com.belbelio.mgd.lightweight.asset.gles.gen;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.gles.GlAtomicCounterBufferBindingPointAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlBufferAsset;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItem;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemValue;
import com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManager;
import com.belbelio.mgd.lightweight.asset.lifecycle.StaticAssetLifecycleManager;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.gles.GlesAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.properties.IAssetProperty;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimpleAssetProperty;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Generated abstract implementation for atomic counter buffer binding point asset item.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public abstract class AbstractGlAtomicCounterBufferBindingPointAsset
    extends AbstractAssetItem<GLESApi, GlAtomicCounterBufferBindingPointAsset.Value> {

  /**
   * An immutable execution state value of a {@link GlAtomicCounterBufferBindingPointAsset}.
   */
  public abstract static class Value extends AbstractAssetItemValue<GlAtomicCounterBufferBindingPointAsset> {

    /* Property value: GlBufferAsset */
    private final IAssetPropertyValue<@Nullable GlBufferAsset> buffer;

    /* Property value: @NonNull Long */
    private final IAssetPropertyValue<@NonNull Long> length;

    /* Property value: @NonNull Long */
    private final IAssetPropertyValue<@NonNull Long> offset;

    /**
     * Construct value of the given asset
     *
     * @param functionCallRange valid function call range
     * @param assetObject asset object
     * @param buffer property value
     * @param length property value
     * @param offset property value
     */
    public Value(
        ClosedFunctionCallIDRange functionCallRange,
        GlAtomicCounterBufferBindingPointAsset assetObject,
        IAssetPropertyValue<@Nullable GlBufferAsset> buffer,
        IAssetPropertyValue<@NonNull Long> length,
        IAssetPropertyValue<@NonNull Long> offset) {
      // The three property values go to the base constructor and are also kept here with their
      // exact generic types, so the getters below return them typed without casting.
      super(functionCallRange, assetObject, buffer, length, offset);
      this.buffer = buffer;
      this.length = length;
      this.offset = offset;
    }

    /**
     * @return the buffer property value
     */
    public final IAssetPropertyValue<@Nullable GlBufferAsset> getBuffer() {
      return buffer;
    }

    /**
     * @return the length property value
     */
    public final IAssetPropertyValue<@NonNull Long> getLength() {
      return length;
    }

    /**
     * @return the offset property value
     */
    public final IAssetPropertyValue<@NonNull Long> getOffset() {
      return offset;
    }

    /**
     * Output has the shape "GlAtomicCounterBufferBindingPointAsset#<id>.Value@<range>{buffer =
     * <v>, length = <v>, offset = <v>}", with each part coming from the toString of the object
     * appended.
     */
    @Override
    public String toString() {
      StringBuilder result = new StringBuilder();
      result.append("GlAtomicCounterBufferBindingPointAsset#");
      // The ID is read from the owning asset, so values of the same asset print the same ID and
      // differ only in their call range and property values.
      result.append(getAssetObject().getId());
      result.append(".Value@");
      result.append(getValidFunctionCallRange());
      result.append("{");
      result.append("buffer = ");
      result.append(getBuffer());
      result.append(", ");
      result.append("length = ");
      result.append(getLength());
      result.append(", ");
      result.append("offset = ");
      result.append(getOffset());
      result.append("}");
      return result.toString();
    }
  }

  /**
   * Asset item property descriptors for AtomicCounterBufferBindingPointAsset.
   */
  public static class GlAtomicCounterBufferBindingPointAssetProperties {

    /* Property descriptor instance: GlBufferAsset */
    public static final SimpleAssetProperty<@Nullable GlBufferAsset> PROPERTY_BUFFER = new SimpleAssetProperty<>(
        "buffer");

    /* Property descriptor instance: @NonNull Long */
    public static final SimpleAssetProperty<@NonNull Long> PROPERTY_LENGTH = new SimpleAssetProperty<>("length");

    /* Property descriptor instance: @NonNull Long */
    public static final SimpleAssetProperty<@NonNull Long> PROPERTY_OFFSET = new SimpleAssetProperty<>("offset");

  }

  /* Lifecycle manager */
  private final IAssetItemLifecycleManager<GlAtomicCounterBufferBindingPointAsset> lifecycleManager = new StaticAssetLifecycleManager<>(
      (GlAtomicCounterBufferBindingPointAsset) this, lifecycleManagerPrivateInterface);

  /**
   * Construct a asset item instance
   *
   * @param creatingFunctionCall the function call that created this asset
   * @param id asset item ID number
   */
  protected AbstractGlAtomicCounterBufferBindingPointAsset(FunctionCall creatingFunctionCall, AssetItemID id) {
    // Always passes NO_UNIQUE_INSTANCE_ID, so this class has no path for midstream duplicate
    // disambiguation; the lifecycleManager field initializer runs only after this super call
    // returns.
    super(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID);
  }

  @Override
  public List<IAssetProperty<?>> getAllProperties() {
    // A new unmodifiable list is built on every call; its order (buffer, length, offset) matches
    // the parameter order of the Value constructor, and add or remove on it throws
    // UnsupportedOperationException.
    return Collections.unmodifiableList(Arrays.asList(GlAtomicCounterBufferBindingPointAssetProperties.PROPERTY_BUFFER,
        GlAtomicCounterBufferBindingPointAssetProperties.PROPERTY_LENGTH,
        GlAtomicCounterBufferBindingPointAssetProperties.PROPERTY_OFFSET));
  }

  @Override
  public String getAssetTypeLabel() {
    return "GlAtomicCounterBufferBindingPointAsset";
  }

  // Full computation: the processor is given this asset and builds its Value from the callbacks up
  // to lastCallID, with no earlier value to start from.
  @Override
  protected GlAtomicCounterBufferBindingPointAsset.Value executeLightweightValueProcessor(
      ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
      ICoreProgressMonitor progressMonitor,
      FunctionCallID lastCallID)
      throws Exception {
    return GlesAssetValueProcessor.GlAtomicCounterBufferBindingPointAssetValueProcessor.INSTANCE.execute(callbacks,
        progressMonitor, (GlAtomicCounterBufferBindingPointAsset) this, lastCallID);
  }

  // Incremental computation: the processor starts from fromValue and advances it to lastCallID,
  // and is not passed this asset, so fromValue must belong to it.
  @Override
  protected GlAtomicCounterBufferBindingPointAsset.Value executeLightweightValueProcessor(
      ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
      ICoreProgressMonitor progressMonitor,
      GlAtomicCounterBufferBindingPointAsset.Value fromValue,
      FunctionCallID lastCallID)
      throws Exception {
    // Uses update rather than execute, so the result depends on fromValue being a correct earlier
    // state; a wrong starting value carries forward.
    return GlesAssetValueProcessor.GlAtomicCounterBufferBindingPointAssetValueProcessor.INSTANCE.update(callbacks,
        progressMonitor, fromValue, lastCallID);
  }

  @Override
  public AssetTableSpec getAssetTableSpec() {
    // The table spec comes from the shared GLES_2 KapiSpec constants, so every instance returns
    // the same object.
    return KapiSpec.GLES_2.assetTables.ATOMIC_COUNTER_BUFFER_BINDINGPOINT_TRAITS.SPEC;
  }

  // Property values live in Value snapshots rather than on the asset, so the braces stay empty and
  // the shape is "GlAtomicCounterBufferBindingPointAsset#<id>@<creating function>{}".
  @Override
  public String toString() {
    StringBuilder result = new StringBuilder();
    result.append("GlAtomicCounterBufferBindingPointAsset#");
    result.append(getId());
    result.append("@");
    result.append(getCreatingFunction());
    result.append("{");
    result.append("}");
    return result.toString();
  }

  @Override
  public IAssetItemLifecycleManager<GlAtomicCounterBufferBindingPointAsset> getLifecycleManager() {
    // Returns the one manager built at field initialization with this asset cast to its concrete
    // type, so every call gets the same instance.
    return lifecycleManager;
  }

  @Override
  public @NonNull Set<@NonNull IAssetItem<GLESApi, ?>> getImmutablePropertyAssetDependencies() {
    // None of the three properties is treated as an immutable asset dependency, not even the
    // buffer asset, so an empty set is returned; it rejects modification.
    return Collections.emptySet();
  }
}
