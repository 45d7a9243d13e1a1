/*
 * Tracks which asset items this manager's asset holds through its properties, so they can be
 * released when the asset goes away. Each single-valued property maps to a tracker. That tracker
 * tells the held item's lifecycle manager it is retained when the tracker is created and released
 * when it is unbound. Map-valued properties keep one such tracker per key. The two track methods
 * replace trackers under a lock on the tracked-property map. unbindAllHeldReferences empties that
 * map and releases everything at a given function call.
 */
package com.belbelio.mgd.lightweight.asset.lifecycle;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.properties.IAssetProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Basic lifecycle manager type that provides the internal tracking of property values,
 * so they can be auto unbound from the asset when this asset is deleted.
 */
public abstract class AbstractAssetLifecycleManager<ASSET_TYPE extends IAssetItem<?, ? extends IAssetItem.Value<? extends ASSET_TYPE>>>
		implements IAssetItemLifecycleManager<ASSET_TYPE> {

	private interface IAssetPropertValueTracker<T extends IAssetItem<?, ?>> {
		/**
		 * Unbind this value from its property
		 */
		void unbind(@NonNull FunctionCall unbindingFc);
	}

	/**
	 * Tracks a property that holds a map of values.
	 * This class manages retaining and releasing the contained values.
	 */
	private class MapAssetPropertyValueTracker<K, T extends IAssetItem<?, ?>>
			implements IAssetPropertValueTracker<T> {
		/**
		 * Trackers for each bound value, keyed by map key.
		 */
		private final @NonNull Map<K, SingleAssetPropertyValueTracker<T>> values = new HashMap<>();

		public MapAssetPropertyValueTracker() {
		}

		/**
		 * Automatically track the lifetime of the specificed value
		 */
		public void bind(@NonNull final FunctionCall functionCall,
				final @NonNull K key,
				final @NonNull T value) {
			// The new tracker retains value in its constructor before any previous tracker for the
			// same key is released at the same call, so an item rebound to the same key is
			// retained again before its old binding is released.
			SingleAssetPropertyValueTracker<T> newValue =
					new SingleAssetPropertyValueTracker<T>(functionCall, value);
			SingleAssetPropertyValueTracker<T> oldValue = this.values.put(key, newValue);
			if (oldValue != null) {
				oldValue.unbind(functionCall);
			}
		}

		@Override
		public void unbind(@NonNull FunctionCall functionCall) {
			// Releases each key's value but leaves the entries in the map, so calling this twice
			// would release them twice.
			for (SingleAssetPropertyValueTracker<T> value : this.values.values()) {
				value.unbind(functionCall);
			}
		}

		public void unbind(@NonNull FunctionCall functionCall, final @NonNull K key) {
			// Removing before releasing makes an absent key a no-op and ensures a removed key is
			// released at most once.
			SingleAssetPropertyValueTracker<T> value = this.values.remove(key);
			if (value != null) {
				value.unbind(functionCall);
			}
		}

	}

	/**
	 * Tracks a property that holds a single value.
	 * This class manages retaining and releasing the contained value.
	 */
	private class SingleAssetPropertyValueTracker<T extends IAssetItem<?, ?>>
			implements IAssetPropertValueTracker<T> {

		/**
		 * The call at which value was bound; unbind asserts that the releasing call comes strictly
		 * after it.
		 */
		private final @NonNull FunctionCall functioncall;

		private final @NonNull T value;

		public SingleAssetPropertyValueTracker(
				final @NonNull FunctionCall functionCall,
				final @NonNull T value) {
			this.value = value;
			this.functioncall = functionCall;
			// Construction is the retain half and unbind is the release half of one binding, both
			// reported against the owning manager's asset.
			this.value.getLifecycleManager()
					.trackRetainedByAssetItem(functionCall, AbstractAssetLifecycleManager.this.asset);

		}

		@Override
		public void unbind(@NonNull FunctionCall functionCall) {
			// Checked only with assertions enabled; releasing at the binding call or at an earlier
			// call trips it.
			assert (this.functioncall.compareTo(functionCall) < 0);
			value.getLifecycleManager()
					.trackReleasedFromAssetItem(
							functionCall,
							AbstractAssetLifecycleManager.this.asset);
		}
	}

	/**
	 * Call backs to the emitting asset item
	 */
	protected final @NonNull IAssetItemLifecycleManagerCallbacks callbacks;

	/**
	 * The asset to which this manager instance is associated
	 */
	protected final @NonNull ASSET_TYPE asset;

	/**
	 * Keyed by property, holding a single tracker for plain properties and a map tracker for map
	 * properties; the map itself is the lock object for all changes.
	 */
	private final @NonNull Map<IAssetProperty<?>, IAssetPropertValueTracker<?>> trackedPropertyValues =
			new HashMap<>();

	public AbstractAssetLifecycleManager(final @NonNull ASSET_TYPE asset,
			final @NonNull IAssetItemLifecycleManagerCallbacks callbacks) {
		this.asset = asset;
		this.callbacks = callbacks;
	}

	///////////////////////////////////////////////////////
	// IAssetItemLifecycleManager interface implementations
	///////////////////////////////////////

	@Override
	public final <U extends IAssetItem<?, ? extends IAssetItem.Value<? extends U>>> void trackPropertyValueChanged(
			final @NonNull IAssetProperty<@Nullable U> property,
			final @NonNull FunctionCall functionCall,
			final @Nullable U value) {
		// The old item is released before the new one is retained, both at the same call; for
		// example, switching from item A to item B at call 7 releases A at 7, then retains B at 7.
		// A null value only clears the property.
		synchronized (this.trackedPropertyValues) {

			IAssetPropertValueTracker<?> oldTracker = this.trackedPropertyValues.remove(property);
			if (oldTracker != null) {
				// Checked only with assertions enabled; a property passed here is expected to have
				// been tracked as single-valued, not through the map-entry method.
				assert (oldTracker instanceof AbstractAssetLifecycleManager<?>.SingleAssetPropertyValueTracker<?>);
				oldTracker.unbind(functionCall);
			}
			if (value != null) {
				this.trackedPropertyValues.put(property,
						new SingleAssetPropertyValueTracker<U>(functionCall, value));
			}
		}
	}

	@Override
	public <K, U extends IAssetItem<?, ? extends IAssetItem.Value<? extends U>>> void trackPropertyValueChangedMapEntry(
			final @NonNull IAssetProperty<Map<@NonNull K, @Nullable U>> property,
			final @NonNull FunctionCall functionCall,
			final @NonNull K key,
			final @Nullable U value) {
		synchronized (this.trackedPropertyValues) {

			// The map tracker is taken out and put back at the end, so the property keeps a
			// tracker even when its map becomes empty; a single-value tracker found here fails the
			// cast with ClassCastException.
			IAssetPropertValueTracker<?> oldTracker = this.trackedPropertyValues.remove(property);

			MapAssetPropertyValueTracker<K, U> tracker = null;
			if (oldTracker != null) {
				@SuppressWarnings("unchecked")
				MapAssetPropertyValueTracker<K, U> t =
						(MapAssetPropertyValueTracker<K, U>) oldTracker;
				tracker = t;
			} else {
				tracker = new MapAssetPropertyValueTracker<>();
			}

			// Releases any existing entry for key first, so bind finds no old value for it; with a
			// null value this simply removes the entry.
			tracker.unbind(functionCall, key);

			if (value != null) {
				tracker.bind(functionCall, key, value);
			}
			this.trackedPropertyValues.put(property, tracker);
		}
	}

	/**
	 * Copies and clears under the lock, then releases outside it, so held items' lifecycle
	 * managers are called without this map's lock held; trackers added after the clear are not
	 * released here.
	 */
	protected void unbindAllHeldReferences(@NonNull FunctionCall functionCall) {
		List<IAssetPropertValueTracker<?>> boundValues;

		synchronized (this.trackedPropertyValues) {
			boundValues = new ArrayList<>(this.trackedPropertyValues.values());
			this.trackedPropertyValues.clear();
		}
		for (IAssetPropertValueTracker<?> boundValue : boundValues) {
			boundValue.unbind(functionCall);
		}
	}
}
