package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jdt.annotation.NonNull;

/**
 * The OpenGL&reg; ES program resource descriptor, used to encapsulate properties of
 * entries obtained via a call to the <code>glGetProgramResource</code> family.
 */
public final class ProgramResourceDescriptor implements Serializable
{
    private static final long serialVersionUID = -7502462092912563758L;

    /**
     * Data class representing an additional location associated with a particular
     * resource, as returned by the <code>glGetProgramResourceLocationIndex</code>
     * and <code>glGetProgramResourceLocation</code> queries.
     */
    public static final class ProgramResourceAdditionalLocation
                extends Object implements Serializable
    {
        private static final long serialVersionUID = 858049043523404218L;

        private final @NonNull String name;
        private final int             location;

        /**
         * The object constructor.
         *
         * @param name     - resource name.
         * @param location - corresponding associated location.
         */
        public ProgramResourceAdditionalLocation ( final @NonNull String name, final int location )
        {
            super ();
            this.name               = name;
            this.location           = location;
        }

        @Override
        public boolean equals ( final Object obj )
        {
            // The instanceof test already rejects null, so the explicit null check is redundant
            // but harmless; subclasses cannot exist because the class is final.
            if (obj != null && obj instanceof ProgramResourceAdditionalLocation)
            {
                final ProgramResourceAdditionalLocation that = (ProgramResourceAdditionalLocation) obj;
                if (this.name.equals    (that.name    ) &&
                    this.location ==     that.location)
                    return true;
                else
                    return false;
            }
            else
                return false;
        }

        /**
         * Get the resource location.
         *
         * @return the location of the resource.
         */
        public int getLocation ()
        {
            return this.location;
        }

        /**
         * Get the resource name.
         *
         * @return the name of the resource.
         */
        public @NonNull String getName ()
        {
            return this.name;
        }

        @Override
        public int hashCode ()
        {
            // Consistent with equals: equal name and location give equal hashes. XOR with the raw
            // location means a location of 0 leaves the name hash unchanged.
            return this.name.hashCode () ^ this.location;
        }
    }

    private final @NonNull AbstractConstantOrAliasSpecExtended      resourceType;
    private final          long                                   programID;
    private final          long                                   index;
    private final @NonNull String                                 name;
    private final @NonNull Map<AbstractConstantOrAliasSpecExtended,Integer>   properties;
    private final @NonNull Set<Long>                              activeVariables;
    private final @NonNull List<ProgramResourceAdditionalLocation> additionalLocations;

    /**
     * The object constructor.
     *
     * @param resourceType       - the type of the resource.
     * @param programID          - the ID of the program the descriptor is associated with.
     * @param index              - index of the resource.
     * @param name               - name of the resource.
     * @param properties         - mapping of resource property identifiers to property values.
     * @param activeVariables    - a set of the indexes of the resource's active variables.
     * @param additionalLocations - list of additional associated location.
     */
    public ProgramResourceDescriptor ( final @NonNull AbstractConstantOrAliasSpecExtended resourceType,
                                       final long programID,
                                       final long index,
                                       final @NonNull String name,
                                       final @NonNull Map<AbstractConstantOrAliasSpecExtended,Integer> properties,
                                       final @NonNull Set<Long> activeVariables,
                                       final @NonNull List<ProgramResourceAdditionalLocation> additionalLocations )
    {
        super ();
        this.resourceType        = resourceType;
        this.programID           = programID;
        this.index               = index;
        this.name                = name;
        // The wrappers are read-only views, not copies: later changes to the caller's map, set or
        // list still show through these fields.
        this.properties          = Collections.unmodifiableMap (properties);
        this.activeVariables     = Collections.unmodifiableSet (activeVariables);
        this.additionalLocations = Collections.unmodifiableList(additionalLocations);
    }

    /**
     * Get a set of the resource's active variable indexes.
     *
     * @return the set of the active variables of the resource.
     */
    public @NonNull Set<Long> getActiveVariables ()
    {
        return this.activeVariables;
    }

    /**
     * Get the list of the names and locations obtained via a call to <code>glGetProgramResourceLocationIndex</code>.
     *
     * @return a list of the additional program resource locations.
     */
    public @NonNull List<ProgramResourceAdditionalLocation> getAdditionalLocations ()
    {
        return this.additionalLocations;
    }

    /**
     * Get the index of the resource.
     *
     * @return the index of the resource.
     */
    public long getIndex ()
    {
        return this.index;
    }

