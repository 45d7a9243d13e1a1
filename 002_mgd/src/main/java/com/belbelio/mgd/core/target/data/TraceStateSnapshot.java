package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.asset.AssetTable;
import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.GlShaderAsset;
import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.diff.IDiffable;
import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.state.GLESApiVersion;
import com.belbelio.mgd.core.state.GraphicsContext;
import com.belbelio.mgd.core.state.StateItem;
import com.belbelio.mgd.core.state.TargetStateMap;
import com.belbelio.mgd.core.target.data.memoryreport.MemoryReportChannel;
import com.belbelio.mgd.core.target.data.memoryreport.MemoryReportModel;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;
import com.belbelio.mgd.kapi.extended.StateSpec;
import com.belbelio.mgd.lightweight.bridge.LightweightStateBridge;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * <p>The TraceStateSnapshot pulls the load of maintaining the state information while traversing
 * the trace into a separate class.</p>
 * The TraceStateSnapshot is also Serializable (with Java serialization)
 * so that a checkpoint of the state of the snapshot can be gathered and restored later.
 * <p>For the maintenance of the asset data table, the scopes (shared between contexts or common
 * to the particular process) are also managed here along with the details of the actual rendering
 * context.</p>
 */
public abstract class TraceStateSnapshot implements IDiffable<TraceStateSnapshot>, ISnapshotMover
{

/**
 * The index of the currently selected function call in the FunctionCallTable.
 * Any work traversing the trace must start at #0 and process to here.
 */
	protected int currentSelection = -1;


	/**
	 * Any work traversing the trace must start at -1 (before call #0) and advance one call at a
	 * time to reach this.
	 */
	private final @NonNull TraceDataModel model;

	protected @NonNull TraceStateData traceStateData;

	private transient @NonNull LightweightStateBridge lightweightStateBridge;


	/**
	 * <p>The regular constructor creates the state values; deserialized instances
	 * rebuild their transient members in {@link #readObject(ObjectInputStream)}.</p>
	 */
	protected TraceStateSnapshot(@NonNull TraceDataModel model)
	{
		this.model = model;
		this.traceStateData = new TraceStateData(this);
		this.lightweightStateBridge = new LightweightStateBridge(this);
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		// get assets
		in.defaultReadObject();

		// The bridge is transient, so it is rebuilt here and brought up to the restored selection;
		// at -1 no call has been processed, so there is nothing to update.
		this.lightweightStateBridge = new LightweightStateBridge(this);
		if(-1 != this.currentSelection)
		{
			this.lightweightStateBridge.update(this.model.getCallItem(this.currentSelection));
		}
	}

	/*
	 * <p>Utility method to return the current selected row to the cache implementation.
	 */
	public int getCurrentSelection()
	{
		return this.currentSelection;
	}

	/**
	 * Restores the trace snapshot to a previously serialized position from the snapshot cache.
	 * @param cachedSnapshotIndex The row index of the cached snapshot, or -1 to reset to the origin.
	 */
	protected void restoreSnapshot(int cachedSnapshotIndex)
	{
		if(-1 == cachedSnapshotIndex)
		{
			// no further processing required
			resetSnapshotToOrigin();
			return;
		}

		try
		{

			// The cached data replaces the current data wholesale, and the selection is moved only
			// after the fetch succeeds, so a failure leaves the selection untouched until the
			// reset below.
			this.traceStateData = this.model.getSnapshotsCache().cacheGet(cachedSnapshotIndex, this);
			updateCurrentSelection(cachedSnapshotIndex);
			CoreLogging.log(this.model, Level.FINE, "Re-using snapshot " + this.currentSelection);
		}
		catch(Exception x)
		{
			// something failed so advance from the origin (resetting required)
			x.printStackTrace();
			resetSnapshotToOrigin();
			// After falling back to the origin, a closed model is still reported as an error,
			// since the snapshot cannot be advanced again.
			if(this.model.isClosed())
			{
				// the model was closed and this snapshot was still attempting to be used.
				throw new RuntimeException("Snapshot in use after model closed", x); //$NON-NLS-1$
			}
		}
	}

