package com.belbelio.mgd.core.kapi.spec;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.BasicTypeSpec;
import com.belbelio.mgd.kapi.gen.TargetBindingMapSpec;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNullByDefault;
import com.belbelio.mgd.kapi.extended.ConstantGroupSpec;
import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.pb.common.MgdProtosCommon;
import java.util.HashMap;
import java.util.Map;
import com.belbelio.mgd.core.asset.EglConfigAsset;
import com.belbelio.mgd.core.asset.EglContextAsset;
import com.belbelio.mgd.core.asset.EglDisplayAsset;
import com.belbelio.mgd.core.asset.EglImageAsset;
import com.belbelio.mgd.core.asset.EglPbufferSurfaceAsset;
import com.belbelio.mgd.core.asset.EglPixmapSurfaceAsset;
import com.belbelio.mgd.core.asset.EglSurfaceAsset;
import com.belbelio.mgd.core.asset.EglSyncAsset;
import com.belbelio.mgd.core.asset.EglWindowSurfaceAsset;
import com.belbelio.mgd.core.asset.objects.gen.AllAssetClasses;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.AbstractArgumentAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongPtrArgAttachment;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.kapi.extended.StateSpec;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.model.api.EGLApi;
import java.io.Serializable;
import java.util.List;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import com.belbelio.mgd.core.target.data.Bitfield;
import static com.belbelio.mgd.core.util.NullUtils.neverNull;
import com.belbelio.mgd.core.target.data.StringsArgAttachment;
import static com.belbelio.mgd.core.target.data.AbstractArgumentAttachment.castArgumentValue;
import static org.eclipse.jdt.annotation.DefaultLocation.FIELD;
import static org.eclipse.jdt.annotation.DefaultLocation.PARAMETER;
import static org.eclipse.jdt.annotation.DefaultLocation.RETURN_TYPE;

/**
 * The defaults cover fields, parameters and return types but not type arguments, so a Map.get
 * result still counts as nullable. That is why each lookup below goes through NullUtils.neverNull
 * before it is stored in a field.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public final class EGL extends KapiSpec {
    // Static nested, unlike the other holders, so it is created without an enclosing EGL instance.
    public static final class TargetBindingMaps {
        protected TargetBindingMaps(final TargetBindingMapSpec targetBindingMapSpec) {
        }
    }

    // Changing this id makes previously serialized instances fail to deserialize.
    private static final long serialVersionUID = 1L;

    // Instance field initializers run in declaration order, and only after super(apiName) has
    // returned. Every holder below can therefore read resolvedMaps and getApi() from the base
    // class. Moving these lookups into a static field or initializer would run them before any EGL
    // exists.
    public final BasicTypes basicTypes = new BasicTypes();
    public final Constants constants = new Constants();
    public final ConstantGroups constantGroups = new ConstantGroups();
    public final Functions functions = new Functions();
    public final States states = new States();
    public final AssetTables assetTables = new AssetTables();
    // This initializer calls getApi() on an EGL that is still being constructed. It relies on the
    // base constructor having already set up the API and its target binding map.
    public final TargetBindingMaps targetBindingMaps = new TargetBindingMaps(NullUtils.neverNull(this.getApi().getTargetBindingMap()));

    // Only the name is passed to the base class. All the holders above are built from what the
    // base constructor resolves for it.
    public EGL(final String apiName) {
        super(apiName);
    }
    

    // An inner class, so its initializers can reach EGL.this.resolvedMaps. A BasicTypes can only
    // exist together with an enclosing EGL.
    public final class BasicTypes {
        protected BasicTypes() {        
        }

        /**
         * Keys keep the exact spelling of the type names, while field names are upper-cased:
         * "EGLBoolean" gives EGLBOOLEAN. Every key must be present in basicTypeMap, because the
         * field is declared non-null on the strength of neverNull.
         */
        public final BasicTypeSpec EGLBOOLEAN = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLBoolean"));
        public final BasicTypeSpec EGLENUM = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLenum"));
        public final BasicTypeSpec EGLCONFIG = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLConfig"));
        public final BasicTypeSpec EGLCONTEXT = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLContext"));
        public final BasicTypeSpec EGLDISPLAY = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLDisplay"));
        public final BasicTypeSpec EGLSURFACE = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLSurface"));
        public final BasicTypeSpec EGLCLIENTBUFFER = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLClientBuffer"));
        public final BasicTypeSpec EGLNATIVEDISPLAYTYPE = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLNativeDisplayType"));
        public final BasicTypeSpec EGLNATIVEWINDOWTYPE = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLNativeWindowType"));
        /**
         * Pointer and const variants are separate map entries with their own keys, such as
         * "EGLNativeWindowType_ptr" and "const_EGLint_ptr". A field and its key have to be renamed
         * together, or the lookup no longer matches.
         */
        public final BasicTypeSpec EGLNATIVEWINDOWTYPE_PTR = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLNativeWindowType_ptr"));
        public final BasicTypeSpec EGLNATIVEPIXMAPTYPE = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLNativePixmapType"));
        public final BasicTypeSpec EGLNATIVEPIXMAPTYPE_PTR = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLNativePixmapType_ptr"));
        public final BasicTypeSpec EGLSYNCKHR = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLSyncKHR"));
        public final BasicTypeSpec EGLTIMEKHR = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLTimeKHR"));
        public final BasicTypeSpec EGLTIMEKHR_PTR = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLTimeKHR_ptr"));
        public final BasicTypeSpec EGLIMAGEKHR = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLImageKHR"));
        public final BasicTypeSpec EGLINT = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLint"));
        public final BasicTypeSpec EGLIMAGE = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLImage"));
        public final BasicTypeSpec EGLTIME = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLTime"));
        public final BasicTypeSpec EGLSYNC = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLSync"));
        public final BasicTypeSpec EGLATTRIB = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLAttrib"));
        public final BasicTypeSpec EGLATTRIB_PTR = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLAttrib_ptr"));
        public final BasicTypeSpec EGLATTRIBKHR = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLAttribKHR"));
        public final BasicTypeSpec EGLATTRIBKHR_PTR = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLAttribKHR_ptr"));
        public final BasicTypeSpec CONST_EGLATTRIB_PTR = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("const_EGLAttrib_ptr"));
        public final BasicTypeSpec VOID_PTR = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("void_ptr"));
        public final BasicTypeSpec _EGLMUSTCASTTOPROPERFUNCTIONPOINTERTYPE = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("_eglMustCastToProperFunctionPointerType"));
        public final BasicTypeSpec CONST_EGLINT_PTR = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("const_EGLint_ptr"));
        public final BasicTypeSpec EGLINT_PTR = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLint_ptr"));
        public final BasicTypeSpec EGLCONFIG_PTR = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLConfig_ptr"));
        public final BasicTypeSpec CONST_CHAR_PTR = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("const_char_ptr"));
        public final BasicTypeSpec EGLSYNCNV = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLSyncNV"));
        public final BasicTypeSpec EGLSTREAMKHR = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLStreamKHR"));
        public final BasicTypeSpec EGLOUTPUTPORTEXT = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLOutputPortEXT"));
        public final BasicTypeSpec EGLOUTPUTPORTEXT_PTR = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLOutputPortEXT_ptr"));
        public final BasicTypeSpec VOID_PTR_PTR = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("void_ptr_ptr"));
        public final BasicTypeSpec CONST_VOID_PTR = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("const_void_ptr"));
        public final BasicTypeSpec EGLSIZEIANDROID = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLsizeiANDROID"));
        public final BasicTypeSpec INT_PTR = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("int_ptr"));
        public final BasicTypeSpec CONST_EGLATTRIBKHR_PTR = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("const_EGLAttribKHR_ptr"));
        public final BasicTypeSpec EGLUINT64 = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLuint64"));
        public final BasicTypeSpec EGLUINT64NV = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLuint64NV"));
        public final BasicTypeSpec EGLUINT64KHR_PTR = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLuint64KHR_ptr"));
        public final BasicTypeSpec VOID = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("void"));
        public final BasicTypeSpec EGLOUTPUTLAYEREXT = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLOutputLayerEXT"));
        public final BasicTypeSpec EGLOUTPUTLAYEREXT_PTR = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLOutputLayerEXT_ptr"));
        public final BasicTypeSpec EGLTIMENV = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLTimeNV"));
        public final BasicTypeSpec EGLNATIVEFILEDESCRIPTORKHR = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLNativeFileDescriptorKHR"));
        public final BasicTypeSpec STRUCT_EGLCLIENTPIXMAPHI_PTR = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("struct_EGLClientPixmapHI_ptr"));
        public final BasicTypeSpec EGLNATIVEDISPLAYTYPE_PTR = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLNativeDisplayType_ptr"));
        public final BasicTypeSpec EGLDEVICEEXT = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLDeviceEXT"));
        public final BasicTypeSpec EGLDEVICEEXT_PTR = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLDeviceEXT_ptr"));
        public final BasicTypeSpec EGLGETBLOBFUNCANDROID = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLGetBlobFuncANDROID"));
        public final BasicTypeSpec EGLSETBLOBFUNCANDROID = NullUtils.neverNull(EGL.this.resolvedMaps.basicTypeMap.get("EGLSetBlobFuncANDROID"));
    }

    // Constants has no getConstant of its own, so the unqualified call resolves to the enclosing
    // EGL instance. Each constant is looked up once, when EGL is built, and the result is kept in
    // a final field.
    public final class Constants {
        public final AbstractConstantOrAliasSpecExtended EGL_ALPHA_MASK_SIZE = getConstant("EGL_ALPHA_MASK_SIZE");
        public final AbstractConstantOrAliasSpecExtended EGL_ALPHA_SIZE = getConstant("EGL_ALPHA_SIZE");
        public final AbstractConstantOrAliasSpecExtended EGL_ALREADY_SIGNALED_NV = getConstant("EGL_ALREADY_SIGNALED_NV");
        public final AbstractConstantOrAliasSpecExtended EGL_AUTO_STEREO_NV = getConstant("EGL_AUTO_STEREO_NV");
        public final AbstractConstantOrAliasSpecExtended EGL_BACK_BUFFER = getConstant("EGL_BACK_BUFFER");
        public final AbstractConstantOrAliasSpecExtended EGL_BAD_ACCESS = getConstant("EGL_BAD_ACCESS");
        public final AbstractConstantOrAliasSpecExtended EGL_BAD_ALLOC = getConstant("EGL_BAD_ALLOC");
        public final AbstractConstantOrAliasSpecExtended EGL_BAD_ATTRIBUTE = getConstant("EGL_BAD_ATTRIBUTE");
        public final AbstractConstantOrAliasSpecExtended EGL_BAD_CONFIG = getConstant("EGL_BAD_CONFIG");
        public final AbstractConstantOrAliasSpecExtended EGL_BAD_CONTEXT = getConstant("EGL_BAD_CONTEXT");
        public final AbstractConstantOrAliasSpecExtended EGL_BAD_CURRENT_SURFACE = getConstant("EGL_BAD_CURRENT_SURFACE");
        public final AbstractConstantOrAliasSpecExtended EGL_BAD_DEVICE_EXT = getConstant("EGL_BAD_DEVICE_EXT");
        public final AbstractConstantOrAliasSpecExtended EGL_BAD_DISPLAY = getConstant("EGL_BAD_DISPLAY");
        public final AbstractConstantOrAliasSpecExtended EGL_BAD_MATCH = getConstant("EGL_BAD_MATCH");
        public final AbstractConstantOrAliasSpecExtended EGL_BAD_NATIVE_PIXMAP = getConstant("EGL_BAD_NATIVE_PIXMAP");
        public final AbstractConstantOrAliasSpecExtended EGL_BAD_NATIVE_WINDOW = getConstant("EGL_BAD_NATIVE_WINDOW");
        public final AbstractConstantOrAliasSpecExtended EGL_BAD_OUTPUT_LAYER_EXT = getConstant("EGL_BAD_OUTPUT_LAYER_EXT");
        public final AbstractConstantOrAliasSpecExtended EGL_BAD_OUTPUT_PORT_EXT = getConstant("EGL_BAD_OUTPUT_PORT_EXT");
        public final AbstractConstantOrAliasSpecExtended EGL_BAD_PARAMETER = getConstant("EGL_BAD_PARAMETER");
        public final AbstractConstantOrAliasSpecExtended EGL_BAD_STATE_KHR = getConstant("EGL_BAD_STATE_KHR");
        public final AbstractConstantOrAliasSpecExtended EGL_BAD_STREAM_KHR = getConstant("EGL_BAD_STREAM_KHR");
        public final AbstractConstantOrAliasSpecExtended EGL_BAD_SURFACE = getConstant("EGL_BAD_SURFACE");
        public final AbstractConstantOrAliasSpecExtended EGL_BIND_TO_TEXTURE_RGB = getConstant("EGL_BIND_TO_TEXTURE_RGB");
        public final AbstractConstantOrAliasSpecExtended EGL_BIND_TO_TEXTURE_RGBA = getConstant("EGL_BIND_TO_TEXTURE_RGBA");
        public final AbstractConstantOrAliasSpecExtended EGL_BITMAP_ORIGIN_KHR = getConstant("EGL_BITMAP_ORIGIN_KHR");
        public final AbstractConstantOrAliasSpecExtended EGL_BITMAP_PITCH_KHR = getConstant("EGL_BITMAP_PITCH_KHR");
        public final AbstractConstantOrAliasSpecExtended EGL_BITMAP_PIXEL_ALPHA_OFFSET_KHR = getConstant("EGL_BITMAP_PIXEL_ALPHA_OFFSET_KHR");
        public final AbstractConstantOrAliasSpecExtended EGL_BITMAP_PIXEL_BLUE_OFFSET_KHR = getConstant("EGL_BITMAP_PIXEL_BLUE_OFFSET_KHR");
        public final AbstractConstantOrAliasSpecExtended EGL_BITMAP_PIXEL_GREEN_OFFSET_KHR = getConstant("EGL_BITMAP_PIXEL_GREEN_OFFSET_KHR");
        public final AbstractConstantOrAliasSpecExtended EGL_BITMAP_PIXEL_LUMINANCE_OFFSET_KHR = getConstant("EGL_BITMAP_PIXEL_LUMINANCE_OFFSET_KHR");
        public final AbstractConstantOrAliasSpecExtended EGL_BITMAP_PIXEL_RED_OFFSET_KHR = getConstant("EGL_BITMAP_PIXEL_RED_OFFSET_KHR");
        public final AbstractConstantOrAliasSpecExtended EGL_BITMAP_PIXEL_SIZE_KHR = getConstant("EGL_BITMAP_PIXEL_SIZE_KHR");
        public final AbstractConstantOrAliasSpecExtended EGL_BITMAP_POINTER_KHR = getConstant("EGL_BITMAP_POINTER_KHR");
        public final AbstractConstantOrAliasSpecExtended EGL_BLUE_SIZE = getConstant("EGL_BLUE_SIZE");
        public final AbstractConstantOrAliasSpecExtended EGL_BUFFER_AGE_KHR = getConstant("EGL_BUFFER_AGE_KHR");
        /**
         * Fields prefixed ALIAS_ look up the name without that prefix, so ALIAS_EGL_BUFFER_AGE_EXT
         * reads "EGL_BUFFER_AGE_EXT". The prefix exists only in the Java field name, never in the
         * key.
         */
        public final AbstractConstantOrAliasSpecExtended ALIAS_EGL_BUFFER_AGE_EXT = getConstant("EGL_BUFFER_AGE_EXT");
        public final AbstractConstantOrAliasSpecExtended EGL_BUFFER_DESTROYED = getConstant("EGL_BUFFER_DESTROYED");
        public final AbstractConstantOrAliasSpecExtended EGL_BUFFER_PRESERVED = getConstant("EGL_BUFFER_PRESERVED");
        public final AbstractConstantOrAliasSpecExtended EGL_BUFFER_SIZE = getConstant("EGL_BUFFER_SIZE");
        public final AbstractConstantOrAliasSpecExtended EGL_CLIENT_APIS = getConstant("EGL_CLIENT_APIS");
        public final AbstractConstantOrAliasSpecExtended EGL_CLIENT_PIXMAP_POINTER_HI = getConstant("EGL_CLIENT_PIXMAP_POINTER_HI");
        public final AbstractConstantOrAliasSpecExtended EGL_CL_EVENT_HANDLE_KHR = getConstant("EGL_CL_EVENT_HANDLE_KHR");
        public final AbstractConstantOrAliasSpecExtended EGL_COLORSPACE_LINEAR = getConstant("EGL_COLORSPACE_LINEAR");
        public final AbstractConstantOrAliasSpecExtended ALIAS_EGL_CONFORMANT_KHR = getConstant("EGL_CONFORMANT_KHR");
        public final AbstractConstantOrAliasSpecExtended ALIAS_EGL_CONTEXT_MAJOR_VERSION_KHR = getConstant("EGL_CONTEXT_MAJOR_VERSION_KHR");
        public final AbstractConstantOrAliasSpecExtended ALIAS_EGL_GL_COLORSPACE_LINEAR_KHR = getConstant("EGL_GL_COLORSPACE_LINEAR_KHR");
        public final AbstractConstantOrAliasSpecExtended ALIAS_EGL_GL_COLORSPACE_SRGB_KHR = getConstant("EGL_GL_COLORSPACE_SRGB_KHR");
        public final AbstractConstantOrAliasSpecExtended ALIAS_EGL_VG_COLORSPACE_LINEAR = getConstant("EGL_VG_COLORSPACE_LINEAR");
        /**
         * The field name is upper-cased but the key keeps the mixed case "EGL_COLORSPACE_sRGB".
         * When renaming, change the field, not the string passed to getConstant.
         */
        public final AbstractConstantOrAliasSpecExtended EGL_COLORSPACE_SRGB = getConstant("EGL_COLORSPACE_sRGB");
        public final AbstractConstantOrAliasSpecExtended ALIAS_EGL_VG_COLORSPACE_SRGB = getConstant("EGL_VG_COLORSPACE_sRGB");
        public final AbstractConstantOrAliasSpecExtended EGL_COLOR_ARGB_HI = getConstant("EGL_COLOR_ARGB_HI");
        public final AbstractConstantOrAliasSpecExtended EGL_COLOR_BUFFER_TYPE = getConstant("EGL_COLOR_BUFFER_TYPE");
        public final AbstractConstantOrAliasSpecExtended EGL_COLOR_FORMAT_HI = getConstant("EGL_COLOR_FORMAT_HI");
        public final AbstractConstantOrAliasSpecExtended EGL_COLOR_RGBA_HI = getConstant("EGL_COLOR_RGBA_HI");
        public final AbstractConstantOrAliasSpecExtended EGL_COLOR_RGB_HI = getConstant("EGL_COLOR_RGB_HI");
        public final AbstractConstantOrAliasSpecExtended EGL_CONDITION_SATISFIED_KHR = getConstant("EGL_CONDITION_SATISFIED_KHR");
        public final AbstractConstantOrAliasSpecExtended EGL_CONDITION_SATISFIED_NV = getConstant("EGL_CONDITION_SATISFIED_NV");

/**
 * EGL spec. The nested holder classes look up EGL constants and constant groups
 * by name from the resolved maps of the enclosing spec.
 */

	// This is an inner (non-static) class, so each instance is bound to one EGL object and reads
	// that object's resolvedMaps. Every field below is filled by a field initializer when the
	// instance is built, in declaration order. The constant map must therefore already hold every
	// listed name at that point, and the looked-up values stay fixed from then on.

		/**
		 * For aliases the field name and the lookup key differ: ALIAS_EGL_ALPHA_FORMAT is found
		 * under "EGL_ALPHA_FORMAT". Only the string key has to match the map, so renaming a field
		 * leaves the lookup unchanged, while editing a key changes it.
		 */
		public final AbstractConstantOrAliasSpecExtended ALIAS_EGL_ALPHA_FORMAT = getConstant("EGL_ALPHA_FORMAT");
		public final AbstractConstantOrAliasSpecExtended EGL_VG_ALPHA_FORMAT_NONPRE = getConstant("EGL_VG_ALPHA_FORMAT_NONPRE");
		public final AbstractConstantOrAliasSpecExtended ALIAS_EGL_ALPHA_FORMAT_NONPRE = getConstant("EGL_ALPHA_FORMAT_NONPRE");
		public final AbstractConstantOrAliasSpecExtended EGL_VG_ALPHA_FORMAT_PRE = getConstant("EGL_VG_ALPHA_FORMAT_PRE");
		public final AbstractConstantOrAliasSpecExtended ALIAS_EGL_ALPHA_FORMAT_PRE = getConstant("EGL_ALPHA_FORMAT_PRE");
		public final AbstractConstantOrAliasSpecExtended EGL_VG_ALPHA_FORMAT_PRE_BIT = getConstant("EGL_VG_ALPHA_FORMAT_PRE_BIT");
		public final AbstractConstantOrAliasSpecExtended ALIAS_EGL_COLORSPACE = getConstant("EGL_COLORSPACE");
		/**
		 * Not every alias key drops a part of its field name: this one is the field name with only
		 * the ALIAS_ prefix removed.
		 */
		public final AbstractConstantOrAliasSpecExtended ALIAS_EGL_VG_ALPHA_FORMAT_PRE_BIT_KHR = getConstant("EGL_VG_ALPHA_FORMAT_PRE_BIT_KHR");
		public final AbstractConstantOrAliasSpecExtended EGL_VG_COLORSPACE = getConstant("EGL_VG_COLORSPACE");
		public final AbstractConstantOrAliasSpecExtended EGL_VG_COLORSPACE_LINEAR_BIT = getConstant("EGL_VG_COLORSPACE_LINEAR_BIT");
		public final AbstractConstantOrAliasSpecExtended ALIAS_EGL_VG_COLORSPACE_LINEAR_BIT_KHR = getConstant("EGL_VG_COLORSPACE_LINEAR_BIT_KHR");
		public final AbstractConstantOrAliasSpecExtended EGL_VG_PARENT_IMAGE_KHR = getConstant("EGL_VG_PARENT_IMAGE_KHR");
		public final AbstractConstantOrAliasSpecExtended EGL_WIDTH = getConstant("EGL_WIDTH");
		public final AbstractConstantOrAliasSpecExtended EGL_WINDOW_BIT = getConstant("EGL_WINDOW_BIT");
		public final AbstractConstantOrAliasSpecExtended EGL_WRITE_SURFACE_BIT_KHR = getConstant("EGL_WRITE_SURFACE_BIT_KHR");
		public final AbstractConstantOrAliasSpecExtended EGL_YUV_BUFFER_EXT = getConstant("EGL_YUV_BUFFER_EXT");
		public final AbstractConstantOrAliasSpecExtended EGL_YUV_CHROMA_HORIZONTAL_SITING_HINT_EXT = getConstant("EGL_YUV_CHROMA_HORIZONTAL_SITING_HINT_EXT");
		public final AbstractConstantOrAliasSpecExtended EGL_YUV_CHROMA_SITING_0_5_EXT = getConstant("EGL_YUV_CHROMA_SITING_0_5_EXT");
		public final AbstractConstantOrAliasSpecExtended EGL_YUV_CHROMA_SITING_0_EXT = getConstant("EGL_YUV_CHROMA_SITING_0_EXT");
		public final AbstractConstantOrAliasSpecExtended EGL_YUV_CHROMA_VERTICAL_SITING_HINT_EXT = getConstant("EGL_YUV_CHROMA_VERTICAL_SITING_HINT_EXT");
		public final AbstractConstantOrAliasSpecExtended EGL_YUV_COLOR_SPACE_HINT_EXT = getConstant("EGL_YUV_COLOR_SPACE_HINT_EXT");
		public final AbstractConstantOrAliasSpecExtended EGL_YUV_CSC_STANDARD_2020_EXT = getConstant("EGL_YUV_CSC_STANDARD_2020_EXT");
		public final AbstractConstantOrAliasSpecExtended EGL_YUV_CSC_STANDARD_601_EXT = getConstant("EGL_YUV_CSC_STANDARD_601_EXT");
		public final AbstractConstantOrAliasSpecExtended EGL_YUV_CSC_STANDARD_709_EXT = getConstant("EGL_YUV_CSC_STANDARD_709_EXT");
		public final AbstractConstantOrAliasSpecExtended EGL_YUV_CSC_STANDARD_EXT = getConstant("EGL_YUV_CSC_STANDARD_EXT");
		public final AbstractConstantOrAliasSpecExtended EGL_YUV_DEPTH_RANGE_EXT = getConstant("EGL_YUV_DEPTH_RANGE_EXT");
		public final AbstractConstantOrAliasSpecExtended EGL_YUV_DEPTH_RANGE_FULL_EXT = getConstant("EGL_YUV_DEPTH_RANGE_FULL_EXT");
		public final AbstractConstantOrAliasSpecExtended EGL_YUV_DEPTH_RANGE_LIMITED_EXT = getConstant("EGL_YUV_DEPTH_RANGE_LIMITED_EXT");
		public final AbstractConstantOrAliasSpecExtended EGL_YUV_FULL_RANGE_EXT = getConstant("EGL_YUV_FULL_RANGE_EXT");
		public final AbstractConstantOrAliasSpecExtended EGL_YUV_NARROW_RANGE_EXT = getConstant("EGL_YUV_NARROW_RANGE_EXT");
		public final AbstractConstantOrAliasSpecExtended EGL_YUV_NUMBER_OF_PLANES_EXT = getConstant("EGL_YUV_NUMBER_OF_PLANES_EXT");
		public final AbstractConstantOrAliasSpecExtended EGL_YUV_ORDER_AYUV_EXT = getConstant("EGL_YUV_ORDER_AYUV_EXT");
		public final AbstractConstantOrAliasSpecExtended EGL_YUV_ORDER_EXT = getConstant("EGL_YUV_ORDER_EXT");
		public final AbstractConstantOrAliasSpecExtended EGL_YUV_ORDER_UYVY_EXT = getConstant("EGL_YUV_ORDER_UYVY_EXT");
		public final AbstractConstantOrAliasSpecExtended EGL_YUV_ORDER_VYUY_EXT = getConstant("EGL_YUV_ORDER_VYUY_EXT");
		public final AbstractConstantOrAliasSpecExtended EGL_YUV_ORDER_YUV_EXT = getConstant("EGL_YUV_ORDER_YUV_EXT");
		public final AbstractConstantOrAliasSpecExtended EGL_YUV_ORDER_YUYV_EXT = getConstant("EGL_YUV_ORDER_YUYV_EXT");
		public final AbstractConstantOrAliasSpecExtended EGL_YUV_ORDER_YVU_EXT = getConstant("EGL_YUV_ORDER_YVU_EXT");
		public final AbstractConstantOrAliasSpecExtended EGL_YUV_ORDER_YVYU_EXT = getConstant("EGL_YUV_ORDER_YVYU_EXT");
		public final AbstractConstantOrAliasSpecExtended EGL_YUV_PLANE_BPP_0_EXT = getConstant("EGL_YUV_PLANE_BPP_0_EXT");
		public final AbstractConstantOrAliasSpecExtended EGL_YUV_PLANE_BPP_10_EXT = getConstant("EGL_YUV_PLANE_BPP_10_EXT");
		public final AbstractConstantOrAliasSpecExtended EGL_YUV_PLANE_BPP_8_EXT = getConstant("EGL_YUV_PLANE_BPP_8_EXT");
		public final AbstractConstantOrAliasSpecExtended EGL_YUV_PLANE_BPP_EXT = getConstant("EGL_YUV_PLANE_BPP_EXT");
		public final AbstractConstantOrAliasSpecExtended EGL_YUV_SUBSAMPLE_4_2_0_EXT = getConstant("EGL_YUV_SUBSAMPLE_4_2_0_EXT");
		public final AbstractConstantOrAliasSpecExtended EGL_YUV_SUBSAMPLE_4_2_2_EXT = getConstant("EGL_YUV_SUBSAMPLE_4_2_2_EXT");
		public final AbstractConstantOrAliasSpecExtended EGL_YUV_SUBSAMPLE_4_4_4_EXT = getConstant("EGL_YUV_SUBSAMPLE_4_4_4_EXT");
		public final AbstractConstantOrAliasSpecExtended EGL_YUV_SUBSAMPLE_EXT = getConstant("EGL_YUV_SUBSAMPLE_EXT");
		public final AbstractConstantOrAliasSpecExtended EGL_Y_INVERTED_NOK = getConstant("EGL_Y_INVERTED_NOK");
		public final AbstractConstantOrAliasSpecExtended EGL_CONFIG_CAVEAT = getConstant("EGL_CONFIG_CAVEAT");
		public final AbstractConstantOrAliasSpecExtended EGL_CONFIG_ID = getConstant("EGL_CONFIG_ID");
		public final AbstractConstantOrAliasSpecExtended EGL_CONFORMANT = getConstant("EGL_CONFORMANT");
		public final AbstractConstantOrAliasSpecExtended EGL_CONTEXT_CLIENT_TYPE = getConstant("EGL_CONTEXT_CLIENT_TYPE");
		public final AbstractConstantOrAliasSpecExtended EGL_CONTEXT_CLIENT_VERSION = getConstant("EGL_CONTEXT_CLIENT_VERSION");
		public final AbstractConstantOrAliasSpecExtended EGL_CONTEXT_FLAGS_KHR = getConstant("EGL_CONTEXT_FLAGS_KHR");
		public final AbstractConstantOrAliasSpecExtended EGL_CONTEXT_MINOR_VERSION_KHR = getConstant("EGL_CONTEXT_MINOR_VERSION_KHR");
		public final AbstractConstantOrAliasSpecExtended EGL_CONTEXT_OPENGL_PROFILE_MASK_KHR = getConstant("EGL_CONTEXT_OPENGL_PROFILE_MASK_KHR");
		public final AbstractConstantOrAliasSpecExtended EGL_CONTEXT_OPENGL_RESET_NOTIFICATION_STRATEGY_KHR = getConstant("EGL_CONTEXT_OPENGL_RESET_NOTIFICATION_STRATEGY_KHR");
		public final AbstractConstantOrAliasSpecExtended EGL_CONTEXT_PRIORITY_LEVEL_IMG = getConstant("EGL_CONTEXT_PRIORITY_LEVEL_IMG");
		public final AbstractConstantOrAliasSpecExtended EGL_DEPTH_SIZE = getConstant("EGL_DEPTH_SIZE");
		public final AbstractConstantOrAliasSpecExtended EGL_DRM_BUFFER_FORMAT_MESA = getConstant("EGL_DRM_BUFFER_FORMAT_MESA");
		public final AbstractConstantOrAliasSpecExtended EGL_DRM_BUFFER_STRIDE_MESA = getConstant("EGL_DRM_BUFFER_STRIDE_MESA");
		public final AbstractConstantOrAliasSpecExtended EGL_FALSE = getConstant("EGL_FALSE");
		public final AbstractConstantOrAliasSpecExtended EGL_FRAMEBUFFER_TARGET_ANDROID = getConstant("EGL_FRAMEBUFFER_TARGET_ANDROID");
		public final AbstractConstantOrAliasSpecExtended EGL_FRONT_BUFFER_AUTO_REFRESH_ANDROID = getConstant("EGL_FRONT_BUFFER_AUTO_REFRESH_ANDROID");
		public final AbstractConstantOrAliasSpecExtended EGL_GL_COLORSPACE_KHR = getConstant("EGL_GL_COLORSPACE_KHR");
		public final AbstractConstantOrAliasSpecExtended EGL_GL_RENDERBUFFER_KHR = getConstant("EGL_GL_RENDERBUFFER_KHR");
		public final AbstractConstantOrAliasSpecExtended EGL_GL_TEXTURE_2D_KHR = getConstant("EGL_GL_TEXTURE_2D_KHR");
		public final AbstractConstantOrAliasSpecExtended EGL_GL_TEXTURE_3D_KHR = getConstant("EGL_GL_TEXTURE_3D_KHR");
		public final AbstractConstantOrAliasSpecExtended EGL_GL_TEXTURE_CUBE_MAP_NEGATIVE_X_KHR = getConstant("EGL_GL_TEXTURE_CUBE_MAP_NEGATIVE_X_KHR");
		public final AbstractConstantOrAliasSpecExtended EGL_GL_TEXTURE_CUBE_MAP_NEGATIVE_Y_KHR = getConstant("EGL_GL_TEXTURE_CUBE_MAP_NEGATIVE_Y_KHR");
		public final AbstractConstantOrAliasSpecExtended EGL_GL_TEXTURE_CUBE_MAP_NEGATIVE_Z_KHR = getConstant("EGL_GL_TEXTURE_CUBE_MAP_NEGATIVE_Z_KHR");
		public final AbstractConstantOrAliasSpecExtended EGL_GL_TEXTURE_CUBE_MAP_POSITIVE_X_KHR = getConstant("EGL_GL_TEXTURE_CUBE_MAP_POSITIVE_X_KHR");
		public final AbstractConstantOrAliasSpecExtended EGL_GL_TEXTURE_CUBE_MAP_POSITIVE_Y_KHR = getConstant("EGL_GL_TEXTURE_CUBE_MAP_POSITIVE_Y_KHR");
		public final AbstractConstantOrAliasSpecExtended EGL_GL_TEXTURE_CUBE_MAP_POSITIVE_Z_KHR = getConstant("EGL_GL_TEXTURE_CUBE_MAP_POSITIVE_Z_KHR");
		public final AbstractConstantOrAliasSpecExtended EGL_GL_TEXTURE_LEVEL_KHR = getConstant("EGL_GL_TEXTURE_LEVEL_KHR");
		public final AbstractConstantOrAliasSpecExtended EGL_GL_TEXTURE_ZOFFSET_KHR = getConstant("EGL_GL_TEXTURE_ZOFFSET_KHR");
		public final AbstractConstantOrAliasSpecExtended EGL_GREEN_SIZE = getConstant("EGL_GREEN_SIZE");
		public final AbstractConstantOrAliasSpecExtended EGL_HEIGHT = getConstant("EGL_HEIGHT");
		public final AbstractConstantOrAliasSpecExtended EGL_HORIZONTAL_RESOLUTION = getConstant("EGL_HORIZONTAL_RESOLUTION");
		public final AbstractConstantOrAliasSpecExtended EGL_IMAGE_CROP_BOTTOM_ANDROID = getConstant("EGL_IMAGE_CROP_BOTTOM_ANDROID");
		public final AbstractConstantOrAliasSpecExtended EGL_IMAGE_CROP_LEFT_ANDROID = getConstant("EGL_IMAGE_CROP_LEFT_ANDROID");
		public final AbstractConstantOrAliasSpecExtended EGL_IMAGE_CROP_RIGHT_ANDROID = getConstant("EGL_IMAGE_CROP_RIGHT_ANDROID");
		public final AbstractConstantOrAliasSpecExtended EGL_IMAGE_CROP_TOP_ANDROID = getConstant("EGL_IMAGE_CROP_TOP_ANDROID");
		public final AbstractConstantOrAliasSpecExtended EGL_IMAGE_PRESERVED_KHR = getConstant("EGL_IMAGE_PRESERVED_KHR");
		public final AbstractConstantOrAliasSpecExtended EGL_LARGEST_PBUFFER = getConstant("EGL_LARGEST_PBUFFER");
		public final AbstractConstantOrAliasSpecExtended EGL_LEVEL = getConstant("EGL_LEVEL");
		public final AbstractConstantOrAliasSpecExtended EGL_LUMINANCE_SIZE = getConstant("EGL_LUMINANCE_SIZE");
		public final AbstractConstantOrAliasSpecExtended EGL_MATCH_FORMAT_KHR = getConstant("EGL_MATCH_FORMAT_KHR");
		public final AbstractConstantOrAliasSpecExtended EGL_MATCH_NATIVE_PIXMAP = getConstant("EGL_MATCH_NATIVE_PIXMAP");
		public final AbstractConstantOrAliasSpecExtended EGL_MAX_PBUFFER_HEIGHT = getConstant("EGL_MAX_PBUFFER_HEIGHT");
		public final AbstractConstantOrAliasSpecExtended EGL_MAX_PBUFFER_PIXELS = getConstant("EGL_MAX_PBUFFER_PIXELS");
		public final AbstractConstantOrAliasSpecExtended EGL_MAX_PBUFFER_WIDTH = getConstant("EGL_MAX_PBUFFER_WIDTH");
		public final AbstractConstantOrAliasSpecExtended EGL_MAX_SWAP_INTERVAL = getConstant("EGL_MAX_SWAP_INTERVAL");
		public final AbstractConstantOrAliasSpecExtended EGL_MIN_SWAP_INTERVAL = getConstant("EGL_MIN_SWAP_INTERVAL");
		public final AbstractConstantOrAliasSpecExtended EGL_MIPMAP_LEVEL = getConstant("EGL_MIPMAP_LEVEL");
		public final AbstractConstantOrAliasSpecExtended EGL_MIPMAP_TEXTURE = getConstant("EGL_MIPMAP_TEXTURE");
		public final AbstractConstantOrAliasSpecExtended EGL_MULTISAMPLE_RESOLVE = getConstant("EGL_MULTISAMPLE_RESOLVE");
		public final AbstractConstantOrAliasSpecExtended EGL_NATIVE_BUFFER_ANDROID = getConstant("EGL_NATIVE_BUFFER_ANDROID");
		public final AbstractConstantOrAliasSpecExtended EGL_NATIVE_RENDERABLE = getConstant("EGL_NATIVE_RENDERABLE");
		public final AbstractConstantOrAliasSpecExtended EGL_NATIVE_VISUAL_ID = getConstant("EGL_NATIVE_VISUAL_ID");
		public final AbstractConstantOrAliasSpecExtended EGL_NATIVE_VISUAL_TYPE = getConstant("EGL_NATIVE_VISUAL_TYPE");
		public final AbstractConstantOrAliasSpecExtended EGL_NONE = getConstant("EGL_NONE");
		public final AbstractConstantOrAliasSpecExtended EGL_NO_CONTEXT = getConstant("EGL_NO_CONTEXT");
		public final AbstractConstantOrAliasSpecExtended EGL_NO_DISPLAY = getConstant("EGL_NO_DISPLAY");
		public final AbstractConstantOrAliasSpecExtended EGL_NO_SURFACE = getConstant("EGL_NO_SURFACE");
		public final AbstractConstantOrAliasSpecExtended EGL_OPENGL_ES_API = getConstant("EGL_OPENGL_ES_API");
		public final AbstractConstantOrAliasSpecExtended EGL_PIXEL_ASPECT_RATIO = getConstant("EGL_PIXEL_ASPECT_RATIO");
		public final AbstractConstantOrAliasSpecExtended EGL_RECORDABLE_ANDROID = getConstant("EGL_RECORDABLE_ANDROID");
		public final AbstractConstantOrAliasSpecExtended EGL_RED_SIZE = getConstant("EGL_RED_SIZE");
		public final AbstractConstantOrAliasSpecExtended EGL_RENDERABLE_TYPE = getConstant("EGL_RENDERABLE_TYPE");
		public final AbstractConstantOrAliasSpecExtended EGL_RENDER_BUFFER = getConstant("EGL_RENDER_BUFFER");
		public final AbstractConstantOrAliasSpecExtended EGL_SAMPLES = getConstant("EGL_SAMPLES");
		public final AbstractConstantOrAliasSpecExtended EGL_SAMPLE_BUFFERS = getConstant("EGL_SAMPLE_BUFFERS");
		public final AbstractConstantOrAliasSpecExtended EGL_SIGNALED_KHR = getConstant("EGL_SIGNALED_KHR");
		public final AbstractConstantOrAliasSpecExtended EGL_STENCIL_SIZE = getConstant("EGL_STENCIL_SIZE");
		public final AbstractConstantOrAliasSpecExtended EGL_SURFACE_TYPE = getConstant("EGL_SURFACE_TYPE");
		public final AbstractConstantOrAliasSpecExtended EGL_SWAP_BEHAVIOR = getConstant("EGL_SWAP_BEHAVIOR");
		public final AbstractConstantOrAliasSpecExtended EGL_SYNC_CL_EVENT_KHR = getConstant("EGL_SYNC_CL_EVENT_KHR");
		public final AbstractConstantOrAliasSpecExtended EGL_SYNC_CONDITION_KHR = getConstant("EGL_SYNC_CONDITION_KHR");
		public final AbstractConstantOrAliasSpecExtended EGL_SYNC_FENCE_KHR = getConstant("EGL_SYNC_FENCE_KHR");
		public final AbstractConstantOrAliasSpecExtended EGL_SYNC_NATIVE_FENCE_ANDROID = getConstant("EGL_SYNC_NATIVE_FENCE_ANDROID");
		public final AbstractConstantOrAliasSpecExtended EGL_SYNC_NATIVE_FENCE_FD_ANDROID = getConstant("EGL_SYNC_NATIVE_FENCE_FD_ANDROID");
		public final AbstractConstantOrAliasSpecExtended EGL_SYNC_REUSABLE_KHR = getConstant("EGL_SYNC_REUSABLE_KHR");
		public final AbstractConstantOrAliasSpecExtended EGL_SYNC_STATUS_KHR = getConstant("EGL_SYNC_STATUS_KHR");
		public final AbstractConstantOrAliasSpecExtended EGL_SYNC_TYPE_KHR = getConstant("EGL_SYNC_TYPE_KHR");
		public final AbstractConstantOrAliasSpecExtended EGL_TEXTURE_FORMAT = getConstant("EGL_TEXTURE_FORMAT");
		public final AbstractConstantOrAliasSpecExtended EGL_TEXTURE_TARGET = getConstant("EGL_TEXTURE_TARGET");
		public final AbstractConstantOrAliasSpecExtended EGL_TRANSPARENT_BLUE_VALUE = getConstant("EGL_TRANSPARENT_BLUE_VALUE");
		public final AbstractConstantOrAliasSpecExtended EGL_TRANSPARENT_GREEN_VALUE = getConstant("EGL_TRANSPARENT_GREEN_VALUE");
		public final AbstractConstantOrAliasSpecExtended EGL_TRANSPARENT_RED_VALUE = getConstant("EGL_TRANSPARENT_RED_VALUE");
		public final AbstractConstantOrAliasSpecExtended EGL_TRANSPARENT_TYPE = getConstant("EGL_TRANSPARENT_TYPE");
		public final AbstractConstantOrAliasSpecExtended EGL_TRUE = getConstant("EGL_TRUE");
		public final AbstractConstantOrAliasSpecExtended EGL_UNSIGNALED_KHR = getConstant("EGL_UNSIGNALED_KHR");
		public final AbstractConstantOrAliasSpecExtended EGL_VERTICAL_RESOLUTION = getConstant("EGL_VERTICAL_RESOLUTION");
		public final AbstractConstantOrAliasSpecExtended EGL_VG_ALPHA_FORMAT = getConstant("EGL_VG_ALPHA_FORMAT");

		/**
		 * A protected constructor in a final inner class can be called only from code in this
		 * package, and the call needs an EGL instance to bind to.
		 */
		protected Constants() {
		}

		/**
		 * Aliases and plain constants share the enclosing spec's one constant map, which is why a
		 * single result type covers both. The key must match exactly, including case and suffixes
		 * such as _KHR or _EXT.
		 */
		private final AbstractConstantOrAliasSpecExtended getConstant(String name) {
			return NullUtils.neverNull(resolvedMaps.constantMap.get(name));
		}
    }

	// This is an inner class like Constants, but here the fields are assigned in the constructor
	// rather than by initializers. Group keys are free-form display names with spaces, slashes,
	// dots and mixed case. They cannot be rebuilt from the field names, so each one must be kept
	// exactly as it appears in the group map.
	public final class ConstantGroups {

		public final ConstantGroupSpec EGLBOOLEAN;
		public final ConstantGroupSpec TRUEFALSEDONTCARE;
		public final ConstantGroupSpec EGLCONFIGCAVEATS;
		public final ConstantGroupSpec EGLCOLOURBUFFERTYPES;
		public final ConstantGroupSpec EGLTRANSPARENTTYPES;
		public final ConstantGroupSpec OUT_OF_BAND_HANDLE_VALUES;
		public final ConstantGroupSpec OUT_OF_BAND_ATTRIBUTE_VALUE;
		public final ConstantGroupSpec ERRORS_GETERROR_RETURN_VALUES;
		public final ConstantGroupSpec CONFIG_ATTRIBUTES;
		public final ConstantGroupSpec CONFIG_ATTRIBUTE_VALUES;
		public final ConstantGroupSpec CONFIG_ATTRIBUTE_VALUES_FOR_EGL_TEXTURE_FORMAT;
		public final ConstantGroupSpec CONFIG_ATTRIBUTE_VALUES_FOR_EGL_TEXTURE_TARGET;
		public final ConstantGroupSpec CONFIG_ATTRIBUTE_MASK_BITS;
		public final ConstantGroupSpec GLESAPIVERSION;
		public final ConstantGroupSpec QUERYSTRING_TARGETS;
		public final ConstantGroupSpec QUERYSURFACE_SURFACEATTRIB_CREATEPBUFFERSURFACE_TARGETS;
		public final ConstantGroupSpec QUERYSURFACE_VALID_ATTRIBUTES;
		public final ConstantGroupSpec EGL_RENDER_BUFFER_VALUES_BINDTEXIMAGE_RELEASETEXIMAGE_BUFFER_TARGETS;
		public final ConstantGroupSpec OPENVG_COLOR_SPACES;
		public final ConstantGroupSpec OPENVG_ALPHA_FORMATS;
		public final ConstantGroupSpec CONSTANT_SCALE_FACTOR;
		public final ConstantGroupSpec UNKNOWN_DISPLAY_RESOLUTION_ASPECT_RATIO;
		public final ConstantGroupSpec BACK_BUFFER_SWAP_BEHAVIORS;
		public final ConstantGroupSpec CREATEPBUFFERFROMCLIENTBUFFERBUFFERTYPES;
		public final ConstantGroupSpec QUERYCONTEXT_TARGETS;
		public final ConstantGroupSpec MULTISAMPLE_RESOLUTION_BEHAVIORS;
		public final ConstantGroupSpec EGLAPI;
		public final ConstantGroupSpec SURFACETARGETS;
		public final ConstantGroupSpec WAITNATIVEENGINES;
		public final ConstantGroupSpec EGL_1_2_TOKENS_RENAMED_FOR_CONSISTENCY_IN_EGL_1_3;
		public final ConstantGroupSpec CREATECONTEXTATTRIBUTES;
		public final ConstantGroupSpec CREATECONTEXTVALUES;
		public final ConstantGroupSpec CREATESURFACEATTRIBUTES;
		public final ConstantGroupSpec CREATESURFACEVALUES;
		public final ConstantGroupSpec CREATE_SYNC_ATTRIBUTES;
		public final ConstantGroupSpec CREATE_SYNC_VALUES;
		public final ConstantGroupSpec EGLSYNCSTATUSES;
		public final ConstantGroupSpec EGLSYNCCONDITIONS;
		public final ConstantGroupSpec EGLSYNCNATIVEFENCEFDANDROID;
		public final ConstantGroupSpec EGL_GL_TEXTURE_LEVEL_KHR_VALUE;
		public final ConstantGroupSpec CREATE_EGLIMAGE_ATTRIBUTES;
		public final ConstantGroupSpec EGLGETCONFIGATTRIB_ATTRIBUTES;
		public final ConstantGroupSpec EGLQUERYCONTEXT_ATTRIBUTES;
		public final ConstantGroupSpec EGLQUERYSURFACE_PBUFFER_ATTRIBUTES;
		public final ConstantGroupSpec EGLQUERYSURFACE_PIXMAP_ATTRIBUTES;
		public final ConstantGroupSpec EGLQUERYSURFACE_WINDOW_ATTRIBUTES;
		public final ConstantGroupSpec EGL_NV_SYNC_SIGNAL;

		/**
		 * All groups are resolved here, once, against the enclosing spec's group map, so that map
		 * must be fully populated before this runs.
		 */
		protected ConstantGroups() {
			// Camel-case keys lose their word breaks in the field name: "EGLBoolean" becomes
			// EGLBOOLEAN, not EGL_BOOLEAN.
			EGLBOOLEAN = NullUtils.neverNull(resolvedMaps.constantGroupMap.get("EGLBoolean"));
			TRUEFALSEDONTCARE = NullUtils.neverNull(resolvedMaps.constantGroupMap.get("trueFalseDontCare"));
			EGLCONFIGCAVEATS = NullUtils.neverNull(resolvedMaps.constantGroupMap.get("eglConfigCaveats"));
			EGLCOLOURBUFFERTYPES = NullUtils.neverNull(resolvedMaps.constantGroupMap.get("eglColourBufferTypes"));
			EGLTRANSPARENTTYPES = NullUtils.neverNull(resolvedMaps.constantGroupMap.get("eglTransparentTypes"));
			OUT_OF_BAND_HANDLE_VALUES = NullUtils.neverNull(resolvedMaps.constantGroupMap.get("Out-of-band handle values"));
			OUT_OF_BAND_ATTRIBUTE_VALUE = NullUtils.neverNull(resolvedMaps.constantGroupMap.get("Out-of-band attribute value"));
			// Here each field name is its key upper-cased, with every run of spaces and
			// punctuation turned into one underscore. For example, "Errors / GetError return
			// values" becomes ERRORS_GETERROR_RETURN_VALUES, with the " / " collapsing to a single
			// underscore.
			ERRORS_GETERROR_RETURN_VALUES = NullUtils.neverNull(resolvedMaps.constantGroupMap.get("Errors / GetError return values"));
			CONFIG_ATTRIBUTES = NullUtils.neverNull(resolvedMaps.constantGroupMap.get("Config attributes"));
			CONFIG_ATTRIBUTE_VALUES = NullUtils.neverNull(resolvedMaps.constantGroupMap.get("Config attribute values"));
			CONFIG_ATTRIBUTE_VALUES_FOR_EGL_TEXTURE_FORMAT = NullUtils
					.neverNull(resolvedMaps.constantGroupMap.get("Config attribute values for EGL_TEXTURE_FORMAT"));
			CONFIG_ATTRIBUTE_VALUES_FOR_EGL_TEXTURE_TARGET = NullUtils
					.neverNull(resolvedMaps.constantGroupMap.get("Config attribute values for EGL_TEXTURE_TARGET"));
			CONFIG_ATTRIBUTE_MASK_BITS = NullUtils.neverNull(resolvedMaps.constantGroupMap.get("Config attribute mask bits"));
			GLESAPIVERSION = NullUtils.neverNull(resolvedMaps.constantGroupMap.get("GlesApiVersion"));
			QUERYSTRING_TARGETS = NullUtils.neverNull(resolvedMaps.constantGroupMap.get("QueryString targets"));
			QUERYSURFACE_SURFACEATTRIB_CREATEPBUFFERSURFACE_TARGETS = NullUtils
					.neverNull(resolvedMaps.constantGroupMap.get("QuerySurface / SurfaceAttrib / CreatePbufferSurface targets"));
			QUERYSURFACE_VALID_ATTRIBUTES = NullUtils.neverNull(resolvedMaps.constantGroupMap.get("QuerySurface valid attributes"));
			EGL_RENDER_BUFFER_VALUES_BINDTEXIMAGE_RELEASETEXIMAGE_BUFFER_TARGETS = NullUtils
					.neverNull(resolvedMaps.constantGroupMap.get("EGL_RENDER_BUFFER values / BindTexImage / ReleaseTexImage buffer targets"));
			OPENVG_COLOR_SPACES = NullUtils.neverNull(resolvedMaps.constantGroupMap.get("OpenVG color spaces"));
			OPENVG_ALPHA_FORMATS = NullUtils.neverNull(resolvedMaps.constantGroupMap.get("OpenVG alpha formats"));
			CONSTANT_SCALE_FACTOR = NullUtils.neverNull(resolvedMaps.constantGroupMap.get("Constant scale factor"));
			// The slash without surrounding spaces in "resolution/aspect ratio" also becomes one
			// underscore: RESOLUTION_ASPECT_RATIO.
			UNKNOWN_DISPLAY_RESOLUTION_ASPECT_RATIO = NullUtils
					.neverNull(resolvedMaps.constantGroupMap.get("Unknown display resolution/aspect ratio"));
			BACK_BUFFER_SWAP_BEHAVIORS = NullUtils.neverNull(resolvedMaps.constantGroupMap.get("Back buffer swap behaviors"));
			CREATEPBUFFERFROMCLIENTBUFFERBUFFERTYPES = NullUtils
					.neverNull(resolvedMaps.constantGroupMap.get("CreatePbufferFromClientBufferBufferTypes"));
			QUERYCONTEXT_TARGETS = NullUtils.neverNull(resolvedMaps.constantGroupMap.get("QueryContext targets"));
			MULTISAMPLE_RESOLUTION_BEHAVIORS = NullUtils.neverNull(resolvedMaps.constantGroupMap.get("Multisample resolution behaviors"));
			EGLAPI = NullUtils.neverNull(resolvedMaps.constantGroupMap.get("EGLApi"));
			SURFACETARGETS = NullUtils.neverNull(resolvedMaps.constantGroupMap.get("SurfaceTargets"));
			WAITNATIVEENGINES = NullUtils.neverNull(resolvedMaps.constantGroupMap.get("WaitNativeEngines"));
			// The key keeps its dot and spaces ("EGL 1.2 tokens ..."), while the field turns both
			// into underscores (EGL_1_2_TOKENS_...).
			EGL_1_2_TOKENS_RENAMED_FOR_CONSISTENCY_IN_EGL_1_3 = NullUtils
					.neverNull(resolvedMaps.constantGroupMap.get("EGL 1.2 tokens renamed for consistency in EGL 1.3"));
			CREATECONTEXTATTRIBUTES = NullUtils.neverNull(resolvedMaps.constantGroupMap.get("CreateContextAttributes"));
			CREATECONTEXTVALUES = NullUtils.neverNull(resolvedMaps.constantGroupMap.get("CreateContextValues"));
			CREATESURFACEATTRIBUTES = NullUtils.neverNull(resolvedMaps.constantGroupMap.get("CreateSurfaceAttributes"));
			CREATESURFACEVALUES = NullUtils.neverNull(resolvedMaps.constantGroupMap.get("CreateSurfaceValues"));
			// Some keys are already in field form, such as "CREATE_SYNC_ATTRIBUTES", and are used
			// exactly as the field is named.
			CREATE_SYNC_ATTRIBUTES = NullUtils.neverNull(resolvedMaps.constantGroupMap.get("CREATE_SYNC_ATTRIBUTES"));
			CREATE_SYNC_VALUES = NullUtils.neverNull(resolvedMaps.constantGroupMap.get("CREATE_SYNC_VALUES"));
			EGLSYNCSTATUSES = NullUtils.neverNull(resolvedMaps.constantGroupMap.get("eglSyncStatuses"));
			EGLSYNCCONDITIONS = NullUtils.neverNull(resolvedMaps.constantGroupMap.get("eglSyncConditions"));
			EGLSYNCNATIVEFENCEFDANDROID = NullUtils.neverNull(resolvedMaps.constantGroupMap.get("eglSyncNativeFenceFDAndroid"));
			EGL_GL_TEXTURE_LEVEL_KHR_VALUE = NullUtils.neverNull(resolvedMaps.constantGroupMap.get("EGL_GL_TEXTURE_LEVEL_KHR Value"));
			CREATE_EGLIMAGE_ATTRIBUTES = NullUtils.neverNull(resolvedMaps.constantGroupMap.get("CREATE_EGLIMAGE_ATTRIBUTES"));
			EGLGETCONFIGATTRIB_ATTRIBUTES = NullUtils.neverNull(resolvedMaps.constantGroupMap.get("EGLGETCONFIGATTRIB_ATTRIBUTES"));
			EGLQUERYCONTEXT_ATTRIBUTES = NullUtils.neverNull(resolvedMaps.constantGroupMap.get("EGLQUERYCONTEXT_ATTRIBUTES"));
			EGLQUERYSURFACE_PBUFFER_ATTRIBUTES = NullUtils.neverNull(resolvedMaps.constantGroupMap.get("EGLQUERYSURFACE_PBUFFER_ATTRIBUTES"));
			EGLQUERYSURFACE_PIXMAP_ATTRIBUTES = NullUtils.neverNull(resolvedMaps.constantGroupMap.get("EGLQUERYSURFACE_PIXMAP_ATTRIBUTES"));
			EGLQUERYSURFACE_WINDOW_ATTRIBUTES = NullUtils.neverNull(resolvedMaps.constantGroupMap.get("EGLQUERYSURFACE_WINDOW_ATTRIBUTES"));
			EGL_NV_SYNC_SIGNAL = NullUtils.neverNull(resolvedMaps.constantGroupMap.get("EGL_NV_SYNC_SIGNAL"));
		}
	}

