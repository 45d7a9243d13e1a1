/*
 * Maps traced OpenCL function calls to processors that keep a model of assets, one asset per
 * handle. forFunctionCall looks up the call's function spec in a static table and returns the one
 * shared processor for it. It returns null when the call carries an error or when no processor is
 * registered for that spec. Each processor's execute re-checks the error flag and reads the
 * arguments and return value through the matching CL decorator. It turns handles into AssetItemID
 * keys, then creates a new asset, records the call on an existing asset, or drives that asset's
 * lifecycle manager through retain or release. Buffers, images and programs resolve their context
 * through requireAsset, and sub-buffers their parent memory asset, so those assets must already
 * have been created by earlier calls.
 */
package com.belbelio.mgd.lightweight.asset.processor.cl;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.CL;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.cl.ClContextAsset;
import com.belbelio.mgd.lightweight.asset.cl.ClMemoryAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetFunctionCallProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.model.api.CLApi;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Holds no state of its own: every member is static, either a constant table or a static nested
 * processor class, and the shown code never creates an instance of this outer class.
 */
public final class ClAssetCallProcessor {

    /**
     * Java initialises a nested class on first use, so these sets are built only when an image
     * processor first reads one of them. Each set is a HashSet, so membership tests depend on the
     * equals and hashCode of the constant specs. They hold 15 channel data types, 13 channel
     * orders and 6 image types.
     */
    private static class Constants {

        /** Set to validate {@code image_channel_data_type} constants */
        public static final Set<AbstractConstantOrAliasSpecExtended> CONSTANT_SET_0 = new HashSet<>(Arrays.asList(KapiSpec.CL_2.constants.CL_SNORM_INT16, KapiSpec.CL_2.constants.CL_UNSIGNED_INT32, KapiSpec.CL_2.constants.CL_SIGNED_INT16, KapiSpec.CL_2.constants.CL_UNORM_INT8, KapiSpec.CL_2.constants.CL_SIGNED_INT8, KapiSpec.CL_2.constants.CL_HALF_FLOAT, KapiSpec.CL_2.constants.CL_UNORM_INT_101010, KapiSpec.CL_2.constants.CL_SIGNED_INT32, KapiSpec.CL_2.constants.CL_UNSIGNED_INT8, KapiSpec.CL_2.constants.CL_UNORM_INT16, KapiSpec.CL_2.constants.CL_SNORM_INT8, KapiSpec.CL_2.constants.CL_UNORM_SHORT_555, KapiSpec.CL_2.constants.CL_FLOAT, KapiSpec.CL_2.constants.CL_UNORM_SHORT_565, KapiSpec.CL_2.constants.CL_UNSIGNED_INT16));

        /** Set to validate {@code image_channel_order} constants */
        public static final Set<AbstractConstantOrAliasSpecExtended> CONSTANT_SET_1 = new HashSet<>(Arrays.asList(KapiSpec.CL_2.constants.CL_RG, KapiSpec.CL_2.constants.CL_RA, KapiSpec.CL_2.constants.CL_A, KapiSpec.CL_2.constants.CL_RGB, KapiSpec.CL_2.constants.CL_BGRA, KapiSpec.CL_2.constants.CL_ARGB, KapiSpec.CL_2.constants.CL_RGX, KapiSpec.CL_2.constants.CL_INTENSITY, KapiSpec.CL_2.constants.CL_LUMINANCE, KapiSpec.CL_2.constants.CL_RGBA, KapiSpec.CL_2.constants.CL_RX, KapiSpec.CL_2.constants.CL_R, KapiSpec.CL_2.constants.CL_RGBX));

        /** Set to validate {@code image_type} constants */
        public static final Set<AbstractConstantOrAliasSpecExtended> CONSTANT_SET_2 = new HashSet<>(Arrays.asList(KapiSpec.CL_2.constants.CL_MEM_OBJECT_IMAGE1D, KapiSpec.CL_2.constants.CL_MEM_OBJECT_IMAGE2D, KapiSpec.CL_2.constants.CL_MEM_OBJECT_IMAGE1D_BUFFER, KapiSpec.CL_2.constants.CL_MEM_OBJECT_IMAGE2D_ARRAY, KapiSpec.CL_2.constants.CL_MEM_OBJECT_IMAGE3D, KapiSpec.CL_2.constants.CL_MEM_OBJECT_IMAGE1D_ARRAY));
    }

    /**
     * The nullable result has two causes the caller must handle: the call is flagged as failed, or
     * HashMap.get finds no entry because the function spec is not one of the 19 registered. A
     * clCreateKernel call, for example, has no entry in the table and gets null.
     */
    public static @Nullable AbstractLightweightAssetFunctionCallProcessor forFunctionCall(@NonNull FunctionCall functionCall) {
        // The error flag is tested here and again inside each execute, so a failed call reaches no
        // asset lookup whichever entry point is used.
        if (functionCall.hasError()) {
            // nothing to do
            return null;
        } else {
            // The value returned is the single instance stored in the table, so every call of that
            // function shares it. None of the shown processors has fields, so all per-call state
            // lives in the callbacks and the assets.
            return ASSET_PROCESSORS.get(functionCall.getFunctionSpec());
        }
    }

