/*
 * A one-page JFace wizard that adds, removes or edits a frame replay override on a texture or
 * program asset. The constructor chooses and builds the single page from the override type, giving
 * it a label-to-asset map. That map comes either from the supplied asset list, filtered by mode,
 * or from every asset of that kind in the latest snapshot. performFinish dispatches on mode. ADD
 * takes the overrides the page creates and adds each one that has no similar active override.
 * REMOVE and EDIT let the page act, then refresh the model's active override set.
 */
package com.belbelio.mgd.ui.dialogs.replayoverridewizard;

import com.belbelio.mgd.core.analysis.MGDTrackingKeys;
import com.belbelio.mgd.core.analysis.TraceDataTrackingProvider;
import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.replay.AbstractFrameOverride;
import com.belbelio.mgd.core.replay.FrameOverrides;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.ui.dialogs.replayoverridewizard.AbstractSecondPage.Mode;
import com.belbelio.mgd.ui.utils.AssetUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;

/**
 * The "New" wizard. This wizard allows users to create minimal frame replay overrides.
 */
public class MinimalFrameReplayOverrideWizard extends Wizard {
    /**
     * Built in the constructor and returned by both addPages and getStartingPage. It stays null
     * for an override type the switch does not handle.
     */
    private AbstractSecondPage<? extends IAssetItem> currentPage = null;
    /**
     * Taken from the latest snapshot; its active overrides are what performFinish changes.
     */
    private final @NonNull TraceDataModel model;
    /**
     * Null on the edit constructor. createCurrentPage then loads every asset of the type instead
     * of filtering a given list.
     */
    private final Collection<? extends IAssetItem> assetItemList;
    private final Mode mode;

    public MinimalFrameReplayOverrideWizard(@NonNull TraceStateSnapshot latestSnapshot,
            @NonNull TraceStateSnapshot selectedSnapshot,
            FrameOverrides.OverrideType overrideType,
            Collection<? extends IAssetItem> assetItemList,
            Mode mode) {
        super();
        this.model = latestSnapshot.getModel();
        this.assetItemList = assetItemList;
        this.mode = mode;

        currentPage = createCurrentPage(latestSnapshot, selectedSnapshot, overrideType, assetItemList, mode);
    }

    public MinimalFrameReplayOverrideWizard(@NonNull TraceStateSnapshot latestSnapshot,
            @NonNull TraceStateSnapshot selectedSnapshot,
            FrameOverrides.OverrideType overrideType, @NonNull AbstractFrameOverride afo) {
        super();
        this.model = latestSnapshot.getModel();
        this.assetItemList = null;
        this.mode = Mode.EDIT;
        // assetItemList and mode here are the fields just set (null and EDIT), since this
        // constructor has no parameters by those names.
        currentPage = createCurrentPage(latestSnapshot, selectedSnapshot, overrideType, assetItemList, mode);

        // Guards against an override type for which no page was built.
        if (currentPage != null) {
            currentPage.setEditableOverride(afo);
        }
    }

    /**
     * Builds the label-to-asset map a page shows. ADD keeps only assets without an active override
     * of this type, and any other mode keeps only assets that have one. Example: textures A and B,
     * with B already overridden, give {A} for ADD and {B} for REMOVE or EDIT.
     */
    public static <T extends IAssetItem> @NonNull Map<String, T> getRelevantAssetsToBeShown(@NonNull TraceStateSnapshot snapshot,
                                                                                           FrameOverrides.OverrideType overrideType,
                                                                                           Collection<T> itemList,
                                                                                           Mode mode) {
        Map<String, T> dataSource = new HashMap<>();

        // Copied so that removing entries through the iterator leaves the caller's collection
        // untouched.
        Collection<T> filteredItemList = new ArrayList<>(itemList);

        // Filter out irrelevant asset items from the item list given
        if (mode == Mode.ADD) {
            for (Iterator<T> it = filteredItemList.iterator(); it.hasNext();) {
                IAssetItem asset = it.next();
                assert overrideType != null;
                assert asset != null;
                // Override state is read from the given snapshot's model; createCurrentPage passes
                // the selected snapshot.
                if (snapshot.getModel().getCurrentActiveOverrides().contains(overrideType, asset)) {
                    it.remove();
                }
            }
        } else {
            for (Iterator<T> it = filteredItemList.iterator(); it.hasNext();) {
                IAssetItem asset = it.next();
                assert overrideType != null;
                assert asset != null;
                if (!snapshot.getModel().getCurrentActiveOverrides().contains(overrideType, asset)) {
                    it.remove();
                }
            }
        }

        for (T asset: filteredItemList) {
            // Keyed by label text, so assets with the same label collapse to the last one put.
            dataSource.put(asset.getLabelText(), asset);
        }

        return dataSource;
    }

