/*
 * Collects the bins of one memory report channel in a list kept sorted by bin number, merging
 * repeated bin numbers into a single bin. addBin finds the insertion point with a linear scan,
 * getBins returns a snapshot copy, and getTotalAllocatedMemory sums the occupied bytes. All three
 * synchronize on the channel, so concurrent additions and reads see a consistent list.
 */
package com.belbelio.mgd.core.target.data.memoryreport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * The memory allocations of one channel (a kind of driver memory) of a memory report, by size bin,
 * in bin order.
 */
public class MemoryReportChannel implements Serializable
{
    private static final long serialVersionUID = 8916221574094893367L;

    private final @NonNull String channelName;
    /**
     * Invariant kept by addBin: bin numbers strictly ascending, with no duplicates.
     */
    private final @NonNull List<@NonNull MemoryReportBin> bins = new ArrayList<>();

    /**
     * @param channelName the name of the channel
     */
    public MemoryReportChannel(final @NonNull String channelName)
    {
        this.channelName = channelName;
    }

    /** @return the name of the channel */
    public @NonNull String getChannelName()
    {
        return this.channelName;
    }

    /** @return the bins, in bin order */
    public synchronized @NonNull Iterable<@NonNull MemoryReportBin> getBins()
    {
        // Copied under the lock so callers can iterate while other threads add bins; the copy
        // misses later insertions, but the bin objects are shared, so their totals can still grow.
        return Collections.unmodifiableList(new ArrayList<>(this.bins));
    }

    /**
     * Adds allocations to a bin, creating the bin if needed.
     *
     * @param bin the number of the bin, from 1
     * @param memoryAllocations the number of allocations to add
     * @param occupiedMemory the bytes they occupy
     */
    public synchronized void addBin(final int bin, final long memoryAllocations, final long occupiedMemory)
    {
        int position = 0;
        // Stops at the first bin whose number is not lower than the new one; for bins 1, 3 and 5
        // and a new bin 4, position ends at 2.
        while (position < this.bins.size() && this.bins.get(position).getBin() < bin)
        {
            position++;
        }
        // An equal number means the bin exists and is merged; otherwise inserting at position
        // keeps the order, so 4 goes between 3 and 5, and a number above all others goes at the
        // end.
        if (position < this.bins.size() && this.bins.get(position).getBin() == bin)
        {
            this.bins.get(position).add(memoryAllocations, occupiedMemory);
        }
        else
        {
            this.bins.add(position, new MemoryReportBin(bin, memoryAllocations, occupiedMemory));
        }
    }

    /** @return the bytes occupied by all allocations of the channel */
    public synchronized long getTotalAllocatedMemory()
    {
        long total = 0;
        for (final MemoryReportBin bin : this.bins)
        {
            total += bin.getOccupiedMemory();
        }
        return total;
    }
}
