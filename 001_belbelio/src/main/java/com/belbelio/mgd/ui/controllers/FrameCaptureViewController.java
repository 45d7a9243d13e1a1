/*
 * Builds a browsable tree of a captured Vulkan queue submission for the UI, nested as submit info,
 * command buffer, render pass instance, subpass and draw call. On each navigation change the
 * controller waits for the trace state snapshot, builds the tree on a background executor, and
 * publishes it to the root property on the JavaFX thread. A tree is only built when the current
 * call is vkQueueSubmit; otherwise the root becomes null. While building, each draw call's
 * attachment image data is recorded under a key of submit index, attachment index and command
 * index, so framebuffer images that arrive asynchronously for that submit can be attached to the
 * right draw. Replacing or clearing the root disposes the previous one, which removes its
 * asynchronous data listener.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.asset.AssetTable;
import com.belbelio.mgd.core.asset.VkCommand;
import com.belbelio.mgd.core.asset.VkCommandBufferAsset;
import com.belbelio.mgd.core.asset.VkFramebufferAsset;
import com.belbelio.mgd.core.asset.VkImageViewAsset;
import com.belbelio.mgd.core.asset.VkRenderPassInstance;
import com.belbelio.mgd.core.asset.VkSubpass;
import com.belbelio.mgd.core.asset.VkSubpassContentsSecondaryCommandBuffers;
import com.belbelio.mgd.core.asset.VkSubpassInline;
import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.kapi.spec.VULKAN.Structs.VkAttachmentDescription;
import com.belbelio.mgd.core.kapi.spec.VULKAN.Structs.VkAttachmentReference;
import com.belbelio.mgd.core.kapi.spec.VULKAN.Structs.VkSubmitInfo;
import com.belbelio.mgd.core.kapi.spec.VULKAN.Structs.VkSubpassDescription;
import com.belbelio.mgd.core.navigation.INavigationChangedListener;
import com.belbelio.mgd.core.navigation.NavigationUriChangeEvent;
import com.belbelio.mgd.core.target.data.AsynchronousFunctionAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.IAsynchronousDataListener;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.target.data.VulkanCommandIndex;
import com.belbelio.mgd.core.target.data.VulkanFramebufferAttachment;
import com.belbelio.mgd.core.target.data.VulkanSubmitAttachment;
import com.belbelio.mgd.core.target.data.VulkanSubmitData;
import com.belbelio.mgd.core.util.Dimension;
import com.belbelio.mgd.core.util.NamedSingleThreadExecutor;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.controllers.FrameCaptureViewData.AttachmentInfo;
import com.belbelio.mgd.ui.controllers.FrameCaptureViewData.VulkanFrameCaptureTreeItemData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javafx.application.Platform;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TreeItem;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class FrameCaptureViewController implements INavigationChangedListener
{
    /**
     * Tree builds are queued here so they run off the JavaFX thread, which createTree asserts;
     * only the finished result is handed back to the UI thread.
     */
    private final @NonNull NamedSingleThreadExecutor executor =
        new NamedSingleThreadExecutor("FrameCaptureViewController Tree Loader", true);

    /**
     * Holds the tree currently shown, or null when there is no snapshot or the current call is not
     * vkQueueSubmit. onNavigationChanged writes it through Platform.runLater, and dispose clears
     * it.
     */
    private final @NonNull ObjectProperty<@Nullable FrameCaptureViewRoot> root =
        new SimpleObjectProperty<>();

    public FrameCaptureViewController()
    {
        // Disposing the replaced root unregisters its listener on the asynchronous data model;
        // without this, every old tree would keep receiving and applying attachment data after it
        // is no longer shown.
        root.addListener((ChangeListener<@Nullable FrameCaptureViewRoot>)(observable, oldValue, newValue) ->
        {
            if (oldValue != null)
            {
                // Remove listener for previous root, if any
                oldValue.dispose();
            }
        });

        // Registration happens once per instance and is undone in dispose, so every controller
        // must be disposed to stop receiving navigation events.
        CoreInstance.getNavigationManager().addNavigationChangedListener(this);
    }

    /**
     * Unregisters first so no further navigation events queue builds, then clears the root, which
     * fires the change listener and disposes the current root.
     */
    public void dispose()
    {
        CoreInstance.getNavigationManager().removeNavigationChangedListener(this);

        root.set(null);
    }

    public @NonNull ReadOnlyObjectProperty<@Nullable FrameCaptureViewRoot> rootProperty()
    {
        // Returns the same property object typed as read-only, so views can listen to or bind
        // against it without being given a setter.
        return (@NonNull ReadOnlyObjectProperty<@Nullable FrameCaptureViewRoot>) root;
    }

    @Override
    public void onNavigationChanged(@NonNull NavigationUriChangeEvent navigationUriChangeEvent)
    {
        // The callback runs once the snapshot future completes; the snapshot passed in may be
        // null, which createTree turns into a null root.
        navigationUriChangeEvent.getTraceStateSnapshotReady().thenAccept((traceStateSnapshot) ->
        {
            executor.runLater(() ->
            {
                // Building walks every submit, command buffer, render pass and subpass, so it runs
                // on the executor thread rather than inside the future's callback or on the UI
                // thread.
                final @Nullable FrameCaptureViewRoot newRoot = createTree(traceStateSnapshot);

                // The property is observed by the UI, so the new root is set on the JavaFX thread;
                // that set also triggers disposal of the previous root there.
                Platform.runLater(() ->
                {
                    root.set(newRoot);
                });
            });
        });
    }

    /**
     * Returns null for a null snapshot or for any current call other than vkQueueSubmit. Otherwise
     * it builds the whole tree; the call's asynchronous UID may be null, in which case the root is
     * marked as not captured and no listener is registered.
     */
    private static @Nullable FrameCaptureViewRoot createTree(@Nullable TraceStateSnapshot snapshot)
    {
        // Only checked when assertions are enabled; guards against building a large tree on the UI
        // thread.
        assert(!Platform.isFxApplicationThread());

        if (snapshot == null)
        {
            return null;
        }

        final FunctionCall fc = snapshot.getCurrentFunctionCall();
        final IFunctionOrAliasSpecExtended spec = fc.getFunctionSpec();

        if (!KapiSpec.VULKAN.functions.VKQUEUESUBMIT.equals(spec))
        {
            return null;
        }

        return new FrameCaptureViewRoot(snapshot, fc, fc.getAsynchronousFunctionCallUid());
    }

    /**
     * Collects the draw commands recorded directly inside an inline subpass. Each gets a one-level
     * index made of the command buffer's position in the submit's pCommandBuffers and the draw's
     * position in the primary buffer's full command list, not its position within the subpass.
     * Example: a draw that is the fifth command of the second submitted buffer yields (1, 4,
     * null).
     */
    private static @NonNull List<@NonNull VulkanDrawCallCommandIndex> findDrawCallsInSubpassInline(
        VkSubpassInline subpass,
        VkCommandBufferAsset primaryCommandBufferAsset,
        int commandBuffersIndex)
    {
        final List<@NonNull VulkanDrawCallCommandIndex> retList = new ArrayList<>();

        final List<VkCommand> commands = primaryCommandBufferAsset.getCommands();

        // Add all draw calls in this subpass
        for(final VkCommand command : subpass.getCommands())
        {
            if(command.isDrawCommand())
            {
                // The position is looked up in the primary buffer's command list because the
                // subpass only holds a subset of that buffer's commands.
                final int indexWithinPrimaryCommandBuffer = commands.indexOf(command);

                final VulkanCommandIndex vulkanCommandIndex =
                    new VulkanCommandIndex(
                        commandBuffersIndex,
                        indexWithinPrimaryCommandBuffer,
                        null);

                retList.add(
                    new VulkanDrawCallCommandIndex(
                        command.getCreatedByFunction(),
                        vulkanCommandIndex));
            }
        }

        return retList;
    }

    /**
     * Collects draw commands from secondary command buffers run by vkCmdExecuteCommands inside the
     * subpass. Each gets a two-level index: the outer level is the primary buffer's position in
     * the submit plus the execute command's position in that primary buffer, and the inner level
     * is the secondary buffer's position in that execute command's list plus the draw's position
     * in the secondary buffer. Example: execute command at index 3 of buffer 0, second secondary
     * buffer, draw at index 2 yields (0, 3, (1, 2, null)).
     */
    private static @NonNull List<@NonNull VulkanDrawCallCommandIndex> findDrawCallsInSubpassContentsSecondaryCommandBuffers(
        VkSubpassContentsSecondaryCommandBuffers subpass,
        VkCommandBufferAsset primaryCommandBufferAsset,
        int commandBuffersIndexInVkQueueSubmit)
    {
        final List<@NonNull VulkanDrawCallCommandIndex> retList = new ArrayList<>();

        final List<VkCommand> commands = primaryCommandBufferAsset.getCommands();

        // Iterate the VkCommandBuffers referenced by the vkCmdExecuteCommand in the VkSubpass
        for (final VkCommand executeCommand : subpass.getSecondaryCommandBuffers().keySet())
        {
            // Each execute command maps to the ordered list of secondary buffers it executes; that
            // order supplies the inner command-buffer index.
            final List<@NonNull VkCommandBufferAsset> secondaryCommandBuffers =
                subpass.getSecondaryCommandBuffers().get(executeCommand);

            // Iterate the commands in the secondary VkCommandBuffers
            for (final VkCommandBufferAsset secondaryCommandBufferAsset : secondaryCommandBuffers)
            {
                for (final VkCommand command : secondaryCommandBufferAsset.getCommands())
                {
                    if (command.isDrawCommand())
                    {
                        // Build the VulkanCommandIndex
                        final int commandBuffersIndexInExecuteCommand =
                            secondaryCommandBuffers.indexOf(secondaryCommandBufferAsset);

                        final int drawCommandIndexInSecondaryCommandBuffer =
                            secondaryCommandBufferAsset.getCommands().indexOf(command);

                        final VulkanCommandIndex secondLevelVulkanCommandIndex =
                            new VulkanCommandIndex(
                                commandBuffersIndexInExecuteCommand,
                                drawCommandIndexInSecondaryCommandBuffer,
                                null);

                        final int executeCommandIndexInPrimaryCommandBuffer =
                            commands.indexOf(executeCommand);

                        final VulkanCommandIndex vulkanCommandIndex =
                            new VulkanCommandIndex(
                                commandBuffersIndexInVkQueueSubmit,
                                executeCommandIndexInPrimaryCommandBuffer,
                                secondLevelVulkanCommandIndex);


                        // Add the VulkanCommandIndex, together with the FunctionCall of the draw command, to the list
                        retList.add(new VulkanDrawCallCommandIndex(command.getCreatedByFunction(), vulkanCommandIndex));
                    }
                }
            }
        }

        return retList;
    }

    /**
     * Pairs the render pass's attachment descriptions with the framebuffer's image views by
     * position, because a framebuffer attachment at index i backs description i. Returns an empty
     * list when the two counts differ, since pairing by position would then be unreliable. The
     * result is unmodifiable.
     */
    private static @NonNull List<AttachmentInfo> getRenderPassAttachments(@NonNull VkRenderPassInstance renderPassInstance)
    {
        // Check if we can use the data from the framebuffer instance to obtain relevant VkImages
        @NonNull List<VkAttachmentDescription> attachmentDescriptions = renderPassInstance.getParentRenderPass().getAttachments();

        VkFramebufferAsset framebuffer = renderPassInstance.getFramebuffer();

        List<VkImageViewAsset> attachments = framebuffer.getAttachments();

        if (attachmentDescriptions.size() != attachments.size())
        {
            // Abort due to unpredictable attachment description size
            return NullUtils.EMPTY_LIST;
        }

        List<AttachmentInfo> attachmentInfo = new ArrayList<>();

        // One Dimension made from the framebuffer's width, height and layers is shared by every
        // attachment of this render pass instance.
        Dimension dimensions = new Dimension((int)framebuffer.getWidth(), (int)framebuffer.getHeight(), (int)framebuffer.getLayers());

        for (int i = 0; i < attachmentDescriptions.size(); i++)
        {
            // The loop index i becomes the attachment index, the same number that
            // VkAttachmentReference.attachment refers to and that the asynchronous consumer later
            // matches on.
            final AttachmentInfo aI =
                new AttachmentInfo(
                    i,
                    NullUtils.neverNull(attachmentDescriptions.get(i)),
                    dimensions,
                    attachments.get(i).getImage());

            attachmentInfo.add(aI);
        }

        return NullUtils.neverNull(Collections.unmodifiableList(attachmentInfo));
    }

    /**
     * Picks, from the render pass attachments, those the subpass writes: color, resolve and
     * depth/stencil references. Input and preserve references are not considered. Each index is
     * checked against the list size, so VK_ATTACHMENT_UNUSED references and any index into an
     * empty list, as returned on a count mismatch, are skipped. Returns an unmodifiable list
     * sorted by attachment index.
     */
    private static @NonNull List<AttachmentInfo> getAttachmentsWrittenBySubpass(
            @NonNull List<AttachmentInfo> attachments, @NonNull VkSubpassDescription subpassDescription)
    {
        // A description with no backing data has no references to read, so nothing is written.
        if (subpassDescription.getContainer().isNull())
        {
            return NullUtils.EMPTY_LIST;
        }

        List<AttachmentInfo> subpassAttachments = new ArrayList<>();

        // Add color attachments
        subpassDescription.getPColorAttachments().forEach((reference) ->
        {
            // A null container means the reference has no backing data, so no index is read.
            if (!reference.getContainer().isNull())
            {
                int attachmentIndex = reference.getAttachment().intValue();

                if (attachmentIndex >= 0 && attachmentIndex < attachments.size())
                {
                    subpassAttachments.add(attachments.get(attachmentIndex));
                }
            }
        });

        // Add resolve targets
        subpassDescription.getPResolveAttachments().forEach((reference) ->
        {
            if (!reference.getContainer().isNull())
            {
                int attachmentIndex = reference.getAttachment().intValue();

                if (attachmentIndex >= 0 && attachmentIndex < attachments.size())
                {
                    subpassAttachments.add(attachments.get(attachmentIndex));
                }
            }
        });

        // Add depth/stencil attachment
        VkAttachmentReference attachmentReference = subpassDescription.getPDepthStencilAttachment();

        // The depth/stencil reference is a single optional reference, so it is checked once rather
        // than iterated.
        if (!attachmentReference.getContainer().isNull())
        {
            int attachmentIndex = attachmentReference.getAttachment().intValue();

            if (attachmentIndex >= 0 && attachmentIndex < attachments.size())
            {
                subpassAttachments.add(attachments.get(attachmentIndex));
            }
        }

        // Sorting by attachment index orders the result by render pass position regardless of
        // whether an attachment was found as color, resolve or depth/stencil.
        subpassAttachments.sort((o1, o2) ->
            Integer.compare(o1.attachmentIndex, o2.attachmentIndex));

        return NullUtils.neverNull(Collections.unmodifiableList(subpassAttachments));
    }

    /**
     * Pairs a draw call's FunctionCall, used for its label, with its VulkanCommandIndex, which
     * becomes part of the key for matching asynchronous attachment data.
     */
    private static class VulkanDrawCallCommandIndex
    {
        private final @NonNull FunctionCall drawCall;
        private final @NonNull VulkanCommandIndex commandIndex;

        private VulkanDrawCallCommandIndex(@NonNull FunctionCall drawCall, @NonNull VulkanCommandIndex commandIndex)
        {
            this.drawCall = drawCall;
            this.commandIndex = commandIndex;
        }
    }

    /**
     * Appends the command-buffer and command indices of each level, recursing into the secondary
     * level, and returns the whole builder contents. Example: (0, 3, (1, 2, null)) becomes "0, 3,
     * 1, 2".
     */
    private static String logVulkanCommandIndex(StringBuilder sb, VulkanCommandIndex index)
    {
        sb.append(index.getCommandBuffersIndex()).append(", ").append(index.getCommandIndex());

        if (index.getSecondaryCommand() == null)
        {
            return sb.toString();
        }

        sb.append(", ");

        return logVulkanCommandIndex(sb, index.getSecondaryCommand());
    }

    /**
     * A built tree for one vkQueueSubmit, together with the snapshot it came from and, when the
     * submit was captured, the listener that feeds arriving framebuffer images into the tree's
     * draw call data.
     */
    public static class FrameCaptureViewRoot
    {
        public final @NonNull TraceStateSnapshot snapshot;
        public final @NonNull VulkanFrameCaptureTreeItem treeRoot;
        public final boolean isCaptured;

        private final @Nullable IAsynchronousDataListener dataArrivedListener;

        @SuppressWarnings("unchecked")
        private FrameCaptureViewRoot(
            @NonNull TraceStateSnapshot snapshot,
            @NonNull FunctionCall vkQueueSubmit,
            @Nullable Integer asyncUID)
        {
            this.snapshot = snapshot;
            // A non-null asynchronous UID means data for this submit can arrive, so the view can
            // show captured images.
            this.isCaptured = (asyncUID != null);

            final List<VkSubmitInfo> submitInfos =
                VULKAN.VkQueueSubmitDecorator.getArgumentPSubmits(vkQueueSubmit);

            // The root item carries no data; each submit info becomes one child beneath it.
            treeRoot = new VulkanFrameCaptureTreeItem(null);
            treeRoot.setExpanded(true);

            // Command buffer assets are looked up by the handle values listed in each submit's
            // pCommandBuffers.
            final AssetTable assets =
                snapshot.getAssetTableBySpec(
                    KapiSpec.VULKAN.assetTables.COMMANDBUFFER_TRAITS.SPEC);

            // Data structure for storing AttachmentImageData per unique command in the frame capture
            @NonNull final Map<FrameCaptureViewData.AttachmentIndices, FrameCaptureViewData.AttachmentImageData> indicesToImageDataMap = new HashMap<>();

            // The submit index is passed into both the view data and each image key, so arriving
            // data can be routed to the right submit.
            for(int submitInfosIndex = 0; submitInfosIndex < submitInfos.size(); submitInfosIndex++)
            {
                final VkSubmitInfo submitInfo = submitInfos.get(submitInfosIndex);

                final FrameCaptureViewData.SubmitInfoData submitInfoData =
                    new FrameCaptureViewData.SubmitInfoData(submitInfosIndex, submitInfo);

                final VulkanFrameCaptureTreeItem submitInfoNode =
                    new VulkanFrameCaptureTreeItem(submitInfoData);
                submitInfoNode.setExpanded(true);

                final List<@NonNull Long> values =
                    submitInfo.getPCommandBuffers().getValues();

                for(int commandBuffersIndex = 0;  commandBuffersIndex < values.size(); commandBuffersIndex++)
                {
                    final Long commandBuffer = values.get(commandBuffersIndex);

                    // The cast assumes every handle in pCommandBuffers maps to a command buffer
                    // asset in this table.
                    final VkCommandBufferAsset primaryCommandBufferAsset =
                        (VkCommandBufferAsset) assets.get(commandBuffer);

                    final List<@NonNull VkRenderPassInstance> renderPassInstances =
                        primaryCommandBufferAsset.getRenderPassInstances();

                    final FrameCaptureViewData.CommandBufferData commandBufferData =
                        new FrameCaptureViewData.CommandBufferData(
                            submitInfoData,
                            commandBuffersIndex,
                            primaryCommandBufferAsset);

                    final VulkanFrameCaptureTreeItem commandBufferNode =
                        new VulkanFrameCaptureTreeItem(commandBufferData);
                    commandBufferNode.setExpanded(true);

                    for (int renderPassIndex = 0; renderPassIndex < renderPassInstances.size(); renderPassIndex++)
                    {
                        final VkRenderPassInstance renderPassInstance = renderPassInstances.get(renderPassIndex);

                        // Get render pass attachments
                        @NonNull final List<AttachmentInfo> renderPassAttachments = getRenderPassAttachments(renderPassInstance);

                        final FrameCaptureViewData.RenderPassData renderPassData =
                            new FrameCaptureViewData.RenderPassData(
                                commandBufferData,
                                renderPassIndex,
                                renderPassInstance,
                                renderPassAttachments);

                        final VulkanFrameCaptureTreeItem renderPassInstanceNode =
                            new VulkanFrameCaptureTreeItem(renderPassData);
                        renderPassInstanceNode.setExpanded(true);

                        @NonNull final List<VkSubpassDescription> subpassDesriptions = renderPassInstance.getParentRenderPass().getSubpasses();
                        @NonNull final List<VkSubpass> subpasses = renderPassInstance.getSubpasses();

                        // Iterates the render pass's subpass descriptions rather than the recorded
                        // subpasses, so every described subpass gets a node and its written
                        // attachments even when fewer subpasses were recorded.
                        for(int subpassIndex = 0; subpassIndex < subpassDesriptions.size(); subpassIndex++)
                        {
                            // Attachments are chosen from this render pass instance's list, so an
                            // empty list from a count mismatch leaves every subpass with no
                            // attachments.
                            @NonNull final List<AttachmentInfo> attachments = getAttachmentsWrittenBySubpass(renderPassAttachments, NullUtils.neverNull(subpassDesriptions.get(subpassIndex)));

                            final @NonNull List<@NonNull VulkanDrawCallCommandIndex> drawCallCommandIndices;

                            if (subpassIndex < subpasses.size())
                            {

                                // The recorded subpass type decides where draws live: in the
                                // primary buffer for inline contents, or in secondary buffers run
                                // by execute commands.
                                if(subpasses.get(subpassIndex) instanceof VkSubpassInline)
                                {
                                    final VkSubpassInline subpass = (VkSubpassInline) subpasses.get(subpassIndex);

                                    drawCallCommandIndices =
                                        findDrawCallsInSubpassInline(
                                            subpass,
                                            primaryCommandBufferAsset,
                                            commandBuffersIndex);
                                }
                                else if(subpasses.get(subpassIndex) instanceof VkSubpassContentsSecondaryCommandBuffers)
                                {
                                    final VkSubpassContentsSecondaryCommandBuffers subpass = (VkSubpassContentsSecondaryCommandBuffers) subpasses.get(subpassIndex);

                                    drawCallCommandIndices =
                                        findDrawCallsInSubpassContentsSecondaryCommandBuffers(
                                            subpass,
                                            primaryCommandBufferAsset,
                                            commandBuffersIndex);
                                }
                                else
                                {
                                    // Only the two subpass kinds above are expected; any other
                                    // kind stops the build instead of silently dropping its draws.
                                    throw new AssertionError("Unhandled subpass subclass: " + subpasses.get(subpassIndex));
                                }
                            }
                            else
                            {
                                // TODO: there are subpass descriptions that does not have a corresponding subpass, should handle
                                drawCallCommandIndices = NullUtils.EMPTY_LIST;
                            }

                            // The subpass node records how many draw calls were found so it can be
                            // shown without counting children.
                            FrameCaptureViewData.@NonNull SubpassData subPassData =
                                new FrameCaptureViewData.SubpassData(
                                    renderPassData,
                                    subpassIndex,
                                    attachments,
                                    drawCallCommandIndices.size());

                            final VulkanFrameCaptureTreeItem subpassInstanceNode =
                                new VulkanFrameCaptureTreeItem(subPassData);

                            for(VulkanDrawCallCommandIndex item : drawCallCommandIndices)
                            {
                                // Each AttachmentImageData the draw exposes is registered below
                                // under this draw's command index, so data arriving later finds
                                // the matching object.
                                FrameCaptureViewData.DrawCallData drawCallData = new FrameCaptureViewData.DrawCallData(subPassData, item.drawCall.getLabelText());

                                // Add all attachment images
                                for(FrameCaptureViewData.AttachmentImageData imageData: drawCallData.getAttachmentImageData())
                                {
                                    FrameCaptureViewData.AttachmentIndices attachmentIndices =
                                        new FrameCaptureViewData.AttachmentIndices(
                                            submitInfosIndex,
                                            imageData.getAttachmentInfo().attachmentIndex,
                                            item.commandIndex);

                                    // Keys from different draws differ by command index, so each
                                    // draw keeps its own image data per attachment.
                                    indicesToImageDataMap.put(attachmentIndices, imageData);
                                }

                                // Draws are appended in the order found, which follows command
                                // order within each buffer.
                                subpassInstanceNode.getChildren().add(new VulkanFrameCaptureTreeItem(drawCallData));
                            }

                            renderPassInstanceNode.getChildren().add(subpassInstanceNode);
                        }

                        commandBufferNode.getChildren().add(renderPassInstanceNode);
                    }

                    submitInfoNode.getChildren().add(commandBufferNode);
                }

                treeRoot.getChildren().add(submitInfoNode);
            }

            // Ignores everything except VulkanSubmitData carrying a VulkanFramebufferAttachment.
            // It rebuilds the same key used when the tree was filled and, if a draw registered it,
            // stores the attachment on that draw's image data; data whose key matches no draw is
            // ignored.
            final Consumer<AsynchronousFunctionAttachment> asyncAttachmentConsumer = (asyncAttachment) ->
            {
                if (asyncAttachment instanceof VulkanSubmitData)
                {
                    final VulkanSubmitData submitData =
                        (VulkanSubmitData) asyncAttachment;

                    final @Nullable VulkanSubmitAttachment submitAttachment = submitData.getAttachment();

                    if (submitAttachment instanceof VulkanFramebufferAttachment)
                    {
                        final VulkanFramebufferAttachment framebufferAttachment =
                            (VulkanFramebufferAttachment) submitAttachment;

                        // Get the correct attachment indices for the attachment
                        final FrameCaptureViewData.AttachmentIndices indices =
                            new FrameCaptureViewData.AttachmentIndices(
                                submitData.getSubmitInfosIndex(),
                                framebufferAttachment.getAttachmentIndex(),
                                submitData.getCommand());

                        final FrameCaptureViewData.AttachmentImageData attachmentImageData = indicesToImageDataMap.get(indices);

                        if (attachmentImageData != null)
                        {
                            attachmentImageData.setFramebufferAttachment(framebufferAttachment);
                        }
                    }
                }
            };

            if(asyncUID != null)
            {
                // The model notifies every listener for every call, so data is only applied when
                // its UID matches this submit's.
                dataArrivedListener =
                    new IAsynchronousDataListener()
                    {
                        @Override
                        public void dataArrived(@NonNull Integer functionCallUID, @NonNull AsynchronousFunctionAttachment assetData)
                        {
                            if(functionCallUID.equals(asyncUID))
                            {
                                 // Arriving data is applied on the JavaFX thread because the image
                                 // data belongs to a tree the UI may be showing.
                                 Platform.runLater(() -> asyncAttachmentConsumer.accept(assetData));
                            }
                        }
                    };

                // Registering before replaying existing data means an attachment arriving between
                // the two steps is not missed, though it may then be delivered by both paths.
                snapshot.getModel().getAsynchronousDataModel().addListener(NullUtils.neverNull(dataArrivedListener));

                // Replays attachments that arrived before this root existed; this runs
                // synchronously on the building thread, before the tree is handed to the UI.
                snapshot.getModel().getAsynchronousDataModel().getAsynchronousAssetData(asyncUID).forEach(asyncAttachmentConsumer);
            }
            else
            {
                dataArrivedListener = null;
            }
        }

        /**
         * Called by the controller's root listener when this root is replaced or cleared; roots
         * built without a UID registered no listener and need no cleanup.
         */
        private void dispose()
        {
            if (dataArrivedListener != null)
            {
                snapshot.getModel().getAsynchronousDataModel().removeListener(NullUtils.neverNull(dataArrivedListener));
            }
        }
    }

    /**
     * A TreeItem whose value is the view data for one level of the capture tree; the constructor
     * is private, so only FrameCaptureViewRoot creates these items, with null data used only for
     * the root.
     */
    @SuppressWarnings("unchecked")
    public static class VulkanFrameCaptureTreeItem extends
        TreeItem<FrameCaptureViewData.VulkanFrameCaptureTreeItemData>
    {
        private VulkanFrameCaptureTreeItem(@Nullable VulkanFrameCaptureTreeItemData data)
        {
            super((FrameCaptureViewData.@Nullable VulkanFrameCaptureTreeItemData) data);
        }
    }
}
