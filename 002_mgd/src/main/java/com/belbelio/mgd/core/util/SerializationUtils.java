/*
 * Turns a Serializable object into a byte array with standard Java serialization and back again.
 * Reading resolves classes through the class loader the caller passes in, so it can restore types
 * that this class's own loader cannot see. The two methods share no state.
 */
package com.belbelio.mgd.core.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.apache.commons.io.input.ClassLoaderObjectInputStream;
import org.eclipse.jdt.annotation.NonNull;

public class SerializationUtils
{
	public static <T extends Serializable> byte @NonNull [] serialize(@NonNull T object)
		throws IOException
	{
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(outputStream);
		out.writeObject(object);
		out.close();
		outputStream.close();
		return NullUtils.neverNull(outputStream.toByteArray());
	}
	
	@SuppressWarnings("null")
	public static <T> T deserialize(byte @NonNull [] data, ClassLoader classLoader)
		throws ClassNotFoundException, IOException
	{
		ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
		ObjectInputStream in = new ClassLoaderObjectInputStream(classLoader, inputStream);
		// The cast is unchecked, so a stream holding some other type only fails later, with a
		// ClassCastException where the caller uses the result.
		T output = (T) in.readObject();
		in.close();
		inputStream.close();
		return output;
	}
}
