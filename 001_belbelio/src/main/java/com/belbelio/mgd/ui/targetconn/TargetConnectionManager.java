package com.belbelio.mgd.ui.targetconn;

import com.belbelio.mgd.core.adb.ADBDevice;
import com.belbelio.mgd.core.target.data.InterceptorExecutionState;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.io.ITimestampAdjuster;
import com.belbelio.mgd.core.target.io.LiveTarget;
import com.belbelio.mgd.core.target.io.connection.LiveConnection;
import com.belbelio.mgd.core.target.io.connection.TraceVersionException;
import com.belbelio.mgd.core.target.io.live.InterceptorCaptureState;
import com.belbelio.mgd.core.target.io.live.InterceptorStateListener;
import com.belbelio.mgd.core.target.io.live.ModifyStateInterceptorCommand;
import com.belbelio.mgd.core.util.WeakListenerSet;
import com.belbelio.mgd.ui.Activator;
import com.belbelio.mgd.ui.editorinput.TargetEditorInput;
import com.belbelio.mgd.ui.views.TraceEditor;

import java.io.File;
import java.io.IOException;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import org.eclipse.ui.IEditorInput;

/**
 * 
 * Provides a single-instance view of the target connections, the open trace
 * editors and the listeners interested in the state of the current target.
 * 
 */
public class TargetConnectionManager {

	/**
	 * Forwards one live target's interceptor events to the shared listeners, but only while that
	 * target belongs to the active trace editor. Events from background connections are dropped,
	 * not queued.
	 */
	private static class PerConnectionInterceptorStateListener implements InterceptorStateListener {

		private final @NonNull LiveTargetConnection target;

		public PerConnectionInterceptorStateListener(@NonNull LiveTargetConnection target) {
			super();
			this.target = target;
		}

		@Override
		public void onTargetModifyStateChanged(ModifyStateInterceptorCommand newState) {
			if (isCurrentTarget()) {
				// The listener set is locked for the whole loop, so add or remove calls from other
				// threads wait until every listener has been called. A listener that registers or
				// unregisters from inside its callback on another thread would wait on this lock.
				synchronized (targetConnectionInterceptorStateListeners) {
					for (TargetConnectionInterceptorStateListener listener : targetConnectionInterceptorStateListeners) {
						listener.onTargetModifyStateChanged(newState);
					}
				}
			}
		}

		/**
		 * Compares by identity, so another connection object for the same device does not count as
		 * current. This returns false when no editor is active.
		 */
		private boolean isCurrentTarget() {
			if (getCurrentConnection() == target) {
				return true;
			} else {
				return false;
			}
		}

		@Override
		public void onInterceptorStateChanged(@NonNull InterceptorExecutionState oldState,
				@NonNull InterceptorExecutionState newState) {
			if (isCurrentTarget()) {
				synchronized (targetConnectionInterceptorStateListeners) {
					for (TargetConnectionInterceptorStateListener listener : targetConnectionInterceptorStateListeners) {
						listener.onInterceptorStateChanged(oldState, newState);
					}
				}
			}
		}

		@Override
		public void onInterceptorCaptureStateChanged(@NonNull InterceptorCaptureState oldState,
				@NonNull InterceptorCaptureState newState) {
			if (isCurrentTarget()) {
				synchronized (targetConnectionInterceptorStateListeners) {
					for (TargetConnectionInterceptorStateListener listener : targetConnectionInterceptorStateListeners) {
						listener.onInterceptorCaptureStateChanged(oldState, newState);
					}
				}
			}
		}

	}
	/**
	 * The connections list is locked on its own monitor, and the editors set on a separate one. No
	 * method here holds both locks, so their order cannot deadlock.
	 */
	private static final List<AbstractTargetConnection> connections = new ArrayList<>();
	private static final Set<TraceEditor> editors = new HashSet<>();
	private static final Set<TargetConnectionInterceptorStateListener> targetConnectionInterceptorStateListeners = new HashSet<>();

	/**
	 * Listeners are held weakly, so a listener that nobody else references may stop being notified
	 * without being removed.
	 */
	private static final @NonNull WeakListenerSet<IConnectionManagerListener> connectionManagerListeners = new WeakListenerSet<>();

	/**
	 * 
	 * Register a <code>TargetConnectionInterceptorStateListener</code>
	 * 
	 * @param listener <code>TargetConnectionInterceptorStateListener</code> to be
	 *                 registered.
	 */
	public static void addTargetConnectionInterceptorStateListener(
			@NonNull TargetConnectionInterceptorStateListener listener) {
		synchronized (targetConnectionInterceptorStateListeners) {
			targetConnectionInterceptorStateListeners.add(listener);
		}
	}

