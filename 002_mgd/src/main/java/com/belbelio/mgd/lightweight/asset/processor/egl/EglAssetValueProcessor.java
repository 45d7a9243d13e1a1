/*
 * Reconstructs the state of EGL objects (configs, contexts, displays, images, pbuffer, pixmap and
 * window surfaces, and sync objects) at a chosen call in a recorded call stream by replaying the
 * function calls stored on each asset. Each of the eight nested processors offers two entry
 * points. execute starts from default property holders and walks the asset's calls in order up to
 * the requested call ID. update resumes from the end of an earlier value's valid range. Both hand
 * every call to a private process method, which looks up a stateless helper by function spec in a
 * static map; the helper reads the decoded arguments and return value and writes into the mutable
 * property holders, and then the call's free attachments get a chance to adjust the value. The
 * last call that reported a change, together with the requested ID and the callbacks' last
 * processed call, decides the valid range of the returned value, and the shared Constants sets
 * list the constants accepted for each kind of object.
 */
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
import com.belbelio.mgd.lightweight.asset.egl.EglContextAsset;
import com.belbelio.mgd.lightweight.asset.egl.gen.AbstractEglContextAsset;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import org.eclipse.jdt.annotation.Nullable;
import com.belbelio.mgd.lightweight.asset.egl.EglImageAsset;
import com.belbelio.mgd.lightweight.asset.egl.gen.AbstractEglImageAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglPbufferSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.state.IStateItemValue;
import com.belbelio.mgd.lightweight.asset.egl.gen.AbstractEglPbufferSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.egl.gen.AbstractEglSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.processor.ProvidedAssetProcessors;
import com.belbelio.mgd.lightweight.asset.egl.EglPixmapSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglSyncAsset;
import com.belbelio.mgd.lightweight.asset.egl.gen.AbstractEglSyncAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglWindowSurfaceAsset;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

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

			/**
			 * Turns a successful eglChooseConfig call into config attributes. The recorded
			 * attribute list is converted to a map, and each key is checked against the config
			 * attribute set and then stored with its value, with this call passed as the source of
			 * the change. A call flagged with an error returns false. Any error-free call returns
			 * true, even when the return value is not EGL_TRUE and nothing is written, so the
			 * caller still records it as the last modifying call.
			 */
			@Override
			public boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<EGLApi> aCallbacks, final @NonNull EglConfigAsset anAssetObject, final @NonNull FunctionCall aFunctionCall,
					@NonNull final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes) throws Exception {

				// The assertion only runs when assertions are enabled; in normal runs it is the
				// entry for eglChooseConfig in PROCESSOR_LOOKUP_MAP that routes calls here, since
				// process dispatches on the call's function spec.
				assert KapiSpec.EGL_2.functions.EGLCHOOSECONFIG.equals(aFunctionCall.getFunctionSpec());

				// Returning false keeps the function step from making a failed call the last
				// modifying call; the call's free attachments are still processed afterwards by
				// process and can still report a change of their own.
				if (aFunctionCall.hasError()) {
					/* The function call failed, ignore it */
					return false;
				}

				/* Get the function arguments */
				final Pointer arg_dpy = EGL.EglChooseConfigDecorator.getArgumentDpy(aFunctionCall);
				// The attribute list passed to eglChooseConfig holds the selection criteria, and
				// these criteria are what end up recorded as the config asset's attribute values
				// below.
				final LongsArgAttachment arg_attrib_list = EGL.EglChooseConfigDecorator.getArgumentAttrib_list(aFunctionCall);
				EGL.EglChooseConfigDecorator.getArgumentConfigs(aFunctionCall);
				EGL.EglChooseConfigDecorator.getArgumentConfig_size(aFunctionCall);
				EGL.EglChooseConfigDecorator.getArgumentNum_config(aFunctionCall);

				/* Get the function return value */
				final AbstractConstantOrAliasSpecExtended returnValue = EGL.EglChooseConfigDecorator.getReturnValue(aFunctionCall);

				/* Validate the return value is expected */
				if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {

					/* Get the display asset */
					final AssetItemID dpyAssetId = AssetItemID.valueOf(arg_dpy);
					// The display lookup runs before any attribute is written, so whatever
					// requireAsset does when the display cannot be resolved happens before the
					// config's attributes are touched.
					final EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, aCallbacks, aFunctionCall,
							getEglDisplayAsset(aCallbacks, aFunctionCall, null, dpyAssetId), dpyAssetId);

					final EglConfigAsset configsAsset = anAssetObject;

					// Because the recorded list becomes a Map, an attribute that the list names
					// more than once yields a single entry, so at most one value per attribute is
					// applied from one call.
					Map<AbstractConstantOrAliasSpecExtended, Long> attributeMap = convertEglAttributesToMap(arg_attrib_list);

					// Map.forEach visits the entries in the map's own order; since every entry
					// writes a different key, that order cannot change the resulting attributes.
					attributeMap.forEach((mapEntryKey, mapEntryValue) -> {
						// CONSTANT_SET_0 holds the config attribute constants; the constant
						// returned by validateConstantIsInSet, rather than the raw key from the
						// list, is the one used as the property key.
						AbstractConstantOrAliasSpecExtended validatedAttribute = validateConstantIsInSet(aCallbacks, aFunctionCall, mapEntryKey, Constants.CONSTANT_SET_0);

						// Passing aFunctionCall as the first argument ties each attribute write to
						// the call that made it, the same convention every helper here follows.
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

			/**
			 * Replays eglGetConfigAttrib by recording the queried value into the same attribute
			 * map that eglChooseConfig fills, so a query of a key that is already set writes that
			 * key again with the value the call reported. Only an error-free call returning
			 * EGL_TRUE writes anything; an error-free call with any other return value still
			 * returns true without writing, and a call with an error returns false.
			 */
			@Override
			public boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<EGLApi> aCallbacks, final @NonNull EglConfigAsset anAssetObject, final @NonNull FunctionCall aFunctionCall,
					@NonNull final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes) throws Exception {

				// As with the eglChooseConfig helper, this one is reached through its own entry in
				// PROCESSOR_LOOKUP_MAP; the assertion checks that pairing only when assertions are
				// enabled.
				assert KapiSpec.EGL_2.functions.EGLGETCONFIGATTRIB.equals(aFunctionCall.getFunctionSpec());

				if (aFunctionCall.hasError()) {
					/* The function call failed, ignore it */
					return false;
				}

				final Pointer arg_dpy = EGL.EglGetConfigAttribDecorator.getArgumentDpy(aFunctionCall);
				EGL.EglGetConfigAttribDecorator.getArgumentConfig(aFunctionCall);
				// The attribute argument arrives already decoded as a constant spec, so it can be
				// validated directly, without the list-to-map conversion used for eglChooseConfig.
				final AbstractConstantOrAliasSpecExtended arg_attribute = EGL.EglGetConfigAttribDecorator.getArgumentAttribute(aFunctionCall);
				// The value argument is an output pointer; its attachment carries the value the
				// call wrote through it, which is the queried attribute value that gets stored.
				final LongPtrArgAttachment arg_value = EGL.EglGetConfigAttribDecorator.getArgumentValue(aFunctionCall);

				/* Get the function return value */
				final AbstractConstantOrAliasSpecExtended returnValue = EGL.EglGetConfigAttribDecorator.getReturnValue(aFunctionCall);

				/* Validate the return value is expected */
				if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {

					/* Get the display asset */
					final AssetItemID dpyAssetId = AssetItemID.valueOf(arg_dpy);
					// As in the other helpers, the display has to resolve before the attribute is
					// written, even though only the config asset's own attributes change.
					final EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, aCallbacks, aFunctionCall,
							getEglDisplayAsset(aCallbacks, aFunctionCall, null, dpyAssetId), dpyAssetId);

					final EglConfigAsset configAsset = anAssetObject;

					/* Process the config attribute */
					AbstractConstantOrAliasSpecExtended validatedAttribute = validateConstantIsInSet(aCallbacks, aFunctionCall, arg_attribute, Constants.CONSTANT_SET_0);

					// Unlike the list-based helpers, the single validated constant is asserted
					// non-null before it is used as a map key; the check only runs with assertions
					// enabled.
					assert validatedAttribute != null;

					// getValue reads the recorded output value, which is stored under the
					// validated constant with this call as the source of the change.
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
				// Each value is a stateless singleton helper, so one instance serves every config
				// asset. Reading HELPER_INSTANCE initialises the nested class first, so neither
				// value is null when it is put. A function spec without an entry gets no function
				// step in process, only attachment processing.
				put(KapiSpec.EGL_2.functions.EGLCHOOSECONFIG, EglChooseConfig.HELPER_INSTANCE);
				put(KapiSpec.EGL_2.functions.EGLGETCONFIGATTRIB, EglGetConfigAttrib.HELPER_INSTANCE);
			}
		};

		/**
		 * Builds a config value from nothing: the attribute map starts empty, and the asset's
		 * calls are replayed through process in iteration order until one has an ID beyond
		 * aLastCall. The last call that process reports as changing the value becomes the starting
		 * point handed to getFunctionCallRange; if no call does, the creating call's ID is used.
		 */
		@Override
		public EglConfigAsset.@NonNull Value execute(final @NonNull ILightweightAssetProcessorCallbacks<EGLApi> aCallbacks, final @NonNull ICoreProgressMonitor aProgressMonitor, final @NonNull EglConfigAsset anAssetObject, final @NonNull FunctionCallID aLastCall) throws Exception {

			// A request outside the asset's retained lifetime is rejected with
			// IndexOutOfBoundsException before progress reporting starts, so the monitor is never
			// given a task for it.
			if (!anAssetObject.getLifecycleManager().isAssetRetained(aLastCall)) {
				throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
			}

			/* Initialise progress monitor data */
			FunctionCallID progressFrom = anAssetObject.getCreatingFunction().getID();
			// The task size runs from the creating call to just past aLastCall, and the loop's
			// increments chain from one call to the next, so they add up to that size when the
			// walk ends at a later call. For example, were delta the plain difference of IDs, with
			// the creating call at 10 and aLastCall at 14 the size would be 15 minus 10, that is
			// 5; calls 12 and 13 add 2 and 1, and meeting call 16 adds 15 minus 13, that is 2, for
			// 5 in all.
			aProgressMonitor.setTask(new StringBuilder("Get EglConfigAsset value at ").append(aLastCall).toString(), aLastCall.next().delta(progressFrom));

			/* Create the empty EGL config attributes */
			@NonNull
			final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes = new MapPropertyValue<>(anAssetObject, AbstractEglConfigAsset.EglConfigAssetProperties.PROPERTY_ATTRIBUTES);

			// Starting from the creating call means that, when no later call reports a change, the
			// value is treated as unchanged since the asset was created.
			FunctionCallID lastModifyingCallID = anAssetObject.getCreatingFunction().getID();

			/* Visit the API calls up to and including the specified function call ID */
			for (FunctionCall functionCall : anAssetObject) {
				final FunctionCallID currentCallID = functionCall.getID();
				// The break relies on the asset yielding its calls in ascending ID order: the
				// first call beyond aLastCall ends the walk, because every later call would also
				// be beyond it.
				if (currentCallID.compareTo(aLastCall) > 0) {
					/* Update progress monitor data for the unprocessed calls */
					aProgressMonitor.incProgress(aLastCall.next().delta(progressFrom));

					break;
				} else {
					// Every call up to aLastCall is replayed, not only those close to it, because
					// each one can change the attributes and the walk also has to learn which call
					// changed them last.
					if (process(aCallbacks, anAssetObject, functionCall, attributes)) {
						lastModifyingCallID = currentCallID;
					}

					/* Update progress monitor data for the processed call */
					aProgressMonitor.incProgress(currentCallID.delta(progressFrom));
					// Moving progressFrom to the call just handled keeps the next increment from
					// counting the same span twice. If every call lies at or before aLastCall, the
					// loop ends without the closing increment, so the reported progress stops at
					// the last call's ID instead of just past aLastCall.
					progressFrom = currentCallID;
				}
			}

			// The valid range is computed from three IDs: the last modifying call, the requested
			// call and the last call the callbacks have processed.
			final ClosedFunctionCallIDRange validRange = getFunctionCallRange(anAssetObject, lastModifyingCallID, aLastCall, aCallbacks.getLastProcessedCall());

			// The value wraps the same attribute holder that process filled during the walk.
			return new EglConfigAsset.Value(validRange, anAssetObject, attributes);
		}

		/**
		 * Resumes from an existing value instead of replaying from creation. The attributes start
		 * from aValue's attributes, lastModifyingCallID starts at the beginning of aValue's valid
		 * range, and only calls from the end of that range up to aLastCall are replayed. Used with
		 * ascending aLastCall values, each update reads only the calls that the previous value had
		 * not yet covered.
		 */
		@Override
		public EglConfigAsset.@NonNull Value update(final @NonNull ILightweightAssetProcessorCallbacks<EGLApi> aCallbacks, final @NonNull ICoreProgressMonitor aProgressMonitor, final EglConfigAsset.@NonNull Value aValue,
				final @NonNull FunctionCallID aLastCall) throws Exception {

			final @NonNull EglConfigAsset anAssetObject = aValue.getAssetObject();

			// The same lifetime check as in execute; the asset checked is the one aValue belongs
			// to, so aValue must describe an asset retained at aLastCall.
			if (!anAssetObject.getLifecycleManager().isAssetRetained(aLastCall)) {
				throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
			}

			// startingCallID is where aValue's valid range ends, and replay restarts there rather
			// than at the asset's creation.
			final FunctionCallID startingCallID = aValue.getValidFunctionCallRange().getTo();
			// A value whose range ends after aLastCall cannot be wound back by replaying forward,
			// so it is rejected rather than returned with state from later calls.
			if (startingCallID.compareTo(aLastCall) > 0) {
				throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
			}

			/* Initialise progress monitor data */
			FunctionCallID progressFrom = anAssetObject.getCreatingFunction().getID();
			aProgressMonitor.setTask(new StringBuilder("Get EglConfigAsset value at ").append(aLastCall).toString(), aLastCall.next().delta(progressFrom));

			/* Create the EGL config attributes */
			@NonNull
			final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes = new MapPropertyValue<>(aValue.getAttributes());

			// Example: with aValue valid over calls 5 to 9 and aLastCall 12, the search starts at
			// 9 and lastModifyingCallID starts at 5; if a call at 11 reports a change it becomes
			// 11, a call at 13 stops the walk, and the new range is derived from 11 and 12.
			FunctionCallID lastModifyingCallID = aValue.getValidFunctionCallRange().getFrom();

			/* Visit the API calls up to and including the specified function call ID */
			final FunctionCall firstCallToProcess = anAssetObject.findFirstFunctionCallOnOrAfter(startingCallID);
			// When the search returns null, nothing is replayed: the attributes stay as taken from
			// aValue and only the valid range is recomputed against aLastCall.
			if (firstCallToProcess != null) {
				// The index-based walk lets replay begin part-way through the asset's calls;
				// finishingIndex is the call count, so the loop also ends when no call lies beyond
				// aLastCall.
				final int startingIndex = anAssetObject.indexOf(firstCallToProcess);
				final int finishingIndex = anAssetObject.getFunctionCallCount();
				for (int index = startingIndex; index < finishingIndex; ++index) {
					final FunctionCall functionCall = anAssetObject.getFunctionCall(index);
					final FunctionCallID currentCallID = functionCall.getID();
					// A call before startingCallID would mean the search returned the wrong
					// position; the assertion reports it when assertions are enabled, and
					// otherwise the call falls past both branches below and is skipped.
					if (currentCallID.compareTo(startingCallID) < 0) {
						/* Shouldn't happen */
						assert false;
					} else if (currentCallID.compareTo(aLastCall) > 0) {
						/* Update progress monitor data for the unprocessed calls */
						aProgressMonitor.incProgress(aLastCall.next().delta(progressFrom));

						break;
					} else {
						// As in execute, lastModifyingCallID only moves when process reports a
						// change, so it keeps aValue's range start until a later call changes
						// something.
						if (process(aCallbacks, anAssetObject, functionCall, attributes)) {
							lastModifyingCallID = currentCallID;
						}

						/* Update progress monitor data for the processed call */
						aProgressMonitor.incProgress(currentCallID.delta(progressFrom));
						progressFrom = currentCallID;
					}
				}
			}

			// The range is rebuilt for the new request from the same three inputs as in execute.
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

			// result stays false unless the function step or a free attachment reports a change,
			// so a call with no registered helper and no changing attachment leaves
			// lastModifyingCallID where it was.
			boolean result = false;

			final List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;

			/*
			 * If the call is ignored, the function itself is not processed, but its MidstreamDataAttachment (if any)
			 * still needs processing, so a list holding just that attachment is created.
			 */

			if (!isIgnoredCall(aCallbacks, aFunctionCall, false)) {
				// The spec is only read for a call that is not ignored; an ignored call never
				// reaches a helper, even when its spec has an entry in the map.
				final IFunctionOrAliasSpecExtended functionSpec = aFunctionCall.getFunctionSpec();

				// Lookup is by the call's function spec as a HashMap key; a spec with no entry
				// yields null and the function step is skipped.
				final IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
				if (functionProcessor != null) {
					// The helper's boolean becomes the starting result; a false from the helper
					// can still be turned into true by an attachment below.
					result = functionProcessor.execute(aCallbacks, anAssetObject, aFunctionCall, attributes);
				}

				// For a call that is not ignored, every free attachment on it is processed,
				// whether or not a helper ran, reported a change, or returned early because the
				// call had an error.
				freeAttachmentsToProcess = aFunctionCall.getFreeAttachments();
			} else {
				/* Free Attachments need processing, so create a dummy list for them */
				freeAttachmentsToProcess = new ArrayList<>();

				/* The MidstreamDataAttachment on ignored calls needs processing */
				final MidstreamDataAttachment midstreamAttachment = aFunctionCall.findFreeAttachment(MidstreamDataAttachment.class);
				// An ignored call without a MidstreamDataAttachment ends up with an empty list and
				// so cannot report a change.
				if (midstreamAttachment != null) {
					freeAttachmentsToProcess.add(midstreamAttachment);
				}
			}

			/* Process the free attachments */
			for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
				// Each attachment gets a fresh value spanning only this call, built over the
				// current property holders, so it sees the attributes as they stand after the
				// function step and after any earlier attachment.
				final EglConfigAsset.Value unProcessedValue = new EglConfigAsset.Value(new ClosedFunctionCallIDRange(aFunctionCall.getID(), aFunctionCall.getID()), anAssetObject, attributes);

				// processLightweightValue signals a change by returning a different object;
				// handing back the very value it was given means no change, which is why the test
				// compares references rather than contents.
				final EglConfigAsset.Value processedValue = freeAttachment.processLightweightValue(aCallbacks, anAssetObject, unProcessedValue);
				if (unProcessedValue != processedValue) {
					result = true;

					// On a change, the returned value's attributes are written back into the
					// running holder with this call as the source, so later calls and attachments
					// build on them.
					attributes.setValueFrom(aFunctionCall, processedValue.getAttributes());
				}
			}

			// A true result makes the walking loop record this call as the last modifying call.
			return result;
		}

	}


    /**
     * Replays eglCreateContext and eglQueryContext calls into a context asset's attribute map; the
     * config and shared context are immutable properties read from the asset and passed unchanged
     * to every helper and every value built here.
     */
    public static final class EglContextAssetValueProcessor
        extends AbstractLightweightAssetValueProcessor<EGLApi, EglContextAsset, EglContextAsset.Value> {

        /**
         * The constructor touches no static state, so it does not matter that INSTANCE is created
         * before PROCESSOR_LOOKUP_MAP is assigned; the map is first read when process runs.
         */
        private EglContextAssetValueProcessor() {
        }

        /**
         * Contract for the context helpers: write into the attribute map and return true when the
         * call may have changed the value. The config and shared context holders are handed over
         * as well, though both helpers here write only to the attribute map.
         */
        public interface IFunctionProcessor {
            boolean execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                            @NonNull EglContextAsset assetObject,
                            @NonNull FunctionCall functionCall,
                            @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes,
                            @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> config,
                            @NonNull ImmutablePropertyValue<@Nullable EglContextAsset> sharedContext) throws Exception;
        }

        /**
         * This helper is used to process the creation of a context.
         */
        @SuppressWarnings("synthetic-access")
        private static final class EglCreateContext extends AbstractEglAssetValueProcessorBase implements IFunctionProcessor {

            /**
             * One shared instance serves every context asset, since the helper keeps no state
             * between calls.
             */
            private static final EglCreateContext HELPER_INSTANCE = new EglCreateContext();

            /**
             * Applies an error-free eglCreateContext call. When the returned handle is non-zero,
             * the display must resolve and each attribute from the creation list, checked against
             * the context attribute set, is written to the attributes. Every error-free call
             * returns true, including one whose handle is zero and that writes nothing; a call
             * with an error returns false.
             */
            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                                   @NonNull EglContextAsset assetObject,
                                   @NonNull FunctionCall functionCall,
                                   @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes,
                                   @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> property_config,
                                   @NonNull ImmutablePropertyValue<@Nullable EglContextAsset> property_sharedContext) throws Exception {

                assert KapiSpec.EGL_2.functions.EGLCREATECONTEXT.equals(functionCall.getFunctionSpec());

                if (!functionCall.hasError()) {
                    Pointer arg_dpy = EGL.EglCreateContextDecorator.getArgumentDpy(functionCall);
                    EGL.EglCreateContextDecorator.getArgumentConfig(functionCall);
                    EGL.EglCreateContextDecorator.getArgumentShare_context(functionCall);
                    // The creation attribute list is what the context's attribute map is built
                    // from.
                    LongsArgAttachment arg_attrib_list = EGL.EglCreateContextDecorator.getArgumentAttrib_list(functionCall);

                    final Pointer returnValue = EGL.EglCreateContextDecorator.getReturnValue(functionCall);

                    // A null return pointer is treated like a zero handle, so both count as a
                    // failed creation for which nothing is written.
                    long contextHandle = returnValue != null ? returnValue.address() : 0;

                    // We can't do anything useful with a call that failed
                    if (0 != contextHandle) {

                        // Obtain asset IDs in the arguments
                        AssetItemID dpyAssetId = AssetItemID.valueOf((arg_dpy));

                        // Validate the current call's arguments - requireAsset throws if it can't find them
                        EglDisplayAsset dpyAsset =
                            requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall,
                                         getEglDisplayAsset(callbacks, functionCall, null, dpyAssetId), dpyAssetId);

                        // Get the current asset object.
                        EglContextAsset share_contextAsset = assetObject;
                        EglContextAsset returnedAsset = assetObject;

                        // Validate the properties of the current call

                        // attrib_list -> attributes
                        final Map<AbstractConstantOrAliasSpecExtended, Long> convertedAttributes =
                            convertEglAttributesToMap(arg_attrib_list);

                        // If validations succeed, apply to new/update asset
                        convertedAttributes.forEach((mapEntryKey, mapEntryValue) -> {
                            // CONSTANT_SET_1 holds the context attribute constants; each key is
                            // checked against it before being used as a property key.
                            AbstractConstantOrAliasSpecExtended constant =
                                validateConstantIsInSet(callbacks, functionCall, mapEntryKey, Constants.CONSTANT_SET_1);
                            // Each attribute write names this call as its source, so the holder
                            // can tie the change to this creation.
                            property_attributes.setValue(functionCall, constant, mapEntryValue);
                        });
                    }

                    // The return is true for every error-free call, whether or not the handle was
                    // non-zero, so a zero-handle creation still becomes the last modifying call.
                    return true;
                } else {
                    return false;
                }
            }
        }

        /**
         * This helper is used to process the query of a context.
         */
        @SuppressWarnings("synthetic-access")
        private static final class EglQueryContext extends AbstractEglAssetValueProcessorBase implements IFunctionProcessor {

            private static final EglQueryContext HELPER_INSTANCE = new EglQueryContext();

            /**
             * Replays eglQueryContext: on an error-free call returning EGL_TRUE, the queried
             * attribute, validated against the context attribute set, is stored with the value the
             * call wrote through its output pointer. An error-free call returns true whatever its
             * return value, and a call with an error returns false.
             */
            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                                   @NonNull EglContextAsset assetObject,
                                   @NonNull FunctionCall functionCall,
                                   @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes,
                                   @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> property_config,
                                   @NonNull ImmutablePropertyValue<@Nullable EglContextAsset> property_sharedContext) throws Exception {
                assert KapiSpec.EGL_2.functions.EGLQUERYCONTEXT.equals(functionCall.getFunctionSpec());

                if (!functionCall.hasError()) {
                    Pointer arg_dpy = EGL.EglQueryContextDecorator.getArgumentDpy(functionCall);
                    EGL.EglQueryContextDecorator.getArgumentCtx(functionCall);
                    // The attribute argument is decoded as a constant spec, and the value argument
                    // is the output pointer attachment holding what the call wrote.
                    AbstractConstantOrAliasSpecExtended arg_attribute = EGL.EglQueryContextDecorator.getArgumentAttribute(functionCall);
                    LongPtrArgAttachment arg_value = EGL.EglQueryContextDecorator.getArgumentValue(functionCall);

                    AbstractConstantOrAliasSpecExtended returnValue = EGL.EglQueryContextDecorator.getReturnValue(functionCall);

                    // EGL_TRUE is the only return value treated as success; both the display
                    // lookup and the write are skipped for any other.
                    if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {

                        // Obtain asset IDs in the arguments
                        AssetItemID dpyAssetId = AssetItemID.valueOf((arg_dpy));

                        // Validate the current call's arguments - requireAsset throws if it can't find them
                        EglDisplayAsset dpyAsset =
                            requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall,
                                         getEglDisplayAsset(callbacks, functionCall, null, dpyAssetId), dpyAssetId);

                        // Get the current asset object.
                        EglContextAsset ctxAsset = assetObject;

                        // Validate the properties of the current call

                        // attribute -> attributes
                        AbstractConstantOrAliasSpecExtended constant =
                            validateConstantIsInSet(callbacks, functionCall, arg_attribute, Constants.CONSTANT_SET_1);
                        // The validated constant is asserted non-null before being used as a key;
                        // the check runs only with assertions enabled.
                        assert constant != null;
                        // query value -> attributes
                        property_attributes.setValue(functionCall, constant, arg_value.getValue());
                    }
                    return true;
                } else {
                    return false;
                }
            }
        }

        /***
         * This is the instance of the EglContextAssetValueProcessor that should be used to process
         * EGL context assets.
         */
        @NonNull
        public static final EglContextAssetValueProcessor INSTANCE = new EglContextAssetValueProcessor();

        /**
         * The annotation silences the compiler warning raised because the anonymous HashMap
         * subclass is Serializable without a serialVersionUID; its instance initialiser fills the
         * map once, when the class is initialised.
         */
        @SuppressWarnings("serial")
        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {
            {
                // Only eglCreateContext and eglQueryContext have helpers, so any other call on a
                // context asset can change its value only through free attachments.
                put(KapiSpec.EGL_2.functions.EGLCREATECONTEXT, EglCreateContext.HELPER_INSTANCE);

                put(KapiSpec.EGL_2.functions.EGLQUERYCONTEXT, EglQueryContext.HELPER_INSTANCE);
            }
        };

        /**
         * Obtains an {@link EglContextAsset.Value} for the object at the specified function call ID.
         */
        @Override
        public EglContextAsset.@NonNull Value execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                                          @NonNull ICoreProgressMonitor progressMonitor,
                                          @NonNull EglContextAsset assetObject,
                                          @NonNull FunctionCallID lastCallID) throws Exception {

            // The asset must be retained at lastCallID
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                // Rejecting an ID at which the asset is not retained keeps the walk from building
                // a value the context's lifetime does not cover.
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
            }

            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            // The task size runs from the creating call to just past lastCallID, as for the other
            // processors, and the loop's chained increments add up to it when the walk ends on a
            // later call.
            progressMonitor.setTask("Get EglContextAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            // Obtain all mutable properties in a temporary table
            MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes =
                    new MapPropertyValue<>(assetObject, AbstractEglContextAsset.EglContextAssetProperties.PROPERTY_ATTRIBUTES);

            // Immutable properties are taken from the asset
            ImmutablePropertyValue<@NonNull EglConfigAsset> config = assetObject.getImmutablePropertyConfig();
            // Config and shared context are immutable holders read from the asset, in execute and
            // update alike, rather than rebuilt during replay.
            ImmutablePropertyValue<@Nullable EglContextAsset> sharedContext = assetObject.getImmutablePropertySharedContext();

            // With no changing call, the creating call's ID starts the valid range.
            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();

            // Iterate over all function calls up to lastCallID and update the value
            for (FunctionCall functionCall : assetObject) {
                final FunctionCallID currentCallID = functionCall.getID();

                // Stop processing once past the requested function call
                if (currentCallID.compareTo(lastCallID) > 0) {
                    // The closing increment covers the gap from the last handled call to just past
                    // lastCallID, so the progress reaches the size set above.
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }

                // process returns true when the helper or an attachment reports a change; only
                // then does this call become the last modifying call.
                if (process(callbacks, assetObject, functionCall, attributes, config, sharedContext)) {
                    lastModifyingCallID = currentCallID;
                }

                // Each increment is measured from the previous call and progressFrom then moves
                // on, so no span is counted twice.
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }

            // The valid range starts from the last modifying call and is bounded using both
            // lastCallID and the callbacks' last processed call.
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID,
                                                                        callbacks.getLastProcessedCall());
            // The returned value holds the attribute map filled by the walk together with the two
            // immutable holders read from the asset.
            return new EglContextAsset.Value(validRange, assetObject, attributes, config, sharedContext);
        }

        /**
         * Continues recording function calls from where the fromValue left off up to
         * and including the function call at lastCallID.
         *
         * This function incrementally obtains an EglContextAsset#Value for the specified
         * asset at the specified function call ID using an existing value as a baseline.
         * In doing so, this function attempts to prevent redundant reprocessing of existing value.
         * To achieve this behaviour most efficiently it is recommended that this method be used to
         * obtain on ascending function call IDs.
         */
        @SuppressWarnings("synthetic-access")
        @Override
        public EglContextAsset.@NonNull Value update(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                                         @NonNull ICoreProgressMonitor progressMonitor,
                                         EglContextAsset.@NonNull Value fromValue,
                                         @NonNull FunctionCallID lastCallID) throws Exception {

            @NonNull
            EglContextAsset assetObject = fromValue.getAssetObject();

            // The asset is taken from fromValue, so the retained-range check applies to the asset
            // the value belongs to.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
            }

            // Determine first function call to process
            FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            // fromValue cannot be moved backwards: its range must end at or before lastCallID,
            // since replay only runs forward from that end.
            if (startingCallID.compareTo(lastCallID) > 0) {
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
            }

            // progressFrom starts at the creating call, as in execute, so the first increment also
            // counts the span fromValue already covered.
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask("Get EglContextAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            // Obtain all mutable properties in a temporary table
            MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes =
                    new MapPropertyValue<>(fromValue.getAttributes());

            // Immutable properties are taken from the asset
            ImmutablePropertyValue<@NonNull EglConfigAsset> config = assetObject.getImmutablePropertyConfig();
            // Immutable properties are read from the asset again rather than taken from fromValue.
            ImmutablePropertyValue<@Nullable EglContextAsset> sharedContext = assetObject.getImmutablePropertySharedContext();

            // Until a later call reports a change, the new value's range keeps the start of
            // fromValue's range.
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

            // Replay starts at the call the asset finds for fromValue's end ID rather than at the
            // asset's creation.
            FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);

            // With no call found, nothing is replayed and only the range is recomputed.
            if (firstCallToProcess != null) {
                int startingIndex = assetObject.indexOf(firstCallToProcess);
                // Iteration runs to the call count but normally stops earlier, at the first call
                // past lastCallID.
                int finishingIndex = assetObject.getFunctionCallCount();
                // Iterate over all function calls up to lastCallID and update the value
                for (int i = startingIndex; i < finishingIndex; i++) {
                    final FunctionCall functionCall = assetObject.getFunctionCall(i);

                    final FunctionCallID currentCallID = functionCall.getID();

                    // The assertion flags a misplaced start when assertions are enabled; with them
                    // disabled, continue skips the call so it is never replayed.
                    if (currentCallID.compareTo(startingCallID) < 0) {
                        assert false; // should never happen -- indicates a logic error
                        continue;
                    }

                    // Stop processing once past the requested function call
                    if (currentCallID.compareTo(lastCallID) > 0) {
                        progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                        break;
                    }

                    // The call is replayed with the same holders as in execute, so the helpers
                    // behave the same whether they run during an execute walk or an update walk.
                    if (process(callbacks, assetObject, functionCall, attributes, config, sharedContext)) {
                        lastModifyingCallID = currentCallID;
                    }

                    progressMonitor.incProgress(currentCallID.delta(progressFrom));
                    progressFrom = currentCallID;
                }
            }

            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID,
                                                                        callbacks.getLastProcessedCall());
            // The result has the same shape as one from execute, so it can itself be passed to a
            // later update.
            return new EglContextAsset.Value(validRange, assetObject, attributes, config, sharedContext);
        }

        /**
         * Process the specified function call for the specified asset. The function call and asset
         * do not need to be related or even the same type and this operation should not fail in that case.
         */
        private boolean process(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                                @NonNull EglContextAsset assetObject,
                                @NonNull FunctionCall functionCall,
                                @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes,
                                @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> config,
                                @NonNull ImmutablePropertyValue<@Nullable EglContextAsset> sharedContext) throws Exception {

            // result starts false; only the helper or an attachment can set it.
            boolean result = false;
            List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
            // Ignored calls skip the helper lookup entirely; only their MidstreamDataAttachment,
            // when present, is processed.
            if (!isIgnoredCall(callbacks, functionCall, false)) {
                IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
                IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null) {
                    // The helper receives the same attribute, config and shared context holders
                    // the walk passes in, so its writes are visible to later calls.
                    result = functionProcessor.execute(callbacks, assetObject, functionCall, attributes, config, sharedContext);
                }
                // All free attachments of a call that is not ignored are processed, including for
                // calls that have no helper.
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            } else {
                freeAttachmentsToProcess = new ArrayList<>();
                MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null) {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            }

            // Process any free attachments attached to the function call
            for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
                // Each attachment sees a value spanning just this call over the current holders.
                EglContextAsset.Value unProcessedValue =
                    new EglContextAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()),
                                              assetObject,
                                              attributes,
                                              config,
                                              sharedContext);
                EglContextAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
                // A different returned object means the attachment changed something; in the
                // unchanged case it returns the same instance.
                if (unProcessedValue != processedValue) {
                    result = true;
                    // Only the attributes are written back; config and shared context are
                    // immutable and are not taken from the returned value.
                    attributes.setValueFrom(functionCall, processedValue.getAttributes());
                }
            }

            return result;
        }
    }
    /**
     * The class singleton for {@link EglDisplayAsset} value handling.
     */
    public static final class EglDisplayAssetValueProcessor extends AbstractLightweightAssetValueProcessor<EGLApi, EglDisplayAsset, EglDisplayAsset.Value> {
        /**
         * Single shared instance; the constructor is private, so callers use this one.
         */
        public static final @NonNull EglDisplayAssetValueProcessor INSTANCE = new EglDisplayAssetValueProcessor();

        private EglDisplayAssetValueProcessor() {
        }

        /**
         * The map has no entries, so the lookup in process always returns null and a display value
         * can change only through free attachments of its calls.
         */
        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {
        };

        /**
         * Builds a display value. Its only property is the immutable native display ID read from
         * the asset, and the walk over the asset's calls up to lastCallID serves to find the last
         * call whose attachments changed the value.
         */
        @Override
        public EglDisplayAsset.@NonNull Value execute(@NonNull final ILightweightAssetProcessorCallbacks<EGLApi> callbacks, @NonNull ICoreProgressMonitor progressMonitor, @NonNull EglDisplayAsset assetObject, @NonNull FunctionCallID lastCallID)
                throws Exception {
            // Ensure that the function call is in the range for which
            // the asset exists,
            if (!assetObject.getLifecycleManager()
                            .isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
            }

            // The task size runs from the creating call to just past lastCallID, matching the
            // increments made in the loop.
            FunctionCallID progressFrom = assetObject.getCreatingFunction()
                            .getID();
            progressMonitor.setTask("Get EglDisplayAsset value at " + lastCallID, lastCallID.next()
                            .delta(progressFrom));

            // The native display ID is read once from the asset and shared by every value built
            // here; no function step can change it.
            ImmutablePropertyValue<@Nullable Pointer> nativeDisplayID = assetObject.getImmutablePropertyNativeDisplayId();

            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction()
                            .getID();

            for (final FunctionCall functionCall : assetObject) {
                final FunctionCallID currentCallID = functionCall.getID();

                // Bail if we've just identified we are about to process a function call
                // outside the range we're interested in.
                if (currentCallID.compareTo(lastCallID) > 0) {
                    progressMonitor.incProgress(lastCallID.next()
                                    .delta(progressFrom));
                    break;
                }
                // Process the function call
                //
                // Always process it, even if we aren't interested in
                // the value at lastCallID. We want to know where the
                // last modifying call was, up to lastCallID.
                if (process(callbacks, assetObject, functionCall, nativeDisplayID)) // True if the call modified the value
                {
                    // Track the last modifying call
                    lastModifyingCallID = currentCallID;
                }

                // Progress moves from call to call, so the increments chain without counting any
                // span twice.
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }

            // With no attachment reporting a change, lastModifyingCallID stays at the creating
            // call and the range starts there.
            final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
            // Build the value over its valid range
            return new EglDisplayAsset.Value(validRange, assetObject, nativeDisplayID);
        }

        /**
         * Resumes from fromValue: the walk starts at the end of its valid range and
         * lastModifyingCallID starts at its beginning, then moves to any later call, up to
         * lastCallID, whose attachments report a change.
         */
        @Override
        public EglDisplayAsset.@NonNull Value update(@NonNull final ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                        @NonNull ICoreProgressMonitor progressMonitor,
                        EglDisplayAsset.@NonNull Value fromValue,
                        @NonNull FunctionCallID lastCallID) throws Exception {
            final @NonNull EglDisplayAsset assetObject = (fromValue.getAssetObject());
            // Ensure that the function call is in the range for which
            // the asset exists,
            if (!assetObject.getLifecycleManager()
                            .isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
            }

            final FunctionCallID startingCallID = fromValue.getValidFunctionCallRange()
                            .getTo();
            // A value ending after lastCallID is rejected, since replay can only move forward.
            if (startingCallID.compareTo(lastCallID) > 0) {
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
            }

            FunctionCallID progressFrom = assetObject.getCreatingFunction()
                            .getID();
            progressMonitor.setTask(
                            "Get EglDisplayAsset value at " + lastCallID,
                            lastCallID.next()
                                            .delta(progressFrom));

            // The native display ID comes from the asset rather than from fromValue, since no call
            // in this walk can change it.
            ImmutablePropertyValue<@Nullable Pointer> nativeDisplayID = assetObject.getImmutablePropertyNativeDisplayId();

            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange()
                            .getFrom();

            // This is an update, so find the first call to process,
            // starting with "startingCallID" itself.
            final FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            if (firstCallToProcess != null) {
                // The index of the first call to process lets the walk skip every call fromValue
                // already covers.
                int startingIndex = assetObject.indexOf(firstCallToProcess);
                int finishingIndex = assetObject.getFunctionCallCount();

                // Walk forwards through the remaining calls
                for (int index = startingIndex; index < finishingIndex; ++index) {
                    final FunctionCall functionCall = assetObject.getFunctionCall(index);
                    final FunctionCallID currentCallID = functionCall.getID();

                    // An earlier call here would mean the search misplaced its start; the
                    // assertion reports it when enabled, and otherwise the call is skipped because
                    // the replay sits in the else branch.
                    if (currentCallID.compareTo(startingCallID) < 0) {
                        // This should never happen
                        assert false;
                    } else {
                        // Bail if we've just identified we are about to process a function call
                        // outside the range we're interested in.
                        if (currentCallID.compareTo(lastCallID) > 0) {
                            progressMonitor.incProgress(lastCallID.next()
                                            .delta(progressFrom));
                            break;
                        }
                        // Process the function call
                        //
                        // Always process it, even if we aren't interested in
                        // the value at lastCallID. We want to know where the
                        // last modifying call was, up to lastCallID.
                        if (process(callbacks, assetObject, functionCall, nativeDisplayID)) // True if the call modified the value
                        {
                            // Something meaningful has happened, track which function call
                            // that was.
                            lastModifyingCallID = currentCallID;
                        }

                        progressMonitor.incProgress(currentCallID.delta(progressFrom));
                        progressFrom = currentCallID;
                    }
                }
            }

            // The range is derived from the last modifying call, lastCallID and the callbacks'
            // last processed call, as in execute.
            final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());

            // Build the value over its valid range
            return new EglDisplayAsset.Value(validRange, assetObject, nativeDisplayID);
        }

        /**
         * Follows the common process shape but copies nothing back from a changed value: the value
         * carries only the immutable native display ID, so a changed attachment result only sets
         * the flag.
         */
        private boolean process(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks, @NonNull EglDisplayAsset assetObject, @NonNull FunctionCall functionCall, @NonNull ImmutablePropertyValue<@Nullable Pointer> nativeDisplayID) throws Exception {
            boolean result = false;

            List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
            if (!isIgnoredCall(callbacks, functionCall, false)) {
                final IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
                final IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null) {
                    result = functionProcessor.execute(callbacks, assetObject, functionCall, nativeDisplayID);
                }
                // Every free attachment on a call that is not ignored is processed.
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            } else {
                freeAttachmentsToProcess = new ArrayList<>();
                final MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null) {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            }
            for (final AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
                // The attachment sees a value spanning only this call, built over the native
                // display ID holder.
                EglDisplayAsset.Value unProcessedValue = new EglDisplayAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject, nativeDisplayID);
                EglDisplayAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
                // Only the reference comparison matters here; nothing is read from processedValue.
                if (unProcessedValue != processedValue) {
                    result = true;
                }
            }
            return result;
        }

        /**
         * The helper contract for displays receives only the native display ID holder besides the
         * call and asset.
         */
        public interface IFunctionProcessor {
            boolean execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks, @NonNull EglDisplayAsset assetObject, @NonNull FunctionCall functionCall, @NonNull ImmutablePropertyValue<@Nullable Pointer> nativeDisplayID)
                            throws Exception;
        }
    }

    /**
     * The class handler for {@link EglImageAsset} value handling.
     */
    public static final class EglImageAssetValueProcessor extends AbstractLightweightAssetValueProcessor<EGLApi, EglImageAsset, EglImageAsset.Value> {
        /**
         * Helper for eglCreateImageKHR: it writes the image's creation attributes and leaves the
         * three immutable properties as they are.
         */
        private static final class EglCreateImageKhr extends AbstractEglAssetValueProcessorBase implements IFunctionProcessor {
            private static final EglCreateImageKhr HELPER_INSTANCE = new EglCreateImageKhr();

            /**
             * On an error-free call with a non-zero returned image handle, the display must
             * resolve, the context argument is looked up through that display, and each creation
             * attribute, checked against the image attribute set, is written to the attributes.
             * Every error-free call returns true, even when the handle is zero; a call with an
             * error returns false.
             */
            @Override
            public boolean execute(@NonNull final ILightweightAssetProcessorCallbacks<EGLApi> callbacks, @NonNull EglImageAsset assetObject, @NonNull FunctionCall functionCall, @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes, @NonNull ImmutablePropertyValue<@Nullable Pointer> property_clientObjectID, @NonNull ImmutablePropertyValue<@Nullable EglContextAsset> property_sourceContext, @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_target) throws Exception {
                assert KapiSpec.EGL_2.functions.EGLCREATEIMAGEKHR.equals(functionCall.getFunctionSpec());

                if (!functionCall.hasError()) {
                    @Nullable
                    Pointer arg_dpy = EGL.EglCreateImageKHRDecorator.getArgumentDpy(functionCall);
                    @Nullable
                    Pointer arg_ctx = EGL.EglCreateImageKHRDecorator.getArgumentCtx(functionCall);
                    EGL.EglCreateImageKHRDecorator.getArgumentTarget(functionCall);
                    EGL.EglCreateImageKHRDecorator.getArgumentBuffer(functionCall);
                    LongsArgAttachment arg_attrib_list = EGL.EglCreateImageKHRDecorator.getArgumentAttrib_list(functionCall);
                    @Nullable
                    Pointer returnValue = EGL.EglCreateImageKHRDecorator.getReturnValue(functionCall);

                    // A null return pointer counts as a zero handle, that is, a failed creation,
                    // and nothing is written for it.
                    long returnValueAddress = (returnValue != null)
                                    ? returnValue.address()
                                    : 0;

                    if (returnValueAddress != 0) {
                        final AssetItemID dpyAsset_id_value = AssetItemID.valueOf(arg_dpy);
                        // The display is resolved first because the context lookup below is scoped
                        // by the resolved display asset.
                        final EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS,
                                        callbacks,
                                        functionCall,
                                        getEglDisplayAsset(callbacks, functionCall, null, dpyAsset_id_value),
                                        dpyAsset_id_value);

                        final AssetItemID ctxAsset_id_value = AssetItemID.valueOf(arg_ctx);
                        // The context goes through warnIfMissingAsset rather than requireAsset,
                        // and it is looked up on the display resolved above, which is why that
                        // step comes first.
                        final EglContextAsset ctxAsset = warnIfMissingAsset(KapiSpec.EGL_2.assetTables.EGLCONTEXT_TRAITS,
                                        callbacks,
                                        functionCall,
                                        getEglContextAsset(callbacks, functionCall, null, dpyAsset, ctxAsset_id_value),
                                        ctxAsset_id_value,
                                        AssetItemID.valueOf(0));
                        final EglImageAsset returnedAsset = assetObject;
                        // The creation attribute list becomes a map, so a key repeated in the list
                        // yields one entry.
                        Map<AbstractConstantOrAliasSpecExtended, @NonNull Long> convertedAttributes = convertEglAttributesToMap(arg_attrib_list);
                        convertedAttributes.forEach((mapEntryKey, mapEntryValue) -> {
                            // CONSTANT_SET_2 holds the image attribute constants, covering size,
                            // crop, texture and buffer format keys among others.
                            AbstractConstantOrAliasSpecExtended validatedKey = validateConstantIsInSet(callbacks, functionCall, mapEntryKey, Constants.CONSTANT_SET_2);
                            property_attributes.setValue(functionCall, validatedKey, mapEntryValue);
                        });
                    }
                    return true;
                }
                return false;
            }
        }

        public static final @NonNull EglImageAssetValueProcessor INSTANCE = new EglImageAssetValueProcessor();

        private EglImageAssetValueProcessor() {
        }

        /**
         * Only eglCreateImageKHR has a helper, so after creation an image's value changes only
         * through free attachments.
         */
        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {
            {
                put(KapiSpec.EGL_2.functions.EGLCREATEIMAGEKHR, EglCreateImageKhr.HELPER_INSTANCE);
            }
        };

        /**
         * Builds an image value by replaying the asset's calls up to lastCallID; the attribute map
         * starts empty, and the client object ID, source context and target are immutable holders
         * read from the asset.
         */
        @Override
        public EglImageAsset.@NonNull Value execute(@NonNull final ILightweightAssetProcessorCallbacks<EGLApi> callbacks, @NonNull ICoreProgressMonitor progressMonitor, @NonNull EglImageAsset assetObject, @NonNull FunctionCallID lastCallID)
                throws Exception {
            // Ensure that the function call is in the range for which
            // the asset exists,
            if (!assetObject.getLifecycleManager()
                            .isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
            }

            FunctionCallID progressFrom = assetObject.getCreatingFunction()
                            .getID();
            progressMonitor.setTask("Get EglImageAsset value at " + lastCallID, lastCallID.next()
                            .delta(progressFrom));

            // The attribute map is created against the image's attribute property, so it starts
            // empty rather than from any earlier value.
            MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes = new MapPropertyValue<>(assetObject,
                            AbstractEglImageAsset.EglImageAssetProperties.PROPERTY_ATTRIBUTES);
            // The three immutable holders are passed unchanged to every helper, attachment value
            // and the returned value.
            ImmutablePropertyValue<@Nullable Pointer> clientObjectID = assetObject.getImmutablePropertyClientObjectId();
            ImmutablePropertyValue<@Nullable EglContextAsset> sourceContext = assetObject.getImmutablePropertySourceContext();
            ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> target = assetObject.getImmutablePropertyTarget();

            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction()
                            .getID();

            for (final FunctionCall functionCall : assetObject) {
                final FunctionCallID currentCallID = functionCall.getID();

                // Bail if we've just identified we are about to process a function call
                // outside the range we're interested in.
                if (currentCallID.compareTo(lastCallID) > 0) {
                    progressMonitor.incProgress(lastCallID.next()
                                    .delta(progressFrom));
                    break;
                }
                // Process the function call
                //
                // Always process it, even if we aren't interested in
                // the value at lastCallID. We want to know where the
                // last modifying call was, up to lastCallID.
                if (process(callbacks, assetObject, functionCall, attributes, clientObjectID, sourceContext, target)) // True if the call modified the value
                {
                    // Track the last modifying call
                    lastModifyingCallID = currentCallID;
                }

                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }

            final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
            // Build the value over its valid range
            return new EglImageAsset.Value(validRange, assetObject, attributes, clientObjectID, sourceContext, target);
        }

        /**
         * Resumes from fromValue, whose attributes seed the map; the immutable holders are read
         * from the asset again rather than from fromValue.
         */
        @Override
        public EglImageAsset.@NonNull Value update(@NonNull final ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                        @NonNull ICoreProgressMonitor progressMonitor,
                        EglImageAsset.@NonNull Value fromValue,
                        @NonNull FunctionCallID lastCallID) throws Exception {
            final @NonNull EglImageAsset assetObject = (fromValue.getAssetObject());
            // Ensure that the function call is in the range for which
            // the asset exists,
            if (!assetObject.getLifecycleManager()
                            .isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
            }

            final FunctionCallID startingCallID = fromValue.getValidFunctionCallRange()
                            .getTo();
            // Replay only runs forward, so a value whose range ends after lastCallID is rejected.
            if (startingCallID.compareTo(lastCallID) > 0) {
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
            }

            // As in execute, progress is measured from the creating call, so the first increment
            // also spans the calls fromValue covered.
            FunctionCallID progressFrom = assetObject.getCreatingFunction()
                            .getID();
            progressMonitor.setTask(
                            "Get EglImageAsset value at " + lastCallID,
                            lastCallID.next()
                                            .delta(progressFrom));

            // The attribute map is seeded from fromValue, so attributes set by earlier calls carry
            // into the update.
            MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes = new MapPropertyValue<>(fromValue.getAttributes());

            ImmutablePropertyValue<@Nullable Pointer> clientObjectID = assetObject.getImmutablePropertyClientObjectId();

            ImmutablePropertyValue<@Nullable EglContextAsset> sourceContext = assetObject.getImmutablePropertySourceContext();

            ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> target = assetObject.getImmutablePropertyTarget();

            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange()
                            .getFrom();

            // This is an update, so find the first call to process,
            // starting with "startingCallID" itself.
            final FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            // When the search returns null, nothing is replayed and only the range is rebuilt.
            if (firstCallToProcess != null) {
                int startingIndex = assetObject.indexOf(firstCallToProcess);
                int finishingIndex = assetObject.getFunctionCallCount();

                // Walk forwards through the remaining calls
                for (int index = startingIndex; index < finishingIndex; ++index) {
                    final FunctionCall functionCall = assetObject.getFunctionCall(index);
                    final FunctionCallID currentCallID = functionCall.getID();

                    // A call before the starting ID is asserted against and, lying outside the
                    // else branch, never replayed.
                    if (currentCallID.compareTo(startingCallID) < 0) {
                        // This should never happen
                        assert false;
                    } else {
                        // Bail if we've just identified we are about to process a function call
                        // outside the range we're interested in.
                        if (currentCallID.compareTo(lastCallID) > 0) {
                            progressMonitor.incProgress(lastCallID.next()
                                            .delta(progressFrom));
                            break;
                        }
                        // Process the function call
                        //
                        // Always process it, even if we aren't interested in
                        // the value at lastCallID. We want to know where the
                        // last modifying call was, up to lastCallID.
                        if (process(callbacks, assetObject, functionCall, attributes, clientObjectID, sourceContext, target)) // True if the call modified the value
                        {
                            // Something meaningful has happened, track which function call
                            // that was.
                            lastModifyingCallID = currentCallID;
                        }

                        progressMonitor.incProgress(currentCallID.delta(progressFrom));
                        progressFrom = currentCallID;
                    }
                }
            }

            final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());

            // Build the value over its valid range
            return new EglImageAsset.Value(validRange, assetObject, attributes, clientObjectID, sourceContext, target);
        }

        /**
         * Same shape as the other process methods: a helper step for calls that are not ignored,
         * then free attachments, with only the attribute map written back from a changed value
         * because the other three properties are immutable.
         */
        private boolean process(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                        @NonNull EglImageAsset assetObject,
                        @NonNull FunctionCall functionCall,
                        @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes,
                        @NonNull ImmutablePropertyValue<@Nullable Pointer> clientObjectID,
                        @NonNull ImmutablePropertyValue<@Nullable EglContextAsset> sourceContext,
                        @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> target) throws Exception {
            boolean result = false;

            List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
            if (!isIgnoredCall(callbacks, functionCall, false)) {
                final IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
                final IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null) {
                    result = functionProcessor.execute(callbacks, assetObject, functionCall, attributes, clientObjectID, sourceContext, target);
                }
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            } else {
                freeAttachmentsToProcess = new ArrayList<>();
                final MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null) {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            }
            // Each attachment is offered a value spanning only this call, built over the current
            // holders.
            for (final AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
                EglImageAsset.Value unProcessedValue = new EglImageAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject, attributes, clientObjectID, sourceContext, target);
                EglImageAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
                // A reference comparison decides whether the attachment changed the value.
                if (unProcessedValue != processedValue) {
                    result = true;
                    attributes.setValueFrom(functionCall, processedValue.getAttributes());
                }
            }
            return result;
        }

        /**
         * Helper contract for images: the attribute map is the only mutable holder it receives.
         */
        public interface IFunctionProcessor {
            boolean execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks, @NonNull EglImageAsset assetObject, @NonNull FunctionCall functionCall, @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes, @NonNull ImmutablePropertyValue<@Nullable Pointer> clientObjectID, @NonNull ImmutablePropertyValue<@Nullable EglContextAsset> sourceContext, @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> target)
                            throws Exception;
        }
    }

	/**
	 * Replays ten surface functions onto a pbuffer surface: creation and queries fill attributes,
	 * lock and unlock set the locked flag, binding and releasing a texture image set the bound
	 * texture and source context, and surface attribute and buffer swap calls delegate to shared
	 * surface actions in ProvidedAssetProcessors.
	 */
	public static final class EglPbufferSurfaceAssetValueProcessor extends AbstractLightweightAssetValueProcessor<EGLApi, EglPbufferSurfaceAsset, EglPbufferSurfaceAsset.Value> {
		/**
		 * Helper contract for pbuffer surfaces: five mutable holders (attributes, locked, pending
		 * attributes, bound texture and source context) plus the immutable config are passed in,
		 * and each helper writes the ones its function affects.
		 */
		public interface IFunctionProcessor {
			boolean execute(
					@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
					@NonNull EglPbufferSurfaceAsset assetObject,
					@NonNull FunctionCall functionCall,
					@NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes,
					@NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> property_config,
					@NonNull SimplePropertyValue<@Nullable Boolean> property_locked,
					@NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> property_pendingAttributes,
					@NonNull SimplePropertyValue<@Nullable Integer> property_boundTexture,
					@NonNull SimplePropertyValue<@Nullable EglContextAsset> property_sourceContext
			) throws Exception;
		}
		/**
		 * Helper for eglBindTexImage: a successful bind records which buffer is bound and the
		 * context that was current at the call.
		 */
		private static final class EglBindTexImage extends AbstractEglAssetValueProcessorBase implements IFunctionProcessor {
			private static final EglBindTexImage HELPER_INSTANCE = new EglBindTexImage();
			/**
			 * On an error-free call returning EGL_TRUE, the display must resolve, the current
			 * context is read from the EGL_CURRENT_CONTEXT state for this call and required to map
			 * to a context asset, and then the source context and bound texture are set. Any
			 * error-free call returns true; a call with an error returns false.
			 */
			@Override
			public boolean execute(
					@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
					@NonNull EglPbufferSurfaceAsset assetObject,
					@NonNull FunctionCall functionCall,
					@NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes,
					@NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> property_config,
					@NonNull SimplePropertyValue<@Nullable Boolean> property_locked,
					@NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> property_pendingAttributes,
					@NonNull SimplePropertyValue<@Nullable Integer> property_boundTexture,
					@NonNull SimplePropertyValue<@Nullable EglContextAsset> property_sourceContext
			) throws Exception {
				assert KapiSpec.EGL_2.functions.EGLBINDTEXIMAGE.equals(functionCall.getFunctionSpec());
				if (functionCall.hasError()) {
					return false;
				}
				/* Function parameters */
				final Pointer arg_dpy = EGL.EglBindTexImageDecorator.getArgumentDpy(functionCall);
				EGL.EglBindTexImageDecorator.getArgumentSurface(functionCall);
				// The buffer argument is decoded as an Integer and becomes the bound texture
				// value.
				final Integer arg_buffer = EGL.EglBindTexImageDecorator.getArgumentBuffer(functionCall);
				AbstractConstantOrAliasSpecExtended returnValue = EGL.EglBindTexImageDecorator.getReturnValue(functionCall);
				if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
					final AssetItemID dpyAssetId = AssetItemID.valueOf(arg_dpy);
					final EglDisplayAsset dpyAsset = requireAsset(
							KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS,
							callbacks,
							functionCall,
							getEglDisplayAsset(callbacks, functionCall, null, dpyAssetId),
							dpyAssetId
					);
					final EglPbufferSurfaceAsset surfaceAsset = assetObject;
					// The current context is not an argument of eglBindTexImage, so it is taken
					// from the recorded EGL_CURRENT_CONTEXT state for this call.
					final IStateItemValue<?> stateItemValue = getStateItemValue(callbacks, functionCall, KapiSpec.EGL_2.states.EGL_CURRENT_CONTEXT);
					// The state value is mapped to a context asset, and the asset ID is taken from
					// the same state value, so requireAsset gets both the mapped asset and the ID
					// it came from.
					final EglContextAsset stateContextObject = mapStateValueToAssetObject(KapiSpec.EGL_2.assetTables.EGLCONTEXT_TRAITS, callbacks, functionCall, stateItemValue);
					final AssetItemID stateContextId = AssetItemID.valueOf(stateItemValue);
					final EglContextAsset currentContextAsset = requireAsset(
							KapiSpec.EGL_2.assetTables.EGLCONTEXT_TRAITS,
							callbacks,
							functionCall,
							stateContextObject,
							stateContextId
					);
					// Source context and bound texture are written together, both with this call
					// as the source, so they change as a pair.
					property_sourceContext.setValue(functionCall, currentContextAsset);
					property_boundTexture.setValue(functionCall, arg_buffer);
				}
				return true;
			}
		}
		/**
		 * Helper for eglCreatePbufferFromClientBuffer: a non-zero returned surface handle leads to
		 * the creation attributes being written, each checked against the surface attribute set.
		 */
		private static final class EglCreatePbufferFromClientBuffer extends AbstractEglAssetValueProcessorBase implements IFunctionProcessor {
			private static final EglCreatePbufferFromClientBuffer HELPER_INSTANCE = new EglCreatePbufferFromClientBuffer();
			@Override
			public boolean execute(
					@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
					@NonNull EglPbufferSurfaceAsset assetObject,
					@NonNull FunctionCall functionCall,
					@NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes,
					@NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> property_config,
					@NonNull SimplePropertyValue<@Nullable Boolean> property_locked,
					@NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> property_pendingAttributes,
					@NonNull SimplePropertyValue<@Nullable Integer> property_boundTexture,
					@NonNull SimplePropertyValue<@Nullable EglContextAsset> property_sourceContext
			) throws Exception {
				assert KapiSpec.EGL_2.functions.EGLCREATEPBUFFERFROMCLIENTBUFFER.equals(functionCall.getFunctionSpec());
				if (functionCall.hasError()) {
					return false;
				}
				/* Function parameters */
				final Pointer arg_dpy = EGL.EglCreatePbufferFromClientBufferDecorator.getArgumentDpy(functionCall);
				EGL.EglCreatePbufferFromClientBufferDecorator.getArgumentBuftype(functionCall);
				EGL.EglCreatePbufferFromClientBufferDecorator.getArgumentBuffer(functionCall);
				EGL.EglCreatePbufferFromClientBufferDecorator.getArgumentConfig(functionCall);
				final LongsArgAttachment arg_attrib_list = EGL.EglCreatePbufferFromClientBufferDecorator.getArgumentAttrib_list(functionCall);
				final Pointer returnValue = EGL.EglCreatePbufferFromClientBufferDecorator.getReturnValue(functionCall);
				// A null return pointer is treated as a zero handle, which counts as a failed
				// creation with nothing written; the helper still returns true for any error-free
				// call.
				long returnAddress = returnValue != null ? returnValue.address() : 0;
				if (returnAddress != 0) {
					final AssetItemID dpyAssetId = AssetItemID.valueOf(arg_dpy);
					final EglDisplayAsset dpyAsset = requireAsset(
							KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS,
							callbacks,
							functionCall,
							getEglDisplayAsset(callbacks, functionCall, null, dpyAssetId),
							dpyAssetId
					);
					final EglPbufferSurfaceAsset returnedAsset = assetObject;
					// The attribute list becomes a map and each key is validated against
					// CONSTANT_SET_5, the surface attribute constants shared by the pbuffer,
					// pixmap and window processors.
					final Map<AbstractConstantOrAliasSpecExtended, Long> attributesMap = convertEglAttributesToMap(arg_attrib_list);
					attributesMap.forEach((mapEntryKey, mapEntryValue) -> {
						final AbstractConstantOrAliasSpecExtended constantKey = 
								validateConstantIsInSet(
										callbacks, 
										functionCall, 
										mapEntryKey, 
										Constants.CONSTANT_SET_5
								);
						property_attributes.setValue(functionCall, constantKey, mapEntryValue);
					});
				}
				return true;
			}
		}
		/**
		 * Helper for eglCreatePbufferSurface, following the same path as the client-buffer
		 * variant: on a non-zero handle the display must resolve and the creation attributes are
		 * written.
		 */
		private static final class EglCreatePbufferSurface extends AbstractEglAssetValueProcessorBase implements IFunctionProcessor {
			private static final EglCreatePbufferSurface HELPER_INSTANCE = new EglCreatePbufferSurface();
			@Override
			public boolean execute(
					@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
					@NonNull EglPbufferSurfaceAsset assetObject,
					@NonNull FunctionCall functionCall,
					@NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes,
					@NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> property_config,
					@NonNull SimplePropertyValue<@Nullable Boolean> property_locked,
					@NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> property_pendingAttributes,
					@NonNull SimplePropertyValue<@Nullable Integer> property_boundTexture,
					@NonNull SimplePropertyValue<@Nullable EglContextAsset> property_sourceContext
			) throws Exception {
				assert KapiSpec.EGL_2.functions.EGLCREATEPBUFFERSURFACE.equals(functionCall.getFunctionSpec());
				if (functionCall.hasError()) {
					return false;
				}
				/* Function parameters */
				final Pointer arg_dpy = EGL.EglCreatePbufferSurfaceDecorator.getArgumentDpy(functionCall);
				EGL.EglCreatePbufferSurfaceDecorator.getArgumentConfig(functionCall);
				final LongsArgAttachment arg_attrib_list = EGL.EglCreatePbufferSurfaceDecorator.getArgumentAttrib_list(functionCall);
				final Pointer returnValue = EGL.EglCreatePbufferSurfaceDecorator.getReturnValue(functionCall);
				long returnAddress = returnValue != null ? returnValue.address() : 0;
				if (returnAddress != 0) {
					final AssetItemID dpyAssetId = AssetItemID.valueOf(arg_dpy);
					final EglDisplayAsset dpyAsset = requireAsset(
							KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS,
							callbacks,
							functionCall,
							getEglDisplayAsset(callbacks, functionCall, null, dpyAssetId),
							dpyAssetId
					);
					final EglPbufferSurfaceAsset returnedAsset = assetObject;
					final Map<AbstractConstantOrAliasSpecExtended, Long> attributesMap = convertEglAttributesToMap(arg_attrib_list);
					attributesMap.forEach((mapEntryKey, mapEntryValue) -> {
						final AbstractConstantOrAliasSpecExtended constantKey = 
								validateConstantIsInSet(
										callbacks, 
										functionCall, 
										mapEntryKey, 
										Constants.CONSTANT_SET_5
								);
						property_attributes.setValue(functionCall, constantKey, mapEntryValue);
					});
				}
				return true;
			}
		}
		/**
		 * Helper for eglLockSurfaceKHR: an EGL_TRUE return sets the locked flag to true after the
		 * display resolves.
		 */
		private static final class EglLockSurfaceKhr extends AbstractEglAssetValueProcessorBase implements IFunctionProcessor {
			private static final EglLockSurfaceKhr HELPER_INSTANCE = new EglLockSurfaceKhr();
			@Override
			public boolean execute(
					@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
					@NonNull EglPbufferSurfaceAsset assetObject,
					@NonNull FunctionCall functionCall,
					@NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes,
					@NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> property_config,
					@NonNull SimplePropertyValue<@Nullable Boolean> property_locked,
					@NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> property_pendingAttributes,
					@NonNull SimplePropertyValue<@Nullable Integer> property_boundTexture,
					@NonNull SimplePropertyValue<@Nullable EglContextAsset> property_sourceContext
			) throws Exception {
				assert KapiSpec.EGL_2.functions.EGLLOCKSURFACEKHR.equals(functionCall.getFunctionSpec());
				if (functionCall.hasError()) {
					return false;
				}
				/* Function parameters */
				final Pointer arg_dpy = EGL.EglLockSurfaceKHRDecorator.getArgumentDpy(functionCall);
				EGL.EglLockSurfaceKHRDecorator.getArgumentSurface(functionCall);
				EGL.EglLockSurfaceKHRDecorator.getArgumentAttrib_list(functionCall);
				AbstractConstantOrAliasSpecExtended returnValue = EGL.EglLockSurfaceKHRDecorator.getReturnValue(functionCall);
				if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
					final AssetItemID dpyAssetId = AssetItemID.valueOf(arg_dpy);
					final EglDisplayAsset dpyAsset = requireAsset(
							KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS,
							callbacks,
							functionCall,
							getEglDisplayAsset(callbacks, functionCall, null, dpyAssetId),
							dpyAssetId
					);
					// Assigning to EglSurfaceAsset shows the pbuffer asset is a surface asset, the
					// type the shared surface actions accept.
					final EglSurfaceAsset<?, ?> surfaceAsset = assetObject;
					// true is autoboxed to Boolean for the nullable locked holder; unlock writes
					// false to the same holder.
					property_locked.setValue(functionCall, true);
				}
				return true;
			}
		}
		/**
		 * Helper for eglQuerySurface: the queried attribute is validated against the surface
		 * attribute set and stored with the value written through the output pointer.
		 */
		private static final class EglQuerySurface extends AbstractEglAssetValueProcessorBase implements IFunctionProcessor {
			private static final EglQuerySurface HELPER_INSTANCE = new EglQuerySurface();
			@Override
			public boolean execute(
					@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
					@NonNull EglPbufferSurfaceAsset assetObject,
					@NonNull FunctionCall functionCall,
					@NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes,
					@NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> property_config,
					@NonNull SimplePropertyValue<@Nullable Boolean> property_locked,
					@NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> property_pendingAttributes,
					@NonNull SimplePropertyValue<@Nullable Integer> property_boundTexture,
					@NonNull SimplePropertyValue<@Nullable EglContextAsset> property_sourceContext
			) throws Exception {
				assert KapiSpec.EGL_2.functions.EGLQUERYSURFACE.equals(functionCall.getFunctionSpec());
				if (functionCall.hasError()) {
					return false;
				}
				/* Function parameters */
				final Pointer arg_dpy = EGL.EglQuerySurfaceDecorator.getArgumentDpy(functionCall);
				EGL.EglQuerySurfaceDecorator.getArgumentSurface(functionCall);
				final AbstractConstantOrAliasSpecExtended arg_attribute = EGL.EglQuerySurfaceDecorator.getArgumentAttribute(functionCall);
				final LongPtrArgAttachment arg_value = EGL.EglQuerySurfaceDecorator.getArgumentValue(functionCall);
				AbstractConstantOrAliasSpecExtended returnValue = EGL.EglQuerySurfaceDecorator.getReturnValue(functionCall);
				if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
					final AssetItemID dpyAssetId = AssetItemID.valueOf(arg_dpy);
					final EglDisplayAsset dpyAsset = requireAsset(
							KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS,
							callbacks,
							functionCall,
							getEglDisplayAsset(callbacks, functionCall, null, dpyAssetId),
							dpyAssetId
					);
					final EglSurfaceAsset<?, ?> surfaceAsset = assetObject;
					final AbstractConstantOrAliasSpecExtended attributeConstant =
							validateConstantIsInSet(
									callbacks,
									functionCall,
									arg_attribute,
									Constants.CONSTANT_SET_5
							);
					assert attributeConstant != null;
					// The stored value is what the call wrote through its output pointer, keyed by
					// the validated attribute.
					property_attributes.setValue(functionCall, attributeConstant, arg_value.getValue());
				}
				return true;
			}
		}
		/**
		 * Helper for eglQuerySurface64KHR; it writes the same attribute map as eglQuerySurface, so
		 * whichever query is replayed later for a key writes that key last.
		 */
		private static final class EglQuerySurface64Khr extends AbstractEglAssetValueProcessorBase implements IFunctionProcessor {
			private static final EglQuerySurface64Khr HELPER_INSTANCE = new EglQuerySurface64Khr();
			@Override
			public boolean execute(
					@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
					@NonNull EglPbufferSurfaceAsset assetObject,
					@NonNull FunctionCall functionCall,
					@NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes,
					@NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> property_config,
					@NonNull SimplePropertyValue<@Nullable Boolean> property_locked,
					@NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> property_pendingAttributes,
					@NonNull SimplePropertyValue<@Nullable Integer> property_boundTexture,
					@NonNull SimplePropertyValue<@Nullable EglContextAsset> property_sourceContext
			) throws Exception {
				assert KapiSpec.EGL_2.functions.EGLQUERYSURFACE64KHR.equals(functionCall.getFunctionSpec());
				if (functionCall.hasError()) {
					return false;
				}
				/* Function parameters */
				final Pointer arg_dpy = EGL.EglQuerySurface64KHRDecorator.getArgumentDpy(functionCall);
				EGL.EglQuerySurface64KHRDecorator.getArgumentSurface(functionCall);
				final AbstractConstantOrAliasSpecExtended arg_attribute = EGL.EglQuerySurface64KHRDecorator.getArgumentAttribute(functionCall);
				final LongPtrArgAttachment arg_value = EGL.EglQuerySurface64KHRDecorator.getArgumentValue(functionCall);
				AbstractConstantOrAliasSpecExtended returnValue = EGL.EglQuerySurface64KHRDecorator.getReturnValue(functionCall);
				if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
					final AssetItemID dpyAssetId = AssetItemID.valueOf(arg_dpy);
					final EglDisplayAsset dpyAsset = requireAsset(
							KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS,
							callbacks,
							functionCall,
							getEglDisplayAsset(callbacks, functionCall, null, dpyAssetId),
							dpyAssetId
					);
					final EglSurfaceAsset<?, ?> surfaceAsset = assetObject;
					final AbstractConstantOrAliasSpecExtended attributeConstant =
							validateConstantIsInSet(
									callbacks,
									functionCall,
									arg_attribute,
									Constants.CONSTANT_SET_5
							);
					assert attributeConstant != null;
					property_attributes.setValue(functionCall, attributeConstant, arg_value.getValue());
				}
				return true;
			}
		}

		/**
		 * Helper for eglReleaseTexImage: a successful release sets the source context to null and
		 * the bound texture to 0, the same values a fresh pbuffer value starts with.
		 */
		private static final class EglReleaseTexImage extends AbstractEglAssetValueProcessorBase implements IFunctionProcessor {
			private static final EglReleaseTexImage HELPER_INSTANCE = new EglReleaseTexImage();

			@Override
			public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks, @NonNull EglPbufferSurfaceAsset assetObject, @NonNull FunctionCall functionCall, @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes, @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> property_config, @NonNull SimplePropertyValue<@Nullable Boolean> property_locked, @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> property_pendingAttributes, @NonNull SimplePropertyValue<@Nullable Integer> property_boundTexture, @NonNull SimplePropertyValue<@Nullable EglContextAsset> property_sourceContext) throws Exception {
				assert KapiSpec.EGL_2.functions.EGLRELEASETEXIMAGE.equals(functionCall.getFunctionSpec());
				if (functionCall.hasError()) {
					return false;
				}
				Pointer arg_dpy = EGL.EglReleaseTexImageDecorator.getArgumentDpy(functionCall);
				EGL.EglReleaseTexImageDecorator.getArgumentSurface(functionCall);
				EGL.EglReleaseTexImageDecorator.getArgumentBuffer(functionCall);
				AbstractConstantOrAliasSpecExtended returnValue_ = EGL.EglReleaseTexImageDecorator.getReturnValue(functionCall);
				if (returnValue_.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
					AssetItemID dpyAsset_id_value = AssetItemID.valueOf(arg_dpy);
					EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall, getEglDisplayAsset(callbacks, functionCall, null, dpyAsset_id_value), dpyAsset_id_value);
					EglPbufferSurfaceAsset surfaceAsset = assetObject;
					// Both properties are reset together, undoing what a bind recorded.
					property_sourceContext.setValue(functionCall, null);
					property_boundTexture.setValue(functionCall, 0);
				}
				return true;
			}
		}

		/**
		 * Helper for eglSurfaceAttrib: after the display resolves on an EGL_TRUE return, the work
		 * is delegated to the shared surface action, which receives the attribute, locked and
		 * pending-attribute holders along with the raw arguments.
		 */
		private static final class EglSurfaceAttrib extends AbstractEglAssetValueProcessorBase implements IFunctionProcessor {
			private static final EglSurfaceAttrib HELPER_INSTANCE = new EglSurfaceAttrib();

			@Override
			public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks, @NonNull EglPbufferSurfaceAsset assetObject, @NonNull FunctionCall functionCall, @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes, @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> property_config, @NonNull SimplePropertyValue<@Nullable Boolean> property_locked, @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> property_pendingAttributes, @NonNull SimplePropertyValue<@Nullable Integer> property_boundTexture, @NonNull SimplePropertyValue<@Nullable EglContextAsset> property_sourceContext) throws Exception {
				assert KapiSpec.EGL_2.functions.EGLSURFACEATTRIB.equals(functionCall.getFunctionSpec());
				if (functionCall.hasError()) {
					return false;
				}
				Pointer arg_dpy = EGL.EglSurfaceAttribDecorator.getArgumentDpy(functionCall);
				Pointer arg_surface = EGL.EglSurfaceAttribDecorator.getArgumentSurface(functionCall);
				AbstractConstantOrAliasSpecExtended arg_attribute = EGL.EglSurfaceAttribDecorator.getArgumentAttribute(functionCall);
				Integer arg_value = EGL.EglSurfaceAttribDecorator.getArgumentValue(functionCall);
				AbstractConstantOrAliasSpecExtended returnValue_ = EGL.EglSurfaceAttribDecorator.getReturnValue(functionCall);
				if (returnValue_.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
					AssetItemID dpyAsset_id_value = AssetItemID.valueOf(arg_dpy);
					EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall, getEglDisplayAsset(callbacks, functionCall, null, dpyAsset_id_value), dpyAsset_id_value);
					EglSurfaceAsset<?, ?> surfaceAsset = assetObject;
					// The shared action receives the generic surface asset, so the pbuffer, pixmap
					// and window helpers reach the same code; bound texture and source context are
					// not among its arguments.
					ProvidedAssetProcessors.processProvidedActionForEglSurfaceAssetOnEglSurfaceAttrib(callbacks, functionCall, surfaceAsset, property_attributes, property_locked, property_pendingAttributes, arg_dpy, arg_surface, arg_attribute, arg_value, returnValue_);
				}
				return true;
			}
		}

		/**
		 * Helper for eglSwapBuffers: unlike the other helpers, it does not test the return value
		 * before acting; the display must resolve and the shared swap action runs for every
		 * error-free call, receiving the return value itself.
		 */
		private static final class EglSwapBuffers extends AbstractEglAssetValueProcessorBase implements IFunctionProcessor {
			private static final EglSwapBuffers HELPER_INSTANCE = new EglSwapBuffers();

			@Override
			public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks, @NonNull EglPbufferSurfaceAsset assetObject, @NonNull FunctionCall functionCall, @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes, @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> property_config, @NonNull SimplePropertyValue<@Nullable Boolean> property_locked, @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> property_pendingAttributes, @NonNull SimplePropertyValue<@Nullable Integer> property_boundTexture, @NonNull SimplePropertyValue<@Nullable EglContextAsset> property_sourceContext) throws Exception {
				assert KapiSpec.EGL_2.functions.EGLSWAPBUFFERS.equals(functionCall.getFunctionSpec());
				if (functionCall.hasError()) {
					return false;
				}
				Pointer arg_dpy = EGL.EglSwapBuffersDecorator.getArgumentDpy(functionCall);
				Pointer arg_surface = EGL.EglSwapBuffersDecorator.getArgumentSurface(functionCall);
				AbstractConstantOrAliasSpecExtended returnValue_ = EGL.EglSwapBuffersDecorator.getReturnValue(functionCall);
				// The display is required here whatever the return value, so even an unsuccessful
				// swap goes through the display lookup.
				AssetItemID dpyAsset_id_value = AssetItemID.valueOf(arg_dpy);
				EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall, getEglDisplayAsset(callbacks, functionCall, null, dpyAsset_id_value), dpyAsset_id_value);
				EglSurfaceAsset<?, ?> surfaceAsset = assetObject;
				// The return value is passed through, leaving the shared action to decide what a
				// failed swap means for the holders it receives.
				ProvidedAssetProcessors.processProvidedActionForEglSurfaceAssetOnEglSwapBuffers(callbacks, functionCall, surfaceAsset, property_attributes, property_locked, property_pendingAttributes, arg_dpy, arg_surface, returnValue_);
				return true;
			}
		}

		/**
		 * Helper for eglUnlockSurfaceKHR: an EGL_TRUE return writes false to the locked flag after
		 * the display resolves.
		 */
		private static final class EglUnlockSurfaceKhr extends AbstractEglAssetValueProcessorBase implements IFunctionProcessor {
			private static final EglUnlockSurfaceKhr HELPER_INSTANCE = new EglUnlockSurfaceKhr();

			@Override
			public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks, @NonNull EglPbufferSurfaceAsset assetObject, @NonNull FunctionCall functionCall, @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes, @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> property_config, @NonNull SimplePropertyValue<@Nullable Boolean> property_locked, @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> property_pendingAttributes, @NonNull SimplePropertyValue<@Nullable Integer> property_boundTexture, @NonNull SimplePropertyValue<@Nullable EglContextAsset> property_sourceContext) throws Exception {
				assert KapiSpec.EGL_2.functions.EGLUNLOCKSURFACEKHR.equals(functionCall.getFunctionSpec());
				if (functionCall.hasError()) {
					return false;
				}
				Pointer arg_dpy = EGL.EglUnlockSurfaceKHRDecorator.getArgumentDpy(functionCall);
				EGL.EglUnlockSurfaceKHRDecorator.getArgumentSurface(functionCall);
				AbstractConstantOrAliasSpecExtended returnValue_ = EGL.EglUnlockSurfaceKHRDecorator.getReturnValue(functionCall);
				if (returnValue_.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
					AssetItemID dpyAsset_id_value = AssetItemID.valueOf(arg_dpy);
					EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall, getEglDisplayAsset(callbacks, functionCall, null, dpyAsset_id_value), dpyAsset_id_value);
					EglSurfaceAsset<?, ?> surfaceAsset = assetObject;
					property_locked.setValue(functionCall, false);
				}
				return true;
			}
		}

		public static final @NonNull EglPbufferSurfaceAssetValueProcessor INSTANCE = new EglPbufferSurfaceAssetValueProcessor();

		private EglPbufferSurfaceAssetValueProcessor() {
		}

		/**
		 * Ten functions map to helpers, all stateless singletons; the map is built once, when the
		 * class is initialised.
		 */
		private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {{
			put(KapiSpec.EGL_2.functions.EGLBINDTEXIMAGE, EglBindTexImage.HELPER_INSTANCE);
			put(KapiSpec.EGL_2.functions.EGLCREATEPBUFFERFROMCLIENTBUFFER, EglCreatePbufferFromClientBuffer.HELPER_INSTANCE);
			put(KapiSpec.EGL_2.functions.EGLCREATEPBUFFERSURFACE, EglCreatePbufferSurface.HELPER_INSTANCE);
			put(KapiSpec.EGL_2.functions.EGLLOCKSURFACEKHR, EglLockSurfaceKhr.HELPER_INSTANCE);
			put(KapiSpec.EGL_2.functions.EGLQUERYSURFACE, EglQuerySurface.HELPER_INSTANCE);
			put(KapiSpec.EGL_2.functions.EGLQUERYSURFACE64KHR, EglQuerySurface64Khr.HELPER_INSTANCE);
			put(KapiSpec.EGL_2.functions.EGLRELEASETEXIMAGE, EglReleaseTexImage.HELPER_INSTANCE);
			put(KapiSpec.EGL_2.functions.EGLSURFACEATTRIB, EglSurfaceAttrib.HELPER_INSTANCE);
			put(KapiSpec.EGL_2.functions.EGLSWAPBUFFERS, EglSwapBuffers.HELPER_INSTANCE);
			put(KapiSpec.EGL_2.functions.EGLUNLOCKSURFACEKHR, EglUnlockSurfaceKhr.HELPER_INSTANCE);
		}};

		/**
		 * Builds a pbuffer value by replaying the asset's calls up to lastCallID from defaults:
		 * empty attribute and pending-attribute maps, locked false, bound texture 0 and no source
		 * context, with the config read from the asset.
		 */
		@Override
		public EglPbufferSurfaceAsset.@NonNull Value execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks, @NonNull ICoreProgressMonitor progressMonitor, @NonNull EglPbufferSurfaceAsset assetObject, @NonNull FunctionCallID lastCallID) throws Exception {
			if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
				throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
			}
			FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
			progressMonitor.setTask("Get EglPbufferSurfaceAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));
			MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes = new MapPropertyValue<>(assetObject, AbstractEglSurfaceAsset.EglSurfaceAssetProperties.PROPERTY_ATTRIBUTES);
			ImmutablePropertyValue<@NonNull EglConfigAsset> config = assetObject.getImmutablePropertyConfig();
			// Locked starts as Boolean.FALSE, so a surface with no lock call reads as unlocked.
			SimplePropertyValue<@Nullable Boolean> locked = new SimplePropertyValue<>(assetObject, AbstractEglSurfaceAsset.EglSurfaceAssetProperties.PROPERTY_LOCKED, Boolean.FALSE);
			// Pending attributes start empty; among the helpers, only the shared surface actions
			// receive this holder.
			MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> pendingAttributes = new MapPropertyValue<>(assetObject, AbstractEglSurfaceAsset.EglSurfaceAssetProperties.PROPERTY_PENDING_ATTRIBUTES);
			// Bound texture starts at 0 and source context at null, the same pair that
			// eglReleaseTexImage writes.
			SimplePropertyValue<@Nullable Integer> boundTexture = new SimplePropertyValue<>(assetObject, AbstractEglPbufferSurfaceAsset.EglPbufferSurfaceAssetProperties.PROPERTY_BOUND_TEXTURE, Integer.valueOf(0));
			SimplePropertyValue<@Nullable EglContextAsset> sourceContext = new SimplePropertyValue<>(assetObject, AbstractEglPbufferSurfaceAsset.EglPbufferSurfaceAssetProperties.PROPERTY_SOURCE_CONTEXT, null);
			FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
			for (FunctionCall functionCall: assetObject) {
				FunctionCallID currentCallID = functionCall.getID();
				if (currentCallID.compareTo(lastCallID) > 0) {
					progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
					break;
				}
				// Every holder is passed to process, which hands them on to the helper and to the
				// attachments.
				if (process(callbacks, assetObject, functionCall, attributes, config, locked, pendingAttributes, boundTexture, sourceContext)) {
					lastModifyingCallID = currentCallID;
				}
				progressMonitor.incProgress(currentCallID.delta(progressFrom));
				progressFrom = currentCallID;
			}
			ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
			// The value gathers all six holders: the five mutable ones filled by the walk and the
			// immutable config.
			return new EglPbufferSurfaceAsset.Value(validRange, assetObject, attributes, config, locked, pendingAttributes, boundTexture, sourceContext);
		}

