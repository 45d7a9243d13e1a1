package com.belbelio.mgd.core.target.data;

/**
 * Base class of the data that travels with a target event, for example the name of a process that
 * started or the new execution state of the interceptor. An event may carry several attachments;
 * {@link TargetEvent#findAttachment(Class)} finds one by class.
 */
public abstract class TargetEventAttachment {
}
