/*
 * Holds one capture selection flag per GLES resource type and turns the whole set into a protobuf
 * config message. The constructor first stores the caller's explicit resources keyed by their
 * type. init then fills every remaining valid type with the given default and drops the unknown
 * type. getProtoBuf walks the resulting map and converts each entry back into the protobuf enum
 * through GlesResource.
 */
package com.belbelio.mgd.core.target.data.interceptorconfig.gles;

import com.belbelio.mgd.core.pb.v2.MgdProtosV2;
import com.belbelio.mgd.core.target.data.interceptorconfig.AbstractSelectableResourceContainer;
import com.belbelio.mgd.core.target.data.interceptorconfig.ISelectableResource;
import com.belbelio.mgd.core.target.marshaller.binary_v2.gen.ProtoBuilderHelper;
import com.belbelio.mgd.core.util.NullUtils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Handle GLES configuration data
 *
 */
public class GlesConfig extends AbstractSelectableResourceContainer<GlesResource> {

	private static final long serialVersionUID = 5731694872150826883L;
	/**
	 * Both constants are built from an empty list, so every valid type takes the default: false
	 * here and true in EVERYTHING_SELECTED.
	 */
	public static final @NonNull GlesConfig NOTHING_SELECTED = new GlesConfig(NullUtils.EMPTY_LIST, false);
	public static final @NonNull GlesConfig EVERYTHING_SELECTED = new GlesConfig(NullUtils.EMPTY_LIST, true);

	/**
	 * GlesConfig constructor
	 *
	 * @param selectableResources
	 *            resources to configure explicitly
	 * @param missingSelectedByDefault
	 *            whether resource types not given are selected for capture
	 */
	public GlesConfig(@NonNull List<@NonNull GlesResource> selectableResources, boolean missingSelectedByDefault) {
		// Entries are keyed by type, so if two resources share a type, the later one in the list
		// replaces the earlier one.
		for (GlesResource resource : selectableResources) {
			this.selectableResources.put(resource.getType(), resource);
		}
		// This must run after the explicit entries are stored, because putIfAbsent only fills
		// types the caller left out.
		init(missingSelectedByDefault);
	}

	private void init(boolean missingSelectedByDefault) {
		// VALID_RESOURCE_TYPES also contains SELECTABLE_RESOURCE_UNKNOWN, so it is inserted here
		// and removed just below.
		for (ISelectableResource.SelectableResourceType type : GlesResource.VALID_RESOURCE_TYPES) {
			selectableResources.putIfAbsent(type, new GlesResource(type, missingSelectedByDefault));
		}
		// This also removes an explicitly supplied resource of unknown type, so it can never be
		// sent in the proto.
		selectableResources.remove(ISelectableResource.SelectableResourceType.SELECTABLE_RESOURCE_UNKNOWN);
		// Once unknown is removed, the map should hold exactly one entry per valid type except
		// unknown, which is why the size is one less than the set.
		assert selectableResources.size() == GlesResource.VALID_RESOURCE_TYPES.size()
			- 1; // 1 is unknown type
	}

	@Override
	public @NonNull String getName() {
		return "GLES Configuration";
	}

	@Override
	public ISelectableResource.SelectableResourceType getType() {
		return ISelectableResource.SelectableResourceType.GLES_CONFIG;
	}

	/**
	 * @return ProtoBuffer v2 GLES Config object
	 */
	public MgdProtosV2.@NonNull GlesConfigProto getProtoBuf() {
		@NonNull
		List<MgdProtosV2.@NonNull GlesResourceProto> resourceConfigMessages = new ArrayList<>();
		// Messages are added in the map's iteration order, one per configured type, with its
		// current selection flag.
		for (ISelectableResource<GlesResource> resource : selectableResources.values()) {
			MgdProtosV2.GlesResourceProto message = ProtoBuilderHelper.buildGlesResourceProto(
				GlesResource.convertFromSelectableResourceType(resource.getType()), resource.isSelectedForCapture());
			resourceConfigMessages.add(message);
		}
		return ProtoBuilderHelper.buildGlesConfigProto(resourceConfigMessages);
	}
}
