/*
 * Binds the names that other code uses directly to entries of a loaded API model, and gives typed,
 * position-based access to recorded function-call data. The holder fields look up basic types,
 * constants, constant groups, functions and asset tables by exact key in resolvedMaps, inherited
 * from KapiSpec, while the enclosing VULKAN is being constructed. Each decorator takes a
 * FunctionCall, asserts that it belongs to the expected function, and reads one argument slot by
 * index as the Java type that slot carries. Slots holding structures are wrapped in the Structs
 * views, which read members of an ArgumentContainerAttachment by index. AssetTables keeps the
 * asset traits in a name-keyed map and also answers reverse lookups by class.
 */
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
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.lang.handle.HandleArrayAttachment;
import com.belbelio.mgd.core.lang.handle.HandleAttachment;
import com.belbelio.mgd.core.pb.common.MgdProtosCommon;
import com.belbelio.mgd.core.target.data.ArgumentContainerAttachment;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.BufferArgAttachment;
import com.belbelio.mgd.core.target.data.FloatsArgAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongPtrArgAttachment;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.data.StringsArgAttachment;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.BasicTypeSpec;
import com.belbelio.mgd.kapi.extended.ConstantGroupSpec;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.model.api.VULKANApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * VULKAN spec. The nested holders look up, by name, the items of the loaded API model that the
 * code refers to directly; each name must be present in the XML, or building the holder fails.
 * The nested decorators give typed access to the return value and arguments of function calls.
 */
@NonNullByDefault({FIELD, PARAMETER, RETURN_TYPE})
public final class VULKAN extends KapiSpec
{
    // Pins the version that Java serialization checks, instead of a value computed from the class
    // layout, which would change whenever a holder field is added.
    private static final long serialVersionUID = 1L;

    // Field initializers run after super(apiName) has loaded and resolved the model.
    public final BasicTypes basicTypes = new BasicTypes();
    // Builds every constant lookup as part of VULKAN construction; an exception from any single
    // lookup propagates out of the VULKAN constructor, so no half-built spec is handed out.
    public final Constants constants = new Constants();
    // Only four lookups, but their keys mix case styles, so each must match the model's group name
    // exactly.
    public final ConstantGroups constantGroups = new ConstantGroups();
    // Builds the call-type lookup and then the named function specs, both read from
    // resolvedMaps.functionMap of this same instance.
    public final Functions functions = new Functions();
    // Created last of the five holders; its register calls fill the name table that
    // getAssetClassLookup exposes through this field.
    public final AssetTables assetTables = new AssetTables();

    // Only hands apiName up. All lookup work is done by the field initializers above, which Java
    // runs right after super returns and before any constructor body statement.
    public VULKAN(final String apiName)
    {
        super(apiName);
    }

    // Returns the AssetTables instance itself, so name lookups and both reverse lookups read the
    // one HashMap it filled. The field is set by an initializer, so a call that reached this
    // method from inside the KapiSpec constructor, before that initializer ran, would get null.
    @Override
    public IAssetClassLookup<VULKANApi> getAssetClassLookup()
    {
        return assetTables;
    }

    // Inner, non-static class, so each instance reads resolvedMaps of the VULKAN that created it.
    // Keys keep the model casing and the field names only upper-case them, e.g. VKEXTENT3D is
    // looked up as "VkExtent3D".
    public final class BasicTypes
    {
        /**
         * The Map.get result goes through neverNull before it is stored, which lets the field be
         * used without null checks under the enclosing non-null defaults.
         */
        public final BasicTypeSpec VKEXTENT3D = neverNull(resolvedMaps.basicTypeMap.get("VkExtent3D"));
        public final BasicTypeSpec VKIMAGESUBRESOURCE = neverNull(resolvedMaps.basicTypeMap.get("VkImageSubresource"));
        public final BasicTypeSpec VKSTRUCTURETYPE = neverNull(resolvedMaps.basicTypeMap.get("VkStructureType"));

        /**
         * Protected and empty: the lookups above have already run, in declaration order, by the
         * time this body executes.
         */
        protected BasicTypes()
        {
        }
    }

    // Holds the model constants that other code names directly. Field names upper-case the whole
    // key, so when editing, the key string must be copied from the model rather than derived from
    // the field name.
    public final class Constants
    {
        /**
         * Each field calls getConstant in textual order; if one lookup throws, the fields after it
         * are never built and VULKAN construction fails as a whole.
         */
        public final AbstractConstantOrAliasSpecExtended VK_COMMAND_BUFFER_LEVEL_SECONDARY = getConstant("VK_COMMAND_BUFFER_LEVEL_SECONDARY");
        public final AbstractConstantOrAliasSpecExtended VK_DESCRIPTOR_TYPE_COMBINED_IMAGE_SAMPLER = getConstant("VK_DESCRIPTOR_TYPE_COMBINED_IMAGE_SAMPLER");
        public final AbstractConstantOrAliasSpecExtended VK_DESCRIPTOR_TYPE_INPUT_ATTACHMENT = getConstant("VK_DESCRIPTOR_TYPE_INPUT_ATTACHMENT");
        public final AbstractConstantOrAliasSpecExtended VK_DESCRIPTOR_TYPE_SAMPLED_IMAGE = getConstant("VK_DESCRIPTOR_TYPE_SAMPLED_IMAGE");
        public final AbstractConstantOrAliasSpecExtended VK_DESCRIPTOR_TYPE_SAMPLER = getConstant("VK_DESCRIPTOR_TYPE_SAMPLER");
        public final AbstractConstantOrAliasSpecExtended VK_DESCRIPTOR_TYPE_STORAGE_BUFFER = getConstant("VK_DESCRIPTOR_TYPE_STORAGE_BUFFER");
        public final AbstractConstantOrAliasSpecExtended VK_DESCRIPTOR_TYPE_STORAGE_BUFFER_DYNAMIC = getConstant("VK_DESCRIPTOR_TYPE_STORAGE_BUFFER_DYNAMIC");
        public final AbstractConstantOrAliasSpecExtended VK_DESCRIPTOR_TYPE_STORAGE_IMAGE = getConstant("VK_DESCRIPTOR_TYPE_STORAGE_IMAGE");
        public final AbstractConstantOrAliasSpecExtended VK_DESCRIPTOR_TYPE_STORAGE_TEXEL_BUFFER = getConstant("VK_DESCRIPTOR_TYPE_STORAGE_TEXEL_BUFFER");
        public final AbstractConstantOrAliasSpecExtended VK_DESCRIPTOR_TYPE_UNIFORM_BUFFER = getConstant("VK_DESCRIPTOR_TYPE_UNIFORM_BUFFER");
        public final AbstractConstantOrAliasSpecExtended VK_DESCRIPTOR_TYPE_UNIFORM_BUFFER_DYNAMIC = getConstant("VK_DESCRIPTOR_TYPE_UNIFORM_BUFFER_DYNAMIC");
        public final AbstractConstantOrAliasSpecExtended VK_DESCRIPTOR_TYPE_UNIFORM_TEXEL_BUFFER = getConstant("VK_DESCRIPTOR_TYPE_UNIFORM_TEXEL_BUFFER");
        public final AbstractConstantOrAliasSpecExtended VK_DYNAMIC_STATE_BLEND_CONSTANTS = getConstant("VK_DYNAMIC_STATE_BLEND_CONSTANTS");
        public final AbstractConstantOrAliasSpecExtended VK_DYNAMIC_STATE_DEPTH_BIAS = getConstant("VK_DYNAMIC_STATE_DEPTH_BIAS");
        public final AbstractConstantOrAliasSpecExtended VK_DYNAMIC_STATE_DEPTH_BOUNDS = getConstant("VK_DYNAMIC_STATE_DEPTH_BOUNDS");
        public final AbstractConstantOrAliasSpecExtended VK_DYNAMIC_STATE_LINE_WIDTH = getConstant("VK_DYNAMIC_STATE_LINE_WIDTH");
        public final AbstractConstantOrAliasSpecExtended VK_DYNAMIC_STATE_SCISSOR = getConstant("VK_DYNAMIC_STATE_SCISSOR");
        public final AbstractConstantOrAliasSpecExtended VK_DYNAMIC_STATE_STENCIL_COMPARE_MASK = getConstant("VK_DYNAMIC_STATE_STENCIL_COMPARE_MASK");
        public final AbstractConstantOrAliasSpecExtended VK_DYNAMIC_STATE_STENCIL_REFERENCE = getConstant("VK_DYNAMIC_STATE_STENCIL_REFERENCE");
        public final AbstractConstantOrAliasSpecExtended VK_DYNAMIC_STATE_STENCIL_WRITE_MASK = getConstant("VK_DYNAMIC_STATE_STENCIL_WRITE_MASK");
        public final AbstractConstantOrAliasSpecExtended VK_DYNAMIC_STATE_VIEWPORT = getConstant("VK_DYNAMIC_STATE_VIEWPORT");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_A2B10G10R10_UNORM_PACK32 = getConstant("VK_FORMAT_A2B10G10R10_UNORM_PACK32");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_A2R10G10B10_UNORM_PACK32 = getConstant("VK_FORMAT_A2R10G10B10_UNORM_PACK32");
        /**
         * ASTC keys keep a lower-case x, as in "VK_FORMAT_ASTC_10x10_SRGB_BLOCK", while the field
         * is VK_FORMAT_ASTC_10X10_SRGB_BLOCK; upper-casing the key would look up a different name.
         */
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_ASTC_10X10_SRGB_BLOCK = getConstant("VK_FORMAT_ASTC_10x10_SRGB_BLOCK");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_ASTC_10X10_UNORM_BLOCK = getConstant("VK_FORMAT_ASTC_10x10_UNORM_BLOCK");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_ASTC_10X5_SRGB_BLOCK = getConstant("VK_FORMAT_ASTC_10x5_SRGB_BLOCK");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_ASTC_10X5_UNORM_BLOCK = getConstant("VK_FORMAT_ASTC_10x5_UNORM_BLOCK");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_ASTC_10X6_SRGB_BLOCK = getConstant("VK_FORMAT_ASTC_10x6_SRGB_BLOCK");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_ASTC_10X6_UNORM_BLOCK = getConstant("VK_FORMAT_ASTC_10x6_UNORM_BLOCK");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_ASTC_10X8_SRGB_BLOCK = getConstant("VK_FORMAT_ASTC_10x8_SRGB_BLOCK");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_ASTC_10X8_UNORM_BLOCK = getConstant("VK_FORMAT_ASTC_10x8_UNORM_BLOCK");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_ASTC_12X10_SRGB_BLOCK = getConstant("VK_FORMAT_ASTC_12x10_SRGB_BLOCK");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_ASTC_12X10_UNORM_BLOCK = getConstant("VK_FORMAT_ASTC_12x10_UNORM_BLOCK");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_ASTC_12X12_SRGB_BLOCK = getConstant("VK_FORMAT_ASTC_12x12_SRGB_BLOCK");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_ASTC_12X12_UNORM_BLOCK = getConstant("VK_FORMAT_ASTC_12x12_UNORM_BLOCK");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_ASTC_4X4_SRGB_BLOCK = getConstant("VK_FORMAT_ASTC_4x4_SRGB_BLOCK");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_ASTC_4X4_UNORM_BLOCK = getConstant("VK_FORMAT_ASTC_4x4_UNORM_BLOCK");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_ASTC_5X4_SRGB_BLOCK = getConstant("VK_FORMAT_ASTC_5x4_SRGB_BLOCK");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_ASTC_5X4_UNORM_BLOCK = getConstant("VK_FORMAT_ASTC_5x4_UNORM_BLOCK");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_ASTC_5X5_SRGB_BLOCK = getConstant("VK_FORMAT_ASTC_5x5_SRGB_BLOCK");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_ASTC_5X5_UNORM_BLOCK = getConstant("VK_FORMAT_ASTC_5x5_UNORM_BLOCK");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_ASTC_6X5_SRGB_BLOCK = getConstant("VK_FORMAT_ASTC_6x5_SRGB_BLOCK");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_ASTC_6X5_UNORM_BLOCK = getConstant("VK_FORMAT_ASTC_6x5_UNORM_BLOCK");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_ASTC_6X6_SRGB_BLOCK = getConstant("VK_FORMAT_ASTC_6x6_SRGB_BLOCK");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_ASTC_6X6_UNORM_BLOCK = getConstant("VK_FORMAT_ASTC_6x6_UNORM_BLOCK");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_ASTC_8X5_SRGB_BLOCK = getConstant("VK_FORMAT_ASTC_8x5_SRGB_BLOCK");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_ASTC_8X5_UNORM_BLOCK = getConstant("VK_FORMAT_ASTC_8x5_UNORM_BLOCK");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_ASTC_8X6_SRGB_BLOCK = getConstant("VK_FORMAT_ASTC_8x6_SRGB_BLOCK");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_ASTC_8X6_UNORM_BLOCK = getConstant("VK_FORMAT_ASTC_8x6_UNORM_BLOCK");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_ASTC_8X8_SRGB_BLOCK = getConstant("VK_FORMAT_ASTC_8x8_SRGB_BLOCK");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_ASTC_8X8_UNORM_BLOCK = getConstant("VK_FORMAT_ASTC_8x8_UNORM_BLOCK");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_B10G11R11_UFLOAT_PACK32 = getConstant("VK_FORMAT_B10G11R11_UFLOAT_PACK32");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_B8G8R8A8_UNORM = getConstant("VK_FORMAT_B8G8R8A8_UNORM");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_D16_UNORM = getConstant("VK_FORMAT_D16_UNORM");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_D16_UNORM_S8_UINT = getConstant("VK_FORMAT_D16_UNORM_S8_UINT");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_D24_UNORM_S8_UINT = getConstant("VK_FORMAT_D24_UNORM_S8_UINT");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_D32_SFLOAT = getConstant("VK_FORMAT_D32_SFLOAT");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_D32_SFLOAT_S8_UINT = getConstant("VK_FORMAT_D32_SFLOAT_S8_UINT");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_R16G16B16A16_SFLOAT = getConstant("VK_FORMAT_R16G16B16A16_SFLOAT");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_R16G16_SFLOAT = getConstant("VK_FORMAT_R16G16_SFLOAT");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_R16_SFLOAT = getConstant("VK_FORMAT_R16_SFLOAT");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_R32G32B32A32_SFLOAT = getConstant("VK_FORMAT_R32G32B32A32_SFLOAT");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_R32G32B32A32_UINT = getConstant("VK_FORMAT_R32G32B32A32_UINT");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_R32_SFLOAT = getConstant("VK_FORMAT_R32_SFLOAT");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_R8G8B8A8_SRGB = getConstant("VK_FORMAT_R8G8B8A8_SRGB");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_R8G8B8A8_UNORM = getConstant("VK_FORMAT_R8G8B8A8_UNORM");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_R8_UNORM = getConstant("VK_FORMAT_R8_UNORM");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_S8_UINT = getConstant("VK_FORMAT_S8_UINT");
        public final AbstractConstantOrAliasSpecExtended VK_FORMAT_X8_D24_UNORM_PACK32 = getConstant("VK_FORMAT_X8_D24_UNORM_PACK32");
        /**
         * Aspect bits are held as single model constants of type
         * AbstractConstantOrAliasSpecExtended, whereas struct members such as
         * VkImageSubresourceRange.getAspectMask come back as Bitfield, a different type.
         */
        public final AbstractConstantOrAliasSpecExtended VK_IMAGE_ASPECT_COLOR_BIT = getConstant("VK_IMAGE_ASPECT_COLOR_BIT");
        public final AbstractConstantOrAliasSpecExtended VK_IMAGE_ASPECT_DEPTH_BIT = getConstant("VK_IMAGE_ASPECT_DEPTH_BIT");
        public final AbstractConstantOrAliasSpecExtended VK_IMAGE_ASPECT_STENCIL_BIT = getConstant("VK_IMAGE_ASPECT_STENCIL_BIT");
        public final AbstractConstantOrAliasSpecExtended VK_IMAGE_LAYOUT_UNDEFINED = getConstant("VK_IMAGE_LAYOUT_UNDEFINED");
        public final AbstractConstantOrAliasSpecExtended VK_IMAGE_TILING_LINEAR = getConstant("VK_IMAGE_TILING_LINEAR");
        public final AbstractConstantOrAliasSpecExtended VK_IMAGE_TILING_OPTIMAL = getConstant("VK_IMAGE_TILING_OPTIMAL");
        public final AbstractConstantOrAliasSpecExtended VK_IMAGE_TYPE_2D = getConstant("VK_IMAGE_TYPE_2D");
        /**
         * VK_NULL_HANDLE is fetched like any other constant, so it is a model entry, not a Handle;
         * it cannot be compared with a Handle read from a call by equals on the same type.
         */
        public final AbstractConstantOrAliasSpecExtended VK_NULL_HANDLE = getConstant("VK_NULL_HANDLE");
        public final AbstractConstantOrAliasSpecExtended VK_PIPELINE_BIND_POINT_COMPUTE = getConstant("VK_PIPELINE_BIND_POINT_COMPUTE");
        public final AbstractConstantOrAliasSpecExtended VK_PIPELINE_BIND_POINT_GRAPHICS = getConstant("VK_PIPELINE_BIND_POINT_GRAPHICS");
        public final AbstractConstantOrAliasSpecExtended VK_PIPELINE_CREATE_DERIVATIVE_BIT = getConstant("VK_PIPELINE_CREATE_DERIVATIVE_BIT");
        public final AbstractConstantOrAliasSpecExtended VK_QUERY_RESULT_WAIT_BIT = getConstant("VK_QUERY_RESULT_WAIT_BIT");
        public final AbstractConstantOrAliasSpecExtended VK_SAMPLE_COUNT_1_BIT = getConstant("VK_SAMPLE_COUNT_1_BIT");
        /**
         * Stencil face constants relate to the faceMask arguments of the VkCmdSetStencil*
         * decorators, which return Bitfield rather than this constant type.
         */
        public final AbstractConstantOrAliasSpecExtended VK_STENCIL_FACE_BACK_BIT = getConstant("VK_STENCIL_FACE_BACK_BIT");
        public final AbstractConstantOrAliasSpecExtended VK_STENCIL_FACE_FRONT_BIT = getConstant("VK_STENCIL_FACE_FRONT_BIT");
        /**
         * The subpass contents constants have the same type as what
         * VkCmdBeginRenderPassDecorator.getArgumentContents and
         * VkCmdNextSubpassDecorator.getArgumentContents return, so those results can be compared
         * against these fields.
         */
        public final AbstractConstantOrAliasSpecExtended VK_SUBPASS_CONTENTS_INLINE = getConstant("VK_SUBPASS_CONTENTS_INLINE");
        public final AbstractConstantOrAliasSpecExtended VK_SUBPASS_CONTENTS_SECONDARY_COMMAND_BUFFERS = getConstant("VK_SUBPASS_CONTENTS_SECONDARY_COMMAND_BUFFERS");
        /**
         * VkWaitForFencesDecorator.getArgumentWaitAll returns the same type,
         * AbstractConstantOrAliasSpecExtended, as this field.
         */
        public final AbstractConstantOrAliasSpecExtended VK_TRUE = getConstant("VK_TRUE");

        /**
         * Empty; every field above is filled by its initializer before this body runs.
         */
        protected Constants()
        {
        }

        /**
         * Private helper for the initializers above: one exact-key lookup in
         * resolvedMaps.constantMap, passed through neverNull so that every field carries a
         * non-null type.
         */
        private AbstractConstantOrAliasSpecExtended getConstant(final String name)
        {
            return neverNull(resolvedMaps.constantMap.get(name));
        }
    }

    // Holds named constant groups. Three keys begin in lower case while VKFORMAT uses "VkFormat",
    // so the field names give no reliable rule for the keys.
    public final class ConstantGroups
    {
        public final ConstantGroupSpec ASTCCOMPRESSEDIMAGEFORMATS = neverNull(resolvedMaps.constantGroupMap.get("astcCompressedImageFormats"));
        public final ConstantGroupSpec BLOCKCOMPRESSEDIMAGEFORMATS = neverNull(resolvedMaps.constantGroupMap.get("blockCompressedImageFormats"));
        public final ConstantGroupSpec ETCCOMPRESSEDIMAGEFORMATS = neverNull(resolvedMaps.constantGroupMap.get("etcCompressedImageFormats"));
        /**
         * "VkFormat" here is a ConstantGroupSpec from constantGroupMap; the struct views pass the
         * same string to constantMember as the enum name for their format members.
         */
        public final ConstantGroupSpec VKFORMAT = neverNull(resolvedMaps.constantGroupMap.get("VkFormat"));

        /**
         * Empty; the four group lookups have already run when this body executes.
         */
        protected ConstantGroups()
        {
        }
    }

    // Holds the function specs that the decorators assert against, and translates in both
    // directions between those specs and FunctionCallTypeEnumProto. Every lookup reads the
    // enclosing VULKAN's resolvedMaps.functionMap.
    public final class Functions
    {
        /**
         * Maps every function of this API that has a wire enum (FCT_ plus the upper-case name).
         */
        private final FunctionCallTypeLookup functionCallTypeLookup = new FunctionCallTypeLookup(resolvedMaps.functionMap);

