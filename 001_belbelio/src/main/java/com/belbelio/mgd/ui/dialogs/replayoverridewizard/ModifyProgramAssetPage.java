/*
 * Builds the wizard page that replaces a GL program's shader source, and applies add, edit and
 * remove actions to the model's active override list. The constructor picks a default program,
 * preferring the one currently in use. createOverride and editOverride build a ProgramOverride for
 * the selected program and immediately open its vertex and fragment sources in shader override
 * editors through openEditor. Editing copies the existing override's sources into the new one, so
 * retargeting to another program keeps the user's text. setEditableOverride has to run before
 * editOverride, since it supplies the override being replaced.
 */
package com.belbelio.mgd.ui.dialogs.replayoverridewizard;

import com.belbelio.mali.mgd.editors.ShaderOverrideEditor;
import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.GlProgramHelper;
import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.asset.SourceProvider;
import com.belbelio.mgd.core.replay.AbstractFrameOverride;
import com.belbelio.mgd.core.replay.FrameOverrides;
import com.belbelio.mgd.core.replay.shader.ProgramOverride;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.dialogs.FrameReplayOverrideWizard;
import com.belbelio.mgd.ui.editorinput.SourceEditorInput;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class ModifyProgramAssetPage extends AbstractSecondPage<GlProgramAsset> {

    private GlProgramAsset defaultSelection;
    /**
     * Set by setEditableOverride; editOverride does nothing while it is null.
     */
    private ProgramOverride overrideToEdit = null;

    private final @NonNull TraceStateSnapshot selectionSnapshot;

    /**
     * Create a new instance.
     */
    public ModifyProgramAssetPage(final FrameReplayOverrideWizard parent,
                                  final Mode mode,
                                  final @NonNull TraceStateSnapshot selectionSnapshot,
                                  final @NonNull Map<String, GlProgramAsset> dataSource) {
        super("Select Override Type",
              parent,
              getProgramAssetItemsLabelText(mode),
              dataSource);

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
            // The current program becomes the default only if it is among the listed programs.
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
            message = "Select a program to override:";
            break;

        case REMOVE:
            message = "Remove the program override:";
            break;

        case EDIT:
            message = "Edit the program override:";
            break;

        default:
            /*
             * Nothing
             */
            break;
        }

        return message;
    }

    @Override
    public List<AbstractFrameOverride> createOverride() {
        final List<AbstractFrameOverride> result = new ArrayList<>();
        // Builds exactly one override from the selected program; the select-all state is not
        // consulted here.
        final ProgramOverride po = new ProgramOverride(NullUtils.neverNull(getSelectedValue()));
        result.add(po);

        // The editors open as a side effect of creating the override, before the caller receives
        // the list.
        openEditor(po, selectionSnapshot.getModel());
        return result;
    }

    @Override
    protected GlProgramAsset getDefaultSelection() {
        return defaultSelection;
    }

    @Override
    public String getAnalyticsID() {
        return "editshader";
    }

    @Override
    public void setDefault(final IAssetItem newDefault) {
        defaultSelection = (GlProgramAsset) newDefault;
    }

    @Override
    public void editOverride() {
        final GlProgramAsset selection = getSelectedValue();
        if (selection != null) {
            final ProgramOverride overrideToEdit = this.overrideToEdit;
            if (overrideToEdit != null) {
                // The old override is removed and a new one is constructed from the current
                // selection, so the edit can move the override to a different program.
                selectionSnapshot.getModel().getCurrentActiveOverrides().remove(overrideToEdit);
                final ProgramOverride newOverride = new ProgramOverride(selection);
                // Copying both sources preserves the user's edits; a fragment shader edited for
                // program A keeps the same text after the override moves to program B.
                newOverride.getNewFragmentShader().setSource(overrideToEdit.getNewFragmentShader().getSource());
                newOverride.getNewVertexShader().setSource(overrideToEdit.getNewVertexShader().getSource());
                selectionSnapshot.getModel().getCurrentActiveOverrides().add(newOverride);

                openEditor(newOverride, selectionSnapshot.getModel());
            }
        }
    }

    public static void
    openEditor(final @NonNull ProgramOverride po, final @NonNull TraceDataModel model) {
        final SourceProvider vertexSourceAsset = po.getNewVertexShader();
        final SourceProvider fragmentSourceAsset = po.getNewFragmentShader();

        final IEditorInput vertexEditorInput = new SourceEditorInput(vertexSourceAsset, model);
        final IEditorInput fragmentEditorInput = new SourceEditorInput(fragmentSourceAsset, model);

        try {
            // Both opens share one try, so if the vertex editor fails to open the fragment editor
            // is not attempted; the failure is logged as a warning and not rethrown.
            PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().openEditor(vertexEditorInput, ShaderOverrideEditor.getID());
            PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().openEditor(fragmentEditorInput, ShaderOverrideEditor.getID());
        } catch (final PartInitException exception) {
            CoreLogging.warning(null, exception, null);
        }
    }

    @Override
    public void setEditableOverride(final AbstractFrameOverride afo) {
        this.overrideToEdit = (ProgramOverride) afo;
        // Only the program is preloaded; the shader sources are read from overrideToEdit later, in
        // editOverride.
        setDefault(this.overrideToEdit.getProgram());
    }

    @Override
    public void removeOverride() {
        // Removes the program override keyed by the selected program.
        selectionSnapshot.getModel().getCurrentActiveOverrides().remove(FrameOverrides.OverrideType.PROGRAM_OVERRIDE, NullUtils.neverNull(getSelectedValue()));
    }
}
