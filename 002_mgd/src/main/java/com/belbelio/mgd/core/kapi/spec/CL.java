/*
 * Binds the CL API model, loaded by the superclass under the name given to the constructor, to
 * typed Java members. Other code can then refer to specific constants, one constant group,
 * functions and asset tables without doing string lookups itself. Construction runs the superclass
 * first, then the four holder fields in declaration order, and each holder reads the inherited
 * resolvedMaps as it is built. The static decorators and struct views work on recorded
 * FunctionCall objects instead. Each getter picks an argument by fixed position, casts it to the
 * expected type and asserts the call belongs to CL_2's matching function.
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
import com.belbelio.mgd.core.pb.common.MgdProtosCommon;
import com.belbelio.mgd.core.target.data.ArgumentContainerAttachment;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.BufferArgAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongPtrArgAttachment;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.data.StringsArgAttachment;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.ConstantGroupSpec;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.model.api.CLApi;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * CL spec. The nested holders look up, by name, the items of the loaded API model that the
 * code refers to directly; each name must be present in the XML, or building the holder fails.
 * The nested decorators give typed access to the return value and arguments of function calls.
 */
@NonNullByDefault({FIELD, PARAMETER, RETURN_TYPE})
public final class CL extends KapiSpec
{
    // Fixed by hand so the serialized form of a CL stays compatible across builds, instead of
    // using the default that Java computes from the class shape and that changes when members are
    // added.
    private static final long serialVersionUID = 1L;

    // Field initializers run after super(apiName) has loaded and resolved the model.
    public final Constants constants = new Constants();
    public final ConstantGroups constantGroups = new ConstantGroups();
    // Functions, like the other holders, is an inner class created with this CL as its enclosing
    // instance, so it resolves names from this object's model and not from CL_2.
    public final Functions functions = new Functions();
    // The same AssetTables object is both this public field and the result of getAssetClassLookup,
    // so direct field access and name or class lookups always see one set of registered traits.
    public final AssetTables assetTables = new AssetTables();

    // The constructor body adds nothing of its own. All CL-specific work happens in the holder
    // initializers, which Java runs between the return of super(apiName) and the end of this
    // constructor.
    public CL(final String apiName)
    {
        super(apiName);
    }

    // Returns the assetTables field itself rather than a new object, so repeated calls share one
    // name-keyed table.
    @Override
    public IAssetClassLookup<CLApi> getAssetClassLookup()
    {
        return assetTables;
    }

    // Inner, not static: every field initializer calls getConstant, which reads the enclosing CL's
    // resolvedMaps. An instance therefore exists only through a CL and holds the specs of that
    // CL's model.
    public final class Constants
    {
        /**
         * Each field holds whatever spec object the constant map returns for the quoted key at
         * build time. Nothing derives the key from the field name, so the two are kept in step by
         * hand when a constant is added here.
         */
        public final AbstractConstantOrAliasSpecExtended CL_A = getConstant("CL_A");
        public final AbstractConstantOrAliasSpecExtended CL_ARGB = getConstant("CL_ARGB");
        public final AbstractConstantOrAliasSpecExtended CL_BGRA = getConstant("CL_BGRA");
        public final AbstractConstantOrAliasSpecExtended CL_FLOAT = getConstant("CL_FLOAT");
        public final AbstractConstantOrAliasSpecExtended CL_HALF_FLOAT = getConstant("CL_HALF_FLOAT");
        public final AbstractConstantOrAliasSpecExtended CL_INTENSITY = getConstant("CL_INTENSITY");
        public final AbstractConstantOrAliasSpecExtended CL_LUMINANCE = getConstant("CL_LUMINANCE");
        public final AbstractConstantOrAliasSpecExtended CL_MEM_COPY_HOST_PTR = getConstant("CL_MEM_COPY_HOST_PTR");
        public final AbstractConstantOrAliasSpecExtended CL_MEM_OBJECT_IMAGE1D = getConstant("CL_MEM_OBJECT_IMAGE1D");
        public final AbstractConstantOrAliasSpecExtended CL_MEM_OBJECT_IMAGE1D_ARRAY = getConstant("CL_MEM_OBJECT_IMAGE1D_ARRAY");
        public final AbstractConstantOrAliasSpecExtended CL_MEM_OBJECT_IMAGE1D_BUFFER = getConstant("CL_MEM_OBJECT_IMAGE1D_BUFFER");
        public final AbstractConstantOrAliasSpecExtended CL_MEM_OBJECT_IMAGE2D = getConstant("CL_MEM_OBJECT_IMAGE2D");
        public final AbstractConstantOrAliasSpecExtended CL_MEM_OBJECT_IMAGE2D_ARRAY = getConstant("CL_MEM_OBJECT_IMAGE2D_ARRAY");
        public final AbstractConstantOrAliasSpecExtended CL_MEM_OBJECT_IMAGE3D = getConstant("CL_MEM_OBJECT_IMAGE3D");
        public final AbstractConstantOrAliasSpecExtended CL_MEM_READ_ONLY = getConstant("CL_MEM_READ_ONLY");
        public final AbstractConstantOrAliasSpecExtended CL_R = getConstant("CL_R");
        public final AbstractConstantOrAliasSpecExtended CL_RA = getConstant("CL_RA");
        public final AbstractConstantOrAliasSpecExtended CL_RG = getConstant("CL_RG");
        public final AbstractConstantOrAliasSpecExtended CL_RGB = getConstant("CL_RGB");
        public final AbstractConstantOrAliasSpecExtended CL_RGBA = getConstant("CL_RGBA");
        /**
         * The key is CL_RGBx with a lower-case x, while the field is CL_RGBX. The key has to match
         * the model's spelling, so upper-casing the string to match the field would request a
         * different name. CL_RGX with CL_RGx and CL_RX with CL_Rx follow the same rule.
         */
        public final AbstractConstantOrAliasSpecExtended CL_RGBX = getConstant("CL_RGBx");
        public final AbstractConstantOrAliasSpecExtended CL_RGX = getConstant("CL_RGx");
        public final AbstractConstantOrAliasSpecExtended CL_RX = getConstant("CL_Rx");
        public final AbstractConstantOrAliasSpecExtended CL_SIGNED_INT16 = getConstant("CL_SIGNED_INT16");
        public final AbstractConstantOrAliasSpecExtended CL_SIGNED_INT32 = getConstant("CL_SIGNED_INT32");
        public final AbstractConstantOrAliasSpecExtended CL_SIGNED_INT8 = getConstant("CL_SIGNED_INT8");
        public final AbstractConstantOrAliasSpecExtended CL_SNORM_INT16 = getConstant("CL_SNORM_INT16");
        public final AbstractConstantOrAliasSpecExtended CL_SNORM_INT8 = getConstant("CL_SNORM_INT8");
        public final AbstractConstantOrAliasSpecExtended CL_TRUE = getConstant("CL_TRUE");
        public final AbstractConstantOrAliasSpecExtended CL_UNORM_INT16 = getConstant("CL_UNORM_INT16");
        public final AbstractConstantOrAliasSpecExtended CL_UNORM_INT8 = getConstant("CL_UNORM_INT8");
        public final AbstractConstantOrAliasSpecExtended CL_UNORM_INT_101010 = getConstant("CL_UNORM_INT_101010");
        public final AbstractConstantOrAliasSpecExtended CL_UNORM_SHORT_555 = getConstant("CL_UNORM_SHORT_555");
        public final AbstractConstantOrAliasSpecExtended CL_UNORM_SHORT_565 = getConstant("CL_UNORM_SHORT_565");
        public final AbstractConstantOrAliasSpecExtended CL_UNSIGNED_INT16 = getConstant("CL_UNSIGNED_INT16");
        public final AbstractConstantOrAliasSpecExtended CL_UNSIGNED_INT32 = getConstant("CL_UNSIGNED_INT32");
        public final AbstractConstantOrAliasSpecExtended CL_UNSIGNED_INT8 = getConstant("CL_UNSIGNED_INT8");

