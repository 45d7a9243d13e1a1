package com.belbelio.mgd.core.replay.texture;

import com.belbelio.mgd.core.asset.AssetProcessor;
import com.belbelio.mgd.core.asset.AssetTable;
import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.asset.GlTextureUnitAsset;
import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.GLES;
import com.belbelio.mgd.core.replay.AbstractFrameOverride;
import com.belbelio.mgd.core.replay.FrameOverrides;
import com.belbelio.mgd.core.replay.FunctionBuilder;
import com.belbelio.mgd.core.replay.OverriddenFrameData;
import com.belbelio.mgd.core.state.StateItem;
import com.belbelio.mgd.core.target.data.AbstractOverrideAttachment;
import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.SynchronousTraceStateSnapshot;
import com.belbelio.mgd.core.target.data.TextureArgAttachment;
import com.belbelio.mgd.core.target.data.TextureOverrideAttachment;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.target.marshaller.TraceParseException;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.TraceAnalysisLogger;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.ArrayDeque;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * This is a class that stores a data model edit: the override of a texture, replaced by another texture.
 */
public class TextureOverride extends AbstractFrameOverride {

    /**
     * A key that identifies this override type (used in analytics).
     */
    public static final String ANALYTICS_ID = "textureoverride";

    /**
     * A class that represents a texture override, after it has been applied to replay data.
     */
    public class AppliedTextureOverride extends AbstractAppliedOverride {

        /**
         * Construct an applied texture override object.
         *
         * @param undoResult undo result
         */
        public AppliedTextureOverride(boolean undoResult) {
            super();
        }

        @Override
        public boolean removeOverride(OverriddenFrameData overriddenFrameData) {
            // Delegates to the outer instance, which re-adds the texture's earlier uploads to the
            // replay list.
            return TextureOverride.this.removeOverride(overriddenFrameData.getReplayFunctions(),
                    overriddenFrameData.getOriginalFrame());
        }
    }

    /**
     * Utility function to get the level of either a glTexImage2D function call or to get the level of a
     * glCompressedTexImage2D function call
     *
     * @param fc The functioncall to look at to get the level
     * @return Returns the level of the function call.
     */
    private static int getTextureLevel(FunctionCall fc) {
        // The level is read through the decorator that matches the call's spec. Any other call is
        // logged and treated as level 0, so callers check the spec before calling.
        if (KapiSpec.GLES_2.functions.GLTEXIMAGE2D.equals(fc.getFunctionSpec())) {
            return GLES.GlTexImage2DDecorator.getArgumentLevel(fc);
        } else if (KapiSpec.GLES_2.functions.GLCOMPRESSEDTEXIMAGE2D.equals(fc.getFunctionSpec())) {
            return GLES.GlCompressedTexImage2DDecorator.getArgumentLevel(fc);
        }
        CoreLogging.severe(null,
                "getTextureLevel function called without a glTexImage2D or a glCompressedTexImage2D call"); //$NON-NLS-1$
        return 0;
    }

    /** Store for the data we override with */
    private final byte @NonNull [] overrideTexture;

    /**
     * The texture we override.
     */
    private @NonNull Long textureToReplace;
    /**
     * True when textureToReplace is bound on some unit at the start of the frame being overridden.
     */
    private boolean textureCurrentlyBound = false;

    /** The currently active texture unit to restore to, defaults to GL_TEXTURE0 **/
    private @NonNull AbstractConstantOrAliasSpecExtended originalTextureUnitBoundTo =
            KapiSpec.GLES_2.constants.GL_TEXTURE0;
    /**
     * Set to textureToReplace when that texture is found bound on some unit.
     */
    private Long originalTextureId;

    private boolean textureOverrideActive = false;

