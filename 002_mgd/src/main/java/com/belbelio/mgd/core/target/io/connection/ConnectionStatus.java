package com.belbelio.mgd.core.target.io.connection;

import org.eclipse.jdt.annotation.NonNull;

/**
 * The status of a connection.
 */
public enum ConnectionStatus {

    /**
     * Connection has not been started yet.
     */
    NOT_STARTED,

    /**
     * The connection ended with an error.
     */
    TERMINATED_ERROR,

    /**
     * The connection ended successfully.
     */
    TERMINATED_SUCCESS,

    /**
     * Connection has been started and is currently in an unmarshalling state (reading data from an input stream and sending
     * the unmarshalled data to the data sink at some point in the future).
     */
    UNMARSHALLING;

    /**
     * Determines if this state can be changed to a new state.
     *
     * @param newStatus The new state.
     * @return <code>true</code> if the state change is allowed by the connection state machine.
     */
    public boolean canChangeTo(@NonNull ConnectionStatus newStatus) {
        // States only move forward: NOT_STARTED to UNMARSHALLING or a terminal state,
        // UNMARSHALLING to a terminal state, and a terminal state only to itself.
        switch (this) {
        case NOT_STARTED:
            return newStatus.equals(UNMARSHALLING) || newStatus.equals(TERMINATED_ERROR)
                || newStatus.equals(TERMINATED_SUCCESS);
        case TERMINATED_ERROR:
            // Setting the same terminal state again is allowed so that the reader thread and
            // closeConnection() can both mark the end without failing the assertion.
            return newStatus.equals(TERMINATED_ERROR);
        case TERMINATED_SUCCESS:
            return newStatus.equals(TERMINATED_SUCCESS);
        case UNMARSHALLING:
            return newStatus.equals(TERMINATED_ERROR) || newStatus.equals(TERMINATED_SUCCESS);
        default:
            assert false;
            return false;
        }
    }
}
