/*
 * Identifies where a command sits in a Vulkan queue submission as an immutable value: a command
 * buffer index, a command index, and an optional nested index for a command inside an executed
 * secondary buffer. The nesting forms a linked chain, so equals, hashCode and toString each
 * recurse through secondaryCommand. Because equality is by value, instances can serve as map keys.
 */
package com.belbelio.mgd.core.target.data;

import java.util.Objects;

import org.eclipse.jdt.annotation.Nullable;

/**
 * Where a command sits in a Vulkan queue submission: the command buffer of the submit info, the
 * command in it, and, for a command executing a secondary command buffer, the command inside that
 * buffer.
 */
public class VulkanCommandIndex {

    private final int commandBuffersIndex;
    private final int commandIndex;
    /**
     * Null ends the chain; a non-null value is a complete index inside the secondary buffer.
     */
    private final @Nullable VulkanCommandIndex secondaryCommand;

    /**
     * @param commandBuffersIndex the index of the command buffer in the submit info
     * @param commandIndex the index of the command in the command buffer
     * @param secondaryCommand the position inside an executed secondary command buffer, or null
     */
    public VulkanCommandIndex(final int commandBuffersIndex, final int commandIndex,
            final @Nullable VulkanCommandIndex secondaryCommand) {
        this.commandBuffersIndex = commandBuffersIndex;
        this.commandIndex = commandIndex;
        this.secondaryCommand = secondaryCommand;
    }

    /**
     * @return the index of the command buffer in the submit info
     */
    public int getCommandBuffersIndex() {
        return this.commandBuffersIndex;
    }

    /**
     * @return the index of the command in the command buffer
     */
    public int getCommandIndex() {
        return this.commandIndex;
    }

    /**
     * @return the position inside an executed secondary command buffer, or null
     */
    public @Nullable VulkanCommandIndex getSecondaryCommand() {
        return this.secondaryCommand;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VulkanCommandIndex)) {
            return false;
        }
        final VulkanCommandIndex other = (VulkanCommandIndex) obj;
        // Objects.equals treats two null secondaries as equal and recurses otherwise, so two
        // chains match only if every level matches.
        return this.commandBuffersIndex == other.commandBuffersIndex && this.commandIndex == other.commandIndex
                && Objects.equals(this.secondaryCommand, other.secondaryCommand);
    }

    @Override
    public int hashCode() {
        // The ints are boxed for Objects.hash, and a null secondary contributes zero.
        return Objects.hash(Integer.valueOf(this.commandBuffersIndex), Integer.valueOf(this.commandIndex),
                this.secondaryCommand);
    }

    @Override
    public String toString() {
        // Buffer 0, command 2, running a secondary at buffer 0, command 5, prints 0:2/0:5; with no
        // secondary it prints just 0:2.
        return this.commandBuffersIndex + ":" + this.commandIndex
                + (this.secondaryCommand != null ? "/" + this.secondaryCommand : "");
    }
}
