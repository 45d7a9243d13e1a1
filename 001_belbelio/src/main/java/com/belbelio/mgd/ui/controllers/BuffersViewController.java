/*
 * Supplies the buffers table. On each setup or refresh it collects buffer assets from a trace
 * snapshot's GLES buffer, Vulkan buffer and CL memory tables into view items, reusing the item
 * made for the same asset the previous time, and publishes them on the JavaFX thread. Listeners on
 * the item list and on the selected indices keep a memory usage message equal to the total size of
 * all rows or of the selected rows. bindFilterText turns a view's filter text into a
 * case-insensitive regular expression matched against each row's usage, last bound target and
 * name, and reports invalid patterns through a message and a validity flag.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.asset.IBufferItem;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.StringUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javafx.application.Platform;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyBooleanWrapper;
import javafx.beans.property.ReadOnlyStringProperty;
import javafx.beans.property.ReadOnlyStringWrapper;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableStringValue;
import javafx.beans.value.ObservableValue;
import javafx.collections.ListChangeListener;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class BuffersViewController extends SimpleTableViewController<BuffersViewItem> {
    private final @NonNull ReadOnlyStringWrapper buffersMemoryUsageMessage;

    private static final @NonNull String DEFAULT_CONTEXT_INFO_MESSAGE = "The filter will be applied to the buffer ID, the usage, and the last bound target field.";
    private final @NonNull ReadOnlyStringWrapper filterPatternContextMessage = new ReadOnlyStringWrapper(
            DEFAULT_CONTEXT_INFO_MESSAGE);
    private final @NonNull ReadOnlyBooleanWrapper filterPatternIsValid = new ReadOnlyBooleanWrapper(true);
    private final @NonNull StringProperty filterText = new SimpleStringProperty();

    /**
     * Replaced as a whole on each refresh, so assets missing from the newest snapshot drop out and
     * are not reused later.
     */
    private @NonNull Map<IBufferItem, BuffersViewItem> cachedViewItems = new HashMap<>();

    public BuffersViewController() {
        buffersMemoryUsageMessage = new ReadOnlyStringWrapper("");
        getItemList().addListener((ListChangeListener<BuffersViewItem>) c -> {
            // Runs on every item list change and sums the sizes as ints. For example, rows of 256
            // and 1024 bytes give "All buffers: 1280 bytes".
            int buffersMemoryUsage = getItemList().parallelStream().mapToInt(item -> item.sizeProperty().getValue().intValue()).sum();
            buffersMemoryUsageMessage.set(new StringBuilder("All buffers: ").append(buffersMemoryUsage).append(" bytes").toString());
        });
        selectedIndices.addListener((ListChangeListener<Integer>) c -> {
            // When the selection becomes empty, the message keeps its previous text. Otherwise it
            // reads: the count, " selected ", the word formatQuantity gives for that count, then
            // the byte total of the selected rows.
            if (!c.getList().isEmpty()) {
                int noOfSelectedItems = c.getList().size();
                int buffersMemoryUsage = selectedIndices.parallelStream().mapToInt(index -> getItemList().get(index).sizeProperty().getValue().intValue()).sum();
                buffersMemoryUsageMessage.set(new StringBuilder(String.valueOf(noOfSelectedItems)).append(" selected ")
                        .append(StringUtils.formatQuantity(noOfSelectedItems, "buffer", "buffers")).append(": ").append(buffersMemoryUsage).append(" bytes")
                        .toString());
            }
        });

        CoreInstance.getNavigationManager().addNavigationChangedListener(this);
    }

    public ReadOnlyStringProperty buffersMemoryUsageMessageProperty() {
        return buffersMemoryUsageMessage.getReadOnlyProperty();
    }

    @Override
    protected void setupData(@Nullable TraceStateSnapshot snapshot) {
        refreshData(snapshot);
    }

    /**
     * An existing row is given the new asset object and returned as the same instance, so the
     * table keeps the same row object across refreshes.
     */
    private @NonNull BuffersViewItem getCachedOrNewViewItem(@NonNull IBufferItem item) {
        BuffersViewItem viewItem = cachedViewItems.get(item);
        if (viewItem == null) {
            viewItem = new BuffersViewItem(item);
        }
        else {
            viewItem.setBufferAsset(item);
        }
        return viewItem;
    }

    @Override
    protected void refreshData(@Nullable TraceStateSnapshot snapshot) {
        // Both collections are built fresh; the old cache is only read, through
        // getCachedOrNewViewItem.
        Map<IBufferItem, BuffersViewItem> newCachedViewItems = new HashMap<>();
        List<@NonNull BuffersViewItem> itemsToAdd = new ArrayList<>();

        if (snapshot != null) {
            // Entries that are not IBufferItem are ignored.
            Consumer<IAssetItem> bufferAdder = item -> {
                if (item instanceof IBufferItem) {
                    IBufferItem buffer = (IBufferItem) item;
                    BuffersViewItem viewItem = getCachedOrNewViewItem(buffer);
                    itemsToAdd.add(viewItem);
                    newCachedViewItems.put(buffer, viewItem);
                }
            };
            // Rows appear in the order the tables are walked: GLES buffers, then Vulkan buffers,
            // then CL memory objects.
            snapshot.getAssetTableBySpec(KapiSpec.GLES.assetTables.BUFFER_TRAITS.SPEC).forEach(bufferAdder);
            snapshot.getAssetTableBySpec(KapiSpec.VULKAN.assetTables.BUFFER_TRAITS.SPEC).forEach(bufferAdder);
            snapshot.getAssetTableBySpec(KapiSpec.CL.assetTables.MEMORY_TRAITS.SPEC).forEach(bufferAdder);
        }
        // The cache switches at once, while the visible list changes only when the queued runLater
        // runs.
        cachedViewItems = newCachedViewItems;

        // setAll replaces the rows in one change on the JavaFX thread. A null snapshot empties the
        // table.
        Platform.runLater(() -> itemList.setAll(itemsToAdd));
    }

    public ObservableStringValue getBuffersMemoryUsageMessage() {
        return buffersMemoryUsageMessage;
    }

    /**
     * The listener is added after binding, so the text already present when binding is not applied
     * until the text next changes.
     */
    public void bindFilterText(StringProperty viewFilterText) {
        filterText.bind(viewFilterText);
        filterText.addListener((ChangeListener<String>) (observable, oldValue, newValue) -> {
            @Nullable
            Predicate<BuffersViewItem> filteredListPredicate = null;
            @NonNull
            String contextMessage = DEFAULT_CONTEXT_INFO_MESSAGE;
            filterPatternIsValid.set(true);
            // Null or empty text leaves the predicate null and the message at its default.
            if ((newValue != null) && !newValue.isEmpty()) {
                try {
                    @NonNull
                    Pattern filterPattern = NullUtils.neverNull(Pattern.compile(newValue, Pattern.CASE_INSENSITIVE));
                    filteredListPredicate = new BuffersViewItemPredicate(filterPattern);
                } catch (PatternSyntaxException exception) {
                    contextMessage = new StringBuilder("This regular expression is invalid. Specifically:\n\n").append(exception.getMessage())
                            .append("\n\nSee the Help for more information.").toString();
                    filterPatternIsValid.set(false);
                }
            }
            filterPatternContextMessage.set(contextMessage);
            setFilteredListPredicate(filteredListPredicate);
        });
    }

    public ReadOnlyStringProperty filterPatternContextMessageProperty() {
        return filterPatternContextMessage.getReadOnlyProperty();
    }

    public ReadOnlyBooleanProperty filterPatternIsValidProperty() {
        return filterPatternIsValid.getReadOnlyProperty();
    }

    private static class BuffersViewItemPredicate implements Predicate<BuffersViewItem> {
        private final @NonNull Pattern filterPattern;

        public BuffersViewItemPredicate(@NonNull Pattern filterPattern) {
            this.filterPattern = filterPattern;
        }

        @Override
        public boolean test(BuffersViewItem buffersViewItem) {
            if (buffersViewItem != null) {
                String name = buffersViewItem.bufferNameProperty().getValue().getName();
                String usage = buffersViewItem.usageProperty().getValue().getLabelText();
                @Nullable
                AbstractConstantOrAliasSpecExtended target = buffersViewItem.lastBoundTargetProperty().get();
                String targetName = target == null ? "" : target.getName();
                // find matches anywhere in the string, ignoring case. For example, the pattern
                // "idx" matches a buffer named "my_IDX_buf".
                if (filterPattern.matcher(usage).find() || filterPattern.matcher(targetName).find() || filterPattern.matcher(name).find()) {
                    return true;
                }
            }
            return false;
        }
    }

}
