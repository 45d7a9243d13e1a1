/*
 * Base for assets that describe one active variable of a linked GL program, built from program
 * resource reflection data. The variable's own descriptor supplies name, type, sizes and location,
 * while an optional second descriptor describes the block it sits in. The resource index serves
 * both as the asset id given to the base and as getIndex, which is how GlProgramVariableContainer
 * keys its variables.
 */
package com.belbelio.mgd.core.asset.programvariable;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.ProgramResourceDescriptor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * An active variable of a linked program (e.g. a uniform), described by the program resource
 * reflection data; its asset id is the resource index.
 */
public abstract class GlProgramVariableAsset extends AbstractAssetItem {

	private static final long serialVersionUID = -4400377617339566235L;

	/**
	 * Reflection data of the variable itself; every getter except the block ones reads from it.
	 */
	private final @NonNull ProgramResourceDescriptor resourceDescriptor;

	/**
	 * Null means the variable is in the default block; isInDefaultBlock and getBlockName both
	 * depend on that.
	 */
	private final @Nullable ProgramResourceDescriptor blockResourceDescriptor;

	protected GlProgramVariableAsset(@NonNull AssetTableSpec assetSpec, @NonNull ISnapshotAssetParent snapshotAssetParent,
			FunctionCall createdByFunction, @NonNull UniqueInstanceId uniqueInstanceId,
			@NonNull ProgramResourceDescriptor resourceDescriptor, @Nullable ProgramResourceDescriptor blockResourceDescriptor) {
		// The resource index becomes the asset id, so the asset id and getIndex always agree.
		super(assetSpec, snapshotAssetParent, createdByFunction, uniqueInstanceId, resourceDescriptor.getIndex());
		this.resourceDescriptor = resourceDescriptor;
		this.blockResourceDescriptor = blockResourceDescriptor;
	}

	/**
	 * @return The reflection data of the variable.
	 */
	public @NonNull ProgramResourceDescriptor getResourceDescriptor() {
		return this.resourceDescriptor;
	}

	/**
	 * @return The reflection data of the block holding the variable, or null in the default block.
	 */
	public @Nullable ProgramResourceDescriptor getBlockResourceDescriptor() {
		return this.blockResourceDescriptor;
	}

	/**
	 * @return The name of the block holding the variable, or "" in the default block.
	 */
	public @NonNull String getBlockName() {
		final ProgramResourceDescriptor block = this.blockResourceDescriptor;
		// A local copy lets the null check and the read see the same value.
		return (block != null) ? block.getName() : "";
	}

	/**
	 * @return true if the variable is not in a named block.
	 */
	public boolean isInDefaultBlock() {
		// Block membership is decided only by whether a block descriptor was given, not by the
		// block's name.
		return this.blockResourceDescriptor == null;
	}

	/**
	 * @return The name, without the "[0]" GL appends to arrays.
	 */
	public @NonNull String getName() {
		return this.resourceDescriptor.getNameWithoutSuffix();
	}

	/**
	 * @return true if the variable is an array.
	 */
	public boolean isArrayVariable() {
		// Compares the raw name with the suffix-stripped one: "lights[0]" against "lights"
		// differs, so it is an array, while "color" stays the same, so it is not.
		return !this.resourceDescriptor.getName().equals(getName());
	}

	/**
	 * @return The number of array elements (0 when not reported).
	 */
	public int getArrayLength() {
		// May be 0 when the size is not reported; GlProgramVariableContainer.getByLocation then
		// counts the variable as one element.
		return this.resourceDescriptor.resolveArraySize();
	}

	/**
	 * @return The number of components of one element (e.g. 16 for a mat4).
	 */
	public int getElementLength() {
		return this.resourceDescriptor.resolveElementLength();
	}

	/**
	 * @return The GL type.
	 */
	public @NonNull AbstractConstantOrAliasSpecExtended getType() {
		return this.resourceDescriptor.resolveType();
	}

	/**
	 * @return The resource index.
	 */
	public long getIndex() {
		return this.resourceDescriptor.getIndex();
	}

	/**
	 * @return The location of the first element, or -1 for variables in blocks.
	 */
	public int getLocation() {
		// A negative value marks a variable with no location, and getByLocation skips such
		// variables.
		return this.resourceDescriptor.resolveLocation();
	}
}
