/*
 * Fills a render-pass timeline with passes that contain interesting calls and routes selections
 * through the shared navigation manager. Each pass's bar runs from the start of its first
 * interesting call to the end of its last, and each call inside becomes its own segment with a
 * minimum width. Selecting a pass or a frame builds a navigation URI that also selects the first
 * item one level down. No URI is built when the current one already points at that pass or frame.
 * The navigation methods assert that they run on the controller's executor thread.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.navigation.INavigationUriVisitor;
import com.belbelio.mgd.core.navigation.NavigationUri;
import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.data.FrameRenderPass;
import com.belbelio.mgd.core.target.data.InterestingFunctionCall;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.io.AbstractTarget;
import com.belbelio.mgd.core.util.NamedSingleThreadExecutor;
import com.belbelio.mgd.core.util.NullUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A controller specifically for frame render passes which contain
 * interesting calls.
 */
public class InterestingCallRenderPassTimelineChartController
    extends RenderPassTimelineChartController {

    public InterestingCallRenderPassTimelineChartController(@NonNull AbstractTarget target,
                                                            @NonNull TraceDataModel model,
                                                            @NonNull NamedSingleThreadExecutor executor,
                                                            @NonNull ProcessTimelineChartController processTimelineChartController) {
        super(target, model, executor, processTimelineChartController);
    }

    @Override
    protected RenderPassTimelineChartController.RenderPassTimelineData createRenderPassTimelineData(int frameNumber,
                                                                                                 @NonNull final FrameRenderPass frp,
                                                                                                 int frameBufferMappingIndex) {
        // The bar's bounds come from the first and last entries of this list, converted to display
        // time. The list must be non-empty: with assertions disabled, calls.get(0) would throw
        // IndexOutOfBoundsException.
        List<@NonNull InterestingFunctionCall> calls = frp.getInterestingCalls();
        assert calls.size() > 0;
        long firstDCStartTime = calls.get(0).getTimestampStart();
        long lastDCEndTime = getFunctionCallEndTime(calls.get(calls.size() - 1));
        double adjustedStartTime = getDisplayTime(firstDCStartTime);
        double adjustedEndTime = getDisplayTime(lastDCEndTime);

        return new InterestingCallRenderPassTimelineData(adjustedStartTime, adjustedEndTime, frameNumber, frp, frameBufferMappingIndex);
    }

    /**
     * For interesting call render passes is it possible to select and/or open
     * the interesting call they contain (through actions including 'drill into').
     */
    public class InterestingCallRenderPassTimelineData extends RenderPassTimelineChartController.RenderPassTimelineData {
        /**
         * One entry per interesting call, in the order the render pass reports them, handed out
         * only as an unmodifiable view.
         */
        private final @NonNull List<@NonNull InterestingCallTimelineData> interestingCalls;

        protected InterestingCallRenderPassTimelineData(double startTime,
                                                        double endTime,
                                                        int frameNumber,
                                                        @NonNull FrameRenderPass renderPass,
                                                        int frameBufferMappingIndex) {
            super(startTime, endTime, frameNumber, renderPass, frameBufferMappingIndex);
            List<@NonNull InterestingFunctionCall> calls = renderPass.getInterestingCalls();
            int numCalls = calls.size();
            assert (numCalls > 0);
            interestingCalls = new ArrayList<>(numCalls);

            for (int i = 0; i < numCalls; i++) {
                InterestingCallTimelineData interestingCall = new InterestingCallTimelineData(calls.get(i));
                interestingCalls.add(interestingCall);
            }
        }

        public @NonNull List<@NonNull InterestingCallTimelineData> getInterestingCallTimelineData() {
            return NullUtils.neverNull(Collections.unmodifiableList(interestingCalls));
        }

        @Override
        public void select() {
            // Selecting a pass behaves exactly like drilling into it.
            drillInto();
        }

        @Override
        public void drillInto() {
            assert InterestingCallRenderPassTimelineChartController.this.getExecutor().isCurrentThread();
            final FrameRenderPass renderPass = getRenderPass();
            // getRenderPass may return null, and there is then nothing to navigate to.
            if (renderPass == null) {
                return;
            }
            // The visitor returns null when the current URI already points at this render pass,
            // leaving the selection alone. If the URI names a different render pass, dontCare
            // builds a URI for this pass that also selects its first child.
            final NavigationUri newUri = NavigationUri.accept(InterestingCallRenderPassTimelineChartController.this.currentNavigationUri().get(), new INavigationUriVisitor<NavigationUri>() {
                @Override
                public NavigationUri dontCare() {
                    return new NavigationUri(renderPass).selectFirstInNextLevel();
                }

                @Override
                public NavigationUri visit(final @NonNull AbstractTarget target,
                        final @NonNull TraceDataModel model,
                        final @NonNull Frame frame,
                        final @NonNull FrameRenderPass frameRenderPass) {
                    if (!frameRenderPass.equals(renderPass)) {
                        return dontCare();
                    }
                    return null;
                }
            });

            if (newUri != null) {
                // Only a non-null URI is published, so re-selecting the pass that is already
                // current causes no navigation event.
                CoreInstance.getNavigationManager().setNavigationURI(newUri, this);
            }
        }

        /**
         *  Timeline data set representing an interesting call.
         */
        public class InterestingCallTimelineData {
            /**
             * Display-time bounds are computed once at construction and never change.
             */
            private final double startTime,endTime;
            /**
             * Held weakly so the timeline entry does not keep the call alive. Once the call is
             * collected, select does nothing and getInterestingCall returns null.
             */
            private final @NonNull WeakReference<InterestingFunctionCall> call;

            /**
             * Constructor.
             * @param call the interesting call
             */
            private InterestingCallTimelineData(@NonNull InterestingFunctionCall call) {
                this.call = new WeakReference<>(call);

                long callStartTime = call.getTimestampStart();
                long callEndTime = call.getTimestampStop();
                // Durations shorter than 10 time units, including negative ones, are raised to 10
                // so every call stays visible. A call from 100 to 103 gets an end of 110 before
                // conversion.
                long callDuration = Math.max(10, callEndTime - callStartTime);

                startTime  = InterestingCallRenderPassTimelineChartController.this.getDisplayTime(callStartTime);
                endTime = InterestingCallRenderPassTimelineChartController.this.getDisplayTime(callStartTime + callDuration);
            }

            public void select() {
                InterestingFunctionCall fc = call.get();
                if (fc != null) {
                    CoreInstance.getNavigationManager().setNavigationURI(new NavigationUri(fc), this);
                }
            }

            public double getStartTime() {
                return startTime;
            }

            public double getEndTime() {
                return endTime;
            }

            public @Nullable InterestingFunctionCall getInterestingCall() {
                return call.get();
            }
        }
    }

    /**
     * On frame select, select the first render pass which has at least one
     * interesting call.
     */
    @Override
    public void onFrameSelect(@NonNull final Frame selectedFrame) {
        assert getExecutor().isCurrentThread();
        // The visitor returns null when the current URI already names the selected frame, so
        // re-selecting it keeps the current drill-down. Any other frame goes through dontCare.
        final NavigationUri newURI = NavigationUri.accept(currentNavigationUri().get(), new INavigationUriVisitor<NavigationUri>() {
            @Override
            public NavigationUri dontCare() {
                // Render passes are scanned in list order and the first with a positive
                // interesting-call count wins. With counts 0, 2 and 5, the second pass is chosen.
                for (FrameRenderPass frp : selectedFrame.getRenderPassList()) {
                    if (frp.getInterestingCallCount() > 0) {
                        // Drill into (auto-select first) RenderPass.
                        return new NavigationUri(frp).selectFirstInNextLevel();
                    }
                }

                // Render passes with interesting calls are not present in the frame.
                return null;
            }

            @Override
            public NavigationUri visit(final @NonNull AbstractTarget target,
                                       final @NonNull TraceDataModel model,
                                       final @NonNull Frame frame) {
                if (selectedFrame.equals(frame)) {
                    return null;
                }
                return dontCare();
            }
        });

        // A null URI, from an unchanged frame or one without interesting-call passes, leaves
        // navigation untouched.
        if (newURI != null) {
            CoreInstance.getNavigationManager().setNavigationURI(newURI, this);
        }
    }

    /**
     * On frame drill into, drill into the first interesting call render pass.
     */
    @Override
    public void onFrameDrillInto(@NonNull final Frame frame) {
        // Drilling into a frame is handled exactly like selecting it, so both end on the first
        // pass with interesting calls.
        onFrameSelect(frame);
    }
}
