package com.belbelio.util;

/**
 * Stand-in for the outside URL resolver library: no resolver is registered for a URL's protocol.
 */
public class UnsupportedProtocolException extends Exception {
    private static final long serialVersionUID = -2795126402935624178L;

    public UnsupportedProtocolException(String message) {
        super(message);
    }
}
