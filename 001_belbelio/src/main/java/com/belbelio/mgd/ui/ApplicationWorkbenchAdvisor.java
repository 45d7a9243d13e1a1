package com.belbelio.mgd.ui;

import com.belbelio.analytics.GlobalUsageStatsTracker;
import com.belbelio.analytics.UsageStatsTracker;
import com.belbelio.analytics.logging.Logger;
import com.belbelio.analytics.logging.LoggerProvider;
import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.adb.ADBTaskManager;
import com.belbelio.mgd.core.adb.IADBTask;
import com.belbelio.mgd.core.analysis.UserADBTaskTrackingProvider;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.util.ApplicationOptions;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.FileUtils;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.dialogs.UsageStatisticsCollectionDialog;
import com.belbelio.mgd.ui.handlers.OpenTraceFileHandler;
import com.belbelio.mgd.ui.perspectives.PerspectiveSwitcher;
import com.belbelio.mgd.ui.preferences.PreferenceConstant;
import com.belbelio.mgd.ui.views.DiffReportView;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.NotEnabledException;
import org.eclipse.core.commands.NotHandledException;
import org.eclipse.core.commands.common.NotDefinedException;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;
import org.eclipse.ui.commands.ICommandService;
import org.osgi.framework.Constants;

/**
 * Workbench advisor for the application
 */
public class ApplicationWorkbenchAdvisor extends WorkbenchAdvisor {

	/**
	 * While false, the first release run never shows the opt-in dialog and instead switches usage
	 * tracking on silently when PREF_SHOWN_USAGE_STATS_DIALOG is unset.
	 */
	private static final boolean SHOW_NAGGING_DIALOG_ABOUT_ANALYTICS = false;
	/**
	 * Workbench preference key that records that the first-run system, version and memory
	 * statistics were sent after tracking was switched on at runtime, so they are sent at most
	 * once that way.
	 */
	private static final String PREF_SENT_FIRST_RUN_STATISTICS = "setFirstRunStatistics";
	private static final String PREF_SHOWN_USAGE_STATS_DIALOG = "shownUsageStatsDialog";

	/**
	 * Perspective switcher which is notified of navigation changes
	 */
	@NonNull
	private final PerspectiveSwitcher perspectiveSwitcher = new PerspectiveSwitcher();

	/**
	 * Ids of non-product preference pages that survive pruning; any page whose id starts with
	 * "com.belbelio" is kept as well.
	 */
	private static final Set<String> PREFERENCE_PANELS_TO_KEEP = new HashSet<String>() {
		{
			add("org.eclipse.ui.preferencePages.Workbench");
			add("org.eclipse.help.ui.browsersPreferencePage");
		}
	};

	/**
	 * ADBTaskListener we register on the {@link ADBTaskManager} to track
	 * task usage.
	 */
	private final ADBTaskManager.@NonNull PublicTaskListener analyticsListener = createADBTaskAnalyticsListener();

