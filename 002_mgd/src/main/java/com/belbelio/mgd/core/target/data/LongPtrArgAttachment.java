/*
 * Renders one long-valued call argument as display text and as an argument-hierarchy leaf,
 * choosing the form from the argument's spec. getDescriptiveText tries a named-constant lookup,
 * then pointer formatting through LongsArgAttachmentProcessor, then falls back to decimal. getType
 * picks the leaf type by its own rules, and getArgumentHierarchy combines the two. A null
 * attachment shows as "NULL" or as a null-pointer leaf.
 */
package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.asset.LongsArgAttachmentProcessor;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.ArgumentSpec;
import com.belbelio.mgd.kapi.extended.FunctionSpec;
import com.belbelio.mgd.kapi.extended.UsageSpec;
import com.belbelio.mgd.kapi.gen.BasicTypeRefSpec;
import com.belbelio.mgd.kapi.gen.ElementTypeSpec;
import com.belbelio.mgd.kapi.gen.FormatSpec;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class LongPtrArgAttachment extends AbstractArgumentAttachment {
    private static final long serialVersionUID = -538392045360564629L;

    public final long value;

    public LongPtrArgAttachment(final long value) {
        this.value = value;
    }

    public long getValue() {
        return this.value;
    }

    @Override
    public @NonNull String getDescriptiveText() {
        // A null attachment returns before getArgumentSpec is consulted.
        if (isNull()) {
            return "NULL";
        }
        final @NonNull ArgumentSpec argumentSpec = getArgumentSpec();
        final @Nullable UsageSpec usageSpec = argumentSpec.getUsage();
        final @Nullable FormatSpec formatSpec = argumentSpec.getFormat();
        final @Nullable FunctionSpec functionSpec = argumentSpec.getParentFunctionSpec();

        String argText = null;
        // A non-bitfield usage wins, and the value is looked up as a single named constant.
        // Bitfield usages skip this branch and go on to pointer formatting or decimal.
        if (usageSpec != null && !usageSpec.isBitfield()) {
            argText = usageSpec.getConstantSpecByValue(NullUtils.longValueOf(getValue())).toString();

        } else if (formatSpec != null && formatSpec.getScalar() != null &&
                formatSpec.getScalar().getBasicTypeRef() != null &&
                formatSpec.getScalar().getBasicTypeRef().getValue().getJtype() == ElementTypeSpec.POINTER &&
                functionSpec != null) {
            // Only scalars whose basic type is POINTER and that have a parent function reach the
            // processor. It gets the function's kapi spec, the type's display mode and the usage,
            // which here is either null or a bitfield usage.
            final LongsArgAttachmentProcessor processor = new LongsArgAttachmentProcessor(NullUtils.neverNull(functionSpec.getKapiSpec()),
                    NullUtils.neverNull(formatSpec.getScalar().getBasicTypeRef().getValue().getDisplay()), usageSpec);
            argText = processor.valueToString(NullUtils.longValueOf(getValue()));
        }
        // Reached when neither branch applied or the processor gave null; for example, value 42
        // becomes "42".
        if (argText == null) {
            argText = NullUtils.neverNull(Long.toString(getValue()));
        }
        return argText;
    }

    @Override
    public @NonNull ArgumentHierarchyNode getArgumentHierarchy() {
        if (isNull()) {
            return ArgumentHierarchyLeaf.nullPointer(getArgumentName());
        }
        // A non-null leaf carries the same text as getDescriptiveText, with the leaf type from
        // getType.
        return new ArgumentHierarchyLeaf(getArgumentName(), getDescriptiveText(), getType());
    }

    private ArgumentHierarchyLeaf.@NonNull LeafType getType() {
        final @NonNull ArgumentSpec argumentSpec = getArgumentSpec();
        final @Nullable UsageSpec usageSpec = argumentSpec.getUsage();
        final @Nullable FormatSpec formatSpec = argumentSpec.getFormat();

        // Any usage makes the leaf an ENUM, including a bitfield usage, which getDescriptiveText
        // handles differently.
        if (usageSpec != null) {
            return ArgumentHierarchyLeaf.LeafType.ENUM;
        } else if (formatSpec != null && formatSpec.getScalar() != null) {
            final BasicTypeRefSpec basicType = formatSpec.getScalar().getBasicTypeRef();
            assert basicType != null;
            // A HEX display maps to POINTER and CONSTANT to ENUM. Any other display value leaves
            // the switch and falls through to INTEGER.
            switch (basicType.getValue().getDisplay()) {
                case HEX:
                    return ArgumentHierarchyLeaf.LeafType.POINTER;
                case CONSTANT:
                    return ArgumentHierarchyLeaf.LeafType.ENUM;
            }
        }

        // Also reached when there is neither a usage nor a scalar format.
        return ArgumentHierarchyLeaf.LeafType.INTEGER;
    }

}
