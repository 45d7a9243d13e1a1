/*
 * Collects usage statistics about captured traces and reports them through the inherited tracker
 * counters. getForModel hands out one provider per trace data model and caches it in a weakly
 * keyed map. Callers feed it call and frame totals, rounded per-frame averages, and the analyser's
 * per-category counters, which are written through setCountIfLarger or addToCount. The version and
 * detailed methods do nothing unless tracking is enabled, and most instance methods are
 * synchronized.
 */
package com.belbelio.mgd.core.analysis;

import com.belbelio.analytics.TrackingKey;
import com.belbelio.analytics.TrackingKeyType;
import com.belbelio.analytics.UsageStatsTracker;
import com.belbelio.analytics.UsageStatsTrackerBase;
import com.belbelio.mgd.core.counters.PerFrameStatistics;
import com.belbelio.mgd.core.state.GLESApiVersion;
import com.belbelio.mgd.core.state.VULKANApiVersion;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.kapi.AbstractConstantOrAliasSpec;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.Map;
import java.util.WeakHashMap;

import org.eclipse.jdt.annotation.NonNull;

public class TraceDataTrackingProvider extends UsageStatsTrackerBase {

	/**
	 * Keys are held weakly, so an entry disappears once its model is garbage collected; the map is
	 * only touched inside the synchronized getForModel.
	 */
	private final static @NonNull WeakHashMap<TraceDataModel, TraceDataTrackingProvider> modelToProviderMap =
			new WeakHashMap<TraceDataModel, TraceDataTrackingProvider>();
	/**
	 * Returns the cached provider for this model, or on the first request obtains one from
	 * UsageStatsTracker.get and stores it; synchronization keeps two threads from registering
	 * different providers for the same model.
	 */
	public static synchronized @NonNull TraceDataTrackingProvider getForModel(@NonNull TraceDataModel model) {
		TraceDataTrackingProvider result = modelToProviderMap.get(model);
		if (result == null) {
			result = (TraceDataTrackingProvider)UsageStatsTracker.get(TraceDataTrackingProvider.class);
			modelToProviderMap.put(model, result);
		}
		return result;
	}

	/**
	 * Requires a prefix key and a non-null version, checked only when assertions are enabled.
	 * Every character other than an ASCII letter or digit becomes an underscore before the version
	 * is used as the suffix, so "1.2-rc" is counted as "1_2_rc".
	 */
	public void incrementTraceVersionCounter(TrackingKey key, String version) {
		assert(key.keyType == TrackingKeyType.PREFIX);
		assert(version != null);
		if (isTrackingEnabled()) {
			version = version.replaceAll("[^0-9A-Za-z]", "_");
			incrementCount(key, version);
		}
	}

	public synchronized void trackCallCount(int count) {
		setCountIfLarger(MGDTrackingKeys.TRACE_LARGEST_CALL_COUNT, count);
	}

	public synchronized void trackFrameCount(int count) {
		setCountIfLarger(MGDTrackingKeys.TRACE_LARGEST_FRAME_COUNT, count);
	}

	public synchronized void trackStatistics(PerFrameStatistics statistics) {
		// Averages are converted to double and rounded to the nearest whole number before being
		// offered, so 12.5 draw calls per frame is recorded as 13.
		long drawcallsPerFrame = Math.round((double) statistics.getDrawCallsPerFrame());
		setCountIfLarger(MGDTrackingKeys.TRACE_LARGEST_DRAWCALLPERFRAME, drawcallsPerFrame);
		long instancedVerticesPerFrame = Math.round((double) statistics.getInstancedVerticesPerFrame());
		setCountIfLarger(MGDTrackingKeys.TRACE_LARGEST_INSTANCEDVERTICESPERFRAME, instancedVerticesPerFrame);
		long verticesPerFrame = Math.round((double) statistics.getVerticesPerFrame());
		setCountIfLarger(MGDTrackingKeys.TRACE_LARGEST_VERTICESPERFRAME, verticesPerFrame);
	}

