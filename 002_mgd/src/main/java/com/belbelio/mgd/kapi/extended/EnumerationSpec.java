package com.belbelio.mgd.kapi.extended;

import com.belbelio.mgd.core.kapi.DuplicateSpecItemException;
import com.belbelio.mgd.core.kapi.IConstantOrAliasSpecContainer;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.gen.ConstantGroupRef;
import com.belbelio.mgd.kapi.gen.ConstantRef;
import com.belbelio.mgd.kapi.gen.XEnumerationSpec;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;

@SuppressWarnings("serial")
public class EnumerationSpec extends XEnumerationSpec implements IConstantOrAliasSpecContainer {

    /**
     * Keyed by resolved numeric value, so each value maps to exactly one constant; explicit
     * constants reject duplicates, while group constants overwrite silently.
     */
    private final Map<Long, AbstractConstantOrAliasSpecExtended> validConstants = new HashMap<Long, AbstractConstantOrAliasSpecExtended>();
    private KapiSpec kapiSpec; // Not necessarily specified

    /**
     * Explicit constants go in first with duplicate checking; constant groups are merged
     * afterwards with putAll, so a group entry replaces an explicit constant of the same value
     * without error.
     */
    protected void resolve(KapiSpec requiredKapiSpec) throws DuplicateSpecItemException {
        kapiSpec = requiredKapiSpec;

        for (ConstantRef constantSpecRef : getConstant()) {
            assert constantSpecRef != null;
            assert constantSpecRef.getRef() != null;
            addConstantSpec(constantSpecRef.getRef());
        }

        for (ConstantGroupRef constantGroupRef : getConstantGroup()) {
            assert constantGroupRef != null;
            assert constantGroupRef.getRef() != null;
            validConstants.putAll(constantGroupRef.getRef().getConstantMap());
        }
    }

    private void addConstantSpec(AbstractConstantOrAliasSpecExtended constantSpec) throws DuplicateSpecItemException {
        // HashMap.put returns the previous mapping, so a non-null result means two explicit
        // constants share one resolved value.
        AbstractConstantOrAliasSpecExtended prev = validConstants.put(constantSpec.getResolvedValue(), constantSpec);
        if (prev != null) {
            throw new DuplicateSpecItemException(constantSpec.toString());
        }
    }

    public Iterable<AbstractConstantOrAliasSpecExtended> getValidConstants() {
        return validConstants.values();
    }

    @Override
    public @NonNull AbstractConstantOrAliasSpecExtended getConstantSpecByValue(@NonNull Long value) {
        // Lookup order: this enumeration's own constants, then the whole spec's constants, then a
        // fresh anonymous constant, so the result is never null.
        AbstractConstantOrAliasSpecExtended constant = validConstants.get(value);
        if (constant != null) {
            return constant;
        }
        // Echo KAPI behaviour by delegating to the general constants if there is no specific match.
        if (kapiSpec != null) {
            return kapiSpec.getConstantSpecByValue(value);
        }
        return AnonymousConstantSpec.newConstant(value);
    }

    /**
     * Convert a single integer bit field value into a best effort list of defined constant specs.
     *
     * @param bitmaskValue The value of the bit field.
     *
     * @return bitfield The list of Constant Specs matching subsets of the set bits.
     */
    public @NonNull Bitfield getBitfieldByValue(@NonNull Long bitmaskValue) {

        Bitfield listOfConstants = new Bitfield();

        // Only meaningful for bitfield enumerations; a plain enumeration's values are not bit
        // masks and would match unrelated constants.
        assert this.isBitfield();
        long matchedMask = 0;
        long valueAsPrimitiveLong = bitmaskValue.longValue();

        // Add all constants where mask fully overlaps the value
        for (AbstractConstantOrAliasSpecExtended constant : getValidConstants()) {
            long resolvedValue = constant.getResolvedValue();
            // A constant matches when all of its bits are set in the value, e.g. value 0x6 matches
            // 0x2 and 0x4 but not 0x3; a constant of 0 always matches.
            if ((valueAsPrimitiveLong & resolvedValue) == resolvedValue) {
                matchedMask = matchedMask | resolvedValue;
                listOfConstants.add(constant);
            }
        }

        // If any bits remain unmatched, add the whole value explicitly as an anonymous constant
        //   (may overlap constants already in the list)
        if (matchedMask != valueAsPrimitiveLong) {
            listOfConstants.add(AnonymousConstantSpec.newConstant(NullUtils.longValueOf(valueAsPrimitiveLong)));
        }

        return listOfConstants;
    }

}
