/*
 * Models an OpenGL ES framebuffer attachment backed by a renderbuffer, whose renderbuffer is fixed
 * when the asset is created. The Value type is a snapshot of the attachment's property values over
 * a range of function calls. The constructor wraps the renderbuffer in an immutable property value
 * keyed by PROPERTY_RENDERBUFFER and builds a child lifecycle manager. Computing or updating a
 * Value is handed to a shared processor singleton, either from scratch up to a call ID or onward
 * from an earlier Value. The renderbuffer key is appended to the inherited property list, and the
 * renderbuffer is reported as this asset's one asset dependency.
 */
package com.belbelio.mgd.lightweight.asset.gles.gen;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferRenderbufferAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlRenderbufferAsset;
import com.belbelio.mgd.lightweight.asset.lifecycle.ChildAssetLifecycleManager;
import com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManager;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.gles.GlesAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.properties.IAssetProperty;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimpleAssetProperty;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Abstract asset class representing a
 * GlFramebufferRenderbufferAttachmentAsset
 *
 * WARNING: Auto-generated asset class for the
 * FRAMEBUFFER_ATTACHMENT_TRAITS asset table!
 *
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public abstract class AbstractGlFramebufferRenderbufferAttachmentAsset
        extends GlFramebufferAttachmentAsset<GlFramebufferRenderbufferAttachmentAsset, GlFramebufferRenderbufferAttachmentAsset.Value> {

    /**
     * Convenience set of all type-specific property keys
     */
    public static class GlFramebufferRenderbufferAttachmentAssetProperties extends AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties {
        /**
         * One shared static key named "renderbuffer" is used in two places: to tag the immutable
         * wrapper built in the constructor, and as the entry appended in getAllProperties.
         */
        public static final SimpleAssetProperty<@NonNull GlRenderbufferAsset> PROPERTY_RENDERBUFFER = new SimpleAssetProperty<>("renderbuffer");
    }

    /**
     * Raw value wrapper for all property value(s) associated with this type of
     * asset at a specific function call
     */
    public static abstract class Value extends GlFramebufferAttachmentAsset.Value<GlFramebufferRenderbufferAttachmentAsset, GlFramebufferRenderbufferAttachmentAsset.Value> {

        /**
         * Holds the same object that the constructor also passes to the superclass, so
         * getRenderbuffer can return it with its renderbuffer-specific type.
         */
        private final IAssetPropertyValue<@NonNull GlRenderbufferAsset> renderbuffer;

        /**
         * Creates a value wrapper holding the given property values
         */
        public Value(
            ClosedFunctionCallIDRange functionCallRange,
            GlFramebufferRenderbufferAttachmentAsset assetObject,
            IAssetPropertyValue<@NonNull Long> alphaSize,
            IAssetPropertyValue<@NonNull Long> blueSize,
            IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> colorEncoding,
            IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> componentType,
            IAssetPropertyValue<@NonNull Long> depthSize,
            IAssetPropertyValue<@NonNull Long> greenSize,
            IAssetPropertyValue<@NonNull Long> redSize,
            IAssetPropertyValue<@NonNull Long> stencilSize,
            IAssetPropertyValue<@NonNull GlRenderbufferAsset> renderbuffer
        ) {
            // The call is positional, so the eight common size and encoding values must stay in
            // the superclass's parameter order; the renderbuffer goes last.
            super(functionCallRange, assetObject, alphaSize, blueSize, colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize, renderbuffer);
            
            this.renderbuffer = renderbuffer;
        }

        /**
         * Non-null property renderbuffer with supplier raw value
         */
        public final IAssetPropertyValue<@NonNull GlRenderbufferAsset> getRenderbuffer() {
            return renderbuffer;
        }

        @Override
        public String toString() {
            StringBuilder result = new StringBuilder();
            // The output looks like
            // "GlFramebufferRenderbufferAttachmentAsset#7.Value@<range>{alphaSize = ..., ...,
            // renderbuffer = ...}". The id comes from the owning asset, and the range is the span
            // of calls this Value covers.
            result.append("GlFramebufferRenderbufferAttachmentAsset")
                  .append("#").append(getAssetObject().getId())
                  .append(".Value")
                  .append("@").append(getValidFunctionCallRange())
                  .append("{")
                  .append("alphaSize = ").append(getAlphaSize()).append(", ")
                  .append("blueSize = ").append(getBlueSize()).append(", ")
                  .append("colorEncoding = ").append(getColorEncoding()).append(", ")
                  .append("componentType = ").append(getComponentType()).append(", ")
                  .append("depthSize = ").append(getDepthSize()).append(", ")
                  .append("greenSize = ").append(getGreenSize()).append(", ")
                  .append("redSize = ").append(getRedSize()).append(", ")
                  .append("stencilSize = ").append(getStencilSize()).append(", ")
                  .append("renderbuffer = ").append(getRenderbuffer()).append("}");
            return result.toString();
        }
    }

    // Holds the renderbuffer given at construction, wrapped once with this asset as owner and
    // never reassigned.
    private final ImmutablePropertyValue<@NonNull GlRenderbufferAsset> renderbuffer;

    private final IAssetItemLifecycleManager<GlFramebufferRenderbufferAttachmentAsset> lifecycleManager;

    protected AbstractGlFramebufferRenderbufferAttachmentAsset(
        FunctionCall creatingFunctionCall,
        GlFramebufferAsset parentAsset,
        AssetItemID id,
        UniqueInstanceId uniqueInstanceId,
        GlRenderbufferAsset renderbuffer) {
            // Java requires the superclass constructor to run first, so the id, parent and
            // creating call are set before the wrappers below capture this.
            super(creatingFunctionCall, parentAsset, id, uniqueInstanceId);
            
            // When this wrapper receives this, lifecycleManager is not yet assigned; it is set
            // only on the last line of the constructor.
            this.renderbuffer = new ImmutablePropertyValue<>(
                this, 
                GlFramebufferRenderbufferAttachmentAssetProperties.PROPERTY_RENDERBUFFER, 
                renderbuffer
            );

            // The cast only succeeds for subclasses that are also
            // GlFramebufferRenderbufferAttachmentAsset; any other concrete subclass would throw
            // ClassCastException here. lifecycleManagerPrivateInterface is inherited, since this
            // class does not declare it.
            this.lifecycleManager = new ChildAssetLifecycleManager<>((GlFramebufferRenderbufferAttachmentAsset) this, lifecycleManagerPrivateInterface);
    }

    @Override
    public List<IAssetProperty<?>> getAllProperties() {
        // The superclass list is copied into a mutable list so the new key can be appended. The
        // result keeps the inherited keys first and renderbuffer last, and callers cannot modify
        // it.
        final List<IAssetProperty<?>> result = new ArrayList<>(super.getAllProperties());
        result.add(GlFramebufferRenderbufferAttachmentAssetProperties.PROPERTY_RENDERBUFFER);
        return Collections.unmodifiableList(result);
    }

    /**
     * Non-null immutable property renderbuffer with a pre-determined value
    */
    public ImmutablePropertyValue<@NonNull GlRenderbufferAsset> getImmutablePropertyRenderbuffer() {
        return renderbuffer;
    }

    @Override
    public String getAssetTypeLabel() {
        return "GlFramebufferRenderbufferAttachmentAsset";
    }

    @Override
    protected GlFramebufferRenderbufferAttachmentAsset.Value executeLightweightValueProcessor(
            ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            ICoreProgressMonitor progressMonitor,
            FunctionCallID lastCallID
    ) throws Exception {
        // Computes a fresh Value for this asset covering calls up to lastCallID; the cast gives
        // the processor the concrete asset type.
        return GlesAssetValueProcessor.GlFramebufferRenderbufferAttachmentAssetValueProcessor.INSTANCE.execute(callbacks, progressMonitor, (GlFramebufferRenderbufferAttachmentAsset) this, lastCallID);
    }

    @Override
    protected GlFramebufferRenderbufferAttachmentAsset.Value executeLightweightValueProcessor(
            ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            ICoreProgressMonitor progressMonitor,
            GlFramebufferRenderbufferAttachmentAsset.Value fromValue,
            FunctionCallID lastCallID
    ) throws Exception {
        // Extends an existing Value up to lastCallID instead of starting over, so the asset itself
        // is not passed here.
        return GlesAssetValueProcessor.GlFramebufferRenderbufferAttachmentAssetValueProcessor.INSTANCE.update(callbacks, progressMonitor, fromValue, lastCallID);
    }

    @Override
    public AssetTableSpec getAssetTableSpec() {
        // Resolves to the same GLES 2 FRAMEBUFFER_ATTACHMENT_TRAITS table that the texture
        // attachment asset returns.
        return KapiSpec.GLES_2.assetTables.FRAMEBUFFER_ATTACHMENT_TRAITS.SPEC;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        // Describes the asset itself rather than a Value. For example:
        // "GlFramebufferRenderbufferAttachmentAsset#7@<creating call>{renderbuffer = ...}".
        result.append("GlFramebufferRenderbufferAttachmentAsset").append("#").append(getId()).append("@").append(getCreatingFunction()).append("{")
        .append("renderbuffer = ").append(getImmutablePropertyRenderbuffer())
        .append("}");
        return result.toString();
    }

    @Override
    public IAssetItemLifecycleManager<GlFramebufferRenderbufferAttachmentAsset> getLifecycleManager() {
        return lifecycleManager;
    }

    @Override
    public @NonNull Set<@NonNull IAssetItem<GLESApi, ?>> getImmutablePropertyAssetDependencies() {
        // A new set is built on each call, so callers get their own copy and nothing is cached.
        final Set<@NonNull IAssetItem<GLESApi, ?>> result = new HashSet<>();

        final IAssetItem<GLESApi, ?> assetValue_renderbuffer = getImmutablePropertyRenderbuffer().getValue();
        // If the wrapped value is null, it is left out and the set comes back empty rather than
        // holding null.
        if (assetValue_renderbuffer != null) {
            result.add(assetValue_renderbuffer);
        }
    
        return result;
    }
}
