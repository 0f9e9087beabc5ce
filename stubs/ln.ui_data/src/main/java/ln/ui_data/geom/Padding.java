// Stand-in for the maker's module ln.ui_data, written from the project's calls.
package ln.ui_data.geom;

public record Padding(double top, double right, double bottom, double left) {
	
	public static Padding valueOf (double top, double right, double bottom, double left) {
		return new Padding(top, right, bottom, left);
	}
	
}
