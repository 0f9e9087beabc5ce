// Stand-in for the maker's module ln.ui_data, written from the project's calls.
package ln.ui_data;

public record Paint(String name) {}
