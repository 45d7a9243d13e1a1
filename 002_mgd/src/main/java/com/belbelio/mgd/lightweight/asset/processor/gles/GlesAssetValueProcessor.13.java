package com.belbelio.mgd.lightweight.asset.processor.gles;
import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.GLES;
import com.belbelio.mgd.core.midstream.MidstreamDataAttachment;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.gles.GlRenderbufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlSamplerAsset;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlRenderbufferAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.ProvidedAssetProcessors;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Asset value processors for GLES assets, which walk recorded function
 * calls and apply their effects to asset property values.
 */
public final class GlesAssetValueProcessor
{
    /**
     * Provides access to Glupdate methods for the {@link GlRenderbufferAsset} objects ("Value").
     */
    public static final class GlRenderbufferAssetValueProcessor
        extends AbstractLightweightAssetValueProcessor<GLESApi, GlRenderbufferAsset, GlRenderbufferAsset.Value>
    {
        /**
         * Interface implemented by objects that process function specific mutation actions/methods.
         * An instance of the interface are usually used by a {@link Map} to lookup and locate the
         * corresponding logic be invoked.
         */
        public interface IFunctionProcessor
        {
            /**
             * Process (execute) a function action.
             * <p>
             * @param callbacks Callbacks for state/model/target integration
             * @param assetObject Asset that the value is being processed for
             * @param functionCall Function call
             * @param result_alphaSize Output value that may be modified by the action
             * @param result_blueSize Output value that may be modified by the action
             * @param result_depthSize Output value that may be modified by the action
             * @param result_greenSize Output value that may be modified by the action
             * @param result_height Output value that may be modified by the action
             * @param result_internalFormat Output value that may be modified by the action
             * @param result_redSize Output value that may be modified by the action
             * @param result_samples Output value that may be modified by the action
             * @param result_stencilSize Output value that may be modified by the action
             * @param result_width Output value that may be modified by the action
             *
             * @return Returns {@code true} if the function caused the state of the asset to be modified,
             *         otherwise {@code false}
             *
             * @throws Exception If an error occurs
             */
            public boolean execute( @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                    @NonNull final GlRenderbufferAsset assetObject,
                                    @NonNull final FunctionCall functionCall,
                                    @NonNull final SimplePropertyValue<@NonNull Long> result_alphaSize,
                                    @NonNull final SimplePropertyValue<@NonNull Long> result_blueSize,
                                    @NonNull final SimplePropertyValue<@NonNull Long> result_depthSize,
                                    @NonNull final SimplePropertyValue<@NonNull Long> result_greenSize,
                                    @NonNull final SimplePropertyValue<@NonNull Integer> result_height,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> result_internalFormat,
                                    @NonNull final SimplePropertyValue<@NonNull Long> result_redSize,
                                    @NonNull final SimplePropertyValue<@NonNull Long> result_samples,
                                    @NonNull final SimplePropertyValue<@NonNull Long> result_stencilSize,
                                    @NonNull final SimplePropertyValue<@NonNull Integer> result_width )
                throws Exception;
        }

        /**
        * {@inheritDoc}
        */
        @Override
        public GlRenderbufferAsset.@NonNull Value execute( @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                                           @NonNull final ICoreProgressMonitor progressMonitor,
                                                           @NonNull final GlRenderbufferAsset assetObject,
                                                           @NonNull final FunctionCallID lastCallID )
            throws Exception
        {
            /*
             * Check range validity
             */
            if (!assetObject.getLifecycleManager().isAssetRetained( lastCallID ))
            {
                // A value can only be computed for a call ID inside the asset's retained range.
                // Any other ID is rejected before any property is built.
                throw new IndexOutOfBoundsException( "Function call ID invalid for asset retained range" );
            }

            /*
             * Set the initial progress range
             */
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            // The total work is every call from the creating call up to and including lastCallID,
            // which is why the end is lastCallID.next() and not lastCallID itself. For example, if
            // delta is the plain difference of IDs, a creating call of 10 and a lastCallID of 14
            // give a task size of 15 - 10 = 5.
            progressMonitor.setTask( "Get GlRenderbufferAsset value at " + lastCallID, lastCallID.next().delta( progressFrom ) );

            // These holders start at the asset's initial state. Each call in the loop is then
            // applied to them in order, so the order of calls matters.
            final SimplePropertyValue<@NonNull Long> alphaSize = new SimplePropertyValue<>( assetObject, AbstractGlRenderbufferAsset.GlRenderbufferAssetProperties.PROPERTY_ALPHA_SIZE, 0L );
            final SimplePropertyValue<@NonNull Long> blueSize = new SimplePropertyValue<>( assetObject, AbstractGlRenderbufferAsset.GlRenderbufferAssetProperties.PROPERTY_BLUE_SIZE, 0L );
            final SimplePropertyValue<@NonNull Long> depthSize = new SimplePropertyValue<>( assetObject, AbstractGlRenderbufferAsset.GlRenderbufferAssetProperties.PROPERTY_DEPTH_SIZE, 0L );
            final SimplePropertyValue<@NonNull Long> greenSize = new SimplePropertyValue<>( assetObject, AbstractGlRenderbufferAsset.GlRenderbufferAssetProperties.PROPERTY_GREEN_SIZE, 0L );
            final SimplePropertyValue<@NonNull Integer> height = new SimplePropertyValue<>( assetObject, AbstractGlRenderbufferAsset.GlRenderbufferAssetProperties.PROPERTY_HEIGHT, 0 );
            // Before any call is applied, the internal format is GL_RGBA4 rather than zero. Every
            // other property below starts at zero.
            final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> internalFormat = new SimplePropertyValue<>( assetObject, AbstractGlRenderbufferAsset.GlRenderbufferAssetProperties.PROPERTY_INTERNAL_FORMAT, KapiSpec.GLES_2.constants.GL_RGBA4 );
            final SimplePropertyValue<@NonNull Long> redSize = new SimplePropertyValue<>( assetObject, AbstractGlRenderbufferAsset.GlRenderbufferAssetProperties.PROPERTY_RED_SIZE, 0L );
            final SimplePropertyValue<@NonNull Long> samples = new SimplePropertyValue<>( assetObject, AbstractGlRenderbufferAsset.GlRenderbufferAssetProperties.PROPERTY_SAMPLES, 0L );
            final SimplePropertyValue<@NonNull Long> stencilSize = new SimplePropertyValue<>( assetObject, AbstractGlRenderbufferAsset.GlRenderbufferAssetProperties.PROPERTY_STENCIL_SIZE, 0L );
            // Width and height are Integer while the other sizes are Long. Values set by
            // processors must match these types.
            final SimplePropertyValue<@NonNull Integer> width = new SimplePropertyValue<>( assetObject, AbstractGlRenderbufferAsset.GlRenderbufferAssetProperties.PROPERTY_WIDTH, 0 );

            /*
             * Processing variables.
             */
            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();

            /*
             * Process each function call affecting the first range
             */
            for( final FunctionCall functionCall : assetObject )
            {
                final FunctionCallID currentCallID = functionCall.getID();
                // Calls are walked in ascending ID order, so the first call past lastCallID ends
                // the walk. Calls at exactly lastCallID are still applied, which makes the result
                // the state after that call.
                if (currentCallID.compareTo( lastCallID ) > 0)
                {
                    /*
                     * Process the last one, but no more.
                     */
                    progressMonitor.incProgress( lastCallID.next().delta( progressFrom ) );
                    // The break skips the rest of the asset's calls. The increment above credits
                    // the remaining span in one step, so the monitor reaches the full task size
                    // set at the start.
                    break;
                }
                else
                {
                    // Process the function call - updating the property values
                    if (process( callbacks,
                                 assetObject,
                                 functionCall,
                                 alphaSize,
                                 blueSize,
                                 depthSize,
                                 greenSize,
                                 height,
                                 internalFormat,
                                 redSize,
                                 samples,
                                 stencilSize,
                                 width ))
                    {
                        // Only calls that report a change move this marker. Calls that leave the
                        // properties alone stretch the valid range of the result backwards instead
                        // of starting a new one.
                        lastModifyingCallID = currentCallID;
                    }

                    // Update our progress and continue
                    progressMonitor.incProgress( currentCallID.delta( progressFrom ) );
                    // progressFrom moves to each applied call, so the next increment covers only
                    // the gap between consecutive calls. Without this, progress would be counted
                    // again from the creating call each time.
                    progressFrom = currentCallID;
                }
            }

            // The result holds from the last call that changed a property through lastCallID. The
            // last processed call from the callbacks is passed as a further bound on how far that
            // range may reach.
            final ClosedFunctionCallIDRange validRange = getFunctionCallRange( assetObject,
                                                                               lastModifyingCallID,
                                                                               lastCallID,
                                                                               callbacks.getLastProcessedCall() );
            // The new value wraps the local holders that the loop changed, together with the
            // computed range.
            return new GlRenderbufferAsset.Value( validRange,
                                                  assetObject,
                                                  alphaSize,
                                                  blueSize,
                                                  depthSize,
                                                  greenSize,
                                                  height,
                                                  internalFormat,
                                                  redSize,
                                                  samples,
                                                  stencilSize,
                                                  width );
        }

        /**
        * {@inheritDoc}
        */
        @Override
        public GlRenderbufferAsset.@NonNull Value update( @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                                          @NonNull final ICoreProgressMonitor progressMonitor,
                                                          final GlRenderbufferAsset.@NonNull Value fromValue,
                                                          @NonNull final FunctionCallID lastCallID )
            throws Exception
        {
            /*
             * Get the asset object being processed
             */
            final @NonNull GlRenderbufferAsset assetObject = fromValue.getAssetObject();

            /*
             * Check range validity
             */
            if (!assetObject.getLifecycleManager().isAssetRetained( lastCallID ))
            {
                // The same retained-range rule as in execute applies. An ID outside the range is
                // rejected before fromValue's range is checked.
                throw new IndexOutOfBoundsException( "Function call ID invalid for asset live range" );
            }

            // The update resumes where the supplied value's valid range ends. Calls before that
            // point are already included in the copied property values.
            final FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            if (startingCallID.compareTo( lastCallID ) > 0)
            {
                // An update can only move forward. A value that is already valid past lastCallID
                // cannot be rewound by replaying calls, so this case is rejected and not clamped.
                throw new IndexOutOfBoundsException( "Value supplied is after specified function call ID" );
            }

            /*
             * Set the initial progress range
             */
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            // Progress is still measured from the creating call, not from startingCallID. As a
            // result, the first increment in the loop also covers the span the supplied value
            // already holds.
            progressMonitor.setTask( "Get GlRenderbufferAsset value at " + lastCallID, lastCallID.next().delta( progressFrom ) );

            /*
             * Copy the input value
             */
            final SimplePropertyValue<@NonNull Long> alphaSize = new SimplePropertyValue<>( fromValue.getAlphaSize() );
            // Each property is copied into a new holder, so the processors below change only these
            // copies and fromValue is left as it was.
            final SimplePropertyValue<@NonNull Long> blueSize = new SimplePropertyValue<>( fromValue.getBlueSize() );
            final SimplePropertyValue<@NonNull Long> depthSize = new SimplePropertyValue<>( fromValue.getDepthSize() );
            final SimplePropertyValue<@NonNull Long> greenSize = new SimplePropertyValue<>( fromValue.getGreenSize() );
            final SimplePropertyValue<@NonNull Integer> height = new SimplePropertyValue<>( fromValue.getHeight() );
            final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> internalFormat = new SimplePropertyValue<>( fromValue.getInternalFormat() );
            final SimplePropertyValue<@NonNull Long> redSize = new SimplePropertyValue<>( fromValue.getRedSize() );
            final SimplePropertyValue<@NonNull Long> samples = new SimplePropertyValue<>( fromValue.getSamples() );
            final SimplePropertyValue<@NonNull Long> stencilSize = new SimplePropertyValue<>( fromValue.getStencilSize() );
            final SimplePropertyValue<@NonNull Integer> width = new SimplePropertyValue<>( fromValue.getWidth() );

            /*
             * Processing variables
             */
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

            /*
             * Process each function call affecting the first range
             */
            FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            // A null result means the asset has no call at or after startingCallID. The copied
            // value is then returned as it is, with its range rebuilt against lastCallID.
            if (firstCallToProcess != null)                                 // Impossible, unless a broken model
            {
                // An index walk is used so processing can begin in the middle of the call list.
                // The for-each walk in execute always starts at the creating call.
                final int startingIndex = assetObject.indexOf(firstCallToProcess);
                final int finishingIndex = assetObject.getFunctionCallCount();
                for (int index = startingIndex; index < finishingIndex; index++)
                {
                    final FunctionCall functionCall = assetObject.getFunctionCall(index);
                    final FunctionCallID currentCallID = functionCall.getID();
                    // Calls before startingCallID fall into this branch, trip the assertion when
                    // assertions are on, and are otherwise skipped without being applied.
                    if (currentCallID.compareTo( startingCallID ) < 0)
                    {
                        /*
                         * Ignore - but should just never ever happen.
                         */
                        assert false;
                    }
                    else if (currentCallID.compareTo( lastCallID ) > 0)
                    {
                        /*
                         * Process the last one, but no more.
                         */
                        progressMonitor.incProgress( lastCallID.next().delta( progressFrom ) );
                        // The break stops at the first call past lastCallID. The increment above
                        // fills in the remaining progress so the task still completes.
                        break;
                    }
                    else
                    {
                        // Process the function call - updating the property values
                        if (process( callbacks,
                                     assetObject,
                                     functionCall,
                                     alphaSize,
                                     blueSize,
                                     depthSize,
                                     greenSize,
                                     height,
                                     internalFormat,
                                     redSize,
                                     samples,
                                     stencilSize,
                                     width ))
                        {
                            // This tracks the latest call that changed a property, which becomes
                            // the start of the returned range.
                            lastModifyingCallID = currentCallID;
                        }

                        // Update our progress and continue
                        progressMonitor.incProgress( currentCallID.delta( progressFrom ) );
                        // progressFrom advances so that each increment adds only the distance
                        // since the previous applied call.
                        progressFrom = currentCallID;
                    }
                }
            }

            /*
             * Build the resulting value object.
             */
            final ClosedFunctionCallIDRange validRange = getFunctionCallRange( assetObject,
                                                                               lastModifyingCallID,
                                                                               lastCallID,
                                                                               callbacks.getLastProcessedCall() );
            // The result is built from the local copies, so neither fromValue nor its holders are
            // shared with the new value.
            return new GlRenderbufferAsset.Value( validRange,
                                                  assetObject,
                                                  alphaSize,
                                                  blueSize,
                                                  depthSize,
                                                  greenSize,
                                                  height,
                                                  internalFormat,
                                                  redSize,
                                                  samples,
                                                  stencilSize,
                                                  width );
        }

        /**
         * Process a function call.
         * <p>
         * The supplied {@link ILightweightAssetProcessorCallbacks} is only used directly if
         * the processor implementation calls the asset value processor for the model
         * object(s) used as arguments.
         *
         * @param callbacks Callbacks for state/model/target integration
         * @param assetObject Asset that the value is being processed for
         * @param functionCall Function call
         * @param alphaSize Output value that may be modified by the action
         * @param blueSize Output value that may be modified by the action
         * @param depthSize Output value that may be modified by the action
         * @param greenSize Output value that may be modified by the action
         * @param height Output value that may be modified by the action
         * @param internalFormat Output value that may be modified by the action
         * @param redSize Output value that may be modified by the action
         * @param samples Output value that may be modified by the action
         * @param stencilSize Output value that may be modified by the action
         * @param width Output value that may be modified by the action
         *
         * @return Returns {@code true} if the function caused the state of the asset to be modified,
         *         otherwise {@code false}
         *
         * @throws Exception If an error occurs
         */
        private boolean process( @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                 @NonNull final GlRenderbufferAsset assetObject,
                                 @NonNull final FunctionCall functionCall,
                                 @NonNull final SimplePropertyValue<@NonNull Long> alphaSize,
                                 @NonNull final SimplePropertyValue<@NonNull Long> blueSize,
                                 @NonNull final SimplePropertyValue<@NonNull Long> depthSize,
                                 @NonNull final SimplePropertyValue<@NonNull Long> greenSize,
                                 @NonNull final SimplePropertyValue<@NonNull Integer> height,
                                 @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> internalFormat,
                                 @NonNull final SimplePropertyValue<@NonNull Long> redSize,
                                 @NonNull final SimplePropertyValue<@NonNull Long> samples,
                                 @NonNull final SimplePropertyValue<@NonNull Long> stencilSize,
                                 @NonNull final SimplePropertyValue<@NonNull Integer> width )
            throws Exception
        {
            /*
             * Mutation detector
             */
            boolean result = false;
            // This is assigned once in each branch below. Ignored calls get only their midstream
            // attachment, and all other calls get every free attachment.
            final List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;

            /*
             * Ask the core service if this call is ignored (ex-frame)
             */
            if (!isIgnoredCall( callbacks, functionCall, false ))
            {
                /*
                 * Find processors for the function call
                 * <p>
                 * The reason for using the function spec rather then the context specific
                 * function object (with active bindings) is that the function may have no
                 * dependency on context and would give less processor dispatch code.
                 * <p>
                 * The context validity will be handled by the context specific methods.
                 */
                final IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
                // Lookup is by function spec, not by the context-bound function. A call with no
                // entry in the map makes no core change, but its free attachments are still
                // processed.
                final IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get( functionSpec );

                // Process the core
                if (functionProcessor != null)
                {
                    // The result of the function processor is the first source of the change flag.
                    // Free attachments below can set it to true, but never back to false.
                    result = functionProcessor.execute( callbacks,
                                                        assetObject,
                                                        functionCall,
                                                        alphaSize,
                                                        blueSize,
                                                        depthSize,
                                                        greenSize,
                                                        height,
                                                        internalFormat,
                                                        redSize,
                                                        samples,
                                                        stencilSize,
                                                        width );
                }

                // Process any free attachments
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            }
            else
            {
                // Process the midstream attachment for ex-frames only.
                freeAttachmentsToProcess = new ArrayList<>();

                // For a call the core service ignores, only midstream data is applied. Other free
                // attachments on that call have no effect on the asset.
                final MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment( MidstreamDataAttachment.class );
                if (midstreamAttachment != null)
                {
                    // When the call has no midstream attachment, the list stays empty and the call
                    // changes nothing.
                    freeAttachmentsToProcess.add( midstreamAttachment );
                }
            }

            // Process any (specified) free attachments
            for (final AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess)
            {
                /*
                 * Construct an initial value for processing keeping input unchanged.
                 * The task is to process the state at this time only/specifically.
                 */
                final GlRenderbufferAsset.Value unProcessedValue = new GlRenderbufferAsset.Value( new ClosedFunctionCallIDRange( functionCall.getID(), functionCall.getID() ),
                                                                                                  assetObject,
                                                                                                  alphaSize,
                                                                                                  blueSize,
                                                                                                  depthSize,
                                                                                                  greenSize,
                                                                                                  height,
                                                                                                  internalFormat,
                                                                                                  redSize,
                                                                                                  samples,
                                                                                                  stencilSize,
                                                                                                  width );

                /*
                 * Process the value using our own attached processor object
                 */
                final GlRenderbufferAsset.Value processedValue = freeAttachment.processLightweightValue( callbacks,
                                                                                                         assetObject,
                                                                                                         unProcessedValue );

                /*
                 * Check if the instance has changed - if so - assigned all values back to our local objects
                 */
                if (unProcessedValue != processedValue)
                {
                    //  Flag that the asset was modified
                    result = true;

                    // Process the result our of our local objects
                    alphaSize.setValueFrom( functionCall, processedValue.getAlphaSize() );
                    // Any attachment that returns a new instance causes all properties to be
                    // copied back, even ones it did not change. Each one is recorded against this
                    // call.
                    blueSize.setValueFrom( functionCall, processedValue.getBlueSize() );
                    depthSize.setValueFrom( functionCall, processedValue.getDepthSize() );
                    greenSize.setValueFrom( functionCall, processedValue.getGreenSize() );
                    height.setValueFrom( functionCall, processedValue.getHeight() );
                    // setValueFrom ties each property to this call as its source, so later lookups
                    // of where a value came from point to this call.
                    internalFormat.setValueFrom( functionCall, processedValue.getInternalFormat() );
                    redSize.setValueFrom( functionCall, processedValue.getRedSize() );
                    samples.setValueFrom( functionCall, processedValue.getSamples() );
                    stencilSize.setValueFrom( functionCall, processedValue.getStencilSize() );
                    // Because the holders are updated here, later attachments on the same call
                    // start from the state this attachment produced.
                    width.setValueFrom( functionCall, processedValue.getWidth() );
                }
            }

            // This is true if the function processor or any attachment reported a change. Callers
            // use it to move the start of the valid range.
            return result;
        }
    }

