package com.belbelio.mgd.core.midstream;

import com.belbelio.mgd.core.kapi.IConstantOrAliasSpecContainer;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.ArrayArgumentAttachment;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FloatsArgAttachment;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.data.StringsArgAttachment;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Base class for resolving asset properties from midstream asset items.
 *
 * @param <ASSET_TYPE> the asset class
 * @param <REF_TYPE> the reference type class
 */
public abstract class AbstractAssetBuilder<ASSET_TYPE, REF_TYPE extends AssetReference<ASSET_TYPE, ?, ?, REF_TYPE>> {
    private final @NonNull Class<REF_TYPE> referenceClass;

    /**
     * custom map for storing asset actions
     *
     * @param <ACTION_TYPE> the action type
     */
    protected static class AssetProviderMap<ACTION_TYPE> {
        /**
         * storage of actions
         */
        private final @NonNull Map<AssetTableSpec, @Nullable Map<Long, List<@NonNull ACTION_TYPE>>> map = new HashMap<>();

        /**
         * Constructs an instance of the map
         */
        public AssetProviderMap() {}

        /**
         * @param assetTable search actions for the asset table
         * @return Map of actions by asset id associated to this object (Empty map if nothing is associated)
         */
        public @NonNull Map<Long, List<@NonNull ACTION_TYPE>> get(AssetTableSpec assetTable) {
            Map<Long, List<@NonNull ACTION_TYPE>> mapBySpec = map.get(assetTable);
            if (mapBySpec != null) {
                return mapBySpec;
            }
            // A table with no actions yields an immutable empty map; callers must not modify the
            // result.
            return NullUtils.neverNull(Collections.emptyMap());
        }

        /**
         *
         * @param assetTable search actions for the asset type
         * @param assetId search actions for the asset id
         * @return List of actions associated to this object (Empty list if nothing is associated)
         */
        @SuppressWarnings("null")
        public @NonNull List<@NonNull ACTION_TYPE> get(@NonNull AssetTableSpec assetTable, long assetId) {
            Map<Long, List<@NonNull ACTION_TYPE>> mapBySpec = map.get(assetTable);
            if (mapBySpec != null) {
                List<@NonNull ACTION_TYPE> actions = mapBySpec.get(assetId);
                if (actions != null) {
                    return actions;
                }
            }

            // Unknown table or id yields an immutable empty list, while a known id returns the
            // live stored list.
            return NullUtils.neverNull(Collections.emptyList());
        }

        /**
         * Associates an action for the asset
         *
         * @param assetTable  the kind of asset being associated
         * @param assetId     the asset id being associated
         * @param action      the action to be performed
         */
        public void put(@NonNull AssetTableSpec assetTable, long assetId,
                        @NonNull ACTION_TYPE action) {
            Map<Long, List<@NonNull ACTION_TYPE>> mapBySpec = map.get(assetTable);
            if (mapBySpec == null) {
                mapBySpec = new HashMap<>();
                map.put(assetTable, mapBySpec);
            }
            Long idObject = assetId;
            List<@NonNull ACTION_TYPE> actions = mapBySpec.get(idObject);
            if (actions == null) {
                actions = new ArrayList<>();
                mapBySpec.put(idObject, actions);
            }
            // Duplicates are kept; the same action added twice runs twice.
            actions.add(action);
        }
    }

    /**
     * Gets the property from asset attachment object
     *
     * @param assetAttachment the asset attachment class
     * @param propertyName name of the property
     * @return the property value
     */
    protected static @Nullable MidstreamAssetItemProperty getPropertyByName(@NonNull MidstreamAssetItem assetAttachment,
            @NonNull String propertyName) {
        return assetAttachment.getProperty(propertyName);
    }

    private static float @Nullable [] transformToFloatArray(Number @Nullable [] array) {
        if (array == null) {
            return null;
        }
        float[] result = new float[array.length];
        for (int i = 0; i < array.length; i++) {
            // Null elements become 0.0f, so the result always has the same length as the input.
            result[i] = array[i] != null ? array[i].floatValue() : 0.0f;
        }
        return result;
    }

    /**
     * @param referenceClass the generics reference class
     */
    protected AbstractAssetBuilder(@NonNull Class<REF_TYPE> referenceClass) {
        this.referenceClass = referenceClass;
    }

