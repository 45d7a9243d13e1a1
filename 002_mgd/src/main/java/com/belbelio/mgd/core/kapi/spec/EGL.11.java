package com.belbelio.mgd.core.kapi.spec;
import static com.belbelio.mgd.core.target.data.AbstractArgumentAttachment.castArgumentValue;
import static com.belbelio.mgd.core.util.NullUtils.neverNull;
import static org.eclipse.jdt.annotation.DefaultLocation.FIELD;
import static org.eclipse.jdt.annotation.DefaultLocation.PARAMETER;
import static org.eclipse.jdt.annotation.DefaultLocation.RETURN_TYPE;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongPtrArgAttachment;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.io.Serializable;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * These defaults make fields, parameters and return types non-null unless annotated otherwise.
 * Each nested decorator class turns them off again.
 */
@NonNullByDefault({FIELD, PARAMETER, RETURN_TYPE})
public final class EGL extends KapiSpec {

	// The empty default turns off the outer non-null defaults for this class. Unannotated
	// parameters and return values, such as those of the convert methods, carry no null contract;
	// only members marked @NonNull do. This decorator reads the return value of eglLockSurfaceKHR
	// and its arguments dpy, surface and attrib_list by position 0 to 2.
	@NonNullByDefault({})
	public static final class EglLockSurfaceKHRDecorator {
		/**
		 * extracts return value of eglLockSurfaceKHR from the provided
		 * function call, which is expected to be a call of this function
		 * 
		 * @param functionCall
		 * @return the extracted return value of eglLockSurfaceKHR
		 */
		public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall) {
			// This check runs only when assertions are enabled. Without them, a call of a
			// different function is not rejected, and whatever sits at the requested slot is read
			// and cast as if it belonged to eglLockSurfaceKHR.
			assert EGL_2.functions.EGLLOCKSURFACEKHR.equals(functionCall.getFunctionSpec());
			// Delegating keeps the target type and label for the return value in one place, so
			// both entry points convert it the same way.
			return convertReturnValue(functionCall.getReturnValue());
		}

