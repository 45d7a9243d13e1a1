/*
 * Builds the starting layout of a perspective: the trace outline on the left, a right column of
 * call, state, asset and image views over a frame capture folder, and trace-wide views below the
 * editor area.
 */
package com.belbelio.mgd.ui.perspectives;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * Layout of the Vulkan perspective ({@link PerspectiveSwitcher.BuiltInPerspective#VULKAN}): as the
 * OpenGL ES one, with the Vulkan images and frame capture in place of the GLES asset views.
 */
public class VulkanPerspective implements IPerspectiveFactory {

	@Override
	public void createInitialLayout(IPageLayout layout) {
		final String editorArea = layout.getEditorArea();
		layout.setEditorAreaVisible(true);

		layout.addView("com.belbelio.mgd.ui.views.TraceOutlineView", IPageLayout.LEFT, 0.2f, editorArea);

		// The editor area keeps 55% of the width left after the outline, and this folder gets the
		// other 45%.
		final IFolderLayout right = layout.createFolder("com.belbelio.mgd.ui.vulkanperspective.right", IPageLayout.RIGHT, 0.55f, editorArea);
		right.addView("com.belbelio.mgd.ui.views.FunctionCallView");
		right.addView("com.belbelio.mgd.ui.views.TargetStateView");
		right.addView("com.belbelio.mgd.ui.views.AssetsView");
		right.addView("com.belbelio.mgd.ui.views.vulkan.ImagesView");

		// Refers to the right folder by its id, so that folder has to exist first; the two share
		// the column half and half.
		final IFolderLayout rightBottom = layout.createFolder("com.belbelio.mgd.ui.vulkanperspective.rightBottom", IPageLayout.BOTTOM, 0.5f, "com.belbelio.mgd.ui.vulkanperspective.right");
		rightBottom.addView("com.belbelio.mgd.ui.views.FrameCaptureView");

		// Split off the editor column only, taking its lower 30%.
		final IFolderLayout bottom = layout.createFolder("com.belbelio.mgd.ui.vulkanperspective.bottom", IPageLayout.BOTTOM, 0.7f, editorArea);
		bottom.addView("com.belbelio.mgd.ui.views.StatisticsView");
		bottom.addView("com.belbelio.mgd.ui.views.TimelineView");
		bottom.addView("com.belbelio.mgd.ui.views.TraceAnalysisView");
		bottom.addView("com.belbelio.mgd.ui.views.RenderPassDependencyView");
		bottom.addView("com.belbelio.mgd.ui.views.BookmarksView");
		bottom.addView("com.belbelio.mgd.ui.views.ScriptingView");
		bottom.addView("com.belbelio.mgd.ui.views.ConsoleView");
	}
}
