package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.AbstractConstantOrAliasSpec;
import com.belbelio.mgd.kapi.extended.ArgumentSpec;
import com.belbelio.mgd.kapi.extended.BasicTypeSpec;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A struct-like argument. It is built from unresolved member descriptors. setType then resolves
 * them into values and drops the descriptors, and setParent afterwards wires parents into the
 * child attachments. The asserts enforce this order.
 */
public class ArgumentContainerAttachment extends AbstractArgumentAttachment implements IArgumentParent {
	private static final long serialVersionUID = -877452933183814914L;

	/**
	 * @param members
	 *            the list of members to be contained by this container
	 *            attachment.
	 */
	public ArgumentContainerAttachment(@NonNull List<@NonNull FunctionCallArgumentDescriptor> members) {
		this.members = members;
	}

	/**
	 * This list keeps track of the members that have not yet been fully
	 * "resolved". Once that resolution has taken place, ALL member values are
	 * in actualArgumentValues, and this members list field is null
	 */
	private @Nullable List<@NonNull FunctionCallArgumentDescriptor> members;

	/**
	 * The resolved member values, filled by setType which applies the member
	 * definitions of the container type to each member.
	 */
	private final @NonNull List<@NonNull Serializable> actualArgumentValues = new ArrayList<>();

	/**
	 * Returns the list of members and their types.
	 * 
	 * @return - a list of members from the model.
	 */
	public synchronized @NonNull List<@NonNull FunctionCallArgumentDescriptor> getMembers() {
		@Nullable
		List<@NonNull FunctionCallArgumentDescriptor> localMembers = members;
		// Before setType this returns the live descriptor list. Afterwards it builds new
		// descriptors from the resolved values on every call.
		if (localMembers != null) {
			return localMembers;
		}
		List<@NonNull FunctionCallArgumentDescriptor> membersToReturn = new ArrayList<>();
		for (@NonNull
		Serializable actualArgumentValue : actualArgumentValues) {
			membersToReturn.add(FunctionCallArgumentDescriptor.fromValue(actualArgumentValue));
		}
		return membersToReturn;
	}

	@Override
	public @NonNull String getDescriptiveText() {
		if (isNull()) {
			return "NULL";
		}
		return NullUtils.neverNull(actualArgumentValues.toString());
	}

	/**
	 * @return the value of the argument at the given index.
	 */
	public @NonNull Serializable getArgValue(int index) {
		// Only valid after setType. Before that the value list is empty and any index throws
		// IndexOutOfBoundsException.
		return actualArgumentValues.get(index);
	}

	@Override
	public @NonNull IArgument getArgument(int argId) {
		return getSerializableArgValueAsIArgument(NullUtils.neverNull(getArgValue(argId)), argId);
	}

	@Override
	public @NonNull List<@NonNull IArgument> getArguments() {
		ArrayList<@NonNull IArgument> argList = new ArrayList<>(actualArgumentValues.size());
		for (int i = 0; i < actualArgumentValues.size(); i++)
			argList.add(getSerializableArgValueAsIArgument(NullUtils.neverNull(actualArgumentValues.get(i)), i));
		return NullUtils.neverNull(Collections.unmodifiableList(argList));
	}

	private @Nullable BasicTypeSpec basicType;

	@Override
	public @NonNull ArgumentSpec getChildArgumentSpec(int argId) {
		assert basicType != null;
		// The child spec is the container member at the same position as the argument.
		return NullUtils
				.neverNull((ArgumentSpec) basicType.getReferencedContainer().getMember().get(argId));
	}

