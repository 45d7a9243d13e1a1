/*
 * Base of the wizard pages that choose an asset from a map of names to assets and then build, edit
 * or remove a frame override for it. Showing a page registers it with the parent wizard, so the
 * wizard works on whichever second page was shown last. Subclasses supply the override actions,
 * and editing needs setEditableOverride to be given the override first.
 */
package com.belbelio.mgd.ui.dialogs.replayoverridewizard;

import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.replay.AbstractFrameOverride;
import com.belbelio.mgd.ui.dialogs.FrameReplayOverrideWizard;

import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A page of the frame replay override wizards that picks the asset to override and then adds,
 * edits or removes the override of that asset.
 *
 * @param <T> the type of asset overridden
 */
public abstract class AbstractSecondPage<T extends IAssetItem> extends AbstractComboboxWizardPage<T> {

    /**
     * What the page does with the override of the selected asset.
     */
    public static enum Mode {
        ADD,
        REMOVE,
        EDIT
    }

    /**
     * The wizard that chooses between several second pages, or null when this page is the only
     * page of its wizard.
     */
    private final @Nullable FrameReplayOverrideWizard parent;

    protected AbstractSecondPage(final @NonNull String pageTitle,
                                 final @Nullable FrameReplayOverrideWizard parent,
                                 final @NonNull String labelText,
                                 final @NonNull Map<String, T> dataSource) {
        // The title, label text and map of names to assets go unchanged to the combobox page.
        super(pageTitle, labelText, dataSource);
        this.parent = parent;
    }

    /**
     * Showing the page makes it the one whose override the parent wizard creates on finish.
     */
    @Override
    public void setVisible(final boolean visible) {
        // The superclass is updated first. After that, only showing registers the page, not hiding
        // it, so a hidden page stays registered until another page is shown.
        super.setVisible(visible);
        // The field is copied to a local so that the null check and the call use the same value
        // under the null analysis.
        final FrameReplayOverrideWizard localParent = parent;
        if (visible && localParent != null) {
            localParent.setPageTwo(this);
        }
    }

    /**
     * @return the overrides for the selection, or null when there is nothing to add
     */
    public abstract @Nullable List<AbstractFrameOverride> createOverride();

    /**
     * Replaces the override given to {@link #setEditableOverride(AbstractFrameOverride)} by one for
     * the selection.
     */
    public abstract void editOverride();

    /**
     * Removes the override of the selection.
     */
    public abstract void removeOverride();

    /**
     * @return the key under which the creation of an override is counted
     */
    public abstract String getAnalyticsID();

    /**
     * Sets the asset selected when the page is shown.
     */
    public abstract void setDefault(IAssetItem newDefault);

    /**
     * Sets the override that {@link #editOverride()} replaces; pages that cannot edit their
     * overrides keep the default, which takes nothing.
     */
    public void setEditableOverride(final AbstractFrameOverride afo) {
        // Not editable by default.
    }
}
