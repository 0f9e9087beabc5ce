// Stand-in for the maker's module com.lucanet.base, written from the project's calls.
package com.lucanet.base.collection.list;

import com.lucanet.base.collection.iterate.ObjectIterable;

public interface RList<T> extends ObjectIterable<T> {
	
	T get (int index);
	
	int size ();
	
	boolean isEmpty ();
	
	boolean contains (Object element);
	
}
