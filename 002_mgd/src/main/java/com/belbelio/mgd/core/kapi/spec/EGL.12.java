package com.belbelio.mgd.core.kapi.spec;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.AbstractArgumentAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;

import java.io.Serializable;
import java.util.List;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public final class EGL extends KapiSpec
{
	/** Typed access to the return value and arguments of {@code eglQueryDeviceAttribEXT}. */
	@NonNullByDefault({})
	public static final class EglQueryDeviceAttribEXTDecorator
	{
		/** Get the return value of {@code eglQueryDeviceAttribEXT}. */
		public static Integer getReturnValue(@NonNull FunctionCall fd)
		{
			// This check runs only when assertions are enabled. Without them, a FunctionCall for
			// another function is accepted, and the positional reads below take whatever that call
			// holds at the same index.
			assert KapiSpec.EGL_2.functions.EGLQUERYDEVICEATTRIBEXT.equals(fd.getFunctionSpec());
			// Delegates to convertReturnValue so the getter and the raw-value path share one cast
			// and one label.
			return (convertReturnValue(fd.getReturnValue()));
		}

		/** Convert the return value of {@code eglQueryDeviceAttribEXT}. */
		public static Integer convertReturnValue(Object rvo)
		{
			// The label names the value being cast. Keep it matching the function and slot if this
			// is copied for another function.
			return (AbstractArgumentAttachment.castArgumentValue(Integer.class, rvo, "eglQueryDeviceAttribEXT.<return value>"));
		}

		/** Get the argument {@code "device"} of {@code eglQueryDeviceAttribEXT}. */
		public static @NonNull Pointer getArgumentDevice(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYDEVICEATTRIBEXT.equals(fd.getFunctionSpec());
			// Index 0 must agree with convertArgument_device. The inner neverNull on Pointer.class
			// only satisfies the null analysis, since a class literal is never null. The outer
			// neverNull is what backs the @NonNull return.
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), fd.getArgValue(0), "eglQueryDeviceAttribEXT.device")));
		}

		/** Convert the argument {@code "device"} of {@code eglQueryDeviceAttribEXT}. */
		public static Pointer convertArgument_device(List<Serializable> args)
		{
			// Reads by position from the raw list, so an empty list makes List.get throw
			// IndexOutOfBoundsException.
			return (AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(0), "eglQueryDeviceAttribEXT.device"));
		}

		/** Get the argument {@code "attribute"} of {@code eglQueryDeviceAttribEXT}. */
		public static @NonNull Integer getArgumentAttribute(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYDEVICEATTRIBEXT.equals(fd.getFunctionSpec());
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class), fd.getArgValue(1), "eglQueryDeviceAttribEXT.attribute")));
		}

		/** Convert the argument {@code "attribute"} of {@code eglQueryDeviceAttribEXT}. */
		public static Integer convertArgument_attribute(List<Serializable> args)
		{
			// Index 1 is used here and in getArgumentAttribute. Both must move together if the
			// argument order changes.
			return (AbstractArgumentAttachment.castArgumentValue(Integer.class, args.get(1), "eglQueryDeviceAttribEXT.attribute"));
		}

		/** Get the argument {@code "value"} of {@code eglQueryDeviceAttribEXT}. */
		public static @NonNull Pointer getArgumentValue(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYDEVICEATTRIBEXT.equals(fd.getFunctionSpec());
			// value is typed as a Pointer, so this yields the address that was passed, not the
			// integer written through it.
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), fd.getArgValue(2), "eglQueryDeviceAttribEXT.value")));
		}

		/** Convert the argument {@code "value"} of {@code eglQueryDeviceAttribEXT}. */
		public static Pointer convertArgument_value(List<Serializable> args)
		{
			// Needs at least three elements in args. The index matches getArgumentValue.
			return (AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(2), "eglQueryDeviceAttribEXT.value"));
		}
	};

	/** Typed access to the return value and arguments of {@code eglQueryDeviceStringEXT}. */
	@NonNullByDefault({})
	public static final class EglQueryDeviceStringEXTDecorator
	{
		/** Get the return value of {@code eglQueryDeviceStringEXT}. */
		public static Pointer getReturnValue(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYDEVICESTRINGEXT.equals(fd.getFunctionSpec());
			return (convertReturnValue(fd.getReturnValue()));
		}

		/** Convert the return value of {@code eglQueryDeviceStringEXT}. */
		public static Pointer convertReturnValue(Object rvo)
		{
			// This is the one decorator in this class whose return value is a Pointer rather than
			// an Integer. Callers get an address, not the text it points to.
			return (AbstractArgumentAttachment.castArgumentValue(Pointer.class, rvo, "eglQueryDeviceStringEXT.<return value>"));
		}

		/** Get the argument {@code "device"} of {@code eglQueryDeviceStringEXT}. */
		public static @NonNull Pointer getArgumentDevice(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYDEVICESTRINGEXT.equals(fd.getFunctionSpec());
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), fd.getArgValue(0), "eglQueryDeviceStringEXT.device")));
		}

		/** Convert the argument {@code "device"} of {@code eglQueryDeviceStringEXT}. */
		public static Pointer convertArgument_device(List<Serializable> args)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(0), "eglQueryDeviceStringEXT.device"));
		}

		/** Get the argument {@code "name"} of {@code eglQueryDeviceStringEXT}. */
		public static @NonNull Integer getArgumentName(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYDEVICESTRINGEXT.equals(fd.getFunctionSpec());
			// name is an Integer at index 1, after the device handle. This function has only two
			// arguments, so index 2 does not exist for it.
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class), fd.getArgValue(1), "eglQueryDeviceStringEXT.name")));
		}

		/** Convert the argument {@code "name"} of {@code eglQueryDeviceStringEXT}. */
		public static Integer convertArgument_name(List<Serializable> args)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Integer.class, args.get(1), "eglQueryDeviceStringEXT.name"));
		}
	};

	/** Typed access to the return value and arguments of {@code eglQueryDevicesEXT}. */
	@NonNullByDefault({})
	public static final class EglQueryDevicesEXTDecorator
	{
		/** Get the return value of {@code eglQueryDevicesEXT}. */
		public static Integer getReturnValue(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYDEVICESEXT.equals(fd.getFunctionSpec());
			return (convertReturnValue(fd.getReturnValue()));
		}

		/** Convert the return value of {@code eglQueryDevicesEXT}. */
		public static Integer convertReturnValue(Object rvo)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Integer.class, rvo, "eglQueryDevicesEXT.<return value>"));
		}

		/** Get the argument {@code "max_devices"} of {@code eglQueryDevicesEXT}. */
		public static @NonNull Integer getArgumentMax_devices(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYDEVICESEXT.equals(fd.getFunctionSpec());
			// max_devices is the first argument here, unlike the other functions in this class,
			// which start with a handle.
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class), fd.getArgValue(0), "eglQueryDevicesEXT.max_devices")));
		}

		/** Convert the argument {@code "max_devices"} of {@code eglQueryDevicesEXT}. */
		public static Integer convertArgument_max_devices(List<Serializable> args)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Integer.class, args.get(0), "eglQueryDevicesEXT.max_devices"));
		}

		/** Get the argument {@code "devices"} of {@code eglQueryDevicesEXT}. */
		public static @NonNull Pointer getArgumentDevices(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYDEVICESEXT.equals(fd.getFunctionSpec());
			// devices is a Pointer to the caller's array, so this gives its address, not the
			// device handles stored there.
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), fd.getArgValue(1), "eglQueryDevicesEXT.devices")));
		}

		/** Convert the argument {@code "devices"} of {@code eglQueryDevicesEXT}. */
		public static Pointer convertArgument_devices(List<Serializable> args)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(1), "eglQueryDevicesEXT.devices"));
		}

		/** Get the argument {@code "num_devices"} of {@code eglQueryDevicesEXT}. */
		public static @NonNull Pointer getArgumentNum_devices(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYDEVICESEXT.equals(fd.getFunctionSpec());
			// num_devices is also a Pointer. The count written through it is not part of this
			// value.
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), fd.getArgValue(2), "eglQueryDevicesEXT.num_devices")));
		}

		/** Convert the argument {@code "num_devices"} of {@code eglQueryDevicesEXT}. */
		public static Pointer convertArgument_num_devices(List<Serializable> args)
		{
			// Index 2 must agree with getArgumentNum_devices. A list with fewer than three
			// elements throws IndexOutOfBoundsException.
			return (AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(2), "eglQueryDevicesEXT.num_devices"));
		}
	};

	/** Typed access to the return value and arguments of {@code eglQueryDisplayAttribEXT}. */
	@NonNullByDefault({})
	public static final class EglQueryDisplayAttribEXTDecorator
	{
		/** Get the return value of {@code eglQueryDisplayAttribEXT}. */
		public static Integer getReturnValue(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYDISPLAYATTRIBEXT.equals(fd.getFunctionSpec());
			return (convertReturnValue(fd.getReturnValue()));
		}

		/** Convert the return value of {@code eglQueryDisplayAttribEXT}. */
		public static Integer convertReturnValue(Object rvo)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Integer.class, rvo, "eglQueryDisplayAttribEXT.<return value>"));
		}

		/** Get the argument {@code "dpy"} of {@code eglQueryDisplayAttribEXT}. */
		public static @NonNull Pointer getArgumentDpy(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYDISPLAYATTRIBEXT.equals(fd.getFunctionSpec());
			// dpy is at index 0 in every display-based decorator in this class. The attribute and
			// value slots follow it at 1 and 2 here.
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), fd.getArgValue(0), "eglQueryDisplayAttribEXT.dpy")));
		}

		/** Convert the argument {@code "dpy"} of {@code eglQueryDisplayAttribEXT}. */
		public static Pointer convertArgument_dpy(List<Serializable> args)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(0), "eglQueryDisplayAttribEXT.dpy"));
		}

		/** Get the argument {@code "attribute"} of {@code eglQueryDisplayAttribEXT}. */
		public static @NonNull Integer getArgumentAttribute(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYDISPLAYATTRIBEXT.equals(fd.getFunctionSpec());
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class), fd.getArgValue(1), "eglQueryDisplayAttribEXT.attribute")));
		}

		/** Convert the argument {@code "attribute"} of {@code eglQueryDisplayAttribEXT}. */
		public static Integer convertArgument_attribute(List<Serializable> args)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Integer.class, args.get(1), "eglQueryDisplayAttribEXT.attribute"));
		}

		/** Get the argument {@code "value"} of {@code eglQueryDisplayAttribEXT}. */
		public static @NonNull Pointer getArgumentValue(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYDISPLAYATTRIBEXT.equals(fd.getFunctionSpec());
			// Same layout as the device attribute decorator: a handle at 0, attribute at 1, output
			// Pointer at 2.
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), fd.getArgValue(2), "eglQueryDisplayAttribEXT.value")));
		}

		/** Convert the argument {@code "value"} of {@code eglQueryDisplayAttribEXT}. */
		public static Pointer convertArgument_value(List<Serializable> args)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(2), "eglQueryDisplayAttribEXT.value"));
		}
	};

	/** Typed access to the return value and arguments of {@code eglQueryNativeDisplayNV}. */
	@NonNullByDefault({})
	public static final class EglQueryNativeDisplayNVDecorator
	{
		/** Get the return value of {@code eglQueryNativeDisplayNV}. */
		public static Integer getReturnValue(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYNATIVEDISPLAYNV.equals(fd.getFunctionSpec());
			return (convertReturnValue(fd.getReturnValue()));
		}

		/** Convert the return value of {@code eglQueryNativeDisplayNV}. */
		public static Integer convertReturnValue(Object rvo)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Integer.class, rvo, "eglQueryNativeDisplayNV.<return value>"));
		}

		/** Get the argument {@code "dpy"} of {@code eglQueryNativeDisplayNV}. */
		public static @NonNull Pointer getArgumentDpy(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYNATIVEDISPLAYNV.equals(fd.getFunctionSpec());
			// Index 0 must agree with convertArgument_dpy.
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), fd.getArgValue(0), "eglQueryNativeDisplayNV.dpy")));
		}

		/** Convert the argument {@code "dpy"} of {@code eglQueryNativeDisplayNV}. */
		public static Pointer convertArgument_dpy(List<Serializable> args)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(0), "eglQueryNativeDisplayNV.dpy"));
		}

		/** Get the argument {@code "display_id"} of {@code eglQueryNativeDisplayNV}. */
		public static @NonNull Pointer getArgumentDisplay_id(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYNATIVEDISPLAYNV.equals(fd.getFunctionSpec());
			// display_id is read as a Pointer at index 1. This function has two arguments, so
			// there is no index 2.
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), fd.getArgValue(1), "eglQueryNativeDisplayNV.display_id")));
		}

		/** Convert the argument {@code "display_id"} of {@code eglQueryNativeDisplayNV}. */
		public static Pointer convertArgument_display_id(List<Serializable> args)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(1), "eglQueryNativeDisplayNV.display_id"));
		}
	};

	/** Typed access to the return value and arguments of {@code eglQueryNativePixmapNV}. */
	@NonNullByDefault({})
	public static final class EglQueryNativePixmapNVDecorator
	{
		/** Get the return value of {@code eglQueryNativePixmapNV}. */
		public static Integer getReturnValue(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYNATIVEPIXMAPNV.equals(fd.getFunctionSpec());
			return (convertReturnValue(fd.getReturnValue()));
		}

		/** Convert the return value of {@code eglQueryNativePixmapNV}. */
		public static Integer convertReturnValue(Object rvo)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Integer.class, rvo, "eglQueryNativePixmapNV.<return value>"));
		}

		/** Get the argument {@code "dpy"} of {@code eglQueryNativePixmapNV}. */
		public static @NonNull Pointer getArgumentDpy(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYNATIVEPIXMAPNV.equals(fd.getFunctionSpec());
			// For the native pixmap and window queries, the layout is dpy at 0, surf at 1, and the
			// output Pointer at 2.
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), fd.getArgValue(0), "eglQueryNativePixmapNV.dpy")));
		}

		/** Convert the argument {@code "dpy"} of {@code eglQueryNativePixmapNV}. */
		public static Pointer convertArgument_dpy(List<Serializable> args)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(0), "eglQueryNativePixmapNV.dpy"));
		}

		/** Get the argument {@code "surf"} of {@code eglQueryNativePixmapNV}. */
		public static @NonNull Pointer getArgumentSurf(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYNATIVEPIXMAPNV.equals(fd.getFunctionSpec());
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), fd.getArgValue(1), "eglQueryNativePixmapNV.surf")));
		}

		/** Convert the argument {@code "surf"} of {@code eglQueryNativePixmapNV}. */
		public static Pointer convertArgument_surf(List<Serializable> args)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(1), "eglQueryNativePixmapNV.surf"));
		}

		/** Get the argument {@code "pixmap"} of {@code eglQueryNativePixmapNV}. */
		public static @NonNull Pointer getArgumentPixmap(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYNATIVEPIXMAPNV.equals(fd.getFunctionSpec());
			// The pixmap slot holds the Pointer that was passed, not the native pixmap written
			// through it.
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), fd.getArgValue(2), "eglQueryNativePixmapNV.pixmap")));
		}

		/** Convert the argument {@code "pixmap"} of {@code eglQueryNativePixmapNV}. */
		public static Pointer convertArgument_pixmap(List<Serializable> args)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(2), "eglQueryNativePixmapNV.pixmap"));
		}
	};

	/** Typed access to the return value and arguments of {@code eglQueryNativeWindowNV}. */
	@NonNullByDefault({})
	public static final class EglQueryNativeWindowNVDecorator
	{
		/** Get the return value of {@code eglQueryNativeWindowNV}. */
		public static Integer getReturnValue(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYNATIVEWINDOWNV.equals(fd.getFunctionSpec());
			return (convertReturnValue(fd.getReturnValue()));
		}

		/** Convert the return value of {@code eglQueryNativeWindowNV}. */
		public static Integer convertReturnValue(Object rvo)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Integer.class, rvo, "eglQueryNativeWindowNV.<return value>"));
		}

		/** Get the argument {@code "dpy"} of {@code eglQueryNativeWindowNV}. */
		public static @NonNull Pointer getArgumentDpy(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYNATIVEWINDOWNV.equals(fd.getFunctionSpec());
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), fd.getArgValue(0), "eglQueryNativeWindowNV.dpy")));
		}

		/** Convert the argument {@code "dpy"} of {@code eglQueryNativeWindowNV}. */
		public static Pointer convertArgument_dpy(List<Serializable> args)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(0), "eglQueryNativeWindowNV.dpy"));
		}

		/** Get the argument {@code "surf"} of {@code eglQueryNativeWindowNV}. */
		public static @NonNull Pointer getArgumentSurf(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYNATIVEWINDOWNV.equals(fd.getFunctionSpec());
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), fd.getArgValue(1), "eglQueryNativeWindowNV.surf")));
		}

		/** Convert the argument {@code "surf"} of {@code eglQueryNativeWindowNV}. */
		public static Pointer convertArgument_surf(List<Serializable> args)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(1), "eglQueryNativeWindowNV.surf"));
		}

		/** Get the argument {@code "window"} of {@code eglQueryNativeWindowNV}. */
		public static @NonNull Pointer getArgumentWindow(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYNATIVEWINDOWNV.equals(fd.getFunctionSpec());
			// As with pixmap, this is the passed address, not the native window written through
			// it.
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), fd.getArgValue(2), "eglQueryNativeWindowNV.window")));
		}

		/** Convert the argument {@code "window"} of {@code eglQueryNativeWindowNV}. */
		public static Pointer convertArgument_window(List<Serializable> args)
		{
			// Index 2 must agree with getArgumentWindow. Fewer than three elements in args throws
			// IndexOutOfBoundsException.
			return (AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(2), "eglQueryNativeWindowNV.window"));
		}
	};

	/** Typed access to the return value and arguments of {@code eglQueryOutputLayerAttribEXT}. */
	@NonNullByDefault({})
	public static final class EglQueryOutputLayerAttribEXTDecorator
	{
		/** Get the return value of {@code eglQueryOutputLayerAttribEXT}. */
		public static Integer getReturnValue(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYOUTPUTLAYERATTRIBEXT.equals(fd.getFunctionSpec());
			return (convertReturnValue(fd.getReturnValue()));
		}

		/** Convert the return value of {@code eglQueryOutputLayerAttribEXT}. */
		public static Integer convertReturnValue(Object rvo)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Integer.class, rvo, "eglQueryOutputLayerAttribEXT.<return value>"));
		}

		/** Get the argument {@code "dpy"} of {@code eglQueryOutputLayerAttribEXT}. */
		public static @NonNull Pointer getArgumentDpy(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYOUTPUTLAYERATTRIBEXT.equals(fd.getFunctionSpec());
			// dpy stays at index 0 even though this function has four arguments.
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), fd.getArgValue(0), "eglQueryOutputLayerAttribEXT.dpy")));
		}

		/** Convert the argument {@code "dpy"} of {@code eglQueryOutputLayerAttribEXT}. */
		public static Pointer convertArgument_dpy(List<Serializable> args)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(0), "eglQueryOutputLayerAttribEXT.dpy"));
		}

		/** Get the argument {@code "layer"} of {@code eglQueryOutputLayerAttribEXT}. */
		public static @NonNull Pointer getArgumentLayer(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYOUTPUTLAYERATTRIBEXT.equals(fd.getFunctionSpec());
			// layer is a Pointer handle at index 1. Its position is what shifts attribute and
			// value one slot later.
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), fd.getArgValue(1), "eglQueryOutputLayerAttribEXT.layer")));
		}

		/** Convert the argument {@code "layer"} of {@code eglQueryOutputLayerAttribEXT}. */
		public static Pointer convertArgument_layer(List<Serializable> args)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(1), "eglQueryOutputLayerAttribEXT.layer"));
		}

		/** Get the argument {@code "attribute"} of {@code eglQueryOutputLayerAttribEXT}. */
		public static @NonNull Integer getArgumentAttribute(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYOUTPUTLAYERATTRIBEXT.equals(fd.getFunctionSpec());
			// In eglQueryOutputLayerAttribEXT the layer handle comes before attribute. That puts
			// attribute at index 2 and value at index 3, one slot later than in the device and
			// display attribute decorators. Code copied from either of those would read the wrong
			// slot here.
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class), fd.getArgValue(2), "eglQueryOutputLayerAttribEXT.attribute")));
		}

		/** Convert the argument {@code "attribute"} of {@code eglQueryOutputLayerAttribEXT}. */
		public static Integer convertArgument_attribute(List<Serializable> args)
		{
			return (AbstractArgumentAttachment.castArgumentValue(Integer.class, args.get(2), "eglQueryOutputLayerAttribEXT.attribute"));
		}

		/** Get the argument {@code "value"} of {@code eglQueryOutputLayerAttribEXT}. */
		public static @NonNull Pointer getArgumentValue(@NonNull FunctionCall fd)
		{
			assert KapiSpec.EGL_2.functions.EGLQUERYOUTPUTLAYERATTRIBEXT.equals(fd.getFunctionSpec());
			// Index 3 must agree with convertArgument_value below. This is the only four-argument
			// function in the class.
			return (NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), fd.getArgValue(3), "eglQueryOutputLayerAttribEXT.value")));
		}

		/** Convert the argument {@code "value"} of {@code eglQueryOutputLayerAttribEXT}. */
		public static Pointer convertArgument_value(List<Serializable> args)
		{
			// The raw list needs at least four elements here, or List.get throws
			// IndexOutOfBoundsException.
			return (AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(3), "eglQueryOutputLayerAttribEXT.value"));
		}
	};
}
