/*
 * Groups the function calls of one frame that render into the same framebuffer, keeping them as
 * compacted index ranges plus separate lists of draw calls and interesting calls. Calls must
 * arrive through addFunctionCall in rising order, which keeps the ranges sorted for the binary
 * searches in contains and getInterestingCallIndex. Each added call may settle the pass's
 * framebuffer feature, taken from the frame's legacy feature or from a qualifying call, and a
 * replay-enabled feature marks the whole frame as replayed. Draw-call counts come from the draw
 * list; other statistics go to a children cache.
 */
package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.asset.GlFramebufferAsset;
import com.belbelio.mgd.core.asset.GlFramebufferAttachmentBinding;
import com.belbelio.mgd.core.navigation.INavigationElement;
import com.belbelio.mgd.core.state.GraphicsContext;
import com.belbelio.mgd.core.util.BinarySearchList;
import com.belbelio.mgd.core.util.ChildrenStatisticsCache;
import com.belbelio.mgd.core.util.CommonStatistics;
import com.belbelio.mgd.core.util.IStatisticType;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.ReadOnlySubList;
import com.belbelio.mgd.core.util.Statistic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

public class FrameRenderPass implements INavigationElement<FrameRenderPass> {

    public FrameRenderPass(@NonNull final Frame parentFrame,
                    final @NonNull GraphicsContext graphicsContext,
                    final @NonNull GlFramebufferAsset fboAsset,
                    final int index) {
        this.parentFrame = parentFrame;
        this.graphicsContext = graphicsContext;
        this.fboId = fboAsset.getId();
        this.index = index;
        this.attachmentBindings = fboAsset.getAttachmentBindings();
        // Traces that lack per-pass features inherit the feature from the frame: either the
        // frame's stored legacy feature, or one derived from the frame's first call. When that
        // derived feature is not NOTHING, it is pushed back to the frame so later passes reuse it.
        if (!doesTraceSupportPerRenderPassFeature(parentFrame.getParentModel())) {
            if (parentFrame.containsLegacyCapture()) {
                //this render pass is part of a pre-RPFC capture that contains a frame-wide RPFC
                //functionCall so take this feature as the feature of this render pass
                this.enabledFeature = parentFrame.getLegacyFramebufferFeature();
            } else {
                //see if this render pass is part of a pre-RPFC capture session that contains a
                //per-render-pass RPFC functionCall
                this.enabledFeature = FramebufferFeature.createFramebufferFeatureFromFunctionCall(parentFrame.getParentModel().getCallItem(parentFrame.getFirstFunctionIndex()));
                if (!this.enabledFeature.equals(FramebufferFeature.NOTHING)) {
                    parentFrame.setContainsLegacyCapture(this.enabledFeature);
                }
            }
        }
    }

    /**
     * Returns false for version strings starting with "B"; otherwise it parses everything after
     * the first character as decimal, so "V4" gives 4 and false, and "V5" gives 5 and true.
     */
    private static boolean doesTraceSupportPerRenderPassFeature(@NonNull final TraceDataModel traceDataModel) {
        final String originalVersion = traceDataModel.getOriginalVersion();
        if (originalVersion.startsWith("B")) {
            return false;
        }
        // per-render-pass framebuffer features are supported from version 5 on
        final int version = Integer.parseInt(originalVersion.substring(1), 10);
        if (version < 5) {
            return false;
        }
        return true;
    }

    /**
     * Extends the last range when it can absorb fc, else starts a new single-call range; the
     * assert requires each call to come after the last range. Draw and interesting calls are also
     * cast into their own lists, so their specs must match the concrete call types.
     */
    public synchronized void addFunctionCall(final @NonNull FunctionCall fc) {
        if (!functionCallRanges.isEmpty()) {
            final IFunctionCallRangeItem lastItem = functionCallRanges.get(functionCallRanges.size() - 1);
            assert lastItem.isBefore(fc);
            if (lastItem.canBeExtendedBy(fc)) {
                functionCallRanges.set(functionCallRanges.size() - 1, lastItem.replaceByExtension(fc));
            } else {
                functionCallRanges.add(new SingleFunctionCallItem(fc));
            }
        } else {
            functionCallRanges.add(new SingleFunctionCallItem(fc));
        }
        if (fc.getFunctionSpec().isDrawCall()) {
            drawCalls.add((DrawFunctionCall) fc);
        }

        updateFramebufferFeature(fc);

        if (fc.getFunctionSpec().isInterestingCall()) {
        	interestingCalls.add((InterestingFunctionCall) fc);
        }
    }

