/*
 * Tells apart successive instances of an asset that reuse one id, by the instance counter read
 * from a midstream asset item. Instances come only from createFor or the shared
 * NO_UNIQUE_INSTANCE_ID constant. Equality and hashing depend on the counter alone.
 */
package com.belbelio.mgd.core.midstream;

import java.io.Serializable;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Identifies one instance of an asset: the interceptor counts each (re)creation of an object with the
 * same id, so two assets with the same id but different instance counters are different objects.
 */
public final class UniqueInstanceId implements Serializable {

	private static final long serialVersionUID = 4153371284903262087L;

	/**
	 * The instance id of assets that are not told apart by instance (bindings, units, ...).
	 */
	public static final @NonNull UniqueInstanceId NO_UNIQUE_INSTANCE_ID = new UniqueInstanceId(-1);

	/**
	 * The instance counter sent by the interceptor.
	 */
	public final long instanceCounter;

	/**
	 * Private, so the counter always comes from an asset item or is the -1 of the shared constant.
	 */
	private UniqueInstanceId(final long instanceCounter) {

		this.instanceCounter = instanceCounter;
	}

	/**
	 * Creates the instance id recorded in a midstream asset item.
	 *
	 * @param assetAttachment The midstream asset item.
	 * @return The instance id.
	 */
	public static @NonNull UniqueInstanceId createFor(final @NonNull MidstreamAssetItem assetAttachment) {

		return new UniqueInstanceId(assetAttachment.getInstanceCounter());
	}

	/**
	 * Tells whether a midstream asset item describes a later instance than this one, i.e. the object
	 * this id belongs to was deleted and recreated under the same id.
	 *
	 * @param assetAttachment The midstream asset item.
	 * @return true if the item describes another instance.
	 */
	public boolean isReplacedBy(final @NonNull MidstreamAssetItem assetAttachment) {

		// The shared no-instance id is never replaced; any other id counts as replaced by a
		// differing counter. For example id #3 gives true for an item with counter 4 and false for
		// counter 3.
		return !equals(NO_UNIQUE_INSTANCE_ID) && (this.instanceCounter != assetAttachment.getInstanceCounter());
	}

	@Override
	public boolean equals(final Object obj) {

		// Any id whose counter is -1 equals NO_UNIQUE_INSTANCE_ID, even one built by createFor.
		return (obj instanceof UniqueInstanceId) && (((UniqueInstanceId) obj).instanceCounter == this.instanceCounter);
	}

	@Override
	public int hashCode() {

		return Long.hashCode(this.instanceCounter);
	}

	@Override
	public String toString() {

		return "#" + this.instanceCounter;
	}
}
