package com.belbelio.mgd.ui.controls;

import com.belbelio.mgd.core.util.NullUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import javafx.application.Platform;
import javafx.beans.binding.Bindings;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.beans.value.WeakChangeListener;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.chart.PieChart;
import javafx.scene.chart.PieChart.Data;
import javafx.scene.input.MouseEvent;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Wrapper class containing a pie chart, used for updating and retrieving information regarding
 * the chart.
 */
public class SelectablePieChartController<T> {
	/**
	 * Wrapper class used to associate a piece of data with an optional tooltip and an optional
	 * object reference.
	 *
	 * @param <E> the type of the linked data item.
	 */
	public static class SelectableData<E> implements Comparable<SelectableData<E>> {
		private final Data pieChartData;
		/**
		 * Held weakly so a slice never keeps its linked item alive; callers must handle get()
		 * returning null once the item is collected.
		 */
		private final @NonNull WeakReference<@Nullable E> linkedItem;
		private final @NonNull String tooltip;

		/**
		 * Create the selectable data pair.
		 *
		 * @param labelText the slice label text.
		 * @param value the slice's value.
		 * @param linkedItem the item linked to the slice.
		 * @param tooltip the tooltip text.
		 */
		public SelectableData(
				@NonNull String labelText, double value, @NonNull E linkedItem,
				@NonNull String tooltip) {
			pieChartData = new Data(labelText, value);
			this.linkedItem = new WeakReference<E>(linkedItem);
			this.tooltip = tooltip;
		}

		/**
		 * Get the underlying pie chart data.
		 */
		public Data getPieChartData() {
			return pieChartData;
		}

		/**
		 * Get the item linked to the slice.
		 */
		public @NonNull WeakReference<@Nullable E> getLinkedItem() {
			return linkedItem;
		}

		/**
		 * Get the tooltip text.
		 */
		public @NonNull String getTooltip() {
			return tooltip;
		}

		@Override
		public int compareTo(SelectableData<E> other) {
			// Orders by slice value only, so two slices with equal values compare as 0 even when
			// their labels or items differ.
			return Double.compare(pieChartData.getPieValue(), other.pieChartData.getPieValue());
		}
	}

	/**
	 * Default constructor.
	 */
	public SelectablePieChartController() {
		// Add a listener for the selectable data so that their representation within the chart
		// can be updated properly with new listeners and event handlers.
		selectableData.addListener(
				new ListChangeListener<SelectableData<T>>() {
					@Override
					public void onChanged(ListChangeListener.Change<? extends SelectableData<T>> c) {
						// Each change step builds its own list of added slices, and the runLater
						// below replaces the chart data with just that list.
						while (c.next()) {
							final ObservableList<Data> pieVerticesData =
									FXCollections.observableArrayList();

							for (final SelectableData<T> dataAdded : c.getAddedSubList()) {
								// The slice node only exists once the chart has laid out this
								// Data, so wiring is deferred to the node listener below.
								pieVerticesData.add(dataAdded.pieChartData);

								// Wait for the slice's node to be created within the chart; once it
								// exists it is safe to alter it and add the listener and event
								// handler.
								dataAdded
										.pieChartData
										.nodeProperty()
										.addListener(
												new ChangeListener<Node>() {
													@Override
													public void changed(
															final ObservableValue<? extends Node> observableNode,
															final Node oldNodeValue,
															final Node newNodeValue) {
														// The node can be reset to null, for example when
														// the slice leaves a chart; there is nothing to wire
														// until a real node appears.
														if (newNodeValue == null) {
															return;
														}
														if (nodeAlterationCallBack != null) {
															nodeAlterationCallBack.accept(
																	newNodeValue, dataAdded);
														}
														if (changelistenerFactory != null) {
															final ChangeListener<@Nullable T> linkedListener =
																	changelistenerFactory.apply(dataAdded);
															// The property holds the listener only weakly, so
															// the strong reference kept in the listeners map is
															// what keeps it from being collected.
															selectedItem.addListener(
																	new WeakChangeListener<>(linkedListener));
															listeners.put(dataAdded, linkedListener);
															// Fires once straight away so the new slice reflects
															// the current selection without waiting for the next
															// change.
															linkedListener.changed(
																	selectedItem, null, selectedItem.get());
														}
														newNodeValue.addEventHandler(
																MouseEvent.MOUSE_CLICKED,
																new MouseClickEvent(dataAdded.getLinkedItem()));
													}
												});
							}

							// Deferred to the FX thread; the added list is captured now, so later
							// changes to selectableData do not alter what is applied here.
							Platform.runLater(
									() -> {
										data.clear();
										data.addAll(pieVerticesData);
									});

							for (final SelectableData<T> dataRemoved : c.getRemoved()) {
								// Dropping the map entry leaves the weak listener collectable,
								// which unregisters it from selectedItem over time.
								listeners.remove(dataRemoved);
							}
						}
					}
				});
	}

	/**
	 * Set the on-click event handler's consumer.
	 */
	public void setOnClickConsumer(@NonNull Consumer<T> onClickEvent) {
		this.onClickEvent = onClickEvent;
	}

