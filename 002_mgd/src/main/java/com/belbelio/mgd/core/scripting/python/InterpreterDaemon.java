/*
 * Runs a Jython interactive interpreter in a loop on whatever thread calls run, and takes one
 * chunk of source at a time from other threads. runSource stores the chunk under the lock and
 * signals sourceAvailable. The loop then wakes, runs the chunk and completes the future that
 * runSource returned with whether more lines are needed. stop sets an end flag, and the loop then
 * closes the interpreter and completes the stop future instead. The constructor gives the
 * interpreter its own builtins with raw_input and input replaced, and it snapshots the namespace
 * so reset can restore it.
 */
package com.belbelio.mgd.core.scripting.python;

import com.belbelio.mgd.core.scripting.TraceProxy;
import com.belbelio.mgd.core.target.io.AbstractTarget;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.core.util.NullUtils;

import java.io.Writer;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Function;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import org.python.core.Py;
import org.python.core.PyBuiltinFunction;
import org.python.core.PyObject;
import org.python.core.PyString;
import org.python.core.PyStringMap;
import org.python.core.PySystemState;
import org.python.core.ThreadState;
import org.python.modules.thread.thread;
import org.python.util.InteractiveInterpreter;

public class InterpreterDaemon implements Runnable {
	
	/**
	 * Builtin whose zero- and one-argument calls return a message instead of reading input, so
	 * raw_input("x") yields the string "raw_input not supported.".
	 */
	private static class NotSupportedBuiltinFunction extends PyBuiltinFunction {
		
		private static final long serialVersionUID = -5830474212902025085L;

		public NotSupportedBuiltinFunction(
				@NonNull String name,
				int minargs,
				int maxargs,
				String doc) {
			super(name, minargs, maxargs, doc);
		}

		@Override
		public PyObject __call__() {
			return Py.newString(info.getName() + " not supported.");
		}
		
		@Override
		public PyObject __call__(PyObject prompt) {
			return Py.newString(info.getName() + " not supported.");
		}
	}
	
	/**
	 * Guards source, interpreterThreadEnd and the moreFuture handoff. The run loop holds it while
	 * source executes, so runSource and stop block until the current chunk finishes.
	 */
	private final @NonNull Lock lock = new ReentrantLock();
	
	private final @NonNull Condition sourceAvailable = NullUtils.neverNull(lock.newCondition());
	/**
	 * Pending chunk, where null means nothing to run. The loop sets it back to null after every
	 * pass, whatever the outcome.
	 */
	private @Nullable String source = null;
	private boolean interpreterThreadEnd = false;
	
	/**
	 * Replaced by each runSource call. It completes with true when the chunk is an incomplete
	 * statement that needs more lines.
	 */
	private @NonNull CompletableFuture<@NonNull Boolean> moreFuture = new CompletableFuture<>();
	private @NonNull CompletableFuture<Boolean> stopFuture = new CompletableFuture<>();
	
	/**
	 * Set only once run starts, so interrupt and reset do nothing before then.
	 */
	private ThreadState threadState;
	
	private final @NonNull InteractiveInterpreter interpreter;
	private final @NonNull PyStringMap namespaceBackup;
	private final @NonNull PyStringMap namespace;
	
	public static class UserInputFunction {
		private final @NonNull String docs;
		private final @NonNull Function<@Nullable String, @NonNull String> inputGetter;
		
		public UserInputFunction(@NonNull String docs, @NonNull Function<@Nullable String, @NonNull String> inputGetter) {
			this.docs = docs;
			this.inputGetter = inputGetter;
		}
		
		@NonNull String getDocs() { return docs; }
		@NonNull Function<@Nullable String, @NonNull String> getFunction() { return inputGetter; }
	}
	
