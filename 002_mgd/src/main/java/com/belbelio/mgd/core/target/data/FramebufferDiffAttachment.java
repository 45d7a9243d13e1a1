/*
 * Parses a binary framebuffer diff and rebuilds image pixels from it. The constructor checks a
 * 32-byte little-endian header (identifier, width, height, bytes per pixel, block size, GLES 2
 * format and type constants, and 8 reserved bytes) and records where the block records begin.
 * process() attaches the diff to the framebuffer bound as the draw framebuffer in a trace
 * snapshot. For a frame not yet captured, it also marks that frame's first render pass as capture
 * enabled. copyImageDataTo() then walks the block records, each a 2-byte block index followed by
 * that block's packed pixel rows, and writes them into a full-image byte array.
 */
package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.asset.GlFramebufferAsset;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.marshaller.TraceParseException;
import com.belbelio.mgd.core.util.Dimension;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Opaque data attachment that includes information about the framebuffer diff.
 *
 * Data alignment:
 * 0-3                 Framebuffer diff. identifier: 'i','m','g','d';
 * 4:7                 Frame buffer width
 * 8:11                Frame buffer height
 * 12:13               bytesPerPixel
 * 14:15               Block size
 * 16:19               Constant for GLenum Format
 * 20:23               Constant for GLenum Type
 * 24:31               Reserved
 * 32:block size * 2   Block index (2 bytes) followed by block data
 * ...
 *
 */
public class FramebufferDiffAttachment extends AbstractByteDataFreeAttachment
{
    private static final long serialVersionUID = -2926925141134747260L;

    /**
     * The first four bytes of the data must match these exactly, or construction fails.
     */
    private static final byte[] IDENTIFIER = { 'i', 'm', 'g', 'd' };

    private final int bytesPerPixel;

    private final int blockSize;

    /**
     * Start of the first block record: 4+4+4+2+2+4+4+8 = 32 bytes into the data.
     */
    private final int imageDataOffset;

    public final Dimension size;

    private final @NonNull AbstractConstantOrAliasSpecExtended format;
    private final @NonNull AbstractConstantOrAliasSpecExtended type;
    private final @NonNull AbstractConstantOrAliasSpecExtended attachment;

    private final int multiviewViewId;

    public FramebufferDiffAttachment(
            final @NonNull AbstractConstantOrAliasSpecExtended attachment,
            final byte @NonNull [] data) throws TraceParseException
    {
        this(attachment, data, null);
    }
    public FramebufferDiffAttachment(
            final @NonNull AbstractConstantOrAliasSpecExtended attachment,
            final byte @NonNull [] data,
            final @Nullable Integer multiviewViewId) throws TraceParseException
    {
        super(data);

        this.attachment = attachment;
        // A null view id is stored as 0, so getViewId cannot tell an absent id from view 0.
        this.multiviewViewId = multiviewViewId != null ? multiviewViewId.intValue() : 0;

        // Checked before any header read, so the reads below cannot run past the end of a short
        // array.
        if(data.length < 32)
        {
            throw new TraceParseException("Framebuffer diff. should have at least 32 bytes for the header.");
        }

        ByteBuffer wrapped = ByteBuffer.wrap(data);
        wrapped.order(ByteOrder.LITTLE_ENDIAN);

        byte[] id = new byte[4];
        wrapped.get(id);
        if(Arrays.equals(IDENTIFIER, id) == false)
        {
            throw new TraceParseException("Unrecognized framebuffer diff. identifer: " + Arrays.toString(id) + ".");
        }

        final int width = wrapped.getInt();
        final int height = wrapped.getInt();

        this.size = new Dimension(width, height);
        if(size.isValid() == false)
        {
            throw new TraceParseException("Unsupported framebuffer diff. size: " + size + ".");
        }

        // Masking reads the short as unsigned, so 0xFFFF gives 65535 rather than -1, and only zero
        // fails the check.
        this.bytesPerPixel = wrapped.getShort() & 0xFFFF;
        if(bytesPerPixel <= 0)
        {
            throw new TraceParseException("Unsupported framebuffer diff. bytesPerPixel: " + this.bytesPerPixel + ".");
        }

        // Also read as unsigned; it is validated only after format and type are read, so the
        // header position keeps advancing in order.
        this.blockSize = wrapped.getShort() & 0xFFFF;

        // The int is widened to an unsigned long so that a value with the top bit set is not
        // negative when looked up in the GLES 2 constant table.
        this.format = KapiSpec.GLES_2.getConstantSpecByValue(NullUtils.neverNull(Long.valueOf(wrapped.getInt() & 0xFFFFFFFFL)));
        this.type = KapiSpec.GLES_2.getConstantSpecByValue(NullUtils.neverNull(Long.valueOf(wrapped.getInt() & 0xFFFFFFFFL)));

        byte[] padding = new byte[8];
        // The reserved bytes are read only to move the position to 32.
        wrapped.get(padding);

        // Validate
        if(blockSize <= 0)
        {
            throw new TraceParseException("Unsupported framebuffer diff. block size: " + this.blockSize + ".");
        }

        assert wrapped.position() == 32;
        this.imageDataOffset= wrapped.position();
    }

