// Stand-in for the maker's module com.lucanet.base, written from the project's calls.
package com.lucanet.base.collection.set;

public final class ISetBuilder<T> {
	
	private final WSet<T> elements = WSet.of();
	
	public static <T> ISetBuilder<T> of () {
		return new ISetBuilder<>();
	}
	
	public ISetBuilder<T> injectAll (Iterable<? extends T> elements) {
		this.elements.injectAll(elements);
		return this;
	}
	
	public ISet<T> build () {
		return ISet.ofAll(elements);
	}
	
}
