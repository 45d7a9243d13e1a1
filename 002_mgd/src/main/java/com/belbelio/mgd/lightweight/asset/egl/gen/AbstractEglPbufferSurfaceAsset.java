/*
 * Models an EGL pbuffer surface as a kind of EglSurfaceAsset whose parent is an EglDisplayAsset.
 * On top of the inherited surface properties, its Value snapshots carry a bound texture and a
 * source context. The asset itself passes only the config to the surface base class. Values come
 * from the shared EglPbufferSurfaceAssetValueProcessor, which either builds one up to a function
 * call ID or updates an existing one. The constructor installs an auto-retained lifecycle manager,
 * and the config is reported as the asset's dependency.
 */
package com.belbelio.mgd.lightweight.asset.egl.gen;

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
import com.belbelio.mgd.lightweight.asset.egl.EglConfigAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglContextAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglDisplayAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglPbufferSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.lifecycle.AutoRetainedAssetLifecycleManager;
import com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManager;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.egl.EglAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.properties.IAssetProperty;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimpleAssetProperty;
import com.belbelio.mgd.lightweight.model.api.EGLApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * The concrete subclass must be EglPbufferSurfaceAsset, because the constructor and both processor
 * calls cast this to it.
 */
@SuppressWarnings({"javadoc", "nls"})
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public abstract class AbstractEglPbufferSurfaceAsset
    extends EglSurfaceAsset<EglPbufferSurfaceAsset, EglPbufferSurfaceAsset.Value>
{
    // Extends the surface property holder, so the inherited surface keys can also be reached
    // through this class next to the two pbuffer keys.
    public static class EglPbufferSurfaceAssetProperties
        extends AbstractEglSurfaceAsset.EglSurfaceAssetProperties
    {
        /**
         * Both keys exist only in Value snapshots, and neither has an immutable counterpart on the
         * asset.
         */
        public static final SimpleAssetProperty<@Nullable Integer> PROPERTY_BOUND_TEXTURE =
                new SimpleAssetProperty<>("boundTexture"); //$NON-NLS-1$

        public static final SimpleAssetProperty<@Nullable EglContextAsset> PROPERTY_SOURCE_CONTEXT =
                new SimpleAssetProperty<>("sourceContext"); //$NON-NLS-1$

    }


    // Per-range snapshot of a pbuffer surface that adds boundTexture and sourceContext to the
    // surface fields kept by EglSurfaceAsset.Value.
    public static abstract class Value
        extends EglSurfaceAsset.Value<EglPbufferSurfaceAsset, EglPbufferSurfaceAsset.Value>
    {
        private final IAssetPropertyValue<@Nullable Integer> boundTexture;

        private final IAssetPropertyValue<@Nullable EglContextAsset> sourceContext;

        public Value(ClosedFunctionCallIDRange functionCallRange, EglPbufferSurfaceAsset assetObject,
                IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long>> attributes,
                IAssetPropertyValue<@NonNull EglConfigAsset> config,
                IAssetPropertyValue<@Nullable Boolean> locked,
                IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long>> pendingAttributes,
                IAssetPropertyValue<@Nullable Integer> boundTexture,
                IAssetPropertyValue<@Nullable EglContextAsset> sourceContext)
        {
            // The two pbuffer values are passed to the superclass after the four surface values
            // and are also kept here for the typed getters below.
            super(functionCallRange, assetObject, attributes, config, locked, pendingAttributes, boundTexture, sourceContext);

            this.boundTexture = boundTexture;
            this.sourceContext = sourceContext;
        }

        public final IAssetPropertyValue<@Nullable Integer> getBoundTexture()
        {
            return boundTexture;
        }

        public final IAssetPropertyValue<@Nullable EglContextAsset> getSourceContext()
        {
            return sourceContext;
        }

        /**
         * Lists the inherited surface fields first, then the pbuffer ones, for example
         * "EglPbufferSurfaceAsset#<id>.Value@<range>{attributes = ..., config = ..., locked = ...,
         * pendingAttributes = ..., boundTexture = ..., sourceContext = ...}".
         */
        @Override
        public String toString()
        {
            StringBuilder result = new StringBuilder();
            result.append("EglPbufferSurfaceAsset#"); //$NON-NLS-1$
            result.append(getAssetObject().getId());
            result.append(".Value"); //$NON-NLS-1$
            result.append('@');
            result.append(getValidFunctionCallRange());

            result.append('{');

            result.append("attributes").append(" = ").append(getAttributes()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            result.append(", ");
            result.append("config").append(" = ").append(getConfig()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            result.append(", ");
            result.append("locked").append(" = ").append(getLocked()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            result.append(", ");
            result.append("pendingAttributes").append(" = ").append(getPendingAttributes()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            result.append(", ");
            result.append("boundTexture").append(" = ").append(getBoundTexture()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            result.append(", ");
            result.append("sourceContext").append(" = ").append(getSourceContext()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

            result.append('}');
            return result.toString();
        }
    }


    // Created once in the constructor and returned by getLifecycleManager.
    private final IAssetItemLifecycleManager<EglPbufferSurfaceAsset> lifecycleManager;

    // Only the config is fixed at creation. The superclass stores it and exposes it through
    // getImmutablePropertyConfig.
    protected AbstractEglPbufferSurfaceAsset(FunctionCall creatingFunctionCall, EglDisplayAsset parentAsset, AssetItemID id,
        UniqueInstanceId uniqueInstanceId, EglConfigAsset config)
    {
        super(creatingFunctionCall, parentAsset, id, uniqueInstanceId, config);
        // lifecycleManagerPrivateInterface is inherited; the cast throws ClassCastException if the
        // concrete class is not an EglPbufferSurfaceAsset.
        this.lifecycleManager = new AutoRetainedAssetLifecycleManager<>((EglPbufferSurfaceAsset) this, lifecycleManagerPrivateInterface);
    }

    // Copies the superclass list into a new ArrayList so the two pbuffer keys can be appended
    // after the inherited ones without touching the superclass's list. The result is wrapped as
    // unmodifiable.
    @Override
    public List<IAssetProperty<?>> getAllProperties()
    {
        final List<IAssetProperty<?>> result = new ArrayList<>(super.getAllProperties());

        result.add(
                EglPbufferSurfaceAssetProperties.PROPERTY_BOUND_TEXTURE);
        result.add(
                EglPbufferSurfaceAssetProperties.PROPERTY_SOURCE_CONTEXT);
        return Collections.unmodifiableList(result);
    }

    @Override
    public String getAssetTypeLabel() {
        return "EglPbufferSurfaceAsset";
    }

    // Builds a Value by passing this asset and lastFunctionCallID to the pbuffer processor
    // singleton; any exception it throws reaches the caller.
    @Override
    protected EglPbufferSurfaceAsset.Value executeLightweightValueProcessor(
            ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
            ICoreProgressMonitor progressMonitor, FunctionCallID lastFunctionCallID)
                throws Exception {
        return EglAssetValueProcessor.EglPbufferSurfaceAssetValueProcessor.INSTANCE.execute(
                callbacks, progressMonitor,
                (EglPbufferSurfaceAsset) this, lastFunctionCallID);
    }

    // Update overload: the processor receives the earlier fromValue instead of the asset.
    @Override
    protected EglPbufferSurfaceAsset.Value executeLightweightValueProcessor(
            ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
            ICoreProgressMonitor progressMonitor, EglPbufferSurfaceAsset.Value fromValue,
            FunctionCallID lastFunctionCallID)
                throws Exception {
        return EglAssetValueProcessor.EglPbufferSurfaceAssetValueProcessor.INSTANCE.update(
                callbacks, progressMonitor,
                fromValue, lastFunctionCallID);
    }

    // Pbuffer surfaces share the general EGLSURFACE traits table of the EGL_2 spec; no
    // pbuffer-specific table is used.
    @Override
    public AssetTableSpec getAssetTableSpec() {
        return KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS.SPEC;
    }

    // Prints only the config, because that is the one property the asset holds directly; for
    // example "EglPbufferSurfaceAsset#<id>@<creating function>{config = ...}".
    @Override
    public String toString()
    {
        StringBuilder result = new StringBuilder();
        result.append("EglPbufferSurfaceAsset#"); //$NON-NLS-1$
        result.append(getId());
        result.append('@');
        result.append(getCreatingFunction());

        result.append('{');

        result.append("config").append(" = ").append(getImmutablePropertyConfig()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        result.append('}');
        return result.toString();
    }

    @Override
    public IAssetItemLifecycleManager<EglPbufferSurfaceAsset> getLifecycleManager() {
        return this.lifecycleManager;
    }

    // Only the config is reported. The source context is a per-Value property and so is not
    // counted here. The constructor's config parameter is non-null by the package defaults, so the
    // fresh set normally holds exactly one element, but the null check keeps it empty otherwise.
    @Override
    public @NonNull Set<@NonNull IAssetItem<EGLApi, ?>> getImmutablePropertyAssetDependencies() {
        Set<@NonNull IAssetItem<EGLApi, ?>> result = new HashSet<>();
        @Nullable IAssetItem<EGLApi, ?> assetValue = getImmutablePropertyConfig().getValue();
        if(assetValue != null) {
            result.add(assetValue);
        }
        return result;
    }
}
