package com.belbelio.mgd.core.kapi.spec;

import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.lang.handle.HandleArrayAttachment;
import com.belbelio.mgd.core.target.data.ArgumentContainerArrayAttachment;
import com.belbelio.mgd.core.target.data.ArgumentContainerAttachment;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jdt.annotation.NonNull;

public class VULKANHelper {

  /**
   * Builds a VkFramebufferCreateInfo as an argument container. Fields start at zero or empty
   * defaults, so build() works even if no setter is called. Members are emitted in declaration
   * order.
   */
  public static class VkFramebufferCreateInfoHelper {

    private @NonNull Long sType = NullUtils.neverNull(0L);

    /**
     * This is declared with an initializer so it exists before the instance block below calls
     * setOriginalPointerValue on it. Moving that block above this field would make it dereference
     * null.
     */
    private @NonNull ArgumentContainerAttachment pNext =
            new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);

    private @NonNull Long flags;

    private @NonNull Handle renderPass;

    private @NonNull Long attachmentCount;

    private @NonNull HandleArrayAttachment pAttachments;

    private @NonNull Long width;

    private @NonNull Long height;

    private @NonNull Long layers;

    {
      // Every container and array this class produces carries this same fixed original pointer
      // value, including the defaults and the result of build().
      pNext.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      flags = NullUtils.neverNull(0L);
      renderPass = NullUtils.neverNull(Handle.valueOf(0L));
      attachmentCount = NullUtils.neverNull(0L);
      // The default is an empty handle array. attachmentCount stays 0 to match it.
      pAttachments =
              HandleArrayAttachment.create(LongsArgAttachment.create(NullUtils.EMPTY_LIST));
      pAttachments.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      width = NullUtils.neverNull(0L);
      height = NullUtils.neverNull(0L);
      layers = NullUtils.neverNull(0L);

    }

    public VkFramebufferCreateInfoHelper(){
      // NOP
    }

    /**
     * Stores the constant's resolved numeric value, not the constant object, so later changes to
     * the spec object do not reach this builder.
     */
    public void setSType(final @NonNull AbstractConstantOrAliasSpecExtended sType) {
      this.sType = NullUtils.neverNull(sType.getResolvedValue());
    }

    public void setPNext(final @NonNull ArgumentContainerAttachment pNext) {
      this.pNext = pNext;
    }

    /**
     * The given constants are merged by Bitfield into one long. This replaces any earlier flags
     * rather than OR-ing into them.
     */
    public void setFlags(
            final @NonNull AbstractConstantOrAliasSpecExtended... flags) {
      this.flags = Bitfield.valueOf(flags).getAsLong();
    }

    public void setRenderPass(final @NonNull Handle renderPass) {
      this.renderPass = renderPass;
    }

    /**
     * This is never derived from pAttachments. The caller has to keep the count and the array
     * length in step, because build() emits both as given.
     */
    public void setAttachmentCount(final @NonNull Long attachmentCount) {
      this.attachmentCount = attachmentCount;
    }

    public void setPAttachments(final @NonNull HandleArrayAttachment pAttachments) {
      this.pAttachments = pAttachments;
    }

    public void setWidth(final @NonNull Long width) {
      this.width = width;
    }

    public void setHeight(final @NonNull Long height) {
      this.height = height;
    }

    public void setLayers(final @NonNull Long layers) {
      this.layers = layers;
    }

