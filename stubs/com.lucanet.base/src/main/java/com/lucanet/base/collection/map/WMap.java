// Stand-in for the maker's module com.lucanet.base, written from the project's calls.
package com.lucanet.base.collection.map;

import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collector;

public interface WMap<K, V> extends RMap<K, V> {
	
	static <K, V> WMap<K, V> of () {
		return new HashRMap<>();
	}
	
	static <T, K, V> Collector<T, ?, WMap<K, V>> collector (Function<? super T, ? extends K> keyFunction, Function<? super T, ? extends V> valueFunction) {
		return Collector.<T, WMap<K, V>>of(WMap::of, (map, element) -> map.inject(keyFunction.apply(element), valueFunction.apply(element)), (left, right) -> {
			right.forEach(entry -> left.inject(entry.key(), entry.value()));
			return left;
		});
	}
	
	/**
	 * @throws IllegalStateException where the key is present
	 */
	void inject (K key, V value);
	
	void force (K key, V value);
	
	void absent (K key);
	
	V absentReturningValue (K key);
	
	V presentReturningValue (K key, Supplier<? extends V> supplier);
	
	void clear ();
	
}
