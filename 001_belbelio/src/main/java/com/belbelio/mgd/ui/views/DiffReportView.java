/*
 * Eclipse view part that shows a single diff item, with each call to activateNewView opening a new
 * numbered instance. The UI is built only when both the SWT parent from createPartControl and the
 * diff item are set, by whichever of the two calls comes last.
 */
package com.belbelio.mgd.ui.views;

import com.belbelio.mgd.core.diff.DiffItem;
import com.belbelio.mgd.ui.views.diffreport.DiffItemDecoratorFactory;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

public class DiffReportView extends ViewPart {
	
	/**
	 * The ID of the view as specified by the extension.
	 */
	public static final String ID = "com.belbelio.mgd.ui.views.DiffReportView"; //$NON-NLS-1$
	
	private Composite parent;
	
	@SuppressWarnings("null")
	private DiffItem diffItem;
	
	/**
	 * The counter is shared by every instance and supplies both the secondary view id and the
	 * number in the title.
	 */
	private static int viewCounter = 1;
	
	public static synchronized DiffReportView activateNewView(@NonNull DiffItem diffItem) throws PartInitException {
		// A distinct secondary id makes the workbench open a separate instance; for example, the
		// first call uses the suffix 1 and titles the view "Difference Report 1". The class lock
		// keeps two concurrent calls from getting the same number.
		final DiffReportView result = (DiffReportView) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView(ID, ID + viewCounter, IWorkbenchPage.VIEW_ACTIVATE);
		result.setDiffItem(diffItem);
		result.setPartName("Difference Report " + viewCounter);
		result.setTitleToolTip(diffItem.getDescription());
		++viewCounter;
		return result;
	}

	@Override
	public void createPartControl(Composite newParent) {
		this.parent = newParent;
		buildUI();
	}

	@Override
	public void setFocus() {
	}
	
	private void setDiffItem(@NonNull DiffItem diffItem) {
		this.diffItem = diffItem;
		setTitle("");
		buildUI();
	}
	
	private void buildUI() {
		// buildUI is reached from both createPartControl and setDiffItem, and only the call that
		// finds both values set builds the view.
		if (parent != null && diffItem != null) {
			assert parent.getChildren().length == 0; // Ensure this is only called once
			assert parent != null && diffItem != null;
			DiffItemDecoratorFactory.createView(parent, diffItem);
			parent.layout(true);
		}
	}
}
