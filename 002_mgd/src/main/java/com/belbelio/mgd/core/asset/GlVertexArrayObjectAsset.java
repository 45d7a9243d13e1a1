/*
 * Models a vertex array object in a trace state snapshot and owns its vertex attributes and vertex
 * buffer bindings in two maps keyed by id. Static helpers find the VAO in the snapshot's VAO
 * table, either by an explicit id or by the value of GL_VERTEX_ARRAY_BINDING.
 * getVertexAttributeAssetById creates attributes lazily with defaults and ties each one to the
 * buffer binding of the same index. Midstream rebuilding fills the maps through
 * addChildAssetForMidstreamTrace instead. getProperties lists the element array buffer and every
 * attribute.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.IAssetItemWithParent;
import com.belbelio.mgd.core.asset.objects.gen.AbstractGlVertexArrayObjectAsset;
import com.belbelio.mgd.core.asset.processors.AssetProcessorBase;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.state.StateItem;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.NullUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class GlVertexArrayObjectAsset extends AbstractGlVertexArrayObjectAsset {
    private static final long serialVersionUID = -1033007982128663674L;

    /**
     * Unlike the plain constructors, this keeps a unique instance id derived from the midstream
     * item alongside the numeric id.
     */
    public static @NonNull GlVertexArrayObjectAsset createForMidstreamTrace(
            final @NonNull TraceStateSnapshotAssetBuilder builder, final @NonNull MidstreamAssetItem assetAttachment,
            final @NonNull FunctionCall createdByFunction) {
        return new GlVertexArrayObjectAsset(builder.getSnapshotAssetParent(), createdByFunction,
                UniqueInstanceId.createFor(assetAttachment), assetAttachment.getId());
    }

    /**
     * Reads the first value of GL_VERTEX_ARRAY_BINDING as the active VAO id and looks it up in the
     * VAO table. It creates nothing, so it returns null when the table holds no entry for that id.
     */
    public static GlVertexArrayObjectAsset getCurrentVertexArrayObject(TraceStateSnapshot currentSnapshot) {
        AssetTable at = currentSnapshot
                .getAssetTableBySpec(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS.SPEC);
        Long currentActiveVAO = currentSnapshot.getStateItemBySpec(KapiSpec.GLES_2.states.GL_VERTEX_ARRAY_BINDING)
                .getValue()[0].getValueAsLong();
        return (GlVertexArrayObjectAsset) at.get(currentActiveVAO);
    }

    public static @NonNull GlVertexArrayObjectAsset getOrCreateVertexArrayObjectAt(
            final @NonNull TraceStateSnapshot currentSnapshot, final @NonNull FunctionCall functionCall,
            final @Nullable Long idOfVao) {
        AssetTable at = currentSnapshot
                .getAssetTableBySpec(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS.SPEC);
        // Without an explicit id, use the currently bound VAO.
        Long longIdOfVao = idOfVao; 
        if (longIdOfVao == null) {
            longIdOfVao = currentSnapshot.
                    getStateItemBySpec(KapiSpec.GLES_2.states.GL_VERTEX_ARRAY_BINDING).
                    getValue()[0].
                    getValueAsLong();
        }
        assert longIdOfVao != null;

        GlVertexArrayObjectAsset vao = (GlVertexArrayObjectAsset) at.get(longIdOfVao);

        // A missing VAO is created and attributed to the given call. It is added to the snapshot
        // so later lookups get the same object. Example: with a null id and binding state 0, id 0
        // is looked up and a VAO 0 is created if absent.
        if (vao == null) {
            vao = new GlVertexArrayObjectAsset(currentSnapshot.asSnapshotAssetParent(), functionCall, longIdOfVao);
            currentSnapshot.addAsset(vao);
        }
        return vao;
    }

    /**
     * Buffer bindings keyed by binding index. The lazy attribute path binds attribute n to the
     * binding with id n.
     */
    private final Map<@NonNull Long, GlVertexBufferBindingAsset> vbos;
    /**
     * Attributes keyed by attribute index. This map is exposed only as a read-only view.
     */
    private final @NonNull Map<@NonNull Long, GlVertexAttributeAsset> vertexAttributes;

    public GlVertexArrayObjectAsset(final @NonNull ISnapshotAssetParent snapshotAssetParent,
    		@NonNull FunctionCall createdByFunction, long id) {
        this(snapshotAssetParent, createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, id);
    }

    public GlVertexArrayObjectAsset(final @NonNull ISnapshotAssetParent snapshotAssetParent,
    		@NonNull FunctionCall createdByFunction, final @NonNull UniqueInstanceId uniqueInstanceId, long id) {
        super(snapshotAssetParent, createdByFunction, uniqueInstanceId, id);
        vbos = new HashMap<@NonNull Long, GlVertexBufferBindingAsset>();
        vertexAttributes = new HashMap<@NonNull Long, GlVertexAttributeAsset>();
    }

    @Override
    public void addChildAssetForMidstreamTrace(final @NonNull TraceStateSnapshot currentState,
            final @NonNull FunctionCall functionCall,
            final @NonNull IAssetItemWithParent<GlVertexArrayObjectAsset> childAsset) {
        // Each child is routed by type into the matching map, replacing any earlier entry with the
        // same id. Any other child type trips the assertion only when assertions are enabled;
        // otherwise it is silently ignored.
        if (childAsset instanceof GlVertexAttributeAsset) {
            GlVertexAttributeAsset attributeAsset = (GlVertexAttributeAsset) childAsset;
            vertexAttributes.put(attributeAsset.getId(), attributeAsset);
        } else if (childAsset instanceof GlVertexBufferBindingAsset) {
            GlVertexBufferBindingAsset vboAsset = (GlVertexBufferBindingAsset) childAsset;
            vbos.put(vboAsset.getId(), vboAsset);
        } else {
            assert false;
        }
    }

    @Override
    public @NonNull String getLabelText() {
        return new StringBuilder("Vertex Array Object ").append(getId()).toString();
    }

    /**
     * A binding is created on the first request for an id and stored, so repeated calls return the
     * same instance. A new binding is attributed to the function call that created this VAO, not
     * to the current call. This method takes no lock of its own.
     */
    public @NonNull GlVertexBufferBindingAsset getOrCreateNewGlVertexBufferBindingAsset(long id) {
        Long idObject = NullUtils.longValueOf(id);
        GlVertexBufferBindingAsset result = vbos.get(idObject);
        if (result == null) {
            result = new GlVertexBufferBindingAsset(this.getCreatedByFunction(), this, id);
            vbos.put(idObject, result);
        }
        return result;
    }

    public @NonNull GlVertexAttributeAsset getVertexAttributeAssetById(long attributeIndex) {

        GlVertexAttributeAsset result;
        // Holding the map's lock makes the lookup and the insertion one step, so callers going
        // through this method cannot both create an attribute for the same index.
        synchronized (this.vertexAttributes) {
            // Make Long object
            final Long attributeIndexObject = NullUtils.neverNull(Long.valueOf(attributeIndex));

            // Search by asset ID
            result = this.vertexAttributes.get(attributeIndexObject);

            // The default value and the non-array value asset come from AssetProcessorBase, using
            // this VAO's snapshot and creating call. The new attribute is then bound to the buffer
            // binding with its own index, e.g. attribute 2 gets binding 2.
            if (result == null) {
                // No asset found, make a new one.

                // We need defaults first
                Number[] defaultValue = AssetProcessorBase
                        .getDefaultPropertyValueForGlVertexAttributeNonArrayValueAssetValue(
                                this.getSnapshotAssetParent().getTraceStateSnapshot(), this.getCreatedByFunction(),
                                attributeIndex);

                // Make the insides
                result = new GlVertexAttributeAsset(
                        this,
                        attributeIndex,
                        AssetProcessorBase.getOrCreateNewGlVertexAttributeNonArrayValueAsset(
                            this.getSnapshotAssetParent().getTraceStateSnapshot(), this.getCreatedByFunction(),
                            attributeIndex, defaultValue
                        )
                );

                // Set default binding
                result.setVboBinding(getOrCreateNewGlVertexBufferBindingAsset(attributeIndex));

                // Done, put it in
                this.vertexAttributes.put(attributeIndexObject, result);
            }
        }
        return result;
    }

    /**
     * The view reflects later additions to the map but rejects changes made through it.
     */
    public @NonNull Map<Long, GlVertexAttributeAsset> getVertexAttributesCollection() {
        return Collections.unmodifiableMap(vertexAttributes);
    }

    /**
     * Re-resolves the element array buffer against the snapshot's buffer table. The old binding's
     * id is looked up again; if nothing was bound (id 0) or the table no longer holds that id, the
     * binding becomes null. Example: if buffer 5 is gone from the table, the binding is cleared.
     * If it is present, the binding becomes the table's instance for id 5.
     */
    public void replaceElementArrayBufferBinding(final TraceStateSnapshot snapshot) {
        final AssetTable assetTableBySpec = snapshot.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS.SPEC);
        // save previous
        GlBufferAsset boundBuffer = this.getElementArrayBufferBinding();
        Long bufferID = (boundBuffer != null) ? boundBuffer.getId() : Long.valueOf(0);
        // it is possible that the buffer was already deleted.
        boundBuffer = (GlBufferAsset) ((bufferID != 0) ? assetTableBySpec.get(bufferID) : null);

        // replace now possible.
        bufferID = (boundBuffer != null) ? boundBuffer.getId() : Long.valueOf(0);
        // Stores the table's current object, which may be a different instance from the one held
        // before for the same id.
        this.setElementArrayBufferBinding(boundBuffer);
        if (boundBuffer != null) {
            // The re-resolved buffer is marked as last bound to GL_ELEMENT_ARRAY_BUFFER.
            boundBuffer.setLastBoundTarget(KapiSpec.GLES_2.constants.GL_ELEMENT_ARRAY_BUFFER);
        }
    }

    @Override
    public boolean isActive(TraceStateSnapshot state) {
        // The VAO is active when the binding state item, read as an asset, equals this object.
        StateItem currentVAOState = state.getStateItemBySpec(KapiSpec.GLES_2.states.GL_VERTEX_ARRAY_BINDING);
        return equals(currentVAOState.getValueAsAsset());
    }

    @Override
    public @NonNull AssetPropertyContainer getProperties() {
        AssetPropertyContainer properties = new AssetPropertyContainer();

        GlBufferAsset buffer = getElementArrayBufferBinding();
        // Shows the NONE placeholder when no element array buffer is bound.
        properties.put("Element Array Buffer Binding", (buffer != null) ? buffer : ValueAssetProperty.NONE);

        AssetPropertyContainer attributes = new AssetPropertyContainer();
        // Nested container keyed by the decimal attribute index. Its order follows the HashMap's
        // iteration order, which is unspecified.
        for (Map.Entry<@NonNull Long, GlVertexAttributeAsset> vertexAttribute : vertexAttributes.entrySet()) {
            attributes.put(
                    NullUtils.neverNull(vertexAttribute.getKey().toString()),
                    NullUtils.neverNull(vertexAttribute.getValue()));
        }
        properties.put("Vertex Attributes", attributes);

        return properties;
    }

}
