/*
 * Records a usage-statistics event each time a workbench perspective is activated. It maps the
 * perspective to one of the three built-in perspective keys, or to the custom key for any other
 * perspective, and passes that key to the UI statistics tracker.
 */
package com.belbelio.mgd.ui.perspectives;

import com.belbelio.analytics.TrackingPerspectiveSuffix;
import com.belbelio.analytics.UsageStatsTracker;
import com.belbelio.analytics.ui.UIStatsTracker;
import com.belbelio.mgd.ui.analysis.MGDTrackingPerspectiveKeys;

import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IPerspectiveListener;
import org.eclipse.ui.IWorkbenchPage;

public class AnalysticsPerspectiveListener implements IPerspectiveListener {

	@Override
	public void perspectiveChanged(IWorkbenchPage page, IPerspectiveDescriptor perspective, String changeId) {
		// Don't care
	}

	@Override
	public void perspectiveActivated(IWorkbenchPage page, IPerspectiveDescriptor perspective) {
		// Kept when the id matches no built-in perspective, so any user-defined perspective is
		// reported as CUSTOM.
		TrackingPerspectiveSuffix trackingKey = MGDTrackingPerspectiveKeys.CUSTOM;
		
		// fromId returns null for ids it does not know, which skips the switch.
		PerspectiveSwitcher.BuiltInPerspective builtInPerspective = PerspectiveSwitcher.BuiltInPerspective.fromId(perspective.getId());
		if (builtInPerspective != null) {
			switch (builtInPerspective) {
			case VULKAN:
				trackingKey = MGDTrackingPerspectiveKeys.VULKAN;
				break;
			case OPENCL:
				trackingKey = MGDTrackingPerspectiveKeys.OPENCL;
				break;
			case OPENGLESEGL:
				trackingKey = MGDTrackingPerspectiveKeys.OPENGLESEGL;
				break;
			// Each built-in constant has its own case, so this branch is reached only if a
			// constant is added without one; the assertion flags that when assertions are enabled.
			default:
				assert false;
				break;
			}
		}
				
		
		UsageStatsTracker.get(UIStatsTracker.class).addPerspectiveActivatedEvent(trackingKey);
		
	}

}
