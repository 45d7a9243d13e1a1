/*
 * Runs on a queue and groups error-free GLES calls into render passes for each context. For every
 * call it reads the draw framebuffer binding as of that call and resolves the bound framebuffer
 * asset. It then compares that framebuffer with the current render pass of the call's context. A
 * different framebuffer starts a new pass with this call; the same framebuffer adds the call only
 * when it is a draw call. On shutdown, the current pass of every context is marked complete.
 */
package com.belbelio.mgd.lightweight.processors;

import com.belbelio.mgd.core.target.data.DrawFunctionCall;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferAsset;
import com.belbelio.mgd.lightweight.model.GlesContext;
import com.belbelio.mgd.lightweight.model.GlesContextGroup;
import com.belbelio.mgd.lightweight.model.GlesRenderPass;
import com.belbelio.mgd.lightweight.processors.util.AbstractAsynchronousQueueingPushProcessor;
import com.belbelio.mgd.lightweight.processors.util.IQueueItemProcessor;
import com.belbelio.mgd.lightweight.state.value.AssetStateItemValue;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * The {@link GlesRenderpassProcessor} splits a sequence of GLES function calls into renderpasses.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public final class GlesRenderpassProcessor extends AbstractAsynchronousQueueingPushProcessor<FunctionCall, GlesRenderpassProcessor.Processor> {

    private static final int QUEUE_SIZE = 10000;

    protected static class Processor implements IQueueItemProcessor<FunctionCall> {

        private final GlesContextGroup contextGroup;

        public Processor(GlesContextGroup contextGroup) {
            this.contextGroup = contextGroup;
        }

        @Override
        public boolean process(FunctionCall functionCall) {
            final FunctionCallID callID = functionCall.getID();
            final GlesContext context = contextGroup.getContextForFunctionCall(functionCall);
            assert context != null;

            // Calls that report an error are skipped, so they neither start a pass nor join one.
            if (!functionCall.hasError()) {
                // Check for renderpass boundaries and start a new renderpass if required.
                final AssetStateItemValue<GlFramebufferAsset> currentDrawFramebufferBinding = context.getGlesStateItems().GL_DRAW_FRAMEBUFFER_BINDING.waitForValue(callID);
                final AssetItemID currentDrawFramebufferBindingID = currentDrawFramebufferBinding.getValue();
                assert currentDrawFramebufferBindingID != null;
                final GlFramebufferAsset currentDrawFramebuffer = context.getPerContextAssets().getLastGlFramebufferAssetBefore(currentDrawFramebufferBindingID, callID, true);
                assert currentDrawFramebuffer != null;

                // Check whether the drawcall belongs to the current renderpass.
                if (!context.getCurrentRenderpass().getDrawFramebuffer().equals(currentDrawFramebuffer)) {
                    // This drawcall belongs to a new renderpass.
                    final GlesRenderPass renderpass = new GlesRenderPass(context, currentDrawFramebuffer, functionCall);
                    context.setCurrentRenderpass(renderpass);
                }
                else {
                    // When the framebuffer is unchanged, only draw calls are recorded; other calls
                    // leave the pass unchanged.
                    if (functionCall instanceof DrawFunctionCall) {
                        // This drawcall belongs to the current renderpass.
                        context.getCurrentRenderpass().addFunctionCall(functionCall);
                    }
                }
            }

            // Every call reports true, whichever branch ran.
            return true;
        }
    }

    public GlesRenderpassProcessor(GlesContextGroup contextGroup, GlesContextGroupProcessor processor) {
        super(contextGroup + "_renderpass_processor", QUEUE_SIZE, new Processor(contextGroup));

        processor.addDependentProcessor(this);
    }

    @Override
    public @NonNull IPushProcessor<?> getParentProcessor() {
        // The parent is the processor owned by the same context group this processor reads from.
        return processor.contextGroup.getProcessor();
    }

    @Override
    protected void onShutdown() {
        // Open passes are closed at shutdown so that the last pass of each context is not left
        // incomplete.
        for (GlesContext context : processor.contextGroup) {
            context.getCurrentRenderpass().setComplete();
        }
    }
}
