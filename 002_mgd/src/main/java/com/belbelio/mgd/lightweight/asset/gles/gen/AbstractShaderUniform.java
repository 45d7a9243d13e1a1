package com.belbelio.mgd.lightweight.asset.gles.gen;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.gles.GlProgramAsset;
import com.belbelio.mgd.lightweight.asset.gles.ShaderUniform;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemValue;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemWithParent;
import com.belbelio.mgd.lightweight.asset.lifecycle.ChildAssetLifecycleManager;
import com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManager;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.gles.GlesAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.properties.IAssetProperty;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimpleAssetProperty;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Asset for ShaderUniform.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public abstract class AbstractShaderUniform extends AbstractAssetItemWithParent<GLESApi, ShaderUniform.Value, GlProgramAsset> {

    // Snapshot of a shader uniform for one function call range. arrayLength, blockName,
    // elementLength, location, name and type are also held as immutable properties on the asset,
    // while the value property exists only here.
    public static abstract class Value
        extends AbstractAssetItemValue<ShaderUniform>
    {
        private final IAssetPropertyValue<@NonNull Integer> arrayLength;
        private final IAssetPropertyValue<@NonNull String> blockName;
        private final IAssetPropertyValue<@NonNull Integer> elementLength;
        private final IAssetPropertyValue<@NonNull Integer> location;
        private final IAssetPropertyValue<@NonNull String> name;
        private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type;
        /**
         * The value carries no nullness annotation, unlike the other properties. Its shape is one
         * inner Number array per element, for example a vec4[2] uniform gives 2 arrays of 4.
         */
        private final IAssetPropertyValue<Number[][]> value;

        /**
         * Construct a new Value object
         * 
         * @param functionCallRange the function call range this value is valid for
         * @param assetObject the asset owner
         * @param arrayLength the value for this property
         * @param blockName the value for this property
         * @param elementLength the value for this property
         * @param location the value for this property
         * @param name the value for this property
         * @param type the value for this property
         * @param value the value for this property
        */
        public Value(ClosedFunctionCallIDRange functionCallRange, ShaderUniform assetObject, IAssetPropertyValue<@NonNull Integer> arrayLength, IAssetPropertyValue<@NonNull String> blockName, IAssetPropertyValue<@NonNull Integer> elementLength, IAssetPropertyValue<@NonNull Integer> location, IAssetPropertyValue<@NonNull String> name, IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type, IAssetPropertyValue<Number[][]> value) {
            // The properties go to the superclass in the same order as getAllProperties, which is
            // alphabetical by property name. Keep the two orders the same when adding a property.
            super(functionCallRange, assetObject, arrayLength, blockName, elementLength, location, name, type, value);
            this.arrayLength = arrayLength;
            this.blockName = blockName;
            this.elementLength = elementLength;
            this.location = location;
            this.name = name;
            this.type = type;
            this.value = value;
        }

        /**
         * Get the value for the {@link ShaderUniform.ShaderUniformProperties#PROPERTY_ARRAY_LENGTH arrayLength} property.
         * @return the value for this property
         */
        public final IAssetPropertyValue<@NonNull Integer> getArrayLength() {
            return this.arrayLength;
        }

        /**
         * Get the value for the {@link ShaderUniform.ShaderUniformProperties#PROPERTY_BLOCK_NAME blockName} property.
         * @return the value for this property
         */
        public final IAssetPropertyValue<@NonNull String> getBlockName() {
            return this.blockName;
        }

        /**
         * Get the value for the {@link ShaderUniform.ShaderUniformProperties#PROPERTY_ELEMENT_LENGTH elementLength} property.
         * @return the value for this property
         */
        public final IAssetPropertyValue<@NonNull Integer> getElementLength() {
            return this.elementLength;
        }

        /**
         * Get the value for the {@link ShaderUniform.ShaderUniformProperties#PROPERTY_LOCATION location} property.
         * @return the value for this property
         */
        public final IAssetPropertyValue<@NonNull Integer> getLocation() {
            return this.location;
        }

        /**
         * Get the value for the {@link ShaderUniform.ShaderUniformProperties#PROPERTY_NAME name} property.
         * @return the value for this property
         */
        public final IAssetPropertyValue<@NonNull String> getName() {
            return this.name;
        }

        /**
         * Get the value for the {@link ShaderUniform.ShaderUniformProperties#PROPERTY_TYPE type} property.
         * @return the value for this property
         */
        public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getType() {
            return this.type;
        }

        /**
         * Get the value for the {@link ShaderUniform.ShaderUniformProperties#PROPERTY_VALUE value} property.
         * @return the value for this property
         */
        public final IAssetPropertyValue<Number[][]> getValue() {
            return this.value;
        }

        @Override
        public String toString() {
            StringBuilder result = new StringBuilder();
            // Debug text lists every property, including value. With Number[][] this prints the
            // array's identity rather than its contents, unless the IAssetPropertyValue wrapper
            // formats it.
            result.append("ShaderUniform#").append(this.getAssetObject().getId()).append(".Value@").append(this.getValidFunctionCallRange()).append("{")
                .append("arrayLength = ").append(this.getArrayLength()).append(", ")
                .append("blockName = ").append(this.getBlockName()).append(", ")
                .append("elementLength = ").append(this.getElementLength()).append(", ")
                .append("location = ").append(this.getLocation()).append(", ")
                .append("name = ").append(this.getName()).append(", ")
                .append("type = ").append(this.getType()).append(", ")
                .append("value = ").append(this.getValue())
                .append("}");
            return result.toString();
        }
    }

    /**
     * Properties for ShaderUniform.
     */
    public static class ShaderUniformProperties {

        /**
         * The definition of the arrayLength property.
         */
        public static final SimpleAssetProperty<@NonNull Integer> PROPERTY_ARRAY_LENGTH = new SimpleAssetProperty<>("arrayLength");

        /**
         * The definition of the blockName property.
         */
        public static final SimpleAssetProperty<@NonNull String> PROPERTY_BLOCK_NAME = new SimpleAssetProperty<>("blockName");

        /**
         * The definition of the elementLength property.
         */
        public static final SimpleAssetProperty<@NonNull Integer> PROPERTY_ELEMENT_LENGTH = new SimpleAssetProperty<>("elementLength");

        /**
         * The definition of the location property.
         */
        public static final SimpleAssetProperty<@NonNull Integer> PROPERTY_LOCATION = new SimpleAssetProperty<>("location");

        /**
         * The definition of the name property.
         */
        public static final SimpleAssetProperty<@NonNull String> PROPERTY_NAME = new SimpleAssetProperty<>("name");

        /**
         * The definition of the type property.
         */
        public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_TYPE = new SimpleAssetProperty<>("type");

        /**
         * The definition of the value property.
         */
        public static final SimpleAssetProperty<Number[][]> PROPERTY_VALUE = new SimpleAssetProperty<>("value");

    }

    // These are fixed when the asset is created, and each is bound to this asset and its property
    // definition. value has no field here because it changes over time and is resolved per call
    // range through Value.
    private final ImmutablePropertyValue<@NonNull Integer> arrayLength;
    private final ImmutablePropertyValue<@NonNull String> blockName;
    private final ImmutablePropertyValue<@NonNull Integer> elementLength;
    private final ImmutablePropertyValue<@NonNull Integer> location;
    private final ImmutablePropertyValue<@NonNull String> name;
    private final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type;

    /**
     * Construct a new item with a function call, a parent asset, an ID, a unique instance ID and the immutable property values
     * 
     * @param creatingFunctionCall the creating function call
     * @param parentAsset the parent asset
     * @param id the ID of this asset
     * @param uniqueInstanceId the uniqueInstanceId of this asset
     * @param arrayLength the arrayLength for this asset
     * @param blockName the blockName for this asset
     * @param elementLength the elementLength for this asset
     * @param location the location for this asset
     * @param name the name for this asset
     * @param type the type for this asset
    */
    protected AbstractShaderUniform(FunctionCall creatingFunctionCall, GlProgramAsset parentAsset, AssetItemID id, UniqueInstanceId uniqueInstanceId, int arrayLength, String blockName, int elementLength, int location, String name, AbstractConstantOrAliasSpecExtended type) {
        // Unlike vertex buffer bindings, uniforms take a real unique instance id from the caller.
        super(creatingFunctionCall, parentAsset, id, uniqueInstanceId);
        // The int arguments are autoboxed into Integer to fit the non-null generic types.
        this.arrayLength = new ImmutablePropertyValue<>(this, ShaderUniformProperties.PROPERTY_ARRAY_LENGTH, arrayLength);
        this.blockName = new ImmutablePropertyValue<>(this, ShaderUniformProperties.PROPERTY_BLOCK_NAME, blockName);
        this.elementLength = new ImmutablePropertyValue<>(this, ShaderUniformProperties.PROPERTY_ELEMENT_LENGTH, elementLength);
        this.location = new ImmutablePropertyValue<>(this, ShaderUniformProperties.PROPERTY_LOCATION, location);
        this.name = new ImmutablePropertyValue<>(this, ShaderUniformProperties.PROPERTY_NAME, name);
        this.type = new ImmutablePropertyValue<>(this, ShaderUniformProperties.PROPERTY_TYPE, type);
        // The lifecycle manager is built last so that the immutable fields already exist if the
        // manager reads them. The ChildAssetLifecycleManager ties this uniform's lifetime to its
        // parent program. Because the field is final and has no initializer, it has to be assigned
        // in the constructor.
        this.lifecycleManager = new ChildAssetLifecycleManager<>((ShaderUniform) this, lifecycleManagerPrivateInterface);
    }

    @Override
    public List<IAssetProperty<?>> getAllProperties() {
        // There are seven properties: the six immutable ones plus value. The order must match the
        // Value constructor.
        return Collections.unmodifiableList(Arrays.asList(ShaderUniformProperties.PROPERTY_ARRAY_LENGTH, ShaderUniformProperties.PROPERTY_BLOCK_NAME, ShaderUniformProperties.PROPERTY_ELEMENT_LENGTH, ShaderUniformProperties.PROPERTY_LOCATION, ShaderUniformProperties.PROPERTY_NAME, ShaderUniformProperties.PROPERTY_TYPE, ShaderUniformProperties.PROPERTY_VALUE));
    }

    /**
     * Get the immutable property arrayLength
     */
    public ImmutablePropertyValue<@NonNull Integer> getImmutablePropertyArrayLength() {
        return this.arrayLength;
    }

    /**
     * Get the immutable property blockName
     */
    public ImmutablePropertyValue<@NonNull String> getImmutablePropertyBlockName() {
        return this.blockName;
    }

    /**
     * Get the immutable property elementLength
     */
    public ImmutablePropertyValue<@NonNull Integer> getImmutablePropertyElementLength() {
        return this.elementLength;
    }

    /**
     * Get the immutable property location
     */
    public ImmutablePropertyValue<@NonNull Integer> getImmutablePropertyLocation() {
        return this.location;
    }

    /**
     * Get the immutable property name
     */
    public ImmutablePropertyValue<@NonNull String> getImmutablePropertyName() {
        return this.name;
    }

    /**
     * Get the immutable property type
     */
    public ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getImmutablePropertyType() {
        return this.type;
    }

    @Override
    public String getAssetTypeLabel() {
        return "ShaderUniform";
    }

    @Override
    protected ShaderUniform.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, ICoreProgressMonitor progressMonitor, FunctionCallID lastCallID) throws Exception {
        // The cast assumes ShaderUniform is the only concrete subclass, as in the other processor
        // call.
        return GlesAssetValueProcessor.ShaderUniformValueProcessor.INSTANCE.execute(callbacks, progressMonitor, (ShaderUniform) this, lastCallID);
    }

    @Override
    protected ShaderUniform.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, ICoreProgressMonitor progressMonitor, ShaderUniform.Value fromValue, FunctionCallID lastCallID) throws Exception {
        return GlesAssetValueProcessor.ShaderUniformValueProcessor.INSTANCE.update(callbacks, progressMonitor, fromValue, lastCallID);
    }

    @Override
    public AssetTableSpec getAssetTableSpec() {
        // The asset table spec comes from the GLES_2 spec's uniform table.
        return KapiSpec.GLES_2.assetTables.UNIFORM_TRAITS.SPEC;
    }

    @Override
    public String toString() {
        final StringBuilder result = new StringBuilder();
        // Only the immutable properties are printed; the per-range value is left to
        // Value.toString.
        result.append("ShaderUniform#").append(this.getId()).append("@").append(this.getCreatingFunction()).append("{")
            .append("arrayLength = ").append(this.getImmutablePropertyArrayLength()).append(", ")
            .append("blockName = ").append(this.getImmutablePropertyBlockName()).append(", ")
            .append("elementLength = ").append(this.getImmutablePropertyElementLength()).append(", ")
            .append("location = ").append(this.getImmutablePropertyLocation()).append(", ")
            .append("name = ").append(this.getImmutablePropertyName()).append(", ")
            .append("type = ").append(this.getImmutablePropertyType())
            .append("}");
        return result.toString();
    }

    private final IAssetItemLifecycleManager<ShaderUniform> lifecycleManager;

    @Override
    public IAssetItemLifecycleManager<ShaderUniform> getLifecycleManager() {
        return this.lifecycleManager;
    }

    @Override
    public @NonNull Set<@NonNull IAssetItem<GLESApi, ?>> getImmutablePropertyAssetDependencies() {
        // Empty because none of the immutable properties refer to another asset. type is a spec
        // constant, not an asset item.
        return Collections.emptySet();
    }

}