    /**
     * The add order is the struct's member layout: each position is the next field. Reordering,
     * adding or dropping a line shifts every later member. Each call returns a new container, but
     * the member objects are shared with this builder and with earlier results.
     */
    public @NonNull ArgumentContainerAttachment build() {
      final @NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
      members.add(FunctionCallArgumentDescriptor.fromValue(sType));
      members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
      members.add(FunctionCallArgumentDescriptor.fromValue(flags));
      members.add(FunctionCallArgumentDescriptor.fromValue(renderPass));
      members.add(FunctionCallArgumentDescriptor.fromValue(attachmentCount));
      members.add(FunctionCallArgumentDescriptor.fromValue(pAttachments));
      members.add(FunctionCallArgumentDescriptor.fromValue(width));
      members.add(FunctionCallArgumentDescriptor.fromValue(height));
      members.add(FunctionCallArgumentDescriptor.fromValue(layers));
      final ArgumentContainerAttachment argumentContainerAttachment =
              new ArgumentContainerAttachment(members);
      argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      return argumentContainerAttachment;
    }

  }

  /**
   * Builds a VkGraphicsPipelineCreateInfo. Every nested state pointer defaults to a container
   * built from a fresh default helper, so build() never emits a missing nested struct.
   */
  public static class VkGraphicsPipelineCreateInfoHelper {

    private @NonNull Long sType = NullUtils.neverNull(0L);

    private @NonNull ArgumentContainerAttachment pNext =
            new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);

    /**
     * Unlike sType and pNext, these fields are assigned in the instance block. It runs after the
     * field initializers above and before the constructor body.
     */
    private @NonNull Long flags;

    private @NonNull Long stageCount;

    private @NonNull ArgumentContainerArrayAttachment pStages;

    private @NonNull ArgumentContainerAttachment pVertexInputState;

    private @NonNull ArgumentContainerAttachment pInputAssemblyState;

    private @NonNull ArgumentContainerAttachment pTessellationState;

    private @NonNull ArgumentContainerAttachment pViewportState;

    private @NonNull ArgumentContainerAttachment pRasterizationState;

    private @NonNull ArgumentContainerAttachment pMultisampleState;

    private @NonNull ArgumentContainerAttachment pDepthStencilState;

    private @NonNull ArgumentContainerAttachment pColorBlendState;

    private @NonNull ArgumentContainerAttachment pDynamicState;

    private @NonNull Handle layout;

    private @NonNull Handle renderPass;

    private @NonNull Long subpass;

    private @NonNull Handle basePipelineHandle;

    private @NonNull Long basePipelineIndex;

    {
      pNext.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      flags = NullUtils.neverNull(0L);
      stageCount = NullUtils.neverNull(0L);
      pStages =
              new ArgumentContainerArrayAttachment(NullUtils.EMPTY_LIST);
      pStages.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      // Each default nested helper is built immediately, and its result is then given the same
      // fixed original pointer value as the top-level container.
      pVertexInputState =
              new VkPipelineVertexInputStateCreateInfoHelper().build();
      pVertexInputState.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      pInputAssemblyState =
              new VkPipelineInputAssemblyStateCreateInfoHelper().build();
      pInputAssemblyState.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      pTessellationState =
              new VkPipelineTessellationStateCreateInfoHelper().build();
      pTessellationState.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      pViewportState =
              new VkPipelineViewportStateCreateInfoHelper().build();
      pViewportState.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      pRasterizationState =
              new VkPipelineRasterizationStateCreateInfoHelper().build();
      pRasterizationState.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      pMultisampleState =
              new VkPipelineMultisampleStateCreateInfoHelper().build();
      pMultisampleState.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      pDepthStencilState =
              new VkPipelineDepthStencilStateCreateInfoHelper().build();
      pDepthStencilState.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      pColorBlendState =
              new VkPipelineColorBlendStateCreateInfoHelper().build();
      pColorBlendState.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      pDynamicState =
              new VkPipelineDynamicStateCreateInfoHelper().build();
      pDynamicState.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      layout = NullUtils.neverNull(Handle.valueOf(0l));
      renderPass = NullUtils.neverNull(Handle.valueOf(0l));
      subpass = NullUtils.neverNull(0L);
      basePipelineHandle = NullUtils.neverNull(Handle.valueOf(0l));
      basePipelineIndex = NullUtils.neverNull(0L);

    }

    public VkGraphicsPipelineCreateInfoHelper(){
      // NOP
    }

    public void setSType(final @NonNull AbstractConstantOrAliasSpecExtended sType) {
      this.sType = NullUtils.neverNull(sType.getResolvedValue());
    }

    public void setPNext(final @NonNull ArgumentContainerAttachment pNext) {
      this.pNext = pNext;
    }

    public void setFlags(
            final @NonNull AbstractConstantOrAliasSpecExtended... flags) {
      this.flags = Bitfield.valueOf(flags).getAsLong();
    }

    /**
     * This is not tied to setPStages. Passing three stage helpers leaves stageCount at its
     * previous value until this is also set to 3.
     */
    public void setStageCount(final @NonNull Long stageCount) {
      this.stageCount = stageCount;
    }

    /**
     * Each helper is built now, in list order, so changing a helper after this call has no effect
     * here. An empty list gives an empty array. The array gets the fixed original pointer value,
     * as the default does.
     */
    public void setPStages(
            final @NonNull List<@NonNull VkPipelineShaderStageCreateInfoHelper> pStages) {
      final ArgumentContainerArrayAttachment argumentContainerArrayAttachment =
              new ArgumentContainerArrayAttachment(pStages.stream()
              .map(helper -> helper.build())
              .collect(Collectors.<ArgumentContainerAttachment>toList()));
      argumentContainerArrayAttachment.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      this.pStages = argumentContainerArrayAttachment;
    }

    /**
     * The nested helper is built at call time and only the snapshot is kept. The same applies to
     * every nested-state setter below. Unlike setPStages, these setters do not stamp the fixed
     * original pointer value on the result; they keep whatever the helper's build() returns.
     */
    public void setPVertexInputState(
            final @NonNull VkPipelineVertexInputStateCreateInfoHelper pVertexInputState) {
      this.pVertexInputState = pVertexInputState.build();
    }

    public void setPInputAssemblyState(
            final @NonNull VkPipelineInputAssemblyStateCreateInfoHelper pInputAssemblyState) {
      this.pInputAssemblyState = pInputAssemblyState.build();
    }

    public void setPTessellationState(
            final @NonNull VkPipelineTessellationStateCreateInfoHelper pTessellationState) {
      this.pTessellationState = pTessellationState.build();
    }

    public void setPViewportState(
            final @NonNull VkPipelineViewportStateCreateInfoHelper pViewportState) {
      this.pViewportState = pViewportState.build();
    }

    public void setPRasterizationState(
            final @NonNull VkPipelineRasterizationStateCreateInfoHelper pRasterizationState) {
      this.pRasterizationState = pRasterizationState.build();
    }

    public void setPMultisampleState(
            final @NonNull VkPipelineMultisampleStateCreateInfoHelper pMultisampleState) {
      this.pMultisampleState = pMultisampleState.build();
    }

    public void setPDepthStencilState(
            final @NonNull VkPipelineDepthStencilStateCreateInfoHelper pDepthStencilState) {
      this.pDepthStencilState = pDepthStencilState.build();
    }

    public void setPColorBlendState(
            final @NonNull VkPipelineColorBlendStateCreateInfoHelper pColorBlendState) {
      this.pColorBlendState = pColorBlendState.build();
    }

    public void setPDynamicState(
            final @NonNull VkPipelineDynamicStateCreateInfoHelper pDynamicState) {
      this.pDynamicState = pDynamicState.build();
    }

    public void setLayout(final @NonNull Handle layout) {
      this.layout = layout;
    }

    public void setRenderPass(final @NonNull Handle renderPass) {
      this.renderPass = renderPass;
    }

    public void setSubpass(final @NonNull Long subpass) {
      this.subpass = subpass;
    }

    public void setBasePipelineHandle(final @NonNull Handle basePipelineHandle) {
      this.basePipelineHandle = basePipelineHandle;
    }

    public void setBasePipelineIndex(final @NonNull Long basePipelineIndex) {
      this.basePipelineIndex = basePipelineIndex;
    }

    /**
     * There are 19 members, emitted in the order of the Vulkan struct. A changed order or count
     * misplaces every field after the change.
     */
    public @NonNull ArgumentContainerAttachment build() {
      final @NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
      members.add(FunctionCallArgumentDescriptor.fromValue(sType));
      members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
      members.add(FunctionCallArgumentDescriptor.fromValue(flags));
      members.add(FunctionCallArgumentDescriptor.fromValue(stageCount));
      members.add(FunctionCallArgumentDescriptor.fromValue(pStages));
      members.add(FunctionCallArgumentDescriptor.fromValue(pVertexInputState));
      members.add(FunctionCallArgumentDescriptor.fromValue(pInputAssemblyState));
      members.add(FunctionCallArgumentDescriptor.fromValue(pTessellationState));
      members.add(FunctionCallArgumentDescriptor.fromValue(pViewportState));
      members.add(FunctionCallArgumentDescriptor.fromValue(pRasterizationState));
      members.add(FunctionCallArgumentDescriptor.fromValue(pMultisampleState));
      members.add(FunctionCallArgumentDescriptor.fromValue(pDepthStencilState));
      members.add(FunctionCallArgumentDescriptor.fromValue(pColorBlendState));
      members.add(FunctionCallArgumentDescriptor.fromValue(pDynamicState));
      members.add(FunctionCallArgumentDescriptor.fromValue(layout));
      members.add(FunctionCallArgumentDescriptor.fromValue(renderPass));
      members.add(FunctionCallArgumentDescriptor.fromValue(subpass));
      members.add(FunctionCallArgumentDescriptor.fromValue(basePipelineHandle));
      members.add(FunctionCallArgumentDescriptor.fromValue(basePipelineIndex));
      final ArgumentContainerAttachment argumentContainerAttachment =
              new ArgumentContainerAttachment(members);
      argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      return argumentContainerAttachment;
    }

  }

  /**
   * Builds a VkImageBlit. The two offset arrays default to empty, and neither their length nor
   * their contents are checked here.
   */
  public static class VkImageBlitHelper {

    /**
     * This is declared with an initializer because the instance block below sets its pointer value
     * before any other field is filled.
     */
    private @NonNull ArgumentContainerAttachment srcSubresource =
            new VkImageSubresourceLayersHelper().build();

    private @NonNull ArgumentContainerArrayAttachment srcOffsets;

    private @NonNull ArgumentContainerAttachment dstSubresource;

    private @NonNull ArgumentContainerArrayAttachment dstOffsets;

    {
      srcSubresource.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      srcOffsets =
              new ArgumentContainerArrayAttachment(NullUtils.EMPTY_LIST);
      srcOffsets.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      dstSubresource =
              new VkImageSubresourceLayersHelper().build();
      dstSubresource.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      dstOffsets =
              new ArgumentContainerArrayAttachment(NullUtils.EMPTY_LIST);
      dstOffsets.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));

    }

    public VkImageBlitHelper(){
      // NOP
    }

    public void setSrcSubresource(
            final @NonNull VkImageSubresourceLayersHelper srcSubresource) {
      this.srcSubresource = srcSubresource.build();
    }

    /**
     * The list is built into containers in order and stored as one array. Any length is accepted,
     * including zero. The array is marked with the fixed original pointer value.
     */
    public void setSrcOffsets(
            final @NonNull List<@NonNull VkOffset3DHelper> srcOffsets) {
      final ArgumentContainerArrayAttachment argumentContainerArrayAttachment =
              new ArgumentContainerArrayAttachment(srcOffsets.stream()
              .map(helper -> helper.build())
              .collect(Collectors.<ArgumentContainerAttachment>toList()));
      argumentContainerArrayAttachment.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      this.srcOffsets = argumentContainerArrayAttachment;
    }

    /**
     * Built at call time, so later changes to the passed helper are not seen.
     */
    public void setDstSubresource(
            final @NonNull VkImageSubresourceLayersHelper dstSubresource) {
      this.dstSubresource = dstSubresource.build();
    }

    public void setDstOffsets(
            final @NonNull List<@NonNull VkOffset3DHelper> dstOffsets) {
      final ArgumentContainerArrayAttachment argumentContainerArrayAttachment =
              new ArgumentContainerArrayAttachment(dstOffsets.stream()
              .map(helper -> helper.build())
              .collect(Collectors.<ArgumentContainerAttachment>toList()));
      argumentContainerArrayAttachment.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      this.dstOffsets = argumentContainerArrayAttachment;
    }

    /**
     * The order here is srcSubresource, srcOffsets, dstSubresource, dstOffsets, and it must stay
     * that way.
     */
    public @NonNull ArgumentContainerAttachment build() {
      final @NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
      members.add(FunctionCallArgumentDescriptor.fromValue(srcSubresource));
      members.add(FunctionCallArgumentDescriptor.fromValue(srcOffsets));
      members.add(FunctionCallArgumentDescriptor.fromValue(dstSubresource));
      members.add(FunctionCallArgumentDescriptor.fromValue(dstOffsets));
      final ArgumentContainerAttachment argumentContainerAttachment =
              new ArgumentContainerAttachment(members);
      argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      return argumentContainerAttachment;
    }

  }

  /**
   * Builds a VkImageCopy. Each member is a single nested struct, not an array, and defaults to a
   * container built from that type's default helper.
   */
  public static class VkImageCopyHelper {

    /**
     * Initialized at declaration so the instance block can set its pointer value first.
     */
    private @NonNull ArgumentContainerAttachment srcSubresource =
            new VkImageSubresourceLayersHelper().build();

    private @NonNull ArgumentContainerAttachment srcOffset;

    private @NonNull ArgumentContainerAttachment dstSubresource;

    private @NonNull ArgumentContainerAttachment dstOffset;

    private @NonNull ArgumentContainerAttachment extent;

    {
      srcSubresource.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      srcOffset =
              new VkOffset3DHelper().build();
      srcOffset.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      dstSubresource =
              new VkImageSubresourceLayersHelper().build();
      dstSubresource.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      dstOffset =
              new VkOffset3DHelper().build();
      dstOffset.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      extent =
              new VkExtent3DHelper().build();
      extent.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));

    }

    public VkImageCopyHelper(){
      // NOP
    }

    /**
     * Like the other setters here, this builds the helper immediately and stores only the result.
     * The stored result does not get the fixed original pointer value.
     */
    public void setSrcSubresource(
            final @NonNull VkImageSubresourceLayersHelper srcSubresource) {
      this.srcSubresource = srcSubresource.build();
    }

    public void setSrcOffset(
            final @NonNull VkOffset3DHelper srcOffset) {
      this.srcOffset = srcOffset.build();
    }

    public void setDstSubresource(
            final @NonNull VkImageSubresourceLayersHelper dstSubresource) {
      this.dstSubresource = dstSubresource.build();
    }

    public void setDstOffset(
            final @NonNull VkOffset3DHelper dstOffset) {
      this.dstOffset = dstOffset.build();
    }

    public void setExtent(
            final @NonNull VkExtent3DHelper extent) {
      this.extent = extent.build();
    }

    /**
     * Five members in struct order, ending with extent. Each call builds a new outer container
     * around the same member objects.
     */
    public @NonNull ArgumentContainerAttachment build() {
      final @NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
      members.add(FunctionCallArgumentDescriptor.fromValue(srcSubresource));
      members.add(FunctionCallArgumentDescriptor.fromValue(srcOffset));
      members.add(FunctionCallArgumentDescriptor.fromValue(dstSubresource));
      members.add(FunctionCallArgumentDescriptor.fromValue(dstOffset));
      members.add(FunctionCallArgumentDescriptor.fromValue(extent));
      final ArgumentContainerAttachment argumentContainerAttachment =
              new ArgumentContainerAttachment(members);
      argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xFFFFFFFFDEADBEEFL));
      return argumentContainerAttachment;
    }

  }

}
