package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.IArgumentParent;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.ArgumentSpec;
import com.belbelio.mgd.kapi.extended.EGLAttributeListUsageSpec;
import com.belbelio.mgd.kapi.extended.EnumerationSpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Turns captured EGL attribute lists, flat key/value arrays ended by EGL_NONE, into ordered maps
 * and display strings for the metadata table.
 */
public class EglAttribAssetProcessor {
    
    /**
     * Returns an empty map when there is no attachment, so callers never have to handle null; the
     * key vocabulary comes from the argument spec the attachment is attached to.
     */
    public static @NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> convertEglAttributesToMap(
            @Nullable LongsArgAttachment attributesAttachment) {
        
        if (attributesAttachment == null) {
            return new HashMap<>();
        }
        
        IArgumentParent parent = attributesAttachment.getParent();
        int argIndex = attributesAttachment.getArgumentId();
        @NonNull Long @NonNull [] attributes = attributesAttachment.getLongs();
    
        ArgumentSpec argSpec = parent.getChildArgumentSpec(argIndex);
        
        // The argument must be declared as an EGL attribute list in its spec; the asserts catch a
        // mismatch only when assertions are enabled.
        assert argSpec.getUsage() != null;
        assert argSpec.getUsage().getEglAttributeList() != null;
        
        return convertEglAttributesToMap(argSpec.getUsage().getEglAttributeList(), attributes);
    }
    
    /**
     * <p>Convert the trace attributes attachment to a list of strings to be used in the metadata table.</p>
     * <p>This expects that the last key is <code>EGL_NONE</code>, and so displays that to the user.
     */
    // TODO: Change these calls to <code>attributesToProperties</code> and remove this method since it duplicates the
    // "EGL_NONE" rendering logic.
    public static @NonNull List<@NonNull String> attributesToStrings(@NonNull LongsArgAttachment attributesAttachment) {
        // The map from the attachment never holds EGL_NONE, so adding it once here keeps it as the
        // final entry.
        List<@NonNull String> strings = attributesToStrings(convertEglAttributesToMap(attributesAttachment));
        
        // The map skips the terminating EGL_NONE key, so it is appended here without a value.
        strings.add("EGL_NONE");
        return strings;
    }
    
    /**
     * Reads the array as key, value pairs: for example [A, 1, B, 2, EGL_NONE] gives {A=1, B=2}.
     * With an odd length the last key gets a null value.
     */
    private static @NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> convertEglAttributesToMap(
            EGLAttributeListUsageSpec eglattriblistFormatSpec, Long[] attributes) {
        
        if (attributes == null) {
            return new HashMap<>();
        }
        
        EnumerationSpec attributeKeys = eglattriblistFormatSpec.getEglAttributeKeys();
        
        // A LinkedHashMap keeps the trace order of the attributes; a repeated key keeps its first
        // position but takes the later value.
        Map<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> attribEntries = new LinkedHashMap<>();
        for (int i = 0; i < attributes.length; i += 2) {
            Long key = attributes[i];
            assert key != null;
            
            Long value = null;
            
            if (i + 1 < attributes.length) {
                value = attributes[i + 1];
            }
            
            if (!key.equals(KapiSpec.EGL_2.constants.EGL_NONE.getResolvedValue())) {
                AbstractConstantOrAliasSpecExtended constantKey = null;
                if (attributeKeys != null) {
                    constantKey = attributeKeys.getConstantSpecByValue(key);
                }
                // Keys the list spec does not name, or names only anonymously, are resolved
                // against the whole EGL constant set instead.
                if (constantKey == null || constantKey.isAnonymous()) {
                    // Fall back to the global EGL constants for unknown or anonymous keys
                    constantKey = KapiSpec.EGL_2.getConstantSpecByValue(key);
                }
                
                // If neither lookup finds the key, the pair is skipped, since the map key must
                // not be null.
                if (constantKey != null) {
                    attribEntries.put(constantKey, value);
                }
            }
            else {
                // EGL_NONE terminates the list, so it is expected only in the last pair
                assert i >= attributes.length - 2;
            }
        }
        return attribEntries;
    }
    
