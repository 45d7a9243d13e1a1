package com.belbelio.mgd.core.kapi.spec;

import static com.belbelio.mgd.core.target.data.AbstractArgumentAttachment.castArgumentValue;
import static com.belbelio.mgd.core.util.NullUtils.neverNull;
import static org.eclipse.jdt.annotation.DefaultLocation.FIELD;
import static org.eclipse.jdt.annotation.DefaultLocation.PARAMETER;
import static org.eclipse.jdt.annotation.DefaultLocation.RETURN_TYPE;

import com.belbelio.mgd.core.asset.objects.gen.AllAssetClasses;
import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.pb.common.MgdProtosCommon;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.BufferArgAttachment;
import com.belbelio.mgd.core.target.data.FloatsArgAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongPtrArgAttachment;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.data.StringsArgAttachment;
import com.belbelio.mgd.core.target.data.TextureArgAttachment;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.BasicTypeSpec;
import com.belbelio.mgd.kapi.extended.ConstantGroupSpec;
import com.belbelio.mgd.kapi.extended.StateSpec;
import com.belbelio.mgd.kapi.gen.TargetBindingMapSpec;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * GLES spec. The nested holders look up, by name, the items of the loaded API model that the
 * code refers to directly; each name must be present in the XML, or building the holder fails.
 * The nested decorators give typed access to the return value and arguments of function calls.
 */
@NonNullByDefault({FIELD, PARAMETER, RETURN_TYPE})
public final class GLES extends KapiSpec
{
    private static final long serialVersionUID = 1L;

    // Field initializers run after super(apiName) has loaded and resolved the model.
    public final BasicTypes basicTypes = new BasicTypes();
    public final Constants constants = new Constants();
    public final ConstantGroups constantGroups = new ConstantGroups();
    public final Functions functions = new Functions();
    public final States states = new States();
    public final AssetTables assetTables = new AssetTables();
    public final TargetBindingMaps targetBindingMaps = new TargetBindingMaps(neverNull(this.getApi().getTargetBindingMap()));

    public GLES(final String apiName)
    {
        super(apiName);
    }

    @Override
    public IAssetClassLookup<GLESApi> getAssetClassLookup()
    {
        return assetTables;
    }

    public final class BasicTypes
    {
        public final BasicTypeSpec GLBOOLEAN = neverNull(resolvedMaps.basicTypeMap.get("GLboolean"));
        public final BasicTypeSpec GLBYTE = neverNull(resolvedMaps.basicTypeMap.get("GLbyte"));
        public final BasicTypeSpec GLFLOAT = neverNull(resolvedMaps.basicTypeMap.get("GLfloat"));
        public final BasicTypeSpec GLHALF = neverNull(resolvedMaps.basicTypeMap.get("GLhalf"));
        public final BasicTypeSpec GLINT = neverNull(resolvedMaps.basicTypeMap.get("GLint"));
        public final BasicTypeSpec GLINT64 = neverNull(resolvedMaps.basicTypeMap.get("GLint64"));
        public final BasicTypeSpec GLSHORT = neverNull(resolvedMaps.basicTypeMap.get("GLshort"));
        public final BasicTypeSpec GLUBYTE = neverNull(resolvedMaps.basicTypeMap.get("GLubyte"));
        public final BasicTypeSpec GLUINT = neverNull(resolvedMaps.basicTypeMap.get("GLuint"));
        public final BasicTypeSpec GLUINT64 = neverNull(resolvedMaps.basicTypeMap.get("GLuint64"));
        public final BasicTypeSpec GLUSHORT = neverNull(resolvedMaps.basicTypeMap.get("GLushort"));

        protected BasicTypes()
        {
        }
    }

    public final class Constants
    {
        public final AbstractConstantOrAliasSpecExtended GL_ACTIVE_PROGRAM = getConstant("GL_ACTIVE_PROGRAM");
        public final AbstractConstantOrAliasSpecExtended GL_ALPHA = getConstant("GL_ALPHA");
        public final AbstractConstantOrAliasSpecExtended GL_ALWAYS = getConstant("GL_ALWAYS");
        public final AbstractConstantOrAliasSpecExtended GL_ANY_SAMPLES_PASSED = getConstant("GL_ANY_SAMPLES_PASSED");
        public final AbstractConstantOrAliasSpecExtended GL_ANY_SAMPLES_PASSED_CONSERVATIVE = getConstant("GL_ANY_SAMPLES_PASSED_CONSERVATIVE");
        public final AbstractConstantOrAliasSpecExtended GL_ARRAY_SIZE = getConstant("GL_ARRAY_SIZE");
        public final AbstractConstantOrAliasSpecExtended GL_ARRAY_STRIDE = getConstant("GL_ARRAY_STRIDE");
        public final AbstractConstantOrAliasSpecExtended GL_ATOMIC_COUNTER_BUFFER = getConstant("GL_ATOMIC_COUNTER_BUFFER");
        public final AbstractConstantOrAliasSpecExtended GL_ATOMIC_COUNTER_BUFFER_INDEX = getConstant("GL_ATOMIC_COUNTER_BUFFER_INDEX");
        public final AbstractConstantOrAliasSpecExtended GL_BACK = getConstant("GL_BACK");
        public final AbstractConstantOrAliasSpecExtended GL_BGRA_EXT = getConstant("GL_BGRA_EXT");
        public final AbstractConstantOrAliasSpecExtended GL_BLOCK_INDEX = getConstant("GL_BLOCK_INDEX");
        public final AbstractConstantOrAliasSpecExtended GL_BLUE = getConstant("GL_BLUE");
        public final AbstractConstantOrAliasSpecExtended GL_BUFFER_BINDING = getConstant("GL_BUFFER_BINDING");
        public final AbstractConstantOrAliasSpecExtended GL_BUFFER_DATA_SIZE = getConstant("GL_BUFFER_DATA_SIZE");
        public final AbstractConstantOrAliasSpecExtended GL_BYTE = getConstant("GL_BYTE");
        public final AbstractConstantOrAliasSpecExtended GL_CCW = getConstant("GL_CCW");
        public final AbstractConstantOrAliasSpecExtended GL_COLOR = getConstant("GL_COLOR");
        public final AbstractConstantOrAliasSpecExtended GL_COLOR_ATTACHMENT0 = getConstant("GL_COLOR_ATTACHMENT0");
        public final AbstractConstantOrAliasSpecExtended GL_COLOR_BUFFER_BIT = getConstant("GL_COLOR_BUFFER_BIT");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_RGB8_ETC2 = getConstant("GL_COMPRESSED_RGB8_ETC2");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_RGBA8_ETC2_EAC = getConstant("GL_COMPRESSED_RGBA8_ETC2_EAC");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_RGBA_ASTC_10X10 = getConstant("GL_COMPRESSED_RGBA_ASTC_10x10");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_RGBA_ASTC_10X5 = getConstant("GL_COMPRESSED_RGBA_ASTC_10x5");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_RGBA_ASTC_10X6 = getConstant("GL_COMPRESSED_RGBA_ASTC_10x6");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_RGBA_ASTC_10X8 = getConstant("GL_COMPRESSED_RGBA_ASTC_10x8");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_RGBA_ASTC_12X10 = getConstant("GL_COMPRESSED_RGBA_ASTC_12x10");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_RGBA_ASTC_12X12 = getConstant("GL_COMPRESSED_RGBA_ASTC_12x12");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_RGBA_ASTC_3X3X3_OES = getConstant("GL_COMPRESSED_RGBA_ASTC_3x3x3_OES");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_RGBA_ASTC_4X3X3_OES = getConstant("GL_COMPRESSED_RGBA_ASTC_4x3x3_OES");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_RGBA_ASTC_4X4 = getConstant("GL_COMPRESSED_RGBA_ASTC_4x4");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_RGBA_ASTC_4X4X3_OES = getConstant("GL_COMPRESSED_RGBA_ASTC_4x4x3_OES");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_RGBA_ASTC_4X4X4_OES = getConstant("GL_COMPRESSED_RGBA_ASTC_4x4x4_OES");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_RGBA_ASTC_5X4 = getConstant("GL_COMPRESSED_RGBA_ASTC_5x4");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_RGBA_ASTC_5X4X4_OES = getConstant("GL_COMPRESSED_RGBA_ASTC_5x4x4_OES");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_RGBA_ASTC_5X5 = getConstant("GL_COMPRESSED_RGBA_ASTC_5x5");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_RGBA_ASTC_5X5X4_OES = getConstant("GL_COMPRESSED_RGBA_ASTC_5x5x4_OES");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_RGBA_ASTC_5X5X5_OES = getConstant("GL_COMPRESSED_RGBA_ASTC_5x5x5_OES");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_RGBA_ASTC_6X5 = getConstant("GL_COMPRESSED_RGBA_ASTC_6x5");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_RGBA_ASTC_6X5X5_OES = getConstant("GL_COMPRESSED_RGBA_ASTC_6x5x5_OES");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_RGBA_ASTC_6X6 = getConstant("GL_COMPRESSED_RGBA_ASTC_6x6");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_RGBA_ASTC_6X6X5_OES = getConstant("GL_COMPRESSED_RGBA_ASTC_6x6x5_OES");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_RGBA_ASTC_6X6X6_OES = getConstant("GL_COMPRESSED_RGBA_ASTC_6x6x6_OES");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_RGBA_ASTC_8X5 = getConstant("GL_COMPRESSED_RGBA_ASTC_8x5");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_RGBA_ASTC_8X6 = getConstant("GL_COMPRESSED_RGBA_ASTC_8x6");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_RGBA_ASTC_8X8 = getConstant("GL_COMPRESSED_RGBA_ASTC_8x8");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_SRGB8_ALPHA8_ASTC_10X10 = getConstant("GL_COMPRESSED_SRGB8_ALPHA8_ASTC_10x10");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_SRGB8_ALPHA8_ASTC_10X5 = getConstant("GL_COMPRESSED_SRGB8_ALPHA8_ASTC_10x5");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_SRGB8_ALPHA8_ASTC_10X6 = getConstant("GL_COMPRESSED_SRGB8_ALPHA8_ASTC_10x6");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_SRGB8_ALPHA8_ASTC_10X8 = getConstant("GL_COMPRESSED_SRGB8_ALPHA8_ASTC_10x8");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_SRGB8_ALPHA8_ASTC_12X10 = getConstant("GL_COMPRESSED_SRGB8_ALPHA8_ASTC_12x10");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_SRGB8_ALPHA8_ASTC_12X12 = getConstant("GL_COMPRESSED_SRGB8_ALPHA8_ASTC_12x12");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_SRGB8_ALPHA8_ASTC_3X3X3_OES = getConstant("GL_COMPRESSED_SRGB8_ALPHA8_ASTC_3x3x3_OES");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_SRGB8_ALPHA8_ASTC_4X3X3_OES = getConstant("GL_COMPRESSED_SRGB8_ALPHA8_ASTC_4x3x3_OES");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_SRGB8_ALPHA8_ASTC_4X4 = getConstant("GL_COMPRESSED_SRGB8_ALPHA8_ASTC_4x4");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_SRGB8_ALPHA8_ASTC_4X4X3_OES = getConstant("GL_COMPRESSED_SRGB8_ALPHA8_ASTC_4x4x3_OES");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_SRGB8_ALPHA8_ASTC_4X4X4_OES = getConstant("GL_COMPRESSED_SRGB8_ALPHA8_ASTC_4x4x4_OES");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_SRGB8_ALPHA8_ASTC_5X4 = getConstant("GL_COMPRESSED_SRGB8_ALPHA8_ASTC_5x4");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_SRGB8_ALPHA8_ASTC_5X4X4_OES = getConstant("GL_COMPRESSED_SRGB8_ALPHA8_ASTC_5x4x4_OES");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_SRGB8_ALPHA8_ASTC_5X5 = getConstant("GL_COMPRESSED_SRGB8_ALPHA8_ASTC_5x5");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_SRGB8_ALPHA8_ASTC_5X5X4_OES = getConstant("GL_COMPRESSED_SRGB8_ALPHA8_ASTC_5x5x4_OES");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_SRGB8_ALPHA8_ASTC_5X5X5_OES = getConstant("GL_COMPRESSED_SRGB8_ALPHA8_ASTC_5x5x5_OES");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_SRGB8_ALPHA8_ASTC_6X5 = getConstant("GL_COMPRESSED_SRGB8_ALPHA8_ASTC_6x5");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_SRGB8_ALPHA8_ASTC_6X5X5_OES = getConstant("GL_COMPRESSED_SRGB8_ALPHA8_ASTC_6x5x5_OES");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_SRGB8_ALPHA8_ASTC_6X6 = getConstant("GL_COMPRESSED_SRGB8_ALPHA8_ASTC_6x6");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_SRGB8_ALPHA8_ASTC_6X6X5_OES = getConstant("GL_COMPRESSED_SRGB8_ALPHA8_ASTC_6x6x5_OES");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_SRGB8_ALPHA8_ASTC_6X6X6_OES = getConstant("GL_COMPRESSED_SRGB8_ALPHA8_ASTC_6x6x6_OES");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_SRGB8_ALPHA8_ASTC_8X5 = getConstant("GL_COMPRESSED_SRGB8_ALPHA8_ASTC_8x5");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_SRGB8_ALPHA8_ASTC_8X6 = getConstant("GL_COMPRESSED_SRGB8_ALPHA8_ASTC_8x6");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_SRGB8_ALPHA8_ASTC_8X8 = getConstant("GL_COMPRESSED_SRGB8_ALPHA8_ASTC_8x8");
        public final AbstractConstantOrAliasSpecExtended GL_COMPRESSED_SRGB8_ALPHA8_ETC2_EAC = getConstant("GL_COMPRESSED_SRGB8_ALPHA8_ETC2_EAC");
        public final AbstractConstantOrAliasSpecExtended GL_COMPUTE_SHADER = getConstant("GL_COMPUTE_SHADER");
        public final AbstractConstantOrAliasSpecExtended GL_COMPUTE_SHADER_BIT = getConstant("GL_COMPUTE_SHADER_BIT");
        public final AbstractConstantOrAliasSpecExtended GL_DEPTH = getConstant("GL_DEPTH");
        public final AbstractConstantOrAliasSpecExtended GL_DEPTH_ATTACHMENT = getConstant("GL_DEPTH_ATTACHMENT");
        public final AbstractConstantOrAliasSpecExtended GL_DEPTH_BUFFER_BIT = getConstant("GL_DEPTH_BUFFER_BIT");
        public final AbstractConstantOrAliasSpecExtended GL_DEPTH_COMPONENT = getConstant("GL_DEPTH_COMPONENT");
        public final AbstractConstantOrAliasSpecExtended GL_DEPTH_COMPONENT16 = getConstant("GL_DEPTH_COMPONENT16");
        public final AbstractConstantOrAliasSpecExtended GL_DEPTH_STENCIL_ATTACHMENT = getConstant("GL_DEPTH_STENCIL_ATTACHMENT");
        public final AbstractConstantOrAliasSpecExtended GL_DEPTH_STENCIL_TEXTURE_MODE = getConstant("GL_DEPTH_STENCIL_TEXTURE_MODE");
        public final AbstractConstantOrAliasSpecExtended GL_DRAW_FRAMEBUFFER = getConstant("GL_DRAW_FRAMEBUFFER");
        public final AbstractConstantOrAliasSpecExtended GL_DRAW_FRAMEBUFFER_BINDING = getConstant("GL_DRAW_FRAMEBUFFER_BINDING");
        public final AbstractConstantOrAliasSpecExtended GL_ELEMENT_ARRAY_BUFFER = getConstant("GL_ELEMENT_ARRAY_BUFFER");
        public final AbstractConstantOrAliasSpecExtended GL_ETC1_RGB8_OES = getConstant("GL_ETC1_RGB8_OES");
        public final AbstractConstantOrAliasSpecExtended GL_FALSE = getConstant("GL_FALSE");
        public final AbstractConstantOrAliasSpecExtended GL_FIXED = getConstant("GL_FIXED");
        public final AbstractConstantOrAliasSpecExtended GL_FLOAT = getConstant("GL_FLOAT");
        public final AbstractConstantOrAliasSpecExtended GL_FRAGMENT_SHADER = getConstant("GL_FRAGMENT_SHADER");
        public final AbstractConstantOrAliasSpecExtended GL_FRAGMENT_SHADER_BIT = getConstant("GL_FRAGMENT_SHADER_BIT");
        public final AbstractConstantOrAliasSpecExtended GL_FRAMEBUFFER = getConstant("GL_FRAMEBUFFER");
        public final AbstractConstantOrAliasSpecExtended GL_FRAMEBUFFER_BINDING = getConstant("GL_FRAMEBUFFER_BINDING");
        public final AbstractConstantOrAliasSpecExtended GL_FRAMEBUFFER_DEFAULT_FIXED_SAMPLE_LOCATIONS = getConstant("GL_FRAMEBUFFER_DEFAULT_FIXED_SAMPLE_LOCATIONS");
        public final AbstractConstantOrAliasSpecExtended GL_FRAMEBUFFER_DEFAULT_HEIGHT = getConstant("GL_FRAMEBUFFER_DEFAULT_HEIGHT");
        public final AbstractConstantOrAliasSpecExtended GL_FRAMEBUFFER_DEFAULT_LAYERS = getConstant("GL_FRAMEBUFFER_DEFAULT_LAYERS");
        public final AbstractConstantOrAliasSpecExtended GL_FRAMEBUFFER_DEFAULT_SAMPLES = getConstant("GL_FRAMEBUFFER_DEFAULT_SAMPLES");
        public final AbstractConstantOrAliasSpecExtended GL_FRAMEBUFFER_DEFAULT_WIDTH = getConstant("GL_FRAMEBUFFER_DEFAULT_WIDTH");
        public final AbstractConstantOrAliasSpecExtended GL_FRONT = getConstant("GL_FRONT");
        public final AbstractConstantOrAliasSpecExtended GL_FRONT_AND_BACK = getConstant("GL_FRONT_AND_BACK");
        public final AbstractConstantOrAliasSpecExtended GL_FUNC_ADD = getConstant("GL_FUNC_ADD");
        public final AbstractConstantOrAliasSpecExtended GL_GEOMETRY_SHADER = getConstant("GL_GEOMETRY_SHADER");
        public final AbstractConstantOrAliasSpecExtended GL_GREEN = getConstant("GL_GREEN");
        public final AbstractConstantOrAliasSpecExtended GL_HALF_FLOAT = getConstant("GL_HALF_FLOAT");
        public final AbstractConstantOrAliasSpecExtended GL_HALF_FLOAT_OES = getConstant("GL_HALF_FLOAT_OES");
        public final AbstractConstantOrAliasSpecExtended GL_INT = getConstant("GL_INT");
        public final AbstractConstantOrAliasSpecExtended GL_INT_2_10_10_10_REV = getConstant("GL_INT_2_10_10_10_REV");
        public final AbstractConstantOrAliasSpecExtended GL_IS_ROW_MAJOR = getConstant("GL_IS_ROW_MAJOR");
        public final AbstractConstantOrAliasSpecExtended GL_KEEP = getConstant("GL_KEEP");
        public final AbstractConstantOrAliasSpecExtended GL_LEQUAL = getConstant("GL_LEQUAL");
        public final AbstractConstantOrAliasSpecExtended GL_LESS = getConstant("GL_LESS");
        public final AbstractConstantOrAliasSpecExtended GL_LINEAR = getConstant("GL_LINEAR");
        public final AbstractConstantOrAliasSpecExtended GL_LOCATION = getConstant("GL_LOCATION");
        public final AbstractConstantOrAliasSpecExtended GL_LUMINANCE = getConstant("GL_LUMINANCE");
        public final AbstractConstantOrAliasSpecExtended GL_MATRIX_STRIDE = getConstant("GL_MATRIX_STRIDE");
        public final AbstractConstantOrAliasSpecExtended GL_MAX_ARRAY_TEXTURE_LAYERS = getConstant("GL_MAX_ARRAY_TEXTURE_LAYERS");
        public final AbstractConstantOrAliasSpecExtended GL_MAX_VIEWS_OVR = getConstant("GL_MAX_VIEWS_OVR");
        public final AbstractConstantOrAliasSpecExtended GL_NEAREST_MIPMAP_LINEAR = getConstant("GL_NEAREST_MIPMAP_LINEAR");
        public final AbstractConstantOrAliasSpecExtended GL_NONE = getConstant("GL_NONE");
        public final AbstractConstantOrAliasSpecExtended GL_OFFSET = getConstant("GL_OFFSET");
        public final AbstractConstantOrAliasSpecExtended GL_ONE = getConstant("GL_ONE");
        public final AbstractConstantOrAliasSpecExtended GL_PATCH_VERTICES = getConstant("GL_PATCH_VERTICES");
        public final AbstractConstantOrAliasSpecExtended GL_POINTS = getConstant("GL_POINTS");
        public final AbstractConstantOrAliasSpecExtended GL_PRIMITIVES_GENERATED = getConstant("GL_PRIMITIVES_GENERATED");
        public final AbstractConstantOrAliasSpecExtended GL_PROGRAM_SEPARABLE = getConstant("GL_PROGRAM_SEPARABLE");
        public final AbstractConstantOrAliasSpecExtended GL_QUERY_RESULT = getConstant("GL_QUERY_RESULT");
        public final AbstractConstantOrAliasSpecExtended GL_QUERY_RESULT_AVAILABLE = getConstant("GL_QUERY_RESULT_AVAILABLE");
        public final AbstractConstantOrAliasSpecExtended GL_R32F = getConstant("GL_R32F");
        public final AbstractConstantOrAliasSpecExtended GL_R32I = getConstant("GL_R32I");
        public final AbstractConstantOrAliasSpecExtended GL_R32UI = getConstant("GL_R32UI");
        public final AbstractConstantOrAliasSpecExtended GL_READ_FRAMEBUFFER = getConstant("GL_READ_FRAMEBUFFER");
        public final AbstractConstantOrAliasSpecExtended GL_READ_FRAMEBUFFER_BINDING = getConstant("GL_READ_FRAMEBUFFER_BINDING");
        public final AbstractConstantOrAliasSpecExtended GL_READ_ONLY = getConstant("GL_READ_ONLY");
        public final AbstractConstantOrAliasSpecExtended GL_READ_WRITE = getConstant("GL_READ_WRITE");
        public final AbstractConstantOrAliasSpecExtended GL_RED = getConstant("GL_RED");
        public final AbstractConstantOrAliasSpecExtended GL_RED_INTEGER = getConstant("GL_RED_INTEGER");
        public final AbstractConstantOrAliasSpecExtended GL_REFERENCED_BY_COMPUTE_SHADER = getConstant("GL_REFERENCED_BY_COMPUTE_SHADER");
        public final AbstractConstantOrAliasSpecExtended GL_REFERENCED_BY_FRAGMENT_SHADER = getConstant("GL_REFERENCED_BY_FRAGMENT_SHADER");
        public final AbstractConstantOrAliasSpecExtended GL_REFERENCED_BY_VERTEX_SHADER = getConstant("GL_REFERENCED_BY_VERTEX_SHADER");
        public final AbstractConstantOrAliasSpecExtended GL_RENDERBUFFER = getConstant("GL_RENDERBUFFER");
        public final AbstractConstantOrAliasSpecExtended GL_REPEAT = getConstant("GL_REPEAT");
        public final AbstractConstantOrAliasSpecExtended GL_RG = getConstant("GL_RG");
        public final AbstractConstantOrAliasSpecExtended GL_RGB = getConstant("GL_RGB");
        public final AbstractConstantOrAliasSpecExtended GL_RGBA = getConstant("GL_RGBA");
        public final AbstractConstantOrAliasSpecExtended GL_RGBA16F = getConstant("GL_RGBA16F");
        public final AbstractConstantOrAliasSpecExtended GL_RGBA16I = getConstant("GL_RGBA16I");
        public final AbstractConstantOrAliasSpecExtended GL_RGBA16UI = getConstant("GL_RGBA16UI");
        public final AbstractConstantOrAliasSpecExtended GL_RGBA32F = getConstant("GL_RGBA32F");
        public final AbstractConstantOrAliasSpecExtended GL_RGBA32I = getConstant("GL_RGBA32I");
        public final AbstractConstantOrAliasSpecExtended GL_RGBA32UI = getConstant("GL_RGBA32UI");
        public final AbstractConstantOrAliasSpecExtended GL_RGBA4 = getConstant("GL_RGBA4");
        public final AbstractConstantOrAliasSpecExtended GL_RGBA8 = getConstant("GL_RGBA8");
        public final AbstractConstantOrAliasSpecExtended GL_RGBA8I = getConstant("GL_RGBA8I");
        public final AbstractConstantOrAliasSpecExtended GL_RGBA8UI = getConstant("GL_RGBA8UI");
        public final AbstractConstantOrAliasSpecExtended GL_RGBA8_SNORM = getConstant("GL_RGBA8_SNORM");
        public final AbstractConstantOrAliasSpecExtended GL_RGBA_INTEGER = getConstant("GL_RGBA_INTEGER");
        public final AbstractConstantOrAliasSpecExtended GL_RG_INTEGER = getConstant("GL_RG_INTEGER");
        public final AbstractConstantOrAliasSpecExtended GL_SAMPLER_2D = getConstant("GL_SAMPLER_2D");
        public final AbstractConstantOrAliasSpecExtended GL_SAMPLER_2D_MULTISAMPLE = getConstant("GL_SAMPLER_2D_MULTISAMPLE");
        public final AbstractConstantOrAliasSpecExtended GL_SAMPLER_CUBE = getConstant("GL_SAMPLER_CUBE");
        public final AbstractConstantOrAliasSpecExtended GL_SHADER_STORAGE_BUFFER = getConstant("GL_SHADER_STORAGE_BUFFER");
        public final AbstractConstantOrAliasSpecExtended GL_SHORT = getConstant("GL_SHORT");
        public final AbstractConstantOrAliasSpecExtended GL_SIGNALED = getConstant("GL_SIGNALED");
        public final AbstractConstantOrAliasSpecExtended GL_STATIC_DRAW = getConstant("GL_STATIC_DRAW");
        public final AbstractConstantOrAliasSpecExtended GL_STENCIL = getConstant("GL_STENCIL");
        public final AbstractConstantOrAliasSpecExtended GL_STENCIL_ATTACHMENT = getConstant("GL_STENCIL_ATTACHMENT");
        public final AbstractConstantOrAliasSpecExtended GL_STENCIL_BUFFER_BIT = getConstant("GL_STENCIL_BUFFER_BIT");
        public final AbstractConstantOrAliasSpecExtended GL_STENCIL_INDEX = getConstant("GL_STENCIL_INDEX");
        public final AbstractConstantOrAliasSpecExtended GL_STENCIL_INDEX8 = getConstant("GL_STENCIL_INDEX8");
        public final AbstractConstantOrAliasSpecExtended GL_SYNC_FENCE = getConstant("GL_SYNC_FENCE");
        public final AbstractConstantOrAliasSpecExtended GL_SYNC_GPU_COMMANDS_COMPLETE = getConstant("GL_SYNC_GPU_COMMANDS_COMPLETE");
        public final AbstractConstantOrAliasSpecExtended GL_TESS_CONTROL_SHADER = getConstant("GL_TESS_CONTROL_SHADER");
        public final AbstractConstantOrAliasSpecExtended GL_TESS_CONTROL_SHADER_BIT = getConstant("GL_TESS_CONTROL_SHADER_BIT");
        public final AbstractConstantOrAliasSpecExtended GL_TESS_EVALUATION_SHADER = getConstant("GL_TESS_EVALUATION_SHADER");
        public final AbstractConstantOrAliasSpecExtended GL_TESS_EVALUATION_SHADER_BIT = getConstant("GL_TESS_EVALUATION_SHADER_BIT");
        public final AbstractConstantOrAliasSpecExtended GL_TEXTURE0 = getConstant("GL_TEXTURE0");
        public final AbstractConstantOrAliasSpecExtended GL_TEXTURE_2D = getConstant("GL_TEXTURE_2D");
        public final AbstractConstantOrAliasSpecExtended GL_TEXTURE_2D_ARRAY = getConstant("GL_TEXTURE_2D_ARRAY");
        public final AbstractConstantOrAliasSpecExtended GL_TEXTURE_2D_MULTISAMPLE = getConstant("GL_TEXTURE_2D_MULTISAMPLE");
        public final AbstractConstantOrAliasSpecExtended GL_TEXTURE_2D_MULTISAMPLE_ARRAY = getConstant("GL_TEXTURE_2D_MULTISAMPLE_ARRAY");
        public final AbstractConstantOrAliasSpecExtended GL_TEXTURE_3D = getConstant("GL_TEXTURE_3D");
        public final AbstractConstantOrAliasSpecExtended GL_TEXTURE_BASE_LEVEL = getConstant("GL_TEXTURE_BASE_LEVEL");
        public final AbstractConstantOrAliasSpecExtended GL_TEXTURE_BORDER_COLOR = getConstant("GL_TEXTURE_BORDER_COLOR");
        public final AbstractConstantOrAliasSpecExtended GL_TEXTURE_BUFFER = getConstant("GL_TEXTURE_BUFFER");
        public final AbstractConstantOrAliasSpecExtended GL_TEXTURE_COMPARE_FUNC = getConstant("GL_TEXTURE_COMPARE_FUNC");
        public final AbstractConstantOrAliasSpecExtended GL_TEXTURE_COMPARE_MODE = getConstant("GL_TEXTURE_COMPARE_MODE");
        public final AbstractConstantOrAliasSpecExtended GL_TEXTURE_CUBE_MAP = getConstant("GL_TEXTURE_CUBE_MAP");
        public final AbstractConstantOrAliasSpecExtended GL_TEXTURE_CUBE_MAP_ARRAY = getConstant("GL_TEXTURE_CUBE_MAP_ARRAY");
        public final AbstractConstantOrAliasSpecExtended GL_TEXTURE_CUBE_MAP_NEGATIVE_X = getConstant("GL_TEXTURE_CUBE_MAP_NEGATIVE_X");
        public final AbstractConstantOrAliasSpecExtended GL_TEXTURE_CUBE_MAP_NEGATIVE_Y = getConstant("GL_TEXTURE_CUBE_MAP_NEGATIVE_Y");
        public final AbstractConstantOrAliasSpecExtended GL_TEXTURE_CUBE_MAP_NEGATIVE_Z = getConstant("GL_TEXTURE_CUBE_MAP_NEGATIVE_Z");
        public final AbstractConstantOrAliasSpecExtended GL_TEXTURE_CUBE_MAP_POSITIVE_X = getConstant("GL_TEXTURE_CUBE_MAP_POSITIVE_X");
        public final AbstractConstantOrAliasSpecExtended GL_TEXTURE_CUBE_MAP_POSITIVE_Y = getConstant("GL_TEXTURE_CUBE_MAP_POSITIVE_Y");
        public final AbstractConstantOrAliasSpecExtended GL_TEXTURE_CUBE_MAP_POSITIVE_Z = getConstant("GL_TEXTURE_CUBE_MAP_POSITIVE_Z");
        public final AbstractConstantOrAliasSpecExtended GL_TEXTURE_EXTERNAL_OES = getConstant("GL_TEXTURE_EXTERNAL_OES");
        public final AbstractConstantOrAliasSpecExtended GL_TEXTURE_MAG_FILTER = getConstant("GL_TEXTURE_MAG_FILTER");
        public final AbstractConstantOrAliasSpecExtended GL_TEXTURE_MAX_LEVEL = getConstant("GL_TEXTURE_MAX_LEVEL");
        public final AbstractConstantOrAliasSpecExtended GL_TEXTURE_MAX_LOD = getConstant("GL_TEXTURE_MAX_LOD");
        public final AbstractConstantOrAliasSpecExtended GL_TEXTURE_MIN_FILTER = getConstant("GL_TEXTURE_MIN_FILTER");
        public final AbstractConstantOrAliasSpecExtended GL_TEXTURE_MIN_LOD = getConstant("GL_TEXTURE_MIN_LOD");
        public final AbstractConstantOrAliasSpecExtended GL_TEXTURE_SWIZZLE_A = getConstant("GL_TEXTURE_SWIZZLE_A");
        public final AbstractConstantOrAliasSpecExtended GL_TEXTURE_SWIZZLE_B = getConstant("GL_TEXTURE_SWIZZLE_B");
        public final AbstractConstantOrAliasSpecExtended GL_TEXTURE_SWIZZLE_G = getConstant("GL_TEXTURE_SWIZZLE_G");
        public final AbstractConstantOrAliasSpecExtended GL_TEXTURE_SWIZZLE_R = getConstant("GL_TEXTURE_SWIZZLE_R");
        public final AbstractConstantOrAliasSpecExtended GL_TEXTURE_WRAP_R = getConstant("GL_TEXTURE_WRAP_R");
        public final AbstractConstantOrAliasSpecExtended GL_TEXTURE_WRAP_S = getConstant("GL_TEXTURE_WRAP_S");
        public final AbstractConstantOrAliasSpecExtended GL_TEXTURE_WRAP_T = getConstant("GL_TEXTURE_WRAP_T");
        public final AbstractConstantOrAliasSpecExtended GL_TIMESTAMP_EXT = getConstant("GL_TIMESTAMP_EXT");
        public final AbstractConstantOrAliasSpecExtended GL_TIME_ELAPSED_EXT = getConstant("GL_TIME_ELAPSED_EXT");
        public final AbstractConstantOrAliasSpecExtended GL_TOP_LEVEL_ARRAY_SIZE = getConstant("GL_TOP_LEVEL_ARRAY_SIZE");
        public final AbstractConstantOrAliasSpecExtended GL_TOP_LEVEL_ARRAY_STRIDE = getConstant("GL_TOP_LEVEL_ARRAY_STRIDE");
        public final AbstractConstantOrAliasSpecExtended GL_TRANSFORM_FEEDBACK_BUFFER = getConstant("GL_TRANSFORM_FEEDBACK_BUFFER");
        public final AbstractConstantOrAliasSpecExtended GL_TRANSFORM_FEEDBACK_PRIMITIVES_WRITTEN = getConstant("GL_TRANSFORM_FEEDBACK_PRIMITIVES_WRITTEN");
        public final AbstractConstantOrAliasSpecExtended GL_TRIANGLES = getConstant("GL_TRIANGLES");
        public final AbstractConstantOrAliasSpecExtended GL_TRIANGLE_STRIP = getConstant("GL_TRIANGLE_STRIP");
        public final AbstractConstantOrAliasSpecExtended GL_TRUE = getConstant("GL_TRUE");
        public final AbstractConstantOrAliasSpecExtended GL_TYPE = getConstant("GL_TYPE");
        public final AbstractConstantOrAliasSpecExtended GL_UNIFORM = getConstant("GL_UNIFORM");
        public final AbstractConstantOrAliasSpecExtended GL_UNIFORM_BLOCK = getConstant("GL_UNIFORM_BLOCK");
        public final AbstractConstantOrAliasSpecExtended GL_UNIFORM_BUFFER = getConstant("GL_UNIFORM_BUFFER");
        public final AbstractConstantOrAliasSpecExtended GL_UNSIGNALED = getConstant("GL_UNSIGNALED");
        public final AbstractConstantOrAliasSpecExtended GL_UNSIGNED_BYTE = getConstant("GL_UNSIGNED_BYTE");
        public final AbstractConstantOrAliasSpecExtended GL_UNSIGNED_INT = getConstant("GL_UNSIGNED_INT");
        public final AbstractConstantOrAliasSpecExtended GL_UNSIGNED_INT_10F_11F_11F_REV = getConstant("GL_UNSIGNED_INT_10F_11F_11F_REV");
        public final AbstractConstantOrAliasSpecExtended GL_UNSIGNED_INT_2_10_10_10_REV = getConstant("GL_UNSIGNED_INT_2_10_10_10_REV");
        public final AbstractConstantOrAliasSpecExtended GL_UNSIGNED_SHORT = getConstant("GL_UNSIGNED_SHORT");
        public final AbstractConstantOrAliasSpecExtended GL_UNSIGNED_SHORT_4_4_4_4 = getConstant("GL_UNSIGNED_SHORT_4_4_4_4");
        public final AbstractConstantOrAliasSpecExtended GL_UNSIGNED_SHORT_5_6_5 = getConstant("GL_UNSIGNED_SHORT_5_6_5");
        public final AbstractConstantOrAliasSpecExtended GL_VERTEX_SHADER = getConstant("GL_VERTEX_SHADER");
        public final AbstractConstantOrAliasSpecExtended GL_VERTEX_SHADER_BIT = getConstant("GL_VERTEX_SHADER_BIT");
        public final AbstractConstantOrAliasSpecExtended GL_WRITE_ONLY = getConstant("GL_WRITE_ONLY");
        public final AbstractConstantOrAliasSpecExtended GL_ZERO = getConstant("GL_ZERO");

