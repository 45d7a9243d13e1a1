/*
 * Offers a diff of two selected navigation elements. isEnabled accepts exactly two diffable
 * elements, rejects any function call outside the GLES or EGL specs, and lets DiffService decide
 * whether the pair can be compared. execute bumps the state-diff usage counter when a model is
 * present, then runs DiffService.generate in a background Job that forwards its progress and
 * cancellation to the Eclipse monitor. A non-null result is handed to the UI thread through
 * Display.asyncExec, where a new diff report view is opened. execute itself checks only that both
 * elements are diffable, so callers are expected to have consulted isEnabled first.
 */
package com.belbelio.mgd.ui.controllers.commands;

import com.belbelio.mgd.core.analysis.MGDTrackingKeys;
import com.belbelio.mgd.core.analysis.TraceDataTrackingProvider;
import com.belbelio.mgd.core.diff.DiffItem;
import com.belbelio.mgd.core.diff.DiffService;
import com.belbelio.mgd.core.diff.IDiffable;
import com.belbelio.mgd.core.diff.NotDiffableException;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.navigation.INavigationElement;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.views.DiffReportView;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PartInitException;

public class GenerateDiffCommand implements ICommand<INavigationElement<?>> {

  public GenerateDiffCommand() {
    super();
  }

  @Override
  public void execute(@Nullable TraceDataModel model,
                      @NonNull List<? extends INavigationElement<?>> selection) {
    // Selection order is kept: the first element becomes the first argument to
    // DiffService.generate and the second element the second.
    assert selection.size() == 2;
    if ((selection.get(0) instanceof IDiffable<?>) &&
        (selection.get(1) instanceof IDiffable<?>)) {

      // Since we check on the previous lines there should not be anything
      // can go wrong with the following casts.
      final IDiffable<?> o1 = (IDiffable<?>) selection.get(0);
      final IDiffable<?> o2 = (IDiffable<?>) selection.get(1);
      assert ((o1 != null) && (o2 != null));

      // Tracking is skipped when no model is given, because the diff itself only needs the two
      // elements.
      if (model != null) {
          //increment diff usage tracking counter
          final TraceDataTrackingProvider tracker = TraceDataTrackingProvider.getForModel(model);
          tracker.incrementCount(MGDTrackingKeys.ACTION_USE_STATE_DIFF);
      }

      // Generation runs in a Job so that comparing large states does not block the UI thread, and
      // setUser(true) below makes Eclipse show it as a user-initiated job with progress feedback.
      Job job = new Job("Generating Diff") {
        protected IStatus run(IProgressMonitor monitor) {
          try {
            // The anonymous ICoreProgressMonitor adapts the Job's IProgressMonitor for the core
            // diff code. Task start maps to beginTask, cancellation polling maps to isCanceled,
            // and worked units map to worked, one to one.
            DiffItem diffItem = DiffService.generate(NullUtils.neverNull(o1),
                NullUtils.neverNull(o2),
                new ICoreProgressMonitor() {

                  @Override
                  public void setTask(String name, int totalWork) {
                    monitor.beginTask(name, totalWork);
                  }

                  @Override
                  public boolean isCancelled() {
                    return monitor.isCanceled();
                  }

                  @Override
                  public void incProgress(int n) {
                    monitor.worked(n);
                  }

                });
            // A null result produces no view, and the job still ends normally.
            if (diffItem != null) {
              // SWT widgets may only be created on the UI thread, so opening the report view is
              // queued with asyncExec instead of being run from the Job thread.
              Display.getDefault().asyncExec(new Runnable() {

                        @Override
                        public void run() {
                          try {
                            DiffReportView.activateNewView(diffItem);
                          } catch (PartInitException e) {
                            e.printStackTrace();
                            assert(false);
                          }
                        }

                      }
              );
            }
          } catch (NotDiffableException e1) {
            //this should be already checked by the
            //DiffService.isDiffable.
            e1.printStackTrace();
            assert(false);
          }
          // OK is returned on every path, including when no diff could be generated.
          return Status.OK_STATUS;
        }
      };
      job.setUser(true);
      job.schedule();
    }
    else {
      return;
    }
  }

  @NonNull
  @Override
  public String getLabel() {
    return "Generate Diff";
  }

  @Override
  public boolean isEnabled(@Nullable TraceDataModel model,
                          @NonNull List<? extends INavigationElement<?>> selection) {
    if(selection.size() != 2) {
      return false;
    }
    // A function call counts as diffable here only when it belongs to the GLES or EGL spec.
    // Elements of other kinds skip this check and go straight to the diffable test below.
    if (selection.get(0) instanceof FunctionCall) {
      @NonNull final FunctionCall gfc = (@NonNull FunctionCall) NullUtils.neverNull(selection.get(0));
      if (!isGLESFunction(gfc)) {
        return false;
      }
    }
    if (selection.get(1) instanceof FunctionCall) {
      @NonNull final FunctionCall gfc = (@NonNull FunctionCall) NullUtils.neverNull(selection.get(1));
      if (!isGLESFunction(gfc)) {
        return false;
      }
    }
    if((selection.get(0) instanceof IDiffable<?>) &&
       (selection.get(1) instanceof IDiffable<?>)) {
      final IDiffable<?> o1 = (IDiffable<?>) selection.get(0);
      final IDiffable<?> o2 = (IDiffable<?>) selection.get(1);
      if ((o1 != null) && (o2 != null)) {
        // DiffService has the final say on whether these two concrete elements can be compared.
        return DiffService.isDiffable(o1, o2);
      }
      else {
        return false;
      }
    }
    else {
      return false;
    }
  }

  /**
   * Returns true when the call's spec is GLES or EGL, and false for any other KapiSpec.
   */
  private static boolean isGLESFunction(@NonNull FunctionCall functionCall) {
    if (!KapiSpec.GLES.equals(functionCall.getFunctionSpec().getKapiSpec()) &&
      !KapiSpec.EGL.equals(functionCall.getFunctionSpec().getKapiSpec())) {
      return false;
    }
    return true;
  }

}
