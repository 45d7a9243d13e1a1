package com.belbelio.mgd.ui.views;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.navigation.INavigationChangedListener;
import com.belbelio.mgd.core.navigation.INavigationElement;
import com.belbelio.mgd.core.navigation.NavigationUri;
import com.belbelio.mgd.core.navigation.NavigationUriChangeEvent;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.target.io.AbstractTarget;
import com.belbelio.mgd.core.util.BinarySearch;
import com.belbelio.mgd.core.util.FunctionCallSearcher;
import com.belbelio.mgd.core.util.SearchListener;
import com.belbelio.mgd.ui.Activator;
import com.belbelio.mgd.ui.UIUpdateTimerListener;
import com.belbelio.mgd.ui.filterruler.MarkerSet;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyBooleanWrapper;
import javafx.beans.property.ReadOnlyDoubleProperty;
import javafx.beans.property.ReadOnlyDoubleWrapper;
import javafx.beans.property.ReadOnlyStringProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Controls the search box within the tabs - starting and requesting searches, restarting searches as needed
 * and keeping the UI up to date with the results and search progress.
 */
public class FindFunctionControlController
        implements SearchListener, INavigationChangedListener, UIUpdateTimerListener
{
    /**
     * Weak so this controller does not keep a closed target alive; onNavigationChanged only
     * compares against it.
     */
    private final @NonNull WeakReference<AbstractTarget> target;
    private final @NonNull FunctionCallSearcher searcher;
    private final @NonNull MarkerSet searchMarkerSet;
    /**
     * -1 means no search in progress; the listener hides the bar for any value outside [0, 1).
     */
    private final @NonNull ReadOnlyDoubleWrapper progressValue = new ReadOnlyDoubleWrapper(-1);
    private final @NonNull ReadOnlyBooleanWrapper progressVisible = new ReadOnlyBooleanWrapper(false);
    private final @NonNull StringProperty searchResults = new SimpleStringProperty();
    private final @NonNull StringProperty searchText = new SimpleStringProperty();
    private final @NonNull BooleanProperty searchIsVisible = new SimpleBooleanProperty(false);
    private final @NonNull BooleanProperty includeParameters = new SimpleBooleanProperty();
    private final @NonNull ObjectProperty<@Nullable Pattern> currentPattern = new SimpleObjectProperty<>();
    private final @NonNull StringProperty searchPatternError = new SimpleStringProperty();
    // The parameters of the most recent search request, so that in the results received method we
    // can determine whether the results are still of use or not.
    private FunctionCallSearcher.@Nullable SearchParameters lastSearchedForParameters = null;
    /**
     * Starts empty, so searching and marker navigation do nothing until a navigation event
     * supplies a model from this target.
     */
    private @NonNull WeakReference<@Nullable TraceDataModel> currentModel = new WeakReference<>(null);

    /**
     * Constructor
     *
     * @param target The {@link AbstractTarget} to use as the foundation for the search
     * @param searchMarkerSet The {@link MarkerSet} to use to show the search results to the user
     */
    public FindFunctionControlController(@NonNull AbstractTarget target, @NonNull MarkerSet searchMarkerSet)
    {
        this.target = new WeakReference<>(target);
        this.searchMarkerSet = searchMarkerSet;
        searcher = new FunctionCallSearcher(this);
        searchText.addListener((o, ov, nv) -> updateSearchPattern(nv));
        currentPattern.addListener((o, ov, nv) -> reloadSearchResults());
        progressValue.addListener(new ChangeListener<Number>()
        {
            @Override
            public void changed(ObservableValue<? extends Number> o, Number ov, Number nv)
            {
                // Progress 1.0 means done and negative means idle, so the bar shows only while 0
                // <= value < 1, for example 0.4.
                if (nv == null || nv.doubleValue() < 0.0 || nv.doubleValue() >= 1.0)
                {
                    progressVisible.set(false);
                }
                else
                {
                    progressVisible.set(true);
                }
            }
        });
        // Link the search MarkerSet's visibility to the search box visibility
        searchMarkerSet.visibleProperty().bindBidirectional(searchIsVisible);
        // Both registrations keep this object reachable from global state until dispose removes
        // them.
        Activator.uiUpdateTimer.addListener(this);
        CoreInstance.getNavigationManager().addNavigationChangedListener(this);
    }

    public void dispose()
    {
        CoreInstance.getNavigationManager().removeNavigationChangedListener(this);
        Activator.uiUpdateTimer.removeListener(this);
        // Cleared before terminating so any results still queued on the FX thread fail the
        // equality check and are dropped.
        lastSearchedForParameters = null;
        searcher.terminate();
    }

    /**
     * Sets navigation to the next search marker relative to the current navigation position
     */
    public void goToNextSearchMarker()
    {
        final TraceDataModel model = currentModel.get();
        if (model != null)
        {
            final TraceStateSnapshot snapshot = model.getSelectedStateSnapshot();
            // Finds the active marker positions on either side of the current selection; next is
            // null when no marker lies after it.
            final BinarySearch.BinarySearchNeighbours found =
                    BinarySearch.findNeighbours(searchMarkerSet.getActivePositions(), snapshot.getCurrentSelection());
            if (found.next != null)
            {
                // This controller is passed as the source of the change, and it is also a
                // navigation listener; the new model is the same one, so no new search starts.
                CoreInstance.getNavigationManager()
                        .setNavigationURI(new NavigationUri((INavigationElement) model.getCallItem(found.next)), this);
            }
        }
    }

    /**
     * Sets navigation to the previous search marker relative to the current navigation position
     */
    public void goToPreviousSearchMarker()
    {
        final TraceDataModel model = currentModel.get();
        if (model != null)
        {
            final TraceStateSnapshot snapshot = model.getSelectedStateSnapshot();
            final BinarySearch.BinarySearchNeighbours found =
                    BinarySearch.findNeighbours(searchMarkerSet.getActivePositions(), snapshot.getCurrentSelection());
            if (found.previous != null)
            {
                CoreInstance.getNavigationManager()
                        .setNavigationURI(new NavigationUri((INavigationElement) model.getCallItem(found.previous)),
                                this);
            }
        }
    }

    @Override
    public void onNavigationChanged(@NonNull NavigationUriChangeEvent e)
    {
        // Navigation events may come from any thread, while model state and searches are only
        // touched on the FX thread.
        Platform.runLater(() -> e.getNewModel(navigationTarget ->
        {
            // Only models belonging to this control's target are taken up; a model for another
            // target leaves the current one in place.
            if (navigationTarget != null && (navigationTarget.getParentProcessTarget().getParentTarget() == target.get()))
            {
                // A search restarts only on a real change of model, not on every move within the
                // same model.
                if (navigationTarget != currentModel.get())
                {
                    currentModel = new WeakReference<>(navigationTarget);
                    reloadSearchResults();
                }
            }
            return null;
        }));
    }

    @Override
    public void onTick()
    {
        Platform.runLater(() ->
        {
            // A fresh search is requested on every timer tick, so the result count and markers
            // keep catching up with a trace that is still growing.
            reloadSearchResults();
            progressValue.set(searcher.getCurrentSearchProgress());
        });
    }

    /** Gets the readonly progress value property */
    public @NonNull ReadOnlyDoubleProperty progressValueProperty()
    {
        return progressValue.getReadOnlyProperty();
    }

    /** Gets the readonly is progress visible property */
    public @NonNull ReadOnlyBooleanProperty progressVisibleProperty()
    {
        return progressVisible.getReadOnlyProperty();
    }

    /**
     * Gets the read only property for the search pattern error.
     *
     * @return The property
     */
    public @NonNull ReadOnlyStringProperty searchPatternErrorProperty()
    {
        return searchPatternError;
    }

    @Override
    public void searchItemsFound(final FunctionCallSearcher.@NonNull SearchResults results)
    {
        Platform.runLater(() ->
        {
            if (results.parameters.equals(lastSearchedForParameters))
            {
                searchMarkerSet.setActivePositions(results.results);
                // Results can be empty, which shows "0 found"; the null set in reloadSearchResults
                // clears the label instead.
                searchResults.set(results.results.size() + " found");
            }
        });
    }

    public ObservableValue<String> searchResults()
    {
        return searchResults;
    }

    /**
     * Gets the search text property.
     *
     * @return The property
     */
    public StringProperty searchTextProperty()
    {
        return searchText;
    }

    // This is called when the search text is set - here we decide whether we are able to create a regex
    // from what the user has supplied and if that's the case propagate it to the current pattern, which
    // in turn restarts the search.
    private void updateSearchPattern(@Nullable String nv)
    {
        Pattern p = null;
        if (nv != null && !nv.isEmpty())
        {
            try
            {
                // Case-insensitive, so "gldraw" also matches glDrawArrays.
                p = Pattern.compile(nv, Pattern.CASE_INSENSITIVE);
            }
            catch (PatternSyntaxException e)
            {
                // An invalid regex leaves currentPattern as it was, so the last valid search and
                // its markers stay while the error is shown.
                searchPatternError.set("This regular expression is invalid. Specifically:\n\n" + e.getMessage()
                        + "\n\nSee the Help for more information.");
            }
            if (p != null)
            {
                currentPattern.set(p);
                // The pattern is set before the error is cleared, so the search has already
                // restarted by the time the invalid style goes away.
                searchPatternError.set(null);
            }
        }
        else
        {
            searchPatternError.set(null);
            // Empty text clears the error first, then setting the pattern to null clears the
            // markers and the result label.
            currentPattern.set(null);
        }
    }

    // Could be due to parameter changed, route change, other things
    // currentPattern will be sorted by here.
    private void reloadSearchResults()
    {
        // Must run on the FX thread, as it touches the marker set and UI-bound properties and
        // writes lastSearchedForParameters.
        assert Platform.isFxApplicationThread();
        final TraceDataModel model = currentModel.get();
        final Pattern newPattern = currentPattern.get();
        if (model != null && newPattern != null)
        {
            final FunctionCallSearcher.SearchParameters parameters =
                    new FunctionCallSearcher.SearchParameters(newPattern, model, includeParameters.get());
            // Recorded before the search starts, so even results that come back right away are
            // matched to this request.
            lastSearchedForParameters = parameters;
            searcher.searchFor(parameters);
        }
        else
        {
            lastSearchedForParameters = null;
            searchMarkerSet.clearActivePositions();
            searchResults.set(null);
        }
    }

    /**
     * Is search text box visible property.
     *
     * @return The property
     */
    public @NonNull BooleanProperty searchIsVisibleProperty()
    {
        return searchIsVisible;
    }

    /**
     * Include parameters property.
     *
     * @return BooleanProperty
     */
    public BooleanProperty includeParametersProperty()
    {
        return includeParameters;
    }
}
