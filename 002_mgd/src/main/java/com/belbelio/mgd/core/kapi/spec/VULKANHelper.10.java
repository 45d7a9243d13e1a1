package com.belbelio.mgd.core.kapi.spec;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Groups spec helpers for Vulkan types; the only member here is the nested features helper, which
 * keeps no shared state, so each instance stands alone.
 */
public class VULKANHelper {

    /**
     * Helper class for {@link VkPhysicalDeviceFeatures}.
     * Holds each feature flag as a Long value, with a setter that reads the resolved value
     * from a constant or alias spec.
     */
    public static class VkPhysicalDeviceFeaturesHelper {

        /**
         * Every flag starts at 0 and keeps that value until its setter is called, so a flag that
         * no spec ever supplies reads as 0 rather than null. The neverNull wrapper only satisfies
         * the non-null annotation on a boxed value; the field stays non-null by contract from
         * construction onward.
         */
        private @NonNull Long robustBufferAccess = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long fullDrawIndexUint32 = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long imageCubeArray = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long independentBlend = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long geometryShader = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long tessellationShader = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long sampleRateShading = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long dualSrcBlend = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long logicOp = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long multiDrawIndirect = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long drawIndirectFirstInstance = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long depthClamp = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long depthBiasClamp = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long fillModeNonSolid = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long depthBounds = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long wideLines = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long largePoints = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long alphaToOne = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long multiViewport = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long samplerAnisotropy = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long textureCompressionETC2 = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long textureCompressionASTC_LDR = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long textureCompressionBC = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long occlusionQueryPrecise = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long pipelineStatisticsQuery = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long vertexPipelineStoresAndAtomics = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long fragmentStoresAndAtomics = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long shaderTessellationAndGeometryPointSize = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long shaderImageGatherExtended = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long shaderStorageImageExtendedFormats = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long shaderStorageImageMultisample = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long shaderStorageImageReadWithoutFormat = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long shaderStorageImageWriteWithoutFormat = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long shaderUniformBufferArrayDynamicIndexing = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long shaderSampledImageArrayDynamicIndexing = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long shaderStorageBufferArrayDynamicIndexing = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long shaderStorageImageArrayDynamicIndexing = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long shaderClipDistance = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long shaderCullDistance = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long shaderFloat64 = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long shaderInt64 = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long shaderInt16 = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long shaderResourceResidency = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long shaderResourceMinLod = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long sparseBinding = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long sparseResidencyBuffer = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long sparseResidencyImage2D = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long sparseResidencyImage3D = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long sparseResidency2Samples = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long sparseResidency4Samples = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long sparseResidency8Samples = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long sparseResidency16Samples = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long sparseResidencyAliased = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long variableMultisampleRate = NullUtils.neverNull(Long.valueOf(0));
        private @NonNull Long inheritedQueries = NullUtils.neverNull(Long.valueOf(0));

        /**
         * Every setter in this class follows one rule: it stores the spec's resolved value, not
         * the spec itself, so later changes to the spec object are not seen here. The spec
         * argument must be non-null. The resolved value is passed through neverNull before it is
         * stored, so the field keeps its non-null annotation; what happens when a spec has no
         * resolved value depends on neverNull and getResolvedValue. Calling a setter twice keeps
         * only the last value, and there is no check that the value is 0 or 1, so any long the
         * spec resolves to is kept as is.
         */
        public void setRobustBufferAccess(final @NonNull AbstractConstantOrAliasSpecExtended robustBufferAccess) {
            this.robustBufferAccess = NullUtils.neverNull(robustBufferAccess.getResolvedValue());
        }

        /**
         * Same pattern as the setter above; only the target field differs.
         */
        public void setFullDrawIndexUint32(final @NonNull AbstractConstantOrAliasSpecExtended fullDrawIndexUint32) {
            this.fullDrawIndexUint32 = NullUtils.neverNull(fullDrawIndexUint32.getResolvedValue());
        }

        public void setImageCubeArray(final @NonNull AbstractConstantOrAliasSpecExtended imageCubeArray) {
            this.imageCubeArray = NullUtils.neverNull(imageCubeArray.getResolvedValue());
        }

        public void setIndependentBlend(final @NonNull AbstractConstantOrAliasSpecExtended independentBlend) {
            this.independentBlend = NullUtils.neverNull(independentBlend.getResolvedValue());
        }

        public void setGeometryShader(final @NonNull AbstractConstantOrAliasSpecExtended geometryShader) {
            this.geometryShader = NullUtils.neverNull(geometryShader.getResolvedValue());
        }

