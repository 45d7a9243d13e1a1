package com.belbelio.mgd.core.asset.processors.gen;
import com.belbelio.mgd.core.asset.GlFramebufferAsset;
import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.GlQueryObjectAsset;
import com.belbelio.mgd.core.asset.GlRenderbufferAsset;
import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.asset.GlTransformFeedbackAsset;
import com.belbelio.mgd.core.asset.processors.AssetProcessorBase;
import com.belbelio.mgd.core.asset.processors.ProvidedAssetProcessors;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.GLES;
import com.belbelio.mgd.core.state.StateItem;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongPtrArgAttachment;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * GLES asset event processing step.
 */
public final class GlesAssetProcessor {

	/**
	 * <p>
	 * Processor for TraceFunctionCall objects for the API Function GlGenSamplers.
	 * </p>
	 * <p>
	 * After the execution of this function, new asset(s) are expected to be
	 * present in the AssetTable, one per Id provided in the "samplers" argument.
	 * </p>
	 */
	private static final class GlGenSamplers extends AssetProcessorBase {
		/**
		 * Creates one sampler asset per Id in the samplers output array. A call flagged with an
		 * error returns before any argument is read, so it leaves the asset table unchanged.
		 */
		@Override
		public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
			throws Exception {
			// Assertions run only with -ea; without it, a call for another function routed here is
			// processed as if it were glGenSamplers.
			assert KapiSpec.GLES_2.functions.GLGENSAMPLERS.equals(functionCall.getFunctionSpec());

			/* Precondition: */
			if (functionCall.hasError()) {
				/* No asset is created in case of error */
				return;
			}

			// The count argument is read but not passed on, so the number of assets created
			// follows the Ids in samplers alone.
			GLES.GlGenSamplersDecorator.getArgumentCount(functionCall);

			final LongsArgAttachment /* GLuint* */ samplers =
				GLES.GlGenSamplersDecorator.getArgumentSamplers(functionCall);

			// Ids are converted to asset item Ids before creation so the new keys match the ones
			// later lookups get from asAssetID.
			final List<Long> samplerAssetIds = asAssetIDs(samplers);

			/* Create a new GL 'Sampler Object' asset for each provided Id within the samplers argument array. */
			forEachAssetItemID(
				samplerAssetIds,
				(samplerAsset_id_value) ->
					/* Create a new GL 'Sampler Object' asset using the provided Id value: */
					createNewGlSamplerAsset(currentState, functionCall, samplerAsset_id_value)
				);
		}
	}

	/**
	 * <p>
	 * Processor for TraceFunctionCall objects for the API Function GlGenTextures.
	 * </p>
	 * <p>
	 * After the execution of this function, new asset(s) are expected to be
	 * present in the AssetTable, one per Id provided in the "textures" argument.
	 * </p>
	 */
	private static final class GlGenTextures extends AssetProcessorBase {
		/**
		 * Same as sampler generation, but each texture asset is created with a second Id of
		 * asAssetID(0L). The same zero default is used for every Id in the array.
		 */
		@Override
		public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
			throws Exception {
			assert KapiSpec.GLES_2.functions.GLGENTEXTURES.equals(functionCall.getFunctionSpec());

			/* Precondition: */
			if (functionCall.hasError()) {
				/* No asset is created in case of error */
				return;
			}

			// The n argument is read but not used to limit how many textures are created.
			GLES.GlGenTexturesDecorator.getArgumentN(functionCall);

			final LongsArgAttachment /* GLuint* */ textures =
				GLES.GlGenTexturesDecorator.getArgumentTextures(functionCall);

			final List<Long> textureAssetIds = asAssetIDs(textures);

			/* Create a new GL 'Texture Object' asset for each provided Id within the textures argument array. */
			forEachAssetItemID(
				textureAssetIds,
				(textureAsset_id_value) ->
					/* Create a new GL 'Texture Object' asset using the provided Id value: */
					createNewGlTextureAsset(
						currentState,
						functionCall,
						textureAsset_id_value,
						/* Default value of zero: */
						asAssetID(0L)
						)
				);
		}
	}

