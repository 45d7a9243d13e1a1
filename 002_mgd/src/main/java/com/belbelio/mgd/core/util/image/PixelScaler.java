package com.belbelio.mgd.core.util.image;

/**
 * Helper class that preforms scaling of pixel information such that it will
 * exactly map to the domain [0,255].
 *
 */
public class PixelScaler {
	
	static interface IPixelScaler
	{
		byte[] scalePixel(long[] channelData);
	}
    
    private static final IPixelScaler BYTECAST_CHANNEL_SCALER = new IPixelScaler() {
		@Override
		public byte[] scalePixel(long[] channelData) {
			// Each channel keeps only its low 8 bits, so this is only correct when every channel
			// already lies in [0,255].
			byte r = (byte) channelData[0];
			byte g = (byte) channelData[1];
			byte b = (byte) channelData[2];
			byte a = (byte) channelData[3];
			return new byte[]{r,g,b,a};
		}
	};
    
    /**
     * Implementation of IPixelScaler for scaling channels using their individual dynamic range.
     */
    private static class PerChannelScaler implements IPixelScaler
    {    	
    	private static enum Mode
    	{
    		RETAIN_ALL_CHANNELS,
    		THROW_AWAY_CHANNEL_IF_ALPHA_IS_ZERO
    	}
    	
    	private final long[] channelMin;
    	private final double[] channelScale;    	
    	private final boolean[] useZeroRangeValue;    	
    	private final byte[] zeroRangeValue;
    	private final boolean throwAwayColoursIfAlphaIsZero;
    	
    	public PerChannelScaler(long[] channelMin, long[] channelMax, Mode scalerMode)
    	{
    		this.channelMin = channelMin;
    		this.throwAwayColoursIfAlphaIsZero = scalerMode == Mode.THROW_AWAY_CHANNEL_IF_ALPHA_IS_ZERO;    		
    		
    		channelScale = new double[4];
    		useZeroRangeValue = new boolean[4];
    		zeroRangeValue = new byte[4];
    		for(int i = 0; i < 4; i++)
        	{
        		long channelRange = channelMax[i] - channelMin[i];
        		if(channelRange == 0)
        		{        			
        			//scaling a channel with min==max would result in a divide-by-zero, so we stop that from happening by defining a fallback rule:
        			//    * use the maximum value if the channel is non-zero
        			//    * throw the channel away if it is zero
        			channelScale[i] = 1.0;
        			useZeroRangeValue[i] = true;        			
        		}
        		else
        		{
        			//regular scaling behaviour if the min is not equal to the max:
        			channelScale[i] 	 = (255.0 / (double)channelRange);
        			useZeroRangeValue[i] = false;
        		}
        		
        		// Zero-range channels map to 255 when their minimum is non-zero and to 0
        		// otherwise, so a constant channel of 7 becomes 255 and a constant channel of 0
        		// stays 0.
        		zeroRangeValue[i] = (byte)(channelMin[i] != 0 ? 255 : 0);
        	}
    	}
    	
		@Override
		public byte[] scalePixel(long[] channelData) 
		{
			// Values outside [min,max] are not clamped; the later byte cast wraps them, so a value
			// of 256 ends up as 0.
			int rl = (int)((channelData[0] - channelMin[0]) * channelScale[0]);
			int gl = (int)((channelData[1] - channelMin[1]) * channelScale[1]);
			int bl = (int)((channelData[2] - channelMin[2]) * channelScale[2]);
			int al = (int)((channelData[3] - channelMin[3]) * channelScale[3]);
			
			// The fallback replaces the scaled value only after scaling, so the 1.0 scale set for
			// zero-range channels never reaches the output.
			rl = useZeroRangeValue[0] ? zeroRangeValue[0] : rl;
			gl = useZeroRangeValue[1] ? zeroRangeValue[1] : gl;
			bl = useZeroRangeValue[2] ? zeroRangeValue[2] : bl;
			al = useZeroRangeValue[3] ? zeroRangeValue[3] : al;
			
			//Generate multipliers (colour information is thrown away if alpha is zero and the mode requests it)
			int rm = channelData[0] == 0 ? 0 : 1;
			int gm = channelData[1] == 0 ? 0 : 1;
			int bm = channelData[2] == 0 ? 0 : 1;
			// Alpha itself is never zeroed by this multiplier; only the colour channels are.
			int am = channelData[3] == 0 && throwAwayColoursIfAlphaIsZero ? 0 : 1;
			
			byte r = (byte)(rl * rm * am);
			byte g = (byte)(gl * gm * am);
			byte b = (byte)(bl * bm * am);
			// Values of 128 to 255 become negative Java bytes; readers must treat the result as
			// unsigned.
			byte a = (byte)(al);
			return new byte[]{r,g,b,a};
		}
    }
    
