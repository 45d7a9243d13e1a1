/*
 * VulkanModelProcessor passes the class literal to ApiModelProcessorHelper.processCall. The class
 * itself holds nothing.
 */
package com.belbelio.mgd.lightweight.model.api;

/**
 * Marker type naming the VULKAN API model; used as the API_MODEL type argument of lightweight assets,
 * processors and callbacks. It has no instances.
 */
public final class VULKANApi {
	private VULKANApi() {
	}
}
