// Stand-in for the maker's module ln.base_binding, written from the project's calls.
package com.lucanet.binding.collection.list;

import com.lucanet.base.collection.list.WList;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

final class ObservableList<T> implements W_ObservableList<T> {
	
	private final WList<T> elements = WList.of();
	private final List<ListChangeListener<T>> listeners = new CopyOnWriteArrayList<>();
	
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
		for (T element : elements) {
			this.elements.inject(element);
			tell(ListChange.ADDED, element, size() - 1);
		}
	}
	
	@Override
	public void injectAll (Iterable<? extends T> elements) {
		elements.forEach(this::inject);
	}
	
	@Override
	public void absent (T element) {
		for (int index = 0; index < size(); index++) {
			if (Objects.equals(get(index), element)) {
				elements.absent(element);
				tell(ListChange.REMOVED, element, index);
				return;
			}
		}
	}
	
	@Override
	public void sort (Comparator<? super T> comparator) {
		elements.sort(comparator);
	}
	
	@Override
	public void addChangeListener (ListChangeListener<T> listener) {
		listeners.add(listener);
	}
	
	@Override
	public void removeChangeListener (ListChangeListener<T> listener) {
		listeners.remove(listener);
	}
	
	private void tell (ListChange change, T element, int index) {
		T removed = change == ListChange.REMOVED ? element : null;
		T added = change == ListChange.ADDED ? element : null;
		for (ListChangeListener<T> listener : listeners) {
			listener.onChanged(this, change, element, index, removed, added);
		}
	}
	
	@Override
	public boolean equals (Object o) {
		return o instanceof ObservableList && elements.equals(((ObservableList<?>) o).elements);
	}
	
	@Override
	public int hashCode () {
		return elements.hashCode();
	}
	
}
