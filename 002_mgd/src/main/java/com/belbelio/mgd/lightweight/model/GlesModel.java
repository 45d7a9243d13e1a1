/*
 * Tracks the GLES contexts of a traced process, each keyed by its EGL context and also kept in a
 * list in registration order. waitForStateForFunction first waits for the EGL model's processor,
 * then finds the context that contains the call, then waits for that context's group processor.
 * The two delete methods pass a context's per-context or per-group assets to
 * LightweightAssetBuilder with a retention predicate.
 */
package com.belbelio.mgd.lightweight.model;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.egl.EglContextAsset;
import com.belbelio.mgd.lightweight.asset.gles.AllGlesAssets;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.model.api.GLESApi;
import com.belbelio.mgd.lightweight.model.internal.AbstractApiModelWithState;
import com.belbelio.mgd.lightweight.processors.IPushProcessor;
import com.belbelio.mgd.lightweight.state.IStateItemContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * The GLES model of a traced process: one {@link GlesContext} per EGL context, grouped by the
 * sharing of their objects.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public final class GlesModel extends AbstractApiModelWithState {

	private final TracedProcess parentProcess;

	/**
	 * The contexts by their EGL context, in creation order of the lists.
	 */
	private final Map<@NonNull EglContextAsset, @NonNull GlesContext> contexts = new HashMap<>();

	// Holds the same contexts as the map, in the order addGlesContext received them; lookups by
	// call scan it in that order.
	private final List<@NonNull GlesContext> contextList = new ArrayList<>();

	public GlesModel(TracedProcess parentProcess) {
		this.parentProcess = parentProcess;
	}

	/**
	 * Registers a newly created context
	 */
	void addGlesContext(GlesContext context) {
		// Both collections are updated under the map's lock, the same lock every reader takes, so
		// readers never see a context in one and not the other. Registering a second context for
		// the same EGL context replaces the map entry but leaves both in the list.
		synchronized (this.contexts) {
			this.contexts.put(context.getEglContextAsset(), context);
			this.contextList.add(context);
		}
	}

	/**
	 * Marks the assets of a context that a midstream trace does not keep as no longer retained
	 */
	public void deleteAllAssetsForContextForMidstreamTrace(GlesContext context,
			ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			FunctionCall functionCall,
			Predicate<@NonNull IAssetItem<GLESApi, ?>> isRetained) {
		LightweightAssetBuilder.deleteAssetHelper(functionCall, isRetained, context.getPerContextAssets());
	}

	/**
	 * Marks the shared assets of a context's group that a midstream trace does not keep as no
	 * longer retained
	 */
	public void deleteAllAssetsForContextGroupForMidstreamTrace(GlesContext context,
			ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			FunctionCall functionCall,
			Predicate<@NonNull IAssetItem<GLESApi, ?>> isRetained) {
		// Same as the per-context version, but over the assets held by the context's group.
		LightweightAssetBuilder.deleteAssetHelper(functionCall, isRetained, context.getPerContextGroupAssets());
	}

	/**
	 * @return the context made for the EGL context, or null if there is none yet
	 */
	public @Nullable GlesContext getContextForEGLContext(EglContextAsset eglContext) {
		synchronized (this.contexts) {
			return this.contexts.get(eglContext);
		}
	}

	/**
	 * @return the context that holds the GLES call, or null
	 */
	public @Nullable GlesContext getContextForFunctionCall(FunctionCall functionCall) {
		synchronized (this.contexts) {
			// Linear scan: the first context in registration order that contains the call wins.
			for (final GlesContext context : this.contextList) {
				if (context.containsFunctionCall(functionCall)) {
					return context;
				}
			}
			// Null means no registered context contains the call yet.
			return null;
		}
	}

	@Override
	public String getCoreLoggingSourceKey() {
		return this.parentProcess.getCoreLoggingSourceKey();
	}

	public TracedProcess getParentProcess() {
		return this.parentProcess;
	}

	// Reads nothing from this model; the assets come straight from the group.
	public AllGlesAssets.PerContextGroupAssets getPerContextGroupAssets(GlesContextGroup group) {
		return group.getPerContextGroupAssets();
	}

	/**
	 * Waits for the context group of the call's context to process it and returns that context's
	 * state. A GLES call is only put in a context once the EGL model has processed it, so the EGL
	 * model is waited for first.
	 */
	@Override
	public @Nullable IStateItemContainer waitForStateForFunction(ICoreProgressMonitor monitor, FunctionCall functionCall) {
		// Calls of any other API spec get null at once, without waiting.
		if (!KapiSpec.GLES_2.equals(functionCall.getFunctionSpec().getKapiSpec())) {
			return null;
		}
		// The monitor's cancelled flag is polled through the supplier. If the wait reports false,
		// no state is returned.
		if (!IPushProcessor.waitForFunctionCallToBeProcessed(this.parentProcess.getEglModel().getProcessor(),
				functionCall, () -> monitor.isCancelled())) {
			return null;
		}
		// Null here means no context contains the call even after EGL processing.
		final GlesContext context = getContextForFunctionCall(functionCall);
		if (context == null) {
			return null;
		}
		// The wait is on the processor of the context's group. Once it returns true, the context's
		// own state items are returned.
		if (IPushProcessor.waitForFunctionCallToBeProcessed(context.getContextGroup().getProcessor(), functionCall,
				() -> monitor.isCancelled())) {
			return context.getGlesStateItems();
		}
		return null;
	}
}
