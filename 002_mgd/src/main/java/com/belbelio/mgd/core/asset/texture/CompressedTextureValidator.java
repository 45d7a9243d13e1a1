/*
 * Checks texture data attached to a traced call against the call's dimensions and internal format,
 * logging trace-analysis warnings when something looks wrong. A call with no attachment or no data
 * fails the check. Only formats present in the ASTC block size lookup are examined, by
 * ASTCValidator; every other format passes. Of the ASTC verdicts only a wrong length returns
 * false; a definite or possible 16 byte header at the start is warned about but still accepted.
 */
package com.belbelio.mgd.core.asset.texture;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TextureArgAttachment;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.TraceAnalysisLogger;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class CompressedTextureValidator {

    /**
     * Message constants passed to TraceAnalysisLogger as a short error plus a longer description.
     */
    private static final @NonNull String ASTC_DATA_INVALID_LENGTH_ERROR = "ASTC data length was not as expected for given dimensions and block size.";
    private static final @NonNull String ASTC_DATA_INVALID_LENGTH_ERROR_DESCRIPTION = "This could mean the 16 byte header has been included as part of the ASTC data, or an incorrect ASTC format has been used for the data.";
    private static final @NonNull String ASTC_DATA_HEADER_DETECTED_ERROR = "ASTC data was the correct length, but an ASTC header was detected at the start.";
    private static final @NonNull String ASTC_DATA_POSSIBLE_HEADER_DETECTED_ERROR = "ASTC data was the correct length, but a possible ASTC header was detected at the start.";
    private static final @NonNull String ASTC_DATA_HEADER_DETECTED_DESCRIPTION = "The 16 byte header should not be included when uploading texture data.";

    public static boolean validateCompressedTextureData(@NonNull TraceStateSnapshot currentState,
                                                        @NonNull FunctionCall functionCall,
                                                        int width,
                                                        int height,
                                                        int depth,
                                                        @NonNull AbstractConstantOrAliasSpecExtended internalFormat,
                                                        @Nullable TextureArgAttachment attachment) {

        // Data is read only when an attachment exists, so the null check below covers both cases.
        final byte @Nullable[] data = ((attachment != null) ? attachment.getData() : null);
        if (attachment == null || data == null) {
            return false;
        }

        // Membership in the block size lookup is what marks a format as ASTC here.
        if ((ASTCHeader.ASTC_BLOCK_SIZE_LOOKUP.containsKey(internalFormat))) {
            final ASTCValidator.ASTCValidity validity = ASTCValidator.isASTCDataValid(width, height, depth, internalFormat, data);

            // Header detections return true because the length already matched; the warning alone
            // tells the user the header should be dropped.
            switch (validity) {
                case VALID:
                    return true;
                case CORRECT_LENGTH_BUT_DEFINITE_HEADER_DETECTED:
                    TraceAnalysisLogger.warning(currentState, functionCall, ASTC_DATA_HEADER_DETECTED_ERROR, ASTC_DATA_HEADER_DETECTED_DESCRIPTION);
                    return true;
                case CORRECT_LENGTH_BUT_POSSIBLE_HEADER_DETECTED:
                    TraceAnalysisLogger.warning(currentState, functionCall, ASTC_DATA_POSSIBLE_HEADER_DETECTED_ERROR, ASTC_DATA_HEADER_DETECTED_DESCRIPTION);
                    return true;
                case INVALID_LENGTH:
                    TraceAnalysisLogger.warning(currentState, functionCall, ASTC_DATA_INVALID_LENGTH_ERROR, ASTC_DATA_INVALID_LENGTH_ERROR_DESCRIPTION);
                    return false;
                default:
                    // Guards against an ASTCValidity value added later without a case here.
                    throw new AssertionError(validity);
            }
        }

        // Non-ASTC formats are not length-checked by this method.
        return true;
    }

}
