/*
 * Wraps one asset image for display as a JavaFX thumbnail, keeping only a weak reference to its
 * image provider and loading the image on request through a loader task run on a shared background
 * pool. The task's image, progress, state and flip flag are bound into this object's properties on
 * the FX thread. Read-only views, four state booleans and a Y scale are derived from those
 * properties. Two tooltip strings set from outside are merged into one whole message whenever
 * either changes, and a failed load writes its reason into the error string.
 */
package com.belbelio.mgd.ui.views.widgets;

import com.belbelio.mgd.core.asset.texture.IImageData;
import com.belbelio.mgd.core.asset.texture.IImageProvider;
import com.belbelio.mgd.core.target.data.CompletableProgressFuture;
import com.belbelio.mgd.core.util.NamedRunnableThreadPoolExecutor;
import com.belbelio.mgd.core.util.NamedThreadFactory;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.utils.AlphaImage;
import com.belbelio.mgd.ui.utils.JavaFXImageLoaderTask;

import java.lang.ref.WeakReference;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.beans.InvalidationListener;
import javafx.beans.Observable;
import javafx.beans.binding.Bindings;
import javafx.beans.binding.BooleanBinding;
import javafx.beans.binding.IntegerBinding;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyBooleanWrapper;
import javafx.beans.property.ReadOnlyDoubleProperty;
import javafx.beans.property.ReadOnlyDoubleWrapper;
import javafx.beans.property.ReadOnlyIntegerProperty;
import javafx.beans.property.ReadOnlyIntegerWrapper;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.image.Image;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * @brief Class providing a JavaFX thumbnail entity for showing assets.
 */
public class Thumbnail {

	/**
	 * @brief Tooltip message listener behavior class.
	 */
	private class TooltipMessageListener implements InvalidationListener {
		/**
		 * Rebuilds the merged text from scratch on each invalidation, so it does not matter which
		 * source string changed.
		 */
		@Override
		public void invalidated(final Observable observable) {
			final @NonNull StringBuilder sb = new StringBuilder();
			// Null values count as empty, so neither part is ever printed as the word null.
			final @NonNull String tooltipErrorMessageText = NullUtils.nonNullOrDefault(tooltipErrorMessage.getValue(), "");
			final @NonNull String tooltipMessageText = NullUtils.nonNullOrDefault(tooltipMessage.getValue(), "");

			if (!tooltipErrorMessageText.isEmpty()) {
				sb.append(tooltipErrorMessageText);
			}

			if (!tooltipMessageText.isEmpty()) {
				// A newline is added only when both parts are present; e.g. error "E" and message
				// "M" give "E\nM", while "M" alone gives "M".
				if (!tooltipErrorMessageText.isEmpty()) {
					sb.append("\n");
				}
				sb.append(tooltipMessageText);
			}

			final @NonNull String wholeMessageText = sb.toString();
			// Setting the whole message notifies its own listeners, which is how users of the
			// merged tooltip see the update.
			tooltipWholeMessage.set(wholeMessageText);
		}
	};

	/** @brief Provider of image to show. */
	private @NonNull WeakReference<@Nullable IImageProvider> imageProvider;

	/** @brief Alpha mode set for this thumbnail. */
	private final @NonNull SimpleObjectProperty<AlphaImage.AlphaMode> alphaMode;

	/** @brief Image to show. */
	private final @NonNull ReadOnlyObjectWrapper<@Nullable Image> image;

	/** @brief Worker state. */
	private final @NonNull ReadOnlyObjectWrapper<Worker.State> workerState;

	/** @brief Worker flipped statement. */
	private final @NonNull ReadOnlyBooleanWrapper isFlipped;

	/** @brief Worker progress between 0 and 1. */
	private final @NonNull ReadOnlyDoubleWrapper workerProgress;

	/** @brief Worker loaded statement. */
	private final @NonNull ReadOnlyBooleanWrapper isLoaded;

	/** @brief Worker failed statement. */
	private final @NonNull ReadOnlyBooleanWrapper isFailed;

	/** @brief Worker running statement. */
	private final @NonNull ReadOnlyBooleanWrapper isRunning;

	/** @brief Worker cancelled statement. */
	private final @NonNull ReadOnlyBooleanWrapper isCancelled;

	/** @brief Possible tooltip error message set from outside. */
	private final @NonNull SimpleStringProperty tooltipErrorMessage = new SimpleStringProperty("");

	/** @brief Possible tooltip message set from outside. */
	private final @NonNull SimpleStringProperty tooltipMessage = new SimpleStringProperty("");

	/**
	 * @brief Summary of all tooltip messages formed by the tooltip messages set
	 * from outside.
	 */
	private final @NonNull SimpleStringProperty tooltipWholeMessage = new SimpleStringProperty("");

	/** @brief Scale applied to Y-axis. */
	private final @NonNull ReadOnlyIntegerWrapper scaleY;

