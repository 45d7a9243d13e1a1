/*
 * Lists renderbuffers in a table whose rows are the filtered data of a
 * RenderbuffersViewController. createFxScene loads the FXML table with this object as its
 * controller and gives each column a factory that turns one field of a GlRenderbufferAsset.Value
 * into text. It then attaches the controller's list as the table items. The controller is created
 * with the view and disposed before the superclass.
 */
package com.belbelio.mgd.ui.views;

import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.lightweight.asset.gles.GlRenderbufferAsset;
import com.belbelio.mgd.ui.controllers.RenderbuffersViewController;
import com.belbelio.mgd.ui.controls.FXViewPart;

import java.io.IOException;

import javafx.beans.property.SimpleStringProperty;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

import org.eclipse.jdt.annotation.Nullable;

public class RenderbuffersView extends FXViewPart {
	private TableView<GlRenderbufferAsset.Value> rootContainer;
	@FXML private TableColumn<GlRenderbufferAsset.Value, String> renderbufferNameCol;
	@FXML private TableColumn<GlRenderbufferAsset.Value, String> renderbufferWidthCol;
	@FXML private TableColumn<GlRenderbufferAsset.Value, String> renderbufferHeightCol;
	@FXML private TableColumn<GlRenderbufferAsset.Value, String> renderbufferInternalFormatCol;
	@FXML private TableColumn<GlRenderbufferAsset.Value, String> renderbufferSamplesCol;
	
	private final RenderbuffersViewController controller = new RenderbuffersViewController();
	
	@Override
	protected Scene createFxScene() {
		final FXMLLoader fxmlLoader = new FXMLLoader(RenderbuffersView.class.getResource("/resources/renderbuffersView.fxml"));
		fxmlLoader.setController(this);
		
		try {
			// The root of the FXML is the table itself, so it is cast to the row type used by the
			// columns.
			this.rootContainer = (TableView<GlRenderbufferAsset.Value>) fxmlLoader.load();
		} 
		catch (IOException e) {
			CoreLogging.severe(null, e, null);
			return null;
		}
		
		// The name column shows the asset object's id. The other columns take getValue() of one
		// field and pass it through String.valueOf with an Object cast, which gives "null" for a
		// missing value.
		this.renderbufferNameCol.setCellValueFactory(cellData -> (new SimpleStringProperty(String.valueOf(cellData.getValue().getAssetObject().getId()))));
		this.renderbufferWidthCol.setCellValueFactory(cellData -> (new SimpleStringProperty(String.valueOf((Object) cellData.getValue().getWidth().getValue()))));
		this.renderbufferHeightCol.setCellValueFactory(cellData -> (new SimpleStringProperty(String.valueOf((Object) cellData.getValue().getHeight().getValue()))));
		this.renderbufferInternalFormatCol.setCellValueFactory(cellData -> new SimpleStringProperty(String.valueOf((Object) cellData.getValue().getInternalFormat().getValue())));
		this.renderbufferSamplesCol.setCellValueFactory(cellData -> (new SimpleStringProperty(String.valueOf((Object) cellData.getValue().getSamples().getValue()))));
		
		// Rows are the controller's filtered list, so filtering done in the controller shows up in
		// the table directly.
		this.rootContainer.setItems(controller.getFilteredTableData());
		final Scene scene = new Scene(this.rootContainer);
		return scene;
	}
	
	@Override
	protected void setFxFocus()
	{
		this.rootContainer.requestFocus();
	}

	@Override
	public void dispose() {
		this.controller.dispose();
		super.dispose();
	}

	@Override
	protected @Nullable String getHelpId() {
		return "com.belbelio.mgd.help.renderbuffersview";
	}
}
