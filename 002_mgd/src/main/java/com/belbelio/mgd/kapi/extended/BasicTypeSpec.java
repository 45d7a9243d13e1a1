/*
 * Chooses a NumberValueConverter for a basic type by matching it against the GLES 2 basic types,
 * with a fallback on its element type, and resolves its usage and container against a KapiSpec.
 * createZeroNumberArray in AbstractConstantOrAliasSpecExtended relies on getValueConverter and
 * treats a null result as no array. getReferencedContainer prefers the container of the basic type
 * named by the format over this type's own container.
 */
package com.belbelio.mgd.kapi.extended;

import com.belbelio.mgd.core.kapi.DuplicateSpecItemException;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.util.NumberValueConverter;
import com.belbelio.mgd.kapi.UnresolvedSpecItemException;
import com.belbelio.mgd.kapi.gen.ArraySpec;
import com.belbelio.mgd.kapi.gen.BasicTypeContainerSpec;
import com.belbelio.mgd.kapi.gen.ElementTypeSpec;
import com.belbelio.mgd.kapi.gen.ScalarSpec;
import com.belbelio.mgd.kapi.gen.XBasicTypeSpec;

/**
 * Extended data and processing associated with a {@link com.belbelio.mgd.kapi.BasicTypeSpec}.
 */
public class BasicTypeSpec extends XBasicTypeSpec
{
    public final NumberValueConverter<?> getValueConverter()
    {
        // GLHALF shares the float converter, so half values are handled as floats.
        if (this.equals(KapiSpec.GLES_2.basicTypes.GLFLOAT) || this.equals(KapiSpec.GLES_2.basicTypes.GLHALF))
        {
            return NumberValueConverter.FLOAT_CONVERTER;
        }
        else if (this.equals(KapiSpec.GLES_2.basicTypes.GLBOOLEAN))
        {
            return NumberValueConverter.BOOLEAN_BYTE_CONVERTER;
        }
        else if (this.equals(KapiSpec.GLES_2.basicTypes.GLBYTE))
        {
            return NumberValueConverter.BYTE_CONVERTER;
        }
        else if (this.equals(KapiSpec.GLES_2.basicTypes.GLUBYTE))
        {
            return NumberValueConverter.UNSIGNED_BYTE_CONVERTER;
        }
        else if (this.equals(KapiSpec.GLES_2.basicTypes.GLSHORT))
        {
            return NumberValueConverter.SHORT_CONVERTER;
        }
        else if (this.equals(KapiSpec.GLES_2.basicTypes.GLUSHORT))
        {
            return NumberValueConverter.UNSIGNED_SHORT_CONVERTER;
        }
        else if (this.equals(KapiSpec.GLES_2.basicTypes.GLINT))
        {
            return NumberValueConverter.INT_CONVERTER;
        }
        else if (this.equals(KapiSpec.GLES_2.basicTypes.GLUINT))
        {
            return NumberValueConverter.UNSIGNED_INT_CONVERTER;
        }
        else if (this.equals(KapiSpec.GLES_2.basicTypes.GLINT64) || this.equals(KapiSpec.GLES_2.basicTypes.GLUINT64))
        {
            return NumberValueConverter.LONG_CONVERTER;
        }

        // With assertions enabled an unmatched type fails here; otherwise the converter is chosen
        // from the element type below.
        assert false: "No ctype recognized for getValueConverter() : " + this.getCtype();

        switch (this.getJtype())
        {
        case BOOLEAN:
            return NumberValueConverter.BOOLEAN_BYTE_CONVERTER;
        case INTEGER:
            return NumberValueConverter.INT_CONVERTER;
        case LONG:
            return NumberValueConverter.LONG_CONVERTER;
        case FLOAT:
            return NumberValueConverter.FLOAT_CONVERTER;
        default:
            // Any other element type yields null.
            return null;
        }
    }

    @Override
    public ElementTypeSpec getJtype()
    {
        // Delegates to processJType, so the switch above uses that computed value.
        return this.processJType();
    }

    /**
     * Resolves any dependencies with other spec items.
     */
    public void resolve(KapiSpec kapiSpec) throws DuplicateSpecItemException, UnresolvedSpecItemException
    {
        // Usage is resolved before the container; either may be absent, and is then skipped.
        if (this.getUsage() != null)
        {
            this.getUsage().resolve(kapiSpec);
        }
        if (this.container != null)
        {
            this.container.resolve(kapiSpec);
        }
    }

    /**
     * Returns the container of the basic type referenced by the format, falling back to this type's own container.
     */
    public BasicTypeContainerSpec getReferencedContainer()
    {
        if (format != null)
        {
            ScalarSpec scalarSpec = format.getScalar();
            ArraySpec arraySpec = format.getArray();

            // A scalar format wins: when a scalar is present the array is never checked. A scalar
            // without a usable basic-type container therefore falls back to this type's own
            // container, even if the array has one.
            if (scalarSpec != null)
            {
                if (format.getScalar().getBasicTypeRef() != null
                        && format.getScalar().getBasicTypeRef().getValue().getContainer() != null)
                {
                    return format.getScalar().getBasicTypeRef().getValue().getContainer();
                }
            }
            else
            {
                if (arraySpec != null && format.getArray().getBasicTypeRef() != null
                        && format.getArray().getBasicTypeRef().getValue().getContainer() != null)
                {
                    return format.getArray().getBasicTypeRef().getValue().getContainer();
                }
            }
        }

        // Also reached when there is no format at all.
        return this.container;
    }
}