		/**
		 * converts the given raw object to the return value type specified for
		 * function eglLockSurfaceKHR
		 * 
		 * @param rawReturnValue
		 * @return the converted return value object
		 */
		public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object rawReturnValue) {
			// The label has the form function name, dot, slot name. It is handed to
			// castArgumentValue together with the raw value and target class.
			return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, rawReturnValue, "eglLockSurfaceKHR.<return value>");
		}

		/**
		 * extracts argument dpy (index 0) of eglLockSurfaceKHR from the
		 * provided function call, which is expected to be a call of this
		 * function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLLOCKSURFACEKHR.equals(functionCall.getFunctionSpec());

			// getArgValue reads the plain value stored at index 0. neverNull wraps both the class
			// literal and the result so they satisfy the @NonNull parameter and return type under
			// the null analysis.
			return neverNull(castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(0), "eglLockSurfaceKHR.dpy"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 0 for function eglLockSurfaceKHR
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Pointer convertArgument_dpy(final List<Serializable> rawArguments) {
			// The index must match the argument's position in the function; here dpy is 0. A list
			// with no elements makes List.get throw IndexOutOfBoundsException. Unlike
			// getArgumentDpy, the result is not passed through neverNull, matching the unannotated
			// return type.
			return castArgumentValue(Pointer.class, rawArguments.get(0), "eglLockSurfaceKHR.dpy");
		}

		/**
		 * extracts argument surface (index 1) of eglLockSurfaceKHR from the
		 * provided function call, which is expected to be a call of this
		 * function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Pointer getArgumentSurface(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLLOCKSURFACEKHR.equals(functionCall.getFunctionSpec());

			return neverNull(castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(1), "eglLockSurfaceKHR.surface"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 1 for function eglLockSurfaceKHR
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Pointer convertArgument_surface(final List<Serializable> rawArguments) {
			// Needs at least 2 elements in rawArguments, or List.get throws
			// IndexOutOfBoundsException.
			return castArgumentValue(Pointer.class, rawArguments.get(1), "eglLockSurfaceKHR.surface");
		}

		/**
		 * extracts the attachment of argument attrib_list (index 2) of
		 * eglLockSurfaceKHR from the provided function call, which is expected
		 * to be a call of this function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull LongsArgAttachment getArgumentAttrib_list(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLLOCKSURFACEKHR.equals(functionCall.getFunctionSpec());

			// Unlike the pointer arguments, this uses getArgument rather than getArgValue. The
			// object cast is the attachment for index 2, not its plain value, which is why the
			// target class is LongsArgAttachment.
			return neverNull(castArgumentValue(neverNull(LongsArgAttachment.class), functionCall.getArgument(2), "eglLockSurfaceKHR.attrib_list"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 2 for function eglLockSurfaceKHR
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static LongsArgAttachment convertArgument_attrib_list(final List<Serializable> rawArguments) {
			// The element at index 2 is cast to LongsArgAttachment, the same type
			// getArgumentAttrib_list obtains through getArgument. The list is therefore expected
			// to hold the attachment object at this position, not a plain value. It needs at least
			// 3 elements.
			return castArgumentValue(LongsArgAttachment.class, rawArguments.get(2), "eglLockSurfaceKHR.attrib_list");
		}
	}

	// This decorator reads the return value of eglMakeCurrent and its four pointer arguments dpy,
	// draw, read and ctx at indices 0 to 3. As with the other decorators, the empty default
	// removes the outer non-null defaults.
	@NonNullByDefault({})
	public static final class EglMakeCurrentDecorator {
		/**
		 * extracts return value of eglMakeCurrent from the provided function
		 * call, which is expected to be a call of this function
		 * 
		 * @param functionCall
		 * @return the extracted return value of eglMakeCurrent
		 */
		public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall) {
			// Checked only with assertions enabled. Otherwise a call of another function is read
			// without complaint.
			assert EGL_2.functions.EGLMAKECURRENT.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}

		/**
		 * converts the given raw object to the return value type specified for
		 * function eglMakeCurrent
		 * 
		 * @param rawReturnValue
		 * @return the converted return value object
		 */
		public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object rawReturnValue) {
			// The return value is cast to AbstractConstantOrAliasSpecExtended. The stored raw
			// value must be of that type for the cast to succeed.
			return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, rawReturnValue, "eglMakeCurrent.<return value>");
		}

		/**
		 * extracts argument dpy (index 0) of eglMakeCurrent from the provided
		 * function call, which is expected to be a call of this function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLMAKECURRENT.equals(functionCall.getFunctionSpec());

			return neverNull(castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(0), "eglMakeCurrent.dpy"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 0 for function eglMakeCurrent
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Pointer convertArgument_dpy(final List<Serializable> rawArguments) {
			return castArgumentValue(Pointer.class, rawArguments.get(0), "eglMakeCurrent.dpy");
		}

		/**
		 * extracts argument draw (index 1) of eglMakeCurrent from the provided
		 * function call, which is expected to be a call of this function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Pointer getArgumentDraw(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLMAKECURRENT.equals(functionCall.getFunctionSpec());

			return neverNull(castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(1), "eglMakeCurrent.draw"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 1 for function eglMakeCurrent
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Pointer convertArgument_draw(final List<Serializable> rawArguments) {
			return castArgumentValue(Pointer.class, rawArguments.get(1), "eglMakeCurrent.draw");
		}

		/**
		 * extracts argument read (index 2) of eglMakeCurrent from the provided
		 * function call, which is expected to be a call of this function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Pointer getArgumentRead(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLMAKECURRENT.equals(functionCall.getFunctionSpec());

			// The indices for draw (1) and read (2) must not be swapped. Both are Pointer, so a
			// swap would still pass the cast and silently return the other surface.
			return neverNull(castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(2), "eglMakeCurrent.read"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 2 for function eglMakeCurrent
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Pointer convertArgument_read(final List<Serializable> rawArguments) {
			return castArgumentValue(Pointer.class, rawArguments.get(2), "eglMakeCurrent.read");
		}

		/**
		 * extracts argument ctx (index 3) of eglMakeCurrent from the provided
		 * function call, which is expected to be a call of this function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Pointer getArgumentCtx(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLMAKECURRENT.equals(functionCall.getFunctionSpec());

			return neverNull(castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(3), "eglMakeCurrent.ctx"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 3 for function eglMakeCurrent
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Pointer convertArgument_ctx(final List<Serializable> rawArguments) {
			// Needs at least 4 elements in rawArguments, since ctx is the last argument at index
			// 3.
			return castArgumentValue(Pointer.class, rawArguments.get(3), "eglMakeCurrent.ctx");
		}
	}

	// This decorator reads eglOutputLayerAttribEXT. Its return value is read as Integer, not as a
	// constant spec as for eglMakeCurrent. Arguments are dpy and layer as Pointer, attribute as
	// Integer and value as Long, at indices 0 to 3.
	@NonNullByDefault({})
	public static final class EglOutputLayerAttribEXTDecorator {
		/**
		 * extracts return value of eglOutputLayerAttribEXT from the provided
		 * function call, which is expected to be a call of this function
		 * 
		 * @param functionCall
		 * @return the extracted return value of eglOutputLayerAttribEXT
		 */
		public static Integer getReturnValue(final @NonNull FunctionCall functionCall) {
			// Checked only with assertions enabled.
			assert EGL_2.functions.EGLOUTPUTLAYERATTRIBEXT.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}

		/**
		 * converts the given raw object to the return value type specified for
		 * function eglOutputLayerAttribEXT
		 * 
		 * @param rawReturnValue
		 * @return the converted return value object
		 */
		public static Integer convertReturnValue(final Object rawReturnValue) {
			// Integer here, unlike the constant-spec return types of eglMakeCurrent and
			// eglQueryAPI. The raw object must be an Integer for this cast.
			return castArgumentValue(Integer.class, rawReturnValue, "eglOutputLayerAttribEXT.<return value>");
		}

		/**
		 * extracts argument dpy (index 0) of eglOutputLayerAttribEXT from the
		 * provided function call, which is expected to be a call of this
		 * function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLOUTPUTLAYERATTRIBEXT.equals(functionCall.getFunctionSpec());

			return neverNull(castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(0), "eglOutputLayerAttribEXT.dpy"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 0 for function eglOutputLayerAttribEXT
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Pointer convertArgument_dpy(final List<Serializable> rawArguments) {
			return castArgumentValue(Pointer.class, rawArguments.get(0), "eglOutputLayerAttribEXT.dpy");
		}

		/**
		 * extracts argument layer (index 1) of eglOutputLayerAttribEXT from the
		 * provided function call, which is expected to be a call of this
		 * function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Pointer getArgumentLayer(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLOUTPUTLAYERATTRIBEXT.equals(functionCall.getFunctionSpec());

			return neverNull(castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(1), "eglOutputLayerAttribEXT.layer"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 1 for function eglOutputLayerAttribEXT
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Pointer convertArgument_layer(final List<Serializable> rawArguments) {
			return castArgumentValue(Pointer.class, rawArguments.get(1), "eglOutputLayerAttribEXT.layer");
		}

		/**
		 * extracts argument attribute (index 2) of eglOutputLayerAttribEXT from
		 * the provided function call, which is expected to be a call of this
		 * function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Integer getArgumentAttribute(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLOUTPUTLAYERATTRIBEXT.equals(functionCall.getFunctionSpec());

			// Here attribute is read as Integer, while eglQueryContext reads its attribute as
			// AbstractConstantOrAliasSpecExtended. The target class must match the type of the raw
			// value actually stored at index 2.
			return neverNull(castArgumentValue(neverNull(Integer.class), functionCall.getArgValue(2), "eglOutputLayerAttribEXT.attribute"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 2 for function eglOutputLayerAttribEXT
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Integer convertArgument_attribute(final List<Serializable> rawArguments) {
			return castArgumentValue(Integer.class, rawArguments.get(2), "eglOutputLayerAttribEXT.attribute");
		}

		/**
		 * extracts argument value (index 3) of eglOutputLayerAttribEXT from the
		 * provided function call, which is expected to be a call of this
		 * function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Long getArgumentValue(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLOUTPUTLAYERATTRIBEXT.equals(functionCall.getFunctionSpec());

			// value is read as Long while attribute is Integer. Exchanging the target classes
			// between indices 2 and 3 would make each cast expect the other stored type.
			return neverNull(castArgumentValue(neverNull(Long.class), functionCall.getArgValue(3), "eglOutputLayerAttribEXT.value"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 3 for function eglOutputLayerAttribEXT
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Long convertArgument_value(final List<Serializable> rawArguments) {
			return castArgumentValue(Long.class, rawArguments.get(3), "eglOutputLayerAttribEXT.value");
		}
	}

	// This decorator has the same shape as the eglOutputLayerAttribEXT decorator, with port in
	// place of layer at index 1: Pointer, Pointer, Integer, Long at indices 0 to 3, and an Integer
	// return value.
	@NonNullByDefault({})
	public static final class EglOutputPortAttribEXTDecorator {
		/**
		 * extracts return value of eglOutputPortAttribEXT from the provided
		 * function call, which is expected to be a call of this function
		 * 
		 * @param functionCall
		 * @return the extracted return value of eglOutputPortAttribEXT
		 */
		public static Integer getReturnValue(final @NonNull FunctionCall functionCall) {
			// Checked only with assertions enabled.
			assert EGL_2.functions.EGLOUTPUTPORTATTRIBEXT.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}

		/**
		 * converts the given raw object to the return value type specified for
		 * function eglOutputPortAttribEXT
		 * 
		 * @param rawReturnValue
		 * @return the converted return value object
		 */
		public static Integer convertReturnValue(final Object rawReturnValue) {
			return castArgumentValue(Integer.class, rawReturnValue, "eglOutputPortAttribEXT.<return value>");
		}

		/**
		 * extracts argument dpy (index 0) of eglOutputPortAttribEXT from the
		 * provided function call, which is expected to be a call of this
		 * function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLOUTPUTPORTATTRIBEXT.equals(functionCall.getFunctionSpec());

			return neverNull(castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(0), "eglOutputPortAttribEXT.dpy"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 0 for function eglOutputPortAttribEXT
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Pointer convertArgument_dpy(final List<Serializable> rawArguments) {
			return castArgumentValue(Pointer.class, rawArguments.get(0), "eglOutputPortAttribEXT.dpy");
		}

		/**
		 * extracts argument port (index 1) of eglOutputPortAttribEXT from the
		 * provided function call, which is expected to be a call of this
		 * function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Pointer getArgumentPort(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLOUTPUTPORTATTRIBEXT.equals(functionCall.getFunctionSpec());

			return neverNull(castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(1), "eglOutputPortAttribEXT.port"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 1 for function eglOutputPortAttribEXT
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Pointer convertArgument_port(final List<Serializable> rawArguments) {
			return castArgumentValue(Pointer.class, rawArguments.get(1), "eglOutputPortAttribEXT.port");
		}

		/**
		 * extracts argument attribute (index 2) of eglOutputPortAttribEXT from
		 * the provided function call, which is expected to be a call of this
		 * function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Integer getArgumentAttribute(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLOUTPUTPORTATTRIBEXT.equals(functionCall.getFunctionSpec());

			return neverNull(castArgumentValue(neverNull(Integer.class), functionCall.getArgValue(2), "eglOutputPortAttribEXT.attribute"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 2 for function eglOutputPortAttribEXT
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Integer convertArgument_attribute(final List<Serializable> rawArguments) {
			return castArgumentValue(Integer.class, rawArguments.get(2), "eglOutputPortAttribEXT.attribute");
		}

		/**
		 * extracts argument value (index 3) of eglOutputPortAttribEXT from the
		 * provided function call, which is expected to be a call of this
		 * function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Long getArgumentValue(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLOUTPUTPORTATTRIBEXT.equals(functionCall.getFunctionSpec());

			return neverNull(castArgumentValue(neverNull(Long.class), functionCall.getArgValue(3), "eglOutputPortAttribEXT.value"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 3 for function eglOutputPortAttribEXT
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Long convertArgument_value(final List<Serializable> rawArguments) {
			return castArgumentValue(Long.class, rawArguments.get(3), "eglOutputPortAttribEXT.value");
		}
	}

	// eglPostSubBufferNV has six arguments. dpy and surface are Pointer at indices 0 and 1; x, y,
	// width and height are Integer at indices 2 to 5. The return value is Integer.
	@NonNullByDefault({})
	public static final class EglPostSubBufferNVDecorator {
		/**
		 * extracts return value of eglPostSubBufferNV from the provided
		 * function call, which is expected to be a call of this function
		 * 
		 * @param functionCall
		 * @return the extracted return value of eglPostSubBufferNV
		 */
		public static Integer getReturnValue(final @NonNull FunctionCall functionCall) {
			// Checked only with assertions enabled.
			assert EGL_2.functions.EGLPOSTSUBBUFFERNV.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}

		/**
		 * converts the given raw object to the return value type specified for
		 * function eglPostSubBufferNV
		 * 
		 * @param rawReturnValue
		 * @return the converted return value object
		 */
		public static Integer convertReturnValue(final Object rawReturnValue) {
			return castArgumentValue(Integer.class, rawReturnValue, "eglPostSubBufferNV.<return value>");
		}

		/**
		 * extracts argument dpy (index 0) of eglPostSubBufferNV from the
		 * provided function call, which is expected to be a call of this
		 * function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLPOSTSUBBUFFERNV.equals(functionCall.getFunctionSpec());

			return neverNull(castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(0), "eglPostSubBufferNV.dpy"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 0 for function eglPostSubBufferNV
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Pointer convertArgument_dpy(final List<Serializable> rawArguments) {
			return castArgumentValue(Pointer.class, rawArguments.get(0), "eglPostSubBufferNV.dpy");
		}

		/**
		 * extracts argument surface (index 1) of eglPostSubBufferNV from the
		 * provided function call, which is expected to be a call of this
		 * function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Pointer getArgumentSurface(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLPOSTSUBBUFFERNV.equals(functionCall.getFunctionSpec());

			return neverNull(castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(1), "eglPostSubBufferNV.surface"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 1 for function eglPostSubBufferNV
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Pointer convertArgument_surface(final List<Serializable> rawArguments) {
			return castArgumentValue(Pointer.class, rawArguments.get(1), "eglPostSubBufferNV.surface");
		}

		/**
		 * extracts argument x (index 2) of eglPostSubBufferNV from the provided
		 * function call, which is expected to be a call of this function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Integer getArgumentX(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLPOSTSUBBUFFERNV.equals(functionCall.getFunctionSpec());

			return neverNull(castArgumentValue(neverNull(Integer.class), functionCall.getArgValue(2), "eglPostSubBufferNV.x"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 2 for function eglPostSubBufferNV
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Integer convertArgument_x(final List<Serializable> rawArguments) {
			return castArgumentValue(Integer.class, rawArguments.get(2), "eglPostSubBufferNV.x");
		}

		/**
		 * extracts argument y (index 3) of eglPostSubBufferNV from the provided
		 * function call, which is expected to be a call of this function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Integer getArgumentY(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLPOSTSUBBUFFERNV.equals(functionCall.getFunctionSpec());

			// x, y, width and height share the Integer type, so a wrong index still passes the
			// cast. The positions 2, 3, 4 and 5 must stay in this order.
			return neverNull(castArgumentValue(neverNull(Integer.class), functionCall.getArgValue(3), "eglPostSubBufferNV.y"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 3 for function eglPostSubBufferNV
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Integer convertArgument_y(final List<Serializable> rawArguments) {
			return castArgumentValue(Integer.class, rawArguments.get(3), "eglPostSubBufferNV.y");
		}

		/**
		 * extracts argument width (index 4) of eglPostSubBufferNV from the
		 * provided function call, which is expected to be a call of this
		 * function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Integer getArgumentWidth(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLPOSTSUBBUFFERNV.equals(functionCall.getFunctionSpec());

			return neverNull(castArgumentValue(neverNull(Integer.class), functionCall.getArgValue(4), "eglPostSubBufferNV.width"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 4 for function eglPostSubBufferNV
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Integer convertArgument_width(final List<Serializable> rawArguments) {
			return castArgumentValue(Integer.class, rawArguments.get(4), "eglPostSubBufferNV.width");
		}

		/**
		 * extracts argument height (index 5) of eglPostSubBufferNV from the
		 * provided function call, which is expected to be a call of this
		 * function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Integer getArgumentHeight(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLPOSTSUBBUFFERNV.equals(functionCall.getFunctionSpec());

			return neverNull(castArgumentValue(neverNull(Integer.class), functionCall.getArgValue(5), "eglPostSubBufferNV.height"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 5 for function eglPostSubBufferNV
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Integer convertArgument_height(final List<Serializable> rawArguments) {
			// Needs at least 6 elements in rawArguments, since height is the last argument at
			// index 5.
			return castArgumentValue(Integer.class, rawArguments.get(5), "eglPostSubBufferNV.height");
		}
	}

	// eglQueryAPI takes no arguments, so this decorator offers only the return value accessors.
	@NonNullByDefault({})
	public static final class EglQueryAPIDecorator {
		/**
		 * extracts return value of eglQueryAPI from the provided function call,
		 * which is expected to be a call of this function
		 * 
		 * @param functionCall
		 * @return the extracted return value of eglQueryAPI
		 */
		public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall) {
			// Checked only with assertions enabled.
			assert EGL_2.functions.EGLQUERYAPI.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}

		/**
		 * converts the given raw object to the return value type specified for
		 * function eglQueryAPI
		 * 
		 * @param rawReturnValue
		 * @return the converted return value object
		 */
		public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object rawReturnValue) {
			return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, rawReturnValue, "eglQueryAPI.<return value>");
		}
	}

	// This decorator reads eglQueryContext. dpy and ctx are Pointer at indices 0 and 1, and
	// attribute at index 2 is a constant spec. The value argument at index 3 is read as an
	// attachment rather than a plain value.
	@NonNullByDefault({})
	public static final class EglQueryContextDecorator {
		/**
		 * extracts return value of eglQueryContext from the provided function
		 * call, which is expected to be a call of this function
		 * 
		 * @param functionCall
		 * @return the extracted return value of eglQueryContext
		 */
		public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall) {
			// Checked only with assertions enabled.
			assert EGL_2.functions.EGLQUERYCONTEXT.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}

		/**
		 * converts the given raw object to the return value type specified for
		 * function eglQueryContext
		 * 
		 * @param rawReturnValue
		 * @return the converted return value object
		 */
		public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object rawReturnValue) {
			return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, rawReturnValue, "eglQueryContext.<return value>");
		}

		/**
		 * extracts argument dpy (index 0) of eglQueryContext from the provided
		 * function call, which is expected to be a call of this function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLQUERYCONTEXT.equals(functionCall.getFunctionSpec());

			return neverNull(castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(0), "eglQueryContext.dpy"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 0 for function eglQueryContext
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Pointer convertArgument_dpy(final List<Serializable> rawArguments) {
			return castArgumentValue(Pointer.class, rawArguments.get(0), "eglQueryContext.dpy");
		}

		/**
		 * extracts argument ctx (index 1) of eglQueryContext from the provided
		 * function call, which is expected to be a call of this function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull Pointer getArgumentCtx(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLQUERYCONTEXT.equals(functionCall.getFunctionSpec());

			return neverNull(castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(1), "eglQueryContext.ctx"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 1 for function eglQueryContext
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static Pointer convertArgument_ctx(final List<Serializable> rawArguments) {
			return castArgumentValue(Pointer.class, rawArguments.get(1), "eglQueryContext.ctx");
		}

		/**
		 * extracts argument attribute (index 2) of eglQueryContext from the
		 * provided function call, which is expected to be a call of this
		 * function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentAttribute(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLQUERYCONTEXT.equals(functionCall.getFunctionSpec());

			// The attribute is cast to AbstractConstantOrAliasSpecExtended rather than Integer as
			// in the eglOutput decorators. The stored raw value at index 2 must be of that type.
			return neverNull(castArgumentValue(neverNull(AbstractConstantOrAliasSpecExtended.class), functionCall.getArgValue(2), "eglQueryContext.attribute"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 2 for function eglQueryContext
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static AbstractConstantOrAliasSpecExtended convertArgument_attribute(final List<Serializable> rawArguments) {
			return castArgumentValue(AbstractConstantOrAliasSpecExtended.class, rawArguments.get(2), "eglQueryContext.attribute");
		}

		/**
		 * extracts the attachment of argument value (index 3) of
		 * eglQueryContext from the provided function call, which is expected to
		 * be a call of this function
		 * 
		 * @param functionCall
		 * @return the extracted argument
		 */
		public static @NonNull LongPtrArgAttachment getArgumentValue(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLQUERYCONTEXT.equals(functionCall.getFunctionSpec());

			// getArgument returns the attachment object for index 3, which is cast to
			// LongPtrArgAttachment. getArgValue would return the plain value instead and would not
			// match this target class.
			return neverNull(castArgumentValue(neverNull(LongPtrArgAttachment.class), functionCall.getArgument(3), "eglQueryContext.value"));
		}

		/**
		 * converts the given sequence of raw object arguments to the argument
		 * value type specified at index 3 for function eglQueryContext
		 * 
		 * @param rawArguments
		 * @return the converted function call argument
		 */
		public static LongPtrArgAttachment convertArgument_value(final List<Serializable> rawArguments) {
			// As with attrib_list, the element at index 3 must be the LongPtrArgAttachment itself.
			// The list needs at least 4 elements, or List.get throws IndexOutOfBoundsException.
			return castArgumentValue(LongPtrArgAttachment.class, rawArguments.get(3), "eglQueryContext.value");
		}
	}
}
