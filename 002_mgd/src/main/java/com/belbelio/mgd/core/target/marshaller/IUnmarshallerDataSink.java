package com.belbelio.mgd.core.target.marshaller;

import com.belbelio.mgd.core.target.data.TargetEventDescriptor;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallDescriptor;
import com.belbelio.mgd.core.util.ICoreLoggingSource;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Interface for the receiver of data read by an unmarshaller
 */
public interface IUnmarshallerDataSink extends ICoreLoggingSource {
    /**
     * Called for each target event read from the stream
     *
     * @param targetEventDescriptor the event read
     */
    void addTargetEvent(@NonNull TargetEventDescriptor targetEventDescriptor);

    /**
     * Called for each function call read from the stream, in stream order
     *
     * @param functionCallDescriptor the function call read
     */
    void appendNewFunctionCall(@NonNull FunctionCallDescriptor functionCallDescriptor);

    /**
     * Called once when no more data will arrive
     */
    void setInputComplete();
}
