/*
 * Models each recorded Vulkan command as an asset whose properties show the call's arguments and
 * the command-buffer state in effect when it runs. A static map, built once at class load, links
 * every Vulkan command spec to a factory. createFromFunctionCall picks the factory, which resolves
 * referenced handles into assets from the trace snapshot and registers them so arguments can be
 * shown as assets. Factories for state-changing commands return anonymous subclasses that override
 * updateCommandState. No state is stored per command: getProperties rebuilds it by replaying
 * updateCommandState over the command buffer's list, from the first command up to and including
 * this one, then flattens the result into nested property containers.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.processors.AssetProcessorBase;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.IAssetProperty;
import com.belbelio.mgd.core.asset.properties.IAssetPropertyProvider;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.kapi.spec.VULKAN.Structs.VkBufferMemoryBarrier;
import com.belbelio.mgd.core.kapi.spec.VULKAN.Structs.VkDescriptorSetLayoutBinding;
import com.belbelio.mgd.core.kapi.spec.VULKAN.Structs.VkImageMemoryBarrier;
import com.belbelio.mgd.core.kapi.spec.VULKAN.Structs.VkPushConstantRange;
import com.belbelio.mgd.core.kapi.spec.VULKAN.Structs.VkRect2D;
import com.belbelio.mgd.core.kapi.spec.VULKAN.Structs.VkRenderPassBeginInfo;
import com.belbelio.mgd.core.kapi.spec.VULKAN.Structs.VkViewport;
import com.belbelio.mgd.core.kapi.spec.VULKAN.VkCmdBeginRenderPassDecorator;
import com.belbelio.mgd.core.kapi.spec.VULKAN.VkCmdBindDescriptorSetsDecorator;
import com.belbelio.mgd.core.kapi.spec.VULKAN.VkCmdBindIndexBufferDecorator;
import com.belbelio.mgd.core.kapi.spec.VULKAN.VkCmdBindPipelineDecorator;
import com.belbelio.mgd.core.kapi.spec.VULKAN.VkCmdBindVertexBuffersDecorator;
import com.belbelio.mgd.core.kapi.spec.VULKAN.VkCmdDispatchIndirectDecorator;
import com.belbelio.mgd.core.kapi.spec.VULKAN.VkCmdDrawIndexedIndirectDecorator;
import com.belbelio.mgd.core.kapi.spec.VULKAN.VkCmdDrawIndirectDecorator;
import com.belbelio.mgd.core.kapi.spec.VULKAN.VkCmdExecuteCommandsDecorator;
import com.belbelio.mgd.core.kapi.spec.VULKAN.VkCmdFillBufferDecorator;
import com.belbelio.mgd.core.kapi.spec.VULKAN.VkCmdPipelineBarrierDecorator;
import com.belbelio.mgd.core.kapi.spec.VULKAN.VkCmdPushConstantsDecorator;
import com.belbelio.mgd.core.kapi.spec.VULKAN.VkCmdSetBlendConstantsDecorator;
import com.belbelio.mgd.core.kapi.spec.VULKAN.VkCmdSetDepthBiasDecorator;
import com.belbelio.mgd.core.kapi.spec.VULKAN.VkCmdSetDepthBoundsDecorator;
import com.belbelio.mgd.core.kapi.spec.VULKAN.VkCmdSetLineWidthDecorator;
import com.belbelio.mgd.core.kapi.spec.VULKAN.VkCmdSetScissorDecorator;
import com.belbelio.mgd.core.kapi.spec.VULKAN.VkCmdSetStencilCompareMaskDecorator;
import com.belbelio.mgd.core.kapi.spec.VULKAN.VkCmdSetStencilReferenceDecorator;
import com.belbelio.mgd.core.kapi.spec.VULKAN.VkCmdSetStencilWriteMaskDecorator;
import com.belbelio.mgd.core.kapi.spec.VULKAN.VkCmdSetViewportDecorator;
import com.belbelio.mgd.core.kapi.spec.VULKAN.VkCmdUpdateBufferDecorator;
import com.belbelio.mgd.core.kapi.spec.VULKAN.VkCmdWaitEventsDecorator;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.lang.handle.HandleArrayAttachment;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.BufferArgAttachment;
import com.belbelio.mgd.core.target.data.FloatsArgAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.IArgument;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.StringUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Basic command with no modeled state.
 */
public class VkCommand implements IAssetPropertyProvider, ICreatableAndModifiable, Serializable {

	private static final long serialVersionUID = -6707773560352971585L;

	/**
	 * Filled once by createMap during class initialisation and never changed afterwards. Keys are
	 * function specs. Although the value type is nullable, createMap puts a non-null factory for
	 * every key, so a null from get means the spec has no entry.
	 */
	private static final Map<@NonNull IFunctionOrAliasSpecExtended, @Nullable VkCommandFactory> commandCreateMap = createMap();

	/**
	 * FunctionCall that created/executed this command
	 */
	private final @NonNull FunctionCall functionCall;

	/**
	 * The buffer whose command list getCommandBufferState replays. This command is expected to be
	 * in that list so the replay stops at it.
	 */
	private final @NonNull VkCommandBufferAsset commandBuffer;

	/**
	 * Maps handle text to the assets this command refers to, so VkAssetPropertyFormatter can show
	 * handle arguments as assets. It starts as the shared empty map, and addAssetForResolution
	 * swaps in a HashMap before its first write, so commands that register nothing share one map.
	 */
	private @NonNull
	Map<@NonNull String, @Nullable IAssetProperty> propertyResolutionMap;

	/**
	 * Package-private and only stores its two references; every factory in createMap calls it,
	 * either directly or through an anonymous subclass.
	 */
	VkCommand(@NonNull FunctionCall functionCall, @NonNull VkCommandBufferAsset commandBuffer) {
		this.functionCall = functionCall;
		this.commandBuffer = commandBuffer;
		this.propertyResolutionMap = NullUtils.EMPTY_MAP;
	}

	/**
	 * Creates an asset from the {@link FunctionCall} and the commandBuffer's current state.
	 *
	 * @param functionCall the {@link FunctionCall} this will be created from
	 * @param commandBuffer a {@link VkCommandBufferAsset} this command is contained in
	 * @return a new asset representing the command
	 */
	public static @NonNull VkCommand createFromFunctionCall(@NonNull TraceStateSnapshot currentState,
	        @NonNull FunctionCall functionCall, @NonNull VkCommandBufferAsset commandBuffer) {
		// The spec decides which factory runs; it is compared by key identity through the HashMap
		// lookup.
		IFunctionOrAliasSpecExtended spec = functionCall.getFunctionSpec();
		// Only checked when assertions are enabled; with them off a non-command spec falls through
		// to the lookup below.
		assert spec.isVulkanCommand();
		VkCommandFactory commandFactory = commandCreateMap.get(spec);
		// A missing factory always throws, whether or not assertions are enabled, with the
		// function call as the error message.
		if (commandFactory == null) {
			throw new AssertionError(functionCall);
		}
		// The factory gets the snapshot as it is now, so the assets it captures reflect the trace
		// at the time of recording, not at the time of display.
		return commandFactory.create(currentState, functionCall, commandBuffer);
	}

	/**
	 * A command is created by exactly one call, and that is the call this asset wraps.
	 */
	@Override
	public FunctionCall getCreatedByFunction() {
		return functionCall;
	}

	/**
	 * Commands are never modified after they are recorded, so there is never a previous modifier
	 * to report.
	 */
	@Override
	public FunctionCall getPreviousModificationFunction() {
		return null;
	}

	/**
	 * Calling this counts as a programming error when assertions are enabled; with them disabled
	 * it silently does nothing.
	 */
	@Override
	public void setPreviousModificationFunction(@NonNull FunctionCall previousModificationFunction) {
		assert false;
	}

	@Override
	public @NonNull String getSimpleValue() {
		// The simple value is the bare function name taken from the spec, for example "vkCmdDraw",
		// and never any argument data.
		return NullUtils.neverNull(functionCall.getFunctionSpec().getName());
	}

	/**
	 * Rebuilds state by replay rather than storing it. For a list [bind pipeline A, draw X, bind
	 * pipeline B, draw Y], asking draw X applies the first two commands and stops, so the state
	 * shows pipeline A. Because the stop test is by identity (==), it stops at this exact
	 * instance. If this command is not in the list, every command is applied. The cost grows with
	 * the number of commands before this one.
	 */
	private @NonNull VkCommandBufferState getCommandBufferState() {
		VkCommandBufferState state = new VkCommandBufferState();

		List<@NonNull VkCommand> commands = commandBuffer.getCommands();
		Iterator<VkCommand> commandsIterator = commands.iterator();
		while (commandsIterator.hasNext()) {
			VkCommand currentCommand = commandsIterator.next();
			currentCommand.updateCommandState(state);
			if (this == currentCommand) {
				break;
			}
		}

		return state;
	}

