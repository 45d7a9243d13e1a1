/*
 * Builds a JavaFX tree of file-system locations: callers add top-level files or directories, each
 * is wrapped in a tree item under a hidden, path-sorted root, and directory items list their
 * readable children only when the tree first asks for them. A watch service running on its own
 * thread calls update on the tree item it was registered with when something changes. That update
 * rechecks accessibility, recomputes leaf state and re-lists children that were already loaded.
 * Tree mutations are posted to the JavaFX application thread with Platform.runLater. Top-level
 * locations are kept in a map keyed by file so they can be saved as serialized records and
 * restored later.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.IUserFileStore;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.SerializationUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javafx.application.Platform;
import javafx.beans.binding.Bindings;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyBooleanWrapper;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.SortedList;
import javafx.scene.control.TreeItem;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class FileExplorerController
{
    /**
     * Value held by each tree node: the file, whether it is treated as a directory, whether it is
     * a top-level location, and an observable accessibility flag.
     */
    public class FileExplorerItem implements Comparable<FileExplorerItem> {
        public FileExplorerItem(@NonNull File file, boolean explicitlyAdded,
                boolean isDirectory) {
            this.file = file;
            this.directory = isDirectory;
            this.explicitlyAdded = explicitlyAdded;
        }
        /**
         * An item is accessible only if the file is readable and its directory state still matches
         * the kind it was created as; a directory replaced by a regular file of the same name, for
         * example, becomes inaccessible.
         */
        public void updateAccessibility() {
            isAccessible.set(file.canRead() &&
                    file.isDirectory() == directory);
        }

        public @NonNull File getFile() {
            return file;
        }
        public ReadOnlyBooleanProperty accessible() {
            return isAccessible.getReadOnlyProperty();
        }
        public boolean isDirectory() {
            return directory;
        }
        @Override
        public String toString() {
            return "FileExplorerItem: [ " +
                    "file: " + getFile() + ", " +
                    "isDirectory: " + directory + ", " +
                    "isAccessible: " + isAccessible;
        }
        public boolean wasExplicitlyAdded() {
            return explicitlyAdded;
        }
        @Override
        public int compareTo(FileExplorerItem other) {
            // Non-null items order after null:
            if (other == null) {
                return 1;
            }
            return file.compareTo(other.file);
        }

        private final boolean directory;
        private final boolean explicitlyAdded;
        /**
         * Starts false and is set only by updateAccessibility, which the FileTreeItem file
         * constructor calls immediately.
         */
        private final @NonNull ReadOnlyBooleanWrapper isAccessible = new ReadOnlyBooleanWrapper();
        private final @NonNull File file;
    }

    /**
     * An item in the file tree.
     *
     * The top-level items are the locations provided to
     * {@link FileExplorerController#addFileSystemLocation(File, boolean)}.
     */
    public class FileTreeItem extends TreeItem<@NonNull FileExplorerItem>
    implements Comparable<FileTreeItem> {
        /**
         * Construct an item that refers to the given file.
         */
        FileTreeItem(@NonNull FileExplorerItem file) {
            super(file);
            // Accessibility is computed before any watch is registered, so DirectoryTreeItem's
            // leaf and populate checks see a current value.
            getValue().updateAccessibility();
            addParentWatch();
        }

        /**
         * Leaves the value null, so methods that read getValue() cannot be used on such an item;
         * RootTreeItem is the only caller.
         */
        FileTreeItem() {
            super();
        }

        /**
         * Add a parent watch for the associated file.
         *
         * Only explicitly added items have parent watches added.
         */
        private void addParentWatch() {
            // The flag stops update from registering the same parent watch twice; if watchParents
            // returns false, the next update tries again.
            if (getValue().explicitlyAdded &&  watcher != null && !parentWatchSetup) {
                try {
                    parentWatchSetup  = watcher
                            .watchParents(getValue().getFile(), this);
                }
                catch(IOException e) {
                    CoreLogging.severe(null, e,
                            "Failed to add watchers for the parents of "
                                    + getValue().getFile());
                }
            }
        }

        /**
         * Update the accessibility of this item and its parent watch.
         */
        protected void update() {
            getValue().updateAccessibility();
            addParentWatch();
        }

        protected void stopWatching() {
            // Removes the parent watch only if one was actually registered; the flag itself is not
            // reset here.
            if (getValue().explicitlyAdded &&  watcher != null && parentWatchSetup) {
                watcher.stopWatchingParents(getValue().getFile(), this);
            }
        }

        @Override
        public int compareTo(FileTreeItem other) {
            // Non-null items order after null:
            if (other == null) {
                return 1;
            }
            // Siblings sort by file path through FileExplorerItem.compareTo.
            return getValue().compareTo(other.getValue());
        }

        private boolean parentWatchSetup = false;
    }

    /**
     * Invisible root whose visible children are bound to a sorted view of an internal list, so
     * addChild and removeChild keep the top level ordered by path without explicit sorting.
     * Callers in this class invoke both through Platform.runLater.
     */
    private class RootTreeItem extends FileTreeItem {
        private RootTreeItem() {
            super();
            ObservableList<TreeItem<@NonNull FileExplorerItem>> parentChildren = getChildren();
            // Bind the children of this tree item to the sorted children list:
            Bindings.bindContent(parentChildren, sortedChildren);
        }
        void addChild(@NonNull FileTreeItem child) {
            children.add(child);
        }
        void removeChild(@NonNull FileTreeItem child) {
            children.remove(child);
        }

        private final @NonNull ObservableList<FileTreeItem> children = NullUtils.neverNull(FXCollections.observableArrayList());
        private final @NonNull SortedList<FileTreeItem> sortedChildren =  NullUtils.neverNull(children.sorted());
    }

    /**
     * Directory node that lists its children lazily on the first getChildren call and watches its
     * directory through the shared watcher and file filter.
     */
    private class DirectoryTreeItem extends FileTreeItem {
        DirectoryTreeItem(@NonNull FileExplorerItem file) {
            super(file);
            addChildWatch();
        }

        private void addChildWatch() {
            if (!childWatchSetup && watcher != null) {
                try {
                    // The directory watch is registered even before children are loaded, so a
                    // later populate reflects changes made in between.
                    childWatchSetup = watcher.watchDirectory(getValue().file,
                            this, filter);
                }
                catch(IOException e) {
                    CoreLogging.severe(null, e,
                            "Failed to add watchers for the children of "
                                    + getValue().getFile());
                }
            }
        }

        @Override
        public boolean isLeaf() {
            // The leaf state is computed once on demand; afterwards only update recomputes it.
            if (!isLeafCalculated) {
                isLeafCalculated = true;
                calculateIsLeaf();
            }
            return isLeaf;
        }

        @Override
        public ObservableList<TreeItem<@NonNull FileExplorerItem>> getChildren() {
            // The first call starts populate, but the returned list may still be empty because
            // populate fills it later on the FX thread; populate uses super.getChildren(), so it
            // does not re-enter this method.
            if (!childrenInitialised) {
                childrenInitialised = true;
                populate();
            }
            return super.getChildren();
        }

        private void calculateIsLeaf() {
            try {
                // An inaccessible directory is a leaf; otherwise it is a leaf only if no entry is
                // a readable directory or a readable file the predicate accepts. A directory
                // holding only rejected or unreadable files therefore shows no expand arrow. On
                // IOException, isLeaf keeps its previous value, which starts as true.
                if (!getValue().isAccessible.get()) {
                    isLeaf = true;
                }
                else try (Stream<Path> entries = Files.list(getValue().file.toPath())) {
                isLeaf = !entries.anyMatch(
                        new Predicate<Path>() {
                            @Override
                            public boolean test(Path t) {
                                if (t.toFile().canRead() &&
                                        (t.toFile().isDirectory() ||
                                                interestingFilePredicate.test(
                                                        NullUtils.neverNull(t.toFile())))) {
                                    return true;
                                }
                                else {
                                    return false;
                                }
                            }
                        });
                }
            }
            catch(IOException e) {
                CoreLogging.severe(null, e,
                        "Failed to list contents of " + getValue().file);
            }
        }

        /**
         * Synchronized because it runs both from getChildren on the FX thread and from update on
         * the watcher thread. It rebuilds the files list from scratch: it lists entries through
         * the filter, skips unreadable ones, creates non-top-level items, sorts them by path, and
         * then replaces the visible children on the FX thread. For an inaccessible directory it
         * returns early and leaves both the list and the visible children as they were.
         */
        private synchronized void populate() {
            if (!getValue().isAccessible.get()) {
                return;
            }
            files.clear();
            // listFiles returns null if the directory vanished or cannot be listed after the
            // accessibility check, so that case is treated as an empty directory.
            File[] locations = getValue().file.listFiles(filter);
            if (locations == null) {
                locations = new File[0];
            }
            for (File location : locations) {
                assert(location != null);
                if (location.canRead()) {
                    files.add(createTreeItem(location, false, location.isDirectory()));
                }
            }
            Collections.sort(files);
            Platform.runLater(() -> super.getChildren().setAll(files));
        }

        @Override
        protected void update() {
            // super.update runs first so that calculateIsLeaf and populate use the refreshed
            // accessibility flag.
            super.update();
            calculateIsLeaf();

            // Ensure that we can see changes if we populate this later:
            addChildWatch();

            if (childrenInitialised) {
                // Remember to cancel watchers of removed children:
                removeWatchersForChildren();
                populate();
            }

            // Add and remove a dummy child so the tree view refreshes this item:
            Platform.runLater(() -> {
                super.getChildren().add(null);
                super.getChildren().remove(super.getChildren().size()-1);
            });
        }

        /**
         * Covers only the children currently held in files. Children are never top-level, so their
         * parent-watch removal does nothing, but directory children drop their own directory watch
         * and recurse into their loaded children.
         */
        private void removeWatchersForChildren() {
            for (TreeItem<@NonNull FileExplorerItem> treeItem : files) {
                assert(treeItem instanceof FileTreeItem);
                FileTreeItem fileTreeItem = (FileTreeItem)treeItem;
                fileTreeItem.stopWatching();
            }
        }

        @Override
        protected void stopWatching() {
            super.stopWatching();

            // Remove watchers for any children prior to clearing the array:
            if (childrenInitialised) {
                // Clearing after the recursive stop means a later populate starts from an empty
                // list.
                removeWatchersForChildren();
                files.clear();
            }
            if (watcher != null && childWatchSetup) {
                watcher.stopWatchingDirectory(getValue().file, this);
            }
        }

        private boolean childrenInitialised = false;
        private final List<FileTreeItem> files = new ArrayList<>();
        private boolean isLeafCalculated = false;
        private boolean isLeaf = true;
        private boolean childWatchSetup = false;
    }

    /**
     * topLevelItem becomes explicitlyAdded, so only top-level items ever watch their parents. The
     * caller decides whether the file is a directory; if that is wrong, updateAccessibility marks
     * the item inaccessible.
     */
    private @NonNull FileTreeItem createTreeItem(@NonNull File location, boolean topLevelItem, boolean isDirectory) {
        if (!isDirectory)
            return new FileTreeItem(
                    new FileExplorerItem(location, topLevelItem, false));
        else
            return new DirectoryTreeItem(
                    new FileExplorerItem(location, topLevelItem, true));
    }

    /**
     * Serializable record of one top-level location; the fixed serialVersionUID keeps saved data
     * readable as long as the fields stay the same.
     */
    private static class ExplicitlyAddedLocation implements Serializable {
        private ExplicitlyAddedLocation(boolean directory, @NonNull File file) {
        this.directory = directory;
        this.file = file;
      }
      private static final long serialVersionUID = -2466822908708444821L;

      private final boolean directory; @NonNull private final File file;
    }

    /**
     * @return A list of records representing the explicitly added locations.
     */
    private @NonNull ArrayList<@NonNull ExplicitlyAddedLocation> createRecords() {
        // Records follow HashMap iteration order, which does not matter because the root re-sorts
        // on load.
        ArrayList<@NonNull ExplicitlyAddedLocation> records = new ArrayList<>();
        // Serialize the explicitly added locations:
        for (FileTreeItem fileTreeItem : explicitlyAddedLocations.values()) {
            records.add(new ExplicitlyAddedLocation(
                    fileTreeItem.getValue().isDirectory(),
                    fileTreeItem.getValue().file));
        }
        return records;
    }

    public void saveExplicitlyAddedLocations(
            @NonNull IUserFileStore store, @NonNull Path storePath) {
        try {
            // On IOException the failure is logged and the method returns normally.
            store.store(storePath, SerializationUtils.serialize(createRecords()));
        }
        catch (IOException e) {
            CoreLogging.severe(
            null, e, "Failed to store explicitly added script locations to "
                  + storePath);
      }
    }

    @SuppressWarnings("unchecked")
    public void loadSavedExplicitlyAddedLocations(@NonNull IUserFileStore store,
            @NonNull Path loadPath) {
        ArrayList<@NonNull ExplicitlyAddedLocation> records = null;
        try {
            // A null result means nothing was stored, so records stays null and no locations are
            // added; a read or deserialization failure is logged and has the same effect.
            final byte @Nullable [] data = store.load(loadPath);
            if (data != null)
                records = (ArrayList<@NonNull ExplicitlyAddedLocation>) SerializationUtils.deserialize(data, getClass().getClassLoader());
        }
        catch (IOException | ClassNotFoundException e) {
            CoreLogging.severe(null, e,
                    "Failed to load explicity added script locations from "
                            + loadPath);
        }

        if (records != null) {
            // Add the explicitly defined locations:
            for (ExplicitlyAddedLocation record : records) {
                // Each record goes through addFileSystemLocation, so a location that is already
                // present is skipped.
                addFileSystemLocation(record.file, record.directory);
            }
        }
    }

    /**
     * The listener forwards each watch event to the tree item registered for it, so change
     * handling runs on the watcher thread. If the watch service cannot be created, watcher stays
     * null and items are built without watches. The thread starts here and runs until shutdown
     * stops the service.
     */
    public FileExplorerController(@NonNull Predicate<@NonNull File> interestingFilePredicate) {
        this.interestingFilePredicate = interestingFilePredicate;

        RunnableWatchService<FileTreeItem> localWatcher = null;
        try {
            localWatcher = new RunnableWatchService<>(
                    new RunnableWatchService.IFileChangedEventListener<FileTreeItem>() {
                        @Override
                        public void directoryUpdated(FileTreeItem itemToUpdate) {
                           itemToUpdate.update();
                        }
            });
        }
        catch(IOException e) {
            CoreLogging.severe(null, e,
               "Failed to a file system watch.");
        }
        watcher = localWatcher;
        watcherThread = new Thread(watcher, "FileExplorerController watcher thread");
        watcherThread.start();
    }

    public ReadOnlyObjectProperty<FileTreeItem> treeRootProperty() {
        return rootProperty.getReadOnlyProperty();
    }
    public void addFileSystemLocation(@NonNull File location, boolean directory) {
        // Duplicates are detected with File.equals, which compares abstract paths, so two
        // different spellings of one location count as distinct. The map is updated at once, while
        // the root child appears later on the FX thread.
        if (explicitlyAddedLocations.get(location) == null) {
            final FileTreeItem newTreeItem = createTreeItem(location, true, directory);
            Platform.runLater(() -> {
                rootItem.addChild(newTreeItem);
            });
            explicitlyAddedLocations.put(location, newTreeItem);
        }
    }
    public void removeFileSystemLocation(@NonNull File location) {
        // An unknown location is ignored. Watches are stopped before the item leaves the tree on
        // the FX thread.
        final FileTreeItem itemToRemove = explicitlyAddedLocations.remove(location);
        if (itemToRemove != null) {
            itemToRemove.stopWatching();
            Platform.runLater(() -> {
                rootItem.removeChild(itemToRemove);
            });
        }
    }

    public void shutdown() {
        if (watcher != null) {
            watcher.shutdown();
        }
    }

    private final @NonNull RootTreeItem rootItem = new RootTreeItem();
    private final @NonNull ReadOnlyObjectWrapper<FileTreeItem> rootProperty =
    new ReadOnlyObjectWrapper<>(rootItem);
    private final @NonNull Map<File, FileTreeItem> explicitlyAddedLocations = new HashMap<>();
    private final @NonNull Thread watcherThread;
    private final @Nullable RunnableWatchService<FileTreeItem> watcher;
    private final @NonNull Predicate<@NonNull File> interestingFilePredicate;
    /**
     * One filter instance serves both populate's listFiles call and the directory watches.
     */
    private final @NonNull PredicateFileFilter filter = new PredicateFileFilter();

    private final class PredicateFileFilter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            // Directories and paths that no longer exist pass; only existing regular files are
            // checked against the predicate.
            if (pathname.exists() && !pathname.isDirectory()) {
                if (!interestingFilePredicate.test(pathname)) {
                    return false;
                }
            }
            return true;
        }
    };
}
