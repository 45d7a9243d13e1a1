/*
 * Mirrors the navigation state for the breadcrumb bar and sends the bar's commands back to the
 * navigation manager. The two listener callbacks compute their values on the notifying thread and
 * hand them to Platform.runLater. The three properties therefore change only on the FX thread, and
 * views can bind to them directly. Commands go the other way: back asks the manager to go back,
 * and home and breadcrumb clicks set a new URI with this controller as the source.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.navigation.INavigationChangedListener;
import com.belbelio.mgd.core.navigation.INavigationStackChangedListener;
import com.belbelio.mgd.core.navigation.INavigationUriVisitor;
import com.belbelio.mgd.core.navigation.NavigationUri;
import com.belbelio.mgd.core.navigation.NavigationUriChangeEvent;
import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.io.AbstractTarget;

import javafx.application.Platform;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyBooleanWrapper;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Controller of the breadcrumb bar: follows the navigation URI and its history, and navigates
 * back, home (to the trace of the current URI) or to a breadcrumb. Its properties change on the FX
 * thread.
 */
public class BreadcrumbBarController implements INavigationChangedListener, INavigationStackChangedListener
{
    /**
     * The URI last reported by the navigation manager; null until the first change arrives.
     */
    private final @NonNull ReadOnlyObjectWrapper<@Nullable NavigationUri> currentNavigationURI = new ReadOnlyObjectWrapper<>();
    /**
     * Starts true, so going back counts as unavailable until the manager reports its stack.
     */
    private final @NonNull ReadOnlyBooleanWrapper uriStackEmpty = new ReadOnlyBooleanWrapper(true);
    /**
     * Starts false and becomes true only for URIs that reach a frame or are in the don't-care
     * case.
     */
    private final @NonNull ReadOnlyBooleanWrapper homeAvailable = new ReadOnlyBooleanWrapper(false);

    public BreadcrumbBarController()
    {
        CoreInstance.getNavigationManager().addNavigationChangedListener(this);
        CoreInstance.getNavigationManager().addNavigationStackChangedListener(this);
    }

    public @NonNull ReadOnlyObjectProperty<@Nullable NavigationUri> currentNavigationURIProperty()
    {
        return currentNavigationURI.getReadOnlyProperty();
    }

    /**
     * @return true while there is no URI to go back to
     */
    public @NonNull ReadOnlyBooleanProperty getUriStackEmptyProperty()
    {
        return uriStackEmpty.getReadOnlyProperty();
    }

    /**
     * @return true while the current URI is below its trace, so going home moves somewhere
     */
    public @NonNull ReadOnlyBooleanProperty homeAvailableProperty()
    {
        return homeAvailable.getReadOnlyProperty();
    }

    public void backCommand()
    {
        CoreInstance.getNavigationManager().goBack();
    }

    /**
     * Navigates to the trace (model) of the current URI.
     */
    public void homeCommand()
    {
        final NavigationUri uri = currentNavigationURI.get();
        if (uri != null)
        {
            // The model is handed to the callback, possibly later. A null model leaves navigation
            // unchanged, and the callback's return value is always null.
            uri.getModel(model -> {
                if (model != null)
                {
                    setNavigationUri(new NavigationUri(model));
                }
                return null;
            });
        }
    }

    public void setNavigationUri(@NonNull NavigationUri navigationUri)
    {
        CoreInstance.getNavigationManager().setNavigationURI(navigationUri, this);
    }

    @Override
    public void onNavigationChanged(@NonNull NavigationUriChangeEvent navigationUriChangeEvent)
    {
        final NavigationUri newUri = navigationUriChangeEvent.getNewNavigationUri();
        // Home is available when the URI goes deeper than its trace.
        final boolean belowModel = NavigationUri.accept(newUri, new INavigationUriVisitor<Boolean>()
        {
            @Override
            public Boolean dontCare()
            {
                return Boolean.TRUE;
            }

            @Override
            public Boolean invalid()
            {
                return Boolean.FALSE;
            }

            @Override
            public Boolean visit(@NonNull AbstractTarget target, @NonNull TraceDataModel model)
            {
                return Boolean.FALSE;
            }

            @Override
            public Boolean visit(@NonNull AbstractTarget target, @NonNull TraceDataModel model, @NonNull Frame frame)
            {
                return Boolean.TRUE;
            }
        }).booleanValue() && newUri != null;
        // Both properties are set in one FX task, so a listener of either already sees the other's
        // new value.
        Platform.runLater(() -> {
            currentNavigationURI.set(newUri);
            homeAvailable.set(belowModel);
        });
    }

    @Override
    public void onNavigationStackChanged(boolean empty)
    {
        // Runs on the FX thread like the other property changes, so bindings see the stack state
        // in order with the URI changes.
        Platform.runLater(() -> uriStackEmpty.set(empty));
    }
}
