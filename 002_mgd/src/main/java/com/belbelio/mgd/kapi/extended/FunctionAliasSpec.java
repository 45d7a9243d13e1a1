/*
 * Lets a function alias stand in wherever an extended function spec is expected. It forwards every
 * query and processing call except toString to the spec that getAsFunctionSpec returns, so the
 * alias shares that spec's kapi spec, asset and counter processors and call-kind checks.
 */
package com.belbelio.mgd.kapi.extended;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.kapi.gen.XFunctionAliasSpec;

/**
 * Provides functionality for Function Aliases.
 */
@SuppressWarnings("serial")
public class FunctionAliasSpec extends XFunctionAliasSpec implements IFunctionOrAliasSpecExtended {

    @Override
    public KapiSpec getKapiSpec() {
        return getAsFunctionSpec().getKapiSpec();
    }

    @Override
    public boolean hasAssetProcessorMethod() {
        return getAsFunctionSpec().hasAssetProcessorMethod();
    }

    @Override
    public boolean isBufferCall() {
        return getAsFunctionSpec().isBufferCall();
    }

    @Override
    public boolean isCompressedTextureCall() {
        return getAsFunctionSpec().isCompressedTextureCall();
    }

    @Override
    public boolean isTextureCall() {
        return getAsFunctionSpec().isTextureCall();
    }

    /**
     * Asset processing for a call made through an alias is whatever the target spec does for it;
     * the alias adds no step of its own.
     */
    @Override
    public void processAssets(TraceStateSnapshot traceStateSnapshot, FunctionCall fc) {
        getAsFunctionSpec().processAssets(traceStateSnapshot, fc);
    }

    @Override
    public void processCounters(TraceStateSnapshot traceStateSnapshot, FunctionCall fc) {
        getAsFunctionSpec().processCounters(traceStateSnapshot, fc);
    }

    @Override
    public String toString() {
        // Prefixes the alias name so it reads apart from a FunctionSpec's "Function: name" text.
        return new StringBuilder("FunctionAliasSpec '").append(name).append("'").toString();
    }

}
