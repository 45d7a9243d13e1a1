package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.target.io.AbstractTarget;
import com.belbelio.mgd.core.util.CoreLogging;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Stores information relating to a target controller event which can be sent to an
 * {@code ITargetEventListener} instance. Each {@code TargetEvent} contains
 * a mandatory type classification and optional supplemental data relating to
 * the event.
 * 
 */
public class TargetEvent {

	/** Enumeration of target controller event types. */
	public enum TargetEventType {
		
		/** The application is waiting for a frame capture to occur. */
		FRAME_CAPTURE_WAITING,

		/** The application has triggered a frame capture. */
		FRAME_CAPTURE_STARTED,

		/** A frame capture has finished. */
		FRAME_CAPTURE_FINISHED,

		/** Target tracing activity has suspended. */
		TRACING_SUSPENDED,

		/** Target tracing activity has resumed after being suspended. */
		TRACING_RESUMED,

		/** The target has terminated. */
		PROCESS_FINISHED,
		
		/** Modification state overdraw enabled. */
		MODIFY_STATE_OVERDRAW_ENABLED,

		/** Modification state overdraw disabled. */
		MODIFY_STATE_OVERDRAW_DISABLED,

		/** Emitted when the process has started. */
		PROCESS_STARTED,
		
		/** Version error between the daemon and the interceptor. */
		DAEMON_INTERCEPTOR_VERSION_ERROR,

		/** Emitted when the live target has finished any frame repetitions (generic). */
		END_FRAME_REPLAY,
		
		/** Filmstrip mode has been activated. */
		FILMSTRIP_MODE_ENABLED,
		
		/** Filmstrip mode has been de-activated. */
		FILMSTRIP_MODE_DISABLED,
		
		/** Send input buffers enumeration has changed. */
		SEND_INPUT_BUFFERS_CHANGED_DEPRECATED,

		/** Send output buffers has been activated. */
		SEND_OUTPUT_BUFFERS_ENABLED,

		/** Send output buffers has been de-activated. */
		SEND_OUTPUT_BUFFERS_DISABLED,

		/** Update of the interceptor execution state. */
		INTERCEPTOR_EXECUTION_STATE_UPDATE,
		
		/** Midstream data has just been computed for a frame. */
		MIDSTREAM_DATA,
		
		/** Event that bookmarks the beginning of a function call with asynchronous data in event attachment. */
		ASYNCHRONOUS_FUNCTION_CALL_DATA,
		
		/** An authorisation request needs to be completed. */
		AUTHORISATION_REQUEST,
		
		/** Information about the connected device. */
		DEVICE_INFO,
		
		/** Information about configuration of the interceptor library. */
		INTERCEPTOR_CONFIGURATION;
		
		/**
		 * Asynchronous function call data is excluded because it can arrive often; every other
		 * type is logged.
		 */
		public boolean shouldBeLogged() {
			// Only allow important events to be logged
			return !(equals(TargetEventType.ASYNCHRONOUS_FUNCTION_CALL_DATA));
		}
	}

	/** The event type. */
	private final @NonNull TargetEventType eventType;

	/** Targetevent attachments. */
	private final @NonNull List<TargetEventAttachment> attachments;

	/**
	 * Creates a new target controller event with the type and the attachments
	 * of the passed descriptor.
	 *
	 * @param target use to log the event
	 * @param targetEventDescriptor descriptor of the event that occurred
	 */
	public TargetEvent(final AbstractTarget target, @NonNull final TargetEventDescriptor targetEventDescriptor)
	{
		// The attachment list comes from the descriptor getter, which wraps it as an unmodifiable
		// view, so callers of getAttachments cannot change it.
		eventType = targetEventDescriptor.getEventType();
		attachments = targetEventDescriptor.getAttachments();

		if (eventType.shouldBeLogged()) {

			CoreLogging.info(
					target,
					"Target event: " + eventType + ", " + attachments);
		}
	}

	/**
	 * Gets the type of this event.
	 *
	 * @return the event type identifier
	 */
	public TargetEventType getEventType() {
		return eventType;
	}

	/**
	 * Gets all attachments belonging to this event.
	 *
	 * @return the attachments
	 */
	public List<TargetEventAttachment> getAttachments() {
		return attachments;
	}

	/**
	 * Find a specific target event attachment by class.
	 *
	 * @param <T> target event attachment instance type
	 * @param clazz target event attachment immediate child type
	 * @return the first attachment assignable to the supplied type, or {@code null}
	 */
	@Nullable
	public <T extends TargetEventAttachment> T findAttachment(final Class<T> clazz) {

		// An empty attachment list returns null.
		for(final TargetEventAttachment attachment : attachments)	{
			
			// Returns the first match in list order; subclasses of clazz also match, so with
			// several matches the result depends on attachment order.
			if (clazz.isAssignableFrom(attachment.getClass())) {
				@SuppressWarnings("unchecked")
				final T result = (T)attachment;
				return result;
			}
		}
		
		return null;
	}
}
