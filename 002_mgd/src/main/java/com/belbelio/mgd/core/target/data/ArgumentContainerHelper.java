/*
 * Decides whether an argument attachment needs its children typed, and which spec to type them
 * with. It finds a container type for the argument spec through the scalar format, then the array
 * format, or through the spec's basic type when there is no format at all. Plain containers are
 * typed directly from the spec. Vulkan extension containers are typed from the structure type read
 * from their first member, but only if that value resolves to a container type.
 */
package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.ArgumentSpec;
import com.belbelio.mgd.kapi.extended.BasicTypeSpec;
import com.belbelio.mgd.kapi.gen.BasicTypeContainerSpec;
import com.belbelio.mgd.kapi.gen.FormatSpec;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class ArgumentContainerHelper {
	public static void setTypeIfContainer(@NonNull IArgumentAttachment attachment, @NonNull ArgumentSpec argumentSpec) {
		// only container types need their children typed
		BasicTypeContainerSpec container = getContainer(argumentSpec);
		if (container != null) {
			// VulkanExtensionContainer needs special handling
			if (container.getVulkanExtensionContainer() == null) {
				if (attachment instanceof ArgumentContainerAttachment) {
					ArgumentContainerAttachment argumentAttachment = (ArgumentContainerAttachment) attachment;
					argumentAttachment.setType(NullUtils.neverNull(argumentSpec.getBasicType()));
				} else if (attachment instanceof ArgumentContainerArrayAttachment) {
					ArgumentContainerArrayAttachment argumentAttachment = (ArgumentContainerArrayAttachment) attachment;
					argumentAttachment.setType(argumentSpec);
				}
			} else if (attachment instanceof ArgumentContainerAttachment) {
				ArgumentContainerAttachment argumentContainerAttachment = (ArgumentContainerAttachment) attachment;
				@Nullable
				BasicTypeSpec extensionType = argumentContainerAttachment.getExtensionType();
				if (extensionType != null) {
					argumentContainerAttachment.setType(extensionType);
				}
			}
		}
	}

	/**
	 * When a format exists but neither its scalar nor its array part names a container, the basic
	 * type is not checked and null is returned.
	 */
	private static @Nullable BasicTypeContainerSpec getContainer(@NonNull ArgumentSpec argumentSpec) {
		FormatSpec format = argumentSpec.getFormat();
		if (format != null) {
			// Cannot just ask format for the container, we have to dig down and
			// down the format structure
			// check if we have a scalar
			if (format.getScalar() != null && format.getScalar().getBasicTypeRef() != null
					&& format.getScalar().getBasicTypeRef().getValue().getContainer() != null) {
				return format.getScalar().getBasicTypeRef().getValue().getContainer();
			}

			// check if we have an array
			else if (format.getArray() != null && format.getArray().getBasicTypeRef() != null
					&& format.getArray().getBasicTypeRef().getValue().getContainer() != null) {
				return format.getArray().getBasicTypeRef().getValue().getContainer();
			}
		} else if (argumentSpec.getBasicType().getContainer() != null) {
			return argumentSpec.getBasicType().getContainer();
		}
		return null;
	}
}
