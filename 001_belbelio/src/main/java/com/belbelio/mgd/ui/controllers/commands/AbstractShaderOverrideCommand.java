/*
 * Turns a selection of shaders into the programs they are linked to and keeps those the subclass
 * accepts through isEnabledFor. The result goes to one of the two handleSelectedAssetItem
 * overloads. isEnabled and execute build the same list, so the command is enabled exactly when
 * execute would act on something. A null model disables the command and makes execute do nothing.
 */
package com.belbelio.mgd.ui.controllers.commands;

import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.GlShaderAsset;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.ui.controllers.IAssetWrapper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Base of the commands that add or remove overrides of the programs the selected shaders are
 * linked to. Only the programs the subclass accepts are acted on: one program is handled on its
 * own, several together.
 */
public abstract class AbstractShaderOverrideCommand implements ICommand<IAssetWrapper<GlShaderAsset>> {

  @Override
  public void execute(final @Nullable TraceDataModel model,
                      final @NonNull List<? extends IAssetWrapper<GlShaderAsset>> selectedItems) {
    if (model == null) {
      return;
    }
    final List<@NonNull GlProgramAsset> programs = getEnabledPrograms(model, selectedItems);
    // One program goes to the single overload and two or more go to the list overload. An empty
    // list means no shader was available or no linked program was accepted, and then nothing runs.
    if (programs.size() == 1) {
      handleSelectedAssetItem(model, programs.get(0));
    } else if (!programs.isEmpty()) {
      handleSelectedAssetItem(model, programs);
    }
  }

  @Override
  public boolean isEnabled(final @Nullable TraceDataModel model,
                           final @NonNull List<? extends IAssetWrapper<GlShaderAsset>> selectedItems) {
    return model != null && !getEnabledPrograms(model, selectedItems).isEmpty();
  }

  /**
   * @return the programs linked to the selected shaders that the command accepts, each once, in
   *         selection order.
   */
  private @NonNull List<@NonNull GlProgramAsset> getEnabledPrograms(final @NonNull TraceDataModel model,
          final @NonNull List<? extends IAssetWrapper<GlShaderAsset>> selectedItems) {
    // The LinkedHashSet drops a program that is linked to several selected shaders and keeps the
    // order in which programs are first seen. For example, S1 linked to P1 and P2, and S2 linked
    // to P2, give [P1, P2].
    final Set<@NonNull GlProgramAsset> programs = new LinkedHashSet<>();
    for (final IAssetWrapper<GlShaderAsset> item : selectedItems) {
      // A wrapper whose asset is no longer available is skipped, and the scan goes on with the
      // rest of the selection.
      final @Nullable GlShaderAsset shader = item.getAsset();
      if (shader != null) {
        for (final GlProgramAsset program : shader.getLinkedToProgramList()) {
          if (isEnabledFor(model, program)) {
            programs.add(program);
          }
        }
      }
    }
    return new ArrayList<>(programs);
  }

  /**
   * Acts on a single program.
   */
  protected abstract void handleSelectedAssetItem(TraceDataModel model, GlProgramAsset assetItem);

  /**
   * Acts on several programs together.
   */
  protected abstract void handleSelectedAssetItem(@Nullable TraceDataModel model,
          @NonNull List<@NonNull ? extends GlProgramAsset> assetItemList);

  /**
   * @return true if the command can act on the program.
   */
  protected abstract boolean isEnabledFor(TraceDataModel model, GlProgramAsset assetItem);
}
