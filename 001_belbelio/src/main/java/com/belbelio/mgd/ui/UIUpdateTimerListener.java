package com.belbelio.mgd.ui;

/**
 * Receives the ticks of a {@link UIUpdateTimer}. Ticks come on the timer's own thread, not the UI
 * thread.
 */
@FunctionalInterface
public interface UIUpdateTimerListener {

	/**
	 * Called once per period of the timer.
	 */
	void onTick();
}
