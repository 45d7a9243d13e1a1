package com.belbelio.mgd.core;

import com.belbelio.mgd.core.adb.ADBTaskManager;
import com.belbelio.mgd.core.authorisation.AuthorisationManager;
import com.belbelio.mgd.core.authorisation.IAuthorisationProvider;
import com.belbelio.mgd.core.devicediscovery.DeviceDiscoveryManager;
import com.belbelio.mgd.core.offlinecompiler.GlShaderCompiler;
import com.belbelio.mgd.core.offlinecompiler.MidgardShaderCompiler;
import com.belbelio.mgd.core.util.NamedScheduledThreadPoolExecutor;
import com.belbelio.mgd.core.util.NamedThreadFactory;

import java.util.concurrent.ScheduledExecutorService;

import org.eclipse.jdt.annotation.NonNull;

/**
 * The core instance class, provides global access to backend functionalities for the user interface
 */
public class CoreInstance {
	/** The global navigation coordinator */
	private static final @NonNull NavigationManager navigationManager = new NavigationManager();

	/** The global authorisation coordinator */
	private static final @NonNull AuthorisationManager authorisationManger = new AuthorisationManager();

	/** The intialisation state of the authorisation manager */
	private static boolean authorisationMangerIntialised = false;

	/** The ADB task manager */
	private static final @NonNull ADBTaskManager adbTaskManager = new ADBTaskManager();

	/** The current shader compiler implementation */
	private static @NonNull GlShaderCompiler shaderCompiler = new MidgardShaderCompiler();

	/** Executor for scheduled future tasks */
	private static final @NonNull ScheduledExecutorService scheduledExecutor = new NamedScheduledThreadPoolExecutor(1,
			new NamedThreadFactory("CoreInstance Scheduled Executor"));

	/**
	 * Set the authorisation provider (must be done before any attempt to acquire a license so do it immediately after
	 * startup)
	 * 
	 * @param authorisationProvider
	 *            the auth provider
	 */
	public static void setAuthorisationProvider(@NonNull IAuthorisationProvider authorisationProvider) {
		// Must run before the first call to getAuthorisationManager, whose assertion checks the
		// flag set below when assertions are enabled.
		authorisationManger.setAuthorisationProvider(authorisationProvider);
		// The flag is only ever set, never cleared, so a second call replaces the provider and
		// leaves the flag true.
		authorisationMangerIntialised = true;
	}

	/**
	 * Get the singleton instance of the navigation manager
	 * 
	 * @return the singleton instance
	 */
	public static @NonNull NavigationManager getNavigationManager() {
		return navigationManager;
	}

	/**
	 * Get the singleton instance of the authorisation manager
	 * 
	 * @return the singleton instance
	 */
	public static @NonNull AuthorisationManager getAuthorisationManager() {
		// With assertions enabled this fails until setAuthorisationProvider has run; with them
		// disabled the manager is returned without a provider.
		assert authorisationMangerIntialised;
		return authorisationManger;
	}

	/**
	 * Get the singleton instance of the ADB bridge
	 * 
	 * @return the singleton instance
	 */
	public static @NonNull ADBTaskManager getADBTaskManager() {
		return adbTaskManager;
	}

	/**
	 * Get a scheduled executor service
	 * 
	 * @return a scheduled executor service
	 */
	public static @NonNull ScheduledExecutorService getScheduledExecutorService() {
		return scheduledExecutor;
	}

	/**
	 * Get the current shader compiler
	 * 
	 * @return the shader compiler
	 */
	public static @NonNull GlShaderCompiler getGlShaderCompiler() {
		return shaderCompiler;
	}

	/**
	 * Get the device discovery manager
	 * 
	 * @return the device discovery manager
	 */
	public static @NonNull DeviceDiscoveryManager getDeviceDiscoveryManager() {
		// Unlike the other managers this one is not held here; it is fetched from its own
		// singleton on each call.
		return DeviceDiscoveryManager.getInstance();
	}

	/**
	 * Shutdown all resources (if any) that need explicit closure
	 */
	public static void shutdown() {
		// Licenses are released first, so shutdown also requires the authorisation provider to
		// have been set, or the assertion in getAuthorisationManager trips.
		getAuthorisationManager().releaseAllLicenses();
		// This stops the navigation executor; any navigation work still queued after this point is
		// not guaranteed to run.
		getNavigationManager().shutdown();
		getADBTaskManager().shutdown();
		getDeviceDiscoveryManager().forceStop();
	}
}