	/**
	 * 
	 * Load a MGD trace file.
	 * 
	 * @param targetFile File to load
	 * @param progressMonitor Progress monitor for file load
	 * @param loadAmount The total progress amount to allocate to the loading
	 *                   procedure.
	 * @param nUnitsThisFile The number of units of loading progress that this file
	 *                       is expected to have.
	 * @return FileTargetConnection for data loaded from a file on disk. null if the
	 *         file cannot be opened for loading.
	 * @throws IOException          Thrown if the file cannot be read.
	 * @throws TraceVersionException Thrown if the MGD trace file to load is
	 *                              encoded in an unsupported version of the MGD
	 *                              protocol.
	 */
	public static @Nullable FileTargetConnection createFileConnection(@NonNull File targetFile, @NonNull IProgressMonitor progressMonitor, long loadAmount, int nUnitsThisFile) throws IOException, TraceVersionException {
		// A null result means the file could not be opened. In that case nothing is registered and
		// no listener is told.
		FileTargetConnection result = FileTargetConnection.read(targetFile, progressMonitor, loadAmount, nUnitsThisFile);
		if (result != null) {
			// The connection is registered before the notification, so listeners that look it up
			// during onFileLoaded can find it.
			addNewConnection(result);
			notifyFileLoaded(result);
		}
		return result;
	}

	/**
	 * 
	 * Create a MGD connection to a device
	 * 
	 * @param targetIP   Device IP string
	 * @param targetPort MGD Port
	 * @param adbDevice   ADB Device for ADB tunnelled MGD connection
	 * @param adjuster   Timestamp adjuster
	 * @return The newly created connection
	 * @throws LiveTargetConnection.ConnectionFailedException Thrown if the
	 *                                                        connection cannot be
	 *                                                        created.
	 */
	public static @NonNull LiveTargetConnection createLiveConnection(@NonNull String targetIP, int targetPort,
			@Nullable ADBDevice adbDevice, @NonNull ITimestampAdjuster adjuster) throws LiveTargetConnection.ConnectionFailedException {
		LiveTargetConnection targetConnection = LiveTargetConnection.create(targetIP, targetPort, adbDevice, adjuster);
		// Registers and hooks the per-connection listener before notifying listeners, in the same
		// order as file loading.
		addNewConnection(targetConnection);
		notifyNewConnection(targetConnection);
		return targetConnection;
	}

	/**
	 * 
	 * Get the <code>TraceEditor</code> associated with a
	 * <code>TraceDataModel</code>. The returned editor is the editor corresponding
	 * to the capture for which the supplied <code>TraceDataModel</code> is the
	 * model.
	 * 
	 * @param model <code>TraceDataModel</code> to find a <code>TraceEditor</code>
	 *              for
	 * @return The <code>TraceEditor</code> mapped to a <code>TraceDataModel</code>.
	 *         May be null if the editor is not available.
	 */
	public static @Nullable TraceEditor findEditorForModel(@NonNull TraceDataModel model) {
		synchronized (editors) {
			for (TraceEditor editor : editors) {
				// Matches on the model's parent target, so any model belonging to the same target
				// resolves to the same editor. The first match in set iteration order wins.
				if (editor.getTarget().equals(model.getParentProcessTarget().getParentTarget())) {
					return editor;
				}
			}
		}
		return null;
	}

	/**
	 * 
	 * Get the connection to the target currently used by Mali Graphics Debugger.
	 * 
	 * @return Current target connection. Null if no connection was available.
	 */
	public static @Nullable AbstractTargetConnection getCurrentConnection() {
		// Every step can yield null: no plugin instance, no active editor, or an editor input of
		// another type. Each case means there is no current connection.
		Activator instance = Activator.getDefault();
		if (instance == null) {
			return null;
		}
		TraceEditor editor = instance.getActiveTraceEditor();
		if (editor == null) {
			return null;
		}
		IEditorInput input = editor.getEditorInput();
		if (input != null && input instanceof TargetEditorInput.ProxyTargetEditor) {
			return ((TargetEditorInput.ProxyTargetEditor) input).getEditor().getTargetConnection();
		}
		return null;
	}

	/**
	 * 
	 * Get the current live connection to a <code>SocketAddress</code>. This should
	 * be used instead of <code>getCurrentConnection</code> where the user intends
	 * to join an existing connection before trying to create a new connection from
	 * scratch.
	 * 
	 * @param socket <code>SocketAddress</code> for which to search for an existing
	 *               connection.
	 * 
	 * @return LiveTargetConnection to address or null if there is no such
	 *         connection
	 */
	public static @Nullable LiveTargetConnection getLiveConnectionToAddress(@NonNull SocketAddress socket) {
		synchronized (connections) {
			for (AbstractTargetConnection connection : connections) {
				// The instanceof check runs first so the cast to LiveConnection is only made for
				// live connections. Inactive connections to the same address are skipped, so a
				// caller may then create a new one.
				if (connection instanceof LiveTargetConnection && socket
						.equals(((LiveConnection) connection.getTarget().getConnection()).getSocketAddress()) && connection.isActive()) {
					return (LiveTargetConnection) connection;
				}
			}
		}
		return null;
	}