	/**
	 * {@return true if this command will execute a draw/render call (eg.
	 *         vkCmdDraw, vkCmdDrawIndirect, vkCmdDrawIndexedIndirect)}
	 */
	public boolean isDrawCommand() {
		// Delegates entirely to the spec flag, so it depends only on which function was called,
		// never on the arguments.
		return functionCall.getFunctionSpec().isVulkanDrawCommand();
	}

	/**
	 * Update the rendering state captured by this command.
	 */
	protected void updateCommandState(@NonNull VkCommandBufferState state) {
		// basic command makes no state change
	}

	/**
	 * Returns null for an empty map so the caller can leave the whole section out. Otherwise each
	 * set index becomes a "Set N" child holding the descriptor set, the pipeline layout and one
	 * "Dynamic Offset i" per recorded offset. The TreeMap in the state keeps the sets in ascending
	 * order.
	 */
	private static @Nullable AssetPropertyContainer getAssetPropertiesForDescriptorSetBindings(
	        @NonNull Map<@NonNull Long, @NonNull VkDescriptorSetBinding> descriptorSetBindings) {
		if (descriptorSetBindings.size() == 0) {
			return null;
		}

		AssetPropertyContainer properties = new AssetPropertyContainer();
		for (Entry<@NonNull Long, @NonNull VkDescriptorSetBinding> set : descriptorSetBindings.entrySet()) {
			AssetPropertyContainer setProps = new AssetPropertyContainer();
			VkDescriptorSetBinding binding = set.getValue();
			// An unresolved asset is shown as ValueAssetProperty.NULL rather than being dropped,
			// so each bound slot still appears.
			setProps.put("Descriptor Set",
			        binding.descriptorSet != null ? binding.descriptorSet : ValueAssetProperty.NULL);
			setProps.put("Pipeline Layout",
			        binding.pipelineLayout != null ? binding.pipelineLayout : ValueAssetProperty.NULL);
			// The list stays null when the set's layout has no dynamic uniform or storage buffer
			// bindings, so sets without dynamic offsets show no offset entries.
			if (binding.dynamicOffsets != null) {
				List<@NonNull Long> dynamicOffsets = binding.dynamicOffsets;
				for (int i = 0; i < dynamicOffsets.size(); i++) {
					setProps.put("Dynamic Offset " + i,
					        ValueAssetProperty.create(NullUtils.neverNull(dynamicOffsets.get(i).toString())));
				}
			}
			// Keys are built from the set index, so set 3 appears as "Set 3".
			properties.put(NullUtils.neverNull("Set " + set.getKey().toString()), setProps);
		}
		return properties;
	}

	@Override
	public @NonNull AssetPropertyContainer getProperties() {
		// Builds the argument properties first and the derived state second, and nests all the
		// state under one key.
		List<@NonNull IArgument> args = functionCall.getArguments();

		AssetPropertyContainer properties = new AssetPropertyContainer();

		// Starts at index 1 because the first parameter of every vkCmd function is the command
		// buffer, which this asset already belongs to.
		for (int i = 1; i < args.size(); i++) {
			IArgument arg = args.get(i);
			// Passing the resolution map lets handle arguments that match a registered asset be
			// shown as that asset rather than as a raw value.
			properties.put(arg.getArgumentName(),
			        VkAssetPropertyFormatter.getAssetViewProperty(arg, this.propertyResolutionMap));
		}

		AssetPropertyContainer stateProps = new AssetPropertyContainer();
		// Recomputed on every call and never cached, so each view reflects the command list as it
		// currently stands.
		VkCommandBufferState state = getCommandBufferState();

		// Render-pass details are only meaningful between begin and end, so they are left out
		// entirely outside a pass.
		if (state.inRenderPass) {
			stateProps.put("Render Pass",
			        state.currentRenderPass != null ? state.currentRenderPass : ValueAssetProperty.NULL);
			stateProps.put("Subpass Index",
			        ValueAssetProperty.create(NullUtils.neverNull(String.valueOf(state.subpassIndex))));
			stateProps.put("Framebuffer",
			        state.currentFramebuffer != null ? state.currentFramebuffer : ValueAssetProperty.NULL);
		}

		if (state.graphicsPipeline != null) {
			stateProps.put("Graphics Pipeline", state.graphicsPipeline);
		}
		@Nullable
		AssetPropertyContainer graphicsProperties = getAssetPropertiesForDescriptorSetBindings(
		        state.graphicsDescriptorSets);
		if (graphicsProperties != null) {
			stateProps.put("Graphics Descriptor Sets", graphicsProperties);
		}

		if (state.computePipeline != null) {
			stateProps.put("Compute Pipeline", state.computePipeline);
		}
		@Nullable
		AssetPropertyContainer computeProperties = getAssetPropertiesForDescriptorSetBindings(
		        state.computeDescriptorSets);
		if (computeProperties != null) {
			stateProps.put("Compute Descriptor Sets", computeProperties);
		}

		// The offset and type are only listed when an index buffer resolved, even though the bind
		// command always records both.
		if (state.indexBuffer != null) {
			stateProps.put("Index Buffer", state.indexBuffer);
			if (state.indexBufferOffset != null) {
				stateProps.put("Index Buffer Offset",
				        ValueAssetProperty.create(NullUtils.neverNull(state.indexBufferOffset.toString())));
			}
			if (state.indexType != null) {
				stateProps.put("Index Buffer Type",
				        ValueAssetProperty.create(NullUtils.neverNull(state.indexType.toString())));
			}
		}

		// Bindings appear in ascending binding order because vertexBuffers is a TreeMap. An offset
		// of -1 marks a binding whose offsets array was too short.
		if (state.vertexBuffers.size() != 0) {
			AssetPropertyContainer vertexBufferProps = new AssetPropertyContainer();
			for (Entry<@NonNull Long, @NonNull VkVertexBufferBinding> entry : state.vertexBuffers.entrySet()) {
				AssetPropertyContainer bindingProps = new AssetPropertyContainer();
				VkBufferAsset buffer = entry.getValue().buffer;
				bindingProps.put("Buffer", buffer != null ? buffer : ValueAssetProperty.NULL);
				bindingProps.put("Offset",
				        ValueAssetProperty.create(NullUtils.neverNull(entry.getValue().offset.toString())));
				vertexBufferProps.put(NullUtils.neverNull("Binding " + entry.getKey().toString()), bindingProps);
			}
			stateProps.put("Vertex Buffers", vertexBufferProps);
		}

		// The push constant section depends on a layout being set; a push with a null layout
		// leaves it null and clears the bindings.
		if (state.pushConstantLayout != null) {
			stateProps.put("Push Constant Layout", state.pushConstantLayout);

			AssetPropertyContainer pushConstantBindings = new AssetPropertyContainer();
			for (int i = 0; i < state.pushConstantBindings.size(); i++) {
				VkPushConstantBinding binding = state.pushConstantBindings.get(i);
				AssetPropertyContainer pushConstantProps = new AssetPropertyContainer();
				pushConstantProps.put("Push Constant Range",
				        VkAssetPropertyFormatter.getAssetViewProperty(binding.range));
				// Wraps the byte array of the freshly replayed state, so the shown bytes are those
				// accumulated by every push up to this command.
				pushConstantProps.put("Values", new ByteDataAssetProperty(binding.data));
				// Entries are labelled by position in the layout's range list, for example "[0]"
				// and "[1]".
				pushConstantBindings.put(NullUtils.neverNull(String.format("[%d]", i)), pushConstantProps);
			}
			stateProps.put("Push Constants", pushConstantBindings);
		}

		// Viewports are keyed by viewport index in ascending order, which covers every index set
		// since the last graphics pipeline bind that did not list viewport as dynamic.
		if (state.dynamicViewports.size() != 0) {
			AssetPropertyContainer viewportProps = new AssetPropertyContainer();
			for (Entry<@NonNull Long, @NonNull VkViewport> entry : state.dynamicViewports.entrySet()) {
				viewportProps.put(NullUtils.neverNull("Index " + entry.getKey().toString()),
				        VkAssetPropertyFormatter.getAssetViewProperty(entry.getValue()));
			}
			stateProps.put("Dynamic Viewports", viewportProps);
		}

		if (state.dynamicScissors.size() != 0) {
			AssetPropertyContainer scissorProps = new AssetPropertyContainer();
			for (Entry<@NonNull Long, @NonNull VkRect2D> entry : state.dynamicScissors.entrySet()) {
				scissorProps.put(NullUtils.neverNull("Index " + entry.getKey().toString()),
				        VkAssetPropertyFormatter.getAssetViewProperty(entry.getValue()));
			}
			stateProps.put("Dynamic Scissors", scissorProps);
		}

		// Each dynamic value below is null until a matching set command runs, and it becomes null
		// again when a graphics pipeline that does not list that dynamic state is bound.
		if (state.dynamicLineWidth != null) {
			stateProps.put("Dynamic Line Width",
			        ValueAssetProperty.create(NullUtils.neverNull(state.dynamicLineWidth.toString())));
		}

		if (state.dynamicDepthBiasConstantFactor != null) {
			stateProps.put("Dynamic Depth Bias Constant Factor", ValueAssetProperty
			        .create(NullUtils.neverNull(state.dynamicDepthBiasConstantFactor.toString())));
		}

		if (state.dynamicDepthBiasClamp != null) {
			stateProps.put("Dynamic Depth Bias Clamp",
			        ValueAssetProperty.create(NullUtils.neverNull(state.dynamicDepthBiasClamp.toString())));
		}

		if (state.dynamicDepthBiasSlopeFactor != null) {
			stateProps.put("Dynamic Depth Bias Slope Factor",
			        ValueAssetProperty.create(NullUtils.neverNull(state.dynamicDepthBiasSlopeFactor.toString())));
		}

		if (state.dynamicBlendConstants != null) {
			stateProps.put("Dynamic Blend Constants",
			        VkAssetPropertyFormatter.getAssetViewProperty(state.dynamicBlendConstants));
		}

		if (state.dynamicMinDepthBounds != null) {
			stateProps.put("Dynamic Min Depth Bounds",
			        ValueAssetProperty.create(NullUtils.neverNull(state.dynamicMinDepthBounds.toString())));
		}

		if (state.dynamicMaxDepthBounds != null) {
			stateProps.put("Dynamic Max Depth Bounds",
			        ValueAssetProperty.create(NullUtils.neverNull(state.dynamicMaxDepthBounds.toString())));
		}

		if (state.dynamicStencilCompareFrontMask != null) {
			stateProps.put("Dynamic Stencil Compare Front Mask",
			        ValueAssetProperty.create(NullUtils.neverNull(state.dynamicStencilCompareFrontMask.toString())));
		}

		if (state.dynamicStencilCompareBackMask != null) {
			stateProps.put("Dynamic Stencil Compare Back Mask",
			        ValueAssetProperty.create(NullUtils.neverNull(state.dynamicStencilCompareBackMask.toString())));
		}

		if (state.dynamicStencilWriteFrontMask != null) {
			stateProps.put("Dynamic Stencil Write Front Mask",
			        ValueAssetProperty.create(NullUtils.neverNull(state.dynamicStencilWriteFrontMask.toString())));
		}

		if (state.dynamicStencilWriteBackMask != null) {
			stateProps.put("Dynamic Stencil Write Back Mask",
			        ValueAssetProperty.create(NullUtils.neverNull(state.dynamicStencilWriteBackMask.toString())));
		}

		if (state.dynamicStencilReferenceFront != null) {
			stateProps.put("Dynamic Stencil Reference Front",
			        ValueAssetProperty.create(NullUtils.neverNull(state.dynamicStencilReferenceFront.toString())));
		}

		if (state.dynamicStencilReferenceBack != null) {
			stateProps.put("Dynamic Stencil Reference Back",
			        ValueAssetProperty.create(NullUtils.neverNull(state.dynamicStencilReferenceBack.toString())));
		}

		// Added last so that the state container comes after all the argument entries.
		properties.put("Command Buffer State", stateProps);

		return properties;
	}

