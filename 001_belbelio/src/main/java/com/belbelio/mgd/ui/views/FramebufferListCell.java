/*
 * Renders one framebuffer or attachment entry of a list as a FramebufferImageView showing
 * headings, an image and a load progress indicator. The list reuses cells, so updateItem first
 * clears the style classes and tooltip left by the previous item, then rebuilds them. Images from
 * an IGlImageProvider load on a static pool of four threads shared by every cell and are bound to
 * the image view, while items without a provider show their image directly. For attachment items,
 * isAttachmentActive reads the selected state snapshot to choose an active or inactive style and
 * the matching tooltip text.
 */
package com.belbelio.mgd.ui.views;

import com.belbelio.mgd.core.asset.GlFramebufferAsset;
import com.belbelio.mgd.core.asset.texture.IGlImageProvider;
import com.belbelio.mgd.core.asset.texture.IImageData;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.state.StateItem;
import com.belbelio.mgd.core.target.data.CompletableProgressFuture;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.util.NamedRunnableThreadPoolExecutor;
import com.belbelio.mgd.core.util.NamedThreadFactory;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.ui.controllers.FramebufferAttachmentItem;
import com.belbelio.mgd.ui.utils.JavaFXImageLoaderTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javafx.concurrent.WorkerStateEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.ListCell;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A custom {@link ListCell} that can display a framebuffer/attachment object.
 *
 */
public class FramebufferListCell extends ListCell<IFrameBufferItem> {
	/**
	 * Reused as the graphic for every item this cell shows, so each update must overwrite or
	 * unbind whatever the previous item set on it.
	 */
	private final FramebufferImageView framebufferElementView;

	// messages
	private final String noDataTooltipString = "There is no data available for this Frame Buffer, this could be because:\n - Frame Capture was not enabled" + //$NON-NLS-1$
			"\n - this Frame Buffer was not drawn to in this render pass\n - for MRTs, Depth, or Stencil attachments, the 'Send All Frame Buffer Attachments'" + //$NON-NLS-1$
			" mode was not enabled\n"; //$NON-NLS-1$

	/**
	 * One tooltip per cell, installed only when an update produces text for it.
	 */
	private final Tooltip framebufferListCellTooltip = new Tooltip();

	/**
	 * Static, so all cells share four threads; the LinkedBlockingQueue has no capacity limit, so
	 * requests beyond four wait instead of being rejected.
	 */
	private static final ExecutorService imageLoadExecutor =
		new NamedRunnableThreadPoolExecutor(4, 4, 60, TimeUnit.SECONDS,
			new LinkedBlockingQueue<>(),
			new NamedThreadFactory("FrameBufferListCell image loading pool")); //$NON-NLS-1$

	/**
	 * Create a {@link ListCell} for this class, backed by a {@link FramebufferImageView}.
	 *
	 * @param framebufferElementView the {@link FramebufferImageView} that represents this item
	 */
	public FramebufferListCell(final FramebufferImageView framebufferElementView) {
		this.framebufferElementView = framebufferElementView;
		setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
	}

