/*
 * Holds one captured texture image's size, offset, internal format, optional type and raw bytes
 * (reached through the attachment) and renders those bytes to a PNG in the temp directory for
 * display. createPngFile first looks for a PNG already named after the data hash and otherwise
 * calls getPngFileForTexture, which picks a converter by internal format and, for unsized formats,
 * by type. The three converter instances are static and shared by every buffer. Each failure
 * surfaces as one of the three nested exception types, which carry the buffer or a message.
 */
package com.belbelio.mgd.core.asset.texture;

import com.belbelio.mgd.core.asset.GlImageOffset;
import com.belbelio.mgd.core.asset.texture.ConvertExe.RawImageDescriptor;
import com.belbelio.mgd.core.asset.texture.EtcPackExe.EtcDescriptor;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.TextureArgAttachment;
import com.belbelio.mgd.core.util.Dimension;
import com.belbelio.mgd.core.util.Dimension3D;
import com.belbelio.mgd.core.util.FileUtils;
import com.belbelio.mgd.core.util.image.IntegerTextureConverter;
import com.belbelio.mgd.core.util.image.IntegerTextureConverter.AlphaChannel;
import com.belbelio.mgd.core.util.image.IntegerTextureConverter.Result;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * The raw data, as passed to the various OpenGL texture image transfer calls. In addition,
 * we have access to the texture's internal format (e.g. ETC2 compressed, RGBA8, etc.) and the texture type
 * (e.g. unsigned integer, float, etc.).
 *
 * Information here is used to convert the data to a PNG image for visualization.
 */
