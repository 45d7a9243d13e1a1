package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.util.NullUtils;

import java.util.Collections;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Stores information relating to a target controller event.
 */
public class TargetEventDescriptor implements ITraceItem {

	/** Targetevent attachments. */
	private @NonNull final List<@NonNull TargetEventAttachment> attachments;

	/** The event type. */
	private final TargetEvent.@NonNull TargetEventType eventType;

	/** The captured process id. */
	private final @Nullable Integer processId;

	/**
	 * Creates a new target controller event descriptor.
	 *
	 * @param processId the captured process, can be null
	 * @param eventType the event type, cannot be null
	 * @param attachments the target event attachments, can be empty, cannot be null
	 */
	public TargetEventDescriptor(
			@Nullable final Integer processId,
			final TargetEvent.@NonNull TargetEventType eventType,
			@NonNull final List<@NonNull TargetEventAttachment> attachments) {

		this.processId = processId;
		this.eventType = eventType;
		// The list is stored without copying; later changes by the caller show through the
		// unmodifiable view.
		this.attachments = attachments;
	}

	/**
	 * Gets all attachments belonging to this event.
	 *
	 * @return the attachments
	 */
	public @NonNull List<@NonNull TargetEventAttachment> getAttachments() {
		// A fresh read-only view is made on each call; it still reflects changes to the underlying
		// list.
		return NullUtils.neverNull(Collections.unmodifiableList(attachments));
	}

	/**
	 * Gets the type of this event.
	 *
	 * @return the event type identifier
	 */
	public TargetEvent.@NonNull TargetEventType getEventType() {
		return eventType;
	}

	/**
	 * Gets the captured process ID.
	 *
	 * @return the process ID
	 */
	public @Nullable Integer getProcessId() {
		return processId;
	}
}
