package com.belbelio.mgd.lightweight.model;

import com.belbelio.mgd.core.util.ICoreLoggingSource;

/**
 * The model of one API (EGL, GLES, OpenCL, Vulkan) within a traced process.
 */
public interface IApiModel extends ICoreLoggingSource {
}
