/*
 * Checks how a UsageSpec from the test spec maps numeric values to constants. A bitfield value
 * splits into its constants plus an anonymous remainder. A usage whose constants share a value
 * fails to resolve. loadFunction must run first, because the constants hold no resolved value
 * until it decodes their text.
 */
package com.belbelio.mgd.kapi.extended;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.belbelio.mgd.core.kapi.DuplicateSpecItemException;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.kapi.ApiXmlLoaderHelper;
import com.belbelio.mgd.kapi.gen.Api;
import com.belbelio.mgd.kapi.gen.ConstantRef;

import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class EnumerationSpecTest {

    /**
     * Loads the test spec and gives its constants their values, as KapiSpec does when it resolves
     * the constants.
     */
    private static FunctionSpec loadFunction() {
        final Api api = ApiXmlLoaderHelper.loadApi("/kapi/mini.xml");
        for (AbstractConstantOrAliasSpecExtended constant : api.getConstants().getConstantsAndAliases()) {
            if (constant instanceof ConstantSpec) {
                ((ConstantSpec) constant).resolvedValue = Long.decode(constant.getValue());
            }
        }
        return api.getFunctions().getFunctions().get(0);
    }

    @Test
    void bitfieldSplitsIntoItsConstantsAndTheUnmatchedRest() throws DuplicateSpecItemException {
        final UsageSpec usage = loadFunction().getArg().get(0).getUsage();
        usage.resolve(null);

        // 6 is covered exactly by two constants, so no anonymous entry is added.
        assertEquals("[EGL_BIT_B, EGL_BIT_C]", names(usage.getBitfieldByValue(6L)));
        // Bit 0x8 has no constant, so the whole value is added as an anonymous constant.
        assertEquals("[<0x9>, EGL_BIT_A]", names(usage.getBitfieldByValue(9L)));
        assertEquals("EGL_BIT_C", usage.getConstantSpecByValue(4L).getName());
    }

    @Test
    void twoConstantsWithOneValueAreRejected() {
        final UsageSpec usage = loadFunction().getArg().get(1).getUsage();
        for (ConstantRef ref : usage.getConstant()) {
            // Both constants of this usage resolve to 2, which is the duplicate the resolve below
            // must reject.
            assertEquals(2L, ref.getRef().getResolvedValue());
        }
        assertThrows(DuplicateSpecItemException.class, () -> usage.resolve(null));
    }

    private static String names(Bitfield bitfield) {
        // Names are sorted so the comparison does not depend on the bitfield's iteration order.
        return bitfield.stream().map(AbstractConstantOrAliasSpecExtended::getName).sorted().collect(Collectors.toList()).toString();
    }
}
