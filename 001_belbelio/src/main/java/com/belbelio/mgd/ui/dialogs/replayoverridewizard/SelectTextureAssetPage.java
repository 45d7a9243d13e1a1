/*
 * Builds the wizard page that replaces a texture's contents with a fixed texture-coordinate image
 * during replay. The constructor chooses a default texture, preferring the first texture bound to
 * the unit named by the snapshot's GL_ACTIVE_TEXTURE state. createOverride pairs the bundled
 * image's bytes with the selected texture's id. editOverride keeps an existing override's data and
 * points it at the selected texture. setEditableOverride resolves the edited override's texture id
 * in the latest snapshot to preselect it, and removal is not handled by this page.
 */
package com.belbelio.mgd.ui.dialogs.replayoverridewizard;

import com.belbelio.mgd.core.asset.AssetTable;
import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.asset.GlTextureUnitAsset;
import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.replay.AbstractFrameOverride;
import com.belbelio.mgd.core.replay.texture.TextureOverride;
import com.belbelio.mgd.core.state.StateItem;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.ui.Activator;
import com.belbelio.mgd.ui.SWTImageDataUtils;
import com.belbelio.mgd.ui.dialogs.FrameReplayOverrideWizard;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.swt.graphics.Image;

/**
 * This page allows the user to select a texture to override
 *
 */
public class SelectTextureAssetPage extends AbstractSecondPage<GlTextureAsset> {

    private GlTextureAsset defaultSelection;
    private TextureOverride overrideToEdit = null;
    /**
     * Loaded once when the class initializes and shared by all instances; its image data becomes
     * the content of every new override.
     */
    public static final Image TEXTURE_COORDINATE_256 = Activator.getImageDescriptor("/resources/textureCoordinate_256.png").createImage();

    /**
     * The model is kept rather than the snapshot, because edits and setEditableOverride work on
     * the model's override list and latest snapshot.
     */
    private final TraceDataModel model;

    /**
     * Create a new instance.
     */
    public SelectTextureAssetPage(final FrameReplayOverrideWizard parent,
                                  final @NonNull String label,
                                  final @NonNull TraceStateSnapshot selectedSnapshot,
                                  final @NonNull Map<String, GlTextureAsset> dataSource) {
        super("Select Override Type", parent, label, dataSource);

        this.model = selectedSnapshot.getModel();

        final AssetTable textureUnitAssetTable = selectedSnapshot.getAssetTableBySpec(KapiSpec.GLES.assetTables.TEXTURE_UNIT_TRAITS.SPEC);

        final StateItem activeTextureState = selectedSnapshot.getStateItemBySpec(KapiSpec.GLES.states.GL_ACTIVE_TEXTURE);
        // The first value of the active texture state is cast to a constant spec, which is
        // converted into a texture unit id for the lookup.
        AbstractConstantOrAliasSpecExtended textureUnitId = (AbstractConstantOrAliasSpecExtended) activeTextureState.getValue()[0].value;

        GlTextureAsset textureAsset = null;
        final GlTextureUnitAsset textureUnit = (GlTextureUnitAsset)textureUnitAssetTable.get(GlTextureUnitAsset.convertTextureUnitEnumToTextureUnitId(NullUtils.neverNull(textureUnitId)));
        if (textureUnit != null) {
            final Set<@NonNull GlTextureAsset> boundTextures = textureUnit.getAllBoundTextures();
            // A unit may have several bound textures; the first one from the set's iterator is
            // taken, so the choice follows the set's iteration order.
            if (!boundTextures.isEmpty()) {
                textureAsset = boundTextures.iterator().next();
            }
        }

        /* Arbitrarily select the first texture as the default */
        setDefault(getDataSource().values().iterator().next());

        if (dataSource.size() > 1) {
            /*
             * since dataSource comes from TextureAssets, and model from TextureUnitAssets,
             * check if asset was added to dataSource before selecting it.
             */
            if (getDataSource().values().contains(textureAsset)) {
                setDefault(textureAsset);
            }
        }
    }

    @Override
    public List<AbstractFrameOverride> createOverride() {
        final List<AbstractFrameOverride> result = new ArrayList<>();

        // The image is converted to bytes on each call, and the selected texture's id, widened to
        // long, identifies the texture the override replaces.
        result.add(new TextureOverride(NullUtils.neverNull(SWTImageDataUtils.extractByteInformation(TEXTURE_COORDINATE_256.getImageData())), NullUtils.neverNull(getSelectedValue()).getId().longValue()));

        return result;
    }

    @Override
    public void editOverride() {
        final TextureOverride overrideToEdit = this.overrideToEdit;
        if (overrideToEdit != null) {
            model.getCurrentActiveOverrides().remove(overrideToEdit);
            // Keeps the previous override's texture bytes but points them at the currently
            // selected texture, and puts the result in the active list in place of the old
            // override.
            model.getCurrentActiveOverrides().add(new TextureOverride(overrideToEdit.getTextureData(), NullUtils.neverNull(getSelectedValue()).getId()));
        }
    }

    @Override
    public GlTextureAsset getDefaultSelection() {
        return defaultSelection;
    }

    @Override
    public String getAnalyticsID() {
        return "textureoverride";
    }

    @Override
    public void setDefault(final IAssetItem newDefault) {
        defaultSelection = (GlTextureAsset) newDefault;
    }

    @Override
    public void removeOverride() {
        /* Not supported */
    }

    @Override
    public void setEditableOverride(final AbstractFrameOverride afo) {
        this.overrideToEdit = (TextureOverride) afo;

        // The id is resolved against the model's latest snapshot, not the snapshot the page was
        // built from.
        final TraceStateSnapshot snapshot = this.model.getLatestSnapshot();
        final AssetTable textureTable = snapshot.getAssetTableBySpec(KapiSpec.GLES.assetTables.TEXTURE_TRAITS.SPEC);
        final IAssetItem texture = textureTable.get(overrideToEdit.getTextureToReplace());

        // Only a GlTextureAsset can be the default, so an id that resolves to nothing or to
        // another kind of asset leaves the current default unchanged.
        if( texture != null && texture instanceof GlTextureAsset ) {
            setDefault(texture);
        }
    }
}
