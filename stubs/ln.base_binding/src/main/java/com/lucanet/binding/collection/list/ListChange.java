// Stand-in for the maker's module ln.base_binding, written from the project's calls.
package com.lucanet.binding.collection.list;

public enum ListChange {
	
	ADDED, REMOVED;
	
	/**
	 * Listeners are told of changes that took place only.
	 * @return {@code true}
	 */
	public boolean happened () {
		return true;
	}
	
}
