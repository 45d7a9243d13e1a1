/*
 * Builds the starting layout of a perspective: the trace outline left of the editor area, and a
 * right column split into an upper folder of call, state and asset views and a lower folder of
 * framebuffer and override views. A bottom folder of trace-wide views sits under the editors.
 */
package com.belbelio.mgd.ui.perspectives;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * Layout of the OpenGL ES and EGL perspective ({@link PerspectiveSwitcher.BuiltInPerspective#OPENGLESEGL}):
 * the trace outline left of the trace editors, the call, state and asset views on the right, the
 * trace-wide views below.
 */
public class OpenGLESEGLPerspective implements IPerspectiveFactory {

	@Override
	public void createInitialLayout(IPageLayout layout) {
		final String editorArea = layout.getEditorArea();
		layout.setEditorAreaVisible(true);

		// The outline takes the left 20% of the window.
		layout.addView("com.belbelio.mgd.ui.views.TraceOutlineView", IPageLayout.LEFT, 0.2f, editorArea);

		// RIGHT with 0.55 leaves the editor area 55% of the width it still has, so of the 80% left
		// after the outline, the editors get 44% of the window and this folder 36%.
		final IFolderLayout right = layout.createFolder("com.belbelio.mgd.ui.opengleseglperspective.right", IPageLayout.RIGHT, 0.55f, editorArea);
		right.addView("com.belbelio.mgd.ui.views.FunctionCallView");
		right.addView("com.belbelio.mgd.ui.views.TargetStateView");
		right.addView("com.belbelio.mgd.ui.views.AssetsView");
		right.addView("com.belbelio.mgd.ui.views.BuffersView");
		right.addView("com.belbelio.mgd.ui.views.TexturesView");
		right.addView("com.belbelio.mgd.ui.views.ShadersView");
		right.addView("com.belbelio.mgd.ui.views.UniformsView");
		right.addView("com.belbelio.mgd.ui.views.VerticesView");
		right.addView("com.belbelio.mgd.ui.views.RenderbuffersView");

		// Placed by the right folder's id, so it has to be created after that folder; 0.5 splits
		// the right column into equal halves.
		final IFolderLayout rightBottom = layout.createFolder("com.belbelio.mgd.ui.opengleseglperspective.rightBottom", IPageLayout.BOTTOM, 0.5f, "com.belbelio.mgd.ui.opengleseglperspective.right");
		rightBottom.addView("com.belbelio.mgd.ui.views.FramebuffersView");
		rightBottom.addView("com.belbelio.mgd.ui.views.FrameOverridesView");

		// Only the editor column is split here, and the bottom folder takes its lower 30%.
		final IFolderLayout bottom = layout.createFolder("com.belbelio.mgd.ui.opengleseglperspective.bottom", IPageLayout.BOTTOM, 0.7f, editorArea);
		bottom.addView("com.belbelio.mgd.ui.views.StatisticsView");
		bottom.addView("com.belbelio.mgd.ui.views.TimelineView");
		bottom.addView("com.belbelio.mgd.ui.views.TraceAnalysisView");
		bottom.addView("com.belbelio.mgd.ui.views.RenderPassDependencyView");
		bottom.addView("com.belbelio.mgd.ui.views.BookmarksView");
		bottom.addView("com.belbelio.mgd.ui.views.AutomatedTraceView");
		bottom.addView("com.belbelio.mgd.ui.views.ScriptingView");
		bottom.addView("com.belbelio.mgd.ui.views.ConsoleView");
	}
}
