package com.belbelio.mgd.lightweight.asset.processor.egl;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.EGL;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.MidstreamDataAttachment;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongPtrArgAttachment;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.egl.EglConfigAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglDisplayAsset;
import com.belbelio.mgd.lightweight.asset.egl.gen.AbstractEglConfigAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.properties.MapPropertyValue;
import com.belbelio.mgd.lightweight.model.api.EGLApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Asset value processors for EGL asset objects.
 */
public final class EglAssetValueProcessor {

	/**
	 * The value processor for {@link EglConfigAsset} objects.
	 */
	public static final class EglConfigAssetValueProcessor extends AbstractLightweightAssetValueProcessor<EGLApi, EglConfigAsset, EglConfigAsset.Value> {

		/**
		 * The global instance of this value processor
		 */
		public static final @NonNull EglConfigAssetValueProcessor INSTANCE = new EglConfigAssetValueProcessor();

		/**
		 * React to eglChooseConfig() calls
		 */
		private static final class EglChooseConfig extends AbstractEglAssetValueProcessorBase implements IFunctionProcessor {

			/**
			 * Helper instance of the EglChooseConfig value processor.
			 */
			private static final EglChooseConfig HELPER_INSTANCE = new EglChooseConfig();

			@Override
			public boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<EGLApi> aCallbacks, final @NonNull EglConfigAsset anAssetObject, final @NonNull FunctionCall aFunctionCall,
					@NonNull final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes) throws Exception {

				// Only reached through PROCESSOR_LOOKUP_MAP, which maps this function spec to this
				// processor.
				assert KapiSpec.EGL_2.functions.EGLCHOOSECONFIG.equals(aFunctionCall.getFunctionSpec());

				// Returning false keeps a failed call out of the last-modifying ID.
				if (aFunctionCall.hasError()) {
					/* The function call failed, ignore it */
					return false;
				}

				/* Get the function arguments */
				final Pointer arg_dpy = EGL.EglChooseConfigDecorator.getArgumentDpy(aFunctionCall);
				final LongsArgAttachment arg_attrib_list = EGL.EglChooseConfigDecorator.getArgumentAttrib_list(aFunctionCall);
				// These three arguments are read but not used; only the display and the attribute
				// list feed the asset.
				EGL.EglChooseConfigDecorator.getArgumentConfigs(aFunctionCall);
				EGL.EglChooseConfigDecorator.getArgumentConfig_size(aFunctionCall);
				EGL.EglChooseConfigDecorator.getArgumentNum_config(aFunctionCall);

				/* Get the function return value */
				final AbstractConstantOrAliasSpecExtended returnValue = EGL.EglChooseConfigDecorator.getReturnValue(aFunctionCall);

				/* Validate the return value is expected */
				if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {

					/* Get the display asset */
					final AssetItemID dpyAssetId = AssetItemID.valueOf(arg_dpy);
					// Fails through the callbacks when the display handle does not resolve to a
					// display asset; the result is not used further.
					final EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, aCallbacks, aFunctionCall,
							getEglDisplayAsset(aCallbacks, aFunctionCall, null, dpyAssetId), dpyAssetId);

					final EglConfigAsset configsAsset = anAssetObject;

					// Each requested attribute is checked against the allowed constant set before
					// it is stored, and the stored value is the one from the attribute list.
					Map<AbstractConstantOrAliasSpecExtended, Long> attributeMap = convertEglAttributesToMap(arg_attrib_list);

					attributeMap.forEach((mapEntryKey, mapEntryValue) -> {
						AbstractConstantOrAliasSpecExtended validatedAttribute = validateConstantIsInSet(aCallbacks, aFunctionCall, mapEntryKey, Constants.CONSTANT_SET_0);

						attributes.setValue(aFunctionCall, validatedAttribute, mapEntryValue);
					});
				}
				/*
				 * else: the function call returned false, so we should ignore it, and not make
				 * assumptions about what has happened
				 */

