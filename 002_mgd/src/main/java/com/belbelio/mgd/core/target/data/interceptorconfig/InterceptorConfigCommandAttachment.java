/*
 * Wraps an InterceptorConfig as a command attachment, carrying a configuration from the host to
 * the interceptor; InterceptorConfigEventAttachment carries one in the other direction. The
 * configuration is stored as given and only read back.
 */
package com.belbelio.mgd.core.target.data.interceptorconfig;

import com.belbelio.mgd.core.target.data.CommandAttachment;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A configuration sent by the host for the interceptor to apply.
 */
public class InterceptorConfigCommandAttachment extends CommandAttachment {

	private final @NonNull InterceptorConfig interceptorConfig;

	/**
	 * @param interceptorConfig the configuration to apply
	 */
	public InterceptorConfigCommandAttachment(final @NonNull InterceptorConfig interceptorConfig) {
		this.interceptorConfig = interceptorConfig;
	}

	/** @return the configuration to apply */
	public @NonNull InterceptorConfig getInterceptorConfig() {
		return this.interceptorConfig;
	}
}
