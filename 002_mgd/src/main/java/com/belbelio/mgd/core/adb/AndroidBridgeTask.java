package com.belbelio.mgd.core.adb;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Task built from a device, description, optional tag and a supplier that holds the actual ADB
 * work.
 */
public class AndroidBridgeTask<T> implements IADBTask<T> {
	
	// Device the task runs on:
	private final @Nullable ADBDevice device;
	// Adb Task Description:
	private final @NonNull ADBTaskDescription description;
	// Adb Task tag:
	private final @Nullable ITaskTag tag;
	// Adb Task Supplier:
	private final @NonNull ADBTaskSupplier<T> task;
	
	/**
	 * Package-private, so tasks of this type are only created inside this package.
	 */
	AndroidBridgeTask(@Nullable ADBDevice device, @NonNull ADBTaskDescription description, @Nullable ITaskTag tag,
			@NonNull ADBTaskSupplier<T> task) {
		// A null device lets the task run at any time alongside tasks on devices, since the
		// manager never treats it as busy.
		this.device = device;
		this.description = description;
		this.tag = tag;
		this.task = task;
	}
	
	@Override
	public T run(@NonNull IADBExecutor executor) throws InvalidADBException, ADBExecutionException {
		// Runs the supplier on the caller's thread with the given executor; exceptions pass
		// through unchanged.
		return this.task.get(executor);
	}
	
	@Override
	public @Nullable ADBDevice getDevice() {
		return this.device;
	}

	@Override
	public @Nullable ITaskTag getTag() {
		// Narrows the interface's Object tag to ITaskTag; null when the task has no tag.
		return this.tag;
	}
	
	@Override
	public @NonNull ADBTaskDescription getDescription() {
		return this.description;
	}
	
	// ========================================================================================================== //
	//                                              TASK SUPPLIER                                                 
	// ========================================================================================================== //
	
	/**
	 * The ADBTaskSupplier interface represents a supplier of ADB task results.
	 *
	 * @param <T> The type of the result that the task supplies.
	 */
	@FunctionalInterface
	interface ADBTaskSupplier<T> {
	    /**
	     * Gets the result of the ADB task.
	     *
	     * @param executor The executor used to execute the task and get the result.
	     * @return The result of the ADB task.
	     * @throws InvalidADBException     If an invalid ADB operation is detected.
	     * @throws ADBExecutionException If an error occurs during the execution of the ADB task.
	     */
	    T get(@NonNull IADBExecutor executor) throws InvalidADBException, ADBExecutionException;
	}
	
	// ========================================================================================================== //
	//                                                TASK TAG                                                    
	// ========================================================================================================== //
	
	interface ITaskTag {}
	
}
