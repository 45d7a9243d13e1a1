/*
 * Declares a fixed catalogue of telemetry keys and nothing else: there are no methods and no
 * mutable state, only public static final TrackingKey fields that other code hands to the
 * analytics layer. Each key is built from four parts: a key type (LONG, STRING, BOOL or PREFIX), a
 * value type (COUNT, VALUE or MAX), a group string and a name. Each key also carries a
 * TrackingKeyMetadata annotation that says when it is sent and what it means. Three private group
 * strings split the keys into user actions, trace contents and user-triggered ADB tasks.
 */
package com.belbelio.mgd.core.analysis;

import com.belbelio.analytics.TrackingKey;
import com.belbelio.analytics.TrackingKeyMetadata;
import com.belbelio.analytics.TrackingKeyType;
import com.belbelio.analytics.TrackingKeyValueType;

/**
 * Defines MGD specific telemetry keys that will be used to report telemetry events.
 */
public class MGDTrackingKeys {
  /**
   * Group string passed as the third constructor argument of all eighteen action keys below, so
   * changing it renames the group of every one of them at once. Java rejects a simple-name
   * reference to a static field from an initializer placed above that field's declaration, so this
   * constant must stay ahead of the keys that use it.
   */
  private static final String ACTION = "action";
  /**
   * The four connect keys are LONG counters sent PER_SESSION, while most feature-usage action keys
   * further down are sent PER_TRACE. The annotation, not the group string, sets the timing, so one
   * group can mix both.
   */
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_SESSION,
      description = "Tracks the number of times "
                    + "an Android device was successfully connected to using the device manager")
  public static final TrackingKey ACTION_CONNECT_TO_ANDROID =
      new TrackingKey(TrackingKeyType.LONG, TrackingKeyValueType.COUNT, ACTION,
          "connect_to_android");
  /**
   * Counts successful connections by IP address under its own name, apart from the Android and
   * Linux counts, so each connection route is tallied separately.
   */
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_SESSION,
      description = "Tracks the number of times "
                    + "an IP address was successfully connected to using the device manager")
  public static final TrackingKey ACTION_CONNECT_TO_IP =
      new TrackingKey(TrackingKeyType.LONG, TrackingKeyValueType.COUNT, ACTION,
          "connect_to_ip");
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_SESSION,
      description = "Tracks the number of times "
                    + "a Linux device was successfully connected to using the device manager")
  public static final TrackingKey ACTION_CONNECT_TO_LINUX =
      new TrackingKey(TrackingKeyType.LONG, TrackingKeyValueType.COUNT, ACTION,
          "connect_to_linux");
  /**
   * Counts connections to the last device made through the connect button. Its description
   * separates this route from the three device-manager connections above.
   */
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_SESSION,
      description = "Tracks the number of times "
                    + "the last device was successfully connected to using the connect button")
  public static final TrackingKey ACTION_CONNECT_TO_LAST_DEVICE =
      new TrackingKey(TrackingKeyType.LONG, TrackingKeyValueType.COUNT, ACTION,
          "connect_to_last_device");

  /**
   * PREFIX with COUNT: the description speaks of each kind of override, so this one key stands for
   * a family of counters, one per override kind, rather than a single total. The reported name
   * add_override_count differs from the field name, and it is the string argument, not the field
   * name, that the key carries.
   */
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_TRACE,
      description = "Tracks the number of times "
                    + "each kind of frame override is used")
  public static final TrackingKey ACTION_CREATE_OVERRIDE_COUNT =
      new TrackingKey(TrackingKeyType.PREFIX, TrackingKeyValueType.COUNT, ACTION,
          "add_override_count");

  /**
   * From here the action keys switch to PER_TRACE, so these feature-usage counts are tied to a
   * trace rather than to the whole session.
   */
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_TRACE,
      description = "Tracks the number of times the frame capture feature was used")
  public static final TrackingKey ACTION_ENABLE_FRAME_CAPTURE =
      new TrackingKey(TrackingKeyType.LONG, TrackingKeyValueType.COUNT, ACTION,
          "enable_frame_capture");

  /**
   * Counts frame replays. Replay with capture has its own key just below.
   */
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_TRACE,
      description = "Tracks the number of times the frame replay feature was used")
  public static final TrackingKey ACTION_REPLAY_FRAME =
      new TrackingKey(TrackingKeyType.LONG, TrackingKeyValueType.COUNT, ACTION, "replay_frame");

  /**
   * Separate name from replay_frame. Nothing in this class links the two counters, so any relation
   * between them depends on the code that reports them.
   */
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_TRACE,
      description = "Tracks the number of times the frame replay with capture feature was used")
  public static final TrackingKey ACTION_REPLAY_FRAME_WITH_CAPTURE =
      new TrackingKey(TrackingKeyType.LONG, TrackingKeyValueType.COUNT, ACTION,
          "replay_frame_with_capture");

  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_TRACE,
      description = "Tracks the number of times "
                    + "additional framebuffer attachment capturing was enabled")
  public static final TrackingKey ACTION_ENABLE_CAPTURE_ALL_FRAMEBUFFER_ATTACHMENTS =
      new TrackingKey(TrackingKeyType.LONG, TrackingKeyValueType.COUNT, ACTION,
          "enable_capture_all_framebuffer_attachments");

  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_TRACE,
      description = "Tracks the number of times the fragment count feature was used")
  public static final TrackingKey ACTION_ENABLE_FRAGMENT_COUNT =
      new TrackingKey(TrackingKeyType.LONG, TrackingKeyValueType.COUNT, ACTION,
          "enable_fragment_count");

  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_TRACE,
      description = "Tracks the number of times the overdraw feature was used")
  public static final TrackingKey ACTION_ENABLE_OVERDRAW =
      new TrackingKey(TrackingKeyType.LONG, TrackingKeyValueType.COUNT, ACTION, "enable_overdraw");

  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_TRACE,
      description = "Tracks the number of times the shadermap feature was used")
  public static final TrackingKey ACTION_ENABLE_SHADERMAP =
      new TrackingKey(TrackingKeyType.LONG, TrackingKeyValueType.COUNT, ACTION, "enable_shadermap");

  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_TRACE,
      description = "Tracks the number of times the filmstrip mode feature was used")
  public static final TrackingKey ACTION_ENABLE_FILMSTRIP_COUNT =
      new TrackingKey(TrackingKeyType.LONG, TrackingKeyValueType.COUNT, ACTION,
          "enable_filmstrip_count");

  /**
   * STRING with VALUE rather than LONG with COUNT: this key records a value for the download-link
   * click instead of tallying clicks. It is sent PER_SESSION like the connect keys.
   */
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_SESSION,
      description = "Tracks if the user clicked the download link in the update available popup")
  public static final TrackingKey ACTION_DOWNLOAD_UPDATE_SELECTED =
      new TrackingKey(TrackingKeyType.STRING, TrackingKeyValueType.VALUE, ACTION,
          "user_clicked_updated_version_download_link");

  /**
   * Paired with the download key above and built the same way, so the two popup outcomes are
   * separate keys rather than two values of one key.
   */
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_SESSION,
      description = "Tracks if the user clicked the block link in the update available popup")
  public static final TrackingKey ACTION_DOWNLOAD_UPDATE_BLOCKED =
      new TrackingKey(TrackingKeyType.STRING, TrackingKeyValueType.VALUE, ACTION,
          "user_clicked_updated_version_block_link");

  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_TRACE,
      description = "Tracks number of times user uses 'Open Documentation' feature")
  public static final TrackingKey ACTION_OPEN_DOCUMENTATION =
      new TrackingKey(TrackingKeyType.LONG, TrackingKeyValueType.COUNT, ACTION,
          "open_documentation");

  /**
   * The reported name adds a _feature suffix that the field name lacks. Searches for the reported
   * string must use this longer form.
   */
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_TRACE,
      description =
          "Tracks the number of times the state diff is used")
  public static final TrackingKey ACTION_USE_STATE_DIFF =
      new TrackingKey(TrackingKeyType.LONG, TrackingKeyValueType.COUNT, ACTION,
          "use_state_diff_feature");

  /**
   * The description speaks of when the feature is used, but the key is LONG/COUNT like the other
   * usage keys, so it tallies uses.
   */
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_TRACE,
      description =
          "Tracks when GPUVerify feature is used")
  public static final TrackingKey ACTION_USE_GPU_VERIFY =
      new TrackingKey(TrackingKeyType.LONG, TrackingKeyValueType.COUNT, ACTION, "use_gpu_verify");

  /**
   * Group string for the trace keys. Every key from here up to the ADB group uses it, and every
   * one of them is sent PER_TRACE. Like ACTION, it must be declared above its first use.
   */
  private static final String TRACE = "trace";
  /**
   * STRING/VALUE records one text value per trace, here the kind of live target, rather than a
   * count.
   */
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_TRACE,
      description = "Tracks the type of live target connected to (Android, Linux)")
  public static final TrackingKey TRACE_TARGET_TYPE =
      new TrackingKey(TrackingKeyType.STRING, TrackingKeyValueType.VALUE, TRACE,
          "live_target_type");
  /**
   * Keys named live_ describe a trace being created from a live target, while the read_ keys
   * further down describe a trace opened from a file. The same facts, such as vendor and renderer,
   * therefore appear under two names depending on where the trace came from.
   */
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_TRACE,
      description = "Tracks the GPU vendor identifier for a newly created trace.")
  public static final TrackingKey TRACE_LIVE_VENDOR_ID =
      new TrackingKey(TrackingKeyType.STRING, TrackingKeyValueType.VALUE, TRACE, "live_vendor_id");
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_TRACE,
      description = "Tracks the GPU renderer identifier (a hardware configuration) for a newly"
                    + " created trace.")
  public static final TrackingKey TRACE_LIVE_RENDERER_ID =
      new TrackingKey(TrackingKeyType.STRING, TrackingKeyValueType.VALUE, TRACE,
          "live_renderer_id");
  /**
   * PREFIX/COUNT gives one counter per process configuration, each holding the number of function
   * calls made under that configuration in the new trace.
   */
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_TRACE,
      description = "Tracks the number of function calls each process configuration was used for in"
                    + " a newly created trace.")
  public static final TrackingKey TRACE_LIVE_PROCESS_CONFIGURATION =
      new TrackingKey(TrackingKeyType.PREFIX, TrackingKeyValueType.COUNT, TRACE,
          "live_process_config");
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_TRACE,
      description = "Tracks the version number of a trace")
  public static final TrackingKey TRACE_LIVE_VERSION =
      new TrackingKey(TrackingKeyType.STRING, TrackingKeyValueType.VALUE, TRACE, "live_version");
  /**
   * The gles_*_use_count keys that follow are PREFIX families with one entry per GL enum value,
   * such as GL_ARRAY_BUFFER, so a new buffer target needs no new field here.
   */
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_TRACE,
      description = "Tracks the numbers of uses of each OpenGL ES buffer target (GL_ARRAY_BUFFER, "
                    + "etc.)")
  public static final TrackingKey TRACE_GLES_BUFFER_TARGET_USE_TOTAL = new TrackingKey(
      TrackingKeyType.PREFIX, TrackingKeyValueType.COUNT, TRACE, "gles_buffer_target_use_count");
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_TRACE,
      description = "Tracks the numbers of uses of each OpenGL ES FBO attachment point "
                    + "(GL_COLOR_ATTACHMENT0, etc.)")
  public static final TrackingKey TRACE_GLES_FBO_ATTACHMENT_POINT_USE_TOTAL =
      new TrackingKey(TrackingKeyType.PREFIX, TrackingKeyValueType.COUNT, TRACE,
          "gles_fbo_attachment_point_use_count");
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_TRACE,
      description =
          "Tracks the numbers of uses of each OpenGL ES FBO attachment target "
          + "(GL_RENDERBUFFER, GL_TEXTURE2D, etc.)")
  public static final TrackingKey TRACE_GLES_FBO_ATTACHMENT_TYPE_USE_TOTAL =
      new TrackingKey(TrackingKeyType.PREFIX, TrackingKeyValueType.COUNT, TRACE,
          "gles_fbo_attachment_type_use_count");
  /**
   * Width, height and area are three independent MAX keys, so their peaks need not come from one
   * FBO. For FBOs of 4000×10 and 100×2000, the largest width is 4000 and the largest height is
   * 2000. The largest area is 200000, not 4000×2000 = 8000000.
   */
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_TRACE,
      description = "Tracks the largest width of an FBO encountered")
  public static final TrackingKey TRACE_GLES_FBO_DIMENSIONS_LARGEST_WIDTH =
      new TrackingKey(TrackingKeyType.LONG, TrackingKeyValueType.MAX, TRACE,
          "gles_fbo_dimensions_largest_width");
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_TRACE,
      description = "Tracks the largest height of an FBO encountered")
  public static final TrackingKey TRACE_GLES_FBO_DIMENSIONS_LARGEST_HEIGHT =
      new TrackingKey(TrackingKeyType.LONG, TrackingKeyValueType.MAX, TRACE,
          "gles_fbo_dimensions_largest_height");
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_TRACE,
      description = "Tracks the largest overall area of an FBO encountered")
  public static final TrackingKey TRACE_GLES_FBO_DIMENSIONS_LARGEST_AREA =
      new TrackingKey(TrackingKeyType.LONG, TrackingKeyValueType.MAX, TRACE,
          "gles_fbo_dimensions_largest_area");
  /**
   * Reported as number_of_generated, without the gles_ prefix its neighbours use. Its description
   * gives one counter per resource type created (textures, shaders, sync objects).
   */
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_TRACE,
      description = "Tracks the numbers of each type of OpenGL ES resource created (Textures, "
                    + "Shaders, Sync Objects, etc.)")
  public static final TrackingKey TRACE_GLES_CREATED_RESOURCE_ACCUMULATOR =
      new TrackingKey(TrackingKeyType.PREFIX, TrackingKeyValueType.COUNT, TRACE,
          "number_of_generated");
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_TRACE,
      description = "Tracks the numbers of uses of each OpenGL ES draw mode (GL_TRIANGLES, etc.)")
  public static final TrackingKey TRACE_GLES_DRAW_MODE_USE_TOTAL =
      new TrackingKey(TrackingKeyType.PREFIX, TrackingKeyValueType.COUNT, TRACE,
          "gles_draw_mode_use_count");
  /**
   * LONG/MAX keeps the highest cycle total seen for any single shader rather than a sum across
   * shaders.
   */
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_TRACE,
      description = "Tracks the largest total shader cycles for any shader")
  public static final TrackingKey TRACE_GLES_SHADER_LARGEST_CYCLES =
      new TrackingKey(TrackingKeyType.LONG, TrackingKeyValueType.MAX, TRACE,
          "largest_shader_cycles");
  /**
   * PREFIX combined with MAX is a family of maxima: one entry per name appended to the prefix,
   * each keeping the largest value reported for it.
   */
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_TRACE,
      description = "Tracks the largest overall area of any texture encountered")
  public static final TrackingKey TRACE_GLES_TEXTURE_DIMENSION_LARGEST =
      new TrackingKey(TrackingKeyType.PREFIX, TrackingKeyValueType.MAX, TRACE,
          "gles_texture_dimension_largest");
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_TRACE,
      description = "Tracks the numbers of uses of each OpenGL ES texture format used (GL_RGBA8, "
                    + "etc.)")
  public static final TrackingKey TRACE_GLES_TEXTURE_FORMAT_USE_TOTAL =
      new TrackingKey(TrackingKeyType.PREFIX, TrackingKeyValueType.MAX, TRACE,
          "gles_texture_format_use_count");
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_TRACE,
      description = "Tracks the numbers of uses of each OpenGL ES texture target used (GL_TEXTURE2D, "
                    + "etc.)")
  public static final TrackingKey TRACE_GLES_TEXTURE_TARGET_USE_TOTAL =
      new TrackingKey(TrackingKeyType.PREFIX, TrackingKeyValueType.MAX, TRACE,
          "gles_texture_target_use_count");
  /**
   * Read-side counterpart of live_vendor_id, filled for a trace that was opened rather than newly
   * created.
   */
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_TRACE,
      description = "Tracks the GPU identifier for an opened trace.")
  public static final TrackingKey TRACE_READ_VENDOR_ID =
      new TrackingKey(TrackingKeyType.STRING, TrackingKeyValueType.VALUE, TRACE, "read_vendor_id");
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_TRACE,
      description = "Tracks the GPU renderer identifier (a hardware configuration) for an opened"
                    + " trace.")
  public static final TrackingKey TRACE_READ_RENDERER_ID = new TrackingKey(
      TrackingKeyType.STRING, TrackingKeyValueType.VALUE, TRACE, "read_renderer_id");
  /**
   * PREFIX/COUNT grouped by version. Per the description, two OpenGL ES 3.0 contexts and one 2.0
   * context would give entries of 2 and 1 under this prefix.
   */
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_TRACE,
      description = "Tracks the numbers of each EGL context created, grouped by OpenGL ES version")
  public static final TrackingKey TRACE_GLES_API_VERSION = new TrackingKey(
      TrackingKeyType.PREFIX, TrackingKeyValueType.COUNT, TRACE, "gles_api_version");
  /**
   * Same shape as the OpenGL ES version key above, with Vulkan instances grouped by Vulkan API
   * version.
   */
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_TRACE,
      description = "Tracks the numbers of each Vulkan instance created, grouped by Vulkan API"
                    + " version")
  public static final TrackingKey TRACE_VULKAN_API_VERSION = new TrackingKey(
      TrackingKeyType.PREFIX, TrackingKeyValueType.COUNT, TRACE, "vulkan_api_version");
  /**
   * The largest_ keys here are LONG/MAX, so across reports each keeps the highest figure instead
   * of a running sum. Reports of 500, 1200 and 900 calls leave 1200.
   */
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_TRACE,
      description = "Tracks the total number of all function calls")
  public static final TrackingKey TRACE_LARGEST_CALL_COUNT = new TrackingKey(
      TrackingKeyType.LONG, TrackingKeyValueType.MAX, TRACE, "largest_call_count");
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_TRACE,
      description = "Tracks the largest number of vertices per frame")
  public static final TrackingKey TRACE_LARGEST_VERTICESPERFRAME = new TrackingKey(
      TrackingKeyType.LONG, TrackingKeyValueType.MAX, TRACE, "largest_verticesperframe_count");
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_TRACE,
      description = "Tracks the largest number of instanced vertices per frame")
  public static final TrackingKey TRACE_LARGEST_INSTANCEDVERTICESPERFRAME = new TrackingKey(
      TrackingKeyType.LONG, TrackingKeyValueType.MAX, TRACE, "largest_instancedverticesperframe_count");
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_TRACE,
      description = "Tracks the largest number of draw function calls in a single frame")
  public static final TrackingKey TRACE_LARGEST_DRAWCALLPERFRAME = new TrackingKey(
      TrackingKeyType.LONG, TrackingKeyValueType.MAX, TRACE, "largest_drawcallperframe_count");
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_TRACE,
      description = "Tracks the total number of frames")
  public static final TrackingKey TRACE_LARGEST_FRAME_COUNT = new TrackingKey(
      TrackingKeyType.LONG, TrackingKeyValueType.MAX, TRACE, "largest_frame_count");
  /**
   * LONG/COUNT rather than MAX: OpenCL contexts are tallied, not kept as a peak.
   */
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_TRACE,
      description = "Tracks the number of OpenCL contexts created")
  public static final TrackingKey TRACE_OPENCL_CONTEXT_COUNTER = new TrackingKey(
      TrackingKeyType.LONG, TrackingKeyValueType.COUNT, TRACE, "opencl_context_counter");
  /**
   * Version for a trace loaded from a saved file. live_version above covers a newly created trace.
   */
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_TRACE,
      description = "Tracks the version of the trace file loaded from a saved trace")
  public static final TrackingKey TRACE_FILE_READ_VERSION = new TrackingKey(
      TrackingKeyType.STRING, TrackingKeyValueType.VALUE, TRACE, "read_version");

  /**
   * Group string for the ADB task keys, which all share PER_USER_ADB_TASK timing, so the six keys
   * describe one task run together. It must stay declared above them.
   */
  private static final String USER_ADB_TASK = "user_adb_task";
  /**
   * BOOL/VALUE, the only BOOL key in the class: a single flag for whether the task succeeded.
   */
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_USER_ADB_TASK,
      description = "Tracks whether a user triggered ADB task succeeded or not")
  public static final TrackingKey USER_ADB_TASK_SUCCESS =
      new TrackingKey(TrackingKeyType.BOOL, TrackingKeyValueType.VALUE, USER_ADB_TASK,
          "succeeded");
  /**
   * STRING/VALUE whose description makes it conditional on an error, so a task that succeeds may
   * carry no value here.
   */
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_USER_ADB_TASK,
      description =
          "Tracks the error message (if there was one) of a user triggered ADB task")
  public static final TrackingKey USER_ADB_TASK_ERROR_MESSAGE =
      new TrackingKey(TrackingKeyType.STRING, TrackingKeyValueType.VALUE, USER_ADB_TASK,
          "error_message");
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_USER_ADB_TASK,
      description =
          "Tracks the description of a user triggered ADB task")
  public static final TrackingKey USER_ADB_TASK_DESCRIPTION =
      new TrackingKey(TrackingKeyType.STRING, TrackingKeyValueType.VALUE, USER_ADB_TASK,
          "description");
  /**
   * Manufacturer, model and SDK version together identify the device the task ran on. Manufacturer
   * and model are STRING keys.
   */
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_USER_ADB_TASK,
      description =
          "Tracks the manufacturer of the Android device that a user triggered ADB task ran on")
  public static final TrackingKey USER_ADB_TASK_DEVICE_MANUFACTURER =
      new TrackingKey(TrackingKeyType.STRING, TrackingKeyValueType.VALUE, USER_ADB_TASK,
          "device_manufacturer");
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_USER_ADB_TASK,
      description =
          "Tracks the model of the Android device that a user triggered ADB task ran on")
  public static final TrackingKey USER_ADB_TASK_DEVICE_MODEL =
      new TrackingKey(TrackingKeyType.STRING, TrackingKeyValueType.VALUE, USER_ADB_TASK,
          "device_model");
  /**
   * LONG/VALUE, unlike the other device fields, so the SDK version is supplied as a number rather
   * than as text.
   */
  @TrackingKeyMetadata(
      sentWhen = TrackingKeyMetadata.SentWhen.PER_USER_ADB_TASK,
      description =
          "Tracks the SDK version of the Android device that a user triggered ADB task ran on")
  public static final TrackingKey USER_ADB_TASK_DEVICE_SDK_VERSION =
      new TrackingKey(TrackingKeyType.LONG, TrackingKeyValueType.VALUE, USER_ADB_TASK,
          "device_sdk_version");
}