    /**
     * Create a new texture override
     *
     * @param overrideTexture Is the data for the texture replacement
     * @param textureToReplace Is the texture id we intend to replace
     */
    public TextureOverride(byte @NonNull [] overrideTexture, long textureToReplace) {
        assert overrideTexture != null;

        this.overrideTexture = overrideTexture;
        // Boxed once here, so the field is never null.
        this.textureToReplace = NullUtils.neverNull(Long.valueOf(textureToReplace));

        // A new override starts active. Only canApplyOverride turns it off.
        this.textureOverrideActive = true;
    }

    /**
     * Edits the trace replay such that it overrides the texture to replace.
     *
     * @param overriddenFrameData the frame data to modify
     *
     * @return object to revert the applied override
     */
    @Override
    public AppliedTextureOverride addOverride(OverriddenFrameData overriddenFrameData) {
        // Get the frames
        Frame originalFrame = overriddenFrameData.getOriginalFrame();

        // First determine what frame to override and copy all functions into a list so
        // we can manipulate them
        List<FunctionCall> rebuiltFrame = overriddenFrameData.getReplayFunctions();

        if (textureOverrideActive) {
            // Get the trace data model (needed by the function builder)
            TraceDataModel traceDataModel = originalFrame.getParentModel();

            // Save the first function of the frame to revert back its state
            int originalFrameFirstFunctionId = originalFrame.getFirstFunctionIndex();
            // checkIfOverrideTextureIsBound only ever sets this flag to true, so it is cleared
            // here first. Otherwise a result from an earlier frame would carry over into this one.
            textureCurrentlyBound = false;

            // Records whether the target texture is already bound on some unit at the start of the
            // frame, and which unit. This must run before the bind calls are built, because
            // addAppropriateBindAndActiveTextureFunctions reads originalTextureUnitBoundTo.
            checkIfOverrideTextureIsBound(originalFrame);
            // The upload below targets whatever is bound to GL_TEXTURE_2D on the active unit. So
            // glActiveTexture and glBindTexture for textureToReplace must come before it in the
            // rebuilt frame.
            addAppropriateBindAndActiveTextureFunctions(rebuiltFrame, originalFrame);

            // Now we have to add the functions to set up the actual texture upload
            // (that is a glTexImage2d function call and a glGenerateMipmap function call)
            @NonNull FunctionCall texImageCall =
                    FunctionBuilder.createFunction(traceDataModel, KapiSpec.GLES_2.functions.GLTEXIMAGE2D,
                            FunctionBuilder.args(KapiSpec.GLES_2.constants.GL_TEXTURE_2D.getValue(), "0", //$NON-NLS-1$
                                    KapiSpec.GLES_2.constants.GL_RGB.getValue(), "256", "256", "0", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                                    KapiSpec.GLES_2.constants.GL_RGB.getValue(),
                                    KapiSpec.GLES_2.constants.GL_UNSIGNED_BYTE.getValue(), "0xFF"), //$NON-NLS-1$
                            null);

            // Create the glGenerateMipmap call.
            @NonNull FunctionCall generateMipmapsCall = FunctionBuilder.createFunction(traceDataModel,
                    KapiSpec.GLES_2.functions.GLGENERATEMIPMAP,
                    FunctionBuilder.args(KapiSpec.GLES_2.constants.GL_TEXTURE_2D.getValue()), null);

            // Create the binary attachment of the glTexImage2D call (that is storing the actual texture byte data)
            try {
                // Argument index 8 is the pixel data argument of glTexImage2D, the ninth argument
                // after target, level, internalformat, width, height, border, format and type. The
                // "0xFF" placeholder above sits in that slot, and the real bytes are attached
                // here.
                texImageCall.addArgAttachment(8, new TextureArgAttachment(this.overrideTexture));
            } catch (TraceParseException e) {
                // This cannot really happen, because we only create this modification call properly in this block and
                // no error can occur during the operation
                e.printStackTrace();
                @SuppressWarnings("assert")
                boolean impossible = false;
                assert (impossible); // If this occurs, we have illegal data, so it is a programming error.
                return null; // Never reached, silences warnings below
            }

            // Add the two calls to set up the texture
            rebuiltFrame.add(texImageCall);
            // glGenerateMipmap must follow the level 0 upload, since it derives the lower levels
            // from level 0. The upload itself is fixed at level 0, 256x256, GL_RGB and
            // GL_UNSIGNED_BYTE.
            rebuiltFrame.add(generateMipmapsCall);

            // Get the state of the first function to revert back
            TraceStateSnapshot currentState = new SynchronousTraceStateSnapshot(traceDataModel);
            // State is taken at the first function of the original frame. The active unit and
            // binding are put back to what the frame expects before its own calls run.
            currentState.setSelectedFunction(originalFrameFirstFunctionId);

            // Reset to the state before
            resetTextureBoundandActiveMethods(rebuiltFrame, currentState);

        } // else do not override this

        // Mark this modification has having been applied during editing
        return new AppliedTextureOverride(true);
    }