	/**
	 * <p>
	 * Processor for TraceFunctionCall objects for the API Function
	 * GlGenTransformFeedbacks.
	 * </p>
	 * <p>
	 * After the execution of this function, new asset(s) are expected to be
	 * present in the AssetTable, one per Id provided in the "ids" argument.
	 * </p>
	 */
	private static final class GlGenTransformFeedbacks extends AssetProcessorBase {
		/**
		 * Each generated transform feedback asset is created with asAssetID(0L) as its second Id.
		 * An errored call creates nothing.
		 */
		@Override
		public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
			throws Exception {
			// Assertions run only with -ea; otherwise a mismatched call is processed unchecked.
			assert KapiSpec.GLES_2.functions.GLGENTRANSFORMFEEDBACKS.equals(functionCall.getFunctionSpec());

			/* Precondition: */
			if (functionCall.hasError()) {
				/* No asset is created in case of error */
				return;
			}

			GLES.GlGenTransformFeedbacksDecorator.getArgumentN(functionCall);

			final LongsArgAttachment /* GLuint* */ ids =
				GLES.GlGenTransformFeedbacksDecorator.getArgumentIds(functionCall);

			final List<Long> transformFeedbackAssetIds = asAssetIDs(ids);

			/* Create a new GL 'Transform Feedback Object' asset for each provided Id within the ids argument array. */
			forEachAssetItemID(
				transformFeedbackAssetIds,
				(transformFeedbackAsset_id_value) ->
					/* Create a new GL 'Transform Feedback Object' asset using the provided Id value: */
					createNewGlTransformFeedbackAsset(
						currentState,
						functionCall,
						transformFeedbackAsset_id_value,
						/* Default value of zero: */
						asAssetID(0L)
						)
				);
		}
	}

	/**
	 * <p>
	 * Processor for TraceFunctionCall objects for the API Function
	 * GlGenVertexArrays.
	 * </p>
	 * <p>
	 * After the execution of this function, new asset(s) are expected to be
	 * present in the AssetTable, one per Id provided in the "arrays" argument.
	 * </p>
	 */
	private static final class GlGenVertexArrays extends AssetProcessorBase {
		/**
		 * Each generated vertex array asset is created with asAssetID(0L) as its second Id. An
		 * errored call creates nothing.
		 */
		@Override
		public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
			throws Exception {
			assert KapiSpec.GLES_2.functions.GLGENVERTEXARRAYS.equals(functionCall.getFunctionSpec());

			/* Precondition: */
			if (functionCall.hasError()) {
				/* No asset is created in case of error */
				return;
			}

			// The n argument is read but not used to limit how many vertex arrays are created.
			GLES.GlGenVertexArraysDecorator.getArgumentN(functionCall);

			final LongsArgAttachment /* GLuint* */ arrays =
				GLES.GlGenVertexArraysDecorator.getArgumentArrays(functionCall);

			final List<Long> vertexArrayAssetIds = asAssetIDs(arrays);

			/* Create a new GL 'Vertex Array Object' asset for each provided Id within the arrays argument array. */
			forEachAssetItemID(
				vertexArrayAssetIds,
				(createdAsset_id_value) ->
					/* Create a new GL 'Vertex Array Object' asset using the provided Id value: */
					createNewGlVertexArrayObjectAsset(
						currentState,
						functionCall,
						createdAsset_id_value,
						/* Default value of zero: */
						asAssetID(0L)
						)
				);
		}
	}

