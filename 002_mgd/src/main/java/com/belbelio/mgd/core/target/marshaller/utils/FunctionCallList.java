/*
 * Pairs a process id with the function call descriptors decoded for it, in trace order.
 */
package com.belbelio.mgd.core.target.marshaller.utils;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A block of function calls of one process, as read from one trace message.
 */
public class FunctionCallList {
	private final int processId;
	/**
	 * The list is kept as given, not copied, so it is shared with whoever built it.
	 */
	private final @NonNull List<@NonNull FunctionCallDescriptor> functionCalls;

	/**
	 * @param processId the process the calls belong to
	 * @param functionCalls the calls, in trace order
	 */
	public FunctionCallList(final int processId, final @NonNull List<@NonNull FunctionCallDescriptor> functionCalls) {
		this.processId = processId;
		this.functionCalls = functionCalls;
	}

	/**
	 * @return the process the calls belong to
	 */
	public int getProcessId() {
		return processId;
	}

	/**
	 * @return the calls, in trace order
	 */
	public @NonNull List<@NonNull FunctionCallDescriptor> getFunctionCalls() {
		return functionCalls;
	}
}
