/*
 * Wraps an InterceptorConfig as a target event attachment, so a configuration reported by the
 * interceptor can be found on an event by class. It mirrors InterceptorConfigCommandAttachment for
 * the opposite direction and adds no logic of its own.
 */
package com.belbelio.mgd.core.target.data.interceptorconfig;

import com.belbelio.mgd.core.target.data.TargetEventAttachment;

import org.eclipse.jdt.annotation.NonNull;

/**
 * The configuration an interceptor reports it is using.
 */
public class InterceptorConfigEventAttachment extends TargetEventAttachment {

	private final @NonNull InterceptorConfig interceptorConfig;

	/**
	 * @param interceptorConfig the configuration in use
	 */
	public InterceptorConfigEventAttachment(final @NonNull InterceptorConfig interceptorConfig) {
		this.interceptorConfig = interceptorConfig;
	}

	/** @return the configuration in use */
	public @NonNull InterceptorConfig getInterceptorConfig() {
		return this.interceptorConfig;
	}
}
