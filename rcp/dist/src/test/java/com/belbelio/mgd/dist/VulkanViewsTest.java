/*
 * Builds a Vulkan trace of twelve calls and checks the Images view, the copy of an image row and
 * the Frame Capture view at the queue submission. The trace chains its handles: the image 0xC1 is
 * named in the image view's structure and the view 0xD1 in the framebuffer. The render pass 0xE1
 * and the framebuffer 0xF1 are named when the pass begins, and the command buffer 0xA1 is both
 * allocated and submitted. vulkanCalls builds the rows, and struct and handle wrap its structures
 * and returned handles as pointer arguments. The workbench is started once for all tests and
 * closed after them.
 */
package com.belbelio.mgd.dist;

import static com.belbelio.mgd.dist.TraceViewsTest.call;
import static com.belbelio.mgd.dist.TraceViewsTest.contextCommand;
import static com.belbelio.mgd.dist.TraceViewsTest.create;
import static com.belbelio.mgd.dist.TraceViewsTest.expect;
import static com.belbelio.mgd.dist.TraceViewsTest.field;
import static com.belbelio.mgd.dist.TraceViewsTest.longs;
import static com.belbelio.mgd.dist.TraceViewsTest.onUiThread;
import static com.belbelio.mgd.dist.TraceViewsTest.pointer;
import static com.belbelio.mgd.dist.TraceViewsTest.read;
import static com.belbelio.mgd.dist.TraceViewsTest.selectRow;
import static com.belbelio.mgd.dist.TraceViewsTest.show;
import static com.belbelio.mgd.dist.TraceViewsTest.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javafx.scene.control.TableView;
import javafx.scene.input.Clipboard;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Starts the assembled runtime once (its own test JVM) with a small Vulkan trace on the command line, made as
 * {@link TraceViewsTest} makes its trace, and checks what the Vulkan views show for a selected call.
 */
class VulkanViewsTest {

	/**
	 * The number of rows vulkanCalls returns; it must be changed with the rows.
	 */
	private static final int CALLS = 12;
	/**
	 * The submission is the last row, at index 11 counting from 0; the views are read with this
	 * call selected.
	 */
	private static final int QUEUE_SUBMIT = 11;

	@BeforeAll
	static void startWithTheTrace() throws Exception {
		TraceViewsTest.start(VulkanViewsTest::vulkanCalls, CALLS);
	}

	@AfterAll
	static void closeTheWorkbench() throws Exception {
		TraceViewsTest.closeTheWorkbench();
	}

	@Test
	void theImagesViewShowsTheImage() throws Exception {
		expect("com.belbelio.mgd.ui.views.vulkan.ImagesView", QUEUE_SUBMIT, null, "VK_FORMAT_R8G8B8A8_UNORM", "64", "32");
	}

	@Test
	void theImagesViewCopiesARowUnderItsHeader() throws Exception {
		final String id = "com.belbelio.mgd.ui.views.vulkan.ImagesView";
		// The table is taken from the view before expect, so the test holds the same TableView it
		// then selects in and copies from.
		final TableView<?> images = (TableView<?>) read(show(id), "tableView");
		expect(id, QUEUE_SUBMIT, null, "VK_FORMAT_R8G8B8A8_UNORM");
		// The trace creates a single image, so a predicate that accepts every row picks that
		// image.
		selectRow(images, item -> true);
		contextCommand(images, "Copy");
		final AtomicReference<String> copied = new AtomicReference<>();
		// JavaFX's clipboard can be read only on the JavaFX thread.
		onUiThread(() -> copied.set(Clipboard.getSystemClipboard().getString()));
		// the row's fields after Array Layers (1) in the header's order: Samples (the one sample), Tiling...
		final String[] lines = copied.get().split("\n");
		final List<String> header = Arrays.asList(lines[0].split(", "));
		// The limit of -1 keeps empty trailing fields: "a, b, " gives three fields with it and two
		// without. An empty last column therefore still counts against the header.
		final String[] row = lines[1].split(", ", -1);
		// Fails when the row has a column more or fewer than the header, or when a field itself
		// holds ", ".
		assertEquals(header.size(), row.length, copied.get());
		// The image was created with one sample, so its Samples field must show 1.
		assertTrue(row[header.indexOf("Samples")].contains("1"), copied.get());
	}

	@Test
	void theFrameCaptureViewShowsTheSubmittedWork() throws Exception {
		expect("com.belbelio.mgd.ui.views.FrameCaptureView", QUEUE_SUBMIT, null, "Submit Info 0", "Command Buffer 0", "Render Pass 0",
				"Subpass 0");
	}

