/*
 * Holds everything decoded for one function call until a FunctionCall is built from it. Almost
 * every field is final and set once in the constructor. The builder creates the call and then
 * passes it back to getArgumentsAsArray and getFreeAttachments(FunctionCall), which hand over the
 * argument values and attachments and set the new call as their parent. Those two methods change
 * the attachment objects themselves, so each descriptor should build only one call.
 */
package com.belbelio.mgd.core.target.marshaller.utils;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.pb.v2.MgdProtosV2;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.AbstractOverrideAttachment;
import com.belbelio.mgd.core.target.data.ArgumentContainerHelper;
import com.belbelio.mgd.core.target.data.FrameFeaturesFlagsEnum;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.IArgumentAttachment;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.ArgumentSpec;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Everything read from a trace about one function call, from which a {@link FunctionCall} is built.
 */
public class FunctionCallDescriptor {
	/**
	 * Combined with threadId, identifies where the call was made.
	 */
	private final int processId;
	private final long threadId;
	/**
	 * Start and stop times, in microseconds.
	 */
	private final @NonNull Timestamp timestampStart;
	private final @NonNull Timestamp timestampStop;
	/**
	 * Used by getArgumentsAsArray to look up the spec of each argument by position.
	 */
	private final @NonNull IFunctionOrAliasSpecExtended functionSpec;
	private final int errorCode;
	/**
	 * Null when the call returned nothing.
	 */
	private final @Nullable Serializable returnValue;
	/**
	 * One value per argument, in argument order, so that index i matches entry i of the function
	 * spec's argument list.
	 */
	private final @NonNull List<@NonNull Serializable> arguments;
	private final boolean frameEnd;
	/**
	 * Raw flags from the trace; isHidden and isMissingFunctionCalled test this list for
	 * membership.
	 */
	private final @NonNull List<MgdProtosV2.@NonNull FunctionCallFlagsEnumProto> flags;
	/**
	 * The only field that is not final; setNotes can replace it after construction.
	 */
	private @Nullable String notes;
	private final @NonNull List<@NonNull AbstractFreeAttachment> freeAttachments;
	private final @NonNull Set<@NonNull FrameFeaturesFlagsEnum> featuresEnabled;
	private final @NonNull List<@NonNull AbstractOverrideAttachment> frameOverrides;
	/**
	 * Null unless the call has an asynchronous id.
	 */
	private final @Nullable Integer asynchronousFunctionCallUid;

	/**
	 * Stores every list and set exactly as given without copying, so any later change the caller
	 * makes to them is visible here too.
	 */
	public FunctionCallDescriptor(final int processId, final long threadId, final @NonNull Timestamp timestampStart,
			final @NonNull Timestamp timestampStop, final @NonNull IFunctionOrAliasSpecExtended functionSpec,
			final int errorCode, final @Nullable Serializable returnValue,
			final @NonNull List<@NonNull Serializable> arguments, final boolean frameEnd,
			final @NonNull List<MgdProtosV2.@NonNull FunctionCallFlagsEnumProto> flags, final @Nullable String notes,
			final @NonNull List<@NonNull AbstractFreeAttachment> freeAttachments,
			final @NonNull Set<@NonNull FrameFeaturesFlagsEnum> featuresEnabled,
			final @NonNull List<@NonNull AbstractOverrideAttachment> frameOverrides,
			final @Nullable Integer asynchronousFunctionCallUid) {
		this.processId = processId;
		this.threadId = threadId;
		this.timestampStart = timestampStart;
		this.timestampStop = timestampStop;
		this.functionSpec = functionSpec;
		this.errorCode = errorCode;
		this.returnValue = returnValue;
		this.arguments = arguments;
		this.frameEnd = frameEnd;
		this.flags = flags;
		this.notes = notes;
		this.freeAttachments = freeAttachments;
		this.featuresEnabled = featuresEnabled;
		this.frameOverrides = frameOverrides;
		this.asynchronousFunctionCallUid = asynchronousFunctionCallUid;
	}

