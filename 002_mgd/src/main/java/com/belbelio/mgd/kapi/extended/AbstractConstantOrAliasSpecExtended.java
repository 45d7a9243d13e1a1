/*
 * Base for named constants and their aliases in a KapiSpec. It orders items by name or by resolved
 * value, decodes raw bytes into Number arrays according to which GLES 2 type constant the item is,
 * and builds zero-filled arrays sized from its row and column counts. The resolution hooks here
 * only assert, so concrete subclasses supply resolve, resolveConstantRefs, getResolvedValue and
 * isAnonymous. On serialization an item is replaced by a proxy holding its owning spec and name,
 * and deserialization looks it up again by name, so the owning spec must have been recorded during
 * resolve.
 */
package com.belbelio.mgd.kapi.extended;

import com.belbelio.mgd.core.kapi.DuplicateSpecItemException;
import com.belbelio.mgd.core.kapi.ISerializationProxy;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.SerializableDependency;
import com.belbelio.mgd.core.util.NumberUtils;
import com.belbelio.mgd.core.util.NumberValueConverter;
import com.belbelio.mgd.core.util.UnsupportedTypeException;
import com.belbelio.mgd.kapi.AbstractConstantOrAliasSpec;
import com.belbelio.mgd.kapi.UnresolvedSpecItemException;

import java.util.Arrays;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Extended data and processing associated with an {@link AbstractConstantOrAliasSpec}.
 */
