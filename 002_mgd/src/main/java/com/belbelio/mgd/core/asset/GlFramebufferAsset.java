/*
 * Models an OpenGL ES framebuffer object inside a trace state snapshot: it tracks which attachment
 * assets are bound at each attachment point and keeps capture compositors per attachment and view
 * that gather captured image data. Static factories build framebuffer assets in three ways: from
 * midstream trace data, from the binding state items of a snapshot, or as the default framebuffer
 * with id 0, which gets back, depth and stencil attachments up front. The capture calls
 * setFullBuffer, addFramebufferDiff and removeFrameBuffer record the modifying function call and
 * route image data to a compositor that getCaptureCompositor creates on first use. Readers get
 * image providers, size, bindings and properties from the same two maps, and several methods
 * synchronize on each map.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.IAssetItemWithParent;
import com.belbelio.mgd.core.asset.objects.gen.AbstractGlFramebufferAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.texture.GlFrameBufferCompositor;
import com.belbelio.mgd.core.asset.texture.IGlImageProvider;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.state.StateItem;
import com.belbelio.mgd.core.target.data.FramebufferAttachment;
import com.belbelio.mgd.core.target.data.FramebufferDiffAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.ConstantNameComparator;
import com.belbelio.mgd.core.util.Dimension;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.StateSpec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class GlFramebufferAsset extends AbstractGlFramebufferAsset {

    private static final long serialVersionUID = -4745483049845650590L;

    /**
     * Midstream id 0 always yields a fresh default framebuffer with default buffers, ignoring the
     * given draw and read buffers; any other id keeps them and gets a unique instance id derived
     * from the midstream item.
     */
    public static @NonNull GlFramebufferAsset createForMidstreamTrace(@NonNull final TraceStateSnapshotAssetBuilder builder,
        @NonNull final MidstreamAssetItem assetAttachment,
        @NonNull final FunctionCall createdByFunction,
        @NonNull final List<AbstractConstantOrAliasSpecExtended> drawBuffers,
        @NonNull final AbstractConstantOrAliasSpecExtended readBuffer) {

        if (assetAttachment.getId() == 0) {
            return createFramebufferZero(builder.getSnapshotAssetParent(), createdByFunction);
        }
        else {
            return new GlFramebufferAsset(builder.getSnapshotAssetParent(), createdByFunction, UniqueInstanceId.createFor(assetAttachment),
                assetAttachment.getId(), drawBuffers, readBuffer);
        }
    }

    /**
     * Builds the default framebuffer with GL_BACK as its draw and read buffer, then attaches
     * zero-attachment assets keyed by the resolved numeric values of GL_BACK, GL_DEPTH_ATTACHMENT
     * and GL_STENCIL_ATTACHMENT.
     */
    public static @NonNull GlFramebufferAsset createFramebufferZero(@NonNull final ISnapshotAssetParent snapshotAssetParent,
        @NonNull final FunctionCall currentFunctionCall) {
        final GlFramebufferAsset result = new GlFramebufferAsset(snapshotAssetParent, currentFunctionCall, 0L,
            getDefaultDrawBuffers(0L), getDefaultReadBuffer(0L));

        result.attachAsset(new GlFramebufferZeroAttachmentAsset(result, KapiSpec.GLES_2.constants.GL_BACK.getResolvedValue().longValue()));
        result.attachAsset(new GlFramebufferZeroAttachmentAsset(result, KapiSpec.GLES_2.constants.GL_DEPTH_ATTACHMENT.getResolvedValue().longValue()));
        result.attachAsset(new GlFramebufferZeroAttachmentAsset(result, KapiSpec.GLES_2.constants.GL_STENCIL_ATTACHMENT.getResolvedValue().longValue()));

        return result;
    }

    /**
     * Returns the framebuffer asset that a binding state item refers to. If the item holds only a
     * raw id, it builds a new asset with that id and default buffers, attributes it to the call
     * that last changed the item, and adds it to the snapshot. The binding must be the draw or
     * read framebuffer binding.
     */
    public static GlFramebufferAsset getBoundFramebufferAsset(@NonNull final TraceStateSnapshot currentState, @NonNull final StateSpec binding) {
        assert isValidStateSpecBinding(binding);

        final StateItem stateItem = currentState.getStateItemBySpec(binding);
        GlFramebufferAsset assetItem = (GlFramebufferAsset) stateItem.getValueAsAsset();
        if (assetItem == null) {
            // The first element of the state value is taken as the framebuffer id.
            final Long stateValue = stateItem.getValue()[0].getValueAsLong();
            assetItem = new GlFramebufferAsset(currentState.asSnapshotAssetParent(), stateItem.getLastAffectedByFunction(),
                stateValue, getDefaultDrawBuffers(stateValue), getDefaultReadBuffer(stateValue));
            currentState.addAsset(assetItem);
        }
        return assetItem;
    }

    /**
     * A new mutable list holding only the default read buffer, so callers may change it freely;
     * for example, id 0 gives [GL_BACK] and id 5 gives [GL_COLOR_ATTACHMENT0].
     */
    public static @NonNull List<@NonNull AbstractConstantOrAliasSpecExtended> getDefaultDrawBuffers(final long id) {
        return new ArrayList<>(Arrays.asList(getDefaultReadBuffer(id)));
    }

    public static @NonNull AbstractConstantOrAliasSpecExtended getDefaultReadBuffer(final long id) {
        // The default framebuffer reads from GL_BACK, and every other id reads from its first
        // colour attachment.
        return (id == 0) ? KapiSpec.GLES_2.constants.GL_BACK : KapiSpec.GLES_2.constants.GL_COLOR_ATTACHMENT0;
    }

    /**
     * True only for the three framebuffer bind targets GL_FRAMEBUFFER, GL_DRAW_FRAMEBUFFER and
     * GL_READ_FRAMEBUFFER.
     */
    public static boolean isValidConstantSpecTarget(@NonNull final AbstractConstantOrAliasSpecExtended constant) {
        if (!(KapiSpec.GLES_2.constants.GL_FRAMEBUFFER.equals(constant) || KapiSpec.GLES_2.constants.GL_DRAW_FRAMEBUFFER.equals(constant)
            || KapiSpec.GLES_2.constants.GL_READ_FRAMEBUFFER.equals(constant))) {
            return false;
        }
        return true;
    }

    public static boolean isValidStateSpecBinding(@NonNull final StateSpec binding) {
        // Compares by identity, so only the two binding specs from KapiSpec.GLES_2.states pass.
        if (!(binding == KapiSpec.GLES_2.states.GL_DRAW_FRAMEBUFFER_BINDING || binding == KapiSpec.GLES_2.states.GL_READ_FRAMEBUFFER_BINDING)) {
            return false;
        }
        return true;
    }

    /**
     * Maps a bind target or a binding query constant to the state that holds the bound
     * framebuffer. GL_FRAMEBUFFER and GL_FRAMEBUFFER_BINDING both use the draw binding. Any other
     * constant trips the assertion, and it returns null when assertions are off.
     */
    public static @Nullable StateSpec mapTargetToStateSpec(@NonNull final AbstractConstantOrAliasSpecExtended target) {
        final StateSpec result;
        if (KapiSpec.GLES_2.constants.GL_FRAMEBUFFER.equals(target) || KapiSpec.GLES_2.constants.GL_FRAMEBUFFER_BINDING.equals(target)) {
            result = KapiSpec.GLES_2.states.GL_DRAW_FRAMEBUFFER_BINDING;
        }
        else if (KapiSpec.GLES_2.constants.GL_DRAW_FRAMEBUFFER.equals(target) || KapiSpec.GLES_2.constants.GL_DRAW_FRAMEBUFFER_BINDING.equals(target)) {
            result = KapiSpec.GLES_2.states.GL_DRAW_FRAMEBUFFER_BINDING;
        }
        else if (KapiSpec.GLES_2.constants.GL_READ_FRAMEBUFFER.equals(target) || KapiSpec.GLES_2.constants.GL_READ_FRAMEBUFFER_BINDING.equals(target)) {
            result = KapiSpec.GLES_2.states.GL_READ_FRAMEBUFFER_BINDING;
        }
        else {
            assert false;
            result = null;
        }
        return result;
    }

    /**
     * Bound attachment assets keyed by attachment point and ordered by ConstantNameComparator,
     * which sets the iteration order of bindings and properties; a depth-stencil asset is stored
     * under both the depth key and the stencil key.
     */
    private final Map<@NonNull AbstractConstantOrAliasSpecExtended, GlFramebufferAttachmentAsset> attachments = new TreeMap<>(
        new ConstantNameComparator());
    /**
     * One compositor per attachment point and view id, created lazily by getCaptureCompositor.
     */
    private final Map<@NonNull AttachmentViewId, GlFrameBufferCompositor> captureData = new HashMap<>();

    public GlFramebufferAsset(final @NonNull ISnapshotAssetParent snapshotAssetParent,
        final FunctionCall createdByFunction, final long id) {
        this(snapshotAssetParent, createdByFunction, id, getDefaultDrawBuffers(id), getDefaultReadBuffer(id));
    }

    public GlFramebufferAsset(final @NonNull ISnapshotAssetParent snapshotAssetParent,
        final FunctionCall createdByFunction, final long id,
        final @NonNull List<AbstractConstantOrAliasSpecExtended> drawBuffers,
        final @NonNull AbstractConstantOrAliasSpecExtended readBuffer) {
        this(snapshotAssetParent, createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, id, drawBuffers, readBuffer);
    }

    public GlFramebufferAsset(final @NonNull ISnapshotAssetParent snapshotAssetParent,
        final FunctionCall createdByFunction, final @NonNull UniqueInstanceId uniqueInstanceId, final long id,
        final @NonNull List<AbstractConstantOrAliasSpecExtended> drawBuffers,
        final @NonNull AbstractConstantOrAliasSpecExtended readBuffer) {
        super(snapshotAssetParent, createdByFunction, uniqueInstanceId, id, drawBuffers, readBuffer);
    }

    public void addFramebufferDiff(final @NonNull FunctionCall parentFunctionCall,
        final FramebufferDiffAttachment framebufferDiffAttachment) {
        // Records the call as the latest modification, then adds the diff to the compositor for
        // the diff's attachment and view, creating that compositor if needed.
        setPreviousModificationFunction(parentFunctionCall);

        final GlFrameBufferCompositor compositor = getCaptureCompositor(framebufferDiffAttachment.getAttachment(),
            framebufferDiffAttachment.getViewId());

        compositor.addElement(framebufferDiffAttachment);
    }

    /**
     * Returns whatever was bound before at each affected key, with null for empty slots. A
     * depth-stencil asset fills both the depth and stencil keys and returns two elements, depth
     * first; any other attachment returns one element.
     */
    public @Nullable GlFramebufferAttachmentAsset @NonNull [] attachAsset(final @NonNull GlFramebufferAttachmentAsset asset) {
        final AbstractConstantOrAliasSpecExtended attachment = asset.getAttachment();
        if (KapiSpec.GLES_2.constants.GL_DEPTH_STENCIL_ATTACHMENT.equals(attachment)) {
            return new GlFramebufferAttachmentAsset[] {
                attachments.put(KapiSpec.GLES_2.constants.GL_DEPTH_ATTACHMENT, asset),
                attachments.put(KapiSpec.GLES_2.constants.GL_STENCIL_ATTACHMENT, asset)};
        } else {
            return new GlFramebufferAttachmentAsset[] {attachments.put(attachment, asset)};
        }
    }

    /**
     * Mirrors attachAsset: clearing depth-stencil removes both the depth and stencil entries and
     * returns the removed assets, with null where nothing was bound.
     */
    public @Nullable GlFramebufferAttachmentAsset @NonNull [] clearAttachment(final @NonNull AbstractConstantOrAliasSpecExtended attachment) {

        assert KapiSpec.GLES_2.constantGroups.FRAMEBUFFERATTACHMENT.contains(attachment) : "Unexpected attachment " + attachment;

        synchronized (attachments) {
            if (KapiSpec.GLES_2.constants.GL_DEPTH_STENCIL_ATTACHMENT.equals(attachment)) {
                return new GlFramebufferAttachmentAsset[] {
                    attachments.remove(KapiSpec.GLES_2.constants.GL_DEPTH_ATTACHMENT),
                    attachments.remove(KapiSpec.GLES_2.constants.GL_STENCIL_ATTACHMENT)
                };
            } else {
                return new GlFramebufferAttachmentAsset[] {attachments.remove(attachment)};
            }
        }
    }

    /**
     * Empties every compositor, since the predicate accepts each element, and marks its full
     * buffer invalid at this call; the compositors stay in the map under their keys.
     */
    public void removeFrameBuffer(final @NonNull FunctionCall parentFunctionCall) {
        setPreviousModificationFunction(parentFunctionCall);
        synchronized (captureData) {
            for (final GlFrameBufferCompositor capture : captureData.values()) {
                capture.removeElement(image -> Boolean.TRUE);
                capture.setFullBufferInvalid(parentFunctionCall);
            }
        }
    }

    public List<GlFrameBufferCompositor> getAllCaptureItems() {
        synchronized (captureData) {
            // Returns a copy, so callers can iterate while captures are still being added.
            return new ArrayList<>(captureData.values());
        }
    }

    /**
     * Returns null when nothing is bound at that point; otherwise returns a new binding that pairs
     * this framebuffer with the asset.
     */
    public @Nullable GlFramebufferAttachmentBinding getAttachmentBinding(final AbstractConstantOrAliasSpecExtended attachment) {
        synchronized (attachments) {
            final GlFramebufferAttachmentAsset asset = attachments.get(attachment);
            if (asset == null) {
                return null;
            }
            return new GlFramebufferAttachmentBinding(this, asset);
        }
    }

    public @NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, GlFramebufferAttachmentAsset> getAttachmentMap() {
        // This is a read-only view of the live map rather than a copy, so it reflects later attach
        // and clear calls.
        return Collections.unmodifiableMap(attachments);
    }

    public @NonNull List<@NonNull GlFramebufferAttachmentBinding> getAttachmentBindings() {
        final List<@NonNull GlFramebufferAttachmentBinding> bindings = new ArrayList<>();
        synchronized (attachments) {
            for (final Entry<AbstractConstantOrAliasSpecExtended, GlFramebufferAttachmentAsset> entry : attachments.entrySet()) {
                bindings.add(new GlFramebufferAttachmentBinding(this, entry.getValue()));
            }
        }
        return bindings;
    }

    public @Nullable IGlImageProvider getFirstAvailableCaptureData() {
        final AbstractConstantOrAliasSpecExtended availableAttachment = getFirstAvailableCaptureDataAttachment();
        if (availableAttachment == null) {
            return null;
        }
        return getGlAttachmentImageProvider(availableAttachment);
    }

    /**
     * Prefers the main colour attachment at view 0, which is GL_BACK for id 0 and
     * GL_COLOR_ATTACHMENT0 otherwise. If that is absent, it returns the attachment of the first
     * key the hash map yields, so among other attachments the choice follows hash order. Returns
     * null when nothing has been captured.
     */
    public @Nullable AbstractConstantOrAliasSpecExtended getFirstAvailableCaptureDataAttachment() {
        if (captureData.isEmpty()) {
            return null;
        }
        AbstractConstantOrAliasSpecExtended mainColourAttachment = getMainColourAttachment();
        if (captureData.containsKey(AttachmentViewId.valueOf(mainColourAttachment, 0))) {
            return mainColourAttachment;
        } else {
            return captureData.keySet().iterator().next().getAttachment();
        }
    }

    /**
     * Uses view 0 and creates an empty compositor if none exists, so it returns a provider even
     * before any capture.
     */
    public @NonNull IGlImageProvider getGlAttachmentImageProvider(final @NonNull AbstractConstantOrAliasSpecExtended attachment) {
        return getCaptureCompositor(attachment, 0);
    }

    public @NonNull IGlImageProvider getGlMultiviewAttachmentImageProvider(final @NonNull AbstractConstantOrAliasSpecExtended attachment, final int viewId) {
        return getCaptureCompositor(attachment, viewId);
    }

    @Override
    public @NonNull String getLabelText() {
        return "Framebuffer " + getId();
    }

    /**
     * Returns the size of the first available capture, or 0 by 0 when nothing has been captured.
     */
    public @NonNull Dimension getSize() {
        final IGlImageProvider imageProvider = getFirstAvailableCaptureData();
        if (imageProvider != null) {
            return imageProvider.getSize();
        }
        return new Dimension(0, 0);
    }

    /**
     * Active when this asset equals the asset bound to either the draw framebuffer binding or the
     * read framebuffer binding in the given state.
     */
    @Override
    public boolean isActive(final TraceStateSnapshot state) {
        assert state != null;

        final GlFramebufferAsset fbDrawBinding = (GlFramebufferAsset) state.getStateItemBySpec(KapiSpec.GLES_2.states.GL_DRAW_FRAMEBUFFER_BINDING)
            .getValueAsAsset();
        final GlFramebufferAsset fbReadBinding = (GlFramebufferAsset) state.getStateItemBySpec(KapiSpec.GLES_2.states.GL_READ_FRAMEBUFFER_BINDING)
            .getValueAsAsset();
        if ((fbDrawBinding == null || !equals(fbDrawBinding)) && (fbReadBinding == null || !equals(fbReadBinding))) {
            return false;
        }
        return true;
    }

    public void setFullBuffer(final @NonNull FunctionCall parentFunctionCall, final @NonNull FramebufferAttachment framebufferAttachment) {
        // Records the call, then hands the full buffer to the compositor for that attachment and
        // view.
        setPreviousModificationFunction(parentFunctionCall);
        final int viewId = framebufferAttachment.getViewId();
        final @NonNull GlFrameBufferCompositor compositor = getCaptureCompositor(framebufferAttachment.getAttachment(), viewId);

        compositor.setFullBuffer(framebufferAttachment);
    }

    /**
     * True only when the call carries neither a FramebufferAttachment nor a
     * FramebufferDiffAttachment.
     */
    public static boolean isCaptureAffectedByFunction(final FunctionCall functionCall) {
        if ((functionCall.findFreeAttachment(FramebufferAttachment.class) == null)
            && (functionCall.findFreeAttachment(FramebufferDiffAttachment.class) == null)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Callers must split depth-stencil into its depth and stencil parts first. The lookup and the
     * lazy insert happen under one lock, so two threads cannot create two compositors for the same
     * key.
     */
    private @NonNull GlFrameBufferCompositor getCaptureCompositor(@NonNull AbstractConstantOrAliasSpecExtended attachment, final int viewId) {
        assert !KapiSpec.GLES_2.constants.GL_DEPTH_STENCIL_ATTACHMENT.equals(attachment);

        // The default framebuffer (id 0) keeps its colour capture under GL_BACK
        if ((getId() == 0L) && (KapiSpec.GLES_2.constants.GL_COLOR_ATTACHMENT0.equals(attachment))) {
            // For example, on framebuffer 0 a request for GL_COLOR_ATTACHMENT0 at view 2 lands on
            // the GL_BACK compositor for view 2, which matches getMainColourAttachment.
            attachment = KapiSpec.GLES_2.constants.GL_BACK;
        }

        synchronized (captureData) {
            GlFrameBufferCompositor data = captureData.get(AttachmentViewId.valueOf(attachment, viewId));
            if (data != null) {
                return data;
            }

            data = new GlFrameBufferCompositor(attachment);
            captureData.put(AttachmentViewId.valueOf(attachment, viewId), data);
            return data;
        }
    }

    @Override
    public void addChildAssetForMidstreamTrace(final TraceStateSnapshot currentState, final FunctionCall functionCall,
        final IAssetItemWithParent<GlFramebufferAsset> childAsset) {
        // Children are bound through attachAsset, so a depth-stencil child fills both the depth
        // and stencil keys.
        assert (childAsset instanceof GlFramebufferAttachmentAsset);

        attachAsset((GlFramebufferAttachmentAsset) childAsset);
    }

    @Override
    public @NonNull AssetPropertyContainer getProperties() {
        // Lists each bound attachment under its constant's name, in map order.
        final AssetPropertyContainer properties = new AssetPropertyContainer();
        synchronized (attachments) {
            for (final Entry<@NonNull AbstractConstantOrAliasSpecExtended, GlFramebufferAttachmentAsset> attachment : attachments.entrySet()) {
                properties.put(NullUtils.neverNull(attachment.getKey().getName()), NullUtils.neverNull(attachment.getValue()));
            }
        }
        return properties;
    }

    /**
     * Must agree with the GL_BACK remap in getCaptureCompositor, so that the colour capture of
     * framebuffer 0 is found.
     */
    private @NonNull AbstractConstantOrAliasSpecExtended getMainColourAttachment() {
        AbstractConstantOrAliasSpecExtended constant;
        if (getId() == 0L) {
            constant = KapiSpec.GLES_2.constants.GL_BACK;
        } else {
            constant = KapiSpec.GLES_2.constants.GL_COLOR_ATTACHMENT0;
        }
        return constant;
    }

    public IGlImageProvider getMainColourAttachmentImageProvider() {
        // Uses view 0 and creates the compositor if it is missing.
        return getGlAttachmentImageProvider(getMainColourAttachment());
    }
}
