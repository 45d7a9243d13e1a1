package com.belbelio.mgd.core.pb.common;
import com.google.protobuf.Internal;

@SuppressWarnings("all")
public final class MgdProtosCommon {
  /**
   * Protobuf enum {@code FunctionCallTypeEnumProto}
   */
  public enum FunctionCallTypeEnumProto
      implements Internal.EnumLite {
    ;

    /**
     * <pre>
     * $ GLES-3.1_ext
     * </pre>
     */
    public static final int FCT_GLGETTEXPARAMETERIUIVEXT_VALUE = 257;
    /**
     * <pre>
     * void glGetTexParameterfv ( GLenum target, GLenum pname, GLfloat *params )
     * </pre>
     */
    public static final int FCT_GLGETTEXPARAMETERFV_VALUE = 258;
    /**
     * <pre>
     * void glGetTexParameteriv ( GLenum target, GLenum pname, GLint *params )
     * </pre>
     */
    public static final int FCT_GLGETTEXPARAMETERIV_VALUE = 259;
    /**
     * <pre>
     * $ GL_ANGLE_translated_shader_source
     * </pre>
     */
    public static final int FCT_GLGETTRANSLATEDSHADERSOURCEANGLE_VALUE = 260;
    /**
     * <pre>
     * void glGetUniformfv ( GLuint program, GLint location, GLfloat *params )
     * </pre>
     */
    public static final int FCT_GLGETUNIFORMFV_VALUE = 261;
    /**
     * <pre>
     * void glGetUniformiv ( GLuint program, GLint location, GLint *params )
     * </pre>
     */
    public static final int FCT_GLGETUNIFORMIV_VALUE = 262;
    /**
     * <pre>
     * void glGetVertexAttribPointerv ( GLuint index, GLenum pname, GLvoid **pointer )
     * </pre>
     */
    public static final int FCT_GLGETVERTEXATTRIBPOINTERV_VALUE = 263;
    /**
     * <pre>
     * void glGetVertexAttribfv ( GLuint index, GLenum pname, GLfloat *params )
     * </pre>
     */
    public static final int FCT_GLGETVERTEXATTRIBFV_VALUE = 264;
    /**
     * <pre>
     * void glGetVertexAttribiv ( GLuint index, GLenum pname, GLint *params )
     * </pre>
     */
    public static final int FCT_GLGETVERTEXATTRIBIV_VALUE = 265;
    /**
     * <pre>
     * $ GL_EXT_robustness
     * </pre>
     */
    public static final int FCT_GLGETNUNIFORMFVEXT_VALUE = 266;
    /**
     * <pre>
     * $ GL_KHR_robustness + GL_KHR_no_error_context 
     * </pre>
     */
    public static final int FCT_GLGETNUNIFORMFVKHR_VALUE = 267;
    public static final int FCT_GLGETNUNIFORMIVEXT_VALUE = 268;
    /**
     * <pre>
     * $ GL_KHR_robustness + GL_KHR_no_error_context
     * </pre>
     */
    public static final int FCT_GLGETNUNIFORMIVKHR_VALUE = 269;
    /**
     * <pre>
     * void glGetnUniformuiv(GLuint program, GLint location, GLsizei bufSize, 
     *    GLuint *params)
     * </pre>
     */
    public static final int FCT_GLGETNUNIFORMUIVKHR_VALUE = 270;
    /**
     * <pre>
     * GLboolean glIsBuffer ( GLuint buffer )
     * </pre>
     */
    public static final int FCT_GLISBUFFER_VALUE = 271;
    /**
     * <pre>
     * GLboolean glIsEnabled ( GLenum cap )
     * </pre>
     */
    public static final int FCT_GLISENABLED_VALUE = 272;
    /**
     * <pre>
     * GLboolean glIsEnabledi ( GLenum target, GLuint index )
     * </pre>
     */
    public static final int FCT_GLISENABLEDIEXT_VALUE = 273;
    /**
     * <pre>
     * $ GL_NV_fence
     * </pre>
     */
    public static final int FCT_GLISFENCENV_VALUE = 274;
    /**
     * <pre>
     * GLboolean glIsFramebuffer ( GLuint framebuffer )
     * </pre>
     */
    public static final int FCT_GLISFRAMEBUFFER_VALUE = 275;
    /**
     * <pre>
     * GLboolean glIsProgram ( GLuint program )
     * </pre>
     */
    public static final int FCT_GLISPROGRAM_VALUE = 276;
    /**
     * <pre>
     * $ GLES-3.1_ext
     * </pre>
     */
    public static final int FCT_GLISPROGRAMPIPELINEEXT_VALUE = 277;
    /**
     * <pre>
     * GLboolean glIsRenderbuffer ( GLuint renderbuffer )
     * </pre>
     */
    public static final int FCT_GLISRENDERBUFFER_VALUE = 278;
    /**
     * <pre>
     * GLboolean glIsShader ( GLuint shader )
     * </pre>
     */
    public static final int FCT_GLISSHADER_VALUE = 279;
    /**
     * <pre>
     * $ GL_APPLE_sync
     * </pre>
     */
    public static final int FCT_GLISSYNCAPPLE_VALUE = 280;
    /**
     * <pre>
     * GLboolean glIsTexture ( GLuint texture )
     * </pre>
     */
    public static final int FCT_GLISTEXTURE_VALUE = 281;
    /**
     * <pre>
     * $ GL_EXT_debug_label
     * </pre>
     */
    public static final int FCT_GLLABELOBJECTEXT_VALUE = 282;
    /**
     * <pre>
     * $ GL_EXT_map_buffer_range
     * </pre>
     */
    public static final int FCT_GLMAPBUFFERRANGEEXT_VALUE = 283;
    /**
     * <pre>
     * $ GL_OES_sample_shading
     * </pre>
     */
    public static final int FCT_GLMINSAMPLESHADINGOES_VALUE = 284;
    /**
     * <pre>
     * $ GL_EXT_multi_draw_arrays
     * </pre>
     */
    public static final int FCT_GLMULTIDRAWARRAYSEXT_VALUE = 285;
    /**
     * <pre>
     * $ GL_EXT_multi_draw_arrays
     * </pre>
     */
    public static final int FCT_GLMULTIDRAWELEMENTSEXT_VALUE = 286;
    /**
     * <pre>
     * $ GL_OES_fixed_point
     * </pre>
     */
    public static final int FCT_GLMULTITEXCOORD4XOES_VALUE = 287;
    /**
     * <pre>
     * void glNormal3xOES ( GLfixed nx, GLfixed ny, GLfixed nz )
     * </pre>
     */
    public static final int FCT_GLNORMAL3XOES_VALUE = 288;
    /**
     * <pre>
     * $ GL_KHR_debug
     * </pre>
     */
    public static final int FCT_GLOBJECTLABELKHR_VALUE = 289;
    public static final int FCT_GLOBJECTPTRLABELKHR_VALUE = 290;
    /**
     * <pre>
     * $ GL_EXT_tessellation_shader
     * </pre>
     */
    public static final int FCT_GLPATCHPARAMETERIEXT_VALUE = 291;
    /**
     * <pre>
     * $ GL_OES_point_size_array 
     * </pre>
     */
    public static final int FCT_GLPOINTSIZEPOINTEROES_VALUE = 292;
    /**
     * <pre>
     * $ GL_KHR_debug
     * </pre>
     */
    public static final int FCT_GLPOPDEBUGGROUPKHR_VALUE = 293;
    /**
     * <pre>
     * $ GL_EXT_primitive_bounding_box
     * </pre>
     */
    public static final int FCT_GLPRIMITIVEBOUNDINGBOXEXT_VALUE = 294;
    /**
     * <pre>
     * $ GLES-3.1_ext
     * </pre>
     */
    public static final int FCT_GLPROGRAMPARAMETERIEXT_VALUE = 295;
    /**
     * <pre>
     * void glProgramUniform1fEXT(GLuint program, GLint location, GLfloat v0)
     * </pre>
     */
    public static final int FCT_GLPROGRAMUNIFORM1FEXT_VALUE = 296;
    public static final int FCT_GLPROGRAMUNIFORM1FVEXT_VALUE = 297;
    public static final int FCT_GLPROGRAMUNIFORM1IEXT_VALUE = 298;
    public static final int FCT_GLPROGRAMUNIFORM1IVEXT_VALUE = 299;
    public static final int FCT_GLPROGRAMUNIFORM1UIEXT_VALUE = 300;
    public static final int FCT_GLPROGRAMUNIFORM1UIVEXT_VALUE = 301;
    public static final int FCT_GLPROGRAMUNIFORM2FEXT_VALUE = 302;
    public static final int FCT_GLPROGRAMUNIFORM2FVEXT_VALUE = 303;
    public static final int FCT_GLPROGRAMUNIFORM2IEXT_VALUE = 304;
    public static final int FCT_GLPROGRAMUNIFORM2IVEXT_VALUE = 305;
    public static final int FCT_GLPROGRAMUNIFORM2UIEXT_VALUE = 306;
    public static final int FCT_GLPROGRAMUNIFORM2UIVEXT_VALUE = 307;
    public static final int FCT_GLPROGRAMUNIFORM3FEXT_VALUE = 308;
    public static final int FCT_GLPROGRAMUNIFORM3FVEXT_VALUE = 309;
    public static final int FCT_GLPROGRAMUNIFORM3IEXT_VALUE = 310;
    public static final int FCT_GLPROGRAMUNIFORM3IVEXT_VALUE = 311;
    public static final int FCT_GLPROGRAMUNIFORM3UIEXT_VALUE = 312;
    public static final int FCT_GLPROGRAMUNIFORM3UIVEXT_VALUE = 313;
    public static final int FCT_GLPROGRAMUNIFORM4FEXT_VALUE = 314;
    public static final int FCT_GLPROGRAMUNIFORM4FVEXT_VALUE = 315;
    public static final int FCT_GLPROGRAMUNIFORM4IEXT_VALUE = 316;
    public static final int FCT_GLPROGRAMUNIFORM4IVEXT_VALUE = 317;
    public static final int FCT_GLPROGRAMUNIFORM4UIEXT_VALUE = 318;
    public static final int FCT_GLPROGRAMUNIFORM4UIVEXT_VALUE = 319;
    public static final int FCT_GLPROGRAMUNIFORMMATRIX2FVEXT_VALUE = 320;
    public static final int FCT_GLPROGRAMUNIFORMMATRIX2X3FVEXT_VALUE = 321;
    public static final int FCT_GLPROGRAMUNIFORMMATRIX2X4FVEXT_VALUE = 322;
    public static final int FCT_GLPROGRAMUNIFORMMATRIX3FVEXT_VALUE = 323;
    public static final int FCT_GLPROGRAMUNIFORMMATRIX3X2FVEXT_VALUE = 324;
    public static final int FCT_GLPROGRAMUNIFORMMATRIX3X4FVEXT_VALUE = 325;
    public static final int FCT_GLPROGRAMUNIFORMMATRIX4FVEXT_VALUE = 326;
    public static final int FCT_GLPROGRAMUNIFORMMATRIX4X2FVEXT_VALUE = 327;
    public static final int FCT_GLPROGRAMUNIFORMMATRIX4X3FVEXT_VALUE = 328;
    /**
     * <pre>
     * $ GL_KHR_debug
     * </pre>
     */
    public static final int FCT_GLPUSHDEBUGGROUPKHR_VALUE = 329;
    public static final int FCT_GLREADBUFFERINDEXEDEXT_VALUE = 330;
    /**
     * <pre>
     * $ GL_NV_read_buffer
     * </pre>
     */
    public static final int FCT_GLREADBUFFERNV_VALUE = 331;
    /**
     * <pre>
     * $ GL_EXT_robustness + GL_EXT_read_format_bgra
     * </pre>
     */
    public static final int FCT_GLREADNPIXELSEXT_VALUE = 332;
    /**
     * <pre>
     * $ GL_KHR_robustness + GL_KHR_no_error_context
     * </pre>
     */
    public static final int FCT_GLREADNPIXELSKHR_VALUE = 333;
    /**
     * <pre>
     * void glReleaseShaderCompiler ( void )
     * </pre>
     */
    public static final int FCT_GLRELEASESHADERCOMPILER_VALUE = 334;
    /**
     * <pre>
     * void glRenderbufferStorage ( GLenum target, GLenum internalformat, GLsizei width, GLsizei height )
     * </pre>
     */
    public static final int FCT_GLRENDERBUFFERSTORAGE_VALUE = 335;
    /**
     * <pre>
     * $ GL_ANGLE_framebuffer_multisample
     * </pre>
     */
    public static final int FCT_GLRENDERBUFFERSTORAGEMULTISAMPLEANGLE_VALUE = 336;
    /**
     * <pre>
     * void glRenderbufferStorageMultisampleAPPLE(GLenum target, GLsizei samples, GLenum internalformat,
     * GLsizei width, GLsizei height);
     * $ GL_APPLE_framebuffer_multisample
     * </pre>
     */
    public static final int FCT_GLRENDERBUFFERSTORAGEMULTISAMPLEAPPLE_VALUE = 337;
    /**
     * <pre>
     * void glRenderbufferStorageMultisampleEXT(GLenum target, GLsizei samples, GLenum internalformat,
     * GLsizei width, GLsizei height);
     * $ GL_EXT_multisampled_render_to_texture
     * </pre>
     */
    public static final int FCT_GLRENDERBUFFERSTORAGEMULTISAMPLEEXT_VALUE = 338;
    /**
     * <pre>
     * void glRenderbufferStorageMultisampleIMG(GLenum target, GLsizei samples, GLenum internalformat,  GLsizei width, GLsizei height)
     * $ GL_IMG_multisampled_render_to_texture
     * </pre>
     */
    public static final int FCT_GLRENDERBUFFERSTORAGEMULTISAMPLEIMG_VALUE = 339;
    /**
     * <pre>
     * void glRenderbufferStorageMultisampleNV(GLenum target, GLsizei samples, GLenum internalformat, GLsizei width, GLsizei height)
     * $ GL_NV_framebuffer_multisample
     * </pre>
     */
    public static final int FCT_GLRENDERBUFFERSTORAGEMULTISAMPLENV_VALUE = 340;
    /**
     * <pre>
     * $ GL_APPLE_framebuffer_multisample
     * </pre>
     */
    public static final int FCT_GLRESOLVEMULTISAMPLEFRAMEBUFFERAPPLE_VALUE = 341;
    public static final int FCT_GLSAMPLERPARAMETERIIVEXT_VALUE = 343;
    public static final int FCT_GLSAMPLERPARAMETERIUIVEXT_VALUE = 344;
    /**
     * <pre>
     * $ GL_AMD_performance_monitor
     * </pre>
     */
    public static final int FCT_GLSELECTPERFMONITORCOUNTERSAMD_VALUE = 345;
    /**
     * <pre>
     * $ GL_NV_fence
     * </pre>
     */
    public static final int FCT_GLSETFENCENV_VALUE = 346;
    /**
     * <pre>
     * void glShaderBinary( GLsizei n, const GLuint* shaders, GLenum binaryFormat, const GLvoid* binary, GLsizei length )
     * </pre>
     */
    public static final int FCT_GLSHADERBINARY_VALUE = 347;
    /**
     * <pre>
     * void glStartTilingQCOM( GLuint x, GLuint y, GLuint width, GLuint height, GLbitfield preserveMask);
     * $ GL_QCOM_tiled_rendering
     * </pre>
     */
    public static final int FCT_GLSTARTTILINGQCOM_VALUE = 348;
    /**
     * <pre>
     * void glStencilFunc ( GLenum func, GLint ref, GLuint mask )
     * </pre>
     */
    public static final int FCT_GLSTENCILFUNC_VALUE = 349;
    /**
     * <pre>
     * void glStencilMask ( GLuint mask )
     * </pre>
     */
    public static final int FCT_GLSTENCILMASK_VALUE = 350;
    /**
     * <pre>
     * void glStencilOp ( GLenum fail, GLenum zfail, GLenum zpass )
     * </pre>
     */
    public static final int FCT_GLSTENCILOP_VALUE = 351;
    /**
     * <pre>
     * $ GL_NV_fence
     * </pre>
     */
    public static final int FCT_GLTESTFENCENV_VALUE = 352;
    /**
     * <pre>
     * $ GL_EXT_texture_buffer
     * </pre>
     */
    public static final int FCT_GLTEXBUFFEREXT_VALUE = 353;
    /**
     * <pre>
     * $ GL_EXT_texture_buffer
     * </pre>
     */
    public static final int FCT_GLTEXBUFFERRANGEEXT_VALUE = 354;
    /**
     * <pre>
     * $ GL_OES_texture_3D
     * </pre>
     */
    public static final int FCT_GLTEXIMAGE3DOES_VALUE = 355;
    /**
     * <pre>
     * $ GL_EXT_texture_border_clamp
     * </pre>
     */
    public static final int FCT_GLTEXPARAMETERIIVEXT_VALUE = 356;
    /**
     * <pre>
     * $ GL_EXT_texture_border_clamp
     * </pre>
     */
    public static final int FCT_GLTEXPARAMETERIUIVEXT_VALUE = 357;
    /**
     * <pre>
     * void glTexParameterf ( GLenum target, GLenum pname, GLfloat param )
     * </pre>
     */
    public static final int FCT_GLTEXPARAMETERF_VALUE = 358;
    /**
     * <pre>
     * void glTexParameterfv ( GLenum target, GLenum pname, const GLfloat *params )
     * </pre>
     */
    public static final int FCT_GLTEXPARAMETERFV_VALUE = 359;
    /**
     * <pre>
     * void glTexParameteriv ( GLenum target, GLenum pname, const GLint *params )
     * </pre>
     */
    public static final int FCT_GLTEXPARAMETERIV_VALUE = 360;
    /**
     * <pre>
     * $ GLES-3.1_ext
     * </pre>
     */
    public static final int FCT_GLTEXSTORAGE1DEXT_VALUE = 361;
    /**
     * <pre>
     * $ GLES-3.1_ext
     * </pre>
     */
    public static final int FCT_GLTEXSTORAGE2DEXT_VALUE = 362;
    /**
     * <pre>
     * $ GLES-3.1_ext
     * </pre>
     */
    public static final int FCT_GLTEXSTORAGE3DEXT_VALUE = 363;
    /**
     * <pre>
     * $ GL_OES_texture_storage_multisample_2d_array
     * </pre>
     */
    public static final int FCT_GLTEXSTORAGE3DMULTISAMPLEOES_VALUE = 364;
    /**
     * <pre>
     * $ GL_OES_texture_3D
     * </pre>
     */
    public static final int FCT_GLTEXSUBIMAGE3DOES_VALUE = 365;
    /**
     * <pre>
     * $ GL_EXT_direct_state_access
     * </pre>
     */
    public static final int FCT_GLTEXTURESTORAGE1DEXT_VALUE = 366;
    /**
     * <pre>
     * $ GL_EXT_direct_state_access 
     * </pre>
     */
    public static final int FCT_GLTEXTURESTORAGE2DEXT_VALUE = 367;
    public static final int FCT_GLTEXTURESTORAGE3DEXT_VALUE = 368;
    /**
     * <pre>
     * $ GL_EXT_texture_view
     * </pre>
     */
    public static final int FCT_GLTEXTUREVIEWEXT_VALUE = 369;
    /**
     * <pre>
     * void glUniform2f ( GLint location, GLfloat x, GLfloat y )
     * </pre>
     */
    public static final int FCT_GLUNIFORM2F_VALUE = 370;
    /**
     * <pre>
     * void glUniform2i ( GLint location, GLint x, GLint y )
     * </pre>
     */
    public static final int FCT_GLUNIFORM2I_VALUE = 371;
    /**
     * <pre>
     * void glUniform2iv ( GLint location, GLsizei count, const GLint *value )
     * </pre>
     */
    public static final int FCT_GLUNIFORM2IV_VALUE = 372;
    /**
     * <pre>
     * void glUniform3f ( GLint location, GLfloat x, GLfloat y, GLfloat z )
     * </pre>
     */
    public static final int FCT_GLUNIFORM3F_VALUE = 373;
    /**
     * <pre>
     * void glUniform3i ( GLint location, GLint x, GLint y, GLint z )
     * </pre>
     */
    public static final int FCT_GLUNIFORM3I_VALUE = 374;
    /**
     * <pre>
     * void glUniform3iv ( GLint location, GLsizei count, const GLint *value )
     * </pre>
     */
    public static final int FCT_GLUNIFORM3IV_VALUE = 375;
    /**
     * <pre>
     * void glUniform4i ( GLint location, GLint x, GLint y, GLint z, GLint w )
     * </pre>
     */
    public static final int FCT_GLUNIFORM4I_VALUE = 376;
    /**
     * <pre>
     * void glUniform4iv ( GLint location, GLsizei count, const GLint *value )
     * </pre>
     */
    public static final int FCT_GLUNIFORM4IV_VALUE = 377;
    /**
     * <pre>
     * void glUniformMatrix2fv ( GLint location, GLsizei count, GLboolean transpose, 
     *                         const GLfloat *value )
     * </pre>
     */
    public static final int FCT_GLUNIFORMMATRIX2FV_VALUE = 378;
    /**
     * <pre>
     * $ GL_NV_non_square_matrices
     * </pre>
     */
    public static final int FCT_GLUNIFORMMATRIX2X3FVNV_VALUE = 379;
    /**
     * <pre>
     * $ GL_NV_non_square_matrices
     * </pre>
     */
    public static final int FCT_GLUNIFORMMATRIX2X4FVNV_VALUE = 380;
    /**
     * <pre>
     * void glUniformMatrix3fv ( GLint location, GLsizei count, GLboolean transpose, 
     *                         const GLfloat *value )
     * </pre>
     */
    public static final int FCT_GLUNIFORMMATRIX3FV_VALUE = 381;
    /**
     * <pre>
     * $ GL_NV_non_square_matrices
     * </pre>
     */
    public static final int FCT_GLUNIFORMMATRIX3X2FVNV_VALUE = 382;
    /**
     * <pre>
     * $ GL_NV_non_square_matrices
     * </pre>
     */
    public static final int FCT_GLUNIFORMMATRIX3X4FVNV_VALUE = 383;
    /**
     * <pre>
     * $ GL_NV_non_square_matrices
     * </pre>
     */
    public static final int FCT_GLUNIFORMMATRIX4X2FVNV_VALUE = 384;
    /**
     * <pre>
     * $ GL_NV_non_square_matrices
     * </pre>
     */
    public static final int FCT_GLUNIFORMMATRIX4X3FVNV_VALUE = 385;
    /**
     * <pre>
     * $ GLES-3.1_ext
     * </pre>
     */
    public static final int FCT_GLUSEPROGRAMSTAGESEXT_VALUE = 386;
    /**
     * <pre>
     * void glValidateProgram ( GLuint program )
     * </pre>
     */
    public static final int FCT_GLVALIDATEPROGRAM_VALUE = 387;
    /**
     * <pre>
     * $ GLES-3.1_ext
     * </pre>
     */
    public static final int FCT_GLVALIDATEPROGRAMPIPELINEEXT_VALUE = 388;
    /**
     * <pre>
     * void glVertexAttrib1f ( GLuint index, GLfloat x )
     * </pre>
     */
    public static final int FCT_GLVERTEXATTRIB1F_VALUE = 389;
    /**
     * <pre>
     * void glVertexAttrib1fv ( GLuint index, const GLfloat *v )
     * </pre>
     */
    public static final int FCT_GLVERTEXATTRIB1FV_VALUE = 390;
    /**
     * <pre>
     * void glVertexAttrib2f ( GLuint index, GLfloat x, GLfloat y )
     * </pre>
     */
    public static final int FCT_GLVERTEXATTRIB2F_VALUE = 391;
    /**
     * <pre>
     * void glVertexAttrib2fv ( GLuint index, const GLfloat *v )
     * </pre>
     */
    public static final int FCT_GLVERTEXATTRIB2FV_VALUE = 392;
    /**
     * <pre>
     * void glVertexAttrib3f ( GLuint index, GLfloat x, GLfloat y, GLfloat z )
     * </pre>
     */
    public static final int FCT_GLVERTEXATTRIB3F_VALUE = 393;
    /**
     * <pre>
     * void glVertexAttrib3fv ( GLuint index, const GLfloat *v )
     * </pre>
     */
    public static final int FCT_GLVERTEXATTRIB3FV_VALUE = 394;
    /**
     * <pre>
     * void glVertexAttrib4f ( GLuint index, GLfloat x, GLfloat y, GLfloat z, GLfloat w )
     * </pre>
     */
    public static final int FCT_GLVERTEXATTRIB4F_VALUE = 395;
    /**
     * <pre>
     * $ GL_ANGLE_instanced_arrays
     * </pre>
     */
    public static final int FCT_GLVERTEXATTRIBDIVISORANGLE_VALUE = 396;
    /**
     * <pre>
     * $ GL_EXT_instanced_arrays
     * </pre>
     */
    public static final int FCT_GLVERTEXATTRIBDIVISOREXT_VALUE = 397;
    /**
     * <pre>
     * $ GL_NV_instanced_arrays
     * </pre>
     */
    public static final int FCT_GLVERTEXATTRIBDIVISORNV_VALUE = 398;
    /**
     * <pre>
     * $ GL_APPLE_sync
     * </pre>
     */
    public static final int FCT_GLWAITSYNCAPPLE_VALUE = 399;
    public static final int FCT_GLALPHAFUNC_VALUE = 400;
    /**
     * <pre>
     * void glAlphaFuncx( GLenum func, GLfixed ref )
     * </pre>
     */
    public static final int FCT_GLALPHAFUNCX_VALUE = 401;
    /**
     * <pre>
     * $ GL_OES_fixed_point
     * </pre>
     */
    public static final int FCT_GLALPHAFUNCXOES_VALUE = 402;
    /**
     * <pre>
     * $ GL_OES_framebuffer_object
     * </pre>
     */
    public static final int FCT_GLBINDFRAMEBUFFEROES_VALUE = 403;
    /**
     * <pre>
     * $ GL_OES_framebuffer_object
     * </pre>
     */
    public static final int FCT_GLBINDRENDERBUFFEROES_VALUE = 404;
    /**
     * <pre>
     * $ GL_OES_blend_subtract
     * </pre>
     */
    public static final int FCT_GLBLENDEQUATIONOES_VALUE = 405;
    /**
     * <pre>
     * $ GL_OES_blend_equation_separate
     * </pre>
     */
    public static final int FCT_GLBLENDEQUATIONSEPARATEOES_VALUE = 406;
    /**
     * <pre>
     * $ GL_OES_blend_func_separate
     * </pre>
     */
    public static final int FCT_GLBLENDFUNCSEPARATEOES_VALUE = 407;
    /**
     * <pre>
     * $ GL_OES_framebuffer_object
     * </pre>
     */
    public static final int FCT_GLCHECKFRAMEBUFFERSTATUSOES_VALUE = 408;
    /**
     * <pre>
     * void glClearColorx ( GLfixed red, GLfixed green, GLfixed blue, GLfixed alpha );
     * </pre>
     */
    public static final int FCT_GLCLEARCOLORX_VALUE = 409;
    /**
     * <pre>
     * $ GL_OES_fixed_point
     * </pre>
     */
    public static final int FCT_GLCLEARCOLORXOES_VALUE = 410;
    /**
     * <pre>
     * $ GL_OES_single_precision
     * </pre>
     */
    public static final int FCT_GLCLEARDEPTHFOES_VALUE = 411;
    /**
     * <pre>
     * void glClearDepthx ( GLfixed depth )
     * </pre>
     */
    public static final int FCT_GLCLEARDEPTHX_VALUE = 412;
    /**
     * <pre>
     * $ GL_OES_fixed_point
     * </pre>
     */
    public static final int FCT_GLCLEARDEPTHXOES_VALUE = 413;
    /**
     * <pre>
     * void glClientActiveTexture(GLenum texture);
     * </pre>
     */
    public static final int FCT_GLCLIENTACTIVETEXTURE_VALUE = 414;
    public static final int FCT_GLCLIPPLANEF_VALUE = 415;
    /**
     * <pre>
     * $ GL_OES_single_precision
     * </pre>
     */
    public static final int FCT_GLCLIPPLANEFOES_VALUE = 416;
    public static final int FCT_GLCLIPPLANEX_VALUE = 417;
    /**
     * <pre>
     * $ GL_OES_fixed_point
     * </pre>
     */
    public static final int FCT_GLCLIPPLANEXOES_VALUE = 418;
    /**
     * <pre>
     * void glColor4f( GLfloat red, GLfloat green, GLfloat blue, GLfloat alpha )
     * </pre>
     */
    public static final int FCT_GLCOLOR4F_VALUE = 419;
    /**
     * <pre>
     * void glColor4ub ( GLubyte red, GLubyte green, GLubyte blue, GLubyte alpha )
     * </pre>
     */
    public static final int FCT_GLCOLOR4UB_VALUE = 420;
    /**
     * <pre>
     * void glColor4x ( GLfixed red, GLfixed green, GLfixed blue, GLfixed alpha )
     * </pre>
     */
    public static final int FCT_GLCOLOR4X_VALUE = 421;
    public static final int FCT_GLCOLORPOINTER_VALUE = 422;
    /**
     * <pre>
     * $ GL_OES_matrix_palette
     * </pre>
     */
    public static final int FCT_GLCURRENTPALETTEMATRIXOES_VALUE = 423;
    /**
     * <pre>
     * $ GL_OES_framebuffer_object
     * </pre>
     */
    public static final int FCT_GLDELETEFRAMEBUFFERSOES_VALUE = 424;
    /**
     * <pre>
     * $ GL_OES_framebuffer_object
     * </pre>
     */
    public static final int FCT_GLDELETERENDERBUFFERSOES_VALUE = 425;
    /**
     * <pre>
     * $ GL_OES_single_precision
     * </pre>
     */
    public static final int FCT_GLDEPTHRANGEFOES_VALUE = 426;
    /**
     * <pre>
     * void glDepthRangex ( GLfixed n, GLfixed f )
     * </pre>
     */
    public static final int FCT_GLDEPTHRANGEX_VALUE = 427;
    /**
     * <pre>
     * $ GL_OES_fixed_point
     * </pre>
     */
    public static final int FCT_GLDEPTHRANGEXOES_VALUE = 428;
    /**
     * <pre>
     * void glDisableClientState(GLenum array);
     * </pre>
     */
    public static final int FCT_GLDISABLECLIENTSTATE_VALUE = 429;
    /**
     * <pre>
     * $ GL_OES_draw_texture
     * </pre>
     */
    public static final int FCT_GLDRAWTEXFOES_VALUE = 430;
    public static final int FCT_GLDRAWTEXFVOES_VALUE = 431;
    public static final int FCT_GLDRAWTEXIOES_VALUE = 432;
    public static final int FCT_GLDRAWTEXIVOES_VALUE = 433;
    public static final int FCT_GLDRAWTEXSOES_VALUE = 434;
    public static final int FCT_GLDRAWTEXSVOES_VALUE = 435;
    public static final int FCT_GLDRAWTEXXOES_VALUE = 436;
    public static final int FCT_GLDRAWTEXXVOES_VALUE = 437;
    /**
     * <pre>
     * void glEnableClientState(GLenum array);
     * </pre>
     */
    public static final int FCT_GLENABLECLIENTSTATE_VALUE = 438;
    /**
     * <pre>
     * void glFogf ( GLenum pname, GLfloat param );
     * </pre>
     */
    public static final int FCT_GLFOGF_VALUE = 439;
    /**
     * <pre>
     * void glFogfv ( GLenum pname, GLfloat *params );
     * </pre>
     */
    public static final int FCT_GLFOGFV_VALUE = 440;
    /**
     * <pre>
     * void glFogx ( GLenum pname, GLfixed param );
     * </pre>
     */
    public static final int FCT_GLFOGX_VALUE = 441;
    /**
     * <pre>
     * $ GL_OES_fixed_point
     * </pre>
     */
    public static final int FCT_GLFOGXOES_VALUE = 442;
    /**
     * <pre>
     * void glFogxv ( GLenum pname, GLfixed *params );
     * </pre>
     */
    public static final int FCT_GLFOGXV_VALUE = 443;
    /**
     * <pre>
     * $ GL_OES_fixed_point
     * </pre>
     */
    public static final int FCT_GLFOGXVOES_VALUE = 444;
    /**
     * <pre>
     * $ GL_OES_framebuffer_object
     * </pre>
     */
    public static final int FCT_GLFRAMEBUFFERRENDERBUFFEROES_VALUE = 445;
    /**
     * <pre>
     * void glFrustumf( GLfloat l, GLfloat r, GLfloat b, GLfloat t, GLfloat n, GLfloat f )
     * </pre>
     */
    public static final int FCT_GLFRUSTUMF_VALUE = 446;
    /**
     * <pre>
     * $ GL_OES_single_precision
     * </pre>
     */
    public static final int FCT_GLFRUSTUMFOES_VALUE = 447;
    /**
     * <pre>
     * void glFrustumx ( GLfixed l, GLfixed r, GLfixed b, GLfixed t, GLfixed n, GLfixed f )
     * </pre>
     */
    public static final int FCT_GLFRUSTUMX_VALUE = 448;
    /**
     * <pre>
     * $ GL_OES_fixed_point
     * </pre>
     */
    public static final int FCT_GLFRUSTUMXOES_VALUE = 449;
    /**
     * <pre>
     * $ GL_OES_framebuffer_object
     * </pre>
     */
    public static final int FCT_GLGENFRAMEBUFFERSOES_VALUE = 450;
    /**
     * <pre>
     * $ GL_OES_framebuffer_object
     * </pre>
     */
    public static final int FCT_GLGENRENDERBUFFERSOES_VALUE = 451;
    /**
     * <pre>
     * $ GL_OES_framebuffer_object
     * </pre>
     */
    public static final int FCT_GLGENERATEMIPMAPOES_VALUE = 452;
    public static final int FCT_GLGETCLIPPLANEF_VALUE = 453;
    /**
     * <pre>
     * $ GL_OES_single_precision
     * </pre>
     */
    public static final int FCT_GLGETCLIPPLANEFOES_VALUE = 454;
    public static final int FCT_GLGETCLIPPLANEX_VALUE = 455;
    /**
     * <pre>
     * $ GL_OES_fixed_point
     * </pre>
     */
    public static final int FCT_GLGETCLIPPLANEXOES_VALUE = 456;
    /**
     * <pre>
     * void glGetFixedv(GLenum pname, GLfixed *params);
     * </pre>
     */
    public static final int FCT_GLGETFIXEDV_VALUE = 457;
    /**
     * <pre>
     * $ GL_OES_fixed_point
     * </pre>
     */
    public static final int FCT_GLGETFIXEDVOES_VALUE = 458;
    /**
     * <pre>
     * $ GL_OES_framebuffer_object
     * </pre>
     */
    public static final int FCT_GLGETFRAMEBUFFERATTACHMENTPARAMETERIVOES_VALUE = 459;
    /**
     * <pre>
     * void glGetLightfv ( GLenum light, GLenum pname, GLfloat *params );
     * </pre>
     */
    public static final int FCT_GLGETLIGHTFV_VALUE = 460;
    /**
     * <pre>
     * void glGetLightxv ( GLenum light, GLenum pname, GLfixed *params );
     * </pre>
     */
    public static final int FCT_GLGETLIGHTXV_VALUE = 461;
    /**
     * <pre>
     * $ GL_OES_fixed_point
     * </pre>
     */
    public static final int FCT_GLGETLIGHTXVOES_VALUE = 462;
    /**
     * <pre>
     * void glGetMaterialfv ( GLenum face, GLenum pname, GLfloat *params );
     * </pre>
     */
    public static final int FCT_GLGETMATERIALFV_VALUE = 463;
    /**
     * <pre>
     * void glGetMaterialxv ( GLenum face, GLenum pname, GLfixed *params );
     * </pre>
     */
    public static final int FCT_GLGETMATERIALXV_VALUE = 464;
    /**
     * <pre>
     * $ GL_OES_fixed_point 
     * </pre>
     */
    public static final int FCT_GLGETMATERIALXVOES_VALUE = 465;
    /**
     * <pre>
     * void glGetPointerv(GLenum pname, GLvoid **pointer);
     * </pre>
     */
    public static final int FCT_GLGETPOINTERV_VALUE = 466;
    /**
     * <pre>
     * $ GL_OES_framebuffer_object 
     * </pre>
     */
    public static final int FCT_GLGETRENDERBUFFERPARAMETERIVOES_VALUE = 467;
    /**
     * <pre>
     * void glGetTexEnvfv ( GLenum target, GLenum pname, GLfloat *params );
     * </pre>
     */
    public static final int FCT_GLGETTEXENVFV_VALUE = 468;
    /**
     * <pre>
     * void glGetTexEnviv ( GLenum target, GLenum pname, GLint *params );
     * </pre>
     */
    public static final int FCT_GLGETTEXENVIV_VALUE = 469;
    /**
     * <pre>
     * void glGetTexEnvxv ( GLenum target, GLenum pname, GLfixed *params );
     * </pre>
     */
    public static final int FCT_GLGETTEXENVXV_VALUE = 470;
    /**
     * <pre>
     * $ GL_OES_fixed_point 
     * </pre>
     */
    public static final int FCT_GLGETTEXENVXVOES_VALUE = 471;
    /**
     * <pre>
     * $ GL_OES_texture_cube_map 
     * </pre>
     */
    public static final int FCT_GLGETTEXGENFVOES_VALUE = 472;
    public static final int FCT_GLGETTEXGENIVOES_VALUE = 473;
    /**
     * <pre>
     * $ GL_OES_fixed_point 
     * </pre>
     */
    public static final int FCT_GLGETTEXGENXVOES_VALUE = 474;
    /**
     * <pre>
     * void glGetTexParameterxv ( GLenum target, GLenum pname, GLfixed *params );
     * </pre>
     */
    public static final int FCT_GLGETTEXPARAMETERXV_VALUE = 475;
    /**
     * <pre>
     * $ GL_OES_fixed_point 
     * </pre>
     */
    public static final int FCT_GLGETTEXPARAMETERXVOES_VALUE = 476;
    /**
     * <pre>
     * $ GL_OES_framebuffer_object 
     * </pre>
     */
    public static final int FCT_GLISFRAMEBUFFEROES_VALUE = 477;
    public static final int FCT_GLISRENDERBUFFEROES_VALUE = 478;
    /**
     * <pre>
     * void glLightModelf( GLenum pname, GLfloat param )
     * </pre>
     */
    public static final int FCT_GLLIGHTMODELF_VALUE = 479;
    /**
     * <pre>
     * void glLightModelfv( GLenum pname, const GLfloat* params )
     * </pre>
     */
    public static final int FCT_GLLIGHTMODELFV_VALUE = 480;
    /**
     * <pre>
     * void glLightModelx( GLenum pname, GLfixed param )
     * </pre>
     */
    public static final int FCT_GLLIGHTMODELX_VALUE = 481;
    /**
     * <pre>
     * $ GL_OES_fixed_point
     * </pre>
     */
    public static final int FCT_GLLIGHTMODELXOES_VALUE = 482;
    /**
     * <pre>
     * void glLightModelxv( GLenum pname, const GLfixed* params )
     * </pre>
     */
    public static final int FCT_GLLIGHTMODELXV_VALUE = 483;
    /**
     * <pre>
     * $ GL_OES_fixed_point
     * </pre>
     */
    public static final int FCT_GLLIGHTMODELXVOES_VALUE = 484;
    /**
     * <pre>
     * void glLightf ( GLenum light, GLenum pname, GLfloat param );
     * </pre>
     */
    public static final int FCT_GLLIGHTF_VALUE = 485;
    /**
     * <pre>
     * void glLightfv ( GLenum light, GLenum pname, const GLfloat *params );
     * </pre>
     */
    public static final int FCT_GLLIGHTFV_VALUE = 486;
    /**
     * <pre>
     * void glLightx ( GLenum light, GLenum pname, GLfixed param );
     * </pre>
     */
    public static final int FCT_GLLIGHTX_VALUE = 487;
    /**
     * <pre>
     * $ GL_OES_fixed_point 
     * </pre>
     */
    public static final int FCT_GLLIGHTXOES_VALUE = 488;
    /**
     * <pre>
     * void glLightxv ( GLenum light, GLenum pname, const GLfixed *params );
     * </pre>
     */
    public static final int FCT_GLLIGHTXV_VALUE = 489;
    /**
     * <pre>
     * $ GL_OES_fixed_point 
     * </pre>
     */
    public static final int FCT_GLLIGHTXVOES_VALUE = 490;
    public static final int FCT_GLLINEWIDTHX_VALUE = 491;
    public static final int FCT_GLLINEWIDTHXOES_VALUE = 492;
    /**
     * <pre>
     * void glLoadIdentity();
     * </pre>
     */
    public static final int FCT_GLLOADIDENTITY_VALUE = 493;
    /**
     * <pre>
     * void glLoadMatrixf( const GLfloat *m )
     * </pre>
     */
    public static final int FCT_GLLOADMATRIXF_VALUE = 494;
    /**
     * <pre>
     * void glLoadMatrixx( const GLfixed *m )
     * </pre>
     */
    public static final int FCT_GLLOADMATRIXX_VALUE = 495;
    /**
     * <pre>
     * $ GL_OES_fixed_point
     * </pre>
     */
    public static final int FCT_GLLOADMATRIXXOES_VALUE = 496;
    /**
     * <pre>
     * $ GL_OES_matrix_palette
     * </pre>
     */
    public static final int FCT_GLLOADPALETTEFROMMODELVIEWMATRIXOES_VALUE = 497;
    /**
     * <pre>
     * void glLogicOp(GLenum mode);
     * </pre>
     */
    public static final int FCT_GLLOGICOP_VALUE = 498;
    /**
     * <pre>
     * void glMaterialf ( GLenum face, GLenum pname, GLfloat param );
     * </pre>
     */
    public static final int FCT_GLMATERIALF_VALUE = 499;
    /**
     * <pre>
     * void glMaterialfv ( GLenum face, GLenum pname, const GLfloat *params );
     * </pre>
     */
    public static final int FCT_GLMATERIALFV_VALUE = 500;
    /**
     * <pre>
     * void glMaterialx ( GLenum face, GLenum pname, GLfixed param );
     * </pre>
     */
    public static final int FCT_GLMATERIALX_VALUE = 501;
    /**
     * <pre>
     * $ GL_OES_fixed_point 
     * </pre>
     */
    public static final int FCT_GLMATERIALXOES_VALUE = 502;
    /**
     * <pre>
     * void glMaterialxv ( GLenum face, GLenum pname, const GLfixed *params );
     * </pre>
     */
    public static final int FCT_GLMATERIALXV_VALUE = 503;
    /**
     * <pre>
     * $ GL_OES_fixed_point 
     * </pre>
     */
    public static final int FCT_GLMATERIALXVOES_VALUE = 504;
    /**
     * <pre>
     * $ GL_OES_matrix_palette 
     * </pre>
     */
    public static final int FCT_GLMATRIXINDEXPOINTEROES_VALUE = 505;
    /**
     * <pre>
     * void glMatrixMode ( GLenum mode )
     * </pre>
     */
    public static final int FCT_GLMATRIXMODE_VALUE = 506;
    /**
     * <pre>
     * void glMultMatrixf( const GLfloat *m )
     * </pre>
     */
    public static final int FCT_GLMULTMATRIXF_VALUE = 507;
    /**
     * <pre>
     * void glMultMatrixx( const GLfixed *m )
     * </pre>
     */
    public static final int FCT_GLMULTMATRIXX_VALUE = 508;
    /**
     * <pre>
     * $ GL_OES_fixed_point
     * </pre>
     */
    public static final int FCT_GLMULTMATRIXXOES_VALUE = 509;
    /**
     * <pre>
     * void glMultiTexCoord4f ( GLenum target, GLfloat s, GLfloat t, GLfloat r, GLfloat q )
     * </pre>
     */
    public static final int FCT_GLMULTITEXCOORD4F_VALUE = 510;
    public static final int FCT_GLMULTITEXCOORD4X_VALUE = 511;
    /**
     * <pre>
     * void glNormal3f( GLfloat nx, GLfloat ny, GLfloat nz )
     * </pre>
     */
    public static final int FCT_GLNORMAL3F_VALUE = 512;
    /**
     * <pre>
     * void glNormal3x( GLfixed nx, GLfixed ny, GLfixed nz )
     * </pre>
     */
    public static final int FCT_GLNORMAL3X_VALUE = 513;
    /**
     * <pre>
     * void glNormalPointer(GLenum type, GLsizei stride, const GLvoid *pointer);
     * </pre>
     */
    public static final int FCT_GLNORMALPOINTER_VALUE = 514;
    /**
     * <pre>
     * void glOrthof( GLfloat l, GLfloat r, GLfloat b, GLfloat t, GLfloat n, GLfloat f )
     * </pre>
     */
    public static final int FCT_GLORTHOF_VALUE = 515;
    /**
     * <pre>
     * $ GL_OES_single_precision
     * </pre>
     */
    public static final int FCT_GLORTHOFOES_VALUE = 516;
    /**
     * <pre>
     * void glOrthox ( GLfixed l, GLfixed r, GLfixed b, GLfixed t, GLfixed n, GLfixed f )
     * </pre>
     */
    public static final int FCT_GLORTHOX_VALUE = 517;
    /**
     * <pre>
     * $ GL_OES_fixed_point 
     * </pre>
     */
    public static final int FCT_GLORTHOXOES_VALUE = 518;
    /**
     * <pre>
     * void glPointParameterf ( GLenum pname, GLfloat param );
     * </pre>
     */
    public static final int FCT_GLPOINTPARAMETERF_VALUE = 519;
    /**
     * <pre>
     * void glPointParameterfv ( GLenum pname, const GLfloat *params );
     * </pre>
     */
    public static final int FCT_GLPOINTPARAMETERFV_VALUE = 520;
  }

}
