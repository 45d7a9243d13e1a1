/*
 * Wraps a captured screenshot's pixel data as an image attachment. Processing it records it as the
 * screenshot of the frame that owns its function call, and it serves its bytes as image data on
 * request.
 */
package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.asset.texture.IImageData;
import com.belbelio.mgd.core.asset.texture.IImageProvider;
import com.belbelio.mgd.core.asset.texture.ImageData;
import com.belbelio.mgd.core.util.Dimension;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;

/**
 * The screenshot image attachment.
 */
public class ScreenshotAttachment extends ImageAttachment implements IImageProvider
{
    /** Automatically generated ID. */
    private static final long serialVersionUID = 1612017060076812994L;

    /**
     * The object constructor.
     *
     * @param format       - the format of the screenshot.
     * @param type         - the type of the screenshot.
     * @param size         - the screenshot size.
     * @param data         - the screenshot data.
     */
    public ScreenshotAttachment ( final @NonNull AbstractConstantOrAliasSpecExtended format,
                                  final @NonNull AbstractConstantOrAliasSpecExtended type,
                                  final @NonNull Dimension size,
                                  final byte @NonNull [] data )
    {
        super (format, type, size, data);
    }

    @Override
    public void process ( final TraceStateSnapshot currentState )
    {
        final FunctionCall functionCall = this.getParentFunctionCall ();
        // The parent function call must belong to a frame, since that frame's screenshot is
        // replaced with this attachment.
        NullUtils.neverNull(functionCall.getParentFrame ()).setScreenshot (this);
    }

    @Override
    public IImageData getImageData ()
    {
        // Each call builds a new ImageData named "screenshot_" plus the data hash, so screenshots
        // with the same bytes get the same name; rows start at the top-left.
        return new ImageData (new StringBuilder("screenshot_").append(this.getDataHash()).toString(),
                              this.size,
                              this.getData(),
                              IImageData.CoordinateOrigin.TOP_LEFT);
    }

    @Override
    public @NonNull CompletableProgressFuture<IImageData> requestImageData ()
    {
        // The data is already in memory, so the future is completed before it is returned and
        // callers never wait on it.
        CompletableProgressFuture<IImageData> futureImageData = new CompletableProgressFuture<IImageData>();
        futureImageData.complete(this.getImageData());
        return futureImageData;
    }
}
