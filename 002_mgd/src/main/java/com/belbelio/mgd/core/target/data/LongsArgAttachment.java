/*
 * Wraps an array argument of longs and renders each element as text, both for a one-line
 * description and for an argument hierarchy of leaves. Instances pass one static weak cache to the
 * ArrayArgumentAttachment superclass. toStrings is the core: it picks EGL-attribute formatting,
 * then per-element processor formatting for array formats, and otherwise hex. getDescriptiveText
 * and getArgumentHierarchy both build on its output. getType mirrors the same branch order to pick
 * a single leaf type shared by every element.
 */
package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.asset.EglAttribAssetProcessor;
import com.belbelio.mgd.core.asset.LongsArgAttachmentProcessor;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.ArgumentSpec;
import com.belbelio.mgd.kapi.extended.FunctionSpec;
import com.belbelio.mgd.kapi.extended.UsageSpec;
import com.belbelio.mgd.kapi.gen.BasicTypeRefSpec;
import com.belbelio.mgd.kapi.gen.FormatSpec;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public final class LongsArgAttachment extends ArrayArgumentAttachment<Long> {
    /**
     * Shared by every instance through the superclass constructor. Keys are weak in the
     * WeakHashMap and values are WeakReferences, so an entry alone never keeps a list reachable.
     */
    private static final @NonNull WeakHashMap<@NonNull List<@NonNull Long>, @Nullable WeakReference<@NonNull List<@NonNull Long>>>
    longListCache = new WeakHashMap<>();
    private static final long serialVersionUID = 8836715521026240535L;

    /**
     * The asserts check the list and each element for null only when assertions are enabled.
     * Otherwise this is the same as calling the constructor.
     */
    public static @NonNull LongsArgAttachment create(final List<Long> longsList){
        assert longsList != null;

        assert NullUtils.isCollectionNonNull(longsList);


        return new LongsArgAttachment(longsList);
    }

    /**
     * Constructor.
     * 
     * @param values list of Long values for the attachment
     */
    public LongsArgAttachment(final @NonNull List<@NonNull Long> values) {
        super(values, longListCache);
    }

    /**
     * Copies the values into a new array of the list's size; an empty list yields a zero-length
     * array.
     */
    public @NonNull Long @NonNull [] getLongs() {
        final @NonNull List<@NonNull Long> values = getValues();
        return values.toArray(new Long[values.size()]);
    }

    public @NonNull List<@NonNull String> toStrings() {
        // A null attachment returns the static NullUtils.EMPTY_LIST, which is shared by all
        // callers, rather than a new list.
        if (isNull()) {
            return NullUtils.EMPTY_LIST;
        }

        List<@NonNull String> strings = null;

        final @NonNull Long[] longs = getLongs();
        final @NonNull ArgumentSpec argumentSpec =  getArgumentSpec();

        final @Nullable FormatSpec formatSpec = argumentSpec.getFormat();
        final @Nullable FunctionSpec functionSpec = argumentSpec.getParentFunctionSpec();
        final @Nullable UsageSpec usageSpec = argumentSpec.getUsage();
        // An EGL attribute-list usage takes precedence, and the whole attachment goes to
        // EglAttribAssetProcessor instead of being formatted value by value.
        if (usageSpec != null && usageSpec.getEglAttributeList() != null) {
            strings = EglAttribAssetProcessor.attributesToStrings(this);
        } else if (formatSpec != null && formatSpec.getArray() != null && functionSpec != null) {

            // One processor is built per call and reused for every element. Its display mode comes
            // from the array's basic type.
            final LongsArgAttachmentProcessor assetProcessor =
                    new LongsArgAttachmentProcessor(NullUtils.neverNull(functionSpec.getKapiSpec()),
                            NullUtils.neverNull(formatSpec.getArray().getBasicTypeRef().getValue().getDisplay()), argumentSpec.getUsage());

            strings = new ArrayList<>(longs.length);
            for (final Long l : longs) {
                strings.add(NullUtils.neverNull(assetProcessor.valueToString(l)));
            }
        }
        // Reached when neither branch applied or the attribute formatter returned null.
        // Long.toHexString uses two's complement, so 255 gives "0xff" and -1 gives
        // "0xffffffffffffffff".
        if (strings == null) {
            //Otherwise format each value as hex
            strings = new ArrayList<>(longs.length);
            for (final Long l : longs) {
                strings.add(NullUtils.neverNull(String.format("0x%s", Long.toHexString(l))));
            }
        }
        return strings;
    }

    @Override
    public @NonNull String getDescriptiveText() {
        if (isNull()) {
            return "NULL";
        }
        // Arrays.toString joins the element strings; for example, values 1 and 2 in the hex
        // fallback give "[0x1, 0x2]".
        return NullUtils.neverNull(Arrays.toString(toStrings().toArray()));
    }

    @Override
    public @NonNull ArgumentHierarchyNode getArgumentHierarchy() {
        if (isNull()) {
            return ArgumentHierarchyLeaf.nullPointer(getArgumentName());
        }

        // Each formatted string becomes its own leaf, and all leaves share the one type from
        // getType.
        final List<@NonNull String> strings = toStrings();
        final ArgumentHierarchyLeaf.@NonNull LeafType type = getType();

        List<@NonNull ArgumentHierarchyNode> elementList = new ArrayList<>(strings.size());
        for (final String string : strings) {
            elementList.add(new ArgumentHierarchyLeaf(NullUtils.neverNull(string), type));
        }
        // The leaves are wrapped in a branch named after the argument.
        return ArgumentHierarchyBranch.arrayHierarchy(getArgumentName(), elementList);
    }

    private ArgumentHierarchyLeaf.@NonNull LeafType getType() {
        final @NonNull ArgumentSpec argumentSpec =  getArgumentSpec();
        final @Nullable FormatSpec formatSpec = argumentSpec.getFormat();
        final @Nullable UsageSpec usageSpec = argumentSpec.getUsage();
        // Follows toStrings' first branch so that EGL attribute lists show as ENUM leaves.
        if (usageSpec != null && usageSpec.getEglAttributeList() != null) {
            return ArgumentHierarchyLeaf.LeafType.ENUM;
        } else if (formatSpec != null && formatSpec.getArray() != null) {
            final BasicTypeRefSpec basicType = formatSpec.getArray().getBasicTypeRef();
            assert basicType != null;
            // A HEX display maps to POINTER and CONSTANT to ENUM; other display values, no usage,
            // or no array format all end at INTEGER.
            switch (basicType.getValue().getDisplay()) {
                case HEX:
                    return ArgumentHierarchyLeaf.LeafType.POINTER;
                case CONSTANT:
                    return ArgumentHierarchyLeaf.LeafType.ENUM;
            }
        }

        return ArgumentHierarchyLeaf.LeafType.INTEGER;
    }
}
