package com.belbelio.mgd.core.adb;

import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A single AndroidBridge instance represents a single connection to an ADB instance.
 */
public class AndroidBridge {

	/**
	 * The callback that will be called when a connection to a device is established.
	 */
	public static interface ConnectToDeviceCallback {

		/**
		 * Attempt to connect to the capture daemon at a given address.
		 *
		 * @param address    The address of the capture daemon.
		 * @param portNumber The port number of the capture daemon.
		 *
		 * @return Whether the connection was successful.
		 */
		public boolean doConnect(@NonNull String address, int portNumber);

	}

	/**
	 * The callback that will be called when a device is disconnected.
	 */
	public static interface DisconnectFromDeviceCallback {

		/**
		 * Perform the disconnection.
		 */
		public void doDisconnect();

	}

	/**
	 * This enum specifies every operation that the AndroidBridge can perform on each of the
	 * other "installable components"
	 */
	public enum InstallableComponentOperationTag implements AndroidBridgeTask.ITaskTag {

		/**
		 * Querying the status of the MGD Android Application.
		 */
		MGD_ANDROID_APP_QUERY_STATUS_TAG(ADBTaskDescription.MGD_ANDROID_APP_QUERY_STATUS, InstallableComponentType.MGD_ANDROID_APP, InstallableComponentOperationType.QUERY_STATUS),

		/**
		 * Installing the MGD Android Application.
		 */
		MGD_ANDROID_APP_INSTALL_TAG(ADBTaskDescription.MGD_ANDROID_APP_INSTALL, InstallableComponentType.MGD_ANDROID_APP, InstallableComponentOperationType.INSTALL),

		/**
		 * Uninstalling the MGD Android Application.
		 */
		MGD_ANDROID_APP_UNINSTALL_TAG(ADBTaskDescription.MGD_ANDROID_APP_UNINSTALL, InstallableComponentType.MGD_ANDROID_APP, InstallableComponentOperationType.UNINSTALL),

		/**
		 * Querying the status of the MGD Root Daemon.
		 */
		ROOT_DAEMON_QUERY_STATUS_TAG(ADBTaskDescription.ROOT_DAEMON_QUERY_STATUS, InstallableComponentType.ROOT_DAEMON, InstallableComponentOperationType.QUERY_STATUS),

		/**
		 * Installing the MGD Root Daemon.
		 */
		ROOT_DAEMON_INSTALL_TAG(ADBTaskDescription.ROOT_DAEMON_INSTALL, InstallableComponentType.ROOT_DAEMON, InstallableComponentOperationType.INSTALL),

		/**
		 * Uninstalling the MGD Root Daemon.
		 */
		ROOT_DAEMON_UNINSTALL_TAG(ADBTaskDescription.ROOT_DAEMON_UNINSTALL, InstallableComponentType.ROOT_DAEMON, InstallableComponentOperationType.UNINSTALL),

		/**
		 * Querying the status of the MGD Root Interceptor.
		 */
		ROOT_INTERCEPTOR_QUERY_STATUS_TAG(ADBTaskDescription.ROOT_INTERCEPTOR_QUERY_STATUS, InstallableComponentType.ROOT_INTERCEPTOR, InstallableComponentOperationType.QUERY_STATUS),

		/**
		 * Installing the MGD Root Interceptor.
		 */
		ROOT_INTERCEPTOR_INSTALL_TAG(ADBTaskDescription.ROOT_INTERCEPTOR_INSTALL, InstallableComponentType.ROOT_INTERCEPTOR, InstallableComponentOperationType.INSTALL),

		/**
		 * Uninstalling the MGD Root Interceptor.
		 */
		ROOT_INTERCEPTOR_UNINSTALL_TAG(ADBTaskDescription.ROOT_INTERCEPTOR_UNINSTALL, InstallableComponentType.ROOT_INTERCEPTOR, InstallableComponentOperationType.UNINSTALL),

		/**
		 * Querying the status of the MGD Root Vulkan Layer.
		 */
		ROOT_VULKAN_LAYER_QUERY_STATUS_TAG(ADBTaskDescription.ROOT_VULKAN_LAYER_QUERY_STATUS, InstallableComponentType.ROOT_VULKAN_LAYER, InstallableComponentOperationType.QUERY_STATUS),

		/**
		 * Installing the MGD Root Vulkan Layer.
		 */
		ROOT_VULKAN_LAYER_INSTALL_TAG(ADBTaskDescription.ROOT_VULKAN_LAYER_INSTALL, InstallableComponentType.ROOT_VULKAN_LAYER, InstallableComponentOperationType.INSTALL),

		/**
		 * Uninstalling the MGD Root Vulkan Layer.
		 */
		ROOT_VULKAN_LAYER_UNINSTALL_TAG(ADBTaskDescription.ROOT_VULKAN_LAYER_UNINSTALL, InstallableComponentType.ROOT_VULKAN_LAYER, InstallableComponentOperationType.UNINSTALL);

		/**
		 * Each tag fixes one component and one operation, so callers can tell from the tag alone
		 * which component and action a task concerns.
		 */
		public final @NonNull ADBTaskDescription description;
		public final @NonNull InstallableComponentType componentType;
		public final @NonNull InstallableComponentOperationType operationType;

		InstallableComponentOperationTag(
				@NonNull ADBTaskDescription description,
				@NonNull InstallableComponentType componentType,
				@NonNull InstallableComponentOperationType operationType) {
			this.description = description;
			this.componentType = componentType;
			this.operationType = operationType;
		}

	}

	/**
	 * This enum represents all of the possible operations that can be performed on an installable component.
	 */
	public enum InstallableComponentOperationType {

		/**
		 * The operation type responsible for installing a component.
		 */
		INSTALL,

		/**
		 * The operation type responsible for uninstalling a component.
		 */
		UNINSTALL,

		/**
		 * The operation type responsible for querying the installation status of a component.
		 */
		QUERY_STATUS

	}

	/**
	 * This enum represents all of the potential states of installation for an installable component.
	 */
	public enum InstallableComponentStatus {

		/**
		 * The component is already installed.
		 */
		INSTALLED,

		/**
		 * The component needs to be installed or updated.
		 */
		OUT_OF_DATE,

		/**
		 * The component has never been installed on the target device.
		 */
		NOT_INSTALLED,

		/**
		 * The component cannot be installed on the target device because the target arch is not supported.
		 */
		CAN_NOT_BE_INSTALLED_UNSUPPORTED_ARCH,

		/**
		 * The component cannot be removed or installed because the target device is not rooted.
		 */
		CAN_NOT_BE_INSTALLED_NOT_ROOTED,

		/**
		 * The component cannot be removed or installed because the target device does not support Vulkan.
		 */
		CAN_NOT_BE_INSTALLED_VULKAN_UNSUPPORTED

	}

	/**
	 * This enum specifies the different types of components that may be installed or uninstalled
	 */
	public enum InstallableComponentType {

		/**
		 * Represents the component responsible for starting MGD on the device.
		 */
		MGD_ANDROID_APP,

		/**
		 * The daemon installed on rooted target devices.
		 */
		ROOT_DAEMON,

		/**
		 * Represents the component responsible for intercepting calls from the target device.
		 */
		ROOT_INTERCEPTOR,

		/**
		 * Represents the component responsible for hooking calls to Vulkan.
		 */
		ROOT_VULKAN_LAYER

	}

	/**
	 * This enum specifies the possible tags that may be attached to connection operations.
	 */
	public static enum ConnectionOperationTag implements AndroidBridgeTask.ITaskTag {

		/**
		 * Indicates a connection operation.
		 */
		CONNECT_TAG(ADBTaskDescription.CONNECT_TO_DEVICE),

		/**
		 * Indicates a disconnection operation.
		 */
		DISCONNECT_TAG(ADBTaskDescription.DISCONNECT_FROM_DEVICE);

		/**
		 * The description reported for connection tasks comes from this field.
		 */
		public final @NonNull ADBTaskDescription description;

		private ConnectionOperationTag(@NonNull ADBTaskDescription description) {
			this.description = description;
		}

	}

	/**
	 * The "version" of MGD this AndroidBridge instance interacts with.
	 */
	private final @NonNull String mgdVersion;

	/**
	 * PACKAGE_NAME is used both for the status query and for installing and uninstalling the app.
	 */
	private static final @NonNull String PACKAGE_NAME = "com.belbelio.mgd.androidapp";