	@Override
	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		return new ApplicationWorkbenchWindowAdvisor(configurer);
	}

	@Override
	public String getInitialWindowPerspectiveId() {
		return PerspectiveSwitcher.DEFAULT_PERSPECTIVE.getId();
	}

	@Override
	public String getMainPreferencePageId() {
		return "com.belbelio.mgd.ui.preferences.GeneralPreferencesPage";
	}

	@Override
	public void initialize(IWorkbenchConfigurer configurer) {
		super.initialize(configurer);

		// Set up logging
		LoggerProvider.set(
			new Logger() {

				@Override
				public void fatal(String cause, Throwable throwable) {
					CoreLogging.severe(null, NullUtils.neverNull(throwable), cause);
					System.err.println("FATAL " + cause);
					System.err.println("      " + throwable.getMessage());
					throwable.printStackTrace(System.err);
				}

				@Override
				public void trace(String message) {
					CoreLogging.trace(null, NullUtils.neverNull(message));
					System.err.println("TRACE " + message);
				}
			}
		);

		// If the version has changed, don't restore workbench state from the previous run.
		final String runtimeVersion =
				Platform.getBundle("com.belbelio.mgd.ui").getHeaders().get(Constants.BUNDLE_VERSION);
		final String previouslyOpenVersionKey = "MGD-Previously-Open-Version";
		final String lastVersion = PlatformUI.getPreferenceStore().getString(previouslyOpenVersionKey);
		// A first run, or an empty stored value, counts as a version change, so state saved by
		// another version is never restored. The new version is stored at once, so the next run of
		// the same version restores again.
		if (!runtimeVersion.equals(lastVersion)) {
			PlatformUI.getPreferenceStore().setValue(previouslyOpenVersionKey, runtimeVersion);
			configurer.setSaveAndRestore(false);
		}
		else {
			configurer.setSaveAndRestore(true);
		}

		// Load the available API specs in the background.
		final Thread loadSpecsThread = new Thread("Loading API specification...") {
			@Override
			public void run() {
				KapiSpec.getAvailableKapiSpecs();
			}
		};
		loadSpecsThread.start();
	}

	@Override
	public void postStartup() {
		super.postStartup();

		// Save and restore workbench state from now on
		getWorkbenchConfigurer().setSaveAndRestore(true);

		final PreferenceManager pm = PlatformUI.getWorkbench().getPreferenceManager();
		removeUnwantedPreferenceNodes(pm);

		// Setup analytics tracker
		final boolean releaseBuild = VersionProperties.isReleaseBuild();
		UsageStatsTracker.useProductionAnalyticsServer(releaseBuild);

		final IPreferenceStore preferenceStore = PreferenceConstant.getPreferenceStore();
		final boolean shouldTrack =
				preferenceStore.getBoolean(PreferenceConstant.ENABLE_USAGE_STATISTICS_TRACKING.getPreferenceName());
		UsageStatsTracker.setTrackingState(shouldTrack);

		// Alert perspective switcher to navigation changes
		CoreInstance.getNavigationManager().addNavigationChangedListener(perspectiveSwitcher);

		// Record the hardware configuration and MGD version number of user as part of usage statistics.
		UsageStatsTracker.getGlobal().trackSystemLevelStatistics();
		trackMGDVersion();
		trackPerExecStats();

		// Handle changes in the tracking setting.
		preferenceStore.addPropertyChangeListener(new IPropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent pce) {
				if (PreferenceConstant.ENABLE_USAGE_STATISTICS_TRACKING.getPreferenceName().equals(pce.getProperty())) {
					final Object newValue = pce.getNewValue();
					// A removed or non-Boolean value counts as tracking off.
					final boolean newTrackingState = (newValue instanceof Boolean) && ((Boolean) newValue).booleanValue();
					UsageStatsTracker.setTrackingState(newTrackingState);
					// If tracking was off at startup, the startup statistics were not recorded
					// while off, so they are sent once on the first later switch-on and the flag
					// stops repeats.
					if (newTrackingState && !PlatformUI.getPreferenceStore().getBoolean(PREF_SENT_FIRST_RUN_STATISTICS)) {
						UsageStatsTracker.getGlobal().trackSystemLevelStatistics();
						trackMGDVersion();
						trackPerExecStats();
						PlatformUI.getPreferenceStore().setValue(PREF_SENT_FIRST_RUN_STATISTICS, true);
					}
					// Preference settings are recorded on every switch-on, not only the first.
					if (newTrackingState) {
						trackPreferenceSettings();
					}
				}
			}
		});

		// Listen to ADB tasks and update analytics
		CoreInstance.getADBTaskManager().addListener(analyticsListener);

		// Deferred to the UI thread's event loop so the active window exists before files from the
		// command line are opened and the dialog is shown.
		Display.getDefault().asyncExec(
			new Runnable() {
				@Override
				public void run() {
					final IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
					OpenTraceFileHandler.openFiles(window, ApplicationOptions.getDefault().getInputFiles());

					// Enable usage statistics on the first run of a release build
					if (releaseBuild) {
						final boolean showedUsageStatsDialog =
								PlatformUI.getPreferenceStore().getBoolean(PREF_SHOWN_USAGE_STATS_DIALOG);
						if (SHOW_NAGGING_DIALOG_ABOUT_ANALYTICS && !showedUsageStatsDialog) {
							showUsageStatsDialog(window.getShell());
						}
						// Setting the tracking preference here fires the listener above, which
						// sends the first-run statistics and preference settings. The shown flag
						// makes this happen on one run only, even if the dialog stays disabled.
						if (!showedUsageStatsDialog) {
							preferenceStore.setValue(PreferenceConstant.ENABLE_USAGE_STATISTICS_TRACKING.getPreferenceName(), true);
							PlatformUI.getPreferenceStore().setValue(PREF_SHOWN_USAGE_STATS_DIALOG, true);
						}
					}
				}
			}
		);

		// sort out the menu contributions on OS X
		final Menu root = Display.getDefault().getSystemMenu();
		// getSystemMenu returns null on platforms without an application menu; the loop wires the
		// application menu's Preferences and About items to the workbench commands.
		if (root != null) {
			for (final MenuItem itm : root.getItems()) {
				if (itm.getID() == SWT.ID_PREFERENCES) {
					itm.addSelectionListener(
						new SelectionAdapter() {
							@Override
							public void widgetSelected(SelectionEvent event) {
								final ICommandService cs = PlatformUI.getWorkbench().getService(ICommandService.class);
								final Command cmd = cs.getCommand("org.eclipse.ui.window.preferences");
								try {
									cmd.executeWithChecks(new ExecutionEvent());
								} catch (ExecutionException | NotDefinedException | NotEnabledException | NotHandledException e) {
									CoreLogging.severe(null, e, null);
								}
							}
						}
					);
				}
				if (itm.getID() == SWT.ID_ABOUT) {
					itm.addSelectionListener(
						new SelectionAdapter() {
							@Override
							public void widgetSelected(SelectionEvent event) {
								final ICommandService cs = PlatformUI.getWorkbench().getService(ICommandService.class);
								final Command cmd = cs.getCommand("org.eclipse.ui.help.aboutAction");
								try {
									cmd.executeWithChecks(new ExecutionEvent());
								} catch (ExecutionException | NotDefinedException | NotEnabledException | NotHandledException e) {
									CoreLogging.severe(null, e, null);
								}
							}
						}
					);
				}
			}
		}

		// Pass temporary directory info to FileUtils
		try {
			// An invalid stored directory is logged and replaced with the default; that write
			// fires the listener below only if it is added first, which it is not, so FileUtils
			// keeps its previous root.
			setTempDirectoryIfValid(preferenceStore.getString(PreferenceConstant.TEMPORARY_STORAGE_DIRECTORY.getPreferenceName()));
		}
		catch (final Exception e) {
			CoreLogging.userMessage(
					null,
					Level.WARNING,
					"Invalid temporary directory: " + e.getLocalizedMessage() + ". Reverting to system default."
			);
			final String defaultTemporaryDirectory = preferenceStore.getDefaultString(
					PreferenceConstant.TEMPORARY_STORAGE_DIRECTORY.getPreferenceName()
			);
			preferenceStore.setValue(PreferenceConstant.TEMPORARY_STORAGE_DIRECTORY.getPreferenceName(), defaultTemporaryDirectory);
		}

		preferenceStore.addPropertyChangeListener(new IPropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent pce) {
				// On an invalid new path the preference keeps the rejected string, but FileUtils
				// keeps the root it already had.
				if (PreferenceConstant.TEMPORARY_STORAGE_DIRECTORY.getPreferenceName().equals(pce.getProperty())) {
					try {
						setTempDirectoryIfValid(preferenceStore.getString(PreferenceConstant.TEMPORARY_STORAGE_DIRECTORY.getPreferenceName()));
					}
					catch (final Exception e) {
						CoreLogging.userMessage(
								null,
								Level.WARNING,
								"Invalid new temporary directory: " + e.getLocalizedMessage() + ". Using existing value instead."
						);
					}
				}
			}
		});
	}

	/**
	 * getPart(false) returns null for views never created, so those are skipped and not built just
	 * to be closed.
	 */
	private static void closeAllDiffReportViews() {
		for (final IWorkbenchWindow window : PlatformUI.getWorkbench().getWorkbenchWindows()) {
			for (final IWorkbenchPage page : window.getPages()) {

				// Iterate over view references; getPart(false) does not instantiate views that aren't created yet
				for (final IViewReference viewRef : page.getViewReferences()) {
					final IWorkbenchPart viewPart = viewRef.getPart(false);
					if ((viewPart != null) && (viewPart instanceof DiffReportView)) {
						page.hideView(viewRef);
					}
				}
			}
		}
	}

	@Override
	public boolean preShutdown() {

		// Close diff reports before discarding data
		closeAllDiffReportViews();

		if (!super.preShutdown()) {
			return false;
		}

		// Shut down the usage statistics tracker in a background job
		final Job job = new Job("UST") {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				UsageStatsTracker.shutdown();
				return Status.OK_STATUS;
			}
		};
		job.setSystem(true);
		// The workspace root rule keeps this job from running at the same time as any other job
		// holding a workspace rule.
		job.setRule(ResourcesPlugin.getWorkspace().getRoot());
		job.schedule();
		return true;
	}

	private static boolean isUnwantedPreferenceNode(IPreferenceNode preferenceNode) {
		final String id = preferenceNode.getId();
		// A node is removed with all of its children; a kept node has its children checked in
		// turn, so a foreign page under a "com.belbelio" page is still removed.
		return !PREFERENCE_PANELS_TO_KEEP.contains(id) && !id.startsWith("com.belbelio");
	}

	private void removeUnwantedPreferenceNodes(IPreferenceNode parentNode) {
		// Removal happens while iterating getSubNodes, which is safe only if that call returns an
		// array or copy rather than a live view.
		for (final IPreferenceNode preferenceNode : parentNode.getSubNodes()) {
			if (isUnwantedPreferenceNode(preferenceNode)) {
				parentNode.remove(preferenceNode);
			}
			else {
				removeUnwantedPreferenceNodes(preferenceNode);
			}
		}
	}

	private void removeUnwantedPreferenceNodes(PreferenceManager pm) {
		for (final IPreferenceNode preferenceNode : pm.getRootSubNodes()) {
			if (isUnwantedPreferenceNode(preferenceNode)) {
				pm.remove(preferenceNode);
			}
			else {
				removeUnwantedPreferenceNodes(preferenceNode);
			}
		}
	}

	private static void showUsageStatsDialog(Shell shell) {
		final boolean enable = UsageStatisticsCollectionDialog.showForResult(shell);

		PreferenceConstant.getPreferenceStore().setValue(
				PreferenceConstant.ENABLE_USAGE_STATISTICS_TRACKING.getPreferenceName(),
				enable
		);
	}

	/**
	 * Records MGD version information for metrics tracking purposes
	 */
	private static void trackMGDVersion() {
		try {
			final Properties properties = VersionProperties.getVersionProperties();
			UsageStatsTracker.getGlobal().trackProductVersion(
				properties.getProperty("com.belbelio.mgd.version"),
				properties.getProperty("com.belbelio.mgd.edition"),
				properties.getProperty("com.belbelio.mgd.build")
			);
		}
		catch (IOException e) {
			// Not a problem if this fails, just return
			return;
		}
	}

	/**
	 * Record per-execution memory statistics for metrics tracking purposes.
	 */
	private static void trackPerExecStats() {
		UsageStatsTracker.getGlobal().trackMemoryStatistics();
	}

	/**
	 * Record user preference settings for metrics tracking purposes
	 */
	private static void trackPreferenceSettings() {
		final IPreferenceStore preferenceStore = PreferenceConstant.getPreferenceStore();

		// Record only whether the user has configured MGD with gpuverify
		final String gpuVerifyLocation =
				preferenceStore.getString(PreferenceConstant.LOCATION_OF_GPUVERIFY.getPreferenceName());
		UsageStatsTracker.getGlobal().setBoolean(
			GlobalUsageStatsTracker.UI_PREFERENCE,
			"LOCATION_OF_GPUVERIFY_IS_SET",
			gpuVerifyLocation != null && !gpuVerifyLocation.isEmpty()
		);
	}

	/**
	 * Creates a new listener which listens to ADB tasks and records usage for analytics purposes.
	 *
	 * @return The new listener
	 */
	private static ADBTaskManager.@NonNull PublicTaskListener createADBTaskAnalyticsListener() {
		return new ADBTaskManager.PublicTaskListener() {

			@Override
			public void onTaskStarted(@NonNull IADBTask<Void> task) {
				// Nothing is reported when tasks start
			}

			@Override
			public void onTaskCompleted(ADBTaskManager.@NonNull CompletedTask<Void> completedTask) {
				UserADBTaskTrackingProvider.trackCompletedTask(completedTask);
			}

			@Override
			public void onTaskAdded(@NonNull IADBTask<Void> task) {
				// No need to do anything when a task is added.
			}

			@Override
			public void onTaskRemoved(ADBTaskManager.@NonNull CompletedTask<Void> completedTask) {
				// Nothing is reported when tasks are removed
			}

		};

	}

	/**
	 * An empty path resets FileUtils to the system default and never throws. A non-empty path must
	 * be an existing directory with read, write and execute permission, otherwise an Exception
	 * carrying the reason is thrown and FileUtils is left unchanged.
	 */
	private static void setTempDirectoryIfValid(final String newTempDirPath) throws Exception {
		// If the user has set the temporary directory to the empty string, that's fine, just revert to system default.
		if (newTempDirPath.isEmpty()) {
			FileUtils.setTemporaryDirectoryRoot(null);
			return;
		}

		// If the user has specified something else as the temporary directory, we must validate it as safe...
		final File tempFile = new File(newTempDirPath);
		if (!tempFile.isDirectory()) {
			throw new Exception("Specified path is not a directory");
		}
		if (!(tempFile.canWrite() && tempFile.canRead() && tempFile.canExecute())) {
			throw new Exception("Directory must have read, write and execute permissions");
		}
		FileUtils.setTemporaryDirectoryRoot(newTempDirPath);
	}

}
