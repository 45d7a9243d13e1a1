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

/*
 * Nested decorators for the EGL swap, terminate, unlock and wait functions, which read
 * and convert their return values and arguments from a function call.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public final class EGL extends KapiSpec {

    // The empty default switches off the outer class's non-null defaults inside this class. Only
    // locations marked @NonNull here carry a non-null contract, so getReturnValue and every
    // convert method declare none. Layout: dpy at index 0, surface at 1, and the result as
    // AbstractConstantOrAliasSpecExtended.
    @NonNullByDefault({})
    public static final class EglSwapBuffersDecorator {
        // Precondition: functionCall must record eglSwapBuffers. No non-null result is declared,
        // so callers handle the value as possibly null.
        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            // This check only runs when assertions are enabled. Without them, a call to another
            // function is read by position without complaint. Every getter in these classes relies
            // on the same kind of check, so the caller must pass a call to the matching function.
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERS.equals(functionCall.getFunctionSpec()));
            // Delegating keeps the cast target and label in one place, convertReturnValue. A
            // change to the recorded return type goes there, and this method follows.
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object value) {
            // The label takes the form "function.parameter", with "<return value>" used for the
            // result. When a method is copied to another function, both the spec constant in the
            // assert and the label must be changed.
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, value, "eglSwapBuffers.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERS.equals(functionCall.getFunctionSpec()));
            // The @NonNull return rests on the outer neverNull wrap, not on castArgumentValue. The
            // list-based counterpart below has no such wrap and declares no non-null result.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglSwapBuffers.dpy"));
        }

        // The index and label must match getArgumentDpy. A list shorter than the index makes
        // List.get throw IndexOutOfBoundsException, and a null list throws NullPointerException.
        // The same holds for every convertArgument_ method.
        public static Pointer convertArgument_dpy(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0), "eglSwapBuffers.dpy");
        }

        public static @NonNull Pointer getArgumentSurface(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERS.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1), "eglSwapBuffers.surface"));
        }

        public static Pointer convertArgument_surface(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(1), "eglSwapBuffers.surface");
        }
    }

    // Layout: dpy at 0, surface at 1, numRects at 2, rects at 3. Both the result and numRects are
    // cast to Integer, unlike eglSwapBuffers, whose result is cast to
    // AbstractConstantOrAliasSpecExtended.
    @NonNullByDefault({})
    public static final class EglSwapBuffersRegion2NOKDecorator {
        // Precondition: functionCall must record eglSwapBuffersRegion2NOK. No non-null result is
        // declared.
        public static Integer getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERSREGION2NOK.equals(functionCall.getFunctionSpec()));
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static Integer convertReturnValue(final Object value) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, value, "eglSwapBuffersRegion2NOK.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERSREGION2NOK.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglSwapBuffersRegion2NOK.dpy"));
        }

        public static Pointer convertArgument_dpy(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0), "eglSwapBuffersRegion2NOK.dpy");
        }

        public static @NonNull Pointer getArgumentSurface(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERSREGION2NOK.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1), "eglSwapBuffersRegion2NOK.surface"));
        }

        public static Pointer convertArgument_surface(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(1), "eglSwapBuffersRegion2NOK.surface");
        }

        public static @NonNull Integer getArgumentNumRects(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERSREGION2NOK.equals(functionCall.getFunctionSpec()));
            // The count is returned boxed. The @NonNull contract holds only through the neverNull
            // wrap, so convertArgument_numrects may not be relied on in the same way.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class), functionCall.getArgValue(2), "eglSwapBuffersRegion2NOK.numRects"));
        }

        // The method name uses numrects while the label keeps numRects. Only the label is passed
        // on, so renaming the method leaves it untouched.
        public static Integer convertArgument_numrects(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, arguments.get(2), "eglSwapBuffersRegion2NOK.numRects");
        }

        public static @NonNull Pointer getArgumentRects(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERSREGION2NOK.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(3), "eglSwapBuffersRegion2NOK.rects"));
        }

        public static Pointer convertArgument_rects(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(3), "eglSwapBuffersRegion2NOK.rects");
        }
    }

    // Same layout and types as EglSwapBuffersRegion2NOKDecorator: dpy at 0, surface at 1, numRects
    // at 2, rects at 3, with Integer results. Only the spec constant and the labels differ.
    @NonNullByDefault({})
    public static final class EglSwapBuffersRegionNOKDecorator {
        public static Integer getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERSREGIONNOK.equals(functionCall.getFunctionSpec()));
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static Integer convertReturnValue(final Object value) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, value, "eglSwapBuffersRegionNOK.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERSREGIONNOK.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglSwapBuffersRegionNOK.dpy"));
        }

        public static Pointer convertArgument_dpy(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0), "eglSwapBuffersRegionNOK.dpy");
        }

        public static @NonNull Pointer getArgumentSurface(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERSREGIONNOK.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1), "eglSwapBuffersRegionNOK.surface"));
        }

        public static Pointer convertArgument_surface(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(1), "eglSwapBuffersRegionNOK.surface");
        }

        public static @NonNull Integer getArgumentNumRects(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERSREGIONNOK.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class), functionCall.getArgValue(2), "eglSwapBuffersRegionNOK.numRects"));
        }

        public static Integer convertArgument_numrects(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, arguments.get(2), "eglSwapBuffersRegionNOK.numRects");
        }

        public static @NonNull Pointer getArgumentRects(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERSREGIONNOK.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(3), "eglSwapBuffersRegionNOK.rects"));
        }

        public static Pointer convertArgument_rects(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(3), "eglSwapBuffersRegionNOK.rects");
        }
    }

    // The damage decorators put rects at index 2 and the count at index 3. The region NOK
    // decorators use the reverse order, with numRects at 2 and rects at 3, so indices copied
    // between these classes swap the two. Here rects is cast to LongsArgAttachment and the result
    // to Integer.
    @NonNullByDefault({})
    public static final class EglSwapBuffersWithDamageEXTDecorator {
        public static Integer getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERSWITHDAMAGEEXT.equals(functionCall.getFunctionSpec()));
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static Integer convertReturnValue(final Object value) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, value, "eglSwapBuffersWithDamageEXT.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERSWITHDAMAGEEXT.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglSwapBuffersWithDamageEXT.dpy"));
        }

        public static Pointer convertArgument_dpy(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0), "eglSwapBuffersWithDamageEXT.dpy");
        }

        public static @NonNull Pointer getArgumentSurface(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERSWITHDAMAGEEXT.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1), "eglSwapBuffersWithDamageEXT.surface"));
        }

        public static Pointer convertArgument_surface(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(1), "eglSwapBuffersWithDamageEXT.surface");
        }

        public static @NonNull LongsArgAttachment getArgumentRects(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERSWITHDAMAGEEXT.equals(functionCall.getFunctionSpec()));
            // Reads the argument through getArgument, not getArgValue as the other getters do,
            // because the expected type here is LongsArgAttachment. convertArgument_rects below
            // casts the list element at index 2 as it is. If one of the two accessors changes, the
            // getter and the list path no longer agree on what gets cast.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(LongsArgAttachment.class), functionCall.getArgument(2), "eglSwapBuffersWithDamageEXT.rects"));
        }

        public static LongsArgAttachment convertArgument_rects(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(LongsArgAttachment.class, arguments.get(2), "eglSwapBuffersWithDamageEXT.rects");
        }

        public static @NonNull Integer getArgumentN_rects(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERSWITHDAMAGEEXT.equals(functionCall.getFunctionSpec()));
            // In the damage variants the count comes after rects, at index 3.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class), functionCall.getArgValue(3), "eglSwapBuffersWithDamageEXT.n_rects"));
        }

        public static Integer convertArgument_n_rects(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, arguments.get(3), "eglSwapBuffersWithDamageEXT.n_rects");
        }
    }

    // Same indices and types as EglSwapBuffersWithDamageEXTDecorator: rects at 2 as
    // LongsArgAttachment and n_rects at 3 as Integer. Only the spec constant and the labels
    // differ.
    @NonNullByDefault({})
    public static final class EglSwapBuffersWithDamageKHRDecorator {
        public static Integer getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERSWITHDAMAGEKHR.equals(functionCall.getFunctionSpec()));
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static Integer convertReturnValue(final Object value) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, value, "eglSwapBuffersWithDamageKHR.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERSWITHDAMAGEKHR.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglSwapBuffersWithDamageKHR.dpy"));
        }

        public static Pointer convertArgument_dpy(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0), "eglSwapBuffersWithDamageKHR.dpy");
        }

        public static @NonNull Pointer getArgumentSurface(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERSWITHDAMAGEKHR.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1), "eglSwapBuffersWithDamageKHR.surface"));
        }

        public static Pointer convertArgument_surface(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(1), "eglSwapBuffersWithDamageKHR.surface");
        }

        public static @NonNull LongsArgAttachment getArgumentRects(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERSWITHDAMAGEKHR.equals(functionCall.getFunctionSpec()));
            // Like the EXT variant, this reads the LongsArgAttachment through getArgument rather
            // than getArgValue. Keep it in step with convertArgument_rects.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(LongsArgAttachment.class), functionCall.getArgument(2), "eglSwapBuffersWithDamageKHR.rects"));
        }

        public static LongsArgAttachment convertArgument_rects(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(LongsArgAttachment.class, arguments.get(2), "eglSwapBuffersWithDamageKHR.rects");
        }

        public static @NonNull Integer getArgumentN_rects(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPBUFFERSWITHDAMAGEKHR.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class), functionCall.getArgValue(3), "eglSwapBuffersWithDamageKHR.n_rects"));
        }

        public static Integer convertArgument_n_rects(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, arguments.get(3), "eglSwapBuffersWithDamageKHR.n_rects");
        }
    }

    // Layout: dpy at index 0 and interval at index 1, cast to Integer. The result is cast to
    // AbstractConstantOrAliasSpecExtended.
    @NonNullByDefault({})
    public static final class EglSwapIntervalDecorator {
        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPINTERVAL.equals(functionCall.getFunctionSpec()));
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object value) {
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, value, "eglSwapInterval.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPINTERVAL.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglSwapInterval.dpy"));
        }

        public static Pointer convertArgument_dpy(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0), "eglSwapInterval.dpy");
        }

        public static @NonNull Integer getArgumentInterval(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLSWAPINTERVAL.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class), functionCall.getArgValue(1), "eglSwapInterval.interval"));
        }

        public static Integer convertArgument_interval(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class, arguments.get(1), "eglSwapInterval.interval");
        }
    }

    // Besides the return value, only dpy at index 0 is read.
    @NonNullByDefault({})
    public static final class EglTerminateDecorator {
        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLTERMINATE.equals(functionCall.getFunctionSpec()));
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object value) {
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, value, "eglTerminate.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLTERMINATE.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglTerminate.dpy"));
        }

        public static Pointer convertArgument_dpy(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0), "eglTerminate.dpy");
        }
    }

    // Layout: dpy at index 0 and surface at index 1, as in EglSwapBuffersDecorator. The result is
    // cast to AbstractConstantOrAliasSpecExtended.
    @NonNullByDefault({})
    public static final class EglUnlockSurfaceKHRDecorator {
        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLUNLOCKSURFACEKHR.equals(functionCall.getFunctionSpec()));
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object value) {
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, value, "eglUnlockSurfaceKHR.<return value>");
        }

        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLUNLOCKSURFACEKHR.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(0), "eglUnlockSurfaceKHR.dpy"));
        }

        public static Pointer convertArgument_dpy(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(0), "eglUnlockSurfaceKHR.dpy");
        }

        public static @NonNull Pointer getArgumentSurface(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLUNLOCKSURFACEKHR.equals(functionCall.getFunctionSpec()));
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class), functionCall.getArgValue(1), "eglUnlockSurfaceKHR.surface"));
        }

        public static Pointer convertArgument_surface(List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class, arguments.get(1), "eglUnlockSurfaceKHR.surface");
        }
    }

    // Only the return value is read. With no argument accessors, no argument index is assumed for
    // this function.
    @NonNullByDefault({})
    public static final class EglWaitClientDecorator {
        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall)
        {
            assert (KapiSpec.EGL_2.functions.EGLWAITCLIENT.equals(functionCall.getFunctionSpec()));
            return convertReturnValue(functionCall.getReturnValue());
        }

        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object value) {
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class, value, "eglWaitClient.<return value>");
        }
    }

}
