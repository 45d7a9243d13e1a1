/*
 * Shows a tree of render pass dependencies that a RenderPassDependencyViewController builds on
 * request. createFxScene loads the FXML layout with this object as its controller. It then binds
 * the tree root, the button's enablement, the progress bar and the placeholder label to controller
 * properties, so the view follows the controller's state with no further calls. Pressing the
 * generate button asks the controller to build the tree; while progress is visible, the tree is
 * hidden and the bar is shown. The controller is created in createFxScene and disposed in dispose.
 */
package com.belbelio.mgd.ui.views;

import com.belbelio.mgd.core.renderpassdependencies.IRenderPassDependency;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.ui.controllers.RenderPassDependencyViewController;
import com.belbelio.mgd.ui.controls.FXViewPart;

import java.io.IOException;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.Tooltip;
import javafx.scene.control.TreeCell;
import javafx.scene.control.TreeView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.StackPane;
import javafx.util.Callback;

import org.eclipse.jdt.annotation.Nullable;

public class RenderPassDependencyView extends FXViewPart
{
	@FXML private BorderPane rootContainer;
	@FXML private StackPane treeStackPane;
	@FXML private TreeView<IRenderPassDependency> dependencyTree;
	@FXML private Button generateButton;
	@FXML private ProgressBar progressBar;
	@FXML private Label noContentLabel;
	
	private RenderPassDependencyViewController controller;
	
	/**
	 * Shows each dependency as its string form; empty cells clear text, graphic and tooltip so a
	 * reused cell shows nothing left over.
	 */
	private static final class RenderPassDependencyCell extends TreeCell<IRenderPassDependency>
	{
		@Override
		public void updateItem (IRenderPassDependency item, boolean empty)
		{
			super.updateItem (item, empty);
			
			// Remove references when cell is not in use
			if (empty || item == null)
			{
				this.setText (null);
				this.setGraphic (null);
				this.setTooltip (null);
			}
			// Set content when cell is in use
			else
			{
				// Only the text is set for a filled cell; the graphic and tooltip are not touched
				// here.
				setText (item.getAsString ());
			}
		}
	}
	
	@Override
	protected Scene createFxScene ()
	{
		// setController(this) before load is what injects the tree, button, progress bar and label
		// fields used below.
		FXMLLoader fxmlLoader = new FXMLLoader (RenderPassDependencyView.class.getResource ("/resources/renderPassDependencyView.fxml"));
		fxmlLoader.setController (this);
		
		try
		{
			this.rootContainer = (BorderPane) fxmlLoader.load ();
		}
		catch (IOException e)
		{
			CoreLogging.severe (null, e, null);
			// On failure the error is logged and null is returned before any controller is
			// created.
			return null;
		}
		
		Scene scene = new Scene (rootContainer);
		
		// Created only after the layout has loaded, since every binding below needs both the
		// controller and the injected widgets.
		this.controller = new RenderPassDependencyViewController ();
		
		// Bind tree with the controller root
		this.dependencyTree.rootProperty ().bind (this.controller.getRootProperty ());
		
		// Every cell in the tree is a RenderPassDependencyCell.
		this.dependencyTree.setCellFactory (new Callback<TreeView<IRenderPassDependency>, TreeCell<IRenderPassDependency>> ()
		{
			
			@Override
			public TreeCell<IRenderPassDependency> call (TreeView<IRenderPassDependency> param)
			{
				return new RenderPassDependencyCell ();
			}
		});
		
		this.generateButton.addEventHandler (ActionEvent.ACTION, new EventHandler<ActionEvent> ()
		{
			
			@Override
			public void handle (ActionEvent arg0)
			{
				// Only starts generation; the results reach the view through the bound root,
				// progress and content properties.
				controller.generateTree ();
			}
		});
		
		// Bind generate button to disable based on controller disable property
		this.generateButton.disableProperty ().bind (controller.isGenerateButtonDisabled ());
		
		// Add tooltip for generate button
		this.generateButton.setTooltip (new Tooltip ("Analyse the current selected frame and generate dependency report"));
		
		// Bind tree visibility to the controller visibility of the progress bar (hide tree while generating)
		this.dependencyTree.visibleProperty ().bind (controller.progressVisible ().not ());
		
		// Bind progress bars visibility and managed state to the controller update progress state
		this.progressBar.visibleProperty ().bind (controller.progressVisible ());
		// Managed is bound as well as visible, so the hidden progress bar takes no layout space.
		this.progressBar.managedProperty ().bind (controller.progressVisible ());
		this.progressBar.progressProperty ().bind (controller.progress ());
		
		// Bind no content label visibility to controller's content to display
		this.noContentLabel.visibleProperty ().bind (controller.contentToDisplay ().not ());
		
		return scene;
	}

	@Override
	protected void setFxFocus()
	{
		this.dependencyTree.requestFocus();		
	}

	@Override
	protected @Nullable String getHelpId() {
		return "com.belbelio.mgd.help.renderpassdependenciesview";
	}

	@Override
	public void dispose ()
	{
		// The controller is disposed before the superclass tears down the view.
		this.controller.dispose ();
		super.dispose ();
	}
}