	/**
	 * <p>
	 * Processor for TraceFunctionCall objects for the API Function
	 * GlGenerateMipmap.
	 * </p>
	 */
	private static final class GlGenerateMipmap extends AssetProcessorBase {
		/**
		 * The texture comes from what is bound to 'target' in the snapshot, not from an Id
		 * argument. The order matters: the target is resolved to a state value, then to an asset,
		 * and requireAsset creates the entry if it is missing. The modification field is set
		 * before the callbacks run, so they receive an asset that already names this call as its
		 * latest modification.
		 */
		@Override
		public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
			throws Exception {
			assert KapiSpec.GLES_2.functions.GLGENERATEMIPMAP.equals(functionCall.getFunctionSpec());

			/* PRECONDITION: */
			if (functionCall.hasError()) {
				return;
			}

			// The target is kept because it is passed both to the binding lookup and to the mipmap
			// callbacks.
			final AbstractConstantOrAliasSpecExtended /* GLENUM */ target =
				GLES.GlGenerateMipmapDecorator.getArgumentTarget(functionCall);

			/* Identify pre-existing GL 'Texture' asset Id using the requested 'target' value: */
			final StateItem targetTextureAssetId /* GLNAME */ =
				mapTargetToStateValue(
					currentState,
					functionCall,
					KapiSpec.GLES_2.targetBindingMaps.TEXTURE_TARGETS.specObject,
					target);

			/* Get a GL 'Texture' asset object which is bound to the 'target' value [as a target in the current context]: */
			final GlTextureAsset targetTexture =
				mapStateValueToAssetObject(
						KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS,
						currentState,
						functionCall,
						targetTextureAssetId);

			/* Map StateValue Id to an AssetItem Id with a dedicated conversion function. */
			final long targetTextureAssetItemId = asAssetID(targetTextureAssetId);

			/* Make sure an asset entry for the GL 'Texture' asset Id does exist.
			 * If the asset item entry does not exist - create it with a predefined value. */
			final GlTextureAsset targetTextureAsset =
				requireAsset(
					KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS,
					currentState,
					functionCall,
					targetTexture,
					targetTextureAssetItemId);

			/* Save the 'functionCall' object inside the latest modification field
			 * of the GL 'Texture' asset: */
			targetTextureAsset.setPreviousModificationFunction(functionCall);

			/* Process all provided action callbacks for the GL 'Texture' asset: */
			ProvidedAssetProcessors.processProvidedActionForGlTextureAssetOnGlGenerateMipmap(
				currentState, functionCall, targetTextureAsset, target
				);
		}
	}

	/**
	 * <p>
	 * Processor for TraceFunctionCall objects for the API Function GlGetQueryObjectuiv.
	 * </p>
	 */
	private static final class GlGetQueryObjectuiv extends AssetProcessorBase {

		/**
		 * Looks up the query by its Id argument, not by a binding, and creates the asset if it is
		 * missing. Only GL_QUERY_RESULT and GL_QUERY_RESULT_AVAILABLE change asset fields. Any
		 * other pname updates only the latest-modification field.
		 */
		@Override
		public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
			throws Exception {
			assert KapiSpec.GLES_2.functions.GLGETQUERYOBJECTUIV.equals(functionCall.getFunctionSpec());

			/* Precondition: */
			if (functionCall.hasError()) {
				return;
			}

			final Long id /* GLUINT id */ =
				GLES.GlGetQueryObjectuivDecorator.getArgumentId(functionCall);

			final AbstractConstantOrAliasSpecExtended
				pname /* GLENUM pname */ =
					GLES.GlGetQueryObjectuivDecorator.getArgumentPname(functionCall);

			// The params value is the one the call wrote out, so it reflects the result reported
			// at the time of the call.
			final LongPtrArgAttachment
				params /* GLUINT *params */ =
					GLES.GlGetQueryObjectuivDecorator.getArgumentParams(functionCall);

			/* Map the 'id' argument to an AssetItem Id of the GL 'Query' asset: */

			final long queryAssetItemId = asAssetID(id);

			/* Make sure an asset entry for the GL 'Query' asset Id does exist.
			 * If the asset item entry does not exist - create it with a predefined value. */
			final GlQueryObjectAsset result =
				requireAsset(
					KapiSpec.GLES_2.assetTables.QUERY_TRAITS,
					currentState,
					functionCall,
					getGlQueryObjectAsset(
						currentState,
						functionCall,
						queryAssetItemId),
					queryAssetItemId);

			/* Save the 'functionCall' object inside the latest modification field
			 * of the GL 'Query' asset: */
			result.setPreviousModificationFunction(functionCall);

			/* Check if the value, stored to the integer array, is relevant to the QUERY_RESULT field,
			 * and install the value into the respective field of the Query Object: */
			if (pname.equals(KapiSpec.GLES_2.constants.GL_QUERY_RESULT)) {
				// The written value is stored unchanged; no range check or narrowing is applied
				// here.
				result.setQueryResult(params.getValue());
			}

			/* Check if the value, stored to the integer array, is relevant to the RESULT_AVAILABLE field,
			 * and install the value into the respective field of the Query Object: */
			if (pname.equals(KapiSpec.GLES_2.constants.GL_QUERY_RESULT_AVAILABLE)) {
				/* Any nonzero *params marks the result as available, zero marks it as not available: */
				result.setResultAvailable(params.getValue() != 0L);
			}
		}
	}

