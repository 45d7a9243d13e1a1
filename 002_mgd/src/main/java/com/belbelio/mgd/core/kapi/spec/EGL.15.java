package com.belbelio.mgd.core.kapi.spec;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.AbstractArgumentAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.io.Serializable;
import java.util.List;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/*
 * Nested decorator classes, each of which reads and converts the return value
 * and arguments of one EGL function call for its own function.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public final class EGL extends KapiSpec {
    // This cancels the outer null defaults for this class and for every decorator below, since
    // each repeats it. Any parameter or return type without an annotation may therefore be null.
    // Only members marked NonNull promise a non-null result.
    @NonNullByDefault({})
    public static final class EglSignalSyncKHRDecorator {
        public static Integer getReturnValue(final @NonNull FunctionCall functionCall) {
            // The function spec check runs only when assertions are enabled. Without them, a call
            // of another function is read at these same indices with no check at all.
            assert KapiSpec.EGL_2.functions.EGLSIGNALSYNCKHR.equals(functionCall.getFunctionSpec());
            // The return value is taken from the call and handed to convertReturnValue, so both
            // paths cast it the same way.
            return convertReturnValue(functionCall.getReturnValue());
        }
        // This takes a bare return value rather than a call, so a value held outside any
        // FunctionCall can be converted the same way. The result may be null.
        public static Integer convertReturnValue(final Object returnValue) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, returnValue, "eglSignalSyncKHR.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSIGNALSYNCKHR.equals(functionCall.getFunctionSpec());
            // The index must equal the position of dpy in the function's parameter list, and must
            // match the index used by convertArgument_dpy below. The class literal goes through
            // neverNull only to satisfy the null analysis. The string names the function and
            // parameter for the cast.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglSignalSyncKHR.dpy"));
        }
        // This reads position 0 of a raw argument list. A shorter list makes get throw
        // IndexOutOfBoundsException. The result carries no NonNull mark and may be null.
        public static Pointer convertArgument_dpy(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0), "eglSignalSyncKHR.dpy");
        }

        public static @NonNull Pointer getArgumentSync(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSIGNALSYNCKHR.equals(functionCall.getFunctionSpec());
            // sync is the second parameter, index 1, after dpy.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1), "eglSignalSyncKHR.sync"));
        }
        public static Pointer convertArgument_sync(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(1), "eglSignalSyncKHR.sync");
        }

        // mode is read as a Long here, while the NV variant reads its mode as a constant spec.
        // Code shared between the two must not assume one type.
        public static @NonNull Long getArgumentMode(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSIGNALSYNCKHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Long.class), functionCall.getArgValue(2), "eglSignalSyncKHR.mode"));
        }
        public static Long convertArgument_mode(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Long.class, arguments.get(2), "eglSignalSyncKHR.mode");
        }
    }

    // Unlike the KHR variant, this function has no display parameter. So sync sits at index 0 and
    // mode at index 1, one lower than in the KHR decorator.
    @NonNullByDefault({})
    public static final class EglSignalSyncNVDecorator {
        public static Integer getReturnValue(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSIGNALSYNCNV.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }
        public static Integer convertReturnValue(final Object returnValue) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, returnValue, "eglSignalSyncNV.<return value>");
        }

        public static @NonNull Pointer getArgumentSync(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSIGNALSYNCNV.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglSignalSyncNV.sync"));
        }
        public static Pointer convertArgument_sync(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0), "eglSignalSyncNV.sync");
        }

        // mode is a constant spec here. The call's second element must hold that type, not a
        // number.
        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentMode(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSIGNALSYNCNV.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(AbstractConstantOrAliasSpecExtended.class), functionCall.getArgValue(1), "eglSignalSyncNV.mode"));
        }
        public static AbstractConstantOrAliasSpecExtended convertArgument_mode(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, arguments.get(1), "eglSignalSyncNV.mode");
        }
    }

    // Parameter order is dpy 0, stream 1, attribute 2, value 3. Changing one index means changing
    // the matching convertArgument_ method to the same number.
    @NonNullByDefault({})
    public static final class EglStreamAttribKHRDecorator {
        public static Integer getReturnValue(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSTREAMATTRIBKHR.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }
        public static Integer convertReturnValue(final Object returnValue) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, returnValue, "eglStreamAttribKHR.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSTREAMATTRIBKHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglStreamAttribKHR.dpy"));
        }
        public static Pointer convertArgument_dpy(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0), "eglStreamAttribKHR.dpy");
        }

        public static @NonNull Pointer getArgumentStream(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSTREAMATTRIBKHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1), "eglStreamAttribKHR.stream"));
        }
        public static Pointer convertArgument_stream(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(1), "eglStreamAttribKHR.stream");
        }

        // attribute is typed as a constant spec, not a number. The plain Integer payload is value,
        // at index 3.
        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentAttribute(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSTREAMATTRIBKHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(AbstractConstantOrAliasSpecExtended.class), functionCall.getArgValue(2), "eglStreamAttribKHR.attribute"));
        }
        public static AbstractConstantOrAliasSpecExtended convertArgument_attribute(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, arguments.get(2), "eglStreamAttribKHR.attribute");
        }

        // Marked NonNull, unlike convertArgument_value, which may return null for the same
        // position.
        public static @NonNull Integer getArgumentValue(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSTREAMATTRIBKHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class), functionCall.getArgValue(3), "eglStreamAttribKHR.value"));
        }
        // The argument list needs at least four elements for this read.
        public static Integer convertArgument_value(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, arguments.get(3), "eglStreamAttribKHR.value");
        }
    }

    // Only dpy and stream are read here, at indices 0 and 1. The same pair sits at the same
    // indices in the other stream consumer decorators below.
    @NonNullByDefault({})
    public static final class EglStreamConsumerAcquireKHRDecorator {
        public static Integer getReturnValue(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSTREAMCONSUMERACQUIREKHR.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }
        public static Integer convertReturnValue(final Object returnValue) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, returnValue, "eglStreamConsumerAcquireKHR.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSTREAMCONSUMERACQUIREKHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglStreamConsumerAcquireKHR.dpy"));
        }
        public static Pointer convertArgument_dpy(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0), "eglStreamConsumerAcquireKHR.dpy");
        }

        public static @NonNull Pointer getArgumentStream(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSTREAMCONSUMERACQUIREKHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1), "eglStreamConsumerAcquireKHR.stream"));
        }
        public static Pointer convertArgument_stream(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(1), "eglStreamConsumerAcquireKHR.stream");
        }
    }

    // Same dpy and stream layout as the other stream consumer decorators, indices 0 and 1.
    @NonNullByDefault({})
    public static final class EglStreamConsumerGLTextureExternalKHRDecorator {
        public static Integer getReturnValue(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSTREAMCONSUMERGLTEXTUREEXTERNALKHR.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }
        public static Integer convertReturnValue(final Object returnValue) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, returnValue, "eglStreamConsumerGLTextureExternalKHR.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSTREAMCONSUMERGLTEXTUREEXTERNALKHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglStreamConsumerGLTextureExternalKHR.dpy"));
        }
        public static Pointer convertArgument_dpy(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0), "eglStreamConsumerGLTextureExternalKHR.dpy");
        }

        public static @NonNull Pointer getArgumentStream(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSTREAMCONSUMERGLTEXTUREEXTERNALKHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1), "eglStreamConsumerGLTextureExternalKHR.stream"));
        }
        public static Pointer convertArgument_stream(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(1), "eglStreamConsumerGLTextureExternalKHR.stream");
        }
    }

    // layer is the third parameter, index 2, and is read as a Pointer like dpy and stream.
    @NonNullByDefault({})
    public static final class EglStreamConsumerOutputEXTDecorator {
        public static Integer getReturnValue(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSTREAMCONSUMEROUTPUTEXT.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }
        public static Integer convertReturnValue(final Object returnValue) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, returnValue, "eglStreamConsumerOutputEXT.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSTREAMCONSUMEROUTPUTEXT.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglStreamConsumerOutputEXT.dpy"));
        }
        public static Pointer convertArgument_dpy(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0), "eglStreamConsumerOutputEXT.dpy");
        }

        public static @NonNull Pointer getArgumentStream(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSTREAMCONSUMEROUTPUTEXT.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1), "eglStreamConsumerOutputEXT.stream"));
        }
        public static Pointer convertArgument_stream(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(1), "eglStreamConsumerOutputEXT.stream");
        }

        // The label string is the only place naming layer. Keep it in step with the one in
        // convertArgument_layer.
        public static @NonNull Pointer getArgumentLayer(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSTREAMCONSUMEROUTPUTEXT.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(2), "eglStreamConsumerOutputEXT.layer"));
        }
        public static Pointer convertArgument_layer(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(2), "eglStreamConsumerOutputEXT.layer");
        }
    }

    // This decorator reads the same two parameters at the same indices as the acquire decorator.
    // Only the asserted function spec and the labels differ.
    @NonNullByDefault({})
    public static final class EglStreamConsumerReleaseKHRDecorator {
        public static Integer getReturnValue(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSTREAMCONSUMERRELEASEKHR.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }
        public static Integer convertReturnValue(final Object returnValue) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, returnValue, "eglStreamConsumerReleaseKHR.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSTREAMCONSUMERRELEASEKHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglStreamConsumerReleaseKHR.dpy"));
        }
        public static Pointer convertArgument_dpy(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0), "eglStreamConsumerReleaseKHR.dpy");
        }

        public static @NonNull Pointer getArgumentStream(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSTREAMCONSUMERRELEASEKHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1), "eglStreamConsumerReleaseKHR.stream"));
        }
        public static Pointer convertArgument_stream(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(1), "eglStreamConsumerReleaseKHR.stream");
        }
    }

    // The return value here becomes a constant spec, not an Integer as in the other decorators in
    // this class. Callers must expect that type.
    @NonNullByDefault({})
    public static final class EglSurfaceAttribDecorator {
        // Unlike getArgument methods, this result carries no NonNull mark and may be null.
        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSURFACEATTRIB.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue) {
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, returnValue, "eglSurfaceAttrib.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSURFACEATTRIB.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglSurfaceAttrib.dpy"));
        }
        public static Pointer convertArgument_dpy(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0), "eglSurfaceAttrib.dpy");
        }

        public static @NonNull Pointer getArgumentSurface(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSURFACEATTRIB.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1), "eglSurfaceAttrib.surface"));
        }
        public static Pointer convertArgument_surface(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(1), "eglSurfaceAttrib.surface");
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentAttribute(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSURFACEATTRIB.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(AbstractConstantOrAliasSpecExtended.class), functionCall.getArgValue(2), "eglSurfaceAttrib.attribute"));
        }
        public static AbstractConstantOrAliasSpecExtended convertArgument_attribute(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, arguments.get(2), "eglSurfaceAttrib.attribute");
        }

        // value is the fourth parameter, index 3, read as an Integer. attribute, at index 2, is
        // the constant that selects it.
        public static @NonNull Integer getArgumentValue(final @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLSURFACEATTRIB.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class), functionCall.getArgValue(3), "eglSurfaceAttrib.value"));
        }
        public static Integer convertArgument_value(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, arguments.get(3), "eglSurfaceAttrib.value");
        }
    }

}
