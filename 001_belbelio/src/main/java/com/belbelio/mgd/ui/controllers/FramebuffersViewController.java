/*
 * Keeps JavaFX lists of the framebuffers and of the selected framebuffer's attachments, and
 * refills them each time navigation produces a new trace state snapshot. A navigation change first
 * waits on the snapshot future, then calls reloadData off the FX thread to collect framebuffer
 * items and linked fragment shaders, and finally publishes them on the FX thread through
 * Platform.runLater. The listener from getSelectedFrameBufferChangedListener rebuilds the
 * attachment list when the framebuffer selection changes. In both cases updateList computes a
 * preferred selection index for the view to apply. Mouse positions over an attachment image become
 * a pixel info string, and histogram state is delegated to a HistogramController; close must be
 * called to stop receiving navigation events.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.asset.AssetTable;
import com.belbelio.mgd.core.asset.GlFramebufferAsset;
import com.belbelio.mgd.core.asset.GlShaderAsset;
import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.asset.texture.IGlImageProvider;
import com.belbelio.mgd.core.asset.texture.IImageData;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.navigation.INavigationChangedListener;
import com.belbelio.mgd.core.navigation.NavigationUriChangeEvent;
import com.belbelio.mgd.core.target.data.FramebufferFeature;
import com.belbelio.mgd.core.target.data.FutureExceptionFunction;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.image.IntegerTextureConverter;
import com.belbelio.mgd.core.util.image.PixelReader;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.ui.views.FrameBufferHistogramItem;
import com.belbelio.mgd.ui.views.FrameBufferItem;
import com.belbelio.mgd.ui.views.FramebufferInfoStringHelper;
import com.belbelio.mgd.ui.views.IFrameBufferItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.binding.Bindings;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyBooleanWrapper;
import javafx.beans.property.ReadOnlyIntegerProperty;
import javafx.beans.property.ReadOnlyIntegerWrapper;
import javafx.beans.property.ReadOnlyStringProperty;
import javafx.beans.property.ReadOnlyStringWrapper;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.image.Image;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * This class implements the view controller for the framebuffer view component.
 */
public class FramebuffersViewController implements INavigationChangedListener
{

  /**
   * Holds no strong reference to the trace model, and is only used in reloadData to detect by
   * identity whether the model changed.
   */
  private @NonNull WeakReference<TraceDataModel> model = new WeakReference<>(null);
  private final @NonNull ObservableList<IFrameBufferItem> frameBuffers
      = NullUtils.neverNull(FXCollections.observableArrayList());
  private final @NonNull ObservableList<IFrameBufferItem> frameBufferAttachments
      = NullUtils.neverNull(FXCollections.observableArrayList());
  /**
   * Null when there is no snapshot or its current selection is -1; written only inside the
   * FX-thread block of reloadData and read by setMousePosition.
   */
  private @Nullable List<@NonNull GlShaderAsset> selectedFragmentShaders;

  /**
   * Set only by the framebuffer selection listener; its index in frameBuffers becomes the old
   * selection passed to updateList.
   */
  private final @NonNull ObjectProperty<FrameBufferItem> selectedFrameBufferItem
      = new SimpleObjectProperty<>(null);
  private final @NonNull ObjectProperty<IFrameBufferItem> selectedFrameBufferAttachmentItem
      = new SimpleObjectProperty<>(null);

  private final @NonNull ReadOnlyStringWrapper pixelInfoString = new ReadOnlyStringWrapper("");

  /**
   * A value of -1 means no row is preferred; both indices are written only by updateList.
   */
  private final @NonNull ReadOnlyIntegerWrapper preferredFrameBufferSelection = new ReadOnlyIntegerWrapper(-1);
  private final @NonNull ReadOnlyIntegerWrapper preferredAttachmentSelection = new ReadOnlyIntegerWrapper(-1);

  private final @NonNull ReadOnlyBooleanWrapper isAlphaValueOpacity = new ReadOnlyBooleanWrapper(false);

  private final @NonNull HistogramController histogramController = new HistogramController();

  {
    // Subscribe to navigation changes in order to reload the framebuffers of the current trace state.
    CoreInstance.getNavigationManager().addNavigationChangedListener(this);

    // The binding depends only on the selected-item property, so it is recomputed when a different
    // item is selected, not when the same item's own state changes.
    isAlphaValueOpacity.bind(Bindings.createBooleanBinding(() -> {
      return selectedFrameBufferAttachmentItem.get() != null ?
          selectedFrameBufferAttachmentItem.get().isAlphaValueOpacity() : Boolean.FALSE;
    }, selectedFrameBufferAttachmentItem));
  }