/**
 * The defaults cover fields, parameters and return types and reach the nested Functions class, so
 * under Eclipse null analysis every spec field below must hold a non-null value. Type arguments
 * are not covered, so the map's keys and values carry no such constraint.
 */
  /**
   * A collection of fields of type {@link IFunctionOrAliasSpecExtended} that correspond
   * to the EGL functions, together with a map from function names to their protobuf
   * call type enums.
   */
  public final class Functions {
    /**
     * Functions is an inner class, not a static one, so an instance can only exist with an
     * enclosing EGL instance. A HashMap keeps one enum per name, so putting the same name twice
     * silently replaces the earlier value. Lookups match the exact string, case included, and
     * iteration order is unspecified. There is no synchronization, so concurrent writes need
     * outside locking.
     */
    private final Map<String, MgdProtosCommon.FunctionCallTypeEnumProto> functionNameToProtoEnumMap = new HashMap<>();
    /**
     * Each field is a blank final, so the language requires every constructor to assign it exactly
     * once. After construction the reference never changes.
     */
    public final IFunctionOrAliasSpecExtended EGLBINDAPI;
    public final IFunctionOrAliasSpecExtended EGLBINDTEXIMAGE;
    public final IFunctionOrAliasSpecExtended EGLCHOOSECONFIG;
    /**
     * Vendor variants of one entry point, such as the KHR and NV forms here, are separate fields
     * rather than merged. A caller must pick the variant it means.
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
    public final IFunctionOrAliasSpecExtended EGLCREATESTREAMFROMFILEDESCRIPTORKHR;
    public final IFunctionOrAliasSpecExtended EGLCREATESTREAMKHR;
    public final IFunctionOrAliasSpecExtended EGLCREATESTREAMPRODUCERSURFACEKHR;
    public final IFunctionOrAliasSpecExtended EGLCREATESTREAMSYNCNV;
    /**
     * The 64-bit sync creation variant has its own field beside EGLCREATESYNCKHR. The two are not
     * interchangeable.
     */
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
    public final IFunctionOrAliasSpecExtended EGLLOCKSURFACEKHR;
    public final IFunctionOrAliasSpecExtended EGLMAKECURRENT;
    public final IFunctionOrAliasSpecExtended EGLOUTPUTLAYERATTRIBEXT;
    public final IFunctionOrAliasSpecExtended EGLOUTPUTPORTATTRIBEXT;
    public final IFunctionOrAliasSpecExtended EGLPOSTSUBBUFFERNV;
    public final IFunctionOrAliasSpecExtended EGLQUERYAPI;
    public final IFunctionOrAliasSpecExtended EGLQUERYCONTEXT;
    public final IFunctionOrAliasSpecExtended EGLQUERYDEVICEATTRIBEXT;
    public final IFunctionOrAliasSpecExtended EGLQUERYDEVICESTRINGEXT;
    public final IFunctionOrAliasSpecExtended EGLQUERYDEVICESEXT;
    public final IFunctionOrAliasSpecExtended EGLQUERYDISPLAYATTRIBEXT;
    public final IFunctionOrAliasSpecExtended EGLQUERYNATIVEDISPLAYNV;
    public final IFunctionOrAliasSpecExtended EGLQUERYNATIVEPIXMAPNV;
    public final IFunctionOrAliasSpecExtended EGLQUERYNATIVEWINDOWNV;
    public final IFunctionOrAliasSpecExtended EGLQUERYOUTPUTLAYERATTRIBEXT;
    public final IFunctionOrAliasSpecExtended EGLQUERYOUTPUTLAYERSTRINGEXT;
    public final IFunctionOrAliasSpecExtended EGLQUERYOUTPUTPORTATTRIBEXT;
    public final IFunctionOrAliasSpecExtended EGLQUERYOUTPUTPORTSTRINGEXT;
    public final IFunctionOrAliasSpecExtended EGLQUERYSTREAMKHR;
    public final IFunctionOrAliasSpecExtended EGLQUERYSTREAMTIMEKHR;
    public final IFunctionOrAliasSpecExtended EGLQUERYSTREAMU64KHR;
    public final IFunctionOrAliasSpecExtended EGLQUERYSTRING;
    public final IFunctionOrAliasSpecExtended EGLQUERYSURFACE;
    /**
     * The 64-bit surface query is a separate field from EGLQUERYSURFACE, like the 64-bit sync pair
     * above.
     */
    public final IFunctionOrAliasSpecExtended EGLQUERYSURFACE64KHR;
    public final IFunctionOrAliasSpecExtended EGLQUERYSURFACEPOINTERANGLE;
    public final IFunctionOrAliasSpecExtended EGLRELEASETEXIMAGE;
    public final IFunctionOrAliasSpecExtended EGLRELEASETHREAD;
    public final IFunctionOrAliasSpecExtended EGLSETBLOBCACHEFUNCSANDROID;
    public final IFunctionOrAliasSpecExtended EGLSETDAMAGEREGIONKHR;
    public final IFunctionOrAliasSpecExtended EGLSIGNALSYNCKHR;
    public final IFunctionOrAliasSpecExtended EGLSIGNALSYNCNV;
    public final IFunctionOrAliasSpecExtended EGLSTREAMATTRIBKHR;
    public final IFunctionOrAliasSpecExtended EGLSTREAMCONSUMERACQUIREKHR;
    public final IFunctionOrAliasSpecExtended EGLSTREAMCONSUMERGLTEXTUREEXTERNALKHR;
    public final IFunctionOrAliasSpecExtended EGLSTREAMCONSUMEROUTPUTEXT;
    public final IFunctionOrAliasSpecExtended EGLSTREAMCONSUMERRELEASEKHR;
    public final IFunctionOrAliasSpecExtended EGLSURFACEATTRIB;
    public final IFunctionOrAliasSpecExtended EGLSWAPBUFFERS;
    /**
     * The two swap-with-region variants are distinct fields, as are the EXT and KHR
     * swap-with-damage forms that follow.
     */
    public final IFunctionOrAliasSpecExtended EGLSWAPBUFFERSREGION2NOK;
    public final IFunctionOrAliasSpecExtended EGLSWAPBUFFERSREGIONNOK;
    public final IFunctionOrAliasSpecExtended EGLSWAPBUFFERSWITHDAMAGEEXT;
    public final IFunctionOrAliasSpecExtended EGLSWAPBUFFERSWITHDAMAGEKHR;
    public final IFunctionOrAliasSpecExtended EGLSWAPINTERVAL;
    public final IFunctionOrAliasSpecExtended EGLTERMINATE;
    public final IFunctionOrAliasSpecExtended EGLUNLOCKSURFACEKHR;
    public final IFunctionOrAliasSpecExtended EGLWAITCLIENT;
    public final IFunctionOrAliasSpecExtended EGLWAITGL;
    public final IFunctionOrAliasSpecExtended EGLWAITNATIVE;
    public final IFunctionOrAliasSpecExtended EGLWAITSYNCKHR;


/**
 * Under Eclipse null analysis, this default makes every field here non-null. A plain Map.get
 * result is nullable, which is why each lookup in the constructor goes through NullUtils.neverNull
 * before it is stored in a final field.
 */

	// This is a non-static inner class, so the constructor reads resolvedMaps from the enclosing
	// EGL instance. A Functions object can only be created through an existing EGL, and every
	// field reflects that instance's resolved maps. It needs no maps of its own.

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

    /**
     * @return the wire enum of the given function, or null if it is not one of these EGL functions
     */
    public MgdProtosCommon.@Nullable FunctionCallTypeEnumProto lookupFunctionCallProtoByFunctionCallSpec(final IFunctionOrAliasSpecExtended functionSpec) {
      if (resolvedMaps.functionMap.get(functionSpec.getName()) != functionSpec) {
        return null;
      }
      return functionNameToProtoEnumMap.get(functionSpec.getName());
    }

    /**
     * @return the function spec of the given wire enum, or null if it is not one of these EGL
     *         functions
     */
    public @Nullable IFunctionOrAliasSpecExtended lookupFunctionCallSpecByFunctionCallProto(final MgdProtosCommon.FunctionCallTypeEnumProto functionCallType) {
      for (final Map.Entry<String, MgdProtosCommon.FunctionCallTypeEnumProto> entry : functionNameToProtoEnumMap.entrySet()) {
        if (entry.getValue() == functionCallType) {
          return resolvedMaps.functionMap.get(entry.getKey());
        }
      }
      return null;
    }
  }

    // ---------------------------------------------------------------------------
    // State handles
    // ---------------------------------------------------------------------------

    public final class States {
        public final StateSpec EGL_CURRENT_API;
        public final StateSpec EGL_CURRENT_CONTEXT;
        public final StateSpec EGL_CURRENT_DISPLAY;
        public final StateSpec EGL_CURRENT_DRAW_SURFACE;
        public final StateSpec EGL_CURRENT_READ_SURFACE;
        public final StateSpec EGL_EXTENSIONS;

        protected States() {
            // Each field is non-null under the class-level default, so every STATE_ key read here
            // must be present in stateSpecMap when States is built.
            EGL_CURRENT_API = NullUtils.neverNull(resolvedMaps.stateSpecMap.get("STATE_egl_current_api"));
            EGL_CURRENT_CONTEXT = NullUtils.neverNull(resolvedMaps.stateSpecMap.get("STATE_egl_current_context"));
            EGL_CURRENT_DISPLAY = NullUtils.neverNull(resolvedMaps.stateSpecMap.get("STATE_egl_current_display"));
            EGL_CURRENT_DRAW_SURFACE = NullUtils.neverNull(resolvedMaps.stateSpecMap.get("STATE_egl_current_draw_surface"));
            EGL_CURRENT_READ_SURFACE = NullUtils.neverNull(resolvedMaps.stateSpecMap.get("STATE_egl_current_read_surface"));
            EGL_EXTENSIONS = NullUtils.neverNull(resolvedMaps.stateSpecMap.get("STATE_egl_extensions"));
        }
    }

    // Maps asset names to their traits for the EGL API. It also maps back from a core or
    // lightweight asset class to the name.
    public final class AssetTables implements IAssetClassLookup<EGLApi> {

        /**
         * Each traits field is assigned and then registered under its key. A new asset kind needs
         * both steps, and its AT_ key must exist in assetTableMap.
         */
        protected AssetTables() {
            EGLDISPLAY_TRAITS = new AssetTraits<>(NullUtils.neverNull(resolvedMaps.assetTableMap.get("AT_EGLDisplay")),
                AllAssetClasses.EGL_DISPLAY_ASSET,
                    EglDisplayAsset.class,
                com.belbelio.mgd.lightweight.asset.egl.EglDisplayAsset.class,
                com.belbelio.mgd.lightweight.asset.egl.EglDisplayAsset.Value.class);
            assetTraitsTable.put("EglDisplayAsset", EGLDISPLAY_TRAITS);
            // The generic surface entry passes null where every other entry passes an
            // AllAssetClasses value. It also shares the AT_EGLSurface table with the window,
            // pbuffer and pixmap entries that follow, so four keys resolve to one table.
            EGLSURFACE_TRAITS = new AssetTraits<>(NullUtils.neverNull(resolvedMaps.assetTableMap.get("AT_EGLSurface")),
                null,
                    EglSurfaceAsset.class,
                com.belbelio.mgd.lightweight.asset.egl.EglSurfaceAsset.class,
                com.belbelio.mgd.lightweight.asset.egl.EglSurfaceAsset.Value.class);
            assetTraitsTable.put("EglSurfaceAsset", EGLSURFACE_TRAITS);
            // Window, pbuffer and pixmap surfaces each get their own traits and key even though
            // they read the same AT_EGLSurface table. This lets the name and class lookups tell
            // the surface kinds apart.
            EGL_WINDOW_SURFACE_ASSET_TRAITS = new AssetTraits<>(NullUtils.neverNull(resolvedMaps.assetTableMap.get("AT_EGLSurface")),
                AllAssetClasses.EGL_WINDOW_SURFACE_ASSET,
                    EglWindowSurfaceAsset.class,
                com.belbelio.mgd.lightweight.asset.egl.EglWindowSurfaceAsset.class,
                com.belbelio.mgd.lightweight.asset.egl.EglWindowSurfaceAsset.Value.class);
            assetTraitsTable.put("EglWindowSurfaceAsset", EGL_WINDOW_SURFACE_ASSET_TRAITS);
            EGL_PBUFFER_SURFACE_ASSET_TRAITS = new AssetTraits<>(NullUtils.neverNull(resolvedMaps.assetTableMap.get("AT_EGLSurface")),
                AllAssetClasses.EGL_PBUFFER_SURFACE_ASSET,
                    EglPbufferSurfaceAsset.class,
                com.belbelio.mgd.lightweight.asset.egl.EglPbufferSurfaceAsset.class,
                com.belbelio.mgd.lightweight.asset.egl.EglPbufferSurfaceAsset.Value.class);
            assetTraitsTable.put("EglPbufferSurfaceAsset", EGL_PBUFFER_SURFACE_ASSET_TRAITS);
            EGL_PIXMAP_SURFACE_ASSET_TRAITS = new AssetTraits<>(NullUtils.neverNull(resolvedMaps.assetTableMap.get("AT_EGLSurface")),
                AllAssetClasses.EGL_PIXMAP_SURFACE_ASSET,
                    EglPixmapSurfaceAsset.class,
                com.belbelio.mgd.lightweight.asset.egl.EglPixmapSurfaceAsset.class,
                com.belbelio.mgd.lightweight.asset.egl.EglPixmapSurfaceAsset.Value.class);
            assetTraitsTable.put("EglPixmapSurfaceAsset", EGL_PIXMAP_SURFACE_ASSET_TRAITS);
            EGLCONTEXT_TRAITS = new AssetTraits<>(NullUtils.neverNull(resolvedMaps.assetTableMap.get("AT_EGLContext")),
                AllAssetClasses.EGL_CONTEXT_ASSET,
                    EglContextAsset.class,
                com.belbelio.mgd.lightweight.asset.egl.EglContextAsset.class,
                com.belbelio.mgd.lightweight.asset.egl.EglContextAsset.Value.class);
            assetTraitsTable.put("EglContextAsset", EGLCONTEXT_TRAITS);
            EGLCONFIG_TRAITS = new AssetTraits<>(NullUtils.neverNull(resolvedMaps.assetTableMap.get("AT_EGLConfig")),
                AllAssetClasses.EGL_CONFIG_ASSET,
                    EglConfigAsset.class,
                com.belbelio.mgd.lightweight.asset.egl.EglConfigAsset.class,
                com.belbelio.mgd.lightweight.asset.egl.EglConfigAsset.Value.class);
            assetTraitsTable.put("EglConfigAsset", EGLCONFIG_TRAITS);
            EGLSYNC_TRAITS = new AssetTraits<>(NullUtils.neverNull(resolvedMaps.assetTableMap.get("AT_EGLSync")),
                AllAssetClasses.EGL_SYNC_ASSET,
                    EglSyncAsset.class,
                com.belbelio.mgd.lightweight.asset.egl.EglSyncAsset.class,
                com.belbelio.mgd.lightweight.asset.egl.EglSyncAsset.Value.class);
            assetTraitsTable.put("EglSyncAsset", EGLSYNC_TRAITS);
            EGLIMAGE_TRAITS = new AssetTraits<>(NullUtils.neverNull(resolvedMaps.assetTableMap.get("AT_EGLImage")),
                AllAssetClasses.EGL_IMAGE_ASSET,
                    EglImageAsset.class,
                com.belbelio.mgd.lightweight.asset.egl.EglImageAsset.class,
                com.belbelio.mgd.lightweight.asset.egl.EglImageAsset.Value.class);
            assetTraitsTable.put("EglImageAsset", EGLIMAGE_TRAITS);
        }

        /**
         * Declared below the constructor, but Java runs field initialisers before the constructor
         * body, so the map already exists when the put calls run.
         */
        private final Map<String, AssetTraits<?,? extends IAssetItem<EGLApi,?>,?>> assetTraitsTable = new HashMap<>();

        public final AssetTraits<EglConfigAsset, com.belbelio.mgd.lightweight.asset.egl.EglConfigAsset, com.belbelio.mgd.lightweight.asset.egl.EglConfigAsset.Value> EGLCONFIG_TRAITS;
        public final AssetTraits<EglContextAsset, com.belbelio.mgd.lightweight.asset.egl.EglContextAsset, com.belbelio.mgd.lightweight.asset.egl.EglContextAsset.Value> EGLCONTEXT_TRAITS;
        public final AssetTraits<EglDisplayAsset, com.belbelio.mgd.lightweight.asset.egl.EglDisplayAsset, com.belbelio.mgd.lightweight.asset.egl.EglDisplayAsset.Value> EGLDISPLAY_TRAITS;
        public final AssetTraits<EglImageAsset, com.belbelio.mgd.lightweight.asset.egl.EglImageAsset, com.belbelio.mgd.lightweight.asset.egl.EglImageAsset.Value> EGLIMAGE_TRAITS;
        public final AssetTraits<EglSurfaceAsset, com.belbelio.mgd.lightweight.asset.egl.EglSurfaceAsset<?,?>, com.belbelio.mgd.lightweight.asset.egl.EglSurfaceAsset.Value<?,?>> EGLSURFACE_TRAITS;
        public final AssetTraits<EglSyncAsset, com.belbelio.mgd.lightweight.asset.egl.EglSyncAsset, com.belbelio.mgd.lightweight.asset.egl.EglSyncAsset.Value> EGLSYNC_TRAITS;
        public final AssetTraits<EglPbufferSurfaceAsset, com.belbelio.mgd.lightweight.asset.egl.EglPbufferSurfaceAsset, com.belbelio.mgd.lightweight.asset.egl.EglPbufferSurfaceAsset.Value> EGL_PBUFFER_SURFACE_ASSET_TRAITS;
        public final AssetTraits<EglPixmapSurfaceAsset, com.belbelio.mgd.lightweight.asset.egl.EglPixmapSurfaceAsset, com.belbelio.mgd.lightweight.asset.egl.EglPixmapSurfaceAsset.Value> EGL_PIXMAP_SURFACE_ASSET_TRAITS;
        public final AssetTraits<EglWindowSurfaceAsset, com.belbelio.mgd.lightweight.asset.egl.EglWindowSurfaceAsset, com.belbelio.mgd.lightweight.asset.egl.EglWindowSurfaceAsset.Value> EGL_WINDOW_SURFACE_ASSET_TRAITS;

        @Override
        public @Nullable AssetTraits<?,? extends IAssetItem<EGLApi,?>,?> getAssetTraitsByName(String classname) {
            // Keys are the exact strings used in the put calls, e.g. "EglPixmapSurfaceAsset". Any
            // other string, including one that differs only in case, gives null.
            return assetTraitsTable.get(classname);
        }

        @Override
        public @Nullable String getAssetNameByClass(Class<? extends com.belbelio.mgd.core.asset.IAssetItem> clazz) {
            // This is a linear scan of a HashMap, whose iteration order is unspecified. The answer
            // is only deterministic while no two entries share an ASSET_CLASS, which holds for the
            // nine classes registered above. A class that was never registered gives null.
            for (Map.Entry<String, AssetTraits<?, ? extends IAssetItem<EGLApi, ?>, ?>> entry : assetTraitsTable.entrySet()) {
                if (clazz.equals(entry.getValue().ASSET_CLASS)) {
                    return entry.getKey();
                }
            }
            return null;
        }

        @Override
        public @Nullable String getLightweightAssetNameByClass(Class<? extends IAssetItem<?, ?>> clazz) {
            // The same rule applies to LIGHTWEIGHT_ASSET_CLASS: each entry must name a distinct
            // lightweight class, or the key returned depends on hash order.
            for (Map.Entry<String, AssetTraits<?, ? extends IAssetItem<EGLApi, ?>, ?>> entry : assetTraitsTable.entrySet()) {
                if (clazz.equals(entry.getValue().LIGHTWEIGHT_ASSET_CLASS)) {
                    return entry.getKey();
                }
            }
            return null;
        }
    }

    // This returns the single AssetTables instance held by this spec, not a fresh copy, so lookups
    // share one table.
    @Override
    public IAssetClassLookup<EGLApi> getAssetClassLookup() {
        return assetTables;
    }

    // ---------------------------------------------------------------------------
    // Argument decorators
    // ---------------------------------------------------------------------------

    @NonNullByDefault({})
    public static final class EglBindAPIDecorator {
        // Return value
        public static AbstractConstantOrAliasSpecExtended getReturnValue(@NonNull FunctionCall functionCall) {
            // This check runs only with assertions enabled. Without them, a FunctionCall for
            // another function is read by position as if it were eglBindAPI.
            assert KapiSpec.EGL_2.functions.EGLBINDAPI.equals(functionCall.getFunctionSpec());
            // Unlike the argument getters, the result is not wrapped in neverNull and the return
            // type is not annotated non-null.
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static AbstractConstantOrAliasSpecExtended convertReturnValue(Object value) {
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, value, "eglBindAPI.<return value>");
        }

        // Argument 'api'
        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentApi(@NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLBINDAPI.equals(functionCall.getFunctionSpec());
            // The last argument is the label for the cast, in the form function.parameter.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(AbstractConstantOrAliasSpecExtended.class), functionCall.getArgValue(0), "eglBindAPI.api"));
        }

        public static AbstractConstantOrAliasSpecExtended convertArgument_api(List<Serializable> args) {
            // args holds the arguments in parameter order. api is the only parameter, so it sits
            // at index 0.
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, args.get(0), "eglBindAPI.api");
        }
    }

    // The empty default switches off the outer non-null default. Unannotated parameters and
    // returns in this class carry no null contract; only those marked @NonNull do.
    @NonNullByDefault({})
    public static final class EglBindTexImageDecorator {
        // Return value
        public static AbstractConstantOrAliasSpecExtended getReturnValue(@NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLBINDTEXIMAGE.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static AbstractConstantOrAliasSpecExtended convertReturnValue(Object value) {
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, value, "eglBindTexImage.<return value>");
        }

        // Argument 'dpy'
        public static @NonNull Pointer getArgumentDpy(@NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLBINDTEXIMAGE.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglBindTexImage.dpy"));
        }

        public static Pointer convertArgument_dpy(List<Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(0), "eglBindTexImage.dpy");
        }

        // Argument 'surface'
        public static @NonNull Pointer getArgumentSurface(@NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLBINDTEXIMAGE.equals(functionCall.getFunctionSpec());
            // The surface handle is parameter 1, after dpy at 0. The converter below must use the
            // same index.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1), "eglBindTexImage.surface"));
        }

        public static Pointer convertArgument_surface(List<Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(1), "eglBindTexImage.surface");
        }

        // Argument 'buffer'
        public static @NonNull Integer getArgumentBuffer(@NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLBINDTEXIMAGE.equals(functionCall.getFunctionSpec());
            // buffer is returned boxed. The neverNull wrapper backs the @NonNull return for
            // callers that unbox it.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class), functionCall.getArgValue(2), "eglBindTexImage.buffer"));
        }

        public static Integer convertArgument_buffer(List<Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, args.get(2), "eglBindTexImage.buffer");
        }
    }

    @NonNullByDefault({})
    public static final class EglChooseConfigDecorator {
        // Return value
        public static AbstractConstantOrAliasSpecExtended getReturnValue(@NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLCHOOSECONFIG.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static AbstractConstantOrAliasSpecExtended convertReturnValue(Object value) {
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, value, "eglChooseConfig.<return value>");
        }

        // Argument 'dpy'
        public static @NonNull Pointer getArgumentDpy(@NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLCHOOSECONFIG.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglChooseConfig.dpy"));
        }

        // The indices in every getter and converter must match eglChooseConfig's parameter order:
        // dpy 0, attrib_list 1, configs 2, config_size 3, num_config 4.
        public static Pointer convertArgument_dpy(List<Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(0), "eglChooseConfig.dpy");
        }

        // Argument 'attrib_list'
        public static @NonNull LongsArgAttachment getArgumentAttrib_list(@NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLCHOOSECONFIG.equals(functionCall.getFunctionSpec());
            // Array and out-pointer parameters are read with getArgument and cast to an attachment
            // type. Scalar and handle parameters use getArgValue instead.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(LongsArgAttachment.class), functionCall.getArgument(1), "eglChooseConfig.attrib_list"));
        }

        public static LongsArgAttachment convertArgument_attrib_list(List<Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(LongsArgAttachment.class, args.get(1), "eglChooseConfig.attrib_list");
        }

        // Argument 'configs'
        public static @NonNull LongsArgAttachment getArgumentConfigs(@NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLCHOOSECONFIG.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(LongsArgAttachment.class), functionCall.getArgument(2), "eglChooseConfig.configs"));
        }

        public static LongsArgAttachment convertArgument_configs(List<Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(LongsArgAttachment.class, args.get(2), "eglChooseConfig.configs");
        }

        // Argument 'config_size'
        public static @NonNull Integer getArgumentConfig_size(@NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLCHOOSECONFIG.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class), functionCall.getArgValue(3), "eglChooseConfig.config_size"));
        }

        public static Integer convertArgument_config_size(List<Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, args.get(3), "eglChooseConfig.config_size");
        }

        // Argument 'num_config'
        public static @NonNull LongPtrArgAttachment getArgumentNum_config(@NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLCHOOSECONFIG.equals(functionCall.getFunctionSpec());
            // num_config is an out-parameter, so it is read as a LongPtrArgAttachment rather than
            // as a plain value.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(LongPtrArgAttachment.class), functionCall.getArgument(4), "eglChooseConfig.num_config"));
        }

        public static LongPtrArgAttachment convertArgument_num_config(List<Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(LongPtrArgAttachment.class, args.get(4), "eglChooseConfig.num_config");
        }
    }

