/*
 * Models an OpenGL ES texture as an asset item whose children are texture surface assets, and
 * whose tracked state is a set of 22 named properties. GlTextureAssetProperties supplies the
 * property keys, and Value holds one property-value holder per key for a range of function calls.
 * Computing a Value from the call stream is handed to a shared GLES value processor, either from
 * scratch or by updating an earlier Value. Each asset picks its lifecycle manager from its ID at
 * construction, and later uses it to filter child surface lookups by liveness or retention.
 * Deleting the texture also deletes all of its surface children at the same call.
 */
package com.belbelio.mgd.lightweight.asset.gles.gen;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.IAssetItemWithParent;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemValue;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemWithChildren;
import com.belbelio.mgd.lightweight.asset.lifecycle.DefaultObjectLifecycleManager;
import com.belbelio.mgd.lightweight.asset.lifecycle.DeletableAssetLifecycleManager;
import com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManager;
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
 * Generated base class implementation.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public abstract class AbstractGlTextureAsset extends AbstractAssetItemWithChildren<GLESApi, GlTextureAsset.Value, IAssetItemWithParent<GLESApi, ?, GlTextureAsset>> {

  // Holds the static property keys for a texture. Each key's string name is the same as the
  // matching field and getter in Value and the label printed by Value.toString, so a rename must
  // touch all of these places together.
  public static class GlTextureAssetProperties {
    /**
     * Property for GL_TEXTURE_BASE_LEVEL
     */
    public static final SimpleAssetProperty<@NonNull Long> PROPERTY_BASE_LEVEL = new SimpleAssetProperty<>("baseLevel");

    /**
     * Property for GL_TEXTURE_BORDER_COLOR
     */
    public static final SimpleAssetProperty<float[]> PROPERTY_BORDER_COLOR = new SimpleAssetProperty<>("borderColor");

    /**
     * Property for GL_TEXTURE_COMPARE_FUNC
     */
    public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_COMPARE_FUNC = new SimpleAssetProperty<>("compareFunc");

    /**
     * Property for GL_TEXTURE_COMPARE_MODE
     */
    public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_COMPARE_MODE = new SimpleAssetProperty<>("compareMode");

    /**
     * Property for GL_DEPTH_STENCIL_TEXTURE_MODE
     */
    public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_DEPTH_STENCIL_TEXTURE_MODE = new SimpleAssetProperty<>("depthStencilTextureMode");

    /**
     * Property for EGLImage handle or 0 if not an EGLImage
     */
    public static final SimpleAssetProperty<@Nullable Pointer> PROPERTY_EGL_IMAGE = new SimpleAssetProperty<>("eglImage");

    /**
     * Property for Whether this texture or its children have ever been bound to framebuffer
     */
    public static final SimpleAssetProperty<@NonNull Boolean> PROPERTY_EVER_BOUND_TO_FRAMEBUFFER = new SimpleAssetProperty<>("everBoundToFramebuffer");

    /**
     * Property for Texture property to determine if &lt;b&gt;glTexStorage()&lt;/b&gt; has been called on the texture
     */
    public static final SimpleAssetProperty<@NonNull Boolean> PROPERTY_IMMUTABLE_FORMAT = new SimpleAssetProperty<>("immutableFormat");

    /**
     * Key named immutableLevels, holding a non-null Long. It sits between immutableFormat and
     * magFilter here, and in the same place in getAllProperties and in the Value constructor's
     * argument order.
     */
    public static final SimpleAssetProperty<@NonNull Long> PROPERTY_IMMUTABLE_LEVELS = new SimpleAssetProperty<>("immutableLevels");

    /**
     * Property for GL_TEXTURE_MAG_FILTER
     */
    public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_MAG_FILTER = new SimpleAssetProperty<>("magFilter");

    /**
     * Property for GL_TEXTURE_MAX_LEVEL
     */
    public static final SimpleAssetProperty<@NonNull Long> PROPERTY_MAX_LEVEL = new SimpleAssetProperty<>("maxLevel");

    /**
     * Property for GL_TEXTURE_MAX_LOD
     */
    public static final SimpleAssetProperty<@NonNull Float> PROPERTY_MAX_LOD = new SimpleAssetProperty<>("maxLod");

    /**
     * Property for GL_TEXTURE_MIN_FILTER
     */
    public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_MIN_FILTER = new SimpleAssetProperty<>("minFilter");

    /**
     * Property for GL_TEXTURE_MIN_LOD
     */
    public static final SimpleAssetProperty<@NonNull Float> PROPERTY_MIN_LOD = new SimpleAssetProperty<>("minLod");

    /**
     * Property for GL_TEXTURE_SWIZZLE_A
     */
    public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_SWIZZLE_A = new SimpleAssetProperty<>("swizzleA");

    /**
     * Property for GL_TEXTURE_SWIZZLE_B
     */
    public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_SWIZZLE_B = new SimpleAssetProperty<>("swizzleB");

    /**
     * Property for GL_TEXTURE_SWIZZLE_G
     */
    public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_SWIZZLE_G = new SimpleAssetProperty<>("swizzleG");

    /**
     * Property for GL_TEXTURE_SWIZZLE_R
     */
    public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_SWIZZLE_R = new SimpleAssetProperty<>("swizzleR");

    public static final SimpleAssetProperty<@Nullable AbstractConstantOrAliasSpecExtended> PROPERTY_TEXTURE_TARGET = new SimpleAssetProperty<>("textureTarget");

    /**
     * Property for GL_TEXTURE_WRAP_R
     */
    public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_WRAP_R = new SimpleAssetProperty<>("wrapR");

    /**
     * Property for GL_TEXTURE_WRAP_S
     */
    public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_WRAP_S = new SimpleAssetProperty<>("wrapS");

    /**
     * Property for GL_TEXTURE_WRAP_T
     */
    public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_WRAP_T = new SimpleAssetProperty<>("wrapT");
  }

  // Snapshot of every texture property for the call range given at construction. It is abstract,
  // so a concrete subclass must be instantiated. Each holder is passed to the base value class and
  // also kept in its own field, which the typed getters read.
  public static abstract class Value extends AbstractAssetItemValue<GlTextureAsset> {
    /**
     * Every field is final and set once in the constructor, so a Value's set of holders never
     * changes after creation.
     */
    private final IAssetPropertyValue<@NonNull Long> baseLevel;

    private final IAssetPropertyValue<float[]> borderColor;

    private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> compareFunc;

    private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> compareMode;

    private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> depthStencilTextureMode;

    /**
     * Holds a nullable Pointer, so a missing EGL image shows up as a null value inside the holder
     * rather than a null holder.
     */
    private final IAssetPropertyValue<@Nullable Pointer> eglImage;

    private final IAssetPropertyValue<@NonNull Boolean> everBoundToFramebuffer;

    private final IAssetPropertyValue<@NonNull Boolean> immutableFormat;

    private final IAssetPropertyValue<@NonNull Long> immutableLevels;

    private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> magFilter;

    private final IAssetPropertyValue<@NonNull Long> maxLevel;

    private final IAssetPropertyValue<@NonNull Float> maxLod;

    private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> minFilter;

    private final IAssetPropertyValue<@NonNull Float> minLod;

    private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> swizzleA;

    private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> swizzleB;

    private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> swizzleG;

    private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> swizzleR;

    /**
     * Like eglImage, this holder's content is declared nullable, unlike the other twenty non-array
     * properties.
     */
    private final IAssetPropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> textureTarget;

    private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapR;

    private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapS;

    private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapT;

    /**
     * Takes the call range and owning asset, then one holder per property in the same alphabetical
     * order used by getAllProperties. Swapping two arguments of the same type, such as two swizzle
     * holders, compiles cleanly but silently mislabels them.
     */
    public Value(ClosedFunctionCallIDRange functionCallRange, GlTextureAsset assetObject,
        IAssetPropertyValue<@NonNull Long> baseLevel,
        IAssetPropertyValue<float[]> borderColor,
        IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> compareFunc,
        IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> compareMode,
        IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> depthStencilTextureMode,
        IAssetPropertyValue<@Nullable Pointer> eglImage,
        IAssetPropertyValue<@NonNull Boolean> everBoundToFramebuffer,
        IAssetPropertyValue<@NonNull Boolean> immutableFormat,
        IAssetPropertyValue<@NonNull Long> immutableLevels,
        IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> magFilter,
        IAssetPropertyValue<@NonNull Long> maxLevel,
        IAssetPropertyValue<@NonNull Float> maxLod,
        IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> minFilter,
        IAssetPropertyValue<@NonNull Float> minLod,
        IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> swizzleA,
        IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> swizzleB,
        IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> swizzleG,
        IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> swizzleR,
        IAssetPropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> textureTarget,
        IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapR,
        IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapS,
        IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapT) {
      // The super call must come first in Java. It passes all 22 holders to the base class in
      // exactly the order of the parameters, so the base class's view and these fields stay in
      // step.
      super(functionCallRange, assetObject, baseLevel, borderColor, compareFunc, compareMode, depthStencilTextureMode, eglImage, everBoundToFramebuffer, immutableFormat, immutableLevels, magFilter, maxLevel, maxLod, minFilter, minLod, swizzleA, swizzleB, swizzleG, swizzleR, textureTarget, wrapR, wrapS, wrapT);
      // The fields are assigned only after the base class is built. Any base constructor logic
      // that called an overridden getter would therefore see null here.
      this.baseLevel = baseLevel;
      this.borderColor = borderColor;
      this.compareFunc = compareFunc;
      this.compareMode = compareMode;
      this.depthStencilTextureMode = depthStencilTextureMode;
      this.eglImage = eglImage;
      this.everBoundToFramebuffer = everBoundToFramebuffer;
      this.immutableFormat = immutableFormat;
      this.immutableLevels = immutableLevels;
      this.magFilter = magFilter;
      this.maxLevel = maxLevel;
      this.maxLod = maxLod;
      this.minFilter = minFilter;
      this.minLod = minLod;
      this.swizzleA = swizzleA;
      this.swizzleB = swizzleB;
      this.swizzleG = swizzleG;
      this.swizzleR = swizzleR;
      this.textureTarget = textureTarget;
      this.wrapR = wrapR;
      this.wrapS = wrapS;
      this.wrapT = wrapT;
    }

    /**
     * The getters are final and return the holder itself, not the unwrapped value. Subclasses
     * cannot change what any property reports.
     */
    public final IAssetPropertyValue<@NonNull Long> getBaseLevel() {
      return baseLevel;
    }

    public final IAssetPropertyValue<float[]> getBorderColor() {
      return borderColor;
    }

    public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getCompareFunc() {
      return compareFunc;
    }

    public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getCompareMode() {
      return compareMode;
    }

    public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getDepthStencilTextureMode(
        ) {
      return depthStencilTextureMode;
    }

    public final IAssetPropertyValue<@Nullable Pointer> getEglImage() {
      return eglImage;
    }

    public final IAssetPropertyValue<@NonNull Boolean> getEverBoundToFramebuffer(
        ) {
      return everBoundToFramebuffer;
    }

    public final IAssetPropertyValue<@NonNull Boolean> getImmutableFormat() {
      return immutableFormat;
    }

    public final IAssetPropertyValue<@NonNull Long> getImmutableLevels() {
      return immutableLevels;
    }

    public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getMagFilter(
        ) {
      return magFilter;
    }

    public final IAssetPropertyValue<@NonNull Long> getMaxLevel() {
      return maxLevel;
    }

    public final IAssetPropertyValue<@NonNull Float> getMaxLod() {
      return maxLod;
    }

    public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getMinFilter(
        ) {
      return minFilter;
    }

    public final IAssetPropertyValue<@NonNull Float> getMinLod() {
      return minLod;
    }

    public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getSwizzleA(
        ) {
      return swizzleA;
    }

    public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getSwizzleB(
        ) {
      return swizzleB;
    }

    public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getSwizzleG(
        ) {
      return swizzleG;
    }

    public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getSwizzleR(
        ) {
      return swizzleR;
    }

    public final IAssetPropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> getTextureTarget(
        ) {
      return textureTarget;
    }

    public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getWrapR() {
      return wrapR;
    }

    public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getWrapS() {
      return wrapS;
    }

    public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getWrapT() {
      return wrapT;
    }

    /**
     * Builds a one-line dump of the form GlTextureAsset#<id>.Value@<range>{baseLevel = …, …, wrapT
     * = …}. It lists all 22 properties in key order, each rendered by its holder's own toString.
     */
    @Override
    public String toString() {
      final StringBuilder result = new StringBuilder();
      // The ID comes from the owning asset and the range from the base value class, so two
      // snapshots of one texture differ in this prefix only by their range.
      result.append("GlTextureAsset#").append(getAssetObject().getId()).append(".Value@").append(this.getValidFunctionCallRange()).append("{");
      result.append("baseLevel = ").append(getBaseLevel()).append(", ");
      result.append("borderColor = ").append(getBorderColor()).append(", ");
      result.append("compareFunc = ").append(getCompareFunc()).append(", ");
      result.append("compareMode = ").append(getCompareMode()).append(", ");
      result.append("depthStencilTextureMode = ").append(getDepthStencilTextureMode()).append(", ");
      result.append("eglImage = ").append(getEglImage()).append(", ");
      result.append("everBoundToFramebuffer = ").append(getEverBoundToFramebuffer()).append(", ");
      result.append("immutableFormat = ").append(getImmutableFormat()).append(", ");
      result.append("immutableLevels = ").append(getImmutableLevels()).append(", ");
      result.append("magFilter = ").append(getMagFilter()).append(", ");
      result.append("maxLevel = ").append(getMaxLevel()).append(", ");
      result.append("maxLod = ").append(getMaxLod()).append(", ");
      result.append("minFilter = ").append(getMinFilter()).append(", ");
      result.append("minLod = ").append(getMinLod()).append(", ");
      result.append("swizzleA = ").append(getSwizzleA()).append(", ");
      result.append("swizzleB = ").append(getSwizzleB()).append(", ");
      result.append("swizzleG = ").append(getSwizzleG()).append(", ");
      result.append("swizzleR = ").append(getSwizzleR()).append(", ");
      result.append("textureTarget = ").append(getTextureTarget()).append(", ");
      result.append("wrapR = ").append(getWrapR()).append(", ");
      result.append("wrapS = ").append(getWrapS()).append(", ");
      // The last entry closes with a brace instead of a comma separator, so no trailing comma
      // appears.
      result.append("wrapT = ").append(getWrapT()).append("}");
      return result.toString();
    }
  }

  // Chosen once in the constructor from the asset ID and never replaced. Every liveness and
  // retention check on this texture goes through it.
  private final IAssetItemLifecycleManager<GlTextureAsset> lifecycleManager;

  // Runs the base constructor first, then picks the lifecycle manager. The cast of this to
  // GlTextureAsset succeeds only when the concrete object is a GlTextureAsset.
  protected AbstractGlTextureAsset(
      final FunctionCall creatingFunctionCall, AssetItemID id,
      UniqueInstanceId uniqueInstanceId) {
    super(creatingFunctionCall, id, uniqueInstanceId);
    // An ID equal to AssetItemID.valueOf(0) gets the default-object manager. Any other ID, for
    // example 7, gets the manager for deletable assets.
    if (id.equals(AssetItemID.valueOf(0))) {
      lifecycleManager = new DefaultObjectLifecycleManager<>((GlTextureAsset) this, lifecycleManagerPrivateInterface);
    }
    else {
      lifecycleManager = new DeletableAssetLifecycleManager<>((GlTextureAsset) this, lifecycleManagerPrivateInterface);
    }
  }

  // Returns a fresh unmodifiable list on each call, in the same order as the Value constructor's
  // holder parameters. Callers cannot add or remove keys, and each call allocates a new wrapper.
  @Override
  public List<IAssetProperty<?>> getAllProperties() {
    return Collections.unmodifiableList(Arrays.asList(GlTextureAssetProperties.PROPERTY_BASE_LEVEL,
                                                      GlTextureAssetProperties.PROPERTY_BORDER_COLOR,
                                                      GlTextureAssetProperties.PROPERTY_COMPARE_FUNC,
                                                      GlTextureAssetProperties.PROPERTY_COMPARE_MODE,
                                                      GlTextureAssetProperties.PROPERTY_DEPTH_STENCIL_TEXTURE_MODE,
                                                      GlTextureAssetProperties.PROPERTY_EGL_IMAGE,
                                                      GlTextureAssetProperties.PROPERTY_EVER_BOUND_TO_FRAMEBUFFER,
                                                      GlTextureAssetProperties.PROPERTY_IMMUTABLE_FORMAT,
                                                      GlTextureAssetProperties.PROPERTY_IMMUTABLE_LEVELS,
                                                      GlTextureAssetProperties.PROPERTY_MAG_FILTER,
                                                      GlTextureAssetProperties.PROPERTY_MAX_LEVEL,
                                                      GlTextureAssetProperties.PROPERTY_MAX_LOD,
                                                      GlTextureAssetProperties.PROPERTY_MIN_FILTER,
                                                      GlTextureAssetProperties.PROPERTY_MIN_LOD,
                                                      GlTextureAssetProperties.PROPERTY_SWIZZLE_A,
                                                      GlTextureAssetProperties.PROPERTY_SWIZZLE_B,
                                                      GlTextureAssetProperties.PROPERTY_SWIZZLE_G,
                                                      GlTextureAssetProperties.PROPERTY_SWIZZLE_R,
                                                      GlTextureAssetProperties.PROPERTY_TEXTURE_TARGET,
                                                      GlTextureAssetProperties.PROPERTY_WRAP_R,
                                                      GlTextureAssetProperties.PROPERTY_WRAP_S,
                                                      GlTextureAssetProperties.PROPERTY_WRAP_T));
  }

  // Matches the prefix that both toString methods print, so labels and dumps line up.
  @Override
  public String getAssetTypeLabel() {
    return "GlTextureAsset";
  }

  // Computes a Value from scratch up to lastCallID by handing this texture to the shared processor
  // singleton. The cast again requires the concrete type to be GlTextureAsset.
  @Override
  protected GlTextureAsset.Value executeLightweightValueProcessor(
      ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
      ICoreProgressMonitor progressMonitor,
      FunctionCallID lastCallID) throws Exception {
    return GlesAssetValueProcessor.GlTextureAssetValueProcessor.INSTANCE.execute(callbacks, progressMonitor,
        (GlTextureAsset) this, lastCallID);
  }

  // Incremental variant: the processor receives the earlier fromValue instead of the asset and
  // advances it to lastCallID. The caller decides which overload applies by whether a prior value
  // exists.
  @Override
  protected GlTextureAsset.Value executeLightweightValueProcessor(
      ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
      ICoreProgressMonitor progressMonitor,
      GlTextureAsset.Value fromValue,
      FunctionCallID lastCallID) throws Exception {
    return GlesAssetValueProcessor.GlTextureAssetValueProcessor.INSTANCE.update(callbacks, progressMonitor,
        fromValue, lastCallID);
  }

  // Ties this asset type to the GLES 2 texture traits table. The child lookups and cascade delete
  // below use the matching surface traits table from the same spec.
  @Override
  public AssetTableSpec getAssetTableSpec() {
    return KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS.SPEC;
  }

  // A typed overload that lets only GlTextureSurfaceAsset instances in through this entry point,
  // then defers to the base class to record the child.
  public void addChildAsset(GlTextureSurfaceAsset _asset) {
    super.addChildAsset(_asset);
  }

  // Finds the latest child surface with the given ID before functionCallID, passing the live flag
  // on to the base lookup. It then filters that result through the surface's lifecycle manager and
  // returns null if no surface is found or if the check fails.
  public @Nullable GlTextureSurfaceAsset getGlTextureSurfaceAssetAt(
      @NonNull final FunctionCallID functionCallID,
      @NonNull final AssetItemID id,
      final boolean live) {
    final GlTextureSurfaceAsset result;

    result = getLastAssetBefore(KapiSpec.GLES_2.assetTables.TEXTURE_SURFACE_TRAITS, id, functionCallID, live);

    if (result != null) {
      // In live mode the surface must be live at functionCallID. A surface found but already dead
      // at that call yields null.
      if (live && !result.getLifecycleManager().isAssetLive(functionCallID)) {
        return null;
      }

      // In non-live mode the weaker retention check applies instead, so a surface that is no
      // longer live but is still retained is returned.
      if (!live && !result.getLifecycleManager().isAssetRetained(functionCallID)) {
        return null;
      }

      return result;
    }

    return null;
  }

  // Overload keyed by a specific instance ID instead of a live flag; it applies no lifecycle
  // filter of its own. A call with a boolean argument binds to the earlier overload, while a call
  // with a Long or a null literal binds here.
  public @Nullable GlTextureSurfaceAsset getGlTextureSurfaceAssetAt(
      @NonNull final FunctionCallID functionCallID,
      @NonNull final AssetItemID id,
      @Nullable final Long specificInstanceId) {
    final GlTextureSurfaceAsset result;

    result = getLastAssetBefore(KapiSpec.GLES_2.assetTables.TEXTURE_SURFACE_TRAITS, id, functionCallID, specificInstanceId);

    return result;
  }

  // Prints the form GlTextureAsset#<id>@<creating call>{GlTextureSurfaceAsset = <children>}. It
  // lists every child from the surface table rather than property values.
  @Override
  public String toString() {
    final StringBuilder result = new StringBuilder();
    result.append("GlTextureAsset#").append(getId()).append("@").append(this.getCreatingFunction()).append("{");
    result.append("GlTextureSurfaceAsset = ").append(getAllChildren(KapiSpec.GLES_2.assetTables.TEXTURE_SURFACE_TRAITS)).append("}");
    return result.toString();
  }

  // Returns the manager fixed at construction: the default-object kind for ID 0 and the deletable
  // kind otherwise.
  @Override
  public IAssetItemLifecycleManager<GlTextureAsset> getLifecycleManager() {
    return lifecycleManager;
  }

  // The returned set from Collections.emptySet is immutable, so any attempt to add to it throws
  // UnsupportedOperationException.
  @Override
  public @NonNull Set<@NonNull IAssetItem<GLESApi, ?>> getImmutablePropertyAssetDependencies(
      ) {
    // The immutable properties of this asset depend on no other assets
    return Collections.emptySet();
  }

  // The base deletion runs first, and only then are the children removed, all with the same
  // function call. That way the parent and its surfaces record deletion at one point in the call
  // stream.
  @Override
  protected void setDeleted(final FunctionCall functionCall) {
    super.setDeleted(functionCall);
    // Cascades only through the texture surface table, so every surface child is deleted at the
    // call that deleted this texture.
    this.deleteAllChildren(KapiSpec.GLES_2.assetTables.TEXTURE_SURFACE_TRAITS, functionCall);
  }
}