public class GlImageBuffer
	implements Serializable
{
	/**
	 * Thrown when no conversion branch matches the buffer's internal format and type; the buffer
	 * is kept so callers can report which texture failed.
	 */
	public static class UnsupportedGlTextureFormatException
		extends Exception
	{
		private final GlImageBuffer buffer;

		private UnsupportedGlTextureFormatException(@NonNull final GlImageBuffer buffer)
		{
			// The message names the internal format and its numeric value, e.g. "Texture internal
			// format X (v) not supported."
			super(getMessageFromBuffer(buffer));
			this.buffer = buffer;
		}

		private static String getMessageFromBuffer(final @NonNull GlImageBuffer buffer)
		{
			final AbstractConstantOrAliasSpecExtended internalFormat = buffer.getInternalFormat();
			return "Texture internal format " + internalFormat.getName() + " (" + internalFormat.getValue() + ") not supported.";
		}

		public GlImageBuffer getBuffer()
		{
			return buffer;
		}
	}

	/**
	 * Thrown when raw bytes are null or empty, or when no PNG file exists after an attempted
	 * conversion.
	 */
	public static class GlImageUnavailableRawData
		extends Exception
	{
		private final @NonNull GlImageBuffer buffer;

		private GlImageUnavailableRawData(@NonNull final GlImageBuffer buffer)
		{
			super(getMessageFromBuffer(buffer));
			this.buffer = buffer;
		}

		private static String getMessageFromBuffer(final @NonNull GlImageBuffer buffer)
		{
			final AbstractConstantOrAliasSpecExtended internalFormat = buffer.getInternalFormat();
			return "Texture with internal format " + internalFormat.getName() + " (" + internalFormat.getValue() + ") has not been captured and no "
				+ "image data is available.";
		}

		public @NonNull GlImageBuffer getBuffer()
		{
			return buffer;
		}
	}

	/**
	 * Thrown for conditions not tied to the format: converter tools missing, or a texture deeper
	 * than one layer.
	 */
	public static class GlTextureConverterException
		extends Exception
	{
		public GlTextureConverterException(final String msg)
		{
			super(msg);
		}
	}

	private static final long serialVersionUID = 5770869199709271576L;

	private final @NonNull Dimension dimension;
	private final @NonNull AbstractConstantOrAliasSpecExtended internalFormat;
	/**
	 * Stays null until createPngFile finds or produces an existing PNG; it is the only field that
	 * changes after construction.
	 */
	private File pngFile;
	/**
	 * May be null, in which case both the data hash and the raw data read as null.
	 */
	private final TextureArgAttachment attachmentData;
	private final GlImageOffset offset;
	private final @Nullable AbstractConstantOrAliasSpecExtended type;

	/**
	 * Static, so every buffer shares these instances and they are not part of the serialized
	 * state.
	 */
	private static ConvertExe convertExe = new ConvertExe();
	private static EtcPackExe etcPack = new EtcPackExe();
	private static AstcExe astcExe = new AstcExe();

	public GlImageBuffer(final TextureArgAttachment attachmentData,
		final GlImageOffset glImageOffset,
		final @NonNull Dimension size,
		final @NonNull AbstractConstantOrAliasSpecExtended internalFormat,
		final @Nullable AbstractConstantOrAliasSpecExtended type)
	{
		this.attachmentData = attachmentData;
		this.offset = glImageOffset;
		this.dimension = size;
		this.internalFormat = internalFormat;
		this.type = type;
	}

	String getDataHash()
	{
		// The hash names the cached PNG, so buffers with equal hashes resolve to the same file.
		return this.attachmentData != null ? this.attachmentData.getDataHash() : null;
	}

	public byte @Nullable [] getRawData()
	{
		return this.attachmentData != null ? this.attachmentData.getData() : null;
	}

	/**
	 * @return the internalFormat
	 */
	public @NonNull AbstractConstantOrAliasSpecExtended getInternalFormat()
	{
		return this.internalFormat;
	}

	/**
	 * @return the type
	 */
	public @Nullable AbstractConstantOrAliasSpecExtended getType()
	{
		return this.type;
	}

	public @NonNull Dimension getSize()
	{
		return this.dimension;
	}

	public GlImageOffset getOffset()
	{
		return this.offset;
    }

	/**
	 * Synchronized on this buffer so concurrent callers do not both convert. The cached pngFile is
	 * rechecked against the disk, so a deleted temp file is found again or regenerated. After this
	 * returns normally, getPngFile is non-null.
	 */
	synchronized void createPngFile()
		throws IOException, UnsupportedGlTextureFormatException, InterruptedException, GlTextureConverterException, GlImageUnavailableRawData
	{
		if (this.pngFile == null || !this.pngFile.exists())
		{
			final File potentialPngFile = FileUtils.getFileInTempDir(GlImageBuffer.class.getSimpleName() + "_" + this.getDataHash() + ".png");
			// A PNG written earlier for the same hash, by this or another buffer, is reused
			// without running a converter.
			if (potentialPngFile.exists())
			{
				this.pngFile = potentialPngFile;
			} else {
				this.getPngFileForTexture(potentialPngFile);
				// A converter can return without writing the file; pngFile then stays null and the
				// exception below is raised.
				if (potentialPngFile.exists())
				{
					this.pngFile = potentialPngFile;
				}
			}
		}
		if (this.pngFile == null)
		{
			throw new GlImageUnavailableRawData(this);
		}
	}

	/**
	 * Checks run in a fixed order: tool availability, then depth, then raw data, then format
	 * dispatch. Only ConvertExe and EtcPackExe availability are tested, even though ASTC formats
	 * go to AstcExe. Compressed and sized formats are matched before the type is read, so their
	 * type may be null.
	 */
	synchronized void getPngFileForTexture(final File outputPngFile)
		throws IOException, UnsupportedGlTextureFormatException, InterruptedException, GlTextureConverterException, GlImageUnavailableRawData
	{
		// A local copy of the nullable field lets the null check below carry through the following
		// comparisons.
		final @Nullable AbstractConstantOrAliasSpecExtended localType = this.type;
		if (GlImageBuffer.convertExe.isAvailable() && GlImageBuffer.etcPack.isAvailable())
		{
			// Depth 1 passes; a depth of 2 or more is rejected before any data is read.
			if (this.dimension.getDepth() > 1)
		    {
		        throw new GlTextureConverterException("Cannot convert 3D textures for visualization.");
		    }
			final byte[] rawData = this.getRawData();
			// Null and zero-length data are treated alike and reported as unavailable rather than
			// unsupported.
			if (rawData != null && rawData.length != 0)
			{
				if (KapiSpec.GLES_2.constants.GL_COMPRESSED_RGBA8_ETC2_EAC.equals(this.internalFormat))
				{
					GlImageBuffer.etcPack.getPngFileForCompressedTexture(outputPngFile, this, EtcDescriptor.ETC2PACKAGE_RGBA_NO_MIPMAPS);
				}
				else if (KapiSpec.GLES_2.constants.GL_COMPRESSED_SRGB8_ALPHA8_ETC2_EAC.equals(this.internalFormat))
				{
					// The sRGB variant is decoded with the same RGBA descriptor as the linear one.
					GlImageBuffer.etcPack.getPngFileForCompressedTexture(outputPngFile, this, EtcDescriptor.ETC2PACKAGE_RGBA_NO_MIPMAPS);
				}
				else if (KapiSpec.GLES_2.constants.GL_COMPRESSED_RGB8_ETC2.equals(this.internalFormat))
				{
					GlImageBuffer.etcPack.getPngFileForCompressedTexture(outputPngFile, this, EtcDescriptor.ETC2PACKAGE_RGB_NO_MIPMAPS);
				}
				else if (KapiSpec.GLES_2.constants.GL_ETC1_RGB8_OES.equals(this.internalFormat))
				{
					GlImageBuffer.etcPack.getPngFileForCompressedTexture(outputPngFile, this, EtcDescriptor.ETC1_RGB_NO_MIPMAPS);
				}
				else if (KapiSpec.GLES_2.constantGroups.ASTCFORMATS.contains(this.internalFormat))
				{
					// The header is built only from width and height, and the ASTC tool receives
					// the raw bytes directly rather than this buffer.
					final ASTCHeader header = new ASTCHeader(this.internalFormat,new Dimension3D(this.dimension.getWidth(), this.dimension.getHeight()));
					GlImageBuffer.astcExe.getPngFileForCompressedTexture(header, outputPngFile, this.getRawData());
				}
				else if (Arrays.asList(KapiSpec.GLES_2.constants.GL_LUMINANCE,KapiSpec.GLES_2.constants.GL_ALPHA).contains(this.internalFormat))
				{
					// Luminance and alpha textures are both written as single-channel grayscale.
					GlImageBuffer.convertExe.getPngFileForUncompressedTexture(outputPngFile, this, RawImageDescriptor.GRAYSCALE);
				}
				else if (KapiSpec.GLES_2.constants.GL_RGBA4.equals(this.internalFormat))
				{
					GlImageBuffer.convertExe.getPngFileForUncompressedTexture(outputPngFile, this, RawImageDescriptor.RGBA4444);
				}
				else if (KapiSpec.GLES_2.constants.GL_RGBA8.equals(this.internalFormat))
				{
					GlImageBuffer.convertExe.getPngFileForUncompressedTexture(outputPngFile, this, RawImageDescriptor.RGBA8888);
				}
				else
				{
					// The remaining unsized formats are identified by format and type together, so
					// a missing type cannot be matched.
					if (localType == null)
					{
						throw new UnsupportedGlTextureFormatException(this);
					}
					// GL_RGBA with GL_UNSIGNED_BYTE maps to the same RGBA8888 layout as sized
					// GL_RGBA8.
					if (KapiSpec.GLES_2.constants.GL_RGBA.equals(this.internalFormat) && KapiSpec.GLES_2.constants.GL_UNSIGNED_BYTE.equals(localType))
					{
						GlImageBuffer.convertExe.getPngFileForUncompressedTexture(outputPngFile, this, RawImageDescriptor.RGBA8888);
					}
					else 
					if (KapiSpec.GLES_2.constants.GL_BGRA_EXT.equals(this.internalFormat) && KapiSpec.GLES_2.constants.GL_UNSIGNED_BYTE.equals(localType))
					{
						GlImageBuffer.convertExe.getPngFileForUncompressedTexture(outputPngFile, this, RawImageDescriptor.BGRA8888);
					}
					else if (KapiSpec.GLES_2.constants.GL_RGBA.equals(this.internalFormat)
						&& KapiSpec.GLES_2.constants.GL_UNSIGNED_SHORT_4_4_4_4.equals(localType))
					{
						// GL_RGBA with GL_UNSIGNED_SHORT_4_4_4_4 shares the RGBA4444 layout used
						// for sized GL_RGBA4.
						GlImageBuffer.convertExe.getPngFileForUncompressedTexture(outputPngFile, this, RawImageDescriptor.RGBA4444);
					}
					else if (KapiSpec.GLES_2.constants.GL_RGB.equals(this.internalFormat)
						&& KapiSpec.GLES_2.constants.GL_UNSIGNED_BYTE.equals(localType))
					{
						// RGB888
						GlImageBuffer.convertExe.getPngFileForUncompressedTexture(outputPngFile, this, RawImageDescriptor.RGB888);
					}
					else if (KapiSpec.GLES_2.constants.GL_RGB.equals(this.internalFormat)
						&& KapiSpec.GLES_2.constants.GL_UNSIGNED_SHORT_5_6_5.equals(localType))
					{
						// RGB565
						// Expand and use RGB888 (no alpha)
						Result convertedData = IntegerTextureConverter.convertOpenGLESTextureData(
								rawData, this.getSize(), this.internalFormat, localType, AlphaChannel.NO_ALPHA);
						// The converted bytes are passed with the converter's own width and height
						// instead of this buffer, because the byte layout no longer matches the
						// original data.
						GlImageBuffer.convertExe.getPngFileForUncompressedTexture(outputPngFile, RawImageDescriptor.RGB888, convertedData.getData(), convertedData.getWidth(), convertedData.getHeight());
					}
					else if (KapiSpec.GLES_2.constants.GL_RED_INTEGER.equals(this.internalFormat)
						&& KapiSpec.GLES_2.constants.GL_INT.equals(localType))
					{
						// Integer red-channel data is expanded to RGB888 without alpha before
						// conversion.
						Result convertedData = IntegerTextureConverter.convertOpenGLESTextureData(
								rawData, this.getSize(), this.internalFormat, localType, AlphaChannel.NO_ALPHA);
						GlImageBuffer.convertExe.getPngFileForUncompressedTexture(outputPngFile, RawImageDescriptor.RGB888, convertedData.getData(), convertedData.getWidth(), convertedData.getHeight());
					}
					else {
						// TODO: handle AlphaChannel type
						Result convertedData = IntegerTextureConverter.convertOpenGLESTextureData(
								rawData, this.getSize(), this.internalFormat, localType, AlphaChannel.NO_ALPHA);
						// A null result means the converter does not recognise the pair, so it is
						// reported as unsupported.
						if (convertedData == null)
						{
							throw new UnsupportedGlTextureFormatException(this);
						}
						GlImageBuffer.convertExe.getPngFileForUncompressedTexture(outputPngFile, RawImageDescriptor.RGB888, convertedData.getData(), convertedData.getWidth(), convertedData.getHeight());
					}
				}
			} else {
				// Reached when the raw bytes are null or zero-length.
				throw new GlImageUnavailableRawData(this);
			}
		} else {
			// Raised when either ConvertExe or EtcPackExe reports itself unavailable, before any
			// data or dimension checks.
			throw new GlTextureConverterException("Texture tools not available.");
		}
	}

	/**
	 * Returns null until createPngFile has completed successfully.
	 */
	File getPngFile()
	{
		return this.pngFile;
	}
}
