/*
 * Turns the state published by ProcessConfigStateController into one immutable ProcessConfigInfo
 * property for the UI, and forwards configuration changes to the current target. The constructor
 * listens to the state property and also calls onConfigurationChange once with the current value,
 * so the info property matches the state from the start. seenLiveTargets remembers targets met in
 * the default-config state, so the first-time flag is raised once per target. dispose must be
 * called to release the state controller.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.target.io.LiveTarget;
import com.belbelio.mgd.core.target.io.ProcessConfig;
import com.belbelio.mgd.core.target.io.ProcessConfigHistory.Range;
import com.belbelio.mgd.ui.controllers.ProcessConfigStateController.ProcessConfigState;
import com.belbelio.mgd.ui.controllers.ProcessConfigStateController.ProcessConfigState.ConnectedProcessState;
import com.belbelio.mgd.ui.controllers.ProcessConfigStateController.ProcessConfigState.DefaultConfigState;
import com.belbelio.mgd.ui.controllers.ProcessConfigStateController.ProcessConfigState.DisconnectedProcessState;

import java.util.WeakHashMap;

import javafx.application.Platform;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class ProcessConfigController {
	private final @NonNull ProcessConfigStateController processConfigStateController = new ProcessConfigStateController();
	/**
	 * Placeholder with no config that is replaced by the constructor's first onConfigurationChange
	 * call.
	 */
	private final @NonNull ObjectProperty<@NonNull ProcessConfigInfo> processConfigInfoProperty = new SimpleObjectProperty<>(new ProcessConfigInfo(false, null, null, false));
	/**
	 * Used as a set with null values; weak keys let a LiveTarget be garbage-collected once nothing
	 * else refers to it.
	 */
	private final @NonNull WeakHashMap<LiveTarget, Void> seenLiveTargets = new WeakHashMap<>();

	
	public static class ProcessConfigInfo {
		public final boolean isProcessConfigChangeable;
		public final @Nullable ProcessConfig activeProcessConfig;
		public final @Nullable Range activeProcessConfigRange;
		/**
		 * True only for a DefaultConfigState whose target has not been seen before.
		 */
		public final boolean isFirstTimeWeveSeenProcess;
		
		private ProcessConfigInfo(
				boolean isProcessConfigChangeable,
				@Nullable ProcessConfig activeProcessConfig,
				@Nullable Range activeProcessConfigRange,
				boolean isFirstTimeWeveSeenProcess) {
			this.isProcessConfigChangeable = isProcessConfigChangeable;
			this.activeProcessConfig = activeProcessConfig;
			this.activeProcessConfigRange = activeProcessConfigRange;
			this.isFirstTimeWeveSeenProcess = isFirstTimeWeveSeenProcess;
		}
	}
	
	public ProcessConfigController() {
		processConfigStateController.processConfigStateProperty().addListener((observable, oldValue, newValue) -> {
			assert(Platform.isFxApplicationThread());
			onConfigurationChange(newValue);
		});
		onConfigurationChange(processConfigStateController.processConfigStateProperty().get());
	}
	
	public void dispose() {
		processConfigStateController.dispose();
	}
	
	private void onConfigurationChange(@Nullable ProcessConfigState configState) {
		@Nullable ProcessConfig processConfig = null;
		boolean isProcessConfigChangeable = false;
		@Nullable Range functionCallHistoryRangeProperty = null;
		boolean isFirstTimeWeveSeenLiveTarget = false;
		// Connected: the live config, changeable, with a Range built from the current config and
		// null. Disconnected: the config at the start of the history range, read-only. Default:
		// the target's default config, changeable. Null state keeps every field at its initial
		// value.
		if (configState instanceof ConnectedProcessState) {
			ConnectedProcessState state = (ConnectedProcessState) configState;
			processConfig = state.processConfig.processConfig;
			isProcessConfigChangeable = true;
			functionCallHistoryRangeProperty = new Range(state.processConfig, null);
		} else if (configState instanceof DisconnectedProcessState) {
			DisconnectedProcessState state = (DisconnectedProcessState) configState;
			processConfig = state.processConfigHistoryRange.processConfigStart.processConfig;
			functionCallHistoryRangeProperty = state.processConfigHistoryRange;
		} else if (configState instanceof DefaultConfigState) {
			DefaultConfigState state = (DefaultConfigState) configState;
			processConfig = state.defaultProcessConfig;
			isProcessConfigChangeable = true;
			// containsKey then put makes the flag true on the first visit only; later states for
			// the same target report false.
			if (!seenLiveTargets.containsKey(state.target)) {
				seenLiveTargets.put(state.target, null);
				isFirstTimeWeveSeenLiveTarget = true;
			}
		} else {
			assert(configState == null);
		}
		
		// A new object each time, so listeners fire even when the fields repeat.
		processConfigInfoProperty.set(new ProcessConfigInfo(
				isProcessConfigChangeable,
				processConfig,
				functionCallHistoryRangeProperty,
				isFirstTimeWeveSeenLiveTarget));
	}
	
	public @NonNull ReadOnlyObjectProperty<@NonNull ProcessConfigInfo> activeProcessConfigProperty() {
		return processConfigInfoProperty;
	}
	
	/**
	 * Only connected and default states accept a new config; disconnected or null states ignore
	 * it. The method does not set processConfigInfoProperty itself.
	 */
	public void setActiveProcessConfiguration(@NonNull ProcessConfig config) {
		assert(Platform.isFxApplicationThread());
		@Nullable ProcessConfigState configState = processConfigStateController.processConfigStateProperty().get();
		if (configState instanceof ConnectedProcessState) {
			((ConnectedProcessState) configState).processTarget.setProcessConfig(config);
		} else if (configState instanceof DefaultConfigState) {
			((DefaultConfigState) configState).target.setProcessConfig(config);
		}
	}
}
