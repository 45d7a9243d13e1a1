package com.belbelio.mgd.ui.utils;

import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Simple wrapper that will remove old bound property change listeners (without
 * individually listing/wrapping them) as soon as the value within changes by
 * calling a function in {@link RebindInterface}
 *
 * The old listeners are removed from the old object and fresh listeners are
 * installed on the new object.
 */
public class ObjectChangeWrapper<T> {
		
	public static interface RebindInterface<T> {
		/**
		 * This is the counterpart to addNewListeners.
		 * Should remove MGD listeners and free memory if these held values
		 * with no other references.
		 */
		public void removeOldListeners(@NonNull T oldObject);
		
		/**
		 * This is the counterpart to removeOldListeners.
		 * Should add relevant listeners into the given object.
		 * 
		 * @param newObject
		 */
		public void addNewListeners(@NonNull T newObject);
	}
	
	private @Nullable T currentValue = null;

	private final @NonNull RebindInterface<T> rebindInterface;

	public ObjectChangeWrapper(@NonNull RebindInterface<T> rebindInterface) {
		this.rebindInterface = rebindInterface;
	}

	/**
	 * @return the current value of the wrapped object
	 */
	public synchronized @Nullable T get() {
		return currentValue;
	}
	
	/**
	 * @return true if object is the currently set value
	 */
	public synchronized boolean isCurrent(@NonNull T object) {
		return NullUtils.equals(currentValue, object);
	}

	/**
	 * Passes along instructions in {@link RebindInterface} in a thread safe
	 * way.
	 */
	public synchronized @Nullable T set(@Nullable T newValue) {
		// Old listeners are removed before new ones are added, all under the lock, so no value
		// ever has listeners from two rebinds at once.
		@Nullable T oldValue = currentValue;
		
		if (oldValue != null) {
			rebindInterface.removeOldListeners(oldValue);
		}

		// Setting null only detaches. Setting the same value again removes its listeners and adds
		// them back.
		if (newValue != null) {
			rebindInterface.addNewListeners(newValue);
		}

		currentValue = newValue;
		
		return oldValue;
	}
}
