/*
 * Resolves a value written in the spec file into a constant, a number or the text itself, and
 * keeps it in a transient field for getValue.
 */
package com.belbelio.mgd.kapi.extended;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.UnresolvedSpecItemException;
import com.belbelio.mgd.kapi.gen.XValueSpec;

import java.io.Serializable;

/**
 * Provides functionality specific to state values written in the spec file (default values).
 */
@SuppressWarnings("serial")
public class ValueSpec extends XValueSpec {

    private transient Serializable resolvedValue;

    /**
     * Turns the text into a value: a constant named in the spec, a number (given as the usage's
     * constant when the state has a usage), or else the text itself.
     */
    public void resolve(KapiSpec spec, UsageSpec usage, KapiSpec.ResolvedMaps resolvedMaps) throws UnresolvedSpecItemException {
        String text = getText();
        if (text == null) {
            throw new UnresolvedSpecItemException("Value without text.");
        }
        text = text.trim();
        // The trimmed text is tried as a constant name first, then as an integer, then as a float.
        AbstractConstantOrAliasSpecExtended constant = resolvedMaps.constantMap.get(text);
        if (constant != null) {
            resolvedValue = constant;
            return;
        }
        try {
            // Long.decode accepts decimal, 0x or # hex and leading-zero octal, so "0x10" gives 16;
            // when there is a usage, the usage's constant for that number is kept instead of the
            // number.
            Long number = Long.decode(text);
            resolvedValue = (usage != null) ? usage.getConstantSpecByValue(NullUtils.neverNull(number)) : number;
            return;
        } catch (NumberFormatException e) {
            // Not an integer.
        }
        try {
            // Reads forms such as "1.5" or "NaN"; text that is no number, such as "none", stays a
            // String.
            resolvedValue = Float.valueOf(text);
        } catch (NumberFormatException e) {
            resolvedValue = text;
        }
    }

    /**
     * @return the resolved value: a constant, a number or the text
     */
    public Serializable getValue() {
        return resolvedValue;
    }
}
