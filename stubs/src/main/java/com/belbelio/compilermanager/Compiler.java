package com.belbelio.compilermanager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for one compiler profile of the outside offline shader compiler library. It compiles
 * with Debian's glslangValidator, which checks the source and reports its errors and warnings.
 * The cycle and register statistics of a GPU core can only come from the outside compiler, so none
 * are given, and a warning says they are not available.
 */
public final class Compiler {

    /** The program that does the compiling. */
    static final String GLSLANG_VALIDATOR = "glslangValidator";

    /** The warning added to every compile: the stand-in has no statistics. */
    static final String NO_STATISTICS_WARNING =
            "Shader statistics are not available: the GPU vendor's offline compiler is not installed; "
            + "the shader was only checked by " + GLSLANG_VALIDATOR + ".";

    private static final long TIMEOUT_SECONDS = 60;

    private final String program;

    Compiler(String program) {
        this.program = program;
    }

    public String getCoreName() {
        return "ESSL reference compiler";
    }

    public String getCoreRevision() {
        return "r0p0";
    }

    public String getDriverName() {
        return program;
    }

    /**
     * @return the highest ESSL version the profile takes, as in "#version 320 es"
     */
    public int getHighestApiVersion() {
        return 320;
    }

    /**
     * @return the extensions the profile takes, separated by spaces
     */
    public String getExtensions() {
        return "GL_ANDROID_extension_pack_es31a GL_EXT_geometry_shader GL_EXT_tessellation_shader "
                + "GL_EXT_shader_io_blocks GL_OES_EGL_image_external GL_OES_standard_derivatives "
                + "GL_EXT_shader_texture_lod GL_OES_texture_3D";
    }

    /**
     * Compiles a shader.
     *
     * @param source the shader source
     * @param shaderType "vertex", "fragment", "compute", "geometry", "tessellation_control" or
     *        "tessellation_evaluation"
     * @param options compiler options, or null (the stand-in takes none)
     * @param verbose whether to report more (the stand-in reports the same either way)
     * @param dumpAssembly whether to produce assembly (the stand-in produces none)
     * @param outputFile where to write the binary, or null (the stand-in writes none)
     * @return the errors and warnings
     * @throws IllegalArgumentException for an unknown shader type
     * @throws IllegalStateException if glslangValidator cannot be run
     */
    public Outputs compile(String source, String shaderType, String options, boolean verbose, boolean dumpAssembly,
            String outputFile) {
        final String suffix = getFileSuffix(shaderType);
        Path file = null;
        try {
            file = Files.createTempFile("shader", suffix);
            Files.write(file, source.getBytes(StandardCharsets.UTF_8));
            final Process process = new ProcessBuilder(program, file.toString()).redirectErrorStream(true).start();
            final String output = readAll(process.getInputStream());
            if (!process.waitFor(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                process.destroyForcibly();
                throw new IllegalStateException(program + " did not finish");
            }
            return parseOutput(output);
        } catch (IOException e) {
            throw new IllegalStateException("Unable to run " + program, e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Interrupted while running " + program, e);
        } finally {
            if (file != null) {
                try {
                    Files.deleteIfExists(file);
                } catch (IOException e) {
                    // The temporary file is left behind.
                }
            }
        }
    }

    private static String getFileSuffix(String shaderType) {
        switch (shaderType) {
        case "vertex":
            return ".vert";
        case "fragment":
            return ".frag";
        case "compute":
            return ".comp";
        case "geometry":
            return ".geom";
        case "tessellation_control":
            return ".tesc";
        case "tessellation_evaluation":
            return ".tese";
        default:
            throw new IllegalArgumentException("Unknown shader type: " + shaderType);
        }
    }

    /**
     * glslangValidator prints "ERROR: 0:2: 'foo' : undeclared identifier" and "WARNING: ..." lines,
     * and closes with a count of the errors, which is left out.
     */
    static Outputs parseOutput(String output) {
        final List<String> errors = new ArrayList<>();
        final List<String> warnings = new ArrayList<>();
        for (String line : output.split("\\R")) {
            line = line.trim();
            if (line.startsWith("ERROR: ")) {
                final String message = line.substring("ERROR: ".length());
                if (!message.matches("\\d+ compilation errors\\..*")) {
                    errors.add(message);
                }
            } else if (line.startsWith("WARNING: ")) {
                warnings.add(line.substring("WARNING: ".length()));
            }
        }
        warnings.add(NO_STATISTICS_WARNING);
        return new Outputs(errors, warnings, Collections.<String[]>emptyList());
    }

    private static String readAll(InputStream in) throws IOException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, count);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
