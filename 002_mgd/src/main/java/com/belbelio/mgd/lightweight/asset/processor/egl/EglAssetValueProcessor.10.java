package com.belbelio.mgd.lightweight.asset.processor.egl;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.MidstreamDataAttachment;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.egl.EglConfigAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglWindowSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.egl.gen.AbstractEglSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.MapPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.model.api.EGLApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public final class EglAssetValueProcessor
{
	/** Value processor for {@link EglWindowSurfaceAsset} */

	public static final class EglWindowSurfaceAssetValueProcessor extends AbstractLightweightAssetValueProcessor<EGLApi, EglWindowSurfaceAsset, EglWindowSurfaceAsset.Value>
	{
		/** Applies one function call to the surface properties; returns true if the call modified them. */

		public interface IFunctionProcessor
		{
			/**
			 * The config and native window are passed as immutable values for reading only;
			 * implementations modify only attributes, locked and pendingAttributes.
			 */
			public abstract boolean execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks, @NonNull EglWindowSurfaceAsset assetObject, @NonNull FunctionCall functionCall,
					@NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes, @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> config,
					@NonNull SimplePropertyValue<@Nullable Boolean> locked, @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> pendingAttributes,
					@NonNull ImmutablePropertyValue<@Nullable Pointer> nativeWindow) throws Exception;
		}

		/**
		 * Maps each EGL function that can change surface state to its handler. Calls whose
		 * function is missing here change state only through their free attachments.
		 */
		private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>()
		{{

			put(KapiSpec.EGL_2.functions.EGLCREATEWINDOWSURFACE, EglCreateWindowSurface.HELPER_INSTANCE);
			put(KapiSpec.EGL_2.functions.EGLLOCKSURFACEKHR, EglLockSurfaceKhr.HELPER_INSTANCE);
			put(KapiSpec.EGL_2.functions.EGLQUERYSURFACE, EglQuerySurface.HELPER_INSTANCE);
			put(KapiSpec.EGL_2.functions.EGLQUERYSURFACE64KHR, EglQuerySurface64Khr.HELPER_INSTANCE);
			put(KapiSpec.EGL_2.functions.EGLSURFACEATTRIB, EglSurfaceAttrib.HELPER_INSTANCE);
			put(KapiSpec.EGL_2.functions.EGLSWAPBUFFERS, EglSwapBuffers.HELPER_INSTANCE);
			put(KapiSpec.EGL_2.functions.EGLUNLOCKSURFACEKHR, EglUnlockSurfaceKhr.HELPER_INSTANCE);
		}};

		@Override
		public EglWindowSurfaceAsset.@NonNull Value execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks, @NonNull ICoreProgressMonitor progressMonitor, @NonNull EglWindowSurfaceAsset assetObject,
				@NonNull FunctionCallID lastCallID) throws Exception
		{
			// Rejects call IDs outside the window where the asset is retained, because property
			// values are undefined there.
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
			// The surface begins unlocked, which is the default when no call has set the locked
			// property yet.
			SimplePropertyValue<@Nullable Boolean> locked = new SimplePropertyValue<>(assetObject, AbstractEglSurfaceAsset.EglSurfaceAssetProperties.PROPERTY_LOCKED, Boolean.FALSE);
			MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> pendingAttributes = new MapPropertyValue<>(assetObject, AbstractEglSurfaceAsset.EglSurfaceAssetProperties.PROPERTY_PENDING_ATTRIBUTES);
			ImmutablePropertyValue<@Nullable Pointer> nativeWindow = assetObject.getImmutablePropertyNativeWindow();
			// Starts at the creating call so that a surface never modified after creation still
			// reports a range that begins at creation.
			FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
			for (FunctionCall functionCall : assetObject)
			{
				FunctionCallID currentCallID = functionCall.getID();
				// Calls are iterated in ascending ID order; the first one past lastCallID ends the
				// scan, and the remaining progress is added in a single step so the total reaches
				// the amount set in setTask.
				if (currentCallID.compareTo(lastCallID) > 0)
				{
					progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
					break;
				}
				if (process(callbacks, assetObject, functionCall, attributes, config, locked, pendingAttributes, nativeWindow))
				{
					lastModifyingCallID = currentCallID;
				}
				// Progress is measured as the ID distance from the previous call. For example,
				// with creation at 10 and processed calls at 14 and 20, the increments are 4 and
				// 6.
				progressMonitor.incProgress(currentCallID.delta(progressFrom));
				progressFrom = currentCallID;

			}
			// The valid range starts at the last call that changed state (the creating call if
			// none did), so the returned value can be reused for any lastCallID inside that range
			// without reprocessing.
			ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
			return new EglWindowSurfaceAsset.Value(validRange, assetObject, attributes, config, locked, pendingAttributes, nativeWindow);
		}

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
			// Resumes from the end of the previous value's valid range. Nothing between its last
			// modifying call and that end changed state, so those calls need no replay.
			FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
			// An update can only move forward; rewinding to an earlier call needs a full execute.
			if (startingCallID.compareTo(lastCallID) > 0)
			{
				throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
			}
			// Progress is still measured from creation, so the first increment also covers the
			// span already handled by fromValue.
			FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
			progressMonitor.setTask(
					new StringBuilder("Get EglWindowSurfaceAsset value at ")
							.append(lastCallID)
							.toString(),
					lastCallID.next().delta(progressFrom));
			// Copies are used so replaying calls never mutates the properties held by fromValue.
			MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes = new MapPropertyValue<>(fromValue.getAttributes());
			ImmutablePropertyValue<@NonNull EglConfigAsset> config = assetObject.getImmutablePropertyConfig();
			SimplePropertyValue<@Nullable Boolean> locked = new SimplePropertyValue<>(fromValue.getLocked());
			MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> pendingAttributes = new MapPropertyValue<>(fromValue.getPendingAttributes());
			ImmutablePropertyValue<@Nullable Pointer> nativeWindow = assetObject.getImmutablePropertyNativeWindow();
			// Keeps fromValue's first modifying call, so if no later call changes state the
			// combined valid range stretches back to it.
			FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();
			FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
			// A null result means no calls are recorded at or after startingCallID; the copied
			// state then stays valid up to lastCallID.
			if (firstCallToProcess != null)
			{
				int startingIndex = assetObject.indexOf(firstCallToProcess);
				int finishingIndex = assetObject.getFunctionCallCount();
				for (int index = startingIndex; index < finishingIndex; ++index)
				{
					FunctionCall functionCall = assetObject.getFunctionCall(index);
					FunctionCallID currentCallID = functionCall.getID();
					// findFirstFunctionCallOnOrAfter should already exclude earlier calls. The
					// check guards that ordering assumption without failing when assertions are
					// off.
					if (currentCallID.compareTo(startingCallID) < 0)
					{
						assert false;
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

		private boolean process(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks, @NonNull EglWindowSurfaceAsset assetObject, @NonNull FunctionCall functionCall,
				@NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes, @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> config,
				@NonNull SimplePropertyValue<@Nullable Boolean> locked, @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> pendingAttributes,
				@NonNull ImmutablePropertyValue<@Nullable Pointer> nativeWindow) throws Exception
		{
			boolean result = false;
			final List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
			// Ignored calls skip their function processor and every free attachment except a
			// midstream-data one, so midstream state is still applied for calls that are otherwise
			// filtered out.
			if (!isIgnoredCall(callbacks, functionCall, false))
			{
				IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
				IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
				if (functionProcessor != null)
				{
					result = functionProcessor.execute(callbacks, assetObject, functionCall, attributes, config, locked, pendingAttributes, nativeWindow);
				}
				// Non-ignored calls run all of their free attachments after the function
				// processor, so attachment results override what the processor wrote for the same
				// call.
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
				// Each attachment sees a single-call snapshot built from the current working
				// properties, so attachments later in the list observe earlier attachments'
				// changes.
				EglWindowSurfaceAsset.Value unProcessedValue = new EglWindowSurfaceAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject, attributes, config, locked, pendingAttributes, nativeWindow);
				EglWindowSurfaceAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
				// Identity comparison is the change signal: an attachment that returns the same
				// Value instance it was given made no modification, and the properties are left
				// alone.
				if (unProcessedValue != processedValue)
				{
					result = true;
					// Only attributes, locked and pendingAttributes are copied back; config and
					// nativeWindow are immutable for the surface's whole life and cannot be
					// altered by an attachment.
					attributes.setValueFrom(functionCall, processedValue.getAttributes());
					locked.setValueFrom(functionCall, processedValue.getLocked());
					pendingAttributes.setValueFrom(functionCall, processedValue.getPendingAttributes());
				}
			}
			return result;
		}
	}

	/**
	 * Sets of EGL constants grouped per attribute list. Each set lists the names accepted in one
	 * kind of attribute list.
	 */
	private static class Constants
	{
		/**
		 * EGL_NONE and EGL_CONFIG_ID appear in several of these sets, so a constant can belong to
		 * more than one set.
		 */
		public static final Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_0 = new HashSet<@NonNull AbstractConstantOrAliasSpecExtended>(Arrays.asList(KapiSpec.EGL_2.constants.EGL_TRANSPARENT_RED_VALUE, KapiSpec.EGL_2.constants.EGL_SAMPLE_BUFFERS, KapiSpec.EGL_2.constants.EGL_COLOR_BUFFER_TYPE, KapiSpec.EGL_2.constants.EGL_BLUE_SIZE, KapiSpec.EGL_2.constants.EGL_LEVEL,
				KapiSpec.EGL_2.constants.EGL_CONFIG_ID, KapiSpec.EGL_2.constants.EGL_ALPHA_MASK_SIZE, KapiSpec.EGL_2.constants.EGL_BUFFER_SIZE, KapiSpec.EGL_2.constants.EGL_MATCH_NATIVE_PIXMAP, KapiSpec.EGL_2.constants.EGL_CONFORMANT, KapiSpec.EGL_2.constants.EGL_CONFIG_CAVEAT, KapiSpec.EGL_2.constants.EGL_TRANSPARENT_TYPE, KapiSpec.EGL_2.constants.EGL_RED_SIZE,
				KapiSpec.EGL_2.constants.EGL_GREEN_SIZE, KapiSpec.EGL_2.constants.EGL_MAX_PBUFFER_PIXELS, KapiSpec.EGL_2.constants.EGL_MATCH_FORMAT_KHR, KapiSpec.EGL_2.constants.EGL_RECORDABLE_ANDROID, KapiSpec.EGL_2.constants.EGL_RENDERABLE_TYPE, KapiSpec.EGL_2.constants.EGL_DEPTH_SIZE, KapiSpec.EGL_2.constants.EGL_NATIVE_VISUAL_ID, KapiSpec.EGL_2.constants.EGL_NATIVE_RENDERABLE,
				KapiSpec.EGL_2.constants.EGL_BIND_TO_TEXTURE_RGB, KapiSpec.EGL_2.constants.EGL_ALPHA_SIZE, KapiSpec.EGL_2.constants.EGL_MAX_PBUFFER_WIDTH, KapiSpec.EGL_2.constants.EGL_SAMPLES, KapiSpec.EGL_2.constants.EGL_MAX_PBUFFER_HEIGHT, KapiSpec.EGL_2.constants.EGL_MIN_SWAP_INTERVAL, KapiSpec.EGL_2.constants.EGL_TRANSPARENT_GREEN_VALUE, KapiSpec.EGL_2.constants.EGL_NONE,
				KapiSpec.EGL_2.constants.EGL_TRANSPARENT_BLUE_VALUE, KapiSpec.EGL_2.constants.EGL_MAX_SWAP_INTERVAL, KapiSpec.EGL_2.constants.EGL_NATIVE_VISUAL_TYPE, KapiSpec.EGL_2.constants.EGL_BIND_TO_TEXTURE_RGBA, KapiSpec.EGL_2.constants.EGL_FRAMEBUFFER_TARGET_ANDROID, KapiSpec.EGL_2.constants.EGL_STENCIL_SIZE, KapiSpec.EGL_2.constants.EGL_LUMINANCE_SIZE,
				KapiSpec.EGL_2.constants.EGL_SURFACE_TYPE));
		public static final Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_1 = new HashSet<@NonNull AbstractConstantOrAliasSpecExtended>(Arrays.asList(KapiSpec.EGL_2.constants.EGL_RENDER_BUFFER, KapiSpec.EGL_2.constants.EGL_NONE, KapiSpec.EGL_2.constants.EGL_CONTEXT_MINOR_VERSION_KHR,
				KapiSpec.EGL_2.constants.EGL_CONTEXT_PRIORITY_LEVEL_IMG, KapiSpec.EGL_2.constants.EGL_CONFIG_ID, KapiSpec.EGL_2.constants.EGL_CONTEXT_CLIENT_TYPE, KapiSpec.EGL_2.constants.EGL_CONTEXT_CLIENT_VERSION, KapiSpec.EGL_2.constants.EGL_CONTEXT_FLAGS_KHR, KapiSpec.EGL_2.constants.EGL_CONTEXT_OPENGL_PROFILE_MASK_KHR,
				KapiSpec.EGL_2.constants.EGL_CONTEXT_OPENGL_RESET_NOTIFICATION_STRATEGY_KHR));
		public static final Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_2 = new HashSet<@NonNull AbstractConstantOrAliasSpecExtended>(Arrays.asList(KapiSpec.EGL_2.constants.EGL_GL_TEXTURE_ZOFFSET_KHR, KapiSpec.EGL_2.constants.EGL_IMAGE_CROP_TOP_ANDROID, KapiSpec.EGL_2.constants.EGL_IMAGE_PRESERVED_KHR,
				KapiSpec.EGL_2.constants.EGL_DRM_BUFFER_FORMAT_MESA, KapiSpec.EGL_2.constants.EGL_HEIGHT, KapiSpec.EGL_2.constants.EGL_IMAGE_CROP_LEFT_ANDROID, KapiSpec.EGL_2.constants.EGL_WIDTH, KapiSpec.EGL_2.constants.EGL_IMAGE_CROP_BOTTOM_ANDROID, KapiSpec.EGL_2.constants.EGL_GL_TEXTURE_LEVEL_KHR,
				KapiSpec.EGL_2.constants.EGL_DRM_BUFFER_STRIDE_MESA, KapiSpec.EGL_2.constants.EGL_IMAGE_CROP_RIGHT_ANDROID));
		public static final Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_3 = new HashSet<@NonNull AbstractConstantOrAliasSpecExtended>(
				Arrays.asList(KapiSpec.EGL_2.constants.EGL_SYNC_TYPE_KHR, KapiSpec.EGL_2.constants.EGL_SYNC_STATUS_KHR, KapiSpec.EGL_2.constants.EGL_SYNC_CONDITION_KHR, KapiSpec.EGL_2.constants.EGL_SYNC_NATIVE_FENCE_FD_ANDROID));
		public static final Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_4 = new HashSet<@NonNull AbstractConstantOrAliasSpecExtended>(Arrays.asList(KapiSpec.EGL_2.constants.EGL_SIGNALED_KHR, KapiSpec.EGL_2.constants.EGL_UNSIGNALED_KHR));
		public static final Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_5 = new HashSet<@NonNull AbstractConstantOrAliasSpecExtended>(Arrays.asList(KapiSpec.EGL_2.constants.EGL_PIXEL_ASPECT_RATIO, KapiSpec.EGL_2.constants.EGL_LARGEST_PBUFFER, KapiSpec.EGL_2.constants.EGL_VERTICAL_RESOLUTION,
				KapiSpec.EGL_2.constants.EGL_MIPMAP_TEXTURE, KapiSpec.EGL_2.constants.EGL_FRONT_BUFFER_AUTO_REFRESH_ANDROID, KapiSpec.EGL_2.constants.EGL_GL_COLORSPACE_KHR, KapiSpec.EGL_2.constants.EGL_RENDER_BUFFER, KapiSpec.EGL_2.constants.EGL_NONE, KapiSpec.EGL_2.constants.EGL_TEXTURE_FORMAT,
				KapiSpec.EGL_2.constants.EGL_TEXTURE_TARGET, KapiSpec.EGL_2.constants.EGL_HORIZONTAL_RESOLUTION, KapiSpec.EGL_2.constants.EGL_HEIGHT, KapiSpec.EGL_2.constants.EGL_VG_COLORSPACE, KapiSpec.EGL_2.constants.EGL_WIDTH, KapiSpec.EGL_2.constants.EGL_MIPMAP_LEVEL, KapiSpec.EGL_2.constants.EGL_VG_ALPHA_FORMAT,
				KapiSpec.EGL_2.constants.EGL_SWAP_BEHAVIOR, KapiSpec.EGL_2.constants.EGL_MULTISAMPLE_RESOLVE));
	}
}
