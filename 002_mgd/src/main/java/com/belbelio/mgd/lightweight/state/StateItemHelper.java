package com.belbelio.mgd.lightweight.state;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.asset.AssetItemID;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * The default covers fields, parameters and return types, so all of them are non-null unless
 * marked otherwise.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class StateItemHelper {

    /**
     * Convert an EGL/GL enum used as a texture unit (GL_TEXTURE0, ..., GL_TEXTUREX)
     * to an asset-item-ID (0, ..., X).
     *
     * @param textureUnitEnum EGL/GL API enum corresponding to the desired texture unit.
     *
     * @return Asset Identifier representing the texture unit (0..X).
     */
    public static AssetItemID convertTextureUnitEnumToAssetItemID(final AbstractConstantOrAliasSpecExtended textureUnitEnum) {
        // The enum must lie at or after GL_TEXTURE0. For example, GL_TEXTURE0 + 3 maps to ID 3,
        // and an enum below GL_TEXTURE0 gives a negative difference.
        final long value = textureUnitEnum.getResolvedValue().longValue();
        return AssetItemID.valueOf(value - KapiSpec.GLES_2.constants.GL_TEXTURE0.getResolvedValue().longValue());
    }

    /**
     * Convert an asset-item-ID for a texture unit (0..X) to a EGL/API enum
     * (GL_TEXTURE0, ..., GL_TEXTUREX).
     *
     * @param textureUnitID Asset Identifier representing the texture unit (0..X).
     *
     * @return EGL/GL API enum corresponding to the desired texture unit.
     */
    public static AbstractConstantOrAliasSpecExtended convertTextureUnitIDToEnum(final AssetItemID textureUnitID) {
        // This is the inverse of the method above: ID 3 maps to the constant whose value is
        // GL_TEXTURE0 + 3, looked up in the GLES 2 spec.
        return KapiSpec.GLES_2.getConstantSpecByValue(NullUtils.neverNull(Long.valueOf(textureUnitID.asLong() + KapiSpec.GLES_2.constants.GL_TEXTURE0.getResolvedValue().longValue())));
    }
}