    private static AbstractSecondPage<? extends IAssetItem> createCurrentPage(@NonNull TraceStateSnapshot latestSnapshot,
            @NonNull TraceStateSnapshot selectedSnapshot,
            FrameOverrides.OverrideType overrideType, Collection<? extends IAssetItem> assetItemList, Mode mode) {
        AbstractSecondPage<? extends IAssetItem> page = null;

        switch (overrideType) {
            case TEXTURE_OVERRIDE: {
                // Texture asset selection
                Map<String, ? extends IAssetItem> dataSource;
                // A supplied list is filtered by mode; without one, every texture asset in the
                // latest snapshot is offered unfiltered.
                if (assetItemList != null) {
                    dataSource = getRelevantAssetsToBeShown(selectedSnapshot, overrideType, assetItemList, mode);
                } else {
                    dataSource = AssetUtils.getLabelAssetMap(GlTextureAsset.class,
                            KapiSpec.GLES.assetTables.TEXTURE_TRAITS.SPEC, latestSnapshot);
                }
                // Unchecked cast. For this type the supplied list must hold GlTextureAsset items,
                // or a wrong element fails later where it is used as a texture.
                Map<String, GlTextureAsset> castDataSource = (Map<String, GlTextureAsset>) dataSource;
                page = new SelectTextureAssetPage(null, "Select a texture to override:", selectedSnapshot, castDataSource);
                break;
            }
            case PROGRAM_OVERRIDE: {
                Map<String, ? extends IAssetItem> dataSource;
                if (assetItemList != null) {
                    dataSource = getRelevantAssetsToBeShown(selectedSnapshot, overrideType, assetItemList, mode);
                } else {
                    dataSource = AssetUtils.getLabelAssetMap(GlProgramAsset.class,
                            KapiSpec.GLES.assetTables.PROGRAM_TRAITS.SPEC, latestSnapshot);
                }
                Map<String, GlProgramAsset> castDataSource = (Map<String, GlProgramAsset>) dataSource;
                page = new ModifyProgramAssetPage(null, mode, selectedSnapshot, castDataSource);
                break;
            }
            case FORCE_PRECISION_OVERRIDE: {
                // Uses the same program asset sources as PROGRAM_OVERRIDE, but with a precision
                // page.
                Map<String, ? extends IAssetItem> dataSource;
                if (assetItemList != null) {
                    dataSource = getRelevantAssetsToBeShown(selectedSnapshot, overrideType, assetItemList, mode);
                } else {
                    dataSource = AssetUtils.getLabelAssetMap(GlProgramAsset.class,
                            KapiSpec.GLES.assetTables.PROGRAM_TRAITS.SPEC, latestSnapshot);
                }

                Map<String, GlProgramAsset> castDataSource = (Map<String, GlProgramAsset>) dataSource;
                page = new ModifyPrecisionOverridePage(null, mode, selectedSnapshot, castDataSource);
                break;
            }
        }

        return page;
    }

    @Override
    public void addPages() {
        addPage(currentPage);
    }

    @Override
    public String getWindowTitle() {
        return "New Frame Replay Override";
    }

    @Override
    public boolean performFinish() {
        // Wizard.canFinish requires every page to be complete. Returning false keeps the wizard
        // open.
        if (!this.canFinish()) {
            return false;
        }
        switch (mode) {
            case ADD: {
                // A null list ends the wizard as finished without adding anything.
                List<AbstractFrameOverride> overrides = currentPage.createOverride();
                //Skip if the override already exists or if it wasn't initialised

                if (overrides == null) {
                    return true;
                }
                FrameOverrides modelOverrides = this.model.getCurrentActiveOverrides();

                for (AbstractFrameOverride override : overrides) {
                    // Overrides similar to an active one are skipped. The tracking count goes up
                    // once for each override actually added.
                    if (!modelOverrides.containsSimilar(override)) {
                        TraceDataTrackingProvider.getForModel(model).incrementCount(MGDTrackingKeys.ACTION_CREATE_OVERRIDE_COUNT, currentPage.getAnalyticsID());
                        assert override != null;
                        modelOverrides.add(override);
                    }
                }
                break;
            }
            case REMOVE:
                currentPage.removeOverride();
                // The page changes the overrides itself, and the active set is refreshed
                // afterwards.
                this.model.getCurrentActiveOverrides().refresh();
                break;
            case EDIT:
                currentPage.editOverride();
                this.model.getCurrentActiveOverrides().refresh();
                break;
        }

        return true;
    }

    @Override
    public IWizardPage getStartingPage() {
        return currentPage;
    }
}
