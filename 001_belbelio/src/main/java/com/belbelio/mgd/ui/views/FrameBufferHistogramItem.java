/*
 * Presents a framebuffer entry as a histogram chart preview instead of a captured image. It reuses
 * the parent's id, attachments and capture mode, but supplies a fixed chart picture and no image
 * provider. Its headings depend on whether the capture mode is overdraw or shader map.
 */
package com.belbelio.mgd.ui.views;

import com.belbelio.mgd.core.asset.GlFramebufferAsset;
import com.belbelio.mgd.core.asset.texture.IGlImageProvider;
import com.belbelio.mgd.core.target.data.FramebufferFeature;

import javafx.scene.image.Image;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A frame buffer item that shows a histogram chart preview.
 */
public class FrameBufferHistogramItem extends FrameBufferItem
{
    /**
     * Loaded once when the class initialises and shared by every instance.
     */
    private static final Image chartImage = new Image(FrameBufferHistogramItem.class.getResourceAsStream("/resources/chart_preview.png"));

    public FrameBufferHistogramItem(@NonNull GlFramebufferAsset framebuffer)
    {
        super(framebuffer);
    }

    @Override
    public @NonNull String getHeadingText()
    {
        // Only the overdraw and shader map modes get a heading, and every other mode yields an
        // empty string.
        if (getCaptureMode() == FramebufferFeature.CaptureMode.OVERDRAW ||
                (getCaptureMode() == FramebufferFeature.CaptureMode.SHADER_MAP))
        {
            return "Histogram";
        }
        return "";
    }

    @Override
    public @NonNull String getSubHeadingText()
    {
        if (getCaptureMode() == FramebufferFeature.CaptureMode.OVERDRAW)
        {
            return "Overdraw";
        }
        if (getCaptureMode() == FramebufferFeature.CaptureMode.SHADER_MAP)
        {
            return "Shader map";
        }
        return "";
    }

    @Override
    public @Nullable IGlImageProvider getImageProvider()
    {
        return null;
    }

    @Override
    public Image getImage()
    {
        return chartImage;
    }

    /**
     * Always true, even though getImageProvider returns null, because the preview comes from
     * getImage.
     */
    @Override
    public boolean hasImageData()
    {
        return true;
    }

    @Override
    public boolean equals(Object o)
    {
        // We use instanceof but still use the super's too to make sure that the extra info is equal
        if (!(o instanceof FrameBufferHistogramItem))
        {
            return false;
        }
        // The parent check also requires the exact same class, so capture modes are never
        // compared.
        return super.equals(o);
    }

    public FramebufferFeature.@NonNull CaptureMode getFeature()
    {
        return getCaptureMode();
    }
}
