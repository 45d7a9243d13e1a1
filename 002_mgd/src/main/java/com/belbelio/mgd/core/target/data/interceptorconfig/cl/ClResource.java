package com.belbelio.mgd.core.target.data.interceptorconfig.cl;

import com.belbelio.mgd.core.pb.v2.MgdProtosV2;
import com.belbelio.mgd.core.target.data.interceptorconfig.AbstractSelectableResource;
import com.belbelio.mgd.core.util.NullUtils;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.jdt.annotation.NonNull;

public class ClResource extends AbstractSelectableResource<ClResource>
{
    private static final long                                             serialVersionUID     = -2521019069188728138L;
    /**
     * Holds every type that some ClResourceEnumProto value converts to, including
     * SELECTABLE_RESOURCE_UNKNOWN.
     */
    public static final @NonNull Set<@NonNull SelectableResourceType> VALID_RESOURCE_TYPES;

    static
    {
        // Extract OpenCL resource from protobuf and validate it.
        final Set<@NonNull SelectableResourceType> resources = new HashSet<>();
        // The set is derived from the protobuf enum, so a new proto value must also get a case in
        // both converters, or the round-trip assert fails.
        for (final MgdProtosV2.ClResourceEnumProto proto : MgdProtosV2.ClResourceEnumProto.values())
        {
            final SelectableResourceType type = ClResource.convertFromClResourceEnumProto(NullUtils.neverNull(proto));
            // Checks that the two conversions are inverse; this holds only while exactly one proto
            // value falls to the unknown default.
            assert(convertFromSelectableResourceType(type) == proto);
            resources.add(type);
        }

        // EnumSet.copyOf throws on an empty collection, so at least one proto value must exist.
        VALID_RESOURCE_TYPES = NullUtils.neverNull(Collections.unmodifiableSet(EnumSet.copyOf(resources)));
    }

    /**
     * Create a resource for a particular selection type and indicate it's status.
     *
     * @param type
     *            The type of this resource.
     * @param select
     *            True if the resource is selected for capture. False otherwise.
     */
    public ClResource(@NonNull SelectableResourceType type, boolean select)
    {
        super(type, select);
        // Only checked when assertions are enabled; otherwise any type is accepted.
        assert(VALID_RESOURCE_TYPES.contains(type));
    }

    /**
     * Create a resource for a particular selection type and indicate it's status.
     *
     * @param type
     *            The type of this resource.
     * @param select
     *            True if the resource is selected for capture. False otherwise.
     */
    public ClResource(MgdProtosV2.@NonNull ClResourceEnumProto type, boolean select)
    {
        this(convertFromClResourceEnumProto(type), select);
    }

    static @NonNull SelectableResourceType convertFromClResourceEnumProto(MgdProtosV2.@NonNull ClResourceEnumProto type)
    {
        switch (type)
        {
            case CL_EXPLICIT_MEMORY_ASSET:
            {
                return SelectableResourceType.CL_EXPLICIT_MEMORY_ASSET;
            }
            case CL_IMPLICIT_MEMORY_ASSET:
            {
                return SelectableResourceType.CL_IMPLICIT_MEMORY_ASSET;
            }
            case CL_PROGRAM_ASSET_SOURCE:
            {
                return SelectableResourceType.CL_PROGRAM_ASSET_SOURCE;
            }
            default:
            {
                // Any other proto value, including the unknown one, maps to
                // SELECTABLE_RESOURCE_UNKNOWN.
                return SelectableResourceType.SELECTABLE_RESOURCE_UNKNOWN;
            }
        }
    }

    static MgdProtosV2.@NonNull ClResourceEnumProto convertFromSelectableResourceType(@NonNull SelectableResourceType type)
    {
        switch (type)
        {
            case CL_PROGRAM_ASSET_SOURCE:
            {
                return MgdProtosV2.ClResourceEnumProto.CL_PROGRAM_ASSET_SOURCE;
            }
            case CL_EXPLICIT_MEMORY_ASSET:
            {
                return MgdProtosV2.ClResourceEnumProto.CL_EXPLICIT_MEMORY_ASSET;
            }
            case CL_IMPLICIT_MEMORY_ASSET:
            {
                return MgdProtosV2.ClResourceEnumProto.CL_IMPLICIT_MEMORY_ASSET;
            }
            default:
            {
                // Any non-CL type, for example a GL asset, becomes CL_UNKNOWN_RESOURCE rather than
                // failing.
                return MgdProtosV2.ClResourceEnumProto.CL_UNKNOWN_RESOURCE;
            }
        }
    }
}
