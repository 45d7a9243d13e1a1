package com.belbelio.mgd.ui.controls;

import com.belbelio.mgd.core.target.io.ProcessConfig;
import com.belbelio.mgd.core.target.io.ProcessConfigPreset;
import com.belbelio.mgd.ui.FXImages;
import com.belbelio.mgd.ui.controllers.ProcessConfigController;
import com.belbelio.mgd.ui.controllers.ProcessConfigController.ProcessConfigInfo;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.geometry.Insets;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.Tooltip;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;

import org.controlsfx.control.PopOver;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A toggle button that opens a PopOver holding the process config control. The button's selected
 * state and the PopOver's showing state are kept in step both ways.
 */
public class ProcessConfigBar extends HBox {

	private final @NonNull ToggleButton button = new ToggleButton();
	private final @NonNull PopOver popOver;
	
	/** Create a new process config bar.
	 * @param controller The process config controller.
	 */
	public ProcessConfigBar(final @NonNull ProcessConfigController controller)
	{
		// Create and set the pop over contents.
		this.popOver = new PopOver(new ProcessConfigControl(controller));

		// Add and configure the button
		this.getChildren().add(this.button);
		this.button.setPrefHeight(23);
		this.button.setPrefWidth(225);
		this.button.setPadding(new Insets(1));
		this.button.setGraphic(new ImageView(FXImages.TRACE_CONFIG));
		this.button.setTooltip(new Tooltip("Show the trace configuration control"));
		
		// When selected show the PopOver, when deselected hide the PopOver
		this.button.selectedProperty().addListener((ChangeListener<Boolean>)(observable, oldValue, newValue)->
		{
			if (newValue)
			{
				// This guard stops a showing PopOver from being shown again when the showing
				// listener below sets selected to true.
				if (!this.popOver.isShowing())
				{
					this.popOver.show(this.button);
				}
			}
			else 
			{
				this.popOver.hide();
			}
		});

		// Listen to when the popover is cancelled to unselect the menu button.
		this.popOver.showingProperty().addListener((ChangeListener<Boolean>)(observable, oldValue, newValue)->
		{
			// The selection follows the PopOver, so closing it any other way also deselects the
			// button.
			this.button.setSelected(newValue);
		});
		this.popOver.focusedProperty().addListener((ChangeListener<Boolean>)(observable, oldValue, newValue)->
		{
			// Losing focus hides the PopOver, and through the showing listener that also deselects
			// the button.
			if (!newValue) // Loss of focus.
			{
				this.popOver.hide();
			}
		});
		
		// Set pop over properties
		this.popOver.setDetachable(false);
		this.popOver.setArrowLocation(PopOver.ArrowLocation.TOP_CENTER);
		
		// Listen for status changes
		controller.activeProcessConfigProperty().addListener((ChangeListener<ProcessConfigInfo>)(observable, oldValue, newValue)->
		{
			this.onActiveProcessConfigChange(newValue);
		});
		
		// Fire a trigger for the current process config state.
		final ProcessConfigInfo config = controller.activeProcessConfigProperty().get();
		// No change event fires for the value present at construction, so the UI is set up once
		// from it here.
		this.onActiveProcessConfigChange(config);
	}

	/** Set the UI state on a change to the current process configuration.
	 *
	 * @param configInfo The new process config information.
	 */
	private void onActiveProcessConfigChange(final @NonNull ProcessConfigInfo configInfo)
	{
		// This changes controls, so the controller's property must be updated on the FX thread.
		assert Platform.isFxApplicationThread();
		final @Nullable ProcessConfig config = configInfo.activeProcessConfig;
		
		// Is there no active connection?
		if (config == null)
		{
			// Without an active connection the button is disabled, and any open PopOver is closed,
			// because there is no config to edit.
			this.button.setDisable(true);
			this.button.setText("No active connection");

			// Ensure that the pop over is hidden
			if (this.popOver.isShowing())
			{
				this.popOver.hide();
			}
		}
		else
		{
			this.button.setDisable(false);
			this.button.setText("Trace Config: " + ProcessConfigPreset.getPresetNameForConfig(config));
		}
	}
}
