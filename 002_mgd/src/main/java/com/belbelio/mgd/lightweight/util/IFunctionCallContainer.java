/*
 * A read interface for an ordered, iterable collection of function calls. Calls can be addressed
 * by position index or by FunctionCallID, found as neighbours of an ID, or taken as views over an
 * ID range. The NonNullByDefault annotation makes fields, parameters and return types non-null
 * unless marked Nullable. So only the find methods and the ID-based getFunctionCall may return
 * null.
 */
package com.belbelio.mgd.lightweight.util;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.FunctionCallIDRange;

import java.util.List;
import java.util.ListIterator;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * An ordered container of function calls, sorted by increasing {@link FunctionCallID}.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public interface IFunctionCallContainer extends Iterable<@NonNull FunctionCall> {

	// Membership can be tested either with the call object itself or with its ID alone.
	boolean containsFunctionCall(FunctionCall functionCall);

	boolean containsFunctionCall(FunctionCallID functionCallID);

	/** @return the first call with an ID greater than the given one, or null */
	@Nullable
	FunctionCall findFirstFunctionCallAfter(FunctionCallID functionCallID);

	/** @return the first call with an ID greater than or equal to the given one, or null */
	@Nullable
	FunctionCall findFirstFunctionCallOnOrAfter(FunctionCallID functionCallID);

	/** @return the last call with an ID less than the given one, or null */
	@Nullable
	FunctionCall findLastFunctionCallBefore(FunctionCallID functionCallID);

	/** @return the last call with an ID less than or equal to the given one, or null */
	@Nullable
	FunctionCall findLastFunctionCallOnOrBefore(FunctionCallID functionCallID);

	List<@NonNull FunctionCall> getAllFunctionCalls();

	@Nullable
	FunctionCall getFunctionCall(FunctionCallID functionCallID);

	// Unlike the ID-based overload, the index-based getter is declared non-null.
	FunctionCall getFunctionCall(int index);

	int getFunctionCallCount();

	List<@NonNull FunctionCall> getSubList(int fromFunctionCallIndex, int toFunctionCallIndex);

	/** @return a view of the calls of this container that lie in the range */
	IFunctionCallContainerView getViewByCallIdRange(FunctionCallIDRange range);

	/** @return the index of the call in this container, or -1 */
	int indexOf(FunctionCall call);

	// The ListIterator allows walking backwards from a position, which the forward-only Iterable
	// does not.
	ListIterator<@NonNull FunctionCall> listIterator();
}
