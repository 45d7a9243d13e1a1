package com.belbelio.mgd.core.adb;

import com.belbelio.mgd.core.adb.IADBTask.ADBExecutionException;
import com.belbelio.mgd.core.adb.IADBTask.InvalidADBException;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Android Debug Bridge (ADB) Wrapper Interface.
 *
 * Provides an interface for interacting with Android devices through ADB (Android Debug Bridge).
 * This interface defines a set of methods for managing ADB servers, device properties,
 * forwarded ports, installed packages, file operations, and more. Implementations of this
 * interface should provide concrete functionality for these operations.
 *
 */
public interface IADBWrapper {
	
	/**
	 * Factory returning the package's ADBWrapper for the given adb executable path; callers depend
	 * only on this interface.
	 */
	static @NonNull IADBWrapper create(@NonNull String adbPath) {
		return new ADBWrapper(adbPath);
	}
	
	// Validate and Start ADB Server, throw an exception if validation fails
	/**
	 * Validates and starts the ADB server.
	 *
	 * This method ensures that the ADB server is running and ready for interaction.
	 * If the ADB server is not running, it will be started. If any validation issues
	 * are detected, an InvalidADBException will be thrown.
	 *
	 * @param executor The ADBExecutor to use for executing ADB commands.
	 * @throws InvalidADBException If the ADB server validation fails.
	 */
	void validateAndStartADBServer(@NonNull IADBExecutor executor) throws InvalidADBException;
	
	/**
	 * Retrieves a list of ADB device identifiers.
	 *
	 * @param executor The ADBExecutor to use for executing ADB commands.
	 * @return A list of ADB device identifiers.
	 * @throws InvalidADBException If ADB communication fails.
	 */
	@NonNull List<@NonNull ADBDeviceIdentifier> getDeviceIdentifiers(
			@NonNull IADBExecutor executor) throws InvalidADBException;
	// Get the ADB device or throw an exception
	/**
	 * Retrieves an ADB device based on the provided device identifier.
	 *
	 * @param executor         The ADBExecutor to use for executing ADB commands.
	 * @param deviceIdentifier The identifier of the ADB device to retrieve.
	 * @return An ADB device instance corresponding to the provided identifier.
	 * @throws InvalidADBException If ADB communication fails.
	 */
	@NonNull ADBDevice getDevice(@NonNull IADBExecutor executor,
			@NonNull ADBDeviceIdentifier deviceIdentifier
			) throws InvalidADBException, ADBExecutionException;
	
	// ADBProperty:
	// Get the property for the device
	/**
	 * Retrieves the value of a property from an ADB device.
	 *
	 * @param executor     The ADBExecutor to use for executing ADB commands.
	 * @param device       The ADB device from which to retrieve the property.
	 * @param propertyName The name of the property to retrieve.
	 * @return The value of the specified property.
	 * @throws InvalidADBException If ADB communication fails.
	 */
	@NonNull String getDeviceProperty(@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String propertyName) throws InvalidADBException;

	// Set the property for the device
	/**
	 * Sets the value of a property on an ADB device.
	 *
	 * @param executor     The ADBExecutor to use for executing ADB commands.
	 * @param device       The ADB device on which to set the property.
	 * @param propertyName The name of the property to set.
	 * @param value        The value to set for the specified property.
	 * @throws InvalidADBException If ADB communication fails.
	 */
	void setDeviceProperty(@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String propertyName,
			@NonNull String value) throws InvalidADBException;
	
	// ADBForwardedPort:
	// Get an Existing or New Port Forward for the given device:	
	/**
	 * Retrieves an existing or creates a new ADB port forward for the given device.
	 *
	 * @param executor   The ADBExecutor to use for executing ADB commands.
	 * @param device     The ADB device for which to retrieve or create the port forward.
	 * @param devicePort The port on the device for which to create the forward.
	 * @return An ADB forwarded port instance representing the port forward.
	 * @throws InvalidADBException If ADB communication fails.
	 */
	@NonNull ADBForwardedPort getNewOrExistingForwardedPort(
			@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			int devicePort) throws InvalidADBException, ADBExecutionException;

	// Get a list of the currently forwarded ports, for all devices
	/**
	 * Retrieves a list of all currently forwarded ports for all devices.
	 *
	 * @param executor The ADBExecutor to use for executing ADB commands.
	 * @return A list of ADB forwarded port instances representing all forwarded ports.
	 * @throws InvalidADBException If ADB communication fails.
	 */
	@NonNull List<@NonNull ADBForwardedPort> getForwardedPorts(
			@NonNull IADBExecutor executor) throws InvalidADBException;

