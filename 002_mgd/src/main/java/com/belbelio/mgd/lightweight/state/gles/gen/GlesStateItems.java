/*
 * Builds every tracked GLES state item of one context and resolves each item's value at a call by
 * walking backwards through the calls that item holds. Each Item maps function specs to Setter
 * lambdas. The walk stops at the first call whose setter reports that it sets the value seen at
 * the queried call, or at a glGet whose returned data can be read back. Scoped items compare the
 * texture unit or vertex array bound at the setting call with the one bound at the queried call,
 * reading both from this container's own GL_ACTIVE_TEXTURE and GL_VERTEX_ARRAY_BINDING items. The
 * constructor registers every item into the spec-keyed maps and lists that the lookup and listing
 * methods serve.
 */
package com.belbelio.mgd.lightweight.state.gles.gen;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.GLES;
import com.belbelio.mgd.core.midstream.MidstreamStateItem;
import com.belbelio.mgd.core.target.data.FloatsArgAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.StateSpec;
import com.belbelio.mgd.kapi.gen.TargetBindingGroupSpec;
import com.belbelio.mgd.kapi.gen.TargetBindingSpec;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.gles.GlBufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlProgramAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlProgramPipelineAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlRenderbufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlSamplerAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureUnitAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTransformFeedbackAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexArrayObjectAsset;
import com.belbelio.mgd.lightweight.model.GlesContext;
import com.belbelio.mgd.lightweight.model.api.GLESApi;
import com.belbelio.mgd.lightweight.state.IIndexedStateItem;
import com.belbelio.mgd.lightweight.state.IIndexedStateItemChild;
import com.belbelio.mgd.lightweight.state.IStateItem;
import com.belbelio.mgd.lightweight.state.IStateItemBase;
import com.belbelio.mgd.lightweight.state.IStateItemValue;
import com.belbelio.mgd.lightweight.state.IStateItemWithEnumAssetMappedValue;
import com.belbelio.mgd.lightweight.state.internal.AbstractAssetStateItem;
import com.belbelio.mgd.lightweight.state.internal.AbstractIndexedStateItem;
import com.belbelio.mgd.lightweight.state.internal.AbstractStateItemContainer;
import com.belbelio.mgd.lightweight.state.value.AssetStateItemValue;
import com.belbelio.mgd.lightweight.state.value.BooleanStateItemValue;
import com.belbelio.mgd.lightweight.state.value.EnumAssetStateItemValue;
import com.belbelio.mgd.lightweight.state.value.EnumStateItemValue;
import com.belbelio.mgd.lightweight.state.value.FloatStateItemValue;
import com.belbelio.mgd.lightweight.state.value.IntegerStateItemValue;
import com.belbelio.mgd.lightweight.state.value.RGBAStateItemValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.IntFunction;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * State items of a GLES context.
 *
 * Each state item holds the calls that {@link GlesStateProcessor} gave it. Its value at a call is
 * the value set by the last of its calls, at or before that call, that sets it for that call:
 * calls such as glActiveTexture or glBindVertexArray only change which earlier binding applies,
 * and a glStencil*Separate call only sets the faces it names.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public final class GlesStateItems extends AbstractStateItemContainer {

    /**
     * Sets a state value from one function call.
     */
    @FunctionalInterface
    private interface Setter<V> {
        /**
         * @param c the call that may set the value
         * @param v the value to set
         * @param q the call the value is wanted at (c itself or a later call)
         * @return true if c sets the value seen at q, false if it does not
         */
        boolean apply(FunctionCall c, V v, FunctionCall q);
    }

    /**
     * Number of image units tracked by the indexed image binding states.
     */
    private static final int IMAGE_UNITS = 32;

    /**
     * A GLES state item, or the item of one index of an indexed state.
     */
    private static class Item<V extends IStateItemValue<?>> extends AbstractAssetStateItem<V>
            implements IIndexedStateItemChild<V> {

        /**
         * The container that owns this item, returned by getParentContainer.
         */
        private final GlesStateItems parent;
        /**
         * When true, a glGet is trusted only at the very call being resolved, never as a fallback
         * for a later call. Its answer held only for the unit or vertex array bound at the time of
         * that glGet.
         */
        private final boolean scoped;
        /**
         * Builds the initial value with this item as its parent. Every factory passed here
         * constructs a new value, so each getDefaultValue call returns a fresh object.
         */
        private final Function<Item<V>, V> defaultValue;
        /**
         * Position among the children of an indexed state, or -1 for an item that is not indexed.
         */
        private final int index;
        /**
         * Holds one setter per function spec; a second set call for the same function replaces the
         * first. A call whose function has no entry here is only ever tried as a glGet read-back.
         */
        private final Map<@NonNull IFunctionOrAliasSpecExtended, @NonNull Setter<V>> setters = new HashMap<>();

        /**
         * @param scoped true if the value depends on another binding (texture unit, vertex array),
         *            so a glGet only tells the value at its own call
         */
        Item(GlesStateItems parent, StateSpec spec, int cardinality, boolean scoped,
                Function<Item<V>, V> defaultValue) {
            // Plain items take index -1, marking them as not part of an indexed state.
            this(parent, spec, cardinality, scoped, defaultValue, -1);
        }

        Item(GlesStateItems parent, StateSpec spec, int cardinality, boolean scoped,
                Function<Item<V>, V> defaultValue, int index) {
            // Cardinality is the number of elements each value holds, for example 4 for
            // GL_COLOR_WRITEMASK and 2 for GL_DEPTH_RANGE.
            super(spec, cardinality);
            this.parent = parent;
            this.scoped = scoped;
            this.defaultValue = defaultValue;
            this.index = index;
        }

        /**
         * Returns the item itself so the constructor can chain one set call per function that can
         * change the state.
         */
        Item<V> set(IFunctionOrAliasSpecExtended function, Setter<V> setter) {
            this.setters.put(function, setter);
            return this;
        }

        @Override
        public GlesStateItems getParentContainer() {
            return this.parent;
        }

        @Override
        public KapiSpec getKapiSpec() {
            // Every item here reports the GLES_2 spec, the same spec that all the constants and
            // functions used in this container come from.
            return KapiSpec.GLES_2;
        }

        @Override
        public V getDefaultValue() {
            // Runs the stored factory on every call rather than caching a value.
            return this.defaultValue.apply(this);
        }

        @Override
        public int getIndex() {
            return this.index;
        }

        /**
         * Walks back from the call through this item's calls to the first that sets the value
         * seen at the call. If none does, the value stays the initial one.
         */
        @Override
        protected boolean processFunctionCallValue(FunctionCall functionCall, V value) {
            // Steps c from the queried call back through this item's earlier calls;
            // findLastFunctionCallBefore yields null when none is left, which ends the loop. For
            // example, resolving GL_STENCIL_BACK_FUNC at a glStencilFuncSeparate(GL_FRONT, ...)
            // call: that setter returns false, so the walk moves to an earlier glStencilFunc,
            // whose setter sets the value and ends the walk.
            for (FunctionCall c = functionCall; c != null; c = findLastFunctionCallBefore(c.getID())) {
                // Looks the setter up by the function of c, not of the queried call, so each
                // earlier call is judged by its own kind.
                final Setter<V> setter = this.setters.get(c.getFunctionSpec());
                // A call with a setter is decided by that setter alone, even when it returns
                // false. Only calls with no setter fall through to the glGet read-back.
                if (setter != null) {
                    // Passes the queried call as q, so scoped setters can compare the unit or
                    // vertex array bound at c with the one bound at the queried call.
                    if (setter.apply(c, value, functionCall)) {
                        return true;
                    }
                } else if ((c == functionCall || !this.scoped) && readBack(c, value)) {
                    // Reached only for a glGet call that has no setter, and only when it is the
                    // queried call itself or the item is not scoped. Its returned data then
                    // becomes the value.
                    return true;
                }
            }
            // No call set the value, so it keeps what it held on entry. Every path through this
            // method returns true.
            return true;
        }

        @Override
        protected void applyMidstreamStateValue(FunctionCall functionCall, V value, MidstreamStateItem stateUpdate) {
            // Takes the value that the midstream trace recorded for this state.
            final FunctionCallArgumentDescriptor data = stateUpdate.getValue();
            if (data == null) {
                // An update that carries no data leaves the value unchanged.
                return;
            }
            // Tries integer data first, then float data, then a single number. The first kind the
            // descriptor yields is applied, and the return stops the later kinds from also being
            // applied.
            final LongsArgAttachment longs = data.getObjectValue(getIConstantOrAliasSpecContainer(), LongsArgAttachment.class);
            if (longs != null) {
                update(value, functionCall, longs);
                return;
            }
            final FloatsArgAttachment floats = data.getObjectValue(getIConstantOrAliasSpecContainer(), FloatsArgAttachment.class);
            if (floats != null) {
                update(value, functionCall, floats);
                return;
            }
            final Number number = data.getObjectValue(getIConstantOrAliasSpecContainer(), Number.class);
            if (number != null) {
                // A lone number is wrapped as a one-element integer list so the same update path
                // applies; for example, 5 becomes the list [5]. A descriptor that yields none of
                // the three kinds leaves the value unchanged.
                update(value, functionCall, new LongsArgAttachment(
                        Collections.singletonList(Long.valueOf(number.longValue()))));
            }
        }
    }

    /**
     * GL_ACTIVE_TEXTURE: a GL_TEXTUREn constant that stands for texture unit n.
     */
    private static final class TextureUnitItem extends Item<EnumAssetStateItemValue<GlTextureUnitAsset>>
            implements IStateItemWithEnumAssetMappedValue<GlTextureUnitAsset> {

        TextureUnitItem(GlesStateItems parent) {
            // Not scoped, with GL_TEXTURE0 as the initial value. The super call cannot use this
            // yet, so the texture-unit resolver comes from the parent argument. The factory
            // receives the item typed as a plain Item, so it is cast back to TextureUnitItem.
            super(parent, KapiSpec.GLES_2.states.GL_ACTIVE_TEXTURE, 1, false, item -> new EnumAssetStateItemValue<>(
                    GlTextureUnitAsset.class, (TextureUnitItem) item,
                    parent.assetResolver(KapiSpec.GLES_2.assetTables.TEXTURE_UNIT_TRAITS), KapiSpec.GLES_2.constants.GL_TEXTURE0));
        }

        @Override
        public AssetItemID convertEnumToAssetItemID(AbstractConstantOrAliasSpecExtended constant) {
            // Subtracts GL_TEXTURE0's value from the constant's value. So GL_TEXTURE0 gives ID 0,
            // and GL_TEXTURE3, three above it, gives ID 3.
            return AssetItemID.valueOf(constant.getResolvedValue().longValue()
                    - KapiSpec.GLES_2.constants.GL_TEXTURE0.getResolvedValue().longValue());
        }

        @Override
        public AbstractConstantOrAliasSpecExtended convertAssetItemIDToEnum(AssetItemID id) {
            // Reverse mapping: adds the ID to GL_TEXTURE0's value and looks the constant up by the
            // result, so ID 3 maps back to GL_TEXTURE3.
            return KapiSpec.GLES_2.getConstantSpecByValue(Long.valueOf(
                    KapiSpec.GLES_2.constants.GL_TEXTURE0.getResolvedValue().longValue() + id.asLong()));
        }

        @Override
        public AbstractConstantOrAliasSpecExtended getDefaultEnumValue() {
            // Matches the GL_TEXTURE0 initial value that the constructor gives this item's value.
            return KapiSpec.GLES_2.constants.GL_TEXTURE0;
        }
    }

    /**
     * An indexed GLES state, with one {@link Item} per index.
     */
    private static final class IndexedItem<V extends IStateItemValue<?>> extends AbstractIndexedStateItem<V> {
        /**
         * Builds the child item for one index when the base class asks for it.
         */
        private final IntFunction<Item<V>> factory;

        IndexedItem(StateSpec spec, IntFunction<Item<V>> factory) {
            // Every indexed state here is an image-unit binding, so each is sized to IMAGE_UNITS
            // (32).
            super(spec, IMAGE_UNITS);
            this.factory = factory;
        }

        @Override
        protected IIndexedStateItemChild<V> allocateNewMemberStateItem(int index) {
            // The factory passes the index on to the child, so each child reports its own position
            // through getIndex.
            return this.factory.apply(index);
        }
    }

    // The active unit as a GL_TEXTUREn constant. Texture and sampler bindings read it through
    // activeUnitIndexAt to find the unit active at a call.
    public final IStateItem<EnumAssetStateItemValue<GlTextureUnitAsset>> GL_ACTIVE_TEXTURE;
    public final IStateItem<RGBAStateItemValue> GL_BLEND_COLOR;
    public final IStateItem<EnumStateItemValue> GL_BLEND_DST_ALPHA;
    public final IStateItem<EnumStateItemValue> GL_BLEND_DST_RGB;
    public final IStateItem<EnumStateItemValue> GL_BLEND_SRC_ALPHA;
    public final IStateItem<EnumStateItemValue> GL_BLEND_SRC_RGB;
    public final IStateItem<EnumStateItemValue> GL_BLEND_EQUATION_ALPHA;
    public final IStateItem<EnumStateItemValue> GL_BLEND_EQUATION_RGB;
    public final IStateItem<RGBAStateItemValue> GL_COLOR_CLEAR_VALUE;
    // Four flags, one per channel, all GL_TRUE at start.
    public final IStateItem<BooleanStateItemValue> GL_COLOR_WRITEMASK;
    public final IStateItem<EnumStateItemValue> GL_CULL_FACE_MODE;
    public final IStateItem<AssetStateItemValue<GlProgramAsset>> GL_CURRENT_PROGRAM;
    public final IStateItem<FloatStateItemValue> GL_DEPTH_CLEAR_VALUE;
    public final IStateItem<EnumStateItemValue> GL_DEPTH_FUNC;
    public final IStateItem<FloatStateItemValue> GL_DEPTH_RANGE;
    public final IStateItem<BooleanStateItemValue> GL_DEPTH_WRITEMASK;
    public final IStateItem<AssetStateItemValue<GlFramebufferAsset>> GL_DRAW_FRAMEBUFFER_BINDING;
    public final IStateItem<AssetStateItemValue<GlFramebufferAsset>> GL_READ_FRAMEBUFFER_BINDING;
    // Scoped by vertex array: its value belongs to whichever vertex array is bound at the call.
    public final IStateItem<AssetStateItemValue<GlBufferAsset>> GL_ELEMENT_ARRAY_BUFFER_BINDING;
    public final IStateItem<EnumStateItemValue> GL_FRONT_FACE;
    public final IStateItem<FloatStateItemValue> GL_LINE_WIDTH;
    public final IStateItem<FloatStateItemValue> GL_MIN_SAMPLE_SHADING_VALUE;
    public final IStateItem<IntegerStateItemValue> GL_PATCH_VERTICES;
    public final IStateItem<FloatStateItemValue> GL_POLYGON_OFFSET_FACTOR;
    public final IStateItem<FloatStateItemValue> GL_POLYGON_OFFSET_UNITS;
    public final IStateItem<AssetStateItemValue<GlProgramPipelineAsset>> GL_PROGRAM_PIPELINE_BINDING;
    public final IStateItem<AssetStateItemValue<GlRenderbufferAsset>> GL_RENDERBUFFER_BINDING;
    public final IStateItem<AssetStateItemValue<GlSamplerAsset>> GL_SAMPLER_BINDING;
    public final IStateItem<BooleanStateItemValue> GL_SAMPLE_COVERAGE_INVERT;
    public final IStateItem<FloatStateItemValue> GL_SAMPLE_COVERAGE_VALUE;
    public final IStateItem<IntegerStateItemValue> GL_SCISSOR_BOX;
    public final IStateItem<IntegerStateItemValue> GL_STENCIL_CLEAR_VALUE;
    public final IStateItem<EnumStateItemValue> GL_STENCIL_FUNC;
    public final IStateItem<IntegerStateItemValue> GL_STENCIL_REF;
    public final IStateItem<IntegerStateItemValue> GL_STENCIL_VALUE_MASK;
    public final IStateItem<IntegerStateItemValue> GL_STENCIL_WRITEMASK;
    public final IStateItem<EnumStateItemValue> GL_STENCIL_FAIL;
    public final IStateItem<EnumStateItemValue> GL_STENCIL_PASS_DEPTH_FAIL;
    public final IStateItem<EnumStateItemValue> GL_STENCIL_PASS_DEPTH_PASS;
    public final IStateItem<EnumStateItemValue> GL_STENCIL_BACK_FUNC;
    public final IStateItem<IntegerStateItemValue> GL_STENCIL_BACK_REF;
    public final IStateItem<IntegerStateItemValue> GL_STENCIL_BACK_VALUE_MASK;
    public final IStateItem<IntegerStateItemValue> GL_STENCIL_BACK_WRITEMASK;
    public final IStateItem<EnumStateItemValue> GL_STENCIL_BACK_FAIL;
    public final IStateItem<EnumStateItemValue> GL_STENCIL_BACK_PASS_DEPTH_FAIL;
    public final IStateItem<EnumStateItemValue> GL_STENCIL_BACK_PASS_DEPTH_PASS;
    // Scoped by texture unit, like the other texture bindings below it.
    public final IStateItem<AssetStateItemValue<GlTextureAsset>> GL_TEXTURE_BINDING_2D;
    public final IStateItem<AssetStateItemValue<GlTextureAsset>> GL_TEXTURE_BINDING_2D_ARRAY;
    public final IStateItem<AssetStateItemValue<GlTextureAsset>> GL_TEXTURE_BINDING_2D_MULTISAMPLE;
    public final IStateItem<AssetStateItemValue<GlTextureAsset>> GL_TEXTURE_BINDING_2D_MULTISAMPLE_ARRAY;
    public final IStateItem<AssetStateItemValue<GlTextureAsset>> GL_TEXTURE_BINDING_3D;
    public final IStateItem<AssetStateItemValue<GlTextureAsset>> GL_TEXTURE_BINDING_BUFFER;
    public final IStateItem<AssetStateItemValue<GlTextureAsset>> GL_TEXTURE_BINDING_CUBE_MAP;
    public final IStateItem<AssetStateItemValue<GlTextureAsset>> GL_TEXTURE_BINDING_CUBE_MAP_ARRAY;
    public final IStateItem<AssetStateItemValue<GlTextureAsset>> GL_TEXTURE_BINDING_EXTERNAL_OES;
    public final IStateItem<BooleanStateItemValue> GL_TRANSFORM_FEEDBACK_ACTIVE;
    public final IStateItem<AssetStateItemValue<GlTransformFeedbackAsset>> GL_TRANSFORM_FEEDBACK_BINDING;
    public final IStateItem<BooleanStateItemValue> GL_TRANSFORM_FEEDBACK_PAUSED;
    public final IStateItem<AssetStateItemValue<GlVertexArrayObjectAsset>> GL_VERTEX_ARRAY_BINDING;
    public final IStateItem<IntegerStateItemValue> GL_VIEWPORT;
    // Indexed image-unit states, all set by glBindImageTexture.
    public final IIndexedStateItem<EnumStateItemValue> INDEXED_GL_IMAGE_BINDING_ACCESS;
    public final IIndexedStateItem<EnumStateItemValue> INDEXED_GL_IMAGE_BINDING_FORMAT;
    public final IIndexedStateItem<IntegerStateItemValue> INDEXED_GL_IMAGE_BINDING_LAYER;
    public final IIndexedStateItem<BooleanStateItemValue> INDEXED_GL_IMAGE_BINDING_LAYERED;
    public final IIndexedStateItem<IntegerStateItemValue> INDEXED_GL_IMAGE_BINDING_LEVEL;
    public final IIndexedStateItem<AssetStateItemValue<GlTextureAsset>> INDEXED_GL_IMAGE_BINDING_NAME;

    // The owning context. It supplies the asset callbacks, the creating call and the last
    // processed call.
    private final GlesContext context;
    // Plain items keyed by state spec. It is filled by register, read by the spec lookup and
    // scanned by the pname lookup.
    private final Map<@NonNull StateSpec, @NonNull IStateItem<?>> stateMap = new HashMap<>();
    // Indexed items keyed by state spec, filled by registerIndexed.
    private final Map<@NonNull StateSpec, @NonNull IIndexedStateItem<?>> indexedStateMap = new HashMap<>();
    // Plain items in the order the constructor registers them.
    private final List<@NonNull IStateItem<?>> allStateItems = new ArrayList<>();
    private final List<@NonNull IIndexedStateItem<?>> allIndexedStateItems = new ArrayList<>();
    // Every item, plain and indexed mixed, in registration order.
    private final List<@NonNull IStateItemBase> bothIndexedAndNormalStateItems = new ArrayList<>();

    /**
     * Construct instance.
     * @param context the GLES context whose state this is
     */
    public GlesStateItems(GlesContext context) {
        super();
        this.context = context;
        // Alias of this, used by setters that call the container's helpers. Those helpers read
        // GL_ACTIVE_TEXTURE and GL_VERTEX_ARRAY_BINDING, so they rely on both fields being
        // assigned before any call is processed.
        final GlesStateItems p = this;
        // Registered first. glActiveTexture always sets it, storing its texture argument, the
        // GL_TEXTUREn constant, as the new active unit.
        GL_ACTIVE_TEXTURE = register(new TextureUnitItem(this)
                .set(KapiSpec.GLES_2.functions.GLACTIVETEXTURE, (c, v, q) -> { v.updateValue(c, GLES.GlActiveTextureDecorator.getArgumentTexture(c)); return true; }));
        // glBlendColor sets all four components at once; the initial color is 0, 0, 0, 0.
        GL_BLEND_COLOR = register(new Item<RGBAStateItemValue>(this, KapiSpec.GLES_2.states.GL_BLEND_COLOR, 1, false, item -> new RGBAStateItemValue(item, 0f, 0f, 0f, 0f))
                .set(KapiSpec.GLES_2.functions.GLBLENDCOLOR, (c, v, q) -> { v.updateValue(c, GLES.GlBlendColorDecorator.getArgumentRed(c), GLES.GlBlendColorDecorator.getArgumentGreen(c), GLES.GlBlendColorDecorator.getArgumentBlue(c), GLES.GlBlendColorDecorator.getArgumentAlpha(c)); return true; }));
        // glBlendFunc sets this from its single dfactor, which sets the RGB destination factor
        // too, while glBlendFuncSeparate sets it from dfactorAlpha only. Starts at GL_ZERO.
        GL_BLEND_DST_ALPHA = register(new Item<EnumStateItemValue>(this, KapiSpec.GLES_2.states.GL_BLEND_DST_ALPHA, 1, false, item -> new EnumStateItemValue(item, KapiSpec.GLES_2.constants.GL_ZERO))
                .set(KapiSpec.GLES_2.functions.GLBLENDFUNC, (c, v, q) -> { v.updateValue(c, GLES.GlBlendFuncDecorator.getArgumentDfactor(c)); return true; })
                .set(KapiSpec.GLES_2.functions.GLBLENDFUNCSEPARATE, (c, v, q) -> { v.updateValue(c, GLES.GlBlendFuncSeparateDecorator.getArgumentDfactorAlpha(c)); return true; }));
        // Same pattern as the alpha destination factor, but takes dfactorRGB from the separate
        // call.
        GL_BLEND_DST_RGB = register(new Item<EnumStateItemValue>(this, KapiSpec.GLES_2.states.GL_BLEND_DST_RGB, 1, false, item -> new EnumStateItemValue(item, KapiSpec.GLES_2.constants.GL_ZERO))
                .set(KapiSpec.GLES_2.functions.GLBLENDFUNC, (c, v, q) -> { v.updateValue(c, GLES.GlBlendFuncDecorator.getArgumentDfactor(c)); return true; })
                .set(KapiSpec.GLES_2.functions.GLBLENDFUNCSEPARATE, (c, v, q) -> { v.updateValue(c, GLES.GlBlendFuncSeparateDecorator.getArgumentDfactorRGB(c)); return true; }));
        // Source factors start at GL_ONE. glBlendFunc's sfactor sets both the alpha and RGB source
        // factors, while glBlendFuncSeparate sets each from its own argument.
        GL_BLEND_SRC_ALPHA = register(new Item<EnumStateItemValue>(this, KapiSpec.GLES_2.states.GL_BLEND_SRC_ALPHA, 1, false, item -> new EnumStateItemValue(item, KapiSpec.GLES_2.constants.GL_ONE))
                .set(KapiSpec.GLES_2.functions.GLBLENDFUNC, (c, v, q) -> { v.updateValue(c, GLES.GlBlendFuncDecorator.getArgumentSfactor(c)); return true; })
                .set(KapiSpec.GLES_2.functions.GLBLENDFUNCSEPARATE, (c, v, q) -> { v.updateValue(c, GLES.GlBlendFuncSeparateDecorator.getArgumentSfactorAlpha(c)); return true; }));
        GL_BLEND_SRC_RGB = register(new Item<EnumStateItemValue>(this, KapiSpec.GLES_2.states.GL_BLEND_SRC_RGB, 1, false, item -> new EnumStateItemValue(item, KapiSpec.GLES_2.constants.GL_ONE))
                .set(KapiSpec.GLES_2.functions.GLBLENDFUNC, (c, v, q) -> { v.updateValue(c, GLES.GlBlendFuncDecorator.getArgumentSfactor(c)); return true; })
                .set(KapiSpec.GLES_2.functions.GLBLENDFUNCSEPARATE, (c, v, q) -> { v.updateValue(c, GLES.GlBlendFuncSeparateDecorator.getArgumentSfactorRGB(c)); return true; }));
        // glBlendEquation sets both equations to its single mode, and the separate call gives each
        // its own. Both start at GL_FUNC_ADD.
        GL_BLEND_EQUATION_ALPHA = register(new Item<EnumStateItemValue>(this, KapiSpec.GLES_2.states.GL_BLEND_EQUATION_ALPHA, 1, false, item -> new EnumStateItemValue(item, KapiSpec.GLES_2.constants.GL_FUNC_ADD))
                .set(KapiSpec.GLES_2.functions.GLBLENDEQUATION, (c, v, q) -> { v.updateValue(c, GLES.GlBlendEquationDecorator.getArgumentMode(c)); return true; })
                .set(KapiSpec.GLES_2.functions.GLBLENDEQUATIONSEPARATE, (c, v, q) -> { v.updateValue(c, GLES.GlBlendEquationSeparateDecorator.getArgumentModeAlpha(c)); return true; }));
        GL_BLEND_EQUATION_RGB = register(new Item<EnumStateItemValue>(this, KapiSpec.GLES_2.states.GL_BLEND_EQUATION_RGB, 1, false, item -> new EnumStateItemValue(item, KapiSpec.GLES_2.constants.GL_FUNC_ADD))
                .set(KapiSpec.GLES_2.functions.GLBLENDEQUATION, (c, v, q) -> { v.updateValue(c, GLES.GlBlendEquationDecorator.getArgumentMode(c)); return true; })
                .set(KapiSpec.GLES_2.functions.GLBLENDEQUATIONSEPARATE, (c, v, q) -> { v.updateValue(c, GLES.GlBlendEquationSeparateDecorator.getArgumentModeRGB(c)); return true; }));
        GL_COLOR_CLEAR_VALUE = register(new Item<RGBAStateItemValue>(this, KapiSpec.GLES_2.states.GL_COLOR_CLEAR_VALUE, 1, false, item -> new RGBAStateItemValue(item, 0f, 0f, 0f, 0f))
                .set(KapiSpec.GLES_2.functions.GLCLEARCOLOR, (c, v, q) -> { v.updateValue(c, GLES.GlClearColorDecorator.getArgumentRed(c), GLES.GlClearColorDecorator.getArgumentGreen(c), GLES.GlClearColorDecorator.getArgumentBlue(c), GLES.GlClearColorDecorator.getArgumentAlpha(c)); return true; }));
        // Cardinality 4: one flag per channel, in glColorMask order red, green, blue, alpha.
        GL_COLOR_WRITEMASK = register(new Item<BooleanStateItemValue>(this, KapiSpec.GLES_2.states.GL_COLOR_WRITEMASK, 4, false, item -> new BooleanStateItemValue(item, KapiSpec.GLES_2.constants.GL_TRUE, KapiSpec.GLES_2.constants.GL_TRUE, KapiSpec.GLES_2.constants.GL_TRUE, KapiSpec.GLES_2.constants.GL_TRUE))
                .set(KapiSpec.GLES_2.functions.GLCOLORMASK, (c, v, q) -> { v.updateValue(c, GLES.GlColorMaskDecorator.getArgumentRed(c), GLES.GlColorMaskDecorator.getArgumentGreen(c), GLES.GlColorMaskDecorator.getArgumentBlue(c), GLES.GlColorMaskDecorator.getArgumentAlpha(c)); return true; }));
        GL_CULL_FACE_MODE = register(new Item<EnumStateItemValue>(this, KapiSpec.GLES_2.states.GL_CULL_FACE_MODE, 1, false, item -> new EnumStateItemValue(item, KapiSpec.GLES_2.constants.GL_BACK))
                .set(KapiSpec.GLES_2.functions.GLCULLFACE, (c, v, q) -> { v.updateValue(c, GLES.GlCullFaceDecorator.getArgumentMode(c)); return true; }));
        // The name passed to glUseProgram, resolved to a program asset through the program traits.
        // The initial value is 0.
        GL_CURRENT_PROGRAM = register(new Item<AssetStateItemValue<GlProgramAsset>>(this, KapiSpec.GLES_2.states.GL_CURRENT_PROGRAM, 1, false, item -> new AssetStateItemValue<>(GlProgramAsset.class, item, assetResolver(KapiSpec.GLES_2.assetTables.PROGRAM_TRAITS), 0L))
                .set(KapiSpec.GLES_2.functions.GLUSEPROGRAM, (c, v, q) -> { v.updateValue(c, GLES.GlUseProgramDecorator.getArgumentProgram(c)); return true; }));
        // glClearDepthf sets it; 1 at start.
        GL_DEPTH_CLEAR_VALUE = register(new Item<FloatStateItemValue>(this, KapiSpec.GLES_2.states.GL_DEPTH_CLEAR_VALUE, 1, false, item -> new FloatStateItemValue(item, 1f))
                .set(KapiSpec.GLES_2.functions.GLCLEARDEPTHF, (c, v, q) -> { v.updateValue(c, GLES.GlClearDepthfDecorator.getArgumentD(c)); return true; }));
        GL_DEPTH_FUNC = register(new Item<EnumStateItemValue>(this, KapiSpec.GLES_2.states.GL_DEPTH_FUNC, 1, false, item -> new EnumStateItemValue(item, KapiSpec.GLES_2.constants.GL_LESS))
                .set(KapiSpec.GLES_2.functions.GLDEPTHFUNC, (c, v, q) -> { v.updateValue(c, GLES.GlDepthFuncDecorator.getArgumentFunc(c)); return true; }));
        // Cardinality 2: glDepthRangef's n and f, which are 0 and 1 at start.
        GL_DEPTH_RANGE = register(new Item<FloatStateItemValue>(this, KapiSpec.GLES_2.states.GL_DEPTH_RANGE, 2, false, item -> new FloatStateItemValue(item, 0f, 1f))
                .set(KapiSpec.GLES_2.functions.GLDEPTHRANGEF, (c, v, q) -> { v.updateValue(c, GLES.GlDepthRangefDecorator.getArgumentN(c), GLES.GlDepthRangefDecorator.getArgumentF(c)); return true; }));
        // glDepthMask's flag; GL_TRUE at start.
        GL_DEPTH_WRITEMASK = register(new Item<BooleanStateItemValue>(this, KapiSpec.GLES_2.states.GL_DEPTH_WRITEMASK, 1, false, item -> new BooleanStateItemValue(item, KapiSpec.GLES_2.constants.GL_TRUE))
                .set(KapiSpec.GLES_2.functions.GLDEPTHMASK, (c, v, q) -> { v.updateValue(c, GLES.GlDepthMaskDecorator.getArgumentFlag(c)); return true; }));
        // glBindFramebuffer counts only when its target is GL_FRAMEBUFFER or GL_DRAW_FRAMEBUFFER.
        // A bind to GL_READ_FRAMEBUFFER returns false, and the walk looks further back.
        GL_DRAW_FRAMEBUFFER_BINDING = register(new Item<AssetStateItemValue<GlFramebufferAsset>>(this, KapiSpec.GLES_2.states.GL_DRAW_FRAMEBUFFER_BINDING, 1, false, item -> new AssetStateItemValue<>(GlFramebufferAsset.class, item, assetResolver(KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS), 0L))
                .set(KapiSpec.GLES_2.functions.GLBINDFRAMEBUFFER, (c, v, q) -> { if (!isFramebufferTarget(GLES.GlBindFramebufferDecorator.getArgumentTarget(c), KapiSpec.GLES_2.constants.GL_DRAW_FRAMEBUFFER)) { return false; } v.updateValue(c, GLES.GlBindFramebufferDecorator.getArgumentFramebuffer(c)); return true; }));
        // Mirror of the draw binding, so a GL_FRAMEBUFFER bind changes both items at once, and a
        // GL_DRAW_FRAMEBUFFER bind is passed over here.
        GL_READ_FRAMEBUFFER_BINDING = register(new Item<AssetStateItemValue<GlFramebufferAsset>>(this, KapiSpec.GLES_2.states.GL_READ_FRAMEBUFFER_BINDING, 1, false, item -> new AssetStateItemValue<>(GlFramebufferAsset.class, item, assetResolver(KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS), 0L))
                .set(KapiSpec.GLES_2.functions.GLBINDFRAMEBUFFER, (c, v, q) -> { if (!isFramebufferTarget(GLES.GlBindFramebufferDecorator.getArgumentTarget(c), KapiSpec.GLES_2.constants.GL_READ_FRAMEBUFFER)) { return false; } v.updateValue(c, GLES.GlBindFramebufferDecorator.getArgumentFramebuffer(c)); return true; }));
        // A glBindBuffer counts only if the vertex array bound at it is the one bound at q.
        // Example: bind vertex array 1, glBindBuffer(..., 7), bind vertex array 2, then resolve.
        // The bind of 7 happened under 1, not 2, so it returns false and the walk goes on; with no
        // earlier bind under 2, the value stays 0. glBindVertexArray itself never sets the value
        // and is passed over.
        GL_ELEMENT_ARRAY_BUFFER_BINDING = register(new Item<AssetStateItemValue<GlBufferAsset>>(this, KapiSpec.GLES_2.states.GL_ELEMENT_ARRAY_BUFFER_BINDING, 1, true, item -> new AssetStateItemValue<>(GlBufferAsset.class, item, assetResolver(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS), 0L))
                .set(KapiSpec.GLES_2.functions.GLBINDBUFFER, (c, v, q) -> { if (!p.vertexArrayAt(c).equals(p.vertexArrayAt(q))) { return false; } v.updateValue(c, GLES.GlBindBufferDecorator.getArgumentBuffer(c)); return true; })
                .set(KapiSpec.GLES_2.functions.GLBINDVERTEXARRAY, (c, v, q) -> { return false; }));
        GL_FRONT_FACE = register(new Item<EnumStateItemValue>(this, KapiSpec.GLES_2.states.GL_FRONT_FACE, 1, false, item -> new EnumStateItemValue(item, KapiSpec.GLES_2.constants.GL_CCW))
                .set(KapiSpec.GLES_2.functions.GLFRONTFACE, (c, v, q) -> { v.updateValue(c, GLES.GlFrontFaceDecorator.getArgumentMode(c)); return true; }));
        GL_LINE_WIDTH = register(new Item<FloatStateItemValue>(this, KapiSpec.GLES_2.states.GL_LINE_WIDTH, 1, false, item -> new FloatStateItemValue(item, 1f))
                .set(KapiSpec.GLES_2.functions.GLLINEWIDTH, (c, v, q) -> { v.updateValue(c, GLES.GlLineWidthDecorator.getArgumentWidth(c)); return true; }));
        GL_MIN_SAMPLE_SHADING_VALUE = register(new Item<FloatStateItemValue>(this, KapiSpec.GLES_2.states.GL_MIN_SAMPLE_SHADING_VALUE, 1, false, item -> new FloatStateItemValue(item, 0f))
                .set(KapiSpec.GLES_2.functions.GLMINSAMPLESHADING, (c, v, q) -> { v.updateValue(c, GLES.GlMinSampleShadingDecorator.getArgumentValue(c)); return true; }));
        // glPatchParameteri can carry other pnames. Only a call whose pname is GL_PATCH_VERTICES
        // sets this item; the others return false. Starts at 3.
        GL_PATCH_VERTICES = register(new Item<IntegerStateItemValue>(this, KapiSpec.GLES_2.states.GL_PATCH_VERTICES, 1, false, item -> new IntegerStateItemValue(item, 3L))
                .set(KapiSpec.GLES_2.functions.GLPATCHPARAMETERI, (c, v, q) -> { if (!KapiSpec.GLES_2.constants.GL_PATCH_VERTICES.equals(GLES.GlPatchParameteriDecorator.getArgumentPname(c))) { return false; } v.updateValue(c, GLES.GlPatchParameteriDecorator.getArgumentValue(c)); return true; }));
        // One glPolygonOffset call sets the factor here and the units in the next item.
        GL_POLYGON_OFFSET_FACTOR = register(new Item<FloatStateItemValue>(this, KapiSpec.GLES_2.states.GL_POLYGON_OFFSET_FACTOR, 1, false, item -> new FloatStateItemValue(item, 0f))
                .set(KapiSpec.GLES_2.functions.GLPOLYGONOFFSET, (c, v, q) -> { v.updateValue(c, GLES.GlPolygonOffsetDecorator.getArgumentFactor(c)); return true; }));
        GL_POLYGON_OFFSET_UNITS = register(new Item<FloatStateItemValue>(this, KapiSpec.GLES_2.states.GL_POLYGON_OFFSET_UNITS, 1, false, item -> new FloatStateItemValue(item, 0f))
                .set(KapiSpec.GLES_2.functions.GLPOLYGONOFFSET, (c, v, q) -> { v.updateValue(c, GLES.GlPolygonOffsetDecorator.getArgumentUnits(c)); return true; }));
        // glBindProgramPipeline sets it unconditionally; 0 at start.
        GL_PROGRAM_PIPELINE_BINDING = register(new Item<AssetStateItemValue<GlProgramPipelineAsset>>(this, KapiSpec.GLES_2.states.GL_PROGRAM_PIPELINE_BINDING, 1, false, item -> new AssetStateItemValue<>(GlProgramPipelineAsset.class, item, assetResolver(KapiSpec.GLES_2.assetTables.PROGRAM_PIPELINE_TRAITS), 0L))
                .set(KapiSpec.GLES_2.functions.GLBINDPROGRAMPIPELINE, (c, v, q) -> { v.updateValue(c, GLES.GlBindProgramPipelineDecorator.getArgumentPipeline(c)); return true; }));
        GL_RENDERBUFFER_BINDING = register(new Item<AssetStateItemValue<GlRenderbufferAsset>>(this, KapiSpec.GLES_2.states.GL_RENDERBUFFER_BINDING, 1, false, item -> new AssetStateItemValue<>(GlRenderbufferAsset.class, item, assetResolver(KapiSpec.GLES_2.assetTables.RENDERBUFFER_TRAITS), 0L))
                .set(KapiSpec.GLES_2.functions.GLBINDRENDERBUFFER, (c, v, q) -> { v.updateValue(c, GLES.GlBindRenderbufferDecorator.getArgumentRenderbuffer(c)); return true; }));
        // Scoped by texture unit, but glBindSampler names its unit directly: the call counts when
        // its unit argument equals the index of the unit active at q. Example: after
        // glActiveTexture(GL_TEXTURE2), resolving finds glBindSampler(2, s) but skips
        // glBindSampler(0, t). glActiveTexture is passed over without setting anything.
        GL_SAMPLER_BINDING = register(new Item<AssetStateItemValue<GlSamplerAsset>>(this, KapiSpec.GLES_2.states.GL_SAMPLER_BINDING, 1, true, item -> new AssetStateItemValue<>(GlSamplerAsset.class, item, assetResolver(KapiSpec.GLES_2.assetTables.SAMPLER_TRAITS), 0L))
                .set(KapiSpec.GLES_2.functions.GLBINDSAMPLER, (c, v, q) -> { if (GLES.GlBindSamplerDecorator.getArgumentUnit(c).longValue() != p.activeUnitIndexAt(q)) { return false; } v.updateValue(c, GLES.GlBindSamplerDecorator.getArgumentSampler(c)); return true; })
                .set(KapiSpec.GLES_2.functions.GLACTIVETEXTURE, (c, v, q) -> { return false; }));
        // One glSampleCoverage call sets the invert flag here and the coverage value in the next
        // item.
        GL_SAMPLE_COVERAGE_INVERT = register(new Item<BooleanStateItemValue>(this, KapiSpec.GLES_2.states.GL_SAMPLE_COVERAGE_INVERT, 1, false, item -> new BooleanStateItemValue(item, KapiSpec.GLES_2.constants.GL_FALSE))
                .set(KapiSpec.GLES_2.functions.GLSAMPLECOVERAGE, (c, v, q) -> { v.updateValue(c, GLES.GlSampleCoverageDecorator.getArgumentInvert(c)); return true; }));
        GL_SAMPLE_COVERAGE_VALUE = register(new Item<FloatStateItemValue>(this, KapiSpec.GLES_2.states.GL_SAMPLE_COVERAGE_VALUE, 1, false, item -> new FloatStateItemValue(item, 1f))
                .set(KapiSpec.GLES_2.functions.GLSAMPLECOVERAGE, (c, v, q) -> { v.updateValue(c, GLES.GlSampleCoverageDecorator.getArgumentValue(c)); return true; }));
        // Cardinality 4: glScissor's x, y, width and height, all 0 at start.
        GL_SCISSOR_BOX = register(new Item<IntegerStateItemValue>(this, KapiSpec.GLES_2.states.GL_SCISSOR_BOX, 4, false, item -> new IntegerStateItemValue(item, 0L, 0L, 0L, 0L))
                .set(KapiSpec.GLES_2.functions.GLSCISSOR, (c, v, q) -> { v.updateValue(c, GLES.GlScissorDecorator.getArgumentX(c), GLES.GlScissorDecorator.getArgumentY(c), GLES.GlScissorDecorator.getArgumentWidth(c), GLES.GlScissorDecorator.getArgumentHeight(c)); return true; }));
        GL_STENCIL_CLEAR_VALUE = register(new Item<IntegerStateItemValue>(this, KapiSpec.GLES_2.states.GL_STENCIL_CLEAR_VALUE, 1, false, item -> new IntegerStateItemValue(item, 0L))
                .set(KapiSpec.GLES_2.functions.GLCLEARSTENCIL, (c, v, q) -> { v.updateValue(c, GLES.GlClearStencilDecorator.getArgumentS(c)); return true; }));
        // glStencilFunc always sets the front function, but glStencilFuncSeparate sets it only
        // when its face is GL_FRONT or GL_FRONT_AND_BACK. A GL_BACK call returns false, so the
        // walk finds the earlier call that set the front face.
        GL_STENCIL_FUNC = register(new Item<EnumStateItemValue>(this, KapiSpec.GLES_2.states.GL_STENCIL_FUNC, 1, false, item -> new EnumStateItemValue(item, KapiSpec.GLES_2.constants.GL_ALWAYS))
                .set(KapiSpec.GLES_2.functions.GLSTENCILFUNC, (c, v, q) -> { v.updateValue(c, GLES.GlStencilFuncDecorator.getArgumentFunc(c)); return true; })
                .set(KapiSpec.GLES_2.functions.GLSTENCILFUNCSEPARATE, (c, v, q) -> { if (!p.isFace(GLES.GlStencilFuncSeparateDecorator.getArgumentFace(c), false)) { return false; } v.updateValue(c, GLES.GlStencilFuncSeparateDecorator.getArgumentFunc(c)); return true; }));
        GL_STENCIL_REF = register(new Item<IntegerStateItemValue>(this, KapiSpec.GLES_2.states.GL_STENCIL_REF, 1, false, item -> new IntegerStateItemValue(item, 0L))
                .set(KapiSpec.GLES_2.functions.GLSTENCILFUNC, (c, v, q) -> { v.updateValue(c, GLES.GlStencilFuncDecorator.getArgumentRef(c)); return true; })
                .set(KapiSpec.GLES_2.functions.GLSTENCILFUNCSEPARATE, (c, v, q) -> { if (!p.isFace(GLES.GlStencilFuncSeparateDecorator.getArgumentFace(c), false)) { return false; } v.updateValue(c, GLES.GlStencilFuncSeparateDecorator.getArgumentRef(c)); return true; }));
        // The initial mask 0xFFFFFFFFL stays a positive long because of the L suffix. The same
        // digits as an int literal would be -1.
        GL_STENCIL_VALUE_MASK = register(new Item<IntegerStateItemValue>(this, KapiSpec.GLES_2.states.GL_STENCIL_VALUE_MASK, 1, false, item -> new IntegerStateItemValue(item, 0xFFFFFFFFL))
                .set(KapiSpec.GLES_2.functions.GLSTENCILFUNC, (c, v, q) -> { v.updateValue(c, GLES.GlStencilFuncDecorator.getArgumentMask(c)); return true; })
                .set(KapiSpec.GLES_2.functions.GLSTENCILFUNCSEPARATE, (c, v, q) -> { if (!p.isFace(GLES.GlStencilFuncSeparateDecorator.getArgumentFace(c), false)) { return false; } v.updateValue(c, GLES.GlStencilFuncSeparateDecorator.getArgumentMask(c)); return true; }));
        // glStencilMask sets both faces' write masks; glStencilMaskSeparate sets only the faces it
        // names.
        GL_STENCIL_WRITEMASK = register(new Item<IntegerStateItemValue>(this, KapiSpec.GLES_2.states.GL_STENCIL_WRITEMASK, 1, false, item -> new IntegerStateItemValue(item, 0xFFFFFFFFL))
                .set(KapiSpec.GLES_2.functions.GLSTENCILMASK, (c, v, q) -> { v.updateValue(c, GLES.GlStencilMaskDecorator.getArgumentMask(c)); return true; })
                .set(KapiSpec.GLES_2.functions.GLSTENCILMASKSEPARATE, (c, v, q) -> { if (!p.isFace(GLES.GlStencilMaskSeparateDecorator.getArgumentFace(c), false)) { return false; } v.updateValue(c, GLES.GlStencilMaskSeparateDecorator.getArgumentMask(c)); return true; }));
        // glStencilOp's fail and glStencilOpSeparate's sfail feed this item. The next two items
        // take zfail/dpfail and zpass/dppass the same way.
        GL_STENCIL_FAIL = register(new Item<EnumStateItemValue>(this, KapiSpec.GLES_2.states.GL_STENCIL_FAIL, 1, false, item -> new EnumStateItemValue(item, KapiSpec.GLES_2.constants.GL_KEEP))
                .set(KapiSpec.GLES_2.functions.GLSTENCILOP, (c, v, q) -> { v.updateValue(c, GLES.GlStencilOpDecorator.getArgumentFail(c)); return true; })
                .set(KapiSpec.GLES_2.functions.GLSTENCILOPSEPARATE, (c, v, q) -> { if (!p.isFace(GLES.GlStencilOpSeparateDecorator.getArgumentFace(c), false)) { return false; } v.updateValue(c, GLES.GlStencilOpSeparateDecorator.getArgumentSfail(c)); return true; }));
        GL_STENCIL_PASS_DEPTH_FAIL = register(new Item<EnumStateItemValue>(this, KapiSpec.GLES_2.states.GL_STENCIL_PASS_DEPTH_FAIL, 1, false, item -> new EnumStateItemValue(item, KapiSpec.GLES_2.constants.GL_KEEP))
                .set(KapiSpec.GLES_2.functions.GLSTENCILOP, (c, v, q) -> { v.updateValue(c, GLES.GlStencilOpDecorator.getArgumentZfail(c)); return true; })
                .set(KapiSpec.GLES_2.functions.GLSTENCILOPSEPARATE, (c, v, q) -> { if (!p.isFace(GLES.GlStencilOpSeparateDecorator.getArgumentFace(c), false)) { return false; } v.updateValue(c, GLES.GlStencilOpSeparateDecorator.getArgumentDpfail(c)); return true; }));
        GL_STENCIL_PASS_DEPTH_PASS = register(new Item<EnumStateItemValue>(this, KapiSpec.GLES_2.states.GL_STENCIL_PASS_DEPTH_PASS, 1, false, item -> new EnumStateItemValue(item, KapiSpec.GLES_2.constants.GL_KEEP))
                .set(KapiSpec.GLES_2.functions.GLSTENCILOP, (c, v, q) -> { v.updateValue(c, GLES.GlStencilOpDecorator.getArgumentZpass(c)); return true; })
                .set(KapiSpec.GLES_2.functions.GLSTENCILOPSEPARATE, (c, v, q) -> { if (!p.isFace(GLES.GlStencilOpSeparateDecorator.getArgumentFace(c), false)) { return false; } v.updateValue(c, GLES.GlStencilOpSeparateDecorator.getArgumentDppass(c)); return true; }));
        // Back-face twins of the front stencil items: same setters, but the separate calls count
        // when the face is GL_BACK or GL_FRONT_AND_BACK.
        GL_STENCIL_BACK_FUNC = register(new Item<EnumStateItemValue>(this, KapiSpec.GLES_2.states.GL_STENCIL_BACK_FUNC, 1, false, item -> new EnumStateItemValue(item, KapiSpec.GLES_2.constants.GL_ALWAYS))
                .set(KapiSpec.GLES_2.functions.GLSTENCILFUNC, (c, v, q) -> { v.updateValue(c, GLES.GlStencilFuncDecorator.getArgumentFunc(c)); return true; })
                .set(KapiSpec.GLES_2.functions.GLSTENCILFUNCSEPARATE, (c, v, q) -> { if (!p.isFace(GLES.GlStencilFuncSeparateDecorator.getArgumentFace(c), true)) { return false; } v.updateValue(c, GLES.GlStencilFuncSeparateDecorator.getArgumentFunc(c)); return true; }));
        GL_STENCIL_BACK_REF = register(new Item<IntegerStateItemValue>(this, KapiSpec.GLES_2.states.GL_STENCIL_BACK_REF, 1, false, item -> new IntegerStateItemValue(item, 0L))
                .set(KapiSpec.GLES_2.functions.GLSTENCILFUNC, (c, v, q) -> { v.updateValue(c, GLES.GlStencilFuncDecorator.getArgumentRef(c)); return true; })
                .set(KapiSpec.GLES_2.functions.GLSTENCILFUNCSEPARATE, (c, v, q) -> { if (!p.isFace(GLES.GlStencilFuncSeparateDecorator.getArgumentFace(c), true)) { return false; } v.updateValue(c, GLES.GlStencilFuncSeparateDecorator.getArgumentRef(c)); return true; }));
        GL_STENCIL_BACK_VALUE_MASK = register(new Item<IntegerStateItemValue>(this, KapiSpec.GLES_2.states.GL_STENCIL_BACK_VALUE_MASK, 1, false, item -> new IntegerStateItemValue(item, 0xFFFFFFFFL))
                .set(KapiSpec.GLES_2.functions.GLSTENCILFUNC, (c, v, q) -> { v.updateValue(c, GLES.GlStencilFuncDecorator.getArgumentMask(c)); return true; })
                .set(KapiSpec.GLES_2.functions.GLSTENCILFUNCSEPARATE, (c, v, q) -> { if (!p.isFace(GLES.GlStencilFuncSeparateDecorator.getArgumentFace(c), true)) { return false; } v.updateValue(c, GLES.GlStencilFuncSeparateDecorator.getArgumentMask(c)); return true; }));
        GL_STENCIL_BACK_WRITEMASK = register(new Item<IntegerStateItemValue>(this, KapiSpec.GLES_2.states.GL_STENCIL_BACK_WRITEMASK, 1, false, item -> new IntegerStateItemValue(item, 0xFFFFFFFFL))
                .set(KapiSpec.GLES_2.functions.GLSTENCILMASK, (c, v, q) -> { v.updateValue(c, GLES.GlStencilMaskDecorator.getArgumentMask(c)); return true; })
                .set(KapiSpec.GLES_2.functions.GLSTENCILMASKSEPARATE, (c, v, q) -> { if (!p.isFace(GLES.GlStencilMaskSeparateDecorator.getArgumentFace(c), true)) { return false; } v.updateValue(c, GLES.GlStencilMaskSeparateDecorator.getArgumentMask(c)); return true; }));
        GL_STENCIL_BACK_FAIL = register(new Item<EnumStateItemValue>(this, KapiSpec.GLES_2.states.GL_STENCIL_BACK_FAIL, 1, false, item -> new EnumStateItemValue(item, KapiSpec.GLES_2.constants.GL_KEEP))
                .set(KapiSpec.GLES_2.functions.GLSTENCILOP, (c, v, q) -> { v.updateValue(c, GLES.GlStencilOpDecorator.getArgumentFail(c)); return true; })
                .set(KapiSpec.GLES_2.functions.GLSTENCILOPSEPARATE, (c, v, q) -> { if (!p.isFace(GLES.GlStencilOpSeparateDecorator.getArgumentFace(c), true)) { return false; } v.updateValue(c, GLES.GlStencilOpSeparateDecorator.getArgumentSfail(c)); return true; }));
        GL_STENCIL_BACK_PASS_DEPTH_FAIL = register(new Item<EnumStateItemValue>(this, KapiSpec.GLES_2.states.GL_STENCIL_BACK_PASS_DEPTH_FAIL, 1, false, item -> new EnumStateItemValue(item, KapiSpec.GLES_2.constants.GL_KEEP))
                .set(KapiSpec.GLES_2.functions.GLSTENCILOP, (c, v, q) -> { v.updateValue(c, GLES.GlStencilOpDecorator.getArgumentZfail(c)); return true; })
                .set(KapiSpec.GLES_2.functions.GLSTENCILOPSEPARATE, (c, v, q) -> { if (!p.isFace(GLES.GlStencilOpSeparateDecorator.getArgumentFace(c), true)) { return false; } v.updateValue(c, GLES.GlStencilOpSeparateDecorator.getArgumentDpfail(c)); return true; }));
        GL_STENCIL_BACK_PASS_DEPTH_PASS = register(new Item<EnumStateItemValue>(this, KapiSpec.GLES_2.states.GL_STENCIL_BACK_PASS_DEPTH_PASS, 1, false, item -> new EnumStateItemValue(item, KapiSpec.GLES_2.constants.GL_KEEP))
                .set(KapiSpec.GLES_2.functions.GLSTENCILOP, (c, v, q) -> { v.updateValue(c, GLES.GlStencilOpDecorator.getArgumentZpass(c)); return true; })
                .set(KapiSpec.GLES_2.functions.GLSTENCILOPSEPARATE, (c, v, q) -> { if (!p.isFace(GLES.GlStencilOpSeparateDecorator.getArgumentFace(c), true)) { return false; } v.updateValue(c, GLES.GlStencilOpSeparateDecorator.getArgumentDppass(c)); return true; }));
        // glBindTexture counts only when the unit active at that call equals the unit active at q.
        // Example: glActiveTexture(GL_TEXTURE1), glBindTexture(..., 5),
        // glActiveTexture(GL_TEXTURE0), then resolve. Unit 1 differs from unit 0, so the bind of 5
        // is skipped. glActiveTexture is passed over, and a glGet counts only at q itself.
        GL_TEXTURE_BINDING_2D = register(new Item<AssetStateItemValue<GlTextureAsset>>(this, KapiSpec.GLES_2.states.GL_TEXTURE_BINDING_2D, 1, true, item -> new AssetStateItemValue<>(GlTextureAsset.class, item, assetResolver(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS), 0L))
                .set(KapiSpec.GLES_2.functions.GLBINDTEXTURE, (c, v, q) -> { if (p.activeUnitIndexAt(c) != p.activeUnitIndexAt(q)) { return false; } v.updateValue(c, GLES.GlBindTextureDecorator.getArgumentTexture(c)); return true; })
                .set(KapiSpec.GLES_2.functions.GLACTIVETEXTURE, (c, v, q) -> { return false; }));
        // Same unit rule as GL_TEXTURE_BINDING_2D; each texture binding below repeats it
        // unchanged.
        GL_TEXTURE_BINDING_2D_ARRAY = register(new Item<AssetStateItemValue<GlTextureAsset>>(this, KapiSpec.GLES_2.states.GL_TEXTURE_BINDING_2D_ARRAY, 1, true, item -> new AssetStateItemValue<>(GlTextureAsset.class, item, assetResolver(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS), 0L))
                .set(KapiSpec.GLES_2.functions.GLBINDTEXTURE, (c, v, q) -> { if (p.activeUnitIndexAt(c) != p.activeUnitIndexAt(q)) { return false; } v.updateValue(c, GLES.GlBindTextureDecorator.getArgumentTexture(c)); return true; })
                .set(KapiSpec.GLES_2.functions.GLACTIVETEXTURE, (c, v, q) -> { return false; }));
        GL_TEXTURE_BINDING_2D_MULTISAMPLE = register(new Item<AssetStateItemValue<GlTextureAsset>>(this, KapiSpec.GLES_2.states.GL_TEXTURE_BINDING_2D_MULTISAMPLE, 1, true, item -> new AssetStateItemValue<>(GlTextureAsset.class, item, assetResolver(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS), 0L))
                .set(KapiSpec.GLES_2.functions.GLBINDTEXTURE, (c, v, q) -> { if (p.activeUnitIndexAt(c) != p.activeUnitIndexAt(q)) { return false; } v.updateValue(c, GLES.GlBindTextureDecorator.getArgumentTexture(c)); return true; })
                .set(KapiSpec.GLES_2.functions.GLACTIVETEXTURE, (c, v, q) -> { return false; }));
        GL_TEXTURE_BINDING_2D_MULTISAMPLE_ARRAY = register(new Item<AssetStateItemValue<GlTextureAsset>>(this, KapiSpec.GLES_2.states.GL_TEXTURE_BINDING_2D_MULTISAMPLE_ARRAY, 1, true, item -> new AssetStateItemValue<>(GlTextureAsset.class, item, assetResolver(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS), 0L))
                .set(KapiSpec.GLES_2.functions.GLBINDTEXTURE, (c, v, q) -> { if (p.activeUnitIndexAt(c) != p.activeUnitIndexAt(q)) { return false; } v.updateValue(c, GLES.GlBindTextureDecorator.getArgumentTexture(c)); return true; })
                .set(KapiSpec.GLES_2.functions.GLACTIVETEXTURE, (c, v, q) -> { return false; }));
        GL_TEXTURE_BINDING_3D = register(new Item<AssetStateItemValue<GlTextureAsset>>(this, KapiSpec.GLES_2.states.GL_TEXTURE_BINDING_3D, 1, true, item -> new AssetStateItemValue<>(GlTextureAsset.class, item, assetResolver(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS), 0L))
                .set(KapiSpec.GLES_2.functions.GLBINDTEXTURE, (c, v, q) -> { if (p.activeUnitIndexAt(c) != p.activeUnitIndexAt(q)) { return false; } v.updateValue(c, GLES.GlBindTextureDecorator.getArgumentTexture(c)); return true; })
                .set(KapiSpec.GLES_2.functions.GLACTIVETEXTURE, (c, v, q) -> { return false; }));
        GL_TEXTURE_BINDING_BUFFER = register(new Item<AssetStateItemValue<GlTextureAsset>>(this, KapiSpec.GLES_2.states.GL_TEXTURE_BINDING_BUFFER, 1, true, item -> new AssetStateItemValue<>(GlTextureAsset.class, item, assetResolver(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS), 0L))
                .set(KapiSpec.GLES_2.functions.GLBINDTEXTURE, (c, v, q) -> { if (p.activeUnitIndexAt(c) != p.activeUnitIndexAt(q)) { return false; } v.updateValue(c, GLES.GlBindTextureDecorator.getArgumentTexture(c)); return true; })
                .set(KapiSpec.GLES_2.functions.GLACTIVETEXTURE, (c, v, q) -> { return false; }));
        GL_TEXTURE_BINDING_CUBE_MAP = register(new Item<AssetStateItemValue<GlTextureAsset>>(this, KapiSpec.GLES_2.states.GL_TEXTURE_BINDING_CUBE_MAP, 1, true, item -> new AssetStateItemValue<>(GlTextureAsset.class, item, assetResolver(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS), 0L))
                .set(KapiSpec.GLES_2.functions.GLBINDTEXTURE, (c, v, q) -> { if (p.activeUnitIndexAt(c) != p.activeUnitIndexAt(q)) { return false; } v.updateValue(c, GLES.GlBindTextureDecorator.getArgumentTexture(c)); return true; })
                .set(KapiSpec.GLES_2.functions.GLACTIVETEXTURE, (c, v, q) -> { return false; }));
        GL_TEXTURE_BINDING_CUBE_MAP_ARRAY = register(new Item<AssetStateItemValue<GlTextureAsset>>(this, KapiSpec.GLES_2.states.GL_TEXTURE_BINDING_CUBE_MAP_ARRAY, 1, true, item -> new AssetStateItemValue<>(GlTextureAsset.class, item, assetResolver(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS), 0L))
                .set(KapiSpec.GLES_2.functions.GLBINDTEXTURE, (c, v, q) -> { if (p.activeUnitIndexAt(c) != p.activeUnitIndexAt(q)) { return false; } v.updateValue(c, GLES.GlBindTextureDecorator.getArgumentTexture(c)); return true; })
                .set(KapiSpec.GLES_2.functions.GLACTIVETEXTURE, (c, v, q) -> { return false; }));
        GL_TEXTURE_BINDING_EXTERNAL_OES = register(new Item<AssetStateItemValue<GlTextureAsset>>(this, KapiSpec.GLES_2.states.GL_TEXTURE_BINDING_EXTERNAL_OES, 1, true, item -> new AssetStateItemValue<>(GlTextureAsset.class, item, assetResolver(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS), 0L))
                .set(KapiSpec.GLES_2.functions.GLBINDTEXTURE, (c, v, q) -> { if (p.activeUnitIndexAt(c) != p.activeUnitIndexAt(q)) { return false; } v.updateValue(c, GLES.GlBindTextureDecorator.getArgumentTexture(c)); return true; })
                .set(KapiSpec.GLES_2.functions.GLACTIVETEXTURE, (c, v, q) -> { return false; }));
        // glBeginTransformFeedback sets true and glEndTransformFeedback sets false.
        // glBindTransformFeedback is passed over without changing the value. Starts GL_FALSE.
        GL_TRANSFORM_FEEDBACK_ACTIVE = register(new Item<BooleanStateItemValue>(this, KapiSpec.GLES_2.states.GL_TRANSFORM_FEEDBACK_ACTIVE, 1, false, item -> new BooleanStateItemValue(item, KapiSpec.GLES_2.constants.GL_FALSE))
                .set(KapiSpec.GLES_2.functions.GLBEGINTRANSFORMFEEDBACK, (c, v, q) -> { v.updateValue(c, KapiSpec.GLES_2.constants.GL_TRUE); return true; })
                .set(KapiSpec.GLES_2.functions.GLENDTRANSFORMFEEDBACK, (c, v, q) -> { v.updateValue(c, KapiSpec.GLES_2.constants.GL_FALSE); return true; })
                .set(KapiSpec.GLES_2.functions.GLBINDTRANSFORMFEEDBACK, (c, v, q) -> { return false; }));
        // glBindTransformFeedback's id, set unconditionally; 0 at start.
        GL_TRANSFORM_FEEDBACK_BINDING = register(new Item<AssetStateItemValue<GlTransformFeedbackAsset>>(this, KapiSpec.GLES_2.states.GL_TRANSFORM_FEEDBACK_BINDING, 1, false, item -> new AssetStateItemValue<>(GlTransformFeedbackAsset.class, item, assetResolver(KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_OBJECT_TRAITS), 0L))
                .set(KapiSpec.GLES_2.functions.GLBINDTRANSFORMFEEDBACK, (c, v, q) -> { v.updateValue(c, GLES.GlBindTransformFeedbackDecorator.getArgumentId(c)); return true; }));
        // Set true by glPauseTransformFeedback and back to false by glResumeTransformFeedback or
        // glEndTransformFeedback. glBindTransformFeedback is passed over.
        GL_TRANSFORM_FEEDBACK_PAUSED = register(new Item<BooleanStateItemValue>(this, KapiSpec.GLES_2.states.GL_TRANSFORM_FEEDBACK_PAUSED, 1, false, item -> new BooleanStateItemValue(item, KapiSpec.GLES_2.constants.GL_FALSE))
                .set(KapiSpec.GLES_2.functions.GLPAUSETRANSFORMFEEDBACK, (c, v, q) -> { v.updateValue(c, KapiSpec.GLES_2.constants.GL_TRUE); return true; })
                .set(KapiSpec.GLES_2.functions.GLRESUMETRANSFORMFEEDBACK, (c, v, q) -> { v.updateValue(c, KapiSpec.GLES_2.constants.GL_FALSE); return true; })
                .set(KapiSpec.GLES_2.functions.GLENDTRANSFORMFEEDBACK, (c, v, q) -> { v.updateValue(c, KapiSpec.GLES_2.constants.GL_FALSE); return true; })
                .set(KapiSpec.GLES_2.functions.GLBINDTRANSFORMFEEDBACK, (c, v, q) -> { return false; }));
        // vertexArrayAt reads this item for the element array buffer's scope check.
        GL_VERTEX_ARRAY_BINDING = register(new Item<AssetStateItemValue<GlVertexArrayObjectAsset>>(this, KapiSpec.GLES_2.states.GL_VERTEX_ARRAY_BINDING, 1, false, item -> new AssetStateItemValue<>(GlVertexArrayObjectAsset.class, item, assetResolver(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS), 0L))
                .set(KapiSpec.GLES_2.functions.GLBINDVERTEXARRAY, (c, v, q) -> { v.updateValue(c, GLES.GlBindVertexArrayDecorator.getArgumentArray(c)); return true; }));
        // Cardinality 4: glViewport's x, y, width and height, all 0 at start.
        GL_VIEWPORT = register(new Item<IntegerStateItemValue>(this, KapiSpec.GLES_2.states.GL_VIEWPORT, 4, false, item -> new IntegerStateItemValue(item, 0L, 0L, 0L, 0L))
                .set(KapiSpec.GLES_2.functions.GLVIEWPORT, (c, v, q) -> { v.updateValue(c, GLES.GlViewportDecorator.getArgumentX(c), GLES.GlViewportDecorator.getArgumentY(c), GLES.GlViewportDecorator.getArgumentWidth(c), GLES.GlViewportDecorator.getArgumentHeight(c)); return true; }));
        // The factory makes one scoped child per index. Each child carries its index and has a
        // glBindImageTexture setter that stores the access argument, which starts as GL_READ_ONLY.
        INDEXED_GL_IMAGE_BINDING_ACCESS = registerIndexed(new IndexedItem<EnumStateItemValue>(KapiSpec.GLES_2.states.GL_IMAGE_BINDING_ACCESS, index -> new Item<EnumStateItemValue>(this, KapiSpec.GLES_2.states.GL_IMAGE_BINDING_ACCESS, 1, true, item -> new EnumStateItemValue(item, KapiSpec.GLES_2.constants.GL_READ_ONLY), index)
                    .set(KapiSpec.GLES_2.functions.GLBINDIMAGETEXTURE, (c, v, q) -> { v.updateValue(c, GLES.GlBindImageTextureDecorator.getArgumentAccess(c)); return true; })));
        // Same shape as the access state, but stores the format argument; GL_R32UI at start.
        INDEXED_GL_IMAGE_BINDING_FORMAT = registerIndexed(new IndexedItem<EnumStateItemValue>(KapiSpec.GLES_2.states.GL_IMAGE_BINDING_FORMAT, index -> new Item<EnumStateItemValue>(this, KapiSpec.GLES_2.states.GL_IMAGE_BINDING_FORMAT, 1, true, item -> new EnumStateItemValue(item, KapiSpec.GLES_2.constants.GL_R32UI), index)
                    .set(KapiSpec.GLES_2.functions.GLBINDIMAGETEXTURE, (c, v, q) -> { v.updateValue(c, GLES.GlBindImageTextureDecorator.getArgumentFormat(c)); return true; })));
        INDEXED_GL_IMAGE_BINDING_LAYER = registerIndexed(new IndexedItem<IntegerStateItemValue>(KapiSpec.GLES_2.states.GL_IMAGE_BINDING_LAYER, index -> new Item<IntegerStateItemValue>(this, KapiSpec.GLES_2.states.GL_IMAGE_BINDING_LAYER, 1, true, item -> new IntegerStateItemValue(item, 0L), index)
                    .set(KapiSpec.GLES_2.functions.GLBINDIMAGETEXTURE, (c, v, q) -> { v.updateValue(c, GLES.GlBindImageTextureDecorator.getArgumentLayer(c)); return true; })));
        INDEXED_GL_IMAGE_BINDING_LAYERED = registerIndexed(new IndexedItem<BooleanStateItemValue>(KapiSpec.GLES_2.states.GL_IMAGE_BINDING_LAYERED, index -> new Item<BooleanStateItemValue>(this, KapiSpec.GLES_2.states.GL_IMAGE_BINDING_LAYERED, 1, true, item -> new BooleanStateItemValue(item, KapiSpec.GLES_2.constants.GL_FALSE), index)
                    .set(KapiSpec.GLES_2.functions.GLBINDIMAGETEXTURE, (c, v, q) -> { v.updateValue(c, GLES.GlBindImageTextureDecorator.getArgumentLayered(c)); return true; })));
        INDEXED_GL_IMAGE_BINDING_LEVEL = registerIndexed(new IndexedItem<IntegerStateItemValue>(KapiSpec.GLES_2.states.GL_IMAGE_BINDING_LEVEL, index -> new Item<IntegerStateItemValue>(this, KapiSpec.GLES_2.states.GL_IMAGE_BINDING_LEVEL, 1, true, item -> new IntegerStateItemValue(item, 0L), index)
                    .set(KapiSpec.GLES_2.functions.GLBINDIMAGETEXTURE, (c, v, q) -> { v.updateValue(c, GLES.GlBindImageTextureDecorator.getArgumentLevel(c)); return true; })));
        // The texture argument of glBindImageTexture, resolved to a texture asset; 0 at start.
        INDEXED_GL_IMAGE_BINDING_NAME = registerIndexed(new IndexedItem<AssetStateItemValue<GlTextureAsset>>(KapiSpec.GLES_2.states.GL_IMAGE_BINDING_NAME, index -> new Item<AssetStateItemValue<GlTextureAsset>>(this, KapiSpec.GLES_2.states.GL_IMAGE_BINDING_NAME, 1, true, item -> new AssetStateItemValue<>(GlTextureAsset.class, item, assetResolver(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS), 0L), index)
                    .set(KapiSpec.GLES_2.functions.GLBINDIMAGETEXTURE, (c, v, q) -> { v.updateValue(c, GLES.GlBindImageTextureDecorator.getArgumentTexture(c)); return true; })));
        // Buffer bindings of the general binding points and the capabilities the spec lists.
        bufferBinding("GL_ARRAY_BUFFER_BINDING", "GL_ARRAY_BUFFER");
        // Each call adds one more plain item. These come after every named field's item in
        // getAllStateItems and in the mixed list.
        bufferBinding("GL_COPY_READ_BUFFER_BINDING", "GL_COPY_READ_BUFFER");
        bufferBinding("GL_COPY_WRITE_BUFFER_BINDING", "GL_COPY_WRITE_BUFFER");
        bufferBinding("GL_PIXEL_PACK_BUFFER_BINDING", "GL_PIXEL_PACK_BUFFER");
        bufferBinding("GL_PIXEL_UNPACK_BUFFER_BINDING", "GL_PIXEL_UNPACK_BUFFER");
        bufferBinding("GL_DRAW_INDIRECT_BUFFER_BINDING", "GL_DRAW_INDIRECT_BUFFER");
        bufferBinding("GL_DISPATCH_INDIRECT_BUFFER_BINDING", "GL_DISPATCH_INDIRECT_BUFFER");
        bufferBinding("GL_UNIFORM_BUFFER_BINDING", "GL_UNIFORM_BUFFER");
        bufferBinding("GL_SHADER_STORAGE_BUFFER_BINDING", "GL_SHADER_STORAGE_BUFFER");
        bufferBinding("GL_ATOMIC_COUNTER_BUFFER_BINDING", "GL_ATOMIC_COUNTER_BUFFER");
        bufferBinding("GL_TRANSFORM_FEEDBACK_BUFFER_BINDING", "GL_TRANSFORM_FEEDBACK_BUFFER");
        bufferBinding("GL_TEXTURE_BUFFER_BINDING", "GL_TEXTURE_BUFFER");
        // These capabilities start off, and each gets an item that glEnable and glDisable switch.
        for (final String cap : new String[] { "GL_BLEND", "GL_CULL_FACE", "GL_DEPTH_TEST", "GL_POLYGON_OFFSET_FILL",
                "GL_RASTERIZER_DISCARD", "GL_SAMPLE_ALPHA_TO_COVERAGE", "GL_SAMPLE_COVERAGE", "GL_SCISSOR_TEST", "GL_STENCIL_TEST" }) {
            capability(cap, KapiSpec.GLES_2.constants.GL_FALSE);
        }
        // GL_DITHER is the one capability that starts on.
        capability("GL_DITHER", KapiSpec.GLES_2.constants.GL_TRUE);
    }

    /**
     * The buffer bound to a general binding point, set by glBindBuffer and the indexed binds of the
     * target.
     */
    private void bufferBinding(String stateName, String targetName) {
        // Looks the target constant up by name once, and every setter of the item compares against
        // it.
        final AbstractConstantOrAliasSpecExtended target = KapiSpec.GLES_2.getConstantSpecByName(targetName);
        // Throws IllegalArgumentException if no spec has this name, which aborts construction of
        // the whole container.
        final StateSpec spec = stateSpecNamed(stateName);
        // Not scoped. glBindBuffer, glBindBufferBase and glBindBufferRange each count only when
        // their target is this binding point; a bind to another target returns false and the walk
        // goes on. Example for GL_UNIFORM_BUFFER_BINDING: glBindBuffer(GL_ARRAY_BUFFER, 3) is
        // skipped, while glBindBufferBase(GL_UNIFORM_BUFFER, 0, 4) sets 4.
        register(new Item<AssetStateItemValue<GlBufferAsset>>(this, spec, 1, false, item -> new AssetStateItemValue<>(GlBufferAsset.class, item, assetResolver(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS), 0L))
                .set(KapiSpec.GLES_2.functions.GLBINDBUFFER, (c, v, q) -> { if (!target.equals(GLES.GlBindBufferDecorator.getArgumentTarget(c))) { return false; } v.updateValue(c, GLES.GlBindBufferDecorator.getArgumentBuffer(c)); return true; })
                .set(KapiSpec.GLES_2.functions.GLBINDBUFFERBASE, (c, v, q) -> { if (!target.equals(GLES.GlBindBufferBaseDecorator.getArgumentTarget(c))) { return false; } v.updateValue(c, GLES.GlBindBufferBaseDecorator.getArgumentBuffer(c)); return true; })
                .set(KapiSpec.GLES_2.functions.GLBINDBUFFERRANGE, (c, v, q) -> { if (!target.equals(GLES.GlBindBufferRangeDecorator.getArgumentTarget(c))) { return false; } v.updateValue(c, GLES.GlBindBufferRangeDecorator.getArgumentBuffer(c)); return true; }));
    }

    /**
     * A capability switched by glEnable and glDisable, with its initial value.
     */
    private void capability(String name, AbstractConstantOrAliasSpecExtended initial) {
        // Resolved once; the glEnable and glDisable setters compare their cap argument against it.
        final AbstractConstantOrAliasSpecExtended cap = KapiSpec.GLES_2.getConstantSpecByName(name);
        final StateSpec spec = stateSpecNamed(name);
        // glEnable of this cap sets GL_TRUE and glDisable sets GL_FALSE. Calls for other caps
        // return false, so the walk passes them.
        register(new Item<BooleanStateItemValue>(this, spec, 1, false, item -> new BooleanStateItemValue(item, initial))
                .set(KapiSpec.GLES_2.functions.GLENABLE, (c, v, q) -> { if (!cap.equals(GLES.GlEnableDecorator.getArgumentCap(c))) { return false; } v.updateValue(c, KapiSpec.GLES_2.constants.GL_TRUE); return true; })
                .set(KapiSpec.GLES_2.functions.GLDISABLE, (c, v, q) -> { if (!cap.equals(GLES.GlDisableDecorator.getArgumentCap(c))) { return false; } v.updateValue(c, KapiSpec.GLES_2.constants.GL_FALSE); return true; }));
    }

    /**
     * @return the spec of the (not indexed) state with the name
     */
    private static StateSpec stateSpecNamed(String name) {
        // Builds the id the spec should carry, so GL_BLEND gives STATE_gl_blend.
        final String id = "STATE_" + name.toLowerCase();
        // Linear scan over every state spec, returning the first whose id matches exactly.
        for (final StateSpec spec : KapiSpec.GLES_2.getAllStateSpecs()) {
            if (id.equals(spec.getId())) {
                return spec;
            }
        }
        // No spec matched, so the exception reports the name.
        throw new IllegalArgumentException(name);
    }

    private <T extends IStateItem<?>> T register(T item) {
        // A second item for the same spec would replace the first in the map, while both would
        // stay in the lists.
        this.stateMap.put(item.getStateSpec(), item);
        this.allStateItems.add(item);
        // Also added to the mixed list, so that list keeps registration order across plain and
        // indexed items.
        this.bothIndexedAndNormalStateItems.add(item);
        return item;
    }

    private <T extends IIndexedStateItem<?>> T registerIndexed(T item) {
        this.indexedStateMap.put(item.getStateSpec(), item);
        this.allIndexedStateItems.add(item);
        this.bothIndexedAndNormalStateItems.add(item);
        return item;
    }

    /**
     * @return a resolver that finds the asset with the ID live at the call in this context
     */
    private <T extends IAssetItem<GLESApi, ?>> BiFunction<@NonNull FunctionCall, @NonNull AssetItemID, @Nullable T> assetResolver(
            KapiSpec.AssetTraits<?, T, ?> traits) {
        // The lookup happens each time the resolver runs, keyed by the given call's ID and the
        // asset ID, not when the resolver is built.
        return (functionCall, id) -> this.context.getAssetProcessorCallbacks().getAssetObject(traits, functionCall.getID(), id, true);
    }

    /**
     * @return the index of the texture unit active at the call (0 for GL_TEXTURE0)
     */
    private long activeUnitIndexAt(FunctionCall functionCall) {
        // Reads this container's GL_ACTIVE_TEXTURE value at the call.
        final AbstractConstantOrAliasSpecExtended unit = this.GL_ACTIVE_TEXTURE.waitForValue(functionCall.getID()).getValue();
        final AbstractConstantOrAliasSpecExtended unit0 = KapiSpec.GLES_2.constants.GL_TEXTURE0;
        // The index is the constant's offset from GL_TEXTURE0, so GL_TEXTURE2 gives 2. A missing
        // value counts as unit 0.
        return unit == null ? 0 : unit.getResolvedValue().longValue() - unit0.getResolvedValue().longValue();
    }

    /**
     * @return the name of the vertex array bound at the call
     */
    private AssetItemID vertexArrayAt(FunctionCall functionCall) {
        final AssetItemID id = this.GL_VERTEX_ARRAY_BINDING.waitForValue(functionCall.getID()).getValue();
        // A missing value counts as AssetItemID.ZERO, so two calls with no value compare equal in
        // the scope check.
        return id == null ? AssetItemID.ZERO : id;
    }

    /**
     * @return true if the face argument names the back (back true) or the front (back false) face
     */
    private boolean isFace(AbstractConstantOrAliasSpecExtended face, boolean back) {
        // GL_FRONT_AND_BACK matches either face. Otherwise the face must be GL_BACK when back is
        // true and GL_FRONT when it is false; for example, isFace(GL_BACK, false) is false.
        return face.equals(KapiSpec.GLES_2.constants.GL_FRONT_AND_BACK)
                || face.equals(back ? KapiSpec.GLES_2.constants.GL_BACK : KapiSpec.GLES_2.constants.GL_FRONT);
    }

    /**
     * @return true if a glBindFramebuffer target binds the draw or read framebuffer given
     */
    private static boolean isFramebufferTarget(AbstractConstantOrAliasSpecExtended target,
            AbstractConstantOrAliasSpecExtended specific) {
        // GL_FRAMEBUFFER binds both framebuffers, so it matches either specific target.
        return target.equals(KapiSpec.GLES_2.constants.GL_FRAMEBUFFER) || target.equals(specific);
    }

    /**
     * Sets the value from the data a glGet call returned.
     *
     * @return false if the call is not a glGet call
     */
    private static boolean readBack(FunctionCall c, IStateItemValue<?> value) {
        final IFunctionOrAliasSpecExtended function = c.getFunctionSpec();
        // Checks the four glGet forms in turn, passing the call's returned data to the update
        // overload that matches its type.
        if (function.equals(KapiSpec.GLES_2.functions.GLGETINTEGERV)) {
            update(value, c, GLES.GlGetIntegervDecorator.getArgumentData(c));
        } else if (function.equals(KapiSpec.GLES_2.functions.GLGETINTEGER64V)) {
            update(value, c, GLES.GlGetInteger64vDecorator.getArgumentData(c));
        } else if (function.equals(KapiSpec.GLES_2.functions.GLGETBOOLEANV)) {
            update(value, c, GLES.GlGetBooleanvDecorator.getArgumentData(c));
        } else if (function.equals(KapiSpec.GLES_2.functions.GLGETFLOATV)) {
            update(value, c, GLES.GlGetFloatvDecorator.getArgumentData(c));
        } else {
            // Any other call is not a read-back, so the caller keeps walking.
            return false;
        }
        return true;
    }

    @SuppressWarnings("rawtypes")
    private static void update(IStateItemValue<?> value, FunctionCall c, LongsArgAttachment data) {
        // Dispatches on the value's runtime class to that class's own updateValue, and the first
        // matching class in this order is used. A value of another kind, such as a string value,
        // is left unchanged. The raw casts let one method serve every kind whatever its type
        // parameter.
        if (value instanceof EnumStateItemValue) {
            ((EnumStateItemValue) value).updateValue(c, data);
        } else if (value instanceof IntegerStateItemValue) {
            ((IntegerStateItemValue) value).updateValue(c, data);
        } else if (value instanceof FloatStateItemValue) {
            ((FloatStateItemValue) value).updateValue(c, data);
        } else if (value instanceof BooleanStateItemValue) {
            ((BooleanStateItemValue) value).updateValue(c, data);
        } else if (value instanceof RGBAStateItemValue) {
            ((RGBAStateItemValue) value).updateValue(c, data);
        } else if (value instanceof AssetStateItemValue) {
            ((AssetStateItemValue) value).updateValue(c, data);
        } else if (value instanceof EnumAssetStateItemValue) {
            ((EnumAssetStateItemValue) value).updateValue(c, data);
        }
    }

    @SuppressWarnings("rawtypes")
    private static void update(IStateItemValue<?> value, FunctionCall c, FloatsArgAttachment data) {
        // Float counterpart of the method above, with the same order and the same no-op for other
        // kinds.
        if (value instanceof EnumStateItemValue) {
            ((EnumStateItemValue) value).updateValue(c, data);
        } else if (value instanceof IntegerStateItemValue) {
            ((IntegerStateItemValue) value).updateValue(c, data);
        } else if (value instanceof FloatStateItemValue) {
            ((FloatStateItemValue) value).updateValue(c, data);
        } else if (value instanceof BooleanStateItemValue) {
            ((BooleanStateItemValue) value).updateValue(c, data);
        } else if (value instanceof RGBAStateItemValue) {
            ((RGBAStateItemValue) value).updateValue(c, data);
        } else if (value instanceof AssetStateItemValue) {
            ((AssetStateItemValue) value).updateValue(c, data);
        } else if (value instanceof EnumAssetStateItemValue) {
            ((EnumAssetStateItemValue) value).updateValue(c, data);
        }
    }

    @Override
    public @Nullable IStateItem<?> lookupStateItem(AbstractConstantOrAliasSpecExtended byConstant) {
        // Scans every plain item and returns the first, in the map's iteration order, that answers
        // the pname. Returns null when none does.
        for (final IStateItem<?> stateItem : this.stateMap.values()) {
            if (stateItem.isForPName(byConstant)) {
                return stateItem;
            }
        }
        return null;
    }

    @Override
    public @Nullable IIndexedStateItem<?> lookupIndexedStateItem(AbstractConstantOrAliasSpecExtended byConstant) {
        // Same scan over the indexed items.
        for (final IIndexedStateItem<?> stateItem : this.indexedStateMap.values()) {
            if (stateItem.isForPName(byConstant)) {
                return stateItem;
            }
        }
        return null;
    }

    @Override
    public @Nullable IStateItem<?> lookupStateItem(StateSpec stateSpec) {
        // Direct map lookup, which gives null when no item was registered for the spec.
        return this.stateMap.get(stateSpec);
    }

    @Override
    public @Nullable IIndexedStateItem<?> lookupIndexedStateItem(StateSpec stateSpec) {
        return this.indexedStateMap.get(stateSpec);
    }

    @Override
    public @Nullable IStateItem<?> lookupStateItem(TargetBindingGroupSpec tbgSpec, boolean mixed,
            AbstractConstantOrAliasSpecExtended target) {
        // Asks the binding group which binding the target selects.
        final TargetBindingSpec binding = tbgSpec.getTargetBinding(target);
        // A binding that names a state leads to that state's item. The result can still be null if
        // no item here has that spec.
        if (binding != null && binding.getState() != null) {
            return lookupStateItem(binding.getState());
        }
        // Otherwise, with mixed true, the target itself is treated as a glGet pname; with mixed
        // false, the answer is null.
        return mixed ? lookupStateItem(target) : null;
    }

    @Override
    public @Nullable IIndexedStateItem<?> lookupIndexedStateItem(TargetBindingGroupSpec tbgSpec, boolean mixed,
            AbstractConstantOrAliasSpecExtended target) {
        // Indexed counterpart, with the same order: binding first, then the pname when mixed is
        // true.
        final TargetBindingSpec binding = tbgSpec.getTargetBinding(target);
        if (binding != null && binding.getState() != null) {
            return lookupIndexedStateItem(binding.getState());
        }
        return mixed ? lookupIndexedStateItem(target) : null;
    }

    @Override
    public List<@NonNull IStateItem<?>> getAllStateItems() {
        // Read-only view of the live list, which is filled only while the constructor runs.
        return Collections.unmodifiableList(this.allStateItems);
    }

    @Override
    public List<@NonNull IIndexedStateItem<?>> getAllIndexedStateItems() {
        return Collections.unmodifiableList(this.allIndexedStateItems);
    }

    @Override
    public List<@NonNull IStateItemBase> getBothIndexedAndNormalStateItems() {
        return Collections.unmodifiableList(this.bothIndexedAndNormalStateItems);
    }

    @Override
    public @Nullable FunctionCall getLastProcessedFunctionCall() {
        // Delegates to the context, which tracks how far the state processor has got.
        return this.context.getLastProcessedStateProcessorFunctionCall();
    }

    @Override
    public FunctionCall getCreatingFunction() {
        // The call that created the context, as the context reports it.
        return this.context.getCreatingFunction();
    }
}