    /**
     * <p>
     * Convert the trace attributes to a list of strings to be used in the metadata table.
     * </p>
     * 
     * <p>
     * Keys without a value are rendered with the value <code>0</code>.
     * </p>
     */
    public static @NonNull List<@NonNull String> attributesToStrings(@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> attributes) {
        // Flattens to name, value, name, value; the order follows the HashMap from
        // attributesToStringMap, not the trace order.
        List<@NonNull String> output = new ArrayList<>();
        
        Map<@NonNull String, @NonNull String> stringEntries = attributesToStringMap(attributes);
        
        for (Map.Entry<@NonNull String, @NonNull String> stringEntry : stringEntries.entrySet()) {
            output.add(stringEntry.getKey());
            output.add(stringEntry.getValue());
        }
        
        return output;
    }
    
    /**
     * <p>
     * Convert the trace attributes to a property container to be used in the metadata table.
     * </p>
     * 
     * <p>
     * Requires that <code>attributes</code> omit a trailing EGL_NONE pair.
     * </p>
     */
    public static @NonNull AssetPropertyContainer attributesToProperties(
            @NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> attributes) {
        Map<@NonNull String, @NonNull String> attributeStringMap = attributesToStringMap(attributes);
        
        AssetPropertyContainer attributeProperties = new AssetPropertyContainer();
        for (Map.Entry<@NonNull String, @NonNull String> attributeString : attributeStringMap.entrySet()) {
            attributeProperties.put(attributeString.getKey(),
                ValueAssetProperty.create(attributeString.getValue()));
        }
        
        return attributeProperties;
    }
    
    /**
     * <p>
     * Convert the trace attributes to a map of strings to be used in the metadata table.
     * </p>
     * 
     * <p>
     * Requires that <code>attributes</code> omit a trailing EGL_NONE pair.
     * </p>
     */
    private static @NonNull Map<@NonNull String, @NonNull String> attributesToStringMap(
            @NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> attributes) {
        // A HashMap drops the insertion order of the incoming map, and two keys with the same name
        // collapse into one entry.
        Map<@NonNull String, @NonNull String> output = new HashMap<>();
        
        Iterator<Map.Entry<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long>> it = attributes.entrySet()
                .iterator();
        while (it.hasNext()) {
            Map.Entry<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> pairs = it.next();
            AbstractConstantOrAliasSpecExtended key = pairs.getKey();
            Long value = pairs.getValue();
            
            // Each key can carry its own value enumeration, so the value is shown as a constant
            // name or a bitfield string instead of a number.
            EnumerationSpec attributeValues = key.getAsConstantSpec().getEglAttributeValues();
            
            String stringValue;
            
            if (value != null) {
                if (attributeValues != null) {
                    if (attributeValues.isBitfield()) {
                        // The lookup result is used without a null check, so a value outside the
                        // enumeration depends on what getBitfieldByValue returns for it.
                        Bitfield valueConst = attributeValues.getBitfieldByValue(value);
                        stringValue = NullUtils.neverNull(valueConst.toString());
                    }
                    else {
                        AbstractConstantOrAliasSpecExtended valueConst = attributeValues.getConstantSpecByValue(value);
                        stringValue = valueConst != null ? NullUtils.neverNull(valueConst.getName())
                                : NullUtils.neverNull(value.toString());
                    }
                }
                else {
                    stringValue = NullUtils.neverNull(value.toString());
                }
            }
            else {
                // Keys with no value in the array, from a trailing unpaired key, are shown as 0.
                stringValue = "0";
            }
            
            output.put(NullUtils.neverNull(key.getName()), stringValue);
        }
        
        return output;
    }
}
