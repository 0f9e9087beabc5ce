// Stand-in for the maker's module com.lucanet.base, written from the project's calls.
package com.lucanet.base.collection.set;

import java.util.function.Predicate;

public interface WSet<T> extends RSet<T> {
	
	static <T> WSet<T> of () {
		return new HashRSet<>();
	}
	
	static <T> WSet<T> ofAll (Iterable<? extends T> elements) {
		WSet<T> set = of();
		set.injectAll(elements);
		return set;
	}
	
	void inject (T... elements);
	
	void injectAll (Iterable<? extends T> elements);
	
	void present (T element);
	
	/**
	 * Removes the elements that match the predicate from this set.
	 * @return the removed elements
	 */
	WSet<T> extractIf (Predicate<? super T> predicate);
	
}
