/*
 * Gives the source editor an in-memory document filled from the editor input's source item. There
 * is no annotation model, no operation runner and no saving, and every element is reported as
 * read-only and not modifiable.
 */
package com.belbelio.mali.mgd.editors;

import com.belbelio.mgd.ui.editorinput.SourceEditorInput;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableContext;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.source.IAnnotationModel;
import org.eclipse.ui.texteditor.AbstractDocumentProvider;

/**
 * Document provider of the source editor: the document holds the source of a
 * {@link SourceEditorInput} and cannot be changed.
 */
public class EditorDocumentProvider extends AbstractDocumentProvider {

	@Override
	protected IDocument createDocument(Object element) throws CoreException {
		final Document document = new Document();
		if (element instanceof SourceEditorInput) {
			final String source = ((SourceEditorInput) element).getSourceItem().getSource();
			// A missing source shows as an empty document, and inputs of any other type also get
			// an empty document.
			document.set(source != null ? source : ""); //$NON-NLS-1$
		}
		return document;
	}

	@Override
	protected IAnnotationModel createAnnotationModel(Object element) throws CoreException {
		// A null model means the editor has no annotation model, so it shows no annotations.
		return null;
	}

	@Override
	protected void doSaveDocument(IProgressMonitor monitor, Object element, IDocument document, boolean overwrite)
			throws CoreException {
		// The source of a trace cannot be changed.
	}

	@Override
	protected IRunnableContext getOperationRunner(IProgressMonitor monitor) {
		return null;
	}

	@Override
	public boolean isReadOnly(Object element) {
		return true;
	}

	@Override
	public boolean isModifiable(Object element) {
		return false;
	}
}
