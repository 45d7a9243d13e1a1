/*
 * A timeline overlay node that carries a renderpass style class and a per-context CSS
 * pseudo-class.
 */
package com.belbelio.mgd.ui.views.timeline;

import com.belbelio.mgd.ui.views.widgets.GraphicsContextStyleMapper;

import javafx.css.PseudoClass;

/**
 * A Simple overlay node
 */
@SuppressWarnings({"nls"})
class RenderpassTimelineOverlayNode extends TimelineOverlayNode {
	public RenderpassTimelineOverlayNode(final long contextId) {
		// Turning on the context's pseudo-class lets stylesheets style the overlay per graphics
		// context.
		PseudoClass contextStyle = GraphicsContextStyleMapper.getContextPseudoClass(contextId);
		getStyleClass().add("renderpass-timeline-overlay-node");
		pseudoClassStateChanged(contextStyle, true);
	}
}