        protected Constants()
        {
        }

        private AbstractConstantOrAliasSpecExtended getConstant(final String name)
        {
            return neverNull(resolvedMaps.constantMap.get(name));
        }
    }

    public final class ConstantGroups
    {
        public final ConstantGroupSpec ASTCFORMATS = neverNull(resolvedMaps.constantGroupMap.get("astcFormats"));
        public final ConstantGroupSpec BOOLEAN = neverNull(resolvedMaps.constantGroupMap.get("Boolean"));
        public final ConstantGroupSpec BUFFERDATAUSAGE = neverNull(resolvedMaps.constantGroupMap.get("bufferDataUsage"));
        public final ConstantGroupSpec COMPRESSEDTEXTUREINTERNALFORMAT = neverNull(resolvedMaps.constantGroupMap.get("compressedTextureInternalFormat"));
        public final ConstantGroupSpec ERRORCODE = neverNull(resolvedMaps.constantGroupMap.get("errorCode"));
        public final ConstantGroupSpec FRAMEBUFFERATTACHMENT = neverNull(resolvedMaps.constantGroupMap.get("framebufferAttachment"));
        public final ConstantGroupSpec GEOMETRY_SHADER_PRIMITIVE_TYPES = neverNull(resolvedMaps.constantGroupMap.get("geometry shader primitive types"));
        public final ConstantGroupSpec GLGETACTIVEATTRIB_TYPE = neverNull(resolvedMaps.constantGroupMap.get("glGetActiveAttrib type"));
        public final ConstantGroupSpec GLGETACTIVEUNIFORM_TYPE = neverNull(resolvedMaps.constantGroupMap.get("glGetActiveUniform type"));
        public final ConstantGroupSpec PROGRAMRESOURCEPROPERTIES = neverNull(resolvedMaps.constantGroupMap.get("programResourceProperties"));
        public final ConstantGroupSpec PROGRAMRESOURCETYPES = neverNull(resolvedMaps.constantGroupMap.get("programResourceTypes"));
        public final ConstantGroupSpec SHADERTYPE = neverNull(resolvedMaps.constantGroupMap.get("shaderType"));
        public final ConstantGroupSpec TESS_GEN_MODE = neverNull(resolvedMaps.constantGroupMap.get("tess gen mode"));
        public final ConstantGroupSpec TESS_GEN_SPACING = neverNull(resolvedMaps.constantGroupMap.get("tess gen spacing"));
        public final ConstantGroupSpec TEXTURE2DTARGET = neverNull(resolvedMaps.constantGroupMap.get("texture2DTarget"));
        public final ConstantGroupSpec TEXTURE3DTARGET = neverNull(resolvedMaps.constantGroupMap.get("texture3DTarget"));
        public final ConstantGroupSpec TEXTUREDATAFORMAT = neverNull(resolvedMaps.constantGroupMap.get("textureDataFormat"));
        public final ConstantGroupSpec TEXTUREDATATYPE = neverNull(resolvedMaps.constantGroupMap.get("textureDataType"));
        public final ConstantGroupSpec TEXTUREINTERNALFORMAT = neverNull(resolvedMaps.constantGroupMap.get("textureInternalFormat"));
        public final ConstantGroupSpec TEXTUREUNIT = neverNull(resolvedMaps.constantGroupMap.get("textureUnit"));
        public final ConstantGroupSpec VERTEXATTRIBPOINTERTYPE = neverNull(resolvedMaps.constantGroupMap.get("vertexAttribPointerType"));
        public final ConstantGroupSpec VERTEXORDER = neverNull(resolvedMaps.constantGroupMap.get("vertexOrder"));

        protected ConstantGroups()
        {
        }
    }

    public final class Functions
    {
        /**
         * Maps every function of this API that has a wire enum (FCT_ plus the upper-case name).
         */
        private final FunctionCallTypeLookup functionCallTypeLookup = new FunctionCallTypeLookup(resolvedMaps.functionMap);

