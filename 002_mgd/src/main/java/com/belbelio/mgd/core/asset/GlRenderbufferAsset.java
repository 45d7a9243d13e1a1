/*
 * Models a renderbuffer in a trace snapshot. Besides its format, size and sample count, it tracks
 * which framebuffers it is attached to and at which attachment points. addBoundTo and
 * removeBoundTo maintain a map from framebuffer id to the set of attachment specs, and each call
 * also records itself as the previous modification. getFramebuffersAttachedTo exposes that map
 * read-only, and doMidstreamTraceUpdatePostProcessing empties it at each midstream update so that
 * the attachments can record themselves again.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractGlRenderbufferAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.jdt.annotation.NonNull;

public class GlRenderbufferAsset extends AbstractGlRenderbufferAsset
	implements IGlFramebufferAttachment
{

	private static final long serialVersionUID = 1251788909167289469L;


	public static @NonNull GlRenderbufferAsset createForMidstreamTrace(
		@NonNull TraceStateSnapshotAssetBuilder builder,
		@NonNull MidstreamAssetItem assetAttachment,
		@NonNull FunctionCall createdByFunction)
	{
		return new GlRenderbufferAsset(
			builder.getSnapshotAssetParent(),
			createdByFunction,
			UniqueInstanceId.createFor(assetAttachment),
			assetAttachment.getId());
	}

	public GlRenderbufferAsset(
		@NonNull ISnapshotAssetParent snapshotAssetParent,
		FunctionCall createdByFunction,
		long id)
	{
		this(snapshotAssetParent, createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, id);
	}

	public GlRenderbufferAsset(
		@NonNull ISnapshotAssetParent snapshotAssetParent,
		FunctionCall createdByFunction,
		@NonNull UniqueInstanceId uniqueInstanceId,
		long id)
	{
		super(snapshotAssetParent, createdByFunction, uniqueInstanceId, id);
	}


	@Override
	public String getLabelText()
	{
		return NullUtils.neverNull(String.format("Renderbuffer %s", getId()));
	}


	@Override
	public void doMidstreamTraceUpdatePostProcessing(
		@NonNull FunctionCall latestFunctionCall)
	{
		// Attachment bookkeeping is discarded at each midstream update; the update's framebuffer
		// attachments then record themselves again in their own post-processing.
		framebufferAttachments.clear();
	}

	/**
	 * Keyed by framebuffer id. A key stays only while its set is non-empty, because removeBoundTo
	 * drops the key when the last spec goes.
	 */
	private final @NonNull Map<Long, Set<AbstractConstantOrAliasSpecExtended>> framebufferAttachments =
		new HashMap<Long, Set<AbstractConstantOrAliasSpecExtended>>();

	@Override
	public void addBoundTo(
		@NonNull Long framebufferId,
		@NonNull AbstractConstantOrAliasSpecExtended attachmentSpec,
		@NonNull FunctionCall functionCall)
	{
		// This is recorded before the map changes, so a duplicate attachment, which the set
		// ignores, still updates the previous modification function.
		setPreviousModificationFunction(functionCall);
		Set<AbstractConstantOrAliasSpecExtended> attachment =
			framebufferAttachments.get(framebufferId);
		// This is the first attachment to this framebuffer, so a set holding the spec is created
		// and registered.
		if (null == attachment)
		{
			attachment = new HashSet<AbstractConstantOrAliasSpecExtended>();
			attachment.add(attachmentSpec);
			framebufferAttachments.put(framebufferId, attachment);
		}
		else
		{
			attachment.add(attachmentSpec);
		}
	}

	@Override
	public void removeBoundTo(
		@NonNull Long framebufferId,
		@NonNull AbstractConstantOrAliasSpecExtended attachmentSpec,
		@NonNull FunctionCall functionCall)
	{
		// Removing an attachment that was never recorded leaves the map unchanged but still
		// records the call.
		setPreviousModificationFunction(functionCall);
		Set<AbstractConstantOrAliasSpecExtended> attachment =
			framebufferAttachments.get(framebufferId);
		if (null != attachment)
		{
			attachment.remove(attachmentSpec);
			// For example, a renderbuffer attached at two points of framebuffer 3 and then
			// detached from both loses key 3 entirely, so empty entries never reach
			// getFramebuffersAttachedTo.
			if (attachment.isEmpty())
			{
				framebufferAttachments.remove(framebufferId);
			}
		}
	}

	@Override
	public final Map<@NonNull Long, Set<AbstractConstantOrAliasSpecExtended>>
		getFramebuffersAttachedTo()
	{
		// Only the outer map is read-only. The wrapper reflects later add and remove calls, and
		// the inner sets it returns are the same mutable sets held here.
		return Collections.unmodifiableMap(framebufferAttachments);
	}

	@Override
	public @NonNull AssetPropertyContainer getProperties()
	{
		AssetPropertyContainer properties = new AssetPropertyContainer();
		// getInternalFormat() must not be null here, since getName() is called on it directly.
		properties.put("Internal format", ValueAssetProperty.create(
			NullUtils.neverNull(getInternalFormat().getName())));
		properties.put("Width", ValueAssetProperty.create(NullUtils.stringValueOf(getWidth())));
		properties.put("Height", ValueAssetProperty.create(NullUtils.stringValueOf(getHeight())));
		properties.put("Samples", ValueAssetProperty.create(NullUtils.stringValueOf(getSamples())));

		return properties;
	}
}
