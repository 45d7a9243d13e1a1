/*
 * Builds maps from label to asset out of a snapshot's asset table, ordered by asset id.
 */
package com.belbelio.mgd.ui.utils;

import com.belbelio.mgd.core.asset.AssetTable;
import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;

import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import org.eclipse.jdt.annotation.NonNull;

public class AssetUtils {
  
  /**
   * A TreeSet sorts the assets by id, so of two assets with the same id only the first is kept.
   * The LinkedHashMap keeps that id order. When two assets share a label, the later one replaces
   * the value, but the key stays at its first position.
   */
  public static <T extends IAssetItem> @NonNull Map<String, T> getLabelAssetMap(@NonNull Class<T> clazz, @NonNull AssetTableSpec tableSpec, @NonNull TraceStateSnapshot snapshot) {
    Map<String, T> result = new LinkedHashMap<>();
    AssetTable table = snapshot.getAssetTableBySpec(tableSpec);

    SortedSet<T> sortedAssets = new TreeSet<>(new Comparator<T>() {
      @Override
      public int compare(T o1, T o2) {
        return o1.getId().compareTo(o2.getId());
      }
    });
    sortedAssets.addAll((Collection<T>) (Collection<?>) table.asCollection());
    for (IAssetItem asset : sortedAssets) {
      result.put(asset.getLabelText(), (T)asset);
    }
    return result;
  }
}
