/*
 * Explains an empty statistics cell in the shaders table by checking in turn whether statistics
 * are still loading, whether the column needs a compiler result at all, and why no cycle total
 * exists.
 */
package com.belbelio.mgd.ui.views.widgets;

import com.belbelio.mgd.core.offlinecompiler.GlShaderStats;
import com.belbelio.mgd.ui.controllers.ShadersViewController;
import com.belbelio.mgd.ui.controllers.ShadersViewListItem;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Contextual message telling why a statistic computed from the offline compiler results is not
 * shown for a shader.
 */
public class NotAvailableStatisticsContextualMessage implements TableCellContextualMessage<@NonNull ShadersViewListItem> {
	private final @NonNull ShadersViewController controller;
	/** Name of the statistic shown in the column, or null for a column that needs no compiler result. */
	private final @Nullable String statisticName;

	public NotAvailableStatisticsContextualMessage(@NonNull ShadersViewController controller, @Nullable String statisticName) {
		this.controller = controller;
		this.statisticName = statisticName;
	}

	@Override
	public String getText(@NonNull ShadersViewListItem shadersViewListItem) {
		// Checked first, so while loading, every column shows this message, including columns with
		// no statistic name.
		if (!controller.statisticsFinishedLoading().get()) {
			return "Statistics are still being calculated for the selected function call.";
		}
		final String name = statisticName;
		// Only the cycle columns depend on the compiler result; they are empty while no total is
		// known.
		if (name == null || shadersViewListItem.totalCyclesProperty().getValue() != null) {
			return "";
		}
		final @Nullable GlShaderStats shaderStats = shadersViewListItem.shaderStatsProperty().get();
		// A missing result and a failed compilation give the same text; for a name of cycles, it
		// reads that the cycles cannot be calculated because the shader was not compiled.
		if (shaderStats == null || shaderStats.getStatus() != GlShaderStats.CompileStatus.COMPILED_SUCCESSFULLY) {
			return "The " + name + " cannot be calculated because the shader was not compiled.";
		}
		// Reached when the shader compiled successfully yet has no total, so the compiler gave no
		// estimate.
		return "The " + name + " cannot be calculated because the compiler gave no cycle estimate for this shader.";
	}
}
