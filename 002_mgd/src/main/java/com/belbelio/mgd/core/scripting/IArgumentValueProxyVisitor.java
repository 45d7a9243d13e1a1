/*
 * Provides one overload for each concrete argument proxy kind; each proxy's accept calls the
 * overload for its own type.
 */
package com.belbelio.mgd.core.scripting;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A visitor over the kinds of argument value proxies.
 */
public interface IArgumentValueProxyVisitor<T>
{
    T visit(@NonNull NamedArgumentValuesProxy proxy);

    T visit(@NonNull UnnamedArgumentValuesProxy proxy);

    T visit(@NonNull ReturnValuesProxy proxy);

    T visit(@NonNull StringArgumentValueProxy proxy);
}
