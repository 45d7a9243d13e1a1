/*
 * Works out, for one frame of a captured GLES trace, which earlier render passes produced the
 * textures, renderbuffers and blit sources that each render pass of that frame reads. run() calls
 * analyse(), which steps through each pass's draw calls with a snapshot moved to each call and
 * records clears in a per-pass AttachmentClearStatus. For each input not yet cleared, analyse()
 * calls findDependencies or blitFramebufferDependencyAnalysis, which walk backwards through frames
 * and passes to the most recent writer. The dependencies found are grouped per pass into
 * RenderPassDependencySet objects and delivered through a CompletableProgressFuture. That future
 * counts draw calls as progress, and most loops poll it for cancellation, returning null when it
 * is cancelled.
 */
package com.belbelio.mgd.core.renderpassdependencies;

import com.belbelio.mgd.core.asset.AssetTable;
import com.belbelio.mgd.core.asset.GlFramebufferAsset;
import com.belbelio.mgd.core.asset.GlFramebufferAttachmentBinding;
import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.GlProgramHelper;
import com.belbelio.mgd.core.asset.GlRenderbufferAsset;
import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.asset.GlTextureUnitAsset;
import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.asset.IGlFramebufferAttachment;
import com.belbelio.mgd.core.asset.programvariable.ShaderUniform;
import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.GLES;
import com.belbelio.mgd.core.state.StateItem;
import com.belbelio.mgd.core.target.data.AttachmentClearStatus;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.CompletableProgressFuture;
import com.belbelio.mgd.core.target.data.DrawFunctionCall;
import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.data.FrameRenderPass;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.SynchronousTraceStateSnapshot;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Class representing a dependency analysis task on a frame.
 */
public class DependencyAnalyserTask implements Runnable {
    /**
     * Trace being analysed; it supplies the frame list for the backward searches and backs every
     * snapshot created here.
     */
    @NonNull
    private final TraceDataModel model;

    /**
     * The only frame whose render passes are examined, although the searches for their
     * dependencies reach back into all earlier frames.
     */
    @NonNull
    private final Frame frame;

    /**
     * Created in the constructor, so getFuture can be handed out before run starts; it carries the
     * progress, the cancellation flag and the final result.
     */
    private final CompletableProgressFuture<List<RenderPassDependencySet>> future;

    /**
     * Uniforms whose type is a key here are treated as samplers, and the mapped value is the
     * target looked up on the bound texture unit; for example, a GL_SAMPLER_CUBE uniform reads the
     * unit's GL_TEXTURE_CUBE_MAP binding. 3D sampler types are absent, so such uniforms are
     * ignored.
     */
    private static Map<@NonNull AbstractConstantOrAliasSpecExtended,@NonNull AbstractConstantOrAliasSpecExtended> VALID_2D_SAMPLER_TYPES = new HashMap<@NonNull AbstractConstantOrAliasSpecExtended,@NonNull AbstractConstantOrAliasSpecExtended>() {{
        put(KapiSpec.GLES_2.constants.GL_SAMPLER_2D, KapiSpec.GLES_2.constants.GL_TEXTURE_2D);
        put(KapiSpec.GLES_2.constants.GL_SAMPLER_2D_MULTISAMPLE, KapiSpec.GLES_2.constants.GL_TEXTURE_2D_MULTISAMPLE);
        put(KapiSpec.GLES_2.constants.GL_SAMPLER_CUBE, KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP);
        put(KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP_NEGATIVE_X, KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP);
        put(KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP_POSITIVE_Y, KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP);
        put(KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP_NEGATIVE_Y, KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP);
        put(KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP_POSITIVE_Z, KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP);
        put(KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP_NEGATIVE_Z, KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP);
    }};

    /**
     * Construct the Dependency Analysis
     * @param model the trace model of the project being analysed
     * @param frame the frame to do dependency analysis on
     */
    public DependencyAnalyserTask(@NonNull TraceDataModel model, @NonNull Frame frame) {
        // The future exists from construction onwards, so a caller can cancel or watch progress
        // before run is invoked.
        future = new CompletableProgressFuture<>();
        this.model = model;
        this.frame = frame;
    }

