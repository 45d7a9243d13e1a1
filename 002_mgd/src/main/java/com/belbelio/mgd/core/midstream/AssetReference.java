package com.belbelio.mgd.core.midstream;

import com.belbelio.mgd.core.target.data.ArgumentContainerAttachment;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.core.util.NullUtils;

import java.util.List;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Representation of an Asset Table value reference which may be ambiguous.
 * That is, the reference may reference any one of a number of instances within the table. An
 * AssetReference implements a scoring algorithm which allows you to determine if this reference
 * represents one specific asset (see {@link #isExactMatch}) or determine if one asset represents a
 * better fit than another (see {@link #isBestMatch}).
 * <p>
 * In more practical terms, imagine an I/O buffer has been modified by the application and this I/O
 * is transmitted over some medium (socket, stdio, etc). After some protocol processing, the I/O is
 * handed off to a handler routine. Through some kind of correlation, the target has built up a list
 * of assets which it thinks may be related to this I/O. The marshaler is now responsible for
 * determining what asset in that list is most closely associated with the function
 * call. {@link #isExactMatch} will determine if a given active asset is exactly the same as the
 * reference and, if not, {@link #isBestMatch} will rank one active asset over another. The
 * AssetReference can be generated from the reference structure contained in the marshaler symbol
 * specification.
 * </p>
 *
 * @param <ATYPE> the asset type
 * @param <PTYPE> the parent ASSET_TYPE of ASSET_TYPE
 * @param <CTYPE> the child type of PTYPE
 * @param <RTYPE> the AssetReference type using the same attributes as ATYPE, PTYPE, CTYPE <br>
 *
 * @implNote Instances are immutable
 */
//@formatter:off
@NonNullByDefault({DefaultLocation.FIELD,
                   DefaultLocation.PARAMETER,
                   DefaultLocation.RETURN_TYPE})
//@formatter:on
public abstract class AssetReference<ATYPE,
                                     PTYPE extends ATYPE,
                                     CTYPE extends ATYPE,
                                     RTYPE extends AssetReference<ATYPE, PTYPE, CTYPE, RTYPE>> {
    /**
     * The asset class type
     */
    protected final @Nullable String assetClass;
    /**
     * The asset unique id
     */
    protected final long assetId;
    /**
     * The asset instance no
     */
    protected final @Nullable Long instanceNo;
    /**
     * The parent asset reference
     */
    protected final @Nullable RTYPE parentAssetReference;

    /**
     * Creates an AssetReference from a reference structure attachment. The structure has 4 members:
     * <ul>
     * <li>the asset class name</li>
     * <li>the id of the asset to which this reference refers</li>
     * <li>the instance number of this asset</li>
     * <li>the parent reference structure (empty if there is no parent)</li>
     * </ul>
     *
     * @param attachment the structure outlined above
     */
    public AssetReference(ArgumentContainerAttachment attachment) {
        List<@NonNull FunctionCallArgumentDescriptor> members = attachment.getMembers();
        // The structure must have exactly four members, in the order class, id, instance, parent.
        assert (members.size() == 4);
        //@formatter:off
        assetClass = members.get(0).getObjectValue(null, String.class);
        // Id and instance number must be present; only the class name may be absent.
        assetId = NullUtils.neverNull(members.get(1).getObjectValue(null, Number.class)).longValue();
        instanceNo = NullUtils.neverNull(members.get(2).getObjectValue(null, Number.class)).longValue();
        //@formatter:on
//@formatter:off
        ArgumentContainerAttachment parentContainerDescriptor = members
                                                                                                                .get(3)
                                                                                                                .getObjectValue(null,
                                                                                                                                ArgumentContainerAttachment.class);
        // An empty parent structure means the reference has no parent, stopping the recursion.
        if (parentContainerDescriptor == null || parentContainerDescriptor.getMembers().isEmpty()) {
            parentAssetReference = null;
        } else {
            parentAssetReference = createParentAssetReference(parentContainerDescriptor);
        }
    }

    /**
     * Creates an AssetReference to simply reference the given asset by id
     *
     * @param assetId (aka Id) the asset to reference
     */
    public AssetReference(Long assetId) {
        // An id-only reference has no instance number, so isExactMatch always returns false for it
        // and isBestMatch ranks only on id and parent.
        assetClass = null;
        this.assetId = assetId;
        instanceNo = null;
        this.parentAssetReference = null;
    }

    /**
     * Asset class getter
     *
     * @return the asset class name
     */
    public @Nullable String getAssetClass() {
        return assetClass;
    }

    /**
     * Asset id getter
     *
     * @return the asset id
     */
    public long getAssetId() {
        return assetId;
    }

    /**
     * Asset instance getter
     *
     * @return asset instance
     */
    public @Nullable Long getInstanceNo() {
        return instanceNo;
    }

    /**
     * Parent asset reference getter
     *
     * @return the parent asset reference
     */
    public @Nullable RTYPE getParentAssetReference() {
        return parentAssetReference;
    }

    /**
     * Heuristic which determines whether the given {@code assetToMatch} is the best match out of all
     * previous matches, or if it should be discarded as an opportunity to set as the best match
     * <p>
     * This is used in cases where more than one match must be found. This is for example the case
     * when the marshaller must find the best active asset which may match the AssetReference.
     * Note that it is still required that the caller find this asset before this routine can be
     * employed.
     * </p>
     * <p>
     * The decision is based on attributes of {@code assetToMatch} itself and not on criteria
     * outside of this asset (such as iteration order over some collection). This method returns
     * {@code true} if an asset is to be accepted as best match candidate.
     * </p>
     *
     * @param assetToMatch the active asset being evaluated (must be candidate)
     * @param parentAsset the parent of the active asset being evaluated, if any
     * @param currentBest the current "best match" for the active asset
     * @return true if this is considered a better fit
     */
    @SuppressWarnings("unchecked")
    public final boolean isBestMatch(@NonNull ATYPE assetToMatch, @Nullable PTYPE parentAsset, @Nullable ATYPE currentBest) {
        Long localInstanceNo = this.instanceNo;
        @Nullable RTYPE localParentAssetReference = this.parentAssetReference;

        // cache some values

        final long instanceNo = localInstanceNo != null ? localInstanceNo.longValue() : Long.MIN_VALUE;
        final long assetToMatchId = getAssetId(assetToMatch);
        final long assetInstanceNo = getAssetInstanceNo(assetToMatch);
        // With no current best Long.MIN_VALUE stands in, so any candidate counts as closer than
        // it.
        final long currentBestInstanceNo = currentBest != null ? getAssetInstanceNo(currentBest) : Long.MIN_VALUE;
        final @Nullable PTYPE assetParent = getAssetParent(assetToMatch);
        final @Nullable PTYPE bestParent = currentBest != null ? getAssetParent(currentBest) : null;

        // the fast bail-out

        if (assetToMatchId != assetId) {
            return false;
        }

        // the less fast bail-out

        if (parentAsset != null) {
            // sanity check
            if (!isSameParent(parentAsset, (CTYPE) assetToMatch)) {
                return false;
            }

            assert (currentBest == null || isSameParent(parentAsset, (CTYPE) currentBest));
        }

        // deeper investigation is required

        // compare by instance

        final boolean assetNoIsLessThanInstanceNoButCloserThanCurrentBest = assetInstanceNo <= instanceNo
                        && (currentBestInstanceNo < assetInstanceNo || instanceNo < currentBestInstanceNo);
        // An instance above the reference wins only if it is below the current best. Example:
        // reference 5, best 9, candidate 7 wins.
        final boolean assetNoIsGreaterThanInstanceNoButCloserThanCurrentBest = localInstanceNo != null && assetInstanceNo > instanceNo
                        && (assetInstanceNo < currentBestInstanceNo);
        // Without an instance number, any candidate above the current best also wins, so higher
        // instances can replace lower ones.
        final boolean assetNoIsBestMatchAndHasNoInstNoVal = localInstanceNo == null && assetInstanceNo > currentBestInstanceNo;
        final boolean assetParentIsExactMatch = localParentAssetReference != null && assetParent != null
                        && localParentAssetReference.isExactMatch(assetParent, getAssetParent(assetParent));
        final boolean bestParentIsExactMatch = localParentAssetReference != null && bestParent != null
                        && localParentAssetReference.isExactMatch(bestParent, getAssetParent(bestParent));

        // We can only choose between a parent which is a best fit OR a parent which is an exact
        // match; we cannot have a parent which is an exact match for both assetToMatch and
        // currentBest (otherwise which one would we choose?).
        if (assetToMatch != currentBest
            && !(assetParentIsExactMatch ^ bestParentIsExactMatch)
            && (assetParentIsExactMatch || bestParentIsExactMatch)) {
            assert !(assetToMatch != currentBest
                    && !(assetParentIsExactMatch ^ bestParentIsExactMatch)
                    && (assetParentIsExactMatch || bestParentIsExactMatch)) :
                        "Both assetToMatch and currentBest have the same parent which is an exact match to " + localParentAssetReference;
        }

        // A parent match only decides the ranking when the current best's parent does not also
        // match exactly.
        final boolean assetParentIsBestMatch = assetParentIsExactMatch && !bestParentIsExactMatch;
        final boolean isBestMatch = currentBest == null
                        || assetNoIsLessThanInstanceNoButCloserThanCurrentBest
                        || assetNoIsGreaterThanInstanceNoButCloserThanCurrentBest
                        || assetNoIsBestMatchAndHasNoInstNoVal
                        || assetParentIsBestMatch;
        return isBestMatch;
    }

    /**
     * Computes whether the given pair is considered an exact match for the given reference.
     *
     * @param assetToMatch the active asset being evaluated
     * @param parentAsset the parent of the active asset being evaluated, if any
     * @return true if this pair represents the exact same asset, otherwise false
     */
    public final boolean isExactMatch(@NonNull ATYPE assetToMatch, @Nullable PTYPE parentAsset) {
        Long localInstanceNo = this.instanceNo;
        @Nullable RTYPE localParentAssetReference = this.parentAssetReference;

        // cache some values

        final long assetToMatchId = getAssetId(assetToMatch);
        final long assetInstanceNo = getAssetInstanceNo(assetToMatch);
        final @Nullable PTYPE assetParent = getAssetParent(assetToMatch);

        // the fast bail-outs

        if (assetToMatchId != assetId) {
            return false;
        }

        // A reference without an instance number can never be an exact match.
        if (localInstanceNo == null) {
            return false;
        }

        // compare by instance
        if (assetInstanceNo != localInstanceNo.longValue()) {
            return false;
        }

        if (parentAsset == null) {
            // no parent to compare against
            return true;
        }

        // The supplied parent must be the very same object the asset reports as its parent.
        if (assetParent == null || assetParent != parentAsset) {
            // the asset state is inconsistent.
            return false;
        }

        // Without a parent reference there is nothing further to compare; otherwise the check
        // recurses up the parent chain.
        if (localParentAssetReference == null) {
            return true;
        }

        // one final compare
        final @Nullable PTYPE aassetParentsParent = getAssetParent(assetParent);
        return localParentAssetReference.isExactMatch(assetParent, aassetParentsParent);
    }

    /**
     * @return the debug string with class identifier and members
     */
    @Override
    public String toString() {
        return "AssetReference {" + assetClass + ", " + assetId + ", " + instanceNo + ", " + parentAssetReference + "}";
    }

    /**
     * Factory instance method.
     *
     * {@link #getParentAssetReference}
     *
     * @param parentContainer the parent object container for the type data
     * @return reference type class with the parent reference inside
     */
    protected abstract RTYPE createParentAssetReference(ArgumentContainerAttachment parentContainer);

    /**
     * @param asset the reference asset type
     * @return return this assets id
     */
    protected abstract long getAssetId(@NonNull ATYPE asset);

    /**
     * @param asset the reference asset type
     * @return return this assets instance no
     */
    protected abstract long getAssetInstanceNo(@NonNull ATYPE asset);

    /**
     * @param asset the reference asset type
     * @return return this assets parent asset
     */
    protected abstract @Nullable PTYPE getAssetParent(@NonNull ATYPE asset);

    /**
     * Computes whether the parentage of two assets matches the parentage of the reference.
     *
     * @param parentAsset the parent type asset
     * @param childAsset the child class asset
     * @return true if the two assets have the same parents
     */
    @SuppressWarnings("unchecked")
    protected final boolean isSameParent(@NonNull final PTYPE parentAsset,
                                         @NonNull final CTYPE childAsset) {
        final @Nullable RTYPE localParentAssetReference = this.parentAssetReference;
        final @Nullable PTYPE childsParent = getAssetParent(childAsset);

        // Cache the ids
        final long parentId = getAssetId(parentAsset);
        // -1 marks a missing parent; it only matters where childsParent is non-null.
        final long childsParentId = childsParent != null ? getAssetId(childsParent) : -1;

        // Same parent object: only the reference parent's id, if present, still needs to match.
        if (childsParent == parentAsset) {
            // the asset parent matches the candidate parent

            // it is acceptable for the reference-parent to be null
            if (localParentAssetReference != null && localParentAssetReference.assetId != parentId) {
                return false;
            }

            // all good
            return true;
        }

        // A different object with the same id is accepted only if the ancestors above it also
        // agree, checked recursively.
        if (childsParent != null && childsParentId == parentId) {
            // the child's parent is a different object with the same id as the candidate parent
            @Nullable PTYPE assetParentsParent = getAssetParent(parentAsset);

            // if the reference-parent is non-null, recursively evaluate it
            if (localParentAssetReference != null) {
                if ((localParentAssetReference.assetId != parentId)) {
                    // the ids don't match, so this is a different asset
                    return false;
                }

                if (assetParentsParent != null) {
                    return localParentAssetReference.isSameParent(assetParentsParent, (CTYPE) childsParent);
                }

                return true;
            }

            // the reference-parent is null, but the asset parent isn't (and they're the same)
            if (assetParentsParent != null) {
                return isSameParent(assetParentsParent, (CTYPE) childsParent);
            }

            return true;
        }

        // two cases here;
        // parents don't match; this is bad.
        // the child's parent is null and parent does not match.

        assert (childsParent != null);

        return false;
    }
}
