package com.belbelio.mgd.ui.views;

import com.belbelio.analytics.ui.views.eclipse.UIStatsTrackerHelper;
import com.belbelio.mgd.core.target.data.ArgumentHierarchyNode;
import com.belbelio.mgd.core.target.data.VulkanImageCompositor;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NamedRunnableThreadPoolExecutor;
import com.belbelio.mgd.core.util.NamedThreadFactory;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.FXImages;
import com.belbelio.mgd.ui.analysis.MGDTrackingViewKeys;
import com.belbelio.mgd.ui.controllers.FrameCaptureViewController;
import com.belbelio.mgd.ui.controllers.FrameCaptureViewController.VulkanFrameCaptureTreeItem;
import com.belbelio.mgd.ui.controllers.FrameCaptureViewData.AttachmentImageData;
import com.belbelio.mgd.ui.controllers.FrameCaptureViewData.AttachmentInfo;
import com.belbelio.mgd.ui.controllers.FrameCaptureViewData.DrawCallData;
import com.belbelio.mgd.ui.controllers.FrameCaptureViewData.FrameCaptureViewAttachmentImage;
import com.belbelio.mgd.ui.controllers.FrameCaptureViewData.VulkanFrameCaptureTreeItemData;
import com.belbelio.mgd.ui.controls.FXViewPart;
import com.belbelio.mgd.ui.utils.AlphaImage.AlphaMode;
import com.belbelio.mgd.ui.utils.ArgumentHierarchyHTMLPrinter;
import com.belbelio.mgd.ui.views.widgets.ContextMenuHelper;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.css.PseudoClass;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TreeCell;
import javafx.scene.control.TreeView;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * View displaying information associated with Vulkan frame captures.
 */
public class FrameCaptureView extends FXViewPart {

	/** The root container */
	@FXML
	private VBox rootContainer;

	/** The capture pane */
	@FXML
	private SplitPane capturePane;

	/** The asset tree */
	@FXML
	private TreeView<VulkanFrameCaptureTreeItemData> assetTree;

	/** The engine information browser */
	@FXML
	private WebView infoBrowser;

	/** The draw call framebuffer images pane */
	@FXML
	private BorderPane drawCallImagesPane;

	/** The main image view scroll pane */
	@FXML
	private ScrollPane mainImageViewScrollPane;

	/** The main image view stack pane */
	@FXML
	private StackPane mainImageViewStackPane;

	/** The main image view */
	@FXML
	private ImageView mainImageView;

	/** The attachment images list */
	@FXML
	private ListView<FrameCaptureViewAttachmentImage> attachmentImageList;

	/** Actual size check box */
	@FXML
	private CheckBox actualSizeCheckBox;

	/** Alpha mode combo */
	@FXML
	private ComboBox<AlphaMode> alphaModeComboBox;

	/** Non captured frame label */
	@FXML
	private Label nonCapturedFrameLabel;

	/** No selected call label */
	@FXML
	private Label noSelectedCallText;

	/** No submit info's text */
	@FXML
	private Label noSubmitInfosText;

	/** The controller */
	private FrameCaptureViewController controller;

	/** Root being displayed */
	private final @NonNull ObjectProperty<FrameCaptureViewController.FrameCaptureViewRoot> root;

	/** Is root empty */
	private final @NonNull BooleanProperty emptyRoot;

	/** Has captured frame */
	private final @NonNull BooleanProperty isCapturedFrame;

	/** Selected non draw call data being displayed */
	private final @NonNull ObjectProperty<VulkanFrameCaptureTreeItemData> selectedNonDrawCallData;

	/** Selected draw call data being displayed */
	private final @NonNull ObjectProperty<DrawCallData> selectedDrawCallData;

	/** The proxy main image */
	private final @NonNull ObjectProperty<Image> proxyMainImage;

	/** Executor for loading images */
	private final @NonNull ExecutorService executor;

