/*
 * Rebuilds the assets tree each time navigation changes. Once the new trace state snapshot is
 * ready, createRoot walks every available API and its non-empty asset tables. It makes one row per
 * asset through createAssetItem and getGraphic, then publishes the new tree through the root
 * property. PropertyTreeItem expands asset rows lazily, asking the asset for its properties only
 * when its children are first requested. Every item carries its path of names, so a view can match
 * rows of the new tree to the old one and keep expansion and selection.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.asset.AssetTable;
import com.belbelio.mgd.core.asset.GlBufferAsset;
import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.GlRenderbufferAsset;
import com.belbelio.mgd.core.asset.GlSamplerAsset;
import com.belbelio.mgd.core.asset.GlShaderAsset;
import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.asset.IBufferItem;
import com.belbelio.mgd.core.asset.ICreatableAndModifiable;
import com.belbelio.mgd.core.asset.VkImageAsset;
import com.belbelio.mgd.core.asset.properties.IAssetProperty;
import com.belbelio.mgd.core.asset.properties.IAssetPropertyProvider;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.navigation.INavigationChangedListener;
import com.belbelio.mgd.core.navigation.NavigationUriChangeEvent;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.FutureExceptionFunction;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.ui.FXImages;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.collections.ObservableList;
import javafx.scene.control.TreeItem;
import javafx.scene.image.Image;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Controller of the assets view: builds, for the selected function call, a tree of the assets of
 * every API (API, asset table, asset, then the asset's properties).
 */
public class AssetsViewController implements INavigationChangedListener {

    /**
     * One row of the assets tree.
     */
    public static final class PropertyTableItem {
        /**
         * The label of the row: the API name, the table's plural name, the asset's label text or
         * the property key.
         */
        private final @NonNull String name;
        /**
         * The asset count as text for API and table rows, the note for assets, and the simple
         * value for properties.
         */
        private final @NonNull String value;
        private final @Nullable Image graphic;
        private final @Nullable IAssetProperty assetProperty;
        /**
         * The three flags are set only for asset rows, by createAssetItem; API, table and property
         * rows always have them false.
         */
        private final boolean createdInThisFunctionCall;
        private final boolean modifiedInThisFunctionCall;
        private final boolean activeInThisFunctionCall;

        PropertyTableItem(final @NonNull String name, final @NonNull String value, final @Nullable Image graphic,
                          final @Nullable IAssetProperty assetProperty, final boolean createdInThisFunctionCall,
                          final boolean modifiedInThisFunctionCall, final boolean activeInThisFunctionCall) {
            this.name = name;
            this.value = value;
            this.graphic = graphic;
            this.assetProperty = assetProperty;
            this.createdInThisFunctionCall = createdInThisFunctionCall;
            this.modifiedInThisFunctionCall = modifiedInThisFunctionCall;
            this.activeInThisFunctionCall = activeInThisFunctionCall;
        }

        public @NonNull String getName() {
            return name;
        }

        public @NonNull String getValue() {
            return value;
        }

        public @Nullable Image getGraphic() {
            return graphic;
        }

        /**
         * @return the asset or property of this row, or null for the API and table rows
         */
        public @Nullable IAssetProperty getAssetProperty() {
            return assetProperty;
        }

        public boolean wasCreatedInThisFunctionCall() {
            return createdInThisFunctionCall;
        }

        public boolean wasModifiedInThisFunctionCall() {
            return modifiedInThisFunctionCall;
        }

        public boolean wasActiveInThisFunctionCall() {
            return activeInThisFunctionCall;
        }
    }

    /**
     * Implemented by the tree items, so a rebuilt tree can find the items standing for the same
     * row as in the tree before (to keep what was expanded and selected).
     */
    public interface IRepresentsSamePropertyTableItem {
        public boolean representsSamePropertyTableItem(TreeItem<PropertyTableItem> other);
    }

    /**
     * The tree of one function call; its root is not shown.
     */
    public static final class AssetsViewRoot {
        public final @NonNull TreeItem<PropertyTableItem> root;

        AssetsViewRoot(final @NonNull TreeItem<PropertyTableItem> root) {
            this.root = root;
        }
    }

