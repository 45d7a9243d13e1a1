package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.EglConfigAsset;
import com.belbelio.mgd.core.asset.EglContextAsset;
import com.belbelio.mgd.core.asset.EglDisplayAsset;
import com.belbelio.mgd.core.asset.EglPbufferSurfaceAsset;
import com.belbelio.mgd.core.asset.EglPixmapSurfaceAsset;
import com.belbelio.mgd.core.asset.EglSyncAsset;
import com.belbelio.mgd.core.asset.EglWindowSurfaceAsset;
import com.belbelio.mgd.core.asset.GlAtomicCounterBufferBindingPointAsset;
import com.belbelio.mgd.core.asset.GlBufferAsset;
import com.belbelio.mgd.core.asset.GlFramebufferAsset;
import com.belbelio.mgd.core.asset.GlImageUnitAsset;
import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.asset.processors.AssetProcessorBase;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Builds and refreshes assets of a midstream trace from the stored property values of each
 * MidstreamAssetItem. Every update method resolves one property, sets it, and hands any Throwable
 * from the setter to processThrown, so one bad property never stops the rest from being applied.
 */
public final class MidstreamAssetFactory {

    /**
     * Always returns true, even when a setter threw; failures surface only through processThrown
     * for the property named in that call.
     */
    private static boolean updateEglSyncAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction, @NonNull EglSyncAsset assetToUpdate) {
        Map<AbstractConstantOrAliasSpecExtended, Long> attributes = builder.resolveMapProperty(assetAttachment, "attributes", AbstractConstantOrAliasSpecExtended.class, Long.class);
        try {
            assetToUpdate.setAttributesCollection(attributes);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "attributes", t);
        }
        // The resolved status is restricted to CONSTANT_SET_EGL_SYNC_ASSET_STATUS, and
        // EGL_UNSIGNALED_KHR is the fallback, so a sync with no recorded status reads as
        // unsignaled.
        AbstractConstantOrAliasSpecExtended status = builder.resolveConstantProperty(assetAttachment, "status", CONSTANT_SET_EGL_SYNC_ASSET_STATUS, false, KapiSpec.EGL_2.constants.EGL_UNSIGNALED_KHR);
        try {
            assetToUpdate.setStatus(status);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "status", t);
        }
        return true;
    }

    /**
     * The currentState and id locals are not read here; only config and the display passed in
     * reach createForMidstreamTrace.
     */
    private static @NonNull EglPbufferSurfaceAsset createEglPbufferSurfaceAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall, @NonNull EglDisplayAsset parentAsset) {
        TraceStateSnapshot currentState = builder.getSnapshotAssetParent().getTraceStateSnapshot();
        long id = assetAttachment.getId();
        // config is resolved with the flag set to false and a null fallback, so a surface whose
        // config cannot be resolved is still created with a null config.
        EglConfigAsset config = builder.resolveAssetProperty(assetAttachment, "config", EglConfigAsset.class, false, null);
        // The parent display comes from the caller, not from the stored properties, so the surface
        // always belongs to the display it is created under.
        EglDisplayAsset parentDisplay = parentAsset;
        EglPbufferSurfaceAsset newAssetObject = EglPbufferSurfaceAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, config, parentDisplay);
        return newAssetObject;
    }

    /**
     * Properties are applied in a fixed order: attributes, locked, pending attributes, bound
     * texture, source context. Each is independent, so a failure in one setter leaves the earlier
     * ones applied and the later ones still attempted.
     */
    private static boolean updateEglPbufferSurfaceAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction, @NonNull EglPbufferSurfaceAsset assetToUpdate) {
        Map<AbstractConstantOrAliasSpecExtended, Long> attributes = builder.resolveMapProperty(assetAttachment, "attributes", AbstractConstantOrAliasSpecExtended.class, Long.class);
        try {
            assetToUpdate.setAttributesCollection(attributes);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "attributes", t);
        }
        // The flag passed as true with a null fallback lets locked stay null; the boxed Boolean is
        // kept so that state survives into setLocked.
        Boolean locked = builder.resolveProperty(assetAttachment, "locked", Boolean.class, true, null);
        try {
            assetToUpdate.setLocked(locked);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "locked", t);
        }
        Map<AbstractConstantOrAliasSpecExtended, Long> pendingAttributes = builder.resolveMapProperty(assetAttachment, "pendingAttributes", AbstractConstantOrAliasSpecExtended.class, Long.class);
        try {
            assetToUpdate.setPendingAttributesCollection(pendingAttributes);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "pendingAttributes", t);
        }
        // boundTexture is boxed for the same reason: null is passed through when no texture is
        // bound, not mapped to zero.
        Integer boundTexture = builder.resolveProperty(assetAttachment, "boundTexture", Integer.class, true, null);
        try {
            assetToUpdate.setBoundTexture(boundTexture);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "boundTexture", t);
        }
        // sourceContext may resolve to null, in which case the surface is given no source context.
        EglContextAsset sourceContext = builder.resolveAssetProperty(assetAttachment, "sourceContext", EglContextAsset.class, true, null);
        try {
            assetToUpdate.setSourceContext(sourceContext);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "sourceContext", t);
        }
        return true;
    }

    private static @NonNull EglPixmapSurfaceAsset createEglPixmapSurfaceAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall, @NonNull EglDisplayAsset parentAsset) {
        TraceStateSnapshot currentState = builder.getSnapshotAssetParent().getTraceStateSnapshot();
        long id = assetAttachment.getId();
        EglConfigAsset config = builder.resolveAssetProperty(assetAttachment, "config", EglConfigAsset.class, false, null);
        EglDisplayAsset parentDisplay = parentAsset;
        // nativePixmap is resolved as a Pointer with a null fallback; it is part of creation, not
        // of the update, so it is fixed for the life of the asset.
        Pointer nativePixmap = builder.resolveProperty(assetAttachment, "nativePixmap", Pointer.class, false, null);
        EglPixmapSurfaceAsset newAssetObject = EglPixmapSurfaceAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, config, parentDisplay, nativePixmap);
        return newAssetObject;
    }

    /**
     * A pixmap surface keeps only attributes, locked and pending attributes; unlike the pbuffer
     * surface it has no bound texture or source context to refresh.
     */
    private static boolean updateEglPixmapSurfaceAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction, @NonNull EglPixmapSurfaceAsset assetToUpdate) {
        Map<AbstractConstantOrAliasSpecExtended, Long> attributes = builder.resolveMapProperty(assetAttachment, "attributes", AbstractConstantOrAliasSpecExtended.class, Long.class);
        try {
            assetToUpdate.setAttributesCollection(attributes);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "attributes", t);
        }
        Boolean locked = builder.resolveProperty(assetAttachment, "locked", Boolean.class, true, null);
        try {
            assetToUpdate.setLocked(locked);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "locked", t);
        }
        Map<AbstractConstantOrAliasSpecExtended, Long> pendingAttributes = builder.resolveMapProperty(assetAttachment, "pendingAttributes", AbstractConstantOrAliasSpecExtended.class, Long.class);
        try {
            assetToUpdate.setPendingAttributesCollection(pendingAttributes);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "pendingAttributes", t);
        }
        return true;
    }

    private static @NonNull EglWindowSurfaceAsset createEglWindowSurfaceAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall, @NonNull EglDisplayAsset parentAsset) {
        TraceStateSnapshot currentState = builder.getSnapshotAssetParent().getTraceStateSnapshot();
        long id = assetAttachment.getId();
        EglConfigAsset config = builder.resolveAssetProperty(assetAttachment, "config", EglConfigAsset.class, false, null);
        EglDisplayAsset parentDisplay = parentAsset;
        // nativeWindow, like the pixmap handle, is taken once at creation and never changed by an
        // update.
        Pointer nativeWindow = builder.resolveProperty(assetAttachment, "nativeWindow", Pointer.class, false, null);
        EglWindowSurfaceAsset newAssetObject = EglWindowSurfaceAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, config, parentDisplay, nativeWindow);
        return newAssetObject;
    }

    private static boolean updateEglWindowSurfaceAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction, @NonNull EglWindowSurfaceAsset assetToUpdate) {
        Map<AbstractConstantOrAliasSpecExtended, Long> attributes = builder.resolveMapProperty(assetAttachment, "attributes", AbstractConstantOrAliasSpecExtended.class, Long.class);
        try {
            assetToUpdate.setAttributesCollection(attributes);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "attributes", t);
        }
        Boolean locked = builder.resolveProperty(assetAttachment, "locked", Boolean.class, true, null);
        try {
            assetToUpdate.setLocked(locked);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "locked", t);
        }
        Map<AbstractConstantOrAliasSpecExtended, Long> pendingAttributes = builder.resolveMapProperty(assetAttachment, "pendingAttributes", AbstractConstantOrAliasSpecExtended.class, Long.class);
        try {
            assetToUpdate.setPendingAttributesCollection(pendingAttributes);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "pendingAttributes", t);
        }
        return true;
    }

    private static @NonNull GlAtomicCounterBufferBindingPointAsset createGlAtomicCounterBufferBindingPointAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall) {
        TraceStateSnapshot currentState = builder.getSnapshotAssetParent().getTraceStateSnapshot();
        long id = assetAttachment.getId();
        GlAtomicCounterBufferBindingPointAsset newAssetObject = GlAtomicCounterBufferBindingPointAsset.createForMidstreamTrace(builder, assetAttachment, functionCall);
        return newAssetObject;
    }

    private static boolean updateGlAtomicCounterBufferBindingPointAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction, @NonNull GlAtomicCounterBufferBindingPointAsset assetToUpdate) {
        // A null buffer is allowed and means no buffer is bound at this binding point.
        GlBufferAsset buffer = builder.resolveAssetProperty(assetAttachment, "buffer", GlBufferAsset.class, true, null);
        try {
            assetToUpdate.setBuffer(buffer);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "buffer", t);
        }
        // length and offset fall back to 0 when absent. For example, a binding with no stored
        // range resolves to offset 0, length 0.
        long length = builder.resolveLongProperty(assetAttachment, "length", 0);
        try {
            assetToUpdate.setLength(length);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "length", t);
        }
        long offset = builder.resolveLongProperty(assetAttachment, "offset", 0);
        try {
            assetToUpdate.setOffset(offset);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "offset", t);
        }
        return true;
    }

    private static @NonNull GlBufferAsset createGlBufferAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall) {
        TraceStateSnapshot currentState = builder.getSnapshotAssetParent().getTraceStateSnapshot();
        long id = assetAttachment.getId();
        GlBufferAsset newAssetObject = GlBufferAsset.createForMidstreamTrace(builder, assetAttachment, functionCall);
        return newAssetObject;
    }

    private static boolean updateGlBufferAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction, @NonNull GlBufferAsset assetToUpdate) {
        // accessFlags falls back to 0, meaning no access bits are set.
        long accessFlags = builder.resolveLongProperty(assetAttachment, "accessFlags", 0);
        try {
            assetToUpdate.setAccessFlags(accessFlags);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "accessFlags", t);
        }
        // data may resolve to null, in which case the buffer is updated with no contents.
        byte[] data = builder.resolveByteDataProperty(assetAttachment, "data", true);
        try {
            assetToUpdate.setData(data);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "data", t);
        }
        AbstractConstantOrAliasSpecExtended firstBinding = builder.resolveProperty(assetAttachment, "firstBinding", AbstractConstantOrAliasSpecExtended.class, true, null);
        try {
            assetToUpdate.setFirstBinding(firstBinding);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "firstBinding", t);
        }
        AbstractConstantOrAliasSpecExtended lastBoundTarget = builder.resolveProperty(assetAttachment, "lastBoundTarget", AbstractConstantOrAliasSpecExtended.class, true, null);
        try {
            assetToUpdate.setLastBoundTarget(lastBoundTarget);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "lastBoundTarget", t);
        }
        long mapLength = builder.resolveLongProperty(assetAttachment, "mapLength", 0);
        try {
            assetToUpdate.setMapLength(mapLength);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "mapLength", t);
        }
        long mapOffset = builder.resolveLongProperty(assetAttachment, "mapOffset", 0);
        try {
            assetToUpdate.setMapOffset(mapOffset);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "mapOffset", t);
        }
        // An absent mapPointer becomes Pointer.valueOf(0L) rather than null, so an unmapped buffer
        // still carries a zero pointer.
        Pointer mapPointer = builder.resolveProperty(assetAttachment, "mapPointer", Pointer.class, false, Pointer.valueOf(0L));
        try {
            assetToUpdate.setMapPointer(mapPointer);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "mapPointer", t);
        }
        // mapped, mapOffset and mapLength are resolved and set separately, and each falls back
        // independently: false, 0 and 0.
        boolean mapped = builder.resolveBooleanProperty(assetAttachment, "mapped", false);
        try {
            assetToUpdate.setMapped(mapped);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "mapped", t);
        }
        long size = builder.resolveLongProperty(assetAttachment, "size", 0);
        try {
            assetToUpdate.setSize(size);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "size", t);
        }
        // usage is not limited to a constant set here, and it falls back to GL_STATIC_DRAW when no
        // value is stored.
        AbstractConstantOrAliasSpecExtended usage = builder.resolveProperty(assetAttachment, "usage", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_STATIC_DRAW);
        try {
            assetToUpdate.setUsage(usage);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "usage", t);
        }
        return true;
    }

    private static @NonNull GlFramebufferAsset createGlFramebufferAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall) {
        TraceStateSnapshot currentState = builder.getSnapshotAssetParent().getTraceStateSnapshot();
        long id = assetAttachment.getId();
        // The fallback for drawBuffers is computed from the current snapshot, the creating call
        // and the asset id, so it must be read before createForMidstreamTrace builds the
        // framebuffer.
        List<AbstractConstantOrAliasSpecExtended> drawBuffers = builder.resolveListProperty(assetAttachment, "drawBuffers", AbstractConstantOrAliasSpecExtended.class, false, AssetProcessorBase.getDefaultPropertyValueForGlFramebufferAssetDrawBuffers(currentState, functionCall, id));
        // readBuffer has a null fallback, so a framebuffer can be created with no read buffer.
        AbstractConstantOrAliasSpecExtended readBuffer = builder.resolveProperty(assetAttachment, "readBuffer", AbstractConstantOrAliasSpecExtended.class, false, null);
        GlFramebufferAsset newAssetObject = GlFramebufferAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, drawBuffers, readBuffer);
        return newAssetObject;
    }

    /**
     * Each default framebuffer parameter falls back independently: false for fixed sample
     * locations and 0 for height, layers, samples and width.
     */
    private static boolean updateGlFramebufferAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction, @NonNull GlFramebufferAsset assetToUpdate) {
        boolean defaultFixedSampleLocations = builder.resolveBooleanProperty(assetAttachment, "defaultFixedSampleLocations", false);
        try {
            assetToUpdate.setDefaultFixedSampleLocations(defaultFixedSampleLocations);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "defaultFixedSampleLocations", t);
        }
        long defaultHeight = builder.resolveLongProperty(assetAttachment, "defaultHeight", 0);
        try {
            assetToUpdate.setDefaultHeight(defaultHeight);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "defaultHeight", t);
        }
        long defaultLayers = builder.resolveLongProperty(assetAttachment, "defaultLayers", 0);
        try {
            assetToUpdate.setDefaultLayers(defaultLayers);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "defaultLayers", t);
        }
        long defaultSamples = builder.resolveLongProperty(assetAttachment, "defaultSamples", 0);
        try {
            assetToUpdate.setDefaultSamples(defaultSamples);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "defaultSamples", t);
        }
        long defaultWidth = builder.resolveLongProperty(assetAttachment, "defaultWidth", 0);
        try {
            assetToUpdate.setDefaultWidth(defaultWidth);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "defaultWidth", t);
        }
        return true;
    }

    private static @NonNull GlImageUnitAsset createGlImageUnitAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall) {
        TraceStateSnapshot currentState = builder.getSnapshotAssetParent().getTraceStateSnapshot();
        long id = assetAttachment.getId();
        GlImageUnitAsset newAssetObject = GlImageUnitAsset.createForMidstreamTrace(builder, assetAttachment, functionCall);
        return newAssetObject;
    }

    private static boolean updateGlImageUnitAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction, @NonNull GlImageUnitAsset assetToUpdate) {
        // access is limited to CONSTANT_SET_GL_IMAGE_UNIT_ASSET_ACCESS and falls back to
        // GL_READ_ONLY when absent.
        AbstractConstantOrAliasSpecExtended access = builder.resolveConstantProperty(assetAttachment, "access", CONSTANT_SET_GL_IMAGE_UNIT_ASSET_ACCESS, false, KapiSpec.GLES_2.constants.GL_READ_ONLY);
        try {
            assetToUpdate.setAccess(access);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "access", t);
        }
        // format is limited to CONSTANT_SET_GL_IMAGE_UNIT_ASSET_FORMAT and falls back to GL_R32UI.
        AbstractConstantOrAliasSpecExtended format = builder.resolveConstantProperty(assetAttachment, "format", CONSTANT_SET_GL_IMAGE_UNIT_ASSET_FORMAT, false, KapiSpec.GLES_2.constants.GL_R32UI);
        try {
            assetToUpdate.setFormat(format);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "format", t);
        }
        // layer is set even when layered is false, so a value of 0 is stored regardless of whether
        // layering is on.
        long layer = builder.resolveLongProperty(assetAttachment, "layer", 0);
        try {
            assetToUpdate.setLayer(layer);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "layer", t);
        }
        boolean layered = builder.resolveBooleanProperty(assetAttachment, "layered", false);
        try {
            assetToUpdate.setLayered(layered);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "layered", t);
        }
        long level = builder.resolveLongProperty(assetAttachment, "level", 0);
        try {
            assetToUpdate.setLevel(level);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "level", t);
        }
        // A null texture is allowed and leaves the image unit with no texture attached.
        GlTextureAsset texture = builder.resolveAssetProperty(assetAttachment, "texture", GlTextureAsset.class, true, null);
        try {
            assetToUpdate.setTexture(texture);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "texture", t);
        }
        return true;
    }
}