	{
		// The controller exists before the scene is built, because createFxScene binds root to it.
		this.controller = new FrameCaptureViewController();

		this.root = new SimpleObjectProperty<>();
		this.emptyRoot = new SimpleBooleanProperty();
		this.isCapturedFrame = new SimpleBooleanProperty();
		this.selectedNonDrawCallData = new SimpleObjectProperty<>();
		this.selectedDrawCallData = new SimpleObjectProperty<>();
		this.proxyMainImage = new SimpleObjectProperty<>();

		// Use a thread pool to load/process images in parallel
		this.executor = new NamedRunnableThreadPoolExecutor(
				4,
				4,
				60L,
				TimeUnit.SECONDS,
				new LinkedBlockingQueue<>(),
				new NamedThreadFactory("FrameCaptureView Image Loader"));
	}

	@Override
	protected Scene createFxScene() {
		// Attempt to load the FXML
		final FXMLLoader fxmlLoader = new FXMLLoader(FramebuffersView.class.getResource("/resources/vulkanFrameCaptureView.fxml"));
		// The controller must be set before load() so that the @FXML fields on this object are
		// injected. Every later use of those fields depends on it.
		fxmlLoader.setController(this);
		try {
			// The loaded root is kept so setFxFocus and the returned scene can use it.
			this.rootContainer = fxmlLoader.load();
		} catch (final IOException e) {
			CoreLogging.severe(null, e, null);
			// Without the FXML there are no controls to wire, so no scene is built.
			return null; // Early return if we really cannot perform our primary role
		}

		final WebEngine infoBrowserEngine = this.infoBrowser.getEngine();

		// Load the user stylesheet
		try {
			final URL url = FileLocator.resolve(this.getClass().getResource("/resources/argumentsWebView.css"));
			// A missing stylesheet is only logged, and the browser still works with default
			// styling.
			infoBrowserEngine.setUserStyleSheetLocation(url.toString());
		} catch (final IOException e) {
			CoreLogging.severe(null, e, null);
		}

		// Setup that list view
		this.attachmentImageList.setCellFactory(listView -> new AttachmentImageListCell());

		// Setup the tree view
		this.assetTree.setCellFactory(treeView -> new CaptureDataTreeCell(this.isCapturedFrame));

		// Populate and select the alpha mode combo box
		this.alphaModeComboBox.getItems().setAll(AlphaMode.values());
		// Selecting an initial mode means each attachment image is created with a non-null alpha
		// mode.
		this.alphaModeComboBox.getSelectionModel().select(0);

		// Set the initial state of the stack pane
		this.mainImageViewStackPane.pseudoClassStateChanged(PseudoClass.getPseudoClass("DEFAULT"), true);

		// Set the context menu of the web view, as this doesn't get done automatically
		ContextMenuHelper.createAndSetContextMenuForWebView(NullUtils.neverNull(this.infoBrowser));

		// Wire up the listeners
		this.root.addListener((observable, oldValue, newValue) -> {
			// Root changes come from the controller binding and must arrive on the FX thread
			// because they touch the tree.
			assert Platform.isFxApplicationThread();

			// Set the root correctly in the tree
			final VulkanFrameCaptureTreeItem newRoot = newValue == null ? null : newValue.treeRoot;
			// Setting a new tree root fires the selection listener, so the panes are refreshed
			// from the new first item.
			this.assetTree.rootProperty().set(newRoot);

			// Select the first item
			this.assetTree.getSelectionModel().selectFirst();

			// Set whether the root if empty
			this.emptyRoot.set(newRoot == null ? false : newRoot.getChildren().size() == 0);

			// Set whether this is a captured frame
			this.isCapturedFrame.set(newValue == null ? false : newValue.isCaptured);
		});

		// Bind label visibilities for omitted content
		this.noSelectedCallText.visibleProperty().bind(this.root.isNull());
		this.noSubmitInfosText.visibleProperty().bind(this.emptyRoot);
		// The capture pane shows only when a root exists and has children, which is exactly when
		// neither placeholder label is visible.
		this.capturePane.visibleProperty().bind(this.root.isNotNull().and(this.emptyRoot.not()));

		// Add the change listeners for tree selection
		this.assetTree.getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> {
			// Set the right sub-data for binding cases - this is fast so we can do inline
			final VulkanFrameCaptureTreeItemData newData = newValue != null ? newValue.getValue() : null;

			// At most one of the two selection properties is non-null. Draw calls go to the image
			// pane and everything else goes to the browser. A null selection clears both.
			this.selectedNonDrawCallData.set(newData instanceof DrawCallData ? null : newData);
			this.selectedDrawCallData.set(newData instanceof DrawCallData ? (DrawCallData)newData : null);
		});