	/**
	 * <p>
	 * Processor for TraceFunctionCall objects for the API Function
	 * GlInvalidateFramebuffer.
	 * </p>
	 */
	private static final class GlInvalidateFramebuffer extends AssetProcessorBase {
		/**
		 * The framebuffer is the one bound to 'target'. Only the latest-modification field of that
		 * asset changes; the list of invalidated attachments is not recorded on the asset.
		 */
		@Override
		public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception {
			assert KapiSpec.GLES_2.functions.GLINVALIDATEFRAMEBUFFER.equals(functionCall.getFunctionSpec());

			/* Precondition: */
			if (functionCall.hasError()) {
				return;
			}

			final AbstractConstantOrAliasSpecExtended /* GLenum */ target =
				GLES.GlInvalidateFramebufferDecorator.getArgumentTarget(functionCall);

			// numAttachments and attachments are read, but their values are not applied to the
			// asset.
			GLES.GlInvalidateFramebufferDecorator.getArgumentNumAttachments(functionCall);

			GLES.GlInvalidateFramebufferDecorator.getArgumentAttachments(functionCall);

			/* Identify pre-existing GL 'Framebuffer' asset Id using the requested 'target' value: */
			final StateItem targetStateObjectId /* GLFBOID */ =
				mapTargetToStateValue(
					currentState,
					functionCall,
					KapiSpec.GLES_2.targetBindingMaps.FRAMEBUFFER_TARGETS.specObject,
					target);

			/* Get a GL 'Framebuffer' asset object which is bound to the 'target' value [as a target in the current context]: */
			final GlFramebufferAsset targetFramebufferObjectAsset =
				mapStateValueToAssetObject(
					KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS,
					currentState,
					functionCall,
					targetStateObjectId);

			/* Map StateValue Id to an AssetItem Id with a dedicated conversion function. */
			final long targetFramebufferObjectAssetId = asAssetID(targetStateObjectId);

			/* Make sure an asset entry for the GL 'Framebuffer' asset Id does exist.
			 * If the asset item entry does not exist - create it with a predefined value. */
			final GlFramebufferAsset result =
				requireAsset(
					KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS,
					currentState,
					functionCall,
					targetFramebufferObjectAsset,
					targetFramebufferObjectAssetId);

			/* Save the 'functionCall' object inside the latest modification field
			 * of the GL 'Framebuffer' asset: */
			result.setPreviousModificationFunction(functionCall);
		}
	}

