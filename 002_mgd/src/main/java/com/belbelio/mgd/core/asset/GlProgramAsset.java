package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.IAssetItemWithParent;
import com.belbelio.mgd.core.asset.objects.gen.AbstractGlProgramAsset;
import com.belbelio.mgd.core.asset.programvariable.ShaderAttribute;
import com.belbelio.mgd.core.asset.programvariable.ShaderUniform;
import com.belbelio.mgd.core.asset.programvariable.ShaderUniformContainer;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.ApiUsageException;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.ProgramColour;
import com.belbelio.mgd.core.target.data.ProgramGeometryShaderProperties;
import com.belbelio.mgd.core.target.data.ProgramResourceDescriptor;
import com.belbelio.mgd.core.target.data.ProgramResourceDescriptorMap;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

 /**
  * Class that represents a program in Opengl ES 2.x rendering applications
  *
  * @see AbstractGlProgramAsset - generated abstract super class, don't edit
  */
public class GlProgramAsset extends AbstractGlProgramAsset implements Comparable<GlProgramAsset> {
    private static final long serialVersionUID = -6659668040340217943L;

    /**
     * Comparator that maintains the order or shader stages in the pipeline
     */
    private static final class ShaderPipelineComparator implements Comparator<AbstractConstantOrAliasSpecExtended>,
            Serializable {
        private static final long serialVersionUID = 2766561789296353979L;

        /**
         * Stage order of the GL pipeline; the index in this list is the sort key, so the attached
         * and linked maps iterate vertex first and compute last.
         */
        private static final List<AbstractConstantOrAliasSpecExtended> shaderPipeLineOrder = Arrays.asList(
                KapiSpec.GLES_2.constants.GL_VERTEX_SHADER,
                KapiSpec.GLES_2.constants.GL_TESS_CONTROL_SHADER,
                KapiSpec.GLES_2.constants.GL_TESS_EVALUATION_SHADER,
                KapiSpec.GLES_2.constants.GL_GEOMETRY_SHADER,
                KapiSpec.GLES_2.constants.GL_FRAGMENT_SHADER,
                KapiSpec.GLES_2.constants.GL_COMPUTE_SHADER);

        private ShaderPipelineComparator() {
            // Holds only with assertions on: every SHADERTYPE constant needs a slot here, or
            // compare would meet an index of -1.
            assert KapiSpec.GLES_2.constantGroups.SHADERTYPE.size() == shaderPipeLineOrder.size() :
                "A new shader type has been added but it's order in the piepline has not been set.";
        }

        @Override
        public int compare(AbstractConstantOrAliasSpecExtended o1, AbstractConstantOrAliasSpecExtended o2) {
            // An unknown type would return index -1 and sort before the vertex stage, so the
            // assertions catch it during development.
            assert shaderPipeLineOrder.indexOf(o1) != -1 : "Unknown shader type: " + o1.getName();
            assert shaderPipeLineOrder.indexOf(o2) != -1 : "Unknown shader type: " + o2.getName();

            // Example: vertex (0) against fragment (4) gives a negative result, so vertex sorts
            // first. Two keys with the same index count as one key in the TreeMaps.
            return Integer.compare(shaderPipeLineOrder.indexOf(o1), shaderPipeLineOrder.indexOf(o2));
        }
    };

    /**
     * Builds a program for a trace that starts mid-stream. The unique instance id and the GL id
     * both come from the attached midstream item.
     */
    public static @NonNull GlProgramAsset createForMidstreamTrace(@NonNull TraceStateSnapshotAssetBuilder snapshotAssetBuilder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall createdByFunction) {
        return new GlProgramAsset(snapshotAssetBuilder.getSnapshotAssetParent(), createdByFunction,
                UniqueInstanceId.createFor(assetAttachment), assetAttachment.getId());
    }

    /**
     * Maps uniform block index to uniform buffer binding point id. It is rebuilt from the resource
     * descriptor whenever that descriptor is replaced or cleared.
     */
    private final @NonNull Map<Long, Long> blockBindingsMapping = new HashMap<>();
    /** Color applied to all items using this shader */
    private @NonNull ProgramColour color = new ProgramColour(0f, 0f, 0f, 0f);
    /**
     * Null until set, and reset to null when uniforms and attributes are cleared.
     */
    private ComputeWorkgroupSize computeLocalWorkGroupSize = null;
    private @NonNull ProgramResourceDescriptorMap programResourceDescriptor = new ProgramResourceDescriptorMap();

