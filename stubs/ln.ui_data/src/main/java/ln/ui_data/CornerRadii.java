// Stand-in for the maker's module ln.ui_data, written from the project's calls.
package ln.ui_data;

public record CornerRadii(double radius) {
	
	public static final CornerRadii NONE = new CornerRadii(0);
	
}
