package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractGlShaderAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ListAssetProperty;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.offlinecompiler.GlShaderCompiler;
import com.belbelio.mgd.core.offlinecompiler.GlShaderStats;
import com.belbelio.mgd.core.target.data.BufferArgAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

@SuppressWarnings("nls")
public class GlShaderAsset
extends AbstractGlShaderAsset {
	/**
	 * The serial version UID for this class.
	 */
	private static final long serialVersionUID = -8527407245177045172L;
	
	/**
	 * Create an instance for an asset reported in midstream trace.
	 *
	 * @param builder The asset builder in use.
	 * @param assetAttachment The attachment describing the asset.
	 * @param createdByFunction The function that created the snapshot as seen in the trace.
	 * @param type The reported type.
	 * @return The created instance with provided params.
	 */
	public static @NonNull GlShaderAsset createForMidstreamTrace(final @NonNull TraceStateSnapshotAssetBuilder builder,
		final @NonNull MidstreamAssetItem assetAttachment,
		final @NonNull FunctionCall createdByFunction,
		final @NonNull AbstractConstantOrAliasSpecExtended type) {
		// The unique instance ID comes from the midstream attachment, while the per-type ID comes
		// from the attachment's own ID.
		return new GlShaderAsset(builder.getSnapshotAssetParent(),
			createdByFunction,
			UniqueInstanceId.createFor(assetAttachment),
			assetAttachment.getId(), type);
	}
	
	/**
	 * How many shader invocations took place when this shader was bound in the
	 * current frame.
	 * 
	 * We assume one program with one shader will be bound per frame,
	 * however we increment the value by any invocations for shaders bound
	 * in this frame. This allows us to check the invocations are present when
	 * the shader-binding was detected, thought not the frame end exactly.
	 */
	private long currentFrameShaderInvocations = 0l;
	
	/**
	 * The binary data associated with the shader.
	 */
	private BufferArgAttachment binaryData;
	
	/**
	 * The {@link GlProgramAsset} that this shader is attached to
	 */
	private @NonNull List<@NonNull GlProgramAsset> attachedToProgramList = new ArrayList<>();

	/**
	 * The {@link GlProgramAsset} that this shader is linked to
	 */
	private @NonNull List<@NonNull GlProgramAsset> linkedToProgramList = new ArrayList<>();
	
	/**
	 * Constructor.
	 * @param snapshotAssetParent asset parent of this asset.
	 * @param createdByFunction Creation function
	 * @param id the type specific ID
	 * @param type Shader type
	 */
	public GlShaderAsset(final @NonNull ISnapshotAssetParent snapshotAssetParent, final @NonNull FunctionCall createdByFunction,
		final long id,
		final @NonNull AbstractConstantOrAliasSpecExtended type) {
		// Assets made without a midstream attachment get the shared no-unique-instance marker.
		this(snapshotAssetParent, createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, id, type);
	}
	
	/**
	 * Constructor.
	 *
	 * @param snapshotAssetParent asset parent of this asset.
	 * @param createdByFunction Creation function
	 * @param uniqueInstanceId the unique instance ID
	 * @param id The type specific ID
	 * @param type Shader type
	 */
	public GlShaderAsset(final @NonNull ISnapshotAssetParent snapshotAssetParent, final @NonNull FunctionCall createdByFunction,
		final @NonNull UniqueInstanceId uniqueInstanceId,
		final long id,
		final @NonNull AbstractConstantOrAliasSpecExtended type) {
		super(snapshotAssetParent, createdByFunction, uniqueInstanceId, id, type);
		// Only runs with assertions enabled. Rejects a type that is not in the GLES 2 shader type
		// group, so a program or buffer constant can't be stored as a shader type.
		assert KapiSpec.GLES_2.constantGroups.SHADERTYPE.contains(type);
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "GlShaderAsset " + getId();
	}
	
	@Override
	public String getLabelText() {
		return "Shader " + getId();
	}
	
	/**
	 * Get the shader stats for this shader.
	 * @param comp Offline shader compiler.
	 *
	 * @return The stats.
	 */
	public @NonNull CompletableFuture<@NonNull GlShaderStats> getShaderStats(@NonNull final GlShaderCompiler comp) {
		// Stats are produced asynchronously by the model that owns the creating call. The future
		// completes later, once the compiler has run.
		return getCreatedByFunction().getModel().getGlShaderStats(this, comp);
	}
	
	@Override
	public boolean isActive(@NonNull final TraceStateSnapshot state) {
		// A shader is active when any program current in this snapshot contains it. An empty
		// program collection means the shader is inactive.
		final @NonNull Collection<@NonNull GlProgramAsset> progs = GlProgramHelper.getCurrentProgramAssets(state);
		
		for (final @NonNull GlProgramAsset p : progs) {
			if (p.containsShader(this)) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Data access method
	 *
	 * @return the number of shader invocations when the shader was bound this frame.
	 */
	public long getCurrentFrameShaderInvocations() {
		return currentFrameShaderInvocations;
	}
	
	/**
	 * Data access method
	 *
	 * @param increment the value to add.
	 */
	public void incrementCurrentFrameShaderInvocations(final long increment) {
		// Only checked when assertions are enabled. With them off, a negative increment lowers the
		// total. The count is a long and is not guarded against overflow.
		assert(increment >= 0);
		// Invocations from every bind within the frame add up. For example, binds reporting 100
		// and 250 leave 350 until the next reset.
		currentFrameShaderInvocations += increment;
	}
	
	/**
	 * Reset the invocation count. Called when we start a new frame.
	 */
	public void resetCurrentFrameShaderInvocations() {
		currentFrameShaderInvocations = 0l;
	}
	
	/**
	 * Update binary data and format for the shader.
	 *
	 * @param functionCall Function with associated data attachment
	 * @param binaryFormat origin format.
	 * @param binaryData binary data supplied in the call
	 */
	public void setBinary(final @NonNull FunctionCall functionCall, final AbstractConstantOrAliasSpecExtended binaryFormat,
		final BufferArgAttachment binaryData) {
		// The modification is recorded against the call first, and then the format and data are
		// replaced together. A null binaryData is accepted and returned as-is by getBinaryData.
		this.setPreviousModificationFunction(functionCall);
		setBinaryFormat(binaryFormat);
		this.binaryData = binaryData;
	}
	
	/**
	 * Get binary data supplied.
	 *
	 * @return binary data.
	 */
	public @Nullable BufferArgAttachment getBinaryData() {
		return binaryData;
	}
	
	/**
	 * Attach a program to a shader
	 * @param program program attached to the shader
	 */
	public void attachToProgram(final @NonNull GlProgramAsset program) {
		// Duplicates are not filtered, so attaching the same program twice records it twice.
		attachedToProgramList.add(program);
	}
	
	/**
	 * Detach a program from shader
	 * @param program program to be detached
	 */
	public void detachFromProgram(final GlProgramAsset program) {
		// List.remove(Object) removes only the first equal entry. If a program was attached twice,
		// one detach leaves it attached, and isAttached stays true.
		if (attachedToProgramList.contains(program)) {
			attachedToProgramList.remove(program);
		}
	}
	
	/**
	 * Add a program that the shader is connected to
	 * @param program the connected program
	 */
	public void addLinkedToProgram(final @NonNull GlProgramAsset program) {
		linkedToProgramList.add(program);
	}

	/**
	 * Remove a program that the shader is no longer connected to
	 * @param unlinkedProgram unlinked program
	 */
	public void removeLinkedToProgram(final GlProgramAsset unlinkedProgram) {
		// As with detach, only one occurrence is removed. A program added twice must be removed
		// twice before isLinked turns false.
		if (linkedToProgramList.contains(unlinkedProgram)) {
			linkedToProgramList.remove(unlinkedProgram);
		}
	}
	
	/**
	 * Get shader's linked state
	 * @return whether the shader is linked to a program
	 */
	public boolean isLinked() {
		return !(linkedToProgramList.isEmpty());
	}
	
	/**
	 * Get shader's attachment state
	 * @return whether the shader is attached
	 */
	public boolean isAttached() {
		return !(attachedToProgramList.isEmpty());
	}
	
	/**
	 * Get shaders attachment list
	 * @return the attached-to program list
	 */
	public @NonNull List<@NonNull GlProgramAsset> getAttachedToProgramList() {
		// This returns the live list, not a copy, so changes made by callers affect isAttached and
		// shouldBeDeleted.
		return attachedToProgramList;
	}
	
	/**
	 * Get shaders linked program list
	 * @return the list of programs that the shader links to
	 */
	public @NonNull List<@NonNull GlProgramAsset> getLinkedToProgramList() {
		// This returns the live list, so changes made by callers affect isLinked.
		return linkedToProgramList;
	}
	
	/**
	 * Checks if the shader should be deleted
	 *
	 * @return whether the shader should be deleted
	 */
	public boolean shouldBeDeleted() {
		// A shader flagged for deletion stays alive while any program still has it attached. Only
		// the attached list counts here; being linked to a program does not keep it alive.
		return (!isAttached() && isFlaggedForDeletion());
	}

	/**
	 * Modify shader source code
	 * @param newsrc new source code
	 * @return old source code
	 */
	@SuppressWarnings("hiding")
	@Override
	public String setShaderSource(@NonNull final String newsrc) {
		// The source provider is replaced before the superclass stores the text, so getSource and
		// the stored source both reflect newsrc. The superclass result, the old source, is passed
		// back unchanged.
		sourceProvider = new SourceAsset.StringSourceProvider(newsrc);
		return super.setShaderSource(newsrc);
	}

	/* (non-Javadoc)
	 * @see com.belbelio.mgd.core.asset.objects.gen.AbstractGlShaderAsset#getProperties()
	 */
	@Override
	public @NonNull AssetPropertyContainer getProperties() {
		final AssetPropertyContainer groupAll = new AssetPropertyContainer();
		groupAll.put("Type", ValueAssetProperty.create(NullUtils.neverNull(this.getType().toString())));
		// The property lists wrap the live program lists at the moment this is called.
		groupAll.put("Linked Programs", new ListAssetProperty(linkedToProgramList));
		groupAll.put("Attached Programs", new ListAssetProperty(attachedToProgramList));
		groupAll.put("Flagged for Deletion", ValueAssetProperty.fromBoolean(isFlaggedForDeletion()));
		groupAll.put("Deleted", ValueAssetProperty.fromBoolean(isDeleted()));
		return groupAll;
	}

	/* (non-Javadoc)
	 * @see com.belbelio.mgd.core.asset.objects.gen.AbstractGlShaderAsset#getTextForm()
	 */
	@Override
	public @NonNull String getTextForm() {
		final String shaderUserSrc = getSource();
		// Source that is absent is shown as an empty string, so this method never returns null.
		return shaderUserSrc != null ? shaderUserSrc : "";
	}
}
