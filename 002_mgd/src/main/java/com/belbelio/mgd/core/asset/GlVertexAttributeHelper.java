/*
 * Computes byte sizes of GL vertex attribute data from a component count and a component type
 * constant. getEffectiveStride falls back to getElementSize when the stride is 0. getElementSize
 * multiplies the count by the per-component size from getComponentSize, except for the two packed
 * types, which it answers on its own. Any type outside the known sets raises
 * UnsupportedTypeException.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.util.UnsupportedTypeException;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Sizes of GL vertex attribute data.
 */
public final class GlVertexAttributeHelper {

    /**
     * Private because the class has only static methods and is never instantiated.
     */
    private GlVertexAttributeHelper() {
    }

    /**
     * Returns the size in bytes of one vertex of an attribute.
     *
     * @param numberOfComponents The number of components (1 to 4).
     * @param type The component type (GL_FLOAT, GL_UNSIGNED_BYTE, ...).
     * @return The size in bytes; the packed 2_10_10_10 types hold all components in 4 bytes.
     * @throws UnsupportedTypeException if the type is not a vertex attribute type.
     */
    public static long getElementSize(long numberOfComponents, @NonNull AbstractConstantOrAliasSpecExtended type)
            throws UnsupportedTypeException {
        // Checked first because getComponentSize does not know these packed types and would throw.
        // The component count is ignored for them, so 4 components still give 4 bytes.
        if (type.equals(KapiSpec.GLES_2.constants.GL_INT_2_10_10_10_REV)
                || type.equals(KapiSpec.GLES_2.constants.GL_UNSIGNED_INT_2_10_10_10_REV)) {
            return 4;
        }
        // Example: 3 components of GL_FLOAT give 3 * 4 = 12 bytes, and 2 of GL_UNSIGNED_SHORT give
        // 4; the count is not range-checked, so 0 yields 0.
        return numberOfComponents * getComponentSize(type);
    }

    /**
     * Returns the distance in bytes between consecutive vertices of an attribute.
     *
     * @param stride The stride given by the application; 0 means the vertices are tightly packed.
     * @param numberOfComponents The number of components (1 to 4).
     * @param type The component type.
     * @return The stride, or the size of one vertex when the stride is 0.
     * @throws UnsupportedTypeException if the stride is 0 and the type is not a vertex attribute type.
     */
    public static long getEffectiveStride(long stride, long numberOfComponents, @NonNull AbstractConstantOrAliasSpecExtended type)
            throws UnsupportedTypeException {
        // Only 0 triggers the fallback, and the type is then the only thing that can throw.
        // Example: stride 0 with 4 GL_UNSIGNED_BYTE components gives 4, while stride 16 gives 16
        // and the type is never looked at.
        return stride != 0 ? stride : getElementSize(numberOfComponents, type);
    }

    /**
     * Bytes per component, matched by equality against the GLES 2 constants; the half-float type
     * and its OES alias both count as 2.
     */
    private static long getComponentSize(@NonNull AbstractConstantOrAliasSpecExtended type)
            throws UnsupportedTypeException {
        if (type.equals(KapiSpec.GLES_2.constants.GL_BYTE) || type.equals(KapiSpec.GLES_2.constants.GL_UNSIGNED_BYTE)) {
            return 1;
        } else if (type.equals(KapiSpec.GLES_2.constants.GL_SHORT)
                || type.equals(KapiSpec.GLES_2.constants.GL_UNSIGNED_SHORT)
                || type.equals(KapiSpec.GLES_2.constants.GL_HALF_FLOAT)
                || type.equals(KapiSpec.GLES_2.constants.GL_HALF_FLOAT_OES)) {
            return 2;
        } else if (type.equals(KapiSpec.GLES_2.constants.GL_INT) || type.equals(KapiSpec.GLES_2.constants.GL_UNSIGNED_INT)
                || type.equals(KapiSpec.GLES_2.constants.GL_FLOAT) || type.equals(KapiSpec.GLES_2.constants.GL_FIXED)) {
            return 4;
        }
        // Any other constant ends here, including the packed types if this method were called with
        // them directly.
        throw new UnsupportedTypeException("Unknown vertex attribute type '" + type + "'.");
    }
}
