/*
 * Models one vertex attribute of a VAO and produces its per-vertex values. When the array is
 * enabled, getVertex reads from a vertex provider and pads short results to four components. That
 * provider is the buffer bound through the attribute's buffer binding, or else the client provider
 * set by setClientVertexProvider. When the array is disabled, getVertex returns the constant held
 * by the non-array value asset, which both creation paths obtain with its defaults from
 * AssetProcessorBase. isActive defers to the parent VAO.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractGlVertexAttributeAsset;
import com.belbelio.mgd.core.asset.processors.AssetProcessorBase;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.target.data.ApiUsageException;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.IVertexProvider;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.UnsupportedTypeException;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class GlVertexAttributeAsset extends AbstractGlVertexAttributeAsset {
    private static final long serialVersionUID = -4229229570834008043L;

    /**
     * Fallback source of vertex data, consulted only when the binding has no buffer. It stays null
     * until setClientVertexProvider is called.
     */
    private @Nullable IVertexProvider clientVertexProvider = null; // definition by client

    /**
     * Prepares the default value and the non-array value asset for the item's index before
     * building the attribute. No buffer binding is assigned here, unlike the VAO's lazy creation
     * path.
     */
    public static @NonNull GlVertexAttributeAsset createForMidstreamTrace(
            final @NonNull TraceStateSnapshotAssetBuilder builder, final @NonNull MidstreamAssetItem assetAttachment,
            final @NonNull FunctionCall createdByFunction, final @NonNull GlVertexArrayObjectAsset parentAsset) {
        Number[] defaultValue = AssetProcessorBase
                .getDefaultPropertyValueForGlVertexAttributeNonArrayValueAssetValue(
                        builder.getSnapshotAssetParent().getTraceStateSnapshot(), createdByFunction,
                        assetAttachment.getId());

        GlVertexAttributeNonArrayValueAsset nonArrayDataSource = AssetProcessorBase
                .getOrCreateNewGlVertexAttributeNonArrayValueAsset(
                        builder.getSnapshotAssetParent().getTraceStateSnapshot(), createdByFunction,
                        assetAttachment.getId(), defaultValue);
        return new GlVertexAttributeAsset(parentAsset, assetAttachment.getId(), nonArrayDataSource);
    }

    public GlVertexAttributeAsset(final @NonNull GlVertexArrayObjectAsset parentAsset, long index,
            @NonNull GlVertexAttributeNonArrayValueAsset nonArrayDataSource) {
        super(parentAsset.getCreatedByFunction(), parentAsset, index, nonArrayDataSource);
    }

    @Override
    public String getLabelText() {
        return new StringBuilder("Vertex Attribute ").append(getId()).toString();
    }

    @Override
    public boolean isActive(TraceStateSnapshot snapshot) {
        return getParentAsset().isActive(snapshot);
    }

    /**
     * Always resolves through the currently bound VAO, creating that VAO if the snapshot lacks it,
     * and then gets or creates the attribute there.
     */
    public static @NonNull GlVertexAttributeAsset getVertexAttributeAssetById(
            final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall, long id) {
        GlVertexArrayObjectAsset vao = GlVertexArrayObjectAsset.getOrCreateVertexArrayObjectAt(currentState, functionCall, null);
        return vao.getVertexAttributeAssetById(id);
    }

    /**
     * Returns the non-array constant when the array is disabled. Otherwise it returns a
     * four-component vertex from the provider. It returns null when there is no provider, the
     * provider gives null, or (with assertions disabled) the provider gives more than four
     * components; that last case is logged as a warning. An UnsupportedTypeException from the
     * provider propagates.
     */
    public Number[] getVertex(int index, int instance) throws UnsupportedTypeException {
        assert index >= 0;

        if (isArrayEnabled()) {
            @Nullable IVertexProvider vertexProvider = getVertexProvider();
            if (vertexProvider != null) {

                // With a divisor the attribute advances per instance rather than per vertex
                GlVertexBufferBindingAsset vboBinding = getVboBinding();
                if (vboBinding.getDivisor() != 0) {
                    // Example: divisor 2 and instance 5 read element 2, and the vertex index
                    // argument is ignored. With divisor 0, the vertex index is used as given.
                    index = (int) (instance / vboBinding.getDivisor());
                }

                // Read the vertex data
                Number[] vertex = vertexProvider.getVertex(index, vboBinding.getStride(),
                        vboBinding.getOffset() + getVboRelativeOffset(), getArraySize(), getArrayType());

                // Return unless we got something inconsistent
                try {
                    // The read starts at the binding's offset plus this attribute's relative
                    // offset and uses the binding's stride. A result longer than four components
                    // makes the padding copy overrun, which lands in the catch below.
                    return fillMissingValuesWithDefaults(vertex);
                } catch (IndexOutOfBoundsException x) {
                    CoreLogging.warning(null, new StringBuilder("Attempted to use an invalid vertex array: size=")
                            .append(vertex.length).toString());
                }
            }
        } else {
            return getNonArrayDataSource().getValue();
        }

        return null;
    }

    // ensure that 4 elements
    static Number[] fillMissingValuesWithDefaults(final Number[] inputVertex) throws IndexOutOfBoundsException {
        // A null input, or one that already has four components, is returned as the same array
        // without copying.
        if (inputVertex == null || inputVertex.length == GlVertexAttributeNonArrayValueAsset.DEFAULT_VERTEX.length)
            return inputVertex;

        assert inputVertex.length <= GlVertexAttributeNonArrayValueAsset.DEFAULT_VERTEX.length;

        // Example: {0.5, 0.25} becomes {0.5, 0.25, 0f, 1f}, with the missing components taken from
        // DEFAULT_VERTEX. With assertions off, a five-component input throws when writing index 4,
        // and getVertex catches that.
        Number[] completeVertex = new Number[GlVertexAttributeNonArrayValueAsset.DEFAULT_VERTEX.length];

        // Copy over values from inputVertex
        for (int i = 0; i < inputVertex.length; i++)
            completeVertex[i] = inputVertex[i];

        // Fill remaining with defaults
        for (int i = inputVertex.length; i < GlVertexAttributeNonArrayValueAsset.DEFAULT_VERTEX.length; i++) {
            completeVertex[i] = GlVertexAttributeNonArrayValueAsset.DEFAULT_VERTEX[i];
        }

        assert completeVertex.length == 4;
        return completeVertex;
    }

    /**
     * Passing null removes the client fallback.
     */
    public void setClientVertexProvider(IVertexProvider vertexProvider) {
        clientVertexProvider = vertexProvider;
    }

    /**
     * Check the bounds for the VBO.
     */
    public void checkBounds() throws ApiUsageException {

        // Only enabled arrays that have a provider are checked. The check uses the binding's
        // offset alone, without this attribute's relative offset.
        if (isArrayEnabled()) {
            @Nullable IVertexProvider vertexProvider = getVertexProvider();
            if (vertexProvider != null) {
                vertexProvider.checkBounds(getVboBinding().getOffset());
            }
        }
    }

    /**
     * A buffer on the binding always takes precedence over the client provider.
     */
    private @Nullable IVertexProvider getVertexProvider() {
        GlBufferAsset buffer = getVboBinding().getBuffer();
        if (buffer != null)
            return buffer;
        else
            return this.clientVertexProvider;
    }

    @Override
    public @NonNull AssetPropertyContainer getProperties() {
        AssetPropertyContainer properties = new AssetPropertyContainer();

        properties.put("Array Enabled", ValueAssetProperty.fromBoolean(isArrayEnabled()));
        properties.put("Array Size", ValueAssetProperty.create(NullUtils.stringValueOf(getArraySize())));
        properties.put("Array Stride", ValueAssetProperty.create(NullUtils.stringValueOf(getArrayStride())));
        properties.put("Array Type", ValueAssetProperty.create(NullUtils.neverNull(getArrayType().getName())));
        properties.put("Array Normalized", ValueAssetProperty.fromBoolean(isArrayNormalized()));
        properties.put("Array Integer", ValueAssetProperty.fromBoolean(isArrayInteger()));
        properties.put("Array Pointer", ValueAssetProperty.create(getArrayPointer().toString()));

        // Puts the binding asset itself into the container rather than a text value.
        properties.put("Binding", NullUtils.neverNull(getVboBinding()));
        properties.put("Relative Offset", ValueAssetProperty.create(NullUtils.stringValueOf(getVboRelativeOffset())));

        properties.put(
                "Non-Array Data",
                ValueAssetProperty.create(NullUtils.toString(getNonArrayDataSource().getValue()))
        );
        return properties;
    }

}
