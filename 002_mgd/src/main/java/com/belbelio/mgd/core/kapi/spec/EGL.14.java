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
 * Static accessors for the return values and arguments of recorded EGL calls, one nested class per
 * function. Each accessor reads by fixed position. The index used for an argument must follow that
 * function's parameter order. A wrong index can still pass the cast when neighbouring arguments
 * share a type, and then the wrong argument comes back.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public final class EGL extends KapiSpec {


    /**
     * Decorating eglQuerySurface specified function call.
     * <p>
     * return value is: {@link AbstractConstantOrAliasSpecExtended}
     */
    @NonNullByDefault({})
    public static final class EglQuerySurfaceDecorator {

        /**
         * @return the return value from EGL function call decorated by this object.
         */
        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall) {
            // This spec check runs only when assertions are enabled. Without it, a call of another
            // function is read at the same positions, and only the cast can reject a mismatched
            // type.
            assert  KapiSpec.EGL_2.functions.EGLQUERYSURFACE.equals(functionCall.getFunctionSpec());
            // Delegates to convertReturnValue so both paths use one cast and one label. The result
            // carries no @NonNull promise, unlike the argument getters.
            return convertReturnValue(functionCall.getReturnValue());
        }

        /**
         * Convert raw return value from EGL function call decorated by this object.
         */
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue) {
            // The nested class's @NonNullByDefault({}) cancels the outer defaults, so this
            // parameter and result are unannotated. A raw value can be converted here without a
            // FunctionCall.
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class,
                returnValue, "eglQuerySurface.<return value>");
        }

         /**
         * Get dpy argument from EGL function call decorated by this object
         */
        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
            // Same spec guard as every accessor in this class; it is active only under -ea.
            assert  KapiSpec.EGL_2.functions.EGLQUERYSURFACE.equals(functionCall.getFunctionSpec());
            // dpy is at position 0 in every decorator here. The result goes through neverNull to
            // meet the declared @NonNull return type.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(0), "eglQuerySurface.dpy"));
        }

        /**
         * Convert raw dpy argument from EGL function call decorated by this object
         */
        public static Pointer convertArgument_dpy(final List<Serializable> arguments) {
            // Reads the list element directly. Under the List contract, a list shorter than one
            // element throws IndexOutOfBoundsException.
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class,
                    arguments.get(0), "eglQuerySurface.dpy");
        }

         /**
         * Get surface argument from EGL function call decorated by this object
         */
        public static @NonNull Pointer getArgumentSurface(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLQUERYSURFACE.equals(functionCall.getFunctionSpec());
            // surface is at position 1. It shares the Pointer type with dpy, so swapping the two
            // indices would not be caught by the cast.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(1), "eglQuerySurface.surface"));
        }

        /**
         * Convert raw surface argument from EGL function call decorated by this object
         */
        public static Pointer convertArgument_surface(final List<Serializable> arguments) {
            // Same position as getArgumentSurface; the list must hold at least two elements.
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class,
                    arguments.get(1), "eglQuerySurface.surface");
        }

         /**
         * Get attribute argument from EGL function call decorated by this object
         */
        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentAttribute(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLQUERYSURFACE.equals(functionCall.getFunctionSpec());
            // attribute is at position 2 and is typed as a constant or alias spec, not a plain
            // Integer.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(AbstractConstantOrAliasSpecExtended.class),
                    functionCall.getArgValue(2), "eglQuerySurface.attribute"));
        }

        /**
         * Convert raw attribute argument from EGL function call decorated by this object
         */
        public static AbstractConstantOrAliasSpecExtended convertArgument_attribute(final List<Serializable> arguments) {
            // The label names function and argument as "function.argument". Keep it in step with
            // the class if the function is renamed.
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class,
                    arguments.get(2), "eglQuerySurface.attribute");
        }

         /**
         * Get value argument from EGL function call decorated by this object
         */
        public static @NonNull LongPtrArgAttachment getArgumentValue(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLQUERYSURFACE.equals(functionCall.getFunctionSpec());
            // Unlike the other argument getters, this reads getArgument(3) rather than
            // getArgValue(3), because the expected type is the attachment class
            // LongPtrArgAttachment. Switching to getArgValue would change what object is cast.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(LongPtrArgAttachment.class),
                    functionCall.getArgument(3), "eglQuerySurface.value"));
        }

        /**
         * Convert raw value argument from EGL function call decorated by this object
         */
        public static LongPtrArgAttachment convertArgument_value(final List<Serializable> arguments) {
            // The list element at position 3 must itself be a LongPtrArgAttachment, which matches
            // the whole-attachment read in getArgumentValue.
            return AbstractArgumentAttachment.castArgumentValue(LongPtrArgAttachment.class,
                    arguments.get(3), "eglQuerySurface.value");
        }


    } // end of decorator class


    /**
     * Decorating eglQuerySurface64KHR specified function call.
     * <p>
     * return value is: {@link AbstractConstantOrAliasSpecExtended}
     */
    @NonNullByDefault({})
    public static final class EglQuerySurface64KHRDecorator {

        /**
         * @return the return value from EGL function call decorated by this object.
         */
        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall) {
            // Same positions and types as the eglQuerySurface decorator; only the spec constant
            // and the labels differ.
            assert  KapiSpec.EGL_2.functions.EGLQUERYSURFACE64KHR.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        /**
         * Convert raw return value from EGL function call decorated by this object.
         */
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue) {
            // Same return type as eglQuerySurface; the 64KHR label keeps the two functions apart.
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class,
                returnValue, "eglQuerySurface64KHR.<return value>");
        }

         /**
         * Get dpy argument from EGL function call decorated by this object
         */
        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLQUERYSURFACE64KHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(0), "eglQuerySurface64KHR.dpy"));
        }

        /**
         * Convert raw dpy argument from EGL function call decorated by this object
         */
        public static Pointer convertArgument_dpy(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class,
                    arguments.get(0), "eglQuerySurface64KHR.dpy");
        }

         /**
         * Get surface argument from EGL function call decorated by this object
         */
        public static @NonNull Pointer getArgumentSurface(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLQUERYSURFACE64KHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(1), "eglQuerySurface64KHR.surface"));
        }

        /**
         * Convert raw surface argument from EGL function call decorated by this object
         */
        public static Pointer convertArgument_surface(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class,
                    arguments.get(1), "eglQuerySurface64KHR.surface");
        }

         /**
         * Get attribute argument from EGL function call decorated by this object
         */
        public static @NonNull AbstractConstantOrAliasSpecExtended getArgumentAttribute(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLQUERYSURFACE64KHR.equals(functionCall.getFunctionSpec());
            // attribute here is a constant or alias spec, matching eglQuerySurface. The ANGLE
            // variant differs.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(AbstractConstantOrAliasSpecExtended.class),
                    functionCall.getArgValue(2), "eglQuerySurface64KHR.attribute"));
        }

        /**
         * Convert raw attribute argument from EGL function call decorated by this object
         */
        public static AbstractConstantOrAliasSpecExtended convertArgument_attribute(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class,
                    arguments.get(2), "eglQuerySurface64KHR.attribute");
        }

         /**
         * Get value argument from EGL function call decorated by this object
         */
        public static @NonNull LongPtrArgAttachment getArgumentValue(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLQUERYSURFACE64KHR.equals(functionCall.getFunctionSpec());
            // Same whole-attachment read at position 3 as in the eglQuerySurface decorator.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(LongPtrArgAttachment.class),
                    functionCall.getArgument(3), "eglQuerySurface64KHR.value"));
        }

        /**
         * Convert raw value argument from EGL function call decorated by this object
         */
        public static LongPtrArgAttachment convertArgument_value(final List<Serializable> arguments) {
            // The element at position 3 must be the LongPtrArgAttachment itself.
            return AbstractArgumentAttachment.castArgumentValue(LongPtrArgAttachment.class,
                    arguments.get(3), "eglQuerySurface64KHR.value");
        }


    } // end of decorator class


    /**
     * Decorating eglQuerySurfacePointerANGLE specified function call.
     * <p>
     * return value is: {@link Integer}
     */
    @NonNullByDefault({})
    public static final class EglQuerySurfacePointerANGLEDecorator {

        /**
         * @return the return value from EGL function call decorated by this object.
         */
        public static Integer getReturnValue(final @NonNull FunctionCall functionCall) {
            // The return type is Integer here, not the constant or alias spec used by the other
            // query decorators.
            assert  KapiSpec.EGL_2.functions.EGLQUERYSURFACEPOINTERANGLE.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        /**
         * Convert raw return value from EGL function call decorated by this object.
         */
        public static Integer convertReturnValue(final Object returnValue) {
            // Cast to Integer. Code written against the eglQuerySurface return type cannot be
            // shared with this function.
            return AbstractArgumentAttachment.castArgumentValue(Integer.class,
                returnValue, "eglQuerySurfacePointerANGLE.<return value>");
        }

         /**
         * Get dpy argument from EGL function call decorated by this object
         */
        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLQUERYSURFACEPOINTERANGLE.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(0), "eglQuerySurfacePointerANGLE.dpy"));
        }

        /**
         * Convert raw dpy argument from EGL function call decorated by this object
         */
        public static Pointer convertArgument_dpy(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class,
                    arguments.get(0), "eglQuerySurfacePointerANGLE.dpy");
        }

         /**
         * Get surface argument from EGL function call decorated by this object
         */
        public static @NonNull Pointer getArgumentSurface(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLQUERYSURFACEPOINTERANGLE.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(1), "eglQuerySurfacePointerANGLE.surface"));
        }

        /**
         * Convert raw surface argument from EGL function call decorated by this object
         */
        public static Pointer convertArgument_surface(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class,
                    arguments.get(1), "eglQuerySurfacePointerANGLE.surface");
        }

         /**
         * Get attribute argument from EGL function call decorated by this object
         */
        public static @NonNull Integer getArgumentAttribute(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLQUERYSURFACEPOINTERANGLE.equals(functionCall.getFunctionSpec());
            // attribute is read as a plain Integer, not as a constant or alias spec as in the
            // other query decorators.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class),
                    functionCall.getArgValue(2), "eglQuerySurfacePointerANGLE.attribute"));
        }

        /**
         * Convert raw attribute argument from EGL function call decorated by this object
         */
        public static Integer convertArgument_attribute(final List<Serializable> arguments) {
            // Must stay Integer to match getArgumentAttribute.
            return AbstractArgumentAttachment.castArgumentValue(Integer.class,
                    arguments.get(2), "eglQuerySurfacePointerANGLE.attribute");
        }

         /**
         * Get value argument from EGL function call decorated by this object
         */
        public static @NonNull Pointer getArgumentValue(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLQUERYSURFACEPOINTERANGLE.equals(functionCall.getFunctionSpec());
            // Here value is read through getArgValue as a Pointer. The eglQuerySurface and
            // eglQuerySurface64KHR decorators instead take the LongPtrArgAttachment from
            // getArgument.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(3), "eglQuerySurfacePointerANGLE.value"));
        }

        /**
         * Convert raw value argument from EGL function call decorated by this object
         */
        public static Pointer convertArgument_value(final List<Serializable> arguments) {
            // Must stay Pointer to match getArgumentValue. A LongPtrArgAttachment at this position
            // would fail the cast.
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class,
                    arguments.get(3), "eglQuerySurfacePointerANGLE.value");
        }


    } // end of decorator class


    /**
     * Decorating eglReleaseTexImage specified function call.
     * <p>
     * return value is: {@link AbstractConstantOrAliasSpecExtended}
     */
    @NonNullByDefault({})
    public static final class EglReleaseTexImageDecorator {

        /**
         * @return the return value from EGL function call decorated by this object.
         */
        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall) {
            // The return type is the constant or alias spec, as for eglQuerySurface.
            assert  KapiSpec.EGL_2.functions.EGLRELEASETEXIMAGE.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        /**
         * Convert raw return value from EGL function call decorated by this object.
         */
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue) {
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class,
                returnValue, "eglReleaseTexImage.<return value>");
        }

         /**
         * Get dpy argument from EGL function call decorated by this object
         */
        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLRELEASETEXIMAGE.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(0), "eglReleaseTexImage.dpy"));
        }

        /**
         * Convert raw dpy argument from EGL function call decorated by this object
         */
        public static Pointer convertArgument_dpy(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class,
                    arguments.get(0), "eglReleaseTexImage.dpy");
        }

         /**
         * Get surface argument from EGL function call decorated by this object
         */
        public static @NonNull Pointer getArgumentSurface(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLRELEASETEXIMAGE.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(1), "eglReleaseTexImage.surface"));
        }

        /**
         * Convert raw surface argument from EGL function call decorated by this object
         */
        public static Pointer convertArgument_surface(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class,
                    arguments.get(1), "eglReleaseTexImage.surface");
        }

         /**
         * Get buffer argument from EGL function call decorated by this object
         */
        public static @NonNull Integer getArgumentBuffer(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLRELEASETEXIMAGE.equals(functionCall.getFunctionSpec());
            // buffer is a plain Integer at position 2. This function has three arguments, so
            // nothing reads position 3.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class),
                    functionCall.getArgValue(2), "eglReleaseTexImage.buffer"));
        }

        /**
         * Convert raw buffer argument from EGL function call decorated by this object
         */
        public static Integer convertArgument_buffer(final List<Serializable> arguments) {
            // A list with fewer than three elements throws from List.get.
            return AbstractArgumentAttachment.castArgumentValue(Integer.class,
                    arguments.get(2), "eglReleaseTexImage.buffer");
        }


    } // end of decorator class


    /**
     * Decorating eglReleaseThread specified function call.
     * <p>
     * return value is: {@link  AbstractConstantOrAliasSpecExtended}
     */
    @NonNullByDefault({})
    public static final class EglReleaseThreadDecorator {

        /**
         * @return the return value from EGL function call decorated by this object.
         */
        public static AbstractConstantOrAliasSpecExtended getReturnValue(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLRELEASETHREAD.equals(functionCall.getFunctionSpec());
            // eglReleaseThread takes no arguments, so this decorator has only return value
            // accessors.
            return convertReturnValue(functionCall.getReturnValue());
        }

        /**
         * Convert raw return value from EGL function call decorated by this object.
         */
        public static AbstractConstantOrAliasSpecExtended convertReturnValue(final Object returnValue) {
            // There are no argument accessors to keep in step with; only the spec constant and the
            // label tie this to the function.
            return AbstractArgumentAttachment.castArgumentValue(AbstractConstantOrAliasSpecExtended.class,
                returnValue, "eglReleaseThread.<return value>");
        }



    } // end of decorator class


    /**
     * Decorating eglSetBlobCacheFuncsANDROID specified function call.
     */
    @NonNullByDefault({})
    public static final class EglSetBlobCacheFuncsANDROIDDecorator {

         /**
         * Get dpy argument from EGL function call decorated by this object
         */
        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
            // This decorator has no return value accessors. Only the three Pointer arguments are
            // read.
            assert  KapiSpec.EGL_2.functions.EGLSETBLOBCACHEFUNCSANDROID.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(0), "eglSetBlobCacheFuncsANDROID.dpy"));
        }

        /**
         * Convert raw dpy argument from EGL function call decorated by this object
         */
        public static Pointer convertArgument_dpy(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class,
                    arguments.get(0), "eglSetBlobCacheFuncsANDROID.dpy");
        }

         /**
         * Get set argument from EGL function call decorated by this object
         */
        public static @NonNull Pointer getArgumentSet(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLSETBLOBCACHEFUNCSANDROID.equals(functionCall.getFunctionSpec());
            // set and get are both Pointer and differ only by position, 1 and 2. Swapping the
            // indices would still pass the cast and return the other callback.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(1), "eglSetBlobCacheFuncsANDROID.set"));
        }

        /**
         * Convert raw set argument from EGL function call decorated by this object
         */
        public static Pointer convertArgument_set(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class,
                    arguments.get(1), "eglSetBlobCacheFuncsANDROID.set");
        }

         /**
         * Get get argument from EGL function call decorated by this object
         */
        public static @NonNull Pointer getArgumentGet(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLSETBLOBCACHEFUNCSANDROID.equals(functionCall.getFunctionSpec());
            // get is at position 2, after set at position 1.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(2), "eglSetBlobCacheFuncsANDROID.get"));
        }

        /**
         * Convert raw get argument from EGL function call decorated by this object
         */
        public static Pointer convertArgument_get(final List<Serializable> arguments) {
            // Same position as getArgumentGet; the list must hold at least three elements.
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class,
                    arguments.get(2), "eglSetBlobCacheFuncsANDROID.get");
        }


    } // end of decorator class


    /**
     * Decorating eglSetDamageRegionKHR specified function call.
     * <p>
     * return value is: {@link Integer}
     */
    @NonNullByDefault({})
    public static final class EglSetDamageRegionKHRDecorator {

        /**
         * @return the return value from EGL function call decorated by this object.
         */
        public static Integer getReturnValue(final @NonNull FunctionCall functionCall) {
            // The return type is Integer, as for eglQuerySurfacePointerANGLE.
            assert  KapiSpec.EGL_2.functions.EGLSETDAMAGEREGIONKHR.equals(functionCall.getFunctionSpec());
            return convertReturnValue(functionCall.getReturnValue());
        }

        /**
         * Convert raw return value from EGL function call decorated by this object.
         */
        public static Integer convertReturnValue(final Object returnValue) {
            return AbstractArgumentAttachment.castArgumentValue(Integer.class,
                returnValue, "eglSetDamageRegionKHR.<return value>");
        }

         /**
         * Get dpy argument from EGL function call decorated by this object
         */
        public static @NonNull Pointer getArgumentDpy(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLSETDAMAGEREGIONKHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(0), "eglSetDamageRegionKHR.dpy"));
        }

        /**
         * Convert raw dpy argument from EGL function call decorated by this object
         */
        public static Pointer convertArgument_dpy(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class,
                    arguments.get(0), "eglSetDamageRegionKHR.dpy");
        }

         /**
         * Get surface argument from EGL function call decorated by this object
         */
        public static @NonNull Pointer getArgumentSurface(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLSETDAMAGEREGIONKHR.equals(functionCall.getFunctionSpec());
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(1), "eglSetDamageRegionKHR.surface"));
        }

        /**
         * Convert raw surface argument from EGL function call decorated by this object
         */
        public static Pointer convertArgument_surface(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class,
                    arguments.get(1), "eglSetDamageRegionKHR.surface");
        }

         /**
         * Get rects argument from EGL function call decorated by this object
         */
        public static @NonNull Pointer getArgumentRects(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLSETDAMAGEREGIONKHR.equals(functionCall.getFunctionSpec());
            // rects is read only as a Pointer. Nothing here reads the rectangles it points to.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Pointer.class),
                    functionCall.getArgValue(2), "eglSetDamageRegionKHR.rects"));
        }

        /**
         * Convert raw rects argument from EGL function call decorated by this object
         */
        public static Pointer convertArgument_rects(final List<Serializable> arguments) {
            return AbstractArgumentAttachment.castArgumentValue(Pointer.class,
                    arguments.get(2), "eglSetDamageRegionKHR.rects");
        }

         /**
         * Get n_rects argument from EGL function call decorated by this object
         */
        public static @NonNull Integer getArgumentN_rects(final @NonNull FunctionCall functionCall) {
            assert  KapiSpec.EGL_2.functions.EGLSETDAMAGEREGIONKHR.equals(functionCall.getFunctionSpec());
            // n_rects at position 3 follows rects at position 2. The count is taken from the call
            // as is and is not checked against anything behind the rects pointer.
            return NullUtils.neverNull(AbstractArgumentAttachment.castArgumentValue(NullUtils.neverNull(Integer.class),
                    functionCall.getArgValue(3), "eglSetDamageRegionKHR.n_rects"));
        }

        /**
         * Convert raw n_rects argument from EGL function call decorated by this object
         */
        public static Integer convertArgument_n_rects(final List<Serializable> arguments) {
            // Must stay Integer to match getArgumentN_rects; a list with fewer than four elements
            // throws from List.get.
            return AbstractArgumentAttachment.castArgumentValue(Integer.class,
                    arguments.get(3), "eglSetDamageRegionKHR.n_rects");
        }


    } // end of decorator class


} // end of class EGL
