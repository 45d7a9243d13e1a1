package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.navigation.INavigationChangedListener;
import com.belbelio.mgd.core.navigation.NavigationUriChangeEvent;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Snapshot that follows navigation changes and reports readiness through the future supplied with
 * the event.
 */
public class NavigationURITraceStateSnapshot extends AsynchronousTraceStateSnapshot implements INavigationChangedListener {

    public NavigationURITraceStateSnapshot(final @NonNull TraceDataModel model) {
        super(model);
    }

    @Override
    public void onNavigationChanged(final @NonNull NavigationUriChangeEvent navigationUriChangeEvent) {
        // Remember client's target future
        final CompletableProgressFuture<@Nullable TraceStateSnapshot> targetFuture =
            navigationUriChangeEvent.getTraceStateSnapshotReady();

        // Asynchronously resolve new function call
        navigationUriChangeEvent.getNewResolvedFunctionCall((FunctionCall functionCall) -> {
            if (functionCall == null) {
                // Complete with null if we've no function call to work with.
                targetFuture.complete(null);
            } else if (functionCall.getModel() == getModel()){
                // Asynchronously delegate to our own updater + pass through client's target future
                setSelectedFunction(functionCall.getIndex(), targetFuture);
            }
            return null;
        });
    }

}
