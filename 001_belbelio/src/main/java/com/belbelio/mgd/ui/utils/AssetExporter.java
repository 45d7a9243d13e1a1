/*
 * Exports data from trace models to disk as background Eclipse jobs: framebuffer captures as PNG
 * images, shader sources as .glsl files, buffer contents as hex text and geometry as OBJ-style
 * text. Each public entry point builds a Job, schedules it at once and returns it, so the files
 * are written off the caller's thread and the caller can observe or cancel the job. The
 * framebuffer export first counts its work. It then walks frames, render passes and draw calls,
 * moving one state snapshot to each selected draw call to find and write its bound framebuffer.
 * Failures are logged per item and the job carries on; at the end the user gets a single warning
 * if anything went wrong.
 */
package com.belbelio.mgd.ui.utils;

import com.belbelio.mgd.core.asset.GlFramebufferAsset;
import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.GlShaderAsset;
import com.belbelio.mgd.core.asset.IBufferItem;
import com.belbelio.mgd.core.asset.texture.GlFrameBufferCompositor;
import com.belbelio.mgd.core.asset.texture.IImageData;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.navigation.INavigationElement;
import com.belbelio.mgd.core.target.data.DrawFunctionCall;
import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.data.FrameRenderPass;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.SynchronousTraceStateSnapshot;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.CommonStatistics;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.SWTImageDataUtils;

import java.io.File;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.xml.bind.DatatypeConverter;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;

public class AssetExporter {

  /**
   * Starts a job that writes each framebuffer attachment for the selected draw calls of each model
   * into directory/<model label>/<frame label>/. A null index set for a model means every draw
   * call in that model's captured frames. The directory must already exist.
   */
  public static @NonNull Job exportCapturedFramebuffers(@NonNull final HashMap<@NonNull TraceDataModel, Set<Integer>> modelToSelectedDrawCallsMap, @NonNull final File directory) {
    assert directory.isDirectory();

    Job job = new Job("Exporting Framebuffers") {
      @Override
      protected IStatus run(IProgressMonitor monitor) {
        monitor.setTaskName("Calculating number of framebuffers");
        // The count sets the progress total. When it is zero, the job ends before any directory is
        // made.
        final int numFramebuffersToExport = getNumFramebuffersToExport(modelToSelectedDrawCallsMap);
        if (numFramebuffersToExport == 0) {
          CoreLogging.userMessage(null, Level.WARNING, "No captured framebuffers in selection.");
          return Status.CANCEL_STATUS;
        }

        monitor.beginTask("Exporting Framebuffers", numFramebuffersToExport);

        // Set whenever an item is skipped or fails. The job still returns OK and only adds a user
        // warning at the end.
        boolean wasProblem = false;
        for (Map.Entry<@NonNull TraceDataModel, Set<Integer>> entry : modelToSelectedDrawCallsMap.entrySet()) {
          final @NonNull TraceDataModel model = entry.getKey();
          final @Nullable Set<Integer> functionCallIndices = entry.getValue();

          // One snapshot per model is reused for all of that model's draw calls. Each
          // setSelectedFunction call below moves it to the state at that call.
          final TraceStateSnapshot tss = new SynchronousTraceStateSnapshot(model);

          final @NonNull List<@NonNull Frame> frames = model.getFrames().getFrames();
          // Model and frame directories are made lazily, only once a selected draw call needs
          // them, so models or frames with nothing selected leave no empty folders.
          File modelDir = null;
          for (int i = 0; i < frames.size(); i++) {

            final Frame frame = frames.get(i);
            if (!frame.isCaptured()) continue;

            monitor.setTaskName(model.getLabelText() + ": Frame " + i);

            File frameDir = null;
            // Counts every draw call in the frame, selected or not, so each file name keeps the
            // call's position in the frame. If only the third draw call of a frame is selected,
            // its file starts with Draw_2_.
            int drawCallCounter = 0;

            for (FrameRenderPass renderpass : frame.getRenderPassList()) {
              for (DrawFunctionCall dfc : renderpass.getDrawCalls()) {
                // Cancellation is checked before each draw call, so files already written stay on
                // disk.
                if (monitor.isCanceled()) {
                  return Status.CANCEL_STATUS;
                }
                final int index = dfc.getIndex();
                if (functionCallIndices != null && !functionCallIndices.contains(index)) {
                  drawCallCounter++;
                  continue;
                }

                if (modelDir == null) modelDir = createNavDir(directory, model);
                // modelDir is assigned only once, so if its creation fails, every later draw call
                // of this model is skipped without a retry. These skips do not advance the
                // progress monitor. frameDir behaves the same way within a frame.
                if (!modelDir.exists()) {
                  wasProblem = true;
                  drawCallCounter++;
                  continue;
                }

                if (frameDir == null) frameDir = createNavDir(modelDir, frame);
                if (!frameDir.exists()) {
                  wasProblem = true;
                  drawCallCounter++;
                  continue;
                }

                monitor.subTask("Draw Call " + drawCallCounter);

                // The draw call is selected first, so the name carries the framebuffer that is
                // exported.
                tss.setSelectedFunction(index);
                // Reads the first value of the draw framebuffer binding at this call. It is used
                // only in the file name, giving for example Draw_4_FB_3.png.
                long boundFrameBuffer = tss.getStateItemBySpec(KapiSpec.GLES.states.GL_DRAW_FRAMEBUFFER_BINDING).getValue()[0].getValueAsLong();
                StringBuilder outFileNameBuilder = new StringBuilder();
                outFileNameBuilder.append("Draw_").append(drawCallCounter);
                outFileNameBuilder.append("_FB_").append(boundFrameBuffer).append(".png");
                final String outFileName = outFileNameBuilder.toString();

                try {
                  final GlFramebufferAsset asset = GlFramebufferAsset.getBoundFramebufferAsset(tss, KapiSpec.GLES.states.GL_DRAW_FRAMEBUFFER_BINDING);
                  writeFramebufferToDisk(asset, frameDir, outFileName);
                } catch (Exception e) {

                  CoreLogging.warning(null, "Error exporting " + outFileName + ": " + e.getLocalizedMessage());
                  wasProblem = true;

                } finally {
                  // Runs in finally so the progress and the counter advance even when the write
                  // throws.
                  monitor.worked(1);
                  drawCallCounter++;
                }
              }
            }
          }
        }

        if (wasProblem) {
          CoreLogging.userMessage(null, Level.WARNING, "There were some problems exporting captured framebuffers. See the console for more information.");
        }

        return Status.OK_STATUS;
      }
    };

    // Marks the job as started by the user so the platform may show its progress, then schedules
    // it to run asynchronously.
    job.setUser(true);
    job.schedule();
    return job;
  }
 
