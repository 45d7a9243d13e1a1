/*
 * Models one uniform buffer binding point in a trace state snapshot: which buffer is bound and
 * over what offset and length. Instances come from the midstream factory or the constructor.
 * setBufferBinding records a new binding together with the function call that made it. The label,
 * the property list and hasProperties each branch on whether a buffer is bound.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractGlUniformBindingPointAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;

public class GlUniformBindingPointAsset extends AbstractGlUniformBindingPointAsset {
    private static final long serialVersionUID = -350643369551523078L;

    /**
     * Builds the asset for a midstream trace item, taking the snapshot parent from the builder and
     * the id from the attachment.
     */
    public static @NonNull GlUniformBindingPointAsset createForMidstreamTrace(
            final @NonNull TraceStateSnapshotAssetBuilder builder, final @NonNull MidstreamAssetItem assetAttachment,
            final @NonNull FunctionCall createdByFunction) {
        return new GlUniformBindingPointAsset(builder.getSnapshotAssetParent(), createdByFunction,
                assetAttachment.getId());
    }

    public GlUniformBindingPointAsset(final @NonNull ISnapshotAssetParent snapshotAssetParent,
            @NonNull FunctionCall createdByFunction, long id) {
        super(snapshotAssetParent, createdByFunction, id);
    }

    @Override
    public @NonNull String getLabelText() {
        GlBufferAsset buffer = getBuffer();

        if (buffer == null) {
            // Example: id 3 with no buffer gives "3 : <not bound>". Id 3 bound to buffer 7 with
            // offset 256 and length 64 gives "3 : 7 {offset=0x100, length=0x40}".
            return NullUtils.neverNull(String.format("%d : <not bound>", getId()));
        } else {
            return NullUtils.neverNull(String.format("%d : %s {offset=0x%s, length=0x%s}", getId(), buffer.getId(),
                    Long.toHexString(getOffset()), Long.toHexString(getLength())));
        }
    }

    /**
     * The assertions run only when assertions are enabled. They require the offset, the length and
     * their sum to stay within 0..Integer.MAX_VALUE; for example, offset 0x7FFFFFF0 plus length
     * 0x20 fails the third check. The call is recorded as the last modifier before buffer, offset
     * and length are replaced.
     */
    public void setBufferBinding(@NonNull FunctionCall functionCall, GlBufferAsset buffer, long offset,
            long length) {
        assert offset >= 0L && offset <= Integer.MAX_VALUE;
        assert length >= 0L && length <= Integer.MAX_VALUE;
        assert (offset + length) >= 0L && (offset + length) <= Integer.MAX_VALUE;

        setPreviousModificationFunction(functionCall);
        setBuffer(buffer);
        setOffset(offset);
        setLength(length);
    }

    @Override
    public @NonNull AssetPropertyContainer getProperties() {
        AssetPropertyContainer properties = new AssetPropertyContainer();
        GlBufferAsset buffer = getBuffer();
        properties.put("Bound Buffer", (buffer != null) ? buffer : ValueAssetProperty.NONE);
        // The offset is shown in hex without a 0x prefix, while the length stays decimal.
        properties.put("Offset", ValueAssetProperty.create(NullUtils.neverNull(Long.toHexString(getOffset()))));
        properties.put("Length", ValueAssetProperty.create(NullUtils.stringValueOf(getLength())));
        return properties;
    }

    @Override
    public boolean hasProperties() {
        // Only a bound buffer makes the point report properties; a non-zero offset or length alone
        // does not.
        if (getBuffer() != null)
            return true;

        return false;
    }
}
