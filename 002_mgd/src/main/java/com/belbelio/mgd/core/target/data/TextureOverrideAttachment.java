package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.replay.texture.TextureOverride;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Attachment for holding texture override data.
 *
 */
public class TextureOverrideAttachment extends AbstractOverrideAttachment {

	/** The data */
	private final byte @NonNull [] data;

	/** The id of the texture. */
	private final long textureId;
	
	/**
	 * Create a new attachment.
	 *
	 * @param textureId the id of the texture
	 * @param data the data to override the texture.
	 */
	public TextureOverrideAttachment(final long textureId, final byte @NonNull [] data) {
		this.textureId = textureId;
		// The array is kept by reference; changes to it by the caller or by users of getData also
		// change the override data.
		this.data = data;
	}

	/**
	 * Get the data
	 *
	 * @return the data (never {@code null}).
	 */
	public byte @NonNull [] getData() {
		return data;
	}

	/**
	 * Get the texture id.
	 *
	 * @return the texture id.
	 */
	public long getTextureId() {
		return textureId;
	}

	@Override
	public TextureOverride process(@NonNull final TraceDataModel model) {
		// A new override object is created on each call, sharing this attachment's data array.
		return new TextureOverride(this.data, this.textureId);
	}
}
