/*
 * Builds a tree of render-pass dependencies for the frame selected through navigation. Navigation
 * events, handled on the FX thread, set the current model and frame, enable the generate button
 * only when a frame is selected, and swap in the root cached for the new model. generateTree shows
 * a root labelled with the frame, then runs a DependencyAnalyserTask on a background executor. It
 * adds child items and updates progress through Platform.runLater as results and progress arrive.
 * The controller also listens to the current model, so closing that model cancels the pending
 * analysis. dispose unregisters from navigation and cancels any analysis still running.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.navigation.INavigationChangedListener;
import com.belbelio.mgd.core.navigation.INavigationUriVisitor;
import com.belbelio.mgd.core.navigation.NavigationUriChangeEvent;
import com.belbelio.mgd.core.renderpassdependencies.DependencyAnalyserTask;
import com.belbelio.mgd.core.renderpassdependencies.IRenderPassDependency;
import com.belbelio.mgd.core.renderpassdependencies.RenderPassDependency;
import com.belbelio.mgd.core.renderpassdependencies.RenderPassDependencySet;
import com.belbelio.mgd.core.target.data.CompletableProgressFuture;
import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.data.IFunctionCallModelListener;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.io.AbstractTarget;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.core.util.NamedRunnableThreadPoolExecutor;
import com.belbelio.mgd.core.util.NamedThreadFactory;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

import javafx.application.Platform;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyBooleanWrapper;
import javafx.beans.property.ReadOnlyDoubleProperty;
import javafx.beans.property.ReadOnlyDoubleWrapper;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.scene.control.TreeItem;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class RenderPassDependencyViewController implements INavigationChangedListener, IFunctionCallModelListener {
	private final ReadOnlyObjectWrapper<TreeItem<IRenderPassDependency>> rootItem = new ReadOnlyObjectWrapper<>();
	private final ReadOnlyBooleanWrapper isGenerateButtonDisabled = new ReadOnlyBooleanWrapper(true);

	/**
	 * Weak keys let a model's cached tree be dropped once the model is no longer referenced
	 * elsewhere.
	 */
	private final Map<TraceDataModel, TreeItem<IRenderPassDependency>> rootItemCache = new WeakHashMap<>();
	/**
	 * Written only inside the runLater of onNavigationChanged and read inside the runLater of
	 * generateTree, so both happen on the FX thread.
	 */
	TraceDataModel currentModel = null;
	Frame currentFrame = null;
	private DependencyAnalyserTask currentDependencyAnalyserTask = null;
	private CompletableProgressFuture<List<RenderPassDependencySet>> renderDependencyFuture = null;
	final ReadOnlyBooleanWrapper progressVisible = new ReadOnlyBooleanWrapper(false);
	private final ReadOnlyBooleanWrapper contentToDisplay = new ReadOnlyBooleanWrapper(false);

	final ReadOnlyDoubleWrapper progress = new ReadOnlyDoubleWrapper(0.0);
	private final @NonNull ExecutorService executor = new NamedRunnableThreadPoolExecutor(// single background thread
			1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
			new NamedThreadFactory("RenderPassDependecyViewController pool"));

	/**
	 * contentToDisplay stays true whenever any root is set, even one with no children yet.
	 */
	public RenderPassDependencyViewController() {
		CoreInstance.getNavigationManager().addNavigationChangedListener(this);
		contentToDisplay.bind(rootItem.isNotNull());
	}

	public void dispose() {
		CoreInstance.getNavigationManager().removeNavigationChangedListener(this);
		disposeDependencyAnalyserTask(currentModel);
		currentModel = null;
		currentFrame = null;
	}

	/**
	 * Cancels the current future whichever model it was started for; the model argument only
	 * decides which model stops being listened to, and null skips that step.
	 */
	private void disposeDependencyAnalyserTask(@Nullable TraceDataModel model) {
		if (renderDependencyFuture != null) {
			renderDependencyFuture.cancel(true);
		}
		if (model != null) {
			model.removeListener(this);
		}
	}

	public void generateTree() {
		// Reading the frame and model on the FX thread keeps them consistent with the updates made
		// in onNavigationChanged.
		Platform.runLater(() -> {
			@Nullable
			Frame frame = currentFrame;
			@Nullable
			TraceDataModel model = currentModel;
			if (frame != null && model != null) {
				TreeItem<IRenderPassDependency> root = new TreeItem<IRenderPassDependency>(
						new IRenderPassDependency() {
							@Override
							public String getAsString() {
								return frame.getLabelText();
							}
						});
				// The root is shown straight away with no children; the children are added when
				// the analysis completes.
				rootItem.set(root);

				// Task and future are assigned together, so a non-null task means the future is
				// non-null too. An unfinished earlier run is cancelled before a new one replaces
				// it.
				if (currentDependencyAnalyserTask != null && !renderDependencyFuture.isDone()) {
					renderDependencyFuture.cancel(true);
					progressVisible.set(false);
				}
				currentDependencyAnalyserTask = new DependencyAnalyserTask(model, frame);
				progressVisible.set(true);
				renderDependencyFuture = currentDependencyAnalyserTask.getFuture();
				// On success, one child is added per dependency set, with one grandchild per
				// dependency. On failure frameDependencies is null, nothing is added, and progress
				// is hidden by the exceptionally stage instead.
				renderDependencyFuture
						.whenComplete(
								new BiConsumer<List<RenderPassDependencySet>, Throwable>() {
									@Override
									public void accept(List<RenderPassDependencySet> frameDependencies, Throwable u) {
										Platform.runLater(() -> {
											if (frameDependencies != null) {
												for (RenderPassDependencySet currentRenderPassDependencyList : frameDependencies) {
													TreeItem<IRenderPassDependency> renderPassDependencyListTreeItem = new TreeItem<IRenderPassDependency>(
															currentRenderPassDependencyList);
													root.getChildren().add(renderPassDependencyListTreeItem);

													for (RenderPassDependency currentRenderPassDependency : currentRenderPassDependencyList
															.getRenderPassDependencies()) {
														TreeItem<IRenderPassDependency> renderPassDependencyItem = new TreeItem<IRenderPassDependency>(
																currentRenderPassDependency);
														renderPassDependencyListTreeItem.getChildren()
																.add(renderPassDependencyItem);
													}

												}
												progressVisible.set(false);

											}
										});
									}
								})
						.exceptionally(t -> {
							progressVisible.set(false);
							return null;
						});

				// incProgress ignores n and counts calls, e.g. with totalWork 4, two calls give
				// progress 0.5.
				renderDependencyFuture.addMonitor(new ICoreProgressMonitor() {
					private int totalWork;
					private int currentWorkDone;

					@Override
					public void setTask(String name, int totalWork) {
						this.totalWork = totalWork;
						currentWorkDone = 0;
						Platform.runLater(() -> {
							progress.set(0.0);
						});
					}

					@Override
					public void incProgress(int n) {
						currentWorkDone++;
						Platform.runLater(() -> {
							progress.set(currentWorkDone / ((double) totalWork));
						});
					}

					// Always false, so this monitor never asks the task to stop; cancelling goes
					// through the future instead.
					@Override
					public boolean isCancelled() {
						return false;
					}
				});
				// Submitted only after the completion callback and the monitor are attached, so
				// the first progress events reach the monitor.
				executor.execute(currentDependencyAnalyserTask);
			}
		});
	}

	public ReadOnlyObjectProperty<TreeItem<IRenderPassDependency>> getRootProperty() {
		return rootItem.getReadOnlyProperty();
	}

	public ReadOnlyBooleanProperty isGenerateButtonDisabled() {
		return isGenerateButtonDisabled.getReadOnlyProperty();
	}

	@Override
	public void onNavigationChanged(@NonNull NavigationUriChangeEvent navigationUriChangeEvent) {
		// The visitor sets the current model and frame from the new URI; dontCare clears both.
		Platform.runLater(() -> {
			TraceDataModel oldModel = currentModel;
			navigationUriChangeEvent.newUriAccept(new INavigationUriVisitor<Void>() {

				@Override
				public Void dontCare() {
					currentModel = null;
					currentFrame = null;
					return null;
				}

				@Override
				public Void visit(@NonNull AbstractTarget target, @NonNull TraceDataModel model) {
					currentModel = model;
					currentFrame = null;
					return null;
				}

				@Override
				public Void visit(@NonNull AbstractTarget target, @NonNull TraceDataModel model,
						@NonNull Frame frame) {
					currentModel = model;
					currentFrame = frame;
					return null;
				}
			});

			// apply model change
			isGenerateButtonDisabled.set(currentFrame == null);
			TraceDataModel newModel = currentModel;
			// On a model change, the old model's tree is cached and its listener removed, the new
			// model's cached tree (or null) is shown, and progress is hidden. A running analysis
			// is not cancelled here.
			if (oldModel != newModel) {
				if (oldModel != null) {
					rootItemCache.put(oldModel, rootItem.get());
					oldModel.removeListener(this);
				}

				TreeItem<IRenderPassDependency> newRootItem = null;
				if (newModel != null) {
					newModel.addListener(this);
					newRootItem = rootItemCache.get(newModel);
				}
				rootItem.set(newRootItem);

				progressVisible.set(false);
				currentModel = newModel;
			}

		});
	}

	public ReadOnlyDoubleProperty progress() {
		return progress.getReadOnlyProperty();
	}

	public ReadOnlyBooleanProperty progressVisible() {
		return progressVisible.getReadOnlyProperty();
	}

	public ReadOnlyBooleanProperty contentToDisplay() {
		return contentToDisplay.getReadOnlyProperty();
	}

	/**
	 * Nothing to do; the tree is built only on request.
	 */
	@Override
	public void onFunctionCallModelComplete(@NonNull TraceDataModel completedModel) {

	}

	@Override
	public void onFunctionCallModelClose(@NonNull TraceDataModel closingModel, @NonNull ICoreProgressMonitor monitor) {
		// Closing a model cancels the pending analysis and stops listening to that model.
		disposeDependencyAnalyserTask(closingModel);

	}
}
