/*
 * Replaces the vertex and fragment shaders of one GLES program while a frame is replayed.
 * addOverride takes free program and shader IDs and appends calls that create, source, compile,
 * attach, bind attribute locations, link and bind a new program. It then replays the last calls
 * that set that program's attributes and uniforms, and restores the program that was bound at
 * frame start. The returned AppliedProgramOverride records where those appended calls end, so its
 * removeOverride can rewrite later glUseProgram calls and delete the created objects. The two
 * sources live in SourceProviders seeded from the program's linked shaders; canApplyOverride
 * checks whether the program is active at a draw in the frame.
 */
package com.belbelio.mgd.core.replay.shader;

import com.belbelio.mgd.core.asset.AssetTable;
import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.GlProgramHelper;
import com.belbelio.mgd.core.asset.GlShaderAsset;
import com.belbelio.mgd.core.asset.GlVertexAttributeAsset;
import com.belbelio.mgd.core.asset.SourceProvider;
import com.belbelio.mgd.core.asset.programvariable.ShaderAttribute;
import com.belbelio.mgd.core.asset.programvariable.ShaderUniform;
import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.GLES;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.replay.AbstractFrameOverride;
import com.belbelio.mgd.core.replay.FrameOverrides;
import com.belbelio.mgd.core.replay.FreeAssetAllocator;
import com.belbelio.mgd.core.replay.FunctionBuilder;
import com.belbelio.mgd.core.replay.OverriddenFrameData;
import com.belbelio.mgd.core.target.data.AbstractOverrideAttachment;
import com.belbelio.mgd.core.target.data.DrawFunctionCall;
import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.ProgramOverrideAttachment;
import com.belbelio.mgd.core.target.data.StringsArgAttachment;
import com.belbelio.mgd.core.target.data.SynchronousTraceStateSnapshot;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.target.marshaller.TraceParseException;
import com.belbelio.mgd.core.util.ComparatorUtils;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * An edit of one program's shader sources that can be stored, compared and applied to a frame's
 * replay call list; the override-side IDs stay null until addOverride has found free IDs.
 */
public class ProgramOverride extends AbstractFrameOverride {

	/**
	 * Result of one successful addOverride, holding copies of the IDs it used so the appended
	 * calls can be undone later even if the outer fields change.
	 */
	public class AppliedProgramOverride extends AbstractFrameOverride.AbstractAppliedOverride {

		
		/**
		 * Index in the replay list just past the calls appended by addOverride; removeOverride
		 * scans only from here on.
		 */
		private final int overrideFrom;
		private final long programID;
		private final long fragmentShaderID;
		private final long vertexShaderID;
		/**
		 * True when the original program was bound at the last function of the frame, so removal
		 * must bind it again.
		 */
		private final boolean restoreOriginalProgramUse;

		/**
		 * Only created by addOverride, which passes the list size after appending as overrideFrom.
		 */
		private AppliedProgramOverride(int overrideFrom, long programID, long fragmentShaderID, long vertexShaderID, boolean restoreOriginalProgramUse) {
			this.overrideFrom = overrideFrom;
			this.programID = programID;
			this.fragmentShaderID = fragmentShaderID;
			this.vertexShaderID = vertexShaderID;
			this.restoreOriginalProgramUse = restoreOriginalProgramUse;
		}