	/**
	 * The launcher service is the one started. The proxy service is the one waited on, until it is
	 * running.
	 */
	private static final @NonNull String LAUNCHER_SERVICE_ID = "com.belbelio.mgd.androidapp/.applist.DaemonLauncherService";

	private static final @NonNull String PROXY_SERVICE_ID = "com.belbelio.mgd.androidapp/.applist.DaemonProxyService";

	/**
	 * The location on the target device that the interceptor would be installed if the target device is 32-Bit.
	 *
	 * This is only available when the device is rooted.
	 */
	private static final @NonNull String TARGET_INTERCEPTOR_LOCATION_32 = "/system/lib/egl/libGLES_mgd.so";

	/**
	 * All of the paths that need to be created before the interceptor can be installed on 32-Bit devices.
	 */
	private static final @NonNull String[] TARGET_INTERCEPTOR_LOCATION_32_SUBPATHS = new String[] {
			"/system/lib/egl/",
	};

	/**
	 * Instead of hooking directly into the interceptor on 32-Bit devices, a symlink is placed in the
	 * destination directory that points to the actual location. This is so that we can change out versions of
	 * the interceptor without actually removing the hookable libGLES_mgd.so library.
	 */
	private static final @NonNull String TARGET_INTERCEPTOR_SYMLINK_32 = "/system/lib/egl/libGLES.so";

	/**
	 * The location on the target device that the interceptor would be installed if the target device is 64-Bit.
	 *
	 * This is only available when the device is rooted.
	 */
	private static final @NonNull String TARGET_INTERCEPTOR_LOCATION_64 = "/system/lib64/egl/libGLES_mgd.so";

	/**
	 * All of the paths that need to be created before the interceptor can be installed on 64-Bit devices.
	 */
	private static final @NonNull String[] TARGET_INTERCEPTOR_LOCATION_64_SUBPATHS = new String[] {
			"/system/lib64/egl/",
	};

	/**
	 * Instead of hooking directly into the interceptor on 64-Bit devices, a symlink is placed in the
	 * destination directory that points to the actual location. This is so that we can change out versions of
	 * the interceptor without actually removing the hookable libGLES_mgd.so library.
	 */
	private static final @NonNull String TARGET_INTERCEPTOR_SYMLINK_64 = "/system/lib64/egl/libGLES.so";

	/**
	 * Android doesn't allow writing to all partitions. This is the partition into which the interceptor
	 * will be installed if the target device is rooted.
	 */
	private static final @NonNull String TARGET_INTERCEPTOR_PARTITION = "/system";

	/**
	 * Android did not support the Vulkan API until Android 7.0. Until that version, the Vulkan Layer needed
	 * to be put into the data/local/debug/vulkan location.
	 */
	private static final @NonNull String TARGET_VULKAN_LAYER_LOCATION_32_LEGACY = "/data/local/debug/vulkan/libVkLayerMGD.so";

	/**
	 * Android did not support the Vulkan API until Android 7.0. Until that version, the Vulkan Layer needed
	 * to be put into the data/local/debug/vulkan location.
	 */
	private static final @NonNull String TARGET_VULKAN_LAYER_LOCATION_64_LEGACY = "/data/local/debug/vulkan/libVkLayerMGD64.so";

	/**
	 * All of the paths that need to be created before the vulkan layer can be installed onto legacy android
	 * version devices.
	 */
	private static final @NonNull String[] TARGET_VULKAN_LAYER_LOCATION_SUBPATHS_LEGACY = new String[] {
			"/data/local/debug/",
			"/data/local/debug/vulkan/",
	};

	/**
	 * Android doesn't allow writing to all partitions. This is the partition into which the Vulkan Layer
	 * will be installed for legacy Android devices, if the target device is rooted.
	 */
	private static final @NonNull String TARGET_VULKAN_LAYER_PARTITION_LEGACY = "/data";

	/**
	 * The location on the target device that the 32-bit Vulkan Layer would be installed if the target device is
	 * running Android version 7.0 or later.
	 *
	 * This is only available when the device is rooted. This Vulkan Layer is 32-bit and should always be installed
	 * on Android device that supports the Vulkan API. The other location is installed only for 64-bit devices.
	 */
	private static final @NonNull String TARGET_VULKAN_LAYER_LOCATION_32 = "/system/fake-libs/libVkLayerMGD.so";

	/**
	 * The location on the target device that the 64-bit Vulkan Layer would be installed if the target device is
	 * running a 64-bit version of Android that is later than 7.0.
	 *
	 * This is only available when the device is rooted.
	 */
	private static final @NonNull String TARGET_VULKAN_LAYER_LOCATION_64 = "/system/fake-libs64/libVkLayerMGD.so";

	/**
	 * There are no paths that need to be created before the vulkan layer can be installed onto Android
	 * version 7.0 devices.
	 */
	private static final @NonNull String[] TARGET_VULKAN_LAYER_LOCATION_SUBPATHS = new String[] {
	};

	/**
	 * Android doesn't allow writing to all partitions. This is the partition into which the Vulkan Layer
	 * will be installed if the target device is running Android 7.0 or later and is rooted.
	 */
	private static final @NonNull String TARGET_VULKAN_LAYER_PARTITION = "/system";

	/**
	 * The system property used to enable or disable debugging for vulkan layers.
	 */
	private static final @NonNull String VULKAN_DEBUG_LAYER_PROPERTY_KEY = "debug.vulkan.layers";

	/**
	 * The value to set the {@link #VULKAN_DEBUG_LAYER_PROPERTY_KEY} value to to enable the MGD Vulkan Layer.
	 */
	private static final @NonNull String VULKAN_DEBUG_LAYER_PROPERTY_ENABLE_MGD_VALUE = "VK_LAYER_ARM_MGD";

	/**
	 * The value to set the {@link #VULKAN_DEBUG_LAYER_PROPERTY_KEY} value to to disable the MGD Vulkan Layer.
	 */
	private static final @NonNull String VULKAN_DEBUG_LAYER_PROPERTY_DISABLE_MGD_VALUE = "";

	/**
	 * The location on the target device that the daemon would be installed. This is only available when the device is rooted.
	 */
	private static final @NonNull String TARGET_DAEMON_LOCATION_32 = "/system/bin/mgddaemon";

	/**
	 * Android doesn't allow writing to all partitions. This is the partition into which the daemon will
	 * be installed if the target device is rooted.
	 */
	private static final @NonNull String TARGET_DAEMON_PARTITION = "/system";

	// The port on the target device that is forwarded to reach the daemon.
	private static final int TARGET_PORT_TO_FORWARD = 5002;

	// The address of the localhost.
	private static final @NonNull String LOCALHOST = "127.0.0.1";

	/**
	 * The backend of the AndroidBridge. All interactions with ADB occur through this instance.
	 */
	private final @NonNull IADBWrapper wrapper;

	/**
	 * The file description for the MGDAndroidApp APK.
	 */
	private final @NonNull IAndroidBridgeFile mgdAndroidAppAPK;

	/**
	 * The file description for the root 32-bit mgddaemon.
	 */
	private final @NonNull IAndroidBridgeFile mgddaemonAArch32;

	/**
	 * The file description for the root 32-bit interceptor.
	 */
	private final @NonNull IAndroidBridgeFile interceptorAArch32;

	/**
	 * The file description for the root 64-bit interceptor.
	 */
	private final @NonNull IAndroidBridgeFile interceptorAArch64;

	/**
	 * The external storage directory on the Android device that will be used to upload root files.
	 */
	private final @NonNull String targetStorageDirectory;

	/**
	 * Construct an AndroidBridge for handling communications with ADB.
	 *
	 * @param wrapper                The ADB wrapper, responsible for interactions with the Android Bridge library code.
	 * @param mgdVersion             The version of MGD.
	 * @param mgdAndroidAppAPK       The file description for the MGDAndroidApp APK.
	 * @param mgddaemonAArch32       The file description for the root 32-bit mgddaemon.
	 * @param interceptorAArch32     The file description for the root 32-bit interceptor.
	 * @param interceptorAArch64     The file description for the root 64-bit interceptor.
	 * @param targetStorageDirectory The external storage directory on the Android device that will be used to upload root files.
	 */
	AndroidBridge(
			@NonNull IADBWrapper wrapper,
			@NonNull String mgdVersion,
			@NonNull IAndroidBridgeFile mgdAndroidAppAPK,
			@NonNull IAndroidBridgeFile mgddaemonAArch32,
			@NonNull IAndroidBridgeFile interceptorAArch32,
			@NonNull IAndroidBridgeFile interceptorAArch64,
			@NonNull String targetStorageDirectory) {
		super();
		this.wrapper = wrapper;
		this.mgdVersion = mgdVersion;
		this.mgdAndroidAppAPK = mgdAndroidAppAPK;
		this.mgddaemonAArch32 = mgddaemonAArch32;
		this.interceptorAArch32 = interceptorAArch32;
		this.interceptorAArch64 = interceptorAArch64;
		this.targetStorageDirectory = targetStorageDirectory;
	}