        public final IFunctionOrAliasSpecExtended GLACTIVESHADERPROGRAM = neverNull(resolvedMaps.functionMap.get("glActiveShaderProgram"));
        public final IFunctionOrAliasSpecExtended GLACTIVETEXTURE = neverNull(resolvedMaps.functionMap.get("glActiveTexture"));
        public final IFunctionOrAliasSpecExtended GLATTACHSHADER = neverNull(resolvedMaps.functionMap.get("glAttachShader"));
        public final IFunctionOrAliasSpecExtended GLBEGINQUERY = neverNull(resolvedMaps.functionMap.get("glBeginQuery"));
        public final IFunctionOrAliasSpecExtended GLBEGINTRANSFORMFEEDBACK = neverNull(resolvedMaps.functionMap.get("glBeginTransformFeedback"));
        public final IFunctionOrAliasSpecExtended GLBINDATTRIBLOCATION = neverNull(resolvedMaps.functionMap.get("glBindAttribLocation"));
        public final IFunctionOrAliasSpecExtended GLBINDBUFFER = neverNull(resolvedMaps.functionMap.get("glBindBuffer"));
        public final IFunctionOrAliasSpecExtended GLBINDBUFFERBASE = neverNull(resolvedMaps.functionMap.get("glBindBufferBase"));
        public final IFunctionOrAliasSpecExtended GLBINDBUFFERRANGE = neverNull(resolvedMaps.functionMap.get("glBindBufferRange"));
        public final IFunctionOrAliasSpecExtended GLBINDFRAMEBUFFER = neverNull(resolvedMaps.functionMap.get("glBindFramebuffer"));
        public final IFunctionOrAliasSpecExtended GLBINDIMAGETEXTURE = neverNull(resolvedMaps.functionMap.get("glBindImageTexture"));
        public final IFunctionOrAliasSpecExtended GLBINDPROGRAMPIPELINE = neverNull(resolvedMaps.functionMap.get("glBindProgramPipeline"));
        public final IFunctionOrAliasSpecExtended GLBINDRENDERBUFFER = neverNull(resolvedMaps.functionMap.get("glBindRenderbuffer"));
        public final IFunctionOrAliasSpecExtended GLBINDSAMPLER = neverNull(resolvedMaps.functionMap.get("glBindSampler"));
        public final IFunctionOrAliasSpecExtended GLBINDTEXTURE = neverNull(resolvedMaps.functionMap.get("glBindTexture"));
        public final IFunctionOrAliasSpecExtended GLBINDTRANSFORMFEEDBACK = neverNull(resolvedMaps.functionMap.get("glBindTransformFeedback"));
        public final IFunctionOrAliasSpecExtended GLBINDVERTEXARRAY = neverNull(resolvedMaps.functionMap.get("glBindVertexArray"));
        public final IFunctionOrAliasSpecExtended GLBINDVERTEXBUFFER = neverNull(resolvedMaps.functionMap.get("glBindVertexBuffer"));
        public final IFunctionOrAliasSpecExtended GLBLENDCOLOR = neverNull(resolvedMaps.functionMap.get("glBlendColor"));
        public final IFunctionOrAliasSpecExtended GLBLENDEQUATION = neverNull(resolvedMaps.functionMap.get("glBlendEquation"));
        public final IFunctionOrAliasSpecExtended GLBLENDEQUATIONSEPARATE = neverNull(resolvedMaps.functionMap.get("glBlendEquationSeparate"));
        public final IFunctionOrAliasSpecExtended GLBLENDFUNC = neverNull(resolvedMaps.functionMap.get("glBlendFunc"));
        public final IFunctionOrAliasSpecExtended GLBLENDFUNCSEPARATE = neverNull(resolvedMaps.functionMap.get("glBlendFuncSeparate"));
        public final IFunctionOrAliasSpecExtended GLBLITFRAMEBUFFER = neverNull(resolvedMaps.functionMap.get("glBlitFramebuffer"));
        public final IFunctionOrAliasSpecExtended GLBUFFERDATA = neverNull(resolvedMaps.functionMap.get("glBufferData"));
        public final IFunctionOrAliasSpecExtended GLBUFFERSUBDATA = neverNull(resolvedMaps.functionMap.get("glBufferSubData"));
        public final IFunctionOrAliasSpecExtended GLCLEAR = neverNull(resolvedMaps.functionMap.get("glClear"));
        public final IFunctionOrAliasSpecExtended GLCLEARBUFFERFI = neverNull(resolvedMaps.functionMap.get("glClearBufferfi"));
        public final IFunctionOrAliasSpecExtended GLCLEARBUFFERFV = neverNull(resolvedMaps.functionMap.get("glClearBufferfv"));
        public final IFunctionOrAliasSpecExtended GLCLEARBUFFERIV = neverNull(resolvedMaps.functionMap.get("glClearBufferiv"));
        public final IFunctionOrAliasSpecExtended GLCLEARBUFFERUIV = neverNull(resolvedMaps.functionMap.get("glClearBufferuiv"));
        public final IFunctionOrAliasSpecExtended GLCLEARCOLOR = neverNull(resolvedMaps.functionMap.get("glClearColor"));
        public final IFunctionOrAliasSpecExtended GLCLEARDEPTHF = neverNull(resolvedMaps.functionMap.get("glClearDepthf"));
        public final IFunctionOrAliasSpecExtended GLCLEARSTENCIL = neverNull(resolvedMaps.functionMap.get("glClearStencil"));
        public final IFunctionOrAliasSpecExtended GLCLIENTWAITSYNC = neverNull(resolvedMaps.functionMap.get("glClientWaitSync"));
        public final IFunctionOrAliasSpecExtended GLCOLORMASK = neverNull(resolvedMaps.functionMap.get("glColorMask"));
        public final IFunctionOrAliasSpecExtended GLCOMPILESHADER = neverNull(resolvedMaps.functionMap.get("glCompileShader"));
        public final IFunctionOrAliasSpecExtended GLCOMPRESSEDTEXIMAGE2D = neverNull(resolvedMaps.functionMap.get("glCompressedTexImage2D"));
        public final IFunctionOrAliasSpecExtended GLCOMPRESSEDTEXIMAGE3D = neverNull(resolvedMaps.functionMap.get("glCompressedTexImage3D"));
        public final IFunctionOrAliasSpecExtended GLCOMPRESSEDTEXSUBIMAGE2D = neverNull(resolvedMaps.functionMap.get("glCompressedTexSubImage2D"));
        public final IFunctionOrAliasSpecExtended GLCOMPRESSEDTEXSUBIMAGE3D = neverNull(resolvedMaps.functionMap.get("glCompressedTexSubImage3D"));
        public final IFunctionOrAliasSpecExtended GLCOPYBUFFERSUBDATA = neverNull(resolvedMaps.functionMap.get("glCopyBufferSubData"));
        public final IFunctionOrAliasSpecExtended GLCREATEPROGRAM = neverNull(resolvedMaps.functionMap.get("glCreateProgram"));
        public final IFunctionOrAliasSpecExtended GLCREATESHADER = neverNull(resolvedMaps.functionMap.get("glCreateShader"));
        public final IFunctionOrAliasSpecExtended GLCREATESHADERPROGRAMV = neverNull(resolvedMaps.functionMap.get("glCreateShaderProgramv"));
        public final IFunctionOrAliasSpecExtended GLCULLFACE = neverNull(resolvedMaps.functionMap.get("glCullFace"));
        public final IFunctionOrAliasSpecExtended GLDELETEBUFFERS = neverNull(resolvedMaps.functionMap.get("glDeleteBuffers"));
        public final IFunctionOrAliasSpecExtended GLDELETEFRAMEBUFFERS = neverNull(resolvedMaps.functionMap.get("glDeleteFramebuffers"));
        public final IFunctionOrAliasSpecExtended GLDELETEPROGRAM = neverNull(resolvedMaps.functionMap.get("glDeleteProgram"));
        public final IFunctionOrAliasSpecExtended GLDELETEPROGRAMPIPELINES = neverNull(resolvedMaps.functionMap.get("glDeleteProgramPipelines"));
        public final IFunctionOrAliasSpecExtended GLDELETEQUERIES = neverNull(resolvedMaps.functionMap.get("glDeleteQueries"));
        public final IFunctionOrAliasSpecExtended GLDELETERENDERBUFFERS = neverNull(resolvedMaps.functionMap.get("glDeleteRenderbuffers"));
        public final IFunctionOrAliasSpecExtended GLDELETESAMPLERS = neverNull(resolvedMaps.functionMap.get("glDeleteSamplers"));
        public final IFunctionOrAliasSpecExtended GLDELETESHADER = neverNull(resolvedMaps.functionMap.get("glDeleteShader"));
        public final IFunctionOrAliasSpecExtended GLDELETESYNC = neverNull(resolvedMaps.functionMap.get("glDeleteSync"));
        public final IFunctionOrAliasSpecExtended GLDELETETEXTURES = neverNull(resolvedMaps.functionMap.get("glDeleteTextures"));
        public final IFunctionOrAliasSpecExtended GLDELETETRANSFORMFEEDBACKS = neverNull(resolvedMaps.functionMap.get("glDeleteTransformFeedbacks"));
        public final IFunctionOrAliasSpecExtended GLDELETEVERTEXARRAYS = neverNull(resolvedMaps.functionMap.get("glDeleteVertexArrays"));
        public final IFunctionOrAliasSpecExtended GLDEPTHFUNC = neverNull(resolvedMaps.functionMap.get("glDepthFunc"));
        public final IFunctionOrAliasSpecExtended GLDEPTHMASK = neverNull(resolvedMaps.functionMap.get("glDepthMask"));
        public final IFunctionOrAliasSpecExtended GLDEPTHRANGEF = neverNull(resolvedMaps.functionMap.get("glDepthRangef"));
        public final IFunctionOrAliasSpecExtended GLDETACHSHADER = neverNull(resolvedMaps.functionMap.get("glDetachShader"));
        public final IFunctionOrAliasSpecExtended GLDISABLE = neverNull(resolvedMaps.functionMap.get("glDisable"));
        public final IFunctionOrAliasSpecExtended GLDISABLEVERTEXATTRIBARRAY = neverNull(resolvedMaps.functionMap.get("glDisableVertexAttribArray"));
        public final IFunctionOrAliasSpecExtended GLDISCARDFRAMEBUFFEREXT = neverNull(resolvedMaps.functionMap.get("glDiscardFramebufferEXT"));
        public final IFunctionOrAliasSpecExtended GLDISPATCHCOMPUTE = neverNull(resolvedMaps.functionMap.get("glDispatchCompute"));
        public final IFunctionOrAliasSpecExtended GLDRAWBUFFERS = neverNull(resolvedMaps.functionMap.get("glDrawBuffers"));
        public final IFunctionOrAliasSpecExtended GLEGLIMAGETARGETTEXTURE2DOES = neverNull(resolvedMaps.functionMap.get("glEGLImageTargetTexture2DOES"));
        public final IFunctionOrAliasSpecExtended GLENABLE = neverNull(resolvedMaps.functionMap.get("glEnable"));
        public final IFunctionOrAliasSpecExtended GLENABLEVERTEXATTRIBARRAY = neverNull(resolvedMaps.functionMap.get("glEnableVertexAttribArray"));
        public final IFunctionOrAliasSpecExtended GLENDQUERY = neverNull(resolvedMaps.functionMap.get("glEndQuery"));
        public final IFunctionOrAliasSpecExtended GLENDTRANSFORMFEEDBACK = neverNull(resolvedMaps.functionMap.get("glEndTransformFeedback"));
        public final IFunctionOrAliasSpecExtended GLFENCESYNC = neverNull(resolvedMaps.functionMap.get("glFenceSync"));
        public final IFunctionOrAliasSpecExtended GLFLUSHMAPPEDBUFFERRANGE = neverNull(resolvedMaps.functionMap.get("glFlushMappedBufferRange"));
        public final IFunctionOrAliasSpecExtended GLFRAMEBUFFERPARAMETERI = neverNull(resolvedMaps.functionMap.get("glFramebufferParameteri"));
        public final IFunctionOrAliasSpecExtended GLFRAMEBUFFERRENDERBUFFER = neverNull(resolvedMaps.functionMap.get("glFramebufferRenderbuffer"));
        public final IFunctionOrAliasSpecExtended GLFRAMEBUFFERRENDERBUFFEROES = neverNull(resolvedMaps.functionMap.get("glFramebufferRenderbufferOES"));
        public final IFunctionOrAliasSpecExtended GLFRAMEBUFFERTEXTURE2D = neverNull(resolvedMaps.functionMap.get("glFramebufferTexture2D"));
        public final IFunctionOrAliasSpecExtended GLFRAMEBUFFERTEXTURE2DMULTISAMPLEEXT = neverNull(resolvedMaps.functionMap.get("glFramebufferTexture2DMultisampleEXT"));
        public final IFunctionOrAliasSpecExtended GLFRAMEBUFFERTEXTURELAYER = neverNull(resolvedMaps.functionMap.get("glFramebufferTextureLayer"));
        public final IFunctionOrAliasSpecExtended GLFRAMEBUFFERTEXTUREMULTISAMPLEMULTIVIEWOVR = neverNull(resolvedMaps.functionMap.get("glFramebufferTextureMultisampleMultiviewOVR"));
        public final IFunctionOrAliasSpecExtended GLFRAMEBUFFERTEXTUREMULTIVIEWOVR = neverNull(resolvedMaps.functionMap.get("glFramebufferTextureMultiviewOVR"));
        public final IFunctionOrAliasSpecExtended GLFRONTFACE = neverNull(resolvedMaps.functionMap.get("glFrontFace"));
        public final IFunctionOrAliasSpecExtended GLGENBUFFERS = neverNull(resolvedMaps.functionMap.get("glGenBuffers"));
        public final IFunctionOrAliasSpecExtended GLGENERATEMIPMAP = neverNull(resolvedMaps.functionMap.get("glGenerateMipmap"));
        public final IFunctionOrAliasSpecExtended GLGENFRAMEBUFFERS = neverNull(resolvedMaps.functionMap.get("glGenFramebuffers"));
        public final IFunctionOrAliasSpecExtended GLGENFRAMEBUFFERSOES = neverNull(resolvedMaps.functionMap.get("glGenFramebuffersOES"));
        public final IFunctionOrAliasSpecExtended GLGENPROGRAMPIPELINES = neverNull(resolvedMaps.functionMap.get("glGenProgramPipelines"));
        public final IFunctionOrAliasSpecExtended GLGENQUERIES = neverNull(resolvedMaps.functionMap.get("glGenQueries"));
        public final IFunctionOrAliasSpecExtended GLGENRENDERBUFFERS = neverNull(resolvedMaps.functionMap.get("glGenRenderbuffers"));
        public final IFunctionOrAliasSpecExtended GLGENRENDERBUFFERSOES = neverNull(resolvedMaps.functionMap.get("glGenRenderbuffersOES"));
        public final IFunctionOrAliasSpecExtended GLGENSAMPLERS = neverNull(resolvedMaps.functionMap.get("glGenSamplers"));
        public final IFunctionOrAliasSpecExtended GLGENTEXTURES = neverNull(resolvedMaps.functionMap.get("glGenTextures"));
        public final IFunctionOrAliasSpecExtended GLGENTRANSFORMFEEDBACKS = neverNull(resolvedMaps.functionMap.get("glGenTransformFeedbacks"));
        public final IFunctionOrAliasSpecExtended GLGENVERTEXARRAYS = neverNull(resolvedMaps.functionMap.get("glGenVertexArrays"));
        public final IFunctionOrAliasSpecExtended GLGETBOOLEANI_V = neverNull(resolvedMaps.functionMap.get("glGetBooleani_v"));
        public final IFunctionOrAliasSpecExtended GLGETBOOLEANV = neverNull(resolvedMaps.functionMap.get("glGetBooleanv"));
        public final IFunctionOrAliasSpecExtended GLGETBUFFERPOINTERV = neverNull(resolvedMaps.functionMap.get("glGetBufferPointerv"));
        public final IFunctionOrAliasSpecExtended GLGETFLOATV = neverNull(resolvedMaps.functionMap.get("glGetFloatv"));
        public final IFunctionOrAliasSpecExtended GLGETINTEGER64I_V = neverNull(resolvedMaps.functionMap.get("glGetInteger64i_v"));
        public final IFunctionOrAliasSpecExtended GLGETINTEGER64V = neverNull(resolvedMaps.functionMap.get("glGetInteger64v"));
        public final IFunctionOrAliasSpecExtended GLGETINTEGERI_V = neverNull(resolvedMaps.functionMap.get("glGetIntegeri_v"));
        public final IFunctionOrAliasSpecExtended GLGETINTEGERV = neverNull(resolvedMaps.functionMap.get("glGetIntegerv"));
        public final IFunctionOrAliasSpecExtended GLGETQUERYOBJECTUIV = neverNull(resolvedMaps.functionMap.get("glGetQueryObjectuiv"));
        public final IFunctionOrAliasSpecExtended GLHINT = neverNull(resolvedMaps.functionMap.get("glHint"));
        public final IFunctionOrAliasSpecExtended GLINVALIDATEFRAMEBUFFER = neverNull(resolvedMaps.functionMap.get("glInvalidateFramebuffer"));
        public final IFunctionOrAliasSpecExtended GLINVALIDATESUBFRAMEBUFFER = neverNull(resolvedMaps.functionMap.get("glInvalidateSubFramebuffer"));
        public final IFunctionOrAliasSpecExtended GLISENABLED = neverNull(resolvedMaps.functionMap.get("glIsEnabled"));
        public final IFunctionOrAliasSpecExtended GLLINEWIDTH = neverNull(resolvedMaps.functionMap.get("glLineWidth"));
        public final IFunctionOrAliasSpecExtended GLLINKPROGRAM = neverNull(resolvedMaps.functionMap.get("glLinkProgram"));
        public final IFunctionOrAliasSpecExtended GLMAPBUFFEROES = neverNull(resolvedMaps.functionMap.get("glMapBufferOES"));
        public final IFunctionOrAliasSpecExtended GLMAPBUFFERRANGE = neverNull(resolvedMaps.functionMap.get("glMapBufferRange"));
        public final IFunctionOrAliasSpecExtended GLMINSAMPLESHADING = neverNull(resolvedMaps.functionMap.get("glMinSampleShading"));
        public final IFunctionOrAliasSpecExtended GLPATCHPARAMETERI = neverNull(resolvedMaps.functionMap.get("glPatchParameteri"));
        public final IFunctionOrAliasSpecExtended GLPAUSETRANSFORMFEEDBACK = neverNull(resolvedMaps.functionMap.get("glPauseTransformFeedback"));
        public final IFunctionOrAliasSpecExtended GLPIXELSTOREI = neverNull(resolvedMaps.functionMap.get("glPixelStorei"));
        public final IFunctionOrAliasSpecExtended GLPOLYGONOFFSET = neverNull(resolvedMaps.functionMap.get("glPolygonOffset"));
        public final IFunctionOrAliasSpecExtended GLPROGRAMBINARY = neverNull(resolvedMaps.functionMap.get("glProgramBinary"));
        public final IFunctionOrAliasSpecExtended GLPROGRAMPARAMETERI = neverNull(resolvedMaps.functionMap.get("glProgramParameteri"));
        public final IFunctionOrAliasSpecExtended GLRENDERBUFFERSTORAGE = neverNull(resolvedMaps.functionMap.get("glRenderbufferStorage"));
        public final IFunctionOrAliasSpecExtended GLRENDERBUFFERSTORAGEMULTISAMPLE = neverNull(resolvedMaps.functionMap.get("glRenderbufferStorageMultisample"));
        public final IFunctionOrAliasSpecExtended GLRESUMETRANSFORMFEEDBACK = neverNull(resolvedMaps.functionMap.get("glResumeTransformFeedback"));
        public final IFunctionOrAliasSpecExtended GLSAMPLECOVERAGE = neverNull(resolvedMaps.functionMap.get("glSampleCoverage"));
        public final IFunctionOrAliasSpecExtended GLSAMPLERPARAMETERF = neverNull(resolvedMaps.functionMap.get("glSamplerParameterf"));
        public final IFunctionOrAliasSpecExtended GLSAMPLERPARAMETERFV = neverNull(resolvedMaps.functionMap.get("glSamplerParameterfv"));
        public final IFunctionOrAliasSpecExtended GLSAMPLERPARAMETERI = neverNull(resolvedMaps.functionMap.get("glSamplerParameteri"));
        public final IFunctionOrAliasSpecExtended GLSAMPLERPARAMETERIIV = neverNull(resolvedMaps.functionMap.get("glSamplerParameterIiv"));
        public final IFunctionOrAliasSpecExtended GLSAMPLERPARAMETERIUIV = neverNull(resolvedMaps.functionMap.get("glSamplerParameterIuiv"));
        public final IFunctionOrAliasSpecExtended GLSAMPLERPARAMETERIV = neverNull(resolvedMaps.functionMap.get("glSamplerParameteriv"));
        public final IFunctionOrAliasSpecExtended GLSCISSOR = neverNull(resolvedMaps.functionMap.get("glScissor"));
        public final IFunctionOrAliasSpecExtended GLSHADERBINARY = neverNull(resolvedMaps.functionMap.get("glShaderBinary"));
        public final IFunctionOrAliasSpecExtended GLSHADERSOURCE = neverNull(resolvedMaps.functionMap.get("glShaderSource"));
        public final IFunctionOrAliasSpecExtended GLSTENCILFUNC = neverNull(resolvedMaps.functionMap.get("glStencilFunc"));
        public final IFunctionOrAliasSpecExtended GLSTENCILFUNCSEPARATE = neverNull(resolvedMaps.functionMap.get("glStencilFuncSeparate"));
        public final IFunctionOrAliasSpecExtended GLSTENCILMASK = neverNull(resolvedMaps.functionMap.get("glStencilMask"));
        public final IFunctionOrAliasSpecExtended GLSTENCILMASKSEPARATE = neverNull(resolvedMaps.functionMap.get("glStencilMaskSeparate"));
        public final IFunctionOrAliasSpecExtended GLSTENCILOP = neverNull(resolvedMaps.functionMap.get("glStencilOp"));
        public final IFunctionOrAliasSpecExtended GLSTENCILOPSEPARATE = neverNull(resolvedMaps.functionMap.get("glStencilOpSeparate"));
        public final IFunctionOrAliasSpecExtended GLTEXIMAGE2D = neverNull(resolvedMaps.functionMap.get("glTexImage2D"));
        public final IFunctionOrAliasSpecExtended GLTEXIMAGE3D = neverNull(resolvedMaps.functionMap.get("glTexImage3D"));
        public final IFunctionOrAliasSpecExtended GLTEXIMAGE3DOES = neverNull(resolvedMaps.functionMap.get("glTexImage3DOES"));
        public final IFunctionOrAliasSpecExtended GLTEXPARAMETERF = neverNull(resolvedMaps.functionMap.get("glTexParameterf"));
        public final IFunctionOrAliasSpecExtended GLTEXPARAMETERFV = neverNull(resolvedMaps.functionMap.get("glTexParameterfv"));
        public final IFunctionOrAliasSpecExtended GLTEXPARAMETERI = neverNull(resolvedMaps.functionMap.get("glTexParameteri"));
        public final IFunctionOrAliasSpecExtended GLTEXPARAMETERIIV = neverNull(resolvedMaps.functionMap.get("glTexParameterIiv"));
        public final IFunctionOrAliasSpecExtended GLTEXPARAMETERIUIV = neverNull(resolvedMaps.functionMap.get("glTexParameterIuiv"));
        public final IFunctionOrAliasSpecExtended GLTEXPARAMETERIV = neverNull(resolvedMaps.functionMap.get("glTexParameteriv"));
        public final IFunctionOrAliasSpecExtended GLTEXSTORAGE2D = neverNull(resolvedMaps.functionMap.get("glTexStorage2D"));
        public final IFunctionOrAliasSpecExtended GLTEXSTORAGE2DMULTISAMPLE = neverNull(resolvedMaps.functionMap.get("glTexStorage2DMultisample"));
        public final IFunctionOrAliasSpecExtended GLTEXSTORAGE3D = neverNull(resolvedMaps.functionMap.get("glTexStorage3D"));
        public final IFunctionOrAliasSpecExtended GLTEXSTORAGE3DMULTISAMPLE = neverNull(resolvedMaps.functionMap.get("glTexStorage3DMultisample"));
        public final IFunctionOrAliasSpecExtended GLTEXSUBIMAGE2D = neverNull(resolvedMaps.functionMap.get("glTexSubImage2D"));
        public final IFunctionOrAliasSpecExtended GLTEXSUBIMAGE3D = neverNull(resolvedMaps.functionMap.get("glTexSubImage3D"));
        public final IFunctionOrAliasSpecExtended GLUNIFORM1F = neverNull(resolvedMaps.functionMap.get("glUniform1f"));
        public final IFunctionOrAliasSpecExtended GLUNIFORM1FV = neverNull(resolvedMaps.functionMap.get("glUniform1fv"));
        public final IFunctionOrAliasSpecExtended GLUNIFORM1I = neverNull(resolvedMaps.functionMap.get("glUniform1i"));
        public final IFunctionOrAliasSpecExtended GLUNIFORM1IV = neverNull(resolvedMaps.functionMap.get("glUniform1iv"));
        public final IFunctionOrAliasSpecExtended GLUNIFORM1UI = neverNull(resolvedMaps.functionMap.get("glUniform1ui"));
        public final IFunctionOrAliasSpecExtended GLUNIFORM1UIV = neverNull(resolvedMaps.functionMap.get("glUniform1uiv"));
        public final IFunctionOrAliasSpecExtended GLUNIFORM2F = neverNull(resolvedMaps.functionMap.get("glUniform2f"));
        public final IFunctionOrAliasSpecExtended GLUNIFORM2FV = neverNull(resolvedMaps.functionMap.get("glUniform2fv"));
        public final IFunctionOrAliasSpecExtended GLUNIFORM2I = neverNull(resolvedMaps.functionMap.get("glUniform2i"));
        public final IFunctionOrAliasSpecExtended GLUNIFORM2IV = neverNull(resolvedMaps.functionMap.get("glUniform2iv"));
        public final IFunctionOrAliasSpecExtended GLUNIFORM2UI = neverNull(resolvedMaps.functionMap.get("glUniform2ui"));
        public final IFunctionOrAliasSpecExtended GLUNIFORM2UIV = neverNull(resolvedMaps.functionMap.get("glUniform2uiv"));
        public final IFunctionOrAliasSpecExtended GLUNIFORM3F = neverNull(resolvedMaps.functionMap.get("glUniform3f"));
        public final IFunctionOrAliasSpecExtended GLUNIFORM3FV = neverNull(resolvedMaps.functionMap.get("glUniform3fv"));
        public final IFunctionOrAliasSpecExtended GLUNIFORM3I = neverNull(resolvedMaps.functionMap.get("glUniform3i"));
        public final IFunctionOrAliasSpecExtended GLUNIFORM3IV = neverNull(resolvedMaps.functionMap.get("glUniform3iv"));
        public final IFunctionOrAliasSpecExtended GLUNIFORM3UI = neverNull(resolvedMaps.functionMap.get("glUniform3ui"));
        public final IFunctionOrAliasSpecExtended GLUNIFORM3UIV = neverNull(resolvedMaps.functionMap.get("glUniform3uiv"));
        public final IFunctionOrAliasSpecExtended GLUNIFORM4F = neverNull(resolvedMaps.functionMap.get("glUniform4f"));
        public final IFunctionOrAliasSpecExtended GLUNIFORM4FV = neverNull(resolvedMaps.functionMap.get("glUniform4fv"));
        public final IFunctionOrAliasSpecExtended GLUNIFORM4I = neverNull(resolvedMaps.functionMap.get("glUniform4i"));
        public final IFunctionOrAliasSpecExtended GLUNIFORM4IV = neverNull(resolvedMaps.functionMap.get("glUniform4iv"));
        public final IFunctionOrAliasSpecExtended GLUNIFORM4UI = neverNull(resolvedMaps.functionMap.get("glUniform4ui"));
        public final IFunctionOrAliasSpecExtended GLUNIFORM4UIV = neverNull(resolvedMaps.functionMap.get("glUniform4uiv"));
        public final IFunctionOrAliasSpecExtended GLUNIFORMBLOCKBINDING = neverNull(resolvedMaps.functionMap.get("glUniformBlockBinding"));
        public final IFunctionOrAliasSpecExtended GLUNIFORMMATRIX2FV = neverNull(resolvedMaps.functionMap.get("glUniformMatrix2fv"));
        public final IFunctionOrAliasSpecExtended GLUNIFORMMATRIX2X3FV = neverNull(resolvedMaps.functionMap.get("glUniformMatrix2x3fv"));
        public final IFunctionOrAliasSpecExtended GLUNIFORMMATRIX2X4FV = neverNull(resolvedMaps.functionMap.get("glUniformMatrix2x4fv"));
        public final IFunctionOrAliasSpecExtended GLUNIFORMMATRIX3FV = neverNull(resolvedMaps.functionMap.get("glUniformMatrix3fv"));
        public final IFunctionOrAliasSpecExtended GLUNIFORMMATRIX3X2FV = neverNull(resolvedMaps.functionMap.get("glUniformMatrix3x2fv"));
        public final IFunctionOrAliasSpecExtended GLUNIFORMMATRIX3X4FV = neverNull(resolvedMaps.functionMap.get("glUniformMatrix3x4fv"));
        public final IFunctionOrAliasSpecExtended GLUNIFORMMATRIX4FV = neverNull(resolvedMaps.functionMap.get("glUniformMatrix4fv"));
        public final IFunctionOrAliasSpecExtended GLUNIFORMMATRIX4X2FV = neverNull(resolvedMaps.functionMap.get("glUniformMatrix4x2fv"));
        public final IFunctionOrAliasSpecExtended GLUNIFORMMATRIX4X3FV = neverNull(resolvedMaps.functionMap.get("glUniformMatrix4x3fv"));
        public final IFunctionOrAliasSpecExtended GLUNMAPBUFFER = neverNull(resolvedMaps.functionMap.get("glUnmapBuffer"));
        public final IFunctionOrAliasSpecExtended GLUSEPROGRAM = neverNull(resolvedMaps.functionMap.get("glUseProgram"));
        public final IFunctionOrAliasSpecExtended GLUSEPROGRAMSTAGES = neverNull(resolvedMaps.functionMap.get("glUseProgramStages"));
        public final IFunctionOrAliasSpecExtended GLVERTEXATTRIB1F = neverNull(resolvedMaps.functionMap.get("glVertexAttrib1f"));
        public final IFunctionOrAliasSpecExtended GLVERTEXATTRIB1FV = neverNull(resolvedMaps.functionMap.get("glVertexAttrib1fv"));
        public final IFunctionOrAliasSpecExtended GLVERTEXATTRIB2F = neverNull(resolvedMaps.functionMap.get("glVertexAttrib2f"));
        public final IFunctionOrAliasSpecExtended GLVERTEXATTRIB2FV = neverNull(resolvedMaps.functionMap.get("glVertexAttrib2fv"));
        public final IFunctionOrAliasSpecExtended GLVERTEXATTRIB3F = neverNull(resolvedMaps.functionMap.get("glVertexAttrib3f"));
        public final IFunctionOrAliasSpecExtended GLVERTEXATTRIB3FV = neverNull(resolvedMaps.functionMap.get("glVertexAttrib3fv"));
        public final IFunctionOrAliasSpecExtended GLVERTEXATTRIB4F = neverNull(resolvedMaps.functionMap.get("glVertexAttrib4f"));
        public final IFunctionOrAliasSpecExtended GLVERTEXATTRIB4FV = neverNull(resolvedMaps.functionMap.get("glVertexAttrib4fv"));
        public final IFunctionOrAliasSpecExtended GLVERTEXATTRIBBINDING = neverNull(resolvedMaps.functionMap.get("glVertexAttribBinding"));
        public final IFunctionOrAliasSpecExtended GLVERTEXATTRIBDIVISOR = neverNull(resolvedMaps.functionMap.get("glVertexAttribDivisor"));
        public final IFunctionOrAliasSpecExtended GLVERTEXATTRIBFORMAT = neverNull(resolvedMaps.functionMap.get("glVertexAttribFormat"));
        public final IFunctionOrAliasSpecExtended GLVERTEXATTRIBI4I = neverNull(resolvedMaps.functionMap.get("glVertexAttribI4i"));
        public final IFunctionOrAliasSpecExtended GLVERTEXATTRIBI4IV = neverNull(resolvedMaps.functionMap.get("glVertexAttribI4iv"));
        public final IFunctionOrAliasSpecExtended GLVERTEXATTRIBI4UI = neverNull(resolvedMaps.functionMap.get("glVertexAttribI4ui"));
        public final IFunctionOrAliasSpecExtended GLVERTEXATTRIBI4UIV = neverNull(resolvedMaps.functionMap.get("glVertexAttribI4uiv"));
        public final IFunctionOrAliasSpecExtended GLVERTEXATTRIBIFORMAT = neverNull(resolvedMaps.functionMap.get("glVertexAttribIFormat"));
        public final IFunctionOrAliasSpecExtended GLVERTEXATTRIBIPOINTER = neverNull(resolvedMaps.functionMap.get("glVertexAttribIPointer"));
        public final IFunctionOrAliasSpecExtended GLVERTEXATTRIBPOINTER = neverNull(resolvedMaps.functionMap.get("glVertexAttribPointer"));
        public final IFunctionOrAliasSpecExtended GLVERTEXBINDINGDIVISOR = neverNull(resolvedMaps.functionMap.get("glVertexBindingDivisor"));
        public final IFunctionOrAliasSpecExtended GLVIEWPORT = neverNull(resolvedMaps.functionMap.get("glViewport"));
        public final IFunctionOrAliasSpecExtended GLWAITSYNC = neverNull(resolvedMaps.functionMap.get("glWaitSync"));

        protected Functions()
        {
        }

        public MgdProtosCommon.@Nullable FunctionCallTypeEnumProto lookupFunctionCallProtoByFunctionCallSpec(final IFunctionOrAliasSpecExtended functionSpec)
        {
            return functionCallTypeLookup.lookupProto(functionSpec);
        }

        public @Nullable IFunctionOrAliasSpecExtended lookupFunctionCallSpecByFunctionCallProto(final MgdProtosCommon.FunctionCallTypeEnumProto functionCallType)
        {
            return functionCallTypeLookup.lookupSpec(functionCallType);
        }
    }

