package com.belbelio.mgd.core.target.data;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Told by {@link AsynchronousDataModel} when asynchronous data arrives for a function call.
 */
public interface IAsynchronousDataListener {

    /**
     * @param functionCallUID the asynchronous UID of the call the data belongs to
     * @param assetData the data
     */
    void dataArrived(@NonNull Integer functionCallUID, @NonNull AsynchronousFunctionAttachment assetData);
}
