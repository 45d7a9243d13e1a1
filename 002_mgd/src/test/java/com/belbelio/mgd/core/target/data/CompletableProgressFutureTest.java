package com.belbelio.mgd.core.target.data;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbelio.mgd.core.util.SerializationUtils;

import org.junit.jupiter.api.Test;

/**
 * A progress future is cached with the assets that hold it, together with its outcome.
 */
class CompletableProgressFutureTest {

	@Test
	void aFutureDoneWithNoValueComesBackDone() throws Exception {
		final CompletableProgressFuture<Void> future = new CompletableProgressFuture<>();
		future.complete(null);

		final CompletableProgressFuture<Void> restored = SerializationUtils.deserialize(SerializationUtils.serialize(future),
				getClass().getClassLoader());

		assertTrue(restored.isDone());
		assertNull(restored.getNow(null));
	}
}
