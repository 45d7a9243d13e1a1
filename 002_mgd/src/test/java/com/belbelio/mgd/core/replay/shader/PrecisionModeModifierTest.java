/*
 * Feeds short shader sources to PrecisionModeModifier and checks the rewritten text. Default
 * precision statements go in after the version and extension lines, every precision qualifier in
 * the body becomes the forced one, and comments are removed. Which types get a default depends on
 * the shading language version, with the ESSL 100 set when there is no version line.
 */
package com.belbelio.mgd.core.replay.shader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbelio.mgd.core.replay.shader.PrecisionModeModifier.PrecisionModes;

import org.junit.jupiter.api.Test;

class PrecisionModeModifierTest {

    @Test
    void forcesPrecisionAfterVersionLineAndDropsComments() {
        final String source = "#version 300 es\n"
                + "precision mediump float; // default\n"
                + "/* block */ uniform highp vec4 colour;\n"
                + "out lowp vec4 result;\n";
        // LOWP replaces mediump and highp alike, which is why neither word may remain anywhere in
        // the result.
        final String result = new PrecisionModeModifier(source, PrecisionModes.LOWP).process();

        assertTrue(result.startsWith("#version 300 es\nprecision lowp float;\nprecision lowp int;\n"), result);
        assertTrue(result.contains("precision lowp usampler2DArray;\n"), "ESSL 300 types get a default: " + result);
        assertTrue(result.contains("uniform lowp vec4 colour;"), result);
        assertFalse(result.contains("mediump") || result.contains("highp") || result.contains("block")
                || result.contains("default"), result);
    }

    @Test
    void keepsExtensionDirectivesAheadOfThePrecisionStatements() {
        final String source = "#version 300 es\n#extension GL_OES_texture_3D : enable\nout highp vec4 result;\n";
        // The extension directive must stay right after the version line, with the first precision
        // statement following it.
        final String result = new PrecisionModeModifier(source, PrecisionModes.MEDIUMP).process();

        assertTrue(result.startsWith("#version 300 es\n#extension GL_OES_texture_3D : enable\nprecision mediump float;\n"),
                result);
    }

    @Test
    void withoutVersionUsesEssl100TypesAtTheTop() {
        // The backslash-newline joins the two source lines, so the declaration comes out on one
        // line after the four ESSL 100 defaults, ending in a newline the input lacked.
        final String result = new PrecisionModeModifier("varying \\\nhighp vec2 uv;", PrecisionModes.MEDIUMP).process();

        assertEquals("precision mediump float;\nprecision mediump int;\nprecision mediump sampler2D;\n"
                + "precision mediump samplerCube;\nvarying mediump vec2 uv;\n", result);
    }
}