    /**
     * A call is examined only while the feature is still NOTHING. The frame's legacy feature wins;
     * otherwise the frame's first call, any draw call or a call with an asynchronous uid supplies
     * it. Once a non-NOTHING feature is set, later calls leave it alone, but the replay check runs
     * on every call.
     */
    public void updateFramebufferFeature(final @NonNull FunctionCall fc) {
        if (enabledFeature.equals(FramebufferFeature.NOTHING) ) {
            // haven't found the feature item yet, is this the one? either it is the functionCall
            // for the first drawCall or it's the first functionCall that enables the feature
            if (parentFrame.containsLegacyCapture()) {
                this.enabledFeature = parentFrame.getLegacyFramebufferFeature();
            } else if (parentFrame.getFirstFunctionIndex() == fc.getIndex()
                        || fc.getFunctionSpec().isDrawCall()
                        || fc.getAsynchronousFunctionCallUid() != null) {
                this.enabledFeature = FramebufferFeature.createFramebufferFeatureFromFunctionCall(fc);
            }
        }
        if (this.enabledFeature.isReplayEnabled()) {
            this.parentFrame.setReplayed(true);
        }
    }

    /**
     * Replaces the feature directly, skipping the NOTHING check that updateFramebufferFeature
     * applies.
     */
    void setFramebufferFeature(final @NonNull FramebufferFeature newFramebufferFeature) {
        this.enabledFeature = newFramebufferFeature;
    }

    public @NonNull FramebufferFeature getEnabledFeature() {
        return enabledFeature;
    }

    /**
     * Binary-searches the sorted ranges, with compareContains steering the search relative to each
     * range; any match means the call belongs to this pass.
     */
    public synchronized boolean contains(final @NonNull FunctionCall functionCall) {
        // Binary search for the range that contains the call.
    	final BinarySearchList.Comparator<@NonNull IFunctionCallRangeItem> comparator = new BinarySearchList.Comparator<@NonNull IFunctionCallRangeItem>() {
			@Override public int compare(final @NonNull IFunctionCallRangeItem that) {
				return that.compareContains(functionCall);
			}};
        final IFunctionCallRangeItem result = BinarySearchList.usingComparator(functionCallRanges, comparator);
        if (result != null) {
            return true;
        } else {
            return false;
        }
    }

    public synchronized @NonNull List<@NonNull DrawFunctionCall> getDrawCalls() {
        // Wraps indices 0 to the current size, so calls added later are not covered by this
        // result.
        return new ReadOnlySubList<DrawFunctionCall>(drawCalls, 0, drawCalls.size());

    }

    public int getDrawCallCount() {
        return drawCalls.size();
    }

    public synchronized @NonNull List<@NonNull InterestingFunctionCall> getInterestingCalls() {
    	return new ReadOnlySubList<InterestingFunctionCall>(interestingCalls, 0, interestingCalls.size());
    }

    public int getInterestingCallCount()  {
        return interestingCalls.size();
    }

    public @NonNull List<@NonNull IFunctionCallRangeItem> getFunctionCallRanges() {
        return NullUtils.neverNull(Collections.unmodifiableList(functionCallRanges));
    }

    /**
     * Falls back in order: the first interesting call, then the first index of the first range,
     * then the frame's first call when the pass has no calls yet.
     */
    public synchronized int getFirstInterestingCallFunctionIndex() {
    	if (!interestingCalls.isEmpty()) {
			return interestingCalls.get(0).getIndex();
		} else
        if (!functionCallRanges.isEmpty()) {
            return functionCallRanges.get(0).getFirstFunctionIndex();
        } else {
            return parentFrame.getFirstFunctionIndex();
        }
    }

    /**
     * Same fallback chain as the interesting-call variant, but keyed on draw calls.
     */
    public synchronized int getFirstDrawCallFunctionIndex() {
    	if (!drawCalls.isEmpty()) {
			return drawCalls.get(0).getIndex();
		} else
        if (!functionCallRanges.isEmpty()) {
            return functionCallRanges.get(0).getFirstFunctionIndex();
        } else {
            return parentFrame.getFirstFunctionIndex();
        }
    }

    /**
     * Position within the interesting-call list, found by binary search on call ordering; a
     * negative result means fc is not in this pass and raises IllegalArgumentException.
     */
    public int getInterestingCallIndex(final @NonNull InterestingFunctionCall fc) {
        final int result = BinarySearchList.getIndexUsingComparator(getInterestingCalls(), (that) -> that.compareTo(fc));
        if (result >= 0) {
            return result;
        } else {
            throw new IllegalArgumentException("Interesting call is not child of render pass");
        }
    }

    public @NonNull Frame getFrame() {
        return parentFrame;
    }

    public @NonNull Long getFramebufferId() {
        return fboId;
    }

    public @NonNull GraphicsContext getGraphicsContext() {
        return graphicsContext;
    }

    @Override
    public int getLabelIndex() {
        return index;
    }

