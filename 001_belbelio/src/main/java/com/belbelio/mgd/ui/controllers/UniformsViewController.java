/*
 * Shows a two-level tree of the GL programs current in the navigated trace state, each with one
 * leaf per uniform. Every navigation event waits for that event's trace-state snapshot; when it
 * completes, buildTree creates expanded program nodes with uniform leaves and publishes the root
 * on the FX thread. A null snapshot publishes a null root. close removes the navigation listener
 * registered in the constructor.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.GlProgramHelper;
import com.belbelio.mgd.core.asset.programvariable.ShaderUniform;
import com.belbelio.mgd.core.navigation.INavigationChangedListener;
import com.belbelio.mgd.core.navigation.NavigationUriChangeEvent;
import com.belbelio.mgd.core.target.data.FutureExceptionFunction;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javafx.application.Platform;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.scene.control.TreeItem;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * An object to handle updates for the uniform tree view.
 */
public final class UniformsViewController implements INavigationChangedListener {
	private final @NonNull ReadOnlyObjectWrapper<TreeItem<UniformsViewItem>> root = new ReadOnlyObjectWrapper<>();

	/**
	 * Create a new instance.
	 */
	public UniformsViewController(){
		CoreInstance.getNavigationManager().addNavigationChangedListener(this);
	}

	/**
	 * Return a read only property for the root tree item.
	 *
	 * @return the property
	 */
	public ReadOnlyObjectProperty<TreeItem<UniformsViewItem>> rootProperty() {
		return root.getReadOnlyProperty();
	}

	/**
	 * Runs on whichever thread completes the snapshot future; only the final set of root is moved
	 * to the FX thread.
	 */
	private void buildTree(final @Nullable TraceStateSnapshot snapshot) {
		final TreeItem<UniformsViewItem> rootNode;

		if (snapshot != null) {
			rootNode = new TreeItem<>();
			for (final GlProgramAsset program : GlProgramHelper.getCurrentProgramAssets(snapshot)) {
				final TreeItem<UniformsViewItem> programTreeItem = new TreeItem<UniformsViewItem>(new UniformsViewItem(program));
				// Program nodes start expanded so that their uniforms are visible straight away.
				programTreeItem.setExpanded(true);
				rootNode.getChildren().add(programTreeItem);
				for (final UniformsViewItem uniformViewItem : getUniformItemsForProgram(program)){
					programTreeItem.getChildren().add(new TreeItem<UniformsViewItem>(uniformViewItem));
				}
			}
		} else {
			rootNode = null;
		}

		Platform.runLater(() -> root.set(rootNode));
	}

	private static List<UniformsViewItem> getUniformItemsForProgram(final @NonNull GlProgramAsset currentProgramAsset) {
		final List<UniformsViewItem> itemsToAdd = new ArrayList<>();

		// Null entries from the uniforms container are skipped, so a program may end up with fewer
		// leaves than it has entries.
		for (final ShaderUniform shaderUniform : currentProgramAsset.getUniformsContainer().getAllVariables()) {
			if (shaderUniform != null) {
				final UniformsViewItem item = new UniformsViewItem(shaderUniform);
				itemsToAdd.add(item);
			}
		}
		return itemsToAdd;
	}

	@Override
	public void onNavigationChanged(final @NonNull NavigationUriChangeEvent navigationUriChangeEvent) {
		// Failures of the snapshot future are passed to FutureExceptionFunction, and buildTree is
		// then not called for that event.
		navigationUriChangeEvent.getTraceStateSnapshotReady().thenAccept(new Consumer<@Nullable TraceStateSnapshot>() {
			@Override
			public void accept(final @Nullable TraceStateSnapshot snapshot) {
				buildTree(snapshot);
			}
		}).exceptionally(FutureExceptionFunction.get());
	}

	/**
	 * Stop listening for navigation changes.
	 */
	public void close(){
		CoreInstance.getNavigationManager().removeNavigationChangedListener(this);
	}

}