	/** An image, its view, a render pass and framebuffer, a command buffer drawing once in the pass, its submission. */
	private static Object[][] vulkanCalls(ClassLoader ui) throws Exception {
		// The command buffer's address 0xA1 is the handle vkAllocateCommandBuffers returns below,
		// and the queue's 0x910 is the one vkGetDeviceQueue hands back.
		final Object device = pointer(ui, 0x900), queue = pointer(ui, 0x910), commandBuffer = pointer(ui, 0xA1);
		final Object none = field(ui, "com.belbelio.mgd.core.lang.Pointer", "NULL");
		// 0 is VK_SUCCESS, the result of every call here that returns one.
		final Integer success = 0;
		return new Object[][] {
			{ "VKCREATEIMAGE", success, device,
					struct(ui, 0x2000, 14 /* sType */, none, 0, 1 /* 2D */, 37 /* R8G8B8A8_UNORM */, struct(ui, 0x2100, 64, 32, 1), 1, 1,
							1 /* 1 sample */, 0 /* optimal */, 0x10 /* COLOR_ATTACHMENT */, 0 /* exclusive */, 1, longs(ui, 0x2200, 0L),
							0 /* undefined */),
					none, handle(ui, 0x2300, 0xC1L) },
			{ "VKCREATEIMAGEVIEW", success, device,
					struct(ui, 0x3000, 15, none, 0, 0xC1L, 1 /* 2D */, 37, struct(ui, 0x3100, 0, 0, 0, 0), struct(ui, 0x3200, 1, 0, 1, 0, 1)),
					none, handle(ui, 0x3300, 0xD1L) },
			{ "VKCREATERENDERPASS", success, device,
					struct(ui, 0x4000, 38, none, 0, 1,
							struct(ui, 0x4100, 0, 37, 1, 1 /* clear */, 0 /* store */, 2, 1, 0, 2 /* colour attachment optimal */), 1,
							struct(ui, 0x4200, 0, 0 /* graphics */, 0, none, 1, struct(ui, 0x4300, 0, 2), none, none, 0, none), 0, none),
					none, handle(ui, 0x4400, 0xE1L) },
			{ "VKCREATEFRAMEBUFFER", success, device,
					struct(ui, 0x5000, 37, none, 0, 0xE1L, 1, longs(ui, 0x5100, 0xD1L), 64, 32, 1), none, handle(ui, 0x5200, 0xF1L) },
			{ "VKALLOCATECOMMANDBUFFERS", success, device, struct(ui, 0x6000, 40, none, 0x71L, 0 /* primary */, 1),
					longs(ui, 0x6100, 0xA1L) },
			{ "VKBEGINCOMMANDBUFFER", success, commandBuffer, struct(ui, 0x7000, 42, none, 0, none) },
			{ "VKCMDBEGINRENDERPASS", null, commandBuffer,
					struct(ui, 0x8000, 43, none, 0xE1L, 0xF1L, struct(ui, 0x8100, struct(ui, 0x8200, 0, 0), struct(ui, 0x8300, 64, 32)), 0,
							none),
					0 /* inline */ },
			{ "VKCMDDRAW", null, commandBuffer, 3, 1, 0, 0 },
			{ "VKCMDENDRENDERPASS", null, commandBuffer },
			{ "VKENDCOMMANDBUFFER", success, commandBuffer },
			{ "VKGETDEVICEQUEUE", null, device, 0, 0, handle(ui, 0x9000, 0x910L) },
			{ "VKQUEUESUBMIT", success, queue, 1,
					struct(ui, 0xA000, 4, none, 0, none, none, 1, longs(ui, 0xA100, 0xA1L), 0, none), 0L /* no fence */ },
		};
	}

	/** A pointer argument to a structure of these members (plain values, pointers or further arguments). */
	private static Object struct(ClassLoader ui, long address, Object... members) throws Exception {
		final List<Object> descriptors = new ArrayList<>();
		for (final Object member : members) {
			// Each member, whether a plain value, a pointer or an argument already built, becomes
			// an argument descriptor through value.
			descriptors.add(value(ui, member));
		}
		// The structure has no value or data of its own: only its address and its members, held in
		// the container attachment.
		return call(ui.loadClass("com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor"), "create", null, null,
				null, null, null, null, null, pointer(ui, address),
				create(ui, "com.belbelio.mgd.core.target.data.ArgumentContainerAttachment", descriptors), null);
	}

	/** A pointer argument to the one handle a call returns. */
	private static Object handle(ClassLoader ui, long address, long value) throws Exception {
		// The handle goes in the value slot and the place it is written to in the pointer slot.
		return call(ui.loadClass("com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor"), "create", null, value,
				null, null, null, null, null, pointer(ui, address), null, null);
	}
}
