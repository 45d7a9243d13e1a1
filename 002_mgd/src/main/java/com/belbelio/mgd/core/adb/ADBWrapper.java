package com.belbelio.mgd.core.adb;

import static com.belbelio.mgd.core.util.NullUtils.formattedString;
import static com.belbelio.mgd.core.util.NullUtils.neverNull;

import com.belbelio.mgd.core.util.FileUtils;
import com.belbelio.mgd.core.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.DatatypeConverter;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A wrapper around ADB executable commands that are generic to different platforms
 * and implementations of adb itself.
 */
public class ADBWrapper implements IADBWrapper {

	/** The absolute path to the adb executable on the host machine */
	protected final @NonNull String adbPath;

	/**
	 * Main constructor.
	 *
	 * @param adbPath
	 *            The absolute path to the host machine's adb executable
	 */
	protected ADBWrapper(@NonNull String adbPath) {
		this.adbPath = adbPath;
	}

	/** Validate that ADB exists on the system and start the ADB server */
	@Override
	public void validateAndStartADBServer(
		@NonNull IADBExecutor executor) throws IADBTask.InvalidADBException {
		IADBExecutor.IResult processResult;
		try {
			processResult = submitADBCommand(
					executor,
					"version",
					10,
					TimeUnit.SECONDS);
		} catch (IADBTask.ADBExecutionException executionException) {
			String message = executionException.getMessage();
			// The executor is expected to always give its execution exceptions a message; with
			// assertions off, a null message is passed to the new exception unchanged.
			assert message != null;
			throw new IADBTask.InvalidADBException(message);
		}

		// The version banner is used as the test that adbPath really runs adb; any other output,
		// including an error from the shell, is treated as invalid.
		if (!processResult.getOutput()
				.startsWith("Android Debug Bridge")) {
			throw new IADBTask.InvalidADBException("Unable to validate ADB");
		}

		try {
			processResult = submitADBCommand(
					executor,
					"start-server",
					10,
					TimeUnit.SECONDS);
		} catch (IADBTask.ADBExecutionException executionException) {
			throw new IADBTask.InvalidADBException(executionException);
		}
		// adb reports a daemon start failure in its output rather than always through the exit
		// status, so the output text is checked.
		if (processResult.getOutput()
				.contains("* failed to start daemon *")) {
			throw new IADBTask.InvalidADBException("Unable to start ADB server");
		}
	}

	/** Get a list of {@link ADBDeviceIdentifier}s that can be used for ADB communication */
	@Override
	public @NonNull List<@NonNull ADBDeviceIdentifier> getDeviceIdentifiers(
			@NonNull IADBExecutor executor) throws IADBTask.InvalidADBException {
		IADBExecutor.IResult processResult = submitADBCommand(
				executor,
				"devices -l");
		List<@NonNull ADBDeviceIdentifier> devices = new ArrayList<>();

		List<String> splitDeviceList = Arrays.asList(
				processResult.getOutput().split("\\r?\\n"));
		for (String deviceLine : splitDeviceList) {
			if (deviceLine == null) {
				continue;
			}
			if (deviceLine.isEmpty() || deviceLine.contains("List of devices attached")) {
				continue;
			}

			String[] splitDeviceStatus = deviceLine.split("\\s+");

			// split("\\s+") always yields at least one element for a non-empty line, but a line
			// with leading whitespace yields an empty first element as the ID.
			@Nullable String id = splitDeviceStatus.length >= 1 ? splitDeviceStatus[0] : null;
			@Nullable String statusString = splitDeviceStatus.length >= 2 ? splitDeviceStatus[1] : null;
			ADBDeviceIdentifier.@Nullable Status status = statusString != null
					? ADBDeviceIdentifier.Status.parseStatus(statusString) : null;
			@Nullable String possibleQualifier = splitDeviceStatus.length >= 3 ? splitDeviceStatus[2] : null;

			// Lines without both an ID and a status that parses are skipped, which drops lines
			// that aren't device rows.
			if (id != null && status != null) {
				@NonNull String qualifier;
				// The third column of "devices -l" is only used as the qualifier when it is a USB
				// path such as "usb:1-1"; otherwise the serial ID itself is passed to -s.
				if (possibleQualifier != null && possibleQualifier.contains("usb:")) {
					qualifier = possibleQualifier;
				} else {
					qualifier = id;
				}
				devices.add(new ADBDeviceIdentifier(
						id,
						qualifier,
						status));
			}
		}
		return devices;
	}

