/*
 * Base text editor for shader and kernel sources. Both constructors install the syntax-colouring
 * configuration, backed by this editor's ColorManager, plus a document provider, either the
 * default one or one supplied by a subclass. When the input is a SourceEditorInput, it is kept for
 * subclasses and the tab icon is picked from its source type. Save As is disabled and closing does
 * not prompt to save. A trace-model rename refreshes the title only for editors connected to that
 * model.
 */
package com.belbelio.mali.mgd.editors;

import com.belbelio.mgd.core.asset.SourceProvider;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.ui.Images;
import com.belbelio.mgd.ui.editorinput.IModelConnectedEditor;
import com.belbelio.mgd.ui.editorinput.SourceEditorInput;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.editors.text.TextEditor;

public class SourceEditor extends TextEditor implements IModelConnectedEditor {

	public SourceEditor() {
		super();
		// colorManager is already non-null here even though it is declared below, because Java
		// runs field initializers after super() and before the rest of the constructor body.
		setSourceViewerConfiguration(new EditorConfiguration(colorManager));
		setDocumentProvider(new EditorDocumentProvider());
	}
	
	public static String getID() {
		return "com.belbelio.mali.mgd.editors.essl.ESSLEditor";
	}

	public SourceEditor(EditorDocumentProvider inputProvider) {
		super();
		setSourceViewerConfiguration(new EditorConfiguration(colorManager));
		setDocumentProvider(inputProvider);
	}
	
	@Override
	public void createPartControl(Composite parent) {
		super.createPartControl(parent);
		// Clearing the widget's menu removes the right-click context menu from the text area.
		getSourceViewer().getTextWidget().setMenu(null);
	}
	
	private final ColorManager colorManager = new ColorManager();
	
	protected SourceEditorInput sourceEditorInput;

	@Override
	public void dispose() {
        // The colours are released before the base editor is disposed.
        colorManager.dispose();
       	super.dispose();
	}
	
	@Override
	public void doSaveAs() {}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

	@Override
	public boolean isSaveOnCloseNeeded() {
		// With false, closing an editor that has unsaved changes does not ask to save them.
		return false;
	}

	@Override
	protected void doSetInput(IEditorInput newInput) throws CoreException {
		// The base class connects the document first, and only then is the input inspected.
		super.doSetInput(newInput);

		// For any other input type, sourceEditorInput keeps its previous value and the title image
		// is left unchanged.
		if (newInput instanceof SourceEditorInput) {
			sourceEditorInput = (SourceEditorInput)newInput;
			SourceProvider srcProvider = sourceEditorInput.getSourceItem();
			switch (srcProvider.getSourceType()) {
				case VERTEX:
					setTitleImage(Images.SHADER_VERTEX);
					break;
				case FRAGMENT:
					setTitleImage(Images.SHADER_FRAGMENT);
					break;
				case COMPUTE:
					setTitleImage(Images.SHADER_COMPUTE);
					break;
				case GEOMETRY:
					setTitleImage(Images.SHADER_GEOMETRY);
					break;
				case TESS_CONTROL:
					setTitleImage(Images.SHADER_TESS_CONTROL);
					break;
				case TESS_EVALUATION:
					setTitleImage(Images.SHADER_TESS_EVALUATION);
					break;
				case CL:
					setTitleImage(Images.KERNEL_COMPUTE);
					break;
				// Unlisted source types clear the tab icon instead of keeping an earlier one.
				default:
					setTitleImage(null);
			}

			annotateSource();
		}
	}
	
	protected static void annotateSource() {}
	
	/**
	 * The index -1 makes fill append the action's item at the end of the menu.
	 */
	private static void addActionToMenu(Menu parent, Action action) {
		ActionContributionItem item= new ActionContributionItem(action);
		item.fill(parent, -1);
	}
	
	@SuppressWarnings("unused")
	private static void removeActionFromMenu(Menu parent, Action action) {
		ActionContributionItem item= new ActionContributionItem(action);
		item.fill(parent, -1);
	}

	/**
	 * Refresh the title of any open editor dependent upon the model name
	 * @param model The trace model whose name has changed
	 */
	@Override
	@SuppressWarnings("restriction")
	public void refreshModelName(TraceDataModel model) {
		// Firing both properties makes the workbench re-read the title and the dirty state of this
		// editor.
		if (sourceEditorInput.isConnectedToModel(model)) {
			firePropertyChange(org.eclipse.ui.IEditorPart.PROP_DIRTY);
			firePropertyChange(org.eclipse.ui.IWorkbenchPart.PROP_TITLE);
		}
	}
}
