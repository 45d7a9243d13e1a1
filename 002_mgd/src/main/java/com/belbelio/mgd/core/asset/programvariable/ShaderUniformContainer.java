/*
 * Keeps the uniforms of one program, each built as a ShaderUniform tied to the parent program
 * asset given at construction. resetContents empties the container, then builds one uniform per
 * GL_UNIFORM resource descriptor. Each uniform is paired with the GL_UNIFORM_BLOCK descriptor
 * whose index equals its block index. Uniforms whose type cannot be handled are logged and left
 * out.
 */
package com.belbelio.mgd.core.asset.programvariable;

import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.ProgramResourceDescriptor;
import com.belbelio.mgd.core.target.data.ProgramResourceDescriptorMap;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.TraceAnalysisLogger;
import com.belbelio.mgd.core.util.UnsupportedTypeException;

import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;

public class ShaderUniformContainer extends GlProgramVariableContainer<ShaderUniform> {
	
	private static final long serialVersionUID = -936952002248983848L;
	
	/**
	 * Passed as the parent program of each uniform built in resetContents.
	 */
	private final @NonNull GlProgramAsset parentAsset;
	
	public ShaderUniformContainer(@NonNull GlProgramAsset parentAsset) {
		super(ShaderUniform.class);
		this.parentAsset = parentAsset;
	}

	// Rebuilds all uniforms from the program's resource descriptors
	public void resetContents(@NonNull TraceStateSnapshot currentState,
			@NonNull FunctionCall createdByFunction,
			@NonNull ProgramResourceDescriptorMap programResourceDescriptor) {
		
		// Both maps are keyed by long resource index, so block lookups below must use a long key.
		Map<Long,ProgramResourceDescriptor> uniformsMap = programResourceDescriptor.getResourcesMap(KapiSpec.GLES_2.constants.GL_UNIFORM);
		Map<Long,ProgramResourceDescriptor> uniformBlocksMap = programResourceDescriptor.getResourcesMap(KapiSpec.GLES_2.constants.GL_UNIFORM_BLOCK);
		
		// Clear any existing values
		clear();
		
        for (ProgramResourceDescriptor uniform : uniformsMap.values()) {
        	// The block index is cast to long to match the map's keys; when no block has that
        	// index, block is null and the uniform is built without one.
        	ProgramResourceDescriptor block = uniformBlocksMap.get((long) uniform.resolveBlockIndex());
			try {
				ShaderUniform uniformAsset = new ShaderUniform(createdByFunction, parentAsset, uniform, block);
            	addVariable(uniformAsset);
			} catch(UnsupportedTypeException e) {
				TraceAnalysisLogger.error(currentState, createdByFunction, e, 
						"Unable to process program uniform");
			}
        }
	}
}
