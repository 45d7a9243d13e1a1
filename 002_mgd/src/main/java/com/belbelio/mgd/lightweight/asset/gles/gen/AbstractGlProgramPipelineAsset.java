/*
 * Represents a GLES program pipeline as an asset item whose state over a closed range of function
 * call IDs is held in an immutable Value of seven program references, one for the active program
 * and one for each shader stage. The asset class supplies the property descriptors, the asset
 * table spec and a lifecycle manager. It hands value building to the GLES value processor
 * singleton: one overload computes a value up to a call ID, and the other updates an existing
 * value. The property order passed to the Value superclass, the fields and getAllProperties is the
 * same alphabetical order. Concrete subclasses must be GlProgramPipelineAsset, because the
 * constructor casts this.
 */
package com.belbelio.mgd.lightweight.asset.gles.gen;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.gles.GlProgramAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlProgramPipelineAsset;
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
 * Abstract base class for <code>GlProgramPipelineAsset</code>.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public abstract class AbstractGlProgramPipelineAsset extends AbstractAssetItem<GLESApi, GlProgramPipelineAsset.Value> {

    /**
     * Value type for Asset items.
     */
    public static abstract class Value extends AbstractAssetItemValue<GlProgramPipelineAsset> {

        /**
         * Each field holds a property value whose content may be a null GlProgramAsset, while the
         * field itself is non-null under the class's null default.
         */
        private final IAssetPropertyValue<@Nullable GlProgramAsset> activeProgram;
        private final IAssetPropertyValue<@Nullable GlProgramAsset> computeShader;
        private final IAssetPropertyValue<@Nullable GlProgramAsset> fragmentShader;
        private final IAssetPropertyValue<@Nullable GlProgramAsset> geometryShader;
        private final IAssetPropertyValue<@Nullable GlProgramAsset> tessControlShader;
        private final IAssetPropertyValue<@Nullable GlProgramAsset> tessEvaluationShader;
        private final IAssetPropertyValue<@Nullable GlProgramAsset> vertexShader;

        /**
         * The seven values go both to the superclass constructor and into typed fields, in the
         * same order as getAllProperties, so keep all three aligned when adding or removing a
         * property.
         */
        public Value(ClosedFunctionCallIDRange functionCallRange, GlProgramPipelineAsset assetObject,
                IAssetPropertyValue<@Nullable GlProgramAsset> activeProgram,
                IAssetPropertyValue<@Nullable GlProgramAsset> computeShader,
                IAssetPropertyValue<@Nullable GlProgramAsset> fragmentShader,
                IAssetPropertyValue<@Nullable GlProgramAsset> geometryShader,
                IAssetPropertyValue<@Nullable GlProgramAsset> tessControlShader,
                IAssetPropertyValue<@Nullable GlProgramAsset> tessEvaluationShader,
                IAssetPropertyValue<@Nullable GlProgramAsset> vertexShader) {

            super(functionCallRange, assetObject, activeProgram, computeShader, fragmentShader, geometryShader, tessControlShader,
                    tessEvaluationShader, vertexShader);

            // Keeping typed copies lets each getter return the exact generic type without casting
            // anything the superclass stores.
            this.activeProgram = activeProgram;
            this.computeShader = computeShader;
            this.fragmentShader = fragmentShader;
            this.geometryShader = geometryShader;
            this.tessControlShader = tessControlShader;
            this.tessEvaluationShader = tessEvaluationShader;
            this.vertexShader = vertexShader;
        }

        /**
         * The getters are final, so toString and any callers always see the exact instances passed
         * to the constructor.
         */
        public final IAssetPropertyValue<@Nullable GlProgramAsset> getActiveProgram() {

            return activeProgram;
        }

        public final IAssetPropertyValue<@Nullable GlProgramAsset> getComputeShader() {

            return computeShader;
        }

        public final IAssetPropertyValue<@Nullable GlProgramAsset> getFragmentShader() {

            return fragmentShader;
        }

        public final IAssetPropertyValue<@Nullable GlProgramAsset> getGeometryShader() {

            return geometryShader;
        }

        public final IAssetPropertyValue<@Nullable GlProgramAsset> getTessControlShader() {

            return tessControlShader;
        }

        public final IAssetPropertyValue<@Nullable GlProgramAsset> getTessEvaluationShader() {

            return tessEvaluationShader;
        }

        public final IAssetPropertyValue<@Nullable GlProgramAsset> getVertexShader() {

            return vertexShader;
        }

        @Override
        public String toString() {

            StringBuilder result = new StringBuilder();
            // The output has the shape GlProgramPipelineAsset#<id>.Value@<range>{activeProgram =
            // ..., computeShader = ..., ..., vertexShader = ...}, which ties each dump to its
            // asset and to the call range it is valid for.
            result.append("GlProgramPipelineAsset#").append(getAssetObject().getId()).append(".Value@").append(getValidFunctionCallRange()).append("{").
                    append("activeProgram = ").append(getActiveProgram()).append(", ").
                    append("computeShader = ").append(getComputeShader()).append(", ").
                    append("fragmentShader = ").append(getFragmentShader()).append(", ").
                    append("geometryShader = ").append(getGeometryShader()).append(", ").
                    append("tessControlShader = ").append(getTessControlShader()).append(", ").
                    append("tessEvaluationShader = ").append(getTessEvaluationShader()).append(", ").
                    append("vertexShader = ").append(getVertexShader()).append("}");

            return result.toString();
        }
    }

    // There is one static descriptor per property, shared by every asset of this type. The name
    // strings match the Value field names and the labels used in toString.
    public static class GlProgramPipelineAssetProperties {
        public static final SimpleAssetProperty<@Nullable GlProgramAsset> PROPERTY_ACTIVE_PROGRAM = new SimpleAssetProperty<>(
                "activeProgram");
        public static final SimpleAssetProperty<@Nullable GlProgramAsset> PROPERTY_COMPUTE_SHADER = new SimpleAssetProperty<>(
                "computeShader");
        public static final SimpleAssetProperty<@Nullable GlProgramAsset> PROPERTY_FRAGMENT_SHADER = new SimpleAssetProperty<>(
                "fragmentShader");
        public static final SimpleAssetProperty<@Nullable GlProgramAsset> PROPERTY_GEOMETRY_SHADER = new SimpleAssetProperty<>(
                "geometryShader");
        public static final SimpleAssetProperty<@Nullable GlProgramAsset> PROPERTY_TESS_CONTROL_SHADER = new SimpleAssetProperty<>(
                "tessControlShader");
        public static final SimpleAssetProperty<@Nullable GlProgramAsset> PROPERTY_TESS_EVALUATION_SHADER = new SimpleAssetProperty<>(
                "tessEvaluationShader");
        public static final SimpleAssetProperty<@Nullable GlProgramAsset> PROPERTY_VERTEX_SHADER = new SimpleAssetProperty<>(
                "vertexShader");
    }

    // This is created once in the constructor and returned unchanged by getLifecycleManager, so
    // every caller shares the same manager for this asset.
    private final IAssetItemLifecycleManager<GlProgramPipelineAsset> lifecycleManager;

    protected AbstractGlProgramPipelineAsset(FunctionCall creatingFunctionCall, AssetItemID id,
            UniqueInstanceId uniqueInstanceId) {

        super(creatingFunctionCall, id, uniqueInstanceId);

        // The cast throws ClassCastException during construction if a subclass is not a
        // GlProgramPipelineAsset. The lifecycle manager and the value processors both need the
        // concrete type.
        GlProgramPipelineAsset thisTyped = (GlProgramPipelineAsset) this;
        lifecycleManager = new DeletableAssetLifecycleManager<>(thisTyped, lifecycleManagerPrivateInterface);
    }

    // Each call builds a new unmodifiable list, so callers cannot reorder or extend the property
    // set. The suppression covers the generic varargs array that Arrays.asList creates.
    @SuppressWarnings("unchecked")
    @Override
    public List<IAssetProperty<?>> getAllProperties() {

        return Collections.unmodifiableList(Arrays.asList(
                GlProgramPipelineAssetProperties.PROPERTY_ACTIVE_PROGRAM,
                GlProgramPipelineAssetProperties.PROPERTY_COMPUTE_SHADER,
                GlProgramPipelineAssetProperties.PROPERTY_FRAGMENT_SHADER,
                GlProgramPipelineAssetProperties.PROPERTY_GEOMETRY_SHADER,
                GlProgramPipelineAssetProperties.PROPERTY_TESS_CONTROL_SHADER,
                GlProgramPipelineAssetProperties.PROPERTY_TESS_EVALUATION_SHADER,
                GlProgramPipelineAssetProperties.PROPERTY_VERTEX_SHADER));
    }

    // This label is the same text as the prefix both toString methods print.
    @Override
    public String getAssetTypeLabel() {
        return "GlProgramPipelineAsset";
    }

    // This is the full computation: the processor singleton receives this asset, cast to its
    // concrete type, and the last call ID that bounds the value it computes.
    @Override
    protected GlProgramPipelineAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            ICoreProgressMonitor progressMonitor, FunctionCallID lastCallID) throws Exception {

        return GlesAssetValueProcessor.GlProgramPipelineAssetValueProcessor.INSTANCE.execute(callbacks, progressMonitor,
                (GlProgramPipelineAsset) this, lastCallID);
    }

    // This is the incremental path: the processor starts from fromValue and advances it to
    // lastCallID. The asset is not passed, since fromValue already exposes it through
    // getAssetObject.
    @Override
    protected GlProgramPipelineAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            ICoreProgressMonitor progressMonitor, GlProgramPipelineAsset.Value fromValue, FunctionCallID lastCallID) throws Exception {

        return GlesAssetValueProcessor.GlProgramPipelineAssetValueProcessor.INSTANCE.update(callbacks, progressMonitor, fromValue,
                lastCallID);
    }

    // The spec always comes from the GLES_2 program pipeline traits table, whatever the asset's
    // state.
    @Override
    public AssetTableSpec getAssetTableSpec() {

        return KapiSpec.GLES_2.assetTables.PROGRAM_PIPELINE_TRAITS.SPEC;
    }

    // Only the id and the creating function are printed, and the braces stay empty because
    // per-call state lives in Value and has its own toString.
    @Override
    public String toString() {

        StringBuilder result = new StringBuilder();
        result.append("GlProgramPipelineAsset#").append(getId()).append("@").append(getCreatingFunction()).append("{").
                append("}");

        return result.toString();
    }

    @Override
    public IAssetItemLifecycleManager<GlProgramPipelineAsset> getLifecycleManager() {

        return lifecycleManager;
    }

    // The empty set means this type declares no asset dependencies through immutable properties.
    // The program references are all tracked as Value properties instead.
    @Override
    public @NonNull Set<@NonNull IAssetItem<GLESApi, ?>> getImmutablePropertyAssetDependencies() {

        return Collections.emptySet();
    }
}