    /**
     * Find the asset object for the provided value descriptor using an appropriate
     * alias spec container for resolving aliases, if needed.
     *
     * @param <T> the asset defined type
     * @param expectedType the expected type for the return
     * @param valueDescriptor the descriptor
     * @param constantSource the source of the alias spec
     * @return the asset object safe casted to expected type
     */
    @SuppressWarnings("null")
    public final <T> @Nullable T getPropertyValue(@NonNull Class<T> expectedType,
                                                  @NonNull FunctionCallArgumentDescriptor valueDescriptor,
                                                  @Nullable IConstantOrAliasSpecContainer constantSource) {
        if (isAssetObjectClassType(expectedType)) {
            // Asset-typed values are stored as references: the descriptor is first read as a
            // REF_TYPE and then resolved to the matching asset object, with no parent asset to
            // narrow the match.
            REF_TYPE idPropertyValue = getPropertyValue(referenceClass, valueDescriptor, constantSource);
            // A property whose reference cannot be read yields null instead of a lookup with a
            // missing reference.
            if (idPropertyValue == null) {
                return null;
            }

            return (T) findAssetObjectForPropertyValue((Class<ASSET_TYPE>) expectedType, null, idPropertyValue);
        }

        return valueDescriptor.getObjectValue(constantSource, expectedType);
    }


    /**
     * Resolve generic array property of the form "PropertyName[]"
     *
     * @param <T> the array type
     * @param assetAttachment the midstream asset attachment information
     * @param propertyName the name of the property
     * @param elementClass the class for the array type
     * @param optional flag to signal is the property is optional
     * @return the array with appropriate asset class elements
     */
    @SuppressWarnings("unchecked")
    public final <T> T @NonNull [] resolveArrayProperty(@NonNull MidstreamAssetItem assetAttachment, @NonNull String propertyName,
                                                                       @NonNull Class<T> elementClass, boolean optional) {
        // Primitive float has no boxed element class, so the property is read as a Float array and
        // unboxed; the result is actually a float[] cast through Object to the generic array type.
        if (elementClass.equals(Float.TYPE)) {
            return (T[]) (Object) transformToFloatArray(resolveArrayProperty(assetAttachment, propertyName, Float.class, optional));
        }

        // A missing property, optional or required, falls back to an empty list and yields an
        // empty array.
        List<T> listValue = resolveListProperty(assetAttachment, propertyName, elementClass, optional, new ArrayList<>());

        // The array is created reflectively so its runtime component type is elementClass rather
        // than Object.
        return listValue.toArray((T[])Array.newInstance(elementClass, listValue.size()));
    }

    /**
     * Resolve boolean property
     *
     * @param assetAttachment the midstream asset attachment information
     * @param propertyName the name of the property
     * @param defaultValue the default value if property is not part of the attachment
     * @return the value for the property
     */
    public final boolean resolveBooleanProperty(@NonNull MidstreamAssetItem assetAttachment, @NonNull String propertyName,
                                                boolean defaultValue) {
        // The default is encoded as -1 for true and 0 for false; any non-zero stored value reads
        // as true, for example 2 gives true.
        return resolveLongProperty(assetAttachment, propertyName, defaultValue ? -1 : 0) != 0 ? true : false; //NOSONAR
    }

    /**
     * Resolve generic array property of the form "PropertyName[]"
     *
     * @param assetAttachment the midstream asset attachment information
     * @param propertyName the name of the property
     * @param optional flag to signal the property is optional
     * @return the array with bytes
     */
    public final byte @NonNull[] resolveByteDataProperty(@NonNull MidstreamAssetItem assetAttachment, @NonNull String propertyName,
                                                         boolean optional) {
        return resolveProperty(assetAttachment, propertyName, byte[].class, optional, new byte[0]);
    }

    /**
     * Resolve constant property value
     *
     * @param assetAttachment   the midstream asset attachment information
     * @param propertyName      the name of the property
     * @param validConstants    list of valid constants
     * @param optional          flag to signal the property is optional
     * @param defaultValue      the default constant property value if the given property is missing
     * @return constant property value
     */
    public final @Nullable AbstractConstantOrAliasSpecExtended resolveConstantProperty(@NonNull MidstreamAssetItem assetAttachment, @NonNull String propertyName,
            @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> validConstants, boolean optional, @Nullable AbstractConstantOrAliasSpecExtended defaultValue) {
        // Read as optional with a null default so a missing value can be told apart here and the
        // caller's own optional flag and default applied below.
        Object propertyValue = resolveProperty(assetAttachment, propertyName, Number.class, true, null);
        if (propertyValue == null) {
            logMissingAssetProperty(assetAttachment, propertyName, optional);

            // A required constant property must be given a non-null default.
            assert (defaultValue != null) || optional == true;

            return defaultValue;
        }

        assert (propertyValue instanceof Number);
        long value = ((Number) propertyValue).longValue();
        // Constants are matched by resolved numeric value; if several in the set share a value,
        // the first in iteration order of the set wins.
        for (AbstractConstantOrAliasSpecExtended constant : validConstants) {
            if (constant.getResolvedValue() == value) {
                return constant;
            }
        }

        // The value is not one of the valid constants; look it up among all constants of the spec.
        KapiSpec.AssetTraits<?, ?, ?> traits = lookupAssetClass(assetAttachment.getAssetClass());
        assert traits != null;
        // Falls back to the spec-wide constant with this value, so the result may lie outside
        // validConstants.
        return traits.getKapiSpec().getConstantSpecByValue(NullUtils.neverNull(value));
    }

