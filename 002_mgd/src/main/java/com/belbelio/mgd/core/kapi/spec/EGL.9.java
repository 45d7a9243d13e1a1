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

@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public final class EGL
    extends
        KapiSpec
{

    /**
     * Accessors for the return value and the arguments of an eglDestroyContext call.
     */
    @NonNullByDefault({})
    public static final class EglDestroyContextDecorator
    {
        
        /**
         * @return <i>eglDestroyContext</i>'s {@code <return value>}.
         */
        public static AbstractConstantOrAliasSpecExtended getReturnValue (final @NonNull FunctionCall functionCall)
        {
            // This check runs only when assertions are enabled. Without it, a call to another
            // function is still read by position, and that call's return value is cast as if it
            // came from eglDestroyContext.
            assert EGL_2.functions.EGLDESTROYCONTEXT.equals (functionCall.getFunctionSpec ());
            // Delegating keeps the cast target and label identical to the path where only the raw
            // return value is at hand, so both methods accept and reject the same values.
            return convertReturnValue (functionCall.getReturnValue ());
        }
        
        
        /**
         * @return <i>eglDestroyContext</i>'s {@code <return value>}.
         */
        public static AbstractConstantOrAliasSpecExtended convertReturnValue (final Object returnValue)
        {
            // The cast target is AbstractConstantOrAliasSpecExtended. getReturnValue returns this
            // result unchanged, so changing the class here changes both methods. The label string
            // names the function and parameter; keep it matching the decorator when copying
            // methods.
            return AbstractArgumentAttachment.castArgumentValue (AbstractConstantOrAliasSpecExtended.class, returnValue, "eglDestroyContext.<return value>");
        }
        
        
        /**
         * @return <i>eglDestroyContext</i>'s {@code dpy} argument.
         */
        public static @NonNull Pointer getArgumentDpy (final @NonNull FunctionCall functionCall)
        {
            // With assertions off, argument 0 of whatever call is passed is taken as dpy.
            assert EGL_2.functions.EGLDESTROYCONTEXT.equals (functionCall.getFunctionSpec ());
            // dpy is the first parameter, index 0, and must match the index used by
            // convertArgument_dpy. Both the class literal and the cast result go through neverNull
            // so the value meets the declared @NonNull return type.
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (0), "eglDestroyContext.dpy"));
        }
        
        
        /**
         * @return <i>eglDestroyContext</i>'s {@code dpy} argument.
         */
        public static Pointer convertArgument_dpy (final List<Serializable> arguments)
        {
            // This works on a bare argument list, so no function check is made at all. The list
            // must be in parameter order and hold at least one element, or List.get throws
            // IndexOutOfBoundsException. Unlike getArgumentDpy, the result is not declared
            // @NonNull.
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (0), "eglDestroyContext.dpy");
        }
        
        
        /**
         * @return <i>eglDestroyContext</i>'s {@code ctx} argument.
         */
        public static @NonNull Pointer getArgumentCtx (final @NonNull FunctionCall functionCall)
        {
            // Without assertions, a one-argument call reaches getArgValue(1) with no index to
            // read.
            assert EGL_2.functions.EGLDESTROYCONTEXT.equals (functionCall.getFunctionSpec ());
            // ctx is the second parameter, index 1. It must stay equal to the index in
            // convertArgument_ctx.
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (1), "eglDestroyContext.ctx"));
        }
        
        
        /**
         * @return <i>eglDestroyContext</i>'s {@code ctx} argument.
         */
        public static Pointer convertArgument_ctx (final List<Serializable> arguments)
        {
            // Index 1 needs a list of at least two elements, dpy then ctx.
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (1), "eglDestroyContext.ctx");
        }
        
    }
    
    
    /**
     * Accessors for the return value and the arguments of an eglDestroyImageKHR call.
     */
    @NonNullByDefault({})
    public static final class EglDestroyImageKHRDecorator
    {
        
        /**
         * @return <i>eglDestroyImageKHR</i>'s {@code <return value>}.
         */
        public static AbstractConstantOrAliasSpecExtended getReturnValue (final @NonNull FunctionCall functionCall)
        {
            // Same layout as eglDestroyContext: return value, then dpy at 0 and image at 1.
            assert EGL_2.functions.EGLDESTROYIMAGEKHR.equals (functionCall.getFunctionSpec ());
            return convertReturnValue (functionCall.getReturnValue ());
        }
        
        
        /**
         * @return <i>eglDestroyImageKHR</i>'s {@code <return value>}.
         */
        public static AbstractConstantOrAliasSpecExtended convertReturnValue (final Object returnValue)
        {
            // Same cast target as the other destroy decorators that return
            // AbstractConstantOrAliasSpecExtended. eglDestroyStreamKHR and eglDestroySyncNV use
            // Integer instead.
            return AbstractArgumentAttachment.castArgumentValue (AbstractConstantOrAliasSpecExtended.class, returnValue, "eglDestroyImageKHR.<return value>");
        }
        
        
        /**
         * @return <i>eglDestroyImageKHR</i>'s {@code dpy} argument.
         */
        public static @NonNull Pointer getArgumentDpy (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLDESTROYIMAGEKHR.equals (functionCall.getFunctionSpec ());
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (0), "eglDestroyImageKHR.dpy"));
        }
        
        
        /**
         * @return <i>eglDestroyImageKHR</i>'s {@code dpy} argument.
         */
        public static Pointer convertArgument_dpy (final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (0), "eglDestroyImageKHR.dpy");
        }
        
        
        /**
         * @return <i>eglDestroyImageKHR</i>'s {@code image} argument.
         */
        public static @NonNull Pointer getArgumentImage (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLDESTROYIMAGEKHR.equals (functionCall.getFunctionSpec ());
            // image is index 1 and must agree with convertArgument_image.
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (1), "eglDestroyImageKHR.image"));
        }
        
        
        /**
         * @return <i>eglDestroyImageKHR</i>'s {@code image} argument.
         */
        public static Pointer convertArgument_image (final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (1), "eglDestroyImageKHR.image");
        }
        
    }
    
    
    /**
     * Accessors for the return value and the arguments of an eglDestroyStreamKHR call.
     */
    @NonNullByDefault({})
    public static final class EglDestroyStreamKHRDecorator
    {
        
        /**
         * @return <i>eglDestroyStreamKHR</i>'s {@code <return value>}.
         */
        public static Integer getReturnValue (final @NonNull FunctionCall functionCall)
        {
            // This decorator's return value is read as Integer, unlike eglDestroyContext,
            // eglDestroyImageKHR, eglDestroySurface and eglDestroySyncKHR. Callers cannot assume
            // one return type across the destroy decorators.
            assert EGL_2.functions.EGLDESTROYSTREAMKHR.equals (functionCall.getFunctionSpec ());
            return convertReturnValue (functionCall.getReturnValue ());
        }
        
        
        /**
         * @return <i>eglDestroyStreamKHR</i>'s {@code <return value>}.
         */
        public static Integer convertReturnValue (final Object returnValue)
        {
            // getReturnValue must also use Integer, since it returns this result unchanged.
            return AbstractArgumentAttachment.castArgumentValue (Integer.class, returnValue, "eglDestroyStreamKHR.<return value>");
        }
        
        
        /**
         * @return <i>eglDestroyStreamKHR</i>'s {@code dpy} argument.
         */
        public static @NonNull Pointer getArgumentDpy (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLDESTROYSTREAMKHR.equals (functionCall.getFunctionSpec ());
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (0), "eglDestroyStreamKHR.dpy"));
        }
        
        
        /**
         * @return <i>eglDestroyStreamKHR</i>'s {@code dpy} argument.
         */
        public static Pointer convertArgument_dpy (final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (0), "eglDestroyStreamKHR.dpy");
        }
        
        
        /**
         * @return <i>eglDestroyStreamKHR</i>'s {@code stream} argument.
         */
        public static @NonNull Pointer getArgumentStream (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLDESTROYSTREAMKHR.equals (functionCall.getFunctionSpec ());
            // stream is index 1, after dpy at 0.
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (1), "eglDestroyStreamKHR.stream"));
        }
        
        
        /**
         * @return <i>eglDestroyStreamKHR</i>'s {@code stream} argument.
         */
        public static Pointer convertArgument_stream (final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (1), "eglDestroyStreamKHR.stream");
        }
        
    }
    
    
    /**
     * Accessors for the return value and the arguments of an eglDestroySurface call.
     */
    @NonNullByDefault({})
    public static final class EglDestroySurfaceDecorator
    {
        
        /**
         * @return <i>eglDestroySurface</i>'s {@code <return value>}.
         */
        public static AbstractConstantOrAliasSpecExtended getReturnValue (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLDESTROYSURFACE.equals (functionCall.getFunctionSpec ());
            return convertReturnValue (functionCall.getReturnValue ());
        }
        
        
        /**
         * @return <i>eglDestroySurface</i>'s {@code <return value>}.
         */
        public static AbstractConstantOrAliasSpecExtended convertReturnValue (final Object returnValue)
        {
            // Same cast target as eglDestroyContext. Keep getReturnValue and this method on the
            // same class.
            return AbstractArgumentAttachment.castArgumentValue (AbstractConstantOrAliasSpecExtended.class, returnValue, "eglDestroySurface.<return value>");
        }
        
        
        /**
         * @return <i>eglDestroySurface</i>'s {@code dpy} argument.
         */
        public static @NonNull Pointer getArgumentDpy (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLDESTROYSURFACE.equals (functionCall.getFunctionSpec ());
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (0), "eglDestroySurface.dpy"));
        }
        
        
        /**
         * @return <i>eglDestroySurface</i>'s {@code dpy} argument.
         */
        public static Pointer convertArgument_dpy (final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (0), "eglDestroySurface.dpy");
        }
        
        
        /**
         * @return <i>eglDestroySurface</i>'s {@code surface} argument.
         */
        public static @NonNull Pointer getArgumentSurface (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLDESTROYSURFACE.equals (functionCall.getFunctionSpec ());
            // surface is index 1, after dpy at 0.
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (1), "eglDestroySurface.surface"));
        }
        
        
        /**
         * @return <i>eglDestroySurface</i>'s {@code surface} argument.
         */
        public static Pointer convertArgument_surface (final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (1), "eglDestroySurface.surface");
        }
        
    }
    
    
    /**
     * Accessors for the return value and the arguments of an eglDestroySyncKHR call.
     */
    @NonNullByDefault({})
    public static final class EglDestroySyncKHRDecorator
    {
        
        /**
         * @return <i>eglDestroySyncKHR</i>'s {@code <return value>}.
         */
        public static AbstractConstantOrAliasSpecExtended getReturnValue (final @NonNull FunctionCall functionCall)
        {
            // The KHR sync call takes dpy first, so sync sits at index 1 here.
            assert EGL_2.functions.EGLDESTROYSYNCKHR.equals (functionCall.getFunctionSpec ());
            return convertReturnValue (functionCall.getReturnValue ());
        }
        
        
        /**
         * @return <i>eglDestroySyncKHR</i>'s {@code <return value>}.
         */
        public static AbstractConstantOrAliasSpecExtended convertReturnValue (final Object returnValue)
        {
            return AbstractArgumentAttachment.castArgumentValue (AbstractConstantOrAliasSpecExtended.class, returnValue, "eglDestroySyncKHR.<return value>");
        }
        
        
        /**
         * @return <i>eglDestroySyncKHR</i>'s {@code dpy} argument.
         */
        public static @NonNull Pointer getArgumentDpy (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLDESTROYSYNCKHR.equals (functionCall.getFunctionSpec ());
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (0), "eglDestroySyncKHR.dpy"));
        }
        
        
        /**
         * @return <i>eglDestroySyncKHR</i>'s {@code dpy} argument.
         */
        public static Pointer convertArgument_dpy (final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (0), "eglDestroySyncKHR.dpy");
        }
        
        
        /**
         * @return <i>eglDestroySyncKHR</i>'s {@code sync} argument.
         */
        public static @NonNull Pointer getArgumentSync (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLDESTROYSYNCKHR.equals (functionCall.getFunctionSpec ());
            // Index 1 for sync applies to eglDestroySyncKHR only. The NV decorator reads sync from
            // index 0.
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (1), "eglDestroySyncKHR.sync"));
        }
        
        
        /**
         * @return <i>eglDestroySyncKHR</i>'s {@code sync} argument.
         */
        public static Pointer convertArgument_sync (final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (1), "eglDestroySyncKHR.sync");
        }
        
    }
    
    
    /**
     * Accessors for the return value and the argument of an eglDestroySyncNV call.
     */
    @NonNullByDefault({})
    public static final class EglDestroySyncNVDecorator
    {
        
        /**
         * @return <i>eglDestroySyncNV</i>'s {@code <return value>}.
         */
        public static Integer getReturnValue (final @NonNull FunctionCall functionCall)
        {
            // eglDestroySyncNV has a single argument and no dpy, so every argument index in this
            // class is 0. Its return value is read as Integer, not as
            // AbstractConstantOrAliasSpecExtended as in the KHR variant.
            assert EGL_2.functions.EGLDESTROYSYNCNV.equals (functionCall.getFunctionSpec ());
            return convertReturnValue (functionCall.getReturnValue ());
        }
        
        
        /**
         * @return <i>eglDestroySyncNV</i>'s {@code <return value>}.
         */
        public static Integer convertReturnValue (final Object returnValue)
        {
            // This must stay Integer to match getReturnValue.
            return AbstractArgumentAttachment.castArgumentValue (Integer.class, returnValue, "eglDestroySyncNV.<return value>");
        }
        
        
        /**
         * @return <i>eglDestroySyncNV</i>'s {@code sync} argument.
         */
        public static @NonNull Pointer getArgumentSync (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLDESTROYSYNCNV.equals (functionCall.getFunctionSpec ());
            // sync is the only argument, index 0. Copying the KHR accessor's index 1 would read
            // past the argument list.
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (0), "eglDestroySyncNV.sync"));
        }
        
        
        /**
         * @return <i>eglDestroySyncNV</i>'s {@code sync} argument.
         */
        public static Pointer convertArgument_sync (final List<Serializable> arguments)
        {
            // A list with one element is enough; an empty list makes List.get throw
            // IndexOutOfBoundsException.
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (0), "eglDestroySyncNV.sync");
        }
        
    }
    
    
    /**
     * Accessors for the return value and the arguments of an eglDupNativeFenceFDANDROID call.
     */
    @NonNullByDefault({})
    public static final class EglDupNativeFenceFDANDROIDDecorator
    {
        
        /**
         * @return <i>eglDupNativeFenceFDANDROID</i>'s {@code <return value>}.
         */
        public static Integer getReturnValue (final @NonNull FunctionCall functionCall)
        {
            // The return value is read as Integer, and sync is taken as a Pointer at index 1,
            // after dpy at 0.
            assert EGL_2.functions.EGLDUPNATIVEFENCEFDANDROID.equals (functionCall.getFunctionSpec ());
            return convertReturnValue (functionCall.getReturnValue ());
        }
        
        
        /**
         * @return <i>eglDupNativeFenceFDANDROID</i>'s {@code <return value>}.
         */
        public static Integer convertReturnValue (final Object returnValue)
        {
            return AbstractArgumentAttachment.castArgumentValue (Integer.class, returnValue, "eglDupNativeFenceFDANDROID.<return value>");
        }
        
        
        /**
         * @return <i>eglDupNativeFenceFDANDROID</i>'s {@code dpy} argument.
         */
        public static @NonNull Pointer getArgumentDpy (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLDUPNATIVEFENCEFDANDROID.equals (functionCall.getFunctionSpec ());
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (0), "eglDupNativeFenceFDANDROID.dpy"));
        }
        
        
        /**
         * @return <i>eglDupNativeFenceFDANDROID</i>'s {@code dpy} argument.
         */
        public static Pointer convertArgument_dpy (final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (0), "eglDupNativeFenceFDANDROID.dpy");
        }
        
        
        /**
         * @return <i>eglDupNativeFenceFDANDROID</i>'s {@code sync} argument.
         */
        public static @NonNull Pointer getArgumentSync (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLDUPNATIVEFENCEFDANDROID.equals (functionCall.getFunctionSpec ());
            // Index 1 here mirrors eglDestroySyncKHR, not eglDestroySyncNV.
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (1), "eglDupNativeFenceFDANDROID.sync"));
        }
        
        
        /**
         * @return <i>eglDupNativeFenceFDANDROID</i>'s {@code sync} argument.
         */
        public static Pointer convertArgument_sync (final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (1), "eglDupNativeFenceFDANDROID.sync");
        }
        
    }
    
    
    /**
     * Accessors for the return value and the arguments of an eglExportDMABUFImageMESA call.
     */
    @NonNullByDefault({})
    public static final class EglExportDMABUFImageMESADecorator
    {
        
        /**
         * @return <i>eglExportDMABUFImageMESA</i>'s {@code <return value>}.
         */
        public static Integer getReturnValue (final @NonNull FunctionCall functionCall)
        {
            // This call has five arguments in order: dpy 0, image 1, fds 2, strides 3, offsets 4.
            // Every getter and its convert counterpart must use the same index.
            assert EGL_2.functions.EGLEXPORTDMABUFIMAGEMESA.equals (functionCall.getFunctionSpec ());
            return convertReturnValue (functionCall.getReturnValue ());
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageMESA</i>'s {@code <return value>}.
         */
        public static Integer convertReturnValue (final Object returnValue)
        {
            return AbstractArgumentAttachment.castArgumentValue (Integer.class, returnValue, "eglExportDMABUFImageMESA.<return value>");
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageMESA</i>'s {@code dpy} argument.
         */
        public static @NonNull Pointer getArgumentDpy (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLEXPORTDMABUFIMAGEMESA.equals (functionCall.getFunctionSpec ());
            // dpy is index 0, the same position as in every other multi-argument decorator in this
            // file.
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (0), "eglExportDMABUFImageMESA.dpy"));
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageMESA</i>'s {@code dpy} argument.
         */
        public static Pointer convertArgument_dpy (final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (0), "eglExportDMABUFImageMESA.dpy");
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageMESA</i>'s {@code image} argument.
         */
        public static @NonNull Pointer getArgumentImage (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLEXPORTDMABUFIMAGEMESA.equals (functionCall.getFunctionSpec ());
            // image is index 1 and must match convertArgument_image.
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (1), "eglExportDMABUFImageMESA.image"));
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageMESA</i>'s {@code image} argument.
         */
        public static Pointer convertArgument_image (final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (1), "eglExportDMABUFImageMESA.image");
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageMESA</i>'s {@code fds} argument.
         */
        public static @NonNull Pointer getArgumentFds (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLEXPORTDMABUFIMAGEMESA.equals (functionCall.getFunctionSpec ());
            // fds is index 2. It is read as a single Pointer value, not as a list of descriptors.
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (2), "eglExportDMABUFImageMESA.fds"));
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageMESA</i>'s {@code fds} argument.
         */
        public static Pointer convertArgument_fds (final List<Serializable> arguments)
        {
            // The list must hold at least three elements for index 2.
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (2), "eglExportDMABUFImageMESA.fds");
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageMESA</i>'s {@code strides} argument.
         */
        public static @NonNull Pointer getArgumentStrides (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLEXPORTDMABUFIMAGEMESA.equals (functionCall.getFunctionSpec ());
            // strides is index 3 and must match convertArgument_strides.
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (3), "eglExportDMABUFImageMESA.strides"));
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageMESA</i>'s {@code strides} argument.
         */
        public static Pointer convertArgument_strides (final List<Serializable> arguments)
        {
            // The list must hold at least four elements for index 3.
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (3), "eglExportDMABUFImageMESA.strides");
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageMESA</i>'s {@code offsets} argument.
         */
        public static @NonNull Pointer getArgumentOffsets (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLEXPORTDMABUFIMAGEMESA.equals (functionCall.getFunctionSpec ());
            // offsets is the last argument, index 4.
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (4), "eglExportDMABUFImageMESA.offsets"));
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageMESA</i>'s {@code offsets} argument.
         */
        public static Pointer convertArgument_offsets (final List<Serializable> arguments)
        {
            // The list must hold all five arguments. A shorter list makes List.get throw
            // IndexOutOfBoundsException.
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (4), "eglExportDMABUFImageMESA.offsets");
        }
        
    }
    
    
    /**
     * Accessors for the return value and the arguments of an eglExportDMABUFImageQueryMESA call.
     */
    @NonNullByDefault({})
    public static final class EglExportDMABUFImageQueryMESADecorator
    {
        
        /**
         * @return <i>eglExportDMABUFImageQueryMESA</i>'s {@code <return value>}.
         */
        public static Integer getReturnValue (final @NonNull FunctionCall functionCall)
        {
            // Same argument order as the export call for the first two arguments, dpy 0 and image
            // 1, followed by fourcc 2, num_planes 3 and modifiers 4.
            assert EGL_2.functions.EGLEXPORTDMABUFIMAGEQUERYMESA.equals (functionCall.getFunctionSpec ());
            return convertReturnValue (functionCall.getReturnValue ());
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageQueryMESA</i>'s {@code <return value>}.
         */
        public static Integer convertReturnValue (final Object returnValue)
        {
            // The return value is read as Integer, the same as in eglExportDMABUFImageMESA.
            return AbstractArgumentAttachment.castArgumentValue (Integer.class, returnValue, "eglExportDMABUFImageQueryMESA.<return value>");
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageQueryMESA</i>'s {@code dpy} argument.
         */
        public static @NonNull Pointer getArgumentDpy (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLEXPORTDMABUFIMAGEQUERYMESA.equals (functionCall.getFunctionSpec ());
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (0), "eglExportDMABUFImageQueryMESA.dpy"));
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageQueryMESA</i>'s {@code dpy} argument.
         */
        public static Pointer convertArgument_dpy (final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (0), "eglExportDMABUFImageQueryMESA.dpy");
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageQueryMESA</i>'s {@code image} argument.
         */
        public static @NonNull Pointer getArgumentImage (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLEXPORTDMABUFIMAGEQUERYMESA.equals (functionCall.getFunctionSpec ());
            // image is index 1, the same position as in eglExportDMABUFImageMESA.
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (1), "eglExportDMABUFImageQueryMESA.image"));
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageQueryMESA</i>'s {@code image} argument.
         */
        public static Pointer convertArgument_image (final List<Serializable> arguments)
        {
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (1), "eglExportDMABUFImageQueryMESA.image");
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageQueryMESA</i>'s {@code fourcc} argument.
         */
        public static @NonNull Pointer getArgumentFourcc (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLEXPORTDMABUFIMAGEQUERYMESA.equals (functionCall.getFunctionSpec ());
            // fourcc is read as a Pointer at index 2, not as an Integer. Changing the cast class
            // here means changing convertArgument_fourcc too.
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (2), "eglExportDMABUFImageQueryMESA.fourcc"));
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageQueryMESA</i>'s {@code fourcc} argument.
         */
        public static Pointer convertArgument_fourcc (final List<Serializable> arguments)
        {
            // The list must hold at least three elements for index 2.
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (2), "eglExportDMABUFImageQueryMESA.fourcc");
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageQueryMESA</i>'s {@code num_planes} argument.
         */
        public static @NonNull Pointer getArgumentNum_planes (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLEXPORTDMABUFIMAGEQUERYMESA.equals (functionCall.getFunctionSpec ());
            // num_planes is also read as a Pointer, at index 3, not as a count.
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (3), "eglExportDMABUFImageQueryMESA.num_planes"));
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageQueryMESA</i>'s {@code num_planes} argument.
         */
        public static Pointer convertArgument_num_planes (final List<Serializable> arguments)
        {
            // The list must hold at least four elements for index 3.
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (3), "eglExportDMABUFImageQueryMESA.num_planes");
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageQueryMESA</i>'s {@code modifiers} argument.
         */
        public static @NonNull Pointer getArgumentModifiers (final @NonNull FunctionCall functionCall)
        {
            assert EGL_2.functions.EGLEXPORTDMABUFIMAGEQUERYMESA.equals (functionCall.getFunctionSpec ());
            // modifiers is the last argument, index 4.
            return NullUtils.neverNull (AbstractArgumentAttachment.castArgumentValue (NullUtils.neverNull (Pointer.class), functionCall.getArgValue (4), "eglExportDMABUFImageQueryMESA.modifiers"));
        }
        
        
        /**
         * @return <i>eglExportDMABUFImageQueryMESA</i>'s {@code modifiers} argument.
         */
        public static Pointer convertArgument_modifiers (final List<Serializable> arguments)
        {
            // Index 4 needs all five arguments in the list. A shorter list makes List.get throw
            // IndexOutOfBoundsException.
            return AbstractArgumentAttachment.castArgumentValue (Pointer.class, arguments.get (4), "eglExportDMABUFImageQueryMESA.modifiers");
        }
        
    }
    
}