	/** Get {@link ADBDevice} from a {@link ADBDeviceIdentifier} */
	@Override
	public @NonNull ADBDevice getDevice(
			@NonNull IADBExecutor executor,
			@NonNull ADBDeviceIdentifier identifier)
			throws IADBTask.InvalidADBException, IADBTask.ADBExecutionException {
		// Properties can only be read from devices in the DEVICE state, so offline or unauthorised
		// entries are rejected before any shell command is sent.
		if (identifier.getStatus() != ADBDeviceIdentifier.Status.DEVICE) {
			throw new IADBTask.ADBExecutionException(new StringBuilder()
					.append("Device ")
					.append(identifier.getID())
					.append(" is not online")
					.toString());
		}

		// Get the manufacturer
		@NonNull String manufacturer = getDeviceIdentifierProperty(
				executor,
				identifier,
				"ro.product.manufacturer");

		// Get the model name
		@NonNull String model = getDeviceIdentifierProperty(
				executor,
				identifier,
				"ro.product.model");

		// Get the Android version
		@NonNull String androidVersion = getDeviceIdentifierProperty(
				executor,
				identifier,
				"ro.build.version.release");

		// Get the Android SDK version
		int androidSDKVersion;
		try {
			// Characters other than digits and dots are stripped before parsing, so stray
			// whitespace or control characters in the getprop output don't cause a parse failure.
			// An empty result still throws NumberFormatException.
			androidSDKVersion = Integer.parseInt(getDeviceIdentifierProperty(
					executor,
					identifier,
					"ro.build.version.sdk").replaceAll("[^\\d.]", ""));
		} catch (NumberFormatException numberFormatException) {
			throw new IADBTask.ADBExecutionException(new StringBuilder()
					.append("Failed to retrieve device SDK version for device ")
					.append(identifier.getID())
					.toString());
		}

		// Get the device architecture. Most up to date devices support multiple architectures.
		// The `ro.product.cpu.abilist` usually contains a list of supported architectures, if not
		// there is at least the `ro.product.cpu.abi` string we can query.
		ADBDevice.@NonNull Architecture architecture = ADBDevice.Architecture.parseArchitecture(
				getDeviceIdentifierProperty(
						executor,
						identifier,
						"ro.product.cpu.abilist"));
		// Older devices may not set the abilist property, so the single-ABI property is queried as
		// a fallback.
		if (architecture == ADBDevice.Architecture.UNKNOWN) {
			architecture = ADBDevice.Architecture.parseArchitecture(
					getDeviceIdentifierProperty(
							executor,
							identifier,
							"ro.product.cpu.abi"));
		}

		// Check if device is rooted
		IADBExecutor.IResult processResult = submitADBCommand(
				executor,
				new StringBuilder()
						.append("-s ")
						.append(identifier.getQualifier())
						.append(" shell su 0 exit")
						.toString(),
				10,
				TimeUnit.SECONDS);
		// Only the "su: not found" message is treated as not rooted; any other output, including
		// other su failures, counts as rooted.
		boolean isRooted = !processResult.getOutput().contains("su: not found");

		// Check if md5sum executable is present on device
		processResult = submitADBCommand(
				executor,
				new StringBuilder()
						.append("-s ")
						.append(identifier.getQualifier())
						.append(" shell \"test | md5sum -b\"")
						.toString(),
				10,
				TimeUnit.SECONDS);
		// This is the MD5 of empty input. "test" with no arguments writes nothing, so md5sum only
		// prints this digest when the md5sum executable exists and works on the device.
		String expectedMD5 = "d41d8cd98f00b204e9800998ecf8427e";
		boolean hasMd5Sum = processResult.getOutput().contains(expectedMD5);

		// Return new device
		return new ADBDevice(
				identifier,
				manufacturer,
				model,
				androidVersion,
				androidSDKVersion,
				architecture,
				isRooted,
				hasMd5Sum);
	}

	/**
	 * Reads a property using an identifier rather than a full device, because it is called while
	 * the ADBDevice is still being built. Surrounding whitespace, including the trailing newline,
	 * is trimmed.
	 */
	private @NonNull String getDeviceIdentifierProperty(
			@NonNull IADBExecutor executor,
			@NonNull ADBDeviceIdentifier identifier,
			@NonNull String key)
			throws IADBTask.InvalidADBException, IADBTask.ADBExecutionException {
		return neverNull(submitADBCommand(
				executor,
				new StringBuilder()
						.append("-s ")
						.append(identifier.getQualifier())
						.append(" shell getprop ")
						.append(key).toString(),
				10,
				TimeUnit.SECONDS)
				.getOutput()
				.trim());
	}

	/** Get the content of the property with the specified key from an {@link ADBDevice} */
	@Override
	public @NonNull String getDeviceProperty(
			@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String key)
			throws IADBTask.InvalidADBException {
		// Trims the trailing newline from getprop output; a property that isn't set yields an
		// empty string.
		return neverNull(submitADBCommand(
				executor,
				device,
				new StringBuilder()
						.append("shell getprop ")
						.append(key)
						.toString())
				.getOutput()
				.trim());
	}

	/** Set the content of the property with the specified key from an {@link ADBDevice} */
	@Override
	public void setDeviceProperty(
			@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String key,
			@NonNull String value)
			throws IADBTask.InvalidADBException {
		submitADBCommand(
				executor,
				device,
				new StringBuilder()
						.append("shell setprop ")
						.append(key)
						.append(" ")
						// Quoted for the device's shell, so that an empty value still reaches setprop.
						.append("'")
						.append(value)
						.append("'")
						.toString());
	}

