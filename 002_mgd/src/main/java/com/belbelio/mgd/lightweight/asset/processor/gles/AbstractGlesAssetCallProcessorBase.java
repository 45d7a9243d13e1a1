package com.belbelio.mgd.lightweight.asset.processor.gles;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.gles.GlProgramAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlQueryObjectAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlSamplerAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlShaderAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlSyncObjectAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTransformFeedbackAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexArrayObjectAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetFunctionCallProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Provides additional definitions and implementation aspects for the GLES asset and asset value processors.
 */
public abstract class AbstractGlesAssetCallProcessorBase extends AbstractLightweightAssetFunctionCallProcessor<GLESApi> {

    /**
     * Creates a new GL program asset and inserts it through the callbacks.
     * @param callbacks The callback handlers to use for the event.
     * @param functionCall The function call that triggered the event.
     * @param id The ID of the current asset.
     * @return The new program asset for the given ID.
     */
    protected static @NonNull GlProgramAsset createNewGlProgramAsset(
            @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull FunctionCall functionCall,
            @NonNull AssetItemID id) {
        // GLES assets have no parent asset here: each is registered through insertNewAsset before
        // onAssetCreated is raised.
        GlProgramAsset result = new GlProgramAsset(functionCall, id);
        // Insertion comes first so that listeners reacting to onAssetCreated can already look up
        // the asset.
        callbacks.insertNewAsset(result);
        callbacks.onAssetCreated(result);
        return result;
    }

    /**
     * Creates a new GL query object asset and inserts it through the callbacks.
     * @param callbacks The callback handlers to use for the event.
     * @param functionCall The function call that triggered the event.
     * @param id The ID of the current asset.
     * @return The new query object asset for the given ID.
     */
    protected static @NonNull GlQueryObjectAsset createNewGlQueryObjectAsset(
            @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull FunctionCall functionCall,
            @NonNull AssetItemID id) {
        GlQueryObjectAsset result = new GlQueryObjectAsset(functionCall, id);
        callbacks.insertNewAsset(result);
        callbacks.onAssetCreated(result);
        return result;
    }

    /**
     * Creates a new GL sampler object asset and inserts it through the callbacks.
     * @param callbacks The callback handlers to use for the event.
     * @param functionCall The function call that triggered the event.
     * @param id The ID of the current asset.
     * @return The new sampler object asset for the given ID.
     */
    protected static @NonNull GlSamplerAsset
            createNewGlSamplerAsset(
            @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull FunctionCall functionCall,
            @NonNull AssetItemID id) {
        GlSamplerAsset result = new GlSamplerAsset(functionCall, id);
        callbacks.insertNewAsset(result);
        callbacks.onAssetCreated(result);
        return result;
    }

    /**
     * Creates a new GL shader asset and inserts it through the callbacks.
     * @param callbacks The callback handlers to use for the event.
     * @param functionCall The function call that triggered the event.
     * @param id The ID of the current asset.
     * @param type The shader type.
     * @return The new shader asset for the given ID.
     */
    protected static @NonNull GlShaderAsset
            createNewGlShaderAsset(
            @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull FunctionCall functionCall,
            @NonNull AssetItemID id,
            @NonNull AbstractConstantOrAliasSpecExtended type) {
        // The shader type is fixed when the asset is created and passed into its constructor.
        GlShaderAsset result = new GlShaderAsset(functionCall, id, type);
        callbacks.insertNewAsset(result);
        callbacks.onAssetCreated(result);
        return result;
    }

    /**
     * Creates a new GL sync object asset and inserts it through the callbacks.
     * @param callbacks The callback handlers to use for the event.
     * @param functionCall The function call that triggered the event.
     * @param id The ID of the current asset.
     * @param type The sync object type.
     * @return The new sync object asset for the given ID.
     */
    protected static @NonNull GlSyncObjectAsset
            createNewGlSyncObjectAsset(
            @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull FunctionCall functionCall,
            @NonNull AssetItemID id,
            @NonNull AbstractConstantOrAliasSpecExtended type) {
        // The sync object type is passed into the constructor when the asset is created.
        GlSyncObjectAsset result = new GlSyncObjectAsset(functionCall, id, type);
        callbacks.insertNewAsset(result);
        callbacks.onAssetCreated(result);
        return result;
    }

    /**
     * Returns the default GL vertex array asset object if the ID is the default ID, or creates a new object otherwise.
     * @param callbacks The callback handlers to use for the event.
     * @param functionCall The function call that triggered the event.
     * @param id The ID of the current asset.
     * @param defaultObjectId The default vertex array object ID.
     * @return The vertex array object asset for the given ID.
     */
    protected static @NonNull GlVertexArrayObjectAsset
            createNewGlVertexArrayObjectAsset(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                              @NonNull FunctionCall functionCall,
                                              @NonNull AssetItemID id,
                                              @NonNull AssetItemID defaultObjectId) {
        // The default object ID must not get a second asset; the existing default is looked up
        // instead and no creation event fires.
        if (id.equals(defaultObjectId)) {
            // No parent asset is passed for the lookup; the result is asserted non-null, so the
            // default object is expected to be obtainable.
            return NullUtils.neverNull(getGlVertexArrayObjectAsset(callbacks, functionCall, null, id, defaultObjectId));
        }

        // Only IDs other than the default reach this point and create a new, registered asset.
        GlVertexArrayObjectAsset result = new GlVertexArrayObjectAsset(functionCall, id);
        callbacks.insertNewAsset(result);
        callbacks.onAssetCreated(result);
        return result;
    }

    /**
     * Returns the default GL transform feedback asset object if the ID is the default ID, or creates a new object otherwise.
     * @param callbacks The callback handlers to use for the event.
     * @param functionCall The function call that triggered the event.
     * @param id The ID of the current transform feedback object.
     * @param defaultObjectId The default transform feedback object ID.
     * @return The transform feedback object asset for the given ID.
     */
    protected static GlTransformFeedbackAsset
            createNewGlTransformFeedbackAsset(
                @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                @NonNull FunctionCall functionCall,
                @NonNull AssetItemID id,
                @NonNull AssetItemID defaultObjectId) {
        // As for vertex arrays, the default transform feedback ID reuses the existing asset
        // instead of inserting a duplicate.
        if (id.equals(defaultObjectId)) {
            // The lookup result is asserted non-null, and no onAssetCreated event is raised for
            // the default object.
            return NullUtils.neverNull(getGlTransformFeedbackAsset(callbacks, functionCall, null, id, defaultObjectId));
        }

        GlTransformFeedbackAsset result = new GlTransformFeedbackAsset(functionCall, id);
        callbacks.insertNewAsset(result);
        callbacks.onAssetCreated(result);
        return result;
    }
}
