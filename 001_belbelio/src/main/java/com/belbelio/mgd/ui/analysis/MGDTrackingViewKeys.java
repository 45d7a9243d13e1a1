/*
 * Holds one key object per view, each created once when the class loads from a fixed suffix string
 * ending in _view, so callers pass these shared constants rather than raw strings. Each key is
 * defined by its string, not by its constant name, and several strings differ from their names, so
 * never infer a string from a constant name.
 */
package com.belbelio.mgd.ui.analysis;

import com.belbelio.analytics.TrackingViewSuffix;

import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Names that can be used to reference views dynamically.
 */
@NonNullByDefault
public class MGDTrackingViewKeys
{
    public static final TrackingViewSuffix ASSETS = new TrackingViewSuffix("assets_view");
    public static final TrackingViewSuffix AUTOMATED_TRACE = new TrackingViewSuffix("automated_trace_view");
    public static final TrackingViewSuffix BOOKMARKS = new TrackingViewSuffix("bookmarks_view");
    public static final TrackingViewSuffix BUFFERS = new TrackingViewSuffix("buffers_view");
    public static final TrackingViewSuffix COMPUTE_SHADERS = new TrackingViewSuffix("compute_shaders_view");
    public static final TrackingViewSuffix CONSOLE = new TrackingViewSuffix("console_view");
    public static final TrackingViewSuffix DIAGNOSTICS = new TrackingViewSuffix("diagnostics_view");
    /**
     * The string here is trace_view, not editor_view, and changing it changes the key this
     * constant stands for.
     */
    public static final TrackingViewSuffix EDITOR = new TrackingViewSuffix("trace_view");
    /**
     * The suffix starts with draw_call, not function_call, and is used exactly as spelled here.
     */
    public static final TrackingViewSuffix FUNCTION_CALL_ADDITIONAL_INFORMATION = new TrackingViewSuffix("draw_call_infromation_view");
    public static final TrackingViewSuffix FUNCTION_CALL_ARGUMENTS = new TrackingViewSuffix("function_call_arguments_view");
    public static final TrackingViewSuffix FUNCTION_CALL_DOCUMENTATION = new TrackingViewSuffix("function_call_documentation_view");
    public static final TrackingViewSuffix FRAGMENT_SHADERS = new TrackingViewSuffix("fragment_shaders_view");
    public static final TrackingViewSuffix FRAME_OVERRIDES = new TrackingViewSuffix("frame_overrides_view");
    public static final TrackingViewSuffix FRAMEBUFFERS = new TrackingViewSuffix("framebuffers_view");
    public static final TrackingViewSuffix FRAME_CAPTURE = new TrackingViewSuffix("frame_capture_view");
    public static final TrackingViewSuffix GEOMETRY_SHADERS = new TrackingViewSuffix("geometry_shaders_view");
    public static final TrackingViewSuffix IMAGES = new TrackingViewSuffix("images_view");
    public static final TrackingViewSuffix OUTLINE = new TrackingViewSuffix("outline_view");
    public static final TrackingViewSuffix STATISTICS_CHARTS = new TrackingViewSuffix("statistics_charts_view");
    /**
     * This maps to the plain statistics_view suffix, while the chart and memory-report keys beside
     * it each add a qualifier.
     */
    public static final TrackingViewSuffix STATISTICS_GENERAL = new TrackingViewSuffix("statistics_view");
    public static final TrackingViewSuffix STATISTICS_MEMORY_REPORT = new TrackingViewSuffix("statistics_memrep_view");
    public static final TrackingViewSuffix TARGET_STATE = new TrackingViewSuffix("target_state_view");
    public static final TrackingViewSuffix TESS_CONTROL_SHADERS = new TrackingViewSuffix("tess_control_shaders_view");
    public static final TrackingViewSuffix TESS_EVAL_SHADERS = new TrackingViewSuffix("tess_eval_shaders_view");
    public static final TrackingViewSuffix TEXTURES = new TrackingViewSuffix("textures_view");
    /**
     * Unlike the other constants, this name already ends in VIEW, yet its string still has a
     * single _view ending.
     */
    public static final TrackingViewSuffix TIMELINE_VIEW = new TrackingViewSuffix("timeline_view");
    public static final TrackingViewSuffix TRACE_EXPLORER = new TrackingViewSuffix("trace_explorer_view");
    public static final TrackingViewSuffix TRACE_PROBLEMS = new TrackingViewSuffix("trace_problems_view");
    public static final TrackingViewSuffix UNIFORMS = new TrackingViewSuffix("uniforms_view");
    public static final TrackingViewSuffix VERTEX_ATTRIBUTES = new TrackingViewSuffix("vertex_attributes_view");
    /**
     * The geometry and indices keys extend the vertex_attributes_view suffix with one more word
     * each.
     */
    public static final TrackingViewSuffix VERTEX_ATTRIBUTES_GEOMETRY = new TrackingViewSuffix("vertex_attributes_geometry_view");
    public static final TrackingViewSuffix VERTEX_ATTRIBUTES_INDICES = new TrackingViewSuffix("vertex_attributes_indices_view");
    public static final TrackingViewSuffix VERTEX_SHADERS = new TrackingViewSuffix("vertex_shaders_view");

    /**
     * Declared apart from the list above, and its suffix carries a user_ prefix that the constant
     * name lacks.
     */
    public static final TrackingViewSuffix SCRIPTING = new TrackingViewSuffix("user_scripting_view");
}
