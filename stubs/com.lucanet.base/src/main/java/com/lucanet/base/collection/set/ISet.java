// Stand-in for the maker's module com.lucanet.base, written from the project's calls.
package com.lucanet.base.collection.set;

import java.util.Arrays;

public interface ISet<T> extends RSet<T> {
	
	@SafeVarargs
	static <T> ISet<T> of (T... elements) {
		return ofAll(Arrays.asList(elements));
	}
	
	static <T> ISet<T> ofAll (Iterable<? extends T> elements) {
		HashRSet<T> set = new HashRSet<>();
		set.injectAll(elements);
		return set;
	}
	
}
