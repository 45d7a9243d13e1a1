/*
 * Helps EGL value processors by turning a traced attribute list into an ordered map from attribute
 * constant to value.
 */
package com.belbelio.mgd.lightweight.asset.processor.egl;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetProcessorBase;
import com.belbelio.mgd.lightweight.model.api.EGLApi;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Base of the per-function processors that compute EGL asset values.
 */
public class AbstractEglAssetValueProcessorBase extends AbstractLightweightAssetProcessorBase<EGLApi> {

	/**
	 * Reads an EGL attribute list: (attribute, value) pairs ended by EGL_NONE.
	 *
	 * @param attributes the list, or null for none
	 * @return the values by attribute, in list order
	 */
	protected static @NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> convertEglAttributesToMap(
			@Nullable LongsArgAttachment attributes) {
		final Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> result = new LinkedHashMap<>();
		// A null list gives an empty map rather than null.
		if (attributes == null) {
			return result;
		}
		final long none = KapiSpec.EGL_2.constants.EGL_NONE.getResolvedValue().longValue();
		final List<@NonNull Long> values = attributes.getValues();
		// Stops at EGL_NONE in an attribute slot or when no full pair is left. For example,
		// [A,1,B,2,NONE] gives {A=1,B=2}, and [A,1,B] gives {A=1}.
		for (int i = 0; i + 1 < values.size() && values.get(i).longValue() != none; i += 2) {
			// A repeated attribute keeps its first position in the map but takes the later value.
			result.put(KapiSpec.EGL_2.getConstantSpecByValue(values.get(i)), values.get(i + 1));
		}
		return result;
	}
}
