/*
 * Defines the contract that every lightweight asset type meets, tying each asset type to its own
 * value type through the recursive VALUE_TYPE bound, so a value's getAssetObject gives back an
 * asset of that same value type. Callers record the calls that touch an asset with
 * addFunctionCall. They read its fixed identity through the creating call, id, unique instance id
 * and table spec, and read its lifecycle through the lifecycle manager. They then ask for its
 * value at a given FunctionCallID, either as a future run on a supplied executor or by blocking in
 * waitForValue. Both value paths take the same processor callbacks for the asset's API model.
 */
package com.belbelio.mgd.lightweight.asset;

import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.CompletableProgressFuture;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManager;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.properties.IAssetProperty;
import com.belbelio.mgd.lightweight.util.ICacheableByFunctionCall;
import com.belbelio.mgd.lightweight.util.IFunctionCallContainer;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * An API object (buffer, texture, context, ...) of the lightweight model. It holds the function
 * calls that concern it; its value at any call is computed on demand by its value processor.
 *
 * @param <API_MODEL> the API model the asset belongs to
 * @param <VALUE_TYPE> the type of the asset's value
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public interface IAssetItem<API_MODEL, VALUE_TYPE extends IAssetItem.Value<? extends IAssetItem<API_MODEL, VALUE_TYPE>>>
		extends IFunctionCallContainer {

	/**
	 * The value of an asset at a point of the function call timeline.
	 *
	 * @param <ASSET_TYPE> the asset type
	 */
	interface Value<ASSET_TYPE extends IAssetItem<?, ?>> extends ICacheableByFunctionCall {
		/**
		 * @return the asset this is a value of
		 */
		ASSET_TYPE getAssetObject();
	}

	/**
	 * Records a function call that concerns the asset
	 */
	void addFunctionCall(FunctionCall functionCall);

	/**
	 * @return the keys of all the asset's properties
	 */
	List<IAssetProperty<?>> getAllProperties();

	// Carries the asset table, whose scope ScopedAssetContainerMap compares against its own scope
	// to decide which scoped container accepts the asset.
	AssetTableSpec getAssetTableSpec();

	/**
	 * @return the asset's type, as shown to the user
	 */
	String getAssetTypeLabel();

	// The call that created the asset; every concrete constructor in this package takes it as its
	// first argument.
	FunctionCall getCreatingFunction();

	// The identity used for lookups; the EGL global container uses it with a call ID to find the
	// last display created under that id at or before the call.
	AssetItemID getId();

	/**
	 * @return the assets that the asset's creation-time properties refer to
	 */
	Set<@NonNull IAssetItem<API_MODEL, ?>> getImmutablePropertyAssetDependencies();

	// Answers per-call lifecycle questions; AllEglAssets asks it isAssetLive or isAssetRetained at
	// a FunctionCallID to filter lookup results.
	IAssetItemLifecycleManager<?> getLifecycleManager();

	// The concrete constructors fill this with NO_UNIQUE_INSTANCE_ID unless one is given, and the
	// EGL context's trace factory derives it from the midstream attachment.
	UniqueInstanceId getUniqueInstanceId();

	/**
	 * Computes the asset's value at a call on the executor
	 */
	CompletableProgressFuture<@NonNull VALUE_TYPE> getValue(Executor executor,
			ILightweightAssetProcessorCallbacks<API_MODEL> callbacks,
			FunctionCallID at);

	// Blocking form of getValue, with no executor parameter; any failure while computing the value
	// is thrown to the caller as an Exception.
	VALUE_TYPE waitForValue(ILightweightAssetProcessorCallbacks<API_MODEL> callbacks, FunctionCallID at)
			throws Exception;

	// Same blocking lookup, but reports progress through the given monitor while the value is
	// computed.
	VALUE_TYPE waitForValue(ILightweightAssetProcessorCallbacks<API_MODEL> callbacks,
			ICoreProgressMonitor progressMonitor,
			FunctionCallID at) throws Exception;
}
