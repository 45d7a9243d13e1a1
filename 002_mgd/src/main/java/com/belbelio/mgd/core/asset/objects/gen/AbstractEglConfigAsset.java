package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.EglAsset;
import com.belbelio.mgd.core.asset.EglDisplayAsset;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;

/**
 * NOTE: this class is generated from a template.  Do not edit directly.
 */
public abstract class AbstractEglConfigAsset extends EglAsset {

    private static final long serialVersionUID = 4283208378753121629L;

    private final @NonNull Map<AbstractConstantOrAliasSpecExtended, Long> attributes;

    private final EglDisplayAsset parentDisplay;

    public AbstractEglConfigAsset(@NonNull ISnapshotAssetParent snapshotAssetParent,
                        FunctionCall createdByFunction,
                        long id,
                        EglDisplayAsset parentDisplay) {
        super(KapiSpec.EGL_2.assetTables.EGLCONFIG_TRAITS.SPEC,
              snapshotAssetParent,
              createdByFunction,
              id);
        this.parentDisplay = parentDisplay;
        this.attributes = new HashMap<>();
    }

    public Long getAttribute(@NonNull AbstractConstantOrAliasSpecExtended key) {
        return attributes.get(key);
    }

    /**
     * Associates the specified <tt>attributes</tt> with the specified <tt>key</tt> in this map.
     *
     * @param key the key
     * @param attributes the value
     * @return previous associated value, or <tt>null</tt> if there was no such mapping.
     */
    public Long setAttribute(@NonNull AbstractConstantOrAliasSpecExtended key, @NonNull Long attributes) {
        return this.attributes.put(key, attributes);
    }

    public EglDisplayAsset getParentDisplay() {
        return parentDisplay;
    }

    /**
     * Returns an unmodifiable view of the key-value map, which may be useful for iterative read operations
     * @return the read-only {@link Map} of the unmodifiable view
     */
    public @NonNull Map<AbstractConstantOrAliasSpecExtended, Long> getAttributesCollection() {
        return Collections.unmodifiableMap(attributes);
    }

    /**
     * This is a bulk-set operation that replaces all values and doesn't return a value
     * @param attributes the values to set
     */
    public void setAttributesCollection(@NonNull Map<AbstractConstantOrAliasSpecExtended, Long> attributes) {
        this.attributes.clear();
        this.attributes.putAll(attributes);
    }
    
}
