/*
 * Holds the three marker sets used by the trace editor, for analysis (yellow), notes (lime) and
 * search (orange). All three are created once in the constructor and placed in an observable set
 * so other code can watch its membership. clearAll empties the active positions of all three but
 * keeps them in the set, and each getter always returns the same instance.
 */
package com.belbelio.mgd.ui.views;

import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.filterruler.MarkerSet;

import java.util.LinkedHashSet;

import javafx.collections.FXCollections;
import javafx.collections.ObservableSet;
import javafx.scene.paint.Color;

import org.eclipse.jdt.annotation.NonNull;

public class TraceEditorMarkerSets
{
    private final @NonNull ObservableSet<@NonNull MarkerSet> markerSets;
    private final @NonNull MarkerSet analysisMarkerSet;
    private final @NonNull MarkerSet notesMarkerSet;
    private final @NonNull MarkerSet searchMarkerSet;

    public TraceEditorMarkerSets()
    {
        this.analysisMarkerSet = new MarkerSet((Color) NullUtils.neverNull(Color.YELLOW), true);
        this.notesMarkerSet = new MarkerSet((Color) NullUtils.neverNull(Color.LIME), true);
        this.searchMarkerSet = new MarkerSet((Color) NullUtils.neverNull(Color.ORANGE), true);

        // Insertion order is kept, so iteration yields analysis, notes, then search.
        this.markerSets = NullUtils.neverNull(FXCollections.observableSet(new LinkedHashSet<>()));

        this.markerSets.add(this.analysisMarkerSet);
        this.markerSets.add(this.notesMarkerSet);
        this.markerSets.add(this.searchMarkerSet);
    }

    public void clearAll()
    {
        // Only positions are cleared; membership of markerSets is unchanged, so its set listeners
        // see no change.
        this.analysisMarkerSet.clearActivePositions();
        this.notesMarkerSet.clearActivePositions();
        this.searchMarkerSet.clearActivePositions();
    }

    public @NonNull MarkerSet getNotesMarkerSet()
    {
        return this.notesMarkerSet;
    }

    public @NonNull MarkerSet getAnalysisMarkerSet()
    {
        return this.analysisMarkerSet;
    }

    public @NonNull MarkerSet getSearchMarkerSet()
    {
        return this.searchMarkerSet;
    }

    /**
     * Returns the live set rather than a copy, so callers adding or removing sets change it for
     * everyone.
     */
    public @NonNull ObservableSet<@NonNull MarkerSet> markerSetsProperty()
    {
        return this.markerSets;
    }
}
