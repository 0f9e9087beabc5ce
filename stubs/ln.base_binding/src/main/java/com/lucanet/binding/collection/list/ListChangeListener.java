// Stand-in for the maker's module ln.base_binding, written from the project's calls.
package com.lucanet.binding.collection.list;

@FunctionalInterface
public interface ListChangeListener<T> {
	
	/**
	 * @param element the element injected or absented
	 * @param removed the absented element, else {@code null}
	 * @param added the injected element, else {@code null}
	 */
	void onChanged (R_ObservableList<T> list, ListChange change, T element, int index, T removed, T added);
	
}
