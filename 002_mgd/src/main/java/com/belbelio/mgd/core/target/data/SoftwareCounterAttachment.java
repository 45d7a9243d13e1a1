package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.GlShaderAsset;
import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.marshaller.TraceParseException;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Software counter trace attachment.
 *
 */
public class SoftwareCounterAttachment extends AbstractFreeAttachment {

	private static final long serialVersionUID = -41475068881266731L;

	/** Enumeration of software counter types. */
	public static enum CounterType {
		/** Fragment work units count. */
		FRAGMENT_COUNT(1),
		
		/** Compute local workgroup X. */
		COMPUTE_LOCAL_WORKGROUP_X(2),
		
		/** Compute local workgroup Y. */
		COMPUTE_LOCAL_WORKGROUP_Y(3),
		
		/** Compute local workgroup Z. */
		COMPUTE_LOCAL_WORKGROUP_Z(4);
		
		/**
		 * Gets the enumeration entry with the specified value.
		 *
		 * @param value the value to search for
		 * @return counterType the matching {@code SoftwareCounterAttachment.CounterType}, or {@code null} if none was found
		 *
		 */
		public static CounterType getCounterType(final int value) {
			// Linear scan over the four entries; an unknown wire value such as 0 or 5 yields null,
			// which the constructor rejects with TraceParseException.
			for (CounterType counterType : CounterType.values()) {
				if (counterType.value == value) {
					return counterType;
				}
			}
			
			// Counter type not found
			return null;
		}
		
		/**
		 * Instantiates a new software counter type enumeration entry.
		 *
		 * @param value the value
		 */
		CounterType(final int value) {
			this.value = value;
		}

		/**
		 * Gets the value of this enumeration entry.
		 *
		 * @return the value of this entry
		 */
		public int getValue() {
			return value;
		}
		
		/** The value. */
		private final int value;
	}

	/** The counter type. */
	public final CounterType counterType;
	
	/** The counter value. */
	public final long counterValue;
	
	/** The GL ES program id. */
	public final Long programId;

	/**
	 * Software counter trace attachment constructor.
	 *
	 * @param type the counter type
	 * @param programId the GL ES program id
	 * @param counterValue the counter value
	 * @throws TraceParseException if an invalid counter type is specified
	 *
	 */
	public SoftwareCounterAttachment(final CounterType type, final Long programId, final long counterValue) throws TraceParseException {
		this.programId = programId;
		this.counterValue = counterValue;
		
		// The type check runs after the other fields are assigned, but a throw still leaves no
		// usable instance, so a null type never reaches the switch in
		// doMidstreamProcessingForAsset.
		if (type == null) {
			throw new TraceParseException("Counter type is invalid.");
		}
		else {
			this.counterType = type;
		}
	}

	@Override
	public void doMidstreamProcessingForAsset(@NonNull final TraceStateSnapshot currentState, @NonNull final IAssetItem assetObject) {
		
		// Only program assets are expected here; with assertions disabled a different asset fails
		// at the cast below with ClassCastException.
		assert assetObject instanceof GlProgramAsset;
		final GlProgramAsset program = (GlProgramAsset)assetObject;
		
		switch (counterType) {
		
			case FRAGMENT_COUNT: {
				
				// Increment the invocation count for the draw calls that will be associated with this program
				final GlShaderAsset fragmentShader = program.getLinkedShader(KapiSpec.GLES_2.constants.GL_FRAGMENT_SHADER);
				
				// A program without a linked fragment shader still gets the framebuffer feature
				// change below; only the invocation count is skipped.
				if (fragmentShader != null) {
					fragmentShader.incrementCurrentFrameShaderInvocations(this.counterValue);
				}
				
				// Enable the corresponding framebuffer feature for the current frame
				
				final FrameRenderPass firstRenderPass = NullUtils.neverNull(getParentFunctionCall().getParentFrame()).getFirstRenderPass();
				
				// Only the frame's first render pass is switched to fragment-count capture,
				// keeping its current capture and replay flags.
				if (firstRenderPass != null) {
					final FramebufferFeature currentFramebufferFeature = firstRenderPass.getEnabledFeature();
					
					final FramebufferFeature newFramebufferFeature =
							new FramebufferFeature(
									FramebufferFeature.CaptureMode.FRAGMENT_COUNT,
									currentFramebufferFeature.isCaptureEnabled(),
									currentFramebufferFeature.isReplayEnabled());
					
					firstRenderPass.setFramebufferFeature(newFramebufferFeature);
				}
				
				break;
			}
			
			// Compute workgroup counters are parsed and stored but cause no midstream change.
			default: {
				// other counter types are not handled
				break;
			}
		}
	}

	@Override
	public <M, P extends com.belbelio.mgd.lightweight.asset.IAssetItem<M, ?>> void doMidstreamProcessingForLightweightAsset(@NonNull final ILightweightAssetProcessorCallbacks<M> callbacks, @NonNull final P assetObject)
			throws Exception {
	}

	@Override
	public <M, P extends com.belbelio.mgd.lightweight.asset.IAssetItem<M, V>, V extends com.belbelio.mgd.lightweight.asset.IAssetItem.Value<P>> @NonNull V doMidstreamProcessingForLightweightAssetValue(@NonNull final ILightweightAssetProcessorCallbacks<M> callbacks, @NonNull final P assetObject, @NonNull final V value) throws Exception {
		// no modifications to the value needed here
		return value;
	}

	@Override
	public void process(@NonNull final TraceStateSnapshot currentState) {

		// A missing asset table or missing program is tolerated in production builds and only
		// trips an assertion when assertions are enabled.
		try {
			// Find the corresponding GLES program asset
			final GlProgramAsset program =
					(GlProgramAsset)currentState.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.PROGRAM_TRAITS.SPEC).get(programId);
			
			if (program != null) {
				doMidstreamProcessingForAsset(currentState, program);
			}
			else {
				assert false;
			}
		}
		
		catch (final NullPointerException exception) {
			assert false;
		}
	}
}