	/**
	 * <p>
	 * Processor for TraceFunctionCall objects for the API Function
	 * GlInvalidateSubFramebuffer.
	 * </p>
	 */
	private static final class GlInvalidateSubFramebuffer extends AssetProcessorBase {
		/**
		 * Same handling as glInvalidateFramebuffer. The region and attachment arguments are read,
		 * but only the latest-modification field of the bound framebuffer asset changes.
		 */
		@Override
		public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception {
			assert KapiSpec.GLES_2.functions.GLINVALIDATESUBFRAMEBUFFER.equals(functionCall.getFunctionSpec());

			/* Precondition: */
			if (functionCall.hasError()) {
				return;
			}

			final AbstractConstantOrAliasSpecExtended /* GLenum */ target =
				GLES.GlInvalidateSubFramebufferDecorator.getArgumentTarget(functionCall);

			GLES.GlInvalidateSubFramebufferDecorator.getArgumentNumAttachments(functionCall);

			GLES.GlInvalidateSubFramebufferDecorator.getArgumentAttachments(functionCall);

			// x, y, width and height are read here, but no field of the asset receives them.
			GLES.GlInvalidateSubFramebufferDecorator.getArgumentX(functionCall);

			GLES.GlInvalidateSubFramebufferDecorator.getArgumentY(functionCall);

			GLES.GlInvalidateSubFramebufferDecorator.getArgumentWidth(functionCall);

			GLES.GlInvalidateSubFramebufferDecorator.getArgumentHeight(functionCall);

			/* Identify pre-existing GL 'Framebuffer' asset Id using the requested 'target' value: */
			final StateItem targetStateObjectId /* GLFBOID */ =
				mapTargetToStateValue(
					currentState,
					functionCall,
					KapiSpec.GLES_2.targetBindingMaps.FRAMEBUFFER_TARGETS.specObject,
					target);

			/* Get a GL 'Framebuffer' asset object which is bound to the 'target' value [as a target in the current context]: */
			final GlFramebufferAsset targetFramebufferObjectAsset =
				mapStateValueToAssetObject(
					KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS,
					currentState,
					functionCall,
					targetStateObjectId);

			/* Map StateValue Id to an AssetItem Id value, providing a dedicated conversion. */
			final long targetFramebufferObjectAssetId = asAssetID(targetStateObjectId);

			/* Make sure an asset entry for the GL 'Framebuffer' asset Id does exist.
			 * If the asset item entry does not exist - create it with a predefined value. */
			final GlFramebufferAsset result =
				requireAsset(
					KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS,
					currentState,
					functionCall,
					targetFramebufferObjectAsset,
					targetFramebufferObjectAssetId);

			/* Save the 'functionCall' object inside the latest modification field
			 * of the GL 'Framebuffer' asset: */
			result.setPreviousModificationFunction(functionCall);
		}
	}

	/**
	 * <p>
	 * Processor for TraceFunctionCall objects for the API Function GlLinkProgram.
	 * </p>
	 */
	private static final class GlLinkProgram extends AssetProcessorBase {
		/**
		 * The program is addressed by its Id argument, not through the current program binding, so
		 * linking a program that is not in use still updates its asset. requireAsset creates a
		 * missing entry before the modification field is set and the link callbacks run.
		 */
		@Override
		public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
			throws Exception {
			assert KapiSpec.GLES_2.functions.GLLINKPROGRAM.equals(functionCall.getFunctionSpec());

			/* Precondition: */
			if (functionCall.hasError()) {
				// An errored link returns before the callbacks, so a failed link never reaches
				// them.
				return;
			}

			/* GLUINT program */
			final Long program /*: GLUINT */=
				GLES.GlLinkProgramDecorator.getArgumentProgram(functionCall);

			/* Map StateValue Id to an AssetItem Id with a dedicated conversion function. */
			final long programAssetItemId = asAssetID(program);

			/* Make sure an asset entry for the GL 'Program' asset Id does exist.
			 * If the asset item entry does not exist - create it with a predefined value. */
			final GlProgramAsset programAsset =
				requireAsset(
					KapiSpec.GLES_2.assetTables.PROGRAM_TRAITS,
					currentState,
					functionCall,
					getGlProgramAsset(
						currentState,
						functionCall,
						programAssetItemId),
					programAssetItemId);

			/* Save the 'functionCall' object inside the latest modification field
			 * of the GL 'Program' asset: */
			programAsset.setPreviousModificationFunction(functionCall);

			/* Process all provided action callbacks for the GL 'Program' asset: */
			ProvidedAssetProcessors.processProvidedActionForGlProgramAssetOnGlLinkProgram(
				currentState, functionCall, programAsset, program
				);
		}
	}