	/** returns true if the functionCallId is within range to be processed -- otherwise false */
	protected boolean isFunctionCallInRange(int functionCallId)
	{
		// -1 is accepted as the position before the first call; other negatives and indices at or
		// past internalCount are rejected.
		if((functionCallId < 0 && functionCallId != -1) || functionCallId >= this.model.internalCount())
		{
			return false;
		}
		return true;
	}

	/**
	 * Increment state processing to the next function call.
	 * During this call, all the state implied by the next function call is processed
	 * by {@link IFunctionOrAliasSpecExtended#processAssets(TraceStateSnapshot, FunctionCall)}.
	 */
	protected void advanceToNextState()
	{
		assert this.currentSelection+1 < this.model.internalCount();
		// At selection 0 or -1 there is no previous call to compare, so the context is always set
		// for the first call processed.
		FunctionCall previousFc = this.currentSelection > 0 ? this.model.getCallItem(this.currentSelection) : null;

		updateCurrentSelection(this.currentSelection + 1);

		FunctionCall fc = this.model.getCallItem(this.currentSelection);
		IFunctionOrAliasSpecExtended functionSpec = fc.getFunctionSpec();
		assert functionSpec != null;

		// update the current context and related values
		// TODO : have a check for TID changes without a makeCurrent?
		if(previousFc == null || previousFc.getPid() != fc.getPid() || previousFc.getTid() != fc.getTid())
		{
			this.traceStateData.setCurrentContext(fc);
		}

		// Per-frame shader counts are cleared before this call's assets are processed, so the call
		// that ends the frame counts toward the next frame.
		if(fc.isFrameEnd()) {
			endFrame();
		}

		// Attachments get an early pass before the bridge and the function spec see the call, and
		// the full process pass only afterwards, once assets created by this call exist.
		for(AbstractFreeAttachment freeAttachment : fc.getFreeAttachments())
		{
			freeAttachment.earlyPreProcess(this);
		}

		this.lightweightStateBridge.update(fc);

		functionSpec.processAssets(this, fc);

		// Set after processAssets so that memory reports added by later calls are marked as
		// belonging to a new function.
		this.getMemoryReportModel().setNewFunctionFlag();

		for(AbstractFreeAttachment freeAttachment : fc.getFreeAttachments())
		{
			freeAttachment.process(this);
		}
	}

	private void endFrame()
	{
		AssetTable shaderAssets = getAssetTableBySpec(KapiSpec.GLES_2.assetTables.SHADER_TRAITS.SPEC);
		for(IAssetItem iAssetItem : shaderAssets)
		{
			GlShaderAsset shaderAsset = (GlShaderAsset)iAssetItem;
			shaderAsset.resetCurrentFrameShaderInvocations();
		}
	}

	private void updateCurrentSelection(int newSelection)
	{
		this.currentSelection = newSelection;
	}

	void resetSnapshotToOrigin()
	{
		this.traceStateData.reset();
		updateCurrentSelection(-1);
	}

	/**
	 * Unlike resetSnapshotToOrigin this keeps the current selection and rebinds the current
	 * context for the given call's thread.
	 */
	public void clearGlobalAssetState(@NonNull FunctionCall functionCall)
	{
		this.traceStateData.reset();
		this.traceStateData.setCurrentContext(functionCall);
	}

	TargetStateMap getStateData(KapiSpec api) {
		return this.lightweightStateBridge.getTargetStateMap(NullUtils.neverNull(api));
	}

	public Collection<AssetTable> getTargetAssetTables(KapiSpec api) {
		return this.traceStateData.getAssetTables(api);
	}

	public AssetTable getAssetTableBySpec(AssetTableSpec assetTableSpec) {
		return this.traceStateData.getAssetTableBySpec(assetTableSpec);
	}

	public @NonNull StateItem getStateItemBySpec(StateSpec stateSpec) {
		assert stateSpec != null;
		return this.lightweightStateBridge.getStateItemBySpec(NullUtils.neverNull(stateSpec));
	}

	public @NonNull List<@NonNull GlShaderAsset> getAllLinkedShaders(@NonNull AbstractConstantOrAliasSpecExtended targetShaderType)
	{
		return getShaders(targetShaderType, false);
	}
	public @NonNull List<@NonNull GlShaderAsset> getAllLivingShaders()
	{
		return getShaders(null, true);
	}
	
