/*
 * Connects a PieChart to a SelectablePieChartController. The chart displays the controller's data,
 * each slice node gets a hand cursor and a tooltip, and each slice gets a listener for selection
 * changes. That listener slides the slice outward when it becomes the selected item and back when
 * it stops being it. The CSS pseudo class selected-slice is toggled alongside, so styles can mark
 * the selected slice.
 */
package com.belbelio.mgd.ui.controls;

import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.controls.SelectablePieChartController.SelectableData;

import java.util.function.BiConsumer;
import java.util.function.Function;

import javafx.animation.TranslateTransition;
import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.css.PseudoClass;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.chart.PieChart;
import javafx.scene.control.Tooltip;
import javafx.util.Duration;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/** Wraps a {@link PieChart}, provides functionality to select pie slices, and animates the slices to provide feedback. */
public class SelectablePieChart<T>
{
	private final @NonNull SelectablePieChartController<T> controller = new SelectablePieChartController<>();
	private final @NonNull PseudoClass selectedSlice = NullUtils
			.neverNull(PseudoClass.getPseudoClass("selected-slice"));

	public SelectablePieChart(@NonNull PieChart pieChart)
	{
		pieChart.setData(controller.getData());
		controller.setNodeAlterationCallBack(new BiConsumer<Node, SelectableData<T>>()
		{
			@Override
			public void accept(Node node, SelectableData<T> data)
			{
				// Deferred with runLater so the node is changed on the JavaFX thread.
				Platform.runLater(() ->
				{
					node.setCursor(Cursor.HAND);
					Tooltip tooltip = new Tooltip(data.getTooltip());
					Tooltip.install(node, tooltip);
				});
			}
		});
		controller.setChangelistenerFactory(new Function<SelectableData<T>, ChangeListener<@Nullable T>>()
		{
			@Override
			public ChangeListener<@Nullable T> apply(SelectableData<@Nullable T> slice)
			{
				return new AnimationChangeListener(slice);
			}
		});
	}

	/**
	 * Compares values by identity with the slice's linked item; if one change both leaves and
	 * enters this slice, only the move back runs.
	 */
	private class AnimationChangeListener implements ChangeListener<@Nullable T>
	{
		private final @NonNull SelectableData<@Nullable T> slice;

		public AnimationChangeListener(@NonNull SelectableData<@Nullable T> slice)
		{
			this.slice = slice;
		}

		@Override
		public void changed(ObservableValue<? extends T> observable, T oldValue, T newValue)
		{
			// Animate specified node
			if (oldValue != null && oldValue == slice.getLinkedItem().get())
			{
				animateIn(slice.getPieChartData());

				return;
			}
			if (newValue != null && newValue == slice.getLinkedItem().get())
			{
				animateOut(slice.getPieChartData());

				return;
			}
		}
	}

	public SelectablePieChartController<T> getController()
	{
		return controller;
	}

	private void animateOut(PieChart.Data data)
	{
		Node sliceNode = data.getNode();
		sliceNode.pseudoClassStateChanged(selectedSlice, true);

		double angle = SelectablePieChartController.getSliceCenterAngle(data);

		// The offset is 10 pixels along the slice's centre angle in radians, with 0 pointing up
		// and angles growing clockwise: an angle of π/2 gives x 10 and y 0, which moves the slice
		// right.
		double newX = Math.sin(angle) * 10;
		double newY = -(Math.cos(angle) * 10);

		// The translation is reset first, so the move by (newX, newY) starts from the slice's
		// resting place.
		sliceNode.setTranslateX(0);
		sliceNode.setTranslateY(0);

		TranslateTransition translateTransition = new TranslateTransition(Duration.millis(500), sliceNode);

		translateTransition.setByX(newX);
		translateTransition.setByY(newY);

		translateTransition.setAutoReverse(false);

		translateTransition.play();
	}

	private void animateIn(PieChart.Data data)
	{
		Node sliceNode = data.getNode();
		sliceNode.pseudoClassStateChanged(selectedSlice, false);

		double angle = SelectablePieChartController.getSliceCenterAngle(data);
		// Applies the opposite offset over 250 ms, starting from the current translation without a
		// reset.
		double newX = -Math.sin(angle) * 10;
		double newY = Math.cos(angle) * 10;

		TranslateTransition tt = new TranslateTransition(Duration.millis(250), sliceNode);

		tt.setByX(newX);
		tt.setByY(newY);

		tt.setAutoReverse(false);

		tt.play();
	}
}
