package com.belbelio.mgd.core.midstream;

import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;

import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A serializable Asset whose properties are kept by name; its properties may refer to Asset
 * objects that have not been parsed yet.
 *
 */
public final class MidstreamAssetItem implements Serializable {

	private static final long serialVersionUID = -3648960034542548515L;

	/**
	 * The Asset class.
	 */
	private final @NonNull String assetClass;

	/**
	 * List of children after sorted.
	 *
	 */
	private final @NonNull List<@NonNull MidstreamAssetItem> children;

	/**
	 * Any extra attachments that we can only fully parse later.
	 */
	private final @NonNull List<@NonNull AbstractFreeAttachment> freeAttachments;

	/**
	 * The Asset ID.
	 */
	private final long id;

	/**
	 * The instance counter.
	 */
	private final long instanceCounter;

	/**
	 * The Asset properties mapped by name.
	 */
	private final @NonNull Map<@NonNull String, @NonNull MidstreamAssetItemProperty> properties;

	/**
	 * Instantiates a new midstream Asset item.
	 *
	 * @param assetClass      The Asset class.
	 * @param id              The Asset ID.
	 * @param instanceCounter The instance counter.
	 * @param properties      The list of Asset properties.
	 * @param children        The asset children.
	 * @param freeAttachments Any extra attachments that we can only fully parse later.
	 */
	public MidstreamAssetItem(final @NonNull String assetClass, final long id, final long instanceCounter,
			final @NonNull List<@NonNull MidstreamAssetItemProperty> properties,
			final @NonNull List<@NonNull MidstreamAssetItem> children, final @NonNull List<@NonNull AbstractFreeAttachment> freeAttachments) {

		this.assetClass = assetClass;
		this.id = id;
		this.instanceCounter = instanceCounter;
		this.properties = new HashMap<>();
		// Collectors.toMap throws IllegalStateException when two properties share a name, so
		// property names must be unique within one item.
		this.properties.putAll(properties.stream().collect(Collectors.toMap(p -> p.getName(), p -> p)));
		// Children are stored in the order sortAssetItems produces, not the order they were passed
		// in, and dump prints them in that order.
		this.children = MidstreamDataAttachment.sortAssetItems(children);
		// The caller's free-attachment list is kept as given, so later changes to it by the caller
		// show through getFreeAttachments.
		this.freeAttachments = freeAttachments;
	}

	/**
	 * Dump this object to a writer
	 * @param indent
	 * @param out
	 */
	public void dump(String indent, PrintWriter out)
	{
		out.println(indent + this.assetClass + " {");
		out.println(indent + "    id: " + this.id);
		out.println(indent + "    instanceCounter: " + this.instanceCounter);

		// Properties come from a HashMap, so their printed order is not stable and is not the
		// order given to the constructor.
		for (MidstreamAssetItemProperty property : this.properties.values()) {
			out.println(indent + "    " + property.getName() + ": " + property.getValue());
		}
		if (this.children.size() > 0) {
			out.println(indent + "    children: [");
			for (MidstreamAssetItem child : this.children) {
				child.dump(indent + "        ", out);
			}
			out.println(indent + "    ]");
		}

		out.println(indent + "}");
		out.flush();
	}

	/**
	 * Gets the Asset class.
	 * @return The Asset class.
	 */
	public @NonNull String getAssetClass() {

		return this.assetClass;
	}

	/**
	 * Gets the children of this midstream asset item
	 * @return the children as a list of MidstreamAssetItem items.
	 */
	public @NonNull List<@NonNull MidstreamAssetItem> getChildren() {

		return Collections.unmodifiableList(this.children);
	}


	/**
	 * Returns extra attachments that we can only fully parse later.
	 *
	 * @return The free attachments.
	 */
	public @NonNull List<@NonNull AbstractFreeAttachment> getFreeAttachments() {

		return Collections.unmodifiableList(this.freeAttachments);
	}

	/**
	 * Returns the Asset ID.
	 *
	 * @return The Asset ID.
	 */
	public long getId() {

		return this.id;
	}

	/**
	 * Returns the Asset instance counter.
	 *
	 * @return The Asset instance counter.
	 */
	public long getInstanceCounter() {

		return this.instanceCounter;
	}

	/**
	 * Returns all the current Asset properties as a list.
	 *
	 * @return A list of Asset properties.
	 */
	public @NonNull List<@NonNull MidstreamAssetItemProperty> getProperties() {

		// A fresh list is returned each time; changing it does not affect this item, and its order
		// follows the HashMap.
		return new ArrayList<>(this.properties.values());
	}

	/**
	 * Returns the Asset property mapped using the specified name.
	 *
	 * @param propertyName The property name to find.
	 *
	 * @return The specified property or {@code null}, if could not be found.
	 */
	public @Nullable MidstreamAssetItemProperty getProperty(final @NonNull String propertyName) {

		return this.properties.get(propertyName);
	}
}