  /**
   * This method reloads all existing attachments and fragment shader without actually redrawing the contents.
   * @param snapshot the snapshot existing for the attachments.
   */
  private void reloadData(@Nullable TraceStateSnapshot snapshot)
  {
    // Reached from the snapshot future's completion; all observable fields are touched only inside
    // the runLater block below.
    assert !Platform.isFxApplicationThread();

    @Nullable TraceDataModel oldModel = model.get();
    @Nullable TraceDataModel newModel = snapshot != null ? snapshot.getModel() : null;

    // Swapped on the calling thread at once, while oldModel keeps the previous value for the
    // comparison made later on the FX thread.
    model = new WeakReference<>(newModel);

    List<@NonNull IFrameBufferItem> items = new ArrayList<>();
    List<@NonNull GlShaderAsset> fragmentShaders = null;
    if (snapshot != null) {
      AssetTable frameBufferAssetTable = snapshot.getAssetTableBySpec(
          KapiSpec.GLES.assetTables.FRAMEBUFFER_TRAITS.SPEC);
      // With a selection of -1, items stays empty and fragmentShaders stays null, so the
      // framebuffer list is emptied.
      if (snapshot.getCurrentSelection() != -1) {
        fragmentShaders = snapshot.getAllLinkedShaders(KapiSpec.GLES.constants.GL_FRAGMENT_SHADER);
        for (IAssetItem asset : frameBufferAssetTable) {
          if (asset instanceof GlFramebufferAsset) {
            GlFramebufferAsset fb = (GlFramebufferAsset)asset;
            items.add(new FrameBufferItem(fb));
          }
        }
      }
    }

    // Effectively final copy so the lambda can capture it.
    List<@NonNull GlShaderAsset> localFragmentShaders = fragmentShaders;

    // The following data has to be set on the FX thread.
    Platform.runLater(() -> {
      // The attachments are only cleared when the trace model has changed.
      this.selectedFragmentShaders = localFragmentShaders;
      // Attachments are emptied only when the model identity changes; otherwise they stay until
      // the selection listener rebuilds them. With an empty list and an old index of 2, updateList
      // sets the preferred index to -1.
      if (oldModel != newModel) {
        updateList(frameBufferAttachments.indexOf(selectedFrameBufferAttachmentItem.get()),
            preferredAttachmentSelection, NullUtils.<@NonNull IFrameBufferItem>emptyList(),
            this.frameBufferAttachments);
      }
      // indexOf gives -1 when nothing was selected, which makes updateList prefer row 0 of a
      // non-empty list.
      updateList(frameBuffers.indexOf(selectedFrameBufferItem.get()),
          preferredFrameBufferSelection, items, this.frameBuffers);
    });
  }

  /**
   * Clamps the old selection to the new list. With 3 items: old 5 gives 2, old -1 gives 0, old 1
   * stays 1. With 0 items: old -1 falls through to -1, and old 4 gives -1.
   */
  private static void updateList(int oldSelection, @NonNull IntegerProperty preferredSelection,
      @NonNull List<@NonNull IFrameBufferItem> updatedItems, @NonNull ObservableList<IFrameBufferItem> observableItems)
  {
    assert Platform.isFxApplicationThread();

    if (oldSelection >= updatedItems.size()) {
      preferredSelection.set(updatedItems.size() - 1);
    } else if (oldSelection == -1 && updatedItems.size() > 0) {
      preferredSelection.set(0);
    } else {
      preferredSelection.set(oldSelection);
    }

    // The preferred index is set before the contents are replaced, so its listeners run while the
    // list still holds the old items.
    observableItems.clear();
    observableItems.addAll(updatedItems);
  }

  public void close()
  {
    // Without this the navigation manager keeps the controller registered and keeps calling
    // onNavigationChanged.
    CoreInstance.getNavigationManager().removeNavigationChangedListener(this);
  }

  public @NonNull ReadOnlyBooleanProperty isAlphaValueOpacityProperty()
  {
    return NullUtils.neverNull(isAlphaValueOpacity.getReadOnlyProperty());
  }

  public @NonNull ReadOnlyIntegerProperty preferredFrameBufferSelectionProperty()
  {
    return NullUtils.neverNull(preferredFrameBufferSelection.getReadOnlyProperty());
  }

  public @NonNull ReadOnlyIntegerProperty preferredAttachmentSelectionProperty()
  {
    return NullUtils.neverNull(preferredAttachmentSelection.getReadOnlyProperty());
  }

  public @NonNull ObservableList<IFrameBufferItem> getFramebuffers()
  {
    return frameBuffers;
  }

  public @NonNull ObservableList<IFrameBufferItem> getAttachments()
  {
    return frameBufferAttachments;
  }

  public @NonNull ReadOnlyStringProperty pixelInfoStringProperty()
  {
    return NullUtils.neverNull(pixelInfoString.getReadOnlyProperty());
  }

