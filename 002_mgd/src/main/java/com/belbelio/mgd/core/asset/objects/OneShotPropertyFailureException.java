/*
 * Checked exception that carries an asset together with a set of messages for the caller to
 * report.
 */
package com.belbelio.mgd.core.asset.objects;

import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;

public class OneShotPropertyFailureException extends Exception {

    private static final long serialVersionUID = -428245055066307717L;

    private final IAssetItem asset;

    private final @NonNull String @NonNull [] messages;

    public OneShotPropertyFailureException(@NonNull IAssetItem asset, @NonNull String... messages) {
        this.asset = asset;

        // When no message arguments are passed, the varargs array is empty rather than null.
        this.messages = NullUtils.neverNull(messages);
    }

    public IAssetItem getAsset() {
        return asset;
    }

    public @NonNull String @NonNull [] getMessages() {
        return messages;
    }
}
