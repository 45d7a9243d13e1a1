package com.belbelio.mgd.ui.views;

import com.belbelio.analytics.ui.views.eclipse.UIStatsTrackerHelper;
import com.belbelio.mgd.core.asset.texture.IGlImageProvider;
import com.belbelio.mgd.core.target.data.FramebufferFeature;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.FileUtils;
import com.belbelio.mgd.core.util.NamedRunnableThreadPoolExecutor;
import com.belbelio.mgd.core.util.NamedThreadFactory;
import com.belbelio.mgd.ui.EditorInputManager;
import com.belbelio.mgd.ui.analysis.MGDTrackingViewKeys;
import com.belbelio.mgd.ui.controllers.FramebuffersViewController;
import com.belbelio.mgd.ui.controllers.HistogramController;
import com.belbelio.mgd.ui.controls.FXViewPart;
import com.belbelio.mgd.ui.utils.AlphaImage;
import com.belbelio.mgd.ui.utils.JavaFXImageLoaderTask;
import com.belbelio.mgd.ui.utils.NumberStringComparator;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javafx.beans.binding.Bindings;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ListChangeListener;
import javafx.concurrent.WorkerStateEvent;
import javafx.embed.swing.SwingFXUtils;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.ScrollPane;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.StackPane;
import javafx.stage.Popup;
import javafx.util.Callback;

import javax.imageio.ImageIO;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * View which displays the frame buffer images and associated information.
 */
public class FramebuffersView extends FXViewPart
{
	@FXML
	private ScrollPane rootContainer;

	// Allows selection of a framebuffer
	@FXML
	private ListView<IFrameBufferItem> framebufferSidebar;

	// Allows selection of attachments within a framebuffer
	@FXML
	private ListView<IFrameBufferItem> attachmentSidebar;

	// Top level container for all the controls on the main display
	@FXML
	private BorderPane mainBorderPane;

	@FXML
	private StackPane imageCenterPane;

	// The image of the currently selected attachment
	@FXML
	private ImageView mainImage;

	@FXML
	private Label framebufferTargetString;

	@FXML
	private ComboBox<AlphaImage.AlphaMode> alphaMode;

	// Shows the progress of loading images/histograms
	@FXML
	private ProgressIndicator progressIndicator;

	private final @NonNull FramebuffersViewController controller;

	@FXML
	private HistogramChart histogram;

	/**
	 * Class that implements the cell factory for listviews that display framebuffer images and text.
	 */
	private class FrameBufferItemCellFactory implements Callback<ListView<IFrameBufferItem>, ListCell<IFrameBufferItem>>
	{
		@Override
		public ListCell<IFrameBufferItem> call(ListView<IFrameBufferItem> param)
		{
			FramebufferImageView framebufferElementView;

			try
			{
				framebufferElementView = new FramebufferImageView();
			}
			catch (IOException e)
			{
				// Returning null gives the ListView no cell for this request. The error is only
				// logged.
				CoreLogging.severe(null, e, null);
				return null;
			}

			return new FramebufferListCell(framebufferElementView);
		}
	}

	// Thread pool for loading images
	private final @NonNull ExecutorService imageLoadExecutor = new NamedRunnableThreadPoolExecutor(1, 1, 60L,
			TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new NamedThreadFactory("FrameBufferView main image loading pool"));

	private final @NonNull ObjectProperty<AlphaImage> alphaImage = new SimpleObjectProperty<>();

	/**
	 * Creates a new FramebufferView
	 */
	public FramebuffersView()
	{
		controller = new FramebuffersViewController();
	}

	/**
	 * Creates the object controls for the view
	 */
	@Override
	protected Scene createFxScene()
	{
		FXMLLoader fxmlLoader = new FXMLLoader(FramebuffersView.class.getResource("/resources/framebufferView.fxml"));
		fxmlLoader.setController(this);

		try
		{
			rootContainer = (ScrollPane) fxmlLoader.load();
		}
		catch (IOException e)
		{
			CoreLogging.severe(null, e, null);
			// A failed FXML load leaves the view without a scene, and none of the controls are
			// wired up.
			return null;
		}

		Scene scene = new Scene(rootContainer);

		// Add the context menu to the histogram
		setupHistogramMenu();

		// Get the main image to fill the centre pane
		mainImage.fitWidthProperty().bind(imageCenterPane.widthProperty().subtract(imageCenterPane.getInsets().getLeft())
				.subtract(imageCenterPane.getInsets().getRight()));
		mainImage.fitHeightProperty()
				.bind(imageCenterPane.heightProperty().subtract(imageCenterPane.getInsets().getTop()).subtract(imageCenterPane.getInsets().getBottom()));

		// Set the selected attachment in the controller when the side bar is changed
		attachmentSidebar.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<IFrameBufferItem>()
		{
			@Override
			public void changed(ObservableValue<? extends IFrameBufferItem> observable, IFrameBufferItem oldValue, IFrameBufferItem newValue)
			{
				controller.selectedFrameBufferAttachmentItemProperty().set(newValue);
			}
		});

