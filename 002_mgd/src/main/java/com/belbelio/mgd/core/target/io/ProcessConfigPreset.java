/*
 * Defines five fixed trace presets, each pairing a ProcessConfig with a display name and
 * description. The static block builds them from the least to the most traced and collects them in
 * that order into the unmodifiable PRESETS list. Because the constructor is private, these are the
 * only instances. The lookup methods compare a given config against each preset by value,
 * returning the first match or the name "Custom".
 */
package com.belbelio.mgd.core.target.io;

import com.belbelio.mgd.core.target.data.interceptorconfig.ISelectableResource;
import com.belbelio.mgd.core.target.data.interceptorconfig.InterceptorConfig;
import com.belbelio.mgd.core.target.data.interceptorconfig.cl.ClConfig;
import com.belbelio.mgd.core.target.data.interceptorconfig.cl.ClResource;
import com.belbelio.mgd.core.target.data.interceptorconfig.gles.GlesConfig;
import com.belbelio.mgd.core.target.data.interceptorconfig.gles.GlesResource;
import com.belbelio.mgd.core.target.data.interceptorconfig.vulkan.VulkanConfig;
import com.belbelio.mgd.core.target.data.interceptorconfig.vulkan.VulkanResource;
import com.belbelio.mgd.core.util.NullUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Collection of default process configurations. Defines a balanced default as
 * well as presets that do not trace any inputs
 */
public class ProcessConfigPreset {

    /**
     * Do not record any outputs or inputs, do not report any GLES resources
     */
    public static final @NonNull ProcessConfigPreset FUNCTIONS_ONLY;

    /**
     * No GL textures, VBOs, explicit blocks
     * CL_EXPLICIT_MEMORY_ASSET not selected
     */
    public static final @NonNull ProcessConfigPreset BALANCED;

    /**
    * The trace configuration used by older versions.
    */
    public static final @NonNull ProcessConfigPreset LEGACY;

    /**
     * All inputs, no outputs
     */
    public static final @NonNull ProcessConfigPreset FULL_TRACE;


    /**
     * All inputs and outputs
     */
    public static final @NonNull ProcessConfigPreset EVERYTHING;

    /**
     * The order is Functions Only, Balanced, Legacy, Full Trace, Everything; getPresetForConfig
     * returns the first equal preset, so this order decides the result if two configs ever compare
     * equal.
     */
    public static final @NonNull List<@NonNull ProcessConfigPreset> PRESETS;

