/*
 * A view answers every container query itself. Two getters expose the parent it draws its calls
 * from and the ID range that limits them, and both are non-null under the default annotation.
 */
package com.belbelio.mgd.lightweight.util;

import com.belbelio.mgd.lightweight.FunctionCallIDRange;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * A function call container showing the calls of a parent container that lie in a range.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public interface IFunctionCallContainerView extends IFunctionCallContainer {

	IFunctionCallContainer getParentContainer();

	FunctionCallIDRange getViewRange();
}