		// Update the sidebar selection when a request is made to change attachment
		// This might be in the same frame buffer
		controller.preferredAttachmentSelectionProperty().addListener(new ChangeListener<Number>()
		{
			@Override
			public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue)
			{
				// Save a reference to the attachment that is currently selected
				IFrameBufferItem previouslySelectedItem = attachmentSidebar.getSelectionModel().getSelectedItem();

				// Select the requested attachment
				attachmentSidebar.getSelectionModel().select(newValue.intValue());

				// If the selected item did not change the selection listener won't fire,
				// so update the UI here
				if (previouslySelectedItem == attachmentSidebar.getSelectionModel().getSelectedItem())
				{
					updateUIOnAttachmentChange(attachmentSidebar.getSelectionModel().getSelectedItem());
				}
			}
		});

		// Update whenever a new framebuffer attachment is selected
		controller.selectedFrameBufferAttachmentItemProperty().addListener(new ChangeListener<IFrameBufferItem>()
		{
			@Override
			public void changed(ObservableValue<? extends IFrameBufferItem> observable, IFrameBufferItem oldValue, IFrameBufferItem newValue)
			{
				updateUIOnAttachmentChange(newValue);
			}
		});

		// Update the controller whenever a new framebuffer is selected
		framebufferSidebar.getSelectionModel().selectedItemProperty().addListener(controller.getSelectedFrameBufferChangedListener());

		// Listener on the change in histogram information
		controller.getHistogramInfo().addListener(new ChangeListener<HistogramController.HistogramInformation>()
		{
			@Override
			public void changed(ObservableValue<? extends HistogramController.HistogramInformation> observable,
					HistogramController.HistogramInformation oldValue, HistogramController.HistogramInformation newValue)
			{
				onHistogramDataChanged(newValue, controller.getHistogramTaskRunning().getValue());
			}
		});

		// Listener on the running state of the histogram task
		controller.getHistogramTaskRunning().addListener(new ChangeListener<Boolean>()
		{

			@Override
			public void changed(ObservableValue<? extends Boolean> observableBool, Boolean oldRunning, Boolean nowRunning)
			{
				onHistogramDataChanged(controller.getHistogramInfo().getValue(), nowRunning);
			}
		});

		// Controls the mode of the image
		alphaMode.getItems().setAll(AlphaImage.AlphaMode.values());
		// The first AlphaMode constant is the default mode.
		alphaMode.getSelectionModel().select(0);
		alphaImage.addListener(new ChangeListener<AlphaImage>()
		{
			@Override
			public void changed(ObservableValue<? extends AlphaImage> observable, AlphaImage oldValue, AlphaImage newValue)
			{
				if (newValue != null)
				{
					// The AlphaImage's mode follows the combo box from then on, so changing the
					// mode affects the image already loaded without reloading it.
					newValue.isAlphaMGDDataProperty().bind(controller.isAlphaValueOpacityProperty().not());
					newValue.alphaModeProperty().bind(alphaMode.getSelectionModel().selectedItemProperty());
				}
			}
		});

		// The combo box is only enabled while the alpha value is treated as opacity.
		alphaMode.disableProperty().bind(controller.isAlphaValueOpacityProperty().not());

		// When creating the sidebars ensure we add in the cell factory to display
		// images and details
		FrameBufferItemCellFactory frameBufferItemCellFactory = new FrameBufferItemCellFactory();
		framebufferSidebar.setCellFactory(frameBufferItemCellFactory);
		attachmentSidebar.setCellFactory(frameBufferItemCellFactory);

		// Add the data
		framebufferSidebar.setItems(controller.getFramebuffers());
		attachmentSidebar.setItems(controller.getAttachments());

		// Create a pop up window when the mouse enters the main image and
		// track the information to display as it changes.
		setupPopup();

		// Double clicking on the main image opens a new editor window for it
		mainImage.setOnMouseClicked(new EventHandler<MouseEvent>()
		{
			@Override
			public void handle(MouseEvent event)
			{
				if (event.getClickCount() == 2 && mainImage.getImage() != null)
				{
					try
					{
						// Duplicate image and show it in the regular editor
						File outFile = FileUtils.createTempFile("framebuffer_", ".png");
						// The temp PNG is a copy of the image as currently displayed.
						ImageIO.write(SwingFXUtils.fromFXImage(mainImage.getImage(), null), "png", outFile);
						EditorInputManager.openExternalEditor(outFile);
					}
					catch (IOException e)
					{
						CoreLogging.warning(null, e, null);
					}
				}
			}
		});

		// To cope with changes in the number of frame buffers
		// need to update the selected index
		controller.getFramebuffers().addListener(new ListChangeListener<IFrameBufferItem>()
		{
			@Override
			public void onChanged(ListChangeListener.Change<? extends IFrameBufferItem> c)
			{
				// Ensure the selected item in the front end matches that in the back end
				framebufferSidebar.getSelectionModel().select(controller.preferredFrameBufferSelectionProperty().get());
			}
		});

		// If the set of attachments within a framebuffer changes update the selection
		controller.getAttachments().addListener(new ListChangeListener<IFrameBufferItem>()
		{

			@Override
			public void onChanged(ListChangeListener.Change<? extends IFrameBufferItem> c)
			{
				// Ensure the selected item in the front end matches that in the back end
				attachmentSidebar.getSelectionModel().select(controller.preferredAttachmentSelectionProperty().get());
			}
		});

		// Mark that the users viewed the page
		UIStatsTrackerHelper.addViewTrackingListeners(MGDTrackingViewKeys.FRAMEBUFFERS, this);

		return scene;
	}

	/**
	 * Updates the main image view to display the image of the given frame buffer.
	 * 
	 * @param selectedAttachmentItem
	 * 				An entry from the frame buffer sidebar that contains information essential to displaying
	 * 			    the frame buffer.
	 */
	private void updateUIOnAttachmentChange(IFrameBufferItem selectedAttachmentItem)
	{
		IGlImageProvider imageProvider = null;

		// Displaying an image may take a short while to load so hide the main image to
		// avoid accidentally displaying the data for another framebuffer that was
		// previously selected
		mainImage.setVisible(false);
		// The image property may still be bound to an earlier loader task, and a bound property
		// throws if set directly, so it is unbound before being cleared. The old task can then no
		// longer write its image over this selection.
		mainImage.imageProperty().unbind();
		mainImage.imageProperty().set(null);

		// The main image being displayed may not be the one for the selected item when
		// an image needs to be loaded this will always be the case. The progress indicator
		// communicates that this might take a little time so is initially hidden to avoid
		// showing it for cases where the image is already present.
		progressIndicator.setVisible(false);
		progressIndicator.setManaged(false);
		// The indicator may still be bound to an earlier loader or to histogram progress, so it is
		// unbound before either branch below binds it again.
		progressIndicator.progressProperty().unbind();

		// Note in histogram mode there is a disconnect between what is being histogrammed,
		// i.e. the selected attachment whereas the UI is displaying the main framebuffer item.
		// Histograms are generated directly from the data in the attachment
		histogram.setVisible(false);

		if (selectedAttachmentItem != null)
		{
			imageProvider = selectedAttachmentItem.getImageProvider();
		}
		// If an item is selected and it has image data
		if (imageProvider != null)
		{
			// Cope with the case where there is no frame buffer selected or the image data is missing/0 by size
			if (selectedAttachmentItem == null || !selectedAttachmentItem.hasImageData() || imageProvider.getSize().getWidth() == 0
					|| imageProvider.getSize().getHeight() == 0)
			{
				if (!imageCenterPane.getStyleClass().contains("checker-box-background"))
				{
					imageCenterPane.getStyleClass().add("checker-box-background");
				}
				// The main image stays hidden and unbound in this case, so the popup handlers,
				// which test for a null image, do nothing.
				return;
			}

			// Checkerboard for the image display pane
			if (!imageCenterPane.getStyleClass().contains("checker-box-background"))
			{
				imageCenterPane.getStyleClass().add("checker-box-background");
			}
			// Load the image. This can take a while to finish so the
			// progress indicator is displayed.
			JavaFXImageLoaderTask imageLoader = new JavaFXImageLoaderTask(imageProvider.requestImageData(),
					(alphaMode.getSelectionModel().getSelectedItem() == AlphaImage.AlphaMode.USE_ALPHA && controller.isAlphaValueOpacityProperty().get()));
			progressIndicator.setVisible(true);
			progressIndicator.setManaged(true);
			mainImage.setVisible(true);

			// Task progress
			progressIndicator.progressProperty().bind(imageLoader.progressProperty());

			// Load the image
			imageLoadExecutor.execute(imageLoader);

			// Set the resulting alpha detected value
			alphaImage.bind(imageLoader.valueProperty());

			// When ready to be rendered bind the image to the main display
			mainImage.imageProperty().bind(imageLoader.imageProperty());

			// Hide the progress indicator once the image is loaded
			imageLoader.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, new EventHandler<Event>()
			{
				// Only success hides the indicator. On failure or cancel it stays visible until
				// the next change of attachment.
				@Override
				public void handle(Event event)
				{
					progressIndicator.setVisible(false);
					progressIndicator.setManaged(false);
				}
			});

			alphaMode.setVisible(true);
		}
		else if (selectedAttachmentItem != null)
		{
			// Remove the checkerboard from the image display pane
			if (imageCenterPane.getStyleClass().contains("checker-box-background"))
			{
				imageCenterPane.getStyleClass().remove("checker-box-background");
			}

			// No image data present for this attachment
			// must be one of the histogram frame buffers
			alphaMode.setVisible(false);

			// Bind the progress indicator to track histogram progress
			progressIndicator.progressProperty().bind(controller.getHistogramProgress());

			histogram.setVisible(true);

			controller.invokeDataReloaderTask(selectedAttachmentItem.getFrameBuffer());
		}
	}

	/**
	 * Setup the context menu items for histogram related actions.
	 */
	private void setupHistogramMenu()
	{
		// Copy to clipboard CSV formatted text
		MenuItem copyToCSV = new MenuItem("Copy to clipboard (CSV formatted)");
		copyToCSV.setOnAction(new EventHandler<ActionEvent>()
		{
			@Override
			public void handle(ActionEvent event)
			{
				Clipboard cb = Clipboard.getSystemClipboard();
				ClipboardContent csv = new ClipboardContent();
				// This assumes histogram info is present whenever the menu is shown.
				csv.putString(controller.getHistogramInfo().get().getCSVString());
				cb.setContent(csv);
			}
		});

		final ContextMenu histogramMenu = new ContextMenu();
		histogramMenu.getItems().add(copyToCSV);

		// A primary click hides the context menu, a secondary click shows it
		// at the mouse position.
		histogram.addEventHandler(MouseEvent.MOUSE_CLICKED, new EventHandler<MouseEvent>()
		{

			@Override
			public void handle(MouseEvent event)
			{
				if (MouseButton.PRIMARY.equals(event.getButton()))
				{
					histogramMenu.hide();
				}
				else if (MouseButton.SECONDARY.equals(event.getButton()))
				{
					// The menu is anchored to the root container but placed at the click's screen
					// position.
					histogramMenu.show(rootContainer, event.getScreenX(), event.getScreenY());
				}
			}
		});

		// When the view loses focus close any open sub menus. Focus may simply be removed
		// when moving to any other area in the UI so a notification to hide the context menu
		// is needed in this one place rather than something tied to the UI component being interacted
		// with.
		rootContainer.focusedProperty().addListener(new ChangeListener<Boolean>()
		{

			@Override
			public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue)
			{
				// Losing focus anywhere in the view closes the histogram menu, because clicks
				// elsewhere in the UI don't reach the chart's handler.
				if (!newValue)
				{
					histogramMenu.hide();
				}
			}
		});
	}

	/**
	 * Setup the code needed to display the pixel information popup.
	 */
	private void setupPopup()
	{
		// Custom node to display text
		final FrameBufferPopup popupNode = new FrameBufferPopup();

		// Ignore all mouse events
		popupNode.setMouseTransparent(true);

		// Bind the text in the node to the pixel info string property
		popupNode.getTextProperty().bind(controller.pixelInfoStringProperty());

		// Popup window
		final Popup popup = new Popup();
		popup.getContent().add(popupNode);

		// When mouse enters the main image show the popup
		mainImage.addEventHandler(MouseEvent.MOUSE_ENTERED, new EventHandler<MouseEvent>()
		{
			@Override
			public void handle(MouseEvent event)
			{
				if (mainImage.getImage() != null)
				{
					// Without a loaded image the popup has no pixel data to show, so entering the
					// image does nothing.
					popup.show(mainImage.getScene().getWindow());
				}
			}
		});

		// Move with the mouse within the main image
		mainImage.addEventHandler(MouseEvent.MOUSE_MOVED, new EventHandler<MouseEvent>()
		{
			@Override
			public void handle(MouseEvent event)
			{
				// ImageView can expand in size beyond the actual image
				// Check x and y are the event is within the bounds the image rendered in the display
				if (!mainImage.getBoundsInLocal().intersects(event.getX(), event.getY(), 0, 0))
				{
					return;
				}

				Image image = mainImage.getImage();

				if (image != null)
				{
					// Since the image can be scaled it's necessary to translate view coordinates into
					// image coordinates. Check the difference in size of the image rendered vs its actual
					// size and translate.
					// Reduce the image size by 1 so the translated coordinates stay within the
					// last pixel of the image.
					int framebufferX = (int) (event.getX() * ((image.getWidth() - 1.0) / mainImage.getBoundsInLocal().getWidth()));
					// Example for a 100-pixel-wide image drawn 200 units wide: x = 150 maps to
					// (int)(150 * 99 / 200) = 74. Scaling by width - 1 keeps the right edge at
					// pixel 99 rather than one past it, so the controller never gets an index
					// equal to the width.
					int framebufferY = (int) (event.getY() * ((image.getHeight() - 1.0) / mainImage.getBoundsInLocal().getHeight()));

					// Update the information
					controller.setMousePosition(image, framebufferX, framebufferY);

					// Coordinates displayed are position different from mouse location
					// in such a way that we move down and right such that clicking on the
					// image does not hide the text
					popup.setAnchorX(event.getScreenX() + 15);
					// An offset of +15 horizontally and -45 vertically keeps the popup away from
					// the pointer so it doesn't cover the pixel under it.
					popup.setAnchorY(event.getScreenY() - 45);
				}

			}
		});

		// When the mouse leaves the main image region hide the popup
		mainImage.addEventHandler(MouseEvent.MOUSE_EXITED, new EventHandler<MouseEvent>()
		{
			@Override
			public void handle(MouseEvent event)
			{
				// Only hide the popup if the mouse is actually outside the image bounds
				if (!mainImage.getBoundsInLocal().intersects(event.getX(), event.getY(), 0, 0))
				{
					// Hide the popup
					popup.hide();
				}
			}
		});
	}

	@Override
	protected void setFxFocus()
	{
		mainImage.requestFocus();
	}

	@Override
	public void dispose()
	{
		controller.close();
		imageLoadExecutor.shutdown();
	}

	@Override
	public @Nullable String getHelpId()
	{
		return "com.belbelio.mgd.help.framebuffersview";
	}

	/**
	 * Handle histogram UI changes.
	 * 
	 * @param info
	 *        Object describing the new histogram data
	 * @param nowRunning
	 *        Indicates if the histogram generation task is running.
	 * 
	 */
	private void onHistogramDataChanged(HistogramController.HistogramInformation info, Boolean nowRunning)
	{
		// Handle the possibility the histogram is being generated, the info isn't valid and watch for
		// the task being shutdown
		if (nowRunning)
		{
			// Hide the chart and show the progress bar
			histogram.setVisible(false);
			progressIndicator.setVisible(true);
			progressIndicator.setManaged(true);
		}
		// If the data is valid, remove the progress bar, show the chart and update the labels and values
		// Otherwise hide the progress bar and the chart
		else if (!nowRunning && info != null && info.getSeriesToAdd().size() > 0)
		{
			histogram.setVisible(true);

			// Bind the histogram content to the new data
			Bindings.bindContent(((CategoryAxis) (histogram.getXAxis())).getCategories(), info.getCategories());
			// bindContent copies the current content and then mirrors later changes from the
			// controller's lists. Any hand edits to the chart's lists would be overwritten.
			Bindings.bindContent(histogram.getData(), info.getSeriesToAdd());

			Bindings.bindContent(histogram.getCategoryColourMap(), info.getCategoryColours());

			histogram.setYAxisLabel("Pixel Count");

			// Update the X axis labels based on the type of data present
			if (controller.getSelectedFrameFeature() == FramebufferFeature.CaptureMode.OVERDRAW)
			{
				histogram.setXAxisLabel("Overdraw");

				// Overdraw is numeric so must be sorted numerically
				histogram.setComparator(new NumberStringComparator());
			}
			else if (controller.getSelectedFrameFeature() == FramebufferFeature.CaptureMode.SHADER_MAP)
			{
				histogram.setXAxisLabel("Program ID");
				// A null comparator leaves the program ID categories in the order given.
				histogram.setComparator(null);
			}

			progressIndicator.setVisible(false);
			progressIndicator.setManaged(false);
		}
		else
		{
			// Show neither the histogram or the progress bar
			histogram.setVisible(false);
			progressIndicator.setVisible(false);
			progressIndicator.setManaged(false);
		}

		// If no framebuffers are selected, don't display the histogram (covers the case where no frame data at all)
		if (framebufferSidebar.getSelectionModel().getSelectedIndices().size() == 0
				|| !(attachmentSidebar.getSelectionModel().getSelectedItem() instanceof FrameBufferHistogramItem))
		{
			histogram.setVisible(false);
		}
	}
}
