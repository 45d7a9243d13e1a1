package com.belbelio.mgd.core.kapi.spec;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.AbstractArgumentAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongPtrArgAttachment;
import com.belbelio.mgd.core.target.data.StringsArgAttachment;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.io.Serializable;
import java.util.List;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Nested decorators give typed access to the return value and the arguments of EGL function calls.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public final class EGL extends KapiSpec
{
    // Clears the enclosing non-null defaults, so inside this decorator an unannotated parameter or
    // return may be null. Only members marked @NonNull promise a value. The arguments are dpy,
    // attrib_list, ports, max_ports and num_ports at indices 0 to 4.
    @NonNullByDefault({})
    public static final class EglGetOutputPortsEXTDecorator
    {
        // Takes the raw return object so it can be used without a FunctionCall. It may return
        // null, since no default applies in this class.
        public static java.lang.Integer convertReturnValue(final java.lang.Object returnValue)
        {
            // The label names the function and the value being read. Keep it in step with the
            // method when copying a decorator for another function.
            return AbstractArgumentAttachment.castArgumentValue(
                    java.lang.Integer.class, returnValue, "eglGetOutputPortsEXT.<return value>");
        }

        public static java.lang.Integer getReturnValue(final @NonNull FunctionCall functionCall)
        {
            // This check runs only when assertions are enabled. Without them, a call to another
            // function is read by the same index and label, and nothing here stops it.
            assert KapiSpec.EGL_2.functions.EGLGETOUTPUTPORTSEXT.equals(functionCall.getFunctionSpec());
            // Unlike the argument getters, this result is not passed through neverNull, so callers
            // must be ready for null.
            return convertReturnValue(functionCall.getReturnValue());
        }

        // Reads position 0 of the raw list directly, so the list must hold at least one element or
        // List.get throws IndexOutOfBoundsException. The index must stay equal to the one used by
        // getArgumentDpy.
        public static Pointer convertArgument_dpy(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    Pointer.class, arguments.get(0), "eglGetOutputPortsEXT.dpy");
        }

        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETOUTPUTPORTSEXT.equals(functionCall.getFunctionSpec());
            // A class literal is never null, so the inner neverNull only carries that fact to the
            // null analysis. The outer neverNull turns the cast result into the @NonNull value
            // this getter promises.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(0),
                    "eglGetOutputPortsEXT.dpy"));
        }

        public static Pointer convertArgument_attrib_list(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    Pointer.class, arguments.get(1), "eglGetOutputPortsEXT.attrib_list");
        }

        public static @NonNull Pointer getArgumentAttrib_list(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETOUTPUTPORTSEXT.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(1),
                    "eglGetOutputPortsEXT.attrib_list"));
        }

        public static Pointer convertArgument_ports(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    Pointer.class, arguments.get(2), "eglGetOutputPortsEXT.ports");
        }

        public static @NonNull Pointer getArgumentPorts(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETOUTPUTPORTSEXT.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(2),
                    "eglGetOutputPortsEXT.ports"));
        }

        // max_ports is the only Integer argument here and sits at index 3, between Pointer
        // arguments. Its index must follow the order above exactly, or the cast targets a value of
        // another kind.
        public static java.lang.Integer convertArgument_max_ports(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    java.lang.Integer.class, arguments.get(3), "eglGetOutputPortsEXT.max_ports");
        }

        public static @NonNull java.lang.Integer getArgumentMax_ports(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETOUTPUTPORTSEXT.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(java.lang.Integer.class),
                    functionCall.getArgValue(3),
                    "eglGetOutputPortsEXT.max_ports"));
        }

        public static Pointer convertArgument_num_ports(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    Pointer.class, arguments.get(4), "eglGetOutputPortsEXT.num_ports");
        }

        public static @NonNull Pointer getArgumentNum_ports(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETOUTPUTPORTSEXT.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(4),
                    "eglGetOutputPortsEXT.num_ports"));
        }
    }

    // The arguments are platform, native_display and attrib_list at indices 0 to 2. There is no
    // dpy, and platform is a Long rather than a Pointer.
    @NonNullByDefault({})
    public static final class EglGetPlatformDisplayEXTDecorator
    {
        public static Pointer convertReturnValue(final java.lang.Object returnValue)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    Pointer.class, returnValue, "eglGetPlatformDisplayEXT.<return value>");
        }

        // The return is a Pointer that may be null, because it is not wrapped in neverNull like
        // the argument getters.
        public static Pointer getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETPLATFORMDISPLAYEXT.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static java.lang.Long convertArgument_platform(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    java.lang.Long.class, arguments.get(0), "eglGetPlatformDisplayEXT.platform");
        }

        public static @NonNull java.lang.Long getArgumentPlatform(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETPLATFORMDISPLAYEXT.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(java.lang.Long.class),
                    functionCall.getArgValue(0),
                    "eglGetPlatformDisplayEXT.platform"));
        }

        public static Pointer convertArgument_native_display(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    Pointer.class, arguments.get(1), "eglGetPlatformDisplayEXT.native_display");
        }

        public static @NonNull Pointer getArgumentNative_display(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETPLATFORMDISPLAYEXT.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(1),
                    "eglGetPlatformDisplayEXT.native_display"));
        }

        public static Pointer convertArgument_attrib_list(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    Pointer.class, arguments.get(2), "eglGetPlatformDisplayEXT.attrib_list");
        }

        public static @NonNull Pointer getArgumentAttrib_list(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETPLATFORMDISPLAYEXT.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(2),
                    "eglGetPlatformDisplayEXT.attrib_list"));
        }
    }

    // The only argument, procname, is at index 0 and is an attachment rather than a Pointer.
    @NonNullByDefault({})
    public static final class EglGetProcAddressDecorator
    {
        public static Pointer convertReturnValue(final java.lang.Object returnValue)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    Pointer.class, returnValue, "eglGetProcAddress.<return value>");
        }

        public static Pointer getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETPROCADDRESS.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static StringsArgAttachment convertArgument_procname(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    StringsArgAttachment.class, arguments.get(0), "eglGetProcAddress.procname");
        }

        // Reads with getArgument rather than getArgValue, as every attachment-typed getter in this
        // file does (procname, value, major, minor). Non-attachment parameters all use
        // getArgValue. Keep the accessor tied to the attachment type when adding parameters.
        public static @NonNull StringsArgAttachment getArgumentProcname(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETPROCADDRESS.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(StringsArgAttachment.class),
                    functionCall.getArgument(0),
                    "eglGetProcAddress.procname"));
        }
    }

    // The arguments are dpy and stream at indices 0 and 1, both Pointers. The return is an
    // Integer.
    @NonNullByDefault({})
    public static final class EglGetStreamFileDescriptorKHRDecorator
    {
        public static java.lang.Integer convertReturnValue(final java.lang.Object returnValue)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    java.lang.Integer.class, returnValue, "eglGetStreamFileDescriptorKHR.<return value>");
        }

        public static java.lang.Integer getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETSTREAMFILEDESCRIPTORKHR.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static Pointer convertArgument_dpy(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    Pointer.class, arguments.get(0), "eglGetStreamFileDescriptorKHR.dpy");
        }

        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETSTREAMFILEDESCRIPTORKHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(0),
                    "eglGetStreamFileDescriptorKHR.dpy"));
        }

        public static Pointer convertArgument_stream(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    Pointer.class, arguments.get(1), "eglGetStreamFileDescriptorKHR.stream");
        }

        public static @NonNull Pointer getArgumentStream(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETSTREAMFILEDESCRIPTORKHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(1),
                    "eglGetStreamFileDescriptorKHR.stream"));
        }
    }

    // In this KHR decorator the arguments are dpy, sync, attribute and value at indices 0 to 3.
    // The NV decorator below has no dpy, so its indices are one lower. Code copied between the two
    // must shift every index, or each getter reads its neighbour's argument.
    @NonNullByDefault({})
    public static final class EglGetSyncAttribKHRDecorator
    {
        // Both the return value and the attribute argument are typed as a constant-or-alias spec
        // rather than a number.
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final java.lang.Object returnValue)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    AbstractConstantOrAliasSpecExtended.class, returnValue, "eglGetSyncAttribKHR.<return value>");
        }

        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETSYNCATTRIBKHR.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static Pointer convertArgument_dpy(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0), "eglGetSyncAttribKHR.dpy");
        }

        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETSYNCATTRIBKHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglGetSyncAttribKHR.dpy"));
        }

        public static Pointer convertArgument_sync(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(1), "eglGetSyncAttribKHR.sync");
        }

        public static @NonNull Pointer getArgumentSync(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETSYNCATTRIBKHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1), "eglGetSyncAttribKHR.sync"));
        }

        public static AbstractConstantOrAliasSpecExtended convertArgument_attribute(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    AbstractConstantOrAliasSpecExtended.class, arguments.get(2), "eglGetSyncAttribKHR.attribute");
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentAttribute(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETSYNCATTRIBKHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(AbstractConstantOrAliasSpecExtended.class),
                    functionCall.getArgValue(2),
                    "eglGetSyncAttribKHR.attribute"));
        }

        public static LongPtrArgAttachment convertArgument_value(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    LongPtrArgAttachment.class, arguments.get(3), "eglGetSyncAttribKHR.value");
        }

        // Uses getArgument like the other attachment getters. The Pointer and constant parameters
        // of this function go through getArgValue instead.
        public static @NonNull LongPtrArgAttachment getArgumentValue(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETSYNCATTRIBKHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(LongPtrArgAttachment.class),
                    functionCall.getArgument(3),
                    "eglGetSyncAttribKHR.value"));
        }
    }

    // The arguments are sync, attribute and value at indices 0 to 2, with no dpy, unlike the KHR
    // decorator above. The return is a plain Integer here, not a constant-or-alias spec.
    @NonNullByDefault({})
    public static final class EglGetSyncAttribNVDecorator
    {
        public static java.lang.Integer convertReturnValue(final java.lang.Object returnValue)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    java.lang.Integer.class, returnValue, "eglGetSyncAttribNV.<return value>");
        }

        public static java.lang.Integer getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETSYNCATTRIBNV.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static Pointer convertArgument_sync(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0), "eglGetSyncAttribNV.sync");
        }

        public static @NonNull Pointer getArgumentSync(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETSYNCATTRIBNV.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglGetSyncAttribNV.sync"));
        }

        public static AbstractConstantOrAliasSpecExtended convertArgument_attribute(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    AbstractConstantOrAliasSpecExtended.class, arguments.get(1), "eglGetSyncAttribNV.attribute");
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentAttribute(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETSYNCATTRIBNV.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(AbstractConstantOrAliasSpecExtended.class),
                    functionCall.getArgValue(1),
                    "eglGetSyncAttribNV.attribute"));
        }

        public static LongPtrArgAttachment convertArgument_value(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    LongPtrArgAttachment.class, arguments.get(2), "eglGetSyncAttribNV.value");
        }

        public static @NonNull LongPtrArgAttachment getArgumentValue(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETSYNCATTRIBNV.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(LongPtrArgAttachment.class),
                    functionCall.getArgument(2),
                    "eglGetSyncAttribNV.value"));
        }
    }

    // This decorator exposes only a return value, read as a Long. There are no argument accessors.
    @NonNullByDefault({})
    public static final class EglGetSystemTimeFrequencyNVDecorator
    {
        public static java.lang.Long convertReturnValue(final java.lang.Object returnValue)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    java.lang.Long.class, returnValue, "eglGetSystemTimeFrequencyNV.<return value>");
        }

        public static java.lang.Long getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETSYSTEMTIMEFREQUENCYNV.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }
    }

    // Same shape as the frequency decorator above: one Long return and no arguments.
    @NonNullByDefault({})
    public static final class EglGetSystemTimeNVDecorator
    {
        public static java.lang.Long convertReturnValue(final java.lang.Object returnValue)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    java.lang.Long.class, returnValue, "eglGetSystemTimeNV.<return value>");
        }

        public static java.lang.Long getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLGETSYSTEMTIMENV.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }
    }

    // dpy is at index 0 as a Pointer read with getArgValue. major and minor are at indices 1 and 2
    // as attachments read with getArgument. The return is typed as a constant-or-alias spec.
    @NonNullByDefault({})
    public static final class EglInitializeDecorator
    {
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final java.lang.Object returnValue)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    AbstractConstantOrAliasSpecExtended.class, returnValue, "eglInitialize.<return value>");
        }

        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLINITIALIZE.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static Pointer convertArgument_dpy(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0), "eglInitialize.dpy");
        }

        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLINITIALIZE.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglInitialize.dpy"));
        }

        public static LongPtrArgAttachment convertArgument_major(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    LongPtrArgAttachment.class, arguments.get(1), "eglInitialize.major");
        }

        public static @NonNull LongPtrArgAttachment getArgumentMajor(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLINITIALIZE.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(LongPtrArgAttachment.class), functionCall.getArgument(1), "eglInitialize.major"));
        }

        public static LongPtrArgAttachment convertArgument_minor(final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue(
                    LongPtrArgAttachment.class, arguments.get(2), "eglInitialize.minor");
        }

        public static @NonNull LongPtrArgAttachment getArgumentMinor(final @NonNull FunctionCall functionCall)
        {
            assert KapiSpec.EGL_2.functions.EGLINITIALIZE.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(
                    NullUtils.neverNull(LongPtrArgAttachment.class), functionCall.getArgument(2), "eglInitialize.minor"));
        }
    }
}
