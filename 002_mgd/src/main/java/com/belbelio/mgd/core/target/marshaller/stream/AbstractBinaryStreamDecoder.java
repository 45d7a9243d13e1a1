/*
 * Base for decoders that split a binary input stream into messages. Subclasses implement
 * readMessage and fill their buffers through blockingRead. blockingRead keeps a running count of
 * every byte it receives, which getNumberOfBytesReadThisSession reports.
 */
package com.belbelio.mgd.core.target.marshaller.stream;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.jdt.annotation.NonNull;

public abstract class AbstractBinaryStreamDecoder {
	/**
	 * Shared with subclasses, which read from it directly or through blockingRead.
	 */
	protected @NonNull final InputStream inputStream;

	/**
	 * The number of bytes read from the stream by this decoder so far.
	 */
	private long numberOfBytesReadThisSession = 0;

	protected AbstractBinaryStreamDecoder(@NonNull InputStream inputStream) {
		this.inputStream = inputStream;
	}

	/**
	 * Read the next message from the stream.
	 *
	 * @return the message bytes, or null when the stream has ended.
	 * @throws IOException
	 */
	public abstract byte[] readMessage() throws IOException;

	/**
	 * @return the number of bytes read from the stream by this decoder so far.
	 */
	public long getNumberOfBytesReadThisSession() {
		return numberOfBytesReadThisSession;
	}

	/**
	 * Fill the buffer from the stream, waiting until enough bytes have arrived.
	 *
	 * @param buffer the buffer to fill completely.
	 * @return true if the buffer was filled, false if the stream ended first.
	 * @throws IOException
	 */
	protected boolean blockingRead(byte[] buffer) throws IOException {
		int offset = 0;
		while (offset < buffer.length) {
			// InputStream.read may return fewer bytes than asked for, so the loop continues at the
			// new offset until the buffer is full.
			final int count = inputStream.read(buffer, offset, buffer.length - offset);
			if (count < 0) {
				// When the stream ends partway through, the bytes already received stay in the
				// buffer and are still counted, but the caller only learns that the fill failed.
				return false;
			}
			offset += count;
			numberOfBytesReadThisSession += count;
		}
		return true;
	}
}
