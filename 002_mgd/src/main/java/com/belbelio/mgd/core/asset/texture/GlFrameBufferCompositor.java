/*
 * Builds a framebuffer image by copying a captured full framebuffer and applying diff attachments
 * over it in insertion order, then converting the result to RGBA image data on a shared
 * single-thread executor. generateComposition queues at most one composition until the state
 * changes and hands out a progress future for it. setFullBuffer, addElement and removeElement call
 * resetImageData, which cancels that future and clears the flag, so the next request composes
 * again. getImageData blocks on the future and returns null on failure or cancellation.
 * setFullBufferInvalid makes later compositions fail with UnavailableImageComposition.
 */
package com.belbelio.mgd.core.asset.texture;

import com.belbelio.mgd.core.target.data.CompletableProgressFuture;
import com.belbelio.mgd.core.target.data.FramebufferAttachment;
import com.belbelio.mgd.core.target.data.FramebufferDiffAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.marshaller.TraceParseException;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.Dimension;
import com.belbelio.mgd.core.util.NamedThreadFactory;
import com.belbelio.mgd.core.util.image.IntegerTextureConverter;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class GlFrameBufferCompositor
	implements IGlImageProvider, IImageCompositor<FramebufferDiffAttachment>, Serializable
{
	private static final long serialVersionUID = 9067552101844448572L;
	
	/**
	 * Its name goes into image ids and conversion error messages.
	 */
	private final AbstractConstantOrAliasSpecExtended attachment;
	
	private final List<FramebufferDiffAttachment> framebufferDiffs;
	private FramebufferAttachment fullBuffer;
	private @NonNull CompletableProgressFuture<IImageData> futureImageData;
	/**
	 * While true, generateComposition returns the existing futureImageData instead of queuing
	 * another task.
	 */
	private boolean compositionAlreadyRequested;
	
	/**
	 * Non-null marks the full buffer as invalidated; resetImageData sets it back to null.
	 */
	private @Nullable FunctionCall invalidatesFramebufferFunctionCall;
	
	public GlFrameBufferCompositor(AbstractConstantOrAliasSpecExtended attachment)
	{
		this.attachment = attachment;

		this.framebufferDiffs = new CopyOnWriteArrayList<>();
		this.fullBuffer = null;
		this.futureImageData = new CompletableProgressFuture<>();
		this.compositionAlreadyRequested = false;
	}

	/**
	 * cancel(false) leaves a running task uninterrupted, but holders of the old future see it
	 * cancelled, and a new future replaces it.
	 */
	private synchronized void resetImageData()
	{
		futureImageData.cancel(false);
		futureImageData = new CompletableProgressFuture<>();
		compositionAlreadyRequested = false;
		invalidatesFramebufferFunctionCall = null;
	}
	
	public AbstractConstantOrAliasSpecExtended getAttachment() { return attachment; }

	private static final @NonNull String EMPTY_IMAGE_ID = "empty-image";
	private static final @NonNull ImageData EMPTY_IMAGE = new ImageData(EMPTY_IMAGE_ID, Dimension.ZERO, null, IImageData.CoordinateOrigin.TOP_LEFT);
	

	/**
	 * Takes the call index of the last diff, or else of the full buffer, or else -1 shown as
	 * "null"; e.g. last diff at call 42 on attachment "A" gives "framebufferData_42_A".
	 */
	private @NonNull String createImageUniqueId()
	{
		int index;
		if (framebufferDiffs.isEmpty())
			index = fullBuffer != null ? fullBuffer.getParentFunctionCall().getIndex() : -1;
		else
			index = framebufferDiffs.get(framebufferDiffs.size() - 1).getParentFunctionCall().getIndex();
		return "framebufferData_" + (index > -1 ? Integer.toString(index) : "null") + "_" + (attachment != null ? attachment.getName() : "null");
	}
	

	@Override
	public String getGlFormatDescription() { return fullBuffer != null ? fullBuffer.format.getName() : ""; }
	@Override
	public String getGlTypeDescription() { return fullBuffer != null ? fullBuffer.type.getName() : ""; }

	/**
	 * This executor service is used to create images in a non-blocking way.  They are created in a separate thread in the order
	 * they are queued up.
	 */
	private static final ExecutorService executorService = Executors.newSingleThreadExecutor(new NamedThreadFactory("GlFramebufferCapture"));

	@Override
	public CompletableProgressFuture<IImageData> requestImageData()
	{
		return generateComposition();
	}

	/**
	 * See {@link #requestImageData()} and {@link #getImageData()}
	 * @return an image whose data will be available some time in the future, or was already available.
	 */
	@Override
	public synchronized @NonNull CompletableProgressFuture<IImageData> generateComposition()
	{
		// Once a task is queued, repeat calls return the same future, even after it has completed,
		// until a reset clears the flag.
		if (!compositionAlreadyRequested)
		{
			futureImageData = new CompletableProgressFuture<>();
			
			// Need to create a copy to avoid any possible concurrent modification problems : we will access it only
			// from the other task thread, and want to avoid locking the futureImageData object.
			CompletableProgressFuture<IImageData> localFutureImageData = futureImageData;

			Runnable composition = new Runnable()
			{
				@Override
				public void run()
				{
					int workLoad = 0;
					// Whatever the exit path, the finally block tops progress up to workLoad; e.g.
					// a failure right after cloning with workLoad 25000 and progress 5000 adds
					// 20000, while the early return adds 0.
					try
					{
						ImageData imageData = EMPTY_IMAGE;
						// Checked when the task runs, not when it was queued, so an invalidation
						// set between the two is still seen.
						if (fullBuffer == null || invalidatesFramebufferFunctionCall != null)
						{
							localFutureImageData.completeExceptionally(new UnavailableImageComposition("No data available"));
							return;
						}
						
						final Dimension size = fullBuffer.size;
						// 1 work for cloning data, 1 work for each diff, and 1 work for conversion
						workLoad = size.getWidth() * size.getHeight() + (size.getWidth() * size.getHeight()) * framebufferDiffs.size();
						workLoad += size.getWidth() * size.getHeight(); 
						localFutureImageData.setTask("GlFrameBufferComposition task", workLoad);
						
						// Cloned so that applying diffs leaves the stored full buffer unchanged
						// for later compositions.
						byte[] data = fullBuffer.getData().clone();
						assert data != null;
						
						localFutureImageData.incProgress(size.getWidth() * size.getHeight());
						for (int i = 0; i < framebufferDiffs.size(); i++)
						{
							FramebufferDiffAttachment framebufferDiffAttachment = framebufferDiffs.get(i);
							assert framebufferDiffAttachment.size.equals(size);  // Eventually handle multiple sizes?
							
							// Each diff writes into the same array, so later diffs overwrite
							// earlier ones where they overlap.
							framebufferDiffAttachment.copyImageDataTo(data);
							localFutureImageData.incProgress(size.getWidth() * size.getHeight());
						}
						// A null result means the format and type pair could not be converted,
						// reported as UnsupportedImageComposition.
						IntegerTextureConverter.Result result = IntegerTextureConverter.convertOpenGLESTextureData(data, fullBuffer.size, fullBuffer.format, fullBuffer.type, IntegerTextureConverter.AlphaChannel.INLINE_ALPHA);
						localFutureImageData.incProgress(size.getWidth() * size.getHeight());
						if (result == null)
						{
							localFutureImageData.completeExceptionally(
								new UnsupportedImageComposition("Failed to convert framebuffer capture image composition to RGBA8 for "
								     + attachment.getName() + " (" + fullBuffer.format.getName() + ", " + fullBuffer.type.getName() + ")."));
							return;
						}
						else
						{
							imageData = new ImageData(createImageUniqueId(), new Dimension(result.getWidth(), result.getHeight()), result.getData(), IImageData.CoordinateOrigin.TOP_LEFT);
						}
						assert imageData != null;
						localFutureImageData.complete(imageData);
					}
					catch (OutOfMemoryError oome)
					{
						localFutureImageData.completeExceptionally(oome);
						CoreLogging.severe(null, oome, "OutOfMemoryError when generating composite image, try increasing the amount of memory MGD has available (see the Help for more information).");
					}
					catch (RuntimeException re)
					{
						localFutureImageData.completeExceptionally(re);
					}
					finally
					{
						// Consume uncounted task
						localFutureImageData.incProgress(workLoad - localFutureImageData.getProgress());
					}
				}
			};
			
			// Set under the method's lock before queuing, so concurrent callers cannot queue a
			// second task.
			compositionAlreadyRequested = true;
			executorService.execute(composition);
		}
		
		return futureImageData;
	}

	@Override
	public void addElement(FramebufferDiffAttachment element)
	{
		try
		{
			// A diff whose format or type differs from the full buffer is logged and not added.
			addFramebufferDiffAttachment(element);
		}
		catch (TraceParseException tpe)
		{
			CoreLogging.severe(null, tpe, null);
		}
	}

	private void addFramebufferDiffAttachment(FramebufferDiffAttachment element) throws TraceParseException
	{
		// Precondition: setFullBuffer must have been called, since the checks below read
		// fullBuffer's format and type.
		assert fullBuffer != null;
		if (!element.getFormat().equals(fullBuffer.format) || !element.getType().equals(fullBuffer.type))
		{
			throw new TraceParseException("Unsupported framebuffer diff. format and type are not the same as original image: (" +
			                              element.getFormat() + "/" + element.getType() + ") vs (" + fullBuffer.format + "/" + fullBuffer.type + ").");
		}
		else
		{
			// Reset comes first so any pending composition is cancelled and the next request
			// includes this diff.
			resetImageData();
			this.framebufferDiffs.add(element);
		}
	}

	@Override
	public void removeElement(@NonNull Function<FramebufferDiffAttachment, Boolean> hasToBeDeleted)
	{
		// Resets even when the predicate ends up matching nothing.
		resetImageData();
		ArrayList<FramebufferDiffAttachment> itemsToRemove = new ArrayList<>();
		for (FramebufferDiffAttachment buffer : framebufferDiffs)
		{
			if (hasToBeDeleted.apply(buffer))
			{
				itemsToRemove.add(buffer);
			}
		}
		
		// Matches are collected in a first pass and then removed with one removeAll call.
		this.framebufferDiffs.removeAll(itemsToRemove);
	}

	public synchronized void setFullBuffer(@NonNull FramebufferAttachment framebufferAttachment)
	{
		// A new full buffer replaces the base image, so all earlier diffs are dropped with it.
		resetImageData();
		
		if (!this.framebufferDiffs.isEmpty())
		{
			this.framebufferDiffs.clear();
		}
		this.fullBuffer = framebufferAttachment;
	}

	/** 
	 * See {@link #generateComposition()} and {@link #requestImageData()}.
	 * @return null if the image could not be created, or if the request was cancelled or interrupted.
	 */
	@Override
	public IImageData getImageData()
	{
		try
		{
			// Blocks until the executor finishes this task; a reset in the meantime cancels the
			// future and the method returns null.
			return requestImageData().get();
		}
		catch (ExecutionException ee)
		{
			// UnavailableImageComposition (no buffer, or an invalidated one) is expected and not
			// logged, though null is still returned.
			if (!(ee.getCause() instanceof UnavailableImageComposition))
			{
				CoreLogging.warning(null, ee, null);
			}
		}
		catch (CancellationException ce)
		{
			// Cancelled, return null
		}
		catch (InterruptedException ie)
		{
			CoreLogging.warning(null, ie, null);
		}
		return null;
	}

	@Override
	public @NonNull Dimension getSize()
	{
		// Dimension.ZERO until a full buffer has been set.
		return fullBuffer != null ? fullBuffer.size : Dimension.ZERO;
	}

	
	public void setFullBufferInvalid(FunctionCall parentFunctionCall)
	{
		// Does not reset the future, so only compositions that run after this call see the
		// invalidation.
		this.invalidatesFramebufferFunctionCall = parentFunctionCall;
	}
}
