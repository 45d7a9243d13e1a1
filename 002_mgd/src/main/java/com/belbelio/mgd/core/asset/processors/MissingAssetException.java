/*
 * Specialises AbortActionException for a lookup that found no asset. It keeps the asset traits,
 * the function call and the numeric id as public final fields, and builds its message from the
 * traits' spec singular name and the id as text.
 */
package com.belbelio.mgd.core.asset.processors;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;

public class MissingAssetException extends AbortActionException {

	private static final long serialVersionUID = -1192194928170939312L;
	
	public final KapiSpec.@NonNull AssetTraits<?,?,?> traits;
	public final @NonNull FunctionCall functionCall;
	public final long id;
	
	public MissingAssetException(KapiSpec.@NonNull AssetTraits<?,?,?> traits, @NonNull FunctionCall functionCall, long id) {
		super(NullUtils.neverNull(String.format("Required asset object found of type %s not found with id %s", 
				traits.SPEC.getSingularName(), String.valueOf(id))));
		this.traits = traits;
		this.functionCall = functionCall;
		this.id = id;
	}	
}
