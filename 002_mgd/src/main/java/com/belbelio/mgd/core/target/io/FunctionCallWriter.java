/*
 * Saves every process trace of a target into one file in a single call. The method writes the
 * marshaller's version header, then the device info, then each process trace in the order
 * processTargets supplies them. Errors raised inside the callback are returned as values and
 * rethrown after processTargets returns. A failed write or a cancelled save deletes the file. Only
 * a complete save clears each process model's modified-since-save flag.
 */
package com.belbelio.mgd.core.target.io;

import com.belbelio.mgd.core.target.marshaller.FunctionCallMarshallerCurrent;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.core.util.UnsupportedTypeException;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

/**
 * Convenience utility for one-shot writing function-call traces.
 */
public class FunctionCallWriter {

    public static void write(File file, AbstractTarget target, ICoreProgressMonitor progressListener)
            throws IOException {

        FunctionCallMarshallerCurrent marshaller = new FunctionCallMarshallerCurrent();

        // If an old file cannot be removed, the save stops before anything is written.
        if (file.exists() && !file.delete()) {
            throw new IOException("Save abandoned: Unable to delete existing file " + file);
        }

        // PrintStream does not throw on write failures; they are only detected by the checkError
        // call after the traces are written.
        PrintStream sOut = new PrintStream(file);

        try {
            sOut.print(marshaller.getTargetVersion());
            marshaller.marshallDeviceInfo(sOut, target);

            // The callback returns an IOException instead of throwing it, and null means success;
            // the exception is rethrown at the check below.
            IOException errorCaughtInLambda = target.processTargets(processTargets -> {

                try {

                    for (ProcessTarget processTarget : processTargets) {
                        // Cancellation is checked before each process, so a cancel stops the save
                        // after the current process trace finishes.
                        if (progressListener.isCancelled()) {
                            break;
                        }
                        marshaller.marshallTrace(sOut, processTarget, progressListener);
                    }
                } catch (IOException e) {
                    return e;
                } catch (UnsupportedTypeException e) {
                    // Only the message is kept, so callers see every failure as a single
                    // IOException type.
                    return new IOException(e.getMessage());
                }

                // checkError flushes the stream and reports any earlier write failure; the partial
                // file is deleted.
                if (sOut.checkError()) {
                    file.delete();
                    return new IOException("Save abandoned: Unable to write file " + file);
                }

                // A cancelled save deletes the file and leaves the modified flags set, so the
                // models still count as unsaved.
                if (!progressListener.isCancelled()) {
                    for (ProcessTarget processTarget : processTargets) {
                        processTarget.getModel().clearModifiedSinceLastSave();
                    }
                } else {
                    file.delete();
                }
                return null;
            });

            if (errorCaughtInLambda != null) {
                throw errorCaughtInLambda;
            }
        } finally {
            // The stream is closed on every path, including when the rethrown error leaves the
            // method.
            sOut.close();
        }
    }
}