	// Remove all ADB port forwards for all devices 
	/**
	 * Removes all ADB port forwards for all devices.
	 *
	 * @param executor The ADBExecutor to use for executing ADB commands.
	 * @throws InvalidADBException If ADB communication fails.
	 */
	void removeAllForwardedPorts(@NonNull IADBExecutor executor
			) throws InvalidADBException, ADBExecutionException;
	
	// ADBInstalledPackage:
	// Get a list of the currently installed APKs
	/**
	 * Retrieves a list of installed packages on the specified ADB device.
	 *
	 * @param executor The ADBExecutor to use for executing ADB commands.
	 * @param device   The ADB device from which to retrieve the installed packages.
	 * @return A list of installed ADBInstalledPackage instances.
	 * @throws InvalidADBException   If the ADB device is not recognized or ADB communication fails.
	 * @throws ADBExecutionException If an error occurs during the execution of the ADB command.
	 */
	@NonNull List<@NonNull ADBInstalledPackage> getInstalledPackages(
			@NonNull IADBExecutor executor,
			@NonNull ADBDevice device
			) throws InvalidADBException, ADBExecutionException;
	
	// Install APK into device
	/**
	 * Installs an APK package on the specified ADB device.
	 *
	 * @param executor    The ADBExecutor to use for executing ADB commands.
	 * @param device      The ADB device on which to install the APK.
	 * @param apkPath     The path to the APK file to be installed.
	 * @param packageName The package name of the APK.
	 * @throws InvalidADBException   If the APK installation fails or ADB communication fails.
	 * @throws ADBExecutionException If an error occurs during the execution of the ADB command.
	 */
	void installApplication(@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String apkPath,
			@NonNull String packageName) throws InvalidADBException, ADBExecutionException;
	
	// Uninstall APK from device
	/**
	 * Uninstalls an APK package on the specified ADB device.
	 *
	 * @param executor    The ADBExecutor to use for executing ADB commands.
	 * @param device      The ADB device from which to uninstall the APK.
	 * @param packageName The package name of the APK to be uninstalled.
	 * @throws InvalidADBException   If the APK uninstallation fails or ADB communication fails.
	 * @throws ADBExecutionException If an error occurs during the execution of the ADB command.
	 */
	void uninstallApplication(@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String packageName) throws InvalidADBException, ADBExecutionException;
	
	// Is the APK already installed?
	/**
	 * Checks if an APK package is installed on the specified ADB device.
	 *
	 * @param executor    The ADBExecutor to use for executing ADB commands.
	 * @param device      The ADB device on which to check if the APK is installed.
	 * @param packageName The package name of the APK to check for installation.
	 * @return true if the APK is installed, false otherwise.
	 * @throws InvalidADBException   If ADB communication fails.
	 * @throws ADBExecutionException If an error occurs during the execution of the ADB command.
	 */
	boolean isAPKInstalledOnDevice(@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String packageName) throws InvalidADBException, ADBExecutionException;
	
	// dumpsys output for PKG:
	/**
	 * Retrieves the dumpsys output for a specified package on the specified ADB device.
	 *
	 * This method uses the "dumpsys" command to obtain information about the specified package.
	 * The result is returned as a String containing the dumpsys output.
	 *
	 * @param executor    The ADBExecutor to use for executing ADB commands.
	 * @param device      The ADB device from which to retrieve the dumpsys output.
	 * @param packageName The package name for which to obtain dumpsys information.
	 * @return A String containing the dumpsys output for the specified package.
	 * @throws InvalidADBException If ADB communication fails.
	 */
	@NonNull String getDumpsysOutputForPackage(@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String packageName) throws InvalidADBException;
	
	// Read the version code from the APK on the device:
	/**
	 * Retrieves the version code of a specified installed package on the specified ADB device.
	 *
	 * This method uses ADB commands to obtain the version code of the specified package.
	 * The result is returned as a String containing the version code.
	 *
	 * @param executor    The ADBExecutor to use for executing ADB commands.
	 * @param device      The ADB device from which to retrieve the package version.
	 * @param packageName The package name for which to obtain the version code.
	 * @return A String containing the version code of the specified installed package.
	 * @throws InvalidADBException   If ADB communication fails.
	 * @throws ADBExecutionException If the ADB command execution fails or encounters an error.
	 */
	@NonNull String getInstalledPackageVersion(@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String packageName) throws InvalidADBException, ADBExecutionException;
	