	public int getProcessId() {
		return processId;
	}

	public long getThreadId() {
		return threadId;
	}

	public @NonNull Timestamp getTimestampStart() {
		return timestampStart;
	}

	public @NonNull Timestamp getTimestampStop() {
		return timestampStop;
	}

	public @NonNull IFunctionOrAliasSpecExtended getFunctionSpec() {
		return functionSpec;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public @Nullable Serializable getReturnValue() {
		return returnValue;
	}

	public boolean isFrameEnd() {
		return frameEnd;
	}

	/**
	 * @return whether the call was flagged as hidden in the trace
	 */
	public boolean isHidden() {
		// True if the flag appears in the list at all; how many times it appears does not matter.
		return flags.contains(MgdProtosV2.FunctionCallFlagsEnumProto.FC_FLAG_HIDDEN_FUNCTION);
	}

	/**
	 * @return whether the call was flagged as a call of a function missing from the driver
	 */
	public boolean isMissingFunctionCalled() {
		return flags.contains(MgdProtosV2.FunctionCallFlagsEnumProto.FC_FLAG_MISSING_FUNCTION_CALLED);
	}

	public @Nullable String getNotes() {
		return notes;
	}

	public void setNotes(final @Nullable String notes) {
		this.notes = notes;
	}

	public @NonNull Set<@NonNull FrameFeaturesFlagsEnum> getFeaturesEnabled() {
		return featuresEnabled;
	}

	public @NonNull List<@NonNull AbstractOverrideAttachment> getFrameOverrides() {
		return frameOverrides;
	}

	public @Nullable Integer getAsynchronousFunctionCallUid() {
		return asynchronousFunctionCallUid;
	}

	/**
	 * Gives the argument values to the call being built; argument attachments get it as their parent,
	 * structures first take their members' types from the argument's spec.
	 *
	 * @param parent the function call being built from this descriptor
	 * @return the argument values, in argument order
	 */
	public Serializable @NonNull [] getArgumentsAsArray(final @NonNull FunctionCall parent) {
		// A new array, but the elements are the same objects held in the arguments list.
		final Serializable[] result = arguments.toArray(new Serializable[arguments.size()]);
		for (int i = 0; i < result.length; i++) {
			// Only attachment arguments are changed; plain values such as numbers pass through
			// unchanged.
			if (result[i] instanceof IArgumentAttachment) {
				// An unrecognised function has no argument specs to use, so it skips the type step
				// and goes straight to setting the parent.
				if (!functionSpec.isUnrecognisedFunction()) {
					// Assumes the spec's argument list has at least as many entries as this call
					// has arguments, since entry i is read for argument i.
					ArgumentContainerHelper.setTypeIfContainer((IArgumentAttachment) result[i],
							NullUtils.neverNull((ArgumentSpec) functionSpec.getArg().get(i)));
				}
				((IArgumentAttachment) result[i]).setParent(parent, i);
			}
		}
		return result;
	}

	/**
	 * @return the free attachments read with the call
	 */
	public @NonNull List<@NonNull AbstractFreeAttachment> getFreeAttachments() {
		return freeAttachments;
	}

	/**
	 * Gives the free attachments to the call being built, which becomes their parent.
	 *
	 * @param parent the function call being built from this descriptor
	 * @return a new list of the attachments, or null when there are none
	 */
	public @Nullable List<@NonNull AbstractFreeAttachment> getFreeAttachments(final @NonNull FunctionCall parent) {
		// Returns null rather than an empty list when there are no attachments.
		if (freeAttachments.isEmpty()) {
			return null;
		}
		// The list is a new copy, but the attachments inside it are the same objects, and each one
		// is re-parented to the given call.
		final List<@NonNull AbstractFreeAttachment> result = new ArrayList<>(freeAttachments);
		for (final AbstractFreeAttachment freeAttachment : result) {
			freeAttachment.setParentFunctionCall(parent);
		}
		return result;
	}
}
