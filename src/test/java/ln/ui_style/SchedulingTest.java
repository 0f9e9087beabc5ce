/*
 * Checks the asynchronous path: scheduleElementForStyling leads to a Runnable on the platform
 * queue, and styling happens only when that runnable runs. Pausing holds the queue until
 * reactivation, and elements queued under a queued ancestor are styled only once. The fields form
 * an unstyled tree, label inside button inside root, which JUnit builds afresh for each test
 * method.
 */
package ln.ui_style;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static ln.ui_style.example.ExampleWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import ln.ui_style.example.ExampleModel.Node;
import ln.ui_style.example.ExampleStyleSheet;
import ln.ui_style.stylesheet.StyleSheetManager;

import org.junit.jupiter.api.Test;

class SchedulingTest extends StyleTest {

	private final Node label = node(LABEL, "title");
	private final Node button = node(BUTTON, "ok", label);
	private final Node root = node(PANEL, "root", button);
	private final StyleSheetManager<Node> manager = manager(root, new ExampleStyleSheet(world));

	@Test
	void pulseThreadStylesAScheduledElementAndItsChildrenThroughThePlatformRunnable() throws InterruptedException {
		manager.scheduleElementForStyling(button);
		// The runnable arrives asynchronously, so the test waits up to five seconds; the styled
		// list stays empty until the runnable runs on this thread.
		Runnable styling = platform.poll(5, SECONDS);
		assertNotNull(styling);
		assertEquals(List.of(), styled);
		styling.run();
		// The scheduled button and then its child label are styled; the root is not.
		assertEquals(List.of(button, label), styled);
		assertEquals(number(4), value(manager, button, PADDING));
	}

	@Test
	void pausedStylingHoldsTheQueueUntilReactivated() throws InterruptedException {
		manager.pauseStyling();
		manager.scheduleElementForStyling(button);
		// While paused, nothing reaches the queue within 200 ms, and the button's padding is still
		// null because it has never been styled.
		assertNull(platform.poll(200, MILLISECONDS));
		assertNull(value(manager, button, PADDING));

		manager.reactivateStyling();
		platform.poll(5, SECONDS).run();
		assertEquals(number(4), value(manager, button, PADDING));
	}

	@Test
	void elementQueuedUnderAQueuedAncestorIsStyledOnce() throws InterruptedException {
		manager.pauseStyling();
		manager.scheduleElementForStyling(label);
		// The label, the root and the button are queued in that order; because the root covers the
		// other two, each element is styled once, in tree order from the root.
		manager.scheduleElementForStyling(root);
		manager.scheduleElementForStyling(button);
		manager.reactivateStyling();
		platform.poll(5, SECONDS).run();
		assertEquals(List.of(root, button, label), styled);
	}
}
