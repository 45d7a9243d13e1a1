package com.belbelio.mgd.ui.views.widgets;

import com.belbelio.mgd.core.util.NullUtils;

import java.util.Arrays;
import java.util.List;

import javafx.css.PseudoClass;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Provides unified mechanism to convert a graphics context name to a graphics context style class.
 *
 *
 */
public class GraphicsContextStyleMapper {

    /**
     * Enum of all possible graphic context numbers/names.
     */
    public enum GraphicsContextNumber {
        /**
         * Order matters: getContextPseudoClass picks constants by position. Reordering or adding
         * constants changes which style each context index maps to.
         */
        GRAPHICS_CONTEXT_DEFAULT,
        GRAPHICS_CONTEXT0,
        GRAPHICS_CONTEXT1,
        GRAPHICS_CONTEXT2,
        GRAPHICS_CONTEXT3,
        GRAPHICS_CONTEXT4,
        GRAPHICS_CONTEXT5,
        GRAPHICS_CONTEXT6,
        GRAPHICS_CONTEXT7,
        GRAPHICS_CONTEXT8,
        GRAPHICS_CONTEXT9,
        GRAPHICS_CONTEXT10,
        GRAPHICS_CONTEXT11,
        GRAPHICS_CONTEXT12,
        GRAPHICS_CONTEXT13,
        GRAPHICS_CONTEXT14;

        public @NonNull PseudoClass getPseudoClass() {
            // The pseudo class is named after the constant, so stylesheets must use these exact
            // names.
            return NullUtils.<@NonNull PseudoClass>neverNull(PseudoClass.getPseudoClass(name()));
        }
    }

    private static final List<GraphicsContextNumber> contextNumberList = NullUtils.<List<GraphicsContextNumber>>neverNull(Arrays.asList(GraphicsContextNumber.values()));

    /**
     * Converts a graphics context index to a pseudo class
     *
     * @param contextIndex
     *            The context number
     * @return The pseudo class
     */
    public static @NonNull PseudoClass getContextPseudoClass(final long contextIndex) {
    	// The index wraps modulo the 16 constants, and DEFAULT sits at position 0. So 0 and 16 map
    	// to GRAPHICS_CONTEXT_DEFAULT, and 1 maps to GRAPHICS_CONTEXT0. A negative index gives a
    	// negative remainder, and get throws IndexOutOfBoundsException.
    	final GraphicsContextNumber graphicsContextNumber = contextNumberList.get((int)(contextIndex % contextNumberList.size()));
    	assert graphicsContextNumber != null;
    	return NullUtils.<@NonNull PseudoClass>neverNull(PseudoClass.getPseudoClass(graphicsContextNumber.name()));
    }
    
    /**
     * Returns the default context pseudo class
     *
     * @return The default pseudo class
     */
    public static @NonNull PseudoClass getDefaultContextPseudoClass() {
    	return NullUtils.<@NonNull PseudoClass>neverNull(PseudoClass.getPseudoClass(GraphicsContextNumber.GRAPHICS_CONTEXT_DEFAULT.name()));
    }
}