	/**
	 * Create a task that will attempt to start the ADB server.
	 *
	 * @param mgdVersion             The version of MGD.
	 * @param adbPath                The path to ADB, which may not point to a valid file in its final form.
	 * @param releaseInstallRootDir  The installation directory in the case that this instance of MGD is part of a release build, or
	 *                               null if the installation directory is not known.
	 * @param developmentRootDir     The development root directory for this MGD, or null if MGD is not running from the local
	 *                               build directory.
	 */
	public static @NonNull IADBTask<@NonNull AndroidBridge> create(
			@NonNull String mgdVersion,
			@NonNull String adbPath,
			@Nullable String releaseInstallRootDir,
			@Nullable String developmentRootDir) {
		// This task has no device and builds its own wrapper, so it cannot go through createTask,
		// which needs an existing wrapper.
		return new AndroidBridgeTask<>(null, ADBTaskDescription.INITIALIZE_ANDROID_BRIDGE, null, executor -> {

			// Create a wrapper around ADB using the given ADB path.
			final IADBWrapper wrapper = IADBWrapper.create(adbPath);

			// Start the ADB server.
			wrapper.validateAndStartADBServer(executor);

			try {
				// Info that changes depending on whether MGD is run from the development directory
				// or the installation directory.
				@NonNull final String targetStorageDirectory = "/sdcard/";

				// Get the location of the APK.
				final String apkReleasePath = releaseInstallRootDir + "/target/android/arm/MGD.apk";
				final String apkDevPath = developmentRootDir + "/com.belbelio.mgd.androidapp/app/build/outputs/apk/app-debug.apk";

				// Get the location of the root 32-bit mgddaemon.
				final String mgddaemonAArch32ReleasePath = releaseInstallRootDir + "/target/android/arm/mgddaemon";
				final String mgddaemonAArch32DevPath = developmentRootDir + "/interceptor/mvn/arm-android-32/build/output/mgddaemon";

				// Get the location of the 32-bit interceptor.
				final String interceptorAArch32ReleasePath = releaseInstallRootDir + "/target/android/arm/rooted/armeabi-v7a/libGLES_mgd.so";
				final String interceptorAArch32DevPath = developmentRootDir + "/interceptor/mvn/arm-android-32/build/output/libGLES_mgd.so";

				// Get the location of the 64-bit interceptor.
				final String interceptorAArch64ReleasePath = releaseInstallRootDir + "/target/android/arm/rooted/arm64-v8a/libGLES_mgd.so";
				final String interceptorAArch64DevPath = developmentRootDir + "/interceptor/mvn/arm-android-64/build/output/libGLES_mgd.so";

				// Get the APK file.
				@Nullable final IAndroidBridgeFile apk = getAndroidBridgeFile(apkReleasePath, apkDevPath);

				// Get the root mgddaemon file.
				@Nullable final IAndroidBridgeFile mgddaemonAArch32 = getAndroidBridgeFile(mgddaemonAArch32ReleasePath, mgddaemonAArch32DevPath);

				// Get the 32-bit interceptor file.
				@Nullable final IAndroidBridgeFile interceptorAArch32 = getAndroidBridgeFile(interceptorAArch32ReleasePath, interceptorAArch32DevPath);

				// Get the 64-bit interceptor file.
				@Nullable final IAndroidBridgeFile interceptorAArch64 = getAndroidBridgeFile(interceptorAArch64ReleasePath, interceptorAArch64DevPath);

				// Validate the required MGD files.
				if (apk == null) {
					throw new IADBTask.InvalidADBException("Couldn't find the MGDDaemon APK.");
				}
				if (mgddaemonAArch32 == null) {
					throw new IADBTask.InvalidADBException("Couldn't find the root AArch32 mgddaemon.");
				}
				if (interceptorAArch32 == null) {
					throw new IADBTask.InvalidADBException("Couldn't find the root AArch32 interceptor.");
				}
				if (interceptorAArch64 == null) {
					throw new IADBTask.InvalidADBException("Couldn't find the root AArch64 interceptor.");
				}

				return new AndroidBridge(
						wrapper,
						mgdVersion,
						apk,
						mgddaemonAArch32,
						interceptorAArch32,
						interceptorAArch64,
						targetStorageDirectory);
			} catch (final IADBTask.InvalidADBException failure) {
				// InvalidADBException is rethrown unchanged so its message survives. Any other
				// exception is wrapped with a location message.
				throw failure;
			} catch (final Exception e) {
				throw new IADBTask.InvalidADBException("Could not determine installation location of MGD: " + e.getMessage());
			}

		});
	}

	/**
	 * Get a representation of files within the Android bridge. This method takes a release path and a debug (development) path
	 * and then decides which of the two to use.
	 *
	 * @param releasePath The release path to the MGD for Android file.
	 * @param developPath The development path to the MGD for Android file.
	 * @return The mgd file at the given location, or null if neither file exists.
	 */
	private static @Nullable IAndroidBridgeFile getAndroidBridgeFile(@NonNull String releasePath, @NonNull String developPath)
			throws IADBTask.InvalidADBException {
		// The release file is preferred over the development file; if neither exists, the result is null.
		final File releaseFile = new File(releasePath);
		final File developmentFile = new File(developPath);

		// The release file wins whenever it exists. The development path is used only when the
		// release file is absent.
		if (releaseFile.exists()) {
			return IAndroidBridgeFile.create(releaseFile);
		} else if (developmentFile.exists()) {
			return IAndroidBridgeFile.create(developmentFile);
		} else {
			return null;
		}
	}

	/**
	 * Based on the existing collection of devices, add the new devices and remove the old where appropriate.
	 *
	 * @param existingDevices The existing devices. The values of each map are allowed to be null; they are primarily used as placeholders
	 *                        in the GUI to indicate that they are to be re-initialized.
	 * @return A task that will continue the initialization of ADB and return a new map containing the correct collection of ADBDevices.
	 */
	public @NonNull IADBTask<@NonNull Map<@NonNull ADBDeviceIdentifier, @Nullable ADBDevice>> getDevices(
			@NonNull Map<@NonNull ADBDeviceIdentifier, @Nullable ADBDevice> existingDevices) {
		// The caller's map is copied when the task is created, so later changes to that map do not
		// affect the task when it runs.
		final HashMap<@NonNull ADBDeviceIdentifier, ADBDevice> duplicateExistingDevices = new HashMap<>(existingDevices);
		return this.createTask(null, ADBTaskDescription.GET_ADB_DEVICES, executor -> {
			// Get the list of connected device identifiers.
			@NonNull final List<@NonNull ADBDeviceIdentifier> identifiers = wrapper.getDeviceIdentifiers(executor);
			@NonNull final Map<@NonNull ADBDeviceIdentifier, @Nullable ADBDevice> newDevices = new HashMap<>();

			// Create a new map that contains the correct collection of devices.
			for (@NonNull ADBDeviceIdentifier identifier : identifiers) {

				// Check if this device already existed in the hashmap.
				ADBDevice device = duplicateExistingDevices.get(identifier);

				// If the device is null, it has not been queried yet.
				// In this case, populate it with all of the information from the wrapper.
				if (device == null && identifier.getStatus() == ADBDeviceIdentifier.Status.DEVICE) {
					try {
						device = wrapper.getDevice(executor, identifier);
					} catch (IADBTask.ADBExecutionException failure) {

						// It's possible that while querying information about the device, we were unable to connect to it.
						// In this case, the device is not valid and we will treat it as being in an error state.
						CoreLogging.warning(null, failure, "Unable to query information about device " + identifier.getID());

						// Mark the device identifier with the error status and continue onward.
						identifier = new ADBDeviceIdentifier(identifier.getID(), identifier.getQualifier(), NullUtils.neverNull(ADBDeviceIdentifier.Status.ERROR));
					}
				}

				// Finally, add the device to the collection.
				newDevices.put(identifier, device);
			}

			// The result contains only the identifiers currently reported by ADB, so devices no
			// longer listed are dropped from the map.
			return newDevices;
		});
	}

