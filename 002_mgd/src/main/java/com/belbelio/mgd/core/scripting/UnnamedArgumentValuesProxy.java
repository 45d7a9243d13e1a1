/*
 * Builds its elements with a fresh UnknownValueVisitor bound to the call, so the branch's direct
 * children become the element proxies; visitors reach it through the unnamed overload.
 */
package com.belbelio.mgd.core.scripting;

import com.belbelio.mgd.core.target.data.ArgumentHierarchyBranch;
import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Proxy for the elements of an array or bitfield argument, reached by position.
 */
public class UnnamedArgumentValuesProxy extends UnknownValuesProxy
{
    UnnamedArgumentValuesProxy(@NonNull FunctionCall functionCall,
            @NonNull ArgumentHierarchyBranch branch)
    {
        super(branch, new UnknownValueVisitor(functionCall));
    }

    @Override
    public <T> T accept(@NonNull IArgumentValueProxyVisitor<T> visitor)
    {
        return visitor.visit(this);
    }
}
