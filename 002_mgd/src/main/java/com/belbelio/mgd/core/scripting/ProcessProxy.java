package com.belbelio.mgd.core.scripting;

import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.io.ProcessTarget;
import com.belbelio.mgd.core.util.LazyObjectGenerator;
import com.belbelio.mgd.core.util.NullUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Simple proxy to expose ProcessTarget data to scripts.
 */
public class ProcessProxy implements ProxyObject
{
    private final @NonNull LazyObjectGenerator<List<@NonNull FrameProxy>> frames;
    private final @NonNull LazyObjectGenerator<List<@NonNull FunctionCallProxy>> functionCalls;
    private final @NonNull ProcessTarget process;

    public ProcessProxy(@NonNull ProcessTarget process)
    {
        this.process = process;

        // Built on first get() only. Later changes to the model are not reflected after that.
        this.frames = new LazyObjectGenerator<List<@NonNull FrameProxy>>()
        {
            @Override
            protected @NonNull List<@NonNull FrameProxy> generateObject()
            {
                // A model that contains only CL has no frames to expose, so the frame list is
                // empty.
                if (process.getModel().containsOnlyCL())
                {
                    return NullUtils.EMPTY_LIST;
                }

                List<@NonNull Frame> retrievedFrames = process.getModel().getFrames().getFrames();
                List<@NonNull FrameProxy> frameProxies = new ArrayList<>(retrievedFrames.size());
                for (Frame frame : retrievedFrames)
                {
                    frameProxies.add(new FrameProxy(frame, ProcessProxy.this));
                }

                // Read-only, so every script caller shares the same cached list safely.
                return NullUtils.neverNull(Collections.unmodifiableList(frameProxies));
            }
        };

        this.functionCalls = new LazyObjectGenerator<List<@NonNull FunctionCallProxy>>()
        {
            @Override
            protected @NonNull List<@NonNull FunctionCallProxy> generateObject()
            {
                List<@NonNull FunctionCallProxy> functionCallProxies =
                        new ArrayList<>(process.getFunctionCallCount());

                // The count is read again on every pass. The proxies are built lazily on first
                // access, in call index order.
                for (int i = 0; i < process.getFunctionCallCount(); ++i)
                {
                    functionCallProxies.add(new FunctionCallProxy(process.getCallItem(i)));
                }

                return NullUtils.neverNull(Collections.unmodifiableList(functionCallProxies));
            }
        };
    }

    /**
     * Get the name of the process as identified in the trace file.
     * @return Name of the process as identified in the trace file.
     */
    public @NonNull String getName()
    {
        return this.process.getModel().getProcessName();
    }

    /**
     * Gets the frames contained in this process
     * @return the frames contained in this process
     */
    public @NonNull List<@NonNull FrameProxy> getFrames()
    {
        return this.frames.get();
    }

    /**
     * Gets the function calls contained in this process
     * @return the function calls contained in this process
     */
    public @NonNull List<@NonNull FunctionCallProxy> getFunctionCalls()
    {
        return this.functionCalls.get();
    }

    @Override
    public boolean proxyEquals(@Nullable ProxyObject other)
    {
        if (other instanceof ProcessProxy)
        {
            // Two proxies are equal when they wrap equal ProcessTarget instances, even if they are
            // different proxy objects.
            return this.process.equals(((ProcessProxy) other).process);
        }

        return false;
    }
}
