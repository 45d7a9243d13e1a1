package com.belbelio.mgd.core.kapi.spec;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.AbstractArgumentAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongPtrArgAttachment;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.io.Serializable;
import java.util.List;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Decorator classes that read function call return values and arguments
 * for EGL functions, and convert raw argument lists into typed values.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public final class EGL extends KapiSpec {

    // Reads the return value and the arguments of eglQueryOutputLayerStringEXT by position: dpy at
    // 0, layer at 1, name at 2. The empty @NonNullByDefault clears the outer defaults, so
    // unannotated parameters and returns in this class carry no null contract.
    @NonNullByDefault({})
    public static final class EglQueryOutputLayerStringEXTDecorator {

        public static Pointer getReturnValue(@NonNull final FunctionCall functionCall) {
            // This check runs only when assertions are enabled. Without them, a call of another
            // function is still read by position, with no check that the spec matches.
            assert (EGL_2.functions.EGLQUERYOUTPUTLAYERSTRINGEXT.equals(functionCall.getFunctionSpec()));
            // Delegating keeps the live-call path and the raw-value path on one cast and one
            // label, so a type change is made in one place.
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static Pointer convertReturnValue(final Object returnValue) {
            // The label names the function and the slot being read. Keep it in step with the
            // function and parameter if either is renamed.
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, returnValue, "eglQueryOutputLayerStringEXT.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYOUTPUTLAYERSTRINGEXT.equals(functionCall.getFunctionSpec()));
            // The class literal and the cast result both pass through NullUtils.neverNull so that
            // the declared @NonNull return holds under null analysis. The convert variant below
            // makes no such promise.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0),"eglQueryOutputLayerStringEXT.dpy"));
        }

        public static Pointer convertArgument_dpy(final List<java.io.Serializable> args) {
            // Index 0 must match getArgValue(0) above. A list with no elements makes get throw
            // IndexOutOfBoundsException before any cast.
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(0), "eglQueryOutputLayerStringEXT.dpy");
        }

        public static @NonNull Pointer getArgumentLayer(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYOUTPUTLAYERSTRINGEXT.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1),"eglQueryOutputLayerStringEXT.layer"));
        }

        public static Pointer convertArgument_layer(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(1), "eglQueryOutputLayerStringEXT.layer");
        }

        public static @NonNull Integer getArgumentName(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYOUTPUTLAYERSTRINGEXT.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class), functionCall.getArgValue(2),"eglQueryOutputLayerStringEXT.name"));
        }

        public static Integer convertArgument_name(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, args.get(2), "eglQueryOutputLayerStringEXT.name");
        }
    }

    // Reads eglQueryOutputPortAttribEXT: dpy at 0, port at 1, attribute at 2, value at 3, with an
    // Integer return.
    @NonNullByDefault({})
    public static final class EglQueryOutputPortAttribEXTDecorator {

        public static Integer getReturnValue(@NonNull final FunctionCall functionCall) {
            assert (EGL_2.functions.EGLQUERYOUTPUTPORTATTRIBEXT.equals(functionCall.getFunctionSpec()));
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static Integer convertReturnValue(final Object returnValue) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, returnValue, "eglQueryOutputPortAttribEXT.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYOUTPUTPORTATTRIBEXT.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0),"eglQueryOutputPortAttribEXT.dpy"));
        }

        public static Pointer convertArgument_dpy(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(0), "eglQueryOutputPortAttribEXT.dpy");
        }

        public static @NonNull Pointer getArgumentPort(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYOUTPUTPORTATTRIBEXT.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1),"eglQueryOutputPortAttribEXT.port"));
        }

        public static Pointer convertArgument_port(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(1), "eglQueryOutputPortAttribEXT.port");
        }

        public static @NonNull Integer getArgumentAttribute(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYOUTPUTPORTATTRIBEXT.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class), functionCall.getArgValue(2),"eglQueryOutputPortAttribEXT.attribute"));
        }

        public static Integer convertArgument_attribute(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, args.get(2), "eglQueryOutputPortAttribEXT.attribute");
        }

        // The value slot is read as a Pointer here, which differs from eglQueryStreamKHR. There
        // the same slot name yields an attachment.
        public static @NonNull Pointer getArgumentValue(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYOUTPUTPORTATTRIBEXT.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(3),"eglQueryOutputPortAttribEXT.value"));
        }

        public static Pointer convertArgument_value(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(3), "eglQueryOutputPortAttribEXT.value");
        }
    }

    // Reads eglQueryOutputPortStringEXT: dpy at 0, port at 1, name at 2, with a Pointer return.
    @NonNullByDefault({})
    public static final class EglQueryOutputPortStringEXTDecorator {

        public static Pointer getReturnValue(@NonNull final FunctionCall functionCall) {
            assert (EGL_2.functions.EGLQUERYOUTPUTPORTSTRINGEXT.equals(functionCall.getFunctionSpec()));
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static Pointer convertReturnValue(final Object returnValue) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, returnValue, "eglQueryOutputPortStringEXT.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYOUTPUTPORTSTRINGEXT.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0),"eglQueryOutputPortStringEXT.dpy"));
        }

        public static Pointer convertArgument_dpy(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(0), "eglQueryOutputPortStringEXT.dpy");
        }

        public static @NonNull Pointer getArgumentPort(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYOUTPUTPORTSTRINGEXT.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1),"eglQueryOutputPortStringEXT.port"));
        }

        public static Pointer convertArgument_port(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(1), "eglQueryOutputPortStringEXT.port");
        }

        public static @NonNull Integer getArgumentName(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYOUTPUTPORTSTRINGEXT.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class), functionCall.getArgValue(2),"eglQueryOutputPortStringEXT.name"));
        }

        public static Integer convertArgument_name(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, args.get(2), "eglQueryOutputPortStringEXT.name");
        }
    }

    // Reads eglQueryStreamKHR: dpy at 0, stream at 1, attribute at 2, value at 3. Each getter and
    // its convert twin must use the same index and the same type.
    @NonNullByDefault({})
    public static final class EglQueryStreamKHRDecorator {

        public static Integer getReturnValue(@NonNull final FunctionCall functionCall) {
            assert (EGL_2.functions.EGLQUERYSTREAMKHR.equals(functionCall.getFunctionSpec()));
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static Integer convertReturnValue(final Object returnValue) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, returnValue, "eglQueryStreamKHR.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYSTREAMKHR.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0),"eglQueryStreamKHR.dpy"));
        }

        public static Pointer convertArgument_dpy(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(0), "eglQueryStreamKHR.dpy");
        }

        public static @NonNull Pointer getArgumentStream(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYSTREAMKHR.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1),"eglQueryStreamKHR.stream"));
        }

        public static Pointer convertArgument_stream(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(1), "eglQueryStreamKHR.stream");
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentAttribute(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYSTREAMKHR.equals(functionCall.getFunctionSpec()));
            // The attribute is read as a constant-or-alias spec, not a raw Integer. Callers get
            // the symbolic form, and a plain number in this slot does not match that type.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(AbstractConstantOrAliasSpecExtended.class), functionCall.getArgValue(2),"eglQueryStreamKHR.attribute"));
        }

        public static AbstractConstantOrAliasSpecExtended convertArgument_attribute(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, args.get(2), "eglQueryStreamKHR.attribute");
        }

        public static @NonNull LongPtrArgAttachment getArgumentValue(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYSTREAMKHR.equals(functionCall.getFunctionSpec()));
            // Unlike every other getter here, this reads getArgument(3) rather than
            // getArgValue(3), because the expected type is the attachment itself. Switching to
            // getArgValue would change what the cast receives.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(LongPtrArgAttachment.class), functionCall.getArgument(3),"eglQueryStreamKHR.value"));
        }

        public static LongPtrArgAttachment convertArgument_value(final List<java.io.Serializable> args) {
            // The list element at index 3 must already be a LongPtrArgAttachment to match what
            // getArgumentValue reads from a live call. A bare value in that slot does not fit this
            // type.
            return AbstractArgumentAttachment.castArgumentValue(LongPtrArgAttachment.class, args.get(3), "eglQueryStreamKHR.value");
        }
    }

    // Reads eglQueryStreamTimeKHR: dpy at 0, stream at 1, attribute at 2, value at 3, with an
    // Integer return.
    @NonNullByDefault({})
    public static final class EglQueryStreamTimeKHRDecorator {

        public static Integer getReturnValue(@NonNull final FunctionCall functionCall) {
            assert (EGL_2.functions.EGLQUERYSTREAMTIMEKHR.equals(functionCall.getFunctionSpec()));
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static Integer convertReturnValue(final Object returnValue) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, returnValue, "eglQueryStreamTimeKHR.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYSTREAMTIMEKHR.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0),"eglQueryStreamTimeKHR.dpy"));
        }

        public static Pointer convertArgument_dpy(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(0), "eglQueryStreamTimeKHR.dpy");
        }

        public static @NonNull Pointer getArgumentStream(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYSTREAMTIMEKHR.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1),"eglQueryStreamTimeKHR.stream"));
        }

        public static Pointer convertArgument_stream(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(1), "eglQueryStreamTimeKHR.stream");
        }

        public static @NonNull Long getArgumentAttribute(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYSTREAMTIMEKHR.equals(functionCall.getFunctionSpec()));
            // In this function the attribute is a Long, while eglQueryStreamKHR and
            // eglQueryStreamu64KHR read the same slot as a constant-or-alias spec. Changing the
            // type here means changing convertArgument_attribute as well.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Long.class), functionCall.getArgValue(2),"eglQueryStreamTimeKHR.attribute"));
        }

        public static Long convertArgument_attribute(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Long.class, args.get(2), "eglQueryStreamTimeKHR.attribute");
        }

        public static @NonNull Pointer getArgumentValue(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYSTREAMTIMEKHR.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(3),"eglQueryStreamTimeKHR.value"));
        }

        public static Pointer convertArgument_value(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(3), "eglQueryStreamTimeKHR.value");
        }
    }

    // Reads eglQueryStreamu64KHR with the same four positions as eglQueryStreamKHR. Here, however,
    // the value slot is a plain Pointer, not an attachment.
    @NonNullByDefault({})
    public static final class EglQueryStreamu64KHRDecorator {

        public static Integer getReturnValue(@NonNull final FunctionCall functionCall) {
            assert (EGL_2.functions.EGLQUERYSTREAMU64KHR.equals(functionCall.getFunctionSpec()));
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static Integer convertReturnValue(final Object returnValue) {
            // The return is cast to Integer, as for the other stream queries, whatever the width
            // of the value written through the pointer argument.
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, returnValue, "eglQueryStreamu64KHR.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYSTREAMU64KHR.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0),"eglQueryStreamu64KHR.dpy"));
        }

        public static Pointer convertArgument_dpy(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(0), "eglQueryStreamu64KHR.dpy");
        }

        public static @NonNull Pointer getArgumentStream(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYSTREAMU64KHR.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1),"eglQueryStreamu64KHR.stream"));
        }

        public static Pointer convertArgument_stream(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(1), "eglQueryStreamu64KHR.stream");
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentAttribute(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYSTREAMU64KHR.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(AbstractConstantOrAliasSpecExtended.class), functionCall.getArgValue(2),"eglQueryStreamu64KHR.attribute"));
        }

        public static AbstractConstantOrAliasSpecExtended convertArgument_attribute(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, args.get(2), "eglQueryStreamu64KHR.attribute");
        }

        public static @NonNull Pointer getArgumentValue(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYSTREAMU64KHR.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(3),"eglQueryStreamu64KHR.value"));
        }

        public static Pointer convertArgument_value(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(3), "eglQueryStreamu64KHR.value");
        }
    }

    // Reads eglQueryString, which has only two arguments: dpy at 0 and name at 1. It returns a
    // Pointer.
    @NonNullByDefault({})
    public static final class EglQueryStringDecorator {

        public static Pointer getReturnValue(@NonNull final FunctionCall functionCall) {
            assert (EGL_2.functions.EGLQUERYSTRING.equals(functionCall.getFunctionSpec()));
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static Pointer convertReturnValue(final Object returnValue) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, returnValue, "eglQueryString.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYSTRING.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0),"eglQueryString.dpy"));
        }

        public static Pointer convertArgument_dpy(final List<java.io.Serializable> args) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, args.get(0), "eglQueryString.dpy");
        }

        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentName(@NonNull final FunctionCall functionCall) {
            assert(EGL_2.functions.EGLQUERYSTRING.equals(functionCall.getFunctionSpec()));
            // Name sits at index 1 here, not 2 as in the output-port and output-layer string
            // queries, because this function has no port or layer argument.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(AbstractConstantOrAliasSpecExtended.class), functionCall.getArgValue(1),"eglQueryString.name"));
        }

        public static AbstractConstantOrAliasSpecExtended convertArgument_name(final List<java.io.Serializable> args) {
            // A list with fewer than two elements makes get throw IndexOutOfBoundsException. Index
            // 1 must match the getter above.
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, args.get(1), "eglQueryString.name");
        }
    }

}
