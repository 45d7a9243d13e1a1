/*
 * When processed, links the real object id returned by a glCreateProgram or glCreateShader call to
 * the program overrides of that call's parent frame. A ProgramOverride matches when its requested
 * program, fragment shader or vertex shader id equals this attachment's mappingId. Program
 * creation sets the override's program mapping id. Shader creation sets the fragment mapping id if
 * the fragment id matches, and otherwise the vertex mapping id. Calls to any other function leave
 * every override unchanged.
 */
package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.GLES;
import com.belbelio.mgd.core.replay.AbstractFrameOverride;
import com.belbelio.mgd.core.replay.shader.ProgramOverride;
import com.belbelio.mgd.core.util.NullUtils;

public class MappingAttachment extends AbstractFreeAttachment {

    private static final long serialVersionUID = -6133069607417459526L;

    private final long mappingId;

    public MappingAttachment(final long mappingId) {
        this.mappingId = mappingId;
    }

    @Override
    public void process(final TraceStateSnapshot currentState) {
        final FunctionCall functionCall = getParentFunctionCall(); 
        if (functionCall.getFunctionSpec().equals(KapiSpec.GLES_2.functions.GLCREATEPROGRAM)) {
            final Long programId = GLES.GlCreateProgramDecorator.getReturnValue(functionCall);
            // Boxed once outside the loop, so each equals call compares two Long values.
            final Long mappingIdObject = mappingId;
            // Every ProgramOverride in the parent frame is checked, so several can receive the
            // same program id. Overrides of other kinds are skipped.
            for(final AbstractFrameOverride afo : NullUtils.neverNull(functionCall.getParentFrame()).getFrameOverrides()) {
                if (afo instanceof ProgramOverride) {
                final ProgramOverride po = (ProgramOverride)afo;
                    if(po.getOverrideProgram() != null && po.getOverrideProgram().equals(mappingIdObject)) {
                        po.setProgramMappingId(programId);
                    }
                }
            }
        }
        if (functionCall.getFunctionSpec().equals(KapiSpec.GLES_2.functions.GLCREATESHADER)) {
            final Long shaderId = GLES.GlCreateShaderDecorator.getReturnValue(functionCall);
            final Long mappingIdObject = mappingId;
            for(final AbstractFrameOverride afo : NullUtils.neverNull(functionCall.getParentFrame()).getFrameOverrides()) {
                if (afo instanceof ProgramOverride) {
                final ProgramOverride po = (ProgramOverride)afo;
                // Once the fragment id matches, the vertex id is not tested, so if both equal
                // mappingId only the fragment mapping is set.
                if(po.getOverrideFragmentShaderID() != null && po.getOverrideFragmentShaderID().equals(mappingIdObject)) {
                    po.setFragmentMappingId(shaderId);
                } else if (po.getOverrideVertexShaderID() != null && po.getOverrideVertexShaderID().equals(mappingIdObject)) {
                    po.setVertexMappingId(shaderId);
                }
                }
            }
        }
    }

	public long getMappingId() {
		return mappingId;
	}
 
}