    /**
     * Get the name of the resource.
     *
     * @return the name of the resource.
     */
    public @NonNull String getName ()
    {
        return this.name;
    }

    /**
     * Get the name of the resource without suffix.
     *
     * @return the name of the resource without suffix.
     */
    public @NonNull String getNameWithoutSuffix ()
    {
        String name = this.name;

        // Only a single trailing "[0]" is removed, so "a[0]" becomes "a" while "a[1]" and
        // "a[0][0]" keep all but the final "[0]"; an empty name is returned unchanged.
        if (name.endsWith("[0]"))
        {
            // Three characters are cut, the length of "[0]"; "lights[0]" (9 chars) becomes
            // "lights" (6 chars).
            name = name.substring(0, name.length () - 3);
        }

        return NullUtils.neverNull(name);
    }

    /**
     * Get the ID of the program that the resource descriptor is associated with.
     *
     * @return the ID of the program that the resource descriptor is associated with.
     */
    public long getProgramID ()
    {
        return this.programID;
    }

    /**
     * Get the resource properties.
     * A mapping of property identifiers to their associated values. These properties can be
     * obtained via a query made to GL using {@linkplain ProgramResourceDescriptor#getProgramID()}.
     *
     * @return the resource properties.
     */
    public @NonNull Map<AbstractConstantOrAliasSpecExtended,Integer> getProperties ()
    {
        return this.properties;
    }

    /**
     * Get the resource type.
     *
     * @see ProgramResourceDescriptor#resolveType()
     * @return the resource type.
     */
    public @NonNull AbstractConstantOrAliasSpecExtended getResourceType ()
    {
        return this.resourceType;
    }

    /**
     * Helper method to resolve the size of the array-type.
     *
     * @return the size of the array-type.
     */
    public int resolveArraySize ()
    {
        return this.getProperty (KapiSpec.GLES_2.constants.GL_ARRAY_SIZE,
                                 0);
    }

    /**
     * Helper method to resolve the stride of the array-type.
     *
     * @return the stride of the array-type.
     */
    public int resolveArrayStride ()
    {
        return this.getProperty (KapiSpec.GLES_2.constants.GL_ARRAY_STRIDE,
                                 0);
    }

    /**
     * Helper method to resolve the index of the counter buffer.
     *
     * @return the index of the counter buffer.
     */
    public int resolveAtomicCounterBufferIndex ()
    {
        // Defaults of -1 mark index-like properties that are absent, since 0 is a valid index;
        // size and stride properties default to 0 instead.
        return this.getProperty (KapiSpec.GLES_2.constants.GL_ATOMIC_COUNTER_BUFFER_INDEX,
                                 -1);
    }

    /**
     * Helper method to resolve the index of the uniform block.
     *
     * @return the index of the uniform block.
     */
    public int resolveBlockIndex ()
    {
        return this.getProperty (KapiSpec.GLES_2.constants.GL_BLOCK_INDEX,
                                 -1);
    }

    /**
     * Helper method to resolve a property - buffer binding.
     *
     * @return the buffer binding.
     */
    public int resolveBufferBinding ()
    {
        return this.getProperty (KapiSpec.GLES_2.constants.GL_BUFFER_BINDING,
                                 0);
    }

    /**
     * Helper method to resolve a property - buffer data size.
     *
     * @return the buffer data size.
     */
    public long resolveBufferDataSize ()
    {
        // The int property value widens to long; a property absent from the map yields 0.
        return this.getProperty (KapiSpec.GLES_2.constants.GL_BUFFER_DATA_SIZE,
                                 0);
    }

    /**
     * Helper method to resolve a property - length of the resource.
     *
     * @return the length of the resource.
     */
    public int resolveElementLength ()
    {
        final AbstractConstantOrAliasSpecExtended type = this.resolveType ();
        // Rows times columns gives the component count, for example 4 by 4 for a 4x4 matrix gives
        // 16. The floor of 1 covers types that report zero rows or columns, such as an unresolved
        // type.
        return Math.max (1, type.getNumberOfRowsAsInt() * type.getNumberOfColumnsAsInt());
    }

    /**
     * Helper method to resolve a property boolean.
     *
     * @return <code>true</code> if the property can be referenced by a compute shader,
     *         false otherwise.
     */
    public boolean resolveIsReferencedByComputeShader ()
    {
        // Any nonzero stored value counts as referenced; a missing property means not referenced.
        if (this.getProperty (KapiSpec.GLES_2.constants.GL_REFERENCED_BY_COMPUTE_SHADER,
                              0) != 0)
            return true;
        else
            return false;
    }

