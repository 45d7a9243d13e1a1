package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.asset.VkAssetPropertyFormatter;
import com.belbelio.mgd.core.asset.VkPipelineAsset;
import com.belbelio.mgd.core.asset.VkPipelineLayoutAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Abstract superclass implementation of a
 * {@link com.belbelio.mgd.core.asset.AbstractAssetItem}.
 */
public abstract class AbstractVkPipelineAsset extends AbstractAssetItem {

	// ****
	// Definitions
	// ****

	private static final long serialVersionUID = -601209651921871464L;

	// ****
	// Instance variables
	// ****

	/** Backing field for field {@code basePipelineHandle}. */
	private VkPipelineAsset basePipelineHandle;

	/** Backing field for field {@code flags}. */
	private Long flags;

	/** Backing field for field {@code layout}. */
	private VkPipelineLayoutAsset layout;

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
	 */
	@SuppressWarnings("null")
	public AbstractVkPipelineAsset(
		@NonNull ISnapshotAssetParent snapshotAssetParent,
		FunctionCall createdByFunction,
		@NonNull UniqueInstanceId uniqueInstanceId,
		long handle) {
		// Every instance is tied to the pipeline asset spec, so getAssetSpec() and the label
		// prefix come from it rather than from a subclass.
		super(KapiSpec.VULKAN_2.assetTables.PIPELINE_TRAITS.SPEC, snapshotAssetParent, createdByFunction, uniqueInstanceId, handle);
	}

	// ****
	// Accessors/Mutators
	// ****

	/**
	 * Returns the raw value of field {@code basePipelineHandle}.
	 *
	 * @return Returns the {@code basePipelineHandle} value.
	 */
	public VkPipelineAsset getBasePipelineHandle() {
		return this.basePipelineHandle;
	}

	/**
	 * Updates the raw value of field {@code basePipelineHandle}.
	 *
	 * @param basePipelineHandle The {@code basePipelineHandle} value to set.
	 * @return Returns the previous field value
	 */
	public VkPipelineAsset setBasePipelineHandle(VkPipelineAsset basePipelineHandle){
		// The old value is returned so a caller can tell whether a link was replaced; null means
		// none was set, and null is also a legal new value.
		VkPipelineAsset previousValueToReturn = this.basePipelineHandle;
		this.basePipelineHandle = basePipelineHandle;
		return previousValueToReturn;
	}

	/**
	 * Returns the raw value of field {@code flags}.
	 *
	 * @return Returns the {@code flags} value.
	 */
	public Long getFlags() {
		return this.flags;
	}

	/**
	 * Updates the raw value of field {@code flags}.
	 *
	 * @param flags The {@code flags} value to set.
	 * @return Returns the previous field value
	 */
	public Long setFlags(Long flags){
		// Flags stay null until set; the property view below receives that null unchanged.
		Long previousValueToReturn = this.flags;
		this.flags = flags;
		return previousValueToReturn;
	}

	/**
	 * Returns the raw value of field {@code layout}.
	 *
	 * @return Returns the {@code layout} value.
	 */
	public VkPipelineLayoutAsset getLayout() {
		return this.layout;
	}

	/**
	 * Updates the raw value of field {@code layout}.
	 *
	 * @param layout The {@code layout} value to set.
	 * @return Returns the previous field value
	 */
	public VkPipelineLayoutAsset setLayout(VkPipelineLayoutAsset layout){
		// The layout link may be replaced or cleared with null at any time after construction; the
		// previous value is handed back.
		VkPipelineLayoutAsset previousValueToReturn = this.layout;
		this.layout = layout;
		return previousValueToReturn;
	}

	// ****
	// Methods
	// ****

	@Override
	@SuppressWarnings("null")
	public @NonNull
	AssetPropertyContainer getProperties() {
		AssetPropertyContainer properties = new AssetPropertyContainer();

		// Property keys match the field names, and each value is formatted even when the field is
		// still null.
		properties.put("basePipelineHandle", VkAssetPropertyFormatter.getAssetViewProperty(getBasePipelineHandle()));
		properties.put("flags", VkAssetPropertyFormatter.getAssetViewProperty(getFlags()));
		properties.put("layout", VkAssetPropertyFormatter.getAssetViewProperty(getLayout()));

		return properties;
	}

	/**
	 * The label is the spec's singular name, a space, then toString(); with handle 10 the text
	 * would be that name followed by " " and the handle's text.
	 */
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
		// The text comes only from the handle id, so two assets with the same id print alike.
		return Handle.valueOf(getId()).toString();
	}
}
