package com.belbelio.mgd.core.asset.texture;

import com.belbelio.mgd.core.target.data.CompletableProgressFuture;

import org.eclipse.jdt.annotation.NonNull;

/**
 * The blocking getImageData and the async requestImageData describe the same image;
 * implementations may build one from the other.
 */
public interface IImageProvider {

    /**
     * Request image data. Generation of the image may be expensive, but by placing this method on a future control, the
     * generation can happen asynchronously and the result can be retrieved with a callback.
     *
     * @return future which will contain all the image data
     */
    @NonNull
    CompletableProgressFuture<IImageData> requestImageData();

    /**
     * Get image data. This method blocks the current thread until the data is created.
     *
     * @return the data corresponding to the image generated
     */
    IImageData getImageData();
}