	/**
	 * 
	 * Get the current live connection to an ADB Device. This should
	 * be used instead of <code>getCurrentConnection</code> where the user intends
	 * to join an existing connection before trying to create a new connection from
	 * scratch.
	 * 
	 * @param device <code>ADBDevice</code> for which to search for an existing
	 *               connection.
	 * 
	 * @return LiveTargetConnection to address or null if there is no such
	 *         connection
	 */
	public static @Nullable LiveTargetConnection getLiveConnectionToADBDevice(@NonNull ADBDevice device) {
		synchronized (connections) {
			for (AbstractTargetConnection connection : connections) {
				if (connection instanceof LiveTargetConnection && device
						.equals((((LiveTargetConnection) connection).getADBDevice())) && connection.isActive()) {
					return (LiveTargetConnection) connection;
				}
			}
		}
		return null;
	}

	/**
	 * 
	 * Create an association between a <code>TraceEditor</code> and its
	 * <code>TraceDataModel</code> so that the editor associated with the loaded
	 * capture can be found quickly.
	 * 
	 * @param part <code>TraceEditor</code> to make available to
	 *             <code>findEditorForModel</code>
	 */
	public static void mapEditor(TraceEditor part) {
		synchronized (editors) {
			editors.add(part);
		}
	}

	/**
	 * Pause all traces that can be paused.
	 */
	public static void pauseAllLiveTraces() {
		synchronized (connections) {
			for (AbstractTargetConnection connection : connections) {
				// Passes false to both canPause and pause. Connections that cannot pause are
				// skipped silently.
				if (connection.canPause(false)) {
					connection.pause(false);
				}
			}
		}
	}

	/**
	 * 
	 * Release a connection
	 * 
	 * @param connection <code>AbstractTargetConnection</code> to release
	 */
	public static void releaseConnection(@NonNull AbstractTargetConnection connection) {
		synchronized (connections) {
			// This only drops the connection from the list. The interceptor state listener added
			// in addNewConnection is not removed here.
			connections.remove(connection);
		}
		notifyTargetConnectionChanged(connection);
	}

	/**
	 * 
	 * Unregister a <code>TargetConnectionInterceptorStateListener</code>
	 * 
	 * @param listener <code>TargetConnectionInterceptorStateListener</code> to be
	 *                 unregistered.
	 */
	public static void removeTargetConnectionInterceptorStateListener(
			@NonNull TargetConnectionInterceptorStateListener listener) {
		synchronized (targetConnectionInterceptorStateListeners) {
			targetConnectionInterceptorStateListeners.remove(listener);
		}
	}

	/**
	 * 
	 * Remove an association between a <code>TraceEditor</code> and its
	 * <code>TraceDataModel</code> if the editor is about to be closed.
	 * 
	 * @param part <code>TraceEditor</code> to remove from
	 *             <code>findEditorForModel</code>'s mapping
	 */
	public static void unmapEditor(TraceEditor part) {
		synchronized (editors) {
			editors.remove(part);
		}
	}

	/**
	 * Only the list update is locked. The listener attachment runs outside the lock, so another
	 * thread may briefly see the connection before its listener exists.
	 */
	private static void addNewConnection(@NonNull AbstractTargetConnection connection) {
		synchronized (connections) {
			connections.add(connection);
		}
		if (connection instanceof LiveTargetConnection) {
			@NonNull LiveTargetConnection liveTargetConnection = (LiveTargetConnection) connection;
			// This cast assumes every LiveTargetConnection wraps a LiveTarget. Any other target
			// type throws ClassCastException here.
			@NonNull LiveTarget liveTarget = (LiveTarget) liveTargetConnection.getTarget();
			liveTarget.addInterceptorStateListener(new PerConnectionInterceptorStateListener(liveTargetConnection));
		}
		notifyTargetConnectionChanged(connection);
	}

	private static void notifyTargetConnectionChanged(@NonNull AbstractTargetConnection connection) {
		synchronized (targetConnectionInterceptorStateListeners) {
			for (TargetConnectionInterceptorStateListener listener : targetConnectionInterceptorStateListeners) {
				listener.onTargetConnectionChanged(connection);
			}
		}
	}

	public static void addConnectionManagerListener(@NonNull IConnectionManagerListener connectionManagerListener) {
		connectionManagerListeners.addListenerAsWeakReference(connectionManagerListener);
	}

	public static void removeConnectionManagerListener(@NonNull IConnectionManagerListener connectionManagerListener) {
		connectionManagerListeners.removeWeakReference(connectionManagerListener);
	}

	public static void notifyNewConnection(@NonNull LiveTargetConnection newConnection) {
		connectionManagerListeners.notifyWeakListeners((listener) -> {
			listener.onNewConnection(newConnection);
		});
	}

	public static void notifyFileLoaded(@NonNull FileTargetConnection file) {
		connectionManagerListeners.notifyWeakListeners((listener) -> {
			listener.onFileLoaded(file);
		});
	}

}