/**
 * Fields, parameters and return types in this class are non-null unless stated otherwise. Each
 * nested decorator switches this default off for itself.
 */
	// An empty default cancels the outer class's non-null defaults for this decorator, so
	// unannotated returns such as getReturnValue and the convertArgument methods may be null. Only
	// members marked @NonNull promise a value.
	@NonNullByDefault({})
	public final static class EglClientWaitSyncKHRDecorator {

		/**
		 * @param functionCall the function call to analyse
		 * @return Return value that the monitored function returns to its caller: <br>
		 *         EGLint
		 */
		public static Integer getReturnValue(final @NonNull FunctionCall functionCall) {
			// Asserts run only when the JVM is started with assertions enabled. Without them, a
			// call from another function is not rejected here and its argument at the same index
			// is cast instead.
			assert EGL_2.functions.EGLCLIENTWAITSYNCKHR.equals(functionCall.getFunctionSpec());
			// Not wrapped in neverNull, unlike the argument getters, so callers must handle a null
			// return value.
			return convertReturnValue(functionCall.getReturnValue());
		}

		public static Integer convertReturnValue(final Object arg) {
			// The label names the function and parameter being cast. Keep it in step with the
			// function and parameter name if either is renamed. The NON-NLS marker keeps Eclipse
			// from flagging this string for externalization.
			return AbstractArgumentAttachment.castArgumentValue(Integer.class, arg, "eglClientWaitSyncKHR.<return value>"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return EGLDisplay dpy
		 */
		public static @NonNull
		Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCLIENTWAITSYNCKHR.equals(functionCall.getFunctionSpec());
			// The getter wraps the result in neverNull so the @NonNull return type holds, while
			// convertArgument_dpy returns the cast result unwrapped. The class literal is wrapped
			// only so the null analysis accepts it as a non-null argument.
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
			        functionCall.getArgValue(0), "eglClientWaitSyncKHR.dpy")); //$NON-NLS-1$
		}

		// The index must match the one used in getArgumentDpy, here 0, so both paths read the same
		// parameter. A list shorter than the index throws IndexOutOfBoundsException from List.get.
		public static Pointer convertArgument_dpy(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, argvalues.get(0), "eglClientWaitSyncKHR.dpy"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return EGLSync sync
		 */
		public static @NonNull
		Pointer getArgumentSync(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCLIENTWAITSYNCKHR.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
			        functionCall.getArgValue(1), "eglClientWaitSyncKHR.sync")); //$NON-NLS-1$
		}

		public static Pointer convertArgument_sync(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, argvalues.get(1), "eglClientWaitSyncKHR.sync"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return EGLint flags
		 */
		public static @NonNull
		Integer getArgumentFlags(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCLIENTWAITSYNCKHR.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class),
			        functionCall.getArgValue(2), "eglClientWaitSyncKHR.flags")); //$NON-NLS-1$
		}

		public static Integer convertArgument_flags(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(Integer.class, argvalues.get(2), "eglClientWaitSyncKHR.flags"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return EGLTimeKHR timeout
		 */
		public static @NonNull
		Long getArgumentTimeout(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCLIENTWAITSYNCKHR.equals(functionCall.getFunctionSpec());
			// The cast target is Long because the timeout is 64-bit. Casting to Integer would not
			// match a stored Long value.
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Long.class),
			        functionCall.getArgValue(3), "eglClientWaitSyncKHR.timeout")); //$NON-NLS-1$
		}

		// Index 3 is the fourth parameter, timeout, read as a Long. Reordering parameters means
		// changing the index here and in getArgumentTimeout together.
		public static Long convertArgument_timeout(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(Long.class, argvalues.get(3), "eglClientWaitSyncKHR.timeout"); //$NON-NLS-1$
		}
	}

	// Decorator for eglClientWaitSyncNV. Argument indices are sync 0, flags 1, timeout 2, so there
	// is no dpy argument, unlike the KHR variant.
	@NonNullByDefault({})
	public final static class EglClientWaitSyncNVDecorator {

		/**
		 * @param functionCall the function call to analyse
		 * @return Return value that the monitored function returns to its caller: <br>
		 *         EGLBoolean Bilevel
		 */
		public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCLIENTWAITSYNCNV.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}

		// The EGLBoolean result is cast to AbstractConstantOrAliasSpecExtended, not to Boolean or
		// Integer. Compare it as a constant spec rather than as a number.
		public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object arg) {
			return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, arg, "eglClientWaitSyncNV.<return value>"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return EGLSyncNV sync
		 */
		public static @NonNull
		Pointer getArgumentSync(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCLIENTWAITSYNCNV.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
			        functionCall.getArgValue(0), "eglClientWaitSyncNV.sync")); //$NON-NLS-1$
		}

		public static Pointer convertArgument_sync(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, argvalues.get(0), "eglClientWaitSyncNV.sync"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return EGLint flags
		 */
		public static @NonNull
		Bitfield getArgumentFlags(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCLIENTWAITSYNCNV.equals(functionCall.getFunctionSpec());
			// Flags here are cast to Bitfield, while the KHR decorator casts its flags to Integer.
			// Code shared between the two decorators cannot treat flags as one type.
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Bitfield.class),
			        functionCall.getArgValue(1), "eglClientWaitSyncNV.flags")); //$NON-NLS-1$
		}

		public static Bitfield convertArgument_flags(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(Bitfield.class, argvalues.get(1), "eglClientWaitSyncNV.flags"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return EGLTimeNV timeout
		 */
		public static @NonNull
		Pointer getArgumentTimeout(final @NonNull FunctionCall functionCall) {
			// The timeout here is read as a Pointer, while the KHR decorator reads its timeout as
			// a Long. Callers must not assume the same type for both.
			assert EGL_2.functions.EGLCLIENTWAITSYNCNV.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
			        functionCall.getArgValue(2), "eglClientWaitSyncNV.timeout")); //$NON-NLS-1$
		}

		public static Pointer convertArgument_timeout(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, argvalues.get(2), "eglClientWaitSyncNV.timeout"); //$NON-NLS-1$
		}
	}

	// Decorator for eglCopyBuffers. Argument indices are dpy 0, surface 1, target 2.
	@NonNullByDefault({})
	public final static class EglCopyBuffersDecorator {

		/**
		 * @param functionCall the function call to analyse
		 * @return Return value that the monitored function returns to its caller: <br>
		 *         EGLBoolean Bilevel
		 */
		public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCOPYBUFFERS.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}

		public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object arg) {
			return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, arg, "eglCopyBuffers.<return value>"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return EGLDisplay dpy
		 */
		public static @NonNull
		Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCOPYBUFFERS.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
			        functionCall.getArgValue(0), "eglCopyBuffers.dpy")); //$NON-NLS-1$
		}

		public static Pointer convertArgument_dpy(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, argvalues.get(0), "eglCopyBuffers.dpy"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return EGLSurface surface
		 */
		public static @NonNull
		Pointer getArgumentSurface(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCOPYBUFFERS.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
			        functionCall.getArgValue(1), "eglCopyBuffers.surface")); //$NON-NLS-1$
		}

		public static Pointer convertArgument_surface(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, argvalues.get(1), "eglCopyBuffers.surface"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return EGLNativePixmapType target
		 */
		public static @NonNull
		Pointer getArgumentTarget(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCOPYBUFFERS.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
			        functionCall.getArgValue(2), "eglCopyBuffers.target")); //$NON-NLS-1$
		}

		public static Pointer convertArgument_target(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, argvalues.get(2), "eglCopyBuffers.target"); //$NON-NLS-1$
		}
	}

	// Decorator for eglCreateContext. Indices are dpy 0, config 1, share_context 2, attrib_list 3.
	// Only attrib_list is read as an attachment.
	@NonNullByDefault({})
	public final static class EglCreateContextDecorator {

		/**
		 * @param functionCall the function call to analyse
		 * @return Return value that the monitored function returns to its caller: <br>
		 *         EGLContext Instance
		 */
		public static Pointer getReturnValue(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATECONTEXT.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}

		// The returned EGLContext handle is cast to Pointer. The result may be null because it is
		// not wrapped in neverNull.
		public static Pointer convertReturnValue(final Object arg) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arg, "eglCreateContext.<return value>"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return EGLDisplay dpy
		 */
		public static @NonNull
		Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATECONTEXT.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
			        functionCall.getArgValue(0), "eglCreateContext.dpy")); //$NON-NLS-1$
		}

		public static Pointer convertArgument_dpy(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, argvalues.get(0), "eglCreateContext.dpy"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return EGLConfig config
		 */
		public static @NonNull
		Pointer getArgumentConfig(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATECONTEXT.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
			        functionCall.getArgValue(1), "eglCreateContext.config")); //$NON-NLS-1$
		}

		public static Pointer convertArgument_config(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, argvalues.get(1), "eglCreateContext.config"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return EGLContext share_context
		 */
		public static @NonNull
		Pointer getArgumentShare_context(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATECONTEXT.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
			        functionCall.getArgValue(2), "eglCreateContext.share_context")); //$NON-NLS-1$
		}

		public static Pointer convertArgument_share_context(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, argvalues.get(2), "eglCreateContext.share_context"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return const EGLint attrib_list[];
		 */
		public static @NonNull
		LongsArgAttachment getArgumentAttrib_list(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATECONTEXT.equals(functionCall.getFunctionSpec());
			// Reads the whole argument via getArgument, not getArgValue as the scalar getters do,
			// because attrib_list is stored as a LongsArgAttachment rather than a plain value.
			// Switching to getArgValue would hand the cast the wrong object.
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(LongsArgAttachment.class),
			        functionCall.getArgument(3), "eglCreateContext.attrib_list")); //$NON-NLS-1$
		}

		// The list passed here must hold the LongsArgAttachment itself at index 3, not a bare
		// value, or the cast to LongsArgAttachment fails. Callers that build the list from
		// argument values must put the attachment in this slot.
		public static LongsArgAttachment convertArgument_attrib_list(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(LongsArgAttachment.class, argvalues.get(3), "eglCreateContext.attrib_list"); //$NON-NLS-1$
		}
	}

	// Decorator for eglCreateDRMImageMESA. Indices are dpy 0, attrib_list 1.
	@NonNullByDefault({})
	public final static class EglCreateDRMImageMESADecorator {

		/**
		 * @param functionCall the function call to analyse
		 * @return Return value that the monitored function returns to its caller: <br>
		 *         EGLImageKHR Instance
		 */
		public static Pointer getReturnValue(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATEDRMIMAGEMESA.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}

		public static Pointer convertReturnValue(final Object arg) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arg, "eglCreateDRMImageMESA.<return value>"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return EGLDisplay dpy
		 */
		public static @NonNull
		Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATEDRMIMAGEMESA.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
			        functionCall.getArgValue(0), "eglCreateDRMImageMESA.dpy")); //$NON-NLS-1$
		}

		public static Pointer convertArgument_dpy(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, argvalues.get(0), "eglCreateDRMImageMESA.dpy"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return const EGLint attrib_list[]
		 */
		public static @NonNull
		LongsArgAttachment getArgumentAttrib_list(final @NonNull FunctionCall functionCall) {
			// attrib_list is the second parameter here, index 1, because this function has only
			// dpy before it. Do not copy the index from the other decorators.
			assert EGL_2.functions.EGLCREATEDRMIMAGEMESA.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(LongsArgAttachment.class),
			        functionCall.getArgument(1), "eglCreateDRMImageMESA.attrib_list")); //$NON-NLS-1$
		}

		// As in getArgumentAttrib_list, slot 1 of the list must hold the LongsArgAttachment
		// itself.
		public static LongsArgAttachment convertArgument_attrib_list(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(LongsArgAttachment.class, argvalues.get(1), "eglCreateDRMImageMESA.attrib_list"); //$NON-NLS-1$
		}
	}

	// Decorator for eglCreateFenceSyncNV. Indices are dpy 0, condition 1, attrib_list 2.
	@NonNullByDefault({})
	public final static class EglCreateFenceSyncNVDecorator {

		/**
		 * @param functionCall the function call to analyse
		 * @return Return value that the monitored function returns to its caller: <br>
		 *         EGLSyncNV Instance
		 */
		public static Pointer getReturnValue(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATEFENCESYNCNV.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}

		public static Pointer convertReturnValue(final Object arg) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arg, "eglCreateFenceSyncNV.<return value>"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return EGLDisplay dpy
		 */
		public static @NonNull
		Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATEFENCESYNCNV.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
			        functionCall.getArgValue(0), "eglCreateFenceSyncNV.dpy")); //$NON-NLS-1$
		}

		public static Pointer convertArgument_dpy(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, argvalues.get(0), "eglCreateFenceSyncNV.dpy"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return EGLenum condition
		 */
		public static @NonNull
		AbstractConstantOrAliasSpecExtended getArgumentCondition(final @NonNull FunctionCall functionCall) {
			// The EGLenum condition is cast to AbstractConstantOrAliasSpecExtended, so callers
			// compare it as a constant spec, not as a number.
			assert EGL_2.functions.EGLCREATEFENCESYNCNV.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(AbstractConstantOrAliasSpecExtended.class),
			        functionCall.getArgValue(1), "eglCreateFenceSyncNV.condition")); //$NON-NLS-1$
		}

		public static AbstractConstantOrAliasSpecExtended convertArgument_condition(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, argvalues.get(1), "eglCreateFenceSyncNV.condition"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return const EGLint attrib_list[]
		 */
		public static @NonNull
		LongsArgAttachment getArgumentAttrib_list(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATEFENCESYNCNV.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(LongsArgAttachment.class),
			        functionCall.getArgument(2), "eglCreateFenceSyncNV.attrib_list")); //$NON-NLS-1$
		}

		public static LongsArgAttachment convertArgument_attrib_list(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(LongsArgAttachment.class, argvalues.get(2), "eglCreateFenceSyncNV.attrib_list"); //$NON-NLS-1$
		}
	}

	// Decorator for eglCreateImageKHR. Indices are dpy 0, ctx 1, target 2, buffer 3, attrib_list
	// 4.
	@NonNullByDefault({})
	public final static class EglCreateImageKHRDecorator {

		/**
		 * @param functionCall the function call to analyse
		 * @return Return value that the monitored function returns to its caller: <br>
		 *         EGLImageKHR Instance
		 */
		public static Pointer getReturnValue(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATEIMAGEKHR.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}

		public static Pointer convertReturnValue(final Object arg) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arg, "eglCreateImageKHR.<return value>"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return EGLDisplay dpy
		 */
		public static @NonNull
		Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATEIMAGEKHR.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
			        functionCall.getArgValue(0), "eglCreateImageKHR.dpy")); //$NON-NLS-1$
		}

		public static Pointer convertArgument_dpy(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, argvalues.get(0), "eglCreateImageKHR.dpy"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return EGLContext ctx
		 */
		public static @NonNull
		Pointer getArgumentCtx(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATEIMAGEKHR.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
			        functionCall.getArgValue(1), "eglCreateImageKHR.ctx")); //$NON-NLS-1$
		}

		public static Pointer convertArgument_ctx(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, argvalues.get(1), "eglCreateImageKHR.ctx"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return EGLenum target
		 */
		public static @NonNull
		AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATEIMAGEKHR.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(AbstractConstantOrAliasSpecExtended.class),
			        functionCall.getArgValue(2), "eglCreateImageKHR.target")); //$NON-NLS-1$
		}

		public static AbstractConstantOrAliasSpecExtended convertArgument_target(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, argvalues.get(2), "eglCreateImageKHR.target"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return EGLClientBuffer buffer
		 */
		public static @NonNull
		Pointer getArgumentBuffer(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATEIMAGEKHR.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
			        functionCall.getArgValue(3), "eglCreateImageKHR.buffer")); //$NON-NLS-1$
		}

		public static Pointer convertArgument_buffer(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, argvalues.get(3), "eglCreateImageKHR.buffer"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return const EGLAttrib attrib_list[]
		 */
		public static @NonNull
		LongsArgAttachment getArgumentAttrib_list(final @NonNull FunctionCall functionCall) {
			// attrib_list is declared EGLAttrib here and EGLint in the other decorators, but all
			// are read as LongsArgAttachment.
			assert EGL_2.functions.EGLCREATEIMAGEKHR.equals(functionCall.getFunctionSpec());
			// Uses getArgument at index 4, the fifth parameter, for the same reason as the other
			// attrib_list getters.
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(LongsArgAttachment.class),
			        functionCall.getArgument(4), "eglCreateImageKHR.attrib_list")); //$NON-NLS-1$
		}

		// Slot 4 must hold the attachment itself, matching getArgumentAttrib_list.
		public static LongsArgAttachment convertArgument_attrib_list(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(LongsArgAttachment.class, argvalues.get(4), "eglCreateImageKHR.attrib_list"); //$NON-NLS-1$
		}
	}