	/**
	 * <p>
	 * Processor for TraceFunctionCall objects for the API Function
	 * GlPauseTransformFeedback.
	 * </p>
	 */
	private static final class GlPauseTransformFeedback extends AssetProcessorBase {
		/**
		 * Runs only for calls without an error. The call names no object, so the paused flag lands
		 * on whichever transform feedback object GL_TRANSFORM_FEEDBACK_BINDING holds in the
		 * snapshot. The argument passed to setPaused compares GL_TRUE with itself, so every
		 * error-free call sets the asset to paused, whatever its earlier state.
		 */
		@Override
		public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
			throws Exception {
			assert KapiSpec.GLES_2.functions.GLPAUSETRANSFORMFEEDBACK.equals(functionCall.getFunctionSpec());

			/* Precondition: */
			if (functionCall.hasError()) {
				/* The function is not executed. */
				return;
			}

			/* A call dedicated to a certain Transform Feedback object,
			 * which is currently attached (bound) to the context:
			  */
			final StateItem /* GLuint */ transformFeedbackObjId_value =
				getStateItemValue(
					currentState,
					functionCall,
					KapiSpec.GLES_2.states.GL_TRANSFORM_FEEDBACK_BINDING);

			/* Select the currently bound 'Transform Feedback Object' asset:
			 * Function call corresponds to the 'featured snapshot' representation. */
			final GlTransformFeedbackAsset transformFeedbackObjectAsset =
				mapStateValueToAssetObject(
					KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_OBJECT_TRAITS,
					currentState,
					functionCall,
					transformFeedbackObjId_value);

			/* Map StateValue Id to an AssetItem Id with a dedicated conversion function. */
			final long transformFeedbackObjectAssetItemId = asAssetID(transformFeedbackObjId_value);

			/* Make sure an asset entry for this 'Transform Feedback' asset Id does exist.
			 * If the asset item entry does not exist - create it with a predefined value. */
			final GlTransformFeedbackAsset newTransformFeedbackObjectAsset =
				requireAsset(
					KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_OBJECT_TRAITS,
					currentState,
					functionCall,
					transformFeedbackObjectAsset,
					transformFeedbackObjectAssetItemId);

			/* Save the 'functionCall' object as the latest modification field
			 * of the 'Transform Feedback Object' asset: */
			newTransformFeedbackObjectAsset.setPreviousModificationFunction(functionCall);

			/* Mark the 'Transform Feedback Object' asset as paused: */
			newTransformFeedbackObjectAsset.setPaused(KapiSpec.GLES_2.constants.GL_TRUE.equals(KapiSpec.GLES_2.constants.GL_TRUE));
		}
	}

	/**
	 * <p>
	 * Processor for TraceFunctionCall objects for the API Function GlProgramParameteri.
	 * </p>
	 */
	private static final class GlProgramParameteri extends AssetProcessorBase {
		/**
		 * pname and value are not interpreted here; they are only forwarded to the provided
		 * callbacks, together with the program asset found by its Id.
		 */
		@Override
		public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
			throws Exception {
			assert KapiSpec.GLES_2.functions.GLPROGRAMPARAMETERI.equals(functionCall.getFunctionSpec());

			/* Precondition: */
			if (functionCall.hasError()) {
				return;
			}

			/* GLUINT program */
			final Long program /*: GLUINT */=
				GLES.GlProgramParameteriDecorator.getArgumentProgram(functionCall);

			/* GLENUM pname */
			final AbstractConstantOrAliasSpecExtended pname /*: GLENUM */=
				GLES.GlProgramParameteriDecorator.getArgumentPname(functionCall);

			/* GLINT value */
			final Integer value /*: GLINT */=
				GLES.GlProgramParameteriDecorator.getArgumentValue(functionCall);

			/* Map StateValue Id to an AssetItem Id with a dedicated conversion function. */
			final long programAssetItemId = asAssetID(program);

			/* Make sure an asset entry for the GL 'Program' asset Id does exist.
			 * If the asset item entry does not exist - create it with a predefined value. */
			final GlProgramAsset programAsset =
				requireAsset(
					KapiSpec.GLES_2.assetTables.PROGRAM_TRAITS,
					currentState,
					functionCall,
					getGlProgramAsset(
						currentState,
						functionCall,
						programAssetItemId),
					programAssetItemId);

			/* Save the 'functionCall' object inside the latest modification field
			 * of the GL 'Program' asset: */
			programAsset.setPreviousModificationFunction(functionCall);

			/* Process all provided action callbacks for the GL 'Program' asset: */
			ProvidedAssetProcessors.processProvidedActionForGlProgramAssetOnGlProgramParameteri(
				currentState, functionCall, programAsset, program, pname, value
				);
		}
	}

