package com.belbelio.mgd.core.target.data.interceptorconfig;

import com.belbelio.mgd.core.util.NullUtils;

import java.io.Serializable;
import java.util.Collection;
import java.util.Objects;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Abstract leaf node (resource) setup.
 * <p>
 * Must be extended by a specialization (e.g. cl / es / vulkan). Specializations will have a enum for {@link SelectableResourceType} to express the resource that is being selected for capture and a flag
 * to indicate if this resource is to be captured.
 *
 * @param <T>
 *            Type of child (if any).
 */
public abstract class AbstractSelectableResource<T extends ISelectableResource<T>> implements ISelectableResource<T>, Serializable
{
    /** Serial version UID. */
    private static final long          serialVersionUID = 3810132169364410881L;

    /**
     * Identity of a leaf; together with the selection flag it defines equality and the hash code.
     */
    private @NonNull SelectableResourceType type;
    private boolean                    select;

    public AbstractSelectableResource(@NonNull SelectableResourceType type, boolean select)
    {
        this.select = select;
        this.type = type;
    }

    @Override
    public boolean isSelectedForCapture()
    {
        return select;
    }

    @Override
    public @NonNull Collection<@NonNull T> getChildren()
    {
        // A leaf never has children, so the collection is always empty.
        return NullUtils.emptyList();
    }

    @Override
    public @NonNull String getName()
    {
        // The name is the enum constant's name, for example "CL_PROGRAM_ASSET_SOURCE".
        return NullUtils.neverNull(type.name());
    }

    @Override
    public @NonNull SelectableResourceType getType()
    {
        return type;
    }

    @Override
    public boolean equals(Object other)
    {
        if (other instanceof AbstractSelectableResource)
        {
            final AbstractSelectableResource<?> that = (AbstractSelectableResource<?>)other;
            // Two leaves are equal only when both type and flag match; the concrete subclass is
            // not compared, so leaves of different specializations with the same type and flag are
            // equal.
            if (!(type.equals(that.type) && select == that.select))
            {
                return false;
            }
        }
        else
        {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same two fields that equals compares, keeping the equals/hashCode contract.
        return Objects.hash(type, select);
    }

    @Override
    public String toString()
    {
        return new StringBuilder(type.toString()).append(" ").append(select).toString();
    }
}
