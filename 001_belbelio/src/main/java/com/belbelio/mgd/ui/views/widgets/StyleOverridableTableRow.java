package com.belbelio.mgd.ui.views.widgets;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.util.Callback;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Special behavior class for JavaFX table row cells allowing to redefine
 * their style anytime a refreshing event happens.
 *
 * @param <T> The type of data in the table
 */
public class StyleOverridableTableRow<T> implements Callback<TableView<T>, TableRow<T>> {
	
	/**
	 * Implementations receive the old and new row index and may set any style on the row.
	 */
	public interface IStyleUpdater<T> {
		/**
		 * Interface allowing to automatically update a row style when an update occurs.
		 *
		 * @param row The row to update
		 * @param oldValue The old value of the updated property
		 * @param newValue The new value of the updated property
		 */
		public void update(final TableRow<T> row, final Number oldValue, final Number newValue);
	}
	
	/** The original row factory. */
	private final @NonNull Callback<TableView<T>, TableRow<T>> originalFactory;
	
	/** The style updater. */
	private final @NonNull IStyleUpdater<T> styleUpdater;

	/**
	 * Initializes a new StyleOverridableTableRow instance.
	 *
	 * @param originalFactory The original row factory
	 * @param styleUpdater The style updater
	 */
	public StyleOverridableTableRow(@Nullable final Callback<TableView<T>, TableRow<T>> originalFactory, final @NonNull IStyleUpdater<T> styleUpdater) {
		// With no original factory, plain TableRow instances are created, so the row updater
		// always has a row to decorate.
		this.originalFactory = originalFactory != null ? originalFactory : (tableView -> new TableRow<>());
		this.styleUpdater = styleUpdater;
	}
	
	/**
	 * Initializes a new StyleOverridableTableRow instance with no original row factory.
	 *
	 * @param styleUpdater The style updater
	 */
	public StyleOverridableTableRow(final @NonNull IStyleUpdater<T> styleUpdater) {
		this(null, styleUpdater);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public TableRow<T> call(TableView<T> tableView) {
		// Rows come from the wrapped factory so its behaviour is kept, and only an index listener
		// is added on top.
		final TableRow<T> row = originalFactory.call(tableView);

		/* Adding a changelistener able to update the row style when the index changes */
		final ChangeListener<? super Number> handler = new ChangeListener<Number>() {
			@Override
			public void changed(final ObservableValue<? extends Number> obs, final Number oldValue, final Number newValue) {
				update(row, oldValue, newValue);
			}
		};
		// JavaFX reuses rows for different items by changing their index, so restyling on index
		// changes keeps the style in step with the displayed item. The listener stays for the
		// whole life of the row.
		row.indexProperty().addListener(handler);
		
		return row;
	}

	/**
	 * Override the row style.
	 *
	 * @param row The row to update
	 * @param oldValue The old value of the updated property
	 * @param newValue The new value of the updated property
	 */
	private void update(final TableRow<T> row, final Number oldValue, final Number newValue) {
		styleUpdater.update(row, oldValue, newValue);
	}
}
