/*
 * Lets a shader source be saved only after its current text compiles without errors in the offline
 * GLES compiler. doSave picks the vertex or fragment stage from the source type of the input that
 * the parent editor keeps, compiles the text shown in the widget, and waits for the result. Each
 * compiler error is logged and the save stops. On success it runs the standard text-editor save
 * steps.
 */
package com.belbelio.mali.mgd.editors;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.asset.SourceProvider;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.offlinecompiler.GlShaderCompiler;
import com.belbelio.mgd.core.offlinecompiler.GlShaderCompilerError;
import com.belbelio.mgd.core.offlinecompiler.GlShaderStats;
import com.belbelio.mgd.core.util.CoreLogging;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.texteditor.IDocumentProvider;

public class ShaderOverrideEditor extends SourceEditor {

	public ShaderOverrideEditor() {
		super(new ShaderOverrideDocumentProvider());
	}

	public static String getID() {
		return "com.belbelio.mali.mgd.editors.essl.ShaderOverrideEditor";
	}
	
	public String getCurrentEditorText() {
		return getSourceViewer().getTextWidget().getText();
	}

	@Override
	public void doSave(IProgressMonitor progressMonitor) {
		GlShaderCompiler shaderCompiler = CoreInstance.getGlShaderCompiler();
		
		GlShaderStats theStats;
		switch (sourceEditorInput.getSourceItem().getSourceType()) {
			case VERTEX:
				// join blocks the calling thread until compilation finishes, so the save waits for
				// the stats.
				theStats = shaderCompiler.compile(getCurrentEditorText(), KapiSpec.GLES.constants.GL_VERTEX_SHADER).join();
				break;
			case FRAGMENT:
				theStats = shaderCompiler.compile(getCurrentEditorText(), KapiSpec.GLES.constants.GL_FRAGMENT_SHADER).join();
				break;
			// Only vertex and fragment sources are checked; any other type, such as COMPUTE, is
			// logged and never saved.
			default:
				CoreLogging.severeNoAssert(null, "The compilation of this shader type is unsupported");
				return;
		}
				

		List<GlShaderCompilerError> generatedErrors = theStats.getErrorMessages();
		
		// Abort if there are errors.
		if (!generatedErrors.isEmpty()) {
			for (GlShaderCompilerError error : generatedErrors) {
				CoreLogging.info(null, error.getErrorText());
			}
	        CoreLogging.severeNoAssert(null, "Save aborted as compilation was unsuccessful. Please consult console for more information.");

			return;
		}
		
		CoreLogging.info(null, "Compilation successful");
	
		IDocumentProvider documentProvider= getDocumentProvider();
		if (documentProvider == null) {
			return;
		}

		// Refresh and validate the input's state before writing; performSave(false, …) writes
		// without forcing an overwrite.
		updateState(getEditorInput());
		validateState(getEditorInput());
		performSave(false, progressMonitor);			
	}
}
