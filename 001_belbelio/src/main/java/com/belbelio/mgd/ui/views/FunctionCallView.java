/*
 * Builds a tabbed JavaFX view that shows the arguments, extra name/value details and documentation
 * of a selected function call. createFxScene loads the FXML layout with this object as its
 * controller, so the @FXML fields are filled in. It then registers the three tabs for tracking and
 * wires the widgets to a FunctionCallInformationViewController. The table shares the controller's
 * list, and listeners on the controller's arguments-HTML and documentation-URL properties reload
 * the two web views. The controller exists from construction and is closed in dispose before the
 * superclass disposes.
 */
package com.belbelio.mgd.ui.views;

import com.belbelio.analytics.ui.views.eclipse.UIStatsTrackerHelper;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.analysis.MGDTrackingViewKeys;
import com.belbelio.mgd.ui.controllers.FunctionCallInformationViewController;
import com.belbelio.mgd.ui.controls.FXViewPart;
import com.belbelio.mgd.ui.views.widgets.ContextMenuHelper;

import java.io.IOException;
import java.net.URL;
import java.util.AbstractMap;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.jdt.annotation.Nullable;

public class FunctionCallView extends FXViewPart {
	@FXML private TabPane rootContainer;
	@FXML private Tab argumentsTab;
	@FXML private Tab addtionalInfoTab;
	@FXML private Tab documentationTab;
	
	
	@FXML private WebView argumentsBrowser;
	@FXML private WebView documentationBrowser;
	
	@FXML private TableView<AbstractMap.SimpleImmutableEntry<String, String>> additionalInfoTable;
	@FXML private TableColumn<AbstractMap.SimpleImmutableEntry<String, String>, String> nameColumn;
	@FXML private TableColumn<AbstractMap.SimpleImmutableEntry<String, String>, String> valueColumn;
	
	@FXML private Label documentationNoFunctionLabel;
	@FXML private Label argumentsNoFunctionLabel;
	
	
	/**
	 * Created with the view so createFxScene can bind to its properties straight away; dispose
	 * closes it.
	 */
	private FunctionCallInformationViewController controller = new FunctionCallInformationViewController ();
	
	@Override
	protected Scene createFxScene() {
		// setController(this) has to come before load so the FXML fields are injected into this
		// object; every step below dereferences those fields.
		FXMLLoader fxmlLoader = new FXMLLoader(FunctionCallView.class.getResource("/resources/functionCallView.fxml"));
		fxmlLoader.setController(this);
		
		try {
			this.rootContainer = (TabPane) fxmlLoader.load();
		} 
		catch (IOException e) {
			// If loading fails, the error is logged and null is returned, so none of the tracking,
			// bindings or listeners below are set up.
			CoreLogging.severe(null, e, null);
			return null;
		}

		// Each of the three tabs is registered with the tracker under its own key, so arguments,
		// additional information and documentation are told apart.
		UIStatsTrackerHelper.ViewTrackingPageFXTabListener tracker = UIStatsTrackerHelper.addViewTrackingFXTabListeners(this, NullUtils.neverNull(rootContainer));
		tracker.addTab(MGDTrackingViewKeys.FUNCTION_CALL_ARGUMENTS, NullUtils.neverNull(argumentsTab));
		tracker.addTab(MGDTrackingViewKeys.FUNCTION_CALL_ADDITIONAL_INFORMATION, NullUtils.neverNull(addtionalInfoTab));
		tracker.addTab(MGDTrackingViewKeys.FUNCTION_CALL_DOCUMENTATION, NullUtils.neverNull(documentationTab));
		
		this.additionalInfoTable.setPlaceholder(new Label("The selected function call has no additional information"));
		// The table shares the controller's item list, so rows follow the controller's changes
		// without further calls here.
		this.additionalInfoTable.setItems(this.controller.getAdditionalInformationItems());
		// Each row is a key/value pair: the name column shows the key and the value column shows
		// the value, each wrapped in a new property per cell.
		this.nameColumn.setCellValueFactory(cellData -> new SimpleStringProperty(cellData.getValue().getKey()));
		this.valueColumn.setCellValueFactory(cellData -> new SimpleStringProperty(cellData.getValue().getValue()));
		
		
		
		WebEngine argumentsWebEngine = this.argumentsBrowser.getEngine();
		
		try{
			// The stylesheet resource URL is passed through FileLocator.resolve before it is given
			// to the engine; if resolving fails, the error is logged and the arguments browser
			// keeps its default styling.
			URL url = FileLocator.resolve(this.getClass().getResource("/resources/argumentsWebView.css"));
			argumentsWebEngine.setUserStyleSheetLocation(url.toString());
		}
		catch (IOException e){
			CoreLogging.severe(null, e, null);
		}
		
		controller.argumentsHTMLProperty().addListener(new ChangeListener<String>(){

			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				// Each change replaces the whole page, with the raw argument HTML first wrapped
				// into a full document by getHtml.
				argumentsWebEngine.load(null);
				argumentsWebEngine.loadContent(getHtml(newValue));
			}			
		});
		
		
		controller.documentationURLProperty().addListener(new ChangeListener<String>(){

			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				
				// Unlike the arguments browser, which is given content, the documentation browser
				// navigates to the new URL itself.
				documentationBrowser.getEngine().load(newValue);
			}			
		});
		
		// Both placeholder labels follow the same controller flag, so they are visible only while
		// no function call is selected.
		this.argumentsNoFunctionLabel.visibleProperty().bind(controller.noFunctionCallSelectedProperty());
		this.documentationNoFunctionLabel.visibleProperty().bind(controller.noFunctionCallSelectedProperty());
		
		
		ContextMenuHelper.createAndSetContextMenuForWebView(NullUtils.neverNull(argumentsBrowser));
		ContextMenuHelper.createAndSetContextMenuForWebView(NullUtils.neverNull(documentationBrowser));
		
		return new Scene(rootContainer);
	}

	/**
	 * Returns null for null input, and otherwise wraps the fragment; for example, "<b>x</b>"
	 * becomes "<!DOCTYPE html><html><body><b>x</b></body></html>".
	 */
	private static @Nullable String getHtml(@Nullable String htmlContent) {
		 if (htmlContent == null) {
			return null;
		}
		 
		return new StringBuilder()
			.append("<!DOCTYPE html><html><body>")
			.append(htmlContent)
			.append("</body></html>").toString();			
	}

	@Override
	protected void setFxFocus() {
		this.rootContainer.requestFocus();		
	}
	
	@Override
	public void dispose() {
		// The controller is closed before the superclass disposes the view.
		this.controller.close();
		super.dispose();
	}
	
	/**
	 * Return the context-sensitive help identifier
	 */
	@Override
	public @Nullable String getHelpId() {
		return "com.belbelio.mgd.help.functioncallinformationview";
	}
}