	/**
	 * Constructor.
	 */
	public Thumbnail(final @NonNull IImageProvider imageProvider) {
		// The worker properties start unbound with defaults and are rebound to a loader task
		// later; the derived booleans below observe workerState itself, so they keep working after
		// it is rebound.
		this.image = new ReadOnlyObjectWrapper(null);
		this.workerState = new ReadOnlyObjectWrapper(Worker.State.READY);
		// Minus one is the JavaFX value for indeterminate progress, and the failure branch resets
		// to the same value.
		this.workerProgress = new ReadOnlyDoubleWrapper(-1);
		this.isLoaded = new ReadOnlyBooleanWrapper(false);
		// Each boolean is recomputed whenever workerState changes and matches a different state,
		// so at most one of loaded, failed, running and cancelled is true at a time.
		final BooleanBinding isLoadedBinding = Bindings.createBooleanBinding(() -> workerStateProperty().getValue() == Worker.State.SUCCEEDED, workerStateProperty());
		isLoaded.bind(isLoadedBinding);

		this.isFailed = new ReadOnlyBooleanWrapper(false);
		final BooleanBinding isFailedBinding = Bindings.createBooleanBinding(() -> workerStateProperty().getValue() == Worker.State.FAILED, workerStateProperty());
		isFailed.bind(isFailedBinding);

		this.isRunning = new ReadOnlyBooleanWrapper(false);
		final BooleanBinding isRunningBinding = Bindings.createBooleanBinding(() -> workerStateProperty().getValue() == Worker.State.RUNNING, workerStateProperty());
		isRunning.bind(isRunningBinding);

		this.isCancelled = new ReadOnlyBooleanWrapper(false);
		final BooleanBinding isCancelledBinding = Bindings.createBooleanBinding(() -> workerStateProperty().getValue() == Worker.State.CANCELLED, workerStateProperty());
		isCancelled.bind(isCancelledBinding);

		this.alphaMode = new SimpleObjectProperty<AlphaImage.AlphaMode>(AlphaImage.AlphaMode.USE_ALPHA);
		this.isFlipped = new ReadOnlyBooleanWrapper(false);

		// Only a weak reference is held, so the provider can be collected while this thumbnail
		// lives; a load request then takes the failure path.
		this.imageProvider = new WeakReference<>(imageProvider);

		// One listener instance is registered per source string; both write the same merged
		// result.
		this.tooltipMessage.addListener(new TooltipMessageListener());
		this.tooltipErrorMessage.addListener(new TooltipMessageListener());

		this.scaleY = new ReadOnlyIntegerWrapper();
		final Integer flip = -1;
		final Integer dontFlip = 1;
		// Follows isFlipped, which the loader task drives once bound: a flipped image gives -1 and
		// an unflipped one gives 1.
		final IntegerBinding scale = Bindings.createIntegerBinding(() -> isFlipped.get() ? flip : dontFlip, isFlipped);
		this.scaleY.bind(scale);
	}
	
	/**
	 * Updates the image provided for this thumbnail.
	 *
	 * @param newImageProvider New image provider to use for this thumbnail
	 */
	public void updateImageProvider(final @NonNull IImageProvider newImageProvider) {
		// Only the reference is replaced; an image already loaded or a load in progress is left
		// alone, and a new load starts only if the state is READY or CANCELLED.
		this.imageProvider = new WeakReference<>(newImageProvider);
	}
	
	/**
	 * @brief Returns the tooltip message container.
	 *
	 * @return The tooltip message container
	 */
	public SimpleStringProperty tooltipMessageProperty() {
		return tooltipMessage;
	}

	/**
	 * @brief Returns the whole tooltip message container.
	 *
	 * @return The whole tooltip message container
	 */
	public SimpleStringProperty tooltipWholeMessageProperty() {
		return tooltipWholeMessage;
	}

	/**
	 * @brief Returns the alpha mode property.
	 *
	 * @return Alpha mode property
	 */
	public @NonNull SimpleObjectProperty<AlphaImage.AlphaMode> alphaModeProperty() {
		return alphaMode;
	}

	// ###########################################################################
	// State
	// ###########################################################################
	public SimpleObjectProperty<Worker.State> workerStateProperty() {
		// The read-only wrapper is returned as a writable property, so callers can set or bind the
		// state directly.
		return workerState;
	}

	// ###################################
	// getter
	// ###################################
	public final Worker.State getWorkerState() {
		return workerStateProperty().get();
	}

	// ###################################
	// setter
	// ###################################
	public final void setWorkerState(final Worker.State state) {
		// Works only while workerState is unbound; once a load request has bound it to the task,
		// JavaFX rejects a direct set with an exception.
		workerStateProperty().set(state);
	}

	// ###################################
	// ready statements
	// ###################################
	public ReadOnlyBooleanProperty isLoadedProperty() {
		return isLoaded.getReadOnlyProperty();
	}