	/**
	 * Sets types for each of the arguments in the model.
	 * setType(BasicTypeSpec type) is set from model of the parent if the
	 * relevant member of the parent is also a container. If it is a leaf, no
	 * children types need to be set.
	 * 
	 * @param basicType
	 *            the {@link BasicTypeSpec} for this container type.
	 */
	public void setType(@NonNull BasicTypeSpec basicType) {
		// Here parent is the superclass field; it must still be unset when this runs.
		assert parent == null : "ArgumentContainerAttachment setType must be called before setParent";
		assert members != null;
		this.basicType = basicType;
		// Member i is resolved against container member i. The type must define at least as many
		// members as there are descriptors, otherwise get throws.
		for (int memberIndex = 0; memberIndex < members.size(); ++memberIndex) {
			ArgumentSpec childArgumentSpec = (ArgumentSpec) basicType.getReferencedContainer().getMember()
					.get(memberIndex);
			assert childArgumentSpec != null;
			actualArgumentValues.add(members.get(memberIndex).getObjectValue(childArgumentSpec));

			Object actualArgumentValue = actualArgumentValues.get(memberIndex);
			// Nested containers are typed immediately, depth first, so the whole tree is resolved
			// before setParent walks it.
			if (actualArgumentValue instanceof IArgumentAttachment) {
				ArgumentContainerHelper.setTypeIfContainer((IArgumentAttachment) actualArgumentValue,
						childArgumentSpec);
			}
		}
		// Dropping the descriptors marks this container as resolved. A second setType then fails
		// the assert above, and getExtensionType returns null from here on.
		members = null;
	}

	/**
	 * Sets parent and argIndex for each of the argument in the model.
	 * 
	 * @param parent
	 *            The {@link IArgumentParent} parent which owns the argument
	 *            attachments in the model.
	 * @param argIndex
	 *            The argIndex of the argument in the parent's hierarchy.
	 */
	@Override
	public void setParent(@NonNull IArgumentParent parent, int argIndex) {
		// A container may skip setType only if it has no resolved values or is null.
		assert basicType != null || actualArgumentValues.size() == 0 || isNull()
				: "ArgumentContainerAttachment setType must be called before setParent for all containers that may have children";
		super.setParent(parent, argIndex);
		for (int argumentIndex = 0; argumentIndex < actualArgumentValues.size(); ++argumentIndex) {
			Object actualArgumentValue = actualArgumentValues.get(argumentIndex);
			// Only attachment children get a parent here. Plain values are wrapped on demand by
			// getArgument and getArguments.
			if (actualArgumentValue instanceof IArgumentAttachment) {
				IArgumentAttachment argumentAttachment = (IArgumentAttachment) actualArgumentValue;
				argumentAttachment.setParent(this, argumentIndex);
			}
		}
	}

	/**
	 * @return the container for this argument attachment.
	 */
	public @NonNull ArgumentContainerAttachment getContainer() {
		return this;
	}

	/**
	 * Container of type VkStructureType may contain an extension container
	 * defining the correct extension type that we are actually processing it
	 * against. This can be worked out at runtime by looking at the value
	 * assigned to a data member of type VkStructureType.
	 *
	 * @return the correct model for an extension container.
	 */
	public @Nullable BasicTypeSpec getExtensionType() {
		// Works only before setType, because it reads the unresolved descriptors.
		@Nullable
		List<@NonNull FunctionCallArgumentDescriptor> localMembers = members;
		if (localMembers == null)
			return null;

		// must have at least one member to check its value
		if (localMembers.size() == 0)
			return null;

		// The first member's raw value is read as a VkStructureType. If it converts to a constant,
		// that constant's container type gives the layout of the extension struct.
		Serializable extensionType = localMembers.get(0).getRawObjectValue();
		extensionType = FunctionCallArgumentDescriptor
				.convertConstantValue(KapiSpec.VULKAN_2.basicTypes.VKSTRUCTURETYPE.getUsage(), extensionType);

		if (extensionType instanceof AbstractConstantOrAliasSpec) {
			return ((AbstractConstantOrAliasSpec) extensionType).getContainerType();
		}

		return null;
	}

	@Override
	public @NonNull ArgumentHierarchyNode getArgumentHierarchy() {
		if (this.isNull()) {
			return ArgumentHierarchyLeaf.nullPointer(this.getArgumentName());
		}
		List<IArgument> args = getArguments();
		ArrayList<@NonNull ArgumentHierarchyNode> membersList = new ArrayList<>(args.size());
		for (IArgument arg : args) {
			membersList.add(arg.getArgumentHierarchy());
		}
		return ArgumentHierarchyBranch.structHierarchy(getArgumentName(), membersList);
	}
}