    /**
     * Provides access to Glupdate methods for the {@link GlSamplerAsset} objects ("Value").
     */
    public static final class GlSamplerAssetValueProcessor
        extends AbstractLightweightAssetValueProcessor<GLESApi, GlSamplerAsset, GlSamplerAsset.Value>
    {
        /*
         * Individual function processor classes
         */

        /**
         * Processor for {@link GLSAMPLERPARAMETERIIV}) entry point.
         */
        private static final class GlSamplerParameterIiv
            extends AbstractGlesAssetValueProcessorBase
            implements IFunctionProcessor
        {
            /*
             * This class has no state, and so only a single instance of the class
             * is required.
             */
            /**
             * Singleton helper instance
             */
            private static final GlSamplerParameterIiv HELPER_INSTANCE = new GlSamplerParameterIiv();

            /**
             * Execute the function processor against an asset.
             *
             * @param callbacks Callbacks for state/model/target integration
             * @param assetObject Asset that the value is being processed for
             * @param functionCall Function call
             * @param property_borderColor Mutable value object that holds the value for the asset property
             * @param property_compareFunc Mutable value object that holds the value for the asset property
             * @param property_compareMode Mutable value object that holds the value for the asset property
             * @param property_magFilter Mutable value object that holds the value for the asset property
             * @param property_maxLod Mutable value object that holds the value for the asset property
             * @param property_minFilter Mutable value object that holds the value for the asset property
             * @param property_minLod Mutable value object that holds the value for the asset property
             * @param property_wrapR Mutable value object that holds the value for the asset property
             * @param property_wrapS Mutable value object that holds the value for the asset property
             * @param property_wrapT Mutable value object that holds the value for the asset property
             *
             * @return Returns {@code true} if the function caused the state of the asset to be modified,
             *         otherwise {@code false}
             *
             * @throws Exception If error/interrupt occurs
             */
            @Override
            public boolean execute( @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                    @NonNull final GlSamplerAsset assetObject,
                                    @NonNull final FunctionCall functionCall,
                                    @NonNull final SimplePropertyValue<float[]> property_borderColor,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter,
                                    @NonNull final SimplePropertyValue<@NonNull Float> property_maxLod,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter,
                                    @NonNull final SimplePropertyValue<@NonNull Float> property_minLod,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT )
                throws Exception
            {
                // Only calls mapped to this processor should arrive here. The assertion checks
                // that dispatch matched the spec, but only when assertions are enabled.
                assert KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERIIV.equals( functionCall.getFunctionSpec() );

                /*
                 * Check the function call didn't generate an error and exit.
                 */
                if ( functionCall.hasError() )
                {
                    // Not processed - but not fatal..
                    return false;
                }

                /*
                 * Get the arguments using the decorator class
                 */
                final Long arg_sampler = GLES.GlSamplerParameterIivDecorator.getArgumentSampler( functionCall );
                // The arguments are read through the generated decorator for this entry point, so
                // their order and types follow that function's spec.
                final AbstractConstantOrAliasSpecExtended arg_pname = GLES.GlSamplerParameterIivDecorator.getArgumentPname( functionCall );
                // For this entry point the parameter is an attachment of integer values, not a
                // single number.
                final LongsArgAttachment arg_param = GLES.GlSamplerParameterIivDecorator.getArgumentParam( functionCall );

                /*
                 * Apply the function to the asset - using the provided processor - injecting in any properties we have
                 */
                final GlSamplerAsset samplerAsset = assetObject;
                // The provided action decides which property pname changes. This method reports a
                // change for every call that has no error, even when no property value actually
                // changes.
                ProvidedAssetProcessors.processProvidedActionForGlSamplerAssetOnGlSamplerParameterIiv( callbacks,
                                                                                                       functionCall,
                                                                                                       samplerAsset,
                                                                                                       property_borderColor,
                                                                                                       property_compareFunc,
                                                                                                       property_compareMode,
                                                                                                       property_magFilter,
                                                                                                       property_maxLod,
                                                                                                       property_minFilter,
                                                                                                       property_minLod,
                                                                                                       property_wrapR,
                                                                                                       property_wrapS,
                                                                                                       property_wrapT,
                                                                                                       arg_sampler,
                                                                                                       arg_pname,
                                                                                                       arg_param );
                // Property modified
                return true;
            }
        }

        /**
         * Processor for {@link GLSAMPLERPARAMETERIUIV}) entry point.
         */
        private static final class GlSamplerParameterIuiv
            extends AbstractGlesAssetValueProcessorBase
            implements IFunctionProcessor
        {
            /*
             * This class has no state, and so only a single instance of the class
             * is required.
             */
            /**
             * Singleton helper instance
             */
            private static final GlSamplerParameterIuiv HELPER_INSTANCE = new GlSamplerParameterIuiv();

            /**
             * Execute the function processor against an asset.
             *
             * @param callbacks Callbacks for state/model/target integration
             * @param assetObject Asset that the value is being processed for
             * @param functionCall Function call
             * @param property_borderColor Mutable value object that holds the value for the asset property
             * @param property_compareFunc Mutable value object that holds the value for the asset property
             * @param property_compareMode Mutable value object that holds the value for the asset property
             * @param property_magFilter Mutable value object that holds the value for the asset property
             * @param property_maxLod Mutable value object that holds the value for the asset property
             * @param property_minFilter Mutable value object that holds the value for the asset property
             * @param property_minLod Mutable value object that holds the value for the asset property
             * @param property_wrapR Mutable value object that holds the value for the asset property
             * @param property_wrapS Mutable value object that holds the value for the asset property
             * @param property_wrapT Mutable value object that holds the value for the asset property
             *
             * @return Returns {@code true} if the function caused the state of the asset to be modified,
             *         otherwise {@code false}
             *
             * @throws Exception If error/interrupt occurs
             */
            @Override
            public boolean execute( @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                    @NonNull final GlSamplerAsset assetObject,
                                    @NonNull final FunctionCall functionCall,
                                    @NonNull final SimplePropertyValue<float[]> property_borderColor,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter,
                                    @NonNull final SimplePropertyValue<@NonNull Float> property_maxLod,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter,
                                    @NonNull final SimplePropertyValue<@NonNull Float> property_minLod,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT )
                throws Exception
            {
                // Dispatch must send only this function's calls here. The assertion checks this
                // when assertions are enabled.
                assert KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERIUIV.equals( functionCall.getFunctionSpec() );

                /*
                 * Check the function call didn't generate an error and exit.
                 */
                if ( functionCall.hasError() )
                {
                    // Not processed - but not fatal..
                    return false;
                }

                /*
                 * Get the arguments using the decorator class
                 */
                final Long arg_sampler = GLES.GlSamplerParameterIuivDecorator.getArgumentSampler( functionCall );
                // The arguments are read through the unsigned variant's decorator. They must not
                // be mixed with the signed one, because the specs differ.
                final AbstractConstantOrAliasSpecExtended arg_pname = GLES.GlSamplerParameterIuivDecorator.getArgumentPname( functionCall );
                // As with the signed variant, the parameter comes as an attachment of integer
                // values.
                final LongsArgAttachment arg_param = GLES.GlSamplerParameterIuivDecorator.getArgumentParam( functionCall );

                /*
                 * Apply the function to the asset - using the provided processor - injecting in any properties we have
                 */
                final GlSamplerAsset samplerAsset = assetObject;
                // Every call without an error is counted as a change, so a call to this entry
                // point starts a new valid range for the sampler value.
                ProvidedAssetProcessors.processProvidedActionForGlSamplerAssetOnGlSamplerParameterIuiv( callbacks,
                                                                                                        functionCall,
                                                                                                        samplerAsset,
                                                                                                        property_borderColor,
                                                                                                        property_compareFunc,
                                                                                                        property_compareMode,
                                                                                                        property_magFilter,
                                                                                                        property_maxLod,
                                                                                                        property_minFilter,
                                                                                                        property_minLod,
                                                                                                        property_wrapR,
                                                                                                        property_wrapS,
                                                                                                        property_wrapT,
                                                                                                        arg_sampler,
                                                                                                        arg_pname,
                                                                                                        arg_param );
                // Property modified
                return true;
            }
        }

        /**
         * Processor for {@link GLSAMPLERPARAMETERF}) entry point.
         */
        private static final class GlSamplerParameterf
            extends AbstractGlesAssetValueProcessorBase
            implements IFunctionProcessor
        {
            /*
             * This class has no state, and so only a single instance of the class
             * is required.
             */
            /**
             * Singleton helper instance
             */
            private static final GlSamplerParameterf HELPER_INSTANCE = new GlSamplerParameterf();

            /**
             * Execute the function processor against an asset.
             *
             * @param callbacks Callbacks for state/model/target integration
             * @param assetObject Asset that the value is being processed for
             * @param functionCall Function call
             * @param property_borderColor Mutable value object that holds the value for the asset property
             * @param property_compareFunc Mutable value object that holds the value for the asset property
             * @param property_compareMode Mutable value object that holds the value for the asset property
             * @param property_magFilter Mutable value object that holds the value for the asset property
             * @param property_maxLod Mutable value object that holds the value for the asset property
             * @param property_minFilter Mutable value object that holds the value for the asset property
             * @param property_minLod Mutable value object that holds the value for the asset property
             * @param property_wrapR Mutable value object that holds the value for the asset property
             * @param property_wrapS Mutable value object that holds the value for the asset property
             * @param property_wrapT Mutable value object that holds the value for the asset property
             *
             * @return Returns {@code true} if the function caused the state of the asset to be modified,
             *         otherwise {@code false}
             *
             * @throws Exception If error/interrupt occurs
             */
            @Override
            public boolean execute( @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                    @NonNull final GlSamplerAsset assetObject,
                                    @NonNull final FunctionCall functionCall,
                                    @NonNull final SimplePropertyValue<float[]> property_borderColor,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter,
                                    @NonNull final SimplePropertyValue<@NonNull Float> property_maxLod,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter,
                                    @NonNull final SimplePropertyValue<@NonNull Float> property_minLod,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS,
                                    @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT )
                throws Exception
            {
                // Dispatch must send only this function's calls here. The assertion checks this
                // when assertions are enabled.
                assert KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERF.equals( functionCall.getFunctionSpec() );

                /*
                 * Check the function call didn't generate an error and exit.
                 */
                if ( functionCall.hasError() )
                {
                    // Not processed - but not fatal..
                    return false;
                }

                /*
                 * Get the arguments using the decorator class
                 */
                final Long arg_sampler = GLES.GlSamplerParameterfDecorator.getArgumentSampler( functionCall );
                // The float variant reads pname the same way as the integer forms, but its value
                // is read separately below.
                final AbstractConstantOrAliasSpecExtended arg_pname = GLES.GlSamplerParameterfDecorator.getArgumentPname( functionCall );
                // Here the parameter is a single Float, unlike the integer-array forms. The
                // provided action receives it as it is.
                final Float arg_param = GLES.GlSamplerParameterfDecorator.getArgumentParam( functionCall );

                /*
                 * Apply the function to the asset - using the provided processor - injecting in any properties we have
                 */
                final GlSamplerAsset samplerAsset = assetObject;
                // A call that recorded an error returns false before reaching here. Every other
                // call is reported as changing the sampler.
                ProvidedAssetProcessors.processProvidedActionForGlSamplerAssetOnGlSamplerParameterf( callbacks,
                                                                                                     functionCall,
                                                                                                     samplerAsset,
                                                                                                     property_borderColor,
                                                                                                     property_compareFunc,
                                                                                                     property_compareMode,
                                                                                                     property_magFilter,
                                                                                                     property_maxLod,
                                                                                                     property_minFilter,
                                                                                                     property_minLod,
                                                                                                     property_wrapR,
                                                                                                     property_wrapS,
                                                                                                     property_wrapT,
                                                                                                     arg_sampler,
                                                                                                     arg_pname,
                                                                                                     arg_param );
                // Property modified
                return true;
            }
        }

    }

}
