/*
 * Turns traced OpenCL calls into updates of the asset records held in a TraceStateSnapshot, with
 * one handler per supported function name. Each handler checks that it was given the matching
 * function spec and skips failed calls. It then reads arguments and the return value through the
 * CL decorators and turns each handle Pointer into an asset ID with asAssetID. With those IDs it
 * creates, looks up, marks, retains or deletes context, memory, program and kernel assets. Lookups
 * expect that an earlier create call recorded an asset under the same handle-derived ID, so calls
 * must be fed in trace order. Callers reach a handler only by name through getAssetProcessor. The
 * handler objects are shared and hold no fields, so all per-trace state lives in the snapshot
 * passed to execute.
 */
package com.belbelio.mgd.core.asset.processors.gen;

import com.belbelio.mgd.core.asset.ClBufferMemoryAsset;
import com.belbelio.mgd.core.asset.ClContextAsset;
import com.belbelio.mgd.core.asset.ClImageMemoryAsset;
import com.belbelio.mgd.core.asset.ClKernelAsset;
import com.belbelio.mgd.core.asset.ClMemoryAsset;
import com.belbelio.mgd.core.asset.ClProgramAsset;
import com.belbelio.mgd.core.asset.processors.AssetProcessorBase;
import com.belbelio.mgd.core.asset.processors.ProvidedAssetProcessors;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.CL;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.BufferArgAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongPtrArgAttachment;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Holds only private nested handler classes, a constants holder and a static name-to-handler map,
 * so code outside this class can reach a handler only through getAssetProcessor.
 */
