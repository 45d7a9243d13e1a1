package com.belbelio.mgd.core.asset.objects;

/**
 * The declared usage of a buffer (GL usage hint, CL/VK usage flags), as shown in the buffers view.
 */
public interface IBufferUsage {

    /**
     * @return The usage as text.
     */
    public String getLabelText();
}
