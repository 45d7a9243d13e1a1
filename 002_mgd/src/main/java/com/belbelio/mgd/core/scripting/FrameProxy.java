/*
 * Wraps a trace frame for scripts, delegating the index, call-range, call-count and feature
 * queries straight to the frame. Its render passes are wrapped in RenderPassProxy objects built by
 * a LazyObjectGenerator, and the list is filled only for traces holding EGL or GLES data. Two
 * frame proxies count as equal only when both the frame and the owning process proxy are equal.
 */
package com.belbelio.mgd.core.scripting;

import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.data.FrameRenderPass;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.util.LazyObjectGenerator;
import com.belbelio.mgd.core.util.NullUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

@SuppressWarnings("restriction")
public class FrameProxy implements ProxyObject {
	
	private final @NonNull Frame frame;
	private final @NonNull LazyObjectGenerator<@NonNull List<@NonNull RenderPassProxy>> renderpasses;
	private final @NonNull ProcessProxy process;

	public FrameProxy(final @NonNull Frame frame, final @NonNull ProcessProxy process) {
		this.frame = frame;
		this.process = process;
		// The generator builds the list that getRenderPasses returns through renderpasses.get(),
		// one RenderPassProxy per FrameRenderPass in the frame's order.
		this.renderpasses = new LazyObjectGenerator<@NonNull List<@NonNull RenderPassProxy>>() {

			@Override
			@SuppressWarnings("null")
			protected @NonNull List<@NonNull RenderPassProxy> generateObject() {
				final TraceDataModel model = frame.getParentModel();
				// A trace containing neither EGL nor GLES yields the shared empty list, whatever
				// the frame's own render pass list holds.
				if (!model.containsEGL() && !model.containsGLES()) {
					return NullUtils.EMPTY_LIST;
				}
				final @NonNull List<@NonNull FrameRenderPass> renderPassList = frame.getRenderPassList();
				@NonNull List<@NonNull RenderPassProxy> retVal = new ArrayList<>(renderPassList.size());

				for (FrameRenderPass renderPass : renderPassList) {
					retVal.add(new RenderPassProxy(renderPass));
				}

				// Returned unmodifiable, so scripts cannot add or remove passes from the list
				// handed out by get().
				return NullUtils.neverNull(Collections.unmodifiableList(retVal));
			}
		};
	}

	public int getIndex() {
		return frame.getLabelIndex();
	}

	public int getFirstFunctionIndex() {
		return frame.getFirstFunctionIndex();
	}

	public int getLastFunctionIndex() {
		return frame.getLastFunctionIndex();
	}

	public @NonNull List<@NonNull RenderPassProxy> getRenderPasses() {
		return renderpasses.get();
	}

	public int getFunctionCallCount() {
		return frame.getApiCallCount();
	}

	public boolean featuresEnabled() {
		return frame.featuresEnabled();
	}

	@Override
	public boolean proxyEquals(@Nullable ProxyObject other) {
		if (other instanceof FrameProxy) {
			FrameProxy fp = (FrameProxy) other;
			// The same frame seen through a different process proxy is not equal.
			if (frame.equals(fp.frame) && process.equals(fp.process)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

}
