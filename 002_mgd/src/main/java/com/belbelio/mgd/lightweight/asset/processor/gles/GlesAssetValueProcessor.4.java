package com.belbelio.mgd.lightweight.asset.processor.gles;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.midstream.MidstreamDataAttachment;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.properties.ListPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.MapPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/*
 * Holds the framebuffer value processor, which brings a framebuffer asset's stored value
 * up to a given function call by replaying the relevant calls and applying free attachments.
 */
@SuppressWarnings("nls")
public final class GlesAssetValueProcessor {

	/**
	 * GlFramebufferAsset implementation
	 *
	 */
	public static final class GlFramebufferAssetValueProcessor
		extends AbstractLightweightAssetValueProcessor<GLESApi, GlFramebufferAsset, GlFramebufferAsset.Value> {

		/**
		 * A handler for one GLES function, looked up by function spec; it updates the given
		 * property holders in place and returns true only if it changed any of them.
		 */
		@FunctionalInterface 
		public interface IFunctionProcessor {

			boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
							@NonNull GlFramebufferAsset assetObject,
							@NonNull FunctionCall functionCall,
							@NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull GlFramebufferAttachmentAsset<?, ?>> attachments,
							@NonNull SimplePropertyValue<@NonNull Boolean> defaultFixedSampleLocations,
							@NonNull SimplePropertyValue<@NonNull Long> defaultHeight,
							@NonNull SimplePropertyValue<@NonNull Long> defaultLayers,
							@NonNull SimplePropertyValue<@NonNull Long> defaultSamples,
							@NonNull SimplePropertyValue<@NonNull Long> defaultWidth,
							@NonNull ListPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> drawBuffers,
							@NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> readBuffer
							) throws Exception;
		}	

		/**
		 * Rolls fromValue forward to lastCallID by replaying the asset's recorded calls after the
		 * end of its valid range. Throws IndexOutOfBoundsException if lastCallID is outside the
		 * asset's retained range or before the end of fromValue's range.
		 */
		@Override
		public GlFramebufferAsset.@NonNull Value update(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
															    final @NonNull ICoreProgressMonitor progressMonitor,
															    final GlFramebufferAsset.@NonNull Value fromValue,
															    final @NonNull FunctionCallID lastCallID)
			throws Exception {

			final @NonNull GlFramebufferAsset assetObject = fromValue.getAssetObject();

			// A lastCallID outside the asset's retained range is rejected before any work is done.
			if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
				throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
			}

			final FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();

