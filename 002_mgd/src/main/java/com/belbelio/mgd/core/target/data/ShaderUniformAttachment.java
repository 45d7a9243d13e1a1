package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

/**
 * A converter class that allows the parsing of a set of uniform traits and
 * associated the values with the correct fragment shader program asset.
 */
@Deprecated
public class ShaderUniformAttachment extends AbstractShaderParameterAttachment
{
    private static final long serialVersionUID = -4663240812150980952L;

    /**
     * The object constructor.
     *
     * @param programId  - the uniform's block program ID.
     * @param index      - its index (within its block).
     * @param size       - its array length, or 0 if scalar.
     * @param type       - its overall type.
     * @param name       - its name.
     */
    public ShaderUniformAttachment ( final long programId,
                                     final int  index,
                                     final int  size,
                                     final AbstractConstantOrAliasSpecExtended type,
                                     final String name )
    {
        super (programId, index, size, type, name);
    }

    @Override
    public void process ( final TraceStateSnapshot currentState )
    {
        // Uniform attachments are not processed.
    }
}
