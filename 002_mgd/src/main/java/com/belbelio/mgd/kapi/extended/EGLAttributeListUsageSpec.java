/*
 * Resolves, against the given KapiSpec, the usage that lists the constants an EGL attribute list
 * may use as keys.
 */
package com.belbelio.mgd.kapi.extended;

import com.belbelio.mgd.core.kapi.DuplicateSpecItemException;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.kapi.gen.XEGLAttributeListUsageSpec;

/**
 * Provides functionality specific to EGL attribute lists (key, value, ..., EGL_NONE).
 */
@SuppressWarnings("serial")
public class EGLAttributeListUsageSpec extends XEGLAttributeListUsageSpec {

    /**
     * Resolves the constants the attribute keys may take.
     */
    public void resolve(KapiSpec kapiSpec) throws DuplicateSpecItemException {
        // An attribute list with no keys entry is left as it is.
        if (getEglAttributeKeys() != null) {
            getEglAttributeKeys().resolve(kapiSpec);
        }
    }
}
