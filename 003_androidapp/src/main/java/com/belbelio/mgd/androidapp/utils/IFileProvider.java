/*
 * Opens the files that key and authorisation storage read and write; AndroidSingletons backs it
 * with the application's private files.
 */
package com.belbelio.mgd.androidapp.utils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Opens the app's private files by name.
 */
public interface IFileProvider {

  /**
   * A missing file throws FileNotFoundException, which the key reader takes as a first run.
   */
  FileInputStream openFileInput(final String name) throws FileNotFoundException;

  /**
   * Opens the file for writing, replacing what it held.
   */
  FileOutputStream openFileOutput(final String name) throws FileNotFoundException;
}
