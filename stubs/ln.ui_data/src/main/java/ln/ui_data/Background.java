// Stand-in for the maker's module ln.ui_data, written from the project's calls.
package ln.ui_data;

import java.util.List;

public record Background(List<BackgroundFill> fills) {
	
	public static Background valueOf (BackgroundFill... fills) {
		return new Background(List.of(fills));
	}
	
}
