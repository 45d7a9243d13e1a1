/*
 * Builds bar-chart histogram data for a framebuffer's main colour attachment as a background
 * JavaFX Task. call() reads the attachment's bytes, decodes each pixel as RGBA8 and passes it to
 * the subclass's processPixel, which records counts in the shared HistogramViewItem under this
 * framebuffer. addMissingCategories then runs once, and the counts become one named Series. The
 * returned information carries that series plus the item's full category list.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.asset.GlFramebufferAsset;
import com.belbelio.mgd.core.asset.texture.IGlImageProvider;
import com.belbelio.mgd.core.util.Dimension;
import com.belbelio.mgd.core.util.image.IntegerTextureConverter;
import com.belbelio.mgd.core.util.image.PixelReader;
import com.belbelio.mgd.ui.controllers.HistogramController.HistogramInformation;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.scene.chart.XYChart.Data;
import javafx.scene.chart.XYChart.Series;

import org.eclipse.jdt.annotation.NonNull;

public abstract class AbstractFrameBufferPerPixelHistogramInfoTask extends Task<HistogramInformation> {
	/**
	 * Per-category counts for this task, filled by processPixel and read back when the series is
	 * built.
	 */
	private final @NonNull HistogramViewItem<GlFramebufferAsset> histogramViewItem = new HistogramViewItem<>();

	protected final @NonNull GlFramebufferAsset framebuffer;

	public AbstractFrameBufferPerPixelHistogramInfoTask(@NonNull GlFramebufferAsset framebuffer) {
		this.framebuffer = framebuffer;
	}

	@Override
	protected HistogramInformation call() throws Exception {
		HistogramInformation histogramInformation = new HistogramInformation();

		ObservableList<Series<String, Number>> seriesToAdd = FXCollections.observableArrayList();

		// Registered before the pixel loop so that counts recorded during processPixel have a
		// series to go to.
		histogramViewItem.addSeries(framebuffer);

		IGlImageProvider colorAttachementImage = framebuffer.getMainColourAttachmentImageProvider();
		byte[] imageData = colorAttachementImage.getImageData().getData();

		PixelReader.IPixelReader rgba8PixelReader = IntegerTextureConverter.getRGBA8PixelReader();

		Dimension framebufferSize = framebuffer.getSize();
		// Columns are the outer loop. Cancelling breaks the inner loop first, and the outer check
		// then stops the scan, yet a cancelled run still builds and returns its partial counts.
		for (int x = 0; x < framebufferSize.getWidth(); ++x) {
			if (isCancelled()) {
				break;
			}

			for (int y = 0; y < framebufferSize.getHeight(); ++y) {
				if (isCancelled()) {
					break;
				}

				// The row width is passed so the reader can locate pixel (x, y) in the flat byte
				// array.
				long[] pixelData = rgba8PixelReader.getPixelData(imageData, framebufferSize.getWidth(), x, y);
				processPixel(histogramInformation, histogramViewItem, pixelData);

			}
		}

		// Runs once after all pixels, so subclasses can fill in categories no pixel produced.
		addMissingCategories(histogramInformation, histogramViewItem);

		Series<String, Number> newSeries = new Series<>();
		newSeries.setName("Framebuffer " + framebuffer.getId().toString());
		// Data points follow the order in which the item returns this framebuffer's categories.
		for (String activeCategory : histogramViewItem.getCategories(framebuffer)) {
			Integer categoryCount = histogramViewItem.getCount(framebuffer, activeCategory);
			newSeries.getData().add(new Data<String, Number>(activeCategory, categoryCount));
		}
		seriesToAdd.add(newSeries);

		histogramInformation.setCategories(histogramViewItem.getAllCategories());
		histogramInformation.setSeriesToAdd(seriesToAdd);
		return histogramInformation;
	}

	/**
	 * Called once per pixel with its decoded RGBA8 channel values.
	 */
	protected abstract void processPixel(HistogramInformation histogramInformation,
			HistogramViewItem<GlFramebufferAsset> histogramViewItem, long[] pixelData);

	protected abstract void addMissingCategories(HistogramInformation histogramInformation,
			HistogramViewItem<GlFramebufferAsset> histogramViewItem);
}
