package com.belbelio.mgd.kapi.extended;

import com.belbelio.mgd.core.kapi.ISerializationProxy;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.kapi.UnresolvedSpecItemException;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;

/**
 * An anonymous {@link ConstantSpec} is a singleton object per constant value.
 * Used in {@link ConstantGroupSpec} when a constant does not have a meaningful name associated with the value.
 * Attempting to set the name of an AnonymousConstantSpec is an error which is asserted.
 */
public class AnonymousConstantSpec extends ConstantSpec
{
    /**
     * Serializes only the value; readResolve returns the shared instance for that value from the
     * static map.
     */
    private static class AnonymousSerializationProxy implements ISerializationProxy
    {
        private static final long serialVersionUID = 1408883668769448285L;
        private final Long resolvedValue;

        public AnonymousSerializationProxy(@NonNull AnonymousConstantSpec constantSpec)
        {
            this.resolvedValue = constantSpec.getResolvedValue();
        }

        @Override
        public Object readResolve()
        {
            // Returns the shared instance for that value, creating it if none exists in this JVM.
            return newConstant(resolvedValue);
        }
    }

    /**
     * One instance per value, which is why the constructor is private; the map is a plain HashMap
     * with no locking.
     */
    private static final Map<Long, AnonymousConstantSpec> anonymousConstantMap = new HashMap<>();

    private static final long serialVersionUID = 1408883668769448285L;

    private AnonymousConstantSpec(@NonNull Long value)
    {
        this.resolvedValue = value;
        this.value = value.toString();
        // For example a value of 255 gives the name "<0xff>".
        this.name = "<0x" + Long.toHexString(value) + ">";
    }

    public static @NonNull AnonymousConstantSpec newConstant(@NonNull Long value)
    {
        AnonymousConstantSpec c = anonymousConstantMap.get(value);
        if (c == null)
        {
            c = new AnonymousConstantSpec(value);
            // Keyed by the resolved value, which the constructor sets equal to value.
            anonymousConstantMap.put(c.getResolvedValue(), c);
        }
        return c;
    }

    @Override
    public boolean isAnonymous()
    {
        return true;
    }

    /**
     * Always use the constant value within the constructor; this should never be called.
     */
    @Override
    public Long resolve(KapiSpec spec, KapiSpec.ResolvedMaps resolvedMaps) throws UnresolvedSpecItemException
    {
        assert false: "AnonymousConstantSpec.resolve should never be called";
        return null;
    }

    @Override
    public void setName(String name)
    {
        assert false: "AnonymousConstantSpec.setName should never be called";
    }

    @Override
    public Object writeReplace()
    {
        return new AnonymousSerializationProxy(this);
    }
}