        /**
         * Keys are exact function names with vendor suffixes kept: "vkAcquireNextImageKHR" is
         * stored in VKACQUIRENEXTIMAGEKHR, the field name only upper-casing the key.
         */
        public final IFunctionOrAliasSpecExtended VKACQUIRENEXTIMAGEKHR = neverNull(resolvedMaps.functionMap.get("vkAcquireNextImageKHR"));
        public final IFunctionOrAliasSpecExtended VKALLOCATECOMMANDBUFFERS = neverNull(resolvedMaps.functionMap.get("vkAllocateCommandBuffers"));
        public final IFunctionOrAliasSpecExtended VKALLOCATEDESCRIPTORSETS = neverNull(resolvedMaps.functionMap.get("vkAllocateDescriptorSets"));
        public final IFunctionOrAliasSpecExtended VKALLOCATEMEMORY = neverNull(resolvedMaps.functionMap.get("vkAllocateMemory"));
        public final IFunctionOrAliasSpecExtended VKBEGINCOMMANDBUFFER = neverNull(resolvedMaps.functionMap.get("vkBeginCommandBuffer"));
        public final IFunctionOrAliasSpecExtended VKBINDBUFFERMEMORY = neverNull(resolvedMaps.functionMap.get("vkBindBufferMemory"));
        public final IFunctionOrAliasSpecExtended VKBINDIMAGEMEMORY = neverNull(resolvedMaps.functionMap.get("vkBindImageMemory"));
        public final IFunctionOrAliasSpecExtended VKCMDBEGINQUERY = neverNull(resolvedMaps.functionMap.get("vkCmdBeginQuery"));
        public final IFunctionOrAliasSpecExtended VKCMDBEGINRENDERPASS = neverNull(resolvedMaps.functionMap.get("vkCmdBeginRenderPass"));
        public final IFunctionOrAliasSpecExtended VKCMDBINDDESCRIPTORSETS = neverNull(resolvedMaps.functionMap.get("vkCmdBindDescriptorSets"));
        public final IFunctionOrAliasSpecExtended VKCMDBINDINDEXBUFFER = neverNull(resolvedMaps.functionMap.get("vkCmdBindIndexBuffer"));
        public final IFunctionOrAliasSpecExtended VKCMDBINDPIPELINE = neverNull(resolvedMaps.functionMap.get("vkCmdBindPipeline"));
        public final IFunctionOrAliasSpecExtended VKCMDBINDVERTEXBUFFERS = neverNull(resolvedMaps.functionMap.get("vkCmdBindVertexBuffers"));
        public final IFunctionOrAliasSpecExtended VKCMDBLITIMAGE = neverNull(resolvedMaps.functionMap.get("vkCmdBlitImage"));
        public final IFunctionOrAliasSpecExtended VKCMDCLEARATTACHMENTS = neverNull(resolvedMaps.functionMap.get("vkCmdClearAttachments"));
        public final IFunctionOrAliasSpecExtended VKCMDCLEARCOLORIMAGE = neverNull(resolvedMaps.functionMap.get("vkCmdClearColorImage"));
        public final IFunctionOrAliasSpecExtended VKCMDCLEARDEPTHSTENCILIMAGE = neverNull(resolvedMaps.functionMap.get("vkCmdClearDepthStencilImage"));
        public final IFunctionOrAliasSpecExtended VKCMDCOPYBUFFER = neverNull(resolvedMaps.functionMap.get("vkCmdCopyBuffer"));
        public final IFunctionOrAliasSpecExtended VKCMDCOPYBUFFERTOIMAGE = neverNull(resolvedMaps.functionMap.get("vkCmdCopyBufferToImage"));
        public final IFunctionOrAliasSpecExtended VKCMDCOPYIMAGE = neverNull(resolvedMaps.functionMap.get("vkCmdCopyImage"));
        public final IFunctionOrAliasSpecExtended VKCMDCOPYIMAGETOBUFFER = neverNull(resolvedMaps.functionMap.get("vkCmdCopyImageToBuffer"));
        public final IFunctionOrAliasSpecExtended VKCMDCOPYQUERYPOOLRESULTS = neverNull(resolvedMaps.functionMap.get("vkCmdCopyQueryPoolResults"));
        /**
         * The EXT debug-marker functions are looked up the same way as the core ones, so the model
         * has to provide them as well.
         */
        public final IFunctionOrAliasSpecExtended VKCMDDEBUGMARKERBEGINEXT = neverNull(resolvedMaps.functionMap.get("vkCmdDebugMarkerBeginEXT"));
        public final IFunctionOrAliasSpecExtended VKCMDDEBUGMARKERENDEXT = neverNull(resolvedMaps.functionMap.get("vkCmdDebugMarkerEndEXT"));
        public final IFunctionOrAliasSpecExtended VKCMDDEBUGMARKERINSERTEXT = neverNull(resolvedMaps.functionMap.get("vkCmdDebugMarkerInsertEXT"));
        public final IFunctionOrAliasSpecExtended VKCMDDISPATCH = neverNull(resolvedMaps.functionMap.get("vkCmdDispatch"));
        public final IFunctionOrAliasSpecExtended VKCMDDISPATCHINDIRECT = neverNull(resolvedMaps.functionMap.get("vkCmdDispatchIndirect"));
        public final IFunctionOrAliasSpecExtended VKCMDDRAW = neverNull(resolvedMaps.functionMap.get("vkCmdDraw"));
        public final IFunctionOrAliasSpecExtended VKCMDDRAWINDEXED = neverNull(resolvedMaps.functionMap.get("vkCmdDrawIndexed"));
        public final IFunctionOrAliasSpecExtended VKCMDDRAWINDEXEDINDIRECT = neverNull(resolvedMaps.functionMap.get("vkCmdDrawIndexedIndirect"));
        public final IFunctionOrAliasSpecExtended VKCMDDRAWINDIRECT = neverNull(resolvedMaps.functionMap.get("vkCmdDrawIndirect"));
        public final IFunctionOrAliasSpecExtended VKCMDENDQUERY = neverNull(resolvedMaps.functionMap.get("vkCmdEndQuery"));
        public final IFunctionOrAliasSpecExtended VKCMDENDRENDERPASS = neverNull(resolvedMaps.functionMap.get("vkCmdEndRenderPass"));
        public final IFunctionOrAliasSpecExtended VKCMDEXECUTECOMMANDS = neverNull(resolvedMaps.functionMap.get("vkCmdExecuteCommands"));
        public final IFunctionOrAliasSpecExtended VKCMDFILLBUFFER = neverNull(resolvedMaps.functionMap.get("vkCmdFillBuffer"));
        public final IFunctionOrAliasSpecExtended VKCMDNEXTSUBPASS = neverNull(resolvedMaps.functionMap.get("vkCmdNextSubpass"));
        public final IFunctionOrAliasSpecExtended VKCMDPIPELINEBARRIER = neverNull(resolvedMaps.functionMap.get("vkCmdPipelineBarrier"));
        public final IFunctionOrAliasSpecExtended VKCMDPUSHCONSTANTS = neverNull(resolvedMaps.functionMap.get("vkCmdPushConstants"));
        public final IFunctionOrAliasSpecExtended VKCMDRESETEVENT = neverNull(resolvedMaps.functionMap.get("vkCmdResetEvent"));
        public final IFunctionOrAliasSpecExtended VKCMDRESETQUERYPOOL = neverNull(resolvedMaps.functionMap.get("vkCmdResetQueryPool"));
        public final IFunctionOrAliasSpecExtended VKCMDRESOLVEIMAGE = neverNull(resolvedMaps.functionMap.get("vkCmdResolveImage"));
        public final IFunctionOrAliasSpecExtended VKCMDSETBLENDCONSTANTS = neverNull(resolvedMaps.functionMap.get("vkCmdSetBlendConstants"));
        public final IFunctionOrAliasSpecExtended VKCMDSETDEPTHBIAS = neverNull(resolvedMaps.functionMap.get("vkCmdSetDepthBias"));
        public final IFunctionOrAliasSpecExtended VKCMDSETDEPTHBOUNDS = neverNull(resolvedMaps.functionMap.get("vkCmdSetDepthBounds"));
        public final IFunctionOrAliasSpecExtended VKCMDSETEVENT = neverNull(resolvedMaps.functionMap.get("vkCmdSetEvent"));
        public final IFunctionOrAliasSpecExtended VKCMDSETLINEWIDTH = neverNull(resolvedMaps.functionMap.get("vkCmdSetLineWidth"));
        public final IFunctionOrAliasSpecExtended VKCMDSETSCISSOR = neverNull(resolvedMaps.functionMap.get("vkCmdSetScissor"));
        public final IFunctionOrAliasSpecExtended VKCMDSETSTENCILCOMPAREMASK = neverNull(resolvedMaps.functionMap.get("vkCmdSetStencilCompareMask"));
        public final IFunctionOrAliasSpecExtended VKCMDSETSTENCILREFERENCE = neverNull(resolvedMaps.functionMap.get("vkCmdSetStencilReference"));
        public final IFunctionOrAliasSpecExtended VKCMDSETSTENCILWRITEMASK = neverNull(resolvedMaps.functionMap.get("vkCmdSetStencilWriteMask"));
        public final IFunctionOrAliasSpecExtended VKCMDSETVIEWPORT = neverNull(resolvedMaps.functionMap.get("vkCmdSetViewport"));
        public final IFunctionOrAliasSpecExtended VKCMDUPDATEBUFFER = neverNull(resolvedMaps.functionMap.get("vkCmdUpdateBuffer"));
        public final IFunctionOrAliasSpecExtended VKCMDWAITEVENTS = neverNull(resolvedMaps.functionMap.get("vkCmdWaitEvents"));
        public final IFunctionOrAliasSpecExtended VKCMDWRITETIMESTAMP = neverNull(resolvedMaps.functionMap.get("vkCmdWriteTimestamp"));
        public final IFunctionOrAliasSpecExtended VKCREATEBUFFER = neverNull(resolvedMaps.functionMap.get("vkCreateBuffer"));
        public final IFunctionOrAliasSpecExtended VKCREATEBUFFERVIEW = neverNull(resolvedMaps.functionMap.get("vkCreateBufferView"));
        public final IFunctionOrAliasSpecExtended VKCREATECOMPUTEPIPELINES = neverNull(resolvedMaps.functionMap.get("vkCreateComputePipelines"));
        public final IFunctionOrAliasSpecExtended VKCREATEDESCRIPTORPOOL = neverNull(resolvedMaps.functionMap.get("vkCreateDescriptorPool"));
        public final IFunctionOrAliasSpecExtended VKCREATEDESCRIPTORSETLAYOUT = neverNull(resolvedMaps.functionMap.get("vkCreateDescriptorSetLayout"));
        public final IFunctionOrAliasSpecExtended VKCREATEFRAMEBUFFER = neverNull(resolvedMaps.functionMap.get("vkCreateFramebuffer"));
        public final IFunctionOrAliasSpecExtended VKCREATEGRAPHICSPIPELINES = neverNull(resolvedMaps.functionMap.get("vkCreateGraphicsPipelines"));
        public final IFunctionOrAliasSpecExtended VKCREATEIMAGE = neverNull(resolvedMaps.functionMap.get("vkCreateImage"));
        public final IFunctionOrAliasSpecExtended VKCREATEIMAGEVIEW = neverNull(resolvedMaps.functionMap.get("vkCreateImageView"));
        /**
         * vkCreateInstance is resolved here like the rest; its decorator reads the create info
         * from slot 0 because, unlike the device-level functions, it takes no device first.
         */
        public final IFunctionOrAliasSpecExtended VKCREATEINSTANCE = neverNull(resolvedMaps.functionMap.get("vkCreateInstance"));
        public final IFunctionOrAliasSpecExtended VKCREATEPIPELINELAYOUT = neverNull(resolvedMaps.functionMap.get("vkCreatePipelineLayout"));
        public final IFunctionOrAliasSpecExtended VKCREATERENDERPASS = neverNull(resolvedMaps.functionMap.get("vkCreateRenderPass"));
        public final IFunctionOrAliasSpecExtended VKCREATESHADERMODULE = neverNull(resolvedMaps.functionMap.get("vkCreateShaderModule"));
        public final IFunctionOrAliasSpecExtended VKCREATESWAPCHAINKHR = neverNull(resolvedMaps.functionMap.get("vkCreateSwapchainKHR"));
        public final IFunctionOrAliasSpecExtended VKDESTROYBUFFER = neverNull(resolvedMaps.functionMap.get("vkDestroyBuffer"));
        public final IFunctionOrAliasSpecExtended VKDESTROYBUFFERVIEW = neverNull(resolvedMaps.functionMap.get("vkDestroyBufferView"));
        public final IFunctionOrAliasSpecExtended VKDESTROYDESCRIPTORPOOL = neverNull(resolvedMaps.functionMap.get("vkDestroyDescriptorPool"));
        public final IFunctionOrAliasSpecExtended VKDESTROYDESCRIPTORSETLAYOUT = neverNull(resolvedMaps.functionMap.get("vkDestroyDescriptorSetLayout"));
        public final IFunctionOrAliasSpecExtended VKDESTROYFRAMEBUFFER = neverNull(resolvedMaps.functionMap.get("vkDestroyFramebuffer"));
        public final IFunctionOrAliasSpecExtended VKDESTROYIMAGE = neverNull(resolvedMaps.functionMap.get("vkDestroyImage"));
        public final IFunctionOrAliasSpecExtended VKDESTROYIMAGEVIEW = neverNull(resolvedMaps.functionMap.get("vkDestroyImageView"));
        public final IFunctionOrAliasSpecExtended VKDESTROYPIPELINE = neverNull(resolvedMaps.functionMap.get("vkDestroyPipeline"));
        public final IFunctionOrAliasSpecExtended VKDESTROYPIPELINELAYOUT = neverNull(resolvedMaps.functionMap.get("vkDestroyPipelineLayout"));
        public final IFunctionOrAliasSpecExtended VKDESTROYRENDERPASS = neverNull(resolvedMaps.functionMap.get("vkDestroyRenderPass"));
        public final IFunctionOrAliasSpecExtended VKDESTROYSHADERMODULE = neverNull(resolvedMaps.functionMap.get("vkDestroyShaderModule"));
        public final IFunctionOrAliasSpecExtended VKDESTROYSWAPCHAINKHR = neverNull(resolvedMaps.functionMap.get("vkDestroySwapchainKHR"));
        public final IFunctionOrAliasSpecExtended VKDEVICEWAITIDLE = neverNull(resolvedMaps.functionMap.get("vkDeviceWaitIdle"));
        public final IFunctionOrAliasSpecExtended VKENDCOMMANDBUFFER = neverNull(resolvedMaps.functionMap.get("vkEndCommandBuffer"));
        public final IFunctionOrAliasSpecExtended VKFREECOMMANDBUFFERS = neverNull(resolvedMaps.functionMap.get("vkFreeCommandBuffers"));
        public final IFunctionOrAliasSpecExtended VKFREEDESCRIPTORSETS = neverNull(resolvedMaps.functionMap.get("vkFreeDescriptorSets"));
        public final IFunctionOrAliasSpecExtended VKFREEMEMORY = neverNull(resolvedMaps.functionMap.get("vkFreeMemory"));
        public final IFunctionOrAliasSpecExtended VKGETQUERYPOOLRESULTS = neverNull(resolvedMaps.functionMap.get("vkGetQueryPoolResults"));
        public final IFunctionOrAliasSpecExtended VKGETSWAPCHAINIMAGESKHR = neverNull(resolvedMaps.functionMap.get("vkGetSwapchainImagesKHR"));
        public final IFunctionOrAliasSpecExtended VKQUEUESUBMIT = neverNull(resolvedMaps.functionMap.get("vkQueueSubmit"));
        public final IFunctionOrAliasSpecExtended VKQUEUEWAITIDLE = neverNull(resolvedMaps.functionMap.get("vkQueueWaitIdle"));
        public final IFunctionOrAliasSpecExtended VKRESETCOMMANDBUFFER = neverNull(resolvedMaps.functionMap.get("vkResetCommandBuffer"));
        public final IFunctionOrAliasSpecExtended VKRESETDESCRIPTORPOOL = neverNull(resolvedMaps.functionMap.get("vkResetDescriptorPool"));
        public final IFunctionOrAliasSpecExtended VKUPDATEDESCRIPTORSETS = neverNull(resolvedMaps.functionMap.get("vkUpdateDescriptorSets"));
        public final IFunctionOrAliasSpecExtended VKWAITFORFENCES = neverNull(resolvedMaps.functionMap.get("vkWaitForFences"));

        /**
         * Empty; the lookup helper and every function spec are set by the initializers above.
         */
        protected Functions()
        {
        }

        public MgdProtosCommon.@Nullable FunctionCallTypeEnumProto lookupFunctionCallProtoByFunctionCallSpec(final IFunctionOrAliasSpecExtended functionSpec)
        {
            return functionCallTypeLookup.lookupProto(functionSpec);
        }

        /**
         * Inverse of the method above through the same lookup object. It returns null when the
         * enum value maps to no function of this model, so a value from another API cannot be
         * assumed to resolve here.
         */
        public @Nullable IFunctionOrAliasSpecExtended lookupFunctionCallSpecByFunctionCallProto(final MgdProtosCommon.FunctionCallTypeEnumProto functionCallType)
        {
            return functionCallTypeLookup.lookupSpec(functionCallType);
        }
    }

    // Registers one AssetTraits per asset kind and answers lookups by registration name, by core
    // asset class and by lightweight asset class. Each traits object pairs an asset table from
    // resolvedMaps.assetTableMap with an AllAssetClasses entry (or null) and three Class objects.
    public final class AssetTables implements IAssetClassLookup<VULKANApi>
    {
        /**
         * Must stay declared above every register call: Java runs these initializers top to
         * bottom, so the map has to exist before the first traits field puts into it, or that put
         * would hit a null map.
         */
        private final Map<String, AssetTraits<?, ? extends IAssetItem<VULKANApi, ?>, ?>> assetTraitsTable = new HashMap<>();