	/**
	 * <p>
	 * Processor for TraceFunctionCall objects for the API Function GlRenderbufferStorage.
	 * </p>
	 */
	private static final class GlRenderbufferStorage extends AssetProcessorBase {
		/**
		 * The asset is updated only when target equals GL_RENDERBUFFER. For any other target the
		 * call is ignored, and even the modification field is left alone. All arguments are read
		 * before the target check.
		 */
		@Override
		public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
			throws Exception {
			assert KapiSpec.GLES_2.functions.GLRENDERBUFFERSTORAGE.equals(functionCall.getFunctionSpec());

			/* Precondition: */
			if (functionCall.hasError()) {
				return;
			}

			/* GLenum target */
			final AbstractConstantOrAliasSpecExtended target /*: GLenum */=
				GLES.GlRenderbufferStorageDecorator.getArgumentTarget(functionCall);

			/* GLenum internalFormat */
			final AbstractConstantOrAliasSpecExtended internalFormat /*: GLenum */=
				GLES.GlRenderbufferStorageDecorator.getArgumentInternalformat(functionCall);

			/* GLsizei width */
			final Integer width /*: GLsizei */=
				GLES.GlRenderbufferStorageDecorator.getArgumentWidth(functionCall);

			/* GLsizei height */
			final Integer height /*: GLsizei */=
				GLES.GlRenderbufferStorageDecorator.getArgumentHeight(functionCall);

			/* Only the GL_RENDERBUFFER target is handled; it refers to
			 * the current RENDERBUFFER_BINDING state.
			 */
			if (target.equals(KapiSpec.GLES_2.constants.GL_RENDERBUFFER))
			{
				/* Direct the analysis to the currently bound GL 'Renderbuffer' asset Id,
				 * corresponding to the 'featured snapshot' representation. */
				final StateItem renderbufferObjId_value =
					getStateItemValue(
						currentState,
						functionCall,
						KapiSpec.GLES_2.states.GL_RENDERBUFFER_BINDING);

				/* Identify a particular 'Renderbuffer Object' asset */
				final GlRenderbufferAsset renderbufferObjectAsset =
					mapStateValueToAssetObject(
						KapiSpec.GLES_2.assetTables.RENDERBUFFER_TRAITS,
						currentState,
						functionCall,
						renderbufferObjId_value);

				/* Map StateValue Id to an AssetItem Id with a dedicated conversion function. */
				final long renderbufferObjectAssetItemId = asAssetID(renderbufferObjId_value);

				/* Make sure an asset entry for this 'Renderbuffer' asset Id does exist.
				 * If the asset item entry does not exist - create it with a predefined value. */
				final GlRenderbufferAsset newRenderbufferObjectAsset =
					requireAsset(
						KapiSpec.GLES_2.assetTables.RENDERBUFFER_TRAITS,
						currentState,
						functionCall,
						renderbufferObjectAsset,
						renderbufferObjectAssetItemId);

				/* Save the 'functionCall' object as the latest modification field
				 * of the 'Renderbuffer Object' asset: */
				newRenderbufferObjectAsset.setPreviousModificationFunction(functionCall);

				/* Save internal format value provided into the 'format' field of asset item,
				 * corresponding to the 'internalFormat' argument value: */
				newRenderbufferObjectAsset.setInternalFormat(internalFormat);

				/* Assign the 'dimensions' of the image array as width and height values
				 * of the 'Renderbuffer object' asset: */
				final int widthValue = width;
				// Unboxing width on the line above throws a NullPointerException if the decorator
				// returned null.
				newRenderbufferObjectAsset.setWidth(widthValue);
				final int heightValue = height;
				// Unboxing height throws a NullPointerException if the decorator returned null.
				// Both dimensions are stored as given, with no bounds check.
				newRenderbufferObjectAsset.setHeight(heightValue);

				/* A non-multisample storage stores a value of zero of samples: */
				newRenderbufferObjectAsset.setSamples(0L);
			}
		}
	}