    // Get all textures used by the program, including cube maps and 2D textures
    // but excluding 3D textures.
    private static @NonNull Set<Long> getTexturesUsedByProgram(@NonNull Collection<GlProgramAsset> programAssets, @NonNull TraceStateSnapshot snapshot, Long framebufferId) {
        // Uniforms from every current program are pooled, so a sampler in any of them counts.
        Collection<ShaderUniform> uniforms = new ArrayList<>();
        for (GlProgramAsset program : programAssets) {
            uniforms.addAll(program.getUniformsContainer().getAllVariables());
        }

        // Texture unit bindings are read at whatever function the caller last selected on the
        // snapshot, so analyse must position the snapshot on the draw call first.
        AssetTable textureUnitAssetTable = snapshot.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.TEXTURE_UNIT_TRAITS.SPEC);

        // A TreeSet removes duplicates, so a texture sampled through several uniforms or units is
        // examined only once, and it is iterated in ascending id order.
        Set<Long> texturesRequired = new TreeSet<>();

        for (ShaderUniform shaderUniform : uniforms) {
            // Sampler arrays are expanded element by element; each element's first value is a
            // texture unit index. For example, a two-element sampler2D array holding 0 and 3 looks
            // up units 0 and 3.
            if (VALID_2D_SAMPLER_TYPES.containsKey(shaderUniform.getType())) {
                for (int i = 0; i < shaderUniform.getArrayLength(); i++) {
                    Long textureUnitId = shaderUniform.getValue(i)[0].longValue();
                    IAssetItem unitAssetObject = textureUnitAssetTable.get(textureUnitId);
                    // A unit index with no entry in the table, or an entry of another kind, is
                    // skipped without error.
                    if (unitAssetObject != null && unitAssetObject instanceof GlTextureUnitAsset) {
                        GlTextureUnitAsset textureUnit = (GlTextureUnitAsset) unitAssetObject;

                        AbstractConstantOrAliasSpecExtended targetConstant = VALID_2D_SAMPLER_TYPES.get(shaderUniform.getType());
                        // A null result means nothing is bound to that target on the unit, so no
                        // texture is required.
                        GlTextureAsset targetTexture = textureUnit.getTextureTargets(targetConstant);
                        if (targetTexture != null) {
                            texturesRequired.add(targetTexture.getId());
                        }
                    }
                }
            }
        }