/**
 * One nested decorator per EGL function. Each getter reading a FunctionCall is paired with a
 * convert method that reads a raw value list, and both must use the same index for the same
 * parameter.
 */

	/** Typed accessors for the return value and arguments of eglCreatePbufferFromClientBuffer. */
	@NonNullByDefault({})
	public static final class EglCreatePbufferFromClientBufferDecorator {
		// The result is not wrapped in neverNull, so it may be null. The nested class clears the
		// outer non-null defaults, so this return type carries no null guarantee.
		public static Pointer getReturnValue(final @NonNull FunctionCall functionCall) {
			// This check runs only when assertions are enabled. Without it, a call to another
			// function is read by position unchecked, and the cast returns whatever sits there if
			// its type happens to match.
			assert KapiSpec.EGL_2.functions.EGLCREATEPBUFFERFROMCLIENTBUFFER.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}

		// This takes a bare return value, so code holding only the value, not the FunctionCall,
		// gets the same typed result.
		public static Pointer convertReturnValue(final Object value) {
			// The label follows the function.parameter pattern, with <return value> in place of a
			// parameter name. Keep it matched to this function when copying the method.
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,value,"eglCreatePbufferFromClientBuffer.<return value>");
		}

		// dpy is parameter 0. The matching convert method below must read the same index.
		public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPBUFFERFROMCLIENTBUFFER.equals(functionCall.getFunctionSpec());
			// The class literal is wrapped in neverNull only for null analysis, since a Java class
			// literal is never null. The outer neverNull asserts the cast result to meet the
			// @NonNull return type.
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),functionCall.getArgValue(0),"eglCreatePbufferFromClientBuffer.dpy"));
		}

		// values.get throws IndexOutOfBoundsException if the list is empty. The element's type is
		// checked only by castArgumentValue.
		public static Pointer convertArgument_dpy(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,values.get(0),"eglCreatePbufferFromClientBuffer.dpy");
		}

		// buftype at index 1 is cast to a constant-or-alias spec, not to a number or Pointer.
		public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentBuftype(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPBUFFERFROMCLIENTBUFFER.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(AbstractConstantOrAliasSpecExtended.class),functionCall.getArgValue(1),"eglCreatePbufferFromClientBuffer.buftype"));
		}

		public static AbstractConstantOrAliasSpecExtended convertArgument_buftype(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class,values.get(1),"eglCreatePbufferFromClientBuffer.buftype");
		}

		public static @NonNull Pointer getArgumentBuffer(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPBUFFERFROMCLIENTBUFFER.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),functionCall.getArgValue(2),"eglCreatePbufferFromClientBuffer.buffer"));
		}

		public static Pointer convertArgument_buffer(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,values.get(2),"eglCreatePbufferFromClientBuffer.buffer");
		}

		public static @NonNull Pointer getArgumentConfig(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPBUFFERFROMCLIENTBUFFER.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),functionCall.getArgValue(3),"eglCreatePbufferFromClientBuffer.config"));
		}

		public static Pointer convertArgument_config(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,values.get(3),"eglCreatePbufferFromClientBuffer.config");
		}

		// Unlike the other getters, this reads getArgument(4), the argument object itself rather
		// than its value, and casts that to LongsArgAttachment.
		public static @NonNull LongsArgAttachment getArgumentAttrib_list(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPBUFFERFROMCLIENTBUFFER.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(LongsArgAttachment.class),functionCall.getArgument(4),"eglCreatePbufferFromClientBuffer.attrib_list"));
		}

		// To mirror the getter above, the list must hold an object castable to LongsArgAttachment
		// at index 4.
		public static LongsArgAttachment convertArgument_attrib_list(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(LongsArgAttachment.class,values.get(4),"eglCreatePbufferFromClientBuffer.attrib_list");
		}
	}

	/** Typed accessors for the return value and arguments of eglCreatePbufferSurface. */
	@NonNullByDefault({})
	public static final class EglCreatePbufferSurfaceDecorator {
		// eglCreatePbufferSurface has no buffer or buftype, so config sits at index 1 and
		// attrib_list at index 2. The indices of the decorator above do not carry over.
		public static Pointer getReturnValue(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPBUFFERSURFACE.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}

		public static Pointer convertReturnValue(final Object value) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,value,"eglCreatePbufferSurface.<return value>");
		}

		public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPBUFFERSURFACE.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),functionCall.getArgValue(0),"eglCreatePbufferSurface.dpy"));
		}

		public static Pointer convertArgument_dpy(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,values.get(0),"eglCreatePbufferSurface.dpy");
		}

		public static @NonNull Pointer getArgumentConfig(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPBUFFERSURFACE.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),functionCall.getArgValue(1),"eglCreatePbufferSurface.config"));
		}

		public static Pointer convertArgument_config(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,values.get(1),"eglCreatePbufferSurface.config");
		}

		// attrib_list is read with getArgument, not getArgValue, as in every decorator here, this
		// time at index 2.
		public static @NonNull LongsArgAttachment getArgumentAttrib_list(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPBUFFERSURFACE.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(LongsArgAttachment.class),functionCall.getArgument(2),"eglCreatePbufferSurface.attrib_list"));
		}

		// The list must hold the attachment object at index 2, matching the getter above.
		public static LongsArgAttachment convertArgument_attrib_list(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(LongsArgAttachment.class,values.get(2),"eglCreatePbufferSurface.attrib_list");
		}
	}

	/** Typed accessors for the return value and arguments of eglCreatePixmapSurface. */
	@NonNullByDefault({})
	public static final class EglCreatePixmapSurfaceDecorator {
		// eglCreatePixmapSurface takes pixmap at index 2, so attrib_list moves to index 3.
		public static Pointer getReturnValue(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPIXMAPSURFACE.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}

		public static Pointer convertReturnValue(final Object value) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,value,"eglCreatePixmapSurface.<return value>");
		}

		public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPIXMAPSURFACE.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),functionCall.getArgValue(0),"eglCreatePixmapSurface.dpy"));
		}

		public static Pointer convertArgument_dpy(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,values.get(0),"eglCreatePixmapSurface.dpy");
		}

		public static @NonNull Pointer getArgumentConfig(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPIXMAPSURFACE.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),functionCall.getArgValue(1),"eglCreatePixmapSurface.config"));
		}

		public static Pointer convertArgument_config(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,values.get(1),"eglCreatePixmapSurface.config");
		}

		public static @NonNull Pointer getArgumentPixmap(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPIXMAPSURFACE.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),functionCall.getArgValue(2),"eglCreatePixmapSurface.pixmap"));
		}

		public static Pointer convertArgument_pixmap(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,values.get(2),"eglCreatePixmapSurface.pixmap");
		}

		// attrib_list comes from getArgument(3), the argument object, as in the other attrib_list
		// getters.
		public static @NonNull LongsArgAttachment getArgumentAttrib_list(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPIXMAPSURFACE.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(LongsArgAttachment.class),functionCall.getArgument(3),"eglCreatePixmapSurface.attrib_list"));
		}

		public static LongsArgAttachment convertArgument_attrib_list(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(LongsArgAttachment.class,values.get(3),"eglCreatePixmapSurface.attrib_list");
		}
	}

	/** Typed accessors for the return value and arguments of eglCreatePixmapSurfaceHI. */
	@NonNullByDefault({})
	public static final class EglCreatePixmapSurfaceHIDecorator {
		// eglCreatePixmapSurfaceHI has no attrib_list accessor, so pixmap at index 2 is the last
		// position read.
		public static Pointer getReturnValue(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPIXMAPSURFACEHI.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}

		public static Pointer convertReturnValue(final Object value) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,value,"eglCreatePixmapSurfaceHI.<return value>");
		}

		public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPIXMAPSURFACEHI.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),functionCall.getArgValue(0),"eglCreatePixmapSurfaceHI.dpy"));
		}

		public static Pointer convertArgument_dpy(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,values.get(0),"eglCreatePixmapSurfaceHI.dpy");
		}

		public static @NonNull Pointer getArgumentConfig(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPIXMAPSURFACEHI.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),functionCall.getArgValue(1),"eglCreatePixmapSurfaceHI.config"));
		}

		public static Pointer convertArgument_config(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,values.get(1),"eglCreatePixmapSurfaceHI.config");
		}

		// This has the same layout as eglCreatePixmapSurface up to index 2, so its getters and
		// convert methods must keep these indices.
		public static @NonNull Pointer getArgumentPixmap(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPIXMAPSURFACEHI.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),functionCall.getArgValue(2),"eglCreatePixmapSurfaceHI.pixmap"));
		}

		public static Pointer convertArgument_pixmap(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,values.get(2),"eglCreatePixmapSurfaceHI.pixmap");
		}
	}

	/** Typed accessors for the return value and arguments of eglCreatePlatformPixmapSurfaceEXT. */
	@NonNullByDefault({})
	public static final class EglCreatePlatformPixmapSurfaceEXTDecorator {
		// native_pixmap takes index 2, the slot pixmap uses in eglCreatePixmapSurface, which keeps
		// attrib_list at 3.
		public static Pointer getReturnValue(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPLATFORMPIXMAPSURFACEEXT.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}

		public static Pointer convertReturnValue(final Object value) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,value,"eglCreatePlatformPixmapSurfaceEXT.<return value>");
		}

		public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPLATFORMPIXMAPSURFACEEXT.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),functionCall.getArgValue(0),"eglCreatePlatformPixmapSurfaceEXT.dpy"));
		}

		public static Pointer convertArgument_dpy(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,values.get(0),"eglCreatePlatformPixmapSurfaceEXT.dpy");
		}

		public static @NonNull Pointer getArgumentConfig(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPLATFORMPIXMAPSURFACEEXT.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),functionCall.getArgValue(1),"eglCreatePlatformPixmapSurfaceEXT.config"));
		}

		public static Pointer convertArgument_config(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,values.get(1),"eglCreatePlatformPixmapSurfaceEXT.config");
		}

		// The name keeps the underscore from the parameter name native_pixmap, and the label
		// string below uses the same spelling.
		public static @NonNull Pointer getArgumentNative_pixmap(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPLATFORMPIXMAPSURFACEEXT.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),functionCall.getArgValue(2),"eglCreatePlatformPixmapSurfaceEXT.native_pixmap"));
		}

		public static Pointer convertArgument_native_pixmap(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,values.get(2),"eglCreatePlatformPixmapSurfaceEXT.native_pixmap");
		}

		// attrib_list is read from the argument object at index 3, as in the other attrib_list
		// getters.
		public static @NonNull LongsArgAttachment getArgumentAttrib_list(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPLATFORMPIXMAPSURFACEEXT.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(LongsArgAttachment.class),functionCall.getArgument(3),"eglCreatePlatformPixmapSurfaceEXT.attrib_list"));
		}

		public static LongsArgAttachment convertArgument_attrib_list(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(LongsArgAttachment.class,values.get(3),"eglCreatePlatformPixmapSurfaceEXT.attrib_list");
		}
	}

	/** Typed accessors for the return value and arguments of eglCreatePlatformWindowSurfaceEXT. */
	@NonNullByDefault({})
	public static final class EglCreatePlatformWindowSurfaceEXTDecorator {
		// native_window takes index 2 and attrib_list index 3, the same layout as the platform
		// pixmap decorator above.
		public static Pointer getReturnValue(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPLATFORMWINDOWSURFACEEXT.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}

		public static Pointer convertReturnValue(final Object value) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,value,"eglCreatePlatformWindowSurfaceEXT.<return value>");
		}

		public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPLATFORMWINDOWSURFACEEXT.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),functionCall.getArgValue(0),"eglCreatePlatformWindowSurfaceEXT.dpy"));
		}

		public static Pointer convertArgument_dpy(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,values.get(0),"eglCreatePlatformWindowSurfaceEXT.dpy");
		}

		public static @NonNull Pointer getArgumentConfig(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPLATFORMWINDOWSURFACEEXT.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),functionCall.getArgValue(1),"eglCreatePlatformWindowSurfaceEXT.config"));
		}

		public static Pointer convertArgument_config(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,values.get(1),"eglCreatePlatformWindowSurfaceEXT.config");
		}

		public static @NonNull Pointer getArgumentNative_window(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPLATFORMWINDOWSURFACEEXT.equals(functionCall.getFunctionSpec());
			// native_window is cast to Pointer like the other handle parameters. A value of
			// another type fails in castArgumentValue rather than here.
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),functionCall.getArgValue(2),"eglCreatePlatformWindowSurfaceEXT.native_window"));
		}

		public static Pointer convertArgument_native_window(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,values.get(2),"eglCreatePlatformWindowSurfaceEXT.native_window");
		}

		// getArgument(3) yields the argument object, not its value, so it can be cast to
		// LongsArgAttachment.
		public static @NonNull LongsArgAttachment getArgumentAttrib_list(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPLATFORMWINDOWSURFACEEXT.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(LongsArgAttachment.class),functionCall.getArgument(3),"eglCreatePlatformWindowSurfaceEXT.attrib_list"));
		}

		// The list must hold the attachment at index 3, the same position the getter above reads.
		public static LongsArgAttachment convertArgument_attrib_list(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(LongsArgAttachment.class,values.get(3),"eglCreatePlatformWindowSurfaceEXT.attrib_list");
		}
	}
	@NonNullByDefault({})
	public static final class EglCreateStreamFromFileDescriptorKHRDecorator {
		public static Pointer getReturnValue(final @NonNull FunctionCall functionCall) {
			// This assert runs only when assertions are enabled. Without them, a call to some
			// other function is read by position all the same.
			assert EGL_2.functions.EGLCREATESTREAMFROMFILEDESCRIPTORKHR.equals(functionCall.getFunctionSpec());
			// Unlike the argument getters, the return value is not wrapped in neverNull, so
			// callers must allow for null.
			return convertReturnValue(functionCall.getReturnValue());
		}
		public static Pointer convertReturnValue(final Object returnValue) {
			// Labels take the form "function.slot", with "<return value>" for the result. Keep
			// them in step with the index when slots change.
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, returnValue,
					"eglCreateStreamFromFileDescriptorKHR.<return value>");
		}
		public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESTREAMFROMFILEDESCRIPTORKHR.equals(functionCall.getFunctionSpec());
			// The inner neverNull only satisfies null analysis for the class literal. The outer
			// one turns the cast result into the @NonNull this method promises.
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(0), 
					"eglCreateStreamFromFileDescriptorKHR.dpy"));
		}
		public static Pointer convertArgument_dpy(List<Serializable> arguments) {
			// arguments.get throws IndexOutOfBoundsException when the list is shorter than the
			// call's argument count. Index 0 must match getArgumentDpy.
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0),
					"eglCreateStreamFromFileDescriptorKHR.dpy");
		}
		public static @NonNull Integer getArgumentFile_descriptor(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESTREAMFROMFILEDESCRIPTORKHR.equals(functionCall.getFunctionSpec());
			// file_descriptor is cast to a boxed Integer, not a Pointer or Long. A value recorded
			// as any other type will not match the requested class.
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(Integer.class), functionCall.getArgValue(1), 
					"eglCreateStreamFromFileDescriptorKHR.file_descriptor"));
		}
		public static Integer convertArgument_file_descriptor(List<Serializable> arguments) {
			return AbstractArgumentAttachment.castArgumentValue(Integer.class, arguments.get(1),
					"eglCreateStreamFromFileDescriptorKHR.file_descriptor");
		}
	}

	// The slot layout here is dpy 0 and attrib_list 1.
	@NonNullByDefault({})
	public static final class EglCreateStreamKHRDecorator {
		public static Pointer getReturnValue(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESTREAMKHR.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}
		public static Pointer convertReturnValue(final Object returnValue) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, returnValue,
					"eglCreateStreamKHR.<return value>");
		}
		public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESTREAMKHR.equals(functionCall.getFunctionSpec());
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(0), 
					"eglCreateStreamKHR.dpy"));
		}
		public static Pointer convertArgument_dpy(List<Serializable> arguments) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0),
					"eglCreateStreamKHR.dpy");
		}
		public static @NonNull LongsArgAttachment getArgumentAttrib_list(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESTREAMKHR.equals(functionCall.getFunctionSpec());
			// attrib_list is fetched with getArgument rather than getArgValue, because the cast
			// target is the LongsArgAttachment itself, not the raw argument value. The same holds
			// for every other LongsArgAttachment getter in this file.
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(LongsArgAttachment.class), functionCall.getArgument(1), 
					"eglCreateStreamKHR.attrib_list"));
		}
		public static LongsArgAttachment convertArgument_attrib_list(List<Serializable> arguments) {
			// This reads the same slot as getArgumentAttrib_list. Here the list entry must already
			// be the LongsArgAttachment, not a raw value.
			return AbstractArgumentAttachment.castArgumentValue(LongsArgAttachment.class, arguments.get(1),
					"eglCreateStreamKHR.attrib_list");
		}
	}

	// The slot layout here is dpy 0, config 1, stream 2 and attrib_list 3. config and stream are
	// read as Pointer handles.
	@NonNullByDefault({})
	public static final class EglCreateStreamProducerSurfaceKHRDecorator {
		public static Pointer getReturnValue(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESTREAMPRODUCERSURFACEKHR.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}
		public static Pointer convertReturnValue(final Object returnValue) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, returnValue,
					"eglCreateStreamProducerSurfaceKHR.<return value>");
		}
		public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESTREAMPRODUCERSURFACEKHR.equals(functionCall.getFunctionSpec());
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(0), 
					"eglCreateStreamProducerSurfaceKHR.dpy"));
		}
		public static Pointer convertArgument_dpy(List<Serializable> arguments) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0),
					"eglCreateStreamProducerSurfaceKHR.dpy");
		}
		public static @NonNull Pointer getArgumentConfig(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESTREAMPRODUCERSURFACEKHR.equals(functionCall.getFunctionSpec());
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(1), 
					"eglCreateStreamProducerSurfaceKHR.config"));
		}
		public static Pointer convertArgument_config(List<Serializable> arguments) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(1),
					"eglCreateStreamProducerSurfaceKHR.config");
		}
		public static @NonNull Pointer getArgumentStream(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESTREAMPRODUCERSURFACEKHR.equals(functionCall.getFunctionSpec());
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(2), 
					"eglCreateStreamProducerSurfaceKHR.stream"));
		}
		public static Pointer convertArgument_stream(List<Serializable> arguments) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(2),
					"eglCreateStreamProducerSurfaceKHR.stream");
		}
		public static @NonNull LongsArgAttachment getArgumentAttrib_list(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESTREAMPRODUCERSURFACEKHR.equals(functionCall.getFunctionSpec());
			// This must stay at index 3 to match convertArgument_attrib_list below, after the
			// three Pointer slots.
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(LongsArgAttachment.class), functionCall.getArgument(3), 
					"eglCreateStreamProducerSurfaceKHR.attrib_list"));
		}
		public static LongsArgAttachment convertArgument_attrib_list(List<Serializable> arguments) {
			return AbstractArgumentAttachment.castArgumentValue(LongsArgAttachment.class, arguments.get(3),
					"eglCreateStreamProducerSurfaceKHR.attrib_list");
		}
	}

	// The slot layout here is dpy 0, stream 1, type 2 and attrib_list 3.
	@NonNullByDefault({})
	public static final class EglCreateStreamSyncNVDecorator {
		public static Pointer getReturnValue(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESTREAMSYNCNV.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}
		public static Pointer convertReturnValue(final Object returnValue) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, returnValue,
					"eglCreateStreamSyncNV.<return value>");
		}
		public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESTREAMSYNCNV.equals(functionCall.getFunctionSpec());
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(0), 
					"eglCreateStreamSyncNV.dpy"));
		}
		public static Pointer convertArgument_dpy(List<Serializable> arguments) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0),
					"eglCreateStreamSyncNV.dpy");
		}
		public static @NonNull Pointer getArgumentStream(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESTREAMSYNCNV.equals(functionCall.getFunctionSpec());
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(1), 
					"eglCreateStreamSyncNV.stream"));
		}
		public static Pointer convertArgument_stream(List<Serializable> arguments) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(1),
					"eglCreateStreamSyncNV.stream");
		}
		public static @NonNull Long getArgumentType(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESTREAMSYNCNV.equals(functionCall.getFunctionSpec());
			// type is a Long here, while the eglCreateSync*KHR decorators read type as an
			// AbstractConstantOrAliasSpecExtended. Keep this and convertArgument_type on the same
			// class.
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(Long.class), functionCall.getArgValue(2), 
					"eglCreateStreamSyncNV.type"));
		}
		public static Long convertArgument_type(List<Serializable> arguments) {
			return AbstractArgumentAttachment.castArgumentValue(Long.class, arguments.get(2),
					"eglCreateStreamSyncNV.type");
		}
		public static @NonNull Pointer getArgumentAttrib_list(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESTREAMSYNCNV.equals(functionCall.getFunctionSpec());
			// Here attrib_list is read with getArgValue and cast to Pointer, not taken as a
			// LongsArgAttachment as in the other decorators. convertArgument_attrib_list below
			// uses the same Pointer type, and the two must stay alike.
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(3), 
					"eglCreateStreamSyncNV.attrib_list"));
		}
		public static Pointer convertArgument_attrib_list(List<Serializable> arguments) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(3),
					"eglCreateStreamSyncNV.attrib_list");
		}
	}

	// The 64-bit variant has the same slot layout as EglCreateSyncKHRDecorator: dpy 0, type 1 and
	// attrib_list 2.
	@NonNullByDefault({})
	public static final class EglCreateSync64KHRDecorator {
		public static Pointer getReturnValue(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESYNC64KHR.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}
		public static Pointer convertReturnValue(final Object returnValue) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, returnValue,
					"eglCreateSync64KHR.<return value>");
		}
		public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESYNC64KHR.equals(functionCall.getFunctionSpec());
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(0), 
					"eglCreateSync64KHR.dpy"));
		}
		public static Pointer convertArgument_dpy(List<Serializable> arguments) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0),
					"eglCreateSync64KHR.dpy");
		}
		public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentType(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESYNC64KHR.equals(functionCall.getFunctionSpec());
			// type is read as a constant spec object rather than a number. A value recorded as a
			// plain Long does not match the requested class.
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(AbstractConstantOrAliasSpecExtended.class), functionCall.getArgValue(1), 
					"eglCreateSync64KHR.type"));
		}
		public static AbstractConstantOrAliasSpecExtended convertArgument_type(List<Serializable> arguments) {
			return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, arguments.get(1),
					"eglCreateSync64KHR.type");
		}
		public static @NonNull LongsArgAttachment getArgumentAttrib_list(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESYNC64KHR.equals(functionCall.getFunctionSpec());
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(LongsArgAttachment.class), functionCall.getArgument(2), 
					"eglCreateSync64KHR.attrib_list"));
		}
		public static LongsArgAttachment convertArgument_attrib_list(List<Serializable> arguments) {
			return AbstractArgumentAttachment.castArgumentValue(LongsArgAttachment.class, arguments.get(2),
					"eglCreateSync64KHR.attrib_list");
		}
	}

	// This has the same layout and types as EglCreateSync64KHRDecorator, differing only in the
	// asserted spec and the labels.
	@NonNullByDefault({})
	public static final class EglCreateSyncKHRDecorator {
		public static Pointer getReturnValue(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESYNCKHR.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}
		public static Pointer convertReturnValue(final Object returnValue) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, returnValue,
					"eglCreateSyncKHR.<return value>");
		}
		public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESYNCKHR.equals(functionCall.getFunctionSpec());
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(0), 
					"eglCreateSyncKHR.dpy"));
		}
		public static Pointer convertArgument_dpy(List<Serializable> arguments) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0),
					"eglCreateSyncKHR.dpy");
		}
		public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentType(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESYNCKHR.equals(functionCall.getFunctionSpec());
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(AbstractConstantOrAliasSpecExtended.class), functionCall.getArgValue(1), 
					"eglCreateSyncKHR.type"));
		}
		public static AbstractConstantOrAliasSpecExtended convertArgument_type(List<Serializable> arguments) {
			return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, arguments.get(1),
					"eglCreateSyncKHR.type");
		}
		public static @NonNull LongsArgAttachment getArgumentAttrib_list(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESYNCKHR.equals(functionCall.getFunctionSpec());
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(LongsArgAttachment.class), functionCall.getArgument(2), 
					"eglCreateSyncKHR.attrib_list"));
		}
		public static LongsArgAttachment convertArgument_attrib_list(List<Serializable> arguments) {
			return AbstractArgumentAttachment.castArgumentValue(LongsArgAttachment.class, arguments.get(2),
					"eglCreateSyncKHR.attrib_list");
		}
	}

	// The slot layout here is dpy 0, config 1, win 2 and attrib_list 3. Only attrib_list is read
	// as an attachment; the other three are Pointer values.
	@NonNullByDefault({})
	public static final class EglCreateWindowSurfaceDecorator {
		public static Pointer getReturnValue(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATEWINDOWSURFACE.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}
		public static Pointer convertReturnValue(final Object returnValue) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, returnValue,
					"eglCreateWindowSurface.<return value>");
		}
		public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATEWINDOWSURFACE.equals(functionCall.getFunctionSpec());
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(0), 
					"eglCreateWindowSurface.dpy"));
		}
		public static Pointer convertArgument_dpy(List<Serializable> arguments) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0),
					"eglCreateWindowSurface.dpy");
		}
		public static @NonNull Pointer getArgumentConfig(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATEWINDOWSURFACE.equals(functionCall.getFunctionSpec());
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(1), 
					"eglCreateWindowSurface.config"));
		}
		public static Pointer convertArgument_config(List<Serializable> arguments) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(1),
					"eglCreateWindowSurface.config");
		}
		public static @NonNull Pointer getArgumentWin(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATEWINDOWSURFACE.equals(functionCall.getFunctionSpec());
			// win is read as a Pointer handle from slot 2. It must stay between config and
			// attrib_list to match the recorded argument order.
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(2), 
					"eglCreateWindowSurface.win"));
		}
		public static Pointer convertArgument_win(List<Serializable> arguments) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(2),
					"eglCreateWindowSurface.win");
		}
		public static @NonNull LongsArgAttachment getArgumentAttrib_list(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATEWINDOWSURFACE.equals(functionCall.getFunctionSpec());
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(LongsArgAttachment.class), functionCall.getArgument(3), 
					"eglCreateWindowSurface.attrib_list"));
		}
		public static LongsArgAttachment convertArgument_attrib_list(List<Serializable> arguments) {
			return AbstractArgumentAttachment.castArgumentValue(LongsArgAttachment.class, arguments.get(3),
					"eglCreateWindowSurface.attrib_list");
		}
	}

    /**
     * Accessors for the return value and the arguments of an eglDestroyContext call.
     */
    @NonNullByDefault({})
    public static final class EglDestroyContextDecorator
    {
        
        /**
         * @return <i>eglDestroyContext</i>'s {@code <return value>}.
         */
        public static AbstractConstantOrAliasSpecExtended getReturnValue (final @NonNull FunctionCall functionCall)
        {
            // This check runs only when assertions are enabled. Without it, a call to another
            // function is still read by position, and that call's return value is cast as if it
            // came from eglDestroyContext.
            assert EGL_2.functions.EGLDESTROYCONTEXT.equals (functionCall.getFunctionSpec ());
            // Delegating keeps the cast target and label identical to the path where only the raw
            // return value is at hand, so both methods accept and reject the same values.
            return convertReturnValue (functionCall.getReturnValue ());
        }
        
        
        /**
         * @return <i>eglDestroyContext</i>'s {@code <return value>}.
         */
        public static AbstractConstantOrAliasSpecExtended convertReturnValue (final Object returnValue)
        {
            // The cast target is AbstractConstantOrAliasSpecExtended. getReturnValue returns this
            // result unchanged, so changing the class here changes both methods. The label string
            // names the function and parameter; keep it matching the decorator when copying
            // methods.
            return AbstractArgumentAttachment.castArgumentValue (AbstractConstantOrAliasSpecExtended.class, returnValue, "eglDestroyContext.<return value>");
        }
        
        
        /**
         * @return <i>eglDestroyContext</i>'s {@code dpy} argument.
         */
        public static @NonNull Pointer getArgumentDpy (final @NonNull FunctionCall functionCall)
        {
            // With assertions off, argument 0 of whatever call is passed is taken as dpy.
            assert EGL_2.functions.EGLDESTROYCONTEXT.equals (functionCall.getFunctionSpec ());
            // dpy is the first parameter, index 0, and must match the index used by
            // convertArgument_dpy. Both the class literal and the cast result go through neverNull
            // so the value meets the declared @NonNull return type.
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (0), "eglDestroyContext.dpy"));
        }
        
        
        /**
         * @return <i>eglDestroyContext</i>'s {@code dpy} argument.
         */
        public static Pointer convertArgument_dpy (final List<Serializable> arguments)
        {
            // This works on a bare argument list, so no function check is made at all. The list
            // must be in parameter order and hold at least one element, or List.get throws
            // IndexOutOfBoundsException. Unlike getArgumentDpy, the result is not declared
            // @NonNull.
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (0), "eglDestroyContext.dpy");
        }
        
        
        /**
         * @return <i>eglDestroyContext</i>'s {@code ctx} argument.
         */
        public static @NonNull Pointer getArgumentCtx (final @NonNull FunctionCall functionCall)
        {
            // Without assertions, a one-argument call reaches getArgValue(1) with no index to
            // read.
            assert EGL_2.functions.EGLDESTROYCONTEXT.equals (functionCall.getFunctionSpec ());
            // ctx is the second parameter, index 1. It must stay equal to the index in
            // convertArgument_ctx.
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (1), "eglDestroyContext.ctx"));
        }
        
        
        /**
         * @return <i>eglDestroyContext</i>'s {@code ctx} argument.
         */
        public static Pointer convertArgument_ctx (final List<Serializable> arguments)
        {
            // Index 1 needs a list of at least two elements, dpy then ctx.
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (1), "eglDestroyContext.ctx");
        }
        
    }
    
    
    /**
     * Accessors for the return value and the arguments of an eglDestroyImageKHR call.
     */
    @NonNullByDefault({})
    public static final class EglDestroyImageKHRDecorator
    {
        
        /**
         * @return <i>eglDestroyImageKHR</i>'s {@code <return value>}.
         */
        public static AbstractConstantOrAliasSpecExtended getReturnValue (final @NonNull FunctionCall functionCall)
        {
            // Same layout as eglDestroyContext: return value, then dpy at 0 and image at 1.
            assert EGL_2.functions.EGLDESTROYIMAGEKHR.equals (functionCall.getFunctionSpec ());
            return convertReturnValue (functionCall.getReturnValue ());
        }
        
        
        /**
         * @return <i>eglDestroyImageKHR</i>'s {@code <return value>}.
         */
        public static AbstractConstantOrAliasSpecExtended convertReturnValue (final Object returnValue)
        {
            // Same cast target as the other destroy decorators that return
            // AbstractConstantOrAliasSpecExtended. eglDestroyStreamKHR and eglDestroySyncNV use
            // Integer instead.
            return AbstractArgumentAttachment.castArgumentValue (AbstractConstantOrAliasSpecExtended.class, returnValue, "eglDestroyImageKHR.<return value>");
        }
        
        
        /**
         * @return <i>eglDestroyImageKHR</i>'s {@code dpy} argument.
         */
        public static @NonNull Pointer getArgumentDpy (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLDESTROYIMAGEKHR.equals (functionCall.getFunctionSpec ());
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (0), "eglDestroyImageKHR.dpy"));
        }
        
        
        /**
         * @return <i>eglDestroyImageKHR</i>'s {@code dpy} argument.
         */
        public static Pointer convertArgument_dpy (final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (0), "eglDestroyImageKHR.dpy");
        }
        
        
        /**
         * @return <i>eglDestroyImageKHR</i>'s {@code image} argument.
         */
        public static @NonNull Pointer getArgumentImage (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLDESTROYIMAGEKHR.equals (functionCall.getFunctionSpec ());
            // image is index 1 and must agree with convertArgument_image.
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (1), "eglDestroyImageKHR.image"));
        }
        
        
        /**
         * @return <i>eglDestroyImageKHR</i>'s {@code image} argument.
         */
        public static Pointer convertArgument_image (final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (1), "eglDestroyImageKHR.image");
        }
        
    }
    
    
    /**
     * Accessors for the return value and the arguments of an eglDestroyStreamKHR call.
     */
    @NonNullByDefault({})
    public static final class EglDestroyStreamKHRDecorator
    {
        
        /**
         * @return <i>eglDestroyStreamKHR</i>'s {@code <return value>}.
         */
        public static Integer getReturnValue (final @NonNull FunctionCall functionCall)
        {
            // This decorator's return value is read as Integer, unlike eglDestroyContext,
            // eglDestroyImageKHR, eglDestroySurface and eglDestroySyncKHR. Callers cannot assume
            // one return type across the destroy decorators.
            assert EGL_2.functions.EGLDESTROYSTREAMKHR.equals (functionCall.getFunctionSpec ());
            return convertReturnValue (functionCall.getReturnValue ());
        }
        
        
        /**
         * @return <i>eglDestroyStreamKHR</i>'s {@code <return value>}.
         */
        public static Integer convertReturnValue (final Object returnValue)
        {
            // getReturnValue must also use Integer, since it returns this result unchanged.
            return AbstractArgumentAttachment.castArgumentValue (Integer.class, returnValue, "eglDestroyStreamKHR.<return value>");
        }
        
        
        /**
         * @return <i>eglDestroyStreamKHR</i>'s {@code dpy} argument.
         */
        public static @NonNull Pointer getArgumentDpy (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLDESTROYSTREAMKHR.equals (functionCall.getFunctionSpec ());
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (0), "eglDestroyStreamKHR.dpy"));
        }
        
        
        /**
         * @return <i>eglDestroyStreamKHR</i>'s {@code dpy} argument.
         */
        public static Pointer convertArgument_dpy (final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (0), "eglDestroyStreamKHR.dpy");
        }
        
        
        /**
         * @return <i>eglDestroyStreamKHR</i>'s {@code stream} argument.
         */
        public static @NonNull Pointer getArgumentStream (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLDESTROYSTREAMKHR.equals (functionCall.getFunctionSpec ());
            // stream is index 1, after dpy at 0.
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (1), "eglDestroyStreamKHR.stream"));
        }
        
        
        /**
         * @return <i>eglDestroyStreamKHR</i>'s {@code stream} argument.
         */
        public static Pointer convertArgument_stream (final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (1), "eglDestroyStreamKHR.stream");
        }
        
    }
    
    
    /**
     * Accessors for the return value and the arguments of an eglDestroySurface call.
     */
    @NonNullByDefault({})
    public static final class EglDestroySurfaceDecorator
    {
        
        /**
         * @return <i>eglDestroySurface</i>'s {@code <return value>}.
         */
        public static AbstractConstantOrAliasSpecExtended getReturnValue (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLDESTROYSURFACE.equals (functionCall.getFunctionSpec ());
            return convertReturnValue (functionCall.getReturnValue ());
        }
        
        
        /**
         * @return <i>eglDestroySurface</i>'s {@code <return value>}.
         */
        public static AbstractConstantOrAliasSpecExtended convertReturnValue (final Object returnValue)
        {
            // Same cast target as eglDestroyContext. Keep getReturnValue and this method on the
            // same class.
            return AbstractArgumentAttachment.castArgumentValue (AbstractConstantOrAliasSpecExtended.class, returnValue, "eglDestroySurface.<return value>");
        }
        
        
        /**
         * @return <i>eglDestroySurface</i>'s {@code dpy} argument.
         */
        public static @NonNull Pointer getArgumentDpy (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLDESTROYSURFACE.equals (functionCall.getFunctionSpec ());
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (0), "eglDestroySurface.dpy"));
        }
        
        
        /**
         * @return <i>eglDestroySurface</i>'s {@code dpy} argument.
         */
        public static Pointer convertArgument_dpy (final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (0), "eglDestroySurface.dpy");
        }
        
        
        /**
         * @return <i>eglDestroySurface</i>'s {@code surface} argument.
         */
        public static @NonNull Pointer getArgumentSurface (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLDESTROYSURFACE.equals (functionCall.getFunctionSpec ());
            // surface is index 1, after dpy at 0.
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (1), "eglDestroySurface.surface"));
        }
        
        
        /**
         * @return <i>eglDestroySurface</i>'s {@code surface} argument.
         */
        public static Pointer convertArgument_surface (final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (1), "eglDestroySurface.surface");
        }
        
    }
    
    
    /**
     * Accessors for the return value and the arguments of an eglDestroySyncKHR call.
     */
    @NonNullByDefault({})
    public static final class EglDestroySyncKHRDecorator
    {
        
        /**
         * @return <i>eglDestroySyncKHR</i>'s {@code <return value>}.
         */
        public static AbstractConstantOrAliasSpecExtended getReturnValue (final @NonNull FunctionCall functionCall)
        {
            // The KHR sync call takes dpy first, so sync sits at index 1 here.
            assert EGL_2.functions.EGLDESTROYSYNCKHR.equals (functionCall.getFunctionSpec ());
            return convertReturnValue (functionCall.getReturnValue ());
        }
        
        
        /**
         * @return <i>eglDestroySyncKHR</i>'s {@code <return value>}.
         */
        public static AbstractConstantOrAliasSpecExtended convertReturnValue (final Object returnValue)
        {
            return AbstractArgumentAttachment.castArgumentValue (AbstractConstantOrAliasSpecExtended.class, returnValue, "eglDestroySyncKHR.<return value>");
        }
        
        
        /**
         * @return <i>eglDestroySyncKHR</i>'s {@code dpy} argument.
         */
        public static @NonNull Pointer getArgumentDpy (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLDESTROYSYNCKHR.equals (functionCall.getFunctionSpec ());
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (0), "eglDestroySyncKHR.dpy"));
        }
        
        
        /**
         * @return <i>eglDestroySyncKHR</i>'s {@code dpy} argument.
         */
        public static Pointer convertArgument_dpy (final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (0), "eglDestroySyncKHR.dpy");
        }
        
        
        /**
         * @return <i>eglDestroySyncKHR</i>'s {@code sync} argument.
         */
        public static @NonNull Pointer getArgumentSync (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLDESTROYSYNCKHR.equals (functionCall.getFunctionSpec ());
            // Index 1 for sync applies to eglDestroySyncKHR only. The NV decorator reads sync from
            // index 0.
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (1), "eglDestroySyncKHR.sync"));
        }
        
        
        /**
         * @return <i>eglDestroySyncKHR</i>'s {@code sync} argument.
         */
        public static Pointer convertArgument_sync (final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (1), "eglDestroySyncKHR.sync");
        }
        
    }
    
    
    /**
     * Accessors for the return value and the argument of an eglDestroySyncNV call.
     */
    @NonNullByDefault({})
    public static final class EglDestroySyncNVDecorator
    {
        
        /**
         * @return <i>eglDestroySyncNV</i>'s {@code <return value>}.
         */
        public static Integer getReturnValue (final @NonNull FunctionCall functionCall)
        {
            // eglDestroySyncNV has a single argument and no dpy, so every argument index in this
            // class is 0. Its return value is read as Integer, not as
            // AbstractConstantOrAliasSpecExtended as in the KHR variant.
            assert EGL_2.functions.EGLDESTROYSYNCNV.equals (functionCall.getFunctionSpec ());
            return convertReturnValue (functionCall.getReturnValue ());
        }
        
        
        /**
         * @return <i>eglDestroySyncNV</i>'s {@code <return value>}.
         */
        public static Integer convertReturnValue (final Object returnValue)
        {
            // This must stay Integer to match getReturnValue.
            return AbstractArgumentAttachment.castArgumentValue (Integer.class, returnValue, "eglDestroySyncNV.<return value>");
        }
        
        
        /**
         * @return <i>eglDestroySyncNV</i>'s {@code sync} argument.
         */
        public static @NonNull Pointer getArgumentSync (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLDESTROYSYNCNV.equals (functionCall.getFunctionSpec ());
            // sync is the only argument, index 0. Copying the KHR accessor's index 1 would read
            // past the argument list.
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (0), "eglDestroySyncNV.sync"));
        }
        
        
        /**
         * @return <i>eglDestroySyncNV</i>'s {@code sync} argument.
         */
        public static Pointer convertArgument_sync (final List<Serializable> arguments)
        {
            // A list with one element is enough; an empty list makes List.get throw
            // IndexOutOfBoundsException.
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (0), "eglDestroySyncNV.sync");
        }
        
    }
    
    
    /**
     * Accessors for the return value and the arguments of an eglDupNativeFenceFDANDROID call.
     */
    @NonNullByDefault({})
    public static final class EglDupNativeFenceFDANDROIDDecorator
    {
        
        /**
         * @return <i>eglDupNativeFenceFDANDROID</i>'s {@code <return value>}.
         */
        public static Integer getReturnValue (final @NonNull FunctionCall functionCall)
        {
            // The return value is read as Integer, and sync is taken as a Pointer at index 1,
            // after dpy at 0.
            assert EGL_2.functions.EGLDUPNATIVEFENCEFDANDROID.equals (functionCall.getFunctionSpec ());
            return convertReturnValue (functionCall.getReturnValue ());
        }
        
        
        /**
         * @return <i>eglDupNativeFenceFDANDROID</i>'s {@code <return value>}.
         */
        public static Integer convertReturnValue (final Object returnValue)
        {
            return AbstractArgumentAttachment.castArgumentValue (Integer.class, returnValue, "eglDupNativeFenceFDANDROID.<return value>");
        }
        
        
        /**
         * @return <i>eglDupNativeFenceFDANDROID</i>'s {@code dpy} argument.
         */
        public static @NonNull Pointer getArgumentDpy (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLDUPNATIVEFENCEFDANDROID.equals (functionCall.getFunctionSpec ());
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (0), "eglDupNativeFenceFDANDROID.dpy"));
        }
        
        
        /**
         * @return <i>eglDupNativeFenceFDANDROID</i>'s {@code dpy} argument.
         */
        public static Pointer convertArgument_dpy (final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (0), "eglDupNativeFenceFDANDROID.dpy");
        }
        
        
        /**
         * @return <i>eglDupNativeFenceFDANDROID</i>'s {@code sync} argument.
         */
        public static @NonNull Pointer getArgumentSync (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLDUPNATIVEFENCEFDANDROID.equals (functionCall.getFunctionSpec ());
            // Index 1 here mirrors eglDestroySyncKHR, not eglDestroySyncNV.
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (1), "eglDupNativeFenceFDANDROID.sync"));
        }
        
        
        /**
         * @return <i>eglDupNativeFenceFDANDROID</i>'s {@code sync} argument.
         */
        public static Pointer convertArgument_sync (final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (1), "eglDupNativeFenceFDANDROID.sync");
        }
        
    }
    
    
    /**
     * Accessors for the return value and the arguments of an eglExportDMABUFImageMESA call.
     */
    @NonNullByDefault({})
    public static final class EglExportDMABUFImageMESADecorator
    {
        
        /**
         * @return <i>eglExportDMABUFImageMESA</i>'s {@code <return value>}.
         */
        public static Integer getReturnValue (final @NonNull FunctionCall functionCall)
        {
            // This call has five arguments in order: dpy 0, image 1, fds 2, strides 3, offsets 4.
            // Every getter and its convert counterpart must use the same index.
            assert EGL_2.functions.EGLEXPORTDMABUFIMAGEMESA.equals (functionCall.getFunctionSpec ());
            return convertReturnValue (functionCall.getReturnValue ());
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageMESA</i>'s {@code <return value>}.
         */
        public static Integer convertReturnValue (final Object returnValue)
        {
            return AbstractArgumentAttachment.castArgumentValue (Integer.class, returnValue, "eglExportDMABUFImageMESA.<return value>");
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageMESA</i>'s {@code dpy} argument.
         */
        public static @NonNull Pointer getArgumentDpy (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLEXPORTDMABUFIMAGEMESA.equals (functionCall.getFunctionSpec ());
            // dpy is index 0, the same position as in every other multi-argument decorator in this
            // file.
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (0), "eglExportDMABUFImageMESA.dpy"));
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageMESA</i>'s {@code dpy} argument.
         */
        public static Pointer convertArgument_dpy (final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (0), "eglExportDMABUFImageMESA.dpy");
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageMESA</i>'s {@code image} argument.
         */
        public static @NonNull Pointer getArgumentImage (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLEXPORTDMABUFIMAGEMESA.equals (functionCall.getFunctionSpec ());
            // image is index 1 and must match convertArgument_image.
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (1), "eglExportDMABUFImageMESA.image"));
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageMESA</i>'s {@code image} argument.
         */
        public static Pointer convertArgument_image (final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (1), "eglExportDMABUFImageMESA.image");
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageMESA</i>'s {@code fds} argument.
         */
        public static @NonNull Pointer getArgumentFds (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLEXPORTDMABUFIMAGEMESA.equals (functionCall.getFunctionSpec ());
            // fds is index 2. It is read as a single Pointer value, not as a list of descriptors.
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (2), "eglExportDMABUFImageMESA.fds"));
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageMESA</i>'s {@code fds} argument.
         */
        public static Pointer convertArgument_fds (final List<Serializable> arguments)
        {
            // The list must hold at least three elements for index 2.
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (2), "eglExportDMABUFImageMESA.fds");
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageMESA</i>'s {@code strides} argument.
         */
        public static @NonNull Pointer getArgumentStrides (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLEXPORTDMABUFIMAGEMESA.equals (functionCall.getFunctionSpec ());
            // strides is index 3 and must match convertArgument_strides.
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (3), "eglExportDMABUFImageMESA.strides"));
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageMESA</i>'s {@code strides} argument.
         */
        public static Pointer convertArgument_strides (final List<Serializable> arguments)
        {
            // The list must hold at least four elements for index 3.
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (3), "eglExportDMABUFImageMESA.strides");
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageMESA</i>'s {@code offsets} argument.
         */
        public static @NonNull Pointer getArgumentOffsets (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLEXPORTDMABUFIMAGEMESA.equals (functionCall.getFunctionSpec ());
            // offsets is the last argument, index 4.
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (4), "eglExportDMABUFImageMESA.offsets"));
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageMESA</i>'s {@code offsets} argument.
         */
        public static Pointer convertArgument_offsets (final List<Serializable> arguments)
        {
            // The list must hold all five arguments. A shorter list makes List.get throw
            // IndexOutOfBoundsException.
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (4), "eglExportDMABUFImageMESA.offsets");
        }
        
    }
    
    
    /**
     * Accessors for the return value and the arguments of an eglExportDMABUFImageQueryMESA call.
     */
    @NonNullByDefault({})
    public static final class EglExportDMABUFImageQueryMESADecorator
    {
        
        /**
         * @return <i>eglExportDMABUFImageQueryMESA</i>'s {@code <return value>}.
         */
        public static Integer getReturnValue (final @NonNull FunctionCall functionCall)
        {
            // Same argument order as the export call for the first two arguments, dpy 0 and image
            // 1, followed by fourcc 2, num_planes 3 and modifiers 4.
            assert EGL_2.functions.EGLEXPORTDMABUFIMAGEQUERYMESA.equals (functionCall.getFunctionSpec ());
            return convertReturnValue (functionCall.getReturnValue ());
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageQueryMESA</i>'s {@code <return value>}.
         */
        public static Integer convertReturnValue (final Object returnValue)
        {
            // The return value is read as Integer, the same as in eglExportDMABUFImageMESA.
            return AbstractArgumentAttachment.castArgumentValue (Integer.class, returnValue, "eglExportDMABUFImageQueryMESA.<return value>");
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageQueryMESA</i>'s {@code dpy} argument.
         */
        public static @NonNull Pointer getArgumentDpy (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLEXPORTDMABUFIMAGEQUERYMESA.equals (functionCall.getFunctionSpec ());
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (0), "eglExportDMABUFImageQueryMESA.dpy"));
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageQueryMESA</i>'s {@code dpy} argument.
         */
        public static Pointer convertArgument_dpy (final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (0), "eglExportDMABUFImageQueryMESA.dpy");
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageQueryMESA</i>'s {@code image} argument.
         */
        public static @NonNull Pointer getArgumentImage (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLEXPORTDMABUFIMAGEQUERYMESA.equals (functionCall.getFunctionSpec ());
            // image is index 1, the same position as in eglExportDMABUFImageMESA.
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (1), "eglExportDMABUFImageQueryMESA.image"));
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageQueryMESA</i>'s {@code image} argument.
         */
        public static Pointer convertArgument_image (final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (1), "eglExportDMABUFImageQueryMESA.image");
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageQueryMESA</i>'s {@code fourcc} argument.
         */
        public static @NonNull Pointer getArgumentFourcc (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLEXPORTDMABUFIMAGEQUERYMESA.equals (functionCall.getFunctionSpec ());
            // fourcc is read as a Pointer at index 2, not as an Integer. Changing the cast class
            // here means changing convertArgument_fourcc too.
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (2), "eglExportDMABUFImageQueryMESA.fourcc"));
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageQueryMESA</i>'s {@code fourcc} argument.
         */
        public static Pointer convertArgument_fourcc (final List<Serializable> arguments)
        {
            // The list must hold at least three elements for index 2.
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (2), "eglExportDMABUFImageQueryMESA.fourcc");
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageQueryMESA</i>'s {@code num_planes} argument.
         */
        public static @NonNull Pointer getArgumentNum_planes (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLEXPORTDMABUFIMAGEQUERYMESA.equals (functionCall.getFunctionSpec ());
            // num_planes is also read as a Pointer, at index 3, not as a count.
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (3), "eglExportDMABUFImageQueryMESA.num_planes"));
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageQueryMESA</i>'s {@code num_planes} argument.
         */
        public static Pointer convertArgument_num_planes (final List<Serializable> arguments)
        {
            // The list must hold at least four elements for index 3.
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (3), "eglExportDMABUFImageQueryMESA.num_planes");
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageQueryMESA</i>'s {@code modifiers} argument.
         */
        public static @NonNull Pointer getArgumentModifiers (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLEXPORTDMABUFIMAGEQUERYMESA.equals (functionCall.getFunctionSpec ());
            // modifiers is the last argument, index 4.
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (4), "eglExportDMABUFImageQueryMESA.modifiers"));
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageQueryMESA</i>'s {@code modifiers} argument.
         */
        public static Pointer convertArgument_modifiers (final List<Serializable> arguments)
        {
            // Index 4 needs all five arguments in the list. A shorter list makes List.get throw
            // IndexOutOfBoundsException.
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (4), "eglExportDMABUFImageQueryMESA.modifiers");
        }
        
    }

