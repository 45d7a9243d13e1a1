package com.belbelio.mgd.core.kapi.spec;
import static com.belbelio.mgd.core.util.NullUtils.neverNull;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.AbstractArgumentAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.io.Serializable;
import java.util.List;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public final class EGL extends KapiSpec {
	@NonNullByDefault({})
	public static final class EglCreateStreamFromFileDescriptorKHRDecorator {
		public static Pointer getReturnValue(final @NonNull FunctionCall functionCall) {
			// This assert runs only when assertions are enabled. Without them, a call to some
			// other function is read by position all the same.
			assert EGL_2.functions.EGLCREATESTREAMFROMFILEDESCRIPTORKHR.equals(functionCall.getFunctionSpec());
			// Unlike the argument getters, the return value is not wrapped in neverNull, so
			// callers must allow for null.
			return convertReturnValue(functionCall.getReturnValue());
		}
		public static Pointer convertReturnValue(final Object returnValue) {
			// Labels take the form "function.slot", with "<return value>" for the result. Keep
			// them in step with the index when slots change.
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, returnValue,
					"eglCreateStreamFromFileDescriptorKHR.<return value>");
		}
		public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESTREAMFROMFILEDESCRIPTORKHR.equals(functionCall.getFunctionSpec());
			// The inner neverNull only satisfies null analysis for the class literal. The outer
			// one turns the cast result into the @NonNull this method promises.
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(0), 
					"eglCreateStreamFromFileDescriptorKHR.dpy"));
		}
		public static Pointer convertArgument_dpy(List<Serializable> arguments) {
			// arguments.get throws IndexOutOfBoundsException when the list is shorter than the
			// call's argument count. Index 0 must match getArgumentDpy.
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0),
					"eglCreateStreamFromFileDescriptorKHR.dpy");
		}
		public static @NonNull Integer getArgumentFile_descriptor(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESTREAMFROMFILEDESCRIPTORKHR.equals(functionCall.getFunctionSpec());
			// file_descriptor is cast to a boxed Integer, not a Pointer or Long. A value recorded
			// as any other type will not match the requested class.
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(Integer.class), functionCall.getArgValue(1), 
					"eglCreateStreamFromFileDescriptorKHR.file_descriptor"));
		}
		public static Integer convertArgument_file_descriptor(List<Serializable> arguments) {
			return AbstractArgumentAttachment.castArgumentValue(Integer.class, arguments.get(1),
					"eglCreateStreamFromFileDescriptorKHR.file_descriptor");
		}
	}

	// The slot layout here is dpy 0 and attrib_list 1.
	@NonNullByDefault({})
	public static final class EglCreateStreamKHRDecorator {
		public static Pointer getReturnValue(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESTREAMKHR.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}
		public static Pointer convertReturnValue(final Object returnValue) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, returnValue,
					"eglCreateStreamKHR.<return value>");
		}
		public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESTREAMKHR.equals(functionCall.getFunctionSpec());
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(0), 
					"eglCreateStreamKHR.dpy"));
		}
		public static Pointer convertArgument_dpy(List<Serializable> arguments) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0),
					"eglCreateStreamKHR.dpy");
		}
		public static @NonNull LongsArgAttachment getArgumentAttrib_list(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESTREAMKHR.equals(functionCall.getFunctionSpec());
			// attrib_list is fetched with getArgument rather than getArgValue, because the cast
			// target is the LongsArgAttachment itself, not the raw argument value. The same holds
			// for every other LongsArgAttachment getter in this file.
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(LongsArgAttachment.class), functionCall.getArgument(1), 
					"eglCreateStreamKHR.attrib_list"));
		}
		public static LongsArgAttachment convertArgument_attrib_list(List<Serializable> arguments) {
			// This reads the same slot as getArgumentAttrib_list. Here the list entry must already
			// be the LongsArgAttachment, not a raw value.
			return AbstractArgumentAttachment.castArgumentValue(LongsArgAttachment.class, arguments.get(1),
					"eglCreateStreamKHR.attrib_list");
		}
	}

	// The slot layout here is dpy 0, config 1, stream 2 and attrib_list 3. config and stream are
	// read as Pointer handles.
	@NonNullByDefault({})
	public static final class EglCreateStreamProducerSurfaceKHRDecorator {
		public static Pointer getReturnValue(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESTREAMPRODUCERSURFACEKHR.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}
		public static Pointer convertReturnValue(final Object returnValue) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, returnValue,
					"eglCreateStreamProducerSurfaceKHR.<return value>");
		}
		public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESTREAMPRODUCERSURFACEKHR.equals(functionCall.getFunctionSpec());
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(0), 
					"eglCreateStreamProducerSurfaceKHR.dpy"));
		}
		public static Pointer convertArgument_dpy(List<Serializable> arguments) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0),
					"eglCreateStreamProducerSurfaceKHR.dpy");
		}
		public static @NonNull Pointer getArgumentConfig(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESTREAMPRODUCERSURFACEKHR.equals(functionCall.getFunctionSpec());
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(1), 
					"eglCreateStreamProducerSurfaceKHR.config"));
		}
		public static Pointer convertArgument_config(List<Serializable> arguments) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(1),
					"eglCreateStreamProducerSurfaceKHR.config");
		}
		public static @NonNull Pointer getArgumentStream(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESTREAMPRODUCERSURFACEKHR.equals(functionCall.getFunctionSpec());
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(2), 
					"eglCreateStreamProducerSurfaceKHR.stream"));
		}
		public static Pointer convertArgument_stream(List<Serializable> arguments) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(2),
					"eglCreateStreamProducerSurfaceKHR.stream");
		}
		public static @NonNull LongsArgAttachment getArgumentAttrib_list(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESTREAMPRODUCERSURFACEKHR.equals(functionCall.getFunctionSpec());
			// This must stay at index 3 to match convertArgument_attrib_list below, after the
			// three Pointer slots.
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(LongsArgAttachment.class), functionCall.getArgument(3), 
					"eglCreateStreamProducerSurfaceKHR.attrib_list"));
		}
		public static LongsArgAttachment convertArgument_attrib_list(List<Serializable> arguments) {
			return AbstractArgumentAttachment.castArgumentValue(LongsArgAttachment.class, arguments.get(3),
					"eglCreateStreamProducerSurfaceKHR.attrib_list");
		}
	}

	// The slot layout here is dpy 0, stream 1, type 2 and attrib_list 3.
	@NonNullByDefault({})
	public static final class EglCreateStreamSyncNVDecorator {
		public static Pointer getReturnValue(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESTREAMSYNCNV.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}
		public static Pointer convertReturnValue(final Object returnValue) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, returnValue,
					"eglCreateStreamSyncNV.<return value>");
		}
		public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESTREAMSYNCNV.equals(functionCall.getFunctionSpec());
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(0), 
					"eglCreateStreamSyncNV.dpy"));
		}
		public static Pointer convertArgument_dpy(List<Serializable> arguments) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0),
					"eglCreateStreamSyncNV.dpy");
		}
		public static @NonNull Pointer getArgumentStream(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESTREAMSYNCNV.equals(functionCall.getFunctionSpec());
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(1), 
					"eglCreateStreamSyncNV.stream"));
		}
		public static Pointer convertArgument_stream(List<Serializable> arguments) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(1),
					"eglCreateStreamSyncNV.stream");
		}
		public static @NonNull Long getArgumentType(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESTREAMSYNCNV.equals(functionCall.getFunctionSpec());
			// type is a Long here, while the eglCreateSync*KHR decorators read type as an
			// AbstractConstantOrAliasSpecExtended. Keep this and convertArgument_type on the same
			// class.
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(Long.class), functionCall.getArgValue(2), 
					"eglCreateStreamSyncNV.type"));
		}
		public static Long convertArgument_type(List<Serializable> arguments) {
			return AbstractArgumentAttachment.castArgumentValue(Long.class, arguments.get(2),
					"eglCreateStreamSyncNV.type");
		}
		public static @NonNull Pointer getArgumentAttrib_list(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESTREAMSYNCNV.equals(functionCall.getFunctionSpec());
			// Here attrib_list is read with getArgValue and cast to Pointer, not taken as a
			// LongsArgAttachment as in the other decorators. convertArgument_attrib_list below
			// uses the same Pointer type, and the two must stay alike.
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(3), 
					"eglCreateStreamSyncNV.attrib_list"));
		}
		public static Pointer convertArgument_attrib_list(List<Serializable> arguments) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(3),
					"eglCreateStreamSyncNV.attrib_list");
		}
	}

	// The 64-bit variant has the same slot layout as EglCreateSyncKHRDecorator: dpy 0, type 1 and
	// attrib_list 2.
	@NonNullByDefault({})
	public static final class EglCreateSync64KHRDecorator {
		public static Pointer getReturnValue(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESYNC64KHR.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}
		public static Pointer convertReturnValue(final Object returnValue) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, returnValue,
					"eglCreateSync64KHR.<return value>");
		}
		public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESYNC64KHR.equals(functionCall.getFunctionSpec());
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(0), 
					"eglCreateSync64KHR.dpy"));
		}
		public static Pointer convertArgument_dpy(List<Serializable> arguments) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0),
					"eglCreateSync64KHR.dpy");
		}
		public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentType(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESYNC64KHR.equals(functionCall.getFunctionSpec());
			// type is read as a constant spec object rather than a number. A value recorded as a
			// plain Long does not match the requested class.
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(AbstractConstantOrAliasSpecExtended.class), functionCall.getArgValue(1), 
					"eglCreateSync64KHR.type"));
		}
		public static AbstractConstantOrAliasSpecExtended convertArgument_type(List<Serializable> arguments) {
			return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, arguments.get(1),
					"eglCreateSync64KHR.type");
		}
		public static @NonNull LongsArgAttachment getArgumentAttrib_list(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESYNC64KHR.equals(functionCall.getFunctionSpec());
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(LongsArgAttachment.class), functionCall.getArgument(2), 
					"eglCreateSync64KHR.attrib_list"));
		}
		public static LongsArgAttachment convertArgument_attrib_list(List<Serializable> arguments) {
			return AbstractArgumentAttachment.castArgumentValue(LongsArgAttachment.class, arguments.get(2),
					"eglCreateSync64KHR.attrib_list");
		}
	}

	// This has the same layout and types as EglCreateSync64KHRDecorator, differing only in the
	// asserted spec and the labels.
	@NonNullByDefault({})
	public static final class EglCreateSyncKHRDecorator {
		public static Pointer getReturnValue(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESYNCKHR.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}
		public static Pointer convertReturnValue(final Object returnValue) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, returnValue,
					"eglCreateSyncKHR.<return value>");
		}
		public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESYNCKHR.equals(functionCall.getFunctionSpec());
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(0), 
					"eglCreateSyncKHR.dpy"));
		}
		public static Pointer convertArgument_dpy(List<Serializable> arguments) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0),
					"eglCreateSyncKHR.dpy");
		}
		public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentType(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESYNCKHR.equals(functionCall.getFunctionSpec());
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(AbstractConstantOrAliasSpecExtended.class), functionCall.getArgValue(1), 
					"eglCreateSyncKHR.type"));
		}
		public static AbstractConstantOrAliasSpecExtended convertArgument_type(List<Serializable> arguments) {
			return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, arguments.get(1),
					"eglCreateSyncKHR.type");
		}
		public static @NonNull LongsArgAttachment getArgumentAttrib_list(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATESYNCKHR.equals(functionCall.getFunctionSpec());
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(LongsArgAttachment.class), functionCall.getArgument(2), 
					"eglCreateSyncKHR.attrib_list"));
		}
		public static LongsArgAttachment convertArgument_attrib_list(List<Serializable> arguments) {
			return AbstractArgumentAttachment.castArgumentValue(LongsArgAttachment.class, arguments.get(2),
					"eglCreateSyncKHR.attrib_list");
		}
	}

	// The slot layout here is dpy 0, config 1, win 2 and attrib_list 3. Only attrib_list is read
	// as an attachment; the other three are Pointer values.
	@NonNullByDefault({})
	public static final class EglCreateWindowSurfaceDecorator {
		public static Pointer getReturnValue(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATEWINDOWSURFACE.equals(functionCall.getFunctionSpec());
			return convertReturnValue(functionCall.getReturnValue());
		}
		public static Pointer convertReturnValue(final Object returnValue) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, returnValue,
					"eglCreateWindowSurface.<return value>");
		}
		public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATEWINDOWSURFACE.equals(functionCall.getFunctionSpec());
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(0), 
					"eglCreateWindowSurface.dpy"));
		}
		public static Pointer convertArgument_dpy(List<Serializable> arguments) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0),
					"eglCreateWindowSurface.dpy");
		}
		public static @NonNull Pointer getArgumentConfig(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATEWINDOWSURFACE.equals(functionCall.getFunctionSpec());
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(1), 
					"eglCreateWindowSurface.config"));
		}
		public static Pointer convertArgument_config(List<Serializable> arguments) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(1),
					"eglCreateWindowSurface.config");
		}
		public static @NonNull Pointer getArgumentWin(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATEWINDOWSURFACE.equals(functionCall.getFunctionSpec());
			// win is read as a Pointer handle from slot 2. It must stay between config and
			// attrib_list to match the recorded argument order.
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(Pointer.class), functionCall.getArgValue(2), 
					"eglCreateWindowSurface.win"));
		}
		public static Pointer convertArgument_win(List<Serializable> arguments) {
			return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(2),
					"eglCreateWindowSurface.win");
		}
		public static @NonNull LongsArgAttachment getArgumentAttrib_list(final @NonNull FunctionCall functionCall) {
			assert EGL_2.functions.EGLCREATEWINDOWSURFACE.equals(functionCall.getFunctionSpec());
			return neverNull(AbstractArgumentAttachment.castArgumentValue(neverNull(LongsArgAttachment.class), functionCall.getArgument(3), 
					"eglCreateWindowSurface.attrib_list"));
		}
		public static LongsArgAttachment convertArgument_attrib_list(List<Serializable> arguments) {
			return AbstractArgumentAttachment.castArgumentValue(LongsArgAttachment.class, arguments.get(3),
					"eglCreateWindowSurface.attrib_list");
		}
	}
}
