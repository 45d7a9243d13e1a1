/*
 * Lets callers act on the deepest element a navigation URI resolves to, through one visit overload
 * per depth. Each deeper default forwards to the next shallower overload with its last argument
 * dropped. A visitor therefore implements dontCare and overrides only the depths it cares about.
 */
package com.belbelio.mgd.core.navigation;

import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.data.FrameRenderPass;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.io.AbstractTarget;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Visits the most specific element a {@link NavigationUri} points at. A deeper case a visitor does not
 * override goes to the next shallower one (call, render pass, frame, model); the model case and an invalid URI
 * go to {@link #dontCare()}.
 *
 * @param <ReturnType> The result of the visit.
 */
public interface INavigationUriVisitor<ReturnType> {

	/** @return The result for every case not overridden. */
	ReturnType dontCare();

	/** @return The result for a missing or no longer valid URI. */
	default ReturnType invalid() {
		// Invalid URIs get the fallback result unless a visitor overrides this.
		return dontCare();
	}

	/** @return The result for a URI pointing at a process model. */
	default ReturnType visit(final @NonNull AbstractTarget target, final @NonNull TraceDataModel model) {
		// This is the shallowest case, so every depth a visitor does not handle ends up in
		// dontCare.
		return dontCare();
	}

	/** @return The result for a URI pointing at a frame. */
	default ReturnType visit(final @NonNull AbstractTarget target, final @NonNull TraceDataModel model,
			final @NonNull Frame frame) {
		return visit(target, model);
	}

	/** @return The result for a URI pointing at a render pass. */
	default ReturnType visit(final @NonNull AbstractTarget target, final @NonNull TraceDataModel model,
			final @NonNull Frame frame, final @NonNull FrameRenderPass renderPass) {
		return visit(target, model, frame);
	}

	/** @return The result for a URI pointing at a function call. */
	default ReturnType visit(final @NonNull AbstractTarget target, final @NonNull TraceDataModel model,
			final @NonNull Frame frame, final @NonNull FrameRenderPass renderPass, final @NonNull FunctionCall functionCall) {
		// Example: a visitor that overrides only the frame overload and is given a URI to a
		// function call passes through the call and render pass defaults, then runs its own frame
		// code.
		return visit(target, model, frame, renderPass);
	}
}
