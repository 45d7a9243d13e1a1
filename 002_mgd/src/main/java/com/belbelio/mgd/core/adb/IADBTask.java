package com.belbelio.mgd.core.adb;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Device, tag and description should stay fixed for a task's lifetime; the manager reads getDevice
 * when scheduling and again when checking busy devices.
 */
public interface IADBTask<T> {
	/**
	 * @return a reference to the device the task needs, or null if the task does not interact with any particular device
	 */
	@Nullable ADBDevice getDevice();
	
	/**
	 * Tag that caller can use to group several tasks together.
	 * @return a tag, the type of tag is defined by the task, null if the task does not have any tag
	 */
	@Nullable Object getTag();
	
	/**
	 * @return The task description.
	 */
	@NonNull ADBTaskDescription getDescription();
	
	/** Runs the task with the given executor. */
	T run(@NonNull IADBExecutor executor) throws InvalidADBException, ADBExecutionException;
	
	// ========================================================================================================== //
	//                                                EXCEPTIONS                                                  
	// ========================================================================================================== //
	
	/**
	 * Represents a checked exception that is thrown when an invalid ADB operation is detected.
	 */
	public class InvalidADBException extends Exception {
		/**
		 * Fixed serial version so serialized forms stay compatible while the class shape is
		 * unchanged.
		 */
		private static final long serialVersionUID = -2922398612424274730L;
		
		/**
		 * Checked exception for failures where ADB itself cannot be used; the manager also wraps
		 * unexpected throwables in it.
		 */
		public InvalidADBException(@NonNull String message) {
			super(message);
		}

		public InvalidADBException(@NonNull Throwable cause) {
			super(cause);
		}

		public InvalidADBException(@NonNull String message, @NonNull Throwable cause) {
			super(message, cause);
		}
	}
	
	/**
	 * Represents a checked exception that occurs during the execution of an ADB task.
	 */
	public class ADBExecutionException extends Exception {
		/**
		 * Fixed serial version, as for InvalidADBException.
		 */
		private static final long serialVersionUID = -7435624140654053221L;
		
		/**
		 * Checked exception for a command that ran but failed; the manager also uses it to mark
		 * cancelled tasks.
		 */
		public ADBExecutionException(@NonNull String message) {
			super(message);
		}
		
		public ADBExecutionException(@NonNull Throwable cause) {
			super(cause);
		}
		
		public ADBExecutionException(@NonNull String message, @NonNull Throwable cause) {
			super(message, cause);
		}
	}
}