	/**
	 * Attempt to get a forwarded port that matches the given {@link ADBDevice} and target TCP port
	 * exactly. Otherwise if there is no currently forwarded port a new one is created and returned.
	 */
	@Override
	public final @NonNull ADBForwardedPort getNewOrExistingForwardedPort(
			@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			int targetPort)
			throws IADBTask.InvalidADBException, IADBTask.ADBExecutionException {
		// Initial check
		String deviceID = device.getID();
		// The device list is queried first so that a device that has gone offline fails early
		// instead of leaving a dangling forward.
		int deviceCount = 0;
		for (ADBDeviceIdentifier identifier : getDeviceIdentifiers(executor)) {
			if (deviceID.equals(identifier.getID())) {
				deviceCount++;
			}
		}
		if (deviceCount == 0) {
			throw new IADBTask.ADBExecutionException(new StringBuilder()
					.append("Device ")
					.append(device)
					.append(" is no longer connected")
					.toString());
		}

		// Only reuse an existing forwarded port when no other connected device shares this ID
		if (deviceCount == 1) {
			for (ADBForwardedPort forwardedPort : getForwardedPorts(executor)) {
				if (forwardedPort.getID().equals(device.getID()) &&
					forwardedPort.getDevicePort() == targetPort) {
					return forwardedPort;
				}
			}
		}

		// New port
		int hostPort = executor.getUnusedLocalPort();
		submitADBCommand(
				executor,
				device,
				formattedString("forward tcp:%d tcp:%d",
				hostPort,
				targetPort));

		// Confirm port creation
		for (ADBForwardedPort forwardedPort : getForwardedPorts(executor)) {
			if (forwardedPort.getID().equals(device.getID()) &&
				forwardedPort.getDevicePort() == targetPort &&
				forwardedPort.getHostPort() == hostPort) {
				return forwardedPort;
			}
		}

		throw new IADBTask.ADBExecutionException("Failed to forward port.");
	}

	/** Gets a list of current {@link ADBForwardedPort}s */
	@Override
	public @NonNull List<@NonNull ADBForwardedPort> getForwardedPorts(
			@NonNull IADBExecutor executor)
			throws IADBTask.InvalidADBException {
		IADBExecutor.IResult processResult = submitADBCommand(
				executor,
				"forward --list");
		List<@NonNull ADBForwardedPort> list = new ArrayList<>();
		// Lines that don't match the forward list format, such as blank or warning lines, are
		// skipped.
		Arrays.stream(processResult.getOutput().split("\\r?\\n"))
			.forEach(line -> {
				if (line == null) {
					return;
				}
				// Matches "forward --list" lines of the form "<id> tcp:<hostPort>
				// tcp:<devicePort>", e.g. "emulator-5554 tcp:6000 tcp:8080" gives id
				// "emulator-5554", host port 6000 and device port 8080. The greedy first group
				// takes everything up to the last two spec fields.
				Matcher matcher = Pattern.compile("(.+) .+:(\\d+) .+:(\\d+)").matcher(line);
				if (matcher.matches()) {
					list.add(
						new ADBForwardedPort(
							neverNull(matcher.group(1)),
							Integer.parseInt(matcher.group(2)),
							Integer.parseInt(matcher.group(3))));
				}
			});
		return list;
	}

	/** Remove all {@link ADBForwardedPort}s */
	@Override
	public void removeAllForwardedPorts(@NonNull IADBExecutor executor)
			throws IADBTask.InvalidADBException, IADBTask.ADBExecutionException {
		submitADBCommand(
				executor,
				"forward --remove-all");
		// Success is judged by listing the forwards again; any that remain cause a failure.
		if (!getForwardedPorts(executor).isEmpty()) {
			throw new IADBTask.ADBExecutionException("Failed to remove all forwarded ports.");
		}
	}

	/** Get a list of the installed packages of an {@link ADBDevice} */
	@Override
	public @NonNull List<@NonNull ADBInstalledPackage> getInstalledPackages(
			@NonNull IADBExecutor executor,
			@NonNull ADBDevice device)
			throws IADBTask.InvalidADBException, IADBTask.ADBExecutionException {
		IADBExecutor.IResult processResult = submitADBCommand(
				executor,
				device,
				"shell pm list packages -f");
		List<@NonNull ADBInstalledPackage> installedPackages = new ArrayList<>();
		parseListPackagesOutput(processResult.getOutput(), installedPackages);
		// An empty result is treated as a failure, because a reachable device always has some
		// installed packages. This also makes isAPKInstalledOnDevice throw rather than return
		// false when listing fails.
		if (installedPackages.size() == 0) {
			throw new IADBTask.ADBExecutionException("Couldn't get the list of installed packages");
		}
		return installedPackages;
	}

	private static void parseListPackagesOutput(
			@NonNull String output,
			List<@NonNull ADBInstalledPackage> packages) {
		Arrays.stream(output.split("\\r?\\n"))
			.forEach(line -> {
				// "pm list packages -f" prints lines like
				// "package:/data/app/base.apk=com.example"; the greedy first group takes up to the
				// last "=", so the package name after it can't contain "=".
				Matcher m = Pattern.compile("package:(.+)=(.+)").matcher(line);
				if (m.matches()) {
					packages.add(new ADBInstalledPackage(
							neverNull(m.group(1)),
							neverNull(m.group(2))));
				}
			});
	}

	/** Install a given APK on an {@link ADBDevice} */
	@Override
	public void installApplication(
			@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String apkLocation,
			@NonNull String packageName)
			throws IADBTask.InvalidADBException, IADBTask.ADBExecutionException {
		submitADBCommand(
				executor,
				device,
				new StringBuilder()
						.append("install -r \"")
						.append(apkLocation)
						.append("\"")
						.toString());
		// "install -r" replaces an existing install. Success is judged only by the package being
		// listed afterwards, not by the install output.
		if (!isAPKInstalledOnDevice(executor, device, packageName)) {
			throw new IADBTask.ADBExecutionException(new StringBuilder()
					.append("Failed to install ")
					.append(packageName)
					.append(" at ")
					.append(apkLocation)
					.toString());
		}
	}

