/*
 * Builds a panel where the user picks which resource kinds the trace interceptor sends for CL,
 * GLES and Vulkan, either through a preset combo box or through one check box per resource kind,
 * and then applies the choice or stores it as the default. Two properties drive the panel:
 * activeConfigProperty mirrors the controller's active configuration, and selectedConfigProperty
 * holds what the controls show. Preset picks and check box clicks both write
 * selectedConfigProperty. Its listener then syncs the combo box, the check boxes and the default
 * flag back, and isInsideSelectedConfigChange stops those writes from echoing. The apply and
 * default buttons compare configurations to decide whether they are enabled.
 */
package com.belbelio.mgd.ui.controls;

import com.belbelio.mgd.core.target.data.interceptorconfig.ISelectableResource.SelectableResourceType;
import com.belbelio.mgd.core.target.data.interceptorconfig.InterceptorConfig;
import com.belbelio.mgd.core.target.data.interceptorconfig.cl.ClConfig;
import com.belbelio.mgd.core.target.data.interceptorconfig.cl.ClResource;
import com.belbelio.mgd.core.target.data.interceptorconfig.gles.GlesConfig;
import com.belbelio.mgd.core.target.data.interceptorconfig.gles.GlesResource;
import com.belbelio.mgd.core.target.data.interceptorconfig.vulkan.VulkanConfig;
import com.belbelio.mgd.core.target.data.interceptorconfig.vulkan.VulkanResource;
import com.belbelio.mgd.core.target.io.ProcessConfig;
import com.belbelio.mgd.core.target.io.ProcessConfigHistory;
import com.belbelio.mgd.core.target.io.ProcessConfigPreset;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.ui.controllers.ProcessConfigController;
import com.belbelio.mgd.ui.controllers.ProcessConfigController.ProcessConfigInfo;
import com.belbelio.mgd.ui.targetconn.LiveConnectionSettings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListCell;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class ProcessConfigControl extends VBox
{
	/**
	 * Check boxes for CL resource kinds, in display order; the implicit memory entry gets a box
	 * that is not shown, yet that box still takes its state from setCheckBoxState and still feeds
	 * each built configuration.
	 */
	private static final @NonNull List<@NonNull ResourceDisplayInfo> CL_RESOURCE_TYPES;
	static
	{
		List<@NonNull ResourceDisplayInfo> clResourceTypes = new ArrayList<>();
		clResourceTypes.add(new ResourceDisplayInfo(SelectableResourceType.CL_PROGRAM_ASSET_SOURCE, true, "Program sources",
				"Send program sources."));
		clResourceTypes.add(new ResourceDisplayInfo(SelectableResourceType.CL_EXPLICIT_MEMORY_ASSET, true, "Explicit memory",
				"Send changes to buffer contents triggered by explicit memory upload functions."));
		clResourceTypes.add(new ResourceDisplayInfo(SelectableResourceType.CL_IMPLICIT_MEMORY_ASSET, false,
				"Implicit memory", "Send changes to buffer contents triggered by writes to mapped memory."));
		CL_RESOURCE_TYPES = clResourceTypes;
	}
	private static final @NonNull List<@NonNull ResourceDisplayInfo> GL_RESOURCE_TYPES;
	static
	{
		List<@NonNull ResourceDisplayInfo> glResourceTypes = new ArrayList<>();
		glResourceTypes.add(new ResourceDisplayInfo(SelectableResourceType.GL_SHADER_ASSET_SOURCE, true, "Shader sources",
				"Send shader sources."));
		glResourceTypes.add(new ResourceDisplayInfo(SelectableResourceType.GL_SHADER_ASSET_UNIFORM, true, "Shader uniforms",
				"Send changes to shader uniform contents."));
		glResourceTypes.add(new ResourceDisplayInfo(SelectableResourceType.GL_SHADER_ASSET_BINARY, true, "Shader binaries",
				"Send binary shaders."));
		glResourceTypes.add(new ResourceDisplayInfo(SelectableResourceType.GL_TEXTURE_ASSET, true,
				"Texture contents", "Send changes to texture contents triggered by explicit texture upload functions."));
		glResourceTypes.add(new ResourceDisplayInfo(SelectableResourceType.GL_EXPLICIT_BUFFER_ASSET, true,
				"Explicit buffers",
				"Send changes to buffer contents triggered by explicit buffer upload functions."));
		glResourceTypes.add(new ResourceDisplayInfo(SelectableResourceType.GL_IMPLICIT_BUFFER_ASSET, true,
				"Implicit buffers", "Send changes to buffer contents triggered by writes to mapped memory."));
		GL_RESOURCE_TYPES = glResourceTypes;
	}
	private static final @NonNull List<@NonNull ResourceDisplayInfo> VK_RESOURCE_TYPES;
	static
	{
		List<@NonNull ResourceDisplayInfo> vkResourceTypes = new ArrayList<>();
		vkResourceTypes.add(new ResourceDisplayInfo(SelectableResourceType.VK_SHADER_ASSET_BINARY, true,
				"Shader binaries", "Send binary shaders."));
		vkResourceTypes.add(new ResourceDisplayInfo(SelectableResourceType.VK_IMPLICIT_DEVICE_MEMORY_ASSET, true,
				"Implicit memory",
				"Send changes to device memory contents triggered by writes to mapped memory."));
		VK_RESOURCE_TYPES = vkResourceTypes;

		// These checks run only with assertions enabled; they tie each list to the number of
		// resources in a full configuration, since setCheckBoxState looks up a box for every
		// resource of a configuration.
		assert CL_RESOURCE_TYPES.size() == ClConfig.EVERYTHING_SELECTED.getChildren().size();
		assert GL_RESOURCE_TYPES.size() == GlesConfig.EVERYTHING_SELECTED.getChildren().size();
		assert VK_RESOURCE_TYPES.size() == VulkanConfig.EVERYTHING_SELECTED.getChildren().size();
	}

	@FXML
	private ComboBox<ProcessConfigPreset> comboBox;
	@FXML
	private Text selectionDescription;
	@FXML
	private Text configurationInfo;
	@FXML
	private GridPane controlsPane;
	@FXML
	private VBox clOptionBox;
	@FXML
	private VBox glOptionBox;
	@FXML
	private VBox vkOptionBox;
	@FXML
	private Button setAsDefaultButton;
	@FXML
	private Button applyButton;

	/**
	 * Shown among the GLES options but stored as the configuration's separate outputBuffersEnabled
	 * flag rather than as a resource.
	 */
	private final @NonNull CheckBox sendOutputsBox;

	/**
	 * True when the controller reports that the configuration can't be changed; it disables the
	 * grid, the combo box and both buttons.
	 */
	private final @NonNull BooleanProperty controlsDisabledProperty = new SimpleBooleanProperty();
	/** The configuration that is currently active */
	private final @NonNull ObjectProperty<@Nullable ProcessConfig> activeConfigProperty = new SimpleObjectProperty<>();
	/** The configuration that the user selected in the controls of this widget */
	private final @NonNull ObjectProperty<@Nullable ProcessConfig> selectedConfigProperty = new SimpleObjectProperty<>();
	/**
	 * Text shown in configurationInfo while apply is disabled, describing what the active
	 * configuration covers.
	 */
	private final @NonNull StringProperty activeConfigInformationProperty = new SimpleStringProperty();
	/**
	 * Text shown in configurationInfo while apply is enabled, describing what applying will do.
	 */
	private final @NonNull StringProperty applyInformationProperty = new SimpleStringProperty();
	/**
	 * Recomputed on each change of the selected configuration, and forced true after storing a
	 * default because nothing observes the stored default.
	 */
	private final @NonNull BooleanProperty isSelectedConfigSameAsDefaultProperty = new SimpleBooleanProperty();

	/**
	 * Set while the selectedConfigProperty listener pushes a configuration into the combo box and
	 * check boxes, so the listeners those pushes fire neither build a new configuration nor change
	 * the selection back.
	 */
	private boolean isInsideSelectedConfigChange = false;

	/**
	 * Keyed by resource kind; hash order, not list order, decides the order of resources in
	 * configurations built from these maps.
	 */
	private final @NonNull Map<@NonNull SelectableResourceType, CheckBox> clResouceTypeToCheckBoxMap;
	private final @NonNull Map<@NonNull SelectableResourceType, CheckBox> glResourceTypeToCheckBoxMap;
	private final @NonNull Map<@NonNull SelectableResourceType, CheckBox> vkResourceTypeToCheckBoxMap;

	public ProcessConfigControl(@NonNull ProcessConfigController controller)
	{
		// The FXML is loaded with this object as both controller and root, which fills the @FXML
		// fields; everything below uses those fields, so it must run after load.
		FXMLLoader fxmlLoader = new FXMLLoader(BreadcrumbBar.class.getResource("/resources/processConfigControl.fxml"));
		fxmlLoader.setController(this);
		fxmlLoader.setRoot(this);
		try
		{
			fxmlLoader.load();
		}
		catch (IOException e)
		{
			CoreLogging.severe(null, e, null);
		}

		clResouceTypeToCheckBoxMap = addResourceCheckBoxes(CL_RESOURCE_TYPES, clOptionBox);
		glResourceTypeToCheckBoxMap = addResourceCheckBoxes(GL_RESOURCE_TYPES, glOptionBox);
		vkResourceTypeToCheckBoxMap = addResourceCheckBoxes(VK_RESOURCE_TYPES, vkOptionBox);
		sendOutputsBox = new CheckBox("Output buffers");
		sendOutputsBox.selectedProperty().addListener(invalidated -> onCheckBoxStateChange());
		sendOutputsBox.setTooltip(new Tooltip("Send changes to buffer contents triggered by compute shader invocations "
				+ "or transform feedback."));
		// Added after the resource boxes, so it appears last in the GLES column.
		glOptionBox.getChildren().add(sendOutputsBox);

		comboBox.setItems(FXCollections.observableArrayList(ProcessConfigPreset.PRESETS));
		// Shown when no preset is selected, which happens whenever the selected configuration
		// matches none of the presets.
		comboBox.setPromptText("Custom");
		comboBox.setCellFactory((listView) -> new ProcessConfigPresetListCell());
		comboBox.setButtonCell(new ProcessConfigPresetListCell());
		// A preset picked by the user becomes the selected configuration; a null value from a
		// cleared selection leaves the selection alone.
		comboBox.getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) ->
		{
			// Ignores selections made by the listener below, which selects the matching preset or
			// clears the selection.
			if (isInsideSelectedConfigChange)
			{
				return;
			}
			if (newValue != null)
			{
				selectedConfigProperty.set(newValue.getConfig());
			}
		});

		// Syncs every control to the new selection. For example, ticking one box yields a config
		// that matches no preset, so getPresetForConfig returns null, the description switches to
		// the custom text and select(null) clears the combo box so it shows "Custom".
		selectedConfigProperty.addListener((observable, oldValue, newValue) ->
		{
			isInsideSelectedConfigChange = true;
			if (newValue != null)
			{
				ProcessConfigPreset preset = ProcessConfigPreset.getPresetForConfig(newValue);
				selectionDescription.setText(preset != null ? preset.getDescription() : "Trace using a custom configuration.");
				comboBox.getSelectionModel().select(preset);
				// Setting the boxes fires onCheckBoxStateChange for each changed box; the flag
				// makes it return early instead of rebuilding the configuration mid-update.
				setCheckBoxState(newValue);

				isSelectedConfigSameAsDefaultProperty.set(newValue.equals(LiveConnectionSettings.getDefaultProcessConfig()));
			}
			isInsideSelectedConfigChange = false;
		});

		controlsPane.disableProperty().bind(controlsDisabledProperty);
		comboBox.disableProperty().bind(controlsDisabledProperty);
		// Apply stays disabled until the selection differs, by equals, from the active
		// configuration; set as default stays disabled while the selection equals the stored
		// default.
		applyButton.disableProperty().bind(controlsDisabledProperty.or(activeConfigProperty.isEqualTo(selectedConfigProperty)));
		setAsDefaultButton.disableProperty().bind(controlsDisabledProperty.or(isSelectedConfigSameAsDefaultProperty));
		applyButton.setOnAction(event ->
		{
			@Nullable
			ProcessConfig config = selectedConfigProperty.get();
			if (config != null)
			{
				controller.setActiveProcessConfiguration(config);
			}
		});
		setAsDefaultButton.setOnAction(event ->
		{
			@Nullable
			ProcessConfig config = selectedConfigProperty.get();
			if (config != null)
			{
				LiveConnectionSettings.setDefaultProcessConfig(config);
				// Set directly because nothing observes the stored default.
				isSelectedConfigSameAsDefaultProperty.set(true);
			}
		});

		// The info text follows the apply button: while disabled it shows what the active
		// configuration covers, and while enabled it explains what applying does. The listener
		// fires only on change, hence the direct call for the initial state.
		applyButton.disabledProperty().addListener((observable, oldValue, newValue) ->
		{
			onApplyButtonDisabledChange(newValue);
		});
		onApplyButtonDisabledChange(applyButton.disabledProperty().get());

		// Each change of the controller's active configuration resets the panel to it; the direct
		// call below does the same once for the current value.
		controller.activeProcessConfigProperty().addListener((observable, oldValue, newValue) ->
		{
			onConfigurationInfoChange(newValue);
		});
		onConfigurationInfoChange(controller.activeProcessConfigProperty().get());
	}

	/**
	 * Builds both text variants from the controller's info and resets the active and selected
	 * configurations, dropping any unapplied edits.
	 */
	private void onConfigurationInfoChange(@NonNull ProcessConfigInfo configInfo)
	{
		String configurationDetails;
		String applyDetails;

		ProcessConfigHistory.@Nullable Range range = configInfo.activeProcessConfigRange;
		// With a range, the text names its function calls: start 12 and end 40 give "This
		// configuration was active from Function Call 12 to Function Call 40.", and with no end
		// the text stops after "Function Call 12.".
		if (range != null)
		{
			StringBuilder sb = new StringBuilder();
			sb.append("This configuration was active from Function Call ")
					.append(range.processConfigStart.functionCallIndexFromInclusive);
			@Nullable
			ProcessConfigHistory end = range.processConfigEnd;
			if (end != null)
			{
				sb.append(" to Function Call ").append(end.functionCallIndexFromInclusive);
			}
			sb.append(".");
			configurationDetails = sb.toString();
			applyDetails = "Apply the changes to update the trace configuration of the currently selected process.";
		}
		else
		{
			configurationDetails = "This configuration will be applied to all newly created processes in this trace.\n"
					+ "The configuration can be changed at any time.";
			applyDetails = "Apply the changes to make newly created processes in this trace use this configuration."
					+ "\nThe configuration can be changed at any time.";
		}

		controlsDisabledProperty.set(!configInfo.isProcessConfigChangeable);
		// Active is set before selected, so once both hold the same config the binding disables
		// apply and the info text switches to the configuration details.
		activeConfigProperty.set(configInfo.activeProcessConfig);

		selectedConfigProperty.set(configInfo.activeProcessConfig);

		// Both properties are already bound into configurationInfo through
		// onApplyButtonDisabledChange, so the shown text updates in place.
		activeConfigInformationProperty.set(configurationDetails);
		applyInformationProperty.set(applyDetails);
	}

	/**
	 * Creates one box per entry, each rebuilding the selected configuration when toggled; entries
	 * with shouldShow false get a box in the map but are not added to the layout.
	 */
	private @NonNull Map<@NonNull SelectableResourceType, CheckBox> addResourceCheckBoxes(@NonNull List<@NonNull ResourceDisplayInfo> resourceDisplayInfos, VBox pVBox)
	{
		Map<@NonNull SelectableResourceType, CheckBox> map = new HashMap<>();
		resourceDisplayInfos.forEach(resourceType ->
		{
			final CheckBox box = new CheckBox(resourceType.name);
			map.put(resourceType.type, box);
			box.selectedProperty().addListener(invalidated -> onCheckBoxStateChange());
			box.setTooltip(new Tooltip(resourceType.description));
			if (resourceType.shouldShow)
			{
				pVBox.getChildren().add(box);
			}
		});
		return map;
	}

	/**
	 * Reads every box, shown or hidden, into fresh CL, GLES and Vulkan configs plus the output
	 * buffers flag, then publishes the result as the selected configuration, whose listener syncs
	 * the combo box and the default flag.
	 */
	private void onCheckBoxStateChange()
	{
		// Build the selected config from the current check box states
		if (isInsideSelectedConfigChange)
		{
			return;
		}
		List<@NonNull ClResource> clResources = new ArrayList<>();
		List<@NonNull GlesResource> glResources = new ArrayList<>();
		List<@NonNull VulkanResource> vkResources = new ArrayList<>();
		clResouceTypeToCheckBoxMap.forEach((key, value) -> clResources.add(new ClResource(key, value.isSelected())));
		glResourceTypeToCheckBoxMap.forEach((key, value) -> glResources.add(new GlesResource(key, value.isSelected())));
		vkResourceTypeToCheckBoxMap.forEach((key, value) -> vkResources.add(new VulkanResource(key, value.isSelected())));
		InterceptorConfig interceptorConfig = new InterceptorConfig(new ClConfig(clResources, false),
				new GlesConfig(glResources, false), new VulkanConfig(vkResources, false));
		ProcessConfig config = new ProcessConfig(interceptorConfig, sendOutputsBox.isSelected());
		selectedConfigProperty.set(config);
	}

	/**
	 * Pushes a configuration into the boxes; each resource kind in it needs a box in the matching
	 * map, because get returns null for a missing kind and setSelected is then called on it.
	 */
	private void setCheckBoxState(@NonNull ProcessConfig config)
	{
		config.interceptorConfig.getClConfig().getChildren()
				.forEach(item -> clResouceTypeToCheckBoxMap.get(item.getType()).setSelected(item.isSelectedForCapture()));
		config.interceptorConfig.getGlesConfig().getChildren()
				.forEach(item -> glResourceTypeToCheckBoxMap.get(item.getType()).setSelected(item.isSelectedForCapture()));
		config.interceptorConfig.getVulkanConfig().getChildren()
				.forEach(item -> vkResourceTypeToCheckBoxMap.get(item.getType()).setSelected(item.isSelectedForCapture()));
		sendOutputsBox.setSelected(config.outputBuffersEnabled);
	}

	/**
	 * bind replaces any earlier binding, so the text follows only the chosen property.
	 */
	private void onApplyButtonDisabledChange(boolean isDisabled)
	{
		@NonNull
		StringProperty stringProperty = isDisabled ? activeConfigInformationProperty : applyInformationProperty;
		configurationInfo.textProperty().bind(stringProperty);
	}

	/**
	 * Shows a preset's name both in the drop-down list and in the button; empty cells and null
	 * items get no text.
	 */
	private static class ProcessConfigPresetListCell extends ListCell<ProcessConfigPreset>
	{

		@Override
		protected void updateItem(ProcessConfigPreset item, boolean empty)
		{
			super.updateItem(item, empty);
			setText(item != null ? item.getName() : null);
		}

	}

	/**
	 * Static label, tooltip and visibility for one resource kind's check box.
	 */
	private static class ResourceDisplayInfo
	{
		private final @NonNull SelectableResourceType type;
		private boolean shouldShow;
		private final @NonNull String name;
		private final @NonNull String description;

		private ResourceDisplayInfo(@NonNull SelectableResourceType type, boolean shouldShow, @NonNull String name,
				@NonNull String description)
		{
			this.type = type;
			this.shouldShow = shouldShow;
			this.name = name;
			this.description = description;
		}
	}

}
