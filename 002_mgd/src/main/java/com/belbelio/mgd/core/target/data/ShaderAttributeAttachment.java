package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.asset.programvariable.ShaderAttribute;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A converter class that allows the parsing of a set of attribute traits and
 * associated the values with the correct vertex shader program asset.
 */
public class ShaderAttributeAttachment extends AbstractShaderParameterAttachment
{
    private static final long serialVersionUID = 8236747660787982486L;

    /**
     * The object constructor.
     *
     * @param programId  - the program ID of the attribute.
     * @param index      - its index (within its program block).
     * @param size       - its array length, or 0 if scalar.
     * @param type       - its overall type.
     * @param name       - its name.
     */
    public ShaderAttributeAttachment ( final long                           programId,
                                       final int                            index,
                                       final int                            size,
                                       final AbstractConstantOrAliasSpecExtended type,
                                       final String                         name )
    {
        super (programId, index, size, type, name);
    }

    @Override
    public void doMidstreamProcessingForAsset (@NonNull TraceStateSnapshot currentState, @NonNull IAssetItem assetObject) 
    {
        // Only program assets are expected; with assertions disabled, any other type fails at the
        // cast below instead.
        assert (assetObject instanceof GlProgramAsset);
        final GlProgramAsset programAsset = (GlProgramAsset) assetObject;

        // The valid range for an attribute's type is restricted in accordance to the targeted API's
        // specifications, therefore we can safely assume the call to getNumberOfColumnsAsInt() will
        // return a value that is compatible with an integer datatype.
        for (int columnIndex = 0; columnIndex < this.type.getNumberOfColumnsAsInt(); ++columnIndex)
        {
            // Column by column, we set the vertex attributes. The column "+0" maps to location index
            // "i", "+1" to location index "i + 1", etc.
            StringBuilder composedName = new StringBuilder(this.name);
            // Column 0 keeps the plain name; later columns get a "+n" suffix, so a 3-column matrix
            // "m" at index 5 yields "m" at 5, "m+1" at 6 and "m+2" at 7.
            if (columnIndex > 0)
                composedName.append (new StringBuilder ("+").append (columnIndex).toString ());

            programAsset.addAttribute (new ShaderAttribute (currentState.asSnapshotAssetParent(),
                                                            this.getParentFunctionCall (),
                                                            this.index + columnIndex,
                                                            this.size,
                                                            this.type,
                                                            NullUtils.neverNull (composedName.toString ())));
        }
    }

    @Override
    public <M, P extends com.belbelio.mgd.lightweight.asset.IAssetItem<M, ?>> void doMidstreamProcessingForLightweightAsset(@NonNull ILightweightAssetProcessorCallbacks<M> callbacks, @NonNull P assetObject) throws Exception
    {
        // Nothing to do for lightweight assets.
    }

    @Override
    public <M, P extends com.belbelio.mgd.lightweight.asset.IAssetItem<M, V>, V extends com.belbelio.mgd.lightweight.asset.IAssetItem.Value<P>> @NonNull V doMidstreamProcessingForLightweightAssetValue(@NonNull ILightweightAssetProcessorCallbacks<M> callbacks, @NonNull P assetObject, @NonNull V value) throws Exception
    {
        // The value is returned unchanged.
        return value;
    }

    @Override
    public void process ( final TraceStateSnapshot currentState )
    {
      final GlProgramAsset program =
                (GlProgramAsset) currentState.getAssetTableBySpec (KapiSpec.GLES_2.assetTables.PROGRAM_TRAITS.SPEC).get (this.programId);
            // A missing program is only flagged when assertions are enabled; otherwise the
            // attachment is silently ignored.
            if (program != null)
                this.doMidstreamProcessingForAsset (currentState, program);
            else
                assert (false);
    }
}
