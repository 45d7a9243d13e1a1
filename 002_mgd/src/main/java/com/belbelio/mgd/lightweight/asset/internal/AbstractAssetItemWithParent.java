/*
 * Adds a typed parent reference to the base asset item. The constructor only stores the parent.
 * Joining the parent's child list is a separate step through addToParentAsset, so a caller must
 * invoke that once the child is ready to be seen by its parent.
 */
package com.belbelio.mgd.lightweight.asset.internal;

import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.IAssetItemWithChildren;
import com.belbelio.mgd.lightweight.asset.IAssetItemWithParent;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNullByDefault;

//@formatter:off
/**
 * Base class for asset items that belong to a parent asset.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public abstract class AbstractAssetItemWithParent<API_MODEL,
		VALUE_TYPE extends IAssetItem.Value<? extends IAssetItem<API_MODEL, VALUE_TYPE>>,
		PARENT_TYPE extends IAssetItem<API_MODEL, ?>>
		extends AbstractAssetItem<API_MODEL, VALUE_TYPE>
		implements IAssetItemWithParent<API_MODEL, VALUE_TYPE, PARENT_TYPE> {
//@formatter:on

	private final PARENT_TYPE parentAsset;

	protected AbstractAssetItemWithParent(final FunctionCall creatingFunctionCall,
			final PARENT_TYPE parentAsset,
			final AssetItemID id,
			final UniqueInstanceId uniqueInstanceId) {
		// The creating call, ID and unique instance ID go to the base class; the parent is not
		// passed there.
		super(creatingFunctionCall, id, uniqueInstanceId);
		// The field is final and set once, so an item never moves to another parent.
		this.parentAsset = parentAsset;
	}

	@Override
	public PARENT_TYPE getParentAsset() {
		return this.parentAsset;
	}

	/**
	 * The parent of an asset item always holds children of the asset's kind.
	 */
	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void addToParentAsset() {
		((IAssetItemWithChildren) this.parentAsset).addChildAsset(this);
	}
}