	/** Uninstall a given APK from an {@link ADBDevice} */
	@Override
	public void uninstallApplication(
			@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String packageName)
			throws IADBTask.InvalidADBException, IADBTask.ADBExecutionException {
		submitADBCommand(
				executor,
				device,
				new StringBuilder()
						.append("uninstall ")
						.append(packageName)
						.toString());
		// A package still listed after uninstalling counts as a failure.
		if (isAPKInstalledOnDevice(executor, device, packageName)) {
			throw new IADBTask.ADBExecutionException(new StringBuilder()
					.append("Failed to uninstall ")
					.append(packageName)
					.toString());
		}
	}

	/** Checks if a package is installed on the given device */
	@Override
	public boolean isAPKInstalledOnDevice(
			@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String packageName)
			throws IADBTask.InvalidADBException, IADBTask.ADBExecutionException {
		for (ADBInstalledPackage installedPackage : getInstalledPackages(executor, device)) {
			if (installedPackage.getPackageName().equals(packageName)) {
				return true;
			}
		}
		return false;
	}

	/** Get the dumpsys package output for a given application package name on an {@link ADBDevice} */
	@Override
	public @NonNull String getDumpsysOutputForPackage(
			@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String packageName)
			throws IADBTask.InvalidADBException {
		return submitADBCommand(
				executor,
				device,
				new StringBuilder()
						.append("shell dumpsys package ")
						.append(packageName)
						.toString())
				.getOutput();
	}

	/** Get the version of a given application package name installed on an {@link ADBDevice} */
	@Override
	public @NonNull String getInstalledPackageVersion(
			@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String packageName)
			throws IADBTask.InvalidADBException, IADBTask.ADBExecutionException {
		String dumpSys = getDumpsysOutputForPackage(
				executor,
				device,
				packageName);
		// find() returns the first versionName in the dumpsys output; the value runs up to the
		// next whitespace.
		Matcher matcher = Pattern.compile(".*?versionName\\=([\\S]+).*").matcher(dumpSys);
		if (matcher.find()) {
			return neverNull(matcher.group(1));
		}
		throw new IADBTask.ADBExecutionException(new StringBuilder()
				.append("Couldn't get the version of ")
				.append(packageName)
				.toString());
	}

	/**
	 * Push a file from the host machine to an {@link ADBDevice}.
	 *
	 * <p>Note that if a file with the same path already exists it will be overwritten.
	 */
	@Override
	public void pushFileToDevice(
			@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String hostFilePath,
			@NonNull String targetFile)
			throws IADBTask.InvalidADBException, IADBTask.ADBExecutionException {
		// The target is deleted first so the existence check afterwards can't pass because of a
		// stale copy. deleteFile throws if the old file can't be removed.
		deleteFile(
				executor,
				device,
				targetFile);
		submitADBCommand(
				executor,
				device,
				formattedString("push \"%s\" %s",
				hostFilePath,
				targetFile));
		if (!doesFileExistOnDevice(
				executor,
				device,
				targetFile)) {
			throw new IADBTask.ADBExecutionException(new StringBuilder()
					.append("Unable to push file to ")
					.append(targetFile)
					.toString());
		}
	}

	/** Check if a file path exists on a given {@link ADBDevice} */
	@Override
	public boolean doesFileExistOnDevice(
			@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String fileToCheck)
			throws IADBTask.InvalidADBException {
		IADBExecutor.IResult processResult = submitADBCommand(
				executor,
				device,
				new StringBuilder()
						.append("shell ls -l ")
						.append(fileToCheck)
						.toString());
		// Existence is inferred from ls output text: any output without these two error messages
		// counts as present, so other errors read as "exists".
		return !processResult.getOutput().contains("No such file")
				&& !processResult.getOutput().contains("Permission denied");
	}

	/** Check if a file path exists on a given {@link ADBDevice}, queries the device with root */
	@Override
	public boolean doesFileExistOnDeviceWithRoot(
			@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String fileToCheck)
			throws IADBTask.InvalidADBException {
		IADBExecutor.IResult processResult = submitADBCommand(
				executor,
				device,
				new StringBuilder()
						.append("shell su 0 ls -l ")
						.append(fileToCheck)
						.toString());
		return !processResult.getOutput().contains("No such file")
				&& !processResult.getOutput().contains("Permission denied");
	}

	/** Check if a directory path exists on a given {@link ADBDevice} */
	@Override
	public boolean doesFolderExistOnDevice(
			@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String folderToCheck)
			throws IADBTask.InvalidADBException {
		IADBExecutor.IResult processResult = submitADBCommand(
				executor,
				device,
				new StringBuilder()
						.append("shell ls -ld ")
						.append(folderToCheck)
						.toString());
		return !processResult.getOutput().contains("No such file")
				&& !processResult.getOutput().contains("Permission denied");
	}

	/** Check if a directory path exists on a given {@link ADBDevice}, queries the device with root */
	@Override
	public boolean doesFolderExistOnDeviceWithRoot(
			@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String folderToCheck)
			throws IADBTask.InvalidADBException {
		IADBExecutor.IResult processResult = submitADBCommand(
				executor,
				device,
				new StringBuilder()
						.append("shell su 0 ls -ld ")
						.append(folderToCheck)
						.toString());
		return !processResult.getOutput().contains("No such file")
				&& !processResult.getOutput().contains("Permission denied");
	}