    /**
     * Can this override be applied to the given frame?
     *
     * @param originalFrame original frame
     * @return true, if successful
     */
    @Override
    public boolean canApplyOverride(Frame originalFrame) {
        if (!textureOverrideActive) {
            return false;
        }

        // Now we need to have a look at all bound textures in the frame and see what texture is bound
        // to some unit that we want to replace
        TraceStateSnapshot currentState = new SynchronousTraceStateSnapshot(originalFrame.getParentModel());
        StateItem boundTextureState = null;
        // Looks only at calls in this frame that upload texture data, normal or compressed. Each
        // is checked for whether it writes into textureToReplace.
        for (FunctionCall currentFunction : originalFrame.getParentModel().getCallItems(
                originalFrame.getFirstFunctionIndex(), originalFrame.getLastFunctionIndex()
                        - originalFrame.getFirstFunctionIndex())) {
            // Get all function calls that actually change a texture
            if (currentFunction.getFunctionSpec().isTextureCall()
                    || currentFunction.getFunctionSpec().isCompressedTextureCall()) {
                // Note that for this function (but only for this function!) it is valid to set the state this way
                currentState.setSelectedFunction(currentFunction.getIndex());

                // Get the texture that is bound at that time. First, what texture is bound to the currently handled unit
                AbstractConstantOrAliasSpecExtended target = currentFunction.getTextureTarget();
                assert (target != null); // Has to be the case because it is some bind or call to glTexImage
                boundTextureState = AssetProcessor.getTextureCurrentBoundState(currentState, target);
                if (boundTextureState == null) {
                    TraceAnalysisLogger.error(currentState, currentFunction,
                            "No texture is bound to " + target.getName() + "."); //$NON-NLS-1$ //$NON-NLS-2$
                    // An upload with nothing bound cannot write to textureToReplace, so the
                    // remaining calls are still checked.
                    continue;
                }

                // Okay. Now we need to check if the texture will actually get replaced or not
                FunctionCall boundCall = NullUtils.neverNull(boundTextureState.getLastAffectedByFunction());
                // The texture is modified inside this frame, so replacing it at frame start would
                // be overwritten or mixed with the frame's own uploads.
                if (GLES.GlBindTextureDecorator.getArgumentTexture(boundCall).equals(textureToReplace)) {
                    // This texture is edited in this frame, so we can't replace it.
                    CoreLogging.info(null,
                            "Can't replace Texture " + textureToReplace + " as this texture is edited in this frame."); //$NON-NLS-1$ //$NON-NLS-2$
                    // This clears the flag for good. Once cleared, canApplyOverride keeps
                    // returning false, and addOverride and removeOverride insert nothing.
                    textureOverrideActive = false;
                    return false;
                }

            }
        }

        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TextureOverride)) {
            return false;
        }

        // Two texture overrides are equal iff they have the same name and override the same texture
        TextureOverride to = (TextureOverride) o;
        // getOverrideName is constant, so in practice equality depends only on the texture id
        // inside getModifiedAsset.
        if (!to.getOverrideName().equals(getOverrideName())) {
            return false;
        } else if (!to.getModifiedAsset().equals(getModifiedAsset())) {
            return false;
        }

        // Everything checks out, so they are equal.
        return true;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.belbelio.mgd.core.replay.AbstractFrameOverride#getModifiedAsset()
     */
    @Override
    public String getModifiedAsset() {
        return "Texture " + this.textureToReplace; //$NON-NLS-1$
    }

    /*
     * (non-Javadoc)
     *
     * @see com.belbelio.mgd.core.replay.AbstractFrameOverride#getOverrideName()
     */
    @Override
    public String getOverrideName() {
        return "Texture Override"; //$NON-NLS-1$
    }

    @Override
    public FrameOverrides.OverrideType getOverrideType() {
        return FrameOverrides.OverrideType.TEXTURE_OVERRIDE;
    }

    /**
     * @return the overrideTexture
     */
    public byte @NonNull [] getTextureData() {
        return this.overrideTexture;
    }

    public @NonNull Long getTextureToReplace() {
        return textureToReplace;
    }

    @Override
    public int hashCode() {
        // Built from the same two strings as equals, so equal overrides hash alike.
        return getOverrideName().hashCode() ^ getModifiedAsset().hashCode();
    }

    /**
     * Set the new texture to replace
     *
     * @param newTexture the new texture
     */
    public void setTextureToReplace(@NonNull Long newTexture) {
        // Changing the id changes equals and hashCode. An instance already held in a hash-based
        // collection is then filed under its old hash.
        this.textureToReplace = newTexture;
    }

    /**
     * This function adds the call to set the texture active and the bind texture call Method only called with active
     * frame
     *
     * @param rebuiltFrame is the frame the function is adding the texture update to
     * @param originalFrame the original Frame
     */
    private void addAppropriateBindAndActiveTextureFunctions(List<FunctionCall> rebuiltFrame, Frame originalFrame) {
        TraceDataModel traceDataModel = originalFrame.getParentModel();

        // Uses the unit chosen by checkIfOverrideTextureIsBound, or GL_TEXTURE0 when the texture
        // was not bound anywhere.
        FunctionCall activeFunction =
                FunctionBuilder.createFunction(traceDataModel, KapiSpec.GLES_2.functions.GLACTIVETEXTURE,
                        FunctionBuilder.args(originalTextureUnitBoundTo.getValue()), null);
        rebuiltFrame.add(activeFunction);

        // Set up the bind call
        FunctionCall boundFunction =
                FunctionBuilder.createFunction(traceDataModel, KapiSpec.GLES_2.functions.GLBINDTEXTURE,
                        FunctionBuilder.args(KapiSpec.GLES_2.constants.GL_TEXTURE_2D.getValue(),
                                String.valueOf(textureToReplace)),
                        null);

        rebuiltFrame.add(boundFunction);
    }

    /**
     * Scans every texture unit at the start of the frame for a binding of textureToReplace. If
     * several units hold it, the last unit visited wins. If none does, the unit falls back to
     * GL_TEXTURE0.
     */
    private void checkIfOverrideTextureIsBound(Frame originalFrame) {
        TraceDataModel traceDataModel = originalFrame.getParentModel();
        TraceStateSnapshot currentState = new SynchronousTraceStateSnapshot(traceDataModel);
        currentState.setSelectedFunction(originalFrame.getFirstFunctionIndex());

        for (IAssetItem textureUnitElement : currentState
                .getAssetTableBySpec(KapiSpec.GLES_2.assetTables.TEXTURE_UNIT_TRAITS.SPEC).toArray()) {
            GlTextureUnitAsset textureUnitAsset = (GlTextureUnitAsset) textureUnitElement;
            for (GlTextureAsset textureAsset : textureUnitAsset.getAllBoundTextures()) {
                if (this.textureToReplace.equals(textureAsset.getId())) {
                    // texture is already bound, so we do not have to refresh it

                    textureCurrentlyBound = true;
                    originalTextureId = this.textureToReplace;
                    // Converts the unit's asset id into the GL_TEXTUREi enum, which
                    // glActiveTexture takes as its argument.
                    originalTextureUnitBoundTo = GlTextureUnitAsset
                            .convertTextureUnitIdToTextureUnitEnum(textureUnitAsset.getId());
                }
            }
        }
        if (!textureCurrentlyBound) {
            originalTextureUnitBoundTo = KapiSpec.GLES_2.constants.GL_TEXTURE0;
        }
    }

    /**
     * This method removes the replacement of this texture from the model. We do this by walking back through the
     * modifications of the texture for the last relevant texture upload call and re-performing it. Note that it
     * actually doesn't matter in which framebuffer this texture is bound, as openGLES keeps every texture shared
     * amongst all framebuffers.
     *
     * @param rebuiltFrame is the model whose texture modelification is about to be removed
     * @param originalFrame is the original Frame
     *
     * @return true if successful, false otherwise
     */
    private boolean removeOverride(List<FunctionCall> rebuiltFrame, Frame originalFrame) {
        if (textureOverrideActive) {
            TraceDataModel traceDataModel = originalFrame.getParentModel();
            TraceStateSnapshot currentState = new SynchronousTraceStateSnapshot(traceDataModel);
            // Binding textureToReplace on the recorded unit comes first, so that the replayed
            // upload calls write into that texture.
            addAppropriateBindAndActiveTextureFunctions(rebuiltFrame, originalFrame);

            // Get the texture trait asset of the modified texture from the state at the current frame
            // The trait holds us a link to the last function call associated to the asset that has already been executed
            currentState.setSelectedFunction(originalFrame.getFirstFunctionIndex());
            AssetTable texturesTable =
                    currentState.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS.SPEC);
            GlTextureAsset assetItem = (GlTextureAsset) texturesTable.get(this.textureToReplace);
            // null at this point is a programming error
            assert (assetItem != null);

            // This will hold the functions we found and that need to be re-added later
            ArrayDeque<FunctionCall> functionsToBeAdded = new ArrayDeque<>();

            // Becomes true after the first level 0 glTexImage2D or glCompressedTexImage2D is met
            // in the backward walk.
            boolean firstFound = false;

            /*
             * We keep track the texture return calls that modify the texture asset, going backwards through the chain of
             * modifications of the texture that is in use at the current point.
             *
             * Then we have one of two conditions for ending this search:
             *
             * 1. We find a second level 0 texture image call and we know the texture upload to end at the first level 0
             * instead.
             *
             * 2. We end at the function that originally created the texture. In that case all level 0 texture image
             * calls following the create call before we encountered the second level 0 texture image call are valid
             * however since it is unlikely that the create call will end up in a frame that can be isolated, this
             * should not happen.
             */
            while (assetItem != null) {
                // Each step follows the texture's previous modification. The state is then moved
                // to just before that call, so the next step sees the modification before it.
                FunctionCall textureFunctionCall = assetItem.getPreviousModificationFunction();
                if ((textureFunctionCall == null) || textureFunctionCall.equals(assetItem.getCreatedByFunction())) {
                    // This is in case 2 above. We break at the create function, which has already been processed and
                    // needs no additional handling
                    break;
                }

                // Now check if we have hit a glTexImage2D call with level 0 for the second time. If so, we are at
                // condition 1 above.
                if ((KapiSpec.GLES_2.functions.GLTEXIMAGE2D.equals(textureFunctionCall.getFunctionSpec())
                        || KapiSpec.GLES_2.functions.GLCOMPRESSEDTEXIMAGE2D.equals(textureFunctionCall.getFunctionSpec()))
                        && (getTextureLevel(textureFunctionCall) == 0)) {
                    // The first level 0 upload met going backwards is the most recent full image
                    // upload. Meeting a second one means everything older has been overwritten, so
                    // the walk stops without adding it.
                    if (firstFound) {
                        break;
                    } else {
                        firstFound = true;
                    }
                }

                // Add the call to the list of functions (as the first function)
                functionsToBeAdded.addFirst(textureFunctionCall);

                // Move back until the function before the function call we just handled
                currentState.setSelectedFunction(textureFunctionCall.getIndex() - 1);

                texturesTable = currentState.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS.SPEC);
                assetItem = (GlTextureAsset) texturesTable.get(this.textureToReplace);
            }

            // Add all the functions that we need to restore to previous state.
            rebuiltFrame.addAll(functionsToBeAdded);

            // Get the state of the last function of the frame
            currentState.setSelectedFunction(originalFrame.getLastFunctionIndex());

            // Reset to the state before
            resetTextureBoundandActiveMethods(rebuiltFrame, currentState);

            return true; // Success!
        }

        return true;
    }

    /**
     * Appends calls that return the active unit and the GL_TEXTURE_2D binding to the values held
     * in currentState. These calls come last, so they decide the state left after the inserted
     * calls.
     */
    private void resetTextureBoundandActiveMethods(List<FunctionCall> rebuiltFrame,
            @NonNull TraceStateSnapshot currentState) {

        StateItem boundTextureState = AssetProcessor.getTextureCurrentBoundState(currentState,
                KapiSpec.GLES_2.constants.GL_TEXTURE_2D);

        StateItem activeTextureState =
                currentState.getStateItemBySpec(KapiSpec.GLES_2.states.GL_ACTIVE_TEXTURE);
        FunctionCall boundFunctionCall =
                (boundTextureState == null) ? null : boundTextureState.getLastAffectedByFunction();
        FunctionCall activeTextureCall = activeTextureState.getLastAffectedByFunction();
        // The override's own glBindTexture replaced the unit's binding. When the texture was not
        // already bound, the most recent earlier glBindTexture on that unit is re-added to undo
        // this.
        if (!textureCurrentlyBound) {
            // Walk back through the unit's modifications to find the bind call to restore
            AssetTable table =
                    currentState.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.TEXTURE_UNIT_TRAITS.SPEC);
            Long id = GlTextureUnitAsset.convertTextureUnitEnumToTextureUnitId(originalTextureUnitBoundTo);
            IAssetItem item = table.get(id);
            FunctionCall recentFunc = item.getPreviousModificationFunction();
            while (recentFunc != null) {
                if (recentFunc.getFunctionSpec().equals(KapiSpec.GLES_2.functions.GLBINDTEXTURE)) {
                    rebuiltFrame.add(recentFunc);
                    break;
                } else {
                    // Moves the state to just before the non-bind modification just found, so the
                    // next lookup returns the modification before it.
                    currentState.setSelectedFunction(recentFunc.getIndex() - 1);
                    table = currentState
                            .getAssetTableBySpec(KapiSpec.GLES_2.assetTables.TEXTURE_UNIT_TRAITS.SPEC);
                    item = table.get(id);
                    recentFunc = item.getPreviousModificationFunction();
                }
            }
        }

        // Either state may never have been set by any call in the trace. In that case there is
        // nothing to replay for it.
        if (!(activeTextureCall == null)) {
            rebuiltFrame.add(activeTextureCall);
        }
        if (!(boundFunctionCall == null)) {
            rebuiltFrame.add(boundFunctionCall);
        }
    }

    @Override
    public boolean affectsSameAsset(AbstractFrameOverride override) {

        if (override instanceof TextureOverride) {
            // The ids are compared by value, since the Long objects may be different instances.
            if (((TextureOverride) override).textureToReplace.longValue() == this.textureToReplace.longValue()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    /*
     * (non-Javadoc)
     * @see com.belbelio.mgd.core.replay.AbstractFrameOverride#asMarshallerObject()
     */
    @Override
    public @NonNull AbstractOverrideAttachment asMarshallerObject() {
        // Create a new attachment with the texture id and the texture data.
        return new TextureOverrideAttachment(this.textureToReplace, this.overrideTexture);
    }
}
