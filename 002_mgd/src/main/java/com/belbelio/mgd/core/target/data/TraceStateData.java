package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.asset.AssetTable;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.state.GLESApiVersion;
import com.belbelio.mgd.core.state.GraphicsContext;
import com.belbelio.mgd.core.target.data.memoryreport.MemoryReportChannel;
import com.belbelio.mgd.core.target.data.memoryreport.MemoryReportModel;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;
import com.belbelio.mgd.kapi.gen.AssetTablesSpec;
import com.belbelio.mgd.kapi.gen.ScopeSpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class TraceStateData implements ISnapshotAssetParent
{
	private static final long serialVersionUID = -6628459389285647028L;

	/** the context which knows only of the current process */
	private @NonNull GraphicsContext commonContext;

	/** Contexts keyed by thread id (TID -> GraphicsContext) : graphics contexts can be 'current' on multiple threads  */
	private final Map<@NonNull Long, GraphicsContext> tidContextMap = new HashMap<>();

	/** Known GraphicsContexts keyed by their context handle.*/
	private final Map<@NonNull Pointer, GraphicsContext> pointerContextMap = new HashMap<>();

	private @NonNull GraphicsContext currentContext;

	/**
	 * Transient: after deserialization the owning snapshot must set this again through
	 * setTraceStateSnapshot.
	 */
	private transient @NonNull TraceStateSnapshot traceStateSnapshot;

/**
 * The MemoryReportModel is a context independent model of data which can be used across contexts/processes/threads.
 */
	private @NonNull MemoryReportModel memoryReportModel = new MemoryReportModel();

	/**
	 * Index for contexts created through the public createContext; the common context uses 0
	 * directly and does not advance this counter, so the first created context also gets index 0.
	 */
	private long nextGraphicsContextIndex = 0;

/**
 * Create a store of per-process unique assets.
 * This store is designed to be fully re-used from a Snapshot serialization.
 */
	public TraceStateData(@NonNull TraceStateSnapshot traceStateSnapshot)
	{
		this.traceStateSnapshot = traceStateSnapshot;

		// The common context is created with index 0 and handle 0 before anything else, so
		// getDefaultContext can always find it in pointerContextMap; creating it after line 59
		// would make that lookup fail.
		this.commonContext = createContext(0, Pointer.valueOf(0), null, GLESApiVersion.UNKNOWN, traceStateSnapshot.getCurrentFunctionCall());
		this.currentContext = getDefaultContext();
	}

	public List<AssetTable> getAssetTables(KapiSpec api) {
		List<AssetTable> assetTables = new ArrayList<>();
		// WARNING: getAssetTables of interface is different than table traits; anyone who wants all tables of an interface may want all traits to handle aliases!
		AssetTablesSpec tableSpecsForApi = api.getApi().getAssetTables();
		for(AssetTableSpec tableSpec : tableSpecsForApi.getAssetTable())
		{
			AssetTable table = getAssetTableBySpec(tableSpec);
			assetTables.add(table);
		}
		return assetTables;
	}

	public @NonNull GraphicsContext getCurrentContext()
	{
		return this.currentContext;
	}

	public void setCurrentContext(@NonNull FunctionCall fc)
	{
		this.currentContext = getCurrentContextByProcessAndThread(fc.getTid());
	}

	/**
	 * Falls back to the common context when the thread has no makeCurrent recorded, so a call on
	 * an unknown thread never yields null.
	 */
	private @NonNull GraphicsContext getCurrentContextByProcessAndThread(long tid)
	{
		GraphicsContext context;
		// NOTE : the mapping of tid -> context is recreated with makeCurrent calls
		context = this.tidContextMap.get(tid);
		if(null == context)
		{
			context = getDefaultContext();
		}
		return context;
	}

	private @NonNull GraphicsContext getDefaultContext()
	{
		// Handle 0 is the key of the common context; reset replaces that entry rather than
		// removing it, so the lookup keeps succeeding.
		return NullUtils.neverNull(this.pointerContextMap.get(Pointer.valueOf(0L)));	// default context is in 'common' CTX 0
	}

	private Object readResolve()
	{
		return this;
	}

	private @NonNull GraphicsContext createContext(long index, @NonNull Pointer contextHandle, @Nullable Pointer parentContextHandle, @NonNull GLESApiVersion apiVersion, @NonNull FunctionCall currentFunctionCall)
	{
		GraphicsContext parentContext = null;

		// A null or zero share handle means no parent; only a non-zero handle is looked up.
		if(null != parentContextHandle && 0 != parentContextHandle.address())
		{
			// find the parent context -- treat a missing parent as a common context parent
			parentContext = this.pointerContextMap.get(parentContextHandle);
			if(null == parentContext)
			{
				// A missing parent is logged and the context is created without a parent; the
				// assert only fires when assertions are enabled.
				CoreLogging.warning(this.traceStateSnapshot.getModel(), "Missing context for eglCreateContext");
				assert false : "Missing GraphicsContext " + parentContextHandle;
			}
		}
		GraphicsContext context = GraphicsContext.create(index, contextHandle, apiVersion, this, parentContext, currentFunctionCall);
		// A second context with the same handle replaces the earlier map entry, so later lookups
		// by handle see the newest context.
		this.pointerContextMap.put(contextHandle, context);
		return context;
	}

	public @NonNull GraphicsContext createContext(@NonNull Pointer contextHandle, @Nullable Pointer parentContextHandle, @NonNull GLESApiVersion apiVersion, @NonNull FunctionCall currentFunctionCall)
	{
		return createContext(this.nextGraphicsContextIndex++, contextHandle, parentContextHandle, apiVersion, currentFunctionCall);
	}

 	/**
 	 * COMMON tables come from the common context, SHARED tables from the current context's group,
 	 * and any other scope from the current context itself, so results depend on which context is
 	 * current.
 	 */
 	AssetTable getAssetTableBySpec(AssetTableSpec assetTableSpec)
	{
		if(ScopeSpec.COMMON == assetTableSpec.getScope())
		{
			return this.commonContext.assetData.get(assetTableSpec.getKapiSpec()).getAssetTable(assetTableSpec);
		}
		else if(ScopeSpec.SHARED == assetTableSpec.getScope())
		{
			return this.currentContext.contextGroup.assetData.get(assetTableSpec.getKapiSpec()).getAssetTable(assetTableSpec);
		}

 		return this.currentContext.assetData.get(assetTableSpec.getKapiSpec()).getAssetTable(assetTableSpec);
	}

	/**
	 * An unseen handle gets a new context with no parent and UNKNOWN version so that makeCurrent
	 * never fails; the thread mapping and the current context are both switched to it.
	 */
	@NonNull GraphicsContext makeCurrent(long tid, @NonNull Pointer contextHandle, @NonNull FunctionCall currentFunctionCall)
	{
		GraphicsContext context = this.pointerContextMap.get(contextHandle);
		if(null == context)
		{
			context = createContext(contextHandle, null, GLESApiVersion.UNKNOWN, currentFunctionCall);
		}
		assert context != null;
		this.tidContextMap.put(NullUtils.neverNull(Long.valueOf(tid)), context);
		this.currentContext = context;
		return context;
	}

	/**
	 * Clears the thread to context mapping and recreates the common context, giving a clean slate.
	 * <p>This is called from {@link TraceStateSnapshot#clearGlobalAssetState(FunctionCall)} and when the
	 * snapshot is reset to the start of the trace.
	 */
	void reset()
	{
		// Only the thread map is cleared; pointerContextMap keeps older contexts, and the new
		// common context replaces the handle 0 entry.
		this.tidContextMap.clear();
		this.commonContext = createContext(0L, Pointer.valueOf(0L), null, GLESApiVersion.UNKNOWN, this.traceStateSnapshot.getModel().getCallItem(-1));
		this.currentContext = this.commonContext;
	}

/**
 * Add a set of memory reads to the MemoryReportModel.
 *
 * @param channelList ArrayList of {@link MemoryReportChannel} objects sourced from the state data for the current context.
 */
	public void addMemoryReport(ArrayList<MemoryReportChannel> channelList)
	{
		this.memoryReportModel.addData(channelList);

	}

	/**
	 * returns the MemoryReportModel from the TraceState
	 */
	public @NonNull MemoryReportModel getMemoryReportModel()
	{
		return this.memoryReportModel;
	}

	@Override
	public @NonNull String getCoreLoggingSourceKey()
	{
		return this.traceStateSnapshot.getModel().getCoreLoggingSourceKey();
	}

	@Override
	public @NonNull TraceStateSnapshot getTraceStateSnapshot()
	{
		return this.traceStateSnapshot;
	}

	public void setTraceStateSnapshot(@NonNull TraceStateSnapshot traceStateSnapshot)
	{
		this.traceStateSnapshot = traceStateSnapshot;
	}
}
