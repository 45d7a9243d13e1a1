package com.belbelio.mgd.lightweight.asset.processor.gles;
import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.MidstreamDataAttachment;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferTextureMultiviewAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureAsset;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlFramebufferAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;

@SuppressWarnings({ "nls", "restriction" })
public final class GlesAssetValueProcessor {

	// Rebuilds the multiview attachment asset's value at a given call ID by replaying the calls
	// recorded on the asset, either from creation (execute) or onward from an earlier value
	// (update).
	public static final class GlFramebufferTextureMultiviewAttachmentAssetValueProcessor extends AbstractLightweightAssetValueProcessor<GLESApi, GlFramebufferTextureMultiviewAttachmentAsset, GlFramebufferTextureMultiviewAttachmentAsset.Value> {

		// Processor interface definition
		public interface IFunctionProcessor {
			/**
			 * Applies one function call to the local property holders and returns true only if it
			 * changed one of the mutable ones. The immutable properties are passed so they can be
			 * read but not changed.
			 */
			public abstract boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> processorCallbacks,
											@NonNull GlFramebufferTextureMultiviewAttachmentAsset assetObject,
											@NonNull FunctionCall functionCall,
											@NonNull SimplePropertyValue<@NonNull Long> alphaSize,
											@NonNull SimplePropertyValue<@NonNull Long> blueSize,
											@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> colorEncoding,
											@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> componentType,
											@NonNull SimplePropertyValue<@NonNull Long> depthSize,
											@NonNull SimplePropertyValue<@NonNull Long> greenSize,
											@NonNull SimplePropertyValue<@NonNull Long> redSize,
											@NonNull SimplePropertyValue<@NonNull Long> stencilSize,
											@NonNull ImmutablePropertyValue<@NonNull GlTextureAsset> arrayTexture,
											@NonNull ImmutablePropertyValue<@NonNull Long> arrayTextureLevel,
											@NonNull ImmutablePropertyValue<@NonNull Long> baseViewIndex,
											@NonNull ImmutablePropertyValue<@NonNull Integer> numViews,
											@NonNull ImmutablePropertyValue<@NonNull Integer> samples) throws Exception;
		}

		@SuppressWarnings("serial")
		private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {{
		}};

