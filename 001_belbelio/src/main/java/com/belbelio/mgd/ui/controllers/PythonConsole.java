/*
 * Runs an interactive Python console. Each submitted line is echoed into a bounded console text
 * buffer and added to the lines gathered so far. The gathered source goes to an InterpreterDaemon,
 * whose answer picks the next prompt: primary or continuation. The interpreter's output and error
 * streams both go through InterpreterOutputWriter instances into the same ConsoleTextBuilder. The
 * line-number property is republished on every flush and after every run. startInterpreter asserts
 * that it runs on the FX thread and only once. Script requests for user input are answered by a
 * dialog shown on the FX thread while the requesting thread waits.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.scripting.python.InterpreterDaemon;
import com.belbelio.mgd.core.target.io.AbstractTarget;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.dialogs.ScriptingInputDialog;

import java.io.IOException;
import java.io.Writer;
import java.util.Optional;
import java.util.StringJoiner;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.function.Function;

import javafx.application.Platform;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyBooleanWrapper;
import javafx.beans.property.ReadOnlyDoubleProperty;
import javafx.beans.property.ReadOnlyIntegerProperty;
import javafx.beans.property.ReadOnlyIntegerWrapper;
import javafx.beans.property.ReadOnlyStringProperty;
import javafx.beans.property.ReadOnlyStringWrapper;
import javafx.beans.property.SimpleDoubleProperty;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class PythonConsole {
	public static final @NonNull String PS1 = ">>> ";
	public static final @NonNull String PS2 = "... ";

	/**
	 * This one limit sizes both the console text buffer and the command history.
	 */
	public static final int MAX_NO_CONSOLE_LINES = 1500;

	/**
	 * Holds written characters in memory until flush, then appends them in one piece to the shared
	 * builder and publishes the new line number; close does nothing, so the shared builder stays
	 * in use.
	 */
	public static class InterpreterOutputWriter extends Writer {
		private final @NonNull ConsoleTextBuilder consoleTextBuilder;
		private final @NonNull ReadOnlyIntegerWrapper currentLineNumber;
		private final @NonNull StringBuilder internalStringBuilder = new StringBuilder();

		public InterpreterOutputWriter(@NonNull ConsoleTextBuilder consoleStringBuilder,
		                               @NonNull ReadOnlyIntegerWrapper currentLineNumber) {
			consoleTextBuilder = consoleStringBuilder;
			this.currentLineNumber = currentLineNumber;
		}

		@Override
		public void write(char[] cbuf, int off, int len) throws IOException {
			assert off < cbuf.length;
			for (int i = off; i < off + len; i++) {
				internalStringBuilder.append(cbuf[i]);
			}
		}

		@Override
		public void flush() throws IOException {
			consoleTextBuilder.append(NullUtils.neverNull(internalStringBuilder.toString()));
			// The buffer is emptied after appending so that the next flush does not append the
			// same text again.
			internalStringBuilder.setLength(0);
			// Appended output may have added lines, so the line number is read back from the
			// builder rather than tracked here.
			currentLineNumber.set(consoleTextBuilder.getCurrentLineNumber());

		}

		@Override
		public void close() throws IOException {
		}

	}

	private final @NonNull ReadOnlyBooleanWrapper isInterpreterBusy = new ReadOnlyBooleanWrapper(false);

	/**
	 * Holds the lines of the statement being entered, joined by LINE_SEPARATOR. It is replaced
	 * with an empty joiner when a statement completes or fails, or when clear is called.
	 */
	private @NonNull StringJoiner source;
	private final @NonNull ConsoleTextBuilder consoleStringBuilder = new ConsoleTextBuilder(MAX_NO_CONSOLE_LINES);
	private final @NonNull ReadOnlyIntegerWrapper caretPosition = new ReadOnlyIntegerWrapper();
	private final @NonNull ReadOnlyIntegerWrapper currentLineNumber = new ReadOnlyIntegerWrapper();
	private final @NonNull ReadOnlyStringWrapper currentPrompt = new ReadOnlyStringWrapper(PS1);
	private final @NonNull SimpleDoubleProperty savedScrollTop = new SimpleDoubleProperty(Double.MAX_VALUE);

	private final @NonNull ReadOnlyBooleanWrapper started = new ReadOnlyBooleanWrapper(false);

	private final @NonNull ConsoleCommandsHistory consoleCommandsHistory = new ConsoleCommandsHistory(
			MAX_NO_CONSOLE_LINES);
	private final @NonNull InterpreterOutputWriter outputWriter;
	private final @NonNull InterpreterOutputWriter errorWriter;
	private final @NonNull InterpreterDaemon interpreter;
	private final @NonNull ScriptProgressMonitor monitor = new ScriptProgressMonitor();
	private static final @NonNull String DOCS = "Read a string from a dialog box. The trailing newline is stripped.\n"
			+ "The optional prompt will be shown in the dialog box.\n"
			+ "If the user cancels or closes the dialog, the empty string is returned.\n";
	/**
	 * apply shows the dialog through Platform.runLater and blocks the calling thread on the future
	 * until the dialog returns. It must therefore not be called on the FX application thread,
	 * where the queued dialog could never run. Cancel, close, interruption and execution failure
	 * all give the empty string.
	 */
	private static final InterpreterDaemon.@NonNull UserInputFunction uiInputFunction = new InterpreterDaemon.UserInputFunction(
			DOCS, new Function<@Nullable String, @NonNull String>() {
				@Override
				public @NonNull String apply(@Nullable String t) {
					CompletableFuture<@NonNull String> futureOutput = new CompletableFuture<>();
					Platform.runLater(() -> {
						Optional<@Nullable String> dialogOutput = new ScriptingInputDialog(t).showAndWaitForResult();
						if (dialogOutput.isPresent()) {
							futureOutput.complete(NullUtils.neverNull(dialogOutput.get()));
						} else {
							futureOutput.complete("");
						}
					});
					try {
						return futureOutput.get();
					} catch (InterruptedException | ExecutionException e) {
						return "";
					}

				}

			});

	/**
	 * Both writers share the builder and the line-number property, so output and error text land
	 * in the console in the order they are flushed.
	 */
	public PythonConsole() {
		source = new StringJoiner(ConsoleTextBuilder.LINE_SEPARATOR);
		caretPosition.set(consoleStringBuilder.getCaretPosition());
		currentLineNumber.set(consoleStringBuilder.getCurrentLineNumber());
		outputWriter = new InterpreterOutputWriter(consoleStringBuilder, currentLineNumber);
		errorWriter = new InterpreterOutputWriter(consoleStringBuilder, currentLineNumber);
		interpreter = new InterpreterDaemon(outputWriter, errorWriter, monitor, uiInputFunction);
	}

	/**
	 * The target is set before the daemon is started with runAsync (common ForkJoinPool), so the
	 * daemon already has it when it begins.
	 */
	public void startInterpreter(@NonNull AbstractTarget trace) {
		assert Platform.isFxApplicationThread();
		assert trace.isDisconnected();
		assert !started.get();
		interpreter.setTarget(trace);
		CompletableFuture.runAsync(interpreter);
		started.set(true);
	}

	/*
	 * The returned future completes with the prompt to show once the interpreter
	 * has handled the line.
	 */
	public @NonNull CompletableFuture<@NonNull String> runSourceFromConsole(@NonNull String sourceLineWithPrompt) {
		// Busy is set before submission and cleared in both the normal and the exceptional
		// completion paths below.
		isInterpreterBusy.set(true);
		consoleStringBuilder
				.append(String.valueOf(sourceLineWithPrompt) + ConsoleTextBuilder.LINE_SEPARATOR);
		// Strips the prompt by length. This works for either prompt because PS1 and PS2 are both
		// four characters, e.g. ">>> x = 1" or "... x = 1" gives "x = 1". A string shorter than
		// four characters would throw.
		String sourceLine = sourceLineWithPrompt.substring(PS1.length());
		source.add(sourceLine);
		// Empty lines still go into source, where they can end an indented block, but they are
		// kept out of history.
		if (!sourceLine.isEmpty()) {
			consoleCommandsHistory.append(String.valueOf(sourceLine) + ConsoleTextBuilder.LINE_SEPARATOR);
		}
		// The whole gathered source is resubmitted each time, e.g. "if x:" then "    y()" sends
		// both lines joined. A true result means the statement is still incomplete.
		@NonNull
		CompletableFuture<@NonNull Boolean> moreFuture = interpreter
				.runSource(NullUtils.neverNull(source.toString()));
		@NonNull
		CompletableFuture<@NonNull String> promptFuture = new CompletableFuture<>();
		// thenAccept runs on whichever thread completes moreFuture, so these property updates are
		// not guaranteed to happen on the FX thread.
		moreFuture.thenAccept(partialStatement -> {
			if (partialStatement) {
				currentPrompt.set(PS2);
				promptFuture.complete(PS2);
			} else {
				source = new StringJoiner(ConsoleTextBuilder.LINE_SEPARATOR);
				currentPrompt.set(PS1);
				promptFuture.complete(PS1);
			}
			currentLineNumber.set(consoleStringBuilder.getCurrentLineNumber());
			isInterpreterBusy.set(false);
		}).exceptionally(t -> {
			source = new StringJoiner(ConsoleTextBuilder.LINE_SEPARATOR);
			consoleStringBuilder.append("<interrupted>\n");
			currentPrompt.set(PS1);
			currentLineNumber.set(consoleStringBuilder.getCurrentLineNumber());
			isInterpreterBusy.set(false);
			promptFuture.complete(PS1);
			return null;
		});
		return promptFuture;
	}

	public @NonNull ReadOnlyBooleanProperty isInterpreterBusy() {
		return NullUtils.neverNull(isInterpreterBusy.getReadOnlyProperty());
	}

	public @NonNull String getConsoleText() {
		return consoleStringBuilder.getText();
	}

	/**
	 * Clears the displayed text and any half-entered statement; command history and interpreter
	 * state are left as they are.
	 */
	public void clear() {
		consoleStringBuilder.reset();
		currentLineNumber.set(consoleStringBuilder.getCurrentLineNumber());
		source = new StringJoiner(ConsoleTextBuilder.LINE_SEPARATOR);
	}

	public void stop() {
		interpreter.stop();
	}

	public void interrupt() {
		interpreter.interrupt();
	}

	/**
	 * Besides resetting the interpreter, this tells the progress monitor that the task has
	 * finished.
	 */
	public void reset() {
		interpreter.reset();
		monitor.finished();
	}

	public @NonNull ReadOnlyIntegerProperty caretPosition() {
		return NullUtils.neverNull(caretPosition.getReadOnlyProperty());
	}

	public @NonNull ReadOnlyIntegerProperty currentLineNumber() {
		return NullUtils.neverNull(currentLineNumber.getReadOnlyProperty());
	}

	public @NonNull IConsoleCommandsHistory getConsoleCommandsHistory() {
		return consoleCommandsHistory;
	}

	public @NonNull ReadOnlyStringProperty currentPrompt() {
		return NullUtils.neverNull(currentPrompt.getReadOnlyProperty());
	}

	public @NonNull ReadOnlyDoubleProperty taskProgress() {
		return monitor.taskProgress();
	}

	public @NonNull ReadOnlyStringProperty taskLabel() {
		return monitor.taskName();
	}

	public @NonNull ReadOnlyBooleanProperty isStarted() {
		return NullUtils.neverNull(started.getReadOnlyProperty());
	}

	public @NonNull DoubleProperty savedScrollTop() {
		return savedScrollTop;
	}

}
