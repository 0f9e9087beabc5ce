// Stand-in for the maker's module com.lucanet.base, written from the project's calls.
package com.lucanet.base.collection.set;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Predicate;

final class HashRSet<T> implements WSet<T>, ISet<T> {
	
	private final Set<T> elements = new LinkedHashSet<>();
	
	@Override
	public boolean contains (Object element) {
		return elements.contains(element);
	}
	
	@Override
	public boolean isEmpty () {
		return elements.isEmpty();
	}
	
	@Override
	public int size () {
		return elements.size();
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
	public void present (T element) {
		elements.add(element);
	}
	
	@Override
	public WSet<T> extractIf (Predicate<? super T> predicate) {
		HashRSet<T> extracted = new HashRSet<>();
		elements.stream().filter(predicate).forEach(extracted.elements::add);
		elements.removeAll(extracted.elements);
		return extracted;
	}
	
	@Override
	public boolean equals (Object o) {
		return o instanceof HashRSet && elements.equals(((HashRSet<?>) o).elements);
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