/**
 *
 * EglAssetValueProcessor Class
 *
 */

  /**
   * EglPbufferSurfaceAssetValueProcessor Class
   * 
   * An EglPbufferSurfaceAsset value processor.
   */

    /**
     * @see com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor#update(com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks,
     *      com.belbelio.mgd.core.util.ICoreProgressMonitor, com.belbelio.mgd.lightweight.asset.AbstractLightweightAssetValue,
     *      com.belbelio.mgd.lightweight.FunctionCallID)
     */
    @Override
    public EglPbufferSurfaceAsset.@NonNull Value update(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
            @NonNull ICoreProgressMonitor progressMonitor, EglPbufferSurfaceAsset.@NonNull Value fromValue,
            @NonNull FunctionCallID lastCallID) throws Exception {
      // The asset comes from fromValue, so the lifetime check applies to the asset the value
      // describes.
      EglPbufferSurfaceAsset assetObject = fromValue.getAssetObject();

      if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
        throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
      }

      // Replay restarts at the end of fromValue's range; a range ending after lastCallID is
      // rejected just below.
      FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
      if (startingCallID.compareTo(lastCallID) > 0) {
        throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
      }

      // Progress is still measured from the creating call, so the first increment also covers the
      // span fromValue already covers.
      FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();

      progressMonitor.setTask(
              new StringBuilder("Get EglPbufferSurfaceAsset value at ").append(lastCallID).toString(),
              lastCallID.next().delta(progressFrom));

      // Work out the new values

      MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes = new MapPropertyValue<>(
              fromValue.getAttributes());
      ImmutablePropertyValue<@NonNull EglConfigAsset> config = assetObject.getImmutablePropertyConfig();
      // Each mutable holder is rebuilt from fromValue's matching property, so state from earlier
      // calls carries into this update; config is read from the asset again.
      SimplePropertyValue<@Nullable Boolean> locked = new SimplePropertyValue<>(fromValue.getLocked());
      MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> pendingAttributes = new MapPropertyValue<>(
              fromValue.getPendingAttributes());
      SimplePropertyValue<@Nullable Integer> boundTexture = new SimplePropertyValue<>(
              fromValue.getBoundTexture());
      SimplePropertyValue<@Nullable EglContextAsset> sourceContext = new SimplePropertyValue<>(
              fromValue.getSourceContext());
      // The start of fromValue's range remains the last modifying call until a replayed call
      // reports a change.
      FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

      FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);

      if (firstCallToProcess != null) {
        int startingIndex = assetObject.indexOf(firstCallToProcess);
        int finishingIndex = assetObject.getFunctionCallCount();

        for(int index = startingIndex; index < finishingIndex; ++index) {
          FunctionCall functionCall = assetObject.getFunctionCall(index);
          FunctionCallID currentCallID = functionCall.getID();

          // The branches are ordered differently here but act the same: a call before the start is
          // asserted against and skipped, a call at or before lastCallID is replayed, and the
          // first call past lastCallID adds the closing increment and ends the loop.
          if (currentCallID.compareTo(startingCallID) < 0) {
            assert false;
          } else if (currentCallID.compareTo(lastCallID) <= 0) {
            if (process(callbacks, assetObject, functionCall, attributes, config, locked,
                    pendingAttributes, boundTexture, sourceContext)) {
              lastModifyingCallID = currentCallID;
            }

            progressMonitor.incProgress(currentCallID.delta(progressFrom));
            progressFrom = currentCallID;
          } else {
            progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
            break;
          }
        }
      }

      ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID,
              lastCallID, callbacks.getLastProcessedCall());

      return new EglPbufferSurfaceAsset.Value(validRange, assetObject, attributes, config, locked,
              pendingAttributes, boundTexture, sourceContext);
    }

    /**
     * Process the specified function call.
     * 
     * @param callbacks
     *        the processor callbacks.
     * @param assetObject
     *        the asset we are processing for.
     * @param functionCall
     *        the current function call.
     * @param attributes
     *        the Property map for 'attributes'
     * @return The flag indicating if the value has been modified.
     * @throws Exception
     *         is thrown if an error occurs.
     */
    private boolean process(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
            @NonNull EglPbufferSurfaceAsset assetObject, @NonNull FunctionCall functionCall,
            @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes,
            @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> config,
            @NonNull SimplePropertyValue<@Nullable Boolean> locked,
            @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> pendingAttributes,
            @NonNull SimplePropertyValue<@Nullable Integer> boundTexture,
            @NonNull SimplePropertyValue<@Nullable EglContextAsset> sourceContext)
            throws Exception {
      // result is set by the helper and by any attachment that returns a changed value.
      boolean result = false;

      List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
      if (!isIgnoredCall(callbacks, functionCall, false)) {
        IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();

        // Get the function data setter.
        IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
        if (functionProcessor != null) {
          // The helper receives all six holders, including the immutable config.
          result = functionProcessor.execute(callbacks, assetObject, functionCall, attributes,
                  config, locked, pendingAttributes, boundTexture, sourceContext);
        }

        freeAttachmentsToProcess = functionCall.getFreeAttachments();
      } else {
        freeAttachmentsToProcess = new ArrayList<>();
        MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
        if (null != midstreamAttachment) {
          freeAttachmentsToProcess.add(midstreamAttachment);
        }
      }

      // Allow the free attachments on the call process this value.
      for(AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
        // Each attachment gets a value spanning only this call, built over the current holders, so
        // it sees the effects of the helper and of earlier attachments.
        EglPbufferSurfaceAsset.Value unProcessedValue = new EglPbufferSurfaceAsset.Value(
                new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject,
                attributes, config, locked, pendingAttributes, boundTexture, sourceContext);

        EglPbufferSurfaceAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject,
                unProcessedValue);

        // When an attachment returns a different object, all five mutable properties are written
        // back from it with this call as the source; config is immutable and is not taken from it.
        if (unProcessedValue != processedValue) {
          result = true;
          attributes.setValueFrom(functionCall, processedValue.getAttributes());
          locked.setValueFrom(functionCall, processedValue.getLocked());
          pendingAttributes.setValueFrom(functionCall, processedValue.getPendingAttributes());
          boundTexture.setValueFrom(functionCall, processedValue.getBoundTexture());
          sourceContext.setValueFrom(functionCall, processedValue.getSourceContext());
        }
      }
      return result;
    }
	}

  /**
   * EglPixmapSurfaceAssetValueProcessor Class
   * 
   * An EglPixmapSurfaceAsset value processor.
   */
  public static final class EglPixmapSurfaceAssetValueProcessor extends
          AbstractLightweightAssetValueProcessor<EGLApi, EglPixmapSurfaceAsset, EglPixmapSurfaceAsset.Value> {

    /**
     * IFunctionProcessor Class
     */
    public interface IFunctionProcessor {
      /**
       * @param callbacks
       *        the processor callbacks.
       * @param assetObject
       *        the asset we are processing for.
       * @param functionCall
       *        the current function call.
       * @param attributes
       *        the Property map for 'attributes'
       * @return <code>true</code> if the value has been modified, otherwise
       *         <code>false</code>.
       * @throws Exception
       *         is thrown if an error occurs.
       */
      boolean execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
              @NonNull EglPixmapSurfaceAsset assetObject, @NonNull FunctionCall functionCall,
              @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes,
              @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> config,
              @NonNull SimplePropertyValue<@Nullable Boolean> locked,
              @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> pendingAttributes,
              @NonNull ImmutablePropertyValue<@Nullable Pointer> nativePixmap) throws Exception;
    }

    /**
     * EglCreatePixmapSurface Class
     * 
     * Function call eglCreatePixmapSurface()
     * <p/>
     * Decorator {@link KapiSpec#EGL_2#functions#EGLCREATEPIXMAPSURFACE}
     */
    private static final class EglCreatePixmapSurface extends AbstractEglAssetValueProcessorBase
            implements
              IFunctionProcessor {
      /** The helper instance. */
      private static final EglCreatePixmapSurface HELPER_INSTANCE = new EglCreatePixmapSurface();

      /** 
       * {@inheritDoc}
       */
      @SuppressWarnings("null")
      @Override
      public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
              @NonNull EglPixmapSurfaceAsset assetObject, @NonNull FunctionCall functionCall,
              @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes,
              @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> config,
              @NonNull SimplePropertyValue<@Nullable Boolean> locked,
              @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> pendingAttributes,
              @NonNull ImmutablePropertyValue<@Nullable Pointer> nativePixmap) throws Exception {
        assert KapiSpec.EGL_2.functions.EGLCREATEPIXMAPSURFACE.equals(functionCall.getFunctionSpec());

        // ret starts false and turns true for any error-free call, so an error-free creation whose
        // handle is zero still counts as a change.
        boolean ret = false;

        if (!functionCall.hasError()) {
          ret = true;

          Pointer dpy = EGL.EglCreatePixmapSurfaceDecorator.getArgumentDpy(functionCall);
          EGL.EglCreatePixmapSurfaceDecorator.getArgumentConfig(functionCall);
          EGL.EglCreatePixmapSurfaceDecorator.getArgumentPixmap(functionCall);
          LongsArgAttachment attribList = EGL.EglCreatePixmapSurfaceDecorator.getArgumentAttrib_list(functionCall);
          Pointer returnValue = EGL.EglCreatePixmapSurfaceDecorator.getReturnValue(functionCall);
          // A null return pointer counts as a zero handle; no attributes are written for it.
          long returnAddress = (returnValue != null) ? returnValue.address() : 0L;

          if (returnAddress != 0L) {
            AssetItemID dpyAssetID = AssetItemID.valueOf(dpy);
            // The display must resolve before the attributes are written.
            EglDisplayAsset dpyAsset = requireAsset(
                    KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall,
                    getEglDisplayAsset(callbacks, functionCall, null, dpyAssetID), dpyAssetID);
            EglPixmapSurfaceAsset returnedAsset = assetObject;
            Map<AbstractConstantOrAliasSpecExtended, Long> convertEglAttributesToMap = convertEglAttributesToMap(
                    attribList);
            // Each creation attribute is checked against the surface attribute set before being
            // written with this call as the source.
            convertEglAttributesToMap.forEach((mapEntryKey, mapEntryValue) -> {
              AbstractConstantOrAliasSpecExtended validatedConstant = validateConstantIsInSet(callbacks,
                      functionCall, mapEntryKey, Constants.CONSTANT_SET_5);

              attributes.setValue(functionCall, validatedConstant,
                      mapEntryValue);
            });
          }
        }

        return ret;
      }
    }

    /**
     * EglLockSurfaceKhr Class
     * 
     * Function call eglLockSurfaceKHR()
     * <p/>
     * Decorator {@link KapiSpec#EGL_2#functions#EGLLOCKSURFACEKHR}
     */
    private static final class EglLockSurfaceKhr extends AbstractEglAssetValueProcessorBase
            implements
              IFunctionProcessor {
      /** The helper instance. */
      private static final EglLockSurfaceKhr HELPER_INSTANCE = new EglLockSurfaceKhr();

      /** 
       * {@inheritDoc}
       */
      @SuppressWarnings("unused")
      @Override
      public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
              @NonNull EglPixmapSurfaceAsset assetObject, @NonNull FunctionCall functionCall,
              @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes,
              @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> config,
              @NonNull SimplePropertyValue<@Nullable Boolean> locked,
              @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> pendingAttributes,
              @NonNull ImmutablePropertyValue<@Nullable Pointer> nativePixmap) throws Exception {
        // Same lock handling as for pbuffers: locked becomes true only on an EGL_TRUE return, and
        // ret is true for any error-free call.
        assert KapiSpec.EGL_2.functions.EGLLOCKSURFACEKHR.equals(functionCall.getFunctionSpec());

        boolean ret = false;

        if (!functionCall.hasError()) {
          ret = true;

          Pointer dpy = EGL.EglLockSurfaceKHRDecorator.getArgumentDpy(functionCall);
          EGL.EglLockSurfaceKHRDecorator.getArgumentSurface(functionCall);
          EGL.EglLockSurfaceKHRDecorator.getArgumentAttrib_list(functionCall);
          AbstractConstantOrAliasSpecExtended returnValue = EGL.EglLockSurfaceKHRDecorator.getReturnValue(functionCall);

          if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
            AssetItemID dpyAssetID = AssetItemID.valueOf(dpy);
            EglDisplayAsset dpyAsset = requireAsset(
                    KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall,
                    getEglDisplayAsset(callbacks, functionCall, null, dpyAssetID), dpyAssetID);
            EglSurfaceAsset<?,?> surfaceAsset = assetObject;

            locked.setValue(functionCall, true);
          }
        }

        return ret;
      }
    }

    /**
     * EglQuerySurface Class
     * 
     * Function call eglQuerySurface()
     * <p/>
     * Decorator {@link KapiSpec#EGL_2#functions#EGLQUERYSURFACE}
     */
    private static final class EglQuerySurface extends AbstractEglAssetValueProcessorBase
            implements
              IFunctionProcessor {
      /** The helper instance. */
      private static final EglQuerySurface HELPER_INSTANCE = new EglQuerySurface();

      /** 
       * {@inheritDoc}
       */
      @SuppressWarnings({"null", "unused"})
      @Override
      public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
              @NonNull EglPixmapSurfaceAsset assetObject, @NonNull FunctionCall functionCall,
              @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes,
              @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> config,
              @NonNull SimplePropertyValue<@Nullable Boolean> locked,
              @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> pendingAttributes,
              @NonNull ImmutablePropertyValue<@Nullable Pointer> nativePixmap) throws Exception {
        // Query handling matches the pbuffer helper; the output value is boxed with Long.valueOf
        // before being stored.
        assert KapiSpec.EGL_2.functions.EGLQUERYSURFACE.equals(functionCall.getFunctionSpec());

        boolean ret = false;

        if (!functionCall.hasError()) {
          ret = true;

          Pointer dpy = EGL.EglQuerySurfaceDecorator.getArgumentDpy(functionCall);
          EGL.EglQuerySurfaceDecorator.getArgumentSurface(functionCall);
          AbstractConstantOrAliasSpecExtended attribute = EGL.EglQuerySurfaceDecorator.getArgumentAttribute(functionCall);
          LongPtrArgAttachment value = EGL.EglQuerySurfaceDecorator.getArgumentValue(functionCall);
          AbstractConstantOrAliasSpecExtended returnValue = EGL.EglQuerySurfaceDecorator.getReturnValue(functionCall);

          if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
            AssetItemID dpyAssetID = AssetItemID.valueOf(dpy);
            EglDisplayAsset dpyAsset = requireAsset(
                    KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall,
                    getEglDisplayAsset(callbacks, functionCall, null, dpyAssetID), dpyAssetID);
            EglSurfaceAsset<?,?> surfaceAsset = assetObject;
            AbstractConstantOrAliasSpecExtended validatedConstant = validateConstantIsInSet(callbacks,
                    functionCall, attribute, Constants.CONSTANT_SET_5);

            assert validatedConstant != null;

            // Long.valueOf boxes the recorded output value for the map's Long values.
            attributes.setValue(functionCall, validatedConstant,
                    Long.valueOf(value.getValue()));
          }
        }

        return ret;
      }
    }

    /**
     * EglQuerySurface64Khr Class
     * 
     * Function call eglQuerySurface64KHR()
     * <p/>
     * Decorator {@link KapiSpec#EGL_2#functions#EGLQUERYSURFACE64KHR}
     */
    private static final class EglQuerySurface64Khr extends AbstractEglAssetValueProcessorBase
            implements
              IFunctionProcessor {
      /** The helper instance. */
      private static final EglQuerySurface64Khr HELPER_INSTANCE = new EglQuerySurface64Khr();

      /** 
       * {@inheritDoc}
       */
      @SuppressWarnings({"null", "unused"})
      @Override
      public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
              @NonNull EglPixmapSurfaceAsset assetObject, @NonNull FunctionCall functionCall,
              @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes,
              @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> config,
              @NonNull SimplePropertyValue<@Nullable Boolean> locked,
              @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> pendingAttributes,
              @NonNull ImmutablePropertyValue<@Nullable Pointer> nativePixmap) throws Exception {
        // The 64-bit query writes into the same attribute map, so queries through either function
        // write the same keys.
        assert KapiSpec.EGL_2.functions.EGLQUERYSURFACE64KHR.equals(functionCall.getFunctionSpec());

        boolean ret = false;

        if (!functionCall.hasError()) {
          ret = true;

          Pointer dpy = EGL.EglQuerySurface64KHRDecorator.getArgumentDpy(functionCall);
          EGL.EglQuerySurface64KHRDecorator.getArgumentSurface(functionCall);
          AbstractConstantOrAliasSpecExtended attribute = EGL.EglQuerySurface64KHRDecorator.getArgumentAttribute(functionCall);
          LongPtrArgAttachment value = EGL.EglQuerySurface64KHRDecorator.getArgumentValue(functionCall);
          AbstractConstantOrAliasSpecExtended returnValue = EGL.EglQuerySurface64KHRDecorator.getReturnValue(functionCall);

          if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
            AssetItemID dpyAssetID = AssetItemID.valueOf(dpy);
            EglDisplayAsset dpyAsset = requireAsset(
                    KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall,
                    getEglDisplayAsset(callbacks, functionCall, null, dpyAssetID), dpyAssetID);
            EglSurfaceAsset<?,?> surfaceAsset = assetObject;
            AbstractConstantOrAliasSpecExtended validatedConstant = validateConstantIsInSet(callbacks,
                    functionCall, attribute, Constants.CONSTANT_SET_5);

            assert validatedConstant != null;

            attributes.setValue(functionCall, validatedConstant,
                    Long.valueOf(value.getValue()));
          }
        }

        return ret;
      }
    }
    /**
     * Helper for eglSurfaceAttrib on pixmap surfaces; it delegates to the same shared surface
     * action as the pbuffer and window helpers.
     */
    private static final class EglSurfaceAttrib extends AbstractEglAssetValueProcessorBase
        implements IFunctionProcessor {
      private static final EglSurfaceAttrib HELPER_INSTANCE = new EglSurfaceAttrib();

      /**
       * The parameter named lastFunctionCall is the call being replayed at this step of the walk,
       * passed in by process.
       */
      @Override
      public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> processingContext,
          @NonNull EglPixmapSurfaceAsset assetBeingProcessed, @NonNull FunctionCall lastFunctionCall,
          @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes,
          @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> config,
          @NonNull SimplePropertyValue<@Nullable Boolean> locked,
          @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> pendingAttributes,
          @NonNull ImmutablePropertyValue<@Nullable Pointer> nativePixmap) throws Exception {
        assert KapiSpec.EGL_2.functions.EGLSURFACEATTRIB.equals(lastFunctionCall.getFunctionSpec());
        if (!lastFunctionCall.hasError()) {
          Pointer arg_dpy = EGL.EglSurfaceAttribDecorator.getArgumentDpy(lastFunctionCall);
          Pointer arg_surface = EGL.EglSurfaceAttribDecorator.getArgumentSurface(lastFunctionCall);
          AbstractConstantOrAliasSpecExtended arg_attribute =
              EGL.EglSurfaceAttribDecorator.getArgumentAttribute(lastFunctionCall);
          Integer arg_value = EGL.EglSurfaceAttribDecorator.getArgumentValue(lastFunctionCall);
          AbstractConstantOrAliasSpecExtended returnValue_ =
              EGL.EglSurfaceAttribDecorator.getReturnValue(lastFunctionCall);
          // Only an EGL_TRUE return leads to the display lookup and the delegated action.
          if (returnValue_.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
            AssetItemID dpyAsset_id_value = AssetItemID.valueOf(arg_dpy);
            EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, processingContext,
                lastFunctionCall, getEglDisplayAsset(processingContext, lastFunctionCall, null, dpyAsset_id_value),
                dpyAsset_id_value);
            EglSurfaceAsset<?, ?> surfaceAsset = assetBeingProcessed;
            // The shared action gets the attribute, locked and pending-attribute holders; the
            // native pixmap is immutable and is not among its arguments.
            ProvidedAssetProcessors.processProvidedActionForEglSurfaceAssetOnEglSurfaceAttrib(processingContext,
                lastFunctionCall, surfaceAsset, attributes, locked, pendingAttributes, arg_dpy, arg_surface,
                arg_attribute, arg_value, returnValue_);
          }
          // Any error-free call returns true, whatever the return value.
          return true;
        }
        return false;
      }
    }

    /**
     * Helper for eglSwapBuffers on pixmap surfaces; as for pbuffers, the return value is handed to
     * the shared action instead of being tested here.
     */
    private static final class EglSwapBuffers extends AbstractEglAssetValueProcessorBase
        implements IFunctionProcessor {
      private static final EglSwapBuffers HELPER_INSTANCE = new EglSwapBuffers();

      @Override
      public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> processingContext,
          @NonNull EglPixmapSurfaceAsset assetBeingProcessed, @NonNull FunctionCall lastFunctionCall,
          @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes,
          @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> config,
          @NonNull SimplePropertyValue<@Nullable Boolean> locked,
          @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> pendingAttributes,
          @NonNull ImmutablePropertyValue<@Nullable Pointer> nativePixmap) throws Exception {
        assert KapiSpec.EGL_2.functions.EGLSWAPBUFFERS.equals(lastFunctionCall.getFunctionSpec());
        if (!lastFunctionCall.hasError()) {
          Pointer arg_dpy = EGL.EglSwapBuffersDecorator.getArgumentDpy(lastFunctionCall);
          Pointer arg_surface = EGL.EglSwapBuffersDecorator.getArgumentSurface(lastFunctionCall);
          AbstractConstantOrAliasSpecExtended returnValue_ =
              EGL.EglSwapBuffersDecorator.getReturnValue(lastFunctionCall);
          // The display lookup runs for every error-free swap, before the shared action.
          AssetItemID dpyAsset_id_value = AssetItemID.valueOf(arg_dpy);
          EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, processingContext,
              lastFunctionCall, getEglDisplayAsset(processingContext, lastFunctionCall, null, dpyAsset_id_value),
              dpyAsset_id_value);
          EglSurfaceAsset<?, ?> surfaceAsset = assetBeingProcessed;
          ProvidedAssetProcessors.processProvidedActionForEglSurfaceAssetOnEglSwapBuffers(processingContext,
              lastFunctionCall, surfaceAsset, attributes, locked, pendingAttributes, arg_dpy, arg_surface,
              returnValue_);
          return true;
        }
        return false;
      }
    }

    /**
     * Helper for eglUnlockSurfaceKHR on pixmap surfaces: an EGL_TRUE return writes false to the
     * locked flag.
     */
    private static final class EglUnlockSurfaceKhr extends AbstractEglAssetValueProcessorBase
        implements IFunctionProcessor {
      private static final EglUnlockSurfaceKhr HELPER_INSTANCE = new EglUnlockSurfaceKhr();

      @Override
      public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> processingContext,
          @NonNull EglPixmapSurfaceAsset assetBeingProcessed, @NonNull FunctionCall lastFunctionCall,
          @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes,
          @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> config,
          @NonNull SimplePropertyValue<@Nullable Boolean> locked,
          @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> pendingAttributes,
          @NonNull ImmutablePropertyValue<@Nullable Pointer> nativePixmap) throws Exception {
        assert KapiSpec.EGL_2.functions.EGLUNLOCKSURFACEKHR.equals(lastFunctionCall.getFunctionSpec());
        if (!lastFunctionCall.hasError()) {
          Pointer arg_dpy = EGL.EglUnlockSurfaceKHRDecorator.getArgumentDpy(lastFunctionCall);
          EGL.EglUnlockSurfaceKHRDecorator.getArgumentSurface(lastFunctionCall);
          AbstractConstantOrAliasSpecExtended returnValue_ =
              EGL.EglUnlockSurfaceKHRDecorator.getReturnValue(lastFunctionCall);
          if (returnValue_.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
            AssetItemID dpyAsset_id_value = AssetItemID.valueOf(arg_dpy);
            EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, processingContext,
                lastFunctionCall, getEglDisplayAsset(processingContext, lastFunctionCall, null, dpyAsset_id_value),
                dpyAsset_id_value);
            EglSurfaceAsset<?, ?> surfaceAsset = assetBeingProcessed;
            locked.setValue(lastFunctionCall, false);
          }
          return true;
        }
        return false;
      }
    }

    public static final @NonNull EglPixmapSurfaceAssetValueProcessor INSTANCE =
        new EglPixmapSurfaceAssetValueProcessor();

    private EglPixmapSurfaceAssetValueProcessor() {
    }

    // Function processors keyed by the function they handle
    private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP =
        new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {
          {
            // Seven functions have helpers for pixmap surfaces; the texture image bind and release
            // handled for pbuffers have no entry here.
            put(KapiSpec.EGL_2.functions.EGLCREATEPIXMAPSURFACE, EglCreatePixmapSurface.HELPER_INSTANCE);
            put(KapiSpec.EGL_2.functions.EGLLOCKSURFACEKHR, EglLockSurfaceKhr.HELPER_INSTANCE);
            put(KapiSpec.EGL_2.functions.EGLQUERYSURFACE, EglQuerySurface.HELPER_INSTANCE);
            put(KapiSpec.EGL_2.functions.EGLQUERYSURFACE64KHR, EglQuerySurface64Khr.HELPER_INSTANCE);
            put(KapiSpec.EGL_2.functions.EGLSURFACEATTRIB, EglSurfaceAttrib.HELPER_INSTANCE);
            put(KapiSpec.EGL_2.functions.EGLSWAPBUFFERS, EglSwapBuffers.HELPER_INSTANCE);
            put(KapiSpec.EGL_2.functions.EGLUNLOCKSURFACEKHR, EglUnlockSurfaceKhr.HELPER_INSTANCE);
          }
        };

    /**
     * Builds a pixmap value from defaults, with empty attribute and pending-attribute maps and
     * locked false, and with config and native pixmap read from the asset, then replays calls up
     * to lastFunctionCallId.
     */
    @Override
    public EglPixmapSurfaceAsset.@NonNull Value execute(
        @NonNull ILightweightAssetProcessorCallbacks<EGLApi> processingContext,
        @NonNull ICoreProgressMonitor progressMonitor, @NonNull EglPixmapSurfaceAsset assetObject,
        @NonNull FunctionCallID lastFunctionCallId) throws Exception {
      if (!assetObject.getLifecycleManager().isAssetRetained(lastFunctionCallId)) {
        throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
      }
      FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
      // The task size runs from the creating call to just past the requested ID, and the chained
      // increments below add up to it.
      progressMonitor.setTask(
          new StringBuilder("Get EglPixmapSurfaceAsset value at ").append(lastFunctionCallId).toString(),
          lastFunctionCallId.next().delta(progressFrom));
      MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes =
          new MapPropertyValue<>(assetObject,
              AbstractEglSurfaceAsset.EglSurfaceAssetProperties.PROPERTY_ATTRIBUTES);
      ImmutablePropertyValue<@NonNull EglConfigAsset> config = assetObject.getImmutablePropertyConfig();
      SimplePropertyValue<@Nullable Boolean> locked = new SimplePropertyValue<>(assetObject,
          AbstractEglSurfaceAsset.EglSurfaceAssetProperties.PROPERTY_LOCKED, Boolean.FALSE);
      MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> pendingAttributes =
          new MapPropertyValue<>(assetObject,
              AbstractEglSurfaceAsset.EglSurfaceAssetProperties.PROPERTY_PENDING_ATTRIBUTES);
      // The native pixmap is immutable; it is read from the asset and passed on unchanged.
      ImmutablePropertyValue<@Nullable Pointer> nativePixmap = assetObject.getImmutablePropertyNativePixmap();
      FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
      for (FunctionCall functionCall : assetObject) {
        FunctionCallID currentCallID = functionCall.getID();
        // Calls are expected in ascending ID order; the first one past the requested ID ends the
        // walk after the closing increment.
        if (currentCallID.compareTo(lastFunctionCallId) > 0) {
          progressMonitor.incProgress(lastFunctionCallId.next().delta(progressFrom));
          break;
        }
        if (process(processingContext, assetObject, functionCall, attributes, config, locked, pendingAttributes,
            nativePixmap)) {
          lastModifyingCallID = currentCallID;
        }
        progressMonitor.incProgress(currentCallID.delta(progressFrom));
        progressFrom = currentCallID;
      }
      ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID,
          lastFunctionCallId, processingContext.getLastProcessedCall());
      return new EglPixmapSurfaceAsset.Value(validRange, assetObject, attributes, config, locked,
          pendingAttributes, nativePixmap);
    }

    /**
     * Resumes from fromValue: attributes, locked and pending attributes are rebuilt from its
     * properties, config and native pixmap come from the asset, and replay starts at the end of
     * its valid range.
     */
    @Override
    public EglPixmapSurfaceAsset.@NonNull Value update(
        @NonNull ILightweightAssetProcessorCallbacks<EGLApi> processingContext,
        @NonNull ICoreProgressMonitor progressMonitor, EglPixmapSurfaceAsset.@NonNull Value fromValue,
        @NonNull FunctionCallID lastFunctionCallId) throws Exception {
      @NonNull EglPixmapSurfaceAsset assetObject = fromValue.getAssetObject();
      if (!assetObject.getLifecycleManager().isAssetRetained(lastFunctionCallId)) {
        throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
      }
      FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
      // A value ending after the requested ID is rejected, since replay only goes forward.
      if (startingCallID.compareTo(lastFunctionCallId) > 0) {
        throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
      }
      FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
      progressMonitor.setTask(
          new StringBuilder("Get EglPixmapSurfaceAsset value at ").append(lastFunctionCallId).toString(),
          lastFunctionCallId.next().delta(progressFrom));
      MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes =
          new MapPropertyValue<>(fromValue.getAttributes());
      ImmutablePropertyValue<@NonNull EglConfigAsset> config = assetObject.getImmutablePropertyConfig();
      SimplePropertyValue<@Nullable Boolean> locked = new SimplePropertyValue<>(fromValue.getLocked());
      MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> pendingAttributes =
          new MapPropertyValue<>(fromValue.getPendingAttributes());
      ImmutablePropertyValue<@Nullable Pointer> nativePixmap = assetObject.getImmutablePropertyNativePixmap();
      // fromValue's range start stays the last modifying call until a replayed call reports a
      // change.
      FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();
      FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
      if (firstCallToProcess != null) {
        int startingIndex = assetObject.indexOf(firstCallToProcess);
        int finishingIndex = assetObject.getFunctionCallCount();
        for (int index = startingIndex; index < finishingIndex; index++) {
          FunctionCall functionCall = assetObject.getFunctionCall(index);
          FunctionCallID currentCallID = functionCall.getID();
          if (currentCallID.compareTo(startingCallID) < 0) {
            // shouldn't be possible due to the preceeding check, but...
            assert false;
            // Besides the assertion, continue skips the misplaced call when assertions are
            // disabled.
            continue;
          }
          if (currentCallID.compareTo(lastFunctionCallId) > 0) {
            progressMonitor.incProgress(lastFunctionCallId.next().delta(progressFrom));
            break;
          }
          if (process(processingContext, assetObject, functionCall, attributes, config, locked, pendingAttributes,
              nativePixmap)) {
            lastModifyingCallID = currentCallID;
          }
          progressMonitor.incProgress(currentCallID.delta(progressFrom));
          progressFrom = currentCallID;
        }
      }
      ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID,
          lastFunctionCallId, processingContext.getLastProcessedCall());
      return new EglPixmapSurfaceAsset.Value(validRange, assetObject, attributes, config, locked,
          pendingAttributes, nativePixmap);
    }

    /**
     * Same shape as the other process methods; on a changed attachment result, attributes, locked
     * and pending attributes are written back, while config and native pixmap, being immutable,
     * are left alone.
     */
    private boolean process(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> processingContext,
        @NonNull EglPixmapSurfaceAsset assetObject, @NonNull FunctionCall functionCall,
        @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes,
        @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> config,
        @NonNull SimplePropertyValue<@Nullable Boolean> locked,
        @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> pendingAttributes,
        @NonNull ImmutablePropertyValue<@Nullable Pointer> nativePixmap) throws Exception {
      boolean result = false;
      // update values for non-ignored calls
      List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;

      // Only the midstream attachment of ignored calls is processed
      if (!isIgnoredCall(processingContext, functionCall, false)) {
        IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
        IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
        if (functionProcessor != null) {
          result = functionProcessor.execute(processingContext, assetObject, functionCall, attributes, config,
              locked, pendingAttributes, nativePixmap);
        }

        // All free attachments of a call that is not ignored are processed.
        freeAttachmentsToProcess = functionCall.getFreeAttachments();
      } else {
        // Ignored call
        freeAttachmentsToProcess = new ArrayList<@NonNull AbstractFreeAttachment>();
        MidstreamDataAttachment midstreamAttachment =
            functionCall.findFreeAttachment(MidstreamDataAttachment.class);
        if (midstreamAttachment != null) {
          freeAttachmentsToProcess.add(midstreamAttachment);
        }
      }

      for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
        // The attachment sees a value spanning this call only, over the current holders.
        EglPixmapSurfaceAsset.Value unProcessedValue = new EglPixmapSurfaceAsset.Value(
            new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject, attributes,
            config, locked, pendingAttributes, nativePixmap);
        EglPixmapSurfaceAsset.Value processedValue =
            freeAttachment.processLightweightValue(processingContext, assetObject, unProcessedValue);
        // A different returned object signals a change.
        if (unProcessedValue != processedValue) {
          result = true;
          attributes.setValueFrom(functionCall, processedValue.getAttributes());
          locked.setValueFrom(functionCall, processedValue.getLocked());
          pendingAttributes.setValueFrom(functionCall, processedValue.getPendingAttributes());
        }
      }
      return result;
    }
  }

