package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.util.CollectionUtils;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A data object representing the program resource descriptor map.
 * <p>
 * The descriptor map is a compound <u>Map</u> of OpenGL&reg; ES resource type
 * as defined by {@link AbstractConstantOrAliasSpecExtended} to a further map of the index of the
 * resource to the {@link ProgramResourceDescriptor} of the resource.
 */
public class ProgramResourceDescriptorMap implements Serializable
{
    private static final long serialVersionUID = -7467827929821968270L;

    /**
     * Create the map.
     *
     * @param resourcesList - the provided data list.
     * @return the built {@link ProgramResourceDescriptorMap} object.
     */
    public static @NonNull ProgramResourceDescriptorMap createFromList ( final @NonNull List<@NonNull ProgramResourceDescriptor> resourcesList )
    {
        final Map<AbstractConstantOrAliasSpecExtended, Map<Long, ProgramResourceDescriptor>> resourceMap =
                new HashMap<AbstractConstantOrAliasSpecExtended, Map<Long, ProgramResourceDescriptor>> ();

        // Descriptors are grouped by resource type, and each group is keyed by index in a TreeMap
        // so iteration runs in ascending index order. A later descriptor with the same type and
        // index replaces the earlier one.
        for (final ProgramResourceDescriptor resourceDesriptor : resourcesList)
        {
            if (!resourceMap.containsKey(resourceDesriptor.getResourceType()))
            {
                resourceMap.put(resourceDesriptor.getResourceType(),
                                new TreeMap<Long, ProgramResourceDescriptor>());
            }
            resourceMap.get(resourceDesriptor.getResourceType()).put(Long.valueOf(resourceDesriptor.getIndex()), resourceDesriptor);
        }
        return new ProgramResourceDescriptorMap (resourceMap);
    }

    /**
     * The map of resources.
     */
    private final Map<AbstractConstantOrAliasSpecExtended,Map<Long,ProgramResourceDescriptor>> resourcesMap;

    /**
     * The default constructor.
     */
    public ProgramResourceDescriptorMap ()
    {
        super ();
        // The no-argument form holds an immutable empty map, so isEmpty is true and every type
        // lookup yields an empty map.
        this.resourcesMap = Collections.emptyMap ();
    }

    /**
     * The object constructor.
     *
     * @param resourcesMap - the resource descriptor map.
     */
    public ProgramResourceDescriptorMap ( final Map<AbstractConstantOrAliasSpecExtended,Map<Long,ProgramResourceDescriptor>> resourcesMap )
    {
        super ();
        this.resourcesMap = CollectionUtils.unmodifiableMapOfMaps (resourcesMap);
    }

    /**
     * Get the set of all actually available resources
     * (no properties map will exist for resources not used
     * in the program associated with this descriptor map).
     *
     * @return the set of constant spec corresponding to appropriate GL resource constants.
     */
    public Set<@NonNull AbstractConstantOrAliasSpecExtended> getAvailableResourceTypes()
    {
        // The returned key set comes from the wrapped map, so callers cannot change the descriptor
        // map through it.
        return resourcesMap.keySet();
    }

    /**
     * Get the map of a particular resource type.
     *
     * @param resourceType - the type of the desired resource.
     * @return the resource map of the specified type.
     */
    public @NonNull Map<@NonNull Long,ProgramResourceDescriptor> getResourcesMap ( final @NonNull AbstractConstantOrAliasSpecExtended resourceType )
    {
        final Map<Long,ProgramResourceDescriptor> result = this.resourcesMap.get (resourceType);
        // An unknown type gives an empty map rather than null, so callers can iterate without a
        // check.
        return result != null ? result : Collections.emptyMap();
    }

    public boolean isEmpty()
    {
        return resourcesMap.isEmpty ();
    }

    /**
     * Get all resource descriptors, sorted by resource type and then by index.
     *
     * @return the sorted list of resource descriptors.
     */
    public @NonNull List<@NonNull ProgramResourceDescriptor> getProgramResourcesList ()
    {
        final List<@NonNull ProgramResourceDescriptor> result = new ArrayList<> ();

        for (AbstractConstantOrAliasSpecExtended type : getAvailableResourceTypes())
        {
            final Map<@NonNull Long, ProgramResourceDescriptor> byType = getResourcesMap(type);
            for (ProgramResourceDescriptor prd : byType.values())
            {
                result.add (NullUtils.neverNull(prd));
            }
        }

        // HashMap key order is unspecified, so a full sort is needed; the order of types follows
        // the compareTo of the resource-type spec, and ties are broken by index.
        result.sort(new Comparator<@NonNull ProgramResourceDescriptor>()
        {
            @Override
            public int compare ( final @NonNull ProgramResourceDescriptor o1,
                                 final @NonNull ProgramResourceDescriptor o2 )
            {
                final int typeComparison = o1.getResourceType ().compareTo (o2.getResourceType ());
                if (typeComparison != 0)
                    return typeComparison;

                return Long.compare (o1.getIndex (), o2.getIndex ());
            }
        });

        return result;
    }
}
