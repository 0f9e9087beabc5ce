// Stand-in for the maker's module com.lucanet.base, written from the project's calls.
package com.lucanet.base.collection.map;

import com.lucanet.base.collection.iterate.ObjectIterable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.function.Supplier;

final class HashRMap<K, V> implements WMap<K, V> {
	
	private final Map<K, V> entries = new LinkedHashMap<>();
	
	@Override
	public Iterator<Entry<K, V>> iterator () {
		return entries.entrySet().stream().map(entry -> new Entry<>(entry.getKey(), entry.getValue())).iterator();
	}
	
	@Override
	public boolean containsKey (K key) {
		return entries.containsKey(key);
	}
	
	@Override
	public V get (K key) {
		if (!entries.containsKey(key)) {
			throw new NoSuchElementException("no entry for key " + key);
		}
		return entries.get(key);
	}
	
	@Override
	public V getOrNull (K key) {
		return entries.get(key);
	}
	
	@Override
	public ObjectIterable<K> keys () {
		return () -> entries.keySet().iterator();
	}
	
	@Override
	public void inject (K key, V value) {
		if (entries.containsKey(key)) {
			throw new IllegalStateException("key " + key + " is present already");
		}
		entries.put(key, value);
	}
	
	@Override
	public void force (K key, V value) {
		entries.put(key, value);
	}
	
	@Override
	public void absent (K key) {
		entries.remove(key);
	}
	
	@Override
	public V absentReturningValue (K key) {
		return entries.remove(key);
	}
	
	@Override
	public V presentReturningValue (K key, Supplier<? extends V> supplier) {
		return entries.computeIfAbsent(key, absentKey -> supplier.get());
	}
	
	@Override
	public void clear () {
		entries.clear();
	}
	
}
