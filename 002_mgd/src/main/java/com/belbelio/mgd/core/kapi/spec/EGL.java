package com.belbelio.mgd.core.kapi.spec;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.BasicTypeSpec;
import com.belbelio.mgd.kapi.gen.TargetBindingMapSpec;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNullByDefault;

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
    }
}
