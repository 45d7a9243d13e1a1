/*
 * Resolves a usage's own constants through its parent class, then the EGL attribute list it may
 * hold.
 */
package com.belbelio.mgd.kapi.extended;

import com.belbelio.mgd.core.kapi.DuplicateSpecItemException;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.kapi.gen.XUsageSpec;

/**
 * Provides functionality specific to usages: the constants a value takes, or the keys of an EGL
 * attribute list.
 */
@SuppressWarnings("serial")
public class UsageSpec extends XUsageSpec {

    /**
     * Resolves the constants of the usage and of its attribute list.
     */
    @Override
    public void resolve(KapiSpec kapiSpec) throws DuplicateSpecItemException {
        // Runs first, so the usage's constants are resolved before its attribute list is.
        super.resolve(kapiSpec);
        if (getEglAttributeList() != null) {
            getEglAttributeList().resolve(kapiSpec);
        }
    }
}
