/*
 * Context-menu command for the frame overrides view that opens the replacement shaders of a
 * selected program override in the shader editor. isEnabled accepts a single ProgramOverride that
 * is not a ForcePrecisionModeOverride, and only for a trace that contains only GLES and EGL calls.
 * execute applies the same type test. It wraps the override's new vertex and fragment sources,
 * together with the trace model, in SourceEditorInput objects and opens one editor for each in the
 * active workbench page.
 */
package com.belbelio.mgd.ui.controllers.commands;

import com.belbelio.mali.mgd.editors.SourceEditor;
import com.belbelio.mgd.core.asset.SourceProvider;
import com.belbelio.mgd.core.replay.AbstractFrameOverride;
import com.belbelio.mgd.core.replay.shader.ForcePrecisionModeOverride;
import com.belbelio.mgd.core.replay.shader.ProgramOverride;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.ui.controllers.FrameOverridesViewListItem;
import com.belbelio.mgd.ui.editorinput.SourceEditorInput;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * Command implementation for opening a particular program override item in an editor.
 */
class ViewFrameOverrideCommand implements ICommand<FrameOverridesViewListItem> {
  @Override
  public void execute(@Nullable final TraceDataModel model,
      @NonNull final List<? extends FrameOverridesViewListItem> selection) {

    // An empty selection does nothing; when several items are selected, only the first is used.
    if (selection.isEmpty()) {
      return;
    }

    final FrameOverridesViewListItem listItem = selection.get(0);
    final AbstractFrameOverride override = listItem.getOverride();
    // Overrides that are ForcePrecisionModeOverride instances are rejected even though they pass
    // the ProgramOverride test, matching isEnabled; a null model also skips opening.
    if (model != null && override instanceof ProgramOverride && !(override instanceof ForcePrecisionModeOverride)) {
      final ProgramOverride po = (ProgramOverride) override;
      final SourceProvider vertexSource = po.getNewVertexShader();
      final SourceProvider fragmentSource = po.getNewFragmentShader();
      final IEditorInput vertexEditorInput = new SourceEditorInput(vertexSource, model);
      final IEditorInput fragmentEditorInput = new SourceEditorInput(fragmentSource, model);
      try {
        // The vertex editor opens first. If it throws PartInitException, the fragment editor is
        // not opened and the failure is only logged as a warning.
        PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().openEditor(vertexEditorInput,
            SourceEditor.getID());
        PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().openEditor(fragmentEditorInput,
            SourceEditor.getID());
      } catch (final PartInitException e) {
        CoreLogging.warning(null, e, null);
      }
    }
  }

  @Override
  public @NonNull String getLabel() {
    return "Open Override in Shader Editor";
  }

  @Override
  public boolean isEnabled(@Nullable final TraceDataModel model,
      final @NonNull List<? extends FrameOverridesViewListItem> selection) {
    // The GLES/EGL-only condition is checked here, but execute does not repeat it.
    if (model == null || selection.size() != 1 || !model.containsOnlyGLESAndEGL()) {
      return false;
    }

    final FrameOverridesViewListItem listItem = selection.get(0);
    final AbstractFrameOverride override = listItem.getOverride();
    if (!(override instanceof ProgramOverride) || override instanceof ForcePrecisionModeOverride) {
      return false;
    }

    return true;
  }
}
