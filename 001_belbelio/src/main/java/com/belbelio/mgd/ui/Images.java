/*
 * Holds SWT images as static fields, each read from the classpath by load() when the class is
 * initialised. Every image therefore exists for the rest of the run and is shared by all its
 * users.
 */
package com.belbelio.mgd.ui;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

/**
 * Shared SWT images (for shells and editor titles), loaded once when the class is first used, on
 * the UI thread. The JavaFX images are in {@link FXImages}.
 */
public class Images {

	/** Window icons, smallest first */
	public static final Image[] MGD_ICONS = new Image[] {
		load("/resources/mgd/mgd_icon_16.png"),
		load("/resources/mgd/mgd_icon_32.png"),
		load("/resources/mgd/mgd_icon_48.png"),
	};

	// Shader and kernel editors (the same files as FXImages)
	public static final Image SHADER_VERTEX = load("/resources/famfamfam/page_white_vector.png");
	public static final Image SHADER_FRAGMENT = load("/resources/famfamfam/page_white_paintbrush.png");
	public static final Image SHADER_COMPUTE = load("/resources/famfamfam/page_white_gear.png");
	/**
	 * The same Image instance as SHADER_COMPUTE, not a second copy.
	 */
	public static final Image KERNEL_COMPUTE = SHADER_COMPUTE;
	public static final Image SHADER_GEOMETRY = load("/resources/famfamfam/page_white_vector.png");
	public static final Image SHADER_TESS_CONTROL = load("/resources/famfamfam/customized/page_white_shape_handles_tess_control.png");
	public static final Image SHADER_TESS_EVALUATION = load("/resources/famfamfam/customized/page_white_shape_handles_tess_eval.png");

	private static Image load(String path) {
		// Each path starts with '/', so it is resolved from the classpath root and not from this
		// class's package.
		return ImageDescriptor.createFromFile(Images.class, path).createImage();
	}
}
