/*
 * Models a Vulkan framebuffer as an asset whose six creation parameters (attachments, flags,
 * height, layers, render pass, width) are fixed at construction, each wrapped in an immutable
 * property value bound to a shared property key. The nested Value type holds the same six
 * properties as they stand over a range of function call IDs. The two
 * executeLightweightValueProcessor overrides hand the work of building a new Value, or advancing
 * an earlier one, to the framebuffer processor singleton in the Vulkan value processor. The
 * constructor also installs a deletable lifecycle manager, and the dependency query collects the
 * image views and render pass this framebuffer refers to.
 */
package com.belbelio.mgd.lightweight.asset.vulkan.gen;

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
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItem;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemValue;
import com.belbelio.mgd.lightweight.asset.lifecycle.DeletableAssetLifecycleManager;
import com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManager;
import com.belbelio.mgd.lightweight.asset.processor.vulkan.VulkanAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.properties.IAssetProperty;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimpleAssetProperty;
import com.belbelio.mgd.lightweight.asset.vulkan.VkFramebufferAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkImageViewAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkRenderPassAsset;
import com.belbelio.mgd.lightweight.model.api.VULKANApi;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * The class is abstract, and its constructor casts this to VkFramebufferAsset. Every instance must
 * therefore be a VkFramebufferAsset, or construction fails with a ClassCastException.
 */
