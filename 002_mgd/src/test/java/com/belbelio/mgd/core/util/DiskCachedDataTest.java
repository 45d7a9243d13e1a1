package com.belbelio.mgd.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;

import org.junit.jupiter.api.Test;

/**
 * Large attachment data is kept in a temporary file for as long as the data is held.
 */
class DiskCachedDataTest {

	@Test
	void theTemporaryFileIsDeletedOnceTheDataIsDiscarded() throws Exception {
		new DiskCachedData(new byte[4096], "discarded");
		final File[] saved = FileUtils.getTemporaryDirectory().listFiles((dir, name) -> name.startsWith("mgd_discarded_"));
		assertEquals(1, saved.length);

		for (int i = 0; i < 100 && saved[0].exists(); i++) {
			System.gc();
			Thread.sleep(50);
		}
		assertFalse(saved[0].exists());
	}
}
