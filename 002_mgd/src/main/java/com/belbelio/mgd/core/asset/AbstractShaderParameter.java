/*
 * Holds the array size, GL type and name of a program input as an asset item, with the location
 * passed to the superclass as the item's id. The other three are public final fields set once in
 * the constructor. Every subclass is created under the GLES 2 vertex attribute traits spec,
 * whatever kind of parameter it holds.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;

/**
 * An active input of a linked program (vertex attribute) as reported by the interceptor: its
 * location, array size, type and name.
 */
public abstract class AbstractShaderParameter extends AbstractAssetItem {
    private static final long serialVersionUID = -8012390513584418772L;

    /** The array size (1 for a non-array). */
    public final int size;

    /** The GL type (GL_FLOAT_VEC4, ...). */
    public final @NonNull AbstractConstantOrAliasSpecExtended type;

    /** The name in the shader source. */
    public final @NonNull String name;

    /**
     * @param snapshotAssetParent The snapshot asset parent.
     * @param createdByFunction The call that produced the parameter (the link).
     * @param uniqueInstanceId The unique instance id.
     * @param id The location.
     * @param size The array size.
     * @param type The GL type.
     * @param name The name.
     */
    protected AbstractShaderParameter(@NonNull ISnapshotAssetParent snapshotAssetParent,
            @NonNull FunctionCall createdByFunction, @NonNull UniqueInstanceId uniqueInstanceId, long id, int size,
            @NonNull AbstractConstantOrAliasSpecExtended type, @NonNull String name) {
        // The id argument, which is the location, becomes the superclass's id; for example, an
        // attribute at location 3 gets id 3.
        super(KapiSpec.GLES_2.assetTables.VERTEX_ATTRIBUTE_TRAITS.SPEC, snapshotAssetParent, createdByFunction,
                uniqueInstanceId, id);
        this.size = size;
        this.type = type;
        this.name = name;
    }
}