/**
 * Lightweight asset value processor for EGL assets.
 */

    public static final class EglSyncAssetValueProcessor extends
    AbstractLightweightAssetValueProcessor<EGLApi, EglSyncAsset, EglSyncAsset.Value> {

        /**
         * Applies eglCreateSync64KHR calls to an EglSyncAsset value.
         */
        private static final class EglCreateSync64Khr extends AbstractEglAssetValueProcessorBase
        implements
            IFunctionProcessor
        {

            private static final EglCreateSync64Khr HELPER_INSTANCE = new EglCreateSync64Khr();

            /**
             * Applies eglCreateSync64KHR: when the returned sync handle is non-zero, the display
             * must resolve and each creation attribute, checked against the sync attribute set, is
             * written. Status and type are left untouched; every error-free call returns true and
             * a call with an error returns false.
             */
            @Override
            public boolean execute(@NonNull final ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                @NonNull final EglSyncAsset assetObject, @NonNull final FunctionCall functionCall,
                @NonNull final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes,
                @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_status,
                @NonNull final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_type)
                throws Exception {

                assert KapiSpec.EGL_2.functions.EGLCREATESYNC64KHR.equals(functionCall.getFunctionSpec());

                boolean result = false; // Return true if the call completed without error

                if (!functionCall.hasError()) {

                    // Trace the arguments
                    Pointer display = EGL.EglCreateSync64KHRDecorator.getArgumentDpy(functionCall);
                    EGL.EglCreateSync64KHRDecorator.getArgumentType(functionCall);
                    LongsArgAttachment attribList = EGL.EglCreateSync64KHRDecorator.getArgumentAttrib_list(
                        functionCall
                    );

                    // Check for a successful call
                    Pointer returnValue = EGL.EglCreateSync64KHRDecorator.getReturnValue(functionCall);
                    // A null return pointer counts as a zero handle, meaning the creation failed
                    // and nothing is written.
                    long returnAddress = (returnValue != null) ? returnValue.address() : 0L;
                    if (returnAddress != 0L) {

                        // Require the supplied EGLDisplay to be present
                        AssetItemID displayAssetId = AssetItemID.valueOf(display);
                        EglDisplayAsset dpyAsset = requireAsset(
                            KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS,
                            callbacks,
                            functionCall,
                            getEglDisplayAsset(
                                callbacks,
                                functionCall,
                                null,
                                displayAssetId
                            ),
                            displayAssetId
                        );

                        // Get the EglSyncAsset object to modify
                        EglSyncAsset returnedAsset = assetObject;

                        // Update the properties affected by this function call.
                        Map<AbstractConstantOrAliasSpecExtended, Long> attributeMap =
                            convertEglAttributesToMap(
                                attribList
                            );
                        // Each validated attribute is written with this call as the source; a key
                        // repeated in the list produces a single map entry.
                        attributeMap.forEach(
                            (mapEntryKey, mapEntryValue) -> {
                                AbstractConstantOrAliasSpecExtended validatedAttribute =
                                    validateConstantIsInSet(
                                        callbacks,
                                        functionCall,
                                        mapEntryKey,
                                        Constants.CONSTANT_SET_3
                                    );
                                property_attributes.setValue(functionCall, validatedAttribute, mapEntryValue);
                            }
                        );

                    }

                    // result becomes true for any error-free call, including one with a zero
                    // handle.
                    result = true;

                }

                return result;

            }

        }

        /**
         * Applies eglCreateSyncKHR calls to an EglSyncAsset value.
         */
        private static final class EglCreateSyncKhr extends AbstractEglAssetValueProcessorBase
        implements
            IFunctionProcessor
        {

            private static final EglCreateSyncKhr HELPER_INSTANCE = new EglCreateSyncKhr();

            /**
             * Same handling as the 64-bit variant, applied to eglCreateSyncKHR calls.
             */
            @Override
            public boolean execute(@NonNull final ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                @NonNull final EglSyncAsset assetObject, @NonNull final FunctionCall functionCall,
                @NonNull final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes,
                @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_status,
                @NonNull final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_type)
                throws Exception {

                assert KapiSpec.EGL_2.functions.EGLCREATESYNCKHR.equals(functionCall.getFunctionSpec());

                boolean result = false; // Return true if the call completed without error

                if (!functionCall.hasError()) {

                    // Trace the arguments
                    Pointer display = EGL.EglCreateSyncKHRDecorator.getArgumentDpy(functionCall);
                    EGL.EglCreateSyncKHRDecorator.getArgumentType(functionCall);
                    LongsArgAttachment attribList = EGL.EglCreateSyncKHRDecorator.getArgumentAttrib_list(
                        functionCall
                    );

                    // Check for a successful call
                    Pointer returnValue = EGL.EglCreateSyncKHRDecorator.getReturnValue(functionCall);
                    long returnAddress = (returnValue != null) ? returnValue.address() : 0L;
                    if (returnAddress != 0L) {

                        // Require the supplied EGLDisplay to be present
                        AssetItemID displayAssetId = AssetItemID.valueOf(display);
                        EglDisplayAsset dpyAsset = requireAsset(
                            KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS,
                            callbacks,
                            functionCall,
                            getEglDisplayAsset(
                                callbacks,
                                functionCall,
                                null,
                                displayAssetId
                            ),
                            displayAssetId
                        );

                        // Get the EglSyncAsset object to modify
                        EglSyncAsset returnedAsset = assetObject;

                        // Update the properties affected by this function call.
                        Map<AbstractConstantOrAliasSpecExtended, Long> attributeMap =
                            convertEglAttributesToMap(
                                attribList
                            );
                        attributeMap.forEach(
                            (mapEntryKey, mapEntryValue) -> {
                                AbstractConstantOrAliasSpecExtended validatedAttribute =
                                    validateConstantIsInSet(
                                        callbacks,
                                        functionCall,
                                        mapEntryKey,
                                        Constants.CONSTANT_SET_3
                                    );
                                property_attributes.setValue(functionCall, validatedAttribute, mapEntryValue);
                            }
                        );

                    }

                    result = true;

                }

                return result;

            }

        }

        /**
         * Applies eglGetSyncAttribKHR calls to an EglSyncAsset value.
         */
        private static final class EglGetSyncAttribKhr extends AbstractEglAssetValueProcessorBase
        implements
            IFunctionProcessor
        {

            private static final EglGetSyncAttribKhr HELPER_INSTANCE = new EglGetSyncAttribKhr();

            /**
             * Applies eglGetSyncAttribKHR: on an error-free call returning EGL_TRUE, and only when
             * the queried attribute is EGL_SYNC_STATUS_KHR, the reported value is turned back into
             * a constant, checked against the two sync status constants and written to the status
             * holder. Queries of other attributes write nothing but still return true.
             */
            @Override
            public boolean execute(@NonNull final ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                @NonNull final EglSyncAsset assetObject, @NonNull final FunctionCall functionCall,
                @NonNull final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes,
                @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_status,
                @NonNull final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_type)
                throws Exception {

                assert KapiSpec.EGL_2.functions.EGLGETSYNCATTRIBKHR.equals(functionCall.getFunctionSpec());

                boolean result = false; // Return true if the call completed without error

                if (!functionCall.hasError()) {

                    // Trace the arguments
                    Pointer display = EGL.EglGetSyncAttribKHRDecorator.getArgumentDpy(functionCall);
                    EGL.EglGetSyncAttribKHRDecorator.getArgumentSync(functionCall);
                    AbstractConstantOrAliasSpecExtended attribute = EGL.EglGetSyncAttribKHRDecorator
                        .getArgumentAttribute(functionCall);
                    // The output pointer attachment holds the raw number the call wrote; for a
                    // status query it is converted to a constant spec with getConstantSpecByValue
                    // before validation.
                    LongPtrArgAttachment value = EGL.EglGetSyncAttribKHRDecorator.getArgumentValue(functionCall);

                    // Check for a successful call
                    AbstractConstantOrAliasSpecExtended returnValue = EGL.EglGetSyncAttribKHRDecorator
                        .getReturnValue(functionCall);
                    // EGL_TRUE gates both the display lookup and the status write.
                    if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {

                        // Require the supplied EGLDisplay to be present
                        AssetItemID displayAssetId = AssetItemID.valueOf(display);
                        EglDisplayAsset dpyAsset = requireAsset(
                            KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS,
                            callbacks,
                            functionCall,
                            getEglDisplayAsset(
                                callbacks,
                                functionCall,
                                null,
                                displayAssetId
                            ),
                            displayAssetId
                        );

                        // Get the EglSyncAsset object to modify
                        EglSyncAsset syncAsset = assetObject;

                        // Update the properties affected by this function call.
                        if (attribute.equals(KapiSpec.EGL_2.constants.EGL_SYNC_STATUS_KHR)) {

                            // EGL_SYNC_STATUS_KHR attribute is being read
                            AbstractConstantOrAliasSpecExtended validatedStatus =
                                validateConstantIsInSet(
                                    callbacks,
                                    functionCall,
                                    KapiSpec.EGL_2.getConstantSpecByValue(value.getValue()),
                                    Constants.CONSTANT_SET_4
                                );
                            // The validated status is asserted non-null before being written; the
                            // check runs only with assertions enabled.
                            assert validatedStatus != null;
                            // The status holder is the only one written; the attribute map keeps
                            // what creation recorded.
                            property_status.setValue(functionCall, validatedStatus);

                        }

                    }

                    result = true;

                }

                return result;

            }

        }

        /**
         * Helper contract for sync objects: attributes and status are mutable, the type is
         * immutable.
         */
        public static interface IFunctionProcessor {

            boolean execute(@NonNull final ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                @NonNull final EglSyncAsset assetObject, @NonNull final FunctionCall functionCall,
                @NonNull final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes,
                @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_status,
                @NonNull final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_type)
                throws Exception;

        }

        public static final @NonNull EglSyncAssetValueProcessor INSTANCE = new EglSyncAssetValueProcessor();

        private EglSyncAssetValueProcessor() {
            super();
        }

        /**
         * Three functions have helpers: the two creation variants and the attribute query.
         */
        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {

            {
                put(KapiSpec.EGL_2.functions.EGLCREATESYNC64KHR, EglCreateSync64Khr.HELPER_INSTANCE);
                put(KapiSpec.EGL_2.functions.EGLCREATESYNCKHR, EglCreateSyncKhr.HELPER_INSTANCE);
                put(KapiSpec.EGL_2.functions.EGLGETSYNCATTRIBKHR, EglGetSyncAttribKhr.HELPER_INSTANCE);
            }

        };

        /**
         * Builds a sync value from defaults, an empty attribute map and an unsignaled status, with
         * the type read from the asset, then replays calls up to lastCallID.
         */
        @Override
        public EglSyncAsset.@NonNull Value execute(@NonNull final ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
            @NonNull final ICoreProgressMonitor progressMonitor, @NonNull final EglSyncAsset assetObject,
            @NonNull final FunctionCallID lastCallID)
            throws Exception {

            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
            }

            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask("Get EglSyncAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes =
                new MapPropertyValue<>(assetObject, AbstractEglSyncAsset.EglSyncAssetProperties.PROPERTY_ATTRIBUTES);
            // Status starts at EGL_UNSIGNALED_KHR, so a sync object with no status query or
            // changing attachment reads as unsignaled.
            final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> status =
                new SimplePropertyValue<>(
                    assetObject,
                    AbstractEglSyncAsset.EglSyncAssetProperties.PROPERTY_STATUS,
                    KapiSpec.EGL_2.constants.EGL_UNSIGNALED_KHR
                );
            final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type =
                assetObject.getImmutablePropertyType();

            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();

            for (FunctionCall functionCall : assetObject) {

                FunctionCallID currentCallID = functionCall.getID();
                // The first call past lastCallID ends the walk after a closing progress increment.
                if (currentCallID.compareTo(lastCallID) > 0) {
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }

                if (process(callbacks, assetObject, functionCall, attributes, status, type)) {
                    lastModifyingCallID = currentCallID;
                }

                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;

            }

            // Return a value object with a valid range
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(
                assetObject,
                lastModifyingCallID,
                lastCallID,
                callbacks.getLastProcessedCall()
            );
            return new EglSyncAsset.Value(validRange, assetObject, attributes, status, type);

        }

        /**
         * Resumes from fromValue: attributes and status are rebuilt from its properties, the type
         * comes from the asset, and replay starts at the end of its valid range.
         */
        @Override
        public EglSyncAsset.@NonNull Value update(@NonNull final ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
            @NonNull final ICoreProgressMonitor progressMonitor, final EglSyncAsset.@NonNull Value fromValue,
            @NonNull final FunctionCallID lastCallID)
            throws Exception {

            @NonNull
            EglSyncAsset assetObject = fromValue.getAssetObject();
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
            }
            FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            // Replay cannot move backwards, so a value ending after lastCallID is rejected.
            if (startingCallID.compareTo(lastCallID) > 0) {
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
            }

            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask("Get EglSyncAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes =
                new MapPropertyValue<>(fromValue.getAttributes());
            // Status carries over from fromValue, so a status read before the update is kept until
            // a later query or attachment changes it.
            final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> status =
                new SimplePropertyValue<>(fromValue.getStatus());
            final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type =
                assetObject.getImmutablePropertyType();

            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();
            FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            if (firstCallToProcess != null) {

                int startingIndex = assetObject.indexOf(firstCallToProcess);
                int finishingIndex = assetObject.getFunctionCallCount();
                for (int index = startingIndex; index < finishingIndex; index++) {

                    FunctionCall functionCall = assetObject.getFunctionCall(index);
                    FunctionCallID currentCallID = functionCall.getID();
                    if (currentCallID.compareTo(startingCallID) < 0) {
                        // Note: findFirstFunctionCallOnOrAfter should return us at least the call to check
                        assert false;
                        // continue skips a misplaced call when assertions are disabled.
                        continue;
                    }
                    if (currentCallID.compareTo(lastCallID) > 0) {
                        progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                        break;
                    }

                    if (process(callbacks, assetObject, functionCall, attributes, status, type)) {
                        lastModifyingCallID = currentCallID;
                    }

                    progressMonitor.incProgress(currentCallID.delta(progressFrom));
                    progressFrom = currentCallID;

                }

            }

            // Return a value object with a valid range
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(
                assetObject,
                lastModifyingCallID,
                lastCallID,
                callbacks.getLastProcessedCall()
            );
            return new EglSyncAsset.Value(validRange, assetObject, attributes, status, type);

        }

        /**
         * Same shape as the other process methods; on a changed attachment result, attributes and
         * status are written back, while the immutable type is not.
         */
        private boolean process(@NonNull final ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
            @NonNull final EglSyncAsset assetObject, @NonNull final FunctionCall functionCall,
            @NonNull final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes,
            @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> status,
            @NonNull final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type)
            throws Exception {

            // Process the FunctionCall if it is not to be ignored
            boolean result = false; // Return true if anything changed with the value

            List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
            if (!isIgnoredCall(callbacks, functionCall, false)) {

                IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
                IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null) {
                    result = functionProcessor.execute(callbacks, assetObject, functionCall, attributes, status, type);
                }
                // All free attachments must be processed
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            } else {
                // Only the free attachments that affect all values evaluated need to be processed
                freeAttachmentsToProcess = new ArrayList<>();
                MidstreamDataAttachment midstreamAttachment =
                    functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null) {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            }

            // Process all free attachments
            for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
                // Each attachment sees a value spanning only this call over the current holders.
                EglSyncAsset.Value unProcessedValue = new EglSyncAsset.Value(
                    new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()),
                    assetObject,
                    attributes,
                    status,
                    type
                );
                EglSyncAsset.Value processedValue =
                    freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
                // A different returned object means a change, and both mutable holders take their
                // values from it.
                if (unProcessedValue != processedValue) {
                    result = true;
                    attributes.setValueFrom(functionCall, processedValue.getAttributes());
                    status.setValueFrom(functionCall, processedValue.getStatus());
                }
            }

            return result;

        }

    }

  /**
   * Replays seven surface functions onto a window surface: creation and queries fill attributes,
   * lock and unlock set the locked flag, and surface attribute and buffer swap calls go through
   * the shared surface actions.
   */
  public static final class EglWindowSurfaceAssetValueProcessor extends AbstractLightweightAssetValueProcessor<EGLApi, EglWindowSurfaceAsset, EglWindowSurfaceAsset.Value> {
    /**
     * The constructor touches no static state, so INSTANCE being declared before
     * PROCESSOR_LOOKUP_MAP does not affect construction.
     */
    private EglWindowSurfaceAssetValueProcessor() {}

    /**
     * Helper for eglCreateWindowSurface: a non-zero returned surface handle leads to the creation
     * attributes being written after the display resolves.
     */
    private static final class EglCreateWindowSurface extends AbstractEglAssetValueProcessorBase
    implements IFunctionProcessor
    {
      private EglCreateWindowSurface() {}

      private static final EglCreateWindowSurface HELPER_INSTANCE = new EglCreateWindowSurface();

      /**
       * Every error-free call returns true, including one with a null or zero handle, for which
       * nothing is written; a call with an error returns false.
       */
      @Override
      public boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                             final @NonNull EglWindowSurfaceAsset assetObject,
                             final @NonNull FunctionCall functionCall,
                             final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> propertyAttributes,
                             final @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> propertyConfig,
                             final @NonNull SimplePropertyValue<@Nullable Boolean> propertyLocked,
                             final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> propertyPendingAttributes,
                             final @NonNull ImmutablePropertyValue<@Nullable Pointer> propertyNativeWindow
                             ) throws Exception
      {
        assert KapiSpec.EGL_2.functions.EGLCREATEWINDOWSURFACE.equals(functionCall.getFunctionSpec());

        // sanity check
        if (functionCall.hasError()) {
          // function call results in indeterminate state
          return false; // bail out
        }

        final Pointer argDpy = EGL.EglCreateWindowSurfaceDecorator.getArgumentDpy(functionCall);
        EGL.EglCreateWindowSurfaceDecorator.getArgumentConfig(functionCall);
        EGL.EglCreateWindowSurfaceDecorator.getArgumentWin(functionCall);
        final LongsArgAttachment argAttribList = EGL.EglCreateWindowSurfaceDecorator.getArgumentAttrib_list(functionCall);
        final Pointer returnValue = EGL.EglCreateWindowSurfaceDecorator.getReturnValue(functionCall);

        // check for success
        final long returnValueAddress = ((returnValue != null)?returnValue.address():0L);
        // A null return pointer counts as a zero handle, so nothing is written for it.
        if (returnValueAddress != 0L) {
          // function call succeeded, update the asset object state

          // first create implicitly all objects that this asset depends on
          final AssetItemID dpyAssetId = AssetItemID.valueOf(argDpy);
          @SuppressWarnings("unused")
          final EglDisplayAsset dpyAsset =
            requireAsset(
                KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS,
                callbacks, functionCall,
                getEglDisplayAsset(callbacks, functionCall, null, dpyAssetId),
                dpyAssetId
                );

          // update set of attributes property
          {
            @SuppressWarnings("unused")
            final EglWindowSurfaceAsset returnedAsset =
              assetObject;
            final Map<AbstractConstantOrAliasSpecExtended, Long> attributesMap =
              convertEglAttributesToMap(argAttribList);
            // Each list entry is validated against the surface attribute set and written with this
            // call as the source; repeated keys yield one entry.
            attributesMap.forEach((mapEntryKey/*attribute*/, mapEntryValue/*value*/) -> {
              final AbstractConstantOrAliasSpecExtended attributeConstant = validateConstantIsInSet(callbacks, functionCall, mapEntryKey/*attribute*/, Constants.CONSTANT_SET_5);
              propertyAttributes.setValue(functionCall, attributeConstant, mapEntryValue/*value*/);
            });
          }
        }
        return true;
      } // execute()
    } // EglCreateWindowSurface

    /**
     * Helper for eglLockSurfaceKHR on window surfaces: an EGL_TRUE return sets the locked flag.
     */
    private static final class EglLockSurfaceKhr extends AbstractEglAssetValueProcessorBase
    implements IFunctionProcessor
    {
      private EglLockSurfaceKhr() {}

      private static final EglLockSurfaceKhr HELPER_INSTANCE = new EglLockSurfaceKhr();

      @Override
      public boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                             final @NonNull EglWindowSurfaceAsset assetObject,
                             final @NonNull FunctionCall functionCall,
                             final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> propertyAttributes,
                             final @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> propertyConfig,
                             final @NonNull SimplePropertyValue<@Nullable Boolean> propertyLocked,
                             final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> propertyPendingAttributes,
                             final @NonNull ImmutablePropertyValue<@Nullable Pointer> propertyNativeWindow
                             ) throws Exception
      {
        assert KapiSpec.EGL_2.functions.EGLLOCKSURFACEKHR.equals(functionCall.getFunctionSpec());

        // sanity check
        if (functionCall.hasError()) {
          // function call results in indeterminate state
          return false; // bail out
        }

        final Pointer argDpy = EGL.EglLockSurfaceKHRDecorator.getArgumentDpy(functionCall);
        EGL.EglLockSurfaceKHRDecorator.getArgumentSurface(functionCall);
        EGL.EglLockSurfaceKHRDecorator.getArgumentAttrib_list(functionCall);
        final AbstractConstantOrAliasSpecExtended returnValue = EGL.EglLockSurfaceKHRDecorator.getReturnValue(functionCall);

        // check for success
        if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
          // function call succeeded, update the asset object state

          // first create implicitly all objects that this asset depends on
          final AssetItemID dpyAssetId = AssetItemID.valueOf(argDpy);
          @SuppressWarnings("unused")
          final EglDisplayAsset dpyAsset =
            requireAsset(
                KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS,
                callbacks, functionCall,
                getEglDisplayAsset(callbacks, functionCall, null, dpyAssetId),
                dpyAssetId
                );

          // update locked property
          {
            @SuppressWarnings("unused")
            final EglSurfaceAsset<?,?> surfaceAsset =
              assetObject;
            // The cast to boolean is autoboxed to Boolean for the nullable locked holder.
            propertyLocked.setValue(functionCall, (boolean)true);
          }
        }
        return true;
      } // execute()
    } // EglLockSurfaceKhr

    /**
     * Helper for eglQuerySurface on window surfaces: the validated attribute is stored with the
     * value written through the output pointer.
     */
    private static final class EglQuerySurface extends AbstractEglAssetValueProcessorBase
    implements IFunctionProcessor
    {
      private EglQuerySurface() {}

      private static final EglQuerySurface HELPER_INSTANCE = new EglQuerySurface();

      @Override
      public boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                             final @NonNull EglWindowSurfaceAsset assetObject,
                             final @NonNull FunctionCall functionCall,
                             final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> propertyAttributes,
                             final @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> propertyConfig,
                             final @NonNull SimplePropertyValue<@Nullable Boolean> propertyLocked,
                             final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> propertyPendingAttributes,
                             final @NonNull ImmutablePropertyValue<@Nullable Pointer> propertyNativeWindow
                             ) throws Exception
      {
        assert KapiSpec.EGL_2.functions.EGLQUERYSURFACE.equals(functionCall.getFunctionSpec());

        // sanity check
        if (functionCall.hasError()) {
          // function call results in indeterminate state
          return false; // bail out
        }

        final Pointer argDpy = EGL.EglQuerySurfaceDecorator.getArgumentDpy(functionCall);
        EGL.EglQuerySurfaceDecorator.getArgumentSurface(functionCall);
        final AbstractConstantOrAliasSpecExtended argAttribute = EGL.EglQuerySurfaceDecorator.getArgumentAttribute(functionCall);
        final LongPtrArgAttachment argValue = EGL.EglQuerySurfaceDecorator.getArgumentValue(functionCall);
        final AbstractConstantOrAliasSpecExtended returnValue = EGL.EglQuerySurfaceDecorator.getReturnValue(functionCall);

        // check for success
        if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
          // function call succeeded, update the asset object state

          // first create implicitly all objects that this asset depends on
          final AssetItemID dpyAssetId = AssetItemID.valueOf(argDpy);
          @SuppressWarnings("unused")
          final EglDisplayAsset dpyAsset =
            requireAsset(
                KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS,
                callbacks, functionCall,
                getEglDisplayAsset(callbacks, functionCall, null, dpyAssetId),
                dpyAssetId
                );

          // update attributes property
          {
            @SuppressWarnings("unused")
            final EglSurfaceAsset<?,?> surfaceAsset =
              assetObject;
            final AbstractConstantOrAliasSpecExtended attributeConstant = validateConstantIsInSet(callbacks, functionCall, argAttribute/*attribute*/, Constants.CONSTANT_SET_5);
            assert attributeConstant != null;
            // The recorded output value is stored under the validated constant, with this call as
            // the source.
            propertyAttributes.setValue(functionCall, attributeConstant, argValue.getValue());
          }
        }
        return true;
      } // execute()
    } // EglQuerySurface

    /**
     * Helper for eglQuerySurface64KHR on window surfaces, writing the same attribute map as
     * eglQuerySurface.
     */
    private static final class EglQuerySurface64Khr extends AbstractEglAssetValueProcessorBase
    implements IFunctionProcessor
    {
      private EglQuerySurface64Khr() {}

      private static final EglQuerySurface64Khr HELPER_INSTANCE = new EglQuerySurface64Khr();

      @Override
      public boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                             final @NonNull EglWindowSurfaceAsset assetObject,
                             final @NonNull FunctionCall functionCall,
                             final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> propertyAttributes,
                             final @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> propertyConfig,
                             final @NonNull SimplePropertyValue<@Nullable Boolean> propertyLocked,
                             final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> propertyPendingAttributes,
                             final @NonNull ImmutablePropertyValue<@Nullable Pointer> propertyNativeWindow
                             ) throws Exception
      {
        assert KapiSpec.EGL_2.functions.EGLQUERYSURFACE64KHR.equals(functionCall.getFunctionSpec());

        // sanity check
        if (functionCall.hasError()) {
          // function call results in indeterminate state
          return false; // bail out
        }

        final Pointer argDpy = EGL.EglQuerySurface64KHRDecorator.getArgumentDpy(functionCall);
        EGL.EglQuerySurface64KHRDecorator.getArgumentSurface(functionCall);
        final AbstractConstantOrAliasSpecExtended argAttribute = EGL.EglQuerySurface64KHRDecorator.getArgumentAttribute(functionCall);
        final LongPtrArgAttachment argValue = EGL.EglQuerySurface64KHRDecorator.getArgumentValue(functionCall);
        final AbstractConstantOrAliasSpecExtended returnValue = EGL.EglQuerySurface64KHRDecorator.getReturnValue(functionCall);

        // check for success
        if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
          // function call succeeded, update the asset object state

          // first create implicitly all objects that this asset depends on
          final AssetItemID dpyAssetId = AssetItemID.valueOf(argDpy);
          @SuppressWarnings("unused")
          final EglDisplayAsset dpyAsset =
            requireAsset(
                KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS,
                callbacks, functionCall,
                getEglDisplayAsset(callbacks, functionCall, null, dpyAssetId),
                dpyAssetId
                );

          // update attributes property
          {
            @SuppressWarnings("unused")
            final EglSurfaceAsset<?,?> surfaceAsset =
              assetObject;
            final AbstractConstantOrAliasSpecExtended attributeConstant = validateConstantIsInSet(callbacks, functionCall, argAttribute/*attribute*/, Constants.CONSTANT_SET_5);
            assert attributeConstant != null;
            propertyAttributes.setValue(functionCall, attributeConstant, argValue.getValue());
          }
        }
        return true;
      } // execute()
    } // EglQuerySurface64Khr

    /**
     * Helper for eglSurfaceAttrib on window surfaces: an EGL_TRUE return leads to the shared
     * surface action with the attribute, locked and pending-attribute holders.
     */
    private static final class EglSurfaceAttrib extends AbstractEglAssetValueProcessorBase
    implements IFunctionProcessor
    {
      private EglSurfaceAttrib() {}

      private static final EglSurfaceAttrib HELPER_INSTANCE = new EglSurfaceAttrib();

      @Override
      public boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                             final @NonNull EglWindowSurfaceAsset assetObject,
                             final @NonNull FunctionCall functionCall,
                             final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> propertyAttributes,
                             final @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> propertyConfig,
                             final @NonNull SimplePropertyValue<@Nullable Boolean> propertyLocked,
                             final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> propertyPendingAttributes,
                             final @NonNull ImmutablePropertyValue<@Nullable Pointer> propertyNativeWindow
                             ) throws Exception
      {
        assert KapiSpec.EGL_2.functions.EGLSURFACEATTRIB.equals(functionCall.getFunctionSpec());

        // sanity check
        if (functionCall.hasError()) {
          // function call results in indeterminate state
          return false; // bail out
        }

        final Pointer argDpy = EGL.EglSurfaceAttribDecorator.getArgumentDpy(functionCall);
        final Pointer argSurface = EGL.EglSurfaceAttribDecorator.getArgumentSurface(functionCall);
        final AbstractConstantOrAliasSpecExtended argAttribute = EGL.EglSurfaceAttribDecorator.getArgumentAttribute(functionCall);
        final Integer argValue = EGL.EglSurfaceAttribDecorator.getArgumentValue(functionCall);
        final AbstractConstantOrAliasSpecExtended returnValue = EGL.EglSurfaceAttribDecorator.getReturnValue(functionCall);

        // check for success
        if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
          // function call succeeded, update the asset object state

          // first create implicitly all objects that this asset depends on
          final AssetItemID dpyAssetId = AssetItemID.valueOf(argDpy);
          @SuppressWarnings("unused")
          final EglDisplayAsset dpyAsset =
            requireAsset(
                KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS,
                callbacks, functionCall,
                getEglDisplayAsset(callbacks, functionCall, null, dpyAssetId),
                dpyAssetId
                );

          // use provided function to do the work
          {
            final EglSurfaceAsset<?,?> surfaceAsset =
              assetObject;
            // The native window is immutable and is not among the shared action's arguments.
            ProvidedAssetProcessors.processProvidedActionForEglSurfaceAssetOnEglSurfaceAttrib(callbacks, functionCall, surfaceAsset, propertyAttributes, propertyLocked, propertyPendingAttributes, argDpy, argSurface, argAttribute, argValue, returnValue);
          }
        }
        return true;
      } // execute()
    } // EglSurfaceAttrib

    /**
     * Helper for eglSwapBuffers on window surfaces: the return value is passed to the shared
     * action instead of being tested here.
     */
    private static final class EglSwapBuffers extends AbstractEglAssetValueProcessorBase
    implements IFunctionProcessor
    {
      private EglSwapBuffers() {}

      private static final EglSwapBuffers HELPER_INSTANCE = new EglSwapBuffers();

      @Override
      public boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                             final @NonNull EglWindowSurfaceAsset assetObject,
                             final @NonNull FunctionCall functionCall,
                             final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> propertyAttributes,
                             final @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> propertyConfig,
                             final @NonNull SimplePropertyValue<@Nullable Boolean> propertyLocked,
                             final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> propertyPendingAttributes,
                             final @NonNull ImmutablePropertyValue<@Nullable Pointer> propertyNativeWindow
                             ) throws Exception
      {
        assert KapiSpec.EGL_2.functions.EGLSWAPBUFFERS.equals(functionCall.getFunctionSpec());

        // sanity check
        if (functionCall.hasError()) {
          // function call results in indeterminate state
          return false; // bail out
        }

        final Pointer argDpy = EGL.EglSwapBuffersDecorator.getArgumentDpy(functionCall);
        final Pointer argSurface = EGL.EglSwapBuffersDecorator.getArgumentSurface(functionCall);
        final AbstractConstantOrAliasSpecExtended returnValue = EGL.EglSwapBuffersDecorator.getReturnValue(functionCall);

        // first create implicitly all objects that this asset depends on
        final AssetItemID dpyAssetId = AssetItemID.valueOf(argDpy);
        // The display must resolve for every error-free swap, whatever the return value.
        @SuppressWarnings("unused")
        final EglDisplayAsset dpyAsset =
          requireAsset(
              KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS,
              callbacks, functionCall,
              getEglDisplayAsset(callbacks, functionCall, null, dpyAssetId),
              dpyAssetId
              );

        // use provided function to do the work
        {
          final EglSurfaceAsset<?,?> surfaceAsset =
            assetObject;
          ProvidedAssetProcessors.processProvidedActionForEglSurfaceAssetOnEglSwapBuffers(callbacks, functionCall, surfaceAsset, propertyAttributes, propertyLocked, propertyPendingAttributes, argDpy, argSurface, returnValue);
        }
        return true;
      } // execute()
    } // EglSwapBuffers

    /**
     * Helper for eglUnlockSurfaceKHR on window surfaces: an EGL_TRUE return writes false to the
     * locked flag.
     */
    private static final class EglUnlockSurfaceKhr extends AbstractEglAssetValueProcessorBase
    implements IFunctionProcessor
    {
      private EglUnlockSurfaceKhr() {}

      private static final EglUnlockSurfaceKhr HELPER_INSTANCE = new EglUnlockSurfaceKhr();

      @Override
      public boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                             final @NonNull EglWindowSurfaceAsset assetObject,
                             final @NonNull FunctionCall functionCall,
                             final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> propertyAttributes,
                             final @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> propertyConfig,
                             final @NonNull SimplePropertyValue<@Nullable Boolean> propertyLocked,
                             final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> propertyPendingAttributes,
                             final @NonNull ImmutablePropertyValue<@Nullable Pointer> propertyNativeWindow
                             ) throws Exception
      {
        assert KapiSpec.EGL_2.functions.EGLUNLOCKSURFACEKHR.equals(functionCall.getFunctionSpec());

        // sanity check
        if (functionCall.hasError()) {
          // function call results in indeterminate state
          return false; // bail out
        }

        final Pointer argDpy = EGL.EglUnlockSurfaceKHRDecorator.getArgumentDpy(functionCall);
        EGL.EglUnlockSurfaceKHRDecorator.getArgumentSurface(functionCall);
        final AbstractConstantOrAliasSpecExtended returnValue = EGL.EglUnlockSurfaceKHRDecorator.getReturnValue(functionCall);

        // check for success
        if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
          // function call succeeded, update the asset object state

          // first create implicitly all objects that this asset depends on
          final AssetItemID dpyAssetId = AssetItemID.valueOf(argDpy);
          @SuppressWarnings("unused")
          final EglDisplayAsset dpyAsset =
            requireAsset(
                KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS,
                callbacks, functionCall,
                getEglDisplayAsset(callbacks, functionCall, null, dpyAssetId),
                dpyAssetId
                );

          // update locked property
          {
            @SuppressWarnings("unused")
            final EglSurfaceAsset<?,?> surfaceAsset =
              assetObject;
            propertyLocked.setValue(functionCall, (boolean)false);
          }
        }
        return true;
      } // execute()
    } // EglUnlockSurfaceKhr

    public static final @NonNull EglWindowSurfaceAssetValueProcessor INSTANCE = new EglWindowSurfaceAssetValueProcessor();

    /**
     * Helper contract for window surfaces: attributes, locked and pending attributes are mutable;
     * config and native window are immutable.
     */
    public static interface IFunctionProcessor {
      boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                      final @NonNull EglWindowSurfaceAsset assetObject,
                      final @NonNull FunctionCall functionCall,
                      final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> propertyAttributes,
                      final @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> propertyConfig,
                      final @NonNull SimplePropertyValue<@Nullable Boolean> propertyLocked,
                      final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> propertyPendingAttributes,
                      final @NonNull ImmutablePropertyValue<@Nullable Pointer> propertyNativeWindow
                      ) throws Exception;

    } // IFunctionProcessor
	/** Value processor for {@link EglWindowSurfaceAsset} */


		private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>()
		{{

			// Seven functions have helpers for window surfaces, the same set as for pixmap
			// surfaces except that creation uses eglCreateWindowSurface.
			put(KapiSpec.EGL_2.functions.EGLCREATEWINDOWSURFACE, EglCreateWindowSurface.HELPER_INSTANCE);
			put(KapiSpec.EGL_2.functions.EGLLOCKSURFACEKHR, EglLockSurfaceKhr.HELPER_INSTANCE);
			put(KapiSpec.EGL_2.functions.EGLQUERYSURFACE, EglQuerySurface.HELPER_INSTANCE);
			put(KapiSpec.EGL_2.functions.EGLQUERYSURFACE64KHR, EglQuerySurface64Khr.HELPER_INSTANCE);
			put(KapiSpec.EGL_2.functions.EGLSURFACEATTRIB, EglSurfaceAttrib.HELPER_INSTANCE);
			put(KapiSpec.EGL_2.functions.EGLSWAPBUFFERS, EglSwapBuffers.HELPER_INSTANCE);
			put(KapiSpec.EGL_2.functions.EGLUNLOCKSURFACEKHR, EglUnlockSurfaceKhr.HELPER_INSTANCE);
		}};

		/**
		 * Builds a window surface value from defaults, with empty attribute and pending-attribute
		 * maps and locked false, and with config and native window from the asset, then replays
		 * calls up to lastCallID.
		 */
		@Override
		public EglWindowSurfaceAsset.@NonNull Value execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks, @NonNull ICoreProgressMonitor progressMonitor, @NonNull EglWindowSurfaceAsset assetObject,
				@NonNull FunctionCallID lastCallID) throws Exception
		{
			if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
			{
				throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
			}
			FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
			progressMonitor.setTask(
					new StringBuilder("Get EglWindowSurfaceAsset value at ")
							.append(lastCallID)
							.toString(),
					lastCallID.next().delta(progressFrom));
			MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes = new MapPropertyValue<>(assetObject, AbstractEglSurfaceAsset.EglSurfaceAssetProperties.PROPERTY_ATTRIBUTES);
			ImmutablePropertyValue<@NonNull EglConfigAsset> config = assetObject.getImmutablePropertyConfig();
			// Locked starts as Boolean.FALSE, so a surface without a lock call reads as unlocked.
			SimplePropertyValue<@Nullable Boolean> locked = new SimplePropertyValue<>(assetObject, AbstractEglSurfaceAsset.EglSurfaceAssetProperties.PROPERTY_LOCKED, Boolean.FALSE);
			MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> pendingAttributes = new MapPropertyValue<>(assetObject, AbstractEglSurfaceAsset.EglSurfaceAssetProperties.PROPERTY_PENDING_ATTRIBUTES);
			ImmutablePropertyValue<@Nullable Pointer> nativeWindow = assetObject.getImmutablePropertyNativeWindow();
			FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
			for (FunctionCall functionCall : assetObject)
			{
				FunctionCallID currentCallID = functionCall.getID();
				if (currentCallID.compareTo(lastCallID) > 0)
				{
					progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
					break;
				}
				if (process(callbacks, assetObject, functionCall, attributes, config, locked, pendingAttributes, nativeWindow))
				{
					lastModifyingCallID = currentCallID;
				}
				progressMonitor.incProgress(currentCallID.delta(progressFrom));
				progressFrom = currentCallID;

			}
			ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
			return new EglWindowSurfaceAsset.Value(validRange, assetObject, attributes, config, locked, pendingAttributes, nativeWindow);
		}

		/**
		 * Resumes from fromValue: the three mutable holders are rebuilt from its properties and
		 * replay starts at the end of its valid range.
		 */
		@Override
		public EglWindowSurfaceAsset.@NonNull Value update(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks, @NonNull ICoreProgressMonitor progressMonitor,
				EglWindowSurfaceAsset.@NonNull Value fromValue, @NonNull FunctionCallID lastCallID) throws Exception
		{
			@NonNull
			EglWindowSurfaceAsset assetObject = fromValue.getAssetObject();
			if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
			{
				throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
			}
			FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
			// A value ending after lastCallID is rejected, since replay only runs forward.
			if (startingCallID.compareTo(lastCallID) > 0)
			{
				throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
			}
			FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
			progressMonitor.setTask(
					new StringBuilder("Get EglWindowSurfaceAsset value at ")
							.append(lastCallID)
							.toString(),
					lastCallID.next().delta(progressFrom));
			MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes = new MapPropertyValue<>(fromValue.getAttributes());
			ImmutablePropertyValue<@NonNull EglConfigAsset> config = assetObject.getImmutablePropertyConfig();
			SimplePropertyValue<@Nullable Boolean> locked = new SimplePropertyValue<>(fromValue.getLocked());
			MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> pendingAttributes = new MapPropertyValue<>(fromValue.getPendingAttributes());
			ImmutablePropertyValue<@Nullable Pointer> nativeWindow = assetObject.getImmutablePropertyNativeWindow();
			FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();
			FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
			if (firstCallToProcess != null)
			{
				int startingIndex = assetObject.indexOf(firstCallToProcess);
				int finishingIndex = assetObject.getFunctionCallCount();
				for (int index = startingIndex; index < finishingIndex; ++index)
				{
					FunctionCall functionCall = assetObject.getFunctionCall(index);
					FunctionCallID currentCallID = functionCall.getID();
					if (currentCallID.compareTo(startingCallID) < 0)
					{
						assert false;
						// continue skips a misplaced call when assertions are disabled, so it is
						// never replayed.
						continue;
					}
					if (currentCallID.compareTo(lastCallID) > 0)
					{
						progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
						break;
					}
					if (process(callbacks, assetObject, functionCall, attributes, config, locked, pendingAttributes, nativeWindow))
					{
						lastModifyingCallID = currentCallID;
					}
					progressMonitor.incProgress(currentCallID.delta(progressFrom));
					progressFrom = currentCallID;
				}
			}
			ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
			return new EglWindowSurfaceAsset.Value(validRange, assetObject, attributes, config, locked, pendingAttributes, nativeWindow);
		}

		/**
		 * Same shape as the other process methods; on a changed attachment result, attributes,
		 * locked and pending attributes are written back, while config and native window are
		 * immutable.
		 */
		private boolean process(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks, @NonNull EglWindowSurfaceAsset assetObject, @NonNull FunctionCall functionCall,
				@NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes, @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> config,
				@NonNull SimplePropertyValue<@Nullable Boolean> locked, @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> pendingAttributes,
				@NonNull ImmutablePropertyValue<@Nullable Pointer> nativeWindow) throws Exception
		{
			boolean result = false;
			final List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
			if (!isIgnoredCall(callbacks, functionCall, false))
			{
				IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
				IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
				if (functionProcessor != null)
				{
					result = functionProcessor.execute(callbacks, assetObject, functionCall, attributes, config, locked, pendingAttributes, nativeWindow);
				}
				freeAttachmentsToProcess = functionCall.getFreeAttachments();
			}
			else
			{
				freeAttachmentsToProcess = new ArrayList<@NonNull AbstractFreeAttachment>();
				MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
				if (midstreamAttachment != null)
				{
					freeAttachmentsToProcess.add(midstreamAttachment);
				}
			}
			for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess)
			{
				// Each attachment sees a value spanning just this call, built over the current
				// holders.
				EglWindowSurfaceAsset.Value unProcessedValue = new EglWindowSurfaceAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject, attributes, config, locked, pendingAttributes, nativeWindow);
				EglWindowSurfaceAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
				if (unProcessedValue != processedValue)
				{
					result = true;
					attributes.setValueFrom(functionCall, processedValue.getAttributes());
					locked.setValueFrom(functionCall, processedValue.getLocked());
					pendingAttributes.setValueFrom(functionCall, processedValue.getPendingAttributes());
				}
			}
			return result;
		}
  } // EglWindowSurfaceAssetValueProcessor

	/**
	 * Sets of constants checked by validateConstantIsInSet, one per kind of check; they are built
	 * once, when the class is initialised, and shared by every processor that validates constants.
	 */
	private static class Constants
	{
		/**
		 * Config attributes, used for eglChooseConfig and eglGetConfigAttrib; besides the
		 * attribute names, it also holds EGL_NONE.
		 */
		public static final Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_0 = new HashSet<@NonNull AbstractConstantOrAliasSpecExtended>(Arrays.asList(KapiSpec.EGL_2.constants.EGL_TRANSPARENT_RED_VALUE, KapiSpec.EGL_2.constants.EGL_SAMPLE_BUFFERS, KapiSpec.EGL_2.constants.EGL_COLOR_BUFFER_TYPE, KapiSpec.EGL_2.constants.EGL_BLUE_SIZE, KapiSpec.EGL_2.constants.EGL_LEVEL,
				KapiSpec.EGL_2.constants.EGL_CONFIG_ID, KapiSpec.EGL_2.constants.EGL_ALPHA_MASK_SIZE, KapiSpec.EGL_2.constants.EGL_BUFFER_SIZE, KapiSpec.EGL_2.constants.EGL_MATCH_NATIVE_PIXMAP, KapiSpec.EGL_2.constants.EGL_CONFORMANT, KapiSpec.EGL_2.constants.EGL_CONFIG_CAVEAT, KapiSpec.EGL_2.constants.EGL_TRANSPARENT_TYPE, KapiSpec.EGL_2.constants.EGL_RED_SIZE,
				KapiSpec.EGL_2.constants.EGL_GREEN_SIZE, KapiSpec.EGL_2.constants.EGL_MAX_PBUFFER_PIXELS, KapiSpec.EGL_2.constants.EGL_MATCH_FORMAT_KHR, KapiSpec.EGL_2.constants.EGL_RECORDABLE_ANDROID, KapiSpec.EGL_2.constants.EGL_RENDERABLE_TYPE, KapiSpec.EGL_2.constants.EGL_DEPTH_SIZE, KapiSpec.EGL_2.constants.EGL_NATIVE_VISUAL_ID, KapiSpec.EGL_2.constants.EGL_NATIVE_RENDERABLE,
				KapiSpec.EGL_2.constants.EGL_BIND_TO_TEXTURE_RGB, KapiSpec.EGL_2.constants.EGL_ALPHA_SIZE, KapiSpec.EGL_2.constants.EGL_MAX_PBUFFER_WIDTH, KapiSpec.EGL_2.constants.EGL_SAMPLES, KapiSpec.EGL_2.constants.EGL_MAX_PBUFFER_HEIGHT, KapiSpec.EGL_2.constants.EGL_MIN_SWAP_INTERVAL, KapiSpec.EGL_2.constants.EGL_TRANSPARENT_GREEN_VALUE, KapiSpec.EGL_2.constants.EGL_NONE,
				KapiSpec.EGL_2.constants.EGL_TRANSPARENT_BLUE_VALUE, KapiSpec.EGL_2.constants.EGL_MAX_SWAP_INTERVAL, KapiSpec.EGL_2.constants.EGL_NATIVE_VISUAL_TYPE, KapiSpec.EGL_2.constants.EGL_BIND_TO_TEXTURE_RGBA, KapiSpec.EGL_2.constants.EGL_FRAMEBUFFER_TARGET_ANDROID, KapiSpec.EGL_2.constants.EGL_STENCIL_SIZE, KapiSpec.EGL_2.constants.EGL_LUMINANCE_SIZE,
				KapiSpec.EGL_2.constants.EGL_SURFACE_TYPE));
		/**
		 * Context attributes, used for eglCreateContext and eglQueryContext; it too includes
		 * EGL_NONE.
		 */
		public static final Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_1 = new HashSet<@NonNull AbstractConstantOrAliasSpecExtended>(Arrays.asList(KapiSpec.EGL_2.constants.EGL_RENDER_BUFFER, KapiSpec.EGL_2.constants.EGL_NONE, KapiSpec.EGL_2.constants.EGL_CONTEXT_MINOR_VERSION_KHR,
				KapiSpec.EGL_2.constants.EGL_CONTEXT_PRIORITY_LEVEL_IMG, KapiSpec.EGL_2.constants.EGL_CONFIG_ID, KapiSpec.EGL_2.constants.EGL_CONTEXT_CLIENT_TYPE, KapiSpec.EGL_2.constants.EGL_CONTEXT_CLIENT_VERSION, KapiSpec.EGL_2.constants.EGL_CONTEXT_FLAGS_KHR, KapiSpec.EGL_2.constants.EGL_CONTEXT_OPENGL_PROFILE_MASK_KHR,
				KapiSpec.EGL_2.constants.EGL_CONTEXT_OPENGL_RESET_NOTIFICATION_STRATEGY_KHR));
		/**
		 * Image creation attributes, used for eglCreateImageKHR; unlike the config, context and
		 * surface sets, it does not include EGL_NONE.
		 */
		public static final Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_2 = new HashSet<@NonNull AbstractConstantOrAliasSpecExtended>(Arrays.asList(KapiSpec.EGL_2.constants.EGL_GL_TEXTURE_ZOFFSET_KHR, KapiSpec.EGL_2.constants.EGL_IMAGE_CROP_TOP_ANDROID, KapiSpec.EGL_2.constants.EGL_IMAGE_PRESERVED_KHR,
				KapiSpec.EGL_2.constants.EGL_DRM_BUFFER_FORMAT_MESA, KapiSpec.EGL_2.constants.EGL_HEIGHT, KapiSpec.EGL_2.constants.EGL_IMAGE_CROP_LEFT_ANDROID, KapiSpec.EGL_2.constants.EGL_WIDTH, KapiSpec.EGL_2.constants.EGL_IMAGE_CROP_BOTTOM_ANDROID, KapiSpec.EGL_2.constants.EGL_GL_TEXTURE_LEVEL_KHR,
				KapiSpec.EGL_2.constants.EGL_DRM_BUFFER_STRIDE_MESA, KapiSpec.EGL_2.constants.EGL_IMAGE_CROP_RIGHT_ANDROID));
		/**
		 * Sync object attributes, checked when the sync creation lists are applied.
		 */
		public static final Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_3 = new HashSet<@NonNull AbstractConstantOrAliasSpecExtended>(
				Arrays.asList(KapiSpec.EGL_2.constants.EGL_SYNC_TYPE_KHR, KapiSpec.EGL_2.constants.EGL_SYNC_STATUS_KHR, KapiSpec.EGL_2.constants.EGL_SYNC_CONDITION_KHR, KapiSpec.EGL_2.constants.EGL_SYNC_NATIVE_FENCE_FD_ANDROID));
		/**
		 * The two sync status values, against which a status read through eglGetSyncAttribKHR is
		 * checked.
		 */
		public static final Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_4 = new HashSet<@NonNull AbstractConstantOrAliasSpecExtended>(Arrays.asList(KapiSpec.EGL_2.constants.EGL_SIGNALED_KHR, KapiSpec.EGL_2.constants.EGL_UNSIGNALED_KHR));
		/**
		 * Surface attributes shared by the pbuffer, pixmap and window surface helpers for creation
		 * lists and queries; it includes EGL_NONE.
		 */
		public static final Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_5 = new HashSet<@NonNull AbstractConstantOrAliasSpecExtended>(Arrays.asList(KapiSpec.EGL_2.constants.EGL_PIXEL_ASPECT_RATIO, KapiSpec.EGL_2.constants.EGL_LARGEST_PBUFFER, KapiSpec.EGL_2.constants.EGL_VERTICAL_RESOLUTION,
				KapiSpec.EGL_2.constants.EGL_MIPMAP_TEXTURE, KapiSpec.EGL_2.constants.EGL_FRONT_BUFFER_AUTO_REFRESH_ANDROID, KapiSpec.EGL_2.constants.EGL_GL_COLORSPACE_KHR, KapiSpec.EGL_2.constants.EGL_RENDER_BUFFER, KapiSpec.EGL_2.constants.EGL_NONE, KapiSpec.EGL_2.constants.EGL_TEXTURE_FORMAT,
				KapiSpec.EGL_2.constants.EGL_TEXTURE_TARGET, KapiSpec.EGL_2.constants.EGL_HORIZONTAL_RESOLUTION, KapiSpec.EGL_2.constants.EGL_HEIGHT, KapiSpec.EGL_2.constants.EGL_VG_COLORSPACE, KapiSpec.EGL_2.constants.EGL_WIDTH, KapiSpec.EGL_2.constants.EGL_MIPMAP_LEVEL, KapiSpec.EGL_2.constants.EGL_VG_ALPHA_FORMAT,
				KapiSpec.EGL_2.constants.EGL_SWAP_BEHAVIOR, KapiSpec.EGL_2.constants.EGL_MULTISAMPLE_RESOLVE));
	}
}