  /**
   * Helper method that gets the number of captured framebuffers that will be exported for a map of models
   * to selected function call indexes (if not null). Can be used for setting up the progress monitor.
   * @param modelToSelectedDrawCallsMap
   * @return count
   */
  private static int getNumFramebuffersToExport(@NonNull final HashMap<@NonNull TraceDataModel, Set<Integer>> modelToSelectedDrawCallsMap) {
    int totalWork = 0;

    for (Map.Entry<@NonNull TraceDataModel, Set<Integer>> entry : modelToSelectedDrawCallsMap.entrySet()) {
      final @NonNull TraceDataModel model = entry.getKey();
      final @Nullable Set<Integer> functionCallIndices = entry.getValue();

      // Without a selection, the count comes from each captured frame's draw-call statistic. A
      // frame that lacks that statistic adds nothing, even if it has draw calls.
      if (functionCallIndices == null) {
        final @NonNull List<@NonNull Frame> frames = model.getFrames().getFrames();
        for (Frame frame : frames) {
          if (!frame.isCaptured() || !frame.hasDataForStatisticType(CommonStatistics.NUMBER_OF_DRAW_CALLS)) continue;
          totalWork += frame.getStatistic(CommonStatistics.NUMBER_OF_DRAW_CALLS).getValue().intValue();
        }
      } else {
        // With a selection, an index counts only if it names a draw call inside a captured frame,
        // which matches the one unit of work the export loop reports per draw call. Indices out of
        // range are skipped through the caught exception.
        for (Integer i : functionCallIndices) {
          try {
            final FunctionCall fc = model.getCallItem(i);
            final Frame frame = fc.getParentFrame();
            if (fc instanceof DrawFunctionCall && NullUtils.neverNull(frame).isCaptured()) {
              totalWork++;
            }
          } catch (IndexOutOfBoundsException e) {
            // Ignore
          }
        }
      }
    }

    return totalWork;
  }

  private static @NonNull File createNavDir(final @NonNull File parentDir, final @NonNull INavigationElement<?> element) {
    return createDir(parentDir, element.getLongLabelText());
  }

  /**
   * Makes one directory level only, so parentDir must exist. The result of mkdir is ignored and
   * existence is checked instead, so a directory that already exists counts as success. The File
   * is returned even on failure so callers can test exists().
   */
  private static @NonNull File createDir(final @NonNull File parentDir, final @NonNull String dirName) {
    File dir = new File(parentDir, dirName);
    dir.mkdir();
    if (!dir.exists()) {
      CoreLogging.warning(null, "Unable to create directory " + dir.getAbsolutePath());
    }

    return dir;
  }

