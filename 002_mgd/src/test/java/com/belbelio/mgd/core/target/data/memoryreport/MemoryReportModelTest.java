/*
 * Feeds text memory reports through MemoryReportParser into MemoryReportModel. Each report line
 * reads channel, bin, allocations, bytes. The model adds reports for the same channel and bin
 * together until setNewFunctionFlag is called; after that, the next report replaces the whole
 * model.
 */
package com.belbelio.mgd.core.target.data.memoryreport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.Iterator;

import org.junit.jupiter.api.Test;

/**
 * Memory reports sent with calls are merged per channel and bin into the model shown in the
 * statistics view.
 */
class MemoryReportModelTest {

	private static ArrayList<MemoryReportChannel> parse(final String report) {
		return new MemoryReportParser(report).getData();
	}

	@Test
	void reportsForTheSameChannelAddUpPerBin() {
		final MemoryReportModel model = new MemoryReportModel();
		// Textures bin 3 starts with 2 allocations and 12 bytes. The second report adds 1 and 6,
		// giving 3 and 18.
		model.addData(parse("# channel bin allocations bytes\ntextures 3 2 12\ntextures 5 1 20\nbuffers 3 4 24\n"));
		model.addData(parse("textures 3 1 6"));

		final MemoryReportChannel textures = model.getChannel("textures");
		final Iterator<MemoryReportBin> bins = textures.getBins().iterator();
		final MemoryReportBin bin3 = bins.next();
		assertEquals(3, bin3.getBin());
		assertEquals(3, bin3.getMemoryAllocations());
		assertEquals(18, bin3.getOccupiedMemory());
		assertEquals(5, bins.next().getBin());
		// Textures hold 18 + 20 bytes and buffers 24, for 62 in total.
		assertEquals(38 + 24, model.getTotalAllocatedMemory());
	}

	@Test
	void afterANewFunctionTheNextReportReplacesTheModel() {
		final MemoryReportModel model = new MemoryReportModel();
		model.addData(parse("textures 3 2 12"));
		model.setNewFunctionFlag();
		// Fields separated by commas parse as well as fields separated by spaces.
		model.addData(parse("buffers, 4, 1, 16"));

		assertNull(model.getChannel("textures"));
		assertEquals(16, model.getTotalAllocatedMemory());
	}

	@Test
	void unreadableLinesAreSkipped() {
		// The line with a non-numeric bin and the line with only three fields are dropped. Only
		// the last line survives, with 4 bytes.
		final ArrayList<MemoryReportChannel> channels = parse("textures three 2 12\nbuffers 1 2\nbuffers 2 1 4\n");

		assertEquals(1, channels.size());
		assertEquals(4, channels.get(0).getTotalAllocatedMemory());
	}
}