/**
 * Nested decorators give typed access to the return value and the arguments of EGL function calls.
 */
    // Clears the enclosing non-null defaults, so inside this decorator an unannotated parameter or
    // return may be null. Only members marked @NonNull promise a value. The arguments are dpy,
    // attrib_list, ports, max_ports and num_ports at indices 0 to 4.
    @NonNullByDefault({})
    public static final class EglGetOutputPortsEXTDecorator
    {
        // Takes the raw return object so it can be used without a FunctionCall. It may return
        // null, since no default applies in this class.
        public static java.lang.Integer convertReturnValue(final java.lang.Object returnValue)
        {
            // The label names the function and the value being read. Keep it in step with the
            // method when copying a decorator for another function.
            return AbstractArgumentAttachment.castArgumentValue(
                    java.lang.Integer.class, returnValue, "eglGetOutputPortsEXT.<return value>");
        }

        public static java.lang.Integer getReturnValue(final @NonNull FunctionCall functionCall)
        {
            // This check runs only when assertions are enabled. Without them, a call to another
            // function is read by the same index and label, and nothing here stops it.
            assert KapiSpec.EGL_2.functions.EGLGETOUTPUTPORTSEXT.equals(functionCall.getFunctionSpec());
            // Unlike the argument getters, this result is not passed through neverNull, so callers
            // must be ready for null.
            return convertReturnValue(functionCall.getReturnValue());
        }

        // Reads position 0 of the raw list directly, so the list must hold at least one element or
        // List.get throws IndexOutOfBoundsException. The index must stay equal to the one used by
        // getArgumentDpy.
        public static Pointer convertArgument_dpy(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    Pointer.class, arguments.get(0), "eglGetOutputPortsEXT.dpy");
        }

        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETOUTPUTPORTSEXT.equals(functionCall.getFunctionSpec());
            // A class literal is never null, so the inner neverNull only carries that fact to the
            // null analysis. The outer neverNull turns the cast result into the @NonNull value
            // this getter promises.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(0),
                    "eglGetOutputPortsEXT.dpy"));
        }

        public static Pointer convertArgument_attrib_list(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    Pointer.class, arguments.get(1), "eglGetOutputPortsEXT.attrib_list");
        }

        public static @NonNull Pointer getArgumentAttrib_list(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETOUTPUTPORTSEXT.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(1),
                    "eglGetOutputPortsEXT.attrib_list"));
        }

        public static Pointer convertArgument_ports(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    Pointer.class, arguments.get(2), "eglGetOutputPortsEXT.ports");
        }

        public static @NonNull Pointer getArgumentPorts(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETOUTPUTPORTSEXT.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(2),
                    "eglGetOutputPortsEXT.ports"));
        }

        // max_ports is the only Integer argument here and sits at index 3, between Pointer
        // arguments. Its index must follow the order above exactly, or the cast targets a value of
        // another kind.
        public static java.lang.Integer convertArgument_max_ports(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    java.lang.Integer.class, arguments.get(3), "eglGetOutputPortsEXT.max_ports");
        }

        public static java.lang.@NonNull Integer getArgumentMax_ports(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETOUTPUTPORTSEXT.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(java.lang.Integer.class),
                    functionCall.getArgValue(3),
                    "eglGetOutputPortsEXT.max_ports"));
        }

        public static Pointer convertArgument_num_ports(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    Pointer.class, arguments.get(4), "eglGetOutputPortsEXT.num_ports");
        }

        public static @NonNull Pointer getArgumentNum_ports(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETOUTPUTPORTSEXT.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(4),
                    "eglGetOutputPortsEXT.num_ports"));
        }
    }

    // The arguments are platform, native_display and attrib_list at indices 0 to 2. There is no
    // dpy, and platform is a Long rather than a Pointer.
    @NonNullByDefault({})
    public static final class EglGetPlatformDisplayEXTDecorator
    {
        public static Pointer convertReturnValue(final java.lang.Object returnValue)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    Pointer.class, returnValue, "eglGetPlatformDisplayEXT.<return value>");
        }

        // The return is a Pointer that may be null, because it is not wrapped in neverNull like
        // the argument getters.
        public static Pointer getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETPLATFORMDISPLAYEXT.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static java.lang.Long convertArgument_platform(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    java.lang.Long.class, arguments.get(0), "eglGetPlatformDisplayEXT.platform");
        }

        public static java.lang.@NonNull Long getArgumentPlatform(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETPLATFORMDISPLAYEXT.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(java.lang.Long.class),
                    functionCall.getArgValue(0),
                    "eglGetPlatformDisplayEXT.platform"));
        }

        public static Pointer convertArgument_native_display(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    Pointer.class, arguments.get(1), "eglGetPlatformDisplayEXT.native_display");
        }

        public static @NonNull Pointer getArgumentNative_display(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETPLATFORMDISPLAYEXT.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(1),
                    "eglGetPlatformDisplayEXT.native_display"));
        }

        public static Pointer convertArgument_attrib_list(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    Pointer.class, arguments.get(2), "eglGetPlatformDisplayEXT.attrib_list");
        }

        public static @NonNull Pointer getArgumentAttrib_list(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETPLATFORMDISPLAYEXT.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(2),
                    "eglGetPlatformDisplayEXT.attrib_list"));
        }
    }

    // The only argument, procname, is at index 0 and is an attachment rather than a Pointer.
    @NonNullByDefault({})
    public static final class EglGetProcAddressDecorator
    {
        public static Pointer convertReturnValue(final java.lang.Object returnValue)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    Pointer.class, returnValue, "eglGetProcAddress.<return value>");
        }

        public static Pointer getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETPROCADDRESS.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static StringsArgAttachment convertArgument_procname(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    StringsArgAttachment.class, arguments.get(0), "eglGetProcAddress.procname");
        }

        // Reads with getArgument rather than getArgValue, as every attachment-typed getter in this
        // file does (procname, value, major, minor). Non-attachment parameters all use
        // getArgValue. Keep the accessor tied to the attachment type when adding parameters.
        public static @NonNull StringsArgAttachment getArgumentProcname(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETPROCADDRESS.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(StringsArgAttachment.class),
                    functionCall.getArgument(0),
                    "eglGetProcAddress.procname"));
        }
    }

    // The arguments are dpy and stream at indices 0 and 1, both Pointers. The return is an
    // Integer.
    @NonNullByDefault({})
    public static final class EglGetStreamFileDescriptorKHRDecorator
    {
        public static java.lang.Integer convertReturnValue(final java.lang.Object returnValue)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    java.lang.Integer.class, returnValue, "eglGetStreamFileDescriptorKHR.<return value>");
        }

        public static java.lang.Integer getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETSTREAMFILEDESCRIPTORKHR.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static Pointer convertArgument_dpy(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    Pointer.class, arguments.get(0), "eglGetStreamFileDescriptorKHR.dpy");
        }

        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETSTREAMFILEDESCRIPTORKHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(0),
                    "eglGetStreamFileDescriptorKHR.dpy"));
        }

        public static Pointer convertArgument_stream(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    Pointer.class, arguments.get(1), "eglGetStreamFileDescriptorKHR.stream");
        }

        public static @NonNull Pointer getArgumentStream(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETSTREAMFILEDESCRIPTORKHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(1),
                    "eglGetStreamFileDescriptorKHR.stream"));
        }
    }

    // In this KHR decorator the arguments are dpy, sync, attribute and value at indices 0 to 3.
    // The NV decorator below has no dpy, so its indices are one lower. Code copied between the two
    // must shift every index, or each getter reads its neighbour's argument.
    @NonNullByDefault({})
    public static final class EglGetSyncAttribKHRDecorator
    {
        // Both the return value and the attribute argument are typed as a constant-or-alias spec
        // rather than a number.
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final java.lang.Object returnValue)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    AbstractConstantOrAliasSpecExtended.class, returnValue, "eglGetSyncAttribKHR.<return value>");
        }

        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETSYNCATTRIBKHR.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static Pointer convertArgument_dpy(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0), "eglGetSyncAttribKHR.dpy");
        }

        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETSYNCATTRIBKHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglGetSyncAttribKHR.dpy"));
        }

        public static Pointer convertArgument_sync(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(1), "eglGetSyncAttribKHR.sync");
        }

        public static @NonNull Pointer getArgumentSync(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETSYNCATTRIBKHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1), "eglGetSyncAttribKHR.sync"));
        }

        public static AbstractConstantOrAliasSpecExtended convertArgument_attribute(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    AbstractConstantOrAliasSpecExtended.class, arguments.get(2), "eglGetSyncAttribKHR.attribute");
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentAttribute(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETSYNCATTRIBKHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(AbstractConstantOrAliasSpecExtended.class),
                    functionCall.getArgValue(2),
                    "eglGetSyncAttribKHR.attribute"));
        }

        public static LongPtrArgAttachment convertArgument_value(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    LongPtrArgAttachment.class, arguments.get(3), "eglGetSyncAttribKHR.value");
        }

        // Uses getArgument like the other attachment getters. The Pointer and constant parameters
        // of this function go through getArgValue instead.
        public static @NonNull LongPtrArgAttachment getArgumentValue(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETSYNCATTRIBKHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(LongPtrArgAttachment.class),
                    functionCall.getArgument(3),
                    "eglGetSyncAttribKHR.value"));
        }
    }

    // The arguments are sync, attribute and value at indices 0 to 2, with no dpy, unlike the KHR
    // decorator above. The return is a plain Integer here, not a constant-or-alias spec.
    @NonNullByDefault({})
    public static final class EglGetSyncAttribNVDecorator
    {
        public static java.lang.Integer convertReturnValue(final java.lang.Object returnValue)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    java.lang.Integer.class, returnValue, "eglGetSyncAttribNV.<return value>");
        }

        public static java.lang.Integer getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETSYNCATTRIBNV.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static Pointer convertArgument_sync(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0), "eglGetSyncAttribNV.sync");
        }

        public static @NonNull Pointer getArgumentSync(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETSYNCATTRIBNV.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglGetSyncAttribNV.sync"));
        }

        public static AbstractConstantOrAliasSpecExtended convertArgument_attribute(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    AbstractConstantOrAliasSpecExtended.class, arguments.get(1), "eglGetSyncAttribNV.attribute");
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentAttribute(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETSYNCATTRIBNV.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(AbstractConstantOrAliasSpecExtended.class),
                    functionCall.getArgValue(1),
                    "eglGetSyncAttribNV.attribute"));
        }

        public static LongPtrArgAttachment convertArgument_value(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    LongPtrArgAttachment.class, arguments.get(2), "eglGetSyncAttribNV.value");
        }

        public static @NonNull LongPtrArgAttachment getArgumentValue(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETSYNCATTRIBNV.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(LongPtrArgAttachment.class),
                    functionCall.getArgument(2),
                    "eglGetSyncAttribNV.value"));
        }
    }

    // This decorator exposes only a return value, read as a Long. There are no argument accessors.
    @NonNullByDefault({})
    public static final class EglGetSystemTimeFrequencyNVDecorator
    {
        public static java.lang.Long convertReturnValue(final java.lang.Object returnValue)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    java.lang.Long.class, returnValue, "eglGetSystemTimeFrequencyNV.<return value>");
        }

        public static java.lang.Long getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETSYSTEMTIMEFREQUENCYNV.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }
    }

    // Same shape as the frequency decorator above: one Long return and no arguments.
    @NonNullByDefault({})
    public static final class EglGetSystemTimeNVDecorator
    {
        public static java.lang.Long convertReturnValue(final java.lang.Object returnValue)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    java.lang.Long.class, returnValue, "eglGetSystemTimeNV.<return value>");
        }

        public static java.lang.Long getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETSYSTEMTIMENV.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }
    }

    // dpy is at index 0 as a Pointer read with getArgValue. major and minor are at indices 1 and 2
    // as attachments read with getArgument. The return is typed as a constant-or-alias spec.
    @NonNullByDefault({})
    public static final class EglInitializeDecorator
    {
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final java.lang.Object returnValue)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    AbstractConstantOrAliasSpecExtended.class, returnValue, "eglInitialize.<return value>");
        }

        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLINITIALIZE.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static Pointer convertArgument_dpy(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0), "eglInitialize.dpy");
        }

        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLINITIALIZE.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglInitialize.dpy"));
        }

        public static LongPtrArgAttachment convertArgument_major(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    LongPtrArgAttachment.class, arguments.get(1), "eglInitialize.major");
        }

        public static @NonNull LongPtrArgAttachment getArgumentMajor(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLINITIALIZE.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(LongPtrArgAttachment.class), functionCall.getArgument(1), "eglInitialize.major"));
        }

        public static LongPtrArgAttachment convertArgument_minor(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    LongPtrArgAttachment.class, arguments.get(2), "eglInitialize.minor");
        }

        public static @NonNull LongPtrArgAttachment getArgumentMinor(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLINITIALIZE.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(LongPtrArgAttachment.class), functionCall.getArgument(2), "eglInitialize.minor"));
        }
    }

