package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;

/** This stores the Image Unit state.
 */
@SuppressWarnings("deprecation")
public abstract class AbstractGlImageUnitAsset extends AbstractAssetItem {



    private static final long serialVersionUID = -3548112218402741401L;

    private @NonNull AbstractConstantOrAliasSpecExtended access;


    private @NonNull AbstractConstantOrAliasSpecExtended format;


    /**
     * layer, layered and level start at Java's defaults of 0, false and 0. They are independent
     * fields, and setting one never changes another.
     */
    private long layer;


    private boolean layered;


    private long level;


    private GlTextureAsset texture;



    /** The basic constructor.
     * 
     * @param snapshotAssetParent the parent asset
     * @param createdByFunction the function which created this asset
     * @param id the id of the image unit
     */
    public AbstractGlImageUnitAsset(final @NonNull ISnapshotAssetParent snapshotAssetParent,
                             final FunctionCall createdByFunction,
                             final long id
                             ) {
        // Uses the superclass overload without a UniqueInstanceId. The image unit id is passed as
        // the asset id.
        super(
                KapiSpec.GLES_2.assetTables.IMAGE_UNIT_TRAITS.SPEC,
                snapshotAssetParent,
                createdByFunction,
                id);
        // Defaults until real state is recorded: access is GL_READ_ONLY and format is GL_R32UI.
        // Both start non-null to match their @NonNull declarations.
        access = KapiSpec.GLES_2.constants.GL_READ_ONLY;
        format = KapiSpec.GLES_2.constants.GL_R32UI;
    }


    /** Getter for the access attribute.
     * @return the current value of the attribute 
     */
    public @NonNull AbstractConstantOrAliasSpecExtended getAccess() {
        return access;
    }


    /** Setter for the access attribute.
     * @param access the value to set the attribute to 
     * @return the previous value of the attribute 
     */
    public AbstractConstantOrAliasSpecExtended setAccess(final @NonNull AbstractConstantOrAliasSpecExtended access) {
        // Setters return the value they replace, so callers can detect a change or restore it.
        // Values are not checked against each other or against the bound texture.
        AbstractConstantOrAliasSpecExtended previousValueToReturn = this.access;
        this.access = access;
        return previousValueToReturn;
    }


    /** Getter for the format attribute.
     * @return the current value of the attribute 
     */
    public @NonNull AbstractConstantOrAliasSpecExtended getFormat() {
        return format;
    }


    /** Setter for the format attribute.
     * @param format the value to set the attribute to 
     * @return the previous value of the attribute 
     */
    public AbstractConstantOrAliasSpecExtended setFormat(final @NonNull AbstractConstantOrAliasSpecExtended format) {
        AbstractConstantOrAliasSpecExtended previousValueToReturn = this.format;
        this.format = format;
        return previousValueToReturn;
    }


    /** Getter for the layer attribute.
     * @return the current value of the attribute 
     */
    public long getLayer() {
        return layer;
    }


    /** Setter for the layer attribute.
     * @param layer the value to set the attribute to 
     * @return the previous value of the attribute 
     */
    public long setLayer(final long layer) {
        long previousValueToReturn = this.layer;
        this.layer = layer;
        return previousValueToReturn;
    }


    /** Getter for the layered attribute.
     * @return the current value of the attribute 
     */
    public boolean isLayered() {
        return layered;
    }


    /** Setter for the layered attribute.
     * @param layered the value to set the attribute to 
     * @return the previous value of the attribute 
     */
    public boolean setLayered(final boolean layered) {
        boolean previousValueToReturn = this.layered;
        this.layered = layered;
        return previousValueToReturn;
    }


    /** Getter for the level attribute.
     * @return the current value of the attribute 
     */
    public long getLevel() {
        return level;
    }


    /** Setter for the level attribute.
     * @param level the value to set the attribute to 
     * @return the previous value of the attribute 
     */
    public long setLevel(final long level) {
        long previousValueToReturn = this.level;
        this.level = level;
        return previousValueToReturn;
    }


    /** Getter for the texture attribute.
     * @return the current value of the attribute 
     */
    public GlTextureAsset getTexture() {
        return texture;
    }


    /** Setter for the texture attribute.
     * @param texture the value to set the attribute to 
     * @return the previous value of the attribute 
     */
    public GlTextureAsset setTexture(final GlTextureAsset texture) {
        GlTextureAsset previousValueToReturn = this.texture;
        this.texture = texture;
        return previousValueToReturn;
    }
}
