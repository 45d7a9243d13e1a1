/*
 * Maps three EGL 2 function specs, eglBindAPI, eglMakeCurrent and eglReleaseThread, to processors
 * that record a traced call on the EGL state items it changes. A caller looks up a processor with
 * getProcessorFor and then runs its execute on a call and an EglStateItems container. Each
 * processor ignores calls that carry an error and reads the call's return value through the
 * matching EGL decorator. Only when that value is EGL_TRUE does it append the call to each
 * affected state item the container holds, skipping any item that is null.
 */
package com.belbelio.mgd.lightweight.state.egl.gen;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.EGL;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.state.AbstractStateItemCallProcessor;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public final class EglStateProcessor {

    /**
     * Keyed by function spec and built once when the class loads; a spec with no entry has no
     * processor, so getProcessorFor returns null for it.
     */
    private static final Map<IFunctionOrAliasSpecExtended, AbstractStateItemCallProcessor<EglStateItems>> FUNCTION_CALL_PROCESSORS = new HashMap<IFunctionOrAliasSpecExtended, AbstractStateItemCallProcessor<EglStateItems>>() {
        {
            put(KapiSpec.EGL_2.functions.EGLBINDAPI, new EglBindApi());
            put(KapiSpec.EGL_2.functions.EGLMAKECURRENT, new EglMakeCurrent());
            put(KapiSpec.EGL_2.functions.EGLRELEASETHREAD, new EglReleaseThread());
        }
    };

    /**
     * A successful eglBindAPI is recorded on the current API item alone.
     */
    private static class EglBindApi extends AbstractStateItemCallProcessor<EglStateItems> {

        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull EglStateItems stateItemContainer) {
            // Each processor is only valid for the spec it is registered under in the map above;
            // with assertions enabled, a call for any other function fails here.
            assert KapiSpec.EGL_2.functions.EGLBINDAPI.equals(functionCall.getFunctionSpec());

            /* Handle errors */
            if (functionCall.hasError()) {
                // A call that reported an error is left out of every state item, so the items only
                // ever hold calls that took effect.
                return;
            }

            /* Extract relevant values from state-changing functions and/or 'get' functions */
            EGL.EglBindAPIDecorator.getArgumentApi(functionCall);
            AbstractConstantOrAliasSpecExtended returnValue = EGL.EglBindAPIDecorator.getReturnValue(functionCall);

            /* Update affected state items */
            if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE) && stateItemContainer.EGL_CURRENT_API != null) {
                stateItemContainer.EGL_CURRENT_API.addFunctionCall(functionCall);
            }
        }
    }

    /**
     * A successful eglMakeCurrent is recorded on the display, draw surface, read surface and
     * context items.
     */
    private static class EglMakeCurrent extends AbstractStateItemCallProcessor<EglStateItems> {

        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull EglStateItems stateItemContainer) {
            assert KapiSpec.EGL_2.functions.EGLMAKECURRENT.equals(functionCall.getFunctionSpec());

            /* Handle errors */
            if (functionCall.hasError()) {
                return;
            }

            /* Extract relevant values from state-changing functions and/or 'get' functions */
            EGL.EglMakeCurrentDecorator.getArgumentDpy(functionCall);
            EGL.EglMakeCurrentDecorator.getArgumentDraw(functionCall);
            EGL.EglMakeCurrentDecorator.getArgumentRead(functionCall);
            Pointer ctx = EGL.EglMakeCurrentDecorator.getArgumentCtx(functionCall);
            AbstractConstantOrAliasSpecExtended returnValue = EGL.EglMakeCurrentDecorator.getReturnValue(functionCall);

            /* Update affected state items */
            long ctxAddress = ctx != null ? ctx.address() : 0;   /* Avoid null pointer warning */
            long ctxAddressAgain = ctx != null ? ctx.address() : 0;   /* Avoid null pointer warning */
            // A successful call with a non-zero context is recorded on the current display here,
            // and the next check records one with a zero context, so both binding and unbinding
            // reach the display item.
            if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE) && ctxAddress != 0L && stateItemContainer.EGL_CURRENT_DISPLAY != null) {
                stateItemContainer.EGL_CURRENT_DISPLAY.addFunctionCall(functionCall);
            }
            if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE) && ctxAddressAgain == 0L && stateItemContainer.EGL_CURRENT_DISPLAY != null) {
                stateItemContainer.EGL_CURRENT_DISPLAY.addFunctionCall(functionCall);
            }
            // The surface and context items take every successful call whatever the context
            // address is.
            if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE) && stateItemContainer.EGL_CURRENT_DRAW_SURFACE != null) {
                stateItemContainer.EGL_CURRENT_DRAW_SURFACE.addFunctionCall(functionCall);
            }
            if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE) && stateItemContainer.EGL_CURRENT_READ_SURFACE != null) {
                stateItemContainer.EGL_CURRENT_READ_SURFACE.addFunctionCall(functionCall);
            }
            if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE) && stateItemContainer.EGL_CURRENT_CONTEXT != null) {
                stateItemContainer.EGL_CURRENT_CONTEXT.addFunctionCall(functionCall);
            }
        }
    }

    /**
     * A successful eglReleaseThread is recorded on all five items this container tracks (API,
     * display, both surfaces and context), since releasing the thread returns all of its current
     * EGL state to the initial values.
     */
    private static class EglReleaseThread extends AbstractStateItemCallProcessor<EglStateItems> {

        @Override
        public void execute(@NonNull FunctionCall functionCall, @NonNull EglStateItems stateItemContainer) {
            assert KapiSpec.EGL_2.functions.EGLRELEASETHREAD.equals(functionCall.getFunctionSpec());

            /* Handle errors */
            if (functionCall.hasError()) {
                return;
            }

            /* Extract relevant values from state-changing functions and/or 'get' functions */
            AbstractConstantOrAliasSpecExtended returnValue = EGL.EglReleaseThreadDecorator.getReturnValue(functionCall);

            /* Update affected state items */
            if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE) && stateItemContainer.EGL_CURRENT_API != null) {
                stateItemContainer.EGL_CURRENT_API.addFunctionCall(functionCall);
            }
            if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE) && stateItemContainer.EGL_CURRENT_DISPLAY != null) {
                stateItemContainer.EGL_CURRENT_DISPLAY.addFunctionCall(functionCall);
            }
            if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE) && stateItemContainer.EGL_CURRENT_DRAW_SURFACE != null) {
                stateItemContainer.EGL_CURRENT_DRAW_SURFACE.addFunctionCall(functionCall);
            }
            if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE) && stateItemContainer.EGL_CURRENT_READ_SURFACE != null) {
                stateItemContainer.EGL_CURRENT_READ_SURFACE.addFunctionCall(functionCall);
            }
            if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE) && stateItemContainer.EGL_CURRENT_CONTEXT != null) {
                stateItemContainer.EGL_CURRENT_CONTEXT.addFunctionCall(functionCall);
            }
        }
    }

    /**
     * Returns the shared processor instance for a spec, or null when the spec is not one of the
     * three mapped functions; the processors keep no fields, so one instance per spec can serve
     * every call.
     */
    public static @Nullable AbstractStateItemCallProcessor<EglStateItems> getProcessorFor(@NonNull IFunctionOrAliasSpecExtended functionSpec) {
        return FUNCTION_CALL_PROCESSORS.get(functionSpec);
    }
}
