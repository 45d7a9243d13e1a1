/*
 * Exports every mipmap image of GL texture assets as a PNG file, by copying each compositor's
 * image file into a target directory inside a scheduled Eclipse Job. Both public entry points wrap
 * their asset source in an AssetCollectionGetter and pass it to exportSelectedTextures, so the
 * collection is only built when the job runs. Inside the job, each image's data future, once
 * complete, submits a copy task to a single-thread executor. A success, a load failure and a copy
 * failure each increment a shared counter. The job thread polls that counter against the image
 * count to drive the progress monitor, then shuts the executor down and reports any problem
 * recorded in a shared AtomicBoolean.
 */
package com.belbelio.mgd.ui.utils;

import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.asset.GlTextureImageAsset;
import com.belbelio.mgd.core.asset.GlTextureSurfaceAsset;
import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.asset.texture.GlTextureCompositor;
import com.belbelio.mgd.core.asset.texture.IImageData;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.CompletableProgressFuture;
import com.belbelio.mgd.core.target.data.SynchronousTraceStateSnapshot;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.CoreLogging;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.logging.Level;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jdt.annotation.NonNull;

/**
 *  Exports texture assets as PNG files into a directory
 */
public class GlTextureAssetExporter implements IAssetExporter<GlTextureAsset> {

	@Override
	public @NonNull Job exportSelectedAssets(@NonNull final Collection<GlTextureAsset> textureAssets,
			@NonNull File directory) {
		// Returns the caller's collection as given; the job iterates it later, on its own thread.
		AssetCollectionGetter<GlTextureAsset> tc = new AssetCollectionGetter<GlTextureAsset>() {
			@Override
			public Collection<GlTextureAsset> get() {
				return textureAssets;
			}			
		};
		return exportSelectedTextures(tc, directory);
	}

	@Override
	public @NonNull Job exportAllAssetsAtFunction(@NonNull final TraceDataModel model,
			final int functionIndex,
			@NonNull File directory) {
		assert model != null;
		assert directory != null;
		assert directory.isDirectory();
		// These asserts require an index from 1 to count minus 1, and they are only checked when
		// assertions are enabled.
		assert functionIndex < model.count();
		assert functionIndex > 0;
		
		AssetCollectionGetter<GlTextureAsset> tc = new AssetCollectionGetter<GlTextureAsset>() {
			@Override
			public Collection<GlTextureAsset> get() {			
				// The snapshot is built inside get(), so the texture table lookup runs on the job
				// thread rather than the caller's thread.
				TraceStateSnapshot tss = new SynchronousTraceStateSnapshot(model);
				tss.setSelectedFunction(functionIndex);
				IAssetItem[] elements = tss.getAssetTableBySpec(KapiSpec.GLES.assetTables.TEXTURE_TRAITS.SPEC).toArray();

				ArrayList<GlTextureAsset> assets = new ArrayList<>(elements.length);
				for (int i = 0; i < elements.length; i++) {
					// The cast assumes every item in the texture traits table is a GlTextureAsset;
					// any other type throws ClassCastException inside the job.
					assets.add((GlTextureAsset) elements[i]);
				}
				return assets;
			}
		};
		return exportSelectedTextures(tc, directory);
	}
	
