/*
 * Records one use of a render pass, from its begin command to its end command, as a list of
 * subpasses. create checks the begin command, builds the instance and opens its first subpass;
 * nextSubpass appends further subpasses; record and addSecondaryCommandBuffer route work into the
 * last subpass according to its kind; and end marks the instance finished. Inline subpasses hold
 * recorded commands, secondary-command-buffer subpasses hold the buffers executed in them, and
 * getCommands flattens both in subpass order. As a property provider it shows its framebuffer and
 * command buffer.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.IAssetPropertyProvider;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.TraceAnalysisLogger;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class VkRenderPassInstance implements Serializable, ICreatableAndModifiable, IAssetPropertyProvider {

    private static final long serialVersionUID = -3126550744645044853L;

    private final @NonNull VkCommand beginCommand;
    /**
     * Latest call that changed this instance, set by record and by end; null until one of them
     * runs.
     */
    private @Nullable FunctionCall previousModificationFunctionCall;
    private @Nullable VkCommand endCommand;
    private final @NonNull VkRenderPassAsset renderPassAsset;
    private final @NonNull VkFramebufferAsset framebufferAsset;
    private final @NonNull VkCommandBufferAsset commandBufferAsset;
    private final @NonNull List<@NonNull VkSubpass> subpasses;
    /**
     * Set only by end; once true, record and addSecondaryCommandBuffer stop adding to subpasses.
     */
    private boolean ended;
    /**
     * Number among all instances of the same render pass, used in getId; instanceNoInCommandBuffer
     * is the number shown by toString.
     */
    private final long instanceNo;
    private final long instanceNoInCommandBuffer;

    /**
     * Private so that instances come only through create, which also opens the first subpass.
     */
    private VkRenderPassInstance(@NonNull VkCommand beginCommand, long instanceNo, @NonNull VkRenderPassAsset renderPassAsset,
            @NonNull VkFramebufferAsset framebufferAsset, @NonNull VkCommandBufferAsset commandBufferAsset,
            long commandBufferInstanceNo) {
        this.beginCommand = beginCommand;
        this.endCommand = null;

        this.instanceNo = instanceNo;

        this.renderPassAsset = renderPassAsset;
        this.framebufferAsset = framebufferAsset;
        this.commandBufferAsset = commandBufferAsset;

        this.subpasses = new ArrayList<>();

        this.ended = false;
        this.instanceNoInCommandBuffer = commandBufferInstanceNo;
    }

    /**
     * Create a render pass instance
     *
     * @param beginCommand      the VkCmdBeginRenderPass command
     * @param instanceNo        the instance no (in trace)
     * @param renderPassAsset   the render pass asset
     * @param framebufferAsset  the framebuffer asset
     * @param subpassContents   the subpassContents
     * @param commandBufferAsset the command buffer asset
     * @param instanceNoInCommandBuffer the instance no (in command buffer)
     * @return the new render pass instance, started with its first subpass
     */
    public static @NonNull VkRenderPassInstance create(@NonNull VkCommand beginCommand, long instanceNo,
            @NonNull VkRenderPassAsset renderPassAsset, @NonNull VkFramebufferAsset framebufferAsset,
            @NonNull AbstractConstantOrAliasSpecExtended subpassContents,
            @NonNull VkCommandBufferAsset commandBufferAsset, long instanceNoInCommandBuffer) {
        // Checked only when assertions are enabled; with them off, any command is accepted as the
        // begin command.
        assert beginCommand.getCreatedByFunction().getFunctionSpec()
                .equals(KapiSpec.VULKAN_2.functions.VKCMDBEGINRENDERPASS);

        VkRenderPassInstance renderPassInstance = new VkRenderPassInstance(beginCommand, instanceNo, renderPassAsset,
                framebufferAsset, commandBufferAsset, instanceNoInCommandBuffer);

        // The begin command opens the first subpass, unless its subpass contents value is neither
        // kind; getCurrentSubpass then has none to return.
        renderPassInstance.nextSubpass(subpassContents);
        return renderPassInstance;
    }

    public @NonNull String getId() {
        // Example: render pass id 255 and instance number 2 give "ff_2"; the render pass uses this
        // string as its map key.
        return Long.toHexString(renderPassAsset.getId()) + "_" + instanceNo;
    }

    @Override
    public @NonNull String toString() {
        return "Render Pass Instance " + instanceNoInCommandBuffer;
    }

    public @NonNull VkFramebufferAsset getFramebuffer() {
        return framebufferAsset;
    }

    /**
     * Appends a subpass of the kind given by subpassContents. Any other value adds nothing, so
     * later commands keep going to the previous subpass, or to none.
     */
    public void nextSubpass(AbstractConstantOrAliasSpecExtended subpassContents) {
        if (KapiSpec.VULKAN_2.constants.VK_SUBPASS_CONTENTS_INLINE.equals(subpassContents)) {
            VkSubpass subpass = new VkSubpassInline();
            subpasses.add(subpass);
        } else if (KapiSpec.VULKAN_2.constants.VK_SUBPASS_CONTENTS_SECONDARY_COMMAND_BUFFERS.equals(subpassContents)) {
            VkSubpass subpass = new VkSubpassContentsSecondaryCommandBuffers();
            subpasses.add(subpass);
        }
    }

    /**
     * Stores the call as the latest modification, logs an error when the command does not suit the
     * current subpass kind, and keeps the command only in an open inline subpass. Errors are
     * logged, not thrown, so an inline subpass still takes a vkCmdExecuteCommands call after
     * reporting it.
     */
    public void record(@NonNull TraceStateSnapshot currentState, @NonNull VkCommand command) {
        FunctionCall functionCall = command.getCreatedByFunction();
        previousModificationFunctionCall = functionCall;
        boolean isVkCmdExecuteCommands = functionCall.getFunctionSpec()
                .equals(KapiSpec.VULKAN_2.functions.VKCMDEXECUTECOMMANDS);

        VkSubpass currentSubpass = getCurrentSubpass();
        // Both checks are skipped when no subpass exists, because instanceof is false for null.
        if (currentSubpass instanceof VkSubpassContentsSecondaryCommandBuffers && !isVkCmdExecuteCommands) {
            TraceAnalysisLogger.error(currentState, functionCall,
                    "Only secondary command buffers may be executed within a subpass started with VK_SUBPASS_CONTENTS_SECONDARY_COMMAND_BUFFERS");
        }

        if (currentSubpass instanceof VkSubpassInline && isVkCmdExecuteCommands) {
            TraceAnalysisLogger.error(currentState, functionCall,
                    "Secondary command buffers must not be executed within a subpass started with VK_SUBPASS_CONTENTS_INLINE");
        }

        // The modification call above is updated even after end, but the command itself is no
        // longer stored.
        if (!ended && currentSubpass instanceof VkSubpassInline) {
            ((VkSubpassInline) currentSubpass).addCommand(command);
        }
    }

    /**
     * Adds the buffer only to an open secondary-command-buffer subpass; in any other case the call
     * is ignored without logging.
     */
    public void addSecondaryCommandBuffer(@NonNull VkCommandBufferAsset commandBuffer,
            @NonNull VkCommand executeCommands) {
        if (!ended) {
            VkSubpass currentSubpass = getCurrentSubpass();
            if (currentSubpass instanceof VkSubpassContentsSecondaryCommandBuffers) {
                ((VkSubpassContentsSecondaryCommandBuffers) currentSubpass)
                        .addSecondaryCommandBuffer(commandBuffer, executeCommands);
            }
        }
    }

    /**
     * Commands always go to the most recently started subpass; null while none was started.
     */
    private @Nullable VkSubpass getCurrentSubpass() {
        if (subpasses.isEmpty()) {
            return null;
        }
        return subpasses.get(subpasses.size() - 1);
    }

    /**
     * The assertions allow one end per instance and require a vkCmdEndRenderPass command; setting
     * ended stops later record calls from adding commands.
     */
    public void end(@NonNull VkCommand endRenderPassCommand) {
        assert endCommand == null;
        assert endRenderPassCommand.getCreatedByFunction().getFunctionSpec()
                .equals(KapiSpec.VULKAN_2.functions.VKCMDENDRENDERPASS);
        this.endCommand = endRenderPassCommand;
        previousModificationFunctionCall = endRenderPassCommand.getCreatedByFunction();
        ended = true;
    }

    /**
     * Example: an inline subpass with two commands, then a secondary subpass whose one buffer has
     * three commands, gives five commands in that order.
     */
    public @NonNull List<@NonNull VkCommand> getCommands() {
        return subpasses.stream().flatMap(e -> e.getCommands().stream()).collect(Collectors.toList());
    }

    public @NonNull List<@NonNull VkSubpass> getSubpasses() {
        // The view is read-only, so callers cannot add or remove subpasses and must go through
        // nextSubpass.
        return NullUtils.neverNull(Collections.unmodifiableList(subpasses));
    }

    public @NonNull VkCommand getBeginCommand() {
        return beginCommand;
    }

    public @Nullable VkCommand getEndCommand() {
        return endCommand;
    }

    public @NonNull VkRenderPassAsset getParentRenderPass() {
        return renderPassAsset;
    }

    @Override
    public @NonNull FunctionCall getCreatedByFunction() {
        // The creating call is the begin command's call, not a separate one.
        return beginCommand.getCreatedByFunction();
    }

    @Override
    public @Nullable FunctionCall getPreviousModificationFunction() {
        return previousModificationFunctionCall;
    }

    @Override
    public void setPreviousModificationFunction(
            @SuppressWarnings("unused") @NonNull FunctionCall previousModificationFunction) {
        // Modification calls are tracked internally by record and end, so setting one from outside
        // fails when assertions are enabled and is ignored otherwise.
        assert false;
    }

    @Override
    public @NonNull AssetPropertyContainer getProperties() {
        AssetPropertyContainer properties = new AssetPropertyContainer();

        properties.put("Framebuffer", framebufferAsset);
        properties.put("Command Buffer", commandBufferAsset);

        return properties;
    }

    @Override
    public @NonNull String getSimpleValue() {
        return NullUtils.neverNull(String.format("Instance %s", getId()));
    }

}
