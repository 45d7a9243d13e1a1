/*
 * Builds the starting layout of a perspective: the trace outline on the left, a tabbed folder of
 * call, state and asset views on the right, and a folder of trace-wide views under the editor
 * area.
 */
package com.belbelio.mgd.ui.perspectives;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * Layout of the OpenCL perspective ({@link PerspectiveSwitcher.BuiltInPerspective#OPENCL}): the
 * trace outline, the call and asset views, and the trace-wide views.
 */
public class OpenCLPerspective implements IPerspectiveFactory {

	@Override
	public void createInitialLayout(IPageLayout layout) {
		final String editorArea = layout.getEditorArea();
		layout.setEditorAreaVisible(true);

		// Ratio 0.2 gives the outline the left fifth of the window, and the editor area keeps the
		// other 80%.
		layout.addView("com.belbelio.mgd.ui.views.TraceOutlineView", IPageLayout.LEFT, 0.2f, editorArea);

		final IFolderLayout right = layout.createFolder("com.belbelio.mgd.ui.openclperspective.right", IPageLayout.RIGHT, 0.55f, editorArea);
		right.addView("com.belbelio.mgd.ui.views.FunctionCallView");
		right.addView("com.belbelio.mgd.ui.views.TargetStateView");
		right.addView("com.belbelio.mgd.ui.views.AssetsView");
		right.addView("com.belbelio.mgd.ui.views.BuffersView");

		// Split from the editor area after the right folder took its share, so this folder sits
		// under the editors only and takes the lower 30% of their height.
		final IFolderLayout bottom = layout.createFolder("com.belbelio.mgd.ui.openclperspective.bottom", IPageLayout.BOTTOM, 0.7f, editorArea);
		bottom.addView("com.belbelio.mgd.ui.views.StatisticsView");
		bottom.addView("com.belbelio.mgd.ui.views.TraceAnalysisView");
		bottom.addView("com.belbelio.mgd.ui.views.BookmarksView");
		bottom.addView("com.belbelio.mgd.ui.views.ScriptingView");
		bottom.addView("com.belbelio.mgd.ui.views.ConsoleView");
	}
}
