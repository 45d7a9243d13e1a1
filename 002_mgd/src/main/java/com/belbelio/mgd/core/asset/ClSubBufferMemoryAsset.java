/*
 * Models an OpenCL sub-buffer as a window onto its parent memory object, given by a region with an
 * origin and size. It keeps no data of its own: reads slice the parent's rebuilt contents at the
 * region. Attachments written to the sub-buffer are shifted by the region origin and added to the
 * parent's history instead. Its memory and buffer sizes both come from the region size.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.IBufferUsage;
import com.belbelio.mgd.core.asset.objects.gen.AbstractClSubBufferMemoryAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.kapi.spec.CL;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.ClMemoryRegionAttachment;
import com.belbelio.mgd.core.target.data.EmulatedClMemoryRegionAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.IMemoryRegionAttachment;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class ClSubBufferMemoryAsset extends AbstractClSubBufferMemoryAsset implements IBufferItem {

    private static final long serialVersionUID = -8099265315972425495L;

    /**
     * will always be non-null
     */
    private final @NonNull String labelText;

    public ClSubBufferMemoryAsset(final @NonNull ISnapshotAssetParent snapshotAssetParent,
            final FunctionCall createdByFunction,
            final long  id,
            final @NonNull ClContextAsset context,
            final @NonNull Bitfield flags,
            final CL.Structs.@NonNull ClBufferRegionStruct bufferRegion,
            final @NonNull ClMemoryAsset parentBufferAsset) {
        super(snapshotAssetParent, createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID , id, context, flags, bufferRegion, parentBufferAsset);

        // Example: id 26 gives "SubBuffer 0x1a".
        this.labelText = "SubBuffer 0x" +Long.toHexString(getId());
    }

    @Override
    public @NonNull String getLabelText() {
        return labelText;
    }

    public Long getSize() {
        return getBufferRegion().getSize();
    }

    @Override
    public int getSizeOfMemory() {
        final Long  size = getSize();
        return (size == null) ? 0 : size.intValue();
    }

    @Override
    public @NonNull AssetPropertyContainer getProperties() {
        final AssetPropertyContainer  properties = new AssetPropertyContainer();
        // The parent asset itself is stored as the Parent property, not a text value.
        properties.put("Parent", getParentBufferAsset());
        properties.put("Size", ValueAssetProperty.create(getSize() + " bytes"));
        return properties;
    }

    @Override
    public long getSizeOfBuffer() {
        return getSizeOfMemory();
    }

    @Override
    public @NonNull IBufferUsage getBufferUsage() {
        return new IBufferUsage() {

            @Override
            public String getLabelText() {
                return "CL_SUBBUFFER";
            }
        };
    }

    @Override
    public byte @Nullable [] getDataForBuffer() {
        // Converts origin and size to int and reads that slice of the parent's current contents,
        // so the whole parent is rebuilt on every call.
        return getParentBufferAsset().getDataForRegion(getBufferRegion().getOrigin().intValue(), getBufferRegion().getSize().intValue());
    }

    @Override
    public void addDataAttachment(final @NonNull IMemoryRegionAttachment att) {
        // Attachment offsets are relative to the sub-buffer, so each known type is rebuilt with
        // the region origin added. For example, origin 64 and offset 16 give parent offset 80.
        // Nothing is stored on the sub-buffer itself.
        IMemoryRegionAttachment attachmentForParent = null;
        if (att instanceof ClMemoryRegionAttachment ) {
            // We need to add the sub-buffer offset and then add the new region to the 'parent'
            attachmentForParent = new ClMemoryRegionAttachment(att.getOffset() + getBufferRegion().getOrigin(), ((ClMemoryRegionAttachment)att).getRawAttachment());
        } else if (att instanceof EmulatedClMemoryRegionAttachment) {
            final EmulatedClMemoryRegionAttachment  emuAtt = (EmulatedClMemoryRegionAttachment)att;
            attachmentForParent = new EmulatedClMemoryRegionAttachment(emuAtt.getOffset() + getBufferRegion().getOrigin(),
                                                               emuAtt.getSourceOffset(), emuAtt.getSize(), emuAtt.getParent());
        } else {
            // An unknown attachment type trips the assert; with assertions disabled,
            // attachmentForParent stays null and the attachment is dropped.
            assert false : String.format("Unrecognised memory attachment: %s", att);
        }
        if (attachmentForParent != null) {
            getParentBufferAsset().addDataAttachment(attachmentForParent);
        }
    }

    @Override
    public byte @NonNull [] getCurrentDataContents() {
        final byte[] returnVal = getDataForBuffer();
        // Falls back to a zero-filled array of the region size when no data is returned.
        return (returnVal == null) ? new byte[getSize().intValue()] : returnVal;
    }

    @Override
    public @NonNull ClMemoryType getMemoryType() {
        return ClMemoryType.BUFFER;
    }
}
