package com.belbelio.mgd.lightweight.asset.processor.egl;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.EGL;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongPtrArgAttachment;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.egl.EglConfigAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglContextAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglDisplayAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglPbufferSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.MapPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.model.api.EGLApi;
import com.belbelio.mgd.lightweight.state.IStateItemValue;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public final class EglAssetValueProcessor {

	/**
	 * Applies the effect of each EGL call on a pbuffer surface to that surface's properties. Each
	 * nested class handles one function and exposes a single HELPER_INSTANCE.
	 */
	public static final class EglPbufferSurfaceAssetValueProcessor extends AbstractLightweightAssetValueProcessor<EGLApi, EglPbufferSurfaceAsset, EglPbufferSurfaceAsset.Value> {
		/**
		 * Every handler is given all of the surface's property holders, even those it does not
		 * use, so all handlers share one signature.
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
		private static final class EglBindTexImage extends AbstractEglAssetValueProcessorBase implements IFunctionProcessor {
			private static final EglBindTexImage HELPER_INSTANCE = new EglBindTexImage();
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
				// The assert only runs with assertions enabled; in normal runs a call routed to
				// the wrong processor is not caught here and would be read through this function's
				// decorator.
				assert KapiSpec.EGL_2.functions.EGLBINDTEXIMAGE.equals(functionCall.getFunctionSpec());
				// A call recorded with an error changes no surface state; returning false reports
				// that this processor applied nothing, while true means the call was handled even
				// if it made no change.
				if (functionCall.hasError()) {
					return false;
				}
				/* Function parameters */
				final Pointer arg_dpy = EGL.EglBindTexImageDecorator.getArgumentDpy(functionCall);
				// The surface argument is read but not used, because the surface being updated is
				// always the assetObject this processor was given.
				EGL.EglBindTexImageDecorator.getArgumentSurface(functionCall);
				final Integer arg_buffer = EGL.EglBindTexImageDecorator.getArgumentBuffer(functionCall);
				AbstractConstantOrAliasSpecExtended returnValue = EGL.EglBindTexImageDecorator.getReturnValue(functionCall);
				// The texture binding is recorded only when the call returned EGL_TRUE; any other
				// return value leaves the properties as they were.
				if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
					// The display must already be known as an asset; requireAsset is given both
					// the looked-up object and its ID so that a missing display can be reported
					// against this call.
					final AssetItemID dpyAssetId = AssetItemID.valueOf(arg_dpy);
					final EglDisplayAsset dpyAsset = requireAsset(
							KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS,
							callbacks,
							functionCall,
							getEglDisplayAsset(callbacks, functionCall, null, dpyAssetId),
							dpyAssetId
					);
					final EglPbufferSurfaceAsset surfaceAsset = assetObject;
					// The source context is taken from the EGL_CURRENT_CONTEXT state at the time
					// of the call, not from an argument, so it is the context that was current
					// when the bind happened.
					final IStateItemValue<?> stateItemValue = getStateItemValue(callbacks, functionCall, KapiSpec.EGL_2.states.EGL_CURRENT_CONTEXT);
					final EglContextAsset stateContextObject = mapStateValueToAssetObject(KapiSpec.EGL_2.assetTables.EGLCONTEXT_TRAITS, callbacks, functionCall, stateItemValue);
					final AssetItemID stateContextId = AssetItemID.valueOf(stateItemValue);
					final EglContextAsset currentContextAsset = requireAsset(
							KapiSpec.EGL_2.assetTables.EGLCONTEXT_TRAITS,
							callbacks,
							functionCall,
							stateContextObject,
							stateContextId
					);
					// The context is stored before the buffer so both properties describe the same
					// bind; a later successful bind overwrites both values.
					property_sourceContext.setValue(functionCall, currentContextAsset);
					property_boundTexture.setValue(functionCall, arg_buffer);
				}
				return true;
			}
		}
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
				// Buftype, buffer and config are read but not used; only the display and the
				// attribute list change the recorded state.
				EGL.EglCreatePbufferFromClientBufferDecorator.getArgumentBuftype(functionCall);
				EGL.EglCreatePbufferFromClientBufferDecorator.getArgumentBuffer(functionCall);
				EGL.EglCreatePbufferFromClientBufferDecorator.getArgumentConfig(functionCall);
				final LongsArgAttachment arg_attrib_list = EGL.EglCreatePbufferFromClientBufferDecorator.getArgumentAttrib_list(functionCall);
				final Pointer returnValue = EGL.EglCreatePbufferFromClientBufferDecorator.getReturnValue(functionCall);
				// A null return pointer is treated the same as address 0, so either way the
				// surface is taken as not created and no attributes are stored.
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
					// The attribute list is turned into a map before storing, so if a key appears
					// more than once only the value the map keeps is recorded. An empty list
					// stores nothing and leaves earlier attributes as they were.
					final Map<AbstractConstantOrAliasSpecExtended, Long> attributesMap = convertEglAttributesToMap(arg_attrib_list);
					attributesMap.forEach((mapEntryKey, mapEntryValue) -> {
						// Each key is checked against CONSTANT_SET_5, the same set used by the
						// query processors below, so values set at creation and values read back
						// by a query go into the same attribute map.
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
				// The config argument is read but not used; property_config is immutable and this
				// processor never writes it.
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
					// Same rule as for pbuffers made from a client buffer: the list is turned into
					// a map, each key is checked against CONSTANT_SET_5, and an empty list records
					// nothing.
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
				// The lock attribute list is read but not stored; a successful lock only sets the
				// locked flag.
				EGL.EglLockSurfaceKHRDecorator.getArgumentAttrib_list(functionCall);
				AbstractConstantOrAliasSpecExtended returnValue = EGL.EglLockSurfaceKHRDecorator.getReturnValue(functionCall);
				// The surface is marked locked only when the call returned EGL_TRUE, so a failed
				// lock leaves the flag unchanged.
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
					property_locked.setValue(functionCall, true);
				}
				return true;
			}
		}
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
				// The queried attribute is checked against the same constant set used at creation,
				// so a query result updates the same entry a create call may have set.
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
					// The stored value is read from the output pointer argument, so the cached
					// attribute takes whatever value the call returned, replacing any value set at
					// creation.
					assert attributeConstant != null;
					// This write happens only after a successful query; a failed query leaves the
					// cached attribute unchanged.
					property_attributes.setValue(functionCall, attributeConstant, arg_value.getValue());
				}
				return true;
			}
		}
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
				// Works the same as eglQuerySurface, except the output value is 64 bits wide; it
				// is stored in the same Long attribute map under the same constant set.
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
					// As for eglQuerySurface, the attribute is expected to be in the set by the
					// time the value is stored, and the returned value replaces any cached one.
					assert attributeConstant != null;
					property_attributes.setValue(functionCall, attributeConstant, arg_value.getValue());
				}
				return true;
			}
		}
	}
}
