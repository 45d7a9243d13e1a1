package com.belbelio.mgd.ui.utils;

import com.belbelio.mgd.core.asset.texture.IImageData;
import com.belbelio.mgd.core.target.data.CompletableProgressFuture;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.Dimension;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.OneOffSevereWarning;

import java.util.concurrent.ExecutionException;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;

import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyBooleanWrapper;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Task;
import javafx.scene.image.Image;
import javafx.scene.image.PixelFormat;
import javafx.scene.image.PixelWriter;
import javafx.scene.image.WritableImage;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * This task is used to load a JavaFX image from a given CompletableProgressFuture<IImageData>.
 * 
 * This is different from JavaFX's in built Image class as we can pass the byte array directly,
 * and can return the AlphaImage directly instead of only being able to access it through a 
 * PixelReader.
 */
public class JavaFXImageLoaderTask extends Task<AlphaImage> {
	
	/**
	 * Progress is reported about this many times per image. It also sets the row step, for example
	 * 480 rows / 5 = one update every 96 rows.
	 */
	private static int NO_OF_PROGRESS_UPDATES = 5;
	
	private @Nullable CompletableProgressFuture<IImageData> futureImageData;
	
	private final boolean useOriginalAlphaInitially;
	private final @NonNull ReadOnlyObjectWrapper<Image> image = new ReadOnlyObjectWrapper<>(null);
	private final @NonNull ReadOnlyBooleanWrapper isFlipped = new ReadOnlyBooleanWrapper(false);
	
	private static final OneOffSevereWarning outOfMemoryWarning
		= new OneOffSevereWarning();

	/**
	 * Constructor.
	 * 
	 * @param futureImageData a CompletableProgressFuture<IImageData> that resolves to
	 * 		an IImageData object. In JavaFX terms this is one mipmap layer of an image
	 * @param useOriginalAlphaInitially true if we should try to initially use the image
	 * 		alpha channel.
	 */
	public JavaFXImageLoaderTask(
			@NonNull CompletableProgressFuture<IImageData> futureImageData,
			boolean useOriginalAlphaInitially) {
		this.futureImageData = futureImageData;
		
		this.useOriginalAlphaInitially = useOriginalAlphaInitially;
		
		// Progress stays indeterminate until the size is known in call().
		updateProgress(-1, -1); //indeterminate
		
		valueProperty().addListener(new ChangeListener<AlphaImage>() {
			@Override
			public void changed(
					ObservableValue<? extends AlphaImage> observable,
					AlphaImage oldValue, AlphaImage newValue) {
				if(newValue != null) {
					// Binding follows the image the task returns, so listeners see later changes
					// to that AlphaImage's image and flip state.
					image.bind(newValue.imageProperty());
					isFlipped.bind(newValue.isFlippedProperty());
				}	
			}//changed
		});
	}
	
	public @NonNull ReadOnlyObjectProperty<Image> imageProperty() {
		return NullUtils.neverNull(image.getReadOnlyProperty());
	}
	
	public @NonNull ReadOnlyBooleanProperty isFlippedProperty() {
		return NullUtils.neverNull(isFlipped.getReadOnlyProperty());
	}
	
	/** Where all the work gets done */
	@Override
	protected AlphaImage call() throws InterruptedException, ExecutionException {
		IImageData imageData = this.futureImageData != null? this.futureImageData.get() : null;
		final byte[] data = imageData != null? imageData.getData() : null;

		if(data == null) {
			// No pixel data, so the task cancels itself and returns null instead of failing.
			this.futureImageData = null; //don't hang on to this once loaded
			cancel();
			return null;
		}
		assert imageData != null;
		
		final Dimension size = imageData.getSize();
		
		updateProgress(0, size.getArea());
		
		//on running out of memory, wait a few seconds and retry a few times
		//so that memory used elsewhere can be freed up
		AlphaImage alphaImage = null;
		// Tries up to 5 times and sleeps 5 s after each OutOfMemoryError, so the worst case is
		// about 25 s before giving up.
		for(int i = 0; i < 5; i++) {
			try {
				alphaImage= rgbaToBrga(NullUtils.neverNull(data), size);
			}catch(OutOfMemoryError e) {
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e1) {
					CoreLogging.severe(null, 
							new StringBuilder().append("JavaImageLoadedTask sleep interrupted: ").
								append(e1.getMessage()).toString() );
				}
			}
			
			if(alphaImage != null) {
				alphaImage.alphaModeProperty().set(
						useOriginalAlphaInitially? AlphaImage.AlphaMode.USE_ALPHA : AlphaImage.AlphaMode.IGNORE_ALPHA);
				alphaImage.setCoordinateOrigin(imageData.getCoordinateOrigin());
				break;
			}
			else if(isCancelled()) {
				return null;
			}
		}
		
