/*
 * Represents one vertex attribute of a shader program as an asset with no unique instance id,
 * labelled by its inherited name and showing its type as the only property. The vertex attribute
 * state itself is not held here: getVertexAttributeAsset looks it up in the given trace snapshot
 * by this attribute's id, at the snapshot's current function call.
 */
package com.belbelio.mgd.core.asset.programvariable;

import com.belbelio.mgd.core.asset.AbstractShaderParameter;
import com.belbelio.mgd.core.asset.GlVertexAttributeAsset;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;

public class ShaderAttribute extends AbstractShaderParameter {
	
	private static final long serialVersionUID = 1684241437635741853L;

	public ShaderAttribute(@NonNull ISnapshotAssetParent snapshotAssetParent, @NonNull FunctionCall createdByFunction, long id,
			int size, @NonNull AbstractConstantOrAliasSpecExtended type, @NonNull String name) {
		super(snapshotAssetParent, createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, id, size, type, name);
	}

	@Override
	public String getLabelText() {
		return name;
	}
	
	/**
	 * Precondition: the snapshot has a current function call and a vertex attribute asset with
	 * this id; the assert checks the asset only when assertions are enabled.
	 */
	public GlVertexAttributeAsset getVertexAttributeAsset(@NonNull TraceStateSnapshot currentState) {
		GlVertexAttributeAsset attributeAsset = GlVertexAttributeAsset.getVertexAttributeAssetById(
				currentState, NullUtils.neverNull(currentState.getCurrentFunctionCall()), getId());
		assert attributeAsset != null;
		return attributeAsset;
	}
	
	/**
	 * Multiplies the inherited size by the type's row count, e.g. size 2 with 3 rows gives 6.
	 */
	public int getRowSize() {
		return size * type.getNumberOfRowsAsInt();
	}
	
	@Override
	public @NonNull AssetPropertyContainer getProperties() {
		AssetPropertyContainer properties = new AssetPropertyContainer();
		
		properties.put("Type", ValueAssetProperty.create(NullUtils.neverNull(type.getName())));
		
		return properties;
	}

}
