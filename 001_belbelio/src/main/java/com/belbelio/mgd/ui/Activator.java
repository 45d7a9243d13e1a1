package com.belbelio.mgd.ui;

import com.belbelio.analytics.GlobalUsageStatsTracker;
import com.belbelio.analytics.UsageStatsTracker;
import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.DirectoryUserFileStore;
import com.belbelio.mgd.core.util.IMemoryListener;
import com.belbelio.mgd.core.util.IUserFileStore;
import com.belbelio.mgd.core.util.MemoryMonitor;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.editorinput.TargetEditorInput;
import com.belbelio.mgd.ui.views.TraceEditor;

import java.io.File;
import java.net.URL;
import java.util.logging.Level;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.browser.IWebBrowser;
import org.eclipse.ui.browser.IWorkbenchBrowserSupport;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plugin life cycle
 */
public class Activator extends AbstractUIPlugin implements IMemoryListener {
    public static final String PLUGIN_ID = "com.belbelio.mgd.ui"; //$NON-NLS-1$

	// The shared instance
	private static Activator plugin;
	
	// The active trace editor
	private TraceEditor activeTraceEditor;

	private ConsoleLogHandler defaultConsole;
	
	/**
	 * The store is rooted at the workspace's raw location and is resolved when the activator is
	 * constructed, so the workspace must already be available then.
	 */
	private final @NonNull IUserFileStore userFileStore = new DirectoryUserFileStore(
		(File)NullUtils.neverNull(ResourcesPlugin.getWorkspace().getRoot().getRawLocation().toFile()));
	
	/**
	 * Static, so a single timer is shared by every user of the class.
	 */
	public static final UIUpdateTimer uiUpdateTimer = new UIUpdateTimer("MGD UI Update Timer", 1000);
	
	
	/**
	 * The constructor
	 */
	public Activator() {}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.plugin.AbstractUIPlugin#start(org.osgi.framework.BundleContext)
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// getDefault() returns null until super.start has completed.
		plugin = this;
	
		// Hook the MGD logs to also go to a console.
		defaultConsole = new ConsoleLogHandler();
		
		MemoryMonitor.getInstance().addListener(this);
	}

	public void saveConnectionSettings() {
		saveDialogSettings();
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.plugin.AbstractUIPlugin#stop(org.osgi.framework.BundleContext)
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		
		// Complete all outstanding editor close operations.
		// We harness a scheduling rule (TargetEditorInput.EDITOR_CLOSE_SCHEDULING_RULE) to wait
		// for them.
		final Job job = new Job("Shutting down") {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				return Status.OK_STATUS;
			}
		};
		// As a system job, it does not appear in the progress UI.
		job.setSystem(true);
		job.setRule(TargetEditorInput.EDITOR_CLOSE_SCHEDULING_RULE);
		job.schedule();
		
		// stop blocks here until those close operations are done, so teardown below cannot race
		// them.
		job.join();
				
		// Monitoring stops before the console closes, so no memory warning arrives after the
		// console is gone.
		MemoryMonitor.getInstance().stopMonitoring();

		defaultConsole.close();
		
		// Encase we dont start up <i>again</i> in this session.
		plugin = null;

		// The core shuts down before the base plugin stops, while this bundle is still active.
		CoreInstance.shutdown();
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * Returns an image descriptor for the image file at the given plug-in relative path
	 * @param path the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		ImageDescriptor imgDesc = imageDescriptorFromPlugin(PLUGIN_ID, path);
		// Falls back to the missing-image descriptor, so callers never receive null.
		if (imgDesc == null) {
			CoreLogging.warning(null, "Could not find image: "+path);
			imgDesc = ImageDescriptor.getMissingImageDescriptor();
		}
		return imgDesc;
	}
	
	/**
	 * Registers the active trace editor
	 * @param traceEditor The active trace editor
	 */
	public void setActiveTraceEditor(final TraceEditor traceEditor) {
		activeTraceEditor = traceEditor;
	}
	
	/**
	 * Returns the active trace editor
	 * @return The active trace editor
	 */
	public TraceEditor getActiveTraceEditor() {
		return activeTraceEditor;
	}

	/**
     * Launches the browser at the specified location
     * @param id Browser ID
     * @param url Location of the page to browse to
     */
	public static void openBrowser(final URL url, final String id) {
		// The browser opens later on the UI thread. The caller may be on any thread and does not
		// wait.
		Display.getDefault().asyncExec(new Runnable() {
			
			public void run() {
				try {
				    IWorkbenchBrowserSupport browserSupport = PlatformUI.getWorkbench().getBrowserSupport();
				    // The id serves as both the browser id and its name, so a repeated id targets
				    // the same browser instance.
				    IWebBrowser browser = browserSupport.createBrowser(IWorkbenchBrowserSupport.LOCATION_BAR | IWorkbenchBrowserSupport.NAVIGATION_BAR, id, id, "Documentation for " + id);
					browser.openURL(url);
				} catch (PartInitException e) {
					e.printStackTrace();
					// Assertion failure is reported only when assertions are enabled; otherwise
					// the error is just printed.
					assert(false);
				}
			}			
		});
	}

	@Override
	public void onMemoryBelowWarningLevel(int remainingMemory) {
		final String message = String.format("Running low on memory (%d MB remain).  We recommend that you close unused trace files to allow operation to continue.", remainingMemory); 
		
		// The dialog is posted to the UI thread, while the usage counter below is incremented at
		// once on the calling thread.
		Display.getDefault().asyncExec(new Runnable() {

			public void run() {
				CoreLogging.userMessage(null, Level.SEVERE, "Low Memory Warning\n\n" + message);
			}

		});
		
		UsageStatsTracker.getGlobal().incrementCount(GlobalUsageStatsTracker.MEMORY_BELOW_WARNING_LEVEL);
	}

	@Override
	public void onMemoryBelowCriticalLevel(int remainingMemory) {
		final String message = String.format("Critically low on memory (only %d MB remain).  We recommend that you close the application now as continued operation is unlikely.", remainingMemory); 
		
		// As with the warning level, the dialog is shown asynchronously and the counter is updated
		// immediately.
		Display.getDefault().asyncExec(new Runnable() {

			public void run() {
				CoreLogging.userMessage(null, Level.SEVERE, "Critically Low Memory\n\n" + message);
			}

		});
		
		UsageStatsTracker.getGlobal().incrementCount(GlobalUsageStatsTracker.MEMORY_BELOW_CRITICAL_LEVEL);
	}

	public ConsoleLogHandler getDefaultConsole() {
		return defaultConsole;
	}

	public @NonNull IUserFileStore getUserFileStore() {
		return userFileStore;
	}

}
