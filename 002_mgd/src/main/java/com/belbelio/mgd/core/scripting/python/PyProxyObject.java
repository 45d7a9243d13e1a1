/*
 * Gives the Python objects that wrap proxies an equality based on what they stand for. Python's ==
 * and != and Java's equals all go through isSameObject, which asks the wrapped proxies whether
 * they stand for the same object, so two distinct wrappers of one object compare equal. hashCode
 * keeps the Java contract by hashing only the proxy class.
 */
package com.belbelio.mgd.core.scripting.python;

import com.belbelio.mgd.core.scripting.ProxyObject;

import org.eclipse.jdt.annotation.NonNull;
import org.python.core.PyObject;

/**
 * Base of the Python objects that wrap a {@link ProxyObject}: two wrappers are equal when their
 * proxies stand for the same object.
 */
@PyDocs.PyExpose
public abstract class PyProxyObject extends PyObject {
	private static final long serialVersionUID = -7391022870264310742L;

	/**
	 * @return The wrapped proxy.
	 */
	protected abstract @NonNull ProxyObject getProxyObject();

	@PyDocs.PyExpose
	@Override
	public PyObject __eq__(PyObject other) {
		return PyUtils.toPyBool(isSameObject(other));
	}

	@Override
	public PyObject __ne__(PyObject other) {
		return PyUtils.toPyBool(!isSameObject(other));
	}

	/**
	 * Equal objects have proxies of the same class, so the class decides the hash.
	 */
	@Override
	public int hashCode() {
		return getProxyObject().getClass().hashCode();
	}

	@Override
	public boolean equals(Object other) {
		return (other instanceof PyObject) && isSameObject((PyObject) other);
	}

	/**
	 * Any object that is not a PyProxyObject, including null, is unequal.
	 */
	private boolean isSameObject(PyObject other) {
		return (other instanceof PyProxyObject)
				&& getProxyObject().proxyEquals(((PyProxyObject) other).getProxyObject());
	}
}
