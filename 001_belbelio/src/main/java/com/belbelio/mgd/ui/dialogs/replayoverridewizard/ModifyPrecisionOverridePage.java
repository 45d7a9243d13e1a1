/*
 * Builds the wizard page that forces a shader precision mode on one or all GL programs, and
 * applies add, edit and remove actions to the model's active override list. The constructor drops
 * programs that lack a linked vertex or fragment shader, then picks a default selection. The combo
 * built in createAdditionalControlsBefore keeps precisionMode in step with the user's choice and
 * re-evaluates page completion. createOverride, editOverride and removeOverride each combine the
 * selected program, or every listed program, with precisionMode. setEditableOverride switches the
 * page into single-program edit mode by turning off the all-programs option and preloading the
 * override's program and mode.
 */
package com.belbelio.mgd.ui.dialogs.replayoverridewizard;

import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.GlProgramHelper;
import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.replay.AbstractFrameOverride;
import com.belbelio.mgd.core.replay.FrameOverrides;
import com.belbelio.mgd.core.replay.shader.ForcePrecisionModeOverride;
import com.belbelio.mgd.core.replay.shader.PrecisionModeModifier;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.dialogs.FrameReplayOverrideWizard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

/**
 * This page allows the user to select a program to override, and which precision
 * mode to force
 *
 */
public class ModifyPrecisionOverridePage extends AbstractSecondPage<GlProgramAsset> {

    /**
     * Mode applied to every override this page builds; it is null until the combo is created or an
     * override is loaded for editing, which keeps the page incomplete.
     */
    private PrecisionModeModifier.PrecisionModes precisionMode;
    private GlProgramAsset defaultSelection;

    /**
     * Set only by setEditableOverride; editOverride does nothing while it is null.
     */
    private ForcePrecisionModeOverride overrideToEdit = null;
    /**
     * Turned off by setEditableOverride so that an edit targets a single program rather than every
     * entry.
     */
    private boolean allShadersOptionEnabled = true;

    private final @NonNull TraceStateSnapshot selectionSnapshot;

    /**
     * Create a new instance.
     */
    public ModifyPrecisionOverridePage(final FrameReplayOverrideWizard parent,
                                       final Mode mode,
                                       final @NonNull TraceStateSnapshot selectionSnapshot,
                                       final @NonNull Map<String, GlProgramAsset> dataSource) {
        // The map is filtered before the base class sees it; filterInvalid removes entries from
        // the caller's map in place, so dataSource below is the filtered map too.
        super("Select Override Type",
              parent,
              getProgramAssetItemsLabelText(mode),
              filterInvalid(dataSource));

        this.selectionSnapshot = selectionSnapshot;

        /* Arbitrarily select the first shader as the default */
        if (!getDataSource().isEmpty()) {
            setDefault(getDataSource().values().iterator().next());
        }

        // With zero or one program there is nothing to choose between, so the current-program
        // lookup is skipped.
        if (dataSource.size() > 1) {
            /* if we can get the current program, pre-select it */
            final GlProgramAsset currentProgram = GlProgramHelper.getCurrentNormalProgramAsset(selectionSnapshot);
            // The current program may have been filtered out or may be null, so it becomes the
            // default only if it is still listed.
            if (getDataSource().values().contains(currentProgram)) {
                setDefault(currentProgram);
            }
        }
    }

    /**
     * Get a string suitable for use as the label for the list
     */
    private static @NonNull String getProgramAssetItemsLabelText(final Mode mode) {
        String message = "";

        switch (mode) {
        case ADD:
            message = "Override precision mode:";
            break;

        case REMOVE:
            message = "Remove the precision mode override:";
            break;

        case EDIT:
            message = "Edit the precision mode override:";
            break;

        default:
            /* Nothing */
            break;
        }

        return message;
    }

    /**
     * Remove programs for which no precision override can be created
     */
    private static @NonNull Map<String, GlProgramAsset> filterInvalid(final @NonNull Map<String, GlProgramAsset> labelAssetMap) {
        // An explicit iterator is used because entries are removed during the walk; removing
        // through the map itself while iterating would break the iteration.
        final Iterator<Map.Entry<String, GlProgramAsset>> iterator
            = labelAssetMap.entrySet().iterator();

        while (iterator.hasNext()) {
            final Map.Entry<String, GlProgramAsset> item = iterator.next();

            try {
                // Building a throwaway HIGHP override probes whether the program is usable;
                // factory returns null only for a missing shader, which does not depend on the
                // mode passed.
                if (factory(item.getValue(), PrecisionModeModifier.PrecisionModes.HIGHP) == null) {
                    iterator.remove();
                }
            } catch (final Exception e) {
                iterator.remove();
            }
        }

        return labelAssetMap;
    }