	/**
	 * One bound descriptor set slot. Its fields are filled by the bind-descriptor-sets factory and
	 * captured by its updateCommandState override.
	 */
	private static class VkDescriptorSetBinding implements Serializable {
		private static final long serialVersionUID = 7249684761147670540L;

		public @Nullable VkDescriptorSetAsset descriptorSet = null;

		public @Nullable VkPipelineLayoutAsset pipelineLayout = null;

		/**
		 * Null when the set's layout has no dynamic buffer bindings; otherwise it holds one entry
		 * per dynamic descriptor, in layout binding order.
		 */
		public @Nullable List<@NonNull Long> dynamicOffsets = null;
	}

	/**
	 * One vertex buffer slot, immutable once built. The buffer is null when the handle was
	 * missing, empty or did not resolve.
	 */
	private static class VkVertexBufferBinding implements Serializable {
		private static final long serialVersionUID = 2461479160073847948L;

		public final @Nullable VkBufferAsset buffer;

		public final @NonNull Long offset;

		private VkVertexBufferBinding(@Nullable VkBufferAsset buffer, @Nullable Long offset) {
			this.buffer = buffer;
			// -1 marks a slot for which the call supplied no offset, for example when the offsets
			// array is shorter than bindingCount.
			this.offset = offset != null ? offset : NullUtils.neverNull(Long.valueOf(-1L));
		}
	}

	/**
	 * Holds one push constant range of a pipeline layout together with the bytes pushed into it so
	 * far.
	 */
	private static class VkPushConstantBinding implements Serializable {
		private static final long serialVersionUID = -8283723165933824885L;

		public final @NonNull VkPushConstantRange range;

		public final byte @NonNull [] data;

		VkPushConstantBinding(@NonNull VkPushConstantRange range) {
			this.range = range;
			// The byte array is sized from the range and starts zero-filled, so a 16-byte range
			// gets 16 zero bytes until a push writes into it.
			this.data = new byte[range.getSize().intValue()];
		}
	}

	/**
	 * Scratch state created fresh by each getProperties call and changed in place by each replayed
	 * command's updateCommandState. The maps are TreeMaps so that indices are listed in ascending
	 * order.
	 */
	private static class VkCommandBufferState {

		public boolean inRenderPass = false;

		public @Nullable VkRenderPassAsset currentRenderPass = null;

		public @Nullable VkFramebufferAsset currentFramebuffer = null;

		/**
		 * Reset to 0 by begin and end render pass, and raised by one for each next-subpass command
		 * in between.
		 */
		public int subpassIndex = 0;

		/**
		 * Descriptor sets bound at the graphics bind point, keyed by set index. Sets bound at the
		 * compute bind point go into a separate map, so the two do not overwrite each other.
		 */
		public final @NonNull Map<@NonNull Long, @NonNull VkDescriptorSetBinding> graphicsDescriptorSets = new TreeMap<>();

		public final @NonNull Map<@NonNull Long, @NonNull VkDescriptorSetBinding> computeDescriptorSets = new TreeMap<>();

		public @Nullable VkBufferAsset indexBuffer = null;

		public @Nullable Long indexBufferOffset = null;

		public @Nullable AbstractConstantOrAliasSpecExtended indexType = null;

		public @Nullable VkPipelineAsset graphicsPipeline = null;

		public @Nullable VkPipelineAsset computePipeline = null;

		public final @NonNull Map<@NonNull Long, @NonNull VkVertexBufferBinding> vertexBuffers = new TreeMap<>();

		public @Nullable VkPipelineLayoutAsset pushConstantLayout = null;

		/**
		 * One entry per push constant range of pushConstantLayout. It is rebuilt only when an
		 * incompatible layout is pushed with.
		 */
		public final @NonNull List<@NonNull VkPushConstantBinding> pushConstantBindings = new ArrayList<>();

		public final @NonNull Map<@NonNull Long, @NonNull VkViewport> dynamicViewports = new TreeMap<>();

		public final @NonNull Map<@NonNull Long, @NonNull VkRect2D> dynamicScissors = new TreeMap<>();

		public @Nullable Float dynamicLineWidth = null;

		public @Nullable Float dynamicDepthBiasConstantFactor = null;

		public @Nullable Float dynamicDepthBiasClamp = null;

		public @Nullable Float dynamicDepthBiasSlopeFactor = null;

		public @Nullable FloatsArgAttachment dynamicBlendConstants = null;

		public @Nullable Float dynamicMinDepthBounds = null;

		public @Nullable Float dynamicMaxDepthBounds = null;

		public @Nullable Long dynamicStencilCompareFrontMask = null;

		public @Nullable Long dynamicStencilCompareBackMask = null;

		public @Nullable Long dynamicStencilWriteFrontMask = null;

		public @Nullable Long dynamicStencilWriteBackMask = null;

		public @Nullable Long dynamicStencilReferenceFront = null;

		public @Nullable Long dynamicStencilReferenceBack = null;
	}

	/**
	 * Factories get the trace snapshot so they can resolve handles into assets once, at recording
	 * time, and capture them for later replay.
	 */
	@FunctionalInterface
	private interface VkCommandFactory {
		@NonNull VkCommand create(@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall,
		        @NonNull VkCommandBufferAsset commandBuffer);
	}

