package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.util.NullUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.nio.file.ClosedWatchServiceException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.eclipse.jdt.annotation.NonNull;

/**
 * This class is a watch service for directories.  The directory and related information passed to this class are registered with the {@link WatchService} it uses.
 * When changes occur in any of these directories, {@link IFileChangedEventListener#directoryUpdated(Object)} is called.
 * 
 * This class is a Runnable so that it can be run in the background, waiting for changes.
 * To stop it, call {@link #shutdown()}, which closes the WatchService.
 * 
 * @param <T> The type of object to pass back to why we are watching the directory when the event occurs.
 */
public class RunnableWatchService<T> implements Runnable {
	private final @NonNull WatchService watchService;
	// Multiple watchers can be watching the same file.  Keep a set of what each is watching for.
	private final @NonNull Map<File, Set<Watcher>> fileMap = new HashMap<>();
	private final @NonNull IFileChangedEventListener<T> fileChangedEventListener;
	
	/**
	 * This interface is called when a directory is updated.
	 * 
	 * @param <E> The type of object to pass back to the listener
	 */
	public interface IFileChangedEventListener<E> {
		/**
		 * Called when a directory being watched with this {@link RunnableWatchService} is updated.
		 */
		void directoryUpdated(E item);
	}

	/**
	 * Creates a new {@link RunnableWatchService}.
	 * 
	 * @param fileChangedEventListener the listener to notify when a watched directory changes.
	 * @throws IOException if the watch service cannot be created.
	 */
	public RunnableWatchService(@NonNull IFileChangedEventListener<T> fileChangedEventListener) throws IOException {
		this.fileChangedEventListener = fileChangedEventListener;
		this.watchService = NullUtils.neverNull(FileSystems.getDefault().newWatchService());
	}

	/**
	 * A simple class that represents a single instance of watching for a directory.
	 */
	private class Watcher {
		private final @NonNull T itemWatching;
		private final @NonNull WatchKey key;
		private final @NonNull FileFilter filter;
		
		private Watcher(@NonNull T itemWatching, @NonNull WatchKey key, @NonNull FileFilter filter) {
			this.itemWatching = itemWatching;
			this.key = key;
			this.filter = filter;
		}
		
		@Override
		public boolean equals(Object other) {
			// Equality covers item, filter and key, so the same item can watch one directory with
			// different filters.
			if (!(other instanceof RunnableWatchService.Watcher)) { return false; }
			Watcher otherWatcher = (Watcher)other;
			if (itemWatching.equals(otherWatcher.itemWatching) &&
					filter.equals(otherWatcher.filter) &&
					key.equals(otherWatcher.key)) {
				return true;
			}
			return false;
		}

		@Override
		public int hashCode() {
			return Objects.hash(itemWatching, key, filter);
		}
	}

	/**
	 * Adds a directory for the watch service to watch.
	 * 
	 * @param directoryToWatch the directory or containing folder to watch for changes.
	 * @param associatedItem what you are getting associated with the directory/zip going to watch.  e.g. source location, analysis location.
	 * @param fileFilter the filter to apply on the directory.  if a file in the directory is updated and it passes the filter, the listener is notified.
	 * @return true if and only if the directory was added to the list of directories to watch.
	 * @throws IOException if the directory cannot be resolved or registered.
	 */
	public synchronized boolean watchDirectory(@NonNull File directoryToWatch, @NonNull T associatedItem, @NonNull FileFilter fileFilter) throws IOException {
		// Canonicalised so it matches the canonical key used when events arrive in run().
		File realDirectoryToWatch = directoryToWatch.getCanonicalFile();
		if (!realDirectoryToWatch.exists() || !realDirectoryToWatch.canRead()) { return false; }
		// Registering the same directory again returns the same key with the service, so all
		// watchers of a directory share it.
		WatchKey watchKey = realDirectoryToWatch.toPath().register(watchService, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_DELETE, StandardWatchEventKinds.ENTRY_MODIFY);
		if (!fileMap.containsKey(realDirectoryToWatch)) {
			fileMap.put(realDirectoryToWatch, new HashSet<>());
		}
		Set<Watcher> watchInfoList = fileMap.get(realDirectoryToWatch);
		watchInfoList.add(new Watcher(associatedItem, NullUtils.neverNull(watchKey), fileFilter));
		return true;
	}

	private static class ChildFileFilter implements FileFilter {
		private final @NonNull File child;

		private ChildFileFilter(@NonNull File child) {
			super();
			this.child = child;
		}

		@Override
		public boolean accept(File pathname) {
			// Accepts only the exact child path, so a parent watch reports changes to just the
			// next path element down.
			return pathname.equals(child);
		}

		@Override
		public boolean equals(Object other) {
			if (!(other instanceof ChildFileFilter)) { return false; }
			ChildFileFilter otherFilter = (ChildFileFilter)other;
			return child.equals(otherFilter.child);
		}

		@Override
		public int hashCode() {
			return child.hashCode();
		}
	}