	/**
	 * Attempts to remount a given partition on a given {@link ADBDevice} with read and write access,
	 * queries the device with root
	 */
	@Override
	public void remountPartitionAsReadWritableWithRoot(
			@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String partitionName)
			throws IADBTask.InvalidADBException, IADBTask.ADBExecutionException {
		// Already-writable partitions are left as they are, so no remount is attempted.
		if (hasWritePermissionsOnPartitionWithRoot(
				executor,
				device,
				partitionName)) {
			// Partition already writable
			return;
		}

		submitADBCommand(
				executor,
				device,
				new StringBuilder()
						.append("shell su 0 mount -o rw,remount ")
						.append(partitionName)
						.toString());

		if (!hasWritePermissionsOnPartitionWithRoot(
				executor,
				device,
				partitionName)) {
			throw new IADBTask.ADBExecutionException(new StringBuilder()
					.append("Remounting partition ")
					.append(partitionName)
					.append(" failed.")
					.toString());
		}
	}

	private boolean hasWritePermissionsOnPartitionWithRoot(
			@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String partitionName)
			throws IADBTask.ADBExecutionException, IADBTask.InvalidADBException {
		// The probe file name is appended directly to partitionName, e.g. "/system" gives
		// "/system/testWritePermissionsFile".
		String testFilePath = new StringBuilder()
									  .append(partitionName)
									  .append("/testWritePermissionsFile")
									  .toString();
		submitADBCommand(
				executor,
				device,
				new StringBuilder()
						.append("shell su 0 touch ")
						.append(testFilePath)
						.toString());
		if (doesFileExistOnDeviceWithRoot(
				executor,
				device,
				testFilePath)) {
			// The probe file is removed so the check leaves the partition unchanged; a failing
			// delete throws instead of returning.
			deleteFileWithRoot(
					executor,
					device,
					testFilePath);
			return true;
		}

		return false;
	}

	/** Copy a file on a given {@link ADBDevice} to a different destination, queries the device with root */
	@Override
	public void copyFileWithRoot(
			@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String from,
			@NonNull String to)
			throws IADBTask.InvalidADBException, IADBTask.ADBExecutionException {
		submitADBCommand(
				executor,
				device,
				formattedString("shell su 0 cp %s %s",
				from,
				to));
		if (!doesFileExistOnDeviceWithRoot(
				executor,
				device,
				to)) {
			throw new IADBTask.ADBExecutionException(new StringBuilder()
					.append("Unable to copy file to ")
					.append(to)
					.toString());
		}
	}

	/** Move a file on a given {@link ADBDevice} to a different destination, queries the device with root */
	@Override
	public void moveFileWithRoot(
			@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String from,
			@NonNull String to)
			throws IADBTask.InvalidADBException, IADBTask.ADBExecutionException {
		// The destination is cleared first so the existence check can only pass if the move itself
		// produced the file.
		deleteFileWithRoot(
				executor,
				device,
				to);
		submitADBCommand(
				executor,
				device,
				formattedString("shell su 0 mv %s %s",
				from,
				to));
		if (!doesFileExistOnDeviceWithRoot(
						executor,
						device,
						to)) {
			throw new IADBTask.ADBExecutionException(new StringBuilder()
					.append("Unable to move file from ")
					.append(from)
					.append(" to ")
					.append(to)
					.toString());
		}
	}

	/** Delete a file on a given {@link ADBDevice} */
	@Override
	public void deleteFile(
			@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String fileToDelete)
			throws IADBTask.InvalidADBException, IADBTask.ADBExecutionException {
		submitADBCommand(
				executor,
				device,
				new StringBuilder()
						.append("shell rm ")
						.append(fileToDelete)
						.toString());
		// Deletion is confirmed by listing the file again; the rm output itself isn't checked.
		if (doesFileExistOnDevice(
				executor,
				device,
				fileToDelete)) {
			throw new IADBTask.ADBExecutionException(new StringBuilder()
					.append("Unable to delete ")
					.append(fileToDelete)
					.toString());
		}
	}

	/** Delete a file on a given {@link ADBDevice}, queries the device with root */
	@Override
	public void deleteFileWithRoot(
			@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String fileToDelete)
			throws IADBTask.InvalidADBException, IADBTask.ADBExecutionException {
		submitADBCommand(
				executor,
				device,
				new StringBuilder()
						.append("shell su 0 rm ")
						.append(fileToDelete)
						.toString());
		if (doesFileExistOnDeviceWithRoot(
				executor,
				device,
				fileToDelete)) {
			throw new IADBTask.ADBExecutionException(new StringBuilder()
					.append("Unable to delete ")
					.append(fileToDelete)
					.toString());
		}
	}

	/** Create a directory recursively on a given {@link ADBDevice}, queries the device with root */
	@Override
	public void createFolderRecursivelyWithRoot(
			@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String directoryName)
			throws IADBTask.InvalidADBException, IADBTask.ADBExecutionException {
		submitADBCommand(
				executor,
				device,
				new StringBuilder()
						.append("shell su 0 mkdir -p ")
						.append(directoryName)
						.toString());
		if (!doesFolderExistOnDeviceWithRoot(
				executor,
				device,
				directoryName)) {
			throw new IADBTask.ADBExecutionException(new StringBuilder()
					.append("Unable to create folder ")
					.append(directoryName)
					.toString());
		}
	}

