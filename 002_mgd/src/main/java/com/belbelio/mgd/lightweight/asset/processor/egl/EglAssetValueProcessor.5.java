package com.belbelio.mgd.lightweight.asset.processor.egl;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.EGL;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.egl.EglConfigAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglContextAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglDisplayAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglPbufferSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.egl.gen.AbstractEglPbufferSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.egl.gen.AbstractEglSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.ProvidedAssetProcessors;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.MapPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.model.api.EGLApi;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public final class EglAssetValueProcessor {
	public static final class EglPbufferSurfaceAssetValueProcessor extends AbstractLightweightAssetValueProcessor<EGLApi, EglPbufferSurfaceAsset, EglPbufferSurfaceAsset.Value> {
		/**
		 * This is a replay step for one EGL call against a pbuffer surface. It mutates the
		 * property values that are passed in, recording each change against the call. It returns
		 * false when the call had an error and true otherwise, including when the call returned a
		 * failure value.
		 */
		public interface IFunctionProcessor {
			boolean execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks, @NonNull EglPbufferSurfaceAsset assetObject, @NonNull FunctionCall functionCall, @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes, @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> property_config, @NonNull SimplePropertyValue<@Nullable Boolean> property_locked, @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> property_pendingAttributes, @NonNull SimplePropertyValue<@Nullable Integer> property_boundTexture, @NonNull SimplePropertyValue<@Nullable EglContextAsset> property_sourceContext) throws Exception;
		}

		private static final class EglReleaseTexImage extends AbstractEglAssetValueProcessorBase implements IFunctionProcessor {
			private static final EglReleaseTexImage HELPER_INSTANCE = new EglReleaseTexImage();

			@Override
			public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks, @NonNull EglPbufferSurfaceAsset assetObject, @NonNull FunctionCall functionCall, @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes, @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> property_config, @NonNull SimplePropertyValue<@Nullable Boolean> property_locked, @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> property_pendingAttributes, @NonNull SimplePropertyValue<@Nullable Integer> property_boundTexture, @NonNull SimplePropertyValue<@Nullable EglContextAsset> property_sourceContext) throws Exception {
				assert KapiSpec.EGL_2.functions.EGLRELEASETEXIMAGE.equals(functionCall.getFunctionSpec());
				// Calls that recorded an error are skipped entirely, so they never count as
				// modifying the asset.
				if (functionCall.hasError()) {
					return false;
				}
				Pointer arg_dpy = EGL.EglReleaseTexImageDecorator.getArgumentDpy(functionCall);
				EGL.EglReleaseTexImageDecorator.getArgumentSurface(functionCall);
				EGL.EglReleaseTexImageDecorator.getArgumentBuffer(functionCall);
				AbstractConstantOrAliasSpecExtended returnValue_ = EGL.EglReleaseTexImageDecorator.getReturnValue(functionCall);
				// State changes only when the call returned EGL_TRUE. A call that returned
				// anything else still counts as processed but leaves every property as it was.
				if (returnValue_.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
					AssetItemID dpyAsset_id_value = AssetItemID.valueOf(arg_dpy);
					// This resolves the display asset for the handle that was passed in.
					// requireAsset handles the case where the handle does not map to a known
					// display.
					EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall, getEglDisplayAsset(callbacks, functionCall, null, dpyAsset_id_value), dpyAsset_id_value);
					EglPbufferSurfaceAsset surfaceAsset = assetObject;
					// Releasing the texture clears both the binding and its source context,
					// returning them to their initial values of null and 0.
					property_sourceContext.setValue(functionCall, null);
					property_boundTexture.setValue(functionCall, 0);
				}
				return true;
			}
		}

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
					// Attribute updates, including the pending-attribute bookkeeping, are
					// delegated to the shared surface handler so that every surface kind applies
					// them the same way.
					ProvidedAssetProcessors.processProvidedActionForEglSurfaceAssetOnEglSurfaceAttrib(callbacks, functionCall, surfaceAsset, property_attributes, property_locked, property_pendingAttributes, arg_dpy, arg_surface, arg_attribute, arg_value, returnValue_);
				}
				return true;
			}
		}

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
				// Unlike the other calls, swap does not check the return value here. The result is
				// passed through, and the shared handler decides what a failed swap means.
				AssetItemID dpyAsset_id_value = AssetItemID.valueOf(arg_dpy);
				EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall, getEglDisplayAsset(callbacks, functionCall, null, dpyAsset_id_value), dpyAsset_id_value);
				EglSurfaceAsset<?, ?> surfaceAsset = assetObject;
				// This delegates to the shared handler so that pending attributes and lock state
				// are treated consistently with the other surface types.
				ProvidedAssetProcessors.processProvidedActionForEglSurfaceAssetOnEglSwapBuffers(callbacks, functionCall, surfaceAsset, property_attributes, property_locked, property_pendingAttributes, arg_dpy, arg_surface, returnValue_);
				return true;
			}
		}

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
					// A successful unlock always clears the lock, whatever the state was before.
					property_locked.setValue(functionCall, false);
				}
				return true;
			}
		}

		public static final @NonNull EglPbufferSurfaceAssetValueProcessor INSTANCE = new EglPbufferSurfaceAssetValueProcessor();

		private EglPbufferSurfaceAssetValueProcessor() {
		}

		/**
		 * This maps each EGL function that affects a pbuffer surface to the stateless singleton
		 * that replays it. A function missing from the map is not handled by any processor here.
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

		@Override
		public EglPbufferSurfaceAsset.@NonNull Value execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks, @NonNull ICoreProgressMonitor progressMonitor, @NonNull EglPbufferSurfaceAsset assetObject, @NonNull FunctionCallID lastCallID) throws Exception {
			// Replaying is only meaningful while the asset exists; a call ID outside its retained
			// range is rejected instead of yielding a value for a call where the asset is not
			// alive.
			if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
				throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
			}
			FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
			// The total work is the ID distance from the creating call to one past lastCallID,
			// which matches the sum of the increments made in the loop.
			progressMonitor.setTask("Get EglPbufferSurfaceAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));
			MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes = new MapPropertyValue<>(assetObject, AbstractEglSurfaceAsset.EglSurfaceAssetProperties.PROPERTY_ATTRIBUTES);
			ImmutablePropertyValue<@NonNull EglConfigAsset> config = assetObject.getImmutablePropertyConfig();
			// Each property starts from its initial value before the replay: the surface is
			// unlocked, no texture is bound (0), and there is no source context.
			SimplePropertyValue<@Nullable Boolean> locked = new SimplePropertyValue<>(assetObject, AbstractEglSurfaceAsset.EglSurfaceAssetProperties.PROPERTY_LOCKED, Boolean.FALSE);
			MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> pendingAttributes = new MapPropertyValue<>(assetObject, AbstractEglSurfaceAsset.EglSurfaceAssetProperties.PROPERTY_PENDING_ATTRIBUTES);
			SimplePropertyValue<@Nullable Integer> boundTexture = new SimplePropertyValue<>(assetObject, AbstractEglPbufferSurfaceAsset.EglPbufferSurfaceAssetProperties.PROPERTY_BOUND_TEXTURE, Integer.valueOf(0));
			SimplePropertyValue<@Nullable EglContextAsset> sourceContext = new SimplePropertyValue<>(assetObject, AbstractEglPbufferSurfaceAsset.EglPbufferSurfaceAssetProperties.PROPERTY_SOURCE_CONTEXT, null);
			FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
			// Calls are replayed in the order the asset yields them, starting from the creating
			// call, so each processor sees state built by all earlier calls.
			for (FunctionCall functionCall: assetObject) {
				FunctionCallID currentCallID = functionCall.getID();
				// The first call past lastCallID ends the replay; the remaining distance up to
				// lastCallID.next() is reported in one step so the monitor's total is still
				// reached.
				if (currentCallID.compareTo(lastCallID) > 0) {
					progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
					break;
				}
				// Only calls whose processor reports a state change move lastModifyingCallID;
				// failed calls return false and leave it where it was.
				if (process(callbacks, assetObject, functionCall, attributes, config, locked, pendingAttributes, boundTexture, sourceContext)) {
					lastModifyingCallID = currentCallID;
				}
				// Progress is counted as the distance between consecutive call IDs. For example,
				// with the creating call at 10 and calls at 13 and 17, the steps are 3 and then 4.
				progressMonitor.incProgress(currentCallID.delta(progressFrom));
				progressFrom = currentCallID;
			}
			// The value is valid from the last call that changed state up to lastCallID and
			// possibly further, so callers can reuse it for later call IDs that fall in that range
			// without replaying again.
			ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
			return new EglPbufferSurfaceAsset.Value(validRange, assetObject, attributes, config, locked, pendingAttributes, boundTexture, sourceContext);
		}
	}

}