    /**
     * Resolve generic array property of the form "PropertyName[]"
     *
     * @param assetAttachment the midstream asset attachment information
     * @param propertyName the name of the property
     * @param optional     flag to signal the property is optional
     * @return the array of floats that matches the attachment property
     */
    public final float @Nullable [] resolveFloatArrayProperty(@NonNull MidstreamAssetItem assetAttachment, @NonNull String propertyName,
                                                              boolean optional) {
        return transformToFloatArray(resolveArrayProperty(assetAttachment, propertyName, Float.class, optional));
    }

    /**
     * Resolve float property value
     *
     * @param assetAttachment the midstream asset attachment information
     * @param propertyName the name of the property
     * @param defaultValue the default float property value if the given property is missing
     * @return float property value
     */
    public float resolveFloatProperty(@NonNull MidstreamAssetItem assetAttachment, @NonNull String propertyName,
                                      float defaultValue) {
        // Passing optional as false means a missing property is reported as required before the
        // default is used.
        Object propertyValue = resolveProperty(assetAttachment, propertyName, Number.class, false, defaultValue);
        assert (propertyValue != null);
        assert (propertyValue instanceof Number);
        return ((Number) propertyValue).floatValue();
    }

    /**
     * Resolve other generic property which represents an "int" value
     *
     * @param assetAttachment the midstream asset attachment information
     * @param propertyName the name of the property
     * @param defaultValue the default value in case not found
     * @return the integer value for the property
     */
    public final int resolveIntProperty(@NonNull MidstreamAssetItem assetAttachment, @NonNull String propertyName,
                                        int defaultValue) {
        Object propertyValue = resolveProperty(assetAttachment, propertyName, Number.class, false, defaultValue);
        assert (propertyValue != null);
        assert (propertyValue instanceof Number);
        return ((Number) propertyValue).intValue();
    }