    /**
     * A tree item identified by its path of names from the root; its children are made the first
     * time they are asked for.
     */
    private static class PropertyTreeItem extends TreeItem<PropertyTableItem> implements IRepresentsSamePropertyTableItem {
        /**
         * Names joined by '/', built from the parent's path. The root is "/", an API named A is
         * "/A", its table T is "/A/T", and an asset X in that table is "/A/T/X".
         */
        private final @NonNull String path;
        /**
         * Set by the first getChildren call, so the property's children are built at most once for
         * this item.
         */
        private boolean childrenCreated = false;

        PropertyTreeItem(final @NonNull String parentPath, final @NonNull PropertyTableItem item) {
            super(item);
            this.path = parentPath + "/" + item.getName(); //$NON-NLS-1$
        }

        @Override
        public boolean representsSamePropertyTableItem(final TreeItem<PropertyTableItem> other) {
            // Two items match only when every name along their paths is equal; an item of another
            // class never matches.
            return (other instanceof PropertyTreeItem) && path.equals(((PropertyTreeItem) other).path);
        }

        @Override
        public boolean isLeaf() {
            // Rows without a property (root, API and table) are leaves only while they have no
            // children. A property row has children exactly when it provides properties and
            // reports having some, so the tree can show an expander before any child is built.
            final IAssetProperty property = getValue().getAssetProperty();
            if (property == null) {
                return super.isLeaf();
            }
            return !(property instanceof IAssetPropertyProvider) || !((IAssetPropertyProvider) property).hasProperties();
        }

        @Override
        public ObservableList<TreeItem<PropertyTableItem>> getChildren() {
            // A property row gets its children from its provider's map on the first request. Rows
            // without a provider add nothing here, and this includes table and API rows, whose
            // children createRoot sets itself.
            final ObservableList<TreeItem<PropertyTableItem>> children = super.getChildren();
            if (!childrenCreated) {
                childrenCreated = true;
                final IAssetProperty property = getValue().getAssetProperty();
                if (property instanceof IAssetPropertyProvider) {
                    final List<TreeItem<PropertyTableItem>> newChildren = new ArrayList<>();
                    for (final Map.Entry<@NonNull String, @NonNull IAssetProperty> entry
                            : ((IAssetPropertyProvider) property).getProperties().entrySet()) {
                        newChildren.add(new PropertyTreeItem(path, new PropertyTableItem(entry.getKey(),
                                entry.getValue().getSimpleValue(), null, entry.getValue(), false, false, false)));
                    }
                    children.setAll(newChildren);
                }
            }
            return children;
        }
    }

    /**
     * Holds null until the first snapshot is ready, and null again whenever a change brings no
     * snapshot.
     */
    private final @NonNull ReadOnlyObjectWrapper<@Nullable AssetsViewRoot> root = new ReadOnlyObjectWrapper<>();

    public AssetsViewController() {
        // Registers with the navigation manager at once; dispose() is the only place that
        // unregisters this controller.
        CoreInstance.getNavigationManager().addNavigationChangedListener(this);
    }

    public void dispose() {
        CoreInstance.getNavigationManager().removeNavigationChangedListener(this);
    }

    /**
     * @return the tree of the selected function call, null while nothing is selected; it may
     *         change on any thread.
     */
    public @NonNull ReadOnlyObjectProperty<@Nullable AssetsViewRoot> rootProperty() {
        return root.getReadOnlyProperty();
    }

    @Override
    public void onNavigationChanged(final @NonNull NavigationUriChangeEvent navigationUriChangeEvent) {
        // The tree is built and set on whatever thread completes the snapshot future, not the FX
        // thread. A failure in the future or in createRoot goes to the handler from
        // FutureExceptionFunction.get().
        navigationUriChangeEvent.getTraceStateSnapshotReady()
                .thenAccept(snapshot -> root.set(snapshot != null ? createRoot(snapshot) : null))
                .exceptionally(FutureExceptionFunction.get());
    }

