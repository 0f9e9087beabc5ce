// Stand-in for the maker's module ln.base_lang, written from the project's calls.
module ln.base_lang {}
