package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.WeakListenerSet;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock.ReadLock;
import java.util.concurrent.locks.ReentrantReadWriteLock.WriteLock;
import java.util.function.BiConsumer;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Owns a map from {@link FunctionCall}s to {@link Bookmark}s.
 * <p>
 * It is perfectly fine to call methods of this class from different threads in any order but note
 * that onBookmarksChange only gives partial information about the actual changes to users.
 */
public class BookmarkModel {
    /** Represents a bookmark for a function call.
     *  Instances of this class are immutable. */
    public static class Bookmark {
        private final @NonNull String note;

        private Bookmark(@NonNull String note) {
            this.note = note;
        }

        public @NonNull String getNote() {
            return note;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof Bookmark) {
                return note.equals(((Bookmark)obj).note);
            }
            else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(note);
        }
    }

    /** {@link #onBookmarksChange} may be called more or less often than the actual changes happen*/
    public static interface IBookmarkChangeListener {
        /** @param changes only contains the current state of bookmarks which are changed. This will have a
         * null value for removals.
         * @return whether the changes argument is fully consumed and no longer needed
         * by the listeners */
        boolean onBookmarksChange(@NonNull TraceDataModel model, @NonNull Map<@NonNull FunctionCall, @Nullable Bookmark> changes);
    }

    /**
     * Every empty note shares this one instance. Bookmark equality compares notes, so sharing it
     * changes no equality result.
     */
    private static final @NonNull Bookmark EMPTY_BOOKMARK = new Bookmark("");
    /**
     * A listener batch goes out at most once per this period, even though the timer ticks every 16
     * ms.
     */
    private static final long MINIMUM_LISTENER_NOTIFY_PERIOD_MILLIS = 500;
    private final @NonNull TraceDataModel model;

    private final @NonNull ReentrantReadWriteLock bookmarksLock = new ReentrantReadWriteLock();
    /**
     * A TreeMap, so addListener replays the bookmarks in FunctionCall order. Values are never null
     * here, because removals delete the key instead of storing null.
     */
    private final @NonNull Map<@NonNull FunctionCall, @Nullable Bookmark> bookmarks = new TreeMap<>();
    private final @NonNull AtomicBoolean haveBookmarksChangedSinceLastBatch = new AtomicBoolean(false);
    //timestamp of last onBookmarksChange call
    private long lastListenerNotifyTimeMillis = 0;
    /**
     * A LinkedHashMap keeps the latest state per call. A call added and then removed before a
     * batch ends up as a null entry, and is not dropped.
     */
    private final @NonNull Map<@NonNull FunctionCall, @Nullable Bookmark> bookmarkChangesSinceLastBatch = new LinkedHashMap<>();
    private final @NonNull WeakListenerSet<IBookmarkChangeListener> listeners = new WeakListenerSet<>();


    public BookmarkModel(@NonNull TraceDataModel model) {
        this.model = model;

        // The timer starts with no delay and runs every 16 ms until the trace model closes.
        // Closing cancels it without interrupting a tick that is already running.
        ScheduledFuture<?> future = CoreInstance.getScheduledExecutorService().scheduleWithFixedDelay(() -> onBatchTimerTick(), 0, 16, java.util.concurrent.TimeUnit.MILLISECONDS);

        model.addListener(new IFunctionCallModelListener() {

            @Override
            public void onFunctionCallModelComplete(@NonNull TraceDataModel model) { }

            @Override
            public void onFunctionCallModelClose(@NonNull TraceDataModel model, @NonNull ICoreProgressMonitor monitor) {
                future.cancel(false);
            }
        });
    }

    /** @return the bookmark for the given function call, or null if there is none */
    public @Nullable Bookmark getBookmark(@NonNull FunctionCall functionCall) {
        assert functionCall.getModel().equals(model);
        ReadLock readLock = bookmarksLock.readLock();
        try {
            readLock.lock();
            return bookmarks.get(functionCall);
        }
        finally {
            readLock.unlock();
        }
    }

    /** Adds a bookmark for the given function call. If the bookmark already exists it
     * is overwritten with the new note.*/
    public void addBookmark(@NonNull FunctionCall functionCall, @NonNull String note) {
        // An empty note reuses the shared instance instead of allocating a new one.
        @NonNull Bookmark bookmark = note.isEmpty() ? EMPTY_BOOKMARK : new Bookmark(note);
        setBookmark(functionCall, bookmark);
    }

    /** Removes the bookmark for the given function call, if any */
    public void removeBookmark(@NonNull FunctionCall functionCall) {
        setBookmark(functionCall, null);
    }

    private void setBookmark(@NonNull FunctionCall fc, @Nullable Bookmark bookmark) {
        assert fc.getModel() == model;
        WriteLock writeLock = bookmarksLock.writeLock();
        try {
            writeLock.lock();
            @Nullable Bookmark oldBookmark;
            if (bookmark == null) {
                oldBookmark = bookmarks.remove(fc);
            } else {
                oldBookmark = bookmarks.put(fc, bookmark);
            }
            // Setting the same note again, or removing a bookmark that is absent, records no
            // change and so notifies no one.
            if (!Objects.equals(bookmark, oldBookmark)) {
                bookmarkChangesSinceLastBatch.put(fc, bookmark);
                haveBookmarksChangedSinceLastBatch.set(true);
            }
        } finally {
            writeLock.unlock();
        }
    }

    /** Adds empty bookmarks for given function calls.
     * Note that if there are existing bookmarks then they won't be overwritten. */
    public void addEmptyBookmarks(@NonNull Collection<@NonNull FunctionCall> functionCalls) {
        WriteLock writeLock = bookmarksLock.writeLock();
        try {
            writeLock.lock();

            boolean modified = false;
            for (FunctionCall fc: functionCalls) {
                assert fc.getModel() == model;
                // putIfAbsent leaves an existing bookmark and its note untouched. Only calls that
                // were newly bookmarked go into the batch.
                @Nullable Bookmark existingBookmark = bookmarks.putIfAbsent(fc, EMPTY_BOOKMARK);
                if (existingBookmark == null) {
                    modified = true;
                    bookmarkChangesSinceLastBatch.put(fc, EMPTY_BOOKMARK);
                }
            }

            if (modified) {
                haveBookmarksChangedSinceLastBatch.set(true);
            }
        } finally {
            writeLock.unlock();
        }
    }

    /** Removes any bookmarks for the given function/s, if any. */
    public void removeBookmarks(@NonNull Collection<@NonNull FunctionCall> functionCalls) {
        WriteLock writeLock = bookmarksLock.writeLock();
        try {
            writeLock.lock();

            boolean modified = false;
            for (FunctionCall fc: functionCalls) {
                assert fc.getModel() == model;
                @Nullable Bookmark oldBookmark = bookmarks.remove(fc);
                if (oldBookmark != null) {
                    modified = true;
                    bookmarkChangesSinceLastBatch.put(fc, null);
                }
            }

            if (modified) {
                haveBookmarksChangedSinceLastBatch.set(true);
            }
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * This runs on the scheduler thread. It delivers the accumulated changes once at least 500 ms
     * have passed since the previous delivery.
     */
    private void onBatchTimerTick() {
        // This is a cheap check without the lock, so idle ticks cost almost nothing. A change that
        // lands just after the check is picked up on a later tick.
        if(!haveBookmarksChangedSinceLastBatch.get()){
            return;
        }

        final long currentTimeMillis=System.currentTimeMillis();
        if(currentTimeMillis-lastListenerNotifyTimeMillis< MINIMUM_LISTENER_NOTIFY_PERIOD_MILLIS){
            return;
        }

        // The write lock keeps setters from changing the batch while listeners run. Listeners are
        // therefore called with the lock held.
        final WriteLock writeLock = bookmarksLock.writeLock();
        try{
            writeLock.lock();

            // Listeners get an unmodifiable snapshot. Clearing the batch afterwards does not
            // change a map they have kept.
            final @NonNull Map<@NonNull FunctionCall,@Nullable Bookmark> changeCopy = NullUtils.neverNull(Collections.unmodifiableMap(new HashMap<>(bookmarkChangesSinceLastBatch)));
            class BooleanWrapper {
                boolean value=true;
            };
            final BooleanWrapper allChangesConsumed=new BooleanWrapper();
            listeners.notifyWeakListeners(listener->{
                // One listener returning false keeps the whole batch, so every listener gets the
                // same changes again on a later tick along with any newer ones.
                allChangesConsumed.value &=listener.onBookmarksChange(model, changeCopy);
            });

            if(allChangesConsumed.value){
                haveBookmarksChangedSinceLastBatch.set(false);
                bookmarkChangesSinceLastBatch.clear();
            }
            // The time is updated even when the batch is kept. Redelivery is therefore throttled
            // to the same 500 ms period.
            lastListenerNotifyTimeMillis=currentTimeMillis;
        }
        finally{
            writeLock.unlock();
        }
    }

    /**
     * Adds a listener, first passing every existing bookmark to forEachBookmark if it is given.
     */
    public void addListener(@Nullable BiConsumer<@NonNull FunctionCall,@NonNull Bookmark> forEachBookmark,@NonNull IBookmarkChangeListener listener){
        ReadLock readLock = bookmarksLock.readLock();
        try {
            readLock.lock();

            if(forEachBookmark!=null){
                // The replay and the registration happen under the read lock, so no change can
                // fall between the snapshot and the listener being added.
                bookmarks.forEach(forEachBookmark);
            }

            listeners.addListenerAsWeakReference(listener);
        }
        finally{
            readLock.unlock();
        }
    }

    /** Removes the given listener/ no op if the listener is not registered */
    public void removeListener(@NonNull IBookmarkChangeListener listener) {
        listeners.removeWeakReference(listener);
    }
}
