// Stand-in for the maker's module com.lucanet.base, written from the project's calls.
package com.lucanet.base.collection.list;

public final class IListBuilder<T> {
	
	private final WList<T> elements = WList.of();
	
	public static <T> IListBuilder<T> of () {
		return new IListBuilder<>();
	}
	
	@SafeVarargs
	public final IListBuilder<T> inject (T... elements) {
		this.elements.inject(elements);
		return this;
	}
	
	public IList<T> build () {
		return IList.ofAll(elements);
	}
	
}
