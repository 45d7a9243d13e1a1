/*
 * Tracks the recording lifecycle of a Vulkan command buffer in a trace snapshot and splits its
 * recorded commands into render pass instances. begin resets all recorded data and enters
 * RECORDING. record appends each command to a flat command sequence and, while a render pass is
 * open, to the current render pass instance. end moves the buffer to EXECUTABLE.
 * Begin-render-pass, end-render-pass, next-subpass and execute-commands calls are first routed to
 * handlers that check render pass and secondary buffer rules and throw AbortActionException when
 * one is broken. For secondary buffers, begin may resolve the inherited framebuffer and render
 * pass, which getProperties then shows in place of the raw inheritance info.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractVkCommandBufferAsset;
import com.belbelio.mgd.core.asset.processors.AbortActionException;
import com.belbelio.mgd.core.asset.processors.AssetProcessorBase;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.IAssetProperty;
import com.belbelio.mgd.core.asset.properties.ListAssetProperty;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class VkCommandBufferAsset extends AbstractVkCommandBufferAsset implements IHandleAsset {

  /**
   * reset returns a buffer to INITIAL, begin enters RECORDING from INITIAL or EXECUTABLE, and end
   * enters EXECUTABLE only from RECORDING.
   */
  public static enum State {
    INITIAL, RECORDING, EXECUTABLE
  }

  private static final long serialVersionUID = 5137753281483202386L;

  /**
   * Every render pass instance begun since the last reset, in begin order; the list object never
   * changes, so getRenderPassInstances hands out the same list that reset clears.
   */
  private final @NonNull List<@NonNull VkRenderPassInstance> renderPassInstances;

  /**
   * Flat sequence of every recorded command, including end-render-pass commands that no instance
   * receives; reset replaces it rather than clearing it.
   */
  private @NonNull VkCommandsSequence commandsSequence;

  /**
   * The instance opened by the latest begin-render-pass and not yet ended; null outside a render
   * pass, which is the condition the begin, end and next-subpass handlers test.
   */
  private @Nullable VkRenderPassInstance currentRenderPassInstance;
  /**
   * Number handed to each new render pass instance, so the first one after a reset gets 0, the
   * second 1, and so on.
   */
  private long renderPassInstanceNo;

  /** only set for secondary command buffers since the inheritance info can be null */
  private @Nullable VkFramebufferAsset inheritedFramebuffer = null;
  /** only set for secondary command buffers since the inheritance info can be null */
  private @Nullable VkRenderPassAsset inheritedRenderpass = null;
  private State currentState = State.INITIAL;

  public VkCommandBufferAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, FunctionCall createdByFunction,
      @NonNull UniqueInstanceId uniqueInstanceId, long id, @NonNull Handle commandPool, @NonNull Pointer device,
      @NonNull AbstractConstantOrAliasSpecExtended level) {
    super(snapshotAssetParent, createdByFunction, uniqueInstanceId, id, commandPool, device, level);
    this.renderPassInstances = new ArrayList<>();
    this.commandsSequence = new VkCommandsSequence();
    this.currentRenderPassInstance = null;
    this.renderPassInstanceNo = 0L;
  }

  public VkCommandBufferAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, FunctionCall createdByFunction, long id,
      @NonNull Handle commandPoolHandle, @NonNull Pointer deviceHandle, @NonNull AbstractConstantOrAliasSpecExtended level) {
    // Convenience constructor for buffers that have no midstream identity.
    this(snapshotAssetParent, createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, id, commandPoolHandle, deviceHandle, level);
  }

  /**
   * Returns the buffer to its just-created state; begin calls this, so a re-begun buffer starts
   * with no commands, no instances and no inherited targets.
   */
  public void reset() {
    renderPassInstanceNo = 0L;
    this.renderPassInstances.clear();
    this.commandsSequence = new VkCommandsSequence();
    this.currentRenderPassInstance = null;
    this.currentState = State.INITIAL;
    this.inheritedFramebuffer = null;
    this.inheritedRenderpass = null;
  }

  public void begin(@NonNull TraceStateSnapshot currentSnapshot, @NonNull FunctionCall functionCall) throws AbortActionException {
    // check that the state transition is allowed
    if (currentState == State.RECORDING) {
      throw new AbortActionException("The command buffer must not be in the recording state when it is begun");
    }
    // Clears commands and render pass data from any earlier recording, so beginning an EXECUTABLE
    // buffer re-records it from scratch.
    reset();

    currentState = State.RECORDING;

    VULKAN.Structs.VkCommandBufferInheritanceInfo inheritanceInfo = getInheritanceInfo();
    // check that the inheritance info exists
    if (inheritanceInfo != null && !inheritanceInfo.getContainer().isNull()) {
      Handle framebufferHandle = inheritanceInfo.getFramebuffer();
      Handle renderPassHandle = inheritanceInfo.getRenderPass();

      // get the framebuffer
      if (!framebufferHandle.isEmptyHandle()) {
        long framebufferAssetId = AssetProcessorBase.asAssetID(framebufferHandle);
        inheritedFramebuffer = AssetProcessorBase.getVkFramebufferAsset(currentSnapshot, functionCall, framebufferAssetId);
      }

      // get the renderpass
      if (!renderPassHandle.isEmptyHandle()) {
        long renderPassAssetId = AssetProcessorBase.asAssetID(renderPassHandle);
        inheritedRenderpass = AssetProcessorBase.getVkRenderPassAsset(currentSnapshot, functionCall, renderPassAssetId);
      }

    }
  }

  public void end() throws AbortActionException {
    // check that the state transition is allowed
    if (currentState != State.RECORDING) {
      throw new AbortActionException("The command buffer must be in the recording state before it can be ended");
    }

    currentState = State.EXECUTABLE;
  }

  public void record(@NonNull TraceStateSnapshot currentSnapshot, @NonNull FunctionCall functionCall) throws AbortActionException {
    assert functionCall.getFunctionSpec().isVulkanCommand();
    // Commands that arrive while the buffer is not recording are ignored entirely and do not
    // update the previous modification function.
    if (this.getState().equals(State.RECORDING)) {
      setPreviousModificationFunction(functionCall);

      VkCommand command = VkCommand.createFromFunctionCall(currentSnapshot, functionCall, this);
      // Next-subpass and execute-commands keep this flag true, so they still go into the open
      // instance after their handler has run.
      boolean shouldAddCommandToRenderPassInstance = true;
      if (functionCall.getFunctionSpec().equals(KapiSpec.VULKAN_2.functions.VKCMDBEGINRENDERPASS)) {
        onRecordBeginRenderPass(currentSnapshot, command);
        // all the commands are added to the render pass instances when they are created
        // don't add the commands twice
        shouldAddCommandToRenderPassInstance = false;
      } else if (functionCall.getFunctionSpec().equals(KapiSpec.VULKAN_2.functions.VKCMDENDRENDERPASS)) {
        onRecordEndRenderPass(command);
        // the end command does not go into any of the render pass instances
        // but still goes into the command sequence
        shouldAddCommandToRenderPassInstance = false;
      } else if (functionCall.getFunctionSpec().equals(KapiSpec.VULKAN_2.functions.VKCMDNEXTSUBPASS)) {
        onRecordNextSubpass(command);
      } else if (functionCall.getFunctionSpec().equals(KapiSpec.VULKAN_2.functions.VKCMDEXECUTECOMMANDS)) {
        onRecordExecuteCommands(currentSnapshot, command);
      }

      // add the command to the global command sequence
      commandsSequence.record(command);

      // A command recorded outside any render pass goes only into the command sequence.
      if (shouldAddCommandToRenderPassInstance && currentRenderPassInstance != null) {
        // add the command to the current active render pass instance
        currentRenderPassInstance.record(currentSnapshot, command);
      }
    }

  }

  private void onRecordBeginRenderPass(@NonNull TraceStateSnapshot currentSnapshot, @NonNull VkCommand command)
      throws AbortActionException {
    // Nested render passes are rejected; the previous one must be ended first.
    if (currentRenderPassInstance != null) {
      throw new AbortActionException("Cannot begin render pass while there is already an active render pass");
    }

    FunctionCall functionCall = command.getCreatedByFunction();
    AbstractConstantOrAliasSpecExtended contents = VULKAN.VkCmdBeginRenderPassDecorator.getArgumentContents(functionCall);
    VULKAN.Structs.VkRenderPassBeginInfo beginInfo = VULKAN.VkCmdBeginRenderPassDecorator.getArgumentPRenderPassBegin(functionCall);
    // A null begin info aborts before any state changes, so currentRenderPassInstance stays null.
    if (beginInfo.getContainer().isNull()) {
      throw new AbortActionException("Render pass begin info is null");
    }

    Handle renderPassHandle = beginInfo.getRenderPass();
    Handle framebufferHandle = beginInfo.getFramebuffer();

    // get the renderpass
    long renderPassAssetId = AssetProcessorBase.asAssetID(NullUtils.neverNull(renderPassHandle));
    VkRenderPassAsset renderPassAsset = AssetProcessorBase.requireAsset(KapiSpec.VULKAN_2.assetTables.RENDERPASS_TRAITS, currentSnapshot,
        functionCall, AssetProcessorBase.getVkRenderPassAsset(currentSnapshot, functionCall, renderPassAssetId), renderPassAssetId);

    // get the framebuffer
    long framebufferAssetId = AssetProcessorBase.asAssetID(NullUtils.neverNull(framebufferHandle));
    VkFramebufferAsset framebufferAsset = AssetProcessorBase.requireAsset(KapiSpec.VULKAN_2.assetTables.FRAMEBUFFER_TRAITS, currentSnapshot,
        functionCall, AssetProcessorBase.getVkFramebufferAsset(currentSnapshot, functionCall, framebufferAssetId),
        framebufferAssetId);

    // The instance is registered and made current before the counter advances, so its number
    // equals the count of instances begun before it; for example, the third render pass after a
    // reset gets 2.
    VkRenderPassInstance renderPassInstance =
        renderPassAsset.createRenderPassInstance(command, framebufferAsset, contents, this, renderPassInstanceNo);
    this.renderPassInstances.add(renderPassInstance);
    this.currentRenderPassInstance = renderPassInstance;
    this.renderPassInstanceNo++;
  }

  private void onRecordEndRenderPass(@NonNull VkCommand command) throws AbortActionException {
    if (currentRenderPassInstance != null) {
      // The instance receives the end command before it is closed, while record adds the same
      // command only to the command sequence.
      currentRenderPassInstance.end(command);
      currentRenderPassInstance = null;
    } else {
      throw new AbortActionException("Cannot end render pass while there is no active render pass");
    }
  }

  private void onRecordNextSubpass(@NonNull VkCommand command) throws AbortActionException {
    // fetch the contents of the subpass
    AbstractConstantOrAliasSpecExtended contents = VULKAN.VkCmdNextSubpassDecorator.getArgumentContents(command.getCreatedByFunction());

    // sub pass is only valid if called between begin and end command.
    if (currentRenderPassInstance != null) {
      // The contents value is forwarded to the instance, which switches to its next subpass.
      currentRenderPassInstance.nextSubpass(contents);
    } else {
      throw new AbortActionException("Cannot move to the next sub pass while there is no active render pass");
    }
  }

  private void onRecordExecuteCommands(@NonNull TraceStateSnapshot currentSnapshot, @NonNull VkCommand command)
      throws AbortActionException {
    @NonNull
    FunctionCall functionCall = command.getCreatedByFunction();

    // get the secondary command buffer(s)
    @NonNull
    LongsArgAttachment pCommandBuffers = VULKAN.VkCmdExecuteCommandsDecorator.getArgumentPCommandBuffers(command.getCreatedByFunction());

    // add the secondary command buffers to the current active render pass instance
    for (Long secondaryCommandBufferAssetId : AssetProcessorBase.asAssetIDs(pCommandBuffers)) {
      VkCommandBufferAsset secondaryCommandBuffer = AssetProcessorBase.requireAsset(KapiSpec.VULKAN_2.assetTables.COMMANDBUFFER_TRAITS,
          currentSnapshot, functionCall,
          AssetProcessorBase.getVkCommandBufferAsset(currentSnapshot, functionCall, secondaryCommandBufferAssetId),
          secondaryCommandBufferAssetId);

      if (secondaryCommandBuffer.getLevel() != KapiSpec.VULKAN_2.constants.VK_COMMAND_BUFFER_LEVEL_SECONDARY) {
        throw new AbortActionException("Command buffer " + secondaryCommandBufferAssetId + " must be a secondary command buffer to be executed");
      } else if (secondaryCommandBuffer.getState() != State.EXECUTABLE) {
        throw new AbortActionException(
            "Secondary command buffer " + secondaryCommandBufferAssetId + " must be in the executable state to be executed");
      }

      // Outside a render pass the secondary buffers are only validated and are not attached
      // anywhere.
      if (currentRenderPassInstance != null) {
        currentRenderPassInstance.addSecondaryCommandBuffer(secondaryCommandBuffer, command);
      }
    }
  }

  public void updateDeviceMemory(@NonNull TraceStateSnapshot snapshot, @NonNull FunctionCall modifyingFunctionCall) {
    // Delegates to the command sequence, so only commands recorded since the last reset are
    // updated.
    this.commandsSequence.updateDeviceMemory(snapshot, modifyingFunctionCall);
  }

  public @NonNull List<@NonNull VkCommand> getCommands() {
    // Results fetched before a reset do not see commands recorded afterwards, because reset swaps
    // in a new sequence.
    return this.commandsSequence.getCommands();
  }

  public State getState() {
    return currentState;
  }

  public static @NonNull VkCommandBufferAsset createForMidstreamTrace(@NonNull TraceStateSnapshotAssetBuilder builder,
      @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall createdByFunction, @NonNull Handle commandPoolHandle,
      @NonNull Pointer deviceHandle, @NonNull AbstractConstantOrAliasSpecExtended level) {
    // The buffer's identity comes from the midstream asset item: its id becomes the buffer id, and
    // a unique instance id is created for it.
    VkCommandBufferAsset asset = new VkCommandBufferAsset(builder.getSnapshotAssetParent(), createdByFunction,
        UniqueInstanceId.createFor(assetAttachment), assetAttachment.getId(), commandPoolHandle, deviceHandle, level);
    return asset;
  }

  public @NonNull List<@NonNull VkRenderPassInstance> getRenderPassInstances() {
    // Returns the live list itself, so callers see later additions and the clearing done by reset.
    return renderPassInstances;
  }

  @Override
  public @NonNull AssetPropertyContainer getProperties() {
    AssetPropertyContainer properties = super.getProperties();
    // The base class is expected to supply inheritanceInfo; below, only that key is replaced and
    // Commands is added.
    assert properties.containsKey("inheritanceInfo");

    // The inheritance info is re-rendered only when begin resolved at least one inherited target,
    // with framebuffer and renderPass mapped to the resolved assets; if only one was resolved, the
    // other entry is null.
    if (this.inheritedFramebuffer != null || this.inheritedRenderpass != null) {
      Map<@NonNull String, @Nullable IAssetProperty> propertyResolutionMap = new HashMap<>();
      propertyResolutionMap.put("framebuffer", this.inheritedFramebuffer);
      propertyResolutionMap.put("renderPass", this.inheritedRenderpass);
      properties.put("inheritanceInfo", VkAssetPropertyFormatter.getAssetViewProperty(this.getInheritanceInfo(), propertyResolutionMap));
    }

    // The commands are copied into a new list, so the property does not change when recording
    // continues or the buffer is reset.
    properties.put("Commands", new ListAssetProperty(new ArrayList<>(this.commandsSequence.getCommands())));
    return properties;
  }
}
