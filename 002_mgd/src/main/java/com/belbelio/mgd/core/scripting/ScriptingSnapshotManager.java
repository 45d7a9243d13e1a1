package com.belbelio.mgd.core.scripting;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.SynchronousTraceStateSnapshot;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.target.io.AbstractTarget;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

final class ScriptingSnapshotManager
{
    /**
     * Snapshot storage. This class has its own state which the clients of the class can modify. To the outside
     * world, the state consist of the following:
     * <ul>
     * <li>Mappings between a model and a snapshot.
     * <li>Last used snapshot.
     * </ul>
     */
    private static class SnapshotStorage
    {
        /**
         * Starts as an empty weak reference, so the first lookup always falls through to the map.
         */
        private @NonNull WeakReference<@Nullable TraceStateSnapshot> lastUsedSnapshot = new WeakReference<>(null);
        private final @NonNull WeakHashMap<@NonNull TraceDataModel, WeakReference<@Nullable TraceStateSnapshot>>
            modelSnapshotMap =
                new WeakHashMap<>();
    }

    // Container of all the snapshots for all the traces, keyed by target.
    // Entries are removed when the target is removed.
    private static final Map<@NonNull AbstractTarget, List<@NonNull TraceStateSnapshot>> targetSnapshotMap =
        new HashMap<>();

    // Per-thread snapshot storage.
    private static final @NonNull ThreadLocal<@NonNull SnapshotStorage> threadLocalSnapshotStorage =
        new ThreadLocal<@NonNull SnapshotStorage>()
        {
            @Override
            protected @NonNull SnapshotStorage initialValue()
            {
                return new SnapshotStorage();
            }
        };

    /**
     * Registered once, when the class loads. Without it, the strong map would keep snapshots for
     * removed targets alive.
     */
    static
    {
           CoreInstance.getNavigationManager().addTargetRemovedListener((@NonNull AbstractTarget target) -> {
               removeTargetSnapshotsFromGlobalCache(target);
            });

    }

    /**
     * Returns a proxy object which abstracts away the state at a given function call for fast state retrieval.
     * <p>
     * A caching mechanism is employed for performance reasons. A typical access pattern is a call to a function
     * call and consequent calls for each of the state items.
     * <p>
     * A dedicated field is kept for the last used snapshot, so that repeated requests for the same trace are
     * cheap.
     * <p>
     * For other cases (requesting a mix of state items from several traces), a map of the trace model
     * to a snapshot is used.
     *
     * @param functionCall Function call for which a state snapshot shall be retrieved.
     * @return The snapshot of the state at the given function call.
     */
    static @NonNull TraceStateSnapshot getTraceStateSnapshotAt(@NonNull FunctionCall functionCall)
    {
        // First get the snapshot storage of the current thread.
        @NonNull SnapshotStorage snapshotStorage = threadLocalSnapshotStorage.get();

        // Now, get the model relating to the function call. This is for efficient model lookup.
        @NonNull TraceDataModel model = functionCall.getModel();

        // Retrieve the last used trace state snapshot.
        // Note that the snapshot reference may be null as the snapshot may have been garbage collected.
        TraceStateSnapshot lastUsedSnapshot = snapshotStorage.lastUsedSnapshot.get();

        // This is the first check as it is the most efficient.
        if (lastUsedSnapshot != null && lastUsedSnapshot.getModel().equals(model))
        {
            // The same snapshot object is returned for each call and moved to the new function. A
            // previously returned reference therefore changes its selected function as well.
            lastUsedSnapshot.setSelectedFunction(functionCall.getIndex());
            return lastUsedSnapshot;
        }
        else
        {

            // Our last used snapshot isn't the appropriate one for this function call so look up the
            // snapshot for the model.
            // The model keys and the snapshot values are weakly referenced.
            WeakReference<@Nullable TraceStateSnapshot> weakSnapshot =
                snapshotStorage.modelSnapshotMap.get(model);
            // Stays null if there was no map entry or the snapshot was collected. Both cases lead
            // to a new snapshot being created.
            TraceStateSnapshot snapshot = null;

            // Now check that we are not holding a weak reference to a garbage collected snapshot.
            if (weakSnapshot != null)
            {
                // Extract the snapshot from the weak reference.
                snapshot = weakSnapshot.get();
            }

            if (snapshot == null)
            {
                // No previously used snapshot for the model was found so make a snapshot for this model.
                snapshot = new SynchronousTraceStateSnapshot(model);

                // Update the trace map with this new snapshot.
                snapshotStorage.modelSnapshotMap.put(model, new WeakReference<>(snapshot));

                // Add the new snapshot to the global hash map using the target as a key.
                addSnapshotToGlobalCache(snapshot);
            }

            // Update the last used trace snapshot.
            snapshotStorage.lastUsedSnapshot = new WeakReference<>(snapshot);
            // The selection is set after caching, so the snapshot stored and the one returned are
            // the same object.
            snapshot.setSelectedFunction(functionCall.getIndex());
            return snapshot;
        }
    }

    /**
     * Adds the snapshot to the hash map used for the global cache.
     */
    private static void addSnapshotToGlobalCache(@NonNull TraceStateSnapshot snapshot)
    {
        // The map is shared by all threads and also changed by the target-removed listener, so
        // every access holds this lock.
        synchronized (targetSnapshotMap)
        {
            // Fetch the snapshot's target through its model and the model's parent process target.
            @NonNull AbstractTarget target =
                snapshot.getModel().getParentProcessTarget().getParentTarget();

            List<@NonNull TraceStateSnapshot> targetSnapshotsList = targetSnapshotMap.get(target);

            // Does the collection exist in the global cache of trace state snapshots?
            if (targetSnapshotsList == null)
            {
                // Collection doesn't exist so create new collection, add it to the map and use it.
                targetSnapshotsList = new ArrayList<>();
                // Each new snapshot is appended. The list can hold several snapshots for one
                // target, one per thread and model.
                targetSnapshotMap.put(target, targetSnapshotsList);
            }

            // Add the snapshot to the snapshot collection of the target.
            targetSnapshotsList.add(snapshot);
        }
    }

    /**
     * Removes the snapshots of the given target from the global cache.
     */
    private static void removeTargetSnapshotsFromGlobalCache(@NonNull AbstractTarget target)
    {
        synchronized (targetSnapshotMap)
        {
            targetSnapshotMap.remove(target);
        }
    }
}
