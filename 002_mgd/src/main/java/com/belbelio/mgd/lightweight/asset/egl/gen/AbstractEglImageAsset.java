/*
 * Models an EGL image as an asset item whose parent is an EglDisplayAsset. The client object ID,
 * source context and target are fixed when the asset is built and are held on the asset as
 * immutable property values. The nested Value is a snapshot over a range of function calls that
 * carries those three plus the attributes map. Values come from the shared
 * EglImageAssetValueProcessor: one overload builds a Value for this asset up to a function call
 * ID, and the other updates an existing Value. The constructor installs an auto-retained lifecycle
 * manager, and the source context, when set, is reported as the only asset dependency.
 */
package com.belbelio.mgd.lightweight.asset.egl.gen;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.egl.EglContextAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglDisplayAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglImageAsset;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemValue;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemWithParent;
import com.belbelio.mgd.lightweight.asset.lifecycle.AutoRetainedAssetLifecycleManager;
import com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManager;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.egl.EglAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.properties.IAssetProperty;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimpleAssetProperty;
import com.belbelio.mgd.lightweight.model.api.EGLApi;

import java.util.Arrays;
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
 * Generated-style base class: the concrete subclass must be EglImageAsset, because the constructor
 * and both processor calls cast this to that type.
 */
@SuppressWarnings({"javadoc", "nls"})
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public abstract class AbstractEglImageAsset
    extends AbstractAssetItemWithParent<EGLApi, EglImageAsset.Value, EglDisplayAsset>
{
    // Property keys shared by the asset and its Value; the same constants are listed by
    // getAllProperties and bound to values in the constructor.
    public static class EglImageAssetProperties
    {
        /**
         * Keys are attribute constant specs and values are the numbers given for them. The asset
         * holds no immutable value for this key, so attributes appear only in Value snapshots.
         */
        public static final SimpleAssetProperty<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long>> PROPERTY_ATTRIBUTES =
                new SimpleAssetProperty<>("attributes"); //$NON-NLS-1$

        public static final SimpleAssetProperty<@Nullable Pointer> PROPERTY_CLIENT_OBJECT_ID =
                new SimpleAssetProperty<>("clientObjectID"); //$NON-NLS-1$

        public static final SimpleAssetProperty<@Nullable EglContextAsset> PROPERTY_SOURCE_CONTEXT =
                new SimpleAssetProperty<>("sourceContext"); //$NON-NLS-1$

        public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_TARGET =
                new SimpleAssetProperty<>("target"); //$NON-NLS-1$

    }


    // Snapshot of one EGL image valid over a closed range of function call IDs, built by the image
    // value processor; the concrete form is EglImageAsset.Value.
    public static abstract class Value
        extends AbstractAssetItemValue<EglImageAsset>
    {
        private final IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long>> attributes;
        private final IAssetPropertyValue<@Nullable Pointer> clientObjectID;
        private final IAssetPropertyValue<@Nullable EglContextAsset> sourceContext;
        private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> target;

        public Value(ClosedFunctionCallIDRange functionCallRange, EglImageAsset assetObject,
                IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long>> attributes,
                IAssetPropertyValue<@Nullable Pointer> clientObjectID,
                IAssetPropertyValue<@Nullable EglContextAsset> sourceContext,
                IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> target)
        {
            // The superclass receives all four property values, and typed references are also kept
            // here so the getters below return the exact generic types.
            super(functionCallRange, assetObject, attributes, clientObjectID, sourceContext, target);

            this.attributes = attributes;
            this.clientObjectID = clientObjectID;
            this.sourceContext = sourceContext;
            this.target = target;
        }

        /**
         * Getters are final, so subclasses cannot swap the values passed to the constructor.
         */
        public final IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long>> getAttributes()
        {
            return attributes;
        }

        public final IAssetPropertyValue<@Nullable Pointer> getClientObjectId()
        {
            return clientObjectID;
        }

        public final IAssetPropertyValue<@Nullable EglContextAsset> getSourceContext()
        {
            return sourceContext;
        }

        public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getTarget()
        {
            return target;
        }

        /**
         * Gives, for example, "EglImageAsset#<id>.Value@<range>{attributes = ..., clientObjectID =
         * ..., sourceContext = ..., target = ...}", with each field printed through its property
         * value's own toString.
         */
        @Override
        public String toString()
        {
            StringBuilder result = new StringBuilder();
            result.append("EglImageAsset#"); //$NON-NLS-1$
            result.append(getAssetObject().getId());
            result.append(".Value"); //$NON-NLS-1$
            result.append('@');
            result.append(getValidFunctionCallRange());

            result.append('{');

            result.append("attributes").append(" = ").append(getAttributes()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            result.append(", ");
            result.append("clientObjectID").append(" = ").append(getClientObjectId()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            result.append(", ");
            result.append("sourceContext").append(" = ").append(getSourceContext()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            result.append(", ");
            result.append("target").append(" = ").append(getTarget()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

            result.append('}');
            return result.toString();
        }
    }


    // Values fixed at creation; unlike the Value fields, they do not vary across function call
    // ranges.
    private final ImmutablePropertyValue<@Nullable Pointer> clientObjectID;

    private final ImmutablePropertyValue<@Nullable EglContextAsset> sourceContext;

    private final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> target;

    // Created once in the constructor and returned by getLifecycleManager.
    private final IAssetItemLifecycleManager<EglImageAsset> lifecycleManager;

    // The superclass constructor runs first, so the property wrappers below can refer to this as
    // their owning asset.
    protected AbstractEglImageAsset(FunctionCall creatingFunctionCall, EglDisplayAsset parentAsset, AssetItemID id,
        UniqueInstanceId uniqueInstanceId, @Nullable Pointer clientObjectID, @Nullable EglContextAsset sourceContext,
        AbstractConstantOrAliasSpecExtended target)
    {
        super(creatingFunctionCall, parentAsset, id, uniqueInstanceId);
        this.clientObjectID =
                new ImmutablePropertyValue<>(this, EglImageAssetProperties.PROPERTY_CLIENT_OBJECT_ID, clientObjectID);
        this.sourceContext =
                new ImmutablePropertyValue<>(this, EglImageAssetProperties.PROPERTY_SOURCE_CONTEXT, sourceContext);
        this.target = new ImmutablePropertyValue<>(this, EglImageAssetProperties.PROPERTY_TARGET, target);
        // lifecycleManagerPrivateInterface is inherited; the cast throws ClassCastException during
        // construction if the concrete class is not an EglImageAsset.
        this.lifecycleManager = new AutoRetainedAssetLifecycleManager<>((EglImageAsset) this, lifecycleManagerPrivateInterface);
    }

    // The order is fixed as attributes, clientObjectID, sourceContext, target. Attributes are
    // included even though only Values carry them, and a new unmodifiable list is built on each
    // call.
    @Override
    public List<IAssetProperty<?>> getAllProperties()
    {
        return Collections.unmodifiableList(
                Arrays.asList(
                        EglImageAssetProperties.PROPERTY_ATTRIBUTES,
                        EglImageAssetProperties.PROPERTY_CLIENT_OBJECT_ID,
                        EglImageAssetProperties.PROPERTY_SOURCE_CONTEXT,
                        EglImageAssetProperties.PROPERTY_TARGET));
    }

    // The accessors for the three immutable properties return the same wrapper instance on every
    // call.
    public ImmutablePropertyValue<@Nullable Pointer> getImmutablePropertyClientObjectId()
    {
        return clientObjectID;
    }

    public ImmutablePropertyValue<@Nullable EglContextAsset> getImmutablePropertySourceContext()
    {
        return sourceContext;
    }

    public ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getImmutablePropertyTarget()
    {
        return target;
    }

    @Override
    public String getAssetTypeLabel() {
        return "EglImageAsset";
    }

    // Builds a Value by handing this asset and lastFunctionCallID to the processor singleton's
    // execute method. Processor exceptions pass through to the caller.
    @Override
    protected EglImageAsset.Value executeLightweightValueProcessor(
            ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
            ICoreProgressMonitor progressMonitor, FunctionCallID lastFunctionCallID)
                throws Exception {
        return EglAssetValueProcessor.EglImageAssetValueProcessor.INSTANCE.execute(
                callbacks, progressMonitor,
                (EglImageAsset) this, lastFunctionCallID);
    }

    // Update overload: hands the processor an existing fromValue instead of the asset, so the
    // processor works from that snapshot up to lastFunctionCallID.
    @Override
    protected EglImageAsset.Value executeLightweightValueProcessor(
            ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
            ICoreProgressMonitor progressMonitor, EglImageAsset.Value fromValue,
            FunctionCallID lastFunctionCallID)
                throws Exception {
        return EglAssetValueProcessor.EglImageAssetValueProcessor.INSTANCE.update(
                callbacks, progressMonitor,
                fromValue, lastFunctionCallID);
    }

    // Images use the EGLIMAGE traits table of the EGL_2 spec.
    @Override
    public AssetTableSpec getAssetTableSpec() {
        return KapiSpec.EGL_2.assetTables.EGLIMAGE_TRAITS.SPEC;
    }

    // Gives "EglImageAsset#<id>@<creating function>{clientObjectID = ..., sourceContext = ...,
    // target = ...}". Attributes are left out because the asset holds no value for them.
    @Override
    public String toString()
    {
        StringBuilder result = new StringBuilder();
        result.append("EglImageAsset#"); //$NON-NLS-1$
        result.append(getId());
        result.append('@');
        result.append(getCreatingFunction());

        result.append('{');

        result.append("clientObjectID").append(" = ").append(getImmutablePropertyClientObjectId()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        result.append(", ");
        result.append("sourceContext").append(" = ").append(getImmutablePropertySourceContext()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        result.append(", ");
        result.append("target").append(" = ").append(getImmutablePropertyTarget()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        result.append('}');
        return result.toString();
    }

    @Override
    public IAssetItemLifecycleManager<EglImageAsset> getLifecycleManager() {
        return this.lifecycleManager;
    }

    // Only sourceContext can be an asset, since clientObjectID is a pointer and target is a
    // constant spec. A fresh mutable set is returned on each call: empty when no source context
    // was given, one element otherwise.
    @Override
    public @NonNull Set<@NonNull IAssetItem<EGLApi, ?>> getImmutablePropertyAssetDependencies() {
        Set<@NonNull IAssetItem<EGLApi, ?>> result = new HashSet<>();
        @Nullable IAssetItem<EGLApi, ?> assetValue = getImmutablePropertySourceContext().getValue();
        if(assetValue != null) {
            result.add(assetValue);
        }
        return result;
    }
}
