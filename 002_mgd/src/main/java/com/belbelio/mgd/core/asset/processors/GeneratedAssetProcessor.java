/*
 * Finds the asset processor for a traced function name by asking the generated GLES, EGL, CL and
 * Vulkan processor tables in turn. It is a static-only utility with no state.
 */
package com.belbelio.mgd.core.asset.processors;

import com.belbelio.mgd.core.asset.processors.gen.ClAssetProcessor;
import com.belbelio.mgd.core.asset.processors.gen.EglAssetProcessor;
import com.belbelio.mgd.core.asset.processors.gen.GlesAssetProcessor;
import com.belbelio.mgd.core.asset.processors.gen.VulkanAssetProcessor;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Looks up the generated asset processor of a function in the processors of all four APIs.
 */
public final class GeneratedAssetProcessor {

    /**
     * Private, so the class is never instantiated.
     */
    private GeneratedAssetProcessor() {
    }

    /**
     * @param functionName The exact function name (e.g. "glBindBuffer", "vkCreateSwapchainKHR").
     * @return The processor, or null if the function does not change assets.
     */
    public static @Nullable AssetProcessorBase get(@NonNull String functionName) {
        // Order matters only when a name appears in more than one table: the first non-null answer
        // wins, with GLES tried before EGL, CL and Vulkan.
        AssetProcessorBase result = GlesAssetProcessor.getAssetProcessor(functionName);
        if (result == null) {
            result = EglAssetProcessor.getAssetProcessor(functionName);
        }
        if (result == null) {
            result = ClAssetProcessor.getAssetProcessor(functionName);
        }
        if (result == null) {
            result = VulkanAssetProcessor.getAssetProcessor(functionName);
        }
        // Null when none of the four tables knows the name.
        return result;
    }
}
