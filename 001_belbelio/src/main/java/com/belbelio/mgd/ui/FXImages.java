/*
 * Holds the JavaFX icons shared across the UI as static constants, each loaded from a classpath
 * resource. All of them are built when the class is first initialized, so the first access to any
 * one field loads every image. The Image(String) constructor used here loads synchronously, so
 * that first access waits until all files are read and decoded. An Image can be shown in any
 * number of views at once, which lets every view reuse these instances.
 */
package com.belbelio.mgd.ui;

import javafx.scene.image.Image;

import org.eclipse.jdt.annotation.NonNull;

/**
 * If any Image constructor throws during static initialization, the whole class fails to
 * initialize. Every later access to FXImages then fails with NoClassDefFoundError, not just the
 * field with the bad path.
 */
public class FXImages {

    //General related images
    public static final @NonNull Image TILES_BG = new Image("/resources/tiles.png");

    // Frame related images
    public static final @NonNull Image FRAME = new Image("/resources/ai/mgdicon_frame.png");
    /**
     * Paths without a URL scheme are looked up on the classpath from its root, so these files must
     * sit under a resources folder at the root of the packaged classpath.
     */
    public static final @NonNull Image FRAME_NOT_COMPLETE = new Image(
            "/resources/ai/mgdicon_frame_not_frame_end_bound.png");
    public static final @NonNull Image CAPTURED_FRAME = new Image("/resources/ai/mgdicon_camera.png");
    public static final @NonNull Image OVERDRAW = new Image("/resources/ai/mgdicon_overdraw.png");
    /**
     * Several icons have a replay variant kept as a separate file, such as OVERDRAW and
     * OVERDRAW_REPLAY here; each pair loads two independent images.
     */
    public static final @NonNull Image OVERDRAW_REPLAY = new Image("/resources/ai/mgdicon_overdraw_replay.png");
    public static final @NonNull Image SHADER_MAP = new Image("/resources/ai/mgdicon_shadermap.png");
    public static final @NonNull Image SHADER_MAP_REPLAY = new Image("/resources/ai/mgdicon_shadermap_replay.png");
    public static final @NonNull Image FRAME_REPLAY = new Image("/resources/ai/mgdicon_replayframe.png");
    public static final @NonNull Image FRAME_REPLAY_CAPTURE = new Image("/resources/ai/mgdicon_replaycamera.png");
    public static final @NonNull Image FRAGMENT_COUNT = new Image("/resources/ai/mgdicon_fragmentcount.png");
    public static final @NonNull Image FRAGMENT_COUNT_REPLAY = new Image("/resources/ai/mgdicon_fragmentcount_replay.png");
    /**
     * FRAME_END, DRAW_CALL and the capture-all pair come from a different resource folder than the
     * frame icons above, which all sit under resources/ai.
     */
    public static final @NonNull Image FRAME_END = new Image("/resources/famfamfam/shape_move_backwards.png");
    public static final @NonNull Image DRAW_CALL = new Image("/resources/famfamfam/paintbrush.png");
    public static final @NonNull Image CAPTURE_ALL_ATTACHMENTS = new Image("/resources/famfamfam/customized/captureAllMode.png");
    public static final @NonNull Image CAPTURE_ALL_ATTACHMENTS_REPLAY = new Image("/resources/famfamfam/customized/captureAllMode_replay.png");

    // Annotation messages related images
    public static final @NonNull Image ERROR = new Image("/resources/famfamfam/exclamation.png");
    public static final @NonNull Image INFORMATION = new Image("/resources/famfamfam/information.png");
    /**
     * WARNING is loaded from error.png while ERROR is loaded from exclamation.png, so the file
     * names do not match the constant names.
     */
    public static final @NonNull Image WARNING = new Image("/resources/famfamfam/error.png");

