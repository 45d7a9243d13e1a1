/*
 * Runs one function call through a model's processing steps in a fixed order. First the call's
 * free attachments get their pre-call hook, then the optional asset processor runs, then the
 * optional state processor in the longer overload, and finally the attachments get their post-call
 * hook. Both overloads use the same attachment helpers and the same callbacks object, so the
 * attachments and the asset processor share one model view. A missing asset only logs a warning;
 * any other exception stops the call and propagates to the caller.
 */
package com.belbelio.mgd.lightweight.processors;

import com.belbelio.mgd.core.asset.processors.MissingAssetException;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetFunctionCallProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.state.AbstractStateItemCallProcessor;
import com.belbelio.mgd.lightweight.state.IStateItemContainer;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public class ApiModelProcessorHelper {

    public static <API_MODEL> void processCall(
            Class<API_MODEL> apiModel,
            ILightweightAssetProcessorCallbacks<API_MODEL> callbacks,
            FunctionCall functionCall,
            @Nullable AbstractLightweightAssetFunctionCallProcessor<API_MODEL> assetProcessor) throws Exception {

        ApiModelProcessorHelper.processPreCallAttachments(apiModel, callbacks, functionCall);

        // A null asset processor means the call has no asset step, and this step is skipped.
        if (assetProcessor != null) {
            try {
                assetProcessor.execute(callbacks, functionCall);
            } catch (MissingAssetException e) {
                CoreLogging.warning(null, NullUtils.neverNull(e.getMessage()));
            }
        }

        ApiModelProcessorHelper.processPostCallAttachments(apiModel, callbacks, functionCall);
    }

    public static <API_MODEL, STATE_ITEMS extends IStateItemContainer> void processCall(
            Class<API_MODEL> apiModel,
            ILightweightAssetProcessorCallbacks<API_MODEL> callbacks,
            FunctionCall functionCall,
            @Nullable AbstractLightweightAssetFunctionCallProcessor<API_MODEL> assetProcessor,
            @Nullable AbstractStateItemCallProcessor<STATE_ITEMS> stateProcessor,
            STATE_ITEMS stateItems) throws Exception {

        ApiModelProcessorHelper.processPreCallAttachments(apiModel, callbacks, functionCall);

        if (assetProcessor != null) {
            try {
                assetProcessor.execute(callbacks, functionCall);
            } catch (MissingAssetException e) {
                CoreLogging.warning(null, NullUtils.neverNull(e.getMessage()));
            }
        }

        // The state processor runs after the asset processor and before the post-call attachments;
        // a null one skips state handling.
        if (stateProcessor != null) {
            stateProcessor.execute(functionCall, stateItems);
        }

        ApiModelProcessorHelper.processPostCallAttachments(apiModel, callbacks, functionCall);
    }

    private static <T> void processPostCallAttachments(Class<T> apiModel,  ILightweightAssetProcessorCallbacks<T> callbacks,
            FunctionCall functionCall) throws Exception {

        // Attachments are visited in the order getFreeAttachments returns them, and each is given
        // the model class and the callbacks.
        for (AbstractFreeAttachment freeAttachment : functionCall.getFreeAttachments()) {
            freeAttachment.processLightweightPostCallProcessor(apiModel, callbacks);
        }
    }

    private static <T> void processPreCallAttachments(Class<T> apiModel, ILightweightAssetProcessorCallbacks<T> callbacks,
            FunctionCall functionCall) throws Exception {

        for (AbstractFreeAttachment freeAttachment : functionCall.getFreeAttachments()) {
            freeAttachment.processLightweightPreCallProcessor(apiModel, callbacks);
        }
    }
}
