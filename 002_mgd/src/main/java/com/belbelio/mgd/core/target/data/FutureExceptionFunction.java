/*
 * Logs failures handed in by a future, with one shared instance from get: a wrapped unsupported or
 * unavailable image composition becomes a warning with the throwable's message, and any other
 * throwable gets its stack trace printed.
 */
package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.asset.texture.IImageCompositor;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;

import java.util.function.Function;

public class FutureExceptionFunction implements Function<Throwable, Void> {
    private static FutureExceptionFunction singleton = new FutureExceptionFunction();

    private FutureExceptionFunction() {
    }

    public static FutureExceptionFunction get() {
        return singleton;
    }

    @Override
    public Void apply(final Throwable t) {
        // Only the cause is tested, so one of these composition exceptions passed in unwrapped
        // goes to the stack trace branch.
        if (t.getCause() instanceof IImageCompositor.UnsupportedImageComposition
                || t.getCause() instanceof IImageCompositor.UnavailableImageComposition) {
            CoreLogging.warning(null, NullUtils.neverNull(t.getMessage()));
        } else {
            t.printStackTrace();
        }
        return null;
    }
}