		// All attempts failed, so the task returns null and warns once, using a shared one-off
		// warning.
		if(alphaImage == null) {
			outOfMemoryWarning.trigger(null, new StringBuilder().
					append("Image has failed to load due to a lack of memory: ").
					append(imageData.getId()).
						append(" ").
						append(imageData.getSize().getWidth()).
						append("x").
						append(imageData.getSize().getHeight()).toString());
		}
		
		this.futureImageData = null; //don't hang on to this once loaded
		
		return alphaImage;
	}
	
	private @Nullable AlphaImage rgbaToBrga(final byte @NonNull [] rgbaData, final @NonNull Dimension size) {
		return rgbaToBrgaHelper(rgbaData, size, (workDone, max) -> updateProgress(workDone, max),
								() -> isCancelled());
	}
	
	/**
	 * Returns null if the buffer is not width*height*4 bytes or if the task is cancelled part way.
	 * For example a 2x2 image needs exactly 16 bytes.
	 */
	public static @Nullable AlphaImage rgbaToBrgaHelper(final byte @NonNull [] rgbaData,
			final @NonNull Dimension size,
			final @NonNull BiConsumer<Long,Long> updateProgress,
			final @NonNull BooleanSupplier isCancelled) {
		// The image is created before the size check, so a buffer of the wrong size still
		// allocates it.
		WritableImage writableImage = new WritableImage(size.getWidth(), size.getHeight());
		PixelWriter pw = writableImage.getPixelWriter();
		
		//assumes GL_RGBA!
		if(rgbaData.length != size.getWidth() * size.getHeight() * 4) {
			CoreLogging.warning(null,"Size of buffer doesn't match GL_RGBA for given size.width and length");
			return null;
		}

		final byte[] brgBuffer = new byte[size.getWidth()*size.getHeight()*4];
		final byte[] alphaBuffer = new byte[size.getWidth()*size.getHeight()];
		final long totalProgress = size.getWidth()*size.getHeight();
		// For images shorter than 5 rows the step is the full height, so progress is reported only
		// at row 0.
		final int rowsBetweenEachProgressUpdate =
				size.getHeight() >= NO_OF_PROGRESS_UPDATES?
						size.getHeight() / NO_OF_PROGRESS_UPDATES :
							size.getHeight();
		for (int y = 0; y < size.getHeight(); y++) {
			for(int x = 0; x < size.getWidth(); x++) {
				//have to flip the y as otherwise Mali GD shows textures upside down
				//openGL has the origin at the bottom-left corner
				//where the rest of our data is from the top-left

				final int sourceOffset = (size.getHeight() - 1 - y) * size.getWidth() * 4 + x * 4;
				final int destinationOffset = y * size.getWidth() * 4 + x * 4;
				brgBuffer[destinationOffset] = rgbaData[sourceOffset+2];//b
				brgBuffer[destinationOffset+1] = rgbaData[sourceOffset+1];//g
				brgBuffer[destinationOffset+2] = rgbaData[sourceOffset];//r
				// The displayed pixels are fully opaque. The real alpha is kept apart in
				// alphaBuffer so AlphaImage can switch alpha on or off.
				brgBuffer[destinationOffset+3] = (byte) 0xff;//0xFF - absolute alpha
				alphaBuffer[y*size.getWidth()+x] = rgbaData[sourceOffset+3];//original alpha
			}

			//tell progress bar how much work we've done
			//only every few rows so the UI thread isn't updated too often
			if(y % rowsBetweenEachProgressUpdate == 0) {
				if(isCancelled.getAsBoolean()) {
					return null;
				}
				// Counts the pixels of rows before y. Full completion is reported after the loop.
				updateProgress.accept((long) (y * size.getWidth()), totalProgress);
			}
		}//for all buffer

		pw.setPixels(0, 0, size.getWidth(), size.getHeight(), PixelFormat.getByteBgraInstance(), brgBuffer, 0, size.getWidth()*4);
		updateProgress.accept(totalProgress, totalProgress);//complete
		
		return new AlphaImage(writableImage, alphaBuffer);
	}
}