	/**
	 * Commands that refer to no assets and change no tracked state use defaultFactory. The other
	 * factories register referenced assets for resolution, override updateCommandState, or do
	 * both. When assertions are enabled, a check at the end confirms that every Vulkan command
	 * spec in the API has an entry.
	 */
	private static Map<@NonNull IFunctionOrAliasSpecExtended, @Nullable VkCommandFactory> createMap() {
		HashMap<@NonNull IFunctionOrAliasSpecExtended, @Nullable VkCommandFactory> map = new HashMap<>();

		VkCommandFactory defaultFactory = (currentState, functionCall, commandBuffer) -> new VkCommand(functionCall,
		        commandBuffer);

		map.put(KapiSpec.VULKAN_2.functions.VKCMDBEGINQUERY, defaultFactory);

		// Resolves the render pass and framebuffer from the begin info up front, so the replay has
		// them without going back to the snapshot.
		map.put(KapiSpec.VULKAN_2.functions.VKCMDBEGINRENDERPASS, (currentState, functionCall, commandBuffer) -> {
			VkRenderPassBeginInfo beginInfo = VkCmdBeginRenderPassDecorator.getArgumentPRenderPassBegin(functionCall);
			VkRenderPassAsset renderPassAsset = getVkRenderPassAsset(currentState, functionCall,
			        beginInfo.getRenderPass());
			VkFramebufferAsset frameBufferAsset = getVkFramebufferAsset(currentState, functionCall,
			        beginInfo.getFramebuffer());
			VkCommand command = new VkCommand(functionCall, commandBuffer) {
				private static final long serialVersionUID = 5860456400204541972L;

				@Override
				protected void updateCommandState(@NonNull VkCommandBufferState state) {
					// Entering a pass always resets the subpass to 0, whatever earlier passes left
					// behind.
					state.inRenderPass = true;
					state.currentRenderPass = renderPassAsset;
					state.currentFramebuffer = frameBufferAsset;
					state.subpassIndex = 0;
				}
			};

			// Registering both assets lets the begin-info argument show them as assets; null
			// lookups are ignored by addAssetForResolution.
			command.addAssetForResolution(renderPassAsset);
			command.addAssetForResolution(frameBufferAsset);

			return command;
		});

		// The bind point decides which descriptor map the replay updates. A bind point that is
		// neither graphics nor compute updates neither map.
		map.put(KapiSpec.VULKAN_2.functions.VKCMDBINDDESCRIPTORSETS, (currentState, functionCall, commandBuffer) -> {
			AbstractConstantOrAliasSpecExtended pipelineBindPoint = VkCmdBindDescriptorSetsDecorator
			        .getArgumentPipelineBindPoint(functionCall);
			boolean isGraphicsPipeline = KapiSpec.VULKAN_2.constants.VK_PIPELINE_BIND_POINT_GRAPHICS
			        .equals(pipelineBindPoint);
			boolean isComputePipeline = KapiSpec.VULKAN_2.constants.VK_PIPELINE_BIND_POINT_COMPUTE
			        .equals(pipelineBindPoint);

			// Built once at recording time and captured by the subclass below, so replaying
			// applies the same bindings every time.
			@NonNull
			Map<@NonNull Long, @NonNull VkDescriptorSetBinding> bindings = new HashMap<>();

			VkPipelineLayoutAsset pipelineLayout = getVkPipelineLayoutAsset(currentState, functionCall,
			        VkCmdBindDescriptorSetsDecorator.getArgumentLayout(functionCall));
			HandleArrayAttachment descriptorSets = VkCmdBindDescriptorSetsDecorator
			        .getArgumentPDescriptorSets(functionCall);
			LongsArgAttachment dynamicOffsets = VkCmdBindDescriptorSetsDecorator
			        .getArgumentPDynamicOffsets(functionCall);
			// Sets take consecutive indices from firstSet, so firstSet 2 with three handles fills
			// sets 2, 3 and 4.
			long currentSet = VkCmdBindDescriptorSetsDecorator.getArgumentFirstSet(functionCall);

			// Dynamic offsets are used in one running sequence across all sets and their layout
			// bindings. If set A has one dynamic uniform binding with count 2 and set B one
			// dynamic storage binding with count 1, offsets [64, 128, 256] give A [64, 128] and B
			// [256].
			int dynamicOffsetsIndex = 0;
			for (Handle handle : descriptorSets.getValues()) {
				VkDescriptorSetBinding binding = new VkDescriptorSetBinding();
				binding.descriptorSet = getVkDescriptorSetAsset(currentState, functionCall, handle);
				binding.pipelineLayout = pipelineLayout;

				// A set that did not resolve has no layout to inspect, so it uses no dynamic
				// offsets; the next resolved set picks up from the same position in the sequence.
				if (binding.descriptorSet != null) {
					for (VkDescriptorSetLayoutBinding layoutBinding : binding.descriptorSet.getLayout()
					        .getBindings()) {
						AbstractConstantOrAliasSpecExtended descriptorType = layoutBinding.getDescriptorType();
						boolean isUniformBufferDynamic = KapiSpec.VULKAN_2.constants.VK_DESCRIPTOR_TYPE_UNIFORM_BUFFER_DYNAMIC
						        .equals(descriptorType);
						boolean isStorageBufferDynamic = KapiSpec.VULKAN_2.constants.VK_DESCRIPTOR_TYPE_STORAGE_BUFFER_DYNAMIC
						        .equals(descriptorType);
						// The descriptor count is converted with intValue, so each dynamic binding
						// takes that many consecutive offsets.
						Long descriptorCount = layoutBinding.getDescriptorCount();

						if (isUniformBufferDynamic || isStorageBufferDynamic) {
							if (binding.dynamicOffsets == null) {
								binding.dynamicOffsets = new ArrayList<>(descriptorCount.intValue());
							}
							for (int i = 0; i < descriptorCount.intValue(); i++) {
								// When the call supplied fewer offsets than the layouts need, or
								// none at all, each missing offset is recorded as -1.
								if ((dynamicOffsets != null) && (dynamicOffsets.getValues().size() > dynamicOffsetsIndex)) {
									binding.dynamicOffsets.add(dynamicOffsets.getValues().get(dynamicOffsetsIndex));
									// TODO: output a warning if dynamicOffset is (long)-1
								} else {
									// TODO: output a warning binding.dynamicOffsets is different from descriptorCount
									binding.dynamicOffsets.add(NullUtils.longValueOf(-1L));
								}
								dynamicOffsetsIndex++;
							}
						}
					}
				}

				// The slot is recorded even when its descriptor set is null, so the view still
				// shows it as bound.
				bindings.put(currentSet, binding);
				currentSet++;
			}

			VkCommand command = new VkCommand(functionCall, commandBuffer) {
				private static final long serialVersionUID = 5860456400204541972L;

				@Override
				protected void updateCommandState(@NonNull VkCommandBufferState state) {
					// putAll replaces only the set indices this call bound; sets bound by earlier
					// commands at other indices remain in effect.
					if (isGraphicsPipeline) {
						state.graphicsDescriptorSets.putAll(bindings);
					} else if (isComputePipeline) {
						state.computeDescriptorSets.putAll(bindings);
					}
				}
			};
			// Performs the same layout lookup again, this time to register the layout so the
			// layout argument resolves.
			command.addAssetForResolution(
			        getVkPipelineLayoutAsset(currentState, functionCall,
			                VkCmdBindDescriptorSetsDecorator.getArgumentLayout(functionCall)));
			for (Entry<@NonNull Long, @NonNull VkDescriptorSetBinding> entry : bindings.entrySet()) {
				command.addAssetForResolution(entry.getValue().descriptorSet);
			}

			return command;
		});

		// Only the buffer is resolved up front. The offset and index type are read from the call
		// during each replay.
		map.put(KapiSpec.VULKAN_2.functions.VKCMDBINDINDEXBUFFER, (currentState, functionCall, commandBuffer) -> {
			VkBufferAsset indexBuffer = getVkBufferAsset(currentState, functionCall,
			        VkCmdBindIndexBufferDecorator.getArgumentBuffer(functionCall));

			VkCommand command = new VkCommand(functionCall, commandBuffer) {
				private static final long serialVersionUID = 859891291697232636L;

				@Override
				protected void updateCommandState(@NonNull VkCommandBufferState state) {
					state.indexBuffer = indexBuffer;
					state.indexBufferOffset = VkCmdBindIndexBufferDecorator.getArgumentOffset(functionCall);
					state.indexType = VkCmdBindIndexBufferDecorator.getArgumentIndexType(functionCall);
				}
			};
			command.addAssetForResolution(indexBuffer);

			return command;
		});

		// Resolves the pipeline once. The bind point decides whether the replay records a graphics
		// or a compute pipeline.
		map.put(KapiSpec.VULKAN_2.functions.VKCMDBINDPIPELINE, (currentState, functionCall, commandBuffer) -> {
			VkPipelineAsset pipeline = getVkPipelineAsset(currentState, functionCall,
			        VkCmdBindPipelineDecorator.getArgumentPipeline(functionCall));
			AbstractConstantOrAliasSpecExtended pipelineBindPoint = VkCmdBindPipelineDecorator
			        .getArgumentPipelineBindPoint(functionCall);
			boolean isGraphicsPipeline = KapiSpec.VULKAN_2.constants.VK_PIPELINE_BIND_POINT_GRAPHICS
			        .equals(pipelineBindPoint);
			boolean isComputePipeline = KapiSpec.VULKAN_2.constants.VK_PIPELINE_BIND_POINT_COMPUTE
			        .equals(pipelineBindPoint);

			VkCommand command = new VkCommand(functionCall, commandBuffer) {
				private static final long serialVersionUID = 859891291697232636L;

				@Override
				protected void updateCommandState(@NonNull VkCommandBufferState state) {
					if (isGraphicsPipeline) {
						state.graphicsPipeline = pipeline;

						// Dynamic state is pruned only when the asset is a
						// VkGraphicsPipelineAsset; any other pipeline asset leaves existing
						// dynamic values as they were.
						if (pipeline instanceof VkGraphicsPipelineAsset) {
							VkGraphicsPipelineAsset graphicsPipeline = (VkGraphicsPipelineAsset) pipeline;
							LongsArgAttachment dynamicStates = graphicsPipeline.getDynamicState().getPDynamicStates();
							@NonNull List<@NonNull Long> values = dynamicStates.getValues();

							// Any dynamic value whose state is not listed by the new pipeline is
							// cleared, because that state now comes from the pipeline itself. If
							// the pipeline lists only viewport, the viewports are kept and the
							// scissors, line width, bias, blend, bounds and stencil values are all
							// reset.
							if (!values.contains(KapiSpec.VULKAN_2.constants.VK_DYNAMIC_STATE_VIEWPORT.getResolvedValue())) {
								state.dynamicViewports.clear();
							}
							if (!values.contains(KapiSpec.VULKAN_2.constants.VK_DYNAMIC_STATE_SCISSOR.getResolvedValue())) {
								state.dynamicScissors.clear();
							}
							if (!values.contains(KapiSpec.VULKAN_2.constants.VK_DYNAMIC_STATE_LINE_WIDTH.getResolvedValue())) {
								state.dynamicLineWidth = null;
							}

							// Depth bias, depth bounds and the stencil states each cover several
							// fields, so every field tied to the same dynamic state is cleared
							// together.
							if (!values.contains(KapiSpec.VULKAN_2.constants.VK_DYNAMIC_STATE_DEPTH_BIAS.getResolvedValue())) {
								state.dynamicDepthBiasConstantFactor = null;
								state.dynamicDepthBiasClamp = null;
								state.dynamicDepthBiasSlopeFactor = null;
							}

							if (!values.contains(KapiSpec.VULKAN_2.constants.VK_DYNAMIC_STATE_BLEND_CONSTANTS.getResolvedValue())) {
								state.dynamicBlendConstants = null;
							}

							if (!values.contains(KapiSpec.VULKAN_2.constants.VK_DYNAMIC_STATE_DEPTH_BOUNDS.getResolvedValue())) {
								state.dynamicMinDepthBounds = null;
								state.dynamicMaxDepthBounds = null;
							}

							if (!values.contains(KapiSpec.VULKAN_2.constants.VK_DYNAMIC_STATE_STENCIL_COMPARE_MASK.getResolvedValue())) {
								state.dynamicStencilCompareFrontMask = null;
								state.dynamicStencilCompareBackMask = null;
							}
							if (!values.contains(KapiSpec.VULKAN_2.constants.VK_DYNAMIC_STATE_STENCIL_WRITE_MASK.getResolvedValue())) {
								state.dynamicStencilWriteFrontMask = null;
								state.dynamicStencilWriteBackMask = null;
							}
							if (!values.contains(KapiSpec.VULKAN_2.constants.VK_DYNAMIC_STATE_STENCIL_REFERENCE.getResolvedValue())) {
								state.dynamicStencilReferenceFront = null;
								state.dynamicStencilReferenceBack = null;
							}
						}

					} else if (isComputePipeline) {
						// Binding a compute pipeline records only the pipeline and never touches
						// dynamic graphics state.
						state.computePipeline = pipeline;
					}
				}
			};
			command.addAssetForResolution(pipeline);

			return command;
		});

		// Bindings take consecutive indices from firstBinding, so firstBinding 1 with bindingCount
		// 2 fills bindings 1 and 2.
		map.put(KapiSpec.VULKAN_2.functions.VKCMDBINDVERTEXBUFFERS, (currentState, functionCall, commandBuffer) -> {
			@NonNull
			Map<@NonNull Long, @NonNull VkVertexBufferBinding> vertexBuffers = new HashMap<>();

			Long bindingCount = VkCmdBindVertexBuffersDecorator.getArgumentBindingCount(functionCall);
			HandleArrayAttachment buffers = VkCmdBindVertexBuffersDecorator.getArgumentPBuffers(functionCall);
			LongsArgAttachment offsets = VkCmdBindVertexBuffersDecorator.getArgumentPOffsets(functionCall);
			long currentBinding = VkCmdBindVertexBuffersDecorator.getArgumentFirstBinding(functionCall);

			// bindingCount drives the loop, not the array lengths; when an array is shorter, the
			// missing entries become a null buffer or an offset of -1.
			for (int i = 0; i < bindingCount.intValue(); i++) {
				VkBufferAsset buffer = null;
				Long offset = null;

				if (buffers.getValues().size() > i) {
					buffer = getVkBufferAsset(currentState, functionCall, buffers.getValues().get(i));
				}

				if (offsets.getValues().size() > i) {
					offset = offsets.getValues().get(i);
				}

				vertexBuffers.put(currentBinding, new VkVertexBufferBinding(buffer, offset));
				currentBinding++;
			}

			VkCommand command = new VkCommand(functionCall, commandBuffer) {
				private static final long serialVersionUID = 859891291697232636L;

				@Override
				protected void updateCommandState(@NonNull VkCommandBufferState state) {
					// Overwrites only the bindings set by this call; other bindings set earlier
					// remain.
					state.vertexBuffers.putAll(vertexBuffers);
				}
			};
			// Each bound buffer is registered so the buffer array argument can resolve; null
			// buffers are skipped by addAssetForResolution.
			for (Entry<@NonNull Long, @NonNull VkVertexBufferBinding> entry : vertexBuffers.entrySet()) {
				command.addAssetForResolution(entry.getValue().buffer);
			}

			return command;
		});

		// Copy, blit, clear and resolve commands change no tracked state; they only register their
		// source and destination images or buffers for resolution.
		map.put(KapiSpec.VULKAN_2.functions.VKCMDBLITIMAGE, (currentState, functionCall, commandBuffer) -> {
			VkCommand command = new VkCommand(functionCall, commandBuffer);
			command.addVkImageAssetForResolution(currentState,
			        VULKAN.VkCmdBlitImageDecorator.getArgumentSrcImage(functionCall));
			command.addVkImageAssetForResolution(currentState,
			        VULKAN.VkCmdBlitImageDecorator.getArgumentDstImage(functionCall));
			return command;
		});

		// TODO: parse the parameter for tracking rendering state

		map.put(KapiSpec.VULKAN_2.functions.VKCMDCLEARATTACHMENTS, defaultFactory);

		map.put(KapiSpec.VULKAN_2.functions.VKCMDCLEARCOLORIMAGE, (currentState, functionCall, commandBuffer) -> {
			VkCommand command = new VkCommand(functionCall, commandBuffer);
			command.addVkImageAssetForResolution(currentState,
			        VULKAN.VkCmdClearColorImageDecorator.getArgumentImage(functionCall));
			return command;
		});

		map.put(KapiSpec.VULKAN_2.functions.VKCMDCLEARDEPTHSTENCILIMAGE, (currentState, functionCall, commandBuffer) -> {
			VkCommand command = new VkCommand(functionCall, commandBuffer);
			command.addVkImageAssetForResolution(currentState,
			        VULKAN.VkCmdClearDepthStencilImageDecorator.getArgumentImage(functionCall));
			return command;
		});

		map.put(KapiSpec.VULKAN_2.functions.VKCMDCOPYBUFFER, (currentState, functionCall, commandBuffer) -> {
			VkCommand command = new VkCommand(functionCall, commandBuffer);
			command.addVkBufferAssetForResolution(currentState,
			        VULKAN.VkCmdCopyBufferDecorator.getArgumentSrcBuffer(functionCall));
			command.addVkBufferAssetForResolution(currentState,
			        VULKAN.VkCmdCopyBufferDecorator.getArgumentDstBuffer(functionCall));
			return command;
		});

		map.put(KapiSpec.VULKAN_2.functions.VKCMDCOPYBUFFERTOIMAGE, (currentState, functionCall, commandBuffer) -> {
			VkCommand command = new VkCommand(functionCall, commandBuffer);
			command.addVkBufferAssetForResolution(currentState,
			        VULKAN.VkCmdCopyBufferToImageDecorator.getArgumentSrcBuffer(functionCall));
			command.addVkImageAssetForResolution(currentState,
			        VULKAN.VkCmdCopyBufferToImageDecorator.getArgumentDstImage(functionCall));
			return command;
		});

		map.put(KapiSpec.VULKAN_2.functions.VKCMDCOPYIMAGE, (currentState, functionCall, commandBuffer) -> {
			VkCommand command = new VkCommand(functionCall, commandBuffer);
			command.addVkImageAssetForResolution(currentState,
			        VULKAN.VkCmdCopyImageDecorator.getArgumentSrcImage(functionCall));
			command.addVkImageAssetForResolution(currentState,
			        VULKAN.VkCmdCopyImageDecorator.getArgumentDstImage(functionCall));
			return command;
		});

		map.put(KapiSpec.VULKAN_2.functions.VKCMDCOPYIMAGETOBUFFER, (currentState, functionCall, commandBuffer) -> {
			VkCommand command = new VkCommand(functionCall, commandBuffer);
			command.addVkImageAssetForResolution(currentState,
			        VULKAN.VkCmdCopyImageToBufferDecorator.getArgumentSrcImage(functionCall));
			command.addVkBufferAssetForResolution(currentState,
			        VULKAN.VkCmdCopyImageToBufferDecorator.getArgumentDstBuffer(functionCall));
			return command;
		});

		// These commands use the default factory, so their arguments are shown without asset
		// resolution and they leave the state unchanged.
		map.put(KapiSpec.VULKAN_2.functions.VKCMDCOPYQUERYPOOLRESULTS, defaultFactory);
		map.put(KapiSpec.VULKAN_2.functions.VKCMDDEBUGMARKERBEGINEXT, defaultFactory);
		map.put(KapiSpec.VULKAN_2.functions.VKCMDDEBUGMARKERENDEXT, defaultFactory);
		map.put(KapiSpec.VULKAN_2.functions.VKCMDDEBUGMARKERINSERTEXT, defaultFactory);
		map.put(KapiSpec.VULKAN_2.functions.VKCMDDISPATCH, defaultFactory);

		// Indirect dispatch and draw commands register the buffer holding their parameters so it
		// shows as an asset.
		map.put(KapiSpec.VULKAN_2.functions.VKCMDDISPATCHINDIRECT, (currentState, functionCall, commandBuffer) -> {
			VkCommand command = new VkCommand(functionCall, commandBuffer);
			command.addVkBufferAssetForResolution(currentState,
			        VkCmdDispatchIndirectDecorator.getArgumentBuffer(functionCall));
			return command;
		});

		map.put(KapiSpec.VULKAN_2.functions.VKCMDDRAW, defaultFactory);
		map.put(KapiSpec.VULKAN_2.functions.VKCMDDRAWINDEXED, defaultFactory);

		map.put(KapiSpec.VULKAN_2.functions.VKCMDDRAWINDEXEDINDIRECT, (currentState, functionCall, commandBuffer) -> {
			VkCommand command = new VkCommand(functionCall, commandBuffer);
			command.addVkBufferAssetForResolution(currentState,
			        VkCmdDrawIndexedIndirectDecorator.getArgumentBuffer(functionCall));
			return command;
		});

		map.put(KapiSpec.VULKAN_2.functions.VKCMDDRAWINDIRECT, (currentState, functionCall, commandBuffer) -> {
			VkCommand command = new VkCommand(functionCall, commandBuffer);
			command.addVkBufferAssetForResolution(currentState,
			        VkCmdDrawIndirectDecorator.getArgumentBuffer(functionCall));
			return command;
		});

		map.put(KapiSpec.VULKAN_2.functions.VKCMDENDQUERY, defaultFactory);

		// Ending a pass clears all render-pass fields, so commands after it show no render pass
		// section.
		map.put(KapiSpec.VULKAN_2.functions.VKCMDENDRENDERPASS, (currentState, functionCall, commandBuffer) -> {
			VkCommand command = new VkCommand(functionCall, commandBuffer) {
				private static final long serialVersionUID = 859891291697232636L;

				@Override
				protected void updateCommandState(@NonNull VkCommandBufferState state) {
					state.inRenderPass = false;
					state.currentRenderPass = null;
					state.currentFramebuffer = null;
					state.subpassIndex = 0;
				}
			};

			return command;
		});

		// Secondary command buffer handles arrive as longs and are wrapped in Handle before
		// lookup. They are only registered for resolution; their commands are not replayed into
		// this buffer's state.
		map.put(KapiSpec.VULKAN_2.functions.VKCMDEXECUTECOMMANDS, (currentState, functionCall, commandBuffer) -> {
			VkCommand command = new VkCommand(functionCall, commandBuffer);

			LongsArgAttachment secondaryCommandBuffers = VkCmdExecuteCommandsDecorator
			        .getArgumentPCommandBuffers(functionCall);
			for (Long secondaryCommandBuffer : secondaryCommandBuffers.getValues()) {
				command.addAssetForResolution(
				        getVkCommandBufferAsset(currentState, functionCall, Handle.valueOf(secondaryCommandBuffer)));
			}

			return command;
		});

		map.put(KapiSpec.VULKAN_2.functions.VKCMDFILLBUFFER, (currentState, functionCall, commandBuffer) -> {
			VkCommand command = new VkCommand(functionCall, commandBuffer);
			command.addVkBufferAssetForResolution(currentState,
			        VkCmdFillBufferDecorator.getArgumentDstBuffer(functionCall));
			return command;
		});

		// Counts up from the value set by begin render pass, so one begin followed by two
		// next-subpass commands gives index 2.
		map.put(KapiSpec.VULKAN_2.functions.VKCMDNEXTSUBPASS, (currentState, functionCall, commandBuffer) -> {
			VkCommand command = new VkCommand(functionCall, commandBuffer) {
				private static final long serialVersionUID = 859891291697232636L;

				@Override
				protected void updateCommandState(@NonNull VkCommandBufferState state) {
					state.subpassIndex++;
				}
			};
			return command;
		});

		// Barriers only register the buffers and images they name; null barrier entries are
		// skipped and no state is changed.
		map.put(KapiSpec.VULKAN_2.functions.VKCMDPIPELINEBARRIER, (currentState, functionCall, commandBuffer) -> {
			VkCommand command = new VkCommand(functionCall, commandBuffer);

			List<VkBufferMemoryBarrier> bufferBarriers = VkCmdPipelineBarrierDecorator
			        .getArgumentPBufferMemoryBarriers(functionCall);
			for (VkBufferMemoryBarrier barrier : bufferBarriers) {
				if (barrier != null) {
					command.addVkBufferAssetForResolution(currentState, barrier.getBuffer());
				}
			}

			List<VkImageMemoryBarrier> imageBarriers = VkCmdPipelineBarrierDecorator
			        .getArgumentPImageMemoryBarriers(functionCall);
			for (VkImageMemoryBarrier barrier : imageBarriers) {
				if (barrier != null) {
					command.addVkImageAssetForResolution(currentState, barrier.getImage());
				}
			}

			return command;
		});

		// The layout is resolved once. The bytes are merged into the state during replay, so each
		// view sees the combined result of every earlier push.
		map.put(KapiSpec.VULKAN_2.functions.VKCMDPUSHCONSTANTS, (currentState, functionCall, commandBuffer) -> {
			VkPipelineLayoutAsset pipelineLayout = getVkPipelineLayoutAsset(currentState, functionCall,
			        VkCmdPushConstantsDecorator.getArgumentLayout(functionCall));

			VkCommand command = new VkCommand(functionCall, commandBuffer) {
				private static final long serialVersionUID = 859891291697232636L;

				@Override
				protected void updateCommandState(@NonNull VkCommandBufferState state) {
					if (pipelineLayout != null) {
						// When the new layout is not push-constant compatible with the previous
						// one, the bindings are rebuilt from its ranges with zeroed data. A
						// compatible layout keeps the bytes written by earlier pushes.
						if (!pipelineLayout.isPushConstantCompatibleWith(state.pushConstantLayout)) {
							state.pushConstantBindings.clear();
							for (VkPushConstantRange layout : pipelineLayout.getPushConstants()) {
								assert layout != null;
								state.pushConstantBindings.add(new VkPushConstantBinding(layout));
							}
						}

						// Each range is tested on its own, so one push can write into several
						// ranges that meet the conditions.
						for (VkPushConstantBinding binding : state.pushConstantBindings) {
							int rangeSize = binding.range.getSize().intValue();
							int rangeOffset = binding.range.getOffset().intValue();
							Bitfield rangeStageFlags = binding.range.getStageFlags();

							int pushConstantSize = VkCmdPushConstantsDecorator.getArgumentSize(functionCall)
							        .intValue();
							int pushConstantOffset = VkCmdPushConstantsDecorator.getArgumentOffset(functionCall)
							        .intValue();
							Bitfield pushConstantStageFlags = VkCmdPushConstantsDecorator
							        .getArgumentStageFlags(functionCall);

							// A write is copied only when it lies fully inside the range and the
							// stage flags are exactly equal, not merely overlapping. For a range
							// at offset 16 with size 32, a push at offset 20 with size 8 fills
							// data[4..12), while a push at offset 40 with size 16 ends at 56, past
							// 48, and is skipped.
							boolean validStart = pushConstantOffset >= rangeOffset;
							boolean validEnd = pushConstantOffset + pushConstantSize <= rangeOffset + rangeSize;
							if (rangeStageFlags.equals(pushConstantStageFlags) && validStart && validEnd) {
								BufferArgAttachment values = VkCmdPushConstantsDecorator.getArgumentPValues(
								        functionCall);
								System.arraycopy(values.getData(), 0, binding.data, pushConstantOffset - rangeOffset,
								        pushConstantSize);
							}
						}
					} else {
						// A null layout drops all bindings, and the layout set below is null, so
						// the push constant section disappears from the view.
						state.pushConstantBindings.clear();
					}

					// Stored after the merge so that the next push checks compatibility against
					// this layout.
					state.pushConstantLayout = pipelineLayout;
				}
			};
			command.addAssetForResolution(pipelineLayout);

			return command;
		});

		map.put(KapiSpec.VULKAN_2.functions.VKCMDRESETEVENT, defaultFactory);
		map.put(KapiSpec.VULKAN_2.functions.VKCMDRESETQUERYPOOL, defaultFactory);
		map.put(KapiSpec.VULKAN_2.functions.VKCMDRESOLVEIMAGE, (currentState, functionCall, commandBuffer) -> {
			VkCommand command = new VkCommand(functionCall, commandBuffer);
			command.addVkImageAssetForResolution(currentState,
			        VULKAN.VkCmdResolveImageDecorator.getArgumentSrcImage(functionCall));
			command.addVkImageAssetForResolution(currentState,
			        VULKAN.VkCmdResolveImageDecorator.getArgumentDstImage(functionCall));
			return command;
		});

		// The blend constants, depth bias, depth bounds and line width setters read their values
		// from the call during each replay and overwrite the earlier values.
		map.put(KapiSpec.VULKAN_2.functions.VKCMDSETBLENDCONSTANTS, (currentState, functionCall, commandBuffer) -> {
			VkCommand command = new VkCommand(functionCall, commandBuffer) {
				private static final long serialVersionUID = -1423478400373737033L;

				@Override
				protected void updateCommandState(@NonNull VkCommandBufferState state) {
					state.dynamicBlendConstants =
					        VkCmdSetBlendConstantsDecorator.getArgumentBlendConstants(functionCall);
				}
			};

			return command;
		});

		map.put(KapiSpec.VULKAN_2.functions.VKCMDSETDEPTHBIAS, (currentState, functionCall, commandBuffer) -> {
			VkCommand command = new VkCommand(functionCall, commandBuffer) {
				private static final long serialVersionUID = -9044636475533980978L;

				@Override
				protected void updateCommandState(@NonNull VkCommandBufferState state) {
					state.dynamicDepthBiasConstantFactor =
					        VkCmdSetDepthBiasDecorator.getArgumentDepthBiasConstantFactor(functionCall);
					state.dynamicDepthBiasClamp = VkCmdSetDepthBiasDecorator.getArgumentDepthBiasClamp(functionCall);
					state.dynamicDepthBiasSlopeFactor =
					        VkCmdSetDepthBiasDecorator.getArgumentDepthBiasSlopeFactor(functionCall);
				}
			};

			return command;
		});

		map.put(KapiSpec.VULKAN_2.functions.VKCMDSETDEPTHBOUNDS, (currentState, functionCall, commandBuffer) -> {
			VkCommand command = new VkCommand(functionCall, commandBuffer) {
				private static final long serialVersionUID = 6340802787415612667L;

				@Override
				protected void updateCommandState(@NonNull VkCommandBufferState state) {
					state.dynamicMinDepthBounds =
					        VkCmdSetDepthBoundsDecorator.getArgumentMinDepthBounds(functionCall);
					state.dynamicMaxDepthBounds =
					        VkCmdSetDepthBoundsDecorator.getArgumentMaxDepthBounds(functionCall);
				}
			};

			return command;
		});

		map.put(KapiSpec.VULKAN_2.functions.VKCMDSETEVENT, defaultFactory);

		map.put(KapiSpec.VULKAN_2.functions.VKCMDSETLINEWIDTH, (currentState, functionCall, commandBuffer) -> {
			VkCommand command = new VkCommand(functionCall, commandBuffer) {
				private static final long serialVersionUID = -5606996025059322326L;

				@Override
				protected void updateCommandState(@NonNull VkCommandBufferState state) {
					state.dynamicLineWidth = VkCmdSetLineWidthDecorator.getArgumentLineWidth(functionCall);
				}
			};

			return command;
		});

		map.put(KapiSpec.VULKAN_2.functions.VKCMDSETSCISSOR, (currentState, functionCall, commandBuffer) -> {
			VkCommand command = new VkCommand(functionCall, commandBuffer) {
				private static final long serialVersionUID = -7424019161336566662L;

				@Override
				protected void updateCommandState(@NonNull VkCommandBufferState state) {
					// Scissors take consecutive indices from firstScissor, so firstScissor 1 with
					// two rectangles sets indices 1 and 2 and leaves the others as they were.
					long currentScissor = VkCmdSetScissorDecorator.getArgumentFirstScissor(functionCall);
					for (VkRect2D scissor : VkCmdSetScissorDecorator.getArgumentPScissors(functionCall)) {
						state.dynamicScissors.put(currentScissor, scissor);
						currentScissor++;
					}
				}
			};

			return command;
		});

		map.put(KapiSpec.VULKAN_2.functions.VKCMDSETSTENCILCOMPAREMASK, (currentState, functionCall, commandBuffer) -> {
			VkCommand command = new VkCommand(functionCall, commandBuffer) {
				private static final long serialVersionUID = -8578564992744852756L;

				@Override
				protected void updateCommandState(@NonNull VkCommandBufferState state) {
					Bitfield faceMask = VkCmdSetStencilCompareMaskDecorator.getArgumentFaceMask(functionCall);
					Long compareMask = VkCmdSetStencilCompareMaskDecorator.getArgumentCompareMask(functionCall);
					// Front and back are tested separately, so a face mask containing both bits
					// updates both fields with the same value.
					if (faceMask.contains(KapiSpec.VULKAN_2.constants.VK_STENCIL_FACE_FRONT_BIT)) {
						state.dynamicStencilCompareFrontMask = compareMask;
					}
					if (faceMask.contains(KapiSpec.VULKAN_2.constants.VK_STENCIL_FACE_BACK_BIT)) {
						state.dynamicStencilCompareBackMask = compareMask;
					}
				}
			};

			return command;
		});

		map.put(KapiSpec.VULKAN_2.functions.VKCMDSETSTENCILREFERENCE, (currentState, functionCall, commandBuffer) -> {
			VkCommand command = new VkCommand(functionCall, commandBuffer) {
				private static final long serialVersionUID = -226752036038100150L;

				@Override
				protected void updateCommandState(@NonNull VkCommandBufferState state) {
					Bitfield faceMask = VkCmdSetStencilReferenceDecorator.getArgumentFaceMask(functionCall);
					Long reference = VkCmdSetStencilReferenceDecorator.getArgumentReference(functionCall);
					if (faceMask.contains(KapiSpec.VULKAN_2.constants.VK_STENCIL_FACE_FRONT_BIT)) {
						state.dynamicStencilReferenceFront = reference;
					}
					if (faceMask.contains(KapiSpec.VULKAN_2.constants.VK_STENCIL_FACE_BACK_BIT)) {
						state.dynamicStencilReferenceBack = reference;
					}
				}
			};

			return command;
		});

		map.put(KapiSpec.VULKAN_2.functions.VKCMDSETSTENCILWRITEMASK, (currentState, functionCall, commandBuffer) -> {
			VkCommand command = new VkCommand(functionCall, commandBuffer) {
				private static final long serialVersionUID = -4333585575373568410L;

				@Override
				protected void updateCommandState(@NonNull VkCommandBufferState state) {
					Bitfield faceMask = VkCmdSetStencilWriteMaskDecorator.getArgumentFaceMask(functionCall);
					Long writeMask = VkCmdSetStencilWriteMaskDecorator.getArgumentWriteMask(functionCall);
					if (faceMask.contains(KapiSpec.VULKAN_2.constants.VK_STENCIL_FACE_FRONT_BIT)) {
						state.dynamicStencilWriteFrontMask = writeMask;
					}
					if (faceMask.contains(KapiSpec.VULKAN_2.constants.VK_STENCIL_FACE_BACK_BIT)) {
						state.dynamicStencilWriteBackMask = writeMask;
					}
				}
			};

			return command;
		});

		map.put(KapiSpec.VULKAN_2.functions.VKCMDSETVIEWPORT, (currentState, functionCall, commandBuffer) -> {
			VkCommand command = new VkCommand(functionCall, commandBuffer) {
				private static final long serialVersionUID = 5402743688681302067L;

				@Override
				protected void updateCommandState(@NonNull VkCommandBufferState state) {
					// Viewports take consecutive indices from firstViewport, in the same way as
					// scissors, and existing entries at other indices are kept.
					long currentViewport = VkCmdSetViewportDecorator.getArgumentFirstViewport(functionCall);
					for (VkViewport viewport : VkCmdSetViewportDecorator.getArgumentPViewports(functionCall)) {
						state.dynamicViewports.put(currentViewport, viewport);
						currentViewport++;
					}
				}
			};

			return command;
		});

		map.put(KapiSpec.VULKAN_2.functions.VKCMDUPDATEBUFFER, (currentState, functionCall, commandBuffer) -> {
			VkCommand command = new VkCommand(functionCall, commandBuffer);
			command.addVkBufferAssetForResolution(currentState,
			        VkCmdUpdateBufferDecorator.getArgumentDstBuffer(functionCall));

			return command;
		});

		// Like pipeline barriers, wait-events only registers the buffers and images its barriers
		// name and skips null entries.
		map.put(KapiSpec.VULKAN_2.functions.VKCMDWAITEVENTS, (currentState, functionCall, commandBuffer) -> {
			VkCommand command = new VkCommand(functionCall, commandBuffer);

			List<VkBufferMemoryBarrier> bufferBarriers = VkCmdWaitEventsDecorator
			        .getArgumentPBufferMemoryBarriers(functionCall);
			for (VkBufferMemoryBarrier barrier : bufferBarriers) {
				if (barrier != null) {
					command.addVkBufferAssetForResolution(currentState, barrier.getBuffer());
				}
			}

			List<VkImageMemoryBarrier> imageBarriers = VkCmdWaitEventsDecorator
			        .getArgumentPImageMemoryBarriers(functionCall);
			for (VkImageMemoryBarrier barrier : imageBarriers) {
				if (barrier != null) {
					command.addVkImageAssetForResolution(currentState, barrier.getImage());
				}
			}

			return command;
		});

		map.put(KapiSpec.VULKAN_2.functions.VKCMDWRITETIMESTAMP, defaultFactory);

		// sanity check that all supported vulkan commands are represented in the map
		assert KapiSpec.VULKAN_2.getApi().getFunctions().getFunctions().stream()
		        .filter(spec -> spec.isVulkanCommand())
		        .allMatch(spec -> map.containsKey(spec));

		// Returned as a plain HashMap; nothing changes it after class initialisation.
		return map;
	}

