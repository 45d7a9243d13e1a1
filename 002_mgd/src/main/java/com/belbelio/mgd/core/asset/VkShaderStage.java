/*
 * Holds one immutable, serializable stage entry of a pipeline: which stage, which shader module
 * and which entry point name.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.target.data.Bitfield;

import java.io.Serializable;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * One shader stage of a Vulkan pipeline: the stage, the shader module and the entry point name.
 */
public class VkShaderStage implements Serializable {

    private static final long serialVersionUID = -3936315101525436719L;

    /**
     * Nullable, so a stage entry may carry no stage flag; toString then prints "null" in its
     * place.
     */
    private final @Nullable Bitfield stage;

    private final @NonNull VkShaderModuleAsset module;

    private final @NonNull String name;

    /**
     * @param stage The stage flag (VK_SHADER_STAGE_*_BIT).
     * @param module The shader module.
     * @param name The entry point name.
     */
    public VkShaderStage(@Nullable Bitfield stage, @NonNull VkShaderModuleAsset module, @NonNull String name) {
        this.stage = stage;
        this.module = module;
        this.name = name;
    }

    @Override
    public String toString() {
        // Gives text such as "<stage>: <module> main", relying on the toString of the Bitfield and
        // of the module asset.
        return this.stage + ": " + this.module + " " + this.name;
    }
}
