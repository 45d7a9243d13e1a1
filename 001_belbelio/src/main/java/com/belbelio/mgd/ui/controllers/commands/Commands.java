/*
 * Holds one shared instance of each UI command as a static constant, typed by the kind of selected
 * item it acts on, so every view works with the same command objects. The generic export commands
 * get their exporter, asset table and label here. makeSelectionList turns a view's selected
 * indices into the matching item list that the commands' execute and isEnabled methods take.
 */
package com.belbelio.mgd.ui.controllers.commands;

import com.belbelio.mgd.core.asset.GlShaderAsset;
import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.asset.IBufferItem;
import com.belbelio.mgd.core.asset.VkImageAsset;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.navigation.INavigationElement;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.ui.controllers.FrameOverridesViewListItem;
import com.belbelio.mgd.ui.controllers.IAssetWrapper;
import com.belbelio.mgd.ui.controllers.TargetStateViewController;
import com.belbelio.mgd.ui.utils.GlTextureAssetExporter;
import com.belbelio.mgd.ui.utils.VkImageAssetExporter;

import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jdt.annotation.NonNull;

public class Commands {
	/**
	 * Frame override commands act on rows of the overrides list, not on assets.
	 */
	public final static @NonNull ICommand<FrameOverridesViewListItem> ADD_OVERRIDE_COMMAND = 
			new AddFrameOverrideCommand();

	/**
	 * The precision and program override commands, and their remove counterparts below, are typed
	 * on wrapped shader assets.
	 */
	public final static @NonNull ICommand<IAssetWrapper<GlShaderAsset>> ADD_PRECISION_OVERRIDE_COMMAND = 
			new AddPrecisionOverrideCommand();

	public final static @NonNull ICommand<IAssetWrapper<GlShaderAsset>> ADD_PROGRAM_OVERRIDE_COMMAND = 
			new AddProgramOverrideCommand();

	public final static @NonNull ICommand<IAssetWrapper<GlTextureAsset>> ADD_TEXTURE_OVERRIDE_COMMAND = 
			new AddTextureOverrideCommand();

	public final static @NonNull ICommand<FrameOverridesViewListItem> EDIT_OVERRIDE_COMMAND = 
			new EditFrameOverrideCommand();

	public final static @NonNull ICommand<INavigationElement<?>> EXPORT_FRAME_BUFFERS_COMMAND = 
			new ExportFrameBuffersCommand();

	public final static @NonNull ICommand<IAssetWrapper<IBufferItem>> EXPORT_SELECTED_BUFFERS_COMMAND = 
			new ExportBuffersCommand();

	public final static @NonNull ICommand<IAssetWrapper<GlShaderAsset>> EXPORT_SELECTED_SHADERS_COMMAND = 
			new ExportShadersCommand();

	public final static @NonNull ICommand<FunctionCall> EXPORT_FUNCTION_CALL_SHADERS_COMMAND = 
			new ExportFunctionCallShadersCommand();

	/**
	 * Texture export and image export from a table share one generic class; only the exporter and
	 * the label differ.
	 */
	public final static @NonNull ICommand<IExportable<GlTextureAsset>> EXPORT_SELECTED_TEXTURES_COMMAND = 
			new ExportSelectedTableViewItemsCommand<>(
					new GlTextureAssetExporter(), "Export Textures");

	/**
	 * Texture export from a function call has its own class, while image export from a function
	 * call below uses the generic one.
	 */
	public final static @NonNull ICommand<FunctionCall> EXPORT_TEXTURE_FROM_SELECTED_FUNCTION_CALL = 
			new ExportTexturesFromSelectedFunctionCall();

	public final static @NonNull ICommand<IExportable<VkImageAsset>> EXPORT_SELECTED_IMAGES_COMMAND = 
			new ExportSelectedTableViewItemsCommand<>(
					new VkImageAssetExporter(), "Export Images");

	/**
	 * Besides the exporter and the label, the generic function-call export takes the KapiSpec of
	 * the Vulkan image asset table.
	 */
	public final static @NonNull ICommand<FunctionCall> EXPORT_IMAGES_FROM_SELECTED_FUNCTION_CALL = 
			new ExportAssetsFromSelectedFunctionCallCommand<>(
					new VkImageAssetExporter(), KapiSpec.VULKAN.assetTables.IMAGE_TRAITS.getKapiSpec(), 
					"Export Images");

	/**
	 * Diff generation, like frame buffer export, takes navigation elements of any kind.
	 */
	public final static @NonNull ICommand<INavigationElement<?>> GENERATE_DIFF_COMMAND = new GenerateDiffCommand();

	/**
	 * The open command acts on IOpenable items rather than on asset wrappers.
	 */
	public final static @NonNull ICommand<IOpenable> OPEN_ASSET_COMMAND = new OpenAssetCommand();

	public final static @NonNull ICommand<FunctionCall> OPEN_DOCUMENTATION_COMMAND = 
			new OpenDocumentationCommand();

	public final static @NonNull ICommand<FrameOverridesViewListItem> REMOVE_OVERRIDE_COMMAND = 
			new DeleteFrameOverrideCommand();

	public final static @NonNull ICommand<IAssetWrapper<GlShaderAsset>> REMOVE_PRECISION_OVERRIDE_COMMAND = 
			new RemovePrecisionOverrideCommand();

	public final static @NonNull ICommand<IAssetWrapper<GlShaderAsset>> REMOVE_PROGRAM_OVERRIDE_COMMAND = 
			new RemoveProgramOverrideCommand();

	public final static @NonNull ICommand<IAssetWrapper<GlTextureAsset>> REMOVE_TEXTURE_OVERRIDE_COMMAND = 
			new RemoveTextureOverrideCommand();
			
	/**
	 * The wildcard wrapper type lets these navigation commands accept wrappers of any asset kind.
	 */
	public final static @NonNull ICommand<IAssetWrapper<?>> SHOW_CREATED_LOCATION_COMMAND = 
			new ShowCreatedByFunctionCommand();

	public final static @NonNull ICommand<IAssetWrapper<?>> SHOW_LAST_MODIFIED_LOCATION_COMMAND = 
			new ShowModifiedByLocationCommand();

	/**
	 * State-change navigation works on rows of the target state view.
	 */
	public final static @NonNull ICommand<TargetStateViewController.TargetStateViewItem> SHOW_NEXT_STATE_CHANGE_LOCATION_COMMAND = 
			new ShowNextStateChangeLocationCommand();

	public final static @NonNull ICommand<TargetStateViewController.TargetStateViewItem> SHOW_PREV_STATE_CHANGE_LOCATION_COMMAND = 
			new ShowPreviousStateChangeLocationCommand();

	public final static @NonNull ICommand<FrameOverridesViewListItem> VIEW_OVERRIDE_COMMAND = 
			new ViewFrameOverrideCommand();
	
	/**
	 * Create a list of selected items out of a list of indices.
	 * @param selectedIndices
	 * 		The indices of the selected items in {@code items}
	 * @param items
	 * 		The list of items.
	 * @return
	 * 		The list of selected items.
	 */
	public static <T> @NonNull List<T> makeSelectionList(
			final @NonNull List<Integer> selectedIndices, final @NonNull List<T> items) {
		// Maps each index to its item in index order. Duplicate indices are kept, and an
		// out-of-range index makes List.get throw. Example: indices [2, 0] over items [a, b, c]
		// give [c, a].
		return selectedIndices.stream().map((index) -> items.get(index)).collect(Collectors.toList());
	}
}
