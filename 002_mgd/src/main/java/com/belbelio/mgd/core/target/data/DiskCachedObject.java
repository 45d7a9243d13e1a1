package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.util.DiskCachedData;
import com.belbelio.mgd.core.util.SerializationUtils;

import java.io.IOException;
import java.io.Serializable;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Helper class to serialize instances.
 *
 * @param <T> the type of the instance which will be serialized using {@link DiskCachedData}
 */
class DiskCachedObject<T extends Serializable> extends DiskCachedData {
    /**
     * public constructor to use by consumers
     *
     * @param object the instance to be serialized which must implement {@link Serializable}
     */
    public DiskCachedObject(@NonNull T object) throws IOException {
        // Serialize the object using internal API implementation with the given object
        super(SerializationUtils.serialize(object), object.getClass().getSimpleName());
    }

    /**
     * This method must called to deserialize the instance of type T from the underlying data.
     *
     * @return the deserialized instance of type T
     */
    @SuppressWarnings("unchecked")
    public T deserializeObject() throws ClassNotFoundException, IOException {
        // The class loader of DiskCachedObject is used to resolve the classes being read back.
        return (T)SerializationUtils.deserialize(getData(), getClass().getClassLoader());
    }
}
