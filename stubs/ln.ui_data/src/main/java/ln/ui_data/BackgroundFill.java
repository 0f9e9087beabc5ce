// Stand-in for the maker's module ln.ui_data, written from the project's calls.
package ln.ui_data;

import ln.ui_data.geom.Padding;

public record BackgroundFill(Paint paint, CornerRadii radii, Padding insets) {
	
	public static BackgroundFill valueOf (Paint paint, CornerRadii radii, Padding insets) {
		return new BackgroundFill(paint, radii, insets);
	}
	
}
