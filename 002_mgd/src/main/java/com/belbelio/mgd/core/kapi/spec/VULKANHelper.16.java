package com.belbelio.mgd.core.kapi.spec;

import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.target.data.ArgumentContainerArrayAttachment;
import com.belbelio.mgd.core.target.data.ArgumentContainerAttachment;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.StringsArgAttachment;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jdt.annotation.NonNull;

/*
 * Builder helpers for Vulkan structures, each collecting its fields and producing an
 * argument container.
 */
public class VULKANHelper {

	public static class VkPipelineRasterizationStateCreateInfoHelper {

		public VkPipelineRasterizationStateCreateInfoHelper() {
			// Field initializers run before this body, so pNext already exists here and can be
			// given its pointer value.
			pNext.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			// Defaults are zero for integers, 0.0f for floats, and an empty pNext, so build()
			// works even if no setter was called.
			flags = NullUtils.neverNull(0L);
			depthClampEnable = NullUtils.neverNull(0L);
			rasterizerDiscardEnable = NullUtils.neverNull(0L);
			polygonMode = NullUtils.neverNull(0L);
			cullMode = NullUtils.neverNull(0L);
			frontFace = NullUtils.neverNull(0L);
			depthBiasEnable = NullUtils.neverNull(0L);
			depthBiasConstantFactor = NullUtils.neverNull(0.0f);
			depthBiasClamp = NullUtils.neverNull(0.0f);
			depthBiasSlopeFactor = NullUtils.neverNull(0.0f);
			lineWidth = NullUtils.neverNull(0.0f);
		}

		private @NonNull Long sType = NullUtils.neverNull(0L);
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
		private @NonNull Long flags;
		private @NonNull Long depthClampEnable;
		private @NonNull Long rasterizerDiscardEnable;
		private @NonNull Long polygonMode;
		private @NonNull Long cullMode;
		private @NonNull Long frontFace;
		private @NonNull Long depthBiasEnable;
		private @NonNull Float depthBiasConstantFactor;
		private @NonNull Float depthBiasClamp;
		private @NonNull Float depthBiasSlopeFactor;
		private @NonNull Float lineWidth;

		/**
		 * The resolved value of the constant is stored, not the constant, so a later change to the
		 * constant does not reach this helper.
		 */
		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		/**
		 * The given attachment replaces the default and is used as passed; its pointer value is
		 * not set here, unlike the default one.
		 */
		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}