	// Write the given file from the host to the device
	/**
	 * Pushes a file from the host machine to the specified ADB device.
	 *
	 * @param executor   The ADBExecutor to use for executing ADB commands.
	 * @param device     The ADB device to which the file will be pushed.
	 * @param localPath  The local path of the file to be pushed.
	 * @param remotePath The device's path of the file to be pushed.
	 * @throws InvalidADBException   If ADB communication fails.
	 * @throws ADBExecutionException If an error occurs during the execution of the ADB command.
	 */
	void pushFileToDevice(@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String localPath,
			@NonNull String remotePath) throws InvalidADBException, ADBExecutionException;
	
	// Does the given file exist
	/**
	 * Checks if a file exists on the specified ADB device.
	 *
	 * This method attempts to determine if a file exists on the specified ADB device by executing a shell command.
	 * It does not require root access.
	 *
	 * @param executor  The ADBExecutor to use for executing ADB commands.
	 * @param device    The ADB device on which to check for the file's existence.
	 * @param filePath  The path of the file to check for existence on the device.
	 * @return true if the file exists on the device, false otherwise.
	 * @throws InvalidADBException If ADB communication fails or the device is not recognized.
	 */
	boolean doesFileExistOnDevice(@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String filePath) throws InvalidADBException;
	
	// Does the given file exist - try as root
	/**
	 * Checks if a file exists on the specified ADB device as root.
	 *
	 * This method attempts to determine if a file exists on the specified ADB device by executing a shell command with root access.
	 *
	 * @param executor  The ADBExecutor to use for executing ADB commands.
	 * @param device    The ADB device on which to check for the file's existence.
	 * @param filePath  The path of the file to check for existence on the device.
	 * @return true if the file exists on the device as root, false otherwise.
	 * @throws InvalidADBException If ADB communication fails or the device is not recognized.
	 */
	boolean doesFileExistOnDeviceWithRoot(@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String filePath ) throws InvalidADBException;
	
	// Does the given directory exist
	/**
	 * Checks if a folder exists on the specified ADB device.
	 *
	 * This method attempts to determine if a folder exists on the specified ADB device by executing a shell command.
	 * It does not require root access.
	 *
	 * @param executor     The ADBExecutor to use for executing ADB commands.
	 * @param device       The ADB device on which to check for the folder's existence.
	 * @param folderPath   The path of the folder to check for existence on the device.
	 * @return true if the folder exists on the device, false otherwise.
	 * @throws InvalidADBException If ADB communication fails or the device is not recognized.
	 */
	boolean doesFolderExistOnDevice(@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String folderPath) throws InvalidADBException;
	
	// Does the given directory exist - try as root
	/**
	 * Checks if a folder exists on the specified ADB device using root access.
	 *
	 * This method attempts to determine if a folder exists on the specified ADB device by executing a shell command as root.
	 *
	 * @param executor     The ADBExecutor to use for executing ADB commands.
	 * @param device       The ADB device on which to check for the folder's existence.
	 * @param folderPath   The path of the folder to check for existence on the device.
	 * @return true if the folder exists on the device, false otherwise.
	 * @throws InvalidADBException If ADB communication fails or the device is not recognized.
	 */
	boolean doesFolderExistOnDeviceWithRoot(@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String folderPath) throws InvalidADBException;
	
	// Remount the given device partition in read/write mode
	/**
	 * Remounts a device partition as read-writable with root access.
	 *
	 * This method attempts to remount the specified device partition as read-writable using root access.
	 *
	 * @param executor      The ADBExecutor to use for executing ADB commands.
	 * @param device        The ADB device on which to remount the partition.
	 * @param partitionPath The path of the partition to remount as read-writable.
	 * @throws InvalidADBException If ADB communication fails or the device is not recognized.
	 * @throws ADBExecutionException If an error occurs during the execution of the ADB command.
	 */
	void remountPartitionAsReadWritableWithRoot(@NonNull IADBExecutor executor,
			@NonNull ADBDevice device, 
			@NonNull String partitionPath) throws InvalidADBException, ADBExecutionException;
	
	/**
	 * Copies a file on the device using root access; both paths are absolute device paths.
	 */
	void copyFileWithRoot(@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String sourceAbsoluteFilePath,
			@NonNull String destinationAbsoluteFilePath) throws InvalidADBException, ADBExecutionException;
	
	/**
	 * Moves a file on the device using root access; both paths are absolute device paths.
	 */
	void moveFileWithRoot(@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String sourceAbsoluteFilePath,
			@NonNull String destinationAbsoluteFilePath) throws InvalidADBException, ADBExecutionException;
	
	/**
	 * Deletes a file on the device without root access; the path is absolute.
	 */
	void deleteFile(@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String fileAbsolutePath) throws InvalidADBException, ADBExecutionException;
	