        /**
         * Protected on a final class, so only code in this package or in CL can create one. In
         * practice the constants field of the outer class is the single instance per CL.
         */
        protected Constants()
        {
        }

        private AbstractConstantOrAliasSpecExtended getConstant(final String name)
        {
            return neverNull(resolvedMaps.constantMap.get(name));
        }
    }

    // Inner class like Constants; its one field reads constantGroupMap of the enclosing CL when
    // the holder is built.
    public final class ConstantGroups
    {
        /**
         * The group key "error codes" is lower case and contains a space, following the model's
         * group naming rather than the upper-case style of the constant keys.
         */
        public final ConstantGroupSpec ERROR_CODES = neverNull(resolvedMaps.constantGroupMap.get("error codes"));

        protected ConstantGroups()
        {
        }
    }

    // Resolves the function specs that code refers to directly. It also translates between specs
    // and their wire enum values in both directions through one shared lookup built from the whole
    // function map.
    public final class Functions
    {
        /**
         * Maps every function of this API that has a wire enum (FCT_ plus the upper-case name).
         */
        private final FunctionCallTypeLookup functionCallTypeLookup = new FunctionCallTypeLookup(resolvedMaps.functionMap);

        /**
         * Each field name is the function name upper-cased, while the key keeps the model's camel
         * case; for example CLCREATEPROGRAMWITHBUILTINKERNELS uses the key
         * clCreateProgramWithBuiltInKernels. The decorator assertions below compare calls against
         * these fields as held by CL_2.
         */
        public final IFunctionOrAliasSpecExtended CLBUILDPROGRAM = neverNull(resolvedMaps.functionMap.get("clBuildProgram"));
        public final IFunctionOrAliasSpecExtended CLCREATEBUFFER = neverNull(resolvedMaps.functionMap.get("clCreateBuffer"));
        public final IFunctionOrAliasSpecExtended CLCREATECONTEXT = neverNull(resolvedMaps.functionMap.get("clCreateContext"));
        public final IFunctionOrAliasSpecExtended CLCREATECONTEXTFROMTYPE = neverNull(resolvedMaps.functionMap.get("clCreateContextFromType"));
        public final IFunctionOrAliasSpecExtended CLCREATEIMAGE = neverNull(resolvedMaps.functionMap.get("clCreateImage"));
        public final IFunctionOrAliasSpecExtended CLCREATEIMAGE2D = neverNull(resolvedMaps.functionMap.get("clCreateImage2D"));
        public final IFunctionOrAliasSpecExtended CLCREATEIMAGE3D = neverNull(resolvedMaps.functionMap.get("clCreateImage3D"));
        public final IFunctionOrAliasSpecExtended CLCREATEKERNEL = neverNull(resolvedMaps.functionMap.get("clCreateKernel"));
        public final IFunctionOrAliasSpecExtended CLCREATEKERNELSINPROGRAM = neverNull(resolvedMaps.functionMap.get("clCreateKernelsInProgram"));
        public final IFunctionOrAliasSpecExtended CLCREATEPROGRAMWITHBINARY = neverNull(resolvedMaps.functionMap.get("clCreateProgramWithBinary"));
        public final IFunctionOrAliasSpecExtended CLCREATEPROGRAMWITHBUILTINKERNELS = neverNull(resolvedMaps.functionMap.get("clCreateProgramWithBuiltInKernels"));
        public final IFunctionOrAliasSpecExtended CLCREATEPROGRAMWITHSOURCE = neverNull(resolvedMaps.functionMap.get("clCreateProgramWithSource"));
        public final IFunctionOrAliasSpecExtended CLCREATESUBBUFFER = neverNull(resolvedMaps.functionMap.get("clCreateSubBuffer"));
        public final IFunctionOrAliasSpecExtended CLENQUEUECOPYBUFFER = neverNull(resolvedMaps.functionMap.get("clEnqueueCopyBuffer"));
        public final IFunctionOrAliasSpecExtended CLENQUEUENDRANGEKERNEL = neverNull(resolvedMaps.functionMap.get("clEnqueueNDRangeKernel"));
        public final IFunctionOrAliasSpecExtended CLENQUEUETASK = neverNull(resolvedMaps.functionMap.get("clEnqueueTask"));
        public final IFunctionOrAliasSpecExtended CLENQUEUEWRITEBUFFER = neverNull(resolvedMaps.functionMap.get("clEnqueueWriteBuffer"));
        public final IFunctionOrAliasSpecExtended CLLINKPROGRAM = neverNull(resolvedMaps.functionMap.get("clLinkProgram"));
        public final IFunctionOrAliasSpecExtended CLRELEASECONTEXT = neverNull(resolvedMaps.functionMap.get("clReleaseContext"));
        public final IFunctionOrAliasSpecExtended CLRELEASEKERNEL = neverNull(resolvedMaps.functionMap.get("clReleaseKernel"));
        public final IFunctionOrAliasSpecExtended CLRELEASEMEMOBJECT = neverNull(resolvedMaps.functionMap.get("clReleaseMemObject"));
        public final IFunctionOrAliasSpecExtended CLRELEASEPROGRAM = neverNull(resolvedMaps.functionMap.get("clReleaseProgram"));
        public final IFunctionOrAliasSpecExtended CLRETAINCONTEXT = neverNull(resolvedMaps.functionMap.get("clRetainContext"));
        public final IFunctionOrAliasSpecExtended CLRETAINKERNEL = neverNull(resolvedMaps.functionMap.get("clRetainKernel"));
        public final IFunctionOrAliasSpecExtended CLRETAINMEMOBJECT = neverNull(resolvedMaps.functionMap.get("clRetainMemObject"));
        public final IFunctionOrAliasSpecExtended CLRETAINPROGRAM = neverNull(resolvedMaps.functionMap.get("clRetainProgram"));

        /**
         * Protected like the other holder constructors; the functions field of CL creates the
         * instance.
         */
        protected Functions()
        {
        }

        /**
         * Delegates to functionCallTypeLookup, which was built from the full function map, so it
         * also answers for functions that have no field above. A null result means the lookup has
         * no wire enum for that spec.
         */
        public MgdProtosCommon.@Nullable FunctionCallTypeEnumProto lookupFunctionCallProtoByFunctionCallSpec(final IFunctionOrAliasSpecExtended functionSpec)
        {
            return functionCallTypeLookup.lookupProto(functionSpec);
        }

        /**
         * Inverse of lookupFunctionCallProtoByFunctionCallSpec, answered by the same lookup
         * object. Null when no function in this API's function map carries the given enum value.
         */
        public @Nullable IFunctionOrAliasSpecExtended lookupFunctionCallSpecByFunctionCallProto(final MgdProtosCommon.FunctionCallTypeEnumProto functionCallType)
        {
            return functionCallTypeLookup.lookupSpec(functionCallType);
        }
    }

    // Keeps one AssetTraits per asset kind, both as a typed public field and in a name-keyed
    // table. The three IAssetClassLookup queries are answered from that table, not from the
    // fields.
    public final class AssetTables implements IAssetClassLookup<CLApi>
    {
        /**
         * Must stay declared before the traits fields. Java runs field initializers top to bottom
         * and register writes into this map, so moving the map below them would make the first
         * register call fail with a NullPointerException.
         */
        private final Map<String, AssetTraits<?, ? extends IAssetItem<CLApi, ?>, ?>> assetTraitsTable = new HashMap<>();

