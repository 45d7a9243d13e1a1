/*
 * Represents an EGL image in a trace state snapshot. It records the display it belongs to, the
 * client object it was made from, the optional context that object came from, and the target
 * constant. The midstream factory takes the parent, unique instance id and id from the builder and
 * the attachment. The short constructor passes no unique instance id, and both routes reach the
 * full constructor. getProperties lists the target name, the source context, the client object id
 * and the attribute list.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractEglImageAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * <p>
 * Image asset class in the MGD state model.
 * </p>
 */
public class EglImageAsset extends AbstractEglImageAsset {
    
    /**
     * Fixed serialization version; changing it stops instances serialized under the old value from
     * deserializing.
     */
    private static final long serialVersionUID = -3257372685972254731L;
    
    public static @NonNull EglImageAsset createForMidstreamTrace(@NonNull TraceStateSnapshotAssetBuilder builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall createdByFunction,
            @NonNull Pointer clientObjectID, @NonNull EglDisplayAsset parentDisplay,
            @Nullable EglContextAsset sourceContext, @NonNull AbstractConstantOrAliasSpecExtended target) {
        
        return new EglImageAsset(
            builder.getSnapshotAssetParent(), createdByFunction, UniqueInstanceId.createFor(assetAttachment),
            assetAttachment.getId(), parentDisplay, clientObjectID, sourceContext, target);
    }
    
    public EglImageAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, FunctionCall createdByFunction, long id,
            @NonNull EglDisplayAsset parentDisplay, @NonNull Pointer clientObjectID,
            @Nullable EglContextAsset sourceContext, @NonNull AbstractConstantOrAliasSpecExtended target) {
        // Uses the NO_UNIQUE_INSTANCE_ID marker for images that are not built from a midstream
        // attachment.
        this(snapshotAssetParent, createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, id, parentDisplay,
                clientObjectID, sourceContext, target);
    }
    
    public EglImageAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, FunctionCall createdByFunction,
            @NonNull UniqueInstanceId uniqueInstanceId, long id, @NonNull EglDisplayAsset parentDisplay,
            @NonNull Pointer clientObjectID, @Nullable EglContextAsset sourceContext,
            @NonNull AbstractConstantOrAliasSpecExtended target) {
        // The superclass takes the client object id before the parent display, the reverse of this
        // constructor's parameter order, so the two arguments must stay swapped here.
        super(snapshotAssetParent, createdByFunction, uniqueInstanceId, id, clientObjectID, parentDisplay, sourceContext,
                target);
    }
    
    @Override
    public @NonNull AssetPropertyContainer getProperties() {
        AssetPropertyContainer properties = new AssetPropertyContainer();
        
        properties.put("Target", ValueAssetProperty.create(NullUtils.neverNull(getTarget().getName())));
        
        EglContextAsset sourceContext = getSourceContext();
        // A null source context, which the constructors allow, is shown as NONE, so the row is
        // always present.
        properties.put("Client Object Source Context", sourceContext != null ? sourceContext : ValueAssetProperty.NONE);
        properties.put("Client Object ID", ValueAssetProperty.create(getClientObjectId().toString()));
        
        Map<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> attributeMap = getAttributesCollection();
        // Attributes become a nested container in which a key with no value is shown as 0.
        properties.put("Attributes", EglAttribAssetProcessor.attributesToProperties(attributeMap));
        
        return properties;
    }
}
