// Stand-in for the maker's module com.lucanet.base, written from the project's calls.
package com.lucanet.base.collection.list;

import java.util.Arrays;

public interface IList<T> extends RList<T> {
	
	@SafeVarargs
	static <T> IList<T> of (T... elements) {
		return ofAll(Arrays.asList(elements));
	}
	
	static <T> IList<T> ofAll (Iterable<? extends T> elements) {
		ArrayRList<T> list = new ArrayRList<>();
		list.injectAll(elements);
		return list;
	}
	
}
