package com.belbelio.mgd.ui.handlers;

import com.belbelio.mgd.core.analysis.MGDTrackingKeys;
import com.belbelio.mgd.core.analysis.TraceDataTrackingProvider;
import com.belbelio.mgd.core.asset.AssetTable;
import com.belbelio.mgd.core.asset.ClKernelAsset;
import com.belbelio.mgd.core.asset.ComputeWorkgroupSize;
import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.FileUtils;
import com.belbelio.mgd.core.util.GpuVerify;
import com.belbelio.mgd.core.util.GpuVerify.GpuVerifyCommand;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.dialogs.LaunchGpuVerifyDialog;
import com.belbelio.mgd.ui.dialogs.LaunchGpuVerifyDialog.KernelSourcePair;
import com.belbelio.mgd.ui.preferences.PreferenceConstant;
import com.belbelio.mgd.ui.targetconn.AbstractTargetConnection;
import com.belbelio.mgd.ui.targetconn.TargetConnectionManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Action that the user can carry out at a particular call. The user is
 * presented with a dialog to choose a kernel with available source and to
 * specify the build options and work-group sizes. Once the user confirms,
 * GpuVerify is run on the kernel in a background job.
 * @see GpuVerify#launchGpuVerify Run GpuVerify
 */
public class LaunchGpuVerifyHandler extends AbstractHandler {

	/**
	 * Shows the kernel selection dialog and, once it is confirmed, writes the chosen kernel source
	 * to a temporary .cl file and starts GPUVerify on it. Each precondition that fails (no tool
	 * location, no active model, no kernels, no kernel source) logs a warning and returns without
	 * opening the dialog.
	 */
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindowChecked(event);

		IPreferenceStore preferenceStore = PreferenceConstant.getPreferenceStore();

		String gpuVerifyLocation = preferenceStore.getString(PreferenceConstant.LOCATION_OF_GPUVERIFY.getPreferenceName());
		// An unset preference comes back as the empty string, so this is the only check that the
		// tool location has been configured. The path itself is never checked to exist.
		if (gpuVerifyLocation.equals("")) {
			String errorMessageStr = "GPUVerify location has not been set. Please update the location in the Preferences menu.";
			CoreLogging.userMessage(null, Level.WARNING, errorMessageStr);
			return null;
		}

		AbstractTargetConnection connection = TargetConnectionManager.getCurrentConnection();
		// With no current connection there is also no model, so both cases produce the same "No
		// process selected" warning.
		TraceDataModel currentModel = connection != null ? connection.getActiveModel() : null;
		if (currentModel == null) {
			CoreLogging.userMessage(null, Level.WARNING, "No process selected.");
			return null;
		}
		TraceStateSnapshot snapshot = currentModel.getSelectedStateSnapshot();

		AssetTable kernelAssetTable = snapshot.getAssetTableBySpec(KapiSpec.CL.assetTables.KERNEL_TRAITS.SPEC);
		if (kernelAssetTable.isEmpty()) {
			CoreLogging.userMessage(null, Level.WARNING, "No live kernel objects at the currently selected function call.");
			return null;
		}

		List<@NonNull KernelSourcePair> kernelAssets = new ArrayList<>();
		// Only kernels whose program holds source text are offered, because GPUVerify needs a
		// source file to run on.
		for (IAssetItem asset : kernelAssetTable) {
			assert(asset instanceof ClKernelAsset);
			ClKernelAsset kernelAsset = (ClKernelAsset)asset;
			String source = kernelAsset.getProgramAsset().getSource();
			// Source code can be NULL in case it wasn't created with CL program from source
			if (source != null) {
				kernelAssets.add(new KernelSourcePair((ClKernelAsset)asset, source));
			}
		}

		if (kernelAssets.isEmpty()){
			CoreLogging.userMessage(null, Level.WARNING, "No source code available for any of the kernel objects at the current " +
					"selected function call. Only kernels that have been created from a program that was created using " +
					"clCreateProgramWithSource followed by clBuildProgram have the full source code available.");
			return null;
		}

		// The dialog is given only kernels that have source, so the list it receives is never
		// empty.
		LaunchGpuVerifyDialog dlg = new LaunchGpuVerifyDialog(window.getShell(), kernelAssets);
		if (dlg.open() == Window.OK){
			try {
				// Get the kernel source program chosen by the user
				@NonNull KernelSourcePair kernelSourcePair = dlg.getSelectedAsset();
				@NonNull ClKernelAsset clKernel = kernelSourcePair.kernelAsset;
				
				@NonNull String kernelBuildOptions = dlg.getKernelBuildOptions();
				@NonNull ComputeWorkgroupSize localSize = dlg.getLocalSize();
				@NonNull ComputeWorkgroupSize globalSize = dlg.getGlobalSize();

				// Usage is counted only after the user confirms, so cancelling the dialog records
				// nothing.
				TraceDataTrackingProvider.getForModel(currentModel).incrementCount(MGDTrackingKeys.ACTION_USE_GPU_VERIFY);

				// The temp file name starts with the kernel id, which keeps files from different
				// kernels apart.
				File kernelSourceFile = FileUtils.createTempFile(clKernel.getId().toString(), ".cl");
				@NonNull String sourcePath = NullUtils.neverNull(kernelSourceFile.getAbsolutePath());
				FileWriter fileWriter = new FileWriter(sourcePath);
				BufferedWriter bw = new BufferedWriter(fileWriter);
				bw.write(kernelSourcePair.source); // write the source to file
				// Closing the writer flushes the source to disk, and that must happen before
				// GPUVerify reads the file. If write throws, the writer is left open, because it
				// is not closed in a finally block.
				bw.close();
				
				GpuVerifyCommand newCommand = new GpuVerifyCommand(sourcePath, localSize, globalSize,
						clKernel.getKernelName(), kernelBuildOptions);
				// Run GPUVerify in a background job
				runGpuVerifyJob(clKernel.getId(), gpuVerifyLocation, newCommand);

			} catch (Throwable t) {
				t.printStackTrace();
				assert(false);
			}
		}

		return null;
	}

	/**
	 * Run GPUVerify in a background job with the command created from the users
	 * choices within the launch GpuVerify dialog. This call is non-blocking.
	 * @param clKernel ID of clKernelAsset
	 * @param gpuVerifyLocation Location of GPUVerify
	 * @param newCommand The command containing the kernel file location, work-groups, kernel name and build options
	 */
	private static void runGpuVerifyJob(@NonNull final Long clKernel, @NonNull final String gpuVerifyLocation, final @NonNull GpuVerifyCommand newCommand) {
		// The job runs off the UI thread, so this method returns straight away. An IOException is
		// logged as severe.
		Job job = new Job("Running GPUVerify") {
			protected IStatus run(IProgressMonitor monitor) {
				try {
					GpuVerify.launchGpuVerify(clKernel, gpuVerifyLocation, newCommand);
					return Status.OK_STATUS;
				} catch (IOException e) {
					CoreLogging.severe(null, e ,null);
					return null;
				}
			}    
		};       
		// Marking the job as a user job makes its progress visible to the user.
		job.setUser(true);
		job.schedule();
	}
}