	/** Modify the read, write, and execute permissions for a specific file, queries the device with root */
	@Override
	public void setAccessPermissionForFileWithRoot(
			@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String fileToChange,
			@NonNull String chmodValue)
			throws IADBTask.InvalidADBException, IADBTask.ADBExecutionException {
		submitADBCommand(
				executor,
				device,
				new StringBuilder()
						.append("shell su 0 chmod ")
						.append(chmodValue)
						.append(" ")
						.append(fileToChange)
						.toString());
		validateFilePermissionsWithRoot(
				executor,
				device,
				fileToChange,
				chmodValue);
	}

	private void validateFilePermissionsWithRoot(
			@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String fileToChange,
			@NonNull String chmodValue)
			throws IADBTask.InvalidADBException, IADBTask.ADBExecutionException {
		IADBExecutor.IResult processResult = submitADBCommand(
				executor,
				device,
				new StringBuilder()
						.append("shell su 0 ls -l ")
						.append(fileToChange)
						.toString());
		String fileStatsString = processResult.getOutput();
		// The first ten characters of an ls -l line are the type character plus nine permission
		// characters; shorter output can't hold them.
		if (fileStatsString.length() < 10) {
			throw new IADBTask.ADBExecutionException(new StringBuilder()
					.append("Failed to chmod the target file \"")
					.append(fileToChange)
					.append("\"\n")
					.append("Unexpected chmod output \"")
					.append(fileStatsString)
					.append("\"")
					.toString());
		}

		// Skips the file type character and keeps the nine rwx characters, e.g. "-rwxr-xr-x" gives
		// "rwxr-xr-x", which must convert to exactly the chmodValue string, such as "755".
		fileStatsString = fileStatsString.substring(1, 10);
		String octal =
				StringUtils.formatUnixPermissionsIntoOctal(neverNull(fileStatsString));
		// The comparison is on strings, so chmodValue must be in the same form the converter
		// returns; for example a leading zero such as "0755" wouldn't match "755".
		if (octal == null || !octal.equals(chmodValue)) {
			throw new IADBTask.ADBExecutionException(new StringBuilder()
					.append("Failed to chmod the target file \"")
					.append(fileToChange)
					.append("\"")
					.toString());
		}
	}

	/** Modify the read, write, and execute permissions for a specific directory, queries the device with root */
	@Override
	public void setAccessPermissionForDirectoryWithRoot(
			@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String directoryToChange,
			@NonNull String chmodValue)
			throws IADBTask.InvalidADBException, IADBTask.ADBExecutionException {
		submitADBCommand(
				executor,
				device,
				new StringBuilder()
						.append("shell su 0 chmod ")
						.append(chmodValue)
						.append(" ")
						.append(directoryToChange)
						.toString());
		validateDirectoryPermissions(
				executor,
				device,
				directoryToChange,
				chmodValue);
	}

	private void validateDirectoryPermissions(
			@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String directoryToChange,
			@NonNull String chmodValue)
			throws IADBTask.InvalidADBException, IADBTask.ADBExecutionException {
		IADBExecutor.IResult processResult = submitADBCommand(
				executor,
				device,
				new StringBuilder()
						.append("shell su 0 ls -ld ")
						.append(directoryToChange)
						.toString());
		String directoryStatString = processResult.getOutput();
		if (directoryStatString.length() < 10) {
			throw new IADBTask.ADBExecutionException(new StringBuilder()
					.append("Failed to chmod the target directory \"")
					.append(directoryToChange)
					.append("\"\n")
					.append("Unexpected chmod output \"")
					.append(directoryStatString)
					.append("\"")
					.toString());
		}

		directoryStatString = directoryStatString.substring(1, 10);
		String octal = StringUtils.formatUnixPermissionsIntoOctal(neverNull(directoryStatString));
		if (octal == null || !octal.equals(chmodValue)) {
			throw new IADBTask.ADBExecutionException(new StringBuilder()
					.append("Failed to chmod the target directory \"")
					.append(directoryToChange)
					.append("\"")
					.toString());
		}
	}

	/** Create a symlink linking "sourceFile" to "destinationSymlink", queries the device with root */
	@Override
	public void createSymlinkWithRoot(
			@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String sourceFile,
			@NonNull String destinationSymlink)
			throws IADBTask.InvalidADBException, IADBTask.ADBExecutionException {
		// Any existing file at the link path is removed first, since ln -s fails when the
		// destination exists.
		deleteFileWithRoot(
				executor,
				device,
				destinationSymlink);
		submitADBCommand(
				executor,
				device,
				new StringBuilder()
						.append("shell su 0 ln -s ")
						.append(sourceFile)
						.append(" ")
						.append(destinationSymlink)
						.toString());
		if (!doesFileExistOnDeviceWithRoot(
				executor,
				device,
				destinationSymlink)) {
			throw new IADBTask.ADBExecutionException(new StringBuilder()
					.append("Unable to create symlink from ")
					.append(sourceFile)
					.append(" to ")
					.append(destinationSymlink)
					.toString());
		}
	}

