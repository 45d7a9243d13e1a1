/*
 * Runs an external command through ProcessRunner and turns a non-zero exit code into a
 * GlTextureConverterException carrying the process's stderr. When that output mentions libjpeg,
 * the exception also carries install guidance.
 */
package com.belbelio.mgd.core.asset.texture;

import com.belbelio.mgd.core.util.ProcessRunner;

import java.io.File;
import java.io.IOException;

public final class ImagemagickRunner {

    public static void run(String cmdarray[], String[] envp, File dir)
        throws InterruptedException, IOException, GlImageBuffer.GlTextureConverterException {
        ProcessRunner processRunner = new ProcessRunner(cmdarray, envp, dir);
        // Exit code 0 returns without reading stderr; any other code always ends in a throw.
        if (processRunner.getExitCode() != 0) {
            String err = processRunner.getStderr();
            // Tested before the generic throw, so a libjpeg failure raises only this message and
            // the generic one is skipped.
            if (err.contains("libjpeg")) {
                throw new GlImageBuffer.GlTextureConverterException("An error occurred while preparing a texture"
                    + " to be displayed.\nThe library libjpeg62 was not found. Please install the 32-bit version."
                    + "\nOn Ubuntu, run 'sudo apt-get install libjpeg62:i386' in a terminal to install the missing"
                    + " dependency.\nPlease note, you will need root permissions to do so.\n"
                    + "Consult your distribution's documentation if you are not using Ubuntu\n" + err);
            }
            throw new GlImageBuffer.GlTextureConverterException("A problem occurred while preparing an image to be displayed.\n"
                + processRunner.getStderr());
        }
    }
}