    static {

        // The list stays mutable only while the static block builds it and is wrapped as
        // unmodifiable before it is published.
        List<@NonNull ProcessConfigPreset> presets = new ArrayList<>();

        // Nothing is selected on any interceptor, and output buffers are off.
        ProcessConfig config = new ProcessConfig(InterceptorConfig.NOTHING_SELECTED, false);
        FUNCTIONS_ONLY = new ProcessConfigPreset(config,
                "Functions Only",
                "Trace function calls only. Fastest and smallest trace size.");

        presets.add(FUNCTIONS_ONLY);

        // Balanced selects CL program source, GLES shader source and GLES shader uniforms, and
        // nothing for Vulkan.
        List<@NonNull ClResource> clResources = new ArrayList<>();
        clResources.add(new ClResource(ISelectableResource.SelectableResourceType.CL_PROGRAM_ASSET_SOURCE, true));

        List<@NonNull GlesResource> glResources = new ArrayList<>();
        glResources.add(new GlesResource(ISelectableResource.SelectableResourceType.GL_SHADER_ASSET_SOURCE, true));
        glResources.add(new GlesResource(ISelectableResource.SelectableResourceType.GL_SHADER_ASSET_UNIFORM, true));

        ClConfig clConfig = new ClConfig(clResources, false);
        GlesConfig glesConfig = new GlesConfig(glResources, false);

        ProcessConfig balancedConfig = new ProcessConfig(
                new InterceptorConfig(clConfig, glesConfig, VulkanConfig.NOTHING_SELECTED), false);

        BALANCED = new ProcessConfigPreset(balancedConfig,
                "Balanced",
                "A good balance between tracing speed, trace size, and information.");

        presets.add(BALANCED);

        // Legacy adds CL explicit memory, GLES shader binaries, textures and explicit buffers, and
        // Vulkan shader binaries to the Balanced selection.
        List<@NonNull ClResource> legacyClResources = new ArrayList<>();
        legacyClResources.add(new ClResource(ISelectableResource.SelectableResourceType.CL_PROGRAM_ASSET_SOURCE, true));
        legacyClResources.add(new ClResource(ISelectableResource.SelectableResourceType.CL_EXPLICIT_MEMORY_ASSET, true));

        List<@NonNull GlesResource> legacyGlResources = new ArrayList<>();
        legacyGlResources.add(new GlesResource(ISelectableResource.SelectableResourceType.GL_SHADER_ASSET_SOURCE, true));
        legacyGlResources.add(new GlesResource(ISelectableResource.SelectableResourceType.GL_SHADER_ASSET_BINARY, true));
        legacyGlResources.add(new GlesResource(ISelectableResource.SelectableResourceType.GL_SHADER_ASSET_UNIFORM, true));
        legacyGlResources.add(new GlesResource(ISelectableResource.SelectableResourceType.GL_TEXTURE_ASSET, true));
        legacyGlResources.add(new GlesResource(ISelectableResource.SelectableResourceType.GL_EXPLICIT_BUFFER_ASSET, true));

        List<@NonNull VulkanResource> vkResources = new ArrayList<>();
        vkResources.add(new VulkanResource(ISelectableResource.SelectableResourceType.VK_SHADER_ASSET_BINARY, true));

        ClConfig legacyClConfig = new ClConfig(legacyClResources, false);
        GlesConfig legacyGlesConfig = new GlesConfig(legacyGlResources, false);
        VulkanConfig vulkanConfig = new VulkanConfig(vkResources, false);

        ProcessConfig legacyConfig = new ProcessConfig(
                new InterceptorConfig(legacyClConfig, legacyGlesConfig, vulkanConfig), false);

        LEGACY = new ProcessConfigPreset(legacyConfig,
                "Legacy",
                "The default trace configuration used in older versions of MGD.");

        presets.add(LEGACY);

        ProcessConfig fullTraceConfig = new ProcessConfig(InterceptorConfig.EVERYTHING_SELECTED, false);

        FULL_TRACE = new ProcessConfigPreset(fullTraceConfig, "Full Trace",
                "Trace all supported inputs. Can be slow for complex applications.");

        presets.add(FULL_TRACE);

        // This config is the same as Full Trace except that output buffers are enabled; that flag
        // alone keeps the two presets distinct under equals.
        ProcessConfig everythingConfig = new ProcessConfig(InterceptorConfig.EVERYTHING_SELECTED, true);

        EVERYTHING = new ProcessConfigPreset(everythingConfig, "Everything",
                "Trace all supported inputs and outputs. Slowest and creates the largest traces.");

        presets.add(EVERYTHING);

        // Only the unmodifiable view escapes, and the backing list is a local, so the preset set
        // cannot change after class initialisation.
        PRESETS = NullUtils.neverNull(Collections.unmodifiableList(presets));

    }

    private final @NonNull ProcessConfig config;
    private final @NonNull String name;
    private final @NonNull String description;

    /**
     * The private constructor means that no code outside this class can create a preset.
     */
    private ProcessConfigPreset(@NonNull ProcessConfig config, @NonNull String name, @NonNull String description) {
        this.config = config;
        this.name = name;
        this.description = description;
    }

    public @NonNull ProcessConfig getConfig() {
        return config;
    }

    public @NonNull String getName() {
        return name;
    }

    public @NonNull String getDescription() {
        return description;
    }

    /**
     * Check if a specified config matches a preset
     *
     * @return null or the matching preset
     */
    public static @Nullable ProcessConfigPreset getPresetForConfig(@NonNull ProcessConfig config) {

        for (ProcessConfigPreset preset : PRESETS) {
            // ProcessConfig.equals compares the interceptor config and the output-buffer flag, so
            // a separately built config with the same selections still matches a preset.
            if (preset.config.equals(config)) {
                return preset;
            }
        }
        return null;
    }

    /**
     * Get the name of the built-in preset that matches the given config, or
     * "Custom" if there is no match
     */
    public static @NonNull String getPresetNameForConfig(@NonNull ProcessConfig config) {
        @Nullable ProcessConfigPreset preset = getPresetForConfig(config);

        // For example, a config with every interceptor selected and output buffers on equals
        // EVERYTHING and gives "Everything", while nothing selected with output buffers on matches
        // no preset and gives "Custom".
        return preset != null ? preset.name : "Custom";
    }

}