/**
 * These defaults make fields, parameters and return types non-null unless annotated otherwise.
 * Each nested decorator class turns them off again.
 */

	// The empty default turns off the outer non-null defaults for this class. Unannotated
	// parameters and return values, such as those of the convert methods, carry no null contract;
	// only members marked @NonNull do. This decorator reads the return value of eglLockSurfaceKHR
	// and its arguments dpy, surface and attrib_list by position 0 to 2.
	@NonNullByDefault({})
	public static final class EglLockSurfaceKHRDecorator {
		/**
		 * extracts return value of eglLockSurfaceKHR from the provided
		 * function call, which is expected to be a call of this function
		 * 
		 * @param functionCall
		 * @return the extracted return value of eglLockSurfaceKHR
		 */
		public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall) {
			// This check runs only when assertions are enabled. Without them, a call of a
			// different function is not rejected, and whatever sits at the requested slot is read
			// and cast as if it belonged to eglLockSurfaceKHR.
			assert EGL_2.functions.EGLLOCKSURFACEKHR.equals(functionCall.getFunctionSpec());
			// Delegating keeps the target type and label for the return value in one place, so
			// both entry points convert it the same way.
			return convertReturnValue(functionCall.getReturnValue());
		}

		/**
		 * converts the given raw object to the return value type specified for
		 * function eglLockSurfaceKHR
		 * 
		 * @param rawReturnValue
		 * @return the converted return value object
		 */
		public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object rawReturnValue) {
			// The label has the form function name, dot, slot name. It is handed to
			// castArgumentValue together with the raw value and target class.
			return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, rawReturnValue, "eglLockSurfaceKHR.<return value>");
		}

		/**
		 * extracts argument dpy (index 0) of eglLockSurfaceKHR from the
		 * provided function call, which is expected to be a call of this
		 * function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLLOCKSURFACEKHR.equals(functionCall.getFunctionSpec());

			// getArgValue reads the plain value stored at index 0. neverNull wraps both the class
			// literal and the result so they satisfy the @NonNull parameter and return type under
			// the null analysis.
			return neverNull(castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(0), "eglLockSurfaceKHR.dpy"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 0 for function eglLockSurfaceKHR
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Pointer convertArgument_dpy(final List<Serializable> rawArguments) {
			// The index must match the argument's position in the function; here dpy is 0. A list
			// with no elements makes List.get throw IndexOutOfBoundsException. Unlike
			// getArgumentDpy, the result is not passed through neverNull, matching the unannotated
			// return type.
			return castArgumentValue(Pointer.class, rawArguments.get(0), "eglLockSurfaceKHR.dpy");
		}

		/**
		 * extracts argument surface (index 1) of eglLockSurfaceKHR from the
		 * provided function call, which is expected to be a call of this
		 * function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Pointer getArgumentSurface(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLLOCKSURFACEKHR.equals(functionCall.getFunctionSpec());

			return neverNull(castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(1), "eglLockSurfaceKHR.surface"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 1 for function eglLockSurfaceKHR
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Pointer convertArgument_surface(final List<Serializable> rawArguments) {
			// Needs at least 2 elements in rawArguments, or List.get throws
			// IndexOutOfBoundsException.
			return castArgumentValue(Pointer.class, rawArguments.get(1), "eglLockSurfaceKHR.surface");
		}

		/**
		 * extracts the attachment of argument attrib_list (index 2) of
		 * eglLockSurfaceKHR from the provided function call, which is expected
		 * to be a call of this function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull LongsArgAttachment getArgumentAttrib_list(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLLOCKSURFACEKHR.equals(functionCall.getFunctionSpec());

			// Unlike the pointer arguments, this uses getArgument rather than getArgValue. The
			// object cast is the attachment for index 2, not its plain value, which is why the
			// target class is LongsArgAttachment.
			return neverNull(castArgumentValue(neverNull(LongsArgAttachment.class), functionCall.getArgument(2), "eglLockSurfaceKHR.attrib_list"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 2 for function eglLockSurfaceKHR
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static LongsArgAttachment convertArgument_attrib_list(final List<Serializable> rawArguments) {
			// The element at index 2 is cast to LongsArgAttachment, the same type
			// getArgumentAttrib_list obtains through getArgument. The list is therefore expected
			// to hold the attachment object at this position, not a plain value. It needs at least
			// 3 elements.
			return castArgumentValue(LongsArgAttachment.class, rawArguments.get(2), "eglLockSurfaceKHR.attrib_list");
		}
	}

	// This decorator reads the return value of eglMakeCurrent and its four pointer arguments dpy,
	// draw, read and ctx at indices 0 to 3. As with the other decorators, the empty default
	// removes the outer non-null defaults.
	@NonNullByDefault({})
	public static final class EglMakeCurrentDecorator {
		/**
		 * extracts return value of eglMakeCurrent from the provided function
		 * call, which is expected to be a call of this function
		 * 
		 * @param functionCall
		 * @return the extracted return value of eglMakeCurrent
		 */
		public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall) {
			// Checked only with assertions enabled. Otherwise a call of another function is read
			// without complaint.
			assert EGL_2.functions.EGLMAKECURRENT.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}

		/**
		 * converts the given raw object to the return value type specified for
		 * function eglMakeCurrent
		 * 
		 * @param rawReturnValue
		 * @return the converted return value object
		 */
		public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object rawReturnValue) {
			// The return value is cast to AbstractConstantOrAliasSpecExtended. The stored raw
			// value must be of that type for the cast to succeed.
			return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, rawReturnValue, "eglMakeCurrent.<return value>");
		}

		/**
		 * extracts argument dpy (index 0) of eglMakeCurrent from the provided
		 * function call, which is expected to be a call of this function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLMAKECURRENT.equals(functionCall.getFunctionSpec());

			return neverNull(castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(0), "eglMakeCurrent.dpy"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 0 for function eglMakeCurrent
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Pointer convertArgument_dpy(final List<Serializable> rawArguments) {
			return castArgumentValue(Pointer.class, rawArguments.get(0), "eglMakeCurrent.dpy");
		}

		/**
		 * extracts argument draw (index 1) of eglMakeCurrent from the provided
		 * function call, which is expected to be a call of this function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Pointer getArgumentDraw(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLMAKECURRENT.equals(functionCall.getFunctionSpec());

			return neverNull(castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(1), "eglMakeCurrent.draw"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 1 for function eglMakeCurrent
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Pointer convertArgument_draw(final List<Serializable> rawArguments) {
			return castArgumentValue(Pointer.class, rawArguments.get(1), "eglMakeCurrent.draw");
		}

		/**
		 * extracts argument read (index 2) of eglMakeCurrent from the provided
		 * function call, which is expected to be a call of this function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Pointer getArgumentRead(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLMAKECURRENT.equals(functionCall.getFunctionSpec());

			// The indices for draw (1) and read (2) must not be swapped. Both are Pointer, so a
			// swap would still pass the cast and silently return the other surface.
			return neverNull(castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(2), "eglMakeCurrent.read"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 2 for function eglMakeCurrent
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Pointer convertArgument_read(final List<Serializable> rawArguments) {
			return castArgumentValue(Pointer.class, rawArguments.get(2), "eglMakeCurrent.read");
		}

		/**
		 * extracts argument ctx (index 3) of eglMakeCurrent from the provided
		 * function call, which is expected to be a call of this function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Pointer getArgumentCtx(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLMAKECURRENT.equals(functionCall.getFunctionSpec());

			return neverNull(castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(3), "eglMakeCurrent.ctx"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 3 for function eglMakeCurrent
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Pointer convertArgument_ctx(final List<Serializable> rawArguments) {
			// Needs at least 4 elements in rawArguments, since ctx is the last argument at index
			// 3.
			return castArgumentValue(Pointer.class, rawArguments.get(3), "eglMakeCurrent.ctx");
		}
	}

	// This decorator reads eglOutputLayerAttribEXT. Its return value is read as Integer, not as a
	// constant spec as for eglMakeCurrent. Arguments are dpy and layer as Pointer, attribute as
	// Integer and value as Long, at indices 0 to 3.
	@NonNullByDefault({})
	public static final class EglOutputLayerAttribEXTDecorator {
		/**
		 * extracts return value of eglOutputLayerAttribEXT from the provided
		 * function call, which is expected to be a call of this function
		 * 
		 * @param functionCall
		 * @return the extracted return value of eglOutputLayerAttribEXT
		 */
		public static Integer getReturnValue(final @NonNull FunctionCall functionCall) {
			// Checked only with assertions enabled.
			assert EGL_2.functions.EGLOUTPUTLAYERATTRIBEXT.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}

		/**
		 * converts the given raw object to the return value type specified for
		 * function eglOutputLayerAttribEXT
		 * 
		 * @param rawReturnValue
		 * @return the converted return value object
		 */
		public static Integer convertReturnValue(final Object rawReturnValue) {
			// Integer here, unlike the constant-spec return types of eglMakeCurrent and
			// eglQueryAPI. The raw object must be an Integer for this cast.
			return castArgumentValue(Integer.class, rawReturnValue, "eglOutputLayerAttribEXT.<return value>");
		}

		/**
		 * extracts argument dpy (index 0) of eglOutputLayerAttribEXT from the
		 * provided function call, which is expected to be a call of this
		 * function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLOUTPUTLAYERATTRIBEXT.equals(functionCall.getFunctionSpec());

			return neverNull(castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(0), "eglOutputLayerAttribEXT.dpy"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 0 for function eglOutputLayerAttribEXT
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Pointer convertArgument_dpy(final List<Serializable> rawArguments) {
			return castArgumentValue(Pointer.class, rawArguments.get(0), "eglOutputLayerAttribEXT.dpy");
		}

		/**
		 * extracts argument layer (index 1) of eglOutputLayerAttribEXT from the
		 * provided function call, which is expected to be a call of this
		 * function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Pointer getArgumentLayer(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLOUTPUTLAYERATTRIBEXT.equals(functionCall.getFunctionSpec());

			return neverNull(castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(1), "eglOutputLayerAttribEXT.layer"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 1 for function eglOutputLayerAttribEXT
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Pointer convertArgument_layer(final List<Serializable> rawArguments) {
			return castArgumentValue(Pointer.class, rawArguments.get(1), "eglOutputLayerAttribEXT.layer");
		}

		/**
		 * extracts argument attribute (index 2) of eglOutputLayerAttribEXT from
		 * the provided function call, which is expected to be a call of this
		 * function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Integer getArgumentAttribute(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLOUTPUTLAYERATTRIBEXT.equals(functionCall.getFunctionSpec());

			// Here attribute is read as Integer, while eglQueryContext reads its attribute as
			// AbstractConstantOrAliasSpecExtended. The target class must match the type of the raw
			// value actually stored at index 2.
			return neverNull(castArgumentValue(neverNull(Integer.class), functionCall.getArgValue(2), "eglOutputLayerAttribEXT.attribute"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 2 for function eglOutputLayerAttribEXT
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Integer convertArgument_attribute(final List<Serializable> rawArguments) {
			return castArgumentValue(Integer.class, rawArguments.get(2), "eglOutputLayerAttribEXT.attribute");
		}

		/**
		 * extracts argument value (index 3) of eglOutputLayerAttribEXT from the
		 * provided function call, which is expected to be a call of this
		 * function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Long getArgumentValue(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLOUTPUTLAYERATTRIBEXT.equals(functionCall.getFunctionSpec());

			// value is read as Long while attribute is Integer. Exchanging the target classes
			// between indices 2 and 3 would make each cast expect the other stored type.
			return neverNull(castArgumentValue(neverNull(Long.class), functionCall.getArgValue(3), "eglOutputLayerAttribEXT.value"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 3 for function eglOutputLayerAttribEXT
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Long convertArgument_value(final List<Serializable> rawArguments) {
			return castArgumentValue(Long.class, rawArguments.get(3), "eglOutputLayerAttribEXT.value");
		}
	}

	// This decorator has the same shape as the eglOutputLayerAttribEXT decorator, with port in
	// place of layer at index 1: Pointer, Pointer, Integer, Long at indices 0 to 3, and an Integer
	// return value.
	@NonNullByDefault({})
	public static final class EglOutputPortAttribEXTDecorator {
		/**
		 * extracts return value of eglOutputPortAttribEXT from the provided
		 * function call, which is expected to be a call of this function
		 * 
		 * @param functionCall
		 * @return the extracted return value of eglOutputPortAttribEXT
		 */
		public static Integer getReturnValue(final @NonNull FunctionCall functionCall) {
			// Checked only with assertions enabled.
			assert EGL_2.functions.EGLOUTPUTPORTATTRIBEXT.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}

		/**
		 * converts the given raw object to the return value type specified for
		 * function eglOutputPortAttribEXT
		 * 
		 * @param rawReturnValue
		 * @return the converted return value object
		 */
		public static Integer convertReturnValue(final Object rawReturnValue) {
			return castArgumentValue(Integer.class, rawReturnValue, "eglOutputPortAttribEXT.<return value>");
		}

		/**
		 * extracts argument dpy (index 0) of eglOutputPortAttribEXT from the
		 * provided function call, which is expected to be a call of this
		 * function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLOUTPUTPORTATTRIBEXT.equals(functionCall.getFunctionSpec());

			return neverNull(castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(0), "eglOutputPortAttribEXT.dpy"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 0 for function eglOutputPortAttribEXT
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Pointer convertArgument_dpy(final List<Serializable> rawArguments) {
			return castArgumentValue(Pointer.class, rawArguments.get(0), "eglOutputPortAttribEXT.dpy");
		}

		/**
		 * extracts argument port (index 1) of eglOutputPortAttribEXT from the
		 * provided function call, which is expected to be a call of this
		 * function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Pointer getArgumentPort(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLOUTPUTPORTATTRIBEXT.equals(functionCall.getFunctionSpec());

			return neverNull(castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(1), "eglOutputPortAttribEXT.port"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 1 for function eglOutputPortAttribEXT
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Pointer convertArgument_port(final List<Serializable> rawArguments) {
			return castArgumentValue(Pointer.class, rawArguments.get(1), "eglOutputPortAttribEXT.port");
		}

		/**
		 * extracts argument attribute (index 2) of eglOutputPortAttribEXT from
		 * the provided function call, which is expected to be a call of this
		 * function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Integer getArgumentAttribute(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLOUTPUTPORTATTRIBEXT.equals(functionCall.getFunctionSpec());

			return neverNull(castArgumentValue(neverNull(Integer.class), functionCall.getArgValue(2), "eglOutputPortAttribEXT.attribute"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 2 for function eglOutputPortAttribEXT
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Integer convertArgument_attribute(final List<Serializable> rawArguments) {
			return castArgumentValue(Integer.class, rawArguments.get(2), "eglOutputPortAttribEXT.attribute");
		}

		/**
		 * extracts argument value (index 3) of eglOutputPortAttribEXT from the
		 * provided function call, which is expected to be a call of this
		 * function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Long getArgumentValue(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLOUTPUTPORTATTRIBEXT.equals(functionCall.getFunctionSpec());

			return neverNull(castArgumentValue(neverNull(Long.class), functionCall.getArgValue(3), "eglOutputPortAttribEXT.value"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 3 for function eglOutputPortAttribEXT
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Long convertArgument_value(final List<Serializable> rawArguments) {
			return castArgumentValue(Long.class, rawArguments.get(3), "eglOutputPortAttribEXT.value");
		}
	}

	// eglPostSubBufferNV has six arguments. dpy and surface are Pointer at indices 0 and 1; x, y,
	// width and height are Integer at indices 2 to 5. The return value is Integer.
	@NonNullByDefault({})
	public static final class EglPostSubBufferNVDecorator {
		/**
		 * extracts return value of eglPostSubBufferNV from the provided
		 * function call, which is expected to be a call of this function
		 * 
		 * @param functionCall
		 * @return the extracted return value of eglPostSubBufferNV
		 */
		public static Integer getReturnValue(final @NonNull FunctionCall functionCall) {
			// Checked only with assertions enabled.
			assert EGL_2.functions.EGLPOSTSUBBUFFERNV.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}

		/**
		 * converts the given raw object to the return value type specified for
		 * function eglPostSubBufferNV
		 * 
		 * @param rawReturnValue
		 * @return the converted return value object
		 */
		public static Integer convertReturnValue(final Object rawReturnValue) {
			return castArgumentValue(Integer.class, rawReturnValue, "eglPostSubBufferNV.<return value>");
		}

		/**
		 * extracts argument dpy (index 0) of eglPostSubBufferNV from the
		 * provided function call, which is expected to be a call of this
		 * function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLPOSTSUBBUFFERNV.equals(functionCall.getFunctionSpec());

			return neverNull(castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(0), "eglPostSubBufferNV.dpy"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 0 for function eglPostSubBufferNV
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Pointer convertArgument_dpy(final List<Serializable> rawArguments) {
			return castArgumentValue(Pointer.class, rawArguments.get(0), "eglPostSubBufferNV.dpy");
		}

		/**
		 * extracts argument surface (index 1) of eglPostSubBufferNV from the
		 * provided function call, which is expected to be a call of this
		 * function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Pointer getArgumentSurface(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLPOSTSUBBUFFERNV.equals(functionCall.getFunctionSpec());

			return neverNull(castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(1), "eglPostSubBufferNV.surface"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 1 for function eglPostSubBufferNV
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Pointer convertArgument_surface(final List<Serializable> rawArguments) {
			return castArgumentValue(Pointer.class, rawArguments.get(1), "eglPostSubBufferNV.surface");
		}

		/**
		 * extracts argument x (index 2) of eglPostSubBufferNV from the provided
		 * function call, which is expected to be a call of this function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Integer getArgumentX(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLPOSTSUBBUFFERNV.equals(functionCall.getFunctionSpec());

			return neverNull(castArgumentValue(neverNull(Integer.class), functionCall.getArgValue(2), "eglPostSubBufferNV.x"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 2 for function eglPostSubBufferNV
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Integer convertArgument_x(final List<Serializable> rawArguments) {
			return castArgumentValue(Integer.class, rawArguments.get(2), "eglPostSubBufferNV.x");
		}

		/**
		 * extracts argument y (index 3) of eglPostSubBufferNV from the provided
		 * function call, which is expected to be a call of this function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Integer getArgumentY(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLPOSTSUBBUFFERNV.equals(functionCall.getFunctionSpec());

			// x, y, width and height share the Integer type, so a wrong index still passes the
			// cast. The positions 2, 3, 4 and 5 must stay in this order.
			return neverNull(castArgumentValue(neverNull(Integer.class), functionCall.getArgValue(3), "eglPostSubBufferNV.y"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 3 for function eglPostSubBufferNV
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Integer convertArgument_y(final List<Serializable> rawArguments) {
			return castArgumentValue(Integer.class, rawArguments.get(3), "eglPostSubBufferNV.y");
		}

		/**
		 * extracts argument width (index 4) of eglPostSubBufferNV from the
		 * provided function call, which is expected to be a call of this
		 * function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Integer getArgumentWidth(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLPOSTSUBBUFFERNV.equals(functionCall.getFunctionSpec());

			return neverNull(castArgumentValue(neverNull(Integer.class), functionCall.getArgValue(4), "eglPostSubBufferNV.width"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 4 for function eglPostSubBufferNV
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Integer convertArgument_width(final List<Serializable> rawArguments) {
			return castArgumentValue(Integer.class, rawArguments.get(4), "eglPostSubBufferNV.width");
		}

		/**
		 * extracts argument height (index 5) of eglPostSubBufferNV from the
		 * provided function call, which is expected to be a call of this
		 * function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Integer getArgumentHeight(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLPOSTSUBBUFFERNV.equals(functionCall.getFunctionSpec());

			return neverNull(castArgumentValue(neverNull(Integer.class), functionCall.getArgValue(5), "eglPostSubBufferNV.height"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 5 for function eglPostSubBufferNV
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Integer convertArgument_height(final List<Serializable> rawArguments) {
			// Needs at least 6 elements in rawArguments, since height is the last argument at
			// index 5.
			return castArgumentValue(Integer.class, rawArguments.get(5), "eglPostSubBufferNV.height");
		}
	}

	// eglQueryAPI takes no arguments, so this decorator offers only the return value accessors.
	@NonNullByDefault({})
	public static final class EglQueryAPIDecorator {
		/**
		 * extracts return value of eglQueryAPI from the provided function call,
		 * which is expected to be a call of this function
		 * 
		 * @param functionCall
		 * @return the extracted return value of eglQueryAPI
		 */
		public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall) {
			// Checked only with assertions enabled.
			assert EGL_2.functions.EGLQUERYAPI.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}

		/**
		 * converts the given raw object to the return value type specified for
		 * function eglQueryAPI
		 * 
		 * @param rawReturnValue
		 * @return the converted return value object
		 */
		public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object rawReturnValue) {
			return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, rawReturnValue, "eglQueryAPI.<return value>");
		}
	}

	// This decorator reads eglQueryContext. dpy and ctx are Pointer at indices 0 and 1, and
	// attribute at index 2 is a constant spec. The value argument at index 3 is read as an
	// attachment rather than a plain value.
	@NonNullByDefault({})
	public static final class EglQueryContextDecorator {
		/**
		 * extracts return value of eglQueryContext from the provided function
		 * call, which is expected to be a call of this function
		 * 
		 * @param functionCall
		 * @return the extracted return value of eglQueryContext
		 */
		public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall) {
			// Checked only with assertions enabled.
			assert EGL_2.functions.EGLQUERYCONTEXT.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}

		/**
		 * converts the given raw object to the return value type specified for
		 * function eglQueryContext
		 * 
		 * @param rawReturnValue
		 * @return the converted return value object
		 */
		public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object rawReturnValue) {
			return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, rawReturnValue, "eglQueryContext.<return value>");
		}

		/**
		 * extracts argument dpy (index 0) of eglQueryContext from the provided
		 * function call, which is expected to be a call of this function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLQUERYCONTEXT.equals(functionCall.getFunctionSpec());

			return neverNull(castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(0), "eglQueryContext.dpy"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 0 for function eglQueryContext
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Pointer convertArgument_dpy(final List<Serializable> rawArguments) {
			return castArgumentValue(Pointer.class, rawArguments.get(0), "eglQueryContext.dpy");
		}

		/**
		 * extracts argument ctx (index 1) of eglQueryContext from the provided
		 * function call, which is expected to be a call of this function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Pointer getArgumentCtx(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLQUERYCONTEXT.equals(functionCall.getFunctionSpec());

			return neverNull(castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(1), "eglQueryContext.ctx"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 1 for function eglQueryContext
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Pointer convertArgument_ctx(final List<Serializable> rawArguments) {
			return castArgumentValue(Pointer.class, rawArguments.get(1), "eglQueryContext.ctx");
		}

		/**
		 * extracts argument attribute (index 2) of eglQueryContext from the
		 * provided function call, which is expected to be a call of this
		 * function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentAttribute(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLQUERYCONTEXT.equals(functionCall.getFunctionSpec());

			// The attribute is cast to AbstractConstantOrAliasSpecExtended rather than Integer as
			// in the eglOutput decorators. The stored raw value at index 2 must be of that type.
			return neverNull(castArgumentValue(neverNull(AbstractConstantOrAliasSpecExtended.class), functionCall.getArgValue(2), "eglQueryContext.attribute"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 2 for function eglQueryContext
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static AbstractConstantOrAliasSpecExtended convertArgument_attribute(final List<Serializable> rawArguments) {
			return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, rawArguments.get(2), "eglQueryContext.attribute");
		}

		/**
		 * extracts the attachment of argument value (index 3) of
		 * eglQueryContext from the provided function call, which is expected to
		 * be a call of this function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull LongPtrArgAttachment getArgumentValue(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLQUERYCONTEXT.equals(functionCall.getFunctionSpec());

			// getArgument returns the attachment object for index 3, which is cast to
			// LongPtrArgAttachment. getArgValue would return the plain value instead and would not
			// match this target class.
			return neverNull(castArgumentValue(neverNull(LongPtrArgAttachment.class), functionCall.getArgument(3), "eglQueryContext.value"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 3 for function eglQueryContext
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static LongPtrArgAttachment convertArgument_value(final List<Serializable> rawArguments) {
			// As with attrib_list, the element at index 3 must be the LongPtrArgAttachment itself.
			// The list needs at least 4 elements, or List.get throws IndexOutOfBoundsException.
			return castArgumentValue(LongPtrArgAttachment.class, rawArguments.get(3), "eglQueryContext.value");
		}
	}
	/** Typed access to the return value and arguments of {@code eglQueryDeviceAttribEXT}. */
	@NonNullByDefault({})
	public static final class EglQueryDeviceAttribEXTDecorator
	{
		/** Get the return value of {@code eglQueryDeviceAttribEXT}. */
		public static Integer getReturnValue(@NonNull FunctionCall fd)
		{
			// This check runs only when assertions are enabled. Without them, a FunctionCall for
			// another function is accepted, and the positional reads below take whatever that call
			// holds at the same index.
			assert KapiSpec.EGL_2.functions.EGLQUERYDEVICEATTRIBEXT.equals(fd.getFunctionSpec());
			// Delegates to convertReturnValue so the getter and the raw-value path share one cast
			// and one label.
			return (convertReturnValue(fd.getReturnValue()));
		}

		/** Convert the return value of {@code eglQueryDeviceAttribEXT}. */
		public static Integer convertReturnValue(Object rvo)
		{
			// The label names the value being cast. Keep it matching the function and slot if this
			// is copied for another function.
			return (AbstractArgumentAttachment.castArgumentValue(Integer.class, rvo, "eglQueryDeviceAttribEXT.<return value>"));
		}

		/** Get the argument {@code "device"} of {@code eglQueryDeviceAttribEXT}. */
		public static @NonNull Pointer getArgumentDevice(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYDEVICEATTRIBEXT.equals(fd.getFunctionSpec());
			// Index 0 must agree with convertArgument_device. The inner neverNull on Pointer.class
			// only satisfies the null analysis, since a class literal is never null. The outer
			// neverNull is what backs the @NonNull return.
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), fd.getArgValue(0), "eglQueryDeviceAttribEXT.device")));
		}

		/** Convert the argument {@code "device"} of {@code eglQueryDeviceAttribEXT}. */
		public static Pointer convertArgument_device(List<Serializable> args)
		{
			// Reads by position from the raw list, so an empty list makes List.get throw
			// IndexOutOfBoundsException.
			return (AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(0), "eglQueryDeviceAttribEXT.device"));
		}

		/** Get the argument {@code "attribute"} of {@code eglQueryDeviceAttribEXT}. */
		public static @NonNull Integer getArgumentAttribute(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYDEVICEATTRIBEXT.equals(fd.getFunctionSpec());
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class), fd.getArgValue(1), "eglQueryDeviceAttribEXT.attribute")));
		}

		/** Convert the argument {@code "attribute"} of {@code eglQueryDeviceAttribEXT}. */
		public static Integer convertArgument_attribute(List<Serializable> args)
		{
			// Index 1 is used here and in getArgumentAttribute. Both must move together if the
			// argument order changes.
			return (AbstractArgumentAttachment.castArgumentValue(Integer.class, args.get(1), "eglQueryDeviceAttribEXT.attribute"));
		}

		/** Get the argument {@code "value"} of {@code eglQueryDeviceAttribEXT}. */
		public static @NonNull Pointer getArgumentValue(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYDEVICEATTRIBEXT.equals(fd.getFunctionSpec());
			// value is typed as a Pointer, so this yields the address that was passed, not the
			// integer written through it.
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), fd.getArgValue(2), "eglQueryDeviceAttribEXT.value")));
		}

		/** Convert the argument {@code "value"} of {@code eglQueryDeviceAttribEXT}. */
		public static Pointer convertArgument_value(List<Serializable> args)
		{
			// Needs at least three elements in args. The index matches getArgumentValue.
			return (AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(2), "eglQueryDeviceAttribEXT.value"));
		}
	};

	/** Typed access to the return value and arguments of {@code eglQueryDeviceStringEXT}. */
	@NonNullByDefault({})
	public static final class EglQueryDeviceStringEXTDecorator
	{
		/** Get the return value of {@code eglQueryDeviceStringEXT}. */
		public static Pointer getReturnValue(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYDEVICESTRINGEXT.equals(fd.getFunctionSpec());
			return (convertReturnValue(fd.getReturnValue()));
		}

		/** Convert the return value of {@code eglQueryDeviceStringEXT}. */
		public static Pointer convertReturnValue(Object rvo)
		{
			// This is the one decorator in this class whose return value is a Pointer rather than
			// an Integer. Callers get an address, not the text it points to.
			return (AbstractArgumentAttachment.castArgumentValue(Pointer.class, rvo, "eglQueryDeviceStringEXT.<return value>"));
		}

		/** Get the argument {@code "device"} of {@code eglQueryDeviceStringEXT}. */
		public static @NonNull Pointer getArgumentDevice(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYDEVICESTRINGEXT.equals(fd.getFunctionSpec());
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), fd.getArgValue(0), "eglQueryDeviceStringEXT.device")));
		}

		/** Convert the argument {@code "device"} of {@code eglQueryDeviceStringEXT}. */
		public static Pointer convertArgument_device(List<Serializable> args)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(0), "eglQueryDeviceStringEXT.device"));
		}

		/** Get the argument {@code "name"} of {@code eglQueryDeviceStringEXT}. */
		public static @NonNull Integer getArgumentName(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYDEVICESTRINGEXT.equals(fd.getFunctionSpec());
			// name is an Integer at index 1, after the device handle. This function has only two
			// arguments, so index 2 does not exist for it.
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class), fd.getArgValue(1), "eglQueryDeviceStringEXT.name")));
		}

		/** Convert the argument {@code "name"} of {@code eglQueryDeviceStringEXT}. */
		public static Integer convertArgument_name(List<Serializable> args)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Integer.class, args.get(1), "eglQueryDeviceStringEXT.name"));
		}
	};

	/** Typed access to the return value and arguments of {@code eglQueryDevicesEXT}. */
	@NonNullByDefault({})
	public static final class EglQueryDevicesEXTDecorator
	{
		/** Get the return value of {@code eglQueryDevicesEXT}. */
		public static Integer getReturnValue(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYDEVICESEXT.equals(fd.getFunctionSpec());
			return (convertReturnValue(fd.getReturnValue()));
		}

		/** Convert the return value of {@code eglQueryDevicesEXT}. */
		public static Integer convertReturnValue(Object rvo)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Integer.class, rvo, "eglQueryDevicesEXT.<return value>"));
		}

		/** Get the argument {@code "max_devices"} of {@code eglQueryDevicesEXT}. */
		public static @NonNull Integer getArgumentMax_devices(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYDEVICESEXT.equals(fd.getFunctionSpec());
			// max_devices is the first argument here, unlike the other functions in this class,
			// which start with a handle.
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class), fd.getArgValue(0), "eglQueryDevicesEXT.max_devices")));
		}

		/** Convert the argument {@code "max_devices"} of {@code eglQueryDevicesEXT}. */
		public static Integer convertArgument_max_devices(List<Serializable> args)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Integer.class, args.get(0), "eglQueryDevicesEXT.max_devices"));
		}

		/** Get the argument {@code "devices"} of {@code eglQueryDevicesEXT}. */
		public static @NonNull Pointer getArgumentDevices(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYDEVICESEXT.equals(fd.getFunctionSpec());
			// devices is a Pointer to the caller's array, so this gives its address, not the
			// device handles stored there.
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), fd.getArgValue(1), "eglQueryDevicesEXT.devices")));
		}

		/** Convert the argument {@code "devices"} of {@code eglQueryDevicesEXT}. */
		public static Pointer convertArgument_devices(List<Serializable> args)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(1), "eglQueryDevicesEXT.devices"));
		}

		/** Get the argument {@code "num_devices"} of {@code eglQueryDevicesEXT}. */
		public static @NonNull Pointer getArgumentNum_devices(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYDEVICESEXT.equals(fd.getFunctionSpec());
			// num_devices is also a Pointer. The count written through it is not part of this
			// value.
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), fd.getArgValue(2), "eglQueryDevicesEXT.num_devices")));
		}

		/** Convert the argument {@code "num_devices"} of {@code eglQueryDevicesEXT}. */
		public static Pointer convertArgument_num_devices(List<Serializable> args)
		{
			// Index 2 must agree with getArgumentNum_devices. A list with fewer than three
			// elements throws IndexOutOfBoundsException.
			return (AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(2), "eglQueryDevicesEXT.num_devices"));
		}
	};

	/** Typed access to the return value and arguments of {@code eglQueryDisplayAttribEXT}. */
	@NonNullByDefault({})
	public static final class EglQueryDisplayAttribEXTDecorator
	{
		/** Get the return value of {@code eglQueryDisplayAttribEXT}. */
		public static Integer getReturnValue(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYDISPLAYATTRIBEXT.equals(fd.getFunctionSpec());
			return (convertReturnValue(fd.getReturnValue()));
		}

		/** Convert the return value of {@code eglQueryDisplayAttribEXT}. */
		public static Integer convertReturnValue(Object rvo)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Integer.class, rvo, "eglQueryDisplayAttribEXT.<return value>"));
		}

		/** Get the argument {@code "dpy"} of {@code eglQueryDisplayAttribEXT}. */
		public static @NonNull Pointer getArgumentDpy(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYDISPLAYATTRIBEXT.equals(fd.getFunctionSpec());
			// dpy is at index 0 in every display-based decorator in this class. The attribute and
			// value slots follow it at 1 and 2 here.
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), fd.getArgValue(0), "eglQueryDisplayAttribEXT.dpy")));
		}

		/** Convert the argument {@code "dpy"} of {@code eglQueryDisplayAttribEXT}. */
		public static Pointer convertArgument_dpy(List<Serializable> args)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(0), "eglQueryDisplayAttribEXT.dpy"));
		}

		/** Get the argument {@code "attribute"} of {@code eglQueryDisplayAttribEXT}. */
		public static @NonNull Integer getArgumentAttribute(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYDISPLAYATTRIBEXT.equals(fd.getFunctionSpec());
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class), fd.getArgValue(1), "eglQueryDisplayAttribEXT.attribute")));
		}

		/** Convert the argument {@code "attribute"} of {@code eglQueryDisplayAttribEXT}. */
		public static Integer convertArgument_attribute(List<Serializable> args)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Integer.class, args.get(1), "eglQueryDisplayAttribEXT.attribute"));
		}

		/** Get the argument {@code "value"} of {@code eglQueryDisplayAttribEXT}. */
		public static @NonNull Pointer getArgumentValue(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYDISPLAYATTRIBEXT.equals(fd.getFunctionSpec());
			// Same layout as the device attribute decorator: a handle at 0, attribute at 1, output
			// Pointer at 2.
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), fd.getArgValue(2), "eglQueryDisplayAttribEXT.value")));
		}

		/** Convert the argument {@code "value"} of {@code eglQueryDisplayAttribEXT}. */
		public static Pointer convertArgument_value(List<Serializable> args)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(2), "eglQueryDisplayAttribEXT.value"));
		}
	};

	/** Typed access to the return value and arguments of {@code eglQueryNativeDisplayNV}. */
	@NonNullByDefault({})
	public static final class EglQueryNativeDisplayNVDecorator
	{
		/** Get the return value of {@code eglQueryNativeDisplayNV}. */
		public static Integer getReturnValue(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYNATIVEDISPLAYNV.equals(fd.getFunctionSpec());
			return (convertReturnValue(fd.getReturnValue()));
		}

		/** Convert the return value of {@code eglQueryNativeDisplayNV}. */
		public static Integer convertReturnValue(Object rvo)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Integer.class, rvo, "eglQueryNativeDisplayNV.<return value>"));
		}

		/** Get the argument {@code "dpy"} of {@code eglQueryNativeDisplayNV}. */
		public static @NonNull Pointer getArgumentDpy(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYNATIVEDISPLAYNV.equals(fd.getFunctionSpec());
			// Index 0 must agree with convertArgument_dpy.
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), fd.getArgValue(0), "eglQueryNativeDisplayNV.dpy")));
		}

		/** Convert the argument {@code "dpy"} of {@code eglQueryNativeDisplayNV}. */
		public static Pointer convertArgument_dpy(List<Serializable> args)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(0), "eglQueryNativeDisplayNV.dpy"));
		}

		/** Get the argument {@code "display_id"} of {@code eglQueryNativeDisplayNV}. */
		public static @NonNull Pointer getArgumentDisplay_id(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYNATIVEDISPLAYNV.equals(fd.getFunctionSpec());
			// display_id is read as a Pointer at index 1. This function has two arguments, so
			// there is no index 2.
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), fd.getArgValue(1), "eglQueryNativeDisplayNV.display_id")));
		}

		/** Convert the argument {@code "display_id"} of {@code eglQueryNativeDisplayNV}. */
		public static Pointer convertArgument_display_id(List<Serializable> args)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(1), "eglQueryNativeDisplayNV.display_id"));
		}
	};

	/** Typed access to the return value and arguments of {@code eglQueryNativePixmapNV}. */
	@NonNullByDefault({})
	public static final class EglQueryNativePixmapNVDecorator
	{
		/** Get the return value of {@code eglQueryNativePixmapNV}. */
		public static Integer getReturnValue(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYNATIVEPIXMAPNV.equals(fd.getFunctionSpec());
			return (convertReturnValue(fd.getReturnValue()));
		}

		/** Convert the return value of {@code eglQueryNativePixmapNV}. */
		public static Integer convertReturnValue(Object rvo)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Integer.class, rvo, "eglQueryNativePixmapNV.<return value>"));
		}

		/** Get the argument {@code "dpy"} of {@code eglQueryNativePixmapNV}. */
		public static @NonNull Pointer getArgumentDpy(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYNATIVEPIXMAPNV.equals(fd.getFunctionSpec());
			// For the native pixmap and window queries, the layout is dpy at 0, surf at 1, and the
			// output Pointer at 2.
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), fd.getArgValue(0), "eglQueryNativePixmapNV.dpy")));
		}

		/** Convert the argument {@code "dpy"} of {@code eglQueryNativePixmapNV}. */
		public static Pointer convertArgument_dpy(List<Serializable> args)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(0), "eglQueryNativePixmapNV.dpy"));
		}

		/** Get the argument {@code "surf"} of {@code eglQueryNativePixmapNV}. */
		public static @NonNull Pointer getArgumentSurf(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYNATIVEPIXMAPNV.equals(fd.getFunctionSpec());
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), fd.getArgValue(1), "eglQueryNativePixmapNV.surf")));
		}

		/** Convert the argument {@code "surf"} of {@code eglQueryNativePixmapNV}. */
		public static Pointer convertArgument_surf(List<Serializable> args)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(1), "eglQueryNativePixmapNV.surf"));
		}

		/** Get the argument {@code "pixmap"} of {@code eglQueryNativePixmapNV}. */
		public static @NonNull Pointer getArgumentPixmap(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYNATIVEPIXMAPNV.equals(fd.getFunctionSpec());
			// The pixmap slot holds the Pointer that was passed, not the native pixmap written
			// through it.
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), fd.getArgValue(2), "eglQueryNativePixmapNV.pixmap")));
		}

		/** Convert the argument {@code "pixmap"} of {@code eglQueryNativePixmapNV}. */
		public static Pointer convertArgument_pixmap(List<Serializable> args)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(2), "eglQueryNativePixmapNV.pixmap"));
		}
	};

	/** Typed access to the return value and arguments of {@code eglQueryNativeWindowNV}. */
	@NonNullByDefault({})
	public static final class EglQueryNativeWindowNVDecorator
	{
		/** Get the return value of {@code eglQueryNativeWindowNV}. */
		public static Integer getReturnValue(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYNATIVEWINDOWNV.equals(fd.getFunctionSpec());
			return (convertReturnValue(fd.getReturnValue()));
		}

		/** Convert the return value of {@code eglQueryNativeWindowNV}. */
		public static Integer convertReturnValue(Object rvo)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Integer.class, rvo, "eglQueryNativeWindowNV.<return value>"));
		}

		/** Get the argument {@code "dpy"} of {@code eglQueryNativeWindowNV}. */
		public static @NonNull Pointer getArgumentDpy(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYNATIVEWINDOWNV.equals(fd.getFunctionSpec());
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), fd.getArgValue(0), "eglQueryNativeWindowNV.dpy")));
		}

		/** Convert the argument {@code "dpy"} of {@code eglQueryNativeWindowNV}. */
		public static Pointer convertArgument_dpy(List<Serializable> args)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(0), "eglQueryNativeWindowNV.dpy"));
		}

		/** Get the argument {@code "surf"} of {@code eglQueryNativeWindowNV}. */
		public static @NonNull Pointer getArgumentSurf(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYNATIVEWINDOWNV.equals(fd.getFunctionSpec());
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), fd.getArgValue(1), "eglQueryNativeWindowNV.surf")));
		}

		/** Convert the argument {@code "surf"} of {@code eglQueryNativeWindowNV}. */
		public static Pointer convertArgument_surf(List<Serializable> args)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(1), "eglQueryNativeWindowNV.surf"));
		}

		/** Get the argument {@code "window"} of {@code eglQueryNativeWindowNV}. */
		public static @NonNull Pointer getArgumentWindow(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYNATIVEWINDOWNV.equals(fd.getFunctionSpec());
			// As with pixmap, this is the passed address, not the native window written through
			// it.
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), fd.getArgValue(2), "eglQueryNativeWindowNV.window")));
		}

		/** Convert the argument {@code "window"} of {@code eglQueryNativeWindowNV}. */
		public static Pointer convertArgument_window(List<Serializable> args)
		{
			// Index 2 must agree with getArgumentWindow. Fewer than three elements in args throws
			// IndexOutOfBoundsException.
			return (AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(2), "eglQueryNativeWindowNV.window"));
		}
	};

	/** Typed access to the return value and arguments of {@code eglQueryOutputLayerAttribEXT}. */
	@NonNullByDefault({})
	public static final class EglQueryOutputLayerAttribEXTDecorator
	{
		/** Get the return value of {@code eglQueryOutputLayerAttribEXT}. */
		public static Integer getReturnValue(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYOUTPUTLAYERATTRIBEXT.equals(fd.getFunctionSpec());
			return (convertReturnValue(fd.getReturnValue()));
		}

		/** Convert the return value of {@code eglQueryOutputLayerAttribEXT}. */
		public static Integer convertReturnValue(Object rvo)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Integer.class, rvo, "eglQueryOutputLayerAttribEXT.<return value>"));
		}

		/** Get the argument {@code "dpy"} of {@code eglQueryOutputLayerAttribEXT}. */
		public static @NonNull Pointer getArgumentDpy(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYOUTPUTLAYERATTRIBEXT.equals(fd.getFunctionSpec());
			// dpy stays at index 0 even though this function has four arguments.
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), fd.getArgValue(0), "eglQueryOutputLayerAttribEXT.dpy")));
		}

		/** Convert the argument {@code "dpy"} of {@code eglQueryOutputLayerAttribEXT}. */
		public static Pointer convertArgument_dpy(List<Serializable> args)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(0), "eglQueryOutputLayerAttribEXT.dpy"));
		}

		/** Get the argument {@code "layer"} of {@code eglQueryOutputLayerAttribEXT}. */
		public static @NonNull Pointer getArgumentLayer(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYOUTPUTLAYERATTRIBEXT.equals(fd.getFunctionSpec());
			// layer is a Pointer handle at index 1. Its position is what shifts attribute and
			// value one slot later.
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), fd.getArgValue(1), "eglQueryOutputLayerAttribEXT.layer")));
		}

		/** Convert the argument {@code "layer"} of {@code eglQueryOutputLayerAttribEXT}. */
		public static Pointer convertArgument_layer(List<Serializable> args)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(1), "eglQueryOutputLayerAttribEXT.layer"));
		}

		/** Get the argument {@code "attribute"} of {@code eglQueryOutputLayerAttribEXT}. */
		public static @NonNull Integer getArgumentAttribute(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYOUTPUTLAYERATTRIBEXT.equals(fd.getFunctionSpec());
			// In eglQueryOutputLayerAttribEXT the layer handle comes before attribute. That puts
			// attribute at index 2 and value at index 3, one slot later than in the device and
			// display attribute decorators. Code copied from either of those would read the wrong
			// slot here.
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class), fd.getArgValue(2), "eglQueryOutputLayerAttribEXT.attribute")));
		}

		/** Convert the argument {@code "attribute"} of {@code eglQueryOutputLayerAttribEXT}. */
		public static Integer convertArgument_attribute(List<Serializable> args)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Integer.class, args.get(2), "eglQueryOutputLayerAttribEXT.attribute"));
		}

		/** Get the argument {@code "value"} of {@code eglQueryOutputLayerAttribEXT}. */
		public static @NonNull Pointer getArgumentValue(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYOUTPUTLAYERATTRIBEXT.equals(fd.getFunctionSpec());
			// Index 3 must agree with convertArgument_value below. This is the only four-argument
			// function in the class.
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), fd.getArgValue(3), "eglQueryOutputLayerAttribEXT.value")));
		}

		/** Convert the argument {@code "value"} of {@code eglQueryOutputLayerAttribEXT}. */
		public static Pointer convertArgument_value(List<Serializable> args)
		{
			// The raw list needs at least four elements here, or List.get throws
			// IndexOutOfBoundsException.
			return (AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(3), "eglQueryOutputLayerAttribEXT.value"));
		}
	};