	/** Get the MD5 hash in bytes of a given file on an {@link ADBDevice} */
	@Override
	public byte @NonNull [] getMD5Digest(
			@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String filePath,
			@NonNull String directoryToPullFrom)
			throws IADBTask.InvalidADBException, IADBTask.ADBExecutionException {

		byte[] md5 = null;

		// Check if the md5sum executable exists on the device
		if (device.hasMd5Sum()) {
			IADBExecutor.IResult processResult = submitADBCommand(
					executor,
					device,
					new StringBuilder()
							.append("shell md5sum -b ")
							.append(filePath)
							.toString());
			String md5String = processResult.getOutput().trim().split("\\s+")[0];
			try {
				// md5sum prints the hex digest followed by the file name, so only the first field
				// is parsed; a field that isn't pure hex throws IllegalArgumentException, which is
				// swallowed and leaves md5 null for the length check below.
				md5 = DatatypeConverter.parseHexBinary(md5String);
			} catch (IllegalArgumentException ignored) {
			}
		} else {
			// Copy this file to a temporary file in the given directory on the device
			// This is done so pull command doesn't encounter permission
			// denied errors on files that can only be accessed by root user
			File destinationFile = null;
			boolean copiedToSDCard = false;
			try {
				// The host file name is taken from the device's hash code, so two calls for the
				// same device share one temporary path.
				destinationFile = FileUtils.getFileInTempDir(new StringBuilder()
							.append(Integer.toString(device.hashCode()))
							.append(".tempfile")
							.toString());
				String destinationPath = destinationFile.getAbsolutePath();

				// The device-side copy path is directoryToPullFrom with "mgd.temp" appended
				// directly, so directoryToPullFrom must end with a path separator, e.g. "/sdcard/"
				// gives "/sdcard/mgd.temp".
				copyFileWithRoot(
						executor,
						device,
						filePath,
						new StringBuilder()
								.append(directoryToPullFrom)
								.append("mgd.temp")
								.toString());
				// Set only after the copy succeeded, so the finally block removes the device-side
				// temporary file only when one was actually created.
				copiedToSDCard = true;

				// Pull the file to the system's temporary directory
				submitADBCommand(executor,
						device,
						new StringBuilder()
								.append("pull ")
								.append(directoryToPullFrom)
								.append("mgd.temp \"")
								.append(destinationPath)
								.append("\"")
								.toString());
				destinationFile = new File(destinationPath);
				md5 = FileUtils.getFileMD5Hash(destinationFile);
			} finally {
				if (destinationFile != null) {
					destinationFile.delete();
				}
				if (copiedToSDCard) {
					deleteFile(executor,
							device,
							new StringBuilder()
									.append(directoryToPullFrom)
									.append("mgd.temp")
									.toString());
				}
			}
		}
		// Both paths must yield exactly 16 bytes, the size of an MD5 digest; a hex string that
		// failed to parse leaves md5 null and is rejected here rather than returned.
		if (md5 == null || md5.length != 16) {
			throw new IADBTask.ADBExecutionException(new StringBuilder()
					.append("Unable to get MD5 for ")
					.append(filePath)
					.toString());
		}
		return md5;
	}

	/** Get the free space available in a partition on an {@link ADBDevice} */
	@Override
	public long getFreeSpaceForPartition(
			@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String partitionName)
			throws IADBTask.InvalidADBException, IADBTask.ADBExecutionException {
		String freeSpaceString;

		IADBExecutor.IResult completedProcess = submitADBCommand(
				executor,
				device,
				new StringBuilder()
						.append("shell df -h ")
						.append(partitionName)
						.toString());
		String devicePartitionList = completedProcess.getOutput();

		List<String> devicePartitionLines = Arrays.asList(devicePartitionList.split("\\r?\\n"));
		String desiredPartitionSizeLine = null;
		for (String devicePartitionLine : devicePartitionLines) {
			// The last output line containing the partition name is used; a header line or error
			// message that mentions the name can also match.
			if (devicePartitionLine.contains(partitionName)) {
				desiredPartitionSizeLine = devicePartitionLine;
			}
		}

		if (desiredPartitionSizeLine == null) {
			throw new IADBTask.ADBExecutionException(new StringBuilder()
					.append("Failed to get partition size information for partition \"")
					.append(partitionName)
					.append("\"")
					.toString());
		}

		if (desiredPartitionSizeLine.contains("Permission denied")) {
			throw new IADBTask.ADBExecutionException(new StringBuilder()
					.append("Permission denied when querying size of partition \"")
					.append(partitionName)
					.append("\"")
					.toString());
		}

		String[] parts = desiredPartitionSizeLine.split("\\s+");
		if (parts.length < 5) {
			throw new IADBTask.ADBExecutionException(new StringBuilder()
					.append("Failed to get partition size information for partition \"")
					.append(partitionName)
					.append("\"")
					.toString());
		}
		// In "df -h" rows the fourth column is the available space, e.g. "/dev/block/dm-0 3.9G
		// 2.1G 1.8G 54% /system" gives "1.8G".
		freeSpaceString = parts[3];

		return parseHumanReadableFreeSpaceString(freeSpaceString);
	}

