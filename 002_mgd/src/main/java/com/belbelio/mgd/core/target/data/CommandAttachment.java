package com.belbelio.mgd.core.target.data;

/**
 * Data that travels with a command sent to the target, for example the interceptor configuration
 * to apply or the answer to a feature authorisation request.
 */
public abstract class CommandAttachment {
}
