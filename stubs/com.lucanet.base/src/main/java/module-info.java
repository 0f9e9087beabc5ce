// Stand-in for the maker's module com.lucanet.base, written from the project's calls.
module com.lucanet.base {
	exports com.lucanet.base.collection.iterate;
	exports com.lucanet.base.collection.list;
	exports com.lucanet.base.collection.set;
	exports com.lucanet.base.collection.map;
}