        // Also add the textures attached to the framebuffer.
        // It assumes depth testing is always on for a 3D scene.
        GlFramebufferAsset currentFramebuffer = (GlFramebufferAsset) snapshot.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS.SPEC).get(framebufferId);
        // When the pass's framebuffer exists, every texture attached to it is also added, even if
        // no shader samples it. analyse later filters these out when that attachment has been
        // cleared in the pass.
        if (currentFramebuffer != null) {
            List<GlFramebufferAttachmentBinding> frameBindings = currentFramebuffer.getAttachmentBindings();
            for (GlFramebufferAttachmentBinding frameBinding: frameBindings) {
                IAssetItem potentialTextureAsset = frameBinding.getAsset().getAsset();
                if (potentialTextureAsset instanceof GlTextureAsset) {
                    texturesRequired.add(potentialTextureAsset.getId()); // Fixme: should check if texture uses depth testing?
                }
            }
            return texturesRequired;
        }
        else {
            return texturesRequired;
        }
    }

    /**
     * Search backwards through the trace file to find a RenderPassDependency of a frame that
     * modifies a given texture.
     * @param currentRenderPass to begin the search from
     * @param dependencyToFind to search for modifications for
     * @return the dependency found, or null if there is none or the task was cancelled
     */
    private RenderPassDependency findDependencies(FrameRenderPass currentRenderPass, IGlFramebufferAttachment dependencyToFind) {
        // These assertions run only when assertions are enabled; otherwise a closed model is not
        // detected here.
        assert this.model != null;
        assert !this.model.isClosed();

        IGlFramebufferAttachment dependencyAttachment = dependencyToFind;
        // A separate snapshot is used so that rewinding it during the search does not move the
        // snapshot analyse is using for the current draw call.
        TraceStateSnapshot currentSnapshot = new SynchronousTraceStateSnapshot(this.model);

        // Search through frames in reverse order
        for (int currentFrameIndex = currentRenderPass.getFrame().getId(); currentFrameIndex >= 0; currentFrameIndex--) {
            // Cancellation is checked at every loop level, so a long backward search stops
            // promptly and null is returned.
            if (this.future != null && this.future.isCancelled()) {
                return null;
            }

            // Frame ids are used directly as positions in the model's frame list, counting down to
            // frame 0.
            Frame currentFrame = this.model.getFrames().getFrameAt(currentFrameIndex);
            // Search through render passes in reverse order
            List<FrameRenderPass> renderPasses = currentFrame.getRenderPassList();

            // Passes are walked from last to first, so the first match found is the latest writer
            // before the starting pass.
            for (int currentRenderPassIndex = renderPasses.size()-1; currentRenderPassIndex>=0; currentRenderPassIndex--) {
                if (this.future != null && this.future.isCancelled()) {
                    return null;
                }

                FrameRenderPass frameRenderPass = renderPasses.get(currentRenderPassIndex);

                // Reload the attachment state from before its last modification if that happened after this render pass began
                FunctionCall previousModificationFunction = dependencyAttachment.getPreviousModificationFunction();
                // An attachment that was never modified after creation uses its creation call as
                // the point to compare against.
                if (previousModificationFunction == null) {
                    previousModificationFunction = dependencyAttachment.getCreatedByFunction();
                }
                // Example: the attachment was last modified at call 500 and this pass starts at
                // call 420, so the snapshot moves to call 499 and the asset is re-read as it stood
                // there. The reloaded asset reports an older modification, so each later rewind
                // goes further back. Math.max keeps a modification at call 0 from selecting call
                // -1.
                if (frameRenderPass.getFirstInterestingCallFunctionIndex() < previousModificationFunction.getIndex()) {
                    currentSnapshot.setSelectedFunction(Math.max(0, previousModificationFunction.getIndex()-1));
                    // From here on the search uses the reloaded asset, so later passes are
                    // compared against its earlier modification history. The lookup goes through
                    // the attachment's own table (textures or renderbuffers), and the result
                    // replaces the attachment for the rest of the walk.
                    dependencyAttachment = (IGlFramebufferAttachment) currentSnapshot.getAssetTableBySpec(dependencyAttachment.getAssetSpec()).get(dependencyAttachment.getId());
                }

                // Has the dependency texture ever been bound to this frame pass?
                // Does the frame pass happen before the candidate dependency render pass?

                if (frameRenderPass.getFrame().equals(currentRenderPass.getFrame()) == false ||
                        frameRenderPass.compareTo(currentRenderPass) < 0) {
                    // Reached only for passes in earlier frames, or earlier in the same frame than
                    // the starting pass. The map is keyed by framebuffer id, and a null set means
                    // the attachment was never on this pass's framebuffer, so the pass is skipped.
                    Set<AbstractConstantOrAliasSpecExtended> attachments = (Set<AbstractConstantOrAliasSpecExtended>) dependencyAttachment.getFramebuffersAttachedTo().get(frameRenderPass.getFramebufferId());
                    if (attachments != null) {
                        // One asset can sit at several attachment points of the same framebuffer;
                        // each point is tested until one of them qualifies.
                        for (AbstractConstantOrAliasSpecExtended attachment : attachments) {
                            if (this.future != null && this.future.isCancelled()) {
                                return null;
                            }

                            // Create a dependency if the dependency texture is attached to the framebuffer
                            // at DEPTH_ATTACHMENT, STENCIL_ATTACHMENT or COLOR_ATTACHMENT?
                            if (attachment.equals(KapiSpec.GLES_2.constants.GL_DEPTH_ATTACHMENT)) {
                                // The dependency texture is attached to DEPTH_ATTACHMENT. Does it have an impact on the rendering?
                                // i.e. Is depth testing enabled?
                                List<DrawFunctionCall> drawCalls = frameRenderPass.getDrawCalls();
                                // A depth attachment counts as written only if at least one draw
                                // call in the pass had depth testing enabled; the first such call
                                // decides.
                                for (DrawFunctionCall drawCall : drawCalls) {
                                    if (this.future != null && this.future.isCancelled()) {
                                        return null;
                                    }
                                    // If the asset is neither a texture nor a renderbuffer, no
                                    // dependency is returned and the loop continues.
                                    if (drawCall.isDepthTestEnabled()) {
                                        // Dependency found
                                        if (dependencyAttachment instanceof GlTextureAsset) {
                                            // The dependency records the writing pass, the asset
                                            // id and the index of the frame in which that pass was
                                            // found.
                                            return new RenderPassTextureDependency(frameRenderPass, dependencyAttachment.getId(), currentFrameIndex);
                                        } else if (dependencyAttachment instanceof GlRenderbufferAsset) {
                                            return new RenderPassRenderbufferDependency(frameRenderPass, dependencyAttachment.getId(), currentFrameIndex);
                                        }

                                    }
                                }
                            } else if (attachment.equals(KapiSpec.GLES_2.constants.GL_STENCIL_ATTACHMENT)) {
                                // The dependency texture is attached to STENCIL_ATTACHMENT. Does it have an impact on the rendering?
                                // i.e. Is stencil testing enabled?
                                List<DrawFunctionCall> drawCalls = frameRenderPass.getDrawCalls();
                                // Same scheme as the depth case, but gated on stencil testing.
                                for (DrawFunctionCall drawCall : drawCalls) {
                                    if (this.future != null && this.future.isCancelled()) {
                                        return null;
                                    }
                                    // Only the first draw call with stencil testing enabled is
                                    // needed to report the pass.
                                    if (drawCall.isStencilTestEnabled()) {
                                        // Dependency found
                                        if (dependencyAttachment instanceof GlTextureAsset) {
                                            return new RenderPassTextureDependency(frameRenderPass, dependencyAttachment.getId(), currentFrameIndex);
                                        } else if (dependencyAttachment instanceof GlRenderbufferAsset) {
                                            return new RenderPassRenderbufferDependency(frameRenderPass, dependencyAttachment.getId(), currentFrameIndex);
                                        }
                                    }
                                }
                            } else {
                                // The dependency texture is attached to COLOR_ATTACHMENTX. Dependency found?
                                if (frameRenderPass.getDrawCallCount() != 0) {
                                    // Behaves like depth and stencil testing is always enabled
                                    // unless there aren't any draw calls
                                    if (dependencyAttachment instanceof GlTextureAsset) {
                                        // A colour attachment counts as written whenever the pass
                                        // has any draw call at all.
                                        return new RenderPassTextureDependency(frameRenderPass, dependencyAttachment.getId(), currentFrameIndex);
                                    } else if (dependencyAttachment instanceof GlRenderbufferAsset) {
                                        return new RenderPassRenderbufferDependency(frameRenderPass, dependencyAttachment.getId(), currentFrameIndex);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reaching here means no earlier pass in the whole trace wrote the attachment.
        return null;
    }

    /**
     * Returns null if the task is cancelled or a pass's framebuffer is missing; otherwise it
     * returns one entry per pass that has dependencies, and the list can be empty.
     */
    private List<RenderPassDependencySet> analyse() {
        List<RenderPassDependencySet> renderDependencies = new ArrayList<>();
        // This one snapshot is reused and moved to each draw call, so all state reads below
        // reflect that call.
        TraceStateSnapshot snapshot = new SynchronousTraceStateSnapshot(model);
        List<FrameRenderPass> renderPassList = frame.getRenderPassList();

        // Get total number of draw calls in frame to be analysed
        int workTotal = 0;
        // Example: passes with 3 and 5 calls give a total of 8. Each call in getDrawCalls, clears
        // and blits included, adds one step below, so progress reaches the total.
        for (FrameRenderPass frp : renderPassList) {
            workTotal += frp.getDrawCallCount();
        }
        future.setTask("Dependency Analysis for Frame " + frame.getId(), workTotal);

        // Search through all render passes of the frame
        for (final FrameRenderPass renderPassToExamine : renderPassList) {
            // If cancelled between passes, results gathered so far are discarded and null is
            // returned.
            if (this.future != null && this.future.isCancelled()) {
                return null;
            }

            // Clear tracking restarts for every pass, so a clear only hides inputs for the calls
            // that follow it within the same pass.
            final AttachmentClearStatus clearStatus = new AttachmentClearStatus();

            // Null entries in the pass list are skipped; the clear status created just above is
            // simply unused for them.
            if(renderPassToExamine == null) {
                continue;
            }

            // Dependencies found for this render pass, without duplicates
            Set<RenderPassDependency> foundRenderPassDependencies = new HashSet<RenderPassDependency>();
            // Reassigned on every non-blit draw call, so it holds only the textures of the call
            // being examined.
            Set<Long> texturesRequired = new TreeSet<Long>();

            // Do dependency analysis on the calls in this render pass
            for (DrawFunctionCall drawCallToExamine : renderPassToExamine.getDrawCalls()) {
                // Progress is counted before the cancellation check, so a cancelled run still
                // reports the call it stopped on.
                this.future.incProgress(1);
                if (future.isCancelled()) {
                    return null;
                }

                // Positions the snapshot on the call itself, so bindings, programs and framebuffer
                // attachments are read as they stand at that call.
                snapshot.setSelectedFunction(drawCallToExamine.getIndex());

                // The framebuffer id comes from the pass record, not from the bound state, and is
                // looked up in the snapshot's framebuffer table.
                final Long framebufferId = renderPassToExamine.getFramebufferId();
                final GlFramebufferAsset currentFramebuffer = (GlFramebufferAsset) snapshot.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS.SPEC).get(framebufferId);
                if(currentFramebuffer == null) {
                    // Results already collected for earlier passes are dropped as well, and the
                    // future completes with null.
                    return null; // Without a framebuffer there is no meaningful state, so the analysis is abandoned.
                }

                // Clear calls appear among the pass's draw calls; they only update clear status
                // and never produce dependencies.
                if (drawCallToExamine.getFunctionSpec().equals(KapiSpec.GLES_2.functions.GLCLEAR)) {
                    // The frame has been cleared. Add attachments cleared status
                    setClearStatus(clearStatus, drawCallToExamine, currentFramebuffer.getDrawBuffersCollection());
                }
                else if (drawCallToExamine.getFunctionSpec().equals(KapiSpec.GLES_2.functions.GLCLEARBUFFERIV) ||
                         drawCallToExamine.getFunctionSpec().equals(KapiSpec.GLES_2.functions.GLCLEARBUFFERUIV) ||
                         drawCallToExamine.getFunctionSpec().equals(KapiSpec.GLES_2.functions.GLCLEARBUFFERFV) ||
                         drawCallToExamine.getFunctionSpec().equals(KapiSpec.GLES_2.functions.GLCLEARBUFFERFI)) {
                    // The frame has been cleared. Add attachments cleared status
                    setClearBufferStatus(clearStatus, drawCallToExamine, currentFramebuffer.getId());
                }
                else {
                    // It's a draw call of some sort
                    if (drawCallToExamine.getFunctionSpec().equals(KapiSpec.GLES_2.functions.GLBLITFRAMEBUFFER)) {
                        // Analyse for glBlitFramebuffer dependencies

                        // Gather up attachments which haven't been cleared
                        final List<GlFramebufferAttachmentBinding> writeAttachments = currentFramebuffer.getAttachmentBindings();
                        // Collects the assets of attachments that have not been cleared so far in
                        // this pass. blitFramebufferDependencyAnalysis skips any read attachment
                        // whose asset is in this list.
                        List<IAssetItem> clearedBufferAttachments = new ArrayList<IAssetItem>();
                        for (GlFramebufferAttachmentBinding attachment : writeAttachments) {

                            // An attachment already cleared in this pass is left out of the list.
                            if (clearStatus.isCleared(attachment.getAttachment())) {
                                continue;
                            }
                            clearedBufferAttachments.add(attachment.getAsset().getAsset());
                        }

                        // The snapshot is still at the blit call, so the read framebuffer binding
                        // is read as of the blit.
                        RenderPassDependency newDependency = blitFramebufferDependencyAnalysis(snapshot,
                                renderPassToExamine, drawCallToExamine, clearedBufferAttachments);

                        if (newDependency != null) {
                            foundRenderPassDependencies.add(newDependency);
                        }
                    } else {
                        // Not a blit operation.
                        // Get list of textures required
                        @NonNull Collection<GlProgramAsset> programAssets = GlProgramHelper.getCurrentProgramAssets(snapshot);
                        // Looked up before the required set is built; both use the snapshot at the
                        // current draw call.
                        AssetTable textureAssetTable = snapshot.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS.SPEC);
                        // Combines sampled textures with the textures attached to the pass's
                        // framebuffer.
                        texturesRequired = getTexturesUsedByProgram(programAssets, snapshot, framebufferId);


                        // Loop through the required textures and find their respective dependencies
                        for (Long textureToExamine : texturesRequired) {
                            // Required ids come from the unit bindings and the framebuffer, so a
                            // lookup can still yield null, which the check below handles.
                            IAssetItem asset = textureAssetTable.get(textureToExamine);
                            GlTextureAsset potentialReadTexture = (GlTextureAsset) asset;

                            // A texture is searched only if it exists, is not a cleared colour,
                            // stencil or depth attachment of this framebuffer, and was bound to a
                            // framebuffer at some point; the last test matters because only such a
                            // texture can have been written by a pass.
                            if (potentialReadTexture != null &&
                                    hasReadColourTextureBeenCleared(currentFramebuffer, potentialReadTexture, clearStatus) == false &&
                                    hasReadDepthStencilTextureBeenCleared(KapiSpec.GLES_2.constants.GL_STENCIL_ATTACHMENT, currentFramebuffer, potentialReadTexture, clearStatus) == false &&
                                    hasReadDepthStencilTextureBeenCleared(KapiSpec.GLES_2.constants.GL_DEPTH_ATTACHMENT, currentFramebuffer, potentialReadTexture, clearStatus) == false
                                    && potentialReadTexture.isEverBoundToFramebuffer()) {

                                // Duplicates across draw calls collapse in the HashSet, subject to
                                // how RenderPassDependency defines equality.
                                RenderPassDependency newDependency = findDependencies(renderPassToExamine, potentialReadTexture);
                                if (newDependency != null) {
                                    foundRenderPassDependencies.add(newDependency);
                                }
                            }
                        }

                        // Search for renderbuffer dependencies
                        final List<GlFramebufferAttachmentBinding> frameBindings = currentFramebuffer.getAttachmentBindings();
                        // Renderbuffers cannot be sampled, so they are found only through this
                        // framebuffer's attachments. An uncleared one, such as a depth buffer
                        // carried over from an earlier pass, is searched for its writer.
                        for (GlFramebufferAttachmentBinding frameBinding: frameBindings) {
                            if (this.future != null && this.future.isCancelled()) {
                                return null;
                            }

                            // A cleared attachment holds no earlier content, so no dependency is
                            // looked for.
                            if (clearStatus.isCleared(frameBinding.getAttachment())) {
                                continue;
                            }

                            IAssetItem potentialRenderbuffer = frameBinding.getAsset().getAsset();
                            if (potentialRenderbuffer instanceof GlRenderbufferAsset) {
                                GlRenderbufferAsset currentRenderbuffer = (GlRenderbufferAsset) potentialRenderbuffer;
                                RenderPassDependency newDependency = findDependencies(renderPassToExamine, currentRenderbuffer);
                                if (newDependency != null) {
                                    foundRenderPassDependencies.add(newDependency);
                                }
                            }
                        }
                    }
                }
            }

            // Passes with no dependencies are omitted, so the list can have fewer entries than the
            // frame has passes.
            if (foundRenderPassDependencies.isEmpty() == false) {
                renderDependencies.add(new RenderPassDependencySet(renderPassToExamine, foundRenderPassDependencies));
            }
        }

        return renderDependencies;
    }

    /**
     * Example: glClear with the colour and depth bits marks every active draw buffer and depth as
     * cleared, while stencil stays uncleared.
     */
    private static void setClearStatus(@NonNull AttachmentClearStatus clearStatus,
                                @NonNull DrawFunctionCall drawCallToExamine,
                                @NonNull List<AbstractConstantOrAliasSpecExtended> drawBuffersActive) {
        // The clear mask is decoded from the recorded call's arguments, and each bit is tested
        // independently.
        final Bitfield clearBits = GLES.GlClearDecorator.getArgumentMask(drawCallToExamine);
        if (clearBits.contains(KapiSpec.GLES_2.constants.GL_COLOR_BUFFER_BIT)) {
            // Add all active colour buffers as cleared
            clearStatus.addColourAttachmentsCleared(drawBuffersActive);
        }
        if (clearBits.contains(KapiSpec.GLES_2.constants.GL_DEPTH_BUFFER_BIT)) {
            clearStatus.setDepthCleared();
        }
        if (clearBits.contains(KapiSpec.GLES_2.constants.GL_STENCIL_BUFFER_BIT)) {
            clearStatus.setStencilCleared();
        }

    }

    /**
     * analyse passes the current framebuffer's id in attachmentId, and it is recorded together
     * with the cleared draw buffer index.
     */
    private static void setClearBufferStatus(@NonNull AttachmentClearStatus clearStatus,
                                      @NonNull DrawFunctionCall drawCallToExamine,
                                      @NonNull Long attachmentId) {
        final IFunctionOrAliasSpecExtended functionSpec = drawCallToExamine.getFunctionSpec();

        AbstractConstantOrAliasSpecExtended buffer;
        Integer drawBuffer;
        // Each glClearBuffer variant has its own argument decorator, but all yield the same buffer
        // and draw buffer pair.
        if (functionSpec.equals(KapiSpec.GLES_2.functions.GLCLEARBUFFERIV)) {
            buffer = GLES.GlClearBufferivDecorator.getArgumentBuffer(drawCallToExamine);
            drawBuffer = GLES.GlClearBufferivDecorator.getArgumentDrawbuffer(drawCallToExamine);
        } else if (functionSpec.equals(KapiSpec.GLES_2.functions.GLCLEARBUFFERUIV)) {
            buffer = GLES.GlClearBufferuivDecorator.getArgumentBuffer(drawCallToExamine);
            drawBuffer = GLES.GlClearBufferuivDecorator.getArgumentDrawbuffer(drawCallToExamine);
        } else if (functionSpec.equals(KapiSpec.GLES_2.functions.GLCLEARBUFFERFV)) {
            buffer = GLES.GlClearBufferfvDecorator.getArgumentBuffer(drawCallToExamine);
            drawBuffer = GLES.GlClearBufferfvDecorator.getArgumentDrawbuffer(drawCallToExamine);
        } else if (functionSpec.equals(KapiSpec.GLES_2.functions.GLCLEARBUFFERFI)) {
            buffer = GLES.GlClearBufferfiDecorator.getArgumentBuffer(drawCallToExamine);
            drawBuffer = GLES.GlClearBufferfiDecorator.getArgumentDrawbuffer(drawCallToExamine);
        } else {
            // With assertions disabled an unknown function returns without changing the status;
            // analyse only calls this with the four variants tested here.
            assert false: "Unknown glClearBuffer* function: " + functionSpec.getName();
            return;
        }

        // GL_COLOR clears a single draw buffer index, unlike glClear, which clears every active
        // one; any other buffer value leaves the status unchanged.
        if (buffer.equals(KapiSpec.GLES_2.constants.GL_COLOR)) {
            clearStatus.addDrawBufferCleared(drawBuffer, attachmentId);
        } else if (buffer.equals(KapiSpec.GLES_2.constants.GL_DEPTH)) {
            clearStatus.setDepthCleared();
        } else if (buffer.equals(KapiSpec.GLES_2.constants.GL_STENCIL)) {
            clearStatus.setStencilCleared();
        }
    }

    /**
     * Finds the latest earlier pass that rendered into the framebuffer bound for reading at the
     * blit, and returns null if there is none. Unlike findDependencies, its loops do not check for
     * cancellation.
     */
    private RenderPassBlitDependency blitFramebufferDependencyAnalysis(@NonNull TraceStateSnapshot snapshot, @NonNull FrameRenderPass framePassToExamine, @NonNull DrawFunctionCall drawCallToExamine, @NonNull List<IAssetItem> clearedBufferAttachments) {
        StateItem readFramebufferState = snapshot.getStateItemBySpec(KapiSpec.GLES_2.states.GL_READ_FRAMEBUFFER_BINDING);
        IAssetItem possibleFramebuffer = readFramebufferState.getValueAsAsset();

        // A null binding or a non-framebuffer asset ends the analysis with no dependency.
        if(possibleFramebuffer == null || (possibleFramebuffer instanceof GlFramebufferAsset) == false) {
            return null;
        }

        GlFramebufferAsset framebufferToMatch = (GlFramebufferAsset)possibleFramebuffer;

        // The read buffer contains all the attachment information. Now find where the buffer was last modified prior to the buffer copy
        // Go backward through the render passes from the blit function to the beginning of the trace. Find a match with the read buffer.
        // Then return a dependency
        for (int currentFrameIndex = framePassToExamine.getFrame().getId(); currentFrameIndex >= 0; currentFrameIndex--) {
            // Frame ids are again used as positions in the frame list while walking back to frame
            // 0.
            Frame currentFrame = this.model.getFrames().getFrameAt(currentFrameIndex);
            // Search through render passes in reverse order
            List<FrameRenderPass> renderPasses = currentFrame.getRenderPassList();
            // Reverse order makes the first matching pass the most recent one before the blit.
            for (int currentRenderPassIndex = renderPasses.size() - 1; currentRenderPassIndex >= 0; currentRenderPassIndex--) {
                FrameRenderPass currentFrameRenderPass = renderPasses.get(currentRenderPassIndex);
                // Do analysis if analyzing previous frames or when analyzing previous render passes in this frame
                if ((currentFrameRenderPass.getFrame().equals(framePassToExamine.getFrame()) == false ||
                        currentFrameRenderPass.compareTo(framePassToExamine) < 0) &&
                        currentFrameRenderPass.getFramebufferId().equals(framebufferToMatch.getId())) {

                    // Found render pass that used the same framebuffer. Check what buffers were cleared
                    GlFramebufferAsset readFramebuffer = framebufferToMatch;
                    // The attachments come from the read framebuffer as seen at the blit, not as
                    // they were during the matched pass.
                    final List<GlFramebufferAttachmentBinding> readAttachments = readFramebuffer.getAttachmentBindings();
                    // The first attachment that survives the filters decides. Example: with a
                    // colour-only mask, the depth and stencil attachments are skipped, and the
                    // first colour attachment not in the list yields the dependency. Colour
                    // attachments are not checked against the mask.
                    for (GlFramebufferAttachmentBinding readAttachment : readAttachments) {
                        // Skip buffers that haven't been copied
                        if ((readAttachment.getAttachment().equals(KapiSpec.GLES_2.constants.GL_DEPTH_ATTACHMENT) &&
                                GLES.GlBlitFramebufferDecorator.getArgumentMask(drawCallToExamine).contains(KapiSpec.GLES_2.constants.GL_DEPTH_BUFFER_BIT) == false)
                                || (readAttachment.getAttachment().equals(KapiSpec.GLES_2.constants.GL_STENCIL_ATTACHMENT) &&
                                GLES.GlBlitFramebufferDecorator.getArgumentMask(drawCallToExamine).contains(KapiSpec.GLES_2.constants.GL_STENCIL_BUFFER_BIT) == false)
                                || clearedBufferAttachments.contains(readAttachment.getAsset().getAsset())) {
                            continue;
                        }

                        // The frame index is taken from the matched pass's own frame rather than
                        // from the loop counter, although the two refer to the same frame.
                        return new RenderPassBlitDependency(currentFrameRenderPass, readFramebuffer.getId(), currentFrameRenderPass.getFrame().getId());
                    }
                }
            }
        }

        // No earlier pass used the read framebuffer, or every one of its attachments was filtered
        // out.
        return null;
    }

    /**
     * Return a future that can be used to interrogate the status of the work.
     * @return future promise that will contain the result of the work when complete.
     */
    public CompletableProgressFuture<List<RenderPassDependencySet>> getFuture() {
        // Returns the future created in the constructor, so the same object is returned before,
        // during and after run.
        return this.future;
    }

    @Override
    public void run() {
        // Runs on the calling thread; a cancelled or abandoned analysis completes the future with
        // null.
        final List<RenderPassDependencySet> dependencies = analyse();
        this.future.complete(dependencies);
    }

    /**
     * Returns true only when the given attachment point is cleared in this pass and the texture
     * bound there has the same id as the texture being read.
     */
    private static boolean hasReadDepthStencilTextureBeenCleared(@NonNull AbstractConstantOrAliasSpecExtended attachmentSpec,
                                                                 @NonNull GlFramebufferAsset currentFramebuffer,
                                                                 GlTextureAsset potentialReadTexture,
                                                                 @NonNull AttachmentClearStatus clearStatus) {
        // When the point is not cleared, nothing attached to it can be hidden, so the bindings are
        // not examined.
        if (clearStatus.isCleared(attachmentSpec) == false) {
            return false;
        }
        else {
            // A framebuffer with nothing at this attachment point cannot hold the texture, so the
            // result is false.
            GlFramebufferAttachmentBinding attachmentBinding = currentFramebuffer.getAttachmentBinding(attachmentSpec);
            if (attachmentBinding != null) {
                IAssetItem possibleTexture = attachmentBinding.getAsset().getAsset();
                if (possibleTexture instanceof GlTextureAsset) {
                    GlTextureAsset attachedTexture = (GlTextureAsset) possibleTexture;
                    if (attachedTexture.getId() == potentialReadTexture.getId()) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Checks every attachment binding of the framebuffer, not only colour ones; any cleared
     * attachment whose texture id matches the read texture gives true.
     */
    private static boolean hasReadColourTextureBeenCleared(@NonNull GlFramebufferAsset currentFramebuffer,
                                                           @NonNull GlTextureAsset potentialReadTexture,
                                                           @NonNull AttachmentClearStatus clearStatus) {
        for (final GlFramebufferAttachmentBinding currentAttachment : currentFramebuffer.getAttachmentBindings()) {
            // Only cleared attachments are compared, so a texture at an uncleared point still
            // counts as an input.
            if (clearStatus.isCleared(currentAttachment.getAttachment())) {
                IAssetItem possibleTexture = currentAttachment.getAsset().getAsset();
                if (possibleTexture instanceof GlTextureAsset) {
                    GlTextureAsset potentialWriteTexture = (GlTextureAsset) possibleTexture;
                    if (potentialWriteTexture.getId() == potentialReadTexture.getId()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
