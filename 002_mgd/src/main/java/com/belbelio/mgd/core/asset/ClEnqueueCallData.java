/*
 * Wraps one OpenCL enqueue call and derives three things from it: a one-line summary, label and
 * value rows added to those of the superclass, and a time-spent-blocked statistic. All three read
 * the same call object, whose queue, wait list and event may each be null and are shown only when
 * present. hasDataForStatisticType and getStatistic test the same condition, so callers should
 * check the first before calling the second, which throws otherwise.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.ClEnqueueCall;
import com.belbelio.mgd.core.util.CommonStatistics;
import com.belbelio.mgd.core.util.IStatisticType;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.Statistic;
import com.belbelio.mgd.core.util.StringUtils;
import com.belbelio.mgd.core.util.TimestampUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * An enqueue call in OpenCL.
 */
public class ClEnqueueCallData extends InterestingCallData {
    private static final long serialVersionUID = -1949694408228881980L;

    /** A reference to the enqueue function this class represents. */
    private final @NonNull ClEnqueueCall functionCall;

    /**
     * Constructor which records the clEnqueue detail.
     *
     * @param functionCall The enqueue function this class represents.
     */
    public ClEnqueueCallData(@NonNull ClEnqueueCall functionCall) {
        super();

        this.functionCall = functionCall;
    }

    /* (non-Javadoc)
     * @see com.belbelio.mgd.core.asset.InterestingCallData#getDescriptiveText() */
    @Override
    public @NonNull String getDescriptiveText() {
        // Each part that is present adds one entry, and the entries are joined at the end, so the
        // summary names only what the call actually has.
        ArrayList<@NonNull String> details = new ArrayList<>();

        @Nullable Pointer commandQueue = functionCall.getCommandQueue();
        if (commandQueue != null) {
            details.add(new StringBuilder("Queue=").append(commandQueue.toString()).toString());
        }

        if (functionCall.isBlocking()) {
            // Wait time is held in microseconds and shown in seconds with an "s" suffix.
            details.add(new StringBuilder("Blocked for ")
                    .append(TimestampUtils.microsecondsToSecondsString(functionCall.getWaitTime())).append("s")
                    .toString());
        }

        @Nullable List<@NonNull Pointer> eventWaitList = functionCall.getEventWaitList();
        // A null or empty wait list adds nothing. Three entries give "3 " followed by the word
        // that StringUtils.formatQuantity picks from the singular and plural forms.
        if (eventWaitList != null && eventWaitList.size() != 0) {
            details.add(new StringBuilder(String.valueOf(eventWaitList.size())).append(" ")
                    .append(StringUtils.formatQuantity(eventWaitList.size(), "dependency", "dependencies")).toString());
        }

        // With no parts at all, the summary is the empty string.
        if (details.size() == 0) {
            return "";
        }
        return StringUtils.arrayToString(details.toArray());
    }

    /* (non-Javadoc)
     * @see com.belbelio.mgd.core.asset.InterestingCallData#getInformation() */
    @Override
    public @NonNull List<AbstractMap.SimpleImmutableEntry<@NonNull String, @NonNull String>> getInformation() {
        // Rows are appended to the list returned by the superclass, so that list has to be
        // modifiable.
        @NonNull List<AbstractMap.SimpleImmutableEntry<@NonNull String, @NonNull String>> information = super
                .getInformation();

        @Nullable Pointer commandQueue = functionCall.getCommandQueue();
        if (commandQueue != null) {
            information.add(
                    new AbstractMap.SimpleImmutableEntry<>("Command queue", NullUtils.neverNull(commandQueue.toString())));
        }

        // This row appears only for calls that can block and states whether this one did; the
        // summary mentions blocking only when it happened.
        if (functionCall.canBlock()) {
            information.add(new AbstractMap.SimpleImmutableEntry<>("Blocking call",
                    (functionCall.isBlocking() ? "True" : "False")));
        }

        @Nullable List<@NonNull Pointer> eventWaitList = functionCall.getEventWaitList();
        if (eventWaitList != null) {
            // A non-null wait list always gives two rows, and an empty list shows as size 0 and
            // "None".
            information.add(new AbstractMap.SimpleImmutableEntry<>("Wait list size",
                    NullUtils.neverNull(Integer.toString(eventWaitList.size()))));
            information.add(new AbstractMap.SimpleImmutableEntry<>("Wait list",
                    (eventWaitList.size() == 0) ? "None" : StringUtils.arrayToString(eventWaitList.toArray())));
        }

        if (functionCall.canHaveEvent()) {
            @Nullable Pointer event = functionCall.getEvent();
            // Calls that can carry an event always get this row, with "None" when no event was
            // returned.
            information.add(new AbstractMap.SimpleImmutableEntry<>("Event",
                    (event == null) ? "None" : NullUtils.neverNull(event.toString())));
        }

        return information;
    }

    /* (non-Javadoc)
     * @see com.belbelio.mgd.core.asset.InterestingCallData#hasDataForStatisticType(com.belbelio.mgd.core.util.IStatisticType) */
    @Override
    public boolean hasDataForStatisticType(@NonNull IStatisticType type) {
        // We can output time spent blocked as a statistic
        if ((type == CommonStatistics.TIME_SPENT_BLOCKED) && functionCall.isBlocking()) {
            return true;
        }

        return false;
    }

    /* (non-Javadoc)
     * @see com.belbelio.mgd.core.asset.InterestingCallData#getStatistic(com.belbelio.mgd.core.util.IStatisticType) */
    @Override
    public @NonNull Statistic getStatistic(@NonNull IStatisticType type) {
        // We can output time spent blocked as a statistic
        if ((type == CommonStatistics.TIME_SPENT_BLOCKED) && functionCall.isBlocking()) {
            // The statistic value is the wait time converted from microseconds to seconds.
            return new Statistic(type, TimestampUtils.microsecondsToSeconds(functionCall.getWaitTime()));
        }

        // Any other statistic type, or a call that did not block, reaches this throw.
        throw new IllegalArgumentException(
                new StringBuilder("Statistic '").append(type).append("' is not supported.").toString());
    }
}
