package com.belbelio.mgd.core.kapi.spec;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.AbstractArgumentAttachment;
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
 * One nested decorator per EGL function. Each getter reading a FunctionCall is paired with a
 * convert method that reads a raw value list, and both must use the same index for the same
 * parameter.
 */
@NonNullByDefault({DefaultLocation.FIELD,DefaultLocation.PARAMETER,DefaultLocation.RETURN_TYPE})
public final class EGL extends KapiSpec {

	/** Typed accessors for the return value and arguments of eglCreatePbufferFromClientBuffer. */
	@NonNullByDefault({})
	public static final class EglCreatePbufferFromClientBufferDecorator {
		// The result is not wrapped in neverNull, so it may be null. The nested class clears the
		// outer non-null defaults, so this return type carries no null guarantee.
		public static Pointer getReturnValue(final @NonNull FunctionCall functionCall) {
			// This check runs only when assertions are enabled. Without it, a call to another
			// function is read by position unchecked, and the cast returns whatever sits there if
			// its type happens to match.
			assert KapiSpec.EGL_2.functions.EGLCREATEPBUFFERFROMCLIENTBUFFER.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}

		// This takes a bare return value, so code holding only the value, not the FunctionCall,
		// gets the same typed result.
		public static Pointer convertReturnValue(final Object value) {
			// The label follows the function.parameter pattern, with <return value> in place of a
			// parameter name. Keep it matched to this function when copying the method.
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,value,"eglCreatePbufferFromClientBuffer.<return value>");
		}