    @Override
    public List<AbstractFrameOverride> createOverride() {
        final List<AbstractFrameOverride> result = new ArrayList<>();

        // Select-all yields one override per remaining program, so three listed programs give
        // three overrides, all forcing the same chosen mode.
        if (isSelectedAll()) {
            for (final Map.Entry<String, GlProgramAsset> entry : getDataSource().entrySet()) {
                final AbstractFrameOverride override = factory(entry.getValue(), precisionMode);
                result.add(override);
            }
        } else {
            final AbstractFrameOverride override = factory(getSelectedValue(), precisionMode);
            result.add(override);
        }

        return result;
    }

    private static ForcePrecisionModeOverride factory(final GlProgramAsset program, final PrecisionModeModifier.PrecisionModes precisionMode) {
        assert program != null;
        assert precisionMode != null;


        /* check shader setup is correct */
        if (program.getLinkedShader(KapiSpec.GLES.constants.GL_VERTEX_SHADER) == null
                || program.getLinkedShader(KapiSpec.GLES.constants.GL_FRAGMENT_SHADER) == null) {
            return null;
        }

        return new ForcePrecisionModeOverride(program, precisionMode);
    }

    @Override
    protected GlProgramAsset getDefaultSelection() {
        return defaultSelection;
    }

    @Override
    protected void
    createAdditionalControlsBefore(final Composite container) {
        final Combo combo = createComboBox(container, "Select precision mode:");

        // Items are added in enum declaration order, and each label maps back to its constant
        // through setData, so the listener can recover the enum from the selected text.
        for (final PrecisionModeModifier.PrecisionModes aPrecisionMode : PrecisionModeModifier.PrecisionModes.values()) {
            combo.add(aPrecisionMode.modeString);
            combo.setData(aPrecisionMode.modeString, aPrecisionMode);
        }

        // Because the items follow values() order, the combo index of HIGHP equals its ordinal.
        combo.select(PrecisionModeModifier.PrecisionModes.HIGHP.ordinal());

        // Selecting an item from code does not notify SWT selection listeners, so the field is set
        // directly to match the shown choice.
        setPrecisionMode(PrecisionModeModifier.PrecisionModes.HIGHP);

        combo.addSelectionListener(new SelectionListener() {
            @Override
            public void widgetDefaultSelected(final SelectionEvent ev) {
                setPrecisionMode((PrecisionModeModifier.PrecisionModes)combo.getData(combo.getText()));
            }

            @Override
            public void widgetSelected(final SelectionEvent ev) {
                // Ordinary and default selection share one handler, so both update the mode alike.
                widgetDefaultSelected(ev);
            }
        });
    }

    protected void
    setPrecisionMode(final PrecisionModeModifier.PrecisionModes precisionMode) {
        this.precisionMode = precisionMode;
        // Page completion depends on precisionMode, so it is re-evaluated on every change.
        setPageComplete();
    }

    @Override
    protected boolean getPageComplete() {
        // Adds the mode requirement on top of the base class's own conditions.
        if (super.getPageComplete() && precisionMode != null) {
            return true;
        }

        return false;
    }

    @Override
    protected boolean allowAllOverride() {
        return allShadersOptionEnabled;
    }

    @Override
    public String getAnalyticsID() {
        return "forceprecision";
    }

    @Override
    public void setDefault(final IAssetItem newDefault) {
        defaultSelection = (GlProgramAsset) newDefault;
    }

    @Override
    public void editOverride() {
        // A local copy of the field means the null check and the uses below see the same value.
        final ForcePrecisionModeOverride overrideToEdit = this.overrideToEdit;
        if (overrideToEdit != null) {
            // The old override is replaced rather than changed; the new one takes the currently
            // selected program and mode, so an edit can also retarget the program.
            selectionSnapshot.getModel().getCurrentActiveOverrides().remove(overrideToEdit);
            selectionSnapshot.getModel().getCurrentActiveOverrides().add(new ForcePrecisionModeOverride(NullUtils.neverNull((GlProgramAsset) getSelectedValue()), NullUtils.neverNull(precisionMode)));
        }
    }

    @Override
    public void setEditableOverride(final AbstractFrameOverride afo) {
        allShadersOptionEnabled = false;
        // The cast expects the wizard to pass a ForcePrecisionModeOverride here.
        this.overrideToEdit = (ForcePrecisionModeOverride) afo;
        setDefault(this.overrideToEdit.getProgram());
        // Preloads the edited mode; setPrecisionMode also refreshes page completion.
        setPrecisionMode(overrideToEdit.getPrecisionMode());
    }

    @Override
    public void removeOverride() {
        // Removal is keyed by override type and program, so no override object is needed;
        // select-all clears the precision override of every listed program.
        if (isSelectedAll()) {
            for (final Map.Entry<String, GlProgramAsset> entry : getDataSource().entrySet()) {
                selectionSnapshot.getModel().getCurrentActiveOverrides().remove(FrameOverrides.OverrideType.FORCE_PRECISION_OVERRIDE, NullUtils.neverNull(entry.getValue()));
            }
        } else {
            selectionSnapshot.getModel().getCurrentActiveOverrides().remove(FrameOverrides.OverrideType.FORCE_PRECISION_OVERRIDE, NullUtils.neverNull(getSelectedValue()));
        }
    }
}
