/*
 * Opens the API documentation page for one selected function call in a browser. isEnabled only
 * requires exactly one selected item and ignores the model. execute counts the action for the
 * call's own model, then resolves, checks and opens the documentation URL on a separate thread.
 * Any failure is reported to the user as a warning.
 */
package com.belbelio.mgd.ui.controllers.commands;

import com.belbelio.mgd.core.analysis.MGDTrackingKeys;
import com.belbelio.mgd.core.analysis.TraceDataTrackingProvider;
import com.belbelio.mgd.core.help.ApiDocProvider;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.ui.Activator;

import java.net.URL;
import java.util.List;
import java.util.logging.Level;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class OpenDocumentationCommand implements ICommand<FunctionCall> {

  public OpenDocumentationCommand() {
    super();
  }

  @Override
  @NonNull
  public String getLabel() {
    return "Open Documentation";
  }

  @Override
  public boolean isEnabled(@Nullable TraceDataModel model,
                           @NonNull List<? extends FunctionCall> selectedItems) {
    if (selectedItems.size() == 1) {
      return true;
    }
    return false;
  }

  @Override
  public void execute(@Nullable TraceDataModel model,
                      @NonNull List<? extends FunctionCall> selectedItems) {
    if (selectedItems.isEmpty()) {
      return;
    }
    FunctionCall functionCall = selectedItems.get(0);

    // The tracker is looked up from the function call's own model rather than the model argument,
    // so counting works even when that argument is null.
    TraceDataTrackingProvider tracker = TraceDataTrackingProvider.getForModel(functionCall.getModel());
    tracker.incrementCount(MGDTrackingKeys.ACTION_OPEN_DOCUMENTATION);

    openDocumentation(functionCall);
  }

  private static void openDocumentation(final FunctionCall functionCall) {
    if (functionCall != null) {
      // A separate thread keeps the URL validity check and the browser launch, which may wait on
      // the network, off the caller's thread.
      Thread openURLThread = new Thread("OpenURLThread") {

        @Override
        public void run() {
          URL url = ApiDocProvider.getApiDocLocation(functionCall.getFunctionSpec());
          try {
            ApiDocProvider.checkURLValid(url);
            Activator.openBrowser(url, functionCall.getFunctionSpec().getName());
          } catch (Exception e) {
            CoreLogging.userMessage(functionCall.getModel(), Level.WARNING,
                    e.getMessage() + "\n" + "Cannot open page for the function '" + functionCall.getFunctionSpec().getName() + "'.\n" + "Please check your internet connection and try to load: " + url);
          }
        }
      };
      openURLThread.start();
    }
  }

}