        public void setTessellationShader(final @NonNull AbstractConstantOrAliasSpecExtended tessellationShader) {
            this.tessellationShader = NullUtils.neverNull(tessellationShader.getResolvedValue());
        }

        public void setSampleRateShading(final @NonNull AbstractConstantOrAliasSpecExtended sampleRateShading) {
            this.sampleRateShading = NullUtils.neverNull(sampleRateShading.getResolvedValue());
        }

        public void setDualSrcBlend(final @NonNull AbstractConstantOrAliasSpecExtended dualSrcBlend) {
            this.dualSrcBlend = NullUtils.neverNull(dualSrcBlend.getResolvedValue());
        }

        public void setLogicOp(final @NonNull AbstractConstantOrAliasSpecExtended logicOp) {
            this.logicOp = NullUtils.neverNull(logicOp.getResolvedValue());
        }

        public void setMultiDrawIndirect(final @NonNull AbstractConstantOrAliasSpecExtended multiDrawIndirect) {
            this.multiDrawIndirect = NullUtils.neverNull(multiDrawIndirect.getResolvedValue());
        }

        public void setDrawIndirectFirstInstance(final @NonNull AbstractConstantOrAliasSpecExtended drawIndirectFirstInstance) {
            this.drawIndirectFirstInstance = NullUtils.neverNull(drawIndirectFirstInstance.getResolvedValue());
        }

        public void setDepthClamp(final @NonNull AbstractConstantOrAliasSpecExtended depthClamp) {
            this.depthClamp = NullUtils.neverNull(depthClamp.getResolvedValue());
        }

        public void setDepthBiasClamp(final @NonNull AbstractConstantOrAliasSpecExtended depthBiasClamp) {
            this.depthBiasClamp = NullUtils.neverNull(depthBiasClamp.getResolvedValue());
        }

        public void setFillModeNonSolid(final @NonNull AbstractConstantOrAliasSpecExtended fillModeNonSolid) {
            this.fillModeNonSolid = NullUtils.neverNull(fillModeNonSolid.getResolvedValue());
        }

        public void setDepthBounds(final @NonNull AbstractConstantOrAliasSpecExtended depthBounds) {
            this.depthBounds = NullUtils.neverNull(depthBounds.getResolvedValue());
        }

        public void setWideLines(final @NonNull AbstractConstantOrAliasSpecExtended wideLines) {
            this.wideLines = NullUtils.neverNull(wideLines.getResolvedValue());
        }

        public void setLargePoints(final @NonNull AbstractConstantOrAliasSpecExtended largePoints) {
            this.largePoints = NullUtils.neverNull(largePoints.getResolvedValue());
        }

        public void setAlphaToOne(final @NonNull AbstractConstantOrAliasSpecExtended alphaToOne) {
            this.alphaToOne = NullUtils.neverNull(alphaToOne.getResolvedValue());
        }

        public void setMultiViewport(final @NonNull AbstractConstantOrAliasSpecExtended multiViewport) {
            this.multiViewport = NullUtils.neverNull(multiViewport.getResolvedValue());
        }

        public void setSamplerAnisotropy(final @NonNull AbstractConstantOrAliasSpecExtended samplerAnisotropy) {
            this.samplerAnisotropy = NullUtils.neverNull(samplerAnisotropy.getResolvedValue());
        }

        /**
         * Names with digits or underscores, as in this setter and the next one, match the field
         * names exactly; a rename must change the field and the setter together so that callers
         * keep finding them.
         */
        public void setTextureCompressionETC2(final @NonNull AbstractConstantOrAliasSpecExtended textureCompressionETC2) {
            this.textureCompressionETC2 = NullUtils.neverNull(textureCompressionETC2.getResolvedValue());
        }

        /**
         * Wrapped over two lines only for length; its behaviour matches the other setters.
         */
        public void setTextureCompressionASTC_LDR(
            final @NonNull AbstractConstantOrAliasSpecExtended textureCompressionASTC_LDR) {
            this.textureCompressionASTC_LDR = NullUtils.neverNull(textureCompressionASTC_LDR.getResolvedValue());
        }

        public void setTextureCompressionBC(final @NonNull AbstractConstantOrAliasSpecExtended textureCompressionBC) {
            this.textureCompressionBC = NullUtils.neverNull(textureCompressionBC.getResolvedValue());
        }

        public void setOcclusionQueryPrecise(final @NonNull AbstractConstantOrAliasSpecExtended occlusionQueryPrecise) {
            this.occlusionQueryPrecise = NullUtils.neverNull(occlusionQueryPrecise.getResolvedValue());
        }

