// Stand-in for the maker's module ln.base_concurrency, written from the project's calls.
module ln.base_concurrency {
	exports ln.base_concurrency;
}
