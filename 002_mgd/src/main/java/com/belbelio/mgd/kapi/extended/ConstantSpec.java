/*
 * Turns a constant's textual value into a Long during resolve and stores the result for
 * getResolvedValue. It accepts all-ones markers, whole-number floats, hex, single-bit shifts,
 * references to other constants and plain decimals. resolveConstantRefs separately resolves the
 * EGL attribute values, if any.
 */
package com.belbelio.mgd.kapi.extended;

import com.belbelio.mgd.core.kapi.DuplicateSpecItemException;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.kapi.UnresolvedSpecItemException;
import com.belbelio.mgd.kapi.gen.XConstantSpec;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extended data and processing associated with an {@link com.belbelio.mgd.kapi.ConstantSpec}.
 */
@SuppressFBWarnings(value="SE_TRANSIENT_FIELD_NOT_RESTORED", justification="See SerializableDependency}")
public class ConstantSpec extends XConstantSpec
{
    private static final long serialVersionUID = -8185150327986151516L;
    private static final Pattern identPattern = Pattern.compile("^[A-Za-z_][A-Za-z0-9_]*$");
    /**
     * Matches only a one shifted by a decimal count, such as "(1 << 4)", which resolves to 16.
     */
    private static final Pattern shiftPattern = Pattern.compile("^\\(1\\s*<<\\s*(\\d+)\\)$");

    protected Long resolvedValue;

    @Override
    public Long getResolvedValue()
    {
        return this.resolvedValue;
    }

    @Override
    public boolean isAnonymous()
    {
        return false;
    }

    @Override
    public void resolveConstantRefs(KapiSpec spec) throws DuplicateSpecItemException
    {
        if (this.eglAttributeValues != null)
        {
            this.eglAttributeValues.resolve(spec);
        }
    }

    @Override
    public Long resolve(KapiSpec spec, KapiSpec.ResolvedMaps resolvedMaps) throws UnresolvedSpecItemException
    {
        assert spec != null;
        assert identPattern != null;

        this.kapiSpec = spec;

        String valueAsString = this.getValue();

        if (valueAsString == null)
        {
            throw new UnresolvedSpecItemException(this + " has no value specified.");
        }

        try
        {
            // Both all-ones markers resolve to -1, the 64-bit pattern with every bit set.
            if (valueAsString.equals("(~0U)"))
            {
                this.resolvedValue = -1L;
            }
            else if (valueAsString.equals("(~0ULL)"))
            {
                this.resolvedValue = -1L;
            }
            else if (valueAsString.matches("^[0-9]+\\.0f?$"))
            {
                // Accepts whole numbers written as floats, with an optional f that Double.valueOf
                // also accepts, so "2.0f" becomes 2.
                Double value = Double.valueOf(valueAsString);
                this.resolvedValue = value.longValue();
            }
            else if (valueAsString.startsWith("0x"))
            {
                String hexValue = valueAsString.substring(2);
                hexValue = hexValue.replace("u", "");
                hexValue = hexValue.replace("l", "");
                // The suffix letters u and l are stripped before parsing, and longValue keeps the
                // low 64 bits, so "0x8000u" becomes 32768 and "0xFFFFFFFFFFFFFFFF" becomes -1.
                this.resolvedValue = new BigInteger(hexValue, 16).longValue();
            }
            else
            {
                Matcher m;
                if ((m = shiftPattern.matcher(valueAsString)).matches())
                {
                    int shift = Integer.parseInt(m.group(1));
                    this.resolvedValue = (long) (1 << shift);

                }
                else if (identPattern.matcher(valueAsString).matches())
                {
                    // An identifier is looked up in the resolved maps and resolved recursively, so
                    // a chain of names ends at its first literal value; an unknown name throws.
                    AbstractConstantOrAliasSpecExtended referredConstant = resolvedMaps.constantMap.get(valueAsString);

                    if (referredConstant != null)
                    {
                        this.resolvedValue = referredConstant.resolve(spec, resolvedMaps);
                    }
                    else
                    {
                        throw new UnresolvedSpecItemException("Attempting to resolve " + valueAsString + " as an identifier, but none found.");
                    }
                }
                else
                {
                    // Anything else must parse as a decimal Long, which may be negative.
                    this.resolvedValue = Long.valueOf(valueAsString);
                }
            }
        }
        catch (NumberFormatException ex)
        {
            // Parse failures, including a bare "0x", are reported as unresolved with the
            // constant's name and raw text.
            throw new UnresolvedSpecItemException("Constant '" + this.getName() + "' has unreadable value '" + valueAsString + "'.");
        }

        return this.resolvedValue;
    }

}
