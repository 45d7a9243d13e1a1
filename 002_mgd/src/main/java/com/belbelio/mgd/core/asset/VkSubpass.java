package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.kapi.AbstractConstantOrAliasSpec;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * One subpass of a recorded render pass instance, with the commands recorded in it.
 */
public interface VkSubpass {

    /**
     * @return The commands of the subpass, in recording order.
     */
    public @NonNull List<@NonNull VkCommand> getCommands();

    /**
     * @return How the subpass was started (VK_SUBPASS_CONTENTS_INLINE or ..._SECONDARY_COMMAND_BUFFERS).
     */
    public @NonNull AbstractConstantOrAliasSpec getSubpassContents();
}