    public final class States
    {
        public final StateSpec GL_ACTIVE_TEXTURE = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_active_texture"));
        public final StateSpec GL_ARRAY_BUFFER_BINDING = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_array_buffer_binding"));
        public final StateSpec GL_BLEND_COLOR = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_blend_color"));
        public final StateSpec GL_BLEND_DST_ALPHA = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_blend_dst_alpha"));
        public final StateSpec GL_BLEND_DST_RGB = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_blend_dst_rgb"));
        public final StateSpec GL_BLEND_EQUATION_ALPHA = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_blend_equation_alpha"));
        public final StateSpec GL_BLEND_EQUATION_RGB = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_blend_equation_rgb"));
        public final StateSpec GL_BLEND_SRC_ALPHA = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_blend_src_alpha"));
        public final StateSpec GL_BLEND_SRC_RGB = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_blend_src_rgb"));
        public final StateSpec GL_COLOR_CLEAR_VALUE = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_color_clear_value"));
        public final StateSpec GL_COLOR_WRITEMASK = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_color_writemask"));
        public final StateSpec GL_CULL_FACE_MODE = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_cull_face_mode"));
        public final StateSpec GL_CURRENT_PROGRAM = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_current_program"));
        public final StateSpec GL_DEPTH_CLEAR_VALUE = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_depth_clear_value"));
        public final StateSpec GL_DEPTH_FUNC = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_depth_func"));
        public final StateSpec GL_DEPTH_RANGE = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_depth_range"));
        public final StateSpec GL_DEPTH_TEST = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_depth_test"));
        public final StateSpec GL_DEPTH_WRITEMASK = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_depth_writemask"));
        public final StateSpec GL_DRAW_FRAMEBUFFER_BINDING = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_draw_framebuffer_binding"));
        public final StateSpec GL_DRAW_INDIRECT_BUFFER_BINDING = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_draw_indirect_buffer_binding"));
        public final StateSpec GL_ELEMENT_ARRAY_BUFFER_BINDING = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_element_array_buffer_binding"));
        public final StateSpec GL_FRONT_FACE = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_front_face"));
        public final StateSpec GL_IMAGE_BINDING_ACCESS = neverNull(resolvedMaps.stateSpecMap.get("STATE_INDEXED_gl_image_binding_access"));
        public final StateSpec GL_IMAGE_BINDING_FORMAT = neverNull(resolvedMaps.stateSpecMap.get("STATE_INDEXED_gl_image_binding_format"));
        public final StateSpec GL_IMAGE_BINDING_LAYER = neverNull(resolvedMaps.stateSpecMap.get("STATE_INDEXED_gl_image_binding_layer"));
        public final StateSpec GL_IMAGE_BINDING_LAYERED = neverNull(resolvedMaps.stateSpecMap.get("STATE_INDEXED_gl_image_binding_layered"));
        public final StateSpec GL_IMAGE_BINDING_LEVEL = neverNull(resolvedMaps.stateSpecMap.get("STATE_INDEXED_gl_image_binding_level"));
        public final StateSpec GL_IMAGE_BINDING_NAME = neverNull(resolvedMaps.stateSpecMap.get("STATE_INDEXED_gl_image_binding_name"));
        public final StateSpec GL_LINE_WIDTH = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_line_width"));
        public final StateSpec GL_MAX_VERTEX_ATTRIBS = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_max_vertex_attribs"));
        public final StateSpec GL_MIN_SAMPLE_SHADING_VALUE = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_min_sample_shading_value"));
        public final StateSpec GL_PATCH_VERTICES = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_patch_vertices"));
        public final StateSpec GL_PIXEL_UNPACK_BUFFER_BINDING = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_pixel_unpack_buffer_binding"));
        public final StateSpec GL_POLYGON_OFFSET_FACTOR = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_polygon_offset_factor"));
        public final StateSpec GL_POLYGON_OFFSET_UNITS = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_polygon_offset_units"));
        public final StateSpec GL_PROGRAM_PIPELINE_BINDING = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_program_pipeline_binding"));
        public final StateSpec GL_READ_FRAMEBUFFER_BINDING = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_read_framebuffer_binding"));
        public final StateSpec GL_RENDERBUFFER_BINDING = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_renderbuffer_binding"));
        public final StateSpec GL_SAMPLER_BINDING = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_sampler_binding"));
        public final StateSpec GL_SAMPLE_COVERAGE_INVERT = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_sample_coverage_invert"));
        public final StateSpec GL_SAMPLE_COVERAGE_VALUE = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_sample_coverage_value"));
        public final StateSpec GL_SCISSOR_BOX = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_scissor_box"));
        public final StateSpec GL_STENCIL_BACK_FAIL = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_stencil_back_fail"));
        public final StateSpec GL_STENCIL_BACK_FUNC = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_stencil_back_func"));
        public final StateSpec GL_STENCIL_BACK_PASS_DEPTH_FAIL = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_stencil_back_pass_depth_fail"));
        public final StateSpec GL_STENCIL_BACK_PASS_DEPTH_PASS = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_stencil_back_pass_depth_pass"));
        public final StateSpec GL_STENCIL_BACK_REF = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_stencil_back_ref"));
        public final StateSpec GL_STENCIL_BACK_VALUE_MASK = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_stencil_back_value_mask"));
        public final StateSpec GL_STENCIL_BACK_WRITEMASK = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_stencil_back_writemask"));
        public final StateSpec GL_STENCIL_CLEAR_VALUE = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_stencil_clear_value"));
        public final StateSpec GL_STENCIL_FAIL = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_stencil_fail"));
        public final StateSpec GL_STENCIL_FUNC = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_stencil_func"));
        public final StateSpec GL_STENCIL_PASS_DEPTH_FAIL = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_stencil_pass_depth_fail"));
        public final StateSpec GL_STENCIL_PASS_DEPTH_PASS = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_stencil_pass_depth_pass"));
        public final StateSpec GL_STENCIL_REF = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_stencil_ref"));
        public final StateSpec GL_STENCIL_TEST = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_stencil_test"));
        public final StateSpec GL_STENCIL_VALUE_MASK = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_stencil_value_mask"));
        public final StateSpec GL_STENCIL_WRITEMASK = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_stencil_writemask"));
        public final StateSpec GL_TEXTURE_BINDING_2D = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_texture_binding_2d"));
        public final StateSpec GL_TEXTURE_BINDING_2D_ARRAY = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_texture_binding_2d_array"));
        public final StateSpec GL_TEXTURE_BINDING_2D_MULTISAMPLE = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_texture_binding_2d_multisample"));
        public final StateSpec GL_TEXTURE_BINDING_2D_MULTISAMPLE_ARRAY = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_texture_binding_2d_multisample_array"));
        public final StateSpec GL_TEXTURE_BINDING_3D = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_texture_binding_3d"));
        public final StateSpec GL_TEXTURE_BINDING_BUFFER = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_texture_binding_buffer"));
        public final StateSpec GL_TEXTURE_BINDING_CUBE_MAP = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_texture_binding_cube_map"));
        public final StateSpec GL_TEXTURE_BINDING_CUBE_MAP_ARRAY = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_texture_binding_cube_map_array"));
        public final StateSpec GL_TEXTURE_BINDING_EXTERNAL_OES = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_texture_binding_external_oes"));
        public final StateSpec GL_TRANSFORM_FEEDBACK_ACTIVE = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_transform_feedback_active"));
        public final StateSpec GL_TRANSFORM_FEEDBACK_BINDING = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_transform_feedback_binding"));
        public final StateSpec GL_TRANSFORM_FEEDBACK_PAUSED = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_transform_feedback_paused"));
        public final StateSpec GL_VERTEX_ARRAY_BINDING = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_vertex_array_binding"));
        public final StateSpec GL_VIEWPORT = neverNull(resolvedMaps.stateSpecMap.get("STATE_gl_viewport"));

        protected States()
        {
        }
    }

    public final class AssetTables implements IAssetClassLookup<GLESApi>
    {
        private final Map<String, AssetTraits<?, ? extends IAssetItem<GLESApi, ?>, ?>> assetTraitsTable = new HashMap<>();

