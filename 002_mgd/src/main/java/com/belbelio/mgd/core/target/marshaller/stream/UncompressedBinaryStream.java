/*
 * Frames messages without compression: each message is a 4-byte little-endian length followed by
 * that many payload bytes. The Decoder reads the same layout back and returns null when the stream
 * can't supply a full header or payload.
 */
package com.belbelio.mgd.core.target.marshaller.stream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.eclipse.jdt.annotation.NonNull;

public class UncompressedBinaryStream {
	public static class Decoder extends AbstractBinaryStreamDecoder {

		private static final int LENGTH_SIZE = Integer.BYTES;

		public Decoder(@NonNull InputStream inputStream) {
			super(inputStream);
		}

		@Override
		public byte[] readMessage() throws IOException {
			final byte[] messageLengthBytes = new byte[LENGTH_SIZE];
			if (!blockingRead(messageLengthBytes)) {
				return null;
			}
			final ByteBuffer bb = ByteBuffer.wrap(messageLengthBytes);
			bb.order(ByteOrder.LITTLE_ENDIAN);
			final int messageLength = bb.getInt();
			// A negative length would make the array allocation below fail, so it is reported as
			// an IOException instead. A length of zero yields an empty message.
			if (messageLength < 0) {
				throw new IOException("Invalid message length header");
			}
			final byte[] messageBytes = new byte[messageLength];

			if (!blockingRead(messageBytes)) {
				return null;
			}

			return messageBytes;
		}
	}

	public static class Encoder extends AbstractBinaryStreamEncoder {
		public Encoder(@NonNull OutputStream outputStream) {
			super(outputStream);
		}

		@Override
		public void writeMessage(byte[] data) throws IOException {

			// First create a message length header
			final byte[] messageLengthBytes = new byte[Integer.BYTES];

			// Next, write the header
			final ByteBuffer bb = ByteBuffer.wrap(messageLengthBytes);
			bb.order(ByteOrder.LITTLE_ENDIAN);
			// Unlike the LZ4 Encoder, this header counts only the payload, not the header itself.
			bb.putInt(data.length);
			outputStream.write(messageLengthBytes);

			// Finally write the message
			outputStream.write(data);
		}
	}
}
