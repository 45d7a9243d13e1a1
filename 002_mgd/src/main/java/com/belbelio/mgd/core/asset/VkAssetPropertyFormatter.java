/*
 * Turns call arguments and their attachments into IAssetProperty trees for the asset view. Each
 * getAssetViewProperty overload gives a type its own shape: null becomes NULL, long arrays become
 * one bracketed string, containers become name-keyed AssetPropertyContainers, container arrays
 * become ListAssetProperty lists, and assets are returned as they are. Arguments are walked
 * recursively through their argument hierarchy, and an optional resolution map lets callers swap
 * in their own property for a named field or a leaf value. The Object overload picks the typed
 * overload at runtime.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.IAssetProperty;
import com.belbelio.mgd.core.asset.properties.ListAssetProperty;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.target.data.AbstractContainerWrapperType;
import com.belbelio.mgd.core.target.data.ArgumentContainerArrayAttachment;
import com.belbelio.mgd.core.target.data.ArgumentContainerAttachment;
import com.belbelio.mgd.core.target.data.ArgumentHierarchyBranch;
import com.belbelio.mgd.core.target.data.ArgumentHierarchyBranch.BranchType;
import com.belbelio.mgd.core.target.data.ArgumentHierarchyLeaf;
import com.belbelio.mgd.core.target.data.ArgumentHierarchyNode;
import com.belbelio.mgd.core.target.data.IArgument;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class VkAssetPropertyFormatter {

	public static @NonNull IAssetProperty getAssetViewProperty(@NonNull LongsArgAttachment property) {
		if (property.isNull()) {
			// A null attachment gets the shared NULL marker, so it is shown differently from an
			// empty array.
			return ValueAssetProperty.NULL;
		} else {
			return ValueAssetProperty.create(StringUtils.arrayToString(property.getLongs()));
		}
	}

	public static <T extends IAssetItem> @NonNull IAssetProperty getAssetViewProperty(@NonNull List<T> property) {
		return new ListAssetProperty(property);
	}

	/**
	 * 
	 * @param property
	 * @param propertyResolutionMap map of values from property which should be
	 *                              replaced, where replaced values are mapped by
	 *                              the value name (String)
	 * @return
	 */
	public static @NonNull IAssetProperty getAssetViewProperty(@Nullable AbstractContainerWrapperType property,
			@NonNull Map<@NonNull String, @Nullable IAssetProperty> propertyResolutionMap) {
		// A missing wrapper and a wrapper whose container is null both show as NULL.
		if (property == null || property.getContainer().isNull()) {
			return ValueAssetProperty.NULL;
		} else {
			AssetPropertyContainer properties = new AssetPropertyContainer();
			for (IArgument argument : property.getContainer().getArguments()) {
				// Array members are passed with static type IArgument and so go through the
				// hierarchy overload with an empty map, which means replacements in
				// propertyResolutionMap do not reach fields nested inside them.
				if (argument instanceof ArgumentContainerArrayAttachment) {
					properties.put(argument.getArgumentName(), getAssetViewProperty(argument));
				} else {
					// Here the map is keyed by argument name, so an entry for a field named "x"
					// replaces that field's descriptive text.
					IAssetProperty replacementProperty = propertyResolutionMap.get(argument.getArgumentName());
					// A missing key and a key mapped to null both fall back to the argument's
					// descriptive text.
					if (replacementProperty == null) {
						replacementProperty = ValueAssetProperty.create(argument.getDescriptiveText());
					}
					properties.put(argument.getArgumentName(), replacementProperty);
				}
			}
			return properties;
		}
	}

	public static @NonNull IAssetProperty getAssetViewProperty(@Nullable AbstractContainerWrapperType property) {
		// An empty map means no field is replaced.
		return getAssetViewProperty(property, NullUtils.EMPTY_MAP);
	}

	public static @NonNull IAssetProperty getAssetViewProperty(@Nullable ArgumentContainerAttachment property) {
		if (property == null || property.getContainer().isNull()) {
			return ValueAssetProperty.NULL;
		} else {
			AssetPropertyContainer properties = new AssetPropertyContainer();
			for (IArgument argument : property.getContainer().getArguments()) {
				if (argument instanceof ArgumentContainerArrayAttachment) {
					// The static type of argument is IArgument, so this call resolves to the
					// hierarchy overload.
					properties.put(argument.getArgumentName(), getAssetViewProperty(argument));
				} else {
					properties.put(argument.getArgumentName(), ValueAssetProperty.create(argument.getDescriptiveText()));
				}
			}
			return properties;
		}
	}

	public static @NonNull IAssetProperty getAssetViewProperty(@Nullable ArgumentContainerArrayAttachment property) {
		if (property == null || property.isNull()) {
			return ValueAssetProperty.NULL;
		} else {
			List<IAssetProperty> properties = new ArrayList<>();
			// Each element is rendered as a container, so a null element shows as NULL inside the
			// list.
			for (ArgumentContainerAttachment argument : property.getElements()) {
				properties.add(getAssetViewProperty(argument));
			}
			return new ListAssetProperty(properties);
		}
	}

	public static @NonNull IAssetProperty getAssetViewProperty(@NonNull IAssetItem property) {
		// An asset is itself an IAssetProperty, so it is shown as is.
		return property;
	}

	/**
	 * 
	 * @param property
	 * @param propertyResolutionMap map of values from property which should be
	 *                              replaced, where replaced values are mapped by
	 *                              the value name (String)
	 * @return
	 */
	public static @NonNull IAssetProperty getAssetViewProperty(@NonNull IArgument property,
			@NonNull Map<@NonNull String, @Nullable IAssetProperty> propertyResolutionMap) {
		// The argument's hierarchy tree, not its descriptive text, decides the shape of the
		// result.
		return getAssetViewPropertyForArgumentHierarchy(property.getArgumentHierarchy(), propertyResolutionMap);
	}

	public static @NonNull IAssetProperty getAssetViewProperty(@NonNull IArgument property) {
		return getAssetViewProperty(property, NullUtils.EMPTY_MAP);
	}

	/**
	 * 
	 * @param node
	 * @param propertyResolutionMap map of values from properties which should be
	 *                              replaced, where replaced values are mapped by
	 *                              the value name (String)
	 * @return
	 */
	private static @NonNull IAssetProperty getAssetViewPropertyForArgumentHierarchy(@NonNull ArgumentHierarchyNode node,
			@NonNull Map<@NonNull String, @Nullable IAssetProperty> propertyResolutionMap) {
		if (node instanceof ArgumentHierarchyBranch) {
			ArgumentHierarchyBranch branch = (ArgumentHierarchyBranch) node;
			List<@NonNull ArgumentHierarchyNode> children = branch.getChildren();

			BranchType branchType = branch.getType();

			// A bitfield is joined into one string: children with values X and Y give X, then the
			// branch's separator, then Y.
			if (branchType.equals(BranchType.BITFIELD)) {
				if (children.size() == 0) {
					// An empty bitfield shows as the ZERO marker, not as an empty string.
					return ValueAssetProperty.ZERO;
				}

				StringBuilder builder = new StringBuilder();

				for (int i = 0; i < children.size(); i++) {
					// We should consider leaf names but it's not critical rn
					ArgumentHierarchyLeaf child = (ArgumentHierarchyLeaf) children.get(i);
					builder.append(child.getValue());

					// The separator goes only between children, so no separator trails the last
					// one.
					if (i != children.size() - 1) {
						builder.append(branchType.getChildrenSeparator());
					}
				}

				return ValueAssetProperty.create(NullUtils.neverNull(builder.toString()));
			} else if (branchType.equals(BranchType.ARRAY)) {
				AssetPropertyContainer properties = new AssetPropertyContainer();

				for (int i = 0; i < children.size(); i++) {
					ArgumentHierarchyNode child = children.get(i);
					properties.put(NullUtils.stringValueOf(i),
							VkAssetPropertyFormatter.getAssetViewPropertyForArgumentHierarchy(child,
									propertyResolutionMap));
				}

				return properties;
			} else {
				// Any other branch type is keyed by child name, so every child must have a name.
				AssetPropertyContainer properties = new AssetPropertyContainer();

				for (ArgumentHierarchyNode child : children) {
					String childName = child.getName();
					assert childName != null : "Child of " + branch.getName() + " (type:" + branch.getType()
							+ ") doesn't have a name.";

					properties.put(childName,
							VkAssetPropertyFormatter.getAssetViewPropertyForArgumentHierarchy(child,
									propertyResolutionMap));
				}

				return properties;
			}
		} else {
			assert node instanceof ArgumentHierarchyLeaf;

			// At a leaf, the map is looked up by the leaf's value rather than a field name, so an
			// entry keyed by a value string replaces every leaf with that value.
			String value = ((ArgumentHierarchyLeaf) node).getValue();
			@Nullable
			IAssetProperty replacementProperty = propertyResolutionMap.get(value);
			if (replacementProperty != null) {
				return replacementProperty;
			}

			return ValueAssetProperty.create(value);
		}
	}

	/**
	 * The checks run in order and the first match wins; ArgumentContainerArrayAttachment is tested
	 * before IArgument so that array attachments get the list form.
	 */
	public static @NonNull IAssetProperty getAssetViewProperty(@Nullable Object property) {
		if (property == null) {
			return ValueAssetProperty.NULL;
		} else if (property instanceof LongsArgAttachment) {
			return getAssetViewProperty((LongsArgAttachment) property);
		} else if (property instanceof AbstractContainerWrapperType) {
			return getAssetViewProperty((AbstractContainerWrapperType) property);
		} else if (property instanceof ArgumentContainerAttachment) {
			return getAssetViewProperty((ArgumentContainerAttachment) property);
		} else if (property instanceof ArgumentContainerArrayAttachment) {
			return getAssetViewProperty((ArgumentContainerArrayAttachment) property);
		} else if (property instanceof IAssetItem) {
			return getAssetViewProperty((IAssetItem) property);
		} else if (property instanceof IArgument) {
			return getAssetViewProperty((IArgument) property);
		} else {
			// Any other object is shown through its toString text.
			return ValueAssetProperty.create(NullUtils.neverNull(property.toString()));
		}
	}
}
