/*
 * Checks that an EGL function's reference page is the configured base address plus a registry path
 * ending in the function's name. The static block sets the property before the provider class
 * first loads.
 */
package com.belbelio.mgd.core.help;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belbelio.mgd.core.kapi.KapiSpec;

import org.junit.jupiter.api.Test;

/**
 * The reference page of a function is looked for under the address the setting names (here this machine).
 */
class ApiDocProviderTest {

	static {
		// Read once, when ApiDocProvider is loaded.
		System.setProperty("com.belbelio.mgd.core.help.url", "http://127.0.0.1:9/docs/");
	}

	@Test
	void eglPageIsUnderTheConfiguredAddress() {
		assertEquals("http://127.0.0.1:9/docs/registry/egl/sdk/docs/man/html/eglChooseConfig.xhtml",
			ApiDocProvider.getApiDocLocation(KapiSpec.EGL_2.functions.EGLCHOOSECONFIG).toExternalForm());
	}
}
