/*
 * Turns the running totals in a trace's Counters into per-frame averages. updateStatistics reads
 * the counters and frame count from the model and stores the results in volatile fields, which the
 * getters read without locking. Until the first update all averages are 0.
 */
package com.belbelio.mgd.core.counters;

import com.belbelio.mgd.core.target.data.TraceDataModel;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Averages per frame of the {@link Counters} of a trace. They are worked out again on
 * {@link #updateStatistics()}, as the trace grows.
 */
public class PerFrameStatistics {

	private final @NonNull TraceDataModel model;

	/**
	 * Volatile so readers on other threads see each stored average; the four values are not read
	 * as one consistent set.
	 */
	private volatile double verticesPerFrame;
	private volatile double instancedVerticesPerFrame;
	private volatile double drawCallsPerFrame;
	private volatile double memoryAllocatedPerFrame;

	/**
	 * @param model the trace whose counters are averaged
	 */
	public PerFrameStatistics(final @NonNull TraceDataModel model) {
		this.model = model;
	}

	/**
	 * Works out the averages from the counters and the frame count as they are now. A trace
	 * without frames counts as one frame.
	 */
	public synchronized void updateStatistics() {
		final Counters counters = this.model.getCounters();
		// Holding the frame count as a double makes the divisions below fractional. Example: 3000
		// vertices over 0 frames gives 3000, and over 4 frames gives 750.
		final double frames = Math.max(1, this.model.getFrames().count());
		this.verticesPerFrame = counters.totalVertices / frames;
		this.instancedVerticesPerFrame = counters.totalInstancedVertices / frames;
		this.drawCallsPerFrame = counters.totalDrawCalls / frames;
		this.memoryAllocatedPerFrame = counters.totalMemoryAllocated / frames;
	}

	/** @return the average vertices drawn per frame */
	public double getVerticesPerFrame() {
		return this.verticesPerFrame;
	}

	/** @return the average vertices drawn per frame counting each instance */
	public double getInstancedVerticesPerFrame() {
		return this.instancedVerticesPerFrame;
	}

	/** @return the average draw calls per frame */
	public double getDrawCallsPerFrame() {
		return this.drawCallsPerFrame;
	}

	/** @return the average bytes allocated per frame */
	public double getMemoryAllocatedPerFrame() {
		return this.memoryAllocatedPerFrame;
	}
}
