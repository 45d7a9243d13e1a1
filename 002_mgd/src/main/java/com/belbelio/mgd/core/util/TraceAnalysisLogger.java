/*
 * Adds error, warning and info entries to the trace analysis model of a snapshot's data model.
 * Entries are recorded only when that snapshot is the model's latest one. Every overload ends up
 * in createTraceAnalysis. The Throwable overloads first combine the caller's text with the
 * exception's message.
 */
package com.belbelio.mgd.core.util;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.traceanalyses.TraceAnalysis;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class TraceAnalysisLogger
{
	public static void error(@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall, @NonNull Throwable throwable, @Nullable String message)
	{
		// Unlike warning and info, the error overloads require a non-null FunctionCall.
		TraceAnalysisLogger.error(currentState, functionCall, TraceAnalysisLogger.getThrowableMessage(throwable, message));
	}
	
	public static void error(@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall, @NonNull String message)
	{
		// The description defaults to an empty string.
		TraceAnalysisLogger.error(currentState, functionCall, message, "");
	}

	public static void error(@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall, @NonNull String message, @NonNull String description)
	{
		TraceAnalysisLogger.createTraceAnalysis(TraceAnalysis.AnalysisType.ERROR, currentState, functionCall, message, description);
	}
	
	public static void warning(@NonNull TraceStateSnapshot currentState, @Nullable FunctionCall functionCall, @NonNull Throwable throwable, @Nullable String message)
	{
		TraceAnalysisLogger.warning(currentState, functionCall, TraceAnalysisLogger.getThrowableMessage(throwable, message));
	}

	public static void warning(@NonNull TraceStateSnapshot currentState, @Nullable FunctionCall functionCall, @NonNull String message)
	{
		TraceAnalysisLogger.warning(currentState, functionCall, message, "");
	}
	
	public static void warning(@NonNull TraceStateSnapshot currentState, @Nullable FunctionCall functionCall, @NonNull String message, @NonNull String description)
	{
		TraceAnalysisLogger.createTraceAnalysis(TraceAnalysis.AnalysisType.WARNING, currentState, functionCall, message, description);
	}
	
	public static void info(@NonNull TraceStateSnapshot currentState, @Nullable FunctionCall functionCall, @NonNull String msg, @NonNull String description) {
		TraceAnalysisLogger.createTraceAnalysis(TraceAnalysis.AnalysisType.INFO, currentState, functionCall, msg, description);
	}
	
	private static void createTraceAnalysis(TraceAnalysis.@NonNull AnalysisType problemType, @NonNull TraceStateSnapshot currentState, @Nullable FunctionCall functionCall, @NonNull String message, @NonNull String description)
	{
		TraceDataModel traceModel = currentState.getModel();
		// This is an identity comparison. Calls made with any snapshot other than the latest add
		// nothing and report nothing.
		if (currentState == traceModel.getLatestSnapshot())
		{
			traceModel.getTraceAnalysisModel().addAnalysis(problemType, message, description, functionCall);
		}
	}
	
	private static @NonNull String getThrowableMessage(@NonNull Throwable throwable, @Nullable String msg) {
		// If the exception has no message, its toString is used. A message "Load" with an
		// IOException "x" gives "Load: x", and a null message gives just "x".
		String throwableMsg = throwable.getMessage();
		if (throwableMsg == null) {
			throwableMsg = NullUtils.neverNull(throwable.toString());
		}
		return (msg == null ? throwableMsg : new StringBuilder(String.valueOf(msg)).append(": ").append(throwableMsg).toString());
	}
}
