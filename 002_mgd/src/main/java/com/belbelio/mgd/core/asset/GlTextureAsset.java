/*
 * Models one traced OpenGL texture object inside a trace state snapshot. It keeps the texture's
 * surfaces keyed by surface id, the framebuffers and attachment points it is bound to, and the
 * lowest array index seen so far (baseIndex). Image data from trace calls enters through
 * addImageBufferToLevel, which turns a target and array index into a surface id with
 * TextureAssetUtils, creates the surface on demand and hands the buffer to that surface's mip
 * level image. The lookup methods map target and index back to a surface id the same way, and
 * getProperties builds the display tree from the same state. Reads and writes of the surface map
 * are all made while holding the instance's monitor.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.IAssetItemWithParent;
import com.belbelio.mgd.core.asset.objects.OneShotPropertyFailureException;
import com.belbelio.mgd.core.asset.objects.gen.AbstractGlTextureAsset;
import com.belbelio.mgd.core.asset.processors.AssetProcessorBase;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.asset.texture.GlTextureCompositor;
import com.belbelio.mgd.core.asset.texture.IImageProvider;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TextureArgAttachment;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.Dimension;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.TextureAssetUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.TreeMap;
import java.util.function.BiConsumer;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Trace state snapshot item representing an OpenGL texture object
 */