	/**
	 * Get a list of all forwarded ports on every connected device.
	 */
	public @NonNull IADBTask<@NonNull List<@NonNull ADBForwardedPort>> getForwardedPorts() {
		return this.createTask(null, ADBTaskDescription.GET_FORWARDED_PORTS, executor -> wrapper.getForwardedPorts(executor));
	}

	/**
	 * Remove every forwarded port on every device.
	 */
	public @NonNull IADBTask<Void> removeAllForwardedPorts() {
		return this.createTask(null, ADBTaskDescription.REMOVE_ALL_FORWARDED_PORTS, executor -> {
			wrapper.removeAllForwardedPorts(executor);
			return null;
		});
	}

	/**
	 * Get the connection details to the capture daemon, and optionally forward the port if it wasn't already forwarded.
	 *
	 * @param device     The device onto which packages should be installed.
	 * @param targetPort The port that is being forwarded.
	 */
	public @NonNull IADBTask<@NonNull ADBForwardedPort> getNewOrExistingForwardedPort(@NonNull ADBDevice device, int targetPort) {
		return createTask(device, ADBTaskDescription.GET_NEW_OR_EXISTING_FORWARDED_PORT, executor -> wrapper.getNewOrExistingForwardedPort(executor, device, targetPort));
	}

	/**
	 * Check on the installation status of the MGD Android Application.
	 *
	 * @param device The device onto which packages should be installed.
	 * @return A task that will create an InstallableComponentStatus to inform the caller as to whether or not the
	 * MGD Android Application is installed on the device.
	 */
	public @NonNull IADBTask<@NonNull InstallableComponentStatus> getMGDAndroidAppInstallStatus(@NonNull ADBDevice device) {
		return createTask(device, InstallableComponentOperationTag.MGD_ANDROID_APP_QUERY_STATUS_TAG, executor -> {
			final ADBDevice.@NonNull Architecture architecture = device.getArchitecture();
			switch (architecture) {
				case AArch64:
				case AArch32:

					// If the package is not installed.
					if (!wrapper.isAPKInstalledOnDevice(executor, device, PACKAGE_NAME)) {
						return InstallableComponentStatus.NOT_INSTALLED;
					}

					// If the version of the package is not the same as the installer.
					if (!wrapper.getInstalledPackageVersion(executor, device, PACKAGE_NAME).equals(this.mgdVersion)) {
						return InstallableComponentStatus.OUT_OF_DATE;
					}

					return InstallableComponentStatus.INSTALLED;

				default:
					return InstallableComponentStatus.CAN_NOT_BE_INSTALLED_UNSUPPORTED_ARCH;
			}
		});
	}

	/**
	 * Attempt to install the app on the device. This operation can be used to repair a corrupted or broken
	 * installation.
	 *
	 * @param device The device onto which packages should be installed.
	 */
	public @NonNull IADBTask<Void> installMGDAndroidApp(@NonNull ADBDevice device) {
		return createTask(device, InstallableComponentOperationTag.MGD_ANDROID_APP_INSTALL_TAG, executor -> {

			// Uninstall the existing app and re-install it on the device.
			wrapper.uninstallApplication(executor, device, PACKAGE_NAME);
			wrapper.installApplication(executor, device, mgdAndroidAppAPK.getAbsolutePath(), PACKAGE_NAME);

			return null;
		});
	}

	/**
	 * Attempt to uninstall the app from the device.
	 *
	 * @param device The device onto which packages should be uninstalled.
	 */
	public @NonNull IADBTask<Void> uninstallMGDAndroidApp(@NonNull ADBDevice device) {
		return createTask(device, InstallableComponentOperationTag.MGD_ANDROID_APP_UNINSTALL_TAG, executor -> {

			// Uninstall the existing app.
			wrapper.uninstallApplication(executor, device, PACKAGE_NAME);

			return null;
		});
	}

	/**
	 * Get the installation status of the root daemon. If the device is not rooted, the installation status
	 * will be "CANNOT BE INSTALLED".
	 *
	 * @param device The device onto which root files should be installed.
	 * @return A task that will create an InstallableComponentStatus to inform the caller as to whether or
	 * not the root daemon is installed.
	 */
	public @NonNull IADBTask<@NonNull InstallableComponentStatus> getRootDaemonInstallStatus(@NonNull ADBDevice device) {
		return createTask(device, InstallableComponentOperationTag.ROOT_DAEMON_QUERY_STATUS_TAG, executor -> {

			// We cannot install the root daemon onto devices that have not been rooted.
			if (!device.isRooted()) {
				return InstallableComponentStatus.CAN_NOT_BE_INSTALLED_NOT_ROOTED;
			} else {
				final ADBDevice.@NonNull Architecture architecture = device.getArchitecture();
				switch (architecture) {
					case AArch64:
					case AArch32:

						// Check the install status of the mgddaemon on the target device, using the
						// output path as the destination.
						return this.getRootFileInstallStatus(executor, device, this.mgddaemonAArch32, TARGET_DAEMON_LOCATION_32);

					default:
						return InstallableComponentStatus.CAN_NOT_BE_INSTALLED_UNSUPPORTED_ARCH;
				}
			}
		});
	}

	/**
	 * Attempt to install the root daemon on a rooted device. This operation can be used to repair a
	 * corrupted or broken installation.
	 *
	 * @param device The device onto which root files should be installed.
	 */
	public @NonNull IADBTask<Void> installRootDaemon(@NonNull ADBDevice device) {
		return createTask(device, InstallableComponentOperationTag.ROOT_DAEMON_INSTALL_TAG, executor -> {
			// Install the daemon on 32 bit devices and 64 bit devices.
			final ADBDevice.@NonNull Architecture architecture = device.getArchitecture();
			switch (architecture) {

				case AArch64:
				case AArch32:
					this.installSystemFileWith777Permissions(executor, device, this.mgddaemonAArch32, TARGET_DAEMON_PARTITION, TARGET_DAEMON_LOCATION_32);
					break;

				default:
					throw new IADBTask.ADBExecutionException("Cannot install the daemon for a rooted device on architecture \"" + architecture.name() + "\"");
			}

			// After installing, make sure to give the MGDDaemon permissions that allow it to be executed.
			wrapper.setAccessPermissionForFileWithRoot(executor, device, TARGET_DAEMON_LOCATION_32, "755");
			return null;
		});
	}

	/**
	 * Attempt to uninstall the root daemon on a rooted device. This operation will remove the existing
	 * root daemon from the device locations. It's possible that a mismatched or faulty daemon may have been
	 * installed. Similar to the 'uninstall' operation, it is legal for this operation to execute without
	 * any visible impact on the contents of the device. However, the device will need to be "reconnected",
	 * for this operation to be truly visible to MGD.
	 *
	 * @param device The device onto which root files should be uninstalled.
	 */
	public @NonNull IADBTask<Void> uninstallRootDaemon(@NonNull ADBDevice device) {
		return createTask(device, InstallableComponentOperationTag.ROOT_DAEMON_UNINSTALL_TAG, executor -> {

			// Remove the existing daemon for all supported architectures.
			final ADBDevice.@NonNull Architecture architecture = device.getArchitecture();
			switch (architecture) {

				case AArch64:
				case AArch32:
					this.deleteSystemFile(executor, device, TARGET_DAEMON_PARTITION, TARGET_DAEMON_LOCATION_32);
					break;

				default:
					break;
			}

			return null;
		});
	}

