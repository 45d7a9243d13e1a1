package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.ComputeWorkgroupSize;
import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.asset.objects.IAssetItemWithChildren;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Program state, marked as an asset with children of type GlProgramAsset. Deprecation warnings are
 * suppressed class-wide.
 */
@SuppressWarnings("deprecation")
public abstract class AbstractGlProgramAsset extends AbstractAssetItem implements IAssetItemWithChildren<GlProgramAsset> {



    private static final long serialVersionUID = -2355735968506010565L;

    /**
     * Has no initializer, so it is null until setComputeWorkGroupSize is called, and
     * getComputeWorkGroupSize can return null.
     */
    private ComputeWorkgroupSize computeWorkGroupSize;


    /**
     * All status flags start false and are independent. Setting linked, validated, separable or
     * deleted never changes another flag.
     */
    private boolean deleted = false;


    private boolean linked = false;


    private @NonNull String programInfoLog = "";


    private boolean separable = false;


    private boolean validated = false;



    /** The basic constructor.
     * 
     * @param snapshotAssetParent the parent asset
     * @param createdByFunction the function which created this asset
     * @param uniqueInstanceId the id for this instance of the asset
     */
    public AbstractGlProgramAsset(final @NonNull ISnapshotAssetParent snapshotAssetParent,
                             final FunctionCall createdByFunction,
                             final @NonNull UniqueInstanceId uniqueInstanceId,
                             final long id
                             ) {
        // The id parameter is passed as the asset id alongside the unique instance id. No field is
        // set here, so only the field initializers apply.
        super(
                KapiSpec.GLES_2.assetTables.PROGRAM_TRAITS.SPEC,
                snapshotAssetParent,
                createdByFunction,
                uniqueInstanceId,
                id);
    }

    /** Getter for the computeWorkGroupSize attribute.
     * @return the current value of the attribute 
     */
    public ComputeWorkgroupSize getComputeWorkGroupSize() {
        return computeWorkGroupSize;
    }

    /** Setter for the computeWorkGroupSize attribute.
     * @param computeWorkGroupSize the value to set the attribute to 
     * @return the previous value of the attribute 
     */
    public ComputeWorkgroupSize setComputeWorkGroupSize(final ComputeWorkgroupSize computeWorkGroupSize) {
        ComputeWorkgroupSize previousValueToReturn = this.computeWorkGroupSize;
        this.computeWorkGroupSize = computeWorkGroupSize;
        return previousValueToReturn;
    }

    /** Getter for the deleted attribute.
     * @return the current value of the attribute 
     */
    public boolean isDeleted() {
        return deleted;
    }

    /** Setter for the deleted attribute.
     * @param deleted the value to set the attribute to 
     * @return the previous value of the attribute 
     */
    public boolean setDeleted(final boolean deleted) {
        // Returns the previous flag, so a caller can tell whether this call changed it, for
        // example whether the program was already deleted.
        boolean previousValueToReturn = this.deleted;
        this.deleted = deleted;
        return previousValueToReturn;
    }

    /** Getter for the linked attribute.
     * @return the current value of the attribute 
     */
    public boolean isLinked() {
        return linked;
    }

    /** Setter for the linked attribute.
     * @param linked the value to set the attribute to 
     * @return the previous value of the attribute 
     */
    public boolean setLinked(final boolean linked) {
        boolean previousValueToReturn = this.linked;
        this.linked = linked;
        return previousValueToReturn;
    }

    /** Getter for the programInfoLog attribute.
     * @return the current value of the attribute 
     */
    public @NonNull String getProgramInfoLog() {
        return programInfoLog;
    }

    /** Setter for the programInfoLog attribute.
     * @param programInfoLog the value to set the attribute to 
     * @return the previous value of the attribute 
     */
    public String setProgramInfoLog(final @NonNull String programInfoLog) {
        // The annotation is checked only statically, so a null log is stored as given at run time.
        String previousValueToReturn = this.programInfoLog;
        this.programInfoLog = programInfoLog;
        return previousValueToReturn;
    }

    /** Getter for the separable attribute.
     * @return the current value of the attribute 
     */
    public boolean isSeparable() {
        return separable;
    }

    /** Setter for the separable attribute.
     * @param separable the value to set the attribute to 
     * @return the previous value of the attribute 
     */
    public boolean setSeparable(final boolean separable) {
        boolean previousValueToReturn = this.separable;
        this.separable = separable;
        return previousValueToReturn;
    }

    /** Getter for the validated attribute.
     * @return the current value of the attribute 
     */
    public boolean isValidated() {
        return validated;
    }

    /** Setter for the validated attribute.
     * @param validated the value to set the attribute to 
     * @return the previous value of the attribute 
     */
    public boolean setValidated(final boolean validated) {
        boolean previousValueToReturn = this.validated;
        this.validated = validated;
        return previousValueToReturn;
    }
}
