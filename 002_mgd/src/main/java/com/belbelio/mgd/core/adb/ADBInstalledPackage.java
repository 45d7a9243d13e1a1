package com.belbelio.mgd.core.adb;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Both fields are set once at construction and never change.
 */
public class ADBInstalledPackage {
	/** The location of the package on the device */
	private final @NonNull String location;
	/** The package name */
	private final @NonNull String packageName;

	/**
	 * Constructor for the installed package
	 * 
	 * @param location
	 *            location of the package on the device
	 * @param packageName
	 *            The package name
	 */
	ADBInstalledPackage(@NonNull String location, @NonNull String packageName) {
		this.location = location;
		this.packageName = packageName;
	}

	/**
	 * Get the location of the package on the device as a string
	 * 
	 * @return The string location of the package
	 */
	public @NonNull String getLocation() {
		return location;
	}

	/**
	 * Get the name of the package
	 * 
	 * @return The string of the package name
	 */
	public @NonNull String getPackageName() {
		return packageName;
	}

	/**
	 * Return a friendly string representation of this package object
	 * 
	 * @return a string of the this package object
	 */
	@Override
	public String toString() {
		// Package name is printed first although the constructor takes the location first.
		return String.format("Package: %s Location: %s", getPackageName(), getLocation());
	}
}
