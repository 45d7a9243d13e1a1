/*
 * Holds an ordered list of GL constants that are meant to be OR'd into one mask, and renders that
 * mask either as a number or as text.
 */
package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A list of enum types (represented as AbstractConstantOrAliasSpecExtended) which are or'd together - this allows us to get values such as:
 * {@code mask = GL_BUFFER_BIT0 | GL_BUFFER_BIT1}
 */
public class Bitfield extends ArrayList<@NonNull AbstractConstantOrAliasSpecExtended> {
    private static final long serialVersionUID = 8981636436450368540L;
    
    public static @NonNull Bitfield valueOf(final @NonNull AbstractConstantOrAliasSpecExtended... constants) {
        final Bitfield result = new Bitfield();
        result.addAll(Arrays.asList(constants));
        return result;
    }
    
    /**
     * ORs together every constant's resolved value. An empty list gives 0; values 0x1 and 0x4 give
     * 0x5. A repeated constant leaves the result unchanged.
     */
    public @NonNull Long getAsLong() {
        long longValue = 0;
        for (final AbstractConstantOrAliasSpecExtended constant : this) {
            longValue |= constant.getResolvedValue().longValue();
        }
        return NullUtils.neverNull(Long.valueOf(longValue));
    }
    
    @Override
    public String toString() {
        final Iterator<AbstractConstantOrAliasSpecExtended> it = iterator();
        // An empty bitfield prints as 0x0. Otherwise each constant's string is joined with | in
        // list order, so two entries print as A|B and a repeated constant appears twice.
        if (!it.hasNext()) {
            return "0x0";
        }
        
        final StringBuilder sb = new StringBuilder();
        while (true) {
            final AbstractConstantOrAliasSpecExtended e = it.next();
            sb.append(e);
            if (!it.hasNext()) {
                break;
            }
            sb.append("|");
        }
        return sb.toString();
    }
}
