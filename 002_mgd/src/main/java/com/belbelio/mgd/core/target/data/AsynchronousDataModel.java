/*
 * Keeps asynchronous asset data for function calls, keyed by each call's UID. A UID must first be
 * registered with addFunctionUIDToWaitingSet, which also creates its empty attachment list.
 * addAsynchronousAssetData then accepts data only for registered UIDs: it has the attachment
 * process itself against this model, appends it to that UID's list and passes it to every
 * listener. The getters return read-only wrappers rather than the internal lists, and the one
 * Vulkan image compositor is created here and shared through this model.
 */
package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.ListenerList;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.ReadOnlySubList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Model for storing the information from GPU (asynchronous) commands.
 * <p>
 * Function calls expecting asynchronous data are first registered in a waiting set by their UID; asset data later
 * arriving for that UID is processed, stored against the function call and passed on to the listeners.
 */
public class AsynchronousDataModel {
    
    /**
     * UIDs registered as expecting data. Nothing in this class removes them, so a UID keeps
     * accepting further attachments after its first one has arrived.
     */
    private final @NonNull Set<Integer> asynchronousFunctionIDWaitingSet;

    /**
     * One list per registered UID, kept in arrival order. An entry exists from registration
     * onward, even before any data arrives.
     */
    private final @NonNull Map<Integer, ArrayList<@NonNull AsynchronousFunctionAttachment>> asynchronousFunctionIDToAttachmentMap;

    private final @NonNull ListenerList<IAsynchronousDataListener> asynchronousDataListeners;
    
    // Objects which can compile and release vulkan image data
    private final @NonNull VulkanImageCompositor vulkanImageCompositor;
    
    public AsynchronousDataModel() {
        this.asynchronousFunctionIDWaitingSet = new HashSet<>(0);
        this.asynchronousFunctionIDToAttachmentMap = new ConcurrentHashMap<>(0);
        this.asynchronousDataListeners = new ListenerList<>();
        this.vulkanImageCompositor = new VulkanImageCompositor();
    }
    
    public void addListener(final @NonNull IAsynchronousDataListener listener) {
        asynchronousDataListeners.add(listener);
    }
    
    public void removeListener(final @NonNull IAsynchronousDataListener listener) {
        asynchronousDataListeners.remove(listener);
    }
    
    @SuppressWarnings("null")
    public void addFunctionUIDToWaitingSet(final @Nullable Integer asynchronousFunctionCallUid) {
        // Set.add returns false for a UID that is already present. The assertion only fires when
        // assertions are enabled; otherwise the put below replaces that UID's list with a new
        // empty one, which drops any earlier attachments.
        final boolean noPreviousEntry = asynchronousFunctionIDWaitingSet.add(asynchronousFunctionCallUid);
        assert noPreviousEntry : "Duplicate function calls recieved with the same asynchronous UID ("
                + asynchronousFunctionCallUid + ")";
        asynchronousFunctionIDToAttachmentMap.put(asynchronousFunctionCallUid,
                new ArrayList<@NonNull AsynchronousFunctionAttachment>());
    }
    
    public void addAsynchronousAssetData(final @NonNull Integer functionCallUID,
            final @NonNull AsynchronousFunctionAttachment assetData) {
        // Data for an unregistered UID is logged and dropped, without being processed and without
        // notifying anyone.
        if (!asynchronousFunctionIDWaitingSet.contains(functionCallUID)) {
            CoreLogging.warning(null, "Asynchronous asset data recieved when it was not expected.");
            return;
        }
        
        // Process this data
        assetData.process(this);
        
        // The list always exists here because registration creates it. Processing happens before
        // storing, so getters and listeners only ever see attachments that have already been
        // processed.
        asynchronousFunctionIDToAttachmentMap.get(functionCallUID).add(assetData);
        notifyListeners(functionCallUID, assetData);
    }
    
    private void notifyListeners(final @NonNull Integer functionCallUID,
            final @NonNull AsynchronousFunctionAttachment assetData) {
        for (IAsynchronousDataListener listener : asynchronousDataListeners) {
            listener.dataArrived(functionCallUID, assetData);
        }
    }
    
    public boolean hasAsynchronousAssetData() {
        // True as soon as any UID is registered, even if none of them has received data yet.
        if (asynchronousFunctionIDToAttachmentMap.size() != 0) {
            return true;
        }
        return false;
    }
    
    // Used when we need to get the asynchronous data for a particular function call
    @SuppressWarnings("null")
    public @NonNull List<@NonNull AsynchronousFunctionAttachment> getAsynchronousAssetData(
            final @NonNull Integer functionCallUID) {
        final ArrayList<@NonNull AsynchronousFunctionAttachment> existingData =
                asynchronousFunctionIDToAttachmentMap.get(functionCallUID);
        // An unknown UID yields the shared empty list rather than null.
        if (existingData == null) {
            return NullUtils.EMPTY_LIST;
        } else {
            return new ReadOnlySubList<@NonNull AsynchronousFunctionAttachment>(existingData);
        }
    }
    
    @SuppressWarnings("null")
    // Used when we need to blindly need to get asynchronous data map
    public @NonNull Map<Integer, List<@NonNull AsynchronousFunctionAttachment>> getAsynchronousAssetData() {
        // Builds a new map from the entries present during this iteration, so UIDs registered
        // afterwards are not in the returned map. Each value is wrapped read-only.
        final Map<Integer, List<@NonNull AsynchronousFunctionAttachment>> copy = new HashMap<>();
        for (Map.Entry<Integer, ArrayList<@NonNull AsynchronousFunctionAttachment>> entry : asynchronousFunctionIDToAttachmentMap
                .entrySet()) {
            copy.put(entry.getKey(), new ReadOnlySubList<@NonNull AsynchronousFunctionAttachment>(
                    NullUtils.neverNullList(entry.getValue())));
        }
        return NullUtils.neverNull(Collections.<Integer, List<@NonNull AsynchronousFunctionAttachment>> unmodifiableMap(
                copy));
    }
    
    public @NonNull VulkanImageCompositor getVulkanImageCompositor() {
        return vulkanImageCompositor;
    }
}
