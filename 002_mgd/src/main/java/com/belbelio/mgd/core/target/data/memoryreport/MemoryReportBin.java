/*
 * Accumulates the allocation count and the occupied bytes for one size bin of a memory report
 * channel. The bin number is fixed, while both totals grow through the package-private add, which
 * MemoryReportChannel calls when the same bin number appears again.
 */
package com.belbelio.mgd.core.target.data.memoryreport;

import java.io.Serializable;

/**
 * The allocations of one size range of a memory report channel. Bin n holds the allocations of
 * 2^(n-1) to 2^n bytes.
 */
public class MemoryReportBin implements Serializable
{
    private static final long serialVersionUID = -4423577394434734119L;

    private final int bin;
    private long memoryAllocations;
    private long occupiedMemory;

    /**
     * @param bin the number of the bin, from 1
     * @param memoryAllocations the number of allocations in the bin
     * @param occupiedMemory the bytes those allocations occupy
     */
    public MemoryReportBin(final int bin, final long memoryAllocations, final long occupiedMemory)
    {
        this.bin = bin;
        this.memoryAllocations = memoryAllocations;
        this.occupiedMemory = occupiedMemory;
    }

    /** @return the number of the bin, from 1 */
    public int getBin()
    {
        return this.bin;
    }

    /** @return the number of allocations in the bin */
    public long getMemoryAllocations()
    {
        return this.memoryAllocations;
    }

    /** @return the bytes the allocations occupy */
    public long getOccupiedMemory()
    {
        return this.occupiedMemory;
    }

    /**
     * Package-private, so only classes in this package can merge into a bin. It uses plain long
     * addition: adding 2 allocations of 64 bytes to 3 of 96 gives 5 allocations and 160 bytes.
     */
    void add(final long allocations, final long occupied)
    {
        this.memoryAllocations += allocations;
        this.occupiedMemory += occupied;
    }
}
