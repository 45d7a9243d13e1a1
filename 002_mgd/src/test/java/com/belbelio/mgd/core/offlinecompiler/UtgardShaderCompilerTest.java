/*
 * Runs UtgardShaderCompiler on three sources and blocks on each result with join, checking the
 * status reported. A source with an undeclared name gives errors, a valid vertex shader compiles
 * but has no statistics, and a type that is not a shader stage fails to run.
 */
package com.belbelio.mgd.core.offlinecompiler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbelio.mgd.core.kapi.KapiSpec;

import org.junit.jupiter.api.Test;

/**
 * Compiles shaders through the compiler stand-in, which hands on to Debian's glslangValidator (glslang-tools).
 */
class UtgardShaderCompilerTest {

    @Test
    void errorsOfTheSourceAreReported() {
        final GlShaderStats stats = new UtgardShaderCompiler()
                .compile("precision mediump float;\nvoid main() { gl_FragColor = vec4(foo); }\n",
                        KapiSpec.GLES_2.constants.GL_FRAGMENT_SHADER)
                .join();

        assertEquals(GlShaderStats.CompileStatus.COMPILED_WITH_ERRORS, stats.getStatus());
        // Only the first error's text is matched, and only by substring, so extra wording or
        // further messages do not break the test.
        assertTrue(stats.getErrorMessages().get(0).getErrorText().contains("'foo' : undeclared identifier"));
    }

    @Test
    void aValidShaderCompilesButHasNoStatistics() {
        final GlShaderStats stats = new UtgardShaderCompiler()
                .compile("#version 300 es\nin vec4 p;\nvoid main() { gl_Position = p; }\n",
                        KapiSpec.GLES_2.constants.GL_VERTEX_SHADER)
                .join();

        assertEquals(GlShaderStats.CompileStatus.COMPILED_SUCCESSFULLY, stats.getStatus());
        assertTrue(stats.getErrorMessages().isEmpty());
        // Without statistics, the single-stat lookup and the total cycles for 10 both return null,
        // and a warning is added instead of an error.
        assertNull(stats.getStat(UtgardShaderCompiler.Statistics.ESTIMATED_EXECUTION_CYCLES));
        assertNull(stats.getTotalCycles(10));
        assertTrue(stats.getWarningMessages().get(0).getErrorText().startsWith("Shader statistics are not available"));
    }

    @Test
    void anUnknownShaderTypeIsNotCompiled() {
        final GlShaderStats stats = new UtgardShaderCompiler()
                .compile("void main() {}", KapiSpec.GLES_2.constants.GL_TEXTURE_2D).join();

        // GL_TEXTURE_2D is a valid constant but not a shader type, so it is reported as
        // FAILED_TO_RUN_COMPILER rather than as a compile error.
        assertEquals(GlShaderStats.CompileStatus.FAILED_TO_RUN_COMPILER, stats.getStatus());
    }
}