			// A value can only be rolled forward; one whose range ends after lastCallID cannot be
			// replayed back to it.
			if (startingCallID.compareTo(lastCallID) > 0) { // don't provide if value supplied is after desired call
				throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
			} else {
								
				FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
				// Task size covers every call from the creating call up to and including
				// lastCallID, hence next() before delta.
				progressMonitor.setTask("Get GlFramebufferAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));
				
				// The property holders are copies of the supplied value's properties, so replay
				// mutates these and never the caller's value.
				final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull GlFramebufferAttachmentAsset<?, ?>> attachments =
					new MapPropertyValue<>(fromValue.getAttachments());
				final SimplePropertyValue<@NonNull Boolean> defaultFixedSampleLocations = new SimplePropertyValue<>(fromValue.getDefaultFixedSampleLocations());
				final SimplePropertyValue<@NonNull Long> defaultHeight = new SimplePropertyValue<>(fromValue.getDefaultHeight());
				final SimplePropertyValue<@NonNull Long> defaultLayers = new SimplePropertyValue<>(fromValue.getDefaultLayers());
				final SimplePropertyValue<@NonNull Long> defaultSamples = new SimplePropertyValue<>(fromValue.getDefaultSamples());
				final SimplePropertyValue<@NonNull Long> defaultWidth = new SimplePropertyValue<>(fromValue.getDefaultWidth());
				final ListPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> drawBuffers =
					new ListPropertyValue<>(fromValue.getDrawBuffers());
				final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> readBuffer = new SimplePropertyValue<>(fromValue.getReadBuffer());

				
				// If no replayed call changes anything, the valid range still starts where the
				// supplied value's range started.
				FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

				// Replay starts at the end of the supplied value's valid range; a null result
				// means no recorded call lies at or after it and the copied value is returned as
				// is.
				final FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
				
				if (firstCallToProcess != null) {
					final int startingIndex = assetObject.indexOf(firstCallToProcess);
					final int finishingIndex = assetObject.getFunctionCallCount(); 
					for (int index = startingIndex; index < finishingIndex; index++) {
						final FunctionCall functionCall = assetObject.getFunctionCall(index);
						final FunctionCallID currentCallID = functionCall.getID();
						// Referenced attachment assets are checked against each call before it is
						// replayed, including the first call past lastCallID.
						ensureAssetReferencesValidAt(attachments, functionCall);

						// findFirstFunctionCallOnOrAfter guarantees every call from startingIndex
						// on is at or after startingCallID, so this branch is not expected to run.
						if (currentCallID.compareTo(startingCallID) < 0) {
							assert false;
						} else {
							// Calls are in ID order, so the first call past lastCallID ends the
							// walk; progress is topped up to the full task size set above before
							// leaving.
							if (currentCallID.compareTo(lastCallID) > 0) {
								progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
								break; // done
							}
							// Only calls for which process reports a change move
							// lastModifyingCallID, which later becomes the start of the valid
							// range of the returned value.
							if (process(callbacks,
										assetObject,
										functionCall,
										attachments,
										defaultFixedSampleLocations,
										defaultHeight,
										defaultLayers,
										defaultSamples,
										defaultWidth,
										drawBuffers,
										readBuffer
										)) {
								lastModifyingCallID = currentCallID;
							}
							// Progress advances by the distance since the last reported call, so
							// the increments sum to the span from the creating call to the current
							// one.
							progressMonitor.incProgress(currentCallID.delta(progressFrom));
							progressFrom = currentCallID;
						}
					}
				}
				// The returned range runs from the last modifying call and is bounded using
				// lastCallID and the last call the callbacks have processed.
				final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject,
																				  lastModifyingCallID,
																				  lastCallID,
																				  callbacks.getLastProcessedCall());
				return new GlFramebufferAsset.Value(validRange,
									    		    assetObject,
									    		    attachments,
												    defaultFixedSampleLocations,
												    defaultHeight,
												    defaultLayers,
												    defaultSamples,
												    defaultWidth,
												    drawBuffers,
												    readBuffer
				);
			}
		}

		/**
		 * Process a function call
		 * @throws Exception
		 */
		private boolean process(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
										    final @NonNull GlFramebufferAsset assetObject,
											final @NonNull FunctionCall functionCall,
											final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull GlFramebufferAttachmentAsset<?, ?>> attachments,
											final @NonNull SimplePropertyValue<@NonNull Boolean> defaultFixedSampleLocations,
											final @NonNull SimplePropertyValue<@NonNull Long> defaultHeight,
											final @NonNull SimplePropertyValue<@NonNull Long> defaultLayers,
											final @NonNull SimplePropertyValue<@NonNull Long> defaultSamples,
											final @NonNull SimplePropertyValue<@NonNull Long> defaultWidth,
											final @NonNull ListPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> drawBuffers,
											final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> readBuffer
											) throws Exception {
			
			// Returns true if the function processor or any applied free attachment changed the
			// framebuffer state; functions with no entry in the lookup map change nothing
			// themselves.
			boolean result = false;
			final List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
			
			if (!isIgnoredCall(callbacks, functionCall, true)) {
				final IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
				final IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
				if (functionProcessor != null) {
					result = functionProcessor.execute(callbacks,
													   assetObject,
													   functionCall,
													   attachments,
													   defaultFixedSampleLocations,
													   defaultHeight,
													   defaultLayers,
													   defaultSamples,
													   defaultWidth,
													   drawBuffers,
													   readBuffer);
				}
				freeAttachmentsToProcess = functionCall.getFreeAttachments();
			} else {
				// Always process a midstream data attachment associated with a
				// call, if present, regardless of call being ignored or not.
				freeAttachmentsToProcess = new ArrayList<>();
				final MidstreamDataAttachment midstreamAttachment =
					functionCall.findFreeAttachment(MidstreamDataAttachment.class);
				if (midstreamAttachment != null) {
					freeAttachmentsToProcess.add(midstreamAttachment);
				}
			}
			
			// Each free attachment sees a fresh Value wrapping the current property holders, so a
			// later attachment on the same call observes changes written back by an earlier one.
			for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
				// The range is the single call being processed, from and to both set to its ID.
				final GlFramebufferAsset.Value unProcessedValue =
					new GlFramebufferAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(),functionCall.getID()),
												 assetObject,
												 attachments,
											    defaultFixedSampleLocations,
											    defaultHeight,
											    defaultLayers,
											    defaultSamples,
											    defaultWidth,
											    drawBuffers,
											    readBuffer
					);
				final GlFramebufferAsset.Value processedValue =
					freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
				// Identity, not equality, decides change: an attachment that returns the same
				// Value object leaves every property untouched and does not mark the call as
				// modifying, so a processor must return a new Value to report a change.
				if (unProcessedValue != processedValue) {
					result = true;
					attachments.setValueFrom(functionCall, processedValue.getAttachments());
					defaultFixedSampleLocations.setValueFrom(functionCall, processedValue.getDefaultFixedSampleLocations());
					defaultHeight.setValueFrom(functionCall, processedValue.getDefaultHeight());
					defaultLayers.setValueFrom(functionCall, processedValue.getDefaultLayers());
					defaultSamples.setValueFrom(functionCall, processedValue.getDefaultSamples());
					defaultWidth.setValueFrom(functionCall, processedValue.getDefaultWidth());
					drawBuffers.setValueFrom(functionCall, processedValue.getDrawBuffers());
					readBuffer.setValueFrom(functionCall, processedValue.getReadBuffer());
				}
			}
			return result;
		}
	}
}
