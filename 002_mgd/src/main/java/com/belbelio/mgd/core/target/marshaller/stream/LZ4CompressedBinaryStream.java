/*
 * Frames messages with LZ4 compression. The Encoder writes two little-endian int headers: first
 * the number of bytes that follow it (the second header plus the payload), then the original
 * length, or zero when the data was sent uncompressed. After the headers it writes the payload.
 * The Decoder reads both headers in that order and then the payload, and either decompresses it or
 * returns it unchanged. Both sides depend on this layout, so a change to one needs the same change
 * to the other.
 */
package com.belbelio.mgd.core.target.marshaller.stream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import net.jpountz.lz4.LZ4Compressor;
import net.jpountz.lz4.LZ4Exception;
import net.jpountz.lz4.LZ4Factory;
import net.jpountz.lz4.LZ4FastDecompressor;

import org.eclipse.jdt.annotation.NonNull;

public class LZ4CompressedBinaryStream {

	public static class Decoder extends AbstractBinaryStreamDecoder {

		/**
		 * The Encoder also reads this through Decoder.LENGTH_SIZE, so both sides always use the
		 * same header width.
		 */
		private static final int LENGTH_SIZE = Integer.BYTES;
		final LZ4FastDecompressor decompressor;

		public Decoder(@NonNull InputStream inputStream) {
			super(inputStream);
			final LZ4Factory factory = LZ4Factory.fastestInstance();
			decompressor = factory.fastDecompressor();
		}

		@Override
		public byte[] readMessage() throws IOException {
			try {
				// Get the compressed message length header and subtract the size of
				// the message length header itself.
				final int compressedMessageLength = getLengthFromMessage() - LENGTH_SIZE;
				// This is read second because the Encoder writes it second. Its value is the exact
				// restored size that fastDecompressor needs.
				final int uncompressedMessageLength = getLengthFromMessage();
				// A first header below 4 gives a negative payload length; for example, a header of
				// 2 gives -2, which is rejected here.
				if (compressedMessageLength < 0 || uncompressedMessageLength < 0) {
					throw new IOException("Invalid message length header");
				}

				final byte[] compressedMessageBytes = new byte[compressedMessageLength];
				// If the stream ends partway through the payload, this returns null, just as it
				// does when the stream ends at a header.
				if (!blockingRead(compressedMessageBytes)) {
					return null;
				}

				// If the uncompressed length header is zero then the encoder skipped
				// compressing the data when writing it to the output.  In this
				// case we can simply return the compressed bytes that we read from the
				// input (which contain the uncompressed bytes).
				if (uncompressedMessageLength == 0) {
					return compressedMessageBytes;
				}

				final byte[] restored = new byte[uncompressedMessageLength];
				// fastDecompressor is given the restored length, not the compressed one, so that
				// length must match the original size exactly.
				decompressor.decompress(compressedMessageBytes, 0, restored, 0, uncompressedMessageLength);

				return restored;
			}
			catch (final ReadMessageLengthException e) {
				// Thrown when a header can't be fully read, such as at the end of the stream
				// between messages. It is reported as null rather than as an error.
				return null;
			}
		}

		/**
		 * Try to read a message size header from the stream; if it cannot be read,
		 * throw ReadMessageLengthException.
		 * @return The message size
		 * @throws IOException
		 * @throws ReadMessageLengthException
		 */
		private int getLengthFromMessage() throws IOException, ReadMessageLengthException {
			final byte[] messageLengthBytes = new byte[LENGTH_SIZE];
			if (!blockingRead(messageLengthBytes)) {
				throw new ReadMessageLengthException();
			}
			final ByteBuffer bb = ByteBuffer.wrap(messageLengthBytes);
			bb.order(ByteOrder.LITTLE_ENDIAN);
			return bb.getInt();
		}
	}

	public static class Encoder extends AbstractBinaryStreamEncoder {

		final LZ4Compressor compressor;

		public Encoder(@NonNull OutputStream outputStream, boolean useFast) {
			super(outputStream);
			final LZ4Factory factory = LZ4Factory.safeInstance();
			// The choice affects only the Encoder, since the Decoder reads the output of either
			// compressor the same way.
			compressor = useFast ? factory.fastCompressor() : factory.highCompressor();
		}

		@Override
		public void writeMessage(byte[] messageData) throws IOException {
			int uncompressedSize = messageData.length;
			// The output buffer is 80% of the input, so compression is kept only if it saves at
			// least a fifth. For a 100-byte message the buffer is 80 bytes, and a result that
			// doesn't fit makes the call throw, which falls back to the raw data.
			final int maxCompressedSize = (int) (messageData.length / 1.25);
			final byte[] compressed = new byte[maxCompressedSize];
			int compressedSize;

			try {
				compressedSize = compressor.compress(
						messageData, 0, uncompressedSize, compressed, 0, maxCompressedSize);
			}
			catch (@SuppressWarnings("unused") final LZ4Exception | ArrayIndexOutOfBoundsException e) {
				// If the compressed message is too big, just send the full uncompressed
				// message and ensure the second size header is zero to indicate that.
				compressedSize = uncompressedSize;
				uncompressedSize = 0;
			}

			// Write the full size header for the compressed message plus length headers
			byte[] messageLengthBytes = new byte[Decoder.LENGTH_SIZE];
			ByteBuffer bb = ByteBuffer.wrap(messageLengthBytes);
			bb.order(ByteOrder.LITTLE_ENDIAN);
			// The header counts the second header too. For 60 compressed bytes it holds 64, which
			// the Decoder reduces back to 60.
			bb.putInt(compressedSize + messageLengthBytes.length);
			outputStream.write(messageLengthBytes);

			// Write the uncompressed message size header (zero if not compressed).
			messageLengthBytes = new byte[Decoder.LENGTH_SIZE];
			bb = ByteBuffer.wrap(messageLengthBytes);
			bb.order(ByteOrder.LITTLE_ENDIAN);
			bb.putInt(uncompressedSize);
			outputStream.write(messageLengthBytes);

			// In the fallback case compressedSize holds the full original length, so the whole
			// message is written unchanged.
			if (uncompressedSize == 0) {
				// If the uncompressed size header is zero the compression failed and we write
				// the uncompressed data
				outputStream.write(messageData, 0, compressedSize);
			} else {
				// Write the compressed message bytes.
				outputStream.write(compressed, 0, compressedSize);
			}
		}
	}
}
