// Stand-in for the maker's module ln.base_data, written from the project's calls.
module ln.base_data {
	exports ln.base_data;
	exports ln.base_data.text;
	exports ln.base_data.i18n;
	exports ln.base_data.locale;
	exports ln.base_data.other;
}