    /**
     * Resolve generic list property of the form "PropertyName{}"
     *
     * @param <T> the array type
     * @param assetAttachment the midstream asset attachment information
     * @param propertyName the name of the property
     * @param elementClass the class for the array type
     * @param optional flag to signal the property is optional
     * @param defaultValue the default value for the list
     * @return the list with appropriate asset class elements
     */
    @SuppressWarnings({"unchecked"})
    public final <T> @NonNull List<T> resolveListProperty(@NonNull MidstreamAssetItem assetAttachment, @NonNull String propertyName,
                                                               @NonNull Class<T> elementClass, boolean optional, @Nullable List<T> defaultValue) {
        Class<? extends ArrayArgumentAttachment> expectedClass = null;
        // The element class chooses the attachment class the property must be read as; constant
        // specs are stored as longs and converted per item.
        if (elementClass.equals(Float.class)) {
            expectedClass = FloatsArgAttachment.class;
        } else if (elementClass.equals(Integer.class) || elementClass.equals(Long.class) || elementClass.equals(AbstractConstantOrAliasSpecExtended.class)) {
            expectedClass = LongsArgAttachment.class;
        } else if (elementClass.equals(String.class)) {
            expectedClass = StringsArgAttachment.class;
        } else {
            expectedClass = ArrayArgumentAttachment.class;
        }
        ArrayArgumentAttachment<?> value =
                resolveProperty(assetAttachment, propertyName, expectedClass, true, null);
        if (value == null) {
            // A missing property yields the caller's default only when optional, which may be
            // null; a required one always yields a new empty list.
            return optional ? defaultValue : new ArrayList<>();
        }

        List<?> list = value.getValues();
        List<T> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Each element is converted individually; null elements are only allowed for optional
            // properties.
            result.add(transformListItem(assetAttachment, elementClass, optional, list.get(i)));
        }
        return result;
    }

    /**
     * Resolve other generic property which represents a "long" value
     *
     * @param assetAttachment the midstream asset attachment information
     * @param propertyName the name of the property
     * @param defaultValue the default value in case not found
     * @return the long value for this property
     */
    public final long resolveLongProperty(@NonNull MidstreamAssetItem assetAttachment, @NonNull String propertyName,
                                          long defaultValue) {
        Object propertyValue = resolveProperty(assetAttachment, propertyName, Number.class, false, defaultValue);
        assert (propertyValue != null);
        assert (propertyValue instanceof Number);
        return ((Number) propertyValue).longValue();
    }

    /**
     * Resolve generic property which represents a map
     * @param <K> the key type
     * @param <V> the value type
     *
     * @param assetAttachment the midstream asset attachment information
     * @param propertyName the id of the property
     * @param keyClass the key class type
     * @param valueClass the value class type
     * @return the map
     */
    public final <K, V> @NonNull Map<K, V> resolveMapProperty(@NonNull MidstreamAssetItem assetAttachment, @NonNull String propertyName,
                                                              @NonNull Class<K> keyClass, @NonNull Class<V> valueClass) {
        MidstreamAssetItemProperty property = getPropertyByName(assetAttachment, propertyName);
        if (property != null) {
            AbstractMidstreamAssetItemPropertyValue container = property.getValue();
            // Map properties must hold a map container; a present property with no value yields an
            // empty map without logging.
            assert (container == null || container instanceof MidstreamAssetItemPropertyMapValue);
            @Nullable MidstreamAssetItemPropertyMapValue mapContainer = (MidstreamAssetItemPropertyMapValue) container;
            if (mapContainer != null) {
                KapiSpec.AssetTraits<?, ?, ?> traits = lookupAssetClass(assetAttachment.getAssetClass());
                assert (traits != null);
                return getMapPropertyValue(mapContainer, keyClass, valueClass, traits.getKapiSpec());
            }

            return new HashMap<>();
        }

        // A missing map property is always reported as required.
        logMissingAssetProperty(assetAttachment, propertyName, false);
        return new HashMap<>();
    }

    /**
     * Resolve attachments property
     *
     * @param <T> the property value class
     * @param assetAttachment the midstream asset attachment information
     * @param propertyName the name of the property
     * @param expectedType the class of the generic property
     * @param optional flag which signals the object is optional
     * @param defaultValue default value of the property
     * @return the value for the asset attachment property
     */
    public final <T> @Nullable T resolveProperty(@NonNull MidstreamAssetItem assetAttachment, @NonNull String propertyName,
                                       @NonNull Class<T> expectedType, boolean optional, @Nullable T defaultValue) {
        MidstreamAssetItemProperty property = getPropertyByName(assetAttachment, propertyName);
        if (property != null) {
            AbstractMidstreamAssetItemPropertyValue container = property.getValue();
            // A property present but without a value is treated the same as a missing one.
            if (container == null) {
                logMissingAssetProperty(assetAttachment, propertyName, optional);
                return defaultValue;
            }
            assert (container instanceof MidstreamAssetItemPropertySingleValue);
            KapiSpec.AssetTraits<?, ?, ?> traits = lookupAssetClass(assetAttachment.getAssetClass());
            assert (traits != null);
            MidstreamAssetItemPropertySingleValue singleContainer = (MidstreamAssetItemPropertySingleValue) container;
            FunctionCallArgumentDescriptor value = singleContainer.getValue();
            // The asset class's spec is used to resolve constants and aliases within the value.
            return getPropertyValue(expectedType, value, traits.getKapiSpec());
        }

        logMissingAssetProperty(assetAttachment, propertyName, optional);
        return defaultValue;
    }

    /**
     * @param expectedClass the type of the class
     * @param parentAsset the parent asset, if any
     * @param reference the asset reference to resolve
     * @param <T> the asset class type
     * @return the best fit match for this asset reference
     */
    protected abstract <T extends ASSET_TYPE> @Nullable T findAssetObjectForPropertyValue(
        @NonNull  Class<T> expectedClass,
        @Nullable ASSET_TYPE parentAsset,
        @NonNull  REF_TYPE reference);

    /**
     * Determines if the expected type is equivalent to the assets class generics types
     *
     * @param type the provided classes type
     * @return true if the types are equal, otherwise false
     */
    protected abstract boolean isAssetObjectClassType(@NonNull Class<?> type);

    /**
     * Called when a property is missing from the asset attachment; does nothing by default.
     *
     * @param assetAttachment the midstream asset attachment information
     * @param propertyName the name of the missing property
     * @param optional flag to signal the property is optional
     */
    protected void logMissingAssetProperty(@NonNull MidstreamAssetItem assetAttachment, @NonNull String propertyName, boolean optional) {
        /* NOP */
    }

    /**
     * @param assetClassName the name of the assets class
     * @return the traits for this resolved class
     */
    @SuppressWarnings("rawtypes")
    protected abstract KapiSpec.@Nullable AssetTraits<?, ?, ?> lookupAssetClass(
            @NonNull String assetClassName);

    /**
     * Resolve generic property which represents a map
     *
     * @param <K> the key type
     * @param <V> the value type
     *
     * @param mapContainer the midstream map asset item attachment information
     * @param keyClass the key class type
     * @param valueClass the value class type
     * @param constantSource the constant source for the alias object
     * @return the map with properly resolved asset references
     */
    private <K, V> @NonNull Map<K, V>
                   getMapPropertyValue(@NonNull MidstreamAssetItemPropertyMapValue mapContainer,
                                       @NonNull Class<K> keyClass, @NonNull Class<V> valueClass,
                                       @Nullable IConstantOrAliasSpecContainer constantSource) {
        Map<K, V> result = new HashMap<>();

        // Keys are converted with the same rules as values; a duplicate key after conversion keeps
        // the last entry's value.
        for (MidstreamAssetItemPropertyMapEntryValue entry : mapContainer.getEntries()) {
            K key = getPropertyValue(keyClass, entry.getKey(), constantSource);
            V value = getPropertyValue(valueClass, entry.getValue(), constantSource);
            result.put(key, value);
        }

        return result;
    }

    /**
     * Property map method for converting the entry to the right type.
     *
     * @param <T> the type used
     * @param assetAttachment the midstream asset attachment information
     * @param elementClass the class element type
     * @param optional flag to signal the property is optional
     * @param o the attached {@link Object}
     * @return the property as equivalent type
     */
    private <T> @Nullable T transformListItem(@NonNull MidstreamAssetItem assetAttachment, @NonNull Class<T> elementClass,
                                                   boolean optional, @Nullable Object o) {
        if (o == null) {
            assert (optional == true) : "Null value received";
            return null;
        }

        // Values already of the element type are passed through unchanged.
        if (elementClass.isAssignableFrom(o.getClass())) {
            @SuppressWarnings("unchecked")
            T value = (T) o;
            return value;
        }

        // Long values requested as constant specs are looked up by value in the asset class's
        // spec.
        if (elementClass.equals(AbstractConstantOrAliasSpecExtended.class) && (o instanceof Long)) {
            KapiSpec.AssetTraits<?, ?, ?> traits = lookupAssetClass(assetAttachment.getAssetClass());
            assert (traits != null);
            @SuppressWarnings("unchecked")
            T value = (T) traits.getKapiSpec().getConstantSpecByValue((Long) o);
            return value;
        }

        // Any other value type is an error; with assertions off it becomes null.
        assert (false) : "Unexpected type " + o.getClass() + ": " + o + ", expected " + elementClass;
        return null;
    }

    /**
     * Resolve bitfield property value
     *
     * @param assetAttachment the midstream asset attachment information
     * @param propertyName the name of the property
     * @param validConstants the constants whose bits may be set
     * @param optional flag to signal the property is optional
     * @param defaultValue the default bitfield if the given property is missing
     * @return the bitfield of all valid constants whose bits are set in the value
     */
    public @Nullable Bitfield resolveBitfieldProperty(@NonNull MidstreamAssetItem assetAttachment, @NonNull String propertyName,
                                                      @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> validConstants, boolean optional, @Nullable Bitfield defaultValue) {
        Object propertyValue = resolveProperty(assetAttachment, propertyName, Number.class, true, null);
        if (propertyValue == null) {
            logMissingAssetProperty(assetAttachment, propertyName, optional);

            assert (defaultValue != null) || optional == true;

            return defaultValue;
        }

        assert (propertyValue instanceof Number);
        // A constant is included only when all of its bits are set, for example value 0b0110
        // includes constants 0b0100 and 0b0110 but not 0b0011. A constant with value 0 is always
        // included.
        long value = ((Number) propertyValue).longValue();
        Bitfield result = new Bitfield();
        for (AbstractConstantOrAliasSpecExtended constant : validConstants) {
            long resolvedValue = constant.getResolvedValue();
            if ((value & resolvedValue) == resolvedValue) {
                result.add(constant);
            }
        }
        return result;
    }
}
