/*
 * Wraps a single GLES resource type and its capture flag, and translates between the protobuf GLES
 * resource enum and the generic selectable resource type. The static block builds
 * VALID_RESOURCE_TYPES by converting each protobuf enum value, so the set follows the protobuf
 * enum. Both conversion switches send anything they do not list to the unknown value on the other
 * side. Constructors accept either enum and assert that the type is in the valid set.
 */
package com.belbelio.mgd.core.target.data.interceptorconfig.gles;

import com.belbelio.mgd.core.pb.v2.MgdProtosV2;
import com.belbelio.mgd.core.target.data.interceptorconfig.AbstractSelectableResource;
import com.belbelio.mgd.core.target.data.interceptorconfig.ISelectableResource;
import com.belbelio.mgd.core.util.NullUtils;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Handle data type specific information.
 *
 */
public class GlesResource extends AbstractSelectableResource<GlesResource> {
	private static final long serialVersionUID = -4983899546618111214L;

	/**
	 * Resource types which can be selected for capture in GLES
	 */
	public static final @NonNull Set<ISelectableResource.@NonNull SelectableResourceType> VALID_RESOURCE_TYPES;
	static {
		// The set is filled from every protobuf enum value, so GL_UNKNOWN_RESOURCE adds
		// SELECTABLE_RESOURCE_UNKNOWN to it as well.
		Set<ISelectableResource.@NonNull SelectableResourceType> selectableResources = new HashSet<>();

		for (MgdProtosV2.GlesResourceEnumProto protoType : MgdProtosV2.GlesResourceEnumProto.values()) {
			ISelectableResource.SelectableResourceType resourceType = convertFromGlesResourceEnumProto(NullUtils.neverNull(protoType));
			// Checks that converting to the selectable type and back gives the same protobuf
			// value, so the two switch statements stay consistent.
			assert ((convertFromSelectableResourceType(resourceType)) == protoType);
			selectableResources.add(resourceType);
		}
		// EnumSet.copyOf on a plain collection throws if that collection is empty. It relies on
		// the loop above having added at least one type.
		VALID_RESOURCE_TYPES = NullUtils.neverNull(Collections.unmodifiableSet(EnumSet.copyOf(selectableResources)));
	}

	public GlesResource(ISelectableResource.@NonNull SelectableResourceType type, boolean selectedForCapture) {
		super(type, selectedForCapture);
		// Only types reached from the protobuf enum are accepted, and the check only runs when
		// assertions are enabled.
		assert VALID_RESOURCE_TYPES.contains(type);
	}

	public GlesResource(MgdProtosV2.@NonNull GlesResourceEnumProto type, boolean selectedForCapture) {
		this(convertFromGlesResourceEnumProto(type), selectedForCapture);
	}

	/**
	 * @param type
	 *            GLES Resource Enum Type from target
	 * @return Equivalent Selectable Resource type
	 */
	static ISelectableResource.@NonNull SelectableResourceType convertFromGlesResourceEnumProto(MgdProtosV2.@NonNull GlesResourceEnumProto type) {
		// The switch maps each listed GL value to the selectable type of the same name.
		// GL_UNKNOWN_RESOURCE and any value not listed fall to SELECTABLE_RESOURCE_UNKNOWN.
		switch (type) {
		case GL_EXPLICIT_BUFFER_ASSET:
			return ISelectableResource.SelectableResourceType.GL_EXPLICIT_BUFFER_ASSET;
		case GL_IMPLICIT_BUFFER_ASSET:
			return ISelectableResource.SelectableResourceType.GL_IMPLICIT_BUFFER_ASSET;
		case GL_SHADER_ASSET_SOURCE:
			return ISelectableResource.SelectableResourceType.GL_SHADER_ASSET_SOURCE;
		case GL_SHADER_ASSET_BINARY:
			return ISelectableResource.SelectableResourceType.GL_SHADER_ASSET_BINARY;
		case GL_SHADER_ASSET_UNIFORM:
			return ISelectableResource.SelectableResourceType.GL_SHADER_ASSET_UNIFORM;
		case GL_TEXTURE_ASSET:
			return ISelectableResource.SelectableResourceType.GL_TEXTURE_ASSET;
		case GL_UNKNOWN_RESOURCE:
		default:
			return ISelectableResource.SelectableResourceType.SELECTABLE_RESOURCE_UNKNOWN;
		}

	}

	/**
	 * @param type
	 *            Selectable Resource type
	 * @return Equivalent GLES Resource Enum Type
	 */
	static MgdProtosV2.@NonNull GlesResourceEnumProto convertFromSelectableResourceType(ISelectableResource.@NonNull SelectableResourceType type) {
		switch (type) {
		case GL_EXPLICIT_BUFFER_ASSET:
			return MgdProtosV2.GlesResourceEnumProto.GL_EXPLICIT_BUFFER_ASSET;
		case GL_IMPLICIT_BUFFER_ASSET:
			return MgdProtosV2.GlesResourceEnumProto.GL_IMPLICIT_BUFFER_ASSET;
		case GL_SHADER_ASSET_BINARY:
			return MgdProtosV2.GlesResourceEnumProto.GL_SHADER_ASSET_BINARY;
		case GL_SHADER_ASSET_SOURCE:
			return MgdProtosV2.GlesResourceEnumProto.GL_SHADER_ASSET_SOURCE;
		case GL_SHADER_ASSET_UNIFORM:
			return MgdProtosV2.GlesResourceEnumProto.GL_SHADER_ASSET_UNIFORM;
		case GL_TEXTURE_ASSET:
			return MgdProtosV2.GlesResourceEnumProto.GL_TEXTURE_ASSET;
		// The default label shares this return, so unknown and every selectable type not listed
		// map to GL_UNKNOWN_RESOURCE.
		default:
		case SELECTABLE_RESOURCE_UNKNOWN:
			return MgdProtosV2.GlesResourceEnumProto.GL_UNKNOWN_RESOURCE;
		}
	}
}
