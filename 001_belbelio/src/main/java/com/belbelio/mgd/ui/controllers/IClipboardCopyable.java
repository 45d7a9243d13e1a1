package com.belbelio.mgd.ui.controllers;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Interface implemented by table items that can be copied to the clipboard as one line of text.
 */
public interface IClipboardCopyable {

    /**
     * @return the text put on the clipboard for this item, never null.
     */
    public @NonNull String getClipboardContent();

}
