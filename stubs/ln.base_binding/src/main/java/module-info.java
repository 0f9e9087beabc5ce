// Stand-in for the maker's module ln.base_binding, written from the project's calls.
module ln.base_binding {
	requires transitive com.lucanet.base;
	
	exports com.lucanet.binding.collection.list;
}
