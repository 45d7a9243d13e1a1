/*
 * Replays recorded EGL calls onto a TraceStateSnapshot so that display, config, context, surface,
 * image and sync asset objects stay in step with each call. getAssetProcessor hands out a shared
 * processor from ASSET_PROCESSORS, keyed by the exact EGL function name, and the caller then runs
 * its execute with the current snapshot and the FunctionCall. Each execute returns at once when
 * the call carries an error and reads its arguments through the matching EGL decorator. It changes
 * state only once the call counts as successful: a returned EGL_TRUE, a non-zero returned handle,
 * or, for eglCopyBuffers, eglMakeCurrent and eglSwapBuffers, any error-free call. Most processors
 * resolve the display asset first and the objects that hang off it next, so calls that produce a
 * handle are expected to be processed before later calls that pass it in. Attribute keys and
 * enum-like arguments are checked against the sets in Constants before they are stored on an
 * asset.
 */
package com.belbelio.mgd.core.asset.processors.gen;

import com.belbelio.mgd.core.asset.EglConfigAsset;
import com.belbelio.mgd.core.asset.EglContextAsset;
import com.belbelio.mgd.core.asset.EglDisplayAsset;
import com.belbelio.mgd.core.asset.EglImageAsset;
import com.belbelio.mgd.core.asset.EglPbufferSurfaceAsset;
import com.belbelio.mgd.core.asset.EglPixmapSurfaceAsset;
import com.belbelio.mgd.core.asset.EglSurfaceAsset;
import com.belbelio.mgd.core.asset.EglSyncAsset;
import com.belbelio.mgd.core.asset.EglWindowSurfaceAsset;
import com.belbelio.mgd.core.asset.processors.AssetProcessorBase;
import com.belbelio.mgd.core.asset.processors.ProvidedAssetProcessors;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.EGL;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.state.StateItem;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongPtrArgAttachment;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Holds one nested AssetProcessorBase subclass per handled EGL function. None of them declares
 * fields, so the single instance of each in ASSET_PROCESSORS can serve every call of its function
 * in turn.
 */
public final class EglAssetProcessor {

	/**
	 * Models eglBindTexImage. On EGL_TRUE it records on the pbuffer surface asset which context
	 * was current and which buffer was bound; EglReleaseTexImage later clears these back to null
	 * and 0.
	 */
	private static final class EglBindTexImage extends AssetProcessorBase {

