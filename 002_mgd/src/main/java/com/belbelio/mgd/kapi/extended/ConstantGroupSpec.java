package com.belbelio.mgd.kapi.extended;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.gen.ConstantRef;
import com.belbelio.mgd.kapi.gen.XConstantGroupSpec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Extended data and processing associated with a {@link com.belbelio.mgd.kapi.ConstantGroupSpec}.
 */
public class ConstantGroupSpec extends XConstantGroupSpec implements Iterable<@NonNull AbstractConstantOrAliasSpecExtended>
{
    /**
     * The constants of this group, keyed by the actual constant value rather than name.
     */
    private final @NonNull Map<Long, AbstractConstantOrAliasSpecExtended> localConstantMap = new HashMap<>();

    /**
     * List of the constants in this group, for iteration purposes.
     */
    private final @NonNull List<@NonNull AbstractConstantOrAliasSpecExtended> constants = new ArrayList<>();

    /**
     * Owning KapiSpec, set when this group is resolved.
     */
    private KapiSpec kapiSpec;

    @Override
    public @NonNull Iterator<@NonNull AbstractConstantOrAliasSpecExtended> iterator()
    {
        return NullUtils.neverNull(constants.iterator());
    }

    /**
     * Resolves all constant references and initialises both the list of all ConstantSpec in this group and the map
     * of constants keyed by value.
     */
    public void resolve(KapiSpec spec)
    {
        // Save the kapiSpec for later (see getConstantSpecByValue)
        this.kapiSpec = spec;

        // Initialise the group of constants within the map and list
        for (ConstantRef constantSpecRef : this.getConstant())
        {
            assert constantSpecRef != null;
            AbstractConstantOrAliasSpecExtended ref = constantSpecRef.getRef();
            assert ref != null;

            // The list keeps every member in order, including ones that share a value.
            constants.add(ref);
            // With duplicate values the later constant replaces the earlier one in the map and is
            // only traced, so lookup by value returns the last one.
            AbstractConstantOrAliasSpecExtended prev = localConstantMap.put(ref.getResolvedValue(), ref);

            if (prev != null)
            {
                CoreLogging.trace(null,
                        this + ": Items with the same resolved value found: " + ref.getName() + " (prev: " +
                                prev.getName() + ")");
            }
        }
    }

    @Override
    public String toString()
    {
        return "ConstantGroupSpec '" + name + "'";
    }

    /**
     * Gets the constant equal of the given value.
     */
    public @NonNull AbstractConstantOrAliasSpecExtended getConstantSpecByValue(@NonNull Long value)
    {
        // If the value is not in this group, the lookup falls back to the whole KapiSpec, then to
        // an anonymous constant.
        AbstractConstantOrAliasSpecExtended c = this.localConstantMap.get(value);

        if (c != null)
        {
            // Value found in this group
            return c;
        }
        else if (kapiSpec != null)
        {
            // Otherwise look the value up in the whole KapiSpec
            return kapiSpec.getConstantSpecByValue(value);
        }
        else
        {
            // An anonymous constant, as no KapiSpec is known yet
            return AnonymousConstantSpec.newConstant(value);
        }
    }

    /**
     * @return true if the value is found within this ConstantGroup.
     */
    public boolean doesConstantExist(Long value)
    {
        if (localConstantMap.get(value) != null)
        {
            return true;
        }

        return false;
    }

    /**
     * @return a read-only map of the constants within this group.
     */
    @NonNull Map<Long, AbstractConstantOrAliasSpecExtended> getConstantMap()
    {
        // The map is a live read-only view; later resolve calls show through it.
        return Collections.unmodifiableMap(this.localConstantMap);
    }

    public boolean contains(AbstractConstantOrAliasSpecExtended constantSpec)
    {
        return constants.contains(constantSpec);
    }

    public int size()
    {
        return constants.size();
    }
}
