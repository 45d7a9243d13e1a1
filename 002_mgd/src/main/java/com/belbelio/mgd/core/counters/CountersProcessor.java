/*
 * Accumulates draw-call statistics into a Counters object, with handlers looked up by reflection
 * from the traced GL function name. getMethodForFunctionCall resolves a public static method named
 * after the function. Each shown draw handler funnels into processDraw, which bumps the draw count
 * and the vertex totals from the call's statistics.
 */
package com.belbelio.mgd.core.counters;

import com.belbelio.mgd.core.asset.InterestingCallData;
import com.belbelio.mgd.core.target.data.DrawFunctionCall;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.CommonStatistics;
import com.belbelio.mgd.core.util.FunctionCallProcessor;

import java.lang.reflect.Method;

public class CountersProcessor extends FunctionCallProcessor
{
	/**
	 * Shared instance; the class keeps no per-instance state.
	 */
	public static final CountersProcessor INSTANCE = new CountersProcessor();

	/**
	 * Tries the (FunctionCall, Counters) signature first, then (DrawFunctionCall, Counters). A
	 * function with neither throws NoSuchMethodException from the second lookup. Because getMethod
	 * sees only public methods, the private processDraw is never picked.
	 */
	@Override
	public Method getMethodForFunctionCall(String functionName) throws SecurityException, NoSuchMethodException
	{
		try
		{
			// Try the normal one first
			return CountersProcessor.class.getMethod(functionName, FunctionCall.class, Counters.class);
		}
		catch (NoSuchMethodException e)
		{
			// If that failed, something drawing-related probably
			return CountersProcessor.class.getMethod(functionName, DrawFunctionCall.class, Counters.class);
		}
	}

	/**
	 * Counts every draw and adds each statistic only when the call carries it. For example, a call
	 * with 36 indices and no instanced-vertex data adds 1 to totalDrawCalls and 36 to
	 * totalVertices.
	 */
	private static void processDraw(DrawFunctionCall functionCall, Counters counters)
	{
		counters.totalDrawCalls++;

		InterestingCallData data = functionCall.getInterestingCallData();
		if (data.hasDataForStatisticType(CommonStatistics.NUMBER_OF_INSTANCED_VERTICES))
		{
			counters.totalInstancedVertices += data.getStatistic(CommonStatistics.NUMBER_OF_INSTANCED_VERTICES).getValue().longValue();
		}
		if (data.hasDataForStatisticType(CommonStatistics.NUMBER_OF_INDICES))
		{
			counters.totalVertices += data.getStatistic(CommonStatistics.NUMBER_OF_INDICES).getValue().longValue();
		}
	}

	public static void glDrawArrays(DrawFunctionCall functionCall, Counters counters)
	{
		processDraw(functionCall, counters);
	}

	public static void glDrawArraysInstanced(DrawFunctionCall functionCall, Counters counters)
	{
		processDraw(functionCall, counters);
	}

	public static void glDrawArraysIndirect(DrawFunctionCall functionCall, Counters counters)
	{
		processDraw(functionCall, counters);
	}

	public static void glDrawElements(DrawFunctionCall functionCall, Counters counters)
	{
		processDraw(functionCall, counters);
	}

	public static void glDrawElementsInstanced(DrawFunctionCall functionCall, Counters counters)
	{
		processDraw(functionCall, counters);
	}

	public static void glDrawElementsIndirect(DrawFunctionCall functionCall, Counters counters)
	{
		processDraw(functionCall, counters);
	}

	public static void glDrawRangeElements(DrawFunctionCall functionCall, Counters counters)
	{
		processDraw(functionCall, counters);
	}
}