	/**
	 * Same as deleteFile but run with root access, for files the shell user cannot remove.
	 */
	void deleteFileWithRoot(@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String fileAbsolutePath) throws InvalidADBException, ADBExecutionException;
	
	// Create the given folder and its intermediate folders if they don't already exist
	/**
	 * Creates a folder and its intermediate folders recursively on the specified ADB device.
	 *
	 * This method attempts to create the specified folder and its intermediate folders recursively on the specified ADB device.
	 *
	 * @param executor      The ADBExecutor to use for executing ADB commands.
	 * @param device        The ADB device on which to create the folder.
	 * @param folderPath    The path of the folder to create.
	 * @throws InvalidADBException If ADB communication fails or the device is not recognized.
	 * @throws ADBExecutionException If an error occurs during the execution of the ADB command.
	 */
	void createFolderRecursivelyWithRoot(@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String folderPath) throws InvalidADBException, ADBExecutionException;
	
	/**
	 * Sets owner for a file using root access; uidAndGid is passed through as given.
	 */
	void setAccessPermissionForFileWithRoot(@NonNull IADBExecutor executor,
			@NonNull ADBDevice device, 
			@NonNull String absoluteFilePath,
			@NonNull String uidAndGid) throws InvalidADBException, ADBExecutionException;
	
	// Set the access permissions for the given directory using root access 
	void setAccessPermissionForDirectoryWithRoot(@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String absoluteDirectoryPath,
			@NonNull String uidAndGid) throws InvalidADBException, ADBExecutionException;
	
	/**
	 * Creates a symlink with root access.
	 *
	 * @param executor The ADBExecutor to use for executing ADB commands.
	 * @param device   The ADB device on which to create the symlink.
	 * @param absoluteTargetPath  The absolute path of the directory or file to create symlink for.
	 * @param absoluteLinkPath    The absolute path of the symlink to create.
	 * @throws InvalidADBException If ADB communication fails or the device is not recognized.
	 * @throws ADBExecutionException If the command execution fails within the ADB connection.
	 */
	void createSymlinkWithRoot(@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String absoluteTargetPath,
			@NonNull String absoluteLinkPath) throws InvalidADBException, ADBExecutionException;
	
	/**
	 * Retrieves the MD5 digest for the specified file on the specified ADB device.
	 *
	 * This method attempts to retrieve the MD5 digest for the specified file on the specified ADB device.
	 *
	 * @param executor     The ADBExecutor to use for executing ADB commands.
	 * @param device       The ADB device from which to retrieve the MD5 digest.
	 * @param fileName     The name of the file to retrieve the MD5 digest for.
	 * @param commandName  The name of the command to execute on the device.
	 * @return A byte array containing the MD5 digest for the specified file.
	 * @throws InvalidADBException If ADB communication fails or the device is not recognized.
	 * @throws ADBExecutionException If an error occurs during the execution of the ADB command.
	 */
	byte @NonNull [] getMD5Digest(@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String fileName,
			@NonNull String commandName) throws InvalidADBException, ADBExecutionException;
	
	
	/** Gets the free space for the specified device partition. */
	long getFreeSpaceForPartition(@NonNull IADBExecutor executor,
            @NonNull ADBDevice device,
            @NonNull String partitionPath) throws InvalidADBException, ADBExecutionException;
	
	// Start a service on the device
	/**
	 * Starts a service on the specified ADB device.
	 *
	 * This method attempts to start the specified service on the specified ADB device.
	 *
	 * @param executor    The ADBExecutor to use for executing ADB commands.
	 * @param device      The ADB device on which to start the service.
	 * @param serviceName The name of the service to start.
	 * @throws InvalidADBException If ADB communication fails or the device is not recognized.
	 */
	void startService(@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String serviceName) throws InvalidADBException;

	// Wait until the given service is running on the device
	/**
	 * Waits until a specific service is running on the specified ADB device.
	 *
	 * This method waits until the specified service is running on the specified ADB device.
	 *
	 * @param executor    The ADBExecutor to use for executing ADB commands.
	 * @param device      The ADB device to monitor for the service.
	 * @param serviceName The name of the service to wait for.
	 * @param seconds     The maximum time to wait for the service to be running.
	 * @throws InvalidADBException If ADB communication fails or the device is not recognized.
	 * @throws ADBExecutionException If an error occurs during the execution of the ADB command.
	 */
	void waitUntilServiceRunningOnDevice(@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String serviceName,
			long seconds) throws InvalidADBException, ADBExecutionException;
	
	/**
	 * Reboots the device; only InvalidADBException is declared, so command failures surface
	 * through that type.
	 */
	void rebootDevice(@NonNull IADBExecutor executor,
			@NonNull ADBDevice device) throws InvalidADBException;
}
