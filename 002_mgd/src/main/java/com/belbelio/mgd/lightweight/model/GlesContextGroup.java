package com.belbelio.mgd.lightweight.model;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.ReadOnlySubList;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.egl.EglContextAsset;
import com.belbelio.mgd.lightweight.asset.gles.AllGlesAssets;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureAsset;
import com.belbelio.mgd.lightweight.processors.GlesContextGroupProcessor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Represents a GLES context group (i.e. one or more contexts that share assets).
 *
 * It has a set of assets which are shared between all render passes and
 * contexts in the context group.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class GlesContextGroup implements Iterable<@NonNull GlesContext>
{
    /**
     * Container for our assets.
     */
    private final AllGlesAssets.PerContextGroupAssets assets;

    /**
     * Our contexts.
     */
    private final List<@NonNull GlesContext> contexts;

    /**
     * The EGL context asset on which this group was created.
     */
    private final EglContextAsset eglContextAsset;

    /**
     * Our parent GLES model object.
     */
    private final GlesModel parentModel;

    /**
     * The standard lightweight processor.
     */
    private final GlesContextGroupProcessor processor;

    /**
     * Constructor
     *
     * @param parentModel
     *            the parent GlesModel
     * @param eglContextAsset
     *            the EGL context on which the context group was created.
     */
    public GlesContextGroup(final GlesModel parentModel, final EglContextAsset eglContextAsset)
    {
        // Equality and hashCode rely on these final fields, so the group's identity is fixed from
        // construction.
        this.parentModel = parentModel;
        this.eglContextAsset = eglContextAsset;
        assets = new AllGlesAssets.PerContextGroupAssets();

        contexts = new ArrayList<>();
        // The processor is given "this" before the zero texture is added, so it must not read
        // assets while being constructed.
        processor = new GlesContextGroupProcessor(this);

        // Create a 0 asset for a NULL texture object
        assets.addChildAsset(new GlTextureAsset(eglContextAsset.getCreatingFunction(),
                                                AssetItemID.ZERO));
    }

    /**
     * {@inheritDoc}
     *
     * Note that this method includes the parent model: two models may have
     * EGL context assets with the same (immutable) asset ID, but each model is
     * separate, so they should not be treated as the same object.
     */
    @Override
    public boolean equals(final @Nullable Object obj)
    {
        // Groups are identified by their founding EGL context and model, so two groups in
        // different processes with the same ID stay distinct.
        if (obj instanceof GlesContextGroup)
        {
            final GlesContextGroup that = (GlesContextGroup) obj;

            return this.eglContextAsset.equals(that.eglContextAsset) &&
                   this.parentModel.equals(that.parentModel);
        }
        else
        {
            return false;
        }
    }

    /**
     * Get the GlesContext which contains this function call.
     *
     * @param functionCall the function call
     * @return the context the function call is part of, or null.
     */
    public @Nullable GlesContext getContextForFunctionCall(final FunctionCall functionCall)
    {
        // This scans the contexts in insertion order and returns the first one that holds the
        // call; it returns null if none does, which the callbacks treat as an ignored call.
        synchronized (contexts)
        {
            for (final GlesContext context : contexts)
            {
                if (context.containsFunctionCall(functionCall))
                {
                    return context;
                }
            }
            return null;
        }
    }

    /**
     * Get the EGL context which we know about.
     *
     * @return The EGL context asset on which the context group was created.
     */
    public EglContextAsset getEglContextAsset()
    {
        return eglContextAsset;
    }

    /**
     * Get the parent GLES model.
     *
     * @return the parent GLES model.
     */
    public GlesModel getParentModel()
    {
        return parentModel;
    }

    /**
     * Get the assets object for this context group.
     *
     * @return the assets object for this context group.
     */
    public AllGlesAssets.PerContextGroupAssets getPerContextGroupAssets()
    {
        return assets;
    }

    /**
     * Get our processor.
     *
     * @return the processor for this GLES context group.
     */
    public GlesContextGroupProcessor getProcessor()
    {
        return processor;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode()
    {
        return eglContextAsset.hashCode();
    }

    /**
     * Get an iterator to the list of contexts in this group.
     *
     * @return an iterator.
     */
    @Override
    public Iterator<@NonNull GlesContext> iterator()
    {
        // The snapshot view is built under the lock, but iterating over it later happens outside
        // the lock.
        synchronized (contexts)
        {
            return new ReadOnlySubList<>(contexts).iterator();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        return NullUtils.neverNull(Long.toHexString(this.eglContextAsset.getId().asLong()));
    }

    /**
     * Add a gles context to this group.
     *
     * @param context
     *            the context to add.
     */
    void addGlesContext(final GlesContext context)
    {
        synchronized (contexts)
        {
            assert context.getContextGroup().equals(this);
            contexts.add(context);
        }
    }
}
