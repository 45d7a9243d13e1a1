package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Query object state: the target, the recorded result and whether that result is available.
 */
@SuppressWarnings("deprecation")
public abstract class AbstractGlQueryObjectAsset extends AbstractAssetItem {



    private static final long serialVersionUID = -1185062023296773438L;

    /**
     * Starts at 0 with resultAvailable false. The two fields are independent: setQueryResult never
     * sets resultAvailable, so callers must update both.
     */
    private long queryResult = 0;


    /**
     * Has no initializer, so it is null until setQueryTarget is called, and getQueryTarget can
     * return null.
     */
    private AbstractConstantOrAliasSpecExtended queryTarget;


    private boolean resultAvailable = false;



    /** The basic constructor.
     * 
     * @param snapshotAssetParent the parent asset
     * @param createdByFunction the function which created this asset
     * @param uniqueInstanceId the id for this instance of the asset
     */
    public AbstractGlQueryObjectAsset(final @NonNull ISnapshotAssetParent snapshotAssetParent,
                             final FunctionCall createdByFunction,
                             final @NonNull UniqueInstanceId uniqueInstanceId,
                             final long id
                             ) {
        // Only passes the spec, parent, function and ids up. The field initializers give a result
        // of 0, no target and a result that is not available.
        super(
                KapiSpec.GLES_2.assetTables.QUERY_TRAITS.SPEC,
                snapshotAssetParent,
                createdByFunction,
                uniqueInstanceId,
                id);
    }

    /** Getter for the queryResult attribute.
     * @return the current value of the attribute 
     */
    public long getQueryResult() {
        return queryResult;
    }

    /** Setter for the queryResult attribute.
     * @param queryResult the value to set the attribute to 
     * @return the previous value of the attribute 
     */
    public long setQueryResult(final long queryResult) {
        // Returns the previous result, so a caller can compare the old and new values.
        long previousValueToReturn = this.queryResult;
        this.queryResult = queryResult;
        return previousValueToReturn;
    }

    /** Getter for the queryTarget attribute.
     * @return the current value of the attribute 
     */
    public AbstractConstantOrAliasSpecExtended getQueryTarget() {
        return queryTarget;
    }

    /** Setter for the queryTarget attribute.
     * @param queryTarget the value to set the attribute to 
     * @return the previous value of the attribute 
     */
    public AbstractConstantOrAliasSpecExtended setQueryTarget(final AbstractConstantOrAliasSpecExtended queryTarget) {
        AbstractConstantOrAliasSpecExtended previousValueToReturn = this.queryTarget;
        this.queryTarget = queryTarget;
        return previousValueToReturn;
    }

    /** Getter for the resultAvailable attribute.
     * @return the current value of the attribute 
     */
    public boolean isResultAvailable() {
        return resultAvailable;
    }

    /** Setter for the resultAvailable attribute.
     * @param resultAvailable the value to set the attribute to 
     * @return the previous value of the attribute 
     */
    public boolean setResultAvailable(final boolean resultAvailable) {
        boolean previousValueToReturn = this.resultAvailable;
        this.resultAvailable = resultAvailable;
        return previousValueToReturn;
    }
}
