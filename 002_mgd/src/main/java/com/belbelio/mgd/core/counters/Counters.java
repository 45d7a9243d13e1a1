package com.belbelio.mgd.core.counters;

/**
 * Running totals of a trace, added to by the counter handlers of {@link CountersProcessor} as calls
 * are read.
 */
public class Counters {

	/** The number of draw calls. */
	public volatile long totalDrawCalls;

	/** The number of vertices drawn, from the index counts of the draws. */
	public volatile long totalVertices;

	/** The number of vertices drawn counting each instance. */
	public volatile long totalInstancedVertices;

	/** The number of bytes of memory the traced application allocated for buffers and textures. */
	public volatile long totalMemoryAllocated;
}