    /** Order for the shader pipeline */
    private static final Comparator<AbstractConstantOrAliasSpecExtended> shaderComparator = new ShaderPipelineComparator();
    /** Attached shaders (when the program doesn't link) */
    private final @NonNull Map<AbstractConstantOrAliasSpecExtended, GlShaderAsset> attachedShaders =
            new TreeMap<>(shaderComparator);
    /** Linked shaders (when the program links correctly) */
    private final @NonNull Map<AbstractConstantOrAliasSpecExtended, GlShaderAsset> linkedShaders =
            new TreeMap<>(shaderComparator);
    /** Uniforms, but separated by shader stage/uniform block */
    private final @NonNull ShaderUniformContainer uniforms = new ShaderUniformContainer(this);
    /** All known attributes for this program */
    private final @NonNull Map<Long, ShaderAttribute> vertexAttributes = new TreeMap<>();
    /** All known geometry shader properties */
    private @Nullable ProgramGeometryShaderProperties geometryShaderProperties;

    /**
     * Used when the asset has no midstream identity, so it gets NO_UNIQUE_INSTANCE_ID.
     */
    public GlProgramAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, @NonNull FunctionCall createdByFunction, long id) {
        this(snapshotAssetParent, createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, id);
    }

    public GlProgramAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, @NonNull FunctionCall createdByFunction,
            @NonNull UniqueInstanceId uniqueInstanceId, long id) {
        super(snapshotAssetParent, createdByFunction, uniqueInstanceId, id);
    }

    /**
     * Adds an attribute to the internal attribute map or updates the existing one
     */
    public void addAttribute(ShaderAttribute shaderAttribute) {
        // The key is the attribute id, so a second attribute with the same id replaces the first.
        assert shaderAttribute != null;
        vertexAttributes.put(shaderAttribute.getId(), shaderAttribute);
    }

    /**
     * Process the uniform values to be inside their uniform blocks (when available)
     */
    public void addUniformBufferBlockUniforms(@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall createdByFunction) {
        // Rebuilds the uniforms from the current descriptor, so this must run after
        // setProgramResourceDescriptor for the blocks to match.
        uniforms.resetContents(currentState, createdByFunction, programResourceDescriptor);
    }

    /**
     * Attach a shader to this program object
     *
     * @param shaderAsset The shader to attach
     */
    public void attachShader(@NonNull FunctionCall lastModification,
            @NonNull GlShaderAsset shaderAsset) throws ApiUsageException {
        assert KapiSpec.GLES_2.constantGroups.SHADERTYPE.contains(shaderAsset.getType());

        // Only one shader per stage can be attached; a duplicate would silently replace the map
        // entry, so it throws instead.
        if (attachedShaders.containsKey(shaderAsset.getType())) { // Driver would error, just in case throw
            throw new ApiUsageException("A shader of this type (" + shaderAsset.getType() + ") is already attached to program " + getId() + ".");
        }

        // The shader records the back reference before it is stored here, so both sides agree once
        // the call returns.
        shaderAsset.attachToProgram(this);
        attachedShaders.put(shaderAsset.getType(), shaderAsset);

        setPreviousModificationFunction(lastModification);
    }

    /**
     * Detach the shader matching the shaderId for this program
     *
     * @param lastModification Function causing this detach
     * @param shaderToLocateById The shaderId of the shader to detach
     * @return True if the shader has been detached, else false
     */
    public boolean detachShaderById(@NonNull FunctionCall lastModification, Long shaderToLocateById) {
        // The Long is unboxed here, so a null id throws when assertions are on.
        assert shaderToLocateById > 0;

        final Iterator<Map.Entry<AbstractConstantOrAliasSpecExtended, GlShaderAsset>> iterator = attachedShaders.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<AbstractConstantOrAliasSpecExtended, GlShaderAsset> entry = iterator.next();
            if (entry.getValue().getId().equals(shaderToLocateById)) {
                // The method returns right after removing the entry, so this direct remove does
                // not break the iteration.
                final GlShaderAsset shader = attachedShaders.remove(entry.getKey());
                // Only the attachment is dropped; if the shader was linked, it stays in
                // linkedShaders until the next link.
                shader.detachFromProgram(this);
                setPreviousModificationFunction(lastModification);

                return true;
            }
        }

        return false;
    }

    /**
     * Mark all attached shaders as active for this program object
     */
    public void link() {
        // Drop the old link back references first, so a shader that is no longer attached does not
        // keep pointing at this program.
        for (GlShaderAsset shader : linkedShaders.values()) {
            shader.removeLinkedToProgram(this);
        }

        for (GlShaderAsset shader : attachedShaders.values()) {
            shader.addLinkedToProgram(this);
        }

        // The link snapshots the attached set. Attaching or detaching later does not change the
        // linked set until link runs again.
        linkedShaders.clear();
        linkedShaders.putAll(attachedShaders);
        // Leaving the attached shaders list as it is because the shader is not detached until "detachShaders" is called
    }

    /**
     * Mark as deleted in all its shaders
     */
    public void delete() {
        // Shaders that are attached but not linked also get removeLinkedToProgram. No shader is
        // detached and neither map is cleared.
        for (GlShaderAsset shader : linkedShaders.values()) {
            shader.removeLinkedToProgram(this);
        }

        for (GlShaderAsset shader : attachedShaders.values()) {
            shader.removeLinkedToProgram(this);
        }
    }

    /**
     * Remove uniforms and attributes from the program (in resource query changes)
     */
    public void clearUniformsAndAttributes(@NonNull FunctionCall functionCall) {
        // The linked shaders should be kept
        vertexAttributes.clear();
        uniforms.clear();
        // Must come before resetBlockBindings, which reads the new, empty descriptor and so leaves
        // no block bindings.
        programResourceDescriptor = new ProgramResourceDescriptorMap();
        computeLocalWorkGroupSize = null;
        setPreviousModificationFunction(functionCall);
        resetBlockBindings();
    }

    /**
     * Checks wether a shader was linked to this program
     * Note that ones that are not linked but attached won't return true
     */
    public boolean containsShader(GlShaderAsset shaderToLocate) {
        // Matches by value, so only the linked set is checked, in the order set by the pipeline
        // comparator.
        return linkedShaders.containsValue(shaderToLocate);
    }

    /**
     * The lookup is by attribute id, which is the key used in addAttribute.
     */
    public ShaderAttribute getAttributeByLocation(Long attributeIndex) {
        return vertexAttributes.get(attributeIndex);
    }

    public List<ShaderAttribute> getAttributes() {
        // Returns a copy in ascending id order; changing it does not change the program.
        return new ArrayList<>(vertexAttributes.values());
    }

    /**
     * Linked GL shader, may be null
     */
    public @Nullable GlShaderAsset getLinkedShader(@NonNull AbstractConstantOrAliasSpecExtended shaderType) {
        assert KapiSpec.GLES_2.constantGroups.SHADERTYPE.contains(shaderType);
        return linkedShaders.get(shaderType);
    }

    /**
     * Attached GL shader, may be null
     */
    public @Nullable GlShaderAsset getAttachedShader(@NonNull AbstractConstantOrAliasSpecExtended shaderType) {
        assert KapiSpec.GLES_2.constantGroups.SHADERTYPE.contains(shaderType);
        return attachedShaders.get(shaderType);
    }

    /**
     * Linked shaders.
     */
    public @NonNull List<@NonNull GlShaderAsset> getLinkedShaders() {
        // Returns a copy in pipeline order.
        final @NonNull Collection<@NonNull GlShaderAsset> shaders = NullUtils.neverNullCollection(linkedShaders.values());

        return new ArrayList<>(shaders);
    }

    /**
     * Attached shaders
     */
    public @NonNull List<@NonNull GlShaderAsset> getAttachedShaders() {
        final @NonNull Collection<@NonNull GlShaderAsset> shaders = NullUtils.neverNullCollection(attachedShaders.values());

        return new ArrayList<>(shaders);
    }

    /**
     * Get the program color
     * @return Color of the program state
     */
    public @NonNull ProgramColour getColor() {
        return color;
    }

    public void setComputeLocalWorkGroupSize(@NonNull ComputeWorkgroupSize size) {
        computeLocalWorkGroupSize = size;
    }

    public @Nullable ComputeWorkgroupSize getComputeLocalWorkGroupSize() {
        return computeLocalWorkGroupSize;
    }

    @Override
    public String getLabelText() {
        return "Program " + getId();
    }

    public @NonNull ProgramResourceDescriptorMap getProgramResourceDescriptor() {
        return programResourceDescriptor;
    }

    /**
     * Map of the shader uniform block indices and the uniform binding points that
     * are bound to them
     *
     * @return An unmodifiable collection of the binding mappings
     */
    public @NonNull Map<Long, Long> getUniformBlockBindings() {
        // A read-only view: later binding changes show through it, but callers cannot write to it.
        return Collections.unmodifiableMap(blockBindingsMapping);
    }

    /**
     * Retrieves the program's blocks that are associated with a given uniform
     * buffer binding
     *
     * @param bindingPoint Uniform buffer binding point to query
     *
     * @return Uniform blocks bound to the given binding indicated by
     *         {@code bindingPoint.getId()}. Empty collection if not found.
     */
    public @NonNull Set<ProgramResourceDescriptor> getUniformBlocksBoundTo(@NonNull GlUniformBindingPointAsset bindingPoint) {
        final Set<ProgramResourceDescriptor> result = new HashSet<>();
        // Block indices in the binding map are looked up here; a mapped index with no descriptor
        // is skipped.
        Map<Long, ProgramResourceDescriptor> blockMap = programResourceDescriptor.getResourcesMap(KapiSpec.GLES_2.constants.GL_UNIFORM_BLOCK);
        for (Map.Entry<Long, Long> mapping : blockBindingsMapping.entrySet()) {
            if (mapping.getValue().equals(bindingPoint.getId())) {
                ProgramResourceDescriptor block = blockMap.get(mapping.getKey());
                if (block != null) {
                    result.add(block);
                }
            }
        }

        return result;
    }

    public @NonNull ShaderUniformContainer getUniformsContainer() {
        return uniforms;
    }

    @Override
    public boolean isActive(@NonNull TraceStateSnapshot state) {
        Collection<GlProgramAsset> currentProgramAsset = GlProgramHelper.getCurrentProgramAssets(state);
        return currentProgramAsset.contains(this);
    }

    public void setColor(@NonNull ProgramColour shaderColor) {
        this.color = shaderColor;
    }

    public void setProgramResourceDescriptor(@NonNull ProgramResourceDescriptorMap programResources) {
        // Replacing the descriptor throws away any explicit block bindings and restores each
        // block's default binding.
        programResourceDescriptor = programResources;
        resetBlockBindings();
    }

    public void setUniformBlockBinding(long blockIndex, GlUniformBindingPointAsset bindingPoint) {
        final Long bIndex = Long.valueOf(blockIndex);
        ProgramResourceDescriptor blockDescriptor = programResourceDescriptor.getResourcesMap(KapiSpec.GLES_2.constants.GL_UNIFORM_BLOCK).get(bIndex);
        // Indices that are not uniform blocks in the current descriptor are ignored.
        if (blockDescriptor == null) {
            return;
        }

        if (bindingPoint != null) {
            blockBindingsMapping.put(bIndex, bindingPoint.getId());
        } else { // Binding set to zero (default)
            blockBindingsMapping.put(bIndex, Long.valueOf(0));
        }
    }

    @Override
    public String toString() {
        return "GlProgramAsset " + getId();
    }

    // Resets block binding map to the default values of the resource descriptor
    private void resetBlockBindings() {
        blockBindingsMapping.clear();

        for (ProgramResourceDescriptor uBlock : programResourceDescriptor.getResourcesMap(KapiSpec.GLES_2.constants.GL_UNIFORM_BLOCK).values()) {
            // The starting binding of each block comes from its descriptor, keyed by the block
            // index.
            blockBindingsMapping.put(uBlock.getIndex(), Long.valueOf(uBlock.resolveBufferBinding()));
        }
    }

    public void setGeometryShaderProperties(@Nullable ProgramGeometryShaderProperties geometryShaderProperties) {
        this.geometryShaderProperties = geometryShaderProperties;
    }

    public @Nullable ProgramGeometryShaderProperties getGeometryShaderProperties() {
        return geometryShaderProperties;
    }

    /**
     * All current attachments are dropped before the new ones are added. The shaders are stored
     * under their own types, and the keys of the given map are ignored.
     */
    public void setAttachedShadersCollection(@NonNull Map<AbstractConstantOrAliasSpecExtended, GlShaderAsset> newShaders) {
        for (GlShaderAsset oldShader : attachedShaders.values()) {
            oldShader.detachFromProgram(this);
        }
        attachedShaders.clear();

        for (GlShaderAsset newShader : newShaders.values()) {
            newShader.attachToProgram(this);
            attachedShaders.put(newShader.getType(), newShader);
        }
    }

    /**
     * Same replacement as for attached shaders, but for link back references. The attached set is
     * left unchanged.
     */
    public void setLinkedShadersCollection(@NonNull Map<AbstractConstantOrAliasSpecExtended, GlShaderAsset> newShaders) {
        for (GlShaderAsset oldShader : linkedShaders.values()) {
            oldShader.removeLinkedToProgram(this);
        }
        linkedShaders.clear();

        for (GlShaderAsset newShader : newShaders.values()) {
            newShader.addLinkedToProgram(this);
            linkedShaders.put(newShader.getType(), newShader);
        }
    }

    @Override
    public void addChildAssetForMidstreamTrace(TraceStateSnapshot currentState, FunctionCall functionCall,
            IAssetItemWithParent<GlProgramAsset> childAsset) {
        // Nothing is stored here. Uniforms are added only through addUniformBufferBlockUniforms.
        assert childAsset instanceof ShaderUniform;
        // Uniforms are handled by addUniformBufferBlockUniforms because they have to be asigned to uniform blocks
    }

    /**
     * Builds a new container on every call. Attribute and uniform entries are keyed by their ids
     * in decimal form.
     */
    @Override
    public @NonNull AssetPropertyContainer getProperties() {
        final AssetPropertyContainer properties = new AssetPropertyContainer();

        final AssetPropertyContainer linkedShadersProperties = new AssetPropertyContainer();
        for (Map.Entry<AbstractConstantOrAliasSpecExtended, GlShaderAsset> shader : linkedShaders.entrySet()) {
            linkedShadersProperties.put(NullUtils.neverNull(shader.getKey().getName()), NullUtils.neverNull(shader.getValue()));
        }
        properties.put("Linked Shaders", linkedShadersProperties);

        final AssetPropertyContainer attachedShadersProperties = new AssetPropertyContainer();
        for (Map.Entry<AbstractConstantOrAliasSpecExtended, GlShaderAsset> shader : attachedShaders.entrySet()) {
            attachedShadersProperties.put(NullUtils.neverNull(shader.getKey().getName()), NullUtils.neverNull(shader.getValue()));
        }
        properties.put("Attached Shaders", attachedShadersProperties);

        final AssetPropertyContainer attributesMap = new AssetPropertyContainer();
        for(Map.Entry<Long, ShaderAttribute> attribute: vertexAttributes.entrySet()) {
            attributesMap.put(NullUtils.stringValueOf(attribute.getValue().getId().longValue()), NullUtils.neverNull(attribute.getValue()));
        }
        properties.put("Attributes", attributesMap);

        final AssetPropertyContainer uniformMap = new AssetPropertyContainer();
        for(ShaderUniform uniform: uniforms.getAllVariables()) {
            uniformMap.put(NullUtils.stringValueOf(uniform.getId().longValue()), uniform);
        }
        properties.put("Uniforms", uniformMap);

        properties.put("Separable", ValueAssetProperty.fromBoolean(isSeparable()));

        return properties;
    }

    @Override
    public int compareTo(GlProgramAsset o) {
        // A null program sorts before any real program; otherwise programs are ordered by GL id.
        if (o == null) {
            return 1;
        }

        return getId().compareTo(o.getId());
    }
}
