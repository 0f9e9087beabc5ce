// Stand-in for the maker's module com.lucanet.base, written from the project's calls.
package com.lucanet.base.collection.map;

import com.lucanet.base.collection.iterate.ObjectIterable;

public interface RMap<K, V> extends ObjectIterable<RMap.Entry<K, V>> {
	
	record Entry<K, V>(K key, V value) {}
	
	boolean containsKey (K key);
	
	/**
	 * @throws java.util.NoSuchElementException where the key is absent
	 */
	V get (K key);
	
	V getOrNull (K key);
	
	ObjectIterable<K> keys ();
	
}
