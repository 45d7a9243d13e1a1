/*
 * Turns the report text into MemoryReportChannel objects by splitting it into lines, splitting
 * each line into fields, and adding each parsed row to its channel. A LinkedHashMap keyed by
 * channel name groups rows of the same channel and keeps the order in which channels first appear,
 * while the channel's addBin merges repeated bins. Each call to getData parses the whole text
 * again and returns new channel objects.
 */
package com.belbelio.mgd.core.target.data.memoryreport;

import com.belbelio.mgd.core.util.CoreLogging;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Reads the text of a memory report sent by the interceptor. Each line gives one bin of one
 * channel as four fields separated by commas or white space:
 * <pre>
 * channel-name bin allocations occupied-bytes
 * </pre>
 * Empty lines and lines starting with '#' are skipped; a line that cannot be read is logged and
 * skipped. Channels keep the order in which they first appear.
 */
public class MemoryReportParser
{
    private final @NonNull String reportData;

    /**
     * @param reportData the text of the report
     */
    public MemoryReportParser(final @NonNull String reportData)
    {
        this.reportData = reportData;
    }

    /**
     * @return the channels of the report
     */
    public @NonNull ArrayList<MemoryReportChannel> getData()
    {
        final Map<String, MemoryReportChannel> channels = new LinkedHashMap<>();
        // Splits on a line feed with an optional carriage return before it, so both line ending
        // styles work.
        for (final String rawLine : this.reportData.split("\\r?\\n")) //$NON-NLS-1$
        {
            final String line = rawLine.trim();
            if (line.isEmpty() || line.startsWith("#")) //$NON-NLS-1$
            {
                continue;
            }
            // Runs of commas and white space both act as separators, so "gpu, 3, 10, 640" and "gpu
            // 3 10 640" give the same four fields, and a channel name cannot contain either.
            final String[] fields = line.split("[,\\s]+"); //$NON-NLS-1$
            try
            {
                if (fields.length != 4)
                {
                    // A wrong field count is thrown as NumberFormatException so that it goes
                    // through the same logging path as unreadable numbers.
                    throw new NumberFormatException("expected 4 fields"); //$NON-NLS-1$
                }
                final String name = fields[0];
                final int bin = Integer.parseInt(fields[1]);
                final long allocations = Long.parseLong(fields[2]);
                final long occupied = Long.parseLong(fields[3]);
                // The map is touched only after all four fields parse, so a bad line never creates
                // an empty channel.
                channels.computeIfAbsent(name, n -> new MemoryReportChannel(n)).addBin(bin, allocations, occupied);
            }
            catch (final NumberFormatException e)
            {
                CoreLogging.warning(null, "Unreadable memory report line '" + line + "': " + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        return new ArrayList<>(channels.values());
    }
}
