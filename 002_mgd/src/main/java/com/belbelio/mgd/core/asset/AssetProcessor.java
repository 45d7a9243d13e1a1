/*
 * Updates the asset model of a captured graphics and compute trace as each recorded call is
 * processed against a TraceStateSnapshot, and attaches display and statistics data to calls worth
 * showing. getMethodForFunctionCall resolves a public static handler from the call's function
 * name. Each handler reads typed arguments through the generated decorators, looks up shaders,
 * textures, buffers, framebuffers, vertex attributes, OpenCL kernels and programs or Vulkan
 * command buffers in the snapshot's asset tables, and updates them. The snapshot is the only
 * shared state. Many handlers read its current binding state items, so their result depends on the
 * bindings the snapshot holds at that moment.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.OneShotPropertyFailureException;
import com.belbelio.mgd.core.asset.processors.AbortActionException;
import com.belbelio.mgd.core.asset.processors.AssetProcessorBase;
import com.belbelio.mgd.core.asset.programvariable.ShaderAttribute;
import com.belbelio.mgd.core.asset.programvariable.ShaderUniform;
import com.belbelio.mgd.core.asset.texture.CompressedTextureValidator;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.CL;
import com.belbelio.mgd.core.kapi.spec.EGL;
import com.belbelio.mgd.core.kapi.spec.GLES;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.replay.FrameOverrides;
import com.belbelio.mgd.core.replay.texture.TextureOverride;
import com.belbelio.mgd.core.state.GLESApiVersion;
import com.belbelio.mgd.core.state.StateItem;
import com.belbelio.mgd.core.state.StateValue;
import com.belbelio.mgd.core.target.data.ApiUsageException;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.BufferArgAttachment;
import com.belbelio.mgd.core.target.data.ClEnqueueCall;
import com.belbelio.mgd.core.target.data.ClKernelAttachment;
import com.belbelio.mgd.core.target.data.DrawFunctionCall;
import com.belbelio.mgd.core.target.data.FloatsArgAttachment;
import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.InterestingFunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.data.ProgramGeometryShaderProperties;
import com.belbelio.mgd.core.target.data.ProgramResourceDescriptor;
import com.belbelio.mgd.core.target.data.StringsArgAttachment;
import com.belbelio.mgd.core.target.data.TextureArgAttachment;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.CommonStatistics;
import com.belbelio.mgd.core.util.Dimension;
import com.belbelio.mgd.core.util.FunctionCallProcessor;
import com.belbelio.mgd.core.util.IStatisticType;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.Statistic;
import com.belbelio.mgd.core.util.StringUtils;
import com.belbelio.mgd.core.util.TextureAssetUtils;
import com.belbelio.mgd.core.util.TimestampUtils;
import com.belbelio.mgd.core.util.TraceAnalysisLogger;
import com.belbelio.mgd.core.util.UnsupportedTypeException;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.StateSpec;
import com.belbelio.mgd.kapi.gen.TargetBindingSpec;

import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Carries no fields apart from INSTANCE. Every handler is static and receives the snapshot and the
 * call as arguments, so all state lives in the snapshot and its assets.
 */
public class AssetProcessor extends FunctionCallProcessor {

	/**
	 * Shared processor object. The class keeps no per-trace fields, so one instance can serve any
	 * number of snapshots.
	 */
	public static final AssetProcessor INSTANCE = new AssetProcessor();

	/**
	 * Resolves a handler by trying four exact second-parameter types in turn: FunctionCall,
	 * InterestingFunctionCall, DrawFunctionCall, then ClEnqueueCall. Class.getMethod matches
	 * parameter types exactly and sees only public methods, so private helpers such as
	 * setVertexAttribf are never returned. For "glClear" the first two lookups fail and the third
	 * returns glClear(TraceStateSnapshot, DrawFunctionCall).
	 */
	@Override
	public Method getMethodForFunctionCall(final String functionName) throws SecurityException, NoSuchMethodException {
		// A miss on one signature is expected here, so the exception is swallowed and the next
		// parameter type is tried.
		try {
			return AssetProcessor.class.getMethod(functionName, TraceStateSnapshot.class, FunctionCall.class);
		} catch (NoSuchMethodException e) {
			// ignore, continue
		}

		try {
			return AssetProcessor.class.getMethod(functionName, TraceStateSnapshot.class, InterestingFunctionCall.class);
		} catch (NoSuchMethodException e) {
			// ignore, continue
		}

		try {
			return AssetProcessor.class.getMethod(functionName, TraceStateSnapshot.class, DrawFunctionCall.class);
		} catch (NoSuchMethodException e) {
			// ignore, continue
		}

		// The last attempt is not guarded. A function name with no handler of any of the four
		// shapes ends with NoSuchMethodException thrown to the caller.
		return AssetProcessor.class.getMethod(functionName, TraceStateSnapshot.class, ClEnqueueCall.class);
	}

