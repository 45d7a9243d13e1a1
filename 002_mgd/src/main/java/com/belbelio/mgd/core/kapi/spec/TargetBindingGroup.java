/*
 * Picks, from a target binding map spec, the one group whose name equals the requested name and
 * keeps it in specObject; construction throws rather than leave that field unset.
 */
package com.belbelio.mgd.core.kapi.spec;

import com.belbelio.mgd.kapi.gen.TargetBindingGroupSpec;
import com.belbelio.mgd.kapi.gen.TargetBindingMapSpec;

import org.eclipse.jdt.annotation.NonNull;

/**
 * One named group of a model's target binding map, e.g. the buffer targets and the state each
 * target is bound through.
 */
public final class TargetBindingGroup
{
	public final @NonNull TargetBindingGroupSpec specObject;

	/**
	 * @throws IllegalStateException if the map holds no group of that name
	 */
	TargetBindingGroup(final @NonNull TargetBindingMapSpec targetBindingMapSpec, final @NonNull String name)
	{
		for (final TargetBindingGroupSpec group : targetBindingMapSpec.getTargetBindingGroup())
		{
			// A group with a null name never matches; among duplicate names the first in list
			// order wins.
			if (name.equals(group.getName()))
			{
				this.specObject = group;
				return;
			}
		}
		throw new IllegalStateException("No target binding group '" + name + "'");
	}
}