        public void setPipelineStatisticsQuery(final @NonNull AbstractConstantOrAliasSpecExtended pipelineStatisticsQuery) {
            this.pipelineStatisticsQuery = NullUtils.neverNull(pipelineStatisticsQuery.getResolvedValue());
        }

        /**
         * Wrapped over two lines only for length; it stores the resolved value exactly as the
         * other setters do.
         */
        public void setVertexPipelineStoresAndAtomics(
            final @NonNull AbstractConstantOrAliasSpecExtended vertexPipelineStoresAndAtomics) {
            this.vertexPipelineStoresAndAtomics = NullUtils.neverNull(vertexPipelineStoresAndAtomics.getResolvedValue());
        }

        public void setFragmentStoresAndAtomics(final @NonNull AbstractConstantOrAliasSpecExtended fragmentStoresAndAtomics) {
            this.fragmentStoresAndAtomics = NullUtils.neverNull(fragmentStoresAndAtomics.getResolvedValue());
        }

        public void setShaderTessellationAndGeometryPointSize(
            final @NonNull AbstractConstantOrAliasSpecExtended shaderTessellationAndGeometryPointSize) {
            // The assignment is split across lines only for length; the resolved value is stored
            // unchanged.
            this.shaderTessellationAndGeometryPointSize =
                NullUtils.neverNull(shaderTessellationAndGeometryPointSize.getResolvedValue());
        }

        public void setShaderImageGatherExtended(final @NonNull AbstractConstantOrAliasSpecExtended shaderImageGatherExtended) {
            this.shaderImageGatherExtended = NullUtils.neverNull(shaderImageGatherExtended.getResolvedValue());
        }

        public void setShaderStorageImageExtendedFormats(
            final @NonNull AbstractConstantOrAliasSpecExtended shaderStorageImageExtendedFormats) {
            this.shaderStorageImageExtendedFormats = NullUtils.neverNull(shaderStorageImageExtendedFormats.getResolvedValue());
        }

        public void setShaderStorageImageMultisample(
            final @NonNull AbstractConstantOrAliasSpecExtended shaderStorageImageMultisample) {
            this.shaderStorageImageMultisample = NullUtils.neverNull(shaderStorageImageMultisample.getResolvedValue());
        }

        public void setShaderStorageImageReadWithoutFormat(
            final @NonNull AbstractConstantOrAliasSpecExtended shaderStorageImageReadWithoutFormat) {
            this.shaderStorageImageReadWithoutFormat = NullUtils.neverNull(shaderStorageImageReadWithoutFormat.getResolvedValue());
        }

        public void setShaderStorageImageWriteWithoutFormat(
            final @NonNull AbstractConstantOrAliasSpecExtended shaderStorageImageWriteWithoutFormat) {
            this.shaderStorageImageWriteWithoutFormat = NullUtils.neverNull(shaderStorageImageWriteWithoutFormat.getResolvedValue());
        }

        public void setShaderUniformBufferArrayDynamicIndexing(
            final @NonNull AbstractConstantOrAliasSpecExtended shaderUniformBufferArrayDynamicIndexing) {
            // The four dynamic-indexing setters that start here are separate fields with separate
            // setters; setting one never touches the others.
            this.shaderUniformBufferArrayDynamicIndexing =
                NullUtils.neverNull(shaderUniformBufferArrayDynamicIndexing.getResolvedValue());
        }

        public void setShaderSampledImageArrayDynamicIndexing(
            final @NonNull AbstractConstantOrAliasSpecExtended shaderSampledImageArrayDynamicIndexing) {
            this.shaderSampledImageArrayDynamicIndexing =
                NullUtils.neverNull(shaderSampledImageArrayDynamicIndexing.getResolvedValue());
        }

        public void setShaderStorageBufferArrayDynamicIndexing(
            final @NonNull AbstractConstantOrAliasSpecExtended shaderStorageBufferArrayDynamicIndexing) {
            this.shaderStorageBufferArrayDynamicIndexing =
                NullUtils.neverNull(shaderStorageBufferArrayDynamicIndexing.getResolvedValue());
        }

        public void setShaderStorageImageArrayDynamicIndexing(
            final @NonNull AbstractConstantOrAliasSpecExtended shaderStorageImageArrayDynamicIndexing) {
            this.shaderStorageImageArrayDynamicIndexing =
                NullUtils.neverNull(shaderStorageImageArrayDynamicIndexing.getResolvedValue());
        }