    @Override
    public @NonNull String getLabelText() {
        @NonNull final String frameBuffer;
        // A context handle of 0 labels the pass "No active context"; otherwise index 2 with
        // framebuffer 7 gives "Renderpass 2 (FrameBuffer 7)".
        if(graphicsContext.getHandle() == 0) {
            frameBuffer = "No active context";
        } else {
            frameBuffer = new StringBuilder("Renderpass ").append(getLabelIndex())
                    .append(" (FrameBuffer ")
                    .append(fboId).append(")").toString();
        }
        return frameBuffer;
    }

    @Override
    public @NonNull String getLongLabelText() {
        return getLabelText();
    }

    @Override
    public @NonNull String getToolTipText() {
        // Appends the context handle in hex, for example handle 255 adds "; Context 0xff".
        return getLongLabelText() + String.format("; Context 0x%s", Long.toHexString(graphicsContext.getHandle()));
    }

    /**
     * Mirrors the first-call fallback chain, taking the last interesting call or the last index of
     * the last range instead.
     */
    public synchronized int getLastInterestingCallFunctionIndex() {
    	if (!interestingCalls.isEmpty()) {
			return interestingCalls.get(interestingCalls.size() - 1).getIndex();
		} else
        if (!functionCallRanges.isEmpty()) {
            return functionCallRanges.get(functionCallRanges.size() - 1).getLastFunctionCallIndex();
        } else {
            return parentFrame.getFirstFunctionIndex();
        }
    }

    public boolean isSameRenderPassAs(final @NonNull GlFramebufferAsset thatFBO) {
        // Matches only when both the framebuffer id and the whole attachment binding list equal
        // those recorded for this pass; Long.equals compares values, not identity.
        if (fboId.equals(thatFBO.getId()) &&
            attachmentBindings.equals(thatFBO.getAttachmentBindings()) ) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public String toString() {
        return String.format("FrameRenderPass{index = %s, functionCallRanges = %s}",
                             String.valueOf(index), functionCallRanges);
    }

    @Override
    public @NonNull List<@NonNull InterestingFunctionCall> getChildren() {
        return getInterestingCalls();
    }

    @Override
    public boolean isTheChildrenListFinal() {
        return parentFrame.isTheChildrenListFinal();
    }

    @Override
    public int compareTo(final FrameRenderPass o) {
        // Orders passes by index alone, ignoring frame and framebuffer.
        return Integer.compare(index, o.index);
    }

    @Override
    public boolean hasDataForStatisticType(final @NonNull IStatisticType statsType) {
        // Draw-call counts are answered from the draw list directly, so a pass with no draws
        // reports no data for that type.
        if (statsType == CommonStatistics.NUMBER_OF_DRAW_CALLS) {
            return drawCalls.size() != 0;
        } else {
            return statisticsCache.hasDataForStatisticType(statsType);
        }
    }

    @Override
    public @NonNull Statistic getStatistic(final @NonNull IStatisticType statsType) {
        if (statsType == CommonStatistics.NUMBER_OF_DRAW_CALLS) {
            return new Statistic(statsType, drawCalls.size());
        } else {
            return statisticsCache.getStat(statsType);
        }
    }

    /**
	 * Get whether the frame containing this FrameRenderPass has been replayed.
	 * @return true if replayed, false otherwise.
	 */
	public boolean isReplayed() {
		return parentFrame.isReplayed();
	}

	public boolean isCaptured() {
	    return this.enabledFeature.isCaptureEnabled();
    }

    public FramebufferFeature.@NonNull CaptureMode getCaptureMode() {
	    return this.enabledFeature.getCaptureMode();
    }

    /**
     * Replaces id and bindings together, so later isSameRenderPassAs checks compare against the
     * new framebuffer.
     */
    public void setFBO(final @NonNull GlFramebufferAsset fboAsset) {
        this.fboId = fboAsset.getId();
        this.attachmentBindings = fboAsset.getAttachmentBindings();
    }

    private final @NonNull Frame parentFrame;
    private final @NonNull List<@NonNull DrawFunctionCall> drawCalls = new ArrayList<>();
    private final @NonNull List<@NonNull InterestingFunctionCall> interestingCalls = new ArrayList<>();
    private @NonNull Long fboId; ///< the frame buffer object
    private @NonNull List<@NonNull GlFramebufferAttachmentBinding> attachmentBindings;
    /**
     * Ranges kept in call order; addFunctionCall replaces the last entry in place when a new call
     * extends it.
     */
    private final @NonNull List<@NonNull IFunctionCallRangeItem> functionCallRanges = new ArrayList<>();
    private final @NonNull GraphicsContext graphicsContext;
    private final int index;
    /**
     * Starts as NOTHING, meaning no feature found yet; updateFramebufferFeature only searches
     * while it holds this value.
     */
    private @NonNull FramebufferFeature enabledFeature = NullUtils.neverNull(FramebufferFeature.NOTHING); ///< the GL enabled functionality during the render pass
    private final @NonNull ChildrenStatisticsCache statisticsCache = new ChildrenStatisticsCache(this);

}
