package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.EglAsset;
import com.belbelio.mgd.core.asset.EglConfigAsset;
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
 * Common surface state: fixed config and display, an unlocked-or-unknown lock flag, and two
 * separate attribute maps, current and pending.
 */
public abstract class AbstractEglSurfaceAsset extends EglAsset {

    private static final long serialVersionUID = -5453705338870515456L;

    /*  Traits/properties */
    private final @NonNull Map<AbstractConstantOrAliasSpecExtended, Long> attributes;
    private final @NonNull EglConfigAsset config;
    /** Whether or not this surface is locked. Can only be true after a successful eglLockSurfaceKHR call, and must be
     * null if not using EGL_KHR_lock_surface */
    private Boolean locked;
    private final EglDisplayAsset parentDisplay;
    private final Map<AbstractConstantOrAliasSpecExtended, Long> pendingAttributes;

    /**
     * @param snapshotAssetParent the Snapshot asset containing this asset
     * @param createdByFunction the function call that created this asset
     * @param uniqueInstanceId the unique instance ID (UIID) via which this asset can be retrieved
     * @param id the ID of the asset
     * @param config the asset's 'config' property
     * @param parentDisplay the asset's 'parentDisplay' property
     */
    public AbstractEglSurfaceAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, FunctionCall createdByFunction, @NonNull UniqueInstanceId uniqueInstanceId, long id, @NonNull EglConfigAsset config, EglDisplayAsset parentDisplay) {
        // Every surface registers under the EGLSURFACE traits spec, whatever its subclass.
        super(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS.SPEC, snapshotAssetParent, createdByFunction, uniqueInstanceId, id);
        this.config = config;
        this.parentDisplay = parentDisplay;
        // Both maps start empty, so lookups return null until a value is put.
        attributes = new HashMap<>();
        pendingAttributes = new HashMap<>();
    }

    /**
     * @param key
     * @return the current value of the specified assetsEglSurfaceAttribute.
     */
    public Long getAttribute(@NonNull AbstractConstantOrAliasSpecExtended key) {
        return attributes.get(key);
    }

    /**
     * @param key the assetsEglSurfaceAttribute for which to set the specified value
     * @param attributes the value to set
     * @return the previous value for the specified assetsEglSurfaceAttribute
     */
    public Long setAttribute(@NonNull AbstractConstantOrAliasSpecExtended key, @NonNull Long attributes) {
        // Values here may not be null, so a null from getAttribute means the key is absent.
        return this.attributes.put(key, attributes);
    }

    /**
     * @return the current value of config
     */
    public @NonNull EglConfigAsset getConfig() {
        return config;
    }

    /**
     * @return the current value of locked
     */
    public Boolean getLocked() {
        return locked;
    }

    /**
     * @param locked the value to set
     * @return the previous value of locked
     */
    public Boolean setLocked(Boolean locked) {
        // Null is a third state separate from false; it is the starting value and stays so unless
        // set.
        Boolean previousValueToReturn = this.locked;
        this.locked = locked;
        return previousValueToReturn;
    }

    /**
     * @return the current value of parentDisplay
     */
    public EglDisplayAsset getParentDisplay() {
        return parentDisplay;
    }

    /**
     * @param key
     * @return the current value of the specified pending assetsEglSurfaceAttribute
     */
    public Long getPendingAttribute(@NonNull AbstractConstantOrAliasSpecExtended key) {
        return pendingAttributes.get(key);
    }

    /**
     * @param key the assetsEglSurfaceAttribute for which to set the specified value
     * @param pendingAttributes the value to set
     * @return the previous value for the specified assetsEglSurfaceAttribute
     */
    public Long setPendingAttribute(@NonNull AbstractConstantOrAliasSpecExtended key, Long pendingAttributes) {
        // Unlike setAttribute, a null value is allowed here, so a null from getPendingAttribute
        // can mean either absent or stored null.
        return this.pendingAttributes.put(key, pendingAttributes);
    }

    /**
     * @return an unmodifiable view of the current collection of attributes.
     */
    public @NonNull Map<AbstractConstantOrAliasSpecExtended, Long> getAttributesCollection() {
        // The view tracks later changes to the map but cannot be used to change it.
        return Collections.unmodifiableMap(attributes);
    }

    /**
     * @param attributes the collection of attributes whose entries replace this asset's attributes.
     */
    public void setAttributesCollection(@NonNull Map<AbstractConstantOrAliasSpecExtended, Long> attributes) {
        // Clears first, so keys missing from the given map are dropped. Passing this asset's own
        // live map would empty it before copying.
        this.attributes.clear();
        this.attributes.putAll(attributes);
    }

    /**
     * @return an unmodifiable view of the current collection of pendingAttributes.
     */
    public @NonNull Map<AbstractConstantOrAliasSpecExtended, Long> getPendingAttributesCollection() {
        return Collections.unmodifiableMap(pendingAttributes);
    }

    /**
     * @param pendingAttributes the collection of pendingAttributes whose entries replace this asset's pendingAttributes.
     */
    public void setPendingAttributesCollection(@NonNull Map<AbstractConstantOrAliasSpecExtended, Long> pendingAttributes) {
        // Same replace-all rule as setAttributesCollection; keys missing from the given map are
        // removed.
        this.pendingAttributes.clear();
        this.pendingAttributes.putAll(pendingAttributes);
    }

}
