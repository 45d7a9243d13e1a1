/*
 * Models a subpass whose contents come from secondary command buffers by mapping each
 * vkCmdExecuteCommands command to the buffers it executed. getCommands flattens those buffers'
 * commands, walking execute commands in first-insertion order and each command's buffers in list
 * order.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.kapi.AbstractConstantOrAliasSpec;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.jdt.annotation.NonNull;

public class VkSubpassContentsSecondaryCommandBuffers implements VkSubpass, Serializable {

    private static final long serialVersionUID = -6907357557011418739L;

    /**
     * LinkedHashMap keeps execute commands in insertion order, which fixes the order of
     * getCommands.
     */
    private final @NonNull Map<@NonNull VkCommand, List<@NonNull VkCommandBufferAsset>> commandBuffersIndexWithinExecuteCommands = new LinkedHashMap<>();

    @Override
    public @NonNull List<@NonNull VkCommand> getCommands() {
        return commandBuffersIndexWithinExecuteCommands.values().stream()
                .flatMap(vsc -> vsc.stream())
                .flatMap(cb -> cb.getCommands().stream())
                .collect(Collectors.toList());
    }

    public void addSecondaryCommandBuffer(@NonNull VkCommandBufferAsset secondaryCommandBufferAsset,
            @NonNull VkCommand executeCommand) {
        List<@NonNull VkCommandBufferAsset> secondaryCommandBuffers = commandBuffersIndexWithinExecuteCommands
                .get(executeCommand);
        // The first buffer for an execute command creates its list; adding the same buffer again
        // keeps a second entry.
        if (secondaryCommandBuffers == null) {
            secondaryCommandBuffers = new ArrayList<>();
            commandBuffersIndexWithinExecuteCommands.put(executeCommand, secondaryCommandBuffers);
        }

        secondaryCommandBuffers.add(secondaryCommandBufferAsset);
    }

    /**
     * Returns the live map rather than a copy, so changes made by callers affect this subpass.
     */
    public Map<@NonNull VkCommand, List<@NonNull VkCommandBufferAsset>> getSecondaryCommandBuffers() {
        return commandBuffersIndexWithinExecuteCommands;
    }

    @Override
    public @NonNull AbstractConstantOrAliasSpec getSubpassContents() {
        return KapiSpec.VULKAN_2.constants.VK_SUBPASS_CONTENTS_SECONDARY_COMMAND_BUFFERS;
    }
}
