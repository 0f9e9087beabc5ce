// Stand-in for the maker's module ln.ui_data, written from the project's calls.
module ln.ui_data {
	exports ln.ui_data;
	exports ln.ui_data.geom;
}