		// dpy is parameter 0. The matching convert method below must read the same index.
		public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPBUFFERFROMCLIENTBUFFER.equals(functionCall.getFunctionSpec());
			// The class literal is wrapped in neverNull only for null analysis, since a Java class
			// literal is never null. The outer neverNull asserts the cast result to meet the
			// @NonNull return type.
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),functionCall.getArgValue(0),"eglCreatePbufferFromClientBuffer.dpy"));
		}

		// values.get throws IndexOutOfBoundsException if the list is empty. The element's type is
		// checked only by castArgumentValue.
		public static Pointer convertArgument_dpy(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,values.get(0),"eglCreatePbufferFromClientBuffer.dpy");
		}

		// buftype at index 1 is cast to a constant-or-alias spec, not to a number or Pointer.
		public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentBuftype(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPBUFFERFROMCLIENTBUFFER.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(AbstractConstantOrAliasSpecExtended.class),functionCall.getArgValue(1),"eglCreatePbufferFromClientBuffer.buftype"));
		}

		public static AbstractConstantOrAliasSpecExtended convertArgument_buftype(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class,values.get(1),"eglCreatePbufferFromClientBuffer.buftype");
		}

		public static @NonNull Pointer getArgumentBuffer(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPBUFFERFROMCLIENTBUFFER.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),functionCall.getArgValue(2),"eglCreatePbufferFromClientBuffer.buffer"));
		}

		public static Pointer convertArgument_buffer(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,values.get(2),"eglCreatePbufferFromClientBuffer.buffer");
		}

		public static @NonNull Pointer getArgumentConfig(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPBUFFERFROMCLIENTBUFFER.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),functionCall.getArgValue(3),"eglCreatePbufferFromClientBuffer.config"));
		}

		public static Pointer convertArgument_config(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,values.get(3),"eglCreatePbufferFromClientBuffer.config");
		}

		// Unlike the other getters, this reads getArgument(4), the argument object itself rather
		// than its value, and casts that to LongsArgAttachment.
		public static @NonNull LongsArgAttachment getArgumentAttrib_list(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPBUFFERFROMCLIENTBUFFER.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(LongsArgAttachment.class),functionCall.getArgument(4),"eglCreatePbufferFromClientBuffer.attrib_list"));
		}

		// To mirror the getter above, the list must hold an object castable to LongsArgAttachment
		// at index 4.
		public static LongsArgAttachment convertArgument_attrib_list(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(LongsArgAttachment.class,values.get(4),"eglCreatePbufferFromClientBuffer.attrib_list");
		}
	}

	/** Typed accessors for the return value and arguments of eglCreatePbufferSurface. */
	@NonNullByDefault({})
	public static final class EglCreatePbufferSurfaceDecorator {
		// eglCreatePbufferSurface has no buffer or buftype, so config sits at index 1 and
		// attrib_list at index 2. The indices of the decorator above do not carry over.
		public static Pointer getReturnValue(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPBUFFERSURFACE.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}

		public static Pointer convertReturnValue(final Object value) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,value,"eglCreatePbufferSurface.<return value>");
		}

		public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPBUFFERSURFACE.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),functionCall.getArgValue(0),"eglCreatePbufferSurface.dpy"));
		}

		public static Pointer convertArgument_dpy(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,values.get(0),"eglCreatePbufferSurface.dpy");
		}

		public static @NonNull Pointer getArgumentConfig(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPBUFFERSURFACE.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),functionCall.getArgValue(1),"eglCreatePbufferSurface.config"));
		}

		public static Pointer convertArgument_config(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,values.get(1),"eglCreatePbufferSurface.config");
		}

		// attrib_list is read with getArgument, not getArgValue, as in every decorator here, this
		// time at index 2.
		public static @NonNull LongsArgAttachment getArgumentAttrib_list(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPBUFFERSURFACE.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(LongsArgAttachment.class),functionCall.getArgument(2),"eglCreatePbufferSurface.attrib_list"));
		}

		// The list must hold the attachment object at index 2, matching the getter above.
		public static LongsArgAttachment convertArgument_attrib_list(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(LongsArgAttachment.class,values.get(2),"eglCreatePbufferSurface.attrib_list");
		}
	}

	/** Typed accessors for the return value and arguments of eglCreatePixmapSurface. */
	@NonNullByDefault({})
	public static final class EglCreatePixmapSurfaceDecorator {
		// eglCreatePixmapSurface takes pixmap at index 2, so attrib_list moves to index 3.
		public static Pointer getReturnValue(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPIXMAPSURFACE.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}

		public static Pointer convertReturnValue(final Object value) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,value,"eglCreatePixmapSurface.<return value>");
		}

		public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPIXMAPSURFACE.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),functionCall.getArgValue(0),"eglCreatePixmapSurface.dpy"));
		}

		public static Pointer convertArgument_dpy(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,values.get(0),"eglCreatePixmapSurface.dpy");
		}

		public static @NonNull Pointer getArgumentConfig(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPIXMAPSURFACE.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),functionCall.getArgValue(1),"eglCreatePixmapSurface.config"));
		}

		public static Pointer convertArgument_config(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,values.get(1),"eglCreatePixmapSurface.config");
		}

		public static @NonNull Pointer getArgumentPixmap(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPIXMAPSURFACE.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),functionCall.getArgValue(2),"eglCreatePixmapSurface.pixmap"));
		}

		public static Pointer convertArgument_pixmap(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,values.get(2),"eglCreatePixmapSurface.pixmap");
		}

		// attrib_list comes from getArgument(3), the argument object, as in the other attrib_list
		// getters.
		public static @NonNull LongsArgAttachment getArgumentAttrib_list(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPIXMAPSURFACE.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(LongsArgAttachment.class),functionCall.getArgument(3),"eglCreatePixmapSurface.attrib_list"));
		}

		public static LongsArgAttachment convertArgument_attrib_list(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(LongsArgAttachment.class,values.get(3),"eglCreatePixmapSurface.attrib_list");
		}
	}

	/** Typed accessors for the return value and arguments of eglCreatePixmapSurfaceHI. */
	@NonNullByDefault({})
	public static final class EglCreatePixmapSurfaceHIDecorator {
		// eglCreatePixmapSurfaceHI has no attrib_list accessor, so pixmap at index 2 is the last
		// position read.
		public static Pointer getReturnValue(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPIXMAPSURFACEHI.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}

		public static Pointer convertReturnValue(final Object value) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,value,"eglCreatePixmapSurfaceHI.<return value>");
		}

		public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPIXMAPSURFACEHI.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),functionCall.getArgValue(0),"eglCreatePixmapSurfaceHI.dpy"));
		}

		public static Pointer convertArgument_dpy(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,values.get(0),"eglCreatePixmapSurfaceHI.dpy");
		}

		public static @NonNull Pointer getArgumentConfig(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPIXMAPSURFACEHI.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),functionCall.getArgValue(1),"eglCreatePixmapSurfaceHI.config"));
		}

		public static Pointer convertArgument_config(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,values.get(1),"eglCreatePixmapSurfaceHI.config");
		}

		// This has the same layout as eglCreatePixmapSurface up to index 2, so its getters and
		// convert methods must keep these indices.
		public static @NonNull Pointer getArgumentPixmap(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPIXMAPSURFACEHI.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),functionCall.getArgValue(2),"eglCreatePixmapSurfaceHI.pixmap"));
		}

		public static Pointer convertArgument_pixmap(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,values.get(2),"eglCreatePixmapSurfaceHI.pixmap");
		}
	}

	/** Typed accessors for the return value and arguments of eglCreatePlatformPixmapSurfaceEXT. */
	@NonNullByDefault({})
	public static final class EglCreatePlatformPixmapSurfaceEXTDecorator {
		// native_pixmap takes index 2, the slot pixmap uses in eglCreatePixmapSurface, which keeps
		// attrib_list at 3.
		public static Pointer getReturnValue(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPLATFORMPIXMAPSURFACEEXT.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}

		public static Pointer convertReturnValue(final Object value) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,value,"eglCreatePlatformPixmapSurfaceEXT.<return value>");
		}

		public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPLATFORMPIXMAPSURFACEEXT.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),functionCall.getArgValue(0),"eglCreatePlatformPixmapSurfaceEXT.dpy"));
		}

		public static Pointer convertArgument_dpy(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,values.get(0),"eglCreatePlatformPixmapSurfaceEXT.dpy");
		}

		public static @NonNull Pointer getArgumentConfig(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPLATFORMPIXMAPSURFACEEXT.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),functionCall.getArgValue(1),"eglCreatePlatformPixmapSurfaceEXT.config"));
		}

		public static Pointer convertArgument_config(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,values.get(1),"eglCreatePlatformPixmapSurfaceEXT.config");
		}

		// The name keeps the underscore from the parameter name native_pixmap, and the label
		// string below uses the same spelling.
		public static @NonNull Pointer getArgumentNative_pixmap(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPLATFORMPIXMAPSURFACEEXT.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),functionCall.getArgValue(2),"eglCreatePlatformPixmapSurfaceEXT.native_pixmap"));
		}

		public static Pointer convertArgument_native_pixmap(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,values.get(2),"eglCreatePlatformPixmapSurfaceEXT.native_pixmap");
		}

		// attrib_list is read from the argument object at index 3, as in the other attrib_list
		// getters.
		public static @NonNull LongsArgAttachment getArgumentAttrib_list(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPLATFORMPIXMAPSURFACEEXT.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(LongsArgAttachment.class),functionCall.getArgument(3),"eglCreatePlatformPixmapSurfaceEXT.attrib_list"));
		}

		public static LongsArgAttachment convertArgument_attrib_list(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(LongsArgAttachment.class,values.get(3),"eglCreatePlatformPixmapSurfaceEXT.attrib_list");
		}
	}

	/** Typed accessors for the return value and arguments of eglCreatePlatformWindowSurfaceEXT. */
	@NonNullByDefault({})
	public static final class EglCreatePlatformWindowSurfaceEXTDecorator {
		// native_window takes index 2 and attrib_list index 3, the same layout as the platform
		// pixmap decorator above.
		public static Pointer getReturnValue(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPLATFORMWINDOWSURFACEEXT.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}

		public static Pointer convertReturnValue(final Object value) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,value,"eglCreatePlatformWindowSurfaceEXT.<return value>");
		}

		public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPLATFORMWINDOWSURFACEEXT.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),functionCall.getArgValue(0),"eglCreatePlatformWindowSurfaceEXT.dpy"));
		}

		public static Pointer convertArgument_dpy(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,values.get(0),"eglCreatePlatformWindowSurfaceEXT.dpy");
		}

		public static @NonNull Pointer getArgumentConfig(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPLATFORMWINDOWSURFACEEXT.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),functionCall.getArgValue(1),"eglCreatePlatformWindowSurfaceEXT.config"));
		}

		public static Pointer convertArgument_config(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,values.get(1),"eglCreatePlatformWindowSurfaceEXT.config");
		}

		public static @NonNull Pointer getArgumentNative_window(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPLATFORMWINDOWSURFACEEXT.equals(functionCall.getFunctionSpec());
			// native_window is cast to Pointer like the other handle parameters. A value of
			// another type fails in castArgumentValue rather than here.
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),functionCall.getArgValue(2),"eglCreatePlatformWindowSurfaceEXT.native_window"));
		}

		public static Pointer convertArgument_native_window(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class,values.get(2),"eglCreatePlatformWindowSurfaceEXT.native_window");
		}

		// getArgument(3) yields the argument object, not its value, so it can be cast to
		// LongsArgAttachment.
		public static @NonNull LongsArgAttachment getArgumentAttrib_list(final @NonNull FunctionCall functionCall) {
			assert KapiSpec.EGL_2.functions.EGLCREATEPLATFORMWINDOWSURFACEEXT.equals(functionCall.getFunctionSpec());
			return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(LongsArgAttachment.class),functionCall.getArgument(3),"eglCreatePlatformWindowSurfaceEXT.attrib_list"));
		}

		// The list must hold the attachment at index 3, the same position the getter above reads.
		public static LongsArgAttachment convertArgument_attrib_list(final List<Serializable> values) {
			return AbstractArgumentAttachment.castArgumentValue(LongsArgAttachment.class,values.get(3),"eglCreatePlatformWindowSurfaceEXT.attrib_list");
		}
	}
}
