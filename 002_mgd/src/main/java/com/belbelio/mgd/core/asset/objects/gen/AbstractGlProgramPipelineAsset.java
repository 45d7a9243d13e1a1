package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Program pipeline state: one slot per shader stage plus the active program. Every slot holds a
 * GlProgramAsset, not a shader, and the same program may fill several slots.
 */
@SuppressWarnings("deprecation")
public abstract class AbstractGlProgramPipelineAsset extends AbstractAssetItem {



    /**
     * Identifies the serialized form. Changing it makes instances serialized with the old value
     * unreadable.
     */
    private static final long serialVersionUID = -315461082987109269L;

    /**
     * Kept separate from the stage slots. Setting a stage never changes it, and it need not match
     * any stage.
     */
    private GlProgramAsset activeProgram;


    /**
     * No slot has an initializer, so each one is null until set and every getter can return null.
     */
    private GlProgramAsset computeShader;


    private GlProgramAsset fragmentShader;


    private GlProgramAsset geometryShader;


    private GlProgramAsset tessControlShader;


    private GlProgramAsset tessEvaluationShader;


    private GlProgramAsset vertexShader;



    /** The basic constructor.
     * 
     * @param snapshotAssetParent the parent asset
     * @param createdByFunction the function which created this asset
     * @param uniqueInstanceId the id for this instance of the asset
     */
    public AbstractGlProgramPipelineAsset(final @NonNull ISnapshotAssetParent snapshotAssetParent,
                             final FunctionCall createdByFunction,
                             final @NonNull UniqueInstanceId uniqueInstanceId,
                             final long id
                             ) {
        // Only passes the spec, parent, function and ids up. No field is set here, so every slot
        // starts null.
        super(
                KapiSpec.GLES_2.assetTables.PROGRAM_PIPELINE_TRAITS.SPEC,
                snapshotAssetParent,
                createdByFunction,
                uniqueInstanceId,
                id);
    }

    /** Getter for the activeProgram attribute.
     * @return the current value of the attribute 
     */
    public GlProgramAsset getActiveProgram() {
        return activeProgram;
    }

    /** Setter for the activeProgram attribute.
     * @param activeProgram the value to set the attribute to 
     * @return the previous value of the attribute 
     */
    public GlProgramAsset setActiveProgram(final GlProgramAsset activeProgram) {
        // Setters return the program they replace, so a caller can see what the slot held before.
        // They accept null, which empties the slot, and do not check whether the program is linked
        // or separable.
        GlProgramAsset previousValueToReturn = this.activeProgram;
        this.activeProgram = activeProgram;
        return previousValueToReturn;
    }

    /** Getter for the computeShader attribute.
     * @return the current value of the attribute 
     */
    public GlProgramAsset getComputeShader() {
        return computeShader;
    }

    /** Setter for the computeShader attribute.
     * @param computeShader the value to set the attribute to 
     * @return the previous value of the attribute 
     */
    public GlProgramAsset setComputeShader(final GlProgramAsset computeShader) {
        GlProgramAsset previousValueToReturn = this.computeShader;
        this.computeShader = computeShader;
        return previousValueToReturn;
    }

    /** Getter for the fragmentShader attribute.
     * @return the current value of the attribute 
     */
    public GlProgramAsset getFragmentShader() {
        return fragmentShader;
    }

    /** Setter for the fragmentShader attribute.
     * @param fragmentShader the value to set the attribute to 
     * @return the previous value of the attribute 
     */
    public GlProgramAsset setFragmentShader(final GlProgramAsset fragmentShader) {
        GlProgramAsset previousValueToReturn = this.fragmentShader;
        this.fragmentShader = fragmentShader;
        return previousValueToReturn;
    }

    /** Getter for the geometryShader attribute.
     * @return the current value of the attribute 
     */
    public GlProgramAsset getGeometryShader() {
        return geometryShader;
    }

    /** Setter for the geometryShader attribute.
     * @param geometryShader the value to set the attribute to 
     * @return the previous value of the attribute 
     */
    public GlProgramAsset setGeometryShader(final GlProgramAsset geometryShader) {
        GlProgramAsset previousValueToReturn = this.geometryShader;
        this.geometryShader = geometryShader;
        return previousValueToReturn;
    }

    /** Getter for the tessControlShader attribute.
     * @return the current value of the attribute 
     */
    public GlProgramAsset getTessControlShader() {
        return tessControlShader;
    }

    /** Setter for the tessControlShader attribute.
     * @param tessControlShader the value to set the attribute to 
     * @return the previous value of the attribute 
     */
    public GlProgramAsset setTessControlShader(final GlProgramAsset tessControlShader) {
        GlProgramAsset previousValueToReturn = this.tessControlShader;
        this.tessControlShader = tessControlShader;
        return previousValueToReturn;
    }

    /** Getter for the tessEvaluationShader attribute.
     * @return the current value of the attribute 
     */
    public GlProgramAsset getTessEvaluationShader() {
        return tessEvaluationShader;
    }

    /** Setter for the tessEvaluationShader attribute.
     * @param tessEvaluationShader the value to set the attribute to 
     * @return the previous value of the attribute 
     */
    public GlProgramAsset setTessEvaluationShader(final GlProgramAsset tessEvaluationShader) {
        GlProgramAsset previousValueToReturn = this.tessEvaluationShader;
        this.tessEvaluationShader = tessEvaluationShader;
        return previousValueToReturn;
    }

    /** Getter for the vertexShader attribute.
     * @return the current value of the attribute 
     */
    public GlProgramAsset getVertexShader() {
        return vertexShader;
    }

    /** Setter for the vertexShader attribute.
     * @param vertexShader the value to set the attribute to 
     * @return the previous value of the attribute 
     */
    public GlProgramAsset setVertexShader(final GlProgramAsset vertexShader) {
        GlProgramAsset previousValueToReturn = this.vertexShader;
        this.vertexShader = vertexShader;
        return previousValueToReturn;
    }
}
