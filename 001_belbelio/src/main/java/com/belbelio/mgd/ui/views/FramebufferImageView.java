package com.belbelio.mgd.ui.views;

import java.io.IOException;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.Labeled;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.StackPane;

/**
 * A custom {@link AnchorPane} that can display a framebuffer image with
 * heading and sub-heading labels. This is used as the graphic of a
 * {@link FramebufferListCell}.
 *
 */
public class FramebufferImageView extends AnchorPane {
	@FXML
	private Label heading;
	@FXML
	private Label subHeading;
	@FXML
	private ImageView imageView;
	@FXML
	private StackPane imageProgressStack;
	@FXML
	private ProgressIndicator progressIndicator;

	/** Create a new {@link FramebufferImageView}, loading the corresponding FXML file.
	 *
	 * @throws IOException Thrown when FXMLLoader is unable to load the FXML file.
	 */
	public FramebufferImageView() throws IOException {
		final FXMLLoader fxmlLoader = new FXMLLoader(FramebufferImageView.class.getResource(
			"/resources/framebufferListElement.fxml")); //$NON-NLS-1$
		fxmlLoader.setController(this);
		// setRoot is required because the FXML uses this object as its root; without it load would
		// build a separate tree.
		fxmlLoader.setRoot(this);
		fxmlLoader.load();
	}

	/**
	 * Get the {@link ImageView} used by this object.
	 *
	 * @return The {@link ImageView} used by this object.
	 */
	public ImageView getFramebufferImageView() {
		return imageView;
	}

	/**
	 * Get the {@link ProgressIndicator} used by this object.
	 *
	 * @return The {@link ProgressIndicator} used by this object.
	 */
	public ProgressIndicator getProgressIndicator() {
		return progressIndicator;
	}

	/**
	 * Get the "heading" {@link Labeled} object used by this object.
	 *
	 * @return The "heading" {@link Labeled} object used by this object.
	 */
	public Labeled getHeadingLabel() {
		return heading;
	}

	/**
	 * Get the "sub-heading" {@link Labeled} object used by this object.
	 *
	 * @return The "sub-heading" {@link Labeled} object used by this object.
	 */
	public Labeled getSubHeadingLabel() {
		return subHeading;
	}

	/**
	 * Get the container {@link Node} for the progress indicator, stack
	 * and image view.
	 *
	 * @return the container {@link Node}
	 */
	public Node getImageContainer() {
		return imageProgressStack;
	}
}