		/**
		 * Edits the replay list in place and always reports true; nothing here checks whether
		 * overrideFrom is still within the list.
		 */
		@Override
		public boolean removeOverride(OverriddenFrameData overridenFrameData) {
			Frame originalFrame = overridenFrameData.getOriginalFrame();
			List<@NonNull FunctionCall> rebuiltFrame = overridenFrameData.getReplayFunctions();
			int size = rebuiltFrame.size();

			// Only calls at or after overrideFrom are examined, leaving the setup block built by
			// addOverride untouched.
			for (int i = overrideFrom; i < size; i++) {
				FunctionCall fc = rebuiltFrame.get(i);
				// change the use program
				if (KapiSpec.GLES_2.functions.GLUSEPROGRAM.equals(fc.getFunctionSpec()) && originalProgram.getId().equals(GLES.GlUseProgramDecorator.getArgumentProgram(fc))) {
					// A glUseProgram that names the original program is swapped for one naming
					// programID, the override program's ID stored in this object.
					rebuiltFrame.set(i, FunctionBuilder.createFunction(originalFrame.getParentModel(), KapiSpec.GLES_2.functions.GLUSEPROGRAM, FunctionBuilder.args(programID), null));
				}
			}

			// Deletions are collected first and appended after the scan, so the loop bound taken
			// before it never covers them.
			List<@NonNull FunctionCall> functionsToAdd = new ArrayList<@NonNull FunctionCall>();

			// delete the override shaders and program
			FunctionBuilder.addFunction(functionsToAdd, originalFrame.getParentModel(), KapiSpec.GLES_2.functions.GLDELETESHADER, FunctionBuilder.args(fragmentShaderID), null);
			FunctionBuilder.addFunction(functionsToAdd, originalFrame.getParentModel(), KapiSpec.GLES_2.functions.GLDELETESHADER, FunctionBuilder.args(vertexShaderID), null);
			FunctionBuilder.addFunction(functionsToAdd, originalFrame.getParentModel(), KapiSpec.GLES_2.functions.GLDELETEPROGRAM, FunctionBuilder.args(programID), null);
			
			// Rebinding the original program after the delete leaves the binding as the original
			// frame ended with it.
			if (restoreOriginalProgramUse) {
				// restore the original program
				FunctionBuilder.addFunction(functionsToAdd, originalFrame.getParentModel(), KapiSpec.GLES_2.functions.GLUSEPROGRAM, FunctionBuilder.args(originalProgram.getId()), null);
			}

			// Appending places these deletes after every call already in the list.
			rebuiltFrame.addAll(functionsToAdd);

			return true;
		}

	}

	/**
	 * Pointer argument given at index 2 of the generated glShaderSource and glBindAttribLocation
	 * calls; each of those calls also gets a StringsArgAttachment on that same index.
	 */
	private static final Pointer DUMMY_POINTER_VALUE = Pointer.valueOf(1L);
	public static final String ANALYTICS_ID="editshader";
	/**
	 * The program being edited; its ID is what equals, hashCode, getModifiedAsset and the
	 * marshalled form rely on.
	 */
	protected @NonNull GlProgramAsset originalProgram;
	/**
	 * Editable fragment source; replaced, with any edits lost, whenever setProgram is called.
	 */
	private @NonNull SourceProvider newFragmentShader;
	private @NonNull SourceProvider newVertexShader;
	/**
	 * Override IDs, set by addOverride from the free asset allocator and null before a successful
	 * call.
	 */
	private Long overrideProgramID;
	private Long overrideFragmentShaderID;
	private Long overrideVertexShaderID;
	/**
	 * Mapping IDs are only stored and returned here through their setters and getters.
	 */
	private Long overrideProgramMappingID;
	private Long overrideFragmentMappingID;
	private Long overrideVertexMappingID;

	
	/**
	 * Constructor
	 * 
	 * @param program old program
	 */
	public ProgramOverride(@NonNull GlProgramAsset program) {
		// Sources start as the program's currently linked shaders.
		this.originalProgram = program;

		// Both stages must be linked; the asserts check this only when assertions are enabled.
		GlShaderAsset vertexShader=program.getLinkedShader(KapiSpec.GLES_2.constants.GL_VERTEX_SHADER);
		GlShaderAsset fragmentShader=program.getLinkedShader(KapiSpec.GLES_2.constants.GL_FRAGMENT_SHADER);
		assert fragmentShader!=null;
		assert vertexShader!=null;
		this.newVertexShader=new SourceProvider(vertexShader);
		this.newFragmentShader = new SourceProvider(fragmentShader);
		
	}

