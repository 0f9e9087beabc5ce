// Stand-in for the maker's module ln.expression, written from the project's calls.
module ln.expression {
	requires transitive ln.base_data;
	
	exports ln.expression;
}
