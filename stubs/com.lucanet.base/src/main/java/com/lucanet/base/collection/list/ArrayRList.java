// Stand-in for the maker's module com.lucanet.base, written from the project's calls.
package com.lucanet.base.collection.list;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

final class ArrayRList<T> implements WList<T>, IList<T> {
	
	private final List<T> elements = new ArrayList<>();
	
	@Override
	public T get (int index) {
		return elements.get(index);
	}
	
	@Override
	public int size () {
		return elements.size();
	}
	
	@Override
	public boolean isEmpty () {
		return elements.isEmpty();
	}
	
	@Override
	public boolean contains (Object element) {
		return elements.contains(element);
	}
	
	@Override
	public Iterator<T> iterator () {
		return elements.iterator();
	}
	
	@SafeVarargs
	@Override
	public final void inject (T... elements) {
		this.elements.addAll(Arrays.asList(elements));
	}
	
	@Override
	public void injectAll (Iterable<? extends T> elements) {
		elements.forEach(this.elements::add);
	}
	
	@Override
	public void absent (T element) {
		elements.remove(element);
	}
	
	@Override
	public void sort (Comparator<? super T> comparator) {
		elements.sort(comparator);
	}
	
	@Override
	public boolean equals (Object o) {
		return o instanceof ArrayRList && elements.equals(((ArrayRList<?>) o).elements);
	}
	
	@Override
	public int hashCode () {
		return elements.hashCode();
	}
	
	@Override
	public String toString () {
		return elements.toString();
	}
	
}
