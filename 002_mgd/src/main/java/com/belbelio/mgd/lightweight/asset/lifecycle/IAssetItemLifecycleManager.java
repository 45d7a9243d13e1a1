/*
 * Defines the lifecycle record kept per asset. Deletes, retains and releases come in through the
 * mutating methods, and the bounds getters and per-call queries read the result. The track methods
 * report references to the asset that are taken or dropped through properties, map entries, other
 * asset items and state items.
 */
package com.belbelio.mgd.lightweight.asset.lifecycle;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.FunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.properties.IAssetProperty;
import com.belbelio.mgd.lightweight.state.IStateItem;
import com.belbelio.mgd.lightweight.state.IStateItemValueWithAssetValue;

import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Tracks when an asset item is live (created and not yet deleted) and when it is retained (still
 * referenced by other assets or state after deletion was requested).
 */
public interface IAssetItemLifecycleManager<ASSET_TYPE extends IAssetItem<?, ? extends IAssetItem.Value<? extends ASSET_TYPE>>> {

	/**
	 * The asset is deleted (or deletion is requested) by the function call
	 */
	void delete(@NonNull FunctionCall functionCall);

	/**
	 * @return the range of calls for which the asset is live
	 */
	@NonNull
	FunctionCallIDRange getAssetLiveBounds();

	/**
	 * @return the range of calls for which the asset is retained
	 */
	@NonNull
	FunctionCallIDRange getAssetRetainedBounds();

	/**
	 * @return the function call that released the asset
	 * @throws IllegalStateException if the asset is not released
	 */
	@NonNull
	FunctionCall getReleasingFunction();

	/**
	 * Asks whether the asset is live at the given call, the per-call form of getAssetLiveBounds.
	 */
	boolean isAssetLive(@NonNull FunctionCallID functionCallID);

	/**
	 * Asks the same question for the retained range.
	 */
	boolean isAssetRetained(@NonNull FunctionCallID functionCallID);

	boolean isDeleted();

	/**
	 * Must be true before getReleasingFunction is called, which otherwise throws
	 * IllegalStateException.
	 */
	boolean isReleased();

	boolean isStatic();

	/**
	 * Records a release or a retain by the given call; together with delete, these shape the
	 * retained range.
	 */
	void release(@NonNull FunctionCall functionCall);

	void retain(@NonNull FunctionCall functionCall);

	/**
	 * The asset came from a midstream attachment that no longer holds it
	 */
	void setIsNotRetainedByMidstreamAttachment(@NonNull FunctionCall fakeFunctionCall);

	<U extends IAssetItem<?, ? extends IAssetItem.Value<? extends U>>> void trackPropertyValueChanged(
			@NonNull IAssetProperty<@Nullable U> property,
			@NonNull FunctionCall functionCall,
			@Nullable U value);

	<K, U extends IAssetItem<?, ? extends IAssetItem.Value<? extends U>>> void trackPropertyValueChangedMapEntry(
			@NonNull IAssetProperty<Map<@NonNull K, @Nullable U>> property,
			@NonNull FunctionCall functionCall,
			@NonNull K key,
			@Nullable U value);

	<THAT_ASSET extends IAssetItem<?, ?>> void trackReleasedFromAssetItem(@NonNull FunctionCall functionCall,
			@NonNull THAT_ASSET assetItem);

	<T extends IStateItem<? extends IStateItemValueWithAssetValue<? super ASSET_TYPE, ?>>> void trackReleasedFromStateItem(
			@NonNull FunctionCall functionCall,
			@NonNull T stateItem);

	<THAT_ASSET extends IAssetItem<?, ?>> void trackRetainedByAssetItem(@NonNull FunctionCall functionCall,
			@NonNull THAT_ASSET assetItem);

	<T extends IStateItem<? extends IStateItemValueWithAssetValue<? super ASSET_TYPE, ?>>> void trackRetainedByStateItem(
			@NonNull FunctionCall functionCall,
			@NonNull T stateItem);
}
