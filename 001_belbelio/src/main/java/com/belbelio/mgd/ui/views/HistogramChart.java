package com.belbelio.mgd.ui.views;

import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.utils.NumberStringComparator;

import java.util.Comparator;
import java.util.HashMap;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.StackedBarChart;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.StackPane;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Stacked bar chart whose categories are kept sorted on every layout and whose bars can be
 * coloured per category when only one series is shown.
 */
public class HistogramChart extends StackedBarChart<String, Number>
{
	private final @NonNull HashMap<String, Number> categoryValueMap = new HashMap<>();
	private final @NonNull HashMap<String, int[]> categoryColourMap = new HashMap<>();
	private final @NonNull HashMap<String, String> categoryTooltipMap = new HashMap<>();
	
	private final @NonNull CategoryAxis xAxis;
	private final @NonNull NumberAxis yAxis;
	
	private @Nullable Comparator<String> comparator = new NumberStringComparator();
	
	// Max bar width in pixels
	private final long maxBarWidth = 100;
	private final long minCategoryGap = 10;
	
	private static CategoryAxis initxAxis ()
	{
		//Create new x axis and disable animated
		CategoryAxis xAxis = new CategoryAxis ();
		xAxis.setAnimated (false);
		// The categories are given by the chart's users and sorted by the chart, not taken from the data
		xAxis.setAutoRanging (false);
		return xAxis;
	}
	
	private static NumberAxis inityAxis ()
	{
		//Create new y axis and disable animated
		NumberAxis yAxis = new NumberAxis ();
		yAxis.setAnimated (false);
		return yAxis;
	}
	
	public HistogramChart ()
	{
		super (initxAxis (), inityAxis ());
		// The chart is given an empty data list straight away, so getData() is never null.
		dataProperty ().set (FXCollections.observableArrayList ());
		setAnimated (false);
		setLegendVisible (false);
		
		xAxis = NullUtils.neverNull ((CategoryAxis) getXAxis ());
		yAxis = NullUtils.neverNull ((NumberAxis) getYAxis ());
		setMaxBarWidth ();
		widthProperty ().addListener ((ChangeListener<Number>) (observable, oldValue, newValue) -> {
			// Deferred with runLater so the gap is recomputed after the new width has been applied
			// to the axis.
			Platform.runLater (() -> setMaxBarWidth ());
		});
	}
	
	@Override
	public void layoutPlotChildren ()
	{
		/* Override layoutPlotChildren 
		 * First ensure categories are sorted
		 * Then set the background colour for each bar in the bar chart
		 */
		ObservableList<String> categories = xAxis.getCategories ();
		
		if (comparator != null)
		{
			// With no comparator set, categories are sorted by their summed value, largest first.
			categories.sort (comparator);
		}
		else
		{
			categories.sort (new MapValueComparator ());
		}
		
		// Only colour bars for 1 series
		if (getData ().size () == 1)
		{
			for (XYChart.Data<String, Number> data : getData ().get (0).getData ())
			{
				StackPane barNode = (StackPane) data.getNode ();
				
				String category = data.getXValue ();
				
				if (categoryColourMap.containsKey (category))
				{
					// Colours are stored as an array of three ints, red, green and blue from 0 to
					// 255; {255, 0, 16} gives "#ff0010".
					int[] colour = categoryColourMap.get (category);
					
					String hexColour = String.format ("#%02x%02x%02x", colour[0], colour[1], colour[2]);
					
					String styleStr = new StringBuilder ().append ("-fx-bar-fill: ").append (hexColour).append (";").toString ();
					
					barNode.setStyle (styleStr);
				}
			}
		}
		
		// The gap is set before the parent lays out the bars so the new width is used in this same
		// pass.
		setMaxBarWidth ();
		
		super.layoutPlotChildren ();
	}
	
	public void setXAxisLabel (String xAxisLabel)
	{
		xAxis.setLabel (xAxisLabel);
		
	}
	
	public void setYAxisLabel (String yAxisLabel)
	{
		yAxis.setLabel (yAxisLabel);
	}
	
	@Override
	protected void seriesAdded (XYChart.Series<String, Number> series, int seriesIndex)
	{
		super.seriesAdded (series, seriesIndex);
		
		// Update the categoryValueMap with any new values
		for (XYChart.Data<String, Number> item : series.getData ())
		{
			String category = item.getXValue ();
			
			// If category is already in data
			if (categoryValueMap.keySet ().contains (category))
			{
				// Get value of item in map
				double value = categoryValueMap.get (category).doubleValue ();
				
				// Update total value
				categoryValueMap.put (category, value + item.getYValue ().doubleValue ());
			}
			else // if key is not already in map, add it and value
			{
				categoryValueMap.put (category, item.getYValue ());
			}
		}
		
		for (XYChart.Data<String, Number> item : series.getData ())
		{
			Tooltip tooltip = new Tooltip ();
			// A tooltip text set for the category wins over the bar's own value.
			String tooltipString = categoryTooltipMap.get (item.getXValue ());
			
			if (tooltipString == null)
			{
				tooltipString = item.getYValue ().toString ();
			}
			
			tooltip.setText (tooltipString);
			Tooltip.install (item.getNode (), tooltip);
		}
	}
	
	@Override
	protected void seriesRemoved (XYChart.Series<String, Number> series)
	{
		super.seriesRemoved (series);
		
		// Remove any removed entries from categoryValueMap
		for (XYChart.Data<String, Number> item : series.getData ())
		{
			String category = item.getXValue ();
			
			// The whole category entry is dropped, including any values added by other series
			// still shown.
			categoryValueMap.remove (category);
		}
	}
	
	public void setComparator (@Nullable Comparator<String> newComparator)
	{
		comparator = newComparator;
	}
	
	public HashMap<String, int[]> getCategoryColourMap ()
	{
		return categoryColourMap;
	}
	
	public HashMap<String, String> getCategoryTooltipMap ()
	{
		return categoryTooltipMap;
	}
	
	private void setMaxBarWidth ()
	{
		// Set the spacing of the category to fit the maximum width values
		int dataSize = getData ().size ();
		
		// If no data then return
		if (dataSize == 0)
		{
			return;
		}

		// Get the spacing of the category 
		double categorySpacing = xAxis.getCategorySpacing ();
		
		// Get the total width of this category accounting for category gap and data size
		double barWidth = (categorySpacing - getCategoryGap ()) / (double) dataSize;
	
		// If the bar width is beyond expected bounds
		if (barWidth > maxBarWidth || barWidth <= 0)
		{
			// Calculate new spacing to fit all bars with aesthetic width
			double newCategoryGap = categorySpacing - (maxBarWidth * dataSize);
			
			if (newCategoryGap > minCategoryGap)
			{
				// Set new space between categories without having bars too wide/squashed
				setCategoryGap (newCategoryGap);
			}
			else
			{
				setCategoryGap (minCategoryGap);
			}
		}
	}
	
	/**
	 * Categories missing from the value map compare as equal to every other category.
	 */
	private class MapValueComparator implements Comparator<String>
	{
		@Override
		public int compare (String cat1, String cat2)
		{
			if (categoryValueMap.containsKey (cat1) && categoryValueMap.containsKey (cat2))
			{
				// Place larger values first
				double val1 = categoryValueMap.get (cat1).doubleValue ();
				double val2 = categoryValueMap.get (cat2).doubleValue ();
				
				return (val1 > val2 ? -1 : (val1 == val2 ? 0 : 1));
			}
			return 0;
		}
	}
}
