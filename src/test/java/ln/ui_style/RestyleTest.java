/*
 * Checks which elements the manager styles again on a repeat pass. A value of 99 written straight
 * into the model marks an element that was not restyled, and a 4 from the button rule marks one
 * that was. The cases are changed states, removeStyleable, an ancestor's state change seen through
 * path selectors, a total reset, and a child removed from the tree.
 */
package ln.ui_style;

import static ln.ui_style.example.ExampleWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lucanet.binding.collection.list.W_ObservableList;

import java.util.ArrayList;
import java.util.List;

import ln.ui_style.example.ExampleModel;
import ln.ui_style.example.ExampleModel.Node;
import ln.ui_style.example.ExampleStyleSheet;
import ln.ui_style.stylesheet.DefaultStyleSheet;
import ln.ui_style.stylesheet.StyleSheet;
import ln.ui_style.stylesheet.StyleSheetManager;

import org.junit.jupiter.api.Test;

/**
 * A value the model holds that no styling gave shows whether the manager styled an element again.
 */
class RestyleTest extends StyleTest {

	@Test
	void onlyElementsWhoseStatesChangedOrThatWereRemovedAreStyledAgain() {
		Node button = button(), root = node(PANEL, "root", button);
		StyleSheetManager<Node> manager = styled(root, new ExampleStyleSheet(world));
		// Nothing changed since the first pass, so the second pass must leave the 99 in place.
		manager.getDocumentModel().setProperty(button, PADDING, number(99));
		manager.styleElementAndItsChildren(root);
		assertEquals(number(99), value(manager, button, PADDING));

		// Adding focus changes the button's states, so the next pass restyles it and the example
		// sheet's 4 replaces 99.
		button.states.inject(state(FOCUS));
		manager.styleElementAndItsChildren(root);
		assertEquals(number(4), value(manager, button, PADDING));

		manager.getDocumentModel().setProperty(button, PADDING, number(99));
		// After removeStyleable, the manager styles the button anew on the next pass even though
		// its states are unchanged.
		manager.removeStyleable(button);
		manager.styleElementAndItsChildren(root);
		assertEquals(number(4), value(manager, button, PADDING));
	}

	@Test
	void ancestorsStateChangeRestylesOnlyElementsThatPathSelectorsConcern() {
		DefaultStyleSheet sheet = sheet();
		rule(sheet, StyleUtil.createStatedParentElementSelector(world, PANEL, LABEL, HOVER), COLOUR, text("green"));
		rule(sheet, select(BUTTON), PADDING, number(4));
		Node label = node(LABEL, "title"), button = button(), root = node(PANEL, "root", label, button);
		StyleSheetManager<Node> manager = styled(root, sheet);
		manager.getDocumentModel().setProperty(button, PADDING, number(99));

		// Hovering the root matters to the label through its panel:hover > label path rule, so the
		// label turns green; the button's rule has no path, so its 99 remains.
		root.states.inject(state(HOVER));
		manager.styleElementAndItsChildren(root);
		assertEquals(text("green"), value(manager, label, COLOUR));
		assertEquals(number(99), value(manager, button, PADDING));
	}

	@Test
	void totalResetRestylesFromTheRootWithRulesAddedSinceAndRequestsALayout() {
		DefaultStyleSheet sheet = sheet();
		Node button = button(), root = node(PANEL, "root", button);
		StyleSheetManager<Node> manager = styled(root, sheet);
		// This rule is added after the first pass; the test expects it to take effect only through
		// totalResetOfStyleSheetCascade, which also counts as one layout request.
		rule(sheet, select(BUTTON), PADDING, number(4));

		manager.totalResetOfStyleSheetCascade();
		assertEquals(number(4), value(manager, button, PADDING));
		assertEquals(1, ((ExampleModel) manager.getDocumentModel()).layoutRequests);
	}

	@Test
	void removedChildsWholeSubtreeIsNoLongerIndexed() {
		List<Node> indexed = new ArrayList<>();
		Node inner = node(PANEL, "inner"), section = node(PANEL, "section", inner), root = node(PANEL, "root", section);
		// The override records each element whose sub style sheet is asked for; the test reads
		// that list as the order in which elements were indexed.
		StyleSheetManager<Node> manager = new StyleSheetManager<>(world, (m, w) -> new ExampleModel(w, root) {
			@Override
			public StyleSheet<?> getSubStyleSheet(Node element) {
				indexed.add(element);
				return super.getSubStyleSheet(element);
			}
		}, platform::add) {};
		manager.styleElementAndItsChildren(root);

		((W_ObservableList<Node>) manager.getDocumentModel().getChildren(root)).absent(section);
		inner.add(node(LABEL, "detached"));
		assertEquals(List.of(root, section, inner), indexed);
	}
}
