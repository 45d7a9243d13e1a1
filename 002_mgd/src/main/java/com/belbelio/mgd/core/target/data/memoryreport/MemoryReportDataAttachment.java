/*
 * Carries one memory report as raw text with a context id. When processed, it parses the text into
 * channels and adds them to the memory report model of the given trace state snapshot.
 */
package com.belbelio.mgd.core.target.data.memoryreport;

import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;

import java.util.ArrayList;

import org.eclipse.jdt.annotation.NonNull;

public class MemoryReportDataAttachment extends AbstractFreeAttachment
{
    private final int contextId;
    private final @NonNull String reportData;
    private static final long serialVersionUID = -217374241414105353L;

    /**
     * @param id - Context Id
     * @param data - report data
     */
    public MemoryReportDataAttachment(int id, @NonNull String data)
    {
        contextId = id;
        reportData = data;
    }

    @Override
    public void process(@NonNull TraceStateSnapshot currentState)
    {
        // Parsing runs on each process call rather than at construction, so only the raw string is
        // stored; the context id plays no part here.
        MemoryReportParser parser = new MemoryReportParser(reportData);
        ArrayList<MemoryReportChannel> channelList = parser.getData();
        currentState.addDataToMemoryReportModel(channelList);
    }

    public int getId()
    {
        return contextId;
    }

    public @NonNull String getReportData()
    {
        return reportData;
    }
}
