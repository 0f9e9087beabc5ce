/*
 * Checks that StyleUtil.createBackground builds one fill per paint in argument order. Without a
 * padding function, the fill at index i is inset by i on every side: red gets 0 and blue gets 1.
 * With a function, each fill takes the function's padding for its index: blue at index 1 gets a
 * bottom inset of 2 * 1 = 2.
 */
package ln.ui_style;

import static org.junit.jupiter.api.Assertions.*;

import ln.ui_data.Background;
import ln.ui_data.BackgroundFill;
import ln.ui_data.CornerRadii;
import ln.ui_data.Paint;
import ln.ui_data.geom.Padding;

import org.junit.jupiter.api.Test;

class BackgroundTest {

	private final Paint red = new Paint("red");
	private final Paint blue = new Paint("blue");

	@Test
	void oneFillPerPaintInsetByItsIndexOrByTheCallersPadding() {
		assertEquals(Background.valueOf(
						BackgroundFill.valueOf(red, CornerRadii.NONE, Padding.valueOf(0, 0, 0, 0)),
						BackgroundFill.valueOf(blue, CornerRadii.NONE, Padding.valueOf(1, 1, 1, 1))),
				StyleUtil.createBackground(red, blue));
		assertEquals(Background.valueOf(
						BackgroundFill.valueOf(red, CornerRadii.NONE, Padding.valueOf(0, 0, 0, 0)),
						BackgroundFill.valueOf(blue, CornerRadii.NONE, Padding.valueOf(0, 0, 2, 0))),
				StyleUtil.createBackground(index -> Padding.valueOf(0, 0, 2 * index, 0), red, blue));
	}
}
