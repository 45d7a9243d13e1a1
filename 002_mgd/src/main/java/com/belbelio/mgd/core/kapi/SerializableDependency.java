package com.belbelio.mgd.core.kapi;

import java.io.Serializable;

/**
 * A serializable object that depends on shared objects (the loaded API specs, the model) which
 * must not be copied into the stream. {@link #writeReplace()} returns an {@link ISerializationProxy}
 * that finds the shared object again when the stream is read.
 */
public interface SerializableDependency extends Serializable
{
	/**
	 * Called by Java serialization before the object is written.
	 *
	 * @return the object written in place of this one, usually an {@link ISerializationProxy}
	 */
	Object writeReplace();
}
