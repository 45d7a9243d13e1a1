/*
 * Defines the writing side of a length-framed message stream: subclasses keep the output stream
 * given at construction and write each byte array as one framed message.
 */
package com.belbelio.mgd.core.target.marshaller.stream;

import java.io.IOException;
import java.io.OutputStream;

import org.eclipse.jdt.annotation.NonNull;

public abstract class AbstractBinaryStreamEncoder {
	protected @NonNull final OutputStream outputStream;

	protected AbstractBinaryStreamEncoder(@NonNull OutputStream outputStream) {
		this.outputStream = outputStream;
	}

	/**
	 * Write a message to the stream.
	 *
	 * @param messageData the byte array data to be written to output.
	 * @throws IOException
	 */
	public abstract void writeMessage(byte[] messageData) throws IOException;
}