	/**
	 * Get the installation status of the root interceptor. If the device is not rooted, the installation status
	 * will be "CANNOT BE INSTALLED".
	 *
	 * @param device The device onto which root files should be installed.
	 * @return A task that will create an InstallableComponentStatus to inform the caller as to whether or
	 * not the root interceptor is installed.
	 */
	public @NonNull IADBTask<@NonNull InstallableComponentStatus> getRootInterceptorInstallStatus(@NonNull ADBDevice device) {
		return createTask(device, InstallableComponentOperationTag.ROOT_INTERCEPTOR_QUERY_STATUS_TAG, executor -> {

			// We cannot install the root interceptor onto devices that have not been rooted.
			if (!device.isRooted()) {
				return InstallableComponentStatus.CAN_NOT_BE_INSTALLED_NOT_ROOTED;
			} else {
				final ADBDevice.@NonNull Architecture architecture = device.getArchitecture();
				final List<@NonNull InstallableComponentStatus> statuses = new ArrayList<>();

				switch (architecture) {
					case AArch64:
						// If the device is 64-bit, check the install status of the interceptor on the target device,
						// using the 64-bit output path as the destination.
						statuses.add(this.getRootFileInstallStatus(executor, device, this.interceptorAArch64, TARGET_INTERCEPTOR_LOCATION_64));

						// Get the install status of a symlink to the 64-bit interceptor.
						statuses.add(this.getSymlinkInstallStatus(executor, device, TARGET_INTERCEPTOR_SYMLINK_64));
						break;

					case AArch32:
						break;

					default:
						return InstallableComponentStatus.CAN_NOT_BE_INSTALLED_UNSUPPORTED_ARCH;
				}

				// For all supported architectures, check the install status of the 32-bit interceptor on the
				// target device, using the 32-bit output path as the destination.
				statuses.add(this.getRootFileInstallStatus(executor, device, this.interceptorAArch32, TARGET_INTERCEPTOR_LOCATION_32));

				// Get the install status of a symlink to the 32-bit interceptor.
				statuses.add(this.getSymlinkInstallStatus(executor, device, TARGET_INTERCEPTOR_SYMLINK_32));

				return getAggregateInstallationStatus(statuses);
			}
		});
	}

	/**
	 * Attempt to install the root interceptor on a rooted device. This operation can be used to repair a
	 * corrupted or broken installation.
	 *
	 * @param device The device onto which root files should be installed.
	 */
	public @NonNull IADBTask<Void> installRootInterceptor(@NonNull ADBDevice device) {
		return createTask(device, InstallableComponentOperationTag.ROOT_INTERCEPTOR_INSTALL_TAG, executor -> {
			final ADBDevice.@NonNull Architecture architecture = device.getArchitecture();
			switch (architecture) {
				case AArch64:
					this.installSingleRootInterceptor(
							executor,
							device,
							this.interceptorAArch64,
							TARGET_INTERCEPTOR_LOCATION_64_SUBPATHS,
							TARGET_INTERCEPTOR_LOCATION_64,
							TARGET_INTERCEPTOR_SYMLINK_64);
					break;

				case AArch32:
					// On a 32-bit architecture -- install only the 32-bit interceptor.
					break;

				default:
					throw new IADBTask.ADBExecutionException("Cannot install the interceptor for a rooted device on architecture \"" + architecture.name() + "\"");
			}

			// Every supported architecture installs the 32-bit interceptor, after the 64-bit one
			// on AArch64. The device reboots only after both steps succeed.
			this.installSingleRootInterceptor(
					executor,
					device,
					this.interceptorAArch32,
					TARGET_INTERCEPTOR_LOCATION_32_SUBPATHS,
					TARGET_INTERCEPTOR_LOCATION_32,
					TARGET_INTERCEPTOR_SYMLINK_32);

			// Reboot the device.
			wrapper.rebootDevice(executor, device);

			return null;
		});
	}

	/**
	 * Install one of the root interceptors - both the interceptor itself and the symlink to that interceptor.
	 *
	 * @param executor                             The executor performing the installation.
	 * @param device                               The device onto which the interceptor should be installed.
	 * @param sourceFile                           The source file that will be installed as the interceptor.
	 * @param targetInterceptorLocationSubpaths    The subpaths along which the interceptor's directory needs to be constructed.
	 * @param targetInterceptorLocation            The location where the interceptor is installed.
	 * @param targetSymlinkLocation                The location of a symlink pointing to the interceptor. This symlink is created at the very
	 *                                             end of the installation operation, after the interceptor has been installed.
	 * @throws IADBTask.InvalidADBException   If the host does not have ADB properly initialized.
	 * @throws IADBTask.ADBExecutionException If the installation fails.
	 */
	private void installSingleRootInterceptor(
			@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull IAndroidBridgeFile sourceFile,
			@NonNull String[] targetInterceptorLocationSubpaths,
			@NonNull String targetInterceptorLocation,
			@NonNull String targetSymlinkLocation)
			throws IADBTask.InvalidADBException, IADBTask.ADBExecutionException {
		// Remount the destination partition so that we're allowed to write to it.
		wrapper.remountPartitionAsReadWritableWithRoot(executor, device, TARGET_INTERCEPTOR_PARTITION);

		// For all subpaths required for the creation of the target interceptor directory.
		for (String path : targetInterceptorLocationSubpaths) {

			// Ensure that the target interceptor location string actually contains this path.
			assert targetInterceptorLocation.contains(path);

			// Create the folder and give it executable / readable permissions.
			wrapper.createFolderRecursivelyWithRoot(executor, device, path);
			wrapper.setAccessPermissionForDirectoryWithRoot(executor, device, path, "755");
		}

		// Install the mgdinterceptor into the correct position.
		this.installSystemFileWith777Permissions(executor, device, sourceFile, TARGET_INTERCEPTOR_PARTITION, targetInterceptorLocation);

		// Create a symlink to the MGDInterceptor.
		wrapper.createSymlinkWithRoot(executor, device, targetInterceptorLocation, targetSymlinkLocation);
	}

	/**
	 * Attempt to uninstall the root interceptor on a rooted device. This operation will remove the root
	 * interceptor off of all devices. It's possible that a mismatched or faulty interceptor may have been
	 * installed. Similar to the 'uninstall' operation, it is legal for this operation to execute without
	 * any visible impact on the contents of the device. However, the device will need to be restarted,
	 * for this operation to be truly visible to MGD.
	 *
	 * @param device The device onto which root files should be uninstalled.
	 */
	public @NonNull IADBTask<Void> uninstallRootInterceptor(@NonNull ADBDevice device) {
		return createTask(device, InstallableComponentOperationTag.ROOT_INTERCEPTOR_UNINSTALL_TAG, executor -> {
			// Remove the existing interceptor and its symlink; 64-bit devices also remove the 32-bit files.
			final ADBDevice.@NonNull Architecture architecture = device.getArchitecture();
			switch (architecture) {
				case AArch64:
					this.deleteSystemFile(executor, device, TARGET_INTERCEPTOR_PARTITION, TARGET_INTERCEPTOR_LOCATION_64);
					this.deleteSystemFile(executor, device, TARGET_INTERCEPTOR_PARTITION, TARGET_INTERCEPTOR_SYMLINK_64);
				// AArch64 deliberately falls through, so 64-bit devices remove both the 64-bit and
				// 32-bit files. Only supported architectures reboot; others do nothing.
				case AArch32:
					this.deleteSystemFile(executor, device, TARGET_INTERCEPTOR_PARTITION, TARGET_INTERCEPTOR_LOCATION_32);
					this.deleteSystemFile(executor, device, TARGET_INTERCEPTOR_PARTITION, TARGET_INTERCEPTOR_SYMLINK_32);
					wrapper.rebootDevice(executor, device);
					break;

				default:
					break;
			}

			return null;
		});
	}

