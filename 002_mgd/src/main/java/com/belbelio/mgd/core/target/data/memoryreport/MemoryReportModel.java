package com.belbelio.mgd.core.target.data.memoryreport;

import com.belbelio.mgd.core.util.NullUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * This class holds data regarding memory reports (bins per channel).
 */
public class MemoryReportModel implements Serializable
{
    private static final long serialVersionUID = -8241005131127241728L;
    private HashMap<String, MemoryReportChannel> map = new HashMap<>(); // channel
                                                                       // name
                                                                       // is
                                                                       // the
                                                                       // key
                                                                       // for
                                                                       // MemoryReportChannel
    boolean overwriteData = false;

    /**
     * @return List of MemoryReportChannels; the list is empty if there are no
     *         channels.
     */
    public @NonNull ArrayList<MemoryReportChannel> getMemoryReport()
    {
        ArrayList<MemoryReportChannel> resultList = new ArrayList<>(map.values());
        return NullUtils.neverNull(resultList);
    }

    /**
     * Returns the MemoryReportChannel to the given channel name
     *
     * @param channelName
     * @return MemoryReportChannel If no MemoryReportChannel exists to
     *         corresponding channel name the function will return null
     */
    public @Nullable MemoryReportChannel getChannel(String channelName)
    {
        return map.get(channelName);
    }

    /**
     * This function will add data regarding memory allocations for each bin and
     * channel (channel name is key)
     *
     * @param channelList
     */
    public void addData(ArrayList<MemoryReportChannel> channelList)
    {
        // Clearing happens before the merge. A single list can still merge channels that share a
        // name.
        if (overwriteData)
        {
            map.clear();
        }
        for (MemoryReportChannel channel : channelList)
        {
            String channelName = channel.getChannelName();
            if (map.containsKey(channelName)) // channel already exists
            {
                // Bins are added to the stored channel object, which may be the very instance an
                // earlier caller passed in, so that caller's object changes too.
                MemoryReportChannel storedChannel = map.get(channelName);
                for (MemoryReportBin bin : channel.getBins())
                {
                    storedChannel.addBin(bin.getBin(), bin.getMemoryAllocations(), bin.getOccupiedMemory());
                }
            } else
            // channel name doesn't exist in HashMap, create new entry
            {
                // The caller's channel is stored by reference rather than copied, and later merges
                // mutate it.
                map.put(channelName, channel);
            }
        }

    }

    /**
     * Makes every subsequent addData replace the model instead of accumulating into it.
     */
    public void setNewFunctionFlag()
    {
        overwriteData = true;
    }

    /**
     * Returns the total allocated memory summed over all channels
     *
     * @return total allocated memory
     */
    public long getTotalAllocatedMemory()
    {
        // The sum is a long, so it is 0 when there are no channels and avoids int overflow when
        // there are many.
        long totalAllocatedMemory = 0;
        for (MemoryReportChannel channel : map.values())
        {
            totalAllocatedMemory += channel.getTotalAllocatedMemory();
        }
        return totalAllocatedMemory;
    }

}
