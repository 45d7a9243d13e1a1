/*
 * Holds one or more constant specs for a buffer's usage and turns them into a label by joining
 * their names with a pipe.
 */
package com.belbelio.mgd.core.asset.objects;

import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringJoiner;

import org.eclipse.jdt.annotation.NonNull;

public class KAPIBufferUsage implements IBufferUsage {

    private final List<AbstractConstantOrAliasSpecExtended> usages = new ArrayList<>();
    
    public KAPIBufferUsage(@NonNull AbstractConstantOrAliasSpecExtended usage) {
        this.usages.add(usage);
    }

    /**
     * Sorted copy of the given Bitfield
     * 
     * @param usage
     */
    public KAPIBufferUsage(@NonNull Bitfield usage) {
        // The bitfield's entries are copied and then sorted, so the label order follows the specs'
        // natural ordering rather than the order the bitfield yields them.
        this.usages.addAll(usage);
        Collections.sort(usages);
    }
    
    
    @Override
    public @NonNull String getLabelText() {
        StringJoiner sj = new StringJoiner("|");
        // With the single-spec constructor the label is just that spec's name; two usages named A
        // and B give "A|B".
        for (AbstractConstantOrAliasSpecExtended usage: usages) {
            sj.add(usage.getName());
        }
        
        return NullUtils.neverNull(sj.toString());
    }

}