        /**
         * The registration name "VkBufferViewAsset" differs from the table key "AT_VkBufferView";
         * getAssetTraitsByName answers only to the registration name.
         */
        public final AssetTraits<com.belbelio.mgd.core.asset.VkBufferViewAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkBufferViewAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkBufferViewAsset.Value> BUFFERVIEW_TRAITS = register("VkBufferViewAsset", new AssetTraits<com.belbelio.mgd.core.asset.VkBufferViewAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkBufferViewAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkBufferViewAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_VkBufferView")),
                AllAssetClasses.VK_BUFFER_VIEW_ASSET, com.belbelio.mgd.core.asset.VkBufferViewAsset.class, com.belbelio.mgd.lightweight.asset.vulkan.VkBufferViewAsset.class, com.belbelio.mgd.lightweight.asset.vulkan.VkBufferViewAsset.Value.class));
        /**
         * Same pattern: registered as "VkBufferAsset", table "AT_VkBuffer", with the core and
         * lightweight classes of the same simple name from two packages.
         */
        public final AssetTraits<com.belbelio.mgd.core.asset.VkBufferAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkBufferAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkBufferAsset.Value> BUFFER_TRAITS = register("VkBufferAsset", new AssetTraits<com.belbelio.mgd.core.asset.VkBufferAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkBufferAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkBufferAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_VkBuffer")),
                AllAssetClasses.VK_BUFFER_ASSET, com.belbelio.mgd.core.asset.VkBufferAsset.class, com.belbelio.mgd.lightweight.asset.vulkan.VkBufferAsset.class, com.belbelio.mgd.lightweight.asset.vulkan.VkBufferAsset.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.VkCommandBufferAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkCommandBufferAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkCommandBufferAsset.Value> COMMANDBUFFER_TRAITS = register("VkCommandBufferAsset", new AssetTraits<com.belbelio.mgd.core.asset.VkCommandBufferAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkCommandBufferAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkCommandBufferAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_VkCommandBuffer")),
                AllAssetClasses.VK_COMMAND_BUFFER_ASSET, com.belbelio.mgd.core.asset.VkCommandBufferAsset.class, com.belbelio.mgd.lightweight.asset.vulkan.VkCommandBufferAsset.class, com.belbelio.mgd.lightweight.asset.vulkan.VkCommandBufferAsset.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.VkDescriptorPoolAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorPoolAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorPoolAsset.Value> DESCRIPTORPOOL_TRAITS = register("VkDescriptorPoolAsset", new AssetTraits<com.belbelio.mgd.core.asset.VkDescriptorPoolAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorPoolAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorPoolAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_VkDescriptorPool")),
                AllAssetClasses.VK_DESCRIPTOR_POOL_ASSET, com.belbelio.mgd.core.asset.VkDescriptorPoolAsset.class, com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorPoolAsset.class, com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorPoolAsset.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.VkDescriptorSetLayoutAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorSetLayoutAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorSetLayoutAsset.Value> DESCRIPTORSETLAYOUT_TRAITS = register("VkDescriptorSetLayoutAsset", new AssetTraits<com.belbelio.mgd.core.asset.VkDescriptorSetLayoutAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorSetLayoutAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorSetLayoutAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_VkDescriptorSetLayout")),
                AllAssetClasses.VK_DESCRIPTOR_SET_LAYOUT_ASSET, com.belbelio.mgd.core.asset.VkDescriptorSetLayoutAsset.class, com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorSetLayoutAsset.class, com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorSetLayoutAsset.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.VkDescriptorSetAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorSetAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorSetAsset.Value> DESCRIPTORSET_TRAITS = register("VkDescriptorSetAsset", new AssetTraits<com.belbelio.mgd.core.asset.VkDescriptorSetAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorSetAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorSetAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_VkDescriptorSet")),
                AllAssetClasses.VK_DESCRIPTOR_SET_ASSET, com.belbelio.mgd.core.asset.VkDescriptorSetAsset.class, com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorSetAsset.class, com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorSetAsset.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.VkDeviceMemoryAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkDeviceMemoryAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkDeviceMemoryAsset.Value> DEVICEMEMORY_TRAITS = register("VkDeviceMemoryAsset", new AssetTraits<com.belbelio.mgd.core.asset.VkDeviceMemoryAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkDeviceMemoryAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkDeviceMemoryAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_VkDeviceMemory")),
                AllAssetClasses.VK_DEVICE_MEMORY_ASSET, com.belbelio.mgd.core.asset.VkDeviceMemoryAsset.class, com.belbelio.mgd.lightweight.asset.vulkan.VkDeviceMemoryAsset.class, com.belbelio.mgd.lightweight.asset.vulkan.VkDeviceMemoryAsset.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.VkFramebufferAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkFramebufferAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkFramebufferAsset.Value> FRAMEBUFFER_TRAITS = register("VkFramebufferAsset", new AssetTraits<com.belbelio.mgd.core.asset.VkFramebufferAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkFramebufferAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkFramebufferAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_VkFramebuffer")),
                AllAssetClasses.VK_FRAMEBUFFER_ASSET, com.belbelio.mgd.core.asset.VkFramebufferAsset.class, com.belbelio.mgd.lightweight.asset.vulkan.VkFramebufferAsset.class, com.belbelio.mgd.lightweight.asset.vulkan.VkFramebufferAsset.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.VkImageViewAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkImageViewAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkImageViewAsset.Value> IMAGEVIEW_TRAITS = register("VkImageViewAsset", new AssetTraits<com.belbelio.mgd.core.asset.VkImageViewAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkImageViewAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkImageViewAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_VkImageView")),
                AllAssetClasses.VK_IMAGE_VIEW_ASSET, com.belbelio.mgd.core.asset.VkImageViewAsset.class, com.belbelio.mgd.lightweight.asset.vulkan.VkImageViewAsset.class, com.belbelio.mgd.lightweight.asset.vulkan.VkImageViewAsset.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.VkImageAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkImageAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkImageAsset.Value> IMAGE_TRAITS = register("VkImageAsset", new AssetTraits<com.belbelio.mgd.core.asset.VkImageAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkImageAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkImageAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_VkImage")),
                AllAssetClasses.VK_IMAGE_ASSET, com.belbelio.mgd.core.asset.VkImageAsset.class, com.belbelio.mgd.lightweight.asset.vulkan.VkImageAsset.class, com.belbelio.mgd.lightweight.asset.vulkan.VkImageAsset.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.VkPipelineLayoutAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkPipelineLayoutAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkPipelineLayoutAsset.Value> PIPELINELAYOUT_TRAITS = register("VkPipelineLayoutAsset", new AssetTraits<com.belbelio.mgd.core.asset.VkPipelineLayoutAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkPipelineLayoutAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkPipelineLayoutAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_VkPipelineLayout")),
                AllAssetClasses.VK_PIPELINE_LAYOUT_ASSET, com.belbelio.mgd.core.asset.VkPipelineLayoutAsset.class, com.belbelio.mgd.lightweight.asset.vulkan.VkPipelineLayoutAsset.class, com.belbelio.mgd.lightweight.asset.vulkan.VkPipelineLayoutAsset.Value.class));
        /**
         * Passes null where the other entries pass an AllAssetClasses value, and uses wildcard
         * type arguments, so the raw VkPipelineAsset.class literals stand for every
         * parameterisation of the lightweight pipeline types.
         */
        public final AssetTraits<com.belbelio.mgd.core.asset.VkPipelineAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkPipelineAsset<?, ?>, com.belbelio.mgd.lightweight.asset.vulkan.VkPipelineAsset.Value<?, ?>> PIPELINE_TRAITS = register("VkPipelineAsset", new AssetTraits<com.belbelio.mgd.core.asset.VkPipelineAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkPipelineAsset<?, ?>, com.belbelio.mgd.lightweight.asset.vulkan.VkPipelineAsset.Value<?, ?>>(neverNull(resolvedMaps.assetTableMap.get("AT_VkPipeline")),
                null, com.belbelio.mgd.core.asset.VkPipelineAsset.class, com.belbelio.mgd.lightweight.asset.vulkan.VkPipelineAsset.class, com.belbelio.mgd.lightweight.asset.vulkan.VkPipelineAsset.Value.class));
        /**
         * Reuses the "AT_VkPipeline" table of PIPELINE_TRAITS; three registration names therefore
         * point at one asset table.
         */
        public final AssetTraits<com.belbelio.mgd.core.asset.VkComputePipelineAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkComputePipelineAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkComputePipelineAsset.Value> COMPUTE_PIPELINE_TRAITS = register("VkComputePipelineAsset", new AssetTraits<com.belbelio.mgd.core.asset.VkComputePipelineAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkComputePipelineAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkComputePipelineAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_VkPipeline")),
                AllAssetClasses.VK_COMPUTE_PIPELINE_ASSET, com.belbelio.mgd.core.asset.VkComputePipelineAsset.class, com.belbelio.mgd.lightweight.asset.vulkan.VkComputePipelineAsset.class, com.belbelio.mgd.lightweight.asset.vulkan.VkComputePipelineAsset.Value.class));
        /**
         * Third registration over "AT_VkPipeline"; its registration name and class objects are
         * what set it apart from the compute and generic pipeline entries.
         */
        public final AssetTraits<com.belbelio.mgd.core.asset.VkGraphicsPipelineAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkGraphicsPipelineAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkGraphicsPipelineAsset.Value> GRAPHICS_PIPELINE_TRAITS = register("VkGraphicsPipelineAsset", new AssetTraits<com.belbelio.mgd.core.asset.VkGraphicsPipelineAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkGraphicsPipelineAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkGraphicsPipelineAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_VkPipeline")),
                AllAssetClasses.VK_GRAPHICS_PIPELINE_ASSET, com.belbelio.mgd.core.asset.VkGraphicsPipelineAsset.class, com.belbelio.mgd.lightweight.asset.vulkan.VkGraphicsPipelineAsset.class, com.belbelio.mgd.lightweight.asset.vulkan.VkGraphicsPipelineAsset.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.VkRenderPassAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkRenderPassAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkRenderPassAsset.Value> RENDERPASS_TRAITS = register("VkRenderPassAsset", new AssetTraits<com.belbelio.mgd.core.asset.VkRenderPassAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkRenderPassAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkRenderPassAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_VkRenderPass")),
                AllAssetClasses.VK_RENDER_PASS_ASSET, com.belbelio.mgd.core.asset.VkRenderPassAsset.class, com.belbelio.mgd.lightweight.asset.vulkan.VkRenderPassAsset.class, com.belbelio.mgd.lightweight.asset.vulkan.VkRenderPassAsset.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.VkShaderModuleAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkShaderModuleAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkShaderModuleAsset.Value> SHADERMODULE_TRAITS = register("VkShaderModuleAsset", new AssetTraits<com.belbelio.mgd.core.asset.VkShaderModuleAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkShaderModuleAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkShaderModuleAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_VkShaderModule")),
                AllAssetClasses.VK_SHADER_MODULE_ASSET, com.belbelio.mgd.core.asset.VkShaderModuleAsset.class, com.belbelio.mgd.lightweight.asset.vulkan.VkShaderModuleAsset.class, com.belbelio.mgd.lightweight.asset.vulkan.VkShaderModuleAsset.Value.class));
        /**
         * Registered as "VkSwapchainKHRAsset" against "AT_VkSwapchainKHR", with the
         * AllAssetClasses entry named VK_SWAPCHAIN_KHRA_SSET.
         */
        public final AssetTraits<com.belbelio.mgd.core.asset.VkSwapchainKHRAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkSwapchainKHRAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkSwapchainKHRAsset.Value> SWAPCHAIN_TRAITS = register("VkSwapchainKHRAsset", new AssetTraits<com.belbelio.mgd.core.asset.VkSwapchainKHRAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkSwapchainKHRAsset, com.belbelio.mgd.lightweight.asset.vulkan.VkSwapchainKHRAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_VkSwapchainKHR")),
                AllAssetClasses.VK_SWAPCHAIN_KHRA_SSET, com.belbelio.mgd.core.asset.VkSwapchainKHRAsset.class, com.belbelio.mgd.lightweight.asset.vulkan.VkSwapchainKHRAsset.class, com.belbelio.mgd.lightweight.asset.vulkan.VkSwapchainKHRAsset.Value.class));

        /**
         * Empty; all 17 registrations have run, in declaration order, before this body.
         */
        protected AssetTables()
        {
        }

        /**
         * Stores traits under name and returns the same object, so one expression both registers a
         * traits object and initializes its field. HashMap.put replaces an earlier entry with the
         * same name; a replaced traits object would stay in its field but could no longer be found
         * by name, so names must stay unique.
         */
        private <T extends AssetTraits<?, ? extends IAssetItem<VULKANApi, ?>, ?>> T register(final String name, final T traits)
        {
            assetTraitsTable.put(name, traits);
            return traits;
        }

        /**
         * Exact-key lookup in the registration table; it returns null for any name never passed to
         * register, including table keys such as "AT_VkImage".
         */
        @Override
        public @Nullable AssetTraits<?, ? extends IAssetItem<VULKANApi, ?>, ?> getAssetTraitsByName(final String name)
        {
            return assetTraitsTable.get(name);
        }

        /**
         * Takes the core IAssetItem type, not the imported lightweight one, and scans all entries
         * in HashMap order. That order is unspecified, so if two entries shared a class, which
         * name comes back would not be fixed.
         */
        @Override
        public @Nullable String getAssetNameByClass(final Class<? extends com.belbelio.mgd.core.asset.IAssetItem> assetClass)
        {
            for (final Map.Entry<String, AssetTraits<?, ? extends IAssetItem<VULKANApi, ?>, ?>> entry : assetTraitsTable.entrySet())
            {
                // assetClass.equals is called on the argument, so an entry whose ASSET_CLASS is
                // null simply fails to match, and Class equality means a subclass of a registered
                // class does not match either.
                if (assetClass.equals(entry.getValue().ASSET_CLASS))
                    return entry.getKey();
            }
            // Reached only when no registered traits carries exactly this class.
            return null;
        }

        /**
         * Same linear scan as getAssetNameByClass, but matched against LIGHTWEIGHT_ASSET_CLASS and
         * taking the lightweight IAssetItem type.
         */
        @Override
        public @Nullable String getLightweightAssetNameByClass(final Class<? extends IAssetItem<?, ?>> assetClass)
        {
            for (final Map.Entry<String, AssetTraits<?, ? extends IAssetItem<VULKANApi, ?>, ?>> entry : assetTraitsTable.entrySet())
            {
                // The three pipeline entries hold different lightweight classes, so each of their
                // names can be found here separately even though they share one asset table.
                if (assetClass.equals(entry.getValue().LIGHTWEIGHT_ASSET_CLASS))
                    return entry.getKey();
            }
            return null;
        }
    }


    /**
     * Typed access to the return value and arguments of a {@code vkAcquireNextImageKHR} call.
     */
    @NonNullByDefault({})
    public static final class VkAcquireNextImageKHRDecorator
    {

        // Reads slot 1 with getArgValue: the order is device, swapchain, timeout, semaphore,
        // fence, pImageIndex. The string only labels the value, which the index has already
        // selected.
        public static @NonNull Handle getArgumentSwapchain(final @NonNull FunctionCall functionCall)
        {
            // Java checks assert only with -ea, so without it a call to another function is not
            // rejected here and slot 1 is read anyway. VULKAN_2 is a static field inherited from
            // KapiSpec, and the check relies on the equals of the function spec.
            assert VULKAN_2.functions.VKACQUIRENEXTIMAGEKHR.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(1), "vkAcquireNextImageKHR.swapchain"));
        }

        // timeout sits at slot 2 and is cast to Long. The decorator class sets
        // @NonNullByDefault({}), cancelling the class-wide defaults, which is why each parameter
        // and return here carries its own @NonNull.
        public static @NonNull Long getArgumentTimeout(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKACQUIRENEXTIMAGEKHR.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(2), "vkAcquireNextImageKHR.timeout"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkAllocateCommandBuffers} call.
     */
    @NonNullByDefault({})
    public static final class VkAllocateCommandBuffersDecorator
    {
        // Takes the bare return value rather than a FunctionCall, so it can convert a value
        // obtained elsewhere. The result is typed as a model constant and, unlike the argument
        // getters, is not passed through neverNull, so its nullness is left unchecked by the
        // annotations.
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, returnValue, "vkAllocateCommandBuffers.<return value>");
        }

        // Checks the spec (under -ea only), then hands functionCall.getReturnValue() to
        // convertReturnValue, so both paths share one cast.
        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKALLOCATECOMMANDBUFFERS.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        // Slot 0 is the device. Dispatchable objects such as the device are read as Pointer, while
        // objects like buffers and images are read as Handle.
        public static @NonNull Pointer getArgumentDevice(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKALLOCATECOMMANDBUFFERS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkAllocateCommandBuffers.device"));
        }

        // Structure arguments are read with getArgument rather than getArgValue:
        // AbstractStruct.containerOf turns the slot's attachment into a container and a new view
        // is wrapped around it, so every call returns a fresh view object.
        public static Structs.@NonNull VkCommandBufferAllocateInfo getArgumentPAllocateInfo(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKALLOCATECOMMANDBUFFERS.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkCommandBufferAllocateInfo(AbstractStruct.containerOf(functionCall.getArgument(1))));
        }

        // pCommandBuffers, slot 2, is cast as a whole attachment, not as a value. Command buffers
        // are read as a LongsArgAttachment here, whereas descriptor sets in the next decorator
        // come as HandleArrayAttachment.
        public static @NonNull LongsArgAttachment getArgumentPCommandBuffers(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKALLOCATECOMMANDBUFFERS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(2), "vkAllocateCommandBuffers.pCommandBuffers"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkAllocateDescriptorSets} call.
     */
    @NonNullByDefault({})
    public static final class VkAllocateDescriptorSetsDecorator
    {
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue)
        {
            // The label "<return value>" marks the result slot in the same naming scheme as the
            // parameter labels.
            return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, returnValue, "vkAllocateDescriptorSets.<return value>");
        }

        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKALLOCATEDESCRIPTORSETS.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static @NonNull Pointer getArgumentDevice(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKALLOCATEDESCRIPTORSETS.equals(functionCall.getFunctionSpec());
            // Slot 0, the device, is read as Pointer like in every device-level decorator.
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkAllocateDescriptorSets.device"));
        }

        public static Structs.@NonNull VkDescriptorSetAllocateInfo getArgumentPAllocateInfo(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKALLOCATEDESCRIPTORSETS.equals(functionCall.getFunctionSpec());
            // pAllocateInfo is slot 1; its view exposes the descriptor pool and the set layouts.
            return neverNull(new Structs.VkDescriptorSetAllocateInfo(AbstractStruct.containerOf(functionCall.getArgument(1))));
        }

        // pDescriptorSets is slot 2 and is the output array, so its contents reflect what the
        // recorded call wrote back.
        public static @NonNull HandleArrayAttachment getArgumentPDescriptorSets(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKALLOCATEDESCRIPTORSETS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(HandleArrayAttachment.class, functionCall.getArgument(2), "vkAllocateDescriptorSets.pDescriptorSets"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkAllocateMemory} call.
     */
    @NonNullByDefault({})
    public static final class VkAllocateMemoryDecorator
    {
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, returnValue, "vkAllocateMemory.<return value>");
        }

        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKALLOCATEMEMORY.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static @NonNull Pointer getArgumentDevice(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKALLOCATEMEMORY.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkAllocateMemory.device"));
        }

        public static Structs.@NonNull VkMemoryAllocateInfo getArgumentPAllocateInfo(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKALLOCATEMEMORY.equals(functionCall.getFunctionSpec());
            // pAllocateInfo, slot 1, is wrapped in VkMemoryAllocateInfo, whose getters read
            // allocationSize at member 2 and memoryTypeIndex at member 3.
            return neverNull(new Structs.VkMemoryAllocateInfo(AbstractStruct.containerOf(functionCall.getArgument(1))));
        }

        // pAllocator, slot 2, is wrapped in VkAllocationCallbacks, a view that has no member
        // getters; it can be obtained, but not inspected, through this class.
        public static Structs.@NonNull VkAllocationCallbacks getArgumentPAllocator(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKALLOCATEMEMORY.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkAllocationCallbacks(AbstractStruct.containerOf(functionCall.getArgument(2))));
        }

        // pMemory, slot 3, is a single-handle output, so it is a HandleAttachment rather than the
        // array form used for descriptor sets.
        public static @NonNull HandleAttachment getArgumentPMemory(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKALLOCATEMEMORY.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(HandleAttachment.class, functionCall.getArgument(3), "vkAllocateMemory.pMemory"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkBeginCommandBuffer} call.
     */
    @NonNullByDefault({})
    public static final class VkBeginCommandBufferDecorator
    {
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, returnValue, "vkBeginCommandBuffer.<return value>");
        }

        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKBEGINCOMMANDBUFFER.equals(functionCall.getFunctionSpec());
            // Returns the recorded VkResult as a model constant, for comparison with constants
            // from the model.
            return convertReturnValue(functionCall.getReturnValue());
        }

        // commandBuffer, slot 0, is read as Pointer: command buffers are dispatchable, like the
        // device.
        public static @NonNull Pointer getArgumentCommandBuffer(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKBEGINCOMMANDBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkBeginCommandBuffer.commandBuffer"));
        }