        public final AssetTraits<com.belbelio.mgd.core.asset.GlAtomicCounterBufferBindingPointAsset, com.belbelio.mgd.lightweight.asset.gles.GlAtomicCounterBufferBindingPointAsset, com.belbelio.mgd.lightweight.asset.gles.GlAtomicCounterBufferBindingPointAsset.Value> ATOMIC_COUNTER_BUFFER_BINDINGPOINT_TRAITS = register("GlAtomicCounterBufferBindingPointAsset", new AssetTraits<com.belbelio.mgd.core.asset.GlAtomicCounterBufferBindingPointAsset, com.belbelio.mgd.lightweight.asset.gles.GlAtomicCounterBufferBindingPointAsset, com.belbelio.mgd.lightweight.asset.gles.GlAtomicCounterBufferBindingPointAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_GlAtomicCounterBufferBindingPoint")),
                AllAssetClasses.GL_ATOMIC_COUNTER_BUFFER_BINDING_POINT_ASSET, com.belbelio.mgd.core.asset.GlAtomicCounterBufferBindingPointAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlAtomicCounterBufferBindingPointAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlAtomicCounterBufferBindingPointAsset.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.GlBufferAsset, com.belbelio.mgd.lightweight.asset.gles.GlBufferAsset, com.belbelio.mgd.lightweight.asset.gles.GlBufferAsset.Value> BUFFER_TRAITS = register("GlBufferAsset", new AssetTraits<com.belbelio.mgd.core.asset.GlBufferAsset, com.belbelio.mgd.lightweight.asset.gles.GlBufferAsset, com.belbelio.mgd.lightweight.asset.gles.GlBufferAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_GlBuffer")),
                AllAssetClasses.GL_BUFFER_ASSET, com.belbelio.mgd.core.asset.GlBufferAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlBufferAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlBufferAsset.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.GlFramebufferAttachmentAsset, com.belbelio.mgd.lightweight.asset.gles.GlFramebufferAttachmentAsset<?, ?>, com.belbelio.mgd.lightweight.asset.gles.GlFramebufferAttachmentAsset.Value<?, ?>> FRAMEBUFFER_ATTACHMENT_TRAITS = register("GlFramebufferAttachmentAsset", new AssetTraits<com.belbelio.mgd.core.asset.GlFramebufferAttachmentAsset, com.belbelio.mgd.lightweight.asset.gles.GlFramebufferAttachmentAsset<?, ?>, com.belbelio.mgd.lightweight.asset.gles.GlFramebufferAttachmentAsset.Value<?, ?>>(neverNull(resolvedMaps.assetTableMap.get("AT_GlFramebufferAttachment")),
                null, com.belbelio.mgd.core.asset.GlFramebufferAttachmentAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlFramebufferAttachmentAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlFramebufferAttachmentAsset.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.GlFramebufferRenderbufferAttachmentAsset, com.belbelio.mgd.lightweight.asset.gles.GlFramebufferRenderbufferAttachmentAsset, com.belbelio.mgd.lightweight.asset.gles.GlFramebufferRenderbufferAttachmentAsset.Value> FRAMEBUFFER_RENDERBUFFER_ATTACHMENT_TRAITS = register("GlFramebufferRenderbufferAttachmentAsset", new AssetTraits<com.belbelio.mgd.core.asset.GlFramebufferRenderbufferAttachmentAsset, com.belbelio.mgd.lightweight.asset.gles.GlFramebufferRenderbufferAttachmentAsset, com.belbelio.mgd.lightweight.asset.gles.GlFramebufferRenderbufferAttachmentAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_GlFramebufferAttachment")),
                AllAssetClasses.GL_FRAMEBUFFER_RENDERBUFFER_ATTACHMENT_ASSET, com.belbelio.mgd.core.asset.GlFramebufferRenderbufferAttachmentAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlFramebufferRenderbufferAttachmentAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlFramebufferRenderbufferAttachmentAsset.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.GlFramebufferTextureAttachmentAsset, com.belbelio.mgd.lightweight.asset.gles.GlFramebufferTextureAttachmentAsset, com.belbelio.mgd.lightweight.asset.gles.GlFramebufferTextureAttachmentAsset.Value> FRAMEBUFFER_TEXTURE_ATTACHMENT_TRAITS = register("GlFramebufferTextureAttachmentAsset", new AssetTraits<com.belbelio.mgd.core.asset.GlFramebufferTextureAttachmentAsset, com.belbelio.mgd.lightweight.asset.gles.GlFramebufferTextureAttachmentAsset, com.belbelio.mgd.lightweight.asset.gles.GlFramebufferTextureAttachmentAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_GlFramebufferAttachment")),
                AllAssetClasses.GL_FRAMEBUFFER_TEXTURE_ATTACHMENT_ASSET, com.belbelio.mgd.core.asset.GlFramebufferTextureAttachmentAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlFramebufferTextureAttachmentAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlFramebufferTextureAttachmentAsset.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.GlFramebufferTextureMultiviewAttachmentAsset, com.belbelio.mgd.lightweight.asset.gles.GlFramebufferTextureMultiviewAttachmentAsset, com.belbelio.mgd.lightweight.asset.gles.GlFramebufferTextureMultiviewAttachmentAsset.Value> FRAMEBUFFER_TEXTURE_MULTIVIEW_ATTACHMENT_TRAITS = register("GlFramebufferTextureMultiviewAttachmentAsset", new AssetTraits<com.belbelio.mgd.core.asset.GlFramebufferTextureMultiviewAttachmentAsset, com.belbelio.mgd.lightweight.asset.gles.GlFramebufferTextureMultiviewAttachmentAsset, com.belbelio.mgd.lightweight.asset.gles.GlFramebufferTextureMultiviewAttachmentAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_GlFramebufferAttachment")),
                AllAssetClasses.GL_FRAMEBUFFER_TEXTURE_MULTIVIEW_ATTACHMENT_ASSET, com.belbelio.mgd.core.asset.GlFramebufferTextureMultiviewAttachmentAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlFramebufferTextureMultiviewAttachmentAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlFramebufferTextureMultiviewAttachmentAsset.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.GlFramebufferZeroAttachmentAsset, com.belbelio.mgd.lightweight.asset.gles.GlFramebufferZeroAttachmentAsset, com.belbelio.mgd.lightweight.asset.gles.GlFramebufferZeroAttachmentAsset.Value> FRAMEBUFFER_ZERO_ATTACHMENT_TRAITS = register("GlFramebufferZeroAttachmentAsset", new AssetTraits<com.belbelio.mgd.core.asset.GlFramebufferZeroAttachmentAsset, com.belbelio.mgd.lightweight.asset.gles.GlFramebufferZeroAttachmentAsset, com.belbelio.mgd.lightweight.asset.gles.GlFramebufferZeroAttachmentAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_GlFramebufferAttachment")),
                AllAssetClasses.GL_FRAMEBUFFER_ZERO_ATTACHMENT_ASSET, com.belbelio.mgd.core.asset.GlFramebufferZeroAttachmentAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlFramebufferZeroAttachmentAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlFramebufferZeroAttachmentAsset.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.GlFramebufferAsset, com.belbelio.mgd.lightweight.asset.gles.GlFramebufferAsset, com.belbelio.mgd.lightweight.asset.gles.GlFramebufferAsset.Value> FRAMEBUFFER_TRAITS = register("GlFramebufferAsset", new AssetTraits<com.belbelio.mgd.core.asset.GlFramebufferAsset, com.belbelio.mgd.lightweight.asset.gles.GlFramebufferAsset, com.belbelio.mgd.lightweight.asset.gles.GlFramebufferAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_GlFramebuffer")),
                AllAssetClasses.GL_FRAMEBUFFER_ASSET, com.belbelio.mgd.core.asset.GlFramebufferAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlFramebufferAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlFramebufferAsset.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.GlImageUnitAsset, com.belbelio.mgd.lightweight.asset.gles.GlImageUnitAsset, com.belbelio.mgd.lightweight.asset.gles.GlImageUnitAsset.Value> IMAGE_UNIT_TRAITS = register("GlImageUnitAsset", new AssetTraits<com.belbelio.mgd.core.asset.GlImageUnitAsset, com.belbelio.mgd.lightweight.asset.gles.GlImageUnitAsset, com.belbelio.mgd.lightweight.asset.gles.GlImageUnitAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_GlImageUnit")),
                AllAssetClasses.GL_IMAGE_UNIT_ASSET, com.belbelio.mgd.core.asset.GlImageUnitAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlImageUnitAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlImageUnitAsset.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.GlProgramPipelineAsset, com.belbelio.mgd.lightweight.asset.gles.GlProgramPipelineAsset, com.belbelio.mgd.lightweight.asset.gles.GlProgramPipelineAsset.Value> PROGRAM_PIPELINE_TRAITS = register("GlProgramPipelineAsset", new AssetTraits<com.belbelio.mgd.core.asset.GlProgramPipelineAsset, com.belbelio.mgd.lightweight.asset.gles.GlProgramPipelineAsset, com.belbelio.mgd.lightweight.asset.gles.GlProgramPipelineAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_GlProgramPipeline")),
                AllAssetClasses.GL_PROGRAM_PIPELINE_ASSET, com.belbelio.mgd.core.asset.GlProgramPipelineAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlProgramPipelineAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlProgramPipelineAsset.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.GlProgramAsset, com.belbelio.mgd.lightweight.asset.gles.GlProgramAsset, com.belbelio.mgd.lightweight.asset.gles.GlProgramAsset.Value> PROGRAM_TRAITS = register("GlProgramAsset", new AssetTraits<com.belbelio.mgd.core.asset.GlProgramAsset, com.belbelio.mgd.lightweight.asset.gles.GlProgramAsset, com.belbelio.mgd.lightweight.asset.gles.GlProgramAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_GlProgram")),
                AllAssetClasses.GL_PROGRAM_ASSET, com.belbelio.mgd.core.asset.GlProgramAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlProgramAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlProgramAsset.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.GlQueryObjectAsset, com.belbelio.mgd.lightweight.asset.gles.GlQueryObjectAsset, com.belbelio.mgd.lightweight.asset.gles.GlQueryObjectAsset.Value> QUERY_TRAITS = register("GlQueryObjectAsset", new AssetTraits<com.belbelio.mgd.core.asset.GlQueryObjectAsset, com.belbelio.mgd.lightweight.asset.gles.GlQueryObjectAsset, com.belbelio.mgd.lightweight.asset.gles.GlQueryObjectAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_GlQueryObject")),
                AllAssetClasses.GL_QUERY_OBJECT_ASSET, com.belbelio.mgd.core.asset.GlQueryObjectAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlQueryObjectAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlQueryObjectAsset.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.GlRenderbufferAsset, com.belbelio.mgd.lightweight.asset.gles.GlRenderbufferAsset, com.belbelio.mgd.lightweight.asset.gles.GlRenderbufferAsset.Value> RENDERBUFFER_TRAITS = register("GlRenderbufferAsset", new AssetTraits<com.belbelio.mgd.core.asset.GlRenderbufferAsset, com.belbelio.mgd.lightweight.asset.gles.GlRenderbufferAsset, com.belbelio.mgd.lightweight.asset.gles.GlRenderbufferAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_GlRenderbuffer")),
                AllAssetClasses.GL_RENDERBUFFER_ASSET, com.belbelio.mgd.core.asset.GlRenderbufferAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlRenderbufferAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlRenderbufferAsset.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.GlSamplerAsset, com.belbelio.mgd.lightweight.asset.gles.GlSamplerAsset, com.belbelio.mgd.lightweight.asset.gles.GlSamplerAsset.Value> SAMPLER_TRAITS = register("GlSamplerAsset", new AssetTraits<com.belbelio.mgd.core.asset.GlSamplerAsset, com.belbelio.mgd.lightweight.asset.gles.GlSamplerAsset, com.belbelio.mgd.lightweight.asset.gles.GlSamplerAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_GlSampler")),
                AllAssetClasses.GL_SAMPLER_ASSET, com.belbelio.mgd.core.asset.GlSamplerAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlSamplerAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlSamplerAsset.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.GlShaderStorageBufferBindingPointAsset, com.belbelio.mgd.lightweight.asset.gles.GlShaderStorageBufferBindingPointAsset, com.belbelio.mgd.lightweight.asset.gles.GlShaderStorageBufferBindingPointAsset.Value> SHADER_STORAGE_BUFFER_BINDINGPOINT_TRAITS = register("GlShaderStorageBufferBindingPointAsset", new AssetTraits<com.belbelio.mgd.core.asset.GlShaderStorageBufferBindingPointAsset, com.belbelio.mgd.lightweight.asset.gles.GlShaderStorageBufferBindingPointAsset, com.belbelio.mgd.lightweight.asset.gles.GlShaderStorageBufferBindingPointAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_GlShaderStorageBufferBindingPoint")),
                AllAssetClasses.GL_SHADER_STORAGE_BUFFER_BINDING_POINT_ASSET, com.belbelio.mgd.core.asset.GlShaderStorageBufferBindingPointAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlShaderStorageBufferBindingPointAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlShaderStorageBufferBindingPointAsset.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.GlShaderAsset, com.belbelio.mgd.lightweight.asset.gles.GlShaderAsset, com.belbelio.mgd.lightweight.asset.gles.GlShaderAsset.Value> SHADER_TRAITS = register("GlShaderAsset", new AssetTraits<com.belbelio.mgd.core.asset.GlShaderAsset, com.belbelio.mgd.lightweight.asset.gles.GlShaderAsset, com.belbelio.mgd.lightweight.asset.gles.GlShaderAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_GlShader")),
                AllAssetClasses.GL_SHADER_ASSET, com.belbelio.mgd.core.asset.GlShaderAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlShaderAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlShaderAsset.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.GlSyncObjectAsset, com.belbelio.mgd.lightweight.asset.gles.GlSyncObjectAsset, com.belbelio.mgd.lightweight.asset.gles.GlSyncObjectAsset.Value> SYNC_OBJECT_TRAITS = register("GlSyncObjectAsset", new AssetTraits<com.belbelio.mgd.core.asset.GlSyncObjectAsset, com.belbelio.mgd.lightweight.asset.gles.GlSyncObjectAsset, com.belbelio.mgd.lightweight.asset.gles.GlSyncObjectAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_GlSyncObject")),
                AllAssetClasses.GL_SYNC_OBJECT_ASSET, com.belbelio.mgd.core.asset.GlSyncObjectAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlSyncObjectAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlSyncObjectAsset.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.GlTextureImageAsset, com.belbelio.mgd.lightweight.asset.gles.GlTextureImageAsset, com.belbelio.mgd.lightweight.asset.gles.GlTextureImageAsset.Value> TEXTURE_SURFACE_IMAGE_TRAITS = register("GlTextureImageAsset", new AssetTraits<com.belbelio.mgd.core.asset.GlTextureImageAsset, com.belbelio.mgd.lightweight.asset.gles.GlTextureImageAsset, com.belbelio.mgd.lightweight.asset.gles.GlTextureImageAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_GlTextureImage")),
                AllAssetClasses.GL_TEXTURE_IMAGE_ASSET, com.belbelio.mgd.core.asset.GlTextureImageAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlTextureImageAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlTextureImageAsset.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.GlTextureSurfaceAsset, com.belbelio.mgd.lightweight.asset.gles.GlTextureSurfaceAsset, com.belbelio.mgd.lightweight.asset.gles.GlTextureSurfaceAsset.Value> TEXTURE_SURFACE_TRAITS = register("GlTextureSurfaceAsset", new AssetTraits<com.belbelio.mgd.core.asset.GlTextureSurfaceAsset, com.belbelio.mgd.lightweight.asset.gles.GlTextureSurfaceAsset, com.belbelio.mgd.lightweight.asset.gles.GlTextureSurfaceAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_GlTextureSurface")),
                AllAssetClasses.GL_TEXTURE_SURFACE_ASSET, com.belbelio.mgd.core.asset.GlTextureSurfaceAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlTextureSurfaceAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlTextureSurfaceAsset.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.GlTextureAsset, com.belbelio.mgd.lightweight.asset.gles.GlTextureAsset, com.belbelio.mgd.lightweight.asset.gles.GlTextureAsset.Value> TEXTURE_TRAITS = register("GlTextureAsset", new AssetTraits<com.belbelio.mgd.core.asset.GlTextureAsset, com.belbelio.mgd.lightweight.asset.gles.GlTextureAsset, com.belbelio.mgd.lightweight.asset.gles.GlTextureAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_GlTexture")),
                AllAssetClasses.GL_TEXTURE_ASSET, com.belbelio.mgd.core.asset.GlTextureAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlTextureAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlTextureAsset.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.GlTextureUnitAsset, com.belbelio.mgd.lightweight.asset.gles.GlTextureUnitAsset, com.belbelio.mgd.lightweight.asset.gles.GlTextureUnitAsset.Value> TEXTURE_UNIT_TRAITS = register("GlTextureUnitAsset", new AssetTraits<com.belbelio.mgd.core.asset.GlTextureUnitAsset, com.belbelio.mgd.lightweight.asset.gles.GlTextureUnitAsset, com.belbelio.mgd.lightweight.asset.gles.GlTextureUnitAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_GlTextureUnit")),
                AllAssetClasses.GL_TEXTURE_UNIT_ASSET, com.belbelio.mgd.core.asset.GlTextureUnitAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlTextureUnitAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlTextureUnitAsset.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.GlTransformFeedbackBufferBindingPointAsset, com.belbelio.mgd.lightweight.asset.gles.GlTransformFeedbackBufferBindingPointAsset, com.belbelio.mgd.lightweight.asset.gles.GlTransformFeedbackBufferBindingPointAsset.Value> TRANSFORM_FEEDBACK_BUFFER_BINDINGPOINT_TRAITS = register("GlTransformFeedbackBufferBindingPointAsset", new AssetTraits<com.belbelio.mgd.core.asset.GlTransformFeedbackBufferBindingPointAsset, com.belbelio.mgd.lightweight.asset.gles.GlTransformFeedbackBufferBindingPointAsset, com.belbelio.mgd.lightweight.asset.gles.GlTransformFeedbackBufferBindingPointAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_GlTransformFeedbackBufferBindingPoint")),
                AllAssetClasses.GL_TRANSFORM_FEEDBACK_BUFFER_BINDING_POINT_ASSET, com.belbelio.mgd.core.asset.GlTransformFeedbackBufferBindingPointAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlTransformFeedbackBufferBindingPointAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlTransformFeedbackBufferBindingPointAsset.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.GlTransformFeedbackAsset, com.belbelio.mgd.lightweight.asset.gles.GlTransformFeedbackAsset, com.belbelio.mgd.lightweight.asset.gles.GlTransformFeedbackAsset.Value> TRANSFORM_FEEDBACK_OBJECT_TRAITS = register("GlTransformFeedbackAsset", new AssetTraits<com.belbelio.mgd.core.asset.GlTransformFeedbackAsset, com.belbelio.mgd.lightweight.asset.gles.GlTransformFeedbackAsset, com.belbelio.mgd.lightweight.asset.gles.GlTransformFeedbackAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_GlTransformFeedback")),
                AllAssetClasses.GL_TRANSFORM_FEEDBACK_ASSET, com.belbelio.mgd.core.asset.GlTransformFeedbackAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlTransformFeedbackAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlTransformFeedbackAsset.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.GlUniformBindingPointAsset, com.belbelio.mgd.lightweight.asset.gles.GlUniformBindingPointAsset, com.belbelio.mgd.lightweight.asset.gles.GlUniformBindingPointAsset.Value> UNIFORM_BINDING_POINT_TRAITS = register("GlUniformBindingPointAsset", new AssetTraits<com.belbelio.mgd.core.asset.GlUniformBindingPointAsset, com.belbelio.mgd.lightweight.asset.gles.GlUniformBindingPointAsset, com.belbelio.mgd.lightweight.asset.gles.GlUniformBindingPointAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_GlUniformBindingPoint")),
                AllAssetClasses.GL_UNIFORM_BINDING_POINT_ASSET, com.belbelio.mgd.core.asset.GlUniformBindingPointAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlUniformBindingPointAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlUniformBindingPointAsset.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.programvariable.ShaderUniform, com.belbelio.mgd.lightweight.asset.gles.ShaderUniform, com.belbelio.mgd.lightweight.asset.gles.ShaderUniform.Value> UNIFORM_TRAITS = register("ShaderUniform", new AssetTraits<com.belbelio.mgd.core.asset.programvariable.ShaderUniform, com.belbelio.mgd.lightweight.asset.gles.ShaderUniform, com.belbelio.mgd.lightweight.asset.gles.ShaderUniform.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_ShaderUniform")),
                AllAssetClasses.SHADER_UNIFORM, com.belbelio.mgd.core.asset.programvariable.ShaderUniform.class, com.belbelio.mgd.lightweight.asset.gles.ShaderUniform.class, com.belbelio.mgd.lightweight.asset.gles.ShaderUniform.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.GlVertexArrayObjectAsset, com.belbelio.mgd.lightweight.asset.gles.GlVertexArrayObjectAsset, com.belbelio.mgd.lightweight.asset.gles.GlVertexArrayObjectAsset.Value> VERTEX_ARRAY_OBJECT_TRAITS = register("GlVertexArrayObjectAsset", new AssetTraits<com.belbelio.mgd.core.asset.GlVertexArrayObjectAsset, com.belbelio.mgd.lightweight.asset.gles.GlVertexArrayObjectAsset, com.belbelio.mgd.lightweight.asset.gles.GlVertexArrayObjectAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_GlVertexArrayObject")),
                AllAssetClasses.GL_VERTEX_ARRAY_OBJECT_ASSET, com.belbelio.mgd.core.asset.GlVertexArrayObjectAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlVertexArrayObjectAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlVertexArrayObjectAsset.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.GlVertexAttributeNonArrayValueAsset, com.belbelio.mgd.lightweight.asset.gles.GlVertexAttributeNonArrayValueAsset, com.belbelio.mgd.lightweight.asset.gles.GlVertexAttributeNonArrayValueAsset.Value> VERTEX_ATTRIBUTE_NON_ARRAY_VALUE_TRAITS = register("GlVertexAttributeNonArrayValueAsset", new AssetTraits<com.belbelio.mgd.core.asset.GlVertexAttributeNonArrayValueAsset, com.belbelio.mgd.lightweight.asset.gles.GlVertexAttributeNonArrayValueAsset, com.belbelio.mgd.lightweight.asset.gles.GlVertexAttributeNonArrayValueAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_GlVertexAttributeNonArrayValue")),
                AllAssetClasses.GL_VERTEX_ATTRIBUTE_NON_ARRAY_VALUE_ASSET, com.belbelio.mgd.core.asset.GlVertexAttributeNonArrayValueAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlVertexAttributeNonArrayValueAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlVertexAttributeNonArrayValueAsset.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.GlVertexAttributeAsset, com.belbelio.mgd.lightweight.asset.gles.GlVertexAttributeAsset, com.belbelio.mgd.lightweight.asset.gles.GlVertexAttributeAsset.Value> VERTEX_ATTRIBUTE_TRAITS = register("GlVertexAttributeAsset", new AssetTraits<com.belbelio.mgd.core.asset.GlVertexAttributeAsset, com.belbelio.mgd.lightweight.asset.gles.GlVertexAttributeAsset, com.belbelio.mgd.lightweight.asset.gles.GlVertexAttributeAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_GlVertexAttribute")),
                AllAssetClasses.GL_VERTEX_ATTRIBUTE_ASSET, com.belbelio.mgd.core.asset.GlVertexAttributeAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlVertexAttributeAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlVertexAttributeAsset.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.GlVertexBufferBindingAsset, com.belbelio.mgd.lightweight.asset.gles.GlVertexBufferBindingAsset, com.belbelio.mgd.lightweight.asset.gles.GlVertexBufferBindingAsset.Value> VERTEX_BUFFER_BINDING_TRAITS = register("GlVertexBufferBindingAsset", new AssetTraits<com.belbelio.mgd.core.asset.GlVertexBufferBindingAsset, com.belbelio.mgd.lightweight.asset.gles.GlVertexBufferBindingAsset, com.belbelio.mgd.lightweight.asset.gles.GlVertexBufferBindingAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_GlVertexBufferBinding")),
                AllAssetClasses.GL_VERTEX_BUFFER_BINDING_ASSET, com.belbelio.mgd.core.asset.GlVertexBufferBindingAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlVertexBufferBindingAsset.class, com.belbelio.mgd.lightweight.asset.gles.GlVertexBufferBindingAsset.Value.class));

        protected AssetTables()
        {
        }

        private <T extends AssetTraits<?, ? extends IAssetItem<GLESApi, ?>, ?>> T register(final String name, final T traits)
        {
            assetTraitsTable.put(name, traits);
            return traits;
        }

        @Override
        public @Nullable AssetTraits<?, ? extends IAssetItem<GLESApi, ?>, ?> getAssetTraitsByName(final String name)
        {
            return assetTraitsTable.get(name);
        }

        @Override
        public @Nullable String getAssetNameByClass(final Class<? extends com.belbelio.mgd.core.asset.IAssetItem> assetClass)
        {
            for (final Map.Entry<String, AssetTraits<?, ? extends IAssetItem<GLESApi, ?>, ?>> entry : assetTraitsTable.entrySet())
            {
                if (assetClass.equals(entry.getValue().ASSET_CLASS))
                    return entry.getKey();
            }
            return null;
        }

        @Override
        public @Nullable String getLightweightAssetNameByClass(final Class<? extends IAssetItem<?, ?>> assetClass)
        {
            for (final Map.Entry<String, AssetTraits<?, ? extends IAssetItem<GLESApi, ?>, ?>> entry : assetTraitsTable.entrySet())
            {
                if (assetClass.equals(entry.getValue().LIGHTWEIGHT_ASSET_CLASS))
                    return entry.getKey();
            }
            return null;
        }
    }

    /**
     * Named target binding groups of the model's target binding map.
     */
    public static final class TargetBindingMaps
    {
        public final TargetBindingGroup BUFFER_TARGETS;
        public final TargetBindingGroup FRAMEBUFFER_TARGETS;
        public final TargetBindingGroup INDEXED_BUFFER_TARGETS;
        public final TargetBindingGroup QUERY_TARGETS;
        public final TargetBindingGroup SIMPLE_TEXTURE_TARGET;
        public final TargetBindingGroup TEXTURE_FACE_TARGET;
        public final TargetBindingGroup TEXTURE_TARGETS;

        protected TargetBindingMaps(final TargetBindingMapSpec targetBindingMapSpec)
        {
            BUFFER_TARGETS = new TargetBindingGroup(targetBindingMapSpec, "bufferTargets");
            FRAMEBUFFER_TARGETS = new TargetBindingGroup(targetBindingMapSpec, "framebufferTargets");
            INDEXED_BUFFER_TARGETS = new TargetBindingGroup(targetBindingMapSpec, "indexedBufferTargets");
            QUERY_TARGETS = new TargetBindingGroup(targetBindingMapSpec, "queryTargets");
            SIMPLE_TEXTURE_TARGET = new TargetBindingGroup(targetBindingMapSpec, "simpleTextureTarget");
            TEXTURE_FACE_TARGET = new TargetBindingGroup(targetBindingMapSpec, "textureFaceTarget");
            TEXTURE_TARGETS = new TargetBindingGroup(targetBindingMapSpec, "textureTargets");
        }
    }


    /**
     * Typed access to the return value and arguments of a {@code glActiveShaderProgram} call.
     */
    @NonNullByDefault({})
    public static final class GlActiveShaderProgramDecorator
    {

        public static @NonNull Long getArgumentPipeline(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLACTIVESHADERPROGRAM.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glActiveShaderProgram.pipeline"));
        }

        public static @NonNull Long getArgumentProgram(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLACTIVESHADERPROGRAM.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(1), "glActiveShaderProgram.program"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glActiveTexture} call.
     */
    @NonNullByDefault({})
    public static final class GlActiveTextureDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTexture(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLACTIVETEXTURE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glActiveTexture.texture"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glAttachShader} call.
     */
    @NonNullByDefault({})
    public static final class GlAttachShaderDecorator
    {

        public static @NonNull Long getArgumentProgram(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLATTACHSHADER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glAttachShader.program"));
        }

        public static @NonNull Long getArgumentShader(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLATTACHSHADER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(1), "glAttachShader.shader"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glBeginQuery} call.
     */
    @NonNullByDefault({})
    public static final class GlBeginQueryDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBEGINQUERY.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glBeginQuery.target"));
        }

        public static @NonNull Long getArgumentId(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBEGINQUERY.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(1), "glBeginQuery.id"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glBeginTransformFeedback} call.
     */
    @NonNullByDefault({})
    public static final class GlBeginTransformFeedbackDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentPrimitiveMode(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBEGINTRANSFORMFEEDBACK.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glBeginTransformFeedback.primitiveMode"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glBindBufferBase} call.
     */
    @NonNullByDefault({})
    public static final class GlBindBufferBaseDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBINDBUFFERBASE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glBindBufferBase.target"));
        }

        public static @NonNull Long getArgumentIndex(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBINDBUFFERBASE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(1), "glBindBufferBase.index"));
        }

        public static @NonNull Long getArgumentBuffer(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBINDBUFFERBASE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(2), "glBindBufferBase.buffer"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glBindBuffer} call.
     */
    @NonNullByDefault({})
    public static final class GlBindBufferDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBINDBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glBindBuffer.target"));
        }

        public static @NonNull Long getArgumentBuffer(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBINDBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(1), "glBindBuffer.buffer"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glBindBufferRange} call.
     */
    @NonNullByDefault({})
    public static final class GlBindBufferRangeDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBINDBUFFERRANGE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glBindBufferRange.target"));
        }

        public static @NonNull Long getArgumentIndex(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBINDBUFFERRANGE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(1), "glBindBufferRange.index"));
        }

        public static @NonNull Long getArgumentBuffer(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBINDBUFFERRANGE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(2), "glBindBufferRange.buffer"));
        }

        public static @NonNull Long getArgumentOffset(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBINDBUFFERRANGE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(3), "glBindBufferRange.offset"));
        }

        public static @NonNull Long getArgumentSize(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBINDBUFFERRANGE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(4), "glBindBufferRange.size"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glBindFramebuffer} call.
     */
    @NonNullByDefault({})
    public static final class GlBindFramebufferDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBINDFRAMEBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glBindFramebuffer.target"));
        }

        public static @NonNull Long getArgumentFramebuffer(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBINDFRAMEBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(1), "glBindFramebuffer.framebuffer"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glBindImageTexture} call.
     */
    @NonNullByDefault({})
    public static final class GlBindImageTextureDecorator
    {

        public static @NonNull Long getArgumentUnit(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBINDIMAGETEXTURE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glBindImageTexture.unit"));
        }

        public static @NonNull Long getArgumentTexture(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBINDIMAGETEXTURE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(1), "glBindImageTexture.texture"));
        }

        public static @NonNull Integer getArgumentLevel(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBINDIMAGETEXTURE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(2), "glBindImageTexture.level"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentLayered(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBINDIMAGETEXTURE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(3), "glBindImageTexture.layered"));
        }

        public static @NonNull Integer getArgumentLayer(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBINDIMAGETEXTURE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(4), "glBindImageTexture.layer"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentAccess(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBINDIMAGETEXTURE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(5), "glBindImageTexture.access"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentFormat(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBINDIMAGETEXTURE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(6), "glBindImageTexture.format"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glBindProgramPipeline} call.
     */
    @NonNullByDefault({})
    public static final class GlBindProgramPipelineDecorator
    {

        public static @NonNull Long getArgumentPipeline(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBINDPROGRAMPIPELINE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glBindProgramPipeline.pipeline"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glBindRenderbuffer} call.
     */
    @NonNullByDefault({})
    public static final class GlBindRenderbufferDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBINDRENDERBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glBindRenderbuffer.target"));
        }

        public static @NonNull Long getArgumentRenderbuffer(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBINDRENDERBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(1), "glBindRenderbuffer.renderbuffer"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glBindSampler} call.
     */
    @NonNullByDefault({})
    public static final class GlBindSamplerDecorator
    {

        public static @NonNull Long getArgumentUnit(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBINDSAMPLER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glBindSampler.unit"));
        }

        public static @NonNull Long getArgumentSampler(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBINDSAMPLER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(1), "glBindSampler.sampler"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glBindTexture} call.
     */
    @NonNullByDefault({})
    public static final class GlBindTextureDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBINDTEXTURE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glBindTexture.target"));
        }

        public static @NonNull Long getArgumentTexture(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBINDTEXTURE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(1), "glBindTexture.texture"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glBindTransformFeedback} call.
     */
    @NonNullByDefault({})
    public static final class GlBindTransformFeedbackDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBINDTRANSFORMFEEDBACK.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glBindTransformFeedback.target"));
        }

        public static @NonNull Long getArgumentId(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBINDTRANSFORMFEEDBACK.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(1), "glBindTransformFeedback.id"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glBindVertexArray} call.
     */
    @NonNullByDefault({})
    public static final class GlBindVertexArrayDecorator
    {

        public static @NonNull Long getArgumentArray(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBINDVERTEXARRAY.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glBindVertexArray.array"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glBindVertexBuffer} call.
     */
    @NonNullByDefault({})
    public static final class GlBindVertexBufferDecorator
    {

        public static @NonNull Long getArgumentBindingindex(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBINDVERTEXBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glBindVertexBuffer.bindingindex"));
        }

        public static @NonNull Long getArgumentBuffer(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBINDVERTEXBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(1), "glBindVertexBuffer.buffer"));
        }

        public static @NonNull Long getArgumentOffset(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBINDVERTEXBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(2), "glBindVertexBuffer.offset"));
        }

        public static @NonNull Integer getArgumentStride(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBINDVERTEXBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(3), "glBindVertexBuffer.stride"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glBlendColor} call.
     */
    @NonNullByDefault({})
    public static final class GlBlendColorDecorator
    {

        public static @NonNull Float getArgumentRed(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBLENDCOLOR.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(0), "glBlendColor.red"));
        }

        public static @NonNull Float getArgumentGreen(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBLENDCOLOR.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(1), "glBlendColor.green"));
        }

        public static @NonNull Float getArgumentBlue(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBLENDCOLOR.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(2), "glBlendColor.blue"));
        }

        public static @NonNull Float getArgumentAlpha(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBLENDCOLOR.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(3), "glBlendColor.alpha"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glBlendEquation} call.
     */
    @NonNullByDefault({})
    public static final class GlBlendEquationDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentMode(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBLENDEQUATION.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glBlendEquation.mode"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glBlendEquationSeparate} call.
     */
    @NonNullByDefault({})
    public static final class GlBlendEquationSeparateDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentModeRGB(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBLENDEQUATIONSEPARATE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glBlendEquationSeparate.modeRGB"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentModeAlpha(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBLENDEQUATIONSEPARATE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(1), "glBlendEquationSeparate.modeAlpha"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glBlendFunc} call.
     */
    @NonNullByDefault({})
    public static final class GlBlendFuncDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentSfactor(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBLENDFUNC.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glBlendFunc.sfactor"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentDfactor(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBLENDFUNC.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(1), "glBlendFunc.dfactor"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glBlendFuncSeparate} call.
     */
    @NonNullByDefault({})
    public static final class GlBlendFuncSeparateDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentSfactorRGB(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBLENDFUNCSEPARATE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glBlendFuncSeparate.sfactorRGB"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentDfactorRGB(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBLENDFUNCSEPARATE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(1), "glBlendFuncSeparate.dfactorRGB"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentSfactorAlpha(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBLENDFUNCSEPARATE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(2), "glBlendFuncSeparate.sfactorAlpha"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentDfactorAlpha(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBLENDFUNCSEPARATE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(3), "glBlendFuncSeparate.dfactorAlpha"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glBlitFramebuffer} call.
     */
    @NonNullByDefault({})
    public static final class GlBlitFramebufferDecorator
    {

        public static @NonNull Bitfield getArgumentMask(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBLITFRAMEBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Bitfield.class, functionCall.getArgValue(8), "glBlitFramebuffer.mask"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glBufferData} call.
     */
    @NonNullByDefault({})
    public static final class GlBufferDataDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBUFFERDATA.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glBufferData.target"));
        }

        public static @NonNull Long getArgumentSize(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBUFFERDATA.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(1), "glBufferData.size"));
        }

        public static @NonNull BufferArgAttachment getArgumentData(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBUFFERDATA.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(BufferArgAttachment.class, functionCall.getArgument(2), "glBufferData.data"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentUsage(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBUFFERDATA.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(3), "glBufferData.usage"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glBufferSubData} call.
     */
    @NonNullByDefault({})
    public static final class GlBufferSubDataDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBUFFERSUBDATA.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glBufferSubData.target"));
        }

        public static @NonNull Long getArgumentOffset(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBUFFERSUBDATA.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(1), "glBufferSubData.offset"));
        }

        public static @NonNull Long getArgumentSize(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBUFFERSUBDATA.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(2), "glBufferSubData.size"));
        }

        public static @NonNull BufferArgAttachment getArgumentData(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLBUFFERSUBDATA.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(BufferArgAttachment.class, functionCall.getArgument(3), "glBufferSubData.data"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glClearBufferfi} call.
     */
    @NonNullByDefault({})
    public static final class GlClearBufferfiDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentBuffer(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCLEARBUFFERFI.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glClearBufferfi.buffer"));
        }

        public static @NonNull Integer getArgumentDrawbuffer(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCLEARBUFFERFI.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glClearBufferfi.drawbuffer"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glClearBufferfv} call.
     */
    @NonNullByDefault({})
    public static final class GlClearBufferfvDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentBuffer(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCLEARBUFFERFV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glClearBufferfv.buffer"));
        }

        public static @NonNull Integer getArgumentDrawbuffer(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCLEARBUFFERFV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glClearBufferfv.drawbuffer"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glClearBufferiv} call.
     */
    @NonNullByDefault({})
    public static final class GlClearBufferivDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentBuffer(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCLEARBUFFERIV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glClearBufferiv.buffer"));
        }

        public static @NonNull Integer getArgumentDrawbuffer(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCLEARBUFFERIV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glClearBufferiv.drawbuffer"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glClearBufferuiv} call.
     */
    @NonNullByDefault({})
    public static final class GlClearBufferuivDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentBuffer(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCLEARBUFFERUIV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glClearBufferuiv.buffer"));
        }

        public static @NonNull Integer getArgumentDrawbuffer(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCLEARBUFFERUIV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glClearBufferuiv.drawbuffer"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glClearColor} call.
     */
    @NonNullByDefault({})
    public static final class GlClearColorDecorator
    {

        public static @NonNull Float getArgumentRed(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCLEARCOLOR.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(0), "glClearColor.red"));
        }

        public static @NonNull Float getArgumentGreen(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCLEARCOLOR.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(1), "glClearColor.green"));
        }

        public static @NonNull Float getArgumentBlue(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCLEARCOLOR.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(2), "glClearColor.blue"));
        }

        public static @NonNull Float getArgumentAlpha(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCLEARCOLOR.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(3), "glClearColor.alpha"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glClear} call.
     */
    @NonNullByDefault({})
    public static final class GlClearDecorator
    {

        public static @NonNull Bitfield getArgumentMask(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCLEAR.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Bitfield.class, functionCall.getArgValue(0), "glClear.mask"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glClearDepthf} call.
     */
    @NonNullByDefault({})
    public static final class GlClearDepthfDecorator
    {

        public static @NonNull Float getArgumentD(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCLEARDEPTHF.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(0), "glClearDepthf.d"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glClearStencil} call.
     */
    @NonNullByDefault({})
    public static final class GlClearStencilDecorator
    {

        public static @NonNull Integer getArgumentS(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCLEARSTENCIL.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glClearStencil.s"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glClientWaitSync} call.
     */
    @NonNullByDefault({})
    public static final class GlClientWaitSyncDecorator
    {
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, returnValue, "glClientWaitSync.<return value>");
        }

        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCLIENTWAITSYNC.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static @NonNull Pointer getArgumentSync(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCLIENTWAITSYNC.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "glClientWaitSync.sync"));
        }

        public static @NonNull Bitfield getArgumentFlags(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCLIENTWAITSYNC.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Bitfield.class, functionCall.getArgValue(1), "glClientWaitSync.flags"));
        }

        public static @NonNull Long getArgumentTimeout(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCLIENTWAITSYNC.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(2), "glClientWaitSync.timeout"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glColorMask} call.
     */
    @NonNullByDefault({})
    public static final class GlColorMaskDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentRed(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCOLORMASK.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glColorMask.red"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentGreen(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCOLORMASK.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(1), "glColorMask.green"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentBlue(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCOLORMASK.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(2), "glColorMask.blue"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentAlpha(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCOLORMASK.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(3), "glColorMask.alpha"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glCompileShader} call.
     */
    @NonNullByDefault({})
    public static final class GlCompileShaderDecorator
    {

        public static @NonNull Long getArgumentShader(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCOMPILESHADER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glCompileShader.shader"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glCompressedTexImage2D} call.
     */
    @NonNullByDefault({})
    public static final class GlCompressedTexImage2DDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCOMPRESSEDTEXIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glCompressedTexImage2D.target"));
        }

        public static @NonNull Integer getArgumentLevel(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCOMPRESSEDTEXIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glCompressedTexImage2D.level"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentInternalformat(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCOMPRESSEDTEXIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(2), "glCompressedTexImage2D.internalformat"));
        }

        public static @NonNull Integer getArgumentWidth(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCOMPRESSEDTEXIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(3), "glCompressedTexImage2D.width"));
        }

        public static @NonNull Integer getArgumentHeight(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCOMPRESSEDTEXIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(4), "glCompressedTexImage2D.height"));
        }

        public static @NonNull Integer getArgumentBorder(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCOMPRESSEDTEXIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(5), "glCompressedTexImage2D.border"));
        }

        public static @NonNull Integer getArgumentImageSize(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCOMPRESSEDTEXIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(6), "glCompressedTexImage2D.imageSize"));
        }

        public static @NonNull TextureArgAttachment getArgumentData(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCOMPRESSEDTEXIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(TextureArgAttachment.class, functionCall.getArgument(7), "glCompressedTexImage2D.data"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glCompressedTexImage3D} call.
     */
    @NonNullByDefault({})
    public static final class GlCompressedTexImage3DDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCOMPRESSEDTEXIMAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glCompressedTexImage3D.target"));
        }

        public static @NonNull Integer getArgumentLevel(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCOMPRESSEDTEXIMAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glCompressedTexImage3D.level"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentInternalformat(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCOMPRESSEDTEXIMAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(2), "glCompressedTexImage3D.internalformat"));
        }

        public static @NonNull Integer getArgumentWidth(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCOMPRESSEDTEXIMAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(3), "glCompressedTexImage3D.width"));
        }

        public static @NonNull Integer getArgumentHeight(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCOMPRESSEDTEXIMAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(4), "glCompressedTexImage3D.height"));
        }

