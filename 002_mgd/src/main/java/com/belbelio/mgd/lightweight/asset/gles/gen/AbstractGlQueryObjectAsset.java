/*
 * Represents a GLES query object as an asset item whose state over a closed range of function call
 * IDs is held in an immutable Value of three properties: the query result, the query target and
 * whether the result is available. The asset class exposes the property descriptors, a fixed asset
 * table spec and a lifecycle manager built in its constructor. It delegates value construction to
 * the GLES query value processor, either computing from scratch up to a call ID or updating a
 * prior value. The property order is the same in the superclass call, the fields and
 * getAllProperties.
 */
package com.belbelio.mgd.lightweight.asset.gles.gen;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.gles.GlQueryObjectAsset;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItem;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemValue;
import com.belbelio.mgd.lightweight.asset.lifecycle.DeletableAssetLifecycleManager;
import com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManager;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.gles.GlesAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.properties.IAssetProperty;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimpleAssetProperty;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Abstract base class for <code>GlQueryObjectAsset</code>.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public abstract class AbstractGlQueryObjectAsset extends AbstractAssetItem<GLESApi, GlQueryObjectAsset.Value> {

    /**
     * Value type for Asset items.
     */
    public static abstract class Value extends AbstractAssetItemValue<GlQueryObjectAsset> {

        /**
         * The result and availability values carry non-null Long and Boolean contents, while the
         * target may hold null, as the type annotations state.
         */
        private final IAssetPropertyValue<@NonNull Long> queryResult;
        private final IAssetPropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> queryTarget;
        private final IAssetPropertyValue<@NonNull Boolean> resultAvailable;

        /**
         * The same three values go to the superclass and into typed fields in the order result,
         * target, availability, which also matches getAllProperties.
         */
        public Value(ClosedFunctionCallIDRange functionCallRange, GlQueryObjectAsset assetObject,
                IAssetPropertyValue<@NonNull Long> queryResult,
                IAssetPropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> queryTarget,
                IAssetPropertyValue<@NonNull Boolean> resultAvailable) {

            super(functionCallRange, assetObject, queryResult, queryTarget, resultAvailable);

            // The typed copies let the getters return precise generic types without casting.
            this.queryResult = queryResult;
            this.queryTarget = queryTarget;
            this.resultAvailable = resultAvailable;
        }

        public final IAssetPropertyValue<@NonNull Long> getQueryResult() {

            return queryResult;
        }

        public final IAssetPropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> getQueryTarget() {

            return queryTarget;
        }

        public final IAssetPropertyValue<@NonNull Boolean> getResultAvailable() {

            return resultAvailable;
        }

        @Override
        public String toString() {

            StringBuilder result = new StringBuilder();
            // The output has the shape GlQueryObjectAsset#<id>.Value@<range>{queryResult = ...,
            // queryTarget = ..., resultAvailable = ...}.
            result.append("GlQueryObjectAsset#").append(getAssetObject().getId()).append(".Value@").append(getValidFunctionCallRange()).append("{").
                    append("queryResult = ").append(getQueryResult()).append(", ").
                    append("queryTarget = ").append(getQueryTarget()).append(", ").
                    append("resultAvailable = ").append(getResultAvailable()).append("}");

            return result.toString();
        }
    }

    // The descriptor names match the Value field names, and each descriptor's generic type matches
    // its field's nullness.
    public static class GlQueryObjectAssetProperties {
        public static final SimpleAssetProperty<@NonNull Long> PROPERTY_QUERY_RESULT = new SimpleAssetProperty<>("queryResult");
        public static final SimpleAssetProperty<@Nullable AbstractConstantOrAliasSpecExtended> PROPERTY_QUERY_TARGET = new SimpleAssetProperty<>(
                "queryTarget");
        public static final SimpleAssetProperty<@NonNull Boolean> PROPERTY_RESULT_AVAILABLE = new SimpleAssetProperty<>(
                "resultAvailable");
    }

    // This is built once per asset in the constructor and returned by getLifecycleManager.
    private final IAssetItemLifecycleManager<GlQueryObjectAsset> lifecycleManager;

    protected AbstractGlQueryObjectAsset(FunctionCall creatingFunctionCall, AssetItemID id, UniqueInstanceId uniqueInstanceId) {

        super(creatingFunctionCall, id, uniqueInstanceId);

        // The cast throws ClassCastException during construction unless the subclass is a
        // GlQueryObjectAsset.
        GlQueryObjectAsset thisTyped = (GlQueryObjectAsset) this;
        lifecycleManager = new DeletableAssetLifecycleManager<>(thisTyped, lifecycleManagerPrivateInterface);
    }

    // Each call returns a new unmodifiable list. The suppression covers the generic varargs array
    // built by Arrays.asList.
    @SuppressWarnings("unchecked")
    @Override
    public List<IAssetProperty<?>> getAllProperties() {

        return Collections.unmodifiableList(
                Arrays.asList(GlQueryObjectAssetProperties.PROPERTY_QUERY_RESULT,
                        GlQueryObjectAssetProperties.PROPERTY_QUERY_TARGET,
                        GlQueryObjectAssetProperties.PROPERTY_RESULT_AVAILABLE));
    }

    @Override
    public String getAssetTypeLabel() {
        return "GlQueryObjectAsset";
    }

    // The full computation passes this asset, cast to its concrete type, to the processor
    // singleton along with the last call ID to process.
    @Override
    protected GlQueryObjectAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            ICoreProgressMonitor progressMonitor, FunctionCallID lastCallID) throws Exception {

        return GlesAssetValueProcessor.GlQueryObjectAssetValueProcessor.INSTANCE.execute(callbacks, progressMonitor, (GlQueryObjectAsset) this,
                lastCallID);
    }

    // The incremental update advances fromValue to lastCallID, reaching the asset through
    // fromValue rather than taking it as a parameter.
    @Override
    protected GlQueryObjectAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            ICoreProgressMonitor progressMonitor, GlQueryObjectAsset.Value fromValue, FunctionCallID lastCallID) throws Exception {

        return GlesAssetValueProcessor.GlQueryObjectAssetValueProcessor.INSTANCE.update(callbacks, progressMonitor, fromValue, lastCallID);
    }

    // The spec is fixed to the GLES_2 query traits table for every instance.
    @Override
    public AssetTableSpec getAssetTableSpec() {

        return KapiSpec.GLES_2.assetTables.QUERY_TRAITS.SPEC;
    }

    // This prints only the id and the creating function, while property state is printed by
    // Value.toString.
    @Override
    public String toString() {

        StringBuilder result = new StringBuilder();
        result.append("GlQueryObjectAsset#").append(getId()).append("@").append(getCreatingFunction()).append("{").
                append("}");

        return result.toString();
    }

    @Override
    public IAssetItemLifecycleManager<GlQueryObjectAsset> getLifecycleManager() {

        return lifecycleManager;
    }

    // The empty set means this type declares no dependencies on other assets through immutable
    // properties.
    @Override
    public @NonNull Set<@NonNull IAssetItem<GLESApi, ?>> getImmutablePropertyAssetDependencies() {

        return Collections.emptySet();
    }
}
