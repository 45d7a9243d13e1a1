/*
 * Describes one framebuffer entry as a view shows it: its identity as an id and an asset, two
 * lines of heading text, optional image sources with a flag telling whether image data exists, how
 * alpha is treated, and the capture mode used.
 */
package com.belbelio.mgd.ui.views;

import com.belbelio.mgd.core.asset.GlFramebufferAsset;
import com.belbelio.mgd.core.asset.texture.IGlImageProvider;
import com.belbelio.mgd.core.target.data.FramebufferFeature;

import javafx.scene.image.Image;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public interface IFrameBufferItem
{

	public abstract int getFrameBufferId ();

	public abstract @NonNull GlFramebufferAsset getFrameBuffer ();

	public abstract @NonNull String getHeadingText();

	public abstract @NonNull String getSubHeadingText();

	public abstract @Nullable IGlImageProvider getImageProvider ();

	public abstract @Nullable Image getImage ();
	
	public abstract boolean isAlphaValueOpacity();

	public abstract boolean hasImageData ();
	
	public abstract FramebufferFeature.@NonNull CaptureMode getCaptureMode ();
}
