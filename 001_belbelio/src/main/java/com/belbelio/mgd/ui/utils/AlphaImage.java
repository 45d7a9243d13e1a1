package com.belbelio.mgd.ui.utils;

import com.belbelio.mgd.core.asset.texture.IImageData;
import com.belbelio.mgd.core.util.NullUtils;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyBooleanWrapper;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.image.Image;
import javafx.scene.image.PixelReader;
import javafx.scene.image.PixelWriter;
import javafx.scene.image.WritableImage;
import javafx.scene.paint.Color;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Class that keeps both an RGB and a RGBA image. The RGBA image is generated on demand.
 */
public class AlphaImage {
	public enum AlphaMode {
		IGNORE_ALPHA("Ignore Alpha"),
		USE_ALPHA("Use Alpha"),
		VISUALIZE_GREYSCALE_ALPHA("Visualize Alpha Channel");
		private String text;
		AlphaMode(String text) {
			this.text = text;
		}
		@Override
		public String toString() {
			return text;
		}
	}

	/** The RGB image with the alpha set to fully opaque. */
	private final @NonNull Image imageWithAlphaSetToMax;
	/** The RGBA image will be generated on-demand. */
	private @Nullable WritableImage imageWithOriginalAlpha;
	/** The RGBA image with the greyscale alpha will also be generated on-demand. */
	private @Nullable WritableImage imageWithGreyscaleAlpha;

	private final @NonNull ReadOnlyObjectWrapper<Image> image = new ReadOnlyObjectWrapper<>(null);
	public @NonNull ReadOnlyObjectProperty<Image> imageProperty() {return NullUtils.neverNull(image.getReadOnlyProperty());}
	
	/** Size of the images. */
	private final int width, height;
	/** Only RGB data is available in source image, so keep a reference to the alpha channel. */
	private byte @Nullable [] savedAlpha;

	/** Current mode that is used to determine which image will be shown. */
	private final @NonNull ObjectProperty<AlphaMode> alphaMode = new SimpleObjectProperty<>(AlphaMode.IGNORE_ALPHA);
	public @NonNull ObjectProperty<AlphaMode> alphaModeProperty() {return alphaMode;}
	
	/**
	 * Constructor.
	 * @param imageWithAlphaSetToMax Image data with alpha set to max (i.e. fully opaque)
	 * @param alpha the alpha data
	 */
	public AlphaImage(@NonNull Image imageWithAlphaSetToMax, byte @NonNull [] alpha) {
		// Fractional sizes are truncated by the cast, so a 10.7 pixel wide image counts as 10
		// columns when indexing the alpha array.
		this.width = (int) imageWithAlphaSetToMax.getWidth();
		this.height = (int) imageWithAlphaSetToMax.getHeight();

		// Alpha holds one byte per pixel in row-major order, so a 4x3 image needs exactly 12
		// bytes; this is only checked when assertions are enabled.
		assert (alpha.length == width * height) : "The size of the alpha data does not match the image.";

		this.imageWithAlphaSetToMax = imageWithAlphaSetToMax;
		this.savedAlpha = alpha;

		// The shown image starts as the opaque one, matching the initial IGNORE_ALPHA mode without
		// building any RGBA image.
		this.image.set(imageWithAlphaSetToMax);

		this.alphaMode.addListener(new ChangeListener<AlphaMode>() {
			@Override
			public void changed(ObservableValue<? extends AlphaMode> observable, AlphaMode oldValue, AlphaMode newValue) {
				if (newValue == oldValue || newValue == null) {
					return;
				}
				
				// While the alpha holds MGD data, every mode shows the opaque image and neither
				// RGBA image is built.
				if (isAlphaMGDData.get()) {
					image.set(imageWithAlphaSetToMax);
					return;
				}

				switch (newValue) {
					case IGNORE_ALPHA:
						image.set(imageWithAlphaSetToMax);
						break;
					case USE_ALPHA:
						// Each RGBA image is built at most once, on first request, and then reused
						// on later switches.
						if (imageWithOriginalAlpha == null) {
							createImageWithOriginalAlpha();
						}
						image.set(imageWithOriginalAlpha);
						break;
					case VISUALIZE_GREYSCALE_ALPHA:
						if (imageWithGreyscaleAlpha == null) {
							createImageWithGreyScaleAlpha();
						}
						image.set(imageWithGreyscaleAlpha);
						break;
				}
			}
		});
	}

