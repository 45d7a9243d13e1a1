package com.belbelio.mgd.core.kapi;

import java.io.Serializable;

/**
 * Stands in for a {@link SerializableDependency} in a serialized stream: only what is needed to
 * find the live object again is written, and {@link #readResolve()} returns that object on read.
 */
public interface ISerializationProxy extends Serializable
{
	/**
	 * Called by Java serialization after the proxy is read.
	 *
	 * @return the object the proxy stands for
	 */
	Object readResolve();
}