	/**
	 * <p>
	 * Processor for TraceFunctionCall objects for the API Function GlRenderbufferStorageMultisample.
	 * </p>
	 */
	private static final class GlRenderbufferStorageMultisample extends AssetProcessorBase {
		/**
		 * Same flow as glRenderbufferStorage, but the requested sample count is stored instead of
		 * zero. A non-GL_RENDERBUFFER target leaves the asset untouched.
		 */
		@Override
		public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
			throws Exception {
			// Assertions run only with -ea; without it, a call for another function is handled as
			// multisample storage.
			assert KapiSpec.GLES_2.functions.GLRENDERBUFFERSTORAGEMULTISAMPLE.equals(functionCall.getFunctionSpec());

			/* Precondition: */
			if (functionCall.hasError()) {
				return;
			}

			/* GLenum target */
			final AbstractConstantOrAliasSpecExtended target /*: GLenum */=
				GLES.GlRenderbufferStorageMultisampleDecorator.getArgumentTarget(functionCall);

			/* GLsizei samples */
			final Integer samples /*: GLsizei */=
				GLES.GlRenderbufferStorageMultisampleDecorator.getArgumentSamples(functionCall);

			/* GLenum internalFormat */
			final AbstractConstantOrAliasSpecExtended internalFormat /*: GLenum */=
				GLES.GlRenderbufferStorageMultisampleDecorator.getArgumentInternalformat(functionCall);

			/* GLsizei width */
			final Integer width /*: GLsizei */=
				GLES.GlRenderbufferStorageMultisampleDecorator.getArgumentWidth(functionCall);

			/* GLsizei height */
			final Integer height /*: GLsizei */=
				GLES.GlRenderbufferStorageMultisampleDecorator.getArgumentHeight(functionCall);

			/* Only the GL_RENDERBUFFER target is handled; it refers to
			 * the current RENDERBUFFER_BINDING state.
			 */
			if (target.equals(KapiSpec.GLES_2.constants.GL_RENDERBUFFER))
			{
				/* Identify the current 'Asset Item' Id,
				 * corresponding to the 'featured snapshot' representation. */
				final StateItem renderbufferObjId_value =
					getStateItemValue(
						currentState,
						functionCall,
						KapiSpec.GLES_2.states.GL_RENDERBUFFER_BINDING);

				/* Identify a particular 'Renderbuffer Object' asset */
				final GlRenderbufferAsset renderbufferObjectAsset =
					mapStateValueToAssetObject(
						KapiSpec.GLES_2.assetTables.RENDERBUFFER_TRAITS,
						currentState,
						functionCall,
						renderbufferObjId_value);

				/* Map StateValue Id to an AssetItem Id with a dedicated conversion function. */
				final long renderbufferObjectAssetItemId = asAssetID(renderbufferObjId_value);

				/* Make sure an asset entry for this 'Renderbuffer' asset Id does exist.
				 * If the asset item entry does not exist - create it with a predefined value. */
				final GlRenderbufferAsset newRenderbufferObjectAsset =
					requireAsset(
						KapiSpec.GLES_2.assetTables.RENDERBUFFER_TRAITS,
						currentState,
						functionCall,
						renderbufferObjectAsset,
						renderbufferObjectAssetItemId);

				/* Save the 'functionCall' object as the latest modification field
				 * of the 'Renderbuffer Object' asset: */
				newRenderbufferObjectAsset.setPreviousModificationFunction(functionCall);

				/* Save internal format value provided into the 'format' field of asset item,
				 * corresponding to the 'internalFormat' argument value: */
				newRenderbufferObjectAsset.setInternalFormat(internalFormat);

				/* Assign the 'dimensions' of the image array as width and height values
				 * of the 'Renderbuffer object' asset: */
				final int widthValue = width;
				// Unboxing width on the line above throws a NullPointerException if the decorator
				// returned null.
				newRenderbufferObjectAsset.setWidth(widthValue);
				final int heightValue = height;
				// Unboxing height throws a NullPointerException if null. samples is later widened
				// to long with longValue(), which also throws if samples is null.
				newRenderbufferObjectAsset.setHeight(heightValue);

				/* Store the requested number of samples: */
				newRenderbufferObjectAsset.setSamples(samples.longValue());
			}
		}
	}
}