@SuppressWarnings("unused")
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public abstract class AbstractVkFramebufferAsset extends AbstractAssetItem<VULKANApi, VkFramebufferAsset.Value> {
    // Holds one state of the framebuffer's properties, tied to the function call range passed to
    // its constructor and to the asset object it belongs to.
    public static abstract class Value extends AbstractAssetItemValue<VkFramebufferAsset> {
      private final IAssetPropertyValue<@NonNull List<@NonNull VkImageViewAsset>> attachments;
      private final IAssetPropertyValue<@NonNull Bitfield> flags;
      private final IAssetPropertyValue<java.lang.@NonNull Long> height;
      private final IAssetPropertyValue<java.lang.@NonNull Long> layers;
      private final IAssetPropertyValue<@NonNull VkRenderPassAsset> renderPass;
      private final IAssetPropertyValue<java.lang.@NonNull Long> width;

			/**
			 * The six property values are passed to the superclass and are also kept in typed
			 * fields. The getters can then return them with their exact generic types, without
			 * casting.
			 */
			public Value(final ClosedFunctionCallIDRange functionCallRange, final VkFramebufferAsset assetObject,	IAssetPropertyValue<@NonNull List<@NonNull VkImageViewAsset>> attachments, IAssetPropertyValue<@NonNull Bitfield> flags, IAssetPropertyValue<java.lang.@NonNull Long> height, IAssetPropertyValue<java.lang.@NonNull Long> layers, IAssetPropertyValue<@NonNull VkRenderPassAsset> renderPass, IAssetPropertyValue<java.lang.@NonNull Long> width) {
				super(functionCallRange, assetObject, attachments, flags, height, layers, renderPass, width);
        this.attachments = attachments;
        this.flags = flags;
        this.height = height;
        this.layers = layers;
        this.renderPass = renderPass;
        this.width = width;
      }

      public final IAssetPropertyValue<@NonNull List<@NonNull VkImageViewAsset>> getAttachments() {
        return attachments;
      }

      public final IAssetPropertyValue<@NonNull Bitfield> getFlags() {
        return flags;
      }

      public final IAssetPropertyValue<java.lang.@NonNull Long> getHeight() {
        return height;
      }

      public final IAssetPropertyValue<java.lang.@NonNull Long> getLayers() {
        return layers;
      }

      public final IAssetPropertyValue<@NonNull VkRenderPassAsset> getRenderPass() {
        return renderPass;
      }

      public final IAssetPropertyValue<java.lang.@NonNull Long> getWidth() {
        return width;
      }

      /**
       * Gives a debugging form such as "VkFramebufferAsset#<id>.Value@<range>{attachments = ...,
       * flags = ..., ..., width = ...}". The asset's id comes first, so two states of the same
       * framebuffer can be told apart only by their ranges and property values.
       */
      @Override
      public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("VkFramebufferAsset#")
          .append(getAssetObject().getId())
          .append(".Value@")
          .append(getValidFunctionCallRange())
          .append("{")
          .append("attachments = ")
          .append(getAttachments())
          .append(", ")
          .append("flags = ")
          .append(getFlags())
          .append(", ")
          .append("height = ")
          .append(getHeight())
          .append(", ")
          .append("layers = ")
          .append(getLayers())
          .append(", ")
          .append("renderPass = ")
          .append(getRenderPass())
          .append(", ")
          .append("width = ")
          .append(getWidth())
          .append("}");
        return result.toString();
      }
    }
    // Shared keys, one per property, named by strings that match the field names. The asset's
    // constructor binds each immutable value to its key, and getAllProperties lists the same six
    // keys.
    public static class VkFramebufferAssetProperties {
      public static final SimpleAssetProperty<@NonNull List<@NonNull VkImageViewAsset>> PROPERTY_ATTACHMENTS = new SimpleAssetProperty<>("attachments");
      public static final SimpleAssetProperty<@NonNull Bitfield> PROPERTY_FLAGS = new SimpleAssetProperty<>("flags");
      public static final SimpleAssetProperty<java.lang.@NonNull Long> PROPERTY_HEIGHT = new SimpleAssetProperty<>("height");
      public static final SimpleAssetProperty<java.lang.@NonNull Long> PROPERTY_LAYERS = new SimpleAssetProperty<>("layers");
      public static final SimpleAssetProperty<@NonNull VkRenderPassAsset> PROPERTY_RENDER_PASS = new SimpleAssetProperty<>("renderPass");
      public static final SimpleAssetProperty<java.lang.@NonNull Long> PROPERTY_WIDTH = new SimpleAssetProperty<>("width");
   	}
  // Set once in the constructor from the creation arguments. They stay fixed for the life of the
  // asset, unlike Value, which can differ between call ranges.
  private final com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue<@NonNull List<@NonNull VkImageViewAsset>> attachments;
  private final com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue<@NonNull Bitfield> flags;
  private final com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue<java.lang.@NonNull Long> height;
  private final com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue<java.lang.@NonNull Long> layers;
  private final com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue<@NonNull VkRenderPassAsset> renderPass;
  private final com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue<java.lang.@NonNull Long> width;

  // Created in the constructor and returned by getLifecycleManager, so every caller sees the same
  // manager for this asset.
  private final com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManager<VkFramebufferAsset> lifecycleManager;

  // The long arguments are boxed to Long when wrapped, which matches the non-null Long type of the
  // properties. The attachments list is handed to its property value as given.
  protected AbstractVkFramebufferAsset(final FunctionCall creatingFunctionCall, final AssetItemID id, final UniqueInstanceId uniqueInstanceId, List<VkImageViewAsset> attachments, Bitfield flags, long height, long layers, VkRenderPassAsset renderPass, long width) {
    super(creatingFunctionCall, id, uniqueInstanceId);
    this.attachments = new com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue<>(this, VkFramebufferAssetProperties.PROPERTY_ATTACHMENTS, attachments);
    this.flags = new com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue<>(this, VkFramebufferAssetProperties.PROPERTY_FLAGS, flags);
    this.height = new com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue<>(this, VkFramebufferAssetProperties.PROPERTY_HEIGHT, height);
    this.layers = new com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue<>(this, VkFramebufferAssetProperties.PROPERTY_LAYERS, layers);
    this.renderPass = new com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue<>(this, VkFramebufferAssetProperties.PROPERTY_RENDER_PASS, renderPass);
    this.width = new com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue<>(this, VkFramebufferAssetProperties.PROPERTY_WIDTH, width);

  
    // Built after all six properties are set. It is given this asset, cast to its concrete type,
    // and the inherited lifecycleManagerPrivateInterface.
    lifecycleManager = new DeletableAssetLifecycleManager<>((VkFramebufferAsset)this, lifecycleManagerPrivateInterface);
  }

  // Returns a new unmodifiable list on each call, so callers cannot change the set of properties.
  // Adding to or removing from it throws UnsupportedOperationException. The order is fixed:
  // attachments, flags, height, layers, renderPass, width, the same order toString uses.
  @Override public List<IAssetProperty<?>> getAllProperties() {
    return Collections.unmodifiableList(Arrays.asList(new SimpleAssetProperty<?>[] {
     VkFramebufferAssetProperties.PROPERTY_ATTACHMENTS,
     VkFramebufferAssetProperties.PROPERTY_FLAGS,
     VkFramebufferAssetProperties.PROPERTY_HEIGHT,
     VkFramebufferAssetProperties.PROPERTY_LAYERS,
     VkFramebufferAssetProperties.PROPERTY_RENDER_PASS,
     VkFramebufferAssetProperties.PROPERTY_WIDTH
    }));
  }

  public com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue<@NonNull List<@NonNull VkImageViewAsset>> getImmutablePropertyAttachments() {
    return this.attachments;
  }

  public com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue<@NonNull Bitfield> getImmutablePropertyFlags() {
    return this.flags;
  }

  public com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue<java.lang.@NonNull Long> getImmutablePropertyHeight() {
    return this.height;
  }

  public com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue<java.lang.@NonNull Long> getImmutablePropertyLayers() {
    return this.layers;
  }

  public com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue<@NonNull VkRenderPassAsset> getImmutablePropertyRenderPass() {
    return this.renderPass;
  }

  public com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue<java.lang.@NonNull Long> getImmutablePropertyWidth() {
    return this.width;
  }

  // The same label begins both toString forms, which lets log lines be matched to this asset type.
  @Override public String getAssetTypeLabel() {
    return "VkFramebufferAsset";
  }

  // Builds a Value from scratch by passing this asset, the lookup callbacks, the progress monitor
  // and lastUsedFunctionCallId to the processor's execute method. Any exception from the processor
  // reaches the caller unchanged.
  @Override protected VkFramebufferAsset.Value executeLightweightValueProcessor(com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks<VULKANApi> fncallLookup, ICoreProgressMonitor progressMonitor, FunctionCallID lastUsedFunctionCallId) throws Exception {
    return VulkanAssetValueProcessor.VkFramebufferAssetValueProcessor.INSTANCE.execute(fncallLookup, progressMonitor, (VkFramebufferAsset)this, lastUsedFunctionCallId);
  }

  // Differs from the overload above in taking a previous Value. It calls the processor's update
  // method with that Value instead of the asset, so the new state is derived from an existing one.
  @Override protected VkFramebufferAsset.Value executeLightweightValueProcessor(com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks<VULKANApi> fncallLookup, ICoreProgressMonitor progressMonitor, VkFramebufferAsset.Value from, FunctionCallID lastUsedFunctionCallId) throws Exception {
    return VulkanAssetValueProcessor.VkFramebufferAssetValueProcessor.INSTANCE.update(fncallLookup, progressMonitor, from, lastUsedFunctionCallId);
  }

  // Links this asset type to the framebuffer table spec in the VULKAN_2 spec.
  @Override public AssetTableSpec getAssetTableSpec() {
    return KapiSpec.VULKAN_2.assetTables.FRAMEBUFFER_TRAITS.SPEC;
  }

  // Gives a form such as "VkFramebufferAsset#<id>@<creating function>{attachments = ..., ...,
  // width = ...}". It prints the immutable creation properties, not a state over a call range as
  // Value.toString does.
  @Override
  public String toString() {
    StringBuilder result = new StringBuilder();
    result.append("VkFramebufferAsset#").append(this.getId())
      .append("@")
      .append(this.getCreatingFunction())
      .append("{")
      .append("attachments = ")
      .append(this.getImmutablePropertyAttachments())
      .append(", ")
      .append("flags = ")
      .append(this.getImmutablePropertyFlags())
      .append(", ")
      .append("height = ")
      .append(this.getImmutablePropertyHeight())
      .append(", ")
      .append("layers = ")
      .append(this.getImmutablePropertyLayers())
      .append(", ")
      .append("renderPass = ")
      .append(this.getImmutablePropertyRenderPass())
      .append(", ")
      .append("width = ")
      .append(this.getImmutablePropertyWidth())
      .append("}");
    return result.toString();
  }

  @Override public IAssetItemLifecycleManager<VkFramebufferAsset> getLifecycleManager() {
    return lifecycleManager;
  }

  // Returns a new mutable set on each call, holding the assets that this framebuffer's creation
  // properties refer to. Because it is a HashSet, repeated entries collapse: attachments [A, B, A]
  // with render pass R give {A, B, R}. If the attachments list is empty, the result holds only the
  // render pass. The flags, height, layers and width are plain values, so none of them add
  // anything.
  @Override public @NonNull Set<@NonNull IAssetItem<VULKANApi, ?>> getImmutablePropertyAssetDependencies() {
    Set<@NonNull IAssetItem<VULKANApi, ?>> result = new HashSet<>();
    // Each attachment is an image view asset. Null entries are skipped, so a null slot in the list
    // adds nothing to the set.
    for (IAssetItem<VULKANApi, ?> asset : getImmutablePropertyAttachments().getValue()) {
      if (asset != null) {
        result.add(asset);
      }
    }
    {
      // The render pass is added last, guarded by the same null check as the attachments. If it is
      // also one of the attachment assets, the set holds it only once.
      IAssetItem<VULKANApi, ?> asset = getImmutablePropertyRenderPass().getValue();
      if (asset != null) {
        result.add(asset);
      }
    }
    return result;
  }
}