		// Bind content pane visibilities
		this.infoBrowser.visibleProperty().bind(this.selectedNonDrawCallData.isNotNull());
		// Images are shown only for captured frames. A draw call in an uncaptured frame shows the
		// label below instead.
		this.drawCallImagesPane.visibleProperty().bind(
				this.selectedDrawCallData.isNotNull().and(this.isCapturedFrame));
		this.nonCapturedFrameLabel.visibleProperty().bind(
				this.selectedDrawCallData.isNotNull().and(this.isCapturedFrame.not()));

		// Add the selected node to the browser
		this.selectedNonDrawCallData.addListener((observable, oldValue, newValue) -> {
			// Always clear
			infoBrowserEngine.load(null);

			// Add data if displaying a new object
			final @Nullable ArgumentHierarchyNode hierarchy = newValue == null ? null : newValue.getArgumentHierarchy();
			if (hierarchy != null) {
				final ArgumentHierarchyHTMLPrinter htmlPrinter = new ArgumentHierarchyHTMLPrinter();
				hierarchy.accept(htmlPrinter);
				infoBrowserEngine.loadContent(htmlPrinter.getHTML());
			}
		});

		// Populate the attachment image list
		this.selectedDrawCallData.addListener((observable, oldValue, newValue) -> {

			// Always dispose the images we have, as they will be replaced
			this.attachmentImageList.getItems().forEach(image -> image.dispose());

			// Build the new attachment images
			if (newValue != null) {
				// root is assumed non-null here. A draw call can only be selected from the tree,
				// and the tree's root comes from this.root, so a selection implies a root.
				final @NonNull VulkanImageCompositor compositor = this.root.get().snapshot
						.getModel()
						.getAsynchronousDataModel()
						.getVulkanImageCompositor();

				final @NonNull List<@NonNull AttachmentImageData> imageData = newValue.getAttachmentImageData();
				final @NonNull List<@NonNull FrameCaptureViewAttachmentImage> newImages = new ArrayList<>();
				imageData.forEach(data -> newImages.add(new FrameCaptureViewAttachmentImage(
						this.executor,
						compositor,
						data,
						NullUtils.neverNull(this.alphaModeComboBox.getSelectionModel().selectedItemProperty()))
					));

				// Record the last selected image index, so it can be selected again
				// if it is still within the new image count
				final int lastSelected = Math.max(0, this.attachmentImageList.getSelectionModel().getSelectedIndex());

				// If this isn't the same subpass as before (allowing for null for initial
				// element) then just clear all our previous images.
				final boolean isSameSubPassType = oldValue == null
						|| newValue.getSubPass().equals(oldValue.getSubPass());

				// When the subpass changes, the list is emptied before the new images go in, so
				// old and new items never share the list. The selection index above was read
				// before this happens.
				if (!isSameSubPassType) {
					this.attachmentImageList.getItems().clear();
				}

				// The images just disposed are dropped from the list here, and the list then holds
				// only the freshly built images.
				this.attachmentImageList.getItems().setAll(newImages);
				// Reselect the previous index only when it still fits in the new list, otherwise
				// fall back to the first image. If nothing was selected, getSelectedIndex()
				// returns -1, which Math.max turns into 0. For example, if index 2 was selected
				// and the new draw call has 2 attachments, 2 >= 2, so index 0 is selected.
				this.attachmentImageList.getSelectionModel().select(lastSelected >= imageData.size() ? 0 : lastSelected);

			} else {
				this.attachmentImageList.getItems().clear();
				// Clear the main view directly. Clearing the list unbinds the proxy and produces
				// no image, and the proxy listener ignores nulls anyway.
				this.mainImageView.setImage(null);
			}
		});

