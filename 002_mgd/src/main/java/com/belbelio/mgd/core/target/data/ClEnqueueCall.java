/*
 * Reads the command queue, blocking behaviour, event wait list and output event of an OpenCL
 * enqueue call from its captured arguments. The per-function enqueue info spec says which argument
 * index holds each of these. Every accessor fetches that spec and gives a fixed answer, null or
 * false, when the function lacks the relevant argument. Otherwise it converts the stored argument
 * value into a Pointer, a list of Pointers or a boolean.
 */
package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallDescriptor;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.ArgumentSpec;
import com.belbelio.mgd.kapi.gen.ClEnqueueCallInfoSpec;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class ClEnqueueCall extends InterestingFunctionCall {
    private static final long serialVersionUID = 7191359652786174007L;

    public ClEnqueueCall(int functionCallIndex, @NonNull FunctionCallDescriptor functionCallDescriptor, @NonNull TraceDataModel model) {
        super(functionCallIndex, functionCallDescriptor, model);

        // The accessors below unwrap the enqueue info spec with neverNull, so they rely on this
        // call being an enqueue function that has one.
        assert functionCallDescriptor.getFunctionSpec().isClEnqueueCall();
    }

    public @Nullable Pointer getCommandQueue() {
        @NonNull ClEnqueueCallInfoSpec spec = NullUtils.neverNull(getFunctionSpec().getClEnqueueCallInfo());
        @Nullable ArgumentSpec argSpec = spec.getCommandQueueArg();
        if(argSpec==null) {
            return null;
        }
        // The stored value is expected to already be a Pointer; with assertions off, any other
        // type fails at the cast instead.
        final Object argValue=getArgValue(argSpec.getArgIndex());
        assert(argValue instanceof Pointer);
        return (Pointer)argValue;
    }

    /**
     * True when the function always blocks or simply has a blocking argument; the argument's
     * captured value is not read here, so a call passing CL_FALSE still gives true.
     */
    public boolean canBlock() {
        @NonNull ClEnqueueCallInfoSpec spec = NullUtils.neverNull(getFunctionSpec().getClEnqueueCallInfo());
        if(spec.getIsAlwaysBlocking()) {
            return true;
        }
        @Nullable ArgumentSpec argSpec = spec.getBlockingArg();
        if(argSpec==null) {
            return false;
        }
        return true;
    }

    /**
     * Unlike canBlock, this reads the captured blocking argument and gives true only when it
     * equals the CL_TRUE constant, so CL_FALSE or any other value gives false.
     */
    public boolean isBlocking() {
        @NonNull ClEnqueueCallInfoSpec spec = NullUtils.neverNull(getFunctionSpec().getClEnqueueCallInfo());
        if(spec.getIsAlwaysBlocking()) {
            return true;
        }
        @Nullable ArgumentSpec argSpec = spec.getBlockingArg();
        if(argSpec==null) {
            return false;
        }
        final Object argValue=getArgValue(argSpec.getArgIndex());
        assert(argValue instanceof AbstractConstantOrAliasSpecExtended);
        return argValue.equals(KapiSpec.CL_2.constants.CL_TRUE);
    }

    /**
     * @return null if the function has no event wait list argument, otherwise the events in that list
     */
    public @Nullable List<@NonNull Pointer> getEventWaitList() {
        @NonNull ClEnqueueCallInfoSpec spec = NullUtils.neverNull(getFunctionSpec().getClEnqueueCallInfo());
        @Nullable ArgumentSpec argSpec = spec.getEventWaitListArg();
        if(argSpec==null) {
            return null;
        }
        // The wait list is captured as an array of longs, and each one becomes a Pointer in the
        // same order. An empty captured array therefore gives an empty list, not null, and null is
        // kept for functions with no wait list argument.
        final Object argValue=getArgValue(argSpec.getArgIndex());
        assert(argValue instanceof LongsArgAttachment);
        final LongsArgAttachment longsArg=(LongsArgAttachment)argValue;
        List<@NonNull Pointer> waitList = new ArrayList<>();
        for(@NonNull Long value: longsArg.getValues()) {
            waitList.add(Pointer.valueOf(value));
        }
        return waitList;
    }

    /**
     * This only reports whether the function has an event output argument, so getEvent may still
     * return null when that argument was NULL at capture time.
     */
    public boolean canHaveEvent() {
        @NonNull ClEnqueueCallInfoSpec spec = NullUtils.neverNull(getFunctionSpec().getClEnqueueCallInfo());
        @Nullable ArgumentSpec argSpec = spec.getEventArg();
        if(argSpec==null) {
            return false;
        }
        return true;
    }

    public @Nullable Pointer getEvent() {
        @NonNull ClEnqueueCallInfoSpec spec = NullUtils.neverNull(getFunctionSpec().getClEnqueueCallInfo());
        @Nullable ArgumentSpec argSpec = spec.getEventArg();
        if(argSpec==null) {
            return null;
        }
        final Object argValue=getArgValue(argSpec.getArgIndex());
        // When the event argument was NULL or not captured as a long pointer, the result is null,
        // just as when the function has no event argument.
        if(!(argValue instanceof LongPtrArgAttachment) || ((LongPtrArgAttachment)argValue).isNull()) {
            return null;
        }
        final LongPtrArgAttachment longPtrAttachment=(LongPtrArgAttachment)argValue;
        return Pointer.valueOf(longPtrAttachment.getValue());
    }
}
