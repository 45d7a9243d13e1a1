package com.belbelio.mgd.core.target.io.live;

/**
 * A command for the interceptor of one process.
 */
public interface IPerProcessInterceptorCommand extends IInterceptorCommand {
}