    /**
     * Built once during static initialisation using double-brace initialisation, which makes the
     * map an anonymous HashMap subclass with an instance initialiser. Keys are function spec
     * objects, so a lookup succeeds only when the call's spec equals one of these.
     */
    private static final Map<IFunctionOrAliasSpecExtended, AbstractLightweightAssetFunctionCallProcessor> ASSET_PROCESSORS = new HashMap<IFunctionOrAliasSpecExtended, AbstractLightweightAssetFunctionCallProcessor>() {{
        // Create calls register the assets that every later processor in this table looks up. A
        // create must therefore be processed before any retain, release or enqueue that names its
        // handle.
        put(KapiSpec.CL_2.functions.CLCREATEBUFFER, new ClCreateBuffer());
        put(KapiSpec.CL_2.functions.CLCREATECONTEXT, new ClCreateContext());
        put(KapiSpec.CL_2.functions.CLCREATECONTEXTFROMTYPE, new ClCreateContextFromType());
        put(KapiSpec.CL_2.functions.CLCREATEIMAGE, new ClCreateImage());
        put(KapiSpec.CL_2.functions.CLCREATEIMAGE2D, new ClCreateImage2D());
        put(KapiSpec.CL_2.functions.CLCREATEIMAGE3D, new ClCreateImage3D());
        put(KapiSpec.CL_2.functions.CLCREATEPROGRAMWITHBINARY, new ClCreateProgramWithBinary());
        put(KapiSpec.CL_2.functions.CLCREATEPROGRAMWITHSOURCE, new ClCreateProgramWithSource());
        put(KapiSpec.CL_2.functions.CLCREATESUBBUFFER, new ClCreateSubBuffer());
        // Only the copy and write enqueues are registered. Other enqueue calls get null from
        // forFunctionCall and leave the buffer assets untouched.
        put(KapiSpec.CL_2.functions.CLENQUEUECOPYBUFFER, new ClEnqueueCopyBuffer());
        put(KapiSpec.CL_2.functions.CLENQUEUEWRITEBUFFER, new ClEnqueueWriteBuffer());
        // Release and retain entries come in matching pairs for the same four object kinds:
        // context, kernel, memory object and program.
        put(KapiSpec.CL_2.functions.CLRELEASECONTEXT, new ClReleaseContext());
        put(KapiSpec.CL_2.functions.CLRELEASEKERNEL, new ClReleaseKernel());
        put(KapiSpec.CL_2.functions.CLRELEASEMEMOBJECT, new ClReleaseMemObject());
        put(KapiSpec.CL_2.functions.CLRELEASEPROGRAM, new ClReleaseProgram());
        put(KapiSpec.CL_2.functions.CLRETAINCONTEXT, new ClRetainContext());
        put(KapiSpec.CL_2.functions.CLRETAINKERNEL, new ClRetainKernel());
        put(KapiSpec.CL_2.functions.CLRETAINMEMOBJECT, new ClRetainMemObject());
        put(KapiSpec.CL_2.functions.CLRETAINPROGRAM, new ClRetainProgram());
    }};

