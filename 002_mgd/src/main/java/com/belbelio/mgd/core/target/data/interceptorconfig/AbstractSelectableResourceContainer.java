/*
 * Keeps one child resource per SelectableResourceType in an EnumMap that subclasses fill, and
 * derives its own selection from the children: the container counts as selected only when every
 * child is. Children are shown as a read-only view, looked up by type, and compared by map
 * contents alone.
 */
package com.belbelio.mgd.core.target.data.interceptorconfig;

import com.belbelio.mgd.core.util.NullUtils;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Abstract container setup for features like OpenGL and vulkan.
 * <p>
 * Must be extended by a specialization
 *
 * @param <T>
 *            Type of child (if any).
 */
public abstract class AbstractSelectableResourceContainer<T extends ISelectableResource<T>> implements ISelectableResource<T>, Serializable
{
    /** Serial version UID. */
    private static final long serialVersionUID = -48006543843478475L;

    @Override
    public @NonNull Collection<@NonNull T> getChildren()
    {
        // This is a live unmodifiable view in enum declaration order, so later map changes show
        // through it.
        return NullUtils.neverNull(Collections.unmodifiableCollection(selectableResources.values()));
    }

    /**
     * The type is expected to be a key the subclass has put in the map.
     */
    public boolean isSelectedForCapture(@NonNull SelectableResourceType type)
    {
        return NullUtils.neverNull(selectableResources.get(type)).isSelectedForCapture();
    }

    @Override
    public boolean isSelectedForCapture()
    {
        // An empty map returns true, since no child is unselected.
        for (final T element : selectableResources.values())
        {
            if (!element.isSelectedForCapture())
            {
                return false;
            }
        }

        return true;
    }

    public @NonNull T getSelectableResource(@NonNull SelectableResourceType type)
    {
        return NullUtils.neverNull(selectableResources.get(type));
    }

    /**
     * Field initializers run before a subclass constructor body, so the map already exists when
     * subclasses populate it.
     */
    protected final @NonNull Map<SelectableResourceType, @NonNull T> selectableResources = new EnumMap<>(NullUtils.neverNull(SelectableResourceType.class));

    @Override
    public boolean equals(Object other)
    {
        if (other instanceof AbstractSelectableResourceContainer)
        {
            final AbstractSelectableResourceContainer<?> that = (AbstractSelectableResourceContainer<?>)other;
            // Only the maps are compared, so containers of different subclasses with equal maps
            // are equal, and hashCode uses the same map.
            return selectableResources.equals(that.selectableResources);
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        return selectableResources.hashCode();
    }
}