				return true;
			}
		}

		/**
		 * React to eglGetConfigAttrib() calls
		 */
		private static final class EglGetConfigAttrib extends AbstractEglAssetValueProcessorBase implements IFunctionProcessor {

			/**
			 * Helper instance of the EglGetConfigAttrib value processor.
			 */
			private static final EglGetConfigAttrib HELPER_INSTANCE = new EglGetConfigAttrib();

			@Override
			public boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<EGLApi> aCallbacks, final @NonNull EglConfigAsset anAssetObject, final @NonNull FunctionCall aFunctionCall,
					@NonNull final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes) throws Exception {

				// Only reached through PROCESSOR_LOOKUP_MAP, which maps this function spec to this
				// processor.
				assert KapiSpec.EGL_2.functions.EGLGETCONFIGATTRIB.equals(aFunctionCall.getFunctionSpec());

				if (aFunctionCall.hasError()) {
					/* The function call failed, ignore it */
					return false;
				}

				final Pointer arg_dpy = EGL.EglGetConfigAttribDecorator.getArgumentDpy(aFunctionCall);
				EGL.EglGetConfigAttribDecorator.getArgumentConfig(aFunctionCall);
				final AbstractConstantOrAliasSpecExtended arg_attribute = EGL.EglGetConfigAttribDecorator.getArgumentAttribute(aFunctionCall);
				final LongPtrArgAttachment arg_value = EGL.EglGetConfigAttribDecorator.getArgumentValue(aFunctionCall);

				/* Get the function return value */
				final AbstractConstantOrAliasSpecExtended returnValue = EGL.EglGetConfigAttribDecorator.getReturnValue(aFunctionCall);

				/* Validate the return value is expected */
				if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {

					/* Get the display asset */
					final AssetItemID dpyAssetId = AssetItemID.valueOf(arg_dpy);
					final EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, aCallbacks, aFunctionCall,
							getEglDisplayAsset(aCallbacks, aFunctionCall, null, dpyAssetId), dpyAssetId);

					final EglConfigAsset configAsset = anAssetObject;

					/* Process the config attribute */
					AbstractConstantOrAliasSpecExtended validatedAttribute = validateConstantIsInSet(aCallbacks, aFunctionCall, arg_attribute, Constants.CONSTANT_SET_0);

					// The shown code stores the attribute without a null check, so a null result
					// from validation is treated as impossible here.
					assert validatedAttribute != null;

					// The queried value is written over any value earlier calls stored for the
					// same attribute.
					attributes.setValue(aFunctionCall, validatedAttribute, arg_value.getValue());
				}
				/*
				 * else: the function call returned false, so we should ignore it, and not make
				 * assumptions about what has happened
				 */

				return true;
			}
		}

		/**
		 * The core interface that all processors should implement.
		 */
		public static interface IFunctionProcessor {

			/**
			 * Process the asset object.
			 * 
			 * @param aCallbacks the callbacks interface use to interact with KAPI, the central model, and other asset value processors.
			 * @param anAssetObject the asset object being processed.
			 * @param aFunctionCall the function call being processed.
			 * @param attributes the EGL config attributes being updated by the function call.
			 * @return {@code true} if the function call may have modified the value of the asset object and the asset object should have its last modified ID updated;
			 * {@code false} otherwise.
			 */
			public boolean execute(@NonNull final ILightweightAssetProcessorCallbacks<EGLApi> aCallbacks, @NonNull final EglConfigAsset anAssetObject,
					@NonNull final FunctionCall aFunctionCall, @NonNull final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes) throws Exception;
		}

		/**
		 * Default instance of {@link EglConfigAssetValueProcessor}.
		 * <p>
		 * Declared {@code private} to ensure that only {@link #INSTANCE} is created and publicly accessed.
		 */
		private EglConfigAssetValueProcessor() {
		}

		/**
		 * The lookup table from function spec to the processor that the EglConfig Asset Value Processor uses during lookups.
		 */
		private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {
			{
				// Any function spec not listed here leaves the attributes untouched, though its
				// free attachments are still processed.
				put(KapiSpec.EGL_2.functions.EGLCHOOSECONFIG, EglChooseConfig.HELPER_INSTANCE);
				put(KapiSpec.EGL_2.functions.EGLGETCONFIGATTRIB, EglGetConfigAttrib.HELPER_INSTANCE);
			}
		};

		@Override
		public EglConfigAsset.@NonNull Value execute(final @NonNull ILightweightAssetProcessorCallbacks<EGLApi> aCallbacks, final @NonNull ICoreProgressMonitor aProgressMonitor, final @NonNull EglConfigAsset anAssetObject, final @NonNull FunctionCallID aLastCall) throws Exception {

			// Asking for a value outside the retained range is a caller error, reported as an
			// exception rather than an empty value.
			if (!anAssetObject.getLifecycleManager().isAssetRetained(aLastCall)) {
				throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
			}

			/* Initialise progress monitor data */
			FunctionCallID progressFrom = anAssetObject.getCreatingFunction().getID();
			// Total work is the call-ID distance from the creating call to one past aLastCall, so
			// aLastCall itself counts as one unit; e.g. created at 10 and asked for 14 gives a
			// total of 5.
			aProgressMonitor.setTask(new StringBuilder("Get EglConfigAsset value at ").append(aLastCall).toString(), aLastCall.next().delta(progressFrom));

			/* Create the empty EGL config attributes */
			@NonNull
			final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes = new MapPropertyValue<>(anAssetObject, AbstractEglConfigAsset.EglConfigAssetProperties.PROPERTY_ATTRIBUTES);

			// Starts at the creating call, so when no processed call modifies the config the valid
			// range begins at creation.
			FunctionCallID lastModifyingCallID = anAssetObject.getCreatingFunction().getID();

			/* Visit the API calls up to and including the specified function call ID */
			for (FunctionCall functionCall : anAssetObject) {
				final FunctionCallID currentCallID = functionCall.getID();
				// Calls are visited in ascending ID order; the first call past aLastCall ends the
				// walk, and progress jumps to the total so the monitor reaches its full amount
				// even when later calls are skipped.
				if (currentCallID.compareTo(aLastCall) > 0) {
					/* Update progress monitor data for the unprocessed calls */
					aProgressMonitor.incProgress(aLastCall.next().delta(progressFrom));

					break;
				} else {
					if (process(aCallbacks, anAssetObject, functionCall, attributes)) {
						lastModifyingCallID = currentCallID;
					}

					/* Update progress monitor data for the processed call */
					aProgressMonitor.incProgress(currentCallID.delta(progressFrom));
					// Progress is charged as the ID gap since the previous processed call, so
					// calls on other assets that fall between two of this asset's calls are
					// counted too.
					progressFrom = currentCallID;
				}
			}

			// The valid range runs from the last call that may have changed the attributes up to
			// aLastCall, bounded by the last call the callbacks have processed.
			final ClosedFunctionCallIDRange validRange = getFunctionCallRange(anAssetObject, lastModifyingCallID, aLastCall, aCallbacks.getLastProcessedCall());

			return new EglConfigAsset.Value(validRange, anAssetObject, attributes);
		}

		@Override
		public EglConfigAsset.@NonNull Value update(final @NonNull ILightweightAssetProcessorCallbacks<EGLApi> aCallbacks, final @NonNull ICoreProgressMonitor aProgressMonitor, final EglConfigAsset.@NonNull Value aValue,
				final @NonNull FunctionCallID aLastCall) throws Exception {

			final @NonNull EglConfigAsset anAssetObject = aValue.getAssetObject();

			if (!anAssetObject.getLifecycleManager().isAssetRetained(aLastCall)) {
				throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
			}

			// Processing resumes at the end of the old valid range; the attributes already hold
			// the effect of every call up to that point.
			final FunctionCallID startingCallID = aValue.getValidFunctionCallRange().getTo();
			// An update can only move forward in time; a cached value that is already past
			// aLastCall cannot be wound back.
			if (startingCallID.compareTo(aLastCall) > 0) {
				throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
			}

			/* Initialise progress monitor data */
			FunctionCallID progressFrom = anAssetObject.getCreatingFunction().getID();
			aProgressMonitor.setTask(new StringBuilder("Get EglConfigAsset value at ").append(aLastCall).toString(), aLastCall.next().delta(progressFrom));

			/* Create the EGL config attributes */
			@NonNull
			final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes = new MapPropertyValue<>(aValue.getAttributes());

			// Until a later call modifies the attributes, the last modifying call stays the start
			// of the previous valid range.
			FunctionCallID lastModifyingCallID = aValue.getValidFunctionCallRange().getFrom();

			/* Visit the API calls up to and including the specified function call ID */
			final FunctionCall firstCallToProcess = anAssetObject.findFirstFunctionCallOnOrAfter(startingCallID);
			// Null means the asset has no calls at or after the starting ID, so the copied
			// attributes are returned unchanged with a refreshed range.
			if (firstCallToProcess != null) {
				final int startingIndex = anAssetObject.indexOf(firstCallToProcess);
				final int finishingIndex = anAssetObject.getFunctionCallCount();
				// Walks by index from the first call found, so the calls before it that were
				// already applied are not repeated.
				for (int index = startingIndex; index < finishingIndex; ++index) {
					final FunctionCall functionCall = anAssetObject.getFunctionCall(index);
					final FunctionCallID currentCallID = functionCall.getID();
					// The search above returns a call on or after startingCallID, and later
					// indices have higher IDs, so this branch is unreachable.
					if (currentCallID.compareTo(startingCallID) < 0) {
						/* Shouldn't happen */
						assert false;
					} else if (currentCallID.compareTo(aLastCall) > 0) {
						/* Update progress monitor data for the unprocessed calls */
						aProgressMonitor.incProgress(aLastCall.next().delta(progressFrom));

						break;
					} else {
						if (process(aCallbacks, anAssetObject, functionCall, attributes)) {
							lastModifyingCallID = currentCallID;
						}

						/* Update progress monitor data for the processed call */
						aProgressMonitor.incProgress(currentCallID.delta(progressFrom));
						progressFrom = currentCallID;
					}
				}
			}

			final ClosedFunctionCallIDRange validRange = getFunctionCallRange(anAssetObject, lastModifyingCallID, aLastCall, aCallbacks.getLastProcessedCall());

			return new EglConfigAsset.Value(validRange, anAssetObject, attributes);
		}

		/**
		 * Process the supplied function call and its free attachments, updating the EGL config attributes.
		 * 
		 * @param aCallbacks the callbacks interface use to interact with KAPI, the central model, and other asset value processors.
		 * @param anAssetObject the asset object being processed.
		 * @param aFunctionCall the function call being processed.
		 * @param attributes the EGL config attributes being updated by the function call.
		 * @return {@code true} if the function call may have modified the value of the asset object and the asset object should have its last modified ID updated;
		 * {@code false} otherwise.
		 */
		private boolean process(final @NonNull ILightweightAssetProcessorCallbacks<EGLApi> aCallbacks, final @NonNull EglConfigAsset anAssetObject,
				final @NonNull FunctionCall aFunctionCall, @NonNull final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes) throws Exception {

			boolean result = false;

			final List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;

			/*
			 * If the call is ignored, the function itself is not processed, but its MidstreamDataAttachment (if any)
			 * still needs processing, so a list holding just that attachment is created.
			 */

			if (!isIgnoredCall(aCallbacks, aFunctionCall, false)) {
				// Calls that are not ignored run their function processor first, and then all
				// their free attachments.
				final IFunctionOrAliasSpecExtended functionSpec = aFunctionCall.getFunctionSpec();

				final IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
				if (functionProcessor != null) {
					result = functionProcessor.execute(aCallbacks, anAssetObject, aFunctionCall, attributes);
				}

				// Attachments run after the function processor, so they see the attributes as that
				// call left them.
				freeAttachmentsToProcess = aFunctionCall.getFreeAttachments();
			} else {
				/* Free Attachments need processing, so create a dummy list for them */
				freeAttachmentsToProcess = new ArrayList<>();

				/* The MidstreamDataAttachment on ignored calls needs processing */
				final MidstreamDataAttachment midstreamAttachment = aFunctionCall.findFreeAttachment(MidstreamDataAttachment.class);
				if (midstreamAttachment != null) {
					// Only the midstream attachment is kept for an ignored call; every other free
					// attachment on it is skipped.
					freeAttachmentsToProcess.add(midstreamAttachment);
				}
			}

			/* Process the free attachments */
			for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
				// A fresh one-call wrapper around the shared attributes map is built for every
				// attachment, so the identity check below compares against the value this
				// particular attachment received.
				final EglConfigAsset.Value unProcessedValue = new EglConfigAsset.Value(new ClosedFunctionCallIDRange(aFunctionCall.getID(), aFunctionCall.getID()), anAssetObject, attributes);

				final EglConfigAsset.Value processedValue = freeAttachment.processLightweightValue(aCallbacks, anAssetObject, unProcessedValue);
				// Identity comparison, not equals: an attachment that returns the very value it
				// was given counts as having made no change, so result stays as set and the
				// attributes are not copied back.
				if (unProcessedValue != processedValue) {
					result = true;

					// The attachment's attributes are merged back into the shared map under this
					// call.
					attributes.setValueFrom(aFunctionCall, processedValue.getAttributes());
				}
			}

			return result;
		}

	}
}