	/**
	 * With includeUnlinked false, only shaders linked to at least one program are kept. Deleted
	 * shaders still linked to programs are appended afterwards, because they no longer appear in
	 * the shader table.
	 */
	private @NonNull List<@NonNull GlShaderAsset> getShaders(@Nullable AbstractConstantOrAliasSpecExtended targetShaderType, boolean includeUnlinked)
	{
		List<@NonNull GlShaderAsset> shaderList = new ArrayList<>();

		AssetTable allShaders = getAssetTableBySpec(KapiSpec.GLES_2.assetTables.SHADER_TRAITS.SPEC);
		for(IAssetItem asset : allShaders)
		{
			GlShaderAsset shader = (GlShaderAsset)asset;
			
			// If type matches or we are looking for all shader types
			if(targetShaderType == null || targetShaderType.equals(shader.getType())) {
				@NonNull List<@NonNull GlProgramAsset> linkedProgramList = shader.getLinkedToProgramList();
				if(includeUnlinked || !linkedProgramList.isEmpty()) {
					shaderList.add(shader);
				}
			}
		}
		
		// A set, so a deleted shader linked to several programs is added only once.
		Set<@NonNull GlShaderAsset> deletedShaders = new HashSet<>();
		AssetTable allPrograms = getAssetTableBySpec(KapiSpec.GLES_2.assetTables.PROGRAM_TRAITS.SPEC);
		for(IAssetItem asset : allPrograms)
		{
			if(targetShaderType == null) {
				for(@NonNull GlShaderAsset shader : ((GlProgramAsset)asset).getLinkedShaders())
				{
					if(shader.isDeleted())
					{
						deletedShaders.add(shader);
					}
				}
			} else {
				@Nullable GlShaderAsset shader = ((GlProgramAsset)asset).getLinkedShader(targetShaderType);
				if(shader != null && shader.isDeleted())
				{
					deletedShaders.add(shader);
				}
			}
		}
		
		for(GlShaderAsset deletedShader : deletedShaders)
		{
			shaderList.add(deletedShader);
		}
		return shaderList;
	}

	public @NonNull Collection<? extends StateItem> getStateItems(@NonNull KapiSpec api) {
		return getStateData(api).getStateItems();
	}

	/**
	 * Retrieves the current GL context.
	 */
	public @NonNull GraphicsContext getCurrentContext() {
		return this.traceStateData.getCurrentContext();
	}

	public IAssetItem addAsset(IAssetItem ai) {
		AssetTable assetMap = getAssetTableBySpec(ai.getAssetSpec());
		return assetMap.addAsset(ai);
	}

	public void createContext(@NonNull Pointer newContextHandle, Pointer shareContexthandle, @NonNull GLESApiVersion apiVersion, @NonNull FunctionCall currentFunctionCall) {
		this.traceStateData.createContext(newContextHandle, shareContexthandle, apiVersion, currentFunctionCall);
	}

	public GraphicsContext makeCurrentContext(long tid, @NonNull Pointer contextHandle, @NonNull FunctionCall currentFunctionCall) {
		return this.traceStateData.makeCurrent(tid, contextHandle, currentFunctionCall);
	}

	@Override
	public final Class<TraceStateSnapshot> getIDiffableTClass() {
		return TraceStateSnapshot.class;
	}

	public @NonNull FunctionCall getCurrentFunctionCall()
	{
		// At selection -1 this asks the model for call -1, the same index reset uses for the
		// origin.
		return this.model.getCallItem(this.currentSelection);
	}

/**
 * It should be impossible to have memoryReportModel be null, however this method is used
 * by many callers and writing code to deal with memoryReportModel misbehaving is exceedingly difficult.
 */
	public @NonNull MemoryReportModel getMemoryReportModel()
	{
		return NullUtils.neverNull(this.traceStateData.getMemoryReportModel());
	}

	public void addDataToMemoryReportModel(ArrayList<MemoryReportChannel> channelList)
	{
		this.traceStateData.addMemoryReport(channelList);
	}

	public @NonNull LightweightStateBridge getLightweightStateBridge()
	{
		return this.lightweightStateBridge;
	}

	public @NonNull TraceDataModel getModel()
	{
		return this.model;
	}

	public @NonNull ISnapshotAssetParent asSnapshotAssetParent() {
		return this.traceStateData;
	}

}