  /**
   * Writes one PNG per capture item, inserting the attachment name before the extension:
   * Draw_2_FB_5.png with an attachment named X becomes Draw_2_FB_5_X.png. The get() call blocks
   * the job thread until the image data is ready. A null asset writes nothing, and items whose
   * image cannot be converted are skipped.
   */
  private static void writeFramebufferToDisk(GlFramebufferAsset asset, File frameDir, String outFileName) {
    if (asset == null) return;
    List<GlFrameBufferCompositor> captureItems = asset.getAllCaptureItems();
    for (GlFrameBufferCompositor captureItem : captureItems) {
      try {
        IImageData img = captureItem.requestImageData().get();
        ImageData data = SWTImageDataUtils.getImageDataFromImageProvider(img.getData(), img.getSize(), true, true);
        if (data == null) continue;
        ImageLoader loader = new ImageLoader();
        loader.data = new ImageData[] {data};
        File file = new File( frameDir, outFileName.replaceAll("\\.png$", String.format("_%s.png", captureItem.getAttachment().getName())) );
        loader.save(file.getAbsolutePath(), SWT.IMAGE_PNG);
      } catch (InterruptedException | ExecutionException e) {
        // A failed or interrupted compositing only skips this attachment; the loop goes on to the
        // next one.
        CoreLogging.severe(null, "Could not export framebuffer to disk, compositing operation cancelled");
      }
    }
  }

  /**
   * Wraps the fixed collection in a ShaderGetter so that it can use the shared shader job.
   */
  public static @NonNull Job exportSelectedShaders(final @NonNull Collection<@NonNull GlShaderAsset> shaderAssets, final @NonNull File directory) {
    ShaderGetter getter = new ShaderGetter() {
      @Override
      public Collection<@NonNull GlShaderAsset> get() {
        return shaderAssets;
      }
    };

    return getExportSelectedShadersJob(getter, directory);
  }

  /**
   * Exports every shader alive at functionIndex. The snapshot is built inside the getter, so that
   * state is computed on the job thread when the job runs, not on the caller's thread.
   */
  public static @NonNull Job exportAllShadersAtFunction(final @NonNull TraceDataModel model, final int functionIndex, final @NonNull File directory) {
    assert model != null;
    assert directory != null;
    assert directory.isDirectory();
    assert functionIndex < model.count();
    assert functionIndex > 0;

    ShaderGetter getter = new ShaderGetter() {
      @Override
      public Collection<@NonNull GlShaderAsset> get() {
        final TraceStateSnapshot tss = new SynchronousTraceStateSnapshot(model);
        tss.setSelectedFunction(functionIndex);
        return tss.getAllLivingShaders();
      }
    };

    return getExportSelectedShadersJob(getter, directory);
  }

  /**
   * Defers obtaining the shader collection until the job runs.
   */
  private static interface ShaderGetter {

    Collection<@NonNull GlShaderAsset> get();
  }

  private static @NonNull Job getExportSelectedShadersJob(final @NonNull ShaderGetter getter, final @NonNull File directory) {
    Job job = new Job("Exporting Shaders") {
      @Override
      protected IStatus run(IProgressMonitor monitor) {
        boolean wasProblem = false;
        Collection<@NonNull GlShaderAsset> shaders = getter.get();

        if (shaders.size() == 0) {
          CoreLogging.userMessage(null, Level.WARNING, "No shaders to export.");
          return Status.CANCEL_STATUS;
        }
        monitor.beginTask("Exporting Shaders", shaders.size());

        for (GlShaderAsset shader : shaders) {
          // Builds names such as Fragment_4_Programs_7_9.glsl for fragment shader 4 linked to
          // programs 7 and 9, or Vertex_2_Programs_None_Deleted.glsl. A type not in this list gets
          // no prefix, so its name starts with an underscore.
          StringBuilder fileNameBuilder = new StringBuilder();
          if (KapiSpec.GLES.constants.GL_FRAGMENT_SHADER.equals(shader.getType()))
            fileNameBuilder.append("Fragment");
          else if (KapiSpec.GLES.constants.GL_VERTEX_SHADER.equals(shader.getType())) fileNameBuilder.append("Vertex");
          else if (KapiSpec.GLES.constants.GL_COMPUTE_SHADER.equals(shader.getType()))
            fileNameBuilder.append("Compute");
          else if (KapiSpec.GLES.constants.GL_GEOMETRY_SHADER.equals(shader.getType()))
            fileNameBuilder.append("Geometry");
          else if (KapiSpec.GLES.constants.GL_TESS_CONTROL_SHADER.equals(shader.getType()))
            fileNameBuilder.append("TessControl");
          else if (KapiSpec.GLES.constants.GL_TESS_EVALUATION_SHADER.equals(shader.getType()))
            fileNameBuilder.append("TessEvaluation");
          
          fileNameBuilder.append("_").append(shader.getId());

          fileNameBuilder.append("_Programs");
          List<GlProgramAsset> linkedProgramList = shader.getLinkedToProgramList();
          if (!linkedProgramList.isEmpty()) {
            for (GlProgramAsset program : linkedProgramList) {
              fileNameBuilder.append("_").append(program.getId());
            }
          } else {
            fileNameBuilder.append("_None");
          }

          if (shader.isDeleted())
            fileNameBuilder.append("_Deleted");
          else if (shader.isFlaggedForDeletion())
            fileNameBuilder.append("_FlaggedForDeletion");
          
          fileNameBuilder.append(".glsl");

          File outFile = new File(directory, fileNameBuilder.toString());
          // PrintWriter creates or truncates the file, so a shader with null source still gets an
          // empty file.
          try (PrintWriter writer = new PrintWriter(outFile)) {
            String source = shader.getSource();
            if (source != null) {
              writer.write(source);
            }
          } catch (Exception e) {
            CoreLogging.warning(null, "Unable to create " + outFile.getAbsolutePath() + ": " + e.getLocalizedMessage());
            wasProblem = true;
          }

          // Cancellation is checked only after the current shader file has been written.
          if (monitor.isCanceled()) return Status.CANCEL_STATUS;
          monitor.worked(1);
        }

        if (wasProblem) {
          CoreLogging.userMessage(null, Level.WARNING, "There were some problems exporting shaders. See the console for more information.");
        }

        return Status.OK_STATUS;
      }
    };

    job.setUser(true);
    job.schedule();
    return job;
  }

