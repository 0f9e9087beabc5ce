// Stand-in for the maker's module com.lucanet.base, written from the project's calls.
package com.lucanet.base.collection.list;

import java.util.Comparator;

public interface WList<T> extends RList<T> {
	
	static <T> WList<T> of () {
		return new ArrayRList<>();
	}
	
	static <T> WList<T> ofAll (Iterable<? extends T> elements) {
		WList<T> list = of();
		list.injectAll(elements);
		return list;
	}
	
	void inject (T... elements);
	
	void injectAll (Iterable<? extends T> elements);
	
	void absent (T element);
	
	void sort (Comparator<? super T> comparator);
	
}
