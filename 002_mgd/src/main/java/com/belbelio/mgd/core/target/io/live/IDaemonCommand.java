package com.belbelio.mgd.core.target.io.live;

/**
 * A command addressed to the daemon rather than to one process; it is sent with process ID 0.
 */
public interface IDaemonCommand extends IInterceptorCommand {
}
