/*
 * Publishes the arguments, return value, documentation URL and extra details of the function call
 * that navigation resolves to, for a view to bind. Each navigation event first queues a reset on
 * the FX thread. It then resolves the call, renders its return and argument hierarchies to HTML
 * with one shared printer, and queues the results for the FX thread. close unregisters the
 * controller from the navigation manager.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.help.ApiDocProvider;
import com.belbelio.mgd.core.navigation.INavigationChangedListener;
import com.belbelio.mgd.core.navigation.NavigationUriChangeEvent;
import com.belbelio.mgd.core.target.data.ArgumentHierarchyNode;
import com.belbelio.mgd.core.target.data.InterestingFunctionCall;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.utils.ArgumentHierarchyHTMLPrinter;

import java.net.URL;
import java.util.AbstractMap;

import javafx.application.Platform;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyBooleanWrapper;
import javafx.beans.property.ReadOnlyStringProperty;
import javafx.beans.property.ReadOnlyStringWrapper;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import org.eclipse.jdt.annotation.NonNull;

/**
 * This class controls the information view for function calls.
 */
public class FunctionCallInformationViewController implements INavigationChangedListener
{

  private final @NonNull ReadOnlyStringWrapper argumentsHTML = new ReadOnlyStringWrapper();
  private final @NonNull ReadOnlyStringWrapper documentationURL = new ReadOnlyStringWrapper();
  private final @NonNull ObservableList<AbstractMap.SimpleImmutableEntry<String, String>> additionalInformationItems =
      NullUtils.neverNull(FXCollections.observableArrayList());
  private final @NonNull ReadOnlyBooleanWrapper noFunctionSelected = new ReadOnlyBooleanWrapper();

  /**
   * Reused for every call. It must be reset before each hierarchy is visited, because getHTML
   * returns what has accumulated since the last reset.
   */
  private final @NonNull ArgumentHierarchyHTMLPrinter argumentHierarchyHTMLPrinter = new ArgumentHierarchyHTMLPrinter();

  {
    // Subscribe to navigation changes in order to show the newly selected function call.
    CoreInstance.getNavigationManager().addNavigationChangedListener(this);
  }

  public void close()
  {
    CoreInstance.getNavigationManager().removeNavigationChangedListener(this);
  }

  public ReadOnlyStringProperty argumentsHTMLProperty()
  {
    return argumentsHTML.getReadOnlyProperty();
  }

  public ReadOnlyStringProperty documentationURLProperty()
  {
    return documentationURL.getReadOnlyProperty();
  }

  public @NonNull ObservableList<AbstractMap.SimpleImmutableEntry<String, String>> getAdditionalInformationItems()
  {
    return additionalInformationItems;
  }

  public ReadOnlyBooleanProperty noFunctionCallSelectedProperty()
  {
    return noFunctionSelected.getReadOnlyProperty();
  }

  @Override
  public void onNavigationChanged(@NonNull NavigationUriChangeEvent navigationUriChangeEvent)
  {
    // Clear the arguments as soon as possible.
    Platform.runLater(() -> {
      // Queued before the call is resolved; runLater runs tasks in order, so this reset always
      // precedes the publish queued below.
      noFunctionSelected.set(true);
      argumentsHTML.set(null);
      documentationURL.set(null);
      additionalInformationItems.clear();
    });

    // A null call leaves the cleared state, with noFunctionSelected true. The callback's return
    // value is always null.
    navigationUriChangeEvent.getNewResolvedFunctionCall((fc) -> {
      if (fc != null) {
        argumentHierarchyHTMLPrinter.reset();

        fc.getArgumentHierarchy().accept(argumentHierarchyHTMLPrinter);

        String functionCallHTML = argumentHierarchyHTMLPrinter.getHTML();
        final String contentValue;
        ArgumentHierarchyNode returnHierachy = fc.getReturnHierachy();
        if (returnHierachy != null) {
          argumentHierarchyHTMLPrinter.reset();
          returnHierachy.accept(argumentHierarchyHTMLPrinter);
          // The return value's HTML comes first, separated from the argument HTML by a newline.
          contentValue = argumentHierarchyHTMLPrinter.getHTML() + "\n" + functionCallHTML;
        } else {
          contentValue = functionCallHTML;
        }

        Platform.runLater(() -> {
          noFunctionSelected.set(false);
          argumentsHTML.set(contentValue);
          // A null documentation location leaves the URL property null.
          final URL documentationLocation = ApiDocProvider.getApiDocLocation(fc.getFunctionSpec());
          documentationURL.set(documentationLocation == null ? null : documentationLocation.toExternalForm());
          // Extra items are appended to the list cleared earlier, and only for
          // InterestingFunctionCall instances.
          if (fc instanceof InterestingFunctionCall) {
            additionalInformationItems.addAll(
                ((InterestingFunctionCall)fc).getInterestingCallData().getInformation());
          }
        });
      }
      return null;
    });
  }
}