        /**
         * Each traits object pairs a table from the model's asset table map with an
         * AllAssetClasses constant and the core, lightweight and value classes. The string given
         * to register is the name the lookups use, so getAssetTraitsByName("ClContextAsset")
         * returns CONTEXT_TRAITS.
         */
        public final AssetTraits<com.belbelio.mgd.core.asset.ClContextAsset, com.belbelio.mgd.lightweight.asset.cl.ClContextAsset, com.belbelio.mgd.lightweight.asset.cl.ClContextAsset.Value> CONTEXT_TRAITS = register("ClContextAsset", new AssetTraits<com.belbelio.mgd.core.asset.ClContextAsset, com.belbelio.mgd.lightweight.asset.cl.ClContextAsset, com.belbelio.mgd.lightweight.asset.cl.ClContextAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_ClContext")),
                AllAssetClasses.CL_CONTEXT_ASSET, com.belbelio.mgd.core.asset.ClContextAsset.class, com.belbelio.mgd.lightweight.asset.cl.ClContextAsset.class, com.belbelio.mgd.lightweight.asset.cl.ClContextAsset.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.ClKernelAsset, com.belbelio.mgd.lightweight.asset.cl.ClKernelAsset, com.belbelio.mgd.lightweight.asset.cl.ClKernelAsset.Value> KERNEL_TRAITS = register("ClKernelAsset", new AssetTraits<com.belbelio.mgd.core.asset.ClKernelAsset, com.belbelio.mgd.lightweight.asset.cl.ClKernelAsset, com.belbelio.mgd.lightweight.asset.cl.ClKernelAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_ClKernel")),
                AllAssetClasses.CL_KERNEL_ASSET, com.belbelio.mgd.core.asset.ClKernelAsset.class, com.belbelio.mgd.lightweight.asset.cl.ClKernelAsset.class, com.belbelio.mgd.lightweight.asset.cl.ClKernelAsset.Value.class));
        /**
         * MEMORY_TRAITS passes null where every other registration passes an AllAssetClasses
         * constant. It also resolves the same AT_ClMemory table as the buffer, image and
         * sub-buffer traits, and it still has its own name, ClMemoryAsset, in the table.
         */
        public final AssetTraits<com.belbelio.mgd.core.asset.ClMemoryAsset, com.belbelio.mgd.lightweight.asset.cl.ClMemoryAsset<?, ?>, com.belbelio.mgd.lightweight.asset.cl.ClMemoryAsset.Value<?, ?>> MEMORY_TRAITS = register("ClMemoryAsset", new AssetTraits<com.belbelio.mgd.core.asset.ClMemoryAsset, com.belbelio.mgd.lightweight.asset.cl.ClMemoryAsset<?, ?>, com.belbelio.mgd.lightweight.asset.cl.ClMemoryAsset.Value<?, ?>>(neverNull(resolvedMaps.assetTableMap.get("AT_ClMemory")),
                null, com.belbelio.mgd.core.asset.ClMemoryAsset.class, com.belbelio.mgd.lightweight.asset.cl.ClMemoryAsset.class, com.belbelio.mgd.lightweight.asset.cl.ClMemoryAsset.Value.class));
        /**
         * Buffer, image and sub-buffer traits share the AT_ClMemory table and differ only in their
         * classes and AllAssetClasses constant. The class-based lookups below therefore rely on
         * those classes to tell the four memory entries apart.
         */
        public final AssetTraits<com.belbelio.mgd.core.asset.ClBufferMemoryAsset, com.belbelio.mgd.lightweight.asset.cl.ClBufferMemoryAsset, com.belbelio.mgd.lightweight.asset.cl.ClBufferMemoryAsset.Value> BUFFER_MEMORY_TRAITS = register("ClBufferMemoryAsset", new AssetTraits<com.belbelio.mgd.core.asset.ClBufferMemoryAsset, com.belbelio.mgd.lightweight.asset.cl.ClBufferMemoryAsset, com.belbelio.mgd.lightweight.asset.cl.ClBufferMemoryAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_ClMemory")),
                AllAssetClasses.CL_BUFFER_MEMORY_ASSET, com.belbelio.mgd.core.asset.ClBufferMemoryAsset.class, com.belbelio.mgd.lightweight.asset.cl.ClBufferMemoryAsset.class, com.belbelio.mgd.lightweight.asset.cl.ClBufferMemoryAsset.Value.class));
        public final AssetTraits<com.belbelio.mgd.core.asset.ClImageMemoryAsset, com.belbelio.mgd.lightweight.asset.cl.ClImageMemoryAsset, com.belbelio.mgd.lightweight.asset.cl.ClImageMemoryAsset.Value> IMAGE_MEMORY_TRAITS = register("ClImageMemoryAsset", new AssetTraits<com.belbelio.mgd.core.asset.ClImageMemoryAsset, com.belbelio.mgd.lightweight.asset.cl.ClImageMemoryAsset, com.belbelio.mgd.lightweight.asset.cl.ClImageMemoryAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_ClMemory")),
                AllAssetClasses.CL_IMAGE_MEMORY_ASSET, com.belbelio.mgd.core.asset.ClImageMemoryAsset.class, com.belbelio.mgd.lightweight.asset.cl.ClImageMemoryAsset.class, com.belbelio.mgd.lightweight.asset.cl.ClImageMemoryAsset.Value.class));
        /**
         * Four of the seven registrations resolve AT_ClMemory, so renaming that table in the model
         * affects all of them at once.
         */
        public final AssetTraits<com.belbelio.mgd.core.asset.ClSubBufferMemoryAsset, com.belbelio.mgd.lightweight.asset.cl.ClSubBufferMemoryAsset, com.belbelio.mgd.lightweight.asset.cl.ClSubBufferMemoryAsset.Value> SUB_BUFFER_MEMORY_TRAITS = register("ClSubBufferMemoryAsset", new AssetTraits<com.belbelio.mgd.core.asset.ClSubBufferMemoryAsset, com.belbelio.mgd.lightweight.asset.cl.ClSubBufferMemoryAsset, com.belbelio.mgd.lightweight.asset.cl.ClSubBufferMemoryAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_ClMemory")),
                AllAssetClasses.CL_SUB_BUFFER_MEMORY_ASSET, com.belbelio.mgd.core.asset.ClSubBufferMemoryAsset.class, com.belbelio.mgd.lightweight.asset.cl.ClSubBufferMemoryAsset.class, com.belbelio.mgd.lightweight.asset.cl.ClSubBufferMemoryAsset.Value.class));
        /**
         * Program traits are registered last. Registration order matters only for field
         * initialization, because the HashMap does not keep insertion order for the scans below.
         */
        public final AssetTraits<com.belbelio.mgd.core.asset.ClProgramAsset, com.belbelio.mgd.lightweight.asset.cl.ClProgramAsset, com.belbelio.mgd.lightweight.asset.cl.ClProgramAsset.Value> PROGRAM_TRAITS = register("ClProgramAsset", new AssetTraits<com.belbelio.mgd.core.asset.ClProgramAsset, com.belbelio.mgd.lightweight.asset.cl.ClProgramAsset, com.belbelio.mgd.lightweight.asset.cl.ClProgramAsset.Value>(neverNull(resolvedMaps.assetTableMap.get("AT_ClProgram")),
                AllAssetClasses.CL_PROGRAM_ASSET, com.belbelio.mgd.core.asset.ClProgramAsset.class, com.belbelio.mgd.lightweight.asset.cl.ClProgramAsset.class, com.belbelio.mgd.lightweight.asset.cl.ClProgramAsset.Value.class));

        protected AssetTables()
        {
        }

        /**
         * Stores traits under name and returns the same object, which lets each field above be
         * declared and registered in one expression. A second registration under a name already
         * used would replace the map entry, and the earlier field would keep a traits object the
         * name lookup no longer returns. All names used here are distinct.
         */
        private <T extends AssetTraits<?, ? extends IAssetItem<CLApi, ?>, ?>> T register(final String name, final T traits)
        {
            assetTraitsTable.put(name, traits);
            return traits;
        }

        @Override
        public @Nullable AssetTraits<?, ? extends IAssetItem<CLApi, ?>, ?> getAssetTraitsByName(final String name)
        {
            // Exact, case-sensitive String key lookup over the registered names. Returns null for
            // any name never passed to register, such as ClMemory without the Asset suffix.
            return assetTraitsTable.get(name);
        }

        /**
         * Linear scan over all registered traits that compares the core asset class with equals.
         * Only an exact class match counts, so a subclass or an interface of a registered class
         * yields null. HashMap iteration order is unspecified, so if two traits ever shared a core
         * class, the name returned could be either one.
         */
        @Override
        public @Nullable String getAssetNameByClass(final Class<? extends com.belbelio.mgd.core.asset.IAssetItem> assetClass)
        {
            for (final Map.Entry<String, AssetTraits<?, ? extends IAssetItem<CLApi, ?>, ?>> entry : assetTraitsTable.entrySet())
            {
                // The comparison calls equals on assetClass, so it never dereferences a null
                // ASSET_CLASS stored in an entry.
                if (assetClass.equals(entry.getValue().ASSET_CLASS))
                    return entry.getKey();
            }
            // Reached only when no entry matched; callers must handle null.
            return null;
        }

        /**
         * Same scan as getAssetNameByClass, but over LIGHTWEIGHT_ASSET_CLASS and typed with the
         * imported lightweight IAssetItem. The core IAssetItem shares that simple name, which is
         * why the method above spells it fully qualified.
         */
        @Override
        public @Nullable String getLightweightAssetNameByClass(final Class<? extends IAssetItem<?, ?>> assetClass)
        {
            for (final Map.Entry<String, AssetTraits<?, ? extends IAssetItem<CLApi, ?>, ?>> entry : assetTraitsTable.entrySet())
            {
                // ClMemoryAsset's lightweight class is generic, but Class objects carry no type
                // arguments, so the wildcards play no part in the match.
                if (assetClass.equals(entry.getValue().LIGHTWEIGHT_ASSET_CLASS))
                    return entry.getKey();
            }
            return null;
        }
    }


    /**
     * Typed access to the return value and arguments of a {@code clBuildProgram} call.
     */
    @NonNullByDefault({})
    public static final class ClBuildProgramDecorator
    {

        // Reads position 0 with getArgValue, the plain recorded value rather than its attachment,
        // and casts it to Pointer. The assertion against CL_2's clBuildProgram spec runs only when
        // the JVM enables assertions; otherwise a call of any function is read by position without
        // complaint.
        public static @NonNull Pointer getArgumentProgram(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLBUILDPROGRAM.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "clBuildProgram.program"));
        }

        // options sits at position 3 and is fetched with getArgument because it is recorded as a
        // StringsArgAttachment, not a plain value. This decorator has no accessors for positions 1
        // and 2, and none for the return value.
        public static @NonNull StringsArgAttachment getArgumentOptions(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLBUILDPROGRAM.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(StringsArgAttachment.class, functionCall.getArgument(3), "clBuildProgram.options"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code clCreateBuffer} call.
     */
    @NonNullByDefault({})
    public static final class ClCreateBufferDecorator
    {
        // Takes a raw return object instead of a FunctionCall, so a caller that already holds the
        // value can convert it. Unlike the argument getters it is not wrapped in neverNull, and
        // under the class's empty @NonNullByDefault the result carries no non-null annotation.
        public static Pointer convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(Pointer.class, returnValue, "clCreateBuffer.<return value>");
        }

        // Asserts the function, then passes getReturnValue() to convertReturnValue, so both entry
        // points cast with the same type and label.
        public static Pointer getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEBUFFER.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        // context at position 0 is a plain value cast to Pointer. Every label passed to
        // castArgumentValue has the form function.parameter, here clCreateBuffer.context.
        public static @NonNull Pointer getArgumentContext(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "clCreateBuffer.context"));
        }

        // flags at position 1 is cast to Bitfield rather than Long. If the recorded value has
        // another type, castArgumentValue decides what happens.
        public static @NonNull Bitfield getArgumentFlags(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Bitfield.class, functionCall.getArgValue(1), "clCreateBuffer.flags"));
        }

        // size at position 2 is a boxed Long read with getArgValue. Every integral scalar argument
        // in these decorators is read as Long, whatever its width in the API.
        public static @NonNull Long getArgumentSize(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(2), "clCreateBuffer.size"));
        }

        // host_ptr at position 3 is read with getArgument as a BufferArgAttachment, because it is
        // recorded as an attachment rather than a plain value.
        public static @NonNull BufferArgAttachment getArgumentHost_ptr(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(BufferArgAttachment.class, functionCall.getArgument(3), "clCreateBuffer.host_ptr"));
        }

        // errcode_ret is the last argument, position 4, and is read as a LongsArgAttachment like
        // the other errcode_ret outputs in this file.
        public static @NonNull LongsArgAttachment getArgumentErrcode_ret(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(4), "clCreateBuffer.errcode_ret"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code clCreateContext} call.
     */
    @NonNullByDefault({})
    public static final class ClCreateContextDecorator
    {
        // Same conversion as in the clCreateBuffer decorator: a Pointer cast without neverNull.
        public static Pointer convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(Pointer.class, returnValue, "clCreateContext.<return value>");
        }

        // Asserts CL_2's clCreateContext spec before converting the recorded return value.
        public static Pointer getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATECONTEXT.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        // properties is at position 0 but is still read with getArgument, because it is recorded
        // as a LongsArgAttachment rather than as a value.
        public static @NonNull LongsArgAttachment getArgumentProperties(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATECONTEXT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(0), "clCreateContext.properties"));
        }

        // num_devices at position 1 is a scalar Long. It is not checked here against the length of
        // the devices attachment, so any consistency check between the two is up to the caller.
        public static @NonNull Long getArgumentNum_devices(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATECONTEXT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(1), "clCreateContext.num_devices"));
        }

        // devices at position 2 is a LongsArgAttachment read with getArgument.
        public static @NonNull LongsArgAttachment getArgumentDevices(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATECONTEXT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(2), "clCreateContext.devices"));
        }

        // pfn_notify at position 3 is also read as a LongsArgAttachment, the same type used for
        // the array arguments.
        public static @NonNull LongsArgAttachment getArgumentPfn_notify(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATECONTEXT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(3), "clCreateContext.pfn_notify"));
        }

        // user_data at position 4 is a plain value cast to Pointer, unlike pfn_notify just before
        // it, which is an attachment.
        public static @NonNull Pointer getArgumentUser_data(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATECONTEXT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(4), "clCreateContext.user_data"));
        }

        // errcode_ret is position 5, one beyond user_data.
        public static @NonNull LongsArgAttachment getArgumentErrcode_ret(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATECONTEXT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(5), "clCreateContext.errcode_ret"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code clCreateContextFromType} call.
     */
    @NonNullByDefault({})
    public static final class ClCreateContextFromTypeDecorator
    {
        // Pointer cast of a raw return object, with no neverNull.
        public static Pointer convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(Pointer.class, returnValue, "clCreateContextFromType.<return value>");
        }

        // Asserts CL_2's clCreateContextFromType spec, then converts the recorded return value.
        public static Pointer getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATECONTEXTFROMTYPE.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        // This layout is clCreateContext's without num_devices and devices, with device_type
        // inserted at position 1. As a result pfn_notify moves from 3 to 2, user_data from 4 to 3
        // and errcode_ret from 5 to 4.
        public static @NonNull LongsArgAttachment getArgumentProperties(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATECONTEXTFROMTYPE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(0), "clCreateContextFromType.properties"));
        }

        // device_type at position 1 is a Bitfield read as a plain value.
        public static @NonNull Bitfield getArgumentDevice_type(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATECONTEXTFROMTYPE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Bitfield.class, functionCall.getArgValue(1), "clCreateContextFromType.device_type"));
        }

        // pfn_notify at position 2 is read as a LongsArgAttachment.
        public static @NonNull LongsArgAttachment getArgumentPfn_notify(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATECONTEXTFROMTYPE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(2), "clCreateContextFromType.pfn_notify"));
        }

        // user_data at position 3 is a plain value cast to Pointer.
        public static @NonNull Pointer getArgumentUser_data(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATECONTEXTFROMTYPE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(3), "clCreateContextFromType.user_data"));
        }

        // errcode_ret at position 4 is the final argument.
        public static @NonNull LongsArgAttachment getArgumentErrcode_ret(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATECONTEXTFROMTYPE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(4), "clCreateContextFromType.errcode_ret"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code clCreateImage2D} call.
     */
    @NonNullByDefault({})
    public static final class ClCreateImage2DDecorator
    {
        // Pointer cast without neverNull, as in the other create decorators.
        public static Pointer convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(Pointer.class, returnValue, "clCreateImage2D.<return value>");
        }

        // Asserts CL_2's clCreateImage2D spec before converting the return value.
        public static Pointer getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEIMAGE2D.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        // context at position 0 is a plain value cast to Pointer.
        public static @NonNull Pointer getArgumentContext(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "clCreateImage2D.context"));
        }

        // flags at position 1 is cast to Bitfield.
        public static @NonNull Bitfield getArgumentFlags(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Bitfield.class, functionCall.getArgValue(1), "clCreateImage2D.flags"));
        }

        // image_format is not cast. AbstractStruct.containerOf turns the position-2 attachment
        // into an ArgumentContainerAttachment, and a new ClImageFormatStruct wraps it. Each call
        // builds a fresh view, and members are read only when the view's getters are called.
        public static Structs.@NonNull ClImageFormatStruct getArgumentImage_format(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.ClImageFormatStruct(AbstractStruct.containerOf(functionCall.getArgument(2))));
        }

        // image_width at position 3 is a Long.
        public static @NonNull Long getArgumentImage_width(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(3), "clCreateImage2D.image_width"));
        }

        // image_height at position 4 is a Long.
        public static @NonNull Long getArgumentImage_height(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(4), "clCreateImage2D.image_height"));
        }

        // image_row_pitch at position 5 is a Long.
        public static @NonNull Long getArgumentImage_row_pitch(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(5), "clCreateImage2D.image_row_pitch"));
        }

        // host_ptr at position 6 is read as a BufferArgAttachment through getArgument.
        public static @NonNull BufferArgAttachment getArgumentHost_ptr(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(BufferArgAttachment.class, functionCall.getArgument(6), "clCreateImage2D.host_ptr"));
        }

        // errcode_ret at position 7 is the last argument of the 2D layout.
        public static @NonNull LongsArgAttachment getArgumentErrcode_ret(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEIMAGE2D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(7), "clCreateImage2D.errcode_ret"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code clCreateImage3D} call.
     */
    @NonNullByDefault({})
    public static final class ClCreateImage3DDecorator
    {
        // Pointer cast of a raw return object, with no neverNull.
        public static Pointer convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(Pointer.class, returnValue, "clCreateImage3D.<return value>");
        }

        // Asserts CL_2's clCreateImage3D spec, then converts the recorded return value.
        public static Pointer getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEIMAGE3D.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        // Positions 0 to 4 match clCreateImage2D: context, flags, image_format, width and height.
        public static @NonNull Pointer getArgumentContext(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEIMAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "clCreateImage3D.context"));
        }

        public static @NonNull Bitfield getArgumentFlags(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEIMAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Bitfield.class, functionCall.getArgValue(1), "clCreateImage3D.flags"));
        }

        // Struct view over the position-2 container, built the same way as in the 2D decorator.
        public static Structs.@NonNull ClImageFormatStruct getArgumentImage_format(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEIMAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.ClImageFormatStruct(AbstractStruct.containerOf(functionCall.getArgument(2))));
        }

        // image_width at position 3 is a Long.
        public static @NonNull Long getArgumentImage_width(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEIMAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(3), "clCreateImage3D.image_width"));
        }

        // image_height at position 4 is a Long.
        public static @NonNull Long getArgumentImage_height(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEIMAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(4), "clCreateImage3D.image_height"));
        }

        // image_depth is inserted at position 5, which shifts every later argument one place
        // compared with clCreateImage2D.
        public static @NonNull Long getArgumentImage_depth(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEIMAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(5), "clCreateImage3D.image_depth"));
        }

        // image_row_pitch moves to position 6, from 5 in the 2D layout.
        public static @NonNull Long getArgumentImage_row_pitch(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEIMAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(6), "clCreateImage3D.image_row_pitch"));
        }

        // image_slice_pitch at position 7 has no counterpart in the 2D layout.
        public static @NonNull Long getArgumentImage_slice_pitch(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEIMAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(7), "clCreateImage3D.image_slice_pitch"));
        }

        // host_ptr is at position 8, two places later than in clCreateImage2D because of depth and
        // slice pitch.
        public static @NonNull BufferArgAttachment getArgumentHost_ptr(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEIMAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(BufferArgAttachment.class, functionCall.getArgument(8), "clCreateImage3D.host_ptr"));
        }

        // errcode_ret at position 9 is the last argument.
        public static @NonNull LongsArgAttachment getArgumentErrcode_ret(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEIMAGE3D.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(9), "clCreateImage3D.errcode_ret"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code clCreateImage} call.
     */
    @NonNullByDefault({})
    public static final class ClCreateImageDecorator
    {
        // Pointer cast without neverNull.
        public static Pointer convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(Pointer.class, returnValue, "clCreateImage.<return value>");
        }

        // Asserts CL_2's clCreateImage spec before converting the return value.
        public static Pointer getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEIMAGE.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        // context at position 0 is a plain value cast to Pointer.
        public static @NonNull Pointer getArgumentContext(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEIMAGE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "clCreateImage.context"));
        }

        // flags at position 1 is a Bitfield.
        public static @NonNull Bitfield getArgumentFlags(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEIMAGE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Bitfield.class, functionCall.getArgValue(1), "clCreateImage.flags"));
        }

        // image_format at position 2 becomes a ClImageFormatStruct view, as in the 2D and 3D
        // decorators.
        public static Structs.@NonNull ClImageFormatStruct getArgumentImage_format(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEIMAGE.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.ClImageFormatStruct(AbstractStruct.containerOf(functionCall.getArgument(2))));
        }

        // image_desc at position 3 becomes a ClImageDescStruct. Its container carries the sizes
        // and pitches that clCreateImage2D and clCreateImage3D take as separate arguments.
        public static Structs.@NonNull ClImageDescStruct getArgumentImage_desc(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEIMAGE.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.ClImageDescStruct(AbstractStruct.containerOf(functionCall.getArgument(3))));
        }

        // Because those values live inside image_desc, host_ptr is at position 4 here rather than
        // 6 as in clCreateImage2D.
        public static @NonNull BufferArgAttachment getArgumentHost_ptr(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEIMAGE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(BufferArgAttachment.class, functionCall.getArgument(4), "clCreateImage.host_ptr"));
        }

        // errcode_ret at position 5 is the last argument.
        public static @NonNull LongsArgAttachment getArgumentErrcode_ret(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEIMAGE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(5), "clCreateImage.errcode_ret"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code clCreateKernel} call.
     */
    @NonNullByDefault({})
    public static final class ClCreateKernelDecorator
    {
        // Pointer cast of the raw return object, with no neverNull.
        public static Pointer convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(Pointer.class, returnValue, "clCreateKernel.<return value>");
        }

        // Asserts CL_2's clCreateKernel spec, then converts the recorded return value.
        public static Pointer getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEKERNEL.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        // program at position 0 is a plain value cast to Pointer.
        public static @NonNull Pointer getArgumentProgram(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEKERNEL.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "clCreateKernel.program"));
        }

        // kernel_name at position 1 is read with getArgument as a StringsArgAttachment, the same
        // type used for clBuildProgram options.
        public static @NonNull StringsArgAttachment getArgumentKernel_name(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEKERNEL.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(StringsArgAttachment.class, functionCall.getArgument(1), "clCreateKernel.kernel_name"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code clCreateKernelsInProgram} call.
     */
    @NonNullByDefault({})
    public static final class ClCreateKernelsInProgramDecorator
    {

        // This decorator has no return-value accessors; program is read from position 0 as a
        // Pointer value.
        public static @NonNull Pointer getArgumentProgram(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEKERNELSINPROGRAM.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "clCreateKernelsInProgram.program"));
        }

        // kernels is read from position 2; position 1 has no accessor here.
        public static @NonNull LongsArgAttachment getArgumentKernels(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEKERNELSINPROGRAM.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(2), "clCreateKernelsInProgram.kernels"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code clCreateProgramWithBinary} call.
     */
    @NonNullByDefault({})
    public static final class ClCreateProgramWithBinaryDecorator
    {
        // Pointer cast without neverNull.
        public static Pointer convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(Pointer.class, returnValue, "clCreateProgramWithBinary.<return value>");
        }

        // Asserts CL_2's clCreateProgramWithBinary spec before converting the return value.
        public static Pointer getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEPROGRAMWITHBINARY.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        // context at position 0 is a Pointer value.
        public static @NonNull Pointer getArgumentContext(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEPROGRAMWITHBINARY.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "clCreateProgramWithBinary.context"));
        }

        // num_devices at position 1 is a scalar Long. Nothing here ties it to the lengths of the
        // list attachments that follow.
        public static @NonNull Long getArgumentNum_devices(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEPROGRAMWITHBINARY.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(1), "clCreateProgramWithBinary.num_devices"));
        }

        // device_list at position 2 is a LongsArgAttachment.
        public static @NonNull LongsArgAttachment getArgumentDevice_list(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEPROGRAMWITHBINARY.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(2), "clCreateProgramWithBinary.device_list"));
        }

        // lengths at position 3 is a LongsArgAttachment.
        public static @NonNull LongsArgAttachment getArgumentLengths(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEPROGRAMWITHBINARY.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(3), "clCreateProgramWithBinary.lengths"));
        }

        // binaries at position 4 is also read as a LongsArgAttachment, not as a
        // BufferArgAttachment.
        public static @NonNull LongsArgAttachment getArgumentBinaries(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEPROGRAMWITHBINARY.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(4), "clCreateProgramWithBinary.binaries"));
        }

        // binary_status at position 5 is a LongsArgAttachment.
        public static @NonNull LongsArgAttachment getArgumentBinary_status(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEPROGRAMWITHBINARY.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(5), "clCreateProgramWithBinary.binary_status"));
        }

        // errcode_ret at position 6 is the last argument.
        public static @NonNull LongsArgAttachment getArgumentErrcode_ret(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEPROGRAMWITHBINARY.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(6), "clCreateProgramWithBinary.errcode_ret"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code clCreateProgramWithBuiltInKernels} call.
     */
    @NonNullByDefault({})
    public static final class ClCreateProgramWithBuiltInKernelsDecorator
    {
        // Pointer cast without neverNull.
        public static Pointer convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(Pointer.class, returnValue, "clCreateProgramWithBuiltInKernels.<return value>");
        }

        // Asserts CL_2's clCreateProgramWithBuiltInKernels spec before converting the return
        // value.
        public static Pointer getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEPROGRAMWITHBUILTINKERNELS.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        // Only context, at position 0, has an accessor in this decorator.
        public static @NonNull Pointer getArgumentContext(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEPROGRAMWITHBUILTINKERNELS.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "clCreateProgramWithBuiltInKernels.context"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code clCreateProgramWithSource} call.
     */
    @NonNullByDefault({})
    public static final class ClCreateProgramWithSourceDecorator
    {
        // Pointer cast without neverNull.
        public static Pointer convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(Pointer.class, returnValue, "clCreateProgramWithSource.<return value>");
        }

        // Asserts CL_2's clCreateProgramWithSource spec, then converts the return value.
        public static Pointer getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEPROGRAMWITHSOURCE.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        // context at position 0 is a Pointer value.
        public static @NonNull Pointer getArgumentContext(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEPROGRAMWITHSOURCE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "clCreateProgramWithSource.context"));
        }

        // count at position 1 is a scalar Long and is not compared with the size of the strings
        // attachment here.
        public static @NonNull Long getArgumentCount(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEPROGRAMWITHSOURCE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(1), "clCreateProgramWithSource.count"));
        }

        // strings at position 2 is a StringsArgAttachment read with getArgument.
        public static @NonNull StringsArgAttachment getArgumentStrings(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEPROGRAMWITHSOURCE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(StringsArgAttachment.class, functionCall.getArgument(2), "clCreateProgramWithSource.strings"));
        }

        // lengths at position 3 is a LongsArgAttachment.
        public static @NonNull LongsArgAttachment getArgumentLengths(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEPROGRAMWITHSOURCE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(3), "clCreateProgramWithSource.lengths"));
        }

        // errcode_ret at position 4 is the last argument.
        public static @NonNull LongsArgAttachment getArgumentErrcode_ret(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATEPROGRAMWITHSOURCE.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(4), "clCreateProgramWithSource.errcode_ret"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code clCreateSubBuffer} call.
     */
    @NonNullByDefault({})
    public static final class ClCreateSubBufferDecorator
    {
        // Pointer cast without neverNull.
        public static Pointer convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(Pointer.class, returnValue, "clCreateSubBuffer.<return value>");
        }

        // Asserts CL_2's clCreateSubBuffer spec before converting the return value.
        public static Pointer getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATESUBBUFFER.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        // buffer at position 0 is a plain value cast to Pointer.
        public static @NonNull Pointer getArgumentBuffer(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATESUBBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "clCreateSubBuffer.buffer"));
        }

        // flags at position 1 is a Bitfield.
        public static @NonNull Bitfield getArgumentFlags(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATESUBBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Bitfield.class, functionCall.getArgValue(1), "clCreateSubBuffer.flags"));
        }

        // buffer_create_type at position 2 is recorded as a constant spec object, so it is cast to
        // AbstractConstantOrAliasSpecExtended rather than Long.
        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentBuffer_create_type(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATESUBBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(2), "clCreateSubBuffer.buffer_create_type"));
        }

        // buffer_create_info at position 3 is wrapped as a ClBufferRegionStruct over its argument
        // container, and origin and size are read from it by position.
        public static Structs.@NonNull ClBufferRegionStruct getArgumentBuffer_create_info(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATESUBBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(new Structs.ClBufferRegionStruct(AbstractStruct.containerOf(functionCall.getArgument(3))));
        }

        // errcode_ret at position 4 is the last argument.
        public static @NonNull LongsArgAttachment getArgumentErrcode_ret(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLCREATESUBBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(4), "clCreateSubBuffer.errcode_ret"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code clEnqueueCopyBuffer} call.
     */
    @NonNullByDefault({})
    public static final class ClEnqueueCopyBufferDecorator
    {
        // This return value is cast to a constant spec, unlike the Pointer returns of the create
        // decorators, and it is likewise not wrapped in neverNull.
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, returnValue, "clEnqueueCopyBuffer.<return value>");
        }

        // Asserts CL_2's clEnqueueCopyBuffer spec, then converts the recorded return value.
        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLENQUEUECOPYBUFFER.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        // command_queue at position 0 is a Pointer value.
        public static @NonNull Pointer getArgumentCommand_queue(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLENQUEUECOPYBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "clEnqueueCopyBuffer.command_queue"));
        }

        // src_buffer at position 1 is a Pointer value.
        public static @NonNull Pointer getArgumentSrc_buffer(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLENQUEUECOPYBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(1), "clEnqueueCopyBuffer.src_buffer"));
        }

        // dst_buffer at position 2 is a Pointer value.
        public static @NonNull Pointer getArgumentDst_buffer(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLENQUEUECOPYBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(2), "clEnqueueCopyBuffer.dst_buffer"));
        }

        // src_offset at position 3 is a Long.
        public static @NonNull Long getArgumentSrc_offset(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLENQUEUECOPYBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(3), "clEnqueueCopyBuffer.src_offset"));
        }

        // dst_offset at position 4 is a Long.
        public static @NonNull Long getArgumentDst_offset(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLENQUEUECOPYBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(4), "clEnqueueCopyBuffer.dst_offset"));
        }

        // size at position 5 is a Long.
        public static @NonNull Long getArgumentSize(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLENQUEUECOPYBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(5), "clEnqueueCopyBuffer.size"));
        }

        // num_events_in_wait_list at position 6 is a scalar Long that is read separately from the
        // list attachment after it.
        public static @NonNull Long getArgumentNum_events_in_wait_list(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLENQUEUECOPYBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(6), "clEnqueueCopyBuffer.num_events_in_wait_list"));
        }

        // event_wait_list at position 7 is a LongsArgAttachment.
        public static @NonNull LongsArgAttachment getArgumentEvent_wait_list(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLENQUEUECOPYBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(7), "clEnqueueCopyBuffer.event_wait_list"));
        }

        // event at position 8 is a LongPtrArgAttachment, a different attachment type from the wait
        // list before it.
        public static @NonNull LongPtrArgAttachment getArgumentEvent(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLENQUEUECOPYBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongPtrArgAttachment.class, functionCall.getArgument(8), "clEnqueueCopyBuffer.event"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code clEnqueueNDRangeKernel} call.
     */
    @NonNullByDefault({})
    public static final class ClEnqueueNDRangeKernelDecorator
    {

        // kernel is read from position 1; position 0 has no accessor in this decorator, and
        // neither does the return value.
        public static @NonNull Pointer getArgumentKernel(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLENQUEUENDRANGEKERNEL.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(1), "clEnqueueNDRangeKernel.kernel"));
        }

        // global_work_size at position 4 is a LongsArgAttachment; positions 2 and 3 have no
        // accessors.
        public static @NonNull LongsArgAttachment getArgumentGlobal_work_size(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLENQUEUENDRANGEKERNEL.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(4), "clEnqueueNDRangeKernel.global_work_size"));
        }

        // local_work_size at position 5 is a LongsArgAttachment.
        public static @NonNull LongsArgAttachment getArgumentLocal_work_size(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLENQUEUENDRANGEKERNEL.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(5), "clEnqueueNDRangeKernel.local_work_size"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code clEnqueueTask} call.
     */
    @NonNullByDefault({})
    public static final class ClEnqueueTaskDecorator
    {

        // As in the NDRange decorator, kernel is read from position 1, and this is the only
        // accessor here.
        public static @NonNull Pointer getArgumentKernel(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLENQUEUETASK.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(1), "clEnqueueTask.kernel"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code clEnqueueWriteBuffer} call.
     */
    @NonNullByDefault({})
    public static final class ClEnqueueWriteBufferDecorator
    {
        // Constant-spec cast of the raw return object, with no neverNull.
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, returnValue, "clEnqueueWriteBuffer.<return value>");
        }

        // Asserts CL_2's clEnqueueWriteBuffer spec before converting the return value.
        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLENQUEUEWRITEBUFFER.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        // command_queue at position 0 is a Pointer value.
        public static @NonNull Pointer getArgumentCommand_queue(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLENQUEUEWRITEBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "clEnqueueWriteBuffer.command_queue"));
        }

        // buffer at position 1 is a Pointer value.
        public static @NonNull Pointer getArgumentBuffer(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLENQUEUEWRITEBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(1), "clEnqueueWriteBuffer.buffer"));
        }

        // blocking_write at position 2 is recorded as a constant spec rather than a number or
        // boolean. Constants resolves CL_TRUE from the same kind of model.
        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentBlocking_write(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLENQUEUEWRITEBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(AbstractConstantOrAliasSpecExtended.class, functionCall.getArgValue(2), "clEnqueueWriteBuffer.blocking_write"));
        }

        // offset at position 3 is a Long.
        public static @NonNull Long getArgumentOffset(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLENQUEUEWRITEBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(3), "clEnqueueWriteBuffer.offset"));
        }

        // size at position 4 is a Long.
        public static @NonNull Long getArgumentSize(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLENQUEUEWRITEBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(4), "clEnqueueWriteBuffer.size"));
        }

        // ptr at position 5 is read with getArgument as a BufferArgAttachment.
        public static @NonNull BufferArgAttachment getArgumentPtr(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLENQUEUEWRITEBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(BufferArgAttachment.class, functionCall.getArgument(5), "clEnqueueWriteBuffer.ptr"));
        }

        // num_events_in_wait_list at position 6 is a Long.
        public static @NonNull Long getArgumentNum_events_in_wait_list(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLENQUEUEWRITEBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Long.class, functionCall.getArgValue(6), "clEnqueueWriteBuffer.num_events_in_wait_list"));
        }

        // event_wait_list at position 7 is a LongsArgAttachment.
        public static @NonNull LongsArgAttachment getArgumentEvent_wait_list(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLENQUEUEWRITEBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongsArgAttachment.class, functionCall.getArgument(7), "clEnqueueWriteBuffer.event_wait_list"));
        }

        // event at position 8 is a LongPtrArgAttachment, matching the layout of the copy
        // decorator.
        public static @NonNull LongPtrArgAttachment getArgumentEvent(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLENQUEUEWRITEBUFFER.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(LongPtrArgAttachment.class, functionCall.getArgument(8), "clEnqueueWriteBuffer.event"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code clLinkProgram} call.
     */
    @NonNullByDefault({})
    public static final class ClLinkProgramDecorator
    {
        // Pointer cast without neverNull.
        public static Pointer convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(Pointer.class, returnValue, "clLinkProgram.<return value>");
        }

        // Asserts CL_2's clLinkProgram spec, then converts the recorded return value.
        public static Pointer getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLLINKPROGRAM.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        // Only context, at position 0, is exposed for this function.
        public static @NonNull Pointer getArgumentContext(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLLINKPROGRAM.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "clLinkProgram.context"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code clReleaseContext} call.
     */
    @NonNullByDefault({})
    public static final class ClReleaseContextDecorator
    {
        // The release and retain decorators all return a constant spec and take their single
        // object from position 0.
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, returnValue, "clReleaseContext.<return value>");
        }

        // Asserts CL_2's clReleaseContext spec before converting the return value.
        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLRELEASECONTEXT.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        // context at position 0 is a Pointer value.
        public static @NonNull Pointer getArgumentContext(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLRELEASECONTEXT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "clReleaseContext.context"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code clReleaseKernel} call.
     */
    @NonNullByDefault({})
    public static final class ClReleaseKernelDecorator
    {
        // Constant-spec cast without neverNull.
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, returnValue, "clReleaseKernel.<return value>");
        }

        // Asserts CL_2's clReleaseKernel spec, then converts the return value.
        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLRELEASEKERNEL.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        // kernel is at position 0 here, unlike the enqueue decorators, which read it from position
        // 1.
        public static @NonNull Pointer getArgumentKernel(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLRELEASEKERNEL.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "clReleaseKernel.kernel"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code clReleaseMemObject} call.
     */
    @NonNullByDefault({})
    public static final class ClReleaseMemObjectDecorator
    {
        // Constant-spec cast without neverNull.
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, returnValue, "clReleaseMemObject.<return value>");
        }

        // Asserts CL_2's clReleaseMemObject spec before converting the return value.
        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLRELEASEMEMOBJECT.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        // memobj at position 0 is a Pointer value.
        public static @NonNull Pointer getArgumentMemobj(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLRELEASEMEMOBJECT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "clReleaseMemObject.memobj"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code clReleaseProgram} call.
     */
    @NonNullByDefault({})
    public static final class ClReleaseProgramDecorator
    {
        // Constant-spec cast without neverNull.
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, returnValue, "clReleaseProgram.<return value>");
        }

        // Asserts CL_2's clReleaseProgram spec, then converts the return value.
        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLRELEASEPROGRAM.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        // program at position 0 is a Pointer value.
        public static @NonNull Pointer getArgumentProgram(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLRELEASEPROGRAM.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "clReleaseProgram.program"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code clRetainContext} call.
     */
    @NonNullByDefault({})
    public static final class ClRetainContextDecorator
    {
        // Same shape as the release decorators: a constant-spec return and one Pointer argument.
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, returnValue, "clRetainContext.<return value>");
        }

        // Asserts CL_2's clRetainContext spec before converting the return value.
        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLRETAINCONTEXT.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        // context at position 0 is a Pointer value.
        public static @NonNull Pointer getArgumentContext(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLRETAINCONTEXT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "clRetainContext.context"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code clRetainKernel} call.
     */
    @NonNullByDefault({})
    public static final class ClRetainKernelDecorator
    {
        // Constant-spec cast without neverNull.
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, returnValue, "clRetainKernel.<return value>");
        }

        // Asserts CL_2's clRetainKernel spec, then converts the return value.
        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLRETAINKERNEL.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        // kernel at position 0 is a Pointer value.
        public static @NonNull Pointer getArgumentKernel(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLRETAINKERNEL.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "clRetainKernel.kernel"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code clRetainMemObject} call.
     */
    @NonNullByDefault({})
    public static final class ClRetainMemObjectDecorator
    {
        // Constant-spec cast without neverNull.
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, returnValue, "clRetainMemObject.<return value>");
        }

        // Asserts CL_2's clRetainMemObject spec before converting the return value.
        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLRETAINMEMOBJECT.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        // memobj at position 0 is a Pointer value.
        public static @NonNull Pointer getArgumentMemobj(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLRETAINMEMOBJECT.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "clRetainMemObject.memobj"));
        }
    }

    /**
     * Typed access to the return value and arguments of a {@code clRetainProgram} call.
     */
    @NonNullByDefault({})
    public static final class ClRetainProgramDecorator
    {
        // Constant-spec cast without neverNull.
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue)
        {
            return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, returnValue, "clRetainProgram.<return value>");
        }

        // Asserts CL_2's clRetainProgram spec, then converts the return value.
        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLRETAINPROGRAM.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        // program at position 0 is a Pointer value.
        public static @NonNull Pointer getArgumentProgram(final @NonNull FunctionCall functionCall)
        {
            assert CL_2.functions.CLRETAINPROGRAM.equals(functionCall.getFunctionSpec());
            return neverNull(castArgumentValue(Pointer.class, functionCall.getArgValue(0), "clRetainProgram.program"));
        }
    }

    /**
     * Typed views of the structure arguments.
     */
    public static final class Structs
    {
        /**
         * The private constructor keeps Structs as a plain grouping of the nested view classes; it
         * is never instantiated.
         */
        private Structs()
        {
        }

        /**
         * View of a {@code cl_buffer_region} argument container; members are read by position.
         */
        public static class ClBufferRegionStruct extends AbstractStruct
        {
            /**
             * Fixed serial version, as for the outer class, because the struct views are
             * serializable through AbstractStruct.
             */
            private static final long serialVersionUID = 1L;

            /**
             * Wraps the container it is given. ClCreateSubBufferDecorator builds that container
             * from argument 3 of a clCreateSubBuffer call.
             */
            public ClBufferRegionStruct(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            /**
             * origin is member 0, read through longMember with a label in struct.member form.
             */
            public @NonNull Long getOrigin()
            {
                return neverNull(longMember(0, "cl_buffer_region.origin"));
            }

            /**
             * size is member 1.
             */
            public @NonNull Long getSize()
            {
                return neverNull(longMember(1, "cl_buffer_region.size"));
            }
        }

        /**
         * View of a {@code cl_image_desc} argument container; members are read by position.
         */
        public static class ClImageDescStruct extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            /**
             * Built by ClCreateImageDecorator from argument 3 of a clCreateImage call.
             */
            public ClImageDescStruct(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            /**
             * image_type, member 0, goes through constantMember with CL_2 and the group name
             * cl_mem_object_type, so it comes back as a constant spec rather than a number.
             * Constants resolves CL_MEM_OBJECT_IMAGE2D and its siblings as specs of the same kind.
             */
            public @NonNull AbstractConstantOrAliasSpecExtended getImage_type()
            {
                return neverNull(constantMember(KapiSpec.CL_2, "cl_mem_object_type", 0, "cl_image_desc.image_type"));
            }

            /**
             * image_width is member 1, a Long.
             */
            public @NonNull Long getImage_width()
            {
                return neverNull(longMember(1, "cl_image_desc.image_width"));
            }

            /**
             * image_height is member 2.
             */
            public @NonNull Long getImage_height()
            {
                return neverNull(longMember(2, "cl_image_desc.image_height"));
            }

            /**
             * image_depth is member 3.
             */
            public @NonNull Long getImage_depth()
            {
                return neverNull(longMember(3, "cl_image_desc.image_depth"));
            }

            /**
             * image_array_size is member 4.
             */
            public @NonNull Long getImage_array_size()
            {
                return neverNull(longMember(4, "cl_image_desc.image_array_size"));
            }

            /**
             * image_row_pitch is member 5.
             */
            public @NonNull Long getImage_row_pitch()
            {
                return neverNull(longMember(5, "cl_image_desc.image_row_pitch"));
            }

            /**
             * image_slice_pitch is member 6.
             */
            public @NonNull Long getImage_slice_pitch()
            {
                return neverNull(longMember(6, "cl_image_desc.image_slice_pitch"));
            }

            /**
             * buffer is read from member 9 with value(...) and castArgumentValue instead of a
             * typed member helper. Members 7 and 8 have no getter in this view.
             */
            public @NonNull Pointer getBuffer()
            {
                return neverNull(castArgumentValue(Pointer.class, value(9), "cl_image_desc.buffer"));
            }
        }

        /**
         * View of a {@code cl_image_format} argument container; members are read by position.
         */
        public static class ClImageFormatStruct extends AbstractStruct
        {
            private static final long serialVersionUID = 1L;

            /**
             * Built from argument 2 of clCreateImage, clCreateImage2D or clCreateImage3D.
             */
            public ClImageFormatStruct(final @NonNull ArgumentContainerAttachment container)
            {
                super(container);
            }

            /**
             * image_channel_order is member 0, resolved against the cl_channel_order group of
             * CL_2. The result is a spec such as the CL_RGBA or CL_BGRA entries in Constants.
             */
            public @NonNull AbstractConstantOrAliasSpecExtended getImage_channel_order()
            {
                return neverNull(constantMember(KapiSpec.CL_2, "cl_channel_order", 0, "cl_image_format.image_channel_order"));
            }

            /**
             * image_channel_data_type is member 1, resolved against the cl_channel_type group of
             * CL_2, the group that also holds CL_UNORM_INT8 and the other channel types in
             * Constants.
             */
            public @NonNull AbstractConstantOrAliasSpecExtended getImage_channel_data_type()
            {
                return neverNull(constantMember(KapiSpec.CL_2, "cl_channel_type", 1, "cl_image_format.image_channel_data_type"));
            }
        }
    }
}