	public InterpreterDaemon(
			@NonNull Writer outputWriter,
			@NonNull Writer errorWriter,
			@NonNull ICoreProgressMonitor monitor,
			@Nullable UserInputFunction inputFunction) {
		
		final PySystemState sysState = new PySystemState();
		sysState.path.add(new PyString("__pyclasspath__/Lib/"));
		namespace = NullUtils.neverNull(Py.newStringMap());
		interpreter = new InteractiveInterpreter(namespace, sysState);
		
		// Work on a private copy of the builtins so that the input
		// functions can be replaced for this interpreter only.
		PyStringMap builtins = (PyStringMap) sysState.getBuiltins();
		PyStringMap builtinsCopy = builtins.copy();
		sysState.setBuiltins(builtinsCopy);
		
		// Use the caller's input function for raw_input if one was
		// provided, otherwise report it as not supported
		final PyObject rawInputReplacement;
		if (inputFunction != null) {
			rawInputReplacement = new PyRawInputFunction(inputFunction);
		}
		else {
			rawInputReplacement = new NotSupportedBuiltinFunction("raw_input", 0, 1, "Not supported.");
		}
		
		builtinsCopy.__setitem__("raw_input", rawInputReplacement);
		// input is disabled even when an input function is supplied, because only raw_input is
		// routed to that function.
		builtinsCopy.__setitem__("input", new NotSupportedBuiltinFunction("input", 0, 1, "Not supported."));
		
		interpreter.setOut(outputWriter);
		interpreter.setErr(errorWriter);
		
		PyHelp.replaceBuiltInHelp(outputWriter, sysState);
		// Bound before the snapshot below, so reset keeps monitor available.
		interpreter.set("monitor", new PyMonitor(monitor));
		
		// We take a copy of the namespace now before interpreting anything
		// so that we can use it to reset the interpreter to initial conditions
		namespaceBackup = NullUtils.neverNull(namespace.copy());
	}

	@Override
	public void run() {
		// Captured on the interpreter thread so that interrupt, called from another thread, can
		// target this thread's state.
		threadState = Py.getThreadState();
		while (true) {
			try {
				lock.lock();
				
				// Wait till there is some valid source or the interpreter
				// has been signalled to end
				while (source == null && ! interpreterThreadEnd) {
					sourceAvailable.await();
				}
				
				// Checked before source, so a chunk still pending when stop is called is dropped.
				if (interpreterThreadEnd) {
					interpreter.close();
					namespace.clear();
					// Fails the latest moreFuture so that a caller waiting on a chunk is not left
					// hanging after shutdown.
					moreFuture.completeExceptionally(new Throwable("Interpreter stopped."));
					stopFuture.complete(true);
					return;
				}
				
				// Interpret the source and check if we need more
				// lines before we can execute it
				boolean moreInputRequired = interpreter.runsource(source);
				moreFuture.complete(NullUtils.booleanValueOf(moreInputRequired));
			}
			catch (Error error) {
				moreFuture.completeExceptionally(error);
				// Clear any trace function left on the current frame
				// after the running code was halted
				if (threadState != null && threadState.frame != null) {
					threadState.frame.tracefunc = null;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				moreFuture.completeExceptionally(e);
			} catch (Exception e) {
				moreFuture.completeExceptionally(e);
			}
			finally {
				// Also runs on the stop path's return, which releases the lock. Clearing source
				// here means a failed chunk is never retried.
				source = null;
				lock.unlock();
			}
		}
	}
	
	/**
	 * Also binds trace in the backup, so a later reset leaves trace in place.
	 */
	public void setTarget(@NonNull AbstractTarget target) {
		final @NonNull PyTrace pyTrace = new PyTrace(new TraceProxy(target));
		interpreter.set("trace", pyTrace);
		namespaceBackup.__setitem__("trace", pyTrace);
	}
	
	public @NonNull CompletableFuture<@NonNull Boolean> runSource(@NonNull String newSource) {
		lock.lock();
		try {
			// Each chunk gets a fresh future, and the loop completes whichever future is current
			// when the chunk finishes.
			moreFuture = new CompletableFuture<>();
			source = newSource;
			sourceAvailable.signalAll();
		}
		finally {
			lock.unlock();
		}
		
		return moreFuture;
	}
	
	/**
	 * Returns the same future on every call, and that future completes with true once the loop has
	 * closed the interpreter.
	 */
	public CompletableFuture<Boolean> stop() {
		lock.lock();
		try {
			interpreterThreadEnd = true;
			sourceAvailable.signalAll();
		}
		finally {
			lock.unlock();
		}
		
		return stopFuture;
	}
	
	@SuppressWarnings("deprecation")
	public void interrupt() {
		if (threadState != null) {
			interpreter.interrupt(threadState);
			// Also interrupts threads that were started through Python's thread module.
			thread.interruptAllThreads();
		}
	}
	
	public void reset() {
		// Reset the interpreter's variables to their initial values.
		if (threadState != null) {
			// Installs a copy so that the backup stays unchanged for later resets.
			interpreter.setLocals(namespaceBackup.copy());
		}
	}
}