		// Select the item in the attachment list
		this.attachmentImageList.getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> {

			// Always unbind
			this.proxyMainImage.unbind();

			// Bind if we got something
			if (newValue != null) {
				// Always clear the old image if not loading, so it doesn't show as briefly wrong
				// while loading
				if (!newValue.isImageLoading()) {
					// While the new image is still loading, the previous picture stays on screen
					// until the new one arrives. Once it has finished, the view is blanked first
					// so a stale picture is never shown against the new selection.
					this.mainImageView.setImage(null);
				}
				// The binding pushes the current image at once. Later images arrive through the
				// proxy listener below as loading completes.
				this.proxyMainImage.bind(newValue.imageProperty());
			}
		});

		// Null values are ignored, so an image that has not loaded yet never blanks the view.
		// Clearing is done explicitly elsewhere.
		this.proxyMainImage.addListener((observable, oldValue, newValue) -> {
			if (newValue != null) {
				// This is the only place a loaded image reaches the main view.
				this.mainImageView.setImage(newValue);
			}
		});

		// Add the change listener to the actual size check box
		this.actualSizeCheckBox.selectedProperty().addListener((observable, oldValue, newValue) -> {
			this.setImageViewScaling(newValue);
		});

		// Set the default image view scaling
		this.setImageViewScaling(this.actualSizeCheckBox.isSelected());

		// Bind the root to the controller's root
		this.root.bind(this.controller.rootProperty());

		// Tracking is registered only once the scene has been fully wired.
		UIStatsTrackerHelper.addViewTrackingListeners(MGDTrackingViewKeys.FRAME_CAPTURE, this);

		// Listeners are all attached before root was bound above, so the controller's first value
		// drives the full update chain.
		return new Scene(this.rootContainer);
	}

	@Override
	public void dispose() {
		// A bound property cannot be set, so it must be unbound first. Setting it to null then
		// fires the listener, which clears the tree and therefore the selection.
		this.root.unbind();
		this.root.set(null);
		// The controller is disposed only after root no longer depends on it.
		this.controller.dispose();
		this.controller = null;
		// The image loader threads belong to this view instance and end with it.
		this.executor.shutdown();
	}

	/**
	 * Helper method to set a sensible scaling for the image view.
	 *
	 * @param actualSize True if the image should be scaled 1:1 with its data,
	 *                   even if it doesn't fit in the view area, or false if it
	 *                   should always fit within the view area, rescaling if
	 *                   necessary.
	 */
	private void setImageViewScaling(final boolean actualSize) {
		// A fit size of 0 tells the ImageView to use the image's own dimensions, so the scroll
		// pane scrolls over the full image.
		if (actualSize) {
			this.mainImageView.fitHeightProperty().unbind();
			this.mainImageView.fitWidthProperty().unbind();
			this.mainImageView.setFitWidth(0.0);
			this.mainImageView.setFitHeight(0.0);
		} else {
			// The insets are read once, when the binding is made. A later change to the scroll
			// pane insets is not reflected until this method runs again.
			this.mainImageView.fitWidthProperty().bind(
					this.mainImageViewScrollPane.widthProperty()
							.subtract(this.mainImageViewScrollPane.getInsets().getLeft())
							.subtract(this.mainImageViewScrollPane.getInsets().getRight()));
			this.mainImageView.fitHeightProperty().bind(
					this.mainImageViewScrollPane.heightProperty()
							.subtract(this.mainImageViewScrollPane.getInsets().getTop())
							.subtract(this.mainImageViewScrollPane.getInsets().getBottom()));
		}
	}

	@Override
	protected void setFxFocus() {
		this.rootContainer.requestFocus();
	}

	@Override
	protected @Nullable String getHelpId() {
		// This ID must match the help context registered for this view.
		return "com.belbelio.mgd.help.vulkanframecaptureview";
	}

	/**
	 * Helper class to allow formatting of the image list structure.
	 */
	private static class AttachmentImageListCell extends ListCell<FrameCaptureViewAttachmentImage> {
		private final @NonNull ImageView cellImageView;

		private final @NonNull StackPane stackPane;

		private final @NonNull Label attachmentName;

		private final @NonNull HBox attachmentNameBox;

		private final @NonNull Label attachmentFormat;

		private final @NonNull HBox attachmentFormatBox;

		private final @NonNull VBox textBox;

		private final @NonNull BorderPane borderPane;

		private final @NonNull ObjectProperty<Image> proxyCellImage;

		private AttachmentImageListCell() {
			this.cellImageView = new ImageView();

			this.stackPane = new StackPane(this.cellImageView);

			this.attachmentName = new Label();

			this.attachmentNameBox = new HBox(this.attachmentName);

			this.attachmentFormat = new Label();

			this.attachmentFormatBox = new HBox(this.attachmentFormat);

			this.textBox = new VBox(this.attachmentNameBox, this.attachmentFormatBox);

			this.borderPane = new BorderPane(this.stackPane, this.textBox, null, null, null);

			this.proxyCellImage = new SimpleObjectProperty<>();

			// Set up the style of the UI
			this.cellImageView.setPreserveRatio(true);
			// preserveRatio is set, so the thumbnail fits inside the stack pane without
			// distortion.
			this.cellImageView.fitWidthProperty().bind(this.stackPane.widthProperty());
			this.cellImageView.fitHeightProperty().bind(this.stackPane.heightProperty());

			// Min, max and preferred sizes are all set, fixing every thumbnail at 200 by 130
			// whatever the image size.
			this.stackPane.setMinSize(200, 130);
			this.stackPane.setMaxSize(200, 130);
			this.stackPane.setPrefSize(200, 130);
			this.stackPane.getStyleClass().add("vulkan-frame-capture-image");

			BorderPane.setAlignment(this.stackPane, Pos.CENTER);

			this.attachmentName.setAlignment(Pos.CENTER);
			this.attachmentNameBox.setAlignment(Pos.CENTER);
			this.attachmentFormat.setAlignment(Pos.CENTER);
			this.attachmentFormatBox.setAlignment(Pos.CENTER);

			BorderPane.setAlignment(this.textBox, Pos.CENTER);

			// The cell width matches the thumbnail width so the name labels centre under the
			// image.
			this.borderPane.setMaxWidth(200);
			this.borderPane.setMinWidth(200);
			this.borderPane.setPrefWidth(200);
			this.borderPane.setPadding(new Insets(4));

			// Set the cell graphic
			this.setGraphic(this.borderPane);

			// Nulls are ignored so that a loading image does not blank the thumbnail. Clearing is
			// done explicitly in updateItem.
			this.proxyCellImage.addListener((observable, oldValue, newValue) -> {
				if (newValue != null) {
					this.cellImageView.setImage(newValue);
				}
			});
		}

		@Override
		protected void updateItem(final FrameCaptureViewAttachmentImage item, final boolean empty) {
			// Cells are reused across items, so every branch below must reset all of the state
			// that the other branch sets.
			super.updateItem(item, empty);

			if (item == null || empty) {
				this.attachmentName.setText(null);
				this.attachmentFormat.setText(null);

				// The proxy must be unbound before it is set, because a bound property cannot be
				// set directly.
				this.proxyCellImage.unbind();
				this.proxyCellImage.set(null);

				this.cellImageView.setImage(null);

				// An empty cell shows neither the default style nor the unsupported style.
				this.stackPane.pseudoClassStateChanged(PseudoClass.getPseudoClass("DEFAULT"), false);
				this.stackPane.pseudoClassStateChanged(PseudoClass.getPseudoClass("NOT_SUPPORTED"), false);
			} else {
				final AttachmentInfo info = item.getData().getAttachmentInfo();
				this.attachmentName.setText("Attachment " + info.attachmentIndex);
				// The enum prefix is removed for display, so VK_FORMAT_R8G8B8A8_UNORM is shown as
				// R8G8B8A8_UNORM.
				this.attachmentFormat.setText(info.imageFormat.toString().replace("VK_FORMAT_", ""));

				// Without a conversion spec, no image can be produced, so the cell is styled as
				// not supported.
				final boolean mightHaveData = info.conversionSpec != null;
				this.stackPane.pseudoClassStateChanged(PseudoClass.getPseudoClass("DEFAULT"), mightHaveData);
				this.stackPane.pseudoClassStateChanged(PseudoClass.getPseudoClass("NOT_SUPPORTED"), !mightHaveData);

				// Clear any existing image if we're not loading to avoid the panel
				// displaying the wrong data briefly as we go from one image to the next
				if (!item.isImageLoading()) {
					// A finished image is cleared before rebinding, for the same reason as in the
					// main view.
					this.cellImageView.setImage(null);
				}
				// Binding replaces any earlier binding on this reused cell.
				this.proxyCellImage.bind(item.imageProperty());
			}
		}
	}

	/**
	 * Helper class to allow formatting of the asset structure.
	 */
	private static class CaptureDataTreeCell extends TreeCell<VulkanFrameCaptureTreeItemData> {

		private final @NonNull ImageView hasDataImageView;

		private final @NonNull ReadOnlyBooleanProperty isCapturedFrame;

		private CaptureDataTreeCell(final @NonNull ReadOnlyBooleanProperty isCapturedFrame) {
			this.hasDataImageView = new ImageView();

			// This is the view's shared flag, read on each update rather than bound, so a cell
			// only reflects it when it is next updated.
			this.isCapturedFrame = isCapturedFrame;
		}

		@Override
		protected void updateItem(final VulkanFrameCaptureTreeItemData item, final boolean empty) {
			super.updateItem(item, empty);

			if (item == null || empty) {
				this.setText(null);
				this.setIcon(null, null);
			} else {
				this.setText(item.getName());

				// The icon is only shown for captured frames, and is visible while the
				// item has image data.
				// Draw calls use a different icon to other nodes, so check for the draw call type
				final Image iconImage;
				final ReadOnlyBooleanProperty iconVisibleProperty;

				// Frames that were not captured have no image data to indicate, so no icon is
				// shown.
				if (!this.isCapturedFrame.get()) {
					iconImage = null;
					iconVisibleProperty = null;
				} else {
					// The icon tracks the item's data availability live, not just at update time.
					iconVisibleProperty = item.hasImageDataProperty();
					if (item instanceof DrawCallData) {
						iconImage = FXImages.FILM;
					} else {
						iconImage = FXImages.FILMS;
					}
				}

				this.setIcon(iconImage, iconVisibleProperty);
			}
		}

		private void setIcon(final @Nullable Image image, final @Nullable ReadOnlyBooleanProperty visibleProperty) {
			this.hasDataImageView.setImage(image);
			// Without an image the cell has no graphic, which avoids leaving an empty placeholder.
			this.setGraphic(image != null ? this.hasDataImageView : null);

			if (visibleProperty != null) {
				// Binding replaces the binding left by the previous item shown in this reused
				// cell.
				this.hasDataImageView.visibleProperty().bind(visibleProperty);
			} else {
				this.hasDataImageView.visibleProperty().unbind();
				// The view must be unbound before it can be forced hidden.
				this.hasDataImageView.visibleProperty().set(false);
			}
		}
	}
}
