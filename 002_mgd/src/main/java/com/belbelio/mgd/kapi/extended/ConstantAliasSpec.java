/*
 * An alias that takes its value from the constant returned by getAsConstantSpec and forwards
 * constant-reference resolution to that constant.
 */
package com.belbelio.mgd.kapi.extended;

import com.belbelio.mgd.core.kapi.DuplicateSpecItemException;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.kapi.UnresolvedSpecItemException;
import com.belbelio.mgd.kapi.gen.XConstantAliasSpec;

/**
 * Extended data and processing associated with a {@link com.belbelio.mgd.kapi.ConstantAliasSpec}.
 */
public class ConstantAliasSpec extends XConstantAliasSpec
{
    private static final long serialVersionUID = 7045504179125156005L;

    @Override
    public Long getResolvedValue()
    {
        return this.getAsConstantSpec().getResolvedValue();
    }

    @Override
    public boolean isAnonymous()
    {
        return false;
    }

    @Override
    public Long resolve(KapiSpec spec, KapiSpec.ResolvedMaps resolvedMaps) throws UnresolvedSpecItemException
    {
        this.kapiSpec = spec;

        // Records the owning spec but only reads the target's stored value without resolving it,
        // so the target must be resolved first or this returns null.
        return this.getAsConstantSpec().getResolvedValue();
    }

    @Override
    public void resolveConstantRefs(KapiSpec spec) throws DuplicateSpecItemException
    {
        this.getAsConstantSpec().resolveConstantRefs(spec);
    }
}
