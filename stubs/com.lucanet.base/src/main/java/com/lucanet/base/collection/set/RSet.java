// Stand-in for the maker's module com.lucanet.base, written from the project's calls.
package com.lucanet.base.collection.set;

import com.lucanet.base.collection.iterate.ObjectIterable;

public interface RSet<T> extends ObjectIterable<T> {
	
	boolean contains (Object element);
	
	boolean isEmpty ();
	
	int size ();
	
}
