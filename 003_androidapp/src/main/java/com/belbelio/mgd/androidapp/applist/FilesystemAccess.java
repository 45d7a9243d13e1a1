package com.belbelio.mgd.androidapp.applist;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Checks the filesystem for single files and for directories holding native libraries.
 */
class FilesystemAccess {
    static boolean fileExists(final String path) {
        final File file = new File(path);

        // False for directories and missing paths alike.
        return file.isFile();
    }

    static boolean hasLibraries(final String path) {
        final File libDir = new File(path);
        boolean res = false;

        if (libDir.isDirectory()) {
            final File[] items = libDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(final File dir, final String filename) {
                    return filename.endsWith(".so");
                }
            });

            // listFiles gives null when the path cannot be read, which like an empty result leaves
            // false; only names ending in ".so", case-sensitive, count.
            if (items != null && items.length > 0) {
                res = true;
            }
        }

        return res;
    }
}
