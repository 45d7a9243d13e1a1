package com.belbelio.mgd.core.kapi;

import com.belbelio.mgd.core.util.CoreLogging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

/**
 * Extracts class-path resources into a per-process temporary folder and caches the resulting files
 * by path.
 */
public class ResourceLocator
{
	public static final File tempDir;

	static
	{
		String tempDirProperty = System.getProperty("java.io.tmpdir");//$NON-NLS-1$
		// The folder name comes from the class identity hash code, so two runs can share a folder;
		// deleteOnExit only removes it if it is empty by then.
		tempDir = new File(tempDirProperty, Integer.toString(ResourceLocator.class.hashCode()));
		tempDir.mkdirs();
		tempDir.deleteOnExit();
	}

	/**
	 * Retrieve or load an executable resource.
	 * Uses the execution context <code>ResourceLocator.class</code>
	 *
	 * @param path the path (relative to this class) of the file in the resource.
	 * @return the File for this path (may not exist!)
	 * @throws IOException
	 * @throws URISyntaxException
	 */
	public static File loadExecutable(String path) throws IOException, URISyntaxException
	{
		return loadExecutable(path, ResourceLocator.class);
	}

	/**
	 * Retrieve or load an executable resource
	 *
	 * @param path the path (relative to executionContext) of the file in the resource.
	 * @param executionContext the Class relative to which the path is to be interpreted
	 * @return the File for this path (may not exist!)
	 * @throws IOException
	 * @throws URISyntaxException
	 */
	public static File loadExecutable(String path, Class<?> executionContext) throws IOException, URISyntaxException
	{
		File exeFile = loadResource(path, executionContext);

		if( ! exeFile.canExecute() )
			exeFile.setExecutable(true);

		return exeFile;
	}

	/**
	 * Retrieve or load a resource.
	 * Uses the execution context <code>ResourceLocator.class</code>
	 *
	 * @param path the path (relative to this class) of the file in the resource.
	 * @throws IOException
	 * @throws URISyntaxException
	 */
	public static void loadResource(String path) throws IOException, URISyntaxException
	{
		loadResource(path, ResourceLocator.class);
	}

	private static final Map<String, File> loadedResources = new HashMap<>();

	/**
	 * Retrieve or load a resource temporarily into a directory
	 *
	 * @param path the path (relative to executionContext) of the file in the resource.
	 * @param executionContext the Class relative to which the path is to be interpreted
	 * @return the File for this path (may not exist!)
	 * @throws IOException
	 * @throws URISyntaxException
	 */
	public static File loadResource(String path, Class<?> executionContext) throws IOException, URISyntaxException
	{
		// The cache key is the path alone, so the same path asked for with a different context
		// class returns the first file.
		File resource = loadedResources.get(path);

		if (resource == null)
		{
			String filename = new File(path).getName();
			InputStream is = executionContext.getResourceAsStream("/" + path);
			if (is != null)
			{
				// Only the file name is kept, so two resources with the same name in different
				// folders overwrite each other.
				File tempFile = new File(tempDir, filename);
				tempFile.createNewFile();
				tempFile.deleteOnExit();
				// copy file
				ReadableByteChannel inputChannel = Channels.newChannel(is);
				@SuppressWarnings("resource")
				FileOutputStream fos = new FileOutputStream(tempFile);
				FileChannel outputChannel = fos.getChannel();
				try
				{
					// Copies at most Integer.MAX_VALUE bytes, about 2 GiB; anything beyond that is
					// cut off.
					outputChannel.transferFrom(inputChannel, 0, Integer.MAX_VALUE);
				}
				finally
				{
					inputChannel.close();
					outputChannel.close();
					is.close();
					fos.close();
				}

				resource = tempFile;
			}
			else
			{
				// URL not available, so file is in the resources folder
				resource = new File(getResourceRootPath(executionContext), path);
			}

			// Missing files are not cached, so each later call tries again; the message itself is
			// only reported once.
			if (resource.exists())
				loadedResources.put(path, resource);
			else
				CoreLogging.userMessageReportOnce(null, Level.SEVERE, "Unable to locate resource '" + resource + "'");
		}

		return resource;
	}

	/**
	 * Determine root folder of application
	 *
	 * @return the resource root folder, or null if it cannot be determined
	 * @throws URISyntaxException
	 */
	public static File getResourceRootPath(Class<?> executionContext) throws URISyntaxException
	{
		// locate the class file of the context class
		URL classesUrl = executionContext.getResource(executionContext.getSimpleName() + ".class");

		String className = executionContext.getName();
		className = className.replace('.', '/') + ".class";
		// Strips the class's package path from its URL to leave the class-path root.
		className = classesUrl.toURI().toString().replace(className, "");

		{
			try
			{
				// Takes two levels up from the class-path root, for example /app/bin/classes/
				// gives /app.
				return new File(new URI(className)).getParentFile().getParentFile();
			}
			catch (IllegalArgumentException x)
			{
				// not a file URI, so no root folder can be derived
			}
		}

		return null;
	}
}