    /**
     * Handles context releases leniently. A handle with no known asset goes through
     * warnIfMissingAsset instead of requireAsset, and the call is then dropped rather than failing
     * the run.
     */
    public static final class ClReleaseContext extends AbstractClAssetCallProcessorBase {
        /**
         * Silences Eclipse null-analysis warnings across the whole method body, including where
         * decorator results are used.
         */
        @SuppressWarnings("null")
        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<CLApi> callbacks, @NonNull FunctionCall functionCall) throws Exception {
            // Runs only when assertions are enabled. It catches the dispatch table wiring this
            // processor to a different function spec.
            assert KapiSpec.CL_2.functions.CLRELEASECONTEXT.equals(functionCall.getFunctionSpec());
            // A release that reported an error leaves both the asset's call list and its lifecycle
            // unchanged.
            if (!functionCall.hasError()) {
                // Get argument values from FunctionCall
                final var context = CL.ClReleaseContextDecorator.getArgumentContext(functionCall);
                // Get return value from FunctionCall
                @SuppressWarnings("unused")
                final var returnValue = CL.ClReleaseContextDecorator.getReturnValue(functionCall);

                // Get existing Asset or warn
                final var contextAsset_id_value = AssetItemID.valueOf(context);
                // Lookup and presence check happen in one step. getClContextAsset searches by the
                // handle-derived ID, and the result may be null, which the following branch tests
                // before touching the asset.
                final var contextAsset = warnIfMissingAsset(KapiSpec.CL_2.assetTables.CONTEXT_TRAITS, callbacks, functionCall, getClContextAsset(callbacks, functionCall, contextAsset_id_value), contextAsset_id_value, AssetItemID.valueOf(0));

                // Handle missing Asset => nothing to do 
                if (contextAsset != null) {
                    // update FunctionCall
                    contextAsset.addFunctionCall(functionCall);

                    // update Asset lifecycle
                    contextAsset.getLifecycleManager().release(functionCall);
                }
            }
        }
    }
    
    /**
     * Same lenient pattern as ClReleaseContext, applied to memory objects. The handle is resolved
     * with getClMemoryAsset against MEMORY_TRAITS, the same table the buffer, copy and write
     * processors use.
     */
    public static final class ClReleaseMemObject extends AbstractClAssetCallProcessorBase {
        /**
         * Same null-analysis suppression as the other processors; the body dereferences the asset
         * only inside the null check below.
         */
        @SuppressWarnings("null")
        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<CLApi> callbacks, @NonNull FunctionCall functionCall) throws Exception {
            // Guards the pairing between this class and CLRELEASEMEMOBJECT in the table; it is
            // inactive without -ea.
            assert KapiSpec.CL_2.functions.CLRELEASEMEMOBJECT.equals(functionCall.getFunctionSpec());
            // Only calls without an error reach the lookup, so a failed release never reaches
            // warnIfMissingAsset.
            if (!functionCall.hasError()) {
                // Get argument values from FunctionCall
                final var memobj = CL.ClReleaseMemObjectDecorator.getArgumentMemobj(functionCall);
                // Get return value from FunctionCall
                @SuppressWarnings("unused")
                final var returnValue = CL.ClReleaseMemObjectDecorator.getReturnValue(functionCall);

                // Get existing Asset or warn
                final var memoryAsset_id_value = AssetItemID.valueOf(memobj);
                // Releasing a handle that no create call registered yields null here, so neither
                // addFunctionCall nor the lifecycle release runs for it. Otherwise the call is
                // recorded on the asset first and then passed to its lifecycle manager.
                final var memoryAsset = warnIfMissingAsset(KapiSpec.CL_2.assetTables.MEMORY_TRAITS, callbacks, functionCall, getClMemoryAsset(callbacks, functionCall, memoryAsset_id_value), memoryAsset_id_value, AssetItemID.valueOf(0));

                // Handle missing Asset => nothing to do 
                if (memoryAsset != null) {
                    // update FunctionCall
                    memoryAsset.addFunctionCall(functionCall);

                    // update Asset lifecycle
                    memoryAsset.getLifecycleManager().release(functionCall);
                }
            }
        }
    }
    
    /**
     * Program counterpart of the lenient release: programs are looked up in PROGRAM_TRAITS, and a
     * missing one is skipped after the warn path.
     */
    public static final class ClReleaseProgram extends AbstractClAssetCallProcessorBase {
        @SuppressWarnings("null")
        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<CLApi> callbacks, @NonNull FunctionCall functionCall) throws Exception {
            // Ties this processor to CLRELEASEPROGRAM when assertions are on.
            assert KapiSpec.CL_2.functions.CLRELEASEPROGRAM.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                // Get argument values from FunctionCall
                final var program = CL.ClReleaseProgramDecorator.getArgumentProgram(functionCall);
                // Get return value from FunctionCall
                @SuppressWarnings("unused")
                final var returnValue = CL.ClReleaseProgramDecorator.getReturnValue(functionCall);

                // Get existing Asset or warn
                final var programAsset_id_value = AssetItemID.valueOf(program);
                // A program created through either program-create processor is found here under
                // the same handle-derived ID used at creation.
                final var programAsset = warnIfMissingAsset(KapiSpec.CL_2.assetTables.PROGRAM_TRAITS, callbacks, functionCall, getClProgramAsset(callbacks, functionCall, programAsset_id_value), programAsset_id_value, AssetItemID.valueOf(0));

                // Handle missing Asset => nothing to do 
                if (programAsset != null) {
                    // update FunctionCall
                    programAsset.addFunctionCall(functionCall);

                    // update Asset lifecycle
                    programAsset.getLifecycleManager().release(functionCall);
                }
            }
        }
    }
    
    /**
     * Kernel counterpart of the lenient release. No kernel-create function is in the dispatch
     * table, so kernel assets must be registered by code outside this class for the lookup to find
     * anything.
     */
    public static final class ClReleaseKernel extends AbstractClAssetCallProcessorBase {
        @SuppressWarnings("null")
        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<CLApi> callbacks, @NonNull FunctionCall functionCall) throws Exception {
            // Ties this processor to CLRELEASEKERNEL when assertions are on.
            assert KapiSpec.CL_2.functions.CLRELEASEKERNEL.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                // Get argument values from FunctionCall
                final var kernel = CL.ClReleaseKernelDecorator.getArgumentKernel(functionCall);
                // Get return value from FunctionCall
                @SuppressWarnings("unused")
                final var returnValue = CL.ClReleaseKernelDecorator.getReturnValue(functionCall);

                // Get existing Asset or warn
                final var kernelAsset_id_value = AssetItemID.valueOf(kernel);
                // When the lookup returns null, the kernel release ends here with nothing
                // recorded; otherwise the same record-then-release order as the other releases
                // applies.
                final var kernelAsset = warnIfMissingAsset(KapiSpec.CL_2.assetTables.KERNEL_TRAITS, callbacks, functionCall, getClKernelAsset(callbacks, functionCall, kernelAsset_id_value), kernelAsset_id_value, AssetItemID.valueOf(0));

                // Handle missing Asset => nothing to do 
                if (kernelAsset != null) {
                    // update FunctionCall
                    kernelAsset.addFunctionCall(functionCall);

                    // update Asset lifecycle
                    kernelAsset.getLifecycleManager().release(functionCall);
                }
            }
        }
    }

    /**
     * Unlike the release processors, retains go through requireAsset, so retaining an unknown
     * context is treated as an error rather than skipped.
     */
    public static final class ClRetainContext extends AbstractClAssetCallProcessorBase {
        @SuppressWarnings("null")
        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<CLApi> callbacks, @NonNull FunctionCall functionCall) throws Exception {
            // Ties this processor to CLRETAINCONTEXT when assertions are on.
            assert KapiSpec.CL_2.functions.CLRETAINCONTEXT.equals(functionCall.getFunctionSpec());
            // A failed retain is ignored entirely, so the lifecycle manager sees only retains that
            // carried no error.
            if (!functionCall.hasError()) {
                // Get argument values from FunctionCall
                final var context = CL.ClRetainContextDecorator.getArgumentContext(functionCall);
                // Get return value from FunctionCall
                @SuppressWarnings("unused")
                final var returnValue = CL.ClRetainContextDecorator.getReturnValue(functionCall);

                // Get existing or raise Error
                final var contextAsset_id_value = AssetItemID.valueOf(context);
                // The result is dereferenced directly with no null check. The call is recorded on
                // the asset before its lifecycle manager is told about the retain, matching the
                // order used for releases.
                final var contextAsset = requireAsset(KapiSpec.CL_2.assetTables.CONTEXT_TRAITS, callbacks, functionCall, getClContextAsset(callbacks, functionCall, contextAsset_id_value), contextAsset_id_value);

                // update FunctionCall
                contextAsset.addFunctionCall(functionCall);

                // update Asset lifecycle
                contextAsset.getLifecycleManager().retain(functionCall);
            }
        }
    }

    /**
     * Strict retain for kernels, looked up in KERNEL_TRAITS. The same handle found here is later
     * found by ClReleaseKernel, so a retain and a release of one kernel land on one asset.
     */
    public static final class ClRetainKernel extends AbstractClAssetCallProcessorBase {
        @SuppressWarnings("null")
        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<CLApi> callbacks, @NonNull FunctionCall functionCall) throws Exception {
            // Ties this processor to CLRETAINKERNEL when assertions are on.
            assert KapiSpec.CL_2.functions.CLRETAINKERNEL.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                // Get argument values from FunctionCall
                final var kernel = CL.ClRetainKernelDecorator.getArgumentKernel(functionCall);
                // Get return value from FunctionCall
                @SuppressWarnings("unused")
                final var returnValue = CL.ClRetainKernelDecorator.getReturnValue(functionCall);

                // Get existing or raise Error
                final var kernelAsset_id_value = AssetItemID.valueOf(kernel);
                // A clRetainKernel followed by clReleaseKernel on handle K both resolve
                // AssetItemID.valueOf(K). The asset then holds both calls, and its lifecycle
                // manager sees retain then release in trace order.
                final var kernelAsset = requireAsset(KapiSpec.CL_2.assetTables.KERNEL_TRAITS, callbacks, functionCall, getClKernelAsset(callbacks, functionCall, kernelAsset_id_value), kernelAsset_id_value);

                // update FunctionCall
                kernelAsset.addFunctionCall(functionCall);

                // update Asset lifecycle
                kernelAsset.getLifecycleManager().retain(functionCall);
            }
        }
    }

    /**
     * Strict retain for memory objects, resolved through the same MEMORY_TRAITS table as buffer
     * creation and release.
     */
    public static final class ClRetainMemObject extends AbstractClAssetCallProcessorBase {
        @SuppressWarnings("null")
        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<CLApi> callbacks, @NonNull FunctionCall functionCall) throws Exception {
            // Ties this processor to CLRETAINMEMOBJECT when assertions are on.
            assert KapiSpec.CL_2.functions.CLRETAINMEMOBJECT.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                // Get argument values from FunctionCall
                final var memobj = CL.ClRetainMemObjectDecorator.getArgumentMemobj(functionCall);
                // Get return value from FunctionCall
                @SuppressWarnings("unused")
                final var returnValue = CL.ClRetainMemObjectDecorator.getReturnValue(functionCall);

                // Get existing or raise Error
                final var memoryAsset_id_value = AssetItemID.valueOf(memobj);
                // Requires the memory asset to exist; the retain is then recorded and forwarded to
                // the lifecycle manager in the same order as for contexts.
                final var memoryAsset = requireAsset(KapiSpec.CL_2.assetTables.MEMORY_TRAITS, callbacks, functionCall, getClMemoryAsset(callbacks, functionCall, memoryAsset_id_value), memoryAsset_id_value);

                // update FunctionCall
                memoryAsset.addFunctionCall(functionCall);

                // update Asset lifecycle
                memoryAsset.getLifecycleManager().retain(functionCall);
            }
        }
    }

    /**
     * Strict retain for programs, resolved through PROGRAM_TRAITS.
     */
    public static final class ClRetainProgram extends AbstractClAssetCallProcessorBase {
        @SuppressWarnings("null")
        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<CLApi> callbacks, @NonNull FunctionCall functionCall) throws Exception {
            // Ties this processor to CLRETAINPROGRAM when assertions are on.
            assert KapiSpec.CL_2.functions.CLRETAINPROGRAM.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                // Get argument values from FunctionCall
                final var program = CL.ClRetainProgramDecorator.getArgumentProgram(functionCall);
                // Get return value from FunctionCall
                @SuppressWarnings("unused")
                final var returnValue = CL.ClRetainProgramDecorator.getReturnValue(functionCall);

                // Get existing or raise Error
                final var programAsset_id_value = AssetItemID.valueOf(program);
                // Requires the program asset to exist; it must have been created by a
                // program-create call processed earlier.
                final var programAsset = requireAsset(KapiSpec.CL_2.assetTables.PROGRAM_TRAITS, callbacks, functionCall, getClProgramAsset(callbacks, functionCall, programAsset_id_value), programAsset_id_value);

                // update FunctionCall
                programAsset.addFunctionCall(functionCall);

                // update Asset lifecycle
                programAsset.getLifecycleManager().retain(functionCall);
            }
        }
    }

    /**
     * Both buffers must already be known memory assets, but the call is recorded only on the
     * destination. The source lookup acts as an existence check and leaves that asset unchanged.
     */
    public static final class ClEnqueueCopyBuffer extends AbstractClAssetCallProcessorBase {
        @SuppressWarnings("null")
        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<CLApi> callbacks, @NonNull FunctionCall functionCall) throws Exception {
            // Ties this processor to CLENQUEUECOPYBUFFER when assertions are on.
            assert KapiSpec.CL_2.functions.CLENQUEUECOPYBUFFER.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                // Get argument values from FunctionCall
                final var command_queue = CL.ClEnqueueCopyBufferDecorator.getArgumentCommand_queue(functionCall);
                final var srcBuffer = CL.ClEnqueueCopyBufferDecorator.getArgumentSrc_buffer(functionCall);
                final var dstBuffer = CL.ClEnqueueCopyBufferDecorator.getArgumentDst_buffer(functionCall);
                // Offsets, size, queue and event arguments are read but take no part in the asset
                // model.
                final var src_offset = CL.ClEnqueueCopyBufferDecorator.getArgumentSrc_offset(functionCall);
                final var dst_offset = CL.ClEnqueueCopyBufferDecorator.getArgumentDst_offset(functionCall);
                final var size = CL.ClEnqueueCopyBufferDecorator.getArgumentSize(functionCall);
                final var num_events_in_wait_list = CL.ClEnqueueCopyBufferDecorator.getArgumentNum_events_in_wait_list(functionCall);
                final var event_wait_list = CL.ClEnqueueCopyBufferDecorator.getArgumentEvent_wait_list(functionCall);
                final var event = CL.ClEnqueueCopyBufferDecorator.getArgumentEvent(functionCall);
                // Get return value from FunctionCall
                @SuppressWarnings("unused")
                final var returnValue = CL.ClEnqueueCopyBufferDecorator.getReturnValue(functionCall);

                // Get existing or raise Error
                final var sourceBuffer_id_value = AssetItemID.valueOf(srcBuffer);
                // The source is resolved first, against the same memory table as the destination.
                var sourceBuffer = requireAsset(KapiSpec.CL_2.assetTables.MEMORY_TRAITS, callbacks, functionCall, getClMemoryAsset(callbacks, functionCall, sourceBuffer_id_value), sourceBuffer_id_value);

                // Get existing or raise Error
                final var destinationBuffer_id_value = AssetItemID.valueOf(dstBuffer);
                // The destination is resolved the same way. A copy from buffer S to buffer D adds
                // the call to D's list only, so S's call history does not show the copy.
                var destinationBuffer = requireAsset(KapiSpec.CL_2.assetTables.MEMORY_TRAITS, callbacks, functionCall, getClMemoryAsset(callbacks, functionCall, destinationBuffer_id_value), destinationBuffer_id_value);

                // process Asset / FunctionCall

                destinationBuffer.addFunctionCall(functionCall);
            }
        }
    }

    /**
     * Records a host-to-buffer write on the target buffer's asset. The pointer, offset, size and
     * blocking flag are read, but none of them reach the asset model.
     */
    public static final class ClEnqueueWriteBuffer extends AbstractClAssetCallProcessorBase {
        @SuppressWarnings("null")
        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<CLApi> callbacks, @NonNull FunctionCall functionCall) throws Exception {
            // Ties this processor to CLENQUEUEWRITEBUFFER when assertions are on.
            assert KapiSpec.CL_2.functions.CLENQUEUEWRITEBUFFER.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                // Get argument values from FunctionCall
                final var command_queue = CL.ClEnqueueWriteBufferDecorator.getArgumentCommand_queue(functionCall);
                // The buffer handle is the only argument used below; it becomes the lookup key.
                final var buffer = CL.ClEnqueueWriteBufferDecorator.getArgumentBuffer(functionCall);
                final var blocking_write = CL.ClEnqueueWriteBufferDecorator.getArgumentBlocking_write(functionCall);
                final var offset = CL.ClEnqueueWriteBufferDecorator.getArgumentOffset(functionCall);
                final var size = CL.ClEnqueueWriteBufferDecorator.getArgumentSize(functionCall);
                final var ptr = CL.ClEnqueueWriteBufferDecorator.getArgumentPtr(functionCall);
                final var num_events_in_wait_list = CL.ClEnqueueWriteBufferDecorator.getArgumentNum_events_in_wait_list(functionCall);
                final var event_wait_list = CL.ClEnqueueWriteBufferDecorator.getArgumentEvent_wait_list(functionCall);
                final var event = CL.ClEnqueueWriteBufferDecorator.getArgumentEvent(functionCall);
                // Get return value from FunctionCall
                @SuppressWarnings("unused")
                final var returnValue = CL.ClEnqueueWriteBufferDecorator.getReturnValue(functionCall);

                // Get existing or raise Error
                final var bufferAsset_id_value = AssetItemID.valueOf(buffer);
                // Requires the buffer asset to exist; the write is then appended to its call list
                // with no lifecycle change.
                final var bufferAsset = requireAsset(KapiSpec.CL_2.assetTables.MEMORY_TRAITS, callbacks, functionCall, getClMemoryAsset(callbacks, functionCall, bufferAsset_id_value), bufferAsset_id_value);

                // process Asset / FunctionCall

                bufferAsset.addFunctionCall(functionCall);
            }
        }
    }
    /**
     * Creates a new memory asset for a sub-buffer, keyed by the returned handle. The call has no
     * context argument, so the context is inherited from the parent buffer's asset.
     */
    public static final class ClCreateSubBuffer extends AbstractClAssetCallProcessorBase {
        @SuppressWarnings("null")
        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<CLApi> callbacks, @NonNull FunctionCall functionCall) throws Exception {
            // Ties this processor to CLCREATESUBBUFFER when assertions are on.
            assert KapiSpec.CL_2.functions.CLCREATESUBBUFFER.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                // Get argument values from FunctionCall
                final var buffer = CL.ClCreateSubBufferDecorator.getArgumentBuffer(functionCall);
                // The flags and buffer_create_info are forwarded to the creator, while
                // buffer_create_type and errcode_ret are read but not passed on.
                final var flags = CL.ClCreateSubBufferDecorator.getArgumentFlags(functionCall);
                final var buffer_create_type = CL.ClCreateSubBufferDecorator.getArgumentBuffer_create_type(functionCall);
                final var buffer_create_info = CL.ClCreateSubBufferDecorator.getArgumentBuffer_create_info(functionCall);
                final var errcode_ret = CL.ClCreateSubBufferDecorator.getArgumentErrcode_ret(functionCall);
                // Get return value from FunctionCall
                final var returnValue = CL.ClCreateSubBufferDecorator.getReturnValue(functionCall);

                // Get existing or raise Error
                final var parentMemAsset_id_value = AssetItemID.valueOf(buffer);
                // The parent must be a known memory asset, resolved from the buffer argument. It
                // is passed to the creator along with its context.
                ClMemoryAsset<?, ?> parentMemAsset = requireAsset(KapiSpec.CL_2.assetTables.MEMORY_TRAITS, callbacks, functionCall, getClMemoryAsset(callbacks, functionCall, parentMemAsset_id_value), parentMemAsset_id_value);
                // The new asset's key comes from the returned handle, so a later retain or release
                // of that handle resolves to this sub-buffer.
                AssetItemID clMemoryAsset_id_value = AssetItemID.valueOf(returnValue);
                // The cast assumes the parent's immutable context property holds a ClContextAsset.
                // Any other type throws ClassCastException here, before the new asset is created.
                final ClContextAsset immutableContextAsset = (ClContextAsset) parentMemAsset.getImmutablePropertyContextAsset().getValue(); 
                // The sub-buffer is given the parent's context, not a separately looked-up one, so
                // parent and child share the same context asset.
                createNewClSubBufferMemoryAsset(callbacks, functionCall, clMemoryAsset_id_value, immutableContextAsset, flags, buffer_create_info, parentMemAsset);
            }
        }
    }

    /**
     * Registers a new memory asset for a buffer handle, bound to the context asset named by the
     * call's context argument.
     */
    public static final class ClCreateBuffer extends AbstractClAssetCallProcessorBase {
        @SuppressWarnings("null")
        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<CLApi> callbacks, @NonNull FunctionCall functionCall) throws Exception {
            // Ties this processor to CLCREATEBUFFER when assertions are on.
            assert KapiSpec.CL_2.functions.CLCREATEBUFFER.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {           
                // Get argument values from FunctionCall
                final var context = CL.ClCreateBufferDecorator.getArgumentContext(functionCall);
                final var flags = CL.ClCreateBufferDecorator.getArgumentFlags(functionCall);
                // Size, host pointer and errcode_ret are read but not passed on; only the context
                // and flags shape the new asset.
                final var size = CL.ClCreateBufferDecorator.getArgumentSize(functionCall);
                final var host_ptr = CL.ClCreateBufferDecorator.getArgumentHost_ptr(functionCall);
                final var errcode_ret = CL.ClCreateBufferDecorator.getArgumentErrcode_ret(functionCall);
                // Get return value from FunctionCall
                final var returnValue = CL.ClCreateBufferDecorator.getReturnValue(functionCall);

                final var contextAsset_id_value = AssetItemID.valueOf(context);
                // The context must already exist. In a trace where clCreateContext returns handle
                // C and then clCreateBuffer(C, ...) returns B, the context step registers the
                // asset under AssetItemID.valueOf(C). This step finds it and keys the buffer under
                // AssetItemID.valueOf(B).
                final var contextAsset = requireAsset(KapiSpec.CL_2.assetTables.CONTEXT_TRAITS, callbacks, functionCall, getClContextAsset(callbacks, functionCall, contextAsset_id_value), contextAsset_id_value);

                final var clMemoryAsset_id_value = AssetItemID.valueOf(returnValue);
                // The flags go on unchanged; the resolved context asset, not the raw handle, is
                // what the new buffer asset receives.
                createNewClBufferMemoryAsset(callbacks, functionCall, clMemoryAsset_id_value, contextAsset, flags);
            }
        }
    }

    /**
     * Creates an image memory asset from the format and descriptor structs, checking three
     * constant fields against the sets in Constants before creation.
     */
    public static final class ClCreateImage extends AbstractClAssetCallProcessorBase {
        @SuppressWarnings("null")
        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<CLApi> callbacks, @NonNull FunctionCall functionCall) throws Exception {
            // Ties this processor to CLCREATEIMAGE when assertions are on.
            assert KapiSpec.CL_2.functions.CLCREATEIMAGE.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {           
                // Get argument values from FunctionCall
                final var context = CL.ClCreateImageDecorator.getArgumentContext(functionCall);
                final var flags = CL.ClCreateImageDecorator.getArgumentFlags(functionCall);
                // Both structs are read once; only their channel data type, channel order and
                // image type fields are used below.
                final var image_format = CL.ClCreateImageDecorator.getArgumentImage_format(functionCall);
                final var image_desc = CL.ClCreateImageDecorator.getArgumentImage_desc(functionCall);
                final var host_ptr = CL.ClCreateImageDecorator.getArgumentHost_ptr(functionCall);
                final var errcode_ret = CL.ClCreateImageDecorator.getArgumentErrcode_ret(functionCall);
                // Get return value from FunctionCall
                final var returnValue = CL.ClCreateImageDecorator.getReturnValue(functionCall);

                final var imageContextAsset_id_value = AssetItemID.valueOf(context);
                // The image's context must already be a known asset, exactly as for buffers.
                final var imageContextAsset = requireAsset(KapiSpec.CL_2.assetTables.CONTEXT_TRAITS, callbacks, functionCall, getClContextAsset(callbacks, functionCall, imageContextAsset_id_value), imageContextAsset_id_value);

                // The returned handle becomes the image asset's key.
                final var imageAsset_id_value = AssetItemID.valueOf(returnValue);

                // These asserts run only with -ea; without it, a null field goes straight into the
                // validator.
                assert image_format.getImage_channel_data_type() != null;
                // Each validate call receives the field value and its allowed set. What it
                // returns, rather than the raw field, is what gets passed to
                // createNewClImageMemoryAsset.
                final var channelDataTypeConstant = validateConstantIsInSetLogError(callbacks, functionCall, image_format.getImage_channel_data_type(), Constants.CONSTANT_SET_0);
                assert image_format.getImage_channel_order() != null;
                // Channel order is checked against CONSTANT_SET_1, the 13 orders from
                // single-channel R up to RGBX.
                final var channelOrderConstant = validateConstantIsInSetLogError(callbacks, functionCall, image_format.getImage_channel_order(), Constants.CONSTANT_SET_1);
                assert image_desc.getImage_type() != null;
                // The image type comes from the descriptor, so any of the six types in
                // CONSTANT_SET_2 can arrive here, from 1D buffer images to 3D images.
                final var imageTypeConstant = validateConstantIsInSetLogError(callbacks, functionCall, image_desc.getImage_type(), Constants.CONSTANT_SET_2);

                // The context asset, flags and the three validated constants are all the new image
                // asset receives; host_ptr and errcode_ret play no part.
                createNewClImageMemoryAsset(callbacks, functionCall, imageAsset_id_value, imageContextAsset, flags, channelDataTypeConstant, channelOrderConstant, imageTypeConstant);
            }
        }
    }

    /**
     * Context creation needs no prior asset. It only adds one, and only when the returned handle
     * is not NULL.
     */
    public static final class ClCreateContext extends AbstractClAssetCallProcessorBase {
        @SuppressWarnings("null")
        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<CLApi> callbacks, @NonNull FunctionCall functionCall) throws Exception {
            // Ties this processor to CLCREATECONTEXT when assertions are on.
            assert KapiSpec.CL_2.functions.CLCREATECONTEXT.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {           
                // Get argument values from FunctionCall
                final var properties = CL.ClCreateContextDecorator.getArgumentProperties(functionCall);
                // The device list, properties and callback arguments are read but none reach the
                // asset model.
                final var num_devices = CL.ClCreateContextDecorator.getArgumentNum_devices(functionCall);
                final var devices = CL.ClCreateContextDecorator.getArgumentDevices(functionCall);
                final var pfn_notify = CL.ClCreateContextDecorator.getArgumentPfn_notify(functionCall);
                final var user_data = CL.ClCreateContextDecorator.getArgumentUser_data(functionCall);
                final var errcode_ret = CL.ClCreateContextDecorator.getArgumentErrcode_ret(functionCall);
                // Get return value from FunctionCall
                final var returnValue = CL.ClCreateContextDecorator.getReturnValue(functionCall);

                // A NULL returned handle creates no asset, so later calls naming that handle find
                // no context.
                if (!returnValue.equals(Pointer.NULL)) {
                    final var clContextAsset_id_value = AssetItemID.valueOf(returnValue);
                    // The context asset is keyed by the returned handle; every buffer, image and
                    // program create later resolves its context through this key.
                    createNewClContextAsset(callbacks, functionCall, clContextAsset_id_value);
                }
            }
        }
    }

    /**
     * Same flow as ClCreateContext; the device type argument is read but not recorded.
     */
    public static final class ClCreateContextFromType extends AbstractClAssetCallProcessorBase {
        @SuppressWarnings("null")
        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<CLApi> callbacks, @NonNull FunctionCall functionCall) throws Exception {
            // Ties this processor to CLCREATECONTEXTFROMTYPE when assertions are on.
            assert KapiSpec.CL_2.functions.CLCREATECONTEXTFROMTYPE.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {           
                // Get argument values from FunctionCall
                final var properties = CL.ClCreateContextFromTypeDecorator.getArgumentProperties(functionCall);
                final var device_type = CL.ClCreateContextFromTypeDecorator.getArgumentDevice_type(functionCall);
                final var pfn_notify = CL.ClCreateContextFromTypeDecorator.getArgumentPfn_notify(functionCall);
                final var user_data = CL.ClCreateContextFromTypeDecorator.getArgumentUser_data(functionCall);
                final var errcode_ret = CL.ClCreateContextFromTypeDecorator.getArgumentErrcode_ret(functionCall);
                // Get return value from FunctionCall
                final var returnValue = CL.ClCreateContextFromTypeDecorator.getReturnValue(functionCall);

                // Same NULL guard as ClCreateContext: a NULL handle produces no context asset.
                if (!returnValue.equals(Pointer.NULL)) {
                    final var clContextAsset_id_value = AssetItemID.valueOf(returnValue);
                    // Contexts from either create function go into the same table, so later
                    // processors cannot tell which function made them.
                    createNewClContextAsset(callbacks, functionCall, clContextAsset_id_value);
                }
            }
        }
    }

    /**
     * Creates a program asset tied to an existing context; the binaries, lengths and per-device
     * status are read but not kept.
     */
    public static final class ClCreateProgramWithBinary extends AbstractClAssetCallProcessorBase {
        @SuppressWarnings("null")
        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<CLApi> callbacks, @NonNull FunctionCall functionCall) throws Exception {
            // Ties this processor to CLCREATEPROGRAMWITHBINARY when assertions are on.
            assert KapiSpec.CL_2.functions.CLCREATEPROGRAMWITHBINARY.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {           
                // Get argument values from FunctionCall
                final var context = CL.ClCreateProgramWithBinaryDecorator.getArgumentContext(functionCall);
                final var num_devices = CL.ClCreateProgramWithBinaryDecorator.getArgumentNum_devices(functionCall);
                final var device_list = CL.ClCreateProgramWithBinaryDecorator.getArgumentDevice_list(functionCall);
                final var lengths = CL.ClCreateProgramWithBinaryDecorator.getArgumentLengths(functionCall);
                final var binaries = CL.ClCreateProgramWithBinaryDecorator.getArgumentBinaries(functionCall);
                final var binary_status = CL.ClCreateProgramWithBinaryDecorator.getArgumentBinary_status(functionCall);
                final var errcode_ret = CL.ClCreateProgramWithBinaryDecorator.getArgumentErrcode_ret(functionCall);
                // Get return value from FunctionCall
                final var returnValue = CL.ClCreateProgramWithBinaryDecorator.getReturnValue(functionCall);

                final var contextAsset_id_value = AssetItemID.valueOf(context);
                // The context must be a known asset; the program asset is then bound to it.
                final var contextAsset = requireAsset(KapiSpec.CL_2.assetTables.CONTEXT_TRAITS, callbacks, functionCall, getClContextAsset(callbacks, functionCall, contextAsset_id_value), contextAsset_id_value);

                final var clProgramAsset_id_value = AssetItemID.valueOf(returnValue);
                // The returned handle becomes the program's key, later resolved by ClRetainProgram
                // and ClReleaseProgram.
                createNewClProgramAsset(callbacks, functionCall, clProgramAsset_id_value, contextAsset);
            }
        }
    }

    /**
     * Same as the binary variant but reading source strings; both paths end in
     * createNewClProgramAsset with only the new handle and its context.
     */
    public static final class ClCreateProgramWithSource extends AbstractClAssetCallProcessorBase {
        @SuppressWarnings("null")
        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<CLApi> callbacks, @NonNull FunctionCall functionCall) throws Exception {
            // Ties this processor to CLCREATEPROGRAMWITHSOURCE when assertions are on.
            assert KapiSpec.CL_2.functions.CLCREATEPROGRAMWITHSOURCE.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                // Get argument values from FunctionCall
                final var context = CL.ClCreateProgramWithSourceDecorator.getArgumentContext(functionCall);
                final var count = CL.ClCreateProgramWithSourceDecorator.getArgumentCount(functionCall);
                // The source strings, their count and lengths are read but do not reach the asset.
                final var strings = CL.ClCreateProgramWithSourceDecorator.getArgumentStrings(functionCall);
                final var lengths = CL.ClCreateProgramWithSourceDecorator.getArgumentLengths(functionCall);
                final var errcode_ret = CL.ClCreateProgramWithSourceDecorator.getArgumentErrcode_ret(functionCall);
                // Get return value from FunctionCall
                final var returnValue = CL.ClCreateProgramWithSourceDecorator.getReturnValue(functionCall);

                final var contextAsset_id_value = AssetItemID.valueOf(context);
                // The context must be a known asset, as for the binary variant.
                final var contextAsset = requireAsset(KapiSpec.CL_2.assetTables.CONTEXT_TRAITS, callbacks, functionCall, getClContextAsset(callbacks, functionCall, contextAsset_id_value), contextAsset_id_value);

                final var clProgramAsset_id_value = AssetItemID.valueOf(returnValue);
                // Programs from source and from binary share one creator, so the resulting assets
                // have the same shape.
                createNewClProgramAsset(callbacks, functionCall, clProgramAsset_id_value, contextAsset);
            }
        }
    }

    /**
     * Handles 2D image creation. The call has no descriptor, so the image type is fixed rather
     * than read from an argument.
     */
    public static final class ClCreateImage2D extends AbstractClAssetCallProcessorBase {
        @SuppressWarnings("null")
        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<CLApi> callbacks, @NonNull FunctionCall functionCall) throws Exception {
            // Ties this processor to CLCREATEIMAGE2D when assertions are on.
            assert KapiSpec.CL_2.functions.CLCREATEIMAGE2D.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {           
                // Get argument values from FunctionCall
                final var context = CL.ClCreateImage2DDecorator.getArgumentContext(functionCall);
                final var flags = CL.ClCreateImage2DDecorator.getArgumentFlags(functionCall);
                final var image_format = CL.ClCreateImage2DDecorator.getArgumentImage_format(functionCall);
                final var image_width = CL.ClCreateImage2DDecorator.getArgumentImage_width(functionCall);
                // Width, height and row pitch are read but not passed to the asset.
                final var image_height = CL.ClCreateImage2DDecorator.getArgumentImage_height(functionCall);
                final var image_row_pitch = CL.ClCreateImage2DDecorator.getArgumentImage_row_pitch(functionCall);
                final var host_ptr = CL.ClCreateImage2DDecorator.getArgumentHost_ptr(functionCall);
                final var errcode_ret = CL.ClCreateImage2DDecorator.getArgumentErrcode_ret(functionCall);
                // Get return value from FunctionCall
                final var returnValue = CL.ClCreateImage2DDecorator.getReturnValue(functionCall);

                final var imageContextAsset_id_value = AssetItemID.valueOf(context);
                // The context must be a known asset, as in ClCreateImage.
                final var imageContextAsset = requireAsset(KapiSpec.CL_2.assetTables.CONTEXT_TRAITS, callbacks, functionCall, getClContextAsset(callbacks, functionCall, imageContextAsset_id_value), imageContextAsset_id_value);

                final var imageAsset_id_value = AssetItemID.valueOf(returnValue);

                assert image_format.getImage_channel_data_type() != null;
                // Channel data type and order are checked exactly as in ClCreateImage.
                final var channelDataTypeConstant = validateConstantIsInSetLogError(callbacks, functionCall, image_format.getImage_channel_data_type(), Constants.CONSTANT_SET_0);
                assert image_format.getImage_channel_order() != null;
                final var channelOrderConstant = validateConstantIsInSetLogError(callbacks, functionCall, image_format.getImage_channel_order(), Constants.CONSTANT_SET_1);
                // CL_MEM_OBJECT_IMAGE2D is one of the six entries in CONSTANT_SET_2, so this check
                // always finds it. The image type therefore takes the same form as one read from a
                // descriptor in ClCreateImage.
                final var imageTypeConstant = validateConstantIsInSetLogError(callbacks, functionCall, KapiSpec.CL_2.constants.CL_MEM_OBJECT_IMAGE2D, Constants.CONSTANT_SET_2);

                // The same creator as ClCreateImage is used, so 2D images made by either function
                // produce assets of the same shape.
                createNewClImageMemoryAsset(callbacks, functionCall, imageAsset_id_value, imageContextAsset, flags, channelDataTypeConstant, channelOrderConstant, imageTypeConstant);
            }
        }
    }

    /**
     * Handles 3D image creation, with the image type fixed to CL_MEM_OBJECT_IMAGE3D because there
     * is no descriptor.
     */
    public static final class ClCreateImage3D extends AbstractClAssetCallProcessorBase {
        @SuppressWarnings("null")
        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<CLApi> callbacks, @NonNull FunctionCall functionCall) throws Exception {
            // Ties this processor to CLCREATEIMAGE3D when assertions are on.
            assert KapiSpec.CL_2.functions.CLCREATEIMAGE3D.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {           
                // Get argument values from FunctionCall
                final var context = CL.ClCreateImage3DDecorator.getArgumentContext(functionCall);
                final var flags = CL.ClCreateImage3DDecorator.getArgumentFlags(functionCall);
                final var image_format = CL.ClCreateImage3DDecorator.getArgumentImage_format(functionCall);
                final var image_width = CL.ClCreateImage3DDecorator.getArgumentImage_width(functionCall);
                final var image_height = CL.ClCreateImage3DDecorator.getArgumentImage_height(functionCall);
                // Depth and both pitches are read but, like width and height, are not passed to
                // the asset.
                final var image_depth = CL.ClCreateImage3DDecorator.getArgumentImage_depth(functionCall);
                final var image_row_pitch = CL.ClCreateImage3DDecorator.getArgumentImage_row_pitch(functionCall);
                final var image_slice_pitch = CL.ClCreateImage3DDecorator.getArgumentImage_slice_pitch(functionCall);
                final var host_ptr = CL.ClCreateImage3DDecorator.getArgumentHost_ptr(functionCall);
                final var errcode_ret = CL.ClCreateImage3DDecorator.getArgumentErrcode_ret(functionCall);
                // Get return value from FunctionCall
                final var returnValue = CL.ClCreateImage3DDecorator.getReturnValue(functionCall);

                final var imageContextAsset_id_value = AssetItemID.valueOf(context);
                // The context must be a known asset, as for the other image creates.
                final var imageContextAsset = requireAsset(KapiSpec.CL_2.assetTables.CONTEXT_TRAITS, callbacks, functionCall, getClContextAsset(callbacks, functionCall, imageContextAsset_id_value), imageContextAsset_id_value);

                final var imageAsset_id_value = AssetItemID.valueOf(returnValue);

                assert image_format.getImage_channel_data_type() != null;
                // Channel data type and order are validated against the same sets as in the other
                // image processors.
                final var channelDataTypeConstant = validateConstantIsInSetLogError(callbacks, functionCall, image_format.getImage_channel_data_type(), Constants.CONSTANT_SET_0);
                assert image_format.getImage_channel_order() != null;
                final var channelOrderConstant = validateConstantIsInSetLogError(callbacks, functionCall, image_format.getImage_channel_order(), Constants.CONSTANT_SET_1);
                // CL_MEM_OBJECT_IMAGE3D is in CONSTANT_SET_2, so this check always finds it and
                // yields the fixed 3D type.
                final var imageTypeConstant = validateConstantIsInSetLogError(callbacks, functionCall, KapiSpec.CL_2.constants.CL_MEM_OBJECT_IMAGE3D, Constants.CONSTANT_SET_2);

                // The flags and validated constants go to the shared image creator, keyed by the
                // returned handle.
                createNewClImageMemoryAsset(callbacks, functionCall, imageAsset_id_value, imageContextAsset, flags, channelDataTypeConstant, channelOrderConstant, imageTypeConstant);
            }
        }
    }
}