  public void setMousePosition(@NonNull Image image, int framebufferX, int framebufferY)
  {
    int x = framebufferX;
    // Mirrors the vertical coordinate: with an image height of 480, an input y of 0 becomes row
    // 479.
    int y = (int)(image.getHeight() - 1 - framebufferY);

    IFrameBufferItem infoItem = selectedFrameBufferAttachmentItem.get();

    String pixelInfo = "";

    // Pixel information is only available for attachment items.
    if (infoItem instanceof FramebufferAttachmentItem) {
      AbstractConstantOrAliasSpecExtended selectedAttachment = ((FramebufferAttachmentItem)infoItem)
          .getSelectedAttachment();
      IGlImageProvider imageProvider = infoItem.getImageProvider();
      if (imageProvider != null) {
        IImageData imageData = imageProvider.getImageData();
        if (imageData != null) {
          // The RGBA8 reader is used whatever the attachment's format is.
          PixelReader.IPixelReader pixelReader = IntegerTextureConverter.getRGBA8PixelReader();

          // The row width comes from the image data size, not from the displayed image.
          long[] rgba = pixelReader.getPixelData(
              imageProvider.getImageData().getData(), imageData.getSize().getWidth(), x, y);

          pixelInfo = FramebufferInfoStringHelper.getPixelInformationString(selectedAttachment, x, y,
              rgba, pixelReader, infoItem.getCaptureMode(), selectedFragmentShaders);
        }
      }
      pixelInfoString.set(pixelInfo);
    }
  }

  public @NonNull ObjectProperty<IFrameBufferItem> selectedFrameBufferAttachmentItemProperty()
  {
    return selectedFrameBufferAttachmentItem;
  }

  /**
   * Returns a new listener on each call. A null selection clears selectedFrameBufferItem but
   * leaves the attachment list as it is.
   */
  public @NonNull ChangeListener<IFrameBufferItem> getSelectedFrameBufferChangedListener()
  {
    return new ChangeListener<IFrameBufferItem>() {
      @Override
      public void changed(ObservableValue<? extends IFrameBufferItem> observable,
                          IFrameBufferItem oldValue, IFrameBufferItem newValue) {

        assert Platform.isFxApplicationThread();

        if (newValue == null) {
          selectedFrameBufferItem.set(null);
          return;
        } else {
          // The selected value is expected to be a frame buffer item.
          assert newValue instanceof FrameBufferItem;

          FrameBufferItem frameBufferItem = (FrameBufferItem)newValue;
          selectedFrameBufferItem.set(frameBufferItem);

          // Update the attachments.
          final List<@NonNull IFrameBufferItem> newAttachmentItems = new ArrayList<>();
          for (AbstractConstantOrAliasSpecExtended attachment : frameBufferItem.getAttachments()) {
            // Each view of an attachment gets its own item, so an attachment with 2 views yields
            // items for viewId 0 and 1.
            for (int viewId = 0; viewId < frameBufferItem.getNumViews(attachment); ++viewId) {
              newAttachmentItems.add(new FramebufferAttachmentViewItem(
                  frameBufferItem.getFrameBuffer(), attachment, viewId));
            }
          }

          // Add the histogram attachment to the list of attachments.
          if (frameBufferItem.hasImageData()) {
            // The histogram item is appended last and only for overdraw or shader-map captures
            // that have image data.
            if (frameBufferItem.getCaptureMode() == FramebufferFeature.CaptureMode.OVERDRAW
                || frameBufferItem.getCaptureMode() == FramebufferFeature.CaptureMode.SHADER_MAP)
            {
              newAttachmentItems.add(new FrameBufferHistogramItem(frameBufferItem.getFrameBuffer()));
            }
          }

          // The old attachment index is looked up in the list about to be replaced, so the same
          // row position is preferred in the new list.
          updateList(frameBufferAttachments.indexOf(selectedFrameBufferAttachmentItem.get()),
              preferredAttachmentSelection, newAttachmentItems, frameBufferAttachments);
        }
      }
    };
  }

  @Override
  public void onNavigationChanged(@NonNull NavigationUriChangeEvent navigationUriChangeEvent)
  {
    // A null snapshot reaches reloadData and empties both lists. A failed future is handled by
    // FutureExceptionFunction instead of reloading.
    navigationUriChangeEvent.getTraceStateSnapshotReady().thenAccept((snapshot) -> {
      reloadData(snapshot);
    }).exceptionally(FutureExceptionFunction.get());
  }

  public SimpleDoubleProperty getHistogramProgress()
  {
    return histogramController.getProgress();
  }

  public SimpleObjectProperty<HistogramController.HistogramInformation> getHistogramInfo()
  {
    return histogramController.getHistogramInfo();
  }

  public SimpleBooleanProperty getHistogramTaskRunning()
  {
    return histogramController.getTaskRunning();
  }

  /**
   * Precondition: a framebuffer must be selected, or get() returns null and the call throws.
   */
  public FramebufferFeature.CaptureMode getSelectedFrameFeature()
  {
    return selectedFrameBufferItem.get().getCaptureMode();
  }

  public void invokeDataReloaderTask(@NonNull GlFramebufferAsset frameBuffer)
  {
    // The capture mode comes from the current selection, not from the framebuffer passed in.
    histogramController.invokeDataReloaderTask(frameBuffer, getSelectedFrameFeature());
  }
}
