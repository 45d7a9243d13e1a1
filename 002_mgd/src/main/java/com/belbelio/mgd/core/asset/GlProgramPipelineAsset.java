/*
 * Models a GL program pipeline object in a trace snapshot and reports which program is attached to
 * each of its shader stages. Both constructors hand off to the generated base class; the shorter
 * one uses NO_UNIQUE_INSTANCE_ID, while createForMidstreamTrace takes the instance id and the GL
 * id from a midstream item. The stage getters from the base class feed several views:
 * getProperties builds labelled rows, hasProperties tells whether any row would exist, getPrograms
 * collects the distinct stage programs, and getProgram picks one stage by its constant. isActive
 * compares this pipeline's id against the program pipeline binding held in a given snapshot.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractGlProgramPipelineAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.Collection;
import java.util.HashSet;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class GlProgramPipelineAsset extends AbstractGlProgramPipelineAsset
{
	private static final long serialVersionUID = -6245850620505655610L;


	public GlProgramPipelineAsset(
		@NonNull ISnapshotAssetParent snapshotAssetParent,
		FunctionCall createdByFunction,
		@NonNull UniqueInstanceId uniqueInstanceId,
		long id)
	{
		super(snapshotAssetParent, createdByFunction, uniqueInstanceId, id);
	}


	public GlProgramPipelineAsset(
		@NonNull ISnapshotAssetParent snapshotAssetParent,
		@NonNull FunctionCall createdByFunction,
		long id)
	{
		// Used when the asset has no midstream identity, so the unique instance id is
		// NO_UNIQUE_INSTANCE_ID.
		this(snapshotAssetParent, createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, id);
	}


	@Override
	public @NonNull String getLabelText()
	{
		return "Program Pipeline Object " + getId();
	}


	/**
	 * Only the first element of the binding state's value array is compared, and the comparison
	 * uses equals on the object returned by getId().
	 */
	@Override
	public boolean isActive(TraceStateSnapshot currentState)
	{
		// Active when this pipeline's id is the one bound to GL_PROGRAM_PIPELINE_BINDING
		return getId().equals(
			currentState.getStateItemBySpec(KapiSpec.GLES_2.states.GL_PROGRAM_PIPELINE_BINDING).getValue()[0].value);
	}


	@Override
	public @NonNull AssetPropertyContainer getProperties()
	{
		// A stage is added only when its getter returns non-null, so an unbound stage produces no
		// row rather than an empty one.
		AssetPropertyContainer properties = new AssetPropertyContainer();
		GlProgramAsset program = null;

		program = getActiveProgram();
		if (program != null)
		{
			properties.put("Active Program", program);
		}

		program = getVertexShader();
		if (program != null)
		{
			properties.put("Vertex Shader Program", program);
		}

		program = getTessControlShader();
		if (program != null)
		{
			properties.put("Tessellation Control Shader Program", program);
		}

		program = getTessEvaluationShader();
		if (program != null)
		{
			properties.put("Tessellation Evaluation Shader Program", program);
		}

		program = getFragmentShader();
		if (program != null)
		{
			properties.put("Fragment Shader Program", program);
		}

		program = getGeometryShader();
		if (program != null)
		{
			properties.put("Geometry Shader Program", program);
		}

		program = getComputeShader();
		if (program != null)
		{
			properties.put("Compute Shader Program", program);
		}

		return properties;
	}


	/**
	 * It tests the same seven getters as getProperties, so it is true exactly when getProperties
	 * would add at least one row, and false only when all seven are null.
	 */
	@Override
	public boolean hasProperties()
	{
		return !(getActiveProgram() == null &&
			getVertexShader() == null &&
			getTessControlShader() == null &&
			getTessEvaluationShader() == null &&
			getFragmentShader() == null &&
			getGeometryShader() == null &&
			getComputeShader() == null);
	}


	/**
	 * The parent comes from the builder, and both the unique instance id and the GL id are read
	 * from the midstream item.
	 */
	public static GlProgramPipelineAsset createForMidstreamTrace(
		@NonNull TraceStateSnapshotAssetBuilder builder,
		@NonNull MidstreamAssetItem assetAttachment,
		@NonNull FunctionCall createdByFunction)
	{
		return new GlProgramPipelineAsset(
			builder.getSnapshotAssetParent(),
			createdByFunction,
			UniqueInstanceId.createFor(assetAttachment),
			assetAttachment.getId());
	}

	/**
	 * Stages are matched with equals against the GLES_2 constants, so a constant that does not
	 * compare equal to one of them falls through to the final branch.
	 */
	public @Nullable GlProgramAsset getProgram(
		@NonNull AbstractConstantOrAliasSpecExtended pipelineStage)
	{
		if (pipelineStage.equals(KapiSpec.GLES_2.constants.GL_ACTIVE_PROGRAM))
		{
			return getActiveProgram();
		}
		else if (pipelineStage.equals(KapiSpec.GLES_2.constants.GL_VERTEX_SHADER))
		{
			return getVertexShader();
		}
		else if (pipelineStage.equals(KapiSpec.GLES_2.constants.GL_TESS_CONTROL_SHADER))
		{
			return getTessControlShader();
		}
		else if (pipelineStage.equals(KapiSpec.GLES_2.constants.GL_TESS_EVALUATION_SHADER))
		{
			return getTessEvaluationShader();
		}
		else if (pipelineStage.equals(KapiSpec.GLES_2.constants.GL_GEOMETRY_SHADER))
		{
			return getGeometryShader();
		}
		else if (pipelineStage.equals(KapiSpec.GLES_2.constants.GL_FRAGMENT_SHADER))
		{
			return getFragmentShader();
		}
		else if (pipelineStage.equals(KapiSpec.GLES_2.constants.GL_COMPUTE_SHADER))
		{
			return getComputeShader();
		}
		else
		{
			// With assertions enabled an unknown stage fails here; otherwise the caller gets null,
			// which looks the same as a known stage with no program.
			assert false : "Unknown shader program type: " + pipelineStage;
			return null;
		}
	}

	/**
	 * Unlike getProperties, this leaves out the active program. The HashSet keeps a single entry
	 * when one program serves several stages: for example, one program on both the vertex and
	 * fragment stages yields one element. Iteration order is unspecified.
	 */
	public Collection<@NonNull GlProgramAsset> getPrograms()
	{
		Collection<@NonNull GlProgramAsset> programs = new HashSet<>();
		GlProgramAsset program = getVertexShader();
		if (program != null)
		{
			programs.add(program);
		}
		program = getTessControlShader();
		if (program != null)
		{
			programs.add(program);
		}
		program = getTessEvaluationShader();
		if (program != null)
		{
			programs.add(program);
		}
		program = getFragmentShader();
		if (program != null)
		{
			programs.add(program);
		}
		program = getComputeShader();
		if (program != null)
		{
			programs.add(program);
		}
		program = getGeometryShader();
		if (program != null)
		{
			programs.add(program);
		}
		return programs;
	}
}
