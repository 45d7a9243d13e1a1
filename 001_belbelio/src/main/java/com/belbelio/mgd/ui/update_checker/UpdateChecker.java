/*
 * Checks a download server for a newer release on a background thread and, if one is found, shows
 * a popup on the UI thread. launchCheck starts the thread, and run() fetches an XML properties
 * file through getPropertiesObject. It then compares the offered product.version with the local
 * version. A newer version goes to handleVersionUpdate, which drops it if the user blocked it and
 * otherwise queues an UpdatedVersionPopup with display.asyncExec. blockVersion writes the
 * preference that isBlockedVersion reads, and the popup calls it when the user declines.
 */
package com.belbelio.mgd.ui.update_checker;

import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.VersionProperties;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Properties;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.Version;

/**
 * Check if the application is up to date.
 */
public class UpdateChecker extends Thread {

	// URLs to look for newer version. The system property points the check at another server.
	private static final String[] DOWNLOAD_URLS = {
		System.getProperty("com.belbelio.mgd.ui.update_checker.url", "https://downloads.example/permanent/mgd/current-version")
	};

	private static final String VERSION_PROPERTY = "product.version";
	private static final String TITLE_PROPERTY = "product.title";
	private static final String DESCRIPTION_PROPERTY = "product.description";
	private static final String LINK_PROPERTY = "product.link";
	private static final String PREFERENCE_BLOCKED_VERSION = "com.belbelio.mgd.ui.update_checker.noUpdateToThisVersion";

	/**
	 * Overwrites any earlier blocked version, so only the most recent choice is kept.
	 */
	public static void blockVersion(@NonNull String version) {
		PlatformUI.getPreferenceStore().setValue(PREFERENCE_BLOCKED_VERSION, version);
	}

	/**
	 * Each call starts a new thread, so the network check never runs on the caller's thread.
	 */
	public static void launchCheck(@NonNull Display display) {
		new UpdateChecker(display).start();
	}

	/**
	 * Redirect following is switched on only for HTTP connections; other URL schemes open as they
	 * are. The request is made when getInputStream is called.
	 */
	private static @NonNull InputStream getInputStream(String downloadUrl) throws IOException {
		URL url = new URL(downloadUrl);
	    URLConnection connection = url.openConnection();
	    if (connection instanceof HttpURLConnection) {
	    	HttpURLConnection httpConnection = (HttpURLConnection) connection;
	    	httpConnection.setInstanceFollowRedirects(true);
	    }
	    return NullUtils.neverNull(connection.getInputStream());
	}

	/**
	 * URLs are tried in order, and any exception, including a body that is not valid properties
	 * XML, moves on to the next. IOException is thrown only after every URL has failed. The
	 * try-with-resources closes each stream even when loading fails.
	 */
	private static @NonNull Properties getPropertiesObject() throws IOException {

		for (String urlToTry : DOWNLOAD_URLS) {
			try (InputStream stream = getInputStream(urlToTry)) {
				Properties result = new Properties();
				result.loadFromXML(stream);
				return result;
			} catch (Exception ex) {
				// Try the next URL.
			}
		}
		throw new IOException("Unable to download update file");

	}

	/**
	 * The block covers the stored version and anything older: with "2.1" blocked, an offer of
	 * "2.1" compares as 0 and is ignored, while "2.2" compares as positive and is shown.
	 */
	private static boolean isBlockedVersion(@NonNull String updateVersionString) {
		String blockedVersionString = PlatformUI.getPreferenceStore().getString(PREFERENCE_BLOCKED_VERSION);
		if (blockedVersionString == null) {
			return false;
		} else {
			Version updateVersion = Version.parseVersion(updateVersionString);
			Version blockedVersion = Version.parseVersion(blockedVersionString);
			if (updateVersion.compareTo(blockedVersion) <= 0) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Kept so that the popup can be handed back to the UI thread from this worker thread.
	 */
	private final @NonNull Display display;

	private UpdateChecker(@NonNull Display display) {
		super("UpdateChecker Thread");
		this.display = display;
	}

	@Override
	public void run() {
		// Every failure here ends in the catch below: download, parsing, or building the URL from
		// the link property. The failure is logged and no popup is shown.
		try {
			Properties updateProperties = getPropertiesObject();

			Properties versionProperties = VersionProperties.getVersionProperties();
			Version currentVersion = Version.parseVersion(versionProperties.getProperty("com.belbelio.mgd.version"));
			Version updateVersion = Version.parseVersion(updateProperties.getProperty(VERSION_PROPERTY));
			// Only a strictly newer version is offered. With update 3.0.0 and current 3.0.0,
			// compareTo returns 0 and the check just logs that the user is up to date.
			if (updateVersion.compareTo(currentVersion) > 0) {
				// The current version shown comes from the product.version key, while the
				// comparison above uses com.belbelio.mgd.version. The two can differ.
				handleVersionUpdate(NullUtils.nonNullOrDefault(versionProperties.getProperty(VERSION_PROPERTY), "(unknown)"),
						NullUtils.nonNullOrDefault(updateProperties.getProperty(VERSION_PROPERTY), ""),
						NullUtils.nonNullOrDefault(updateProperties.getProperty(TITLE_PROPERTY), ""),
						updateProperties.getProperty(DESCRIPTION_PROPERTY), new URL(updateProperties.getProperty(LINK_PROPERTY)));
			} else {
				CoreLogging.info(null, "You are using the most recent version of Mali Graphics Debugger: " + currentVersion.toString());
			}
		} catch (Exception e) {
			CoreLogging.info(null, "Unable to check for latest version");
			e.printStackTrace();
		}
	}

	private void handleVersionUpdate(@NonNull String currentVersion, @NonNull String updateVersionString, @NonNull String title,
			@Nullable String description, @NonNull URL link) {

		if (isBlockedVersion(updateVersionString)) {
			CoreLogging.info(null, NullUtils.formattedString("Update to version %s ignored by user", updateVersionString));
		} else {
			CoreLogging.info(null, NullUtils.formattedString("You are using MGD version %s. Update to %s version %s is available",
					currentVersion, title, updateVersionString));
			// SWT widgets must be created on the display's thread. asyncExec queues the popup
			// there and returns at once, so this worker thread can end.
			display.asyncExec(new Runnable() {
	
				@Override
				public void run() {
					UpdatedVersionPopup popup = new UpdatedVersionPopup(display, updateVersionString, title, description, link);
					popup.open();
				}
			});
		}
	}

}
