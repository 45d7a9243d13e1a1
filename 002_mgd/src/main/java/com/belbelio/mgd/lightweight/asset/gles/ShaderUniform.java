/*
 * Models a uniform of a shader program, fixed at creation by its array length, block name, element
 * length, first location, name and type, with a two-dimensional Number array value tracked per
 * call range. The trace factory reads those layout fields from the midstream attachment through
 * the builder and uses defaults when optional ones are absent. Once built, the uniform maps
 * glUniform locations to array element indices. It also looks up its full resource descriptor in
 * the parent program's reported resources, falling back to a minimal descriptor built from the
 * name.
 */
package com.belbelio.mgd.lightweight.asset.gles;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.ProgramResourceDescriptor;
import com.belbelio.mgd.core.target.data.ProgramResourceDescriptorMap;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractShaderUniform;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import java.util.Collections;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Lightweight asset {@code ShaderUniform}; properties, lifecycle and value processing come from
 * {@link AbstractShaderUniform}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class ShaderUniform extends AbstractShaderUniform {
	/**
	 * The value of a {@link ShaderUniform} over a range of function calls.
	 */
	public static class Value extends AbstractShaderUniform.Value {
		/**
		 * Except for value, all of these fields are also fixed at construction, so range values
		 * repeat them next to the changing uniform data.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange,
				ShaderUniform assetObject,
				IAssetPropertyValue<@NonNull Integer> arrayLength,
				IAssetPropertyValue<@NonNull String> blockName,
				IAssetPropertyValue<@NonNull Integer> elementLength,
				IAssetPropertyValue<@NonNull Integer> location,
				IAssetPropertyValue<@NonNull String> name,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type,
				IAssetPropertyValue<Number[][]> value) {
			super(functionCallRange, assetObject, arrayLength, blockName, elementLength, location, name, type, value);
		}
	}

	// The full constructor, used by the trace factory with an attachment-derived id. The layout
	// values become immutable properties of the base.
	public ShaderUniform(FunctionCall creatingFunctionCall,
			GlProgramAsset parentAsset,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId,
			int arrayLength,
			String blockName,
			int elementLength,
			int location,
			String name,
			AbstractConstantOrAliasSpecExtended type) {
		super(creatingFunctionCall, parentAsset, id, uniqueInstanceId, arrayLength, blockName, elementLength, location, name, type);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public ShaderUniform(FunctionCall creatingFunctionCall,
			GlProgramAsset parentAsset,
			AssetItemID id,
			int arrayLength,
			String blockName,
			int elementLength,
			int location,
			String name,
			AbstractConstantOrAliasSpecExtended type) {
		// Delegates with NO_UNIQUE_INSTANCE_ID for uniforms that are not created from a trace
		// attachment.
		this(creatingFunctionCall, parentAsset, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, arrayLength, blockName, elementLength, location, name, type);
	}

	/**
	 * Creates the uniform described by a midstream trace attachment, whose properties give the
	 * uniform's layout.
	 */
	public static ShaderUniform createForMidstreamTrace(LightweightAssetBuilder<GLESApi> builder,
			MidstreamAssetItem assetAttachment,
			FunctionCall createdByFunction,
			GlProgramAsset parentAsset,
			AssetItemID id) {
		// type and name are resolved with the flag false and no fallback, and neverNull asserts
		// each is present. blockName passes true with a fallback value so that it is always
		// filled.
		final Number typeValue = NullUtils.neverNull(builder.resolveProperty(assetAttachment, "type", Number.class, false, null)); //$NON-NLS-1$
		// The numeric GL type is widened to a Long and looked up among the GLES 2 constant specs;
		// neverNull asserts that the lookup key is not null.
		final AbstractConstantOrAliasSpecExtended type = KapiSpec.GLES_2.getConstantSpecByValue(NullUtils.neverNull(Long.valueOf(typeValue.longValue())));
		final String blockName = builder.resolveProperty(assetAttachment, "blockName", String.class, true, ""); //$NON-NLS-1$ //$NON-NLS-2$
		final String name = builder.resolveProperty(assetAttachment, "name", String.class, false, null); //$NON-NLS-1$
		// Missing integer fields default to arrayLength 0, elementLength 1 and location -1. A
		// location of -1 makes mapLocationToIndex and ownsLocation reject every location.
		return new ShaderUniform(createdByFunction, parentAsset, id, UniqueInstanceId.createFor(assetAttachment),
				builder.resolveIntProperty(assetAttachment, "arrayLength", 0), //$NON-NLS-1$
				NullUtils.neverNull(blockName),
				builder.resolveIntProperty(assetAttachment, "elementLength", 1), //$NON-NLS-1$
				builder.resolveIntProperty(assetAttachment, "location", -1), //$NON-NLS-1$
				NullUtils.neverNull(name), type);
	}

	/**
	 * @return true if the location is one of the consecutive locations of the uniform's elements
	 */
	public boolean ownsLocation(int location) {
		// Checks the location itself with offset 0. For example, with a first location of 5 and an
		// array length of 3, locations 5 to 7 return true and 8 returns false.
		return mapLocationToIndex(location, 0) >= 0;
	}

	/**
	 * @param location a location given to a glUniform* call
	 * @param offset the element after the one at the location
	 * @return the index of that element in the uniform array, or -1 if the uniform has none there
	 */
	public int mapLocationToIndex(int location, int offset) {
		// The first location is the one read from the trace, and the elements follow it at
		// consecutive locations.
		final int first = getImmutablePropertyLocation().getValue().intValue();
		// A negative requested location, or a uniform whose own location was never resolved (the
		// -1 default), never matches.
		if (location < 0 || first < 0) {
			return -1;
		}
		// Example: first location 10, call location 11 with offset 2 gives index 3.
		final int index = location + offset - first;
		// An arrayLength of 0, meaning a non-array uniform, still counts as one element. So with
		// first 10 only location 10 with offset 0 maps, to index 0. With arrayLength 4, index 3 is
		// accepted and 4 is rejected.
		final int count = Math.max(1, getImmutablePropertyArrayLength().getValue().intValue());
		return index >= 0 && index < count ? index : -1;
	}

	/**
	 * The layout of the uniform as the interceptor read it when the program was last linked. A
	 * uniform of a program without reported resources is described by its name alone, with default
	 * layout properties.
	 */
	public ProgramResourceDescriptor getUniformDescriptor() {
		// The parent program is where the linked resource list lives; this uniform keeps no
		// descriptor of its own.
		final GlProgramAsset program = getParentAsset();
		final String name = getImmutablePropertyName().getValue();
		final AbstractConstantOrAliasSpecExtended uniformType = KapiSpec.GLES_2.constants.GL_UNIFORM;
		// Resources may be null when the program reported none, and the code then falls through to
		// the default descriptor.
		final ProgramResourceDescriptorMap resources = program.getProgramResources();
		if (resources != null) {
			// Only entries keyed under GL_UNIFORM are searched, and the first match in the map's
			// iteration order is returned.
			for (final ProgramResourceDescriptor resource : resources.getResourcesMap(uniformType).values()) {
				// Matching on the name without its suffix lets a uniform recorded under a bare
				// array name find a resource reported with a suffix, or the reverse.
				if (resource != null && (name.equals(resource.getName()) || name.equals(resource.getNameWithoutSuffix()))) {
					return resource;
				}
			}
		}
		// A new default descriptor is built on every call. It has the program id, this uniform's
		// id and name, and empty maps, sets and lists for the remaining layout data.
		return new ProgramResourceDescriptor(uniformType, program.getId().asLong(), getId().asLong(), name,
				Collections.emptyMap(), Collections.emptySet(), Collections.emptyList());
	}
}
