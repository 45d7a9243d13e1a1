package com.belbelio.mgd.core.asset.texture;

import com.belbelio.mgd.core.util.Dimension3D;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;

public class ASTCValidator {
    public enum ASTCValidity {
        VALID,
        CORRECT_LENGTH_BUT_DEFINITE_HEADER_DETECTED,
        CORRECT_LENGTH_BUT_POSSIBLE_HEADER_DETECTED,
        INVALID_LENGTH
    };

    /**
     * Check if data's length is consistent with that format's "block size"
     * Also, give the caller a hint as to whether there's an ASTC header present
     * in the data.
     *
     * @param width
     *            - assumed non-zero
     * @param height
     *            - assumed non-zero
     * @param depth
     *            - assumed non-zero
     * @param internalFormat
     *            - assumed to be a valid format
     * @param astcData
     *            - assumed to be non-null
     * @return result of check
     */
    public static ASTCValidity isASTCDataValid(final int width, final int height, final int depth,
            final @NonNull AbstractConstantOrAliasSpecExtended internalFormat, final byte @NonNull [] astcData) {
        assert (ASTCHeader.ASTC_BLOCK_SIZE_LOOKUP.containsKey(internalFormat));

        final Dimension3D blockSizes = ASTCHeader.ASTC_BLOCK_SIZE_LOOKUP.get(internalFormat);
        assert (blockSizes != null);
        final Dimension3D imageSize = new Dimension3D(width, height, depth);

        // Ceiling division: a partial block still takes a full block, e.g. width 10 with 4-wide
        // blocks needs 3 blocks.
        final int numBlocksX = (imageSize.x + blockSizes.x - 1) / blockSizes.x;
        final int numBlocksY = (imageSize.y + blockSizes.y - 1) / blockSizes.y;
        final int numBlocksZ = (imageSize.z + blockSizes.z - 1) / blockSizes.z;

        // Every ASTC block is 16 bytes regardless of footprint, e.g. 10x10x1 at 4x4 gives 3*3*1*16
        // = 144 bytes.
        final int expectedSize = numBlocksX * numBlocksY * numBlocksZ * 0x10;

        if (astcData.length != expectedSize) {
            // can't be valid if it doesn't even match the expected size.
            return ASTCValidity.INVALID_LENGTH;
        }

        // If we can detect an ASTC header in the data...
        final ASTCHeader header = new ASTCHeader(astcData);
        if (header.isMagicValid()) {
            // Magic alone might be chance block content; only when block and image sizes also
            // match the caller's format and dimensions is it called definite.
            if (!header.isBlockSizeValid() || !header.isImageSizeValid() || !blockSizes.equals(header.getBlockSize())
                    || !imageSize.equals(header.getImageSize())) {
                return ASTCValidity.CORRECT_LENGTH_BUT_POSSIBLE_HEADER_DETECTED;
            }

            return ASTCValidity.CORRECT_LENGTH_BUT_DEFINITE_HEADER_DETECTED;
        }

        return ASTCValidity.VALID;
    }
}