/**
 * Decorator classes that read function call return values and arguments
 * for EGL functions, and convert raw argument lists into typed values.
 */

    // Reads the return value and the arguments of eglQueryOutputLayerStringEXT by position: dpy at
    // 0, layer at 1, name at 2. The empty @NonNullByDefault clears the outer defaults, so
    // unannotated parameters and returns in this class carry no null contract.
    @NonNullByDefault({})
    public static final class EglQueryOutputLayerStringEXTDecorator {

        public static Pointer getReturnValue(@NonNull final FunctionCall functionCall) {
            // This check runs only when assertions are enabled. Without them, a call of another
            // function is still read by position, with no check that the spec matches.
            assert (EGL_2.functions.EGLQUERYOUTPUTLAYERSTRINGEXT.equals(functionCall.getFunctionSpec()));
            // Delegating keeps the live-call path and the raw-value path on one cast and one
            // label, so a type change is made in one place.
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static Pointer convertReturnValue(final Object returnValue) {
            // The label names the function and the slot being read. Keep it in step with the
            // function and parameter if either is renamed.
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, returnValue, "eglQueryOutputLayerStringEXT.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYOUTPUTLAYERSTRINGEXT.equals(functionCall.getFunctionSpec()));
            // The class literal and the cast result both pass through NullUtils.neverNull so that
            // the declared @NonNull return holds under null analysis. The convert variant below
            // makes no such promise.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0),"eglQueryOutputLayerStringEXT.dpy"));
        }

        public static Pointer convertArgument_dpy(final List<java.io.Serializable> args) {
            // Index 0 must match getArgValue(0) above. A list with no elements makes get throw
            // IndexOutOfBoundsException before any cast.
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(0), "eglQueryOutputLayerStringEXT.dpy");
        }

        public static @NonNull Pointer getArgumentLayer(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYOUTPUTLAYERSTRINGEXT.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1),"eglQueryOutputLayerStringEXT.layer"));
        }

        public static Pointer convertArgument_layer(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(1), "eglQueryOutputLayerStringEXT.layer");
        }

        public static @NonNull Integer getArgumentName(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYOUTPUTLAYERSTRINGEXT.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class), functionCall.getArgValue(2),"eglQueryOutputLayerStringEXT.name"));
        }

        public static Integer convertArgument_name(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, args.get(2), "eglQueryOutputLayerStringEXT.name");
        }
    }

    // Reads eglQueryOutputPortAttribEXT: dpy at 0, port at 1, attribute at 2, value at 3, with an
    // Integer return.
    @NonNullByDefault({})
    public static final class EglQueryOutputPortAttribEXTDecorator {

        public static Integer getReturnValue(@NonNull final FunctionCall functionCall) {
            assert (EGL_2.functions.EGLQUERYOUTPUTPORTATTRIBEXT.equals(functionCall.getFunctionSpec()));
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static Integer convertReturnValue(final Object returnValue) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, returnValue, "eglQueryOutputPortAttribEXT.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYOUTPUTPORTATTRIBEXT.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0),"eglQueryOutputPortAttribEXT.dpy"));
        }

        public static Pointer convertArgument_dpy(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(0), "eglQueryOutputPortAttribEXT.dpy");
        }

        public static @NonNull Pointer getArgumentPort(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYOUTPUTPORTATTRIBEXT.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1),"eglQueryOutputPortAttribEXT.port"));
        }

        public static Pointer convertArgument_port(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(1), "eglQueryOutputPortAttribEXT.port");
        }

        public static @NonNull Integer getArgumentAttribute(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYOUTPUTPORTATTRIBEXT.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class), functionCall.getArgValue(2),"eglQueryOutputPortAttribEXT.attribute"));
        }

        public static Integer convertArgument_attribute(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, args.get(2), "eglQueryOutputPortAttribEXT.attribute");
        }

        // The value slot is read as a Pointer here, which differs from eglQueryStreamKHR. There
        // the same slot name yields an attachment.
        public static @NonNull Pointer getArgumentValue(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYOUTPUTPORTATTRIBEXT.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(3),"eglQueryOutputPortAttribEXT.value"));
        }

        public static Pointer convertArgument_value(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(3), "eglQueryOutputPortAttribEXT.value");
        }
    }

    // Reads eglQueryOutputPortStringEXT: dpy at 0, port at 1, name at 2, with a Pointer return.
    @NonNullByDefault({})
    public static final class EglQueryOutputPortStringEXTDecorator {

        public static Pointer getReturnValue(@NonNull final FunctionCall functionCall) {
            assert (EGL_2.functions.EGLQUERYOUTPUTPORTSTRINGEXT.equals(functionCall.getFunctionSpec()));
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static Pointer convertReturnValue(final Object returnValue) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, returnValue, "eglQueryOutputPortStringEXT.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYOUTPUTPORTSTRINGEXT.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0),"eglQueryOutputPortStringEXT.dpy"));
        }

        public static Pointer convertArgument_dpy(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(0), "eglQueryOutputPortStringEXT.dpy");
        }

        public static @NonNull Pointer getArgumentPort(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYOUTPUTPORTSTRINGEXT.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1),"eglQueryOutputPortStringEXT.port"));
        }

        public static Pointer convertArgument_port(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(1), "eglQueryOutputPortStringEXT.port");
        }

        public static @NonNull Integer getArgumentName(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYOUTPUTPORTSTRINGEXT.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class), functionCall.getArgValue(2),"eglQueryOutputPortStringEXT.name"));
        }

        public static Integer convertArgument_name(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, args.get(2), "eglQueryOutputPortStringEXT.name");
        }
    }

    // Reads eglQueryStreamKHR: dpy at 0, stream at 1, attribute at 2, value at 3. Each getter and
    // its convert twin must use the same index and the same type.
    @NonNullByDefault({})
    public static final class EglQueryStreamKHRDecorator {

        public static Integer getReturnValue(@NonNull final FunctionCall functionCall) {
            assert (EGL_2.functions.EGLQUERYSTREAMKHR.equals(functionCall.getFunctionSpec()));
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static Integer convertReturnValue(final Object returnValue) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, returnValue, "eglQueryStreamKHR.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYSTREAMKHR.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0),"eglQueryStreamKHR.dpy"));
        }

        public static Pointer convertArgument_dpy(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(0), "eglQueryStreamKHR.dpy");
        }

        public static @NonNull Pointer getArgumentStream(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYSTREAMKHR.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1),"eglQueryStreamKHR.stream"));
        }

        public static Pointer convertArgument_stream(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(1), "eglQueryStreamKHR.stream");
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentAttribute(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYSTREAMKHR.equals(functionCall.getFunctionSpec()));
            // The attribute is read as a constant-or-alias spec, not a raw Integer. Callers get
            // the symbolic form, and a plain number in this slot does not match that type.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(AbstractConstantOrAliasSpecExtended.class), functionCall.getArgValue(2),"eglQueryStreamKHR.attribute"));
        }

        public static AbstractConstantOrAliasSpecExtended convertArgument_attribute(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, args.get(2), "eglQueryStreamKHR.attribute");
        }

        public static @NonNull LongPtrArgAttachment getArgumentValue(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYSTREAMKHR.equals(functionCall.getFunctionSpec()));
            // Unlike every other getter here, this reads getArgument(3) rather than
            // getArgValue(3), because the expected type is the attachment itself. Switching to
            // getArgValue would change what the cast receives.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(LongPtrArgAttachment.class), functionCall.getArgument(3),"eglQueryStreamKHR.value"));
        }

        public static LongPtrArgAttachment convertArgument_value(final List<java.io.Serializable> args) {
            // The list element at index 3 must already be a LongPtrArgAttachment to match what
            // getArgumentValue reads from a live call. A bare value in that slot does not fit this
            // type.
            return AbstractArgumentAttachment.castArgumentValue(LongPtrArgAttachment.class, args.get(3), "eglQueryStreamKHR.value");
        }
    }

    // Reads eglQueryStreamTimeKHR: dpy at 0, stream at 1, attribute at 2, value at 3, with an
    // Integer return.
    @NonNullByDefault({})
    public static final class EglQueryStreamTimeKHRDecorator {

        public static Integer getReturnValue(@NonNull final FunctionCall functionCall) {
            assert (EGL_2.functions.EGLQUERYSTREAMTIMEKHR.equals(functionCall.getFunctionSpec()));
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static Integer convertReturnValue(final Object returnValue) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, returnValue, "eglQueryStreamTimeKHR.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYSTREAMTIMEKHR.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0),"eglQueryStreamTimeKHR.dpy"));
        }

        public static Pointer convertArgument_dpy(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(0), "eglQueryStreamTimeKHR.dpy");
        }

        public static @NonNull Pointer getArgumentStream(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYSTREAMTIMEKHR.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1),"eglQueryStreamTimeKHR.stream"));
        }

        public static Pointer convertArgument_stream(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(1), "eglQueryStreamTimeKHR.stream");
        }

        public static @NonNull Long getArgumentAttribute(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYSTREAMTIMEKHR.equals(functionCall.getFunctionSpec()));
            // In this function the attribute is a Long, while eglQueryStreamKHR and
            // eglQueryStreamu64KHR read the same slot as a constant-or-alias spec. Changing the
            // type here means changing convertArgument_attribute as well.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Long.class), functionCall.getArgValue(2),"eglQueryStreamTimeKHR.attribute"));
        }

        public static Long convertArgument_attribute(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Long.class, args.get(2), "eglQueryStreamTimeKHR.attribute");
        }

        public static @NonNull Pointer getArgumentValue(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYSTREAMTIMEKHR.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(3),"eglQueryStreamTimeKHR.value"));
        }

        public static Pointer convertArgument_value(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(3), "eglQueryStreamTimeKHR.value");
        }
    }

    // Reads eglQueryStreamu64KHR with the same four positions as eglQueryStreamKHR. Here, however,
    // the value slot is a plain Pointer, not an attachment.
    @NonNullByDefault({})
    public static final class EglQueryStreamu64KHRDecorator {

        public static Integer getReturnValue(@NonNull final FunctionCall functionCall) {
            assert (EGL_2.functions.EGLQUERYSTREAMU64KHR.equals(functionCall.getFunctionSpec()));
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static Integer convertReturnValue(final Object returnValue) {
            // The return is cast to Integer, as for the other stream queries, whatever the width
            // of the value written through the pointer argument.
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, returnValue, "eglQueryStreamu64KHR.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYSTREAMU64KHR.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0),"eglQueryStreamu64KHR.dpy"));
        }

        public static Pointer convertArgument_dpy(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(0), "eglQueryStreamu64KHR.dpy");
        }

        public static @NonNull Pointer getArgumentStream(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYSTREAMU64KHR.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1),"eglQueryStreamu64KHR.stream"));
        }

        public static Pointer convertArgument_stream(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(1), "eglQueryStreamu64KHR.stream");
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentAttribute(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYSTREAMU64KHR.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(AbstractConstantOrAliasSpecExtended.class), functionCall.getArgValue(2),"eglQueryStreamu64KHR.attribute"));
        }

        public static AbstractConstantOrAliasSpecExtended convertArgument_attribute(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, args.get(2), "eglQueryStreamu64KHR.attribute");
        }

        public static @NonNull Pointer getArgumentValue(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYSTREAMU64KHR.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(3),"eglQueryStreamu64KHR.value"));
        }

        public static Pointer convertArgument_value(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(3), "eglQueryStreamu64KHR.value");
        }
    }

    // Reads eglQueryString, which has only two arguments: dpy at 0 and name at 1. It returns a
    // Pointer.
    @NonNullByDefault({})
    public static final class EglQueryStringDecorator {

        public static Pointer getReturnValue(@NonNull final FunctionCall functionCall) {
            assert (EGL_2.functions.EGLQUERYSTRING.equals(functionCall.getFunctionSpec()));
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static Pointer convertReturnValue(final Object returnValue) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, returnValue, "eglQueryString.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYSTRING.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0),"eglQueryString.dpy"));
        }

        public static Pointer convertArgument_dpy(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(0), "eglQueryString.dpy");
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentName(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYSTRING.equals(functionCall.getFunctionSpec()));
            // Name sits at index 1 here, not 2 as in the output-port and output-layer string
            // queries, because this function has no port or layer argument.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(AbstractConstantOrAliasSpecExtended.class), functionCall.getArgValue(1),"eglQueryString.name"));
        }

        public static AbstractConstantOrAliasSpecExtended convertArgument_name(final List<java.io.Serializable> args) {
            // A list with fewer than two elements makes get throw IndexOutOfBoundsException. Index
            // 1 must match the getter above.
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, args.get(1), "eglQueryString.name");
        }
    }

/**
 * Static accessors for the return values and arguments of recorded EGL calls, one nested class per
 * function. Each accessor reads by fixed position. The index used for an argument must follow that
 * function's parameter order. A wrong index can still pass the cast when neighbouring arguments
 * share a type, and then the wrong argument comes back.
 */


    /**
     * Decorating eglQuerySurface specified function call.
     * <p>
     * return value is: {@link AbstractConstantOrAliasSpecExtended}
     */
    @NonNullByDefault({})
    public static final class EglQuerySurfaceDecorator {

        /**
         * @return the return value from EGL function call decorated by this object.
         */
        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall) {
            // This spec check runs only when assertions are enabled. Without it, a call of another
            // function is read at the same positions, and only the cast can reject a mismatched
            // type.
            assert  KapiSpec.EGL_2.functions.EGLQUERYSURFACE.equals(functionCall.getFunctionSpec());
            // Delegates to convertReturnValue so both paths use one cast and one label. The result
            // carries no @NonNull promise, unlike the argument getters.
            return convertReturnValue(functionCall.getReturnValue());
        }

        /**
         * Convert raw return value from EGL function call decorated by this object.
         */
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue) {
            // The nested class's @NonNullByDefault({}) cancels the outer defaults, so this
            // parameter and result are unannotated. A raw value can be converted here without a
            // FunctionCall.
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class,
                returnValue, "eglQuerySurface.<return value>");
        }

         /**
         * Get dpy argument from EGL function call decorated by this object
         */
        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
            // Same spec guard as every accessor in this class; it is active only under -ea.
            assert  KapiSpec.EGL_2.functions.EGLQUERYSURFACE.equals(functionCall.getFunctionSpec());
            // dpy is at position 0 in every decorator here. The result goes through neverNull to
            // meet the declared @NonNull return type.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(0), "eglQuerySurface.dpy"));
        }

        /**
         * Convert raw dpy argument from EGL function call decorated by this object
         */
        public static Pointer convertArgument_dpy(final List<Serializable> arguments) {
            // Reads the list element directly. Under the List contract, a list shorter than one
            // element throws IndexOutOfBoundsException.
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class,
                    arguments.get(0), "eglQuerySurface.dpy");
        }

         /**
         * Get surface argument from EGL function call decorated by this object
         */
        public static @NonNull Pointer getArgumentSurface(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLQUERYSURFACE.equals(functionCall.getFunctionSpec());
            // surface is at position 1. It shares the Pointer type with dpy, so swapping the two
            // indices would not be caught by the cast.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(1), "eglQuerySurface.surface"));
        }

        /**
         * Convert raw surface argument from EGL function call decorated by this object
         */
        public static Pointer convertArgument_surface(final List<Serializable> arguments) {
            // Same position as getArgumentSurface; the list must hold at least two elements.
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class,
                    arguments.get(1), "eglQuerySurface.surface");
        }

         /**
         * Get attribute argument from EGL function call decorated by this object
         */
        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentAttribute(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLQUERYSURFACE.equals(functionCall.getFunctionSpec());
            // attribute is at position 2 and is typed as a constant or alias spec, not a plain
            // Integer.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(AbstractConstantOrAliasSpecExtended.class),
                    functionCall.getArgValue(2), "eglQuerySurface.attribute"));
        }

        /**
         * Convert raw attribute argument from EGL function call decorated by this object
         */
        public static AbstractConstantOrAliasSpecExtended convertArgument_attribute(final List<Serializable> arguments) {
            // The label names function and argument as "function.argument". Keep it in step with
            // the class if the function is renamed.
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class,
                    arguments.get(2), "eglQuerySurface.attribute");
        }

         /**
         * Get value argument from EGL function call decorated by this object
         */
        public static @NonNull LongPtrArgAttachment getArgumentValue(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLQUERYSURFACE.equals(functionCall.getFunctionSpec());
            // Unlike the other argument getters, this reads getArgument(3) rather than
            // getArgValue(3), because the expected type is the attachment class
            // LongPtrArgAttachment. Switching to getArgValue would change what object is cast.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(LongPtrArgAttachment.class),
                    functionCall.getArgument(3), "eglQuerySurface.value"));
        }

        /**
         * Convert raw value argument from EGL function call decorated by this object
         */
        public static LongPtrArgAttachment convertArgument_value(final List<Serializable> arguments) {
            // The list element at position 3 must itself be a LongPtrArgAttachment, which matches
            // the whole-attachment read in getArgumentValue.
            return AbstractArgumentAttachment.castArgumentValue(LongPtrArgAttachment.class,
                    arguments.get(3), "eglQuerySurface.value");
        }


    } // end of decorator class


    /**
     * Decorating eglQuerySurface64KHR specified function call.
     * <p>
     * return value is: {@link AbstractConstantOrAliasSpecExtended}
     */
    @NonNullByDefault({})
    public static final class EglQuerySurface64KHRDecorator {

        /**
         * @return the return value from EGL function call decorated by this object.
         */
        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall) {
            // Same positions and types as the eglQuerySurface decorator; only the spec constant
            // and the labels differ.
            assert  KapiSpec.EGL_2.functions.EGLQUERYSURFACE64KHR.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        /**
         * Convert raw return value from EGL function call decorated by this object.
         */
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue) {
            // Same return type as eglQuerySurface; the 64KHR label keeps the two functions apart.
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class,
                returnValue, "eglQuerySurface64KHR.<return value>");
        }

         /**
         * Get dpy argument from EGL function call decorated by this object
         */
        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLQUERYSURFACE64KHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(0), "eglQuerySurface64KHR.dpy"));
        }

        /**
         * Convert raw dpy argument from EGL function call decorated by this object
         */
        public static Pointer convertArgument_dpy(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class,
                    arguments.get(0), "eglQuerySurface64KHR.dpy");
        }

         /**
         * Get surface argument from EGL function call decorated by this object
         */
        public static @NonNull Pointer getArgumentSurface(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLQUERYSURFACE64KHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(1), "eglQuerySurface64KHR.surface"));
        }

        /**
         * Convert raw surface argument from EGL function call decorated by this object
         */
        public static Pointer convertArgument_surface(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class,
                    arguments.get(1), "eglQuerySurface64KHR.surface");
        }

         /**
         * Get attribute argument from EGL function call decorated by this object
         */
        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentAttribute(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLQUERYSURFACE64KHR.equals(functionCall.getFunctionSpec());
            // attribute here is a constant or alias spec, matching eglQuerySurface. The ANGLE
            // variant differs.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(AbstractConstantOrAliasSpecExtended.class),
                    functionCall.getArgValue(2), "eglQuerySurface64KHR.attribute"));
        }

        /**
         * Convert raw attribute argument from EGL function call decorated by this object
         */
        public static AbstractConstantOrAliasSpecExtended convertArgument_attribute(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class,
                    arguments.get(2), "eglQuerySurface64KHR.attribute");
        }

         /**
         * Get value argument from EGL function call decorated by this object
         */
        public static @NonNull LongPtrArgAttachment getArgumentValue(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLQUERYSURFACE64KHR.equals(functionCall.getFunctionSpec());
            // Same whole-attachment read at position 3 as in the eglQuerySurface decorator.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(LongPtrArgAttachment.class),
                    functionCall.getArgument(3), "eglQuerySurface64KHR.value"));
        }

        /**
         * Convert raw value argument from EGL function call decorated by this object
         */
        public static LongPtrArgAttachment convertArgument_value(final List<Serializable> arguments) {
            // The element at position 3 must be the LongPtrArgAttachment itself.
            return AbstractArgumentAttachment.castArgumentValue(LongPtrArgAttachment.class,
                    arguments.get(3), "eglQuerySurface64KHR.value");
        }


    } // end of decorator class


    /**
     * Decorating eglQuerySurfacePointerANGLE specified function call.
     * <p>
     * return value is: {@link Integer}
     */
    @NonNullByDefault({})
    public static final class EglQuerySurfacePointerANGLEDecorator {

        /**
         * @return the return value from EGL function call decorated by this object.
         */
        public static Integer getReturnValue(final @NonNull FunctionCall functionCall) {
            // The return type is Integer here, not the constant or alias spec used by the other
            // query decorators.
            assert  KapiSpec.EGL_2.functions.EGLQUERYSURFACEPOINTERANGLE.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        /**
         * Convert raw return value from EGL function call decorated by this object.
         */
        public static Integer convertReturnValue(final Object returnValue) {
            // Cast to Integer. Code written against the eglQuerySurface return type cannot be
            // shared with this function.
            return AbstractArgumentAttachment.castArgumentValue(Integer.class,
                returnValue, "eglQuerySurfacePointerANGLE.<return value>");
        }

         /**
         * Get dpy argument from EGL function call decorated by this object
         */
        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLQUERYSURFACEPOINTERANGLE.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(0), "eglQuerySurfacePointerANGLE.dpy"));
        }

        /**
         * Convert raw dpy argument from EGL function call decorated by this object
         */
        public static Pointer convertArgument_dpy(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class,
                    arguments.get(0), "eglQuerySurfacePointerANGLE.dpy");
        }

         /**
         * Get surface argument from EGL function call decorated by this object
         */
        public static @NonNull Pointer getArgumentSurface(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLQUERYSURFACEPOINTERANGLE.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(1), "eglQuerySurfacePointerANGLE.surface"));
        }

        /**
         * Convert raw surface argument from EGL function call decorated by this object
         */
        public static Pointer convertArgument_surface(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class,
                    arguments.get(1), "eglQuerySurfacePointerANGLE.surface");
        }

         /**
         * Get attribute argument from EGL function call decorated by this object
         */
        public static @NonNull Integer getArgumentAttribute(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLQUERYSURFACEPOINTERANGLE.equals(functionCall.getFunctionSpec());
            // attribute is read as a plain Integer, not as a constant or alias spec as in the
            // other query decorators.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class),
                    functionCall.getArgValue(2), "eglQuerySurfacePointerANGLE.attribute"));
        }

        /**
         * Convert raw attribute argument from EGL function call decorated by this object
         */
        public static Integer convertArgument_attribute(final List<Serializable> arguments) {
            // Must stay Integer to match getArgumentAttribute.
            return AbstractArgumentAttachment.castArgumentValue(Integer.class,
                    arguments.get(2), "eglQuerySurfacePointerANGLE.attribute");
        }

         /**
         * Get value argument from EGL function call decorated by this object
         */
        public static @NonNull Pointer getArgumentValue(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLQUERYSURFACEPOINTERANGLE.equals(functionCall.getFunctionSpec());
            // Here value is read through getArgValue as a Pointer. The eglQuerySurface and
            // eglQuerySurface64KHR decorators instead take the LongPtrArgAttachment from
            // getArgument.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(3), "eglQuerySurfacePointerANGLE.value"));
        }

        /**
         * Convert raw value argument from EGL function call decorated by this object
         */
        public static Pointer convertArgument_value(final List<Serializable> arguments) {
            // Must stay Pointer to match getArgumentValue. A LongPtrArgAttachment at this position
            // would fail the cast.
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class,
                    arguments.get(3), "eglQuerySurfacePointerANGLE.value");
        }


    } // end of decorator class


    /**
     * Decorating eglReleaseTexImage specified function call.
     * <p>
     * return value is: {@link AbstractConstantOrAliasSpecExtended}
     */
    @NonNullByDefault({})
    public static final class EglReleaseTexImageDecorator {

        /**
         * @return the return value from EGL function call decorated by this object.
         */
        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall) {
            // The return type is the constant or alias spec, as for eglQuerySurface.
            assert  KapiSpec.EGL_2.functions.EGLRELEASETEXIMAGE.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        /**
         * Convert raw return value from EGL function call decorated by this object.
         */
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue) {
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class,
                returnValue, "eglReleaseTexImage.<return value>");
        }

         /**
         * Get dpy argument from EGL function call decorated by this object
         */
        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLRELEASETEXIMAGE.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(0), "eglReleaseTexImage.dpy"));
        }

        /**
         * Convert raw dpy argument from EGL function call decorated by this object
         */
        public static Pointer convertArgument_dpy(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class,
                    arguments.get(0), "eglReleaseTexImage.dpy");
        }

         /**
         * Get surface argument from EGL function call decorated by this object
         */
        public static @NonNull Pointer getArgumentSurface(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLRELEASETEXIMAGE.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(1), "eglReleaseTexImage.surface"));
        }

        /**
         * Convert raw surface argument from EGL function call decorated by this object
         */
        public static Pointer convertArgument_surface(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class,
                    arguments.get(1), "eglReleaseTexImage.surface");
        }

         /**
         * Get buffer argument from EGL function call decorated by this object
         */
        public static @NonNull Integer getArgumentBuffer(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLRELEASETEXIMAGE.equals(functionCall.getFunctionSpec());
            // buffer is a plain Integer at position 2. This function has three arguments, so
            // nothing reads position 3.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class),
                    functionCall.getArgValue(2), "eglReleaseTexImage.buffer"));
        }

        /**
         * Convert raw buffer argument from EGL function call decorated by this object
         */
        public static Integer convertArgument_buffer(final List<Serializable> arguments) {
            // A list with fewer than three elements throws from List.get.
            return AbstractArgumentAttachment.castArgumentValue(Integer.class,
                    arguments.get(2), "eglReleaseTexImage.buffer");
        }


    } // end of decorator class


    /**
     * Decorating eglReleaseThread specified function call.
     * <p>
     * return value is: {@link  AbstractConstantOrAliasSpecExtended}
     */
    @NonNullByDefault({})
    public static final class EglReleaseThreadDecorator {

        /**
         * @return the return value from EGL function call decorated by this object.
         */
        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLRELEASETHREAD.equals(functionCall.getFunctionSpec());
            // eglReleaseThread takes no arguments, so this decorator has only return value
            // accessors.
            return convertReturnValue(functionCall.getReturnValue());
        }

        /**
         * Convert raw return value from EGL function call decorated by this object.
         */
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue) {
            // There are no argument accessors to keep in step with; only the spec constant and the
            // label tie this to the function.
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class,
                returnValue, "eglReleaseThread.<return value>");
        }



    } // end of decorator class


    /**
     * Decorating eglSetBlobCacheFuncsANDROID specified function call.
     */
    @NonNullByDefault({})
    public static final class EglSetBlobCacheFuncsANDROIDDecorator {

         /**
         * Get dpy argument from EGL function call decorated by this object
         */
        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
            // This decorator has no return value accessors. Only the three Pointer arguments are
            // read.
            assert  KapiSpec.EGL_2.functions.EGLSETBLOBCACHEFUNCSANDROID.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(0), "eglSetBlobCacheFuncsANDROID.dpy"));
        }

        /**
         * Convert raw dpy argument from EGL function call decorated by this object
         */
        public static Pointer convertArgument_dpy(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class,
                    arguments.get(0), "eglSetBlobCacheFuncsANDROID.dpy");
        }

         /**
         * Get set argument from EGL function call decorated by this object
         */
        public static @NonNull Pointer getArgumentSet(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLSETBLOBCACHEFUNCSANDROID.equals(functionCall.getFunctionSpec());
            // set and get are both Pointer and differ only by position, 1 and 2. Swapping the
            // indices would still pass the cast and return the other callback.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(1), "eglSetBlobCacheFuncsANDROID.set"));
        }

        /**
         * Convert raw set argument from EGL function call decorated by this object
         */
        public static Pointer convertArgument_set(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class,
                    arguments.get(1), "eglSetBlobCacheFuncsANDROID.set");
        }

         /**
         * Get get argument from EGL function call decorated by this object
         */
        public static @NonNull Pointer getArgumentGet(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLSETBLOBCACHEFUNCSANDROID.equals(functionCall.getFunctionSpec());
            // get is at position 2, after set at position 1.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(2), "eglSetBlobCacheFuncsANDROID.get"));
        }

        /**
         * Convert raw get argument from EGL function call decorated by this object
         */
        public static Pointer convertArgument_get(final List<Serializable> arguments) {
            // Same position as getArgumentGet; the list must hold at least three elements.
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class,
                    arguments.get(2), "eglSetBlobCacheFuncsANDROID.get");
        }


    } // end of decorator class


    /**
     * Decorating eglSetDamageRegionKHR specified function call.
     * <p>
     * return value is: {@link Integer}
     */
    @NonNullByDefault({})
    public static final class EglSetDamageRegionKHRDecorator {

        /**
         * @return the return value from EGL function call decorated by this object.
         */
        public static Integer getReturnValue(final @NonNull FunctionCall functionCall) {
            // The return type is Integer, as for eglQuerySurfacePointerANGLE.
            assert  KapiSpec.EGL_2.functions.EGLSETDAMAGEREGIONKHR.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        /**
         * Convert raw return value from EGL function call decorated by this object.
         */
        public static Integer convertReturnValue(final Object returnValue) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class,
                returnValue, "eglSetDamageRegionKHR.<return value>");
        }

         /**
         * Get dpy argument from EGL function call decorated by this object
         */
        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLSETDAMAGEREGIONKHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(0), "eglSetDamageRegionKHR.dpy"));
        }

        /**
         * Convert raw dpy argument from EGL function call decorated by this object
         */
        public static Pointer convertArgument_dpy(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class,
                    arguments.get(0), "eglSetDamageRegionKHR.dpy");
        }

         /**
         * Get surface argument from EGL function call decorated by this object
         */
        public static @NonNull Pointer getArgumentSurface(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLSETDAMAGEREGIONKHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(1), "eglSetDamageRegionKHR.surface"));
        }

        /**
         * Convert raw surface argument from EGL function call decorated by this object
         */
        public static Pointer convertArgument_surface(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class,
                    arguments.get(1), "eglSetDamageRegionKHR.surface");
        }

         /**
         * Get rects argument from EGL function call decorated by this object
         */
        public static @NonNull Pointer getArgumentRects(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLSETDAMAGEREGIONKHR.equals(functionCall.getFunctionSpec());
            // rects is read only as a Pointer. Nothing here reads the rectangles it points to.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(2), "eglSetDamageRegionKHR.rects"));
        }

        /**
         * Convert raw rects argument from EGL function call decorated by this object
         */
        public static Pointer convertArgument_rects(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class,
                    arguments.get(2), "eglSetDamageRegionKHR.rects");
        }

         /**
         * Get n_rects argument from EGL function call decorated by this object
         */
        public static @NonNull Integer getArgumentN_rects(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLSETDAMAGEREGIONKHR.equals(functionCall.getFunctionSpec());
            // n_rects at position 3 follows rects at position 2. The count is taken from the call
            // as is and is not checked against anything behind the rects pointer.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class),
                    functionCall.getArgValue(3), "eglSetDamageRegionKHR.n_rects"));
        }

        /**
         * Convert raw n_rects argument from EGL function call decorated by this object
         */
        public static Integer convertArgument_n_rects(final List<Serializable> arguments) {
            // Must stay Integer to match getArgumentN_rects; a list with fewer than four elements
            // throws from List.get.
            return AbstractArgumentAttachment.castArgumentValue(Integer.class,
                    arguments.get(3), "eglSetDamageRegionKHR.n_rects");
        }


    } // end of decorator class

