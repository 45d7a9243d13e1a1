/*
 * Lists ten kinds of generated GLES resource, such as buffers, textures and programs.
 */
package com.belbelio.mgd.core.analysis;

public enum GLESGeneratedResourceCounter {
    BUFFERS,
    FRAMEBUFFERS, 
    QUERIES,
    RENDERBUFFER, 
    SAMPLERS, 
    TEXTURES, 
    TRANSFORMFEEDBACKS,
    VERTEXARRAYS,
    SHADERS, 
    PROGRAMS
}
