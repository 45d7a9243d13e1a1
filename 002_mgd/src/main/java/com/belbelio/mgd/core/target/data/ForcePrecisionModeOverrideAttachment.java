/*
 * Records a request to force a shader program into a given precision mode. process builds a
 * ForcePrecisionModeOverride from the program id, the mode and the model's latest snapshot. The
 * snapshot is read when process runs, not when the attachment is constructed.
 */
package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.replay.shader.ForcePrecisionModeOverride;
import com.belbelio.mgd.core.replay.shader.PrecisionModeModifier;

import org.eclipse.jdt.annotation.NonNull;

public class ForcePrecisionModeOverrideAttachment extends AbstractOverrideAttachment {

	public ForcePrecisionModeOverrideAttachment(long programId, PrecisionModeModifier.@NonNull PrecisionModes precisionMode) {
		this.programId = programId;
		this.precisionMode = precisionMode;
	}

	public PrecisionModeModifier.@NonNull PrecisionModes getPrecisionMode() {
		return precisionMode;
	}

	public long getProgramId() {
		return programId;
	}

	@Override
	public ForcePrecisionModeOverride process(@NonNull TraceDataModel model) {
		ForcePrecisionModeOverride override = new ForcePrecisionModeOverride(programId, precisionMode, model.getLatestSnapshot());
		return override;
	}

	private long programId;
	private PrecisionModeModifier.@NonNull PrecisionModes precisionMode;
}
