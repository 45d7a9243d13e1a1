/*
 * Gives each texture target, and for array targets each layer, a numeric surface id that indexes
 * items in the texture model, and recovers the layer from that id. Non-array targets have fixed
 * ids 0 to 10. Array targets put their kind in bits 28 and above and the layer in the low 28 bits.
 * The class also classifies targets (cube map, array) and counts mipmap levels from base
 * dimensions.
 */
package com.belbelio.mgd.core.util;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class TextureAssetUtils
{
    /**
     * The face ids run +X, -X, +Y, -Y, +Z, -Z. This is the order of surface ids 5 to 10 in
     * MAP_TARGET_TO_SURFACE_ID, so each face id is that surface id minus 5.
     */
    public static final int CUBEMAP_POSITIVE_X_ID = 0;
    public static final int CUBEMAP_NEGATIVE_X_ID = 1;
    public static final int CUBEMAP_POSITIVE_Y_ID = 2;
    public static final int CUBEMAP_NEGATIVE_Y_ID = 3;
    public static final int CUBEMAP_POSITIVE_Z_ID = 4;
    public static final int CUBEMAP_NEGATIVE_Z_ID = 5;

    /**
     * Holds the six cube face targets, so membership tells a face target from other targets.
     * Double-brace initialisation makes an anonymous HashSet subclass that stays mutable.
     */
    public final static Set<@NonNull AbstractConstantOrAliasSpecExtended> CUBE_MAP_FACE_TARGETS = new HashSet<@NonNull AbstractConstantOrAliasSpecExtended>() {{
        add(KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP_NEGATIVE_X);
        add(KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP_NEGATIVE_Y);
        add(KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP_NEGATIVE_Z);
        add(KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP_POSITIVE_X);
        add(KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP_POSITIVE_Y);
        add(KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP_POSITIVE_Z);
    }};

    /*
     * Cubemaps can be exported either as whole textures (CUBE_MAP_CROSS_SURFACE_ID; marked by surface id = -1), or as
     * separate images for each face (identified by their surface IDs).
     */
    public final static int CUBE_MAP_CROSS_SURFACE_ID = -1;

    /**
     * The keys are the cube face surface ids from MAP_TARGET_TO_SURFACE_ID, plus -1 for the whole
     * cross, which gets no suffix. The keys are Long, so a lookup with an int boxes to Integer and
     * finds nothing.
     */
    public final static Map<Long, String> CUBEMAP_EXPORT_ID_LABEL = new HashMap<Long, String>()
    {{
            put((long) CUBE_MAP_CROSS_SURFACE_ID, "");
            put(5L, "_POSITIVE_X");
            put(6L, "_NEGATIVE_X");
            put(7L, "_POSITIVE_Y");
            put(8L, "_NEGATIVE_Y");
            put(9L, "_POSITIVE_Z");
            put(10L, "_NEGATIVE_Z");
        }};

    /**
     * The bases are 268435456, 536870912 and 805306368. They sit far above the fixed ids 0 to 10,
     * and each leaves 2^28 slots for layer indices, so the three array kinds never overlap.
     */
    public static final long GL_TEXTURE_2D_ARRAY_SURFACE_BASE = (1L << 28);
    public static final long GL_TEXTURE_2D_MULTISAMPLE_ARRAY_SURFACE_BASE = (2L << 28);
    public static final long GL_TEXTURE_CUBE_MAP_ARRAY_SURFACE_BASE = (3L << 28);

    /**
     * Mapping between a texture target and its corresponding surface id (used to index item in texture model).
     *
     * @see #getDepthFromSurfaceId
     * @see #mapTargetAndDepthToSurfaceId
     *
     **/
    private static final Map<AbstractConstantOrAliasSpecExtended, Long> MAP_TARGET_TO_SURFACE_ID = new HashMap<AbstractConstantOrAliasSpecExtended, Long>()
    {{
            put(KapiSpec.GLES_2.constants.GL_TEXTURE_2D, 0L);
            put(KapiSpec.GLES_2.constants.GL_TEXTURE_3D, 1L);
            put(KapiSpec.GLES_2.constants.GL_TEXTURE_2D_MULTISAMPLE, 2L);
            put(KapiSpec.GLES_2.constants.GL_TEXTURE_EXTERNAL_OES, 3L);
            put(KapiSpec.GLES_2.constants.GL_TEXTURE_BUFFER, 4L);
            put(KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP_POSITIVE_X, 5L);
            put(KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP_NEGATIVE_X, 6L);
            put(KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP_POSITIVE_Y, 7L);
            put(KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP_NEGATIVE_Y, 8L);
            put(KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP_POSITIVE_Z, 9L);
            put(KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP_NEGATIVE_Z, 10L);
        }};

    // PRQA S 1177 ++
    public static int getNumMipMapLevels(long baseLevelWidth, long baseLevelHeight, @Nullable Long baseLevelDepth)
    {
        // Each dimension is raised to at least 1 so the logarithm never sees 0, and a null depth
        // counts as 1. For 256x64 the largest side is 256, log2 is 8, giving 9 levels. For a side
        // of 300, floor(8.23)+1 also gives 9.
        long width = Math.max(1, baseLevelWidth);
        long height = Math.max(1, baseLevelHeight);
        long depth = Math.max(1, baseLevelDepth != null ? baseLevelDepth : 1);

        long max = Math.max(width, Math.max(height, depth));

        return (int) (Math.floor(Math.log(max) / Math.log(2)) + 1);
    }
    // PRQA S 1177 --

    public static boolean isTargetUsingDepthAsArrayIndex(@NonNull AbstractConstantOrAliasSpecExtended target)
    {
        return target.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_2D_ARRAY) ||
            target.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_2D_MULTISAMPLE_ARRAY) ||
            target.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP_ARRAY);
    }

    public static boolean isCubeMapTarget(@NonNull AbstractConstantOrAliasSpecExtended target)
    {
        return (target.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP) ||
                target.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP_ARRAY));
    }

    /**
     * Returns the unique surface-id associated with the given texture "target" and, for "array" textures, the given
     * array index.
     *
     * Non-array textures have a single surface per level so a depth (surface array index) is ignored.
     *
     * Returns null if the target is not a known texture target.
     *
     * @see #getDepthFromSurfaceId
     */
    public static @Nullable Long mapTargetAndDepthToSurfaceId(@NonNull AbstractConstantOrAliasSpecExtended target, @Nullable Integer arrayIndex)
    {
        // Try "simple" surface ID for non-array type.
        Long surfaceId = MAP_TARGET_TO_SURFACE_ID.get(target);
        // Fixed-id targets ignore arrayIndex, so null is accepted for them.
        if (surfaceId != null) {
            return surfaceId;
        }

        // Otherwise handle "array" surface IDs.
        if (target.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_2D_ARRAY)) {
            assert arrayIndex != null;
            // The mask keeps the index inside the low 28 bits so it cannot reach the kind bits:
            // layer 5 gives 268435456+5 = 268435461. With assertions off, a null index throws
            // NullPointerException on unboxing.
            return TextureAssetUtils.GL_TEXTURE_2D_ARRAY_SURFACE_BASE + (arrayIndex & 0x0FFFFFFF);
        } else if (target.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_2D_MULTISAMPLE_ARRAY)) {
            assert arrayIndex != null;
            return TextureAssetUtils.GL_TEXTURE_2D_MULTISAMPLE_ARRAY_SURFACE_BASE + (arrayIndex & 0x0FFFFFFF);
        } else if (target.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP_ARRAY)) {
            assert arrayIndex != null;
            return TextureAssetUtils.GL_TEXTURE_CUBE_MAP_ARRAY_SURFACE_BASE + (arrayIndex & 0x0FFFFFFF);
        }

        // For an unknown target this fails when assertions are enabled and otherwise returns null.
        assert (false) : "Unexpected texture surface target: " + target;
        return null;
    }

    /**
     * Returns an array surface index - i.e. the surface depth/index - extracted from the given surface-id.
     *
     * Non-array textures have a single surface per level so the array surface index is ignored, and the default '0'
     * value is returned. The default '0' is also returned for an unknown target.
     *
     * @see #mapTargetAndDepthToSurfaceId
     */
    public static int getDepthFromSurfaceId(@NonNull AbstractConstantOrAliasSpecExtended target, long surfaceId)
    {
        // Try "simple" surface ID for non-array type.
        Long fixedSurfaceId = MAP_TARGET_TO_SURFACE_ID.get(target);
        if (fixedSurfaceId != null) {
            // Every fixed-id target has one surface per level, so the layer is always 0 whatever
            // surfaceId is passed.
            return 0;
        }

        // Otherwise handle "array" surface IDs.
        if (target.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_2D_ARRAY)) {
            assert (surfaceId >= TextureAssetUtils.GL_TEXTURE_2D_ARRAY_SURFACE_BASE);
            // Subtracting the base undoes the encoding: 268435461 - 268435456 gives layer 5.
            return Long.valueOf(surfaceId - TextureAssetUtils.GL_TEXTURE_2D_ARRAY_SURFACE_BASE).intValue();
        } else if (target.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_2D_MULTISAMPLE_ARRAY)) {
            assert (surfaceId >= TextureAssetUtils.GL_TEXTURE_2D_MULTISAMPLE_ARRAY_SURFACE_BASE);
            return Long.valueOf(surfaceId - TextureAssetUtils.GL_TEXTURE_2D_MULTISAMPLE_ARRAY_SURFACE_BASE).intValue();
        } else if (target.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP_ARRAY)) {
            assert (surfaceId >= TextureAssetUtils.GL_TEXTURE_CUBE_MAP_ARRAY_SURFACE_BASE);
            return Long.valueOf(surfaceId - TextureAssetUtils.GL_TEXTURE_CUBE_MAP_ARRAY_SURFACE_BASE).intValue();
        }

        // For an unknown target this fails when assertions are enabled and otherwise returns 0.
        assert (false) : "Unexpected texture surface target: " + target;
        return 0;
    }

}
