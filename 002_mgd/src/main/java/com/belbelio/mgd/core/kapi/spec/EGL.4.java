package com.belbelio.mgd.core.kapi.spec;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.pb.common.MgdProtosCommon;
import com.belbelio.mgd.core.util.NullUtils;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Under Eclipse null analysis, this default makes every field here non-null. A plain Map.get
 * result is nullable, which is why each lookup in the constructor goes through NullUtils.neverNull
 * before it is stored in a final field.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public final class EGL extends KapiSpec {

	// This is a non-static inner class, so the constructor reads resolvedMaps from the enclosing
	// EGL instance. A Functions object can only be created through an existing EGL, and every
	// field reflects that instance's resolved maps. It needs no maps of its own.
	public final class Functions {
		/**
		 * The keys are the exact, case-sensitive EGL entry-point names, for example "eglBindAPI".
		 * The values are the matching FCT_ constants. Each name is put exactly once. A second put
		 * with the same name would silently replace the earlier enum value rather than add an
		 * entry.
		 */
		private final Map<String, MgdProtosCommon.FunctionCallTypeEnumProto> functionNameToProtoEnumMap = new HashMap<>();

		/**
		 * Every field is public final, so Java requires each to be assigned exactly once in the
		 * constructor. Declaring a new field without its assignment there fails to compile, and so
		 * does assigning one twice. The field name is the EGL name in upper case, and the enum
		 * constant is FCT_ followed by that same upper-case name.
		 */
		public final IFunctionOrAliasSpecExtended EGLBINDAPI;
		public final IFunctionOrAliasSpecExtended EGLBINDTEXIMAGE;
		public final IFunctionOrAliasSpecExtended EGLCHOOSECONFIG;
		/**
		 * The KHR and NV client-wait variants are two distinct entry points. Each has its own
		 * field, key and enum constant, and one is never folded into the other.
		 */
		public final IFunctionOrAliasSpecExtended EGLCLIENTWAITSYNCKHR;
		public final IFunctionOrAliasSpecExtended EGLCLIENTWAITSYNCNV;
		public final IFunctionOrAliasSpecExtended EGLCOPYBUFFERS;
		public final IFunctionOrAliasSpecExtended EGLCREATECONTEXT;
		public final IFunctionOrAliasSpecExtended EGLCREATEDRMIMAGEMESA;
		public final IFunctionOrAliasSpecExtended EGLCREATEFENCESYNCNV;
		public final IFunctionOrAliasSpecExtended EGLCREATEIMAGEKHR;
		public final IFunctionOrAliasSpecExtended EGLCREATEPBUFFERFROMCLIENTBUFFER;
		public final IFunctionOrAliasSpecExtended EGLCREATEPBUFFERSURFACE;
		public final IFunctionOrAliasSpecExtended EGLCREATEPIXMAPSURFACE;
		public final IFunctionOrAliasSpecExtended EGLCREATEPIXMAPSURFACEHI;
		public final IFunctionOrAliasSpecExtended EGLCREATEPLATFORMPIXMAPSURFACEEXT;
		public final IFunctionOrAliasSpecExtended EGLCREATEPLATFORMWINDOWSURFACEEXT;
		/**
		 * File-descriptor stream creation and the plain stream creation below are separate
		 * entries. The longer name is not a prefix match, because map lookups compare whole
		 * strings.
		 */
		public final IFunctionOrAliasSpecExtended EGLCREATESTREAMFROMFILEDESCRIPTORKHR;
		public final IFunctionOrAliasSpecExtended EGLCREATESTREAMKHR;
		public final IFunctionOrAliasSpecExtended EGLCREATESTREAMPRODUCERSURFACEKHR;
		public final IFunctionOrAliasSpecExtended EGLCREATESTREAMSYNCNV;
		public final IFunctionOrAliasSpecExtended EGLCREATESYNC64KHR;
		public final IFunctionOrAliasSpecExtended EGLCREATESYNCKHR;
		public final IFunctionOrAliasSpecExtended EGLCREATEWINDOWSURFACE;
		public final IFunctionOrAliasSpecExtended EGLDESTROYCONTEXT;
		public final IFunctionOrAliasSpecExtended EGLDESTROYIMAGEKHR;
		public final IFunctionOrAliasSpecExtended EGLDESTROYSTREAMKHR;
		public final IFunctionOrAliasSpecExtended EGLDESTROYSURFACE;
		public final IFunctionOrAliasSpecExtended EGLDESTROYSYNCKHR;
		public final IFunctionOrAliasSpecExtended EGLDESTROYSYNCNV;
		public final IFunctionOrAliasSpecExtended EGLDUPNATIVEFENCEFDANDROID;
		public final IFunctionOrAliasSpecExtended EGLEXPORTDMABUFIMAGEMESA;
		public final IFunctionOrAliasSpecExtended EGLEXPORTDMABUFIMAGEQUERYMESA;
		public final IFunctionOrAliasSpecExtended EGLEXPORTDRMIMAGEMESA;
		public final IFunctionOrAliasSpecExtended EGLFENCENV;
		public final IFunctionOrAliasSpecExtended EGLGETCONFIGATTRIB;
		public final IFunctionOrAliasSpecExtended EGLGETCONFIGS;
		public final IFunctionOrAliasSpecExtended EGLGETCURRENTCONTEXT;
		public final IFunctionOrAliasSpecExtended EGLGETCURRENTDISPLAY;
		public final IFunctionOrAliasSpecExtended EGLGETCURRENTSURFACE;
		public final IFunctionOrAliasSpecExtended EGLGETDISPLAY;
		public final IFunctionOrAliasSpecExtended EGLGETERROR;
		public final IFunctionOrAliasSpecExtended EGLGETOUTPUTLAYERSEXT;
		public final IFunctionOrAliasSpecExtended EGLGETOUTPUTPORTSEXT;
		public final IFunctionOrAliasSpecExtended EGLGETPLATFORMDISPLAYEXT;
		public final IFunctionOrAliasSpecExtended EGLGETPROCADDRESS;
		public final IFunctionOrAliasSpecExtended EGLGETSTREAMFILEDESCRIPTORKHR;
		public final IFunctionOrAliasSpecExtended EGLGETSYNCATTRIBKHR;
		public final IFunctionOrAliasSpecExtended EGLGETSYNCATTRIBNV;
		public final IFunctionOrAliasSpecExtended EGLGETSYSTEMTIMEFREQUENCYNV;
		public final IFunctionOrAliasSpecExtended EGLGETSYSTEMTIMENV;
		public final IFunctionOrAliasSpecExtended EGLINITIALIZE;

		/**
		 * Each entry point takes two statements. The first resolves the spec object by its exact
		 * EGL name into the final field. The second registers the same name against its protobuf
		 * call-type enum. Keep both statements of a pair together and use the same string literal
		 * in both, so the field set and the keys of functionNameToProtoEnumMap stay in step. The
		 * pairs run in alphabetical order of the EGL name. The order carries no meaning for the
		 * HashMap and only keeps additions easy to place.
		 */
		protected Functions() {
			// The key must be spelled exactly as the function is named in
			// resolvedMaps.functionMap, in mixed case such as "eglBindAPI". The upper-case field
			// name is not the key. A misspelled key yields no mapping, and that missing value is
			// what NullUtils.neverNull receives.
			EGLBINDAPI = NullUtils.neverNull(resolvedMaps.functionMap.get("eglBindAPI"));
			functionNameToProtoEnumMap.put("eglBindAPI", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLBINDAPI);

			EGLBINDTEXIMAGE = NullUtils.neverNull(resolvedMaps.functionMap.get("eglBindTexImage"));
			functionNameToProtoEnumMap.put("eglBindTexImage", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLBINDTEXIMAGE);
			EGLCHOOSECONFIG = NullUtils.neverNull(resolvedMaps.functionMap.get("eglChooseConfig"));
			functionNameToProtoEnumMap.put("eglChooseConfig", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLCHOOSECONFIG);

			EGLCLIENTWAITSYNCKHR = NullUtils.neverNull(resolvedMaps.functionMap.get("eglClientWaitSyncKHR"));
			functionNameToProtoEnumMap.put("eglClientWaitSyncKHR", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLCLIENTWAITSYNCKHR);
			EGLCLIENTWAITSYNCNV = NullUtils.neverNull(resolvedMaps.functionMap.get("eglClientWaitSyncNV"));
			functionNameToProtoEnumMap.put("eglClientWaitSyncNV", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLCLIENTWAITSYNCNV);
			EGLCOPYBUFFERS = NullUtils.neverNull(resolvedMaps.functionMap.get("eglCopyBuffers"));
			functionNameToProtoEnumMap.put("eglCopyBuffers", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLCOPYBUFFERS);
			EGLCREATECONTEXT = NullUtils.neverNull(resolvedMaps.functionMap.get("eglCreateContext"));
			functionNameToProtoEnumMap.put("eglCreateContext", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLCREATECONTEXT);
			// The DRM and DMA-BUF image functions below are listed under their exact mixed-case
			// names, such as "eglCreateDRMImageMESA". Upper-case runs like "DRM" and "DMABUF" must
			// be kept as they are in the key.
			EGLCREATEDRMIMAGEMESA = NullUtils.neverNull(resolvedMaps.functionMap.get("eglCreateDRMImageMESA"));
			functionNameToProtoEnumMap.put("eglCreateDRMImageMESA", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLCREATEDRMIMAGEMESA);
			EGLCREATEFENCESYNCNV = NullUtils.neverNull(resolvedMaps.functionMap.get("eglCreateFenceSyncNV"));
			functionNameToProtoEnumMap.put("eglCreateFenceSyncNV", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLCREATEFENCESYNCNV);
			EGLCREATEIMAGEKHR = NullUtils.neverNull(resolvedMaps.functionMap.get("eglCreateImageKHR"));
			functionNameToProtoEnumMap.put("eglCreateImageKHR", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLCREATEIMAGEKHR);
			EGLCREATEPBUFFERFROMCLIENTBUFFER = NullUtils.neverNull(resolvedMaps.functionMap.get("eglCreatePbufferFromClientBuffer"));
			functionNameToProtoEnumMap.put("eglCreatePbufferFromClientBuffer", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLCREATEPBUFFERFROMCLIENTBUFFER);
			EGLCREATEPBUFFERSURFACE = NullUtils.neverNull(resolvedMaps.functionMap.get("eglCreatePbufferSurface"));
			functionNameToProtoEnumMap.put("eglCreatePbufferSurface", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLCREATEPBUFFERSURFACE);
			EGLCREATEPIXMAPSURFACE = NullUtils.neverNull(resolvedMaps.functionMap.get("eglCreatePixmapSurface"));
			functionNameToProtoEnumMap.put("eglCreatePixmapSurface", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLCREATEPIXMAPSURFACE);
			EGLCREATEPIXMAPSURFACEHI = NullUtils.neverNull(resolvedMaps.functionMap.get("eglCreatePixmapSurfaceHI"));
			functionNameToProtoEnumMap.put("eglCreatePixmapSurfaceHI", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLCREATEPIXMAPSURFACEHI);
			EGLCREATEPLATFORMPIXMAPSURFACEEXT = NullUtils.neverNull(resolvedMaps.functionMap.get("eglCreatePlatformPixmapSurfaceEXT"));
			functionNameToProtoEnumMap.put("eglCreatePlatformPixmapSurfaceEXT", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLCREATEPLATFORMPIXMAPSURFACEEXT);
			EGLCREATEPLATFORMWINDOWSURFACEEXT = NullUtils.neverNull(resolvedMaps.functionMap.get("eglCreatePlatformWindowSurfaceEXT"));
			functionNameToProtoEnumMap.put("eglCreatePlatformWindowSurfaceEXT", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLCREATEPLATFORMWINDOWSURFACEEXT);
			EGLCREATESTREAMFROMFILEDESCRIPTORKHR = NullUtils.neverNull(resolvedMaps.functionMap.get("eglCreateStreamFromFileDescriptorKHR"));
			functionNameToProtoEnumMap.put("eglCreateStreamFromFileDescriptorKHR", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLCREATESTREAMFROMFILEDESCRIPTORKHR);
			EGLCREATESTREAMKHR = NullUtils.neverNull(resolvedMaps.functionMap.get("eglCreateStreamKHR"));
			functionNameToProtoEnumMap.put("eglCreateStreamKHR", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLCREATESTREAMKHR);
			EGLCREATESTREAMPRODUCERSURFACEKHR = NullUtils.neverNull(resolvedMaps.functionMap.get("eglCreateStreamProducerSurfaceKHR"));
			functionNameToProtoEnumMap.put("eglCreateStreamProducerSurfaceKHR", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLCREATESTREAMPRODUCERSURFACEKHR);
			EGLCREATESTREAMSYNCNV = NullUtils.neverNull(resolvedMaps.functionMap.get("eglCreateStreamSyncNV"));
			functionNameToProtoEnumMap.put("eglCreateStreamSyncNV", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLCREATESTREAMSYNCNV);
			// "eglCreateSync64KHR" and "eglCreateSyncKHR" differ only by "64". They are separate
			// keys with separate enum constants, so a typo in one name would resolve the wrong
			// function rather than fail.
			EGLCREATESYNC64KHR = NullUtils.neverNull(resolvedMaps.functionMap.get("eglCreateSync64KHR"));
			functionNameToProtoEnumMap.put("eglCreateSync64KHR", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLCREATESYNC64KHR);
			EGLCREATESYNCKHR = NullUtils.neverNull(resolvedMaps.functionMap.get("eglCreateSyncKHR"));
			functionNameToProtoEnumMap.put("eglCreateSyncKHR", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLCREATESYNCKHR);
			EGLCREATEWINDOWSURFACE = NullUtils.neverNull(resolvedMaps.functionMap.get("eglCreateWindowSurface"));
			functionNameToProtoEnumMap.put("eglCreateWindowSurface", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLCREATEWINDOWSURFACE);
			EGLDESTROYCONTEXT = NullUtils.neverNull(resolvedMaps.functionMap.get("eglDestroyContext"));
			functionNameToProtoEnumMap.put("eglDestroyContext", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLDESTROYCONTEXT);
			EGLDESTROYIMAGEKHR = NullUtils.neverNull(resolvedMaps.functionMap.get("eglDestroyImageKHR"));
			functionNameToProtoEnumMap.put("eglDestroyImageKHR", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLDESTROYIMAGEKHR);
			EGLDESTROYSTREAMKHR = NullUtils.neverNull(resolvedMaps.functionMap.get("eglDestroyStreamKHR"));
			functionNameToProtoEnumMap.put("eglDestroyStreamKHR", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLDESTROYSTREAMKHR);
			EGLDESTROYSURFACE = NullUtils.neverNull(resolvedMaps.functionMap.get("eglDestroySurface"));
			functionNameToProtoEnumMap.put("eglDestroySurface", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLDESTROYSURFACE);
			EGLDESTROYSYNCKHR = NullUtils.neverNull(resolvedMaps.functionMap.get("eglDestroySyncKHR"));
			functionNameToProtoEnumMap.put("eglDestroySyncKHR", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLDESTROYSYNCKHR);
			EGLDESTROYSYNCNV = NullUtils.neverNull(resolvedMaps.functionMap.get("eglDestroySyncNV"));
			functionNameToProtoEnumMap.put("eglDestroySyncNV", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLDESTROYSYNCNV);
			// The suffix "ANDROID" stays in the key, the field and the enum constant. Dropping it
			// anywhere breaks the three-way match.
			EGLDUPNATIVEFENCEFDANDROID = NullUtils.neverNull(resolvedMaps.functionMap.get("eglDupNativeFenceFDANDROID"));
			functionNameToProtoEnumMap.put("eglDupNativeFenceFDANDROID", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLDUPNATIVEFENCEFDANDROID);
			EGLEXPORTDMABUFIMAGEMESA = NullUtils.neverNull(resolvedMaps.functionMap.get("eglExportDMABUFImageMESA"));
			functionNameToProtoEnumMap.put("eglExportDMABUFImageMESA", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLEXPORTDMABUFIMAGEMESA);
			EGLEXPORTDMABUFIMAGEQUERYMESA = NullUtils.neverNull(resolvedMaps.functionMap.get("eglExportDMABUFImageQueryMESA"));
			functionNameToProtoEnumMap.put("eglExportDMABUFImageQueryMESA", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLEXPORTDMABUFIMAGEQUERYMESA);
			EGLEXPORTDRMIMAGEMESA = NullUtils.neverNull(resolvedMaps.functionMap.get("eglExportDRMImageMESA"));
			functionNameToProtoEnumMap.put("eglExportDRMImageMESA", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLEXPORTDRMIMAGEMESA);
			EGLFENCENV = NullUtils.neverNull(resolvedMaps.functionMap.get("eglFenceNV"));
			functionNameToProtoEnumMap.put("eglFenceNV", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLFENCENV);
			EGLGETCONFIGATTRIB = NullUtils.neverNull(resolvedMaps.functionMap.get("eglGetConfigAttrib"));
			functionNameToProtoEnumMap.put("eglGetConfigAttrib", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLGETCONFIGATTRIB);
			EGLGETCONFIGS = NullUtils.neverNull(resolvedMaps.functionMap.get("eglGetConfigs"));
			functionNameToProtoEnumMap.put("eglGetConfigs", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLGETCONFIGS);
			EGLGETCURRENTCONTEXT = NullUtils.neverNull(resolvedMaps.functionMap.get("eglGetCurrentContext"));
			functionNameToProtoEnumMap.put("eglGetCurrentContext", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLGETCURRENTCONTEXT);
			EGLGETCURRENTDISPLAY = NullUtils.neverNull(resolvedMaps.functionMap.get("eglGetCurrentDisplay"));
			functionNameToProtoEnumMap.put("eglGetCurrentDisplay", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLGETCURRENTDISPLAY);
			EGLGETCURRENTSURFACE = NullUtils.neverNull(resolvedMaps.functionMap.get("eglGetCurrentSurface"));
			functionNameToProtoEnumMap.put("eglGetCurrentSurface", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLGETCURRENTSURFACE);
			EGLGETDISPLAY = NullUtils.neverNull(resolvedMaps.functionMap.get("eglGetDisplay"));
			functionNameToProtoEnumMap.put("eglGetDisplay", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLGETDISPLAY);
			EGLGETERROR = NullUtils.neverNull(resolvedMaps.functionMap.get("eglGetError"));
			functionNameToProtoEnumMap.put("eglGetError", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLGETERROR);
			EGLGETOUTPUTLAYERSEXT = NullUtils.neverNull(resolvedMaps.functionMap.get("eglGetOutputLayersEXT"));
			functionNameToProtoEnumMap.put("eglGetOutputLayersEXT", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLGETOUTPUTLAYERSEXT);
			EGLGETOUTPUTPORTSEXT = NullUtils.neverNull(resolvedMaps.functionMap.get("eglGetOutputPortsEXT"));
			functionNameToProtoEnumMap.put("eglGetOutputPortsEXT", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLGETOUTPUTPORTSEXT);
			EGLGETPLATFORMDISPLAYEXT = NullUtils.neverNull(resolvedMaps.functionMap.get("eglGetPlatformDisplayEXT"));
			functionNameToProtoEnumMap.put("eglGetPlatformDisplayEXT", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLGETPLATFORMDISPLAYEXT);
			EGLGETPROCADDRESS = NullUtils.neverNull(resolvedMaps.functionMap.get("eglGetProcAddress"));
			functionNameToProtoEnumMap.put("eglGetProcAddress", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLGETPROCADDRESS);
			EGLGETSTREAMFILEDESCRIPTORKHR = NullUtils.neverNull(resolvedMaps.functionMap.get("eglGetStreamFileDescriptorKHR"));
			functionNameToProtoEnumMap.put("eglGetStreamFileDescriptorKHR", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLGETSTREAMFILEDESCRIPTORKHR);
			EGLGETSYNCATTRIBKHR = NullUtils.neverNull(resolvedMaps.functionMap.get("eglGetSyncAttribKHR"));
			functionNameToProtoEnumMap.put("eglGetSyncAttribKHR", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLGETSYNCATTRIBKHR);
			EGLGETSYNCATTRIBNV = NullUtils.neverNull(resolvedMaps.functionMap.get("eglGetSyncAttribNV"));
			functionNameToProtoEnumMap.put("eglGetSyncAttribNV", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLGETSYNCATTRIBNV);
			EGLGETSYSTEMTIMEFREQUENCYNV = NullUtils.neverNull(resolvedMaps.functionMap.get("eglGetSystemTimeFrequencyNV"));
			functionNameToProtoEnumMap.put("eglGetSystemTimeFrequencyNV", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLGETSYSTEMTIMEFREQUENCYNV);
			EGLGETSYSTEMTIMENV = NullUtils.neverNull(resolvedMaps.functionMap.get("eglGetSystemTimeNV"));
			functionNameToProtoEnumMap.put("eglGetSystemTimeNV", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLGETSYSTEMTIMENV);
			EGLINITIALIZE = NullUtils.neverNull(resolvedMaps.functionMap.get("eglInitialize"));
			functionNameToProtoEnumMap.put("eglInitialize", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLINITIALIZE);
			EGLLOCKSURFACEKHR = NullUtils.neverNull(resolvedMaps.functionMap.get("eglLockSurfaceKHR"));
			functionNameToProtoEnumMap.put("eglLockSurfaceKHR", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLLOCKSURFACEKHR);
			EGLMAKECURRENT = NullUtils.neverNull(resolvedMaps.functionMap.get("eglMakeCurrent"));
			functionNameToProtoEnumMap.put("eglMakeCurrent", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLMAKECURRENT);
			EGLOUTPUTLAYERATTRIBEXT = NullUtils.neverNull(resolvedMaps.functionMap.get("eglOutputLayerAttribEXT"));
			functionNameToProtoEnumMap.put("eglOutputLayerAttribEXT", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLOUTPUTLAYERATTRIBEXT);
			EGLOUTPUTPORTATTRIBEXT = NullUtils.neverNull(resolvedMaps.functionMap.get("eglOutputPortAttribEXT"));
			functionNameToProtoEnumMap.put("eglOutputPortAttribEXT", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLOUTPUTPORTATTRIBEXT);
			EGLPOSTSUBBUFFERNV = NullUtils.neverNull(resolvedMaps.functionMap.get("eglPostSubBufferNV"));
			functionNameToProtoEnumMap.put("eglPostSubBufferNV", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLPOSTSUBBUFFERNV);
			EGLQUERYAPI = NullUtils.neverNull(resolvedMaps.functionMap.get("eglQueryAPI"));
			functionNameToProtoEnumMap.put("eglQueryAPI", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLQUERYAPI);
			EGLQUERYCONTEXT = NullUtils.neverNull(resolvedMaps.functionMap.get("eglQueryContext"));
			functionNameToProtoEnumMap.put("eglQueryContext", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLQUERYCONTEXT);
			EGLQUERYDEVICEATTRIBEXT = NullUtils.neverNull(resolvedMaps.functionMap.get("eglQueryDeviceAttribEXT"));
			functionNameToProtoEnumMap.put("eglQueryDeviceAttribEXT", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLQUERYDEVICEATTRIBEXT);
			EGLQUERYDEVICESTRINGEXT = NullUtils.neverNull(resolvedMaps.functionMap.get("eglQueryDeviceStringEXT"));
			functionNameToProtoEnumMap.put("eglQueryDeviceStringEXT", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLQUERYDEVICESTRINGEXT);
			EGLQUERYDEVICESEXT = NullUtils.neverNull(resolvedMaps.functionMap.get("eglQueryDevicesEXT"));
			functionNameToProtoEnumMap.put("eglQueryDevicesEXT", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLQUERYDEVICESEXT);
			EGLQUERYDISPLAYATTRIBEXT = NullUtils.neverNull(resolvedMaps.functionMap.get("eglQueryDisplayAttribEXT"));
			functionNameToProtoEnumMap.put("eglQueryDisplayAttribEXT", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLQUERYDISPLAYATTRIBEXT);
			EGLQUERYNATIVEDISPLAYNV = NullUtils.neverNull(resolvedMaps.functionMap.get("eglQueryNativeDisplayNV"));
			functionNameToProtoEnumMap.put("eglQueryNativeDisplayNV", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLQUERYNATIVEDISPLAYNV);
			EGLQUERYNATIVEPIXMAPNV = NullUtils.neverNull(resolvedMaps.functionMap.get("eglQueryNativePixmapNV"));
			functionNameToProtoEnumMap.put("eglQueryNativePixmapNV", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLQUERYNATIVEPIXMAPNV);
			EGLQUERYNATIVEWINDOWNV = NullUtils.neverNull(resolvedMaps.functionMap.get("eglQueryNativeWindowNV"));
			functionNameToProtoEnumMap.put("eglQueryNativeWindowNV", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLQUERYNATIVEWINDOWNV);
			EGLQUERYOUTPUTLAYERATTRIBEXT = NullUtils.neverNull(resolvedMaps.functionMap.get("eglQueryOutputLayerAttribEXT"));
			functionNameToProtoEnumMap.put("eglQueryOutputLayerAttribEXT", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLQUERYOUTPUTLAYERATTRIBEXT);
			EGLQUERYOUTPUTLAYERSTRINGEXT = NullUtils.neverNull(resolvedMaps.functionMap.get("eglQueryOutputLayerStringEXT"));
			functionNameToProtoEnumMap.put("eglQueryOutputLayerStringEXT", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLQUERYOUTPUTLAYERSTRINGEXT);
			EGLQUERYOUTPUTPORTATTRIBEXT = NullUtils.neverNull(resolvedMaps.functionMap.get("eglQueryOutputPortAttribEXT"));
			functionNameToProtoEnumMap.put("eglQueryOutputPortAttribEXT", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLQUERYOUTPUTPORTATTRIBEXT);
			EGLQUERYOUTPUTPORTSTRINGEXT = NullUtils.neverNull(resolvedMaps.functionMap.get("eglQueryOutputPortStringEXT"));
			functionNameToProtoEnumMap.put("eglQueryOutputPortStringEXT", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLQUERYOUTPUTPORTSTRINGEXT);
			EGLQUERYSTREAMKHR = NullUtils.neverNull(resolvedMaps.functionMap.get("eglQueryStreamKHR"));
			functionNameToProtoEnumMap.put("eglQueryStreamKHR", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLQUERYSTREAMKHR);
			EGLQUERYSTREAMTIMEKHR = NullUtils.neverNull(resolvedMaps.functionMap.get("eglQueryStreamTimeKHR"));
			functionNameToProtoEnumMap.put("eglQueryStreamTimeKHR", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLQUERYSTREAMTIMEKHR);
			// The Java name upper-cases every letter, so "eglQueryStreamu64KHR" becomes
			// EGLQUERYSTREAMU64KHR and FCT_EGLQUERYSTREAMU64KHR. The lookup key must keep the
			// lower-case "u", because string keys are matched case-sensitively.
			EGLQUERYSTREAMU64KHR = NullUtils.neverNull(resolvedMaps.functionMap.get("eglQueryStreamu64KHR"));
			functionNameToProtoEnumMap.put("eglQueryStreamu64KHR", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLQUERYSTREAMU64KHR);
			EGLQUERYSTRING = NullUtils.neverNull(resolvedMaps.functionMap.get("eglQueryString"));
			functionNameToProtoEnumMap.put("eglQueryString", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLQUERYSTRING);
			EGLQUERYSURFACE = NullUtils.neverNull(resolvedMaps.functionMap.get("eglQuerySurface"));
			functionNameToProtoEnumMap.put("eglQuerySurface", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLQUERYSURFACE);
			// "eglQuerySurface64KHR" is a separate entry point from "eglQuerySurface" two lines
			// above. Each needs its own key and FCT_ constant.
			EGLQUERYSURFACE64KHR = NullUtils.neverNull(resolvedMaps.functionMap.get("eglQuerySurface64KHR"));
			functionNameToProtoEnumMap.put("eglQuerySurface64KHR", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLQUERYSURFACE64KHR);
			// Vendor suffixes such as "ANGLE", "NOK", "HI" and "MESA" are part of the name. They
			// are kept in both the key and the constant exactly as they stand.
			EGLQUERYSURFACEPOINTERANGLE = NullUtils.neverNull(resolvedMaps.functionMap.get("eglQuerySurfacePointerANGLE"));
			functionNameToProtoEnumMap.put("eglQuerySurfacePointerANGLE", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLQUERYSURFACEPOINTERANGLE);
			EGLRELEASETEXIMAGE = NullUtils.neverNull(resolvedMaps.functionMap.get("eglReleaseTexImage"));
			functionNameToProtoEnumMap.put("eglReleaseTexImage", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLRELEASETEXIMAGE);
			EGLRELEASETHREAD = NullUtils.neverNull(resolvedMaps.functionMap.get("eglReleaseThread"));
			functionNameToProtoEnumMap.put("eglReleaseThread", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLRELEASETHREAD);
			EGLSETBLOBCACHEFUNCSANDROID = NullUtils.neverNull(resolvedMaps.functionMap.get("eglSetBlobCacheFuncsANDROID"));
			functionNameToProtoEnumMap.put("eglSetBlobCacheFuncsANDROID", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLSETBLOBCACHEFUNCSANDROID);
			EGLSETDAMAGEREGIONKHR = NullUtils.neverNull(resolvedMaps.functionMap.get("eglSetDamageRegionKHR"));
			functionNameToProtoEnumMap.put("eglSetDamageRegionKHR", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLSETDAMAGEREGIONKHR);
			EGLSIGNALSYNCKHR = NullUtils.neverNull(resolvedMaps.functionMap.get("eglSignalSyncKHR"));
			functionNameToProtoEnumMap.put("eglSignalSyncKHR", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLSIGNALSYNCKHR);
			EGLSIGNALSYNCNV = NullUtils.neverNull(resolvedMaps.functionMap.get("eglSignalSyncNV"));
			functionNameToProtoEnumMap.put("eglSignalSyncNV", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLSIGNALSYNCNV);
			EGLSTREAMATTRIBKHR = NullUtils.neverNull(resolvedMaps.functionMap.get("eglStreamAttribKHR"));
			functionNameToProtoEnumMap.put("eglStreamAttribKHR", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLSTREAMATTRIBKHR);
			// The four stream-consumer entries share a long common prefix. Each pair must still
			// use the same literal for the lookup and the put, so that the map and the field
			// agree.
			EGLSTREAMCONSUMERACQUIREKHR = NullUtils.neverNull(resolvedMaps.functionMap.get("eglStreamConsumerAcquireKHR"));
			functionNameToProtoEnumMap.put("eglStreamConsumerAcquireKHR", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLSTREAMCONSUMERACQUIREKHR);
			EGLSTREAMCONSUMERGLTEXTUREEXTERNALKHR = NullUtils.neverNull(resolvedMaps.functionMap.get("eglStreamConsumerGLTextureExternalKHR"));
			functionNameToProtoEnumMap.put("eglStreamConsumerGLTextureExternalKHR", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLSTREAMCONSUMERGLTEXTUREEXTERNALKHR);
			EGLSTREAMCONSUMEROUTPUTEXT = NullUtils.neverNull(resolvedMaps.functionMap.get("eglStreamConsumerOutputEXT"));
			functionNameToProtoEnumMap.put("eglStreamConsumerOutputEXT", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLSTREAMCONSUMEROUTPUTEXT);
			EGLSTREAMCONSUMERRELEASEKHR = NullUtils.neverNull(resolvedMaps.functionMap.get("eglStreamConsumerReleaseKHR"));
			functionNameToProtoEnumMap.put("eglStreamConsumerReleaseKHR", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLSTREAMCONSUMERRELEASEKHR);
			EGLSURFACEATTRIB = NullUtils.neverNull(resolvedMaps.functionMap.get("eglSurfaceAttrib"));
			functionNameToProtoEnumMap.put("eglSurfaceAttrib", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLSURFACEATTRIB);
			EGLSWAPBUFFERS = NullUtils.neverNull(resolvedMaps.functionMap.get("eglSwapBuffers"));
			functionNameToProtoEnumMap.put("eglSwapBuffers", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLSWAPBUFFERS);
			// "eglSwapBuffersRegion2NOK" and "eglSwapBuffersRegionNOK" differ only by the "2". The
			// upper-cased names are equally close, so check both the string and the enum constant
			// when editing either pair.
			EGLSWAPBUFFERSREGION2NOK = NullUtils.neverNull(resolvedMaps.functionMap.get("eglSwapBuffersRegion2NOK"));
			functionNameToProtoEnumMap.put("eglSwapBuffersRegion2NOK", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLSWAPBUFFERSREGION2NOK);
			EGLSWAPBUFFERSREGIONNOK = NullUtils.neverNull(resolvedMaps.functionMap.get("eglSwapBuffersRegionNOK"));
			functionNameToProtoEnumMap.put("eglSwapBuffersRegionNOK", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLSWAPBUFFERSREGIONNOK);
			// The EXT and KHR swap-with-damage functions are registered independently. Each name
			// maps to its own FCT_ constant, so a captured call keeps the variant it was made
			// through.
			EGLSWAPBUFFERSWITHDAMAGEEXT = NullUtils.neverNull(resolvedMaps.functionMap.get("eglSwapBuffersWithDamageEXT"));
			functionNameToProtoEnumMap.put("eglSwapBuffersWithDamageEXT", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLSWAPBUFFERSWITHDAMAGEEXT);
			EGLSWAPBUFFERSWITHDAMAGEKHR = NullUtils.neverNull(resolvedMaps.functionMap.get("eglSwapBuffersWithDamageKHR"));
			functionNameToProtoEnumMap.put("eglSwapBuffersWithDamageKHR", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLSWAPBUFFERSWITHDAMAGEKHR);
			EGLSWAPINTERVAL = NullUtils.neverNull(resolvedMaps.functionMap.get("eglSwapInterval"));
			functionNameToProtoEnumMap.put("eglSwapInterval", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLSWAPINTERVAL);
			EGLTERMINATE = NullUtils.neverNull(resolvedMaps.functionMap.get("eglTerminate"));
			functionNameToProtoEnumMap.put("eglTerminate", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLTERMINATE);
			EGLUNLOCKSURFACEKHR = NullUtils.neverNull(resolvedMaps.functionMap.get("eglUnlockSurfaceKHR"));
			functionNameToProtoEnumMap.put("eglUnlockSurfaceKHR", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLUNLOCKSURFACEKHR);
			// "eglWaitClient", "eglWaitGL" and "eglWaitNative" are three distinct names, each with
			// its own field and enum constant.
			EGLWAITCLIENT = NullUtils.neverNull(resolvedMaps.functionMap.get("eglWaitClient"));
			functionNameToProtoEnumMap.put("eglWaitClient", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLWAITCLIENT);
			EGLWAITGL = NullUtils.neverNull(resolvedMaps.functionMap.get("eglWaitGL"));
			functionNameToProtoEnumMap.put("eglWaitGL", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLWAITGL);
			EGLWAITNATIVE = NullUtils.neverNull(resolvedMaps.functionMap.get("eglWaitNative"));
			functionNameToProtoEnumMap.put("eglWaitNative", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLWAITNATIVE);
			EGLWAITSYNCKHR = NullUtils.neverNull(resolvedMaps.functionMap.get("eglWaitSyncKHR"));
			functionNameToProtoEnumMap.put("eglWaitSyncKHR", MgdProtosCommon.FunctionCallTypeEnumProto.FCT_EGLWAITSYNCKHR);
		}

	}

}