	/**
	 * Creates the imageWithGreyscaleAlpha image.
	 */
	private void createImageWithGreyScaleAlpha() {
		assert (savedAlpha != null) : "There is no savedAlpha (there should be some since there is no " +
				"imageWithGreyscaleAlpha).";

		// The local copy keeps the loop reading the same array even though the field may be
		// cleared at the end.
		byte @NonNull [] localSavedAlpha = savedAlpha;

		imageWithGreyscaleAlpha = new WritableImage(width, height);
		PixelWriter pixelWriter = imageWithGreyscaleAlpha.getPixelWriter();

		for (int readY = 0; readY < height; readY++) {
			for (int readX = 0; readX < width; readX++) {
				byte alpha = localSavedAlpha[readY * width + readX];
				// Masking undoes sign extension, so byte -1 becomes 255 rather than -1, giving 1.0
				// after division; 0x80 gives 128/255, about 0.5.
				int alphaInt = (int) alpha & 0xFF;
				double alphaDouble = (double) alphaInt / 255.0;
				Color newColor = new Color(alphaDouble, alphaDouble, alphaDouble, 1.0);
				pixelWriter.setColor(readX, readY, newColor);
			}
		}
		// The alpha bytes are dropped only after both images exist; clearing earlier would leave
		// the other image with nothing to build from.
		if (imageWithOriginalAlpha != null) {
			// We have created the other image now, so we don't have to save the alpha again.
			savedAlpha = null;
		}
	}

	/**
	 * Creates the imageWithOriginalAlpha image.
	 */
	private void createImageWithOriginalAlpha() {
		assert (savedAlpha != null) : "There is no savedAlpha (there should be some since there is no " +
				"imageWithOriginalAlpha).";

		byte @NonNull [] localSavedAlpha = savedAlpha;

		imageWithOriginalAlpha = new WritableImage(width, height);
		PixelWriter pixelWriter = imageWithOriginalAlpha.getPixelWriter();
		PixelReader pixelReader = imageWithAlphaSetToMax.getPixelReader();

		for (int readY = 0; readY < height; readY++) {
			for (int readX = 0; readX < width; readX++) {
				Color color = pixelReader.getColor(readX, readY);
				byte alpha = localSavedAlpha[readY * width + readX];
				int alphaInt = (int) alpha & 0xFF;
				// The colour comes from the opaque image and only the alpha is replaced, so fully
				// transparent pixels keep their RGB values.
				Color newColor = new Color(color.getRed(), color.getGreen(), color.getBlue(), (double) alphaInt / 255.0);
				pixelWriter.setColor(readX, readY, newColor);
			}
		}

		if (imageWithGreyscaleAlpha != null) {
			// We have created the other image now, so we don't have to save the alpha again.
			savedAlpha = null;
		}
	}
	
	/** True if the alpha channel holds MGD data, in which case the alpha is never shown. */
	private final @NonNull BooleanProperty isAlphaMGDData = new SimpleBooleanProperty();
	public @NonNull BooleanProperty isAlphaMGDDataProperty() {return isAlphaMGDData;}

	private final @NonNull ReadOnlyBooleanWrapper isFlipped = new ReadOnlyBooleanWrapper();
	public @NonNull ReadOnlyBooleanProperty isFlippedProperty() {return NullUtils.neverNull(isFlipped.getReadOnlyProperty());}
	/**
	 * Any origin other than TOP_LEFT, including null, marks the image as flipped.
	 */
	public void setCoordinateOrigin(IImageData.CoordinateOrigin coordinateOrigin) {this.isFlipped.set(coordinateOrigin != IImageData.CoordinateOrigin.TOP_LEFT);}
}
