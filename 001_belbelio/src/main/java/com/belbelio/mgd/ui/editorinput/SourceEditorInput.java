/*
 * Identifies the source editor for one source provider of one trace model. It holds the provider
 * strongly and the model weakly, and it names the editor from both. Equality is by identity of
 * provider and model, so the workbench can find an editor already open on the same input.
 * isConnectedToModel lets callers pick out the inputs of a given model.
 */
package com.belbelio.mgd.ui.editorinput;

import com.belbelio.mgd.core.asset.SourceAsset;
import com.belbelio.mgd.core.asset.SourceProvider;
import com.belbelio.mgd.core.target.data.TraceDataModel;

import java.lang.ref.WeakReference;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * Editor input for the source of a shader or CL program of a trace model. Its name is made from
 * the source asset and the current name of the model.
 */
public class SourceEditorInput implements IEditorInput {
	private final @NonNull SourceProvider sourceItem;
	/**
	 * Weak, so an open editor does not keep a closed trace's model in memory.
	 */
	private final @NonNull WeakReference<TraceDataModel> model;

	public SourceEditorInput(@NonNull SourceProvider sourceItem, @NonNull TraceDataModel model) {
		this.sourceItem = sourceItem;
		this.model = new WeakReference<>(model);
	}

	/**
	 * @return the source shown by the editor
	 */
	public @NonNull SourceProvider getSourceItem() {
		return sourceItem;
	}

	/**
	 * @return true if this input shows data of the given model
	 */
	public boolean isConnectedToModel(@Nullable TraceDataModel otherModel) {
		// A null argument never matches, even when the weak reference has been cleared.
		return otherModel != null && model.get() == otherModel;
	}

	@Override
	public boolean exists() {
		// Returning false here, together with a null persistable, keeps the workbench from listing
		// or saving this input for a later session.
		return false;
	}

	@Override
	public @Nullable ImageDescriptor getImageDescriptor() {
		return null;
	}

	@Override
	public String getName() {
		final SourceAsset asset = sourceItem.getSourceAsset();
		final String assetName = asset != null ? asset.getLabelText() : "Source"; //$NON-NLS-1$
		final TraceDataModel localModel = model.get();
		if (localModel == null) {
			return assetName;
		}
		// For example, asset label "main.frag" and model name "Trace 1" give "main.frag - Trace
		// 1". Once the model has been collected only the asset part is left, and with no source
		// asset the name is "Source".
		return assetName + " - " + localModel.getModelName(); //$NON-NLS-1$
	}

	@Override
	public @Nullable IPersistableElement getPersistable() {
		return null;
	}

	@Override
	public String getToolTipText() {
		return getName();
	}

	@Override
	public @Nullable <T> T getAdapter(Class<T> adapter) {
		return null;
	}

	/**
	 * Two inputs are equal when they show the same source provider of the same model, so opening it again
	 * activates the editor already open.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof SourceEditorInput)) {
			return false;
		}
		final SourceEditorInput other = (SourceEditorInput) obj;
		return sourceItem == other.sourceItem && model.get() == other.model.get();
	}

	@Override
	public int hashCode() {
		// Only the provider feeds the hash. Inputs that are equal share the same provider, so they
		// share the hash whatever their model.
		return System.identityHashCode(sourceItem);
	}
}