    /**
     * Helper method to resolve a property boolean.
     *
     * @return <code>true</code> if the property can be referenced by a fragment shader,
     *         false otherwise.
     */
    public boolean resolveIsReferencedByFragmentShader ()
    {
        if (this.getProperty (KapiSpec.GLES_2.constants.GL_REFERENCED_BY_FRAGMENT_SHADER,
                              0) != 0)
            return true;
        else
            return false;
    }

    /**
     * Helper method to resolve a property boolean.
     *
     * @return <code>true</code> if the property can be referenced by a vertex shader,
     *         false otherwise.
     */
    public boolean resolveIsReferencedByVertexShader ()
    {
        if (this.getProperty (KapiSpec.GLES_2.constants.GL_REFERENCED_BY_VERTEX_SHADER,
                              0) != 0)
            return true;
        else
            return false;
    }

    /**
     * Helper method to resolve a property boolean.
     *
     * @return true if the variable was declared in row major order.
     */
    public boolean resolveIsRowMajor ()
    {
        if (this.getProperty (KapiSpec.GLES_2.constants.GL_IS_ROW_MAJOR,
                              0) != 0)
            return true;
        else
            return false;
    }

    /**
     * Return the location.
     * <p>
     * Return the location index for the active resource in the program, or -1 if no location
     * is assigned.
     *
     * @return the location of the resource, or -1.
     */
    public int resolveLocation ()
    {
        return this.getProperty (KapiSpec.GLES_2.constants.GL_LOCATION,
                                 -1);
    }

    /**
     * Helper method to resolve a property.
     *
     * @return the matrix stride of the resource, or -1.
     */
    public int resolveMatrixStride ()
    {
        return this.getProperty (KapiSpec.GLES_2.constants.GL_MATRIX_STRIDE,
                                 -1);
    }

    /**
     * Helper method to resolve a property.
     *
     * @return the offset of the uniform.
     */
    public long resolveOffset ()
    {
        // A missing offset gives -1, widened to long.
        return this.getProperty (KapiSpec.GLES_2.constants.GL_OFFSET,
                                 -1);
    }

    /**
     * Helper method to resolve a property.
     *
     * @return the number of elements in the top-level array.
     */
    public int resolveTopLevelArraySize ()
    {
        return this.getProperty (KapiSpec.GLES_2.constants.GL_TOP_LEVEL_ARRAY_SIZE,
                                 0);
    }

    /**
     * Helper method to resolve a property.
     *
     * @return the stride between elements in the top-level array.
     */
    public int resolveTopLevelArrayStride ()
    {
        return this.getProperty (KapiSpec.GLES_2.constants.GL_TOP_LEVEL_ARRAY_STRIDE,
                                 0);
    }

    /**
     * Resolve the resource's type.
     *
     * @see ProgramResourceDescriptor#getResourceType()
     * @return the type of the resource.
     */
    public @NonNull AbstractConstantOrAliasSpecExtended resolveType ()
    {
        // Perform a lookup in the appropriate constant group to avoid ambiguity between enumeration
        // values that have the same numerical value. If we do not find a matching value in the specific
        // group, then we fall back to a generic lookup by value in the core spec.
        final Long value = Long.valueOf(this.getProperty(KapiSpec.GLES_2.constants.GL_TYPE, 0));
        // The type-specific group is searched first; a property absent from the map looks up value
        // 0.
        final AbstractConstantOrAliasSpecExtended result =
            KapiSpec.GLES_2.constantGroups.GLGETACTIVEUNIFORM_TYPE.getConstantSpecByValue(value);
        // An anonymous result means the group had no named constant for the value, so the whole
        // spec is tried; if that also finds nothing the anonymous group result is still returned,
        // never null.
        if (result.isAnonymous())
        {
            final AbstractConstantOrAliasSpecExtended resultOther = KapiSpec.GLES_2.getConstantSpecByValue(value);
            if (resultOther != null)
            {
                return resultOther;
            }
        }

        return result;
    }

    /**
     * Helper method to resolve a property.
     *
     * @return the value of the specified property or the specified default
     *         value when the property cannot be resolved.
     */
    private int getProperty ( final AbstractConstantOrAliasSpecExtended key,
                              final int dflt )
    {
        final Integer result = this.properties.get (key);
        // Unboxing only happens after the null check, so a missing key never throws.
        return result != null ? result.intValue () : dflt;
    }
}
