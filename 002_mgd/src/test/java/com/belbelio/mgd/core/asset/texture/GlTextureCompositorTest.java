package com.belbelio.mgd.core.asset.texture;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.belbelio.mgd.core.asset.GlImageOffset;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.TextureArgAttachment;
import com.belbelio.mgd.core.util.Dimension;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.concurrent.ExecutionException;

import org.junit.jupiter.api.Test;

/**
 * A texture level's image comes out of the compositor through the texture tools the core unpacks from
 * external/tct (here the stand-ins in stubs/, which run Debian's imagemagick and astcenc).
 */
class GlTextureCompositorTest {

	private static IImageData compose(byte[] data, Dimension size, AbstractConstantOrAliasSpecExtended internalFormat,
		AbstractConstantOrAliasSpecExtended type) {
		final GlTextureCompositor compositor = new GlTextureCompositor();
		compositor.addElement(new GlImageBuffer(new TextureArgAttachment(data), GlImageOffset.ZERO, size, internalFormat, type));
		return compositor.getImageData();
	}

	@Test
	void rgbaTextureComesBackPixelForPixel() {
		final byte[] pixels = { (byte) 0xff, 0, 0, (byte) 0xff, 0, (byte) 0xff, 0, (byte) 0x80,
			0, 0, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, 0 };

		final IImageData image = compose(pixels, new Dimension(2, 2), KapiSpec.GLES_2.constants.GL_RGBA, KapiSpec.GLES_2.constants.GL_UNSIGNED_BYTE);

		assertNotNull(image);
		assertArrayEquals(pixels, image.getData());
	}

	@Test
	void packedFloatTextureKeepsRedInTheLowBits() {
		// Red (the low 11 bits) at its largest in the first pixel, blue (the top 10 bits) in the second.
		final byte[] pixels = { (byte) 0xff, 0x07, 0, 0, 0, 0, (byte) 0xc0, (byte) 0xff };

		final IImageData image = compose(pixels, new Dimension(2, 1), KapiSpec.GLES_2.constants.GL_RGB,
			KapiSpec.GLES_2.constants.GL_UNSIGNED_INT_10F_11F_11F_REV);

		assertNotNull(image);
		assertArrayEquals(new byte[] { (byte) 0xff, 0, 0, (byte) 0xff, 0, 0, (byte) 0xff, (byte) 0xff }, image.getData());
	}

	@Test
	void signedRedIntegerTextureScalesNegativeValuesBelowPositiveOnes() {
		// Two little-endian GL_INT texels, -100 and 155: the lowest value maps to 0 and the highest to 255.
		final byte[] pixels = { (byte) 0x9c, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0x9b, 0, 0, 0 };

		final IImageData image = compose(pixels, new Dimension(2, 1), KapiSpec.GLES_2.constants.GL_RED_INTEGER, KapiSpec.GLES_2.constants.GL_INT);

		assertNotNull(image);
		assertArrayEquals(new byte[] { 0, 0, 0, (byte) 0xff, (byte) 0xff, 0, 0, (byte) 0xff }, image.getData());
	}

	@Test
	void astcTextureIsDecoded() {
		// One 4x4 void-extent block: the whole block is the constant colour given as four 16-bit values (opaque red).
		final byte[] block = { (byte) 0xfc, (byte) 0xfd, -1, -1, -1, -1, -1, -1, -1, -1, 0, 0, 0, 0, -1, -1 };
		final byte[] red = new byte[4 * 4 * 4];
		for (int i = 0; i < red.length; i += 4) {
			red[i] = (byte) 0xff;
			red[i + 3] = (byte) 0xff;
		}

		final IImageData image = compose(block, new Dimension(4, 4), KapiSpec.GLES_2.constants.GL_COMPRESSED_RGBA_ASTC_4X4, null);

		assertNotNull(image);
		assertArrayEquals(red, image.getData());
	}

	@Test
	void etcTextureIsReportedAsNotDecodable() {
		final GlTextureCompositor compositor = new GlTextureCompositor();
		compositor.addElement(new GlImageBuffer(new TextureArgAttachment(new byte[8]), GlImageOffset.ZERO, new Dimension(4, 4),
			KapiSpec.GLES_2.constants.GL_ETC1_RGB8_OES, null));

		final ExecutionException failure = assertThrows(ExecutionException.class, () -> compositor.requestImageData().get());
		assertInstanceOf(IImageCompositor.UnsupportedImageComposition.class, failure.getCause());
	}
}