	/**
	 * Set the on-double-click event handler's consumer.
	 */
	public void setOnDoubleClickConsumer(@NonNull Consumer<T> onDoubleClickConsumer) {
		this.onDoubleClickConsumer = onDoubleClickConsumer;
	}

	/**
	 * Set the node alteration callback.
	 */
	public void setNodeAlterationCallBack(
			BiConsumer<Node, SelectableData<T>> nodeAlterationCallBack) {
		this.nodeAlterationCallBack = nodeAlterationCallBack;
	}

	/**
	 * Set the factory used to create a new change-listener.
	 */
	public void setChangelistenerFactory(
			Function<@NonNull SelectableData<T>, ChangeListener<@Nullable T>> changelistenerFactory) {
		this.changelistenerFactory = changelistenerFactory;
	}

	/**
	 * Get the observable list of data.
	 */
	public @NonNull ObservableList<Data> getData() {
		return data;
	}

	/**
	 * Get the property required by the change listener.
	 */
	public final @NonNull ObjectProperty<@Nullable T> getSelectedItemProperty() {
		return selectedItem;
	}

	/**
	 * Set the list of selectable data.
	 */
	public void setData(ObservableList<SelectableData<T>> data) {
		// The internal list mirrors the given list from here on; calling this again adds a further
		// binding rather than replacing the first.
		Bindings.bindContent(selectableData, data);
	}

	/**
	 * Get the angle which corresponds to the center of a slice in the pie-chart, in radians.
	 *
	 * @param data the data retrieved from the underlying pie chart.
	 * @return the slice's center angle in radians, if the data is within the chart. 0 otherwise.
	 */
	public static double getSliceCenterAngle(Data data) {
		final PieChart chart = data.getChart();

		if (chart == null) {
			// A Data not yet added to a chart has no position, so 0 is returned as the documented
			// fallback.
			return 0;
		}

		// We now need to determine where the center of the slice is located, we do this
		// by summing the value of all slices iterated till we reach the one required. Once
		// this one is reached, we add the value divided by two - this is the slice's center.
		// We also maintain a totalPieValue so we can calculate the center in percentage.

		// A 90 degree offset is added and the chart's start angle subtracted when converting
		// to radians.
		double dataPieValue = 0;
		double totalPieValue = 0;

		boolean foundPieData = false;

		for (final Data pieData : chart.getData()) {
			if (pieData == data) {
				// Adds half of the target slice's value to the values of every slice before it,
				// giving its midpoint. With values 10, 20, 30 and the second slice as the target,
				// this is 10 + 10 = 20 out of 60, or 120 degrees before the offset.
				dataPieValue += pieData.getPieValue() / 2;
				foundPieData = true;
			} else if (!foundPieData) {
				dataPieValue += pieData.getPieValue();
			}

			// When every slice is 0 the total is 0, the division below gives NaN, and the angle is
			// NaN.
			totalPieValue += pieData.getPieValue();
		}

		final boolean clockwise = chart.clockwiseProperty().get();
		final double angle =
			Math.toRadians((dataPieValue / totalPieValue * 360) + 90 - chart.getStartAngle());
		// For counter-clockwise charts the sign of the angle is flipped.
		return clockwise ? angle : -angle;
	}

	/**
	 * Handles mouse clicks on a slice, passing the linked item to the click consumers.
	 */
	private final class MouseClickEvent implements EventHandler<MouseEvent> {
		private final @NonNull WeakReference<@Nullable T> linkedItem;

		/**
		 * Create a new instance.
		 */
		public MouseClickEvent(@NonNull WeakReference<@Nullable T> linkedItem) {
			this.linkedItem = linkedItem;
		}

		@Override
		public void handle(MouseEvent event) {
			final @Nullable T item = linkedItem.get();
			// The linked item may already have been collected; a click then does nothing.
			if (item == null) {
				return;
			}
			// A double click sends only the double-click consumer. The first click of the pair has
			// a count of 1 and has already gone to the single-click consumer.
			if (event.getClickCount() == 2) {
				if (onDoubleClickConsumer != null) {
					onDoubleClickConsumer.accept(item);
				}
			} else if (onClickEvent != null) {
				onClickEvent.accept(item);
			}
		}
	}

	private final @NonNull ObservableList<SelectableData<T>> selectableData =
		NullUtils.neverNull(FXCollections.observableArrayList());
	private final @NonNull ObservableList<Data> data =
		NullUtils.neverNull(FXCollections.observableArrayList());
	private final @NonNull ObjectProperty<@Nullable T> selectedItem = new SimpleObjectProperty<>(null);
	private @Nullable Function<SelectableData<T>, ChangeListener<@Nullable T>> changelistenerFactory;
	private @Nullable BiConsumer<Node, SelectableData<T>> nodeAlterationCallBack;

	/**
	 * Strong references to the listeners, keyed by slice, that selectedItem holds only weakly.
	 */
	private final @NonNull Map<SelectableData<T>, ChangeListener<@Nullable T>> listeners =
		new HashMap<>();
	private @Nullable Consumer<T> onClickEvent = null;
	private @Nullable Consumer<T> onDoubleClickConsumer = null;
}
