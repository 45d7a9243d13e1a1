package com.belbelio.mgd.core.target.data;

import java.util.ArrayList;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Told when the automated trace commands of a model change.
 */
public interface IAutomatedTraceCommandListener {

    /**
     * @param completeList all commands now waiting, in frame order
     */
    void automatedTraceCommandsChanged(@NonNull ArrayList<AutomatedTraceCommand> completeList);
}
