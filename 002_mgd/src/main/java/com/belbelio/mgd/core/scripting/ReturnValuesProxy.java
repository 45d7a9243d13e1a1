/*
 * Treats a call's return hierarchy as a list of unnamed values, which a fresh UnknownValueVisitor
 * bound to that call collects.
 */
package com.belbelio.mgd.core.scripting;

import com.belbelio.mgd.core.target.data.ArgumentHierarchyNode;
import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Proxy for the return value of a function call.
 */
public class ReturnValuesProxy extends UnknownValuesProxy
{
    ReturnValuesProxy(@NonNull FunctionCall functionCall, @NonNull ArgumentHierarchyNode returnHierarchy)
    {
        super(returnHierarchy, new UnknownValueVisitor(functionCall));
    }

    @Override
    public <T> T accept(@NonNull IArgumentValueProxyVisitor<T> visitor)
    {
        // Dispatches to the return-value overload, so visitors can handle a single result apart
        // from arrays.
        return visitor.visit(this);
    }
}