    private static @NonNull AssetsViewRoot createRoot(final @NonNull TraceStateSnapshot snapshot) {
        final FunctionCall currentFunctionCall = snapshot.getCurrentFunctionCall();
        // The root's own row is empty and the view does not show it; its path is "/".
        final PropertyTreeItem rootItem = new PropertyTreeItem("", new PropertyTableItem("", "", null, null, false, false, false)); //$NON-NLS-1$ //$NON-NLS-2$
        final List<TreeItem<PropertyTableItem>> apiItems = new ArrayList<>();
        for (final KapiSpec api : KapiSpec.getAvailableKapiSpecs()) {
            final List<TreeItem<PropertyTableItem>> tableItems = new ArrayList<>();
            int assetCount = 0;
            final String apiPath = "/" + api.getName(); //$NON-NLS-1$
            // Null and empty tables are skipped, so an API whose tables are all empty gets no row
            // at all.
            for (final AssetTable table : snapshot.getTargetAssetTables(api)) {
                if (table == null || table.isEmpty()) {
                    continue;
                }
                final String tableName = table.getAssetTableSpec().getPluralName();
                final PropertyTreeItem tableItem = new PropertyTreeItem(apiPath,
                        new PropertyTableItem(tableName, String.valueOf(table.size()), null, null, false, false, false));
                final String tablePath = apiPath + "/" + tableName; //$NON-NLS-1$
                final List<TreeItem<PropertyTableItem>> assetItems = new ArrayList<>();
                for (final IAssetItem asset : table) {
                    // Every asset row of the table is built now; only the asset rows' own property
                    // children wait until they are expanded.
                    assetItems.add(new PropertyTreeItem(tablePath, createAssetItem(asset, snapshot, currentFunctionCall)));
                }
                // Setting the children directly works because getChildren finds no property
                // provider on a table row and leaves them as set.
                tableItem.getChildren().setAll(assetItems);
                tableItems.add(tableItem);
                // assetCount sums the sizes of the tables shown; for example, tables of 3 and 2
                // assets give the API row the value "5".
                assetCount += table.size();
            }
            if (!tableItems.isEmpty()) {
                // The empty parent path gives "/" plus the API name, the same string as apiPath,
                // so the table paths built from apiPath stay consistent with this row.
                final PropertyTreeItem apiItem = new PropertyTreeItem("", //$NON-NLS-1$
                        new PropertyTableItem(api.getName(), String.valueOf(assetCount), null, null, false, false, false));
                apiItem.getChildren().setAll(tableItems);
                apiItems.add(apiItem);
            }
        }
        rootItem.getChildren().setAll(apiItems);
        return new AssetsViewRoot(rootItem);
    }

    private static @NonNull PropertyTableItem createAssetItem(final @NonNull IAssetItem asset,
            final @NonNull TraceStateSnapshot snapshot, final @NonNull FunctionCall currentFunctionCall) {
        boolean created = false;
        boolean modified = false;
        // Assets that do not record their creating and modifying calls are never flagged as
        // created or modified.
        if (asset instanceof ICreatableAndModifiable) {
            final ICreatableAndModifiable creatable = (ICreatableAndModifiable) asset;
            // The calls are compared with Objects.equals, so an asset with no recorded creating or
            // modifying call is not flagged.
            created = Objects.equals(creatable.getCreatedByFunction(), currentFunctionCall);
            modified = Objects.equals(creatable.getPreviousModificationFunction(), currentFunctionCall);
        }
        final String note = asset.getNote();
        // The asset itself becomes the row's property, which makes its properties the row's lazy
        // children; the active flag is asked of the snapshot.
        return new PropertyTableItem(asset.getLabelText(), note, getGraphic(asset), asset, created, modified,
                asset.isActive(snapshot));
    }

    /**
     * @return the icon of the kind of asset, or null for kinds without one
     */
    private static @Nullable Image getGraphic(final @NonNull IAssetItem asset) {
        // The checks run in this order and the first match wins; GlBufferAsset and any IBufferItem
        // share the buffer icon.
        if (asset instanceof GlTextureAsset) {
            return FXImages.TEXTURE;
        } else if (asset instanceof GlShaderAsset) {
            return FXImages.SHADERS;
        } else if (asset instanceof GlProgramAsset) {
            return FXImages.PROGRAM;
        } else if (asset instanceof GlRenderbufferAsset) {
            return FXImages.RENDERBUFFER;
        } else if (asset instanceof GlSamplerAsset) {
            return FXImages.SAMPLER;
        } else if (asset instanceof VkImageAsset) {
            return FXImages.IMAGE;
        } else if (asset instanceof GlBufferAsset || asset instanceof IBufferItem) {
            return FXImages.BUFFER;
        }
        return null;
    }
}