        public static @NonNull Integer getArgumentDepth(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCOMPRESSEDTEXIMAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(5), "glCompressedTexImage3D.depth"));
        }

        public static @NonNull Integer getArgumentBorder(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCOMPRESSEDTEXIMAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(6), "glCompressedTexImage3D.border"));
        }

        public static @NonNull Integer getArgumentImageSize(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCOMPRESSEDTEXIMAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(7), "glCompressedTexImage3D.imageSize"));
        }

        public static @NonNull TextureArgAttachment getArgumentData(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCOMPRESSEDTEXIMAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(TextureArgAttachment.class, functionCall.getArgument(8), "glCompressedTexImage3D.data"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glCompressedTexSubImage2D} call.
     */
    @NonNullByDefault({})
    public static final class GlCompressedTexSubImage2DDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCOMPRESSEDTEXSUBIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glCompressedTexSubImage2D.target"));
        }

        public static @NonNull Integer getArgumentLevel(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCOMPRESSEDTEXSUBIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glCompressedTexSubImage2D.level"));
        }

        public static @NonNull Integer getArgumentXoffset(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCOMPRESSEDTEXSUBIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(2), "glCompressedTexSubImage2D.xoffset"));
        }

        public static @NonNull Integer getArgumentYoffset(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCOMPRESSEDTEXSUBIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(3), "glCompressedTexSubImage2D.yoffset"));
        }

        public static @NonNull Integer getArgumentWidth(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCOMPRESSEDTEXSUBIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(4), "glCompressedTexSubImage2D.width"));
        }

        public static @NonNull Integer getArgumentHeight(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCOMPRESSEDTEXSUBIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(5), "glCompressedTexSubImage2D.height"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentFormat(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCOMPRESSEDTEXSUBIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(6), "glCompressedTexSubImage2D.format"));
        }

        public static @NonNull TextureArgAttachment getArgumentData(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCOMPRESSEDTEXSUBIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(TextureArgAttachment.class, functionCall.getArgument(8), "glCompressedTexSubImage2D.data"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glCreateProgram} call.
     */
    @NonNullByDefault({})
    public static final class GlCreateProgramDecorator
    {
        public static Long convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(Long.class, returnValue, "glCreateProgram.<return value>");
        }

        public static Long getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCREATEPROGRAM.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glCreateShader} call.
     */
    @NonNullByDefault({})
    public static final class GlCreateShaderDecorator
    {
        public static Long convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(Long.class, returnValue, "glCreateShader.<return value>");
        }

        public static Long getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCREATESHADER.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentType(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCREATESHADER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glCreateShader.type"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glCreateShaderProgramv} call.
     */
    @NonNullByDefault({})
    public static final class GlCreateShaderProgramvDecorator
    {
        public static Long convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(Long.class, returnValue, "glCreateShaderProgramv.<return value>");
        }

        public static Long getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCREATESHADERPROGRAMV.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentType(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCREATESHADERPROGRAMV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glCreateShaderProgramv.type"));
        }

        public static @NonNull Integer getArgumentCount(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCREATESHADERPROGRAMV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glCreateShaderProgramv.count"));
        }

        public static @NonNull StringsArgAttachment getArgumentStrings(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCREATESHADERPROGRAMV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(StringsArgAttachment.class, functionCall.getArgument(2), "glCreateShaderProgramv.strings"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glCullFace} call.
     */
    @NonNullByDefault({})
    public static final class GlCullFaceDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentMode(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLCULLFACE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glCullFace.mode"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glDeleteBuffers} call.
     */
    @NonNullByDefault({})
    public static final class GlDeleteBuffersDecorator
    {

        public static @NonNull Integer getArgumentN(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLDELETEBUFFERS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glDeleteBuffers.n"));
        }

        public static @NonNull LongsArgAttachment getArgumentBuffers(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLDELETEBUFFERS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(1), "glDeleteBuffers.buffers"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glDeleteFramebuffers} call.
     */
    @NonNullByDefault({})
    public static final class GlDeleteFramebuffersDecorator
    {

        public static @NonNull Integer getArgumentN(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLDELETEFRAMEBUFFERS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glDeleteFramebuffers.n"));
        }

        public static @NonNull LongsArgAttachment getArgumentFramebuffers(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLDELETEFRAMEBUFFERS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(1), "glDeleteFramebuffers.framebuffers"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glDeleteProgram} call.
     */
    @NonNullByDefault({})
    public static final class GlDeleteProgramDecorator
    {

        public static @NonNull Long getArgumentProgram(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLDELETEPROGRAM.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glDeleteProgram.program"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glDeleteProgramPipelines} call.
     */
    @NonNullByDefault({})
    public static final class GlDeleteProgramPipelinesDecorator
    {

        public static @NonNull Integer getArgumentN(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLDELETEPROGRAMPIPELINES.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glDeleteProgramPipelines.n"));
        }

        public static @NonNull LongsArgAttachment getArgumentPipelines(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLDELETEPROGRAMPIPELINES.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(1), "glDeleteProgramPipelines.pipelines"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glDeleteQueries} call.
     */
    @NonNullByDefault({})
    public static final class GlDeleteQueriesDecorator
    {

        public static @NonNull Integer getArgumentN(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLDELETEQUERIES.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glDeleteQueries.n"));
        }

        public static @NonNull LongsArgAttachment getArgumentIds(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLDELETEQUERIES.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(1), "glDeleteQueries.ids"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glDeleteRenderbuffers} call.
     */
    @NonNullByDefault({})
    public static final class GlDeleteRenderbuffersDecorator
    {

        public static @NonNull Integer getArgumentN(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLDELETERENDERBUFFERS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glDeleteRenderbuffers.n"));
        }

        public static @NonNull LongsArgAttachment getArgumentRenderbuffers(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLDELETERENDERBUFFERS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(1), "glDeleteRenderbuffers.renderbuffers"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glDeleteSamplers} call.
     */
    @NonNullByDefault({})
    public static final class GlDeleteSamplersDecorator
    {

        public static @NonNull Integer getArgumentCount(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLDELETESAMPLERS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glDeleteSamplers.count"));
        }

        public static @NonNull LongsArgAttachment getArgumentSamplers(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLDELETESAMPLERS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(1), "glDeleteSamplers.samplers"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glDeleteShader} call.
     */
    @NonNullByDefault({})
    public static final class GlDeleteShaderDecorator
    {

        public static @NonNull Long getArgumentShader(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLDELETESHADER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glDeleteShader.shader"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glDeleteSync} call.
     */
    @NonNullByDefault({})
    public static final class GlDeleteSyncDecorator
    {

        public static @NonNull Pointer getArgumentSync(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLDELETESYNC.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "glDeleteSync.sync"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glDeleteTextures} call.
     */
    @NonNullByDefault({})
    public static final class GlDeleteTexturesDecorator
    {

        public static @NonNull Integer getArgumentN(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLDELETETEXTURES.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glDeleteTextures.n"));
        }

        public static @NonNull LongsArgAttachment getArgumentTextures(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLDELETETEXTURES.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(1), "glDeleteTextures.textures"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glDeleteTransformFeedbacks} call.
     */
    @NonNullByDefault({})
    public static final class GlDeleteTransformFeedbacksDecorator
    {

        public static @NonNull Integer getArgumentN(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLDELETETRANSFORMFEEDBACKS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glDeleteTransformFeedbacks.n"));
        }

        public static @NonNull LongsArgAttachment getArgumentIds(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLDELETETRANSFORMFEEDBACKS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(1), "glDeleteTransformFeedbacks.ids"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glDeleteVertexArrays} call.
     */
    @NonNullByDefault({})
    public static final class GlDeleteVertexArraysDecorator
    {

        public static @NonNull Integer getArgumentN(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLDELETEVERTEXARRAYS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glDeleteVertexArrays.n"));
        }

        public static @NonNull LongsArgAttachment getArgumentArrays(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLDELETEVERTEXARRAYS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(1), "glDeleteVertexArrays.arrays"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glDepthFunc} call.
     */
    @NonNullByDefault({})
    public static final class GlDepthFuncDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentFunc(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLDEPTHFUNC.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glDepthFunc.func"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glDepthMask} call.
     */
    @NonNullByDefault({})
    public static final class GlDepthMaskDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentFlag(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLDEPTHMASK.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glDepthMask.flag"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glDepthRangef} call.
     */
    @NonNullByDefault({})
    public static final class GlDepthRangefDecorator
    {

        public static @NonNull Float getArgumentN(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLDEPTHRANGEF.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(0), "glDepthRangef.n"));
        }

        public static @NonNull Float getArgumentF(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLDEPTHRANGEF.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(1), "glDepthRangef.f"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glDetachShader} call.
     */
    @NonNullByDefault({})
    public static final class GlDetachShaderDecorator
    {

        public static @NonNull Long getArgumentProgram(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLDETACHSHADER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glDetachShader.program"));
        }

        public static @NonNull Long getArgumentShader(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLDETACHSHADER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(1), "glDetachShader.shader"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glDisable} call.
     */
    @NonNullByDefault({})
    public static final class GlDisableDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentCap(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLDISABLE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glDisable.cap"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glDisableVertexAttribArray} call.
     */
    @NonNullByDefault({})
    public static final class GlDisableVertexAttribArrayDecorator
    {

        public static @NonNull Long getArgumentIndex(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLDISABLEVERTEXATTRIBARRAY.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glDisableVertexAttribArray.index"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glDiscardFramebufferEXT} call.
     */
    @NonNullByDefault({})
    public static final class GlDiscardFramebufferEXTDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLDISCARDFRAMEBUFFEREXT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glDiscardFramebufferEXT.target"));
        }

        public static @NonNull Integer getArgumentNumAttachments(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLDISCARDFRAMEBUFFEREXT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glDiscardFramebufferEXT.numAttachments"));
        }

        public static @NonNull LongsArgAttachment getArgumentAttachments(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLDISCARDFRAMEBUFFEREXT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(2), "glDiscardFramebufferEXT.attachments"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glDispatchCompute} call.
     */
    @NonNullByDefault({})
    public static final class GlDispatchComputeDecorator
    {

        public static @NonNull Long getArgumentNum_groups_x(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLDISPATCHCOMPUTE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glDispatchCompute.num_groups_x"));
        }

        public static @NonNull Long getArgumentNum_groups_y(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLDISPATCHCOMPUTE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(1), "glDispatchCompute.num_groups_y"));
        }

        public static @NonNull Long getArgumentNum_groups_z(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLDISPATCHCOMPUTE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(2), "glDispatchCompute.num_groups_z"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glDrawBuffers} call.
     */
    @NonNullByDefault({})
    public static final class GlDrawBuffersDecorator
    {

        public static @NonNull LongsArgAttachment getArgumentBufs(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLDRAWBUFFERS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(1), "glDrawBuffers.bufs"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glEGLImageTargetTexture2DOES} call.
     */
    @NonNullByDefault({})
    public static final class GlEGLImageTargetTexture2DOESDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLEGLIMAGETARGETTEXTURE2DOES.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glEGLImageTargetTexture2DOES.target"));
        }

        public static @NonNull Pointer getArgumentImage(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLEGLIMAGETARGETTEXTURE2DOES.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(1), "glEGLImageTargetTexture2DOES.image"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glEnable} call.
     */
    @NonNullByDefault({})
    public static final class GlEnableDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentCap(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLENABLE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glEnable.cap"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glEnableVertexAttribArray} call.
     */
    @NonNullByDefault({})
    public static final class GlEnableVertexAttribArrayDecorator
    {

        public static @NonNull Long getArgumentIndex(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLENABLEVERTEXATTRIBARRAY.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glEnableVertexAttribArray.index"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glEndQuery} call.
     */
    @NonNullByDefault({})
    public static final class GlEndQueryDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLENDQUERY.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glEndQuery.target"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glFenceSync} call.
     */
    @NonNullByDefault({})
    public static final class GlFenceSyncDecorator
    {
        public static Pointer convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(Pointer.class, returnValue, "glFenceSync.<return value>");
        }

        public static Pointer getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLFENCESYNC.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentCondition(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLFENCESYNC.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glFenceSync.condition"));
        }

        public static @NonNull Bitfield getArgumentFlags(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLFENCESYNC.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Bitfield.class, functionCall.getArgValue(1), "glFenceSync.flags"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glFramebufferParameteri} call.
     */
    @NonNullByDefault({})
    public static final class GlFramebufferParameteriDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLFRAMEBUFFERPARAMETERI.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glFramebufferParameteri.target"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentPname(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLFRAMEBUFFERPARAMETERI.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(1), "glFramebufferParameteri.pname"));
        }

        public static @NonNull Integer getArgumentParam(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLFRAMEBUFFERPARAMETERI.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(2), "glFramebufferParameteri.param"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glFramebufferRenderbuffer} call.
     */
    @NonNullByDefault({})
    public static final class GlFramebufferRenderbufferDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLFRAMEBUFFERRENDERBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glFramebufferRenderbuffer.target"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentAttachment(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLFRAMEBUFFERRENDERBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(1), "glFramebufferRenderbuffer.attachment"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentRenderbuffertarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLFRAMEBUFFERRENDERBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(2), "glFramebufferRenderbuffer.renderbuffertarget"));
        }

        public static @NonNull Long getArgumentRenderbuffer(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLFRAMEBUFFERRENDERBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(3), "glFramebufferRenderbuffer.renderbuffer"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glFramebufferTexture2D} call.
     */
    @NonNullByDefault({})
    public static final class GlFramebufferTexture2DDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLFRAMEBUFFERTEXTURE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glFramebufferTexture2D.target"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentAttachment(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLFRAMEBUFFERTEXTURE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(1), "glFramebufferTexture2D.attachment"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTextarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLFRAMEBUFFERTEXTURE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(2), "glFramebufferTexture2D.textarget"));
        }

        public static @NonNull Long getArgumentTexture(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLFRAMEBUFFERTEXTURE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(3), "glFramebufferTexture2D.texture"));
        }

        public static @NonNull Integer getArgumentLevel(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLFRAMEBUFFERTEXTURE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(4), "glFramebufferTexture2D.level"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glFramebufferTexture2DMultisampleEXT} call.
     */
    @NonNullByDefault({})
    public static final class GlFramebufferTexture2DMultisampleEXTDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLFRAMEBUFFERTEXTURE2DMULTISAMPLEEXT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glFramebufferTexture2DMultisampleEXT.target"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentAttachment(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLFRAMEBUFFERTEXTURE2DMULTISAMPLEEXT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(1), "glFramebufferTexture2DMultisampleEXT.attachment"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTextarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLFRAMEBUFFERTEXTURE2DMULTISAMPLEEXT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(2), "glFramebufferTexture2DMultisampleEXT.textarget"));
        }

        public static @NonNull Long getArgumentTexture(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLFRAMEBUFFERTEXTURE2DMULTISAMPLEEXT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(3), "glFramebufferTexture2DMultisampleEXT.texture"));
        }

        public static @NonNull Integer getArgumentLevel(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLFRAMEBUFFERTEXTURE2DMULTISAMPLEEXT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(4), "glFramebufferTexture2DMultisampleEXT.level"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glFramebufferTextureLayer} call.
     */
    @NonNullByDefault({})
    public static final class GlFramebufferTextureLayerDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLFRAMEBUFFERTEXTURELAYER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glFramebufferTextureLayer.target"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentAttachment(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLFRAMEBUFFERTEXTURELAYER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(1), "glFramebufferTextureLayer.attachment"));
        }

        public static @NonNull Long getArgumentTexture(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLFRAMEBUFFERTEXTURELAYER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(2), "glFramebufferTextureLayer.texture"));
        }

        public static @NonNull Integer getArgumentLevel(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLFRAMEBUFFERTEXTURELAYER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(3), "glFramebufferTextureLayer.level"));
        }

        public static @NonNull Integer getArgumentLayer(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLFRAMEBUFFERTEXTURELAYER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(4), "glFramebufferTextureLayer.layer"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glFramebufferTextureMultisampleMultiviewOVR} call.
     */
    @NonNullByDefault({})
    public static final class GlFramebufferTextureMultisampleMultiviewOVRDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLFRAMEBUFFERTEXTUREMULTISAMPLEMULTIVIEWOVR.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glFramebufferTextureMultisampleMultiviewOVR.target"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentAttachment(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLFRAMEBUFFERTEXTUREMULTISAMPLEMULTIVIEWOVR.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(1), "glFramebufferTextureMultisampleMultiviewOVR.attachment"));
        }

        public static @NonNull Long getArgumentTexture(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLFRAMEBUFFERTEXTUREMULTISAMPLEMULTIVIEWOVR.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(2), "glFramebufferTextureMultisampleMultiviewOVR.texture"));
        }

        public static @NonNull Integer getArgumentLevel(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLFRAMEBUFFERTEXTUREMULTISAMPLEMULTIVIEWOVR.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(3), "glFramebufferTextureMultisampleMultiviewOVR.level"));
        }

        public static @NonNull Integer getArgumentSamples(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLFRAMEBUFFERTEXTUREMULTISAMPLEMULTIVIEWOVR.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(4), "glFramebufferTextureMultisampleMultiviewOVR.samples"));
        }

        public static @NonNull Integer getArgumentBaseViewIndex(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLFRAMEBUFFERTEXTUREMULTISAMPLEMULTIVIEWOVR.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(5), "glFramebufferTextureMultisampleMultiviewOVR.baseViewIndex"));
        }

        public static @NonNull Integer getArgumentNumViews(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLFRAMEBUFFERTEXTUREMULTISAMPLEMULTIVIEWOVR.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(6), "glFramebufferTextureMultisampleMultiviewOVR.numViews"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glFramebufferTextureMultiviewOVR} call.
     */
    @NonNullByDefault({})
    public static final class GlFramebufferTextureMultiviewOVRDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLFRAMEBUFFERTEXTUREMULTIVIEWOVR.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glFramebufferTextureMultiviewOVR.target"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentAttachment(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLFRAMEBUFFERTEXTUREMULTIVIEWOVR.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(1), "glFramebufferTextureMultiviewOVR.attachment"));
        }

        public static @NonNull Long getArgumentTexture(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLFRAMEBUFFERTEXTUREMULTIVIEWOVR.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(2), "glFramebufferTextureMultiviewOVR.texture"));
        }

        public static @NonNull Integer getArgumentLevel(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLFRAMEBUFFERTEXTUREMULTIVIEWOVR.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(3), "glFramebufferTextureMultiviewOVR.level"));
        }

        public static @NonNull Integer getArgumentBaseViewIndex(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLFRAMEBUFFERTEXTUREMULTIVIEWOVR.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(4), "glFramebufferTextureMultiviewOVR.baseViewIndex"));
        }

        public static @NonNull Integer getArgumentNumViews(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLFRAMEBUFFERTEXTUREMULTIVIEWOVR.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(5), "glFramebufferTextureMultiviewOVR.numViews"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glFrontFace} call.
     */
    @NonNullByDefault({})
    public static final class GlFrontFaceDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentMode(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLFRONTFACE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glFrontFace.mode"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glGenBuffers} call.
     */
    @NonNullByDefault({})
    public static final class GlGenBuffersDecorator
    {

        public static @NonNull Integer getArgumentN(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLGENBUFFERS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glGenBuffers.n"));
        }

        public static @NonNull LongsArgAttachment getArgumentBuffers(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLGENBUFFERS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(1), "glGenBuffers.buffers"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glGenFramebuffers} call.
     */
    @NonNullByDefault({})
    public static final class GlGenFramebuffersDecorator
    {

        public static @NonNull Integer getArgumentN(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLGENFRAMEBUFFERS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glGenFramebuffers.n"));
        }

        public static @NonNull LongsArgAttachment getArgumentFramebuffers(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLGENFRAMEBUFFERS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(1), "glGenFramebuffers.framebuffers"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glGenProgramPipelines} call.
     */
    @NonNullByDefault({})
    public static final class GlGenProgramPipelinesDecorator
    {

        public static @NonNull Integer getArgumentN(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLGENPROGRAMPIPELINES.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glGenProgramPipelines.n"));
        }

        public static @NonNull LongsArgAttachment getArgumentPipelines(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLGENPROGRAMPIPELINES.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(1), "glGenProgramPipelines.pipelines"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glGenQueries} call.
     */
    @NonNullByDefault({})
    public static final class GlGenQueriesDecorator
    {

        public static @NonNull Integer getArgumentN(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLGENQUERIES.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glGenQueries.n"));
        }

        public static @NonNull LongsArgAttachment getArgumentIds(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLGENQUERIES.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(1), "glGenQueries.ids"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glGenRenderbuffers} call.
     */
    @NonNullByDefault({})
    public static final class GlGenRenderbuffersDecorator
    {

        public static @NonNull Integer getArgumentN(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLGENRENDERBUFFERS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glGenRenderbuffers.n"));
        }

        public static @NonNull LongsArgAttachment getArgumentRenderbuffers(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLGENRENDERBUFFERS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(1), "glGenRenderbuffers.renderbuffers"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glGenSamplers} call.
     */
    @NonNullByDefault({})
    public static final class GlGenSamplersDecorator
    {

        public static @NonNull Integer getArgumentCount(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLGENSAMPLERS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glGenSamplers.count"));
        }

        public static @NonNull LongsArgAttachment getArgumentSamplers(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLGENSAMPLERS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(1), "glGenSamplers.samplers"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glGenTextures} call.
     */
    @NonNullByDefault({})
    public static final class GlGenTexturesDecorator
    {

        public static @NonNull Integer getArgumentN(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLGENTEXTURES.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glGenTextures.n"));
        }

        public static @NonNull LongsArgAttachment getArgumentTextures(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLGENTEXTURES.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(1), "glGenTextures.textures"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glGenTransformFeedbacks} call.
     */
    @NonNullByDefault({})
    public static final class GlGenTransformFeedbacksDecorator
    {

        public static @NonNull Integer getArgumentN(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLGENTRANSFORMFEEDBACKS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glGenTransformFeedbacks.n"));
        }

        public static @NonNull LongsArgAttachment getArgumentIds(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLGENTRANSFORMFEEDBACKS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(1), "glGenTransformFeedbacks.ids"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glGenVertexArrays} call.
     */
    @NonNullByDefault({})
    public static final class GlGenVertexArraysDecorator
    {

        public static @NonNull Integer getArgumentN(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLGENVERTEXARRAYS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glGenVertexArrays.n"));
        }

        public static @NonNull LongsArgAttachment getArgumentArrays(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLGENVERTEXARRAYS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(1), "glGenVertexArrays.arrays"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glGenerateMipmap} call.
     */
    @NonNullByDefault({})
    public static final class GlGenerateMipmapDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLGENERATEMIPMAP.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glGenerateMipmap.target"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glGetBooleani_v} call.
     */
    @NonNullByDefault({})
    public static final class GlGetBooleani_vDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLGETBOOLEANI_V.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glGetBooleani_v.target"));
        }

        public static @NonNull Long getArgumentIndex(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLGETBOOLEANI_V.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(1), "glGetBooleani_v.index"));
        }

        public static @NonNull LongsArgAttachment getArgumentData(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLGETBOOLEANI_V.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(2), "glGetBooleani_v.data"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glGetBooleanv} call.
     */
    @NonNullByDefault({})
    public static final class GlGetBooleanvDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentPname(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLGETBOOLEANV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glGetBooleanv.pname"));
        }

        public static @NonNull LongsArgAttachment getArgumentData(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLGETBOOLEANV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(1), "glGetBooleanv.data"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glGetFloatv} call.
     */
    @NonNullByDefault({})
    public static final class GlGetFloatvDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentPname(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLGETFLOATV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glGetFloatv.pname"));
        }

        public static @NonNull FloatsArgAttachment getArgumentData(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLGETFLOATV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(FloatsArgAttachment.class, functionCall.getArgument(1), "glGetFloatv.data"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glGetInteger64i_v} call.
     */
    @NonNullByDefault({})
    public static final class GlGetInteger64i_vDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLGETINTEGER64I_V.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glGetInteger64i_v.target"));
        }

        public static @NonNull Long getArgumentIndex(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLGETINTEGER64I_V.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(1), "glGetInteger64i_v.index"));
        }

        public static @NonNull LongsArgAttachment getArgumentData(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLGETINTEGER64I_V.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(2), "glGetInteger64i_v.data"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glGetInteger64v} call.
     */
    @NonNullByDefault({})
    public static final class GlGetInteger64vDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentPname(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLGETINTEGER64V.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glGetInteger64v.pname"));
        }

        public static @NonNull LongsArgAttachment getArgumentData(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLGETINTEGER64V.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(1), "glGetInteger64v.data"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glGetIntegeri_v} call.
     */
    @NonNullByDefault({})
    public static final class GlGetIntegeri_vDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLGETINTEGERI_V.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glGetIntegeri_v.target"));
        }

        public static @NonNull Long getArgumentIndex(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLGETINTEGERI_V.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(1), "glGetIntegeri_v.index"));
        }

        public static @NonNull LongsArgAttachment getArgumentData(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLGETINTEGERI_V.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(2), "glGetIntegeri_v.data"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glGetIntegerv} call.
     */
    @NonNullByDefault({})
    public static final class GlGetIntegervDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentPname(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLGETINTEGERV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glGetIntegerv.pname"));
        }

        public static @NonNull LongsArgAttachment getArgumentData(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLGETINTEGERV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(1), "glGetIntegerv.data"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glGetQueryObjectuiv} call.
     */
    @NonNullByDefault({})
    public static final class GlGetQueryObjectuivDecorator
    {

        public static @NonNull Long getArgumentId(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLGETQUERYOBJECTUIV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glGetQueryObjectuiv.id"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentPname(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLGETQUERYOBJECTUIV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(1), "glGetQueryObjectuiv.pname"));
        }

        public static @NonNull LongPtrArgAttachment getArgumentParams(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLGETQUERYOBJECTUIV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongPtrArgAttachment.class, functionCall.getArgument(2), "glGetQueryObjectuiv.params"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glHint} call.
     */
    @NonNullByDefault({})
    public static final class GlHintDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLHINT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glHint.target"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentMode(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLHINT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(1), "glHint.mode"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glInvalidateFramebuffer} call.
     */
    @NonNullByDefault({})
    public static final class GlInvalidateFramebufferDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLINVALIDATEFRAMEBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glInvalidateFramebuffer.target"));
        }

        public static @NonNull Integer getArgumentNumAttachments(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLINVALIDATEFRAMEBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glInvalidateFramebuffer.numAttachments"));
        }

        public static @NonNull LongsArgAttachment getArgumentAttachments(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLINVALIDATEFRAMEBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(2), "glInvalidateFramebuffer.attachments"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glInvalidateSubFramebuffer} call.
     */
    @NonNullByDefault({})
    public static final class GlInvalidateSubFramebufferDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLINVALIDATESUBFRAMEBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glInvalidateSubFramebuffer.target"));
        }

        public static @NonNull Integer getArgumentNumAttachments(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLINVALIDATESUBFRAMEBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glInvalidateSubFramebuffer.numAttachments"));
        }

        public static @NonNull LongsArgAttachment getArgumentAttachments(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLINVALIDATESUBFRAMEBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(2), "glInvalidateSubFramebuffer.attachments"));
        }

        public static @NonNull Integer getArgumentX(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLINVALIDATESUBFRAMEBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(3), "glInvalidateSubFramebuffer.x"));
        }

        public static @NonNull Integer getArgumentY(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLINVALIDATESUBFRAMEBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(4), "glInvalidateSubFramebuffer.y"));
        }

        public static @NonNull Integer getArgumentWidth(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLINVALIDATESUBFRAMEBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(5), "glInvalidateSubFramebuffer.width"));
        }

        public static @NonNull Integer getArgumentHeight(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLINVALIDATESUBFRAMEBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(6), "glInvalidateSubFramebuffer.height"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glIsEnabled} call.
     */
    @NonNullByDefault({})
    public static final class GlIsEnabledDecorator
    {
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, returnValue, "glIsEnabled.<return value>");
        }

        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLISENABLED.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentCap(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLISENABLED.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glIsEnabled.cap"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glLineWidth} call.
     */
    @NonNullByDefault({})
    public static final class GlLineWidthDecorator
    {

        public static @NonNull Float getArgumentWidth(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLLINEWIDTH.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(0), "glLineWidth.width"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glLinkProgram} call.
     */
    @NonNullByDefault({})
    public static final class GlLinkProgramDecorator
    {

        public static @NonNull Long getArgumentProgram(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLLINKPROGRAM.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glLinkProgram.program"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glMinSampleShading} call.
     */
    @NonNullByDefault({})
    public static final class GlMinSampleShadingDecorator
    {

        public static @NonNull Float getArgumentValue(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLMINSAMPLESHADING.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(0), "glMinSampleShading.value"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glPatchParameteri} call.
     */
    @NonNullByDefault({})
    public static final class GlPatchParameteriDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentPname(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLPATCHPARAMETERI.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glPatchParameteri.pname"));
        }

        public static @NonNull Integer getArgumentValue(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLPATCHPARAMETERI.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glPatchParameteri.value"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glPixelStorei} call.
     */
    @NonNullByDefault({})
    public static final class GlPixelStoreiDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentPname(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLPIXELSTOREI.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glPixelStorei.pname"));
        }

        public static @NonNull Integer getArgumentParam(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLPIXELSTOREI.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glPixelStorei.param"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glPolygonOffset} call.
     */
    @NonNullByDefault({})
    public static final class GlPolygonOffsetDecorator
    {

        public static @NonNull Float getArgumentFactor(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLPOLYGONOFFSET.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(0), "glPolygonOffset.factor"));
        }

        public static @NonNull Float getArgumentUnits(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLPOLYGONOFFSET.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(1), "glPolygonOffset.units"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glProgramParameteri} call.
     */
    @NonNullByDefault({})
    public static final class GlProgramParameteriDecorator
    {

        public static @NonNull Long getArgumentProgram(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLPROGRAMPARAMETERI.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glProgramParameteri.program"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentPname(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLPROGRAMPARAMETERI.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(1), "glProgramParameteri.pname"));
        }

        public static @NonNull Integer getArgumentValue(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLPROGRAMPARAMETERI.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(2), "glProgramParameteri.value"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glRenderbufferStorage} call.
     */
    @NonNullByDefault({})
    public static final class GlRenderbufferStorageDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLRENDERBUFFERSTORAGE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glRenderbufferStorage.target"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentInternalformat(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLRENDERBUFFERSTORAGE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(1), "glRenderbufferStorage.internalformat"));
        }

        public static @NonNull Integer getArgumentWidth(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLRENDERBUFFERSTORAGE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(2), "glRenderbufferStorage.width"));
        }

        public static @NonNull Integer getArgumentHeight(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLRENDERBUFFERSTORAGE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(3), "glRenderbufferStorage.height"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glRenderbufferStorageMultisample} call.
     */
    @NonNullByDefault({})
    public static final class GlRenderbufferStorageMultisampleDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLRENDERBUFFERSTORAGEMULTISAMPLE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glRenderbufferStorageMultisample.target"));
        }

        public static @NonNull Integer getArgumentSamples(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLRENDERBUFFERSTORAGEMULTISAMPLE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glRenderbufferStorageMultisample.samples"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentInternalformat(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLRENDERBUFFERSTORAGEMULTISAMPLE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(2), "glRenderbufferStorageMultisample.internalformat"));
        }

        public static @NonNull Integer getArgumentWidth(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLRENDERBUFFERSTORAGEMULTISAMPLE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(3), "glRenderbufferStorageMultisample.width"));
        }

        public static @NonNull Integer getArgumentHeight(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLRENDERBUFFERSTORAGEMULTISAMPLE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(4), "glRenderbufferStorageMultisample.height"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glSampleCoverage} call.
     */
    @NonNullByDefault({})
    public static final class GlSampleCoverageDecorator
    {

        public static @NonNull Float getArgumentValue(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSAMPLECOVERAGE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(0), "glSampleCoverage.value"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentInvert(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSAMPLECOVERAGE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(1), "glSampleCoverage.invert"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glSamplerParameterIiv} call.
     */
    @NonNullByDefault({})
    public static final class GlSamplerParameterIivDecorator
    {

        public static @NonNull Long getArgumentSampler(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSAMPLERPARAMETERIIV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glSamplerParameterIiv.sampler"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentPname(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSAMPLERPARAMETERIIV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(1), "glSamplerParameterIiv.pname"));
        }

        public static @NonNull LongsArgAttachment getArgumentParam(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSAMPLERPARAMETERIIV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(2), "glSamplerParameterIiv.param"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glSamplerParameterIuiv} call.
     */
    @NonNullByDefault({})
    public static final class GlSamplerParameterIuivDecorator
    {

        public static @NonNull Long getArgumentSampler(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSAMPLERPARAMETERIUIV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glSamplerParameterIuiv.sampler"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentPname(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSAMPLERPARAMETERIUIV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(1), "glSamplerParameterIuiv.pname"));
        }

        public static @NonNull LongsArgAttachment getArgumentParam(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSAMPLERPARAMETERIUIV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(2), "glSamplerParameterIuiv.param"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glSamplerParameterf} call.
     */
    @NonNullByDefault({})
    public static final class GlSamplerParameterfDecorator
    {

        public static @NonNull Long getArgumentSampler(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSAMPLERPARAMETERF.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glSamplerParameterf.sampler"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentPname(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSAMPLERPARAMETERF.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(1), "glSamplerParameterf.pname"));
        }

        public static @NonNull Float getArgumentParam(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSAMPLERPARAMETERF.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(2), "glSamplerParameterf.param"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glSamplerParameterfv} call.
     */
    @NonNullByDefault({})
    public static final class GlSamplerParameterfvDecorator
    {

        public static @NonNull Long getArgumentSampler(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSAMPLERPARAMETERFV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glSamplerParameterfv.sampler"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentPname(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSAMPLERPARAMETERFV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(1), "glSamplerParameterfv.pname"));
        }

        public static @NonNull FloatsArgAttachment getArgumentParam(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSAMPLERPARAMETERFV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(FloatsArgAttachment.class, functionCall.getArgument(2), "glSamplerParameterfv.param"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glSamplerParameteri} call.
     */
    @NonNullByDefault({})
    public static final class GlSamplerParameteriDecorator
    {

        public static @NonNull Long getArgumentSampler(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSAMPLERPARAMETERI.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glSamplerParameteri.sampler"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentPname(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSAMPLERPARAMETERI.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(1), "glSamplerParameteri.pname"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentParam(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSAMPLERPARAMETERI.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(2), "glSamplerParameteri.param"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glSamplerParameteriv} call.
     */
    @NonNullByDefault({})
    public static final class GlSamplerParameterivDecorator
    {

        public static @NonNull Long getArgumentSampler(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSAMPLERPARAMETERIV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glSamplerParameteriv.sampler"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentPname(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSAMPLERPARAMETERIV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(1), "glSamplerParameteriv.pname"));
        }

        public static @NonNull LongsArgAttachment getArgumentParam(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSAMPLERPARAMETERIV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(2), "glSamplerParameteriv.param"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glScissor} call.
     */
    @NonNullByDefault({})
    public static final class GlScissorDecorator
    {

        public static @NonNull Integer getArgumentX(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSCISSOR.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glScissor.x"));
        }

        public static @NonNull Integer getArgumentY(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSCISSOR.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glScissor.y"));
        }

        public static @NonNull Integer getArgumentWidth(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSCISSOR.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(2), "glScissor.width"));
        }

        public static @NonNull Integer getArgumentHeight(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSCISSOR.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(3), "glScissor.height"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glShaderBinary} call.
     */
    @NonNullByDefault({})
    public static final class GlShaderBinaryDecorator
    {

        public static @NonNull Integer getArgumentCount(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSHADERBINARY.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glShaderBinary.count"));
        }

        public static @NonNull LongsArgAttachment getArgumentShaders(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSHADERBINARY.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(1), "glShaderBinary.shaders"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentBinaryformat(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSHADERBINARY.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(2), "glShaderBinary.binaryformat"));
        }

        public static @NonNull BufferArgAttachment getArgumentBinary(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSHADERBINARY.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(BufferArgAttachment.class, functionCall.getArgument(3), "glShaderBinary.binary"));
        }

        public static @NonNull Integer getArgumentLength(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSHADERBINARY.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(4), "glShaderBinary.length"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glShaderSource} call.
     */
    @NonNullByDefault({})
    public static final class GlShaderSourceDecorator
    {

        public static @NonNull Long getArgumentShader(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSHADERSOURCE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glShaderSource.shader"));
        }

        public static @NonNull StringsArgAttachment getArgumentString(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSHADERSOURCE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(StringsArgAttachment.class, functionCall.getArgument(2), "glShaderSource.string"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glStencilFunc} call.
     */
    @NonNullByDefault({})
    public static final class GlStencilFuncDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentFunc(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSTENCILFUNC.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glStencilFunc.func"));
        }

        public static @NonNull Integer getArgumentRef(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSTENCILFUNC.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glStencilFunc.ref"));
        }

        public static @NonNull Long getArgumentMask(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSTENCILFUNC.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(2), "glStencilFunc.mask"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glStencilFuncSeparate} call.
     */
    @NonNullByDefault({})
    public static final class GlStencilFuncSeparateDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentFace(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSTENCILFUNCSEPARATE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glStencilFuncSeparate.face"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentFunc(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSTENCILFUNCSEPARATE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(1), "glStencilFuncSeparate.func"));
        }

        public static @NonNull Integer getArgumentRef(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSTENCILFUNCSEPARATE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(2), "glStencilFuncSeparate.ref"));
        }

        public static @NonNull Long getArgumentMask(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSTENCILFUNCSEPARATE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(3), "glStencilFuncSeparate.mask"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glStencilMask} call.
     */
    @NonNullByDefault({})
    public static final class GlStencilMaskDecorator
    {

        public static @NonNull Long getArgumentMask(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSTENCILMASK.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glStencilMask.mask"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glStencilMaskSeparate} call.
     */
    @NonNullByDefault({})
    public static final class GlStencilMaskSeparateDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentFace(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSTENCILMASKSEPARATE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glStencilMaskSeparate.face"));
        }

        public static @NonNull Long getArgumentMask(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSTENCILMASKSEPARATE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(1), "glStencilMaskSeparate.mask"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glStencilOp} call.
     */
    @NonNullByDefault({})
    public static final class GlStencilOpDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentFail(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSTENCILOP.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glStencilOp.fail"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentZfail(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSTENCILOP.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(1), "glStencilOp.zfail"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentZpass(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSTENCILOP.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(2), "glStencilOp.zpass"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glStencilOpSeparate} call.
     */
    @NonNullByDefault({})
    public static final class GlStencilOpSeparateDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentFace(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSTENCILOPSEPARATE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glStencilOpSeparate.face"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentSfail(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSTENCILOPSEPARATE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(1), "glStencilOpSeparate.sfail"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentDpfail(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSTENCILOPSEPARATE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(2), "glStencilOpSeparate.dpfail"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentDppass(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLSTENCILOPSEPARATE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(3), "glStencilOpSeparate.dppass"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glTexImage2D} call.
     */
    @NonNullByDefault({})
    public static final class GlTexImage2DDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glTexImage2D.target"));
        }

        public static @NonNull Integer getArgumentLevel(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glTexImage2D.level"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentInternalformat(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(2), "glTexImage2D.internalformat"));
        }

        public static @NonNull Integer getArgumentWidth(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(3), "glTexImage2D.width"));
        }

        public static @NonNull Integer getArgumentHeight(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(4), "glTexImage2D.height"));
        }

        public static @NonNull Integer getArgumentBorder(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(5), "glTexImage2D.border"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentFormat(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(6), "glTexImage2D.format"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentType(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(7), "glTexImage2D.type"));
        }

        public static @NonNull TextureArgAttachment getArgumentPixels(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(TextureArgAttachment.class, functionCall.getArgument(8), "glTexImage2D.pixels"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glTexImage3D} call.
     */
    @NonNullByDefault({})
    public static final class GlTexImage3DDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXIMAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glTexImage3D.target"));
        }

        public static @NonNull Integer getArgumentLevel(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXIMAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glTexImage3D.level"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentInternalformat(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXIMAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(2), "glTexImage3D.internalformat"));
        }

        public static @NonNull Integer getArgumentWidth(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXIMAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(3), "glTexImage3D.width"));
        }

        public static @NonNull Integer getArgumentHeight(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXIMAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(4), "glTexImage3D.height"));
        }

        public static @NonNull Integer getArgumentDepth(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXIMAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(5), "glTexImage3D.depth"));
        }

        public static @NonNull Integer getArgumentBorder(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXIMAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(6), "glTexImage3D.border"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentFormat(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXIMAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(7), "glTexImage3D.format"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentType(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXIMAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(8), "glTexImage3D.type"));
        }

        public static @NonNull TextureArgAttachment getArgumentPixels(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXIMAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(TextureArgAttachment.class, functionCall.getArgument(9), "glTexImage3D.pixels"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glTexImage3DOES} call.
     */
    @NonNullByDefault({})
    public static final class GlTexImage3DOESDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXIMAGE3DOES.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glTexImage3DOES.target"));
        }

        public static @NonNull Integer getArgumentLevel(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXIMAGE3DOES.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glTexImage3DOES.level"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentInternalformat(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXIMAGE3DOES.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(2), "glTexImage3DOES.internalformat"));
        }

        public static @NonNull Integer getArgumentWidth(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXIMAGE3DOES.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(3), "glTexImage3DOES.width"));
        }

        public static @NonNull Integer getArgumentHeight(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXIMAGE3DOES.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(4), "glTexImage3DOES.height"));
        }

        public static @NonNull Integer getArgumentDepth(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXIMAGE3DOES.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(5), "glTexImage3DOES.depth"));
        }

        public static @NonNull Integer getArgumentBorder(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXIMAGE3DOES.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(6), "glTexImage3DOES.border"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentFormat(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXIMAGE3DOES.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(7), "glTexImage3DOES.format"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentType(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXIMAGE3DOES.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(8), "glTexImage3DOES.type"));
        }

        public static @NonNull TextureArgAttachment getArgumentPixels(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXIMAGE3DOES.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(TextureArgAttachment.class, functionCall.getArgument(9), "glTexImage3DOES.pixels"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glTexParameterIiv} call.
     */
    @NonNullByDefault({})
    public static final class GlTexParameterIivDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXPARAMETERIIV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glTexParameterIiv.target"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentPname(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXPARAMETERIIV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(1), "glTexParameterIiv.pname"));
        }

        public static @NonNull LongsArgAttachment getArgumentParams(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXPARAMETERIIV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(2), "glTexParameterIiv.params"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glTexParameterIuiv} call.
     */
    @NonNullByDefault({})
    public static final class GlTexParameterIuivDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXPARAMETERIUIV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glTexParameterIuiv.target"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentPname(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXPARAMETERIUIV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(1), "glTexParameterIuiv.pname"));
        }

        public static @NonNull LongsArgAttachment getArgumentParams(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXPARAMETERIUIV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(2), "glTexParameterIuiv.params"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glTexParameterf} call.
     */
    @NonNullByDefault({})
    public static final class GlTexParameterfDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXPARAMETERF.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glTexParameterf.target"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentPname(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXPARAMETERF.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(1), "glTexParameterf.pname"));
        }

        public static @NonNull Float getArgumentParam(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXPARAMETERF.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(2), "glTexParameterf.param"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glTexParameterfv} call.
     */
    @NonNullByDefault({})
    public static final class GlTexParameterfvDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXPARAMETERFV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glTexParameterfv.target"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentPname(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXPARAMETERFV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(1), "glTexParameterfv.pname"));
        }

        public static @NonNull FloatsArgAttachment getArgumentParams(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXPARAMETERFV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(FloatsArgAttachment.class, functionCall.getArgument(2), "glTexParameterfv.params"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glTexParameteri} call.
     */
    @NonNullByDefault({})
    public static final class GlTexParameteriDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXPARAMETERI.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glTexParameteri.target"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentPname(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXPARAMETERI.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(1), "glTexParameteri.pname"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentParam(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXPARAMETERI.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(2), "glTexParameteri.param"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glTexParameteriv} call.
     */
    @NonNullByDefault({})
    public static final class GlTexParameterivDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXPARAMETERIV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glTexParameteriv.target"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentPname(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXPARAMETERIV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(1), "glTexParameteriv.pname"));
        }

        public static @NonNull LongsArgAttachment getArgumentParams(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXPARAMETERIV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(2), "glTexParameteriv.params"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glTexStorage2D} call.
     */
    @NonNullByDefault({})
    public static final class GlTexStorage2DDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSTORAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glTexStorage2D.target"));
        }

        public static @NonNull Integer getArgumentLevels(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSTORAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glTexStorage2D.levels"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentInternalformat(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSTORAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(2), "glTexStorage2D.internalformat"));
        }

        public static @NonNull Integer getArgumentWidth(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSTORAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(3), "glTexStorage2D.width"));
        }

        public static @NonNull Integer getArgumentHeight(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSTORAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(4), "glTexStorage2D.height"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glTexStorage2DMultisample} call.
     */
    @NonNullByDefault({})
    public static final class GlTexStorage2DMultisampleDecorator
    {

        public static @NonNull Long getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSTORAGE2DMULTISAMPLE.equals(functionCall.getFunctionSpec());
            return neverNull(neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glTexStorage2DMultisample.target")).getResolvedValue());
        }

        public static @NonNull Integer getArgumentSamples(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSTORAGE2DMULTISAMPLE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glTexStorage2DMultisample.samples"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentInternalformat(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSTORAGE2DMULTISAMPLE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(2), "glTexStorage2DMultisample.internalformat"));
        }

        public static @NonNull Integer getArgumentWidth(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSTORAGE2DMULTISAMPLE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(3), "glTexStorage2DMultisample.width"));
        }

        public static @NonNull Integer getArgumentHeight(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSTORAGE2DMULTISAMPLE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(4), "glTexStorage2DMultisample.height"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentFixedsamplelocations(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSTORAGE2DMULTISAMPLE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(5), "glTexStorage2DMultisample.fixedsamplelocations"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glTexStorage3D} call.
     */
    @NonNullByDefault({})
    public static final class GlTexStorage3DDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSTORAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glTexStorage3D.target"));
        }

        public static @NonNull Integer getArgumentLevels(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSTORAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glTexStorage3D.levels"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentInternalformat(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSTORAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(2), "glTexStorage3D.internalformat"));
        }

        public static @NonNull Integer getArgumentWidth(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSTORAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(3), "glTexStorage3D.width"));
        }

        public static @NonNull Integer getArgumentHeight(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSTORAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(4), "glTexStorage3D.height"));
        }

        public static @NonNull Integer getArgumentDepth(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSTORAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(5), "glTexStorage3D.depth"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glTexStorage3DMultisample} call.
     */
    @NonNullByDefault({})
    public static final class GlTexStorage3DMultisampleDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSTORAGE3DMULTISAMPLE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glTexStorage3DMultisample.target"));
        }

        public static @NonNull Integer getArgumentSamples(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSTORAGE3DMULTISAMPLE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glTexStorage3DMultisample.samples"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentInternalformat(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSTORAGE3DMULTISAMPLE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(2), "glTexStorage3DMultisample.internalformat"));
        }

        public static @NonNull Integer getArgumentWidth(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSTORAGE3DMULTISAMPLE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(3), "glTexStorage3DMultisample.width"));
        }

        public static @NonNull Integer getArgumentHeight(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSTORAGE3DMULTISAMPLE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(4), "glTexStorage3DMultisample.height"));
        }

        public static @NonNull Integer getArgumentDepth(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSTORAGE3DMULTISAMPLE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(5), "glTexStorage3DMultisample.depth"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentFixedsamplelocations(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSTORAGE3DMULTISAMPLE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(6), "glTexStorage3DMultisample.fixedsamplelocations"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glTexSubImage2D} call.
     */
    @NonNullByDefault({})
    public static final class GlTexSubImage2DDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSUBIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glTexSubImage2D.target"));
        }

        public static @NonNull Integer getArgumentLevel(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSUBIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glTexSubImage2D.level"));
        }

        public static @NonNull Integer getArgumentXoffset(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSUBIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(2), "glTexSubImage2D.xoffset"));
        }

        public static @NonNull Integer getArgumentYoffset(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSUBIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(3), "glTexSubImage2D.yoffset"));
        }

        public static @NonNull Integer getArgumentWidth(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSUBIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(4), "glTexSubImage2D.width"));
        }

        public static @NonNull Integer getArgumentHeight(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSUBIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(5), "glTexSubImage2D.height"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentFormat(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSUBIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(6), "glTexSubImage2D.format"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentType(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSUBIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(7), "glTexSubImage2D.type"));
        }

        public static @NonNull TextureArgAttachment getArgumentPixels(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSUBIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(TextureArgAttachment.class, functionCall.getArgument(8), "glTexSubImage2D.pixels"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glTexSubImage3D} call.
     */
    @NonNullByDefault({})
    public static final class GlTexSubImage3DDecorator
    {

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSUBIMAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(0), "glTexSubImage3D.target"));
        }

        public static @NonNull Integer getArgumentLevel(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSUBIMAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glTexSubImage3D.level"));
        }

        public static @NonNull Integer getArgumentXoffset(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSUBIMAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(2), "glTexSubImage3D.xoffset"));
        }

        public static @NonNull Integer getArgumentYoffset(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSUBIMAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(3), "glTexSubImage3D.yoffset"));
        }

        public static @NonNull Integer getArgumentZoffset(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSUBIMAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(4), "glTexSubImage3D.zoffset"));
        }

        public static @NonNull Integer getArgumentWidth(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSUBIMAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(5), "glTexSubImage3D.width"));
        }

        public static @NonNull Integer getArgumentHeight(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSUBIMAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(6), "glTexSubImage3D.height"));
        }

        public static @NonNull Integer getArgumentDepth(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSUBIMAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(7), "glTexSubImage3D.depth"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentFormat(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSUBIMAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(8), "glTexSubImage3D.format"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentType(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSUBIMAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(9), "glTexSubImage3D.type"));
        }

        public static @NonNull TextureArgAttachment getArgumentPixels(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLTEXSUBIMAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(TextureArgAttachment.class, functionCall.getArgument(10), "glTexSubImage3D.pixels"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glUniform1f} call.
     */
    @NonNullByDefault({})
    public static final class GlUniform1fDecorator
    {

        public static @NonNull Integer getArgumentLocation(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM1F.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glUniform1f.location"));
        }

        public static @NonNull Float getArgumentV0(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM1F.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(1), "glUniform1f.v0"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glUniform1fv} call.
     */
    @NonNullByDefault({})
    public static final class GlUniform1fvDecorator
    {

        public static @NonNull Integer getArgumentLocation(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM1FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glUniform1fv.location"));
        }

        public static @NonNull Integer getArgumentCount(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM1FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glUniform1fv.count"));
        }

        public static @NonNull FloatsArgAttachment getArgumentValue(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM1FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(FloatsArgAttachment.class, functionCall.getArgument(2), "glUniform1fv.value"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glUniform1i} call.
     */
    @NonNullByDefault({})
    public static final class GlUniform1iDecorator
    {

        public static @NonNull Integer getArgumentLocation(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM1I.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glUniform1i.location"));
        }

        public static @NonNull Integer getArgumentV0(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM1I.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glUniform1i.v0"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glUniform1iv} call.
     */
    @NonNullByDefault({})
    public static final class GlUniform1ivDecorator
    {

        public static @NonNull Integer getArgumentLocation(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM1IV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glUniform1iv.location"));
        }

        public static @NonNull Integer getArgumentCount(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM1IV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glUniform1iv.count"));
        }

        public static @NonNull LongsArgAttachment getArgumentValue(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM1IV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(2), "glUniform1iv.value"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glUniform1ui} call.
     */
    @NonNullByDefault({})
    public static final class GlUniform1uiDecorator
    {

        public static @NonNull Integer getArgumentLocation(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM1UI.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glUniform1ui.location"));
        }

        public static @NonNull Long getArgumentV0(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM1UI.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(1), "glUniform1ui.v0"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glUniform1uiv} call.
     */
    @NonNullByDefault({})
    public static final class GlUniform1uivDecorator
    {

        public static @NonNull Integer getArgumentLocation(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM1UIV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glUniform1uiv.location"));
        }

        public static @NonNull Integer getArgumentCount(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM1UIV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glUniform1uiv.count"));
        }

        public static @NonNull LongsArgAttachment getArgumentValue(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM1UIV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(2), "glUniform1uiv.value"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glUniform2f} call.
     */
    @NonNullByDefault({})
    public static final class GlUniform2fDecorator
    {

        public static @NonNull Integer getArgumentLocation(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM2F.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glUniform2f.location"));
        }

        public static @NonNull Float getArgumentV0(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM2F.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(1), "glUniform2f.v0"));
        }

        public static @NonNull Float getArgumentV1(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM2F.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(2), "glUniform2f.v1"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glUniform2fv} call.
     */
    @NonNullByDefault({})
    public static final class GlUniform2fvDecorator
    {

        public static @NonNull Integer getArgumentLocation(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM2FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glUniform2fv.location"));
        }

        public static @NonNull Integer getArgumentCount(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM2FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glUniform2fv.count"));
        }

        public static @NonNull FloatsArgAttachment getArgumentValue(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM2FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(FloatsArgAttachment.class, functionCall.getArgument(2), "glUniform2fv.value"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glUniform2i} call.
     */
    @NonNullByDefault({})
    public static final class GlUniform2iDecorator
    {

        public static @NonNull Integer getArgumentLocation(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM2I.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glUniform2i.location"));
        }

        public static @NonNull Integer getArgumentV0(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM2I.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glUniform2i.v0"));
        }

        public static @NonNull Integer getArgumentV1(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM2I.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(2), "glUniform2i.v1"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glUniform2iv} call.
     */
    @NonNullByDefault({})
    public static final class GlUniform2ivDecorator
    {

        public static @NonNull Integer getArgumentLocation(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM2IV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glUniform2iv.location"));
        }

        public static @NonNull Integer getArgumentCount(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM2IV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glUniform2iv.count"));
        }

        public static @NonNull LongsArgAttachment getArgumentValue(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM2IV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(2), "glUniform2iv.value"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glUniform2ui} call.
     */
    @NonNullByDefault({})
    public static final class GlUniform2uiDecorator
    {

        public static @NonNull Integer getArgumentLocation(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM2UI.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glUniform2ui.location"));
        }

        public static @NonNull Long getArgumentV0(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM2UI.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(1), "glUniform2ui.v0"));
        }

        public static @NonNull Long getArgumentV1(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM2UI.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(2), "glUniform2ui.v1"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glUniform2uiv} call.
     */
    @NonNullByDefault({})
    public static final class GlUniform2uivDecorator
    {

        public static @NonNull Integer getArgumentLocation(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM2UIV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glUniform2uiv.location"));
        }

        public static @NonNull Integer getArgumentCount(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM2UIV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glUniform2uiv.count"));
        }

        public static @NonNull LongsArgAttachment getArgumentValue(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM2UIV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(2), "glUniform2uiv.value"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glUniform3f} call.
     */
    @NonNullByDefault({})
    public static final class GlUniform3fDecorator
    {

        public static @NonNull Integer getArgumentLocation(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM3F.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glUniform3f.location"));
        }

        public static @NonNull Float getArgumentV0(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM3F.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(1), "glUniform3f.v0"));
        }

        public static @NonNull Float getArgumentV1(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM3F.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(2), "glUniform3f.v1"));
        }

        public static @NonNull Float getArgumentV2(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM3F.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(3), "glUniform3f.v2"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glUniform3fv} call.
     */
    @NonNullByDefault({})
    public static final class GlUniform3fvDecorator
    {

        public static @NonNull Integer getArgumentLocation(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM3FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glUniform3fv.location"));
        }

        public static @NonNull Integer getArgumentCount(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM3FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glUniform3fv.count"));
        }

        public static @NonNull FloatsArgAttachment getArgumentValue(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM3FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(FloatsArgAttachment.class, functionCall.getArgument(2), "glUniform3fv.value"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glUniform3i} call.
     */
    @NonNullByDefault({})
    public static final class GlUniform3iDecorator
    {

        public static @NonNull Integer getArgumentLocation(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM3I.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glUniform3i.location"));
        }

        public static @NonNull Integer getArgumentV0(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM3I.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glUniform3i.v0"));
        }

        public static @NonNull Integer getArgumentV1(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM3I.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(2), "glUniform3i.v1"));
        }

        public static @NonNull Integer getArgumentV2(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM3I.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(3), "glUniform3i.v2"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glUniform3iv} call.
     */
    @NonNullByDefault({})
    public static final class GlUniform3ivDecorator
    {

        public static @NonNull Integer getArgumentLocation(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM3IV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glUniform3iv.location"));
        }

        public static @NonNull Integer getArgumentCount(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM3IV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glUniform3iv.count"));
        }

        public static @NonNull LongsArgAttachment getArgumentValue(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM3IV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(2), "glUniform3iv.value"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glUniform3ui} call.
     */
    @NonNullByDefault({})
    public static final class GlUniform3uiDecorator
    {

        public static @NonNull Integer getArgumentLocation(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM3UI.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glUniform3ui.location"));
        }

        public static @NonNull Long getArgumentV0(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM3UI.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(1), "glUniform3ui.v0"));
        }

        public static @NonNull Long getArgumentV1(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM3UI.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(2), "glUniform3ui.v1"));
        }

        public static @NonNull Long getArgumentV2(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM3UI.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(3), "glUniform3ui.v2"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glUniform3uiv} call.
     */
    @NonNullByDefault({})
    public static final class GlUniform3uivDecorator
    {

        public static @NonNull Integer getArgumentLocation(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM3UIV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glUniform3uiv.location"));
        }

        public static @NonNull Integer getArgumentCount(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM3UIV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glUniform3uiv.count"));
        }

        public static @NonNull LongsArgAttachment getArgumentValue(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM3UIV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(2), "glUniform3uiv.value"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glUniform4f} call.
     */
    @NonNullByDefault({})
    public static final class GlUniform4fDecorator
    {

        public static @NonNull Integer getArgumentLocation(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM4F.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glUniform4f.location"));
        }

        public static @NonNull Float getArgumentV0(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM4F.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(1), "glUniform4f.v0"));
        }

        public static @NonNull Float getArgumentV1(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM4F.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(2), "glUniform4f.v1"));
        }

        public static @NonNull Float getArgumentV2(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM4F.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(3), "glUniform4f.v2"));
        }

        public static @NonNull Float getArgumentV3(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM4F.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(4), "glUniform4f.v3"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glUniform4fv} call.
     */
    @NonNullByDefault({})
    public static final class GlUniform4fvDecorator
    {

        public static @NonNull Integer getArgumentLocation(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM4FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glUniform4fv.location"));
        }

        public static @NonNull Integer getArgumentCount(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM4FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glUniform4fv.count"));
        }

        public static @NonNull FloatsArgAttachment getArgumentValue(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM4FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(FloatsArgAttachment.class, functionCall.getArgument(2), "glUniform4fv.value"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glUniform4i} call.
     */
    @NonNullByDefault({})
    public static final class GlUniform4iDecorator
    {

        public static @NonNull Integer getArgumentLocation(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM4I.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glUniform4i.location"));
        }

        public static @NonNull Integer getArgumentV0(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM4I.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glUniform4i.v0"));
        }

        public static @NonNull Integer getArgumentV1(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM4I.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(2), "glUniform4i.v1"));
        }

        public static @NonNull Integer getArgumentV2(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM4I.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(3), "glUniform4i.v2"));
        }

        public static @NonNull Integer getArgumentV3(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM4I.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(4), "glUniform4i.v3"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glUniform4iv} call.
     */
    @NonNullByDefault({})
    public static final class GlUniform4ivDecorator
    {

        public static @NonNull Integer getArgumentLocation(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM4IV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glUniform4iv.location"));
        }

        public static @NonNull Integer getArgumentCount(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM4IV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glUniform4iv.count"));
        }

        public static @NonNull LongsArgAttachment getArgumentValue(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM4IV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(2), "glUniform4iv.value"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glUniform4ui} call.
     */
    @NonNullByDefault({})
    public static final class GlUniform4uiDecorator
    {

        public static @NonNull Integer getArgumentLocation(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM4UI.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glUniform4ui.location"));
        }

        public static @NonNull Long getArgumentV0(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM4UI.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(1), "glUniform4ui.v0"));
        }

        public static @NonNull Long getArgumentV1(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM4UI.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(2), "glUniform4ui.v1"));
        }

        public static @NonNull Long getArgumentV2(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM4UI.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(3), "glUniform4ui.v2"));
        }

        public static @NonNull Long getArgumentV3(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM4UI.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(4), "glUniform4ui.v3"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glUniform4uiv} call.
     */
    @NonNullByDefault({})
    public static final class GlUniform4uivDecorator
    {

        public static @NonNull Integer getArgumentLocation(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM4UIV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glUniform4uiv.location"));
        }

        public static @NonNull Integer getArgumentCount(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM4UIV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glUniform4uiv.count"));
        }

        public static @NonNull LongsArgAttachment getArgumentValue(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORM4UIV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(2), "glUniform4uiv.value"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glUniformBlockBinding} call.
     */
    @NonNullByDefault({})
    public static final class GlUniformBlockBindingDecorator
    {

        public static @NonNull Long getArgumentProgram(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORMBLOCKBINDING.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glUniformBlockBinding.program"));
        }

        public static @NonNull Long getArgumentUniformBlockIndex(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORMBLOCKBINDING.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(1), "glUniformBlockBinding.uniformBlockIndex"));
        }

        public static @NonNull Long getArgumentUniformBlockBinding(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORMBLOCKBINDING.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(2), "glUniformBlockBinding.uniformBlockBinding"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glUniformMatrix2fv} call.
     */
    @NonNullByDefault({})
    public static final class GlUniformMatrix2fvDecorator
    {

        public static @NonNull Integer getArgumentLocation(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORMMATRIX2FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glUniformMatrix2fv.location"));
        }

        public static @NonNull Integer getArgumentCount(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORMMATRIX2FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glUniformMatrix2fv.count"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTranspose(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORMMATRIX2FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(2), "glUniformMatrix2fv.transpose"));
        }

        public static @NonNull FloatsArgAttachment getArgumentValue(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORMMATRIX2FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(FloatsArgAttachment.class, functionCall.getArgument(3), "glUniformMatrix2fv.value"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glUniformMatrix2x3fv} call.
     */
    @NonNullByDefault({})
    public static final class GlUniformMatrix2x3fvDecorator
    {

        public static @NonNull Integer getArgumentLocation(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORMMATRIX2X3FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glUniformMatrix2x3fv.location"));
        }

        public static @NonNull Integer getArgumentCount(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORMMATRIX2X3FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glUniformMatrix2x3fv.count"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTranspose(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORMMATRIX2X3FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(2), "glUniformMatrix2x3fv.transpose"));
        }

        public static @NonNull FloatsArgAttachment getArgumentValue(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORMMATRIX2X3FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(FloatsArgAttachment.class, functionCall.getArgument(3), "glUniformMatrix2x3fv.value"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glUniformMatrix2x4fv} call.
     */
    @NonNullByDefault({})
    public static final class GlUniformMatrix2x4fvDecorator
    {

        public static @NonNull Integer getArgumentLocation(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORMMATRIX2X4FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glUniformMatrix2x4fv.location"));
        }

        public static @NonNull Integer getArgumentCount(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORMMATRIX2X4FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glUniformMatrix2x4fv.count"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTranspose(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORMMATRIX2X4FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(2), "glUniformMatrix2x4fv.transpose"));
        }

        public static @NonNull FloatsArgAttachment getArgumentValue(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORMMATRIX2X4FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(FloatsArgAttachment.class, functionCall.getArgument(3), "glUniformMatrix2x4fv.value"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glUniformMatrix3fv} call.
     */
    @NonNullByDefault({})
    public static final class GlUniformMatrix3fvDecorator
    {

        public static @NonNull Integer getArgumentLocation(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORMMATRIX3FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glUniformMatrix3fv.location"));
        }

        public static @NonNull Integer getArgumentCount(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORMMATRIX3FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glUniformMatrix3fv.count"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTranspose(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORMMATRIX3FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(2), "glUniformMatrix3fv.transpose"));
        }

        public static @NonNull FloatsArgAttachment getArgumentValue(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORMMATRIX3FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(FloatsArgAttachment.class, functionCall.getArgument(3), "glUniformMatrix3fv.value"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glUniformMatrix3x2fv} call.
     */
    @NonNullByDefault({})
    public static final class GlUniformMatrix3x2fvDecorator
    {

        public static @NonNull Integer getArgumentLocation(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORMMATRIX3X2FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glUniformMatrix3x2fv.location"));
        }

        public static @NonNull Integer getArgumentCount(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORMMATRIX3X2FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glUniformMatrix3x2fv.count"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTranspose(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORMMATRIX3X2FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(2), "glUniformMatrix3x2fv.transpose"));
        }

        public static @NonNull FloatsArgAttachment getArgumentValue(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORMMATRIX3X2FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(FloatsArgAttachment.class, functionCall.getArgument(3), "glUniformMatrix3x2fv.value"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glUniformMatrix3x4fv} call.
     */
    @NonNullByDefault({})
    public static final class GlUniformMatrix3x4fvDecorator
    {

        public static @NonNull Integer getArgumentLocation(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORMMATRIX3X4FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glUniformMatrix3x4fv.location"));
        }

        public static @NonNull Integer getArgumentCount(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORMMATRIX3X4FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glUniformMatrix3x4fv.count"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTranspose(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORMMATRIX3X4FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(2), "glUniformMatrix3x4fv.transpose"));
        }

        public static @NonNull FloatsArgAttachment getArgumentValue(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORMMATRIX3X4FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(FloatsArgAttachment.class, functionCall.getArgument(3), "glUniformMatrix3x4fv.value"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glUniformMatrix4fv} call.
     */
    @NonNullByDefault({})
    public static final class GlUniformMatrix4fvDecorator
    {

        public static @NonNull Integer getArgumentLocation(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORMMATRIX4FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glUniformMatrix4fv.location"));
        }

        public static @NonNull Integer getArgumentCount(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORMMATRIX4FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glUniformMatrix4fv.count"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTranspose(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORMMATRIX4FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(2), "glUniformMatrix4fv.transpose"));
        }

        public static @NonNull FloatsArgAttachment getArgumentValue(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORMMATRIX4FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(FloatsArgAttachment.class, functionCall.getArgument(3), "glUniformMatrix4fv.value"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glUniformMatrix4x2fv} call.
     */
    @NonNullByDefault({})
    public static final class GlUniformMatrix4x2fvDecorator
    {

        public static @NonNull Integer getArgumentLocation(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORMMATRIX4X2FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glUniformMatrix4x2fv.location"));
        }

        public static @NonNull Integer getArgumentCount(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORMMATRIX4X2FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glUniformMatrix4x2fv.count"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTranspose(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORMMATRIX4X2FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(2), "glUniformMatrix4x2fv.transpose"));
        }

        public static @NonNull FloatsArgAttachment getArgumentValue(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORMMATRIX4X2FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(FloatsArgAttachment.class, functionCall.getArgument(3), "glUniformMatrix4x2fv.value"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glUniformMatrix4x3fv} call.
     */
    @NonNullByDefault({})
    public static final class GlUniformMatrix4x3fvDecorator
    {

        public static @NonNull Integer getArgumentLocation(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORMMATRIX4X3FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glUniformMatrix4x3fv.location"));
        }

        public static @NonNull Integer getArgumentCount(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORMMATRIX4X3FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glUniformMatrix4x3fv.count"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentTranspose(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORMMATRIX4X3FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(2), "glUniformMatrix4x3fv.transpose"));
        }

        public static @NonNull FloatsArgAttachment getArgumentValue(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUNIFORMMATRIX4X3FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(FloatsArgAttachment.class, functionCall.getArgument(3), "glUniformMatrix4x3fv.value"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glUseProgram} call.
     */
    @NonNullByDefault({})
    public static final class GlUseProgramDecorator
    {

        public static @NonNull Long getArgumentProgram(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUSEPROGRAM.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glUseProgram.program"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glUseProgramStages} call.
     */
    @NonNullByDefault({})
    public static final class GlUseProgramStagesDecorator
    {

        public static @NonNull Long getArgumentPipeline(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUSEPROGRAMSTAGES.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glUseProgramStages.pipeline"));
        }

        public static @NonNull Bitfield getArgumentStages(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUSEPROGRAMSTAGES.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Bitfield.class, functionCall.getArgValue(1), "glUseProgramStages.stages"));
        }

        public static @NonNull Long getArgumentProgram(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLUSEPROGRAMSTAGES.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(2), "glUseProgramStages.program"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glVertexAttrib1f} call.
     */
    @NonNullByDefault({})
    public static final class GlVertexAttrib1fDecorator
    {

        public static @NonNull Long getArgumentIndex(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIB1F.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glVertexAttrib1f.index"));
        }

        public static @NonNull Float getArgumentX(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIB1F.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(1), "glVertexAttrib1f.x"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glVertexAttrib1fv} call.
     */
    @NonNullByDefault({})
    public static final class GlVertexAttrib1fvDecorator
    {

        public static @NonNull Long getArgumentIndex(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIB1FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glVertexAttrib1fv.index"));
        }

        public static @NonNull FloatsArgAttachment getArgumentV(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIB1FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(FloatsArgAttachment.class, functionCall.getArgument(1), "glVertexAttrib1fv.v"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glVertexAttrib2f} call.
     */
    @NonNullByDefault({})
    public static final class GlVertexAttrib2fDecorator
    {

        public static @NonNull Long getArgumentIndex(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIB2F.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glVertexAttrib2f.index"));
        }

        public static @NonNull Float getArgumentX(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIB2F.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(1), "glVertexAttrib2f.x"));
        }

        public static @NonNull Float getArgumentY(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIB2F.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(2), "glVertexAttrib2f.y"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glVertexAttrib2fv} call.
     */
    @NonNullByDefault({})
    public static final class GlVertexAttrib2fvDecorator
    {

        public static @NonNull Long getArgumentIndex(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIB2FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glVertexAttrib2fv.index"));
        }

        public static @NonNull FloatsArgAttachment getArgumentV(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIB2FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(FloatsArgAttachment.class, functionCall.getArgument(1), "glVertexAttrib2fv.v"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glVertexAttrib3f} call.
     */
    @NonNullByDefault({})
    public static final class GlVertexAttrib3fDecorator
    {

        public static @NonNull Long getArgumentIndex(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIB3F.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glVertexAttrib3f.index"));
        }

        public static @NonNull Float getArgumentX(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIB3F.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(1), "glVertexAttrib3f.x"));
        }

        public static @NonNull Float getArgumentY(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIB3F.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(2), "glVertexAttrib3f.y"));
        }

        public static @NonNull Float getArgumentZ(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIB3F.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(3), "glVertexAttrib3f.z"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glVertexAttrib3fv} call.
     */
    @NonNullByDefault({})
    public static final class GlVertexAttrib3fvDecorator
    {

        public static @NonNull Long getArgumentIndex(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIB3FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glVertexAttrib3fv.index"));
        }

        public static @NonNull FloatsArgAttachment getArgumentV(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIB3FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(FloatsArgAttachment.class, functionCall.getArgument(1), "glVertexAttrib3fv.v"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glVertexAttrib4f} call.
     */
    @NonNullByDefault({})
    public static final class GlVertexAttrib4fDecorator
    {

        public static @NonNull Long getArgumentIndex(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIB4F.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glVertexAttrib4f.index"));
        }

        public static @NonNull Float getArgumentX(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIB4F.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(1), "glVertexAttrib4f.x"));
        }

        public static @NonNull Float getArgumentY(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIB4F.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(2), "glVertexAttrib4f.y"));
        }

        public static @NonNull Float getArgumentZ(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIB4F.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(3), "glVertexAttrib4f.z"));
        }

        public static @NonNull Float getArgumentW(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIB4F.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(4), "glVertexAttrib4f.w"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glVertexAttrib4fv} call.
     */
    @NonNullByDefault({})
    public static final class GlVertexAttrib4fvDecorator
    {

        public static @NonNull Long getArgumentIndex(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIB4FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glVertexAttrib4fv.index"));
        }

        public static @NonNull FloatsArgAttachment getArgumentV(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIB4FV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(FloatsArgAttachment.class, functionCall.getArgument(1), "glVertexAttrib4fv.v"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glVertexAttribBinding} call.
     */
    @NonNullByDefault({})
    public static final class GlVertexAttribBindingDecorator
    {

        public static @NonNull Long getArgumentAttribindex(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIBBINDING.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glVertexAttribBinding.attribindex"));
        }

        public static @NonNull Long getArgumentBindingindex(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIBBINDING.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(1), "glVertexAttribBinding.bindingindex"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glVertexAttribDivisor} call.
     */
    @NonNullByDefault({})
    public static final class GlVertexAttribDivisorDecorator
    {

        public static @NonNull Long getArgumentIndex(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIBDIVISOR.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glVertexAttribDivisor.index"));
        }

        public static @NonNull Long getArgumentDivisor(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIBDIVISOR.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(1), "glVertexAttribDivisor.divisor"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glVertexAttribFormat} call.
     */
    @NonNullByDefault({})
    public static final class GlVertexAttribFormatDecorator
    {

        public static @NonNull Long getArgumentAttribindex(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIBFORMAT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glVertexAttribFormat.attribindex"));
        }

        public static @NonNull Integer getArgumentSize(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIBFORMAT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glVertexAttribFormat.size"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentType(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIBFORMAT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(2), "glVertexAttribFormat.type"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentNormalized(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIBFORMAT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(3), "glVertexAttribFormat.normalized"));
        }

        public static @NonNull Long getArgumentRelativeoffset(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIBFORMAT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(4), "glVertexAttribFormat.relativeoffset"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glVertexAttribI4i} call.
     */
    @NonNullByDefault({})
    public static final class GlVertexAttribI4iDecorator
    {

        public static @NonNull Long getArgumentIndex(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIBI4I.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glVertexAttribI4i.index"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glVertexAttribI4iv} call.
     */
    @NonNullByDefault({})
    public static final class GlVertexAttribI4ivDecorator
    {

        public static @NonNull Long getArgumentIndex(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIBI4IV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glVertexAttribI4iv.index"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glVertexAttribI4ui} call.
     */
    @NonNullByDefault({})
    public static final class GlVertexAttribI4uiDecorator
    {

        public static @NonNull Long getArgumentIndex(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIBI4UI.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glVertexAttribI4ui.index"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glVertexAttribI4uiv} call.
     */
    @NonNullByDefault({})
    public static final class GlVertexAttribI4uivDecorator
    {

        public static @NonNull Long getArgumentIndex(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIBI4UIV.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glVertexAttribI4uiv.index"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glVertexAttribIFormat} call.
     */
    @NonNullByDefault({})
    public static final class GlVertexAttribIFormatDecorator
    {

        public static @NonNull Long getArgumentAttribindex(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIBIFORMAT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glVertexAttribIFormat.attribindex"));
        }

        public static @NonNull Integer getArgumentSize(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIBIFORMAT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glVertexAttribIFormat.size"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentType(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIBIFORMAT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(2), "glVertexAttribIFormat.type"));
        }

        public static @NonNull Long getArgumentRelativeoffset(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIBIFORMAT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(3), "glVertexAttribIFormat.relativeoffset"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glVertexAttribIPointer} call.
     */
    @NonNullByDefault({})
    public static final class GlVertexAttribIPointerDecorator
    {

        public static @NonNull Long getArgumentIndex(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIBIPOINTER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glVertexAttribIPointer.index"));
        }

        public static @NonNull Integer getArgumentSize(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIBIPOINTER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glVertexAttribIPointer.size"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentType(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIBIPOINTER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(2), "glVertexAttribIPointer.type"));
        }

        public static @NonNull Integer getArgumentStride(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIBIPOINTER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(3), "glVertexAttribIPointer.stride"));
        }

        public static @NonNull Pointer getArgumentPointer(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIBIPOINTER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(4), "glVertexAttribIPointer.pointer"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glVertexAttribPointer} call.
     */
    @NonNullByDefault({})
    public static final class GlVertexAttribPointerDecorator
    {

        public static @NonNull Long getArgumentIndex(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIBPOINTER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glVertexAttribPointer.index"));
        }

        public static @NonNull Integer getArgumentSize(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIBPOINTER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glVertexAttribPointer.size"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentType(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIBPOINTER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(2), "glVertexAttribPointer.type"));
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentNormalized(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIBPOINTER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(3), "glVertexAttribPointer.normalized"));
        }

        public static @NonNull Integer getArgumentStride(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIBPOINTER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(4), "glVertexAttribPointer.stride"));
        }

        public static @NonNull Pointer getArgumentPointer(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXATTRIBPOINTER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(5), "glVertexAttribPointer.pointer"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glVertexBindingDivisor} call.
     */
    @NonNullByDefault({})
    public static final class GlVertexBindingDivisorDecorator
    {

        public static @NonNull Long getArgumentBindingindex(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXBINDINGDIVISOR.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(0), "glVertexBindingDivisor.bindingindex"));
        }

        public static @NonNull Long getArgumentDivisor(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVERTEXBINDINGDIVISOR.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(1), "glVertexBindingDivisor.divisor"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glViewport} call.
     */
    @NonNullByDefault({})
    public static final class GlViewportDecorator
    {

        public static @NonNull Integer getArgumentX(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVIEWPORT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(0), "glViewport.x"));
        }

        public static @NonNull Integer getArgumentY(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVIEWPORT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(1), "glViewport.y"));
        }

        public static @NonNull Integer getArgumentWidth(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVIEWPORT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(2), "glViewport.width"));
        }

        public static @NonNull Integer getArgumentHeight(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLVIEWPORT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Integer.class, functionCall.getArgValue(3), "glViewport.height"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code glWaitSync} call.
     */
    @NonNullByDefault({})
    public static final class GlWaitSyncDecorator
    {

        public static @NonNull Pointer getArgumentSync(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLWAITSYNC.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "glWaitSync.sync"));
        }

        public static @NonNull Bitfield getArgumentFlags(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLWAITSYNC.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Bitfield.class, functionCall.getArgValue(1), "glWaitSync.flags"));
        }

        public static @NonNull Long getArgumentTimeout(final @NonNull FunctionCall functionCall)
        {
            assert GLES_2.functions.GLWAITSYNC.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(2), "glWaitSync.timeout"));
        }
    }
}
