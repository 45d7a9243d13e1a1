package com.belbelio.mgd.lightweight.asset.processor;

import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Processor that applies one function to the assets of an API model: creates, changes or
 * deletes the assets the call names.
 *
 * @param <API_MODEL> the API model
 */
public abstract class AbstractLightweightAssetFunctionCallProcessor<API_MODEL> extends AbstractLightweightAssetProcessorBase<API_MODEL> {

	/**
	 * Applies the function call to the assets reached through the callbacks
	 */
	public abstract void execute(@NonNull ILightweightAssetProcessorCallbacks<API_MODEL> callbacks,
			@NonNull FunctionCall functionCall) throws Exception;
}