		/**
		 * Receives the snapshot to update and the recorded call. The throws clause lets any
		 * exception raised by the lookup or creation helpers propagate to whoever drives the
		 * processor.
		 */
		@Override
		public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall) throws Exception {
			// This assertion runs only when the JVM has assertions enabled (-ea). It checks that
			// the registry routed the call to the processor for its own function, and every
			// processor below repeats this guard with its own function spec.
			assert KapiSpec.EGL_2.functions.EGLBINDTEXIMAGE.equals(functionCall.getFunctionSpec());

			// Skip modeling state if call has already encountered an error.
			if (functionCall.hasError()) {
				return;
			}

			// Each decorator getter pulls one recorded argument out of functionCall. The Pointer
			// values are turned into asset IDs by asAssetID further down.
			final Pointer argDpy = EGL.EglBindTexImageDecorator.getArgumentDpy(functionCall);
			final Pointer argSurface = EGL.EglBindTexImageDecorator.getArgumentSurface(functionCall);
			// The buffer argument is kept as an Integer and is later handed unchanged to
			// setBoundTexture.
			final Integer argBuffer = EGL.EglBindTexImageDecorator.getArgumentBuffer(functionCall);

			final AbstractConstantOrAliasSpecExtended returnValue = EGL.EglBindTexImageDecorator.getReturnValue(functionCall);

			// Only a return equal to EGL_TRUE changes state; any other returned constant leaves
			// the snapshot as it was.
			if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
				// The display is resolved through requireAsset before the surface. Every
				// display-scoped processor in this class follows this display-first order.
				final long dpyAssetId = asAssetID(argDpy);
				final EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, currentState, functionCall, getEglDisplayAsset(currentState, functionCall, dpyAssetId), dpyAssetId);
				final long surfaceAssetId = asAssetID(argSurface);
				// The surface is fetched through getEglPbufferSurfaceAsset, so the handle is
				// expected to name a pbuffer surface. As with every requireAsset result in this
				// class, the value is used with no null check.
				final EglPbufferSurfaceAsset surfaceAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS, currentState, functionCall, getEglPbufferSurfaceAsset(currentState, functionCall, surfaceAssetId), surfaceAssetId);
				// The surface is stamped before the current context is resolved. If the context
				// lookup below throws, the surface already names this call as its latest
				// modification.
				surfaceAsset.setPreviousModificationFunction(functionCall);

				// The bound context is not an argument of eglBindTexImage. It is read from the
				// snapshot's EGL_CURRENT_CONTEXT state item, mapped to a context asset, and then
				// passed through requireAsset under the ID derived from the same state item.
				final StateItem currentContextItem = getStateItemValue(currentState, functionCall, KapiSpec.EGL_2.states.EGL_CURRENT_CONTEXT);
				final EglContextAsset currentContextObject = mapStateValueToAssetObject(KapiSpec.EGL_2.assetTables.EGLCONTEXT_TRAITS, currentState, functionCall, currentContextItem);
				final long currentContextId = asAssetID(currentContextItem);
				final EglContextAsset currentContextAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLCONTEXT_TRAITS, currentState, functionCall, currentContextObject, currentContextId);
				// Example: binding buffer 5 while context C is current leaves the surface with
				// source context C and bound texture 5. These values stay until a successful
				// eglReleaseTexImage on that surface.
				surfaceAsset.setSourceContext(currentContextAsset);
				surfaceAsset.setBoundTexture(argBuffer);
			}
		}
	}
	/**
	 * Models eglChooseConfig. On EGL_TRUE, each config handle written to the configs output is
	 * tied to the call's display, and every requested attribute from attrib_list is copied onto
	 * each of those configs.
	 */
	private static final class EglChooseConfig extends AssetProcessorBase {

		@Override
		public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall) throws Exception {
			assert KapiSpec.EGL_2.functions.EGLCHOOSECONFIG.equals(functionCall.getFunctionSpec());

			// Skip modeling state if call has already encountered an error.
			if (functionCall.hasError()) {
				return;
			}

			final Pointer argDpy = EGL.EglChooseConfigDecorator.getArgumentDpy(functionCall);
			// attrib_list and configs arrive as LongsArgAttachment values. The first is turned
			// into a key-to-value map below; the second is turned into a list of asset IDs.
			final LongsArgAttachment argAttribList = EGL.EglChooseConfigDecorator.getArgumentAttrib_list(functionCall);
			final LongsArgAttachment argConfigs = EGL.EglChooseConfigDecorator.getArgumentConfigs(functionCall);
			EGL.EglChooseConfigDecorator.getArgumentConfig_size(functionCall);
			EGL.EglChooseConfigDecorator.getArgumentNum_config(functionCall);

			final AbstractConstantOrAliasSpecExtended returnValue = EGL.EglChooseConfigDecorator.getReturnValue(functionCall);

			if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
				final long dpyAssetId = asAssetID(argDpy);
				final EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, currentState, functionCall, getEglDisplayAsset(currentState, functionCall, dpyAssetId), dpyAssetId);
				// asAssetIDs converts the returned config handles into asset IDs, and
				// forEachAssetItemID then visits each ID in that list.
				final List<Long> configsAssetIds = asAssetIDs(argConfigs);

				forEachAssetItemID(configsAssetIds, configAssetId -> {
					// Unlike the display, configs are not passed through requireAsset here. Each
					// ID is handed, together with the display asset, to
					// getOrCreateNewEglConfigAsset.
					final EglConfigAsset configsAsset = getOrCreateNewEglConfigAsset(currentState, functionCall, configAssetId, dpyAsset);
					// The map is rebuilt from the same argAttribList for every config, so all
					// chosen configs receive identical attributes. Example: configs A and B with
					// attrib_list RED_SIZE 8, DEPTH_SIZE 24 give both A and B RED_SIZE=8 and
					// DEPTH_SIZE=24.
					final Map<AbstractConstantOrAliasSpecExtended, Long> attributeMap = convertEglAttributesToMap(argAttribList);
					attributeMap.forEach((mapEntryKey, mapEntryValue) -> {
						// Each key is checked against CONFIG_ATTRIBUTES before it is stored; the
						// value is stored as recorded.
						final AbstractConstantOrAliasSpecExtended validatedKey = validateConstantIsInSet(currentState, functionCall, mapEntryKey, Constants.CONFIG_ATTRIBUTES);
						configsAsset.setAttribute(validatedKey, mapEntryValue);
					});
				});
			}
		}
	}
	/**
	 * Models eglCopyBuffers. The only change it makes to the model is stamping the surface asset
	 * with this call as its latest modification.
	 */
	private static final class EglCopyBuffers extends AssetProcessorBase {

		@Override
		public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall) throws Exception {
			assert KapiSpec.EGL_2.functions.EGLCOPYBUFFERS.equals(functionCall.getFunctionSpec());

			// Skip modeling state if call has already encountered an error.
			if (functionCall.hasError()) {
				return;
			}

			final Pointer argDpy = EGL.EglCopyBuffersDecorator.getArgumentDpy(functionCall);
			final Pointer argSurface = EGL.EglCopyBuffersDecorator.getArgumentSurface(functionCall);
			EGL.EglCopyBuffersDecorator.getArgumentTarget(functionCall);

			EGL.EglCopyBuffersDecorator.getReturnValue(functionCall);

			// The return value is not checked; state is updated whenever the call has no error.
			{
				// The display and the surface both go through requireAsset here. The destroy
				// processors instead use warnIfMissingAsset and skip a null result.
				final long dpyAssetId = asAssetID(argDpy);
				final EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, currentState, functionCall, getEglDisplayAsset(currentState, functionCall, dpyAssetId), dpyAssetId);
				final long surfaceAssetId = asAssetID(argSurface);
				// The surface is looked up as a general EglSurfaceAsset, so window, pixmap and
				// pbuffer surfaces are all handled alike.
				final EglSurfaceAsset surfaceAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS, currentState, functionCall, getEglSurfaceAsset(currentState, functionCall, surfaceAssetId), surfaceAssetId);
				surfaceAsset.setPreviousModificationFunction(functionCall);
			}
		}
	}
	/**
	 * Models eglCreateContext. A non-null returned context handle becomes a new context asset
	 * linked to its config, its display and an optional share context. The attrib_list entries are
	 * then stored on it after validation against CONTEXT_ATTRIBUTES.
	 */
	private static final class EglCreateContext extends AssetProcessorBase {

		@Override
		public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall) throws Exception {
			assert KapiSpec.EGL_2.functions.EGLCREATECONTEXT.equals(functionCall.getFunctionSpec());

			// Skip modeling state if call has already encountered an error.
			if (functionCall.hasError()) {
				return;
			}

			final Pointer argDpy = EGL.EglCreateContextDecorator.getArgumentDpy(functionCall);
			final Pointer argConfig = EGL.EglCreateContextDecorator.getArgumentConfig(functionCall);
			final Pointer argShareContext = EGL.EglCreateContextDecorator.getArgumentShare_context(functionCall);
			final LongsArgAttachment argAttribList = EGL.EglCreateContextDecorator.getArgumentAttrib_list(functionCall);

			final Pointer returnValue = EGL.EglCreateContextDecorator.getReturnValue(functionCall);

			// A null Pointer counts as address 0. Example: a returned handle at address 0x5000
			// gives returnAddress 0x5000, and the asset is created. A null return, or one at
			// address 0, leaves the snapshot unchanged.
			final long returnAddress = (returnValue != null ? returnValue.address() : 0L);
			if (returnAddress != 0L) {
				final long dpyAssetId = asAssetID(argDpy);
				final EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, currentState, functionCall, getEglDisplayAsset(currentState, functionCall, dpyAssetId), dpyAssetId);
				final long configAssetId = asAssetID(argConfig);
				// The config is obtained through getOrCreateNewEglConfigAsset, and that result is
				// then also passed through requireAsset before it is used.
				final EglConfigAsset configAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLCONFIG_TRAITS, currentState, functionCall, getOrCreateNewEglConfigAsset(currentState, functionCall, configAssetId, dpyAsset), configAssetId);
				final long shareContextAssetId = asAssetID(argShareContext);
				// The share context is looked up with warnIfMissingAsset, which the other
				// processors treat as able to return null. Its result is handed to
				// createNewEglContextAsset as it is.
				final EglContextAsset shareContextAsset = warnIfMissingAsset(KapiSpec.EGL_2.assetTables.EGLCONTEXT_TRAITS, currentState, functionCall, getEglContextAsset(currentState, functionCall, shareContextAssetId), shareContextAssetId, asAssetID(0L));
				final long returnedAssetId = asAssetID(returnValue);
				// The asset is created before any attributes are applied, because the lambda below
				// writes into returnedAsset.
				final EglContextAsset returnedAsset = createNewEglContextAsset(currentState, functionCall, returnedAssetId, configAsset, dpyAsset, shareContextAsset);
				final Map<AbstractConstantOrAliasSpecExtended, Long> attributeMap = convertEglAttributesToMap(argAttribList);
				attributeMap.forEach((mapEntryKey, mapEntryValue) -> {
					// Each key must pass CONTEXT_ATTRIBUTES. For example, an
					// EGL_CONTEXT_CLIENT_VERSION key with value 3 is stored as
					// CONTEXT_CLIENT_VERSION=3 on the new context.
					final AbstractConstantOrAliasSpecExtended validatedKey = validateConstantIsInSet(currentState, functionCall, mapEntryKey, Constants.CONTEXT_ATTRIBUTES);
					returnedAsset.setAttribute(validatedKey, mapEntryValue);
				});
			}
		}
	}
	/**
	 * Models eglCreateImageKHR. A non-null returned image handle becomes an image asset that
	 * records the display, the optional source context, the validated target and the raw client
	 * buffer Pointer, plus validated image attributes.
	 */
	private static final class EglCreateImageKhr extends AssetProcessorBase {

		@Override
		public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall) throws Exception {
			assert KapiSpec.EGL_2.functions.EGLCREATEIMAGEKHR.equals(functionCall.getFunctionSpec());

			// Skip modeling state if call has already encountered an error.
			if (functionCall.hasError()) {
				return;
			}

			final Pointer argDpy = EGL.EglCreateImageKHRDecorator.getArgumentDpy(functionCall);
			final Pointer argCtx = EGL.EglCreateImageKHRDecorator.getArgumentCtx(functionCall);
			final AbstractConstantOrAliasSpecExtended argTarget = EGL.EglCreateImageKHRDecorator.getArgumentTarget(functionCall);
			final Pointer argBuffer = EGL.EglCreateImageKHRDecorator.getArgumentBuffer(functionCall);
			final LongsArgAttachment argAttribList = EGL.EglCreateImageKHRDecorator.getArgumentAttrib_list(functionCall);

			final Pointer returnValue = EGL.EglCreateImageKHRDecorator.getReturnValue(functionCall);

			// The same zero-address test as in EglCreateContext decides whether an image asset is
			// created at all.
			final long returnAddress = (returnValue != null ? returnValue.address() : 0L);
			if (returnAddress != 0L) {
				final long dpyAssetId = asAssetID(argDpy);
				final EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, currentState, functionCall, getEglDisplayAsset(currentState, functionCall, dpyAssetId), dpyAssetId);
				final long ctxAssetId = asAssetID(argCtx);
				// The context is looked up with warnIfMissingAsset and is passed to
				// createNewEglImageAsset without a null check.
				final EglContextAsset ctxAsset = warnIfMissingAsset(KapiSpec.EGL_2.assetTables.EGLCONTEXT_TRAITS, currentState, functionCall, getEglContextAsset(currentState, functionCall, ctxAssetId), ctxAssetId, asAssetID(0L));
				final long returnedAssetId = asAssetID(returnValue);
				// The target must be in IMAGE_TARGETS; EGL_GL_TEXTURE_2D_KHR and
				// EGL_NATIVE_BUFFER_ANDROID are both members. The value stored on the asset is the
				// validated result, not argTarget.
				final AbstractConstantOrAliasSpecExtended validatedTarget = validateConstantIsInSet(currentState, functionCall, argTarget, Constants.IMAGE_TARGETS);
				final EglImageAsset returnedAsset = createNewEglImageAsset(currentState, functionCall, returnedAssetId, argBuffer, dpyAsset, ctxAsset, validatedTarget);
				final Map<AbstractConstantOrAliasSpecExtended, Long> attributeMap = convertEglAttributesToMap(argAttribList);
				attributeMap.forEach((mapEntryKey, mapEntryValue) -> {
					// Keys are checked against IMAGE_ATTRIBUTES, which covers width and height,
					// the four crop edges, texture level and z-offset, image preservation and two
					// DRM buffer keys.
					final AbstractConstantOrAliasSpecExtended validatedKey = validateConstantIsInSet(currentState, functionCall, mapEntryKey, Constants.IMAGE_ATTRIBUTES);
					returnedAsset.setAttribute(validatedKey, mapEntryValue);
				});
			}
		}
	}
	/**
	 * Models eglCreatePbufferFromClientBuffer with the same steps as EglCreatePbufferSurface. The
	 * returned handle becomes a pbuffer surface asset tied to its config and display, and
	 * attrib_list entries are validated against SURFACE_ATTRIBUTES.
	 */
	private static final class EglCreatePbufferFromClientBuffer extends AssetProcessorBase {

		@Override
		public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall) throws Exception {
			assert KapiSpec.EGL_2.functions.EGLCREATEPBUFFERFROMCLIENTBUFFER.equals(functionCall.getFunctionSpec());

			// Skip modeling state if call has already encountered an error.
			if (functionCall.hasError()) {
				return;
			}

			final Pointer argDpy = EGL.EglCreatePbufferFromClientBufferDecorator.getArgumentDpy(functionCall);
			EGL.EglCreatePbufferFromClientBufferDecorator.getArgumentBuftype(functionCall);
			EGL.EglCreatePbufferFromClientBufferDecorator.getArgumentBuffer(functionCall);
			final Pointer argConfig = EGL.EglCreatePbufferFromClientBufferDecorator.getArgumentConfig(functionCall);
			final LongsArgAttachment argAttribList = EGL.EglCreatePbufferFromClientBufferDecorator.getArgumentAttrib_list(functionCall);

			final Pointer returnValue = EGL.EglCreatePbufferFromClientBufferDecorator.getReturnValue(functionCall);

			// A null or zero returned surface handle skips all state changes below.
			final long returnAddress = (returnValue != null ? returnValue.address() : 0L);
			if (returnAddress != 0L) {
				final long dpyAssetId = asAssetID(argDpy);
				final EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, currentState, functionCall, getEglDisplayAsset(currentState, functionCall, dpyAssetId), dpyAssetId);
				final long configAssetId = asAssetID(argConfig);
				// The config goes through getOrCreateNewEglConfigAsset and then requireAsset, in
				// the same way as in every surface-creating processor here.
				final EglConfigAsset configAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLCONFIG_TRAITS, currentState, functionCall, getOrCreateNewEglConfigAsset(currentState, functionCall, configAssetId, dpyAsset), configAssetId);
				final long returnedAssetId = asAssetID(returnValue);
				// The surface is created as a pbuffer asset, which is the kind EglBindTexImage and
				// EglReleaseTexImage later fetch through getEglPbufferSurfaceAsset.
				final EglPbufferSurfaceAsset returnedAsset = createNewEglPbufferSurfaceAsset(currentState, functionCall, returnedAssetId, configAsset, dpyAsset);
				final Map<AbstractConstantOrAliasSpecExtended, Long> attributeMap = convertEglAttributesToMap(argAttribList);
				attributeMap.forEach((mapEntryKey, mapEntryValue) -> {
					final AbstractConstantOrAliasSpecExtended validatedKey = validateConstantIsInSet(currentState, functionCall, mapEntryKey, Constants.SURFACE_ATTRIBUTES);
					returnedAsset.setAttribute(validatedKey, mapEntryValue);
				});
			}
		}
	}
	/**
	 * Models eglCreatePbufferSurface. A non-null returned surface handle becomes a pbuffer surface
	 * asset tied to its config and display, carrying the validated attrib_list entries.
	 */
	private static final class EglCreatePbufferSurface extends AssetProcessorBase {

		@Override
		public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall) throws Exception {
			assert KapiSpec.EGL_2.functions.EGLCREATEPBUFFERSURFACE.equals(functionCall.getFunctionSpec());

			// Skip modeling state if call has already encountered an error.
			if (functionCall.hasError()) {
				return;
			}

			final Pointer argDpy = EGL.EglCreatePbufferSurfaceDecorator.getArgumentDpy(functionCall);
			final Pointer argConfig = EGL.EglCreatePbufferSurfaceDecorator.getArgumentConfig(functionCall);
			final LongsArgAttachment argAttribList = EGL.EglCreatePbufferSurfaceDecorator.getArgumentAttrib_list(functionCall);

			final Pointer returnValue = EGL.EglCreatePbufferSurfaceDecorator.getReturnValue(functionCall);

			final long returnAddress = (returnValue != null ? returnValue.address() : 0L);
			if (returnAddress != 0L) {
				final long dpyAssetId = asAssetID(argDpy);
				final EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, currentState, functionCall, getEglDisplayAsset(currentState, functionCall, dpyAssetId), dpyAssetId);
				final long configAssetId = asAssetID(argConfig);
				final EglConfigAsset configAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLCONFIG_TRAITS, currentState, functionCall, getOrCreateNewEglConfigAsset(currentState, functionCall, configAssetId, dpyAsset), configAssetId);
				final long returnedAssetId = asAssetID(returnValue);
				// Attributes are applied only after creation. If the converted map is empty, no
				// attribute is set by this call.
				final EglPbufferSurfaceAsset returnedAsset = createNewEglPbufferSurfaceAsset(currentState, functionCall, returnedAssetId, configAsset, dpyAsset);
				final Map<AbstractConstantOrAliasSpecExtended, Long> attributeMap = convertEglAttributesToMap(argAttribList);
				attributeMap.forEach((mapEntryKey, mapEntryValue) -> {
					// Surface creation attributes share the SURFACE_ATTRIBUTES set with
					// eglQuerySurface, so for example EGL_WIDTH and EGL_HEIGHT are accepted here.
					final AbstractConstantOrAliasSpecExtended validatedKey = validateConstantIsInSet(currentState, functionCall, mapEntryKey, Constants.SURFACE_ATTRIBUTES);
					returnedAsset.setAttribute(validatedKey, mapEntryValue);
				});
			}
		}
	}
	/**
	 * Models eglCreatePixmapSurface. A non-null returned handle becomes a pixmap surface asset
	 * tied to config and display that also keeps the native pixmap Pointer, followed by validated
	 * surface attributes.
	 */
	private static final class EglCreatePixmapSurface extends AssetProcessorBase {

		@Override
		public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall) throws Exception {
			assert KapiSpec.EGL_2.functions.EGLCREATEPIXMAPSURFACE.equals(functionCall.getFunctionSpec());

			// Skip modeling state if call has already encountered an error.
			if (functionCall.hasError()) {
				return;
			}

			final Pointer argDpy = EGL.EglCreatePixmapSurfaceDecorator.getArgumentDpy(functionCall);
			final Pointer argConfig = EGL.EglCreatePixmapSurfaceDecorator.getArgumentConfig(functionCall);
			final Pointer argPixmap = EGL.EglCreatePixmapSurfaceDecorator.getArgumentPixmap(functionCall);
			final LongsArgAttachment argAttribList = EGL.EglCreatePixmapSurfaceDecorator.getArgumentAttrib_list(functionCall);

			final Pointer returnValue = EGL.EglCreatePixmapSurfaceDecorator.getReturnValue(functionCall);

			final long returnAddress = (returnValue != null ? returnValue.address() : 0L);
			if (returnAddress != 0L) {
				final long dpyAssetId = asAssetID(argDpy);
				final EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, currentState, functionCall, getEglDisplayAsset(currentState, functionCall, dpyAssetId), dpyAssetId);
				final long configAssetId = asAssetID(argConfig);
				final EglConfigAsset configAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLCONFIG_TRAITS, currentState, functionCall, getOrCreateNewEglConfigAsset(currentState, functionCall, configAssetId, dpyAsset), configAssetId);
				final long returnedAssetId = asAssetID(returnValue);
				// argPixmap is passed as the raw Pointer from the call; it is not looked up as an
				// asset.
				final EglPixmapSurfaceAsset returnedAsset = createNewEglPixmapSurfaceAsset(currentState, functionCall, returnedAssetId, configAsset, dpyAsset, argPixmap);
				final Map<AbstractConstantOrAliasSpecExtended, Long> attributeMap = convertEglAttributesToMap(argAttribList);
				attributeMap.forEach((mapEntryKey, mapEntryValue) -> {
					final AbstractConstantOrAliasSpecExtended validatedKey = validateConstantIsInSet(currentState, functionCall, mapEntryKey, Constants.SURFACE_ATTRIBUTES);
					returnedAsset.setAttribute(validatedKey, mapEntryValue);
				});
			}
		}
	}
	/**
	 * Models eglCreateSync64KHR with the same steps as EglCreateSyncKhr. A non-null returned sync
	 * handle becomes a sync asset with its display and a type checked against SYNC_TYPES, and its
	 * attrib_list keys are checked against SYNC_ATTRIBUTES.
	 */
	private static final class EglCreateSync64Khr extends AssetProcessorBase {

		@Override
		public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall) throws Exception {
			assert KapiSpec.EGL_2.functions.EGLCREATESYNC64KHR.equals(functionCall.getFunctionSpec());

			// Skip modeling state if call has already encountered an error.
			if (functionCall.hasError()) {
				return;
			}

			final Pointer argDpy = EGL.EglCreateSync64KHRDecorator.getArgumentDpy(functionCall);
			final AbstractConstantOrAliasSpecExtended argType = EGL.EglCreateSync64KHRDecorator.getArgumentType(functionCall);
			final LongsArgAttachment argAttribList = EGL.EglCreateSync64KHRDecorator.getArgumentAttrib_list(functionCall);

			final Pointer returnValue = EGL.EglCreateSync64KHRDecorator.getReturnValue(functionCall);

			final long returnAddress = (returnValue != null ? returnValue.address() : 0L);
			if (returnAddress != 0L) {
				final long dpyAssetId = asAssetID(argDpy);
				final EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, currentState, functionCall, getEglDisplayAsset(currentState, functionCall, dpyAssetId), dpyAssetId);
				final long returnedAssetId = asAssetID(returnValue);
				// The type is validated before creation because createNewEglSyncAsset takes the
				// validated value. EGL_SYNC_FENCE_KHR, for example, is in SYNC_TYPES.
				final AbstractConstantOrAliasSpecExtended validatedType = validateConstantIsInSet(currentState, functionCall, argType, Constants.SYNC_TYPES);
				final EglSyncAsset returnedAsset = createNewEglSyncAsset(currentState, functionCall, returnedAssetId, dpyAsset, validatedType);
				final Map<AbstractConstantOrAliasSpecExtended, Long> attributeMap = convertEglAttributesToMap(argAttribList);
				attributeMap.forEach((mapEntryKey, mapEntryValue) -> {
					// Sync attribute keys are limited to type, status, condition and the Android
					// native fence file descriptor.
					final AbstractConstantOrAliasSpecExtended validatedKey = validateConstantIsInSet(currentState, functionCall, mapEntryKey, Constants.SYNC_ATTRIBUTES);
					returnedAsset.setAttribute(validatedKey, mapEntryValue);
				});
			}
		}
	}
	/**
	 * Models eglCreateSyncKHR. A non-null returned sync handle becomes a sync asset with its
	 * display and a validated type, followed by validated sync attributes.
	 */
	private static final class EglCreateSyncKhr extends AssetProcessorBase {

		@Override
		public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall) throws Exception {
			assert KapiSpec.EGL_2.functions.EGLCREATESYNCKHR.equals(functionCall.getFunctionSpec());

			// Skip modeling state if call has already encountered an error.
			if (functionCall.hasError()) {
				return;
			}

			final Pointer argDpy = EGL.EglCreateSyncKHRDecorator.getArgumentDpy(functionCall);
			final AbstractConstantOrAliasSpecExtended argType = EGL.EglCreateSyncKHRDecorator.getArgumentType(functionCall);
			final LongsArgAttachment argAttribList = EGL.EglCreateSyncKHRDecorator.getArgumentAttrib_list(functionCall);

			final Pointer returnValue = EGL.EglCreateSyncKHRDecorator.getReturnValue(functionCall);

			final long returnAddress = (returnValue != null ? returnValue.address() : 0L);
			if (returnAddress != 0L) {
				final long dpyAssetId = asAssetID(argDpy);
				final EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, currentState, functionCall, getEglDisplayAsset(currentState, functionCall, dpyAssetId), dpyAssetId);
				final long returnedAssetId = asAssetID(returnValue);
				// The type argument must be one of the four SYNC_TYPES values: reusable, fence,
				// Android native fence or CL event.
				final AbstractConstantOrAliasSpecExtended validatedType = validateConstantIsInSet(currentState, functionCall, argType, Constants.SYNC_TYPES);
				final EglSyncAsset returnedAsset = createNewEglSyncAsset(currentState, functionCall, returnedAssetId, dpyAsset, validatedType);
				final Map<AbstractConstantOrAliasSpecExtended, Long> attributeMap = convertEglAttributesToMap(argAttribList);
				attributeMap.forEach((mapEntryKey, mapEntryValue) -> {
					final AbstractConstantOrAliasSpecExtended validatedKey = validateConstantIsInSet(currentState, functionCall, mapEntryKey, Constants.SYNC_ATTRIBUTES);
					// Each validated key and its value are set on the sync created just above.
					returnedAsset.setAttribute(validatedKey, mapEntryValue);
				});
			}
		}
	}
	/**
	 * Models eglCreateWindowSurface. A non-null returned handle becomes a window surface asset
	 * tied to config and display that keeps the native window Pointer, followed by validated
	 * surface attributes.
	 */
	private static final class EglCreateWindowSurface extends AssetProcessorBase {

		@Override
		public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall) throws Exception {
			assert KapiSpec.EGL_2.functions.EGLCREATEWINDOWSURFACE.equals(functionCall.getFunctionSpec());

			// Skip modeling state if call has already encountered an error.
			if (functionCall.hasError()) {
				return;
			}

			final Pointer argDpy = EGL.EglCreateWindowSurfaceDecorator.getArgumentDpy(functionCall);
			final Pointer argConfig = EGL.EglCreateWindowSurfaceDecorator.getArgumentConfig(functionCall);
			final Pointer argWin = EGL.EglCreateWindowSurfaceDecorator.getArgumentWin(functionCall);
			final LongsArgAttachment argAttribList = EGL.EglCreateWindowSurfaceDecorator.getArgumentAttrib_list(functionCall);

			final Pointer returnValue = EGL.EglCreateWindowSurfaceDecorator.getReturnValue(functionCall);

			final long returnAddress = (returnValue != null ? returnValue.address() : 0L);
			if (returnAddress != 0L) {
				final long dpyAssetId = asAssetID(argDpy);
				final EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, currentState, functionCall, getEglDisplayAsset(currentState, functionCall, dpyAssetId), dpyAssetId);
				final long configAssetId = asAssetID(argConfig);
				// As in the other surface-creating processors, the config comes from
				// getOrCreateNewEglConfigAsset and is then passed through requireAsset.
				final EglConfigAsset configAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLCONFIG_TRAITS, currentState, functionCall, getOrCreateNewEglConfigAsset(currentState, functionCall, configAssetId, dpyAsset), configAssetId);
				final long returnedAssetId = asAssetID(returnValue);
				// argWin is the native window Pointer from the call; it is stored on the window
				// surface asset as it is.
				final EglWindowSurfaceAsset returnedAsset = createNewEglWindowSurfaceAsset(currentState, functionCall, returnedAssetId, configAsset, dpyAsset, argWin);
				final Map<AbstractConstantOrAliasSpecExtended, Long> attributeMap = convertEglAttributesToMap(argAttribList);
				attributeMap.forEach((mapEntryKey, mapEntryValue) -> {
					final AbstractConstantOrAliasSpecExtended validatedKey = validateConstantIsInSet(currentState, functionCall, mapEntryKey, Constants.SURFACE_ATTRIBUTES);
					returnedAsset.setAttribute(validatedKey, mapEntryValue);
				});
			}
		}
	}
	/**
	 * Models eglDestroyContext. On EGL_TRUE the context asset is removed from the snapshot, while
	 * an unknown context handle goes only through warnIfMissingAsset and nothing is deleted.
	 */
	private static final class EglDestroyContext extends AssetProcessorBase {

		@Override
		public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall) throws Exception {
			assert KapiSpec.EGL_2.functions.EGLDESTROYCONTEXT.equals(functionCall.getFunctionSpec());

			// Skip modeling state if call has already encountered an error.
			if (functionCall.hasError()) {
				return;
			}

			final Pointer argDpy = EGL.EglDestroyContextDecorator.getArgumentDpy(functionCall);
			final Pointer argCtx = EGL.EglDestroyContextDecorator.getArgumentCtx(functionCall);

			final AbstractConstantOrAliasSpecExtended returnValue = EGL.EglDestroyContextDecorator.getReturnValue(functionCall);

			if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
				final long dpyAssetId = asAssetID(argDpy);
				// The display is resolved with requireAsset here, whereas the context uses
				// warnIfMissingAsset.
				final EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, currentState, functionCall, getEglDisplayAsset(currentState, functionCall, dpyAssetId), dpyAssetId);
				final long ctxAssetId = asAssetID(argCtx);
				final EglContextAsset ctxAsset = warnIfMissingAsset(KapiSpec.EGL_2.assetTables.EGLCONTEXT_TRAITS, currentState, functionCall, getEglContextAsset(currentState, functionCall, ctxAssetId), ctxAssetId, asAssetID(0L));
				// deleteEglContextAsset runs only for a context that was found.
				if (ctxAsset != null) {
					deleteEglContextAsset(currentState, functionCall, ctxAsset);
				}
			}
		}
	}
	/**
	 * Models eglDestroyImageKHR. On EGL_TRUE a known image asset is removed, and an unknown image
	 * handle is only passed through warnIfMissingAsset.
	 */
	private static final class EglDestroyImageKhr extends AssetProcessorBase {

		@Override
		public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall) throws Exception {
			assert KapiSpec.EGL_2.functions.EGLDESTROYIMAGEKHR.equals(functionCall.getFunctionSpec());

			// Skip modeling state if call has already encountered an error.
			if (functionCall.hasError()) {
				return;
			}

			final Pointer argDpy = EGL.EglDestroyImageKHRDecorator.getArgumentDpy(functionCall);
			final Pointer argImage = EGL.EglDestroyImageKHRDecorator.getArgumentImage(functionCall);

			final AbstractConstantOrAliasSpecExtended returnValue = EGL.EglDestroyImageKHRDecorator.getReturnValue(functionCall);

			if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
				final long dpyAssetId = asAssetID(argDpy);
				final EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, currentState, functionCall, getEglDisplayAsset(currentState, functionCall, dpyAssetId), dpyAssetId);
				final long imageAssetId = asAssetID(argImage);
				final EglImageAsset imageAsset = warnIfMissingAsset(KapiSpec.EGL_2.assetTables.EGLIMAGE_TRAITS, currentState, functionCall, getEglImageAsset(currentState, functionCall, imageAssetId), imageAssetId, asAssetID(0L));
				// The delete is skipped when the image lookup returned null.
				if (imageAsset != null) {
					deleteEglImageAsset(currentState, functionCall, imageAsset);
				}
			}
		}
	}
	/**
	 * Models eglDestroySurface. On EGL_TRUE a known surface asset of any kind is removed, and an
	 * unknown handle is only passed through warnIfMissingAsset.
	 */
	private static final class EglDestroySurface extends AssetProcessorBase {

		@Override
		public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall) throws Exception {
			assert KapiSpec.EGL_2.functions.EGLDESTROYSURFACE.equals(functionCall.getFunctionSpec());

			// Skip modeling state if call has already encountered an error.
			if (functionCall.hasError()) {
				return;
			}

			final Pointer argDpy = EGL.EglDestroySurfaceDecorator.getArgumentDpy(functionCall);
			final Pointer argSurface = EGL.EglDestroySurfaceDecorator.getArgumentSurface(functionCall);

			final AbstractConstantOrAliasSpecExtended returnValue = EGL.EglDestroySurfaceDecorator.getReturnValue(functionCall);

			if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
				final long dpyAssetId = asAssetID(argDpy);
				final EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, currentState, functionCall, getEglDisplayAsset(currentState, functionCall, dpyAssetId), dpyAssetId);
				final long surfaceAssetId = asAssetID(argSurface);
				final EglSurfaceAsset surfaceAsset = warnIfMissingAsset(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS, currentState, functionCall, getEglSurfaceAsset(currentState, functionCall, surfaceAssetId), surfaceAssetId, asAssetID(0L));
				// Because the lookup uses getEglSurfaceAsset, window, pixmap and pbuffer surfaces
				// are all removed through deleteEglSurfaceAsset.
				if (surfaceAsset != null) {
					deleteEglSurfaceAsset(currentState, functionCall, surfaceAsset);
				}
			}
		}
	}
	/**
	 * Models eglDestroySyncKHR. On EGL_TRUE a known sync asset is removed, and an unknown sync
	 * handle is only passed through warnIfMissingAsset.
	 */
	private static final class EglDestroySyncKhr extends AssetProcessorBase {

		@Override
		public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall) throws Exception {
			assert KapiSpec.EGL_2.functions.EGLDESTROYSYNCKHR.equals(functionCall.getFunctionSpec());

			// Skip modeling state if call has already encountered an error.
			if (functionCall.hasError()) {
				return;
			}

			final Pointer argDpy = EGL.EglDestroySyncKHRDecorator.getArgumentDpy(functionCall);
			final Pointer argSync = EGL.EglDestroySyncKHRDecorator.getArgumentSync(functionCall);

			final AbstractConstantOrAliasSpecExtended returnValue = EGL.EglDestroySyncKHRDecorator.getReturnValue(functionCall);

			if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
				final long dpyAssetId = asAssetID(argDpy);
				final EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, currentState, functionCall, getEglDisplayAsset(currentState, functionCall, dpyAssetId), dpyAssetId);
				final long syncAssetId = asAssetID(argSync);
				final EglSyncAsset syncAsset = warnIfMissingAsset(KapiSpec.EGL_2.assetTables.EGLSYNC_TRAITS, currentState, functionCall, getEglSyncAsset(currentState, functionCall, syncAssetId), syncAssetId, asAssetID(0L));
				// A null lookup result leaves the snapshot unchanged apart from whatever
				// warnIfMissingAsset itself does.
				if (syncAsset != null) {
					deleteEglSyncAsset(currentState, functionCall, syncAsset);
				}
			}
		}
	}
	/**
	 * Models eglGetConfigAttrib. A successful query is mirrored into the model by storing the
	 * queried value on the config asset under the validated attribute key.
	 */
	private static final class EglGetConfigAttrib extends AssetProcessorBase {

		@Override
		public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall) throws Exception {
			assert KapiSpec.EGL_2.functions.EGLGETCONFIGATTRIB.equals(functionCall.getFunctionSpec());

			// Skip modeling state if call has already encountered an error.
			if (functionCall.hasError()) {
				return;
			}

			final Pointer argDpy = EGL.EglGetConfigAttribDecorator.getArgumentDpy(functionCall);
			final Pointer argConfig = EGL.EglGetConfigAttribDecorator.getArgumentConfig(functionCall);
			final AbstractConstantOrAliasSpecExtended argAttribute = EGL.EglGetConfigAttribDecorator.getArgumentAttribute(functionCall);
			final LongPtrArgAttachment argValue = EGL.EglGetConfigAttribDecorator.getArgumentValue(functionCall);

			final AbstractConstantOrAliasSpecExtended returnValue = EGL.EglGetConfigAttribDecorator.getReturnValue(functionCall);

			if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
				final long dpyAssetId = asAssetID(argDpy);
				final EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, currentState, functionCall, getEglDisplayAsset(currentState, functionCall, dpyAssetId), dpyAssetId);
				final long configAssetId = asAssetID(argConfig);
				// The config is obtained through getOrCreateNewEglConfigAsset, so the queried
				// config does not have to have appeared earlier in an eglGetConfigs or
				// eglChooseConfig call.
				final EglConfigAsset configAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLCONFIG_TRAITS, currentState, functionCall, getOrCreateNewEglConfigAsset(currentState, functionCall, configAssetId, dpyAsset), configAssetId);
				configAsset.setPreviousModificationFunction(functionCall);
				// The attribute must be in CONFIG_ATTRIBUTES. The assert after it checks for a
				// null result only when assertions are enabled.
				final AbstractConstantOrAliasSpecExtended validatedAttribute = validateConstantIsInSet(currentState, functionCall, argAttribute, Constants.CONFIG_ATTRIBUTES);
				assert validatedAttribute != null;
				// argValue.getValue() is the long written to the value output by the call. For
				// example, querying EGL_RED_SIZE with a result of 8 stores RED_SIZE=8 on the
				// config.
				configAsset.setAttribute(validatedAttribute, argValue.getValue());
			}
		}
	}
	/**
	 * Models eglGetConfigs. Each config handle returned by a successful call is registered against
	 * its display without any attributes; calls such as eglGetConfigAttrib or eglChooseConfig add
	 * attributes later.
	 */
	private static final class EglGetConfigs extends AssetProcessorBase {

		@Override
		public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall) throws Exception {
			assert KapiSpec.EGL_2.functions.EGLGETCONFIGS.equals(functionCall.getFunctionSpec());

			// Skip modeling state if call has already encountered an error.
			if (functionCall.hasError()) {
				return;
			}

			final Pointer argDpy = EGL.EglGetConfigsDecorator.getArgumentDpy(functionCall);
			final LongsArgAttachment argConfigs = EGL.EglGetConfigsDecorator.getArgumentConfigs(functionCall);
			EGL.EglGetConfigsDecorator.getArgumentConfig_size(functionCall);
			EGL.EglGetConfigsDecorator.getArgumentNum_config(functionCall);

			final AbstractConstantOrAliasSpecExtended returnValue = EGL.EglGetConfigsDecorator.getReturnValue(functionCall);

			if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
				final long dpyAssetId = asAssetID(argDpy);
				final EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, currentState, functionCall, getEglDisplayAsset(currentState, functionCall, dpyAssetId), dpyAssetId);
				// The configs output is turned into an asset ID list, and each ID goes to
				// getOrCreateNewEglConfigAsset with the display asset.
				final List<Long> configsAssetIds = asAssetIDs(argConfigs);
				forEachAssetItemID(configsAssetIds, configAssetId -> {
					getOrCreateNewEglConfigAsset(currentState, functionCall, configAssetId, dpyAsset);
				});
			}
		}
	}
	/**
	 * Models eglGetDisplay. It creates the display asset that every other processor here looks up
	 * first; the asset is keyed by the returned display handle and keeps the display_id Pointer
	 * from the call.
	 */
	private static final class EglGetDisplay extends AssetProcessorBase {

		@Override
		public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall) throws Exception {
			assert KapiSpec.EGL_2.functions.EGLGETDISPLAY.equals(functionCall.getFunctionSpec());

			// Skip modeling state if call has already encountered an error.
			if (functionCall.hasError()) {
				return;
			}

			final Pointer argDisplayId = EGL.EglGetDisplayDecorator.getArgumentDisplay_id(functionCall);

			final Pointer returnValue = EGL.EglGetDisplayDecorator.getReturnValue(functionCall);

			final long returnAddress = (returnValue != null ? returnValue.address() : 0L);
			// No display lookup happens before creation. A successful call always reaches
			// createNewEglDisplayAsset with the ID of the returned handle, even when that handle
			// was returned before.
			if (returnAddress != 0L) {
				final long returnedAssetId = asAssetID(returnValue);
				createNewEglDisplayAsset(currentState, functionCall, returnedAssetId, argDisplayId);
			}
		}
	}
	/**
	 * Models eglGetSyncAttribKHR. A successful call stamps the sync asset, and when the status
	 * attribute was queried, the returned value is stored as the sync's status.
	 */
	private static final class EglGetSyncAttribKhr extends AssetProcessorBase {

		@Override
		public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall) throws Exception {
			assert KapiSpec.EGL_2.functions.EGLGETSYNCATTRIBKHR.equals(functionCall.getFunctionSpec());

			// Skip modeling state if call has already encountered an error.
			if (functionCall.hasError()) {
				return;
			}

			final Pointer argDpy = EGL.EglGetSyncAttribKHRDecorator.getArgumentDpy(functionCall);
			final Pointer argSync = EGL.EglGetSyncAttribKHRDecorator.getArgumentSync(functionCall);
			final AbstractConstantOrAliasSpecExtended argAttribute = EGL.EglGetSyncAttribKHRDecorator.getArgumentAttribute(functionCall);
			final LongPtrArgAttachment argValue = EGL.EglGetSyncAttribKHRDecorator.getArgumentValue(functionCall);

			final AbstractConstantOrAliasSpecExtended returnValue = EGL.EglGetSyncAttribKHRDecorator.getReturnValue(functionCall);

			if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
				final long dpyAssetId = asAssetID(argDpy);
				final EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, currentState, functionCall, getEglDisplayAsset(currentState, functionCall, dpyAssetId), dpyAssetId);
				final long syncAssetId = asAssetID(argSync);
				// The sync must be known: it goes through requireAsset, and its result is used
				// directly.
				final EglSyncAsset syncAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLSYNC_TRAITS, currentState, functionCall, getEglSyncAsset(currentState, functionCall, syncAssetId), syncAssetId);
				syncAsset.setPreviousModificationFunction(functionCall);
				// Only EGL_SYNC_STATUS_KHR changes the model. Querying EGL_SYNC_TYPE_KHR or
				// EGL_SYNC_CONDITION_KHR only marks the sync as last touched by this call.
				if (argAttribute.equals(KapiSpec.EGL_2.constants.EGL_SYNC_STATUS_KHR)) {
					// The raw long from the value output is mapped back to a constant with
					// getConstantSpecByValue and checked against SYNC_STATUSES, so the stored
					// status is EGL_SIGNALED_KHR or EGL_UNSIGNALED_KHR.
					final AbstractConstantOrAliasSpecExtended validatedStatus = validateConstantIsInSet(currentState, functionCall, KapiSpec.EGL_2.getConstantSpecByValue(argValue.getValue()), Constants.SYNC_STATUSES);
					assert validatedStatus != null;
					syncAsset.setStatus(validatedStatus);
				}
			}
		}
	}
	/**
	 * Models eglLockSurfaceKHR. On EGL_TRUE the surface asset is stamped with this call and
	 * flagged as locked.
	 */
	private static final class EglLockSurfaceKhr extends AssetProcessorBase {

		@Override
		public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall) throws Exception {
			assert KapiSpec.EGL_2.functions.EGLLOCKSURFACEKHR.equals(functionCall.getFunctionSpec());

			// Skip modeling state if call has already encountered an error.
			if (functionCall.hasError()) {
				return;
			}

			final Pointer argDpy = EGL.EglLockSurfaceKHRDecorator.getArgumentDpy(functionCall);
			final Pointer argSurface = EGL.EglLockSurfaceKHRDecorator.getArgumentSurface(functionCall);
			EGL.EglLockSurfaceKHRDecorator.getArgumentAttrib_list(functionCall);

			final AbstractConstantOrAliasSpecExtended returnValue = EGL.EglLockSurfaceKHRDecorator.getReturnValue(functionCall);

			if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
				final long dpyAssetId = asAssetID(argDpy);
				final EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, currentState, functionCall, getEglDisplayAsset(currentState, functionCall, dpyAssetId), dpyAssetId);
				final long surfaceAssetId = asAssetID(argSurface);
				final EglSurfaceAsset surfaceAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS, currentState, functionCall, getEglSurfaceAsset(currentState, functionCall, surfaceAssetId), surfaceAssetId);
				surfaceAsset.setPreviousModificationFunction(functionCall);
				// The flag stays true until a successful eglUnlockSurfaceKHR on the same surface
				// sets it back to false.
				surfaceAsset.setLocked(true);
			}
		}
	}
	/**
	 * Models eglMakeCurrent. The context and the draw and read surface assets are stamped with
	 * this call. Every lookup uses warnIfMissingAsset, so each handle that is unknown or absent is
	 * skipped on its own.
	 */
	private static final class EglMakeCurrent extends AssetProcessorBase {

		@Override
		public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall) throws Exception {
			assert KapiSpec.EGL_2.functions.EGLMAKECURRENT.equals(functionCall.getFunctionSpec());

			// Skip modeling state if call has already encountered an error.
			if (functionCall.hasError()) {
				return;
			}

			final Pointer argDpy = EGL.EglMakeCurrentDecorator.getArgumentDpy(functionCall);
			final Pointer argDraw = EGL.EglMakeCurrentDecorator.getArgumentDraw(functionCall);
			final Pointer argRead = EGL.EglMakeCurrentDecorator.getArgumentRead(functionCall);
			final Pointer argCtx = EGL.EglMakeCurrentDecorator.getArgumentCtx(functionCall);

			EGL.EglMakeCurrentDecorator.getReturnValue(functionCall);

			// The return value is not checked; state is updated whenever the call has no error.
			{
				final long dpyAssetId = asAssetID(argDpy);
				final EglDisplayAsset dpyAsset = warnIfMissingAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, currentState, functionCall, getEglDisplayAsset(currentState, functionCall, dpyAssetId), dpyAssetId, asAssetID(0L));
				// When the display is not found, none of the three other handles are looked up.
				if (dpyAsset != null) {
					final long ctxAssetId = asAssetID(argCtx);
					final EglContextAsset ctxAsset = warnIfMissingAsset(KapiSpec.EGL_2.assetTables.EGLCONTEXT_TRAITS, currentState, functionCall, getEglContextAsset(currentState, functionCall, ctxAssetId), ctxAssetId, asAssetID(0L));
					if (ctxAsset != null) {
						ctxAsset.setPreviousModificationFunction(functionCall);
					}
					// Draw and read are resolved separately. If both name the same surface, that
					// asset is stamped twice with the same call.
					final long drawAssetId = asAssetID(argDraw);
					final EglSurfaceAsset drawAsset = warnIfMissingAsset(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS, currentState, functionCall, getEglSurfaceAsset(currentState, functionCall, drawAssetId), drawAssetId, asAssetID(0L));
					if (drawAsset != null) {
						drawAsset.setPreviousModificationFunction(functionCall);
					}
					final long readAssetId = asAssetID(argRead);
					final EglSurfaceAsset readAsset = warnIfMissingAsset(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS, currentState, functionCall, getEglSurfaceAsset(currentState, functionCall, readAssetId), readAssetId, asAssetID(0L));
					if (readAsset != null) {
						readAsset.setPreviousModificationFunction(functionCall);
					}
				}
			}
		}
	}
	/**
	 * Models eglQueryContext. A successful query is mirrored into the model by storing the
	 * returned value on the context asset under the validated attribute key.
	 */
	private static final class EglQueryContext extends AssetProcessorBase {

		@Override
		public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall) throws Exception {
			assert KapiSpec.EGL_2.functions.EGLQUERYCONTEXT.equals(functionCall.getFunctionSpec());

			// Skip modeling state if call has already encountered an error.
			if (functionCall.hasError()) {
				return;
			}

			final Pointer argDpy = EGL.EglQueryContextDecorator.getArgumentDpy(functionCall);
			final Pointer argCtx = EGL.EglQueryContextDecorator.getArgumentCtx(functionCall);
			final AbstractConstantOrAliasSpecExtended argAttribute = EGL.EglQueryContextDecorator.getArgumentAttribute(functionCall);
			final LongPtrArgAttachment argValue = EGL.EglQueryContextDecorator.getArgumentValue(functionCall);

			final AbstractConstantOrAliasSpecExtended returnValue = EGL.EglQueryContextDecorator.getReturnValue(functionCall);

			if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
				final long dpyAssetId = asAssetID(argDpy);
				final EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, currentState, functionCall, getEglDisplayAsset(currentState, functionCall, dpyAssetId), dpyAssetId);
				final long ctxAssetId = asAssetID(argCtx);
				// The context must already exist, since it goes through requireAsset and is used
				// directly.
				final EglContextAsset ctxAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLCONTEXT_TRAITS, currentState, functionCall, getEglContextAsset(currentState, functionCall, ctxAssetId), ctxAssetId);
				ctxAsset.setPreviousModificationFunction(functionCall);
				// The key must be in CONTEXT_ATTRIBUTES. For example, a query of EGL_CONFIG_ID
				// stores the returned ID value on the context asset.
				final AbstractConstantOrAliasSpecExtended validatedAttribute = validateConstantIsInSet(currentState, functionCall, argAttribute, Constants.CONTEXT_ATTRIBUTES);
				assert validatedAttribute != null;
				ctxAsset.setAttribute(validatedAttribute, argValue.getValue());
			}
		}
	}
	/**
	 * Models eglQuerySurface. A successful query is mirrored into the model by storing the
	 * returned value on the surface asset under the validated attribute key.
	 */
	private static final class EglQuerySurface extends AssetProcessorBase {

		@Override
		public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall) throws Exception {
			assert KapiSpec.EGL_2.functions.EGLQUERYSURFACE.equals(functionCall.getFunctionSpec());

			// Skip modeling state if call has already encountered an error.
			if (functionCall.hasError()) {
				return;
			}

			final Pointer argDpy = EGL.EglQuerySurfaceDecorator.getArgumentDpy(functionCall);
			final Pointer argSurface = EGL.EglQuerySurfaceDecorator.getArgumentSurface(functionCall);
			final AbstractConstantOrAliasSpecExtended argAttribute = EGL.EglQuerySurfaceDecorator.getArgumentAttribute(functionCall);
			final LongPtrArgAttachment argValue = EGL.EglQuerySurfaceDecorator.getArgumentValue(functionCall);

			final AbstractConstantOrAliasSpecExtended returnValue = EGL.EglQuerySurfaceDecorator.getReturnValue(functionCall);

			if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
				final long dpyAssetId = asAssetID(argDpy);
				final EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, currentState, functionCall, getEglDisplayAsset(currentState, functionCall, dpyAssetId), dpyAssetId);
				final long surfaceAssetId = asAssetID(argSurface);
				final EglSurfaceAsset surfaceAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS, currentState, functionCall, getEglSurfaceAsset(currentState, functionCall, surfaceAssetId), surfaceAssetId);
				surfaceAsset.setPreviousModificationFunction(functionCall);
				// The key must be in SURFACE_ATTRIBUTES; the assert that follows only runs with
				// assertions enabled.
				final AbstractConstantOrAliasSpecExtended validatedAttribute = validateConstantIsInSet(currentState, functionCall, argAttribute, Constants.SURFACE_ATTRIBUTES);
				assert validatedAttribute != null;
				// For example, querying EGL_WIDTH with a result of 1920 calls setAttribute with
				// WIDTH and 1920 on the surface asset.
				surfaceAsset.setAttribute(validatedAttribute, argValue.getValue());
			}
		}
	}
	/**
	 * Models eglQuerySurface64KHR with the same steps as EglQuerySurface. The value again comes
	 * from a LongPtrArgAttachment, and the key is checked against SURFACE_ATTRIBUTES.
	 */
	private static final class EglQuerySurface64Khr extends AssetProcessorBase {

		@Override
		public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall) throws Exception {
			assert KapiSpec.EGL_2.functions.EGLQUERYSURFACE64KHR.equals(functionCall.getFunctionSpec());

			// Skip modeling state if call has already encountered an error.
			if (functionCall.hasError()) {
				return;
			}

			final Pointer argDpy = EGL.EglQuerySurface64KHRDecorator.getArgumentDpy(functionCall);
			final Pointer argSurface = EGL.EglQuerySurface64KHRDecorator.getArgumentSurface(functionCall);
			final AbstractConstantOrAliasSpecExtended argAttribute = EGL.EglQuerySurface64KHRDecorator.getArgumentAttribute(functionCall);
			final LongPtrArgAttachment argValue = EGL.EglQuerySurface64KHRDecorator.getArgumentValue(functionCall);

			final AbstractConstantOrAliasSpecExtended returnValue = EGL.EglQuerySurface64KHRDecorator.getReturnValue(functionCall);

			if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
				final long dpyAssetId = asAssetID(argDpy);
				final EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, currentState, functionCall, getEglDisplayAsset(currentState, functionCall, dpyAssetId), dpyAssetId);
				final long surfaceAssetId = asAssetID(argSurface);
				final EglSurfaceAsset surfaceAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS, currentState, functionCall, getEglSurfaceAsset(currentState, functionCall, surfaceAssetId), surfaceAssetId);
				surfaceAsset.setPreviousModificationFunction(functionCall);
				final AbstractConstantOrAliasSpecExtended validatedAttribute = validateConstantIsInSet(currentState, functionCall, argAttribute, Constants.SURFACE_ATTRIBUTES);
				assert validatedAttribute != null;
				// The long value is stored as read, with no narrowing.
				surfaceAsset.setAttribute(validatedAttribute, argValue.getValue());
			}
		}
	}
	/**
	 * Reverses EglBindTexImage on success. Whatever buffer argument was passed, the pbuffer
	 * surface's source context becomes null and its bound texture 0.
	 */
	private static final class EglReleaseTexImage extends AssetProcessorBase {

		@Override
		public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall) throws Exception {
			assert KapiSpec.EGL_2.functions.EGLRELEASETEXIMAGE.equals(functionCall.getFunctionSpec());

			// Skip modeling state if call has already encountered an error.
			if (functionCall.hasError()) {
				return;
			}

			final Pointer argDpy = EGL.EglReleaseTexImageDecorator.getArgumentDpy(functionCall);
			final Pointer argSurface = EGL.EglReleaseTexImageDecorator.getArgumentSurface(functionCall);
			EGL.EglReleaseTexImageDecorator.getArgumentBuffer(functionCall);

			final AbstractConstantOrAliasSpecExtended returnValue = EGL.EglReleaseTexImageDecorator.getReturnValue(functionCall);

			if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
				final long dpyAssetId = asAssetID(argDpy);
				final EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, currentState, functionCall, getEglDisplayAsset(currentState, functionCall, dpyAssetId), dpyAssetId);
				final long surfaceAssetId = asAssetID(argSurface);
				// As in EglBindTexImage, the surface is fetched as a pbuffer surface and checked
				// with requireAsset.
				final EglPbufferSurfaceAsset surfaceAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS, currentState, functionCall, getEglPbufferSurfaceAsset(currentState, functionCall, surfaceAssetId), surfaceAssetId);
				surfaceAsset.setPreviousModificationFunction(functionCall);
				surfaceAsset.setSourceContext(null);
				surfaceAsset.setBoundTexture(0);
			}
		}
	}
	/**
	 * Models eglSurfaceAttrib. On EGL_TRUE the surface is stamped, and the attribute update itself
	 * is handed to ProvidedAssetProcessors.
	 */
	private static final class EglSurfaceAttrib extends AssetProcessorBase {

		@Override
		public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall) throws Exception {
			assert KapiSpec.EGL_2.functions.EGLSURFACEATTRIB.equals(functionCall.getFunctionSpec());

			// Skip modeling state if call has already encountered an error.
			if (functionCall.hasError()) {
				return;
			}

			final Pointer argDpy = EGL.EglSurfaceAttribDecorator.getArgumentDpy(functionCall);
			final Pointer argSurface = EGL.EglSurfaceAttribDecorator.getArgumentSurface(functionCall);
			final AbstractConstantOrAliasSpecExtended argAttribute = EGL.EglSurfaceAttribDecorator.getArgumentAttribute(functionCall);
			final Integer argValue = EGL.EglSurfaceAttribDecorator.getArgumentValue(functionCall);

			final AbstractConstantOrAliasSpecExtended returnValue = EGL.EglSurfaceAttribDecorator.getReturnValue(functionCall);

			if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
				final long dpyAssetId = asAssetID(argDpy);
				final EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, currentState, functionCall, getEglDisplayAsset(currentState, functionCall, dpyAssetId), dpyAssetId);
				final long surfaceAssetId = asAssetID(argSurface);
				final EglSurfaceAsset surfaceAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS, currentState, functionCall, getEglSurfaceAsset(currentState, functionCall, surfaceAssetId), surfaceAssetId);
				surfaceAsset.setPreviousModificationFunction(functionCall);
				// The provided action receives the resolved surface asset together with the raw
				// display, surface, attribute and value arguments and the return value.
				ProvidedAssetProcessors.processProvidedActionForEglSurfaceAssetOnEglSurfaceAttrib(currentState, functionCall, surfaceAsset, argDpy, argSurface, argAttribute, argValue, returnValue);
			}
		}
	}
	/**
	 * Models eglSwapBuffers. An error-free call stamps the surface when it is known and then
	 * always runs the provided swap action.
	 */
	private static final class EglSwapBuffers extends AssetProcessorBase {

		@Override
		public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall) throws Exception {
			assert KapiSpec.EGL_2.functions.EGLSWAPBUFFERS.equals(functionCall.getFunctionSpec());

			// Skip modeling state if call has already encountered an error.
			if (functionCall.hasError()) {
				return;
			}

			final Pointer argDpy = EGL.EglSwapBuffersDecorator.getArgumentDpy(functionCall);
			final Pointer argSurface = EGL.EglSwapBuffersDecorator.getArgumentSurface(functionCall);

			final AbstractConstantOrAliasSpecExtended returnValue = EGL.EglSwapBuffersDecorator.getReturnValue(functionCall);

			// The return value is not checked; state is updated whenever the call has no error.
			{
				final long dpyAssetId = asAssetID(argDpy);
				// The display is resolved with requireAsset, but the surface only with
				// warnIfMissingAsset.
				final EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, currentState, functionCall, getEglDisplayAsset(currentState, functionCall, dpyAssetId), dpyAssetId);
				final long surfaceAssetId = asAssetID(argSurface);
				final EglSurfaceAsset surfaceAsset = warnIfMissingAsset(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS, currentState, functionCall, getEglSurfaceAsset(currentState, functionCall, surfaceAssetId), surfaceAssetId, asAssetID(0L));
				if (surfaceAsset != null) {
					surfaceAsset.setPreviousModificationFunction(functionCall);
				}
				// The provided action runs even when the surface lookup returned null, and it
				// receives surfaceAsset as it is.
				ProvidedAssetProcessors.processProvidedActionForEglSurfaceAssetOnEglSwapBuffers(currentState, functionCall, surfaceAsset, argDpy, argSurface, returnValue);
			}
		}
	}
	/**
	 * Models eglTerminate. On EGL_TRUE the display asset is deleted when it is known.
	 */
	private static final class EglTerminate extends AssetProcessorBase {

		@Override
		public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall) throws Exception {
			assert KapiSpec.EGL_2.functions.EGLTERMINATE.equals(functionCall.getFunctionSpec());

			// Skip modeling state if call has already encountered an error.
			if (functionCall.hasError()) {
				return;
			}

			final Pointer argDpy = EGL.EglTerminateDecorator.getArgumentDpy(functionCall);

			final AbstractConstantOrAliasSpecExtended returnValue = EGL.EglTerminateDecorator.getReturnValue(functionCall);

			if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
				final long dpyAssetId = asAssetID(argDpy);
				// The display is looked up with warnIfMissingAsset, so terminating an unknown
				// display leads to no deletion.
				final EglDisplayAsset dpyAsset = warnIfMissingAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, currentState, functionCall, getEglDisplayAsset(currentState, functionCall, dpyAssetId), dpyAssetId, asAssetID(0L));
				if (dpyAsset != null) {
					deleteEglDisplayAsset(currentState, functionCall, dpyAsset);
				}
			}
		}
	}
	/**
	 * Models eglUnlockSurfaceKHR. On EGL_TRUE the surface is stamped and its lock flag set to
	 * false, undoing EglLockSurfaceKhr.
	 */
	private static final class EglUnlockSurfaceKhr extends AssetProcessorBase {

		@Override
		public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall) throws Exception {
			assert KapiSpec.EGL_2.functions.EGLUNLOCKSURFACEKHR.equals(functionCall.getFunctionSpec());

			// Skip modeling state if call has already encountered an error.
			if (functionCall.hasError()) {
				return;
			}

			final Pointer argDpy = EGL.EglUnlockSurfaceKHRDecorator.getArgumentDpy(functionCall);
			final Pointer argSurface = EGL.EglUnlockSurfaceKHRDecorator.getArgumentSurface(functionCall);

			final AbstractConstantOrAliasSpecExtended returnValue = EGL.EglUnlockSurfaceKHRDecorator.getReturnValue(functionCall);

			if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
				final long dpyAssetId = asAssetID(argDpy);
				final EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, currentState, functionCall, getEglDisplayAsset(currentState, functionCall, dpyAssetId), dpyAssetId);
				final long surfaceAssetId = asAssetID(argSurface);
				final EglSurfaceAsset surfaceAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS, currentState, functionCall, getEglSurfaceAsset(currentState, functionCall, surfaceAssetId), surfaceAssetId);
				surfaceAsset.setPreviousModificationFunction(functionCall);
				// Unlocking a surface whose flag is already false leaves it false.
				surfaceAsset.setLocked(false);
			}
		}
	}

	/**
	 * Holds the allowed-value sets passed to validateConstantIsInSet. Each set is a HashSet, so
	 * membership depends on equals and hashCode of AbstractConstantOrAliasSpecExtended. The sets
	 * are built when Constants is initialised, which happens on their first use.
	 */
	private static class Constants {

		/**
		 * Config attribute keys accepted for eglChooseConfig attrib_list entries and
		 * eglGetConfigAttrib queries. The set also holds Android and KHR keys and EGL_NONE.
		 */
		public static final Set<AbstractConstantOrAliasSpecExtended> CONFIG_ATTRIBUTES = new HashSet<>(Arrays.asList(KapiSpec.EGL_2.constants.EGL_TRANSPARENT_RED_VALUE,
				KapiSpec.EGL_2.constants.EGL_SAMPLE_BUFFERS,
				KapiSpec.EGL_2.constants.EGL_COLOR_BUFFER_TYPE,
				KapiSpec.EGL_2.constants.EGL_BLUE_SIZE,
				KapiSpec.EGL_2.constants.EGL_LEVEL,
				KapiSpec.EGL_2.constants.EGL_CONFIG_ID,
				KapiSpec.EGL_2.constants.EGL_ALPHA_MASK_SIZE,
				KapiSpec.EGL_2.constants.EGL_BUFFER_SIZE,
				KapiSpec.EGL_2.constants.EGL_MATCH_NATIVE_PIXMAP,
				KapiSpec.EGL_2.constants.EGL_CONFORMANT,
				KapiSpec.EGL_2.constants.EGL_CONFIG_CAVEAT,
				KapiSpec.EGL_2.constants.EGL_TRANSPARENT_TYPE,
				KapiSpec.EGL_2.constants.EGL_RED_SIZE,
				KapiSpec.EGL_2.constants.EGL_GREEN_SIZE,
				KapiSpec.EGL_2.constants.EGL_MAX_PBUFFER_PIXELS,
				KapiSpec.EGL_2.constants.EGL_MATCH_FORMAT_KHR,
				KapiSpec.EGL_2.constants.EGL_RECORDABLE_ANDROID,
				KapiSpec.EGL_2.constants.EGL_RENDERABLE_TYPE,
				KapiSpec.EGL_2.constants.EGL_DEPTH_SIZE,
				KapiSpec.EGL_2.constants.EGL_NATIVE_VISUAL_ID,
				KapiSpec.EGL_2.constants.EGL_NATIVE_RENDERABLE,
				KapiSpec.EGL_2.constants.EGL_BIND_TO_TEXTURE_RGB,
				KapiSpec.EGL_2.constants.EGL_ALPHA_SIZE,
				KapiSpec.EGL_2.constants.EGL_MAX_PBUFFER_WIDTH,
				KapiSpec.EGL_2.constants.EGL_SAMPLES,
				KapiSpec.EGL_2.constants.EGL_MAX_PBUFFER_HEIGHT,
				KapiSpec.EGL_2.constants.EGL_MIN_SWAP_INTERVAL,
				KapiSpec.EGL_2.constants.EGL_TRANSPARENT_GREEN_VALUE,
				KapiSpec.EGL_2.constants.EGL_NONE,
				KapiSpec.EGL_2.constants.EGL_TRANSPARENT_BLUE_VALUE,
				KapiSpec.EGL_2.constants.EGL_MAX_SWAP_INTERVAL,
				KapiSpec.EGL_2.constants.EGL_NATIVE_VISUAL_TYPE,
				KapiSpec.EGL_2.constants.EGL_BIND_TO_TEXTURE_RGBA,
				KapiSpec.EGL_2.constants.EGL_FRAMEBUFFER_TARGET_ANDROID,
				KapiSpec.EGL_2.constants.EGL_STENCIL_SIZE,
				KapiSpec.EGL_2.constants.EGL_LUMINANCE_SIZE,
				KapiSpec.EGL_2.constants.EGL_SURFACE_TYPE
				));

		/**
		 * Used for both eglCreateContext attrib_list keys and eglQueryContext attributes. It mixes
		 * creation keys such as the client version and the KHR flags with query keys such as
		 * EGL_RENDER_BUFFER and EGL_CONFIG_ID.
		 */
		public static final Set<AbstractConstantOrAliasSpecExtended> CONTEXT_ATTRIBUTES = new HashSet<>(Arrays.asList(KapiSpec.EGL_2.constants.EGL_RENDER_BUFFER,
				KapiSpec.EGL_2.constants.EGL_NONE,
				KapiSpec.EGL_2.constants.EGL_CONTEXT_MINOR_VERSION_KHR,
				KapiSpec.EGL_2.constants.EGL_CONTEXT_PRIORITY_LEVEL_IMG,
				KapiSpec.EGL_2.constants.EGL_CONFIG_ID,
				KapiSpec.EGL_2.constants.EGL_CONTEXT_CLIENT_TYPE,
				KapiSpec.EGL_2.constants.EGL_CONTEXT_CLIENT_VERSION,
				KapiSpec.EGL_2.constants.EGL_CONTEXT_FLAGS_KHR,
				KapiSpec.EGL_2.constants.EGL_CONTEXT_OPENGL_PROFILE_MASK_KHR,
				KapiSpec.EGL_2.constants.EGL_CONTEXT_OPENGL_RESET_NOTIFICATION_STRATEGY_KHR
				));

		/**
		 * Keys accepted in the eglCreateImageKHR attribute list: size, crop edges, texture level
		 * and z-offset, preservation and two DRM buffer keys.
		 */
		public static final Set<AbstractConstantOrAliasSpecExtended> IMAGE_ATTRIBUTES = new HashSet<>(Arrays.asList(KapiSpec.EGL_2.constants.EGL_GL_TEXTURE_ZOFFSET_KHR,
				KapiSpec.EGL_2.constants.EGL_IMAGE_CROP_TOP_ANDROID,
				KapiSpec.EGL_2.constants.EGL_IMAGE_PRESERVED_KHR,
				KapiSpec.EGL_2.constants.EGL_DRM_BUFFER_FORMAT_MESA,
				KapiSpec.EGL_2.constants.EGL_HEIGHT,
				KapiSpec.EGL_2.constants.EGL_IMAGE_CROP_LEFT_ANDROID,
				KapiSpec.EGL_2.constants.EGL_WIDTH,
				KapiSpec.EGL_2.constants.EGL_IMAGE_CROP_BOTTOM_ANDROID,
				KapiSpec.EGL_2.constants.EGL_GL_TEXTURE_LEVEL_KHR,
				KapiSpec.EGL_2.constants.EGL_DRM_BUFFER_STRIDE_MESA,
				KapiSpec.EGL_2.constants.EGL_IMAGE_CROP_RIGHT_ANDROID
				));

		/**
		 * Targets accepted by eglCreateImageKHR: the six cube-map faces, 2D, 3D, renderbuffer and
		 * Android native buffer.
		 */
		public static final Set<AbstractConstantOrAliasSpecExtended> IMAGE_TARGETS = new HashSet<>(Arrays.asList(KapiSpec.EGL_2.constants.EGL_NATIVE_BUFFER_ANDROID,
				KapiSpec.EGL_2.constants.EGL_GL_TEXTURE_CUBE_MAP_POSITIVE_X_KHR,
				KapiSpec.EGL_2.constants.EGL_GL_TEXTURE_CUBE_MAP_POSITIVE_Y_KHR,
				KapiSpec.EGL_2.constants.EGL_GL_TEXTURE_CUBE_MAP_NEGATIVE_Y_KHR,
				KapiSpec.EGL_2.constants.EGL_GL_TEXTURE_CUBE_MAP_POSITIVE_Z_KHR,
				KapiSpec.EGL_2.constants.EGL_GL_TEXTURE_CUBE_MAP_NEGATIVE_Z_KHR,
				KapiSpec.EGL_2.constants.EGL_GL_TEXTURE_CUBE_MAP_NEGATIVE_X_KHR,
				KapiSpec.EGL_2.constants.EGL_GL_TEXTURE_2D_KHR,
				KapiSpec.EGL_2.constants.EGL_GL_TEXTURE_3D_KHR,
				KapiSpec.EGL_2.constants.EGL_GL_RENDERBUFFER_KHR
				));

		/**
		 * Shared by every surface-creating processor here and by both surface query processors, so
		 * one set covers creation keys and query keys alike.
		 */
		public static final Set<AbstractConstantOrAliasSpecExtended> SURFACE_ATTRIBUTES = new HashSet<>(Arrays.asList(KapiSpec.EGL_2.constants.EGL_PIXEL_ASPECT_RATIO,
				KapiSpec.EGL_2.constants.EGL_LARGEST_PBUFFER,
				KapiSpec.EGL_2.constants.EGL_VERTICAL_RESOLUTION,
				KapiSpec.EGL_2.constants.EGL_MIPMAP_TEXTURE,
				KapiSpec.EGL_2.constants.EGL_FRONT_BUFFER_AUTO_REFRESH_ANDROID,
				KapiSpec.EGL_2.constants.EGL_GL_COLORSPACE_KHR,
				KapiSpec.EGL_2.constants.EGL_RENDER_BUFFER,
				KapiSpec.EGL_2.constants.EGL_NONE,
				KapiSpec.EGL_2.constants.EGL_TEXTURE_FORMAT,
				KapiSpec.EGL_2.constants.EGL_TEXTURE_TARGET,
				KapiSpec.EGL_2.constants.EGL_HORIZONTAL_RESOLUTION,
				KapiSpec.EGL_2.constants.EGL_HEIGHT,
				KapiSpec.EGL_2.constants.EGL_VG_COLORSPACE,
				KapiSpec.EGL_2.constants.EGL_WIDTH,
				KapiSpec.EGL_2.constants.EGL_MIPMAP_LEVEL,
				KapiSpec.EGL_2.constants.EGL_VG_ALPHA_FORMAT,
				KapiSpec.EGL_2.constants.EGL_SWAP_BEHAVIOR,
				KapiSpec.EGL_2.constants.EGL_MULTISAMPLE_RESOLVE
				));

		/**
		 * Keys checked for sync attrib_list entries at creation time.
		 */
		public static final Set<AbstractConstantOrAliasSpecExtended> SYNC_ATTRIBUTES = new HashSet<>(Arrays.asList(KapiSpec.EGL_2.constants.EGL_SYNC_TYPE_KHR,
				KapiSpec.EGL_2.constants.EGL_SYNC_STATUS_KHR,
				KapiSpec.EGL_2.constants.EGL_SYNC_CONDITION_KHR,
				KapiSpec.EGL_2.constants.EGL_SYNC_NATIVE_FENCE_FD_ANDROID
				));

		/**
		 * Values accepted for the type argument of both sync-creating processors.
		 */
		public static final Set<AbstractConstantOrAliasSpecExtended> SYNC_TYPES = new HashSet<>(Arrays.asList(KapiSpec.EGL_2.constants.EGL_SYNC_REUSABLE_KHR,
				KapiSpec.EGL_2.constants.EGL_SYNC_FENCE_KHR,
				KapiSpec.EGL_2.constants.EGL_SYNC_NATIVE_FENCE_ANDROID,
				KapiSpec.EGL_2.constants.EGL_SYNC_CL_EVENT_KHR
				));

		/**
		 * The only two values a queried sync status may map to in EglGetSyncAttribKhr.
		 */
		public static final Set<AbstractConstantOrAliasSpecExtended> SYNC_STATUSES = new HashSet<>(Arrays.asList(KapiSpec.EGL_2.constants.EGL_SIGNALED_KHR,
				KapiSpec.EGL_2.constants.EGL_UNSIGNALED_KHR
				));

	}


	/**
	 * Filled by an instance initializer on an anonymous HashMap subclass. Keys must match the EGL
	 * function names exactly, including suffix case: for example, "eglCreateImageKHR" maps to
	 * EglCreateImageKhr. One instance per function is shared by all its calls.
	 */
	private static final Map<String, AssetProcessorBase> ASSET_PROCESSORS = new HashMap<String, AssetProcessorBase>() {
		{
			put("eglBindTexImage", new EglBindTexImage());
			put("eglChooseConfig", new EglChooseConfig());
			put("eglCopyBuffers", new EglCopyBuffers());
			put("eglCreateContext", new EglCreateContext());
			put("eglCreateImageKHR", new EglCreateImageKhr());
			put("eglCreatePbufferFromClientBuffer", new EglCreatePbufferFromClientBuffer());
			put("eglCreatePbufferSurface", new EglCreatePbufferSurface());
			put("eglCreatePixmapSurface", new EglCreatePixmapSurface());
			put("eglCreateSync64KHR", new EglCreateSync64Khr());
			put("eglCreateSyncKHR", new EglCreateSyncKhr());
			put("eglCreateWindowSurface", new EglCreateWindowSurface());
			put("eglDestroyContext", new EglDestroyContext());
			put("eglDestroyImageKHR", new EglDestroyImageKhr());
			put("eglDestroySurface", new EglDestroySurface());
			put("eglDestroySyncKHR", new EglDestroySyncKhr());
			put("eglGetConfigAttrib", new EglGetConfigAttrib());
			put("eglGetConfigs", new EglGetConfigs());
			put("eglGetDisplay", new EglGetDisplay());
			put("eglGetSyncAttribKHR", new EglGetSyncAttribKhr());
			put("eglLockSurfaceKHR", new EglLockSurfaceKhr());
			put("eglMakeCurrent", new EglMakeCurrent());
			put("eglQueryContext", new EglQueryContext());
			put("eglQuerySurface", new EglQuerySurface());
			put("eglQuerySurface64KHR", new EglQuerySurface64Khr());
			put("eglReleaseTexImage", new EglReleaseTexImage());
			put("eglSurfaceAttrib", new EglSurfaceAttrib());
			put("eglSwapBuffers", new EglSwapBuffers());
			put("eglTerminate", new EglTerminate());
			put("eglUnlockSurfaceKHR", new EglUnlockSurfaceKhr());
		}
	};

	/**
	 * Looks up the concrete {@link AssetProcessorBase} of the function with the specified name.
	 * 
	 * @param functionName The name of the function to look up the concrete implementation of
	 * {@link AssetProcessorBase} for.
	 * @return the concrete {@link AssetProcessorBase} implementation of the named function, or null if there is none.
	 */
	public static final AssetProcessorBase getAssetProcessor(final String functionName) {
		// The lookup is case-sensitive. "eglSwapBuffers" finds EglSwapBuffers, while
		// "EglSwapBuffers" or "eglswapbuffers" returns null.
		return ASSET_PROCESSORS.get(functionName);
	}
}
