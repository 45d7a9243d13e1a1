/*
 * Decompresses ETC-compressed raw texture data into a PNG file by wrapping it in a PKM header and
 * running an external etcpack executable chosen for the current operating system. The static
 * initializer finds that executable and marks the class available only if it was found and
 * ConvertExe.loadResources returned true. getPngFileForCompressedTexture writes a temporary .pkm
 * file through makePkm and runs the tool on it into the temporary directory, holding ConvertExe's
 * lock. It then moves the resulting PNG to the requested path and deletes the .pkm.
 */
package com.belbelio.mgd.core.asset.texture;

import com.belbelio.mgd.core.asset.texture.GlImageBuffer.GlTextureConverterException;
import com.belbelio.mgd.core.kapi.ResourceLocator;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.Dimension;
import com.belbelio.mgd.core.util.FileUtils;
import com.belbelio.mgd.core.util.OSUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;

public class EtcPackExe
{
	/**
	 * Stays false when the OS matches none of the three cases or when locating resources throws;
	 * etcPackExe is then left null, so callers should check isAvailable() before converting.
	 */
	private static boolean isAvailable = false;
	
	private static File etcPackExe;

	public boolean isAvailable() { return isAvailable; }
	
	static
	{
		try
		{
			switch (OSUtils.OS)
			{
				case LINUX:
					etcPackExe = ResourceLocator.loadExecutable("external/tct/linux32/etcpack");
					isAvailable = true;
					break;
				case WINDOWS:
					etcPackExe = ResourceLocator.loadExecutable("external/tct/win32/etcpack.exe");
					isAvailable = true;
					break;
				case MAC:
					etcPackExe = ResourceLocator.loadExecutable("external/tct/macosx64/etcpack");
					isAvailable = true;
					break;
			}
			// The &= means that loading ConvertExe's resources cannot make the class available
			// when no executable was set above.
			isAvailable &= ConvertExe.loadResources();
		}
		catch (IOException ioe) { CoreLogging.severe(null, ioe, "IOException"); }
		catch (URISyntaxException ioe) { CoreLogging.severe(null, ioe, "URISyntaxException"); }
	}
		
	void getPngFileForCompressedTexture(
			File outputPngFile, 
			GlImageBuffer imageBuffer,
			EtcDescriptor etcDescriptor) throws IOException, InterruptedException, GlTextureConverterException
	{
		assert outputPngFile != null;
		// With no raw data the method returns without running the tool, and no output file is
		// created.
		if (imageBuffer.getRawData() == null) return;
		
		File pkmFile = makePkm(imageBuffer, etcDescriptor);
		// The tool is run on the .pkm with the temporary directory as its second argument, and the
		// lookup below expects a PNG there with the same base name.
		String[] command = { etcPackExe.getAbsolutePath(), pkmFile.getAbsolutePath(), FileUtils.getTemporaryDirectory().getAbsolutePath(), "-ext", "PNG" };
		// Holds the lock ConvertExe exposes, so the run, the output lookup and the rename finish
		// before another holder of that lock starts.
		synchronized (ConvertExe.convertExeSync)
		{
			ImagemagickRunner.run(command, null, etcPackExe.getParentFile());
			File f = FileUtils.getFileInTempDir(pkmFile.getName().replace(".pkm", ".png"));
			if (!f.exists()) throw new GlTextureConverterException("Uncompressed file doesn't exist: " + f);
			// Success is judged by the existence check on the next line, not by renameTo's return
			// value.
			f.renameTo(outputPngFile);
			if (!outputPngFile.exists()) throw new GlTextureConverterException("A problem occurred while renaming " + f + " to " + outputPngFile);
		}
		// The .pkm is deleted only after the PNG has been moved, and the deletion runs
		// asynchronously.
		FileUtils.deleteFileInBackground(pkmFile);
	}

	private static File makePkm(GlImageBuffer imageBuffer, EtcDescriptor etcDescriptor) throws IOException
	{
		// Pkm needs to have image dimensions be multiples of 4
		Dimension size = imageBuffer.getSize();
		// Rounds up to a multiple of 4, e.g. a 10x7 image gives ceil(2.5)*4 = 12 and ceil(1.75)*4
		// = 8, so the header holds 12x8.
		int pkmWidth = (int)(Math.ceil(size.getWidth() / 4f) * 4);
		int pkmHeight = (int)(Math.ceil(size.getHeight() / 4f) * 4);
		
		ByteArrayOutputStream headerByteStream = new ByteArrayOutputStream();
		DataOutputStream headerStream = new DataOutputStream(headerByteStream);
		// Header layout is 6 magic bytes, then five big-endian 16-bit values: format number,
		// padded width and height, original width and height (6 + 5*2 = 16 bytes); writeShort
		// keeps only the low 16 bits of each.
		headerStream.write(etcDescriptor.etcMagicString);
		headerStream.writeShort(etcDescriptor.etcPackMagicNumber);
		headerStream.writeShort(pkmWidth);
		headerStream.writeShort(pkmHeight);
		headerStream.writeShort(size.getWidth());
		headerStream.writeShort(size.getHeight());
		assert headerStream.size() == 16;
		
		File tmpPkmFile = FileUtils.createTempFile("texture", ".pkm");
		FileOutputStream outputStream = null;
		try
		{
			outputStream = new FileOutputStream(tmpPkmFile);
			outputStream.write(headerByteStream.toByteArray());
			// The compressed payload follows the header byte for byte.
			outputStream.write(imageBuffer.getRawData());
		}
		finally
		{
			if (outputStream != null) outputStream.close();
		}
		return tmpPkmFile;
	}

	/**
	 * Pairs the format number written into the PKM header with the magic bytes that precede it;
	 * the two ETC2 constants share magic bytes and differ only in that number.
	 */
	enum EtcDescriptor
	{
		ETC1_RGB_NO_MIPMAPS(0, new byte[] { 0x50, 0x4B, 0x4D, 0x20, 0x31, 0x30 }),
		ETC2PACKAGE_RGB_NO_MIPMAPS(1, new byte[] { 0x50, 0x4B, 0x4D, 0x20, 0x32, 0x30 }),
		ETC2PACKAGE_RGBA_NO_MIPMAPS(3, new byte[] { 0x50, 0x4B, 0x4D, 0x20, 0x32, 0x30 });
		final int etcPackMagicNumber;
		final byte[] etcMagicString;
		EtcDescriptor(int etcPackMagicNumber, byte[] etcMagicString)
		{
			this.etcPackMagicNumber = etcPackMagicNumber;
			this.etcMagicString = etcMagicString;
		}
	}
}
