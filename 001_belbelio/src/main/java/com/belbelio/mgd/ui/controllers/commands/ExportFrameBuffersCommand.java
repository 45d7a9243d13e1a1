/*
 * Exports captured framebuffers for any mix of draw calls, render passes, frames and whole trace
 * models. execute first sorts the selection into draw-call indices, grouped per model, and a set
 * of render passes. Each pass then adds its own draw calls to its frame's model group, and the
 * resulting map goes to AssetExporter as one job. isEnabled turns the command on when any selected
 * item leads to a frame that is both captured and begins with a GLES or EGL call.
 */
package com.belbelio.mgd.ui.controllers.commands;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.navigation.INavigationElement;
import com.belbelio.mgd.core.target.data.DrawFunctionCall;
import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.data.FrameRenderPass;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.ui.utils.AssetExporter;
import com.belbelio.mgd.ui.utils.FileDialogHelper;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class ExportFrameBuffersCommand implements ICommand<INavigationElement<?>> {

	@Override
	public void execute(@Nullable TraceDataModel model, @NonNull List<? extends INavigationElement<?>> selection) {
		// The map is keyed by owning model, so selections from more than one trace stay apart. The
		// sets hold each draw-call index once: selecting draw call 5 and also the pass that
		// contains it still exports index 5 a single time.
		HashMap<@NonNull TraceDataModel, Set<Integer>> modelToSelectedDrawCallsMap = new HashMap<>();
		HashSet<FrameRenderPass> selectedFBOs = new HashSet<>();

		// Lambda function to get the draw call set for a model, if one already exists. Otherwise create a new one and
		// return it.
		Function<@NonNull TraceDataModel, @NonNull Set<Integer>> getModelFunctionArrayList = (modelKey -> {
			// Lazily creates the set for a model on first use. Later calls for that model return
			// the same set, so additions build up in place.
			Set<Integer> drawCallSet = modelToSelectedDrawCallsMap.get(modelKey);
			if (drawCallSet == null) {
				drawCallSet = new HashSet<>();
				modelToSelectedDrawCallsMap.put(modelKey, drawCallSet);
			}
			return drawCallSet;
		});

		// Determine what drawcalls and framebuffers have been selected.
		for (INavigationElement<?> item : selection) {
			if (item instanceof DrawFunctionCall) {
				DrawFunctionCall fc = (DrawFunctionCall) item;

				TraceDataModel traceDataModel = fc.getModel();
				// A draw call is grouped under its own model, not under the model parameter.
				Set<Integer> selectedDrawCalls = getModelFunctionArrayList.apply(traceDataModel);

				selectedDrawCalls.add(fc.getIndex());
			}

			else if (item instanceof FrameRenderPass) {
				selectedFBOs.add((FrameRenderPass) item);
			}

			else if (item instanceof Frame) {
				// Selecting a frame stands for all of its render passes.
				selectedFBOs.addAll(((Frame) item).getRenderPassList());
			}

			else if (item instanceof TraceDataModel) {
				TraceDataModel traceDataModel = (TraceDataModel) item;
				// Selecting a model stands for every pass of every frame it holds.
				for (Frame f : traceDataModel.getFrames().getFrames()) {
					selectedFBOs.addAll(f.getRenderPassList());
				}
			}

			else if (item instanceof FunctionCall) {
				// Non-draw function calls have no framebuffers to export
			}

			else
				assert false : "Unknown INavigationElement";
		}

		// Now add the Draws for each FBO selected to the selected DrawCall list
		for (FrameRenderPass fbo : selectedFBOs) {
			// Passes are grouped by their frame's parent model, which can add entries for models
			// that no draw call named directly.
			@NonNull
			Set<Integer> selectedDrawCalls = getModelFunctionArrayList.apply(fbo.getFrame().getParentModel());

			// Adding to the set dedupes against draw calls selected on their own.
			for (DrawFunctionCall fc : fbo.getDrawCalls()) {
				selectedDrawCalls.add(fc.getIndex());
			}
		}

		// Now export the framebuffers for each DrawCall in the modelToSelectedDrawCallsMap
		File selectedDir = FileDialogHelper.promptForDirectory(null);
		// The prompt comes before the emptiness check, so a selection made only of non-draw calls
		// still asks for a directory and then exports nothing.
		if (null != selectedDir) {
			if (modelToSelectedDrawCallsMap.size() > 0) {
				Job j = AssetExporter.exportCapturedFramebuffers(modelToSelectedDrawCallsMap, selectedDir);
				FileDialogHelper.openFileAfterJobComplete(j, selectedDir);
			}
		}
	}

	@Override
	public @NonNull String getLabel() {
		return "Export Captured Frame Buffers";
	}

	@Override
	public boolean isEnabled(@Nullable TraceDataModel model, @NonNull List<? extends INavigationElement<?>> selection) {
		// The first qualifying item enables the command; no item needs to be checked after that.
		for (INavigationElement<?> item : selection) {
			Frame parentFrame = null;

			if (item instanceof DrawFunctionCall) {
				parentFrame = ((DrawFunctionCall) item).getParentFrame();
			}

			else if (item instanceof FrameRenderPass) {
				parentFrame = ((FrameRenderPass) item).getFrame();
			}

			else if (item instanceof Frame) {
				parentFrame = (Frame) item;
			}

			else if (item instanceof TraceDataModel) {
				TraceDataModel traceDataModel = (TraceDataModel) item;
				// A model qualifies as soon as one of its frames is GLES/EGL and captured.
				for (Frame f : traceDataModel.getFrames().getFrames()) {
					if (isFrameGLES(f) && isFrameCaptured(f))
						return true;
				}
			}

			else if (item instanceof FunctionCall) {
				// Plain function calls are skipped, so a selection made only of them disables the
				// command.
				continue;
			}

			else
				assert false : "Unknown INavigationElement";

			// For a model item with no qualifying frame, parentFrame is still null here, and
			// isFrameGLES(null) returns false, so the loop goes on.
			if (isFrameGLES(parentFrame) && isFrameCaptured(parentFrame))
				return true;
		}
		return false;
	}

	/**
	 * Decides the API from the frame's first call: a frame is GLES when that call's spec belongs
	 * to GLES or to EGL.
	 */
	private static boolean isFrameGLES(@Nullable Frame frame) {
		if (null == frame) {
			return false;
		}

		@NonNull
		TraceDataModel model = frame.getParentModel();
		// An empty model has no call to look up, so the frame is rejected before getCallItem runs.
		if (model.count() == 0) {
			return false;
		}

		@NonNull
		FunctionCall frameFirstFunctionCall = model.getCallItem(frame.getFirstFunctionIndex());
		if ( !(KapiSpec.GLES.equals(frameFirstFunctionCall.getFunctionSpec().getKapiSpec())
			   || KapiSpec.EGL.equals(frameFirstFunctionCall.getFunctionSpec().getKapiSpec())) ) {
			return false;
		}

		return true;
	}

	/**
	 * Null-tolerant wrapper so callers can pass a frame that was never resolved.
	 */
	private static boolean isFrameCaptured(@Nullable Frame frame) {
		if(frame == null) {
			return false;
		}

		return frame.isCaptured();
	}
}
