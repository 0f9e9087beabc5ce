// Stand-in for the maker's module ln.base_binding, written from the project's calls.
package com.lucanet.binding.collection.list;

import com.lucanet.base.collection.list.RList;

public interface R_ObservableList<T> extends RList<T> {
	
	void addChangeListener (ListChangeListener<T> listener);
	
	void removeChangeListener (ListChangeListener<T> listener);
	
}