        // pBeginInfo, slot 1, gives access to the usage flags and to a nested inheritance-info
        // view.
        public static Structs.@NonNull VkCommandBufferBeginInfo getArgumentPBeginInfo(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKBEGINCOMMANDBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkCommandBufferBeginInfo(AbstractStruct.containerOf(functionCall.getArgument(1))));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkBindBufferMemory} call.
     */
    @NonNullByDefault({})
    public static final class VkBindBufferMemoryDecorator
    {
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, returnValue, "vkBindBufferMemory.<return value>");
        }

        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKBINDBUFFERMEMORY.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static @NonNull Pointer getArgumentDevice(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKBINDBUFFERMEMORY.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkBindBufferMemory.device"));
        }

        // buffer, slot 1, and memory, slot 2, are both Handle values; the order is device, buffer,
        // memory, memoryOffset.
        public static @NonNull Handle getArgumentBuffer(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKBINDBUFFERMEMORY.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(1), "vkBindBufferMemory.buffer"));
        }

        public static @NonNull Handle getArgumentMemory(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKBINDBUFFERMEMORY.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(2), "vkBindBufferMemory.memory"));
        }

        // memoryOffset, slot 3, is a device size, read as Long.
        public static @NonNull Long getArgumentMemoryOffset(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKBINDBUFFERMEMORY.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(3), "vkBindBufferMemory.memoryOffset"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkBindImageMemory} call.
     */
    @NonNullByDefault({})
    public static final class VkBindImageMemoryDecorator
    {
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, returnValue, "vkBindImageMemory.<return value>");
        }

        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKBINDIMAGEMEMORY.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static @NonNull Pointer getArgumentDevice(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKBINDIMAGEMEMORY.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkBindImageMemory.device"));
        }

        // image sits at slot 1, so the layout matches vkBindBufferMemory with the image in place
        // of the buffer.
        public static @NonNull Handle getArgumentImage(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKBINDIMAGEMEMORY.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(1), "vkBindImageMemory.image"));
        }

        public static @NonNull Handle getArgumentMemory(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKBINDIMAGEMEMORY.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(2), "vkBindImageMemory.memory"));
        }

        public static @NonNull Long getArgumentMemoryOffset(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKBINDIMAGEMEMORY.equals(functionCall.getFunctionSpec());
            // memoryOffset is again slot 3, read as Long.
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(3), "vkBindImageMemory.memoryOffset"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCmdBeginRenderPass} call.
     */
    @NonNullByDefault({})
    public static final class VkCmdBeginRenderPassDecorator
    {

        // Command-recording decorators expose no getter for slot 0, the command buffer;
        // pRenderPassBegin is slot 1.
        public static Structs.@NonNull VkRenderPassBeginInfo getArgumentPRenderPassBegin(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDBEGINRENDERPASS.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkRenderPassBeginInfo(AbstractStruct.containerOf(functionCall.getArgument(1))));
        }

        // contents, slot 2, is an enum argument read as a model constant, so it can be compared
        // with Constants.VK_SUBPASS_CONTENTS_INLINE or
        // VK_SUBPASS_CONTENTS_SECONDARY_COMMAND_BUFFERS.
        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentContents(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDBEGINRENDERPASS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(2), "vkCmdBeginRenderPass.contents"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCmdBindDescriptorSets} call.
     */
    @NonNullByDefault({})
    public static final class VkCmdBindDescriptorSetsDecorator
    {

        // pipelineBindPoint, slot 1, can be compared with
        // Constants.VK_PIPELINE_BIND_POINT_GRAPHICS or VK_PIPELINE_BIND_POINT_COMPUTE.
        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentPipelineBindPoint(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDBINDDESCRIPTORSETS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(1), "vkCmdBindDescriptorSets.pipelineBindPoint"));
        }

        // layout, slot 2, is the pipeline layout handle.
        public static @NonNull Handle getArgumentLayout(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDBINDDESCRIPTORSETS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(2), "vkCmdBindDescriptorSets.layout"));
        }

        // firstSet, slot 3, is read as Long even though it is a 32-bit count in the API.
        public static @NonNull Long getArgumentFirstSet(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDBINDDESCRIPTORSETS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(3), "vkCmdBindDescriptorSets.firstSet"));
        }

        // Reads slot 5, not 4: the order is commandBuffer 0, pipelineBindPoint 1, layout 2,
        // firstSet 3, descriptorSetCount 4, pDescriptorSets 5, and the count at 4 is skipped.
        public static @NonNull HandleArrayAttachment getArgumentPDescriptorSets(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDBINDDESCRIPTORSETS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(HandleArrayAttachment.class, functionCall.getArgument(5), "vkCmdBindDescriptorSets.pDescriptorSets"));
        }

        // Slot 7 for the same reason: dynamicOffsetCount at 6 comes before pDynamicOffsets. The
        // offsets are read as longs, not handles.
        public static @NonNull LongsArgAttachment getArgumentPDynamicOffsets(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDBINDDESCRIPTORSETS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(7), "vkCmdBindDescriptorSets.pDynamicOffsets"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCmdBindIndexBuffer} call.
     */
    @NonNullByDefault({})
    public static final class VkCmdBindIndexBufferDecorator
    {

        // buffer is slot 1, after the command buffer.
        public static @NonNull Handle getArgumentBuffer(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDBINDINDEXBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(1), "vkCmdBindIndexBuffer.buffer"));
        }

        // offset, slot 2, is read as Long.
        public static @NonNull Long getArgumentOffset(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDBINDINDEXBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(2), "vkCmdBindIndexBuffer.offset"));
        }

        // indexType, slot 3, is an enum read as a model constant rather than a number.
        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentIndexType(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDBINDINDEXBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(3), "vkCmdBindIndexBuffer.indexType"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCmdBindPipeline} call.
     */
    @NonNullByDefault({})
    public static final class VkCmdBindPipelineDecorator
    {

        // pipelineBindPoint, slot 1, uses the same constant type as in vkCmdBindDescriptorSets.
        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentPipelineBindPoint(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDBINDPIPELINE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(1), "vkCmdBindPipeline.pipelineBindPoint"));
        }

        // pipeline, slot 2, is the Handle of the pipeline being bound.
        public static @NonNull Handle getArgumentPipeline(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDBINDPIPELINE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(2), "vkCmdBindPipeline.pipeline"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCmdBindVertexBuffers} call.
     */
    @NonNullByDefault({})
    public static final class VkCmdBindVertexBuffersDecorator
    {

        // firstBinding, slot 1, read as Long.
        public static @NonNull Long getArgumentFirstBinding(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDBINDVERTEXBUFFERS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(1), "vkCmdBindVertexBuffers.firstBinding"));
        }

        // bindingCount, slot 2, gives the expected length of both arrays that follow.
        public static @NonNull Long getArgumentBindingCount(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDBINDVERTEXBUFFERS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(2), "vkCmdBindVertexBuffers.bindingCount"));
        }

        // pBuffers, slot 3, holds bindingCount handles as a HandleArrayAttachment.
        public static @NonNull HandleArrayAttachment getArgumentPBuffers(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDBINDVERTEXBUFFERS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(HandleArrayAttachment.class, functionCall.getArgument(3), "vkCmdBindVertexBuffers.pBuffers"));
        }

        // pOffsets, slot 4, holds one Long offset per buffer, matched by position with pBuffers.
        public static @NonNull LongsArgAttachment getArgumentPOffsets(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDBINDVERTEXBUFFERS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(4), "vkCmdBindVertexBuffers.pOffsets"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCmdBlitImage} call.
     */
    @NonNullByDefault({})
    public static final class VkCmdBlitImageDecorator
    {

        // srcImage is slot 1.
        public static @NonNull Handle getArgumentSrcImage(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDBLITIMAGE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(1), "vkCmdBlitImage.srcImage"));
        }

        // dstImage is slot 3 because srcImageLayout occupies slot 2.
        public static @NonNull Handle getArgumentDstImage(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDBLITIMAGE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(3), "vkCmdBlitImage.dstImage"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCmdClearColorImage} call.
     */
    @NonNullByDefault({})
    public static final class VkCmdClearColorImageDecorator
    {

        // image is slot 1; the clear color and ranges in later slots get no accessor here.
        public static @NonNull Handle getArgumentImage(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDCLEARCOLORIMAGE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(1), "vkCmdClearColorImage.image"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCmdClearDepthStencilImage} call.
     */
    @NonNullByDefault({})
    public static final class VkCmdClearDepthStencilImageDecorator
    {

        // image is slot 1, as in the color clear.
        public static @NonNull Handle getArgumentImage(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDCLEARDEPTHSTENCILIMAGE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(1), "vkCmdClearDepthStencilImage.image"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCmdCopyBuffer} call.
     */
    @NonNullByDefault({})
    public static final class VkCmdCopyBufferDecorator
    {

        // srcBuffer is slot 1 and dstBuffer slot 2; no layout arguments come between buffers.
        public static @NonNull Handle getArgumentSrcBuffer(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDCOPYBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(1), "vkCmdCopyBuffer.srcBuffer"));
        }

        public static @NonNull Handle getArgumentDstBuffer(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDCOPYBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(2), "vkCmdCopyBuffer.dstBuffer"));
        }

        // pRegions is slot 4 because regionCount sits at 3; AbstractStruct.listOf builds one
        // VkBufferCopy view per element through the constructor reference.
        public static @NonNull List<Structs.VkBufferCopy> getArgumentPRegions(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDCOPYBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(AbstractStruct.listOf(functionCall.getArgument(4), Structs.VkBufferCopy::new));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCmdCopyBufferToImage} call.
     */
    @NonNullByDefault({})
    public static final class VkCmdCopyBufferToImageDecorator
    {

        // srcBuffer is slot 1.
        public static @NonNull Handle getArgumentSrcBuffer(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDCOPYBUFFERTOIMAGE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(1), "vkCmdCopyBufferToImage.srcBuffer"));
        }

        // dstImage is slot 2, directly after the source buffer.
        public static @NonNull Handle getArgumentDstImage(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDCOPYBUFFERTOIMAGE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(2), "vkCmdCopyBufferToImage.dstImage"));
        }

        // pRegions is slot 5: dstImageLayout at 3 and regionCount at 4 come first.
        public static @NonNull List<Structs.VkBufferImageCopy> getArgumentPRegions(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDCOPYBUFFERTOIMAGE.equals(functionCall.getFunctionSpec());
            return neverNull(AbstractStruct.listOf(functionCall.getArgument(5), Structs.VkBufferImageCopy::new));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCmdCopyImage} call.
     */
    @NonNullByDefault({})
    public static final class VkCmdCopyImageDecorator
    {

        // srcImage is slot 1.
        public static @NonNull Handle getArgumentSrcImage(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDCOPYIMAGE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(1), "vkCmdCopyImage.srcImage"));
        }

        // dstImage is slot 3, after srcImageLayout at 2.
        public static @NonNull Handle getArgumentDstImage(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDCOPYIMAGE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(3), "vkCmdCopyImage.dstImage"));
        }

        // pRegions is slot 6: dstImageLayout 4 and regionCount 5 precede it, one more than in the
        // buffer-to-image copy.
        public static @NonNull List<Structs.VkImageCopy> getArgumentPRegions(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDCOPYIMAGE.equals(functionCall.getFunctionSpec());
            return neverNull(AbstractStruct.listOf(functionCall.getArgument(6), Structs.VkImageCopy::new));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCmdCopyImageToBuffer} call.
     */
    @NonNullByDefault({})
    public static final class VkCmdCopyImageToBufferDecorator
    {

        // srcImage is slot 1.
        public static @NonNull Handle getArgumentSrcImage(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDCOPYIMAGETOBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(1), "vkCmdCopyImageToBuffer.srcImage"));
        }

        // dstBuffer is slot 3 because srcImageLayout takes slot 2.
        public static @NonNull Handle getArgumentDstBuffer(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDCOPYIMAGETOBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(3), "vkCmdCopyImageToBuffer.dstBuffer"));
        }

        // pRegions is slot 5 and reuses the VkBufferImageCopy view of the opposite copy direction.
        public static @NonNull List<Structs.VkBufferImageCopy> getArgumentPRegions(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDCOPYIMAGETOBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(AbstractStruct.listOf(functionCall.getArgument(5), Structs.VkBufferImageCopy::new));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCmdDispatchIndirect} call.
     */
    @NonNullByDefault({})
    public static final class VkCmdDispatchIndirectDecorator
    {

        // buffer, slot 1, is the indirect argument buffer.
        public static @NonNull Handle getArgumentBuffer(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDDISPATCHINDIRECT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(1), "vkCmdDispatchIndirect.buffer"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCmdDrawIndexedIndirect} call.
     */
    @NonNullByDefault({})
    public static final class VkCmdDrawIndexedIndirectDecorator
    {

        // Same slot 1 as the other indirect commands.
        public static @NonNull Handle getArgumentBuffer(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDDRAWINDEXEDINDIRECT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(1), "vkCmdDrawIndexedIndirect.buffer"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCmdDrawIndirect} call.
     */
    @NonNullByDefault({})
    public static final class VkCmdDrawIndirectDecorator
    {

        // buffer is again slot 1, so all three indirect decorators read the same position.
        public static @NonNull Handle getArgumentBuffer(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDDRAWINDIRECT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(1), "vkCmdDrawIndirect.buffer"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCmdExecuteCommands} call.
     */
    @NonNullByDefault({})
    public static final class VkCmdExecuteCommandsDecorator
    {

        // pCommandBuffers is slot 2 after commandBufferCount at 1, read as longs like in
        // vkAllocateCommandBuffers.
        public static @NonNull LongsArgAttachment getArgumentPCommandBuffers(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDEXECUTECOMMANDS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(2), "vkCmdExecuteCommands.pCommandBuffers"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCmdFillBuffer} call.
     */
    @NonNullByDefault({})
    public static final class VkCmdFillBufferDecorator
    {

        // dstBuffer is slot 1.
        public static @NonNull Handle getArgumentDstBuffer(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDFILLBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(1), "vkCmdFillBuffer.dstBuffer"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCmdNextSubpass} call.
     */
    @NonNullByDefault({})
    public static final class VkCmdNextSubpassDecorator
    {

        // contents is slot 1 here, one earlier than in vkCmdBeginRenderPass because no begin-info
        // struct precedes it.
        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentContents(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDNEXTSUBPASS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(1), "vkCmdNextSubpass.contents"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCmdPipelineBarrier} call.
     */
    @NonNullByDefault({})
    public static final class VkCmdPipelineBarrierDecorator
    {

        // pBufferMemoryBarriers is slot 7: the order is commandBuffer, srcStageMask, dstStageMask,
        // dependencyFlags, memoryBarrierCount, pMemoryBarriers, bufferMemoryBarrierCount,
        // pBufferMemoryBarriers.
        public static @NonNull List<Structs.VkBufferMemoryBarrier> getArgumentPBufferMemoryBarriers(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDPIPELINEBARRIER.equals(functionCall.getFunctionSpec());
            return neverNull(AbstractStruct.listOf(functionCall.getArgument(7), Structs.VkBufferMemoryBarrier::new));
        }

        // pImageMemoryBarriers is slot 9, after its count at 8.
        public static @NonNull List<Structs.VkImageMemoryBarrier> getArgumentPImageMemoryBarriers(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDPIPELINEBARRIER.equals(functionCall.getFunctionSpec());
            return neverNull(AbstractStruct.listOf(functionCall.getArgument(9), Structs.VkImageMemoryBarrier::new));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCmdPushConstants} call.
     */
    @NonNullByDefault({})
    public static final class VkCmdPushConstantsDecorator
    {

        // layout is slot 1.
        public static @NonNull Handle getArgumentLayout(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDPUSHCONSTANTS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(1), "vkCmdPushConstants.layout"));
        }

        // stageFlags, slot 2, is a flags value read as Bitfield.
        public static @NonNull Bitfield getArgumentStageFlags(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDPUSHCONSTANTS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Bitfield.class, functionCall.getArgValue(2), "vkCmdPushConstants.stageFlags"));
        }

        // offset, slot 3, read as Long.
        public static @NonNull Long getArgumentOffset(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDPUSHCONSTANTS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(3), "vkCmdPushConstants.offset"));
        }

        // size, slot 4, is the byte count of pValues.
        public static @NonNull Long getArgumentSize(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDPUSHCONSTANTS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(4), "vkCmdPushConstants.size"));
        }

        // pValues, slot 5, is raw data and comes back as a BufferArgAttachment, not as a typed
        // value.
        public static @NonNull BufferArgAttachment getArgumentPValues(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDPUSHCONSTANTS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(BufferArgAttachment.class, functionCall.getArgument(5), "vkCmdPushConstants.pValues"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCmdResolveImage} call.
     */
    @NonNullByDefault({})
    public static final class VkCmdResolveImageDecorator
    {

        // srcImage is slot 1.
        public static @NonNull Handle getArgumentSrcImage(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDRESOLVEIMAGE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(1), "vkCmdResolveImage.srcImage"));
        }

        // dstImage is slot 3, after srcImageLayout.
        public static @NonNull Handle getArgumentDstImage(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDRESOLVEIMAGE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(3), "vkCmdResolveImage.dstImage"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCmdSetBlendConstants} call.
     */
    @NonNullByDefault({})
    public static final class VkCmdSetBlendConstantsDecorator
    {

        // blendConstants, slot 1, is a fixed array of four floats, held as FloatsArgAttachment.
        public static @NonNull FloatsArgAttachment getArgumentBlendConstants(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDSETBLENDCONSTANTS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(FloatsArgAttachment.class, functionCall.getArgument(1), "vkCmdSetBlendConstants.blendConstants"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCmdSetDepthBias} call.
     */
    @NonNullByDefault({})
    public static final class VkCmdSetDepthBiasDecorator
    {

        // depthBiasConstantFactor is slot 1, read as Float.
        public static @NonNull Float getArgumentDepthBiasConstantFactor(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDSETDEPTHBIAS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(1), "vkCmdSetDepthBias.depthBiasConstantFactor"));
        }

        // depthBiasClamp is slot 2; the API puts the clamp between the two factors.
        public static @NonNull Float getArgumentDepthBiasClamp(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDSETDEPTHBIAS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(2), "vkCmdSetDepthBias.depthBiasClamp"));
        }

        // depthBiasSlopeFactor is slot 3.
        public static @NonNull Float getArgumentDepthBiasSlopeFactor(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDSETDEPTHBIAS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(3), "vkCmdSetDepthBias.depthBiasSlopeFactor"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCmdSetDepthBounds} call.
     */
    @NonNullByDefault({})
    public static final class VkCmdSetDepthBoundsDecorator
    {

        // minDepthBounds is slot 1, read as Float.
        public static @NonNull Float getArgumentMinDepthBounds(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDSETDEPTHBOUNDS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(1), "vkCmdSetDepthBounds.minDepthBounds"));
        }

        // maxDepthBounds is slot 2.
        public static @NonNull Float getArgumentMaxDepthBounds(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDSETDEPTHBOUNDS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(2), "vkCmdSetDepthBounds.maxDepthBounds"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCmdSetLineWidth} call.
     */
    @NonNullByDefault({})
    public static final class VkCmdSetLineWidthDecorator
    {

        // lineWidth is slot 1, the only argument after the command buffer.
        public static @NonNull Float getArgumentLineWidth(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDSETLINEWIDTH.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Float.class, functionCall.getArgValue(1), "vkCmdSetLineWidth.lineWidth"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCmdSetScissor} call.
     */
    @NonNullByDefault({})
    public static final class VkCmdSetScissorDecorator
    {

        // firstScissor is slot 1.
        public static @NonNull Long getArgumentFirstScissor(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDSETSCISSOR.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(1), "vkCmdSetScissor.firstScissor"));
        }

        // pScissors is slot 3 after scissorCount at 2; each element is viewed as VkRect2D.
        public static @NonNull List<Structs.VkRect2D> getArgumentPScissors(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDSETSCISSOR.equals(functionCall.getFunctionSpec());
            return neverNull(AbstractStruct.listOf(functionCall.getArgument(3), Structs.VkRect2D::new));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCmdSetStencilCompareMask} call.
     */
    @NonNullByDefault({})
    public static final class VkCmdSetStencilCompareMaskDecorator
    {

        // faceMask, slot 1, is read as Bitfield, while the stencil face constants are
        // AbstractConstantOrAliasSpecExtended.
        public static @NonNull Bitfield getArgumentFaceMask(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDSETSTENCILCOMPAREMASK.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Bitfield.class, functionCall.getArgValue(1), "vkCmdSetStencilCompareMask.faceMask"));
        }

        // compareMask, slot 2, is read as Long.
        public static @NonNull Long getArgumentCompareMask(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDSETSTENCILCOMPAREMASK.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(2), "vkCmdSetStencilCompareMask.compareMask"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCmdSetStencilReference} call.
     */
    @NonNullByDefault({})
    public static final class VkCmdSetStencilReferenceDecorator
    {

        public static @NonNull Bitfield getArgumentFaceMask(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDSETSTENCILREFERENCE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Bitfield.class, functionCall.getArgValue(1), "vkCmdSetStencilReference.faceMask"));
        }

        // reference, slot 2, is read as Long.
        public static @NonNull Long getArgumentReference(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDSETSTENCILREFERENCE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(2), "vkCmdSetStencilReference.reference"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCmdSetStencilWriteMask} call.
     */
    @NonNullByDefault({})
    public static final class VkCmdSetStencilWriteMaskDecorator
    {

        public static @NonNull Bitfield getArgumentFaceMask(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDSETSTENCILWRITEMASK.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Bitfield.class, functionCall.getArgValue(1), "vkCmdSetStencilWriteMask.faceMask"));
        }

        // writeMask, slot 2, is read as Long.
        public static @NonNull Long getArgumentWriteMask(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDSETSTENCILWRITEMASK.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(2), "vkCmdSetStencilWriteMask.writeMask"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCmdSetViewport} call.
     */
    @NonNullByDefault({})
    public static final class VkCmdSetViewportDecorator
    {

        // firstViewport is slot 1.
        public static @NonNull Long getArgumentFirstViewport(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDSETVIEWPORT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(1), "vkCmdSetViewport.firstViewport"));
        }

        // pViewports is slot 3 after viewportCount at 2; each element is a VkViewport view with
        // Float members.
        public static @NonNull List<Structs.VkViewport> getArgumentPViewports(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDSETVIEWPORT.equals(functionCall.getFunctionSpec());
            return neverNull(AbstractStruct.listOf(functionCall.getArgument(3), Structs.VkViewport::new));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCmdUpdateBuffer} call.
     */
    @NonNullByDefault({})
    public static final class VkCmdUpdateBufferDecorator
    {

        // dstBuffer is slot 1; the data in later slots gets no accessor.
        public static @NonNull Handle getArgumentDstBuffer(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDUPDATEBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(1), "vkCmdUpdateBuffer.dstBuffer"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCmdWaitEvents} call.
     */
    @NonNullByDefault({})
    public static final class VkCmdWaitEventsDecorator
    {

        // pBufferMemoryBarriers is slot 8 here, one later than in vkCmdPipelineBarrier, because
        // eventCount and pEvents come before the stage masks and the dependencyFlags slot is
        // absent.
        public static @NonNull List<Structs.VkBufferMemoryBarrier> getArgumentPBufferMemoryBarriers(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDWAITEVENTS.equals(functionCall.getFunctionSpec());
            return neverNull(AbstractStruct.listOf(functionCall.getArgument(8), Structs.VkBufferMemoryBarrier::new));
        }

        // pImageMemoryBarriers is slot 10, after its count at 9.
        public static @NonNull List<Structs.VkImageMemoryBarrier> getArgumentPImageMemoryBarriers(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCMDWAITEVENTS.equals(functionCall.getFunctionSpec());
            return neverNull(AbstractStruct.listOf(functionCall.getArgument(10), Structs.VkImageMemoryBarrier::new));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCreateBuffer} call.
     */
    @NonNullByDefault({})
    public static final class VkCreateBufferDecorator
    {
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, returnValue, "vkCreateBuffer.<return value>");
        }

        // Returns the VkResult recorded for the creation.
        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEBUFFER.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static @NonNull Pointer getArgumentDevice(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkCreateBuffer.device"));
        }

        // pCreateInfo, slot 1, exposes flags, size, usage, sharing mode and queue family indices.
        public static Structs.@NonNull VkBufferCreateInfo getArgumentPCreateInfo(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkBufferCreateInfo(AbstractStruct.containerOf(functionCall.getArgument(1))));
        }

        public static Structs.@NonNull VkAllocationCallbacks getArgumentPAllocator(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkAllocationCallbacks(AbstractStruct.containerOf(functionCall.getArgument(2))));
        }

        // pBuffer, slot 3, is the single created handle as a HandleAttachment.
        public static @NonNull HandleAttachment getArgumentPBuffer(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(HandleAttachment.class, functionCall.getArgument(3), "vkCreateBuffer.pBuffer"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCreateBufferView} call.
     */
    @NonNullByDefault({})
    public static final class VkCreateBufferViewDecorator
    {
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, returnValue, "vkCreateBufferView.<return value>");
        }

        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEBUFFERVIEW.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static @NonNull Pointer getArgumentDevice(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEBUFFERVIEW.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkCreateBufferView.device"));
        }

        // pCreateInfo, slot 1, wraps VkBufferViewCreateInfo, which includes the viewed buffer's
        // Handle.
        public static Structs.@NonNull VkBufferViewCreateInfo getArgumentPCreateInfo(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEBUFFERVIEW.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkBufferViewCreateInfo(AbstractStruct.containerOf(functionCall.getArgument(1))));
        }

        public static Structs.@NonNull VkAllocationCallbacks getArgumentPAllocator(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEBUFFERVIEW.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkAllocationCallbacks(AbstractStruct.containerOf(functionCall.getArgument(2))));
        }

        // pView, slot 3, is the created buffer view handle.
        public static @NonNull HandleAttachment getArgumentPView(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEBUFFERVIEW.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(HandleAttachment.class, functionCall.getArgument(3), "vkCreateBufferView.pView"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCreateComputePipelines} call.
     */
    @NonNullByDefault({})
    public static final class VkCreateComputePipelinesDecorator
    {
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, returnValue, "vkCreateComputePipelines.<return value>");
        }

        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATECOMPUTEPIPELINES.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static @NonNull Pointer getArgumentDevice(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATECOMPUTEPIPELINES.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkCreateComputePipelines.device"));
        }

        // pipelineCache is slot 1, between device and the count.
        public static @NonNull Handle getArgumentPipelineCache(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATECOMPUTEPIPELINES.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(1), "vkCreateComputePipelines.pipelineCache"));
        }

        // createInfoCount, slot 2, is the expected length of both pCreateInfos and pPipelines.
        public static @NonNull Long getArgumentCreateInfoCount(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATECOMPUTEPIPELINES.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(2), "vkCreateComputePipelines.createInfoCount"));
        }

        // pCreateInfos, slot 3, is a list, one VkComputePipelineCreateInfo per pipeline.
        public static @NonNull List<Structs.VkComputePipelineCreateInfo> getArgumentPCreateInfos(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATECOMPUTEPIPELINES.equals(functionCall.getFunctionSpec());
            return neverNull(AbstractStruct.listOf(functionCall.getArgument(3), Structs.VkComputePipelineCreateInfo::new));
        }

        // pAllocator is slot 4 here, not 2, because the pipeline functions take a cache and a
        // count first.
        public static Structs.@NonNull VkAllocationCallbacks getArgumentPAllocator(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATECOMPUTEPIPELINES.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkAllocationCallbacks(AbstractStruct.containerOf(functionCall.getArgument(4))));
        }

        // pPipelines, slot 5, is an array output, unlike the single-handle outputs of the other
        // create functions.
        public static @NonNull HandleArrayAttachment getArgumentPPipelines(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATECOMPUTEPIPELINES.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(HandleArrayAttachment.class, functionCall.getArgument(5), "vkCreateComputePipelines.pPipelines"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCreateDescriptorPool} call.
     */
    @NonNullByDefault({})
    public static final class VkCreateDescriptorPoolDecorator
    {
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, returnValue, "vkCreateDescriptorPool.<return value>");
        }

        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEDESCRIPTORPOOL.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static @NonNull Pointer getArgumentDevice(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEDESCRIPTORPOOL.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkCreateDescriptorPool.device"));
        }

        // pCreateInfo, slot 1, whose view exposes only the pool's flags.
        public static Structs.@NonNull VkDescriptorPoolCreateInfo getArgumentPCreateInfo(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEDESCRIPTORPOOL.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkDescriptorPoolCreateInfo(AbstractStruct.containerOf(functionCall.getArgument(1))));
        }

        public static Structs.@NonNull VkAllocationCallbacks getArgumentPAllocator(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEDESCRIPTORPOOL.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkAllocationCallbacks(AbstractStruct.containerOf(functionCall.getArgument(2))));
        }

        // pDescriptorPool, slot 3, is the created pool handle.
        public static @NonNull HandleAttachment getArgumentPDescriptorPool(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEDESCRIPTORPOOL.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(HandleAttachment.class, functionCall.getArgument(3), "vkCreateDescriptorPool.pDescriptorPool"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCreateDescriptorSetLayout} call.
     */
    @NonNullByDefault({})
    public static final class VkCreateDescriptorSetLayoutDecorator
    {
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, returnValue, "vkCreateDescriptorSetLayout.<return value>");
        }

        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEDESCRIPTORSETLAYOUT.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static @NonNull Pointer getArgumentDevice(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEDESCRIPTORSETLAYOUT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkCreateDescriptorSetLayout.device"));
        }

        // pCreateInfo, slot 1, gives the flags and the list of binding views.
        public static Structs.@NonNull VkDescriptorSetLayoutCreateInfo getArgumentPCreateInfo(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEDESCRIPTORSETLAYOUT.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkDescriptorSetLayoutCreateInfo(AbstractStruct.containerOf(functionCall.getArgument(1))));
        }

        public static Structs.@NonNull VkAllocationCallbacks getArgumentPAllocator(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEDESCRIPTORSETLAYOUT.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkAllocationCallbacks(AbstractStruct.containerOf(functionCall.getArgument(2))));
        }

        // pSetLayout, slot 3, is the created layout handle.
        public static @NonNull HandleAttachment getArgumentPSetLayout(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEDESCRIPTORSETLAYOUT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(HandleAttachment.class, functionCall.getArgument(3), "vkCreateDescriptorSetLayout.pSetLayout"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCreateFramebuffer} call.
     */
    @NonNullByDefault({})
    public static final class VkCreateFramebufferDecorator
    {
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, returnValue, "vkCreateFramebuffer.<return value>");
        }

        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEFRAMEBUFFER.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static @NonNull Pointer getArgumentDevice(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEFRAMEBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkCreateFramebuffer.device"));
        }

        // pCreateInfo, slot 1, exposes the render pass, the attachments and the width, height and
        // layer counts.
        public static Structs.@NonNull VkFramebufferCreateInfo getArgumentPCreateInfo(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEFRAMEBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkFramebufferCreateInfo(AbstractStruct.containerOf(functionCall.getArgument(1))));
        }

        public static Structs.@NonNull VkAllocationCallbacks getArgumentPAllocator(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEFRAMEBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkAllocationCallbacks(AbstractStruct.containerOf(functionCall.getArgument(2))));
        }

        // pFramebuffer, slot 3, is the created framebuffer handle.
        public static @NonNull HandleAttachment getArgumentPFramebuffer(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEFRAMEBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(HandleAttachment.class, functionCall.getArgument(3), "vkCreateFramebuffer.pFramebuffer"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCreateGraphicsPipelines} call.
     */
    @NonNullByDefault({})
    public static final class VkCreateGraphicsPipelinesDecorator
    {
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, returnValue, "vkCreateGraphicsPipelines.<return value>");
        }

        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEGRAPHICSPIPELINES.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static @NonNull Pointer getArgumentDevice(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEGRAPHICSPIPELINES.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkCreateGraphicsPipelines.device"));
        }

        // Same slot layout as vkCreateComputePipelines: cache at 1 and count at 2.
        public static @NonNull Handle getArgumentPipelineCache(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEGRAPHICSPIPELINES.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(1), "vkCreateGraphicsPipelines.pipelineCache"));
        }

        public static @NonNull Long getArgumentCreateInfoCount(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEGRAPHICSPIPELINES.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(2), "vkCreateGraphicsPipelines.createInfoCount"));
        }

        // pCreateInfos, slot 3, is a list of VkGraphicsPipelineCreateInfo views, one per pipeline.
        public static @NonNull List<Structs.VkGraphicsPipelineCreateInfo> getArgumentPCreateInfos(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEGRAPHICSPIPELINES.equals(functionCall.getFunctionSpec());
            return neverNull(AbstractStruct.listOf(functionCall.getArgument(3), Structs.VkGraphicsPipelineCreateInfo::new));
        }

        public static Structs.@NonNull VkAllocationCallbacks getArgumentPAllocator(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEGRAPHICSPIPELINES.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkAllocationCallbacks(AbstractStruct.containerOf(functionCall.getArgument(4))));
        }

        // pPipelines, slot 5, holds createInfoCount handles.
        public static @NonNull HandleArrayAttachment getArgumentPPipelines(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEGRAPHICSPIPELINES.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(HandleArrayAttachment.class, functionCall.getArgument(5), "vkCreateGraphicsPipelines.pPipelines"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCreateImage} call.
     */
    @NonNullByDefault({})
    public static final class VkCreateImageDecorator
    {
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, returnValue, "vkCreateImage.<return value>");
        }

        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEIMAGE.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static @NonNull Pointer getArgumentDevice(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEIMAGE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkCreateImage.device"));
        }

        // pCreateInfo, slot 1, exposes type, format, extent, mip and array counts, samples,
        // tiling, usage, sharing and the initial layout.
        public static Structs.@NonNull VkImageCreateInfo getArgumentPCreateInfo(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEIMAGE.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkImageCreateInfo(AbstractStruct.containerOf(functionCall.getArgument(1))));
        }

        public static Structs.@NonNull VkAllocationCallbacks getArgumentPAllocator(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEIMAGE.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkAllocationCallbacks(AbstractStruct.containerOf(functionCall.getArgument(2))));
        }

        // pImage, slot 3, is the created image handle.
        public static @NonNull HandleAttachment getArgumentPImage(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEIMAGE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(HandleAttachment.class, functionCall.getArgument(3), "vkCreateImage.pImage"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCreateImageView} call.
     */
    @NonNullByDefault({})
    public static final class VkCreateImageViewDecorator
    {
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, returnValue, "vkCreateImageView.<return value>");
        }

        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEIMAGEVIEW.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static @NonNull Pointer getArgumentDevice(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEIMAGEVIEW.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkCreateImageView.device"));
        }

        // pCreateInfo, slot 1, gives the viewed image, view type, format, component mapping and
        // subresource range.
        public static Structs.@NonNull VkImageViewCreateInfo getArgumentPCreateInfo(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEIMAGEVIEW.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkImageViewCreateInfo(AbstractStruct.containerOf(functionCall.getArgument(1))));
        }

        public static Structs.@NonNull VkAllocationCallbacks getArgumentPAllocator(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEIMAGEVIEW.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkAllocationCallbacks(AbstractStruct.containerOf(functionCall.getArgument(2))));
        }

        // pView, slot 3, is the created image view handle.
        public static @NonNull HandleAttachment getArgumentPView(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEIMAGEVIEW.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(HandleAttachment.class, functionCall.getArgument(3), "vkCreateImageView.pView"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCreateInstance} call.
     */
    @NonNullByDefault({})
    public static final class VkCreateInstanceDecorator
    {

        // vkCreateInstance has no device argument, so pCreateInfo is slot 0 and there is no device
        // getter here.
        public static Structs.@NonNull VkInstanceCreateInfo getArgumentPCreateInfo(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEINSTANCE.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkInstanceCreateInfo(AbstractStruct.containerOf(functionCall.getArgument(0))));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCreatePipelineLayout} call.
     */
    @NonNullByDefault({})
    public static final class VkCreatePipelineLayoutDecorator
    {
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, returnValue, "vkCreatePipelineLayout.<return value>");
        }

        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEPIPELINELAYOUT.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static @NonNull Pointer getArgumentDevice(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEPIPELINELAYOUT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkCreatePipelineLayout.device"));
        }

        // pCreateInfo, slot 1, gives the set layouts and push-constant ranges.
        public static Structs.@NonNull VkPipelineLayoutCreateInfo getArgumentPCreateInfo(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEPIPELINELAYOUT.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkPipelineLayoutCreateInfo(AbstractStruct.containerOf(functionCall.getArgument(1))));
        }

        public static Structs.@NonNull VkAllocationCallbacks getArgumentPAllocator(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEPIPELINELAYOUT.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkAllocationCallbacks(AbstractStruct.containerOf(functionCall.getArgument(2))));
        }

        // pPipelineLayout, slot 3, is the created handle.
        public static @NonNull HandleAttachment getArgumentPPipelineLayout(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATEPIPELINELAYOUT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(HandleAttachment.class, functionCall.getArgument(3), "vkCreatePipelineLayout.pPipelineLayout"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCreateRenderPass} call.
     */
    @NonNullByDefault({})
    public static final class VkCreateRenderPassDecorator
    {
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, returnValue, "vkCreateRenderPass.<return value>");
        }

        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATERENDERPASS.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static @NonNull Pointer getArgumentDevice(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATERENDERPASS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkCreateRenderPass.device"));
        }

        // pCreateInfo, slot 1, gives the attachment, subpass and dependency lists.
        public static Structs.@NonNull VkRenderPassCreateInfo getArgumentPCreateInfo(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATERENDERPASS.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkRenderPassCreateInfo(AbstractStruct.containerOf(functionCall.getArgument(1))));
        }

        public static Structs.@NonNull VkAllocationCallbacks getArgumentPAllocator(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATERENDERPASS.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkAllocationCallbacks(AbstractStruct.containerOf(functionCall.getArgument(2))));
        }

        // pRenderPass, slot 3, is the created handle.
        public static @NonNull HandleAttachment getArgumentPRenderPass(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATERENDERPASS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(HandleAttachment.class, functionCall.getArgument(3), "vkCreateRenderPass.pRenderPass"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCreateShaderModule} call.
     */
    @NonNullByDefault({})
    public static final class VkCreateShaderModuleDecorator
    {
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, returnValue, "vkCreateShaderModule.<return value>");
        }

        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATESHADERMODULE.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static @NonNull Pointer getArgumentDevice(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATESHADERMODULE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkCreateShaderModule.device"));
        }

        // pCreateInfo, slot 1, exposes only the flags of the shader module create info.
        public static Structs.@NonNull VkShaderModuleCreateInfo getArgumentPCreateInfo(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATESHADERMODULE.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkShaderModuleCreateInfo(AbstractStruct.containerOf(functionCall.getArgument(1))));
        }

        public static Structs.@NonNull VkAllocationCallbacks getArgumentPAllocator(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATESHADERMODULE.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkAllocationCallbacks(AbstractStruct.containerOf(functionCall.getArgument(2))));
        }

        // pShaderModule, slot 3, is the created handle.
        public static @NonNull HandleAttachment getArgumentPShaderModule(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATESHADERMODULE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(HandleAttachment.class, functionCall.getArgument(3), "vkCreateShaderModule.pShaderModule"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkCreateSwapchainKHR} call.
     */
    @NonNullByDefault({})
    public static final class VkCreateSwapchainKHRDecorator
    {
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, returnValue, "vkCreateSwapchainKHR.<return value>");
        }

        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATESWAPCHAINKHR.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static @NonNull Pointer getArgumentDevice(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATESWAPCHAINKHR.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkCreateSwapchainKHR.device"));
        }

        // pCreateInfo, slot 1, wraps the largest view here, with members up to index 17.
        public static Structs.@NonNull VkSwapchainCreateInfoKHR getArgumentPCreateInfo(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATESWAPCHAINKHR.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkSwapchainCreateInfoKHR(AbstractStruct.containerOf(functionCall.getArgument(1))));
        }

        public static Structs.@NonNull VkAllocationCallbacks getArgumentPAllocator(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATESWAPCHAINKHR.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkAllocationCallbacks(AbstractStruct.containerOf(functionCall.getArgument(2))));
        }

        // pSwapchain, slot 3, is the created swapchain handle.
        public static @NonNull HandleAttachment getArgumentPSwapchain(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKCREATESWAPCHAINKHR.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(HandleAttachment.class, functionCall.getArgument(3), "vkCreateSwapchainKHR.pSwapchain"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkDestroyBuffer} call.
     */
    @NonNullByDefault({})
    public static final class VkDestroyBufferDecorator
    {

        // The destroy decorators share one layout: device at 0 read as Pointer, the object at 1
        // read as Handle, the allocator at 2.
        public static @NonNull Pointer getArgumentDevice(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKDESTROYBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkDestroyBuffer.device"));
        }

        // buffer, slot 1, is the handle being destroyed.
        public static @NonNull Handle getArgumentBuffer(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKDESTROYBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(1), "vkDestroyBuffer.buffer"));
        }

        // pAllocator is slot 2 here, since destroy functions have no create info before it.
        public static Structs.@NonNull VkAllocationCallbacks getArgumentPAllocator(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKDESTROYBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkAllocationCallbacks(AbstractStruct.containerOf(functionCall.getArgument(2))));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkDestroyBufferView} call.
     */
    @NonNullByDefault({})
    public static final class VkDestroyBufferViewDecorator
    {

        public static @NonNull Pointer getArgumentDevice(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKDESTROYBUFFERVIEW.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkDestroyBufferView.device"));
        }

        // bufferView, slot 1.
        public static @NonNull Handle getArgumentBufferView(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKDESTROYBUFFERVIEW.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(1), "vkDestroyBufferView.bufferView"));
        }

        public static Structs.@NonNull VkAllocationCallbacks getArgumentPAllocator(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKDESTROYBUFFERVIEW.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkAllocationCallbacks(AbstractStruct.containerOf(functionCall.getArgument(2))));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkDestroyDescriptorPool} call.
     */
    @NonNullByDefault({})
    public static final class VkDestroyDescriptorPoolDecorator
    {

        public static @NonNull Pointer getArgumentDevice(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKDESTROYDESCRIPTORPOOL.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkDestroyDescriptorPool.device"));
        }

        // descriptorPool, slot 1.
        public static @NonNull Handle getArgumentDescriptorPool(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKDESTROYDESCRIPTORPOOL.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(1), "vkDestroyDescriptorPool.descriptorPool"));
        }

        public static Structs.@NonNull VkAllocationCallbacks getArgumentPAllocator(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKDESTROYDESCRIPTORPOOL.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkAllocationCallbacks(AbstractStruct.containerOf(functionCall.getArgument(2))));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkDestroyDescriptorSetLayout} call.
     */
    @NonNullByDefault({})
    public static final class VkDestroyDescriptorSetLayoutDecorator
    {

        public static @NonNull Pointer getArgumentDevice(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKDESTROYDESCRIPTORSETLAYOUT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkDestroyDescriptorSetLayout.device"));
        }

        // descriptorSetLayout, slot 1.
        public static @NonNull Handle getArgumentDescriptorSetLayout(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKDESTROYDESCRIPTORSETLAYOUT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(1), "vkDestroyDescriptorSetLayout.descriptorSetLayout"));
        }

        public static Structs.@NonNull VkAllocationCallbacks getArgumentPAllocator(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKDESTROYDESCRIPTORSETLAYOUT.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkAllocationCallbacks(AbstractStruct.containerOf(functionCall.getArgument(2))));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkDestroyFramebuffer} call.
     */
    @NonNullByDefault({})
    public static final class VkDestroyFramebufferDecorator
    {

        public static @NonNull Pointer getArgumentDevice(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKDESTROYFRAMEBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkDestroyFramebuffer.device"));
        }

        // framebuffer, slot 1.
        public static @NonNull Handle getArgumentFramebuffer(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKDESTROYFRAMEBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(1), "vkDestroyFramebuffer.framebuffer"));
        }

        public static Structs.@NonNull VkAllocationCallbacks getArgumentPAllocator(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKDESTROYFRAMEBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkAllocationCallbacks(AbstractStruct.containerOf(functionCall.getArgument(2))));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkDestroyImage} call.
     */
    @NonNullByDefault({})
    public static final class VkDestroyImageDecorator
    {

        public static @NonNull Pointer getArgumentDevice(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKDESTROYIMAGE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkDestroyImage.device"));
        }

        // image, slot 1.
        public static @NonNull Handle getArgumentImage(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKDESTROYIMAGE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(1), "vkDestroyImage.image"));
        }

        public static Structs.@NonNull VkAllocationCallbacks getArgumentPAllocator(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKDESTROYIMAGE.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkAllocationCallbacks(AbstractStruct.containerOf(functionCall.getArgument(2))));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkDestroyImageView} call.
     */
    @NonNullByDefault({})
    public static final class VkDestroyImageViewDecorator
    {

        public static @NonNull Pointer getArgumentDevice(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKDESTROYIMAGEVIEW.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkDestroyImageView.device"));
        }

        // imageView, slot 1.
        public static @NonNull Handle getArgumentImageView(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKDESTROYIMAGEVIEW.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(1), "vkDestroyImageView.imageView"));
        }

        public static Structs.@NonNull VkAllocationCallbacks getArgumentPAllocator(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKDESTROYIMAGEVIEW.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkAllocationCallbacks(AbstractStruct.containerOf(functionCall.getArgument(2))));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkDestroyPipeline} call.
     */
    @NonNullByDefault({})
    public static final class VkDestroyPipelineDecorator
    {

        public static @NonNull Pointer getArgumentDevice(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKDESTROYPIPELINE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkDestroyPipeline.device"));
        }

        // pipeline, slot 1; the same getter serves compute and graphics pipelines alike.
        public static @NonNull Handle getArgumentPipeline(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKDESTROYPIPELINE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(1), "vkDestroyPipeline.pipeline"));
        }

        public static Structs.@NonNull VkAllocationCallbacks getArgumentPAllocator(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKDESTROYPIPELINE.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkAllocationCallbacks(AbstractStruct.containerOf(functionCall.getArgument(2))));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkDestroyPipelineLayout} call.
     */
    @NonNullByDefault({})
    public static final class VkDestroyPipelineLayoutDecorator
    {

        public static @NonNull Pointer getArgumentDevice(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKDESTROYPIPELINELAYOUT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkDestroyPipelineLayout.device"));
        }

        // pipelineLayout, slot 1.
        public static @NonNull Handle getArgumentPipelineLayout(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKDESTROYPIPELINELAYOUT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(1), "vkDestroyPipelineLayout.pipelineLayout"));
        }

        public static Structs.@NonNull VkAllocationCallbacks getArgumentPAllocator(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKDESTROYPIPELINELAYOUT.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkAllocationCallbacks(AbstractStruct.containerOf(functionCall.getArgument(2))));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkDestroyRenderPass} call.
     */
    @NonNullByDefault({})
    public static final class VkDestroyRenderPassDecorator
    {

        public static @NonNull Pointer getArgumentDevice(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKDESTROYRENDERPASS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkDestroyRenderPass.device"));
        }

        // renderPass, slot 1.
        public static @NonNull Handle getArgumentRenderPass(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKDESTROYRENDERPASS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(1), "vkDestroyRenderPass.renderPass"));
        }

        public static Structs.@NonNull VkAllocationCallbacks getArgumentPAllocator(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKDESTROYRENDERPASS.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkAllocationCallbacks(AbstractStruct.containerOf(functionCall.getArgument(2))));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkDestroyShaderModule} call.
     */
    @NonNullByDefault({})
    public static final class VkDestroyShaderModuleDecorator
    {

        public static @NonNull Pointer getArgumentDevice(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKDESTROYSHADERMODULE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkDestroyShaderModule.device"));
        }

        // shaderModule, slot 1.
        public static @NonNull Handle getArgumentShaderModule(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKDESTROYSHADERMODULE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(1), "vkDestroyShaderModule.shaderModule"));
        }

        public static Structs.@NonNull VkAllocationCallbacks getArgumentPAllocator(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKDESTROYSHADERMODULE.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkAllocationCallbacks(AbstractStruct.containerOf(functionCall.getArgument(2))));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkDestroySwapchainKHR} call.
     */
    @NonNullByDefault({})
    public static final class VkDestroySwapchainKHRDecorator
    {

        public static @NonNull Pointer getArgumentDevice(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKDESTROYSWAPCHAINKHR.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkDestroySwapchainKHR.device"));
        }

        // swapchain, slot 1, as in the other destroy decorators.
        public static @NonNull Handle getArgumentSwapchain(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKDESTROYSWAPCHAINKHR.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(1), "vkDestroySwapchainKHR.swapchain"));
        }

        public static Structs.@NonNull VkAllocationCallbacks getArgumentPAllocator(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKDESTROYSWAPCHAINKHR.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkAllocationCallbacks(AbstractStruct.containerOf(functionCall.getArgument(2))));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkDeviceWaitIdle} call.
     */
    @NonNullByDefault({})
    public static final class VkDeviceWaitIdleDecorator
    {

        // device is the only argument, slot 0.
        public static @NonNull Pointer getArgumentDevice(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKDEVICEWAITIDLE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkDeviceWaitIdle.device"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkEndCommandBuffer} call.
     */
    @NonNullByDefault({})
    public static final class VkEndCommandBufferDecorator
    {
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, returnValue, "vkEndCommandBuffer.<return value>");
        }

        // Returns the VkResult of ending the command buffer.
        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKENDCOMMANDBUFFER.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        // commandBuffer is slot 0 and, being dispatchable, is read as Pointer.
        public static @NonNull Pointer getArgumentCommandBuffer(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKENDCOMMANDBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkEndCommandBuffer.commandBuffer"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkFreeCommandBuffers} call.
     */
    @NonNullByDefault({})
    public static final class VkFreeCommandBuffersDecorator
    {

        public static @NonNull Pointer getArgumentDevice(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKFREECOMMANDBUFFERS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkFreeCommandBuffers.device"));
        }

        // commandPool is slot 1, read as Handle.
        public static @NonNull Handle getArgumentCommandPool(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKFREECOMMANDBUFFERS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(1), "vkFreeCommandBuffers.commandPool"));
        }

        // commandBufferCount is slot 2.
        public static @NonNull Long getArgumentCommandBufferCount(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKFREECOMMANDBUFFERS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(2), "vkFreeCommandBuffers.commandBufferCount"));
        }

        // pCommandBuffers is slot 3, again as longs rather than handles.
        public static @NonNull LongsArgAttachment getArgumentPCommandBuffers(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKFREECOMMANDBUFFERS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(3), "vkFreeCommandBuffers.pCommandBuffers"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkFreeDescriptorSets} call.
     */
    @NonNullByDefault({})
    public static final class VkFreeDescriptorSetsDecorator
    {
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, returnValue, "vkFreeDescriptorSets.<return value>");
        }

        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKFREEDESCRIPTORSETS.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static @NonNull Pointer getArgumentDevice(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKFREEDESCRIPTORSETS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkFreeDescriptorSets.device"));
        }

        // descriptorPool is slot 1.
        public static @NonNull Handle getArgumentDescriptorPool(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKFREEDESCRIPTORSETS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(1), "vkFreeDescriptorSets.descriptorPool"));
        }

        // descriptorSetCount is slot 2.
        public static @NonNull Long getArgumentDescriptorSetCount(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKFREEDESCRIPTORSETS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(2), "vkFreeDescriptorSets.descriptorSetCount"));
        }

        // pDescriptorSets is slot 3 and, unlike command buffers, is read as a
        // HandleArrayAttachment.
        public static @NonNull HandleArrayAttachment getArgumentPDescriptorSets(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKFREEDESCRIPTORSETS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(HandleArrayAttachment.class, functionCall.getArgument(3), "vkFreeDescriptorSets.pDescriptorSets"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkFreeMemory} call.
     */
    @NonNullByDefault({})
    public static final class VkFreeMemoryDecorator
    {

        public static @NonNull Pointer getArgumentDevice(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKFREEMEMORY.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkFreeMemory.device"));
        }

        // memory, slot 1, is the handle being freed.
        public static @NonNull Handle getArgumentMemory(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKFREEMEMORY.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(1), "vkFreeMemory.memory"));
        }

        // pAllocator is slot 2, as in the destroy decorators.
        public static Structs.@NonNull VkAllocationCallbacks getArgumentPAllocator(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKFREEMEMORY.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.VkAllocationCallbacks(AbstractStruct.containerOf(functionCall.getArgument(2))));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkGetQueryPoolResults} call.
     */
    @NonNullByDefault({})
    public static final class VkGetQueryPoolResultsDecorator
    {

        // queryPool is slot 1; device at slot 0 gets no getter here.
        public static @NonNull Handle getArgumentQueryPool(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKGETQUERYPOOLRESULTS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(1), "vkGetQueryPoolResults.queryPool"));
        }

        // queryCount is slot 3 because firstQuery sits at 2.
        public static @NonNull Long getArgumentQueryCount(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKGETQUERYPOOLRESULTS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(3), "vkGetQueryPoolResults.queryCount"));
        }

        // flags is slot 7, after dataSize 4, pData 5 and stride 6. It is a Bitfield and can be
        // compared with VK_QUERY_RESULT_WAIT_BIT only through Bitfield's own means.
        public static @NonNull Bitfield getArgumentFlags(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKGETQUERYPOOLRESULTS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Bitfield.class, functionCall.getArgValue(7), "vkGetQueryPoolResults.flags"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkGetSwapchainImagesKHR} call.
     */
    @NonNullByDefault({})
    public static final class VkGetSwapchainImagesKHRDecorator
    {
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, returnValue, "vkGetSwapchainImagesKHR.<return value>");
        }

        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKGETSWAPCHAINIMAGESKHR.equals(functionCall.getFunctionSpec());
            // Returns the VkResult of the image query.
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static @NonNull Pointer getArgumentDevice(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKGETSWAPCHAINIMAGESKHR.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkGetSwapchainImagesKHR.device"));
        }

        public static @NonNull Handle getArgumentSwapchain(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKGETSWAPCHAINIMAGESKHR.equals(functionCall.getFunctionSpec());
            // swapchain is slot 1.
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(1), "vkGetSwapchainImagesKHR.swapchain"));
        }

        // pSwapchainImageCount, slot 2, is an in/out count and is held as a LongPtrArgAttachment,
        // not as a plain Long.
        public static @NonNull LongPtrArgAttachment getArgumentPSwapchainImageCount(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKGETSWAPCHAINIMAGESKHR.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongPtrArgAttachment.class, functionCall.getArgument(2), "vkGetSwapchainImagesKHR.pSwapchainImageCount"));
        }

        // pSwapchainImages, slot 3, is the array output of image handles.
        public static @NonNull HandleArrayAttachment getArgumentPSwapchainImages(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKGETSWAPCHAINIMAGESKHR.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(HandleArrayAttachment.class, functionCall.getArgument(3), "vkGetSwapchainImagesKHR.pSwapchainImages"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkQueueSubmit} call.
     */
    @NonNullByDefault({})
    public static final class VkQueueSubmitDecorator
    {

        // queue is slot 0 and, being dispatchable, is read as Pointer.
        public static @NonNull Pointer getArgumentQueue(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKQUEUESUBMIT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkQueueSubmit.queue"));
        }

        // submitCount, slot 1, is the expected length of pSubmits.
        public static @NonNull Long getArgumentSubmitCount(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKQUEUESUBMIT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(1), "vkQueueSubmit.submitCount"));
        }

        // pSubmits, slot 2, is a list of VkSubmitInfo views.
        public static @NonNull List<Structs.VkSubmitInfo> getArgumentPSubmits(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKQUEUESUBMIT.equals(functionCall.getFunctionSpec());
            return neverNull(AbstractStruct.listOf(functionCall.getArgument(2), Structs.VkSubmitInfo::new));
        }

        // fence, slot 3, is read as Handle.
        public static @NonNull Handle getArgumentFence(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKQUEUESUBMIT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(3), "vkQueueSubmit.fence"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkQueueWaitIdle} call.
     */
    @NonNullByDefault({})
    public static final class VkQueueWaitIdleDecorator
    {

        // queue is the only argument, slot 0.
        public static @NonNull Pointer getArgumentQueue(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKQUEUEWAITIDLE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkQueueWaitIdle.queue"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkResetCommandBuffer} call.
     */
    @NonNullByDefault({})
    public static final class VkResetCommandBufferDecorator
    {
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, returnValue, "vkResetCommandBuffer.<return value>");
        }

        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKRESETCOMMANDBUFFER.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        // commandBuffer is slot 0, read as Pointer.
        public static @NonNull Pointer getArgumentCommandBuffer(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKRESETCOMMANDBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkResetCommandBuffer.commandBuffer"));
        }

        // flags, slot 1, read as Bitfield.
        public static @NonNull Bitfield getArgumentFlags(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKRESETCOMMANDBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Bitfield.class, functionCall.getArgValue(1), "vkResetCommandBuffer.flags"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkResetDescriptorPool} call.
     */
    @NonNullByDefault({})
    public static final class VkResetDescriptorPoolDecorator
    {
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, returnValue, "vkResetDescriptorPool.<return value>");
        }

        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKRESETDESCRIPTORPOOL.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static @NonNull Pointer getArgumentDevice(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKRESETDESCRIPTORPOOL.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "vkResetDescriptorPool.device"));
        }

        // descriptorPool is slot 1.
        public static @NonNull Handle getArgumentDescriptorPool(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKRESETDESCRIPTORPOOL.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Handle.class, functionCall.getArgValue(1), "vkResetDescriptorPool.descriptorPool"));
        }

        // flags, slot 2, read as Bitfield.
        public static @NonNull Bitfield getArgumentFlags(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKRESETDESCRIPTORPOOL.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Bitfield.class, functionCall.getArgValue(2), "vkResetDescriptorPool.flags"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkUpdateDescriptorSets} call.
     */
    @NonNullByDefault({})
    public static final class VkUpdateDescriptorSetsDecorator
    {

        // pDescriptorWrites is slot 2, after device 0 and descriptorWriteCount 1; the copies at 3
        // and 4 get no accessor here.
        public static @NonNull List<Structs.VkWriteDescriptorSet> getArgumentPDescriptorWrites(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKUPDATEDESCRIPTORSETS.equals(functionCall.getFunctionSpec());
            return neverNull(AbstractStruct.listOf(functionCall.getArgument(2), Structs.VkWriteDescriptorSet::new));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code vkWaitForFences} call.
     */
    @NonNullByDefault({})
    public static final class VkWaitForFencesDecorator
    {

        // fenceCount is slot 1; pFences at 2 gets no accessor.
        public static @NonNull Long getArgumentFenceCount(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKWAITFORFENCES.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(1), "vkWaitForFences.fenceCount"));
        }

        // waitAll, slot 3, is a VkBool32 read as a model constant, the same type as
        // Constants.VK_TRUE.
        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentWaitAll(final @NonNull FunctionCall functionCall)
        {
            assert VULKAN_2.functions.VKWAITFORFENCES.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(3), "vkWaitForFences.waitAll"));
        }
    }

    /**
     * Typed views of the structure arguments.
     */
    public static final class Structs
    {
        /**
         * Private, so Structs only groups the nested views and is never instantiated.
         */
        private Structs()
        {
        }

        /**
         * View of a {@code VkAllocationCallbacks} argument container; members are read by position.
         */
        public static class VkAllocationCallbacks extends AbstractStruct
        {
            /**
             * Each view class fixes its own serialization version, like the enclosing spec.
             */
            private static final long serialVersionUID = 1L;

            /**
             * The container is handed to AbstractStruct unchanged; this view has no getters, so
             * its value lies in the type only.
             */
            public VkAllocationCallbacks(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }
        }

        /**
         * View of a {@code VkApplicationInfo} argument container; members are read by position.
         */
        public static class VkApplicationInfo extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            /**
             * Built from the container returned by VkInstanceCreateInfo.getPApplicationInfo.
             */
            public VkApplicationInfo(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            /**
             * apiVersion is member 6, after sType, pNext, pApplicationName, applicationVersion,
             * pEngineName and engineVersion; it is returned as the raw Long.
             */
            public @NonNull Long getApiVersion()
            {
                return neverNull(longMember(6, "VkApplicationInfo.apiVersion"));
            }
        }

        /**
         * View of a {@code VkAttachmentDescription} argument container; members are read by position.
         */
        public static class VkAttachmentDescription extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkAttachmentDescription(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            /**
             * flags is member 0, since VkAttachmentDescription has no sType or pNext; the string
             * names the flag-bits type that the Bitfield is read against.
             */
            public @NonNull Bitfield getFlags()
            {
                return neverNull(bitfieldMember(KapiSpec.VULKAN_2, "VkAttachmentDescriptionFlagBits", 0, "VkAttachmentDescription.flags"));
            }

            /**
             * format is member 1, read as a constant of the VkFormat enum.
             */
            public @NonNull AbstractConstantOrAliasSpecExtended getFormat()
            {
                return neverNull(constantMember(KapiSpec.VULKAN_2, "VkFormat", 1, "VkAttachmentDescription.format"));
            }

            /**
             * samples is member 2 and is read as a Bitfield of VkSampleCountFlagBits, not as a
             * single constant.
             */
            public @NonNull Bitfield getSamples()
            {
                return neverNull(bitfieldMember(KapiSpec.VULKAN_2, "VkSampleCountFlagBits", 2, "VkAttachmentDescription.samples"));
            }

            public @NonNull AbstractConstantOrAliasSpecExtended getInitialLayout()
            {
                // initialLayout is member 7: loadOp, storeOp, stencilLoadOp and stencilStoreOp
                // occupy 3 to 6.
                return neverNull(constantMember(KapiSpec.VULKAN_2, "VkImageLayout", 7, "VkAttachmentDescription.initialLayout"));
            }
        }

        /**
         * View of a {@code VkAttachmentReference} argument container; members are read by position.
         */
        public static class VkAttachmentReference extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkAttachmentReference(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            /**
             * attachment is member 0, the index into the render pass attachment list.
             */
            public @NonNull Long getAttachment()
            {
                return neverNull(longMember(0, "VkAttachmentReference.attachment"));
            }

            /**
             * layout is member 1, read as a VkImageLayout constant.
             */
            public @NonNull AbstractConstantOrAliasSpecExtended getLayout()
            {
                return neverNull(constantMember(KapiSpec.VULKAN_2, "VkImageLayout", 1, "VkAttachmentReference.layout"));
            }
        }

        /**
         * View of a {@code VkBufferCopy} argument container; members are read by position.
         */
        public static class VkBufferCopy extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkBufferCopy(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            /**
             * srcOffset, member 0; the struct has no header, so members start at 0.
             */
            public @NonNull Long getSrcOffset()
            {
                return neverNull(longMember(0, "VkBufferCopy.srcOffset"));
            }

            public @NonNull Long getDstOffset()
            {
                // dstOffset, member 1.
                return neverNull(longMember(1, "VkBufferCopy.dstOffset"));
            }

            public @NonNull Long getSize()
            {
                // size, member 2, read as Long.
                return neverNull(longMember(2, "VkBufferCopy.size"));
            }
        }

        /**
         * View of a {@code VkBufferCreateInfo} argument container; members are read by position.
         */
        public static class VkBufferCreateInfo extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkBufferCreateInfo(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            /**
             * flags is member 2 because sType and pNext take 0 and 1; most create-info views start
             * their getters there.
             */
            public @NonNull Bitfield getFlags()
            {
                return neverNull(bitfieldMember(KapiSpec.VULKAN_2, "VkBufferCreateFlagBits", 2, "VkBufferCreateInfo.flags"));
            }

            /**
             * size is member 3.
             */
            public @NonNull Long getSize()
            {
                return neverNull(longMember(3, "VkBufferCreateInfo.size"));
            }

            /**
             * usage is member 4, a Bitfield of VkBufferUsageFlagBits.
             */
            public @NonNull Bitfield getUsage()
            {
                return neverNull(bitfieldMember(KapiSpec.VULKAN_2, "VkBufferUsageFlagBits", 4, "VkBufferCreateInfo.usage"));
            }

            public @NonNull AbstractConstantOrAliasSpecExtended getSharingMode()
            {
                // sharingMode is member 5, a VkSharingMode constant.
                return neverNull(constantMember(KapiSpec.VULKAN_2, "VkSharingMode", 5, "VkBufferCreateInfo.sharingMode"));
            }

            public @NonNull LongsArgAttachment getPQueueFamilyIndices()
            {
                // pQueueFamilyIndices is member 7, after queueFamilyIndexCount at 6, and is read
                // as a whole LongsArgAttachment through argument rather than value.
                return neverNull(castArgumentValue(LongsArgAttachment.class, argument(7), "VkBufferCreateInfo.pQueueFamilyIndices"));
            }
        }

        /**
         * View of a {@code VkBufferImageCopy} argument container; members are read by position.
         */
        public static class VkBufferImageCopy extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkBufferImageCopy(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Long getBufferOffset()
            {
                // bufferOffset is member 0.
                return neverNull(longMember(0, "VkBufferImageCopy.bufferOffset"));
            }

            public @NonNull Long getBufferRowLength()
            {
                // bufferRowLength is member 1.
                return neverNull(longMember(1, "VkBufferImageCopy.bufferRowLength"));
            }

            public @NonNull Long getBufferImageHeight()
            {
                // bufferImageHeight is member 2.
                return neverNull(longMember(2, "VkBufferImageCopy.bufferImageHeight"));
            }

            public Structs.@NonNull VkImageSubresourceLayers getImageSubresource()
            {
                // Nested structs are read with argument and containerOf and wrapped in a new view;
                // imageSubresource is member 3.
                return neverNull(new Structs.VkImageSubresourceLayers(containerOf(argument(3))));
            }

            public Structs.@NonNull VkOffset3D getImageOffset()
            {
                // imageOffset is member 4, a VkOffset3D view.
                return neverNull(new Structs.VkOffset3D(containerOf(argument(4))));
            }

            public Structs.@NonNull VkExtent3D getImageExtent()
            {
                // imageExtent is member 5, a VkExtent3D view.
                return neverNull(new Structs.VkExtent3D(containerOf(argument(5))));
            }
        }

        /**
         * View of a {@code VkBufferMemoryBarrier} argument container; members are read by position.
         */
        public static class VkBufferMemoryBarrier extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkBufferMemoryBarrier(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Handle getBuffer()
            {
                // buffer is member 6: sType, pNext, two access masks and two queue family indices
                // come first.
                return neverNull(castArgumentValue(Handle.class, value(6), "VkBufferMemoryBarrier.buffer"));
            }

            public @NonNull Long getOffset()
            {
                // offset is member 7.
                return neverNull(longMember(7, "VkBufferMemoryBarrier.offset"));
            }

            public @NonNull Long getSize()
            {
                // size is member 8.
                return neverNull(longMember(8, "VkBufferMemoryBarrier.size"));
            }
        }

        /**
         * View of a {@code VkBufferViewCreateInfo} argument container; members are read by position.
         */
        public static class VkBufferViewCreateInfo extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkBufferViewCreateInfo(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Bitfield getFlags()
            {
                // flags is member 2.
                return neverNull(bitfieldMember(KapiSpec.VULKAN_2, "VkBufferViewCreateFlagBits", 2, "VkBufferViewCreateInfo.flags"));
            }

            public @NonNull Handle getBuffer()
            {
                // buffer is member 3, read as Handle through value.
                return neverNull(castArgumentValue(Handle.class, value(3), "VkBufferViewCreateInfo.buffer"));
            }

            public @NonNull AbstractConstantOrAliasSpecExtended getFormat()
            {
                // format is member 4.
                return neverNull(constantMember(KapiSpec.VULKAN_2, "VkFormat", 4, "VkBufferViewCreateInfo.format"));
            }

            public @NonNull Long getOffset()
            {
                // offset is member 5.
                return neverNull(longMember(5, "VkBufferViewCreateInfo.offset"));
            }

            public @NonNull Long getRange()
            {
                // range is member 6.
                return neverNull(longMember(6, "VkBufferViewCreateInfo.range"));
            }
        }

        /**
         * View of a {@code VkCommandBufferAllocateInfo} argument container; members are read by position.
         */
        public static class VkCommandBufferAllocateInfo extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkCommandBufferAllocateInfo(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Handle getCommandPool()
            {
                // commandPool is member 2, directly after sType and pNext.
                return neverNull(castArgumentValue(Handle.class, value(2), "VkCommandBufferAllocateInfo.commandPool"));
            }

            public @NonNull AbstractConstantOrAliasSpecExtended getLevel()
            {
                // level is member 3, a VkCommandBufferLevel constant comparable with
                // Constants.VK_COMMAND_BUFFER_LEVEL_SECONDARY.
                return neverNull(constantMember(KapiSpec.VULKAN_2, "VkCommandBufferLevel", 3, "VkCommandBufferAllocateInfo.level"));
            }
        }

        /**
         * View of a {@code VkCommandBufferBeginInfo} argument container; members are read by position.
         */
        public static class VkCommandBufferBeginInfo extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkCommandBufferBeginInfo(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Bitfield getFlags()
            {
                // flags is member 2.
                return neverNull(bitfieldMember(KapiSpec.VULKAN_2, "VkCommandBufferUsageFlagBits", 2, "VkCommandBufferBeginInfo.flags"));
            }

            public Structs.@NonNull VkCommandBufferInheritanceInfo getPInheritanceInfo()
            {
                // pInheritanceInfo is member 3 and is wrapped in a VkCommandBufferInheritanceInfo
                // view.
                return neverNull(new Structs.VkCommandBufferInheritanceInfo(containerOf(argument(3))));
            }
        }

        /**
         * View of a {@code VkCommandBufferInheritanceInfo} argument container; members are read by position.
         */
        public static class VkCommandBufferInheritanceInfo extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkCommandBufferInheritanceInfo(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Handle getRenderPass()
            {
                // renderPass is member 2.
                return neverNull(castArgumentValue(Handle.class, value(2), "VkCommandBufferInheritanceInfo.renderPass"));
            }

            public @NonNull Long getSubpass()
            {
                // subpass is member 3, an index read as Long.
                return neverNull(longMember(3, "VkCommandBufferInheritanceInfo.subpass"));
            }

            public @NonNull Handle getFramebuffer()
            {
                // framebuffer is member 4.
                return neverNull(castArgumentValue(Handle.class, value(4), "VkCommandBufferInheritanceInfo.framebuffer"));
            }
        }

        /**
         * View of a {@code VkComponentMapping} argument container; members are read by position.
         */
        public static class VkComponentMapping extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkComponentMapping(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull AbstractConstantOrAliasSpecExtended getR()
            {
                // r is member 0, a VkComponentSwizzle constant.
                return neverNull(constantMember(KapiSpec.VULKAN_2, "VkComponentSwizzle", 0, "VkComponentMapping.r"));
            }

            public @NonNull AbstractConstantOrAliasSpecExtended getG()
            {
                // g is member 1.
                return neverNull(constantMember(KapiSpec.VULKAN_2, "VkComponentSwizzle", 1, "VkComponentMapping.g"));
            }

            public @NonNull AbstractConstantOrAliasSpecExtended getB()
            {
                // b is member 2.
                return neverNull(constantMember(KapiSpec.VULKAN_2, "VkComponentSwizzle", 2, "VkComponentMapping.b"));
            }
        }

        /**
         * View of a {@code VkComputePipelineCreateInfo} argument container; members are read by position.
         */
        public static class VkComputePipelineCreateInfo extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkComputePipelineCreateInfo(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Bitfield getFlags()
            {
                // flags is member 2, a Bitfield of VkPipelineCreateFlagBits.
                return neverNull(bitfieldMember(KapiSpec.VULKAN_2, "VkPipelineCreateFlagBits", 2, "VkComputePipelineCreateInfo.flags"));
            }

            public Structs.@NonNull VkPipelineShaderStageCreateInfo getStage()
            {
                // stage is member 3, a nested shader-stage view rather than a pointer.
                return neverNull(new Structs.VkPipelineShaderStageCreateInfo(containerOf(argument(3))));
            }

            public @NonNull Handle getLayout()
            {
                // layout is member 4.
                return neverNull(castArgumentValue(Handle.class, value(4), "VkComputePipelineCreateInfo.layout"));
            }

            public @NonNull Handle getBasePipelineHandle()
            {
                // basePipelineHandle is member 5.
                return neverNull(castArgumentValue(Handle.class, value(5), "VkComputePipelineCreateInfo.basePipelineHandle"));
            }

            public @NonNull Long getBasePipelineIndex()
            {
                // basePipelineIndex is member 6, read as Long.
                return neverNull(longMember(6, "VkComputePipelineCreateInfo.basePipelineIndex"));
            }
        }

        /**
         * View of a {@code VkCopyDescriptorSet} argument container; members are read by position.
         */
        public static class VkCopyDescriptorSet extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkCopyDescriptorSet(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Handle getDstSet()
            {
                // dstSet is member 5: srcSet, srcBinding and srcArrayElement take 2 to 4.
                return neverNull(castArgumentValue(Handle.class, value(5), "VkCopyDescriptorSet.dstSet"));
            }

            public @NonNull Long getDstBinding()
            {
                // dstBinding is member 6.
                return neverNull(longMember(6, "VkCopyDescriptorSet.dstBinding"));
            }

            public @NonNull Long getDstArrayElement()
            {
                // dstArrayElement is member 7.
                return neverNull(longMember(7, "VkCopyDescriptorSet.dstArrayElement"));
            }

            public @NonNull Long getDescriptorCount()
            {
                // descriptorCount is member 8.
                return neverNull(longMember(8, "VkCopyDescriptorSet.descriptorCount"));
            }
        }

        /**
         * View of a {@code VkDescriptorBufferInfo} argument container; members are read by position.
         */
        public static class VkDescriptorBufferInfo extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkDescriptorBufferInfo(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Handle getBuffer()
            {
                // buffer is member 0; the struct has no header.
                return neverNull(castArgumentValue(Handle.class, value(0), "VkDescriptorBufferInfo.buffer"));
            }

            public @NonNull Long getOffset()
            {
                // offset is member 1.
                return neverNull(longMember(1, "VkDescriptorBufferInfo.offset"));
            }

            public @NonNull Long getRange()
            {
                // range is member 2.
                return neverNull(longMember(2, "VkDescriptorBufferInfo.range"));
            }
        }

        /**
         * View of a {@code VkDescriptorImageInfo} argument container; members are read by position.
         */
        public static class VkDescriptorImageInfo extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkDescriptorImageInfo(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Handle getSampler()
            {
                // sampler is member 0, read as Handle.
                return neverNull(castArgumentValue(Handle.class, value(0), "VkDescriptorImageInfo.sampler"));
            }

            public @NonNull Handle getImageView()
            {
                // imageView is member 1.
                return neverNull(castArgumentValue(Handle.class, value(1), "VkDescriptorImageInfo.imageView"));
            }

            public @NonNull AbstractConstantOrAliasSpecExtended getImageLayout()
            {
                // imageLayout is member 2.
                return neverNull(constantMember(KapiSpec.VULKAN_2, "VkImageLayout", 2, "VkDescriptorImageInfo.imageLayout"));
            }
        }

        /**
         * View of a {@code VkDescriptorPoolCreateInfo} argument container; members are read by position.
         */
        public static class VkDescriptorPoolCreateInfo extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkDescriptorPoolCreateInfo(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Bitfield getFlags()
            {
                // flags is member 2; maxSets and the pool sizes get no getters here.
                return neverNull(bitfieldMember(KapiSpec.VULKAN_2, "VkDescriptorPoolCreateFlagBits", 2, "VkDescriptorPoolCreateInfo.flags"));
            }
        }

        /**
         * View of a {@code VkDescriptorSetAllocateInfo} argument container; members are read by position.
         */
        public static class VkDescriptorSetAllocateInfo extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkDescriptorSetAllocateInfo(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Handle getDescriptorPool()
            {
                // descriptorPool is member 2.
                return neverNull(castArgumentValue(Handle.class, value(2), "VkDescriptorSetAllocateInfo.descriptorPool"));
            }

            public @NonNull HandleArrayAttachment getPSetLayouts()
            {
                // pSetLayouts is member 4 after descriptorSetCount at 3, read as a
                // HandleArrayAttachment.
                return neverNull(castArgumentValue(HandleArrayAttachment.class, argument(4), "VkDescriptorSetAllocateInfo.pSetLayouts"));
            }
        }

        /**
         * View of a {@code VkDescriptorSetLayoutBinding} argument container; members are read by position.
         */
        public static class VkDescriptorSetLayoutBinding extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkDescriptorSetLayoutBinding(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Long getBinding()
            {
                // binding is member 0.
                return neverNull(longMember(0, "VkDescriptorSetLayoutBinding.binding"));
            }

            public @NonNull AbstractConstantOrAliasSpecExtended getDescriptorType()
            {
                // descriptorType is member 1, comparable with the VK_DESCRIPTOR_TYPE_* fields of
                // Constants.
                return neverNull(constantMember(KapiSpec.VULKAN_2, "VkDescriptorType", 1, "VkDescriptorSetLayoutBinding.descriptorType"));
            }

            public @NonNull Long getDescriptorCount()
            {
                // descriptorCount is member 2.
                return neverNull(longMember(2, "VkDescriptorSetLayoutBinding.descriptorCount"));
            }

            public @NonNull Bitfield getStageFlags()
            {
                // stageFlags is member 3, a Bitfield of VkShaderStageFlagBits.
                return neverNull(bitfieldMember(KapiSpec.VULKAN_2, "VkShaderStageFlagBits", 3, "VkDescriptorSetLayoutBinding.stageFlags"));
            }
        }

        /**
         * View of a {@code VkDescriptorSetLayoutCreateInfo} argument container; members are read by position.
         */
        public static class VkDescriptorSetLayoutCreateInfo extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkDescriptorSetLayoutCreateInfo(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Bitfield getFlags()
            {
                // flags is member 2.
                return neverNull(bitfieldMember(KapiSpec.VULKAN_2, "VkDescriptorSetLayoutCreateFlagBits", 2, "VkDescriptorSetLayoutCreateInfo.flags"));
            }

            public @NonNull List<Structs.VkDescriptorSetLayoutBinding> getPBindings()
            {
                // pBindings is member 4 after bindingCount at 3; listOf builds one binding view
                // per element.
                return neverNull(listOf(argument(4), Structs.VkDescriptorSetLayoutBinding::new));
            }
        }

        /**
         * View of a {@code VkExtent2D} argument container; members are read by position.
         */
        public static class VkExtent2D extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkExtent2D(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Long getWidth()
            {
                // width, member 0.
                return neverNull(longMember(0, "VkExtent2D.width"));
            }

            public @NonNull Long getHeight()
            {
                // height, member 1.
                return neverNull(longMember(1, "VkExtent2D.height"));
            }
        }

        /**
         * View of a {@code VkExtent3D} argument container; members are read by position.
         */
        public static class VkExtent3D extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkExtent3D(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Long getWidth()
            {
                // width, member 0.
                return neverNull(longMember(0, "VkExtent3D.width"));
            }

            public @NonNull Long getHeight()
            {
                // height, member 1.
                return neverNull(longMember(1, "VkExtent3D.height"));
            }

            public @NonNull Long getDepth()
            {
                // depth, member 2.
                return neverNull(longMember(2, "VkExtent3D.depth"));
            }
        }

        /**
         * View of a {@code VkFramebufferCreateInfo} argument container; members are read by position.
         */
        public static class VkFramebufferCreateInfo extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkFramebufferCreateInfo(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Bitfield getFlags()
            {
                // flags is member 2.
                return neverNull(bitfieldMember(KapiSpec.VULKAN_2, "VkFramebufferCreateFlagBits", 2, "VkFramebufferCreateInfo.flags"));
            }

            public @NonNull Handle getRenderPass()
            {
                // renderPass is member 3.
                return neverNull(castArgumentValue(Handle.class, value(3), "VkFramebufferCreateInfo.renderPass"));
            }

            public @NonNull Long getAttachmentCount()
            {
                // attachmentCount is member 4, the expected length of pAttachments.
                return neverNull(longMember(4, "VkFramebufferCreateInfo.attachmentCount"));
            }

            public @NonNull HandleArrayAttachment getPAttachments()
            {
                // pAttachments is member 5, image view handles as a HandleArrayAttachment.
                return neverNull(castArgumentValue(HandleArrayAttachment.class, argument(5), "VkFramebufferCreateInfo.pAttachments"));
            }

            public @NonNull Long getWidth()
            {
                // width is member 6.
                return neverNull(longMember(6, "VkFramebufferCreateInfo.width"));
            }

            public @NonNull Long getHeight()
            {
                // height is member 7.
                return neverNull(longMember(7, "VkFramebufferCreateInfo.height"));
            }

            public @NonNull Long getLayers()
            {
                // layers is member 8.
                return neverNull(longMember(8, "VkFramebufferCreateInfo.layers"));
            }
        }

        /**
         * View of a {@code VkGraphicsPipelineCreateInfo} argument container; members are read by position.
         */
        public static class VkGraphicsPipelineCreateInfo extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkGraphicsPipelineCreateInfo(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Bitfield getFlags()
            {
                // flags is member 2.
                return neverNull(bitfieldMember(KapiSpec.VULKAN_2, "VkPipelineCreateFlagBits", 2, "VkGraphicsPipelineCreateInfo.flags"));
            }

            public @NonNull List<Structs.VkPipelineShaderStageCreateInfo> getPStages()
            {
                // pStages is member 4 because stageCount sits at 3.
                return neverNull(listOf(argument(4), Structs.VkPipelineShaderStageCreateInfo::new));
            }

            public Structs.@NonNull VkPipelineVertexInputStateCreateInfo getPVertexInputState()
            {
                // Members 5 to 13 are the state pointers in fixed order, each wrapped in its own
                // view; pVertexInputState is 5.
                return neverNull(new Structs.VkPipelineVertexInputStateCreateInfo(containerOf(argument(5))));
            }

            public Structs.@NonNull VkPipelineInputAssemblyStateCreateInfo getPInputAssemblyState()
            {
                return neverNull(new Structs.VkPipelineInputAssemblyStateCreateInfo(containerOf(argument(6))));
            }

            public Structs.@NonNull VkPipelineTessellationStateCreateInfo getPTessellationState()
            {
                // pTessellationState is member 7; whether a null pointer in the call yields a
                // usable container is left to containerOf.
                return neverNull(new Structs.VkPipelineTessellationStateCreateInfo(containerOf(argument(7))));
            }

            public Structs.@NonNull VkPipelineViewportStateCreateInfo getPViewportState()
            {
                return neverNull(new Structs.VkPipelineViewportStateCreateInfo(containerOf(argument(8))));
            }

            public Structs.@NonNull VkPipelineRasterizationStateCreateInfo getPRasterizationState()
            {
                return neverNull(new Structs.VkPipelineRasterizationStateCreateInfo(containerOf(argument(9))));
            }

            public Structs.@NonNull VkPipelineMultisampleStateCreateInfo getPMultisampleState()
            {
                return neverNull(new Structs.VkPipelineMultisampleStateCreateInfo(containerOf(argument(10))));
            }

            public Structs.@NonNull VkPipelineDepthStencilStateCreateInfo getPDepthStencilState()
            {
                // pDepthStencilState is member 11.
                return neverNull(new Structs.VkPipelineDepthStencilStateCreateInfo(containerOf(argument(11))));
            }

            public Structs.@NonNull VkPipelineColorBlendStateCreateInfo getPColorBlendState()
            {
                return neverNull(new Structs.VkPipelineColorBlendStateCreateInfo(containerOf(argument(12))));
            }

            public Structs.@NonNull VkPipelineDynamicStateCreateInfo getPDynamicState()
            {
                // pDynamicState is member 13, the last pointer before layout.
                return neverNull(new Structs.VkPipelineDynamicStateCreateInfo(containerOf(argument(13))));
            }

            public @NonNull Handle getLayout()
            {
                // layout is member 14.
                return neverNull(castArgumentValue(Handle.class, value(14), "VkGraphicsPipelineCreateInfo.layout"));
            }

            public @NonNull Handle getRenderPass()
            {
                // renderPass is member 15.
                return neverNull(castArgumentValue(Handle.class, value(15), "VkGraphicsPipelineCreateInfo.renderPass"));
            }

            public @NonNull Long getSubpass()
            {
                // subpass is member 16, an index read as Long.
                return neverNull(longMember(16, "VkGraphicsPipelineCreateInfo.subpass"));
            }

            public @NonNull Handle getBasePipelineHandle()
            {
                // basePipelineHandle is member 17.
                return neverNull(castArgumentValue(Handle.class, value(17), "VkGraphicsPipelineCreateInfo.basePipelineHandle"));
            }

            public @NonNull Long getBasePipelineIndex()
            {
                // basePipelineIndex is member 18, the last member.
                return neverNull(longMember(18, "VkGraphicsPipelineCreateInfo.basePipelineIndex"));
            }
        }

        /**
         * View of a {@code VkImageCopy} argument container; members are read by position.
         */
        public static class VkImageCopy extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkImageCopy(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public Structs.@NonNull VkImageSubresourceLayers getSrcSubresource()
            {
                // srcSubresource is member 0; the struct alternates subresource and offset for
                // source then destination.
                return neverNull(new Structs.VkImageSubresourceLayers(containerOf(argument(0))));
            }

            public Structs.@NonNull VkOffset3D getSrcOffset()
            {
                return neverNull(new Structs.VkOffset3D(containerOf(argument(1))));
            }

            public Structs.@NonNull VkImageSubresourceLayers getDstSubresource()
            {
                // dstSubresource is member 2.
                return neverNull(new Structs.VkImageSubresourceLayers(containerOf(argument(2))));
            }

            public Structs.@NonNull VkOffset3D getDstOffset()
            {
                return neverNull(new Structs.VkOffset3D(containerOf(argument(3))));
            }

            public Structs.@NonNull VkExtent3D getExtent()
            {
                // extent is member 4, shared by source and destination.
                return neverNull(new Structs.VkExtent3D(containerOf(argument(4))));
            }
        }

        /**
         * View of a {@code VkImageCreateInfo} argument container; members are read by position.
         */
        public static class VkImageCreateInfo extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkImageCreateInfo(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Bitfield getFlags()
            {
                // flags is member 2.
                return neverNull(bitfieldMember(KapiSpec.VULKAN_2, "VkImageCreateFlagBits", 2, "VkImageCreateInfo.flags"));
            }

            public @NonNull AbstractConstantOrAliasSpecExtended getImageType()
            {
                // imageType is member 3, comparable with Constants.VK_IMAGE_TYPE_2D.
                return neverNull(constantMember(KapiSpec.VULKAN_2, "VkImageType", 3, "VkImageCreateInfo.imageType"));
            }

            public @NonNull AbstractConstantOrAliasSpecExtended getFormat()
            {
                // format is member 4.
                return neverNull(constantMember(KapiSpec.VULKAN_2, "VkFormat", 4, "VkImageCreateInfo.format"));
            }

            public Structs.@NonNull VkExtent3D getExtent()
            {
                // extent is member 5, a nested VkExtent3D view.
                return neverNull(new Structs.VkExtent3D(containerOf(argument(5))));
            }

            public @NonNull Long getMipLevels()
            {
                // mipLevels is member 6.
                return neverNull(longMember(6, "VkImageCreateInfo.mipLevels"));
            }

            public @NonNull Long getArrayLayers()
            {
                // arrayLayers is member 7.
                return neverNull(longMember(7, "VkImageCreateInfo.arrayLayers"));
            }

            public @NonNull Bitfield getSamples()
            {
                // samples is member 8, a Bitfield of VkSampleCountFlagBits.
                return neverNull(bitfieldMember(KapiSpec.VULKAN_2, "VkSampleCountFlagBits", 8, "VkImageCreateInfo.samples"));
            }

            public @NonNull AbstractConstantOrAliasSpecExtended getTiling()
            {
                // tiling is member 9, comparable with VK_IMAGE_TILING_OPTIMAL or
                // VK_IMAGE_TILING_LINEAR.
                return neverNull(constantMember(KapiSpec.VULKAN_2, "VkImageTiling", 9, "VkImageCreateInfo.tiling"));
            }

            public @NonNull Bitfield getUsage()
            {
                // usage is member 10.
                return neverNull(bitfieldMember(KapiSpec.VULKAN_2, "VkImageUsageFlagBits", 10, "VkImageCreateInfo.usage"));
            }

            public @NonNull AbstractConstantOrAliasSpecExtended getSharingMode()
            {
                // sharingMode is member 11.
                return neverNull(constantMember(KapiSpec.VULKAN_2, "VkSharingMode", 11, "VkImageCreateInfo.sharingMode"));
            }

            public @NonNull LongsArgAttachment getPQueueFamilyIndices()
            {
                // pQueueFamilyIndices is member 13 after queueFamilyIndexCount at 12.
                return neverNull(castArgumentValue(LongsArgAttachment.class, argument(13), "VkImageCreateInfo.pQueueFamilyIndices"));
            }

            public @NonNull AbstractConstantOrAliasSpecExtended getInitialLayout()
            {
                // initialLayout is member 14, comparable with Constants.VK_IMAGE_LAYOUT_UNDEFINED.
                return neverNull(constantMember(KapiSpec.VULKAN_2, "VkImageLayout", 14, "VkImageCreateInfo.initialLayout"));
            }
        }

        /**
         * View of a {@code VkImageMemoryBarrier} argument container; members are read by position.
         */
        public static class VkImageMemoryBarrier extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkImageMemoryBarrier(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Handle getImage()
            {
                // image is member 8: access masks at 2 and 3, layouts at 4 and 5, queue family
                // indices at 6 and 7.
                return neverNull(castArgumentValue(Handle.class, value(8), "VkImageMemoryBarrier.image"));
            }

            public Structs.@NonNull VkImageSubresourceRange getSubresourceRange()
            {
                // subresourceRange is member 9, a nested view.
                return neverNull(new Structs.VkImageSubresourceRange(containerOf(argument(9))));
            }
        }

        /**
         * View of a {@code VkImageSubresourceLayers} argument container; members are read by position.
         */
        public static class VkImageSubresourceLayers extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkImageSubresourceLayers(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Bitfield getAspectMask()
            {
                // aspectMask is member 0.
                return neverNull(bitfieldMember(KapiSpec.VULKAN_2, "VkImageAspectFlagBits", 0, "VkImageSubresourceLayers.aspectMask"));
            }

            public @NonNull Long getMipLevel()
            {
                // mipLevel is member 1.
                return neverNull(longMember(1, "VkImageSubresourceLayers.mipLevel"));
            }

            public @NonNull Long getBaseArrayLayer()
            {
                // baseArrayLayer is member 2.
                return neverNull(longMember(2, "VkImageSubresourceLayers.baseArrayLayer"));
            }

            public @NonNull Long getLayerCount()
            {
                // layerCount is member 3.
                return neverNull(longMember(3, "VkImageSubresourceLayers.layerCount"));
            }
        }

        /**
         * View of a {@code VkImageSubresourceRange} argument container; members are read by position.
         */
        public static class VkImageSubresourceRange extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkImageSubresourceRange(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Bitfield getAspectMask()
            {
                // aspectMask is member 0.
                return neverNull(bitfieldMember(KapiSpec.VULKAN_2, "VkImageAspectFlagBits", 0, "VkImageSubresourceRange.aspectMask"));
            }

            public @NonNull Long getBaseArrayLayer()
            {
                // baseArrayLayer is read at 3, not 2, because baseMipLevel and levelCount sit at 1
                // and 2.
                return neverNull(longMember(3, "VkImageSubresourceRange.baseArrayLayer"));
            }

            public @NonNull Long getLayerCount()
            {
                // layerCount is member 4.
                return neverNull(longMember(4, "VkImageSubresourceRange.layerCount"));
            }
        }

        /**
         * View of a {@code VkImageViewCreateInfo} argument container; members are read by position.
         */
        public static class VkImageViewCreateInfo extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkImageViewCreateInfo(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Bitfield getFlags()
            {
                // flags is member 2.
                return neverNull(bitfieldMember(KapiSpec.VULKAN_2, "VkImageViewCreateFlagBits", 2, "VkImageViewCreateInfo.flags"));
            }

            public @NonNull Handle getImage()
            {
                // image is member 3.
                return neverNull(castArgumentValue(Handle.class, value(3), "VkImageViewCreateInfo.image"));
            }

            public @NonNull AbstractConstantOrAliasSpecExtended getViewType()
            {
                // viewType is member 4.
                return neverNull(constantMember(KapiSpec.VULKAN_2, "VkImageViewType", 4, "VkImageViewCreateInfo.viewType"));
            }

            public @NonNull AbstractConstantOrAliasSpecExtended getFormat()
            {
                // format is member 5.
                return neverNull(constantMember(KapiSpec.VULKAN_2, "VkFormat", 5, "VkImageViewCreateInfo.format"));
            }

            public Structs.@NonNull VkComponentMapping getComponents()
            {
                // components is member 6, a nested VkComponentMapping view.
                return neverNull(new Structs.VkComponentMapping(containerOf(argument(6))));
            }

            public Structs.@NonNull VkImageSubresourceRange getSubresourceRange()
            {
                // subresourceRange is member 7.
                return neverNull(new Structs.VkImageSubresourceRange(containerOf(argument(7))));
            }
        }

        /**
         * View of a {@code VkInstanceCreateInfo} argument container; members are read by position.
         */
        public static class VkInstanceCreateInfo extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkInstanceCreateInfo(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Bitfield getFlags()
            {
                // flags is member 2.
                return neverNull(bitfieldMember(KapiSpec.VULKAN_2, "VkInstanceCreateFlagBits", 2, "VkInstanceCreateInfo.flags"));
            }

            public Structs.@NonNull VkApplicationInfo getPApplicationInfo()
            {
                // pApplicationInfo is member 3 and is wrapped in a VkApplicationInfo view.
                return neverNull(new Structs.VkApplicationInfo(containerOf(argument(3))));
            }
        }

        /**
         * View of a {@code VkMemoryAllocateInfo} argument container; members are read by position.
         */
        public static class VkMemoryAllocateInfo extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkMemoryAllocateInfo(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Long getAllocationSize()
            {
                // allocationSize is member 2, right after the header.
                return neverNull(longMember(2, "VkMemoryAllocateInfo.allocationSize"));
            }

            public @NonNull Long getMemoryTypeIndex()
            {
                // memoryTypeIndex is member 3.
                return neverNull(longMember(3, "VkMemoryAllocateInfo.memoryTypeIndex"));
            }
        }

        /**
         * View of a {@code VkPipelineColorBlendStateCreateInfo} argument container; members are read by position.
         */
        public static class VkPipelineColorBlendStateCreateInfo extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkPipelineColorBlendStateCreateInfo(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Bitfield getFlags()
            {
                // flags is member 2.
                return neverNull(bitfieldMember(KapiSpec.VULKAN_2, "VkPipelineColorBlendStateCreateFlagBits", 2, "VkPipelineColorBlendStateCreateInfo.flags"));
            }

            public @NonNull Long getAttachmentCount()
            {
                // attachmentCount is member 5: logicOpEnable and logicOp take 3 and 4.
                return neverNull(longMember(5, "VkPipelineColorBlendStateCreateInfo.attachmentCount"));
            }

            public @NonNull List<Structs.VkPipelineColorBlendAttachmentState> getPAttachments()
            {
                // pAttachments is member 6, a list of views that expose no members.
                return neverNull(listOf(argument(6), Structs.VkPipelineColorBlendAttachmentState::new));
            }
        }

        /**
         * View of a {@code VkPipelineDepthStencilStateCreateInfo} argument container; members are read by position.
         */
        public static class VkPipelineDepthStencilStateCreateInfo extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkPipelineDepthStencilStateCreateInfo(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Bitfield getFlags()
            {
                // flags is member 2, the only member read from this struct.
                return neverNull(bitfieldMember(KapiSpec.VULKAN_2, "VkPipelineDepthStencilStateCreateFlagBits", 2, "VkPipelineDepthStencilStateCreateInfo.flags"));
            }
        }

        /**
         * View of a {@code VkPipelineDynamicStateCreateInfo} argument container; members are read by position.
         */
        public static class VkPipelineDynamicStateCreateInfo extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkPipelineDynamicStateCreateInfo(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Bitfield getFlags()
            {
                // flags is member 2.
                return neverNull(bitfieldMember(KapiSpec.VULKAN_2, "VkPipelineDynamicStateCreateFlagBits", 2, "VkPipelineDynamicStateCreateInfo.flags"));
            }

            public @NonNull LongsArgAttachment getPDynamicStates()
            {
                // pDynamicStates is member 4 after dynamicStateCount at 3, read as longs rather
                // than constants.
                return neverNull(castArgumentValue(LongsArgAttachment.class, argument(4), "VkPipelineDynamicStateCreateInfo.pDynamicStates"));
            }
        }

        /**
         * View of a {@code VkPipelineInputAssemblyStateCreateInfo} argument container; members are read by position.
         */
        public static class VkPipelineInputAssemblyStateCreateInfo extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkPipelineInputAssemblyStateCreateInfo(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Bitfield getFlags()
            {
                // flags is member 2.
                return neverNull(bitfieldMember(KapiSpec.VULKAN_2, "VkPipelineInputAssemblyStateCreateFlagBits", 2, "VkPipelineInputAssemblyStateCreateInfo.flags"));
            }
        }

        /**
         * View of a {@code VkPipelineLayoutCreateInfo} argument container; members are read by position.
         */
        public static class VkPipelineLayoutCreateInfo extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkPipelineLayoutCreateInfo(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Bitfield getFlags()
            {
                // flags is member 2.
                return neverNull(bitfieldMember(KapiSpec.VULKAN_2, "VkPipelineLayoutCreateFlagBits", 2, "VkPipelineLayoutCreateInfo.flags"));
            }

            public @NonNull HandleArrayAttachment getPSetLayouts()
            {
                // pSetLayouts is member 4 after setLayoutCount at 3.
                return neverNull(castArgumentValue(HandleArrayAttachment.class, argument(4), "VkPipelineLayoutCreateInfo.pSetLayouts"));
            }

            public @NonNull List<Structs.VkPushConstantRange> getPPushConstantRanges()
            {
                // pPushConstantRanges is member 6 after pushConstantRangeCount at 5.
                return neverNull(listOf(argument(6), Structs.VkPushConstantRange::new));
            }
        }

        /**
         * View of a {@code VkPipelineMultisampleStateCreateInfo} argument container; members are read by position.
         */
        public static class VkPipelineMultisampleStateCreateInfo extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkPipelineMultisampleStateCreateInfo(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Bitfield getFlags()
            {
                // flags is member 2.
                return neverNull(bitfieldMember(KapiSpec.VULKAN_2, "VkPipelineMultisampleStateCreateFlagBits", 2, "VkPipelineMultisampleStateCreateInfo.flags"));
            }
        }

        /**
         * View of a {@code VkPipelineRasterizationStateCreateInfo} argument container; members are read by position.
         */
        public static class VkPipelineRasterizationStateCreateInfo extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkPipelineRasterizationStateCreateInfo(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Bitfield getFlags()
            {
                // flags is member 2.
                return neverNull(bitfieldMember(KapiSpec.VULKAN_2, "VkPipelineRasterizationStateCreateFlagBits", 2, "VkPipelineRasterizationStateCreateInfo.flags"));
            }
        }

        /**
         * View of a {@code VkPipelineShaderStageCreateInfo} argument container; members are read by position.
         */
        public static class VkPipelineShaderStageCreateInfo extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkPipelineShaderStageCreateInfo(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Bitfield getFlags()
            {
                // flags is member 2.
                return neverNull(bitfieldMember(KapiSpec.VULKAN_2, "VkPipelineShaderStageCreateFlagBits", 2, "VkPipelineShaderStageCreateInfo.flags"));
            }

            public @NonNull Bitfield getStage()
            {
                // stage is member 3 and is read as a Bitfield of VkShaderStageFlagBits, though it
                // names one stage.
                return neverNull(bitfieldMember(KapiSpec.VULKAN_2, "VkShaderStageFlagBits", 3, "VkPipelineShaderStageCreateInfo.stage"));
            }

            public @NonNull Handle getModule()
            {
                // module is member 4, the shader module Handle.
                return neverNull(castArgumentValue(Handle.class, value(4), "VkPipelineShaderStageCreateInfo.module"));
            }

            public @NonNull StringsArgAttachment getPName()
            {
                // pName is member 5, the entry point name as a StringsArgAttachment.
                return neverNull(castArgumentValue(StringsArgAttachment.class, argument(5), "VkPipelineShaderStageCreateInfo.pName"));
            }
        }

        /**
         * View of a {@code VkPipelineTessellationStateCreateInfo} argument container; members are read by position.
         */
        public static class VkPipelineTessellationStateCreateInfo extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkPipelineTessellationStateCreateInfo(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Bitfield getFlags()
            {
                // flags is member 2.
                return neverNull(bitfieldMember(KapiSpec.VULKAN_2, "VkPipelineTessellationStateCreateFlagBits", 2, "VkPipelineTessellationStateCreateInfo.flags"));
            }
        }

        /**
         * View of a {@code VkPipelineVertexInputStateCreateInfo} argument container; members are read by position.
         */
        public static class VkPipelineVertexInputStateCreateInfo extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkPipelineVertexInputStateCreateInfo(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Bitfield getFlags()
            {
                // flags is member 2.
                return neverNull(bitfieldMember(KapiSpec.VULKAN_2, "VkPipelineVertexInputStateCreateFlagBits", 2, "VkPipelineVertexInputStateCreateInfo.flags"));
            }
        }

        /**
         * View of a {@code VkPipelineViewportStateCreateInfo} argument container; members are read by position.
         */
        public static class VkPipelineViewportStateCreateInfo extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkPipelineViewportStateCreateInfo(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Bitfield getFlags()
            {
                // flags is member 2.
                return neverNull(bitfieldMember(KapiSpec.VULKAN_2, "VkPipelineViewportStateCreateFlagBits", 2, "VkPipelineViewportStateCreateInfo.flags"));
            }
        }

        /**
         * View of a {@code VkPushConstantRange} argument container; members are read by position.
         */
        public static class VkPushConstantRange extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkPushConstantRange(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Bitfield getStageFlags()
            {
                // stageFlags is member 0; the struct has no header.
                return neverNull(bitfieldMember(KapiSpec.VULKAN_2, "VkShaderStageFlagBits", 0, "VkPushConstantRange.stageFlags"));
            }

            public @NonNull Long getOffset()
            {
                // offset is member 1.
                return neverNull(longMember(1, "VkPushConstantRange.offset"));
            }

            public @NonNull Long getSize()
            {
                // size is member 2.
                return neverNull(longMember(2, "VkPushConstantRange.size"));
            }
        }

        /**
         * View of a {@code VkRect2D} argument container; members are read by position.
         */
        public static class VkRect2D extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkRect2D(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public Structs.@NonNull VkOffset2D getOffset()
            {
                // offset is member 0, a nested VkOffset2D view.
                return neverNull(new Structs.VkOffset2D(containerOf(argument(0))));
            }

            public Structs.@NonNull VkExtent2D getExtent()
            {
                // extent is member 1, a nested VkExtent2D view.
                return neverNull(new Structs.VkExtent2D(containerOf(argument(1))));
            }
        }

        /**
         * View of a {@code VkRenderPassBeginInfo} argument container; members are read by position.
         */
        public static class VkRenderPassBeginInfo extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkRenderPassBeginInfo(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Handle getRenderPass()
            {
                // renderPass is member 2.
                return neverNull(castArgumentValue(Handle.class, value(2), "VkRenderPassBeginInfo.renderPass"));
            }

            public @NonNull Handle getFramebuffer()
            {
                // framebuffer is member 3; renderArea and clear values get no getters here.
                return neverNull(castArgumentValue(Handle.class, value(3), "VkRenderPassBeginInfo.framebuffer"));
            }
        }

        /**
         * View of a {@code VkRenderPassCreateInfo} argument container; members are read by position.
         */
        public static class VkRenderPassCreateInfo extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkRenderPassCreateInfo(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Bitfield getFlags()
            {
                // flags is member 2.
                return neverNull(bitfieldMember(KapiSpec.VULKAN_2, "VkRenderPassCreateFlagBits", 2, "VkRenderPassCreateInfo.flags"));
            }

            public @NonNull Long getAttachmentCount()
            {
                // attachmentCount is member 3.
                return neverNull(longMember(3, "VkRenderPassCreateInfo.attachmentCount"));
            }

            public @NonNull List<Structs.VkAttachmentDescription> getPAttachments()
            {
                // pAttachments is member 4.
                return neverNull(listOf(argument(4), Structs.VkAttachmentDescription::new));
            }

            public @NonNull List<Structs.VkSubpassDescription> getPSubpasses()
            {
                // pSubpasses is member 6 after subpassCount at 5.
                return neverNull(listOf(argument(6), Structs.VkSubpassDescription::new));
            }

            public @NonNull List<Structs.VkSubpassDependency> getPDependencies()
            {
                // pDependencies is member 8 after dependencyCount at 7; elements are views with no
                // member getters.
                return neverNull(listOf(argument(8), Structs.VkSubpassDependency::new));
            }
        }

        /**
         * View of a {@code VkShaderModuleCreateInfo} argument container; members are read by position.
         */
        public static class VkShaderModuleCreateInfo extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkShaderModuleCreateInfo(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Bitfield getFlags()
            {
                // flags is member 2.
                return neverNull(bitfieldMember(KapiSpec.VULKAN_2, "VkShaderModuleCreateFlagBits", 2, "VkShaderModuleCreateInfo.flags"));
            }
        }

        /**
         * View of a {@code VkSubmitInfo} argument container; members are read by position.
         */
        public static class VkSubmitInfo extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkSubmitInfo(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull LongsArgAttachment getPCommandBuffers()
            {
                // pCommandBuffers is member 6: waitSemaphoreCount, pWaitSemaphores,
                // pWaitDstStageMask and commandBufferCount take 2 to 5.
                return neverNull(castArgumentValue(LongsArgAttachment.class, argument(6), "VkSubmitInfo.pCommandBuffers"));
            }
        }

        /**
         * View of a {@code VkSubpassDependency} argument container; members are read by position.
         */
        public static class VkSubpassDependency extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkSubpassDependency(final @NonNull ArgumentContainerAttachment container)
            {
                // Only a constructor; VkRenderPassCreateInfo.getPDependencies builds these through
                // the constructor reference.
                super(container);
            }
        }

        /**
         * View of a {@code VkSubpassDescription} argument container; members are read by position.
         */
        public static class VkSubpassDescription extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkSubpassDescription(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Bitfield getFlags()
            {
                // flags is member 0; the struct has no header.
                return neverNull(bitfieldMember(KapiSpec.VULKAN_2, "VkSubpassDescriptionFlagBits", 0, "VkSubpassDescription.flags"));
            }

            public @NonNull List<Structs.VkAttachmentReference> getPColorAttachments()
            {
                // pColorAttachments is member 5: pipelineBindPoint, inputAttachmentCount,
                // pInputAttachments and colorAttachmentCount take 1 to 4.
                return neverNull(listOf(argument(5), Structs.VkAttachmentReference::new));
            }

            public @NonNull List<Structs.VkAttachmentReference> getPResolveAttachments()
            {
                // pResolveAttachments is member 6 and shares colorAttachmentCount as its length.
                return neverNull(listOf(argument(6), Structs.VkAttachmentReference::new));
            }

            public Structs.@NonNull VkAttachmentReference getPDepthStencilAttachment()
            {
                // pDepthStencilAttachment is member 7, a single reference wrapped in one view
                // rather than a list.
                return neverNull(new Structs.VkAttachmentReference(containerOf(argument(7))));
            }
        }

        /**
         * View of a {@code VkSwapchainCreateInfoKHR} argument container; members are read by position.
         */
        public static class VkSwapchainCreateInfoKHR extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkSwapchainCreateInfoKHR(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Bitfield getFlags()
            {
                // flags is member 2.
                return neverNull(bitfieldMember(KapiSpec.VULKAN_2, "VkSwapchainCreateFlagBitsKHR", 2, "VkSwapchainCreateInfoKHR.flags"));
            }

            public @NonNull Handle getSurface()
            {
                // surface is member 3.
                return neverNull(castArgumentValue(Handle.class, value(3), "VkSwapchainCreateInfoKHR.surface"));
            }

            public @NonNull AbstractConstantOrAliasSpecExtended getImageFormat()
            {
                // imageFormat is member 5, after minImageCount at 4.
                return neverNull(constantMember(KapiSpec.VULKAN_2, "VkFormat", 5, "VkSwapchainCreateInfoKHR.imageFormat"));
            }

            public @NonNull AbstractConstantOrAliasSpecExtended getImageColorSpace()
            {
                // imageColorSpace is member 6.
                return neverNull(constantMember(KapiSpec.VULKAN_2, "VkColorSpaceKHR", 6, "VkSwapchainCreateInfoKHR.imageColorSpace"));
            }

            public Structs.@NonNull VkExtent2D getImageExtent()
            {
                // imageExtent is member 7, a nested 2D extent.
                return neverNull(new Structs.VkExtent2D(containerOf(argument(7))));
            }

            public @NonNull Long getImageArrayLayers()
            {
                // imageArrayLayers is member 8.
                return neverNull(longMember(8, "VkSwapchainCreateInfoKHR.imageArrayLayers"));
            }

            public @NonNull Bitfield getImageUsage()
            {
                // imageUsage is member 9.
                return neverNull(bitfieldMember(KapiSpec.VULKAN_2, "VkImageUsageFlagBits", 9, "VkSwapchainCreateInfoKHR.imageUsage"));
            }

            public @NonNull AbstractConstantOrAliasSpecExtended getImageSharingMode()
            {
                // imageSharingMode is member 10.
                return neverNull(constantMember(KapiSpec.VULKAN_2, "VkSharingMode", 10, "VkSwapchainCreateInfoKHR.imageSharingMode"));
            }

            public @NonNull LongsArgAttachment getPQueueFamilyIndices()
            {
                // pQueueFamilyIndices is member 12 after queueFamilyIndexCount at 11.
                return neverNull(castArgumentValue(LongsArgAttachment.class, argument(12), "VkSwapchainCreateInfoKHR.pQueueFamilyIndices"));
            }

            public @NonNull Bitfield getPreTransform()
            {
                // preTransform is member 13, read as a Bitfield.
                return neverNull(bitfieldMember(KapiSpec.VULKAN_2, "VkSurfaceTransformFlagBitsKHR", 13, "VkSwapchainCreateInfoKHR.preTransform"));
            }

            public @NonNull Bitfield getCompositeAlpha()
            {
                // compositeAlpha is member 14.
                return neverNull(bitfieldMember(KapiSpec.VULKAN_2, "VkCompositeAlphaFlagBitsKHR", 14, "VkSwapchainCreateInfoKHR.compositeAlpha"));
            }

            public @NonNull AbstractConstantOrAliasSpecExtended getPresentMode()
            {
                // presentMode is member 15.
                return neverNull(constantMember(KapiSpec.VULKAN_2, "VkPresentModeKHR", 15, "VkSwapchainCreateInfoKHR.presentMode"));
            }

            public @NonNull AbstractConstantOrAliasSpecExtended getClipped()
            {
                // clipped is member 16, a VkBool32 read as a constant, comparable with
                // Constants.VK_TRUE.
                return neverNull(constantMember(KapiSpec.VULKAN_2, "VkBool32", 16, "VkSwapchainCreateInfoKHR.clipped"));
            }

            public @NonNull Handle getOldSwapchain()
            {
                // oldSwapchain is member 17, the last member.
                return neverNull(castArgumentValue(Handle.class, value(17), "VkSwapchainCreateInfoKHR.oldSwapchain"));
            }
        }

        /**
         * View of a {@code VkViewport} argument container; members are read by position.
         */
        public static class VkViewport extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkViewport(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Float getX()
            {
                // x, member 0, is read as Float through value.
                return neverNull(castArgumentValue(Float.class, value(0), "VkViewport.x"));
            }

            public @NonNull Float getY()
            {
                // y, member 1.
                return neverNull(castArgumentValue(Float.class, value(1), "VkViewport.y"));
            }

            public @NonNull Float getWidth()
            {
                // width, member 2.
                return neverNull(castArgumentValue(Float.class, value(2), "VkViewport.width"));
            }

            public @NonNull Float getHeight()
            {
                // height, member 3; minDepth and maxDepth at 4 and 5 get no getters.
                return neverNull(castArgumentValue(Float.class, value(3), "VkViewport.height"));
            }
        }

        /**
         * View of a {@code VkWriteDescriptorSet} argument container; members are read by position.
         */
        public static class VkWriteDescriptorSet extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkWriteDescriptorSet(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Handle getDstSet()
            {
                // dstSet is member 2.
                return neverNull(castArgumentValue(Handle.class, value(2), "VkWriteDescriptorSet.dstSet"));
            }

            public @NonNull Long getDstBinding()
            {
                // dstBinding is member 3.
                return neverNull(longMember(3, "VkWriteDescriptorSet.dstBinding"));
            }

            public @NonNull Long getDstArrayElement()
            {
                // dstArrayElement is member 4.
                return neverNull(longMember(4, "VkWriteDescriptorSet.dstArrayElement"));
            }

            public @NonNull Long getDescriptorCount()
            {
                // descriptorCount is member 5, the expected length of whichever info array matches
                // the descriptor type.
                return neverNull(longMember(5, "VkWriteDescriptorSet.descriptorCount"));
            }

            public @NonNull AbstractConstantOrAliasSpecExtended getDescriptorType()
            {
                // descriptorType is member 6, comparable with the VK_DESCRIPTOR_TYPE_* constants.
                return neverNull(constantMember(KapiSpec.VULKAN_2, "VkDescriptorType", 6, "VkWriteDescriptorSet.descriptorType"));
            }

            public @NonNull List<Structs.VkDescriptorImageInfo> getPImageInfo()
            {
                // pImageInfo is member 7.
                return neverNull(listOf(argument(7), Structs.VkDescriptorImageInfo::new));
            }

            public @NonNull List<Structs.VkDescriptorBufferInfo> getPBufferInfo()
            {
                // pBufferInfo is member 8.
                return neverNull(listOf(argument(8), Structs.VkDescriptorBufferInfo::new));
            }

            public @NonNull HandleArrayAttachment getPTexelBufferView()
            {
                // pTexelBufferView is member 9, buffer view handles as a HandleArrayAttachment.
                return neverNull(castArgumentValue(HandleArrayAttachment.class, argument(9), "VkWriteDescriptorSet.pTexelBufferView"));
            }
        }

        /**
         * View of a {@code VkOffset3D} argument container; members are read by position.
         */
        public static class VkOffset3D extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkOffset3D(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Long getX()
            {
                // x, member 0.
                return neverNull(longMember(0, "VkOffset3D.x"));
            }

            public @NonNull Long getY()
            {
                // y, member 1.
                return neverNull(longMember(1, "VkOffset3D.y"));
            }

            public @NonNull Long getZ()
            {
                // z, member 2.
                return neverNull(longMember(2, "VkOffset3D.z"));
            }
        }

        /**
         * View of a {@code VkPipelineColorBlendAttachmentState} argument container; members are read by position.
         */
        public static class VkPipelineColorBlendAttachmentState extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkPipelineColorBlendAttachmentState(final @NonNull ArgumentContainerAttachment container)
            {
                // Only a constructor; VkPipelineColorBlendStateCreateInfo.getPAttachments builds
                // these per element.
                super(container);
            }
        }

        /**
         * View of a {@code VkOffset2D} argument container; members are read by position.
         */
        public static class VkOffset2D extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            public VkOffset2D(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            public @NonNull Long getX()
            {
                // x, member 0.
                return neverNull(longMember(0, "VkOffset2D.x"));
            }

            public @NonNull Long getY()
            {
                // y, member 1.
                return neverNull(longMember(1, "VkOffset2D.y"));
            }
        }
    }
}
