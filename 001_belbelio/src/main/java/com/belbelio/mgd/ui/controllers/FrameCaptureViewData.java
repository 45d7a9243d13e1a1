/*
 * Builds the data model behind a Vulkan frame capture view, as a chain of tree items from submit
 * info to command buffer, render pass, subpass and draw call, where each item keeps a reference to
 * its parent. Each item gives a display name and, where it can, an argument hierarchy built from
 * the captured Vulkan structs and assets. Each draw call gets one AttachmentImageData per subpass
 * attachment. When a framebuffer attachment arrives, it marks the draw call and every ancestor as
 * having image data. FrameCaptureViewAttachmentImage turns that attachment into a JavaFX Image
 * through a chain of properties (attachment, loader task, AlphaImage, Image). Heavy work runs on
 * an executor, and each result is handed back to the FX application thread.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.asset.VkCommandBufferAsset;
import com.belbelio.mgd.core.asset.VkImageAsset;
import com.belbelio.mgd.core.asset.VkRenderPassInstance;
import com.belbelio.mgd.core.asset.VkSubpass;
import com.belbelio.mgd.core.asset.texture.IImageData;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.target.data.ArgumentHierarchyBranch;
import com.belbelio.mgd.core.target.data.ArgumentHierarchyLeaf;
import com.belbelio.mgd.core.target.data.ArgumentHierarchyNode;
import com.belbelio.mgd.core.target.data.CompletableProgressFuture;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.IArgument;
import com.belbelio.mgd.core.target.data.VulkanCommandIndex;
import com.belbelio.mgd.core.target.data.VulkanFramebufferAttachment;
import com.belbelio.mgd.core.target.data.VulkanImageCompositor;
import com.belbelio.mgd.core.target.data.VulkanImageDiffAttachment;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.Dimension;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.image.IntegerTextureConverter;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.ui.utils.AlphaImage;
import com.belbelio.mgd.ui.utils.JavaFXImageLoaderTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.scene.image.Image;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class FrameCaptureViewData {

	/**
	 * Value key for one attachment of one submit info at one command position.
	 */
	public static class AttachmentIndices {
		private final int submitInfoIndex;
		private final int attachmentIndex;
		private final @NonNull VulkanCommandIndex commandIndex;

		public AttachmentIndices(int submitInfoIndex, int attachmentIndex, @NonNull VulkanCommandIndex commandIndex) {
			this.submitInfoIndex = submitInfoIndex;
			this.attachmentIndex = attachmentIndex;
			this.commandIndex = commandIndex;
		}

		@Override
		public boolean equals(Object obj) {
			// Two keys are equal only when both indices and the command index match. hashCode uses
			// the same three fields, so equal keys always hash alike.
			if (!(obj instanceof AttachmentIndices)) {
				return false;
			}
			final AttachmentIndices other = (AttachmentIndices) obj;
			if (submitInfoIndex == other.submitInfoIndex && attachmentIndex == other.attachmentIndex
					&& Objects.equals(commandIndex, other.commandIndex)) {
				return true;
			}
			return false;
		}

		@Override
		public int hashCode() {
			// Standard 17/31 fold. For example, submitInfoIndex 1 and attachmentIndex 2 give
			// 17*31+1 = 528, then 528*31+2 = 16370, then 16370*31 plus the command index hash.
			int result = 17;
			result = 31 * result + submitInfoIndex;
			result = 31 * result + attachmentIndex;
			result = 31 * result + commandIndex.hashCode();
			return result;
		}
	}

	public static abstract class VulkanFrameCaptureTreeItemData {
		/**
		 * Starts false and is set true only through AttachmentImageData.setFramebufferAttachment.
		 * It is exposed read-only so the view can observe it but not write it.
		 */
		protected final @NonNull BooleanProperty hasImageData = new SimpleBooleanProperty();

		public abstract @NonNull String getName();
		public abstract @Nullable ArgumentHierarchyNode getArgumentHierarchy();
		public @NonNull ReadOnlyBooleanProperty hasImageDataProperty() {
			return hasImageData;
		}
	}

	public static class SubmitInfoData extends VulkanFrameCaptureTreeItemData {
		private final int submitInfoIndex;
		private final VULKAN.Structs.@NonNull VkSubmitInfo submitInfo;

		public SubmitInfoData(int submitInfoIndex, VULKAN.Structs.@NonNull VkSubmitInfo submitInfo) {
			this.submitInfoIndex = submitInfoIndex;
			this.submitInfo = submitInfo;
		}

		@Override
		public @NonNull String getName() {
			// Produces labels such as "Submit Info 0"; neverNull only narrows the type of the
			// concatenation.
			return NullUtils.neverNull("Submit Info " + submitInfoIndex);
		}

		@Override
		public @Nullable ArgumentHierarchyNode getArgumentHierarchy() {
			// A null submit-info pointer is shown as a single null-pointer leaf carrying the
			// item's name, not as an empty struct.
			if (submitInfo.getContainer().isNull()) {
				return ArgumentHierarchyLeaf.nullPointer(getName());
			}
			final List<IArgument> members = submitInfo.getContainer().getArguments();
			// One child node per struct member, in the container's argument order, wrapped in a
			// struct branch named after this item.
			final ArrayList<@NonNull ArgumentHierarchyNode> membersList = new ArrayList<>(members.size());
			for (IArgument member : members) {
				membersList.add(member.getArgumentHierarchy());
			}
			return ArgumentHierarchyBranch.structHierarchy(getName(), membersList);
		}
	}

	public static class CommandBufferData extends VulkanFrameCaptureTreeItemData {
		private final @NonNull SubmitInfoData submitInfoData;
		private final int commandBufferIndex;
		/**
		 * Held weakly. Once the asset is no longer reachable, getArgumentHierarchy returns null
		 * and no longer describes the command buffer.
		 */
		private final @NonNull WeakReference<@NonNull VkCommandBufferAsset> commandBufferAsset;

		public CommandBufferData(@NonNull SubmitInfoData submitInfoData, int commandBufferIndex,
				@NonNull VkCommandBufferAsset commandBufferAsset) {
			this.submitInfoData = submitInfoData;
			this.commandBufferIndex = commandBufferIndex;
			this.commandBufferAsset = new WeakReference<>(commandBufferAsset);
		}

		@Override
		public @NonNull String getName() {
			return NullUtils.neverNull("Command Buffer " + commandBufferIndex);
		}

		@Override
		public @Nullable ArgumentHierarchyNode getArgumentHierarchy() {
			final VkCommandBufferAsset commandBuffer = commandBufferAsset.get();
			if (commandBuffer == null) {
				return null;
			}
			final ArrayList<@NonNull ArgumentHierarchyNode> membersList = new ArrayList<>();
			// Three leaves: the handle as a pointer, then the command count and the render pass
			// instance count as integers.
			membersList.add(new ArgumentHierarchyLeaf("commandBuffer", commandBuffer.getHandle().toString(),
					ArgumentHierarchyLeaf.LeafType.POINTER));
			membersList.add(new ArgumentHierarchyLeaf("commandCount",
					NullUtils.stringValueOf(commandBuffer.getCommands().size()), ArgumentHierarchyLeaf.LeafType.INTEGER));
			membersList.add(new ArgumentHierarchyLeaf("renderPassCount",
					NullUtils.stringValueOf(commandBuffer.getRenderPassInstances().size()), ArgumentHierarchyLeaf.LeafType.INTEGER));
			return ArgumentHierarchyBranch.structHierarchy(getName(), membersList);
		}

		public @NonNull SubmitInfoData getSubmitInfo() {
			return submitInfoData;
		}
	}

	public static class RenderPassData extends VulkanFrameCaptureTreeItemData {
		private final @NonNull CommandBufferData commandBufferData;
		private final int renderPassIndex;
		/**
		 * Held weakly like the command buffer asset. SubpassData reads this same reference
		 * directly, so both return null once it is gone.
		 */
		private final @NonNull WeakReference<VkRenderPassInstance> renderPassInstance;
		/**
		 * Stored as given, not copied. SubpassData and DrawCallData build on attachment lists of
		 * this kind.
		 */
		private final @NonNull List<@NonNull AttachmentInfo> attachments;

		public RenderPassData(@NonNull CommandBufferData commandBufferData, int renderPassIndex,
				@NonNull VkRenderPassInstance renderPassInstance, @NonNull List<@NonNull AttachmentInfo> attachments) {
			this.commandBufferData = commandBufferData;
			this.renderPassIndex = renderPassIndex;
			this.renderPassInstance = new WeakReference<>(renderPassInstance);
			this.attachments = attachments;
		}

		@Override
		public @NonNull String getName() {
			return NullUtils.neverNull("Render Pass " + renderPassIndex);
		}

		@Override
		public @Nullable ArgumentHierarchyNode getArgumentHierarchy() {
			final VkRenderPassInstance renderPass = renderPassInstance.get();
			if (renderPass == null) {
				return null;
			}
			final ArrayList<@NonNull ArgumentHierarchyNode> membersList = new ArrayList<>();
			// The render pass and framebuffer handles are always listed first, before any
			// create-info fields.
			membersList.add(new ArgumentHierarchyLeaf("renderPass",
					renderPass.getParentRenderPass().getHandle().toString(), ArgumentHierarchyLeaf.LeafType.POINTER));
			membersList.add(new ArgumentHierarchyLeaf("framebuffer",
					renderPass.getFramebuffer().getHandle().toString(), ArgumentHierarchyLeaf.LeafType.POINTER));

			// Framebuffer create info is read through the decorator of the creating call
			final FunctionCall vkCreateFramebuffer = renderPass.getFramebuffer().getCreatedByFunction();
			VULKAN.Structs.VkFramebufferCreateInfo framebufferCreateInfo = VULKAN.VkCreateFramebufferDecorator
					.getArgumentPCreateInfo(vkCreateFramebuffer);
			// Width, height and layers are added only when the decorator yields a create-info
			// container for the creating call.
			if (framebufferCreateInfo.getContainer() != null) {
				membersList.add(
						new ArgumentHierarchyLeaf("width", NullUtils.neverNull(framebufferCreateInfo.getWidth().toString()),
								ArgumentHierarchyLeaf.LeafType.INTEGER));
				membersList.add(new ArgumentHierarchyLeaf("height",
						NullUtils.neverNull(framebufferCreateInfo.getHeight().toString()), ArgumentHierarchyLeaf.LeafType.INTEGER));
				membersList.add(new ArgumentHierarchyLeaf("layers",
						NullUtils.neverNull(framebufferCreateInfo.getLayers().toString()), ArgumentHierarchyLeaf.LeafType.INTEGER));
			}

			// Render pass create info is read through the decorator of the creating call
			final FunctionCall vkCreateRenderPass = renderPass.getParentRenderPass().getCreatedByFunction();
			VULKAN.Structs.VkRenderPassCreateInfo renderPassCreateInfo = VULKAN.VkCreateRenderPassDecorator
					.getArgumentPCreateInfo(vkCreateRenderPass);
			if (renderPassCreateInfo.getContainer() != null) {
				membersList.add(new ArgumentHierarchyLeaf("attachmentCount",
						NullUtils.neverNull(renderPassCreateInfo.getAttachmentCount().toString()), ArgumentHierarchyLeaf.LeafType.INTEGER));

				// Capacity is taken from attachmentCount. Each pAttachments element becomes one
				// node, and they are grouped in an array branch named "pAttachments".
				final ArrayList<@NonNull ArgumentHierarchyNode> attachmentsList = new ArrayList<>(
						renderPassCreateInfo.getAttachmentCount().intValue());
				renderPassCreateInfo.getPAttachments().forEach((attachment) -> {
					attachmentsList.add(attachment.getContainer().getArgumentHierarchy());
				});
				membersList.add(ArgumentHierarchyBranch.arrayHierarchy("pAttachments", attachmentsList));
			}

			return ArgumentHierarchyBranch.structHierarchy(getName(), membersList);
		}

		public @NonNull CommandBufferData getCommandBuffer() {
			return commandBufferData;
		}

		public @NonNull List<@NonNull AttachmentInfo> getAttachments() {
			return attachments;
		}
	}

	public static class SubpassData extends VulkanFrameCaptureTreeItemData {
		private final @NonNull RenderPassData renderPassData;
		private final int subpassIndex;
		private final @NonNull List<@NonNull AttachmentInfo> attachments;
		private final int numDrawCalls;

		public SubpassData(@NonNull RenderPassData renderPassData, int subpassIndex,
				@NonNull List<@NonNull AttachmentInfo> attachments, int numDrawCalls) {
			this.renderPassData = renderPassData;
			this.subpassIndex = subpassIndex;
			this.attachments = attachments;
			this.numDrawCalls = numDrawCalls;
		}

		@Override
		public @NonNull String getName() {
			return NullUtils.neverNull("Subpass " + subpassIndex);
		}

		public @NonNull RenderPassData getRenderPass() {
			return renderPassData;
		}

		@Override
		public @Nullable ArgumentHierarchyNode getArgumentHierarchy() {
			// Uses the parent render pass's weak reference, so a subpass has no hierarchy once its
			// render pass instance is gone.
			final VkRenderPassInstance renderPass = renderPassData.renderPassInstance.get();
			if (renderPass == null) {
				return null;
			}
			final ArrayList<@NonNull ArgumentHierarchyNode> membersList = new ArrayList<>();
			// Guards the instance's recorded subpass list. For example, subpassIndex 2 with two
			// recorded subpasses gives null, and the "contents" leaf is then omitted.
			@SuppressWarnings("null")
			final @Nullable VkSubpass subpass = subpassIndex >= renderPass.getSubpasses().size() ? null
					: renderPass.getSubpasses().get(subpassIndex);
			if (subpass != null) {
				membersList.add(new ArgumentHierarchyLeaf("contents",
						NullUtils.neverNull(subpass.getSubpassContents().toString()), ArgumentHierarchyLeaf.LeafType.ENUM));
			}
			// drawCallCount is added whether or not a recorded subpass exists.
			membersList.add(new ArgumentHierarchyLeaf("drawCallCount", NullUtils.stringValueOf(numDrawCalls),
					ArgumentHierarchyLeaf.LeafType.INTEGER));

			// The description comes from the parent render pass's own subpass list at the same
			// index. Its members are appended flat, after contents and drawCallCount, not nested
			// under a sub-branch.
			final VULKAN.Structs.VkSubpassDescription description = renderPass.getParentRenderPass().getSubpasses().get(subpassIndex);
			if (!description.getContainer().isNull()) {
				for (IArgument arg : description.getContainer().getArguments()) {
					membersList.add(arg.getArgumentHierarchy());
				}
			}

			return ArgumentHierarchyBranch.structHierarchy(getName(), membersList);
		}

		public @NonNull List<@NonNull AttachmentInfo> getAttachments() {
			return attachments;
		}

		public int getNumDrawCalls() {
			return numDrawCalls;
		}
	}

	public static class DrawCallData extends VulkanFrameCaptureTreeItemData {
		private final @NonNull SubpassData subPass;
		private final @NonNull String drawCallLabel;
		private final @NonNull List<@NonNull AttachmentImageData> attachmentImageData;

		public DrawCallData(@NonNull SubpassData subPass, @NonNull String drawCallLabel) {
			this.subPass = subPass;
			this.drawCallLabel = drawCallLabel;

			// Builds one AttachmentImageData per attachment of the owning subpass, in the same
			// order, each pointing back to this draw call. The list is then wrapped as
			// unmodifiable.
			@SuppressWarnings("null")
			@NonNull
			List<@NonNull AttachmentImageData> data = new ArrayList<>();
			subPass.attachments.forEach((attachment) -> {
				data.add(new AttachmentImageData(this, attachment));
			});
			this.attachmentImageData = NullUtils.neverNull(Collections.unmodifiableList(data));
		}

		@Override
		public @NonNull String getName() {
			return drawCallLabel;
		}

		@Override
		public @Nullable ArgumentHierarchyNode getArgumentHierarchy() {
			// Draw calls show only their label and attachments; they have no argument hierarchy.
			return null;
		}

		public @NonNull SubpassData getSubPass() {
			return subPass;
		}

		public @NonNull List<@NonNull AttachmentImageData> getAttachmentImageData() {
			return attachmentImageData;
		}
	}

	/**
	 * Snapshot of what an attachment's image is expected to look like. createImageLoader checks
	 * incoming data against it before decoding.
	 */
	public static class AttachmentInfo {
		public final int attachmentIndex;
		public final VULKAN.Structs.@NonNull VkAttachmentDescription attachmentDescription;
		public final @NonNull Dimension dimensions;
		public final @NonNull AbstractConstantOrAliasSpecExtended imageFormat;
		public final IntegerTextureConverter.@Nullable ImageConversionSpec conversionSpec;
		public final boolean isMultisampled;

		public AttachmentInfo(int attachmentIndex,
				VULKAN.Structs.@NonNull VkAttachmentDescription attachmentDescription,
				@NonNull Dimension dimensions, @NonNull VkImageAsset imageAsset) {
			this.attachmentIndex = attachmentIndex;
			this.attachmentDescription = attachmentDescription;
			this.dimensions = dimensions;
			this.imageFormat = imageAsset.getFormat();
			// Null when the image format has no integer texture conversion; such attachments are
			// never turned into images.
			this.conversionSpec = IntegerTextureConverter.getVulkanImageConversionSpec(imageFormat);
			// Any sample set that lacks VK_SAMPLE_COUNT_1_BIT counts as multisampled. For example,
			// a set holding only the 4-sample bit gives true.
			this.isMultisampled = !imageAsset.getSamples()
					.contains(KapiSpec.VULKAN.constants.VK_SAMPLE_COUNT_1_BIT);
		}
	}

	


	public static class AttachmentImageData {
		private final @NonNull DrawCallData drawCallData;
		private final @NonNull AttachmentInfo attachmentInfo;
		/**
		 * Stays null until setFramebufferAttachment is called. FrameCaptureViewAttachmentImage
		 * binds to it to start loading.
		 */
		private final SimpleObjectProperty<@Nullable VulkanFramebufferAttachment> framebufferAttachment = new SimpleObjectProperty<>();

		public AttachmentImageData(@NonNull DrawCallData drawCallData, @NonNull AttachmentInfo attachmentInfo) {
			this.drawCallData = drawCallData;
			this.attachmentInfo = attachmentInfo;
		}

		public @NonNull AttachmentInfo getAttachmentInfo() {
			return attachmentInfo;
		}

		public @NonNull ReadOnlyObjectProperty<@Nullable VulkanFramebufferAttachment> framebufferAttachmentProperty() {
			return framebufferAttachment;
		}

		/**
		 * Package-private, and the only place in this code that sets hasImageData. It walks the
		 * parent chain from the draw call up to the submit info.
		 */
		void setFramebufferAttachment(@NonNull VulkanFramebufferAttachment attachment) {
			framebufferAttachment.set(attachment);
			// Mark the draw call and all of its ancestors as having image data
			drawCallData.hasImageData.set(true);
			drawCallData.subPass.hasImageData.set(true);
			drawCallData.subPass.renderPassData.hasImageData.set(true);
			drawCallData.subPass.renderPassData.commandBufferData.hasImageData.set(true);
			drawCallData.subPass.renderPassData.commandBufferData.submitInfoData.hasImageData.set(true);
		}
	}

	/**
	 * Turns one AttachmentImageData into a displayable JavaFX Image. The path is attachment, then
	 * loader task on the executor, then AlphaImage, then alpha mode update on the executor, then
	 * image. Every property write that the UI observes happens on the FX thread.
	 */
	public static class FrameCaptureViewAttachmentImage {

		private final @NonNull AttachmentImageData attachmentImageData;
		private final @NonNull ReadOnlyObjectProperty<AlphaImage.AlphaMode> alphaModeProperty;
		private final @NonNull ChangeListener<AlphaImage.AlphaMode> alphaModeListener;
		private final @NonNull ObjectProperty<VulkanFramebufferAttachment> attachment = new SimpleObjectProperty<>();
		private final @NonNull ObjectProperty<JavaFXImageLoaderTask> imageLoader = new SimpleObjectProperty<>();
		private final @NonNull ObjectProperty<AlphaImage> alphaImage = new SimpleObjectProperty<>();
		private final @NonNull ObjectProperty<Image> image = new SimpleObjectProperty<>();

		/**
		 * The alpha mode most recently requested on the FX thread. It is volatile because executor
		 * tasks read it when they run, not when they are queued.
		 */
		private volatile AlphaImage.AlphaMode targetAlphaMode;

		public FrameCaptureViewAttachmentImage(@NonNull ExecutorService executor,
				@NonNull VulkanImageCompositor compositor,
				@NonNull AttachmentImageData attachmentImageData,
				@NonNull ReadOnlyObjectProperty<AlphaImage.AlphaMode> alphaModeProperty) {
			// Construction must happen on the FX application thread, because the bind at the end
			// can fire the whole listener chain at once.
			assert Platform.isFxApplicationThread();
			this.attachmentImageData = attachmentImageData;
			this.alphaModeProperty = alphaModeProperty;

			// When framebuffer attachment changes
			// replace the image loader with one for the new attachment.
			attachment.addListener((observable, oldValue, newValue) -> {
				// A cleared attachment gives no loader. createImageLoader can also return null for
				// data it rejects, and both cases clear the image.
				JavaFXImageLoaderTask newTask = null;
				if (newValue != null) {
					newTask = createImageLoader(attachmentImageData.getAttachmentInfo(), newValue, compositor);
				}
				imageLoader.set(newTask);
			});

			// When image loader property changes, cancel the old loader,
			// start loading the new image on the thread-pool and
			// once completed bind the result of the loading
			// to the alphaImage property.
			// Without a loader the alphaImage property is cleared.
			imageLoader.addListener(((observable, oldValue, newValue) -> {
				// Cancels the replaced loader so that its result is never bound if it finishes
				// later.
				if (oldValue != null) {
					oldValue.cancel();
				}
				if (newValue != null) {
					final JavaFXImageLoaderTask newLoader = newValue;
					executor.execute(() -> {
						// run() executes the task directly on the pool thread. The cancelled check
						// afterwards skips binding when a newer loader has replaced this one in
						// the meantime.
						newLoader.run();
						// if we are still the loading task
						// update alphaImage property
						if (!newLoader.isCancelled()) {
							Platform.runLater(() -> {
								// Binding is deferred to the FX thread, because the alphaImage
								// listener asserts that it runs there.
								alphaImage.bind(newLoader.valueProperty());
							});
						}
					});
				} else {
					// Unbinds first, because JavaFX throws when set is called on a bound property.
					alphaImage.unbind();
					alphaImage.set(null);
				}
			}));

			// Once an AlphaImage has been set (from loading an image),
			// we need to update the AlphaImage alphaMode property
			// on the thread-pool before setting the image.
			alphaImage.addListener(((observable, oldValue, newValue) -> {
				assert Platform.isFxApplicationThread();
				if (newValue != null) {
					// A new AlphaImage takes the mode currently selected in the shared property
					// before its image is shown.
					AlphaImage.AlphaMode currentAlphaMode = this.alphaModeProperty.get();
					updateAlphaImageAlphaModeAndSetImage(executor, newValue, currentAlphaMode);
				} else {
					// Losing the AlphaImage also clears the displayed image.
					image.set(null);
				}
			}));

			// There are two ways an AlphaImage's AlphaMode can change:
			// 1. Happens when there is a new image set.
			// This is handled by the alphaImage change listener.
			// 2. Happens when modifying the alphaModeProperty.
			ChangeListener<AlphaImage.AlphaMode> localAlphaModeListener = (observable, oldValue, newValue) -> {
				// If a new target alpha mode is set
				// we can safely update the AlphaImage alphaMode
				AlphaImage currentImage = alphaImage.get();
				// With no image loaded yet, nothing happens. The mode is applied when the
				// alphaImage listener later sees an image.
				if (currentImage != null) {
					updateAlphaImageAlphaModeAndSetImage(executor, currentImage, newValue);
				}
			};
			// Kept so that dispose can remove it from the shared alphaModeProperty, which would
			// otherwise keep this object reachable and still react to mode changes.
			this.alphaModeListener = localAlphaModeListener;
			// The bind follows after every listener is registered. An attachment that is already
			// present then fires the attachment listener immediately and starts loading.
			alphaModeProperty.addListener(localAlphaModeListener);
			// Finally bind the AttachmentImageData
			// framebufferAttachmentProperty to our
			// VulkanFramebufferAttachment object property.
			attachment.bind(attachmentImageData.framebufferAttachmentProperty());
		}

		/**
		 * @return the raw data corresponding to the image
		 */
		public @NonNull AttachmentImageData getData() {
			return attachmentImageData;
		}

		/**
		 * @return JavaFX Image property for this attachment
		 */
		public @NonNull ReadOnlyObjectProperty<Image> imageProperty() {
			assert Platform.isFxApplicationThread();
			return image;
		}

		/**
		 * @return true, if the image is currently being loaded
		 */
		public boolean isImageLoading() {
			assert Platform.isFxApplicationThread();
			// True whenever a loader task is assigned. The property is cleared only when the
			// attachment is cleared or the attachment's data is rejected.
			if (imageLoader.get() != null) {
				return true;
			}
			return false;
		}

		/**
		 * Dispose of this object. It will release it's resources and they should not
		 * be used again. After calling this the image is no longer bound to
		 * it's source VulkanFramebufferAttachment image data. Note that this object
		 * should not be directly used again after dispose has been called.
		 */
		public void dispose() {
			assert Platform.isFxApplicationThread();
			// Detaches from the shared alpha mode property first, so no further mode updates are
			// scheduled for this object.
			alphaModeProperty.removeListener(alphaModeListener);
			attachment.unbind();
			// Setting null fires the attachment listener. That leaves imageLoader null, which
			// cancels the old task and clears alphaImage, which in turn sets image to null.
			attachment.set(null);
		}

		// -----------------------------------------------------------------
		// Private functions
		// -----------------------------------------------------------------

		private void updateAlphaImageAlphaModeAndSetImage(
				@NonNull ExecutorService executor, @NonNull AlphaImage currentAlphaImage, AlphaImage.AlphaMode newAlphaMode) {
			assert Platform.isFxApplicationThread();
			// The mode is stored before the task is queued. If two mode changes are queued
			// quickly, both tasks apply whichever mode was stored last.
			targetAlphaMode = newAlphaMode;
			executor.execute(() -> {
				// Locking the AlphaImage keeps setting its mode and reading its recomputed image
				// together. Two queued tasks for the same image cannot interleave between those
				// steps.
				synchronized (currentAlphaImage) {
					currentAlphaImage.alphaModeProperty().set(targetAlphaMode);
					final Image newImage = currentAlphaImage.imageProperty().get();
					// The image is read on the pool thread but published on the FX thread, where
					// UI bindings observe it.
					Platform.runLater(() -> {
						image.set(newImage);
					});
				}
			});
		}

		private static @Nullable JavaFXImageLoaderTask createImageLoader(@NonNull AttachmentInfo info, @NonNull VulkanFramebufferAttachment framebufferAttachment,
				@NonNull VulkanImageCompositor compositor) {

			final VulkanImageDiffAttachment imageDiff = framebufferAttachment.getImageDiff();
			// Make sure incoming attachment image info matches what we expect
			final int format = imageDiff.getFormat();
			final AbstractConstantOrAliasSpecExtended receivedAttachmentFormat = KapiSpec.VULKAN.constantGroups.VKFORMAT
					.getConstantSpecByValue(NullUtils.longValueOf(format));

			if (!info.imageFormat.equals(receivedAttachmentFormat)) {
				CoreLogging.warning(null, "Received Vulkan Attachment data has different format than expected");
				return null;
			}

			final Dimension dims = info.dimensions;
			final int width = imageDiff.getWidth();
			final int height = imageDiff.getHeight();
			final int layers = imageDiff.getLayers();
			// Expected depth must equal the layer count. For example, an expected 800x600x1
			// against incoming 800x600 with 2 layers is rejected.
			if (dims.getWidth() != width || dims.getHeight() != height || dims.getDepth() != layers) {
				CoreLogging.warning(null, "Received Vulkan Attachment data has different dimensions than expected");
				return null;
			}

			// Check if the received image can be properly displayed
			// Also disable displaying of multi-sampled images
			final IntegerTextureConverter.ImageConversionSpec conversionSpec = info.conversionSpec;
			// Formats without a conversion and multisampled attachments give no loader, so no
			// image is shown for them.
			if (conversionSpec == null || info.isMultisampled) {
				return null;
			}

			// All layers are stacked vertically into a single image
			final Dimension dimension = new Dimension(width, height * layers);

			// The future is completed at once with an image descriptor. Compositing and conversion
			// happen only when the loader asks for the data.
			CompletableProgressFuture<IImageData> future = new CompletableProgressFuture<>();
			future.complete(new IImageData() {
				@Override
				public @NonNull Dimension getSize() {
					return dimension;
				}

				@Override
				public @NonNull String getId() {
					return "Vulkan frame capture image";
				}

				@SuppressWarnings("null")
				@Override
				public byte[] getData() {
					// The compositor builds the full image bytes from the diff. A null result is
					// passed on unchanged, and no conversion is attempted.
					final byte[] compositedData = compositor.getCompositedData(imageDiff);
					if (compositedData == null) {
						return null;
					}
					// Converts the integer texture data using the attachment's conversion spec,
					// with alpha kept inline in each pixel.
					final IntegerTextureConverter.Result converted = IntegerTextureConverter.convertTextureData(compositedData,
							dimension, conversionSpec, IntegerTextureConverter.AlphaChannel.INLINE_ALPHA);
					return converted.getData();
				}

				@Override
				public @NonNull CoordinateOrigin getCoordinateOrigin() {
					// Declares a bottom-left origin, so the loader can orient the rows it
					// receives.
					return CoordinateOrigin.BOTTOM_LEFT;
				}
			});
			return new JavaFXImageLoaderTask(future, false);
		}
	}
}
