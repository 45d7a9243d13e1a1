package com.belbelio.mgd.ui.views.timeline;

import com.belbelio.mgd.core.util.NullUtils;

import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Keeps one node per visible key and reuses nodes for keys that are no longer visible, so layouts
 * avoid creating new nodes.
 */
public abstract class TimelineNodePool<K, V> {
	
	private final @NonNull HashMap<@NonNull K, V> currentNodes = new HashMap<>();
	private final @NonNull Deque<@NonNull V> nodePool = new LinkedList<>();
	
	/**
	 * Clear out any old nodes that are no longer visible, assuming
	 * we know the current visible keys.
	 * @param currentVisibleKeys
	 */
	public void recycleNoLongerVisibleNodes(@NonNull HashSet<@NonNull ?> currentVisibleKeys) {
		Iterator<Map.Entry<@NonNull K, V>> it = currentNodes.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<@NonNull K, V> e = it.next();
			
			if (!currentVisibleKeys.contains(e.getKey())) {
				// A node is returned to the pool only here, after its key has left the visible
				// set; getNode then reassigns it through recycleNode.
				nodePool.push(NullUtils.neverNull(e.getValue()));
				it.remove();
			}
		}
	}
	
	/**
	 * Fetch the node from the node pool. Will try to recycle nodes
	 * where possible and only create a new one when required.
	 * @param key
	 * @return the node for the given key
	 */
	public @NonNull V getNode(@NonNull K key) {
		V fn = currentNodes.get(key);
		if (fn == null) {
			if (nodePool.isEmpty()) {
				fn = createNode(key);
			} else {
				// Nodes are pushed on the front and taken from the back, so the node recycled
				// longest ago is reused first.
				fn = nodePool.removeLast();
				recycleNode(fn, key);
			}
			
			currentNodes.put(key, fn);
		}
		return fn;
	}
	
	public void clear() {
		currentNodes.clear();
		nodePool.clear();
	}
	
	/**
	 * Create a chart node represented by the given key. This node
	 * should be *new*.
	 * @param key
	 * @return  a new chart node for the given data.
	 */
	protected abstract @NonNull V createNode(@NonNull K key);
	
	/**
	 * Recycle the given chart node to represent the given key.
	 * @param node
	 * @param key
	 */
	protected abstract void recycleNode(@NonNull V node, @NonNull K key);
}
