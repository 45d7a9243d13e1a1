/*
 * Runs a two-step wizard that creates frame replay overrides on a trace model. The intro page
 * picks an override type, and getNextPage maps that type to one of three second pages, none of
 * which has a page after it. The active second page is recorded through setPageTwo, and until that
 * is called currentPageTwo is null and canFinish stays false. On finish, the active second page
 * builds the overrides. Each one that is not similar to an already active override is added to the
 * model's current overrides and counted for analytics.
 */
package com.belbelio.mgd.ui.dialogs;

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
import com.belbelio.mgd.ui.dialogs.replayoverridewizard.AbstractSecondPage;
import com.belbelio.mgd.ui.dialogs.replayoverridewizard.ModifyPrecisionOverridePage;
import com.belbelio.mgd.ui.dialogs.replayoverridewizard.ModifyProgramAssetPage;
import com.belbelio.mgd.ui.dialogs.replayoverridewizard.SelectOverrideTypePage;
import com.belbelio.mgd.ui.dialogs.replayoverridewizard.SelectTextureAssetPage;
import com.belbelio.mgd.ui.utils.AssetUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;

/** Presents a dialog that allows the user to specify a frame replay override */
public class FrameReplayOverrideWizard
        extends
            Wizard {
    /**
     * Second page whose overrides performFinish builds. It is set only through setPageTwo, and
     * null means the wizard cannot finish.
     */
    private AbstractSecondPage<? extends IAssetItem> currentPageTwo = null;

    private final SelectOverrideTypePage page1_IntroPage;
    private final ModifyPrecisionOverridePage page2_ForcePrecisionMode;
    private final SelectTextureAssetPage page2_TextureAsset;
    private final ModifyProgramAssetPage page2_ModifyProgramAsset;

    /**
     * Finds the second page for each override type chosen on the intro page. getPreviousPage also
     * checks its values to recognise second pages.
     */
    private final Map<FrameOverrides.OverrideType, AbstractSecondPage<? extends IAssetItem>> page2Map = new HashMap<>();

    private final @NonNull TraceDataModel model;

    public FrameReplayOverrideWizard(@NonNull TraceStateSnapshot latestSnapshot, @NonNull TraceStateSnapshot selectedSnapshot) {
        // Both snapshots must belong to one model, because the model is taken from the latest
        // snapshot while the pages are also given the selected one.
        assert (latestSnapshot.getModel() == selectedSnapshot.getModel());
        this.model = latestSnapshot.getModel();

        page1_IntroPage = new SelectOverrideTypePage();

        // The label-to-asset choices are built from the latest snapshot, and the page is also
        // given the selected snapshot.
        page2_TextureAsset = new SelectTextureAssetPage(this, "Select a texture to override:", selectedSnapshot, AssetUtils.getLabelAssetMap(GlTextureAsset.class,
                KapiSpec.GLES.assetTables.TEXTURE_TRAITS.SPEC, latestSnapshot));
        page2_ForcePrecisionMode = new ModifyPrecisionOverridePage(this, AbstractSecondPage.Mode.ADD, selectedSnapshot, AssetUtils.getLabelAssetMap(GlProgramAsset.class,
                KapiSpec.GLES.assetTables.PROGRAM_TRAITS.SPEC, latestSnapshot));
        // The precision page and the program page each get their own map of the same kind, built
        // from program assets.
        page2_ModifyProgramAsset = new ModifyProgramAssetPage(this, AbstractSecondPage.Mode.ADD, selectedSnapshot, AssetUtils.getLabelAssetMap(GlProgramAsset.class,
                KapiSpec.GLES.assetTables.PROGRAM_TRAITS.SPEC, latestSnapshot));

        page2Map.put(FrameOverrides.OverrideType.FORCE_PRECISION_OVERRIDE, page2_ForcePrecisionMode);
        page2Map.put(FrameOverrides.OverrideType.TEXTURE_OVERRIDE, page2_TextureAsset);
        page2Map.put(FrameOverrides.OverrideType.PROGRAM_OVERRIDE, page2_ModifyProgramAsset);

        setNeedsProgressMonitor(true);
    }

    @Override
    public void addPages() {
        // All four pages are registered with the wizard, but navigation is overridden below so
        // that only the intro page and the one chosen second page are reached.
        addPage(page1_IntroPage);
        addPage(page2_TextureAsset);
        addPage(page2_ForcePrecisionMode);
        addPage(page2_ModifyProgramAsset);
    }

    @Override
    public boolean canFinish() {
        if (currentPageTwo != null) {
            if (currentPageTwo.isPageComplete()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public IWizardPage getNextPage(IWizardPage page) {
        if (page == page1_IntroPage) {
            // The intro page must have a selection before Next is pressed. A type missing from
            // page2Map would make get return null, so there would be no next page.
            FrameOverrides.@Nullable OverrideType secondPage = page1_IntroPage.getSelectedValue();
            assert (secondPage != null);
            return page2Map.get(secondPage);
        }
        // Second pages are the last step, so they have no next page.
        return null;
    }

    @Override
    public IWizardPage getPreviousPage(IWizardPage page) {
        if (page == page1_IntroPage) {
            return null;
        }
        // Every registered second page goes back to the intro page.
        if (page2Map.containsValue(page)) {
            return page1_IntroPage;
        }
        assert (false) : "What page is this???";
        return null;
    }

    @Override
    public IWizardPage getStartingPage() {
        return page1_IntroPage;
    }

    @Override
    public String getWindowTitle() {
        return "New Frame Replay Override";
    }

    @Override
    public boolean performFinish() {
        if (!canFinish()) {
            return false;
        }

        // A null list means the page has nothing to add, and returning true still closes the
        // wizard.
        @Nullable
        List<@NonNull AbstractFrameOverride> overrides = currentPageTwo.createOverride();
        if (overrides == null) {
            return true;
        }

        // Avoid adding identical overrides simultaneously
        FrameOverrides modelOverrides = model.getCurrentActiveOverrides();
        for (AbstractFrameOverride override : overrides) {
            if (!modelOverrides.containsSimilar(override)) {
                // The count goes up once for each override that is actually added, tagged with the
                // page's analytics ID.
                TraceDataTrackingProvider.getForModel(model).incrementCount(MGDTrackingKeys.ACTION_CREATE_OVERRIDE_COUNT, currentPageTwo.getAnalyticsID());
                assert (override != null);
                modelOverrides.add(override);
            }
        }
        return true;
    }

    public void setPageTwo(AbstractSecondPage<? extends IAssetItem> page2) {
        this.currentPageTwo = page2;
    }

    public TraceDataModel getModel() {
        return model;
    }

}