    @Override
    public void process(TraceStateSnapshot currentState )
    {
        final FunctionCall functionCall= getParentFunctionCall();

        GlFramebufferAsset framebufferAsset =
            GlFramebufferAsset.getBoundFramebufferAsset(currentState, KapiSpec.GLES_2.states.GL_DRAW_FRAMEBUFFER_BINDING);
        // Nothing is recorded if no draw framebuffer is bound or the attachment holds no data.
        if( (null != framebufferAsset) && !isEmpty() )
        {
            framebufferAsset.addFramebufferDiff(functionCall, this);

            // Mark the first render pass of a non-captured frame as capture enabled
            final Frame parentFrame= functionCall.getParentFrame();
            if ((null != parentFrame) && (!parentFrame.isCaptured()))
            {
                final FrameRenderPass frp= parentFrame.getFirstRenderPass();

                if (null != frp)
                {
                    // The replay flag follows the frame, while capture mode stays NONE.
                    final FramebufferFeature nFeature= new FramebufferFeature(FramebufferFeature.CaptureMode.NONE, true, parentFrame.isReplayed());

                    frp.setFramebufferFeature(nFeature);
                }
            }
        }
    }

    public void copyImageDataTo(final byte[] target)
    {
        // The target must hold the whole image: 100x50 pixels at 4 bytes per pixel needs 20000
        // bytes.
        assert target.length == size.getArea() * bytesPerPixel;
        byte[] bytes = getData();

        final long imgLineSize = (long) size.getWidth() * bytesPerPixel;
        // Ceiling division: width 100 with block size 32 gives (100+31)/32 = 4 blocks per row.
        final long horizontalBlocks = ((long) size.getWidth() + blockSize - 1) / blockSize;
        final long verticalBlocks = ((long) size.getHeight() + blockSize - 1) / blockSize;
        final long blockCount = horizontalBlocks * verticalBlocks;

        ByteBuffer wrapped = ByteBuffer.wrap(bytes);
        wrapped.order(ByteOrder.LITTLE_ENDIAN);

        int srcOffset = imageDataOffset;

        // Copy image data into target byte[]
        while(srcOffset < bytes.length)
        {
            // A single trailing byte cannot hold a block index, so copying stops there.
            if (bytes.length - srcOffset < 2)
            {
                return;
            }

            wrapped.position(srcOffset);
            final int blockId = (wrapped.getShort() & 0xFFFF);
            srcOffset = wrapped.position();

            // An out-of-range index ends the copy, and blocks already written stay in the target.
            if (blockId >= blockCount)
            {
                return;
            }

            // Block indices run row-major. With 4 blocks per row, id 5 gives y = (5/4)*32 = 32 and
            // x = (5%4)*32 = 32.
            final int y = (int) ((blockId / horizontalBlocks) * blockSize);
            final int x = (int) ((blockId % horizontalBlocks) * blockSize);

            final int remainingPixelsX = size.getWidth() - x;
            final int remainingPixelsY = size.getHeight() - y;

            // Block size in bytes sizes for partial blocks
            long imgOffset = ((long) y * size.getWidth() + x) * bytesPerPixel;
            // Edge blocks are clipped. At x = 96 in width 100, the block is min(32, 4) = 4 pixels
            // wide, so each of its rows in the data holds only 4*bytesPerPixel bytes.
            final int thisBlockWidth = Math.min(blockSize, remainingPixelsX);
            final int thisBlockHeight = Math.min(blockSize, remainingPixelsY);
            final long blockLineLength = (long) thisBlockWidth * bytesPerPixel;

            for(int j = 0; j < thisBlockHeight; j++)
            {
                // Truncated data or a target overrun ends the copy quietly instead of throwing,
                // and rows copied so far remain.
                if (srcOffset + blockLineLength > bytes.length || imgOffset + blockLineLength > target.length)
                {
                    return;
                }
                System.arraycopy(bytes, srcOffset, target, (int) imgOffset, (int) blockLineLength);
                srcOffset += (int) blockLineLength;
                // The target moves by a full image row, but the source moves only by the clipped
                // block row, because block rows are stored packed.
                imgOffset += imgLineSize;
            }
        }
    }

    public @NonNull AbstractConstantOrAliasSpecExtended getAttachment()
    {
        return attachment;
    }

    public @NonNull AbstractConstantOrAliasSpecExtended getFormat()
    {
        return format;
    }

    public @NonNull AbstractConstantOrAliasSpecExtended getType()
    {
        return type;
    }

    /**
     * Boxes the stored int, which is 0 when no view id was given.
     */
    public @NonNull Integer getMultiviewViewId()
    {
        return NullUtils.intValueOf(multiviewViewId);
    }
    /**
     * @return a ViewIndex value to be aware of but not to be treated as a traditional faceIndex
     */
    public int getViewId()
    {
        return multiviewViewId;
    }
}
