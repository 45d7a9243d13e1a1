package com.belbelio.mgd.core.kapi.spec;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.ConstantGroupSpec;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * EGL spec. The nested holder classes look up EGL constants and constant groups
 * by name from the resolved maps of the enclosing spec.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public final class EGL extends KapiSpec {

	// This is an inner (non-static) class, so each instance is bound to one EGL object and reads
	// that object's resolvedMaps. Every field below is filled by a field initializer when the
	// instance is built, in declaration order. The constant map must therefore already hold every
	// listed name at that point, and the looked-up values stay fixed from then on.
	public final class Constants {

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

}
