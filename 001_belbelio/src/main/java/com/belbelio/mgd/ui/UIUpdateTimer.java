/*
 * Runs a java.util.Timer on a daemon thread, which does not keep the JVM alive. On each tick it
 * calls every registered listener in turn on that thread, and the first tick comes one period
 * after construction.
 */
package com.belbelio.mgd.ui;

import com.belbelio.mgd.core.util.CoreLogging;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A named daemon thread that ticks every listener at a fixed period, so views refresh in batches
 * rather than on every change.
 */
public class UIUpdateTimer {

	/**
	 * Copy-on-write, so listeners can be added or removed during a tick; the running tick goes on
	 * over the list as it was when the tick began.
	 */
	private final @NonNull CopyOnWriteArrayList<@NonNull UIUpdateTimerListener> listeners = new CopyOnWriteArrayList<>();

	/**
	 * @param name name of the timer thread
	 * @param periodMs time between two ticks, in milliseconds
	 */
	public UIUpdateTimer(@NonNull String name, long periodMs) {
		final Timer timer = new Timer(name, true);
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				for (final UIUpdateTimerListener listener : listeners) {
					// One failing listener must not stop the timer for the others.
					try {
						listener.onTick();
					} catch (final RuntimeException e) {
						CoreLogging.severeNoAssert(null, e, "UI update listener failed");
					}
				}
			}
		}, periodMs, periodMs);
	}

	public void addListener(@NonNull UIUpdateTimerListener listener) {
		// A listener added twice is still ticked only once per period.
		listeners.addIfAbsent(listener);
	}

	public void removeListener(@NonNull UIUpdateTimerListener listener) {
		listeners.remove(listener);
	}
}
