/*
 * Computes the state of OpenCL context, image, buffer, sub-buffer, program and kernel assets at a
 * chosen function call by replaying the calls recorded against each asset. Each nested processor
 * is a singleton. Its execute walks the asset's calls from creation up to the target call, and its
 * update resumes from an earlier Value at the end of that value's valid range. For each call,
 * process runs the helper that PROCESSOR_LOOKUP_MAP registers for the call's function, then lets
 * free attachments rework a one-call Value and copies any mutable fields back. The last call
 * reported as modifying, together with the target call, yields the ClosedFunctionCallIDRange
 * stored in the returned Value.
 */
package com.belbelio.mgd.lightweight.asset.processor.cl;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.CL;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.MidstreamDataAttachment;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.BufferArgAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongPtrArgAttachment;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.cl.ClBufferMemoryAsset;
import com.belbelio.mgd.lightweight.asset.cl.ClContextAsset;
import com.belbelio.mgd.lightweight.asset.cl.ClImageMemoryAsset;
import com.belbelio.mgd.lightweight.asset.cl.ClKernelAsset;
import com.belbelio.mgd.lightweight.asset.cl.ClMemoryAsset;
import com.belbelio.mgd.lightweight.asset.cl.ClProgramAsset;
import com.belbelio.mgd.lightweight.asset.cl.ClSubBufferMemoryAsset;
import com.belbelio.mgd.lightweight.asset.cl.gen.AbstractClBufferMemoryAsset;
import com.belbelio.mgd.lightweight.asset.cl.gen.AbstractClImageMemoryAsset;
import com.belbelio.mgd.lightweight.asset.cl.gen.AbstractClProgramAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.ProvidedAssetProcessors;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.model.api.CLApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Value processors for specific asset types for OpenCL.
 */
public final class ClAssetValueProcessor {
	/** CL_CONTEXT Asset Value Processor for OpenCL */
	public static final class ClContextAssetValueProcessor
			extends AbstractLightweightAssetValueProcessor<@NonNull CLApi, @NonNull ClContextAsset, ClContextAsset.@NonNull Value> {
		/**
		 * Single shared instance for every context asset. The processor has no instance fields, so
		 * all working state travels through method arguments and local property holders.
		 */
		public static final @NonNull ClContextAssetValueProcessor INSTANCE = new ClContextAssetValueProcessor();
		
		/**
		 * Private so that INSTANCE is the only object of this type.
		 */
		private ClContextAssetValueProcessor() {
		}
		
		/**
		 * Functional interface for a function processor.
		 */
		public interface IFunctionProcessor {
			/**
			 * Helper contract for contexts: apply one recorded call to the asset and return true
			 * only when that call should count as modifying it. The caller then stores the call's
			 * ID as the last modifying call it passes to getFunctionCallRange.
			 */
			boolean execute(
					@NonNull ILightweightAssetProcessorCallbacks<@NonNull CLApi> callbacks,
					@NonNull ClContextAsset assetObject,
					@NonNull FunctionCall functionCall
					) throws Exception;
		}
		
		/**
		 * The map of functions that are known to DETERMINE the value of the
		 * CLContext.
		 */
		private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>()
			{
			};
			
		/**
		 * Builds the context value at lastCallID from scratch. It checks that the call is
		 * retained, then replays the asset's calls from the first one up to lastCallID through
		 * process, remembering the last call that reported a change. The context lookup map has no
		 * entries, so only free attachments can mark a call as modifying here.
		 */
		@Override
		public ClContextAsset.@NonNull Value execute(
				@NonNull ILightweightAssetProcessorCallbacks<@NonNull CLApi> callbacks,
				@NonNull ICoreProgressMonitor progressMonitor,
				@NonNull ClContextAsset assetObject,
				@NonNull FunctionCallID lastCallID
				) throws Exception {
			
			// An ID the lifecycle manager does not count as retained gets an
			// IndexOutOfBoundsException instead of a value, so no Value is ever built for such a
			// point.
			if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
				throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
				
			// Progress is measured from the creating call. The task length reaches the call just
			// after lastCallID, so lastCallID itself lies inside the announced span.
			FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
			progressMonitor.setTask(
					"Get ClContextAsset value at " + lastCallID,
					lastCallID.next().delta(progressFrom));
					
			/*
			 * Determine the calls to be considered
			 */
			FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
			// Walks the asset's calls in their stored order. The break below assumes that order is
			// ascending by ID; otherwise a lower ID listed after a higher one would never be
			// reached.
			for (FunctionCall functionCall : assetObject) {
				FunctionCallID currentCallID = functionCall.getID();
				
				// The first call past the requested point ends the walk, so later calls can never
				// affect this value.
				if (currentCallID.compareTo(lastCallID) > 0) {
					// Tops the monitor up from the last reached call to the end of the announced
					// span before leaving the loop.
					progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
					break;
				}
				
				// A true result means this call changed the context, so its ID replaces the
				// creating call's ID as the last modifying call.
				if (process(callbacks, assetObject, functionCall)
						) {
					lastModifyingCallID = currentCallID;
				}
				
				// Each increment is measured from the previously reached call, not from creation.
				// For calls a and b before the break, the monitor receives a.delta(creating), then
				// b.delta(a), then lastCallID.next().delta(b), each starting where the last one
				// ended.
				progressMonitor.incProgress(currentCallID.delta(progressFrom));
				// Moves the progress origin forward so the next gap starts at this call.
				progressFrom = currentCallID;
			}
			
			// The range is derived from the last modifying call, the requested call and the last
			// processed call the callbacks report. If no call reported a change, the creating
			// call's ID is used as the last modifying call.
			ClosedFunctionCallIDRange validRange =
					getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
					
			// A context value holds only the range and the asset; this processor tracks no
			// properties for contexts.
			return new ClContextAsset.Value(validRange, assetObject);
		}
		
		/**
		 * Advances an existing value to lastCallID without replaying from creation. Example:
		 * fromValue is valid over calls 5 to 9 and the request is for call 14. Processing starts
		 * at the first recorded call with ID 9 or more and stops after 14. If none of those calls
		 * reports a change, the result keeps 5 as its last modifying call. A request for call 7
		 * throws instead, because 9 is already past it.
		 */
		@Override
		public ClContextAsset.@NonNull Value update(
				@NonNull ILightweightAssetProcessorCallbacks<@NonNull CLApi> callbacks,
				@NonNull ICoreProgressMonitor progressMonitor,
				ClContextAsset.@NonNull Value fromValue,
				@NonNull FunctionCallID lastCallID
				) throws Exception {
			/*
			 * Get the basic details
			 */
			@NonNull ClContextAsset assetObject = fromValue.getAssetObject();
			
			// Same retained check as execute: update never produces a value for a call the asset
			// is not retained at.
			if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
				throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
				
			// fromValue is known to hold up to the end of its range, so processing resumes there.
			FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
			// update only moves forward in the trace; a target earlier than the resume point is
			// rejected.
			if (startingCallID.compareTo(lastCallID) > 0)
				throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
			
			// Progress is still counted from the creating call, so the first increment below
			// covers the whole stretch that fromValue already accounted for.
			FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
			progressMonitor.setTask(
					"Get ClContextAsset value at " + lastCallID,
					lastCallID.next().delta(progressFrom));
					
			// Seeding with the old range's start means a stretch of calls that change nothing
			// leaves the value's starting point where it was.
			FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();
			
			/*
			 * Determine the calls to be considered
			 */
			FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
			// Null means no recorded call lies on or after the resume point. The loop is skipped
			// and only the range is recomputed up to lastCallID.
			if (firstCallToProcess != null) {
				// Index access lets the walk begin at the found call instead of iterating from the
				// asset's first recorded call.
				int startingIndex = assetObject.indexOf(firstCallToProcess);
				// The full call count is only an upper bound; the loop normally ends at the break
				// once an ID passes lastCallID.
				int finishingIndex = assetObject.getFunctionCallCount();
				for (int index = startingIndex; index < finishingIndex; index++) {
					FunctionCall functionCall = assetObject.getFunctionCall(index);
					FunctionCallID currentCallID = functionCall.getID();
					
					// A call before the resume point should be ruled out by the on-or-after
					// lookup. With assertions enabled this stops the run; without them the call is
					// skipped.
					if (currentCallID.compareTo(startingCallID) < 0) {
						/* Should have started later - just ignore */
						assert false; // unexpected
						continue;
					}
					// Same cut-off as in execute: the first call past lastCallID tops up progress
					// and ends the walk.
					if (currentCallID.compareTo(lastCallID) > 0) {
						progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
						break;
					}
					
					// The lookup is inclusive, so the call whose ID equals the old range end is
					// processed again here.
					if (process(callbacks, assetObject, functionCall)
							) {
						lastModifyingCallID = currentCallID;
					}
					
					// Progress advances by the gap from the previous call. For the first call,
					// that gap starts at the creating call.
					progressMonitor.incProgress(currentCallID.delta(progressFrom));
					progressFrom = currentCallID;
				}
			}
			
			// Combines the carried or updated last modifying call with the new end point in the
			// same way execute does.
			ClosedFunctionCallIDRange validRange =
					getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
					
			return new ClContextAsset.Value(validRange, assetObject);
		}
		
		/**
		 * Applies one recorded call to the context and reports whether it counts as a change. For
		 * a call isIgnoredCall accepts, no helper runs and only the call's
		 * MidstreamDataAttachment, if it has one, is considered. Otherwise the call's helper, if
		 * any, runs first, followed by every free attachment. The result is true if the helper
		 * said so or if any attachment returned a different Value object.
		 */
		private boolean process(
				@NonNull ILightweightAssetProcessorCallbacks<@NonNull CLApi> callbacks,
				@NonNull ClContextAsset assetObject,
				@NonNull FunctionCall functionCall
				) throws Exception {
			
			// Stays false unless the helper or an attachment reports a change.
			boolean result = false;
			
			List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
			// The two branches below differ only in which attachments they collect and in whether
			// a helper may run.
			boolean ignoredCall = isIgnoredCall(callbacks, functionCall, false);
			if (!ignoredCall) {
				/* Used to derive the context properties */
				IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
				// The lookup is keyed on the call's function spec. The context map is empty, so
				// this is always null here and the helper branch never runs.
				IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
				if (functionProcessor != null) {
					result = functionProcessor.execute(callbacks, assetObject, functionCall);
				}
				
				// For a call that is not ignored, every free attachment on it gets a chance to
				// alter the value.
				freeAttachmentsToProcess = functionCall.getFreeAttachments();
				
			} else {
				// A fresh list, so the ignored path holds at most the midstream attachment.
				freeAttachmentsToProcess = new ArrayList<>();
				MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
				// An ignored call without a midstream attachment leaves the list empty, so process
				// returns false for it.
				if (midstreamAttachment != null)
					freeAttachmentsToProcess.add(midstreamAttachment);
			}
			
			/*
			 * Process the free attachments 
			 */
			for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
				// Each attachment sees a Value whose range is just this call, so whatever it
				// produces is tied to this single point in the trace.
				ClContextAsset.Value unProcessedValue = new ClContextAsset.Value(
						new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()),
						assetObject
						);
						
				// An attachment signals a change by returning a different object; returning the
				// same instance means no change.
				ClContextAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
				
				// Reference comparison, not equals: a new but equal Value still counts as a
				// change. A context value has no mutable properties to copy back, so only the flag
				// is raised.
				if (unProcessedValue != processedValue) {
					result = true;
					
				}
			}
			
