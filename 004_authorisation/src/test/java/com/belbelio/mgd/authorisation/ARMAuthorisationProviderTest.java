/*
 * Tests ARMAuthorisationProvider through AuthorisationManager, whose getAuthorisation returns a
 * future. Every Feature value must come back refused, with a reason that names the toolkit taken
 * from ARM_TOOL_VARIANT. A refusal must also be reused for as long as any request for it has not
 * been released.
 */
package com.belbelio.mgd.authorisation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbelio.mgd.core.authorisation.AuthorisationManager;
import com.belbelio.mgd.core.authorisation.Feature;
import com.belbelio.mgd.core.authorisation.FeatureAuthorisation;

import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * The provider inside the core's AuthorisationManager, as the window advisor joins them: with no licence map and the
 * licence stand-in, every feature is refused and the reason names the toolkit.
 */
class ARMAuthorisationProviderTest {

	private static FeatureAuthorisation get(AuthorisationManager manager, Feature feature) throws Exception {
		// Waits at most ten seconds for the future, so a provider that never answers fails the
		// test with a timeout instead of hanging it.
		return manager.getAuthorisation(feature).get(10, TimeUnit.SECONDS);
	}

	@Test
	void everyFeatureIsRefusedWithItsReason() throws Exception {
		final ARMAuthorisationProvider provider = new ARMAuthorisationProvider();
		final AuthorisationManager manager = new AuthorisationManager();
		manager.setAuthorisationProvider(provider);
		// No map loaded is not "licensing not set up": the advisor shows no licence-location popup.
		assertTrue(provider.isSetup());
		// Iterates over Feature.values(), so every declared feature is checked, and the failure
		// message names the one that was granted.
		for (final Feature feature : Feature.values()) {
			final FeatureAuthorisation authorisation = get(manager, feature);
			assertFalse(authorisation.isAuthorised(), feature.name());
			assertEquals("MGD does not support the chosen toolkit.\nToolkit is '" + provider.getToolkitName()
					+ "', taken from the ARM_TOOL_VARIANT environment variable.", authorisation.getReason());
		}
	}

	@Test
	void aRefusalIsKeptUntilItsLastUserReleasesIt() throws Exception {
		final AuthorisationManager manager = new AuthorisationManager();
		manager.setAuthorisationProvider(new ARMAuthorisationProvider());
		final FeatureAuthorisation first = get(manager, Feature.USER_SCRIPTING);
		// A second request while the first is still held returns the identical object.
		assertSame(first, get(manager, Feature.USER_SCRIPTING));
		manager.releaseAuthorisation(Feature.USER_SCRIPTING);
		assertSame(first, get(manager, Feature.USER_SCRIPTING));
		manager.releaseAuthorisation(Feature.USER_SCRIPTING);
		manager.releaseAuthorisation(Feature.USER_SCRIPTING);
		// Trace: get, get, release, get, release, release leaves three requests and three
		// releases, so no user remains and this get must build a new refusal.
		assertNotSame(first, get(manager, Feature.USER_SCRIPTING));
	}
}
