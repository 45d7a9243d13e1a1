package com.belbelio.mgd.core.target.marshaller;

import com.belbelio.mgd.core.target.marshaller.binary_v2.FunctionCallMarshallerD005;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Input/output stream marshaller (encoder/decoder) for converting the data from a Graphics trace to and from a raw
 * stream of data
 */

public class FunctionCallMarshallerCurrent extends FunctionCallMarshallerD005 {
    
    public FunctionCallMarshallerCurrent(@NonNull String traceVersion) {
        super(traceVersion);
    }

    public FunctionCallMarshallerCurrent() {
        // The no-argument form tags the marshaller with the current live version ID, so its output
        // matches what isAcceptedLiveTargetVersion accepts.
        this(AbstractLiveTraceMarshaller.currentVersionId);
    }

}
