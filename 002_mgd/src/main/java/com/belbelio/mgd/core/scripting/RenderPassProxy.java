/*
 * Exposes one render pass of a frame to scripts. It wraps the pass, forwards index and call-range
 * queries, and compares proxies through the wrapped pass.
 */
package com.belbelio.mgd.core.scripting;

import com.belbelio.mgd.core.target.data.FrameRenderPass;
import com.belbelio.mgd.core.target.data.IFunctionCallRangeItem;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Script access to one render pass of a frame.
 */
public class RenderPassProxy implements ProxyObject {

	private final @NonNull FrameRenderPass renderPass;

	public RenderPassProxy(final @NonNull FrameRenderPass renderPass) {
		this.renderPass = renderPass;
	}

	/**
	 * @return The index of the render pass in its frame.
	 */
	public int getIndex() {
		// The index is the pass's label index.
		return renderPass.getLabelIndex();
	}

	/**
	 * @return The ranges of function call indexes making up the render pass.
	 */
	public @NonNull List<@NonNull IFunctionCallRangeItem> getFunctionCallRanges() {
		return renderPass.getFunctionCallRanges();
	}

	@Override
	public boolean proxyEquals(@Nullable ProxyObject other) {
		if (other instanceof RenderPassProxy) {
			// Two proxies count as the same when their wrapped passes are equal. Any other proxy
			// kind gives false, and so does null, because instanceof is false for null.
			return renderPass.equals(((RenderPassProxy) other).renderPass);
		}
		return false;
	}
}
