package com.belbelio.mgd.lightweight.state;

import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.state.value.EnumAssetStateItemValue;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A state item whose value is a constant that stands for an asset (e.g. GL_BACK for the
 * default framebuffer's back attachment).
 */
public interface IStateItemWithEnumAssetMappedValue<T extends IAssetItem<?, ?>> extends IStateItem<EnumAssetStateItemValue<T>> {

	/**
	 * @return the ID of the asset the constant stands for ({@link AssetItemID#ZERO} for none)
	 */
	@NonNull
	AssetItemID convertEnumToAssetItemID(@NonNull AbstractConstantOrAliasSpecExtended constant);

	/**
	 * @return the constant that stands for the asset with the ID, the reverse of
	 *         {@link #convertEnumToAssetItemID}
	 */
	@NonNull
	AbstractConstantOrAliasSpecExtended convertAssetItemIDToEnum(@NonNull AssetItemID id);

	/**
	 * @return the state's initial constant
	 */
	@NonNull
	AbstractConstantOrAliasSpecExtended getDefaultEnumValue();
}
