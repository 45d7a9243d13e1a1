/*
 * Describes one local file by its name, absolute path, MD5 digest and byte length, all captured
 * once when create runs. create resolves the absolute path, reads the whole file into memory,
 * hashes those bytes, and returns an anonymous instance over the captured final values. Later
 * changes to the file on disk are not reflected in an existing instance.
 */
package com.belbelio.mgd.core.adb;

import com.belbelio.mgd.core.util.FileUtils;
import com.belbelio.mgd.core.util.NullUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.jdt.annotation.NonNull;

public interface IAndroidBridgeFile {
    public @NonNull String getFileName();

    public @NonNull String getAbsolutePath();

    public byte @NonNull [] getMD5();

    public long getLength();

    public static @NonNull IAndroidBridgeFile create(@NonNull File file) throws IADBTask.InvalidADBException {
        Path filePath = file.toPath(); // may throw InvalidPathException, which is a RuntimeException

        Path absolutePath;
        try {
            // Failures while resolving the absolute path are rewrapped as InvalidADBException, so
            // callers handle one checked exception type.
            absolutePath = NullUtils.neverNull(filePath.toAbsolutePath());
        } catch (Throwable t) {
            throw new IADBTask.InvalidADBException(t);
        }

        byte[] fileBytes;
        try {
            fileBytes = Files.readAllBytes(filePath);
        } catch (IOException e) { throw new IADBTask.InvalidADBException(e); }

        final String absolutePathString = NullUtils.neverNull(absolutePath.toString());
        final String fileName = NullUtils.neverNull(absolutePath.getFileName().toString());
        // The length is the count of bytes actually read, not a separate metadata lookup, so it
        // always matches the data that was hashed.
        final long length = fileBytes.length;
        final byte @NonNull [] fileMD5 = FileUtils.getBytesMD5Hash(fileBytes);
        return new IAndroidBridgeFile() {
            @Override public @NonNull String getAbsolutePath() {return absolutePathString;}
            @Override public @NonNull String getFileName() { return fileName; }
            @Override public byte @NonNull [] getMD5() { return fileMD5; }
            @Override public long getLength() { return length; }
        };
    }
}
