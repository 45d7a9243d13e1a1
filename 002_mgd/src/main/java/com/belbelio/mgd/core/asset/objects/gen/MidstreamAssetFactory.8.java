package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.EglConfigAsset;
import com.belbelio.mgd.core.asset.EglContextAsset;
import com.belbelio.mgd.core.asset.EglDisplayAsset;
import com.belbelio.mgd.core.asset.EglImageAsset;
import com.belbelio.mgd.core.asset.EglPbufferSurfaceAsset;
import com.belbelio.mgd.core.asset.EglPixmapSurfaceAsset;
import com.belbelio.mgd.core.asset.EglSyncAsset;
import com.belbelio.mgd.core.asset.EglWindowSurfaceAsset;
import com.belbelio.mgd.core.asset.GlAtomicCounterBufferBindingPointAsset;
import com.belbelio.mgd.core.asset.GlBufferAsset;
import com.belbelio.mgd.core.asset.GlFramebufferAsset;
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
import com.belbelio.mgd.core.asset.processors.AssetProcessorBase;
import com.belbelio.mgd.core.asset.programvariable.ShaderUniform;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

// Holds, among others, the nested helper that looks up existing assets of each kind
// from the current trace state snapshot.
public final class MidstreamAssetFactory {

    /**
     * Each method maps one asset kind to its AssetProcessorBase accessor, against the snapshot
     * reached through callbacks.getSnapshotAssetParent(). Root-level kinds are keyed by a long ID
     * alone. Nested kinds also take their parent asset. Subclasses can override single finders.
     * Results may be null.
     */
    public abstract static class FindExistingAssetHelper {

