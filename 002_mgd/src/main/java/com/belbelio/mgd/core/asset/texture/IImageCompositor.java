package com.belbelio.mgd.core.asset.texture;

import com.belbelio.mgd.core.target.data.CompletableProgressFuture;

import java.util.function.Function;

import org.eclipse.jdt.annotation.NonNull;

/** An interface for a class that can provide an image composed from several images */
public interface IImageCompositor<T> {

    /**
     * Raised when a buffer's format cannot be converted.
     */
    public static class UnsupportedImageComposition extends Exception {
        private static final long serialVersionUID = -3193561194741196998L;

        public UnsupportedImageComposition(String msg) {
            super(msg);
        }
    }

    /**
     * Raised when a buffer has no raw data to read. It shares its serialVersionUID with
     * UnsupportedImageComposition.
     */
    public static class UnavailableImageComposition extends Exception {
        private static final long serialVersionUID = -3193561194741196998L;

        public UnavailableImageComposition(String msg) {
            super(msg);
        }
    }

    /**
     * Raised on I/O errors, interruption, or when there are no buffers to composite.
     */
    public static class FailedImageComposition extends Exception {
        private static final long serialVersionUID = -2212343190462706398L;

        public FailedImageComposition(String msg) {
            super(msg);
        }
    }

    /** Add element to the compositor */
    void addElement(T element);

    /** Remove an element from the compositor */
    void removeElement(@NonNull Function<T, Boolean> hasToBeDeleted);

    /** Generate the composite image */
    CompletableProgressFuture<IImageData> generateComposition();
}