/*
 * Nested decorator classes, each of which reads and converts the return value
 * and arguments of one EGL function call for its own function.
 */
    // This cancels the outer null defaults for this class and for every decorator below, since
    // each repeats it. Any parameter or return type without an annotation may therefore be null.
    // Only members marked NonNull promise a non-null result.
    @NonNullByDefault({})
    public static final class EglSignalSyncKHRDecorator {
        public static Integer getReturnValue(final @NonNull FunctionCall functionCall) {
            // The function spec check runs only when assertions are enabled. Without them, a call
            // of another function is read at these same indices with no check at all.
            assert KapiSpec.EGL_2.functions.EGLSIGNALSYNCKHR.equals(functionCall.getFunctionSpec());
            // The return value is taken from the call and handed to convertReturnValue, so both
            // paths cast it the same way.
            return convertReturnValue(functionCall.getReturnValue());
        }
        // This takes a bare return value rather than a call, so a value held outside any
        // FunctionCall can be converted the same way. The result may be null.
        public static Integer convertReturnValue(final Object returnValue) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, returnValue, "eglSignalSyncKHR.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSIGNALSYNCKHR.equals(functionCall.getFunctionSpec());
            // The index must equal the position of dpy in the function's parameter list, and must
            // match the index used by convertArgument_dpy below. The class literal goes through
            // neverNull only to satisfy the null analysis. The string names the function and
            // parameter for the cast.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglSignalSyncKHR.dpy"));
        }
        // This reads position 0 of a raw argument list. A shorter list makes get throw
        // IndexOutOfBoundsException. The result carries no NonNull mark and may be null.
        public static Pointer convertArgument_dpy(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0), "eglSignalSyncKHR.dpy");
        }

        public static @NonNull Pointer getArgumentSync(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSIGNALSYNCKHR.equals(functionCall.getFunctionSpec());
            // sync is the second parameter, index 1, after dpy.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1), "eglSignalSyncKHR.sync"));
        }
        public static Pointer convertArgument_sync(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(1), "eglSignalSyncKHR.sync");
        }

        // mode is read as a Long here, while the NV variant reads its mode as a constant spec.
        // Code shared between the two must not assume one type.
        public static @NonNull Long getArgumentMode(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSIGNALSYNCKHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Long.class), functionCall.getArgValue(2), "eglSignalSyncKHR.mode"));
        }
        public static Long convertArgument_mode(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Long.class, arguments.get(2), "eglSignalSyncKHR.mode");
        }
    }

    // Unlike the KHR variant, this function has no display parameter. So sync sits at index 0 and
    // mode at index 1, one lower than in the KHR decorator.
    @NonNullByDefault({})
    public static final class EglSignalSyncNVDecorator {
        public static Integer getReturnValue(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSIGNALSYNCNV.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }
        public static Integer convertReturnValue(final Object returnValue) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, returnValue, "eglSignalSyncNV.<return value>");
        }

        public static @NonNull Pointer getArgumentSync(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSIGNALSYNCNV.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglSignalSyncNV.sync"));
        }
        public static Pointer convertArgument_sync(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0), "eglSignalSyncNV.sync");
        }

        // mode is a constant spec here. The call's second element must hold that type, not a
        // number.
        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentMode(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSIGNALSYNCNV.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(AbstractConstantOrAliasSpecExtended.class), functionCall.getArgValue(1), "eglSignalSyncNV.mode"));
        }
        public static AbstractConstantOrAliasSpecExtended convertArgument_mode(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, arguments.get(1), "eglSignalSyncNV.mode");
        }
    }

    // Parameter order is dpy 0, stream 1, attribute 2, value 3. Changing one index means changing
    // the matching convertArgument_ method to the same number.
    @NonNullByDefault({})
    public static final class EglStreamAttribKHRDecorator {
        public static Integer getReturnValue(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSTREAMATTRIBKHR.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }
        public static Integer convertReturnValue(final Object returnValue) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, returnValue, "eglStreamAttribKHR.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSTREAMATTRIBKHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglStreamAttribKHR.dpy"));
        }
        public static Pointer convertArgument_dpy(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0), "eglStreamAttribKHR.dpy");
        }

        public static @NonNull Pointer getArgumentStream(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSTREAMATTRIBKHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1), "eglStreamAttribKHR.stream"));
        }
        public static Pointer convertArgument_stream(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(1), "eglStreamAttribKHR.stream");
        }

        // attribute is typed as a constant spec, not a number. The plain Integer payload is value,
        // at index 3.
        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentAttribute(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSTREAMATTRIBKHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(AbstractConstantOrAliasSpecExtended.class), functionCall.getArgValue(2), "eglStreamAttribKHR.attribute"));
        }
        public static AbstractConstantOrAliasSpecExtended convertArgument_attribute(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, arguments.get(2), "eglStreamAttribKHR.attribute");
        }

        // Marked NonNull, unlike convertArgument_value, which may return null for the same
        // position.
        public static @NonNull Integer getArgumentValue(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSTREAMATTRIBKHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class), functionCall.getArgValue(3), "eglStreamAttribKHR.value"));
        }
        // The argument list needs at least four elements for this read.
        public static Integer convertArgument_value(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, arguments.get(3), "eglStreamAttribKHR.value");
        }
    }

    // Only dpy and stream are read here, at indices 0 and 1. The same pair sits at the same
    // indices in the other stream consumer decorators below.
    @NonNullByDefault({})
    public static final class EglStreamConsumerAcquireKHRDecorator {
        public static Integer getReturnValue(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSTREAMCONSUMERACQUIREKHR.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }
        public static Integer convertReturnValue(final Object returnValue) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, returnValue, "eglStreamConsumerAcquireKHR.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSTREAMCONSUMERACQUIREKHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglStreamConsumerAcquireKHR.dpy"));
        }
        public static Pointer convertArgument_dpy(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0), "eglStreamConsumerAcquireKHR.dpy");
        }

        public static @NonNull Pointer getArgumentStream(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSTREAMCONSUMERACQUIREKHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1), "eglStreamConsumerAcquireKHR.stream"));
        }
        public static Pointer convertArgument_stream(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(1), "eglStreamConsumerAcquireKHR.stream");
        }
    }

    // Same dpy and stream layout as the other stream consumer decorators, indices 0 and 1.
    @NonNullByDefault({})
    public static final class EglStreamConsumerGLTextureExternalKHRDecorator {
        public static Integer getReturnValue(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSTREAMCONSUMERGLTEXTUREEXTERNALKHR.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }
        public static Integer convertReturnValue(final Object returnValue) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, returnValue, "eglStreamConsumerGLTextureExternalKHR.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSTREAMCONSUMERGLTEXTUREEXTERNALKHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglStreamConsumerGLTextureExternalKHR.dpy"));
        }
        public static Pointer convertArgument_dpy(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0), "eglStreamConsumerGLTextureExternalKHR.dpy");
        }

        public static @NonNull Pointer getArgumentStream(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSTREAMCONSUMERGLTEXTUREEXTERNALKHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1), "eglStreamConsumerGLTextureExternalKHR.stream"));
        }
        public static Pointer convertArgument_stream(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(1), "eglStreamConsumerGLTextureExternalKHR.stream");
        }
    }

    // layer is the third parameter, index 2, and is read as a Pointer like dpy and stream.
    @NonNullByDefault({})
    public static final class EglStreamConsumerOutputEXTDecorator {
        public static Integer getReturnValue(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSTREAMCONSUMEROUTPUTEXT.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }
        public static Integer convertReturnValue(final Object returnValue) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, returnValue, "eglStreamConsumerOutputEXT.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSTREAMCONSUMEROUTPUTEXT.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglStreamConsumerOutputEXT.dpy"));
        }
        public static Pointer convertArgument_dpy(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0), "eglStreamConsumerOutputEXT.dpy");
        }

        public static @NonNull Pointer getArgumentStream(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSTREAMCONSUMEROUTPUTEXT.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1), "eglStreamConsumerOutputEXT.stream"));
        }
        public static Pointer convertArgument_stream(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(1), "eglStreamConsumerOutputEXT.stream");
        }

        // The label string is the only place naming layer. Keep it in step with the one in
        // convertArgument_layer.
        public static @NonNull Pointer getArgumentLayer(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSTREAMCONSUMEROUTPUTEXT.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(2), "eglStreamConsumerOutputEXT.layer"));
        }
        public static Pointer convertArgument_layer(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(2), "eglStreamConsumerOutputEXT.layer");
        }
    }

    // This decorator reads the same two parameters at the same indices as the acquire decorator.
    // Only the asserted function spec and the labels differ.
    @NonNullByDefault({})
    public static final class EglStreamConsumerReleaseKHRDecorator {
        public static Integer getReturnValue(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSTREAMCONSUMERRELEASEKHR.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }
        public static Integer convertReturnValue(final Object returnValue) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, returnValue, "eglStreamConsumerReleaseKHR.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSTREAMCONSUMERRELEASEKHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglStreamConsumerReleaseKHR.dpy"));
        }
        public static Pointer convertArgument_dpy(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0), "eglStreamConsumerReleaseKHR.dpy");
        }

        public static @NonNull Pointer getArgumentStream(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSTREAMCONSUMERRELEASEKHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1), "eglStreamConsumerReleaseKHR.stream"));
        }
        public static Pointer convertArgument_stream(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(1), "eglStreamConsumerReleaseKHR.stream");
        }
    }

    // The return value here becomes a constant spec, not an Integer as in the other decorators in
    // this class. Callers must expect that type.
    @NonNullByDefault({})
    public static final class EglSurfaceAttribDecorator {
        // Unlike getArgument methods, this result carries no NonNull mark and may be null.
        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSURFACEATTRIB.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue) {
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, returnValue, "eglSurfaceAttrib.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSURFACEATTRIB.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglSurfaceAttrib.dpy"));
        }
        public static Pointer convertArgument_dpy(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0), "eglSurfaceAttrib.dpy");
        }

        public static @NonNull Pointer getArgumentSurface(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSURFACEATTRIB.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1), "eglSurfaceAttrib.surface"));
        }
        public static Pointer convertArgument_surface(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(1), "eglSurfaceAttrib.surface");
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentAttribute(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSURFACEATTRIB.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(AbstractConstantOrAliasSpecExtended.class), functionCall.getArgValue(2), "eglSurfaceAttrib.attribute"));
        }
        public static AbstractConstantOrAliasSpecExtended convertArgument_attribute(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, arguments.get(2), "eglSurfaceAttrib.attribute");
        }

        // value is the fourth parameter, index 3, read as an Integer. attribute, at index 2, is
        // the constant that selects it.
        public static @NonNull Integer getArgumentValue(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSURFACEATTRIB.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class), functionCall.getArgValue(3), "eglSurfaceAttrib.value"));
        }
        public static Integer convertArgument_value(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, arguments.get(3), "eglSurfaceAttrib.value");
        }
    }

/*
 * Nested decorators for the EGL swap, terminate, unlock and wait functions, which read
 * and convert their return values and arguments from a function call.
 */

    // The empty default switches off the outer class's non-null defaults inside this class. Only
    // locations marked @NonNull here carry a non-null contract, so getReturnValue and every
    // convert method declare none. Layout: dpy at index 0, surface at 1, and the result as
    // AbstractConstantOrAliasSpecExtended.
    @NonNullByDefault({})
    public static final class EglSwapBuffersDecorator {
        // Precondition: functionCall must record eglSwapBuffers. No non-null result is declared,
        // so callers handle the value as possibly null.
        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            // This check only runs when assertions are enabled. Without them, a call to another
            // function is read by position without complaint. Every getter in these classes relies
            // on the same kind of check, so the caller must pass a call to the matching function.
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERS.equals(functionCall.getFunctionSpec()));
            // Delegating keeps the cast target and label in one place, convertReturnValue. A
            // change to the recorded return type goes there, and this method follows.
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object value) {
            // The label takes the form "function.parameter", with "<return value>" used for the
            // result. When a method is copied to another function, both the spec constant in the
            // assert and the label must be changed.
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, value, "eglSwapBuffers.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERS.equals(functionCall.getFunctionSpec()));
            // The @NonNull return rests on the outer neverNull wrap, not on castArgumentValue. The
            // list-based counterpart below has no such wrap and declares no non-null result.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglSwapBuffers.dpy"));
        }

        // The index and label must match getArgumentDpy. A list shorter than the index makes
        // List.get throw IndexOutOfBoundsException, and a null list throws NullPointerException.
        // The same holds for every convertArgument_ method.
        public static Pointer convertArgument_dpy(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0), "eglSwapBuffers.dpy");
        }

        public static @NonNull Pointer getArgumentSurface(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERS.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1), "eglSwapBuffers.surface"));
        }

        public static Pointer convertArgument_surface(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(1), "eglSwapBuffers.surface");
        }
    }

    // Layout: dpy at 0, surface at 1, numRects at 2, rects at 3. Both the result and numRects are
    // cast to Integer, unlike eglSwapBuffers, whose result is cast to
    // AbstractConstantOrAliasSpecExtended.
    @NonNullByDefault({})
    public static final class EglSwapBuffersRegion2NOKDecorator {
        // Precondition: functionCall must record eglSwapBuffersRegion2NOK. No non-null result is
        // declared.
        public static Integer getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERSREGION2NOK.equals(functionCall.getFunctionSpec()));
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static Integer convertReturnValue(final Object value) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, value, "eglSwapBuffersRegion2NOK.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERSREGION2NOK.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglSwapBuffersRegion2NOK.dpy"));
        }

        public static Pointer convertArgument_dpy(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0), "eglSwapBuffersRegion2NOK.dpy");
        }

        public static @NonNull Pointer getArgumentSurface(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERSREGION2NOK.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1), "eglSwapBuffersRegion2NOK.surface"));
        }

        public static Pointer convertArgument_surface(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(1), "eglSwapBuffersRegion2NOK.surface");
        }

        public static @NonNull Integer getArgumentNumRects(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERSREGION2NOK.equals(functionCall.getFunctionSpec()));
            // The count is returned boxed. The @NonNull contract holds only through the neverNull
            // wrap, so convertArgument_numrects may not be relied on in the same way.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class), functionCall.getArgValue(2), "eglSwapBuffersRegion2NOK.numRects"));
        }

        // The method name uses numrects while the label keeps numRects. Only the label is passed
        // on, so renaming the method leaves it untouched.
        public static Integer convertArgument_numrects(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, arguments.get(2), "eglSwapBuffersRegion2NOK.numRects");
        }

        public static @NonNull Pointer getArgumentRects(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERSREGION2NOK.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(3), "eglSwapBuffersRegion2NOK.rects"));
        }

        public static Pointer convertArgument_rects(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(3), "eglSwapBuffersRegion2NOK.rects");
        }
    }

    // Same layout and types as EglSwapBuffersRegion2NOKDecorator: dpy at 0, surface at 1, numRects
    // at 2, rects at 3, with Integer results. Only the spec constant and the labels differ.
    @NonNullByDefault({})
    public static final class EglSwapBuffersRegionNOKDecorator {
        public static Integer getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERSREGIONNOK.equals(functionCall.getFunctionSpec()));
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static Integer convertReturnValue(final Object value) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, value, "eglSwapBuffersRegionNOK.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERSREGIONNOK.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglSwapBuffersRegionNOK.dpy"));
        }

        public static Pointer convertArgument_dpy(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0), "eglSwapBuffersRegionNOK.dpy");
        }

        public static @NonNull Pointer getArgumentSurface(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERSREGIONNOK.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1), "eglSwapBuffersRegionNOK.surface"));
        }

        public static Pointer convertArgument_surface(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(1), "eglSwapBuffersRegionNOK.surface");
        }

        public static @NonNull Integer getArgumentNumRects(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERSREGIONNOK.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class), functionCall.getArgValue(2), "eglSwapBuffersRegionNOK.numRects"));
        }

        public static Integer convertArgument_numrects(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, arguments.get(2), "eglSwapBuffersRegionNOK.numRects");
        }

        public static @NonNull Pointer getArgumentRects(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERSREGIONNOK.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(3), "eglSwapBuffersRegionNOK.rects"));
        }

        public static Pointer convertArgument_rects(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(3), "eglSwapBuffersRegionNOK.rects");
        }
    }

    // The damage decorators put rects at index 2 and the count at index 3. The region NOK
    // decorators use the reverse order, with numRects at 2 and rects at 3, so indices copied
    // between these classes swap the two. Here rects is cast to LongsArgAttachment and the result
    // to Integer.
    @NonNullByDefault({})
    public static final class EglSwapBuffersWithDamageEXTDecorator {
        public static Integer getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERSWITHDAMAGEEXT.equals(functionCall.getFunctionSpec()));
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static Integer convertReturnValue(final Object value) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, value, "eglSwapBuffersWithDamageEXT.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERSWITHDAMAGEEXT.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglSwapBuffersWithDamageEXT.dpy"));
        }

        public static Pointer convertArgument_dpy(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0), "eglSwapBuffersWithDamageEXT.dpy");
        }

        public static @NonNull Pointer getArgumentSurface(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERSWITHDAMAGEEXT.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1), "eglSwapBuffersWithDamageEXT.surface"));
        }

        public static Pointer convertArgument_surface(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(1), "eglSwapBuffersWithDamageEXT.surface");
        }

        public static @NonNull LongsArgAttachment getArgumentRects(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERSWITHDAMAGEEXT.equals(functionCall.getFunctionSpec()));
            // Reads the argument through getArgument, not getArgValue as the other getters do,
            // because the expected type here is LongsArgAttachment. convertArgument_rects below
            // casts the list element at index 2 as it is. If one of the two accessors changes, the
            // getter and the list path no longer agree on what gets cast.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(LongsArgAttachment.class), functionCall.getArgument(2), "eglSwapBuffersWithDamageEXT.rects"));
        }

        public static LongsArgAttachment convertArgument_rects(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(LongsArgAttachment.class, arguments.get(2), "eglSwapBuffersWithDamageEXT.rects");
        }

        public static @NonNull Integer getArgumentN_rects(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERSWITHDAMAGEEXT.equals(functionCall.getFunctionSpec()));
            // In the damage variants the count comes after rects, at index 3.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class), functionCall.getArgValue(3), "eglSwapBuffersWithDamageEXT.n_rects"));
        }

        public static Integer convertArgument_n_rects(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, arguments.get(3), "eglSwapBuffersWithDamageEXT.n_rects");
        }
    }

    // Same indices and types as EglSwapBuffersWithDamageEXTDecorator: rects at 2 as
    // LongsArgAttachment and n_rects at 3 as Integer. Only the spec constant and the labels
    // differ.
    @NonNullByDefault({})
    public static final class EglSwapBuffersWithDamageKHRDecorator {
        public static Integer getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERSWITHDAMAGEKHR.equals(functionCall.getFunctionSpec()));
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static Integer convertReturnValue(final Object value) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, value, "eglSwapBuffersWithDamageKHR.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERSWITHDAMAGEKHR.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglSwapBuffersWithDamageKHR.dpy"));
        }

        public static Pointer convertArgument_dpy(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0), "eglSwapBuffersWithDamageKHR.dpy");
        }

        public static @NonNull Pointer getArgumentSurface(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERSWITHDAMAGEKHR.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1), "eglSwapBuffersWithDamageKHR.surface"));
        }

        public static Pointer convertArgument_surface(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(1), "eglSwapBuffersWithDamageKHR.surface");
        }

        public static @NonNull LongsArgAttachment getArgumentRects(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERSWITHDAMAGEKHR.equals(functionCall.getFunctionSpec()));
            // Like the EXT variant, this reads the LongsArgAttachment through getArgument rather
            // than getArgValue. Keep it in step with convertArgument_rects.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(LongsArgAttachment.class), functionCall.getArgument(2), "eglSwapBuffersWithDamageKHR.rects"));
        }

        public static LongsArgAttachment convertArgument_rects(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(LongsArgAttachment.class, arguments.get(2), "eglSwapBuffersWithDamageKHR.rects");
        }

        public static @NonNull Integer getArgumentN_rects(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERSWITHDAMAGEKHR.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class), functionCall.getArgValue(3), "eglSwapBuffersWithDamageKHR.n_rects"));
        }

        public static Integer convertArgument_n_rects(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, arguments.get(3), "eglSwapBuffersWithDamageKHR.n_rects");
        }
    }

    // Layout: dpy at index 0 and interval at index 1, cast to Integer. The result is cast to
    // AbstractConstantOrAliasSpecExtended.
    @NonNullByDefault({})
    public static final class EglSwapIntervalDecorator {
        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPINTERVAL.equals(functionCall.getFunctionSpec()));
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object value) {
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, value, "eglSwapInterval.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPINTERVAL.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglSwapInterval.dpy"));
        }

        public static Pointer convertArgument_dpy(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0), "eglSwapInterval.dpy");
        }

        public static @NonNull Integer getArgumentInterval(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPINTERVAL.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class), functionCall.getArgValue(1), "eglSwapInterval.interval"));
        }

        public static Integer convertArgument_interval(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, arguments.get(1), "eglSwapInterval.interval");
        }
    }

    // Besides the return value, only dpy at index 0 is read.
    @NonNullByDefault({})
    public static final class EglTerminateDecorator {
        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLTERMINATE.equals(functionCall.getFunctionSpec()));
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object value) {
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, value, "eglTerminate.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLTERMINATE.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglTerminate.dpy"));
        }

        public static Pointer convertArgument_dpy(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0), "eglTerminate.dpy");
        }
    }

    // Layout: dpy at index 0 and surface at index 1, as in EglSwapBuffersDecorator. The result is
    // cast to AbstractConstantOrAliasSpecExtended.
    @NonNullByDefault({})
    public static final class EglUnlockSurfaceKHRDecorator {
        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLUNLOCKSURFACEKHR.equals(functionCall.getFunctionSpec()));
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object value) {
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, value, "eglUnlockSurfaceKHR.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLUNLOCKSURFACEKHR.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglUnlockSurfaceKHR.dpy"));
        }

        public static Pointer convertArgument_dpy(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0), "eglUnlockSurfaceKHR.dpy");
        }

        public static @NonNull Pointer getArgumentSurface(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLUNLOCKSURFACEKHR.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1), "eglUnlockSurfaceKHR.surface"));
        }

        public static Pointer convertArgument_surface(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(1), "eglUnlockSurfaceKHR.surface");
        }
    }

    // Only the return value is read. With no argument accessors, no argument index is assumed for
    // this function.
    @NonNullByDefault({})
    public static final class EglWaitClientDecorator {
        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLWAITCLIENT.equals(functionCall.getFunctionSpec()));
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object value) {
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, value, "eglWaitClient.<return value>");
        }
    }

    // An empty default cancels the class-level non-null default, so these returns and parameters
    // are nullable unless annotated. convertReturnValue may therefore pass a null on.
    @NonNullByDefault({})
    public static final class EglWaitGLDecorator {

        public static AbstractConstantOrAliasSpecExtended getReturnValue(
                @NonNull FunctionCall functionCall) {
            // This spec check runs only with assertions enabled. Without them, a call to another
            // function reaches the cast unchecked.
            assert KapiSpec.EGL_2.functions.EGLWAITGL.equals(functionCall.getFunctionSpec());

            return convertReturnValue(functionCall.getReturnValue());
        }

        public static AbstractConstantOrAliasSpecExtended convertReturnValue(Object obj) {
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, obj,
                    "eglWaitGL.<return value>");
        }

    }

    @NonNullByDefault({})
    public static final class EglWaitNativeDecorator {

        public static AbstractConstantOrAliasSpecExtended getReturnValue(
                @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLWAITNATIVE.equals(functionCall.getFunctionSpec());

            return convertReturnValue(functionCall.getReturnValue());
        }

        public static AbstractConstantOrAliasSpecExtended convertReturnValue(Object obj) {
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, obj,
                    "eglWaitNative.<return value>");
        }

        // The class literal is never null, so the inner neverNull only satisfies null analysis.
        // The outer one lets the result meet the @NonNull return type.
        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentEngine(
                @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLWAITNATIVE.equals(functionCall.getFunctionSpec());

            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(AbstractConstantOrAliasSpecExtended.class), functionCall.getArgValue(0),
                    "eglWaitNative.engine"));
        }

        // The index here must match the one in getArgumentEngine. Both read the engine from
        // position 0.
        public static AbstractConstantOrAliasSpecExtended convertArgument_engine(List<Serializable> arguments) {
            // A list shorter than the index makes get throw IndexOutOfBoundsException before any
            // cast is tried.
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, arguments.get(0), "eglWaitNative.engine");
        }
    }

    // The eglWaitSyncKHR return value and flags are read as Integer, while dpy and sync are read
    // as Pointer.
    @NonNullByDefault({})
    public static final class EglWaitSyncKHRDecorator {

        public static Integer getReturnValue(@NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLWAITSYNCKHR.equals(functionCall.getFunctionSpec());

            return convertReturnValue(functionCall.getReturnValue());
        }

        public static Integer convertReturnValue(Object obj) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, obj, "eglWaitSyncKHR.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(@NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLWAITSYNCKHR.equals(functionCall.getFunctionSpec());

            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(0), "eglWaitSyncKHR.dpy"));
        }

        // Positions 0, 1 and 2 hold dpy, sync and flags. Each convertArgument method must use the
        // same index as its getArgument counterpart.
        public static Pointer convertArgument_dpy(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0), "eglWaitSyncKHR.dpy");
        }

        public static @NonNull Pointer getArgumentSync(@NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLWAITSYNCKHR.equals(functionCall.getFunctionSpec());

            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(1), "eglWaitSyncKHR.sync"));
        }

        public static Pointer convertArgument_sync(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(1), "eglWaitSyncKHR.sync");
        }

        public static @NonNull Integer getArgumentFlags(@NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLWAITSYNCKHR.equals(functionCall.getFunctionSpec());

            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class),
                    functionCall.getArgValue(2), "eglWaitSyncKHR.flags"));
        }

        public static Integer convertArgument_flags(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, arguments.get(2), "eglWaitSyncKHR.flags");
        }
    }

    public static class Structs { }
    /**
     * Typed access to the return value and arguments of a {@code eglGetConfigAttrib} call.
     */
    @NonNullByDefault({})
    public static final class EglGetConfigAttribDecorator
    {
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, returnValue, "eglGetConfigAttrib.<return value>");
        }

        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLGETCONFIGATTRIB.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLGETCONFIGATTRIB.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "eglGetConfigAttrib.dpy"));
        }

        public static @NonNull Pointer getArgumentConfig(final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLGETCONFIGATTRIB.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(1), "eglGetConfigAttrib.config"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentAttribute(final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLGETCONFIGATTRIB.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(2), "eglGetConfigAttrib.attribute"));
        }

        public static @NonNull LongPtrArgAttachment getArgumentValue(final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLGETCONFIGATTRIB.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongPtrArgAttachment.class, functionCall.getArgument(3), "eglGetConfigAttrib.value"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code eglGetConfigs} call.
     */
    @NonNullByDefault({})
    public static final class EglGetConfigsDecorator
    {
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, returnValue, "eglGetConfigs.<return value>");
        }

        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLGETCONFIGS.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLGETCONFIGS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "eglGetConfigs.dpy"));
        }

        public static @NonNull LongsArgAttachment getArgumentConfigs(final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLGETCONFIGS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(1), "eglGetConfigs.configs"));
        }

        public static Integer convertArgument_config_size(final List<Serializable> arguments)
        {
            return castArgumentValue(Integer.class, arguments.get(2), "eglGetConfigs.config_size");
        }

        public static @NonNull Integer getArgumentConfig_size(final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLGETCONFIGS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(2), "eglGetConfigs.config_size"));
        }

        public static @NonNull LongPtrArgAttachment getArgumentNum_config(final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLGETCONFIGS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongPtrArgAttachment.class, functionCall.getArgument(3), "eglGetConfigs.num_config"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code eglGetDisplay} call.
     */
    @NonNullByDefault({})
    public static final class EglGetDisplayDecorator
    {
        public static Pointer convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(Pointer.class, returnValue, "eglGetDisplay.<return value>");
        }

        public static Pointer getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLGETDISPLAY.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static @NonNull Pointer getArgumentDisplay_id(final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLGETDISPLAY.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "eglGetDisplay.display_id"));
        }
    }
}
