package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.kapi.ISerializationProxy;

import org.eclipse.jdt.annotation.Nullable;

/**
 * Trace attachment for raw texture data.
 */
public class TextureArgAttachment extends AbstractByteDataArgumentAttachment {

	/**
	 * Serialization proxy which stores only the raw texture data of a
	 * {@link TextureArgAttachment}. Used by {@link TextureArgAttachment#writeReplace()}
	 * when raw texture data serialization is enabled.
	 */
	private static class RawDataSerializationProxy implements ISerializationProxy {

		private static final long serialVersionUID = -7966743600768060794L;

		/** The data for the texture */
		private final byte @Nullable[] data;

		/**
		 * Create a proxy.
		 * 
		 * @param data data for the attachment
		 */
		RawDataSerializationProxy(final byte @Nullable[] data) {
			super();
			this.data = data;
		}

		/**
		 * Deserialising the proxy rebuilds the attachment with the flag still set, so writing it
		 * again uses the proxy too.
		 */
		@Override
		public Object readResolve() {
			/*
			 * Return a new attachment instance with the deserialised data, keeping
			 * the raw serialization flag set.
			 */
			return new TextureArgAttachment(data, true);
		}
	}
	
	private static final long serialVersionUID = -1662819147134127959L;

	/** If the raw texture data should be serialized through a proxy. */
	private final boolean serializeRawTextureData;

	/**
	 * Create a new attachment
	 *
	 * @param data A byte array containing the raw data blob (can be {@code null})
	 */
	public TextureArgAttachment(final byte @Nullable[] data) {		
		this(data, false);
	}
	
	/**
	 * Create a new attachment with the given data and the choice of serializing the raw data through a proxy.
	 * @param data - A byte array containing the raw data blob (can be {@code null})
	 * @param serializeRawTextureData - A flag to indicate whether the raw data should be serialized through a proxy.
	 */
	public TextureArgAttachment(final byte @Nullable[] data, final boolean serializeRawTextureData) {
		super(data);
		this.serializeRawTextureData = serializeRawTextureData;
	}

	@Override
	public Object writeReplace() {

		// With the flag set, only the byte data is written and other superclass state is dropped;
		// without it, the superclass replacement is used.
		if (serializeRawTextureData) {
			final byte @Nullable[] data = getData();
			// Null data is allowed and gives an attachment with null data on read.
			return new RawDataSerializationProxy(data);
		} else {
			return super.writeReplace();
		}
	}
}
