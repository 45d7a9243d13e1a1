/*
 * Holds the tessellation layout read from a linked program as an immutable, serializable value:
 * the output patch size of the control stage and the settings for primitive generation. All fields
 * are set once in the constructor and are only read back through the getters. Mode, spacing and
 * vertex order are kept as AbstractConstantOrAliasSpecExtended values, while point mode is a plain
 * boolean.
 */
package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.io.Serializable;

import org.eclipse.jdt.annotation.NonNull;

/**
 * The layout of the tessellation shaders of a linked program.
 */
public class ProgramTessellationShaderProperties implements Serializable {

    /**
     * Fixed serialization identifier; changing it makes instances serialized earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = 3811279327405606391L;

    /**
     * Stored exactly as given, with no range check, so zero or negative counts are kept unchanged.
     */
    private final int controlOutputVertices;
    private final @NonNull AbstractConstantOrAliasSpecExtended genMode;
    private final boolean genPointMode;
    private final @NonNull AbstractConstantOrAliasSpecExtended genSpacing;
    private final @NonNull AbstractConstantOrAliasSpecExtended genVertexOrder;

    /**
     * @param controlOutputVertices the vertices per output patch (GL_TESS_CONTROL_OUTPUT_VERTICES)
     * @param genMode the primitive generated (GL_TESS_GEN_MODE)
     * @param genPointMode true if points are generated (GL_TESS_GEN_POINT_MODE)
     * @param genSpacing the spacing of generated vertices (GL_TESS_GEN_SPACING)
     * @param genVertexOrder the winding of generated primitives (GL_TESS_GEN_VERTEX_ORDER)
     */
    public ProgramTessellationShaderProperties(final int controlOutputVertices,
            final @NonNull AbstractConstantOrAliasSpecExtended genMode, final boolean genPointMode,
            final @NonNull AbstractConstantOrAliasSpecExtended genSpacing,
            final @NonNull AbstractConstantOrAliasSpecExtended genVertexOrder) {
        // Nothing is checked here; the NonNull annotations depend on callers and static analysis,
        // not on a runtime null test.
        this.controlOutputVertices = controlOutputVertices;
        this.genMode = genMode;
        this.genPointMode = genPointMode;
        this.genSpacing = genSpacing;
        this.genVertexOrder = genVertexOrder;
    }

    /** @return the vertices per output patch */
    public int getControlOutputVertices() {
        return this.controlOutputVertices;
    }

    /** @return the primitive generated */
    public @NonNull AbstractConstantOrAliasSpecExtended getGenMode() {
        return this.genMode;
    }

    /** @return true if points are generated */
    public boolean isGenPointMode() {
        return this.genPointMode;
    }

    /** @return the spacing of generated vertices */
    public @NonNull AbstractConstantOrAliasSpecExtended getGenSpacing() {
        return this.genSpacing;
    }

    /** @return the winding of generated primitives */
    public @NonNull AbstractConstantOrAliasSpecExtended getGenVertexOrder() {
        return this.genVertexOrder;
    }
}