	/**
	 * Delegation must run first because it creates the SourceProviders that the two setSource
	 * calls then overwrite.
	 */
	public ProgramOverride(long programId, @NonNull TraceStateSnapshot currentSnapshot, @NonNull String vertexShaderSource, @NonNull String fragmentShaderSource) {
		this(programId, currentSnapshot);

		this.newVertexShader.setSource(vertexShaderSource);
		this.newFragmentShader.setSource(fragmentShaderSource);
	}

	/** Constructor
	 * 
	 * @param programId
	 * @param currentSnapshot
	 */
	public ProgramOverride(long programId, @NonNull TraceStateSnapshot currentSnapshot) {
		// The program is looked up by ID in the snapshot's program table at whatever function the
		// snapshot currently selects.
		AssetTable programTable = currentSnapshot.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.PROGRAM_TRAITS.SPEC);
		GlProgramAsset programAsset = (GlProgramAsset) programTable.get(programId);

		assert programAsset != null;
		this.originalProgram = programAsset;
		GlShaderAsset vertexShader=programAsset.getLinkedShader(KapiSpec.GLES_2.constants.GL_VERTEX_SHADER);
		GlShaderAsset fragmentShader=programAsset.getLinkedShader(KapiSpec.GLES_2.constants.GL_FRAGMENT_SHADER);
		assert fragmentShader!=null;
		assert vertexShader!=null;
		this.newVertexShader=new SourceProvider(vertexShader);
		this.newFragmentShader = new SourceProvider(fragmentShader);
	}

	/**
	 * Null until addOverride has run and found free IDs.
	 */
	public Long getOverrideProgram() {
		return overrideProgramID;
	}

	public Long getOverrideFragmentShaderID() {
		return overrideFragmentShaderID;
	}

	public Long getOverrideVertexShaderID() {
		return overrideVertexShaderID;
	}

	/**
	 * Is the function one that sets a non-array attribute value?
	 * 
	 * @param spec
	 * @return
	 */
	private static boolean isAttributeNonArraySetter(@NonNull IFunctionOrAliasSpecExtended spec) {
		// Lists twelve GLES function specs whose calls set a constant attribute value; addOverride
		// replays such calls unchanged.
		return	KapiSpec.GLES_2.functions.GLVERTEXATTRIB1F.equals(spec) ||
			KapiSpec.GLES_2.functions.GLVERTEXATTRIB1FV.equals(spec) ||
			KapiSpec.GLES_2.functions.GLVERTEXATTRIB2F.equals(spec) ||
			KapiSpec.GLES_2.functions.GLVERTEXATTRIB2FV.equals(spec) ||
			KapiSpec.GLES_2.functions.GLVERTEXATTRIB3F.equals(spec) ||
			KapiSpec.GLES_2.functions.GLVERTEXATTRIB3FV.equals(spec) ||
			KapiSpec.GLES_2.functions.GLVERTEXATTRIB4F.equals(spec) ||
			KapiSpec.GLES_2.functions.GLVERTEXATTRIB4FV.equals(spec) ||
			KapiSpec.GLES_2.functions.GLVERTEXATTRIBI4I.equals(spec) ||
			KapiSpec.GLES_2.functions.GLVERTEXATTRIBI4IV.equals(spec) ||
			KapiSpec.GLES_2.functions.GLVERTEXATTRIBI4UI.equals(spec) ||
			KapiSpec.GLES_2.functions.GLVERTEXATTRIBI4UIV.equals(spec);
	}

	
	/**
	 * Returns null when no free program or shader ID is found, leaving the replay list and ID
	 * fields untouched.
	 */
	@SuppressWarnings("null")
	@Override
	public AppliedProgramOverride addOverride(OverriddenFrameData overridenFrameData) {
		Frame originalFrame = overridenFrameData.getOriginalFrame();
		List<@NonNull FunctionCall> rebuiltFrame = overridenFrameData.getReplayFunctions();
		FreeAssetAllocator freeAssetAllocator = overridenFrameData.getFreeAssetAllocator();
		
		// A fresh snapshot over the whole trace model, moved to different function indexes below
		// to read GL state at those points.
		TraceStateSnapshot snapshot = new SynchronousTraceStateSnapshot(originalFrame.getParentModel());

		// The bindings at the first and last functions decide, respectively, what to rebind after
		// setup and whether removal restores the original program.
		Long programInUseAtStartOfFrame = getProgramInUse(snapshot, originalFrame.getFirstFunctionIndex());
		Long programInUseAtEndOfFrame = getProgramInUse(snapshot, originalFrame.getLastFunctionIndex());

		// One free program ID and two free shader IDs are requested from the allocator.
		List<@NonNull Long> programIDs = freeAssetAllocator.find(KapiSpec.GLES_2.assetTables.PROGRAM_TRAITS.SPEC,1);
		if(programIDs.isEmpty()) {
			return null;
		}

		List<@NonNull Long> shaderIDs = freeAssetAllocator.find(KapiSpec.GLES_2.assetTables.SHADER_TRAITS.SPEC,2);
		if (shaderIDs.isEmpty()) {
			return null;
		}

		// The first shader ID goes to the fragment stage and the second to the vertex stage;
		// removeOverride receives them in the same roles.
		this.overrideProgramID = programIDs.get(0);
		this.overrideFragmentShaderID = shaderIDs.get(0);
		this.overrideVertexShaderID = shaderIDs.get(1);

		List<@NonNull FunctionCall> functionsToAdd = new ArrayList<@NonNull FunctionCall>();

		// The allocated ID goes where calls without a result pass null.
		FunctionBuilder.addFunction(functionsToAdd, originalFrame.getParentModel(), KapiSpec.GLES_2.functions.GLCREATEPROGRAM, this.overrideProgramID);

		FunctionBuilder.addFunction(functionsToAdd, originalFrame.getParentModel(), KapiSpec.GLES_2.functions.GLCREATESHADER, FunctionBuilder.args(KapiSpec.GLES_2.constants.GL_FRAGMENT_SHADER.getValue()), this.overrideFragmentShaderID);
		FunctionBuilder.addFunction(functionsToAdd, originalFrame.getParentModel(), KapiSpec.GLES_2.functions.GLCREATESHADER, FunctionBuilder.args(KapiSpec.GLES_2.constants.GL_VERTEX_SHADER.getValue()), this.overrideVertexShaderID);

		// A failure to attach source text is logged and the remaining compile, attach and link
		// calls are still appended.
		try {
			addGlShaderSource(functionsToAdd, originalFrame.getParentModel(), NullUtils.neverNull(this.overrideFragmentShaderID), NullUtils.neverNull(newFragmentShader.getSource()));
			addGlShaderSource(functionsToAdd, originalFrame.getParentModel(), NullUtils.neverNull(this.overrideVertexShaderID), NullUtils.neverNull(newVertexShader.getSource()));
		} catch (TraceParseException e) {
			CoreLogging.severe(null, e, null);
		}

		FunctionBuilder.addFunction(functionsToAdd, originalFrame.getParentModel(), KapiSpec.GLES_2.functions.GLCOMPILESHADER, FunctionBuilder.args(this.overrideFragmentShaderID), null);
		FunctionBuilder.addFunction(functionsToAdd, originalFrame.getParentModel(), KapiSpec.GLES_2.functions.GLCOMPILESHADER, FunctionBuilder.args(this.overrideVertexShaderID), null);

		FunctionBuilder.addFunction(functionsToAdd, originalFrame.getParentModel(), KapiSpec.GLES_2.functions.GLATTACHSHADER, FunctionBuilder.args(this.overrideProgramID, this.overrideFragmentShaderID), null);
		FunctionBuilder.addFunction(functionsToAdd, originalFrame.getParentModel(), KapiSpec.GLES_2.functions.GLATTACHSHADER, FunctionBuilder.args(this.overrideProgramID, this.overrideVertexShaderID), null);

		// getProgramInUse left the snapshot on the last function, so it is moved back to the frame
		// start before attribute and uniform state is read.
		snapshot.setSelectedFunction(originalFrame.getFirstFunctionIndex());

		// Null when the program is not in the table at frame start; then no attribute or uniform
		// calls are replayed.
		GlProgramAsset programSnapshot = (GlProgramAsset) snapshot.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.PROGRAM_TRAITS.SPEC).get(originalProgram.getId());

		List<@NonNull ShaderAttribute> attributes = programSnapshot != null ? programSnapshot.getAttributes() : null;
		// The uniform collection is copied into a new list before iterating.
		List<@NonNull ShaderUniform> uniforms = programSnapshot != null ? new ArrayList<@NonNull ShaderUniform>(programSnapshot.getUniformsContainer().getAllVariables()) : null;

		if (attributes != null) {
			for (ShaderAttribute attribute : attributes) {
				if (attribute != null) {
					// The attribute name travels as a string attachment on the pointer argument,
					// as with shader source.
					StringsArgAttachment nameString = new StringsArgAttachment(attribute.name);

					// Binding each attribute to its original location before linking keeps the
					// captured vertex setup valid, since GL applies these bindings at the next
					// link.
					FunctionCall fc = FunctionBuilder.addFunction(functionsToAdd, originalFrame.getParentModel(), KapiSpec.GLES_2.functions.GLBINDATTRIBLOCATION, FunctionBuilder.args(this.overrideProgramID, attribute.getId(), DUMMY_POINTER_VALUE), null);

					try {
						fc.addArgAttachment(2, nameString);
					} catch (TraceParseException e) {
						CoreLogging.severe(null, e, null);
					}
				}
			}
		}

		// Link and use come before the replayed state calls, because glUniform calls act on the
		// program currently in use.
		FunctionBuilder.addFunction(functionsToAdd, originalFrame.getParentModel(), KapiSpec.GLES_2.functions.GLLINKPROGRAM, FunctionBuilder.args(this.overrideProgramID), null);

		FunctionBuilder.addFunction(functionsToAdd, originalFrame.getParentModel(), KapiSpec.GLES_2.functions.GLUSEPROGRAM, FunctionBuilder.args(this.overrideProgramID), null);

		if (attributes != null) {
			for (ShaderAttribute attribute : attributes) {
				if(attribute != null) {
					
					// The recorded last call that modified the attribute is added as the same call
					// object, not rebuilt.
					FunctionCall lmf = attribute.getPreviousModificationFunction();
					GlVertexAttributeAsset vaa = attribute.getVertexAttributeAsset(snapshot);

					// Attributes without a recorded modifying call or without vertex attribute
					// state are skipped.
					if (lmf == null || vaa == null) {
						continue;
					}

					// Constant setters are replayed unconditionally; a pointer setup is replayed
					// only when the array was enabled, and is followed by an explicit enable on
					// the same location. Other call kinds are not replayed.
					if (isAttributeNonArraySetter(lmf.getFunctionSpec())) {
						functionsToAdd.add(lmf);
					} else if (KapiSpec.GLES_2.functions.GLVERTEXATTRIBPOINTER.equals(lmf.getFunctionSpec()) && vaa.isArrayEnabled() ) {
						functionsToAdd.add(lmf);

						FunctionBuilder.addFunction(functionsToAdd, originalFrame.getParentModel(), KapiSpec.GLES_2.functions.GLENABLEVERTEXATTRIBARRAY, FunctionBuilder.args(attribute.getId()), null);
					}

				}
			}
		}

		// Each uniform's last recorded modifying call is replayed so the new program starts with
		// the same uniform values.
		if (uniforms != null) {
			for (ShaderUniform uniform : uniforms) {
				if(uniform != null) {
					FunctionCall lmf = uniform.getPreviousModificationFunction();
					if (lmf != null) {
						functionsToAdd.add(lmf);
					}
				}
			}
		}

		// Example: original program 3, frame starting with program 7 bound, appends
		// glUseProgram(7); with nothing bound it appends glUseProgram(0). If program 3 was bound,
		// the override program stays in use.
		if (!originalProgram.getId().equals(programInUseAtStartOfFrame)) {
			FunctionBuilder.addFunction(functionsToAdd, originalFrame.getParentModel(), KapiSpec.GLES_2.functions.GLUSEPROGRAM, FunctionBuilder.args(programInUseAtStartOfFrame != null ? programInUseAtStartOfFrame : Long.valueOf(0)), null);
		}

		// add them all to the real frame
		rebuiltFrame.addAll(functionsToAdd);

		// rebuiltFrame.size() here marks the end of the setup block, so removal skips it.
		return new AppliedProgramOverride(rebuiltFrame.size(), overrideProgramID, overrideFragmentShaderID, overrideVertexShaderID, originalProgram.getId().equals(programInUseAtEndOfFrame) );
	}

	/**
	 * Can this override be applied?
	 */
	@SuppressWarnings("null")
	@Override
	public boolean canApplyOverride(Frame originalFrame) {

		// The snapshot is moved to each call in turn so program state is read as it was just
		// before that call.
		TraceStateSnapshot snapshot = new SynchronousTraceStateSnapshot(originalFrame.getParentModel());

		int firstFunctionIndex = originalFrame.getFirstFunctionIndex();
		int lastFunctionIndex = originalFrame.getLastFunctionIndex();

		// Scans from the first function index up to, but not including, the last one.
		for (int index = firstFunctionIndex; index < lastFunctionIndex; index++) {
			snapshot.setSelectedFunction(index);
			FunctionCall functionCall = originalFrame.getParentModel().getCallItem(index);
			// Only draw calls without a recorded error count; other calls never make the override
			// applicable.
			if (functionCall instanceof DrawFunctionCall && !functionCall.hasError()) {
				GlProgramAsset programSnapshot = (GlProgramAsset) snapshot.getAssetTableBySpec(KapiSpec.GLES_2.assetTables.PROGRAM_TRAITS.SPEC).get(originalProgram.getId());
				// if the program is active, the first draftcall in the frame should do. Otherwize we need to check them all.
				if (programSnapshot != null && programSnapshot.isActive(snapshot)) {
					// The first qualifying draw with the program active is enough to answer true;
					// if none qualifies, the result is false.
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public String getModifiedAsset() {
		// This string, together with the override name, drives equals and hashCode.
		return "Program # " + getProgram().getId();
	}

	public SourceProvider getNewFragmentShader() {
		return newFragmentShader;
	}

	public SourceProvider getNewVertexShader() {
		return newVertexShader;
	}

	@Override
	public String getOverrideName() {
		return "Shader source replacement";
	}

	/**
	 * affectsSameAsset compares overrides through this program.
	 */
	public GlProgramAsset getProgram() {
		return originalProgram;
	}

	// add shader source to the new frame
	private static void addGlShaderSource(@NonNull List<FunctionCall> functionsToAdd, @NonNull TraceDataModel traceDataModel, @NonNull Long shaderID,
			@NonNull String shaderSource) throws TraceParseException {
		// The attached string is what carries the shader text; the count of 1 matches that single
		// string.
		StringsArgAttachment sourceArg = new StringsArgAttachment(shaderSource);
		// The only thing that matters is the sourceArg -- the rest is just
		// boilerplate. Use dummy pointer value.
		FunctionCall glShaderSource = FunctionBuilder.addFunction(functionsToAdd, traceDataModel, KapiSpec.GLES_2.functions.GLSHADERSOURCE, FunctionBuilder.args(shaderID, Integer.valueOf(1), DUMMY_POINTER_VALUE, "0x0"), null);
		// Argument index 2 is the position of the pointer argument passed above.
		glShaderSource.addArgAttachment(2, sourceArg);
	}

	/**
	 * Returns the ID of the program in use at the given function index.
	 * 
	 * @param snapshot
	 * @param index
	 */
	private static Long getProgramInUse(@NonNull TraceStateSnapshot snapshot, int index) {
		// Moves the snapshot's selected function as a side effect, so callers must reselect before
		// reading state at another point.
		snapshot.setSelectedFunction(index);
		
		// Returns null when the helper finds no current program at that index.
		GlProgramAsset currentProgram = GlProgramHelper.getCurrentNormalProgramAsset(snapshot);
		if(currentProgram==null) {
			return null;
		}

		return currentProgram.getId();
	}

	@Override
	public boolean equals(Object obj) {
		// Exact class match, so instances of subclasses never equal a ProgramOverride.
		if (obj == null || obj.getClass() != ProgramOverride.class) {
			return false;
		}

		ProgramOverride that = (ProgramOverride) obj;

		if (!that.getOverrideName().equals(this.getOverrideName()) || !that.getModifiedAsset().equals(this.getModifiedAsset())) {
			return false;
		}

		// Beyond the same override name and program ID, both shader source providers must be
		// equal.
		return ComparatorUtils.equalNullables(this.getNewFragmentShader(), that.getNewFragmentShader()) && ComparatorUtils.equalNullables(this.getNewVertexShader(), that.getNewVertexShader());

	}

	@Override
	public boolean isDirty() {
		// Dirty when either shader source has been edited.
		return newVertexShader.isDirty() || newFragmentShader.isDirty();
	}

	/**
	 * Switching programs reseeds both sources from the new program's linked shaders, discarding
	 * edits; unlike the constructors, nothing asserts that the shaders exist.
	 */
	public void setProgram(@NonNull GlProgramAsset newProgram) {
		this.originalProgram = newProgram;
		this.newVertexShader = new SourceProvider(originalProgram.getLinkedShader(KapiSpec.GLES_2.constants.GL_VERTEX_SHADER));
		this.newFragmentShader = new SourceProvider(originalProgram.getLinkedShader(KapiSpec.GLES_2.constants.GL_FRAGMENT_SHADER));
	}

	@Override
	public FrameOverrides.OverrideType getOverrideType() {
		return FrameOverrides.OverrideType.PROGRAM_OVERRIDE;
	}

	public void setProgramMappingId(Long mappingId) {
		this.overrideProgramMappingID = mappingId;
	}

	public void setVertexMappingId(Long mappingId) {
		this.overrideVertexMappingID = mappingId;
	}
	public void setFragmentMappingId(Long mappingId) {
		this.overrideFragmentMappingID = mappingId;
	}

	public Long getProgramMappingId() {
		return overrideProgramMappingID;
	}

	public Long getVertexMappingId() {
		return overrideVertexMappingID;
	}

	public Long getFragmentMappingId() {
		return overrideFragmentMappingID;
	}


	/**
	 * Uses only the name and program string, a subset of what equals checks, so equal overrides
	 * share a hash.
	 */
	@Override
	public int hashCode() {
		return getOverrideName().hashCode() ^ getModifiedAsset().hashCode();
	}

	@Override
	public boolean affectsSameAsset(AbstractFrameOverride override) {
		if (override instanceof ProgramOverride) {
			return ((ProgramOverride) override).getProgram().equals(this.getProgram());
		}
		return false;
	}

	@Override
	public @NonNull AbstractOverrideAttachment asMarshallerObject() {
		// The marshalled form keeps only the program ID and the two current sources; override and
		// mapping IDs are not included.
		return new ProgramOverrideAttachment(originalProgram.getId(), NullUtils.neverNull(newVertexShader.getSource()), NullUtils.neverNull(newFragmentShader.getSource()));
	}

}