	/**
	 * Adds each parent directory of fileToWatchParents to this watch service.
	 * 
	 * This is necessary is on POSIX, (like Linux) if support for {@link WatchKey} on files is needed, instead of directories.
	 * In these cases, watch for every "parent". e.g. (/etc/ for /etc/password).
	 * 
	 * @param fileToWatchParents file to extract the parents from.
	 * @param associatedItem what you are getting associated with the directory/zip that you will be watching.  e.g. source location, analysis location.
	 * 
	 * @return true if and only if all parent directories of fileToWatchParents were successfully added to this watch service.
	 * @throws IOException if one of the directories failed to be added to the watch service.
	 */
	public synchronized boolean watchParents(@NonNull File fileToWatchParents, @NonNull T associatedItem) throws IOException {
		File parent = fileToWatchParents.getParentFile();
		File child = fileToWatchParents;
		boolean allWatchesAdded = true;
		while (parent != null) {
			// Every ancestor up to the root is watched; one failed registration makes the result
			// false but the rest are still attempted.
			allWatchesAdded &= watchDirectory(parent, associatedItem, new ChildFileFilter(new File(parent.getCanonicalFile(), child.getName())));
			child = parent;
			parent = parent.getParentFile();
		}
		return allWatchesAdded;
	}

	@Override
	public void run() {
		while (true) {
			// wait for key to be signaled
			WatchKey key;
			try {
				// Blocks until an event; closing the service in shutdown() ends the loop via
				// ClosedWatchServiceException.
				key = watchService.take();
			} catch (ClosedWatchServiceException cwse) {
				return;
			} catch (InterruptedException x) {
				// Interrupts do not stop the loop; only shutdown() does.
				continue;
			}
			// Locked so fileMap cannot change while events are dispatched.
			synchronized (this) {
				if (!key.isValid()) {
					continue;
				}

				for (WatchEvent<?> event : key.pollEvents()) {
					WatchEvent.Kind<?> kind = event.kind();

					if (kind == StandardWatchEventKinds.OVERFLOW) {
						// Overflow means events were dropped and carries no path, so nothing can
						// be matched.
						continue;
					}

					// The filename is the context of the event.
					@SuppressWarnings("unchecked")
					WatchEvent<Path> pathEvent = (WatchEvent<Path>)event;
					Path filename = pathEvent.context();
					File directory = null;
					
					try {
						// If canonicalisation fails the directory stays null and no watcher is
						// notified for this event.
						directory = ((Path)key.watchable()).toFile().getCanonicalFile();
					} catch (IOException e) {
					}
					if (fileMap.containsKey(directory)) {
						// The changed path is built from the registered, canonical path, as the
						// paths given to ChildFileFilter are.
						File changed = ((Path)key.watchable()).resolve(filename).toFile();
						for (Watcher watcher : fileMap.get(directory)) {
							if (watcher.filter.accept(changed)) {
								fileChangedEventListener.directoryUpdated(watcher.itemWatching);
							}
						}
					}
				}

				// Reset the key -- this step is critical if you want to
				// receive further watch events.
				boolean valid = key.reset();
				assert (valid) : "Key cancelled while an event was still coming in.";
			}
		}
	}

	/**
	 * Stops watching a directory for changes based on an associated item.
	 * 
	 * @param directoryToStopWatching the directory to stop watching.
	 * @param associatedItem the associated object to watch.
	 */
	public synchronized void stopWatchingDirectory(@NonNull File directoryToStopWatching, @NonNull T associatedItem) {
		File realDirectoryToWatch = null;
		try {
			realDirectoryToWatch = directoryToStopWatching.getCanonicalFile();
		} catch (IOException e) {
		}
		Set<Watcher> watchers = fileMap.get(realDirectoryToWatch);
		Watcher watcherToRemove = null;
		if (watchers != null) {
			for (Watcher watchDatum : watchers) {
				// Items are matched by identity, not equals, and only the first matching watcher
				// is removed.
				if (watchDatum.itemWatching == associatedItem) {
					watcherToRemove = watchDatum;
					break;
				}
			}
			if (watcherToRemove != null) {
				watchers.remove(watcherToRemove);
				if (watchers.isEmpty()) {
					fileMap.remove(realDirectoryToWatch);
					// The shared key is cancelled only when no watcher is left for the directory,
					// since all of them use it.
					watcherToRemove.key.cancel();
				}
				
			}
		}
	}

	/**
	 * Removes each parent directory of fileToStopWatching from this watch service.
	 * 
	 * This is necessary is on POSIX, (like Linux) if support for {@link WatchKey} on files is needed, instead of directories.
	 * In these cases, watch for every "parent". e.g. (/etc/ for /etc/password).
	 * 
	 * @param fileToStopWatching file to extract the parents from.
	 * @param associatedItem what you are getting associated with the directory/zip that you will be watching.  e.g. source location, analysis location.
	 */
	public synchronized void stopWatchingParents(@NonNull File fileToStopWatching, @NonNull T associatedItem) {
		File parent = fileToStopWatching.getParentFile();
		// Walks the same ancestors as watchParents so each parent watch is undone.
		while (parent != null) {
			stopWatchingDirectory(parent, associatedItem);
			parent = parent.getParentFile();
		}
	}

	/**
	 * Closes the {@link WatchService} used
	 */
	public synchronized void shutdown() {
		try {
			watchService.close();
		} catch (IOException e) {
		}
		// Later registrations fail once the service is closed.
		fileMap.clear();
	}
}
