/*
 * Helpers that let tests run code on the JavaFX application thread and load FXML with a chosen
 * controller. onFx starts the toolkit on first use and queues the code with runLater. It then
 * blocks the calling thread on a future until the code returns or throws, so a test can assert on
 * values produced on the FX thread.
 */
package com.belbelio.mgd.ui;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;

/**
 * Runs test code on the JavaFX thread (the tests run under Xvfb with prism.order=sw).
 */
public final class FxTestSupport {

	private FxTestSupport() {
	}

	/**
	 * Runs the code on the FX thread, starting the toolkit first if needed, and returns its result.
	 */
	public static <T> T onFx(Callable<T> code) throws Exception {
		try {
			// Platform.startup may succeed only once per JVM; every later call throws
			// IllegalStateException, which is caught below.
			Platform.startup(() -> {});
		} catch (IllegalStateException alreadyStarted) {
			// started by an earlier test of this JVM
		}
		final CompletableFuture<T> result = new CompletableFuture<>();
		Platform.runLater(() -> {
			try {
				result.complete(code.call());
			} catch (Throwable t) {
				result.completeExceptionally(t);
			}
		});
		// Waits at most 30 seconds, then throws TimeoutException; an exception from the code
		// arrives wrapped in ExecutionException. Calling onFx from the FX thread itself blocks
		// that thread, so the queued code cannot run until the timeout.
		return result.get(30, TimeUnit.SECONDS);
	}

	/**
	 * Loads an FXML file of the program with the given controller, as the program does.
	 *
	 * @return the root node
	 */
	public static Parent load(String fxmlPath, Object controller) throws Exception {
		// A leading slash makes the path absolute on the classpath; otherwise it is resolved
		// against this class's package.
		final FXMLLoader loader = new FXMLLoader(FxTestSupport.class.getResource(fxmlPath));
		loader.setController(controller);
		return loader.load();
	}
}
