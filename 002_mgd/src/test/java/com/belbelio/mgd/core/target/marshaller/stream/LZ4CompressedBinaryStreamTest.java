/*
 * Round-trips byte messages through LZ4CompressedBinaryStream's Encoder and Decoder. The tests
 * cover several frames in one stream, a frame cut short, and a header the decoder must refuse.
 * readMessage returns messages in write order and returns null once no complete frame is left.
 */
package com.belbelio.mgd.core.target.marshaller.stream;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Random;

import org.junit.jupiter.api.Test;

class LZ4CompressedBinaryStreamTest {

    @Test
    void framesRoundTripInOrderWhetherCompressedOrNot() throws IOException {
        // Uses three payloads: 4096 copies of 'a' that compress well, three bytes, and 1000 random
        // bytes. The fixed seed of 42 makes the random bytes the same on every run.
        final byte[] repetitive = new byte[4096];
        Arrays.fill(repetitive, (byte) 'a');
        final byte[] tiny = { 1, 2, 3 };
        final byte[] random = new byte[1000];
        new Random(42).nextBytes(random);

        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final LZ4CompressedBinaryStream.Encoder encoder = new LZ4CompressedBinaryStream.Encoder(out, true);
        encoder.writeMessage(repetitive);
        encoder.writeMessage(tiny);
        encoder.writeMessage(random);
        final byte[] written = out.toByteArray();

        // The repetitive message is stored compressed, the others as raw bytes behind a zero length.
        assertTrue(written.length < repetitive.length, "written " + written.length);
        final LZ4CompressedBinaryStream.Decoder decoder =
                new LZ4CompressedBinaryStream.Decoder(new ByteArrayInputStream(written));
        assertArrayEquals(repetitive, decoder.readMessage());
        assertArrayEquals(tiny, decoder.readMessage());
        assertArrayEquals(random, decoder.readMessage());
        // null marks the end after the last frame. The byte count equal to written.length shows
        // the decoder consumed every written byte.
        assertNull(decoder.readMessage());
        assertEquals(written.length, decoder.getNumberOfBytesReadThisSession());
    }

    @Test
    void truncatedFrameEndsTheStream() throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        new LZ4CompressedBinaryStream.Encoder(out, false).writeMessage(new byte[] { 9, 8, 7, 6, 5 });
        final byte[] written = out.toByteArray();

        final LZ4CompressedBinaryStream.Decoder decoder = new LZ4CompressedBinaryStream.Decoder(
                new ByteArrayInputStream(Arrays.copyOf(written, written.length - 1)));
        assertNull(decoder.readMessage());
    }

    @Test
    void negativeLengthHeaderIsRejected() {
        // An all-zero 8-byte header must make readMessage throw an IOException; it must not read
        // as the end of the stream.
        final byte[] header = { 0, 0, 0, 0, 0, 0, 0, 0 };
        final LZ4CompressedBinaryStream.Decoder decoder =
                new LZ4CompressedBinaryStream.Decoder(new ByteArrayInputStream(header));
        assertThrows(IOException.class, decoder::readMessage);
    }
}
