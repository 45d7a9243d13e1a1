/*
 * Base for Vulkan pipeline assets: the superclass holds the handle and creation data, and this
 * class gathers the pipeline's shader stages as they are added.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractVkPipelineAsset;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Information on a Vulkan pipeline.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public abstract class VkPipelineAsset extends AbstractVkPipelineAsset implements IHandleAsset
{
	private static final long serialVersionUID = 4044140446321423841L;
	
	// Starts empty and only grows through addShaderStages.
	private List<@NonNull VkShaderStage> pipelineStages = new ArrayList<>();
	
	/**
	 * Creates a new instance of a Vulkan pipeline asset.
	 *
	 * @param uniqueInstanceId
	 * @param handle
	 */
	public VkPipelineAsset(ISnapshotAssetParent snapshotAssetParent, FunctionCall createdByFunction, UniqueInstanceId uniqueInstanceId, long handle)
	{
		super(snapshotAssetParent, createdByFunction, uniqueInstanceId, handle);
	}
	
	// Appends in the given order without removing duplicates, so passing the same stages twice
	// stores them twice.
	public void addShaderStages(List<@NonNull VkShaderStage> stages)
	{
		this.pipelineStages.addAll(stages);
	}

}