	@Override
	protected void updateItem(final IFrameBufferItem item, final boolean empty) {
		String currentTooltipString = "";
		super.updateItem(item, empty);
		// Both classes are removed first so the item, when it is an attachment, can add exactly
		// one of them.
		getStyleClass().remove("active-item"); //$NON-NLS-1$
		getStyleClass().remove("non-active-item"); //$NON-NLS-1$
		// Tooltip is always installed and uninstalled as necessary.
		Tooltip.uninstall(this, framebufferListCellTooltip);
		if (empty || item == null) {
			setGraphic(null);
		} else {
			final ProgressIndicator attachmentprogressIndicator = framebufferElementView.getProgressIndicator();
			// The indicator is shown by default and hidden again when there is no data or when
			// loading succeeds.
			attachmentprogressIndicator.setVisible(true);
			attachmentprogressIndicator.setManaged(true);
			setGraphic(framebufferElementView);
			framebufferElementView.getHeadingLabel().setText(item.getHeadingText());
			framebufferElementView.getSubHeadingLabel().setText(item.getSubHeadingText());

			// If there's no data, put a brief message explaining what's going on
			if (!item.hasImageData()) {
				// The container's classes are cleared so a reused cell does not keep the
				// background and border from an earlier item with data.
				framebufferElementView.getImageContainer().getStyleClass().clear();
				framebufferElementView.getImageContainer().getStyleClass().add("no-data"); //$NON-NLS-1$
				currentTooltipString += noDataTooltipString;
				// A bound property cannot be set directly, so any binding left by an earlier
				// asynchronous load must be removed before the image is cleared.
				framebufferElementView.getFramebufferImageView().imageProperty().unbind();
				framebufferElementView.getFramebufferImageView().imageProperty().set(null);
				attachmentprogressIndicator.setVisible(false);
				attachmentprogressIndicator.setManaged(false);
			} else {
				final IGlImageProvider imageProvider = item.getImageProvider();
				framebufferElementView.getImageContainer().getStyleClass().clear();
				framebufferElementView.getImageContainer().getStyleClass().add("checker-box-background"); //$NON-NLS-1$
				framebufferElementView.getImageContainer().getStyleClass().add("black-border"); //$NON-NLS-1$
				if (imageProvider != null) {
					@NonNull
					final CompletableProgressFuture<IImageData> futureImageData = imageProvider.requestImageData();
					final JavaFXImageLoaderTask attachmentLoader = new JavaFXImageLoaderTask(futureImageData,
							item.isAlphaValueOpacity());
					// The image appears once the loader task publishes it; the bind replaces any
					// earlier binding on this view.
					framebufferElementView.getFramebufferImageView().imageProperty()
					.bind(attachmentLoader.imageProperty());
					// The task is queued before its progress and success hooks are attached, so it
					// may already be running when they are set.
					imageLoadExecutor.execute(attachmentLoader);
					attachmentprogressIndicator.progressProperty().bind(attachmentLoader.progressProperty());
					attachmentLoader.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, new EventHandler<Event>() {
						@Override
						public void handle(final Event event) {
							attachmentprogressIndicator.setVisible(false);
							attachmentprogressIndicator.setManaged(false);
						}
					});
				} else {
					// Without a provider the item supplies a ready Image, so there is nothing to
					// load and the binding is removed before it is set.
					final Image image = item.getImage();
					framebufferElementView.getFramebufferImageView().imageProperty().unbind();
					framebufferElementView.getFramebufferImageView().setImage(image);
				}
			}
			if (item instanceof FramebufferAttachmentItem) {
				final FramebufferAttachmentItem attachmentItem = (FramebufferAttachmentItem)item;
				final AbstractConstantOrAliasSpecExtended attachment = attachmentItem.getSelectedAttachment();
				@NonNull
				final TraceDataModel model = item.getFrameBuffer().getCreatedByFunction().getModel();
				if (isAttachmentActive(item.getFrameBuffer(), attachment, model)) {
					getStyleClass().add("active-item"); //$NON-NLS-1$
					currentTooltipString += "This attachment is currently active"; //$NON-NLS-1$
				} else {
					getStyleClass().add("non-active-item"); //$NON-NLS-1$
					currentTooltipString += "This attachment is currently inactive"; //$NON-NLS-1$
				}
			}
			// The tooltip holds the no-data text, the active/inactive text, or both one after the
			// other; an attachment with data and a plain framebuffer with data get one only in the
			// first case.
			if (!currentTooltipString.isEmpty()) {
				framebufferListCellTooltip.setText(currentTooltipString);
				Tooltip.install(this, framebufferListCellTooltip);
			}
		}
	}

	/**
	 * Gets whether the attachment is active (i.e. is ready for write or read)
	 *
	 * @param frameBuffer the framebuffer to query.
	 * @param attachment the attachment to query.
	 * @param model the trace data model
	 * @return true if the attachment is active, false otherwise
	 */
	private static boolean isAttachmentActive(@NonNull final GlFramebufferAsset frameBuffer,
			@NonNull final AbstractConstantOrAliasSpecExtended attachment,
			@NonNull final TraceDataModel model) {
		// Depth is treated as active when the first value of GL_DEPTH_TEST in the selected state
		// snapshot equals GL_TRUE; stencil is checked the same way against GL_STENCIL_TEST.
		if (attachment.equals(KapiSpec.GLES.constants.GL_DEPTH_ATTACHMENT)) {
			final StateItem si = model.getSelectedStateSnapshot()
				.getStateItemBySpec(KapiSpec.GLES.states.GL_DEPTH_TEST);
			if (si.getValue()[0].value.equals(KapiSpec.GLES.constants.GL_TRUE)) {
				return true;
			}
		} else if (attachment.equals(KapiSpec.GLES.constants.GL_STENCIL_ATTACHMENT)) {
			final StateItem si = model.getSelectedStateSnapshot()
			.getStateItemBySpec(KapiSpec.GLES.states.GL_STENCIL_TEST);
			if (si.getValue()[0].value.equals(KapiSpec.GLES.constants.GL_TRUE)) {
				return true;
			}
		} else if (frameBuffer.getDrawBuffers().contains(attachment)) {
			return true;
		}
		return false;
	}
}
