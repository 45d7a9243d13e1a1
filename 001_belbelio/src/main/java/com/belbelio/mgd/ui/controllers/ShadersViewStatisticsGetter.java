/*
 * Computes compiled-shader statistics for a filtered shader list and keeps them so list rows can
 * look them up. create starts one statistics future per shader and builds the getter only after
 * all of those futures finish. The constructor then records each shader's stats and sums the
 * per-shader cycle totals into one value used for percentages.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.asset.GlShaderAsset;
import com.belbelio.mgd.core.offlinecompiler.GlShaderCompiler;
import com.belbelio.mgd.core.offlinecompiler.GlShaderStats;
import com.belbelio.mgd.core.util.NullUtils;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CompletableFuture;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class ShadersViewStatisticsGetter {
    /**
     * WeakHashMap keys are held weakly, so entries drop out once their shaders are otherwise
     * unreachable.
     */
    private final @NonNull Map<@NonNull GlShaderAsset, @Nullable GlShaderStats> shaderProcessedMap = new WeakHashMap<>();

    // sum of all shaders' cycles
    private final @Nullable Float totalShaderCycles;

    public static @NonNull CompletableFuture<@NonNull ShadersViewStatisticsGetter> create(
        @NonNull GlShaderCompiler shaderCompiler,
        @NonNull List<@NonNull GlShaderAsset> filteredShaderList
    ) {
        // futures[i] belongs to filteredShaderList.get(i), and the constructor relies on that
        // index pairing.
        CompletableFuture<?>[] futures = new CompletableFuture<?>[filteredShaderList.size()];
        for (int i = 0; i < filteredShaderList.size(); i++) {
            futures[i] = filteredShaderList.get(i).getShaderStats(shaderCompiler);
        }

        // allOf completes only after every per-shader future is done. The handle callback then
        // builds the getter from those finished futures.
        return NullUtils.neverNull(CompletableFuture.allOf(futures).handle((nil, error) -> {
            assert error == null;
            return new ShadersViewStatisticsGetter(filteredShaderList, futures);
        }));
    }

    private ShadersViewStatisticsGetter(
        @NonNull List<@NonNull GlShaderAsset> filteredShaderList,
        // let's require these to be completed as a good sanity check
        CompletableFuture<?>[] completedFutures
    ) {
        final int futureCount = completedFutures.length;
        assert filteredShaderList.size() == futureCount;

        // Example: two shaders whose totals are 120 and 80 give 200. Shaders whose total is null
        // add nothing to the sum.
        float totalCycles = 0.0f;
        for (int i = 0; i < filteredShaderList.size(); i++) {
            final GlShaderAsset shader = filteredShaderList.get(i);
            final CompletableFuture<?> future = completedFutures[i];
            assert future.isDone();
            assert !future.isCompletedExceptionally();
            assert !future.isCancelled();
            final GlShaderStats stats = (GlShaderStats) future.join();
            assert stats != null;

            // Each shader's total is weighted by that shader's current-frame invocation count, the
            // same way the list item computes its own total.
            final Float shaderTotal = stats.getTotalCycles(shader.getCurrentFrameShaderInvocations());
            if (shaderTotal != null) {
                totalCycles += shaderTotal.floatValue();
            }

            this.shaderProcessedMap.put(shader, stats);
        }

        // A sum of zero, for instance when every shader's total is null, is stored as null rather
        // than 0.
        if (totalCycles > 0.0f) {
            this.totalShaderCycles = Float.valueOf(totalCycles);
        } else {
            this.totalShaderCycles = null;
        }
    }

    /**
     * Returns the stats recorded in the constructor for a shader from the list passed to create.
     */
    public @NonNull GlShaderStats getShaderStats(@NonNull GlShaderAsset shader) {
        return NullUtils.neverNull(this.shaderProcessedMap.get(shader));
    }

    public @Nullable Float getAllShadersTotalCycles() {
        return this.totalShaderCycles;
    }
}