	public ReadOnlyBooleanProperty isFailedProperty() {
		return isFailed.getReadOnlyProperty();
	}

	public ReadOnlyBooleanProperty isRunningProperty() {
		return isRunning.getReadOnlyProperty();
	}

	public ReadOnlyBooleanProperty isCancelledProperty() {
		return isCancelled.getReadOnlyProperty();
	}

	// ###########################################################################
	// Progress
	// ###########################################################################
	public ReadOnlyDoubleProperty workerProgressProperty() {
		return workerProgress.getReadOnlyProperty();
	}

	// ###################################
	// getter
	// ###################################
	public final double getWorkerProgress() {
		return workerProgressProperty().get();
	}

	// ###################################
	// setter
	// ###################################
	public final void setWorkerProgress(final double workerProgress) {
		// Follows the same rule as the state setter: it succeeds only while workerProgress is not
		// bound to a loader task.
		this.workerProgress.set(workerProgress);
	}

	// ###########################################################################
	// Posterframe, which is the image to show
	// ###########################################################################
	public ReadOnlyObjectProperty<Image> imageProperty() {
		return image.getReadOnlyProperty();
	}

	// ###########################################################################
	// transformation
	// ###########################################################################
	public ReadOnlyIntegerProperty scaleYProperty() {
		return scaleY.getReadOnlyProperty();
	}

	/** @brief pool to run the JAVAFX image loader task in */
	private static final ExecutorService executorService = new NamedRunnableThreadPoolExecutor(4, 4, 60L, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>(),
			new NamedThreadFactory("Thumbnail pool"));

	/**
	 * Loads the image of an thumbnail.
	 */
	public synchronized void requestImageCompositionAndBGRAConversion() {
		// A new load starts only from READY or CANCELLED, so a thumbnail that is running, has
		// succeeded or has failed is not reloaded.
		if ((workerState.getValue() == Worker.State.READY) || (workerState.getValue() == Worker.State.CANCELLED)) {
			// The provider may have been collected, or may return no future; both cases lead to
			// the failure branch below.
			final IImageProvider provider = imageProvider.get();
			final CompletableProgressFuture<IImageData> imageDataFuture = (provider != null) ? provider.requestImageData() : null;
			if (imageDataFuture != null) {
				// The alpha mode is read once here to configure the task; later changes reach the
				// image through the binding added just below.
				final JavaFXImageLoaderTask imageLoaderTask = new JavaFXImageLoaderTask(imageDataFuture, alphaModeProperty().get() == AlphaImage.AlphaMode.USE_ALPHA);

				// When the task publishes its image, that image's alpha mode is bound to this
				// thumbnail's, so switching modes later needs no reload.
				imageLoaderTask.valueProperty().addListener((final ObservableValue<? extends AlphaImage> observable, final AlphaImage oldValue, final AlphaImage newValue) -> {
					final AlphaImage newImage = newValue;
					if (newImage != null) {
						/* We link here alpha mode so we could change it if necessary */
						newImage.alphaModeProperty().bind(alphaModeProperty());
					}
				});

				// The bindings are made on the FX application thread because these properties feed
				// the UI; until this runs, the state still reads as it did before.
				Platform.runLater(() -> {
					image.bind(imageLoaderTask.imageProperty());
					workerProgress.bind(imageLoaderTask.progressProperty());
					workerState.bind(imageLoaderTask.stateProperty());
					isFlipped.bind(imageLoaderTask.isFlippedProperty());
				});

				// The failure handler also moves to the FX thread and writes the reason into the
				// error tooltip, which updates the merged message.
				imageLoaderTask.addEventHandler(WorkerStateEvent.WORKER_STATE_FAILED, new EventHandler<Event>() {
					@Override
					public void handle(final Event event) {
						Platform.runLater(() -> {
							final Throwable t = imageLoaderTask.getException();

							String message = "";
							// The cause's message is used when a cause exists; otherwise the
							// throwable's own message is used.
							if (t.getCause() != null) {
								message = t.getCause().getMessage();
							} else {
								message = t.getMessage();
							}
							tooltipErrorMessage.set(message);
						});
					}
				});

				// The task runs on a static pool of four threads shared by every thumbnail; its
				// queue is unbounded, so extra requests wait rather than being rejected.
				CompletableFuture.runAsync(imageLoaderTask, executorService);
			} else {
				// Each property is unbound before it is set, because JavaFX rejects set on a bound
				// property; the image, progress and state are reset and the thumbnail is marked
				// failed.
				image.unbind();
				image.set(null);
				tooltipErrorMessage.set("Image has been garbage collected. This should only happen if the target has been closed.");
				workerProgress.unbind();
				workerProgress.set(-1);
				workerState.unbind();
				// Once the state is FAILED, the guard above ignores later load requests, even
				// after a new provider has been given.
				workerState.set(Worker.State.FAILED);
			}
		}
	}
}
