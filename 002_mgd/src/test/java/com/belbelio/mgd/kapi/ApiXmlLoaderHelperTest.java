/*
 * Loads the small EGL spec /kapi/mini.xml through ApiXmlLoaderHelper.loadApi. The tests check what
 * the loader adds on top of the parsed XML. References resolve to the very objects they name,
 * aliases answer through their function, and the interceptor enforces its asset plugin rules. Each
 * test loads its own Api.
 */
package com.belbelio.mgd.kapi;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbelio.mgd.kapi.extended.BasicTypeSpec;
import com.belbelio.mgd.kapi.extended.FunctionSpec;
import com.belbelio.mgd.kapi.gen.Api;
import com.belbelio.mgd.kapi.gen.ApiName;
import com.belbelio.mgd.kapi.gen.InterceptorPluginSpec;

import java.util.List;

import org.junit.jupiter.api.Test;

class ApiXmlLoaderHelperTest {

    private static Api load() {
        return ApiXmlLoaderHelper.loadApi("/kapi/mini.xml");
    }

    @Test
    void loadsSpecAndResolvesReferencesByKind() {
        final Api api = load();

        assertEquals(ApiName.EGL, api.getApiInfo().getName());
        assertEquals("EGL_SUCCESS", api.getApiInfo().getSuccessConstant().getName());
        // The usage of the basic type EGLBoolean names the constant group EGLBoolean.
        final BasicTypeSpec eglBoolean = api.getBasicTypes().getBasicType().get(1);
        assertEquals("EGLBoolean", eglBoolean.getUsage().getConstantGroup().get(0).getRef().getName());
        // assertSame shows that the function's return type is the same BasicTypeSpec object found
        // in the basic types list, not an equal copy.
        assertSame(eglBoolean, api.getFunctions().getFunctions().get(0).getReturnType().getBasicType());
        // Sections the file leaves out are there, empty.
        assertTrue(api.getStates().getState().isEmpty());
    }

    @Test
    void aliasesAnswerForTheirFunctionExceptName() {
        final Api api = load();
        final List<IFunctionOrAliasSpec> functions = api.getFunctions().getFunctionsAndAliases();
        final FunctionSpec swap = api.getFunctions().getFunctions().get(0);

        // Functions and aliases share one list: the function at index 0 and its alias
        // eglSwapBuffersKHR at index 1.
        assertEquals(2, functions.size());
        final IFunctionOrAliasSpec alias = functions.get(1);
        assertEquals("eglSwapBuffersKHR", alias.getName());
        assertSame(swap, alias.getAsFunctionSpec());
        assertTrue(alias.isAlwaysFrameEnd());
        // The alias answers argument lookups for its function's arguments; surface is at index 1.
        assertEquals(1, alias.getArgIndex(swap.getArgumentSpecByName("surface")));
        // The alias has a version of its own: 1.5 for the function, 1.4 for the alias.
        assertEquals("1.5", swap.getHighestApiVersionSupportedIn());
        assertEquals("1.4", alias.getHighestApiVersionSupportedIn());
        assertSame(swap.getArg().get(0).getParentFunctionSpec(), swap);
        // Constants and their aliases likewise share one list; entry 3 resolves to the constant
        // spec named EGL_TRUE.
        assertEquals("EGL_TRUE", api.getConstants().getConstantsAndAliases().get(3).getAsConstantSpec().getName());
    }

    @Test
    void interceptorAssetPluginRules() {
        final FunctionSpec swap = load().getFunctions().getFunctions().get(0);

        // Both plugin names are listed, but only first counts among the always plugins.
        assertArrayEquals(new String[] { "first", "second" }, swap.getInterceptor().getAllAssetPluginNames());
        assertArrayEquals(new String[] { "first" }, swap.getInterceptor().getAllAlwaysAssetPluginNames());
        // Two replace asset plugins for one call is an error in the spec.
        assertThrows(AssertionError.class,
                () -> swap.getInterceptor().getAssetPlugins(InterceptorPluginSpec.REPLACE_INTERCEPT));
    }

    @Test
    void unknownSpecGivesNull() {
        // A spec file that cannot be found gives null rather than an exception.
        assertNull(ApiXmlLoaderHelper.loadApi("/kapi/absent.xml"));
    }
}