    // Assets related images
    public static final @NonNull Image FILM = new Image("/resources/famfamfam/photo.png");
    /**
     * Singular and plural icons are separate files, as with FILM and FILMS, TEXTURE and TEXTURES,
     * IMAGE and IMAGES, and BUFFER and BUFFERS.
     */
    public static final @NonNull Image FILMS = new Image("/resources/famfamfam/photos.png");
    public static final @NonNull Image BUFFER_BINDING_POINTS = new Image("/resources/famfamfam/database_refresh.png");
    public static final @NonNull Image SHADER_VERTEX = new Image("/resources/famfamfam/page_white_vector.png");
    public static final @NonNull Image SHADER_FRAGMENT = new Image("/resources/famfamfam/page_white_paintbrush.png");
    public static final @NonNull Image SHADER_COMPUTE = new Image("/resources/famfamfam/page_white_gear.png");
    /**
     * Refers to the very same Image object as SHADER_COMPUTE, so a change to that field's path
     * changes both. It must stay declared after SHADER_COMPUTE, since a static field cannot read a
     * later field by simple name.
     */
    public static final @NonNull Image KERNEL_COMPUTE = SHADER_COMPUTE;
    /**
     * Loads the same file as SHADER_VERTEX but as a second Image object, so the two look identical
     * yet differ under == comparison.
     */
    public static final @NonNull Image SHADER_GEOMETRY = new Image("/resources/famfamfam/page_white_vector.png");
    /**
     * The tessellation icons, like the depth icons and CAPTURE_ALL_ATTACHMENTS, come from the
     * customized subfolder.
     */
    public static final @NonNull Image SHADER_TESS_CONTROL = new Image("/resources/famfamfam/customized/page_white_shape_handles_tess_control.png");
    public static final @NonNull Image SHADER_TESS_EVALUATION = new Image("/resources/famfamfam/customized/page_white_shape_handles_tess_eval.png");
    public static final @NonNull Image SHADERS = new Image("/resources/famfamfam/page_white_stack.png");
    public static final @NonNull Image PROGRAM = new Image("/resources/famfamfam/page_white_link.png");
    /**
     * PROGRAM_PIPELINE is loaded from its own resource folder, separate from the neighbouring
     * asset icons.
     */
    public static final @NonNull Image PROGRAM_PIPELINE = new Image("/resources/thenounproject/spigot.png");
    public static final @NonNull Image RENDERBUFFER = new Image("/resources/famfamfam/layout_content.png");
    public static final @NonNull Image TEXTURE = new Image("/resources/famfamfam/picture.png");
    public static final @NonNull Image TEXTURES = new Image("/resources/famfamfam/pictures.png");
    public static final @NonNull Image IMAGE = new Image("/resources/famfamfam/image.png");
    public static final @NonNull Image IMAGES = new Image("/resources/famfamfam/images.png");
    public static final @NonNull Image BUFFERS = new Image("/resources/famfamfam/databases.png");
    public static final @NonNull Image BUFFER = new Image("/resources/famfamfam/database.png");
    public static final @NonNull Image SAMPLER = new Image("/resources/famfamfam/color_swatch.png");
    public static final @NonNull Image VERTEX_ARRAY = new Image("/resources/famfamfam/shape_ungroup.png");
    public static final @NonNull Image TRANSFORM_FEEDBACK = new Image("/resources/famfamfam/arrow_rotate_clockwise.png");
    public static final @NonNull Image UNKNOWN = new Image("/resources/famfamfam/help.png");
    /**
     * SHADER_ATTRIBUTE and SHADER_UNIFORM differ only in bullet colour: blue for attributes,
     * orange for uniforms.
     */
    public static final @NonNull Image SHADER_ATTRIBUTE = new Image("/resources/famfamfam/bullet_blue.png");
    public static final @NonNull Image SHADER_UNIFORM = new Image("/resources/famfamfam/bullet_orange.png");

    // Attachments related images
    public static final @NonNull Image COLOUR_ATTACHMENT = new Image("/resources/famfamfam/color_wheel.png");
    public static final @NonNull Image DEPTH_ATTACHMENT = new Image("/resources/famfamfam/customized/depth.png");
    public static final @NonNull Image DEPTH_STENCIL_ATTACHMENT = new Image("/resources/famfamfam/customized/depth_stencil.png");
    public static final @NonNull Image STENCIL_ATTACHMENT = new Image("/resources/famfamfam/contrast.png");

    // Yes/No images
    public static final @NonNull Image TICK = new Image("/resources/famfamfam/tick.png");
    public static final @NonNull Image CROSS = new Image("/resources/famfamfam/cross.png");

    // Various images
    public static final @NonNull Image INTERESTING_FUNCTION_CALL = new Image("/resources/famfamfam/bullet_purple.png");
    public static final @NonNull Image CL_ENQUEUE_FUNCTION_CALL = new Image("/resources/famfamfam/calculator.png");
    public static final @NonNull Image MIDSTREAM_ATTACHMENT = new Image("/resources/famfamfam/link_go.png");
    public static final @NonNull Image DESCRIPTOR = new Image("/resources/famfamfam/table.png");
    public static final @NonNull Image BREADCRUMB_SEPARATOR = new Image("/resources/famfamfam/arrow_right.png");
    public static final @NonNull Image WRENCH_BLUE = new Image("/resources/famfamfam/wrench.png");
    public static final @NonNull Image WRENCH_ORANGE = new Image("/resources/famfamfam/wrench_orange.png");
    public static final @NonNull Image ANDROID_ROBOT = new Image("/resources/android/robot-xtiny.png");
    public static final @NonNull Image CONNECT = new Image("/resources/famfamfam/connect.png");
    public static final @NonNull Image DISCONNECT = new Image("/resources/famfamfam/disconnect.png");
    public static final @NonNull Image LOCK_OPEN = new Image("/resources/famfamfam/lock_open.png");
    public static final @NonNull Image TRACE_CONFIG = new Image("/resources/famfamfam/cog.png");
}