    public static enum RangeMode
    {
    	NO_DYNAMIC_RANGE,
    	/**
    	 * Scale the pictures in such a way that channel information will be scaled
    	 * using the dynamic range of each channel.  In this mode, if the image has alpha,
    	 * the colour information of pixels whose alpha is zero will be discarded.
    	 */
    	PER_CHANNEL_DYNAMIC_RANGE,
    	/**
    	 * Scale the pictures in such a way that channel information will be scaled
    	 * using the dynamic range of each channel.  In this mode, the colour information
    	 * will be retained even if alpha is zero.
    	 */
    	PER_CHANNEL_DYNAMIC_RANGE_RETAIN_ALL_CHANNELS,
    	/**
    	 * Scale the pictures in such a way that channel information will be scaled
    	 * using the dynamic range of each channel.  In this mode, alpha is scaled
    	 * using the full alpha range of the pixel reader.
    	 */
    	PER_CHANNEL_DYNAMIC_RANGE_RETAIN_ALL_CHANNELS_DONT_SCALE_ALPHA
    }
    
    
    /**
     * The channelMin and channelMax arrays need at least four entries in R, G, B, A order and are
     * kept by reference, not copied.
     */
    static IPixelScaler getPixelScaler(RangeMode rangeMode, PixelReader.IPixelReader pixelReader, long[] channelMin, long[] channelMax)
    {
    	switch(rangeMode)
    	{
    		case NO_DYNAMIC_RANGE:
    			if(pixelReader.isByteRanged())
    			{
    				//no range, but the image is byte ranged, so we can just bytecast each channel
    				return BYTECAST_CHANNEL_SCALER;
    			}
    			else
    			{
    				//scale using the full range of the pixel format
    				return new PerChannelScaler(new long[]{pixelReader.getRMin(), pixelReader.getGMin(), pixelReader.getBMin(), pixelReader.getAMin()},
    										    new long[]{pixelReader.getRMax(), pixelReader.getGMax(), pixelReader.getBMax(), pixelReader.getAMax()},
    										    PerChannelScaler.Mode.RETAIN_ALL_CHANNELS);
    			}    			
    		case PER_CHANNEL_DYNAMIC_RANGE:
    			// Colours are only discarded for zero alpha when the reader reports an alpha
    			// channel; without one, a zero alpha value must not blank the pixel.
    			PerChannelScaler.Mode scalerMode = pixelReader.hasAlpha() ? PerChannelScaler.Mode.THROW_AWAY_CHANNEL_IF_ALPHA_IS_ZERO : PerChannelScaler.Mode.RETAIN_ALL_CHANNELS;
    			return new PerChannelScaler(channelMin, channelMax, scalerMode);
    		case PER_CHANNEL_DYNAMIC_RANGE_RETAIN_ALL_CHANNELS:
    			return new PerChannelScaler(channelMin, channelMax, PerChannelScaler.Mode.RETAIN_ALL_CHANNELS);
    		case PER_CHANNEL_DYNAMIC_RANGE_RETAIN_ALL_CHANNELS_DONT_SCALE_ALPHA:
    			// Colour channels use the image's own range while alpha uses the reader's full
    			// alpha range, so a fully opaque image is not stretched.
    			return new PerChannelScaler(new long[]{channelMin[0], channelMin[1], channelMin[2], pixelReader.getAMin()}, 
    										new long[]{channelMax[0], channelMax[1], channelMax[2], pixelReader.getAMax()}, 
    										PerChannelScaler.Mode.RETAIN_ALL_CHANNELS);
    	}
    	// Only reached if a new RangeMode constant is added without a matching case.
    	throw new AssertionError("unhandled case in getPixelScaler");
    }
}
