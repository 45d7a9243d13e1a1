package com.belbelio.mgd.core.target.io.live;

/**
 * A command for the interceptors of every process, sent through the daemon.
 */
public interface IGlobalInterceptorCommand extends IDaemonCommand {
}