	/**
	 * Records the list of draw buffers on the framebuffer currently bound for drawing. The
	 * argument values are turned into constant specs, padded, and stored through
	 * GlFramebufferAsset.setDrawBuffers. If the bound id has no framebuffer asset, the list is
	 * built and then dropped.
	 */
	public static void glDrawBuffers(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) {
		final List<AbstractConstantOrAliasSpecExtended> drawBuffers = new ArrayList<>();
		final LongsArgAttachment bufferValues = GLES.GlDrawBuffersDecorator.getArgumentBufs(functionCall);
		final Long[] bufferLongs = bufferValues.getLongs();

		// Builds exactly 15 entries. Argument values fill the leading slots, GL_NONE fills the
		// rest, and any argument past the fifteenth is dropped. With bufs = [GL_COLOR_ATTACHMENT0,
		// GL_COLOR_ATTACHMENT1] the list is those two constants followed by 13 GL_NONE entries.
		for(int drawBuffersIndex = 0; drawBuffersIndex < 15; drawBuffersIndex++) {
			if(drawBuffersIndex < bufferLongs.length) {
				// Each raw value is mapped back to the GLES constant that has that numeric value.
				drawBuffers.add(KapiSpec.GLES_2.getConstantSpecByValue(NullUtils.neverNull(bufferLongs[drawBuffersIndex])));
			} else {
				drawBuffers.add(KapiSpec.GLES_2.constants.GL_NONE);
			}
		}

		final StateItem stateItem = currentState.getStateItemBySpec(KapiSpec.GLES_2.states.GL_DRAW_FRAMEBUFFER_BINDING);
		// The framebuffer id is the first element of the state item's value array.
		final Long framebufferId = stateItem.getValue()[0].getValueAsLong();
		final IAssetItem assetItem = currentState.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS.SPEC).get(framebufferId);
		// instanceof is false for a null lookup result, so an id with no asset, or with an asset
		// of another kind, is skipped without logging.
		if(assetItem instanceof GlFramebufferAsset) {
			final GlFramebufferAsset framebuffer = (GlFramebufferAsset) assetItem;
			framebuffer.setDrawBuffers(drawBuffers);
		}
	}

	/**
	 * Stores the source strings of a glShaderSource call on the shader asset named by its shader
	 * argument. The call is passed along so the asset can tie the source to it. An id with no
	 * entry in the shader table gives an error log and no change.
	 */
	public static void glShaderSource(final @NonNull TraceStateSnapshot state, final @NonNull FunctionCall functionCall) {
		final Long shaderId = GLES.GlShaderSourceDecorator.getArgumentShader(functionCall);
		final StringsArgAttachment sourceProvider = GLES.GlShaderSourceDecorator.getArgumentString(functionCall);

		final AssetTable shaderTable = state.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.SHADER_TRAITS.SPEC);
		final GlShaderAsset si = (GlShaderAsset) shaderTable.get(shaderId);

		if(si != null) {
			si.setSource(functionCall, sourceProvider);
		} else {
			TraceAnalysisLogger.error(state, functionCall,
				"Failed to set shader source; the shader id doesn't represent a shader object.");
		}
	}

	/**
	 * Applies one binary and one binary format to every shader listed in the call; each shader
	 * receives the same format and data arguments.
	 */
	public static void glShaderBinary(final @NonNull TraceStateSnapshot state, final @NonNull FunctionCall functionCall) {
		final LongsArgAttachment shaderIds = GLES.GlShaderBinaryDecorator.getArgumentShaders(functionCall);

		final AssetTable shaderTable = state.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.SHADER_TRAITS.SPEC);

		for(final Long shaderId : shaderIds.getLongs()) {
			final GlShaderAsset shaderAsset = (GlShaderAsset) shaderTable.get(shaderId);

			// The first unknown id stops the whole call. Shaders earlier in the list keep the
			// binary already set and later ones are not touched: for ids [3, 9, 4] with 9 unknown,
			// only shader 3 is updated.
			if(shaderAsset == null) {
				TraceAnalysisLogger.error(state, functionCall, "The target for glShaderBinary upload is invalid.");
				return;
			}

			shaderAsset.setBinary(
				functionCall,
				GLES.GlShaderBinaryDecorator.getArgumentBinaryformat(functionCall),
				GLES.GlShaderBinaryDecorator.getArgumentBinary(functionCall)
			);
		}
	}


	/**
	 * Sets the current generic value of one vertex attribute from a single float; setVertexAttribf
	 * pads it so x becomes (x, 0, 0, 1). The current program's attribute at that location is then
	 * marked as last modified by this call, and this marking happens even when the index was
	 * rejected as out of range.
	 */
	public static void glVertexAttrib1f(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) {
		final Long index = GLES.GlVertexAttrib1fDecorator.getArgumentIndex(functionCall);
		final Float v0 = GLES.GlVertexAttrib1fDecorator.getArgumentX(functionCall);
		setVertexAttribf(currentState, functionCall, index, new Float[]{ v0 });

		shaderAttributeSetLastModified(currentState, functionCall, index);
	}


	/**
	 * Vector form of glVertexAttrib1f. The float array from the attachment goes through the same
	 * padding and marking.
	 */
	public static void glVertexAttrib1fv(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) {
		final Long index = GLES.GlVertexAttrib1fvDecorator.getArgumentIndex(functionCall);
		final FloatsArgAttachment value = GLES.GlVertexAttrib1fvDecorator.getArgumentV(functionCall);
		final Float[] floats = value.getFloats();
		// The length check runs only with assertions enabled. Without them setVertexAttribf still
		// copies at most four entries, so a longer array cannot overrun the stored value.
		assert(floats.length == 1);

		setVertexAttribf(currentState, functionCall, index, floats);

		shaderAttributeSetLastModified(currentState, functionCall, index);
	}


	/**
	 * Two-component form; (x, y) is stored as (x, y, 0, 1).
	 */
	public static void glVertexAttrib2f(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) {
		final Long index = GLES.GlVertexAttrib2fDecorator.getArgumentIndex(functionCall);
		final Float v0 = GLES.GlVertexAttrib2fDecorator.getArgumentX(functionCall);
		final Float v1 = GLES.GlVertexAttrib2fDecorator.getArgumentY(functionCall);
		setVertexAttribf(currentState, functionCall, index, new Float[]{ v0, v1 });
		shaderAttributeSetLastModified(currentState, functionCall, index);
	}


	/**
	 * Vector form of glVertexAttrib2f. The array reaches setVertexAttribf unchanged, and missing
	 * components take their defaults there.
	 */
	public static void glVertexAttrib2fv(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) {
		final Long index = GLES.GlVertexAttrib2fvDecorator.getArgumentIndex(functionCall);
		final FloatsArgAttachment value = GLES.GlVertexAttrib2fvDecorator.getArgumentV(functionCall);
		final Float[] floats = value.getFloats();
		assert(floats.length == 2);

		setVertexAttribf(currentState, functionCall, index, floats);

		shaderAttributeSetLastModified(currentState, functionCall, index);
	}


	/**
	 * Three-component form; (x, y, z) is stored as (x, y, z, 1).
	 */
	public static void glVertexAttrib3f(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) {
		final Long index = GLES.GlVertexAttrib3fDecorator.getArgumentIndex(functionCall);
		final Float v0 = GLES.GlVertexAttrib3fDecorator.getArgumentX(functionCall);
		final Float v1 = GLES.GlVertexAttrib3fDecorator.getArgumentY(functionCall);
		final Float v2 = GLES.GlVertexAttrib3fDecorator.getArgumentZ(functionCall);
		setVertexAttribf(currentState, functionCall, index, new Float[]{ v0, v1, v2 });

		shaderAttributeSetLastModified(currentState, functionCall, index);
	}


	/**
	 * Vector form of glVertexAttrib3f with the same padding rule: the third component fills z and
	 * w stays 1.
	 */
	public static void glVertexAttrib3fv(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) {
		final Long index = GLES.GlVertexAttrib3fvDecorator.getArgumentIndex(functionCall);
		final FloatsArgAttachment value = GLES.GlVertexAttrib3fvDecorator.getArgumentV(functionCall);
		final Float[] floats = value.getFloats();
		assert(floats.length == 3);

		setVertexAttribf(currentState, functionCall, index, floats);

		shaderAttributeSetLastModified(currentState, functionCall, index);
	}


	/**
	 * Four-component form. All defaults are replaced, so (x, y, z, w) is stored as given.
	 */
	public static void glVertexAttrib4f(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) {
		final Long index = GLES.GlVertexAttrib4fDecorator.getArgumentIndex(functionCall);
		final Float v0 = GLES.GlVertexAttrib4fDecorator.getArgumentX(functionCall);
		final Float v1 = GLES.GlVertexAttrib4fDecorator.getArgumentY(functionCall);
		final Float v2 = GLES.GlVertexAttrib4fDecorator.getArgumentZ(functionCall);
		final Float v3 = GLES.GlVertexAttrib4fDecorator.getArgumentW(functionCall);

		setVertexAttribf(currentState, functionCall, index, new Float[]{ v0, v1, v2, v3 });

		shaderAttributeSetLastModified(currentState, functionCall, index);
	}


	/**
	 * Vector form of glVertexAttrib4f; with the asserted length of four, every default is
	 * overwritten.
	 */
	public static void glVertexAttrib4fv(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) {
		final Long index = GLES.GlVertexAttrib4fvDecorator.getArgumentIndex(functionCall);
		final FloatsArgAttachment value = GLES.GlVertexAttrib4fvDecorator.getArgumentV(functionCall);
		final Float[] floats = value.getFloats();
		assert(floats.length == 4);

		setVertexAttribf(currentState, functionCall, index, floats);

		shaderAttributeSetLastModified(currentState, functionCall, index);
	}


	/**
	 * Shared store step for the float glVertexAttrib calls. It validates the index, expands the
	 * supplied components to four, and records the result as the attribute's non-array value,
	 * tagged with the call. A rejected index logs an error and stores nothing.
	 */
	private static void setVertexAttribf(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall, final Long index, final Float[] v) {
		assert(v.length <= 4);

		if(!isVertexAttribIdInRange(currentState, index)) {
			TraceAnalysisLogger.error(currentState, functionCall, "Vertex attribute ID >= GL_MAX_VERTEX_ATTRIBS.");
			return;
		}

		// Defaults follow the GLES rule for missing components: y and z become 0 and w becomes 1.
		final Float[] value = new Float[]{ 0.0f, 0.0f, 0.0f, 1.0f };
		// Copies only as many entries as both arrays hold, so v = {2.5f, 7f} gives {2.5, 7, 0, 1}.
		for(int i = 0; i < Math.min(v.length, value.length); i++) {
			value[i] = v[i];
		}

		// The value goes to the attribute's non-array data source. drawCallProcessor resets this
		// same source to DEFAULT_VERTEX for attributes whose array is enabled.
		final GlVertexAttributeAsset attrib = GlVertexAttributeAsset.getVertexAttributeAssetById(currentState, functionCall, index);
		attrib.getNonArrayDataSource().setValue(value, functionCall);
	}

	/**
	 * Makes the vertex array object named by the call available, going through the getOrCreate
	 * lookup so an id with no asset yet still yields one.
	 */
	public static void glBindVertexArray(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) {
		assert(functionCall != null);
		final GlVertexArrayObjectAsset vao = GlVertexArrayObjectAsset.getOrCreateVertexArrayObjectAt(currentState, functionCall, GLES.GlBindVertexArrayDecorator.getArgumentArray(functionCall));
		// The element array buffer binding is kept on the VAO (glBindBuffer writes it there).
		// After the switch, replaceElementArrayBufferBinding is run against the snapshot for the
		// VAO that is now current.
		vao.replaceElementArrayBufferBinding(currentState);
	}


	/**
	 * Gathers the six glVertexAttribPointer arguments and hands them to
	 * sharedGlVertexAttribXPointer with integer set to false. The attribute is recorded as a
	 * non-integer array whose normalized flag comes from the call.
	 */
	public static void glVertexAttribPointer(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) {
		final Long index = GLES.GlVertexAttribPointerDecorator.getArgumentIndex(functionCall);
		final int size = GLES.GlVertexAttribPointerDecorator.getArgumentSize(functionCall);
		final AbstractConstantOrAliasSpecExtended type = GLES.GlVertexAttribPointerDecorator.getArgumentType(functionCall);
		final AbstractConstantOrAliasSpecExtended normalized = GLES.GlVertexAttribPointerDecorator.getArgumentNormalized(functionCall);
		final int stride = GLES.GlVertexAttribPointerDecorator.getArgumentStride(functionCall);
		final Pointer ptr = GLES.GlVertexAttribPointerDecorator.getArgumentPointer(functionCall);

		sharedGlVertexAttribXPointer(currentState, functionCall, index, size, type, normalized, stride, ptr, false);
	}


	/**
	 * Integer variant. Its call has no normalized argument.
	 */
	public static void glVertexAttribIPointer(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) {
		final Long index = GLES.GlVertexAttribIPointerDecorator.getArgumentIndex(functionCall);
		final int size = GLES.GlVertexAttribIPointerDecorator.getArgumentSize(functionCall);
		final AbstractConstantOrAliasSpecExtended type = GLES.GlVertexAttribIPointerDecorator.getArgumentType(functionCall);
		// GL_FALSE is substituted so the shared normalized check passes and the array is recorded
		// as not normalized; integer = true marks it as an integer array.
		final AbstractConstantOrAliasSpecExtended normalized = KapiSpec.GLES_2.constants.GL_FALSE;
		final int stride = GLES.GlVertexAttribIPointerDecorator.getArgumentStride(functionCall);
		final Pointer ptr = GLES.GlVertexAttribIPointerDecorator.getArgumentPointer(functionCall);

		sharedGlVertexAttribXPointer(currentState, functionCall, index, size, type, normalized, stride, ptr, true);
	}


	/**
	 * Common path for both pointer calls. An out-of-range index is rejected outright. Otherwise
	 * size, type, normalized and stride are validated, and the array format is stored only when
	 * every check passes. A vertex buffer binding is attached in every remaining case, and its
	 * buffer, offset and stride come from the call. Invalid input leaves serverBufferAsset null,
	 * so a rejected call leaves the binding with no buffer and offset 0.
	 */
	private static void sharedGlVertexAttribXPointer(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall,
	                                                 final @NonNull Long index, final int size,
	                                                 final @NonNull AbstractConstantOrAliasSpecExtended type, final @NonNull AbstractConstantOrAliasSpecExtended normalized,
	                                                 final int stride, final @NonNull Pointer ptr, final boolean integer) {

		if(!isVertexAttribIdInRange(currentState, index)) {
			TraceAnalysisLogger.error(currentState, functionCall, "Vertex attribute 'index' out of range.");
			return;
		}// if

		// The program attribute is marked before validation, so a call with bad arguments still
		// shows up as the last change to that attribute.
		shaderAttributeSetLastModified(currentState, functionCall, index);

		final GlVertexAttributeAsset attrib = GlVertexAttributeAsset.getVertexAttributeAssetById(currentState, functionCall, index);
		attrib.setPreviousModificationFunction(functionCall);
		// Each check below logs its own warning and clears this flag instead of returning, so one
		// call can report several problems at once.
		boolean validInput = true;

		try {
			// A vertex attribute has 1 to 4 components, so size 0 or 5 fails here.
			if(size < 1 || size > 4) {
				TraceAnalysisLogger.warning(currentState, functionCall, "Vertex attribute 'size' out of range 1..4.");
				validInput = false;
			}// if

			// The type must belong to the VERTEXATTRIBPOINTERTYPE constant group of the spec.
			if(!KapiSpec.GLES_2.constantGroups.VERTEXATTRIBPOINTERTYPE.contains(type)) {
				TraceAnalysisLogger.warning(currentState, functionCall, "Vertex attribute 'type' unrecognised.");
				validInput = false;
			}// if

			// The packed 2_10_10_10 formats hold four components in one word, so they are valid
			// only with size 4. Size 3 with GL_INT_2_10_10_10_REV logs a warning and marks the
			// input invalid.
			if((KapiSpec.GLES_2.constants.GL_UNSIGNED_INT_2_10_10_10_REV.equals(type) || KapiSpec.GLES_2.constants.GL_INT_2_10_10_10_REV.equals(type)) && size != 4) {
				TraceAnalysisLogger.warning(currentState, functionCall, "GL_UNSIGNED_INT_2_10_10_10_REV or GL_INT_2_10_10_10_REV specified as type, but size is not 4.");
				validInput = false;
			}// if

			// Any value other than GL_TRUE or GL_FALSE is rejected. The IPointer path always
			// passes GL_FALSE, so only glVertexAttribPointer can fail this check.
			if(!KapiSpec.GLES_2.constants.GL_TRUE.equals(normalized) && !KapiSpec.GLES_2.constants.GL_FALSE.equals(normalized)) {
				TraceAnalysisLogger.warning(currentState, functionCall, "Vertex attribute 'normalized' unrecognised.");
				validInput = false;
			}// if

			// Stride 0 is accepted here; only negative values fail.
			if(stride < 0) {
				TraceAnalysisLogger.warning(currentState, functionCall, "Vertex attribute 'stride' less than zero.");
				validInput = false;
			}

			// Stays null unless every check passed, and that null flows into the binding below.
			GlBufferAsset serverBufferAsset = null;

			// Array format fields change only for valid input, so a rejected call keeps the
			// previous size, type and flags.
			if(validInput) {
				attrib.setArraySize(size);
				attrib.setArrayType(type);
				attrib.setArrayNormalized(KapiSpec.GLES_2.constants.GL_TRUE.equals(normalized));
				attrib.setArrayInteger(integer);
				// The relative offset is reset to 0. The byte offset is carried by the binding
				// instead.
				attrib.setVboRelativeOffset(0L);

				// Buffer currently bound to GL_ARRAY_BUFFER
				serverBufferAsset = (GlBufferAsset)
					currentState.getStateItemBySpec(KapiSpec.GLES_2.states.GL_ARRAY_BUFFER_BINDING).getValueAsAsset();
			}// if

			// Reuse the vertex buffer binding for this index, or create one if there is none yet.
			final GlVertexBufferBindingAsset newbinding = attrib.getParentAsset().getOrCreateNewGlVertexBufferBindingAsset(index);
			// The binding is attached whether or not the input was valid.
			attrib.setVboBinding(newbinding);

			// Set the offset and stride values within the binding.  The pointer is only used as the offset
			// when a buffer is bound; otherwise the offset is 0.
			attrib.setArrayStride(stride);
			// Stride and the raw pointer are stored even for invalid input.
			attrib.setArrayPointer(ptr);

			// With a buffer bound, the pointer is a byte offset into it, so a pointer of 0x20
			// gives offset 32. With no buffer the pointer refers to client memory and the binding
			// offset is 0.
			final int offset = (serverBufferAsset == null) ? 0 : ptr.addressAsInt();
			// The binding gets the stride computed by GlVertexAttributeHelper from stride, size
			// and type, not the raw stride argument stored on the attribute above.
			final long effectiveStride = GlVertexAttributeHelper.getEffectiveStride(stride, size, type);

			final GlVertexBufferBindingAsset vboBinding = attrib.getVboBinding();
			// For invalid input the buffer is set to null here.
			vboBinding.setBuffer(serverBufferAsset);
			vboBinding.setOffset(offset);
			vboBinding.setStride(effectiveStride);

		} catch ( NumberFormatException nfx ) {
			// Both handlers only log a warning. Fields written before the exception keep their new
			// values, so a late failure can leave the attribute partly updated.
			TraceAnalysisLogger.warning( currentState, functionCall, "Argument value unrecognised: " + nfx.getMessage() );
		} catch (UnsupportedTypeException e) {
			TraceAnalysisLogger.warning( currentState, functionCall, "Unsupported type: " + e.getMessage() );
		}// catch()
	}// sharedGlVertexAttribXPointer()


	/*
	 * Checks that a vertex attribute id is below GL_MAX_VERTEX_ATTRIBS.
	 * Negative ids are out of range; if the maximum is unknown any other id is accepted.
	 */
	private static boolean isVertexAttribIdInRange(final @NonNull TraceStateSnapshot currentState, final Long index) {
		if(index < 0) return false;

		final StateValue maxVertAttribs = currentState.getStateItemBySpec(KapiSpec.GLES_2.states.GL_MAX_VERTEX_ATTRIBS).getValue()[0];
		if(maxVertAttribs == StateValue.UNKNOWN) return true;

		// With GL_MAX_VERTEX_ATTRIBS of 16, indices 0 through 15 pass and 16 is rejected, which
		// matches the ">=" wording of the callers' error messages.
		if(index < maxVertAttribs.getValueAsLong()) {
			return true;
		}

		return false;
	}

	/*
	 * Manages the array enable/disable states with Vertex attribute arrays.
	 */
	public static void glEnableVertexAttribArray(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) {
		// The enabled flag set here decides, in drawCallProcessor, which attributes get bounds
		// checks and have their non-array value reset at draw time.
		final Long index = GLES.GlEnableVertexAttribArrayDecorator.getArgumentIndex(functionCall);
		setEnableStateOfVertexAttribArray(currentState, functionCall, index, true);

		shaderAttributeSetLastModified(currentState, functionCall, index);
	}// glEnableVertexAttribArray()


	/*
	 * Manages the array enable/disable states with Vertex attribute arrays.
	 */
	public static void glDisableVertexAttribArray(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) {
		// Clearing the flag exempts the attribute from the draw-time bounds check and from the
		// reset of its non-array value.
		final Long index = GLES.GlDisableVertexAttribArrayDecorator.getArgumentIndex(functionCall);
		setEnableStateOfVertexAttribArray(currentState, functionCall, index, false);

		shaderAttributeSetLastModified(currentState, functionCall, index);
	}// glDisableVertexAttribArray()


	/**
	 * Shared by enable and disable. An out-of-range index logs an error and leaves the attribute
	 * untouched; otherwise the flag is set and the call is recorded as the attribute's last
	 * modification.
	 */
	private static void setEnableStateOfVertexAttribArray(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall, final Long index, final boolean enabled) {

		if(!isVertexAttribIdInRange(currentState, index)) {
			TraceAnalysisLogger.error(currentState, functionCall, "Vertex attribute ID >= GL_MAX_VERTEX_ATTRIBS.");
			return;
		}// if

		final GlVertexAttributeAsset attrib = GlVertexAttributeAsset.getVertexAttributeAssetById(currentState, functionCall, index);
		attrib.setArrayEnabled(enabled);
		attrib.setPreviousModificationFunction(functionCall);
	}// setEnableStateOfVertexAttribArray()


	// @formatter:off


	public static void glClear(final @NonNull TraceStateSnapshot currentState, final @NonNull DrawFunctionCall functionCall) {
		// Attaches call data once. The anonymous class keeps a reference to the call and rebuilds
		// the text from the mask argument each time getDescriptiveText runs. Processing the same
		// call again keeps the first data object.
		if(!functionCall.hasInterestingCallData()) {
			functionCall.setInterestingCallData(new InterestingCallData() {

				private static final long serialVersionUID = -4844647291011479460L;

				@Override
				public @NonNull String getDescriptiveText() {
					return NullUtils.neverNull(GLES.GlClearDecorator.getArgumentMask(functionCall).toString());
				}

			});
		}

		// Runs on every processing of the call, whether or not call data was already present.
		removeFrameBufferIfNoAttachments(currentState, functionCall);
	}


	public static void glClearBufferfi(final @NonNull TraceStateSnapshot currentState, final @NonNull DrawFunctionCall functionCall) {
		// The text is the buffer constant, followed by the draw buffer index only when the buffer
		// is GL_COLOR. A colour clear of draw buffer 1 therefore ends with ", DRAWBUFFER 1", while
		// a depth-stencil clear shows only the constant.
		if(!functionCall.hasInterestingCallData()) {
			functionCall.setInterestingCallData(new InterestingCallData() {

				private static final long serialVersionUID = 5004541967924256810L;

				@Override
				public @NonNull String getDescriptiveText() {
					String flagString = GLES.GlClearBufferfiDecorator.getArgumentBuffer(functionCall).toString();
					if(GLES.GlClearBufferfiDecorator.getArgumentBuffer(functionCall).equals(KapiSpec.GLES_2.constants.GL_COLOR)) {
						flagString += ", DRAWBUFFER " + GLES.GlClearBufferfiDecorator.getArgumentDrawbuffer(functionCall);
					}
					return NullUtils.neverNull(flagString);
				}

			});
		}

		removeFrameBufferIfNoAttachments( currentState, functionCall );
	}


	public static void glClearBufferfv(final @NonNull TraceStateSnapshot currentState, final @NonNull DrawFunctionCall functionCall) {
		// Same text rule as glClearBufferfi, read through the float-vector decorator. The buffer
		// argument is read twice per text build, once for the name and once for the GL_COLOR test.
		if(!functionCall.hasInterestingCallData()) {
			functionCall.setInterestingCallData(new InterestingCallData() {

				private static final long serialVersionUID = 8289159053670793946L;

				@Override
				public @NonNull String getDescriptiveText() {
					String flagString = GLES.GlClearBufferfvDecorator.getArgumentBuffer(functionCall).toString();
					if(GLES.GlClearBufferfvDecorator.getArgumentBuffer(functionCall).equals(KapiSpec.GLES_2.constants.GL_COLOR)) {
						flagString += ", DRAWBUFFER " + GLES.GlClearBufferfvDecorator.getArgumentDrawbuffer(functionCall);
					}
					return NullUtils.neverNull(flagString);
				}

			});
		}

		removeFrameBufferIfNoAttachments( currentState, functionCall );
	}


	public static void glClearBufferiv(final @NonNull TraceStateSnapshot currentState, final @NonNull DrawFunctionCall functionCall) {
		// Signed-integer variant with the same text rule; only the decorator class differs.
		if(!functionCall.hasInterestingCallData()) {
			functionCall.setInterestingCallData(new InterestingCallData() {

				private static final long serialVersionUID = 3225665399429336690L;

				@Override
				public @NonNull String getDescriptiveText() {
					String flagString = GLES.GlClearBufferivDecorator.getArgumentBuffer(functionCall).toString();
					if(GLES.GlClearBufferivDecorator.getArgumentBuffer(functionCall).equals(KapiSpec.GLES_2.constants.GL_COLOR)) {
						flagString += ", DRAWBUFFER " + GLES.GlClearBufferivDecorator.getArgumentDrawbuffer(functionCall);
					}
					return NullUtils.neverNull(flagString);
				}

			});
		}

		removeFrameBufferIfNoAttachments( currentState, functionCall );
	}


	public static void glClearBufferuiv(final @NonNull TraceStateSnapshot currentState, final @NonNull DrawFunctionCall functionCall) {
		// Unsigned-integer variant. As in the other clear-buffer handlers, the draw buffer index
		// is shown only for GL_COLOR.
		if(!functionCall.hasInterestingCallData()) {
			functionCall.setInterestingCallData(new InterestingCallData() {

				private static final long serialVersionUID = 873782625906379399L;

				@Override
				public @NonNull String getDescriptiveText() {
					String flagString = GLES.GlClearBufferuivDecorator.getArgumentBuffer(functionCall).toString();
					if(GLES.GlClearBufferuivDecorator.getArgumentBuffer(functionCall).equals(KapiSpec.GLES_2.constants.GL_COLOR)) {
						flagString += ", DRAWBUFFER " + GLES.GlClearBufferuivDecorator.getArgumentDrawbuffer(functionCall);
					}
					return NullUtils.neverNull(flagString);
				}

			});
		}

		removeFrameBufferIfNoAttachments( currentState, functionCall );
	}


	public static void glDrawArrays(final @NonNull TraceStateSnapshot currentState, final @NonNull DrawFunctionCall functionCall) {
		// Non-indexed draw. DrawArraysCallData supplies the vertex and index counts that
		// drawCallProcessor reads.
		drawArraysCallProcessor( currentState, functionCall );
	}


	public static void glDrawArraysInstanced(final @NonNull TraceStateSnapshot currentState, final @NonNull DrawFunctionCall functionCall) {
		// The instanced variant shares the non-indexed path; instance handling, if any, lies in
		// DrawArraysCallData.
		drawArraysCallProcessor( currentState, functionCall );
	}


	public static void glDrawArraysIndirect(final @NonNull TraceStateSnapshot currentState, final @NonNull DrawFunctionCall functionCall) {
		// The indirect variant also goes through the non-indexed path.
		drawArraysCallProcessor( currentState, functionCall );
	}


	public static void glDrawElements(final @NonNull TraceStateSnapshot currentState, final @NonNull DrawFunctionCall functionCall) {
		// Indexed draw. DrawElementsCallData supplies the counts.
		drawElementsCallProcessor( currentState, functionCall );
	}


	public static void glDrawElementsIndirect(final @NonNull TraceStateSnapshot currentState, final @NonNull DrawFunctionCall functionCall) {
		// The indirect indexed variant shares the indexed path.
		drawElementsCallProcessor( currentState, functionCall );
	}


	public static void glDrawElementsInstanced(final @NonNull TraceStateSnapshot currentState, final @NonNull DrawFunctionCall functionCall) {
		// The instanced indexed variant shares the indexed path.
		drawElementsCallProcessor( currentState, functionCall );
	}


	public static void glDrawRangeElements(final @NonNull TraceStateSnapshot currentState, final @NonNull DrawFunctionCall functionCall) {
		// The range form shares the indexed path; its start and end arguments are not read here.
		drawElementsCallProcessor( currentState, functionCall );
	}

	// @formatter:on


	private static void drawElementsCallProcessor( final @NonNull TraceStateSnapshot currentState, final @NonNull DrawFunctionCall functionCall ) {
		// Attaches DrawElementsCallData before drawCallProcessor runs. This order matters because
		// drawCallProcessor reads NUMBER_OF_VERTICES and NUMBER_OF_INDICES from that data, and
		// reversing the steps would hand it a call with no data on first processing.
		if(!functionCall.hasInterestingCallData()) {
			functionCall.setInterestingCallData( new DrawElementsCallData(functionCall, currentState) );
		}
		drawCallProcessor( currentState, functionCall );
	}// drawElementsCallProcessor()


	private static void drawArraysCallProcessor( final @NonNull TraceStateSnapshot currentState, final @NonNull DrawFunctionCall functionCall ) {
		// Non-indexed counterpart: attaches DrawArraysCallData, built from the call and the
		// snapshot, before the shared draw processing.
		if(!functionCall.hasInterestingCallData()) {
			functionCall.setInterestingCallData( new DrawArraysCallData(functionCall, currentState) );
		}
		drawCallProcessor( currentState, functionCall );
	}// drawArraysCallProcessor()


	/**
	 * Shared draw processing. It needs a current program with a vertex shader and bounds-checks
	 * the enabled attribute arrays. Then, for a non-negative vertex count, it adds invocation
	 * counts to each linked stage, copies depth and stencil test state onto the call, runs
	 * framebuffer bookkeeping, and resets the non-array value of every enabled attribute in the
	 * current VAO. A missing program or vertex shader returns early, so none of the later steps
	 * happen.
	 */
	private static void drawCallProcessor(final @NonNull TraceStateSnapshot currentState, final @NonNull DrawFunctionCall functionCall) {
		// The program is found through its vertex shader stage.
		final GlProgramAsset program = GlProgramHelper.getCurrentProgramAsset(currentState, KapiSpec.GLES_2.constants.GL_VERTEX_SHADER);
		if(program == null) {
			// A GLES 1.x context has no programs, so a missing program is an error only for later
			// API versions. Processing stops either way.
			if(!currentState.getCurrentContext().getApiVersion().equals(GLESApiVersion.GLES1x)) {
				TraceAnalysisLogger.error(currentState, functionCall, "Current program is not set.");
			}
			return;
		}

		// check the bounds of every enabled vertex attribute array
		for(final ShaderAttribute shaderAttribute : program.getAttributes()) {
			// Each attribute the program declares is resolved to its vertex attribute asset. Only
			// enabled arrays get checkBounds, and an ApiUsageException becomes a warning so the
			// remaining attributes are still checked.
			final GlVertexAttributeAsset vertexAttribAsset = shaderAttribute.getVertexAttributeAsset(currentState);
			try {
				if(vertexAttribAsset.isArrayEnabled()) {
					vertexAttribAsset.checkBounds();
				}
			} catch (ApiUsageException e) {
				TraceAnalysisLogger.warning(currentState, functionCall, e, null);
			}
		}

		final GlShaderAsset vertexShader = program.getLinkedShader(KapiSpec.GLES_2.constants.GL_VERTEX_SHADER);
		if(vertexShader == null) {
			TraceAnalysisLogger.error(currentState, functionCall, "No vertex shader present.");
			return;
		}

		// Both counts come from the call data attached by the draw-arrays or draw-elements
		// wrapper.
		InterestingCallData data = functionCall.getInterestingCallData();

		assert(data.hasDataForStatisticType(CommonStatistics.NUMBER_OF_INDICES));
		assert(data.hasDataForStatisticType(CommonStatistics.NUMBER_OF_VERTICES));

		final long vertexCount = data.getStatistic(CommonStatistics.NUMBER_OF_VERTICES).getValue().longValue();

		// A negative count skips all counting and state copying and logs an error instead.
		if(vertexCount >= 0) {
			vertexShader.incrementCurrentFrameShaderInvocations(vertexCount);

			final ProgramGeometryShaderProperties gsp = program.getGeometryShaderProperties();
			final GlShaderAsset geometryShader = program.getLinkedShader(KapiSpec.GLES_2.constants.GL_GEOMETRY_SHADER);
			final long indexCount = data.getStatistic(CommonStatistics.NUMBER_OF_INDICES).getValue().longValue();

			if(gsp != null && geometryShader != null) {
				// Geometry shader invocations are counted as the output primitives computed from
				// the index count. They are added only when the program has both geometry
				// properties and a linked geometry shader.
				geometryShader.incrementCurrentFrameShaderInvocations(gsp.calculateNumberOfOutputPrimitives(indexCount));
			}

			final GlShaderAsset tessControlShader = program.getLinkedShader(KapiSpec.GLES_2.constants.GL_TESS_CONTROL_SHADER);
			final GlShaderAsset tessEvalShader = program.getLinkedShader(KapiSpec.GLES_2.constants.GL_TESS_EVALUATION_SHADER);
			// Patch size is the current GL_PATCH_VERTICES value, and it is read even when no
			// tessellation stage is linked.
			final Long patchSize = currentState.getStateItemBySpec(KapiSpec.GLES_2.states.GL_PATCH_VERTICES).getValue()[0].getValueAsLong();

			if(tessControlShader != null) {
				// Integer division gives whole patches: 30 indices with patches of 3 add 10
				// invocations, and 31 indices also add 10.
				tessControlShader.incrementCurrentFrameShaderInvocations(indexCount / patchSize);
			}

			if(tessEvalShader != null) {
				// The evaluation stage gets the same patch count as the control stage.
				tessEvalShader.incrementCurrentFrameShaderInvocations(indexCount / patchSize);
			}

			// Depth test state is copied onto the call as a boolean; only an exact GL_TRUE value
			// counts as enabled.
			if(currentState.getStateItemBySpec(KapiSpec.GLES_2.states.GL_DEPTH_TEST).getValue()[0].value.equals(KapiSpec.GLES_2.constants.GL_TRUE)) {
				functionCall.setDepthTestEnabled(true);
			} else {
				functionCall.setDepthTestEnabled(false);
			}

			// Stencil test state is copied the same way.
			if(currentState.getStateItemBySpec(KapiSpec.GLES_2.states.GL_STENCIL_TEST).getValue()[0].value.equals(KapiSpec.GLES_2.constants.GL_TRUE)) {
				functionCall.setStencilTestEnabled(true);
			} else {
				functionCall.setStencilTestEnabled(false);
			}

			// For draws, framebuffer bookkeeping runs only on this valid-count path. The clear
			// calls run it on every processing.
			removeFrameBufferIfNoAttachments( currentState, functionCall );

			// The reset below acts on every attribute in the current VAO, not only on those the
			// program declares.
			final GlVertexArrayObjectAsset vaoAsset = GlVertexArrayObjectAsset.getCurrentVertexArrayObject(currentState);
			final Map<Long, GlVertexAttributeAsset> attributes = vaoAsset.getVertexAttributesCollection();

			for(final GlVertexAttributeAsset attribute : attributes.values()) {
				if(attribute.isArrayEnabled()) {
					// Each enabled attribute gets DEFAULT_VERTEX as its non-array value, recorded
					// against this draw call.
					attribute.getNonArrayDataSource().setValue(GlVertexAttributeNonArrayValueAsset.DEFAULT_VERTEX, functionCall);
				}
			}

		} else {
			TraceAnalysisLogger.error(currentState, functionCall, "Number of vertices is negative.");
		}
	}// drawCallProcessor()


	/**
	 * Goes further only for calls where isCaptureAffectedByFunction holds. For those it looks up
	 * the framebuffer bound as GL_DRAW_FRAMEBUFFER and passes the call to its removeFrameBuffer.
	 * Any test on attachments that the name refers to happens inside those two GlFramebufferAsset
	 * methods, not here.
	 */
	private static void removeFrameBufferIfNoAttachments( final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall ) {
		if( GlFramebufferAsset.isCaptureAffectedByFunction(functionCall) ) {

			final StateSpec mappedTargetStateSpec = GlFramebufferAsset.mapTargetToStateSpec(KapiSpec.GLES_2.constants.GL_DRAW_FRAMEBUFFER);
			final GlFramebufferAsset framebufferAsset = GlFramebufferAsset.getBoundFramebufferAsset( currentState, NullUtils.neverNull(mappedTargetStateSpec) );
			// If the draw binding has no asset, an error is logged and the removal is skipped.
			if( framebufferAsset == null ) {
				TraceAnalysisLogger.error( currentState, functionCall,
					"Missing framebuffer asset for target" + KapiSpec.GLES_2.constants.GL_FRAMEBUFFER );
				return;
			}

			framebufferAsset.removeFrameBuffer( functionCall );
		}
	}


	// CL

	public static void clCreateKernel(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) {
		// Adds a kernel asset for a successful clCreateKernel, keyed by the returned kernel handle
		// and linked to its program asset. Nothing is added when the return value is null or the
		// program handle has no entry in the program table.
		final Pointer programId = CL.ClCreateKernelDecorator.getArgumentProgram(functionCall);
		final Pointer kernelId = CL.ClCreateKernelDecorator.getReturnValue(functionCall);
		final StringsArgAttachment kernelName = CL.ClCreateKernelDecorator.getArgumentKernel_name(functionCall);

		if(kernelId != null) {
			final ClProgramAsset clProgram = (ClProgramAsset) currentState.getAssetTableBySpec( KapiSpec.CL_2.assetTables.PROGRAM_TRAITS.SPEC ).get(programId);
			if(clProgram != null) {
				// Multi-part string attachments are joined into one kernel name.
				final String name = kernelName.getConcatenatedString();
				final ClKernelAsset item = new ClKernelAsset( currentState.asSnapshotAssetParent(),
															functionCall,
															kernelId.address(),
															name,
															clProgram );

				currentState.addAsset(item);
			}
		}
	}

	/**
	 * Creates one kernel asset per id returned by clCreateKernelsInProgram. Names come from the
	 * call's free ClKernelAttachment objects, indexed by kernel id, and an id with no attachment
	 * is named "Unknown". With kernels [5, 6] and an attachment only for 5 named "blur", kernel 5
	 * is "blur" and kernel 6 is "Unknown".
	 */
	public static void clCreateKernelsInProgram(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) {
		final Pointer programId = CL.ClCreateKernelsInProgramDecorator.getArgumentProgram(functionCall);
		final LongsArgAttachment kernels = CL.ClCreateKernelsInProgramDecorator.getArgumentKernels(functionCall);

		final @NonNull HashMap<Long, ClKernelAttachment> kernelAttachments = new HashMap<Long, ClKernelAttachment>();
		// HashMap.put keeps the last attachment seen when two share a kernel id.
		functionCall
		.findFreeAttachments(ClKernelAttachment.class)
		.forEach(attachment -> kernelAttachments.put(attachment.getKernelId(), attachment));

		final Long[] kernelIds = kernels.getLongs();

		final ClProgramAsset clProgram = (ClProgramAsset) currentState.getAssetTableBySpec(KapiSpec.CL_2.assetTables.PROGRAM_TRAITS.SPEC).get(programId);
		// An unknown program skips the whole list, so no kernel assets are created.
		if(clProgram != null) {
			for( Long kernel : kernelIds) {
				final @Nullable ClKernelAttachment attachment = kernelAttachments.get(kernel);
				final String kernelName = attachment == null ? "Unknown" : attachment.getKernelName();
				final ClKernelAsset item = new ClKernelAsset( currentState.asSnapshotAssetParent(),
										functionCall,
										kernel,
										kernelName,
										clProgram );
				currentState.addAsset(item);
			}
		}
	}

	/**
	 * Registers a program asset for the returned handle and ties it to its context asset. The
	 * program and kernel lookups elsewhere in this class pass the Pointer itself as the key, but
	 * the context table is keyed here with the boxed address.
	 */
	public static void clCreateProgramWithBuiltInKernels(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) {
		final Pointer context_id = CL.ClCreateProgramWithBuiltInKernelsDecorator.getArgumentContext(functionCall);
		final ClContextAsset clContext = (
			ClContextAsset) currentState.getAssetTableBySpec( KapiSpec.CL_2.assetTables.CONTEXT_TRAITS.SPEC ).get( Long.valueOf(context_id.address()) );
		assert( clContext != null );
		final Pointer programId = CL.ClCreateProgramWithBuiltInKernelsDecorator.getReturnValue(functionCall);
		final ClProgramAsset item = new ClProgramAsset( currentState.asSnapshotAssetParent(), functionCall, programId.address(), clContext );
		currentState.addAsset(item);
	}// clCreateProgramWithBuiltInKernels()


	/**
	 * Creates the program asset for the handle that clLinkProgram returns, tied to the context
	 * argument. The input programs of the link are not read.
	 */
	public static void clLinkProgram( final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall ) {
		final Pointer context_id = CL.ClLinkProgramDecorator.getArgumentContext( functionCall );
		final ClContextAsset clContext = ( ClContextAsset ) currentState.getAssetTableBySpec( KapiSpec.CL_2.assetTables.CONTEXT_TRAITS.SPEC ).get( Long.valueOf( context_id.address() ) );
		assert( clContext != null );
		final Pointer programId = CL.ClLinkProgramDecorator.getReturnValue(functionCall);
		final ClProgramAsset item = new ClProgramAsset( currentState.asSnapshotAssetParent(), functionCall, programId.address(), clContext );
		currentState.addAsset(item);
	}// clLinkProgram()


	/**
	 * Stores the build options string on an existing program asset.
	 */
	public static void clBuildProgram( final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall ) {
		final Pointer programId = CL.ClBuildProgramDecorator.getArgumentProgram(functionCall);
		final ClProgramAsset clProgram = (ClProgramAsset) currentState.getAssetTableBySpec(KapiSpec.CL_2.assetTables.PROGRAM_TRAITS.SPEC).get(programId);
		final StringsArgAttachment options = CL.ClBuildProgramDecorator.getArgumentOptions(functionCall);

		// An unknown program is skipped without an error.
		if(clProgram == null) {
			return;
		}

		// Options split across string parts are joined before being stored.
		clProgram.setBuildOptions(options.getConcatenatedString());
	}// clBuildProgram()


	/**
	 * Records a kernel invocation with its work sizes and attaches call data describing the kernel
	 * and sizes. The invocation is recorded each time the call is processed, but the data object
	 * is attached only once.
	 */
	public static void clEnqueueNDRangeKernel(final @NonNull TraceStateSnapshot currentState, final @NonNull ClEnqueueCall functionCall) {
		final LongsArgAttachment globalWorkSizeLongAttachment = CL.ClEnqueueNDRangeKernelDecorator.getArgumentGlobal_work_size(functionCall);
		final LongsArgAttachment localWorkSizeLongAttachment = CL.ClEnqueueNDRangeKernelDecorator.getArgumentLocal_work_size(functionCall);
		final Pointer kernelId = CL.ClEnqueueNDRangeKernelDecorator.getArgumentKernel(functionCall);

		ComputeWorkgroupSize globalWorkSize = null;
		ComputeWorkgroupSize localWorkSize = null;

		final ClKernelAsset clKernel = (ClKernelAsset)currentState.getAssetTableBySpec(KapiSpec.CL_2.assetTables.KERNEL_TRAITS.SPEC).get(kernelId);
		if(clKernel != null) {

			/* handle the global work size */
			@NonNull final List<@NonNull Long> globalWorkSizes = NullUtils.neverNull(Arrays.asList(globalWorkSizeLongAttachment.getLongs()));
			// The minimum starts at Long.MAX_VALUE and stays there for an empty list, so the
			// separate isEmpty test is what rejects empty lists.
			long minValue = Long.MAX_VALUE;
			for(Long element : globalWorkSizes) {
				minValue =  Math.min(minValue, element);
			}
			// A global size is usable only with one to three dimensions, all above zero. [1024,
			// 768] passes; [1024, 0] and any four-element list do not.
			if(!globalWorkSizes.isEmpty() && globalWorkSizes.size() <= 3 && minValue > 0) {
				globalWorkSize = ComputeWorkgroupSize.createFromLongList(globalWorkSizes);
			}

			/* handle the local work size */
			@NonNull final List<@NonNull Long> localWorkSizes = NullUtils.neverNull(Arrays.asList(localWorkSizeLongAttachment.getLongs()));
			long minValue1 = Long.MAX_VALUE;
			for(Long element : localWorkSizes) {
				minValue1 =  Math.min(minValue1, element);
			}
			// The same rule applies to the local size. A failing or empty local size stays null
			// and is shown as NULL.
			if(!localWorkSizes.isEmpty() && localWorkSizes.size() <= 3 && minValue1 > 0) {
				localWorkSize = ComputeWorkgroupSize.createFromLongList(localWorkSizes);
			}

			// Without a usable global size no invocation is recorded. When the global size is
			// valid, a null local size is still passed through.
			if(globalWorkSize != null ) {
				clKernel.addInvocation(localWorkSize, globalWorkSize);
			}
		}// if

		if(!functionCall.hasInterestingCallData()) {
			// Copies into final locals so the anonymous class can capture them.
			final ComputeWorkgroupSize finalGlobalWork = globalWorkSize;
			final ComputeWorkgroupSize finalLocalWork = localWorkSize;

			functionCall.setInterestingCallData( new ClEnqueueCallData(functionCall) {

				private static final long serialVersionUID = -3569714941308994399L;

				@Override
				public @NonNull String getDescriptiveText() {
					// The text lists the kernel name when known, the global size when usable, the
					// local size or NULL, and then the base ClEnqueueCallData text, joined by
					// StringUtils.arrayToString.
					final List<@NonNull String> items = new ArrayList<>();
					if(clKernel != null) {
						items.add(clKernel.getKernelName());
					}

					if(finalGlobalWork != null) {
						items.add("Global: " + finalGlobalWork.toString());
					}

					items.add("Local: " + ((finalLocalWork == null) ? "NULL" : finalLocalWork.toString()));

					items.add(super.getDescriptiveText());
					return StringUtils.arrayToString(items.toArray());
				}

				@Override
				public @NonNull List<AbstractMap.SimpleImmutableEntry<@NonNull String, @NonNull String>> getInformation() {
					// Extends the base information rows with the kernel and both sizes, using NULL
					// for anything missing.
					List<AbstractMap.SimpleImmutableEntry<@NonNull String, @NonNull String>> information = super.getInformation();

					information.add(new AbstractMap.SimpleImmutableEntry<>("Kernel", (clKernel == null) ? "NULL" : clKernel.getKernelName()));
					information.add(new AbstractMap.SimpleImmutableEntry<>("Global work size", (finalGlobalWork == null) ? "NULL" : finalGlobalWork.toString()));
					information.add(new AbstractMap.SimpleImmutableEntry<>("Local work size", (finalLocalWork == null) ? "NULL" : finalLocalWork.toString()));

					return information;
				}

			} );
		}// if
	}// clEnqueueNDRangeKernel()


	/**
	 * A task counts as one invocation with global and local sizes of 1. Unknown kernels add
	 * nothing but still receive the generic enqueue data.
	 */
	public static void clEnqueueTask(final @NonNull TraceStateSnapshot currentState, final @NonNull ClEnqueueCall functionCall) {
		final Pointer kernelId = CL.ClEnqueueTaskDecorator.getArgumentKernel(functionCall);

		final ClKernelAsset clKernel = (ClKernelAsset)currentState.getAssetTableBySpec(KapiSpec.CL_2.assetTables.KERNEL_TRAITS.SPEC).get(kernelId);
		if(clKernel != null) {
			clKernel.addInvocation(new ComputeWorkgroupSize(1L), new ComputeWorkgroupSize(1L));
		}// if

		processCLEnqueueCall(currentState, functionCall);
	}// clEnqueueTask()


	/**
	 * Defines a whole compressed image level on the texture bound to the target. Format problems
	 * are logged but do not stop the upload. Data that fails validation is replaced by null, so
	 * the level is still defined with its size and format but without pixel data.
	 */
	public static void glCompressedTexImage2D(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) {
		final AbstractConstantOrAliasSpecExtended target = NullUtils.neverNull(GLES.GlCompressedTexImage2DDecorator.getArgumentTarget(functionCall));
		final Integer level = NullUtils.neverNull(GLES.GlCompressedTexImage2DDecorator.getArgumentLevel(functionCall));
		final AbstractConstantOrAliasSpecExtended internalFormat = NullUtils.neverNull(GLES.GlCompressedTexImage2DDecorator.getArgumentInternalformat(functionCall));
		checkInternalFormat(currentState, functionCall, internalFormat);

		final int width = GLES.GlCompressedTexImage2DDecorator.getArgumentWidth(functionCall);
		final int height = GLES.GlCompressedTexImage2DDecorator.getArgumentHeight(functionCall);
		final Dimension size = new Dimension(width, height);
		final TextureArgAttachment attachment = GLES.GlCompressedTexImage2DDecorator.getArgumentData(functionCall);

		// Texture data can be NULL for this method; invalid data is not attached
		final boolean validData = CompressedTextureValidator.validateCompressedTextureData( currentState, functionCall, width, height, 1, internalFormat, attachment );

		final GlTextureAsset textureAsset = getTextureAssetByConstantSpec(functionCall, currentState, target);
		if(textureAsset != null) {
			// No pixel type is passed for compressed data. The trailing true is the value the
			// full-image uploads pass, while the sub-image handlers pass false.
			textureAsset.addImageBufferToLevel(functionCall, target, null, level,  new GlImageOffset(0, 0, target, width, height), size, internalFormat, null, validData ? attachment : null, true);
			//Check if using PBO
			final StateValue usingPBO = currentState.getStateItemBySpec(KapiSpec.GLES_2.states.GL_PIXEL_UNPACK_BUFFER_BINDING).getValue()[0];
			// A note is set unless the unpack-buffer binding is exactly Long 0. Any other value,
			// including one that is not a Long, counts as an active pixel unpack buffer.
			if(!Long.valueOf(0L).equals(usingPBO.value)) {
				textureAsset.setNote(functionCall, "Using GL_PIXEL_UNPACK_BUFFER_BINDING");
			}
		}
	}


	/**
	 * Accepts a format found in any of three constant groups: uncompressed, compressed or ASTC. A
	 * miss only logs an error, and callers continue with the format unchanged.
	 */
	public static void checkInternalFormat(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall, final AbstractConstantOrAliasSpecExtended internalFormat) {
		if(!KapiSpec.GLES_2.constantGroups.TEXTUREINTERNALFORMAT.contains(internalFormat) &&
			!KapiSpec.GLES_2.constantGroups.COMPRESSEDTEXTUREINTERNALFORMAT.contains(internalFormat) &&
			!KapiSpec.GLES_2.constantGroups.ASTCFORMATS.contains(internalFormat)) {
			TraceAnalysisLogger.error(currentState, functionCall, "Format " + internalFormat + " is not a recognized internal format for textures.");
		}
	}


	/**
	 * Defines a level of a 3D or array texture. For targets that use depth as an array index, the
	 * data is split into equal layer slices and each layer is defined separately. Otherwise one
	 * image with the given depth is added.
	 */
	public static void glTexImage3D(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) {
		final AbstractConstantOrAliasSpecExtended target = NullUtils.neverNull(GLES.GlTexImage3DDecorator.getArgumentTarget(functionCall));
		final Integer level = NullUtils.neverNull(GLES.GlTexImage3DDecorator.getArgumentLevel(functionCall));
		final AbstractConstantOrAliasSpecExtended internalFormat = NullUtils.neverNull(GLES.GlTexImage3DDecorator.getArgumentInternalformat(functionCall));
		checkInternalFormat(currentState, functionCall, internalFormat);
		final AbstractConstantOrAliasSpecExtended type = NullUtils.neverNull(GLES.GlTexImage3DDecorator.getArgumentType(functionCall));

		final int width = GLES.GlTexImage3DDecorator.getArgumentWidth(functionCall);
		final int height = GLES.GlTexImage3DDecorator.getArgumentHeight(functionCall);
		final Integer depthOrNumberOfArrayElements = GLES.GlTexImage3DDecorator.getArgumentDepth(functionCall);
		final TextureArgAttachment attachment = GLES.GlTexImage3DDecorator.getArgumentPixels(functionCall);
		final GlTextureAsset textureAsset = getTextureAssetByConstantSpec(functionCall, currentState, target);

		if(textureAsset == null) {
			return;
		}// if

		if(TextureAssetUtils.isTargetUsingDepthAsArrayIndex(target)) {
			//Get the width and height to apply it to each individual layer later and include the number of array elements
			int numberOfArrayElements = depthOrNumberOfArrayElements;
			final Dimension size = new Dimension(width, height);

			// Each layer gets its own attachment. When the call carried no data, every layer gets
			// an attachment holding null.
			for(int arrayIndex = 0; arrayIndex < numberOfArrayElements; arrayIndex++) {

				byte[] data = attachment.getData();
				byte[] arrayData = null;
				if(data != null) {
					// Bytes per pixel is inferred from the total size. For a 4x4 texture with 2
					// layers and 128 bytes, 128 / 32 = 4, so layer 0 takes bytes 0 to 63 and layer
					// 1 takes bytes 64 to 127. Any remainder left by the division falls outside
					// every slice.
					int bytesPerPixel = data.length / (width * height * numberOfArrayElements);
					arrayData = Arrays.copyOfRange(attachment.getData(), arrayIndex * width * height * bytesPerPixel,
						(arrayIndex + 1) * width * height * bytesPerPixel);
				}
				final TextureArgAttachment perLayerAttachment = new TextureArgAttachment(arrayData, true);
				textureAsset.addImageBufferToLevel(functionCall, target, Integer.valueOf(arrayIndex), level, new GlImageOffset(0, 0, target, width, height), size, internalFormat, type, perLayerAttachment, true);
			}// for()

		} else {
			// For other targets the depth argument is a real third dimension, and both the image
			// offset and the size carry it.
			final int depth = depthOrNumberOfArrayElements;
			//Apply texture as normal for the Texture3D Target
			final Dimension size = new Dimension(width, height, depth);
			textureAsset.addImageBufferToLevel(functionCall, target, null, level,  new GlImageOffset(0, 0, 0, target, width, height, depth), size, internalFormat, type, attachment, true);
		}//if( Using depth as an array index)
		//Check if using PBO
		StateValue usingPBO = currentState.getStateItemBySpec(KapiSpec.GLES_2.states.GL_PIXEL_UNPACK_BUFFER_BINDING).getValue()[0];
		// The unpack-buffer note is checked once, after all layers.
		if(!Long.valueOf(0L).equals(usingPBO.value)) {
			textureAsset.setNote(functionCall, "Using GL_PIXEL_UNPACK_BUFFER_BINDING");
		}
	}


	/**
	 * Updates a region of an existing 3D or array texture level. Array targets are split per layer
	 * as in glTexImage3D, but the layers start at zOffset and the image offset keeps only x and y.
	 * 3D targets keep all three offsets.
	 */
	public static void glTexSubImage3D(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) {
		final AbstractConstantOrAliasSpecExtended target = NullUtils.neverNull(GLES.GlTexSubImage3DDecorator.getArgumentTarget(functionCall));
		final int level = GLES.GlTexSubImage3DDecorator.getArgumentLevel(functionCall);
		final int xOffset = GLES.GlTexSubImage3DDecorator.getArgumentXoffset(functionCall);
		final int yOffset = GLES.GlTexSubImage3DDecorator.getArgumentYoffset(functionCall);
		final int zOffset = GLES.GlTexSubImage3DDecorator.getArgumentZoffset(functionCall);
		final int width = GLES.GlTexSubImage3DDecorator.getArgumentWidth(functionCall);
		final int height = GLES.GlTexSubImage3DDecorator.getArgumentHeight(functionCall);
		final Integer depthOrNumberOfArrayElements = GLES.GlTexSubImage3DDecorator.getArgumentDepth(functionCall);
		final AbstractConstantOrAliasSpecExtended format = NullUtils.neverNull(GLES.GlTexSubImage3DDecorator.getArgumentFormat(functionCall));
		final AbstractConstantOrAliasSpecExtended type = NullUtils.neverNull(GLES.GlTexSubImage3DDecorator.getArgumentType(functionCall));
		final TextureArgAttachment attachment = GLES.GlTexSubImage3DDecorator.getArgumentPixels(functionCall);

		final GlTextureAsset textureAsset = getTextureAssetByConstantSpec(functionCall, currentState, target);
		if(textureAsset == null) {
			return;
		}// if

		if(TextureAssetUtils.isTargetUsingDepthAsArrayIndex(target)) {
			//Get the width and height to apply it to each individual layer later and include the number of array elements
			int numberOfArrayElements = depthOrNumberOfArrayElements;
			final Dimension size = new Dimension(width, height);

			// layers zOffset .. zOffset + depth - 1 are updated; the data starts with layer zOffset
			for(int arrayIndex = zOffset; arrayIndex < zOffset + numberOfArrayElements; arrayIndex++) {

				// An undefined layer and level only draws a warning; the update is still recorded.
				if(!textureAsset.hasMipmapLevel(target, Integer.valueOf(arrayIndex), Integer.valueOf(level))) {
					TraceAnalysisLogger.warning(currentState, functionCall, "Texture level not previously defined.");
				}

				byte[] data = attachment.getData();
				byte[] arrayData = null;
				if(data != null) {
					// Slices are counted from the start of the call's data, not from zOffset: with
					// zOffset 2 and depth 2, layers 2 and 3 take slices 0 and 1.
					int bytesPerPixel = data.length / (width * height * numberOfArrayElements);
					arrayData = Arrays.copyOfRange(data, (arrayIndex - zOffset) * width * height * bytesPerPixel,
						(arrayIndex - zOffset + 1) * width * height * bytesPerPixel);
				}
				final TextureArgAttachment perLayerAttachment = new TextureArgAttachment(arrayData, true);
				textureAsset.addImageBufferToLevel(functionCall, target, Integer.valueOf(arrayIndex), level,  new GlImageOffset(xOffset, yOffset, target, width, height), size, format, type, perLayerAttachment, false);

			}// for()
		} else {

			// For true 3D targets the level is checked without a layer index.
			if(!textureAsset.hasMipmapLevel(target, null, Integer.valueOf(level))) {
				TraceAnalysisLogger.warning(currentState, functionCall, "Texture level not previously defined.");
			}

			//Apply texture as normal for the Texture3D Target
			final int depth = depthOrNumberOfArrayElements;
			final Dimension size = new Dimension(width, height, depth);
			textureAsset.addImageBufferToLevel(functionCall, target, null, level,  new GlImageOffset(xOffset, yOffset, zOffset, target, width, height, depth), size, format, type, attachment, false);
		}// if

		//Check if using PBO
		final StateValue usingPBO = currentState.getStateItemBySpec(KapiSpec.GLES_2.states.GL_PIXEL_UNPACK_BUFFER_BINDING).getValue()[0];
		if(!Long.valueOf(0L).equals(usingPBO.value)) {
			textureAsset.setNote(functionCall, "Using GL_PIXEL_UNPACK_BUFFER_BINDING");
		}
	}


	/**
	 * Defines a whole 2D image level and writes a note that can combine two lines: one for an
	 * active pixel unpack buffer and one for a replayed texture override whose data matches the
	 * upload. setNote runs even when neither applies, and then it receives an empty string.
	 */
	public static void glTexImage2D(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) {
		final AbstractConstantOrAliasSpecExtended target = NullUtils.neverNull(GLES.GlTexImage2DDecorator.getArgumentTarget(functionCall));
		final Integer level = NullUtils.neverNull(GLES.GlTexImage2DDecorator.getArgumentLevel(functionCall));
		final AbstractConstantOrAliasSpecExtended internalFormat = NullUtils.neverNull(GLES.GlTexImage2DDecorator.getArgumentInternalformat(functionCall));
		checkInternalFormat(currentState, functionCall, internalFormat);
		final AbstractConstantOrAliasSpecExtended type = NullUtils.neverNull(GLES.GlTexImage2DDecorator.getArgumentType(functionCall));

		final int width  = GLES.GlTexImage2DDecorator.getArgumentWidth(functionCall);
		final int height = GLES.GlTexImage2DDecorator.getArgumentHeight(functionCall);
		final Dimension size = new Dimension(width, height);
		final TextureArgAttachment attachment = GLES.GlTexImage2DDecorator.getArgumentPixels(functionCall);

		final GlTextureAsset textureAsset = getTextureAssetByConstantSpec(functionCall, currentState, target);
		if(textureAsset == null) {
			return;
		}
		// The trailing true marks a full-image definition, as in the other full-image uploads.
		textureAsset.addImageBufferToLevel(functionCall, target, null, level, new GlImageOffset(0, 0, target, width, height), size, internalFormat, type, attachment, true);

		// Lines are joined with newlines, so both conditions together give a two-line note.
		final StringJoiner stringJoiner = new StringJoiner("\n");

		//Check if using PBO
		final StateValue usingPBO = currentState.getStateItemBySpec(KapiSpec.GLES_2.states.GL_PIXEL_UNPACK_BUFFER_BINDING).getValue()[0];
		if(!Long.valueOf(0L).equals(usingPBO.value)) {
			stringJoiner.add("Using GL_PIXEL_UNPACK_BUFFER_BINDING");
		}

		/* If this frame was replayed with a texture override for this texture, and the
		 * texture data matches the override data, identify it in the notes */
		final Frame parentFrame = NullUtils.neverNull(functionCall.getParentFrame());
		// Override matching is attempted only on replayed frames. It looks up the override for
		// this texture asset and compares its bytes with the uploaded bytes using Arrays.equals.
		if(parentFrame.isReplayed()) {
			final FrameOverrides fo = parentFrame.getFrameOverrides();
			TextureOverride to = (TextureOverride)fo.get(FrameOverrides.OverrideType.TEXTURE_OVERRIDE, textureAsset);
			if(to != null && Arrays.equals(to.getTextureData(), attachment.getData())) {
				stringJoiner.add("This texture was created from a Texture Override");
			}
		}

		textureAsset.setNote(functionCall, stringJoiner.toString());
	}


	/**
	 * Records a sub-region update on a texture level. An undefined level draws a warning, but the
	 * update is still added with its offset, format and type.
	 */
	public static void glTexSubImage2D(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) {
		final AbstractConstantOrAliasSpecExtended target = NullUtils.neverNull(GLES.GlTexSubImage2DDecorator.getArgumentTarget(functionCall));
		final int level = GLES.GlTexSubImage2DDecorator.getArgumentLevel(functionCall);
		final int xOffset = GLES.GlTexSubImage2DDecorator.getArgumentXoffset(functionCall);
		final int yOffset = GLES.GlTexSubImage2DDecorator.getArgumentYoffset(functionCall);
		final int width = GLES.GlTexSubImage2DDecorator.getArgumentWidth(functionCall);
		final int height = GLES.GlTexSubImage2DDecorator.getArgumentHeight(functionCall);
		final Dimension size = new Dimension(width, height);
		final AbstractConstantOrAliasSpecExtended format = NullUtils.neverNull(GLES.GlTexSubImage2DDecorator.getArgumentFormat(functionCall));
		final AbstractConstantOrAliasSpecExtended type = NullUtils.neverNull(GLES.GlTexSubImage2DDecorator.getArgumentType(functionCall));
		final TextureArgAttachment attachment = GLES.GlTexSubImage2DDecorator.getArgumentPixels(functionCall);

		final GlTextureAsset textureAsset = getTextureAssetByConstantSpec(functionCall, currentState, target);
		if(textureAsset == null) {
			return;
		}

		if(!textureAsset.hasMipmapLevel(target, null, Integer.valueOf(level))) {
			TraceAnalysisLogger.warning(currentState, functionCall, "Texture level not previously defined.");
		}

		textureAsset.addImageBufferToLevel(functionCall, target, null, level, new GlImageOffset(xOffset, yOffset, target, width, height), size, format, type, attachment,
			false);

		//Check if using PBO
		final StateValue usingPBO = currentState.getStateItemBySpec(KapiSpec.GLES_2.states.GL_PIXEL_UNPACK_BUFFER_BINDING).getValue()[0];
		if(!Long.valueOf(0L).equals(usingPBO.value)) {
			textureAsset.setNote(functionCall, "Using GL_PIXEL_UNPACK_BUFFER_BINDING");
		}
	}


	/**
	 * Compressed sub-region update. Unlike the uncompressed path, an undefined level is an error
	 * that ends processing before anything is recorded or noted. Invalid data is recorded as null,
	 * as in glCompressedTexImage2D.
	 */
	public static void glCompressedTexSubImage2D(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) {
		final AbstractConstantOrAliasSpecExtended target = NullUtils.neverNull(GLES.GlCompressedTexSubImage2DDecorator.getArgumentTarget(functionCall));
		final int level = NullUtils.neverNull(GLES.GlCompressedTexSubImage2DDecorator.getArgumentLevel(functionCall));
		final int xOffset = NullUtils.neverNull(GLES.GlCompressedTexSubImage2DDecorator.getArgumentXoffset(functionCall));
		final int yOffset = NullUtils.neverNull(GLES.GlCompressedTexSubImage2DDecorator.getArgumentYoffset(functionCall));
		final int width = NullUtils.neverNull(GLES.GlCompressedTexSubImage2DDecorator.getArgumentWidth(functionCall));
		final int height = NullUtils.neverNull(GLES.GlCompressedTexSubImage2DDecorator.getArgumentHeight(functionCall));
		final Dimension size = new Dimension(width, height);
		final AbstractConstantOrAliasSpecExtended format = NullUtils.neverNull(GLES.GlCompressedTexSubImage2DDecorator.getArgumentFormat(functionCall));

		final TextureArgAttachment attachment = GLES.GlCompressedTexSubImage2DDecorator.getArgumentData(functionCall);

		// Texture data can be NULL for this method; invalid data is not attached
		final boolean validData = CompressedTextureValidator.validateCompressedTextureData( currentState, functionCall, width, height, 1, format, attachment );

		final GlTextureAsset textureAsset = getTextureAssetByConstantSpec(functionCall, currentState, target);
		if(textureAsset != null) {

			if(!textureAsset.hasMipmapLevel(target, null, Integer.valueOf(level))) {
				TraceAnalysisLogger.error(currentState, functionCall, "Level " + level + " for texture " + textureAsset.getId() + " has not been previously defined.");
				return;
			}

			textureAsset.addImageBufferToLevel(functionCall, target, null, level, new GlImageOffset(xOffset, yOffset, target, width, height), size, format, null, validData ? attachment : null, false);

			//Check if using PBO
			final StateValue usingPBO = currentState.getStateItemBySpec(KapiSpec.GLES_2.states.GL_PIXEL_UNPACK_BUFFER_BINDING).getValue()[0];
			if(!Long.valueOf(0L).equals(usingPBO.value)) {
				textureAsset.setNote(functionCall, "Using GL_PIXEL_UNPACK_BUFFER_BINDING");
			}
		}
	}


	/**
	 * Finds the state item holding the texture bound for a target in two map steps. The target is
	 * first reduced through SIMPLE_TEXTURE_TARGET, and the resulting binding is looked up in
	 * TEXTURE_TARGETS to get the state spec. A miss in either map returns null.
	 */
	public static StateItem getTextureCurrentBoundState(final @NonNull TraceStateSnapshot currentState, final @NonNull AbstractConstantOrAliasSpecExtended target) {
		final TargetBindingSpec simplifiedTarget = KapiSpec.GLES_2.targetBindingMaps.SIMPLE_TEXTURE_TARGET.specObject.getTargetBinding(target);
		if(simplifiedTarget == null) {
			return null;
		}

		final TargetBindingSpec bindingStateItem = KapiSpec.GLES_2.targetBindingMaps.TEXTURE_TARGETS.specObject.getTargetBinding(simplifiedTarget.getBinding());
		if(bindingStateItem == null) {
			return null;
		}

		return currentState.getStateItemBySpec(bindingStateItem.getState());
	}


	/**
	 * Returns the texture asset bound for a target, or null. A target with no binding state logs
	 * an error, while a bound id missing from the texture table returns null without a log. Every
	 * caller in this class tests for null before use.
	 */
	public static GlTextureAsset getTextureAssetByConstantSpec(final @NonNull FunctionCall functionCall, final @NonNull TraceStateSnapshot currentState, final @NonNull AbstractConstantOrAliasSpecExtended target) {
		IAssetItem assetItem = null;
		final StateItem boundTextureState = getTextureCurrentBoundState(currentState, target);

		if(boundTextureState != null) {
			// The bound id is read from the first element of the state value.
			Long boundTextureId = boundTextureState.getValue()[0].getValueAsLong();
			AssetTable texturesTable = currentState.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS.SPEC);
			assetItem = texturesTable.get(boundTextureId);
		} else {
			TraceAnalysisLogger.error(currentState, functionCall, "No texture is bound to " + target.getName() + ".");
		}

		return (GlTextureAsset) assetItem;
	}


	/**
	 * Common path for the 2D texture attach calls. It validates the target, finds the framebuffer
	 * bound to it, clears the attachment point and unlinks any texture previously attached there.
	 * For a non-zero texture it then attaches the new texture and records the link on both sides.
	 * Texture 0 stops after the clearing, which detaches whatever was there.
	 */
	private static void glFramebufferTexture2DShared(final @NonNull TraceStateSnapshot currentState,
	                                                 final @NonNull FunctionCall functionCall,
	                                                 final AbstractConstantOrAliasSpecExtended target,
	                                                 final AbstractConstantOrAliasSpecExtended attachment,
	                                                 final Long texture,
	                                                 final AbstractConstantOrAliasSpecExtended texTarget,
	                                                 final Integer level) {

		// These checks run only with assertions enabled.
		assert( target != null );
		assert( attachment != null );
		assert( texture != null );
		assert( texTarget != null );
		assert( level != null );

		if( !GlFramebufferAsset.isValidConstantSpecTarget( target ) ) {
			TraceAnalysisLogger.error( currentState, functionCall, "Unrecognized target " + target );
			return;
		}

		final StateSpec mappedTargetStateSpec = GlFramebufferAsset.mapTargetToStateSpec( target );
		final GlFramebufferAsset framebuffer = GlFramebufferAsset.getBoundFramebufferAsset( currentState, NullUtils.neverNull(mappedTargetStateSpec) );
		if( framebuffer == null ) {
			TraceAnalysisLogger.error( currentState, functionCall, "Missing framebuffer asset for target" + target );
			return;
		}
		// The framebuffer is marked as modified by the call before the clear, so an unbind or a
		// failed texture lookup below is still attributed to this call.
		framebuffer.setPreviousModificationFunction(functionCall);

		/* If anything is attached to this point then clear it */
		final GlFramebufferAttachmentAsset[] oldAssets = framebuffer.clearAttachment( attachment );
		for( final GlFramebufferAttachmentAsset oldAsset : oldAssets ) {
			if( oldAsset != null ) {
				IAssetItem attachmentAsset = oldAsset.getAsset();
				if( attachmentAsset != null ) {
					// Notes on displaced assets are reset to the empty string.
					attachmentAsset.setNote(functionCall, "");

					if( attachmentAsset instanceof GlTextureAsset ) {
						GlTextureAsset oldTextureAsset = (GlTextureAsset)attachmentAsset;
						// The texture drops its link to this framebuffer and attachment point,
						// mirroring addBoundTo below.
						oldTextureAsset.removeBoundTo(framebuffer.getId(), attachment, functionCall);
					}
				}
			}
		}

		/* A location 0 of the texture means an unbind operation */
		if( texture.longValue() != 0 ) {

			// The clear has already happened, so naming an unknown texture leaves the point empty
			// and logs an error.
			final GlTextureAsset textureAsset = (GlTextureAsset) currentState.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS.SPEC).get( texture );
			if( textureAsset == null ) {
				TraceAnalysisLogger.error( currentState, functionCall,
					"Texture " + texture + " does not exist. "+ "Cannot bind to framebuffer." );
				return;
			}

			/*
			 * The texture target only names a cube map face when the texture is a TEXTURE_CUBE_MAP.
			 */
			final AbstractConstantOrAliasSpecExtended textureCubeMapFace = KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP.equals( textureAsset.getTextureTarget() )
				? texTarget
				: null;

			// The attachment point is stored as the resolved numeric value of the attachment
			// constant.
			framebuffer.attachAsset(
				new GlFramebufferTextureAttachmentAsset(
					functionCall,
					framebuffer,
					attachment.getResolvedValue().longValue(),
					textureAsset,
					textureCubeMapFace,
					level.longValue()
				)
			);

			textureAsset.addBoundTo(framebuffer.getId(), attachment, functionCall);
			// The flag is only ever set to true in this class, so once set it stays set here.
			textureAsset.setEverBoundToFramebuffer(true);

		}// if()
	}// glFramebufferTexture2DShared()


	/**
	 * Takes the same route as glFramebufferTexture2D. The samples argument of the extension call
	 * is not read, so the attachment is recorded like a single-sample one.
	 */
	public static void glFramebufferTexture2DMultisampleEXT(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) {
		final AbstractConstantOrAliasSpecExtended target = GLES.GlFramebufferTexture2DMultisampleEXTDecorator.getArgumentTarget(functionCall);
		final AbstractConstantOrAliasSpecExtended attachment = GLES.GlFramebufferTexture2DMultisampleEXTDecorator.getArgumentAttachment(functionCall);
		final Long texture = GLES.GlFramebufferTexture2DMultisampleEXTDecorator.getArgumentTexture(functionCall);
		final AbstractConstantOrAliasSpecExtended texTarget = GLES.GlFramebufferTexture2DMultisampleEXTDecorator.getArgumentTextarget(functionCall);
		final Integer level = GLES.GlFramebufferTexture2DMultisampleEXTDecorator.getArgumentLevel(functionCall);

		glFramebufferTexture2DShared( currentState, functionCall, target, attachment, texture, texTarget, level );
	}


	/**
	 * Reads the five standard arguments and delegates to the shared 2D path.
	 */
	public static void glFramebufferTexture2D(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) {
		final AbstractConstantOrAliasSpecExtended target = GLES.GlFramebufferTexture2DDecorator.getArgumentTarget(functionCall);
		final AbstractConstantOrAliasSpecExtended attachment = GLES.GlFramebufferTexture2DDecorator.getArgumentAttachment(functionCall);
		final Long texture = GLES.GlFramebufferTexture2DDecorator.getArgumentTexture(functionCall);
		final AbstractConstantOrAliasSpecExtended texTarget = GLES.GlFramebufferTexture2DDecorator.getArgumentTextarget(functionCall);
		final Integer level = GLES.GlFramebufferTexture2DDecorator.getArgumentLevel(functionCall);

		glFramebufferTexture2DShared( currentState, functionCall, target, attachment, texture, texTarget, level );
	}


	/**
	 * Attaches one layer of a texture at a mip level, in the same clear-then-attach order as the
	 * 2D path. The attachment asset is built with the layer index instead of a cube face.
	 * Displaced assets only have their note cleared, and the new texture is not flagged as ever
	 * bound.
	 */
	public static void glFramebufferTextureLayer(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) {
		final AbstractConstantOrAliasSpecExtended target = GLES.GlFramebufferTextureLayerDecorator.getArgumentTarget(functionCall);
		final AbstractConstantOrAliasSpecExtended attachment = GLES.GlFramebufferTextureLayerDecorator.getArgumentAttachment(functionCall);
		final Long texture = GLES.GlFramebufferTextureLayerDecorator.getArgumentTexture(functionCall);
		final Integer level = GLES.GlFramebufferTextureLayerDecorator.getArgumentLevel(functionCall);
		final Integer layer = GLES.GlFramebufferTextureLayerDecorator.getArgumentLayer(functionCall);

		assert( target != null );
		assert( attachment != null );
		assert( texture != null );
		assert( level != null );
		assert( layer != null );

		if( !GlFramebufferAsset.isValidConstantSpecTarget( target ) ) {
			TraceAnalysisLogger.error( currentState, functionCall, "Unrecognized target " + target );
			return;
		}

		final StateSpec mappedTargetStateSpec = GlFramebufferAsset.mapTargetToStateSpec( target );
		final GlFramebufferAsset framebuffer = GlFramebufferAsset.getBoundFramebufferAsset( currentState, NullUtils.neverNull(mappedTargetStateSpec) );
		if( framebuffer == null ) {
			TraceAnalysisLogger.error( currentState, functionCall, "Missing framebuffer asset for target" + target );
			return;
		}
		framebuffer.setPreviousModificationFunction(functionCall);

		/* If anything is attached to this point then clear it */
		final GlFramebufferAttachmentAsset[] oldAssets = framebuffer.clearAttachment( attachment );
		for( final GlFramebufferAttachmentAsset oldAsset : oldAssets ) {
			if( oldAsset != null ) {
				IAssetItem attachmentAsset = oldAsset.getAsset();
				if( attachmentAsset != null ) {
					attachmentAsset.setNote(functionCall, "");
				}
			}
		}

		/* A location 0 of the texture means an unbind operation */
		if( texture.longValue() != 0 ) {

			final GlTextureAsset textureAsset = (GlTextureAsset) currentState.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS.SPEC).get( texture );
			if( textureAsset == null ) {
				TraceAnalysisLogger.error( currentState, functionCall,
					"Texture " + texture + " does not exist. "+ "Cannot bind to framebuffer." );
				return;
			}

			// The int layer argument selects the constructor overload that stores a layer rather
			// than a cube face.
			framebuffer.attachAsset(
				new GlFramebufferTextureAttachmentAsset(
					functionCall,
					framebuffer,
					attachment.getResolvedValue().longValue(),
					textureAsset,
					layer.intValue(),
					level.longValue()
				)
			);

			textureAsset.addBoundTo(framebuffer.getId(), attachment, functionCall);

		}// if()
	}// glFramebufferTextureLayer()


	/**
	 * Attaches a renderbuffer to the bound framebuffer, or detaches when the id is 0. Displaced
	 * renderbuffers get their note cleared and lose their bound-to link. The new renderbuffer
	 * gains the link, is attached, and gets a note naming the framebuffer label and the attachment
	 * point.
	 */
	public static void glFramebufferRenderbuffer(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) {
		final AbstractConstantOrAliasSpecExtended target = GLES.GlFramebufferRenderbufferDecorator.getArgumentTarget(functionCall);
		final AbstractConstantOrAliasSpecExtended attachment = GLES.GlFramebufferRenderbufferDecorator.getArgumentAttachment(functionCall);
		final AbstractConstantOrAliasSpecExtended renderbufferTarget = GLES.GlFramebufferRenderbufferDecorator.getArgumentRenderbuffertarget(functionCall);
		final Long renderbuffer = GLES.GlFramebufferRenderbufferDecorator.getArgumentRenderbuffer(functionCall);

		assert( target != null );
		assert( attachment != null );
		assert( renderbufferTarget != null );
		assert( renderbuffer != null );

		if( !GlFramebufferAsset.isValidConstantSpecTarget( target ) ) {
			TraceAnalysisLogger.error( currentState, functionCall, "Unrecognized target " + target );
			return;
		}// if

		final GlFramebufferAsset framebuffer = GlFramebufferAsset.getBoundFramebufferAsset( currentState, NullUtils.neverNull(GlFramebufferAsset.mapTargetToStateSpec( target )) );
		if( framebuffer == null ) {
			TraceAnalysisLogger.error( currentState, functionCall, "Missing framebuffer asset for target" + target );
			return;
		}
		framebuffer.setPreviousModificationFunction(functionCall);

		/* If anything is attached to this point then clear it */
		final GlFramebufferAttachmentAsset[] oldAssets = framebuffer.clearAttachment( attachment );
		for( final GlFramebufferAttachmentAsset oldAsset : oldAssets ) {
			if( oldAsset != null ) {
				IAssetItem attachmentAsset = oldAsset.getAsset();
				if( attachmentAsset != null ) {
					attachmentAsset.setNote(functionCall, "");
				}
				// instanceof is false for null assets, so this branch is safe to run outside the
				// null check above.
				if( attachmentAsset instanceof GlRenderbufferAsset ) {
					final GlRenderbufferAsset renderbufferAsset = (GlRenderbufferAsset)attachmentAsset;
					renderbufferAsset.removeBoundTo(framebuffer.getId(), attachment, functionCall);
				}
			}
		}// for()

		/* A location 0 of the renderbuffer means an unbind operation */
		if( renderbuffer.longValue() != 0 ) {

			// An unknown renderbuffer id leaves the cleared point empty, as with textures.
			final GlRenderbufferAsset rbAsset = (GlRenderbufferAsset) currentState.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.RENDERBUFFER_TRAITS.SPEC).get( renderbuffer );
			if( rbAsset == null ) {
				TraceAnalysisLogger.error( currentState, functionCall,
					"Renderbuffer " + renderbuffer + " does not exist. "+ "Cannot bind to framebuffer." );
				return;
			}// if

			rbAsset.addBoundTo(framebuffer.getId(), attachment, functionCall);

			framebuffer.attachAsset(
				new GlFramebufferRenderbufferAttachmentAsset(
					functionCall,
					framebuffer,
					attachment.getResolvedValue().longValue(),
					rbAsset
				)
			);

			rbAsset.setNote(functionCall, "Renderbuffer bound to " + framebuffer.getLabelText() + " (" + attachment + ")");

		}// if()
	}// glFramebufferRenderbuffer()


	/**
	 * Handles glBindBuffer for the asset model. For GL_ELEMENT_ARRAY_BUFFER the buffer is also
	 * stored on the current VAO, because that binding is part of VAO state. The shared step then
	 * records the buffer's first binding target.
	 */
	public static void glBindBuffer(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) {
		final AbstractConstantOrAliasSpecExtended newBinding = GLES.GlBindBufferDecorator.getArgumentTarget(functionCall);
		final Long bufferId = GLES.GlBindBufferDecorator.getArgumentBuffer(functionCall);

		AssetTable bufferAssetTable = currentState.getAssetTableBySpec( KapiSpec.GLES_2.assetTables.BUFFER_TRAITS.SPEC );
		// Looked up for every target but used only in the element-array branch. Id 0 or an unknown
		// id gives null, which is passed to the VAO as the binding.
		GlBufferAsset bufferAsset = (GlBufferAsset) bufferAssetTable.get( bufferId );

		/* The GL_ELEMENT_ARRAY_BUFFER binding is VAO state, so record it on the current VAO */
		if( KapiSpec.GLES_2.constants.GL_ELEMENT_ARRAY_BUFFER.equals( newBinding ) ) {
			// A null array id is passed here, in place of the explicit id glBindVertexArray
			// passes.
			GlVertexArrayObjectAsset vao = GlVertexArrayObjectAsset.getOrCreateVertexArrayObjectAt(currentState, functionCall, null);
			vao.setElementArrayBufferBinding(bufferAsset);
		}

		bindBufferShared(currentState, functionCall, newBinding, bufferId);
	} // glBindBuffer()


	/**
	 * Shared by the three bind-buffer calls. For a non-zero id that has an asset, it tells the
	 * buffer which target it was first bound to; id 0 and unknown ids do nothing. A
	 * OneShotPropertyFailureException from setFirstBinding goes to
	 * AssetProcessorBase.handleOneShotPropertyFailure and is not propagated. Only this buffer
	 * property is written; binding state items are not changed here.
	 */
	private static void bindBufferShared(final @NonNull TraceStateSnapshot currentState,
	                                     final @NonNull FunctionCall functionCall,
	                                     final AbstractConstantOrAliasSpecExtended newBinding, final Long bufferId) {
		GlBufferAsset bufferAsset = null;

		/* Bind, but not for '0' */
		if( bufferId.longValue() != 0 ) {
			AssetTable assetTableBySpec = currentState.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS.SPEC);
			bufferAsset= (GlBufferAsset) assetTableBySpec.get(bufferId);
			if(bufferAsset == null) {
				return;
			}

			try {
				bufferAsset.setFirstBinding( newBinding );
			} catch( OneShotPropertyFailureException e ) {
				AssetProcessorBase.handleOneShotPropertyFailure( currentState, functionCall, e );
			}
		}
	}


	/**
	 * Only the target and buffer are read. The binding index is not read, so the indexed binding
	 * is not recorded by this handler.
	 */
	public static void glBindBufferBase(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) {
		final AbstractConstantOrAliasSpecExtended newBinding = GLES.GlBindBufferBaseDecorator.getArgumentTarget(functionCall);
		final Long bufferId = GLES.GlBindBufferBaseDecorator.getArgumentBuffer(functionCall);

		bindBufferShared(currentState, functionCall, newBinding, bufferId);
	}


	/**
	 * As in glBindBufferBase, the index, offset and size are not read here.
	 */
	public static void glBindBufferRange(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) {
		final AbstractConstantOrAliasSpecExtended newBinding = GLES.GlBindBufferRangeDecorator.getArgumentTarget(functionCall);
		final Long bufferId = GLES.GlBindBufferRangeDecorator.getArgumentBuffer(functionCall);

		assert(bufferId != null);
		bindBufferShared(currentState, functionCall, newBinding, bufferId);
	}


	/**
	 * Attaches blit call data built from the snapshot, marks the draw framebuffer as modified by
	 * the blit when one is found, and runs the same framebuffer bookkeeping as clears and draws. A
	 * missing draw framebuffer is skipped quietly at this point.
	 */
	public static void glBlitFramebuffer(final @NonNull TraceStateSnapshot currentState, final @NonNull DrawFunctionCall functionCall) {
		if(!functionCall.hasInterestingCallData()) {
			functionCall.setInterestingCallData( new BlitFramebufferCallData(currentState) );
		}

		final StateSpec mappedTargetStateSpec = GlFramebufferAsset.mapTargetToStateSpec(KapiSpec.GLES_2.constants.GL_DRAW_FRAMEBUFFER);
		final GlFramebufferAsset drawAsset = GlFramebufferAsset.getBoundFramebufferAsset( currentState, NullUtils.neverNull(mappedTargetStateSpec) );
		if( drawAsset != null ) {
			drawAsset.setPreviousModificationFunction(functionCall);
		}

		removeFrameBufferIfNoAttachments( currentState, functionCall );
	}


	/**
	 * Replaces the store of the buffer bound to the target with the given usage, size and data. A
	 * target with no binding state logs an error, while a binding whose value resolves to no asset
	 * is skipped quietly.
	 */
	public static void glBufferData(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) {
		final AbstractConstantOrAliasSpecExtended target = GLES.GlBufferDataDecorator.getArgumentTarget(functionCall);
		final BufferArgAttachment attachment = GLES.GlBufferDataDecorator.getArgumentData(functionCall);
		final AbstractConstantOrAliasSpecExtended usage = GLES.GlBufferDataDecorator.getArgumentUsage(functionCall);
		// The size argument is narrowed to int before it reaches setData.
		final int size = GLES.GlBufferDataDecorator.getArgumentSize(functionCall).intValue();

		assert(target != null);
		final StateItem targetBindingState = getTargetBufferStateItem(currentState, target);

		if(targetBindingState != null) {
			final GlBufferAsset bufferAsset = (GlBufferAsset) targetBindingState.getValueAsAsset();
			if(bufferAsset != null) {
				bufferAsset.setData(currentState, functionCall, usage, size, attachment);
			}
		} else {
			TraceAnalysisLogger.error(currentState, functionCall, "No buffer is bound to " + target.getName() + ". Unable to set buffer data.");
		}
	}


	/**
	 * Writes a data range into the bound buffer. A negative offset or size is logged and rejected
	 * before setSubData runs, and an ApiUsageException from setSubData is logged as an error. The
	 * size is checked but not passed on; setSubData receives the attachment and the offset.
	 */
	public static void glBufferSubData(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) {
		final AbstractConstantOrAliasSpecExtended target = GLES.GlBufferSubDataDecorator.getArgumentTarget(functionCall);
		final long size = GLES.GlBufferSubDataDecorator.getArgumentSize(functionCall);
		final BufferArgAttachment attachment = GLES.GlBufferSubDataDecorator.getArgumentData(functionCall);
		final int offset = GLES.GlBufferSubDataDecorator.getArgumentOffset(functionCall).intValue();

		assert(target != null);
		final StateItem targetBindingState = getTargetBufferStateItem(currentState, target);

		if(targetBindingState != null) {
			final GlBufferAsset bufferAsset = (GlBufferAsset) targetBindingState.getValueAsAsset();
			if(bufferAsset != null) {
				if(offset < 0) {
					TraceAnalysisLogger.error(currentState, functionCall, "Offset is less than 0. Not setting buffer data.");
					return;
				}

				if(size < 0) {
					TraceAnalysisLogger.error(currentState, functionCall, "Size is less than 0. Not setting buffer data.");
					return;
				}

				try {
					bufferAsset.setSubData( currentState, functionCall, attachment, offset);
				} catch (ApiUsageException e) {
					TraceAnalysisLogger.error( currentState, functionCall, e, null );
				}// catch()
			}
		} else {
			TraceAnalysisLogger.error(currentState, functionCall, "No buffer is bound to " + target.getName() + ". Unable to set buffer data.");
		}
	}


	/**
	 * Maps a buffer target such as GL_ARRAY_BUFFER to the state spec of its binding through
	 * BUFFER_TARGETS, or returns null for a target the map lacks.
	 */
	static StateSpec getTargetBufferState(final AbstractConstantOrAliasSpecExtended target) {
		final TargetBindingSpec binding = KapiSpec.GLES_2.targetBindingMaps.BUFFER_TARGETS.specObject.getTargetBinding(target);
		if(binding != null) {
			return binding.getState();
		}

		return null;
	}


	/**
	 * Returns the snapshot state item for a buffer target's binding, or null when the target has
	 * no mapping; glBufferData and glBufferSubData turn that null into an error log.
	 */
	public static StateItem getTargetBufferStateItem(final @NonNull TraceStateSnapshot currentState, final @NonNull AbstractConstantOrAliasSpecExtended target) {
		final StateSpec stateSpec = getTargetBufferState(target);
		if(stateSpec != null) {
			return currentState.getStateItemBySpec(stateSpec);
		}

		return null;
	}


	public static void eglMakeCurrent(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) {

		// makeCurrentContext receives the call's thread id, the context handle and the call
		// itself, with the handle asserted non-null through NullUtils.
		final Pointer contextHandle = EGL.EglMakeCurrentDecorator.getArgumentCtx(functionCall);
		currentState.makeCurrentContext( functionCall.getTid(), NullUtils.neverNull(contextHandle), functionCall );
	}


	public static void glInvalidateFramebuffer(final @NonNull TraceStateSnapshot currentState, final @NonNull InterestingFunctionCall functionCall) {
		// Only attaches descriptive data; no framebuffer asset changes. The text is "Target" with
		// the target name, plus the attachment list when the call named any attachments.
		if(!functionCall.hasInterestingCallData()) {
			functionCall.setInterestingCallData(new InterestingCallData() {

				private static final long serialVersionUID = -2354865571050387983L;

				@Override
				public @NonNull String getDescriptiveText() {
					final @NonNull AbstractConstantOrAliasSpecExtended target = GLES.GlInvalidateFramebufferDecorator.getArgumentTarget(functionCall);
					final @NonNull LongsArgAttachment attachments = GLES.GlInvalidateFramebufferDecorator.getArgumentAttachments(functionCall);
					final StringBuilder sb = new StringBuilder();
					sb.append("Target ").append(target.getName());
					if(!attachments.isEmpty()) {
						sb.append(", ").append("Attachments ").append(attachments.toStrings());
					}

					return NullUtils.neverNull(sb.toString());
				}
			});
		}// if
	}


	/**
	 * Counts compute shader invocations and attaches descriptive data. Invocations are total
	 * groups times the program's local work group size. Groups of 4, 2 and 1 give 8, and with
	 * getTotalWorkgroupSize of 64 that adds 8 x 64 = 512.
	 */
	public static void glDispatchCompute(final @NonNull TraceStateSnapshot currentState, final @NonNull InterestingFunctionCall functionCall) {
		final long numGroupsX = GLES.GlDispatchComputeDecorator.getArgumentNum_groups_x(functionCall);
		final long numGroupsY = GLES.GlDispatchComputeDecorator.getArgumentNum_groups_y(functionCall);
		final long numGroupsZ = GLES.GlDispatchComputeDecorator.getArgumentNum_groups_z(functionCall);
		final long totalNumGroups = numGroupsX * numGroupsY * numGroupsZ;

		final GlProgramAsset program = GlProgramHelper.getCurrentProgramAsset(currentState, KapiSpec.GLES_2.constants.GL_COMPUTE_SHADER);

		final ComputeWorkgroupSize size = (program == null) ? null : program.getComputeLocalWorkGroupSize();
		// With no current compute program nothing is counted and nothing is logged. Only a program
		// without a linked compute shader logs an error.
		if(program != null) {
			final GlShaderAsset computeShader = program.getLinkedShader(KapiSpec.GLES_2.constants.GL_COMPUTE_SHADER);
			if(computeShader != null) {
				// A program with no known local size adds zero invocations.
				long localInstancesRun = (size == null) ? 0 : size.getTotalWorkgroupSize();
				computeShader.incrementCurrentFrameShaderInvocations(totalNumGroups * localInstancesRun);
			} else {
				TraceAnalysisLogger.error(currentState, functionCall, "No compute shader present.");
			}
		}

		if(!functionCall.hasInterestingCallData()) {
			functionCall.setInterestingCallData(new InterestingCallData() {

				private static final long serialVersionUID = 6166384796531419347L;

				@Override
				public @NonNull String getDescriptiveText() {
					// The text shows "Local Size" when it is known, then "Num Groups" with the
					// three counts.
					StringBuilder sb = new StringBuilder();

					if(size != null) {
						sb.append("Local Size ").append(size.toString()).append(", ");
					}

					sb.append("Num Groups ").append(numGroupsX).append(", ").append(numGroupsY).append(", ").append(numGroupsZ);

					return NullUtils.neverNull(sb.toString());
				}
			});
		}// if
	}


	/**
	 * Attaches only descriptive data. The group counts live in the indirect buffer, which is not
	 * read, so no invocations are counted. With no local size known, the text is empty.
	 */
	public static void glDispatchComputeIndirect(final @NonNull TraceStateSnapshot currentState, final @NonNull InterestingFunctionCall functionCall) {
		final GlProgramAsset program = GlProgramHelper.getCurrentProgramAsset(currentState, KapiSpec.GLES_2.constants.GL_COMPUTE_SHADER);

		final ComputeWorkgroupSize size = (program == null) ? null : program.getComputeLocalWorkGroupSize();

		if(!functionCall.hasInterestingCallData()) {
			functionCall.setInterestingCallData(new InterestingCallData() {

				private static final long serialVersionUID = 6166384796531419347L;

				@Override
				public @NonNull String getDescriptiveText() {
					StringBuilder sb = new StringBuilder();

					if(size != null) {
						sb.append("Local Size ").append(size.toString()).append(", ");
					}

					// The number of groups comes from the indirect buffer and is not shown here.

					return NullUtils.neverNull(sb.toString());
				}
			});
		}// if
	}


	/**
	 * The integer attribute setters only mark the current program's attribute as last modified;
	 * their values are not stored on the vertex attribute asset here.
	 */
	public static void glVertexAttribI4i(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) {
		shaderAttributeSetLastModified(currentState, functionCall, GLES.GlVertexAttribI4iDecorator.getArgumentIndex(functionCall));
	}


	/**
	 * Unsigned form, with the same marking-only behaviour.
	 */
	public static void glVertexAttribI4ui(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) {
		shaderAttributeSetLastModified(currentState, functionCall, GLES.GlVertexAttribI4uiDecorator.getArgumentIndex(functionCall));
	}


	public static void glVertexAttribI4iv(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) {
		shaderAttributeSetLastModified(currentState, functionCall, GLES.GlVertexAttribI4ivDecorator.getArgumentIndex(functionCall));
	}


	public static void glVertexAttribI4uiv(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) {
		shaderAttributeSetLastModified(currentState, functionCall, GLES.GlVertexAttribI4uivDecorator.getArgumentIndex(functionCall));
	}


	/**
	 * Connects a program's uniform block index to a binding point, then refreshes the uniforms of
	 * the blocks on that point from whatever buffer the point holds. An unknown program is
	 * ignored. The binding point comes from the getOrCreate helper, so a binding index with no
	 * asset yet still yields one.
	 */
	public static void glUniformBlockBinding(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) {
		final Long programID = GLES.GlUniformBlockBindingDecorator.getArgumentProgram(functionCall);
		final Long blockIndex = GLES.GlUniformBlockBindingDecorator.getArgumentUniformBlockIndex(functionCall);
		final Long blockBinding = GLES.GlUniformBlockBindingDecorator.getArgumentUniformBlockBinding(functionCall);

		assert(blockBinding != null);

		final AssetTable assetTableBySpec = currentState.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.PROGRAM_TRAITS.SPEC);
		final GlProgramAsset programAsset = (GlProgramAsset) assetTableBySpec.get(programID);

		if(programAsset == null) {
			return;
		}

		GlUniformBindingPointAsset bindingPoint = AssetProcessorBase.getOrCreateNewGlUniformBindingPointAsset(currentState, functionCall, blockBinding);

		assert(bindingPoint != null);
		programAsset.setUniformBlockBinding(blockIndex, bindingPoint);
		// Must follow setUniformBlockBinding, because the refresh finds blocks through
		// getUniformBlocksBoundTo on the program.
		processUniformBufferBlockDataForProgram(currentState, functionCall, bindingPoint, programAsset);
	}


	/**
	 * Marks the program as last modified by this call and refreshes its uniform block values from
	 * every binding point in the snapshot. Unknown programs are ignored.
	 */
	public static void glUseProgram(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) {
		final Long programId = GLES.GlUseProgramDecorator.getArgumentProgram(functionCall);

		assert(programId != null);

		final AssetTable assetTableBySpec = currentState.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.PROGRAM_TRAITS.SPEC);
		final GlProgramAsset programAsset = (GlProgramAsset) assetTableBySpec.get(programId);

		if(programAsset == null) {
			return;
		}

		programAsset.setPreviousModificationFunction(functionCall);
		processUniformBufferBlockDataFor(currentState, functionCall, programAsset);
	}

	// CL


	public static void clWaitForEvents( final @NonNull TraceStateSnapshot currentState, final @NonNull ClEnqueueCall functionCall ) {
		// This and the following OpenCL enqueue and synchronisation handlers only attach generic
		// ClEnqueueCallData; none of them changes an asset.
		processCLEnqueueCall(currentState, functionCall);
	}


	public static void clFlush( final @NonNull TraceStateSnapshot currentState, final @NonNull ClEnqueueCall functionCall ) {
		processCLEnqueueCall(currentState, functionCall);
	}


	public static void clFinish( final @NonNull TraceStateSnapshot currentState, final @NonNull ClEnqueueCall functionCall ) {
		processCLEnqueueCall(currentState, functionCall);
	}


	public static void clEnqueueReadBuffer( final @NonNull TraceStateSnapshot currentState, final @NonNull ClEnqueueCall functionCall ) {
		processCLEnqueueCall(currentState, functionCall);
	}


	public static void clEnqueueReadBufferRect( final @NonNull TraceStateSnapshot currentState, final @NonNull ClEnqueueCall functionCall ) {
		processCLEnqueueCall(currentState, functionCall);
	}


	public static void clEnqueueWriteBuffer( final @NonNull TraceStateSnapshot currentState, final @NonNull ClEnqueueCall functionCall ) {
		processCLEnqueueCall(currentState, functionCall);
	}


	public static void clEnqueueWriteBufferRect( final @NonNull TraceStateSnapshot currentState, final @NonNull ClEnqueueCall functionCall ) {
		processCLEnqueueCall(currentState, functionCall);
	}


	public static void clEnqueueFillBuffer( final @NonNull TraceStateSnapshot currentState, final @NonNull ClEnqueueCall functionCall ) {
		processCLEnqueueCall(currentState, functionCall);
	}


	public static void clEnqueueCopyBuffer( final @NonNull TraceStateSnapshot currentState, final @NonNull ClEnqueueCall functionCall ) {
		processCLEnqueueCall(currentState, functionCall);
	}


	public static void clEnqueueCopyBufferRect( final @NonNull TraceStateSnapshot currentState, final @NonNull ClEnqueueCall functionCall ) {
		processCLEnqueueCall(currentState, functionCall);
	}


	public static void clEnqueueReadImage( final @NonNull TraceStateSnapshot currentState, final @NonNull ClEnqueueCall functionCall ) {
		processCLEnqueueCall(currentState, functionCall);
	}


	public static void clEnqueueWriteImage( final @NonNull TraceStateSnapshot currentState, final @NonNull ClEnqueueCall functionCall ) {
		processCLEnqueueCall(currentState, functionCall);
	}


	public static void clEnqueueFillImage( final @NonNull TraceStateSnapshot currentState, final @NonNull ClEnqueueCall functionCall ) {
		processCLEnqueueCall(currentState, functionCall);
	}


	public static void clEnqueueCopyImage( final @NonNull TraceStateSnapshot currentState, final @NonNull ClEnqueueCall functionCall ) {
		processCLEnqueueCall(currentState, functionCall);
	}


	public static void clEnqueueCopyImageToBuffer( final @NonNull TraceStateSnapshot currentState, final @NonNull ClEnqueueCall functionCall ) {
		processCLEnqueueCall(currentState, functionCall);
	}


	public static void clEnqueueCopyBufferToImage( final @NonNull TraceStateSnapshot currentState, final @NonNull ClEnqueueCall functionCall ) {
		processCLEnqueueCall(currentState, functionCall);
	}


	public static void clEnqueueMapBuffer( final @NonNull TraceStateSnapshot currentState, final @NonNull ClEnqueueCall functionCall ) {
		processCLEnqueueCall(currentState, functionCall);
	}


	public static void clEnqueueMapImage( final @NonNull TraceStateSnapshot currentState, final @NonNull ClEnqueueCall functionCall ) {
		processCLEnqueueCall(currentState, functionCall);
	}


	public static void clEnqueueUnmapMemObject( final @NonNull TraceStateSnapshot currentState, final @NonNull ClEnqueueCall functionCall ) {
		processCLEnqueueCall(currentState, functionCall);
	}


	public static void clEnqueueMigrateMemObjects( final @NonNull TraceStateSnapshot currentState, final @NonNull ClEnqueueCall functionCall ) {
		processCLEnqueueCall(currentState, functionCall);
	}


	public static void clEnqueueNativeKernel( final @NonNull TraceStateSnapshot currentState, final @NonNull ClEnqueueCall functionCall ) {
		processCLEnqueueCall(currentState, functionCall);
	}


	public static void clEnqueueMarkerWithWaitList( final @NonNull TraceStateSnapshot currentState, final @NonNull ClEnqueueCall functionCall ) {
		processCLEnqueueCall( currentState, functionCall );
	}


	public static void clEnqueueBarrierWithWaitList( final @NonNull TraceStateSnapshot currentState, final @NonNull ClEnqueueCall functionCall ) {
		processCLEnqueueCall( currentState, functionCall );
	}


	public static void clEnqueueWaitForEvents( final @NonNull TraceStateSnapshot currentState, final @NonNull ClEnqueueCall functionCall ) {
		processCLEnqueueCall( currentState, functionCall );
	}


	public static void clEnqueueBarrier( final @NonNull TraceStateSnapshot currentState, final @NonNull ClEnqueueCall functionCall ) {
		processCLEnqueueCall( currentState, functionCall );
	}


	public static void clEnqueueMarker( final @NonNull TraceStateSnapshot currentState, final @NonNull ClEnqueueCall functionCall ) {
		processCLEnqueueCall( currentState, functionCall );
	}


	/**
	 * Attaches ClEnqueueCallData once; later processing of the same call keeps the existing data.
	 */
	private static void processCLEnqueueCall( final @NonNull TraceStateSnapshot currentState, final @NonNull ClEnqueueCall functionCall ) {
		if( !functionCall.hasInterestingCallData() ) {
			functionCall.setInterestingCallData( new ClEnqueueCallData(functionCall) );
		}
	} // processCLEnqueueCall()


	/**
	 * Attaches data that reports the fence count, "Wait All" when waitAll is VK_TRUE, and the time
	 * blocked. TIME_SPENT_BLOCKED is the only statistic offered, built from the call's wait time
	 * converted from microseconds to seconds.
	 */
	public static void vkWaitForFences( final @NonNull TraceStateSnapshot currentState, final @NonNull InterestingFunctionCall functionCall ) {
		if( !functionCall.hasInterestingCallData() ) {

			// @formatter:off
			final Long numberOfFences = VULKAN.VkWaitForFencesDecorator.getArgumentFenceCount(functionCall);
			final AbstractConstantOrAliasSpecExtended waitAll = VULKAN.VkWaitForFencesDecorator.getArgumentWaitAll(functionCall);

			functionCall.setInterestingCallData(new InterestingCallData() {

				private static final long serialVersionUID = 9061591206087145501L;

				@Override
				public @NonNull String getDescriptiveText() {
					StringBuilder sb = new StringBuilder();
					sb.append("Fence count ").append(numberOfFences.toString());

					if(waitAll.equals(KapiSpec.VULKAN_2.constants.VK_TRUE)) {
						sb.append(", ").append("Wait All");
					}

					sb.append(", ").append("Blocked for ").
					append(TimestampUtils.microsecondsToSecondsString(functionCall.getWaitTime())).append("s");

					return NullUtils.neverNull(sb.toString());
				}

				@Override
				public boolean hasDataForStatisticType(@NonNull IStatisticType type) {
					// Compares by identity with the statistic type constant.
					if(type == CommonStatistics.TIME_SPENT_BLOCKED) {
						return true;
					}

					return false;
				}

				@Override
				public @NonNull Statistic getStatistic(@NonNull IStatisticType type) {
					if(type == CommonStatistics.TIME_SPENT_BLOCKED) {
						return new Statistic(type, TimestampUtils.microsecondsToSeconds(functionCall.getWaitTime()));
					}

					// Callers must check hasDataForStatisticType first, because any other type
					// throws.
					throw new IllegalArgumentException("Statistic '" + type + "' is not supported.");
				}
			});
			// @formatter:on
		}
	}// vkWaitForFences()


	/**
	 * Attaches descriptive data once. Every time the call is processed, it passes the snapshot and
	 * the call to updateDeviceMemory of each submitted command buffer asset.
	 */
	public static void vkQueueSubmit( final @NonNull TraceStateSnapshot currentState, final @NonNull InterestingFunctionCall functionCall ) {
		if( !functionCall.hasInterestingCallData() ) {

			// @formatter:off
			final Pointer queue = VULKAN.VkQueueSubmitDecorator.getArgumentQueue(functionCall);
			final Long submitCount = VULKAN.VkQueueSubmitDecorator.getArgumentSubmitCount(functionCall);
			final Handle fence = VULKAN.VkQueueSubmitDecorator.getArgumentFence(functionCall);
			functionCall.setInterestingCallData(new InterestingCallData() {

				private static final long serialVersionUID = -6567729522638593674L;

				@Override
				public @NonNull String getDescriptiveText() {
					StringBuilder sb = new StringBuilder();
					sb.append("Queue ").append(queue.toString());
					sb.append(", ").append("Submit count ").append(submitCount);

					// An empty fence handle is left out of the text.
					if(!fence.isEmptyHandle()) {
						sb.append(", ").append("Fence ").append(fence);
					}

					return NullUtils.neverNull(sb.toString());
				}
			});
			// @formatter:on
		}

		// update device memory for every submitted command buffer
		final List<VULKAN.Structs.VkSubmitInfo> submitInfos = VULKAN.VkQueueSubmitDecorator.getArgumentPSubmits(functionCall);
		final AssetTable table = currentState.getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.COMMANDBUFFER_TRAITS.SPEC);
		for(final VULKAN.Structs.VkSubmitInfo info : submitInfos) {
			final LongsArgAttachment cmdBuffers = info.getPCommandBuffers();
			for(final Long cmdBufferID : cmdBuffers.getLongs()) {
				// Command buffer ids with no asset are skipped.
				final VkCommandBufferAsset cmdBuffer = (VkCommandBufferAsset) table.get(cmdBufferID);
				if(cmdBuffer != null) {
					cmdBuffer.updateDeviceMemory(currentState, functionCall);
				}
			}
		}
	} // vkQueueSubmit()


	/**
	 * Reports the queue and the blocked time, with TIME_SPENT_BLOCKED as the only statistic, in
	 * the same shape as vkWaitForFences.
	 */
	public static void vkQueueWaitIdle( final @NonNull TraceStateSnapshot currentState, final @NonNull InterestingFunctionCall functionCall ) {
		if(!functionCall.hasInterestingCallData()) {

			// @formatter:off
			final Pointer queue = VULKAN.VkQueueWaitIdleDecorator.getArgumentQueue(functionCall);
			functionCall.setInterestingCallData(new InterestingCallData() {

				private static final long serialVersionUID = -6020304861031155249L;

				@Override
				public @NonNull String getDescriptiveText() {
					StringBuilder sb = new StringBuilder();
					sb.append("Queue ").append(queue.toString());

					sb.append(", ").append("Blocked for ").append(TimestampUtils.microsecondsToSecondsString(functionCall.getWaitTime())).append("s");
					return NullUtils.neverNull(sb.toString());
				}

				@Override
				public boolean hasDataForStatisticType(@NonNull IStatisticType type) {
					if (type == CommonStatistics.TIME_SPENT_BLOCKED) {
						return true;
					}

					return false;
				}

				@Override
				public @NonNull Statistic getStatistic(@NonNull IStatisticType type) {
					if(type == CommonStatistics.TIME_SPENT_BLOCKED) {
						return new Statistic(type, TimestampUtils.microsecondsToSeconds(functionCall.getWaitTime()));
					}

					throw new IllegalArgumentException("Statistic '" + type + "' is not supported.");
				}
			});
			// @formatter:on
		}
	}// vkQueueWaitIdle()


	/**
	 * The same pattern for a device-wide wait: device handle plus blocked time, with the same
	 * single statistic.
	 */
	public static void vkDeviceWaitIdle( final @NonNull TraceStateSnapshot currentState, final @NonNull InterestingFunctionCall functionCall ) {
		if(!functionCall.hasInterestingCallData()) {
			// @formatter:off
			final Pointer device = VULKAN.VkDeviceWaitIdleDecorator.getArgumentDevice(functionCall);
			functionCall.setInterestingCallData(new InterestingCallData() {

				private static final long serialVersionUID = -2995546267200558824L;

				@Override
				public @NonNull String getDescriptiveText() {
					StringBuilder sb = new StringBuilder();
					sb.append("Device ").append(device.toString());
					sb.append(", ").append("Blocked for ").append(TimestampUtils.microsecondsToSecondsString(functionCall.getWaitTime())).append("s");
					return NullUtils.neverNull(sb.toString());
				}

				@Override
				public boolean hasDataForStatisticType(@NonNull IStatisticType type) {
					if (type == CommonStatistics.TIME_SPENT_BLOCKED) {
						return true;
					}

					return false;
				}

				@Override
				public @NonNull Statistic getStatistic(@NonNull IStatisticType type) {
					if(type == CommonStatistics.TIME_SPENT_BLOCKED) {
						return new Statistic(type, TimestampUtils.microsecondsToSeconds(functionCall.getWaitTime()));
					}

					throw new IllegalArgumentException("Statistic '" + type + "' is not supported.");
				}
			});
			// @formatter:on
		}
	}// vkDeviceWaitIdle()


	/**
	 * Reports the swapchain, the timeout and the blocked time, again with TIME_SPENT_BLOCKED as
	 * the only statistic.
	 */
	public static void vkAcquireNextImageKHR( final @NonNull TraceStateSnapshot currentState, final @NonNull InterestingFunctionCall functionCall ) {
		if(!functionCall.hasInterestingCallData()) {
			// @formatter:off
			final Handle swapchain = VULKAN.VkAcquireNextImageKHRDecorator.getArgumentSwapchain(functionCall);
			final Long timeout = VULKAN.VkAcquireNextImageKHRDecorator.getArgumentTimeout(functionCall);
			functionCall.setInterestingCallData(new InterestingCallData() {

				private static final long serialVersionUID = -2995546267200558824L;

				@Override
				public @NonNull String getDescriptiveText() {
					StringBuilder sb = new StringBuilder();
					sb.append("Swapchain ").append(swapchain.toString());
					sb.append(", ").append("Timeout ");

					// A timeout with all 64 bits set is shown as Indefinite. Other values print as
					// unsigned, so 1000000000 prints as is and values above Long.MAX_VALUE do not
					// appear negative.
					if(timeout.longValue() == 0xFFFFFFFFFFFFFFFFL) {
						sb.append("Indefinite");
					} else {
						sb.append(Long.toUnsignedString(timeout.longValue()));
					}

					sb.append(", ").append("Blocked for ").append(TimestampUtils.microsecondsToSecondsString(functionCall.getWaitTime())).append("s");
					return NullUtils.neverNull(sb.toString());
				}

				@Override
				public boolean hasDataForStatisticType(@NonNull IStatisticType type) {
					if (type == CommonStatistics.TIME_SPENT_BLOCKED) {
						return true;
					}

					return false;
				}

				@Override
				public @NonNull Statistic getStatistic(@NonNull IStatisticType type) {
					if(type == CommonStatistics.TIME_SPENT_BLOCKED) {
						return new Statistic(type, TimestampUtils.microsecondsToSeconds(functionCall.getWaitTime()));
					}

					throw new IllegalArgumentException("Statistic '" + type + "' is not supported.");
				}
			});
			// @formatter:on
		}
	}// vkAcquireNextImageKHR()


	/**
	 * Blocking is decided once, from VK_QUERY_RESULT_WAIT_BIT in the flags. The wait time appears
	 * in the text and as a statistic only for blocking calls.
	 */
	public static void vkGetQueryPoolResults( final @NonNull TraceStateSnapshot currentState, final @NonNull InterestingFunctionCall functionCall ) {
		if(!functionCall.hasInterestingCallData()) {
			// @formatter:off
			final Handle queryPool = VULKAN.VkGetQueryPoolResultsDecorator.getArgumentQueryPool(functionCall);
			final Long queryCount = VULKAN.VkGetQueryPoolResultsDecorator.getArgumentQueryCount(functionCall);
			final Bitfield flags = VULKAN.VkGetQueryPoolResultsDecorator.getArgumentFlags(functionCall);
			final boolean blocking = flags.contains(KapiSpec.VULKAN_2.constants.VK_QUERY_RESULT_WAIT_BIT);

			functionCall.setInterestingCallData(new InterestingCallData() {

				private static final long serialVersionUID = -2995546267200558824L;

				@Override
				public @NonNull String getDescriptiveText() {
					StringBuilder sb = new StringBuilder();
					sb.append("Query pool ").append(queryPool.toString());
					sb.append(", ").append("Count ").append(queryCount.toString());

					if(blocking) {
						sb.append(", ").append("Blocked for ").append(TimestampUtils.microsecondsToSecondsString(functionCall.getWaitTime())).append("s");
					}

					return NullUtils.neverNull(sb.toString());
				}

				@Override
				public boolean hasDataForStatisticType(@NonNull IStatisticType type) {
					// For a non-blocking call this returns false, so getStatistic below throws for
					// every type.
					if(type == CommonStatistics.TIME_SPENT_BLOCKED && blocking) {
						return true;
					}

					return false;
				}

				@Override
				public @NonNull Statistic getStatistic(@NonNull IStatisticType type) {
					if(type == CommonStatistics.TIME_SPENT_BLOCKED && blocking) {
						return new Statistic(type, TimestampUtils.microsecondsToSeconds(functionCall.getWaitTime()));
					}

					throw new IllegalArgumentException("Statistic '" + type + "' is not supported.");
				}
			});
			// @formatter:on
		}
	}// vkGetQueryPoolResults()


	/**
	 * Applies each descriptor write to the asset of its destination set. An AbortActionException
	 * is logged as a warning and processing moves on to the next write. A destination with no
	 * asset ends the whole call, so later writes are not applied.
	 */
	public static void vkUpdateDescriptorSets(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall){

		final List<VULKAN.Structs.VkWriteDescriptorSet> writeDescriptorSets = VULKAN.VkUpdateDescriptorSetsDecorator.getArgumentPDescriptorWrites(functionCall);
		for(VULKAN.Structs.VkWriteDescriptorSet writeDescriptorSetOperation : writeDescriptorSets){
			try{
				final Handle dstDescriptorSetHandle = writeDescriptorSetOperation.getDstSet();
				final VkDescriptorSetAsset descriptorSetAsset = AssetProcessorBase.getVkDescriptorSetAsset(
					currentState,
					functionCall,
					AssetProcessorBase.asAssetID(NullUtils.neverNull(dstDescriptorSetHandle))
				);

				if(descriptorSetAsset != null){
					descriptorSetAsset.updateDescriptors(currentState, writeDescriptorSetOperation);
				}else{
					return;
				}
			}catch(AbortActionException e){
				TraceAnalysisLogger.warning( currentState, functionCall, e.getMessage() );
			}
		}
	}


	/**
	 * Refreshes every uniform in every block of the program that is bound to the binding point.
	 * With a buffer on the point, values are read from it at the point's offset and length.
	 * Without one, each uniform's value is cleared and the change is attributed to the call.
	 */
	private static void processUniformBufferBlockDataForProgram(final @NonNull TraceStateSnapshot currentState,
			final @NonNull FunctionCall functionCall,
			final @NonNull GlUniformBindingPointAsset bindingPoint,
			final @NonNull GlProgramAsset programAsset) {

		final GlBufferAsset bufferAsset = bindingPoint.getBuffer();
		final Set<ProgramResourceDescriptor> boundBlocks = programAsset.getUniformBlocksBoundTo(bindingPoint);

		for(ProgramResourceDescriptor block : boundBlocks) {
			// Blocks are found by name in the uniforms container.
			for(ShaderUniform uniform : programAsset.getUniformsContainer().getBlock(block.getName()).values()) {

				if(bufferAsset != null) {
					try {
						uniform.setValueFromBuffer(currentState, functionCall, bufferAsset, bindingPoint.getOffset(), bindingPoint.getLength());
					} catch(UnsupportedTypeException e) {
						// An UnsupportedTypeException is printed to standard error, and the loop
						// moves on to the next uniform.
						e.printStackTrace();
					}
				} else {
					uniform.clearValue(functionCall);
				}

			} // for(ShaderUniform...)
		} // for(ProgramResourceDescriptor...)
	} // processUniformBufferBlockDataForProgram()


	/**
	 * Attributes a change at an attribute location to the call, through the current program's
	 * attribute at that location. A null index, no current program, or no attribute at that
	 * location each return silently.
	 */
	private static void shaderAttributeSetLastModified( final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall,
										                final Long attributeIndex ) {

		if(attributeIndex == null) return;

		final GlProgramAsset currentProgram = GlProgramHelper.getCurrentProgramAsset( currentState, KapiSpec.GLES_2.constants.GL_VERTEX_SHADER );
		if(currentProgram == null) return;

		final ShaderAttribute attribute = currentProgram.getAttributeByLocation( attributeIndex );
		if(attribute == null) return;

		attribute.setPreviousModificationFunction(functionCall);
	}// shaderAttributeSetLastModified()


	/**
	 * Public entry that refreshes one binding point's blocks for every current program; when none
	 * is current, nothing happens.
	 */
	public static void processUniformBufferBlockDataForAllBoundToBindingPoint(final @NonNull TraceStateSnapshot currentState,
	                                                                          final @NonNull FunctionCall functionCall,
	                                                                          final @NonNull GlUniformBindingPointAsset bindingPoint) {

		final @NonNull Collection<@NonNull GlProgramAsset> currentPrograms = GlProgramHelper.getCurrentProgramAssets(currentState);
		if(currentPrograms.isEmpty()) return;

		for(GlProgramAsset program : currentPrograms) {
			processUniformBufferBlockDataForProgram(currentState, functionCall, bindingPoint, program);
		}// for(GlProgramAsset...)
	}// processUniformBufferBlockDataForAllBoundToBindingPoint()


	/**
	 * Refreshes one program against every binding point in the table, as glUseProgram needs after
	 * a program switch.
	 */
	private static void processUniformBufferBlockDataFor(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall, final @NonNull GlProgramAsset glProgramAsset) {
		AssetTable ubpAssets = currentState.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.UNIFORM_BINDING_POINT_TRAITS.SPEC);

		for(final IAssetItem asset : ubpAssets) {
			// Every table entry is cast to a binding point.
			GlUniformBindingPointAsset bindingPoint = (GlUniformBindingPointAsset) asset;

			assert(bindingPoint != null);
			processUniformBufferBlockDataForProgram(currentState, functionCall, bindingPoint, glProgramAsset);
		}
	}


	/**
	 * Refreshes the uniforms fed by one buffer. It first collects the binding points currently
	 * holding that buffer, then refreshes each current program against each of those points. A
	 * buffer on points 0 and 2 with two current programs gives four refreshes.
	 */
	public static void processUniformBufferBlockDataFor(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall, final @NonNull GlBufferAsset glBufferAsset) {

		final @NonNull Collection<@NonNull GlProgramAsset> currentPrograms = GlProgramHelper.getCurrentProgramAssets(currentState);
		// Returns before scanning the binding points when no program is current.
		if(currentPrograms.isEmpty()) return;

		final AssetTable ubpAssets = currentState.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.UNIFORM_BINDING_POINT_TRAITS.SPEC);
		// A set, so each binding point is refreshed once per program even if the table scan met it
		// more than once.
		final Set<@NonNull GlUniformBindingPointAsset> boundAssets = new HashSet<>();

		for(final IAssetItem asset : ubpAssets) {
			GlUniformBindingPointAsset bindingPoint = (GlUniformBindingPointAsset) asset;

			GlBufferAsset boundBuffer = bindingPoint.getBuffer();

			if(boundBuffer != null && glBufferAsset.equals(boundBuffer)) {
				boundAssets.add(bindingPoint);
			}
		}

		for(GlProgramAsset program : currentPrograms) {
			for(GlUniformBindingPointAsset bindingPoint : boundAssets) {
				processUniformBufferBlockDataForProgram(currentState, functionCall, bindingPoint, program);
			}
		}
	}

}
