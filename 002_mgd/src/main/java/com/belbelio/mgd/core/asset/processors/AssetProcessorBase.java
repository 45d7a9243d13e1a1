package com.belbelio.mgd.core.asset.processors;

import com.belbelio.mgd.core.asset.AssetTable;
import com.belbelio.mgd.core.asset.ClBufferMemoryAsset;
import com.belbelio.mgd.core.asset.ClContextAsset;
import com.belbelio.mgd.core.asset.ClImageMemoryAsset;
import com.belbelio.mgd.core.asset.ClKernelAsset;
import com.belbelio.mgd.core.asset.ClMemoryAsset;
import com.belbelio.mgd.core.asset.ClProgramAsset;
import com.belbelio.mgd.core.asset.ClSubBufferMemoryAsset;
import com.belbelio.mgd.core.asset.EglAttribAssetProcessor;
import com.belbelio.mgd.core.asset.EglConfigAsset;
import com.belbelio.mgd.core.asset.EglContextAsset;
import com.belbelio.mgd.core.asset.EglDisplayAsset;
import com.belbelio.mgd.core.asset.EglImageAsset;
import com.belbelio.mgd.core.asset.EglPbufferSurfaceAsset;
import com.belbelio.mgd.core.asset.EglPixmapSurfaceAsset;
import com.belbelio.mgd.core.asset.EglSurfaceAsset;
import com.belbelio.mgd.core.asset.EglSyncAsset;
import com.belbelio.mgd.core.asset.EglWindowSurfaceAsset;
import com.belbelio.mgd.core.asset.GlAtomicCounterBufferBindingPointAsset;
import com.belbelio.mgd.core.asset.GlBufferAsset;
import com.belbelio.mgd.core.asset.GlFramebufferAsset;
import com.belbelio.mgd.core.asset.GlFramebufferAttachmentAsset;
import com.belbelio.mgd.core.asset.GlFramebufferAttachmentBinding;
import com.belbelio.mgd.core.asset.GlFramebufferRenderbufferAttachmentAsset;
import com.belbelio.mgd.core.asset.GlFramebufferTextureAttachmentAsset;
import com.belbelio.mgd.core.asset.GlFramebufferTextureMultiviewAttachmentAsset;
import com.belbelio.mgd.core.asset.GlFramebufferZeroAttachmentAsset;
import com.belbelio.mgd.core.asset.GlImageUnitAsset;
import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.GlProgramPipelineAsset;
import com.belbelio.mgd.core.asset.GlQueryObjectAsset;
import com.belbelio.mgd.core.asset.GlRenderbufferAsset;
import com.belbelio.mgd.core.asset.GlSamplerAsset;
import com.belbelio.mgd.core.asset.GlShaderAsset;
import com.belbelio.mgd.core.asset.GlShaderStorageBufferBindingPointAsset;
import com.belbelio.mgd.core.asset.GlSyncObjectAsset;
import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.asset.GlTextureImageAsset;
import com.belbelio.mgd.core.asset.GlTextureSurfaceAsset;
import com.belbelio.mgd.core.asset.GlTextureUnitAsset;
import com.belbelio.mgd.core.asset.GlTransformFeedbackAsset;
import com.belbelio.mgd.core.asset.GlTransformFeedbackBufferBindingPointAsset;
import com.belbelio.mgd.core.asset.GlUniformBindingPointAsset;
import com.belbelio.mgd.core.asset.GlVertexArrayObjectAsset;
import com.belbelio.mgd.core.asset.GlVertexAttributeAsset;
import com.belbelio.mgd.core.asset.GlVertexAttributeNonArrayValueAsset;
import com.belbelio.mgd.core.asset.GlVertexBufferBindingAsset;
import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.asset.VkBufferAsset;
import com.belbelio.mgd.core.asset.VkBufferViewAsset;
import com.belbelio.mgd.core.asset.VkCommandBufferAsset;
import com.belbelio.mgd.core.asset.VkComputePipelineAsset;
import com.belbelio.mgd.core.asset.VkDescriptorPoolAsset;
import com.belbelio.mgd.core.asset.VkDescriptorSetAsset;
import com.belbelio.mgd.core.asset.VkDescriptorSetLayoutAsset;
import com.belbelio.mgd.core.asset.VkDeviceMemoryAsset;
import com.belbelio.mgd.core.asset.VkFramebufferAsset;
import com.belbelio.mgd.core.asset.VkGraphicsPipelineAsset;
import com.belbelio.mgd.core.asset.VkImageAsset;
import com.belbelio.mgd.core.asset.VkImageViewAsset;
import com.belbelio.mgd.core.asset.VkPipelineAsset;
import com.belbelio.mgd.core.asset.VkPipelineLayoutAsset;
import com.belbelio.mgd.core.asset.VkRenderPassAsset;
import com.belbelio.mgd.core.asset.VkShaderModuleAsset;
import com.belbelio.mgd.core.asset.VkShaderStage;
import com.belbelio.mgd.core.asset.VkSwapchainKHRAsset;
import com.belbelio.mgd.core.asset.objects.IRetainableAssetItem;
import com.belbelio.mgd.core.asset.objects.OneShotPropertyFailureException;
import com.belbelio.mgd.core.asset.programvariable.ShaderUniform;
import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.CL;
import com.belbelio.mgd.core.kapi.spec.GLES;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.lang.handle.HandleArrayAttachment;
import com.belbelio.mgd.core.lang.handle.HandleAttachment;
import com.belbelio.mgd.core.replay.AbstractFrameOverride;
import com.belbelio.mgd.core.replay.shader.ProgramOverride;
import com.belbelio.mgd.core.state.GLESApiVersion;
import com.belbelio.mgd.core.state.GraphicsContext;
import com.belbelio.mgd.core.state.StateItem;
import com.belbelio.mgd.core.target.data.AbstractContainerWrapperType;
import com.belbelio.mgd.core.target.data.ApiUsageException;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.BufferArgAttachment;
import com.belbelio.mgd.core.target.data.ClMemoryRegionAttachment;
import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongPtrArgAttachment;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.TraceAnalysisLogger;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.StateSpec;
import com.belbelio.mgd.kapi.gen.TargetBindingGroupSpec;
import com.belbelio.mgd.kapi.gen.TargetBindingSpec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public abstract class AssetProcessorBase {

    /**
     * A boxed ID is unboxed as it is; the asAssetID overloads let every caller turn whatever form
     * an argument arrives in into the plain long key that the table lookups below wrap with
     * Long.valueOf.
     */
    protected static long asAssetID(@NonNull Long value) {
        return value.longValue();
    }

    /**
     * A pointer argument is keyed by its address, so the same object pointer seen in later calls
     * maps to the same table key; recordVkCommand uses this form for the command buffer argument.
     */
    protected static long asAssetID(@NonNull Pointer value) {
        return value.address();
    }

    /**
     * The identity overload lets code that already holds a primitive long use the same call form
     * as the other overloads.
     */
    public static long asAssetID(long value) {
        return value;
    }

    /**
     * Returns the asset ID for a Vulkan handle.
     *
     * @param handle the handle
     * @return the Vulkan handle value
     */
    public static long asAssetID(@NonNull Handle handle) {
        // The raw handle value is the key, so the handle written by a create call and the handle
        // passed to later calls resolve to the same asset.
        return handle.getHandleValue();
    }

    /**
     * Returns the asset ID for a Vulkan handle attachment.
     *
     * @param handlePointer the handle attachment
     * @return the Vulkan handle value
     */
    public static long asAssetID(@NonNull HandleAttachment handlePointer) {
        // Unwraps the handle stored in the attachment first, then keys by its value exactly as the
        // Handle overload does.
        return handlePointer.getValue().getHandleValue();
    }

    protected static long asAssetID(@NonNull LongPtrArgAttachment argAttachment) {
        // Uses the long value carried by the pointer attachment, not the location of the pointer.
        return argAttachment.getValue();
    }

    public static long asAssetID(@NonNull StateItem stateItem) {
        // The active texture state holds GL_TEXTUREn; the asset ID is the unit index n
        if (stateItem.getStateSpec().equals(KapiSpec.GLES_2.states.GL_ACTIVE_TEXTURE)) {
            // GL_TEXTUREn constants are consecutive, so subtracting GL_TEXTURE0 gives the unit
            // index; for example GL_TEXTURE3 minus GL_TEXTURE0 gives 3.
            return ((AbstractConstantOrAliasSpecExtended) stateItem.getValue()[0].value).getResolvedValue() //
                    - KapiSpec.GLES_2.constants.GL_TEXTURE0.getResolvedValue();
        }
        // Every other state item keeps its asset ID as the first value, which is read as a long.
        return stateItem.getValue()[0].getValueAsLong();
    }

    /**
     * Gets the state item by state spec.
     *
     * @param currentState the current state
     * @param functionCall current functionCall
     * @param stateSpec    the state spec
     * @return the state item
     */
    protected static @NonNull StateItem getStateItemValue(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, @NonNull final StateSpec stateSpec//
    ) {
        StateItem retValue = currentState.getStateItemBySpec(stateSpec);
        return retValue;
    }

    protected static <T extends IAssetItem> T getStateItemAssetValue(
            @NonNull final Class<T> clazz, @NonNull final TraceStateSnapshot currentState, //
            @NonNull final StateSpec stateSpec) {

        // Reads the state item's value as an asset; a null asset is passed straight through to the
        // caller as null.
        final IAssetItem value = currentState.getStateItemBySpec(stateSpec).getValueAsAsset();

        // The type check runs only when assertions are enabled; without them the unchecked cast
        // below lets a mismatched asset reach the caller, where assigning it to the expected type
        // throws ClassCastException.
        assert (value == null) || (clazz.isAssignableFrom(value.getClass()));

        return (T) value;

    }

    /**
     * Gets the default property value for glFramebufferAsset read buffer.
     *
     * @param currentState    current DataStream state
     * @param functionCall     the function call
     * @param glFrameBufferId the gl frame buffer id
     * @return the default read buffer
     */
    public static @NonNull AbstractConstantOrAliasSpecExtended getDefaultPropertyValueForGlFramebufferAssetReadBuffer(
            @NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall,
            final long glFrameBufferId) {
        // The default read buffer is derived from the framebuffer ID alone through
        // GlFramebufferAsset, so the snapshot and the call play no part in the result.
        return GlFramebufferAsset.getDefaultReadBuffer(glFrameBufferId);
    }

    /**
     * Gets the default property value for glFramebufferAsset draw buffers.
     *
     * @param currentState    current DataStream state
     * @param functionCall     the function call
     * @param glFrameBufferId the gl frame buffer id
     * @return the default draw buffers
     */
    public static @NonNull List<@NonNull AbstractConstantOrAliasSpecExtended> getDefaultPropertyValueForGlFramebufferAssetDrawBuffers(
            @NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall,
            final long glFrameBufferId) {
        // As with the read buffer, the default draw buffer list depends only on the framebuffer
        // ID.
        return GlFramebufferAsset.getDefaultDrawBuffers(glFrameBufferId);
    }

    /**
     * Gets the default property value for glVertexAttributeAsset nonArrayDataSource
     *
     * @param currentState current DataStream state
     * @param functionCall  the function call
     * @param id           the vertex attribute id
     * @return the non-array value asset
     */
    public static @NonNull GlVertexAttributeNonArrayValueAsset getDefaultPropertyValueForGlVertexAttributeAssetNonArrayDataSource(
            @NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall,
            final long id) {

        // Composes two helpers: the per-index non-array value asset is found in its table or
        // created, and the default value is only used as the seed when it has to be created, so an
        // existing asset keeps its current value.
        return getOrCreateNewGlVertexAttributeNonArrayValueAsset(currentState, functionCall,
                id,
                getDefaultPropertyValueForGlVertexAttributeNonArrayValueAssetValue(currentState,
                        functionCall, id));

    }

    /**
     * Gets the default property value for GlVertexAttributeNonArrayValueAssetValue.
     *
     * @param currentState current DataStream state
     * @param functionCall  the function call
     * @param id           the vertex attribute id
     * @return the default property value for GlVertexAttributeNonArrayValueAssetValue
     */
    public static Number[] getDefaultPropertyValueForGlVertexAttributeNonArrayValueAssetValue(
            @NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall,
            final long id) {
        // Every attribute index receives the same default, independent of id and of the snapshot.
        return GlVertexAttributeNonArrayValueAsset.DEFAULT_VERTEX;
    }

    /**
     * Calls function on the items in list order; the first AbortActionException propagates
     * immediately and the remaining items are not visited.
     */
    protected static <T extends IAssetItem> void forEachAssetItem(
            @NonNull final List<@NonNull T> list,
            @NonNull final IForEachAssetItemFunction<T> function) throws AbortActionException {
        for (final T item : list) {
            function.call(item);
        }
    }

    /**
     * Same contract as forEachAssetItem but over raw IDs, each unboxed to long before the call.
     */
    protected static void forEachAssetItemID(final @NonNull List<@NonNull Long> items,
            final @NonNull IForEachAssetItemIDFunction function) throws AbortActionException {
        for (final Long item : items) {
            function.call(item.longValue());
        }
    }

    /**
     * A missing attachment yields an empty list, so loops over optional array arguments need no
     * null check; the empty list is immutable, so callers must not add to it.
     */
    public static @NonNull List<@NonNull Long> asAssetIDs(
            @Nullable LongsArgAttachment longs) {
        if (longs != null) {
            return longs.getValues();
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Converts a {@link LongsArgAttachment} of EGL attributes to a map.
     *
     * Note that this represents a list of KEY=VALUE attributes.
     *
     * @param attributesAttachment the attributes attachment to convert
     * @return enumerated KEY mapped to VALUE
     */
    protected static Map<AbstractConstantOrAliasSpecExtended, Long> convertEglAttributesToMap(
            @NonNull final LongsArgAttachment attributesAttachment) {
        // The attribute list is interpreted by EglAttribAssetProcessor, so any change to how pairs
        // or the terminator are read belongs there.
        return EglAttribAssetProcessor.convertEglAttributesToMap(attributesAttachment);
    }

    public static void handleOneShotPropertyFailure(
            @NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall,
            @NonNull final OneShotPropertyFailureException oneShotException) {
        // Each collected message becomes its own warning against the call, so a single failed
        // one-shot property can produce several warnings.
        for (final String message : oneShotException.getMessages()) {
            TraceAnalysisLogger.warning(currentState, functionCall, message);
        }
    }

    protected static <T extends IAssetItem> @Nullable T mapStateValueToAssetObject(
            KapiSpec.@NonNull AssetTraits<T, ?, ?> traits,
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            @NonNull StateItem stateItem) {
        // The asset comes straight from the state item; traits only supply the expected class for
        // the assertion below.
        final IAssetItem assetObject = stateItem.getValueAsAsset();

        // An empty state maps to null rather than to an error, so callers must handle nothing
        // being bound.
        if (assetObject == null) {
            return null;
        }

        // Checked only with assertions on; otherwise the unchecked cast below lets a wrong asset
        // type through to the caller.
        assert traits.ASSET_CLASS.isAssignableFrom(assetObject.getClass());

        return (T) assetObject;

    }

    protected static @NonNull StateItem mapTargetToStateValue(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            @NonNull final TargetBindingGroupSpec specObject, //
            @NonNull final AbstractConstantOrAliasSpecExtended target) {
        // Scans the group's bindings in order and returns the state item for the first binding
        // whose target equals the requested constant, so if two bindings share a target the
        // earlier one wins.
        for (TargetBindingSpec targetBindingSpec : specObject.getTargetBinding()) {
            if (targetBindingSpec.getTarget().equals(target)) {
                return getStateItemValue(currentState, functionCall,
                        NullUtils.neverNull(targetBindingSpec.getState()));
            }
        }
        // Reaching this point means the spec group has no binding for the target; the
        // AssertionError is thrown explicitly, so it fires even when assertions are disabled.
        throw new AssertionError("Missing target item for target binding spec " //
                + specObject.getName() + " : " + target.getName());
    }

    public static void retainAsset(@NonNull final TraceStateSnapshot currentState,
            @NonNull final FunctionCall functionCall, @NonNull final IRetainableAssetItem asset) {
        // Only increments; the matching decrements are in the deleteCl*Asset methods, which remove
        // an asset from its table once its count reaches zero.
        asset.getReferenceCounter().increment();
    }

    protected static void deleteGlBufferAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            @NonNull final GlBufferAsset asset) {
        // Removes the buffer from the GL buffer table by its ID; other assets and state that still
        // refer to the buffer object are not changed here.
        final AssetTable assetTable = currentState
                .getAssetTableBySpec(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS.SPEC);
        assetTable.remove(asset.getId());
    }

    public static void deleteVkCommandBufferAsset(
            final @NonNull TraceStateSnapshot currentState,
            final @NonNull FunctionCall functionCall, final @NonNull VkCommandBufferAsset asset) {
        // Removes only the table entry for the command buffer; anything recorded into it is not
        // otherwise cleared here.
        final AssetTable table = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.COMMANDBUFFER_TRAITS.SPEC);
        table.remove(asset.getId());
    }

    protected static void deleteGlTextureAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            @NonNull final GlTextureAsset asset) {
        // ID 0 names the default texture, which getGlTextureAsset creates on demand; this path is
        // only for generated textures.
        assert asset.getId().longValue() != 0L;
        final AssetTable assetTable = currentState
                .getAssetTableBySpec(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS.SPEC);
        assetTable.remove(asset.getId());
    }

    public static void deleteGlVertexArrayObjectAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            @NonNull final GlVertexArrayObjectAsset asset) {
        // ID 0 is the default vertex array object created on demand by
        // getGlVertexArrayObjectAsset, so only generated VAOs come through here.
        assert asset.getId().longValue() != 0L;
        final AssetTable assetTable = currentState
                .getAssetTableBySpec(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS.SPEC);
        assetTable.remove(asset.getId());
    }

    protected static void deleteEglContextAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            @NonNull final EglContextAsset asset) {
        // The EGL context is removed from its asset table by ID; this method does not touch the
        // graphics context that createNewEglContextAsset registered with the snapshot.
        final AssetTable assetTable = currentState
                .getAssetTableBySpec(KapiSpec.EGL_2.assetTables.EGLCONTEXT_TRAITS.SPEC);
        assetTable.remove(asset.getId());
    }

    protected static void deleteEglDisplayAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            @NonNull final EglDisplayAsset asset) {
        // Removes the display from its table; configs, contexts and surfaces created with this
        // display as parent are not removed here.
        final AssetTable assetTable = currentState
                .getAssetTableBySpec(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS.SPEC);
        assetTable.remove(asset.getId());
    }

    protected static void deleteEglImageAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            @NonNull final EglImageAsset asset) {
        // Removes only the EGL image's own table entry.
        final AssetTable assetTable = currentState
                .getAssetTableBySpec(KapiSpec.EGL_2.assetTables.EGLIMAGE_TRAITS.SPEC);
        assetTable.remove(asset.getId());
    }

    protected static void deleteEglSurfaceAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            @NonNull final EglSurfaceAsset asset) {

        // Pbuffer, pixmap and window surfaces share this one surface table, so this single removal
        // serves all three kinds.
        final AssetTable assetTable = currentState
                .getAssetTableBySpec(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS.SPEC);
        assetTable.remove(asset.getId());
    }

    protected static void deleteEglSyncAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            @NonNull final EglSyncAsset asset) {
        // Removes only the EGL sync object's own table entry.
        final AssetTable assetTable = currentState
                .getAssetTableBySpec(KapiSpec.EGL_2.assetTables.EGLSYNC_TRAITS.SPEC);
        assetTable.remove(asset.getId());
    }

    // CL reference-counted resource deletion

    protected static void deleteClContextAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            @NonNull final ClContextAsset contextAsset //
    ) {
        // decrement returns the count after decrementing; for example a count of 2 becomes 1 and
        // the context stays in the table, while a count of 1 becomes 0 and the context is removed.
        final long newRefCount = contextAsset.getReferenceCounter().decrement();
        if (newRefCount == 0) {
            currentState.getAssetTableBySpec(KapiSpec.CL_2.assetTables.CONTEXT_TRAITS.SPEC)
                    .remove(contextAsset.getId());
        }
    }

    protected static void deleteClKernelAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            @NonNull final ClKernelAsset kernelAsset //
    ) {
        // Same reference-count rule as contexts: the kernel leaves its table only when this
        // release brings the count to zero.
        final long newRefCount = kernelAsset.getReferenceCounter().decrement();
        if (newRefCount == 0) {
            currentState.getAssetTableBySpec(KapiSpec.CL_2.assetTables.KERNEL_TRAITS.SPEC)
                    .remove(kernelAsset.getId());
        }
    }

    protected static void deleteClMemoryAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            @NonNull final ClMemoryAsset memoryAsset //
    ) {
        // Same reference-count rule; a memory object retained elsewhere stays in the table after
        // this release.
        final long newRefCount = memoryAsset.getReferenceCounter().decrement();
        if (newRefCount == 0) {
            currentState.getAssetTableBySpec(KapiSpec.CL_2.assetTables.MEMORY_TRAITS.SPEC)
                    .remove(memoryAsset.getId());

            // If this is a subbuffer, clean the parent list
            if (memoryAsset instanceof ClSubBufferMemoryAsset) {
                // The parent keeps a list of its sub-buffers, filled by
                // createNewClSubBufferMemoryAsset; unlinking happens only when the sub-buffer's
                // own count reaches zero, so a still-retained sub-buffer stays listed on its
                // parent.
                final ClMemoryAsset parent = ((ClSubBufferMemoryAsset) memoryAsset)
                        .getParentBufferAsset();
                parent.removeSubBuffer(((ClSubBufferMemoryAsset) memoryAsset));
            }
        }
    }

    protected static void deleteClProgramAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            @NonNull final ClProgramAsset programAsset //
    ) {
        // Same reference-count rule as the other CL objects; the program is removed only when the
        // count reaches zero.
        final long newRefCount = programAsset.getReferenceCounter().decrement();
        if (newRefCount == 0) {
            currentState.getAssetTableBySpec(KapiSpec.CL_2.assetTables.PROGRAM_TRAITS.SPEC)
                    .remove(programAsset.getId());
        }
    }

    /**
     * Flags the shader named by the glDeleteShader call for deletion, and deletes it once it is no
     * longer needed.
     */
    protected static void deleteGlShaderAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            @NonNull final GlShaderAsset asset) {
        final Long shaderId = GLES.GlDeleteShaderDecorator.getArgumentShader(functionCall);

        final AssetTable assetTable = currentState
                .getAssetTableBySpec(KapiSpec.GLES_2.assetTables.SHADER_TRAITS.SPEC);
        // A name with no shader in the table is silently ignored.
        final GlShaderAsset shader = (GlShaderAsset) assetTable.get(shaderId);
        if (shader != null) {
            // Flagging always happens, but removal waits until shouldBeDeleted says the shader is
            // no longer needed; a shader still needed stays flagged in the table and is swept
            // later by deleteGlProgramAsset.
            shader.setFlaggedForDeletion(true);
            if (shader.shouldBeDeleted()) {
                // The shader is marked deleted before it leaves the table, so other holders of the
                // asset can see that it is gone.
                shader.setDeleted(true);
                assetTable.remove(shader.getId());
            }
        }
    }

    protected static void deleteGlProgramAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            @NonNull final GlProgramAsset asset) {

        final AssetTable programTable = currentState
                .getAssetTableBySpec(KapiSpec.GLES_2.assetTables.PROGRAM_TRAITS.SPEC);
        // The program is read back from the table by ID; if it is absent the shader sweep below is
        // skipped but the final remove still runs.
        final GlProgramAsset program = (GlProgramAsset) programTable.get(asset.getId());
        if (program != null) {
            // delete runs first so that shaders kept alive only by this program report
            // shouldBeDeleted during the sweep that follows.
            program.delete();
            // delete any shaders that were only kept alive by this program
            for (final IAssetItem shaderAsset : currentState.getAssetTableBySpec(
                    KapiSpec.GLES_2.assetTables.SHADER_TRAITS.SPEC)) {
                // Every shader in the table is examined, not only those of this program, so any
                // flagged shader that became deletable is cleared here.
                final GlShaderAsset shader = (GlShaderAsset) shaderAsset;
                if (shader.shouldBeDeleted()) {
                    shader.setDeleted(true);
                    currentState.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.SHADER_TRAITS.SPEC)
                            .remove(shader.getId());
                }
            }
        }
        // The program leaves its table whether or not it was found above.
        programTable.remove(asset.getId());
    }

    protected static void deleteGlRenderbufferAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            @NonNull final GlRenderbufferAsset asset) {

        // Removes the renderbuffer's table entry; framebuffer attachments that refer to it are not
        // changed here.
        final AssetTable assetTable = currentState
                .getAssetTableBySpec(KapiSpec.GLES_2.assetTables.RENDERBUFFER_TRAITS.SPEC);
        assetTable.remove(asset.getId());
    }

    protected static void deleteGlSyncObjectAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            @NonNull final GlSyncObjectAsset asset) {

        // Removes only the sync object's own table entry.
        final AssetTable assetTable = currentState
                .getAssetTableBySpec(KapiSpec.GLES_2.assetTables.SYNC_OBJECT_TRAITS.SPEC);
        assetTable.remove(asset.getId());
    }

    protected static void deleteGlSamplerAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            @NonNull final GlSamplerAsset asset) {

        // Removes only the sampler's own table entry.
        final AssetTable assetTable = currentState
                .getAssetTableBySpec(KapiSpec.GLES_2.assetTables.SAMPLER_TRAITS.SPEC);
        assetTable.remove(asset.getId());
    }

    protected static void deleteGlQueryObjectAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            @NonNull final GlQueryObjectAsset asset) {

        // Removes only the query object's own table entry.
        final AssetTable assetTable = currentState
                .getAssetTableBySpec(KapiSpec.GLES_2.assetTables.QUERY_TRAITS.SPEC);
        assetTable.remove(asset.getId());
    }

    protected static void deleteGlFramebufferAsset(@NonNull TraceStateSnapshot currentState,
            @NonNull FunctionCall functionCall, @NonNull GlFramebufferAsset asset) {

        // Framebuffer 0 is the default framebuffer built by createFramebufferZero; only generated
        // framebuffers are deleted through here.
        assert asset.getId().longValue() != 0;

        currentState.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS.SPEC)
                .remove(asset.getId());
    }

    public static boolean mapGlBoolean(
            @NonNull final AbstractConstantOrAliasSpecExtended bool) {
        // The constant must belong to the BOOLEAN group; any nonzero resolved value reads as true,
        // so GL_TRUE, 1, gives true and GL_FALSE, 0, gives false.
        assert KapiSpec.GLES_2.constantGroups.BOOLEAN.contains(bool);
        return bool.getResolvedValue().longValue() != 0;
    }

    protected static @NonNull AbstractConstantOrAliasSpecExtended validateConstantIsInSet(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall,
            @NonNull final AbstractConstantOrAliasSpecExtended constantToValidate,
            @NonNull final Set<AbstractConstantOrAliasSpecExtended> validConstants) {
        // The constant is returned unchanged even when it is outside the set, so processing goes
        // on after the warning.
        if (!validConstants.contains(constantToValidate)) {
            TraceAnalysisLogger.warning(currentState, functionCall,
                    "Unexpected constant value " + constantToValidate.getName());
        }
        return constantToValidate;
    }

    protected static @NonNull AbstractConstantOrAliasSpecExtended validateConstantIsInSetLogError(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall,
            @NonNull final AbstractConstantOrAliasSpecExtended constantToValidate,
            @NonNull final Set<AbstractConstantOrAliasSpecExtended> validConstants) {
        // Same check as validateConstantIsInSet, but an unexpected value is logged as an error
        // instead of a warning.
        if (!validConstants.contains(constantToValidate)) {
            TraceAnalysisLogger.error(currentState, functionCall,
                    "Unexpected constant value " + constantToValidate.getName());
        }
        return constantToValidate;
    }

    /**
     * Logs a warning if the asset is missing.
     *
     * @param <T>          the generic type
     * @param traits       the asset traits
     * @param currentState current DataStream state
     * @param functionCall  the function call
     * @param asset        the asset, may be null
     * @param id           the asset id
     * @return the asset
     */
    protected static <T> @Nullable T warnIfMissingAsset(
            final KapiSpec.@NonNull AssetTraits<? super T, ?, ?> traits,
            @NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall,
            @Nullable final T asset, final long id) {
        // A null invalidId means no ID is exempt, so every missing asset is warned about.
        return warnIfMissingAsset(traits, currentState, functionCall, asset, id, null);
    }

    /**
     * Logs a warning if the asset is missing, unless the id is the given invalid id.
     *
     * @param <T>          the generic type
     * @param traits       the asset traits
     * @param currentState current DataStream state
     * @param functionCall  the function call
     * @param asset        the asset, may be null
     * @param id           the asset id
     * @param invalidId    an id for which a missing asset is expected, or null
     * @return the asset
     */
    protected static <T> @Nullable T warnIfMissingAsset(
            final KapiSpec.@NonNull AssetTraits<? super T, ?, ?> traits,
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            @Nullable final T asset, //
            final long id, //
            final @Nullable Long invalidId) {
        // Warns only when the asset is null and the ID is not the expected invalid one; for
        // example with invalidId 0, a null asset for ID 0 stays silent while a null asset for ID 7
        // logs a warning naming the asset kind from traits.
        if ((asset == null) && ((invalidId == null) || (id != invalidId.longValue()))) {
            TraceAnalysisLogger.warning(currentState, functionCall,
                    NullUtils.neverNull(String.format("No asset object found of type %s",
                            traits.SPEC.getSingularName())));
        }
        // The asset, possibly null, is handed back so the caller can keep going after the warning.
        return asset;
    }

    /**
     * Implemented by each processor to apply one function call to currentState, using the static
     * helpers in this class.
     */
    public abstract void execute(//
            @NonNull TraceStateSnapshot currentState, //
            @NonNull FunctionCall functionCall) throws Exception;

    public static void recordVkCommand(final @NonNull TraceStateSnapshot currentState,
            final @NonNull FunctionCall functionCall) throws AbortActionException {
        // Both checks run only with assertions on; they confirm the call is a Vulkan command
        // before its first argument is treated as a command buffer.
        assert KapiSpec.VULKAN_2.equals(functionCall.getFunctionSpec().getKapiSpec());
        assert functionCall.getFunctionSpec().isVulkanCommand();

        // Vulkan commands take the command buffer as argument 0.
        final Pointer commandBufferHandle = (Pointer) functionCall.getArgValue(0);
        // Calls with a null command buffer are skipped.
        if (!commandBufferHandle.equals(Pointer.NULL)) {

            // The command buffer must already have been allocated.
            final @NonNull VkCommandBufferAsset vkCommandBufferAsset = requireAsset(
                    KapiSpec.VULKAN_2.assetTables.COMMANDBUFFER_TRAITS, //
                    currentState, functionCall, //
                    getVkCommandBufferAsset(currentState, functionCall,
                            asAssetID(commandBufferHandle)),
                    asAssetID(commandBufferHandle));

            // The command buffer asset receives the call together with the snapshot and does the
            // recording itself.
            vkCommandBufferAsset.record(currentState, functionCall);
        }
    }

    public static @Nullable VkCommandBufferAsset getVkCommandBufferAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, final long id) {
        final AssetTable table = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.COMMANDBUFFER_TRAITS.SPEC);
        // Returns null for an unknown ID; callers that need the asset wrap this in requireAsset.
        VkCommandBufferAsset asset = (VkCommandBufferAsset) table.get(Long.valueOf(id));
        return asset;
    }

    public static @NonNull VkCommandBufferAsset createNewVkCommandBufferAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final long id, //
            final @NonNull Handle commandPool, //
            final @NonNull Pointer device, //
            final @NonNull AbstractConstantOrAliasSpecExtended level) throws AbortActionException {
        final AssetTable table = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.COMMANDBUFFER_TRAITS.SPEC);
        // A second allocation reporting an ID already in the table aborts the action instead of
        // replacing the asset; the message shows the ID in hex, so ID 4096 appears as 1000.
        VkCommandBufferAsset asset = (VkCommandBufferAsset) table.get(Long.valueOf(id));
        if (asset == null) {
            asset = new VkCommandBufferAsset(currentState.asSnapshotAssetParent(), functionCall, id, //
                    commandPool, device, level);
            table.addAsset(asset);
        } else {
            throw new AbortActionException("Command buffer " + Long.toHexString(asset.getId().longValue()) + " has already been created.");
        }
        return asset;
    }

    /**
     * Every command buffer allocated by one vkAllocateCommandBuffers call gets its pool from the
     * call's single allocate-info, so the result is the same for every id.
     */
    public static @NonNull Handle
            getDefaultPropertyValueForVkCommandBufferAssetCommandPool(
                    @NonNull final TraceStateSnapshot currentState, //
                    @NonNull final FunctionCall functionCall, //
                    final long id // The command buffer ID being asked for.
    ) throws AbortActionException {

        // Get the command pool from the VkCommandBufferAllocateInfo input parameter
        return VULKAN.VkAllocateCommandBuffersDecorator.getArgumentPAllocateInfo(functionCall).getCommandPool();
    }

    /**
     * The device comes from the call's device argument, shared by all command buffers the call
     * allocates.
     */
    public static Pointer getDefaultPropertyValueForVkCommandBufferAssetDevice(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id // The command buffer ID being asked for.
    ) {

        // Get the VkDevice input parameter
        return NullUtils.neverNull(VULKAN.VkAllocateCommandBuffersDecorator.getArgumentDevice(functionCall));
    }

    /**
     * The level comes from the shared allocate-info, so all buffers from one allocation call have
     * the same level.
     */
    public static AbstractConstantOrAliasSpecExtended
            getDefaultPropertyValueForVkCommandBufferAssetLevel(
                    @NonNull final TraceStateSnapshot currentState, //
                    @NonNull final FunctionCall functionCall, //
                    final long id // The command buffer ID being asked for.
    ) throws AbortActionException {

        // Get the level from the VkCommandBufferAllocateInfo input parameter
        return VULKAN.VkAllocateCommandBuffersDecorator.getArgumentPAllocateInfo(functionCall).getLevel();
    }

    /**
     * Callback for forEachAssetItem; its declared AbortActionException lets a loop body abort the
     * whole action, and the exception leaves the loop at once.
     */
    @FunctionalInterface
    public interface IForEachAssetItemFunction<T extends IAssetItem> {

        void call(@NonNull final T asset) throws AbortActionException;

    }

    /**
     * Callback for forEachAssetItemID, with the same abort contract as IForEachAssetItemFunction
     * but taking a raw ID.
     */
    @FunctionalInterface
    public interface IForEachAssetItemIDFunction {

        void call(final long id) throws AbortActionException;

    }

    public static VkRenderPassAsset createNewVkRenderPassAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final long id, //
            final @NonNull List<VULKAN.Structs.VkAttachmentDescription> attachments, //
            final @NonNull List<VULKAN.Structs.VkSubpassDependency> dependencies, //
            final @NonNull Bitfield flags, //
            final @NonNull List<VULKAN.Structs.VkSubpassDescription> subpasses //
    ) throws AbortActionException {
        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.RENDERPASS_TRAITS.SPEC);
        // An existing entry for the ID aborts with its hex ID; otherwise the render pass is built
        // from the given arguments alone and added.
        VkRenderPassAsset renderPass = (VkRenderPassAsset) tableBase.get(Long.valueOf(id));
        if (renderPass == null) {
            renderPass = new VkRenderPassAsset(currentState.asSnapshotAssetParent(), functionCall, id, //
                    attachments, //
                    dependencies, //
                    flags, //
                    subpasses//
            );
            tableBase.addAsset(renderPass);
        } else {
            throw new AbortActionException("Render pass " + Long.toHexString(renderPass.getId().longValue()) + " has already been created.");
        }
        return renderPass;
    }

    public static @Nullable VkRenderPassAsset getVkRenderPassAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final long id) {

        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.RENDERPASS_TRAITS.SPEC);
        // Null means the render pass is not in the table; requireAsset turns that into an abort
        // where a pass is mandatory.
        final @Nullable VkRenderPassAsset result = (VkRenderPassAsset) tableBase.get(Long.valueOf(id));
        return result;
    }

    public static void deleteVkRenderPassAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final @NonNull VkRenderPassAsset renderPass //
    ) {
        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.RENDERPASS_TRAITS.SPEC);
        // Only the render pass entry is removed; pipelines and framebuffers that reference it keep
        // their references.
        tableBase.remove(renderPass.getId());
    }

    public static VkFramebufferAsset createNewVkFramebufferAsset(
            final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall,
            //
            final long id, //
            @NonNull final List<VkImageViewAsset> attachments, //
            final @NonNull Bitfield flags, //
            final long height, //
            final long layers, //
            final @NonNull VkRenderPassAsset renderPass, //
            final long width //
    ) throws AbortActionException {
        // Callers pass an empty list; it is filled here from the vkCreateFramebuffer call's
        // pAttachments, so entries supplied by the caller would trip this assertion.
        assert attachments.isEmpty();

        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.FRAMEBUFFER_TRAITS.SPEC);
        VkFramebufferAsset framebuffer = (VkFramebufferAsset) tableBase.get(Long.valueOf(id));
        if (framebuffer == null) {
            final @NonNull List<@NonNull VkImageViewAsset> attachmentsInsideGet = NullUtils.neverNullList(attachments);

            // Pick up the input parameter from the vkCreateFramebuffer arguments
            final VULKAN.Structs.@NonNull VkFramebufferCreateInfo createInfo = VULKAN.VkCreateFramebufferDecorator.getArgumentPCreateInfo(functionCall);

            // Attachments keep the order of pAttachments; for example IDs 0x10 then 0x20 give view
            // 0x10 first, and a single unknown view aborts before the framebuffer is constructed
            // or added.
            for (final Long imageViewAssetId : asAssetIDs(createInfo.getPAttachments())) {
                // The image views must already exist
                final @NonNull VkImageViewAsset imageView = requireAsset(//
                        KapiSpec.VULKAN_2.assetTables.IMAGEVIEW_TRAITS, //
                        currentState, functionCall, //
                        getVkImageViewAsset(currentState, functionCall, imageViewAssetId.longValue()),
                        imageViewAssetId.longValue());

                attachmentsInsideGet.add(imageView);
            }
            // Built with the list that was filled from the call, so the framebuffer always
            // reflects the traced attachments.
            framebuffer = new VkFramebufferAsset(currentState.asSnapshotAssetParent(), functionCall, id, //
                    attachmentsInsideGet, //
                    flags, //
                    height, //
                    layers, //
                    renderPass, //
                    width //
            );
            tableBase.addAsset(framebuffer);
        } else {
            throw new AbortActionException("Framebuffer " + Long.toHexString(framebuffer.getId().longValue()) + " has already been created.");
        }
        return framebuffer;
    }

    public static @Nullable VkFramebufferAsset getVkFramebufferAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final long id) {

        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.FRAMEBUFFER_TRAITS.SPEC);
        // Null means the framebuffer is not in the table.
        return (VkFramebufferAsset) tableBase.get(Long.valueOf(id));
    }

    public static void deleteVkFramebufferAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final @NonNull VkFramebufferAsset framebuffer //
    ) {

        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.FRAMEBUFFER_TRAITS.SPEC);
        // Only the framebuffer entry is removed; its image views stay in their own table.
        tableBase.remove(framebuffer.getId());
    }

    public static VkImageViewAsset createNewVkImageViewAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final long id, //
            final VULKAN.Structs.@NonNull VkComponentMapping components, //
            final @NonNull Bitfield flags, //
            final @NonNull AbstractConstantOrAliasSpecExtended format, //
            final @NonNull VkImageAsset image, //
            final VULKAN.Structs.@NonNull VkImageSubresourceRange subresourceRange, //
            final @NonNull AbstractConstantOrAliasSpecExtended viewType //
    ) throws AbortActionException {

        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.IMAGEVIEW_TRAITS.SPEC);
        // Unlike the framebuffer, the image view's dependency, image, arrives already resolved as
        // a parameter, so only the duplicate check can abort here.
        VkImageViewAsset imageView = (VkImageViewAsset) tableBase.get(Long.valueOf(id));
        if (imageView == null) {
            imageView = new VkImageViewAsset(currentState.asSnapshotAssetParent(), functionCall, id, //
                    components, flags, format, image, subresourceRange, viewType);
            tableBase.addAsset(imageView);
        } else {
            throw new AbortActionException("Image view " + Long.toHexString(imageView.getId().longValue()) + " has already been created.");
        }
        return imageView;
    }

    public static @Nullable VkImageViewAsset getVkImageViewAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final long id) {

        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.IMAGEVIEW_TRAITS.SPEC);
        return (VkImageViewAsset) tableBase.get(Long.valueOf(id));
    }

    public static void deleteVkImageViewAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final @NonNull VkImageViewAsset imageView) {
        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.IMAGEVIEW_TRAITS.SPEC);
        // Only the image view entry is removed; the image it views stays in its table.
        tableBase.remove(imageView.getId());
    }

    public static VkImageAsset createNewVkImageAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final long id, //
            final long arrayLayers, //
            final VULKAN.Structs.@NonNull VkExtent3D extent, //
            final @NonNull Bitfield flags, //
            final @NonNull AbstractConstantOrAliasSpecExtended format, //
            final @NonNull AbstractConstantOrAliasSpecExtended imageType, //
            final @NonNull AbstractConstantOrAliasSpecExtended initialLayout, //
            final long mipLevels, //
            final @NonNull LongsArgAttachment queueFamilyIndices, //
            final @NonNull Bitfield samples, //
            final @NonNull AbstractConstantOrAliasSpecExtended sharingMode, //
            final @NonNull AbstractConstantOrAliasSpecExtended tiling, //
            final @NonNull Bitfield usage //
    ) throws AbortActionException {

        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.IMAGE_TRAITS.SPEC);
        // A duplicate ID aborts; this message uses the asset's toString rather than a hex ID.
        VkImageAsset imageAsset = (VkImageAsset) tableBase.get(Long.valueOf(id));
        if (imageAsset == null) {
            imageAsset = new VkImageAsset(currentState.asSnapshotAssetParent(), functionCall, id, //
                    arrayLayers, extent, flags, format, imageType, initialLayout, mipLevels, //
                    queueFamilyIndices, samples, sharingMode, tiling, usage);
            tableBase.addAsset(imageAsset);
        } else {
            throw new AbortActionException("Image " + imageAsset.toString() + " has already been created.");
        }
        return imageAsset;
    }

    public static @Nullable VkImageAsset getVkImageAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final long id) {

        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.IMAGE_TRAITS.SPEC);
        return (VkImageAsset) tableBase.get(Long.valueOf(id));
    }

    public static void deleteVkImageAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final VkImageAsset imageAsset) {
        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.IMAGE_TRAITS.SPEC);
        // Only the image entry is removed; views created on it are not removed here.
        tableBase.remove(imageAsset.getId());
    }

    public static @Nullable VkSwapchainKHRAsset getVkSwapchainKHRAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functioncCall, //
            final long id) {
        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.SWAPCHAIN_TRAITS.SPEC);
        // Null means the swapchain is not in the table; createNewVkSwapchainKHRAsset relies on
        // this for the oldSwapchain check.
        final VkSwapchainKHRAsset swapchain = (VkSwapchainKHRAsset) tableBase.get(Long.valueOf(id));
        return swapchain;
    }

    public static VkSwapchainKHRAsset createNewVkSwapchainKHRAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final long id, //
            final @NonNull AbstractConstantOrAliasSpecExtended clipped, //
            final @NonNull Bitfield compositeAlpha, //
            final long imageArrayLayers, //
            final @NonNull AbstractConstantOrAliasSpecExtended imageColorSpace, //
            final VULKAN.Structs.@NonNull VkExtent2D imageExtent, //
            final @NonNull AbstractConstantOrAliasSpecExtended imageFormat, //
            final @NonNull AbstractConstantOrAliasSpecExtended imageSharingMode, //
            final @NonNull Bitfield imageUsage, //
            final @NonNull Bitfield preTransform, //
            final @NonNull AbstractConstantOrAliasSpecExtended presentMode, //
            final @NonNull LongsArgAttachment queueFamilyIndices, //
            final @NonNull Handle surface //
    ) throws AbortActionException {

        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.SWAPCHAIN_TRAITS.SPEC);
        VkSwapchainKHRAsset swapchain = (VkSwapchainKHRAsset) tableBase.get(Long.valueOf(id));
        if (swapchain == null) {
            // The swapchain is constructed before the oldSwapchain link is resolved, but it is
            // added to the table only after that link succeeds.
            swapchain = new VkSwapchainKHRAsset(currentState.asSnapshotAssetParent(), functionCall, id, //
                    clipped, compositeAlpha, imageArrayLayers, imageColorSpace, imageExtent, imageFormat, //
                    imageSharingMode, imageUsage, preTransform, presentMode, queueFamilyIndices, surface);

            // Link the swapchain being replaced, if any
            final VULKAN.Structs.VkSwapchainCreateInfoKHR createInfo = VULKAN.VkCreateSwapchainKHRDecorator.getArgumentPCreateInfo(functionCall);
            final Handle oldSwapchainHandle = createInfo.getOldSwapchain();

            // An empty oldSwapchain handle means no swapchain is being replaced, so no link is
            // made.
            if (!oldSwapchainHandle.isEmptyHandle()) {
                // A non-empty oldSwapchain must already be in the table; if it is not,
                // requireAsset aborts and the new swapchain is never added.
                final @NonNull VkSwapchainKHRAsset oldSwapchain = requireAsset(//
                        KapiSpec.VULKAN_2.assetTables.SWAPCHAIN_TRAITS, //
                        currentState, functionCall, //
                        getVkSwapchainKHRAsset(currentState, functionCall, asAssetID(oldSwapchainHandle)),
                        asAssetID(oldSwapchainHandle));
                swapchain.setOldSwapchain(oldSwapchain);
            }
            tableBase.addAsset(swapchain);
        } else {
            throw new AbortActionException("Swapchain " + swapchain.toString() + " has already been created.");
        }
        return swapchain;
    }

    public static void deleteVkSwapchainKHRAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final VkSwapchainKHRAsset swapchainAsset) {
        // The swapchain's images go with it.
        final AssetTable swapchainTableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.SWAPCHAIN_TRAITS.SPEC);
        final AssetTable imageTableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.IMAGE_TRAITS.SPEC);
        // Images listed by the swapchain are removed from the image table before the swapchain
        // itself; images not in that list are left alone.
        for (final VkImageAsset imageAsset : swapchainAsset.getImages()) {
            imageTableBase.remove(imageAsset.getId());
        }
        swapchainTableBase.remove(swapchainAsset.getId());
    }

    public static VkShaderModuleAsset createNewVkShaderModuleAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final long id) throws AbortActionException {

        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.SHADERMODULE_TRAITS.SPEC);
        // Shader modules carry no creation parameters here beyond their ID, so only the duplicate
        // check can fail.
        VkShaderModuleAsset shaderModuleAsset = (VkShaderModuleAsset) tableBase.get(Long.valueOf(id));
        if (shaderModuleAsset == null) {
            shaderModuleAsset = new VkShaderModuleAsset(currentState.asSnapshotAssetParent(), functionCall, id);
            tableBase.addAsset(shaderModuleAsset);
        } else {
            throw new AbortActionException("Shader module " + shaderModuleAsset.toString() + " has already been created.");
        }
        return shaderModuleAsset;
    }

    public static @Nullable VkShaderModuleAsset getVkShaderModuleAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final long id) {

        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.SHADERMODULE_TRAITS.SPEC);
        return (VkShaderModuleAsset) tableBase.get(Long.valueOf(id));
    }

    public static void deleteVkShaderModuleAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final VkShaderModuleAsset asset) {
        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.SHADERMODULE_TRAITS.SPEC);
        // Only the module entry is removed; pipeline stages that refer to the module keep their
        // references.
        tableBase.remove(asset.getId());
    }

    public static VkPipelineLayoutAsset createNewVkPipelineLayoutAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final long id, //
            final @NonNull Bitfield flags, //
            final @NonNull List<VULKAN.Structs.@NonNull VkPushConstantRange> pushConstantRanges, //
            final @NonNull List<@NonNull VkDescriptorSetLayoutAsset> setLayouts //
    ) throws AbortActionException {
        // Callers pass an empty list; the layouts are taken from the vkCreatePipelineLayout call's
        // pSetLayouts below.
        assert setLayouts.isEmpty();

        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.PIPELINELAYOUT_TRAITS.SPEC);
        VkPipelineLayoutAsset pipelineAsset = (VkPipelineLayoutAsset) tableBase.get(Long.valueOf(id));
        if (pipelineAsset == null) {
            // Pick up the input parameter from the vkCreatePipelineLayout arguments
            VULKAN.Structs.VkPipelineLayoutCreateInfo createInfo = VULKAN.VkCreatePipelineLayoutDecorator.getArgumentPCreateInfo(functionCall);

            final @NonNull List<@NonNull VkDescriptorSetLayoutAsset> setLayoutsInsideGet = NullUtils.neverNullList(setLayouts);
            // Set layouts keep the order of pSetLayouts; one unknown layout aborts the creation
            // before the pipeline layout is constructed or added.
            for (final Long setLayoutAssetId : asAssetIDs(createInfo.getPSetLayouts())) {
                final VkDescriptorSetLayoutAsset setLayoutAsset = requireAsset(//
                        KapiSpec.VULKAN_2.assetTables.DESCRIPTORSETLAYOUT_TRAITS, //
                        currentState, functionCall, //
                        getVkDescriptorSetLayoutAsset(currentState, functionCall, asAssetID(setLayoutAssetId)),
                        asAssetID(setLayoutAssetId));
                setLayoutsInsideGet.add(setLayoutAsset);
            }

            pipelineAsset = new VkPipelineLayoutAsset(currentState.asSnapshotAssetParent(), functionCall, id, //
                    flags, pushConstantRanges, setLayoutsInsideGet);
            tableBase.addAsset(pipelineAsset);
        } else {
            throw new AbortActionException("Pipeline layout " + pipelineAsset.toString() + " has already been created.");
        }
        // Returned only after being added, so a caller never holds a layout that is missing from
        // the table.
        return pipelineAsset;
    }

    public static @Nullable VkPipelineLayoutAsset getVkPipelineLayoutAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final long id) {

        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.PIPELINELAYOUT_TRAITS.SPEC);
        return (VkPipelineLayoutAsset) tableBase.get(Long.valueOf(id));
    }

    public static void deleteVkPipelineLayoutAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final VkPipelineLayoutAsset asset) {
        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.PIPELINELAYOUT_TRAITS.SPEC);
        tableBase.remove(asset.getId());
    }

    public static VkBufferAsset createNewVkBufferAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final long id, //
            final @NonNull Bitfield flags, //
            final @NonNull LongsArgAttachment queueFamilyIndices, //
            final @NonNull AbstractConstantOrAliasSpecExtended sharingMode, //
            final long size, //
            final @NonNull Bitfield usage //
    ) throws AbortActionException {

        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.BUFFER_TRAITS.SPEC);
        // The buffer is built from its parameters alone; only a duplicate ID aborts.
        VkBufferAsset bufferAsset = (VkBufferAsset) tableBase.get(Long.valueOf(id));
        if (bufferAsset == null) {
            bufferAsset = new VkBufferAsset(currentState.asSnapshotAssetParent(), functionCall, id, //
                    flags, queueFamilyIndices, sharingMode, size, usage);
            tableBase.addAsset(bufferAsset);
        } else {
            throw new AbortActionException("Buffer " + Long.toHexString(bufferAsset.getId().longValue()) + " has already been created.");
        }
        return bufferAsset;
    }

    public static @Nullable VkBufferAsset getVkBufferAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final long id) {

        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.BUFFER_TRAITS.SPEC);
        return (VkBufferAsset) tableBase.get(Long.valueOf(id));
    }

    public static void deleteVkBufferAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final @NonNull VkBufferAsset buffer //
    ) {
        // Clean up the asset table
        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.BUFFER_TRAITS.SPEC);
        // Only the buffer entry is removed; buffer views built on it are not removed here.
        tableBase.remove(buffer.getId());
    }

    public static VkDeviceMemoryAsset createNewVkDeviceMemoryAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final long id, //
            final long allocationSize, //
            final long memoryTypeIndex) throws AbortActionException {

        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.DEVICEMEMORY_TRAITS.SPEC);
        // The allocation size and memory type index are stored as given; only a duplicate ID
        // aborts.
        VkDeviceMemoryAsset deviceMemoryAsset = (VkDeviceMemoryAsset) tableBase.get(Long.valueOf(id));
        if (deviceMemoryAsset == null) {
            deviceMemoryAsset = new VkDeviceMemoryAsset(currentState.asSnapshotAssetParent(), functionCall, id, //
                    allocationSize, memoryTypeIndex);
            tableBase.addAsset(deviceMemoryAsset);
        } else {
            throw new AbortActionException("Device Memory " + Long.toHexString(deviceMemoryAsset.getId().longValue()) + " has already been created.");
        }
        return deviceMemoryAsset;
    }

    public static @Nullable VkDeviceMemoryAsset getVkDeviceMemoryAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final long id) {

        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.DEVICEMEMORY_TRAITS.SPEC);
        return (VkDeviceMemoryAsset) tableBase.get(Long.valueOf(id));
    }

    public static void deleteVkDeviceMemoryAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final @NonNull VkDeviceMemoryAsset deviceMemory //
    ) {
        // Clean up the asset table
        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.DEVICEMEMORY_TRAITS.SPEC);
        tableBase.remove(deviceMemory.getId());
    }

    public static VkBufferViewAsset createNewVkBufferViewAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final long id, //
            final @NonNull VkBufferAsset buffer, //
            final @NonNull Bitfield flags, //
            final @NonNull AbstractConstantOrAliasSpecExtended format, //
            final long offset, //
            final long range) throws AbortActionException {

        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.BUFFERVIEW_TRAITS.SPEC);
        // The buffer view receives its buffer already resolved by the caller; only a duplicate ID
        // aborts.
        VkBufferViewAsset bufferViewAsset = (VkBufferViewAsset) tableBase.get(Long.valueOf(id));
        if (bufferViewAsset == null) {
            currentState.getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.BUFFER_TRAITS.SPEC);
            bufferViewAsset = new VkBufferViewAsset(currentState.asSnapshotAssetParent(), functionCall, id, //
                    buffer, flags, format, offset, range);
            tableBase.addAsset(bufferViewAsset);
        } else {
            throw new AbortActionException("Buffer view " + Long.toHexString(bufferViewAsset.getId().longValue()) + " has already been created.");
        }
        return bufferViewAsset;
    }

    public static @Nullable VkBufferViewAsset getVkBufferViewAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final long id) {

        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.BUFFERVIEW_TRAITS.SPEC);
        return (VkBufferViewAsset) tableBase.get(Long.valueOf(id));
    }

    public static void deleteVkBufferViewAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final @NonNull VkBufferViewAsset bufferViewAsset) {
        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.BUFFERVIEW_TRAITS.SPEC);
        tableBase.remove(bufferViewAsset.getId());
    }

    public static VkGraphicsPipelineAsset createNewVkGraphicsPipelineAsset(//
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final long handle //
    ) throws AbortActionException {

        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.PIPELINE_TRAITS.SPEC);
        // Graphics and compute pipelines share one pipeline table, so an ID used by either kind
        // counts as a duplicate here.
        VkGraphicsPipelineAsset pipelineAsset = (VkGraphicsPipelineAsset) tableBase.get(Long.valueOf(handle));
        if (pipelineAsset == null) {

            // The asset is filled in below but added to the table only at the end, so an abort on
            // the way leaves no half-built pipeline in the table.
            pipelineAsset = new VkGraphicsPipelineAsset(currentState.asSnapshotAssetParent(), functionCall, handle);

            // Find the index of this handle in the pipelines array, so we can pair it with its
            // VkGraphicsPipelineCreateInfo
            HandleArrayAttachment pipelinesHandles = VULKAN.VkCreateGraphicsPipelinesDecorator.getArgumentPPipelines(functionCall);
            // The position of the handle in pPipelines pairs it with the create-info at the same
            // position; for example with pPipelines [A, B] and handle B the index is 1, so
            // pCreateInfos[1] is used.
            final int index = getIndexOfVkHandle(pipelinesHandles, handle);

            List<VULKAN.Structs.VkGraphicsPipelineCreateInfo> createInfos = VULKAN.VkCreateGraphicsPipelinesDecorator.getArgumentPCreateInfos(functionCall);

            // The createInfo array objects must pair up with the pipelineHandles array objects
            assert createInfos.size() == pipelinesHandles.getValues().size();

            final VULKAN.Structs.VkGraphicsPipelineCreateInfo createInfo = createInfos.get(index);

            // Bitfield typed values
            final Bitfield flags = createInfo.getFlags();
            final List<VULKAN.Structs.@NonNull VkPipelineShaderStageCreateInfo> stageCreateInfos = createInfo.getPStages();

            // Handle typed values
            final Handle layoutHandle = createInfo.getLayout();
            final Handle basePipelineHandle = createInfo.getBasePipelineHandle();

            // basePipelineIndex arrives boxed and is unboxed when passed on; -1 marks it as
            // unused, which setVkBasePipeline checks.
            final Long basePipelineIndex = createInfo.getBasePipelineIndex();

            // Set up values for this pipeline based on what is in the create info
            processVkPipelineAssetProperties(//
                    currentState, functionCall, pipelineAsset, flags, stageCreateInfos, layoutHandle, //
                    basePipelineIndex, basePipelineHandle);

            // Get more values from the VkGraphicsPipelineCreateInfo
            processVkGraphicsPipelineAssetProperties(//
                    currentState, functionCall, pipelineAsset, createInfo);

            // Add created asset to the table
            tableBase.addAsset(pipelineAsset);
        } else {
            throw new AbortActionException("Graphics pipeline " + pipelineAsset.toString() + " has already been created.");
        }
        return pipelineAsset;
    }

    public static VkComputePipelineAsset createNewVkComputePipelineAsset(//
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final long handle //
    ) throws AbortActionException {

        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.PIPELINE_TRAITS.SPEC);
        // Shares the pipeline table with graphics pipelines, so the duplicate check spans both
        // kinds.
        VkComputePipelineAsset pipelineAsset = (VkComputePipelineAsset) tableBase.get(Long.valueOf(handle));
        if (pipelineAsset == null) {
            pipelineAsset = new VkComputePipelineAsset(currentState.asSnapshotAssetParent(), functionCall, handle);

            // Find the index of this handle in the pipelines array, so we can pair it with its
            // VkComputePipelineCreateInfo
            HandleArrayAttachment pipelineHandles = VULKAN.VkCreateComputePipelinesDecorator.getArgumentPPipelines(functionCall);
            // Same index pairing as for graphics pipelines, between pPipelines and pCreateInfos of
            // the compute call.
            final int index = getIndexOfVkHandle(pipelineHandles, handle);

            List<VULKAN.Structs.VkComputePipelineCreateInfo> createInfos = VULKAN.VkCreateComputePipelinesDecorator.getArgumentPCreateInfos(functionCall);

            // The createInfo array objects must pair up with the pipelineHandles array objects
            assert createInfos.size() == pipelineHandles.getValues().size();

            final VULKAN.Structs.VkComputePipelineCreateInfo createInfo = createInfos.get(index);

            // Bitfield typed values
            final Bitfield flags = createInfo.getFlags();

            // Handle typed values
            final VULKAN.Structs.VkPipelineShaderStageCreateInfo stageCreateInfo = createInfo.getStage();
            final Handle layoutHandle = createInfo.getLayout();
            final Handle basePipelineHandle = createInfo.getBasePipelineHandle();

            // The compute path stops after the shared properties; it has no vertex, raster or
            // render pass state to process.
            final Long basePipelineIndex = createInfo.getBasePipelineIndex();

            // A compute pipeline has a single shader stage
            processVkPipelineAssetProperties(//
                    currentState, functionCall, pipelineAsset, flags, NullUtils.neverNull(Arrays.asList(stageCreateInfo)),
                    layoutHandle, basePipelineIndex, basePipelineHandle);

            // Add created asset to the table
            tableBase.addAsset(pipelineAsset);
        } else {
            throw new AbortActionException("Compute pipeline " + pipelineAsset.toString() + " has already been created.");
        }
        return pipelineAsset;
    }

    private static int getIndexOfVkHandle(//
            final @NonNull HandleArrayAttachment arrayAttachment, //
            final long assetHandle) {
        // Handle values are extracted in array order; indexOf compares boxed Longs by value and
        // returns the first match, so a handle listed twice resolves to its earliest position.
        final List<Long> ids = arrayAttachment.getValues().stream() //
                .map(handle -> handle.getHandleValue()) //
                .collect(Collectors.toList());

        final int index = ids.indexOf(assetHandle);

        // -1 means the handle is not among the call's output handles; with assertions off the -1
        // reaches the createInfos lookup, where List.get throws IndexOutOfBoundsException.
        assert index != -1;
        return index;
    }

    private static void processVkPipelineAssetProperties(//
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final @NonNull VkPipelineAsset pipelineAsset, //
            final @NonNull Bitfield flags, //
            final @NonNull List<VULKAN.Structs.@NonNull VkPipelineShaderStageCreateInfo> stageCreateInfos, //
            final @NonNull Handle layoutHandle, //
            final long basePipelineIndex, //
            final @NonNull Handle basePipelineHandle //
    ) throws AbortActionException {
        // Set on the asset the raw value of the flags Bitfield
        pipelineAsset.setFlags(flags.getAsLong());

        // Stages and modules are collected in the order of stageCreateInfos, so stage n of the
        // pipeline matches create-info n.
        final List<@NonNull VkShaderStage> stages = new ArrayList<>();
        final List<VkShaderModuleAsset> modules = new ArrayList<>();
        for (final VULKAN.Structs.VkPipelineShaderStageCreateInfo stageCreateInfo : stageCreateInfos) {

            final @Nullable Bitfield shaderStageCreateFlags = stageCreateInfo.getStage();
            final @Nullable Handle shaderModuleHandle = stageCreateInfo.getModule();
            final @NonNull String name = stageCreateInfo.getPName().getConcatenatedString();
            // Each stage's module must already exist; a missing module aborts the creator, which
            // has not yet added the pipeline to its table.
            final @NonNull VkShaderModuleAsset moduleAsset = requireAsset(//
                    KapiSpec.VULKAN_2.assetTables.SHADERMODULE_TRAITS, //
                    currentState, functionCall, //
                    getVkShaderModuleAsset(currentState, functionCall, asAssetID(shaderModuleHandle)),
                    asAssetID(shaderModuleHandle));
            modules.add(moduleAsset);
            // Create and add the VkShaderStage to the list of stages
            VkShaderStage stage = new VkShaderStage(shaderStageCreateFlags, moduleAsset, name);
            stages.add(stage);
        }
        // All stages are added in one call after the whole list resolved, so a pipeline never
        // receives only some of its stages.
        pipelineAsset.addShaderStages(stages);

        // Get the VkPipelineLayout asset from the handle and add it to the asset
        final VkPipelineLayoutAsset layoutAsset = requireAsset(//
                KapiSpec.VULKAN_2.assetTables.PIPELINELAYOUT_TRAITS, //
                currentState, functionCall, //
                getVkPipelineLayoutAsset(currentState, functionCall, asAssetID(layoutHandle)),
                asAssetID(layoutHandle));
        pipelineAsset.setLayout(layoutAsset);

        // Derivative pipelines have a base pipeline
        if (flags.contains(KapiSpec.VULKAN_2.constants.VK_PIPELINE_CREATE_DERIVATIVE_BIT)) {
            setVkBasePipeline(currentState, functionCall, pipelineAsset, basePipelineIndex, basePipelineHandle);
        }
    }

    private static <T extends AbstractContainerWrapperType> void checkVkCreateInfoValidity(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final T createInfo) {
        // A null container logs an error naming the argument and its struct type but does not stop
        // processing.
        if (createInfo.getContainer().isNull()) {
            TraceAnalysisLogger.error(currentState, functionCall,
                    createInfo.getContainer().getArgumentName() + " must be a valid " + createInfo.getContainer().getArgumentSpec().getName()
                            + " structure.");
        }
    }

    private static void processVkGraphicsPipelineAssetProperties(//
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final @NonNull VkGraphicsPipelineAsset pipelineAsset, //
            final VULKAN.Structs.@NonNull VkGraphicsPipelineCreateInfo createInfo //
    ) throws AbortActionException {

        // Now retrieve the individual VkGraphicsPipelineCreateInfo values from the createInfo
        final VULKAN.Structs.VkPipelineVertexInputStateCreateInfo vertexInputState = createInfo.getPVertexInputState();
        // Only the vertex input, input assembly and rasterization states are checked for null;
        // each struct is stored on the pipeline whether or not the check logged an error.
        checkVkCreateInfoValidity(currentState, functionCall, vertexInputState);
        pipelineAsset.setVertexInputState(vertexInputState);

        final VULKAN.Structs.VkPipelineInputAssemblyStateCreateInfo inputAssemblyState = createInfo.getPInputAssemblyState();
        checkVkCreateInfoValidity(currentState, functionCall, inputAssemblyState);
        pipelineAsset.setInputAssemblyState(inputAssemblyState);

        final VULKAN.Structs.VkPipelineTessellationStateCreateInfo tessellationState = createInfo.getPTessellationState();
        // The tessellation, viewport, multisample, depth-stencil, color blend and dynamic states
        // are stored as given, without a null check.
        pipelineAsset.setTessellationState(tessellationState);

        final VULKAN.Structs.VkPipelineViewportStateCreateInfo viewportState = createInfo.getPViewportState();
        pipelineAsset.setViewportState(viewportState);

        final VULKAN.Structs.VkPipelineRasterizationStateCreateInfo rasterizationState = createInfo.getPRasterizationState();
        checkVkCreateInfoValidity(currentState, functionCall, rasterizationState);
        pipelineAsset.setRasterizationState(rasterizationState);

        final VULKAN.Structs.VkPipelineMultisampleStateCreateInfo multisampleState = createInfo.getPMultisampleState();
        pipelineAsset.setMultisampleState(multisampleState);

        final VULKAN.Structs.VkPipelineDepthStencilStateCreateInfo depthStencilState = createInfo.getPDepthStencilState();
        pipelineAsset.setDepthStencilState(depthStencilState);

        final VULKAN.Structs.VkPipelineColorBlendStateCreateInfo colorBlendState = createInfo.getPColorBlendState();
        pipelineAsset.setColorBlendState(colorBlendState);

        final VULKAN.Structs.VkPipelineDynamicStateCreateInfo dynamicState = createInfo.getPDynamicState();
        pipelineAsset.setDynamicState(dynamicState);

        // Get the render pass asset corresponding to the handle
        final Handle renderPassHandle = createInfo.getRenderPass();
        // The render pass is mandatory; an unknown handle aborts before the graphics pipeline is
        // added to its table.
        final VkRenderPassAsset renderPass = requireAsset(//
                KapiSpec.VULKAN_2.assetTables.RENDERPASS_TRAITS, //
                currentState, functionCall, //
                getVkRenderPassAsset(currentState, functionCall, asAssetID(renderPassHandle)),
                asAssetID(renderPassHandle));
        pipelineAsset.setRenderpass(renderPass);

        // Get the subpass
        final Long subpass = createInfo.getSubpass();
        // The subpass index is stored unboxed as given; it is not checked against the render
        // pass's subpass count here.
        pipelineAsset.setSubpass(subpass);

    }

    private static void setVkBasePipeline(//
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final @NonNull VkPipelineAsset pipelineAsset, //
            final long basePipelineIndex, //
            final @NonNull Handle basePipelineHandle //
    ) throws AbortActionException {
        // A derivative names its base by index or by handle but not both; for example index 0 with
        // a non-empty handle logs this error and leaves the base pipeline unset.
        if (basePipelineIndex != -1 && !basePipelineHandle.isEmptyHandle()) {
            TraceAnalysisLogger.error(currentState, functionCall,
                    "Only one of basePipelineIndex or basePipelineHandle can be used to identify the base pipeline.");
            return;
        }

        // An index other than -1 takes priority; the handle is consulted only when the index is
        // -1.
        if (basePipelineIndex != -1) {
            setVkBasePipelineByIndex(currentState, functionCall, pipelineAsset, basePipelineIndex);
        } else if (!basePipelineHandle.isEmptyHandle()) {
            setVkBasePipelineByHandle(currentState, functionCall, pipelineAsset, basePipelineHandle);
        } else {
            // A derivative with index -1 and an empty handle is reported, and the pipeline is kept
            // without a base.
            TraceAnalysisLogger.error(currentState, functionCall,
                    "basePipelineIndex and basePipelineHandle have no valid values.");
        }
        return;
    }

    /**
     * Sets the base pipeline from its index in the pipelines array of the create call.
     */
    private static void setVkBasePipelineByIndex(//
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final @NonNull VkPipelineAsset pipelineAsset, //
            final long basePipelineIndex //
    ) throws AbortActionException {
        try {
            // The index counts into this call's own pPipelines array; for example index 1 picks
            // the second handle written by the call.
            final HandleArrayAttachment arrayAttachment = VULKAN.VkCreateGraphicsPipelinesDecorator.getArgumentPPipelines(functionCall);
            final List<@NonNull Handle> pipelineHandles = arrayAttachment.getValues();
            // The long index is narrowed to int; an index beyond the array or a negative value
            // other than -1 makes get throw IndexOutOfBoundsException, which is caught below.
            final Handle basePipelineHandleFromIndex = pipelineHandles.get((int) basePipelineIndex);

            // The handle at that position must already have a pipeline asset in the table,
            // otherwise the lookup aborts.
            final VkPipelineAsset basePipelineAsset = requireAsset(//
                    KapiSpec.VULKAN_2.assetTables.PIPELINE_TRAITS, //
                    currentState, functionCall, //
                    getVkPipelineAsset(currentState, functionCall, asAssetID(basePipelineHandleFromIndex)),
                    asAssetID(basePipelineHandleFromIndex));
            pipelineAsset.setBasePipelineHandle(basePipelineAsset);
        } catch (IndexOutOfBoundsException e) {
            // A bad index is reported as an error and the pipeline keeps no base, rather than
            // aborting the creation.
            TraceAnalysisLogger.error(currentState, functionCall,
                    "basePipelineIndex must be a valid index to a base pipeline appearing earlier in the array.");
        }
    }

    private static void setVkBasePipelineByHandle(//
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final @NonNull VkPipelineAsset pipelineAsset, //
            final @NonNull Handle basePipelineHandle //
    ) throws AbortActionException {
        try {
            // The base handle must name a pipeline already in the table.
            final VkPipelineAsset basePipelineAsset = requireAsset(//
                    KapiSpec.VULKAN_2.assetTables.PIPELINE_TRAITS, //
                    currentState, functionCall, //
                    getVkPipelineAsset(currentState, functionCall, asAssetID(basePipelineHandle)),
                    asAssetID(basePipelineHandle));
            pipelineAsset.setBasePipelineHandle(basePipelineAsset);
        } catch (AbortActionException e) {
            // An abort from the lookup is turned into a logged error, so the derivative is still
            // created without a base.
            TraceAnalysisLogger.error(currentState, functionCall, "basePipelineHandle must be a valid handle.");
        }

    }

    public static @Nullable VkPipelineAsset getVkPipelineAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final long id) {

        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.PIPELINE_TRAITS.SPEC);
        return (VkPipelineAsset) tableBase.get(Long.valueOf(id));
    }

    public static void deleteVkPipelineAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final VkPipelineAsset asset //
    ) {
        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.PIPELINE_TRAITS.SPEC);
        // Only this pipeline's entry is removed; derivatives that named it as their base keep that
        // reference.
        tableBase.remove(asset.getId());
    }

    public static VkDescriptorSetLayoutAsset createNewVkDescriptorSetLayoutAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final long id, //
            final @NonNull List<VULKAN.Structs.@NonNull VkDescriptorSetLayoutBinding> bindings) throws AbortActionException {

        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.DESCRIPTORSETLAYOUT_TRAITS.SPEC);
        // Bindings are stored as given; only a duplicate ID aborts.
        VkDescriptorSetLayoutAsset asset = (VkDescriptorSetLayoutAsset) tableBase.get(Long.valueOf(id));
        if (asset == null) {
            asset = new VkDescriptorSetLayoutAsset(currentState.asSnapshotAssetParent(), functionCall, id, //
                    bindings);
            tableBase.addAsset(asset);

        } else {
            // This message names the asset kind from the table spec rather than a fixed word,
            // followed by the hex ID.
            final String assetName = KapiSpec.VULKAN_2.assetTables.DESCRIPTORSETLAYOUT_TRAITS.SPEC.getSingularName();
            throw new AbortActionException(assetName + " asset " + Long.toHexString(asset.getId().longValue()) + " has already been created.");
        }
        return asset;
    }

    public static @Nullable VkDescriptorSetLayoutAsset getVkDescriptorSetLayoutAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final long id) {

        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.DESCRIPTORSETLAYOUT_TRAITS.SPEC);
        return (VkDescriptorSetLayoutAsset) tableBase.get(Long.valueOf(id));
    }

    public static void deleteVkDescriptorSetLayoutAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final @NonNull VkDescriptorSetLayoutAsset asset //
    ) {
        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.DESCRIPTORSETLAYOUT_TRAITS.SPEC);
        tableBase.remove(asset.getId());
    }

    public static VkDescriptorSetAsset createNewVkDescriptorSetAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final long id, //
            final @NonNull VkDescriptorPoolAsset descriptorPool, //
            @Nullable VkDescriptorSetLayoutAsset setLayout) throws AbortActionException {
        // Callers pass null; the layout is derived below from the vkAllocateDescriptorSets
        // arguments.
        assert setLayout == null;

        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.DESCRIPTORSET_TRAITS.SPEC);
        VkDescriptorSetAsset asset = (VkDescriptorSetAsset) tableBase.get(Long.valueOf(id));
        if (asset == null) {

            // Pick up the set layout paired with this descriptor set from the vkAllocateDescriptorSets arguments
            final HandleArrayAttachment descriptorSetsArrayAttachment = //
                    VULKAN.VkAllocateDescriptorSetsDecorator.getArgumentPDescriptorSets(functionCall);
            // The set's position in pDescriptorSets selects its layout in pSetLayouts; for example
            // with sets [S0, S1] and layouts [L0, L1], set S1 has index 1 and gets L1.
            final int index = getIndexOfVkHandle(descriptorSetsArrayAttachment, id);
            final VULKAN.Structs.VkDescriptorSetAllocateInfo allocateInfo = //
                    VULKAN.VkAllocateDescriptorSetsDecorator.getArgumentPAllocateInfo(functionCall);
            final HandleArrayAttachment setLayouts = allocateInfo.getPSetLayouts();
            // Fewer layouts than the set's index would make the lookup fail, so the action is
            // aborted with the index in the message instead.
            if (index >= setLayouts.getValues().size()) {
                throw new AbortActionException("Failed getting descriptor set layout " + index + ".");
            }
            final Handle setLayoutHandle = setLayouts.getValues().get(index);
            // The parameter is reassigned with the resolved layout, which must already be in the
            // table.
            setLayout = requireAsset(//
                    KapiSpec.VULKAN_2.assetTables.DESCRIPTORSETLAYOUT_TRAITS, //
                    currentState, functionCall, //
                    getVkDescriptorSetLayoutAsset(currentState, functionCall, asAssetID(setLayoutHandle)),
                    asAssetID(setLayoutHandle));

            // Construct the asset
            asset = new VkDescriptorSetAsset(currentState.asSnapshotAssetParent(), functionCall, id, //
                    descriptorPool, setLayout);

            // Allocate descriptors for each binding of the set layout
            for (final VULKAN.Structs.VkDescriptorSetLayoutBinding binding : setLayout.getBindingsCollection()) {
                // Descriptors are allocated for each binding of the resolved layout, so the set's
                // descriptors mirror the layout it was created with.
                asset.allocateDescriptors(NullUtils.neverNull(binding));
            }

            // Associate this descriptor set asset with its descriptor pool parent
            descriptorPool.getDescriptorSets().add(asset);

            // Added last, after the pool link, so an abort above leaves neither the table nor the
            // pool changed.
            tableBase.addAsset(asset);
        } else {
            final String assetName = KapiSpec.VULKAN_2.assetTables.DESCRIPTORSET_TRAITS.SPEC.getSingularName();
            throw new AbortActionException(assetName + " asset " + Long.toHexString(asset.getId().longValue()) + " has already been created.");
        }
        return asset;
    }

    public static @Nullable VkDescriptorSetAsset getVkDescriptorSetAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final long id) {

        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.DESCRIPTORSET_TRAITS.SPEC);
        return (VkDescriptorSetAsset) tableBase.get(Long.valueOf(id));
    }

    public static void deleteVkDescriptorSetAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final @NonNull VkDescriptorSetAsset asset) {

        // remove the set from its pool
        asset.getDescriptorPool().getDescriptorSets().remove(asset);

        // remove the set from the asset table; it is deleted
        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.DESCRIPTORSET_TRAITS.SPEC);
        // The pool's list is updated first and the table second, keeping the two in step with each
        // other.
        tableBase.remove(asset.getId());
    }

    public static VkDescriptorPoolAsset createNewVkDescriptorPoolAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final long id //
    ) throws AbortActionException {

        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.DESCRIPTORPOOL_TRAITS.SPEC);
        VkDescriptorPoolAsset asset = (VkDescriptorPoolAsset) tableBase.get(Long.valueOf(id));
        if (asset == null) {
            // A pool starts empty; it is filled in when descriptor sets are allocated
            asset = new VkDescriptorPoolAsset(currentState.asSnapshotAssetParent(), functionCall, id);
            tableBase.addAsset(asset);
        } else {
            final String assetName = KapiSpec.VULKAN_2.assetTables.DESCRIPTORPOOL_TRAITS.SPEC.getSingularName();
            throw new AbortActionException(assetName + " asset " + Long.toHexString(asset.getId().longValue()) + " has already been created.");
        }
        return asset;
    }

    public static @Nullable VkDescriptorPoolAsset getVkDescriptorPoolAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final long id) {

        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.DESCRIPTORPOOL_TRAITS.SPEC);
        return (VkDescriptorPoolAsset) tableBase.get(Long.valueOf(id));
    }

    public static void deleteVkDescriptorPoolAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final @NonNull VkDescriptorPoolAsset descriptorPool //
    ) {

        // get the asset table for descriptor sets
        final AssetTable descriptorSetAssets = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.DESCRIPTORSET_TRAITS.SPEC);

        // since the pool is destroyed, remove all of its descriptor sets
        for (final VkDescriptorSetAsset descriptorSetAsset : descriptorPool.getDescriptorSetsCollection()) {
            // Every set the pool still holds leaves the descriptor set table, since sets cannot
            // outlive their pool.
            descriptorSetAssets.remove(descriptorSetAsset.getId());
        }
        // The pool's own list is cleared only after every set has left the table.
        descriptorPool.getDescriptorSets().clear();

        // remove the pool from the asset table; it is deleted
        final AssetTable descriptorPoolAssets = currentState
                .getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.DESCRIPTORPOOL_TRAITS.SPEC);
        // The pool is removed last, after all of its sets are gone.
        descriptorPoolAssets.remove(descriptorPool.getId());
    }

    public static void deleteGlTransformFeedbackAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final GlTransformFeedbackAsset feedbackAsset) {
        // Only the transform feedback entry is removed; buffer binding points that refer to it are
        // not changed here.
        currentState.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_OBJECT_TRAITS.SPEC)
                .remove(feedbackAsset.getId());
    }

    public static @NonNull GlTransformFeedbackAsset createNewGlTransformFeedbackAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final long id, //
            final long defaultFeedbackId //
    ) {

        // The default ID never gets a second asset; it returns the one created on first use by
        // getGlTransformFeedbackAsset.
        if (id == defaultFeedbackId) {
            return NullUtils.neverNull(getGlTransformFeedbackAsset(currentState, functionCall, id, defaultFeedbackId));
        } else {
            final GlTransformFeedbackAsset newAsset = new GlTransformFeedbackAsset(currentState.asSnapshotAssetParent(), functionCall, id);
            // add the new asset to the table
            currentState.addAsset(newAsset);
            return newAsset;
        }
    }

    public static @Nullable GlTransformFeedbackAsset getGlTransformFeedbackAsset(//
            final TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final long id, //
            final long defaultFeedbackId //
    ) {
        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_OBJECT_TRAITS.SPEC);
        GlTransformFeedbackAsset asset = (GlTransformFeedbackAsset) tableBase.get(Long.valueOf(id));
        // Any other missing ID returns null; only the default ID is created implicitly.
        if ((asset == null) && (id == defaultFeedbackId)) {
            // The default object is created on first use
            asset = new GlTransformFeedbackAsset(currentState.asSnapshotAssetParent(), functionCall, id);
            tableBase.addAsset(asset);
        }

        return asset;
    }

    public static @Nullable GlProgramPipelineAsset
            getGlProgramPipelineAsset(final TraceStateSnapshot currentState, //
                    final @NonNull FunctionCall functionCall, //
                    final long id) {
        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.GLES_2.assetTables.PROGRAM_PIPELINE_TRAITS.SPEC);

        // Null means the pipeline object is not in the table; requireAsset can create one for
        // glBindProgramPipeline.
        final GlProgramPipelineAsset asset = (GlProgramPipelineAsset) tableBase.get(Long.valueOf(id));

        return asset;
    }

    public static @NonNull GlProgramPipelineAsset createNewGlProgramPipelineAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final long id) {
        // The new pipeline object is registered with the snapshot before it is returned.
        final GlProgramPipelineAsset newBufferAsset = new GlProgramPipelineAsset(currentState.asSnapshotAssetParent(), functionCall, id);
        // add the new asset to the table
        currentState.addAsset(newBufferAsset);
        return newBufferAsset;
    }

    public static void deleteGlProgramPipelineAsset(
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final GlProgramPipelineAsset pipelineObject) {
        // Only the program pipeline entry is removed; the programs it referenced stay in their
        // table.
        currentState.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.PROGRAM_PIPELINE_TRAITS.SPEC).remove(pipelineObject.getId());
    }

    public static @NonNull GlVertexAttributeAsset getOrCreateNewGlVertexAttributeAsset(//
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            @NonNull final GlVertexArrayObjectAsset parentAsset, //
            final long index, //
            final @NonNull GlVertexAttributeNonArrayValueAsset nonArrayDataSource) {

        // Vertex attributes belong to their vertex array object, so the lookup goes through the
        // parent rather than a snapshot table.
        return parentAsset.getVertexAttributeAssetById(index);
    }

    public static @NonNull GlVertexAttributeNonArrayValueAsset getOrCreateNewGlVertexAttributeNonArrayValueAsset(//
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long index, //
            final Number[] nonArrayValueAssetValue) {

        final AssetTable base = currentState.getAssetTableBySpec(
                KapiSpec.GLES_2.assetTables.VERTEX_ATTRIBUTE_NON_ARRAY_VALUE_TRAITS.SPEC);

        // Non-array values are keyed by attribute index across the snapshot; the given value is
        // applied only when the asset is created.
        GlVertexAttributeNonArrayValueAsset asset = (GlVertexAttributeNonArrayValueAsset) base.get(Long.valueOf(index));
        if (asset == null) {
            asset = new GlVertexAttributeNonArrayValueAsset(currentState.asSnapshotAssetParent(), functionCall, index,
                    nonArrayValueAssetValue);
            base.addAsset(asset);
        }

        return asset;
    }

    public static @NonNull GlVertexBufferBindingAsset getOrCreateNewGlVertexBufferBindingAsset(//
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            @NonNull final GlVertexArrayObjectAsset parentAsset, //
            final long index) { //

        // Buffer bindings live inside their vertex array object, which returns the binding at
        // index or creates it.
        return parentAsset.getOrCreateNewGlVertexBufferBindingAsset(index);

    }

    /** Getter for the uniform at the given index of the program. */
    public static @Nullable ShaderUniform getShaderUniform(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            @NonNull final GlProgramAsset parentAsset, //
            final long locationId) {
        // Uniforms are found by index in the program's own uniform container; null means the
        // program has no uniform at that location.
        return parentAsset.getUniformsContainer().getByIndex(locationId);
    }

    public static @Nullable GlTextureAsset getGlTextureAsset(//
            @NonNull final TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final long arg, //
            final long defaultTextureId //
    ) {
        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS.SPEC);
        GlTextureAsset asset = (GlTextureAsset) tableBase.get(Long.valueOf(arg));

        // Only the default texture ID is created implicitly; for example with default ID 0,
        // texture 0 is made on first lookup while a missing texture 5 returns null.
        if ((asset == null) && (arg == defaultTextureId)) {
            // The default texture is created on first use
            asset = new GlTextureAsset(currentState.asSnapshotAssetParent(), functionCall, arg);
            tableBase.addAsset(asset);
        }

        return asset;
    }

    protected static @NonNull GlTextureAsset createNewGlTextureAsset(//
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final long arg, //
            final long defaultTextureId//
    ) {
        // Creating the default ID returns the single lazily created default asset instead of
        // adding a second one.
        if (arg == defaultTextureId) {
            return NullUtils.neverNull(getGlTextureAsset(currentState, functionCall, arg, defaultTextureId));
        } else {
            final GlTextureAsset newTexture = new GlTextureAsset(currentState.asSnapshotAssetParent(), functionCall, arg);
            // add the new asset to the table
            currentState.addAsset(newTexture);
            return newTexture;
        }
    }

    public static @Nullable GlTextureSurfaceAsset getGlTextureSurfaceAsset(//
            final @NonNull TraceStateSnapshot currentState, //
            final @NonNull FunctionCall functionCall, //
            final @NonNull GlTextureAsset textureAsset, //
            final long id) {

        // Surfaces are kept by the texture asset itself, which returns the one for id or creates
        // it for this call.
        return textureAsset.getOrCreateTextureSurfaceById(functionCall, id);

    }

    public static @NonNull GlTextureImageAsset getGlTextureImageAsset(//
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final @NonNull GlTextureSurfaceAsset textureSurfaceAsset, //
            final long arg) {

        // Levels are kept by the texture surface, which returns the level for arg or creates it
        // for this call.
        return textureSurfaceAsset.getOrCreateTextureLevel(functionCall, arg, false);

    }

    public static @NonNull EglConfigAsset getOrCreateNewEglConfigAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, long id, EglDisplayAsset parentDisplay) {
        final AssetTable table =
                currentState.getAssetTableBySpec(
                        KapiSpec.EGL_2.assetTables.EGLCONFIG_TRAITS.SPEC);
        // Configs are created on first reference with the given display as parent; later lookups
        // of the same ID return the existing config and keep its original parent.
        EglConfigAsset asset = (EglConfigAsset) table.get(Long.valueOf(id));
        if (asset == null) {
            asset = new EglConfigAsset(currentState.asSnapshotAssetParent(), functionCall, id, parentDisplay);
            table.addAsset(asset);
        }
        return asset;
    }

    public static @NonNull GlShaderStorageBufferBindingPointAsset getOrCreateNewGlShaderStorageBufferBindingPointAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, long index) {

        final AssetTable table =
                currentState.getAssetTableBySpec(
                        KapiSpec.GLES_2.assetTables.SHADER_STORAGE_BUFFER_BINDINGPOINT_TRAITS.SPEC);

        // Binding points are keyed by index and created on first reference; for example the first
        // use of index 2 creates asset 2 and later calls return that same object.
        GlShaderStorageBufferBindingPointAsset asset = (GlShaderStorageBufferBindingPointAsset) table.get(Long.valueOf(index));

        if (asset == null) {
            asset = new GlShaderStorageBufferBindingPointAsset(currentState.asSnapshotAssetParent(), functionCall, index);
            table.addAsset(asset);
        }
        return asset;
    }

    public static @NonNull GlAtomicCounterBufferBindingPointAsset getOrCreateNewGlAtomicCounterBufferBindingPointAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, long nnumInPIPE//
    ) {

        final AssetTable table =
                currentState.getAssetTableBySpec(
                        KapiSpec.GLES_2.assetTables.ATOMIC_COUNTER_BUFFER_BINDINGPOINT_TRAITS.SPEC);

        // Same create-on-first-use rule as the shader storage binding points, keyed by the binding
        // index.
        GlAtomicCounterBufferBindingPointAsset asset = (GlAtomicCounterBufferBindingPointAsset) table.get(Long.valueOf(nnumInPIPE));

        if (asset == null) {
            asset = new GlAtomicCounterBufferBindingPointAsset(currentState.asSnapshotAssetParent(), functionCall, nnumInPIPE);
            table.addAsset(asset);
        }

        return asset;
    }

    /**
     * Getter for the uniform block binding point asset, created on first use.
     *
     * @param currentState The current datastream state
     * @param functionCall  the function call
     * @param nnumInPIPE   the binding point index
     * @return the uniform block binding point asset
     */
    public static @NonNull GlUniformBindingPointAsset getOrCreateNewGlUniformBindingPointAsset(//
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, long nnumInPIPE) {

        final AssetTable table =
                currentState.getAssetTableBySpec(
                        KapiSpec.GLES_2.assetTables.UNIFORM_BINDING_POINT_TRAITS.SPEC);

        // Same create-on-first-use rule, keyed by the uniform block binding index.
        GlUniformBindingPointAsset asset = (GlUniformBindingPointAsset) table.get(Long.valueOf(nnumInPIPE));

        if (asset == null) {
            asset = new GlUniformBindingPointAsset(currentState.asSnapshotAssetParent(), functionCall, nnumInPIPE);
            table.addAsset(asset);
        }
        return asset;
    }

    public static @NonNull GlImageUnitAsset getOrCreateNewGlImageUnitAsset(//
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long nnumInPIPE//
    ) {

        final AssetTable table =
                currentState.getAssetTableBySpec(
                        KapiSpec.GLES_2.assetTables.IMAGE_UNIT_TRAITS.SPEC);

        // Image units follow the same create-on-first-use rule, keyed by unit index.
        GlImageUnitAsset asset = (GlImageUnitAsset) table.get(Long.valueOf(nnumInPIPE));

        if (asset == null) {
            asset = new GlImageUnitAsset(currentState.asSnapshotAssetParent(), functionCall, nnumInPIPE);
            table.addAsset(asset);
        }
        return asset;
    }

    public static @NonNull GlTextureUnitAsset getOrCreateNewGlTextureUnitAsset(//
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, long nnumInPIPE//
    ) {

        final AssetTable table =
                currentState.getAssetTableBySpec(
                        KapiSpec.GLES_2.assetTables.TEXTURE_UNIT_TRAITS.SPEC);

        // Texture units are keyed by unit index, the same index asAssetID derives from the active
        // texture state.
        GlTextureUnitAsset asset = (GlTextureUnitAsset) table.get(Long.valueOf(nnumInPIPE));

        if (asset == null) {
            asset = new GlTextureUnitAsset(currentState.asSnapshotAssetParent(), functionCall, nnumInPIPE);
            table.addAsset(asset);
        }

        return asset;
    }

    public static @NonNull GlTransformFeedbackBufferBindingPointAsset
            getOrCreateNewGlTransformFeedbackBufferBindingPointAsset(//
                    @NonNull final TraceStateSnapshot currentState, //
                    @NonNull final FunctionCall functionCall, //
                    final long nnumInPIPE) {

        final AssetTable table =
                currentState.getAssetTableBySpec(
                        KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_BUFFER_BINDINGPOINT_TRAITS.SPEC);

        // Same create-on-first-use rule, keyed by the transform feedback buffer binding index.
        GlTransformFeedbackBufferBindingPointAsset asset = //
                (GlTransformFeedbackBufferBindingPointAsset) table.get(Long.valueOf(nnumInPIPE));

        if (asset == null) {
            asset = new GlTransformFeedbackBufferBindingPointAsset(currentState.asSnapshotAssetParent(), functionCall, nnumInPIPE);
            table.addAsset(asset);
        }
        return asset;
    }

    public static @Nullable GlVertexArrayObjectAsset getGlVertexArrayObjectAsset(@NonNull final TraceStateSnapshot currentState,
            @NonNull final FunctionCall functionCall, //
            final long id, //
            final long defaultObjectId) {
        final AssetTable tableBase = currentState
                .getAssetTableBySpec(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS.SPEC);
        GlVertexArrayObjectAsset asset = (GlVertexArrayObjectAsset) tableBase.get(Long.valueOf(id));
        // Only the default VAO ID is created implicitly; any other missing ID returns null.
        if ((asset == null) && (id == defaultObjectId)) {
            asset = new GlVertexArrayObjectAsset(currentState.asSnapshotAssetParent(), functionCall, id);
            tableBase.addAsset(asset);
        }
        return asset;
    }

    public static @Nullable GlProgramAsset getGlProgramAsset( //
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id) {

        final AssetTable table =
                currentState.getAssetTableBySpec(
                        KapiSpec.GLES_2.assetTables.PROGRAM_TRAITS.SPEC);

        // Null means the program is not in the table.
        return (GlProgramAsset) table.get(Long.valueOf(id));
    }

    public static @Nullable GlSyncObjectAsset getGlSyncObjectAsset(@NonNull final TraceStateSnapshot currentState,
            @NonNull final FunctionCall functionCall, //
            final long id) {
        final AssetTable tableBase = currentState.getAssetTableBySpec(
                KapiSpec.GLES_2.assetTables.SYNC_OBJECT_TRAITS.SPEC);
        // Null means the sync object is not in the table.
        final GlSyncObjectAsset asset = (GlSyncObjectAsset) tableBase.get(Long.valueOf(id));
        return asset;
    }

    public static @Nullable GlBufferAsset getGlBufferAsset(//
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id) {

        final AssetTable table =
                currentState.getAssetTableBySpec(
                        KapiSpec.GLES_2.assetTables.BUFFER_TRAITS.SPEC);

        // Null means the buffer is not in the table; requireAsset can still create one for
        // glBindBuffer.
        return (GlBufferAsset) table.get(Long.valueOf(id));
    }

    public static @Nullable GlRenderbufferAsset getGlRenderbufferAsset(//
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id //
    ) {

        final AssetTable renderbufferTable =
                currentState.getAssetTableBySpec(
                        KapiSpec.GLES_2.assetTables.RENDERBUFFER_TRAITS.SPEC);

        // Null means the renderbuffer is not in the table; requireAsset can still create one for
        // glBindRenderbuffer.
        return (GlRenderbufferAsset) renderbufferTable.get(Long.valueOf(id));
    }

    public static @Nullable GlFramebufferZeroAttachmentAsset getGlFramebufferZeroAttachmentAsset(
            @NonNull TraceStateSnapshot currentState, //
            @NonNull FunctionCall functionCall, //
            @NonNull GlFramebufferAsset parentAsset, //
            long id//
    ) {
        // id is the attachment enum's numeric value, which is mapped back to its
        // FRAMEBUFFERATTACHMENT constant to find the parent's binding.
        final AbstractConstantOrAliasSpecExtended attachment = KapiSpec.GLES_2.constantGroups.FRAMEBUFFERATTACHMENT
                .getConstantSpecByValue(NullUtils.neverNull(Long.valueOf(id)));
        final GlFramebufferAttachmentBinding binding = parentAsset.getAttachmentBinding(attachment);
        final GlFramebufferAttachmentAsset asset = binding != null ? binding.getAsset() : null;
        // Returns null both when nothing is bound at that attachment and when the bound attachment
        // is a different kind.
        return asset instanceof GlFramebufferZeroAttachmentAsset ? (GlFramebufferZeroAttachmentAsset) asset : null;
    }

    public static @Nullable GlFramebufferRenderbufferAttachmentAsset getGlFramebufferRenderbufferAttachmentAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            @NonNull final GlFramebufferAsset parentAsset, //
            final long id) {
        final AbstractConstantOrAliasSpecExtended attachment = KapiSpec.GLES_2.constantGroups.FRAMEBUFFERATTACHMENT
                .getConstantSpecByValue(NullUtils.neverNull(Long.valueOf(id)));
        final GlFramebufferAttachmentBinding binding = parentAsset.getAttachmentBinding(attachment);
        final GlFramebufferAttachmentAsset asset = binding != null ? binding.getAsset() : null;
        // Same lookup as the zero attachment getter; a texture or zero attachment at the same
        // point yields null.
        return asset instanceof GlFramebufferRenderbufferAttachmentAsset
                ? (GlFramebufferRenderbufferAttachmentAsset) asset : null;
    }

    public static @Nullable GlFramebufferTextureAttachmentAsset getGlFramebufferTextureAttachmentAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            @NonNull final GlFramebufferAsset parentAsset, //
            final long id) {
        final AbstractConstantOrAliasSpecExtended attachment = KapiSpec.GLES_2.constantGroups.FRAMEBUFFERATTACHMENT
                .getConstantSpecByValue(NullUtils.neverNull(Long.valueOf(id)));
        final GlFramebufferAttachmentBinding binding = parentAsset.getAttachmentBinding(attachment);
        final GlFramebufferAttachmentAsset asset = binding != null ? binding.getAsset() : null;
        // Same lookup and filtering, returning only texture attachments.
        return asset instanceof GlFramebufferTextureAttachmentAsset ? (GlFramebufferTextureAttachmentAsset) asset : null;
    }

    public static @Nullable GlFramebufferTextureMultiviewAttachmentAsset getGlFramebufferTextureMultiviewAttachmentAsset(
            final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            @NonNull final GlFramebufferAsset parentAsset, //
            final long id) {
        final AssetTable table = currentState
                .getAssetTableBySpec(KapiSpec.GLES_2.assetTables.FRAMEBUFFER_ATTACHMENT_TRAITS.SPEC);
        // Reads the framebuffer attachment table by ID directly instead of going through the
        // parent's attachment binding.
        return (GlFramebufferTextureMultiviewAttachmentAsset) table.get(Long.valueOf(id));
    }

    public static @Nullable GlFramebufferAsset getGlFramebufferAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id, //
            final long defaultObjectId) {
        final AssetTable table = currentState
                .getAssetTableBySpec(KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS.SPEC);
        GlFramebufferAsset asset = (GlFramebufferAsset) table.get(Long.valueOf(id));
        // Only the default framebuffer ID is created implicitly, through createFramebufferZero;
        // any other missing ID returns null.
        if ((asset == null) && (id == defaultObjectId)) {
            // The default framebuffer is created on first use
            asset = GlFramebufferAsset.createFramebufferZero(currentState.asSnapshotAssetParent(), functionCall);
            table.addAsset(asset);
        }
        return asset;
    }

    public static @Nullable GlQueryObjectAsset getGlQueryObjectAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id) {
        final AssetTable table = currentState
                .getAssetTableBySpec(KapiSpec.GLES_2.assetTables.QUERY_TRAITS.SPEC);
        return (GlQueryObjectAsset) table.get(Long.valueOf(id));
    }

    public static @Nullable GlSamplerAsset getGlSamplerAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id) {
        final AssetTable table = currentState
                .getAssetTableBySpec(KapiSpec.GLES_2.assetTables.SAMPLER_TRAITS.SPEC);
        return (GlSamplerAsset) table.get(Long.valueOf(id));
    }

    public static @Nullable GlShaderAsset getGlShaderAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id) {
        final AssetTable table = currentState
                .getAssetTableBySpec(KapiSpec.GLES_2.assetTables.SHADER_TRAITS.SPEC);
        return (GlShaderAsset) table.get(Long.valueOf(id));
    }

    // CL assets

    public static @NonNull ClBufferMemoryAsset createNewClBufferMemoryAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id, //
            @NonNull final ClContextAsset context, //
            @NonNull final Bitfield flags) {
        // The CL buffer is constructed with its context and flags before any initial contents are
        // attached.
        final ClBufferMemoryAsset buffer = new ClBufferMemoryAsset(currentState.asSnapshotAssetParent(), functionCall, id,
                context, flags);
        // Record the initial contents when the host data is copied at creation
        if (flags.contains(KapiSpec.CL_2.constants.CL_MEM_COPY_HOST_PTR)) {
            final BufferArgAttachment hostPtr = CL.ClCreateBufferDecorator.getArgumentHost_ptr(functionCall);
            // Offset 0 places the host data at the start of the buffer, covering the copy made at
            // creation.
            final ClMemoryRegionAttachment region = new ClMemoryRegionAttachment(0L, hostPtr);
            buffer.addDataAttachment(region);
        }
        // Added to the snapshot only after the optional data attachment, so the asset is complete
        // when it appears.
        currentState.addAsset(buffer);
        return buffer;
    }

    public static ClImageMemoryAsset createNewClImageMemoryAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id, //
            @NonNull final ClContextAsset imageContextAsset, //
            @NonNull final Bitfield flags, //
            @NonNull final AbstractConstantOrAliasSpecExtended type, //
            @NonNull final AbstractConstantOrAliasSpecExtended channelOrder, //
            @NonNull final AbstractConstantOrAliasSpecExtended channelDataType) {
        final ClImageMemoryAsset imageAsset = new ClImageMemoryAsset(currentState.asSnapshotAssetParent(), functionCall,
                id, imageContextAsset, flags, type, channelOrder, channelDataType);
        final @NonNull IFunctionOrAliasSpecExtended spec = functionCall.getFunctionSpec();
        final BufferArgAttachment data;
        // The host pointer argument is read through the decorator matching the creating function,
        // since clCreateImage, clCreateImage2D and clCreateImage3D have different signatures.
        if (spec.equals(KapiSpec.CL_2.functions.CLCREATEIMAGE)) {
            data = CL.ClCreateImageDecorator.getArgumentHost_ptr(functionCall);
        } else if (spec.equals(KapiSpec.CL_2.functions.CLCREATEIMAGE2D)) {
            data = CL.ClCreateImage2DDecorator.getArgumentHost_ptr(functionCall);
        } else if (spec.equals(KapiSpec.CL_2.functions.CLCREATEIMAGE3D)) {
            data = CL.ClCreateImage3DDecorator.getArgumentHost_ptr(functionCall);
        } else {
            assert false : "Unrecognised CL image constructor: " + spec.getName();
            // With assertions off an unrecognised function leaves data null, so no initial
            // contents are attached.
            data = null;
        }
        // Host data is attached only when CL_MEM_COPY_HOST_PTR was passed and a host pointer
        // argument was found.
        if (flags.contains(KapiSpec.CL_2.constants.CL_MEM_COPY_HOST_PTR) && data != null) {
            imageAsset.addDataAttachment(new ClMemoryRegionAttachment(0L, data));
        }
        currentState.addAsset(imageAsset);
        return imageAsset;
    }

    public static @Nullable ClContextAsset getClContextAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id) {
        final AssetTable table = currentState.getAssetTableBySpec(KapiSpec.CL_2.assetTables.CONTEXT_TRAITS.SPEC);
        // Null means the context is not in the table.
        return (ClContextAsset) table.get(Long.valueOf(id));
    }

    public static @Nullable ClKernelAsset getClKernelAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id) {
        final AssetTable table = currentState.getAssetTableBySpec(KapiSpec.CL_2.assetTables.KERNEL_TRAITS.SPEC);
        return (ClKernelAsset) table.get(Long.valueOf(id));
    }

    public static @Nullable ClProgramAsset getClProgramAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id) {
        final AssetTable table = currentState.getAssetTableBySpec(KapiSpec.CL_2.assetTables.PROGRAM_TRAITS.SPEC);
        return (ClProgramAsset) table.get(Long.valueOf(id));
    }

    protected static @Nullable ClMemoryAsset getClMemoryAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id) {
        final AssetTable table = currentState.getAssetTableBySpec(KapiSpec.CL_2.assetTables.MEMORY_TRAITS.SPEC);
        // Sub-buffers share this memory table with buffers and images, so the result can be any
        // ClMemoryAsset subtype.
        return (ClMemoryAsset) table.get(Long.valueOf(id));
    }

    protected static @NonNull ClContextAsset createNewClContextAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id) {
        // A new CL context is registered with the snapshot; its reference count is then managed
        // through retainAsset and deleteClContextAsset.
        final ClContextAsset item = new ClContextAsset(currentState.asSnapshotAssetParent(), functionCall, id);
        currentState.addAsset(item);
        return item;
    }

    protected static @NonNull ClProgramAsset createNewClProgramAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id, //
            @NonNull final ClContextAsset contextAsset) {
        final ClProgramAsset newAsset = new ClProgramAsset(currentState.asSnapshotAssetParent(), functionCall, id,
                contextAsset);
        // The program keeps its context, but the context's reference count is not changed here.
        currentState.addAsset(newAsset);
        return newAsset;
    }

    protected static @NonNull ClSubBufferMemoryAsset createNewClSubBufferMemoryAsset(
            @NonNull final TraceStateSnapshot currentState, //
            final FunctionCall createdByFunction, //
            final long id, //
            @NonNull final ClContextAsset contextAsset, //
            @NonNull final Bitfield flags, //
            final CL.Structs.@NonNull ClBufferRegionStruct bufferRegion, //
            @NonNull final ClMemoryAsset parentBufferAsset) {
        final ClSubBufferMemoryAsset newSubBuffer = new ClSubBufferMemoryAsset(currentState.asSnapshotAssetParent(),
                createdByFunction, id, contextAsset, flags, bufferRegion, parentBufferAsset);
        currentState.addAsset(newSubBuffer);
        // The sub-buffer is added to the snapshot before the parent links it, and
        // deleteClMemoryAsset undoes that link when the sub-buffer's count reaches zero.
        parentBufferAsset.addSubBuffer(newSubBuffer, createdByFunction, currentState);
        return newSubBuffer;
    }

    // EGL assets

    public static @Nullable EglContextAsset getEglContextAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id) {
        final AssetTable table = currentState.getAssetTableBySpec(KapiSpec.EGL_2.assetTables.EGLCONTEXT_TRAITS.SPEC);
        // Null means the EGL context is not in the table.
        final EglContextAsset result = (EglContextAsset) table.get(Long.valueOf(id));
        return result;
    }

    public static @NonNull EglDisplayAsset getEglDisplayAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id) {
        // Unknown IDs create a display with a null native display, so this getter never returns
        // null.
        return getOrCreateNewEglDisplayAsset(currentState, functionCall, id, Pointer.NULL);
    }

    public static @Nullable EglImageAsset getEglImageAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id) {
        final AssetTable table = currentState.getAssetTableBySpec(KapiSpec.EGL_2.assetTables.EGLIMAGE_TRAITS.SPEC);
        return (EglImageAsset) table.get(Long.valueOf(id));
    }

    public static @Nullable EglPbufferSurfaceAsset getEglPbufferSurfaceAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id) {
        final EglSurfaceAsset surfaceAsset = getEglSurfaceAsset(currentState, functionCall, id);
        // Pbuffer, pixmap and window surfaces share one table, so the result is filtered by type;
        // a window surface ID here yields null.
        return surfaceAsset instanceof EglPbufferSurfaceAsset ? (EglPbufferSurfaceAsset) surfaceAsset : null;
    }

    public static @Nullable EglPixmapSurfaceAsset getEglPixmapSurfaceAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id) {
        final EglSurfaceAsset surfaceAsset = getEglSurfaceAsset(currentState, functionCall, id);
        // Same shared-table filtering; any other surface kind at this ID yields null.
        return surfaceAsset instanceof EglPixmapSurfaceAsset ? (EglPixmapSurfaceAsset) surfaceAsset : null;
    }

    public static @Nullable EglSurfaceAsset getEglSurfaceAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id) {
        final AssetTable table = currentState.getAssetTableBySpec(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS.SPEC);
        // Null means no surface of any kind is in the table under this ID.
        final EglSurfaceAsset result = (EglSurfaceAsset) table.get(Long.valueOf(id));
        return result;
    }

    public static @Nullable EglSyncAsset getEglSyncAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id) {
        final AssetTable table = currentState.getAssetTableBySpec(KapiSpec.EGL_2.assetTables.EGLSYNC_TRAITS.SPEC);
        return (EglSyncAsset) table.get(Long.valueOf(id));
    }

    public static @Nullable EglWindowSurfaceAsset getEglWindowSurfaceAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id) {
        final EglSurfaceAsset surfaceAsset = getEglSurfaceAsset(currentState, functionCall, id);
        // Same shared-table filtering, keeping only window surfaces.
        return surfaceAsset instanceof EglWindowSurfaceAsset ? (EglWindowSurfaceAsset) surfaceAsset : null;
    }

    protected static @NonNull EglContextAsset createNewEglContextAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id, //
            @NonNull final EglConfigAsset config, //
            final EglDisplayAsset parentDisplay, //
            final EglContextAsset sharedContext) {
        final EglContextAsset item = new EglContextAsset(currentState.asSnapshotAssetParent(), functionCall, id, config,
                parentDisplay, sharedContext);
        // The EGL context asset is added to the snapshot before the matching graphics context is
        // created.
        currentState.addAsset(item);
        // Also create the graphics context tracked by the state
        final GLESApiVersion apiVersion = GraphicsContext.getApiVersion(functionCall);
        assert apiVersion != null;
        // The tracked graphics context is keyed by a pointer built from the EGL context ID; a
        // shared context is passed the same way, or null when the new context shares with none.
        currentState.createContext(Pointer.valueOf(item.getId()),
                sharedContext != null ? Pointer.valueOf(sharedContext.getId().longValue()) : null, apiVersion,
                functionCall);
        return item;
    }

    protected static @NonNull EglDisplayAsset createNewEglDisplayAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id, //
            @NonNull final Pointer nativeDisplayId) {
        // Goes through get-or-create, so creating a display whose ID already exists returns the
        // existing asset and keeps its original native display.
        return getOrCreateNewEglDisplayAsset(currentState, functionCall, id, nativeDisplayId);
    }

    protected static @NonNull EglImageAsset createNewEglImageAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id, //
            @NonNull final Pointer clientObjectID, //
            @NonNull final EglDisplayAsset parentDisplay, //
            @Nullable final EglContextAsset sourceContext, //
            @NonNull final AbstractConstantOrAliasSpecExtended target) {
        final EglImageAsset item = new EglImageAsset(currentState.asSnapshotAssetParent(), functionCall, id, parentDisplay,
                clientObjectID, sourceContext, target);
        // The image records its display, client object, optional source context and target, and is
        // registered with the snapshot before it is returned.
        currentState.addAsset(item);
        return item;
    }

    protected static @NonNull EglPbufferSurfaceAsset createNewEglPbufferSurfaceAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id, //
            @NonNull final EglConfigAsset config, //
            final EglDisplayAsset parentDisplay) {
        final EglPbufferSurfaceAsset item = new EglPbufferSurfaceAsset(currentState.asSnapshotAssetParent(), functionCall, id,
                config, parentDisplay);
        // Pbuffer surfaces go into the shared surface table, where the typed getters tell them
        // apart.
        currentState.addAsset(item);
        return item;
    }

    protected static @NonNull EglPixmapSurfaceAsset createNewEglPixmapSurfaceAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id, //
            @NonNull final EglConfigAsset config, //
            final EglDisplayAsset parentDisplay, //
            @NonNull final Pointer pixmap) {
        final EglPixmapSurfaceAsset item = new EglPixmapSurfaceAsset(currentState.asSnapshotAssetParent(), functionCall, id,
                config, parentDisplay, pixmap);
        // The pixmap pointer is stored on the surface; it goes into the shared surface table.
        currentState.addAsset(item);
        return item;
    }

    protected static @NonNull EglSyncAsset createNewEglSyncAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id, //
            @NonNull final EglDisplayAsset parentDisplay, //
            @NonNull final AbstractConstantOrAliasSpecExtended type) {
        final EglSyncAsset item = new EglSyncAsset(currentState.asSnapshotAssetParent(), functionCall, id, parentDisplay,
                type);
        // The sync type is stored as given and the sync is registered with the snapshot.
        currentState.addAsset(item);
        return item;
    }

    protected static @NonNull EglWindowSurfaceAsset createNewEglWindowSurfaceAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id, //
            @NonNull final EglConfigAsset config, //
            final EglDisplayAsset parentDisplay, //
            @NonNull final Pointer window) {
        final EglWindowSurfaceAsset item = new EglWindowSurfaceAsset(currentState.asSnapshotAssetParent(), functionCall, id,
                config, parentDisplay, window);
        // The native window pointer is stored on the surface, which goes into the shared surface
        // table.
        currentState.addAsset(item);
        return item;
    }

    private static @NonNull EglDisplayAsset getOrCreateNewEglDisplayAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id, //
            @NonNull final Pointer nativeDisplay) {
        final AssetTable table = currentState.getAssetTableBySpec(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS.SPEC);
        // Display lookups and creations both go through this method, so one ID never yields two
        // display assets.
        EglDisplayAsset result = (EglDisplayAsset) table.get(Long.valueOf(id));
        if (result == null) {
            result = new EglDisplayAsset(currentState.asSnapshotAssetParent(), functionCall, id, nativeDisplay);
            currentState.addAsset(result);
        }
        return result;
    }

    // GL asset creation

    protected static @NonNull GlBufferAsset createNewGlBufferAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id) {
        // The new buffer is registered with the snapshot; requireAsset also uses this for buffers
        // bound without being generated.
        final GlBufferAsset newBufferAsset = new GlBufferAsset(currentState.asSnapshotAssetParent(), functionCall, id);
        currentState.addAsset(newBufferAsset);
        return newBufferAsset;
    }

    protected static @NonNull GlFramebufferAsset createNewGlFramebufferAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id, //
            final long defaultObjectId, //
            @NonNull final List<AbstractConstantOrAliasSpecExtended> drawBuffers, //
            @NonNull final AbstractConstantOrAliasSpecExtended readBuffer) {
        // The default framebuffer ID returns the lazily created framebuffer zero instead of
        // building one with the given draw and read buffers.
        if (id == defaultObjectId) {
            return NullUtils.neverNull(getGlFramebufferAsset(currentState, functionCall, id, defaultObjectId));
        }
        final GlFramebufferAsset newFramebuffer = new GlFramebufferAsset(currentState.asSnapshotAssetParent(), functionCall,
                id, drawBuffers, readBuffer);
        currentState.addAsset(newFramebuffer);
        return newFramebuffer;
    }

    protected static @NonNull GlProgramAsset createNewGlProgramAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id) {
        // The new program is registered with the snapshot before it is returned.
        final GlProgramAsset item = new GlProgramAsset(currentState.asSnapshotAssetParent(), functionCall, id);
        currentState.addAsset(item);
        return item;
    }

    protected static GlQueryObjectAsset createNewGlQueryObjectAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id) {
        // The new query object is registered with the snapshot before it is returned.
        final GlQueryObjectAsset newAsset = new GlQueryObjectAsset(currentState.asSnapshotAssetParent(), functionCall, id);
        currentState.addAsset(newAsset);
        return newAsset;
    }

    protected static @NonNull GlRenderbufferAsset createNewGlRenderbufferAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id) {
        // The new renderbuffer is registered with the snapshot; requireAsset also uses this for
        // renderbuffers bound without being generated.
        final GlRenderbufferAsset newRenderbuffer = new GlRenderbufferAsset(currentState.asSnapshotAssetParent(),
                functionCall, id);
        currentState.addAsset(newRenderbuffer);
        return newRenderbuffer;
    }

    protected static @NonNull GlSamplerAsset createNewGlSamplerAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id) {
        // The new sampler is registered with the snapshot before it is returned.
        final GlSamplerAsset newAsset = new GlSamplerAsset(currentState.asSnapshotAssetParent(), functionCall, id);
        currentState.addAsset(newAsset);
        return newAsset;
    }

    protected static @NonNull GlShaderAsset createNewGlShaderAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id, //
            @NonNull final AbstractConstantOrAliasSpecExtended type) throws ApiUsageException {
        // The type is checked before anything is built, so an unrecognised type throws
        // ApiUsageException and leaves the snapshot unchanged.
        if (!KapiSpec.GLES_2.constantGroups.SHADERTYPE.contains(type)) {
            throw new ApiUsageException("Shader type is not recognized.");
        }
        final GlShaderAsset newAsset = new GlShaderAsset(currentState.asSnapshotAssetParent(), functionCall, id, type);
        currentState.addAsset(newAsset);
        return newAsset;
    }

    protected static GlSyncObjectAsset createNewGlSyncObjectAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id, //
            @NonNull final AbstractConstantOrAliasSpecExtended type) {
        // The sync type is stored as given; no group check is made here, unlike shader types.
        final GlSyncObjectAsset newAsset = new GlSyncObjectAsset(currentState.asSnapshotAssetParent(), functionCall, id, type);
        currentState.addAsset(newAsset);
        return newAsset;
    }

    protected static @NonNull GlVertexArrayObjectAsset createNewGlVertexArrayObjectAsset(
            @NonNull final TraceStateSnapshot currentState, //
            @NonNull final FunctionCall functionCall, //
            final long id, //
            final long defaultObjectId) {
        // The default VAO ID returns the lazily created default object instead of adding a second
        // one.
        if (id == defaultObjectId) {
            return NullUtils.neverNull(getGlVertexArrayObjectAsset(currentState, functionCall, id, defaultObjectId));
        }
        final GlVertexArrayObjectAsset item = new GlVertexArrayObjectAsset(currentState.asSnapshotAssetParent(), functionCall,
                id);
        currentState.addAsset(item);
        return item;
    }

    public static @NonNull List<@NonNull Long> asAssetIDs(@Nullable HandleArrayAttachment handles) {
        if (handles != null) {
            // Handle values keep the array order; a null attachment yields an immutable empty
            // list.
            return handles.getValues().stream().map(handle -> handle.getHandleValue()).collect(Collectors.toList());
        } else {
            return Collections.emptyList();
        }
    }

    protected static void logMissingAsset(@NonNull final TraceStateSnapshot currentState,
            @NonNull final FunctionCall functionCall, @NonNull final String missingAssetClassName) {
        // The second message gives the usual reasons a traced object can be absent, alongside the
        // object kind.
        TraceAnalysisLogger.error(currentState, functionCall,
                NullUtils.neverNull(String.format("Could not locate %s object.", missingAssetClassName)),
                "This may be because tracing was started after the process began or because \"Send Output Buffers\" is turned off.");
    }

    protected static void logMissingAssetParent(@NonNull final TraceStateSnapshot currentState,
            @NonNull final FunctionCall functionCall, @NonNull final String assetClassName,
            @NonNull final String missingParentClassName) {
        // The message names only the missing parent's kind.
        TraceAnalysisLogger.error(currentState, functionCall,
                NullUtils.neverNull(String.format("Could not locate %s object. Was tracing started after the process began?",
                        missingParentClassName)));
    }

    /**
     * Notes on the program asset which program it overrides, if it was created by a replayed frame.
     */
    protected static void processPossibleReplayOverrideAsset(@NonNull final TraceStateSnapshot currentState,
            @NonNull final FunctionCall functionCall, @NonNull final GlProgramAsset programAsset) {
        final Frame parentFrame = functionCall.getParentFrame();
        // Only frames that were replayed carry overrides; calls outside a frame or in an ordinary
        // frame leave the asset unchanged.
        if (parentFrame == null || !parentFrame.isReplayed()) {
            return;
        }
        for (final AbstractFrameOverride frameOverride : parentFrame.getFrameOverrides()) {
            if (frameOverride instanceof ProgramOverride) {
                final ProgramOverride programOverride = (ProgramOverride) frameOverride;
                // The first override whose program mapping ID equals this program's ID sets the
                // note and ends the search.
                if (programOverride.getProgramMappingId() != null
                        && programOverride.getProgramMappingId().equals(programAsset.getId())) {
                    programAsset.setNote(functionCall,
                            "Program is an override of " + programOverride.getProgram().getId());
                    return;
                }
            }
        }
    }

    /**
     * Notes on the shader asset which shader it overrides, if it was created by a replayed frame.
     */
    protected static void processPossibleReplayOverrideAsset(@NonNull final TraceStateSnapshot currentState,
            @NonNull final FunctionCall functionCall, @NonNull final GlShaderAsset shaderAsset) {
        final Frame parentFrame = functionCall.getParentFrame();
        if (parentFrame == null || !parentFrame.isReplayed()) {
            return;
        }
        for (final AbstractFrameOverride frameOverride : parentFrame.getFrameOverrides()) {
            if (frameOverride instanceof ProgramOverride) {
                final ProgramOverride programOverride = (ProgramOverride) frameOverride;
                // The vertex mapping is checked before the fragment mapping within each override.
                if (programOverride.getVertexMappingId() != null
                        && programOverride.getVertexMappingId().equals(shaderAsset.getId())) {
                    final GlShaderAsset linkedShader = programOverride.getProgram()
                            .getLinkedShader(KapiSpec.GLES_2.constants.GL_VERTEX_SHADER);
                    if (linkedShader != null) {
                        shaderAsset.setNote(functionCall, "Shader is an override of " + linkedShader.getId());
                    }
                    // The search ends at the first mapping that matches, even when the original
                    // program has no linked shader of that stage and no note is written.
                    return;
                }
                if (programOverride.getFragmentMappingId() != null
                        && programOverride.getFragmentMappingId().equals(shaderAsset.getId())) {
                    final GlShaderAsset linkedShader = programOverride.getProgram()
                            .getLinkedShader(KapiSpec.GLES_2.constants.GL_FRAGMENT_SHADER);
                    if (linkedShader != null) {
                        shaderAsset.setNote(functionCall, "Shader is an override of " + linkedShader.getId());
                    }
                    return;
                }
            }
        }
    }

    /**
     * Returns the asset when present and otherwise throws MissingAssetException built from traits
     * and id; Java picks the more specific GL overloads below instead when traits and asset are
     * typed for those classes.
     */
    public static <T> @NonNull T requireAsset(final KapiSpec.@NonNull AssetTraits<? super T, ?, ?> traits,
            @NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall,
            @Nullable final T asset, final long id) throws MissingAssetException {
        if (asset != null) {
            return asset;
        }
        throw new MissingAssetException(traits, functionCall, id);
    }

    protected static @NonNull GlBufferAsset requireAsset(final KapiSpec.@NonNull AssetTraits<GlBufferAsset, ?, ?> traits,
            @NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall,
            @Nullable final GlBufferAsset asset, final long id) throws AbortActionException {
        if (asset != null) {
            return asset;
        }
        // Binding an ungenerated name creates the object
        if (id != 0L && functionCall.getFunctionSpec().equals(KapiSpec.GLES_2.functions.GLBINDBUFFER)) {
            // For example glBindBuffer with ID 5 and no asset warns and creates buffer 5; ID 0, or
            // any other function, falls through to the exception.
            TraceAnalysisLogger.warning(currentState, functionCall,
                    "Binding buffers without first calling glGenBuffers to generate IDs is deprecated in OpenGL ES 3.0.");
            return createNewGlBufferAsset(currentState, functionCall, id);
        }
        throw new MissingAssetException(traits, functionCall, id);
    }

    protected static @NonNull GlFramebufferAsset requireAsset(final KapiSpec.@NonNull AssetTraits<GlFramebufferAsset, ?, ?> traits,
            @NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall,
            @Nullable final GlFramebufferAsset asset, final long id) throws AbortActionException {
        if (asset != null) {
            return asset;
        }
        // Framebuffer 0 is created by getGlFramebufferAsset, so a missing asset here always has a
        // nonzero ID.
        assert id != 0L;
        if (functionCall.getFunctionSpec().equals(KapiSpec.GLES_2.functions.GLBINDFRAMEBUFFER)) {
            TraceAnalysisLogger.warning(currentState, functionCall,
                    "Binding framebuffers without first calling glGenFramebuffers to generate IDs is deprecated in OpenGL ES 3.0.");
            final List<AbstractConstantOrAliasSpecExtended> drawBuffers = getDefaultPropertyValueForGlFramebufferAssetDrawBuffers(currentState,
                    functionCall, id);
            final AbstractConstantOrAliasSpecExtended readBuffer = getDefaultPropertyValueForGlFramebufferAssetReadBuffer(currentState,
                    functionCall, id);
            // 0L is passed as the default ID, so the nonzero id always gets a fresh framebuffer
            // built with the default draw and read buffers for that ID.
            return createNewGlFramebufferAsset(currentState, functionCall, id, 0L, drawBuffers, readBuffer);
        }
        throw new MissingAssetException(traits, functionCall, id);
    }

    protected static @NonNull GlRenderbufferAsset requireAsset(final KapiSpec.@NonNull AssetTraits<GlRenderbufferAsset, ?, ?> traits,
            @NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall,
            @Nullable final GlRenderbufferAsset asset, final long id) throws AbortActionException {
        if (asset != null) {
            return asset;
        }
        // Only glBindRenderbuffer with a nonzero ID creates the renderbuffer; every other case
        // throws.
        if (id != 0L && functionCall.getFunctionSpec().equals(KapiSpec.GLES_2.functions.GLBINDRENDERBUFFER)) {
            TraceAnalysisLogger.warning(currentState, functionCall,
                    "Binding renderbuffers without first calling glGenRenderbuffers to generate IDs is deprecated in OpenGL ES 3.0.");
            return createNewGlRenderbufferAsset(currentState, functionCall, id);
        }
        throw new MissingAssetException(traits, functionCall, id);
    }

    protected static @NonNull GlTransformFeedbackAsset requireAsset(final KapiSpec.@NonNull AssetTraits<GlTransformFeedbackAsset, ?, ?> traits,
            @NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall,
            @Nullable final GlTransformFeedbackAsset asset, final long id) throws AbortActionException {
        if (asset != null) {
            return asset;
        }
        // Transform feedback 0 is the default object created by getGlTransformFeedbackAsset, so a
        // missing asset here has a nonzero ID.
        assert id != 0L;
        if (functionCall.getFunctionSpec().equals(KapiSpec.GLES_2.functions.GLBINDTRANSFORMFEEDBACK)) {
            TraceAnalysisLogger.warning(currentState, functionCall,
                    "Binding transform feedbacks without first calling glGenTranformFeedbacks to generate IDs is deprecated in OpenGL ES 3.0.");
            // 0L as the default ID makes the nonzero id take the new-asset path of
            // createNewGlTransformFeedbackAsset.
            return createNewGlTransformFeedbackAsset(currentState, functionCall, id, 0L);
        }
        throw new MissingAssetException(traits, functionCall, id);
    }

    protected static @NonNull GlProgramPipelineAsset requireAsset(final KapiSpec.@NonNull AssetTraits<GlProgramPipelineAsset, ?, ?> traits,
            @NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall,
            @Nullable final GlProgramPipelineAsset asset, final long id) throws AbortActionException {
        if (asset != null) {
            return asset;
        }
        // Only glBindProgramPipeline with a nonzero ID creates the pipeline object; every other
        // case throws.
        if (id != 0L && functionCall.getFunctionSpec().equals(KapiSpec.GLES_2.functions.GLBINDPROGRAMPIPELINE)) {
            TraceAnalysisLogger.warning(currentState, functionCall,
                    "Binding program pipelines without first calling glGenProgramPipelines to generate IDs is deprecated in OpenGL ES 3.0.");
            return createNewGlProgramPipelineAsset(currentState, functionCall, id);
        }
        throw new MissingAssetException(traits, functionCall, id);
    }

    protected static @NonNull GlTextureAsset requireAsset(final KapiSpec.@NonNull AssetTraits<GlTextureAsset, ?, ?> traits,
            @NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall,
            @Nullable final GlTextureAsset asset, final long id) throws AbortActionException {
        if (asset != null) {
            return asset;
        }
        // Texture 0 is the default texture created by getGlTextureAsset, so a missing asset here
        // has a nonzero ID.
        assert id != 0L;
        if (functionCall.getFunctionSpec().equals(KapiSpec.GLES_2.functions.GLBINDTEXTURE)) {
            TraceAnalysisLogger.warning(currentState, functionCall,
                    "Binding textures without first calling glGenTextures to generate IDs is deprecated in OpenGL ES 3.0.");
            // 0L as the default ID makes the nonzero id take the new-texture path of
            // createNewGlTextureAsset.
            return createNewGlTextureAsset(currentState, functionCall, id, 0L);
        }
        throw new MissingAssetException(traits, functionCall, id);
    }

}
