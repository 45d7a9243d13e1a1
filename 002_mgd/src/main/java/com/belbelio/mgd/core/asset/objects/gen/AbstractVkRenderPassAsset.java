package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.asset.VkAssetPropertyFormatter;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.IAssetProperty;
import com.belbelio.mgd.core.asset.properties.ListAssetProperty;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Abstract superclass implementation of a
 * {@link com.belbelio.mgd.core.asset.AbstractAssetItem}.
 */
public abstract class AbstractVkRenderPassAsset extends AbstractAssetItem {

	// ****
	// Definitions
	// ****

	private static final long serialVersionUID = 2256039012090592650L;

	// ****
	// Instance variables
	// ****

	/** Backing field for field {@code attachments}. */
	private final @NonNull List<VULKAN.Structs.VkAttachmentDescription> attachments;

	/** Backing field for field {@code dependencies}. */
	private final @NonNull List<VULKAN.Structs.VkSubpassDependency> dependencies;

	/** Backing field for field {@code flags}. */
	private final @NonNull Bitfield flags;

	/** Backing field for field {@code subpasses}. */
	private final @NonNull List<VULKAN.Structs.VkSubpassDescription> subpasses;

	// ****
	// Constructors
	// ****

	/**
	 * Concrete constructor.
	 *
	 * @param snapshotAssetParent {@link #getSnapshotAssetParent()}
	 * @param createdByFunction {@link #getCreatedByFunction()}
	 * @param uniqueInstanceId {@link #getUniqueInstanceId()}
	 * @param handle {@link AbstractAssetItem#getId()}
	 * @param attachments {@link #getAttachments()}
	 * @param dependencies {@link #getDependencies()}
	 * @param flags {@link #getFlags()}
	 * @param subpasses {@link #getSubpasses()}
	 */
	@SuppressWarnings("null")
	public AbstractVkRenderPassAsset(
		@NonNull ISnapshotAssetParent snapshotAssetParent,
		FunctionCall createdByFunction,
		@NonNull UniqueInstanceId uniqueInstanceId,
		long handle,
		@NonNull List<VULKAN.Structs.VkAttachmentDescription> attachments,
		@NonNull List<VULKAN.Structs.VkSubpassDependency> dependencies,
		@NonNull Bitfield flags,
		@NonNull List<VULKAN.Structs.VkSubpassDescription> subpasses) {
		// All four lists are kept by reference, not copied, so the creator must not reuse them
		// afterwards.
		super(KapiSpec.VULKAN_2.assetTables.RENDERPASS_TRAITS.SPEC, snapshotAssetParent, createdByFunction, uniqueInstanceId, handle);
		this.attachments = attachments;
		this.dependencies = dependencies;
		this.flags = flags;
		this.subpasses = subpasses;
	}

	// ****
	// Accessors/Mutators
	// ****

	/**
	 * Returns the raw value of field {@code attachments}.
	 *
	 * @return Returns the {@code attachments} value.
	 */
	public @NonNull List<VULKAN.Structs.VkAttachmentDescription> getAttachments() {
		return this.attachments;
	}

	/**
	 * Returns the raw value of field {@code dependencies}.
	 *
	 * @return Returns the {@code dependencies} value.
	 */
	public @NonNull List<VULKAN.Structs.VkSubpassDependency> getDependencies() {
		return this.dependencies;
	}

	/**
	 * Returns the raw value of field {@code flags}.
	 *
	 * @return Returns the {@code flags} value.
	 */
	public @NonNull Bitfield getFlags() {
		return this.flags;
	}

	/**
	 * Returns the raw value of field {@code subpasses}.
	 *
	 * @return Returns the {@code subpasses} value.
	 */
	public @NonNull List<VULKAN.Structs.VkSubpassDescription> getSubpasses() {
		return this.subpasses;
	}

	/**
	 * Returns the collection of values in the field {@code attachments} as an
	 * unmodifiable collection.
	 *
	 * @return Returns the collection of values in the field {@code attachments} as an
	 *     unmodifiable collection.
	 */
	public @NonNull List<VULKAN.Structs.VkAttachmentDescription> getAttachmentsCollection() {
		// The unmodifiable views block writes through them, but the raw getters still return the
		// mutable lists themselves.
		return Collections.unmodifiableList(this.attachments);
	}

	/**
	 * Returns the collection of values in the field {@code dependencies} as an
	 * unmodifiable collection.
	 *
	 * @return Returns the collection of values in the field {@code dependencies} as an
	 *     unmodifiable collection.
	 */
	public @NonNull List<VULKAN.Structs.VkSubpassDependency> getDependenciesCollection() {
		return Collections.unmodifiableList(this.dependencies);
	}

	/**
	 * Returns the collection of values in the field {@code subpasses} as an
	 * unmodifiable collection.
	 *
	 * @return Returns the collection of values in the field {@code subpasses} as an
	 *     unmodifiable collection.
	 */
	public @NonNull List<VULKAN.Structs.VkSubpassDescription> getSubpassesCollection() {
		return Collections.unmodifiableList(this.subpasses);
	}

	// ****
	// Methods
	// ****

	@Override
	@SuppressWarnings("null")
	public @NonNull
	AssetPropertyContainer getProperties() {
		AssetPropertyContainer properties = new AssetPropertyContainer();

		// Each list becomes one ListAssetProperty in source order, and an empty list still adds
		// its key.
		List<IAssetProperty> attachmentslist = new ArrayList<IAssetProperty>();
		for (VULKAN.Structs.@NonNull VkAttachmentDescription property : getAttachments()) {
			attachmentslist.add(VkAssetPropertyFormatter.getAssetViewProperty(property));
		}
		properties.put("attachments", new ListAssetProperty(attachmentslist));

		List<IAssetProperty> dependencieslist = new ArrayList<IAssetProperty>();
		for (VULKAN.Structs.@NonNull VkSubpassDependency property : getDependencies()) {
			dependencieslist.add(VkAssetPropertyFormatter.getAssetViewProperty(property));
		}
		properties.put("dependencies", new ListAssetProperty(dependencieslist));
		// The cast to Object sends the Bitfield to the general formatter overload rather than a
		// more specific one.
		properties.put("flags", VkAssetPropertyFormatter.getAssetViewProperty((Object) getFlags()));

		List<IAssetProperty> subpasseslist = new ArrayList<IAssetProperty>();
		// Subpasses are listed last, after flags, which keeps the keys in alphabetical order like
		// the other fields.
		for (VULKAN.Structs.@NonNull VkSubpassDescription property : getSubpasses()) {
			subpasseslist.add(VkAssetPropertyFormatter.getAssetViewProperty(property));
		}
		properties.put("subpasses", new ListAssetProperty(subpasseslist));


		return properties;
	}

	@Override
	public @NonNull
	String getLabelText() {
		@NonNull StringBuilder sb = new StringBuilder();
		sb.append(getAssetSpec().getSingularName());
		sb.append(" ").append(this.toString());
		return NullUtils.neverNull(sb.toString());
	}

	// ****
	// Overridden Methods
	// ****

	@Override
	public @NonNull
	String toString() {
		return Handle.valueOf(getId()).toString();
	}
}
