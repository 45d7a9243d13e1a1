package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.EglAsset;
import com.belbelio.mgd.core.asset.EglDisplayAsset;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Base for EGL sync objects; the type is fixed at creation while the status can change.
 */
public abstract class AbstractEglSyncAsset extends EglAsset {

    private static final long serialVersionUID = -4289695146028690068L;

    /*  Traits/properties */
    private final @NonNull Map<AbstractConstantOrAliasSpecExtended, Long> attributes;
    private final EglDisplayAsset parentDisplay;
    private @NonNull AbstractConstantOrAliasSpecExtended status; // EGL_CONDITION_SATISFIED_KHR, EGL_SIGNALED_KHR, EGL_TIMEOUT_EXPIRED_KHR,
    // EGL_UNSIGNALED_KHR
    private final @NonNull AbstractConstantOrAliasSpecExtended type; // One of EGL_SYNC_FENCE_KHR, EGL_SYNC_REUSABLE_KHR

    /**
     * @param snapshotAssetParent the Snapshot asset containing this asset
     * @param createdByFunction the function call that created this asset
     * @param uniqueInstanceId the unique instance ID (UIID) via which this asset can be retrieved
     * @param id the ID of the asset
     * @param parentDisplay the asset's 'parentDisplay' property
     * @param type the asset's 'type' property
     */
    public AbstractEglSyncAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, FunctionCall createdByFunction, @NonNull UniqueInstanceId uniqueInstanceId, long id, EglDisplayAsset parentDisplay, @NonNull AbstractConstantOrAliasSpecExtended type) {
        // Every sync object registers under the EGLSYNC traits spec.
        super(KapiSpec.EGL_2.assetTables.EGLSYNC_TRAITS.SPEC, snapshotAssetParent, createdByFunction, uniqueInstanceId, id);
        this.parentDisplay = parentDisplay;
        this.type = type;
        attributes = new HashMap<>();
        // A new sync object starts unsignaled, so status is never null after construction.
        status = KapiSpec.EGL_2.constants.EGL_UNSIGNALED_KHR;
    }

    /**
     * @param key
     * @return the current value of the specified assetsEglSyncAttributeKHR
     */
    public Long getAttribute(@NonNull AbstractConstantOrAliasSpecExtended key) {
        return attributes.get(key);
    }

    /**
     * @param key the assetsEglSyncAttributeKHR for which to set the specified value
     * @param attributes the value to set
     * @return the previous value for the specified assetsEglSyncAttributeKHR
     */
    public Long setAttribute(@NonNull AbstractConstantOrAliasSpecExtended key, @NonNull Long attributes) {
        // Null values are not accepted, so a null lookup result means the key is absent.
        return this.attributes.put(key, attributes);
    }

    /**
     * @return the current value of parentDisplay
     */
    public EglDisplayAsset getParentDisplay() {
        return parentDisplay;
    }

    /**
     * @return the current value of status
     */
    public @NonNull AbstractConstantOrAliasSpecExtended getStatus() {
        return status;
    }

    /**
     * @param status the value to set
     * @return the previous value of status
     */
    public AbstractConstantOrAliasSpecExtended setStatus(@NonNull AbstractConstantOrAliasSpecExtended status) {
        // Returns the old status so a caller can see the transition, for example from unsignaled
        // to signaled.
        AbstractConstantOrAliasSpecExtended previousValueToReturn = this.status;
        this.status = status;
        return previousValueToReturn;
    }

    /**
     * @return the current value of type
     */
    public @NonNull AbstractConstantOrAliasSpecExtended getType() {
        return type;
    }

    /**
     * @return an unmodifiable view of the current collection of attributes.
     */
    public @NonNull Map<AbstractConstantOrAliasSpecExtended, Long> getAttributesCollection() {
        return Collections.unmodifiableMap(attributes);
    }

    /**
     * @param attributes the collection of attributes whose entries replace this asset's attributes.
     */
    public void setAttributesCollection(@NonNull Map<AbstractConstantOrAliasSpecExtended, Long> attributes) {
        // Replaces the whole map; keys missing from the given map are dropped.
        this.attributes.clear();
        this.attributes.putAll(attributes);
    }

}
