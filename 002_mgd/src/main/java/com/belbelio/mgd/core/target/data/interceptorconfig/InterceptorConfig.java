/*
 * Groups the capture settings for OpenCL, OpenGL ES and Vulkan into one immutable, serializable
 * value, with shared presets for capturing nothing and capturing everything. getProtoBuf turns
 * each part into its protobuf form and combines them through ProtoBuilderHelper into the message
 * sent to the interceptor. Equality and hashing compare the three parts by value, so two
 * configurations built separately are equal when their parts are.
 */
package com.belbelio.mgd.core.target.data.interceptorconfig;

import com.belbelio.mgd.core.pb.v2.MgdProtosV2;
import com.belbelio.mgd.core.target.data.interceptorconfig.cl.ClConfig;
import com.belbelio.mgd.core.target.data.interceptorconfig.gles.GlesConfig;
import com.belbelio.mgd.core.target.data.interceptorconfig.vulkan.VulkanConfig;
import com.belbelio.mgd.core.target.marshaller.binary_v2.gen.ProtoBuilderHelper;

import java.io.Serializable;
import java.util.Objects;

import org.eclipse.jdt.annotation.NonNull;

/**
 * What the interceptor of a process captures, per API: which resources (buffers, textures, shader
 * sources...) are sent to the host.
 */
public class InterceptorConfig implements Serializable {

	private static final long serialVersionUID = -5406330624981522617L;

	/** Nothing is captured. */
	public static final @NonNull InterceptorConfig NOTHING_SELECTED = new InterceptorConfig(ClConfig.NOTHING_SELECTED,
			GlesConfig.NOTHING_SELECTED, VulkanConfig.NOTHING_SELECTED);
	/** Everything is captured. */
	public static final @NonNull InterceptorConfig EVERYTHING_SELECTED = new InterceptorConfig(ClConfig.EVERYTHING_SELECTED,
			GlesConfig.EVERYTHING_SELECTED, VulkanConfig.EVERYTHING_SELECTED);

	private final @NonNull ClConfig clConfig;
	private final @NonNull GlesConfig glesConfig;
	private final @NonNull VulkanConfig vulkanConfig;

	/**
	 * @param clConfig what is captured of OpenCL
	 * @param glesConfig what is captured of OpenGL ES
	 * @param vulkanConfig what is captured of Vulkan
	 */
	public InterceptorConfig(final @NonNull ClConfig clConfig, final @NonNull GlesConfig glesConfig,
			final @NonNull VulkanConfig vulkanConfig) {
		this.clConfig = clConfig;
		this.glesConfig = glesConfig;
		this.vulkanConfig = vulkanConfig;
	}

	/** @return what is captured of OpenCL */
	public @NonNull ClConfig getClConfig() {
		return this.clConfig;
	}

	/** @return what is captured of OpenGL ES */
	public @NonNull GlesConfig getGlesConfig() {
		return this.glesConfig;
	}

	/** @return what is captured of Vulkan */
	public @NonNull VulkanConfig getVulkanConfig() {
		return this.vulkanConfig;
	}

	/**
	 * @return the configuration as sent to the interceptor
	 */
	public MgdProtosV2.@NonNull InterceptorConfigProto getProtoBuf() {
		// Builds a new message on every call from the getProtoBuf results of the three parts.
		return ProtoBuilderHelper.buildInterceptorConfigProto(this.clConfig.getProtoBuf(), this.glesConfig.getProtoBuf(),
				this.vulkanConfig.getProtoBuf());
	}

	@Override
	public boolean equals(final Object other) {
		// Also returns false for null, because instanceof is false for null; with no identity
		// shortcut, an object is compared part by part even with itself.
		if (!(other instanceof InterceptorConfig)) {
			return false;
		}
		final InterceptorConfig that = (InterceptorConfig) other;
		return this.clConfig.equals(that.clConfig) && this.glesConfig.equals(that.glesConfig)
				&& this.vulkanConfig.equals(that.vulkanConfig);
	}

	@Override
	public int hashCode() {
		// Hashes the same three parts that equals compares, so equal configurations give equal
		// hashes.
		return Objects.hash(this.clConfig, this.glesConfig, this.vulkanConfig);
	}
}
