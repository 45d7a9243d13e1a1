package com.belbelio.mgd.core.scripting;

import org.eclipse.jdt.annotation.Nullable;

/**
 * An object of the trace model as seen by scripts. Proxies hold only what identifies the object, so
 * two proxies of the same object are told apart from different objects by {@link #proxyEquals}.
 */
public interface ProxyObject {

    /**
     * @param other Another proxy, may be null.
     * @return true if both proxies stand for the same object, reached through equal parents.
     */
    boolean proxyEquals(@Nullable ProxyObject other);
}
