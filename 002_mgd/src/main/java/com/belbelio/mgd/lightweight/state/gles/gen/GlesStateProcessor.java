/*
 * Links captured OpenGL ES function calls to the state items they set or query, so each item can
 * be paired with the calls that touch it. A static table maps each function specification to a
 * processor object. getProcessorFor looks that processor up, and its execute method then receives
 * the call together with a GlesStateItems container. Each processor ignores calls flagged with an
 * error and reads the call's arguments through the GLES decorator helpers. It then hands the call
 * to one or more state items, picked either as fixed container fields or by an enum argument, and
 * sometimes by an index as well. Several processors also pass the call on to dependent items, for
 * example every texture binding when the active texture unit is changed or queried.
 */
package com.belbelio.mgd.lightweight.state.gles.gen;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.GLES;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureAsset;
import com.belbelio.mgd.lightweight.state.AbstractStateItemCallProcessor;
import com.belbelio.mgd.lightweight.state.IIndexedStateItem;
import com.belbelio.mgd.lightweight.state.IStateItem;
import com.belbelio.mgd.lightweight.state.IStateItemValue;
import com.belbelio.mgd.lightweight.state.value.AssetStateItemValue;
import com.belbelio.mgd.lightweight.state.value.BooleanStateItemValue;
import com.belbelio.mgd.lightweight.state.value.EnumStateItemValue;
import com.belbelio.mgd.lightweight.state.value.IntegerStateItemValue;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * All behaviour sits in the nested processor classes and the static table at the end. The only
 * public member is the static getProcessorFor, so code outside uses this class just to fetch a
 * processor for a function spec.
 */
public final class GlesStateProcessor {

  
    /**
     * In GL ES, sampler and texture bindings belong to the active unit, so changing the unit
     * changes what every per-unit binding query returns. For that reason the call goes to
     * GL_ACTIVE_TEXTURE, to the sampler binding and to each texture-binding item the container
     * keeps as a field. The glGet processors pass a GL_ACTIVE_TEXTURE query on to this same group.
     * Any texture target added here must also be added there, or the two lists drift apart.
     */
    private static class GlActiveTexture extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glActiveTexture( 
                GLenum texture)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            // This checks the table wiring. When assertions are enabled, running this processor on
            // a call to any other function throws AssertionError. When they are disabled the line
            // does nothing. Every processor below opens with the same check against its own
            // function.
            assert KapiSpec.GLES_2.functions.GLACTIVETEXTURE.equals(functionCall.getFunctionSpec());
            