	/**
	 * Each loop adds the analyser's counted values under one shared key, using the lowercased name
	 * of the version, resource, target, format or attachment as the suffix. Texture dimensions and
	 * the shader and framebuffer figures go through setCountIfLarger instead of being summed.
	 */
	public synchronized void trackDetailedStats(UsageAssetsAnalyser analyser) {
		assert(analyser != null);
		if (isTrackingEnabled()) {
			for (Map.Entry<GLESApiVersion, Integer> entry : analyser.getGlesContextApiVersionCounters()) {
				String suffix = entry.getKey().getName().toLowerCase();
				int value = entry.getValue();
				addToCount(MGDTrackingKeys.TRACE_GLES_API_VERSION, suffix, value);
			}

			// Every enum constant is reported here, whereas the map-based loops cover only the
			// entries the analyser returns.
			for (GLESGeneratedResourceCounter resource : GLESGeneratedResourceCounter.values()) {
				addToCount(MGDTrackingKeys.TRACE_GLES_CREATED_RESOURCE_ACCUMULATOR, resource.name().toLowerCase(), analyser.getGlesGeneratedResourceCounter(resource));
			}

			for (Map.Entry<AbstractConstantOrAliasSpecExtended, Integer> entry : analyser.getGlesBufferTargetUseCounters()) {
				String suffix = entry.getKey().getName().toLowerCase();
				int value = entry.getValue();
				addToCount(MGDTrackingKeys.TRACE_GLES_BUFFER_TARGET_USE_TOTAL, suffix, value);
			}
			for (Map.Entry<AbstractConstantOrAliasSpec, Integer> entry : analyser.getGlesDrawModeUseCounters()) {
				String suffix = entry.getKey().getName().toLowerCase();
				int value = entry.getValue();
				addToCount(MGDTrackingKeys.TRACE_GLES_DRAW_MODE_USE_TOTAL, suffix, value);
			}
			for (Map.Entry<AbstractConstantOrAliasSpecExtended, Integer> entry : analyser.getGlesTextureTargetUseCounters()) {
				String suffix = entry.getKey().getName().toLowerCase();
				int value = entry.getValue();
				addToCount(MGDTrackingKeys.TRACE_GLES_TEXTURE_TARGET_USE_TOTAL, suffix, value);
			}
			for (Map.Entry<AbstractConstantOrAliasSpecExtended, Integer> entry : analyser.getGlesTextureFormatUseCounters()) {
				String suffix = entry.getKey().getName().toLowerCase();
				int value = entry.getValue();
				addToCount(MGDTrackingKeys.TRACE_GLES_TEXTURE_FORMAT_USE_TOTAL, suffix, value);
			}

			// Only the largest value of each accumulator is used; its average and total are not
			// reported.
			for (GLESTextureDimension dimension : GLESTextureDimension.values()) {
				UsageAssetsAnalyser.AverageAndTotalAccumulator averageTotalLargest = analyser.getGlesTextureDimensionsDetails(dimension);
				setCountIfLarger(MGDTrackingKeys.TRACE_GLES_TEXTURE_DIMENSION_LARGEST, dimension.name().toLowerCase(), averageTotalLargest.getLargest());
			}

			for (Map.Entry<AbstractConstantOrAliasSpecExtended, Integer> entry : analyser.getGlesFramebufferAttachmentPointUseCounters()) {
				String suffix = entry.getKey().getName().toLowerCase();
				int value = entry.getValue();
				addToCount(MGDTrackingKeys.TRACE_GLES_FBO_ATTACHMENT_POINT_USE_TOTAL, suffix, value);
			}
			for (Map.Entry<AbstractConstantOrAliasSpecExtended, Integer> entry : analyser.getGlesFramebufferAttachmentTypeUseCounters()) {
				String suffix = entry.getKey().getName().toLowerCase();
				int value = entry.getValue();
				addToCount(MGDTrackingKeys.TRACE_GLES_FBO_ATTACHMENT_TYPE_USE_TOTAL, suffix, value);
			}

			addToCount(MGDTrackingKeys.TRACE_OPENCL_CONTEXT_COUNTER, analyser.getOpenclContextCounter());

			for (Map.Entry<VULKANApiVersion, Integer> entry : analyser.getVulkanInstanceApiVersionCounters()) {
				String suffix = entry.getKey().getName().toLowerCase();
				int value = entry.getValue();
				addToCount(MGDTrackingKeys.TRACE_VULKAN_API_VERSION, suffix, value);
			}

			// Shader cycles are rounded to a whole count; width and height come from the same
			// per-direction query, which is called once for each.
			setCountIfLarger(MGDTrackingKeys.TRACE_GLES_SHADER_LARGEST_CYCLES, Math.round(analyser.getLargestShaderCycles()));
			setCountIfLarger(MGDTrackingKeys.TRACE_GLES_FBO_DIMENSIONS_LARGEST_AREA, analyser.getLargestFBODimensionByArea().getArea());
			setCountIfLarger(MGDTrackingKeys.TRACE_GLES_FBO_DIMENSIONS_LARGEST_WIDTH, analyser.getLargestFBODimensionInEachDirection().getWidth());
			setCountIfLarger(MGDTrackingKeys.TRACE_GLES_FBO_DIMENSIONS_LARGEST_HEIGHT, analyser.getLargestFBODimensionInEachDirection().getHeight());
		}
	}

	@Override
	protected String getKey() {
		return "mgd-tracedata";
	}
}