	/**
	 * The handle lookup helpers all follow one pattern: a null or empty handle returns null
	 * without touching the snapshot; otherwise the handle is turned into an asset ID and looked up
	 * through AssetProcessorBase, which can also return null.
	 */
	private static @Nullable VkBufferAsset getVkBufferAsset(@NonNull TraceStateSnapshot currentState,
	        @NonNull FunctionCall functionCall, @Nullable Handle handle) {
		return handle != null && !handle.isEmptyHandle()
		        ? AssetProcessorBase.getVkBufferAsset(currentState,
		                functionCall, AssetProcessorBase.asAssetID(handle))
		        : null;
	}

	private static @Nullable VkCommandBufferAsset getVkCommandBufferAsset(@NonNull TraceStateSnapshot currentState,
	        @NonNull FunctionCall functionCall, @Nullable Handle handle) {
		return handle != null && !handle.isEmptyHandle()
		        ? AssetProcessorBase.getVkCommandBufferAsset(currentState,
		                functionCall, AssetProcessorBase.asAssetID(handle))
		        : null;
	}

	private static @Nullable VkDescriptorSetAsset getVkDescriptorSetAsset(@NonNull TraceStateSnapshot currentState,
	        @NonNull FunctionCall functionCall, @Nullable Handle handle) {
		return handle != null && !handle.isEmptyHandle()
		        ? AssetProcessorBase.getVkDescriptorSetAsset(currentState,
		                functionCall, AssetProcessorBase.asAssetID(handle))
		        : null;
	}