public final class ClAssetProcessor {
  /**
   * Records a new buffer memory asset for a successful buffer creation, owned by the context named
   * in the call and carrying the call's flags and byte size.
   */
  private static final class ClCreateBuffer extends AssetProcessorBase
 {
    @Override
    public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception {
      // Assertions run only when the JVM has them enabled; the check confirms that the name lookup
      // in ASSET_PROCESSORS routed this call to the handler written for its spec.
      assert com.belbelio.mgd.core.kapi.KapiSpec.CL_2.functions.CLCREATEBUFFER.equals(functionCall.getFunctionSpec());
      // if function had an error, do nothing
      if (functionCall.hasError()) {
        return;
      }
      // The context argument is a raw handle; it becomes the lookup key for the owning context
      // asset once asAssetID converts it below.
      final Pointer context = com.belbelio.mgd.core.kapi.spec.CL.ClCreateBufferDecorator.getArgumentContext(functionCall);
      final Bitfield flags = com.belbelio.mgd.core.kapi.spec.CL.ClCreateBufferDecorator.getArgumentFlags(functionCall);
      // Size is kept boxed as a Long and stored unchanged on the new asset, so a call asking for
      // 4096 bytes yields an asset whose size is 4096.
      final Long size = com.belbelio.mgd.core.kapi.spec.CL.ClCreateBufferDecorator.getArgumentSize(functionCall);
      com.belbelio.mgd.core.kapi.spec.CL.ClCreateBufferDecorator.getArgumentHost_ptr(functionCall);
      com.belbelio.mgd.core.kapi.spec.CL.ClCreateBufferDecorator.getArgumentErrcode_ret(functionCall);
      // The returned Pointer is the new buffer's handle, and its asset ID is the key under which
      // the buffer asset is created.
      final Pointer buffer = com.belbelio.mgd.core.kapi.spec.CL.ClCreateBufferDecorator.getReturnValue(functionCall);
      final long clContextAssetID0 = asAssetID(context);
      // The owning context must be resolved before the buffer asset is built, because
      // createNewClBufferMemoryAsset takes the context asset as its owner argument.
      final ClContextAsset clContextAsset = requireAsset(KapiSpec.CL_2.assetTables.CONTEXT_TRAITS, currentState, functionCall,
      getClContextAsset(currentState, functionCall, clContextAssetID0), clContextAssetID0);
      final long clMemoryAssetID1 = asAssetID(buffer);
      // Creation uses only the ID, owner context and flags; the size is applied afterwards on the
      // returned asset rather than passed in.
      final ClBufferMemoryAsset clMemoryAsset = createNewClBufferMemoryAsset(currentState, functionCall, clMemoryAssetID1, clContextAsset, flags);
      // Setting size after creation means the asset briefly exists without a size inside this
      // method; nothing between creation and this line reads it.
      clMemoryAsset.setSize(size);
    }
  }
  /**
   * Records a context asset for the handle returned by a successful context creation; devices,
   * properties and the notify callback are read but do not shape the asset.
   */
  private static final class ClCreateContext extends AssetProcessorBase
 {
    @Override
    public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception {
      assert com.belbelio.mgd.core.kapi.KapiSpec.CL_2.functions.CLCREATECONTEXT.equals(functionCall.getFunctionSpec());
      // if function had an error, do nothing
      if (functionCall.hasError()) {
        return;
      }
      com.belbelio.mgd.core.kapi.spec.CL.ClCreateContextDecorator.getArgumentProperties(functionCall);
      com.belbelio.mgd.core.kapi.spec.CL.ClCreateContextDecorator.getArgumentNum_devices(functionCall);
      com.belbelio.mgd.core.kapi.spec.CL.ClCreateContextDecorator.getArgumentDevices(functionCall);
      com.belbelio.mgd.core.kapi.spec.CL.ClCreateContextDecorator.getArgumentPfn_notify(functionCall);
      com.belbelio.mgd.core.kapi.spec.CL.ClCreateContextDecorator.getArgumentUser_data(functionCall);
      com.belbelio.mgd.core.kapi.spec.CL.ClCreateContextDecorator.getArgumentErrcode_ret(functionCall);
      final Pointer context = com.belbelio.mgd.core.kapi.spec.CL.ClCreateContextDecorator.getReturnValue(functionCall);
      // A NULL returned handle creates no asset, so the snapshot is unchanged for that call even
      // though no error was flagged on it.
      if (!context.equals(Pointer.NULL)){
        // The ID is derived from the returned handle, which is the same value that later retain,
        // release and create calls pass as their context argument.
        final long clContextAssetID2 = asAssetID(context);
        createNewClContextAsset(currentState, functionCall, clContextAssetID2);
      }
    }
  }
  /**
   * Follows the same path as ClCreateContext: the device type argument is read but only the
   * returned handle decides which context asset is created.
   */
  private static final class ClCreateContextFromType extends AssetProcessorBase
 {
    @Override
    public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception {
      assert com.belbelio.mgd.core.kapi.KapiSpec.CL_2.functions.CLCREATECONTEXTFROMTYPE.equals(functionCall.getFunctionSpec());
      // if function had an error, do nothing
      if (functionCall.hasError()) {
        return;
      }
      com.belbelio.mgd.core.kapi.spec.CL.ClCreateContextFromTypeDecorator.getArgumentProperties(functionCall);
      com.belbelio.mgd.core.kapi.spec.CL.ClCreateContextFromTypeDecorator.getArgumentDevice_type(functionCall);
      com.belbelio.mgd.core.kapi.spec.CL.ClCreateContextFromTypeDecorator.getArgumentPfn_notify(functionCall);
      com.belbelio.mgd.core.kapi.spec.CL.ClCreateContextFromTypeDecorator.getArgumentUser_data(functionCall);
      com.belbelio.mgd.core.kapi.spec.CL.ClCreateContextFromTypeDecorator.getArgumentErrcode_ret(functionCall);
      final Pointer context = com.belbelio.mgd.core.kapi.spec.CL.ClCreateContextFromTypeDecorator.getReturnValue(functionCall);
      // As with ClCreateContext, a NULL return leaves the snapshot without a new context asset.
      if (!context.equals(Pointer.NULL)){
        final long clContextAssetID3 = asAssetID(context);
        createNewClContextAsset(currentState, functionCall, clContextAssetID3);
      }
    }
  }
  /**
   * Records an image memory asset using the image-format and image-descriptor structs, so the
   * image type and all three dimensions come from the descriptor.
   */
  private static final class ClCreateImage extends AssetProcessorBase
 {
    @Override
    public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception {
      assert com.belbelio.mgd.core.kapi.KapiSpec.CL_2.functions.CLCREATEIMAGE.equals(functionCall.getFunctionSpec());
      // if function had an error, do nothing
      if (functionCall.hasError()) {
        return;
      }
      final Pointer context = com.belbelio.mgd.core.kapi.spec.CL.ClCreateImageDecorator.getArgumentContext(functionCall);
      final Bitfield flags = com.belbelio.mgd.core.kapi.spec.CL.ClCreateImageDecorator.getArgumentFlags(functionCall);
      // The format struct supplies the channel data type and channel order that are checked
      // against CONSTANT_SET_0 and CONSTANT_SET_1 further down.
      final com.belbelio.mgd.core.kapi.spec.CL.Structs.ClImageFormatStruct image_format = com.belbelio.mgd.core.kapi.spec.CL.ClCreateImageDecorator.getArgumentImage_format(functionCall);
      // The descriptor supplies the image type as well as the width, height and depth copied onto
      // the asset at the end.
      final com.belbelio.mgd.core.kapi.spec.CL.Structs.ClImageDescStruct image_desc = com.belbelio.mgd.core.kapi.spec.CL.ClCreateImageDecorator.getArgumentImage_desc(functionCall);
      com.belbelio.mgd.core.kapi.spec.CL.ClCreateImageDecorator.getArgumentHost_ptr(functionCall);
      com.belbelio.mgd.core.kapi.spec.CL.ClCreateImageDecorator.getArgumentErrcode_ret(functionCall);
      final Pointer imageRet = com.belbelio.mgd.core.kapi.spec.CL.ClCreateImageDecorator.getReturnValue(functionCall);
      final long clContextAssetID4 = asAssetID(context);
      // The owning context is resolved by handle ID before the image asset is built, because the
      // new asset takes it as its owner argument.
      final ClContextAsset clContextAsset = requireAsset(KapiSpec.CL_2.assetTables.CONTEXT_TRAITS, currentState, functionCall,
      getClContextAsset(currentState, functionCall, clContextAssetID4), clContextAssetID4);
      // The returned image handle becomes the key of the new image asset.
      final long clImageAssetID = asAssetID(imageRet);
      // These asserts check only with assertions enabled; without them a null field goes straight
      // to the set check on the next line.
      assert image_format.getImage_channel_data_type() != null;
      // The value returned from checking the channel data type against CONSTANT_SET_0 is the one
      // stored on the asset, not the raw struct field.
      final AbstractConstantOrAliasSpecExtended comImageFormatImage_channel_data_typeConstantsSet0Enum = validateConstantIsInSetLogError(currentState, functionCall, image_format.getImage_channel_data_type(), Constants.CONSTANT_SET_0);
      assert image_format.getImage_channel_order() != null;
      // Channel order is checked against CONSTANT_SET_1 in the same way, and the returned value is
      // again what the asset receives.
      final AbstractConstantOrAliasSpecExtended comImageFormatImage_channel_orderConstantsSet1Enum = validateConstantIsInSetLogError(currentState, functionCall, image_format.getImage_channel_order(), Constants.CONSTANT_SET_1);
      assert image_desc.getImage_type() != null;
      // Here the image type comes from the descriptor and is checked against CONSTANT_SET_2,
      // whereas the 2D and 3D handlers pass a fixed image-type constant.
      final AbstractConstantOrAliasSpecExtended comConstantsSet2Enum = validateConstantIsInSetLogError(currentState, functionCall, image_desc.getImage_type(), Constants.CONSTANT_SET_2);
      // The three checked constants are passed in a fixed order: data type, then channel order,
      // then image type; the 2D and 3D handlers keep the same order.
      final ClImageMemoryAsset clImageAsset = createNewClImageMemoryAsset(currentState, functionCall, clImageAssetID, clContextAsset, flags,
      comImageFormatImage_channel_data_typeConstantsSet0Enum,
      comImageFormatImage_channel_orderConstantsSet1Enum,
      comConstantsSet2Enum
      );
      // All three dimensions are copied straight from the descriptor, so a descriptor of 256 by
      // 128 by 1 gives width 256, height 128 and depth 1.
      clImageAsset.setWidth(image_desc.getImage_width());
      clImageAsset.setHeight(image_desc.getImage_height());
      clImageAsset.setDepth(image_desc.getImage_depth());
    }
  }
  /**
   * Records a two-dimensional image asset from a call that passes width and height as plain
   * arguments instead of an image descriptor.
   */
  private static final class ClCreateImage2D extends AssetProcessorBase
 {
    @Override
    public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception {
      assert com.belbelio.mgd.core.kapi.KapiSpec.CL_2.functions.CLCREATEIMAGE2D.equals(functionCall.getFunctionSpec());
      // if function had an error, do nothing
      if (functionCall.hasError()) {
        return;
      }
      // The context handle is resolved to its owning context asset below, in the same way as in
      // the general image handler.
      final Pointer context = com.belbelio.mgd.core.kapi.spec.CL.ClCreateImage2DDecorator.getArgumentContext(functionCall);
      final Bitfield flags = com.belbelio.mgd.core.kapi.spec.CL.ClCreateImage2DDecorator.getArgumentFlags(functionCall);
      // Only the format struct is present on this entry point, so it is the sole source of data
      // type and channel order.
      final com.belbelio.mgd.core.kapi.spec.CL.Structs.ClImageFormatStruct image_format = com.belbelio.mgd.core.kapi.spec.CL.ClCreateImage2DDecorator.getArgumentImage_format(functionCall);
      // Width and height are read here as boxed Longs and applied to the asset after it is
      // created.
      final Long image_width = com.belbelio.mgd.core.kapi.spec.CL.ClCreateImage2DDecorator.getArgumentImage_width(functionCall);
      final Long image_height = com.belbelio.mgd.core.kapi.spec.CL.ClCreateImage2DDecorator.getArgumentImage_height(functionCall);
      com.belbelio.mgd.core.kapi.spec.CL.ClCreateImage2DDecorator.getArgumentImage_row_pitch(functionCall);
      com.belbelio.mgd.core.kapi.spec.CL.ClCreateImage2DDecorator.getArgumentHost_ptr(functionCall);
      com.belbelio.mgd.core.kapi.spec.CL.ClCreateImage2DDecorator.getArgumentErrcode_ret(functionCall);
      final Pointer image = com.belbelio.mgd.core.kapi.spec.CL.ClCreateImage2DDecorator.getReturnValue(functionCall);
      final long clContextAssetID5 = asAssetID(context);
      final ClContextAsset clContextAsset = requireAsset(KapiSpec.CL_2.assetTables.CONTEXT_TRAITS, currentState, functionCall,
      getClContextAsset(currentState, functionCall, clContextAssetID5), clContextAssetID5);
      // The returned handle becomes the new image asset's ID.
      final long clImageAssetID1 = asAssetID(image);
      assert image_format.getImage_channel_data_type() != null;
      final AbstractConstantOrAliasSpecExtended comImageFormatImage_channel_data_typeConstantsSet0Enum1 = validateConstantIsInSetLogError(currentState, functionCall, image_format.getImage_channel_data_type(), Constants.CONSTANT_SET_0);
      assert image_format.getImage_channel_order() != null;
      final AbstractConstantOrAliasSpecExtended comImageFormatImage_channel_orderConstantsSet1Enum1 = validateConstantIsInSetLogError(currentState, functionCall, image_format.getImage_channel_order(), Constants.CONSTANT_SET_1);
      // With no descriptor to read, the image type is fixed to the 2D image-object constant and
      // still goes through the CONSTANT_SET_2 check, which contains it.
      final AbstractConstantOrAliasSpecExtended comConstantsSet2Enum1 = validateConstantIsInSetLogError(currentState, functionCall, KapiSpec.CL_2.constants.CL_MEM_OBJECT_IMAGE2D, Constants.CONSTANT_SET_2);
      // Arguments follow the general image handler's order so the asset receives data type,
      // channel order and image type in the same positions.
      final ClImageMemoryAsset clImageAsset1 = createNewClImageMemoryAsset(currentState, functionCall, clImageAssetID1, clContextAsset, flags,
      comImageFormatImage_channel_data_typeConstantsSet0Enum1,
      comImageFormatImage_channel_orderConstantsSet1Enum1,
      comConstantsSet2Enum1
      );
      // A call with width 640 and height 480 yields an asset with width 640, height 480 and no
      // depth.
      clImageAsset1.setWidth(image_width);
      clImageAsset1.setHeight(image_height);
      // Depth is explicitly null rather than left unset, marking the image as having no third
      // dimension.
      clImageAsset1.setDepth(null);
    }
  }
  /**
   * Records a three-dimensional image asset from a call that passes width, height and depth as
   * plain arguments.
   */
  private static final class ClCreateImage3D extends AssetProcessorBase
 {
    @Override
    public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception {
      assert com.belbelio.mgd.core.kapi.KapiSpec.CL_2.functions.CLCREATEIMAGE3D.equals(functionCall.getFunctionSpec());
      // if function had an error, do nothing
      if (functionCall.hasError()) {
        return;
      }
      // The context handle is resolved to its owning context asset before the image is created.
      final Pointer context = com.belbelio.mgd.core.kapi.spec.CL.ClCreateImage3DDecorator.getArgumentContext(functionCall);
      final Bitfield flags = com.belbelio.mgd.core.kapi.spec.CL.ClCreateImage3DDecorator.getArgumentFlags(functionCall);
      final com.belbelio.mgd.core.kapi.spec.CL.Structs.ClImageFormatStruct image_format = com.belbelio.mgd.core.kapi.spec.CL.ClCreateImage3DDecorator.getArgumentImage_format(functionCall);
      // The three dimension arguments are read here and copied onto the asset unchanged after
      // creation.
      final Long image_width = com.belbelio.mgd.core.kapi.spec.CL.ClCreateImage3DDecorator.getArgumentImage_width(functionCall);
      final Long image_height = com.belbelio.mgd.core.kapi.spec.CL.ClCreateImage3DDecorator.getArgumentImage_height(functionCall);
      final Long image_depth = com.belbelio.mgd.core.kapi.spec.CL.ClCreateImage3DDecorator.getArgumentImage_depth(functionCall);
      com.belbelio.mgd.core.kapi.spec.CL.ClCreateImage3DDecorator.getArgumentImage_row_pitch(functionCall);
      com.belbelio.mgd.core.kapi.spec.CL.ClCreateImage3DDecorator.getArgumentImage_slice_pitch(functionCall);
      com.belbelio.mgd.core.kapi.spec.CL.ClCreateImage3DDecorator.getArgumentHost_ptr(functionCall);
      com.belbelio.mgd.core.kapi.spec.CL.ClCreateImage3DDecorator.getArgumentErrcode_ret(functionCall);
      final Pointer image = com.belbelio.mgd.core.kapi.spec.CL.ClCreateImage3DDecorator.getReturnValue(functionCall);
      final long clContextAssetID6 = asAssetID(context);
      final ClContextAsset clContextAsset = requireAsset(KapiSpec.CL_2.assetTables.CONTEXT_TRAITS, currentState, functionCall,
      getClContextAsset(currentState, functionCall, clContextAssetID6), clContextAssetID6);
      // The returned handle becomes the new image asset's ID.
      final long clImageAssetID2 = asAssetID(image);
      assert image_format.getImage_channel_data_type() != null;
      final AbstractConstantOrAliasSpecExtended comImageFormatImage_channel_data_typeConstantsSet0Enum2 = validateConstantIsInSetLogError(currentState, functionCall, image_format.getImage_channel_data_type(), Constants.CONSTANT_SET_0);
      assert image_format.getImage_channel_order() != null;
      final AbstractConstantOrAliasSpecExtended comImageFormatImage_channel_orderConstantsSet1Enum2 = validateConstantIsInSetLogError(currentState, functionCall, image_format.getImage_channel_order(), Constants.CONSTANT_SET_1);
      // The image type is fixed to the 3D image-object constant, which CONSTANT_SET_2 contains,
      // because this entry point carries no descriptor.
      final AbstractConstantOrAliasSpecExtended comConstantsSet2Enum2 = validateConstantIsInSetLogError(currentState, functionCall, KapiSpec.CL_2.constants.CL_MEM_OBJECT_IMAGE3D, Constants.CONSTANT_SET_2);
      // Arguments keep the shared order of data type, channel order and image type used by the
      // other image handlers.
      final ClImageMemoryAsset clImageAsset2 = createNewClImageMemoryAsset(currentState, functionCall, clImageAssetID2, clContextAsset, flags,
      comImageFormatImage_channel_data_typeConstantsSet0Enum2,
      comImageFormatImage_channel_orderConstantsSet1Enum2,
      comConstantsSet2Enum2
      );
      // A call with 64, 64 and 16 yields an asset with width 64, height 64 and depth 16.
      clImageAsset2.setWidth(image_width);
      clImageAsset2.setHeight(image_height);
      clImageAsset2.setDepth(image_depth);
    }
  }
  /**
   * Records a program asset owned by the call's context; the device list, binaries and their
   * lengths are read but not stored on the asset.
   */
  private static final class ClCreateProgramWithBinary extends AssetProcessorBase
 {
    @Override
    public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception {
      assert com.belbelio.mgd.core.kapi.KapiSpec.CL_2.functions.CLCREATEPROGRAMWITHBINARY.equals(functionCall.getFunctionSpec());
      // if function had an error, do nothing
      if (functionCall.hasError()) {
        return;
      }
      final Pointer context0 = com.belbelio.mgd.core.kapi.spec.CL.ClCreateProgramWithBinaryDecorator.getArgumentContext(functionCall);
      com.belbelio.mgd.core.kapi.spec.CL.ClCreateProgramWithBinaryDecorator.getArgumentNum_devices(functionCall);
      com.belbelio.mgd.core.kapi.spec.CL.ClCreateProgramWithBinaryDecorator.getArgumentDevice_list(functionCall);
      com.belbelio.mgd.core.kapi.spec.CL.ClCreateProgramWithBinaryDecorator.getArgumentLengths(functionCall);
      com.belbelio.mgd.core.kapi.spec.CL.ClCreateProgramWithBinaryDecorator.getArgumentBinaries(functionCall);
      com.belbelio.mgd.core.kapi.spec.CL.ClCreateProgramWithBinaryDecorator.getArgumentBinary_status(functionCall);
      com.belbelio.mgd.core.kapi.spec.CL.ClCreateProgramWithBinaryDecorator.getArgumentErrcode_ret(functionCall);
      final Pointer program = com.belbelio.mgd.core.kapi.spec.CL.ClCreateProgramWithBinaryDecorator.getReturnValue(functionCall);
      // The context handle must resolve to a known context asset, which becomes the owner passed
      // into the new program asset.
      final long clContextAssetID7 = asAssetID(context0);
      final ClContextAsset clContextAsset0 = requireAsset(KapiSpec.CL_2.assetTables.CONTEXT_TRAITS, currentState, functionCall,
      getClContextAsset(currentState, functionCall, clContextAssetID7), clContextAssetID7);
      // The returned program handle is the key later retain and release calls will use to find
      // this asset.
      final long clProgramAssetID = asAssetID(program);
      createNewClProgramAsset(currentState, functionCall, clProgramAssetID, clContextAsset0);
    }
  }
  /**
   * Creates a program asset exactly as the binary variant does; the source strings and lengths do
   * not reach the asset.
   */
  private static final class ClCreateProgramWithSource extends AssetProcessorBase
 {
    @Override
    public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception {
      assert com.belbelio.mgd.core.kapi.KapiSpec.CL_2.functions.CLCREATEPROGRAMWITHSOURCE.equals(functionCall.getFunctionSpec());
      // if function had an error, do nothing
      if (functionCall.hasError()) {
        return;
      }
      final Pointer context1 = com.belbelio.mgd.core.kapi.spec.CL.ClCreateProgramWithSourceDecorator.getArgumentContext(functionCall);
      com.belbelio.mgd.core.kapi.spec.CL.ClCreateProgramWithSourceDecorator.getArgumentCount(functionCall);
      com.belbelio.mgd.core.kapi.spec.CL.ClCreateProgramWithSourceDecorator.getArgumentStrings(functionCall);
      com.belbelio.mgd.core.kapi.spec.CL.ClCreateProgramWithSourceDecorator.getArgumentLengths(functionCall);
      com.belbelio.mgd.core.kapi.spec.CL.ClCreateProgramWithSourceDecorator.getArgumentErrcode_ret(functionCall);
      final Pointer program0 = com.belbelio.mgd.core.kapi.spec.CL.ClCreateProgramWithSourceDecorator.getReturnValue(functionCall);
      // As in the binary variant, the owning context is resolved by handle ID first and then
      // handed to the program creation.
      final long clContextAssetID8 = asAssetID(context1);
      final ClContextAsset clContextAsset1 = requireAsset(KapiSpec.CL_2.assetTables.CONTEXT_TRAITS, currentState, functionCall,
      getClContextAsset(currentState, functionCall, clContextAssetID8), clContextAssetID8);
      // The returned program handle becomes the new asset's ID.
      final long clProgramAssetID0 = asAssetID(program0);
      createNewClProgramAsset(currentState, functionCall, clProgramAssetID0, clContextAsset1);
    }
  }
  /**
   * Records a sub-buffer as a new memory asset linked to the memory asset it was carved from, with
   * the region struct describing its part of the parent.
   */
  private static final class ClCreateSubBuffer extends AssetProcessorBase
 {
    @Override
    public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception {
      assert com.belbelio.mgd.core.kapi.KapiSpec.CL_2.functions.CLCREATESUBBUFFER.equals(functionCall.getFunctionSpec());
      // if function had an error, do nothing
      if (functionCall.hasError()) {
        return;
      }
      // The first argument is the parent buffer's handle, not a context; the context is reached
      // through the parent asset further down.
      final Pointer buffer0 = com.belbelio.mgd.core.kapi.spec.CL.ClCreateSubBufferDecorator.getArgumentBuffer(functionCall);
      final Bitfield flags0 = com.belbelio.mgd.core.kapi.spec.CL.ClCreateSubBufferDecorator.getArgumentFlags(functionCall);
      com.belbelio.mgd.core.kapi.spec.CL.ClCreateSubBufferDecorator.getArgumentBuffer_create_type(functionCall);
      // The region struct is kept whole and handed to the sub-buffer asset rather than being split
      // into fields here.
      final com.belbelio.mgd.core.kapi.spec.CL.Structs.ClBufferRegionStruct buffer_create_info = com.belbelio.mgd.core.kapi.spec.CL.ClCreateSubBufferDecorator.getArgumentBuffer_create_info(functionCall);
      com.belbelio.mgd.core.kapi.spec.CL.ClCreateSubBufferDecorator.getArgumentErrcode_ret(functionCall);
      final Pointer buffer1 = com.belbelio.mgd.core.kapi.spec.CL.ClCreateSubBufferDecorator.getReturnValue(functionCall);
      final long clMemoryAssetID9 = asAssetID(buffer0);
      // The parent is resolved from the general memory table, so at this level any memory asset,
      // not only a buffer, is accepted as a parent.
      final ClMemoryAsset parentClMemoryAsset = requireAsset(KapiSpec.CL_2.assetTables.MEMORY_TRAITS, currentState, functionCall,
      getClMemoryAsset(currentState, functionCall, clMemoryAssetID9), clMemoryAssetID9);
      final long clMemoryAssetID10 = asAssetID(buffer1);
      // The call carries no context argument, so the sub-buffer inherits the context stored on its
      // parent asset.
      final ClContextAsset parentContext = parentClMemoryAsset.getContextAsset();
      // Passing the parent asset as well as its context lets the new asset keep a direct link to
      // the memory it lies inside.
      createNewClSubBufferMemoryAsset(currentState, functionCall, clMemoryAssetID10, parentContext, flags0, buffer_create_info, parentClMemoryAsset);
    }
  }
  /**
   * Handles a buffer-to-buffer copy by marking the destination as modified and handing every
   * argument to the provided processor for this call.
   */
  private static final class ClEnqueueCopyBuffer extends AssetProcessorBase
 {
    @Override
    public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception {
      assert com.belbelio.mgd.core.kapi.KapiSpec.CL_2.functions.CLENQUEUECOPYBUFFER.equals(functionCall.getFunctionSpec());
      // if function had an error, do nothing
      if (functionCall.hasError()) {
        return;
      }
      final Pointer command_queue = com.belbelio.mgd.core.kapi.spec.CL.ClEnqueueCopyBufferDecorator.getArgumentCommand_queue(functionCall);
      final Pointer src_buffer = com.belbelio.mgd.core.kapi.spec.CL.ClEnqueueCopyBufferDecorator.getArgumentSrc_buffer(functionCall);
      final Pointer dst_buffer = com.belbelio.mgd.core.kapi.spec.CL.ClEnqueueCopyBufferDecorator.getArgumentDst_buffer(functionCall);
      final Long src_offset = com.belbelio.mgd.core.kapi.spec.CL.ClEnqueueCopyBufferDecorator.getArgumentSrc_offset(functionCall);
      final Long dst_offset = com.belbelio.mgd.core.kapi.spec.CL.ClEnqueueCopyBufferDecorator.getArgumentDst_offset(functionCall);
      final Long size = com.belbelio.mgd.core.kapi.spec.CL.ClEnqueueCopyBufferDecorator.getArgumentSize(functionCall);
      final Long num_events_in_wait_list0 = com.belbelio.mgd.core.kapi.spec.CL.ClEnqueueCopyBufferDecorator.getArgumentNum_events_in_wait_list(functionCall);
      final LongsArgAttachment event_wait_list = com.belbelio.mgd.core.kapi.spec.CL.ClEnqueueCopyBufferDecorator.getArgumentEvent_wait_list(functionCall);
      final LongPtrArgAttachment event = com.belbelio.mgd.core.kapi.spec.CL.ClEnqueueCopyBufferDecorator.getArgumentEvent(functionCall);
      // The return value is an enum-like constant rather than a handle, and it is handed on
      // unchanged to the provided processor.
      final AbstractConstantOrAliasSpecExtended r = com.belbelio.mgd.core.kapi.spec.CL.ClEnqueueCopyBufferDecorator.getReturnValue(functionCall);
      final long clMemoryAssetID11 = asAssetID(src_buffer);
      // Both ends of the copy are resolved from the memory table by their handle IDs before
      // anything is marked.
      final ClMemoryAsset sourceMemoryAsset = requireAsset(KapiSpec.CL_2.assetTables.MEMORY_TRAITS, currentState, functionCall,
      getClMemoryAsset(currentState, functionCall, clMemoryAssetID11), clMemoryAssetID11);
      final long clMemoryAssetID12 = asAssetID(dst_buffer);
      // The destination is resolved in the same way and is the only one of the two that gets
      // changed here.
      final ClMemoryAsset destinationMemoryAsset = requireAsset(KapiSpec.CL_2.assetTables.MEMORY_TRAITS, currentState, functionCall,
      getClMemoryAsset(currentState, functionCall, clMemoryAssetID12), clMemoryAssetID12);
      // Only the destination is stamped with this call as its latest modification, because the
      // source is only read by a copy.
      destinationMemoryAsset.setPreviousModificationFunction(functionCall);
      // The provided processor receives the destination asset, the raw arguments and the resolved
      // source asset together, so it can work from both handles and assets.
      ProvidedAssetProcessors.processProvidedActionForClMemoryAssetOnClEnqueueCopyBuffer(currentState, functionCall, destinationMemoryAsset, command_queue, src_buffer, dst_buffer, src_offset, dst_offset, size, num_events_in_wait_list0, event_wait_list, event, r, sourceMemoryAsset);
    }
  }
  /**
   * Handles a host-to-buffer write by marking the target memory asset as modified and forwarding
   * the arguments, including the host data attachment, to the provided processor.
   */
  private static final class ClEnqueueWriteBuffer extends AssetProcessorBase
 {
    @Override
    public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception {
      assert com.belbelio.mgd.core.kapi.KapiSpec.CL_2.functions.CLENQUEUEWRITEBUFFER.equals(functionCall.getFunctionSpec());
      // if function had an error, do nothing
      if (functionCall.hasError()) {
        return;
      }
      final Pointer command_queue1 = com.belbelio.mgd.core.kapi.spec.CL.ClEnqueueWriteBufferDecorator.getArgumentCommand_queue(functionCall);
      final Pointer buffer2 = com.belbelio.mgd.core.kapi.spec.CL.ClEnqueueWriteBufferDecorator.getArgumentBuffer(functionCall);
      final AbstractConstantOrAliasSpecExtended blocking_write = com.belbelio.mgd.core.kapi.spec.CL.ClEnqueueWriteBufferDecorator.getArgumentBlocking_write(functionCall);
      final Long offset = com.belbelio.mgd.core.kapi.spec.CL.ClEnqueueWriteBufferDecorator.getArgumentOffset(functionCall);
      final Long size0 = com.belbelio.mgd.core.kapi.spec.CL.ClEnqueueWriteBufferDecorator.getArgumentSize(functionCall);
      // The host data comes as a BufferArgAttachment, and along with the offset and size it is
      // forwarded to the provided processor rather than written into the asset here.
      final BufferArgAttachment ptr = com.belbelio.mgd.core.kapi.spec.CL.ClEnqueueWriteBufferDecorator.getArgumentPtr(functionCall);
      final Long num_events_in_wait_list1 = com.belbelio.mgd.core.kapi.spec.CL.ClEnqueueWriteBufferDecorator.getArgumentNum_events_in_wait_list(functionCall);
      final LongsArgAttachment event_wait_list0 = com.belbelio.mgd.core.kapi.spec.CL.ClEnqueueWriteBufferDecorator.getArgumentEvent_wait_list(functionCall);
      final LongPtrArgAttachment event0 = com.belbelio.mgd.core.kapi.spec.CL.ClEnqueueWriteBufferDecorator.getArgumentEvent(functionCall);
      final AbstractConstantOrAliasSpecExtended r0 = com.belbelio.mgd.core.kapi.spec.CL.ClEnqueueWriteBufferDecorator.getReturnValue(functionCall);
      final long clMemoryAssetID13 = asAssetID(buffer2);
      // The target buffer must resolve to a known memory asset before it can be stamped as
      // modified.
      final ClMemoryAsset clMemoryAsset1 = requireAsset(KapiSpec.CL_2.assetTables.MEMORY_TRAITS, currentState, functionCall,
      getClMemoryAsset(currentState, functionCall, clMemoryAssetID13), clMemoryAssetID13);
      // The stamp is applied before the provided processor runs, so that processor already sees
      // this call as the asset's latest modification.
      clMemoryAsset1.setPreviousModificationFunction(functionCall);
      // Every argument is forwarded in declaration order with the resolved asset first, matching
      // the provided processor's parameter list.
      ProvidedAssetProcessors.processProvidedActionForClMemoryAssetOnClEnqueueWriteBuffer(currentState, functionCall, clMemoryAsset1, command_queue1, buffer2, blocking_write, offset, size0, ptr, num_events_in_wait_list1, event_wait_list0, event0, r0);
    }
  }
  /**
   * Deletes the context asset for a released context handle, using a warning lookup so that an
   * unknown handle does not stop processing.
   */
  private static final class ClReleaseContext extends AssetProcessorBase
 {
    @Override
    public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception {
      assert com.belbelio.mgd.core.kapi.KapiSpec.CL_2.functions.CLRELEASECONTEXT.equals(functionCall.getFunctionSpec());
      // if function had an error, do nothing
      if (functionCall.hasError()) {
        return;
      }
      final Pointer context2 = com.belbelio.mgd.core.kapi.spec.CL.ClReleaseContextDecorator.getArgumentContext(functionCall);
      com.belbelio.mgd.core.kapi.spec.CL.ClReleaseContextDecorator.getReturnValue(functionCall);
      final long clContextAssetID14 = asAssetID(context2);
      // Unlike the create and retain handlers, the lookup goes through warnIfMissingAsset, and its
      // result is checked for null before use.
      final ClContextAsset clContextAsset2 = warnIfMissingAsset(KapiSpec.CL_2.assetTables.CONTEXT_TRAITS, currentState, functionCall,
      getClContextAsset(currentState, functionCall, clContextAssetID14), clContextAssetID14, Long.valueOf(asAssetID(0L)));
      // A null result means no context asset was found for this ID, and in that case nothing is
      // deleted.
      if (clContextAsset2 != null)
      {
        deleteClContextAsset(currentState, functionCall, clContextAsset2);
      }
    }
  }
  /**
   * Deletes the kernel asset for a released kernel handle; an unknown handle leaves the snapshot
   * unchanged.
   */
  private static final class ClReleaseKernel extends AssetProcessorBase
 {
    @Override
    public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception {
      assert com.belbelio.mgd.core.kapi.KapiSpec.CL_2.functions.CLRELEASEKERNEL.equals(functionCall.getFunctionSpec());
      // if function had an error, do nothing
      if (functionCall.hasError()) {
        return;
      }
      final Pointer kernel0 = com.belbelio.mgd.core.kapi.spec.CL.ClReleaseKernelDecorator.getArgumentKernel(functionCall);
      com.belbelio.mgd.core.kapi.spec.CL.ClReleaseKernelDecorator.getReturnValue(functionCall);
      final long clKernelAssetID15 = asAssetID(kernel0);
      // The same warning lookup as in context release is used, here against the kernel table.
      final ClKernelAsset clKernelAsset = warnIfMissingAsset(KapiSpec.CL_2.assetTables.KERNEL_TRAITS, currentState, functionCall,
      getClKernelAsset(currentState, functionCall, clKernelAssetID15), clKernelAssetID15, Long.valueOf(asAssetID(0L)));
      // The delete runs only when the lookup returned a kernel asset.
      if (clKernelAsset != null)
      {
        deleteClKernelAsset(currentState, functionCall, clKernelAsset);
      }
    }
  }
  /**
   * Deletes the memory asset for a released memory object; buffers, sub-buffers and images are all
   * looked up in the same memory table.
   */
  private static final class ClReleaseMemObject extends AssetProcessorBase
 {
    @Override
    public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception {
      assert com.belbelio.mgd.core.kapi.KapiSpec.CL_2.functions.CLRELEASEMEMOBJECT.equals(functionCall.getFunctionSpec());
      // if function had an error, do nothing
      if (functionCall.hasError()) {
        return;
      }
      final Pointer memobj = com.belbelio.mgd.core.kapi.spec.CL.ClReleaseMemObjectDecorator.getArgumentMemobj(functionCall);
      com.belbelio.mgd.core.kapi.spec.CL.ClReleaseMemObjectDecorator.getReturnValue(functionCall);
      final long clMemoryAssetID16 = asAssetID(memobj);
      final ClMemoryAsset clMemoryAsset2 = warnIfMissingAsset(KapiSpec.CL_2.assetTables.MEMORY_TRAITS, currentState, functionCall,
      getClMemoryAsset(currentState, functionCall, clMemoryAssetID16), clMemoryAssetID16, Long.valueOf(asAssetID(0L)));
      // The delete runs only when a memory asset was found for the handle.
      if (clMemoryAsset2 != null)
      {
        deleteClMemoryAsset(currentState, functionCall, clMemoryAsset2);
      }
    }
  }
  /**
   * Deletes the program asset for a released program handle, following the same guarded path as
   * the other release handlers.
   */
  private static final class ClReleaseProgram extends AssetProcessorBase
 {
    @Override
    public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception {
      assert com.belbelio.mgd.core.kapi.KapiSpec.CL_2.functions.CLRELEASEPROGRAM.equals(functionCall.getFunctionSpec());
      // if function had an error, do nothing
      if (functionCall.hasError()) {
        return;
      }
      final Pointer program1 = com.belbelio.mgd.core.kapi.spec.CL.ClReleaseProgramDecorator.getArgumentProgram(functionCall);
      com.belbelio.mgd.core.kapi.spec.CL.ClReleaseProgramDecorator.getReturnValue(functionCall);
      final long clProgramAssetID1 = asAssetID(program1);
      final ClProgramAsset clProgramAsset1 = warnIfMissingAsset(KapiSpec.CL_2.assetTables.PROGRAM_TRAITS, currentState, functionCall,
      getClProgramAsset(currentState, functionCall, clProgramAssetID1), clProgramAssetID1, Long.valueOf(asAssetID(0L)));
      // The delete runs only when a program asset was found for the handle.
      if (clProgramAsset1 != null)
      {
        deleteClProgramAsset(currentState, functionCall, clProgramAsset1);
      }
    }
  }
  /**
   * Records a context retain by stamping the context asset with this call and then updating its
   * reference state through retainAsset.
   */
  private static final class ClRetainContext extends AssetProcessorBase
 {
    @Override
    public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception {
      assert com.belbelio.mgd.core.kapi.KapiSpec.CL_2.functions.CLRETAINCONTEXT.equals(functionCall.getFunctionSpec());
      // if function had an error, do nothing
      if (functionCall.hasError()) {
        return;
      }
      final Pointer context3 = com.belbelio.mgd.core.kapi.spec.CL.ClRetainContextDecorator.getArgumentContext(functionCall);
      com.belbelio.mgd.core.kapi.spec.CL.ClRetainContextDecorator.getReturnValue(functionCall);
      final long clContextAssetID17 = asAssetID(context3);
      // Retain uses requireAsset rather than the warning lookup, and the result is dereferenced
      // directly on the next line.
      final ClContextAsset clContextAsset3 = requireAsset(KapiSpec.CL_2.assetTables.CONTEXT_TRAITS, currentState, functionCall,
      getClContextAsset(currentState, functionCall, clContextAssetID17), clContextAssetID17);
      // The modification stamp is set before the retain so that the asset already points at this
      // call when the reference update runs.
      clContextAsset3.setPreviousModificationFunction(functionCall);
      // perform reference maintenance after determining any adjustments
      retainAsset(currentState, functionCall, clContextAsset3);
    }
  }
  /**
   * Records a kernel retain in the same order as the context retain: stamp the kernel asset with
   * this call, then retain it.
   */
  private static final class ClRetainKernel extends AssetProcessorBase
 {
    @Override
    public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception {
      assert com.belbelio.mgd.core.kapi.KapiSpec.CL_2.functions.CLRETAINKERNEL.equals(functionCall.getFunctionSpec());
      // if function had an error, do nothing
      if (functionCall.hasError()) {
        return;
      }
      final Pointer kernel1 = com.belbelio.mgd.core.kapi.spec.CL.ClRetainKernelDecorator.getArgumentKernel(functionCall);
      com.belbelio.mgd.core.kapi.spec.CL.ClRetainKernelDecorator.getReturnValue(functionCall);
      final long clKernelAssetID18 = asAssetID(kernel1);
      // The kernel asset is resolved from the kernel table and dereferenced directly below.
      final ClKernelAsset clKernelAsset0 = requireAsset(KapiSpec.CL_2.assetTables.KERNEL_TRAITS, currentState, functionCall,
      getClKernelAsset(currentState, functionCall, clKernelAssetID18), clKernelAssetID18);
      clKernelAsset0.setPreviousModificationFunction(functionCall);
      // perform reference maintenance after determining any adjustments
      retainAsset(currentState, functionCall, clKernelAsset0);
    }
  }
  /**
   * Records a retain of a memory object of any kind, in the same stamp-then-retain order used by
   * the other retain handlers.
   */
  private static final class ClRetainMemObject extends AssetProcessorBase
 {
    @Override
    public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception {
      assert com.belbelio.mgd.core.kapi.KapiSpec.CL_2.functions.CLRETAINMEMOBJECT.equals(functionCall.getFunctionSpec());
      // if function had an error, do nothing
      if (functionCall.hasError()) {
        return;
      }
      final Pointer memobj0 = com.belbelio.mgd.core.kapi.spec.CL.ClRetainMemObjectDecorator.getArgumentMemobj(functionCall);
      com.belbelio.mgd.core.kapi.spec.CL.ClRetainMemObjectDecorator.getReturnValue(functionCall);
      final long clMemoryAssetID19 = asAssetID(memobj0);
      final ClMemoryAsset clMemoryAsset3 = requireAsset(KapiSpec.CL_2.assetTables.MEMORY_TRAITS, currentState, functionCall,
      getClMemoryAsset(currentState, functionCall, clMemoryAssetID19), clMemoryAssetID19);
      clMemoryAsset3.setPreviousModificationFunction(functionCall);
      // perform reference maintenance after determining any adjustments
      retainAsset(currentState, functionCall, clMemoryAsset3);
    }
  }
  /**
   * Records a program retain, again stamping the program asset with this call before retainAsset
   * runs.
   */
  private static final class ClRetainProgram extends AssetProcessorBase
 {
    @Override
    public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception {
      assert com.belbelio.mgd.core.kapi.KapiSpec.CL_2.functions.CLRETAINPROGRAM.equals(functionCall.getFunctionSpec());
      // if function had an error, do nothing
      if (functionCall.hasError()) {
        return;
      }
      final Pointer program2 = com.belbelio.mgd.core.kapi.spec.CL.ClRetainProgramDecorator.getArgumentProgram(functionCall);
      com.belbelio.mgd.core.kapi.spec.CL.ClRetainProgramDecorator.getReturnValue(functionCall);
      final long clProgramAssetID2 = asAssetID(program2);
      final ClProgramAsset clProgramAsset2 = requireAsset(KapiSpec.CL_2.assetTables.PROGRAM_TRAITS, currentState, functionCall,
      getClProgramAsset(currentState, functionCall, clProgramAssetID2), clProgramAssetID2);
      clProgramAsset2.setPreviousModificationFunction(functionCall);
      // perform reference maintenance after determining any adjustments
      retainAsset(currentState, functionCall, clProgramAsset2);
    }
  }
  /**
   * As a nested class with non-constant static fields, Constants is initialised on the first read
   * of one of its sets, which happens during the first image call processed.
   */
  private static class Constants {
    /**
     * Fifteen allowed channel data types, checked against image_format data types by all three
     * image handlers; lookups rely on the spec objects' equals and hashCode.
     */
    public static final Set<AbstractConstantOrAliasSpecExtended> CONSTANT_SET_0 = new HashSet<AbstractConstantOrAliasSpecExtended>(Arrays.asList(new AbstractConstantOrAliasSpecExtended[] { KapiSpec.CL_2.constants.CL_SNORM_INT16, KapiSpec.CL_2.constants.CL_UNSIGNED_INT32, KapiSpec.CL_2.constants.CL_SIGNED_INT16, KapiSpec.CL_2.constants.CL_UNORM_INT8, KapiSpec.CL_2.constants.CL_SIGNED_INT8, KapiSpec.CL_2.constants.CL_HALF_FLOAT, KapiSpec.CL_2.constants.CL_UNORM_INT_101010, KapiSpec.CL_2.constants.CL_SIGNED_INT32, KapiSpec.CL_2.constants.CL_UNSIGNED_INT8, KapiSpec.CL_2.constants.CL_UNORM_INT16, KapiSpec.CL_2.constants.CL_SNORM_INT8, KapiSpec.CL_2.constants.CL_UNORM_SHORT_555, KapiSpec.CL_2.constants.CL_FLOAT, KapiSpec.CL_2.constants.CL_UNORM_SHORT_565, KapiSpec.CL_2.constants.CL_UNSIGNED_INT16 }));
    /**
     * Thirteen allowed channel orders, checked against image_format channel orders by all three
     * image handlers.
     */
    public static final Set<AbstractConstantOrAliasSpecExtended> CONSTANT_SET_1 = new HashSet<AbstractConstantOrAliasSpecExtended>(Arrays.asList(new AbstractConstantOrAliasSpecExtended[] { KapiSpec.CL_2.constants.CL_RG, KapiSpec.CL_2.constants.CL_RA, KapiSpec.CL_2.constants.CL_A, KapiSpec.CL_2.constants.CL_RGB, KapiSpec.CL_2.constants.CL_BGRA, KapiSpec.CL_2.constants.CL_ARGB, KapiSpec.CL_2.constants.CL_RGX, KapiSpec.CL_2.constants.CL_INTENSITY, KapiSpec.CL_2.constants.CL_LUMINANCE, KapiSpec.CL_2.constants.CL_RGBA, KapiSpec.CL_2.constants.CL_RX, KapiSpec.CL_2.constants.CL_R, KapiSpec.CL_2.constants.CL_RGBX }));
    /**
     * Six allowed image object types; the 2D and 3D handlers pass members of this set, and the
     * general handler passes whatever the descriptor holds.
     */
    public static final Set<AbstractConstantOrAliasSpecExtended> CONSTANT_SET_2 = new HashSet<AbstractConstantOrAliasSpecExtended>(Arrays.asList(new AbstractConstantOrAliasSpecExtended[] { KapiSpec.CL_2.constants.CL_MEM_OBJECT_IMAGE1D, KapiSpec.CL_2.constants.CL_MEM_OBJECT_IMAGE2D, KapiSpec.CL_2.constants.CL_MEM_OBJECT_IMAGE1D_BUFFER, KapiSpec.CL_2.constants.CL_MEM_OBJECT_IMAGE2D_ARRAY, KapiSpec.CL_2.constants.CL_MEM_OBJECT_IMAGE3D, KapiSpec.CL_2.constants.CL_MEM_OBJECT_IMAGE1D_ARRAY }));
  }
  /**
   * The double-brace initialiser builds an anonymous HashMap subclass whose 19 entries are added
   * once, when ClAssetProcessor is initialised, and keys must match the traced function name
   * exactly, including case.
   */
  private static final Map<String, AssetProcessorBase> ASSET_PROCESSORS = new HashMap<String, AssetProcessorBase>() {
    {
      // Each handler instance is created once and shared by every matching call, which works
      // because none of the handler classes declares any fields.
      put("clCreateBuffer", new ClCreateBuffer());
      put("clCreateContext", new ClCreateContext());
      put("clCreateContextFromType", new ClCreateContextFromType());
      put("clCreateImage", new ClCreateImage());
      put("clCreateImage2D", new ClCreateImage2D());
      put("clCreateImage3D", new ClCreateImage3D());
      put("clCreateProgramWithBinary", new ClCreateProgramWithBinary());
      put("clCreateProgramWithSource", new ClCreateProgramWithSource());
      put("clCreateSubBuffer", new ClCreateSubBuffer());
      put("clEnqueueCopyBuffer", new ClEnqueueCopyBuffer());
      put("clEnqueueWriteBuffer", new ClEnqueueWriteBuffer());
      put("clReleaseContext", new ClReleaseContext());
      put("clReleaseKernel", new ClReleaseKernel());
      put("clReleaseMemObject", new ClReleaseMemObject());
      put("clReleaseProgram", new ClReleaseProgram());
      put("clRetainContext", new ClRetainContext());
      put("clRetainKernel", new ClRetainKernel());
      put("clRetainMemObject", new ClRetainMemObject());
      put("clRetainProgram", new ClRetainProgram());
    }
  };
  /**
   * HashMap.get returns null for a name with no entry, so a name such as clEnqueueReadBuffer
   * yields null, and callers must treat null as a function with no asset handling.
   */
  public static final AssetProcessorBase getAssetProcessor(String functionName) {
    return ASSET_PROCESSORS.get(functionName);
  }
}
