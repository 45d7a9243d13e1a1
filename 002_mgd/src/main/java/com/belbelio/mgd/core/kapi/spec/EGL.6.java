package com.belbelio.mgd.core.kapi.spec;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.AbstractArgumentAttachment;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.io.Serializable;
import java.util.List;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Fields, parameters and return types in this class are non-null unless stated otherwise. Each
 * nested decorator switches this default off for itself.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public final class EGL extends KapiSpec {
	// An empty default cancels the outer class's non-null defaults for this decorator, so
	// unannotated returns such as getReturnValue and the convertArgument methods may be null. Only
	// members marked @NonNull promise a value.
	@NonNullByDefault({})
	public final static class EglClientWaitSyncKHRDecorator {

		/**
		 * @param functionCall the function call to analyse
		 * @return Return value that the monitored function returns to its caller: <br>
		 *         EGLint
		 */
		public static Integer getReturnValue(final @NonNull FunctionCall functionCall) {
			// Asserts run only when the JVM is started with assertions enabled. Without them, a
			// call from another function is not rejected here and its argument at the same index
			// is cast instead.
			assert EGL_2.functions.EGLCLIENTWAITSYNCKHR.equals(functionCall.getFunctionSpec());
			// Not wrapped in neverNull, unlike the argument getters, so callers must handle a null
			// return value.
			return convertReturnValue(functionCall.getReturnValue());
		}

		public static Integer convertReturnValue(final Object arg) {
			// The label names the function and parameter being cast. Keep it in step with the
			// function and parameter name if either is renamed. The NON-NLS marker keeps Eclipse
			// from flagging this string for externalization.
			return AbstractArgumentAttachment.castArgumentValue(Integer.class, arg, "eglClientWaitSyncKHR.<return value>"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return EGLDisplay dpy
		 */
		public static @NonNull
		Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCLIENTWAITSYNCKHR.equals(functionCall.getFunctionSpec());
			// The getter wraps the result in neverNull so the @NonNull return type holds, while
			// convertArgument_dpy returns the cast result unwrapped. The class literal is wrapped
			// only so the null analysis accepts it as a non-null argument.
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
			        functionCall.getArgValue(0), "eglClientWaitSyncKHR.dpy")); //$NON-NLS-1$
		}

		// The index must match the one used in getArgumentDpy, here 0, so both paths read the same
		// parameter. A list shorter than the index throws IndexOutOfBoundsException from List.get.
		public static Pointer convertArgument_dpy(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, argvalues.get(0), "eglClientWaitSyncKHR.dpy"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return EGLSync sync
		 */
		public static @NonNull
		Pointer getArgumentSync(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCLIENTWAITSYNCKHR.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
			        functionCall.getArgValue(1), "eglClientWaitSyncKHR.sync")); //$NON-NLS-1$
		}

		public static Pointer convertArgument_sync(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, argvalues.get(1), "eglClientWaitSyncKHR.sync"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return EGLint flags
		 */
		public static @NonNull
		Integer getArgumentFlags(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCLIENTWAITSYNCKHR.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class),
			        functionCall.getArgValue(2), "eglClientWaitSyncKHR.flags")); //$NON-NLS-1$
		}

		public static Integer convertArgument_flags(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(Integer.class, argvalues.get(2), "eglClientWaitSyncKHR.flags"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return EGLTimeKHR timeout
		 */
		public static @NonNull
		Long getArgumentTimeout(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCLIENTWAITSYNCKHR.equals(functionCall.getFunctionSpec());
			// The cast target is Long because the timeout is 64-bit. Casting to Integer would not
			// match a stored Long value.
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Long.class),
			        functionCall.getArgValue(3), "eglClientWaitSyncKHR.timeout")); //$NON-NLS-1$
		}

		// Index 3 is the fourth parameter, timeout, read as a Long. Reordering parameters means
		// changing the index here and in getArgumentTimeout together.
		public static Long convertArgument_timeout(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(Long.class, argvalues.get(3), "eglClientWaitSyncKHR.timeout"); //$NON-NLS-1$
		}
	}

	// Decorator for eglClientWaitSyncNV. Argument indices are sync 0, flags 1, timeout 2, so there
	// is no dpy argument, unlike the KHR variant.
	@NonNullByDefault({})
	public final static class EglClientWaitSyncNVDecorator {

		/**
		 * @param functionCall the function call to analyse
		 * @return Return value that the monitored function returns to its caller: <br>
		 *         EGLBoolean Bilevel
		 */
		public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCLIENTWAITSYNCNV.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}

		// The EGLBoolean result is cast to AbstractConstantOrAliasSpecExtended, not to Boolean or
		// Integer. Compare it as a constant spec rather than as a number.
		public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object arg) {
			return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, arg, "eglClientWaitSyncNV.<return value>"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return EGLSyncNV sync
		 */
		public static @NonNull
		Pointer getArgumentSync(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCLIENTWAITSYNCNV.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
			        functionCall.getArgValue(0), "eglClientWaitSyncNV.sync")); //$NON-NLS-1$
		}

		public static Pointer convertArgument_sync(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, argvalues.get(0), "eglClientWaitSyncNV.sync"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return EGLint flags
		 */
		public static @NonNull
		Bitfield getArgumentFlags(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCLIENTWAITSYNCNV.equals(functionCall.getFunctionSpec());
			// Flags here are cast to Bitfield, while the KHR decorator casts its flags to Integer.
			// Code shared between the two decorators cannot treat flags as one type.
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Bitfield.class),
			        functionCall.getArgValue(1), "eglClientWaitSyncNV.flags")); //$NON-NLS-1$
		}

		public static Bitfield convertArgument_flags(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(Bitfield.class, argvalues.get(1), "eglClientWaitSyncNV.flags"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return EGLTimeNV timeout
		 */
		public static @NonNull
		Pointer getArgumentTimeout(final @NonNull FunctionCall functionCall) {
			// The timeout here is read as a Pointer, while the KHR decorator reads its timeout as
			// a Long. Callers must not assume the same type for both.
			assert EGL_2.functions.EGLCLIENTWAITSYNCNV.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
			        functionCall.getArgValue(2), "eglClientWaitSyncNV.timeout")); //$NON-NLS-1$
		}

		public static Pointer convertArgument_timeout(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, argvalues.get(2), "eglClientWaitSyncNV.timeout"); //$NON-NLS-1$
		}
	}

	// Decorator for eglCopyBuffers. Argument indices are dpy 0, surface 1, target 2.
	@NonNullByDefault({})
	public final static class EglCopyBuffersDecorator {

		/**
		 * @param functionCall the function call to analyse
		 * @return Return value that the monitored function returns to its caller: <br>
		 *         EGLBoolean Bilevel
		 */
		public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCOPYBUFFERS.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}

		public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object arg) {
			return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, arg, "eglCopyBuffers.<return value>"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return EGLDisplay dpy
		 */
		public static @NonNull
		Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCOPYBUFFERS.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
			        functionCall.getArgValue(0), "eglCopyBuffers.dpy")); //$NON-NLS-1$
		}

		public static Pointer convertArgument_dpy(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, argvalues.get(0), "eglCopyBuffers.dpy"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return EGLSurface surface
		 */
		public static @NonNull
		Pointer getArgumentSurface(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCOPYBUFFERS.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
			        functionCall.getArgValue(1), "eglCopyBuffers.surface")); //$NON-NLS-1$
		}

		public static Pointer convertArgument_surface(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, argvalues.get(1), "eglCopyBuffers.surface"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return EGLNativePixmapType target
		 */
		public static @NonNull
		Pointer getArgumentTarget(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCOPYBUFFERS.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
			        functionCall.getArgValue(2), "eglCopyBuffers.target")); //$NON-NLS-1$
		}

		public static Pointer convertArgument_target(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, argvalues.get(2), "eglCopyBuffers.target"); //$NON-NLS-1$
		}
	}

	// Decorator for eglCreateContext. Indices are dpy 0, config 1, share_context 2, attrib_list 3.
	// Only attrib_list is read as an attachment.
	@NonNullByDefault({})
	public final static class EglCreateContextDecorator {

		/**
		 * @param functionCall the function call to analyse
		 * @return Return value that the monitored function returns to its caller: <br>
		 *         EGLContext Instance
		 */
		public static Pointer getReturnValue(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATECONTEXT.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}

		// The returned EGLContext handle is cast to Pointer. The result may be null because it is
		// not wrapped in neverNull.
		public static Pointer convertReturnValue(final Object arg) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arg, "eglCreateContext.<return value>"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return EGLDisplay dpy
		 */
		public static @NonNull
		Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATECONTEXT.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
			        functionCall.getArgValue(0), "eglCreateContext.dpy")); //$NON-NLS-1$
		}

		public static Pointer convertArgument_dpy(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, argvalues.get(0), "eglCreateContext.dpy"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return EGLConfig config
		 */
		public static @NonNull
		Pointer getArgumentConfig(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATECONTEXT.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
			        functionCall.getArgValue(1), "eglCreateContext.config")); //$NON-NLS-1$
		}

		public static Pointer convertArgument_config(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, argvalues.get(1), "eglCreateContext.config"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return EGLContext share_context
		 */
		public static @NonNull
		Pointer getArgumentShare_context(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATECONTEXT.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
			        functionCall.getArgValue(2), "eglCreateContext.share_context")); //$NON-NLS-1$
		}

		public static Pointer convertArgument_share_context(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, argvalues.get(2), "eglCreateContext.share_context"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return const EGLint attrib_list[];
		 */
		public static @NonNull
		LongsArgAttachment getArgumentAttrib_list(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATECONTEXT.equals(functionCall.getFunctionSpec());
			// Reads the whole argument via getArgument, not getArgValue as the scalar getters do,
			// because attrib_list is stored as a LongsArgAttachment rather than a plain value.
			// Switching to getArgValue would hand the cast the wrong object.
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(LongsArgAttachment.class),
			        functionCall.getArgument(3), "eglCreateContext.attrib_list")); //$NON-NLS-1$
		}

		// The list passed here must hold the LongsArgAttachment itself at index 3, not a bare
		// value, or the cast to LongsArgAttachment fails. Callers that build the list from
		// argument values must put the attachment in this slot.
		public static LongsArgAttachment convertArgument_attrib_list(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(LongsArgAttachment.class, argvalues.get(3), "eglCreateContext.attrib_list"); //$NON-NLS-1$
		}
	}

	// Decorator for eglCreateDRMImageMESA. Indices are dpy 0, attrib_list 1.
	@NonNullByDefault({})
	public final static class EglCreateDRMImageMESADecorator {

		/**
		 * @param functionCall the function call to analyse
		 * @return Return value that the monitored function returns to its caller: <br>
		 *         EGLImageKHR Instance
		 */
		public static Pointer getReturnValue(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATEDRMIMAGEMESA.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}

		public static Pointer convertReturnValue(final Object arg) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arg, "eglCreateDRMImageMESA.<return value>"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return EGLDisplay dpy
		 */
		public static @NonNull
		Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATEDRMIMAGEMESA.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
			        functionCall.getArgValue(0), "eglCreateDRMImageMESA.dpy")); //$NON-NLS-1$
		}

		public static Pointer convertArgument_dpy(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, argvalues.get(0), "eglCreateDRMImageMESA.dpy"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return const EGLint attrib_list[]
		 */
		public static @NonNull
		LongsArgAttachment getArgumentAttrib_list(final @NonNull FunctionCall functionCall) {
			// attrib_list is the second parameter here, index 1, because this function has only
			// dpy before it. Do not copy the index from the other decorators.
			assert EGL_2.functions.EGLCREATEDRMIMAGEMESA.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(LongsArgAttachment.class),
			        functionCall.getArgument(1), "eglCreateDRMImageMESA.attrib_list")); //$NON-NLS-1$
		}

		// As in getArgumentAttrib_list, slot 1 of the list must hold the LongsArgAttachment
		// itself.
		public static LongsArgAttachment convertArgument_attrib_list(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(LongsArgAttachment.class, argvalues.get(1), "eglCreateDRMImageMESA.attrib_list"); //$NON-NLS-1$
		}
	}

	// Decorator for eglCreateFenceSyncNV. Indices are dpy 0, condition 1, attrib_list 2.
	@NonNullByDefault({})
	public final static class EglCreateFenceSyncNVDecorator {

		/**
		 * @param functionCall the function call to analyse
		 * @return Return value that the monitored function returns to its caller: <br>
		 *         EGLSyncNV Instance
		 */
		public static Pointer getReturnValue(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATEFENCESYNCNV.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}

		public static Pointer convertReturnValue(final Object arg) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arg, "eglCreateFenceSyncNV.<return value>"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return EGLDisplay dpy
		 */
		public static @NonNull
		Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATEFENCESYNCNV.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
			        functionCall.getArgValue(0), "eglCreateFenceSyncNV.dpy")); //$NON-NLS-1$
		}

		public static Pointer convertArgument_dpy(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, argvalues.get(0), "eglCreateFenceSyncNV.dpy"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return EGLenum condition
		 */
		public static @NonNull
		AbstractConstantOrAliasSpecExtended getArgumentCondition(final @NonNull FunctionCall functionCall) {
			// The EGLenum condition is cast to AbstractConstantOrAliasSpecExtended, so callers
			// compare it as a constant spec, not as a number.
			assert EGL_2.functions.EGLCREATEFENCESYNCNV.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(AbstractConstantOrAliasSpecExtended.class),
			        functionCall.getArgValue(1), "eglCreateFenceSyncNV.condition")); //$NON-NLS-1$
		}

		public static AbstractConstantOrAliasSpecExtended convertArgument_condition(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, argvalues.get(1), "eglCreateFenceSyncNV.condition"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return const EGLint attrib_list[]
		 */
		public static @NonNull
		LongsArgAttachment getArgumentAttrib_list(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATEFENCESYNCNV.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(LongsArgAttachment.class),
			        functionCall.getArgument(2), "eglCreateFenceSyncNV.attrib_list")); //$NON-NLS-1$
		}

		public static LongsArgAttachment convertArgument_attrib_list(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(LongsArgAttachment.class, argvalues.get(2), "eglCreateFenceSyncNV.attrib_list"); //$NON-NLS-1$
		}
	}

	// Decorator for eglCreateImageKHR. Indices are dpy 0, ctx 1, target 2, buffer 3, attrib_list
	// 4.
	@NonNullByDefault({})
	public final static class EglCreateImageKHRDecorator {

		/**
		 * @param functionCall the function call to analyse
		 * @return Return value that the monitored function returns to its caller: <br>
		 *         EGLImageKHR Instance
		 */
		public static Pointer getReturnValue(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATEIMAGEKHR.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}

		public static Pointer convertReturnValue(final Object arg) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arg, "eglCreateImageKHR.<return value>"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return EGLDisplay dpy
		 */
		public static @NonNull
		Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATEIMAGEKHR.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
			        functionCall.getArgValue(0), "eglCreateImageKHR.dpy")); //$NON-NLS-1$
		}

		public static Pointer convertArgument_dpy(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, argvalues.get(0), "eglCreateImageKHR.dpy"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return EGLContext ctx
		 */
		public static @NonNull
		Pointer getArgumentCtx(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATEIMAGEKHR.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
			        functionCall.getArgValue(1), "eglCreateImageKHR.ctx")); //$NON-NLS-1$
		}

		public static Pointer convertArgument_ctx(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, argvalues.get(1), "eglCreateImageKHR.ctx"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return EGLenum target
		 */
		public static @NonNull
		AbstractConstantOrAliasSpecExtended getArgumentTarget(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATEIMAGEKHR.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(AbstractConstantOrAliasSpecExtended.class),
			        functionCall.getArgValue(2), "eglCreateImageKHR.target")); //$NON-NLS-1$
		}

		public static AbstractConstantOrAliasSpecExtended convertArgument_target(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, argvalues.get(2), "eglCreateImageKHR.target"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return EGLClientBuffer buffer
		 */
		public static @NonNull
		Pointer getArgumentBuffer(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATEIMAGEKHR.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
			        functionCall.getArgValue(3), "eglCreateImageKHR.buffer")); //$NON-NLS-1$
		}

		public static Pointer convertArgument_buffer(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, argvalues.get(3), "eglCreateImageKHR.buffer"); //$NON-NLS-1$
		}

		/**
		 * @param functionCall the function call to analyse
		 * @return const EGLAttrib attrib_list[]
		 */
		public static @NonNull
		LongsArgAttachment getArgumentAttrib_list(final @NonNull FunctionCall functionCall) {
			// attrib_list is declared EGLAttrib here and EGLint in the other decorators, but all
			// are read as LongsArgAttachment.
			assert EGL_2.functions.EGLCREATEIMAGEKHR.equals(functionCall.getFunctionSpec());
			// Uses getArgument at index 4, the fifth parameter, for the same reason as the other
			// attrib_list getters.
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(LongsArgAttachment.class),
			        functionCall.getArgument(4), "eglCreateImageKHR.attrib_list")); //$NON-NLS-1$
		}

		// Slot 4 must hold the attachment itself, matching getArgumentAttrib_list.
		public static LongsArgAttachment convertArgument_attrib_list(final List<Serializable> argvalues) {
			return AbstractArgumentAttachment.castArgumentValue(LongsArgAttachment.class, argvalues.get(4), "eglCreateImageKHR.attrib_list"); //$NON-NLS-1$
		}
	}
}