	/**
	 * Get the installation status of the root Vulkan Layer. If the device is not rooted, the installation status
	 * will be "CANNOT BE INSTALLED".
	 *
	 * @param device The device onto which root files should be installed.
	 * @return A task that will create an InstallableComponentStatus to inform the caller as to whether or
	 * not the root Vulkan Layer is installed.
	 */
	public @NonNull IADBTask<@NonNull InstallableComponentStatus> getRootVulkanLayerInstallStatus(@NonNull ADBDevice device) {
		return this.createTask(device, InstallableComponentOperationTag.ROOT_VULKAN_LAYER_QUERY_STATUS_TAG, executor -> {

			// We cannot install the Vulkan Layer onto devices that cannot support Vulkan or have not been rooted.
			if (!device.couldSupportVulkan()) {
				return InstallableComponentStatus.CAN_NOT_BE_INSTALLED_VULKAN_UNSUPPORTED;
			} else if (!device.isRooted()) {
				return InstallableComponentStatus.CAN_NOT_BE_INSTALLED_NOT_ROOTED;
			} else {
				final ADBDevice.@NonNull Architecture architecture = device.getArchitecture();
				final List<@NonNull InstallableComponentStatus> statuses = new ArrayList<>();

				// The vulkan layer to be installed on the Android device. There are a number of different Vulkan
				// Layers that can be installed depending on the version of the Android OS being used on the target
				// device.
				final String installLocation32;
				final String installLocation64;

				// The Vulkan API was not introduced into Android until version 7.0. Prior to that, the VulkanLayer
				// needed to be installed in the /data/local/debug/vulkan/libVkLayerMGD.so location.
				if (device.getSDKVersion() < 24) {
					installLocation32 = TARGET_VULKAN_LAYER_LOCATION_32_LEGACY;
					installLocation64 = TARGET_VULKAN_LAYER_LOCATION_64_LEGACY;
				} else {
					installLocation32 = TARGET_VULKAN_LAYER_LOCATION_32;
					installLocation64 = TARGET_VULKAN_LAYER_LOCATION_64;
				}

				switch (architecture) {
					case AArch64:
						// If the device is 64-bit, check the install status of the interceptor on the target device,
						// using the 64-bit output path as the destination.
						statuses.add(this.getRootFileInstallStatus(executor, device, this.interceptorAArch64, installLocation64));
						break;

					case AArch32:
						break;

					default:
						return InstallableComponentStatus.CAN_NOT_BE_INSTALLED_UNSUPPORTED_ARCH;
				}

				// For all supported architectures, check the install status of the 32-bit interceptor on the
				// target device, using the 32-bit output path as the destination.
				statuses.add(this.getRootFileInstallStatus(executor, device, this.interceptorAArch32, installLocation32));
				return getAggregateInstallationStatus(statuses);
			}
		});
	}

	/**
	 * Attempt to install the root Vulkan Layer on a rooted device. This operation can be used to repair a
	 * corrupted or broken installation.
	 *
	 * @param device The device onto which root files should be installed.
	 */
	public @NonNull IADBTask<Void> installRootVulkanLayer(@NonNull ADBDevice device) {
		return this.createTask(
				device,
				InstallableComponentOperationTag.ROOT_VULKAN_LAYER_INSTALL_TAG,
				executor -> {

					final ADBDevice.@NonNull Architecture architecture = device.getArchitecture();

					// The installation location of the Vulkan Layer. There are a number of different Vulkan
					// Layers that can be installed depending on the version of the Android OS being used on the target
					// device.
					final String installLocation32;
					final String installLocation64;

					// The directories that should be created before the Vulkan Layer is installed.
					@NonNull final String[] subPaths;

					// The partition onto which the layer should be installed.
					final String partition;

					// The Vulkan API was not introduced into Android until version 7.0. Prior to that, the VulkanLayer
					// needed to be installed in the /data/local/debug/vulkan/libVkLayerMGD.so location.
					if (device.getSDKVersion() < 24) {
						installLocation32 = TARGET_VULKAN_LAYER_LOCATION_32_LEGACY;
						installLocation64 = TARGET_VULKAN_LAYER_LOCATION_64_LEGACY;
						subPaths = TARGET_VULKAN_LAYER_LOCATION_SUBPATHS_LEGACY;
						partition = TARGET_VULKAN_LAYER_PARTITION_LEGACY;
					} else {
						installLocation32 = TARGET_VULKAN_LAYER_LOCATION_32;
						installLocation64 = TARGET_VULKAN_LAYER_LOCATION_64;
						subPaths = TARGET_VULKAN_LAYER_LOCATION_SUBPATHS;
						partition = TARGET_VULKAN_LAYER_PARTITION;
					}

					switch (architecture) {
						case AArch64:
						case AArch32:

							// Remount the destination partition so that we're allowed to write to it.
							// This is done for all devices.
							wrapper.remountPartitionAsReadWritableWithRoot(executor, device, partition);

							// For all subpaths required for the creation of the target layer directory.
							for (String path : subPaths) {

								// Ensure that the target vulkan layer location strings actually contain this path.
								assert installLocation32.contains(path);
								assert installLocation64.contains(path);

								// Create the folder and give it executable / readable permissions.
								this.createFolderRecursivelyWithRootAndGive777Permissions(executor, device, path);
							}
							break;

						default:
							throw new IADBTask.ADBExecutionException("Cannot install the Vulkan Layer for a rooted device on architecture \"" + architecture.name() + "\"");
					}

					// Install the interceptor. Depending on the architecture, install both the 64
					// bit lib and the 32 bit lib.
					switch (architecture) {
						case AArch64:
							// For the 64-bit architecture, install the 64-bit lib first.
							this.installSystemFileWith777Permissions(executor, device, this.interceptorAArch64, partition, installLocation64);
						// AArch64 deliberately falls through, so it installs the 64-bit layer and
						// then the 32-bit one. Any other architecture has already thrown in the
						// previous switch.
						default:
							// For both architectures, install the 32-bit lib.
							this.installSystemFileWith777Permissions(executor, device, this.interceptorAArch32, partition, installLocation32);
							break;
					}

					return null;
				});
	}

	/**
	 * Attempt to uninstall the root Vulkan Layer on a rooted device. This operation will remove the root
	 * Vulkan Layer off of all devices. It's possible that a mismatched or faulty root Vulkan Layer may have been
	 * installed. Similar to the 'uninstall' operation, it is legal for this operation to execute without
	 * any visible impact on the contents of the device. However, the device will need to be "reconnected",
	 * for this operation to be truly visible to MGD.
	 *
	 * @param device The device onto which root files should be uninstalled.
	 */
	public @NonNull IADBTask<Void> uninstallRootVulkanLayer(@NonNull ADBDevice device) {
		return this.createTask(
				device,
				InstallableComponentOperationTag.ROOT_VULKAN_LAYER_UNINSTALL_TAG,
				executor -> {
					// Remove the existing Vulkan Layer.
					final ADBDevice.@NonNull Architecture architecture = device.getArchitecture();

					// The installation location of the Vulkan Layer. There are a number of different Vulkan
					// Layers that can be installed depending on the version of the Android OS being used on the target
					// device.
					final String installLocation32;
					final String installLocation64;

					// The partition onto which the layer was installed.
					final String partition;

					// The Vulkan API was not introduced into Android until version 7.0. Prior to that, the VulkanLayer
					// needed to be installed in the /data/local/debug/vulkan/libVkLayerMGD.so location.
					if (device.getSDKVersion() < 24) {
						installLocation32 = TARGET_VULKAN_LAYER_LOCATION_32_LEGACY;
						installLocation64 = TARGET_VULKAN_LAYER_LOCATION_64_LEGACY;
						partition = TARGET_VULKAN_LAYER_PARTITION_LEGACY;
					} else {
						installLocation32 = TARGET_VULKAN_LAYER_LOCATION_32;
						installLocation64 = TARGET_VULKAN_LAYER_LOCATION_64;
						partition = TARGET_VULKAN_LAYER_PARTITION;
					}

					switch (architecture) {
						case AArch64:
							// On 64-bit architectures, remove the 64 bit lib first.
							this.deleteSystemFile(executor, device, partition, installLocation64);
						// AArch64 deliberately falls through, so the 32-bit layer is removed on
						// every supported architecture.
						case AArch32:
							this.deleteSystemFile(executor, device, partition, installLocation32);
							break;

						default:
							break;
					}

					// Reset the debug.vulkan.layers field.
					wrapper.setDeviceProperty(executor, device, VULKAN_DEBUG_LAYER_PROPERTY_KEY, VULKAN_DEBUG_LAYER_PROPERTY_DISABLE_MGD_VALUE);

					return null;
				});
	}

	/**
	 * Based on the given InstallableComponentStatus for each of a number of files, get the aggregate installation status given
	 * the statuses of each of these files.
	 */
	private static @NonNull InstallableComponentStatus getAggregateInstallationStatus(@NonNull List<@NonNull InstallableComponentStatus> statuses) {
		// An empty list yields INSTALLED, because allInstalled starts true and nothing clears it.
		// For example, [INSTALLED, NOT_INSTALLED] gives OUT_OF_DATE, and [NOT_INSTALLED,
		// NOT_INSTALLED] gives NOT_INSTALLED.
		boolean allInstalled = true;
		boolean anyInstalledOrOutOfDate = false;

		// For each status.
		for (InstallableComponentStatus status : statuses) {
			allInstalled &= status == InstallableComponentStatus.INSTALLED;
			// Any INSTALLED or OUT_OF_DATE entry makes the overall result at least OUT_OF_DATE. A
			// partial installation is therefore reported as needing an update, not as absent.
			anyInstalledOrOutOfDate |= (status == InstallableComponentStatus.OUT_OF_DATE || status == InstallableComponentStatus.INSTALLED);
		}

		if (allInstalled) {
			return InstallableComponentStatus.INSTALLED;
		} else if (anyInstalledOrOutOfDate) {
			return InstallableComponentStatus.OUT_OF_DATE;
		} else {
			return InstallableComponentStatus.NOT_INSTALLED;
		}
	}

