/*
 * Hosts shader tabs in a TabPane loaded from FXML and registers that pane for tab tracking. On
 * dispose, it passes disposal on to each tab whose content is a ShadersViewTab, then disposes
 * itself.
 */
package com.belbelio.mgd.ui.views;

import com.belbelio.analytics.ui.views.eclipse.UIStatsTrackerHelper;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.controls.FXViewPart;

import java.io.IOException;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;

import org.eclipse.jdt.annotation.Nullable;

public class ShadersView extends FXViewPart
{
	@FXML private TabPane rootTabPane;

	@Override
	public void dispose()
	{
		// Only tab contents that are ShadersViewTab instances get disposed; any other content is
		// left to the superclass.
		for ( Tab tab : rootTabPane.getTabs())
		{
			assert tab != null;
			Node view = tab.getContent();
			if (view != null && view instanceof ShadersViewTab)
			{
				((ShadersViewTab)view).dispose();
			}
		}
		
		super.dispose();
	}

	@Override
	public @Nullable String getHelpId()
	{
		return "com.belbelio.mgd.help.shadersview";
	}
	
	@Override
	protected Scene createFxScene()
	{
		FXMLLoader fxmlLoader = new FXMLLoader(FramebuffersView.class.getResource("/resources/shadersView.fxml"));
		fxmlLoader.setController(this);
		
		try
		{
			// On a load failure, the stack trace is printed and null is returned, so no tracking
			// is set up.
			this.rootTabPane = (TabPane) fxmlLoader.load();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
				
		UIStatsTrackerHelper.ViewTrackingPageFXTabListener tracker = UIStatsTrackerHelper.addViewTrackingFXTabListeners(this, NullUtils.neverNull(this.rootTabPane));
		tracker.apply();
		
		return new Scene(rootTabPane);	
	}


	@Override
	protected void setFxFocus()
	{
		this.rootTabPane.requestFocus();		
	}
}
