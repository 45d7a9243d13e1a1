/*
 * Holds the state and property keys common to CL memory assets: the owning context and the flags.
 * The asset wraps both creation-time values in ImmutablePropertyValue objects keyed by the static
 * property keys, and exposes those two keys as its property list. The nested Value keeps the
 * per-call property values for the same two keys. It builds the array handed to the base value
 * with context and flags first and subtype properties after. Subtypes must supply the lifecycle
 * manager, whose type argument is narrowed to memory assets.
 */
package com.belbelio.mgd.lightweight.asset.cl.gen;

import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.cl.ClContextAsset;
import com.belbelio.mgd.lightweight.asset.cl.ClMemoryAsset;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItem;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemValue;
import com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManager;
import com.belbelio.mgd.lightweight.asset.properties.IAssetProperty;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimpleAssetProperty;
import com.belbelio.mgd.lightweight.model.api.CLApi;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Skeletal abstract class shared by the assets that are an OpenCL memory object (buffer, sub-buffer or image) of a context.
 *
 * @param <A> the concrete asset type
 * @param <V> the concrete value type
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public abstract class AbstractClMemoryAsset<A extends IAssetItem<CLApi, V>, V extends IAssetItem.Value<? extends IAssetItem<CLApi, V>>> extends AbstractAssetItem<CLApi, V> {

	/**
	 * Property keys shared by all ClMemoryAsset types.
	 */
	public static class ClMemoryAssetProperties {
		/**
		 * The key for the owning context; the name string is the key's label passed to
		 * SimpleAssetProperty.
		 */
		public static final SimpleAssetProperty<@NonNull ClContextAsset> PROPERTY_CONTEXT_ASSET = new SimpleAssetProperty<>("contextAsset"); //$NON-NLS-1$
		/**
		 * The key for the memory flags bitfield.
		 */
		public static final SimpleAssetProperty<@NonNull Bitfield> PROPERTY_FLAGS = new SimpleAssetProperty<>("flags"); //$NON-NLS-1$
	}

	/**
	 * Value part shared by all ClMemoryAsset types; subclasses add their own property values after these.
	 */
	public abstract static class Value<A extends ClMemoryAsset<?, ?>, V> extends AbstractAssetItemValue<A> {
		/**
		 * Kept apart from the combined array so getContextAsset returns it without searching.
		 */
		private final IAssetPropertyValue<@NonNull ClContextAsset> contextAsset;
		private final IAssetPropertyValue<@NonNull Bitfield> flags;

		/**
		 * Protected, with varargs so each subtype can add any number of its own property values.
		 */
		protected Value(ClosedFunctionCallIDRange functionCallRange,
				A assetObject,
				IAssetPropertyValue<@NonNull ClContextAsset> contextAsset,
				IAssetPropertyValue<@NonNull Bitfield> flags,
				IAssetPropertyValue<?>... moreProperties) {
			// The combined array always starts with contextAsset then flags; for example, with
			// moreProperties of [size] the base gets [contextAsset, flags, size].
			super(functionCallRange, assetObject, concat(moreProperties, contextAsset, flags));
			this.contextAsset = contextAsset;
			this.flags = flags;
		}

		/**
		 * Returns the elements of first followed by those of more; the parameter order is reversed
		 * from the call site, which passes the shared pair as first.
		 */
		private static IAssetPropertyValue<?>[] concat(IAssetPropertyValue<?>[] more, IAssetPropertyValue<?>... first) {
			// copyOf makes an array of the full combined length holding first's elements and nulls
			// after them; with an empty more it is just a copy of first.
			final IAssetPropertyValue<?>[] result = Arrays.copyOf(first, first.length + more.length);
			// Fills the null tail with more's elements, so with first of length 2 they land at
			// index 2 onward.
			System.arraycopy(more, 0, result, first.length, more.length);
			return result;
		}

		public final IAssetPropertyValue<@NonNull ClContextAsset> getContextAsset() {
			return this.contextAsset;
		}

		public final IAssetPropertyValue<@NonNull Bitfield> getFlags() {
			return this.flags;
		}
	}

	// The creation-time context, wrapped with this asset and its key.
	private final ImmutablePropertyValue<@NonNull ClContextAsset> contextAsset;
	private final ImmutablePropertyValue<@NonNull Bitfield> flags;

	protected AbstractClMemoryAsset(FunctionCall creatingFunctionCall, AssetItemID id, UniqueInstanceId uniqueInstanceId, ClContextAsset contextAsset, Bitfield flags) {
		super(creatingFunctionCall, id, uniqueInstanceId);
		// Each wrapper is bound to this asset and to its static key, so the value stays tied to
		// the property it belongs to.
		this.contextAsset = new ImmutablePropertyValue<>(this, ClMemoryAssetProperties.PROPERTY_CONTEXT_ASSET, contextAsset);
		this.flags = new ImmutablePropertyValue<>(this, ClMemoryAssetProperties.PROPERTY_FLAGS, flags);
	}

	@Override
	public List<IAssetProperty<?>> getAllProperties() {
		// Builds a new unmodifiable list on each call, with context then flags, the same order the
		// Value array uses.
		return Collections.unmodifiableList(Arrays.asList(
				ClMemoryAssetProperties.PROPERTY_CONTEXT_ASSET,
				ClMemoryAssetProperties.PROPERTY_FLAGS));
	}

	// Gives the wrapped creation-time context rather than a per-call value.
	public ImmutablePropertyValue<@NonNull ClContextAsset> getImmutablePropertyContextAsset() {
		return this.contextAsset;
	}

	public ImmutablePropertyValue<@NonNull Bitfield> getImmutablePropertyFlags() {
		return this.flags;
	}

	// Redeclared abstract to narrow the manager's type argument to memory assets, so every
	// concrete subtype must supply one.
	@Override
	public abstract IAssetItemLifecycleManager<? extends ClMemoryAsset<?, ?>> getLifecycleManager();
}
