/*
 * Immutable record of a linked program's geometry shader layout, which can also estimate how many
 * times the shader runs for a draw. The estimate divides the vertex count by the vertices per
 * input primitive, found from the input primitive type's name, and multiplies by the invocation
 * count.
 */
package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.io.Serializable;

import org.eclipse.jdt.annotation.NonNull;

/**
 * The layout of the geometry shader of a linked program: its input and output primitive types,
 * the most vertices it emits and how often it runs per input primitive.
 */
public class ProgramGeometryShaderProperties implements Serializable {

    private static final long serialVersionUID = -5541021946315370683L;

    /**
     * Compared only by name in getVerticesPerInputPrimitive, so its other details do not affect
     * the estimate.
     */
    private final @NonNull AbstractConstantOrAliasSpecExtended inputType;
    private final @NonNull AbstractConstantOrAliasSpecExtended outputType;
    private final int verticesOut;
    private final int shaderInvocations;

    /**
     * @param inputType the input primitive type (GL_GEOMETRY_INPUT_TYPE)
     * @param outputType the output primitive type (GL_GEOMETRY_OUTPUT_TYPE)
     * @param verticesOut the most vertices emitted per invocation (GL_GEOMETRY_VERTICES_OUT)
     * @param shaderInvocations the invocations per input primitive (GL_GEOMETRY_SHADER_INVOCATIONS)
     */
    public ProgramGeometryShaderProperties(final @NonNull AbstractConstantOrAliasSpecExtended inputType,
            final @NonNull AbstractConstantOrAliasSpecExtended outputType, final int verticesOut,
            final int shaderInvocations) {
        this.inputType = inputType;
        this.outputType = outputType;
        this.verticesOut = verticesOut;
        this.shaderInvocations = shaderInvocations;
    }

    /** @return the input primitive type */
    public @NonNull AbstractConstantOrAliasSpecExtended getInputType() {
        return this.inputType;
    }

    /** @return the output primitive type */
    public @NonNull AbstractConstantOrAliasSpecExtended getOutputType() {
        return this.outputType;
    }

    /** @return the most vertices emitted per invocation */
    public int getVerticesOut() {
        return this.verticesOut;
    }

    /** @return the invocations per input primitive */
    public int getShaderInvocations() {
        return this.shaderInvocations;
    }

    /**
     * The geometry shader runs once per input primitive and invocation, so this is the number of
     * times it runs for a draw.
     *
     * @param indexCount the number of vertices drawn
     * @return the number of geometry shader invocations; for example 12 vertices of GL_TRIANGLES
     *         with 2 invocations give 8
     */
    public long calculateNumberOfOutputPrimitives(final long indexCount) {
        // Integer division drops a partial primitive: 13 vertices of GL_TRIANGLES with 2
        // invocations give 13 / 3 = 4, times 2 = 8. The divisor is always at least 1, so there is
        // no division by zero.
        return (indexCount / getVerticesPerInputPrimitive()) * this.shaderInvocations;
    }

    private int getVerticesPerInputPrimitive() {
        // String.valueOf turns a null name into the text "null", which falls to the default case
        // instead of throwing.
        switch (String.valueOf(this.inputType.getName())) {
            case "GL_LINES": //$NON-NLS-1$
                return 2;
            case "GL_LINES_ADJACENCY": //$NON-NLS-1$
                return 4;
            case "GL_TRIANGLES": //$NON-NLS-1$
                return 3;
            case "GL_TRIANGLES_ADJACENCY": //$NON-NLS-1$
                return 6;
            // Any name not listed, not only GL_POINTS, counts as one vertex per primitive, so the
            // estimate becomes indexCount times the invocations.
            default:
                // GL_POINTS
                return 1;
        }
    }
}