			// Once an attachment has raised the flag, later attachments cannot clear it; the
			// helper's result is assigned before any attachment runs.
			return result;
		}
		
	}
	
	/** CL_IMAGE Asset Value Processor for OpenCL */
	public static final class ClImageMemoryAssetValueProcessor
			extends AbstractLightweightAssetValueProcessor<@NonNull CLApi, @NonNull ClImageMemoryAsset, ClImageMemoryAsset.@NonNull Value> {
		/**
		 * Single shared instance for every image asset. The property holders it works on are
		 * created fresh in each execute or update call.
		 */
		public static final @NonNull ClImageMemoryAssetValueProcessor INSTANCE = new ClImageMemoryAssetValueProcessor();
		
		private ClImageMemoryAssetValueProcessor() {
		}
		
		/**
		 * Functional interface for a function processor.
		 */
		public interface IFunctionProcessor {
			/**
			 * Helper contract for images. Context, flags, channel data type, channel order and
			 * type arrive as read-only holders taken from the asset. Depth, height and width are
			 * mutable holders the helper may set for this call. Returning true makes this call the
			 * last modifying one.
			 */
			boolean execute(
					@NonNull ILightweightAssetProcessorCallbacks<@NonNull CLApi> callbacks,
					@NonNull ClImageMemoryAsset assetObject,
					@NonNull FunctionCall functionCall,
					@NonNull ImmutablePropertyValue<@NonNull ClContextAsset> property_contextAsset,
					@NonNull ImmutablePropertyValue<@NonNull Bitfield> property_flags,
					@NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_channelDataType,
					@NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_channelOrder,
					@NonNull SimplePropertyValue<@Nullable Long> property_depth,
					@NonNull SimplePropertyValue<@Nullable Long> property_height,
					@NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_type,
					@NonNull SimplePropertyValue<@Nullable Long> property_width
					) throws Exception;
		}
		
		/**
		 * The map of functions that are known to DETERMINE the value of the
		 * CLImage.
		 */
		private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>()
			{
				{
					/* clCreateImage */
					this.put(KapiSpec.CL_2.functions.CLCREATEIMAGE,
							ClCreateImage.HELPER_INSTANCE);
					// The 2D and 3D creation variants have their own helpers because they pass
					// dimensions as plain arguments rather than through an image descriptor.
					this.put(KapiSpec.CL_2.functions.CLCREATEIMAGE2D,
							ClCreateImage2D.HELPER_INSTANCE);
					// Together with clCreateImage, these are the registered functions that set the
					// dimension holders; the copy and write entries below only mark the image as
					// modified.
					this.put(KapiSpec.CL_2.functions.CLCREATEIMAGE3D,
							ClCreateImage3D.HELPER_INSTANCE);
							
					/* clEnqueueCopyBuffer */
					put(KapiSpec.CL_2.functions.CLENQUEUECOPYBUFFER,
							ClEnqueueCopyBuffer.HELPER_INSTANCE);
							
					/* clEnqueueWriteBuffer */
					put(KapiSpec.CL_2.functions.CLENQUEUEWRITEBUFFER,
							ClEnqueueWriteBuffer.HELPER_INSTANCE);
				}
			};
			
		/**
		 * Builds the image value at lastCallID by replaying calls from creation. Immutable
		 * properties are read from the asset once. Depth, height and width start as fresh holders
		 * with the value 0 and are filled in by creation helpers and attachments as calls are
		 * replayed.
		 */
		@Override
		public ClImageMemoryAsset.@NonNull Value execute(
				@NonNull ILightweightAssetProcessorCallbacks<@NonNull CLApi> callbacks,
				@NonNull ICoreProgressMonitor progressMonitor,
				@NonNull ClImageMemoryAsset assetObject,
				@NonNull FunctionCallID lastCallID
				) throws Exception {
				
			// Rejects a call outside the retained range before any holder is built.
			if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
				throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
				
			// Same progress scheme as the other processors: the span runs from the creating call
			// to the call after lastCallID.
			FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
			progressMonitor.setTask(
					"Get ClImageMemoryAsset value at " + lastCallID,
					lastCallID.next().delta(progressFrom));
					
			/*
			 * Determine the calls to be considered
			 */
			ImmutablePropertyValue<@NonNull ClContextAsset> contextAsset = assetObject.getImmutablePropertyContextAsset();
			// Immutable properties come from the asset itself rather than from the replayed calls,
			// so they are the same for every point in the trace.
			ImmutablePropertyValue<@NonNull Bitfield> flags = assetObject.getImmutablePropertyFlags();
			ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> channelDataType = assetObject
					.getImmutablePropertyChannelDataType();
			ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> channelOrder = assetObject
					.getImmutablePropertyChannelOrder();
			// Mutable holders are tied to the asset and its property key, with 0 as the value
			// before any call sets them. A 2D creation later replaces depth with null.
			SimplePropertyValue<@Nullable Long> depth = new SimplePropertyValue<>(assetObject,
					AbstractClImageMemoryAsset.ClImageMemoryAssetProperties.PROPERTY_DEPTH,
					0L);
			SimplePropertyValue<@Nullable Long> height = new SimplePropertyValue<>(assetObject,
					AbstractClImageMemoryAsset.ClImageMemoryAssetProperties.PROPERTY_HEIGHT,
					0L);
			ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type = assetObject
					.getImmutablePropertyType();
			// Width follows the same pattern as depth and height, starting at 0.
			SimplePropertyValue<@Nullable Long> width = new SimplePropertyValue<>(assetObject,
					AbstractClImageMemoryAsset.ClImageMemoryAssetProperties.PROPERTY_WIDTH,
					0L);
					
			// If no call modifies the image, the range begins at the creating call.
			FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
			// Calls are walked in stored order; the break below assumes ascending IDs.
			for (FunctionCall functionCall : assetObject) {
				FunctionCallID currentCallID = functionCall.getID();
				
				// Stops at the first call past the requested point, after topping the monitor up
				// to the end of the span.
				if (currentCallID.compareTo(lastCallID) > 0) {
					progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
					break;
				}
				
				// The same holder objects are passed for every call, so each helper and attachment
				// sees the values left by earlier calls.
				if (process(callbacks, assetObject, functionCall,
						contextAsset,
						flags,
						channelDataType,
						channelOrder,
						depth,
						height,
						type,
						width)
						) {
					// This call becomes the latest modifying call for the range computation.
					lastModifyingCallID = currentCallID;
				}
				
				// Progress advances by the gap from the previously reached call.
				progressMonitor.incProgress(currentCallID.delta(progressFrom));
				progressFrom = currentCallID;
			}
			
			// The range uses the last modifying call, the requested call and the callbacks' last
			// processed call.
			ClosedFunctionCallIDRange validRange =
					getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
					
			// The returned value carries the holders as they stand after the last call up to
			// lastCallID.
			return new ClImageMemoryAsset.Value(validRange, assetObject,
					contextAsset,
					flags,
					channelDataType,
					channelOrder,
					depth,
					height,
					type,
					width);
		}
		
		/**
		 * Resumes an image value from fromValue. The mutable holders are seeded with fromValue's
		 * depth, height and width instead of 0, so calls before the resume point need not be
		 * replayed. Immutable properties are read again from the asset. Calls are processed from
		 * the first one at or after the end of fromValue's range up to lastCallID.
		 */
		@Override
		public ClImageMemoryAsset.@NonNull Value update(
				@NonNull ILightweightAssetProcessorCallbacks<@NonNull CLApi> callbacks,
				@NonNull ICoreProgressMonitor progressMonitor,
				ClImageMemoryAsset.@NonNull Value fromValue,
				@NonNull FunctionCallID lastCallID
				) throws Exception {
			/*
			 * Get the basic details
			 */
			@NonNull ClImageMemoryAsset assetObject = fromValue.getAssetObject();
			
			// Same retained check as execute; the message text differs but the test is identical.
			if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
				throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
				
			// Processing resumes at the end of the old value's valid range.
			FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
			// A target before that end is rejected; update only moves forward.
			if (startingCallID.compareTo(lastCallID) > 0)
				throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
			
			// Progress is counted from creation, so the first increment covers everything
			// fromValue already handled.
			FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
			progressMonitor.setTask(
					"Get ClImageMemoryAsset value at " + lastCallID,
					lastCallID.next().delta(progressFrom));
					
			/*
			 * Determine the calls to be considered
			 */
			ImmutablePropertyValue<@NonNull ClContextAsset> contextAsset = assetObject.getImmutablePropertyContextAsset();
			// Flags and the other immutable properties do not depend on the replayed calls, so
			// they are not carried over from fromValue.
			ImmutablePropertyValue<@NonNull Bitfield> flags = assetObject.getImmutablePropertyFlags();
			ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> channelDataType = assetObject
					.getImmutablePropertyChannelDataType();
			ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> channelOrder = assetObject
					.getImmutablePropertyChannelOrder();
			// Seeded from fromValue through the single-argument constructor, not with the asset,
			// property key and 0 default that execute uses.
			SimplePropertyValue<@Nullable Long> depth = new SimplePropertyValue<>(
					fromValue.getDepth());
			// Height is carried over the same way, so a height set by an earlier creation call
			// survives without that call being replayed.
			SimplePropertyValue<@Nullable Long> height = new SimplePropertyValue<>(
					fromValue.getHeight());
			ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type = assetObject
					.getImmutablePropertyType();
			// Width is carried over likewise.
			SimplePropertyValue<@Nullable Long> width = new SimplePropertyValue<>(
					fromValue.getWidth());
					
			// If no newer call reports a change, the result keeps the old range's start.
			FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();
			
			// The search is inclusive, so the call at the old range end is visited again.
			FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
			// Null means nothing was recorded on or after the resume point; only the range is
			// recomputed.
			if (firstCallToProcess != null) {
				// The walk starts at the found call's index rather than at the first recorded
				// call.
				int startingIndex = assetObject.indexOf(firstCallToProcess);
				// Upper bound only; the break on IDs past lastCallID usually ends the loop first.
				int finishingIndex = assetObject.getFunctionCallCount();
				for (int index = startingIndex; index < finishingIndex; index++) {
					FunctionCall functionCall = assetObject.getFunctionCall(index);
					FunctionCallID currentCallID = functionCall.getID();
					
					// Should be impossible after an on-or-after lookup. It fails with assertions
					// enabled and is skipped otherwise.
					if (currentCallID.compareTo(startingCallID) < 0) {
						/* Should have started later - just ignore */
						assert false; // unexpected
						continue;
					}
					// The first call past the target tops up progress and ends the walk.
					if (currentCallID.compareTo(lastCallID) > 0) {
						progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
						break;
					}
					
					// The seeded holders receive any dimension changes made by the remaining
					// calls.
					if (process(callbacks, assetObject, functionCall,
							contextAsset,
							flags,
							channelDataType,
							channelOrder,
							depth,
							height,
							type,
							width)
							) {
						// A newer modifying call replaces the start carried over from fromValue.
						lastModifyingCallID = currentCallID;
					}
					
					// Gap-based progress, as in execute.
					progressMonitor.incProgress(currentCallID.delta(progressFrom));
					progressFrom = currentCallID;
				}
			}
			
			// Range computation identical to execute's, using the carried or updated last
			// modifying call.
			ClosedFunctionCallIDRange validRange =
					getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
					
			// The new value holds the updated holders together with the asset's immutable
			// properties.
			return new ClImageMemoryAsset.Value(validRange, assetObject,
					contextAsset,
					flags,
					channelDataType,
					channelOrder,
					depth,
					height,
					type,
					width);
		}
		
		/**
		 * Works like the context version, but helpers receive all eight property holders. When an
		 * attachment returns a new Value, its depth, height and width are written back into the
		 * shared holders so later calls and the final Value see them. The immutable properties are
		 * passed along but never written here.
		 */
		private boolean process(
				@NonNull ILightweightAssetProcessorCallbacks<@NonNull CLApi> callbacks,
				@NonNull ClImageMemoryAsset assetObject,
				@NonNull FunctionCall functionCall,
				@NonNull ImmutablePropertyValue<@NonNull ClContextAsset> contextAsset,
				@NonNull ImmutablePropertyValue<@NonNull Bitfield> flags,
				@NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> channelDataType,
				@NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> channelOrder,
				@NonNull SimplePropertyValue<@Nullable Long> depth,
				@NonNull SimplePropertyValue<@Nullable Long> height,
				@NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type,
				@NonNull SimplePropertyValue<@Nullable Long> width
				
				) throws Exception {
				
			// False until the helper or an attachment reports a change.
			boolean result = false;
			
			List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
			// Selects between the full path (helper plus all free attachments) and the ignored
			// path (midstream attachment only).
			boolean ignoredCall = isIgnoredCall(callbacks, functionCall, false);
			if (!ignoredCall) {
				/* Used to derive the image properties */
				IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
				// Five functions are registered for images; any other function can only contribute
				// through its free attachments.
				IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
				if (functionProcessor != null) {
					// The helper may set the dimension holders directly; its boolean becomes the
					// starting result.
					result = functionProcessor.execute(callbacks, assetObject, functionCall,
							contextAsset,
							flags,
							channelDataType,
							channelOrder,
							depth,
							height,
							type,
							width);
				}
				
				// All free attachments on the call are collected for the loop below.
				freeAttachmentsToProcess = functionCall.getFreeAttachments();
				
			} else {
				// The ignored path builds its own list holding at most the midstream attachment.
				freeAttachmentsToProcess = new ArrayList<>();
				MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
				if (midstreamAttachment != null)
					freeAttachmentsToProcess.add(midstreamAttachment);
			}
			
			/*
			 * Process the free attachments 
			 */
			for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
				// The snapshot wraps the live holders with a range covering only this call.
				ClImageMemoryAsset.Value unProcessedValue = new ClImageMemoryAsset.Value(
						new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()),
						assetObject,
						contextAsset,
						flags,
						channelDataType,
						channelOrder,
						depth,
						height,
						type,
						width);
						
				// The attachment returns either this snapshot unchanged or a new Value.
				ClImageMemoryAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
				
				// Identity comparison: any returned object other than the snapshot counts as a
				// change.
				if (unProcessedValue != processedValue) {
					result = true;
					
					// setValueFrom records each dimension under this call. Only the three mutable
					// dimensions are copied; context, flags, channel data type, channel order and
					// type are immutable holders.
					depth.setValueFrom(functionCall, processedValue.getDepth());
					height.setValueFrom(functionCall, processedValue.getHeight());
					width.setValueFrom(functionCall, processedValue.getWidth());
				}
			}
			
			return result;
		}
		
		/**
		 * Helper for clCreateImage. For a call without an error, it resolves the context argument
		 * through requireAsset and takes width, height and depth from the image descriptor struct,
		 * recording each under this call. An errored call returns false, so it never becomes the
		 * last modifying call.
		 */
		private static final class ClCreateImage
				extends AbstractClAssetValueProcessorBase
				implements IFunctionProcessor {
			
			/**
			 * Stateless shared instance registered in the image lookup map.
			 */
			private static final ClCreateImage HELPER_INSTANCE = new ClCreateImage();
			
			@Override
			public boolean execute(
					@NonNull ILightweightAssetProcessorCallbacks<@NonNull CLApi> callbacks,
					@NonNull ClImageMemoryAsset assetObject,
					@NonNull FunctionCall functionCall,
					@NonNull ImmutablePropertyValue<@NonNull ClContextAsset> property_contextAsset,
					@NonNull ImmutablePropertyValue<@NonNull Bitfield> property_flags,
					@NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_channelDataType,
					@NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_channelOrder,
					@NonNull SimplePropertyValue<@Nullable Long> property_depth,
					@NonNull SimplePropertyValue<@Nullable Long> property_height,
					@NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_type,
					@NonNull SimplePropertyValue<@Nullable Long> property_width
					) throws Exception {
					
				// Confirms the map routed the right function here; this is checked only when
				// assertions are enabled.
				assert KapiSpec.CL_2.functions.CLCREATEIMAGE.equals(functionCall.getFunctionSpec());
				
				// Returning false here leaves the dimension holders untouched and keeps the failed
				// call from moving the last modifying call.
				if (functionCall.hasError())
					/* Ignore errors */
					return false;
					
				/* cl_context context */
				Pointer arg_context = CL.ClCreateImageDecorator.getArgumentContext(functionCall);
				
				/* cl_mem_flags flags */
				CL.ClCreateImageDecorator.getArgumentFlags(functionCall);
				
				/* const cl_image_format *image_format */
				CL.ClCreateImageDecorator.getArgumentImage_format(functionCall);
				
				/* const cl_image_desc *image_desc */
				CL.Structs.ClImageDescStruct arg_image_desc = CL.ClCreateImageDecorator.getArgumentImage_desc(functionCall);
				
				/* void *host_ptr */
				CL.ClCreateImageDecorator.getArgumentHost_ptr(functionCall);
				
				/* cl_int *errcode_ret */
				CL.ClCreateImageDecorator.getArgumentErrcode_ret(functionCall);
				
				/* RETURN: cl_mem */
				CL.ClCreateImageDecorator.getReturnValue(functionCall);
				
				/* ---------- */
				
				AssetItemID imageContextAsset_id_value = AssetItemID.valueOf(arg_context);
				
				// The context pointer, turned into an AssetItemID, is looked up with
				// getClContextAsset and passed to requireAsset with the context traits table. Any
				// exception from this step propagates out of execute or update.
				ClContextAsset imageContextAsset = requireAsset(
						KapiSpec.CL_2.assetTables.CONTEXT_TRAITS,
						callbacks, functionCall, getClContextAsset(callbacks, functionCall, imageContextAsset_id_value), imageContextAsset_id_value);
						
				ClImageMemoryAsset imageAsset = assetObject;
				
				// All three dimensions come from the cl_image_desc struct. Example: a descriptor
				// with width 640, height 480 and depth 1 leaves those three values recorded
				// against this call.
				property_width.setValue(functionCall,
						arg_image_desc.getImage_width());
				property_height.setValue(functionCall,
						arg_image_desc.getImage_height());
				property_depth.setValue(functionCall,
						arg_image_desc.getImage_depth());
				
				// Reaching this point makes the successful creation the latest modifying call.
				return true;
			}
		}
		
		/**
		 * Helper for clCreateImage2D. Width and height come from the call's own arguments, and
		 * depth is cleared to null because this call defines a two-dimensional image.
		 */
		private static final class ClCreateImage2D
				extends AbstractClAssetValueProcessorBase
				implements IFunctionProcessor {
			
			/**
			 * Stateless shared instance registered in the image lookup map.
			 */
			private static final ClCreateImage2D HELPER_INSTANCE = new ClCreateImage2D();
			
			@Override
			public boolean execute(
					@NonNull ILightweightAssetProcessorCallbacks<@NonNull CLApi> callbacks,
					@NonNull ClImageMemoryAsset assetObject,
					@NonNull FunctionCall functionCall,
					@NonNull ImmutablePropertyValue<@NonNull ClContextAsset> property_contextAsset,
					@NonNull ImmutablePropertyValue<@NonNull Bitfield> property_flags,
					@NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_channelDataType,
					@NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_channelOrder,
					@NonNull SimplePropertyValue<@Nullable Long> property_depth,
					@NonNull SimplePropertyValue<@Nullable Long> property_height,
					@NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_type,
					@NonNull SimplePropertyValue<@Nullable Long> property_width
					) throws Exception {
					
				// Assertion-only check that this helper was chosen for the 2D creation function.
				assert KapiSpec.CL_2.functions.CLCREATEIMAGE2D.equals(functionCall.getFunctionSpec());
				
				// A failed 2D creation sets no dimensions and is not counted as a modification.
				if (functionCall.hasError())
					/* Ignore errors */
					return false;
					
				/* cl_context context */
				Pointer arg_context = CL.ClCreateImage2DDecorator.getArgumentContext(functionCall);
				
				/* cl_mem_flags flags */
				CL.ClCreateImage2DDecorator.getArgumentFlags(functionCall);
				
				/* const cl_image_format *image_format */
				CL.ClCreateImage2DDecorator.getArgumentImage_format(functionCall);
				
				/* size_t image_width */
				Long arg_image_width = CL.ClCreateImage2DDecorator.getArgumentImage_width(functionCall);
				
				/* size_t image_height */
				Long arg_image_height = CL.ClCreateImage2DDecorator.getArgumentImage_height(functionCall);
				
				/* size_t image_row_pitch */
				CL.ClCreateImage2DDecorator.getArgumentImage_row_pitch(functionCall);
				
				/* void *host_ptr */
				CL.ClCreateImage2DDecorator.getArgumentHost_ptr(functionCall);
				
				/* cl_int *errcode_ret */
				CL.ClCreateImage2DDecorator.getArgumentErrcode_ret(functionCall);
				
				/* RETURN: cl_mem */
				CL.ClCreateImage2DDecorator.getReturnValue(functionCall);
				
				/* ---------- */
				
				AssetItemID imageContextAsset_id_value = AssetItemID.valueOf(arg_context);
				
				// Context resolution as in the clCreateImage helper, through getClContextAsset and
				// requireAsset.
				ClContextAsset imageContextAsset = requireAsset(
						KapiSpec.CL_2.assetTables.CONTEXT_TRAITS,
						callbacks, functionCall, getClContextAsset(callbacks, functionCall, imageContextAsset_id_value), imageContextAsset_id_value);
						
				ClImageMemoryAsset imageAsset = assetObject;
				
				// Width is taken directly from the image_width argument.
				property_width.setValue(functionCall,
						arg_image_width);
				// Height is taken directly from the image_height argument.
				property_height.setValue(functionCall,
						arg_image_height);
				// Null, not 0: after a 2D creation, the depth holder no longer shows the 0 that
				// execute placed there.
				property_depth.setValue(functionCall,
						null);
						
				// A successful 2D creation counts as modifying the image.
				return true;
			}
		}
		
		/**
		 * Helper for clCreateImage3D: width, height and depth are all taken from the call's own
		 * arguments instead of a descriptor.
		 */
		private static final class ClCreateImage3D
				extends AbstractClAssetValueProcessorBase
				implements IFunctionProcessor {
			
			/**
			 * Stateless shared instance registered in the image lookup map.
			 */
			private static final ClCreateImage3D HELPER_INSTANCE = new ClCreateImage3D();
			
			@Override
			public boolean execute(
					@NonNull ILightweightAssetProcessorCallbacks<@NonNull CLApi> callbacks,
					@NonNull ClImageMemoryAsset assetObject,
					@NonNull FunctionCall functionCall,
					@NonNull ImmutablePropertyValue<@NonNull ClContextAsset> property_contextAsset,
					@NonNull ImmutablePropertyValue<@NonNull Bitfield> property_flags,
					@NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_channelDataType,
					@NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_channelOrder,
					@NonNull SimplePropertyValue<@Nullable Long> property_depth,
					@NonNull SimplePropertyValue<@Nullable Long> property_height,
					@NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_type,
					@NonNull SimplePropertyValue<@Nullable Long> property_width
					) throws Exception {
					
				// Assertion-only check that this helper was chosen for the 3D creation function.
				assert KapiSpec.CL_2.functions.CLCREATEIMAGE3D.equals(functionCall.getFunctionSpec());
				
				// A failed 3D creation leaves all three dimensions as they were.
				if (functionCall.hasError())
					/* Ignore errors */
					return false;
					
				/* cl_context context */
				Pointer arg_context = CL.ClCreateImage3DDecorator.getArgumentContext(functionCall);
				
				/* cl_mem_flags flags */
				CL.ClCreateImage3DDecorator.getArgumentFlags(functionCall);
				
				/* const cl_image_format *image_format */
				CL.ClCreateImage3DDecorator.getArgumentImage_format(functionCall);
				
				/* size_t image_width */
				Long arg_image_width = CL.ClCreateImage3DDecorator.getArgumentImage_width(functionCall);
				
				/* size_t image_height */
				Long arg_image_height = CL.ClCreateImage3DDecorator.getArgumentImage_height(functionCall);
				
				/* size_t image_depth */
				Long arg_image_depth = CL.ClCreateImage3DDecorator.getArgumentImage_depth(functionCall);
				
				/* size_t image_row_pitch */
				CL.ClCreateImage3DDecorator.getArgumentImage_row_pitch(functionCall);
				
				/* size_t image_slice_pitch */
				CL.ClCreateImage3DDecorator.getArgumentImage_slice_pitch(functionCall);
				
				/* void *host_ptr */
				CL.ClCreateImage3DDecorator.getArgumentHost_ptr(functionCall);
				
				/* cl_int *errcode_ret */
				CL.ClCreateImage3DDecorator.getArgumentErrcode_ret(functionCall);
				
				/* RETURN: cl_mem */
				CL.ClCreateImage3DDecorator.getReturnValue(functionCall);
				
				/* ---------- */
				
				AssetItemID imageContextAsset_id_value = AssetItemID.valueOf(arg_context);
				
				// Context resolution as in the other creation helpers.
				ClContextAsset imageContextAsset = requireAsset(
						KapiSpec.CL_2.assetTables.CONTEXT_TRAITS,
						callbacks, functionCall, getClContextAsset(callbacks, functionCall, imageContextAsset_id_value), imageContextAsset_id_value);
						
				ClImageMemoryAsset imageAsset = assetObject;
				
				// Width comes from the image_width argument.
				property_width.setValue(functionCall,
						arg_image_width);
				// Height comes from the image_height argument.
				property_height.setValue(functionCall,
						arg_image_height);
				// Depth comes from the image_depth argument; the row and slice pitch arguments are
				// read but not stored.
				property_depth.setValue(functionCall,
						arg_image_depth);
						
				// A successful 3D creation counts as modifying the image.
				return true;
			}
		}
		
		/**
		 * Helper for a buffer copy recorded against an image asset. It decodes every argument and
		 * the return value and passes them, with this asset, to ProvidedAssetProcessors, which
		 * handles the copy's effect. No dimension holder is touched. Any copy without an error
		 * counts as a modification.
		 */
		private static final class ClEnqueueCopyBuffer
				extends AbstractClAssetValueProcessorBase
				implements IFunctionProcessor {
			
			/**
			 * Stateless shared instance registered in the image lookup map.
			 */
			private static final ClEnqueueCopyBuffer HELPER_INSTANCE = new ClEnqueueCopyBuffer();
			
			@Override
			public boolean execute(
					@NonNull ILightweightAssetProcessorCallbacks<@NonNull CLApi> callbacks,
					@NonNull ClImageMemoryAsset assetObject,
					@NonNull FunctionCall functionCall,
					@NonNull ImmutablePropertyValue<@NonNull ClContextAsset> property_contextAsset,
					@NonNull ImmutablePropertyValue<@NonNull Bitfield> property_flags,
					@NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_channelDataType,
					@NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_channelOrder,
					@NonNull SimplePropertyValue<@Nullable Long> property_depth,
					@NonNull SimplePropertyValue<@Nullable Long> property_height,
					@NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_type,
					@NonNull SimplePropertyValue<@Nullable Long> property_width
					) throws Exception {
					
				// Assertion-only check that this helper was chosen for clEnqueueCopyBuffer.
				assert KapiSpec.CL_2.functions.CLENQUEUECOPYBUFFER.equals(functionCall.getFunctionSpec());
				
				// A failed copy is not handed to ProvidedAssetProcessors and does not count as a
				// change.
				if (functionCall.hasError())
					/* Ignore errors */
					return false;
					
				/* cl_command_queue command_queue */
				Pointer arg_command_queue = CL.ClEnqueueCopyBufferDecorator.getArgumentCommand_queue(functionCall);
				
				/* cl_mem src_buffer */
				Pointer arg_src_buffer = CL.ClEnqueueCopyBufferDecorator.getArgumentSrc_buffer(functionCall);
				
				/* cl_mem dst_buffer */
				Pointer arg_dst_buffer = CL.ClEnqueueCopyBufferDecorator.getArgumentDst_buffer(functionCall);
				
				/* size_t src_offset */
				Long arg_src_offset = CL.ClEnqueueCopyBufferDecorator.getArgumentSrc_offset(functionCall);
				
				/* size_t dst_offset */
				Long arg_dst_offset = CL.ClEnqueueCopyBufferDecorator.getArgumentDst_offset(functionCall);
				
				/* size_t size */
				Long arg_size = CL.ClEnqueueCopyBufferDecorator.getArgumentSize(functionCall);
				
				/* cl_uint num_events_in_wait_list */
				Long arg_num_events_in_wait_list = CL.ClEnqueueCopyBufferDecorator.getArgumentNum_events_in_wait_list(functionCall);
				
				/* const cl_event *event_wait_list */
				LongsArgAttachment arg_event_wait_list = CL.ClEnqueueCopyBufferDecorator.getArgumentEvent_wait_list(functionCall);
				
				/* cl_event *event */
				LongPtrArgAttachment arg_event = CL.ClEnqueueCopyBufferDecorator.getArgumentEvent(functionCall);
				
				/* RETURN: cl_int */
				AbstractConstantOrAliasSpecExtended returnValue = CL.ClEnqueueCopyBufferDecorator.getReturnValue(functionCall);
				
				/* ---------- */
				
				/*
				 * Do the action on the buffer being modified and process the
				 * necessary actions for other assets.
				 */
				ClImageMemoryAsset clMemoryAsset = assetObject;
				
				// The image asset is passed twice: once as the memory being processed and once in
				// the final source-asset position.
				ProvidedAssetProcessors.processProvidedActionForClMemoryAssetOnClEnqueueCopyBuffer(
						callbacks,
						functionCall,
						clMemoryAsset, /* this memory buffer */
						arg_command_queue,
						arg_src_buffer,
						arg_dst_buffer,
						arg_src_offset,
						arg_dst_offset,
						arg_size,
						arg_num_events_in_wait_list,
						arg_event_wait_list,
						arg_event,
						returnValue,
						clMemoryAsset /* source asset */
						);
						
				// Returns true on every path that reaches this line, whatever the decoded return
				// value was.
				return true;
			}
		}
		
		/**
		 * Helper for a buffer write recorded against an image. It decodes the target, the blocking
		 * flag, offset, size, the host data attachment and the event arguments, then passes them
		 * with this asset to ProvidedAssetProcessors. Unlike the copy helper, it has no separate
		 * source-asset argument.
		 */
		private static final class ClEnqueueWriteBuffer
				extends AbstractClAssetValueProcessorBase
				implements IFunctionProcessor {
			
			/**
			 * Stateless shared instance registered in the image lookup map.
			 */
			private static final ClEnqueueWriteBuffer HELPER_INSTANCE = new ClEnqueueWriteBuffer();
			
			@Override
			public boolean execute(
					@NonNull ILightweightAssetProcessorCallbacks<@NonNull CLApi> callbacks,
					@NonNull ClImageMemoryAsset assetObject,
					@NonNull FunctionCall functionCall,
					@NonNull ImmutablePropertyValue<@NonNull ClContextAsset> property_contextAsset,
					@NonNull ImmutablePropertyValue<@NonNull Bitfield> property_flags,
					@NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_channelDataType,
					@NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_channelOrder,
					@NonNull SimplePropertyValue<@Nullable Long> property_depth,
					@NonNull SimplePropertyValue<@Nullable Long> property_height,
					@NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_type,
					@NonNull SimplePropertyValue<@Nullable Long> property_width
					) throws Exception {
					
				// Assertion-only check that this helper was chosen for clEnqueueWriteBuffer.
				assert KapiSpec.CL_2.functions.CLENQUEUEWRITEBUFFER.equals(functionCall.getFunctionSpec());
				
				// A failed write is skipped entirely and reported as no change.
				if (functionCall.hasError())
					/* Ignore errors */
					return false;
					
				/* cl_command_queue command_queue */
				Pointer arg_command_queue = CL.ClEnqueueWriteBufferDecorator.getArgumentCommand_queue(functionCall);
				
				/* cl_mem buffer */
				Pointer arg_buffer = CL.ClEnqueueWriteBufferDecorator.getArgumentBuffer(functionCall);
				
				/* cl_bool blocking_write */
				AbstractConstantOrAliasSpecExtended arg_blocking_write = CL.ClEnqueueWriteBufferDecorator.getArgumentBlocking_write(functionCall);
				
				/* size_t offset */
				Long arg_offset = CL.ClEnqueueWriteBufferDecorator.getArgumentOffset(functionCall);
				
				/* size_t size */
				Long arg_size = CL.ClEnqueueWriteBufferDecorator.getArgumentSize(functionCall);
				
				/* const void *ptr */
				BufferArgAttachment arg_ptr = CL.ClEnqueueWriteBufferDecorator.getArgumentPtr(functionCall);
				
				/* cl_uint num_events_in_wait_list */
				Long arg_num_events_in_wait_list = CL.ClEnqueueWriteBufferDecorator.getArgumentNum_events_in_wait_list(functionCall);
				
				/* const cl_event *event_wait_list */
				LongsArgAttachment arg_event_wait_list = CL.ClEnqueueWriteBufferDecorator.getArgumentEvent_wait_list(functionCall);
				
				/* cl_event *event */
				LongPtrArgAttachment arg_event = CL.ClEnqueueWriteBufferDecorator.getArgumentEvent(functionCall);
				
				/* RETURN: cl_int */
				AbstractConstantOrAliasSpecExtended returnValue = CL.ClEnqueueWriteBufferDecorator.getReturnValue(functionCall);
				
				/* ---------- */
				
				/*
				 * Do the action on the buffer being modified
				 */
				
				/* this memory buffer */
				ClImageMemoryAsset clMemoryAsset = assetObject;
				
				// The data written arrives as a BufferArgAttachment taken from the ptr argument,
				// not as a pointer value.
				ProvidedAssetProcessors.processProvidedActionForClMemoryAssetOnClEnqueueWriteBuffer(
						callbacks,
						functionCall,
						clMemoryAsset, /* this memory buffer */
						arg_command_queue,
						arg_buffer,
						arg_blocking_write,
						arg_offset,
						arg_size,
						arg_ptr,
						arg_num_events_in_wait_list,
						arg_event_wait_list,
						arg_event,
						returnValue);
						
				// Any write that reaches this line counts as modifying the image.
				return true;
			}
		}
		
	}
	
	/** CL_MEM(BUFFER) Asset Value Processor for OpenCL */
	public static final class ClBufferMemoryAssetValueProcessor
			extends AbstractLightweightAssetValueProcessor<@NonNull CLApi, @NonNull ClBufferMemoryAsset, ClBufferMemoryAsset.@NonNull Value> {
		/**
		 * Single shared instance for every buffer asset.
		 */
		public static final @NonNull ClBufferMemoryAssetValueProcessor INSTANCE = new ClBufferMemoryAssetValueProcessor();
		
		/**
		 * Private so INSTANCE stays the only object of this type.
		 */
		private ClBufferMemoryAssetValueProcessor() {
		}
		
		/**
		 * Functional interface for a function processor.
		 */
		public interface IFunctionProcessor {
			/**
			 * Buffer helpers get context and flags as read-only holders; size is the only mutable
			 * one.
			 */
			boolean execute(
					@NonNull ILightweightAssetProcessorCallbacks<@NonNull CLApi> callbacks,
					@NonNull ClBufferMemoryAsset assetObject,
					@NonNull FunctionCall functionCall,
					@NonNull ImmutablePropertyValue<@NonNull ClContextAsset> property_contextAsset,
					@NonNull ImmutablePropertyValue<@NonNull Bitfield> property_flags,
					@NonNull SimplePropertyValue<@Nullable Long> property_size
					) throws Exception;
		}
		
		/**
		 * The map of functions that are known to DETERMINE the properties of the
		 * CL buffer.
		 */
		private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>()
			{
				{
					/* clCreateBuffer */
					this.put(KapiSpec.CL_2.functions.CLCREATEBUFFER,
							ClCreateBuffer.HELPER_INSTANCE);
							
					/* clEnqueueCopyBuffer */
					put(KapiSpec.CL_2.functions.CLENQUEUECOPYBUFFER,
							ClEnqueueCopyBuffer.HELPER_INSTANCE);
							
					/* clEnqueueWriteBuffer */
					put(KapiSpec.CL_2.functions.CLENQUEUEWRITEBUFFER,
							ClEnqueueWriteBuffer.HELPER_INSTANCE);
				}
			};
			
		/**
		 * Builds the buffer value at lastCallID from creation. size starts at 0 and is set by
		 * clCreateBuffer. The copy and write helpers mark the buffer modified without touching the
		 * size holder, although attachments may still change it.
		 */
		@Override
		public ClBufferMemoryAsset.@NonNull Value execute(
				@NonNull ILightweightAssetProcessorCallbacks<@NonNull CLApi> callbacks,
				@NonNull ICoreProgressMonitor progressMonitor,
				@NonNull ClBufferMemoryAsset assetObject,
				@NonNull FunctionCallID lastCallID
				) throws Exception {
			
			// Rejects a call outside the retained range before any work is done.
			if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
				throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
				
			// Progress spans from the creating call to the call after lastCallID.
			FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
			progressMonitor.setTask(
					"Get ClBufferMemoryAsset value at " + lastCallID,
					lastCallID.next().delta(progressFrom));
					
			/*
			 * Determine the calls to be considered
			 */
			ImmutablePropertyValue<@NonNull ClContextAsset> contextAsset = assetObject.getImmutablePropertyContextAsset();
			// Context and flags come from the asset itself and are never rewritten during the
			// replay.
			ImmutablePropertyValue<@NonNull Bitfield> flags = assetObject.getImmutablePropertyFlags();
			// A fresh size holder tied to the asset and its size property key, reading 0 until a
			// call sets it.
			SimplePropertyValue<@Nullable Long> size = new SimplePropertyValue<>(assetObject,
					AbstractClBufferMemoryAsset.ClBufferMemoryAssetProperties.PROPERTY_SIZE,
					0L);
					
			// With no modifying call, the range begins at creation.
			FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
			// Walks recorded calls in stored order, assumed ascending by ID.
			for (FunctionCall functionCall : assetObject) {
				FunctionCallID currentCallID = functionCall.getID();
				
				// Stops at the first call past the target after topping up progress.
				if (currentCallID.compareTo(lastCallID) > 0) {
					progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
					break;
				}
				
				// The same size holder is shared by all calls, so a size set at creation is
				// visible to later attachments.
				if (process(callbacks, assetObject, functionCall,
						contextAsset,
						flags,
						size)
						) {
					// Records this call as the latest modification.
					lastModifyingCallID = currentCallID;
				}
				
				// Gap-based progress from the previous call.
				progressMonitor.incProgress(currentCallID.delta(progressFrom));
				progressFrom = currentCallID;
			}
			
			// Range from last modifying call, requested call and the callbacks' last processed
			// call.
			ClosedFunctionCallIDRange validRange =
					getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
					
			// The value carries the size holder as left by the last processed call.
			return new ClBufferMemoryAsset.Value(validRange, assetObject,
					contextAsset,
					flags,
					size);
		}
		
		/**
		 * Resumes a buffer value from fromValue. size is seeded from fromValue, so the creation
		 * call need not be replayed to know it. Processing covers calls from the end of
		 * fromValue's range up to lastCallID.
		 */
		@Override
		public ClBufferMemoryAsset.@NonNull Value update(
				@NonNull ILightweightAssetProcessorCallbacks<@NonNull CLApi> callbacks,
				@NonNull ICoreProgressMonitor progressMonitor,
				ClBufferMemoryAsset.@NonNull Value fromValue,
				@NonNull FunctionCallID lastCallID
				) throws Exception {
			/*
			 * Get the basic details
			 */
			@NonNull ClBufferMemoryAsset assetObject = fromValue.getAssetObject();
			
			// Same retained check as execute.
			if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
				throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
				
			// Resume point is the end of the old value's valid range.
			FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
			// A target before the resume point is rejected.
			if (startingCallID.compareTo(lastCallID) > 0)
				throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
			
			// Counted from creation, so the first increment covers the part already handled by
			// fromValue.
			FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
			progressMonitor.setTask(
					"Get ClBufferMemoryAsset value at " + lastCallID,
					lastCallID.next().delta(progressFrom));
					
			/*
			 * Determine the calls to be considered
			 */
			ImmutablePropertyValue<@NonNull ClContextAsset> contextAsset = assetObject.getImmutablePropertyContextAsset();
			// Flags are re-read from the asset rather than carried over from fromValue.
			ImmutablePropertyValue<@NonNull Bitfield> flags = assetObject.getImmutablePropertyFlags();
			// Seeded from fromValue's size through the single-argument constructor.
			SimplePropertyValue<@Nullable Long> size = new SimplePropertyValue<>(
					fromValue.getSize());
					
			// Keeps the old range start unless a newer call reports a change.
			FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();
			
			// The inclusive lookup means the call at the old range end is processed again.
			FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
			// Nothing on or after the resume point means only the range is recomputed.
			if (firstCallToProcess != null) {
				// The walk starts at the found call's index.
				int startingIndex = assetObject.indexOf(firstCallToProcess);
				// Upper bound only; the break on IDs past lastCallID normally ends the loop.
				int finishingIndex = assetObject.getFunctionCallCount();
				// Walks the remaining calls by index from the found call.
				for (int index = startingIndex; index < finishingIndex; index++) {
					FunctionCall functionCall = assetObject.getFunctionCall(index);
					FunctionCallID currentCallID = functionCall.getID();
					
					// Should not happen after an on-or-after lookup. It fails with assertions
					// enabled and is skipped otherwise.
					if (currentCallID.compareTo(startingCallID) < 0) {
						/* Should have started later - just ignore */
						assert false; // unexpected
						continue;
					}
					// The first call past the target tops up progress and ends the walk.
					if (currentCallID.compareTo(lastCallID) > 0) {
						progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
						break;
					}
					
					// Newer calls can change size through attachments or mark the buffer modified
					// through copy and write helpers.
					if (process(callbacks, assetObject, functionCall,
							contextAsset,
							flags,
							size)
							) {
						// The newer modifying call replaces the carried-over start.
						lastModifyingCallID = currentCallID;
					}
					
					// Gap-based progress.
					progressMonitor.incProgress(currentCallID.delta(progressFrom));
					progressFrom = currentCallID;
				}
			}
			
			// Same range computation as execute.
			ClosedFunctionCallIDRange validRange =
					getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
					
			// New value with the updated size holder and the asset's immutable context and flags.
			return new ClBufferMemoryAsset.Value(validRange, assetObject,
					contextAsset,
					flags,
					size);
		}
		
		/**
		 * Applies one call to the buffer. It has the same two paths as the other process methods;
		 * after an attachment returns a new Value, only its size is copied back into the shared
		 * holder.
		 */
		private boolean process(
				@NonNull ILightweightAssetProcessorCallbacks<@NonNull CLApi> callbacks,
				@NonNull ClBufferMemoryAsset assetObject,
				@NonNull FunctionCall functionCall,
				@NonNull ImmutablePropertyValue<@NonNull ClContextAsset> contextAsset,
				@NonNull ImmutablePropertyValue<@NonNull Bitfield> flags,
				@NonNull SimplePropertyValue<@Nullable Long> size
				) throws Exception {
				
			// False unless the helper or an attachment reports a change.
			boolean result = false;
			
			List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
			// Chooses between the helper-plus-all-attachments path and the midstream-only path.
			boolean ignoredCall = isIgnoredCall(callbacks, functionCall, false);
			if (!ignoredCall) {
				/* Used to derive the memory properties */
				IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
				// Three functions are registered for buffers; other functions act only through
				// attachments.
				IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
				if (functionProcessor != null) {
					result = functionProcessor.execute(callbacks, assetObject, functionCall,
							contextAsset,
							flags,
							size);
				}
				
				// Every free attachment on a non-ignored call is processed.
				freeAttachmentsToProcess = functionCall.getFreeAttachments();
				
			} else {
				// The ignored path keeps at most the midstream attachment.
				freeAttachmentsToProcess = new ArrayList<>();
				MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
				if (midstreamAttachment != null)
					freeAttachmentsToProcess.add(midstreamAttachment);
			}
			
			/*
			 * Process the free attachments 
			 */
			for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
				// Snapshot of the live holders with a one-call range.
				ClBufferMemoryAsset.Value unProcessedValue = new ClBufferMemoryAsset.Value(
						new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()),
						assetObject,
						contextAsset,
						flags,
						size);
						
				// The attachment may return the snapshot unchanged or a new Value.
				ClBufferMemoryAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
				
				// Identity test: a returned object other than the snapshot counts as a change.
				if (unProcessedValue != processedValue) {
					result = true;
					
					// The size holder takes the attachment's size, recorded under this call, so
					// later calls and the final Value see it.
					size.setValueFrom(functionCall, processedValue.getSize());
					/* contextAsset and flags are immutable */
				}
			}
			
			// Carries the combined result of the helper and the attachments.
			return result;
		}
		
		/**
		 * Helper for clCreateBuffer: for a call without an error, it resolves the context argument
		 * and records the size argument as the buffer's size under this call.
		 */
		private static final class ClCreateBuffer
				extends AbstractClAssetValueProcessorBase
				implements IFunctionProcessor {
			
			/**
			 * Stateless shared instance registered in the buffer lookup map.
			 */
			private static final ClCreateBuffer HELPER_INSTANCE = new ClCreateBuffer();
			
			@Override
			public boolean execute(
					@NonNull ILightweightAssetProcessorCallbacks<@NonNull CLApi> callbacks,
					@NonNull ClBufferMemoryAsset assetObject,
					@NonNull FunctionCall functionCall,
					@NonNull ImmutablePropertyValue<@NonNull ClContextAsset> property_contextAsset,
					@NonNull ImmutablePropertyValue<@NonNull Bitfield> property_flags,
					@NonNull SimplePropertyValue<@Nullable Long> property_size
					) throws Exception {
					
				// Assertion-only check that this helper was chosen for clCreateBuffer.
				assert KapiSpec.CL_2.functions.CLCREATEBUFFER.equals(functionCall.getFunctionSpec());
				
				// A failed creation leaves size at its previous value and does not count as a
				// change.
				if (functionCall.hasError())
					/* Ignore errors */
					return false;
					
				/* cl_context context */
				Pointer arg_context = CL.ClCreateBufferDecorator.getArgumentContext(functionCall);
				
				/* cl_mem_flags flags */
				CL.ClCreateBufferDecorator.getArgumentFlags(functionCall);
				
				/* size_t size */
				Long arg_size = CL.ClCreateBufferDecorator.getArgumentSize(functionCall);
				
				/* void *host_ptr */
				CL.ClCreateBufferDecorator.getArgumentHost_ptr(functionCall);
				
				/* cl_int *errcode_ret */
				CL.ClCreateBufferDecorator.getArgumentErrcode_ret(functionCall);
				
				/* RETURN: cl_mem */
				CL.ClCreateBufferDecorator.getReturnValue(functionCall);
				
				/* ---------- */
				
				AssetItemID contextAsset_id_value = AssetItemID.valueOf(arg_context);
				
				// The context pointer, turned into an AssetItemID, is resolved through
				// getClContextAsset and passed to requireAsset with the context traits table.
				ClContextAsset contextAsset = requireAsset(
						KapiSpec.CL_2.assetTables.CONTEXT_TRAITS,
						callbacks, functionCall, getClContextAsset(callbacks, functionCall, contextAsset_id_value), contextAsset_id_value);
						
				ClBufferMemoryAsset clMemoryAsset = assetObject;
				
				// Example: clCreateBuffer with size 4096 makes the size holder read 4096 from this
				// call onward, replacing the initial 0.
				property_size.setValue(functionCall, arg_size);
				
				// A successful creation counts as a modification.
				return true;
			}
		}
		
		/**
		 * Buffer-side copy helper with the same argument decoding as the image version, but it
		 * receives only the buffer's three holders and touches none of them.
		 */
		private static final class ClEnqueueCopyBuffer
				extends AbstractClAssetValueProcessorBase
				implements IFunctionProcessor {
			
			/**
			 * Stateless shared instance registered in the buffer lookup map.
			 */
			private static final ClEnqueueCopyBuffer HELPER_INSTANCE = new ClEnqueueCopyBuffer();
			
			@Override
			public boolean execute(
					@NonNull ILightweightAssetProcessorCallbacks<@NonNull CLApi> callbacks,
					@NonNull ClBufferMemoryAsset assetObject,
					@NonNull FunctionCall functionCall,
					@NonNull ImmutablePropertyValue<@NonNull ClContextAsset> property_contextAsset,
					@NonNull ImmutablePropertyValue<@NonNull Bitfield> property_flags,
					@NonNull SimplePropertyValue<@Nullable Long> property_size
					) throws Exception {
					
				// Assertion-only check that this helper was chosen for clEnqueueCopyBuffer.
				assert KapiSpec.CL_2.functions.CLENQUEUECOPYBUFFER.equals(functionCall.getFunctionSpec());
				
				// A failed copy is skipped and counts as no change.
				if (functionCall.hasError())
					/* Ignore errors */
					return false;
					
				/* cl_command_queue command_queue */
				Pointer arg_command_queue = CL.ClEnqueueCopyBufferDecorator.getArgumentCommand_queue(functionCall);
				
				/* cl_mem src_buffer */
				Pointer arg_src_buffer = CL.ClEnqueueCopyBufferDecorator.getArgumentSrc_buffer(functionCall);
				
				/* cl_mem dst_buffer */
				Pointer arg_dst_buffer = CL.ClEnqueueCopyBufferDecorator.getArgumentDst_buffer(functionCall);
				
				/* size_t src_offset */
				Long arg_src_offset = CL.ClEnqueueCopyBufferDecorator.getArgumentSrc_offset(functionCall);
				
				/* size_t dst_offset */
				Long arg_dst_offset = CL.ClEnqueueCopyBufferDecorator.getArgumentDst_offset(functionCall);
				
				/* size_t size */
				Long arg_size = CL.ClEnqueueCopyBufferDecorator.getArgumentSize(functionCall);
				
				/* cl_uint num_events_in_wait_list */
				Long arg_num_events_in_wait_list = CL.ClEnqueueCopyBufferDecorator.getArgumentNum_events_in_wait_list(functionCall);
				
				/* const cl_event *event_wait_list */
				LongsArgAttachment arg_event_wait_list = CL.ClEnqueueCopyBufferDecorator.getArgumentEvent_wait_list(functionCall);
				
				/* cl_event *event */
				LongPtrArgAttachment arg_event = CL.ClEnqueueCopyBufferDecorator.getArgumentEvent(functionCall);
				
				/* RETURN: cl_int */
				AbstractConstantOrAliasSpecExtended returnValue = CL.ClEnqueueCopyBufferDecorator.getReturnValue(functionCall);
				
				/* ---------- */
				
				/*
				 * Do the action on the buffer being modified and process the
				 * necessary actions for other assets.
				 */
				ClBufferMemoryAsset clMemoryAsset = assetObject;
				
				// The buffer asset is passed both as the memory being processed and as the
				// source-asset argument.
				ProvidedAssetProcessors.processProvidedActionForClMemoryAssetOnClEnqueueCopyBuffer(
						callbacks,
						functionCall,
						clMemoryAsset, /* this memory buffer */
						arg_command_queue,
						arg_src_buffer,
						arg_dst_buffer,
						arg_src_offset,
						arg_dst_offset,
						arg_size,
						arg_num_events_in_wait_list,
						arg_event_wait_list,
						arg_event,
						returnValue,
						clMemoryAsset /* source asset */
						);
						
				// Every copy without an error marks the buffer as modified at this call.
				return true;
			}
		}
		
		/**
		 * Buffer-side write helper: it decodes the write's arguments and hands them with this
		 * buffer to ProvidedAssetProcessors; size is not changed here.
		 */
		private static final class ClEnqueueWriteBuffer
				extends AbstractClAssetValueProcessorBase
				implements IFunctionProcessor {
			
			/**
			 * Stateless shared instance registered in the buffer lookup map.
			 */
			private static final ClEnqueueWriteBuffer HELPER_INSTANCE = new ClEnqueueWriteBuffer();
			
			@Override
			public boolean execute(
					@NonNull ILightweightAssetProcessorCallbacks<@NonNull CLApi> callbacks,
					@NonNull ClBufferMemoryAsset assetObject,
					@NonNull FunctionCall functionCall,
					@NonNull ImmutablePropertyValue<@NonNull ClContextAsset> property_contextAsset,
					@NonNull ImmutablePropertyValue<@NonNull Bitfield> property_flags,
					@NonNull SimplePropertyValue<@Nullable Long> property_size
					) throws Exception {
					
				// Assertion-only check that this helper was chosen for clEnqueueWriteBuffer.
				assert KapiSpec.CL_2.functions.CLENQUEUEWRITEBUFFER.equals(functionCall.getFunctionSpec());
				
				// A failed write is skipped and counts as no change.
				if (functionCall.hasError())
					/* Ignore errors */
					return false;
					
				/* cl_command_queue command_queue */
				Pointer arg_command_queue = CL.ClEnqueueWriteBufferDecorator.getArgumentCommand_queue(functionCall);
				
				/* cl_mem buffer */
				Pointer arg_buffer = CL.ClEnqueueWriteBufferDecorator.getArgumentBuffer(functionCall);
				
				/* cl_bool blocking_write */
				AbstractConstantOrAliasSpecExtended arg_blocking_write = CL.ClEnqueueWriteBufferDecorator.getArgumentBlocking_write(functionCall);
				
				/* size_t offset */
				Long arg_offset = CL.ClEnqueueWriteBufferDecorator.getArgumentOffset(functionCall);
				
				/* size_t size */
				Long arg_size = CL.ClEnqueueWriteBufferDecorator.getArgumentSize(functionCall);
				
				/* const void *ptr */
				BufferArgAttachment arg_ptr = CL.ClEnqueueWriteBufferDecorator.getArgumentPtr(functionCall);
				
				/* cl_uint num_events_in_wait_list */
				Long arg_num_events_in_wait_list = CL.ClEnqueueWriteBufferDecorator.getArgumentNum_events_in_wait_list(functionCall);
				
				/* const cl_event *event_wait_list */
				LongsArgAttachment arg_event_wait_list = CL.ClEnqueueWriteBufferDecorator.getArgumentEvent_wait_list(functionCall);
				
				/* cl_event *event */
				LongPtrArgAttachment arg_event = CL.ClEnqueueWriteBufferDecorator.getArgumentEvent(functionCall);
				
				/* RETURN: cl_int */
				AbstractConstantOrAliasSpecExtended returnValue = CL.ClEnqueueWriteBufferDecorator.getReturnValue(functionCall);
				
				/* ---------- */
				
				/*
				 * Do the action on the buffer being modified
				 */
				
				/* this memory buffer */
				ClBufferMemoryAsset clMemoryAsset = assetObject;
				
				// The written data is handed over as the BufferArgAttachment read from the ptr
				// argument.
				ProvidedAssetProcessors.processProvidedActionForClMemoryAssetOnClEnqueueWriteBuffer(
						callbacks,
						functionCall,
						clMemoryAsset, /* this memory buffer */
						arg_command_queue,
						arg_buffer,
						arg_blocking_write,
						arg_offset,
						arg_size,
						arg_ptr,
						arg_num_events_in_wait_list,
						arg_event_wait_list,
						arg_event,
						returnValue);
						
				// Every write without an error marks the buffer as modified at this call.
				return true;
			}
		}
		
	}
	
	/** CLSUBBUFFER Asset Value Processor for OpenCL */
	public static final class ClSubBufferMemoryAssetValueProcessor
			extends AbstractLightweightAssetValueProcessor<@NonNull CLApi, @NonNull ClSubBufferMemoryAsset, ClSubBufferMemoryAsset.@NonNull Value> {
		/**
		 * Single shared instance for every sub-buffer asset.
		 */
		public static final @NonNull ClSubBufferMemoryAssetValueProcessor INSTANCE = new ClSubBufferMemoryAssetValueProcessor();
		
		/**
		 * Private so INSTANCE is the only object of this type.
		 */
		private ClSubBufferMemoryAssetValueProcessor() {
		}
		
		/**
		 * Functional interface for a function processor.
		 */
		public interface IFunctionProcessor {
			/**
			 * Sub-buffer helpers get only read-only holders: context, flags, buffer region and
			 * parent buffer. They can mark a call as modifying but cannot change a property
			 * through these holders.
			 */
			boolean execute(
					@NonNull ILightweightAssetProcessorCallbacks<@NonNull CLApi> callbacks,
					@NonNull ClSubBufferMemoryAsset assetObject,
					@NonNull FunctionCall functionCall,
					@NonNull ImmutablePropertyValue<@NonNull ClContextAsset> property_contextAsset,
					@NonNull ImmutablePropertyValue<@NonNull Bitfield> property_flags,
					@NonNull ImmutablePropertyValue<CL.Structs.@NonNull ClBufferRegionStruct> property_bufferRegion,
					@NonNull ImmutablePropertyValue<@NonNull ClMemoryAsset<?, ?>> property_parentBufferAsset
					) throws Exception;
		}
		
		/**
		 * The map of functions that are known to DETERMINE the value of the
		 * CLSubbuffer.
		 */
		private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>()
			{
				{
					/* clCreateSubBuffer */
					this.put(KapiSpec.CL_2.functions.CLCREATESUBBUFFER,
							ClCreateSubBuffer.HELPER_INSTANCE);
							
					/* clEnqueueCopyBuffer */
					put(KapiSpec.CL_2.functions.CLENQUEUECOPYBUFFER,
							ClEnqueueCopyBuffer.HELPER_INSTANCE);
							
					/* clEnqueueWriteBuffer */
					put(KapiSpec.CL_2.functions.CLENQUEUEWRITEBUFFER,
							ClEnqueueWriteBuffer.HELPER_INSTANCE);
				}
			};
			
		/**
		 * Builds the sub-buffer value at lastCallID. All four properties are read from the asset,
		 * so the replay only decides which call is the last modifying one.
		 */
		@Override
		public ClSubBufferMemoryAsset.@NonNull Value execute(
				@NonNull ILightweightAssetProcessorCallbacks<@NonNull CLApi> callbacks,
				@NonNull ICoreProgressMonitor progressMonitor,
				@NonNull ClSubBufferMemoryAsset assetObject,
				@NonNull FunctionCallID lastCallID
				) throws Exception {
				
			// Rejects a call outside the retained range.
			if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
				throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
				
			// Progress spans from the creating call to the call after lastCallID.
			FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
			progressMonitor.setTask(
					"Get ClSubBufferMemoryAsset value at " + lastCallID,
					lastCallID.next().delta(progressFrom));
					
			/*
			 * Determine the calls to be considered
			 */
			ImmutablePropertyValue<@NonNull ClContextAsset> contextAsset = assetObject.getImmutablePropertyContextAsset();
			// Flags come from the asset, like the other three properties.
			ImmutablePropertyValue<@NonNull Bitfield> flags = assetObject.getImmutablePropertyFlags();
			// The region struct is read from the asset, not derived from the creating call's
			// arguments.
			ImmutablePropertyValue<CL.Structs.@NonNull ClBufferRegionStruct> bufferRegion = assetObject.getImmutablePropertyBufferRegion();
			// The parent buffer is read from the asset as well.
			ImmutablePropertyValue<@NonNull ClMemoryAsset<?, ?>> parentBufferAsset = assetObject.getImmutablePropertyParentBufferAsset();
			
			// With no modifying call, the range starts at creation.
			FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
			// Walks calls in stored order, assumed ascending by ID.
			for (FunctionCall functionCall : assetObject) {
				FunctionCallID currentCallID = functionCall.getID();
				
				// Stops at the first call past the target after topping up progress.
				if (currentCallID.compareTo(lastCallID) > 0) {
					progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
					break;
				}
				
				// Passes the same read-only holders for every call.
				if (process(callbacks, assetObject, functionCall,
						contextAsset,
						flags,
						bufferRegion,
						parentBufferAsset)
						) {
					// Records this call as the latest modification.
					lastModifyingCallID = currentCallID;
				}
				
				// Gap-based progress from the previous call.
				progressMonitor.incProgress(currentCallID.delta(progressFrom));
				progressFrom = currentCallID;
			}
			
			// Range from last modifying call, requested call and last processed call.
			ClosedFunctionCallIDRange validRange =
					getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
					
			// The value bundles the range with the asset's four immutable properties.
			return new ClSubBufferMemoryAsset.Value(validRange, assetObject,
					contextAsset,
					flags,
					bufferRegion,
					parentBufferAsset);
		}
		
		/**
		 * Resumes a sub-buffer value from fromValue. With no mutable properties, nothing is seeded
		 * from fromValue except its range start and end.
		 */
		@Override
		public ClSubBufferMemoryAsset.@NonNull Value update(
				@NonNull ILightweightAssetProcessorCallbacks<@NonNull CLApi> callbacks,
				@NonNull ICoreProgressMonitor progressMonitor,
				ClSubBufferMemoryAsset.@NonNull Value fromValue,
				@NonNull FunctionCallID lastCallID
				) throws Exception {
				
			/*
			 * Get the basic details
			 */
			@NonNull ClSubBufferMemoryAsset assetObject = fromValue.getAssetObject();
			
			// Same retained check as execute.
			if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
				throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
				
			// Processing resumes at the end of the old valid range.
			FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
			// A target before the resume point is rejected.
			if (startingCallID.compareTo(lastCallID) > 0)
				throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
			
			// Counted from creation, so the first increment covers the part fromValue already
			// handled.
			FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
			progressMonitor.setTask(
					"Get ClSubBufferMemoryAsset value at " + lastCallID,
					lastCallID.next().delta(progressFrom));
					
			/*
			 * Determine the calls to be considered
			 */
			ImmutablePropertyValue<@NonNull ClContextAsset> contextAsset = assetObject.getImmutablePropertyContextAsset();
			// Properties are re-read from the asset rather than copied from fromValue.
			ImmutablePropertyValue<@NonNull Bitfield> flags = assetObject.getImmutablePropertyFlags();
			// The region comes from the asset, as in execute.
			ImmutablePropertyValue<CL.Structs.@NonNull ClBufferRegionStruct> bufferRegion = assetObject.getImmutablePropertyBufferRegion();
			// The parent buffer comes from the asset, as in execute.
			ImmutablePropertyValue<@NonNull ClMemoryAsset<?, ?>> parentBufferAsset = assetObject.getImmutablePropertyParentBufferAsset();
			
			// Keeps the old range start unless a newer call reports a change.
			FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();
			
			// The inclusive lookup revisits the call at the old range end.
			FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
			// Nothing on or after the resume point means only the range is recomputed.
			if (firstCallToProcess != null) {
				// The walk starts at the found call's index.
				int startingIndex = assetObject.indexOf(firstCallToProcess);
				// Upper bound only; the break normally ends the loop first.
				int finishingIndex = assetObject.getFunctionCallCount();
				// Walks the remaining calls by index.
				for (int index = startingIndex; index < finishingIndex; index++) {
					FunctionCall functionCall = assetObject.getFunctionCall(index);
					FunctionCallID currentCallID = functionCall.getID();
					
					// Should not happen after an on-or-after lookup. It fails with assertions
					// enabled and is skipped otherwise.
					if (currentCallID.compareTo(startingCallID) < 0) {
						/* Should have started later - just ignore */
						assert false; // unexpected
						continue;
					}
					// The first call past the target tops up progress and ends the walk.
					if (currentCallID.compareTo(lastCallID) > 0) {
						progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
						break;
					}
					
					// Only the modification flag can come out of this call.
					if (process(callbacks, assetObject, functionCall,
							contextAsset,
							flags,
							bufferRegion,
							parentBufferAsset)
							) {
						// The newer modifying call replaces the carried-over start.
						lastModifyingCallID = currentCallID;
					}
					
					// Gap-based progress.
					progressMonitor.incProgress(currentCallID.delta(progressFrom));
					progressFrom = currentCallID;
				}
			}
			
			// Same range computation as execute.
			ClosedFunctionCallIDRange validRange =
					getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
					
			// New value with the updated range and unchanged properties.
			return new ClSubBufferMemoryAsset.Value(validRange, assetObject,
					contextAsset,
					flags,
					bufferRegion,
					parentBufferAsset);
		}
		
		/**
		 * Applies one call to the sub-buffer. It follows the same two paths as the other process
		 * methods, but because every property is immutable, an attachment that returns a new Value
		 * only raises the result flag and nothing is copied back.
		 */
		private boolean process(
				@NonNull ILightweightAssetProcessorCallbacks<@NonNull CLApi> callbacks,
				@NonNull ClSubBufferMemoryAsset assetObject,
				@NonNull FunctionCall functionCall,
				@NonNull ImmutablePropertyValue<@NonNull ClContextAsset> contextAsset,
				@NonNull ImmutablePropertyValue<@NonNull Bitfield> flags,
				@NonNull ImmutablePropertyValue<CL.Structs.@NonNull ClBufferRegionStruct> bufferRegion,
				@NonNull ImmutablePropertyValue<@NonNull ClMemoryAsset<?, ?>> parentBufferAsset
				
				) throws Exception {
				
			// False unless the helper or an attachment reports a change.
			boolean result = false;
			
			List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
			// Chooses between the full path and the midstream-only path.
			boolean ignoredCall = isIgnoredCall(callbacks, functionCall, false);
			if (!ignoredCall) {
				/* Used to derive the memory properties */
				IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
				// Three functions are registered for sub-buffers: creation, copy and write.
				IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
				if (functionProcessor != null) {
					result = functionProcessor.execute(callbacks, assetObject, functionCall,
							contextAsset,
							flags,
							bufferRegion,
							parentBufferAsset);
				}
				
				// Every free attachment on a non-ignored call is processed.
				freeAttachmentsToProcess = functionCall.getFreeAttachments();
				
			} else {
				// The ignored path keeps at most the midstream attachment.
				freeAttachmentsToProcess = new ArrayList<>();
				MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
				if (midstreamAttachment != null)
					freeAttachmentsToProcess.add(midstreamAttachment);
			}
			
			/*
			 * Process the free attachments 
			 */
			for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
				// Snapshot with a one-call range and the immutable holders.
				ClSubBufferMemoryAsset.Value unProcessedValue = new ClSubBufferMemoryAsset.Value(
						new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()),
						assetObject,
						contextAsset,
						flags,
						bufferRegion,
						parentBufferAsset);
						
				// The attachment may return the snapshot or a new Value.
				ClSubBufferMemoryAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
				
				// A different object only flags the call as modifying; the new Value's contents
				// are not read.
				if (unProcessedValue != processedValue) {
					result = true;
				}
			}
			
			// Carries the combined result of the helper and the attachments.
			return result;
		}
		
		/**
		 * Helper for clCreateSubBuffer. It decodes the arguments but records nothing, since every
		 * sub-buffer property is immutable. On success it still returns true, so the creation call
		 * counts as modifying.
		 */
		private static final class ClCreateSubBuffer
				extends AbstractClAssetValueProcessorBase
				implements IFunctionProcessor {
			
			/**
			 * Stateless shared instance registered in the sub-buffer lookup map.
			 */
			private static final ClCreateSubBuffer HELPER_INSTANCE = new ClCreateSubBuffer();
			
			@Override
			public boolean execute(
					@NonNull ILightweightAssetProcessorCallbacks<@NonNull CLApi> callbacks,
					@NonNull ClSubBufferMemoryAsset assetObject,
					@NonNull FunctionCall functionCall,
					@NonNull ImmutablePropertyValue<@NonNull ClContextAsset> property_contextAsset,
					@NonNull ImmutablePropertyValue<@NonNull Bitfield> property_flags,
					@NonNull ImmutablePropertyValue<CL.Structs.@NonNull ClBufferRegionStruct> property_bufferRegion,
					@NonNull ImmutablePropertyValue<@NonNull ClMemoryAsset<?, ?>> property_parentBufferAsset
					) throws Exception {
					
				// Assertion-only check that this helper was chosen for clCreateSubBuffer.
				assert KapiSpec.CL_2.functions.CLCREATESUBBUFFER.equals(functionCall.getFunctionSpec());
				
				// A failed creation is reported as no change.
				if (functionCall.hasError())
					/* Ignore errors */
					return false;
					
				/* cl_mem buffer */
				CL.ClCreateSubBufferDecorator.getArgumentBuffer(functionCall);
				
				/* cl_mem_flags flags */
				CL.ClCreateSubBufferDecorator.getArgumentFlags(functionCall);
				
				/* cl_buffer_create_type buffer_create_type */
				CL.ClCreateSubBufferDecorator.getArgumentBuffer_create_type(functionCall);
				
				/* const void *buffer_create_info */
				CL.ClCreateSubBufferDecorator.getArgumentBuffer_create_info(functionCall);
				
				/* cl_int *errcode_ret */
				CL.ClCreateSubBufferDecorator.getArgumentErrcode_ret(functionCall);
				
				/* RETURN: cl_mem */
				CL.ClCreateSubBufferDecorator.getReturnValue(functionCall);
				
				/* ---------- */
				
				ClMemoryAsset<?, ?> parentMemAsset = assetObject;
				
				ClSubBufferMemoryAsset clMemoryAsset = assetObject;
				
				// Reaching here makes the successful creation a modifying call.
				return true;
			}
		}
		
		/**
		 * Sub-buffer copy helper: same decoding and hand-off to ProvidedAssetProcessors as the
		 * buffer version, with this sub-buffer as the memory being processed.
		 */
		private static final class ClEnqueueCopyBuffer
				extends AbstractClAssetValueProcessorBase
				implements IFunctionProcessor {
			
			/**
			 * Stateless shared instance registered in the sub-buffer lookup map.
			 */
			private static final ClEnqueueCopyBuffer HELPER_INSTANCE = new ClEnqueueCopyBuffer();
			
			@Override
			public boolean execute(
					@NonNull ILightweightAssetProcessorCallbacks<@NonNull CLApi> callbacks,
					@NonNull ClSubBufferMemoryAsset assetObject,
					@NonNull FunctionCall functionCall,
					@NonNull ImmutablePropertyValue<@NonNull ClContextAsset> property_contextAsset,
					@NonNull ImmutablePropertyValue<@NonNull Bitfield> property_flags,
					@NonNull ImmutablePropertyValue<CL.Structs.@NonNull ClBufferRegionStruct> property_bufferRegion,
					@NonNull ImmutablePropertyValue<@NonNull ClMemoryAsset<?, ?>> property_parentBufferAsset
					) throws Exception {
					
				// Assertion-only check that this helper was chosen for clEnqueueCopyBuffer.
				assert KapiSpec.CL_2.functions.CLENQUEUECOPYBUFFER.equals(functionCall.getFunctionSpec());
				
				// A failed copy is skipped and counts as no change.
				if (functionCall.hasError())
					/* Ignore errors */
					return false;
					
				/* cl_command_queue command_queue */
				Pointer arg_command_queue = CL.ClEnqueueCopyBufferDecorator.getArgumentCommand_queue(functionCall);
				
				/* cl_mem src_buffer */
				Pointer arg_src_buffer = CL.ClEnqueueCopyBufferDecorator.getArgumentSrc_buffer(functionCall);
				
				/* cl_mem dst_buffer */
				Pointer arg_dst_buffer = CL.ClEnqueueCopyBufferDecorator.getArgumentDst_buffer(functionCall);
				
				/* size_t src_offset */
				Long arg_src_offset = CL.ClEnqueueCopyBufferDecorator.getArgumentSrc_offset(functionCall);
				
				/* size_t dst_offset */
				Long arg_dst_offset = CL.ClEnqueueCopyBufferDecorator.getArgumentDst_offset(functionCall);
				
				/* size_t size */
				Long arg_size = CL.ClEnqueueCopyBufferDecorator.getArgumentSize(functionCall);
				
				/* cl_uint num_events_in_wait_list */
				Long arg_num_events_in_wait_list = CL.ClEnqueueCopyBufferDecorator.getArgumentNum_events_in_wait_list(functionCall);
				
				/* const cl_event *event_wait_list */
				LongsArgAttachment arg_event_wait_list = CL.ClEnqueueCopyBufferDecorator.getArgumentEvent_wait_list(functionCall);
				
				/* cl_event *event */
				LongPtrArgAttachment arg_event = CL.ClEnqueueCopyBufferDecorator.getArgumentEvent(functionCall);
				
				/* RETURN: cl_int */
				AbstractConstantOrAliasSpecExtended returnValue = CL.ClEnqueueCopyBufferDecorator.getReturnValue(functionCall);
				
				/* ---------- */
				
				/*
				 * Do the action on the buffer being modified and process the
				 * necessary actions for other assets.
				 */
				ClSubBufferMemoryAsset clMemoryAsset = assetObject;
				
				// The sub-buffer is passed both as the memory being processed and as the
				// source-asset argument.
				ProvidedAssetProcessors.processProvidedActionForClMemoryAssetOnClEnqueueCopyBuffer(
						callbacks,
						functionCall,
						clMemoryAsset, /* this memory buffer */
						arg_command_queue,
						arg_src_buffer,
						arg_dst_buffer,
						arg_src_offset,
						arg_dst_offset,
						arg_size,
						arg_num_events_in_wait_list,
						arg_event_wait_list,
						arg_event,
						returnValue,
						clMemoryAsset /* source asset */
						);
						
				// Every copy without an error marks the sub-buffer as modified.
				return true;
			}
		}
		
		/**
		 * Sub-buffer write helper: it decodes the write's arguments and passes them with this
		 * sub-buffer to ProvidedAssetProcessors.
		 */
		private static final class ClEnqueueWriteBuffer
				extends AbstractClAssetValueProcessorBase
				implements IFunctionProcessor {
			
			/**
			 * Stateless shared instance registered in the sub-buffer lookup map.
			 */
			private static final ClEnqueueWriteBuffer HELPER_INSTANCE = new ClEnqueueWriteBuffer();
			
			@Override
			public boolean execute(
					@NonNull ILightweightAssetProcessorCallbacks<@NonNull CLApi> callbacks,
					@NonNull ClSubBufferMemoryAsset assetObject,
					@NonNull FunctionCall functionCall,
					@NonNull ImmutablePropertyValue<@NonNull ClContextAsset> property_contextAsset,
					@NonNull ImmutablePropertyValue<@NonNull Bitfield> property_flags,
					@NonNull ImmutablePropertyValue<CL.Structs.@NonNull ClBufferRegionStruct> property_bufferRegion,
					@NonNull ImmutablePropertyValue<@NonNull ClMemoryAsset<?, ?>> property_parentBufferAsset
					) throws Exception {
					
				// Assertion-only check that this helper was chosen for clEnqueueWriteBuffer.
				assert KapiSpec.CL_2.functions.CLENQUEUEWRITEBUFFER.equals(functionCall.getFunctionSpec());
				
				// A failed write is skipped and counts as no change.
				if (functionCall.hasError())
					/* Ignore errors */
					return false;
					
				/* cl_command_queue command_queue */
				Pointer arg_command_queue = CL.ClEnqueueWriteBufferDecorator.getArgumentCommand_queue(functionCall);
				
				/* cl_mem buffer */
				Pointer arg_buffer = CL.ClEnqueueWriteBufferDecorator.getArgumentBuffer(functionCall);
				
				/* cl_bool blocking_write */
				AbstractConstantOrAliasSpecExtended arg_blocking_write = CL.ClEnqueueWriteBufferDecorator.getArgumentBlocking_write(functionCall);
				
				/* size_t offset */
				Long arg_offset = CL.ClEnqueueWriteBufferDecorator.getArgumentOffset(functionCall);
				
				/* size_t size */
				Long arg_size = CL.ClEnqueueWriteBufferDecorator.getArgumentSize(functionCall);
				
				/* const void *ptr */
				BufferArgAttachment arg_ptr = CL.ClEnqueueWriteBufferDecorator.getArgumentPtr(functionCall);
				
				/* cl_uint num_events_in_wait_list */
				Long arg_num_events_in_wait_list = CL.ClEnqueueWriteBufferDecorator.getArgumentNum_events_in_wait_list(functionCall);
				
				/* const cl_event *event_wait_list */
				LongsArgAttachment arg_event_wait_list = CL.ClEnqueueWriteBufferDecorator.getArgumentEvent_wait_list(functionCall);
				
				/* cl_event *event */
				LongPtrArgAttachment arg_event = CL.ClEnqueueWriteBufferDecorator.getArgumentEvent(functionCall);
				
				/* RETURN: cl_int */
				AbstractConstantOrAliasSpecExtended returnValue = CL.ClEnqueueWriteBufferDecorator.getReturnValue(functionCall);
				
				/* ---------- */
				
				/*
				 * Do the action on the buffer being modified
				 */
				
				/* this memory buffer */
				ClSubBufferMemoryAsset clMemoryAsset = assetObject;
				
				// The written data is passed as the attachment read from the ptr argument.
				ProvidedAssetProcessors.processProvidedActionForClMemoryAssetOnClEnqueueWriteBuffer(
						callbacks,
						functionCall,
						clMemoryAsset, /* this memory buffer */
						arg_command_queue,
						arg_buffer,
						arg_blocking_write,
						arg_offset,
						arg_size,
						arg_ptr,
						arg_num_events_in_wait_list,
						arg_event_wait_list,
						arg_event,
						returnValue);
						
				// Every write without an error marks the sub-buffer as modified.
				return true;
			}
		}
		
	}
	
	/** CLPROGRAM Asset Value Processor for OpenCL */
	public static final class ClProgramAssetValueProcessor
			extends AbstractLightweightAssetValueProcessor<@NonNull CLApi, @NonNull ClProgramAsset, ClProgramAsset.@NonNull Value> {
		/**
		 * Single shared instance for every program asset.
		 */
		public static final @NonNull ClProgramAssetValueProcessor INSTANCE = new ClProgramAssetValueProcessor();
		
		/**
		 * Private so INSTANCE is the only object of this type.
		 */
		private ClProgramAssetValueProcessor() {
		}
		
		/**
		 * Functional interface for a function processor.
		 */
		public interface IFunctionProcessor {
			/**
			 * Program helpers receive the build options as a mutable holder that may be null, and
			 * the context as a read-only holder.
			 */
			boolean execute(
					@NonNull ILightweightAssetProcessorCallbacks<@NonNull CLApi> callbacks,
					@NonNull ClProgramAsset assetObject,
					@NonNull FunctionCall functionCall,
					@NonNull SimplePropertyValue<@Nullable String> property_buildOptions,
					@NonNull ImmutablePropertyValue<@NonNull ClContextAsset> property_contextAsset
					) throws Exception;
		}
		
		/**
		 * The map of functions that are known to DETERMINE the value of the
		 * CLProgram.
		 */
		private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>()
			{
				{
					/* clCreateProgramWithBinary */
					this.put(KapiSpec.CL_2.functions.CLCREATEPROGRAMWITHBINARY,
							ClCreateProgramWithBinary.HELPER_INSTANCE);
							
					/* clCreateProgramWithSource */
					put(KapiSpec.CL_2.functions.CLCREATEPROGRAMWITHSOURCE,
							ClCreateProgramWithSource.HELPER_INSTANCE);
				}
			};
			
		/**
		 * Builds the program value at lastCallID. Build options start as null, and neither
		 * registered creation helper sets them, so only an attachment copy-back in process can
		 * give them a value. The context comes from the asset.
		 */
		@Override
		public ClProgramAsset.@NonNull Value execute(
				@NonNull ILightweightAssetProcessorCallbacks<@NonNull CLApi> callbacks,
				@NonNull ICoreProgressMonitor progressMonitor,
				@NonNull ClProgramAsset assetObject,
				@NonNull FunctionCallID lastCallID
				) throws Exception {
			
			// Rejects a call outside the retained range.
			if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
				throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
				
			// Progress spans from the creating call to the call after lastCallID.
			FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
			progressMonitor.setTask(
					"Get ClProgramAsset value at " + lastCallID,
					lastCallID.next().delta(progressFrom));
					
			/*
			 * Determine the calls to be considered
			 */
			SimplePropertyValue<@Nullable String> buildOptions = new SimplePropertyValue<>(assetObject,
					AbstractClProgramAsset.ClProgramAssetProperties.PROPERTY_BUILD_OPTIONS,
					/*initialValue*/null);
			// The context is read from the asset, not from the creating call's argument.
			ImmutablePropertyValue<@NonNull ClContextAsset> contextAsset = assetObject.getImmutablePropertyContextAsset();
			
			// With no modifying call, the range starts at creation.
			FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
			// Walks calls in stored order, assumed ascending by ID.
			for (FunctionCall functionCall : assetObject) {
				FunctionCallID currentCallID = functionCall.getID();
				
				// Stops at the first call past the target after topping up progress.
				if (currentCallID.compareTo(lastCallID) > 0) {
					progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
					break;
				}
				
				// The shared buildOptions holder lets each call see options set by earlier
				// attachments.
				if (process(callbacks, assetObject, functionCall,
						buildOptions,
						contextAsset)
						) {
					// Records this call as the latest modification.
					lastModifyingCallID = currentCallID;
				}
				
				// Gap-based progress from the previous call.
				progressMonitor.incProgress(currentCallID.delta(progressFrom));
				progressFrom = currentCallID;
			}
			
			// Range from last modifying call, requested call and last processed call.
			ClosedFunctionCallIDRange validRange =
					getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
					
			// The value carries build options as left by the last processed call.
			return new ClProgramAsset.Value(validRange, assetObject,
					buildOptions,
					contextAsset);
		}
		
		/**
		 * Resumes a program value from fromValue, seeding build options from it so options set
		 * before the resume point are kept without replaying those calls.
		 */
		@Override
		public ClProgramAsset.@NonNull Value update(
				@NonNull ILightweightAssetProcessorCallbacks<@NonNull CLApi> callbacks,
				@NonNull ICoreProgressMonitor progressMonitor,
				ClProgramAsset.@NonNull Value fromValue,
				@NonNull FunctionCallID lastCallID
				) throws Exception {
			/*
			 * Get the basic details
			 */
			@NonNull ClProgramAsset assetObject = fromValue.getAssetObject();
			
			// Same retained check as execute.
			if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
				throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
				
			// Processing resumes at the end of the old valid range.
			FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
			// A target before the resume point is rejected.
			if (startingCallID.compareTo(lastCallID) > 0)
				throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
			
			// Counted from creation, so the first increment covers the part fromValue already
			// handled.
			FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
			progressMonitor.setTask(
					"Get ClProgramAsset value at " + lastCallID,
					lastCallID.next().delta(progressFrom));
					
			/*
			 * Determine the calls to be considered
			 */
			SimplePropertyValue<@Nullable String> buildOptions = new SimplePropertyValue<>(
					fromValue.getBuildOptions());
			// The context is re-read from the asset.
			ImmutablePropertyValue<@NonNull ClContextAsset> contextAsset = assetObject.getImmutablePropertyContextAsset();
			
			// Keeps the old range start unless a newer call reports a change.
			FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();
			
			// The inclusive lookup revisits the call at the old range end.
			FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
			// Nothing on or after the resume point means only the range is recomputed.
			if (firstCallToProcess != null) {
				// The walk starts at the found call's index.
				int startingIndex = assetObject.indexOf(firstCallToProcess);
				// Upper bound only; the break normally ends the loop first.
				int finishingIndex = assetObject.getFunctionCallCount();
				// Walks the remaining calls by index.
				for (int index = startingIndex; index < finishingIndex; index++) {
					FunctionCall functionCall = assetObject.getFunctionCall(index);
					FunctionCallID currentCallID = functionCall.getID();
					
					// Should not happen after an on-or-after lookup. It fails with assertions
					// enabled and is skipped otherwise.
					if (currentCallID.compareTo(startingCallID) < 0) {
						/* Should have started later - just ignore */
						assert false; // unexpected
						continue;
					}
					// The first call past the target tops up progress and ends the walk.
					if (currentCallID.compareTo(lastCallID) > 0) {
						progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
						break;
					}
					
					// Newer attachments may replace the seeded build options.
					if (process(callbacks, assetObject, functionCall,
							buildOptions,
							contextAsset)
							) {
						// The newer modifying call replaces the carried-over start.
						lastModifyingCallID = currentCallID;
					}
					
					// Gap-based progress.
					progressMonitor.incProgress(currentCallID.delta(progressFrom));
					progressFrom = currentCallID;
				}
			}
			
			// Same range computation as execute.
			ClosedFunctionCallIDRange validRange =
					getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
					
			// New value with the updated build options and the asset's context.
			return new ClProgramAsset.Value(validRange, assetObject,
					buildOptions,
					contextAsset);
		}
		
		/**
		 * Applies one call to the program. After an attachment returns a new Value, its build
		 * options, which may be null, are copied back into the shared holder under this call.
		 */
		private boolean process(
				@NonNull ILightweightAssetProcessorCallbacks<@NonNull CLApi> callbacks,
				@NonNull ClProgramAsset assetObject,
				@NonNull FunctionCall functionCall,
				@NonNull SimplePropertyValue<@Nullable String> buildOptions,
				@NonNull ImmutablePropertyValue<@NonNull ClContextAsset> contextAsset
				) throws Exception {
				
			// False unless the helper or an attachment reports a change.
			boolean result = false;
			
			List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
			// Chooses between the full path and the midstream-only path.
			boolean ignoredCall = isIgnoredCall(callbacks, functionCall, false);
			if (!ignoredCall) {
				/* Used to derive the program properties */
				IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
				// Only the two program creation functions are registered; other functions act
				// through attachments alone.
				IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
				if (functionProcessor != null) {
					result = functionProcessor.execute(callbacks, assetObject, functionCall,
							buildOptions,
							contextAsset);
				}
				
				// Every free attachment on a non-ignored call is processed.
				freeAttachmentsToProcess = functionCall.getFreeAttachments();
				
			} else {
				// The ignored path keeps at most the midstream attachment.
				freeAttachmentsToProcess = new ArrayList<>();
				MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
				if (midstreamAttachment != null)
					freeAttachmentsToProcess.add(midstreamAttachment);
			}
			
			/*
			 * Process the free attachments 
			 */
			for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
				// Snapshot with a one-call range around the live holders.
				ClProgramAsset.Value unProcessedValue = new ClProgramAsset.Value(
						new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()),
						assetObject,
						buildOptions,
						contextAsset);
						
				// The attachment may return the snapshot or a new Value.
				ClProgramAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
				
				// Identity test: a different object counts as a change.
				if (unProcessedValue != processedValue) {
					result = true;
					
					// The only place build options are written in this processor.
					buildOptions.setValueFrom(functionCall, processedValue.getBuildOptions());
					/* contextAsset is immutable */
				}
			}
			
			// Carries the combined result of the helper and the attachments.
			return result;
		}
		
		/**
		 * Helper for clCreateProgramWithBinary. It decodes the arguments, resolves the context
		 * argument and reports a successful creation as modifying. It does not set build options.
		 */
		private static final class ClCreateProgramWithBinary
				extends AbstractClAssetValueProcessorBase
				implements IFunctionProcessor {
			
			/**
			 * Stateless shared instance registered in the program lookup map.
			 */
			private static final ClCreateProgramWithBinary HELPER_INSTANCE = new ClCreateProgramWithBinary();
			
			@Override
			public boolean execute(
					@NonNull ILightweightAssetProcessorCallbacks<@NonNull CLApi> callbacks,
					@NonNull ClProgramAsset assetObject,
					@NonNull FunctionCall functionCall,
					@NonNull SimplePropertyValue<@Nullable String> property_buildOptions,
					@NonNull ImmutablePropertyValue<@NonNull ClContextAsset> property_contextAsset
					) throws Exception {
					
				// Assertion-only check that this helper was chosen for this creation function.
				assert KapiSpec.CL_2.functions.CLCREATEPROGRAMWITHBINARY.equals(functionCall.getFunctionSpec());
				
				// A failed creation is reported as no change.
				if (functionCall.hasError())
					/* Ignore errors */
					return false;
					
				/* cl_context context */
				Pointer arg_context = CL.ClCreateProgramWithBinaryDecorator.getArgumentContext(functionCall);
				
				/* cl_uint num_devices */
				CL.ClCreateProgramWithBinaryDecorator.getArgumentNum_devices(functionCall);
				
				/* const cl_device_id *device_list */
				CL.ClCreateProgramWithBinaryDecorator.getArgumentDevice_list(functionCall);
				
				/* const size_t *lengths */
				CL.ClCreateProgramWithBinaryDecorator.getArgumentLengths(functionCall);
				
				/* const unsigned char **binaries */
				CL.ClCreateProgramWithBinaryDecorator.getArgumentBinaries(functionCall);
				
				/* cl_int *binary_status */
				CL.ClCreateProgramWithBinaryDecorator.getArgumentBinary_status(functionCall);
				
				/* cl_int *errcode_ret */
				CL.ClCreateProgramWithBinaryDecorator.getArgumentErrcode_ret(functionCall);
				
				/* RETURN: cl_program */
				CL.ClCreateProgramWithBinaryDecorator.getReturnValue(functionCall);
				
				/* ---------- */
				
				AssetItemID contextAsset_id_value = AssetItemID.valueOf(arg_context);
				
				// The context pointer, turned into an AssetItemID, is resolved through
				// getClContextAsset and passed to requireAsset with the context traits table.
				ClContextAsset contextAsset = requireAsset(
						KapiSpec.CL_2.assetTables.CONTEXT_TRAITS,
						callbacks, functionCall, getClContextAsset(callbacks, functionCall, contextAsset_id_value), contextAsset_id_value);
						
				ClProgramAsset clProgramAsset = assetObject;
				
				// A successful creation counts as modifying the program.
				return true;
			}
		}
		
		/**
		 * Helper for clCreateProgramWithSource: the same flow as the binary variant, decoding
		 * count, strings and lengths instead of devices and binaries.
		 */
		private static final class ClCreateProgramWithSource
				extends AbstractClAssetValueProcessorBase
				implements IFunctionProcessor {
			
			/**
			 * Stateless shared instance registered in the program lookup map.
			 */
			private static final ClCreateProgramWithSource HELPER_INSTANCE = new ClCreateProgramWithSource();
			
			@Override
			public boolean execute(
					@NonNull ILightweightAssetProcessorCallbacks<@NonNull CLApi> callbacks,
					@NonNull ClProgramAsset assetObject,
					@NonNull FunctionCall functionCall,
					@NonNull SimplePropertyValue<@Nullable String> property_buildOptions,
					@NonNull ImmutablePropertyValue<@NonNull ClContextAsset> property_contextAsset
					) throws Exception {
					
				// Assertion-only check that this helper was chosen for this creation function.
				assert KapiSpec.CL_2.functions.CLCREATEPROGRAMWITHSOURCE.equals(functionCall.getFunctionSpec());
				
				// A failed creation is reported as no change.
				if (functionCall.hasError())
					/* Ignore errors */
					return false;
					
				/* cl_context context */
				Pointer arg_context = CL.ClCreateProgramWithSourceDecorator.getArgumentContext(functionCall);
				
				/* cl_uint count */
				CL.ClCreateProgramWithSourceDecorator.getArgumentCount(functionCall);
				
				/* const char **strings */
				CL.ClCreateProgramWithSourceDecorator.getArgumentStrings(functionCall);
				
				/* const size_t *lengths */
				CL.ClCreateProgramWithSourceDecorator.getArgumentLengths(functionCall);
				
				/* cl_int *errcode_ret */
				CL.ClCreateProgramWithSourceDecorator.getArgumentErrcode_ret(functionCall);
				
				/* RETURN: cl_program */
				CL.ClCreateProgramWithSourceDecorator.getReturnValue(functionCall);
				
				/* ---------- */
				
				AssetItemID contextAsset_id_value = AssetItemID.valueOf(arg_context);
				
				// Context resolution as in the binary variant.
				ClContextAsset contextAsset = requireAsset(
						KapiSpec.CL_2.assetTables.CONTEXT_TRAITS,
						callbacks, functionCall, getClContextAsset(callbacks, functionCall, contextAsset_id_value), contextAsset_id_value);
						
				ClProgramAsset clProgramAsset = assetObject;
				
				// A successful creation counts as modifying the program.
				return true;
			}
		}
		
	}
	
	/** CLKERNEL Asset Value Processor for OpenCL */
	public static final class ClKernelAssetValueProcessor
			extends AbstractLightweightAssetValueProcessor<@NonNull CLApi, @NonNull ClKernelAsset, ClKernelAsset.@NonNull Value> {
		/**
		 * Single shared instance for every kernel asset.
		 */
		public static final @NonNull ClKernelAssetValueProcessor INSTANCE = new ClKernelAssetValueProcessor();
		
		/**
		 * Private so INSTANCE is the only object of this type.
		 */
		private ClKernelAssetValueProcessor() {
		}
		
		/**
		 * Functional interface for a function processor.
		 */
		public interface IFunctionProcessor {
			/**
			 * Kernel helpers would receive the kernel name and owning program as read-only
			 * holders. The kernel map registers none, so this interface has no implementations in
			 * this file.
			 */
			boolean execute(
					@NonNull ILightweightAssetProcessorCallbacks<@NonNull CLApi> callbacks,
					@NonNull ClKernelAsset assetObject,
					@NonNull FunctionCall functionCall,
					@NonNull ImmutablePropertyValue<@NonNull String> property_kernelName,
					@NonNull ImmutablePropertyValue<@NonNull ClProgramAsset> property_programAsset
					) throws Exception;
		}
		
		/**
		 * The map of functions that are known to DETERMINE the value of the
		 * CLKernel.
		 */
		private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>()
			{
			};
			
		/**
		 * Builds the kernel value at lastCallID. The lookup map is empty and both properties are
		 * read from the asset, so the replay only lets free attachments mark calls as modifying.
		 */
		@Override
		public ClKernelAsset.@NonNull Value execute(
				@NonNull ILightweightAssetProcessorCallbacks<@NonNull CLApi> callbacks,
				@NonNull ICoreProgressMonitor progressMonitor,
				@NonNull ClKernelAsset assetObject,
				@NonNull FunctionCallID lastCallID
				) throws Exception {
			
			// Rejects a call outside the retained range.
			if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
				throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
				
			// Progress spans from the creating call to the call after lastCallID.
			FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
			progressMonitor.setTask(
					"Get ClKernelAsset value at " + lastCallID,
					lastCallID.next().delta(progressFrom));
					
			/*
			 * Determine the calls to be considered
			 */
			ImmutablePropertyValue<@NonNull String> kernelName = assetObject.getImmutablePropertyKernelName();
			// The owning program is read from the asset together with the kernel name.
			ImmutablePropertyValue<@NonNull ClProgramAsset> programAsset = assetObject.getImmutablePropertyProgramAsset();
			
			// With no modifying call, the range starts at creation.
			FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
			// Walks calls in stored order, assumed ascending by ID.
			for (FunctionCall functionCall : assetObject) {
				FunctionCallID currentCallID = functionCall.getID();
				
				// Stops at the first call past the target after topping up progress.
				if (currentCallID.compareTo(lastCallID) > 0) {
					progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
					break;
				}
				
				// Only attachments can make this return true for a kernel.
				if (process(callbacks, assetObject, functionCall,
						kernelName,
						programAsset)
						) {
					// Records this call as the latest modification.
					lastModifyingCallID = currentCallID;
				}
				
				// Gap-based progress from the previous call.
				progressMonitor.incProgress(currentCallID.delta(progressFrom));
				progressFrom = currentCallID;
			}
			
			// Range from last modifying call, requested call and last processed call.
			ClosedFunctionCallIDRange validRange =
					getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
					
			// The value pairs the range with the asset's kernel name and program.
			return new ClKernelAsset.Value(validRange, assetObject,
					kernelName,
					programAsset);
		}
		
		/**
		 * Resumes a kernel value from fromValue. With only immutable properties, fromValue
		 * contributes just the resume point and the starting last modifying call.
		 */
		@Override
		public ClKernelAsset.@NonNull Value update(
				@NonNull ILightweightAssetProcessorCallbacks<@NonNull CLApi> callbacks,
				@NonNull ICoreProgressMonitor progressMonitor,
				ClKernelAsset.@NonNull Value fromValue,
				@NonNull FunctionCallID lastCallID
				) throws Exception {
			/*
			 * Get the basic details
			 */
			@NonNull ClKernelAsset assetObject = fromValue.getAssetObject();
			
			// Same retained check as execute.
			if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
				throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
				
			// Processing resumes at the end of the old valid range.
			FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
			// A target before the resume point is rejected.
			if (startingCallID.compareTo(lastCallID) > 0)
				throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
			
			// Counted from creation, so the first increment covers the part fromValue already
			// handled.
			FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
			progressMonitor.setTask(
					"Get ClKernelAsset value at " + lastCallID,
					lastCallID.next().delta(progressFrom));
					
			/*
			 * Determine the calls to be considered
			 */
			ImmutablePropertyValue<@NonNull String> kernelName = assetObject.getImmutablePropertyKernelName();
			// The program is re-read from the asset.
			ImmutablePropertyValue<@NonNull ClProgramAsset> programAsset = assetObject.getImmutablePropertyProgramAsset();
			
			// Keeps the old range start unless a newer attachment reports a change.
			FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();
			
			// The inclusive lookup revisits the call at the old range end.
			FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
			// Nothing on or after the resume point means only the range is recomputed.
			if (firstCallToProcess != null) {
				// The walk starts at the found call's index.
				int startingIndex = assetObject.indexOf(firstCallToProcess);
				// Upper bound only; the break normally ends the loop first.
				int finishingIndex = assetObject.getFunctionCallCount();
				// Walks the remaining calls by index.
				for (int index = startingIndex; index < finishingIndex; index++) {
					FunctionCall functionCall = assetObject.getFunctionCall(index);
					FunctionCallID currentCallID = functionCall.getID();
					
					// Should not happen after an on-or-after lookup. It fails with assertions
					// enabled and is skipped otherwise.
					if (currentCallID.compareTo(startingCallID) < 0) {
						/* Should have started later - just ignore */
						assert false; // unexpected
						continue;
					}
					// The first call past the target tops up progress and ends the walk.
					if (currentCallID.compareTo(lastCallID) > 0) {
						progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
						break;
					}
					
					// Returns true only when an attachment produced a new Value.
					if (process(callbacks, assetObject, functionCall,
							kernelName,
							programAsset)
							) {
						// The newer modifying call replaces the carried-over start.
						lastModifyingCallID = currentCallID;
					}
					
					// Gap-based progress.
					progressMonitor.incProgress(currentCallID.delta(progressFrom));
					progressFrom = currentCallID;
				}
			}
			
			// Same range computation as execute.
			ClosedFunctionCallIDRange validRange =
					getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
					
			// New value with the updated range and unchanged properties.
			return new ClKernelAsset.Value(validRange, assetObject,
					kernelName,
					programAsset);
		}
		
		/**
		 * Applies one call to the kernel. No helper is registered, so the result depends only on
		 * whether a free attachment returns a Value other than the snapshot it was given.
		 */
		private boolean process(
				@NonNull ILightweightAssetProcessorCallbacks<@NonNull CLApi> callbacks,
				@NonNull ClKernelAsset assetObject,
				@NonNull FunctionCall functionCall,
				@NonNull ImmutablePropertyValue<@NonNull String> kernelName,
				@NonNull ImmutablePropertyValue<@NonNull ClProgramAsset> programAsset
				) throws Exception {
				
			// False unless an attachment reports a change.
			boolean result = false;
			
			List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
			// Chooses between all free attachments and the midstream attachment alone.
			boolean ignoredCall = isIgnoredCall(callbacks, functionCall, false);
			if (!ignoredCall) {
				/* Used to derive the kernel properties */
				IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
				// The kernel map is empty, so this lookup is always null.
				IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
				if (functionProcessor != null) {
					result = functionProcessor.execute(callbacks, assetObject, functionCall,
							kernelName,
							programAsset);
				}
				
				// Every free attachment on a non-ignored call is processed.
				freeAttachmentsToProcess = functionCall.getFreeAttachments();
				
			} else {
				// The ignored path keeps at most the midstream attachment.
				freeAttachmentsToProcess = new ArrayList<>();
				MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
				if (midstreamAttachment != null)
					freeAttachmentsToProcess.add(midstreamAttachment);
			}
			
			/*
			 * Process the free attachments 
			 */
			for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
				// Snapshot with a one-call range and the immutable holders.
				ClKernelAsset.Value unProcessedValue = new ClKernelAsset.Value(
						new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()),
						assetObject,
						kernelName,
						programAsset);
						
				// The attachment may return the snapshot or a new Value.
				ClKernelAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
				
				// A different object only raises the flag; nothing is copied back.
				if (unProcessedValue != processedValue) {
					result = true;
					
					/* kernelName and programAsset are immutable */
				}
			}
			
			// True only if some attachment returned a new Value.
			return result;
		}
		
	}
}
