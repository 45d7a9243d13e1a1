/*
 * Wraps one traced process of a parent target: it owns a TraceDataModel, applies incoming target
 * events to it, forwards each event to registered listeners, and gives the marshaller read access
 * to calls, notes, asynchronous asset data and process start/end attachments. Alongside the model
 * it keeps an ordered history of process configurations (interceptor config plus an output-buffers
 * flag), each tagged with the first function call index it covers. dispatchTargetEvent adds to or
 * replaces entries in that history, getProcessConfigsAtCallItem looks entries up by call index,
 * and close reports how many calls ran under each preset when the target is live. Every read or
 * write of the history list synchronizes on the list itself.
 */
package com.belbelio.mgd.core.target.io;

import com.belbelio.mgd.core.analysis.MGDTrackingKeys;
import com.belbelio.mgd.core.analysis.TraceDataTrackingProvider;
import com.belbelio.mgd.core.target.data.AsynchronousFunctionAttachment;
import com.belbelio.mgd.core.target.data.AsynchronousFunctionData;
import com.belbelio.mgd.core.target.data.BookmarkModel;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.IProcessTargetEventListener;
import com.belbelio.mgd.core.target.data.InterceptorTarget;
import com.belbelio.mgd.core.target.data.ProcessEndedTargetEventAttachment;
import com.belbelio.mgd.core.target.data.ProcessStartedTargetEventAttachment;
import com.belbelio.mgd.core.target.data.TargetEvent;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.data.interceptorconfig.InterceptorConfig;
import com.belbelio.mgd.core.target.data.interceptorconfig.InterceptorConfigEventAttachment;
import com.belbelio.mgd.core.target.marshaller.IMarshallerDataSource;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallDescriptor;
import com.belbelio.mgd.core.target.marshaller.utils.Timestamp;
import com.belbelio.mgd.core.util.ICoreLoggingSource;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.core.util.ListenerList;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.lightweight.model.TracedProcess;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class ProcessTarget implements ICoreLoggingSource, IMarshallerDataSource {
	/**
	 * Supplies the lightweight model, connection name, unmarshaller version, logging key and the
	 * live-target check used by close.
	 */
	private final @NonNull AbstractTarget parentTarget;
	private final int processID;
	private final @NonNull TraceDataModel model;
	private final ListenerList<IProcessTargetEventListener> targetEventListeners = new ListenerList<IProcessTargetEventListener>();
	/**
	 * Set only from the first PROCESS_FINISHED event that carries one; while null,
	 * getProcessEndedAttachment builds a fallback from the last call.
	 */
	private @Nullable ProcessEndedTargetEventAttachment processEndedAttachment;
	/**
	 * Set only from the first PROCESS_STARTED event; while null, getProcessStartedAttachment
	 * builds a fallback from the first call.
	 */
	private @Nullable ProcessStartedTargetEventAttachment processStartedAttachment;
	private final @NonNull TracedProcess lightweightProcess;
	/**
	 * Never empty once constructed, because the constructor adds an entry and later code only adds
	 * or replaces entries; the lookups below assert this.
	 */
	private final @NonNull List<@NonNull ProcessConfigHistory> processConfigHistory = new ArrayList<@NonNull ProcessConfigHistory>();

	public ProcessTarget(@NonNull AbstractTarget parentTarget, int processID, boolean alreadyStarted, @NonNull String processName) {
		this.parentTarget = parentTarget;
		this.processID = processID;
		this.lightweightProcess = parentTarget.getLightweightModel().getTracedProcess(processID);
		// The model's display name joins the connection name and process name with a colon.
		this.model = new TraceDataModel(
			this, NullUtils
				.neverNull(String.format("%s: %s", parentTarget.getConnection().getConnectionName(), processName)), //$NON-NLS-1$
			processID, alreadyStarted, processName,
			parentTarget.getConnection().getUnmarshallerVersion());
		// Set default output buffer and interceptor config (LEGACY preset).
		processConfigHistory
			.add(new ProcessConfigHistory(ProcessConfigPreset.LEGACY.getConfig(), 0));
	}

	public @NonNull TracedProcess getLightweightProcess() {
		return this.lightweightProcess;
	}

	public void addTargetEventListeners(IProcessTargetEventListener listener) {
		this.targetEventListeners.add(listener);
	}

	/**
	 * Statistics are sent only for live targets; the model is closed and listeners dropped
	 * afterwards, so events dispatched later reach no listener.
	 */
	public void close(@NonNull ICoreProgressMonitor iCoreProgressMonitor) {
		if (getParentTarget().isLiveTarget()) {
			@NonNull
			TraceDataTrackingProvider provider =
				TraceDataTrackingProvider.getForModel(getModel());
			synchronized (this.processConfigHistory) {
				int numHistories = this.processConfigHistory.size();
				for (int i = 0; i < numHistories; i++) {
					boolean isLastHistory = i == numHistories - 1;
					ProcessConfigHistory currentHistory = processConfigHistory.get(i);
					@NonNull
					String configName =
						ProcessConfigPreset.getPresetNameForConfig(currentHistory.processConfig);
					ProcessConfigHistory nextHistory =
						isLastHistory ? null : processConfigHistory.get(i + 1);
					int startFunctionCall = currentHistory.functionCallIndexFromInclusive;
					// An entry spans calls up to the next entry's start, and the last one runs to
					// the current call count; with entries at 0 and 10 and 25 calls, 10 calls
					// count for the first preset and 15 for the second.
					int endFunctionCall = nextHistory != null ?
						nextHistory.functionCallIndexFromInclusive :
						getFunctionCallCount();
					int count = endFunctionCall - startFunctionCall;
					provider.addToCount(MGDTrackingKeys.TRACE_LIVE_PROCESS_CONFIGURATION,
						configName, count);
				}
			}
		}
		this.model.close(iCoreProgressMonitor);
		this.targetEventListeners.clear();
	}

	/**
	 * Waiting first for the last completed call to be processed means its index, used to position
	 * a config change, matches calls already in the model.
	 */
	public void dispatchTargetEvent(@NonNull TargetEvent targetEvent) {
		// Make sure FunctionCalls in this model are processed fully.
		@Nullable
		FunctionCall lastFunctionProcessed =
			lightweightProcess.getProcessModelProcessor().getLastCompletedFunctionCall();
		if (lastFunctionProcessed != null) {
			this.model.waitForFunctionToBeProcessed(lastFunctionProcessed);
		}

		// Later duplicate start or finish events do not overwrite the stored attachment but are
		// still passed on to listeners below.
		if (targetEvent.getEventType() == TargetEvent.TargetEventType.PROCESS_STARTED &&
			this.processStartedAttachment == null) {
			ProcessStartedTargetEventAttachment attachment = targetEvent.findAttachment(ProcessStartedTargetEventAttachment .class);
			this.processStartedAttachment = attachment;
		} else if (targetEvent.getEventType() == TargetEvent.TargetEventType.PROCESS_FINISHED &&
			this.processEndedAttachment == null) {
			ProcessEndedTargetEventAttachment attachment = targetEvent.findAttachment(ProcessEndedTargetEventAttachment .class);
			this.processEndedAttachment = attachment;
		} else if (targetEvent.getEventType() == TargetEvent.TargetEventType.ASYNCHRONOUS_FUNCTION_CALL_DATA) {
			// Add asynchronous assets to the model as they arrive.
			AsynchronousFunctionData attachment = targetEvent.findAttachment(AsynchronousFunctionData .class);
			assert attachment != null : "No AsynchronousFunctionData attachment with ASYNCHRONOUS_FUNCTION_CALL_DATA event"; //$NON-NLS-1$
			@Nullable AsynchronousFunctionAttachment assetData = attachment.getAttachment();
			Integer functionCallUID = NullUtils.intValueOf(attachment.getFunctionCallUid());
			// An event without asset data adds nothing to the asynchronous data model.
			if (assetData != null) {
				this.model.getAsynchronousDataModel().addAsynchronousAssetData(functionCallUID, assetData);
			}
		} else if (targetEvent
			.getEventType() == TargetEvent.TargetEventType.SEND_OUTPUT_BUFFERS_DISABLED) {
			// Only the output-buffers flag changes; the current interceptor config is carried
			// over.
			onChangedOutputBuffersConfiguration(lastFunctionProcessed, false);
		} else if (targetEvent
			.getEventType() == TargetEvent.TargetEventType.SEND_OUTPUT_BUFFERS_ENABLED) {
			onChangedOutputBuffersConfiguration(lastFunctionProcessed, true);
		} else if (targetEvent
			.getEventType() == TargetEvent.TargetEventType.INTERCEPTOR_CONFIGURATION) {
			@Nullable
			InterceptorConfigEventAttachment attachment = targetEvent.findAttachment(InterceptorConfigEventAttachment .class);
			// An interceptor event without a config attachment leaves the history untouched.
			if (attachment != null) {
				onChangedInterceptorConfiguration(lastFunctionProcessed,
					attachment.getInterceptorConfig());
			}
		}

		// Listeners run after the model and config history reflect the event.
		for (IProcessTargetEventListener listener : this.targetEventListeners) {
			listener.onTargetEventReceived(this, targetEvent);
		}
	}

	@Override
	public @NonNull FunctionCall getCallItem(int i) throws IndexOutOfBoundsException {
		return this.model.getCallItem(i);
	}

	@Override
	public String getCoreLoggingSourceKey() {
		return this.parentTarget.getCoreLoggingSourceKey();
	}

	@Override
	public int getFunctionCallCount() {
		return this.model.count();
	}

	public @NonNull TraceDataModel getModel() {
		return this.model;
	}

	public @NonNull AbstractTarget getParentTarget() {
		return this.parentTarget;
	}

	@Override
	public ProcessEndedTargetEventAttachment getProcessEndedAttachment() {
		// A new attachment is built on each call from the stored timestamp, unlike the start
		// getter, which returns the stored object.
		if (this.processEndedAttachment != null) {
			return new ProcessEndedTargetEventAttachment(this.processID,
				this.processEndedAttachment.getTimestamp(), false);
		}
		// No end event received - use the stop timestamp of the last function call
		long timestamp = this.model.count() > 0 ?
			this.model.getCallItem(this.model.count() - 1).getTimestampStop() :
			0;
		return new ProcessEndedTargetEventAttachment(this.processID, new Timestamp(timestamp), false);
	}

	@Override
	public int getProcessID() {
		return this.processID;
	}

	@Override
	public ProcessStartedTargetEventAttachment getProcessStartedAttachment() {
		if (this.processStartedAttachment != null) {
			return this.processStartedAttachment;
		}
		// This uses the start time of the first call. With no calls it falls back to
		// 0.
		long timestamp =
			this.model.count() > 0 ? this.model.getCallItem(0).getTimestampStart() : 0;
		// The fallback marks the interceptor target as unknown and takes the
		// started-before-tracing flag from the model.
		return new ProcessStartedTargetEventAttachment(this.processID,
			this.model.getProcessName(), new Timestamp(timestamp),
			InterceptorTarget.INTERCEPTOR_TARGET_UNKNOWN,
			Boolean.valueOf(this.model.processStartedBeforeTracing()));
	}

	@Override
	public boolean requiresProcessHeaderForMarshalling() {
		return true;
	}

	public void setIsActive(boolean isActive) {
	}

	/**
	 * The call is created and inserted into the processor chain before its descriptor notes, if
	 * any, become a bookmark on it.
	 */
	public @NonNull FunctionCall appendNewFunctionCall(
		@NonNull FunctionCallDescriptor functionCallDescriptor) {
		@NonNull
		FunctionCall functionCall = this.model.createFunction(functionCallDescriptor);
		this.model.insertIntoProcessorChain(functionCall);

		@Nullable
		String notes = functionCallDescriptor.getNotes();
		if (notes != null) {
			this.model.getBookmarkModel().addBookmark(functionCall, notes);
		}

		return functionCall;
	}

	@Override
	public boolean hasAsynchronousAssetData() {
		return this.model.getAsynchronousDataModel().hasAsynchronousAssetData();
	}

	@Override
	public @NonNull Map<Integer, List<@NonNull AsynchronousFunctionAttachment>> getAsynchronousAssetData() {
		return this.model.getAsynchronousDataModel().getAsynchronousAssetData();
	}

	@Override
	public @Nullable String getNoteForCallItem(int i) {
		// Returns null when the call at that index has no bookmark.
		BookmarkModel.Bookmark bookmark = this.model.getBookmarkModel().getBookmark(getCallItem(i));
		return bookmark != null ? bookmark.getNote() : null;
	}

	/**
	 * Returns the entry in force for the call and the entry after it (null if none); with entries
	 * starting at 0 and 10, index 5 gives entries 0 and 1, while index 12 gives entry 1 and null.
	 */
	public ProcessConfigHistory.@NonNull Range getProcessConfigsAtCallItem(@NonNull FunctionCall functionCall) {
		assert functionCall.getModel().getParentProcessTarget() == this;

		int index = functionCall.getIndex();
		ProcessConfigHistory.Range range;
		synchronized (this.processConfigHistory) {
			assert this.processConfigHistory.size() > 0;

			int startIndex = -1; // Stays -1 if no matching config is found.
			// Scanning from the newest entry back finds the last one that starts at or before the
			// call's index.
			if (index != -1 /*invalid index*/) {
				// Find most recent ProcessConfig in functionCall's processHistory.
				for (int i = this.processConfigHistory.size() - 1; i >= 0; i--) {
					ProcessConfigHistory configHistory = this.processConfigHistory.get(i);
					if (configHistory.functionCallIndexFromInclusive <= index) {
						startIndex = i;
						break;
					}
				}
			} else {
				// FunctionCall has no valid index; use the first config.
				startIndex = 0;
			}
			// Reached only when no entry starts at or before the call's index.
			if (startIndex == -1) {
				throw new AssertionError(
					"Invalid FunctionCall index: " + functionCall.getIndex()); //$NON-NLS-1$
			}

			assert startIndex < processConfigHistory.size();
			int endIndex = startIndex + 1;
			@NonNull
			ProcessConfigHistory start = this.processConfigHistory.get(startIndex);
			@Nullable
			ProcessConfigHistory end = this.processConfigHistory.size() == endIndex ?
				null :
				this.processConfigHistory.get(endIndex);
			range = new ProcessConfigHistory.Range(start, end);
		}
		return range;
	}

	/**
	 * The last entry is the configuration now in force.
	 */
	private @NonNull ProcessConfigHistory getMostRecentProcessConfig() {
		@NonNull
		ProcessConfigHistory mostRecentConfig;
		synchronized (this.processConfigHistory) {
			assert this.processConfigHistory.size() > 0;
			mostRecentConfig =
				this.processConfigHistory.get(this.processConfigHistory.size() - 1);
		}
		return mostRecentConfig;
	}

	private void onChangedOutputBuffersConfiguration(
		@Nullable FunctionCall lastFunctionProcessed, boolean enabled) {
		ProcessConfigHistory mostRecentConfig = getMostRecentProcessConfig();
		ProcessConfig newConfig = new ProcessConfig(mostRecentConfig.processConfig.interceptorConfig,
			enabled);
		updateProcessConfigurationHistory(lastFunctionProcessed, newConfig);
	}

	private void onChangedInterceptorConfiguration(
		@Nullable FunctionCall lastFunctionProcessed,
		@NonNull InterceptorConfig config) {
		ProcessConfigHistory mostRecentConfig = getMostRecentProcessConfig();
		// Only the interceptor config changes; the current output-buffers flag is carried over.
		ProcessConfig newConfig =
			new ProcessConfig(config, mostRecentConfig.processConfig.outputBuffersEnabled);
		updateProcessConfigurationHistory(lastFunctionProcessed, newConfig);
	}

	private void updateProcessConfigurationHistory(@Nullable FunctionCall lastFunctionProcessed,
		@NonNull ProcessConfig newConfig) {
		// A change applies from the call after the last processed one, or from 0 if none was
		// processed; with last processed index 9 the new entry starts at 10.
		int configIndex = lastFunctionProcessed == null ? 0 : lastFunctionProcessed.getIndex() + 1;
		ProcessConfigHistory newConfigHistory = new ProcessConfigHistory(newConfig, configIndex);
		ProcessConfigHistory mostRecentConfig = getMostRecentProcessConfig();

		synchronized (this.processConfigHistory) {
			// An event that repeats the current configuration leaves the history unchanged.
			if (!mostRecentConfig.processConfig.equals(newConfig)) {
				// When no call arrived since the last change, both start at the same index, so
				// replacing the last entry keeps zero-length entries out of the history.
				if (mostRecentConfig.functionCallIndexFromInclusive == configIndex) {
					// ProcessConfig is still at configIndex, so update current entry
					// rather than add a new one.
					this.processConfigHistory
						.set(this.processConfigHistory.size() - 1, newConfigHistory);
				} else {
					// New ProcessConfig - add to history.
					this.processConfigHistory.add(newConfigHistory);
				}
			}
		}
	}
}
