package com.belbelio.mgd.core.target.marshaller;

import com.belbelio.mgd.core.target.data.AsynchronousFunctionAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.ProcessEndedTargetEventAttachment;
import com.belbelio.mgd.core.target.data.ProcessStartedTargetEventAttachment;

import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Interface for a source of data that is to be marshalled
 */
public interface IMarshallerDataSource {
    /**
     * Get the function call at the given index in the session
     *
     * @return function call data item
     */
    @NonNull
    FunctionCall getCallItem(int index);

    /**
     * @return the number of items to marshall
     */
    int getFunctionCallCount();

    /**
     * @return the ProcessEndedTargetEventAttachment
     */
    @NonNull
    ProcessEndedTargetEventAttachment getProcessEndedAttachment();

    /**
     * @return the ProcessStartedTargetEventAttachment
     */
    @NonNull
    ProcessStartedTargetEventAttachment getProcessStartedAttachment();

    /**
     * Does the current session require a process header for marshalling
     *
     * @return true if it does require the header
     */
    boolean requiresProcessHeaderForMarshalling();

    /**
     * Get the ProcessID of the session that is being marshalled
     *
     * @return the ProcessID of the session
     */
    int getProcessID();

    /**
     * Return if there is any asynchronous asset data in the trace
     *
     * @return true if asynchronous asset data exists
     */
    boolean hasAsynchronousAssetData();

    /**
     * Return a map of the asynchronous asset data in the trace.
     *
     * @return the map of all asynchronous asset data in the trace with their sort key
     */
    @NonNull
    Map<Integer, List<@NonNull AsynchronousFunctionAttachment>> getAsynchronousAssetData();

    /**
     * Return the call note that was added to the function call
     *
     * @param callIndex index of the function call
     * @return call note text
     */
    @Nullable
    String getNoteForCallItem(int callIndex);
}
