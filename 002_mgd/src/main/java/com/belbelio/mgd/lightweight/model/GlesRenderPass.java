/*
 * Holds the calls of one GLES render pass, which FunctionCallContainer supplies, together with the
 * framebuffer they draw to and the call that opened the pass. The completion flag starts false and
 * is only ever set to true.
 */
package com.belbelio.mgd.lightweight.model;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferAsset;
import com.belbelio.mgd.lightweight.util.FunctionCallContainer;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * A GLES render pass: the draw calls of a context made while one draw framebuffer stays bound.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public final class GlesRenderPass extends FunctionCallContainer {

	private final GlFramebufferAsset drawFramebuffer;

	private final FunctionCall creatingFunction;

	// Volatile, so a thread reading isComplete sees the flag without taking a lock, even when
	// another thread sets it. Nothing ever sets it back to false, so once a pass is complete it
	// stays complete.
	private volatile boolean complete = false;

	/**
	 * @param context the context the pass belongs to (not kept: the context holds its passes)
	 * @param drawFramebuffer the framebuffer drawn to
	 * @param creatingFunction the call that started the pass
	 */
	public GlesRenderPass(GlesContext context, GlFramebufferAsset drawFramebuffer, FunctionCall creatingFunction) {
		this.drawFramebuffer = drawFramebuffer;
		this.creatingFunction = creatingFunction;
	}

	public FunctionCall getCreatingFunction() {
		return this.creatingFunction;
	}

	public GlFramebufferAsset getDrawFramebuffer() {
		return this.drawFramebuffer;
	}

	/**
	 * @return true once a later pass has started or the trace has ended
	 */
	public boolean isComplete() {
		return this.complete;
	}

	/**
	 * Marks the pass as finished: no more calls are added to it
	 */
	public void setComplete() {
		this.complete = true;
	}
}