public class GlTextureAsset extends AbstractGlTextureAsset
        implements IGlFramebufferAttachment {

    private static final long serialVersionUID = 3351865141642356300L;

    /**
     * Builds a texture for a mid-stream trace under the builder's snapshot parent, taking the
     * unique instance id from the attachment and the object id from the attachment's own id.
     */
    public static @NonNull GlTextureAsset createForMidstreamTrace(
            final @NonNull TraceStateSnapshotAssetBuilder builder,
            final @NonNull MidstreamAssetItem assetAttachment,
            final @NonNull FunctionCall createdByFunction) {
        return new GlTextureAsset(builder.getSnapshotAssetParent(),
                createdByFunction,
                UniqueInstanceId.createFor(assetAttachment),
                assetAttachment.getId());
    }

    /**
     * Returns without doing anything when no surface was resolved, for example when
     * getOrCreateTextureSurface got a target and index that map to no surface id. Otherwise it
     * fetches or creates the image for the given mip level on that surface and forwards every
     * buffer argument to it unchanged.
     */
    private static void addImageBufferToSurfaceLevel(
            final @NonNull FunctionCall lastModification,
            final int level,
            final @NonNull GlImageOffset glImageOffset,
            final @NonNull Dimension size,
            final @NonNull AbstractConstantOrAliasSpecExtended internalFormat,
            final @Nullable AbstractConstantOrAliasSpecExtended type,
            final @Nullable TextureArgAttachment attachment,
            final boolean replaceExisting,
            final @Nullable GlTextureSurfaceAsset surfaceAsset) {
        if (surfaceAsset == null) {
            return;
        }
        final GlTextureImageAsset imageAsset = surfaceAsset.getOrCreateTextureLevel(
                lastModification, level, false);
        imageAsset.addImageBufferToLevel(lastModification,
                                         glImageOffset,
                                         attachment,
                                         size,
                                         internalFormat,
                                         type,
                                         replaceExisting);
    }

    /**
     * Maps a framebuffer id to the attachment points this texture occupies on it. removeBoundTo
     * drops a framebuffer's entry once its set empties, so an entry only exists while at least one
     * attachment remains.
     */
    private final @NonNull Map<@NonNull Long, Set<AbstractConstantOrAliasSpecExtended>> framebufferAttachments = new HashMap<>();
    /**
     * A TreeMap keeps surfaces in ascending id order, so getSurfaces returns them sorted, with the
     * combined cube map surface under -1 ahead of the others.
     */
    private final Map<@NonNull Long, GlTextureSurfaceAsset> textureSurfaces = new TreeMap<>();
    /**
     * Smallest array index registered so far, or null until a surface with an array index is
     * added. It is the first layer that the array lookups and getProperties start from.
     */
    private @Nullable Integer baseIndex;

    /**
     * Same as the four-argument constructor, but with UniqueInstanceId.NO_UNIQUE_INSTANCE_ID for
     * textures that have no mid-stream instance id.
     */
    public GlTextureAsset(
            final @NonNull ISnapshotAssetParent snapshotAssetParent,
            final @NonNull FunctionCall createdByFunction,
            final long id) {
        this(snapshotAssetParent,
                createdByFunction,
                UniqueInstanceId.NO_UNIQUE_INSTANCE_ID,
                id);
    }

    public GlTextureAsset(
            final @NonNull ISnapshotAssetParent snapshotAssetParent,
            final @NonNull FunctionCall createdByFunction,
            final @NonNull UniqueInstanceId uniqueInstanceId,
            final long id) {
        super(snapshotAssetParent,
                createdByFunction,
                uniqueInstanceId,
                id);
    }

    /**
     * The first attachment on a framebuffer creates its set and raises the ever-bound flag. Later
     * attachments just join the set, and a duplicate spec is absorbed by the HashSet. For example,
     * binding to framebuffer 3 at two attachment points gives one entry holding both points, and
     * the flag is set only once.
     */
    @Override
    public void addBoundTo(final @NonNull Long framebufferId,
                           final @NonNull AbstractConstantOrAliasSpecExtended attachmentSpec,
                           final @NonNull FunctionCall functionCall) {
        setPreviousModificationFunction(functionCall);
        Set<AbstractConstantOrAliasSpecExtended> attachment = framebufferAttachments.get(framebufferId);
        if (attachment == null) {
            attachment = new HashSet<>();
            attachment.add(attachmentSpec);
            framebufferAttachments.put(framebufferId, attachment);
            setEverBoundToFramebuffer(true);
        } else {
            attachment.add(attachmentSpec);
        }
        // The note is rebuilt after every bind so that it lists all current framebuffers and
        // attachments, not only the latest one.
        addBoundFramebuffersCommentToNotes();
    }

    /**
     * Produces text of the form "Texture bound to Framebuffer 3 (a, b), Framebuffer 7 (c)", using
     * String.valueOf for each attachment. The order follows HashMap and HashSet iteration, so it
     * is not fixed. With no attachments it returns early and leaves the existing note as it was.
     */
    private void addBoundFramebuffersCommentToNotes() {
        final @NonNull Map<@NonNull Long, Set<AbstractConstantOrAliasSpecExtended>> framebuffersAttachedTo = getFramebuffersAttachedTo();
        if (framebuffersAttachedTo.isEmpty()) {
            return;
        }

        final @NonNull StringJoiner fbStringJoiner = new StringJoiner(", ");
        for (final Map.Entry<Long, Set<AbstractConstantOrAliasSpecExtended>> entry : framebuffersAttachedTo.entrySet()) {
            final @NonNull StringJoiner fbAttachmentStringJoiner = new StringJoiner(", ");
            for (final AbstractConstantOrAliasSpecExtended attachment : entry.getValue()) {
                fbAttachmentStringJoiner.add(String.valueOf(attachment));
            }
            fbStringJoiner.add("Framebuffer " + entry.getKey() + " (" + fbAttachmentStringJoiner.toString() + ")");
        }
        setNote("Texture bound to " + fbStringJoiner.toString());
    }

    /**
     * Registers a surface created during a mid-stream trace. When the texture target uses depth as
     * its array index, the surface's depth, recovered from its id, can lower baseIndex. For
     * example, surfaces arriving with depths 2 and then 0 set baseIndex to 2 and then to 0.
     */
    @Override
    public synchronized void addChildAssetForMidstreamTrace(
            final @NonNull TraceStateSnapshot currentState,
            final @NonNull FunctionCall functionCall,
            final @NonNull IAssetItemWithParent<GlTextureAsset> childAsset) {
        // The assertion only runs with assertions enabled. Without them, a surface of another type
        // fails at the cast with a ClassCastException.
        assert childAsset instanceof GlTextureSurfaceAsset;
        final GlTextureSurfaceAsset surfaceAsset = (GlTextureSurfaceAsset)childAsset;
        textureSurfaces.put(surfaceAsset.getId(), surfaceAsset);
        if (TextureAssetUtils.isTargetUsingDepthAsArrayIndex(NullUtils.neverNull(getTextureTarget()))) {
            final int localArrayIndex = TextureAssetUtils.getDepthFromSurfaceId(NullUtils.neverNull(getTextureTarget()),
                                                                                surfaceAsset.getId());
            // A null baseIndex means this is the first indexed surface, so its index is taken
            // without comparison.
            if (baseIndex == null || Integer.valueOf(localArrayIndex).compareTo(baseIndex) < 0) {
                baseIndex = localArrayIndex;
            }
        }
    }

    /**
     * For a target in TextureAssetUtils.CUBE_MAP_FACE_TARGETS, a write at the base level is also
     * mirrored into the combined cube map surface under id -1. Every write then goes to the
     * surface for the target and array index itself. If that target and index map to no surface
     * id, the second write is skipped by the static helper.
     */
    public synchronized void addImageBufferToLevel(
            final @NonNull FunctionCall lastModification,
            final @NonNull AbstractConstantOrAliasSpecExtended target,
            final @Nullable Integer arrayIndex,
            final int level,
            @NonNull GlImageOffset glImageOffset,
            final @NonNull Dimension size,
            final @NonNull AbstractConstantOrAliasSpecExtended internalFormat,
            final @Nullable AbstractConstantOrAliasSpecExtended type,
            final @Nullable TextureArgAttachment attachment,
            final boolean replaceExisting) {
        setPreviousModificationFunction(lastModification);
        if (TextureAssetUtils.CUBE_MAP_FACE_TARGETS.contains(target)) {
            // Only base-level writes reach the combined surface, which matches the cube map branch
            // of getTextureMipmapImage: it serves nothing but the base level.
            if (level == getBaseLevel()) {
                addImageBufferToSurfaceLevel(lastModification,
                                             level,
                                             glImageOffset,
                                             size,
                                             internalFormat,
                                             type,
                                             attachment,
                                             replaceExisting,
                                             getOrCreateTextureSurfaceById(lastModification, -1));
            }
            // The face surface receives a new GlImageOffset built from only originalX and
            // originalY of the given offset. The combined surface above received the offset object
            // exactly as passed.
            glImageOffset = new GlImageOffset(glImageOffset.originalX, glImageOffset.originalY);
        }
        addImageBufferToSurfaceLevel(lastModification,
                                     level,
                                     glImageOffset,
                                     size,
                                     internalFormat,
                                     type,
                                     attachment,
                                     replaceExisting,
                                     getOrCreateTextureSurface(lastModification,
                                                               target,
                                                               arrayIndex));
    }

    /**
     * The map is wrapped, so callers cannot change bindings through it, but they still see later
     * binds and unbinds. The attachment sets inside it are not wrapped.
     */
    @Override
    public final @NonNull Map<@NonNull Long, Set<AbstractConstantOrAliasSpecExtended>>
        getFramebuffersAttachedTo() {
        return Collections.unmodifiableMap(framebufferAttachments);
    }

    /**
     * Uses mip level 0, not the base level that getTextureMipmapImage() uses. For a cube map whose
     * base level is not 0, this therefore returns null.
     */
    public @Nullable GlTextureCompositor getGlTextureCompositor() {
        return getGlTextureCompositor(0);
    }

    public @Nullable GlTextureCompositor getGlTextureCompositor(final int level) {
        final GlTextureImageAsset image = getTextureMipmapImage(level);
        return image != null ? image.getGlTextureCompositor() : null;
    }

    @Override
    public String getLabelText() {
        return "Texture " + getId();
    }

    /**
     * Returns null when the target and index map to no surface id, and in that case baseIndex is
     * not changed. Otherwise any non-null arrayIndex below the current baseIndex lowers it before
     * the lookup; for example, a baseIndex of 3 and an arrayIndex of 1 set baseIndex to 1.
     */
    public @Nullable GlTextureSurfaceAsset getOrCreateTextureSurface(
            final @NonNull FunctionCall functionCall,
            final @NonNull AbstractConstantOrAliasSpecExtended target,
            final @Nullable Integer arrayIndex) {
        final Long surfaceId = TextureAssetUtils.mapTargetAndDepthToSurfaceId(target, arrayIndex);
        if (surfaceId == null) {
            return null;
        }
        if (arrayIndex != null &&
                (baseIndex == null || arrayIndex.compareTo(baseIndex) < 0)) {
            baseIndex = arrayIndex;
        }
        return getOrCreateTextureSurfaceById(functionCall, surfaceId);
    }

    /**
     * Creates the surface with this texture as its parent on first request, so repeated calls with
     * the same id return the same instance. The new surface is stored under its own getId().
     */
    public synchronized @NonNull GlTextureSurfaceAsset getOrCreateTextureSurfaceById(
            @NonNull final FunctionCall functionCall, final long surfaceId) {
        GlTextureSurfaceAsset result = textureSurfaces.get(surfaceId);
        if (result == null) {
            result = new GlTextureSurfaceAsset(functionCall,
                        this,
                        surfaceId);
            textureSurfaces.put(result.getId(), result);
        }
        return result;
    }

    /** Gets a copy of the texture surfaces currently known about. */
    public synchronized @NonNull List<@NonNull GlTextureSurfaceAsset> getSurfaces() {
        // Values come out in ascending surface id order because the map is a TreeMap. The list is
        // new, but the surface objects in it are the live ones.
        return new ArrayList<GlTextureSurfaceAsset>(textureSurfaces.values());
    }

    /** Gets the mip map level image for a given texture surface, or {@code null} if the surface
     * level isn't present. */
    public synchronized @Nullable GlTextureImageAsset getTextureMipmapImage(
            final @NonNull AbstractConstantOrAliasSpecExtended target, final @Nullable Integer arrayIndex,
            final int mipmapLevel) {
        // A pure lookup: unlike addImageBufferToLevel, it never creates a surface or changes
        // baseIndex.
        final Long surfaceId = TextureAssetUtils.mapTargetAndDepthToSurfaceId(target, arrayIndex);
        if (surfaceId == null) {
            return null;
        }
        final GlTextureSurfaceAsset surface = textureSurfaces.get(surfaceId);
        if (surface == null) {
            return null;
        }
        return surface.getTextureLevel(mipmapLevel);
    }

    /**
     * Gets the image at the base level of this texture.  For cube maps the combined
     * cube map surface is used.
     * @return The base level image, or {@code null} if there is no suitable mip map image.
     */
    public synchronized @Nullable GlTextureImageAsset getTextureMipmapImage() {
        // Narrows the base level to int before delegating to the private overload.
        return getTextureMipmapImage((int)getBaseLevel());
    }

    /**
     * Gets the image at the given mip map level of the texture's first surface (the
     * lowest array index for array textures).  For cube maps only the base level is
     * available.
     */
    private synchronized @Nullable GlTextureImageAsset getTextureMipmapImage(
                                                            final int mipmapLevel) {
        // Resolves the surface in this order. With no target it returns null. A cube map uses the
        // combined surface under -1 and serves only the base level. An array-style target with no
        // baseIndex yet returns null. Any other case looks up the surface that the target and
        // baseIndex map to.
        final AbstractConstantOrAliasSpecExtended target = getTextureTarget();
        if (target == null) {
            return null;
        } else if (target.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP)) {
            // The combined cube map surface is stored under the surface id -1
            final GlTextureSurfaceAsset surface = textureSurfaces.get(-1L);
            if (surface == null) {
                return null;
            }
            // For example, with base level 0 a request for level 1 on a cube map yields null even
            // when the combined surface exists.
            return mipmapLevel == getBaseLevel() ? surface.getTextureLevel(mipmapLevel) : null;
        } else if (TextureAssetUtils.isTargetUsingDepthAsArrayIndex(target) && baseIndex == null) {
            return null;
        }
        // baseIndex is passed as it stands, which is null for textures that never had an array
        // index registered.
        @Nullable
        final Long surfaceId = TextureAssetUtils.mapTargetAndDepthToSurfaceId(target, baseIndex);
        if (surfaceId == null) {
            return null;
        }
        final GlTextureSurfaceAsset surface = textureSurfaces.get(surfaceId);
        if (surface == null) {
            return null;
        }
        return surface.getTextureLevel(mipmapLevel);
    }

    /**
     * Checks for the existence of a particular mip map level for a texture surface.
     * @param target The surface texture target.
     * @param arrayIndex The texture array index (Z index) for the texture surface, if relevant.
     * @param level The mip map level to check.
     * @return {@code true} if the specified level exists, {@code false} otherwise.
     */
    public synchronized boolean hasMipmapLevel(final @NonNull AbstractConstantOrAliasSpecExtended target,
                                               final @Nullable Integer arrayIndex,
                                               final int level) {
        // Answers false, without creating anything, when the target and index map to no surface id
        // or when that surface has not been created yet.
        final Long surfaceId = TextureAssetUtils.mapTargetAndDepthToSurfaceId(target, arrayIndex);
        if (surfaceId == null) {
            return false;
        }
        final GlTextureSurfaceAsset surface = textureSurfaces.get(surfaceId);
        if (surface == null) {
            return false;
        }
        final GlTextureImageAsset image = surface.getTextureLevel(level);
        if (image != null) {
            return true;
        }
        return false;
    }

    /**
     * An unknown framebuffer or spec is ignored. When the last attachment on a framebuffer is
     * removed, its entry goes away, but the ever-bound flag stays set and the note is not rebuilt.
     */
    @Override
    public void removeBoundTo(final @NonNull Long framebufferId,
                              final @NonNull AbstractConstantOrAliasSpecExtended attachmentSpec,
                              final @NonNull FunctionCall functionCall) {
        setPreviousModificationFunction(functionCall);
        final Set<AbstractConstantOrAliasSpecExtended> attachment = framebufferAttachments.get(framebufferId);
        if (attachment != null) {
            attachment.remove(attachmentSpec);
            if (attachment.isEmpty()) {
                framebufferAttachments.remove(framebufferId);
            }
        }
    }

    /**
     * Always writes all four channels: a null array or missing entries become 0 and entries past
     * the fourth are ignored. For example, {1.0, 0.5} sets the channels to 1.0, 0.5, 0, 0.
     */
    public void setBorderColor(final float[] borderColor) {
        for (int i = 0; i < 4; i++) {
            setBorderColor(i, borderColor != null && i < borderColor.length ? borderColor[i] : 0.0f);
        }
    }

    /**
     * A texture cannot be rebound to a different target once it has been bound, except
     * for texture 0, which is allowed to change target.
     */
    @Override
    protected boolean handleOneShotPropertyTextureTargetSetFailure(final AbstractConstantOrAliasSpecExtended currentValue,
                                                                   final AbstractConstantOrAliasSpecExtended newValue)
                                                                   throws OneShotPropertyFailureException {
        // The error message carries both the current and the requested target so that the failing
        // rebind can be identified.
        if (getId().equals(0L)) {
            return true; // Allow no target when there is no object.
        } else {
            throw new OneShotPropertyFailureException(this,
                    "A texture cannot be rebound to a different target once it has been bound",
                    "Trying to change texture target from " + currentValue + " to " + newValue);
        }
    }

    /**
     * After a mid-stream trace update, we should ensure that any previously-known framebuffer attachments
     * are cleared.
     */
    @Override
    public void doMidstreamTraceUpdatePostProcessing(final @NonNull FunctionCall functionCall) {
        // Only the framebuffer map is cleared. Surfaces, baseIndex, the ever-bound flag and the
        // note keep their values.
        framebufferAttachments.clear();
    }

    @Override
    public @NonNull AssetPropertyContainer getProperties() {
        // Builds a fresh container on each call, so the result reflects the state at the moment it
        // is called.
        final AssetPropertyContainer properties = new AssetPropertyContainer();

        final AbstractConstantOrAliasSpecExtended textureTarget = getTextureTarget();
        properties.put("Target",
                       textureTarget != null ? ValueAssetProperty.create(NullUtils.neverNull(textureTarget.getName()))
                                             : ValueAssetProperty.NONE);

        final AssetPropertyContainer parameters = new AssetPropertyContainer();
        // String.format uses the default locale, so the decimal separator in this text can differ
        // between machines.
        final String borderColorString = String.format("%.2f, %.2f, %.2f, %.2f",
                                                       getBorderColor(0),
                                                       getBorderColor(1),
                                                       getBorderColor(2),
                                                       getBorderColor(3));
        parameters.put("GL_DEPTH_STENCIL_TEXTURE_MODE", ValueAssetProperty.create(NullUtils.neverNull(getDepthStencilTextureMode().getName())));
        // Numeric parameters are turned into text with NullUtils.stringValueOf, while enum-like
        // parameters use their spec name.
        parameters.put("GL_TEXTURE_BASE_LEVEL", ValueAssetProperty.create(NullUtils.stringValueOf(getBaseLevel())));
        parameters.put("GL_TEXTURE_BORDER_COLOR", ValueAssetProperty.create(NullUtils.neverNull(borderColorString)));
        parameters.put("GL_TEXTURE_COMPARE_MODE", ValueAssetProperty.create(NullUtils.neverNull(getCompareMode().getName())));
        parameters.put("GL_TEXTURE_COMPARE_FUNC", ValueAssetProperty.create(NullUtils.neverNull(getCompareFunc().getName())));
        parameters.put("GL_TEXTURE_MAG_FILTER", ValueAssetProperty.create(NullUtils.neverNull(getMagFilter().getName())));
        parameters.put("GL_TEXTURE_MAX_LEVEL", ValueAssetProperty.create(NullUtils.stringValueOf(getMaxLevel())));
        parameters.put("GL_TEXTURE_MAX_LOD", ValueAssetProperty.create(NullUtils.stringValueOf(getMaxLod())));
        parameters.put("GL_TEXTURE_MIN_FILTER", ValueAssetProperty.create(NullUtils.neverNull(getMinFilter().getName())));
        parameters.put("GL_TEXTURE_MIN_LOD", ValueAssetProperty.create(NullUtils.stringValueOf(getMinLod())));
        parameters.put("GL_TEXTURE_SWIZZLE_R", ValueAssetProperty.create(NullUtils.neverNull(getSwizzleR().getName())));
        parameters.put("GL_TEXTURE_SWIZZLE_G", ValueAssetProperty.create(NullUtils.neverNull(getSwizzleG().getName())));
        parameters.put("GL_TEXTURE_SWIZZLE_B", ValueAssetProperty.create(NullUtils.neverNull(getSwizzleB().getName())));
        parameters.put("GL_TEXTURE_SWIZZLE_A", ValueAssetProperty.create(NullUtils.neverNull(getSwizzleA().getName())));
        parameters.put("GL_TEXTURE_WRAP_S", ValueAssetProperty.create(NullUtils.neverNull(getWrapS().getName())));
        parameters.put("GL_TEXTURE_WRAP_T", ValueAssetProperty.create(NullUtils.neverNull(getWrapT().getName())));
        parameters.put("GL_TEXTURE_WRAP_R", ValueAssetProperty.create( NullUtils.neverNull(getWrapR().getName())));
        properties.put("Parameters", parameters);

        // The EGL Image entry appears only when the texture holds an EGL image pointer.
        final @Nullable EglImageAsset eglImageAsset = getEglImageAsset();
        if (eglImageAsset != null) {
            properties.put("EGL Image", eglImageAsset);
        }

        // Texture 0 and textures without a target get no Immutable Format entry and no surface
        // layout.
        if (!getId().equals(0L) && textureTarget != null) {
            properties.put("Immutable Format",
                                ValueAssetProperty.fromBoolean(isImmutableFormat()));

            // Holding the lock keeps the surface map and baseIndex consistent while the layout
            // entries are built from them.
            synchronized(this) {
                if (textureTarget.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_2D)
                        || textureTarget.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_3D)
                        || textureTarget.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_2D_MULTISAMPLE)
                        || textureTarget.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_EXTERNAL_OES)
                        || textureTarget.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_BUFFER)) {
                    // Targets with a single surface use the id mapped with a null array index, and
                    // a missing surface is shown as NONE.
                    final Long surfaceID = TextureAssetUtils.mapTargetAndDepthToSurfaceId(textureTarget, null);
                    assert surfaceID != null;
                    final GlTextureSurfaceAsset surface = textureSurfaces.get(surfaceID);
                    properties.put("Texture",
                                   surface != null ? surface : ValueAssetProperty.NONE);
                } else if (textureTarget.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP)) {
                    final AssetPropertyContainer faces = new AssetPropertyContainer();
                    // Looks up each face by its own face target, so one property per face is
                    // always listed, with NONE for faces that have no data.
                    final BiConsumer<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull String> addFace = (target, name) -> {
                        final Long surfaceID = TextureAssetUtils.mapTargetAndDepthToSurfaceId(target, null);
                        assert surfaceID != null;
                        final GlTextureSurfaceAsset surface = textureSurfaces.get(surfaceID);
                        faces.put(name,
                                  surface != null ? surface : ValueAssetProperty.NONE);
                    };
                    addFace.accept(KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP_POSITIVE_X, "POSITIVE_X");
                    addFace.accept(KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP_NEGATIVE_X, "NEGATIVE_X");
                    addFace.accept(KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP_POSITIVE_Y, "POSITIVE_Y");
                    addFace.accept(KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP_NEGATIVE_Y, "NEGATIVE_Y");
                    addFace.accept(KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP_POSITIVE_Z, "POSITIVE_Z");
                    addFace.accept(KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP_NEGATIVE_Z, "NEGATIVE_Z");
                    properties.put("Cube Map Faces", faces);
                } else if (textureTarget.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_2D_ARRAY)
                            || textureTarget.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_2D_MULTISAMPLE_ARRAY)) {
                    // Walks consecutive array indices upward from baseIndex and stops at the first
                    // missing surface. For example, surfaces at indices 2, 3 and 5 with baseIndex
                    // 2 list Layer 2 and Layer 3 only.
                    if (baseIndex != null) {
                        int index = baseIndex;
                        final AssetPropertyContainer layers = new AssetPropertyContainer();
                        while (true) {
                            final Long surfaceID = TextureAssetUtils.mapTargetAndDepthToSurfaceId(textureTarget, index);
                            assert surfaceID != null;
                            final GlTextureSurfaceAsset surface = textureSurfaces.get(surfaceID);
                            if (surface == null) {
                                break;
                            }
                            layers.put("Layer " + index, surface);
                            ++index;
                        }
                        properties.put("Layers", layers);
                    }
                } else if (textureTarget.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP_ARRAY)) {
                    // Groups consecutive surfaces, starting at baseIndex, six at a time into one
                    // layer per cube. A group is added only once all six faces are present. For
                    // example, with baseIndex 0 and 13 surfaces present, Layer 0 and Layer 1 are
                    // listed and the thirteenth surface is not shown.
                    if (baseIndex != null) {
                        int index = baseIndex;
                        final AssetPropertyContainer layers = new AssetPropertyContainer();
                        int layerCount = index; // Separate from surface index to keep counting number of layers.
                        int faceIndex = 0;
                        AssetPropertyContainer faces = null;
                        while (true) {
                            final Long surfaceID = TextureAssetUtils.mapTargetAndDepthToSurfaceId(textureTarget, index);
                            assert surfaceID != null;
                            final GlTextureSurfaceAsset surface = textureSurfaces.get(surfaceID);
                            if (surface == null) {
                                break;
                            }
                            // Each layer groups six consecutive surfaces, one per cube map face.
                            if (faces == null) {
                                assert faceIndex == 0;
                                faces = new AssetPropertyContainer();
                            }
                            String faceName = null;
                            // The position within the current group of six picks the face name,
                            // going from positive X through negative Z.
                            switch (faceIndex) {
                                case 0:
                                    faceName = "CUBEMAP_POSITIVE_X_ID";
                                    break;
                                case 1:
                                    faceName = "CUBEMAP_NEGATIVE_X_ID";
                                    break;
                                case 2:
                                    faceName = "CUBEMAP_POSITIVE_Y_ID";
                                    break;
                                case 3:
                                    faceName = "CUBEMAP_NEGATIVE_Y_ID";
                                    break;
                                case 4:
                                    faceName = "CUBEMAP_POSITIVE_Z_ID";
                                    break;
                                case 5:
                                    faceName = "CUBEMAP_NEGATIVE_Z_ID";
                                    break;
                                default:
                                    assert false;
                                    break;
                            }
                            assert faceName != null;
                            faces.put(faceName, surface);

                            ++faceIndex;
                            // After the sixth face the group is stored as a layer, and the face
                            // counter and container are reset for the next layer.
                            if (faceIndex == 6) {
                                // Process the cube map layer (i.e. faces as properties to the layer property)
                                faceIndex = 0;
                                layers.put("Layer " + layerCount, faces);
                                ++layerCount;
                                faces = null;
                            }

                            ++index;
                        }
                        properties.put("Layers", layers);
                    }
                }
            }
        }
        return properties;
    }

    @Override
    public IImageProvider getImageForm() {
        // Uses the base-level image, or the combined surface for cube maps. It returns null when
        // no such image exists.
        final GlTextureImageAsset textureMipmapImage = getTextureMipmapImage();
        if (textureMipmapImage != null) {
            return textureMipmapImage.getGlTextureCompositor();
        }
        return null;
    }

    /**
     * Turns the stored EGL image pointer address into an asset id and looks it up in the current
     * snapshot's EGL image table. It returns null when no pointer is set or when the table has no
     * entry for that id.
     */
    private @Nullable EglImageAsset getEglImageAsset() {
        final @Nullable Pointer eglImagePointer = getEglImage();
        if (eglImagePointer == null) {
            return null;
        }
        final long id = AssetProcessorBase.asAssetID(eglImagePointer.address());
        final @NonNull TraceStateSnapshot currentState = getSnapshotAssetParent().getTraceStateSnapshot();
        final AssetTable assetTableBySpec = currentState.getAssetTableBySpec(KapiSpec.EGL_2.assetTables.EGLIMAGE_TRAITS.SPEC);
        // The table is expected to be registered in every snapshot; the assertion checks this only
        // when assertions are enabled.
        assert assetTableBySpec != null;
        final EglImageAsset eglImageAsset = (EglImageAsset)assetTableBySpec.get(id);
        return eglImageAsset;
    }
}
