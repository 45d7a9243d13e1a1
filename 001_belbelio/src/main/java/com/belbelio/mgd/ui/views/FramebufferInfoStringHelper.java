package com.belbelio.mgd.ui.views;

import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.GlShaderAsset;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.FramebufferFeature;
import com.belbelio.mgd.core.util.image.PixelReader;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Helper methods for retrieving information on a framebuffer.
 */
public class FramebufferInfoStringHelper {

	/**
	 * Not final, but the label below is computed once at class load, so changing this later leaves
	 * the label stale.
	 */
	public static int SATURATION_OVERDRAW_FACTOR = 10;
	/**
	 * With a factor of 10 the label is ">10x".
	 */
	public static final String SATURATION_OVERDRAW_FACTOR_LABEL = ">" + SATURATION_OVERDRAW_FACTOR + "x"; //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * Gets the pixel information for a given pixel.
	 *
	 * @param currentAttachment the attachment displayed
	 * @param x x-coordinate of the pixel
	 * @param y y-coordinate of the pixel
	 * @param rgba An array of 4 longs representing R, G, B and A values, respectively
	 * @param pixelReader The {@link PixelReader.IPixelReader} to retrieve the pixel information
	 * @param frameCaptureMode frame capture mode used.
	 * @param selectedFragmentShaders list of currently selected shaders
	 * @return Pixel information as a string
	 */
	public static String getPixelInformationString(final AbstractConstantOrAliasSpecExtended currentAttachment,
			final int x, final int y, final long[] rgba,
			final PixelReader.IPixelReader pixelReader,
			final FramebufferFeature.@Nullable CaptureMode frameCaptureMode,
			final List<@NonNull GlShaderAsset> selectedFragmentShaders) {
		final String coordString = "(" + x + "," + y + ") "; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// Without a capture mode only the coordinates are shown, e.g. "(3,7) ".
		if (frameCaptureMode == null) {
			return coordString;
		}

		final StringBuilder infoStringBuilder = new StringBuilder(coordString);
		switch (frameCaptureMode) {
		case OVERDRAW:
			final String numOverdraws = getOverdrawFactor(rgba);
			infoStringBuilder.append(numOverdraws).append(" Overdraw"); //$NON-NLS-1$
			break;

		case SHADER_MAP:
			// Pure black pixels are not attributed to any shader.
			if (rgba[0] == 0 && rgba[1] == 0 && rgba[2] == 0) {
				break;
			}
			if (selectedFragmentShaders == null) {
				break;
			}
			// Picks the shader whose linked program colour is nearest by Manhattan RGB distance;
			// e.g. colour (10,20,30) against pixel (12,18,30) gives 4. Ties keep the first one
			// found.
			int minDistance = Integer.MAX_VALUE;
			GlShaderAsset selectedShader = null;
			for (final GlShaderAsset fragmentShader : selectedFragmentShaders) {
				for (final GlProgramAsset program : fragmentShader.getLinkedToProgramList()) {
					final int[] shaderColor = program.getColor().getColorAsInt();
					final int distance = (int) (Math.abs(shaderColor[0] - rgba[0]) + Math.abs(shaderColor[1] - rgba[1])
						+ Math.abs(shaderColor[2] - rgba[2]));
					if (distance < minDistance) {
						minDistance = distance;
						selectedShader = fragmentShader;
					}
				}
			}
			if (selectedShader == null) {
				break;
			}
			infoStringBuilder.append("Fragment Shader ").append(selectedShader.getId()); //$NON-NLS-1$
			break;

		default:
			final String rgbString = getRGBAInfoForAttachment(rgba, currentAttachment,
				pixelReader);
			infoStringBuilder.append(rgbString);
			break;
		}

		return infoStringBuilder.toString();
	}

	/**
	 * Gets the overdraw factor from the pixel information.
	 *
	 * @param rgba An array of 4 longs representing R, G, B and A values, respectively
	 * @return overdraw factor string
	 */
	public static String getOverdrawFactor(final long[] rgba) {
		// The overdraw count is read from the green channel
		final long green = rgba[1];

		// Values above 250 count as saturated instead of being scaled.
		if (green > 250) {
			return SATURATION_OVERDRAW_FACTOR_LABEL;
		}

		// Green is scaled so 255 maps to the factor: with 10, 255/10 = 25.5, so green 128 gives
		// round(5.02) = "5x".
		return String.format("%dx", Integer.valueOf((int) Math.round(green / (255.0 / SATURATION_OVERDRAW_FACTOR)))); //$NON-NLS-1$
	}

	/**
	 * Gets the pixel information string for the attachment in a frame-buffer
	 *
	 * @param rgba An array of 4 longs representing R, G, B and A values, respectively
	 * @param currentAttachment the currently displayed attachment
	 * @param pixelReader The {@link PixelReader.IPixelReader} to retrieve the pixel information
	 * @return A string containing the extracted information
	 */
	public static String getRGBAInfoForAttachment(final long[] rgba,
			final AbstractConstantOrAliasSpecExtended currentAttachment,
			final PixelReader.IPixelReader pixelReader) {
		final StringBuilder rgbBuilder = new StringBuilder();
		if (currentAttachment.equals(KapiSpec.GLES.constants.GL_DEPTH_ATTACHMENT)) {
			// Positive depth values are held in the red channel and negative
			// ones in the blue channel. A zero alpha denotes an empty pixel.
			assert pixelReader != null;
			final double divisorR = pixelReader.getRMax();
			final double divisorB = pixelReader.getBMax();
			// A zero alpha means an empty pixel, so nothing is appended.
			if (rgba[3] > 0) {
				if (rgba[0] > 0) {
					assert (rgba[2] == 0);
					rgbBuilder.append(String.format("[%.8f] ", Double.valueOf(rgba[0] / divisorR))); //$NON-NLS-1$
				} else if (rgba[2] > 0) {
					assert (rgba[0] == 0);
					rgbBuilder.append(String.format("[%.8f] ", Double.valueOf(-rgba[2] / divisorB))); //$NON-NLS-1$
				} else {
					rgbBuilder.append("[0.0] ");
				}
			}
		} else if (currentAttachment.equals(KapiSpec.GLES.constants.GL_STENCIL_ATTACHMENT)) {
			// The stencil value is held in the lowest 8 bits of the red channel
			final String hex = Integer.toHexString((int) (rgba[0] & 0xFFL));
			// Pads to two hex digits, e.g. stencil 5 gives "[0x05] ".
			rgbBuilder.append(String.format("[0x%s%s] ", hex.length() == 1 ? String.valueOf('0') : "", hex)); //$NON-NLS-1$
		} else {
			assert pixelReader != null;
			rgbBuilder.append('[').append(rgba[0]).append(", ").append(rgba[1]).append(", ").append(rgba[2]).append(", "); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			// Without alpha the fourth slot stays blank, e.g. "[1, 2, 3, ] ".
			if (pixelReader.hasAlpha()) {
				rgbBuilder.append(rgba[3]);
			}
			rgbBuilder.append("] "); //$NON-NLS-1$
		}

		return rgbBuilder.toString();
	}

}
