package com.belbelio.mgd.core.target.data;

/**
 * An item read from a trace, in trace order: a function call or a target event. Trace items flow
 * through the processors that build the trace model.
 */
public interface ITraceItem {
}
