/*
 * Collects the commands recorded inline in one subpass, in the order addCommand receives them, and
 * always reports its contents mode as the inline constant. Commands are added while reading, and
 * readers see only an unmodifiable view of the list.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.kapi.AbstractConstantOrAliasSpec;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A subpass started with VK_SUBPASS_CONTENTS_INLINE: its commands are recorded directly in the
 * primary command buffer.
 */
public class VkSubpassInline implements VkSubpass, Serializable {

    private static final long serialVersionUID = 2446154311390850268L;

    /**
     * The list is owned by this object and only grows through addCommand.
     */
    private final @NonNull List<@NonNull VkCommand> commands = new ArrayList<>();

    /**
     * Appends a command recorded in this subpass.
     *
     * @param command The command.
     */
    public void addCommand(@NonNull VkCommand command) {
        this.commands.add(command);
    }

    @SuppressWarnings("null")
    @Override
    public @NonNull List<@NonNull VkCommand> getCommands() {
        // A read-only view over the live list, not a copy: commands added later show up in it, and
        // any attempt to change it throws UnsupportedOperationException.
        return Collections.unmodifiableList(this.commands);
    }

    @Override
    public @NonNull AbstractConstantOrAliasSpec getSubpassContents() {
        // Constant, since this class stands only for inline subpasses.
        return KapiSpec.VULKAN_2.constants.VK_SUBPASS_CONTENTS_INLINE;
    }
}
