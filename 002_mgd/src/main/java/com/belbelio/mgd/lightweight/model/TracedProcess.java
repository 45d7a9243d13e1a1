package com.belbelio.mgd.lightweight.model;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TargetEventDescriptor;
import com.belbelio.mgd.core.util.ICoreLoggingSource;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.lightweight.LightweightModel;
import com.belbelio.mgd.lightweight.model.internal.AbstractApiModelWithState;
import com.belbelio.mgd.lightweight.processors.ProcessModelProcessor;
import com.belbelio.mgd.lightweight.util.AbstractObservableFunctionCallContainer;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Model for a single process.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class TracedProcess extends AbstractObservableFunctionCallContainer implements ICoreLoggingSource
{
    /**
     * Our process ID.
     */
    private final int processID;

    /**
     * Our parent lightweight models
     */
    private final LightweightModel parentModel;

    /**
     * The standard lightweight processor for this process.
     */
    private final ProcessModelProcessor processor;

    /**
     * GLES model for this process.
     */
    private final GlesModel glesModel;

    /**
     * EGL model for this process.
     */
    private final EglModel eglModel;

    /**
     * CL model for this process.
     */
    private final ClModel clModel;

    /**
     * Vulkan model for this process.
     */
    private final VulkanModel vulkanModel;

    /**
     * List of all models
     */
    private final List<@NonNull IApiModelWithState> allModelsWithState;

    /**
     * Constructor. Creates the APIModel sub objects.
     *
     * @param parentModel the lightweight model
     * @param pid the process we are.
     */
    public TracedProcess(final LightweightModel parentModel, final int pid)
    {
        // The dispatcher name includes the pid, for example
        // "traced_process_42_function_call_event_dispatcher".
        super("traced_process_" + pid + "_function_call_event_dispatcher");

        this.processID = pid;
        this.parentModel = parentModel;
        // The processor and sub-models receive a partly built "this"; parentModel and processID
        // are already set for them.
        this.processor = new ProcessModelProcessor(this);
        this.eglModel = new EglModel(this);
        this.glesModel = new GlesModel(this);
        this.clModel = new ClModel(this);
        this.vulkanModel = new VulkanModel(this);
        // The CL model is left out of this list on purpose, so state queries only ever cover EGL
        // and GLES. The list cannot be modified.
        this.allModelsWithState = NullUtils.neverNull(Collections.unmodifiableList(NullUtils.neverNullList(
                Arrays.asList(new AbstractApiModelWithState[] { eglModel,
                              glesModel })))); // No CL model
    }

    @Override
    public void addFunctionCall(final FunctionCall functionCall)
    {
        // Every call added must come from this process's pid.
        assert functionCall.getPid() == processID;

        // Only the append is made under the mutex; the event is sent after the lock is released.
        synchronized (functionCallMutex)
        {
            super.addFunctionCall(functionCall);
        }
        super.dispatchNewFunctionCallsEvent();
    }

    /**
     * Get all API models that can contain state items.
     *
     * @return All the API models
     */
    public List<@NonNull IApiModelWithState> getAllApiModelsWithState()
    {
        return allModelsWithState;
    }

    /**
     * Get the CL model.
     *
     * @return the CL model.
     */
    public ClModel getClModel()
    {
        return clModel;
    }

    /**
     * Get the Vulkan model.
     *
     * @return the Vulkan model.
     */
    public VulkanModel getVulkanModel()
    {
        return vulkanModel;
    }

    @Override
    public String getCoreLoggingSourceKey()
    {
        return parentModel.getCoreLoggingSourceKey();
    }

    /**
     * Get the EGL model.
     *
     * @return the EGL model.
     */
    public EglModel getEglModel()
    {
        return eglModel;
    }

    /**
     * Get the GLES model.
     *
     * @return the GLES model.
     */
    public GlesModel getGlesModel()
    {
        return glesModel;
    }

    /**
     * Get the parent model.
     *
     * @return the lightweight model
     */
    public LightweightModel getParentModel()
    {
        return parentModel;
    }

    /**
     * Get our processor.
     *
     * @return the lightweight processor for this process
     */
    public ProcessModelProcessor getProcessModelProcessor()
    {
        return processor;
    }

    /**
     * Process a new target item.
     *
     * @param traceitem
     *            the new target item.
     */
    public void handleNewTargetEvent(final TargetEventDescriptor traceitem)
    {
        // This path always fails when assertions are enabled and does nothing when they are off.
        assert false;
    }

    /**
     * {@inheritDoc}
     *
     * This doesn't have to be fast, just a pretty representation
     */
    @Override
    public String toString()
    {
        return "PROCESS " + Integer.toString(processID);
    }
}