	private static @Nullable VkFramebufferAsset getVkFramebufferAsset(@NonNull TraceStateSnapshot currentState,
	        @NonNull FunctionCall functionCall, @Nullable Handle handle) {
		return handle != null && !handle.isEmptyHandle()
		        ? AssetProcessorBase.getVkFramebufferAsset(currentState,
		                functionCall, AssetProcessorBase.asAssetID(handle))
		        : null;
	}

	private static @Nullable VkImageAsset getVkImageAsset(@NonNull TraceStateSnapshot currentState,
	        @NonNull FunctionCall functionCall, @Nullable Handle handle) {
		return handle != null && !handle.isEmptyHandle()
		        ? AssetProcessorBase.getVkImageAsset(currentState, functionCall,
		                AssetProcessorBase.asAssetID(handle))
		        : null;
	}

	private static @Nullable VkPipelineAsset getVkPipelineAsset(@NonNull TraceStateSnapshot currentState,
	        @NonNull FunctionCall functionCall, @Nullable Handle handle) {
		return handle != null && !handle.isEmptyHandle()
		        ? AssetProcessorBase.getVkPipelineAsset(currentState, functionCall,
		                AssetProcessorBase.asAssetID(handle))
		        : null;
	}

	private static @Nullable VkPipelineLayoutAsset getVkPipelineLayoutAsset(@NonNull TraceStateSnapshot currentState,
	        @NonNull FunctionCall functionCall, @Nullable Handle handle) {
		return handle != null && !handle.isEmptyHandle()
		        ? AssetProcessorBase.getVkPipelineLayoutAsset(currentState,
		                functionCall, AssetProcessorBase.asAssetID(handle))
		        : null;
	}

