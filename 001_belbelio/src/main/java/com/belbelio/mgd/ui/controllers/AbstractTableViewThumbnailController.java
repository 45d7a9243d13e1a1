/*
 * Keeps a JavaFX table of visual asset wrappers in step with the asset table that a snapshot holds
 * for one AssetTableSpec, reusing wrapper objects across refreshes. refreshData looks up each
 * asset in the cache, has the subclass update a hit or create a miss, binds each thumbnail's alpha
 * mode to one shared property, and swaps in a cache holding only the current assets. The visible
 * list is replaced on the FX application thread. copySelected puts the subclass header and one
 * line per selected item on the system clipboard.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;
import com.belbelio.mgd.ui.utils.AlphaImage;
import com.belbelio.mgd.ui.views.widgets.Thumbnail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public abstract class AbstractTableViewThumbnailController<T extends IVisualAssetWrapper<?>>
		extends SimpleTableViewController<T> {
	/**
	 * Shared by every row's thumbnail through binding, so changing it switches the alpha mode of
	 * all thumbnails at once.
	 */
	private final @NonNull ObjectProperty<AlphaImage.AlphaMode> globalAlphaMode = new SimpleObjectProperty<>(AlphaImage.AlphaMode.USE_ALPHA);

	private final AssetTableSpec assetTableSpec;

	/**
	 * Keyed by asset item, so reuse depends on the IAssetItem equals and hashCode.
	 */
	protected @NonNull Map<IAssetItem, T> cachedViewItems = new HashMap<>();

	public AbstractTableViewThumbnailController(AssetTableSpec assetTableSpec) {
		this.assetTableSpec = assetTableSpec;
		CoreInstance.getNavigationManager().addNavigationChangedListener(this);
	}

	protected abstract @NonNull T createTableViewItem(@NonNull IAssetItem assetItem);

	protected abstract void setTableViewItem(@NonNull T item, @NonNull IAssetItem assetItem);

	public abstract String getClipboardHeader();

	@Override
	protected void setupData(@Nullable TraceStateSnapshot snapshot) {
		refreshData(snapshot);
	}

	@Override
	protected void refreshData(@Nullable TraceStateSnapshot snapshot) {
		// A fresh map is filled while the old one is still read. Assets missing from this snapshot
		// are therefore dropped from the cache when it is swapped in.
		Map<IAssetItem, T> newCachedViewItems = new HashMap<>();
		final List<T> localItemList;
		if (snapshot != null) {
			localItemList = new ArrayList<>();
			for (IAssetItem assetItem : snapshot.getAssetTableBySpec(assetTableSpec).toArray()) {
				T tableViewItem = getCachedOrNewViewItem(NullUtils.neverNull(assetItem));
				putTableViewItemIntoCache(newCachedViewItems, assetItem, tableViewItem);

				Thumbnail thumbnail = tableViewItem.thumbnailProperty().getValue();
				if (thumbnail != null) {
					// Binding again for a reused item points it at the same property, so the
					// shared mode holds for old and new rows.
					thumbnail.alphaModeProperty().bind(globalAlphaMode);
				}
				localItemList.add(tableViewItem);
			}
			cachedViewItems = newCachedViewItems;
		} else {
			// A null snapshot empties both the displayed list and the cache.
			localItemList = NullUtils.EMPTY_LIST;
			cachedViewItems.clear();
		}
		// Only the list replacement is posted to the FX thread. localItemList is final so the
		// lambda can capture it.
		Platform.runLater(() -> itemList.setAll(localItemList));
	}

	/**
	 * A cache hit is updated in place with the new asset rather than recreated, which keeps the
	 * row object and its thumbnail.
	 */
	protected @NonNull T getCachedOrNewViewItem(@NonNull IAssetItem assetItem) {
		@Nullable
		T tableViewItem = getTableViewItemFromCache(cachedViewItems, assetItem);
		if (tableViewItem == null) {
			tableViewItem = createTableViewItem(assetItem);
		} else {
			setTableViewItem(tableViewItem, assetItem);
		}
		return tableViewItem;
	}

	private @Nullable T getTableViewItemFromCache(Map<IAssetItem, T> cache, IAssetItem assetItem) {
		return cache.get(assetItem);
	}

	/**
	 * Returns the value that was mapped before, or null.
	 */
	private T putTableViewItemIntoCache(Map<IAssetItem, T> cache, IAssetItem assetItem, T tableViewItem) {
		return cache.put(assetItem, tableViewItem);
	}

	@Override
	protected void copySelected(@NonNull List<? extends IClipboardCopyable> selection) {
		Clipboard clipboard = Clipboard.getSystemClipboard();
		ClipboardContent content = new ClipboardContent();

		StringBuilder sb = new StringBuilder();
		for (IClipboardCopyable item : selection) {
			sb.append(item.getClipboardContent()).append("\n");
		}

		String toCopy = sb.toString();
		// An empty selection leaves the clipboard unchanged. Otherwise the header goes on the
		// first line and each item ends with a newline.
		if (!toCopy.isEmpty()) {
			StringBuilder sb2 = new StringBuilder();
			sb2.append(getClipboardHeader());
			sb2.append("\n");
			sb2.append(toCopy);
			content.putString(sb2.toString());

			clipboard.setContent(content);
		}
	}

	public ObjectProperty<AlphaImage.AlphaMode> globalAlphaModeProperty() {
		return globalAlphaMode;
	}
}
