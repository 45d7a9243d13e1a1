/*
 * Supplies JavaFX table cells that show a square thumbnail with a progress spinner, and limits how
 * much background image work those thumbnails start at once. Each cell's updateItem binds its
 * image view, spinner, pseudo-classes and row tooltip to the shown Thumbnail's properties, then
 * pushes that thumbnail onto a shared static stack. When the cell is reused or cleared, it takes
 * its previous thumbnail back off the stack. A daemon thread, started when the class loads, pops
 * from that stack and keeps up to four thumbnails requesting composition and BGRA conversion at a
 * time. The stack is the only state shared between threads, and every access locks the list
 * itself.
 */
package com.belbelio.mgd.ui.views.widgets;

import com.belbelio.mgd.core.util.NullUtils;

import java.util.LinkedList;

import javafx.application.Platform;
import javafx.beans.property.ReadOnlyBooleanWrapper;
import javafx.beans.value.ChangeListener;
import javafx.css.PseudoClass;
import javafx.geometry.Pos;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.Tooltip;
import javafx.scene.image.ImageView;
import javafx.scene.layout.StackPane;
import javafx.util.Callback;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class ThumbnailTableCellFactory<T> implements Callback<TableColumn<T, Thumbnail>, TableCell<T, Thumbnail>> {
	/**
	 * Number of worker slots, which is the most conversion requests the queue thread keeps in
	 * flight at once.
	 */
	private final static int NO_OF_IMAGE_CONVERSION_REQUESTS = 4;

	private static class ThumbnailTableCell<S> extends TableCell<S, Thumbnail> {

		private static final @NonNull PseudoClass CELL_THUMBNAIL_BACKGROUND = NullUtils.neverNull(PseudoClass.getPseudoClass("texturesViewImageBackground"));
		private static final @NonNull PseudoClass CELL_THUMBNAIL_NOT_LOADED = NullUtils.neverNull(PseudoClass.getPseudoClass("texturesViewImageNotAvailable"));

		/**
		 * Thumbnail this cell last queued. It is taken off the stack on the next updateItem, so a
		 * reused cell's earlier thumbnail is dropped if the worker has not yet picked it up.
		 */
		private @Nullable Thumbnail oldThumbnail = null;

		private final @NonNull ImageView imageView;
		private final @NonNull ProgressIndicator progressIndicator;
		private final @NonNull StackPane pane;

		private final @NonNull ReadOnlyBooleanWrapper cellThumbnailNotLoaded;
		private final @NonNull ReadOnlyBooleanWrapper cellThumbnailBackground;
		private final @NonNull Tooltip tooltip;

		public ThumbnailTableCell() {
			imageView = new ImageView();
			imageView.setPreserveRatio(true);

			progressIndicator = new ProgressIndicator();
			// NEGATIVE_INFINITY is Region.USE_PREF_SIZE, so min and max follow the pref size that
			// bindCellSizeToColumnWidth ties to the column width.
			progressIndicator.setMaxSize(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
			progressIndicator.setMinSize(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
			progressIndicator.setScaleShape(true);
			progressIndicator.setCenterShape(true);

			pane = new StackPane(progressIndicator, imageView);
			pane.setMaxSize(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
			pane.setMinSize(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
			pane.setAlignment(Pos.CENTER);

			setMaxSize(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
			setMinSize(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
			setAlignment(Pos.CENTER);

			cellThumbnailNotLoaded = new ReadOnlyBooleanWrapper(false);
			// The pseudo-class change is posted with runLater, so it is applied on the FX
			// application thread whichever thread changed the bound value.
			cellThumbnailNotLoaded.addListener((ChangeListener<Boolean>) (observable, oldValue, newValue) -> {
				Platform.runLater(() -> {pseudoClassStateChanged(CELL_THUMBNAIL_NOT_LOADED, newValue);});
			});

			cellThumbnailBackground = new ReadOnlyBooleanWrapper(false);
			cellThumbnailBackground.addListener((ChangeListener<Boolean>) (observable, oldValue, newValue) -> {
				Platform.runLater(() -> {pseudoClassStateChanged(CELL_THUMBNAIL_BACKGROUND, newValue);});
			});

			tooltip = new Tooltip();
			// The tooltip is attached to the whole row, and only while its text is non-empty.
			// Before the cell has a row, text changes are ignored.
			tooltip.textProperty().addListener((ChangeListener<String>) (observable, oldValue, newValue) -> {
				final TableRow<S> row = getTableRow();
				if (row == null) {
					return;
				}

				if (newValue == null || newValue.isEmpty()) {
					row.setTooltip(null);
				} else {
					row.setTooltip(tooltip);
				}
			});
		}

		@Override
		protected void updateItem(Thumbnail thumbnail, boolean empty) {
			super.updateItem(thumbnail, empty);
			final TableRow<S> row = getTableRow();
			// With no row yet, or an empty row, the cell is cleared below.
			@Nullable final S tableViewItem = row != null ? (S) row.getItem() : null;

			// Runs before the empty check, so clearing a cell also removes its stale queue entry.
			if (oldThumbnail != null) {
				ThumbnailTableCellFactory.removeFirst(oldThumbnail);
				oldThumbnail = null;
			}

			// Each property is unbound before being set, because setting a bound JavaFX property
			// throws.
			if (thumbnail == null || tableViewItem == null || empty) {
				cellThumbnailNotLoaded.unbind(); cellThumbnailNotLoaded.set(false);
				cellThumbnailBackground.unbind(); cellThumbnailBackground.set(false);

				progressIndicator.visibleProperty().unbind(); progressIndicator.visibleProperty().set(false);
				progressIndicator.progressProperty().unbind();

				imageView.imageProperty().unbind(); imageView.imageProperty().set(null);
				imageView.visibleProperty().unbind(); imageView.visibleProperty().set(false);
				imageView.scaleYProperty().unbind();

				setText(null);
				setGraphic(null);

				tooltip.textProperty().unbind();
				tooltip.setText(null);

				return;
			}

			// push and pop both work at the head, so the most recently shown cell is converted
			// first (last in, first out).
			ThumbnailTableCellFactory.push(thumbnail);

			oldThumbnail = thumbnail;

			imageView.imageProperty().bind(thumbnail.imageProperty());
			imageView.visibleProperty().bind(thumbnail.isLoadedProperty());
			imageView.scaleYProperty().bind(thumbnail.scaleYProperty());

			cellThumbnailBackground.bind(thumbnail.isLoadedProperty());
			cellThumbnailNotLoaded.bind(thumbnail.isFailedProperty());

			// The spinner shows only while the thumbnail is neither loaded, failed nor cancelled.
			progressIndicator.visibleProperty().bind(thumbnail.isLoadedProperty().or(thumbnail.isFailedProperty()).or(thumbnail.isCancelledProperty()).not());
			progressIndicator.progressProperty().bind(thumbnail.workerProgressProperty());

			tooltip.textProperty().bind(thumbnail.tooltipWholeMessageProperty());

			setGraphic(pane);
		}

		/**
		 * Height is bound to the column width too, so the cell, pane, spinner and image fit all
		 * form a square as wide as the column.
		 */
		public void bindCellSizeToColumnWidth(TableColumn<S, Thumbnail> column) {
			prefWidthProperty().bind(column.widthProperty());
			prefHeightProperty().bind(column.widthProperty());

			pane.prefWidthProperty().bind(widthProperty());
			pane.prefHeightProperty().bind(widthProperty());

			progressIndicator.prefWidthProperty().bind(pane.widthProperty());
			progressIndicator.prefHeightProperty().bind(pane.widthProperty());

			imageView.fitWidthProperty().bind(pane.widthProperty());
			imageView.fitHeightProperty().bind(pane.widthProperty());
		}
	}

	/**
	 * Used as a LIFO stack by the FX thread and the queue thread. It is only touched inside the
	 * synchronized helpers below.
	 */
	private final static LinkedList<Thumbnail> pendingThumbnails = new LinkedList<>();
	private static Thread pendingThumbnailsThread = null;

    private final static String IMAGE_CONVERSION_REQUESTS_QUEUE_THREAD = "ImageConversionRequestsQueueThread";

	static {
		// Keeps up to NO_OF_IMAGE_CONVERSION_REQUESTS conversions in flight, refilling finished slots from the queue
		pendingThumbnailsThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// A slot is refilled when it is empty or its thumbnail has finished. For example,
				// if slot 2 becomes loaded, the next pass pops one new thumbnail into it and
				// requests its conversion. If the stack is empty, the slot stays null.
				final @Nullable Thumbnail[] thumbnails = new Thumbnail[NO_OF_IMAGE_CONVERSION_REQUESTS];

			    for ( ;; ) {
			    	for (int j = 0; j < NO_OF_IMAGE_CONVERSION_REQUESTS; ++j) {
			    		Thumbnail thumbnail = thumbnails[j];

			    		if (thumbnail == null ||
			    			thumbnail.isLoadedProperty().get() ||
			    			thumbnail.isFailedProperty().get() ||
			    			thumbnail.isCancelledProperty().get()) {

			    			thumbnail = ThumbnailTableCellFactory.pop();

			    			if (thumbnail != null) {
			    				thumbnail.requestImageCompositionAndBGRAConversion();
			    			}

			    			thumbnails[j] = thumbnail;
			    		}

			    		try {
			    			// Sleeps 10 ms per slot, so one full pass over four slots takes about
			    			// 40 ms. Interrupts are swallowed and the loop continues.
			    			Thread.sleep(10);
			    		} catch (InterruptedException e) { }
			        }
		        }
		    }
		},
		IMAGE_CONVERSION_REQUESTS_QUEUE_THREAD);

		// Daemon, so this never-ending loop does not keep the JVM alive.
		pendingThumbnailsThread.setDaemon(true);
		pendingThumbnailsThread.start();
	}

	private final static @Nullable Thumbnail pop() {
		synchronized (pendingThumbnails) {
			// The size check is needed because LinkedList.pop throws NoSuchElementException on an
			// empty list.
			if (pendingThumbnails.size() != 0) {
				return pendingThumbnails.pop();
			}
			return null;
		}
	}

	private final static void push(final @NonNull Thumbnail thumbnail) {
		synchronized (pendingThumbnails) {
			pendingThumbnails.push(thumbnail);
		}
	}

	private final static void removeFirst(final @NonNull Thumbnail thumbnail) {
		synchronized (pendingThumbnails) {
			// Removes only the first matching entry. If the same thumbnail was pushed twice, one
			// copy stays queued.
			pendingThumbnails.remove(thumbnail);
		}
	}

	@Override
	public TableCell<T, Thumbnail> call(final TableColumn<T, Thumbnail> column) {
		// Each call builds a new cell whose size follows the given column's width.
		final ThumbnailTableCell<T> thumbnailTableCell = new ThumbnailTableCell<>();

		thumbnailTableCell.bindCellSizeToColumnWidth(column);

		return thumbnailTableCell;
	}
}