	private static @NonNull Job exportSelectedTextures(final AssetCollectionGetter
			<GlTextureAsset> textureGetter, @NonNull File directory) {
		assert directory != null;
		assert directory.isDirectory();

		Job job = new Job("Exporting Textures") {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				//a single separate thread performs all the file copies
				final ExecutorService textureCopier = Executors.newSingleThreadExecutor();
				
				// One count per mipmap image across all surfaces and textures; the wait loop runs
				// until the written counter reaches this number.
				int numTextures = 0;
				final AtomicInteger numWrittenTextures = new AtomicInteger(0);
				final AtomicReference<String> currentTaskString = new AtomicReference<String>("Converting textures");
				final AtomicBoolean wasProblem = new AtomicBoolean(false);
				final File directoryRef = directory ;
				
				for (final GlTextureAsset textureAsset: textureGetter.get()) {
					for (final GlTextureSurfaceAsset surfaceAsset: textureAsset.getSurfaces()) {
						for (final GlTextureImageAsset imageAsset: surfaceAsset.getMipmapImages()) {
							numTextures++;
							// For a texture with id 7 and a mip image with id 2, the name is
							// "Texture_7", then the surface's export label, then "_Mip_2.png".
							// Identical names overwrite each other when copied.
							final String fileName = new StringBuilder().append("Texture_")
									.append(textureAsset.getId())
									.append(surfaceAsset.getExportLabel())
									.append("_Mip_")
									.append(imageAsset.getId())
									.append(".png")
									.toString();

							final GlTextureCompositor imageProvider = imageAsset.getGlTextureCompositor();
							CompletableProgressFuture<IImageData> futureImageData =
									imageProvider.requestImageData();
							
							//once the image data is loaded call requestImageData() again
							//then install another task that writes the data out
							futureImageData.thenAcceptAsync(
									new Consumer< IImageData >(){

										@Override
										public void accept(IImageData imageData) {
											try {
												// Read by the polling loop to show which file is
												// currently being processed.
												currentTaskString.set(fileName);
												imageProvider.requestImageData().get(); //ensure the texture composite has data
	
												//start another task on the copying thread that writes it to the file system without blocking the UI
												textureCopier.submit(new Runnable() {
													@Override
													public void run() {
														try {
															copyLoadedImageComposite(imageProvider, directoryRef, fileName);
														} catch (Exception e) {
															CoreLogging.warning(null,
																	new StringBuilder().append("Unable to create ").
																		append(fileName).append(": ").
																		append(e.getLocalizedMessage()).toString() );
															wasProblem.set(true);
														}
														// Counted even after a failed copy, so that the wait
														// loop can still reach numTextures.
														numWrittenTextures.incrementAndGet();
													}
												});
											}catch(Exception e) {
												CoreLogging.warning(null,
														new StringBuilder().append("Unable to load texture data for ").
															append(fileName).append(": ").
															append(e.getLocalizedMessage()).toString() );
												wasProblem.set(true);
												// Counted here because no copy task was submitted
												// for this image.
												numWrittenTextures.incrementAndGet();
											}
										}
									});
							// Attached to the original future, not to the thenAcceptAsync stage.
							// When loading fails the consumer never runs, so this handler is what
							// counts the image.
							futureImageData.exceptionally(t -> {
								// Handles a failure to load the image data.
								numWrittenTextures.incrementAndGet();
								
								CoreLogging.warning(null,
										new StringBuilder().
											append("Unable to load texture data for ").
											append(fileName).toString() );
								
								wasProblem.set(true);
								return null;
							});
						}
					}//for surfaces
				}//for textures

				if(numTextures == 0) {
					CoreLogging.userMessage(null, Level.WARNING, "No textures to export.");
					return Status.CANCEL_STATUS;
				}
					
				//wait for the images to arrive
				monitor.beginTask("Converting and writing textures", numTextures);
				// monitor.worked takes the change since the last poll: if the counter was 4 at the
				// last poll and is 7 now, worked(3) is reported.
				int numWritten = numWrittenTextures.get();
				int lastNumWritten = 0;
				while(numWritten != numTextures) {
					monitor.worked(numWritten - lastNumWritten);
					lastNumWritten = numWritten;
					monitor.setTaskName(currentTaskString.get());
	
					try {
						// Polls every 100 ms; an interruption only shortens one wait.
						Thread.sleep(100);
					} catch (InterruptedException e) {
					}
	
					numWritten = numWrittenTextures.get();
					if(monitor.isCanceled()) {
						monitor.setTaskName("Cancelling");
						// Leaves the loop while some images may still be uncounted.
						break;
					}
				}
	
				// shutdownNow drops queued copy tasks and interrupts the running one; the wait
				// below returns once that task has stopped.
				textureCopier.shutdownNow();
				try {
					textureCopier.awaitTermination(1, TimeUnit.DAYS);
				} catch (InterruptedException e) {
				}
	
				if(monitor.isCanceled()) {
					return Status.CANCEL_STATUS;
				}
				
				// Problems only produce a user warning; the job still returns OK.
				if(wasProblem.get()) {
					CoreLogging.userMessage(null, Level.WARNING,
							"There were some problems exporting textures. " +
							"See the console for more information.");
				}
				return Status.OK_STATUS;
			}
		};

		// schedule() returns at once, so the returned job may still be running when the caller
		// receives it.
		job.setUser(true);
		job.schedule();
		return job;
	}

	/**
	 * Copies the compositor's already written image file. A null file raises an Exception, which
	 * the copy task logs and flags as a problem.
	 */
	static void copyLoadedImageComposite(GlTextureCompositor imageProvider, File directory, String fileName) throws Exception {
		File tempPng = imageProvider.getImageDataFile();
		if(tempPng != null) {
			Path fromPath = Paths.get(tempPng.getAbsolutePath());
			Path toPath = Paths.get(directory.getAbsolutePath(), fileName);
			// REPLACE_EXISTING overwrites any file of the same name in the target directory.
			Files.copy(fromPath, toPath, StandardCopyOption.REPLACE_EXISTING);
			return;
		}

		throw new Exception("Unable to get image data.");
	}	
}
