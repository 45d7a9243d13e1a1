/*
 * Gives scripts the API state in effect at one function call. A static block merges GLES and EGL
 * state specs into one shared name list and map, and calls from other APIs get empty ones. A
 * lookup walks every state-bearing API model of the call's process, waits for its state container
 * for the call, and turns the first matching item into a proxy. Non-indexed values are computed
 * through futures run on one shared single-thread executor and mapped to typed proxies by
 * NonIndexedStateVisitor; indexed items become an IndexedStateValuesProxy holding one proxy per
 * index. Failed computations are logged and the item is dropped, so results can have gaps.
 */
package com.belbelio.mgd.core.scripting;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.CompletableProgressFuture;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.core.util.NamedRunnableThreadPoolExecutor;
import com.belbelio.mgd.core.util.NamedThreadFactory;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.StateSpec;
import com.belbelio.mgd.kapi.gen.Api;
import com.belbelio.mgd.lightweight.model.IApiModelWithState;
import com.belbelio.mgd.lightweight.state.IIndexedStateItem;
import com.belbelio.mgd.lightweight.state.IIndexedStateItemChild;
import com.belbelio.mgd.lightweight.state.IStateItem;
import com.belbelio.mgd.lightweight.state.IStateItemContainer;
import com.belbelio.mgd.lightweight.state.IStateItemValue;
import com.belbelio.mgd.lightweight.state.value.AssetStateItemValue;
import com.belbelio.mgd.lightweight.state.value.BooleanStateItemValue;
import com.belbelio.mgd.lightweight.state.value.EnumAssetStateItemValue;
import com.belbelio.mgd.lightweight.state.value.EnumStateItemValue;
import com.belbelio.mgd.lightweight.state.value.FloatStateItemValue;
import com.belbelio.mgd.lightweight.state.value.IntegerStateItemValue;
import com.belbelio.mgd.lightweight.state.value.RGBAStateItemValue;
import com.belbelio.mgd.lightweight.state.value.StringStateItemValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class FunctionCallStatesProxy implements ProxyObject {
	/**
	 * Maps each concrete value class to its matching typed proxy; a new visitor is made for each
	 * conversion.
	 */
	private static final class NonIndexedStateVisitor implements IStateItemValue.IStateItemValueVisitor<@NonNull IStateValueProxy> {
		@Override
		public IStateValueProxy visit(BooleanStateItemValue booleanStateItemValue) {
			return new BooleanStateValueProxy(booleanStateItemValue);
		}

		@Override
		public IStateValueProxy visit(AssetStateItemValue<?> assetStateItemValue) {
			return new AssetStateValueProxy(assetStateItemValue);
		}

		@Override
		public IStateValueProxy visit(EnumAssetStateItemValue<?> enumAssetStateItemValue) {
			// An enum-valued asset becomes a constant asset proxy, unlike plain assets on the line
			// above it.
			return new ConstantAssetStateValueProxy(enumAssetStateItemValue);
		}

		@Override
		public IStateValueProxy visit(EnumStateItemValue enumStateItemValue) {
			return new ConstantStateValueProxy(enumStateItemValue);
		}

		@Override
		public IStateValueProxy visit(FloatStateItemValue floatStateItemValue) {
			return new FloatStateValueProxy(floatStateItemValue);
		}

		@Override
		public IStateValueProxy visit(IntegerStateItemValue integerStateItemValue) {
			return new IntegerStateValueProxy(integerStateItemValue);
		}

		@Override
		public IStateValueProxy visit(StringStateItemValue stringStateItemValue) {
			return new StringStateValueProxy(stringStateItemValue);
		}

		@Override
		public IStateValueProxy visit(RGBAStateItemValue rgbaStateItemValue) {
			return new RGBAStateValueProxy(rgbaStateItemValue);
		}
	}

	/**
	 * One worker thread with an unbounded LinkedBlockingQueue, so state computations from every
	 * proxy run one at a time in submission order.
	 */
	private static final @NonNull NamedRunnableThreadPoolExecutor executor = new NamedRunnableThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS,
	                                                                                                              new LinkedBlockingQueue<>(),
	                                                                                                              new NamedThreadFactory("StateValueProxy calculator"));
	//@formatter:off
	private static final @NonNull ArrayList<@NonNull String> GL_EGL_STATE_NAMES = new ArrayList<>();
	/**
	 * A HashMap has no order, so the name list alone sets the order scripts see.
	 */
	private static final @NonNull Map<@NonNull String, StateSpec> GL_EGL_STATE_SPEC_MAP = new HashMap<>();
	//@formatter:on

	static {
		// GLES is read first, so the name list holds GLES names in spec order followed by EGL-only
		// names.
		initStateSpecs(KapiSpec.GLES_2.getApi(), GL_EGL_STATE_NAMES, GL_EGL_STATE_SPEC_MAP);
		initStateSpecs(KapiSpec.EGL_2.getApi(), GL_EGL_STATE_NAMES, GL_EGL_STATE_SPEC_MAP);
	}

	private final @NonNull FunctionCall functionCall;
	private final @NonNull List<@NonNull String> stateNames;
	private final @NonNull Map<@NonNull String, StateSpec> stateSpecMap;

	FunctionCallStatesProxy(final @NonNull FunctionCall functionCall) {
		this.functionCall = functionCall;
		final KapiSpec api = functionCall.getFunctionSpec().getKapiSpec();

		if (KapiSpec.EGL_2.equals(api) || KapiSpec.GLES_2.equals(api)) {
			stateNames = GL_EGL_STATE_NAMES;
			stateSpecMap = GL_EGL_STATE_SPEC_MAP;
		} else {
			// Currently states are supported only for OpenGL ES and EGL.
			stateNames = NullUtils.EMPTY_LIST;
			// The shared empty constants mean every lookup on these calls returns null and size is
			// zero.
			stateSpecMap = NullUtils.EMPTY_MAP;
		}
	}

	private static void initStateSpecs(@NonNull Api api, @NonNull ArrayList<@NonNull String> stateNames, @NonNull Map<@NonNull String, StateSpec> stateSpecMap) {
		final List<StateSpec> specs = api.getStates().getState();

		stateNames.ensureCapacity(specs.size());
		for (final StateSpec spec : specs) {
			@NonNull
			final String name = NullUtils.neverNull(spec.getName());
			// A name seen before is not added to the list again. The stored spec is replaced only
			// when it is non-indexed, so an indexed spec wins: GLES non-indexed then EGL indexed
			// under one name leaves the indexed spec, and a later spec never displaces an indexed
			// one.
			final StateSpec existingSpec = stateSpecMap.get(name);
			if (existingSpec == null) {
				stateNames.add(name);
				stateSpecMap.put(name, spec);
			} else if (!existingSpec.isIndexed()) {
				// Checked only when assertions are enabled; without them a second non-indexed spec
				// still replaces the first.
				assert spec.isIndexed() : "Replacing a non-indexed state with another non-indexed state.";
				stateSpecMap.put(name, spec);
			}
		}
	}

	@Override
	public boolean proxyEquals(@Nullable ProxyObject other) {
		if (other instanceof FunctionCallStatesProxy) {
			return functionCall.equals(((FunctionCallStatesProxy)other).functionCall);
		}
		return false;
	}

	public @NonNull List<@NonNull String> getStateNames() {
		return stateNames;
	}

	public int size() {
		return stateNames.size();
	}

	/**
	 * Returns null for unknown names, for every name on non-GLES/EGL calls, and when no model
	 * holds the item or its value failed.
	 */
	public @Nullable IStateValueProxy getStateValue(String stateName) {
		final @Nullable StateSpec spec = stateSpecMap.get(stateName);
		if (spec == null) {
			return null;
		}

		@NonNull List<@NonNull IApiModelWithState> apisWithState = functionCall.getModel().getParentProcessTarget()
		                                                                       .getLightweightProcess().getAllApiModelsWithState();
		for (final IApiModelWithState apiWithState : apisWithState) {
			// This can block while the model produces state for the call; a null container means
			// this model has none, and the next model is tried.
			IStateItemContainer stateItems = apiWithState.waitForStateForFunction(ICoreProgressMonitor.NULL_MONITOR, functionCall);
			if (stateItems == null) {
				continue;
			}
			// The spec's indexed flag picks the lookup, and the first model holding the item ends
			// the search.
			if (spec.isIndexed()) {
				final @Nullable IIndexedStateItem<?> stateItem = stateItems.lookupIndexedStateItem(spec);
				if (stateItem != null) {
					return createStateValueProxy(functionCall, stateItem);
				}
			} else {
				final @Nullable IStateItem<?> stateItem = stateItems.lookupStateItem(spec);
				if (stateItem != null) {
					return createStateValueProxy(functionCall, stateItem);
				}
			}
		}
		return null;
	}

	/**
	 * Never returns null despite the annotation. Indices whose child is missing or whose value
	 * fails are skipped: with four indices and index 2 missing, the result holds three proxies, so
	 * list positions stop matching state indices after the gap.
	 */
	private static @Nullable IStateValueProxy createStateValueProxy(final @NonNull FunctionCall functionCall, final @NonNull IIndexedStateItem<?> stateItem) {
		final List<@NonNull IStateValueProxy> values = new ArrayList<>();
		final int size = stateItem.getIndexCount();

		for (int index = 0; index < size; index++) {
			final @Nullable IIndexedStateItemChild<?> indexedItem = stateItem.getItemForIndex(index);
			if (indexedItem != null) {
				// The child is passed to the non-indexed overload, so each index is computed on
				// the shared executor.
				final @Nullable IStateValueProxy proxy = createStateValueProxy(functionCall, indexedItem);
				if (proxy != null) {
					values.add(proxy);
				}
			}
		}
		return new IndexedStateValuesProxy(values);
	}

	private static @Nullable IStateValueProxy createStateValueProxy(final @NonNull FunctionCall functionCall, final @NonNull IStateItem<?> stateItem) {
		final IStateItemValue<?> stateItemValue = getStateItemValue(functionCall, stateItem);
		if (stateItemValue == null) {
			return null;
		}
		return stateItemValue.accept(new NonIndexedStateVisitor());
	}

	private static @Nullable IStateItemValue<?> getStateItemValue(final @NonNull FunctionCall functionCall, final @NonNull IStateItem<?> stateItem) {
		// The computation runs on the shared executor for this call's ID, and get() waits with no
		// time limit.
		final @NonNull CompletableProgressFuture<? extends @NonNull IStateItemValue<?>> future = stateItem.getValue(executor, functionCall.getID());
		IStateItemValue<?> stateItemValue = null;
		try {
			stateItemValue = future.get();
		} catch (InterruptedException | ExecutionException e) {
			// Interruption or a failed computation is logged and reported as null, so callers drop
			// the item instead of failing the script.
			CoreLogging.severe(null, e, "Failed to calculate state for user scripting.");
		}
		return stateItemValue;
	}

	/**
	 * Collects every item from every model that has state for the call: per model, non-indexed
	 * items first, then indexed ones. The items are not filtered by the spec map, so calls outside
	 * GLES and EGL can still get values. Dropped failures mean the list size and order need not
	 * match getStateNames.
	 */
	public @NonNull List<@NonNull IStateValueProxy> getStateValues() {
		@NonNull
		final List<@NonNull IStateValueProxy> states = new ArrayList<>(stateSpecMap.size());
		@NonNull List<@NonNull IApiModelWithState> apisWithState = functionCall.getModel().getParentProcessTarget()
		                                                                       .getLightweightProcess().getAllApiModelsWithState();

		for (final IApiModelWithState apiWithState : apisWithState) {
			IStateItemContainer stateItems = apiWithState.waitForStateForFunction(ICoreProgressMonitor.NULL_MONITOR, functionCall);
			if (stateItems == null) {
				// Like getStateValue, a model without state for this call is skipped.
				continue;
			}

			for (final IStateItem<?> state : stateItems.getAllStateItems()) {
				final @Nullable IStateValueProxy stateValueProxy = createStateValueProxy(functionCall, state);
				if (stateValueProxy != null) {
					states.add(stateValueProxy);
				}
			}
			for (final IIndexedStateItem<?> state : stateItems.getAllIndexedStateItems()) {
				final @Nullable IStateValueProxy stateValueProxy = createStateValueProxy(functionCall, state);
				if (stateValueProxy != null) {
					states.add(stateValueProxy);
				}
			}
		}
		return states;
	}
}
