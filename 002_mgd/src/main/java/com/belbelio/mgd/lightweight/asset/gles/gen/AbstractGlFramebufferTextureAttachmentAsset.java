/*
 * Models an OpenGL ES framebuffer attachment backed by a texture, with the texture, cube map face,
 * layer and mip level all fixed when the asset is created. The Value type is a snapshot of all
 * property values over a range of function calls. The constructor wraps each of the four
 * construction values in an immutable property value under its own key, then builds a child
 * lifecycle manager. Computing or updating a Value is handed to a shared processor singleton,
 * either from scratch up to a call ID or onward from an earlier Value. The four keys are appended
 * to the inherited list, and only the texture is reported as an asset dependency.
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
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferTextureAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureAsset;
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
import org.eclipse.jdt.annotation.Nullable;

/**
 * Abstract asset class representing a
 * GlFramebufferTextureAttachmentAsset
 *
 * WARNING: Auto-generated asset class for the
 * FRAMEBUFFER_ATTACHMENT_TRAITS asset table!
 *
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public abstract class AbstractGlFramebufferTextureAttachmentAsset
        extends GlFramebufferAttachmentAsset<GlFramebufferTextureAttachmentAsset, GlFramebufferTextureAttachmentAsset.Value> {

    /**
     * Convenience set of all type-specific property keys
     */
    public static class GlFramebufferTextureAttachmentAssetProperties extends AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties {
        /**
         * The texture key is the only one of the four that refers to another asset, which is why
         * only it appears in getImmutablePropertyAssetDependencies.
         */
        public static final SimpleAssetProperty<@NonNull GlTextureAsset> PROPERTY_TEXTURE = new SimpleAssetProperty<>("texture");
        /**
         * A nullable key, so the cube map face may be absent for an attachment.
         */
        public static final SimpleAssetProperty<@Nullable AbstractConstantOrAliasSpecExtended> PROPERTY_TEXTURE_CUBE_MAP_FACE = new SimpleAssetProperty<>("textureCubeMapFace");
        /**
         * A nullable Integer, unlike the level, so an attachment may have no layer.
         */
        public static final SimpleAssetProperty<@Nullable Integer> PROPERTY_TEXTURE_LAYER = new SimpleAssetProperty<>("textureLayer");
        /**
         * The level is non-null; the constructor takes it as a primitive long, so it can never be
         * missing.
         */
        public static final SimpleAssetProperty<@NonNull Long> PROPERTY_TEXTURE_LEVEL = new SimpleAssetProperty<>("textureLevel");
    }

    /**
     * Raw value wrapper for all property value(s) associated with this type of
     * asset at a specific function call
     */
    public static abstract class Value extends GlFramebufferAttachmentAsset.Value<GlFramebufferTextureAttachmentAsset, GlFramebufferTextureAttachmentAsset.Value> {

        /**
         * These four fields repeat the arguments also passed to the superclass, so each getter can
         * return its value with its specific type.
         */
        private final IAssetPropertyValue<@NonNull GlTextureAsset> texture;
        private final IAssetPropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> textureCubeMapFace;
        private final IAssetPropertyValue<@Nullable Integer> textureLayer;
        private final IAssetPropertyValue<@NonNull Long> textureLevel;

        /**
         * Creates a value wrapper holding the given property values
         */
        public Value(
            ClosedFunctionCallIDRange functionCallRange,
            GlFramebufferTextureAttachmentAsset assetObject,
            IAssetPropertyValue<@NonNull Long> alphaSize,
            IAssetPropertyValue<@NonNull Long> blueSize,
            IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> colorEncoding,
            IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> componentType,
            IAssetPropertyValue<@NonNull Long> depthSize,
            IAssetPropertyValue<@NonNull Long> greenSize,
            IAssetPropertyValue<@NonNull Long> redSize,
            IAssetPropertyValue<@NonNull Long> stencilSize,
            IAssetPropertyValue<@NonNull GlTextureAsset> texture,
            IAssetPropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> textureCubeMapFace,
            IAssetPropertyValue<@Nullable Integer> textureLayer,
            IAssetPropertyValue<@NonNull Long> textureLevel
        ) {
            // The call is positional: the eight common values come first in the superclass's
            // order, then texture, cube map face, layer and level. Reordering either list would
            // silently swap same-typed values such as the two nullable-or-long properties.
            super(functionCallRange, assetObject, alphaSize, blueSize, colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize, texture, textureCubeMapFace, textureLayer, textureLevel);
            
            this.texture = texture;
            this.textureCubeMapFace = textureCubeMapFace;
            this.textureLayer = textureLayer;
            this.textureLevel = textureLevel;
        }

        /**
         * Non-null property texture with supplier raw value
         */
        public final IAssetPropertyValue<@NonNull GlTextureAsset> getTexture() {
            return texture;
        }

        /**
         * Optional property textureCubeMapFace with supplier raw value and nullable */
        public final IAssetPropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> getTextureCubeMapFace() {
            return textureCubeMapFace;
        }

        /**
         * Optional property textureLayer with supplier raw value and nullable */
        public final IAssetPropertyValue<@Nullable Integer> getTextureLayer() {
            return textureLayer;
        }

        /**
         * Non-null property textureLevel with supplier raw value
         */
        public final IAssetPropertyValue<@NonNull Long> getTextureLevel() {
            return textureLevel;
        }

        @Override
        public String toString() {
            StringBuilder result = new StringBuilder();
            // The output looks like "GlFramebufferTextureAttachmentAsset#7.Value@<range>{alphaSize
            // = ..., ..., texture = ..., textureCubeMapFace = ..., textureLayer = ...,
            // textureLevel = ...}", with the texture-specific fields after the common ones.
            result.append("GlFramebufferTextureAttachmentAsset")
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
                  .append("texture = ").append(getTexture()).append(", ")
                  .append("textureCubeMapFace = ").append(getTextureCubeMapFace()).append(", ")
                  .append("textureLayer = ").append(getTextureLayer()).append(", ")
                  .append("textureLevel = ").append(getTextureLevel()).append("}");
            return result.toString();
        }
    }

    // The four wrappers below hold the construction-time values and are never reassigned.
    private final ImmutablePropertyValue<@NonNull GlTextureAsset> texture;
    private final ImmutablePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> textureCubeMapFace;
    private final ImmutablePropertyValue<@Nullable Integer> textureLayer;
    private final ImmutablePropertyValue<@NonNull Long> textureLevel;

    private final IAssetItemLifecycleManager<GlFramebufferTextureAttachmentAsset> lifecycleManager;

    protected AbstractGlFramebufferTextureAttachmentAsset(
        FunctionCall creatingFunctionCall,
        GlFramebufferAsset parentAsset,
        AssetItemID id,
        UniqueInstanceId uniqueInstanceId,
        GlTextureAsset texture,
        @Nullable AbstractConstantOrAliasSpecExtended textureCubeMapFace,
        @Nullable Integer textureLayer,
        long textureLevel) {
            // Must run first so the id, parent and creating call are set before the wrappers below
            // capture this.
            super(creatingFunctionCall, parentAsset, id, uniqueInstanceId);
            
            this.texture = new ImmutablePropertyValue<>(
                this, 
                GlFramebufferTextureAttachmentAssetProperties.PROPERTY_TEXTURE, 
                texture
            );

            // A null cube map face is stored as is inside the wrapper; no default is filled in.
            this.textureCubeMapFace = new ImmutablePropertyValue<>(
                this, 
                GlFramebufferTextureAttachmentAssetProperties.PROPERTY_TEXTURE_CUBE_MAP_FACE, 
                textureCubeMapFace
            );

            this.textureLayer = new ImmutablePropertyValue<>(
                this, 
                GlFramebufferTextureAttachmentAssetProperties.PROPERTY_TEXTURE_LAYER, 
                textureLayer
            );

            // The primitive long is boxed to Long here, so this wrapper never holds null.
            this.textureLevel = new ImmutablePropertyValue<>(
                this, 
                GlFramebufferTextureAttachmentAssetProperties.PROPERTY_TEXTURE_LEVEL, 
                textureLevel
            );

            // lifecycleManager is assigned last, so it is still null while the four wrappers above
            // receive this. The cast only succeeds for subclasses that are also
            // GlFramebufferTextureAttachmentAsset. lifecycleManagerPrivateInterface is inherited.
            this.lifecycleManager = new ChildAssetLifecycleManager<>((GlFramebufferTextureAttachmentAsset) this, lifecycleManagerPrivateInterface);
    }

    @Override
    public List<IAssetProperty<?>> getAllProperties() {
        // The result holds the inherited keys followed by texture, cube map face, layer and level,
        // in that order, and callers cannot modify it.
        final List<IAssetProperty<?>> result = new ArrayList<>(super.getAllProperties());
        result.add(GlFramebufferTextureAttachmentAssetProperties.PROPERTY_TEXTURE);
        result.add(GlFramebufferTextureAttachmentAssetProperties.PROPERTY_TEXTURE_CUBE_MAP_FACE);
        result.add(GlFramebufferTextureAttachmentAssetProperties.PROPERTY_TEXTURE_LAYER);
        result.add(GlFramebufferTextureAttachmentAssetProperties.PROPERTY_TEXTURE_LEVEL);
        return Collections.unmodifiableList(result);
    }

    /**
     * Non-null immutable property texture with a pre-determined value
    */
    public ImmutablePropertyValue<@NonNull GlTextureAsset> getImmutablePropertyTexture() {
        return texture;
    }

    /**
     * Optional immutable property textureCubeMapFace with a pre-determined value and nullable
     */
    public ImmutablePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> getImmutablePropertyTextureCubeMapFace() {
        return textureCubeMapFace;
    }

    /**
     * Optional immutable property textureLayer with a pre-determined value and nullable
     */
    public ImmutablePropertyValue<@Nullable Integer> getImmutablePropertyTextureLayer() {
        return textureLayer;
    }

    /**
     * Non-null immutable property textureLevel with a pre-determined value
    */
    public ImmutablePropertyValue<@NonNull Long> getImmutablePropertyTextureLevel() {
        return textureLevel;
    }

    @Override
    public String getAssetTypeLabel() {
        return "GlFramebufferTextureAttachmentAsset";
    }

    @Override
    protected GlFramebufferTextureAttachmentAsset.Value executeLightweightValueProcessor(
            ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            ICoreProgressMonitor progressMonitor,
            FunctionCallID lastCallID
    ) throws Exception {
        // Computes a fresh Value for this asset covering calls up to lastCallID, passing the asset
        // as its concrete type.
        return GlesAssetValueProcessor.GlFramebufferTextureAttachmentAssetValueProcessor.INSTANCE.execute(callbacks, progressMonitor, (GlFramebufferTextureAttachmentAsset) this, lastCallID);
    }

    @Override
    protected GlFramebufferTextureAttachmentAsset.Value executeLightweightValueProcessor(
            ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            ICoreProgressMonitor progressMonitor,
            GlFramebufferTextureAttachmentAsset.Value fromValue,
            FunctionCallID lastCallID
    ) throws Exception {
        // Extends an existing Value up to lastCallID instead of recomputing it, so the asset
        // itself is not passed.
        return GlesAssetValueProcessor.GlFramebufferTextureAttachmentAssetValueProcessor.INSTANCE.update(callbacks, progressMonitor, fromValue, lastCallID);
    }

    @Override
    public AssetTableSpec getAssetTableSpec() {
        // Shares the GLES 2 FRAMEBUFFER_ATTACHMENT_TRAITS table with the renderbuffer attachment
        // asset.
        return KapiSpec.GLES_2.assetTables.FRAMEBUFFER_ATTACHMENT_TRAITS.SPEC;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        // Lists the four construction-time properties in declaration order. For example:
        // "GlFramebufferTextureAttachmentAsset#7@<creating call>{texture = ..., textureCubeMapFace
        // = ..., textureLayer = ..., textureLevel = ...}".
        result.append("GlFramebufferTextureAttachmentAsset").append("#").append(getId()).append("@").append(getCreatingFunction()).append("{")
        .append("texture = ").append(getImmutablePropertyTexture())
        .append(", ")
        .append("textureCubeMapFace = ").append(getImmutablePropertyTextureCubeMapFace())
        .append(", ")
        .append("textureLayer = ").append(getImmutablePropertyTextureLayer())
        .append(", ")
        .append("textureLevel = ").append(getImmutablePropertyTextureLevel())
        .append("}");
        return result.toString();
    }

    @Override
    public IAssetItemLifecycleManager<GlFramebufferTextureAttachmentAsset> getLifecycleManager() {
        return lifecycleManager;
    }

    @Override
    public @NonNull Set<@NonNull IAssetItem<GLESApi, ?>> getImmutablePropertyAssetDependencies() {
        // A new set is built per call. The cube map face, layer and level are plain values, not
        // assets, so they are never added.
        final Set<@NonNull IAssetItem<GLESApi, ?>> result = new HashSet<>();

        final IAssetItem<GLESApi, ?> assetValue_texture = getImmutablePropertyTexture().getValue();
        // A null texture value is skipped, which leaves the set empty.
        if (assetValue_texture != null) {
            result.add(assetValue_texture);
        }
    
        return result;
    }
}