        public void setShaderClipDistance(final @NonNull AbstractConstantOrAliasSpecExtended shaderClipDistance) {
            this.shaderClipDistance = NullUtils.neverNull(shaderClipDistance.getResolvedValue());
        }

        public void setShaderCullDistance(final @NonNull AbstractConstantOrAliasSpecExtended shaderCullDistance) {
            this.shaderCullDistance = NullUtils.neverNull(shaderCullDistance.getResolvedValue());
        }

        public void setShaderFloat64(final @NonNull AbstractConstantOrAliasSpecExtended shaderFloat64) {
            this.shaderFloat64 = NullUtils.neverNull(shaderFloat64.getResolvedValue());
        }

        public void setShaderInt64(final @NonNull AbstractConstantOrAliasSpecExtended shaderInt64) {
            this.shaderInt64 = NullUtils.neverNull(shaderInt64.getResolvedValue());
        }

        public void setShaderInt16(final @NonNull AbstractConstantOrAliasSpecExtended shaderInt16) {
            this.shaderInt16 = NullUtils.neverNull(shaderInt16.getResolvedValue());
        }

        public void setShaderResourceResidency(final @NonNull AbstractConstantOrAliasSpecExtended shaderResourceResidency) {
            this.shaderResourceResidency = NullUtils.neverNull(shaderResourceResidency.getResolvedValue());
        }

        public void setShaderResourceMinLod(final @NonNull AbstractConstantOrAliasSpecExtended shaderResourceMinLod) {
            this.shaderResourceMinLod = NullUtils.neverNull(shaderResourceMinLod.getResolvedValue());
        }

        /**
         * The sparse-residency setters from here down each write a single field. Setting
         * sparseBinding does not imply or clear any of the residency flags that follow it, so
         * callers must set each one they need.
         */
        public void setSparseBinding(final @NonNull AbstractConstantOrAliasSpecExtended sparseBinding) {
            this.sparseBinding = NullUtils.neverNull(sparseBinding.getResolvedValue());
        }

        public void setSparseResidencyBuffer(final @NonNull AbstractConstantOrAliasSpecExtended sparseResidencyBuffer) {
            this.sparseResidencyBuffer = NullUtils.neverNull(sparseResidencyBuffer.getResolvedValue());
        }

        public void setSparseResidencyImage2D(final @NonNull AbstractConstantOrAliasSpecExtended sparseResidencyImage2D) {
            this.sparseResidencyImage2D = NullUtils.neverNull(sparseResidencyImage2D.getResolvedValue());
        }

        public void setSparseResidencyImage3D(final @NonNull AbstractConstantOrAliasSpecExtended sparseResidencyImage3D) {
            this.sparseResidencyImage3D = NullUtils.neverNull(sparseResidencyImage3D.getResolvedValue());
        }

        public void setSparseResidency2Samples(final @NonNull AbstractConstantOrAliasSpecExtended sparseResidency2Samples) {
            this.sparseResidency2Samples = NullUtils.neverNull(sparseResidency2Samples.getResolvedValue());
        }

        public void setSparseResidency4Samples(final @NonNull AbstractConstantOrAliasSpecExtended sparseResidency4Samples) {
            this.sparseResidency4Samples = NullUtils.neverNull(sparseResidency4Samples.getResolvedValue());
        }

        public void setSparseResidency8Samples(final @NonNull AbstractConstantOrAliasSpecExtended sparseResidency8Samples) {
            this.sparseResidency8Samples = NullUtils.neverNull(sparseResidency8Samples.getResolvedValue());
        }

        public void setSparseResidency16Samples(final @NonNull AbstractConstantOrAliasSpecExtended sparseResidency16Samples) {
            this.sparseResidency16Samples = NullUtils.neverNull(sparseResidency16Samples.getResolvedValue());
        }

        public void setSparseResidencyAliased(final @NonNull AbstractConstantOrAliasSpecExtended sparseResidencyAliased) {
            this.sparseResidencyAliased = NullUtils.neverNull(sparseResidencyAliased.getResolvedValue());
        }

        public void setVariableMultisampleRate(final @NonNull AbstractConstantOrAliasSpecExtended variableMultisampleRate) {
            this.variableMultisampleRate = NullUtils.neverNull(variableMultisampleRate.getResolvedValue());
        }

        /**
         * This is the last feature setter. A new feature needs both a field defaulting to 0 above
         * and a matching setter here, or it will silently stay at 0.
         */
        public void setInheritedQueries(final @NonNull AbstractConstantOrAliasSpecExtended inheritedQueries) {
            this.inheritedQueries = NullUtils.neverNull(inheritedQueries.getResolvedValue());
        }
    }
}
