// Stand-in for the maker's module ln.base_binding, written from the project's calls.
package com.lucanet.binding.collection.list;

import com.lucanet.base.collection.list.WList;

public interface W_ObservableList<T> extends WList<T>, R_ObservableList<T> {
	
	static <T> W_ObservableList<T> of () {
		return new ObservableList<>();
	}
	
}
