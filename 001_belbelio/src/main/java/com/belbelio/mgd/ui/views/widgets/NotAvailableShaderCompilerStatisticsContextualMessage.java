/*
 * Builds the tooltip reason text shown when a shader row's statistics value is missing, reading
 * the row's stats property: no stats yet, a compile that ended with errors (header then one tabbed
 * line per message), or a compiler that could not be run.
 */
package com.belbelio.mgd.ui.views.widgets;

import com.belbelio.mgd.core.offlinecompiler.GlShaderCompilerError;
import com.belbelio.mgd.core.offlinecompiler.GlShaderStats;
import com.belbelio.mgd.ui.controllers.ShadersViewListItem;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Contextual message allowing to send details on why a particular value cannot be provided even if necessary.
 */
public class NotAvailableShaderCompilerStatisticsContextualMessage implements TableCellContextualMessage<@NonNull ShadersViewListItem> {
	@Override
	public String getText(@NonNull ShadersViewListItem shadersViewListItem) {
		// Any other status returns this empty string, which the table cell factory appends without
		// a separating newline, so it adds nothing to the tooltip.
		String reasonMessage = "";

		final @Nullable GlShaderStats shaderStats = shadersViewListItem.shaderStatsProperty().get();
		if (shaderStats == null) {
			reasonMessage = "Statistics have not yet been calculated for this shader.";
		} else {
			switch (shaderStats.getStatus()) {
				case COMPILED_WITH_ERRORS: {
					final List<GlShaderCompilerError> errors = shaderStats.getErrorMessages();
					final List<GlShaderCompilerError> warnings = shaderStats.getWarningMessages();
					final StringBuffer stringBuffer = new StringBuffer();
					stringBuffer.append("Shader failed to compile:");
					// Warnings are listed before errors; e.g. one warning and one error give the
					// header followed by two lines, each starting with a newline and a tab.
					for (final GlShaderCompilerError i : warnings) {
						stringBuffer.append((new StringBuilder("\n\t")).append(i.getErrorText()).toString());
					}
					for (final GlShaderCompilerError i : errors) {
						stringBuffer.append((new StringBuilder("\n\t")).append(i.getErrorText()).toString());
					}
					reasonMessage = stringBuffer.toString();
					break;
				}
				case FAILED_TO_RUN_COMPILER:
					reasonMessage = "Unable to run the Mali Offline Compiler.";
					break;
				default:
					break;
			}
		}

		return reasonMessage;
	}
}