        /**
         * The ID is passed through unchanged. Whether zero or an unknown ID gives null is decided
         * by the delegate.
         */
        public @Nullable EglConfigAsset findEglConfigAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            // Unlike most EGL finders here, this one calls the getOrCreateNew form, and it passes
            // null as the last argument. A caller cannot infer that a non-null result means the
            // config already existed in the snapshot.
            return AssetProcessorBase.getOrCreateNewEglConfigAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID, null);
        }

        /**
         * The plain get form, with no extra arguments. The EGL context, display, image, sync and
         * surface finders below follow this same pattern.
         */
        public @Nullable EglContextAsset findEglContextAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getEglContextAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        public @Nullable EglDisplayAsset findEglDisplayAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getEglDisplayAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        public @Nullable EglImageAsset findEglImageAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getEglImageAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        public @Nullable EglSyncAsset findEglSyncAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getEglSyncAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        public @Nullable EglPbufferSurfaceAsset findEglPbufferSurfaceAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getEglPbufferSurfaceAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        public @Nullable EglPixmapSurfaceAsset findEglPixmapSurfaceAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getEglPixmapSurfaceAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        public @Nullable EglWindowSurfaceAsset findEglWindowSurfaceAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getEglWindowSurfaceAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        public @Nullable GlAtomicCounterBufferBindingPointAsset findGlAtomicCounterBufferBindingPointAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            // This finder and the other binding point and unit finders call the getOrCreateNew
            // form, not the plain get form. They cannot be swapped for the plain lookups without
            // changing what the caller receives.
            return AssetProcessorBase.getOrCreateNewGlAtomicCounterBufferBindingPointAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        public @Nullable GlBufferAsset findGlBufferAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getGlBufferAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        public @Nullable GlFramebufferAsset findGlFramebufferAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            // This lookup passes asAssetID(0) as an extra argument, as do the texture, transform
            // feedback and vertex array finders. The other root-level finders take no such
            // argument. Keep that value as it is when editing any of these four.
            return AssetProcessorBase.getGlFramebufferAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID, AssetProcessorBase.asAssetID(0));
        }

        /**
         * Uses the getOrCreateNew form, as the texture unit, uniform, shader storage, atomic
         * counter and transform feedback binding point finders do.
         */
        public @Nullable GlImageUnitAsset findGlImageUnitAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getOrCreateNewGlImageUnitAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        public @Nullable GlProgramAsset findGlProgramAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getGlProgramAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        public @Nullable GlProgramPipelineAsset findGlProgramPipelineAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getGlProgramPipelineAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        public @Nullable GlQueryObjectAsset findGlQueryObjectAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getGlQueryObjectAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        public @Nullable GlRenderbufferAsset findGlRenderbufferAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getGlRenderbufferAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        public @Nullable GlSamplerAsset findGlSamplerAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getGlSamplerAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        public @Nullable GlShaderAsset findGlShaderAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getGlShaderAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        public @Nullable GlShaderStorageBufferBindingPointAsset findGlShaderStorageBufferBindingPointAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getOrCreateNewGlShaderStorageBufferBindingPointAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        public @Nullable GlSyncObjectAsset findGlSyncObjectAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getGlSyncObjectAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        /**
         * Shares the asAssetID(0) extra argument with the framebuffer finder. Texture surfaces
         * found below hang off the asset returned here.
         */
        public @Nullable GlTextureAsset findGlTextureAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getGlTextureAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID, AssetProcessorBase.asAssetID(0));
        }

        public @Nullable GlTextureUnitAsset findGlTextureUnitAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getOrCreateNewGlTextureUnitAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        public @Nullable GlTransformFeedbackAsset findGlTransformFeedbackAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getGlTransformFeedbackAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID, AssetProcessorBase.asAssetID(0));
        }

        public @Nullable GlTransformFeedbackBufferBindingPointAsset findGlTransformFeedbackBufferBindingPointAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getOrCreateNewGlTransformFeedbackBufferBindingPointAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        public @Nullable GlUniformBindingPointAsset findGlUniformBindingPointAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getOrCreateNewGlUniformBindingPointAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        /**
         * Shares the asAssetID(0) extra argument. The vertex attribute and vertex buffer binding
         * finders take the asset returned here as their parent.
         */
        public @Nullable GlVertexArrayObjectAsset findGlVertexArrayObjectAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getGlVertexArrayObjectAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID, AssetProcessorBase.asAssetID(0));
        }

        public @Nullable GlVertexAttributeNonArrayValueAsset findGlVertexAttributeNonArrayValueAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            // The snapshot is held in a local because it feeds two calls in turn: first the
            // default value, then the get-or-create call.
            final TraceStateSnapshot snapshot = callbacks.getSnapshotAssetParent().getTraceStateSnapshot();
            // The default value must come first because it is an argument of the get-or-create
            // call. It is computed on every call, even when an asset with this ID already exists.
            final Number[] defaultValue = AssetProcessorBase.getDefaultPropertyValueForGlVertexAttributeNonArrayValueAssetValue(snapshot, functionCall, assetID);
            return AssetProcessorBase.getOrCreateNewGlVertexAttributeNonArrayValueAsset(snapshot, functionCall, assetID, defaultValue);
        }

        /**
         * Child lookup: the caller passes the index before the parent surface, but the delegate
         * takes the parent first. Keep the swap if either signature changes, since both values
         * cannot be told apart by type alone.
         */
        public @Nullable GlTextureImageAsset findGlTextureImageAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long index, final @NonNull GlTextureSurfaceAsset asset) {
            return AssetProcessorBase.getGlTextureImageAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, asset, index);
        }

        /**
         * The parameters are (assetID, asset) here, but the delegate takes (asset, assetID). The
         * long is the surface key within the given texture, not a snapshot-wide ID.
         */
        public @Nullable GlTextureSurfaceAsset findGlTextureSurfaceAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID, final @NonNull GlTextureAsset asset) {
            return AssetProcessorBase.getGlTextureSurfaceAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, asset, assetID);
        }

        /**
         * The index selects an attribute inside the given vertex array object. The same index
         * under another VAO refers to a different asset.
         */
        public @Nullable GlVertexAttributeAsset findGlVertexAttributeAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long index, final @NonNull GlVertexArrayObjectAsset asset) {
            // The snapshot is read once and kept in a local, so the default lookup and the
            // get-or-create call below see the same snapshot object.
            final TraceStateSnapshot snapshot = callbacks.getSnapshotAssetParent().getTraceStateSnapshot();
            // The default non-array data source is fetched before the get-or-create call because
            // that call takes it as its last argument. The default is computed on every call, even
            // when the attribute already exists.
            final GlVertexAttributeNonArrayValueAsset nonArrayValue = AssetProcessorBase.getDefaultPropertyValueForGlVertexAttributeAssetNonArrayDataSource(snapshot, functionCall, index);
            // The assert only runs when assertions are enabled. Without them, a null default from
            // the line above goes straight into getOrCreateNewGlVertexAttributeAsset, so any
            // change that lets that default be null needs a real check here.
            assert nonArrayValue != null;
            return AssetProcessorBase.getOrCreateNewGlVertexAttributeAsset(snapshot, functionCall, asset, index, nonArrayValue);
        }

        /**
         * Uses the getOrCreateNew form keyed by VAO and index, with no default argument, unlike
         * the attribute finder above.
         */
        public @Nullable GlVertexBufferBindingAsset findGlVertexBufferBindingAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long index, final @NonNull GlVertexArrayObjectAsset asset) {
            return AssetProcessorBase.getOrCreateNewGlVertexBufferBindingAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, asset, index);
        }

        /**
         * The index is resolved within the given program asset. The parameter order is reversed
         * when passed on.
         */
        public @Nullable ShaderUniform findShaderUniform(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long index, final @NonNull GlProgramAsset asset) {
            return AssetProcessorBase.getShaderUniform(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, asset, index);
        }

        /**
         * The id is the attachment key within the given framebuffer. The four attachment finders
         * share this shape and all reverse the (id, asset) order for the delegate.
         */
        public @Nullable GlFramebufferRenderbufferAttachmentAsset findGlFramebufferRenderbufferAttachmentAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long id, final @NonNull GlFramebufferAsset asset) {
            return AssetProcessorBase.getGlFramebufferRenderbufferAttachmentAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, asset, id);
        }

        public @Nullable GlFramebufferTextureAttachmentAsset findGlFramebufferTextureAttachmentAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long id, final @NonNull GlFramebufferAsset asset) {
            return AssetProcessorBase.getGlFramebufferTextureAttachmentAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, asset, id);
        }

        public @Nullable GlFramebufferTextureMultiviewAttachmentAsset findGlFramebufferTextureMultiviewAttachmentAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long id, final @NonNull GlFramebufferAsset asset) {
            return AssetProcessorBase.getGlFramebufferTextureMultiviewAttachmentAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, asset, id);
        }

        /**
         * This finder also takes a parent framebuffer, like the other attachment kinds, and does
         * not pass asAssetID(0) as the framebuffer finder does.
         */
        public @Nullable GlFramebufferZeroAttachmentAsset findGlFramebufferZeroAttachmentAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long id, final @NonNull GlFramebufferAsset asset) {
            return AssetProcessorBase.getGlFramebufferZeroAttachmentAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, asset, id);
        }

    }
}
