package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.state.StateItem;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Class with static helper methods for analysing program assets
 *
 */
public class GlProgramHelper {

    /**
     * Inspects the current program state and returns the {@link GlProgramAsset}
     * currently used in a normal pipeline (no pipeline objects involved). Returns
     * null if the current active program is 0
     *
     * @param state Current trace state
     * @return Program asset (null if it doesn't exist)
     */
    public static @Nullable GlProgramAsset getCurrentNormalProgramAsset(@NonNull TraceStateSnapshot state) {
        // A nonzero GL_CURRENT_PROGRAM takes precedence over any bound program pipeline.
        if (isNormalProgramInUse(state)) {
            return getCurrentNormalProgram(state);
        }

        return null;
    }

    /**
     * Inspects the current program state and returns the {@link GlProgramAsset}
     * that is considered active
     *
     * @param state Current trace state
     * @return Program asset (null if it doesn't exist)
     */
    public static GlProgramAsset getCurrentActiveProgram(@NonNull TraceStateSnapshot state) {
        // Returns the pipeline's GL_ACTIVE_PROGRAM only when no normal program is bound; otherwise
        // it returns the bound program.
        return getCurrentProgramAsset(state, KapiSpec.GLES_2.constants.GL_ACTIVE_PROGRAM);
    }

    /**
     * Gets all GL program objects currently in use
     *
     * @param state Current trace state
     * @return Program assets (may be none)
     */
    public static @NonNull Collection<@NonNull GlProgramAsset> getCurrentProgramAssets(@NonNull TraceStateSnapshot state) {
        final Collection<@NonNull GlProgramAsset> programs = new ArrayList<>();

        // A normal program and a pipeline are never both reported: when a program is bound, the
        // pipeline is not looked at.
        if (isNormalProgramInUse(state)) {
            final @Nullable GlProgramAsset currentNormalProgram = getCurrentNormalProgram(state);

            if (currentNormalProgram != null) {
                programs.add(currentNormalProgram);
            }
        } else {
            final GlProgramPipelineAsset currentProgramPipeline = getCurrentProgramPipeline(state);

            if (currentProgramPipeline != null) {
                // Includes every program of the pipeline, in the order the pipeline returns them.
                programs.addAll(currentProgramPipeline.getPrograms());
            }
        }

        return programs;
    }

    /**
     * Retrieves the currently active program according to the trace state
     *
     * @param currentState State to inspect
     * @param pipelineStage The pipeline stage whose program to get
     * @return The active program in the given stage (either a currently bound
     *         program or the active program from program pipeline)
     */
    public static @Nullable GlProgramAsset getCurrentProgramAsset(@NonNull TraceStateSnapshot currentState,
            @NonNull AbstractConstantOrAliasSpecExtended pipelineStage) {
        // When a normal program is bound, pipelineStage is ignored and that program serves every
        // stage.
        if (isNormalProgramInUse(currentState)) {
            return getCurrentNormalProgram(currentState);
        } else {
            final GlProgramPipelineAsset currentProgramPipeline = getCurrentProgramPipeline(currentState);

            if (currentProgramPipeline != null) {
                return currentProgramPipeline.getProgram(pipelineStage);
            } else {
                return null;
            }
        }
    }

    private static boolean isNormalProgramInUse(@NonNull TraceStateSnapshot state) {
        final StateItem currentProgramState = state.getStateItemBySpec(KapiSpec.GLES_2.states.GL_CURRENT_PROGRAM);
        // Only the first value of the state item is read. A program name of 0 means no program is
        // bound.
        if (currentProgramState.getValue()[0].getValueAsLong().longValue() != 0L) {
            return true;
        } else {
            return false;
        }
    }

    private static @Nullable GlProgramAsset getCurrentNormalProgram(@NonNull TraceStateSnapshot state) {
        final StateItem currentProgramState = state.getStateItemBySpec(KapiSpec.GLES_2.states.GL_CURRENT_PROGRAM);
        // This can be null even when the name is nonzero, if no asset is resolved for that name.
        return (GlProgramAsset) currentProgramState.getValueAsAsset();
    }

    private static @Nullable GlProgramPipelineAsset getCurrentProgramPipeline(@NonNull TraceStateSnapshot state) {
        final StateItem currentProgramPipelineState = state.getStateItemBySpec(KapiSpec.GLES_2.states.GL_PROGRAM_PIPELINE_BINDING);
        return (GlProgramPipelineAsset) currentProgramPipelineState.getValueAsAsset();
    }

}