public abstract class AbstractConstantOrAliasSpecExtended extends AbstractConstantOrAliasSpec
        implements Comparable<AbstractConstantOrAliasSpecExtended>, SerializableDependency
{
    private static final long serialVersionUID = -8937499041038744488L;

    /**
     * Serialized form of a constant or alias: only the owning spec and the name are written, and
     * readResolve swaps them back for the spec's own instance.
     */
    protected static class NamedSerializationProxy implements ISerializationProxy
    {
        private static final long serialVersionUID = -7121255783825130330L;
        private final @Nullable KapiSpec kapiSpec;
        private final String name;

        /**
         * The assertion accepts exactly ConstantSpec and ConstantAliasSpec, not their subclasses;
         * AnonymousConstantSpec writes its own value-based proxy instead.
         */
        public NamedSerializationProxy(@NonNull AbstractConstantOrAliasSpecExtended constantSpec)
        {
            //noinspection ConstantConditions
            assert constantSpec.getClass() == ConstantSpec.class || constantSpec.getClass() == ConstantAliasSpec.class;

            this.kapiSpec = constantSpec.kapiSpec;
            this.name = constantSpec.getName();
        }

        @Override
        public Object readResolve()
        {
            // An item that was never resolved has no kapiSpec, so it deserializes as null.
            if (kapiSpec != null)
            {
                return kapiSpec.getConstantSpecByName(name);
            }
            else
            {
                return null;
            }
        }
    }

    /**
     * Owning KapiSpec, set when this item is resolved.
     */
    protected transient @Nullable KapiSpec kapiSpec;

    /**
     * Sort by name
     */
    public final int compareByName(AbstractConstantOrAliasSpecExtended other)
    {
        // A null argument returns 1, which places any item after null.
        if (other == null)
        {
            return 1;
        }
        else
        {
            return getName().compareTo(other.getName());
        }
    }

    public final @NonNull Number @Nullable [] createZeroNumberArray(int size)
    {
        // Returns null when the item has no ctype or the ctype has no converter, so callers must
        // handle a missing array.
        final BasicTypeSpec cType = getCtype();
        if (cType == null)
        {
            return null;
        }

        NumberValueConverter<?> converter = cType.getValueConverter();
        if (converter == null)
        {
            return null;
        }

        // Rows and columns each default to 1, so an item with 1 row, 4 columns and size 3 yields
        // 12 zeros, and an item with neither count set yields size zeros.
        int nValues = this.getNumberOfRowsAsInt() * this.getNumberOfColumnsAsInt() * size;

        @NonNull Number @Nullable [] values = new Number[nValues];
        // Every slot holds the single zero object returned by one call to the converter.
        Arrays.fill(values, converter.zeroValue());

        return values;
    }

    /**
     * Converts the given bytes into an array of Number objects.
     *
     * @param bytes the bytes to convert
     */
    public final Number[] getNumberArray(byte[] bytes) throws UnsupportedTypeException
    {
        // Selects a decoder by comparing this item with the GLES 2 type constants. Both half-float
        // constants share one decoder, and unsigned types come back in a wider Java type; for
        // example, unsigned bytes come back as Short so that values up to 255 fit.
        if (this.equals(KapiSpec.GLES_2.constants.GL_BYTE))
        {
            return NumberUtils.getByteObjectsForBytesFromBytes(bytes);
        }
        else if (this.equals(KapiSpec.GLES_2.constants.GL_FIXED))
        {
            return NumberUtils.getDoubleObjectsForFixedFromBytes(bytes);
        }
        else if (this.equals(KapiSpec.GLES_2.constants.GL_FLOAT))
        {
            return NumberUtils.getFloatObjectsFromBytes(bytes);
        }
        else if (this.equals(KapiSpec.GLES_2.constants.GL_HALF_FLOAT_OES) ||
                 this.equals(KapiSpec.GLES_2.constants.GL_HALF_FLOAT))
        {
            return NumberUtils.getHalfFloatObjectsFromBytes(bytes);
        }
        else if (this.equals(KapiSpec.GLES_2.constants.GL_INT))
        {
            return NumberUtils.getIntegerObjectsForIntegersFromBytes(bytes);
        }
        else if (this.equals(KapiSpec.GLES_2.constants.GL_INT_2_10_10_10_REV))
        {
            return NumberUtils.getShortObjectsForInt_2_10_10_10FromBytes(bytes);
        }
        else if (this.equals(KapiSpec.GLES_2.constants.GL_SHORT))
        {
            return NumberUtils.getShortObjectsForShortsFromBytes(bytes);
        }
        else if (this.equals(KapiSpec.GLES_2.constants.GL_UNSIGNED_BYTE))
        {
            return NumberUtils.getShortObjectsForUnsignedBytesFromBytes(bytes);
        }
        else if (this.equals(KapiSpec.GLES_2.constants.GL_UNSIGNED_INT))
        {
            return NumberUtils.getLongObjectsForUnsignedIntsFromBytes(bytes);
        }
        else if (this.equals(KapiSpec.GLES_2.constants.GL_UNSIGNED_INT_2_10_10_10_REV))
        {
            return NumberUtils.getShortObjectsForUnsignedInt_2_10_10_10FromBytes(bytes);
        }
        else if (this.equals(KapiSpec.GLES_2.constants.GL_UNSIGNED_SHORT))
        {
            return NumberUtils.getIntegerObjectsForUnsignedShortsFromBytes(bytes);
        }

        // Reached only when no comparison matched; the message shows the item's name through
        // toString.
        throw new UnsupportedTypeException("Unknown type '" + this + "'.");
    }

    /**
     * Returns the number of columns for this spec item, defaulting to 1 for the common case.
     */
    public final int getNumberOfColumnsAsInt()
    {
        // An unset column count counts as 1.
        Short nColumns = this.getNumberOfColumns();
        if (nColumns != null)
        {
            return nColumns.intValue();
        }

        return 1;
    }

    /**
     * Returns the number of rows for this spec item, defaulting to 1 for the common case.
     */
    public final int getNumberOfRowsAsInt()
    {
        Short nValues = this.getNumberOfRows();
        if (nValues != null)
        {
            return nValues.intValue();
        }

        return 1;
    }

    /**
     * Resolves any dependencies with other spec items.
     *
     * @return the value of this constant
     */
    public Long resolve(KapiSpec spec, KapiSpec.ResolvedMaps resolvedMaps) throws UnresolvedSpecItemException
    {
        // With assertions disabled this base version silently returns null, so ConstantSpec and
        // ConstantAliasSpec override it.
        assert false : "AbstractConstantOrAliasSpecExtended.resolve must be overriden";
        return null;
    }

    /**
     * Resolves any internal fields that refer to other constants.
     */
    public void resolveConstantRefs(KapiSpec spec) throws DuplicateSpecItemException
    {
        assert false : "AbstractConstantOrAliasSpecExtended.resolveConstantRefs must be overriden";
    }

    public Long getResolvedValue()
    {
        assert false : "AbstractConstantOrAliasSpecExtended.getResolvedValue must be overriden";
        return null;
    }

    /**
     * Is this spec item anonymous?
     */
    public boolean isAnonymous()
    {
        // ConstantSpec and ConstantAliasSpec return false, and AnonymousConstantSpec returns true.
        assert false : "AbstractConstantOrAliasSpecExtended.isAnonymous must be overriden";
        return false;
    }

    @Override
    public final String toString()
    {
        return getName();
    }

    /**
     * Orders by resolved value, so both items must be resolved first; an alias compares equal to
     * the constant it names.
     */
    @Override
    public int compareTo(AbstractConstantOrAliasSpecExtended o)
    {
        return getResolvedValue().compareTo(o.getResolvedValue());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object writeReplace()
    {
        // Serialization writes a NamedSerializationProxy in place of this object, and identity is
        // restored on read through a name lookup.
        return new NamedSerializationProxy(this);
    }
}
