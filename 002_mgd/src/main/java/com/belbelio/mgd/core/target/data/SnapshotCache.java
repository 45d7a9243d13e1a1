package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.util.BinarySearch;
import com.belbelio.mgd.core.util.CoreLogging;

import java.io.IOException;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.logging.Level;

import org.eclipse.jdt.annotation.NonNull;

/**
 * The <code>SnapshotCache</code> caches specified <code>TraceStateData</code> objects provided
 * via {@linkplain #cachePut(int, TraceStateData)} for later retrieval. To do that, the
 * {@link TraceStateData} objects are first converted to a serialized format and stored alongwith
 * the function call index. The functionCallIndex is used as the key to search the cache even
 * if the exact function index is not found in the cache.
 */
public class SnapshotCache
{
    /**
     * The basic snapshot interval.
     * <p>
     * This defines the number of function calls between regularly cached snapshots.
     */
    private static final int BASIC_SNAPSHOT_SIZE = 25000;

    /** The map that contains the cached snapshots, <code>functionCallIndex</code> to {@link TraceStateData}. */
    private final TreeMap<Integer,DiskCachedObject<TraceStateData>>       map;

    /**
     * The default constructor.
     */
    public SnapshotCache ()
    {
        super ();
        this.map = new TreeMap<Integer,DiskCachedObject<TraceStateData>> ();
    }

    /**
     * Get the cached {@link TraceStateData} for <code>functionCallIndex</code>.
     *
     * @param functionCallIndex - index to get the data from the cache.
     * @param parentSnapshot    - the parent {@link TraceStateSnapshot} of the requested data.
     * @return the new {@link TraceStateData}.
     * @throws ClassNotFoundException if the given object cannot be unserialized
     * @throws IOException if the serialized binary data cannot be accessed
     */
    public @NonNull TraceStateData cacheGet(int functionCallIndex, @NonNull TraceStateSnapshot parentSnapshot) throws IOException, ClassNotFoundException
    {
        assert parentSnapshot != null;

        final Integer snapshotKey = functionCallIndex;
        DiskCachedObject<TraceStateData> cachedSnapshot = null;

        // Only the map lookup is locked; deserialisation runs outside the lock, so slow disk reads
        // do not block other callers.
        synchronized (this.map)
        {
            cachedSnapshot = this.map.get(snapshotKey);
        }

        // Callers must ask only for keys already returned by findNearestResumePoint or put
        // earlier; with assertions off, a miss fails with a NullPointerException.
        assert cachedSnapshot != null;
        final TraceStateData stateData = cachedSnapshot.deserializeObject ();
        // The deserialised data does not keep its owner snapshot, so it is reattached to the
        // caller's snapshot.
        stateData.setTraceStateSnapshot (parentSnapshot);
        return stateData;

    }

    /**
     * Cache the new {@link TraceStateData} <code>traceStateData</code> for the index <code>functionCallIndex</code>.
     *
     * @param functionCallIndex - the function call index to store the snapshot under.
     * @param traceStateData    - the snapshot to store.
     */
    public void cachePut (int functionCallIndex, @NonNull TraceStateData traceStateData)
    {
        synchronized (this.map)
        {
            // Don't cache if already in cache.
            if (this.map.containsKey (functionCallIndex ))
                return;

            try
            {
                final FunctionCall callItem = traceStateData.getTraceStateSnapshot().getModel().getCallItem(functionCallIndex);
                // Cache state snapshot if midstream data present, allows the caller to work with trace states which
                // do not necessarily have to represent file start or reinitialisation points.
                // Otherwise, cache at regular points in order to speed up seeking and make repeated access faster.
                if (callItem.hasMidstreamTraceData()
                        || ((functionCallIndex > 0) && (functionCallIndex % BASIC_SNAPSHOT_SIZE) == 0))
                {
                    CoreLogging.log(null, Level.FINE,
                                    new StringBuilder("Caching state snapshot for function call ")
                                        .append(functionCallIndex).toString());

                    // The data is serialised at construction, so later changes to traceStateData
                    // are not reflected in the cache.
                    this.map.put(functionCallIndex, new DiskCachedObject<TraceStateData>(traceStateData));
                }
            }
            catch (IOException except)
            {
                except.printStackTrace();
                // A failed serialisation only logs and asserts; with assertions off, the index is
                // simply left uncached.
                assert false : new StringBuilder ("Unable to serialise data for function call ")
                                       .append (functionCallIndex)
                                       .toString ();
            }
        }
    }

    /**
     * Find the nearest Resumption point {@link TraceStateData} in the cache on or before <code>newFunctionCallIndex</code>.
     *
     * @param newFunctionCallIndex - index to find a resume point for.
     * @return the index of the resume point on or before <code>newFunctionCallIndex</code>,
     *         or -1 if no resume point found.
     */
    public int findNearestResumePoint (int newFunctionCallIndex)
    {
        synchronized (this.map)
        {
            // An exact hit avoids the neighbour search.
            if (this.map.containsKey (newFunctionCallIndex))
            {
                return newFunctionCallIndex;
            }
            else
            {
                final BinarySearch.BinarySearchNeighbours neighbours =
                    BinarySearch.findNeighbours ((SortedSet) this.map.keySet (), newFunctionCallIndex);

                // With cached keys 0 and 25000, asking for 30000 returns 25000, while asking for a
                // value below every key returns -1.
                return (neighbours.previous != null) ? neighbours.previous.intValue () : -1;
            }
        }
    }
}
