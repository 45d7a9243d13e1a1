/*
 * Mirrors the bookmarks of the model that holds the navigated function call as an observable list
 * of view items, and forwards add, edit, navigate and remove requests to that model's
 * BookmarkModel. Navigation sets currentFunction on the JavaFX thread, and a listener derives
 * currentModel from it. A change of currentModel moves bookmarkListener to the new model and
 * rebuilds the rows from the bookmarks already there. Later bookmark changes come through
 * bookmarkListener and are applied on the JavaFX thread by updateBookmarks, which keeps
 * bookmarkItems and bookmarkItemsMap holding the same rows. close unregisters from navigation and
 * clears the model, which also detaches the bookmark listener.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.navigation.INavigationChangedListener;
import com.belbelio.mgd.core.navigation.INavigationElement;
import com.belbelio.mgd.core.navigation.NavigationUri;
import com.belbelio.mgd.core.navigation.NavigationUriChangeEvent;
import com.belbelio.mgd.core.target.data.BookmarkModel;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.util.NullUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javafx.application.Platform;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.property.ReadOnlyStringProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class BookmarksViewController implements INavigationChangedListener {
    /**
     * One table row per bookmarked function call. The call is held weakly so a row does not keep
     * it reachable. Its index is copied at construction so getIndex still works after the call is
     * collected.
     */
    public static class BookmarksViewItem {
        private final @NonNull WeakReference<FunctionCall> functionCall;
        private final int index;
        /**
         * Written only by the controller, through the listener paths and updateBookmarks; views
         * get it read-only.
         */
        private final @NonNull StringProperty note = new SimpleStringProperty("");

        private BookmarksViewItem(@NonNull FunctionCall functionCall) {
            this.functionCall = new WeakReference<>(functionCall);
            this.index = functionCall.getIndex();
        }

        /**
         * Returns null once the function call has been collected; every caller skips such rows.
         */
        private @Nullable FunctionCall getFunctionCall() {
            return functionCall.get();
        }

        public int getIndex() {
            return index;
        }

        public @NonNull ReadOnlyStringProperty getNote() {
            return note;
        }
    }

    private final @NonNull ReadOnlyObjectWrapper<Boolean> addButtonDisabled = new ReadOnlyObjectWrapper<>();
    /**
     * Set only by the currentFunction listener and by close; its change listener does the bookmark
     * re-registration.
     */
    private final @NonNull ObjectProperty<@Nullable TraceDataModel> currentModel = new SimpleObjectProperty<>();
    private final @NonNull ObjectProperty<@Nullable FunctionCall> currentFunction = new SimpleObjectProperty<>();
    private final @NonNull ObservableList<@NonNull BookmarksViewItem> bookmarkItems = NullUtils
            .neverNull(FXCollections.<BookmarksViewItem> observableArrayList());
    /**
     * Lets updateBookmarks find an existing row by function call. It must hold exactly the rows in
     * bookmarkItems, which is checked by the assert at the end of updateBookmarks.
     */
    private final @NonNull Map<@NonNull FunctionCall, BookmarksViewItem> bookmarkItemsMap = new HashMap<>();
    private final BookmarkModel.@NonNull IBookmarkChangeListener bookmarkListener;
    /**
     * True while an updateBookmarks run is queued or running, so at most one is pending at a time.
     */
    private final @NonNull AtomicBoolean isUpdatingBookmarks = new AtomicBoolean(false);

    public BookmarksViewController() {
        bookmarkListener = new BookmarkModel.IBookmarkChangeListener() {
            @Override
            public boolean onBookmarksChange(@NonNull TraceDataModel model,
                    @NonNull Map<@NonNull FunctionCall, BookmarkModel.@Nullable Bookmark> modifiedBookmarks) {
                // If an update is already pending, nothing new is queued and false goes back to
                // the caller. For example, with two notifications before the JavaFX thread runs,
                // the first queues an update and the second returns false.
                if (!isUpdatingBookmarks.compareAndSet(false, true)) {
                    return false;
                }
                Platform.runLater(() -> {
                    try {
                        updateBookmarks(model, modifiedBookmarks);
                    } finally {
                        isUpdatingBookmarks.set(false);
                    }
                });
                return true;
            }
        };

        // Navigating to another call in the same model sets an equal model, so the change listener
        // does not fire and the rows are not rebuilt.
        currentFunction.addListener(
                (ChangeListener<FunctionCall>) (observable, oldValue, newValue) -> currentModel.set(newValue != null ? newValue.getModel() : null));
        // The old model is detached and its rows are dropped before the new model is attached, so
        // rows from two models never mix.
        currentModel.addListener((ChangeListener<TraceDataModel>) (observable, oldValue, newValue) -> {
            if (oldValue != null) {
                oldValue.getBookmarkModel().removeListener(bookmarkListener);
                bookmarkItems.clear();
                bookmarkItemsMap.clear();
            }
            if (newValue != null) {
                assert bookmarkItems.isEmpty();
                List<@NonNull BookmarksViewItem> newViewItems = new ArrayList<>();
                // The lambda turns each function call and bookmark it receives into a row. The
                // rows are collected first and added with one addAll, so observers see a single
                // list change.
                newValue.getBookmarkModel().addListener((fc, bookmark) -> {
                    BookmarksViewItem item = new BookmarksViewItem(fc);
                    item.note.set(bookmark.getNote());
                    newViewItems.add(item);
                    bookmarkItemsMap.put(fc, item);
                }, bookmarkListener);
                bookmarkItems.addAll(newViewItems);
            }
        });
        // The add button is disabled whenever navigation has no resolved function call.
        addButtonDisabled.bind(currentFunction.isNull());
        CoreInstance.getNavigationManager().addNavigationChangedListener(this);
    }

    public @NonNull ReadOnlyObjectProperty<Boolean> addButtonDisabledProperty() {
        return NullUtils.neverNull(addButtonDisabled.getReadOnlyProperty());
    }

    public @NonNull ObservableList<@NonNull BookmarksViewItem> getBookmarkViewItems() {
        return bookmarkItems;
    }

    public void close() {
        CoreInstance.getNavigationManager().removeNavigationChangedListener(this);
        currentModel.set(null);
    }

    @Override
    public void onNavigationChanged(@NonNull NavigationUriChangeEvent navigationUriChangeEvent) {
        // Resolving and setting run inside runLater, so currentFunction and the listeners chained
        // from it change on the JavaFX thread.
        Platform.runLater(() -> navigationUriChangeEvent.getNewResolvedFunctionCall(fc -> {
            currentFunction.set(fc);
            return null;
        }));
    }

    public void addBookmarkAtCurrentNavigationLocation() {
        @Nullable FunctionCall fc = currentFunction.get();
        if (fc != null) {
            BookmarkModel model = fc.getModel().getBookmarkModel();
            // A call that already has a bookmark is left alone, so pressing add again does not
            // wipe its note.
            if (model.getBookmark(fc) == null) {
                model.addBookmark(fc, "");
            }
        }
    }

    public void navigateTo(int functionCallIndex) {
        @Nullable TraceDataModel model = currentModel.get();
        if (model != null) {
            CoreInstance.getNavigationManager()
                    .setNavigationURI(new NavigationUri((INavigationElement) model.getCallItem(functionCallIndex)), this);
        }
    }

    /**
     * The edit goes through addBookmark with the new note. The row's note property is updated
     * later, when the model notifies bookmarkListener, not here.
     */
    public void updateBookmark(@NonNull BookmarksViewItem bookmarkItem, @NonNull String newValue) {
        @Nullable FunctionCall functionCall = bookmarkItem.getFunctionCall();
        if (functionCall != null) {
            functionCall.getModel().getBookmarkModel().addBookmark(functionCall, newValue);
        }
    }

    public void removeBookmark(@NonNull BookmarksViewItem bookmarkItem) {
        @Nullable FunctionCall functionCall = bookmarkItem.getFunctionCall();
        if (functionCall != null) {
            functionCall.getModel().getBookmarkModel().removeBookmark(functionCall);
        }
    }

    /**
     * Null rows and rows whose call was collected are skipped. The remaining calls are removed in
     * one batch from the model of the first valid call, and the assert expects every call to
     * belong to that model. If there are no valid rows, nothing is removed.
     */
    public void removeBookmarks(@NonNull Collection<BookmarksViewItem> bookmarksToRemove) {
        List<@NonNull FunctionCall> fcs = new ArrayList<>(bookmarksToRemove.size());
        @Nullable
        TraceDataModel model = null;
        for (BookmarksViewItem bookmarkItem : bookmarksToRemove) {
            if (bookmarkItem == null) {
                continue;
            }
            @Nullable
            FunctionCall functionCall = bookmarkItem.getFunctionCall();
            if (functionCall == null) {
                continue;
            }
            if (model == null) {
                model = functionCall.getModel();
            }
            assert model == functionCall.getModel();
            fcs.add(functionCall);
        }
        if (model != null) {
            model.getBookmarkModel().removeBookmarks(fcs);
        }
    }

    private void updateBookmarks(@NonNull TraceDataModel model,
            @NonNull Map<@NonNull FunctionCall, BookmarkModel.@Nullable Bookmark> modifiedBookmarks) {
        // Drops changes for a model that stopped being current between the notification and this
        // run.
        if (!model.equals(currentModel.get())) {
            return;
        }

        // Apply the changed bookmarks to the view items on the JavaFX thread
        @NonNull List<@NonNull BookmarksViewItem> additions = new ArrayList<>();
        @NonNull Set<@NonNull BookmarksViewItem> removals = new HashSet<>();

        for (Map.Entry<@NonNull FunctionCall, BookmarkModel.@Nullable Bookmark> entry : modifiedBookmarks.entrySet()) {
            @NonNull
            FunctionCall fc = entry.getKey();
            BookmarkModel.@Nullable Bookmark bookmark = entry.getValue();
            // A non-null bookmark means the bookmark was added or changed and its row is created
            // or updated. A null bookmark means it was removed and its row is dropped from the
            // map.
            if (bookmark != null) {
                @Nullable
                BookmarksViewItem viewItem = bookmarkItemsMap.get(fc);
                if (viewItem == null) {
                    viewItem = new BookmarksViewItem(fc);
                    additions.add(viewItem);
                    bookmarkItemsMap.put(fc, viewItem);
                }
                viewItem.note.set(bookmark.getNote());
            } else {
                @Nullable
                BookmarksViewItem oldItem = bookmarkItemsMap.remove(fc);
                if (oldItem != null) {
                    removals.add(oldItem);
                }
            }
        }

        // Removed rows are filtered out into a new list that replaces the old contents, rather
        // than being removed one at a time.
        if (removals.size() != 0) {
            @NonNull List<@NonNull BookmarksViewItem> newItems = new ArrayList<>(bookmarkItems.size());
            for (@NonNull BookmarksViewItem item : bookmarkItems) {
                if (!removals.contains(item)) {
                    newItems.add(item);
                }
            }
            bookmarkItems.clear();
            bookmarkItems.addAll(newItems);
        }

        // New rows are appended after the existing ones in map iteration order.
        if (additions.size() != 0) {
            bookmarkItems.addAll(additions);
        }

        assert bookmarkItems.size() == bookmarkItemsMap.size();
    }
}