  /**
   * Writes each buffer's bytes as one string of uppercase hex to Buffer_<id>.txt, so bytes 0x0A
   * 0xFF become 0AFF. A null data array leaves an empty file.
   */
  public static @NonNull Job exportSelectedBuffers(final @NonNull Collection<IBufferItem> buffers, final @NonNull File directory) {
    Job job = new Job("Exporting Buffers") {
      @Override
      protected IStatus run(IProgressMonitor monitor) {
        boolean wasProblem = false;

        for (IBufferItem buffer : buffers) {
          String filename = "Buffer_" + buffer.getId() + ".txt";

          File outFile = new File(directory, filename);
          try (PrintWriter writer = new PrintWriter(outFile)) {
            byte[] data = buffer.getDataForBuffer();
            if (data != null) {
              String dataAsHex = DatatypeConverter.printHexBinary(data);
              writer.write(dataAsHex);
            }
          } catch (Exception e) {
            CoreLogging.warning(null, "Unable to create " + outFile.getAbsolutePath() + ": " + e.getLocalizedMessage());
            wasProblem = true;
          }
        }

        if (wasProblem) {
          CoreLogging.userMessage(null, Level.WARNING, "There were some problems exporting buffers. See the console for more information.");
        }

        return Status.OK_STATUS;
      }
    };

    job.setUser(true);
    job.schedule();
    return job;
  }

  /**
   * Writes Wavefront OBJ-style text: one "v x y z" line per three floats, a blank line, then one
   * "f" line per six ints.
   */
  public static @NonNull Job exportSelectedGeometry(final float[] pointsArray, final int[] facesArray, final File outFile) {
    Job job = new Job("Exporting Geometry") {
      @Override
      protected IStatus run(IProgressMonitor monitor) {
        boolean wasProblem = false;

        // The asserts run only when assertions are enabled. Otherwise, lengths that are not
        // multiples of three or six make a loop read past the array end, and the exception is
        // caught and logged below.
        assert (pointsArray.length % 3 == 0);
        assert (facesArray.length % 6 == 0);

        try (PrintWriter writer = new PrintWriter(outFile)) {
          for (int pointsIndex = 0; pointsIndex < pointsArray.length; pointsIndex += 3) {
            writer.write("v " + pointsArray[pointsIndex + 0] + " " + pointsArray[pointsIndex + 1] + " " +
                pointsArray[pointsIndex + 2] + "\n");
          }
          writer.write("\n");

          // Uses only entries 0, 2 and 4 of each group of six as vertex indices, so the group
          // 0,a,1,b,2,c writes "f 1 2 3".
          for (int facesIndex = 0; facesIndex < facesArray.length; facesIndex += 6) {
            // 0-based to 1-based
            writer.write(
                "f " + (facesArray[facesIndex + 0] + 1) + " " + (facesArray[facesIndex + 2] + 1) + " " +
                    (facesArray[facesIndex + 4] + 1) + "\n");
          }
        } catch (Exception e) {
          CoreLogging.warning(null, "Unable to create " + outFile.getAbsolutePath() + ": " + e.getMessage());
          wasProblem = true;
        }

        if (wasProblem) {
          CoreLogging.userMessage(null, Level.WARNING, "There were some problems exporting geometry. See the console for more information.");
        }

        return Status.OK_STATUS;
      }
    };

    job.setUser(true);
    job.schedule();
    return job;
  }
}
