package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.replay.FrameOverrides;
import com.belbelio.mgd.core.util.ReadOnlySubList;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Holds the frames of a trace.
 */
public class Frames
{
    /** List of Frames in this Trace */
    private final @NonNull List< @NonNull Frame > frameList= new ArrayList<>();

    /** The latest frame */
    private Frame latestFrame;

    /** If true, the next frame we create will have the "replayedFrame" type. */
    private boolean nextFrameIsReplayedFrame = false;

    /** If non-null, these overrides will be used by the next frame we create. */
    private FrameOverrides overridesEnabledForNextFrame = null;

    /** The model this class belongs to. */
    private final @NonNull TraceDataModel traceDataModel;

    /** True if we've seen the end of a frame. */
    private boolean frameEndSeen = false;

    /**
     * Constructor.
     *
     * @param traceDataModel          the data model this class will belong to
     */
    Frames(final @NonNull TraceDataModel traceDataModel)
    {
        assert traceDataModel != null;
        this.traceDataModel = traceDataModel;
    }

    /**
     * Append the given function call to the current frame. If this is the first call after a frame end marker, then add a new frame instance.
     *
     * @param fcToAdd  The function call to add to the current frame.
     */
    void appendFunctionCall(final @NonNull FunctionCall fcToAdd)
    {
        // Start a new frame if latestFrame is null or frameEndSeen is true
        if (latestFrame == null || this.frameEndSeen)
        {
            // The frame number is the list size before adding, so frame numbers are 0-based and
            // contiguous.
            // Only a frame the target sends as replayed takes the flag: frames of the application still on their way
            // when the replay was asked for come before it.
            final boolean replayedFrame = this.nextFrameIsReplayedFrame
                    && fcToAdd.getFeaturesEnabled().contains(FrameFeaturesFlagsEnum.FRAME_REPLAY_ENABLED);
            this.latestFrame = new Frame(traceDataModel, frameList.size(), fcToAdd.getIndex(), replayedFrame);

            this.frameList.add(this.latestFrame);

            // Creating a normal frame drops the replay caches held by all earlier non-replayed
            // frames; replayed frames keep theirs.
            if (!replayedFrame)
            {
                Frame frameIterator = null;

                // Drop the replay caches of all non-replayed frames
                for (int i = count() - 1; i >= 0; --i)
                {
                    frameIterator = getFrameAt(i);
                    if (!frameIterator.isReplayed())
                    {
                        frameIterator.replayGenericVertexCallCache = null;
                        frameIterator.replayPostFrameStateCache = null;
                        frameIterator.replayPreFrameStateCache = null;
                    }
                }
            }
            else
            {
                // The replayed flag and its overrides apply to exactly one new frame, then reset.
                // Overrides set while the flag is false wait for the next replayed frame.
                this.nextFrameIsReplayedFrame = false;

                if (this.overridesEnabledForNextFrame != null)
                {
                    this.latestFrame.setFrameOverrides(this.overridesEnabledForNextFrame);
                    this.overridesEnabledForNextFrame = null;
                }

            }
        }

        assert this.latestFrame != null;

        fcToAdd.setParentFrame(this.latestFrame);

        // Add the function call to the latest frame.
        final int lastFunctionIndex= this.latestFrame.incrementLastFunctionIndex();
        // The function call indices must run contiguously across frames; a gap or duplicate trips
        // this assertion.
        assert lastFunctionIndex == fcToAdd.getIndex() : "Frame function index (" + lastFunctionIndex +
                ") doesn't match added function call index (" + fcToAdd.getIndex() + ").";

        // This is reassigned on every call, so the next call after a frame-end call starts a new
        // frame.
        this.frameEndSeen = fcToAdd.isFrameEnd();
        if( this.frameEndSeen )
        {
            this.latestFrame.setComplete(true);
        }
    }

    /**
     * Tell the Frames object that the next frame it creates will be a replayed frame.
     * @param state          If true, the next frame we create will have the "replayed frame" feature set.
     */
    public void setNextFrameIsReplayedFrame(final boolean state)
    {
        this.nextFrameIsReplayedFrame = state;
    }

    /**
     * Tell the Frames object which FrameOverrides to apply for the next frame we create.
     * @param newOverrides          the overrides for the next replayed frame
     */
    public void setNextFrameOverrides(final FrameOverrides newOverrides)
    {
        this.overridesEnabledForNextFrame = newOverrides;
    }

    public FrameOverrides getNextFrameOverrides()
    {
        return this.overridesEnabledForNextFrame;
    }


    /**
     * @return the number of frames
     */
    public int count()
    {
        return frameList.size();
    }

    /**
     * Get the frame at index <code>index</code> if possible.
     *
     * @param index           the index of the Frame
     * @return  the Frame at this index, or null if none
     */
    public Frame getFrameAt(final int index)
    {
        // Frame index is a 0-based index of the frames in the frameList
        if (index >= count())
        {
            // Out of range
            return null;
        }

        // Retrieve frame at 'index'
        return frameList.get(index);
    }

    /**
     * Get the list of frames.
     *
     * @return a read only list of Frame's
     */
    public @NonNull List<@NonNull Frame> getFrames()
    {
        // This returns a read-only view, whereas getFramesList returns the live mutable list.
        return new ReadOnlySubList<>(frameList, 0, frameList.size());
    }

    /**
     * Get the list of frames.
     *
     * @return list of Frame objects
     */
    public @NonNull List<@NonNull Frame> getFramesList()
    {
        return frameList;
    }

    /**
     * Get the latest frame.
     *
     * @return the latest frame
     */
    public Frame getLatestFrame()
    {
        return latestFrame;
    }

    /**
     * Complete the current frame after a TracingReattached event.
     */
    void onTracingReattachedEvent()
    {
        // Complete the frame after TracingReattached event.
        if (latestFrame != null && latestFrame.getApiCallCount() > 0)
        {
            FunctionCall lastFunction = traceDataModel.getCallItem(latestFrame.getLastFunctionIndex());
            lastFunction.setFrameEnd();

            // Set the frame end flag.
            this.frameEndSeen |= true;
            this.latestFrame.setComplete(true);
        }
    }
}