	/**
	 * Install the given file onto the device at the destination file path. The destination partition is remounted
	 * as readable and writable before the file is moved into place.
	 *
	 * @param executor             The executor.
	 * @param device               The device onto which the file should be installed.
	 * @param sourceFile           The source file.
	 * @param destinationPartition The root partition to which the source file should be installed.
	 * @param destinationFile      The file path of the destination.
	 */
	private void installSystemFileWith777Permissions(
			@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull IAndroidBridgeFile sourceFile,
			@NonNull String destinationPartition,
			@NonNull String destinationFile)
			throws IADBTask.InvalidADBException, IADBTask.ADBExecutionException {
		// Make sure that the destination file exists within the partition.
		assert destinationFile.contains(destinationPartition);

		// Get the free space on the destination partition.
		final long freeSpace = wrapper.getFreeSpaceForPartition(executor, device, destinationPartition);
		// This check runs before the push, so a file that clearly does not fit fails without
		// touching the device. The MD5 check later catches the case where the reported space was
		// wrong.
		final long requiredSpace = sourceFile.getLength();

		// If there is not enough space, don't bother trying to install the file.
		// Since Android's reported free space is not always reliable, the MD5 is also checked
		// before the file is moved into the correct target directory.
		if (freeSpace < requiredSpace) {
			// Sizes are shown in MiB by dividing by 1048576. For example, a 3145728 byte file is
			// reported as 3.00 megabytes.
			throw new IADBTask.ADBExecutionException(
					NullUtils.formattedString(
							"Not enough space on the %s partition to install %s. " +
									"%.2f megabytes are required, %.2f megabytes are available.",
							destinationPartition,
							sourceFile.getFileName(),
							requiredSpace / 1048576.0,
							freeSpace / 1048576.0));
		}

		// First, remount the destination partition so that we're allowed to write to it.
		// We do this no matter which approach is used.
		wrapper.remountPartitionAsReadWritableWithRoot(executor, device, destinationPartition);

		// Copy this file into the external storage directory on the android phone.
		final String tempStorageFile = this.targetStorageDirectory + sourceFile.getFileName();
		wrapper.pushFileToDevice(executor, device, sourceFile.getAbsolutePath(), tempStorageFile);

		// Move the file to a temporary file next to the destination, and make it publicly readable and
		// executable for MD5 testing.
		final String tempDestinationFile = destinationFile + ".mgdtemp";

		// The pushed copy in external storage is deleted only when this move fails. On success the
		// move itself takes it out of storage, so nothing is left behind.
		try {
			this.wrapper.moveFileWithRoot(executor, device, tempStorageFile, tempDestinationFile);
		} catch (IADBTask.ADBExecutionException failure) {

			// If this fails, the file may still be in storage.
			wrapper.deleteFileWithRoot(executor, device, tempStorageFile);
			throw failure;
		}

		// From here on, any ADBExecutionException removes the .mgdtemp file before rethrowing. The
		// real destination is replaced only by the final move, after the MD5 matched, so a bad
		// copy never overwrites a working installation.
		try {
			wrapper.setAccessPermissionForFileWithRoot(executor, device, tempDestinationFile, "755");

			// We verify after copying the file to make sure that the md5 checks out.
			final byte[] targetFileHash = wrapper.getMD5Digest(executor, device, tempDestinationFile, this.targetStorageDirectory);
			final byte[] sourceFileHash = sourceFile.getMD5();

			// Compare every byte of the MD5.
			if (!Arrays.equals(sourceFileHash, targetFileHash)) {

				// The amount of free space _after uploading the file_. A value of zero indicates that
				// the upload was attempted with insufficient space.
				final long freeSpaceAfterMD5 = wrapper.getFreeSpaceForPartition(executor, device, destinationPartition);
				// Zero free space after the copy is taken as a sign that the copy ran out of room.
				// Any other value is reported as a plain checksum mismatch.
				if (freeSpaceAfterMD5 == 0) {
					throw new IADBTask.ADBExecutionException(
							"Installation failed due to insufficient space. This means that Android under-reported how much free space was available. " +
									String.format("Try freeing more space on %s and running the installation again.", destinationPartition));
				} else {
					throw new IADBTask.ADBExecutionException(
							"Copy of file to " + destinationFile + " failed; mismatched MD5 checksum detected. " +
									"You can try running the installation again");
				}
			}

			wrapper.moveFileWithRoot(executor, device, tempDestinationFile, destinationFile);
		} catch (IADBTask.ADBExecutionException failure) {

			// If we were unsuccessful, remove the temp destination file from the device.
			wrapper.deleteFileWithRoot(executor, device, tempDestinationFile);
			throw failure;
		}
	}

	/**
	 * Create a folder with the given name on the given device recursively, and give it executable / readable permissions.
	 *
	 * @param executor      The executor for the operation
	 * @param device        The android device on which the directory should be created.
	 * @param directoryName The directory to create recursively.
	 * @throws IADBTask.InvalidADBException   If ADB has not been initialized on the host.
	 * @throws IADBTask.ADBExecutionException If the operation fails.
	 */
	private void createFolderRecursivelyWithRootAndGive777Permissions(
			@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String directoryName)
			throws IADBTask.InvalidADBException, IADBTask.ADBExecutionException {
		wrapper.createFolderRecursivelyWithRoot(executor, device, directoryName);
		wrapper.setAccessPermissionForDirectoryWithRoot(executor, device, directoryName, "755");
	}

	/**
	 * Delete the given file off of the Android device. This operation MUST be run on a rooted device
	 *
	 * @param executor         The executor.
	 * @param device           The device onto which a file should be deleted.
	 * @param filePartition    The partition from which the file is located - this partition needs to
	 *                         remounted as readable and writable.
	 * @param deviceFileToDelete The file path to be deleted.
	 */
	private void deleteSystemFile(
			@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String filePartition,
			@NonNull String deviceFileToDelete)
			throws IADBTask.InvalidADBException, IADBTask.ADBExecutionException {
		// Remount the destination partition so that we're allowed to write to it.
		wrapper.remountPartitionAsReadWritableWithRoot(executor, device, filePartition);

		// Delete the file.
		wrapper.deleteFileWithRoot(executor, device, deviceFileToDelete);
	}

	/**
	 * Attempt to start the MGD Android App daemon and wait until it has started properly.
	 *
	 * @param device The device onto which the service should be started.
	 */
	public @NonNull IADBTask<Void> startMGDAndroidAppDaemonService(@NonNull ADBDevice device) {
		return this.createTask(device, ADBTaskDescription.LAUNCH_MGD_ANDROID_APP_DAEMON_SERVICE, executor -> {
			this.startMGDAndroidAppDaemonService(executor, device);
			return null;
		});
	}

	/**
	 * Attempt to start the MGD Android App daemon and wait until it has started properly.
	 *
	 * @param executor The executor.
	 * @param device   The device onto which the service should be started.
	 */
	private void startMGDAndroidAppDaemonService(@NonNull IADBExecutor executor, @NonNull ADBDevice device)
			throws IADBTask.InvalidADBException, IADBTask.ADBExecutionException {
		// Start the service.
		wrapper.startService(executor, device, LAUNCHER_SERVICE_ID);

		// Block while waiting for the proxy service to start.
		wrapper.waitUntilServiceRunningOnDevice(executor, device, PROXY_SERVICE_ID, 10 * 1000L);
	}

	/**
	 * Reboots the given device.
	 */
	public @NonNull IADBTask<Void> rebootDevice(@NonNull ADBDevice device) {
		return createTask(device, ADBTaskDescription.REBOOT_DEVICE, executor -> {
			wrapper.rebootDevice(executor, device);
			return null;
		});
	}