	private static @Nullable VkRenderPassAsset getVkRenderPassAsset(@NonNull TraceStateSnapshot currentState,
	        @NonNull FunctionCall functionCall, @Nullable Handle handle) {
		return handle != null && !handle.isEmptyHandle()
		        ? AssetProcessorBase.getVkRenderPassAsset(currentState,
		                functionCall, AssetProcessorBase.asAssetID(handle))
		        : null;
	}

	/**
	 * Shows raw push constant bytes as a comma-separated hex dump, with a short summary such as
	 * "16 bytes" for a 16-byte range.
	 */
	private class ByteDataAssetProperty implements IAssetProperty {
		private final byte @NonNull [] data;

		private ByteDataAssetProperty(byte @NonNull [] data) {
			this.data = data;
		}

		@Override
		public @Nullable String getTextForm() {
			// The text form formats the whole array each time it is asked for, so it reflects the
			// array as it is then.
			return StringUtils.commaSeparatedByteArrayHexFormat(true, 8, this.data);
		}

		@Override
		public @NonNull String getSimpleValue() {
			return NullUtils.neverNull(String.format("%d bytes", data.length));
		}
	}

	/**
	 * Registers an asset under its handle text so that arguments referring to it can be resolved.
	 */
	private void addAssetForResolution(@Nullable IHandleAsset asset) {
		// Null assets are ignored, so factories can pass unresolved lookups straight in. Assets
		// with the same handle text replace one another, and the last registered wins.
		if (asset != null) {
			// The map is replaced only while it is still the shared empty constant, so the
			// constant itself is never written to and later calls reuse the same HashMap.
			if (this.propertyResolutionMap == Collections.EMPTY_MAP) {
				this.propertyResolutionMap = new HashMap<>();
			}
			this.propertyResolutionMap.put(asset.getHandle().toString(), asset);
		}
	}

	/**
	 * Resolves a buffer handle against the snapshot and registers the result in one step; an
	 * empty, null or unresolved handle registers nothing.
	 */
	private void addVkBufferAssetForResolution(@NonNull TraceStateSnapshot currentState, @Nullable Handle handle) {
		addAssetForResolution(getVkBufferAsset(currentState, functionCall, handle));
	}

	/**
	 * The image counterpart of the buffer helper above, with the same handling of empty, null and
	 * unresolved handles.
	 */
	private void addVkImageAssetForResolution(@NonNull TraceStateSnapshot currentState, @Nullable Handle handle) {
		addAssetForResolution(getVkImageAsset(currentState, functionCall, handle));
	}

}
