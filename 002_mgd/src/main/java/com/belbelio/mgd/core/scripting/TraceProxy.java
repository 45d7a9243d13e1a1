package com.belbelio.mgd.core.scripting;

import com.belbelio.mgd.core.target.io.AbstractTarget;
import com.belbelio.mgd.core.target.io.ProcessTarget;
import com.belbelio.mgd.core.util.NullUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Simple proxy to expose Trace data to scripts.
 */
public class TraceProxy implements ProxyObject
{
    private final @NonNull AbstractTarget target;
    private final @NonNull List<@NonNull ProcessProxy> processes;

    public TraceProxy(@NonNull AbstractTarget target)
    {
        this.target = target;

        @NonNull List<@NonNull ProcessProxy> proxies = new ArrayList<>();
        // Processes are captured once, at construction. Processes added to the target later do not
        // appear here.
        target.forEachProcessTarget((@NonNull ProcessTarget process) -> {
            proxies.add(new ProcessProxy(process));
        });

        // Read-only, so scripts cannot change the list of processes.
        this.processes = NullUtils.neverNull(Collections.unmodifiableList(proxies));
    }

    /**
     * Get processes as exposed in the trace file.
     * @return Processes as exposed in the trace file.
     */
    public @NonNull List<@NonNull ProcessProxy> getProcesses()
    {
        return this.processes;
    }

    @Override
    public boolean proxyEquals(@Nullable ProxyObject other)
    {
        if (other instanceof TraceProxy)
        {
            // Equality follows the wrapped target, not the process list.
            return this.target.equals(((TraceProxy) other).target);
        }

        return false;
    }

    /**
     * Get the name of the trace as given by the tree browser.
     * @return the name of the trace as given by the tree browser.
     */
    public @NonNull String getName()
    {
        // Returns the target's label text at the time of the call, so it is not cached.
        return this.target.getLabelText();
    }
}