            // A call flagged with an error leaves all state items untouched. Every processor in
            // this file starts its work behind this same guard.
            if (!functionCall.hasError()) {
                // Arguments
                GLES.GlActiveTextureDecorator.getArgumentTexture(functionCall);
                // -- Start fix call

                // -- Updates
                if (null != stateItemContainer.GL_ACTIVE_TEXTURE) {
                    // Only GL_ACTIVE_TEXTURE is tested for null, and that single test gates the
                    // whole block. The sampler and texture-binding items therefore get the call
                    // only when the active-texture field is set.
                    stateItemContainer.GL_ACTIVE_TEXTURE.addFunctionCall(functionCall);
                    stateItemContainer.GL_SAMPLER_BINDING.addFunctionCall(functionCall);
                    stateItemContainer.GL_TEXTURE_BINDING_2D.addFunctionCall(functionCall);
                    stateItemContainer.GL_TEXTURE_BINDING_2D_ARRAY.addFunctionCall(functionCall);
                    stateItemContainer.GL_TEXTURE_BINDING_2D_MULTISAMPLE.addFunctionCall(functionCall);
                    stateItemContainer.GL_TEXTURE_BINDING_2D_MULTISAMPLE_ARRAY.addFunctionCall(functionCall);
                    stateItemContainer.GL_TEXTURE_BINDING_3D.addFunctionCall(functionCall);
                    stateItemContainer.GL_TEXTURE_BINDING_BUFFER.addFunctionCall(functionCall);
                    stateItemContainer.GL_TEXTURE_BINDING_CUBE_MAP.addFunctionCall(functionCall);
                    stateItemContainer.GL_TEXTURE_BINDING_CUBE_MAP_ARRAY.addFunctionCall(functionCall);
                    stateItemContainer.GL_TEXTURE_BINDING_EXTERNAL_OES.addFunctionCall(functionCall);
                }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * The query target enum picks the state item through the QUERY_TARGETS binding map, so one
     * call touches only the item for that target. The id argument is read but plays no part in
     * choosing the item.
     */
    private static class GlBeginQuery extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glBeginQuery( 
                GLenum target,
                GLuint id)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLBEGINQUERY.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                final @Nullable AbstractConstantOrAliasSpecExtended                                                                             target = GLES.GlBeginQueryDecorator.getArgumentTarget(functionCall);
                GLES.GlBeginQueryDecorator.getArgumentId(functionCall);
                // -- Start fix call

                // -- Updates
                IStateItem<?> target_StateItem = stateItemContainer.lookupStateItem(KapiSpec.GLES_2.targetBindingMaps.QUERY_TARGETS.specObject, false, target);
                // lookupStateItem returns null when the map has no item for the target; in that
                // case no item receives the call. The bind processors pass false as the middle
                // argument, while the indexed getters further down pass true.
                if (null != target_StateItem) { target_StateItem.addFunctionCall(functionCall); }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * Beginning transform feedback changes only the active condition, so
     * GL_TRANSFORM_FEEDBACK_ACTIVE is the sole receiver. The paused item is reached by the bind,
     * end, pause and resume processors, but not by this one.
     */
    private static class GlBeginTransformFeedback extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glBeginTransformFeedback( 
                GLenum primitiveMode)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLBEGINTRANSFORMFEEDBACK.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                GLES.GlBeginTransformFeedbackDecorator.getArgumentPrimitiveMode(functionCall);
                // -- Start fix call

                // -- Updates
                if (null != stateItemContainer.GL_TRANSFORM_FEEDBACK_ACTIVE) {
                    stateItemContainer.GL_TRANSFORM_FEEDBACK_ACTIVE.addFunctionCall(functionCall);
                }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * The buffer target enum resolves through BUFFER_TARGETS to a single non-indexed binding item.
     * The buffer name does not affect which item is chosen, so binding buffer 0 or buffer 7 to the
     * same target reaches the same item.
     */
    private static class GlBindBuffer extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glBindBuffer( 
                GLenum target,
                GLuint buffer)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLBINDBUFFER.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                final @Nullable AbstractConstantOrAliasSpecExtended                                                                             target = GLES.GlBindBufferDecorator.getArgumentTarget(functionCall);
                GLES.GlBindBufferDecorator.getArgumentBuffer(functionCall);
                // -- Start fix call

                // -- Updates
                IStateItem<?> target_StateItem = stateItemContainer.lookupStateItem(KapiSpec.GLES_2.targetBindingMaps.BUFFER_TARGETS.specObject, false, target);
                // If the target is not in BUFFER_TARGETS the lookup gives null and the call
                // affects nothing. Indexed targets are handled by the BindBufferBase and
                // BindBufferRange processors through a separate map.
                if (null != target_StateItem) { target_StateItem.addFunctionCall(functionCall); }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * This binds one slot of an indexed target in two steps. First, INDEXED_BUFFER_TARGETS maps
     * the target enum to an indexed item. Then the index argument picks a slot inside it. For a
     * target the map resolves and index 2, only slot 2 of that target receives the call. A target
     * the map does not resolve, or an index with no slot, hands the call to nothing.
     */
    private static class GlBindBufferBase extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glBindBufferBase( 
                GLenum target,
                GLuint index,
                GLuint buffer)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLBINDBUFFERBASE.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                final @Nullable AbstractConstantOrAliasSpecExtended                                                                             target = GLES.GlBindBufferBaseDecorator.getArgumentTarget(functionCall);
                final @Nullable Long                                                                                                            index = GLES.GlBindBufferBaseDecorator.getArgumentIndex(functionCall);
                GLES.GlBindBufferBaseDecorator.getArgumentBuffer(functionCall);
                // -- Start fix call

                // -- Updates
                IIndexedStateItem<?> target_StateItem = stateItemContainer.lookupIndexedStateItem(KapiSpec.GLES_2.targetBindingMaps.INDEXED_BUFFER_TARGETS.specObject, false, target);
                if (null != target_StateItem) {
                    // The GLuint index arrives as a Long and is narrowed with intValue. A value
                    // above Integer.MAX_VALUE therefore becomes negative: 4294967295 gives -1
                    // before getItemForIndex is called.
                    IStateItem<?> item = target_StateItem.getItemForIndex(index.intValue());
                    // getItemForIndex may return null, in which case the call goes nowhere. Both
                    // the indexed container and the slot must exist before addFunctionCall runs.
                    if (null != item) {
                         item.addFunctionCall(functionCall);
                    }
                }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * Items are chosen exactly as in GlBindBufferBase. Offset and size are read but do not affect
     * the slot, so a ranged bind and a whole-buffer bind on the same target and index reach the
     * same item.
     */
    private static class GlBindBufferRange extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glBindBufferRange( 
                GLenum target,
                GLuint index,
                GLuint buffer,
                GLintptr offset,
                GLsizeiptr size)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLBINDBUFFERRANGE.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                final @Nullable AbstractConstantOrAliasSpecExtended                                                                             target = GLES.GlBindBufferRangeDecorator.getArgumentTarget(functionCall);
                final @Nullable Long                                                                                                            index = GLES.GlBindBufferRangeDecorator.getArgumentIndex(functionCall);
                GLES.GlBindBufferRangeDecorator.getArgumentBuffer(functionCall);
                GLES.GlBindBufferRangeDecorator.getArgumentOffset(functionCall);
                GLES.GlBindBufferRangeDecorator.getArgumentSize(functionCall);
                // -- Start fix call

                // -- Updates
                IIndexedStateItem<?> target_StateItem = stateItemContainer.lookupIndexedStateItem(KapiSpec.GLES_2.targetBindingMaps.INDEXED_BUFFER_TARGETS.specObject, false, target);
                if (null != target_StateItem) {
                    // The same narrowing from Long to int as in GlBindBufferBase applies to this
                    // index.
                    IStateItem<?> item = target_StateItem.getItemForIndex(index.intValue());
                    if (null != item) {
                         item.addFunctionCall(functionCall);
                    }
                }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * The target is routed by four independent tests rather than a binding map, because in GL ES a
     * GL_FRAMEBUFFER target binds the draw and read framebuffers at once. GL_FRAMEBUFFER satisfies
     * the first two tests, so both binding items get the call. GL_DRAW_FRAMEBUFFER satisfies only
     * the third test and GL_READ_FRAMEBUFFER only the fourth. Any other enum satisfies none.
     */
    private static class GlBindFramebuffer extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glBindFramebuffer( 
                GLenum target,
                GLuint framebuffer)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLBINDFRAMEBUFFER.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                final @Nullable AbstractConstantOrAliasSpecExtended                                                                             target = GLES.GlBindFramebufferDecorator.getArgumentTarget(functionCall);
                GLES.GlBindFramebufferDecorator.getArgumentFramebuffer(functionCall);
                // -- Start fix call

                // -- Updates
                if (target.equals(KapiSpec.GLES_2.constants.GL_FRAMEBUFFER) && (null != stateItemContainer.GL_DRAW_FRAMEBUFFER_BINDING)) { stateItemContainer.GL_DRAW_FRAMEBUFFER_BINDING.addFunctionCall(functionCall); }
                // This is a separate if, not an else branch of the draw test above, so one
                // GL_FRAMEBUFFER call reaches both the draw and the read binding items.
                if (target.equals(KapiSpec.GLES_2.constants.GL_FRAMEBUFFER) && (null != stateItemContainer.GL_READ_FRAMEBUFFER_BINDING)) { stateItemContainer.GL_READ_FRAMEBUFFER_BINDING.addFunctionCall(functionCall); }
                // The draw-only target reaches just GL_DRAW_FRAMEBUFFER_BINDING. The read binding
                // keeps whatever calls it already had.
                if (target.equals(KapiSpec.GLES_2.constants.GL_DRAW_FRAMEBUFFER) && (null != stateItemContainer.GL_DRAW_FRAMEBUFFER_BINDING)) { stateItemContainer.GL_DRAW_FRAMEBUFFER_BINDING.addFunctionCall(functionCall); }
                if (target.equals(KapiSpec.GLES_2.constants.GL_READ_FRAMEBUFFER) && (null != stateItemContainer.GL_READ_FRAMEBUFFER_BINDING)) { stateItemContainer.GL_READ_FRAMEBUFFER_BINDING.addFunctionCall(functionCall); }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * Image units are indexed state, and one call sets every property of a unit's binding. The
     * unit argument therefore picks the same slot in six parallel indexed containers: access,
     * format, level, layer, layered flag and texture name. All six slots for that unit get the
     * call, whatever the other arguments are. For example, unit 1 reaches slot 1 of each
     * container, and no other unit's slots.
     */
    private static class GlBindImageTexture extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glBindImageTexture( 
                GLuint unit,
                GLuint texture,
                GLint level,
                GLboolean layered,
                GLint layer,
                GLenum access,
                GLenum format)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLBINDIMAGETEXTURE.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                final @Nullable Long                                                                                                            unit = GLES.GlBindImageTextureDecorator.getArgumentUnit(functionCall);
                GLES.GlBindImageTextureDecorator.getArgumentTexture(functionCall);
                GLES.GlBindImageTextureDecorator.getArgumentLevel(functionCall);
                GLES.GlBindImageTextureDecorator.getArgumentLayered(functionCall);
                GLES.GlBindImageTextureDecorator.getArgumentLayer(functionCall);
                GLES.GlBindImageTextureDecorator.getArgumentAccess(functionCall);
                GLES.GlBindImageTextureDecorator.getArgumentFormat(functionCall);
                // -- Start fix call

                // -- Updates
                IStateItem<EnumStateItemValue> access_StateItem = stateItemContainer.INDEXED_GL_IMAGE_BINDING_ACCESS.getItemForIndex(unit.intValue());
                // Every container is indexed by the same unit value. A unit index stays aligned
                // across the six properties only if the containers number their slots alike.
                IStateItem<EnumStateItemValue> format_StateItem = stateItemContainer.INDEXED_GL_IMAGE_BINDING_FORMAT.getItemForIndex(unit.intValue());
                IStateItem<IntegerStateItemValue> level_StateItem = stateItemContainer.INDEXED_GL_IMAGE_BINDING_LEVEL.getItemForIndex(unit.intValue());
                IStateItem<IntegerStateItemValue> layer_StateItem = stateItemContainer.INDEXED_GL_IMAGE_BINDING_LAYER.getItemForIndex(unit.intValue());
                IStateItem<BooleanStateItemValue> layered_StateItem = stateItemContainer.INDEXED_GL_IMAGE_BINDING_LAYERED.getItemForIndex(unit.intValue());
                IStateItem<AssetStateItemValue<GlTextureAsset>> texture_StateItem = stateItemContainer.INDEXED_GL_IMAGE_BINDING_NAME.getItemForIndex(unit.intValue());
                // Each slot is null-checked separately, so a unit missing from one container does
                // not stop the other properties from receiving the call.
                if (null != access_StateItem) { access_StateItem.addFunctionCall(functionCall); }
                if (null != format_StateItem) { format_StateItem.addFunctionCall(functionCall); }
                if (null != level_StateItem) { level_StateItem.addFunctionCall(functionCall); }
                if (null != layer_StateItem) { layer_StateItem.addFunctionCall(functionCall); }
                if (null != layered_StateItem) { layered_StateItem.addFunctionCall(functionCall); }
                if (null != texture_StateItem) { texture_StateItem.addFunctionCall(functionCall); }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * Only the program pipeline binding changes here. The receiving item is fixed and does not
     * depend on which pipeline name the call carries.
     */
    private static class GlBindProgramPipeline extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glBindProgramPipeline( 
                GLuint pipeline)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLBINDPROGRAMPIPELINE.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                GLES.GlBindProgramPipelineDecorator.getArgumentPipeline(functionCall);
                // -- Start fix call

                // -- Updates
                if (null != stateItemContainer.GL_PROGRAM_PIPELINE_BINDING) {
                    stateItemContainer.GL_PROGRAM_PIPELINE_BINDING.addFunctionCall(functionCall);
                }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * Only a target equal to GL_RENDERBUFFER reaches GL_RENDERBUFFER_BINDING; any other enum
     * leaves every item untouched. The renderbuffer name does not affect which item is chosen.
     */
    private static class GlBindRenderbuffer extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glBindRenderbuffer( 
                GLenum target,
                GLuint renderbuffer)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLBINDRENDERBUFFER.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                final @Nullable AbstractConstantOrAliasSpecExtended                                                                             target = GLES.GlBindRenderbufferDecorator.getArgumentTarget(functionCall);
                GLES.GlBindRenderbufferDecorator.getArgumentRenderbuffer(functionCall);
                // -- Start fix call

                // -- Updates
                if (target.equals(KapiSpec.GLES_2.constants.GL_RENDERBUFFER) && (null != stateItemContainer.GL_RENDERBUFFER_BINDING)) { stateItemContainer.GL_RENDERBUFFER_BINDING.addFunctionCall(functionCall); }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * The container holds a single GL_SAMPLER_BINDING item with no per-unit index. A sampler bind
     * therefore matters to it only when it targets the unit that is active at the time. For
     * example, unit 2 compared with an active-texture value of 2 hands the call to
     * GL_SAMPLER_BINDING, while unit 2 compared with 5 changes nothing. Only this processor in the
     * file chooses its target from another item's value rather than from its own arguments.
     */
    private static class GlBindSampler extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glBindSampler( 
                GLuint unit,
                GLuint sampler)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLBINDSAMPLER.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                final @Nullable Long                                                                                                            unit = GLES.GlBindSamplerDecorator.getArgumentUnit(functionCall);
                GLES.GlBindSamplerDecorator.getArgumentSampler(functionCall);
                // -- Start fix call
                long unitValue = unit.longValue();
                // The inherited getStateItemValue is given this call and the GL_ACTIVE_TEXTURE
                // item, and returns that item's value for the comparison below.
                IStateItemValue<?> GL_ACTIVE_TEXTURE_stateValueLocal = getStateItemValue(functionCall, stateItemContainer.GL_ACTIVE_TEXTURE);
                // The comparison needs a value to be present. This precondition is enforced only
                // when assertions are enabled.
                assert null != GL_ACTIVE_TEXTURE_stateValueLocal;
                // Both sides of the comparison are long: the unit is unboxed from its Long
                // argument, and the state value is read with getValueAsLong. No int narrowing
                // happens here, unlike the indexed lookups.
                long GL_ACTIVE_TEXTURE_State = GL_ACTIVE_TEXTURE_stateValueLocal.getValueAsLong();
                // The values must be exactly equal. A mismatch skips the update block entirely, so
                // GL_SAMPLER_BINDING receives no call for that bind.
                if (unitValue == GL_ACTIVE_TEXTURE_State) {
                    // -- Updates
                    if (null != stateItemContainer.GL_SAMPLER_BINDING) { stateItemContainer.GL_SAMPLER_BINDING.addFunctionCall(functionCall); }
                    // -- End update
                }
                // -- End fix call
            }
        }
    }

  
    /**
     * TEXTURE_TARGETS maps the texture target enum to one texture-binding item, so a call touches
     * the item for its own target only. Which targets resolve depends entirely on the contents of
     * that map, and an unmapped target gives null and changes nothing.
     */
    private static class GlBindTexture extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glBindTexture( 
                GLenum target,
                GLuint texture)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLBINDTEXTURE.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                final @Nullable AbstractConstantOrAliasSpecExtended                                                                             target = GLES.GlBindTextureDecorator.getArgumentTarget(functionCall);
                GLES.GlBindTextureDecorator.getArgumentTexture(functionCall);
                // -- Start fix call

                // -- Updates
                IStateItem<?> target_StateItem = stateItemContainer.lookupStateItem(KapiSpec.GLES_2.targetBindingMaps.TEXTURE_TARGETS.specObject, false, target);
                if (null != target_StateItem) { target_StateItem.addFunctionCall(functionCall); }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * Binding a different transform feedback object also changes what the active and paused
     * queries report, so all three items get the call. The glGet processors pass a
     * GL_TRANSFORM_FEEDBACK_BINDING query on to the same two dependents.
     */
    private static class GlBindTransformFeedback extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glBindTransformFeedback( 
                GLenum target,
                GLuint id)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLBINDTRANSFORMFEEDBACK.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                GLES.GlBindTransformFeedbackDecorator.getArgumentTarget(functionCall);
                GLES.GlBindTransformFeedbackDecorator.getArgumentId(functionCall);
                // -- Start fix call

                // -- Updates
                if (null != stateItemContainer.GL_TRANSFORM_FEEDBACK_BINDING) {
                    stateItemContainer.GL_TRANSFORM_FEEDBACK_BINDING.addFunctionCall(functionCall);
                    // The active and paused items are reached inside the block gated by the null
                    // test on GL_TRANSFORM_FEEDBACK_BINDING. There is no separate test for them.
                    stateItemContainer.GL_TRANSFORM_FEEDBACK_ACTIVE.addFunctionCall(functionCall);
                    stateItemContainer.GL_TRANSFORM_FEEDBACK_PAUSED.addFunctionCall(functionCall);
                }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * In GL ES the element array buffer binding is part of the vertex array object's state.
     * Binding a VAO therefore changes it too, so both items get the call. The glGet processors
     * repeat this pairing when GL_VERTEX_ARRAY_BINDING is queried.
     */
    private static class GlBindVertexArray extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glBindVertexArray( 
                GLuint array)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLBINDVERTEXARRAY.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                GLES.GlBindVertexArrayDecorator.getArgumentArray(functionCall);
                // -- Start fix call

                // -- Updates
                if (null != stateItemContainer.GL_VERTEX_ARRAY_BINDING) {
                    stateItemContainer.GL_VERTEX_ARRAY_BINDING.addFunctionCall(functionCall);
                    stateItemContainer.GL_ELEMENT_ARRAY_BUFFER_BINDING.addFunctionCall(functionCall);
                }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * All four colour components form a single GL_BLEND_COLOR item, so one call reaches one item
     * no matter which component values it carries.
     */
    private static class GlBlendColor extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glBlendColor( 
                GLfloat red,
                GLfloat green,
                GLfloat blue,
                GLfloat alpha)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLBLENDCOLOR.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                GLES.GlBlendColorDecorator.getArgumentRed(functionCall);
                GLES.GlBlendColorDecorator.getArgumentGreen(functionCall);
                GLES.GlBlendColorDecorator.getArgumentBlue(functionCall);
                GLES.GlBlendColorDecorator.getArgumentAlpha(functionCall);
                // -- Start fix call

                // -- Updates
                if (null != stateItemContainer.GL_BLEND_COLOR) { stateItemContainer.GL_BLEND_COLOR.addFunctionCall(functionCall); }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * A single mode sets both the RGB and the alpha equation, so both items get the call.
     * GlBlendEquationSeparate touches the same pair.
     */
    private static class GlBlendEquation extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glBlendEquation( 
                GLenum mode)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLBLENDEQUATION.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                GLES.GlBlendEquationDecorator.getArgumentMode(functionCall);
                // -- Start fix call

                // -- Updates
                if (null != stateItemContainer.GL_BLEND_EQUATION_RGB) { stateItemContainer.GL_BLEND_EQUATION_RGB.addFunctionCall(functionCall); }
                if (null != stateItemContainer.GL_BLEND_EQUATION_ALPHA) { stateItemContainer.GL_BLEND_EQUATION_ALPHA.addFunctionCall(functionCall); }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * This reaches exactly the same two items as GlBlendEquation. Having separate RGB and alpha
     * modes changes the values set, not which items are chosen.
     */
    private static class GlBlendEquationSeparate extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glBlendEquationSeparate( 
                GLenum modeRGB,
                GLenum modeAlpha)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLBLENDEQUATIONSEPARATE.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                GLES.GlBlendEquationSeparateDecorator.getArgumentModeRGB(functionCall);
                GLES.GlBlendEquationSeparateDecorator.getArgumentModeAlpha(functionCall);
                // -- Start fix call

                // -- Updates
                if (null != stateItemContainer.GL_BLEND_EQUATION_RGB) { stateItemContainer.GL_BLEND_EQUATION_RGB.addFunctionCall(functionCall); }
                if (null != stateItemContainer.GL_BLEND_EQUATION_ALPHA) { stateItemContainer.GL_BLEND_EQUATION_ALPHA.addFunctionCall(functionCall); }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * Here the source and destination factors each cover both RGB and alpha. That is why all four
     * blend-factor items, source and destination for each channel group, get the call.
     */
    private static class GlBlendFunc extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glBlendFunc( 
                GLenum sfactor,
                GLenum dfactor)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLBLENDFUNC.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                GLES.GlBlendFuncDecorator.getArgumentSfactor(functionCall);
                GLES.GlBlendFuncDecorator.getArgumentDfactor(functionCall);
                // -- Start fix call

                // -- Updates
                if (null != stateItemContainer.GL_BLEND_SRC_RGB) { stateItemContainer.GL_BLEND_SRC_RGB.addFunctionCall(functionCall); }
                if (null != stateItemContainer.GL_BLEND_SRC_ALPHA) { stateItemContainer.GL_BLEND_SRC_ALPHA.addFunctionCall(functionCall); }
                if (null != stateItemContainer.GL_BLEND_DST_RGB) { stateItemContainer.GL_BLEND_DST_RGB.addFunctionCall(functionCall); }
                if (null != stateItemContainer.GL_BLEND_DST_ALPHA) { stateItemContainer.GL_BLEND_DST_ALPHA.addFunctionCall(functionCall); }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * The four arguments set the four factors one to one, so this processor reaches the same four
     * items as GlBlendFunc.
     */
    private static class GlBlendFuncSeparate extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glBlendFuncSeparate( 
                GLenum sfactorRGB,
                GLenum dfactorRGB,
                GLenum sfactorAlpha,
                GLenum dfactorAlpha)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLBLENDFUNCSEPARATE.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                GLES.GlBlendFuncSeparateDecorator.getArgumentSfactorRGB(functionCall);
                GLES.GlBlendFuncSeparateDecorator.getArgumentDfactorRGB(functionCall);
                GLES.GlBlendFuncSeparateDecorator.getArgumentSfactorAlpha(functionCall);
                GLES.GlBlendFuncSeparateDecorator.getArgumentDfactorAlpha(functionCall);
                // -- Start fix call

                // -- Updates
                if (null != stateItemContainer.GL_BLEND_SRC_RGB) { stateItemContainer.GL_BLEND_SRC_RGB.addFunctionCall(functionCall); }
                if (null != stateItemContainer.GL_BLEND_SRC_ALPHA) { stateItemContainer.GL_BLEND_SRC_ALPHA.addFunctionCall(functionCall); }
                if (null != stateItemContainer.GL_BLEND_DST_RGB) { stateItemContainer.GL_BLEND_DST_RGB.addFunctionCall(functionCall); }
                if (null != stateItemContainer.GL_BLEND_DST_ALPHA) { stateItemContainer.GL_BLEND_DST_ALPHA.addFunctionCall(functionCall); }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * The four clear-colour components live in the single GL_COLOR_CLEAR_VALUE item, which is the
     * only one this call reaches.
     */
    private static class GlClearColor extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glClearColor( 
                GLfloat red,
                GLfloat green,
                GLfloat blue,
                GLfloat alpha)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLCLEARCOLOR.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                GLES.GlClearColorDecorator.getArgumentRed(functionCall);
                GLES.GlClearColorDecorator.getArgumentGreen(functionCall);
                GLES.GlClearColorDecorator.getArgumentBlue(functionCall);
                GLES.GlClearColorDecorator.getArgumentAlpha(functionCall);
                // -- Start fix call

                // -- Updates
                if (null != stateItemContainer.GL_COLOR_CLEAR_VALUE) { stateItemContainer.GL_COLOR_CLEAR_VALUE.addFunctionCall(functionCall); }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * The clear depth is a single value stored in GL_DEPTH_CLEAR_VALUE, the only item this call
     * reaches.
     */
    private static class GlClearDepthf extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glClearDepthf( 
                GLfloat d)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLCLEARDEPTHF.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                GLES.GlClearDepthfDecorator.getArgumentD(functionCall);
                // -- Start fix call

                // -- Updates
                if (null != stateItemContainer.GL_DEPTH_CLEAR_VALUE) { stateItemContainer.GL_DEPTH_CLEAR_VALUE.addFunctionCall(functionCall); }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * The stencil clear value has a single item, GL_STENCIL_CLEAR_VALUE, and only that item
     * receives the call.
     */
    private static class GlClearStencil extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glClearStencil( 
                GLint s)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLCLEARSTENCIL.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                GLES.GlClearStencilDecorator.getArgumentS(functionCall);
                // -- Start fix call

                // -- Updates
                if (null != stateItemContainer.GL_STENCIL_CLEAR_VALUE) { stateItemContainer.GL_STENCIL_CLEAR_VALUE.addFunctionCall(functionCall); }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * The four per-channel write flags share the single GL_COLOR_WRITEMASK item, so one call
     * reaches one item.
     */
    private static class GlColorMask extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glColorMask( 
                GLboolean red,
                GLboolean green,
                GLboolean blue,
                GLboolean alpha)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLCOLORMASK.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                GLES.GlColorMaskDecorator.getArgumentRed(functionCall);
                GLES.GlColorMaskDecorator.getArgumentGreen(functionCall);
                GLES.GlColorMaskDecorator.getArgumentBlue(functionCall);
                GLES.GlColorMaskDecorator.getArgumentAlpha(functionCall);
                // -- Start fix call

                // -- Updates
                if (null != stateItemContainer.GL_COLOR_WRITEMASK) { stateItemContainer.GL_COLOR_WRITEMASK.addFunctionCall(functionCall); }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * The cull mode maps to GL_CULL_FACE_MODE alone. Turning culling on or off goes through
     * GlEnable and GlDisable instead.
     */
    private static class GlCullFace extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glCullFace( 
                GLenum mode)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLCULLFACE.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                GLES.GlCullFaceDecorator.getArgumentMode(functionCall);
                // -- Start fix call

                // -- Updates
                if (null != stateItemContainer.GL_CULL_FACE_MODE) { stateItemContainer.GL_CULL_FACE_MODE.addFunctionCall(functionCall); }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * The depth comparison function has a single item, GL_DEPTH_FUNC, and this call reaches only
     * that item.
     */
    private static class GlDepthFunc extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glDepthFunc( 
                GLenum func)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLDEPTHFUNC.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                GLES.GlDepthFuncDecorator.getArgumentFunc(functionCall);
                // -- Start fix call

                // -- Updates
                if (null != stateItemContainer.GL_DEPTH_FUNC) { stateItemContainer.GL_DEPTH_FUNC.addFunctionCall(functionCall); }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * The depth write flag maps to GL_DEPTH_WRITEMASK alone.
     */
    private static class GlDepthMask extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glDepthMask( 
                GLboolean flag)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLDEPTHMASK.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                GLES.GlDepthMaskDecorator.getArgumentFlag(functionCall);
                // -- Start fix call

                // -- Updates
                if (null != stateItemContainer.GL_DEPTH_WRITEMASK) { stateItemContainer.GL_DEPTH_WRITEMASK.addFunctionCall(functionCall); }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * The near and far values together form the single GL_DEPTH_RANGE item, so one call reaches
     * one item.
     */
    private static class GlDepthRangef extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glDepthRangef( 
                GLfloat n,
                GLfloat f)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLDEPTHRANGEF.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                GLES.GlDepthRangefDecorator.getArgumentN(functionCall);
                GLES.GlDepthRangefDecorator.getArgumentF(functionCall);
                // -- Start fix call

                // -- Updates
                if (null != stateItemContainer.GL_DEPTH_RANGE) { stateItemContainer.GL_DEPTH_RANGE.addFunctionCall(functionCall); }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * The cap enum goes to the one-argument lookupStateItem, with no binding map, so each cap the
     * container knows maps straight to its own item. An unknown cap gives null and no item
     * receives the call. GlEnable and GlIsEnabled route the same way, so disabling, enabling and
     * querying one cap all reach the same item.
     */
    private static class GlDisable extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glDisable( 
                GLenum cap)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLDISABLE.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                final @Nullable AbstractConstantOrAliasSpecExtended                                                                             cap = GLES.GlDisableDecorator.getArgumentCap(functionCall);
                // -- Start fix call

                // -- Updates
                IStateItem<?> cap_StateItem = stateItemContainer.lookupStateItem(cap);
                if (null != cap_StateItem) { cap_StateItem.addFunctionCall(functionCall); }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * The routing is the same as in GlDisable. Only the cap chooses the item, so enabling and
     * disabling the same cap reach the same item and differ only in the call that is handed over.
     */
    private static class GlEnable extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glEnable( 
                GLenum cap)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLENABLE.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                final @Nullable AbstractConstantOrAliasSpecExtended                                                                             cap = GLES.GlEnableDecorator.getArgumentCap(functionCall);
                // -- Start fix call

                // -- Updates
                IStateItem<?> cap_StateItem = stateItemContainer.lookupStateItem(cap);
                if (null != cap_StateItem) { cap_StateItem.addFunctionCall(functionCall); }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * Ending transform feedback clears both the active and the paused condition, so both items get
     * the call. The call has no arguments to read.
     */
    private static class GlEndTransformFeedback extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glEndTransformFeedback()
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLENDTRANSFORMFEEDBACK.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // -- Start fix call

                // -- Updates
                if (null != stateItemContainer.GL_TRANSFORM_FEEDBACK_ACTIVE) { stateItemContainer.GL_TRANSFORM_FEEDBACK_ACTIVE.addFunctionCall(functionCall); }
                if (null != stateItemContainer.GL_TRANSFORM_FEEDBACK_PAUSED) { stateItemContainer.GL_TRANSFORM_FEEDBACK_PAUSED.addFunctionCall(functionCall); }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * The winding order maps to GL_FRONT_FACE alone.
     */
    private static class GlFrontFace extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glFrontFace( 
                GLenum mode)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLFRONTFACE.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                GLES.GlFrontFaceDecorator.getArgumentMode(functionCall);
                // -- Start fix call

                // -- Updates
                if (null != stateItemContainer.GL_FRONT_FACE) { stateItemContainer.GL_FRONT_FACE.addFunctionCall(functionCall); }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * This indexed query goes through the one-argument lookupIndexedStateItem, with no binding
     * map. The target picks an indexed item and the index picks a slot within it, so the query
     * reaches the item it asks about, just as a setter would. This differs from the integer
     * indexed getters, which resolve through INDEXED_BUFFER_TARGETS.
     */
    private static class GlGetBooleaniV extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glGetBooleani_v( 
                GLenum target,
                GLuint index,
                GLboolean *data)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLGETBOOLEANI_V.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                final @Nullable AbstractConstantOrAliasSpecExtended                                                                             target = GLES.GlGetBooleani_vDecorator.getArgumentTarget(functionCall);
                final @Nullable Long                                                                                                            index = GLES.GlGetBooleani_vDecorator.getArgumentIndex(functionCall);
                GLES.GlGetBooleani_vDecorator.getArgumentData(functionCall);
                // -- Start fix call

                // -- Updates
                IIndexedStateItem<?> target_StateItem = stateItemContainer.lookupIndexedStateItem(target);
                if (null != target_StateItem) {
                    // The index is narrowed to int here just as in the bind processors, so the
                    // same index reaches the same slot whichever call touches it.
                    IStateItem<?> item = target_StateItem.getItemForIndex(index.intValue());
                    if (null != item) {
                         item.addFunctionCall(functionCall);
                    }
                }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * This getter reaches the item named by pname, as a setter would, and then passes the call on
     * to that item's dependents. A GL_ACTIVE_TEXTURE query also goes to the sampler and every
     * texture-binding item. GL_VERTEX_ARRAY_BINDING adds the element array buffer binding.
     * GL_TRANSFORM_FEEDBACK_BINDING adds the active and paused items. These groups match the ones
     * updated by GlActiveTexture, GlBindVertexArray and GlBindTransformFeedback.
     */
    private static class GlGetBooleanv extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glGetBooleanv( 
                GLenum pname,
                GLboolean *data)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLGETBOOLEANV.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                final @Nullable AbstractConstantOrAliasSpecExtended                                                                             pname = GLES.GlGetBooleanvDecorator.getArgumentPname(functionCall);
                GLES.GlGetBooleanvDecorator.getArgumentData(functionCall);
                // -- Start fix call

                // -- Updates
                IStateItem<?> pname_StateItem = stateItemContainer.lookupStateItem(pname);
                if (null != pname_StateItem) { 
                    pname_StateItem.addFunctionCall(functionCall);
                    // The item returned by the lookup is compared with the container fields using
                    // equals; the pname constant is not compared. Any pname that lookupStateItem
                    // resolves to the GL_ACTIVE_TEXTURE item therefore triggers this group.
                    if (pname_StateItem.equals(stateItemContainer.GL_ACTIVE_TEXTURE)) {
                        stateItemContainer.GL_SAMPLER_BINDING.addFunctionCall(functionCall);
                        stateItemContainer.GL_TEXTURE_BINDING_2D.addFunctionCall(functionCall);
                        stateItemContainer.GL_TEXTURE_BINDING_2D_ARRAY.addFunctionCall(functionCall);
                        stateItemContainer.GL_TEXTURE_BINDING_2D_MULTISAMPLE.addFunctionCall(functionCall);
                        stateItemContainer.GL_TEXTURE_BINDING_2D_MULTISAMPLE_ARRAY.addFunctionCall(functionCall);
                        stateItemContainer.GL_TEXTURE_BINDING_3D.addFunctionCall(functionCall);
                        stateItemContainer.GL_TEXTURE_BINDING_BUFFER.addFunctionCall(functionCall);
                        stateItemContainer.GL_TEXTURE_BINDING_CUBE_MAP.addFunctionCall(functionCall);
                        stateItemContainer.GL_TEXTURE_BINDING_CUBE_MAP_ARRAY.addFunctionCall(functionCall);
                        stateItemContainer.GL_TEXTURE_BINDING_EXTERNAL_OES.addFunctionCall(functionCall);
                    }
                    // These three tests are independent ifs, not else-if. Each one is judged
                    // against the looked-up item on its own.
                    if (pname_StateItem.equals(stateItemContainer.GL_VERTEX_ARRAY_BINDING)) {
                        stateItemContainer.GL_ELEMENT_ARRAY_BUFFER_BINDING.addFunctionCall(functionCall);
                    }
                    if (pname_StateItem.equals(stateItemContainer.GL_TRANSFORM_FEEDBACK_BINDING)) {
                        stateItemContainer.GL_TRANSFORM_FEEDBACK_ACTIVE.addFunctionCall(functionCall);
                        stateItemContainer.GL_TRANSFORM_FEEDBACK_PAUSED.addFunctionCall(functionCall);
                    }
                }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * The routing and the dependent groups are the same as in GlGetBooleanv; only the output type
     * of the query differs. A change to a dependent group has to be made in all four scalar
     * getters: boolean, float, 64-bit and int.
     */
    private static class GlGetFloatv extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glGetFloatv( 
                GLenum pname,
                GLfloat *data)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLGETFLOATV.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                final @Nullable AbstractConstantOrAliasSpecExtended                                                                             pname = GLES.GlGetFloatvDecorator.getArgumentPname(functionCall);
                GLES.GlGetFloatvDecorator.getArgumentData(functionCall);
                // -- Start fix call

                // -- Updates
                IStateItem<?> pname_StateItem = stateItemContainer.lookupStateItem(pname);
                if (null != pname_StateItem) { 
                    pname_StateItem.addFunctionCall(functionCall);
                    // This is the same active-texture group as in GlActiveTexture. Add or remove
                    // texture targets in both places together.
                    if (pname_StateItem.equals(stateItemContainer.GL_ACTIVE_TEXTURE)) {
                        stateItemContainer.GL_SAMPLER_BINDING.addFunctionCall(functionCall);
                        stateItemContainer.GL_TEXTURE_BINDING_2D.addFunctionCall(functionCall);
                        stateItemContainer.GL_TEXTURE_BINDING_2D_ARRAY.addFunctionCall(functionCall);
                        stateItemContainer.GL_TEXTURE_BINDING_2D_MULTISAMPLE.addFunctionCall(functionCall);
                        stateItemContainer.GL_TEXTURE_BINDING_2D_MULTISAMPLE_ARRAY.addFunctionCall(functionCall);
                        stateItemContainer.GL_TEXTURE_BINDING_3D.addFunctionCall(functionCall);
                        stateItemContainer.GL_TEXTURE_BINDING_BUFFER.addFunctionCall(functionCall);
                        stateItemContainer.GL_TEXTURE_BINDING_CUBE_MAP.addFunctionCall(functionCall);
                        stateItemContainer.GL_TEXTURE_BINDING_CUBE_MAP_ARRAY.addFunctionCall(functionCall);
                        stateItemContainer.GL_TEXTURE_BINDING_EXTERNAL_OES.addFunctionCall(functionCall);
                    }
                    if (pname_StateItem.equals(stateItemContainer.GL_VERTEX_ARRAY_BINDING)) {
                        stateItemContainer.GL_ELEMENT_ARRAY_BUFFER_BINDING.addFunctionCall(functionCall);
                    }
                    if (pname_StateItem.equals(stateItemContainer.GL_TRANSFORM_FEEDBACK_BINDING)) {
                        stateItemContainer.GL_TRANSFORM_FEEDBACK_ACTIVE.addFunctionCall(functionCall);
                        stateItemContainer.GL_TRANSFORM_FEEDBACK_PAUSED.addFunctionCall(functionCall);
                    }
                }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * The slot is picked as in GlBindBufferBase, through INDEXED_BUFFER_TARGETS and then the
     * index. The middle argument is true here, where the bind processors pass false. A target the
     * map does not cover gives null, and the query reaches no item.
     */
    private static class GlGetInteger64IV extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glGetInteger64i_v( 
                GLenum target,
                GLuint index,
                GLint64 *data)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLGETINTEGER64I_V.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                final @Nullable AbstractConstantOrAliasSpecExtended                                                                             target = GLES.GlGetInteger64i_vDecorator.getArgumentTarget(functionCall);
                final @Nullable Long                                                                                                            index = GLES.GlGetInteger64i_vDecorator.getArgumentIndex(functionCall);
                GLES.GlGetInteger64i_vDecorator.getArgumentData(functionCall);
                // -- Start fix call

                // -- Updates
                IIndexedStateItem<?> target_StateItem = stateItemContainer.lookupIndexedStateItem(KapiSpec.GLES_2.targetBindingMaps.INDEXED_BUFFER_TARGETS.specObject, true, target);
                if (null != target_StateItem) {
                    IStateItem<?> item = target_StateItem.getItemForIndex(index.intValue());
                    if (null != item) {
                         item.addFunctionCall(functionCall);
                    }
                }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * This is routed like GlGetBooleanv, with a 64-bit output. The call reaches the item named by
     * pname plus the same three dependent groups.
     */
    private static class GlGetInteger64V extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glGetInteger64v( 
                GLenum pname,
                GLint64 *data)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLGETINTEGER64V.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                final @Nullable AbstractConstantOrAliasSpecExtended                                                                             pname = GLES.GlGetInteger64vDecorator.getArgumentPname(functionCall);
                GLES.GlGetInteger64vDecorator.getArgumentData(functionCall);
                // -- Start fix call

                // -- Updates
                IStateItem<?> pname_StateItem = stateItemContainer.lookupStateItem(pname);
                if (null != pname_StateItem) { 
                    pname_StateItem.addFunctionCall(functionCall);
                    // Keep this fan-out in step with the other scalar getters and with the bind
                    // processors it mirrors.
                    if (pname_StateItem.equals(stateItemContainer.GL_ACTIVE_TEXTURE)) {
                        stateItemContainer.GL_SAMPLER_BINDING.addFunctionCall(functionCall);
                        stateItemContainer.GL_TEXTURE_BINDING_2D.addFunctionCall(functionCall);
                        stateItemContainer.GL_TEXTURE_BINDING_2D_ARRAY.addFunctionCall(functionCall);
                        stateItemContainer.GL_TEXTURE_BINDING_2D_MULTISAMPLE.addFunctionCall(functionCall);
                        stateItemContainer.GL_TEXTURE_BINDING_2D_MULTISAMPLE_ARRAY.addFunctionCall(functionCall);
                        stateItemContainer.GL_TEXTURE_BINDING_3D.addFunctionCall(functionCall);
                        stateItemContainer.GL_TEXTURE_BINDING_BUFFER.addFunctionCall(functionCall);
                        stateItemContainer.GL_TEXTURE_BINDING_CUBE_MAP.addFunctionCall(functionCall);
                        stateItemContainer.GL_TEXTURE_BINDING_CUBE_MAP_ARRAY.addFunctionCall(functionCall);
                        stateItemContainer.GL_TEXTURE_BINDING_EXTERNAL_OES.addFunctionCall(functionCall);
                    }
                    if (pname_StateItem.equals(stateItemContainer.GL_VERTEX_ARRAY_BINDING)) {
                        stateItemContainer.GL_ELEMENT_ARRAY_BUFFER_BINDING.addFunctionCall(functionCall);
                    }
                    if (pname_StateItem.equals(stateItemContainer.GL_TRANSFORM_FEEDBACK_BINDING)) {
                        stateItemContainer.GL_TRANSFORM_FEEDBACK_ACTIVE.addFunctionCall(functionCall);
                        stateItemContainer.GL_TRANSFORM_FEEDBACK_PAUSED.addFunctionCall(functionCall);
                    }
                }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * This shares its lookup with GlGetInteger64IV, so an int query and a 64-bit query for the
     * same target and index reach the same slot.
     */
    private static class GlGetIntegeriV extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glGetIntegeri_v( 
                GLenum target,
                GLuint index,
                GLint *data)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLGETINTEGERI_V.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                final @Nullable AbstractConstantOrAliasSpecExtended                                                                             target = GLES.GlGetIntegeri_vDecorator.getArgumentTarget(functionCall);
                final @Nullable Long                                                                                                            index = GLES.GlGetIntegeri_vDecorator.getArgumentIndex(functionCall);
                GLES.GlGetIntegeri_vDecorator.getArgumentData(functionCall);
                // -- Start fix call

                // -- Updates
                IIndexedStateItem<?> target_StateItem = stateItemContainer.lookupIndexedStateItem(KapiSpec.GLES_2.targetBindingMaps.INDEXED_BUFFER_TARGETS.specObject, true, target);
                if (null != target_StateItem) {
                    IStateItem<?> item = target_StateItem.getItemForIndex(index.intValue());
                    if (null != item) {
                         item.addFunctionCall(functionCall);
                    }
                }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * This is routed like the other scalar getters. The pname picks an item, and three specific
     * items add their dependent groups.
     */
    private static class GlGetIntegerv extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glGetIntegerv( 
                GLenum pname,
                GLint *data)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLGETINTEGERV.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                final @Nullable AbstractConstantOrAliasSpecExtended                                                                             pname = GLES.GlGetIntegervDecorator.getArgumentPname(functionCall);
                GLES.GlGetIntegervDecorator.getArgumentData(functionCall);
                // -- Start fix call

                // -- Updates
                IStateItem<?> pname_StateItem = stateItemContainer.lookupStateItem(pname);
                if (null != pname_StateItem) { 
                    pname_StateItem.addFunctionCall(functionCall);
                    // This is the same dependent list as the other getters and GlActiveTexture.
                    if (pname_StateItem.equals(stateItemContainer.GL_ACTIVE_TEXTURE)) {
                        stateItemContainer.GL_SAMPLER_BINDING.addFunctionCall(functionCall);
                        stateItemContainer.GL_TEXTURE_BINDING_2D.addFunctionCall(functionCall);
                        stateItemContainer.GL_TEXTURE_BINDING_2D_ARRAY.addFunctionCall(functionCall);
                        stateItemContainer.GL_TEXTURE_BINDING_2D_MULTISAMPLE.addFunctionCall(functionCall);
                        stateItemContainer.GL_TEXTURE_BINDING_2D_MULTISAMPLE_ARRAY.addFunctionCall(functionCall);
                        stateItemContainer.GL_TEXTURE_BINDING_3D.addFunctionCall(functionCall);
                        stateItemContainer.GL_TEXTURE_BINDING_BUFFER.addFunctionCall(functionCall);
                        stateItemContainer.GL_TEXTURE_BINDING_CUBE_MAP.addFunctionCall(functionCall);
                        stateItemContainer.GL_TEXTURE_BINDING_CUBE_MAP_ARRAY.addFunctionCall(functionCall);
                        stateItemContainer.GL_TEXTURE_BINDING_EXTERNAL_OES.addFunctionCall(functionCall);
                    }
                    if (pname_StateItem.equals(stateItemContainer.GL_VERTEX_ARRAY_BINDING)) {
                        stateItemContainer.GL_ELEMENT_ARRAY_BUFFER_BINDING.addFunctionCall(functionCall);
                    }
                    if (pname_StateItem.equals(stateItemContainer.GL_TRANSFORM_FEEDBACK_BINDING)) {
                        stateItemContainer.GL_TRANSFORM_FEEDBACK_ACTIVE.addFunctionCall(functionCall);
                        stateItemContainer.GL_TRANSFORM_FEEDBACK_PAUSED.addFunctionCall(functionCall);
                    }
                }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * The hint target goes to the one-argument lookupStateItem and resolves to its own item. The
     * mode sets the value but does not change which item is chosen, and an unknown target changes
     * nothing.
     */
    private static class GlHint extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glHint( 
                GLenum target,
                GLenum mode)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLHINT.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                final @Nullable AbstractConstantOrAliasSpecExtended                                                                             target = GLES.GlHintDecorator.getArgumentTarget(functionCall);
                GLES.GlHintDecorator.getArgumentMode(functionCall);
                // -- Start fix call

                // -- Updates
                IStateItem<?> target_StateItem = stateItemContainer.lookupStateItem(target);
                if (null != target_StateItem) { target_StateItem.addFunctionCall(functionCall); }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * The cap routes this query exactly as it does for GlEnable and GlDisable. The return value is
     * read through the decorator, but the item is chosen from the cap alone.
     */
    private static class GlIsEnabled extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            GLboolean glIsEnabled( 
                GLenum cap)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLISENABLED.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                final @Nullable AbstractConstantOrAliasSpecExtended                                                                             cap = GLES.GlIsEnabledDecorator.getArgumentCap(functionCall);
                GLES.GlIsEnabledDecorator.getReturnValue(functionCall);
                // -- Start fix call

                // -- Updates
                IStateItem<?> cap_StateItem = stateItemContainer.lookupStateItem(cap);
                if (null != cap_StateItem) { cap_StateItem.addFunctionCall(functionCall); }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * The line width maps to GL_LINE_WIDTH alone.
     */
    private static class GlLineWidth extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glLineWidth( 
                GLfloat width)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLLINEWIDTH.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                GLES.GlLineWidthDecorator.getArgumentWidth(functionCall);
                // -- Start fix call

                // -- Updates
                if (null != stateItemContainer.GL_LINE_WIDTH) { stateItemContainer.GL_LINE_WIDTH.addFunctionCall(functionCall); }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * The minimum sample shading fraction maps to GL_MIN_SAMPLE_SHADING_VALUE alone.
     */
    private static class GlMinSampleShading extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glMinSampleShading( 
                GLfloat value)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLMINSAMPLESHADING.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                GLES.GlMinSampleShadingDecorator.getArgumentValue(functionCall);
                // -- Start fix call

                // -- Updates
                if (null != stateItemContainer.GL_MIN_SAMPLE_SHADING_VALUE) { stateItemContainer.GL_MIN_SAMPLE_SHADING_VALUE.addFunctionCall(functionCall); }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * Only pname GL_PATCH_VERTICES is matched. Any other pname satisfies no test and leaves every
     * item untouched, whatever the value argument is.
     */
    private static class GlPatchParameteri extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glPatchParameteri( 
                GLenum pname,
                GLint value)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLPATCHPARAMETERI.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                final @Nullable AbstractConstantOrAliasSpecExtended                                                                             pname = GLES.GlPatchParameteriDecorator.getArgumentPname(functionCall);
                GLES.GlPatchParameteriDecorator.getArgumentValue(functionCall);
                // -- Start fix call

                // -- Updates
                if (pname.equals(KapiSpec.GLES_2.constants.GL_PATCH_VERTICES) && (null != stateItemContainer.GL_PATCH_VERTICES)) { stateItemContainer.GL_PATCH_VERTICES.addFunctionCall(functionCall); }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * Pausing changes only the paused condition, so GL_TRANSFORM_FEEDBACK_PAUSED is the sole
     * receiver. GlResumeTransformFeedback hands its call to the same item.
     */
    private static class GlPauseTransformFeedback extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glPauseTransformFeedback()
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLPAUSETRANSFORMFEEDBACK.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // -- Start fix call

                // -- Updates
                if (null != stateItemContainer.GL_TRANSFORM_FEEDBACK_PAUSED) {
                    stateItemContainer.GL_TRANSFORM_FEEDBACK_PAUSED.addFunctionCall(functionCall);
                }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * Each pixel-store parameter has its own item, picked by pname through the one-argument
     * lookup. A pname with no item leaves everything unchanged, whatever the param value is.
     */
    private static class GlPixelStorei extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glPixelStorei( 
                GLenum pname,
                GLint param)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLPIXELSTOREI.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                final @Nullable AbstractConstantOrAliasSpecExtended                                                                             pname = GLES.GlPixelStoreiDecorator.getArgumentPname(functionCall);
                GLES.GlPixelStoreiDecorator.getArgumentParam(functionCall);
                // -- Start fix call

                // -- Updates
                IStateItem<?> pname_StateItem = stateItemContainer.lookupStateItem(pname);
                if (null != pname_StateItem) { pname_StateItem.addFunctionCall(functionCall); }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * The factor and units are separate items, and this call sets both, so each gets the call.
     */
    private static class GlPolygonOffset extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glPolygonOffset( 
                GLfloat factor,
                GLfloat units)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLPOLYGONOFFSET.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                GLES.GlPolygonOffsetDecorator.getArgumentFactor(functionCall);
                GLES.GlPolygonOffsetDecorator.getArgumentUnits(functionCall);
                // -- Start fix call

                // -- Updates
                if (null != stateItemContainer.GL_POLYGON_OFFSET_FACTOR) { stateItemContainer.GL_POLYGON_OFFSET_FACTOR.addFunctionCall(functionCall); }
                if (null != stateItemContainer.GL_POLYGON_OFFSET_UNITS) { stateItemContainer.GL_POLYGON_OFFSET_UNITS.addFunctionCall(functionCall); }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * Resuming changes only the paused condition, just as pausing does, so this reaches the same
     * single item as GlPauseTransformFeedback.
     */
    private static class GlResumeTransformFeedback extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glResumeTransformFeedback()
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLRESUMETRANSFORMFEEDBACK.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // -- Start fix call

                // -- Updates
                if (null != stateItemContainer.GL_TRANSFORM_FEEDBACK_PAUSED) {
                    stateItemContainer.GL_TRANSFORM_FEEDBACK_PAUSED.addFunctionCall(functionCall);
                }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * The coverage value and the invert flag are separate items, and one call sets both, so each
     * receives the call.
     */
    private static class GlSampleCoverage extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glSampleCoverage( 
                GLfloat value,
                GLboolean invert)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLSAMPLECOVERAGE.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                GLES.GlSampleCoverageDecorator.getArgumentValue(functionCall);
                GLES.GlSampleCoverageDecorator.getArgumentInvert(functionCall);
                // -- Start fix call

                // -- Updates
                if (null != stateItemContainer.GL_SAMPLE_COVERAGE_VALUE) { stateItemContainer.GL_SAMPLE_COVERAGE_VALUE.addFunctionCall(functionCall); }
                if (null != stateItemContainer.GL_SAMPLE_COVERAGE_INVERT) { stateItemContainer.GL_SAMPLE_COVERAGE_INVERT.addFunctionCall(functionCall); }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * The four integers form the single GL_SCISSOR_BOX item. Turning the scissor test on or off
     * goes through GlEnable and GlDisable.
     */
    private static class GlScissor extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glScissor( 
                GLint x,
                GLint y,
                GLsizei width,
                GLsizei height)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLSCISSOR.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                GLES.GlScissorDecorator.getArgumentX(functionCall);
                GLES.GlScissorDecorator.getArgumentY(functionCall);
                GLES.GlScissorDecorator.getArgumentWidth(functionCall);
                GLES.GlScissorDecorator.getArgumentHeight(functionCall);
                // -- Start fix call

                // -- Updates
                if (null != stateItemContainer.GL_SCISSOR_BOX) { stateItemContainer.GL_SCISSOR_BOX.addFunctionCall(functionCall); }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * With no face argument the call sets front and back alike. Function, reference and value mask
     * for both faces therefore all get the call, six items in total.
     */
    private static class GlStencilFunc extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glStencilFunc( 
                GLenum func,
                GLint ref,
                GLuint mask)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLSTENCILFUNC.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                GLES.GlStencilFuncDecorator.getArgumentFunc(functionCall);
                GLES.GlStencilFuncDecorator.getArgumentRef(functionCall);
                GLES.GlStencilFuncDecorator.getArgumentMask(functionCall);
                // -- Start fix call

                // -- Updates
                if (null != stateItemContainer.GL_STENCIL_FUNC) { stateItemContainer.GL_STENCIL_FUNC.addFunctionCall(functionCall); }
                if (null != stateItemContainer.GL_STENCIL_BACK_FUNC) { stateItemContainer.GL_STENCIL_BACK_FUNC.addFunctionCall(functionCall); }
                if (null != stateItemContainer.GL_STENCIL_REF) { stateItemContainer.GL_STENCIL_REF.addFunctionCall(functionCall); }
                if (null != stateItemContainer.GL_STENCIL_BACK_REF) { stateItemContainer.GL_STENCIL_BACK_REF.addFunctionCall(functionCall); }
                if (null != stateItemContainer.GL_STENCIL_VALUE_MASK) { stateItemContainer.GL_STENCIL_VALUE_MASK.addFunctionCall(functionCall); }
                if (null != stateItemContainer.GL_STENCIL_BACK_VALUE_MASK) { stateItemContainer.GL_STENCIL_BACK_VALUE_MASK.addFunctionCall(functionCall); }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * The face argument decides which half of the six stencil-function items get the call.
     * GL_FRONT selects GL_STENCIL_FUNC, GL_STENCIL_REF and GL_STENCIL_VALUE_MASK. GL_BACK selects
     * their BACK counterparts. GL_FRONT_AND_BACK satisfies both kinds of test and reaches all six,
     * the same set as GlStencilFunc. Any other face reaches none.
     */
    private static class GlStencilFuncSeparate extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glStencilFuncSeparate( 
                GLenum face,
                GLenum func,
                GLint ref,
                GLuint mask)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLSTENCILFUNCSEPARATE.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                final @Nullable AbstractConstantOrAliasSpecExtended                                                                             face = GLES.GlStencilFuncSeparateDecorator.getArgumentFace(functionCall);
                GLES.GlStencilFuncSeparateDecorator.getArgumentFunc(functionCall);
                GLES.GlStencilFuncSeparateDecorator.getArgumentRef(functionCall);
                GLES.GlStencilFuncSeparateDecorator.getArgumentMask(functionCall);
                // -- Start fix call

                // -- Updates
                if ((face.equals(KapiSpec.GLES_2.constants.GL_FRONT) || face.equals(KapiSpec.GLES_2.constants.GL_FRONT_AND_BACK)) && (null != stateItemContainer.GL_STENCIL_FUNC)) { stateItemContainer.GL_STENCIL_FUNC.addFunctionCall(functionCall); }
                // Each test names GL_FRONT_AND_BACK explicitly, so that value appears in both the
                // front and the back conditions. Leaving it out of either side would stop a
                // both-faces call from reaching that face's items.
                if ((face.equals(KapiSpec.GLES_2.constants.GL_BACK) || face.equals(KapiSpec.GLES_2.constants.GL_FRONT_AND_BACK)) && (null != stateItemContainer.GL_STENCIL_BACK_FUNC)) { stateItemContainer.GL_STENCIL_BACK_FUNC.addFunctionCall(functionCall); }
                if ((face.equals(KapiSpec.GLES_2.constants.GL_FRONT) || face.equals(KapiSpec.GLES_2.constants.GL_FRONT_AND_BACK)) && (null != stateItemContainer.GL_STENCIL_REF)) { stateItemContainer.GL_STENCIL_REF.addFunctionCall(functionCall); }
                if ((face.equals(KapiSpec.GLES_2.constants.GL_BACK) || face.equals(KapiSpec.GLES_2.constants.GL_FRONT_AND_BACK)) && (null != stateItemContainer.GL_STENCIL_BACK_REF)) { stateItemContainer.GL_STENCIL_BACK_REF.addFunctionCall(functionCall); }
                if ((face.equals(KapiSpec.GLES_2.constants.GL_FRONT) || face.equals(KapiSpec.GLES_2.constants.GL_FRONT_AND_BACK)) && (null != stateItemContainer.GL_STENCIL_VALUE_MASK)) { stateItemContainer.GL_STENCIL_VALUE_MASK.addFunctionCall(functionCall); }
                if ((face.equals(KapiSpec.GLES_2.constants.GL_BACK) || face.equals(KapiSpec.GLES_2.constants.GL_FRONT_AND_BACK)) && (null != stateItemContainer.GL_STENCIL_BACK_VALUE_MASK)) { stateItemContainer.GL_STENCIL_BACK_VALUE_MASK.addFunctionCall(functionCall); }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * A single mask applies to both faces, so the front and back writemask items both get the
     * call.
     */
    private static class GlStencilMask extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glStencilMask( 
                GLuint mask)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLSTENCILMASK.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                GLES.GlStencilMaskDecorator.getArgumentMask(functionCall);
                // -- Start fix call

                // -- Updates
                if (null != stateItemContainer.GL_STENCIL_WRITEMASK) { stateItemContainer.GL_STENCIL_WRITEMASK.addFunctionCall(functionCall); }
                if (null != stateItemContainer.GL_STENCIL_BACK_WRITEMASK) { stateItemContainer.GL_STENCIL_BACK_WRITEMASK.addFunctionCall(functionCall); }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * GL_FRONT reaches only GL_STENCIL_WRITEMASK, and GL_BACK only GL_STENCIL_BACK_WRITEMASK.
     * GL_FRONT_AND_BACK reaches both, and any other face reaches neither.
     */
    private static class GlStencilMaskSeparate extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glStencilMaskSeparate( 
                GLenum face,
                GLuint mask)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLSTENCILMASKSEPARATE.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                final @Nullable AbstractConstantOrAliasSpecExtended                                                                             face = GLES.GlStencilMaskSeparateDecorator.getArgumentFace(functionCall);
                GLES.GlStencilMaskSeparateDecorator.getArgumentMask(functionCall);
                // -- Start fix call

                // -- Updates
                if ((face.equals(KapiSpec.GLES_2.constants.GL_FRONT) || face.equals(KapiSpec.GLES_2.constants.GL_FRONT_AND_BACK)) && (null != stateItemContainer.GL_STENCIL_WRITEMASK)) { stateItemContainer.GL_STENCIL_WRITEMASK.addFunctionCall(functionCall); }
                if ((face.equals(KapiSpec.GLES_2.constants.GL_BACK) || face.equals(KapiSpec.GLES_2.constants.GL_FRONT_AND_BACK)) && (null != stateItemContainer.GL_STENCIL_BACK_WRITEMASK)) { stateItemContainer.GL_STENCIL_BACK_WRITEMASK.addFunctionCall(functionCall); }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * The three operations apply to both faces, so six items get the call: fail, depth-fail and
     * depth-pass, each for the front and back faces.
     */
    private static class GlStencilOp extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glStencilOp( 
                GLenum fail,
                GLenum zfail,
                GLenum zpass)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLSTENCILOP.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                GLES.GlStencilOpDecorator.getArgumentFail(functionCall);
                GLES.GlStencilOpDecorator.getArgumentZfail(functionCall);
                GLES.GlStencilOpDecorator.getArgumentZpass(functionCall);
                // -- Start fix call

                // -- Updates
                if (null != stateItemContainer.GL_STENCIL_FAIL) { stateItemContainer.GL_STENCIL_FAIL.addFunctionCall(functionCall); }
                if (null != stateItemContainer.GL_STENCIL_BACK_FAIL) { stateItemContainer.GL_STENCIL_BACK_FAIL.addFunctionCall(functionCall); }
                if (null != stateItemContainer.GL_STENCIL_PASS_DEPTH_FAIL) { stateItemContainer.GL_STENCIL_PASS_DEPTH_FAIL.addFunctionCall(functionCall); }
                if (null != stateItemContainer.GL_STENCIL_BACK_PASS_DEPTH_FAIL) { stateItemContainer.GL_STENCIL_BACK_PASS_DEPTH_FAIL.addFunctionCall(functionCall); }
                if (null != stateItemContainer.GL_STENCIL_PASS_DEPTH_PASS) { stateItemContainer.GL_STENCIL_PASS_DEPTH_PASS.addFunctionCall(functionCall); }
                if (null != stateItemContainer.GL_STENCIL_BACK_PASS_DEPTH_PASS) { stateItemContainer.GL_STENCIL_BACK_PASS_DEPTH_PASS.addFunctionCall(functionCall); }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * The face argument filters the same six items as GlStencilOp. The three front items receive
     * the call for GL_FRONT, the three back items for GL_BACK, and all six for GL_FRONT_AND_BACK.
     */
    private static class GlStencilOpSeparate extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glStencilOpSeparate( 
                GLenum face,
                GLenum sfail,
                GLenum dpfail,
                GLenum dppass)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLSTENCILOPSEPARATE.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                final @Nullable AbstractConstantOrAliasSpecExtended                                                                             face = GLES.GlStencilOpSeparateDecorator.getArgumentFace(functionCall);
                GLES.GlStencilOpSeparateDecorator.getArgumentSfail(functionCall);
                GLES.GlStencilOpSeparateDecorator.getArgumentDpfail(functionCall);
                GLES.GlStencilOpSeparateDecorator.getArgumentDppass(functionCall);
                // -- Start fix call

                // -- Updates
                if ((face.equals(KapiSpec.GLES_2.constants.GL_FRONT) || face.equals(KapiSpec.GLES_2.constants.GL_FRONT_AND_BACK)) && (null != stateItemContainer.GL_STENCIL_FAIL)) { stateItemContainer.GL_STENCIL_FAIL.addFunctionCall(functionCall); }
                if ((face.equals(KapiSpec.GLES_2.constants.GL_BACK) || face.equals(KapiSpec.GLES_2.constants.GL_FRONT_AND_BACK)) && (null != stateItemContainer.GL_STENCIL_BACK_FAIL)) { stateItemContainer.GL_STENCIL_BACK_FAIL.addFunctionCall(functionCall); }
                if ((face.equals(KapiSpec.GLES_2.constants.GL_FRONT) || face.equals(KapiSpec.GLES_2.constants.GL_FRONT_AND_BACK)) && (null != stateItemContainer.GL_STENCIL_PASS_DEPTH_FAIL)) { stateItemContainer.GL_STENCIL_PASS_DEPTH_FAIL.addFunctionCall(functionCall); }
                if ((face.equals(KapiSpec.GLES_2.constants.GL_BACK) || face.equals(KapiSpec.GLES_2.constants.GL_FRONT_AND_BACK)) && (null != stateItemContainer.GL_STENCIL_BACK_PASS_DEPTH_FAIL)) { stateItemContainer.GL_STENCIL_BACK_PASS_DEPTH_FAIL.addFunctionCall(functionCall); }
                if ((face.equals(KapiSpec.GLES_2.constants.GL_FRONT) || face.equals(KapiSpec.GLES_2.constants.GL_FRONT_AND_BACK)) && (null != stateItemContainer.GL_STENCIL_PASS_DEPTH_PASS)) { stateItemContainer.GL_STENCIL_PASS_DEPTH_PASS.addFunctionCall(functionCall); }
                if ((face.equals(KapiSpec.GLES_2.constants.GL_BACK) || face.equals(KapiSpec.GLES_2.constants.GL_FRONT_AND_BACK)) && (null != stateItemContainer.GL_STENCIL_BACK_PASS_DEPTH_PASS)) { stateItemContainer.GL_STENCIL_BACK_PASS_DEPTH_PASS.addFunctionCall(functionCall); }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * The current program binding is the only item reached. The program name affects the value,
     * not the choice of item.
     */
    private static class GlUseProgram extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glUseProgram( 
                GLuint program)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLUSEPROGRAM.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                GLES.GlUseProgramDecorator.getArgumentProgram(functionCall);
                // -- Start fix call

                // -- Updates
                if (null != stateItemContainer.GL_CURRENT_PROGRAM) { stateItemContainer.GL_CURRENT_PROGRAM.addFunctionCall(functionCall); }
                // -- End update

                // -- End fix call
            }
        }
    }

  
    /**
     * The four integers form the single GL_VIEWPORT item, the only one this call reaches.
     */
    private static class GlViewport extends AbstractStateItemCallProcessor<GlesStateItems> {

        /* Call format
            void glViewport( 
                GLint x,
                GLint y,
                GLsizei width,
                GLsizei height)
         */
        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull GlesStateItems stateItemContainer) {
            assert KapiSpec.GLES_2.functions.GLVIEWPORT.equals(functionCall.getFunctionSpec());
            
            if (!functionCall.hasError()) {
                // Arguments
                GLES.GlViewportDecorator.getArgumentX(functionCall);
                GLES.GlViewportDecorator.getArgumentY(functionCall);
                GLES.GlViewportDecorator.getArgumentWidth(functionCall);
                GLES.GlViewportDecorator.getArgumentHeight(functionCall);
                // -- Start fix call

                // -- Updates
                if (null != stateItemContainer.GL_VIEWPORT) { stateItemContainer.GL_VIEWPORT.addFunctionCall(functionCall); }
                // -- End update

                // -- End fix call
            }
        }
    }

    //
    // -------------------------------------------------------------------------
    // -------------------------------------------------------------------------
    //

    private static final @NonNull Map<@NonNull IFunctionOrAliasSpecExtended, @NonNull AbstractStateItemCallProcessor<GlesStateItems>> FUNCTION_CALL_PROCESSORS =
        new HashMap<IFunctionOrAliasSpecExtended, AbstractStateItemCallProcessor<GlesStateItems>>() { {
            // The instance initializer of this anonymous HashMap subclass fills the table once,
            // when the class is loaded. Each key maps to one processor instance. Because the
            // processors hold no fields, that one instance serves every call to its function. A
            // processor class with no put line here can never be returned by getProcessorFor.
            put(KapiSpec.GLES_2.functions.GLACTIVETEXTURE, new GlActiveTexture());
            put(KapiSpec.GLES_2.functions.GLBEGINQUERY, new GlBeginQuery());
            put(KapiSpec.GLES_2.functions.GLBEGINTRANSFORMFEEDBACK, new GlBeginTransformFeedback());
            put(KapiSpec.GLES_2.functions.GLBINDBUFFER, new GlBindBuffer());
            put(KapiSpec.GLES_2.functions.GLBINDBUFFERBASE, new GlBindBufferBase());
            put(KapiSpec.GLES_2.functions.GLBINDBUFFERRANGE, new GlBindBufferRange());
            put(KapiSpec.GLES_2.functions.GLBINDFRAMEBUFFER, new GlBindFramebuffer());
            put(KapiSpec.GLES_2.functions.GLBINDIMAGETEXTURE, new GlBindImageTexture());
            put(KapiSpec.GLES_2.functions.GLBINDPROGRAMPIPELINE, new GlBindProgramPipeline());
            put(KapiSpec.GLES_2.functions.GLBINDRENDERBUFFER, new GlBindRenderbuffer());
            put(KapiSpec.GLES_2.functions.GLBINDSAMPLER, new GlBindSampler());
            put(KapiSpec.GLES_2.functions.GLBINDTEXTURE, new GlBindTexture());
            put(KapiSpec.GLES_2.functions.GLBINDTRANSFORMFEEDBACK, new GlBindTransformFeedback());
            put(KapiSpec.GLES_2.functions.GLBINDVERTEXARRAY, new GlBindVertexArray());
            put(KapiSpec.GLES_2.functions.GLBLENDCOLOR, new GlBlendColor());
            put(KapiSpec.GLES_2.functions.GLBLENDEQUATION, new GlBlendEquation());
            put(KapiSpec.GLES_2.functions.GLBLENDEQUATIONSEPARATE, new GlBlendEquationSeparate());
            put(KapiSpec.GLES_2.functions.GLBLENDFUNC, new GlBlendFunc());
            put(KapiSpec.GLES_2.functions.GLBLENDFUNCSEPARATE, new GlBlendFuncSeparate());
            put(KapiSpec.GLES_2.functions.GLCLEARCOLOR, new GlClearColor());
            put(KapiSpec.GLES_2.functions.GLCLEARDEPTHF, new GlClearDepthf());
            put(KapiSpec.GLES_2.functions.GLCLEARSTENCIL, new GlClearStencil());
            put(KapiSpec.GLES_2.functions.GLCOLORMASK, new GlColorMask());
            put(KapiSpec.GLES_2.functions.GLCULLFACE, new GlCullFace());
            put(KapiSpec.GLES_2.functions.GLDEPTHFUNC, new GlDepthFunc());
            put(KapiSpec.GLES_2.functions.GLDEPTHMASK, new GlDepthMask());
            put(KapiSpec.GLES_2.functions.GLDEPTHRANGEF, new GlDepthRangef());
            put(KapiSpec.GLES_2.functions.GLDISABLE, new GlDisable());
            put(KapiSpec.GLES_2.functions.GLENABLE, new GlEnable());
            put(KapiSpec.GLES_2.functions.GLENDTRANSFORMFEEDBACK, new GlEndTransformFeedback());
            put(KapiSpec.GLES_2.functions.GLFRONTFACE, new GlFrontFace());
            put(KapiSpec.GLES_2.functions.GLGETBOOLEANI_V, new GlGetBooleaniV());
            put(KapiSpec.GLES_2.functions.GLGETBOOLEANV, new GlGetBooleanv());
            put(KapiSpec.GLES_2.functions.GLGETFLOATV, new GlGetFloatv());
            put(KapiSpec.GLES_2.functions.GLGETINTEGER64I_V, new GlGetInteger64IV());
            put(KapiSpec.GLES_2.functions.GLGETINTEGER64V, new GlGetInteger64V());
            put(KapiSpec.GLES_2.functions.GLGETINTEGERI_V, new GlGetIntegeriV());
            put(KapiSpec.GLES_2.functions.GLGETINTEGERV, new GlGetIntegerv());
            put(KapiSpec.GLES_2.functions.GLHINT, new GlHint());
            put(KapiSpec.GLES_2.functions.GLISENABLED, new GlIsEnabled());
            put(KapiSpec.GLES_2.functions.GLLINEWIDTH, new GlLineWidth());
            put(KapiSpec.GLES_2.functions.GLMINSAMPLESHADING, new GlMinSampleShading());
            put(KapiSpec.GLES_2.functions.GLPATCHPARAMETERI, new GlPatchParameteri());
            put(KapiSpec.GLES_2.functions.GLPAUSETRANSFORMFEEDBACK, new GlPauseTransformFeedback());
            put(KapiSpec.GLES_2.functions.GLPIXELSTOREI, new GlPixelStorei());
            put(KapiSpec.GLES_2.functions.GLPOLYGONOFFSET, new GlPolygonOffset());
            put(KapiSpec.GLES_2.functions.GLRESUMETRANSFORMFEEDBACK, new GlResumeTransformFeedback());
            put(KapiSpec.GLES_2.functions.GLSAMPLECOVERAGE, new GlSampleCoverage());
            put(KapiSpec.GLES_2.functions.GLSCISSOR, new GlScissor());
            put(KapiSpec.GLES_2.functions.GLSTENCILFUNC, new GlStencilFunc());
            put(KapiSpec.GLES_2.functions.GLSTENCILFUNCSEPARATE, new GlStencilFuncSeparate());
            put(KapiSpec.GLES_2.functions.GLSTENCILMASK, new GlStencilMask());
            put(KapiSpec.GLES_2.functions.GLSTENCILMASKSEPARATE, new GlStencilMaskSeparate());
            put(KapiSpec.GLES_2.functions.GLSTENCILOP, new GlStencilOp());
            put(KapiSpec.GLES_2.functions.GLSTENCILOPSEPARATE, new GlStencilOpSeparate());
            put(KapiSpec.GLES_2.functions.GLUSEPROGRAM, new GlUseProgram());
            put(KapiSpec.GLES_2.functions.GLVIEWPORT, new GlViewport());
        }};

    /**
     * Returns null when the table has no entry for the spec. Because the table is a HashMap, the
     * lookup relies on the equals and hashCode of the spec objects.
     */
    public static @Nullable AbstractStateItemCallProcessor<GlesStateItems> getProcessorFor(@NonNull IFunctionOrAliasSpecExtended functionSpec) {
        return FUNCTION_CALL_PROCESSORS.get(functionSpec);
    }
}