	private static long parseHumanReadableFreeSpaceString(
			@Nullable String freespace)
			throws IADBTask.ADBExecutionException {
		if (freespace == null || freespace.isEmpty()) {
			throw new IADBTask.ADBExecutionException("Could not parse empty free partition space string");
		}

		// The freeSpaceString is in the form <number><unit>, where unit is K, M or G
		double freeSpaceValue;
		try {
			// The last character is taken as the unit and the rest as the number, e.g. "1.8G"
			// gives 1.8 and 'G' for 1.8 × 1024³ ≈ 1932735283 bytes. Values without a K, M or G
			// suffix, such as plain bytes or "T", are rejected.
			freeSpaceValue =
					Double.parseDouble(freespace.substring(0, freespace.length() - 1));
		} catch (NumberFormatException numFormatException) {
			throw new IADBTask.ADBExecutionException(new StringBuilder()
					.append("Could not parse free partition space string \"")
					.append(freespace)
					.append("\"")
					.toString());
		}
		char freeSpaceUnit = freespace.substring(freespace.length() - 1).charAt(0);
		switch (freeSpaceUnit) {
			case 'K':
				return (long) (freeSpaceValue * 1024);
			case 'M':
				return (long) (freeSpaceValue * 1024 * 1024);
			case 'G':
				return (long) (freeSpaceValue * 1024 * 1024 * 1024);
			default:
				throw new IADBTask.ADBExecutionException(new StringBuilder()
						.append("Could not parse free partition space string \"")
						.append(freespace)
						.append("\"")
						.toString());
		}
	}

	/** Start a service by its name on an {@link ADBDevice} */
	@Override
	public void startService(
			@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String serviceName)
			throws IADBTask.InvalidADBException {
		submitADBCommand(executor,
				device,
				new StringBuilder()
						.append("shell am startservice -n ")
						.append(serviceName)
						.toString());
	}

	/** Returns when the desired service is running on the device or if the timeout expires */
	@Override
	public void waitUntilServiceRunningOnDevice(
			@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String activityName,
			long timeoutMillis)
			throws IADBTask.InvalidADBException, IADBTask.ADBExecutionException {
		long startTime = System.currentTimeMillis();
		while (true) {
			IADBExecutor.IResult processResult =
					submitADBCommand(executor,
							device,
							new StringBuilder()
									.append("shell dumpsys activity services ")
									.append(activityName)
									.toString());
			// The service counts as running once its name appears in the dumpsys output for that
			// query.
			if (processResult.getOutput().contains(activityName)) {
				return;
			}

			// Polls once a second. The timeout is only checked after each sleep, so the wait can
			// overrun timeoutMillis by up to about one poll interval plus the time for the
			// command.
			try {
				Thread.sleep(1000);
			} catch (InterruptedException interruptedException) {
				// An interrupt ends the wait with an execution failure.
				throw new IADBTask.ADBExecutionException(interruptedException);
			}

			long endTime = System.currentTimeMillis();
			if (endTime - startTime >= timeoutMillis) {
				throw new IADBTask.ADBExecutionException(new StringBuilder()
						.append("Timed out while waiting for service ")
						.append(activityName)
						.append(" to start")
						.toString());
			}
		}
	}

	/** Reboot an {@link ADBDevice} */
	@Override
	public void rebootDevice(@NonNull IADBExecutor executor, @NonNull ADBDevice device)
			throws IADBTask.InvalidADBException {
		submitADBCommand(executor, device, "reboot");
	}

	/** Convenience function to build a formatted adb command string from a base command string */
	private @NonNull String formatADBCommand(@NonNull String command) {
		// The adb path is quoted so that host paths containing spaces still form a single
		// argument.
		return formattedString("\"%s\" %s", adbPath, command);
	}

	/** Convenience function to build a formatted adb command string from a base command string */
	private @NonNull String formatADBCommand(
			@NonNull ADBDevice device, @NonNull String command) {
		// Every device-scoped command is prefixed with "-s" and the device qualifier, so commands
		// built by callers must not add their own -s.
		return formattedString("\"%s\" -s %s %s", adbPath, device.getQualifier(), command);
	}

	/** Convenience function to submit an adb command for a given {@link ADBDevice} */
	protected IADBExecutor.@NonNull IResult submitADBCommand(
			@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String command)
			throws IADBTask.InvalidADBException {
		return executor.executeCommand(formatADBCommand(device, command));
	}

	/** Convenience function to submit an adb command for a given {@link ADBDevice} */
	protected IADBExecutor.@NonNull IResult submitADBCommand(
			@NonNull IADBExecutor executor,
			@NonNull ADBDevice device,
			@NonNull String command,
			int timeout,
			@NonNull TimeUnit unit) throws IADBTask.ADBExecutionException, IADBTask.InvalidADBException {
		return executor.executeCommand(
				formatADBCommand(device, command),
				timeout,
				unit);
	}

	/** Convenience function to submit an adb command for general use cases that do not require a device */
	protected IADBExecutor.@NonNull IResult submitADBCommand(
			@NonNull IADBExecutor executor,
			@NonNull String command)
			throws IADBTask.InvalidADBException {
		return executor.executeCommand(formatADBCommand(command));
	}

	/** Convenience function to submit an adb command for general use cases that do not require a device */
	protected IADBExecutor.@NonNull IResult submitADBCommand(
			@NonNull IADBExecutor executor,
			@NonNull String command,
			int timeout,
			@NonNull TimeUnit unit) throws IADBTask.ADBExecutionException, IADBTask.InvalidADBException {
		return executor.executeCommand(
				formatADBCommand(command),
				timeout,
				unit);
	}
}
