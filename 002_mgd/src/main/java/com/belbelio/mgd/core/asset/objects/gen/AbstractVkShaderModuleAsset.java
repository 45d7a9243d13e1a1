/*
 * Base asset type with no fields of its own. The constructor passes the shader-module spec from
 * the VULKAN_2 asset tables, together with the parent, creating call, instance id and handle, up
 * to AbstractAssetItem. getProperties returns an empty container, and both getLabelText and
 * toString build their text from the id.
 */
package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Abstract superclass implementation of a
 * {@link com.belbelio.mgd.core.asset.AbstractAssetItem}.
 */
public abstract class AbstractVkShaderModuleAsset extends AbstractAssetItem {

	// ****
	// Definitions
	// ****

	private static final long serialVersionUID = 344492665632782024L;

	// ****
	// Constructors
	// ****

	/**
	 * Concrete constructor.
	 *
	 * @param snapshotAssetParent {@link #getSnapshotAssetParent()}
	 * @param createdByFunction {@link #getCreatedByFunction()}
	 * @param uniqueInstanceId {@link #getUniqueInstanceId()}
	 * @param handle {@link AbstractAssetItem#getId()}
	 */
	@SuppressWarnings("null")
	public AbstractVkShaderModuleAsset(
		@NonNull ISnapshotAssetParent snapshotAssetParent,
		FunctionCall createdByFunction,
		@NonNull UniqueInstanceId uniqueInstanceId,
		long handle) {
		super(KapiSpec.VULKAN_2.assetTables.SHADERMODULE_TRAITS.SPEC, snapshotAssetParent, createdByFunction, uniqueInstanceId, handle);
	}

	// ****
	// Methods
	// ****

	@Override
	@SuppressWarnings("null")
	public @NonNull
	AssetPropertyContainer getProperties() {
		// A new container is built on each call, and it stays empty because this type declares no
		// fields to list.
		AssetPropertyContainer properties = new AssetPropertyContainer();


		return properties;
	}

	@Override
	public @NonNull
	String getLabelText() {
		@NonNull StringBuilder sb = new StringBuilder();
		sb.append(getAssetSpec().getSingularName());
		// The result is the spec's singular name, one space, then the handle text from toString.
		sb.append(" ").append(this.toString());
		return NullUtils.neverNull(sb.toString());
	}

	// ****
	// Overridden Methods
	// ****

	@Override
	public @NonNull
	String toString() {
		// Handle.valueOf wraps the raw long id from getId to turn it into text.
		return Handle.valueOf(getId()).toString();
	}
}
