/*
 * Builds tooltip text for a shader row from the shader's deletion state, and gives an empty string
 * when the row has no shader or the shader is neither deleted nor flagged.
 */
package com.belbelio.mgd.ui.views.widgets;

import com.belbelio.mgd.core.asset.GlShaderAsset;
import com.belbelio.mgd.ui.controllers.ShadersViewListItem;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Contextual message telling that a shader is deleted, or flagged for deletion, at the selected
 * function call.
 */
public class DeletedShaderContextualMessage implements TableCellContextualMessage<@NonNull ShadersViewListItem> {
	@Override
	public String getText(@NonNull ShadersViewListItem shadersViewListItem) {
		final @Nullable GlShaderAsset shader = shadersViewListItem.getShader();
		if (shader == null) {
			return "";
		}
		// Deleted takes precedence, as in the row style.
		if (shader.isDeleted()) {
			return "This shader has been deleted.";
		}
		// Reached only when the shader is not deleted yet; the empty string below means the
		// message does not apply.
		if (shader.isFlaggedForDeletion()) {
			return "This shader is flagged for deletion: it is deleted once no program has it attached.";
		}
		return "";
	}
}
