/*
 * Holds the OpenCL capture selection as one ClResource per valid OpenCL type except the unknown
 * one. Entries passed by the caller are taken first, and the remaining types are filled with a
 * default flag. The result can be converted to a ClConfigProto that lists each type with its flag.
 */
package com.belbelio.mgd.core.target.data.interceptorconfig.cl;

import com.belbelio.mgd.core.pb.v2.MgdProtosV2;
import com.belbelio.mgd.core.target.data.interceptorconfig.AbstractSelectableResourceContainer;
import com.belbelio.mgd.core.target.data.interceptorconfig.ISelectableResource;
import com.belbelio.mgd.core.target.marshaller.binary_v2.gen.ProtoBuilderHelper;
import com.belbelio.mgd.core.util.NullUtils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

public class ClConfig extends AbstractSelectableResourceContainer<ClResource>
{
    private static final long     serialVersionUID = 7847665797824070486L;

    /**
     * With an empty list, every valid type gets the default flag, so these two hold all-false and
     * all-true selections.
     */
    public final static @NonNull ClConfig NOTHING_SELECTED    = new ClConfig(NullUtils.EMPTY_LIST, false);
    public final static @NonNull ClConfig EVERYTHING_SELECTED = new ClConfig(NullUtils.EMPTY_LIST, true);

    public ClConfig(@NonNull List<@NonNull ClResource> resources, boolean missingSelectedByDefault)
    {
        // A later resource with the same type replaces an earlier one.
        for (final @NonNull ClResource resource : resources)
        {
            selectableResources.put(resource.getType(), resource);
        }

        // Filling runs after the caller's entries so that putIfAbsent keeps their flags.
        init(missingSelectedByDefault);
    }

    private void init(boolean missingSelectedByDefault)
    {
        for (final SelectableResourceType type : ClResource.VALID_RESOURCE_TYPES)
        {
            // VALID_RESOURCE_TYPES is built from every proto value, including the one that maps to
            // the unknown type, so this also adds an unknown entry.
            selectableResources.putIfAbsent(type, new ClResource(type, missingSelectedByDefault));
        }

        // This also drops an unknown entry passed in by the caller, which is why the assert
        // expects one fewer entry than the valid types.
        selectableResources.remove(SelectableResourceType.SELECTABLE_RESOURCE_UNKNOWN);

        // The unknown resource type is not kept in the map
        assert selectableResources.size() == ClResource.VALID_RESOURCE_TYPES.size() - 1;
    }

    @Override
    public @NonNull String getName()
    {
        return "CL Configuration";
    }

    @Override
    public SelectableResourceType getType()
    {
        return SelectableResourceType.CL_CONFIG;
    }

    /**
     * Build a ClConfigProto holding the selection state of every resource in this configuration.
     *
     * @return an instance of ClConfigProto.
     */
    public MgdProtosV2.@NonNull ClConfigProto getProtoBuf()
    {
        final @NonNull List<MgdProtosV2.@NonNull ClResourceProto> resourceConfigMessages = new ArrayList<>();
        // EnumMap order makes the message list follow enum declaration order, and each type is
        // mapped back to its proto enum value along with its flag.
        for (final ISelectableResource<ClResource> resource : selectableResources.values())
        {
            final MgdProtosV2.ClResourceProto message = ProtoBuilderHelper.buildClResourceProto(ClResource.convertFromSelectableResourceType(resource.getType()),
                resource.isSelectedForCapture());
            resourceConfigMessages.add(message);
        }
        return ProtoBuilderHelper.buildClConfigProto(resourceConfigMessages);
    }
}
