/*
 * Keeps a count per named bin for each series, keyed by any series ID. addSeries must run for an
 * ID before incBin, addEmptyBin, getCategories or getCount use it, because those read the series
 * map without checking that it exists.
 */
package com.belbelio.mgd.ui.controllers;

import java.util.HashMap;
import java.util.Map;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import org.eclipse.jdt.annotation.NonNull;

public class HistogramViewItem<T> {

    //Map series to a map of bin names and counts
    private Map<@NonNull T, Map<@NonNull String,Integer>> data = new HashMap<>();

    public void addSeries(@NonNull T seriesID) {
        // A repeated ID gets a fresh, empty map; the assert reports the duplicate only when
        // assertions are enabled.
        Map<@NonNull String,Integer> oldValue = data.put(seriesID, new HashMap<>());
        assert oldValue == null;
    }

    public ObservableList<String> getAllCategories() {
        ObservableList<String> categories = FXCollections.observableArrayList();
        // Bin names are merged across all series without duplicates, in HashMap iteration order,
        // so the order is not fixed.
        for (@NonNull T seriesID : data.keySet()) {
            Map<@NonNull String,Integer> series = data.get(seriesID);
            for (String key : series.keySet()) {
                if (!categories.contains(key)) {
                    categories.add(key);
                }
            }
        }
        return categories;
    }

    public ObservableList<String> getCategories(@NonNull T seriesID) {
        ObservableList<String> categories = FXCollections.observableArrayList();
        categories.addAll(data.get(seriesID).keySet());
        return categories;
    }

    public Integer getCount(@NonNull T seriesID, String bin) {
        // Gives null for a bin that was never counted or added empty.
        return data.get(seriesID).get(bin);
    }

    public void incBin(@NonNull T seriesID, String bin) {
        Map<@NonNull String,Integer> series = data.get(seriesID);

        assert bin != null;
        // An existing bin goes up by one (2 becomes 3); a new bin starts at 1.
        if (series.containsKey(bin)) {
            int count = series.get(bin).intValue() + 1;
            series.remove(bin);
            series.put(bin, new Integer(count));
        } else {
            series.put(bin, new Integer(1));
        }
    }

    public void addEmptyBin(@NonNull T seriesID, String bin) {
        Map<@NonNull String,Integer> series = data.get(seriesID);
        assert bin != null;
        // Also resets an existing bin to zero.
        series.put(bin, new Integer(0));
    }
}