	/**
	 * Based on a file residing on the local machine, an expected destination string within the target machine, and an ADB
	 * executor in the context of the given machine, return the {@link InstallableComponentStatus} that will tell us details
	 * about the state of the file on the machine. The status will be one of each of {@link InstallableComponentStatus#INSTALLED},
	 * {@link InstallableComponentStatus#NOT_INSTALLED}, and {@link InstallableComponentStatus#OUT_OF_DATE}.
	 *
	 * @param executor           The ADB executor.
	 * @param device             The device into which the expected destination is installed
	 * @param sourceFile         The local file that is expected to be installed.
	 * @param targetFileLocation The location onto which the file is expected to be installed.
	 * @return The install status.
	 * @throws IADBTask.InvalidADBException If ADB has not been initialized.
	 */
	private @NonNull InstallableComponentStatus getRootFileInstallStatus(
			@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull IAndroidBridgeFile sourceFile,
			@NonNull String targetFileLocation)
			throws IADBTask.InvalidADBException {
		// If the file does not exist at the target location string, then it is not installed.
		if (!wrapper.doesFileExistOnDevice(executor, device, targetFileLocation)) {
			// If the file is missing, NOT_INSTALLED is returned without computing the local MD5.
			return InstallableComponentStatus.NOT_INSTALLED;
		} else {
			// Check if the MD5 of the installed file is out of date. A failure to get the digest leaves
			// the hash null, which is reported as out of date.
			byte @Nullable [] targetFileHash = null;

			// If reading the digest fails, targetFileHash stays null. Arrays.equals then returns
			// false against a non-null source hash, so the file is reported as OUT_OF_DATE instead
			// of failing the query.
			try {
				targetFileHash = wrapper.getMD5Digest(executor, device, targetFileLocation, this.targetStorageDirectory);
			} catch (IADBTask.ADBExecutionException e) {
				// Do nothing -- this check occurs later.
			}
			final byte[] sourceFileHash = sourceFile.getMD5();

			// Compare every byte of the MD5.
			if (!Arrays.equals(sourceFileHash, targetFileHash)) {
				return InstallableComponentStatus.OUT_OF_DATE;
			}
		}

		return InstallableComponentStatus.INSTALLED;
	}

	/**
	 * Get whether or not the given symlink exists on the target device (meaning that it is installed).
	 *
	 * @param executor             The ADB executor.
	 * @param device               The device into which the symlink is installed
	 * @param targetSymlinkLocation The file path of the symlink.
	 * @return The install status of the symlink.
	 * @throws IADBTask.InvalidADBException If ADB has not been initialized.
	 */
	private @NonNull InstallableComponentStatus getSymlinkInstallStatus(
			@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String targetSymlinkLocation)
			throws IADBTask.InvalidADBException {
		// If the symlink file does not exist at the target location string.
		if (!wrapper.doesFileExistOnDevice(executor, device, targetSymlinkLocation)) {
			// A symlink counts as INSTALLED as soon as the path exists; its target is not checked.
			return InstallableComponentStatus.NOT_INSTALLED;
		} else {
			return InstallableComponentStatus.INSTALLED;
		}
	}

	/**
	 * Initialize the connection to the given device.
	 */
	public @NonNull IADBTask<Void> connectToDevice(@NonNull ADBDevice device, @NonNull ConnectToDeviceCallback callback) {
		return this.createTask(device, ConnectionOperationTag.CONNECT_TAG, executor -> {
			// First, start the MGD Daemon service on the target device.
			this.startMGDAndroidAppDaemonService(executor, device);

			// Get a new or existing forwarded port to the daemon.
			final ADBForwardedPort forwardedPort = wrapper.getNewOrExistingForwardedPort(executor, device, TARGET_PORT_TO_FORWARD);

			// Set the vulkan layers property on the Android device to enable the MGD Vulkan Layer.
			wrapper.setDeviceProperty(executor, device, VULKAN_DEBUG_LAYER_PROPERTY_KEY, VULKAN_DEBUG_LAYER_PROPERTY_ENABLE_MGD_VALUE);

			// Only the host port of the forward is passed, always with 127.0.0.1. If the callback
			// returns false the task fails, and the forward and the property set above stay in
			// place.
			final boolean connected = callback.doConnect(LOCALHOST, forwardedPort.getHostPort());
			if (!connected) {
				throw new IADBTask.ADBExecutionException("Could not connect to device");
			}

			return null;
		});
	}

	/**
	 * Disconnect from the device.
	 */
	public @NonNull IADBTask<Void> disconnectFromDevice(
			@NonNull ADBDevice device,
			@NonNull DisconnectFromDeviceCallback callback) {
		return this.createTask(device, ConnectionOperationTag.DISCONNECT_TAG, executor -> {
			// The callback runs only after the ADB server is started and the device is confirmed
			// to still be listed.
			callback.doDisconnect();
			return null;
		});
	}

	/**
	 * Create a task with the given device and task supplier.
	 *
	 * @param device      The android device on which the task will operate.
	 * @param description The description of the task to be performed.
	 * @param tag         The tag associated with the task, or null.
	 * @param task        The method to be run to generate a value in the context of the given device.
	 * @param <T>         The type of the value to be returned by the task.
	 * @return A task that, when run with an associated ADB executor, will return the value supplied by `task`.
	 */
	private <T> @NonNull IADBTask<T> createTask(
			@Nullable ADBDevice device,
			@NonNull ADBTaskDescription description,
			AndroidBridgeTask.@Nullable ITaskTag tag,
			AndroidBridgeTask.@NonNull ADBTaskSupplier<T> task) {
		// Every task built here starts the ADB server first and, for a device task, checks that
		// the device is still listed before running the supplied work. Bypassing this path skips
		// both steps.
		return new AndroidBridgeTask<>(device, description, tag, executor -> {

			// Start up the ADB server, regardless of the state of the connection.
			wrapper.validateAndStartADBServer(executor);

			// If the given device is not null, this means that the task is tied to a specific non-null device.
			// First ensure that there is a connection to that device.
			if (device != null) {
				final List<@NonNull ADBDeviceIdentifier> identifiers = wrapper.getDeviceIdentifiers(executor);
				// The lookup uses the identifier's equals. A device whose identifier no longer
				// matches any listed one is treated as disconnected.
				if (!identifiers.contains(device.getIdentifier())) {
					throw new IADBTask.ADBExecutionException("Device is no longer connected");
				}
			}

			return task.get(executor);
		});
	}

	/**
	 * Create a task that has an `ITaskTag`. Note that the eventual description given to the operation is provided
	 * by the tag, not by the task itself.
	 *
	 * @param device The android device on which the task will operate.
	 * @param tag    The tag associated with the task that will be run.
	 * @param task   The method to be run to generate a value in the context of the given device.
	 * @param <T>    The type of the value to be returned by the task.
	 * @return A task that, when run with an associated ADB executor, will return the value supplied by `task`.
	 */
	private <T> @NonNull IADBTask<T> createTask(
			@Nullable ADBDevice device,
			@NonNull InstallableComponentOperationTag tag,
			AndroidBridgeTask.@NonNull ADBTaskSupplier<T> task) {
		// The task description comes from the tag, so changing a tag's description changes what
		// every task using it reports.
		return createTask(device, tag.description, tag, task);
	}

	/**
	 * Create a task that has an `ITaskTag`. Note that the eventual description given to the operation is provided
	 * by the tag, not by the task itself.
	 *
	 * @param device The android device on which the task will operate.
	 * @param tag    The tag associated with the task that will be run.
	 * @param task   The method to be run to generate a value in the context of the given device.
	 * @param <T>    The type of the value to be returned by the task.
	 * @return A task that, when run with an associated ADB executor, will return the value supplied by `task`.
	 */
	private <T> @NonNull IADBTask<T> createTask(
			@Nullable ADBDevice device,
			@NonNull ConnectionOperationTag tag,
			AndroidBridgeTask.@NonNull ADBTaskSupplier<T> task) {
		return createTask(device, tag.description, tag, task);
	}

	/**
	 * Create a task with the given device and task supplier.
	 *
	 * @param device      The android device on which the task will operate.
	 * @param description The description of the task to be performed.
	 * @param task        The method to be run to generate a value in the context of the given device.
	 * @param <T>         The type of the value to be returned by the task.
	 * @return A task that, when run with an associated ADB executor, will return the value supplied by `task`.
	 */
	private <T> @NonNull IADBTask<T> createTask(
			@Nullable ADBDevice device,
			@NonNull ADBTaskDescription description,
			AndroidBridgeTask.@NonNull ADBTaskSupplier<T> task) {
		return this.createTask(device, description, null, task);
	}

}
