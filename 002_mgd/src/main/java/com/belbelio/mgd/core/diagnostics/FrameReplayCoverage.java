/*
 * Reports how many frames of a trace file can be replayed. main loads the file named by the first
 * argument, or trace.mgd when none is given, reads it synchronously and hands each process
 * target's model to process. process records the frame count and asks every frame whether it is
 * replayable, passing this object as the listener; the callback then tallies replayable frames and
 * prints progress, with a summary once the processed count reaches the recorded frame count.
 */
package com.belbelio.mgd.core.diagnostics;

import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.data.Frames;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.io.FileTarget;
import com.belbelio.mgd.core.target.io.connection.TraceVersionException;
import com.belbelio.mgd.core.util.IReplayableListener;

import java.io.File;
import java.io.IOException;

public class FrameReplayCoverage  implements IReplayableListener
{
    /**
     * Overwritten by each process call and compared with framesProcessed in the callback to decide
     * when to print the summary.
     */
    private int numberOfFrames=0;
    private int framesProcessed=0;
    private int replayFrameCount=0;
    public FrameReplayCoverage()
    {

    }
    public static void main(String[] args) throws IOException, TraceVersionException
    {
        File testFile;
        if(args.length > 0)
            testFile = new File(args[0]);
        else
            testFile= new File("trace.mgd");

        FileTarget testFileTarget = new FileTarget(testFile);
        testFileTarget.syncRead();
        FrameReplayCoverage coverageChecker = new FrameReplayCoverage();
        testFileTarget.forEachProcessTarget(target -> coverageChecker.process(target.getModel()));
    }
    public void process(TraceDataModel model)
    {
        Frames modelFrames = model.getFrames();
        numberOfFrames = modelFrames.count();
        for(int i=0;i<modelFrames.count();i++)
            modelFrames.getFrameAt(i).isFrameReplayable(this);
    }

    @Override
    public void onReplayStateUpdated(TraceDataModel model, Frame updatedFrame) {

        if(updatedFrame.isFrameReplayable(null))
            replayFrameCount++;
        framesProcessed++;
        System.out.println("Frame: "+framesProcessed+" out of "+(numberOfFrames-1)+" processed");
        // Uses >= rather than == so the summary is still printed if more callbacks arrive than
        // frames were counted.
        if(framesProcessed>=numberOfFrames)
            System.out.println("Processing completed: "+replayFrameCount+" out of "+(numberOfFrames-1)+" frames are replayable");
    }
}
