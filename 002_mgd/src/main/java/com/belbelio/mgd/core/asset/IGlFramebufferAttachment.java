package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.Map;
import java.util.Set;

import org.eclipse.jdt.annotation.NonNull;

/**
 * An asset that can be attached to a GL framebuffer (texture, renderbuffer). It remembers at which
 * attachment points of which framebuffers it is attached.
 */
public interface IGlFramebufferAttachment extends IAssetItem {

    /**
     * Records that this asset was attached to a framebuffer.
     *
     * @param framebufferId The framebuffer id.
     * @param attachmentSpec The attachment point.
     * @param functionCall The call that attached it.
     */
    public void addBoundTo(@NonNull Long framebufferId, @NonNull AbstractConstantOrAliasSpecExtended attachmentSpec,
            @NonNull FunctionCall functionCall);

    /**
     * Records that this asset was detached from a framebuffer.
     *
     * @param framebufferId The framebuffer id.
     * @param attachmentSpec The attachment point.
     * @param functionCall The call that detached it.
     */
    public void removeBoundTo(@NonNull Long framebufferId, @NonNull AbstractConstantOrAliasSpecExtended attachmentSpec,
            @NonNull FunctionCall functionCall);

    /**
     * @return The attachment points, by framebuffer id.
     */
    public Map<@NonNull Long, Set<AbstractConstantOrAliasSpecExtended>> getFramebuffersAttachedTo();
}
