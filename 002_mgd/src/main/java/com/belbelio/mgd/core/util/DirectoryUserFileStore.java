/*
 * Stores and loads files at relative paths inside a root directory. resolve refuses any path that
 * would lead outside the root. store writes to a temporary file next to the target and then moves
 * it into place, while load returns null when the target is not a regular file.
 */
package com.belbelio.mgd.core.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Keeps user files in a directory, for example the workspace. A file is written to a temporary
 * file first and then moved in place, so an interrupted write never leaves half a file.
 */
public class DirectoryUserFileStore implements IUserFileStore {

	private final @NonNull Path root;

	/**
	 * @param directory the directory the files are kept in
	 */
	public DirectoryUserFileStore(final @NonNull File directory) {
		// The root is kept exactly as given; resolve normalizes it on each check.
		this.root = NullUtils.neverNull(directory.toPath());
	}

	private @NonNull Path resolve(final @NonNull Path path) throws IOException {
		// normalize removes "." and ".." parts, so the check below applies to where the path
		// really leads.
		final Path resolved = this.root.resolve(path).normalize();
		// Example: "../other" normalizes to a sibling of the root and is rejected; an absolute
		// path outside the root is rejected too, because resolve returns an absolute argument
		// unchanged.
		if (!resolved.startsWith(this.root.normalize())) {
			throw new IOException("Path " + path + " is outside the store " + this.root); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return NullUtils.neverNull(resolved);
	}

	@Override
	public void store(final @NonNull Path path, final byte @NonNull [] data) throws IOException {
		final Path target = resolve(path);
		// The parent directories are created first, so stores into new subdirectories work.
		final Path parent = target.getParent();
		if (parent != null) {
			Files.createDirectories(parent);
		}
		// The temporary file is created in the target's own directory, so the move stays on one
		// file system and can be atomic.
		final Path temporary = Files.createTempFile(parent != null ? parent : this.root, ".store", ".tmp"); //$NON-NLS-1$ //$NON-NLS-2$
		try {
			Files.write(temporary, data);
			// ATOMIC_MOVE means readers see either the old file or the whole new one, never a
			// partly written file; if the file system cannot move atomically, Files.move throws
			// instead.
			Files.move(temporary, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
		} finally {
			// After a successful move the temporary file no longer exists and this does nothing;
			// after a failure it removes the leftover file.
			Files.deleteIfExists(temporary);
		}
	}

	@Override
	public byte @Nullable [] load(final @NonNull Path path) throws IOException {
		final Path source = resolve(path);
		// A missing path and a directory both give null instead of an exception.
		if (!Files.isRegularFile(source)) {
			return null;
		}
		return Files.readAllBytes(source);
	}
}
