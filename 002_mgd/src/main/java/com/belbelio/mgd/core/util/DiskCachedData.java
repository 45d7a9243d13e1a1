package com.belbelio.mgd.core.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.Cleaner;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Sequence of bytes that can live in memory (may be discarded when memory is low) and on disk.
 * <ul>
 * <li>The data is held by a strong reference until it has been saved to disk
 * <li>Data larger than the threshold is saved to a temporary file in the background
 * <li>After saving, only a weak reference to the data is kept
 * <li>When data is requested, check to see if it is still in memory
 * <li>If not then read it back from disk and keep a weak reference to it
 * </ul>
 * <p>
 * To retrieve the data, call {@link #getData}. As the data may be large, clients are advised not to hold a reference
 * to the returned data, and to call the accessor method each time instead.
 */
public class DiskCachedData {

	/** The default number of bytes below which we will NOT write the data to disk. */
	private static final int DEFAULT_WRITE_TO_DISK_THRESHOLD = 1000;

	/**
	 * How much temporary disk space we still want to keep free. (The check for free space doesn't take into account any
	 * space made available by deleting temporary files.)
	 */
	private static final long MINUMUM_REQUIRED_FREE_DISK_SPACE = 2000000000L;

	/** Number of bytes in this item as instantiated. */
	private final int nBytes;

	/** The temporary file used to back up the data on disk. */
	private File cacheFile;

	/** Weak reference to the data, if we want it in memory. */
	private WeakReference<byte[]> softData;

	/** Strong reference to the data - kept until the data has been saved to disk. */
	private byte[] strongReference = null;

	/** Set if the data has been reloaded into memory. */
	private boolean reloaded = false;

	/** Deletes the temporary file of each item once the item is no longer reachable. */
	private static final Cleaner cleaner = Cleaner.create();

	/** for tracking total space that has yet to be written to disk */
	protected static AtomicLong pendingWriteBytes = new AtomicLong(0);

	/** The hash value of the data stored in this object. */
	private String dataHash;

	/**
	 * Store byte data, saving it to disk if it is bigger than the default threshold.
	 */
	public DiskCachedData(byte[] data, String type) {
		this(data, DEFAULT_WRITE_TO_DISK_THRESHOLD, type);
	}

	/**
	 * @return a hash code generated from the data stored in this object. Neither this hash code nor the stored data
	 *         should be modified.
	 */
	public String getDataHash() {
		if (this.dataHash == null) {
			this.dataHash = Hashing.getHash(getData());
		}
		return this.dataHash;
	}

	/**
	 * @param data Data to be stored. Saved to disk if bigger than specified number of bytes. This byte[] must not be
	 *            altered post-construction.
	 * @param saveThresholdInBytes - Number of bytes above which we SHOULD write the data to disk. Must be greater than
	 *            zero.
	 */
	DiskCachedData(final byte[] data, int saveThresholdInBytes, String type) {
		assert data != null;
		assert saveThresholdInBytes > 0;

		nBytes = data.length;
		// The weak reference lets the array be discarded once the strong reference is dropped
		// after the disk write.
		softData = new WeakReference<>(data);
		strongReference = data; // until it is saved to disk
		try {
			// Save it to disk only if above the safety threshold.
			if (nBytes > saveThresholdInBytes) {
				cacheFile = FileUtils.createTempFile("mgd_" + type + "_", ".dat"); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
				cleaner.register(this, cacheFile::delete);

				// Check we won't fill up our disk up to the MINIMUM_REQUIRED_FREE_DISK_SPACE
				long freeDiskSpace = cacheFile.getFreeSpace() - pendingWriteBytes.get();
				// When space is short, the data stays in memory only: the strong reference is
				// never cleared.
				if ((freeDiskSpace < nBytes) || (freeDiskSpace < MINUMUM_REQUIRED_FREE_DISK_SPACE)) {
					CoreLogging.userMessageReportOnce(null, Level.WARNING,
							"Running low on temporary disk space. The temporary storage" //$NON-NLS-1$
									+ " directory can be changed in Preferences."); //$NON-NLS-1$
					// The file is deleted but cacheFile still points to it; no write happens, and
					// getData keeps returning the strong reference.
					cacheFile.delete();
					return;
				}

				// increase pending write bytes, will be subtracted after write is complete
				pendingWriteBytes.addAndGet(nBytes);

				// create a runnable in order to do the threading
				Runnable r = new Runnable() {

					@Override
					public void run() {
						// On failure the strong reference is kept, so the data stays in memory and
						// is never read back from the file.
						saveToDisk(data);
						pendingWriteBytes.addAndGet(-DiskCachedData.this.nBytes);
					}

					@Override
					public String toString() {
						return DiskCachedData.class.getSimpleName() + "-saving-" //$NON-NLS-1$
								+ DiskCachedData.this.getClass().getSimpleName() + ":" + DiskCachedData.this; //$NON-NLS-1$
					}
				};

				FileUtils.executor.execute(r);
			}
		} catch (IOException e) {
			CoreLogging.severe(null, e, "Unable to create temporary file"); //$NON-NLS-1$
		}
	}

	/**
	 * @return true if the data is empty
	 */
	public boolean isEmpty() {
		if (nBytes == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Return whether the data has had to be reloaded from disk.
	 *
	 * @return if data has been reloaded
	 */
	boolean hasBeenReloaded() {
		return reloaded;
	}

	/**
	 * Saves data to disk cache.
	 *
	 * @param data the data to save
	 */
	protected synchronized void saveToDisk(byte[] data) {

		FileOutputStream sOut = null;
		try {
			sOut = new FileOutputStream(cacheFile);
			sOut.write(data);
			// The strong reference is dropped only after a successful write, so the data cannot be
			// lost before it is on disk.
			strongReference = null;
		} catch (IOException e) {
			// Don't pop up more than one of this!
			CoreLogging.userMessageReportOnce(null, Level.SEVERE,
					"Unable to save attachment file to disk: " + e.getMessage());
		} finally {
			if (sOut != null) {
				try {
					sOut.close();
				} catch (IOException e) {
					CoreLogging.severe(null, e, "Unable to close attachment file");
				}
			}
		}
	}

	/**
	 * Loads data from disk cache.
	 *
	 * @return the data
	 * @throws IOException if an IO problem occurs
	 */
	protected synchronized byte[] getDataFromDisk() throws IOException {

		FileInputStream sIn = null;
		try {
			sIn = new FileInputStream(cacheFile);
			byte data[] = new byte[nBytes];
			// A single read() is assumed to fill the whole array; a short read would leave
			// trailing zero bytes.
			sIn.read(data);
			return data;
		} finally {
			if (sIn != null) {
				sIn.close();
			}
		}
	}

	/**
	 * Get the data managed by the object. Once saved to disk the data is only weakly referenced, and the JVM might
	 * discard it at any point of time, in which case it is read back from disk. As the data may be large, the returned
	 * byte[] should not be stored - but the method should be used to obtain a byte[] to use.
	 *
	 * @return The data
	 */
	public synchronized byte @NonNull [] getData() {

		// Reset reloaded flag to default - it will be changed in the case that we reload the data from disk
		reloaded = false;

		// The strong reference is returned while a write is pending, or when the data was never
		// written to disk at all.
		if (strongReference != null) {
			// As long as have a strong reference then return that.
			return strongReference;
		}

		byte[] data = softData.get();

		if (data == null) {
			try {
				data = getDataFromDisk();
				assert data != null;
				// Only a weak reference is kept to reloaded data, so it can be discarded again and
				// reread on a later call.
				softData = new WeakReference<>(data);

				// The data has definitely been reloaded from disk (and was not obtained from memory)
				reloaded = true;
			} catch (FileNotFoundException e) {
				CoreLogging.severe(null, e, "Unable to find attachment file " + cacheFile);
			} catch (IOException e) {
				CoreLogging.severe(null, e, "Unable to read attachment file " + cacheFile);
			}
		}

		// Reached after a read failure has already been logged; with assertions enabled, severe
		// throws before this point.
		if (data == null) {
			throw new RuntimeException(
					"Could not get disk cached data of length " + nBytes + " from file " + cacheFile);
		}

		return data;
	}
}
