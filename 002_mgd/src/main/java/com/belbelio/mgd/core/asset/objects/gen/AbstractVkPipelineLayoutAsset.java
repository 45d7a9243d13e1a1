package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.asset.VkAssetPropertyFormatter;
import com.belbelio.mgd.core.asset.VkDescriptorSetLayoutAsset;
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
public abstract class AbstractVkPipelineLayoutAsset extends AbstractAssetItem {

	// ****
	// Definitions
	// ****

	private static final long serialVersionUID = 8911801076889626370L;

	// ****
	// Instance variables
	// ****

	/** Backing field for field {@code flags}. */
	private final @NonNull Bitfield flags;

	/** Backing field for field {@code pushConstants}. */
	private final @NonNull List<VULKAN.Structs.VkPushConstantRange> pushConstants;

	/** Backing field for field {@code setLayouts}. */
	private final List<VkDescriptorSetLayoutAsset> setLayouts;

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
	 * @param flags {@link #getFlags()}
	 * @param pushConstants {@link #getPushConstants()}
	 * @param setLayouts {@link #getSetLayouts()}
	 */
	@SuppressWarnings("null")
	public AbstractVkPipelineLayoutAsset(
		@NonNull ISnapshotAssetParent snapshotAssetParent,
		FunctionCall createdByFunction,
		@NonNull UniqueInstanceId uniqueInstanceId,
		long handle,
		@NonNull Bitfield flags,
		@NonNull List<VULKAN.Structs.VkPushConstantRange> pushConstants,
		List<VkDescriptorSetLayoutAsset> setLayouts) {
		// The list references are stored as given, so later changes by the caller show up in this
		// asset.
		super(KapiSpec.VULKAN_2.assetTables.PIPELINELAYOUT_TRAITS.SPEC, snapshotAssetParent, createdByFunction, uniqueInstanceId, handle);
		this.flags = flags;
		this.pushConstants = pushConstants;
		// setLayouts carries no @NonNull mark, yet getProperties() iterates it, so a null list
		// fails there with a NullPointerException.
		this.setLayouts = setLayouts;
	}

	// ****
	// Accessors/Mutators
	// ****

	/**
	 * Returns the raw value of field {@code flags}.
	 *
	 * @return Returns the {@code flags} value.
	 */
	public @NonNull Bitfield getFlags() {
		return this.flags;
	}

	/**
	 * Returns the raw value of field {@code pushConstants}.
	 *
	 * @return Returns the {@code pushConstants} value.
	 */
	public @NonNull List<VULKAN.Structs.VkPushConstantRange> getPushConstants() {
		return this.pushConstants;
	}

	/**
	 * Returns the raw value of field {@code setLayouts}.
	 *
	 * @return Returns the {@code setLayouts} value.
	 */
	public List<VkDescriptorSetLayoutAsset> getSetLayouts() {
		return this.setLayouts;
	}

	/**
	 * Returns the collection of values in the field {@code pushConstants} as an
	 * unmodifiable collection.
	 *
	 * @return Returns the collection of values in the field {@code pushConstants} as an
	 *     unmodifiable collection.
	 */
	public @NonNull List<VULKAN.Structs.VkPushConstantRange> getPushConstantsCollection() {
		// This is a read-only view over the stored list, not a copy; it still reflects changes
		// made through getPushConstants().
		return Collections.unmodifiableList(this.pushConstants);
	}

	/**
	 * Returns the collection of values in the field {@code setLayouts} as an
	 * unmodifiable collection.
	 *
	 * @return Returns the collection of values in the field {@code setLayouts} as an
	 *     unmodifiable collection.
	 */
	public @NonNull List<VkDescriptorSetLayoutAsset> getSetLayoutsCollection() {
		// This throws if setLayouts was null, because unmodifiableList rejects a null list.
		return Collections.unmodifiableList(this.setLayouts);
	}

	// ****
	// Methods
	// ****

	@Override
	@SuppressWarnings("null")
	public @NonNull
	AssetPropertyContainer getProperties() {
		AssetPropertyContainer properties = new AssetPropertyContainer();

		// The cast to Object selects the general overload of the formatter for the Bitfield.
		properties.put("flags", VkAssetPropertyFormatter.getAssetViewProperty((Object) getFlags()));

		// An empty list still yields an empty "pushConstants" entry, so the key is always present.
		List<IAssetProperty> pushConstantslist = new ArrayList<IAssetProperty>();
		for (VULKAN.Structs.@NonNull VkPushConstantRange property : getPushConstants()) {
			pushConstantslist.add(VkAssetPropertyFormatter.getAssetViewProperty(property));
		}
		properties.put("pushConstants", new ListAssetProperty(pushConstantslist));

		List<IAssetProperty> setLayoutslist = new ArrayList<IAssetProperty>();
		// Every element is declared @NonNull; a null entry in the list would reach the formatter
		// as null.
		for (@NonNull VkDescriptorSetLayoutAsset property : getSetLayouts()) {
			setLayoutslist.add(VkAssetPropertyFormatter.getAssetViewProperty(property));
		}
		properties.put("setLayouts", new ListAssetProperty(setLayoutslist));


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
