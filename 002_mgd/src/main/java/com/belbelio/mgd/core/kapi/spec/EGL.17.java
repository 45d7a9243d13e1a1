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

@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public final class EGL extends KapiSpec {

    // An empty default cancels the class-level non-null default, so these returns and parameters
    // are nullable unless annotated. convertReturnValue may therefore pass a null on.
    @NonNullByDefault({})
    public static final class EglWaitGLDecorator {

        public static AbstractConstantOrAliasSpecExtended getReturnValue(
                @NonNull FunctionCall functionCall) {
            // This spec check runs only with assertions enabled. Without them, a call to another
            // function reaches the cast unchecked.
            assert KapiSpec.EGL_2.functions.EGLWAITGL.equals(functionCall.getFunctionSpec());

            return convertReturnValue(functionCall.getReturnValue());
        }

        public static AbstractConstantOrAliasSpecExtended convertReturnValue(Object obj) {
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, obj,
                    "eglWaitGL.<return value>");
        }

    }

    @NonNullByDefault({})
    public static final class EglWaitNativeDecorator {

        public static AbstractConstantOrAliasSpecExtended getReturnValue(
                @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLWAITNATIVE.equals(functionCall.getFunctionSpec());

            return convertReturnValue(functionCall.getReturnValue());
        }

        public static AbstractConstantOrAliasSpecExtended convertReturnValue(Object obj) {
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, obj,
                    "eglWaitNative.<return value>");
        }

        // The class literal is never null, so the inner neverNull only satisfies null analysis.
        // The outer one lets the result meet the @NonNull return type.
        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentEngine(
                @NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLWAITNATIVE.equals(functionCall.getFunctionSpec());

            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(AbstractConstantOrAliasSpecExtended.class), functionCall.getArgValue(0),
                    "eglWaitNative.engine"));
        }

        // The index here must match the one in getArgumentEngine. Both read the engine from
        // position 0.
        public static AbstractConstantOrAliasSpecExtended convertArgument_engine(List<Serializable> arguments) {
            // A list shorter than the index makes get throw IndexOutOfBoundsException before any
            // cast is tried.
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, arguments.get(0), "eglWaitNative.engine");
        }
    }

    // The eglWaitSyncKHR return value and flags are read as Integer, while dpy and sync are read
    // as Pointer.
    @NonNullByDefault({})
    public static final class EglWaitSyncKHRDecorator {

        public static Integer getReturnValue(@NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLWAITSYNCKHR.equals(functionCall.getFunctionSpec());

            return convertReturnValue(functionCall.getReturnValue());
        }

        public static Integer convertReturnValue(Object obj) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, obj, "eglWaitSyncKHR.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(@NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLWAITSYNCKHR.equals(functionCall.getFunctionSpec());

            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(0), "eglWaitSyncKHR.dpy"));
        }

        // Positions 0, 1 and 2 hold dpy, sync and flags. Each convertArgument method must use the
        // same index as its getArgument counterpart.
        public static Pointer convertArgument_dpy(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0), "eglWaitSyncKHR.dpy");
        }

        public static @NonNull Pointer getArgumentSync(@NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLWAITSYNCKHR.equals(functionCall.getFunctionSpec());

            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(1), "eglWaitSyncKHR.sync"));
        }

        public static Pointer convertArgument_sync(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(1), "eglWaitSyncKHR.sync");
        }

        public static @NonNull Integer getArgumentFlags(@NonNull FunctionCall functionCall) {
            assert KapiSpec.EGL_2.functions.EGLWAITSYNCKHR.equals(functionCall.getFunctionSpec());

            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class),
                    functionCall.getArgValue(2), "eglWaitSyncKHR.flags"));
        }

        public static Integer convertArgument_flags(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, arguments.get(2), "eglWaitSyncKHR.flags");
        }
    }

    public static class Structs { }

}
