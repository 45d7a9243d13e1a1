package com.belbelio.mgd.core.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Holds a per-run temporary directory and a shared background executor; every file handed out here
 * is marked deleteOnExit.
 */
public class FileUtils {
	private static final int EXECUTOR_QUEUE_SIZE = Integer.MAX_VALUE; // Using a huge buffer to avoid rejected execution exceptions

	/**
	 * Initialised before the executor field, so directory creation cannot depend on the executor.
	 */
	private static @NonNull File temporaryDirectory = createMGDTemporaryDirectory(null /*default root temp dir*/);
	/**
	 * Use this shared static executor for simple short tasks which may be used in many different places (primarily use it to delete files in the background).
	 * As this is a shared resource you must not block on Futures for queued tasks, as this could cause an overall system hang. If you need to queue tasks that
	 * may block, develop and use a separate Executor.
	 */
	public static final ExecutorService executor = new NamedRunnableThreadPoolExecutor(4, 4, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(EXECUTOR_QUEUE_SIZE), new NamedThreadFactory("FileUtilsPool"));

	/** Delete a file in the background */
	public static void deleteFileInBackground(File file) {
		// toString gives the pool thread its name while this task runs, because beforeExecute
		// appends the Runnable to the name.
		Runnable r = new Runnable() {
			@Override
			public void run() {
				file.delete();
			}
			@Override
			public String toString() {
				return new StringBuilder("deleting-file-").append(file).toString();
			}
		};
		executor.execute(r);
	}

	/**
	 * Files created earlier stay in the previous directory; only later calls use the new one.
	 */
	public static void setTemporaryDirectoryRoot(@Nullable String newTempDirPath) {
		temporaryDirectory = createMGDTemporaryDirectory(newTempDirPath);
	}

	private static @NonNull File createMGDTemporaryDirectory(@Nullable String newRootTempDirPath) {
		if (newRootTempDirPath == null) {
			newRootTempDirPath = System.getProperty("java.io.tmpdir");
		}
		File rootTemporaryDirectory = new File(newRootTempDirPath);
		File mgdTempDir = null;
		try {
			// A fresh "mgd"-prefixed directory per call, so two processes sharing one temp root
			// never collide.
			mgdTempDir = Files.createTempDirectory(rootTemporaryDirectory.toPath(), "mgd").toFile();
			// deleteOnExit removes the directory only if it is empty by then, so the files inside
			// must be deleted first.
			mgdTempDir.deleteOnExit();
		} catch (IOException e) {
			CoreLogging.severe(null, new StringBuilder("Unable to create temporary directory 'mgd' in ").append(newRootTempDirPath).toString());
		}
		// On failure this falls back to the root itself, so callers still get a usable directory,
		// just a shared one.
		if (mgdTempDir == null) {
			mgdTempDir = rootTemporaryDirectory;
		}
		assert (mgdTempDir != null);
		assert (mgdTempDir.isDirectory());
		return mgdTempDir;
	}
	public static File getTemporaryDirectory() {
		return temporaryDirectory;
	}
	public static File createTempFile(String prefix, String suffix) throws IOException {
		File tempFile = Files.createTempFile(temporaryDirectory.toPath(), prefix, suffix).toFile();
		tempFile.deleteOnExit();
		return tempFile;
	}
	public static File getFileInTempDir(String name) {
		// The file is not created here; only the path is reserved and marked for deletion on exit.
		File f = new File(temporaryDirectory, name);
		f.deleteOnExit();
		return f;
	}

	public static File makeFileFromBuffer(String prefix, String suffix, byte[] data) throws IOException {
		return makeFileFromBuffers(prefix, suffix, data);
	}

	/**
	 * Writes each buffer in order into one new temp file; an empty varargs gives an empty file.
	 */
	public static File makeFileFromBuffers(String prefix, String suffix, byte[]... datas) throws IOException {
		File tempFile = createTempFile(prefix, suffix);
		tempFile.deleteOnExit();
		FileOutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(tempFile);
			for (byte[] data: datas) {
				assert (data != null);
				outputStream.write(data);
			}
			return tempFile;
		} finally {
			// Closing in finally releases the handle even when a write fails; the partly written
			// file is still left behind.
			if (outputStream != null) outputStream.close();
		}
	}

	/**
	 * Returns true only when the buffer is completely filled; a single read may return fewer
	 * bytes, hence the loop.
	 */
	public static boolean blockingRead(InputStream inputStream, byte[] buffer) throws IOException {
		int bytesRead = 0;
		int messageLength = buffer.length;
		while (bytesRead < messageLength) {
			int currentBytesRead;
			currentBytesRead = inputStream.read(buffer, bytesRead, messageLength - bytesRead);
			if (currentBytesRead == -1) {
				// end of stream reached before the buffer was filled
				Arrays.fill(buffer, (byte) 0);
				return false;
			}
			bytesRead += currentBytesRead;
			assert (bytesRead <= messageLength);
		}
		return true;
	}
	
	public static byte @Nullable [] getFileMD5Hash(@NonNull File file) {
		byte[] fileBytes;
		try {
			fileBytes = Files.readAllBytes(file.toPath().toAbsolutePath());
		} catch (Throwable t) {
			return null;
		}
		return getBytesMD5Hash(NullUtils.neverNull(fileBytes));
	}
	
	public static byte @NonNull [] getBytesMD5Hash(byte @NonNull [] bytes) {
		MessageDigest md5Hasher = null;
		try {
			md5Hasher = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so reaching this branch means the runtime
			// itself is broken.
			throw new AssertionError(e);
		}
		return NullUtils.neverNull(md5Hasher.digest(bytes));
	}
}
