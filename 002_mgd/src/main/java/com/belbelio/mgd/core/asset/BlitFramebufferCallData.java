/*
 * Records the ids of the framebuffers bound for drawing and for reading in a trace state snapshot,
 * and presents them for a blit call. The ids are stored in final fields when the object is built,
 * so later changes to the snapshot do not alter them. getDescriptiveText and getInformation both
 * format these two stored values.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.NullUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

public class BlitFramebufferCallData extends InterestingCallData {
    private static final long serialVersionUID = 570093225680633227L;

    /** Detected binding for the draw framebuffer. */
    private final long drawFramebufferBinding;

    /** Detected binding for the read framebuffer. */
    private final long readFramebufferBinding;

    public BlitFramebufferCallData(TraceStateSnapshot currentState) {
        GlFramebufferAsset fbDrawBinding = (GlFramebufferAsset) currentState
                .getStateItemBySpec(KapiSpec.GLES_2.states.GL_DRAW_FRAMEBUFFER_BINDING).getValueAsAsset();
        GlFramebufferAsset fbReadBinding = (GlFramebufferAsset) currentState
                .getStateItemBySpec(KapiSpec.GLES_2.states.GL_READ_FRAMEBUFFER_BINDING).getValueAsAsset();

        // A binding with no asset value is stored as 0, so it reads as framebuffer 0 in the text
        // below.
        drawFramebufferBinding = (fbDrawBinding != null) ? fbDrawBinding.getId() : 0L;
        readFramebufferBinding = (fbReadBinding != null) ? fbReadBinding.getId() : 0L;
    }

    @Override
    public @NonNull String getDescriptiveText() {
        StringBuilder result = new StringBuilder();

        // Equal bindings give an empty summary, while read 3 and draw 5 give "Read FrameBuffer 3,
        // Draw FrameBuffer 5".
        if (drawFramebufferBinding != readFramebufferBinding) {
            result.append("Read FrameBuffer ").append(readFramebufferBinding).append(", Draw FrameBuffer ")
                    .append(drawFramebufferBinding);
        }

        return NullUtils.neverNull(result.toString());
    }

    @Override
    public @NonNull List<AbstractMap.SimpleImmutableEntry<@NonNull String, @NonNull String>> getInformation() {
        @NonNull List<AbstractMap.SimpleImmutableEntry<@NonNull String, @NonNull String>> informationList = new ArrayList<AbstractMap.SimpleImmutableEntry<@NonNull String, @NonNull String>>();

        // Both rows are always added, with the read binding as the source and the draw binding as
        // the destination, even when they match.
        informationList.add(new AbstractMap.SimpleImmutableEntry<>("Source framebuffer", "" + readFramebufferBinding));
        informationList
                .add(new AbstractMap.SimpleImmutableEntry<>("Destination framebuffer", "" + drawFramebufferBinding));

        return informationList;
    }
}