		/**
		 * Several constants can be passed; Bitfield.valueOf combines them into one mask value.
		 */
		public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended... flags) {
			this.flags = Bitfield.valueOf(flags).getAsLong();
		}

		public void setDepthClampEnable(@NonNull AbstractConstantOrAliasSpecExtended depthClampEnable) {
			this.depthClampEnable = NullUtils.neverNull(depthClampEnable.getResolvedValue());
		}

		public void setRasterizerDiscardEnable(@NonNull AbstractConstantOrAliasSpecExtended rasterizerDiscardEnable) {
			this.rasterizerDiscardEnable = NullUtils.neverNull(rasterizerDiscardEnable.getResolvedValue());
		}

		public void setPolygonMode(@NonNull AbstractConstantOrAliasSpecExtended polygonMode) {
			this.polygonMode = NullUtils.neverNull(polygonMode.getResolvedValue());
		}

		/**
		 * Takes several constants because cullMode is a mask, unlike polygonMode and frontFace,
		 * which take one.
		 */
		public void setCullMode(@NonNull AbstractConstantOrAliasSpecExtended... cullMode) {
			this.cullMode = Bitfield.valueOf(cullMode).getAsLong();
		}

		public void setFrontFace(@NonNull AbstractConstantOrAliasSpecExtended frontFace) {
			this.frontFace = NullUtils.neverNull(frontFace.getResolvedValue());
		}

		public void setDepthBiasEnable(@NonNull AbstractConstantOrAliasSpecExtended depthBiasEnable) {
			this.depthBiasEnable = NullUtils.neverNull(depthBiasEnable.getResolvedValue());
		}

		/**
		 * Float fields are stored as given, without resolving a constant.
		 */
		public void setDepthBiasConstantFactor(@NonNull Float depthBiasConstantFactor) {
			this.depthBiasConstantFactor = depthBiasConstantFactor;
		}

		public void setDepthBiasClamp(@NonNull Float depthBiasClamp) {
			this.depthBiasClamp = depthBiasClamp;
		}

		public void setDepthBiasSlopeFactor(@NonNull Float depthBiasSlopeFactor) {
			this.depthBiasSlopeFactor = depthBiasSlopeFactor;
		}

		public void setLineWidth(@NonNull Float lineWidth) {
			this.lineWidth = lineWidth;
		}

		/**
		 * Member order here must follow the structure's field order, since the container is
		 * positional; reordering or skipping an add shifts every later field.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(flags));
			members.add(FunctionCallArgumentDescriptor.fromValue(depthClampEnable));
			members.add(FunctionCallArgumentDescriptor.fromValue(rasterizerDiscardEnable));
			members.add(FunctionCallArgumentDescriptor.fromValue(polygonMode));
			members.add(FunctionCallArgumentDescriptor.fromValue(cullMode));
			members.add(FunctionCallArgumentDescriptor.fromValue(frontFace));
			members.add(FunctionCallArgumentDescriptor.fromValue(depthBiasEnable));
			members.add(FunctionCallArgumentDescriptor.fromValue(depthBiasConstantFactor));
			members.add(FunctionCallArgumentDescriptor.fromValue(depthBiasClamp));
			members.add(FunctionCallArgumentDescriptor.fromValue(depthBiasSlopeFactor));
			members.add(FunctionCallArgumentDescriptor.fromValue(lineWidth));
			// Each call makes a new container from the current field values, so the helper can be
			// changed and built again. Attachments such as pNext are shared by every container
			// built from this helper.
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			return argumentContainerAttachment;
		}

	}

	/**
	 * Same pattern as the other helpers: sType, pNext, then the structure's own fields, in that
	 * order.
	 */
	public static class VkPipelineRasterizationStateRasterizationOrderAMDHelper {

		public VkPipelineRasterizationStateRasterizationOrderAMDHelper() {
			pNext.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			rasterizationOrder = NullUtils.neverNull(0L);
		}

		private @NonNull Long sType = NullUtils.neverNull(0L);
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
		private @NonNull Long rasterizationOrder;

		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}

		public void setRasterizationOrder(@NonNull AbstractConstantOrAliasSpecExtended rasterizationOrder) {
			this.rasterizationOrder = NullUtils.neverNull(rasterizationOrder.getResolvedValue());
		}

		/**
		 * Three members in field order: sType, pNext, rasterizationOrder.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(rasterizationOrder));
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			return argumentContainerAttachment;
		}

	}

	public static class VkPipelineShaderStageCreateInfoHelper {

		public VkPipelineShaderStageCreateInfoHelper() {
			pNext.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			flags = NullUtils.neverNull(0L);
			stage = NullUtils.neverNull(0L);
			// The module handle defaults to the zero handle.
			module = NullUtils.neverNull(Handle.valueOf(0L));
			// pName defaults to an empty string attachment with the same fixed pointer value as
			// the other defaults.
			pName = StringsArgAttachment.create(NullUtils.EMPTY_LIST);
			pName.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			// The default specialization info is an empty helper built at once, so
			// pSpecializationInfo is never left unset.
			pSpecializationInfo = new VkSpecializationInfoHelper().build();
			pSpecializationInfo.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
		}

		private @NonNull Long sType = NullUtils.neverNull(0L);
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
		private @NonNull Long flags;
		private @NonNull Long stage;
		private @NonNull Handle module;
		private @NonNull StringsArgAttachment pName;
		private @NonNull ArgumentContainerAttachment pSpecializationInfo;

		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}

		public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended... flags) {
			this.flags = Bitfield.valueOf(flags).getAsLong();
		}

		/**
		 * stage is set as a bitfield, so several stage constants are OR-combined into one value.
		 */
		public void setStage(@NonNull AbstractConstantOrAliasSpecExtended... stage) {
			this.stage = Bitfield.valueOf(stage).getAsLong();
		}

		public void setModule(@NonNull Handle module) {
			this.module = module;
		}

		public void setPName(@NonNull StringsArgAttachment pName) {
			this.pName = pName;
		}

		/**
		 * The helper is built at call time; later changes to that helper are not seen here unless
		 * this setter is called again.
		 */
		public void setPSpecializationInfo(@NonNull VkSpecializationInfoHelper pSpecializationInfo) {
			this.pSpecializationInfo = pSpecializationInfo.build();
		}

		/**
		 * Order: sType, pNext, flags, stage, module, pName, pSpecializationInfo.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(flags));
			members.add(FunctionCallArgumentDescriptor.fromValue(stage));
			members.add(FunctionCallArgumentDescriptor.fromValue(module));
			members.add(FunctionCallArgumentDescriptor.fromValue(pName));
			members.add(FunctionCallArgumentDescriptor.fromValue(pSpecializationInfo));
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			return argumentContainerAttachment;
		}

	}

	public static class VkPipelineTessellationStateCreateInfoHelper {

		public VkPipelineTessellationStateCreateInfoHelper() {
			pNext.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			flags = NullUtils.neverNull(0L);
			patchControlPoints = NullUtils.neverNull(0L);
		}

		private @NonNull Long sType = NullUtils.neverNull(0L);
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
		private @NonNull Long flags;
		private @NonNull Long patchControlPoints;

		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}

		public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended... flags) {
			this.flags = Bitfield.valueOf(flags).getAsLong();
		}

		/**
		 * Stored as given; no range check is made here.
		 */
		public void setPatchControlPoints(@NonNull Long patchControlPoints) {
			this.patchControlPoints = patchControlPoints;
		}

		public @NonNull ArgumentContainerAttachment build() {
			@NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(flags));
			members.add(FunctionCallArgumentDescriptor.fromValue(patchControlPoints));
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			return argumentContainerAttachment;
		}

	}

	public static class VkPipelineVertexInputStateCreateInfoHelper {

		public VkPipelineVertexInputStateCreateInfoHelper() {
			pNext.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			flags = NullUtils.neverNull(0L);
			vertexBindingDescriptionCount = NullUtils.neverNull(0L);
			// The arrays default to empty, with matching counts of zero.
			pVertexBindingDescriptions = new ArgumentContainerArrayAttachment(NullUtils.EMPTY_LIST);
			pVertexBindingDescriptions.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			vertexAttributeDescriptionCount = NullUtils.neverNull(0L);
			pVertexAttributeDescriptions = new ArgumentContainerArrayAttachment(NullUtils.EMPTY_LIST);
			pVertexAttributeDescriptions.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
		}

		private @NonNull Long sType = NullUtils.neverNull(0L);
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
		private @NonNull Long flags;
		private @NonNull Long vertexBindingDescriptionCount;
		private @NonNull ArgumentContainerArrayAttachment pVertexBindingDescriptions;
		private @NonNull Long vertexAttributeDescriptionCount;
		private @NonNull ArgumentContainerArrayAttachment pVertexAttributeDescriptions;

		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}

		public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended... flags) {
			this.flags = Bitfield.valueOf(flags).getAsLong();
		}

		/**
		 * The count is not derived from the list set in setPVertexBindingDescriptions; callers set
		 * both and keep them in step.
		 */
		public void setVertexBindingDescriptionCount(@NonNull Long vertexBindingDescriptionCount) {
			this.vertexBindingDescriptionCount = vertexBindingDescriptionCount;
		}

		/**
		 * Each helper is built now, in list order; an empty list gives an empty array attachment.
		 * Later changes to the helpers are not seen.
		 */
		public void setPVertexBindingDescriptions(
				@NonNull List<@NonNull VkVertexInputBindingDescriptionHelper> pVertexBindingDescriptions) {
			ArgumentContainerArrayAttachment argumentContainerArrayAttachment = new ArgumentContainerArrayAttachment(
					pVertexBindingDescriptions.stream().map(helper -> helper.build()).collect(Collectors.toList()));
			argumentContainerArrayAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			this.pVertexBindingDescriptions = argumentContainerArrayAttachment;
		}

		/**
		 * This count is likewise separate from the list given to setPVertexAttributeDescriptions.
		 */
		public void setVertexAttributeDescriptionCount(@NonNull Long vertexAttributeDescriptionCount) {
			this.vertexAttributeDescriptionCount = vertexAttributeDescriptionCount;
		}

		public void setPVertexAttributeDescriptions(
				@NonNull List<@NonNull VkVertexInputAttributeDescriptionHelper> pVertexAttributeDescriptions) {
			ArgumentContainerArrayAttachment argumentContainerArrayAttachment = new ArgumentContainerArrayAttachment(
					pVertexAttributeDescriptions.stream().map(helper -> helper.build()).collect(Collectors.toList()));
			argumentContainerArrayAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			this.pVertexAttributeDescriptions = argumentContainerArrayAttachment;
		}

		/**
		 * Each count comes right before its array, matching the structure layout.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(flags));
			members.add(FunctionCallArgumentDescriptor.fromValue(vertexBindingDescriptionCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(pVertexBindingDescriptions));
			members.add(FunctionCallArgumentDescriptor.fromValue(vertexAttributeDescriptionCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(pVertexAttributeDescriptions));
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			return argumentContainerAttachment;
		}

	}

	public static class VkPipelineViewportStateCreateInfoHelper {

		public VkPipelineViewportStateCreateInfoHelper() {
			pNext.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			flags = NullUtils.neverNull(0L);
			viewportCount = NullUtils.neverNull(0L);
			// Viewports and scissors default to empty arrays, with counts of zero.
			pViewports = new ArgumentContainerArrayAttachment(NullUtils.EMPTY_LIST);
			pViewports.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			scissorCount = NullUtils.neverNull(0L);
			pScissors = new ArgumentContainerArrayAttachment(NullUtils.EMPTY_LIST);
			pScissors.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
		}

		private @NonNull Long sType = NullUtils.neverNull(0L);
		private @NonNull ArgumentContainerAttachment pNext = new ArgumentContainerAttachment(NullUtils.EMPTY_LIST);
		private @NonNull Long flags;
		private @NonNull Long viewportCount;
		private @NonNull ArgumentContainerArrayAttachment pViewports;
		private @NonNull Long scissorCount;
		private @NonNull ArgumentContainerArrayAttachment pScissors;

		public void setSType(@NonNull AbstractConstantOrAliasSpecExtended sType) {
			this.sType = NullUtils.neverNull(sType.getResolvedValue());
		}

		public void setPNext(@NonNull ArgumentContainerAttachment pNext) {
			this.pNext = pNext;
		}

		public void setFlags(@NonNull AbstractConstantOrAliasSpecExtended... flags) {
			this.flags = Bitfield.valueOf(flags).getAsLong();
		}

		/**
		 * viewportCount is not tied to the size of the list passed to setPViewports; set both
		 * together.
		 */
		public void setViewportCount(@NonNull Long viewportCount) {
			this.viewportCount = viewportCount;
		}

		/**
		 * Viewport helpers are built immediately, in list order, into one array attachment.
		 */
		public void setPViewports(@NonNull List<@NonNull VkViewportHelper> pViewports) {
			ArgumentContainerArrayAttachment argumentContainerArrayAttachment = new ArgumentContainerArrayAttachment(
					pViewports.stream().map(helper -> helper.build()).collect(Collectors.toList()));
			argumentContainerArrayAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			this.pViewports = argumentContainerArrayAttachment;
		}

		/**
		 * scissorCount is kept separately from the pScissors list, in the same way as
		 * viewportCount.
		 */
		public void setScissorCount(@NonNull Long scissorCount) {
			this.scissorCount = scissorCount;
		}

		/**
		 * Scissor rectangles are built immediately from their helpers; an empty list gives an
		 * empty array.
		 */
		public void setPScissors(@NonNull List<@NonNull VkRect2DHelper> pScissors) {
			ArgumentContainerArrayAttachment argumentContainerArrayAttachment = new ArgumentContainerArrayAttachment(
					pScissors.stream().map(helper -> helper.build()).collect(Collectors.toList()));
			argumentContainerArrayAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			this.pScissors = argumentContainerArrayAttachment;
		}

		/**
		 * Order: sType, pNext, flags, viewportCount, pViewports, scissorCount, pScissors.
		 */
		public @NonNull ArgumentContainerAttachment build() {
			@NonNull List<@NonNull FunctionCallArgumentDescriptor> members = new ArrayList<>();
			members.add(FunctionCallArgumentDescriptor.fromValue(sType));
			members.add(FunctionCallArgumentDescriptor.fromValue(pNext));
			members.add(FunctionCallArgumentDescriptor.fromValue(flags));
			members.add(FunctionCallArgumentDescriptor.fromValue(viewportCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(pViewports));
			members.add(FunctionCallArgumentDescriptor.fromValue(scissorCount));
			members.add(FunctionCallArgumentDescriptor.fromValue(pScissors));
			ArgumentContainerAttachment argumentContainerAttachment = new ArgumentContainerAttachment(members);
			argumentContainerAttachment.setOriginalPointerValue(Pointer.valueOf(0xdeadbeef));
			return argumentContainerAttachment;
		}

	}

}
