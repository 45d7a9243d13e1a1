/*
 * Keeps an ordered list of frame overrides with no two equal entries, and tells registered
 * listeners whenever that list actually changes. Adding, removing and clearing each fire one
 * change event only when the list is altered, while refresh fires one unconditionally. Lookups
 * find an override by kind and target asset, by kind alone, or by whether another override touches
 * the same asset. A dirty check asks every entry in turn.
 */
package com.belbelio.mgd.core.replay;

import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.replay.shader.ForcePrecisionModeOverride;
import com.belbelio.mgd.core.replay.shader.ProgramOverride;
import com.belbelio.mgd.core.replay.texture.TextureOverride;
import com.belbelio.mgd.core.util.CoreLogging;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class FrameOverrides implements Iterable<@NonNull AbstractFrameOverride> {

    public enum OverrideType {
        TEXTURE_OVERRIDE,
        PROGRAM_OVERRIDE,
        FORCE_PRECISION_OVERRIDE
    };

    private final ArrayList<@NonNull AbstractFrameOverride> currentFrameOverrides = new ArrayList<>();
    /**
     * Listeners are kept and called in registration order, and registering the same listener twice
     * makes it run twice per change.
     */
    private final ArrayList<@NonNull OverridesChangedListener> frameOverridesListeners = new ArrayList<>();

    public void add(@NonNull AbstractFrameOverride abstractFrameOverride) {
        // An equal override already in the list is ignored
        if (! currentFrameOverrides.contains(abstractFrameOverride)) {
            currentFrameOverrides.add(abstractFrameOverride);
            fireChangedEvent();
        }
    }

    public void remove(@NonNull AbstractFrameOverride abstractFrameOverride) {
        // ArrayList.remove drops the first entry equal to the argument and returns false when none
        // matched, so nothing is fired in that case.
        if (currentFrameOverrides.remove(abstractFrameOverride)) {
            fireChangedEvent();
        }
    }

    /**
     * Finds the entry with the type-and-asset lookup below and removes that exact object; if no
     * entry matches, the call does nothing.
     */
    public void remove(@NonNull OverrideType overrideType, @NonNull IAssetItem asset) {
        AbstractFrameOverride afo = get(overrideType, asset);
        if (afo != null) {
            remove(afo);
        }
    }

    private void fireChangedEvent() {
        for (OverridesChangedListener listener : frameOverridesListeners) {
            listener.onOverridesChanged();
        }
    }

    public boolean isEmpty() {
        return currentFrameOverrides.isEmpty();
    }

    public int size() {
        return currentFrameOverrides.size();
    }

    @Override
    public Iterator<@NonNull AbstractFrameOverride> iterator() {
        // The list's own iterator is handed out, so removing through it changes the list without
        // firing a change event.
        return currentFrameOverrides.iterator();
    }

    public Object[] toArray() {
        return currentFrameOverrides.toArray();
    }

    public void addOverridesChangedListener(@NonNull OverridesChangedListener overridesChangedListener) {
        frameOverridesListeners.add(overridesChangedListener);
    }

    public void removeOverridesChangedListener(@NonNull OverridesChangedListener overridesChangedListener) {
        frameOverridesListeners.remove(overridesChangedListener);
    }

    public void clear() {
        // Clearing an already empty list fires nothing, as with add and remove.
        if (! currentFrameOverrides.isEmpty()) {
            currentFrameOverrides.clear();
            fireChangedEvent();
        }
    }

    public boolean contains(AbstractFrameOverride override) {
        return currentFrameOverrides.contains(override);
    }

    /**
     * Unlike contains, which needs equals to hold, this returns true as soon as any entry's
     * affectsSameAsset accepts the argument.
     */
    public boolean containsSimilar(AbstractFrameOverride override) {
        for (AbstractFrameOverride listItem : currentFrameOverrides) {
            if (listItem.affectsSameAsset(override)) {
                return true;
            }
        }
        return false;
    }

    public void refresh() {
        // Fires one change event even though the list is unchanged, so listeners see the same
        // entries again.
        fireChangedEvent();
    }
    
    /**
     * True as soon as one entry reports dirty; an empty list gives false.
     */
    public boolean areOverridesDirty() {
        for (AbstractFrameOverride afo : currentFrameOverrides) {
            if (afo.isDirty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get the abstract frame override that refers to the provided asset
     *
     * @param overrideType
     * @param asset
     * @return the abstract frame override that refers to the provided asset, null if not found
     */
    public @Nullable AbstractFrameOverride get(@NonNull OverrideType overrideType, @NonNull IAssetItem asset) {
        for (AbstractFrameOverride afo : currentFrameOverrides) {
            // The switch runs once per entry and the first match returns at once, so only one
            // override is found even if several match.
            switch (overrideType) {
                case TEXTURE_OVERRIDE:
                    if (afo instanceof TextureOverride) {
                        TextureOverride to = (TextureOverride) afo;
                        // For texture lookups the asset must be a GlTextureAsset or this cast
                        // throws; it is reached only once an entry is a TextureOverride, and
                        // matching compares the asset's ID with the texture that override
                        // replaces.
                        GlTextureAsset ta = (GlTextureAsset) asset;
                        if (ta.getId().equals(to.getTextureToReplace())) {
                            return to;
                        }
                    }
                    break;
                case PROGRAM_OVERRIDE:
                    // ForcePrecisionModeOverride extends ProgramOverride, so it is excluded here;
                    // a program can then have a plain program override and a precision override
                    // that are found apart.
                    if (afo instanceof ProgramOverride && !(afo instanceof ForcePrecisionModeOverride)) {
                        ProgramOverride po = (ProgramOverride) afo;
                        if (po.getProgram().equals(asset)) {
                            return po;
                        }
                    }
                    break;
                case FORCE_PRECISION_OVERRIDE:
                    if (afo instanceof ForcePrecisionModeOverride) {
                        ForcePrecisionModeOverride fpmo = (ForcePrecisionModeOverride) afo;
                        if (fpmo.getProgram().equals(asset)) {
                            return fpmo;
                        }
                    }
                    break;
                default:
                    CoreLogging.severe(null, "Tried to find unknown override type in frame overrides list");
            }
        }
        return null;
    }

    /**
     * Get all overrides of the given type
     *
     * @param overrideType
     * @return a list of overrides of the given type
     */
    public @NonNull List<@NonNull AbstractFrameOverride> get(@NonNull OverrideType overrideType) {
        ArrayList<@NonNull AbstractFrameOverride> matchingOverrides = new ArrayList<>();
        for (AbstractFrameOverride afo : currentFrameOverrides) {
            // This relies on each override's getOverrideType rather than its class, and a new list
            // is built on each call, so changing it leaves this object untouched.
            if (afo.getOverrideType().equals(overrideType)) {
                matchingOverrides.add(afo);
            }
        }
        return matchingOverrides;
    }
    
    /**
     * Check to see if there is an override that refers to the provided asset
     *
     * @param overrideType
     * @param asset
     * @return true if there is a matching override, false otherwise
     */
    public boolean contains(@NonNull OverrideType overrideType, @NonNull IAssetItem asset) {
        if (get(overrideType, asset) != null) {
            return true;
        } else {
            return false;
        }
    }
}
