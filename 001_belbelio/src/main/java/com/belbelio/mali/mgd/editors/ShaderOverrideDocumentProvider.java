/*
 * Reuses the source editor's document building but makes the document writable. Saving writes the
 * text back to the input's source item. Every dirty-state change, including the reset when the
 * editor closes, reaches that item before the listeners notified by the superclass.
 */
package com.belbelio.mali.mgd.editors;

import com.belbelio.mgd.ui.editorinput.SourceEditorInput;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.text.IDocument;

/**
 * Document provider of the shader override editor: the document can be edited, and saving it
 * sets the new source of the override's {@link com.belbelio.mgd.core.asset.SourceProvider}, which
 * is told whether the document holds unsaved edits.
 */
public class ShaderOverrideDocumentProvider extends EditorDocumentProvider {

	@Override
	protected void doSaveDocument(IProgressMonitor monitor, Object element, IDocument document, boolean overwrite)
			throws CoreException {
		// Inputs of other types are saved nowhere, and the call returns without error.
		if (element instanceof SourceEditorInput) {
			((SourceEditorInput) element).getSourceItem().setSource(document.get());
		}
	}

	@Override
	protected void fireElementDirtyStateChanged(Object element, boolean isDirty) {
		if (element instanceof SourceEditorInput) {
			((SourceEditorInput) element).getSourceItem().setDirty(isDirty);
		}
		super.fireElementDirtyStateChanged(element, isDirty);
	}

	@Override
	protected void disposeElementInfo(Object element, ElementInfo info) {
		// Closing the editor drops its unsaved edits.
		if (element instanceof SourceEditorInput) {
			((SourceEditorInput) element).getSourceItem().setDirty(false);
		}
		super.disposeElementInfo(element, info);
	}

	@Override
	public boolean isReadOnly(Object element) {
		return false;
	}

	@Override
	public boolean isModifiable(Object element) {
		return true;
	}
}
