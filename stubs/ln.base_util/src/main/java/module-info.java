// Stand-in for the maker's module ln.base_util, written from the project's calls.
module ln.base_util {
	exports ln.base_util;
}
