/*
 * Checks element selectors against single nodes: type, states, tags and element identifiers;
 * parent, ancestor and hierarchy paths; tags on both parent and child; and refusal of states or
 * tags an element type cannot have. Specificity strings are checked alongside matching.
 */
package ln.ui_style;

import static ln.ui_style.example.ExampleWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lucanet.base.collection.set.ISet;

import ln.base_data.text.Identifier;
import ln.ui_style.example.ExampleModel;
import ln.ui_style.example.ExampleModel.Node;
import ln.ui_style.stylesheet.DefaultStyleSheet;
import ln.ui_style.stylesheet.rules.ElementSelector;
import ln.ui_style.stylesheet.rules.PathOperation;
import ln.ui_style.stylesheet.rules.PathSelector;
import ln.ui_style.stylesheet.rules.SingleElementSelector;

import org.junit.jupiter.api.Test;

class SelectorTest extends StyleTest {

	/**
	 * Builds a fresh sheet and a model rooted at the node for each check; the sheet turns the
	 * node's tags into the following-tags set the selector is matched with.
	 */
	private boolean matches(ElementSelector selector, Node node) {
		DefaultStyleSheet sheet = sheet();
		return selector.matches(sheet, node, node.states, sheet.getFollowingTags(node.tags), new ExampleModel(world, node));
	}

	@Test
	void selectorMatchesTypeStatesTagsAndIdentifiers() {
		ElementSelector selector = ElementSelector.createBuilder(world).elementSelectorIdentifier(BUTTON)
				.statesIdentifiers(HOVER).tagIdentifiers(PRIMARY).elementIdentifiers(ISet.of(Identifier.valueOf("ok"))).build();
		// The three parts are consistent with one element identifier, two for the hover state and
		// primary tag together, and one element type.
		assertEquals("(1,2,1)", selector.getSpecificity().toString());

		// The button is named ok and hovered, but without the primary tag it fails. Cancel has the
		// state and tag but the wrong identifier, and the label has the identifier and tag but the
		// wrong type.
		Node ok = button(HOVER);
		assertFalse(matches(selector, ok));
		ok.tags.inject(PRIMARY);
		assertTrue(matches(selector, ok));
		Node cancel = node(BUTTON, "cancel");
		cancel.states.inject(state(HOVER));
		cancel.tags.inject(PRIMARY);
		assertFalse(matches(selector, cancel));
		Node label = node(LABEL, "ok");
		label.tags.inject(PRIMARY);
		assertFalse(matches(ElementSelector.createBuilder(world).elementSelectorIdentifier(BUTTON).tagIdentifiers(PRIMARY).build(), label));
	}

	@Test
	void parentPathTakesTheParentAncestorPathAnyAncestor() {
		// The tree is root panel > ok button > title label. The button is the label's parent, so
		// button > label matches and panel > label does not; the ancestor form accepts the panel
		// two levels up.
		Node label = node(LABEL, "title");
		node(PANEL, "root", node(BUTTON, "ok", label));
		assertTrue(matches(StyleUtil.createParentChildSelector(world, BUTTON, LABEL), label));
		assertFalse(matches(StyleUtil.createParentChildSelector(world, PANEL, LABEL), label));
		assertTrue(matches(StyleUtil.createAncestorSelectorWithChildStates(world, PANEL, LABEL), label));
	}

	@Test
	void eachAncestorOnAPathIsMatchedWithItsOwnStates() {
		PathSelector hoveredPanel = PathSelector.createBuilder().pathOperation(PathOperation.IS_PARENT)
				.singleElementSelector(new SingleElementSelector(world.getElementType(PANEL), ISet.of(state(HOVER)))).build();
		ElementSelector selector = StyleUtil.createHierarchySelector(world, new PathSelector[] {hoveredPanel, StyleUtil.createParentPathSelector(world, LABEL)}, PANEL);
		// Consistent with one state, hover, and three element types: the hovered panel, the label
		// and the panel passed last.
		assertEquals("(0,1,3)", selector.getSpecificity().toString());

		Node label = node(LABEL, "title"), parent = node(PANEL, "parent", label);
		node(PANEL, "root", parent);
		// At first neither panel is hovered; hovering the label's parent makes it match, so the
		// hover on the path is checked against that ancestor's own states.
		assertFalse(matches(selector, label));
		parent.states.inject(state(HOVER));
		assertTrue(matches(selector, label));
	}

	@Test
	void taggedChildOfATaggedParentNeedsBothTags() {
		// The root carries primary from the start; the button matches only once it has flat as
		// well.
		ElementSelector selector = StyleUtil.createTaggedParentTaggedChildElementSelector(world, PANEL, PRIMARY, BUTTON, FLAT);
		Node button = button(), root = node(PANEL, "root", button);
		root.tags.inject(PRIMARY);
		assertFalse(matches(selector, button));
		button.tags.inject(FLAT);
		assertTrue(matches(selector, button));
	}

	@Test
	void statesAndTagsTheElementTypeCannotHaveAreRefused() {
		// A label is expected to allow neither hover nor focus, and a panel not the flat tag; each
		// message names the kind, States or Tags, and the refused identifiers.
		String states = assertThrows(IllegalStateException.class, () -> select(LABEL, HOVER, FOCUS)).getMessage();
		assertTrue(states.contains("States") && states.contains("hover") && states.contains("focus"), states);
		String tags = assertThrows(IllegalStateException.class, () -> StyleUtil.createTaggedSimpleElementSelector(world, PANEL, FLAT)).getMessage();
		assertTrue(tags.contains("Tags") && tags.contains("flat"), tags);
	}
}