		@Override
		@SuppressWarnings("null")
		public GlFramebufferTextureMultiviewAttachmentAsset.@NonNull Value execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> processorCallbacks, 
														 @NonNull ICoreProgressMonitor progressMonitor, 
														 @NonNull GlFramebufferTextureMultiviewAttachmentAsset assetObject, 
														 @NonNull FunctionCallID lastCallID) throws Exception {
			// The last call supplied must be retained by the asset
			if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
				// Values are only built for call IDs inside the asset's retained range, and both
				// entry points check this first.
				throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
			}
			
			// Setup progress monitoring
			FunctionCallID lastProgressCallID = assetObject.getCreatingFunction().getID();
			// The total is the number of call IDs from the creating call up to and including
			// lastCallID. For example, creation at 10 and lastCallID 14 give 14.next().delta(10),
			// which is 5.
			progressMonitor.setTask("Get GlFramebufferTextureMultiviewAttachmentAsset value at " + lastCallID, lastCallID.next().delta(lastProgressCallID));
			
			// Initialise local values 
			SimplePropertyValue<@NonNull Long> alphaSize = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_ALPHA_SIZE, (long) 0);
			SimplePropertyValue<@NonNull Long> blueSize = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_BLUE_SIZE, (long) 0);
			SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> colorEncoding = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_COLOR_ENCODING, KapiSpec.GLES_2.constants.GL_LINEAR);
			SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> componentType = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_COMPONENT_TYPE, KapiSpec.GLES_2.constants.GL_FLOAT);
			SimplePropertyValue<@NonNull Long> depthSize = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_DEPTH_SIZE, (long) 0);
			SimplePropertyValue<@NonNull Long> greenSize = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_GREEN_SIZE, (long) 0);
			SimplePropertyValue<@NonNull Long> redSize = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_RED_SIZE, (long) 0);
			SimplePropertyValue<@NonNull Long> stencilSize = new SimplePropertyValue<>(assetObject, AbstractGlFramebufferAttachmentAsset.GlFramebufferAttachmentAssetProperties.PROPERTY_STENCIL_SIZE, (long) 0);
			// Immutable properties are fixed when the asset is created, so they are read from the
			// asset rather than replayed.
			ImmutablePropertyValue<@NonNull GlTextureAsset> arrayTexture = assetObject.getImmutablePropertyArrayTexture();
			ImmutablePropertyValue<@NonNull Long> arrayTextureLevel = assetObject.getImmutablePropertyArrayTextureLevel();
			ImmutablePropertyValue<@NonNull Long> baseViewIndex = assetObject.getImmutablePropertyBaseViewIndex();
			ImmutablePropertyValue<@NonNull Integer> numViews = assetObject.getImmutablePropertyNumViews();
			ImmutablePropertyValue<@NonNull Integer> samples = assetObject.getImmutablePropertySamples();
			// Before any call is processed, the value counts as last modified by the creating
			// call.
			FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
			
			// Process the calls required to get to the last call ID supplied
			for (FunctionCall functionCall : assetObject) {
				
				// Make progress?
				FunctionCallID functionCallID = functionCall.getID();
				
				// Ensure that we are not referencing any assets that have been constrained to a different lifecycle range
				ensureAssetReferencesValidAt(arrayTexture, functionCall);
								
				// Past the last call ID supplied
				if (functionCallID.compareTo(lastCallID) > 0) {
					// Progress is completed up to lastCallID itself, so the monitor reaches the
					// total given to setTask even when the loop stops early.
					progressMonitor.incProgress(lastCallID.next().delta(lastProgressCallID));
					break;
				}
				
				// Process the property value
				if (process(processorCallbacks, assetObject, functionCall, alphaSize, blueSize, colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize, arrayTexture, arrayTextureLevel, baseViewIndex, numViews, samples)) {
					// Only calls that change a property move the start of the valid range, so the
					// range covers every call ID that yields this same value.
					lastModifyingCallID = functionCallID;
				}
				
				// Make progress
				progressMonitor.incProgress(functionCallID.delta(lastProgressCallID));
				lastProgressCallID = functionCallID;
			}
			
			// Determine optimal range of valid function calls
			ClosedFunctionCallIDRange validFunctionCallRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, processorCallbacks.getLastProcessedCall());
			
			// Return a populated Value object
			return new GlFramebufferTextureMultiviewAttachmentAsset.Value(validFunctionCallRange, assetObject, alphaSize, blueSize, colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize, arrayTexture, arrayTextureLevel, baseViewIndex, numViews, samples);
		}
		 		
		@Override
		@SuppressWarnings("null")
		public GlFramebufferTextureMultiviewAttachmentAsset.@NonNull Value update(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> processorCallbacks, 
														 @NonNull ICoreProgressMonitor progressMonitor, 
														 GlFramebufferTextureMultiviewAttachmentAsset.@NonNull Value fromValue, 
														 @NonNull FunctionCallID lastCallID) throws Exception {
			// Initial validation and extraction of referenced asset
			@NonNull GlFramebufferTextureMultiviewAttachmentAsset assetObject = fromValue.getAssetObject();
			if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
				throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
			}
			
			// The supplied from value must not end after the specified last call ID
			FunctionCallID startFunctionCallID = fromValue.getValidFunctionCallRange().getTo();
			// An update can only move forward: a value whose range ends after lastCallID cannot be
			// brought back to an earlier state.
			if (startFunctionCallID.compareTo(lastCallID) > 0) {
				throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
			}
			
			// Setup progress monitoring
			FunctionCallID lastProgressCallID = assetObject.getCreatingFunction().getID();
			progressMonitor.setTask("Get GlFramebufferTextureMultiviewAttachmentAsset value at " + lastCallID, lastCallID.next().delta(lastProgressCallID));
			
			// Initialise local values 
			SimplePropertyValue<@NonNull Long> alphaSize = new SimplePropertyValue<>(fromValue.getAlphaSize());
			SimplePropertyValue<@NonNull Long> blueSize = new SimplePropertyValue<>(fromValue.getBlueSize());
			SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> colorEncoding = new SimplePropertyValue<>(fromValue.getColorEncoding());
			SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> componentType = new SimplePropertyValue<>(fromValue.getComponentType());
			SimplePropertyValue<@NonNull Long> depthSize = new SimplePropertyValue<>(fromValue.getDepthSize());
			SimplePropertyValue<@NonNull Long> greenSize = new SimplePropertyValue<>(fromValue.getGreenSize());
			SimplePropertyValue<@NonNull Long> redSize = new SimplePropertyValue<>(fromValue.getRedSize());
			SimplePropertyValue<@NonNull Long> stencilSize = new SimplePropertyValue<>(fromValue.getStencilSize());
			ImmutablePropertyValue<@NonNull GlTextureAsset> arrayTexture = assetObject.getImmutablePropertyArrayTexture();
			ImmutablePropertyValue<@NonNull Long> arrayTextureLevel = assetObject.getImmutablePropertyArrayTextureLevel();
			ImmutablePropertyValue<@NonNull Long> baseViewIndex = assetObject.getImmutablePropertyBaseViewIndex();
			ImmutablePropertyValue<@NonNull Integer> numViews = assetObject.getImmutablePropertyNumViews();
			ImmutablePropertyValue<@NonNull Integer> samples = assetObject.getImmutablePropertySamples();
			// If no later call changes anything, the returned range still starts where the earlier
			// value's range began.
			FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

			// Find the first function call on or after the end of the supplied from value
			FunctionCall firstFunctionToProcess = assetObject.findFirstFunctionCallOnOrAfter(startFunctionCallID);
			
			// Process calls to the last call ID supplied
			if (firstFunctionToProcess != null) {
				
				// Process all calls up to the specified last call ID
				int firstFunctionCallIndex = assetObject.indexOf(firstFunctionToProcess);
				// This is a count and the loop stops before it, so iteration ends on the last
				// recorded call unless lastCallID stops it earlier.
				int lastFunctionCallIndex = assetObject.getFunctionCallCount();
				for (int index = firstFunctionCallIndex ; index < lastFunctionCallIndex ; index++) {

					// Make progress?
					FunctionCall functionCall = assetObject.getFunctionCall(index);
					FunctionCallID functionCallID = functionCall.getID();

					// Ensure that we are not referencing any assets that have been constrained to a different lifecycle range
					ensureAssetReferencesValidAt(arrayTexture, functionCall);
					
					// No point in processing a function call that has already been updated
					if (functionCallID.compareTo(startFunctionCallID) < 0) {
						// findFirstFunctionCallOnOrAfter gives a start at or after
						// startFunctionCallID, so this branch should not be reached; with
						// assertions off, such a call is skipped rather than applied twice.
						assert(false);
						continue;
					}
					
					// Past the last call ID supplied
					if (functionCallID.compareTo(lastCallID) > 0) {
						// Same completion step as in execute, so the progress total is met when
						// the loop stops early.
						progressMonitor.incProgress(lastCallID.next().delta(lastProgressCallID));
						break;
					}

					// Process the property value
					if (process(processorCallbacks, assetObject, functionCall, alphaSize, blueSize, colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize, arrayTexture, arrayTextureLevel, baseViewIndex, numViews, samples)) {
						lastModifyingCallID = functionCallID;
					}

					// Increment progress
					progressMonitor.incProgress(functionCallID.delta(lastProgressCallID));
					lastProgressCallID = functionCallID;
				}
			}
			
			// Determine optimal range of valid function calls
			ClosedFunctionCallIDRange validFunctionCallRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, processorCallbacks.getLastProcessedCall());
			
			// Return a populated Value object
			return new GlFramebufferTextureMultiviewAttachmentAsset.Value(validFunctionCallRange, assetObject, alphaSize, blueSize, colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize, arrayTexture, arrayTextureLevel, baseViewIndex, numViews, samples);
		}
		
		/**
		 * Applies one call to the working property set: first the matching function processor,
		 * then the free attachments in order, each seeing the result of the one before.
		 */
		private boolean process(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> processorCallbacks,
								@NonNull GlFramebufferTextureMultiviewAttachmentAsset assetObject,
								@NonNull FunctionCall functionCall,
								@NonNull SimplePropertyValue<@NonNull Long> alphaSize,
								@NonNull SimplePropertyValue<@NonNull Long> blueSize,
								@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> colorEncoding,
								@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> componentType,
								@NonNull SimplePropertyValue<@NonNull Long> depthSize,
								@NonNull SimplePropertyValue<@NonNull Long> greenSize,
								@NonNull SimplePropertyValue<@NonNull Long> redSize,
								@NonNull SimplePropertyValue<@NonNull Long> stencilSize,
								@NonNull ImmutablePropertyValue<@NonNull GlTextureAsset> arrayTexture,
								@NonNull ImmutablePropertyValue<@NonNull Long> arrayTextureLevel,
								@NonNull ImmutablePropertyValue<@NonNull Long> baseViewIndex,
								@NonNull ImmutablePropertyValue<@NonNull Integer> numViews,
								@NonNull ImmutablePropertyValue<@NonNull Integer> samples) throws Exception {
			// True when either a function processor or a free attachment changed a property; the
			// callers use this to move lastModifyingCallID forward.
			boolean result = false;
			List<@NonNull AbstractFreeAttachment> freeAttachments;
			// The third argument is passed as true on every path in this class; what it selects is
			// decided by the base class.
			if (!isIgnoredCall(processorCallbacks, functionCall, true)) {

				// Get the data processor that will look after the supplied function call
				IFunctionOrAliasSpecExtended kapiFunctionOrAlias = functionCall.getFunctionSpec();
				// A call whose function spec has no entry leaves the properties untouched here,
				// but its free attachments still run below and may report a change.
				IFunctionProcessor processor = PROCESSOR_LOOKUP_MAP.get(kapiFunctionOrAlias);

				// If the processor is known, process...
				if (processor != null) {
					result = processor.execute(processorCallbacks, assetObject, functionCall, alphaSize, blueSize, colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize, arrayTexture, arrayTextureLevel, baseViewIndex, numViews, samples);
				}
				
				// Get free data attachments
				freeAttachments = functionCall.getFreeAttachments();
				
			} else {
				
				// Ignored calls only have their midstream data attachment processed
				freeAttachments = new ArrayList<>();
				// Only the midstream attachment survives for ignored calls, so their data can
				// still patch the value while every other free attachment and any function
				// processor is skipped.
				MidstreamDataAttachment midstreamDataAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
				if (midstreamDataAttachment != null) {
					freeAttachments.add(midstreamDataAttachment);
				}
			}

			// Process the value with free data attachments
			for (AbstractFreeAttachment freeAttachment : freeAttachments) {
				
				// Process
				GlFramebufferTextureMultiviewAttachmentAsset.Value unprocessedValue = new GlFramebufferTextureMultiviewAttachmentAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject, alphaSize, blueSize, colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize, arrayTexture, arrayTextureLevel, baseViewIndex, numViews, samples);
				GlFramebufferTextureMultiviewAttachmentAsset.Value processedValue = freeAttachment.processLightweightValue(processorCallbacks, assetObject, unprocessedValue);
				
				// Changed?
				if (unprocessedValue != processedValue) {
									
					// Process
					result = true;
					// Each setValueFrom records this call as the source of the new value for its
					// property.
					alphaSize.setValueFrom(functionCall, processedValue.getAlphaSize());
					blueSize.setValueFrom(functionCall, processedValue.getBlueSize());
					colorEncoding.setValueFrom(functionCall, processedValue.getColorEncoding());
					componentType.setValueFrom(functionCall, processedValue.getComponentType());
					depthSize.setValueFrom(functionCall, processedValue.getDepthSize());
					greenSize.setValueFrom(functionCall, processedValue.getGreenSize());
					redSize.setValueFrom(functionCall, processedValue.getRedSize());
					stencilSize.setValueFrom(functionCall, processedValue.getStencilSize());				
				}
			}
			
			// Return result
			return result;
		}
	}
}
