package com.belbelio.compilermanager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the entry point of the outside offline shader compiler library, which hands out the
 * compiler profiles of the GPU cores and drivers it was built with.
 * <p>
 * The stand-in has one profile for OpenGL ES shading language ("openglessl"): Debian's
 * glslangValidator (package glslang-tools), the Khronos reference front end. It checks the source
 * the same way for every core, so it serves any core, driver and revision asked for; other
 * languages have no profile.
 */
public final class CompilerManager {

    /** The language of OpenGL ES shaders. */
    private static final String OPENGL_ESSL = "openglessl";

    private CompilerManager() {
    }

    /**
     * @param driverName the driver wanted, or null for any
     * @param coreName the GPU core wanted, or null for any
     * @param coreRevision the core revision wanted, or null for any
     * @param api the shading language, e.g. "openglessl"
     * @param options compiler options, or null
     * @param methodsBitmask the compile methods wanted (0 for the default)
     * @return the matching profiles, possibly none
     */
    public static Compilers getCompilers(String driverName, String coreName, String coreRevision, String api,
            String options, int methodsBitmask) {
        final List<Compiler> result = new ArrayList<>();
        if (OPENGL_ESSL.equals(api)) {
            result.add(new Compiler(Compiler.GLSLANG_VALIDATOR));
        }
        return new Compilers(result);
    }

    /**
     * Gives back profiles obtained from {@link #getCompilers}; the stand-in holds no resources for them.
     *
     * @param compilers the profiles
     */
    public static void releaseCompilers(Compilers compilers) {
        // Nothing is held per profile.
    }
}
