/*
 * Opens trace assets for viewing. Shader and program sources go to an in-workbench source editor,
 * while GL texture mip images and Vulkan images are turned into files and launched in the host
 * system's associated application. Source editor inputs are cached per model and per asset in
 * editorInputMap, so reopening an asset passes the workbench the same input object. The cache is
 * guarded by a lock on the map and is emptied for a target's models when that target is removed.
 * Opening a source editor is queued onto the display thread.
 */
package com.belbelio.mgd.ui;

import com.belbelio.mali.mgd.editors.SourceEditor;
import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.asset.ClProgramAsset;
import com.belbelio.mgd.core.asset.GlShaderAsset;
import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.asset.GlTextureImageAsset;
import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.asset.SourceAsset;
import com.belbelio.mgd.core.asset.SourceProvider;
import com.belbelio.mgd.core.asset.VkImageAsset;
import com.belbelio.mgd.core.asset.texture.ConvertExe;
import com.belbelio.mgd.core.asset.texture.GlImageBuffer;
import com.belbelio.mgd.core.asset.texture.GlTextureCompositor;
import com.belbelio.mgd.core.asset.texture.IImageCompositor;
import com.belbelio.mgd.core.asset.texture.IImageData;
import com.belbelio.mgd.core.target.data.CompletableProgressFuture;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.FileUtils;
import com.belbelio.mgd.ui.editorinput.IModelConnectedEditor;
import com.belbelio.mgd.ui.editorinput.SourceEditorInput;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class EditorInputManager {

    /**
     * Maps each model to its assets, and each asset to its editor input. Reusing the same input
     * lets IWorkbenchPage.openEditor activate an editor already open on it instead of opening a
     * second one. Every access synchronizes on this map.
     */
    private static Map<TraceDataModel, Map<IAssetItem, IEditorInput>> editorInputMap = new HashMap<>();

    static {
        // Runs once when the class is initialized. Dropping the removed target's models releases
        // their cached inputs, so they are not reused after the target is gone.
        CoreInstance.getNavigationManager().addTargetRemovedListener(targetRemoved -> {
            synchronized (editorInputMap) {
                targetRemoved.getModels().forEach(model -> {
                    editorInputMap.remove(model);
                });
            }
        });
    }
    /**
     * Cause all editors currently open on a model to reload its name.
     *
     * @param model Model to rename
     */
    public static void updateModelNameForOpenEditors(TraceDataModel model) {
        IWorkbench workbench = PlatformUI.getWorkbench();
        IWorkbenchWindow [] windows = workbench.getWorkbenchWindows();
        for (IWorkbenchWindow window : windows) {
            IWorkbenchPage page = window.getActivePage();
            IEditorReference references[] = page.getEditorReferences();
            for (IEditorReference iEditorReference : references) {
                // getEditor(false) returns null for editors that have not been restored yet, so
                // only instantiated editors are refreshed; the instanceof check also skips those
                // nulls.
                IEditorPart editor = iEditorReference.getEditor(false);
                if (editor instanceof IModelConnectedEditor) {
                    @SuppressWarnings("null")
                    @NonNull IModelConnectedEditor updateableEditor = (IModelConnectedEditor)editor;
                    updateableEditor.refreshModelName(model);
                }
            }
        }
    }


    private static void openSourceEditor(SourceAsset sourceAsset) {
        // The model comes from the function that created the asset and keys the outer map.
        @NonNull TraceDataModel model = sourceAsset.getCreatedByFunction().getModel();
        IEditorInput ei = null;
        synchronized (editorInputMap) {
            Map<IAssetItem, IEditorInput> assetMap = editorInputMap.get(model);
            if (assetMap == null) {
                assetMap = new HashMap<>();
                editorInputMap.put(model, assetMap);
            }
            ei = assetMap.get(sourceAsset);
            if (ei == null) {
                SourceProvider esp;
                // Only GL shader and CL program assets are supported. Any other SourceAsset is
                // logged and the method returns before anything is cached or opened.
                if (sourceAsset instanceof GlShaderAsset) {
                    esp = new SourceProvider((GlShaderAsset) sourceAsset);
                } else if (sourceAsset instanceof ClProgramAsset) {
                    esp = new SourceProvider((ClProgramAsset) sourceAsset);
                } else {
                    CoreLogging.severe(null, "Source Editor tried to open unknown source asset.");
                    return;
                }
                ei = new SourceEditorInput(esp, model);
                assetMap.put(sourceAsset, ei);
            }
        }
        final IEditorInput editorInput = ei;

        // openEditor must run on the UI thread, so it is queued with asyncExec. This method can
        // return before the editor opens, and a PartInitException is only logged.
        Display.getDefault().asyncExec(() -> {
            try {
                PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().openEditor(editorInput,
                        SourceEditor.getID());
            } catch (PartInitException e) {
                CoreLogging.severe(null, "Shader could not be opened: " + e.getMessage());
            }
        });
    }

    public static void openEditor(GlTextureAsset glTextureAsset) {
        // A texture without a mip image yields a null compositor, which
        // openImageWithExternalEditor reports as an image that has not been loaded.
        GlTextureImageAsset mipImage = glTextureAsset.getTextureMipmapImage();
        GlTextureCompositor imageProvider = null;

        if (mipImage != null) {
            imageProvider = mipImage.getGlTextureCompositor();
        }

        openImageWithExternalEditor(imageProvider);
    }

    public static void openEditor(VkImageAsset item) {
        openImageWithExternalEditor(item);
    }

    public static void openEditor(SourceAsset sourceAsset) {
        String source = sourceAsset.getSource();
        // if the source is missing or empty the shader is incomplete or invalid and we shouldn't open the source editor
        if ((source != null) && (!source.isEmpty())) {
            openSourceEditor(sourceAsset);
        }
    }

    private static void openImageWithExternalEditor(GlTextureCompositor imageProvider) {
        if (imageProvider == null) {
            UIHandler.errorMessage("Problem Opening Image", "Unable to open an external view for this image as the image has not been loaded");
            return;
        }

        // Success and failure handlers are attached separately to the same future. On success the
        // compositor's data file is launched. On failure, an UnsupportedImageComposition shows its
        // own message and any other error shows a generic one.
        CompletableProgressFuture<IImageData> futureImageData = imageProvider.requestImageData();

        futureImageData.thenAccept(imageData -> {
            File imageDataFile = imageProvider.getImageDataFile();
            assert imageDataFile != null;

            openExternalEditor(imageDataFile);
        });

        futureImageData.exceptionally(t -> {
            if (t instanceof IImageCompositor.UnsupportedImageComposition) {
                UIHandler.errorMessage("Problem Opening Image", t.getMessage());
            } else {
                UIHandler.errorMessage("Problem Opening Image", "Unable to open an external view for this image as the image has not been loaded");
            }

            return null;
        });
    }

    private static void openImageWithExternalEditor(VkImageAsset imageAsset ) {
        // Conversion runs in a background job. The raw RGBA bytes go to one temp file, ConvertExe
        // writes a PNG to another, and only the launch is handed back to the display thread.
        // Missing image data or a missing buffer returns CANCEL_STATUS with no message. After a
        // conversion error, the status depends only on whether the monitor was cancelled.
        Job job = new Job("Loading Image") {
            @SuppressWarnings("null")
            @Override
            protected IStatus run(IProgressMonitor monitor) {
                monitor.beginTask("Converting image", IProgressMonitor.UNKNOWN);
                IImageData imageData =  imageAsset.getImageData();
                if ((imageData != null) && (imageData.getData() != null)) {
                    try {
                        File tempRawImageFile = FileUtils.makeFileFromBuffer("vulkan_image_", ".rgba", imageData.getData());
                        File tempPngFile = FileUtils.createTempFile("vulkan_image_", ".png");

                        // The same depth of 8 is passed to the converter for every Vulkan image.
                        int imageDepth = 8;

                        ConvertExe.convertRawRGBAtoPng(tempRawImageFile.getAbsoluteFile(), imageData.getSize().getWidth(),
                                imageData.getSize().getHeight(), imageDepth, tempPngFile.getAbsoluteFile());

                        IWorkbench workbench = PlatformUI.getWorkbench();
                        Display display = workbench.getDisplay();

                        display.asyncExec(new Runnable() {
                            @Override
                            public void run() {
                                openExternalEditor(tempPngFile);
                            }
                        });

                    } catch (IOException | InterruptedException | GlImageBuffer.GlTextureConverterException e) {
                        UIHandler.errorMessage("Problem opening the image", e.getMessage());
                    }

                    if (monitor.isCanceled()) {
                        return Status.CANCEL_STATUS;
                    }

                    return Status.OK_STATUS;
                }

                return Status.CANCEL_STATUS;
            }
        };

        // setUser(true) marks the job as user-initiated, so the workbench shows its progress to
        // the user.
        job.setUser(true);
        job.schedule();
    }

    /**
     * Program.launch opens the file with the host's associated application. An
     * UnsupportedOperationException is reported through UIHandler.errorMessage, naming the file.
     */
    public static void openExternalEditor(File fileToBeOpened) {
        try {
            Program.launch(fileToBeOpened.getAbsolutePath());

        } catch (UnsupportedOperationException e) {
            UIHandler.errorMessage("Could not open file " + fileToBeOpened,
                                    "Host system cannot open file of this type.");
        }
    }
}
